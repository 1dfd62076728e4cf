package filenet.vw.apps.manager;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.text.Collator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * 	Presents the user with a tree view of folders.  There are two main folders:
 *	the user's folder and Work Queues.  Each of these folders contains queue
 *	folders; the user's folder also contains a milestone folder.
 */
public class VWWorkflowManagerFolderPane extends JPanel
			   implements TreeSelectionListener,
							IVWFolderOpenListener,
							IVWMouseActionListener,
							ActionListener
{
    //*************************************************************************
    //* Member variables
    //*************************************************************************
    // index name
    private static final String DEFAULT_INDEX_NAME = "PWDefaultOrder";

    // tree
    private JTree m_folderTree;

    // tree model
    private DefaultTreeModel m_treeModel;

    // list of Queue selection listeners
    private EventListenerList m_queueListenerList;

    // list of Folder selection listeners
    private EventListenerList m_folderListenerList;

    // list of general event listeners
    private EventListenerList m_actionListenerList;

    // list of milestones selection listeners
    private EventListenerList m_milestonesListenerList;

    // vector of VWNodeInformation objects for the two main folders
    private Vector m_rootFolderNodes;

    // folders
    private Vector m_userQueueFolderNodes;
    private Vector m_workQueueFolderNodes;

    // queue session
    private VWSession m_vwSession;

    private JPopupMenu m_folderPopupMenu;
    private JPopupMenu m_queuePopupMenu;
    private JMenuItem m_refreshFolderMenuItem;
    private JMenuItem m_refreshQueueMenuItem;
    private JMenuItem m_defineQueryMenuItem;

    // folder tree right click position
    private int m_contextX;
    private int m_contextY;

	// collator
	private Collator m_collator;

    // Parent container
	private Container m_parentContainer;

	// user name
	private String m_userName;

	// true when a folder is selected, false for a queue, milestone
	private boolean m_bFolderSelected;

	// currently selected folder - need when refreshing
	private VWNodeInformation m_selectedFolder;

	// true when Query Results dialog is invoked - to suppress selection
	// change event
	private boolean m_performQuery;

    //*************************************************************************
    //* Constructor
    //*
    //* @param vwSession : login session
    //*************************************************************************
    public VWWorkflowManagerFolderPane(VWSession vwSession)
    {
		super();
		m_contextX = 0;
		m_contextY = 0;

		m_vwSession = null;
		m_folderTree = null;
		m_treeModel = null;
		m_queueListenerList = null;
		m_folderListenerList = null;
		m_actionListenerList = null;
		m_milestonesListenerList = null;
		m_rootFolderNodes = null;
		m_userQueueFolderNodes = null;
		m_workQueueFolderNodes = null;
		m_folderPopupMenu = null;
		m_queuePopupMenu = null;
		m_refreshFolderMenuItem = null;
		m_refreshQueueMenuItem = null;
		m_defineQueryMenuItem = null;
		m_collator = null;
		m_parentContainer = null;
		m_userName = null;
		m_bFolderSelected = false;
		m_selectedFolder = null;
		m_performQuery = false;

		DefaultMutableTreeNode parentNode;
		VWNodeInformation nodeInfo;

		m_vwSession = vwSession;

		// LOGON USER
		try
		{
			if ( m_vwSession != null )
			{
				VWParticipant participant;
				VWParticipantItem participantItem;

				participant = m_vwSession.fetchCurrentUserInfo().getNamePx();
				if ( participant != null ){
					participantItem = new VWParticipantItem(participant);
					m_userName = participantItem.getDisplayName();
				}
			}
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		}


		try
		{
		    // If the user lookup fails or gives no participant, a placeholder name is used, so the
		    // user folder always has a label.
		    if ( m_userName == null )
				m_userName = VWResource.s_undefinedUserName;

			// Queue Selection Listeners
			m_queueListenerList = new EventListenerList();

			// Folder Selection Listeners
			m_folderListenerList = new EventListenerList();

			// Action Listeners
			m_actionListenerList = new EventListenerList();

			// Milestones Selection Listeners
			m_milestonesListenerList = new EventListenerList();

			// Collator
			m_collator = Collator.getInstance();

			// Set up tree structure.
			nodeInfo = new VWNodeInformation(VWResource.s_eProcess);
			parentNode = new DefaultMutableTreeNode(nodeInfo);
			m_treeModel = new DefaultTreeModel(parentNode);

			// Create main nodes
			createMainNodes(parentNode);

			// Initialize Queues
			initializeQueues();

			// Create folder tree.
			m_folderTree = new JTree(m_treeModel);
			m_folderTree.setCellRenderer(new VWTreeCellRenderer());
			m_folderTree.addTreeSelectionListener(this);
			// Single selection keeps getLastSelectedPathComponent and getMinSelectionRow
			// unambiguous.
			m_folderTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			// Set layout manager for this panel.
			setLayout(new BorderLayout());

			// Add tree to panel and set scroll bars
			JScrollPane sp = new JScrollPane(m_folderTree);
			add(sp, BorderLayout.CENTER);

			// Create popup menu items
			m_defineQueryMenuItem=new JMenuItem(VWResource.s_defineQuery);
			m_defineQueryMenuItem.addActionListener(this);

			m_refreshFolderMenuItem=new JMenuItem(VWResource.s_refresh);
			m_refreshFolderMenuItem.addActionListener(this);

			m_refreshQueueMenuItem=new JMenuItem(VWResource.s_refresh);
			m_refreshQueueMenuItem.addActionListener(this);

			// Create popup menus
			m_folderPopupMenu=new JPopupMenu();
			m_folderPopupMenu.add(m_refreshFolderMenuItem);

			// Create popup menu
			m_queuePopupMenu=new JPopupMenu();
			m_queuePopupMenu.add(m_defineQueryMenuItem);
			m_queuePopupMenu.addSeparator();
			m_queuePopupMenu.add(m_refreshQueueMenuItem);

			// Add mouse listener
			m_folderTree.addMouseListener(new VWMouseAdapter(this));
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		}
    }



    //*************************************************************************
    //* Select the root node
    //*************************************************************************
    public void selectRoot()
    {
		if ( m_folderTree == null || m_treeModel == null )
			return;

		m_folderTree.setSelectionPath(new TreePath(m_treeModel.getRoot()));
    }


    //*************************************************************************
    //* Refresh the workitems displayed
    //*************************************************************************
	public void refresh()
	{
		// Refresh works only while a folder node is selected; for queue or milestone selections it
		// does nothing. It rebuilds the queues and then re-sends the folder's child list.
		if ( m_bFolderSelected == true )
		{
			initializeQueues();

			VWFolderSelectionEvent folderEvent;
			VWNodeInformation[] folderNodes;

			folderNodes = getFolderChildren(m_selectedFolder);
			folderEvent = new VWFolderSelectionEvent(this, folderNodes);
			fireSelectionChanged(folderEvent);
		}
	}


    //*************************************************************************
    //* Add a Queue Selection Listener
    //*
    //* @param listener : Listener to be invoked when the queue (folder)
    //*					  selection changes
    //*************************************************************************
    public void addQueueSelectionListener(IVWQueueSelectionListener listener)
    {
		// The class object is looked up once and cached in a static field. Its identity is the key
		// EventListenerList uses, so add, remove and fire must all use the same class or listeners
		// will not match.
		m_queueListenerList.add((queueSelectionListenerClass == null) ? (queueSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWQueueSelectionListener")) : queueSelectionListenerClass, listener);
    }


    //*************************************************************************
    //* Remove a Queue Selection Listener
    //*************************************************************************
    public void removeQueueSelectionListener(IVWQueueSelectionListener listener)
    {
		m_queueListenerList.remove((queueSelectionListenerClass == null) ? (queueSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWQueueSelectionListener")) : queueSelectionListenerClass, listener);
    }


    //*************************************************************************
    //* Add a Folder Selection Listener
    //*
    //* @param listener : Folder listener
    //*************************************************************************
    public void addFolderSelectionListener(IVWFolderSelectionListener listener)
    {
		m_folderListenerList.add((folderSelectionListenerClass == null) ? (folderSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWFolderSelectionListener")) : folderSelectionListenerClass, listener);
    }


    //*************************************************************************
    //* Remove a Folder Selection Listener
    //*************************************************************************
    public void removeFolderSelectionListener(IVWFolderSelectionListener listener)
    {
		m_folderListenerList.remove((folderSelectionListenerClass == null) ? (folderSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWFolderSelectionListener")) : folderSelectionListenerClass, listener);
    }



    //*************************************************************************
    //* Add a Milestones Selection Listener
    //*
    //* @param listener : Milestones listener
    //*************************************************************************
    public void addMilestonesSelectionListener(IVWMilestonesSelectionListener listener)
    {
		m_milestonesListenerList.add((milestonesSelectionListenerClass == null) ? (milestonesSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWMilestonesSelectionListener")) : milestonesSelectionListenerClass, listener);
    }



    //*************************************************************************
    //* Remove a Milestones Selection Listener
    //*************************************************************************
    public void removeMilestonesSelectionListener(IVWMilestonesSelectionListener listener)
    {
		m_milestonesListenerList.remove((milestonesSelectionListenerClass == null) ? (milestonesSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWMilestonesSelectionListener")) : milestonesSelectionListenerClass, listener);
    }



    //*************************************************************************
    //* Add a Workflow Manager Action Listener
    //*
    //* @param listener : Action listener
    //*************************************************************************
    public void addWorkflowManagerActionListener(IVWWorkflowManagerActionListener listener)
    {
		m_actionListenerList.add((workflowManagerActionListenerClass == null) ? (workflowManagerActionListenerClass = loadClass("filenet.vw.apps.manager.IVWWorkflowManagerActionListener")) : workflowManagerActionListenerClass, listener);
    }


    //*************************************************************************
    //* Remove a Workflow Manager Action Listener
    //*************************************************************************
    public void removeWorkflowManagerActionListener(IVWWorkflowManagerActionListener listener)
    {
		m_actionListenerList.remove((workflowManagerActionListenerClass == null) ? (workflowManagerActionListenerClass = loadClass("filenet.vw.apps.manager.IVWWorkflowManagerActionListener")) : workflowManagerActionListenerClass, listener);
    }



    //*************************************************************************
    //* Sets the parent container
    //*
    //* @param parentContainer : the parent container
    //*************************************************************************
    public void setParentContainer(Container parentContainer)
    {
		m_parentContainer = parentContainer;
    }



    //*************************************************************************
    //* Initialize queues
    //*************************************************************************
    public void initializeQueues()
    {
		try
		{
			DefaultMutableTreeNode rootNode, node;

			rootNode = (DefaultMutableTreeNode)m_treeModel.getRoot();
			if ( rootNode == null )
				return;

			// Each group of queues is loaded separately, so a failure in one does not stop the
			// other. Failures are collected and reported in a single dialog. When both fail, a
			// combined message is shown without the exception detail.
			Exception userQueueException = null;
			Exception publicQueueException = null;

			// Add User Queues
			node = (DefaultMutableTreeNode)m_treeModel.getChild(rootNode, 0);
			if ( node != null ){
				try{
					addUserQueueFolders(node);
				}
				catch(Exception e){
					userQueueException = e;
				}
			}

			// Add Public Queues
			node = (DefaultMutableTreeNode)m_treeModel.getChild(rootNode, 1);
			if ( node != null ){
				try{
					addWorkQueueFolders(node);
				}
				catch(Exception e){
					publicQueueException = e;
				}
			}

			if ( userQueueException != null )
			{
				if ( publicQueueException != null )
				{
					JOptionPane.showMessageDialog(m_parentContainer,
												  VWResource.s_errorRetrievingUserAndPublicQueues,
												  VWResource.s_errorMessage,
												  JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(m_parentContainer,
												  userQueueException,
												  VWResource.s_errorRetrievingUserQueues,
												  JOptionPane.ERROR_MESSAGE);
				}
			}
			else if ( publicQueueException != null )
			{
				JOptionPane.showMessageDialog(m_parentContainer,
											  publicQueueException,
											  VWResource.s_errorRetrievingPublicQueues,
											  JOptionPane.ERROR_MESSAGE);
			}
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		}
    }



    //*************************************************************************
    //* Get the node information for the selected node
    //*
    //* @return the node information
    //*************************************************************************
    public VWNodeInformation getCurrentNodeInformation()
    {
		try{

			// Get node object - return null if none
			DefaultMutableTreeNode node;
			node = (DefaultMutableTreeNode)m_folderTree.getLastSelectedPathComponent();
			if ( node == null )
				return null;

			// Get node information object - return null if none
			VWNodeInformation nodeInfo;
			nodeInfo = (VWNodeInformation)node.getUserObject();
			if ( nodeInfo == null )
				return null;

			return nodeInfo;
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		    return null;
		}
    }



    //*************************************************************************
    //* Notifies the listeners when the tree selection changes.
    //*************************************************************************
    public void valueChanged(TreeSelectionEvent e)
    {
		try{

			TreePath path = e.getPath();
			if ( path == null )
				return;

			DefaultMutableTreeNode node;
			VWNodeInformation nodeInfo;

			node = (DefaultMutableTreeNode)path.getLastPathComponent();
			if ( node == null )
				return;

			nodeInfo = (VWNodeInformation)node.getUserObject();
			if ( nodeInfo == null )
				return;

			switch(nodeInfo.getType())
			{
				// Node types handled here: NODE_TYPE_FOLDER is a folder, NODE_TYPE_USER_QUEUE is a
				// user queue, NODE_TYPE_WORK_QUEUE is a work queue and NODE_TYPE_MILESTONE_TRACKING
				// is milestones. Both queue types send a queue event; the boolean marks a user queue.
				case VWNodeInformation.NODE_TYPE_FOLDER:
				{
					VWFolderSelectionEvent folderEvent;
					VWNodeInformation[] folderNodes;

					folderNodes = getFolderChildren(nodeInfo);
					folderEvent = new VWFolderSelectionEvent(this, folderNodes);

                    // store the current selected node - we need
                    // refer to it when we refresh
					fireSelectionChanged(folderEvent);
					// m_selectedFolder is set only after listeners are notified. refresh() later
					// rebuilds the event from this folder.
					m_bFolderSelected = true;
					m_selectedFolder = nodeInfo;
					break;
				}
				case VWNodeInformation.NODE_TYPE_USER_QUEUE:
				{
					VWQueueSelectionEvent queueEvent;
					queueEvent = new VWQueueSelectionEvent(this, nodeInfo, true, !m_performQuery);

					fireSelectionChanged(queueEvent);
					m_bFolderSelected = false;
					break;
				}
				case VWNodeInformation.NODE_TYPE_WORK_QUEUE:
				{
					VWQueueSelectionEvent queueEvent;
					queueEvent = new VWQueueSelectionEvent(this, nodeInfo, false, !m_performQuery);
					fireSelectionChanged(queueEvent);
					m_bFolderSelected = false;
					break;
				}
				case VWNodeInformation.NODE_TYPE_MILESTONE_TRACKING:
				{
					VWMilestonesSelectionEvent milestonesEvent;
					milestonesEvent = new VWMilestonesSelectionEvent(this, nodeInfo, !m_performQuery);
					fireSelectionChanged(milestonesEvent);
					m_bFolderSelected = false;
					break;
				}
			}
		}
		catch(Exception exc)
		{
		    VWDebug.logException(exc);
		}
    }



    //*************************************************************************
    //* Select the first child of the specified folder
    //*
    //* @param e : the structure identifying the folder to expand
    //*************************************************************************
    public void folderOpened(VWFolderOpenEvent e)
    {
		// With no selection the minimum selection row is negative, so the top row is used.
		int origMinSelRow=m_folderTree.getMinSelectionRow();
		if ( origMinSelRow < 0 )
			origMinSelRow = 0;

		m_folderTree.expandRow(origMinSelRow);

		// The result of this call is discarded.
		e.getRowIndex();
		int nSelectedRow;

		// Selects the first child of the traversed row
		nSelectedRow=origMinSelRow+e.getRowIndex()+1;

		boolean bExpandedRowOne=false;

		// Special case: when the top node is selected and the target is row 2 while row 1 is
		// expanded, row 2 would be a child of row 1 instead of the second main folder. Row 1 is
		// collapsed so row 2 lands on the second main folder, then it is expanded again
		// afterwards.
		if (origMinSelRow==0 &&
			nSelectedRow==2 &&
			m_folderTree.isExpanded(1)==true)
		{
			bExpandedRowOne=true;
			m_folderTree.collapseRow(1);
		}

		m_folderTree.setSelectionRow(nSelectedRow);

		/* if row 1 was expanded, expand it again */
		if (bExpandedRowOne==true)
			m_folderTree.expandRow(1);
    }



    //*************************************************************************
    //* Creates a unique pop-up menu for each tree row, depending on location
    //* Called by: VWMouseAdapter
    //*************************************************************************
     public void createPopup(MouseEvent e)
     {
		// The click position is stored so actionPerformed can find the row the menu was opened on
		// after the menu closes.
		m_contextX = e.getX();
		m_contextY = e.getY();

		TreePath selPath=m_folderTree.getPathForLocation(e.getX(),e.getY());
		if ( selPath == null )
			return;

		DefaultMutableTreeNode node;
		node = (DefaultMutableTreeNode)selPath.getLastPathComponent();
		if ( node == null )
			return;

		VWNodeInformation nodeInfo;
		nodeInfo = (VWNodeInformation)node.getUserObject();
		if ( nodeInfo == null )
			return;

		switch (nodeInfo.getType())
		{
			// Folders and milestones get the refresh-only menu; both queue types also get Define
			// Query.
			case VWNodeInformation.NODE_TYPE_FOLDER:
			{
				m_folderPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				break;
			}
			case VWNodeInformation.NODE_TYPE_USER_QUEUE:
			{
				m_queuePopupMenu.show(e.getComponent(), e.getX(), e.getY());
				break;
			}
			case VWNodeInformation.NODE_TYPE_WORK_QUEUE:
			{
				m_queuePopupMenu.show(e.getComponent(), e.getX(), e.getY());
				break;
			}
			case VWNodeInformation.NODE_TYPE_MILESTONE_TRACKING:
			{
				m_folderPopupMenu.show(e.getComponent(), e.getX(), e.getY());
				break;
			}
		}
    }



    //*************************************************************************
    //* doubleClickedItem
    //* some action upon a double clicked item.
    //* Called by: VWMouseAdapter
    //*************************************************************************
    public void doubleClickedItem(MouseEvent e)
    {
    }




    //*************************************************************************
    //* actionPerformed
    //*
    //* @param ae : the actionevent
    //*************************************************************************
	public void actionPerformed(ActionEvent ae)
	{
		try{

			// REFRESH
			if ( m_collator.compare(ae.getActionCommand(),VWResource.s_refresh) == 0 )
			{
				// if right-clicked on a main folder, refresh all folders
				if (m_folderTree.getPathForLocation(m_contextX, m_contextY).getPathCount() == 2)
				{
					// refresh all; select the clicked folder and refresh
					// the queues
					m_folderTree.setSelectionRow(m_folderTree.getRowForLocation(m_contextX, m_contextY));
					refresh();
				}
				else
				{
					// check to see if we right-clicked on the selection; if so,
					// refresh the selection and return.  If not, set the selection
					// to what we right-clicked on
					if (m_folderTree.isRowSelected(m_folderTree.getRowForLocation(m_contextX, m_contextY)))
						// refresh the selection
						fireActionEvent(new VWWorkflowManagerActionEvent(this, 3));
					else
						m_folderTree.setSelectionRow(m_folderTree.getRowForLocation(m_contextX, m_contextY));
				}

				return;
			}

			// DEFINE QUERY
			//
			// NOTE: we want to suppress the valueChanged event to prevent
			// the result set from refreshing
			if ( m_collator.compare(ae.getActionCommand(),VWResource.s_defineQuery) == 0 )
			{
				// The flag is passed into queue events as !m_performQuery while the selection
				// changes, so the listeners that get the event do not refresh the result set. It
				// must be cleared afterwards, even though an exception thrown in between would
				// leave it set.
				m_performQuery = true;
				m_folderTree.setSelectionRow(m_folderTree.getRowForLocation(m_contextX, m_contextY));
				fireActionEvent(new VWWorkflowManagerActionEvent(this, 2));
				// make sure we re-enable event processing!
				m_performQuery = false;
				return;
			}
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		}
	}



    //*************************************************************************
    //* Create the main folders
    //*************************************************************************
    private void createMainNodes(DefaultMutableTreeNode parentNode)
    {
		try
		{
			// should only be called once
			if ( m_rootFolderNodes != null )
				return;

			// Put user name folder first.
			VWNodeInformation nodeInfo;
			DefaultMutableTreeNode childNode;

			m_rootFolderNodes = new Vector();

			nodeInfo = new VWNodeInformation(m_userName, VWNodeInformation.NODE_TYPE_FOLDER);
			m_rootFolderNodes.addElement(nodeInfo);
			childNode = new DefaultMutableTreeNode(nodeInfo);
			m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());

			// Add public queues folder.
			nodeInfo = new VWNodeInformation(VWResource.s_workQueues, VWNodeInformation.NODE_TYPE_FOLDER);
			m_rootFolderNodes.addElement(nodeInfo);
			childNode = new DefaultMutableTreeNode(nodeInfo);
			m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		}
    }



    //*************************************************************************
    //* Add user queues to folder pane.
    //*************************************************************************
    private void addUserQueueFolders(DefaultMutableTreeNode parentNode)
    	throws Exception
    {
			try
			{
				VWNodeInformation nodeInfo;
				DefaultMutableTreeNode childNode=null;

				// On a refresh, the cached list and the existing tree children are cleared first.
				// Children are removed from the last one back to the first, so the indices stay
				// valid while removing.
				if ( m_userQueueFolderNodes != null )
				{
					m_userQueueFolderNodes.removeAllElements();
					for ( int i = m_treeModel.getChildCount(parentNode); i > 0; i-- )
					{
						childNode = (DefaultMutableTreeNode)m_treeModel.getChild(parentNode, i-1);
						m_treeModel.removeNodeFromParent(childNode);
					}
				}

		    // BAIL IF NO SESSION
			if ( m_vwSession == null )
				return;


		    // Add queue folders for user.
			m_userQueueFolderNodes = new Vector();

			Vector defaultDisplayFields = new Vector();
			// The fetch argument 32 selects the user's queues and 1 selects work queues. If the
			// result is null, the folder is left empty with no milestone node.
			String[] vwQueueNames = m_vwSession.fetchQueueNames(32);
			if (vwQueueNames == null)
				return;

			VWQuickSort quickSort = new VWQuickSort(vwQueueNames, 0);
			if ( quickSort != null )
				quickSort.sort(0, vwQueueNames.length - 1);

			for (int i=0; i<vwQueueNames.length; i++)
			{
				String defaultIndexName = null;

				// Get the queue name up to the '('.  If there is no '(', then
				// get the entire queue name.
				int nIndex = vwQueueNames[i].indexOf("(");
				if ( nIndex != -1 )
					vwQueueNames[i] = vwQueueNames[i].substring(0, nIndex);

				// Trimming can make two entries share the same name. Only the first one, in sorted
				// order, gets a node.
				boolean bFound = false;

				if ( m_userQueueFolderNodes.isEmpty() == false )
				{
					for ( int s = 0; s < m_userQueueFolderNodes.size(); s++ )
					{
						nodeInfo = (VWNodeInformation)m_userQueueFolderNodes.elementAt(s);
						if ( nodeInfo != null )
						{
						    if ( VWStringUtils.compare(nodeInfo.getName(), vwQueueNames[i]) == 0  )
							{
								bFound = true;
								break;
							}

						}
					}
				}

				// If the queue has been found, we don't want to process it.  We'll continue
				// to the next queue in the list.
				if ( bFound == true )
					continue;

				// One Vector is reused for every queue. Whether each node gets its own copy
				// depends on VWNodeInformation, which is not visible here.
				defaultDisplayFields.removeAllElements();

				VWQueueDefinition queueDefinition;
				queueDefinition = m_vwSession.getQueue(vwQueueNames[i]).fetchQueueDefinition();

				VWIndexDefinition indexes[];
				indexes = queueDefinition.getIndexes();

				VWExposedFieldDefinition vwQueueExposedFields[];
				vwQueueExposedFields = queueDefinition.getFields();

				// Grab Tracker queue specific information ...
		    	if ( VWStringUtils.compare(vwQueueNames[i], "Tracker") == 0 )
		    	{
				    defaultDisplayFields.addElement("F_CreateTime");
		    	}
		    	else
		    	{
					defaultDisplayFields.addElement("F_EnqueueTime");
				}

				if ( queueDefinition.hasFieldName("F_Subject") == true )
				    defaultDisplayFields.addElement("F_Subject");

		    	if ( VWStringUtils.compare(vwQueueNames[i], "Inbox") == 0 )
				    defaultDisplayFields.addElement("F_StepLabel");

 				// add the remaining non-system fields
 				for (int j=0; j<vwQueueExposedFields.length; j++)
				{
					if ( vwQueueExposedFields[j].isSystemField() == false)
					    defaultDisplayFields.addElement(vwQueueExposedFields[j].getName());
				}

 				// get the default index, if any
				for (int k=0; k<indexes.length; k++)
				{
		    		if ( VWStringUtils.compare(indexes[k].getName(), DEFAULT_INDEX_NAME) == 0 )
					{
						defaultIndexName = indexes[k].getName();
					}
				}

				// add the node folder
				nodeInfo = new VWNodeInformation(vwQueueNames[i],
				    								 2,
				    								 defaultIndexName,
						                             defaultDisplayFields,
						                             queueDefinition.hasFieldName("F_Overdue"));

				m_userQueueFolderNodes.addElement(nodeInfo);
				childNode = new DefaultMutableTreeNode(nodeInfo);
				m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
			}

			// add the milestone tracking node
			nodeInfo = new VWNodeInformation(VWResource.s_milestoneTracking, VWNodeInformation.NODE_TYPE_MILESTONE_TRACKING);
			m_userQueueFolderNodes.addElement(nodeInfo);
			childNode = new DefaultMutableTreeNode(nodeInfo);
			m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());

			}
			catch(Exception e)
			{
			    VWDebug.logException(e);
			    // rethrow any exceptions
			    throw e;
			}
    }


    //*************************************************************************
    //* Add work queues to folder pane.
    //*************************************************************************
    private void addWorkQueueFolders(DefaultMutableTreeNode parentNode)
    throws Exception
    {
		try
		{
		 VWNodeInformation nodeInfo;
		 DefaultMutableTreeNode childNode=null;

		 if (m_workQueueFolderNodes != null)
		 {
			 m_workQueueFolderNodes.removeAllElements();
			 for (int i = m_treeModel.getChildCount(parentNode); i > 0; i--)
			 {
			 	 childNode = (DefaultMutableTreeNode)m_treeModel.getChild(parentNode, i-1);
			 	 m_treeModel.removeNodeFromParent(childNode);
			 }
		 }

		 if (m_vwSession == null)
			return;

		 m_workQueueFolderNodes = new Vector();

		 // Add queue folders for public.
		 Vector defaultDisplayFields = new Vector();
		 String[] vwQueueNames = m_vwSession.fetchQueueNames(1);
		 if (vwQueueNames == null)
			return;

	    VWQuickSort quickSort = new VWQuickSort(vwQueueNames, 0);
		if (quickSort != null)
			quickSort.sort(0, vwQueueNames.length - 1);

		for (int i=0; i<vwQueueNames.length; i++)
		{
			String defaultIndexName = null;

			int nIndex = vwQueueNames[i].indexOf("(");

			if (nIndex != -1)
				vwQueueNames[i] = vwQueueNames[i].substring(0, nIndex);

			// get the work queue..
			// exclude the "Conductor" special queue
			if ( VWStringUtils.compare(vwQueueNames[i], "Conductor") == 0 )
			    continue;

			// ... do not allow Connector Queues
			VWQueue connectorQueue = m_vwSession.getQueue( vwQueueNames[i] );
			if (  connectorQueue != null &&
				  connectorQueue.getIsConnectorQueue()  == true )
				continue;

			defaultDisplayFields.removeAllElements();

			VWQueueDefinition queueDefinition;
			queueDefinition = m_vwSession.getQueue(vwQueueNames[i]).fetchQueueDefinition();

			VWIndexDefinition indexes[];
			indexes = queueDefinition.getIndexes();

			VWExposedFieldDefinition vwQueueExposedFields[];
			vwQueueExposedFields = queueDefinition.getFields();

			defaultDisplayFields.addElement("F_EnqueueTime");
			if ( queueDefinition.hasFieldName("F_Subject") == true )
			    defaultDisplayFields.addElement("F_Subject");

			// Unlike user queues, every work queue shows F_StepLabel.
			defaultDisplayFields.addElement("F_StepLabel");

			// add the remaining non-system fields
			for (int j=0; j<vwQueueExposedFields.length; j++)
			{
				if ( vwQueueExposedFields[j].isSystemField() == false)
				{
					    defaultDisplayFields.addElement(vwQueueExposedFields[j].getName());
				}
			}

			// get the default index, if any
			for (int k=0; k<indexes.length; k++)
			{
				if ( VWStringUtils.compare(indexes[k].getName(), DEFAULT_INDEX_NAME) == 0 )
				{
					defaultIndexName = indexes[k].getName();
				}
			}

			// add the node folder
			nodeInfo = new VWNodeInformation(vwQueueNames[i],
											 3,
											 defaultIndexName,
				defaultDisplayFields,
				queueDefinition.hasFieldName("F_Overdue"));
				m_workQueueFolderNodes.addElement(nodeInfo);

				childNode = new DefaultMutableTreeNode(nodeInfo);
				m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
		}
		}
		catch(Exception e)
		{
		    VWDebug.logException(e);
		    // rethrow any exceptions
			throw e;
		}
    }


    //*************************************************************************
    //* Get the children nodes of this folder.
    //*
    //* @param folder : the folder for which to return children
    //*
    //* @return array of VWNodeInformation objects
    //*************************************************************************
    private VWNodeInformation[] getFolderChildren(VWNodeInformation folder)
    {
		// look to see who requests the underlying folders
		if ( m_rootFolderNodes.isEmpty() == true )
			return null;

		// The first root entry maps to the user queue nodes, the second to the work queue nodes,
		// and any other folder (the top node) maps to the two root folders themselves.
		Vector srcFolders = null;

		// Names are compared with ==, so only the same String instance matches; this holds because
		// the root node info objects are the ones stored in m_rootFolderNodes. A different folder
		// with an equal name falls through to the root list.
		if ( folder.getName() == ((VWNodeInformation)m_rootFolderNodes.elementAt(0)).getName() )
			srcFolders = m_userQueueFolderNodes;
		else if ( folder.getName() == ((VWNodeInformation)m_rootFolderNodes.elementAt(1)).getName() )
			srcFolders = m_workQueueFolderNodes;
		else
			srcFolders = m_rootFolderNodes;

		if ( srcFolders == null )
			return null;

		// The copy has one entry per stored node, milestone node included for the user folder. An
		// empty list gives a zero-length array.
		VWNodeInformation[] dstFolders = new VWNodeInformation[srcFolders.size()];

		for ( int i = 0; i < srcFolders.size(); i++ )
			dstFolders[i] = (VWNodeInformation)srcFolders.elementAt(i);

		return dstFolders;
    }



    //*************************************************************************
    //* Fire the selection changed event to the listeners
    //*
    //* @param event : selection changed event
    //*************************************************************************
    private void fireSelectionChanged(VWQueueSelectionEvent event)
    {
		if ( event == null )
			return;

		int i;
		Object[] listeners = m_queueListenerList.getListenerList();

		// EventListenerList stores pairs of class and listener in one array, so the loop steps by
		// 2 from the last pair back to the first. Listeners are therefore notified in reverse
		// order of registration.
		for ( i = listeners.length - 2; i >= 0; i -= 2 )
		{
			if ( listeners[i] == ((queueSelectionListenerClass == null) ? (queueSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWQueueSelectionListener")) : queueSelectionListenerClass))
				((IVWQueueSelectionListener)listeners[i+1]).selectionChanged(event);
		}
    }



    //*************************************************************************
    //* Fire the selection changed event to the listeners
    //*
    //* @param event : selection changed event
    //*************************************************************************
    private void fireSelectionChanged(VWFolderSelectionEvent event)
    {
		if ( event == null )
			return;

		int i;
		Object[] listeners = m_folderListenerList.getListenerList();

		for ( i = listeners.length - 2; i >= 0; i -= 2 )
		{
			if ( listeners[i] == ((folderSelectionListenerClass == null) ? (folderSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWFolderSelectionListener")) : folderSelectionListenerClass))
				((IVWFolderSelectionListener)listeners[i+1]).selectionChanged(event);
		}
    }



    //*************************************************************************
    //* Fire the selection changed event to the listeners
    //*
    //* @param event : selection changed event
    //*************************************************************************
    private void fireSelectionChanged(VWMilestonesSelectionEvent event)
    {
		if ( event == null )
			return;

		int i;
		Object[] listeners = m_milestonesListenerList.getListenerList();

		for ( i = listeners.length - 2; i >= 0; i -= 2 )
		{
			if ( listeners[i] == ((milestonesSelectionListenerClass == null) ? (milestonesSelectionListenerClass = loadClass("filenet.vw.apps.manager.IVWMilestonesSelectionListener")) : milestonesSelectionListenerClass))
				((IVWMilestonesSelectionListener)listeners[i+1]).selectionChanged(event);
		}
    }



    //*************************************************************************
    //* Fire the action event to the listeners
    //*
    //* @param event : general action event
    //*************************************************************************
    private void fireActionEvent(VWWorkflowManagerActionEvent event)
    {
		if ( event == null )
			return;

		int i;
		Object[] listeners = m_actionListenerList.getListenerList();

		for ( i = listeners.length - 2; i >= 0; i -= 2 )
		{
			if ( listeners[i] == ((workflowManagerActionListenerClass == null) ? (workflowManagerActionListenerClass = loadClass("filenet.vw.apps.manager.IVWWorkflowManagerActionListener")) : workflowManagerActionListenerClass))
				((IVWWorkflowManagerActionListener)listeners[i+1]).actionPerformed(event);
		}
    }



    //*************************************************************************
    //* Listener class cache
    //*************************************************************************
    static Class queueSelectionListenerClass;
    static Class folderSelectionListenerClass;
    static Class milestonesSelectionListenerClass;
    static Class workflowManagerActionListenerClass;

    static { queueSelectionListenerClass = null;
		     folderSelectionListenerClass = null;
		     milestonesSelectionListenerClass = null;
		     workflowManagerActionListenerClass = null;
	    }

    static Class loadClass(String s)
    {
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
		    // A missing listener interface is turned into an Error, which the catch(Exception)
		    // blocks around its callers will not catch.
		    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
    }

} // end class
