/*
 * Turns mouse presses on the scope tree into focus commands and context menus for the action
 * listener it was built with. A press on a row selects that row, then sends an ACMD_SET_FOCUS
 * ActionEvent to the listener. When a press or release is the popup trigger, a context menu is
 * built from the type of the focus node. That focus starts at the tree model's root and changes
 * only through setFocus, so the menu follows the focus last pushed in.
 */
package filenet.sim.toolkit.console.scope;

import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsoleActionCommand;
import filenet.sim.toolkit.console.VWSIMConsoleContextMenu;
import filenet.sim.toolkit.console.VWSIMConsoleRootNode;
import filenet.sim.toolkit.console.VWSIMFolderNode;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

class VWSIMScopeTreeMouseAdapter extends MouseAdapter
{
// ===== FIELDS
	private ActionListener 					m_listener = null;
	private VWSIMConsoleScopeTree		m_scopeTree = null;
	private VWSIMBaseNode						m_focus = null;
	private VWSIMConsoleScopeViewPane m_scopeViewPane = null;

	public VWSIMScopeTreeMouseAdapter(ActionListener listener, VWSIMConsoleScopeTree scopeTree) {

		// keep track of action listener, i.e. scope view pane
		m_listener = listener;
		m_scopeTree = scopeTree;
		// Starting at the root gives showContextMenu a node to test before any setFocus call.
		m_focus = (VWSIMBaseNode) m_scopeTree.getModel().getRoot();
	}

	public void mousePressed(MouseEvent evt) {
		// A point off every row gives -1, so selection is skipped, but the popup check below still
		// runs.
		int selRow = m_scopeTree.getRowForLocation(evt.getX(), evt.getY());
		if(selRow >= 0) {
			// synchonize container and focus changes
			m_scopeTree.setSelectionActive(true);

			m_scopeTree.setSelectionRow(selRow);

			// click on path?
      Point p = evt.getPoint();
      if (m_scopeTree.getPathForLocation(p.x, p.y) != null) {
    		// set focus
				ActionEvent ae = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, VWSIMConsoleActionCommand.ACMD_SET_FOCUS);
				m_listener.actionPerformed(ae);
			}
		}
		// Press and release both test for the popup trigger because platforms differ in which
		// event carries it.
		if(evt.isPopupTrigger())
			showContextMenu(evt);
	}

	public void mouseReleased(MouseEvent evt) {
		int menuType = 0;
		VWSIMConsoleContextMenu mi = null;
		if(evt.isPopupTrigger())
			showContextMenu(evt);
	}

	public void mouseClicked(MouseEvent evt)
	{
		if(evt.getClickCount() == 2) {
			// click on path?
      Point p = evt.getPoint();
      if (m_scopeTree.getPathForLocation(p.x, p.y) != null) {
      	m_focus.getType();
			}
		}
	}

	protected void setFocus(VWSIMBaseNode node)
	{
		m_focus = node;
	}

	protected void showContextMenu(MouseEvent evt) {
		VWSIMConsoleContextMenu mi = null;

		// click on path?
	  TreePath selPath = m_scopeTree.getPathForLocation(evt.getX(), evt.getY());
	  if (selPath == null)
	  	return;

	  // Folder nodes get menu kind 2, the root 0 and top folders 1; any other type gets no menu.
	  // Each cast relies on the node type matching its class.
	  switch(m_focus.getType()) {
	    case VWSIMBaseNode.NODE_TYPE_FOLDER:
	      mi = new VWSIMConsoleContextMenu(2, m_listener);
	      mi.setFolderMenus((VWSIMFolderNode) m_focus);
	      break;

	    case VWSIMBaseNode.NODE_TYPE_ROOT:
	      mi = new VWSIMConsoleContextMenu(0, m_listener);
	      mi.setRootMenus((VWSIMConsoleRootNode) m_focus);
	      break;

	    case VWSIMBaseNode.NODE_TYPE_TOP_FOLDER:
	      mi = new VWSIMConsoleContextMenu(1, m_listener);
	      mi.setFolderMenus((VWSIMFolderNode) m_focus);
	    	break;

    	default:
    		break;
	  }

		if(mi != null)
			mi.show(evt.getComponent(), evt.getX(), evt.getY());
	}

	protected void releaseResources()
	{
		m_listener = null;
		m_scopeTree = null;
		m_focus = null;
		m_scopeViewPane = null;
	}
}
