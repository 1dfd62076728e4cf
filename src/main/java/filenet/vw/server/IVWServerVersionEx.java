/*
 * String counterpart of IVWServerVersion: checks a client version string, with buildVersion as the
 * server's value.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;

public interface IVWServerVersionEx
{
	public final static String buildVersion = "3.5.3.1";
	
	public void checkServerVersion(String jClientVersion) throws VWException;
}
