package filenet.sim.animationdp;

public interface IVWSIMWorkClassStats
{
}
