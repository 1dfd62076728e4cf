package filenet.vw.base;

import java.rmi.Remote;

/**
 * Remote object that reports its virtual machine's memory and the build stamp of a named class.
 */
public interface IVWMemory extends Remote
{
	/**
	 * Both memory figures are in bytes of this virtual machine.
	 */
	public long getRuntimeTotalMemory() throws Exception;

	public long getRuntimeFreeMemory() throws Exception;

	public String getVersion(String className) throws Exception;
}
