package filenet.vw.api;

/**
 * This interface is implemented by classes that support step or process faults.
 */
public interface IVWHasFault
{
	/**
     * getFault.  Get exception info by name.
     */
	VWFaultDefinition getFault(String name) throws VWException;
}
