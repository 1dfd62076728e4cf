package filenet.vw.api;

/**
 * This interface is implemented by classes that can create parameter definitions.
 */
public interface IVWCanCreateParameters
{
	/**
     * Create a VWParameterDefinition object with the specified name, type, data
     * source, and unique flag.
     * 
     * @param name
     *            The parameter name.
     * @param dataType
     *            The data type.
     * @param dataSource
     *            The source of the parameter data.
     * @param uniqueName
     *            A value assigned to make this unique.
     * @param direction
     *            The parameter direction flag.
     * @return A VWParameterDefinition object.
     */
	VWParameterDefinition createParameter(String name, int dataType, String dataSource, int uniqueName, boolean direction) throws VWException;
}
