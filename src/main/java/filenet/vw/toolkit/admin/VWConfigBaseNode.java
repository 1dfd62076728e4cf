/*
 * Serves as the common Swing tree node for the admin configuration tree, holding a name, icons, a
 * type code, an action command, a dirty flag, region and server ids, session info and a selection
 * state. Dirty marks spread upward to ancestors and are cleared downward through descendants,
 * while status events are routed to the nearest ancestor of root type. Children can be inserted in
 * name order, deep-cloned by type, or released by type before being detached. Subclasses are
 * chosen by the type code, so the code set with a node must match its concrete class wherever
 * clone and release cast children.
 */
package filenet.vw.toolkit.admin;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.images.VWImageLoader;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class VWConfigBaseNode extends DefaultMutableTreeNode
{
    // define constants
    protected static final ImageIcon unknownIcon32 = VWImageLoader.createImageIcon("unknode32.gif");
    protected static final ImageIcon unknownIcon16 = VWImageLoader.createImageIcon("unknode16.gif");

    /**
     * Leaf node kinds use codes 0 to 5 and folder or container kinds use 16 to 25; clone and
     * releaseAllChildrenResources pick a subclass cast from these codes.
     */
    public static final int NODE_TYPE_UNKNOWN 				= 0;
    public static final int NODE_TYPE_WORK_QUEUE 			= 1;
    public static final int NODE_TYPE_USER_QUEUE 			= 2;
    public static final int NODE_TYPE_ROSTER 				= 3;
    public static final int NODE_TYPE_EVENTLOG 				= 4;
    public static final int NODE_TYPE_COMP_QUEUE 			= 5;
    
    public static final int NODE_TYPE_FOLDER 				= 16;
    public static final int NODE_TYPE_ROOT 					= 17;
    public static final int NODE_TYPE_SYSTEM 				= 18;
    public static final int NODE_TYPE_REGION 				= 19;
    public static final int NODE_TYPE_SERVER 				= 20;
    public static final int NODE_TYPE_WORK_QUEUE_FOLDER 	= 21;
    public static final int NODE_TYPE_USER_QUEUE_FOLDER 	= 22;
    public static final int NODE_TYPE_ROSTER_FOLDER 		= 23;
    public static final int NODE_TYPE_LOG_FOLDER 			= 24;
    public static final int NODE_TYPE_COMP_QUEUE_FOLDER 	= 25;

    /**
     * -99 marks an unset region or server id; ON_ALL_SERVERS is -1, so a server id of -1 is a real
     * setting and not the unset value.
     */
    public final static int INVALID_REGION_ID = -99;
    public final static int INVALID_SERVERS_ID = -99;
    
    public final static int ON_ALL_SERVERS = -1;

    public final static int NO_ORDER = 0;
    public final static int ASCENDING_ORDER = 1;
    public final static int DESCENDING_ORDER = 2;
    
    public final static int SELECTION_NONE = 0;
    public final static int SELECTION_PARTIAL = 1;
    public final static int SELECTION_ALL = 2;
    
    // define variables
    protected String m_name = null;
    /**
     * Every icon starts as a shared unknown icon, so a node shows that icon until a subclass or
     * setter replaces it.
     */
    protected ImageIcon m_icon32 = unknownIcon32;
    protected ImageIcon m_icon16 = unknownIcon16;
    protected ImageIcon m_iconSelect = unknownIcon16;
    protected ImageIcon m_iconUnSelect = unknownIcon16;
    protected ImageIcon m_iconPartialSelect = unknownIcon16;
    protected ImageIcon m_iconSelection = unknownIcon16;
    protected int m_type = NODE_TYPE_UNKNOWN;
    protected String m_actionCommand = VWConfigActionCommand.ACMD_UNKNOWN;
    /**
     * Set by setDirty and reset by clearDirty; clone copies it to the copy.
     */
    protected boolean m_dirty = false;
    
    protected String m_serviceName = null;
    protected int m_regionID = INVALID_REGION_ID;
    protected int m_serverID = INVALID_SERVERS_ID;
    protected VWSessionInfo m_sessionInfo = null;
    protected int m_eventStatus = 0;
    protected int m_workItemsAffected = 0;
    /**
     * New nodes start fully selected, matching initSelectionIcons, which shows the select icon
     * first.
     */
    protected int m_selection = SELECTION_ALL;
    protected String m_description = null;
    protected boolean m_bExportImportSelected = true;
    
	/**
	 * super(name) makes the name the tree's user object, which DefaultMutableTreeNode uses for
	 * toString; a null icon keeps the unknown 32-pixel icon, and the type stays NODE_TYPE_UNKNOWN.
	 */
	public VWConfigBaseNode(String name, ImageIcon icon) 
	{
		super(name);
		m_name = name;
		if (icon != null)
			m_icon32 = icon;
	}
	
	/**
	 * All icons keep their unknown defaults until set; the caller should pass a type code that
	 * matches this node's class, since clone and release cast by it.
	 */
	public VWConfigBaseNode(String name, int type, String actionCommand) 
	{
		super(name);
		m_name = name;
		m_type = type;
		m_actionCommand = actionCommand;
	}
	
	//methods to set and get object values
	public String getName() {
		return m_name;
	}
	
	/**
	 * Only m_name changes; the user object set by the constructor still holds the old name, so
	 * toString and the tree display can differ from getName afterwards.
	 */
	public void setName(String name) {
		m_name = name;
	}
	
	public String getDescription() {
		return m_description;
	}
	
	public void setDescription(String description) {
		m_description = description;
	}
	
	public String getActionCommandString() {
		return m_actionCommand;
	}
	
	public void setActionCommandString(String actionCommand) {
		m_actionCommand = actionCommand;
	}
	
	public Icon getIcon32() {
		return m_icon32;
	}
	
	public void setIcon32(ImageIcon icon) {
		m_icon32 = icon;
	}
	
	public Icon getIcon16() {
		return m_icon16;
	}
	
	public void setIcon16(ImageIcon icon) {
		m_icon16 = icon;
	}
	
	public Icon getSelectionIcon() {
		return m_iconSelection;
	}
	
	/**
	 * Must be called after any change to m_selection for the displayed icon to follow; a selection
	 * value other than the three constants leaves the current icon unchanged.
	 */
	public void setSelectionIcon() {
		switch (m_selection) 
		{
		case SELECTION_NONE:
			m_iconSelection = m_iconUnSelect;
			break;
		case SELECTION_PARTIAL:
			m_iconSelection = m_iconPartialSelect;
			break;
		case SELECTION_ALL:
			m_iconSelection = m_iconSelect;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Resets the displayed icon to the select icon whatever m_selection currently is, so call
	 * setSelectionIcon afterwards if the node is not fully selected.
	 */
	public void initSelectionIcons(ImageIcon iconSelect, ImageIcon iconPartialSelelct, ImageIcon iconUnSelect) {
		m_iconSelect = iconSelect;
		m_iconPartialSelect = iconPartialSelelct;
		m_iconUnSelect = iconUnSelect;
		m_iconSelection = m_iconSelect;
	}
	public int getType()
	{
		return m_type;
	}
	
	public void setType(int type) {
		m_type = type;
	}

	/**
	 * Marks this node and, when asked, each ancestor in turn, stopping below the first ancestor of
	 * system type, which stays clean and blocks propagation to anything above it; the top node's
	 * null parent also ends the walk.
	 */
	public void setDirty(boolean bPropagate)
	{
		m_dirty = true;
		if (bPropagate)
		{
			VWConfigBaseNode aNode = (VWConfigBaseNode)this.getParent();
			if ( (aNode != null) && (aNode.getType() != NODE_TYPE_SYSTEM) )
			{			
			 	aNode.setDirty(true);
			}
		}
		return;
	}
	
	/**
	 * With bRecursive the whole subtree is cleared depth first; ancestors keep their marks, so a
	 * parent may stay dirty after a child is cleared.
	 */
	public void clearDirty(boolean bRecursive)
	{
		m_dirty = false;
		if (bRecursive)
		{
			int childCount = this.getChildCount();
			VWConfigBaseNode bNode;
			for (int i = 0; i < childCount; i++)
			{
				bNode = (VWConfigBaseNode)getChildAt(i);
				if (bNode != null)
					bNode.clearDirty(true);			
			}
		}
		return;
	}
	
	public boolean isDirty() {
		return m_dirty;
	}
	
	public String getServiceName() {
		return m_serviceName;
	}
	
	public void setServiceName(String name) {
		m_serviceName = name;
	}	
	
	public int getRegionID() {
		return m_regionID;
	}

	public void setRegionID(int id) {
		m_regionID = id;
	}
	
	/**
	 * Any negative id, including INVALID_REGION_ID, gives an empty string; for example 7 gives
	 * "7".
	 */
	public String getRegionIDString() {
		if (m_regionID >= 0) {
			return Integer.toString(m_regionID);
		} else {
			return "";
		}
	}

	public int getServerID() {
		return m_serverID;
	}

	public void setServerID(int id) {
		m_serverID = id;
	}
	
	/**
	 * -1 gives the resource text for all servers, -99 gives an empty string, and anything else is
	 * printed as a number, so 3 gives "3" and -5 gives "-5".
	 */
	public String getServerIDString() {
		String svID = "";
		if (m_serverID == ON_ALL_SERVERS) {
			svID = VWResource.OnAllServers;
		} else if (m_serverID != INVALID_SERVERS_ID) {
			svID = String.valueOf(m_serverID);
		}
		return svID;
	}
	
	/**
	 * Returns null when no session info has been set, including after releaseResources.
	 */
	public VWSession getSession() {
		if (m_sessionInfo != null)
			return m_sessionInfo.getSession();
		else
			return null;
	}
	
	public VWSessionInfo getSessionInfo() {
		return m_sessionInfo;
	}
	
	public void setSessionInfo(VWSessionInfo sessionInfo) {
		m_sessionInfo = sessionInfo;
	}

	//method to fire status change events to any pending event listeners.
	public void fireStatusEvent(int statusType) 
	{
		try {
			VWConfigRootNode root = (VWConfigRootNode) findAncestorNode(VWConfigBaseNode.NODE_TYPE_ROOT);
			VWConfigStatusEvent statusEvt = new VWConfigStatusEvent(root, this, statusType);
			root.fireConfigStatusEvent(statusEvt);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	//method to get the root
	public TreeNode getRoot()
	{
		// Walks parent links until one is null and returns the last node reached, which is this
		// node itself when it has no parent.
		TreeNode ancestor = this;
		TreeNode previous;	
		do
		{
			previous = ancestor;
			ancestor = ancestor.getParent();
		} while(ancestor != null);	
		
		return previous;
	}

	//method to get any of the ancestor with a given type
	public VWConfigBaseNode findAncestorNode(int type)
	{
		// The search starts with this node itself, so a node of the wanted type returns itself; it
		// returns null when neither this node nor any ancestor has that type.
		VWConfigBaseNode bNode = this;
		while (bNode.getType() != type)
		{
			bNode = (VWConfigBaseNode)bNode.getParent();
			if (bNode == null)
				break;
		}
		return bNode;
	}

	// method to add children (if specified) in order
	public void add(VWConfigBaseNode newChild, int type)
	{
		try {	
			int childCount = getChildCount();
			String newName = newChild.getName();
			
			if (childCount == 0) {
				this.add(newChild);
			} else {
				boolean bDone = false;
				String childName = null;
				//determine the location to insert the new child
				if (type == ASCENDING_ORDER) {
					for (int i = 0; i < childCount; i++) {
						childName = ((VWConfigBaseNode)getChildAt(i)).getName();
						// The new child goes before the first child whose compare result is zero
						// or less, so it precedes equal names; with children A and C and a compare
						// that ranks them alphabetically, B compares above A and below C and lands
						// at index 1.
						if (VWStringUtils.compare(newName, childName) <= 0) {
							this.insert(newChild, i);
							bDone = true;
							break;
						}
					} 
				} else if (type == DESCENDING_ORDER) {
					for (int i = 0; i < childCount; i ++) {
						childName = ((VWConfigBaseNode)getChildAt(i)).getName();
						// The new child goes before the first child whose name is not larger.
						if (VWStringUtils.compare(newName, childName) >= 0) {
							this.insert(newChild, i);
							bDone = true;
							break;
						}
					} 
				} 
				//if can't find a location to insert the new child then just append it to the end of the list.
				if (!bDone) {
					this.add(newChild);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	public void setChangeEventStatus(int status) {
		m_eventStatus = status;
	}
	
	public int getChangeEventStatus() {
		return m_eventStatus;
	}
 	
	public int getWorkItemsAffected() {
		return m_workItemsAffected;
	}
	
	/**
	 * Resets the stored count to zero and returns that zero; getWorkItemsAffected then also reads
	 * zero.
	 */
	public int countWorkItemsAffected() {
		m_workItemsAffected = 0;
		return m_workItemsAffected;
	}
	
	public int getSelection() {
		return m_selection;
	}
	
	public void setSelection(int sel) {
		m_selection = sel;
	}
	
	//方法：在SELECTION_ALL和SELECTION_NONE之间切换selection变量
	public void updateSelection() 
	{
		// Both none and partial become all, while all and any unknown value become none; the icon
		// is not refreshed here.
		if ( (m_selection == SELECTION_NONE) || (m_selection == SELECTION_PARTIAL) )
			m_selection = SELECTION_ALL;	
		else
			m_selection = SELECTION_NONE;
			
	}
	
	//方法：更新selection变量到指定的值
	public void updateSelection(int sel) 
	{
		m_selection = sel;
	}
	
	//方法：复制节点到内存
	public Object clone()
	{
		// DefaultMutableTreeNode.clone returns a copy with no parent and no children, so the field
		// copies below only carry state, and the loop rebuilds the subtree.
		VWConfigBaseNode bNode = (VWConfigBaseNode)super.clone();
		bNode.m_name = m_name;
		bNode.m_icon32 = m_icon32;
		bNode.m_icon16 = m_icon16;
		bNode.m_iconSelect = m_iconSelect;
		bNode.m_iconUnSelect = m_iconUnSelect;
		bNode.m_iconPartialSelect = m_iconPartialSelect;
		bNode.m_iconSelection = m_iconSelection;
		bNode.m_type = m_type;
		bNode.m_actionCommand = m_actionCommand;
		bNode.m_dirty = m_dirty;
		
		bNode.m_serviceName = m_serviceName;
		bNode.m_regionID = m_regionID;
		bNode.m_serverID = m_serverID;
		// Icons and session info are shared with the original, not copied.
		bNode.m_sessionInfo = m_sessionInfo;
		bNode.m_eventStatus = m_eventStatus;
		bNode.m_workItemsAffected = m_workItemsAffected;
		bNode.m_selection = m_selection;
		bNode.m_description = m_description;
		bNode.m_bExportImportSelected = m_bExportImportSelected;
		
		for (int i = 0; i < this.getChildCount(); i++)
		{
			VWConfigBaseNode childNode = (VWConfigBaseNode)getChildAt(i);
			// Each child is cloned through the class its type code names, so the copy is a deep
			// subtree in the same order; children of unknown or root type are left out of the
			// copy.
			switch (childNode.getType())
			{
				case VWConfigBaseNode.NODE_TYPE_WORK_QUEUE:
				case VWConfigBaseNode.NODE_TYPE_USER_QUEUE:
				case VWConfigBaseNode.NODE_TYPE_COMP_QUEUE:
					VWConfigQueueNode queueNode = (VWConfigQueueNode)childNode;
					bNode.add((VWConfigQueueNode)queueNode.clone());
					break;
						
				case VWConfigBaseNode.NODE_TYPE_ROSTER:
					VWConfigRosterNode rosterNode = (VWConfigRosterNode)childNode;
					bNode.add((VWConfigRosterNode)rosterNode.clone());
					break;
					
				case VWConfigBaseNode.NODE_TYPE_EVENTLOG:
					VWConfigEventLogNode logNode = (VWConfigEventLogNode)childNode;
					bNode.add((VWConfigEventLogNode)logNode.clone());
					break;
					
				case VWConfigBaseNode.NODE_TYPE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_USER_QUEUE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_WORK_QUEUE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_COMP_QUEUE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_ROSTER_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_LOG_FOLDER:
					VWConfigFolderNode folderNode = (VWConfigFolderNode)childNode;
					bNode.add((VWConfigFolderNode)folderNode.clone());
					break;
					
				case VWConfigBaseNode.NODE_TYPE_SYSTEM:
					VWConfigVWServiceNode sNode = (VWConfigVWServiceNode)childNode;
					bNode.add((VWConfigVWServiceNode)sNode.clone());
					break;
			
				case VWConfigBaseNode.NODE_TYPE_REGION:
					VWConfigRegionNode regionNode = (VWConfigRegionNode)childNode;
					bNode.add((VWConfigRegionNode)regionNode.clone());
					break;
					
				case VWConfigBaseNode.NODE_TYPE_SERVER:
					VWConfigServerNode serverNode = (VWConfigServerNode)childNode;
					bNode.add((VWConfigServerNode)serverNode.clone());
					break;
					
				default:
					break;	
			}			
		}
		
		return bNode;
	}
	
	//方法：释放子节点资源
	protected void releaseAllChildrenResources() 
	{
		VWConfigBaseNode childNode;
		int childCount = this.getChildCount();
		
		// Walks from the last child to the first because a released child removes itself from this
		// node, which shifts only later indices and so never skips an unvisited child.
		for (int i = childCount - 1; i >= 0; i--)
		{
			childNode = (VWConfigBaseNode)getChildAt(i);
			switch (childNode.getType())
			{
				case VWConfigBaseNode.NODE_TYPE_ROOT:
					((VWConfigRootNode)childNode).releaseResources();
					break;
					
				case VWConfigBaseNode.NODE_TYPE_SYSTEM:
					((VWConfigVWServiceNode)childNode).releaseResources();
					break;
					
				case VWConfigBaseNode.NODE_TYPE_REGION:
					((VWConfigRegionNode)childNode).releaseResources();
					break;
					
				case VWConfigBaseNode.NODE_TYPE_SERVER:
					((VWConfigServerNode)childNode).releaseResources();
					break;
				
				case VWConfigBaseNode.NODE_TYPE_WORK_QUEUE:
				case VWConfigBaseNode.NODE_TYPE_USER_QUEUE:
				case VWConfigBaseNode.NODE_TYPE_COMP_QUEUE:
					((VWConfigQueueNode)childNode).releaseResources();
					break;
					
				case VWConfigBaseNode.NODE_TYPE_ROSTER:
					((VWConfigRosterNode)childNode).releaseResources();
					break;
				
				case VWConfigBaseNode.NODE_TYPE_EVENTLOG:
					((VWConfigEventLogNode)childNode).releaseResources();
					break;
				
				case VWConfigBaseNode.NODE_TYPE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_USER_QUEUE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_WORK_QUEUE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_COMP_QUEUE_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_ROSTER_FOLDER:
				case VWConfigBaseNode.NODE_TYPE_LOG_FOLDER:
					((VWConfigFolderNode)childNode).releaseResources();
					break;
					
				default:
					break;
			}			
		}
		//清空所有的孩子节点
		this.removeAllChildren();
	}
	
	//方法：释放本节点及子节点资源
	public void releaseResources() 
	{
		//将所有的后代释放
		releaseAllChildrenResources();
		
		// Names, icons, the command and the session are cleared after the descendants are
		// released, so getters return null from now on; the type, ids and selection keep their
		// values.
		m_sessionInfo = null;
		m_name = null;
		m_icon32 = null;
		m_icon16 = null;
		m_iconSelect = null;
		m_iconUnSelect = null;
		m_actionCommand = null;
		m_iconPartialSelect = null;
		m_iconSelection = null;
		m_description = null;
		m_serviceName = null;
		this.setUserObject(null);
		// Detaching last removes this node from its parent, which lets a parent's backward release
		// loop continue at the next lower index.
		this.removeFromParent();
	}
	
	
}
