package filenet.sim.animationdp;

/**
 * Statistics of the steps of one map.
 */
public interface IVWSIMMapStats
{
	/**
	 * The map id and name identify the map; getStepsStats has one entry per step.
	 */
	public int getMapId();
	public String getMapName();
	public IVWSIMStepStats[] getStepsStats();
}
