package filenet.vw.toolkit.admin;

import filenet.vw.api.IVWtoXML;
import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWException;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSystemAdministration;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.api.VWUserInfo;
import filenet.vw.api.VWXMLConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * <p>
 * The region node represents a workflow engine and all the components under it
 * including region configuration settings. The configuration objects include
 * the following:
 * <ul>
 * <li>system administration information</li>
 * <li>system configuration object</li>
 * </ul>
 * 
 */
public class VWConfigRegionNode extends VWConfigBaseNode
{
	/** Option for discarding changes to the region node */
	public final static int DISCARD_NO_REFETCH = 1;
	/** Option for discarding changes to the region node */
	public final static int DISCARD_REFETCH = 2;

	/**
	 * The logon and logoff icons track the session state; setLogonIcon switches between them.
	 */
	public final static ImageIcon LogoffIcon32 = VWImageLoader.createImageIcon("iso_logoff_32.gif");
	public final static ImageIcon LogoffIcon16 = VWImageLoader.createImageIcon("iso_logoff_16.gif");
	public final static ImageIcon LogonIcon32 = VWImageLoader.createImageIcon("iso_logon_32.gif");
	public final static ImageIcon LogonIcon16 = VWImageLoader.createImageIcon("iso_logon_16.gif");
	public final static ImageIcon qFolderIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");
	public final static ImageIcon eFolderIcon32 = VWImageLoader.createImageIcon("folder_c_32.gif");

	public final static ImageIcon iconSelect16 = VWImageLoader.createImageIcon("iso_selected_16.gif");
	public final static ImageIcon iconPartialSelect16 = VWImageLoader.createImageIcon("iso_partialselected_16.gif");
	public final static ImageIcon iconUnSelect16 = VWImageLoader.createImageIcon("iso_unselected_16.gif");

	// configuration interface
	protected VWSystemConfiguration m_configuration = null;
	// administration interface
	protected VWSystemAdministration m_admin = null;
	// event log and user queue folder nodes
	protected VWConfigFolderNode m_eventlogFolder = null;
	protected VWConfigFolderNode m_userQueueFolder = null;
	// workflow engine name
	protected String m_router = null;
	// hostname where the service is runing
	protected String m_hostName = null;
	// port the router is listening to
	protected int m_port = 0;
	// base URL
	protected String m_baseURL = null;
	// update option
	protected int m_importOption;
	// flag indicating region is initialized
	protected boolean m_bInitialized = false;

	/**
	 * The region logoff thread.
	 */
	public static class RegionThread extends Thread
	{
		private boolean outputThread;
		// session info object associated with this region
		private VWSessionInfo m_sessionInfo;
		/**
		 * Stored but not used by the thread; run only logs off the session passed in.
		 */
		private final VWConfigRegionNode regionNode;

