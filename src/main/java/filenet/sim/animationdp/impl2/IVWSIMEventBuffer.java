package filenet.sim.animationdp.impl2;

public interface IVWSIMEventBuffer
{
}
