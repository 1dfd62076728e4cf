package filenet.vw.toolkit.admin;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.event.EventListenerList;

/**
 * The root node of the configuration tree, i.e., the console root node.
 * It manages a list of service nodes, each holding region nodes.
 */
public class VWConfigRootNode extends VWConfigBaseNode
{
	// icons for this node
	protected static final ImageIcon nodeIcon32 = VWImageLoader.createImageIcon("Config_flat_32.gif");
	protected static final ImageIcon nodeIcon16 = VWImageLoader.createImageIcon("Config_flat_16.gif");
	// the listener list
	protected EventListenerList m_listenerList = null;
	// router list
	private String[] m_routerList = null;
	// list for modified nodes that have pending changes
	private Vector m_modifiedNodes = null;
	// the base URL for this node
	private String m_baseURL = null;
	
	/**
	 * constructor
	 * @param baseURL the base URL for this node
	 */
	public VWConfigRootNode(String baseURL)
	{
		super(VWResource.ConsoleRoot, 17, VWConfigActionCommand.ACMD_CONSOLE_ROOT);
		setIcon32(nodeIcon32);
		setIcon16(nodeIcon16);
		m_baseURL = baseURL;
		// listeners for node to notify others of status changes
		m_listenerList = new EventListenerList();
	}
	
