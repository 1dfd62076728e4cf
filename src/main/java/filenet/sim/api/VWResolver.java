package filenet.sim.api;

public class VWResolver
{
}
