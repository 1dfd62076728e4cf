/*
 * Declares a check of an integer client version, next to the server's own constant.
 */
package filenet.vw.server;

import filenet.vw.api.VWException;

public interface IVWServerVersion 
{
	public final static int VW_JSERVER_VERSION = 1;
	
	public void checkServerVersion(int jClientVersion) throws VWException;
}
