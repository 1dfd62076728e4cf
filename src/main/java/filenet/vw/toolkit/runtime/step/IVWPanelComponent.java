package filenet.vw.toolkit.runtime.step;

import filenet.vw.api.VWStepElement;

/**
 * A component of VWPanel bound to one step element parameter.
 */
public interface IVWPanelComponent
{
	/**
	 * Binds the component to the step element and shows its value.
	 */
	public void setStepElement(VWStepElement vwStepElement);

	/**
	 * Writes the component's value into the step element.
	 * @return Flag indicating success/failure.
	 */
	public boolean doSave();
}
