package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.apps.taskman.message.VWConsoleEvent;
import filenet.vw.apps.taskman.message.VWConsoleListener;
import filenet.vw.base.IVWConsole;
import filenet.vw.base.VWDebug;
import filenet.vw.base.logging.IVWConsoleHandler;
import filenet.vw.base.logging.Level;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.w3c.dom.Element;

/**
 * A base class for all Task Manager nodes. This class implements the
 * action listener interface used for the handling popup menus.
 */
public abstract class VWTaskBaseNode extends DefaultMutableTreeNode implements ActionListener, IVWTaskMenuInfo, IVWConsole, VWConsoleListener, IVWTaskProcessLookup {
        
	/** The icon to display for unknown types of nodes. */
	protected static final ImageIcon unknownIcon32 = VWImageLoader.createImageIcon("unknode32.gif");
	
	/** The icon to display for unknown types of nodes. */
	protected static final ImageIcon unknownIcon16 = VWImageLoader.createImageIcon("unknode16.gif");
	
	/** The unknown node type. */
	public static final int NODE_TYPE_UNKNOWN = 0;
	
	/** The folder parent node type. This node is used for grouping. */
	public static final int NODE_TYPE_FOLDER = 1;
	
	/** The PPM Service node type. */
	public static final int NODE_TYPE_PPM = 3;
	
	/** The Router Administrator node type. */
	public static final int NODE_TYPE_ROUTER_ADMIN = 4;
	
	/** The Router Service node type. */
	public static final int NODE_TYPE_ROUTER = 5;
	
	/** The Web Services Subsystem node type. */
	public static final int NODE_TYPE_WFSERVICES = 6;
	
	/** The Web Services Server node type. */
	public static final int NODE_TYPE_WFSERVER = 7;
	
	/** Data dictionary dataset node. */
	public static final int NODE_TYPE_DATASET = 9;
	
	/** Relational datbase object node. */
	public static final int NODE_TYPE_RDBOBJ = 17;
	
	/** The service adaptor manager node type. */
	public static final int NODE_TYPE_SVC_MANAGER = 18;
	
	/** The service adaptor node type. */
	public static final int NODE_TYPE_SVC_ADAPTOR = 19;
	
	
	/** Node type for task simulation engine */
	public static final int NODE_TYPE_SIM_ENGINE = 20;
	
	/** Node type for rules engine */
	public static final int NODE_TYPE_RULES_ENGINE = 21;
	
	/** Node type for process analyzer */
	public static final int NODE_TYPE_PROCESS_ANALYZER = 22;
	
	public static final int NODE_TYPE_SYSTEM = 48;
	
	public static final int NO_ORDER = 0;
	
	public static final int ASCENDING_ORDER = 1;
	
	public static final int DESCENDING_ORDER = 2;
	
	/** The panel used to general purpose information about this node. */
	private VWTaskContentViewPane m_contentPane = null;
	
	/** Console message handler */
	private IVWConsoleHandler m_consoleHandler = null;
	
	/** The name of this node. */
	private String m_name = null;
		
	/** The base key used to lookup properties for this node. */
	private String m_basePropertyKey = null;
	
	/** The container that holds the properties values. */
	private Properties m_properties = null;
	
	/** The path to this nodes properties file. */
	private String m_propertiesPath = null;
	
	/** Icon to use in table views */
	private ImageIcon m_icon32 = unknownIcon32;
	
	/** Icon to use in trees */
	private ImageIcon m_icon16 = unknownIcon16;
	
	/** An internal identifier. */
	private int m_type = NODE_TYPE_UNKNOWN;
	
	/** Dirty flag. */
	private boolean m_dirty = false;
	
	/** An internal flag used for AutoMode configuration option. */
	private boolean m_bAutoStartEnabled = false;
	
	/** An internal flag used to indicate whether node is to be expanded at startup. */
	private boolean m_bExpandAtStartup = false;
	
	public void displayHelp() {
		VWTaskCore.getInstance().displayHelp();
	}
	
