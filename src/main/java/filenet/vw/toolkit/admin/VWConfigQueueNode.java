package filenet.vw.toolkit.admin;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWSessionInfo;

import javax.swing.ImageIcon;

/**
 * This class represents a work, user or component queue definition behaviors.
 * 
 */
public class VWConfigQueueNode extends VWConfigBaseNode
{
	private static final ImageIcon compQueueIcon32 = VWImageLoader.createImageIcon("q_comp_32.gif");
	private static final ImageIcon userQueueIcon32 = VWImageLoader.createImageIcon("q_user_32.gif");
	private static final ImageIcon workQueueIcon32 = VWImageLoader.createImageIcon("q_work_32.gif");

	private static final ImageIcon compQueueIcon16 = VWImageLoader.createImageIcon("q_comp_16.gif");
	private static final ImageIcon userQueueIcon16 = VWImageLoader.createImageIcon("q_user_16.gif");
	private static final ImageIcon workQueueIcon16 = VWImageLoader.createImageIcon("q_work_16.gif");

	private VWQueueDefinition m_queueDefinition = null;
	private VWSystemConfiguration m_configuration = null;

	/**
	 * Creates a new instance of VWConfigQueueNode.
	 * 
	 * @param sessionInfo
	 *            A reference to the session object.
	 * @param queueDef
	 *            A reference to a queue definition object.
	 * @param service
	 *            A service name.
	 * @param regionID
	 *            A region id.
	 * @param serverID
	 *            A server id.
	 * @param sysConfig
	 *            A system configuration object.
	 */
	public VWConfigQueueNode(VWSessionInfo sessionInfo, VWQueueDefinition queueDef, String service, int regionID, int serverID, VWSystemConfiguration sysConfig)
	{
		// The type and action command are left unset until the queue type is read below.
		super(queueDef.getName(), null);

		try
		{
			m_sessionInfo = sessionInfo;
			m_queueDefinition = queueDef;
			m_serviceName = service;
			m_regionID = regionID;
			m_serverID = serverID;
			m_configuration = sysConfig;

			m_description = m_queueDefinition.getDescription();

			// determine type of queue
			switch (queueDef.getQueueType())
			{
			// work queue
			case 1:
				if (queueDef.getIsConnectorQueue())
				{
					setType(5);
					setActionCommandString(VWConfigActionCommand.ACMD_COMP_QUEUE);
					setIcon32(compQueueIcon32);
					setIcon16(compQueueIcon16);
				}
				else
				{
					setType(1);
					setActionCommandString(VWConfigActionCommand.ACMD_WORK_QUEUE);
					setIcon32(workQueueIcon32);
					setIcon16(workQueueIcon16);
				}
				break;
				// user queue
			case 2:
				setType(2);
				setActionCommandString(VWConfigActionCommand.ACMD_USER_QUEUE);
				setIcon32(userQueueIcon32);
				setIcon16(userQueueIcon16);
				break;
			// Other queue types keep no type, action command or icons, and still become nodes.
			default:
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns the work items affected count (i.e., the number of work items on
	 * the queue).
	 * 
	 * @return An integer value representing the number of work items on the
	 *         queue.
	 */
	public int countWorkItemsAffected()
	{
		try
		{
			// While the event status is 9 no fetch is made, and the last cached count is returned.
			if (m_eventStatus != 9)
			{
				// The queue is looked up by the node name, which came from the definition name in
				// the constructor.
				VWQueue vwQueue = m_sessionInfo.getSession().getQueue(m_name);
				m_workItemsAffected = vwQueue.fetchCount();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return m_workItemsAffected;
	}

	//
	// public methods
	//
	/**
	 * Clones the attributes of this object.
	 * 
	 * @return An object of VWConfigQueueNode.
	 */
	public Object clone()
	{
		VWConfigQueueNode qNode = (VWConfigQueueNode) super.clone();

		// Deep-copies the queue definition so the clone can be edited on its own; the
		// configuration is shared.
		qNode.m_queueDefinition = (VWQueueDefinition) m_queueDefinition.clone();
		qNode.m_configuration = m_configuration;

		return qNode;
	}

	/**
	 * Moves the queue from one server to the new server as specified by
	 * target.
	 * 
	 * @param target
	 *            A target server ID.
	 * @return true if successful, false otherwise.
	 */
	protected boolean moveQueue(int target)
	{
		boolean bSuccess = false;
		try
		{
			// Moving to the current server is a no-op and returns false.
			if (m_queueDefinition.getServerId() != target)
			{
				// Only the local definition and node id change; nothing reaches the configuration
				// until setDefinition or a commit.
				m_queueDefinition.setServerId(target);
				setServerID(target);
				bSuccess = true;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return bSuccess;
	}

	/**
	 * Gets the internal queue definition.
	 * 
	 * @return A clone of the internal queue definition.
	 */
	protected VWQueueDefinition getDefinition()
	{
		if (m_queueDefinition != null)
		{
			return (VWQueueDefinition) m_queueDefinition.clone();
		}
		return null;
	}

	/**
	 * Sets the internal queue definition and passes it to the system
	 * configuration object as an update.
	 * 
	 * @param newQueueDef
	 *            A reference to the given queue definition.
	 */
	protected void setDefinition(VWQueueDefinition newQueueDef)
	{
		try
		{
			if (m_configuration != null && newQueueDef != null)
			{
				// The configuration is updated before the local definition is replaced, so a
				// failed update keeps the old one.
				m_configuration.updateQueueDefinition(newQueueDef);
				m_queueDefinition = newQueueDef;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Releases all resources used by this object.
	 */
	public void releaseResources()
	{
		m_queueDefinition = null;
		m_configuration = null;
		super.releaseResources();
	}
}
