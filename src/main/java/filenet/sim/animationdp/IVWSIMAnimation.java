package filenet.sim.animationdp;

/**
 * The animation part of an event: the work item movements of each work class.
 */
public interface IVWSIMAnimation
{
	/**
	 * One entry per work class, each naming its work class by getWorkClassID.
	 */
	public IVWSIMAnimationInfo[] getAnimationInfo();
}
