/*
 * Table model listing a manager node's adaptor nodes in two columns, Name and Type, with rows
 * supplied by the base class.
 */
package filenet.vw.apps.taskman.integrator;

import filenet.vw.apps.taskman.VWTaskDefaultTableModel;
import filenet.vw.apps.taskman.resources.VWResource;

import java.util.Vector;

public class VWManagerTableModel extends VWTaskDefaultTableModel
{

    public VWManagerTableModel(VWManagerNode managerNode) {
		super(managerNode);
	}

	/**
	 * An out-of-range row or column returns null instead of throwing. Column 0 returns the node
	 * object itself rather than a string, column 1 returns its adaptor type, and a null node gives
	 * null.
	 */
	public Object getValueAt(int row, int col) {
		if(row > super.getRowCount() - 1) {
			return(null);
		}

		if(col > super.getColumnCount() - 1) {
			return(null);
		}

		VWAdaptorNode node = (VWAdaptorNode)super.getNodeAt(row);
		if(node != null) {
			switch(col) {
				case 0: // Name
					return(node);
				case 1: {
					return(node.getAdaptorType());
				}
			}
		}

		return(null);
	}

	protected Vector constructColumns() {

		Vector columns = new Vector();
		columns.addElement(VWResource.Name);
		columns.addElement(VWResource.Type);

		return(columns);
	}
	
}
