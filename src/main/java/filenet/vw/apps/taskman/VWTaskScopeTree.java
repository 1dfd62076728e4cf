package filenet.vw.apps.taskman;

import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * class VWTaskScopeTree is an extended JTree holding the task manager nodes
 */
class VWTaskScopeTree extends JTree
	implements ActionListener, DragGestureListener, DragSourceListener, DropTargetListener
{
	/**
	 * Starts as the root in the constructor, so it is never null unless setFocus(null) is called.
	 */
	private VWTaskBaseNode m_focus = null;
	private VWTaskScopePane m_scopePane = null;
	private DragSource	m_dragSource = null;
	private TreePath m_activeDragPath = null;

	// if there is no application focus then there is no selected
	// node which has been selected (the visual appears that all nodes get some of the focus around them)
	private boolean m_bHasApplicationFocus = true;
	
	/**
	 * Constructor
	 */
	public VWTaskScopeTree(TreeModel treeModel, VWTaskScopePane scopeViewPane)
	{
		super(treeModel);

		m_focus = (VWTaskBaseNode)treeModel.getRoot();
		m_scopePane = scopeViewPane;

		m_dragSource = DragSource.getDefaultDragSource();
		// Drag and drop is registered, but every handler below is empty, so nothing is dragged or
		// dropped.
		m_dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
		new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, this);

		// add the tree listener to reselect the focus node when it is
		// clicked while the tree has lost the application focus
		addMouseListener(new VWTaskTreeMouseListener(this));
	}

	public void dragGestureRecognized(DragGestureEvent e)
	{
	}

	public void dragDropEnd(DragSourceDropEvent e)
	{
	}
	
	public void dragEnter(DragSourceDragEvent e)
	{
	}
	
	public void dragExit(DragSourceEvent e)
	{
	}
	
	public void dragOver(DragSourceDragEvent e)
	{
	}

	public void dropActionChanged(DragSourceDragEvent e)
	{
	}

	public void drop(DropTargetDropEvent e)
	{
	}
	
	public void dragEnter(DropTargetDragEvent e)
	{
	}
	
	public void dragExit(DropTargetEvent e)
	{
	}

	public void dragOver(DropTargetDragEvent e)
	{
	}

	public void dropActionChanged(DropTargetDragEvent e)
	{
	}

	/**
	 * Relays action events to the scope pane
	 */
	public void actionPerformed(ActionEvent event)
	{
		m_scopePane.actionPerformed(event);
	}

	/**
	 * Refreshes the ui panel
	 */
	protected void refresh()
	{
		// refresh the ui
		revalidate();
		repaint();
		// updateUI() resets the UI delegate, and that can disturb the selection; the focus path is
		// applied again afterwards.
		updateUI();
	
		// make sure that the focus node is selected in the tree
		setSelectionPath(new TreePath(m_focus.getPath()));
	}

	/**
	 * Sets the focus for the tree 
	 */
	protected void setFocus(VWTaskBaseNode node)
	{
		m_focus = node;
	}

	/**
	 * Gets the focus for the tree 
	 */
	protected VWTaskBaseNode getFocus()
	{
		return m_focus;
	}

	/**
	 * Sets whether the tree has the application focus 
	 */
	protected void setHasApplicationFocus(boolean hasFocus)
	{
		m_bHasApplicationFocus = hasFocus;
	}

	/**
	 * Gets whether the tree has the application focus 
	 */
	protected boolean hasApplicationFocus()
	{
		return m_bHasApplicationFocus;
	}

	/**
	 * A re-click on the focus node does not change the selection, so JTree would fire no event;
	 * this listener fires one itself so focus can be won back.
	 */
	private static class VWTaskTreeMouseListener extends MouseAdapter
	{
		private final VWTaskScopeTree scopeTree;

		private VWTaskTreeMouseListener(VWTaskScopeTree scopeTree)
		{
			this.scopeTree = scopeTree;
		}

		public void mousePressed(MouseEvent e)
		{
			// Computed but not used afterwards.
			int selRow = scopeTree.getRowForLocation(e.getX(), e.getY());
			TreePath selPath = scopeTree.getPathForLocation(e.getX(), e.getY());
			if (selPath != null)
			{
				VWTaskBaseNode nodeClicked = (VWTaskBaseNode)selPath.getLastPathComponent();

				if ((scopeTree.m_bHasApplicationFocus == false) &&
					(nodeClicked == scopeTree.m_focus))
				{
					// Uses the same path for old and new lead, marked as an added path, so
					// valueChanged gets a non-null lead and the focus stays where it is.
					TreeSelectionEvent event = new TreeSelectionEvent(this, selPath, true, selPath, selPath);
					scopeTree.fireValueChanged(event);
				}

			}
		}
	}

}
