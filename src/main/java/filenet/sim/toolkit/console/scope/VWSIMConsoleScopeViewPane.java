package filenet.sim.toolkit.console.scope;

import filenet.sim.toolkit.console.IVWSIMConsoleActionListener;
import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleActionEvent;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.VWSIMConsoleRootNode;
import filenet.sim.toolkit.console.VWSIMConsoleTreeCellRender;
import filenet.sim.toolkit.console.VWSIMFolderNode;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Keeps m_focus, the node the console works on, in step with the tree selection and tells
 * registered listeners when it changes.
 */
public class VWSIMConsoleScopeViewPane extends JScrollPane implements TreeSelectionListener, ActionListener, IVWSIMConsoleActionListener
{
	// members
	private Container								m_parentContainer = null;
	private Frame										m_parentFrame = null;
	private VWSIMConsoleScopeTree 	m_scopeTree = null;
	private VWSIMScopeTreeMouseAdapter m_scopeTreeMouseAdapter = null;
	private VWSIMBaseNode						m_focus = null;
	private EventListenerList				m_listenerList = null;
	private VWSIMConsolePerformer		m_performer = null;
	private	VWSIMConsoleRootNode			m_root = null;
	private VWSIMConsoleTreeCellRender m_treeCellRender = null;
	/**
	 * While false, selection changes made by this class update the focus without firing a focus
	 * change event back to listeners.
	 */
	private boolean									m_fireFocusChangeEvent = true;

	public VWSIMConsoleScopeViewPane() {

		setDoubleBuffered(true);

		// set default size
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.ScopeViewPaneDim);
		// With no resource value the initial size is 0 by 0 and the layout decides the real size.
		if(dim == null) dim = new Dimension(0, 0);
		setSize(dim.width, dim.height);

		// event listener list
		m_listenerList = new EventListenerList();

		// scroll bars
		setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);

		// minimum size
		setMinimumSize(new Dimension(0, 0));

		// preferred size dimensions
		dim = VWStringUtils.stringToDimension(VWSIMResource.ScopeViewPanePrefDim);
		// Preferred size falls back to 200 by 700 when the resource string yields no dimension.
		if(dim == null) dim = new Dimension(200, 700);
		setPreferredSize(dim);
	}

	// initialize for use
	public void init(VWSIMConsoleRootNode consoleRoot, Container parentContainer, Frame parentFrame, VWSIMConsolePerformer performer)
	{
		// parents
		m_parentContainer = parentContainer;
		m_parentFrame = parentFrame;

		// scope views
		m_root = consoleRoot;
		// Focus starts on the root, matching the mouse adapter, which reads the model root as its
		// first focus.
		m_focus = m_root;
		m_performer = performer;

		m_scopeTree = new VWSIMConsoleScopeTree(m_root, m_performer, this);
		// Single selection keeps the lead selection path and the focus the same node.
		m_scopeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_scopeTree.addTreeSelectionListener(this);
		ToolTipManager.sharedInstance().registerComponent(m_scopeTree);

		// tree cell render
		m_treeCellRender = new VWSIMConsoleTreeCellRender();
		m_scopeTree.setCellRenderer(m_treeCellRender);

		// selection listeners
		m_scopeTreeMouseAdapter = new VWSIMScopeTreeMouseAdapter(this, m_scopeTree);
		m_scopeTree.addMouseListener(m_scopeTreeMouseAdapter);

		// add scope tree to viewport
		getViewport().add(m_scopeTree);
	}

	public void addConsoleActionListener(IVWSIMConsoleActionListener cal)
	{
												m_listenerList.add(IVWSIMConsoleActionListener.class, cal);
	}

	/**
	 * Each helper below turns events off around its tree call, so a programmatic selection does
	 * not echo as a user focus change; the flag is set back to true afterwards, not to its earlier
	 * value.
	 */
	private void collapsePath(VWSIMBaseNode aNode)
	{
		// disable focus change event
		m_fireFocusChangeEvent = false;

		// collapse path
		TreePath treePath = new TreePath(aNode.getPath());
		m_scopeTree.collapsePath(treePath);

		// enable focus change event
		m_fireFocusChangeEvent = true;
	}

	private void setSelectedPath(VWSIMBaseNode aNode)
	{
		// disable focus change event
		m_fireFocusChangeEvent = false;

		// set selected path
		TreePath treePath = new TreePath(aNode.getPath());
		m_scopeTree.setSelectionPath(treePath);

		// enable focus change event
		m_fireFocusChangeEvent = true;
	}

	private void expandScopeTree(VWSIMBaseNode aNode)
	{
		// disable focus change event
		m_fireFocusChangeEvent = false;

		// set and expand path
		TreePath treePath = new TreePath(aNode.getPath());
		m_scopeTree.setSelectionPath(treePath);
		m_scopeTree.expandPath(treePath);

		// enable focus change event
		m_fireFocusChangeEvent = true;
	}

