package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This dialog displays the process engine workflows hierarchy for the user to
 * select from.
 */
public class VWSelectBaseWorkflowDialog extends VWModalDialog implements IVWDialogButtonsActionListener, TreeSelectionListener, TreeExpansionListener
{
	/////////////////////////////////////////////////////////////////////////////
	// Static Members
	/////////////////////////////////////////////////////////////////////////////

	private final static String WORKOBJECT_EX = "WorkObjectEx";
	/**
	 * WorkObject is only used to stop the parent walk; unlike WorkObjectEx it never gets a node of
	 * its own in the tree.
	 */
	private final static String WORKOBJECT = "WorkObject";

	/////////////////////////////////////////////////////////////////////////////
	// Private Members
	/////////////////////////////////////////////////////////////////////////////

	// The work class tree.
	private JTree m_workClassTree = null;

	// The work class tree model.
	private DefaultTreeModel m_treeModel = null;

	// The base workflow class name field.
	private JTextField m_workClassNameTextField = null;

	// The base workflow subject field.
	private JTextField m_workClassSubjectTextField = null;

	// The base workflow class description field.
	private JTextArea m_workClassDescriptionTextArea = null;

	// The split pane that contains the tree and properties.
	private JSplitPane m_splitPane = null;

	// The OK and Cancel buttons.
	private VWDialogButtons m_dialogButtons = null;

	// The authoring data object.
	private VWAuthPropertyData m_authPropertyData = null;

	// The dialog result (2 = cancel).
	private int m_result = 2;

	// The flag that determines if this is the first time this dialog is being
	// painted. If so we need to force the splitter to the 50% mark.
	private boolean m_bFirstTime = true;

	// The flag that indicates the dialog is for browsing only.
	private boolean m_bBrowseOnly = false;

	/////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * This is the constructor for the VWSelectBaseWorkflowDialog class.
	 * 
	 * @param authPropertyData
	 *            The authoring data object for this editor instance.
	 * @param baseWorkflowClassName
	 *            The name of the base workflow to display.
	 */
	public VWSelectBaseWorkflowDialog(VWAuthPropertyData authPropertyData, String baseWorkflowClassName)
	{
		// Delegates with browsing turned off, so the dialog shows its normal button set.
		this(authPropertyData, baseWorkflowClassName, false);
	}

	/**
	 * This is the constructor for the VWSelectBaseWorkflowDialog class.
	 * 
	 * @param authPropertyData
	 *            The authoring data object for this editor instance.
	 * @param baseWorkflowClassName
	 *            The name of the base workflow to display.
	 * @param bBrowseOnly
	 *            The flag that indicates the dialog is for browsing only.
	 */
	public VWSelectBaseWorkflowDialog(VWAuthPropertyData authPropertyData, String baseWorkflowClassName, boolean bBrowseOnly)
	{
		// The authoring data must not be null; it supplies the parent container here and the
		// session used for every workflow lookup.
		super(authPropertyData.getMainContainer());

		m_authPropertyData = authPropertyData;
		m_bBrowseOnly = bBrowseOnly;

		initializeLayout();
		// The layout has to exist before this call, because selection expands nodes in the tree
		// model and fills the property fields built by initializeLayout.
		selectWorkClass(baseWorkflowClassName);
	}

	/**
	 * Gets the dialog result.
	 * 
	 * @return The dialog result.
	 */
	public int getResult()
	{
		// Stays 2 (cancel) unless OK was pressed, including when the dialog is closed some other
		// way.
		return m_result;
	}

	/**
	 * Gets the base workflow class name.
	 * 
	 * @return The base workflow class name.
	 */
	public String getBaseWorkflowClassName()
	{
		// The name field is filled only by tree selection, so this returns the selected class
		// name, or an empty or null text when nothing valid is selected.
		return m_workClassNameTextField.getText();
	}

	/**
	 * Paints the dialogs contents.
	 * 
	 * @param g
	 *            The graphics context to paint on.
	 */
	public void paint(Graphics g)
	{
		// Paint the panel.
		super.paint(g);

		// Check if this is the first time we are painting.
		if (m_bFirstTime)
		{
			// Set the first time to false.
			m_bFirstTime = false;

			// Check if the split pane is valid.
			if (m_splitPane != null)
			{
				// Set the splitter dividing the panes at 50%.
				m_splitPane.setDividerLocation(0.5);
			}
		}
	}

