package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 *
 * The data model of the parameter table in the integrator dialog.
 * 
 */
public class VWParameterTableModel extends AbstractTableModel
{
	// table show up
	private static final int NUM_COLUMNS = 4;
	/**
	 * Column indexes used by the switches below; they must stay 0 to NUM_COLUMNS - 1 and match the
	 * order the table shows.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_MODE = 2;
	public static final int COL_DESCRIPTION = 3;
	/**
	 * Appended to the type name of array parameters, so a type shown as "X" becomes "X[ ]".
	 */
	private static final String s_array = "[ ]";
	// data
	private VWOperationDefinition m_operationDefinition = null;
	private Frame m_parentFrame = null;
	/**
	 * Holds the parameter definition objects themselves, so edits made in the table are written
	 * straight into those objects.
	 */
	private Vector m_rowData = null;
	// flag to track table update
	private boolean m_bIsModified = false;

	/**
	 * constructor.
	 * 
	 * @param parentFrame
	 */
	public VWParameterTableModel(Frame parentFrame)
	{
		try
		{
			m_parentFrame = parentFrame;
			m_rowData = new Vector();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * check if the data in the table are changed.
	 * 
	 * @return true - data is changed
	 *         false - data is not changed.
	 */
	public boolean isModified()
	{
		return m_bIsModified;
	}

	/**
	 * refresh the data in the table.
	 * 
	 * @param operationDef
	 *             the definition of an adapter operation.
	 */
	public void refresh(VWOperationDefinition operationDef)
	{
		try
		{
			m_operationDefinition = operationDef;

			// remove all the elements in the vector
			m_rowData.removeAllElements();

			// A null operation leaves the table empty but still notifies listeners.
			if (m_operationDefinition != null)
			{
				VWParameterDefinition[] parameterDefs = m_operationDefinition.getParameterDefinitions();
				if (parameterDefs != null && parameterDefs.length > 0)
				{
					for (int i = 0; i < parameterDefs.length; i++)
					{
						m_rowData.addElement(parameterDefs[i]);
					}
				}
			}

			// Notice the table the data is modified
			fireTableDataChanged();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COL_NAME:
				return String.class;
			case COL_TYPE:
				return String.class;
			case COL_MODE:
				return String.class;
			case COL_DESCRIPTION:
				return String.class;
			default:
				return null;
		}
	}

	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COL_NAME:
				return VWResource.Name;
			case COL_TYPE:
				return VWResource.Type;
			case COL_MODE:
				return VWResource.Access;
			case COL_DESCRIPTION:
				return VWResource.Description;
		}
		return null;
	}

	public int getRowCount()
	{
		// Reports no rows after releaseResources or when no operation has been loaded.
		if (m_operationDefinition == null || m_rowData == null)
			return 0;

		return m_rowData.size();
	}

	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			// get the current row data
			VWParameterDefinition parameterDef = getRowItemAt(nRowIndex);
			switch (nColumnIndex)
			{
				case COL_NAME:
				{
					if (parameterDef != null)
						return parameterDef.getName();

					return "";
				}
				// Unlike the other columns, a missing row gives null here rather than "".
				case COL_TYPE:
				{
					return getParameterTypeString(parameterDef);
				}
				case COL_MODE:
				{
					if (parameterDef != null)
						return VWModeType.getLocalizedString(parameterDef.getMode());

					return "";
				}
				case COL_DESCRIPTION:
				{
					if (parameterDef != null)
						return parameterDef.getDescription();

					return "";
				}
				default:
					break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		// Reached for an unknown column or after a logged exception.
		return null;
	}

