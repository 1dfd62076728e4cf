package filenet.vw.toolkit.admin;

import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWSessionInfo;

import javax.swing.ImageIcon;

/**
 * A roster node in the configuration tree, to manage the roster attributes.
 */
public class VWConfigRosterNode extends VWConfigBaseNode
{
	// icons for this node
	private static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("roster_32.gif");
	private static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("roster_16.gif");
	// the definition
	private VWRosterDefinition m_rosterDefinition = null;
	// the system configuration this roster definition belongs to
	private VWSystemConfiguration m_configuration = null;
	
	/**
	 * constructor
	 * @param sessionInfo The information that uniquely identifies this node
	 * and the VWSession connected to this node
	 * @param rosterDef the roster definition
	 */
	public VWConfigRosterNode(	VWSessionInfo sessionInfo,
								VWRosterDefinition rosterDef,
								String service,
								int regionID,
								int serverID,
								VWSystemConfiguration sysConfig)
	{
		// rosterDef must not be null; its name is read before the try block, so a null value
		// throws out of the constructor.
		super(rosterDef.getName(), 3, VWConfigActionCommand.ACMD_ROSTER);
		try {
			m_sessionInfo = sessionInfo;
			m_rosterDefinition = rosterDef;
			m_serviceName = service;
			m_regionID = regionID;
			m_serverID = serverID;
			m_configuration = sysConfig;
			m_description = rosterDef.getDescription();
			setIcon32(nodeIcon32);
			setIcon16(nodeIcon16);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/* (non-Javadoc)
	 * @see VWBaseNode.countWorkItemsAffected()
	 */
	public int countWorkItemsAffected()
	{
		try {
			// skip the count for event status 10
			if (m_eventStatus != 10) {
				VWRoster vwRoster = m_sessionInfo.getSession().getRoster(m_name);
				// If fetching the count fails, the previous m_workItemsAffected is returned.
				m_workItemsAffected = vwRoster.fetchCount();
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return m_workItemsAffected;
	}
	
	/**
	 * clone this node
	 * @return the cloned object
	 */
	public Object clone()
	{
		VWConfigRosterNode rNode = (VWConfigRosterNode)super.clone();
		// The clone gets its own copy of the definition, so edits to it leave this node unchanged;
		// the system configuration is shared.
		rNode.m_rosterDefinition = (VWRosterDefinition)m_rosterDefinition.clone();
		rNode.m_configuration = m_configuration;
		
		return rNode;
	}
	
	/**
	 * move the roster definition to the target server ID
	 * @param target target server ID to move this roster to
	 * @return return true if there is any changes (moving roster definition
	 * to a different server ID) to this definition; false, otherwise
	 */
	protected boolean moveRoster(int target)
	{
		boolean bSuccess = false;
		try {
			// only move if the target server ID is different
			// from the current ID
			if (m_rosterDefinition.getServerId() != target) {
				m_rosterDefinition.setServerId(target);
				// set server ID for this node
				this.setServerID(target);
				bSuccess = true;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		
		return bSuccess;
	}
	
	/**
	 * get the definition
	 * @return a copy of the definition
	 */
	protected VWRosterDefinition getDefinition()
	{
		// return a clone
		// since the same definition may be changed
		// before refresh the whole tree
		if (m_rosterDefinition != null)
			return (VWRosterDefinition)m_rosterDefinition.clone();
		else
			return null;
	}
	
	/**
	 * set the definition
	 * @param newRosterDef the new definition that needs to be saved to the
	 * configuration and this node
	 */
	protected void setDefinition(VWRosterDefinition newRosterDef)
	{
		try {
			// A null configuration or definition is ignored without any message. The node keeps
			// its old reference if the update throws.
			if (m_configuration != null && newRosterDef != null) {
				// Update the definition
				m_configuration.updateRosterDefinition(newRosterDef);
				// update our reference for this definition
				m_rosterDefinition = newRosterDef;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/* (non-Javadoc)
	 * @see VWConfigBaseNode#releaseResources()
	 */
	public void releaseResources()
	{
		m_rosterDefinition = null;
		m_configuration = null;
		
		super.releaseResources();
	}
}
