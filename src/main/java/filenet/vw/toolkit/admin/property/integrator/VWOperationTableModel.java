package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWXMLWrapper;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.w3c.dom.Node;

/**
 * Table model for operation information.
 */
public class VWOperationTableModel extends AbstractTableModel {
	/**
	 * getColumnCount reports this value, so the table shows only the name column. The description
	 * branches below are reached only by direct calls.
	 */
	private static final int NUM_COLUMNS = 1;
	public static final int COL_NAME = 0;
	public static final int COL_DESCRIPTION = 1;

	/**
	 * Limit applied by legalizeName to new operation names. Names edited in the table are not
	 * shortened.
	 */
	public static final int OPERATION_NAME_MAX_LENGTH = 31;

	// parent frame used for message dialogs
	private Frame m_parentFrame;

	// table data from selected queue
	private VWQueueDefinition m_queueDefinition;
	private Vector m_rowData;
	private boolean m_bIsModified;

	// cached class of the column values
	static Class stringClass;

	/**
	 * Constructor
	 * 
	 * @param parentFrame
	 *            - parent frame
	 * @param vwQueueDef
	 *            - queue definition holding the operations
	 */
	public VWOperationTableModel(Frame parentFrame, VWQueueDefinition vwQueueDef) {
		// init props
		m_parentFrame = null;
		m_queueDefinition = null;
		m_rowData = null;
		m_bIsModified = false;

		m_parentFrame = parentFrame;

		// initialize table data
		initialize(vwQueueDef);
	}

	/**
	 * Getter for an item at the given index.
	 * 
	 * @param nRowIndex
	 *            - index of the desired item
	 * @return - data item at nRowIndex
	 */
	public VWOperationDefinition getRowItemAt(int nRowIndex) {
		// assume EOF
		VWOperationDefinition operationDef = null;

		// An index equal to size() passes this check and then yields null from the next test.
		if ((m_rowData == null) || (nRowIndex < 0) || (nRowIndex > m_rowData.size()))
			return null;

		if (nRowIndex < m_rowData.size())
			operationDef = (VWOperationDefinition) m_rowData.elementAt(nRowIndex);

		return operationDef;
	}