// ===== ACTIONS
	// this is part of the implementation of the TreeSelectionListener interface.
	// this method is activated when the user selects an item in the scope tree.
	public void valueChanged(TreeSelectionEvent event)
	{
		TreePath 		selPath = null;
		Object			obj = null;
		VWSIMBaseNode baseNode = null;

		// get the node user selected
		selPath = event.getNewLeadSelectionPath();

		if(null == selPath)
			return;

		// Assumes every tree node is a VWSIMBaseNode; any other node type throws a
		// ClassCastException here.
		baseNode = (VWSIMBaseNode) selPath.getLastPathComponent();

		if(baseNode == null)
			return;

		// set focus
		setFocus(baseNode);

		// fire focus change event
		if(m_fireFocusChangeEvent == true)
			fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 48));
	}

	// this method handles the commands of the context menu and the mouse adapter
	public void actionPerformed(ActionEvent event)
	{
		String actionCMD = event.getActionCommand();

		try {
			// help?
			if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_HELP) == 0) {
				m_performer.performHelp(m_focus);
			}
			else if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_MAP_FOLDER) == 0) {
				if(m_performer.performMapCeFolder(m_focus)) {
					// refresh the scope tree
					m_scopeTree.refresh();

					// inform the listeners
					fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 32));
				}
			}
			else if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_REFRESH) == 0) {
				// is this refreshable?
				if(m_focus.isFolderNode()) {
					// cast to folder node
					VWSIMFolderNode aFolderNode = (VWSIMFolderNode) m_focus;

					// force refresh
					aFolderNode.getSubFolders(true);
					aFolderNode.refreshSubFolderContents();

					// refresh scope tree
					m_scopeTree.refresh();

					// inform the listeners
					fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 32));
				}
			}
			else if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_DISCONNECT_MAP_FOLDER) == 0) {
				// get parent
				VWSIMBaseNode parentNode = (VWSIMBaseNode) m_focus.getParent();

				// disconnect mapped folder from IDM store
				disconnectMappedFolder(m_focus);

				// set focus to parent
				setFocus(parentNode);
				// expandScopeTree turns events off, so the explicit event below is the only
				// notification of the new focus.
				expandScopeTree(m_focus);

				// update UI
				updateUI();

				// inform the listeners about the new focus
				fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 48));
			}
			else if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_SET_FOCUS) == 0) {
				fireConsoleActionEvent(new VWSIMConsoleActionEvent(this, m_focus, 16));
			}
			else if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_PROPERTIES) == 0) {
				m_performer.performProperties(m_focus);
			}
			else if(VWStringUtils.compare(actionCMD, VWSIMConsoleActionCommand.ACMD_PUBLISHED_DATA) == 0) {
				m_performer.publishedData();
			}
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// this is part of the implementation of the IVWSIMConsoleActionListener interface.
	// here a node may be removed, focused, expanded or refreshed in the scope tree.
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt)
	{
		VWSIMBaseNode 	baseNode = evt.getBaseNode();
		evt.getAction();

		try {
			// disconnect mapped folder?
			if(evt.disconnectMappedFolder())
				disconnectMappedFolder(baseNode);

			if(evt.setFocus()) {
				// For NODE_TYPE_SCENARIO and NODE_TYPE_SIMULATION the tree selection is turned off
				// and the focus is left unchanged.
				if((baseNode.getType() == VWSIMBaseNode.NODE_TYPE_SCENARIO) || (baseNode.getType() == VWSIMBaseNode.NODE_TYPE_SIMULATION)) {
					// disable scope tree selections
					m_scopeTree.setSelectionActive(false);
					updateUI();
				}
				else {
					// set focus to baseNode
					m_fireFocusChangeEvent = false;
					setFocus(baseNode);

					// sync tree selection and focus
					m_scopeTree.setSelectionActive(true);
					expandScopeTree(m_focus);

					// update UI
					updateUI();

					m_fireFocusChangeEvent = true;
				}
			}

			if(evt.expandTree())
				expandScopeTree(m_focus);

			// refresh
			if(evt.refresh() && baseNode.isFolderNode()) {
				// cast to folder node
				VWSIMFolderNode aFolderNode = (VWSIMFolderNode) baseNode;

				// force refresh
				aFolderNode.getSubFolders(true);
				aFolderNode.refreshSubFolderContents();

				// refresh scope tree
				m_fireFocusChangeEvent = false;
				m_scopeTree.refresh();
				m_fireFocusChangeEvent = true;
			}

		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
		finally {
			// reset focus change event flag in case it has been disabled
			m_fireFocusChangeEvent = true;
		}
	}

// ===== HELPERS
	public void disconnectMappedFolder(VWSIMBaseNode mappedFolder)
	{
		// has to be a mapped folder
		if(mappedFolder.getType() != VWSIMBaseNode.NODE_TYPE_TOP_FOLDER)
			return;

		// remove folder user object
		m_root.deleteMappedFolder(mappedFolder.getIdmItem());

		// disconnect from tree and update
		m_fireFocusChangeEvent = false;
		mappedFolder.removeFromParent();
		m_scopeTree.updateUI();
		m_fireFocusChangeEvent = true;
	}

	/**
	 * A null event is ignored.
	 */
	protected void fireConsoleActionEvent(VWSIMConsoleActionEvent evt)
	{
		if(evt == null)
			return;

		// guaranteed to return a list of
    // the listeners registered by the class of the event argument.
    Object[] listeners = m_listenerList.getListenerList();

    // process listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==IVWSIMConsoleActionListener.class) {
      	((IVWSIMConsoleActionListener)listeners[i+1]).consoleActionPerformed(evt);
      }
    }
	}

	protected VWSIMBaseNode getFocus()
	{
		return m_focus;
	}

	/**
	 * The tree and the mouse adapter each keep their own copy of the focus, so every focus change
	 * must go through here to keep the three in step.
	 */
	private void setFocus(VWSIMBaseNode focus)
	{
		// keep track of the focus
		m_focus = focus;
		m_scopeTree.setFocus(m_focus);
		m_scopeTreeMouseAdapter.setFocus(m_focus);
	}

	/**
	 * After this call the pane cannot be used again; m_scopeTree and m_listenerList are null.
	 */
	protected void releaseResources()
	{
		//  parents
		m_parentContainer = null;
		m_parentFrame = null;

		// tree cell render
		if(m_treeCellRender != null)
		{ m_treeCellRender.removeAll();
			m_treeCellRender = null;
		}

		// scope tree
		if(m_scopeTree != null)
		{ m_scopeTree.releaseResources();
			m_scopeTree.removeTreeSelectionListener(this);
			m_scopeTree.setSelectionPath(null);
			m_scopeTree.setCellRenderer(null);
			m_scopeTree.removeAll();
			m_scopeTree = null;
		}

		// adapters
		if(m_scopeTreeMouseAdapter != null)
		{ m_scopeTreeMouseAdapter.releaseResources();
			m_scopeTreeMouseAdapter = null;
		}

		m_focus = null;

		// listeners
		if(m_listenerList != null) {
			Object[] listeners = m_listenerList.getListenerList();

			// remove listeners last to first
			for (int i = listeners.length-2; i>=0; i-=2) {
				m_listenerList.remove(IVWSIMConsoleActionListener.class, (IVWSIMConsoleActionListener) listeners[i+1]);

				// Clears the slots of the array taken from getListenerList.
				listeners[i] = null;
				listeners[i+1] = null;
			}

			m_listenerList = null;
		}

		// miscellaneous
		m_performer = null;
		m_root = null;

		removeAll();
	}
}
