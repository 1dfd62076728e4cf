package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWParameterDefinition;

/**
 * Implemented by the owner of the parameter selection panels, which shows the properties of the
 * parameter picked in them.
 */
public interface IVWSelectParametersParentFrame
{
	/**
	 * Called when a parameter is picked in the available parameters.
	 */
	public void updateAvailableParameterProperties(VWParameterItem param);

	/**
	 * Called when a parameter is picked in the selected parameters.
	 */
	public void updateSelectedParameterProperties(VWParameterItem param);

	/**
	 * Shows the properties of the given parameter definition.
	 */
	public void updateParameterProperties(VWParameterDefinition paramDef);
}
