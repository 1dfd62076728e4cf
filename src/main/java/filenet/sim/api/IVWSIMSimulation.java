package filenet.sim.api;

public interface IVWSIMSimulation
{
}
