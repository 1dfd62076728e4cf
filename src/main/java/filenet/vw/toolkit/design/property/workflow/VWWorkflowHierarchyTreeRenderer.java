/*
 * Draws every tree row as one reused opaque label, so the background colors set here show. Nodes
 * of VWWorkflowClassTreeNode get the workflow icon and their name. Any other
 * DefaultMutableTreeNode gets the root icon and its toString. The label takes the system highlight
 * colors when a row is selected and the tree's own colors otherwise.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.toolkit.design.property.images.VWImageLoader;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * Implements cell renderer for the tree.
 */
@SuppressWarnings("serial")
class VWWorkflowHierarchyTreeRenderer extends JLabel implements TreeCellRenderer
{
	private ImageIcon m_rootIcon = null;
	private ImageIcon m_workflowIcon = null;
	
	public VWWorkflowHierarchyTreeRenderer()
	{
		super();

		setOpaque(true);
		
		m_rootIcon = VWImageLoader.createImageIcon("pe.gif");
		m_workflowIcon = VWImageLoader.createImageIcon("workflow.gif");
	}
	
	public Component getTreeCellRendererComponent(JTree tree,
													  Object value,
													  boolean bSelected,
													  boolean bExpanded,
													  boolean bLeaf,
													  int row,
													  boolean bHasFocus)
	{
		// For a null value, the label comes back with whatever icon, text and colors the previous
		// row left.
		if (value != null)
		{
			// This check must come before the DefaultMutableTreeNode one, because
			// VWWorkflowClassTreeNode extends that class.
			if (value instanceof VWWorkflowClassTreeNode)
			{
				VWWorkflowClassTreeNode wfNode = (VWWorkflowClassTreeNode)value;
				
				setIcon(m_workflowIcon);
				setText(wfNode.getName());
			}
			else if (value instanceof DefaultMutableTreeNode)
			{
				// The empty placeholder child added by VWWorkflowClassTreeNode also takes this
				// branch.
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
				
				setIcon(m_rootIcon);
				setText(node.toString());
			}
			
	    	if (bSelected)
	    	{
    			setBackground(SystemColor.textHighlight);
    			setForeground(SystemColor.textHighlightText);
	    	}
	    	else
	    	{
    			setBackground(tree.getBackground());
    			setForeground(tree.getForeground());
	    	}
		}
		
		return this;
	}
}
