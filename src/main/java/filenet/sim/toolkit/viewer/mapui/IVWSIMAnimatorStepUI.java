package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;

import java.awt.Container;
import java.awt.event.MouseEvent;

/**
 * A step drawn on an animator map, with the animation data of the step it shows.
 */
public interface IVWSIMAnimatorStepUI extends IVWPropertyChangeSource
{
	/**
	 * The animation data of the step this UI draws.
	 */
	public VWSIMAnimatorStep getStepData();

	public int getId();

	/**
	 * Called with the mouse event that asked for the popup and the container it came from.
	 */
	public void createPopup(Container container, MouseEvent evt);

	/** The part that draws the step's animation (active count, moving work item). */
	public VWSIMAnimatorStepUI getAnimatorStepUI();
}
