/*
 * Renders each node of the configuration tree with one reused JLabel, taking its text from the
 * node name, its tooltip from the node description and its icon from the node type. Folder types
 * switch between open and closed icons by selection state. renderToExportImpotTree controls
 * whether two node types show their selection-state icon instead of their regular one.
 */
package filenet.vw.toolkit.admin;

import java.awt.Component;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreeCellRenderer;

/*
 * Tree cell render for configuration tree
 */
@SuppressWarnings("serial")
public class VWConfigTreeCellRender extends JLabel implements TreeCellRenderer 
{
	// Public CTOR ***********************************************************************

	// initialization
	public VWConfigTreeCellRender() 
	{
		super();
		// Opaque, so the selection and tree background colours set below are actually painted.
		setOpaque(true);
	}
	
	// Public methods ********************************************************************

	// Return full view tree cell render by default
	public Component getTreeCellRendererComponent(	JTree			tree, 
													Object			value, 
		                                          	boolean			bSelected, 
		                                          	boolean			bExpanded, 
		                                          	boolean			bLeaf, 
		                                          	int				row, 
		                                          	boolean			bHasFocus) 
	{
		// Every value in the tree must be a VWConfigBaseNode, or this cast throws.
		VWConfigBaseNode	bNode = (VWConfigBaseNode)value;
		
		setToolTipText( bNode.getDescription());
		
		int					type = bNode.getType();
  		
		switch ( type )
		{
			// Nodes showing their selection state in the export/import tree
			case 18:
			case 19:
				if ( renderExportImportTree )
				{
					setIcon( bNode.getSelectionIcon());
					break;
				}
				// otherwise fall through to the regular icon

			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 17:
			case 20:
				setIcon( bNode.getIcon16());
				break;
			
			// Folder nodes
			case 16:
			case 21:
			case 22:
			case 23:
			case 24:
			case 25:
				if ( bSelected )
				{	
					// The folder icon follows selection, not expansion, so an expanded but
					// unselected folder shows the closed icon.
					setIcon( VWConfigFolderNode.nodeIconOpen16);	
				}
				else
				{
					setIcon( VWConfigFolderNode.nodeIconClosed16);	
				}
				break;
				
			default:
				// Other types keep the icon from whichever cell this shared label rendered last.
				break;
		}
		
		setText( bNode.getName());

        if ( bSelected ) 
		{
			setBackground( SystemColor.textHighlight);
            setForeground( SystemColor.textHighlightText);
        } 
		else 
		{
            setBackground( tree.getBackground());
            setForeground( tree.getForeground());
        }

        return this;
	}
	
	public void renderToExportImpotTree( boolean bOpt)
	{
		// The flag is read on each render call, so the change takes effect the next time cells are
		// painted.
		renderExportImportTree = bOpt;
	}
	
	// Private members *******************************************************************
	
	private boolean renderExportImportTree = false;
	
}
