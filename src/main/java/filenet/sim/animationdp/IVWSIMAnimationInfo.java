package filenet.sim.animationdp;

/**
 * The animation commands of one work class in an animation event.
 */
public interface IVWSIMAnimationInfo
{
	/**
	 * The commands hold only this work class's movements within the event.
	 */
	public int getWorkClassID();
	public IVWSIMAnimationCommand[] getCommands();
}
