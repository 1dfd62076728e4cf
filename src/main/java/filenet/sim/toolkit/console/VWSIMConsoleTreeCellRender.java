/*
 * Renders console tree rows. The default renderer draws the cell first, then the node's name and,
 * when present, its 16 x 16 icon replace the default text and icon.
 */
package filenet.sim.toolkit.console;

import filenet.sim.toolkit.console.scope.VWSIMConsoleScopeTree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a console node with its own 16 x 16 icon and name.
 */
public class VWSIMConsoleTreeCellRender extends DefaultTreeCellRenderer
{
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row,
		boolean hasFocus)
	{
		// In a scope tree whose selection is not active, rows are drawn as unselected even when
		// they are selected.
		if (tree instanceof VWSIMConsoleScopeTree && !((VWSIMConsoleScopeTree) tree).isSelectionActive())
			selected = false;
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (value instanceof VWSIMBaseNode)
		{
			VWSIMBaseNode node = (VWSIMBaseNode) value;
			setText(node.getName());
			// A null icon keeps the leaf or folder icon that DefaultTreeCellRenderer already
			// chose.
			if (node.getIcon16() != null)
				setIcon(node.getIcon16());
		}
		return this;
	}
}
