package filenet.vw.server;

import java.io.Serializable;
import java.net.InetAddress;

/**
 * Configuration of one queue, roster or work class of an isolated region, as the server reports it:
 * its name and ids, the server that holds it and that server's address.
 */
public class VWConfigInfo implements Serializable
{
	/**
	 * Both ends must use the same value, or deserialization fails.
	 */
	private static final long serialVersionUID = 7563L;

	protected String name;
	protected int classId;
	protected int viewId;
	protected int serverId;
	/**
	 * Sent along with the rest; InetAddress is serializable.
	 */
	protected InetAddress serverAddress;
	protected boolean queueFlag;
	protected int queueType;
	protected boolean isConnectorQueue;

	/**
	 * There are no setters; the fields keep these values.
	 */
	public VWConfigInfo(String name, int classId, int viewId, int serverId, InetAddress serverAddress,
		boolean queueFlag, int queueType, boolean isConnectorQueue)
	{
		this.name = name;
		this.classId = classId;
		this.viewId = viewId;
		this.serverId = serverId;
		this.serverAddress = serverAddress;
		this.queueFlag = queueFlag;
		this.queueType = queueType;
		this.isConnectorQueue = isConnectorQueue;
	}

	public String getName()
	{
		return name;
	}

	public int getClassId()
	{
		return classId;
	}

	public int getViewId()
	{
		return viewId;
	}

	public int getServerId()
	{
		return serverId;
	}

	public InetAddress getServerAddress()
	{
		return serverAddress;
	}

	/** True for a queue, false for a roster or work class. */
	public boolean getQueueFlag()
	{
		return queueFlag;
	}

	public int getQueueType()
	{
		return queueType;
	}

	public boolean getIsConnectorQueue()
	{
		return isConnectorQueue;
	}
}
