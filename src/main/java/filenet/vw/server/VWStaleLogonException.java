package filenet.vw.server;

import filenet.vw.api.VWServerException;

import java.io.Serializable;

/**
 * Thrown when a logon handle is no longer known to the server that issued it; the client logs on
 * again. The server id names that server (-1 when not known).
 */
public class VWStaleLogonException extends VWServerException implements Serializable
{
	private final static long serialVersionUID = 466L;

	/**
	 * Stays -1 unless setServerId is called, because the constructor never sets it.
	 */
	private int serverId = -1;

	public VWStaleLogonException(String message, Long tuple)
	{
		super("vw.server.StaleLogon", "{0}", tuple, message);
	}

	public int getServerId()
	{
		return serverId;
	}

	public void setServerId(int serverId)
	{
		this.serverId = serverId;
	}
}
