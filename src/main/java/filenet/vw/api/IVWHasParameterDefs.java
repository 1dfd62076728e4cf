package filenet.vw.api;

/**
 * This class describes classes that support parameter definitions.
 */
interface IVWHasParameterDefs
{
	/**
	 * getParameterDefinition.  Return the parameter definition information.
	 * @param name  Identifies the parameter of interest.
	 * @return A parameter definition object.
	 */
	VWParameterDefinition getParameterDefinition(String name) throws VWException;
}
