package filenet.sim.animationdp.impl2;

public interface IVWSIMEventReader
{
}
