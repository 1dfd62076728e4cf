package filenet.vw.toolkit.admin.scope;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.VWConfigActionEvent;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigPerformer;
import filenet.vw.toolkit.admin.VWConfigRootNode;
import filenet.vw.toolkit.admin.VWConfigServerNode;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Point;
import java.awt.datatransfer.StringSelection;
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

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This class renders the scope tree of the admin
 * mmc utility. It displays the hierarchical configuration 
 * data and supports drag and drop events.
 */
class VWConfigScopeTree extends JTree implements DragGestureListener, DragSourceListener, DropTargetListener
{
	// Class variables.

	/**
	 * Reference to the currently selected node .
	 */
	private VWConfigBaseNode m_focus = null;
	
	/**
	 * Reference to the performer for this tree.
	 */
	private VWConfigPerformer m_performer = null;	
	
	/**
	 * Reference to the view pane.
	 */
	private VWConfigScopeViewPane m_scopeViewPane = null;

	/**
	 * Reference to the drag source.
	 */
    private DragSource m_dragSource = null;

	// Variables used for drag and drop operations.
    private TreePath m_activeDragPath = null;
	
	/**
	 * Constructor for initializing the tree operation.
	 * @param root The root node to use as seed.
	 */
	public VWConfigScopeTree(VWConfigRootNode root, VWConfigPerformer performer, VWConfigScopeViewPane scopeViewPane)
	{
		// The root starts as the focus, so a drag before any setFocus uses the root as its source.
		// The drag only starts if the root's type is 1, 3 or 5.
		super(root);
		
		m_focus = root;
		m_performer = performer;
		m_scopeViewPane = scopeViewPane;
		m_dragSource = DragSource.getDefaultDragSource();
		// This tree is both drag source and drop target, and only move is offered. Drags therefore
		// start and end in this tree.
		m_dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
		new DropTarget(this, DnDConstants.ACTION_MOVE, this);
	}
		
	/**
	 * This method handles the gesture of starting a drag operation.
	 * @param (DragGestureEvent)e The triggering event.
	 */
	public void dragGestureRecognized(DragGestureEvent e)
	{
		// Only node types 1, 3 and 5 can be dragged.
		int sourceNodeType = m_focus.getType();
		// The dragged node is m_focus, not the row under the gesture point. setFocus must be kept
		// in step with the selection, or the wrong node is moved.
		if (sourceNodeType == 1 || 
			sourceNodeType == 3 ||
			sourceNodeType == 5)
		{
			e.startDrag(DragSource.DefaultMoveDrop, new StringSelection(m_focus.getName()), this);
		}
	}
    	
	/**
	 * This method handles the end drag event of a drag operation.
	 * @param (DragSourceDropEvent)e The triggering event.
	 */
	public void dragDropEnd(DragSourceDropEvent e)
	{
	}

	/**
	 * This method handles the enter event of a drag operation.
	 * @param (DragSourceDragEvent)e The triggering event.
	 */
	public void dragEnter(DragSourceDragEvent e)
	{
	}

	/**
	 * This method handles the exit event of a drag operation.
	 * @param (DragSourceEvent)e The triggering event.
	 */
	public void dragExit(DragSourceEvent e)
	{
	}

	/**
	 * This method handles the over event of a drag operation.
	 * @param (DragSourceDragEvent)e The triggering event.
	 */
	public void dragOver(DragSourceDragEvent e)
	{
	}

	/**
	 * This method handles the action changed event of a drag operation.
	 * @param (DragSourceDragEvent)e The triggering event.
	 */
	public void dropActionChanged(DragSourceDragEvent e)
	{
	}

