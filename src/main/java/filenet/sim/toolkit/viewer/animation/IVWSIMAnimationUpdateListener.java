package filenet.sim.toolkit.viewer.animation;

import java.util.EventListener;

/**
 * Told each time the animation plays a simulation event, runs out of events or fails.
 */
public interface IVWSIMAnimationUpdateListener extends EventListener
{
	/**
	 * Called on the thread that runs the controller's animate loop.
	 */
	public void animationUpdate(VWSIMAnimationUpdateEvent e);
}
