package filenet.vw.toolkit.runtime.step;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepElement;

import java.awt.Frame;

/**
 * A self-contained component of a step processor (fields, attachments, milestones...) that
 * works on the whole step element.
 */
public interface IVWStepProcessorComponent
{
	/**
	 * The component reads its values from stepElement here and writes them back only in doSave.
	 */
	public void init(VWStepElement stepElement, Frame parentFrame, VWSession session);

	/**
	 * Writes the component's values into the step element.
	 * @return Flag indicating success/failure.
	 */
	public boolean doSave();
}