	/**
	 * Handles dialog button action events indicating that a button has been
	 * pressed.
	 * 
	 * @param ev
	 *            The dialog button action event.
	 */
	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent ev)
	{
		// Save the event id.
		int nId = ev.getID();

		// Switch on the event id.
		switch (nId)
		{
		// OK and Close both accept the selection; Cancel cancels and Help opens help. Any other id
		// is ignored and leaves the result unchanged.
		case VWDialogButtons.OK:
		case VWDialogButtons.CLOSE:
			performOKAction();
			break;
		case VWDialogButtons.CANCEL:
			performCancelAction();
			break;
		case VWDialogButtons.HELP:
			performHelpAction();
			break;
		default:
			break;
		}
	}

	/**
	 * Fired when a node is selected in a tree.
	 * 
	 * @param evt
	 *            The tree selection event.
	 */
	public void valueChanged(TreeSelectionEvent evt)
	{
		// Exceptions are logged rather than thrown, so a failed lookup cannot break the Swing
		// selection event chain.
		try
		{
			// Get the selection path.
			TreePath treePath = evt.getPath();

			// Check if the selection path is valid.
			if (treePath == null)
			{
				return;
			}

			// Get the selected node in the tree.
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();

			// Check if the selected node is valid.
			if (selectedNode == null)
			{
				return;
			}

			// Check if the selected node is of the correct type.
			if (selectedNode instanceof VWWorkflowClassTreeNode)
			{
				// Handle the node selection action.
				performNodeSelectionAction((VWWorkflowClassTreeNode) selectedNode);
			}
			else
			{
				// Handle the unknown selection action.
				performNodeSelectionAction(null);
			}
		}
		catch (Exception exception)
		{
			// Log the exception.
			VWDebug.logException(exception);
		}
	}

	/**
	 * Fired when a node in a tree is expanded.
	 */
	public void treeExpanded(TreeExpansionEvent evt)
	{
		// Expansion is where children are fetched from the session, so one expansion failure is
		// logged and the tree stays usable.
		try
		{
			// Get the event path.
			TreePath treePath = evt.getPath();

			// Check if the path is valid.
			if (treePath == null)
			{
				return;
			}

			// Get the component of the last path.
			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treePath.getLastPathComponent();

			// Check if the component is valid.
			if (selectedNode == null)
			{
				return;
			}

			// Check if the selected node is of the correct type.
			if (selectedNode instanceof VWWorkflowClassTreeNode)
			{
				// Handle the node expansion action.
				performNodeExpansionAction((VWWorkflowClassTreeNode) selectedNode);
			}
		}
		catch (Exception exception)
		{
			// Log the exception.
			VWDebug.logException(exception);
		}
	}

	/**
	 * Fired when a node in a tree is collapsed.
	 */
	public void treeCollapsed(TreeExpansionEvent evt)
	{
	}

	/////////////////////////////////////////////////////////////////////////////
	// Private Methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Initializes the layout of the dialog's UI elements.
	 */
	private void initializeLayout()
	{
		// Set the dialog title.
		setTitle(VWResource.s_selectBaseWorkflow);

		// Set the size of the dialog.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_selectBaseWorkflowDialogDim);
		// The size resource may fail to parse; 600 by 350 is then used as the default size.
		if (dim != null)
		{
			setSize(dim);
		}
		else
		{
			setSize(600, 350);
		}

		// Set the layout for the content pane.
		getContentPane().setLayout(new BorderLayout());

		// Create/display the selection tree on the left and the properties
		// panel on the right.
		m_splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreePanel(), getPropertiesPanel());
		getContentPane().add(m_splitPane, BorderLayout.CENTER);

		// Create the dialog buttons at the bottom of the dialog.
		m_dialogButtons = new VWDialogButtons(m_bBrowseOnly ? VWDialogButtons.CLOSEHELP : VWDialogButtons.OKCANCELHELP);

		// Disable the OK button until something is selected.
		m_dialogButtons.setButtonEnabled(1, false);

		// Listen for dialog button action events.
		m_dialogButtons.addDialogButtonsActionListener(this);

		// The OK button starts disabled, because until a class node is selected there is no name
		// to return.
		getContentPane().add(m_dialogButtons, BorderLayout.SOUTH);
	}

	/**
	 * Gets the tree panel.
	 * 
	 * @return The tree panel.
	 */
	private JPanel getTreePanel()
	{
		// Create the panel containing the tree.
		JPanel treePanel = new JPanel(new BorderLayout());

		// Create an empty border on the whole panel.
		treePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// If building the tree fails, the panel is returned without a tree and m_workClassTree
		// stays null, which makes selectWorkClass do nothing.
		try
		{
			// Create the root node of the tree.
			DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(VWResource.s_processEngine);

			// Create the tree model.
			m_treeModel = new DefaultTreeModel(rootNode);

			// Create the WorkObjectEx node under the root node. This node will
			// be expanded to locate the node for the passed in class name.
			VWWorkflowClassTreeNode workObjectExNode = createTreeNode(WORKOBJECT_EX);

			// Check if the tree node is valid.
			if (workObjectExNode != null)
			{
				// Insert the node object.
				m_treeModel.insertNodeInto(workObjectExNode, rootNode, 0);
			}

			// Create the tree and add listeners.
			m_workClassTree = new JTree(m_treeModel);
			// Single selection keeps the property fields tied to exactly one class.
			m_workClassTree.setCellRenderer(new VWWorkflowHierarchyTreeRenderer());
			m_workClassTree.addTreeSelectionListener(this);
			m_workClassTree.addTreeExpansionListener(this);
			m_workClassTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			// Add the tree to a scroll pane.
			treePanel.add(new JScrollPane(m_workClassTree), BorderLayout.CENTER);
		}
		catch (Exception exception)
		{
			// Log the exception.
			VWDebug.logException(exception);
		}

		return treePanel;
	}

	/**
	 * Gets the properties panel.
	 * 
	 * @return The properties panel.
	 */
	private JPanel getPropertiesPanel()
	{
		// Create the panel.
		JPanel propertiesPanel = new JPanel(new GridBagLayout());

		try
		{
			// Create an empty border on the whole panel.
			propertiesPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

			// Create the constraints for the components of the panel.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 0.0;
			gridBagConstraints.insets = new Insets(1, 1, 1, 1);

			// Create the name panel.
			VWToolbarBorder toolbarBorder = new VWToolbarBorder(VWResource.s_nameStr);
			JPanel clientPanel = toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

			m_workClassNameTextField = new JTextField();
			m_workClassNameTextField.setEditable(false);
			clientPanel.add(m_workClassNameTextField);

			propertiesPanel.add(toolbarBorder, gridBagConstraints);

			// Create the subject panel.
			gridBagConstraints.gridy++;
			toolbarBorder = new VWToolbarBorder(VWResource.s_subjectStr);
			clientPanel = toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

			m_workClassSubjectTextField = new JTextField();
			m_workClassSubjectTextField.setEditable(false);
			clientPanel.add(m_workClassSubjectTextField);

			propertiesPanel.add(toolbarBorder, gridBagConstraints);

			// Create the description panel.
			gridBagConstraints.gridy++;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weighty = 1.0;
			toolbarBorder = new VWToolbarBorder(VWResource.s_descriptionStr);
			clientPanel = toolbarBorder.getClientPanel();
			clientPanel.setLayout(new BorderLayout());

			m_workClassDescriptionTextArea = new JTextArea();
			m_workClassDescriptionTextArea.setEditable(false);
			clientPanel.add(new JScrollPane(m_workClassDescriptionTextArea));

			propertiesPanel.add(toolbarBorder, gridBagConstraints);
		}
		catch (Exception exception)
		{
			// Log the exception.
			VWDebug.logException(exception);
		}

		return propertiesPanel;
	}

	/**
	 * Select the current work class.
	 */
	private void selectWorkClass(String baseWorkClassName)
	{
		// Check if the tree is valid.
		if (m_workClassTree != null)
		{
			// Save the tree path.
			TreePath treePath = null;

			// Check if this is the top level node.
			if (VWStringUtils.compare(baseWorkClassName, WORKOBJECT_EX) == 0)
			{
				// Get the tree root.
				Object root = m_treeModel.getRoot();

				// Check if the root is valid.
				if ((root != null) && (m_treeModel.getChildCount(root) > 0))
				{
					// Get the first child of the root.
					Object child = m_treeModel.getChild(root, 0);

					// Get the tree path to from the child node to the root.
					TreeNode[] nodePath = m_treeModel.getPathToRoot((TreeNode) child);

					// Get the tree path from the node path.
					treePath = new TreePath(nodePath);
				}
			}
			else
			{
				// Get the parent work class names.
				String[] parentWorkClassNames = fetchParentWorkflowNames(baseWorkClassName);

				// Get the number of parent work classes.
				int nParentWorkClassCount = parentWorkClassNames.length;

				// Check if the parent work class count is valid.
				if (nParentWorkClassCount > 0)
				{
					// Create a vector to hold the nodes.
					Vector nodes = new Vector();

					// Create an array for the nodes and set the initial node
					// to null. This indicates no children have been expanded
					// yet.
					VWWorkflowClassTreeNode[] workClassTreeNodes = null;

					// Create a node.
					VWWorkflowClassTreeNode workClassTreeNode = null;

					// Walk the parent work class name from the top level
					// parent to the bottom.
					for (int i = (nParentWorkClassCount - 1); i >= 0; i--)
					{
						// Get the parent work class name.
						String parentWorkClassName = parentWorkClassNames[i];

						// Check if the parent work class name is WorkObjectEx.
						if (VWStringUtils.compare(parentWorkClassName, WORKOBJECT_EX) == 0)
						{
							// Get the node from the root node.
							workClassTreeNode = (VWWorkflowClassTreeNode) m_treeModel.getChild(m_treeModel.getRoot(), 0);
						}
						else
						{
							// Check if the array is valid.
							if (workClassTreeNodes != null)
							{
								// Get the count of the children under the
								// parent node.
								int nChildrenCount = workClassTreeNodes.length;

								// Check if the children count is valid.
								if (nChildrenCount > 0)
								{
									// Walk the list of children until we find
									// the requested node name.
									for (int j = 0; j < nChildrenCount; j++)
									{
										// Check if the parent name is equal to
										// the name we are looking for.
										if (VWStringUtils.compare(workClassTreeNodes[j].getName(), parentWorkClassName) == 0)
										{
											// Remember the matching node.
											workClassTreeNode = workClassTreeNodes[j];

											// We are done walking the list.
											break;
										}
									}
								}
							}
						}

						// Check if the node object is valid.
						if (workClassTreeNode != null)
						{
							// Add the node to the node vector.
							nodes.addElement(workClassTreeNode);

							// Expand all the children under the node. This will
							// force the reading of the children of the node and
							// an update of the tree layout. The children are
							// returned as the array in the event more nodes
							// need to be expanded.
							workClassTreeNodes = performNodeExpansionAction(workClassTreeNode);
						}
					}

					// Get the number of nodes found.
					int nNodeCount = nodes.size();

					// Check if any nodes were found.
					if (nNodeCount > 0)
					{
						// Create the array of nodes.
						VWWorkflowClassTreeNode[] nodeArray = new VWWorkflowClassTreeNode[nNodeCount];

						// Copy the nodes to the array.
						nodes.copyInto(nodeArray);

						// Clear out the node vector.
						nodes.removeAllElements();
						// From here nodeArray runs from the top-level class down to the requested
						// class, so its last entry is the node to select.
						nodes = null;

						// Get the node path to the very last node.
						TreeNode[] nodePath = m_treeModel.getPathToRoot(nodeArray[nNodeCount - 1]);

						// Get the tree path from the node path.
						treePath = new TreePath(nodePath);
					}
				}
			}

			// Expand the path to the node we want to select.
			m_workClassTree.expandPath(treePath);

			// Tell the tree to make this path visible.
			m_workClassTree.makeVisible(treePath);

			// Select the path in the tree.
			m_workClassTree.setSelectionPath(treePath);
		}
	}

	/**
	 * Performs the action when the OK button is pressed.
	 */
	private void performOKAction()
	{
		// Set the dialog result.
		m_result = 1;

		// Hide the dialog.
		setVisible(false);
	}

	/**
	 * Performs the action when the Cancel button is pressed.
	 */
	private void performCancelAction()
	{
		// Set the dialog result.
		m_result = 2;

		// Hide the dialog.
		setVisible(false);
	}

	/**
	 * Performs the action when the Help button is pressed.
	 */
	private void performHelpAction()
	{
		// Display the help page.
		VWHelp.displayPage("designer/select_base_workflow.htm");
	}

	/**
	 * Performs the action when a node is selected in the workflow class tree.
	 * 
	 * @param selectedNode
	 *            The selected workflow class node.
	 */
	private void performNodeSelectionAction(VWWorkflowClassTreeNode selectedNode)
	{
		// Check if the selected node is valid.
		if (selectedNode != null)
		{
			// Set the name, subject and description.
			m_workClassNameTextField.setText(selectedNode.getName());
			// Subject and description are shown as they are; a null value simply leaves that field
			// empty.
			m_workClassSubjectTextField.setText(selectedNode.getSubject());
			m_workClassDescriptionTextArea.setText(selectedNode.getDescription());

			// Enable or disable the OK button depending on whether there is a
			// name set.
			if (selectedNode.getName() != null)
			{
				// OK is enabled only when the node has a name, so getBaseWorkflowClassName never
				// returns text from a node with no name.
				m_dialogButtons.setButtonEnabled(1, true);
			}
			else
			{
				m_dialogButtons.setButtonEnabled(1, false);
			}
		}
		else
		{
			// Clear the name, subject and description.
			m_workClassNameTextField.setText(null);
			// A non-class node, such as the root, clears the fields so no earlier selection stays
			// behind for OK.
			m_workClassSubjectTextField.setText(null);
			m_workClassDescriptionTextArea.setText(null);

			// Disable the OK button until the selection changes.
			m_dialogButtons.setButtonEnabled(1, false);
		}
	}

	/**
	 * Performs the action when a node is expanded in the workflow class tree.
	 * 
	 * @param parentNode
	 *            The parent node that was expanded.
	 */
	private VWWorkflowClassTreeNode[] performNodeExpansionAction(VWWorkflowClassTreeNode parentNode)
	{
		// The child nodes of the parent node.
		VWWorkflowClassTreeNode[] workflowClasses = null;

		// The vector to contain the child nodes.
		Vector workflowClassesVector = new Vector();

		// Children are fetched once per node. After setHasRetrievedChildren, further expansions
		// return null without going back to the session, so selectWorkClass can descend only
		// through nodes that have not been expanded yet.
		try
		{
			// Check if the parent node is valid.
			if (parentNode != null)
			{
				// Check if the parent has already been expanded.
				if (!parentNode.getHasRetrievedChildren())
				{
					// Display the wait cursor.
					m_authPropertyData.displayWaitCursor();

					// Remove all the children of the parent node.
					parentNode.removeAllChildren();

					// Get the name of the parent node.
					String parentNodeName = parentNode.getName();

					// Fetch the list of child workflow class names.
					String[] childWorkflowClassNames = m_authPropertyData.getVWSession().fetchWorkClassNames(false, parentNodeName);

					// Check if there are any children.
					if ((childWorkflowClassNames != null) && (childWorkflowClassNames.length > 0))
					{
						// Create a qubble sort.
						VWQubbleSort qubbleSort = new VWQubbleSort();

						// Get the child class names and sort them
						// from these we will create the child nodes.
						qubbleSort.sort(childWorkflowClassNames);

						// Walk the list of child workflow class names.
						for (int i = 0; i < childWorkflowClassNames.length; i++)
						{
							// Create the child tree node.
							VWWorkflowClassTreeNode childTreeNode = createTreeNode(childWorkflowClassNames[i]);

							// Check if this is a valid node
							// and is a child of the parent work class.
							if ((childTreeNode != null) && (VWStringUtils.compare(parentNodeName, childTreeNode.getBaseWorkClassName()) == 0))
							{
								// Add the node to the node vector.
								workflowClassesVector.addElement(childTreeNode);

								// Insert the node into the tree model.
								m_treeModel.insertNodeInto(childTreeNode, parentNode, parentNode.getChildCount());
							}
						}
					}

					// Set the flag on the node that the children have already
					// been retrieved.
					parentNode.setHasRetrievedChildren();
				}
			}
		}
		catch (Exception exception)
		{
			// Log the exception.
			VWDebug.logException(exception);
		}
		finally
		{
			// Notify the model that structure of the node
			// has changed. This will update the display.
			m_treeModel.nodeStructureChanged(parentNode);

			// Restore the default cursor.
			m_authPropertyData.restoreDefaultCursor();
		}

		// Check if we have any children.
		if (workflowClassesVector.size() > 0)
		{
			// Create the children array.
			workflowClasses = new VWWorkflowClassTreeNode[workflowClassesVector.size()];

			// Copy the children to the return array.
			workflowClassesVector.copyInto(workflowClasses);

			// Remove all the elements from the vector.
			workflowClassesVector.removeAllElements();
		}

		// Returns null when the node was already expanded, had no matching children, or the fetch
		// failed, so callers must check for null.
		return workflowClasses;
	}

	/**
	 * Create tree node for work class.
	 * 
	 * @param workflowClassName
	 *            The name of the workflow class.
	 */
	private VWWorkflowClassTreeNode createTreeNode(String workflowClassName)
	{
		// Returns null for a null name or a failed signature fetch; callers skip null nodes
		// instead of inserting them.
		try
		{
			// Check if the workflow class name is valid.
			if (workflowClassName != null)
			{
				// Get the workflow signature.
				VWWorkflowSignature workflowSignature = m_authPropertyData.getVWSession().fetchWorkflowSignature(workflowClassName);

				// Create a tree node around the workflow signature.
				return new VWWorkflowClassTreeNode(workflowSignature);
			}
		}
		catch (Exception exception)
		{
			// Log the exception.
			VWDebug.logException(exception);
		}

		// A node is built whatever the signature fetch returned, so the node must cope with a null
		// signature.
		return null;
	}

	/**
	 * Fetches the list of parent workflow class names associated with the
	 * specified workflow class name.
	 * 
	 * @param workflowClassName
	 *            The workflow class name.
	 * @return The list of the parent workflow class names.
	 */
	private String[] fetchParentWorkflowNames(String workflowClassName)
	{
		// The string array to return.
		String[] parentWorkflowNames = null;

		// The vector of names.
		Vector parentWorkflowVector = new Vector();

		// Add the workflow class name.
		parentWorkflowVector.addElement(workflowClassName);

		// Fetch the parent workflow names.
		fetchParentWorkflowNames(workflowClassName, parentWorkflowVector);

		// Check if we have any anything to return.
		int nCount = parentWorkflowVector.size();
		// nCount is always at least 1, because the requested name itself is added first. For a
		// chain C, then B, then WorkObjectEx, the result is {C, B, WorkObjectEx}: the requested
		// class first, the top level last.
		if (nCount > 0)
		{
			// Create the string array.
			parentWorkflowNames = new String[nCount];

			// Copy all the elements to the string array.
			parentWorkflowVector.copyInto(parentWorkflowNames);

			// Remove all the elements.
			parentWorkflowVector.removeAllElements();

			// Clean up the object.
			parentWorkflowVector = null;
		}

		// selectWorkClass reads this array from its last element to its first, walking down from
		// the top level to the requested class.
		return parentWorkflowNames;
	}

	/**
	 * Fetches the list of the parent workflow class names for the specified
	 * workflow class name. The walk stops at WorkObject or WorkObjectEx.
	 * This method is used recursively.
	 * 
	 * @param workflowClassName
	 *            The name of the workflow class.
	 * @param parentWorkflowNames
	 *            The list of parent workflow class names.
	 */
	private void fetchParentWorkflowNames(String workflowClassName, Vector parentWorkflowNames)
	{
		// Check if the workflow class name is valid.
		if ((workflowClassName != null) && (parentWorkflowNames != null))
		{
			// Do not look up the signature of WorkObject or WorkObjectEx; they
			// are always at the top level.
			if ((VWStringUtils.compare(workflowClassName, WORKOBJECT) != 0) && (VWStringUtils.compare(workflowClassName, WORKOBJECT_EX) != 0))
			{
				// A failed lookup ends the chain at the last name found, so the path may stop
				// short of the top level and selection then cannot reach the requested node.
				try
				{
					// Get the workflow signature.
					VWWorkflowSignature workflowSignature = m_authPropertyData.getVWSession().fetchWorkflowSignature(workflowClassName);

					// Check if the workflow signature is valid.
					if (workflowSignature != null)
					{
						// Get the base workflow class name.
						String baseWorkflowClassName = workflowSignature.getBaseWorkClassName();

						// Check if the base workflow class name is valid.
						if (baseWorkflowClassName != null)
						{
							// Add the parent workflow class name to the vector.
							parentWorkflowNames.addElement(baseWorkflowClassName);

							// Recurse to collect the parents above this
							// workflow.
							fetchParentWorkflowNames(baseWorkflowClassName, parentWorkflowNames);
						}
					}
				}
				catch (Exception exception)
				{
					// Log the exception.
					VWDebug.logException(exception);
				}
			}
		}
	}
}
