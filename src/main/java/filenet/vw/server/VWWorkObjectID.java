package filenet.vw.server;

import java.io.Serializable;

/**
 * Identifies a work object on the server: the server that holds it, its queue or roster and its
 * unique id there.
 */
public class VWWorkObjectID implements Serializable
{
	private static final long serialVersionUID = 7565L;

	/**
	 * These are set only in the constructor, so only this package or a subclass can change the id
	 * afterwards.
	 */
	protected int serverId;
	protected int queueId;
	protected long uniqueID;

	public VWWorkObjectID(int serverId, int queueId, long uniqueID)
	{
		this.serverId = serverId;
		this.queueId = queueId;
		this.uniqueID = uniqueID;
	}

	public int getServerId()
	{
		return serverId;
	}

	public int getQueueId()
	{
		return queueId;
	}

	public long getUniqueID()
	{
		return uniqueID;
	}
}
