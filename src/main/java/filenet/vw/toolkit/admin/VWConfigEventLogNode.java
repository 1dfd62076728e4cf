package filenet.vw.toolkit.admin;

import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWSessionInfo;

import javax.swing.ImageIcon;

/**
 * This class represents an event log definition.
 * 
 */
public class VWConfigEventLogNode extends VWConfigBaseNode
{
	private static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("eventlog_32.gif");
	private static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("eventlog_16.gif");

	private VWLogDefinition m_logDefinition = null;
	private VWSystemConfiguration m_configuration = null;

	/**
	 * Creates a new instance of VWConfigEventLogNode.
	 * 
	 * @param sessionInfo
	 *            A reference to the session.
	 * @param logDef
	 *            A reference to a log definition.
	 * @param service
	 *            A service name.
	 * @param regionID
	 *            A region id.
	 * @param sysConfig
	 *            The system configuration object.
	 */
	public VWConfigEventLogNode(VWSessionInfo sessionInfo, VWLogDefinition logDef, String service, int regionID, VWSystemConfiguration sysConfig)
	{
		// Dereferences logDef before the try block, so a null definition throws out of the
		// constructor instead of being logged.
		super(logDef.getName(), 4, VWConfigActionCommand.ACMD_EVENTLOG);

		try
		{
			m_sessionInfo = sessionInfo;
			m_logDefinition = logDef;
			m_serviceName = service;
			m_regionID = regionID;
			// Event logs belong to the region rather than to a server, so the server id is always
			// -1 here.
			m_serverID = -1;
			m_configuration = sysConfig;

			m_description = logDef.getDescription();

			// set the node icons
			setIcon32(nodeIcon32);
			setIcon16(nodeIcon16);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	//
	// public methods
	//
	/**
	 * Clones the attributes of this object.
	 * 
	 * @return An object of VWConfigEventLogNode.
	 */
	public Object clone()
	{
		VWConfigEventLogNode lNode = (VWConfigEventLogNode) super.clone();

		// The definition is deep-copied so edits on the clone do not touch this node's definition,
		// while the configuration object stays shared.
		lNode.m_logDefinition = (VWLogDefinition) m_logDefinition.clone();
		lNode.m_configuration = m_configuration;

		return lNode;
	}

	//
	// protected methods
	//
	/**
	 * Gets the internal log definition.
	 * 
	 * @return A clone of the internal log definition.
	 */
	protected VWLogDefinition getDefinition()
	{
		if (m_logDefinition != null)
		{
			// Callers get a copy, so editing it changes nothing until it is passed back through
			// setDefinition.
			return (VWLogDefinition) m_logDefinition.clone();
		}
		return null;
	}

	/**
	 * Sets the internal log definition and passes it to the system
	 * configuration object as an update.
	 * 
	 * @param newLogDef
	 *            A reference to the given log definition.
	 */
	protected void setDefinition(VWLogDefinition newLogDef)
	{
		try
		{
			// With no configuration or a null definition the call does nothing and reports
			// nothing.
			if (m_configuration != null && newLogDef != null)
			{
				// The configuration is updated first; if that throws, the local definition is left
				// as it was and the error is only logged.
				m_configuration.updateLogDefinition(newLogDef);
				m_logDefinition = newLogDef;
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
		m_logDefinition = null;
		m_configuration = null;
		super.releaseResources();
	}
}
