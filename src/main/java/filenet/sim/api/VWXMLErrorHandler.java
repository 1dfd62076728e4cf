package filenet.sim.api;

public class VWXMLErrorHandler
{
}