	/**
	 * refresh the data of this node
	 */
	public void refresh()
	{
		try {
			// refresh all children
			int rootChildCount = this.getChildCount();
			// Children are walked last to first so that remove(j) below never shifts the index of
			// a service node still to be visited.
			for (int j=rootChildCount-1; j>=0; j--) {
				VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode)this.getChildAt(j);
				int serviceChildCount = serviceNode.getChildCount();
				int k;
				// Region nodes are visited last to first as well; a region refresh that fails only
				// clears that node, so the loop keeps going.
				for (k=serviceChildCount-1; k>=0; k--) {
					VWConfigRegionNode rNode = (VWConfigRegionNode)serviceNode.getChildAt(k);
					try {
						// refresh existing child nodes
						rNode.refresh(true);
					}
					catch (VWException ex) {
						// ex.getKey() is compared without a null check, so a VWException with no
						// key makes this throw; the outer catch then logs it and ends the whole
						// refresh.
						String exKey = ex.getKey();
						// if there is an exception indicating that the system configuration
						// cannot be retrieved for a region, then need to clear the whole
						// region node and user needs to log on again
						if (exKey.equals("vw.server.getSystemConfigInfoFailed")) {
							// special handling here
							JOptionPane.showMessageDialog(null,
															VWResource.SystemConfigInfoFailed.toString(
																		rNode.getRegionIDString(),
																		rNode.getRouterName(),
																		ex.getLocalizedMessage()),
															VWIDMBaseFactory.instance().getVWString(4).toString(),
															JOptionPane.WARNING_MESSAGE);
							// clear the whole region node
							rNode.clear();
						}
						else
							VWDebug.logException(ex);
					}
				}
				// if the service node doesn't have any region child node,
				// then remove it
				if (serviceNode.getChildCount() <= 0)
					remove(j);
			}
		}
		catch (Exception ex) {
			// Any unchecked failure, such as a child that is not a service or region node, ends
			// the refresh with no message to the user.
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * populate all isolated regions to this root node as children region nodes
	 * @param vwSessionInfo contains all configured isolated regions that need
	 * to be populated
	 */
	public void setupIsolatedRegions(VWSessionInfo vwSessionInfo)
	{
		try {
			// get region list from vwSessionInfo object
			String[] routerNames = vwSessionInfo.getRouterNames();
			String[] routerPorts = vwSessionInfo.getRouterPorts();
			String[] routerServiceNames = vwSessionInfo.getRouterServiceNames();
			String[] routerIsolatedRegions = vwSessionInfo.getRouterIsolatedRegions();
			// get the host name
			String hostName = vwSessionInfo.getProperty("routerHostName");
			// An empty or missing routerHostName falls back to hostName, which may itself be null;
			// that value is passed to every region node unchanged.
			if (hostName == null || hostName.length()==0)
				hostName = vwSessionInfo.getProperty("hostName");
				
			// if there is any null pointer
			if (routerNames == null || routerPorts == null ||
				 routerServiceNames == null || routerIsolatedRegions == null) {
				VWDebug.logError(VWResource.RouterInfomationMissing);
				JOptionPane.showMessageDialog(null,
						VWResource.RouterInfomationMissing,
						VWIDMBaseFactory.instance().getVWString(4).toString(),
						JOptionPane.ERROR_MESSAGE);
			}
			else {
				// All four router arrays must line up index by index. An entry is usable only if
				// every array has a value at that index.
				boolean bPaired = true;
				int sz = routerNames.length;
				int portsListLength = routerPorts.length;
				int serviceNameListLength = routerServiceNames.length;
				int regionIdListLength = routerIsolatedRegions.length;
				String errMsg = null;
				// if the router names, ports, service names, and isolated region numbers are not paired
				if (sz != portsListLength || portsListLength != serviceNameListLength ||
					 serviceNameListLength != regionIdListLength) {
					// issue the error message
					errMsg = VWResource.RouterInfomationMissing;
					VWDebug.logError(errMsg);
					bPaired = false;
				}
				
				if (bPaired == false) {
					// if port list is shorter than others
					if (portsListLength < sz) {
						// Each check reports the last router name inside the current sz and then
						// shrinks sz, so later checks compare against the smaller count. For
						// example, with 3 names, 2 ports, 3 service names and 1 region id, sz goes
						// 3 to 2 to 1.
						errMsg = VWResource.RouterInfoInsufficient.toString(routerNames[sz-1]);
						VWDebug.logError(errMsg);
						JOptionPane.showMessageDialog(null,
								errMsg,
								VWIDMBaseFactory.instance().getVWString(4).toString(),
								JOptionPane.ERROR_MESSAGE);
						// Entries beyond the shortest list are dropped, never guessed at.
						sz = portsListLength;
					}
					// if service name list is shorter than others
					if (serviceNameListLength < sz) {
						errMsg = VWResource.RouterInfoInsufficient.toString(routerNames[sz-1]);
						VWDebug.logError(errMsg);
						JOptionPane.showMessageDialog(null,
								errMsg,
								VWIDMBaseFactory.instance().getVWString(4).toString(),
								JOptionPane.ERROR_MESSAGE);
						sz = serviceNameListLength;
					}
					// if region id list is shorter than others
					if (regionIdListLength < sz) {
						errMsg = VWResource.RouterInfoInsufficient.toString(routerNames[sz-1]);
						VWDebug.logError(errMsg);
						JOptionPane.showMessageDialog(null,
								errMsg,
								VWIDMBaseFactory.instance().getVWString(4).toString(),
								JOptionPane.ERROR_MESSAGE);
						sz = regionIdListLength;
					}
				}
				// populate all routers to this root node
				for (int i=0; i<sz; i++) {
					// A bad entry is reported and skipped; the remaining routers are still added.
					try {
						// trim all entries
						routerNames[i] = routerNames[i].trim();
						routerIsolatedRegions[i] = routerIsolatedRegions[i].trim();
						routerPorts[i] = routerPorts[i].trim();
						routerServiceNames[i] = routerServiceNames[i].trim();
						// parse the numbers; invalid entries are reported below
						int regionId = Integer.parseInt(routerIsolatedRegions[i]);
						int portId = Integer.parseInt(routerPorts[i]);
						// create a region node name consisting of router
						// name and isolated region number
						String nodeName = new StringBuffer().append(routerNames[i]).
															append(" [").
															append(routerIsolatedRegions[i]).
																append("]").toString();
						// create or find the service node accordingly
						VWConfigVWServiceNode serviceNode = findServiceNode(routerServiceNames[i]);
						// create a region node only when the region
						// number doesn't already exist in the service node
						VWConfigRegionNode isolatedRegion = serviceNode.findRegionNode(regionId);
						// A region number may appear only once per service; the first entry wins,
						// and later duplicates are only printed to the console, with no dialog.
						if (isolatedRegion == null) {
							isolatedRegion = new VWConfigRegionNode(nodeName,
																	routerNames[i],
																	regionId,
																	hostName,
																	routerServiceNames[i],
																	portId,
																	m_baseURL);
							// add as child to the service node
							serviceNode.add(isolatedRegion);
						}
						else {
							// issue the duplicated entry message
							errMsg = VWResource.RouterInfoDuplicated.toString(
										new StringBuffer().append(routerServiceNames[i]).append(":").append(routerNames[i]).toString(),
										new StringBuffer().append(isolatedRegion.getServiceName()).append(":").append(isolatedRegion.getRouterName()).toString(),
										routerIsolatedRegions[i]);
							System.out.println(errMsg);
						}
					}
					// if the port or region number is not a valid integer
					catch (NumberFormatException ex) {
						// issue the error message
						errMsg = VWResource.RouterInfoInvalid.toString(routerNames[i], routerPorts[i], routerIsolatedRegions[i]);
						VWDebug.logError(errMsg);
						JOptionPane.showMessageDialog(null,
								errMsg,
								VWIDMBaseFactory.instance().getVWString(4).toString(),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/** return a list of all region nodes managed by this root node
	 * @param bLoggedOn if true, get all region nodes that have sessions; otherwise,
	 * get all region nodes regardless of whether there is any session opened from that node
	 * @return a list of all region nodes managed by this root node
	 */
	public Vector getAllRegions(boolean bLoggedOn)
	{
		// Returns null, not an empty vector, when no region qualifies, so callers must check for
		// null.
		Vector regions = null;
		try {
			int rootChildCount = this.getChildCount();
			for (int i=0; i<rootChildCount; i++) {
				VWConfigVWServiceNode serviceNode = (VWConfigVWServiceNode)this.getChildAt(i);
				int serviceChildCount = serviceNode.getChildCount();
				int j;
				for (j=0; j<serviceChildCount; j++) {
					VWConfigRegionNode rNode = (VWConfigRegionNode)serviceNode.getChildAt(j);
					// With bLoggedOn true, regions that have no session are skipped.
					if (bLoggedOn && rNode.getSession() == null)
						continue;
					// create the dynamic vector the first time
					if (regions == null)
						regions = new Vector();
					// add to region list
					regions.addElement(rNode);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return regions;
	}
	
	// cached class of the status listener interface
	static Class statusListenerClass;

	/**
	 * fire the VWConfigStatusEvent
	 * @param evt VWConfigStatusEvent event object
	 */
	protected void fireConfigStatusEvent(VWConfigStatusEvent evt)
	{			
		// if event passed in is null
		// there is nothing we can do
		if (evt == null)
			return;
			
		// get a copy of the list
		Object[] listeners = m_listenerList.getListenerList();
		// process the listeners last to first, notifying those
		// that are interested in this event
		for (int i=listeners.length-2; i>=0; i-=2) {
			// EventListenerList stores pairs of (listener class, listener); index i is the class
			// and i+1 is the listener. The class is looked up lazily and cached in
			// statusListenerClass.
			if (listeners[i]==(statusListenerClass==null ?
					(statusListenerClass = VWConfigRootNode.classForName("filenet.vw.toolkit.admin.IVWConfigStatusListener")) : statusListenerClass))
					((IVWConfigStatusListener)listeners[i+1]).configStatusChanged(evt);
		}
	}
	
	/**
	 * add a notification listener to this node
	 * @param csl the listener to add 
	 */
	public void addConfigStatusListener(IVWConfigStatusListener csl)
	{
		// Listeners are added under the interface class, so fireConfigStatusEvent and
		// releaseResources find them by that same key.
		m_listenerList.add(statusListenerClass==null ?
				(statusListenerClass = VWConfigRootNode.classForName("filenet.vw.toolkit.admin.IVWConfigStatusListener")) : statusListenerClass, csl);
	}
	
	/**
	 * add a service node to this node
	 * @param sysName service name
	 */
	public void addServer(String sysName)
	{
		VWConfigVWServiceNode serviceNode =	new VWConfigVWServiceNode(sysName);
		add(serviceNode);
	}
	
	/**
	 * set the vector that contains a list of modified nodes
	 * @param modifiedNodes a vector that contains a list of
	 * modified nodes
	 */
	public void setModifiedNodeList(Vector modifiedNodes)
	{
		m_modifiedNodes = modifiedNodes;
	}
	
	/**
	 * get the vector that contains a list of modified nodes
	 * @return A list of modified nodes
	 */
	public Vector getModifiedNodeList()
	{
		return m_modifiedNodes;
	}
	
	/**
	 * if there is any dirty base node
	 * @return true if there is any dirty base node; false otherwise
	 */
	public boolean isDirty()
	{
		for (int i=0; i<getChildCount(); i++) {
			VWConfigVWServiceNode sNode = (VWConfigVWServiceNode)getChildAt(i);
			if (sNode.isDirty())
				return true;
		}

		return false;
	}
	
	/**
	 * find the service node with the service name
	 * @param serviceName the service name
	 * @return service node if found; otherwise, create a new service node, add
	 * it to service node list, and return the service node
	 */
	private VWConfigVWServiceNode findServiceNode(String serviceName)
	{
		VWConfigVWServiceNode serviceNode = null;
		boolean bFound = false;
		// search through the list
		for (int i=0; i<this.getChildCount(); i++) {
			serviceNode = (VWConfigVWServiceNode)this.getChildAt(i);
			// The first service node whose name compares equal is returned; otherwise a new node
			// is appended, so this method never returns null.
			if (VWStringUtils.compare(serviceNode.m_name, serviceName) == 0) {
				bFound = true;
				break;
			}
		}
		
		// if the serviceName is not found, create a new one
		if (bFound == false) {
			serviceNode = new VWConfigVWServiceNode(serviceName);
			this.add(serviceNode);
		}
		
		return serviceNode;
	}
	
	/* (non-Javadoc)
	 * @see VWConfigBaseNode#releaseResources()
	 */
	public void releaseResources()
	{
		m_baseURL = null;
		m_routerList = null;
		// release the vector of modified nodes
		// no need to walk through the vector to
		// release every single item in that vector
		// because all of them are included in the
		// tree
		if (m_modifiedNodes != null) {
			m_modifiedNodes.removeAllElements();
			m_modifiedNodes = null;
		}
		
		// remove all status listeners
		if (m_listenerList != null) {
			// Works on the array snapshot from getListenerList, so removing entries from the list
			// does not disturb the loop.
			Object[] listeners = m_listenerList.getListenerList();
			for (int i=listeners.length-2; i>=0; i-=2) {
				m_listenerList.remove(statusListenerClass==null ?
						(statusListenerClass = VWConfigRootNode.classForName("filenet.vw.toolkit.admin.IVWConfigStatusListener")) : statusListenerClass,
						(IVWConfigStatusListener)listeners[i+1]);
				listeners[i] = null;
				listeners[i+1] = null;
			}
			
			m_listenerList = null;
		}
		
		// parent resource release
		super.releaseResources();
	}

	static Class classForName(String s)
	{
	    try
	    {
	        return Class.forName(s);
	    }
	    catch(ClassNotFoundException ex)
	    {
	        // A missing listener interface is turned into an Error, which the catch (Exception)
	        // blocks in this class will not catch.
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}
}