	/**
	 * This method handles the drop event.
	 * @param (DropTargetDropEvent)e The triggering event.
	 */
	public void drop(DropTargetDropEvent e)
	{
		try
		{
			Point p = e.getLocation();
			// The closest row is used even when the point lies below the last row. Exceptions from
			// the lookup or cast are caught and logged below.
			TreePath path = getClosestPathForLocation(p.x, p.y);
			VWConfigBaseNode targetNode = (VWConfigBaseNode)path.getLastPathComponent();
			
			// Reject invalid drop targets.
			if ((targetNode == m_focus) || 
				(targetNode.getServerID() == m_focus.getServerID()) ||
				(targetNode.getRegionID() != m_focus.getRegionID()))
			{
				e.rejectDrop();
				return;
			}
			
			// Reject drops to/from QF in different services.
			String serviceName = m_focus.getServiceName();
			if (VWStringUtils.compare(serviceName, targetNode.getServiceName()) != 0)
			{
				e.rejectDrop();
				return;
			}
			
			int targetNodeType = targetNode.getType();
			int sourceNodeType = m_focus.getType();
			
			// A drop on a server node (type 20) is redirected to one of its folders, and the type
			// is rewritten so the pair checks below pass. Source 1 goes to the queue folder as 21,
			// source 3 to the roster folder as 23, and source 5 to the queue folder but typed 25.
			if (targetNodeType == 20)
			{
				// A drop on a server node goes to its queue or roster folder.
				if (sourceNodeType == 1)
				{
					targetNode = ((VWConfigServerNode)targetNode).getQueueFolder();
					targetNodeType = 21;
				}
				else if (sourceNodeType == 3)
				{
					targetNode = ((VWConfigServerNode)targetNode).getRosterFolder();
					targetNodeType = 23;
				}
				else if (sourceNodeType == 5)
				{
					targetNode = ((VWConfigServerNode)targetNode).getQueueFolder();
					targetNodeType = 25;
				}
				else
				{
					e.rejectDrop();
					return;
				}
			}
			
			// After redirection the only accepted pairs are 1 to 21, 3 to 23 and 5 to 25.
			if (sourceNodeType == 1 && targetNodeType != 21)
			{
				e.rejectDrop();
				return;
			}
			
			if (sourceNodeType == 3 && targetNodeType != 23)
			{
				e.rejectDrop();
				return;
				}

			if (sourceNodeType == 5 && targetNodeType != 25)
			{
				e.rejectDrop();
				return;
				}


			// The drop is accepted before the move runs. dropComplete(true) is sent whether or not
			// the move succeeds, and only the event and refresh depend on bSuccess.
			e.acceptDrop(DnDConstants.ACTION_MOVE);
			
			boolean bSuccess = false;
			
			// Perform the default operation.
			if (sourceNodeType == 1)
			{
				bSuccess = m_performer.performMoveQueue(m_focus, targetNode);
		}
			else if (sourceNodeType == 3)
			{
				bSuccess = m_performer.performMoveRoster(m_focus, targetNode);
			}
			else if (sourceNodeType == 5)
			{
				bSuccess = m_performer.performMoveQueue(m_focus, targetNode);
			}
		
			// If the operation was successful.
			if (bSuccess)
			{
				// Listeners receive event code 32 with the moved node before the tree is
				// refreshed.
				m_scopeViewPane.fireConfigActionEvent(new VWConfigActionEvent(this, m_focus, 32));
				refresh();
			}
				
			e.dropComplete(true);
		}
		catch( Exception ex )
		{
        	VWDebug.logException(ex);
		}	
	}

	/**
	 * This method handles the enter event.
	 * @param (DropTargetDragEvent)e The triggering event.
	 */
	public void dragEnter(DropTargetDragEvent e)
	{
	}

	/**
	 * This method handles the exit event.
	 * @param (DropTargetEvent)e The triggering event.
	 */
	public void dragExit(DropTargetEvent e)
	{
	}

	/**
	 * This method handles the over event.
	 * @param (DropTargetDragEvent)e The triggering event.
	 */
	public void dragOver(DropTargetDragEvent e)
	{
		// Get possible targets for the drop operation.
		Point p = e.getLocation();
		TreePath path = getClosestPathForLocation(p.x, p.y);
		// dragOver is called repeatedly, so acceptance is recomputed only when the pointer reaches
		// a different row. While it stays on the same row, the earlier decision stands.
		if (path != m_activeDragPath)
		{
			m_activeDragPath = path;
			
			VWConfigBaseNode targetNode = (VWConfigBaseNode)path.getLastPathComponent();
			int targetNodeType = targetNode.getType();
			int sourceNodeType = m_focus.getType();
						
			// Determine acceptance of drag.
			String serviceName = m_focus.getServiceName();
			
			// Reject drops to/from QF in diff services.
			if (VWStringUtils.compare(serviceName, targetNode.getServiceName()) == 0)
			{
				// If target is on a different server in the same region.
				if ((targetNode.getServerID() != m_focus.getServerID()) &&
					(targetNode.getRegionID() == m_focus.getRegionID()))
				{
					// This mirrors the rules in drop. A server node is accepted for any source
					// type because drop redirects it to a folder.
					if ((targetNodeType == 20) ||
						(sourceNodeType == 1 && targetNodeType == 21) ||
						(sourceNodeType == 3 && targetNodeType == 23) ||
						(sourceNodeType == 5 && targetNodeType == 25))
					{
						e.acceptDrag(DnDConstants.ACTION_MOVE);
					}
					else
					{
						e.rejectDrag();
					}		
				}
				else
				{
					e.rejectDrag();
				}
			}
			else
			{
				e.rejectDrag();
			}		
		}
	}

	/**
	 * This method handles the action changed event.
	 * @param (DropTargetDragEvent)e The triggering event.
	 */
	public void dropActionChanged(DropTargetDragEvent e)
	{
	}
	
	/**
	 * This method triggers a refresh of the tree and forces the node
	 * that has focus to remain selected.
	 */
	protected void refresh()
	{
		revalidate();
		repaint();		
		updateUI();
		// The focus is reselected after updateUI, using the path from the node's current position,
		// so a moved node stays selected.
		setSelectionPath(new TreePath(m_focus.getPath()));
	}

	/**
	 * This method sets a new focus for the tree.
	 * @param node The new node that has focus. 
	 */
	protected void setFocus(VWConfigBaseNode node)
	{
		// Both drag and drop use this node as the source, so it must match the node the user
		// selected.
		m_focus = node;
	}

	/**
	 * This method clears references and removes any subcomponents
	 * in anticipation of garbage collection.
	 */
	protected void releaseResources()
	{
		// After release, m_focus is null. A later drag gesture or dragOver then throws, and only
		// drop catches and logs its exceptions.
		m_focus = null;
		m_performer = null;
		m_scopeViewPane = null;
	
		removeAll();
	}
}
