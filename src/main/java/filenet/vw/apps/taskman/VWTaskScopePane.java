package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * class VWTaskScopePane is a JScrollPane container for the scope tree
 */
public class VWTaskScopePane extends JScrollPane
	implements TreeSelectionListener, TreeModelListener, ActionListener, VWTaskContentListener
{
	// containment
	private Container m_parentContainer = null;
	/**
	 * Stored by init() but not read anywhere in this class.
	 */
	private Frame m_parentFrame = null;
	private VWTaskScopeTree m_scopeTree = null;
	private VWTaskRootNode m_root = null;
	private VWScopeTreeMouseAdapter m_scopeTreeMouseAdapter = null;

	// ActionListener list
	private EventListenerList m_listenerList = null;

	/**
	 * Constructor
	 */
	public VWTaskScopePane()
	{
		super();
		setDoubleBuffered(true);

		// Falls back to 0x0 when the resource string cannot be parsed as a dimension.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.ScopeViewPaneDim);
		if (dim == null)
			dim = new Dimension(0, 0);
		
		// set the viewport size
		setSize(dim.width, dim.height);
		
		// create empty event listener list 
		m_listenerList = new EventListenerList();

		// show scroll bars only as needed
		setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		setMinimumSize(new Dimension(0, 0));
		
		dim = VWStringUtils.stringToDimension(VWResource.ScopeViewPanePrefDim);
		// Default preferred size when the resource string is missing or invalid.
		if (dim == null)
			dim = new Dimension(200, 700);
		setPreferredSize(dim);
	}

	/**
	 * The initializor sets the ui after the scope tree is built
	 */
	public void init(TreeModel treeModel, Container parentContainer, Frame parentFrame)
	{
		m_parentContainer = parentContainer;
		m_parentFrame = parentFrame;
		// The model's root must be a VWTaskRootNode, or this cast throws ClassCastException.
		m_root = (VWTaskRootNode)treeModel.getRoot();

		m_scopeTree = new VWTaskScopeTree(treeModel, this);
		// Single selection keeps exactly one node as the focus node.
		m_scopeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_scopeTree.addTreeSelectionListener(this);
		m_scopeTree.setCellRenderer(new VWTaskTreeCellRender(this));

		// create the mouse listeners and add them to the tree
		m_scopeTreeMouseAdapter = new VWScopeTreeMouseAdapter(m_scopeTree);
		m_scopeTree.addMouseListener(m_scopeTreeMouseAdapter);

		// set listener on tree to listen for node removal events
		treeModel.addTreeModelListener(this);

		// expand the tree to the root node
		expandScopeTree(m_root);

		// set the ui for the scope tree
		getViewport().add(m_scopeTree);
	}
	
	/**
	 * Returns the tree in the scroll pane
	 */
	public JTree getTree()
	{
		return m_scopeTree;
	}
	
	/**
	 * Move the focus up one level in the tree
	 */
	public void moveFocusUp()
	{
		// At the root the parent is null, so the call does nothing.
		if (m_scopeTree.getFocus().getParent() != null)
			setFocus((VWTaskBaseNode)(m_scopeTree.getFocus().getParent()));
	}

	/**
	 * Add an action listener to the listener list
	 */
	public void addActionListener(ActionListener al)
	{
		m_listenerList.add(ActionListener.class, al);
	}

	/**
	 * Removes an action listener to the listener list
	 */
	public void removeActionListener(ActionListener al)
	{
		m_listenerList.remove(ActionListener.class, al);
	}

	//-------------------------------- TreeSelectionListener ----------------------------------

	/**
	 * Makes the newly selected node the focus node of the tree
	 * and gives the tree the application focus.
	 */
	public void valueChanged(TreeSelectionEvent event)
	{
		TreePath path = event.getNewLeadSelectionPath();

		if (path != null)
		{
			// get the node
			VWTaskBaseNode node = (VWTaskBaseNode)path.getLastPathComponent();
			// NOTE: The user only gets the focus when the tree selects it and
			// notifies us with this valueChanged() message
			m_scopeTree.setFocus(node); // sets the application focus
			// A selection always gives the application focus back to the tree; taskContentChanged
			// action 2 is what clears it.
			m_scopeTree.setHasApplicationFocus(true);

			// gotta do this to show the focus when it changes
			m_scopeTree.invalidate();
			m_scopeTree.validate();
			m_scopeTree.repaint();
		}
	}

	//--------------------------- TreeModelListener interface -----------------------------

	/**
	 * This callback is to tell the scope tree if a node has been removed, and if
	 * so then make sure that the tree selects the parent of that node as the new
	 * default selecton.
	 */
	public void treeNodesRemoved(TreeModelEvent event)
	{
		// get the path of the node that was removed
		Object[] path = event.getPath();
		// event.getPath() leads to the parent of the removed children, so its last component is
		// the parent node that gets selected.
		if (path != null)
		{
			// find the parent of the node that was removed
			VWTaskBaseNode parentNode = (VWTaskBaseNode)(new TreePath(path).getLastPathComponent());
			// set the tree focus on that node
			setFocus(parentNode);
		}
	}

	public void treeNodesInserted(TreeModelEvent event)
	{
		// NOP
	}

	public void treeNodesChanged(TreeModelEvent event)
	{
		// NOP
	}

	public void treeStructureChanged(TreeModelEvent event)
	{
		// NOP
	}
	
	// ----------------------- ActionListener interface ---------------------------------
	
	public void actionPerformed(ActionEvent event)
	{
		fireActionEvent(event);
	}

	//--------------------------- VWTaskContentListener interface ------------------------------

	/**
	 * This is for receiving callbacks from windows which display
	 * components of tree nodes when those components are added/removed
	 * from the window container. The node is selected when its component
	 * is added; the tree loses the application focus when it is removed.
	 */
	public void taskContentChanged(VWTaskContentEvent evt)
	{
		VWTaskBaseNode baseNode = evt.getBaseNode();
		
		try
		{
			// Action 1 means a component was added, so its node is selected; action 2 means
			// removed, so the tree drops the application focus.
			if (evt.getAction() == 1)
			{
				setFocus(baseNode);
			}
			else if (evt.getAction() == 2)
			{
				m_scopeTree.setHasApplicationFocus(false);
				m_scopeTree.invalidate();
				m_scopeTree.validate();
				m_scopeTree.repaint();
			}
		}
		catch (Exception ex)
		{
			// Failures are logged only, so a bad event cannot break the window container that sent
			// it.
			VWDebug.logException(ex);
		}
	}

	//--------------------------- Helpers -----------------------------

	/**
	 * Returns whether or not the scope pane has the application focus.
	 */
	protected boolean hasApplicationFocus()
	{
		return m_scopeTree.hasApplicationFocus();
	}

	/**
	 * Returns the node with the scope pane focus.
	 */
	protected VWTaskBaseNode getFocus()
	{
		return m_scopeTree.getFocus();
	}

	/**
	 * Collapses the path from the node to the root node in the tree.
	 */
	protected void collapsePath(VWTaskBaseNode aNode)
	{
		// split the search path from the node to the root node into a tree path
		TreePath treePath = new TreePath(aNode.getPath());
		m_scopeTree.collapsePath(treePath);
	}

	/**
	 * Expands the path from the node to the root node in the tree.
	 */
	protected void expandScopeTree(VWTaskBaseNode aNode, boolean setFocus)
	{
		// split the search path from the node to the root node into a tree path
		TreePath treePath = new TreePath(aNode.getPath());
		// if this boolean is true then set the focus as well
		if (setFocus)
			setFocus(aNode);
		// expand the tree path in the ui
		m_scopeTree.expandPath(treePath);
	}

	/**
	 * Expands the path from the node to the root node in the tree.
	 * The focus is set to the node which will appear selected in the ui.
	 */
	protected void expandScopeTree(VWTaskBaseNode aNode)
	{
		expandScopeTree(aNode, true);
	}

	/**
	 * Sets the scope focus to the specified node.
	 */
	protected void setFocus(VWTaskBaseNode node)
	{
		// split the search path from the node to the root node into a tree path
		TreePath treePath = new TreePath(node.getPath());
		// Selecting fires valueChanged, and that is what really updates the tree's focus node.
		m_scopeTree.setSelectionPath(treePath);
		m_scopeTree.scrollPathToVisible(treePath);
	}
	
	// --------------------------- Event Firing Methods -----------------------------------------
  
	/**
	 * Relays the passed in event to all listeners.
	 * 
	 * @param event The event to relay to listeners.
	 */
	private void fireActionEvent(ActionEvent event)
	{
		// A null event is dropped without reaching any listener.
		if (event == null)
		{
			return;
		}

		Object[] listeners = m_listenerList.getListenerList();
    
		/* Handle events in reverse order from the way they were listed */

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ActionListener.class)
			{
				((ActionListener)listeners[i + 1]).actionPerformed(event);
			}
		}
	}
}
