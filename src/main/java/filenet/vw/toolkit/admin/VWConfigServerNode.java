package filenet.vw.toolkit.admin;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;

import javax.swing.ImageIcon;

/**
 * A Server node in the configuration tree, to manage the server attributes.
 */
public class VWConfigServerNode extends VWConfigBaseNode
{
	protected VWSystemConfiguration m_configuration = null;
	protected VWConfigBaseNode m_componentFolder = null;
	protected VWConfigBaseNode m_queueFolder = null;
	protected VWConfigBaseNode m_rosterFolder = null;

	// icons for this node
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("server_32.gif");
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("server_16.gif");
	protected static final ImageIcon cFolderIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");
	protected static final ImageIcon qFolderIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");
	protected static final ImageIcon rFolderIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");

	/**
	 * constructor
	 * @param name The node name
	 * @param sessionInfo VWSessionInfo object
	 * @param config VWSystemConfiguration object for this region
	 */
	public VWConfigServerNode(	String name,
								VWSessionInfo sessionInfo,
								VWSystemConfiguration config,
								String service,
								int regionID,
								int serverID)
	{
		// Only VWException is caught, so other failures escape the constructor. If getting the
		// queues fails, the folders are already added but some queue or roster children may be
		// missing.
		super(name, 20, VWConfigActionCommand.ACMD_SERVER);
		try {
			// set session information
			m_sessionInfo = sessionInfo;	
			m_serviceName = service;
			m_regionID = regionID;
			m_serverID = serverID;
			// set configuration
			m_configuration = config;

			// create folders
			m_componentFolder = new VWConfigFolderNode(VWResource.ComponentQueues,
																				cFolderIcon32,
																				25,
																				VWConfigActionCommand.ACMD_COMP_QUEUE_FOLDER);
			// Each folder inherits the session, service, region and server IDs so that the nodes
			// under it act against the same server.
			m_componentFolder.setSessionInfo(sessionInfo);
			m_componentFolder.setServiceName(m_serviceName);
			m_componentFolder.setRegionID(regionID);
			m_componentFolder.setServerID(serverID);

			m_queueFolder = new VWConfigFolderNode(VWResource.WorkQueues,
																				qFolderIcon32,
																				21,
																				VWConfigActionCommand.ACMD_WORK_QUEUE_FOLDER);
			m_queueFolder.setSessionInfo(sessionInfo);
			m_queueFolder.setServiceName(m_serviceName);
			m_queueFolder.setRegionID(regionID);
			m_queueFolder.setServerID(serverID);

			m_rosterFolder = new VWConfigFolderNode(VWResource.WorkflowRosters,
																				 rFolderIcon32,
																				 23,
																				 VWConfigActionCommand.ACMD_ROSTER_FOLDER);
			m_rosterFolder.setSessionInfo(sessionInfo);
			m_rosterFolder.setServiceName(m_serviceName);
			m_rosterFolder.setRegionID(regionID);
			m_rosterFolder.setServerID(serverID);
			// set icon
			setIcon32(nodeIcon32);
			setIcon16(nodeIcon16);
			// add folders
			add(m_componentFolder);
			add(m_queueFolder);
			add(m_rosterFolder);
			// add queues
			VWQueueDefinition[] queueDefs = m_configuration.getQueueDefinitions();
			if (queueDefs != null) {
				for (int i=0; i<queueDefs.length; i++) {
					// The configuration covers the whole region; only definitions on this node's
					// server ID are shown here.
					if (queueDefs[i].getServerId() != m_serverID)
						continue;
					VWConfigQueueNode aQueueNode =	new VWConfigQueueNode(	sessionInfo,
																			queueDefs[i],
																			m_serviceName,
																			m_regionID,
																			m_serverID,
																			config);
					// place to right sub-folder
					if (aQueueNode.getType() == VWConfigBaseNode.NODE_TYPE_COMP_QUEUE)
						m_componentFolder.add(aQueueNode, 1);
					else
						m_queueFolder.add(aQueueNode, 1);
				}
			}
			// now add rosters
			VWRosterDefinition[] rosterDefs = m_configuration.getRosterDefinitions();
			if (rosterDefs != null) {			
				for (int i=0; i<rosterDefs.length; i++) {
					if (rosterDefs[i].getServerId() != m_serverID)
						continue;
					VWConfigRosterNode aRosterNode =	new VWConfigRosterNode(	sessionInfo,
																					rosterDefs[i],
																					m_serviceName,
																					m_regionID,
																					m_serverID,
																					config);
					// add to folder
					m_rosterFolder.add(aRosterNode, 1);
				}
			}
		}
		catch (VWException ex) {
			VWDebug.logException(ex);
		}
	}
	
	/** return component queue folder node
	 * @return component queue folder node
	 */
	public VWConfigBaseNode getComponentFolder()
	{
		return m_componentFolder;
	}
	
	/** return queue folder node
	 * @return queue folder node
	 */
	public VWConfigBaseNode getQueueFolder()
	{
		return m_queueFolder;
	}
	
	/** return roster folder node
	 * @return roster folder node
	 */
	public VWConfigBaseNode getRosterFolder()
	{
		return m_rosterFolder;
	}
	
	/** return system configuration object
	 * @return system configuration object
	 */
	public VWSystemConfiguration getSystemConfiguration()
	{
		return m_configuration;
	}
	
	/**
	 * clone this node
	 * @return the cloned object
	 */
	public Object clone()
	{
		VWConfigServerNode sNode = (VWConfigServerNode)super.clone();
		// The clone shares the same system configuration object rather than copying it.
		sNode.m_configuration = m_configuration;
		
		return sNode;
	}
	
	/* (non-Javadoc)
	 * @see VWConfigBaseNode#releaseResources()
	 */
	public void releaseResources()
	{
		m_configuration = null;
		super.releaseResources();
	}
}
