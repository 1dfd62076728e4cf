package simulator.publisher;

public class VWSIMQueryToken
{
}