		public RegionThread(VWConfigRegionNode regionNode, String theName, VWSessionInfo sessionInfo)
		{
			super(theName);
			this.regionNode = regionNode;
			outputThread = true;
			m_sessionInfo = null;
			try
			{
				m_sessionInfo = sessionInfo;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		public void run()
		{
			try
			{
				// Errors during logoff are swallowed, since this runs after the node has already
				// been reset.
				m_sessionInfo.logoff();
				m_sessionInfo = null;
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Creates a new instance of VWConfigRegionNode.
	 * 
	 * @param name
	 *            A node name.
	 * @param router
	 *            A router name.
	 * @param IR
	 *            A region id.
	 * @param hostName
	 *            A hostname where the private name server is running.
	 * @param serviceName
	 *            A service name.
	 * @param port
	 *            A port where the private name server is listening.
	 * @param baseURL
	 *            A base URL.
	 */
	public VWConfigRegionNode(String name, String router, int IR, String hostName, String serviceName, int port, String baseURL)
	{
		// New regions start logged off, with logoff icons and an event status of 4.
		super(name, 19, VWConfigActionCommand.ACMD_REGION);

		setIcon32(LogoffIcon32);
		setIcon16(LogoffIcon16);
		initSelectionIcons(iconSelect16, iconPartialSelect16, iconUnSelect16);

		m_router = router;
		m_regionID = IR;
		m_hostName = hostName;
		m_serviceName = serviceName;
		m_port = port;
		m_baseURL = baseURL;
		// set the event status of this node to logged off at initialization
		m_eventStatus = 4;
	}

	//
	// public methods
	//

	/**
	 * Returns the host name of this workflow engine.
	 * 
	 * @return The host name of this workflow engine.
	 */
	public String getHostName()
	{
		return m_hostName;
	}

	/**
	 * Returns the port number of this workflow engine.
	 * 
	 * @return The port number of this workflow engine.
	 */
	public int getRouterPort()
	{
		return m_port;
	}

	/**
	 * Returns the router name of this workflow engine.
	 * 
	 * @return The router name of this workflow engine.
	 */
	public String getRouterName()
	{
		return m_router;
	}

	/**
	 * Changes the state of logon/off.
	 * 
	 * @param b
	 *            boolean value. true = logon false = log off
	 */
	public void setLogonIcon(boolean b)
	{
		if (b == true)
		{
			setIcon32(LogonIcon32);
			setIcon16(LogonIcon16);
		}
		else
		{
			setIcon32(LogoffIcon32);
			setIcon16(LogoffIcon16);
		}
	}

	/**
	 * Logs on to this workflow engine with the given session. If the region
	 * is initialized, the configuration nodes beneath this node are created.
	 * 
	 * @param sessionInfo
	 *            A reference to the session object.
	 * @throws Exception
	 *             If any error occurs when fetching the system administration
	 *             and configuration objects.
	 */
	public void logon(VWSessionInfo sessionInfo) throws Exception
	{
		try
		{
			// save the session info then get other associated info
			m_sessionInfo = sessionInfo;

			// get the initialization state of this region
			m_bInitialized = m_sessionInfo.getSession().isRegionInitialized();
			// fetch the configuration object
			m_configuration = m_sessionInfo.getSession().fetchSystemConfiguration();
			// fetch the administration object
			m_admin = m_sessionInfo.getSession().fetchSystemAdministration();

			// Subnodes are built only for an initialized region; otherwise the node stays empty
			// until initRegion.
			if (m_bInitialized)
			{
				// force region expansion to read in all related objects
				setupRegionConfig();
			}

			// need to force refresh of service node
			VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode) this.getParent();
			serviceNode.registRegion(true);
			serviceNode.setSysAdmin(m_admin);
			serviceNode.setSessionInfo(sessionInfo);

			setLogonIcon(true);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Logs off of this workflow engine. The session logoff runs on a separate
	 * thread.
	 */
	public void logoff()
	{
		try
		{
			if (m_sessionInfo != null)
			{
				// Start a new thread to logoff so the user does not have to
				// wait for the session logoff to finish.
				RegionThread rThread = new RegionThread(this, "region logoff thread", m_sessionInfo);
				rThread.start();
				// need to force refresh of service node
				VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode) this.getParent();
				serviceNode.registRegion(false);
				// delete all subnodes
				releaseAllChildrenResources();
				setLogonIcon(false);
				// release the session info object
				m_sessionInfo = null;
				m_admin = null;
				m_bInitialized = false;
				serviceNode.refreshSessionInfo();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the initialization state of this workflow engine.
	 * 
	 * @return True if this region is initialized.
	 */
	public boolean isRegionInitialized()
	{
		return m_bInitialized;
	}

	/**
	 * Removes all subnodes beneath this node and releases the session.
	 */
	public void clear()
	{
		try
		{
			if (m_sessionInfo != null)
			{
				// delete all subnodes
				removeAllChildren();
				// need to force refresh of service node
				VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode) this.getParent();
				serviceNode.registRegion(false);
				setLogonIcon(false);
				m_sessionInfo = null;
				m_admin = null;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Initializes the region.
	 */
	public void initRegion() throws Exception
	{
		try
		{
			if (m_sessionInfo != null)
			{
				if (m_admin == null)
				{
					m_admin = m_sessionInfo.getSession().fetchSystemAdministration();
				}

				// initialize the server
				m_admin.initializeRegion();

				//	Make sure an association exists between the current WebApp ID of the region
				//		and the base URL (base URL references are stored indexed by the WebApp ID).
				//
				if (m_baseURL != null)
				{
					// Uses m_configuration from logon; after a logon, it is assumed non-null here.
					VWAttributeInfo vwAttributeInfo = m_configuration.getAttributeInfo();
					Integer webAppId = (Integer) vwAttributeInfo.getFieldValue("F_WebApp");

					if (webAppId != null)
					{
						VWAttributeInfo adminAttributes = m_admin.getAttributeInfo();
						// Base URLs are stored under keys like "F_WebServer.3" for WebApp id 3,
						// and an existing entry is never overwritten.
						String key = new StringBuffer().append("F_WebServer.").append(webAppId.toString()).toString();
						String webServer = (String) adminAttributes.getFieldValue(key);
						if (webServer == null)
						{
							adminAttributes.setFieldValue(key, m_baseURL);
							m_admin.setAttributeInfo(adminAttributes);
							m_admin.commit();
						}
					}
				}

				// discard any pending changes
				if (isDirty())
					discardChanges(DISCARD_NO_REFETCH);

				// set the initialization state of this region
				m_bInitialized = true;
				// release the existing subnodes
				releaseAllChildrenResources();

				// refetch the configuration and rebuild the subnodes
				m_configuration = m_sessionInfo.getSession().fetchSystemConfiguration();
				setupRegionConfig();
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * Sets up the region configuration objects. This needs to be done if the
	 * region is logged on to and initialized.
	 */
	private void setupRegionConfig() throws Exception
	{
		try
		{
			if (m_sessionInfo == null)
				return;
			// display the list of servers
			Integer[] serverID = m_configuration.getServerIDs();
			if (serverID != null)
			{
				for (int i = 0; i < serverID.length; i++)
				{
					// Server nodes are labelled with the resource text and the id, for example
					// "Server 2" for id 2.
					String name = new StringBuffer().append(VWResource.Server).append(" ").append(serverID[i].toString()).toString();
					VWConfigServerNode server = new VWConfigServerNode(name, m_sessionInfo, m_configuration, m_serviceName, m_regionID, serverID[i]);
					add(server);
				}
			}
			m_userQueueFolder = new VWConfigFolderNode(VWResource.UserQueues, qFolderIcon32, 22, VWConfigActionCommand.ACMD_USER_QUEUE_FOLDER);
			m_userQueueFolder.setSessionInfo(m_sessionInfo);
			m_userQueueFolder.setServiceName(m_serviceName);
			m_userQueueFolder.setRegionID(m_regionID);
			this.add(m_userQueueFolder);
			// display the list of queues not assigned to a server

			VWQueueDefinition[] queueDefs = m_configuration.getQueueDefinitions();
			if (queueDefs != null)
			{
				for (int i = 0; i < queueDefs.length; i++)
				{
					// Only queues with no server (id -1) are listed under the user queue folder
					// here; server queues are added by the server nodes.
					if (queueDefs[i].getServerId() == -1)
					{
						VWConfigQueueNode aQueueNode = new VWConfigQueueNode(m_sessionInfo, queueDefs[i], m_serviceName, m_regionID, -1, m_configuration);
						m_userQueueFolder.add(aQueueNode, 1);
					}
				}
			}
			// add the event_log node
			m_eventlogFolder = new VWConfigFolderNode(VWResource.EventLogs, eFolderIcon32, 24, VWConfigActionCommand.ACMD_EVENTLOG_FOLDER);
			m_eventlogFolder.setSessionInfo(m_sessionInfo);
			m_eventlogFolder.setServiceName(m_serviceName);
			m_eventlogFolder.setRegionID(m_regionID);
			this.add(m_eventlogFolder);
			// display the list of logs
			VWLogDefinition[] logDefs = m_configuration.getLogDefinitions();
			if (logDefs != null)
			{
				for (int i = 0; i < logDefs.length; i++)
				{
					VWConfigEventLogNode elogNode = new VWConfigEventLogNode(m_sessionInfo, logDefs[i], m_serviceName, m_regionID, m_configuration);
					m_eventlogFolder.add(elogNode, 1);
				}
			}
		}
		catch (VWException ex)
		{
			throw ex;
		}
	}

	/**
	 * Refreshes all objects in this node and sets dirty bit to false.
	 * 
	 * @param bRefetch
	 *            True if we want to refetch objects from the engine.
	 */
	public void refresh(boolean bRefetch) throws Exception
	{
		// Button order matters: index 0 commits, 1 discards and 2 (or closing the dialog) cancels
		// the refresh.
		Object[] OptionsCommitDiscardCancel = { VWResource.Commit, VWResource.Discard, VWResource.Skip };
		try
		{
			if (m_sessionInfo == null)
				return;
			// refetch objects from the engine if refetch is true
			if (bRefetch == true)
			{
				if (isDirty())
				{
					String errMsg = VWResource.ConfirmRefresh.toString(getServiceName(), getRegionIDString());

					int ret = JOptionPane.showOptionDialog(null, errMsg, VWResource.Refresh, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, OptionsCommitDiscardCancel,
							OptionsCommitDiscardCancel[1]);

					if (ret == 0)
					{
						// If the commit returns errors, the refresh is cancelled so the changes
						// are kept.
						if (commitChanges() != null)
							return;
					}
					else if (ret == 1)
					{
						m_dirty = false;
						fireStatusEvent(2);
					}
					else
					{
						return;
					}
				}
				m_configuration = m_sessionInfo.getSession().fetchSystemConfiguration();
				m_admin = m_sessionInfo.getSession().fetchSystemAdministration();
			}
			// delete all servers from this node
			int childCount = this.getChildCount();
			int rc = 0;
			Vector serverList = new Vector();
			// find and destroy all queues and rosters under servers
			VWConfigBaseNode bNode;
			VWConfigServerNode sNode;
			for (rc = 0; rc < childCount; rc++)
			{
				bNode = (VWConfigBaseNode) this.getChildAt(rc);
				// NODE_TYPE_SERVER marks server nodes; their child folders are emptied but the server nodes
				// themselves are kept.
				if (bNode.getType() == VWConfigBaseNode.NODE_TYPE_SERVER)
				{
					sNode = (VWConfigServerNode) bNode;
					sNode.m_configuration = m_configuration;
					sNode.m_componentFolder.removeAllChildren();
					sNode.m_queueFolder.removeAllChildren();
					sNode.m_rosterFolder.removeAllChildren();
					serverList.add(sNode);
				}
			}
			// re-add all queues under servers or region
			int i;
			int serverId;
			VWQueueDefinition[] queueDefs = m_configuration.getQueueDefinitions();
			VWConfigQueueNode aQueueNode;
			// Assumes the region was set up earlier; the user queue and event log folders are null
			// otherwise.
			m_userQueueFolder.removeAllChildren();
			if (queueDefs != null)
			{
				for (i = 0; i < queueDefs.length; i++)
				{
					int queueType = queueDefs[i].getQueueType();
					String name = queueDefs[i].getName();
					// User queues (type 2) always go in the region's user queue folder, whatever
					// their server id.
					if (queueType == 2 || queueDefs[i].getServerId() == -1)
					{
						aQueueNode = new VWConfigQueueNode(m_sessionInfo, queueDefs[i], m_serviceName, m_regionID, -1, m_configuration);
						m_userQueueFolder.add(aQueueNode, 1);
					}
					else
					{
						serverId = queueDefs[i].getServerId();
						// The server id is used as a position in serverList, so this relies on
						// server nodes being in child order with ids starting at 0.
						sNode = (VWConfigServerNode) serverList.elementAt(serverId);
						aQueueNode = new VWConfigQueueNode(m_sessionInfo, queueDefs[i], m_serviceName, m_regionID, serverId, m_configuration);
						if (aQueueNode.getType() == VWConfigBaseNode.NODE_TYPE_COMP_QUEUE)
							sNode.m_componentFolder.add(aQueueNode, 1);
						else
							sNode.m_queueFolder.add(aQueueNode, 1);
					}
				}
			}
			// re-add all rosters under servers
			VWRosterDefinition[] rosterDefs = m_configuration.getRosterDefinitions();
			if (rosterDefs != null)
			{
				VWConfigRosterNode aRosterNode;
				for (i = 0; i < rosterDefs.length; i++)
				{
					serverId = rosterDefs[i].getServerId();
					// Rosters are matched to servers by the same index-equals-id rule used for
					// queues.
					sNode = (VWConfigServerNode) serverList.elementAt(serverId);
					aRosterNode = new VWConfigRosterNode(m_sessionInfo, rosterDefs[i], m_serviceName, m_regionID, serverId, m_configuration);
					sNode.m_rosterFolder.add(aRosterNode, 1);
				}
			}
			// re-add all logs from the configuration object
			VWLogDefinition[] logDefs = m_configuration.getLogDefinitions();
			m_eventlogFolder.removeAllChildren();
			if (logDefs != null)
			{
				VWConfigEventLogNode elogNode;
				for (i = 0; i < logDefs.length; i++)
				{
					elogNode = new VWConfigEventLogNode(m_sessionInfo, logDefs[i], m_serviceName, m_regionID, m_configuration);
					m_eventlogFolder.add(elogNode, 1);
				}
			}
		}
		catch (VWException ex)
		{
			throw ex;
		}
	}

	/**
	 * Commit any pending updates done by this node.
	 * 
	 * @return The messages returned by the commit or the error message, or
	 *         null if the commit succeeded.
	 */
	public String[] commitChanges()
	{
		String[] output = null;

		try
		{
			if (m_configuration != null)
			{
				// commit the config object.
				// if there is a commit error, then dirty bit should not get
				// cleared.
				output = m_configuration.commit();
				// A null result means success; any messages leave the dirty flag set so the
				// changes can be retried.
				if (output == null)
				{
					clearDirty(true);
					// fire event to update graphics
					fireStatusEvent(2);
				}
			}
		}
		catch (VWException ex)
		{
			// A thrown error is returned as a single-message array, the same way commit messages
			// are returned.
			output = new String[1];
			output[0] = ex.getLocalizedMessage();
			VWDebug.logException(ex);
		}

		return output;
	}

	/**
	 * Discard all changes to this node.
	 * 
	 * @param option
	 *            An integer value specifying the option to use for this
	 *            discarding operation. Valid values are {DISCARD_NO_REFETCH}
	 *            and {DISCARD_REFETCH}.
	 * 
	 * @return Always returns true.
	 */
	public boolean discardChanges(int option) throws Exception
	{
		boolean bSuccess = false;
		try
		{
			// clear dirty bit so no commit will be involved in refresh
			m_dirty = false;
			// fire status event so graphic can be updated
			fireStatusEvent(2);

			if (option == DISCARD_REFETCH)
			{
				// refresh the object
				refresh(true);
			}
			else
			{
				// delete all subnodes
				this.removeAllChildren();
			}
		}
		catch (Exception ex)
		{
			throw ex;
		}
		bSuccess = true;
		return bSuccess;
	}

	/**
	 * Returns the label of this node.
	 * 
	 * @return A String representing the label of this node.
	 */
	public String toString()
	{
		String serviceName = this.getServiceName();
		if (serviceName != null)
		{
			return VWResource.RegionOnSystem.toString(getName(), this.getServiceName());
		}
		// A node with no service name shows an empty label.
		return "";
	}

	/**
	 * Returns the system administration reference associated with this node.
	 * 
	 * @return A VWSystemAdministration object.
	 */
	public VWSystemAdministration getSystemAdministration()
	{
		return m_admin;
	}

	/**
	 * Returns the system configuration reference associated with this node.
	 * 
	 * @return A VWSystemConfiguration object.
	 */
	public VWSystemConfiguration getSystemConfiguration()
	{
		return m_configuration;
	}

	/**
	 * Clones the attributes of this object.
	 * 
	 * @return An object of VWConfigRegionNode.
	 */
	public Object clone()
	{
		VWConfigRegionNode rNode = (VWConfigRegionNode) super.clone();

		// Server objects and plain values are shared with the clone rather than copied.
		rNode.m_configuration = m_configuration;
		rNode.m_admin = m_admin;
		rNode.m_router = m_router;
		rNode.m_hostName = m_hostName;
		rNode.m_port = m_port;
		rNode.m_baseURL = m_baseURL;

		return rNode;
	}

	/**
	 * Returns an array of IVWtoXML objects used for exporting. Optionally
	 * creates an array of objects including system administration, system
	 * configuration and user info. Intended to be used in creating the XML for
	 * this region.
	 * 
	 * @param bIncludeSysAdmin
	 *            A flag indicating if system administration should be included.
	 * @param bIncludeUSerInfo
	 *            A flag indicating if user info should be included.
	 * 
	 * @return Returns an array of IVWtoXML objects.
	 */
	public IVWtoXML[] getIVWtoXMLItems(boolean bIncludeSysAdmin, boolean bIncludeUSerInfo) throws VWException
	{
		IVWtoXML[] apiObjects = null;
		Vector objList = new Vector();

		if (bIncludeSysAdmin)
		{
			// Always refetches the administration object and keeps it in the node.
			m_admin = m_sessionInfo.getSession().fetchSystemAdministration();
			objList.add(m_admin);
		}

		// The configuration is always added, even when null.
		objList.add(m_configuration);

		if (m_sessionInfo != null)
		{
			if (bIncludeUSerInfo)
			{
				// User records are fetched in one call with a count of 200.
				VWUserInfo[] userInfoList = m_sessionInfo.getSession().fetchUserRecords(200, false);

				for (int i = 0; i < userInfoList.length; i++)
				{
					objList.add(userInfoList[i]);
				}
			}
		}

		int sz = objList.size();
		// The list always holds the configuration, so the array is never empty here.
		if (sz > 0)
		{
			// get object list to convert to xml from region
			apiObjects = new IVWtoXML[objList.size()];
			objList.copyInto(apiObjects);
		}

		return apiObjects;
	}

	/**
	 * Imports a configuration object. It accepts a xml file containing all
	 * objects to be imported to this session.
	 * 
	 * @param XMLFile
	 *            A xml configuration file.
	 * @param option
	 *            The import option.
	 * @return A log of the operation that may contain errors that occurred
	 *         during import.
	 */
	public String fromXML(String XMLFile, int option) throws Exception
	{
		// Needs a logged-on session; a null session throws before the import starts.
		return VWXMLConfiguration.importConfigurationFromFile(m_sessionInfo.getSession(), XMLFile, option);
	}

	/**
	 * Releases all resources used by this object.
	 */
	public void releaseResources()
	{
		m_configuration = null;
		m_admin = null;
		m_router = null;
		m_hostName = null;
		m_port = 0;
		m_baseURL = null;
		super.releaseResources();
	}
}