	public void actionPerformed(ActionEvent ae) {
	}
	
	public void refresh() {
		// Refreshes only the direct children. Each child decides in its own refresh whether to go
		// deeper.
		refreshChildren();  // by default, just refresh all children
	}
		
	public void toXML(StringBuffer theBuffer) throws VWException {
		// this implementation simply invokes the toXML() method on all children
        Enumeration e = children();
        
        while (e.hasMoreElements()) {
        	// Every child must be a VWTaskBaseNode; any other kind fails with ClassCastException.
        	VWTaskBaseNode bNode = (VWTaskBaseNode) e.nextElement();
        	bNode.toXML(theBuffer);
        }
	}
	
	/**
	 * Starts the service layer node, if applicable. node. By default, this
	 * method simply performs a no-op, unless the given node is overriding
	 * this method.
	 */
	public void start() throws Exception {
		
	}
			
	/**
	 * Stops the service layer node, if applicable. node. By default, this
	 * method simply performs a no-op, unless the given node is overriding
	 * this method.
	 */
	public void stop() throws Exception {
		
	}

	/**
	 * Lookup the process.
	 * 
	 * @return The process object.
	 */
	public Object lookupProcess() throws Exception {	    	    
	    // Subclasses that represent a process must override this method. The base version always
	    // throws an unchecked exception.
	    throw new RuntimeException("Not Supported");
	
	}
	
	/** Returns an array of the actions available for this node. */
	public String[] getActions() {
		// Null means the node offers no actions.
		return null;
	}
	
	/**
	 * Returns whether the given action is enabled for this node.
	 * 
	 * @param actionCMD The action command to check.
	 * @return Whether the given action is enabled.
	 */
	public boolean isActionEnabled(String actionCMD) {
		return false;
	}
	
	public boolean showStartIcon() {
		return false;
	}
	
	public boolean showStopIcon() {
		return false;
	}
	
	public boolean showDeleteIcon() {
		return false;
	}
	
	public boolean showCommitIcon() {
		return false;
	}
	
	public boolean showDiscardIcon() {
		return false;
	}

	public boolean showPropertyIcon() {
		return false;
	}

	/**
	 * Constructs this node object with the given name.
	 * 
	 * @param name The name of the node.
	 * @param propertiesPath The path to the Task Manager properties file.
	 * @param basePropertyKey The base key used to lookup properties for this node.
	 * @param type The type of node.
	 */
	public VWTaskBaseNode(String name, String propertiesPath, String basePropertyKey, int type) throws Exception {
		super(name);
		m_name = name;
		m_type = type;
        // The properties path must be set before any property lookups. A null path leaves this
        // node deferring to its parent.
        setPropertyFilePath(propertiesPath);
		m_basePropertyKey = basePropertyKey;
		m_contentPane = new VWTaskContentViewPane(this, null, null);
		// On Unix in Auto Mode the node is never exported for RMI. Code that expects remote
		// callbacks must not assume an exported stub exists there.
		if (VWTaskCore.isWindowsOS() || !VWTaskCore.getInstance().isAutoMode()) {
		    // for Unix in Auto Mode, tree nodes are not exported
		    UnicastRemoteObject.exportObject(this);
		}
	}
	
	/**
	 * Constructs this node object with the given name.
	 * 
	 * @param name The name of the node.
	 * @param type The type of node.
	 */
	public VWTaskBaseNode(String name, int type) throws Exception {
		this(name, null, null, type);
	}
	
	/**
	 * Constructs this node object with the given name.
	 * 
	 * @param name The name of the node.
	 * @param type The type of node.
	 * @param taskCore The main task object.
	 */
	public VWTaskBaseNode(String name, int type, VWTaskCore taskCore) throws Exception {
		this(name, type);
	}
	
	/**
	 * Constructs this node object with the given name.
	 * 
	 * @param name The name of the node.
	 */
	public VWTaskBaseNode(String name) throws Exception {
		this(name, VWTaskBaseNode.NODE_TYPE_UNKNOWN);
	}
	
