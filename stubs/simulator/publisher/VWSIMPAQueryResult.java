package simulator.publisher;

public class VWSIMPAQueryResult
{
}
