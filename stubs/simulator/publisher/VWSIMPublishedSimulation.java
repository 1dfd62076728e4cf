package simulator.publisher;

public class VWSIMPublishedSimulation
{
}
