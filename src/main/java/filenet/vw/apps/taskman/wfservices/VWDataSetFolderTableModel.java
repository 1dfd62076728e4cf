package filenet.vw.apps.taskman.wfservices;

import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.resources.VWResource;

import java.util.Vector;

/*******************************************************************************
 * This is the table model for the dataset folder node.
 ******************************************************************************/
public class VWDataSetFolderTableModel extends VWTaskDefaultTableModel
{
	/***************************************************************************
	 * Constructor.
	 * 
	 * @param folder The dataset folder node.
	 **************************************************************************/
	public VWDataSetFolderTableModel( VWDataSetFolderNode folder )
	{
		super( folder );
	}

	/***************************************************************************
	 * Return a dataset node attribute.
	 * 
	 * @param row The row in the table model.
	 * @param col The column in the table model.
	 **************************************************************************/
    public Object getValueAt( int row, int col )
    {
		// Rows or columns past the model's range return null instead of failing.
		if( row > super.getRowCount() - 1 )							
			return null;
		if( col > super.getColumnCount() - 1 )
			return null;

		// Get the node and the value.
		VWDataSetNode node = (VWDataSetNode) super.getNodeAt( row );
		if( node != null )
		{
			switch( col )
			{
				// Column 0 must hold the node itself so the tree column can render it.
				case 0:	// Root column (must return the node).
					return node;
				case 1:	// File name column
					return node.getFileName();
				case 2: // File size column
					return node.getFileSize();
				default:
					break;
			}
		}

		return null;
	}

	/***************************************************************************
	 * Constructs the columns for the table.
	 **************************************************************************/
	protected Vector constructColumns()
	{
		// Header order must match the column indexes in getValueAt: name, file name, file size.
		Vector headers = new Vector();

		headers.addElement( VWResource.Name );
		headers.addElement( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case3 );
		headers.addElement( filenet.vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case2 );

		return headers;
	}
}