	/**
	 * Initializes row data from the operations of the given queue definition.
	 */
	public void initialize(VWQueueDefinition vwQueueDef) {
		try {
			m_queueDefinition = vwQueueDef;
			m_rowData = new Vector();

			if (m_queueDefinition != null) {
				VWOperationDefinition[] operations = m_queueDefinition.getOperations();
				if (operations != null) {
					for (int nIndex = 0; nIndex < operations.length; nIndex++)
						m_rowData.addElement(operations[nIndex]);
				}
			}

			// notify the table that the data has changed
			fireTableDataChanged();
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns whether the table data has been modified.
	 */
	public boolean isModified() {
		return m_bIsModified;
	}

	/**
	 * Adds a new item to the table data. This method will create the new data
	 * item based on a given operationDefinitionXML. The new item will be added
	 * at the end of the table and the GUI will be notified about the new row.
	 * 
	 */
	public void addItem(String operationDefinitionXML) {
		try {
			if (operationDefinitionXML == null)
				return;

			// wrap the operation definition in a VWXMLWrapper
			VWXMLWrapper xmlOperationDef = new VWXMLWrapper(operationDefinitionXML);
			
			String name = VWXMLWrapper.getNodeValue(
					xmlOperationDef.getRootNode(), "name");
			
			// gotta make sure the operation name is acceptable
			VWOperationDefinition operationDef = m_queueDefinition.createOperation(legalizeName(name));
			
			// 1st add the row to the table model and 
			// 2nd add the attribute info...
			m_rowData.addElement(operationDef);
			m_bIsModified = true;

			// update description if present
			String description = VWXMLWrapper.getNodeValue(
					xmlOperationDef.getRootNode(), "description");
			if ((description != null) && (description.length() > 0))
				operationDef.setDescription(description);

			VWAttributeInfo attrInfo = operationDef.getAttributeInfo();
			// The stored descriptor XML is rewritten with the final operation name, so the
			// descriptor and the operation agree after legalization.
			xmlOperationDef.setNodeValue(xmlOperationDef.getRootNode(), 
					"name", operationDef.getName());
			attrInfo.setFieldValue("F_OperationDescriptor", xmlOperationDef.toString());
			operationDef.setAttributeInfo(attrInfo);
			
			// Now add parameters
			Node[] parameterNodes = VWXMLWrapper.getNodesNamed(xmlOperationDef.getRootNode(), "parameter");
			if (parameterNodes != null && parameterNodes.length > 0) {
				for (int i = 0; i < parameterNodes.length; i++) {
					// Each parameter is handled on its own. A bad parameter, such as a non-numeric
					// mode, is logged and skipped, and the rest are still created.
					try {
						String paramName =
							VWXMLWrapper.getNodeValue(parameterNodes[i], "name");
						// Mode defaults to 1 when the element is missing or empty. Type below
						// defaults to 1 the same way.
						int nMode = 1;
						String temp =
							VWXMLWrapper.getNodeValue(parameterNodes[i], "mode");
						if (temp != null && temp.length() > 0) {
							nMode = Integer.parseInt(temp);
						}
						
						int nType = 1;
						temp = VWXMLWrapper.getNodeValue(parameterNodes[i], "type");
						if (temp != null && temp.length() > 0) {
							nType = Integer.parseInt(temp);
						}
						
						boolean bIsArray = false;
						temp = VWXMLWrapper.getNodeValue(parameterNodes[i], "isarray");
						// Only the text "true", in any letter case, makes the parameter an array.
						// Anything else means scalar.
						if (temp != null && temp.length() > 0 && temp.equalsIgnoreCase("true")) {
							bIsArray = true;
						}
						
						VWParameterDefinition paramDef =
							operationDef.createParameter(paramName, nMode, nType, bIsArray);
						
						// update description if present
						description = VWXMLWrapper.getNodeValue(
								parameterNodes[i], "description");
						if ((description != null) && (description.length() > 0)) {
							paramDef.setDescription(description);
						}
						
					}catch(Exception e) {
						VWDebug.logException(e);
					}
					
				}
			}

			// add a row to the table
			int nRowIndex = getRowCount() - 1;
			fireTableRowsInserted(nRowIndex, nRowIndex);
		} catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Deletes an item from the data set. This method will delete the data item
	 * at the index specified and notify the client about the deleted row.
	 * 
	 * @param nRowIndex
	 *            - index of item to delete
	 */
	public void deleteItem(int nRowIndex) {
		try {
			// A null from getRowItemAt, for an out-of-range index, throws here. The exception is
			// caught below and shown, and the data is left unchanged.
			VWOperationDefinition operationDef = getRowItemAt(nRowIndex);
			m_queueDefinition.deleteOperation(operationDef.getName());
			m_rowData.removeElementAt(nRowIndex);
			m_bIsModified = true;

			fireTableRowsDeleted(nRowIndex, nRowIndex);
		} catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Gets the class of data contained in the given column.
	 * 
	 * @param nColumnIndex
	 *            - column index
	 * @return - class representing the column values
	 */
	public Class getColumnClass(int nColumnIndex) {
		Class columnClass = null;

		switch (nColumnIndex) {
		case COL_NAME:
			// The String class is looked up once and cached in the static field for later calls.
			columnClass = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
			break;

		case COL_DESCRIPTION:
			columnClass = (stringClass != null) ? stringClass : (stringClass = classForName("java.lang.String"));
			break;
		}
		return columnClass;
	}

	/**
	 * Gets the number of columns in the table.
	 * 
	 * @return - number of columns in the table
	 */
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	/**
	 * Gets the column name.
	 * 
	 * @param nColumnIndex
	 *            - column identifier
	 * @return - name of the column
	 */
	public String getColumnName(int nColumnIndex) {
		String columnName = null;

		switch (nColumnIndex) {
		case COL_NAME:
			columnName = VWResource.Name;
			break;

		case COL_DESCRIPTION:
			columnName = VWResource.Description;
			break;

		}
		return columnName;
	}

	/**
	 * Retreives the number of rows (items) in the data set.
	 * 
	 * @return - number of rows in the data set
	 */
	public int getRowCount() {
		return ((m_rowData != null) ? m_rowData.size() : 0);
	}

	/**
	 * Gets the data value in the given row and column.
	 * 
	 * @param nRowIndex
	 *            - row index
	 * @param nColumnIndex
	 *            - column index
	 * @return - value of the cell
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		Object cellValue = null;

		try {
			VWOperationDefinition operationDef = getRowItemAt(nRowIndex);

			switch (nColumnIndex) {
			case VWOperationTableModel.COL_NAME:
				cellValue = (operationDef != null) ? operationDef.getName() : "";
				break;

			case VWOperationTableModel.COL_DESCRIPTION:
				cellValue = (operationDef != null) ? operationDef.getDescription() : "";
				break;
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
		return cellValue;
	}

	/**
	 * Gets a flag that indicates whether the cell at the given position is
	 * editable.
	 * 
	 * @param nRowIndex
	 *            - row index
	 * @param nColumnIndex
	 *            - column index
	 * @return - true (for all cells)
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		return true;
	}

	/**
	 * Set the data value for the given row and column.
	 * 
	 * @param nRowIndex
	 *            - row index
	 * @param nColumnIndex
	 *            - column index
	 * @param aValue
	 *            - new data value
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		switch (nColumnIndex) {
		case COL_NAME:
			onUpdateName(aValue, nRowIndex);
			break;

		case COL_DESCRIPTION:
			onUpdateDescription(aValue, nRowIndex);
			break;
		}
	}

	/**
	 * Clean up member variables
	 */
	public void releaseResources() {
		m_parentFrame = null;
		m_queueDefinition = null;

		if (m_rowData != null) {
			m_rowData.removeAllElements();
			m_rowData = null;
		}
	}

	/**
	 * Updates the operation name for an operation in the table. Note that we
	 * only change the operation's name if it actually changed. If the new name
	 * is the same as the old name, we do not save off the new name. This update
	 * does not do any additional validation to verify that the name is unique
	 * for this session or for the data source.
	 * 
	 * @param aValue
	 *            - new name
	 * @param nRowIndex
	 *            - row index of operation to update
	 */
	private void onUpdateName(Object aValue, int nRowIndex) {
		try {
			// do not accept null values
			if ((aValue == null) || (!(aValue instanceof String)))
				return;

			// do not accept empty string names
			String newName = (String) aValue;
			if (newName.length() == 0)
				return;

			// see if name is different from old name
			VWOperationDefinition operationDef = getRowItemAt(nRowIndex);
			// Only a real change marks the model modified. The cell-updated event fires either
			// way.
			if ((operationDef != null) && (VWStringUtils.compare(newName, operationDef.getName()) != 0)) {
				operationDef.setName(newName);
				m_bIsModified = true;
			}

			fireTableCellUpdated(nRowIndex, COL_NAME);
		} catch (Exception e) {
			VWDebug.logException(e);
			VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Updates the operation description for an operation in the table. This
	 * update does not do any additional validation.
	 * 
	 * @param aValue
	 *            - new description
	 * @param nRowIndex
	 *            - row index of operation to update
	 */
	private void onUpdateDescription(Object aValue, int nRowIndex) {
		try {
			// do not accept null values
			if (aValue == null)
				return;

			VWOperationDefinition operationDef = getRowItemAt(nRowIndex);
			if (operationDef != null) {
				// Any non-null value is stored as its toString() and always marks the model
				// modified, even if the text is unchanged.
				operationDef.setDescription(aValue.toString());
				m_bIsModified = true;
			}

			fireTableCellUpdated(nRowIndex, COL_DESCRIPTION);
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Shortens the name to the maximum operation name length and appends a
	 * numeric suffix until the queue definition accepts it.
	 */
	private String legalizeName(String name) {
		String legalName = null;
		VWOperationDefinition opDef = null;

		// Names over 31 characters are cut to 30. Example: a 40-character name becomes its first
		// 30 characters.
		if (name.length() > OPERATION_NAME_MAX_LENGTH)
			name = name.substring(0, 30);

		legalName = name;

		// Add a suffix to the end if needed
		for (int i = 0; i < 99; i++) {
			try {
				if (VWFieldType.isValidName(legalName)) {
					opDef = m_queueDefinition.getOperation(legalName);
				}
			} catch (Exception e) {
				// The only early exit. Whatever candidate is current when the check throws is
				// returned as the name to use.
				return legalName;
			}
			String id = Integer.toString(i + 1);
			if ((name.length() + id.length()) > OPERATION_NAME_MAX_LENGTH) {
				legalName = name.substring(0, name.length() - (id.length() + 1)) + id;
			}
			else		   
			{
				legalName = name + id;
			}
		}
		return null;
	}

	static Class classForName(String name) {
		try {
			return (Class.forName(name));
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error so that getColumnClass needs no throws
			// clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
