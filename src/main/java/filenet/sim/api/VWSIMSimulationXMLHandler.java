package filenet.sim.api;

public class VWSIMSimulationXMLHandler
{
}