	/**
	 * We only allow user the modify the name, description from the table
	 * directly
	 * 
	 * @param nRowIndex
	 *             the row index of the cell being queried. When creating
	 *             table, this value will be ignored as the behavior of these
	 *             objects do not depend on the cell's location in the table.
	 *             Note: You can ignore value of nRowIndex parameter unless
	 *             you want cell editability to be determined programmatically.
	 *             The table created here uses the following standard completes
	 *             the implementation without looking at the value of this parameter
	 * @param nColumnIndex
	 *             the column index of the cell being queried
	 * @return true if the cell is editable
	 *         false if the cell is not editable
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		// Must agree with setValueAt, which only handles the name and description columns.
		switch (nColumnIndex)
		{
			case COL_NAME:
				return true;
			case COL_TYPE:
				return false;
			case COL_MODE:
				return false;
			case COL_DESCRIPTION:
				return true;
			default:
				return false;
		}
	}

	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COL_NAME:
			{
				onUpdateName(aValue, nRowIndex);
				break;
			}
			case COL_DESCRIPTION:
			{
				onUpdateDescription(aValue, nRowIndex);
				break;
			}
		}
	}

	public VWParameterDefinition getRowItemAt(int nRowIndex)
	{
		VWParameterDefinition parameterDef = null;
		// An index equal to size() passes this check and then fails the next test, so any
		// out-of-range row yields null instead of throwing.
		if (m_rowData == null || nRowIndex < 0 || nRowIndex > m_rowData.size())
			return null;

		if (nRowIndex < m_rowData.size())
			parameterDef = (VWParameterDefinition)m_rowData.elementAt(nRowIndex);

		return parameterDef;
	}

	public void releaseResources()
	{
		m_parentFrame = null;
		m_operationDefinition = null;
		if (m_rowData != null)
		{
			m_rowData.removeAllElements();
			m_rowData = null;
		}
	}

	/**
	 * update the parameter name on the runtime object
	 * 
	 * @param aValue
	 * @param nRowIndex
	 */
	private void onUpdateName(Object aValue, int nRowIndex)
	{
		try
		{
			if (aValue == null)
				return;

			if (!(aValue instanceof String))
				return;

			String newName = (String)aValue;
			// Surrounding blanks are dropped. An empty or all-blank name is ignored, so the cell
			// keeps the old name.
			newName = newName.trim();
			if (newName.length() == 0)
				return;

			VWParameterDefinition parameterDef = getRowItemAt(nRowIndex);

			// get the current row data and update the parameter name
			if (parameterDef != null)
			{
				// compare with original name
				if (VWStringUtils.compare(newName, parameterDef.getName()) == 0)
				{
					// An unchanged name leaves the modified flag as it is.
					return;
				}

				parameterDef.setName(newName);
				// Once set, the flag stays true for the life of the model; refresh does not clear
				// it.
				m_bIsModified = true;
				// notice the table update the row data
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}

		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * update the parameter description on the runtime object
	 * 
	 * @param aValue
	 * @param nRowIndex
	 */
	private void onUpdateDescription(Object aValue, int nRowIndex)
	{
		try
		{
			if (aValue == null)
			{
				return;
			}

			VWParameterDefinition parameterDef = getRowItemAt(nRowIndex);
			if (parameterDef != null)
			{
				// Unlike the name, the text is neither trimmed nor compared with the old value, so
				// an empty description is stored and any commit marks the model modified.
				parameterDef.setDescription(aValue.toString());
				m_bIsModified = true;
			}

			// notice the table update the cell data
			fireTableCellUpdated(nRowIndex, COL_DESCRIPTION);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * get the parameter's type
	 * 
	 * @param parameterDef
	 * @return String the string corresponds to the type that the given
	 *         parameterDef has
	 */
	private String getParameterTypeString(VWParameterDefinition parameterDef)
	{
		String type = null;
		try
		{
			if (parameterDef != null)
			{
				switch (parameterDef.getDataType())
				{
					// workflow group type
					case VWFieldType.FIELD_TYPE_PARTICIPANT:
						// This type shows its own label and never gets the array suffix.
						type = filenet.vw.toolkit.utils.resources.VWResource.s_workflowGroup;
						break;
					default:
						type = VWFieldType.getLocalizedString(parameterDef.getDataType());
						if (parameterDef.getIsArray())
						{
							type += s_array;
						}
						break;
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return type;
	}
}
