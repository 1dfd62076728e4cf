package filenet.sim.animationdp;

/**
 * A movement of work items between two steps in an animation event.
 */
public interface IVWSIMAnimationCommand
{
	/**
	 * The map and step the work items move to; the step id is read within that map.
	 */
	public int getNextMapId();
	public int getNextStepId();
}
