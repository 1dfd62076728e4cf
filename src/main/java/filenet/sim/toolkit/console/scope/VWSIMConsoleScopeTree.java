package filenet.sim.toolkit.console.scope;

import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMConsolePerformer;
import filenet.sim.toolkit.console.VWSIMConsoleRootNode;
import filenet.sim.toolkit.console.VWSIMFolderNode;
import filenet.vw.base.VWDebug;

import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The console's tree of mapped folders. A folder lists its sub folders the first time it is
 * expanded. While the selection is not active (the focus is on a scenario or simulation in the
 * content pane), the selected folder is not highlighted.
 */
public class VWSIMConsoleScopeTree extends JTree implements TreeWillExpandListener
{
	private boolean m_selectionActive = true;

	public VWSIMConsoleScopeTree(VWSIMConsoleRootNode root, VWSIMConsolePerformer performer, VWSIMConsoleScopeViewPane viewPane)
	{
		super(new DefaultTreeModel(root));
		setRootVisible(true);
		setShowsRootHandles(true);
		addTreeWillExpandListener(this);
	}

	public void treeWillExpand(TreeExpansionEvent event)
	{
		Object node = event.getPath().getLastPathComponent();
		// Sub folders load only on the first expansion, before the children are shown.
		// nodeStructureChanged makes the tree read the new children.
		if (node instanceof VWSIMFolderNode && !((VWSIMFolderNode) node).populated())
		{
			((VWSIMFolderNode) node).getSubFolders(false);
			((DefaultTreeModel) getModel()).nodeStructureChanged((VWSIMFolderNode) node);
		}
	}

	public void treeWillCollapse(TreeExpansionEvent event)
	{
	}

	/**
	 * Reloads the tree after its nodes changed, keeping the expanded folders and the selection.
	 */
	public void refresh()
	{
		try
		{
			TreePath selection = getSelectionPath();
			TreePath rootPath = new TreePath(getModel().getRoot());
			// Collected before reload, which collapses everything, so these folders can be
			// expanded again and the selection restored afterwards.
			Enumeration expanded = getExpandedDescendants(rootPath);
			((DefaultTreeModel) getModel()).reload();
			while (expanded != null && expanded.hasMoreElements())
				expandPath((TreePath) expanded.nextElement());
			if (selection != null)
				setSelectionPath(selection);
		}
		catch (Exception ex)
		{
			// On failure the tree stays as far as the restore got.
			VWDebug.logException(ex);
		}
	}

	public void setFocus(VWSIMBaseNode node)
	{
		// A null node leaves the selection unchanged.
		if (node == null)
			return;
		TreePath path = new TreePath(node.getPath());
		setSelectionPath(path);
		scrollPathToVisible(path);
	}

	public void setSelectionActive(boolean active)
	{
		m_selectionActive = active;
		// The repaint makes the renderer redraw the selection in its new state.
		repaint();
	}

	public boolean isSelectionActive()
	{
		return m_selectionActive;
	}

	public void releaseResources()
	{
		removeTreeWillExpandListener(this);
	}
}
