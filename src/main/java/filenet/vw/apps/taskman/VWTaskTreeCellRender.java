package filenet.vw.apps.taskman;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer for the tree in VWTaskScopePane. This cell renderer always assumes that the
 * rendered nodes are VWTaskBaseNode instances.
 */
public class VWTaskTreeCellRender extends DefaultTreeCellRenderer
{
    private VWTaskScopePane m_scopePane = null;

    public VWTaskTreeCellRender(VWTaskScopePane scopePane)
    {
        // In order to paint the background color over the component, set
        // opaque true
        setOpaque(true);
        // The scope pane supplies the focused node and whether the application has focus; the
        // highlight below depends on both.
        m_scopePane = scopePane;

        // Same font as a default JLabel
        Font defaultFont = new JLabel().getFont();
        // The font is copied into a new object, so the renderer's font does not share the default
        // JLabel's font object.
        setFont(new Font(defaultFont.getName(), defaultFont.getStyle(), defaultFont.getSize()));
    }

    /**
     * The only method from the superclass that we override.
     * 
     * @param tree
     *            [I] - Tree.
     * @param value
     *            [I] - Value to render.
     * @param isSelected
     *            [I] - boolean.
     * @param isExpanded
     *            [I] - boolean.
     * @param isLeaf
     *            [I] - boolean.
     * @param isHasFocus
     *            [I] - boolean.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
            boolean isSelected, boolean isExpanded, boolean isLeaf, int row, boolean isHasFocus)
    {
        // Call superclass with same method signature
        Component c = super.getTreeCellRendererComponent(tree, value, isSelected, isExpanded,
                isLeaf, row, isHasFocus);

        JLabel label = null;
        if (c instanceof JLabel)
            label = (JLabel) c;
        else
            label = new JLabel();
        // Every value must be a VWTaskBaseNode; anything else throws a ClassCastException.
        VWTaskBaseNode bNode = (VWTaskBaseNode) value;

        // Icons
        switch (bNode.getType())
        {
            // Type 1 uses the folder icons; every other type uses the node's own icon.
            case 1:
                // Folder node: open icon when selected, closed otherwise
                if (isSelected)
                    label.setIcon(VWTaskFolderNode.nodeIconOpen16);
                else
                    label.setIcon(VWTaskFolderNode.nodeIconClosed16);
                break;
            default:
                label.setIcon(bNode.getIcon16());
                break;
        }

        // Node Name
        label.setText(bNode.getName());

        // Highlight the focused node
        if (bNode == m_scopePane.getFocus())
        {
            if (m_scopePane.hasApplicationFocus())
            {
                label.setBackground(SystemColor.textHighlight);
                label.setForeground(SystemColor.textHighlightText);
            }
            else
            {
                // selected, but not focused
                label.setBackground(Color.lightGray);
                label.setForeground(tree.getForeground());
            }
        }
        else
        {
            // not selected
            label.setBackground(tree.getBackground());
            label.setForeground(tree.getForeground());
        }

        return label;
    }
}
