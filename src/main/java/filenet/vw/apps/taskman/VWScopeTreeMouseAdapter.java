/*
 * Mouse listener for the task scope tree. On a press it selects the row under the cursor. When an
 * event is the platform's popup trigger, it builds a VWTaskContextMenu for the node under the
 * point and shows that menu there.
 */
package filenet.vw.apps.taskman;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Mouse adapter class for the scope tree.
 */
class VWScopeTreeMouseAdapter extends MouseAdapter
{
	/** VWTaskScopeTree object */
	private VWTaskScopeTree m_scopeTree = null;

	/**
	 * Constructor
	 * @param scopeTree VWTaskScopeTree object.
	 */
	public VWScopeTreeMouseAdapter(VWTaskScopeTree scopeTree)
	{
		m_scopeTree = scopeTree;
	}

	/**
	 * Selection is set before the popup check, so the menu acts on the row just clicked. A point
	 * outside every row gives -1, which clears the selection.
	 */
	public void mousePressed(MouseEvent evt)
	{
		int selRow = m_scopeTree.getRowForLocation(evt.getX(), evt.getY());
		m_scopeTree.setSelectionRow(selRow);
		if(evt.isPopupTrigger())
		{
			// create popup menu
			createPopUp(evt);
		}
	}

	/**
	 * Press, release and click are all checked because the event that carries the popup trigger
	 * differs by platform.
	 */
	public void mouseReleased(MouseEvent evt)
	{
		if(evt.isPopupTrigger())
		{
			// create popup menu
			createPopUp(evt);
		}
	}

	public void mouseClicked(MouseEvent evt)
	{
		if(evt.isPopupTrigger())
		{
			// create popup menu
			createPopUp(evt);
		}
	}
	
	private void createPopUp(MouseEvent evt)
	{
		VWTaskContextMenu contextMenu = null;
		VWTaskBaseNode taskNode = null;

		TreePath selPath = m_scopeTree.getPathForLocation(evt.getX(), evt.getY());
		// Clicks outside any node show no menu.
		if (selPath == null)
			return;
		taskNode = (VWTaskBaseNode)selPath.getLastPathComponent();
		
		Object obj = evt.getSource();
		Point p = evt.getPoint();
		contextMenu = new VWTaskContextMenu(taskNode, m_scopeTree);
		// The event source is cast to JTree, so this adapter only works when attached to a tree.
		contextMenu.show((JTree)obj, p.x, p.y);
	}
}
