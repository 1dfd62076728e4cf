/*
 * Renders every node of the manager's navigation tree with this one JLabel. Text and icon come
 * from the node's VWNodeInformation user object, and colours come from the selection state. Icons
 * are loaded once in the constructor, getTreeCellRendererComponent reconfigures the label for each
 * cell, and paint draws the icon and text itself.
 */
package filenet.vw.apps.manager;

import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.base.VWDebug;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class VWTreeCellRenderer extends JLabel implements TreeCellRenderer
{
    // attributes
    private Icon m_workflowIcon = null;
    private Icon m_closedFolderIcon = null;
    private Icon m_openFolderIcon = null;
    private Icon m_userQueueIcon = null;
    private Icon m_workQueueIcon = null;
    private Icon m_MilestonesFolderIcon = null;

    public VWTreeCellRenderer()
    {
	loadIcons();
    }

    /**
     * Returns null when the value or its user object is null. The root always gets the workflow
     * icon, and other nodes get an icon by type; folders show as open while selected, not while
     * expanded. A type outside the four cases keeps whatever icon the label last had, because the
     * same label is reused for every cell.
     */
    public Component getTreeCellRendererComponent( JTree tree, Object value,
	    boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus )
    {
	DefaultMutableTreeNode treeNode = null;
	VWNodeInformation nodeInfo = null;

	treeNode = (DefaultMutableTreeNode)value;
	if( treeNode == null )
	    return null;

	nodeInfo = (VWNodeInformation) treeNode.getUserObject();
	if( nodeInfo == null )
	    return null;

	setText( nodeInfo.getName() );

	if( treeNode.isRoot() ) {
	    setIcon( m_workflowIcon );
	}
	else {
	    // folder, user queue, work queue or milestones folder
	    switch (nodeInfo.getType()) {
		case VWNodeInformation.NODE_TYPE_FOLDER:
		    if( selected )
			setIcon( m_openFolderIcon );
		    else
			setIcon( m_closedFolderIcon );
		    break;
		case VWNodeInformation.NODE_TYPE_USER_QUEUE:
		    setIcon( m_userQueueIcon );
		    break;
		case VWNodeInformation.NODE_TYPE_WORK_QUEUE:
		    setIcon( m_workQueueIcon );
		    break;
		case VWNodeInformation.NODE_TYPE_MILESTONE_TRACKING:
		    setIcon( m_MilestonesFolderIcon );
		    break;
	    }
	}

	setFont( tree.getFont() );

	if( selected ) {
	    setBackground( SystemColor.textHighlight );
	    setForeground( SystemColor.textHighlightText );
	}
	else {
	    setBackground( tree.getBackground() );
	    setForeground( tree.getForeground() );
	}

	return this;
    }

    /**
     * Paints the icon at the top-left, fills only the area to its right with the background
     * colour, then draws the text on the baseline given by the font ascent. For example, a
     * 16-pixel icon with a 4-pixel gap starts the text at x 20.
     */
    public void paint( Graphics g )
    {
	int textStart = 0;
	int textWidth = 0;
	Icon icon = getIcon();

	if( icon != null ) {
	    textStart = getIcon().getIconWidth() + getIconTextGap();
	    getIcon().paintIcon( this, g, 0, 0 );
	}

	textWidth = getSize().width - textStart;
	g.setColor( getBackground() );
	g.fillRect( textStart, 0, textWidth, getSize().height );
	g.setColor( getForeground() );
	g.drawString( getText(), textStart, g.getFontMetrics().getAscent() );
    }

    /**
     * Returns false if any image fails to load, leaving later icons null; the constructor ignores
     * the result.
     */
    private boolean loadIcons()
    {
	try {
	    m_workflowIcon = VWImageLoader.createImageIcon( "workflow.gif" );
	    m_openFolderIcon = VWImageLoader.createImageIcon( "openfolder.gif" );
	    m_closedFolderIcon = VWImageLoader.createImageIcon( "closedfolder.gif" );
	    m_userQueueIcon = VWImageLoader.createImageIcon( "q_user_16.gif" );
	    m_workQueueIcon = VWImageLoader.createImageIcon( "q_work_16.gif" );
	    m_MilestonesFolderIcon = VWImageLoader.createImageIcon( "milestonetracking_16.gif" );
	    return true;
	}
	catch( Exception ex ) {
	    VWDebug.logException(ex);
	    return false;
	}
    }
}