	/**
	 * Constructs this node object with the given name.
	 * 
	 * @param name The name of the node.
	 * @param taskCore The main task object.
	 */
	public VWTaskBaseNode(String name, VWTaskCore taskCore) throws Exception {
		this(name, VWTaskBaseNode.NODE_TYPE_UNKNOWN);
	}
	
	/**
	 * Constructs this node object with an empty name.
	 * 
	 * @param type The type of node.
	 */
	public VWTaskBaseNode(int type) throws Exception {
		this("", type);
	}
	
	/**
	 * Constructs this node object with an empty name.
	 * 
	 * @param type The type of node.
	 * @param taskCore The main task object.
	 */
	public VWTaskBaseNode(int type, VWTaskCore taskCore) throws Exception {
		this("", type);
	}
	
	/** The main task object. */
	public VWTaskCore getTaskCore()
	{
		return VWTaskCore.getInstance();
	}
        
        public String getName() {
  		return m_name;
  	}
  	public void setName(String name) {
  		m_name = name;
  	}
  	public void setBasePropertyKey(String key) {
  		m_basePropertyKey = key;
  	}
  	public String getBasePropertyKey() {
  		return m_basePropertyKey;
  	}
  	public boolean getExpandAtStartup() {
  		return m_bExpandAtStartup;
  	}
  	public void setExpandAtStartup(boolean expand) {
  		m_bExpandAtStartup = expand;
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
  	public int getType() {
  		return m_type;
  	}
  	public void setType(int type) {
  		m_type = type;
  	}
        
    /** Returns the task panel for this node. */
    public VWTaskContentViewPane getContentPane() {
    	return m_contentPane;
    }
    
    /** Invoked when this node has changed. */
    public void nodeChanged() {
        // If in Automode, do nothing
        if (!VWTaskCore.getInstance().isAutoMode()) {
    	    final VWTaskBaseNode node = this;
    	    
    	    // The tree model update is routed through performUIOperation rather than made
    	    // directly.
    	    Runnable runner = new Runnable() {
    	    	public void run() {
    	    		VWTaskCore.getInstance().getTreeModel().nodeChanged(node);
    	    	}
    	    };
    	    VWTaskUtil.performUIOperation(runner);
        }
    }
	
	/** Invoked when this node has structurally changed. */
	public void reload() {
	    // If in Automode, do nothing
	    if (!VWTaskCore.getInstance().isAutoMode()) {
		    final VWTaskBaseNode node = this;
		    
		    Runnable runner = new Runnable() {
		    	public void run() {
		    		getTaskCore().getTreeModel().reload(node);
		    	}
		    };
		    VWTaskUtil.performUIOperation(runner);
	    }
	}
	
	protected void setDirty() {
		m_dirty = true;
	}
	
	protected void clearDirty() {
		m_dirty = false;
	}
	
	public boolean isDirty() {
		return m_dirty;
	}
	
	/** Displays an error message. */
	public void displayError(Exception exception) {
		VWTaskCore.getInstance().displayError(exception, this);
	}

	/** Displays an error message. */
	public void displayError(Exception exception, boolean displayInMsgPanel) {
		VWTaskCore.getInstance().displayError(exception, displayInMsgPanel, this);
	}
	
	/** Displays an error message. */
	public void displayError(String message) {
		VWTaskCore.getInstance().displayError(message, this);
	}

	/** Displays an error message. */
	public void displayError(String message, boolean displayInMsgPanel) {
		VWTaskCore.getInstance().displayError(message, displayInMsgPanel, this);
	}
	
	/** Displays a warning message. */
	public void displayWarning(String message) {
		VWTaskCore.getInstance().displayWarning(message, this);
	}
		
	/** Displays an informational message. */
	public void displayInformation(String message) {
		VWTaskCore.getInstance().displayInformation(message);
	}
	
	/** Displays a confirmation dialog. */
	public boolean displayConfirmation(String message) {
		return VWTaskCore.getInstance().displayConfirmation(message);
	}
		
	/** Returns the root node for this node. */
	public VWTaskBaseNode getRootNode() {
		TreeNode node = this;
		TreeNode parent = null;
		
		// The loop climbs until getParent returns null, so the last non-null node is the root. A
		// node without a parent returns itself.
		do {
			parent = node;
			node = parent.getParent();		
		} while (node != null);
		
		return (VWTaskBaseNode) parent;
	}
	
	/** Returns ancestor node whose type is of the given type. */
	public VWTaskBaseNode findAncestorNode(int type) {
		VWTaskBaseNode parentNode = this;
		
		// The walk includes this node. The result is null when no node of that type exists up to
		// the root.
		while (parentNode.getType() != type) {
			parentNode = (VWTaskBaseNode) parentNode.getParent();
						
			if (parentNode == null)
			{
				break;
			}
		}
		
		return parentNode;
	}
	
	/** Returns an array of all the children nodes for this node. */
	public VWTaskBaseNode[] getChildNodes() {

		// Returns null rather than an empty array when there are no children.
		if (getChildCount() != 0) {
			ArrayList list = new ArrayList();
			Enumeration e = children();

			while (e.hasMoreElements()) {

				VWTaskBaseNode node = (VWTaskBaseNode) e.nextElement();

				list.add(node);
			}

			return (VWTaskBaseNode[]) list.toArray(new VWTaskBaseNode[list
					.size()]);
		}

		return null;
	}
	
	VWTaskBaseNode findChildNode(int type) {
		VWTaskBaseNode bNode = null;
		Enumeration e = children();
        
        while (e.hasMoreElements()) {
        	bNode = (VWTaskBaseNode) e.nextElement();
        	if (bNode.getType() == type) {
        		return bNode;
        	}
        }
        return null;
	}
	
	public VWTaskBaseNode findChildNode(String name) {
		// A null name never matches. Children whose own name is null would throw
		// NullPointerException here.
		if (name == null) {
			return null;
		}
		
        VWTaskBaseNode bNode = null;
        Enumeration e = children();
    	
        while (e.hasMoreElements()) {
        	bNode = (VWTaskBaseNode) e.nextElement();
        	if (bNode.getName().equals(name)) {
        		return bNode;
        	}
        }
        return null;	
	}
	
	/** Returns an array od children nodes of the given type. */
	public VWTaskBaseNode[] findChildNodes(int type) {
		return findChildNodes(type, null, false);
	}
	
	/** Returns an array od children nodes of the given type. */
	public VWTaskBaseNode[] findChildNodes(int type, String name, boolean bRecursive) {
		ArrayList nodes = null;
        Enumeration e = children();
    	
        while (e.hasMoreElements()) {
        	VWTaskBaseNode bNode = (VWTaskBaseNode) e.nextElement();
        	
        	// A null name matches any name of the given type. A non-null name must match exactly.
        	if ((bNode.getType() == type) && (((name != null) && bNode.getName().equals(name)) || (name == null))) {
        		if (nodes == null) {
        			nodes = new ArrayList();
        		}
        		nodes.add(bNode);
        	}
        	// Recursion runs for every child, not only for matches, so results include deeper
        	// descendants after each matching child, in depth-first order.
        	if (bRecursive) {
            	// invoke recursively
            	VWTaskBaseNode[] childNodes = bNode.findChildNodes(type, name, bRecursive);
            	if (childNodes != null) {
            		if (nodes == null) {
            			nodes = new ArrayList();
            		}
            		for (int i=0; i<childNodes.length; i++) {
            			nodes.add(childNodes[i]);
            		}
            	}
        	}
        }
        // An empty result is returned as null, not as an empty array, so callers must check for
        // null.
        if (nodes != null) {
        	// create array and return
			VWTaskBaseNode[] array = new VWTaskBaseNode[0];
			array = (VWTaskBaseNode[])nodes.toArray(array);
			return array;
        }
        // no child nodes with the given type
        return null;
	}
	
	/** Returns the child node has the same given type and name. */
	public VWTaskBaseNode findChildNode(int type, String name) {
        VWTaskBaseNode bNode = null;
        Enumeration e = children();
    	
        while (e.hasMoreElements()) {
        	bNode = (VWTaskBaseNode) e.nextElement();
        	
        	// Unlike the name-only lookup, a null name here throws only if a child of that type is
        	// found. A child with a null name throws in either case.
        	if ((bNode.getType() == type) && bNode.getName().equals(name)) {
        		return bNode;
        	}
        }
        return null;		
	}

	/** Deletes this node from the tree view. */
	public void delete() {
		final VWTaskBaseNode node = this;
		
		Runnable runner = new Runnable() {
	    	public void run() {
	    		getTaskCore().getTreeModel().removeNodeFromParent(node);
	    	}
	    };
	    VWTaskUtil.performUIOperation(runner);
	}
	
	/** Deletes all of the child nodes from this node. */
	public void deleteChildNodes() {
		final VWTaskBaseNode node = this;
		
		Runnable runner = new Runnable() {
	    	public void run() {
	    		
	    		// The selection test must run before removeAllChildren, because afterwards the
	    		// selected node is no longer a descendant and focus would not be restored.
	    		boolean descendantSelected = node.isNodeDescendant(VWTaskCore.getInstance().getSelectedNode());
	    		node.removeAllChildren();
	    		getTaskCore().getTreeModel().reload(node);
			    VWTaskTablePanel tablePanel = node.getContentPane().getTablePanel();
			    
			    if (tablePanel != null) {
			    	tablePanel.refresh();
			    }
			    
		    	if (descendantSelected) {    
			    	// Now set the tree focus to the node.
	            	VWTaskCore.getInstance().setFocus(node);
			    }
	    	}
	    };
	    VWTaskUtil.performUIOperation(runner);
	}
	
	/** Adds the given child to this node. */
	public void add(VWTaskBaseNode newChild) {
		add(newChild, NO_ORDER);
	}

	/** Adds the given child in the given sort order to this node. */
	public void add(VWTaskBaseNode newChild, int sortType) {
		
		// The child count and the index are read here, while the actual insert runs through
		// performUIOperation. Concurrent adds can make these indices stale.
		try {
		    int childCount = getChildCount();
		    
		    String newName = newChild.getName();
		    
		    if (childCount == 0) {
		    	insertTaskNode(newChild, 0);
		    }
		    
		    else {
		    	boolean bDone = false;
		    	// Ascending order inserts before the first child whose name is greater than or
		    	// equal to the new name. Equal names therefore go ahead of existing ones.
		    	String childName = null;
		    	
		    	if (sortType == ASCENDING_ORDER) {
		    		for (int i=0; i < childCount; ++i) {
			    		childName = ((VWTaskBaseNode) getChildAt(i)).getName();	
			    		
			    		if (VWStringUtils.compare(newName, childName) <= 0) {
						    insertTaskNode(newChild, i);
						    bDone = true;
						    break;
			    		}
					}	
		    	}
		    	
		    	else if (sortType == DESCENDING_ORDER) {
		    		for (int i=0; i < childCount; ++i) {
			    		childName = ((VWTaskBaseNode) getChildAt(i)).getName();	
			    		
			    		// Descending order inserts before the first child whose name is less
			    		// than or equal to the new name. This keeps the list ordered only if the
			    		// children were added with the same sort type.
			    		if (VWStringUtils.compare(newName, childName) >= 0) {
						    insertTaskNode(newChild, i);
						    bDone = true;
						    break;
			    		}
					}	
		    	} 
	    	
			    // If no position was found, or NO_ORDER was given, the child is appended at the
			    // end.
			    if (!bDone) {
				    insertTaskNode(newChild, childCount);
			    }
		    }
		} catch(Exception ex) {
			// Failures while adding are logged and not rethrown, so callers cannot tell that the
			// child was not inserted.
			VWDebug.logException(ex);
		}
	}
	
	/** Returns the path used to lauch a a new java virtual machine. */
	public String getJREBinPath() {
		VWTaskBaseNode parent = (VWTaskBaseNode) getParent();
		String jreBin = null;
		
		if (m_basePropertyKey != null) {
		    jreBin = getProperty(m_basePropertyKey + ".JRE", null);
		}
		    
		// The JRE path is inherited. The nearest ancestor whose "<baseKey>.JRE" property is set
		// wins, and the result is null if none is found up to the root.
		if ((jreBin == null) && (parent != null)) {
			jreBin = parent.getJREBinPath();
		}
		
		return jreBin;
	}
	
	/** Returns a list of flags used to launch the java virtual machine. */
	public ArrayList getVMFlags() {
		VWTaskBaseNode parent = (VWTaskBaseNode) getParent();
		ArrayList list = new ArrayList();
		
		if (m_basePropertyKey != null) {
		    String vmFlags = getProperty(m_basePropertyKey + ".VMFlags", null);
		    
			if (vmFlags != null) {
		    	// The flags are split on whitespace only, so a flag value that contains a space
		    	// cannot be expressed. For example, "-Xmx512m -Dx=1" becomes two entries.
		    	StringTokenizer tokens = new StringTokenizer(vmFlags);
		    	
		    	while (tokens.hasMoreTokens()) {
		    		list.add(tokens.nextToken());
		    	}
			}
			
		    // Fallback to the parent happens only when this node has a base key and yielded no
		    // tokens. A node with a null base key returns an empty list without consulting its
		    // ancestors.
		    if ((list.size() == 0) && (parent != null)) {
			    list = parent.getVMFlags();
		    }
		}
		
		return list;
	}
	
	/** Returns the value for the given property key. */
	public String getProperty(String key) {
		return getProperty(key, null);
	}
	
	/** Returns the value for the given property key. */
	public String getProperty(String key, String defaultValue) {
	// A node with its own properties container answers from it alone. A missing key gives
	// defaultValue, and the search never falls through to the parent.
	if (m_properties != null) {
	    return m_properties.getProperty(key, defaultValue);
	}
	
	else if (getParent() != null) {
	    // The parent is asked with defaultValue, so a node that has no properties of its own
	    // returns the caller's default when the parent lacks the key. For example,
	    // getProperty("k", "x") on a child with no properties file gives "x" when the parent lacks "k".
	    return ((VWTaskBaseNode) getParent()).getProperty(key, defaultValue);
	}
	
	else {
	    return null;
	}
	}
	
	/** Returns the boolean representation of the given property key. */
	public boolean getBooleanProperty(String key) {
		String value = getProperty(key);
		
		// Only the text "true", in any case, is true. A missing key or any other text gives false.
		return ((value != null) && value.equalsIgnoreCase("true"));
	}

    /** Returns the service name. */
	public String getServiceName() {
		return getProperty("TaskManager.ServiceName", null);
	}

    /** Returns the display name for the service. */
	public String getServiceDisplayName() {
		return getProperty("TaskManager.ServiceDisplayName", null);
	}

	/** Returns the path to the task manager properties file. */
	public String getPropertyFilePath() {
		if (m_propertiesPath != null) {
			return m_propertiesPath;
		}
		else if (getParent() != null) {
		    return ((VWTaskBaseNode) getParent()).getPropertyFilePath();
		}
		else {
			return null;
		}
	}

    protected void setPropertyFilePath(String path) {
		m_propertiesPath = path;
		m_properties = VWTaskApplicationSettings.getInstance().getProperties(path);
	}

	/** Indicates whether or not the task manager is running in service mode. */
	public boolean inServiceMode() {
		return getBooleanProperty("TaskManager.ServiceMode");
	}

	/** Returns the xml handler for this node. */
	public VWTaskXMLHandler getXMLHandler() {
		// The XML handler is found the same way as the properties path: own path first, then the
		// ancestors, and finally a null path at the root.
		if (m_propertiesPath != null) {
			return VWTaskCore.getInstance().getXMLHandler(m_propertiesPath);
		}
		
		else if (getParent() != null) {
			return ((VWTaskBaseNode) getParent()).getXMLHandler();
		}

        else {
			return VWTaskCore.getInstance().getXMLHandler(null);
        }
	}
	
	/** Refreshes all of the children. */
	public void refreshChildren() {
		VWTaskBaseNode[] nodes = getChildNodes();
		
		if (nodes != null) {
			for (int i=0; i<nodes.length; i++) {
			    nodes[i].refresh();
			}
		}
	}
	
	/** Gets the AutoStartOnStartup flag of this node (for AutoMode configuration option). */
	public boolean getAutoStartEnabled() {
	return m_bAutoStartEnabled;
	}

	/** Returns the XML attribute (string) for the AutoStartOnStartup flag (for AutoMode configuration option). */
	public String getAutoStartAttributeString() {
		// The result is an XML attribute fragment such as AutomaticallyStarted="true".
		String AttributeString = new String("AutomaticallyStarted=\"");
		AttributeString += new String(new Boolean(getAutoStartEnabled()).toString());
		AttributeString += new String("\"");
		return (AttributeString);
	}

	/** Sets the AutoStartOnStartup flag of this node (for AutoMode configuration option). */
	public void setAutoStartEnabled(boolean enabled) {
	m_bAutoStartEnabled = enabled;
	}

	/** Sets the AutoStartOnStartup flag of this node based on the specified XML element (for AutoMode configuration option). */
	public void setAutoStartEnabled(Element ele) {
		// An explicit AutomaticallyStarted attribute always takes precedence over
		// AutoStartupEnabled.
		if (ele.getAttributeNode("AutomaticallyStarted") != null) {
		    // If AutomaticallyStarted attribute is present in XML, use it for our flag (normal case)
		    setAutoStartEnabled(new Boolean(ele.getAttribute("AutomaticallyStarted")).booleanValue());
		}
		else if ((!VWTaskCore.getInstance().isAutoMode() || !inServiceMode()) && (ele.getAttributeNode("AutoStartupEnabled") != null)) {
		    // Only use the AutoStartupEnabled flag if AutomaticallyStarted is not present in XML,
		    // and not running in Auto Mode as a service
		    setAutoStartEnabled(new Boolean(ele.getAttribute("AutoStartupEnabled")).booleanValue());
		}
	}

    public void setConsoleHandler(IVWConsoleHandler consoleHandler) throws Exception {
    	// For Auto Mode, do nothing
    	if (VWTaskCore.getInstance().isAutoMode()) return;
    	
    	// If this is a new consoleHandler, unregister from previous
    	if ((m_consoleHandler == null) || (consoleHandler == null) || !m_consoleHandler.equals(consoleHandler)) {
    		if (m_consoleHandler != null) {
    			try {
		    		VWDebug.logInfo("Unregistering for console messages. Source: "+getName());
    				m_consoleHandler.removeConsole(this);
    			}
    			catch (Exception ex) {
    			}
    		}
        	m_consoleHandler = consoleHandler;
        	// If we are given a console handler, then register for console
        	// But never do this in automode
        	if (m_consoleHandler != null) {
	    		VWDebug.logInfo("Registering for console messages. Source: "+getName());
	    		// Register for console events...
	    		Level consoleLevel = getTaskCore().getConsoleMsgPanel().getMessageLevel();
	    		m_consoleHandler.addConsole(this, consoleLevel.intValue());
        	}
    	}
    }

	/**
	 * Expand all of the child nodes from this node that are
	 * marked for expansion at startup.
	 */
	protected void expandChildNodes() {
		Enumeration e = children();
	    VWTaskBaseNode node = null;
	    	
	    while (e.hasMoreElements()) {
	    	try {
	    		node = (VWTaskBaseNode) e.nextElement();
	    	
	    		if (node.getExpandAtStartup()) {
	    			VWTaskCore.getInstance().expandNode(node, false);
	    		}
	    	
	    		// Recursion continues into every child whether or not it was expanded. An
	    		// exception stops only the current branch, not its siblings.
	    		node.expandChildNodes();
	    	}
	    	
	    	catch (Exception ex) {
	    			VWDebug.logException(ex);
	    	}
	    }		
	}
	
    /**
     * Handler for handling the consoleLevelChanged event.
     * @param evt
     */
    public void consoleLevelChanged(VWConsoleEvent evt) {
    	try {
        	if (m_consoleHandler != null) {
    			m_consoleHandler.setConsoleLevel(this, evt.getConsoleLevel().intValue());
        	}
    	}
    	catch (Exception ex) {
		VWDebug.logError("Error while notifying console handler of new console message level.");
		VWDebug.logException(ex);
    	}
    }
    
    /**
     * Handler for handling the consoleVisibilityChanged event.
     * @param evt
     */
    public void consoleVisibilityChanged(VWConsoleEvent evt) {
    }

    /**
    * Write an exception to the console...
    * @param e exception to be written
    * @param extraInformation extra information (if not null)
    */
    public void writeException(Exception e, String extraInformation) {

    	if (extraInformation != null) {
    		writeMessage(Level.SEVERE, extraInformation + "\n" + e.getLocalizedMessage());
    	}
    	else {
    		writeMessage(Level.SEVERE, e.getLocalizedMessage());
    	}
    }

    public void writeMessage(Level logLevel, String message) {
    	// Every message goes to the debug log at info level, whatever logLevel is given. The
    	// console panel receives it only outside Auto Mode.
    	VWDebug.logInfo(message);
    	if (!VWTaskCore.getInstance().isAutoMode())
    	getTaskCore().getConsoleMsgPanel().writeMessage(logLevel, message, getName(), m_icon16);
    }
    
    /*-------------------------------------------------------------------------------------------*/
    /*                                      IVWConsole Interface                                 */
    /*-------------------------------------------------------------------------------------------*/
    public String getConsoleName()  throws RemoteException, VWException {
        return getName();
    }
    
    /**
     * These IVWConsole members are not supported for tree nodes and always throw.
     */
    public Vector getProperties()  throws RemoteException {
    	throw new RemoteException("Not applicable");
    }

    public boolean getLoggingState() throws RemoteException {
    	throw new RemoteException("Not applicable");
    }
    
    public void setLoggingState(boolean logState) throws RemoteException {
    	throw new RemoteException("Not applicable");
    }

    public boolean getTracingState() throws RemoteException {
    	throw new RemoteException("Not applicable");
    }
    
    public void setTracingState(boolean state) throws RemoteException {
    	throw new RemoteException("Not applicable");
    }
    
    /**
	 * Lookup the process.
	 * 
	 * @return The process object.
	 */
	public Object lookupTaskProcess() throws Exception {	    	    
	    return lookupProcess();
	}


    /** Insert the node. */
	private void insertTaskNode(final VWTaskBaseNode node, final int index) {
	    final VWTaskBaseNode thisNode = this;
		
	    Runnable runner = new Runnable() {
	    	public void run() {
    			thisNode.insert(node, index);
    			VWTaskRootNode root = VWTaskCore.getInstance().getRootNode();
    			
    			if (root != null) {
	
    				// The tree model is reloaded only when this node belongs to the tree rooted at
    				// the core's root node. Inserts into a detached subtree do not touch the
    				// model.
    				if (root.equals(thisNode.getRoot())) {
    					VWTaskCore.getInstance().getTreeModel().reload(thisNode);
    				}
    			}
	    	}
	    };
		VWTaskUtil.performUIOperation(runner);
	}

}
