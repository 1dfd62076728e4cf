package filenet.sim.toolkit.console;

import filenet.sim.api.VWSIMSession;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.IVWSortItem;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * VWSIMBaseNode - base class (extended from
 * javax.swing.tree.DefaultMutableTreeNode) for all the node objects in the
 * tree.
 */

public class VWSIMBaseNode extends DefaultMutableTreeNode implements
		IVWSortItem
{
	protected static final ImageIcon unknownIcon16 = VWSIMImageLoader
			.createImageIcon("unknode16.gif");

	/**
	 * Folder types share bit 0x10 and item types share bit 0x20; isFolderNode tests only the 0x10
	 * bit, so new folder types must set it.
	 */
	public static final int NODE_TYPE_UNKNOWN = 0x00;
	public static final int NODE_TYPE_FOLDER = 0x10;
	public static final int NODE_TYPE_ROOT = (NODE_TYPE_FOLDER | 0x01);
	public static final int NODE_TYPE_TOP_FOLDER = (NODE_TYPE_FOLDER | 0x02);
	public static final int NODE_TYPE_PUBLISHED_DATA_FOLDER = (NODE_TYPE_FOLDER | 0x04);

	/**
	 * The low bits repeat across groups, so SCENARIO (0x21) and ROOT (0x11) differ only in the
	 * group bit; compare whole values, never the low bits alone.
	 */
	public static final int NODE_TYPE_SCENARIO = (0x20 | 0x01);
	public static final int NODE_TYPE_SIMULATION = (0x20 | 0x02);
	public static final int NODE_TYPE_PUBLISHED_SIMDATA = (0x20 | 0x04);

	public static final int NO_ORDER = 0;
	public static final int ASCENDING_ORDER = 1; // A to Z
	public static final int DESCENDING_ORDER = 2; // Z to A

	protected VWSession m_vwSession = null;
	protected VWSIMSession m_simSession = null;
	protected String m_name = null;
	protected ImageIcon m_icon16 = unknownIcon16;
	protected int m_type = NODE_TYPE_UNKNOWN;
	protected String m_actionCommand = VWSIMConsoleActionCommand.ACMD_UNKNOWN;
	protected IVWIDMItem m_idmItem = null;
	protected int m_eventStatus = 0;

	public VWSIMBaseNode(String name, int type)
	{
		// The name is also the Swing user object, so the default tree rendering shows it; setName
		// later changes m_name only.
		super(name);
		m_name = name;
		m_type = type;
	}

	public VWSIMBaseNode(IVWIDMItem aIDMItem, int type, String actionCommand)
	{
		super();

		// A null item leaves the name null, which add(node, order) then passes to the name
		// comparison.
		if (aIDMItem != null)
			setName(aIDMItem.getLabel());

		m_idmItem = aIDMItem;
		m_type = type;
		m_actionCommand = actionCommand;
	}

	// ////////////////////////////////////////////////
	// getName
	//
	/**
	 * Gets the name of the node.
	 * 
	 * @return String
	 */
	public String getName()
	{
		return m_name;
	}

	// ////////////////////////////////////////////////
	// setName
	//
	/**
	 * Set the name of the node.
	 * 
	 * @param name
	 */
	public void setName(String name)
	{
		m_name = name;
	}

	// ////////////////////////////////////////////////
	// getSimSession
	//
	/**
	 * Get the VWSIMSession set on this node.
	 * 
	 * @return VWSIMSession
	 */
	public VWSIMSession getSimSession()
	{
		return m_simSession;
	}

	// ////////////////////////////////////////////////
	// setSIMSession
	//
	/**
	 * Set the VWSIMSession object.
	 * 
	 * @param session
	 */
	public void setSIMSession(VWSIMSession session)
	{
		m_simSession = session;
	}

	// ////////////////////////////////////////////////
	// getVWSession
	//
	/**
	 * Get a reference to the VWSession object that is connected to the VWRouter.
	 */
	public VWSession getVWSession()
	{
		return m_vwSession;
	}

	// ////////////////////////////////////////////////
	// setVWSession
	//
	public void setVWSession(VWSession session)
	{
		m_vwSession = session;
	}

	// ////////////////////////////////////////////////
	// getActionCommandString
	//
	/**
	 * Get the action command string associated with the node.
	 * 
	 * @return String
	 */
	public String getActionCommandString()
	{
		return m_actionCommand;
	}

	// ////////////////////////////////////////////////
	// setActionCommandString
	//
	/**
	 * Set the action command string associated with the node.
	 * 
	 * @param actionCommand
	 */
	public void setActionCommandString(String actionCommand)
	{
		m_actionCommand = actionCommand;
	}

	// ////////////////////////////////////////////////
	// getIcon16
	//
	/**
	 * Get the 16 x 16 pixel icon for the node.
	 * 
	 * @return javax.swing.Icon
	 */
	public Icon getIcon16()
	{
		return m_icon16;
	}

	// ////////////////////////////////////////////////
	// setIcon16
	//
	/**
	 * Set the ImageIcon for this node.
	 * 
	 * @param icon
	 */
	public void setIcon16(ImageIcon icon)
	{
		m_icon16 = icon;
	}

	// ////////////////////////////////////////////////
	// getType
	//
	/**
	 * Get the node type.
	 * 
	 * @return int
	 */
	public int getType()
	{
		return m_type;
	}

	// ////////////////////////////////////////////////
	// setType
	//
	/**
	 * Set the node type.
	 * 
	 * @param type
	 */
	public void setType(int type)
	{
		m_type = type;
	}

	// ////////////////////////////////////////////////
	// setIdmItem
	//
	/**
	 * Set the IDM item associated with the node.
	 * 
	 * @param idmItem
	 */
	public void setIdmItem(IVWIDMItem idmItem)
	{
		m_idmItem = idmItem;
	}

	// ////////////////////////////////////////////////
	// getIdmItem
	//
	/**
	 * Get the IDM item associated with the node.
	 * 
	 * @return IDM item associated with the node. This value is null if no
	 *         IDM Item object is associated with the node.
	 */
	public IVWIDMItem getIdmItem()
	{
		return m_idmItem;
	}

	// ////////////////////////////////////////////////
	// getLibraryName
	//
	/**
	 * Get the Library name associated with the document or folder object.
	 * 
	 * @return String specifying library name.
	 */
	public String getLibraryName()
	{
		if (m_idmItem != null)
		{
			return m_idmItem.getLibraryLabel();
		}
		else
			return null;
	}

	// ////////////////////////////////////////////////
	// getLibraryId
	//
	public String getLibraryId()
	{
		if (m_idmItem != null)
		{
			return m_idmItem.getLibraryId();
		}
		else
			return null;
	}

	// ////////////////////////////////////////////////
	// getDocID
	//
	public String getDocID()
	{
		if (m_idmItem != null)
		{
			return m_idmItem.getId();
		}
		else
			return null;
	}

	// ////////////////////////////////////////////////
	// getDocName
	//
	public String getDocName()
	{
		if (m_idmItem != null)
		{
			return m_idmItem.getLabel();
		}
		else
			return null;
	}

	// ////////////////////////////////////////////////
	// fireStatusEvent
	//
	/**
	 * Passes the event on to the root node of the tree.
	 */
	public void fireStatusEvent(VWSIMConsoleStatusEvent statusEvt)
	{
		try
		{
			// If no root ancestor exists the cast yields null and the call throws; the exception
			// is logged and the event is dropped.
			VWSIMConsoleRootNode root = (VWSIMConsoleRootNode) findAncestorNode(NODE_TYPE_ROOT);
			root.fireConfigStatusEvent(statusEvt);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ////////////////////////////////////////////////
	// fireStatusEvent
	//
	/**
	 * Creates a status event of the given type and passes it to the root node.
	 */
	public void fireStatusEvent(int statusType)
	{
		try
		{
			VWSIMConsoleRootNode root = (VWSIMConsoleRootNode) findAncestorNode(NODE_TYPE_ROOT);
			VWSIMConsoleStatusEvent statusEvt = new VWSIMConsoleStatusEvent(root,
					this, statusType);
			root.fireConfigStatusEvent(statusEvt);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ////////////////////////////////////////////////
	// displayMessage
	//
	/**
	 * Posts a console message through a status event.
	 */
	public void displayMessage(int msgType, String message)
	{
		VWSIMConsoleStatusEvent statusEvent = new VWSIMConsoleStatusEvent(
				getRoot(), this, 3);
		VWSIMConsoleMessage consoleMessage = new VWSIMConsoleMessage(msgType,
				message);
		statusEvent.setMessage(consoleMessage);
		fireStatusEvent(statusEvent);
	}

	// ////////////////////////////////////////////////
	// getRoot
	//
	public TreeNode getRoot()
	{
		// Stops at the last node whose parent is null, so a detached node is its own root.
		TreeNode ancestor = this;
		TreeNode previous;
		do
		{
			previous = ancestor;
			ancestor = ancestor.getParent();
		}
		while (ancestor != null);

		return previous;
	}

	// ////////////////////////////////////////////////
	// findAncestorNode
	//
	/**
	 * Walks up from this node to the nearest node of the given type.
	 * 
	 * @return the node found, or null if there is none
	 */
	public VWSIMBaseNode findAncestorNode(int type)
	{
		VWSIMBaseNode bNode = this;
		// The search includes this node itself, so a node of the requested type returns itself.
		while (bNode.getType() != type)
		{
			bNode = (VWSIMBaseNode) bNode.getParent();
			if (bNode == null)
				break;
		}
		return bNode;
	}

	// ////////////////////////////////////////////////
	// add
	//
	/**
	 * Adds a child, keeping the children sorted by name in the given order.
	 */
	public void add(VWSIMBaseNode newChild, int type)
	{
		try
		{
			int childCount = getChildCount();
			String newName = newChild.getName();

			// Placement assumes the existing children are already in the same order; mixing orders
			// across calls gives no sorted result.
			if (childCount == 0)
			{
				// If there are no children - add the new node
				add(newChild);
			}
			else
			{
				boolean bDone = false;
				String childName = null;
				if (type == ASCENDING_ORDER)
				{
					for (int i = 0; i < childCount; i++)
					{
						childName = ((VWSIMBaseNode) getChildAt(i)).getName();

						// Ties insert before the equal name, so a duplicate lands ahead of
						// existing ones; for example adding "b" to [a, b, c] gives [a, b(new), b,
						// c].
						if (VWStringUtils.compare(newName, childName) <= 0)
						{
							insert(newChild, i);
							bDone = true;
							break;
						}
					}
				}
				else if (type == DESCENDING_ORDER)
				{
					for (int i = 0; i < childCount; i++)
					{
						childName = ((VWSIMBaseNode) getChildAt(i)).getName();

						if (VWStringUtils.compare(childName, newName) <= 0)
						{
							insert(newChild, i);
							bDone = true;
							break;
						}
					}
				}

				// Also reached for NO_ORDER or any other value, which simply appends.
				if (bDone == false)
					add(newChild);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ////////////////////////////////////////////////
	// setChangeEventStatus
	//
	/**
	 * Set the change event status of the node.
	 */
	public void setChangeEventStatus(int status)
	{
		m_eventStatus = status;
	}

	// ////////////////////////////////////////////////
	// getChangeEventStatus
	//
	/**
	 * Get the change event status of the node.
	 * 
	 * @return Status types for the changed event.
	 */
	public int getChangeEventStatus()
	{
		return m_eventStatus;
	}

	// ////////////////////////////////////////////////
	// clearAll
	//
	public void clearAll()
	{
		m_idmItem = null;
	}

	// ////////////////////////////////////////////////
	// isFolderNode
	//
	public boolean isFolderNode()
	{
		// True for every type with bit 0x10 set, for example ROOT (0x11) and TOP_FOLDER (0x12).
		if ((m_type & NODE_TYPE_FOLDER) > 0)
			return true;
		else
			return false;
	}

	// ////////////////////////////////////////////////
	// releaseResources
	//
	public void releaseResources()
	{
		m_vwSession = null;
		m_simSession = null;

		m_name = null;

		m_icon16 = null;
		m_actionCommand = null;
		m_idmItem = null;

		// Children are detached but not released; callers must release subtrees first if they need
		// that.
		removeAllChildren();
		setUserObject(null);
	}
}
