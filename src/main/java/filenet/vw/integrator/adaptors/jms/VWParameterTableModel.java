/*
 * Backs a three-column parameter table (name, type, description) for one event item, whose
 * parameter items refresh loads into a row list. The row count is one more than the list size: the
 * last row is a blank entry row, for which getRowItemAt returns null. Edits on existing rows go
 * straight to the parameter item. Type and description edits on the blank row are held in pending
 * fields, and entering a name there creates the parameter in the event item with those pending
 * values and appends it. Types are shown and chosen as localized field type labels, with a "[ ]"
 * suffix for arrays, and getParameterType and isArrayType convert them back. Every change made to
 * a parameter sets the modified flag.
 */
package filenet.vw.integrator.adaptors.jms;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * TableModel for the parameter table.
 * 
 */
public class VWParameterTableModel extends AbstractTableModel
 {
	/**
	 * Num of columns.
	 */
	private static final int NUM_COLUMNS = 3;

	/**
	 * Column indices.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_DESCRIPTION = 2;
	
	/**
	 * Suffix appended to a localized type label to mark an array type; a label L becomes "L[ ]".
	 */
	private static final String s_array = "[ ]";

	/**
	 * Operation def.
	 */
	private VWEventItem m_eventItem = null;

	/**
	 * Parent dialog.
	 */
	private JDialog m_parentDialog = null;

	/**
	 * Param combo box.
	 */
	private JComboBox m_parameterTypeComboBox = null;

	/**
	 * Row data.
	 */
	private Vector m_rowData = null;

	/**
	 * Is modified
	 */
	private boolean m_bIsModified = false;
	
	/**
	 * Parameter type.
	 */
	private String m_type = null;
	
	/**
	 * Parameter description.
	 */
	private String m_description = null;

	/**
	 * Constructor.
	 * 
	 * @param parentDialog
	 */
	public VWParameterTableModel(JDialog parentDialog) 
	{
		try
		{
			m_parentDialog = parentDialog;
			// The pending type and description for the blank entry row start as the non-array
			// boolean label and an empty string.
			m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
			m_description = new String();
			m_rowData = new Vector();	
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}	
	}

	/**
	 * Get param type combo box.
	 */
	public JComboBox getParameterTypeComboBox() 
	{
		try
		{
			// Built once and cached. Each type's plain label is followed by its array label,
			// ending with the workflow group label; these are the exact strings that
			// getParameterType and isArrayType match.
			if (m_parameterTypeComboBox == null)
			{
				m_parameterTypeComboBox = new JComboBox();
				m_parameterTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
				m_parameterTypeComboBox.addItem(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(s_array).toString());
				m_parameterTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
				m_parameterTypeComboBox.addItem(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(s_array).toString());
				m_parameterTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
				m_parameterTypeComboBox.addItem(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(s_array).toString());
				m_parameterTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
				m_parameterTypeComboBox.addItem(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(s_array).toString());
				m_parameterTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
				m_parameterTypeComboBox.addItem(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(s_array).toString());
				m_parameterTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME));
				m_parameterTypeComboBox.addItem(new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(s_array).toString());
				m_parameterTypeComboBox.addItem(VWResource.s_workflowGroup);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}	
		return m_parameterTypeComboBox;
	}

	/**
	 * Get is modified flag.
	 */
	public boolean isModified() 
	{
		return m_bIsModified;
	}

	/**
	 * Refresh table.
	 * 
	 * @param operationDef
	 *            Operation def.
	 */
	public void refresh(VWEventItem operationDef) 
	{
		try
		{
			m_eventItem = operationDef;

			// Rows are cleared first, so passing null leaves an empty list, and getRowCount then
			// returns 0 with no blank row.
			m_rowData.removeAllElements();
			if (m_eventItem != null) 
			{
				VWParameterItem[] paramItems = m_eventItem.getParameterItems();
				if (paramItems != null && paramItems.length > 0)
				{
					for (int i = 0; i < paramItems.length; i++)
					{
						m_rowData.addElement(paramItems[i]);
					}
				}
			}
			// Fired even when nothing was loaded, so the view drops the old rows.
			fireTableDataChanged();	
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}	
	}

	/**
	 * Delete item.
	 * 
	 * @param nRowIndex
	 *            Row index.
	 */
	public void deleteItem(int nRowIndex) 
	{
		try
		{
			// The blank entry row and out-of-range indexes give null here, so deleting them does
			// nothing.
			VWParameterItem pi = getRowItemAt(nRowIndex);
			if (pi != null) 
			{
				// The parameter is removed from the event item by name before the row is removed.
				// If that throws, the row stays and the error message is shown in a dialog.
				m_eventItem.deleteParameterItem(pi.getName());
				m_rowData.removeElementAt(nRowIndex);
				m_bIsModified = true;
				fireTableRowsDeleted(nRowIndex, nRowIndex);
			}			
		}
		catch (Exception e) 
		{
			VWDebug.logException(e);				
			VWMessageDialog.showOptionDialog(m_parentDialog, e.getLocalizedMessage(), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Get column class.
	 * 
	 * @param nColumnIndex
	 *            Column index.
	 */
	public Class getColumnClass(int nColumnIndex) 
	{
		switch (nColumnIndex) 
		{
		case COL_NAME:
			return String.class;
		case COL_TYPE:
			return String.class;
		case COL_DESCRIPTION:
			return String.class;
		default:
			return null;
		}
	}

	/**
	 * Get column count.
	 */
	public int getColumnCount() 
	{
		return NUM_COLUMNS;
	}

	/**
	 * Get column name. 
	 * 
	 * @param nColumnIndex
	 *            Column index.
	 */
	public String getColumnName(int nColumnIndex) 
	{
		switch (nColumnIndex) 
		{

		case COL_NAME:
			return VWResource.s_name;
		
		case COL_TYPE:
			return VWResource.s_type;
		
		case COL_DESCRIPTION:
			return VWResource.s_description;
		
		default:
			return null;
		}
	}

	/**
	 * Get row count.
	 */
	public int getRowCount() 
	{
		if (m_eventItem != null && m_rowData != null)
			return m_rowData.size() + 1;
		return 0;
	}

	/**
	 * Get value at.
	 * 
	 * @param nRowIndex
	 *            Row index.
	 * @param nColumnIndex
	 *            Column index.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) 
	{
		try
		{
			// For the blank entry row paramItem is null, so the cells show an empty name, the
			// pending type label and the pending description.
			VWParameterItem paramItem = getRowItemAt(nRowIndex);
	
			switch (nColumnIndex) 
			{
			case COL_NAME:
				if (paramItem != null)
					return (paramItem.getName());
				return new String();
			
			case COL_TYPE:
				return (getParameterTypeString(paramItem));
			
			case COL_DESCRIPTION:
				if (paramItem != null)
					return (paramItem.getDescription());
				return m_description;
			
			default:
				break;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}	
		return null;
	}

	/**
	 * Is cell editable.
	 * 
	 * @param nRowIndex
	 *            Row index.
	 * @param nColumnIndex
	 *            Column index.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) 
	{
		// Every cell, including those of the blank entry row, is editable; the update methods
		// decide what an edit does.
		return true;
	}

	/**
	 * Set value at.
	 * 
	 * @param value
	 *            Value.
	 * @param nRowIndex
	 *            Row index.
	 * @param nColumnIndex
	 *            Column index.
	 */
	public void setValueAt(Object value, int nRowIndex, int nColumnIndex)
	{
		// Each column's edit goes to its own update method; any other column index is ignored.
		switch (nColumnIndex) {
		case COL_NAME:
			onUpdateName(value, nRowIndex);
			break;
		case COL_TYPE:
			onUpdateType(value, nRowIndex);
			break;
		case COL_DESCRIPTION:
			onUpdateDescription(value, nRowIndex);
			break;
		default:
			break;
		}

	}

	/**
	 * Get row item.
	 * 
	 * @param nRowIndex
	 *            Row index.
	 */
	public VWParameterItem getRowItemAt(int nRowIndex) 
	{
		VWParameterItem pi = null;
		// An index equal to the list size is accepted but yields null, which marks the blank entry
		// row. For example, with 2 parameters, rows 0 and 1 return items, row 2 returns null, and
		// row 3 or -1 also returns null.
		if (m_rowData != null && nRowIndex >= 0 && nRowIndex <= m_rowData.size()) 
		{
			if (nRowIndex < m_rowData.size())
				pi = (VWParameterItem) m_rowData.elementAt(nRowIndex);
			return pi;
		}
		return null;
	}

	/**
	 * Update name.
	 */
	private void onUpdateName(Object newValue, int nRowIndex)
	{
		try
		{
			// Non-string and empty names are ignored, so the blank row cannot create an unnamed
			// parameter.
			if (newValue == null || !(newValue instanceof String))
				return;
			String newName = (String) newValue;
	
			if (newName.length() == 0)
				return;

			VWParameterItem pi = getRowItemAt(nRowIndex);
			if (pi != null)
			{
				// Renaming to the current name does nothing. Renaming to a name another parameter
				// already has throws, and the catch shows that message to the user and leaves the
				// row unchanged.
				if (VWStringUtils.compare(newName, pi.getName()) == 0)
					return;
				VWParameterItem tempPi = m_eventItem.getParameterItem(newName);
				if (tempPi != null)
					throw new VWException("vw.integrator.parameterAlreadyExists", "A parameter with this name already exists.");			
				pi.setName(newName);
				m_bIsModified = true;
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
			else
			{
				// A name typed in the blank row creates the parameter from the pending type label,
				// parsed into a field type and an array flag.
				pi = m_eventItem.createParameterItem(
					newName, getParameterType(m_type), isArrayType(m_type));
				
				if (pi != null)
				{
					pi.setDescription(m_description);
					
					// Only the pending description is reset here; the pending type carries over to
					// the next new row.
					m_description = new String();
					
					m_rowData.addElement(pi);
					m_bIsModified = true;
					fireTableRowsInserted(nRowIndex, nRowIndex + 1);
				}
			}	
		}
		catch (Exception e)
		{
			VWDebug.logException(e);			
			VWMessageDialog.showOptionDialog(m_parentDialog, e.getLocalizedMessage(), JOptionPane.INFORMATION_MESSAGE);
		}	
	}
	
	/**
	 * Update type.
	 */
	private void onUpdateType(Object newValue, int nRowIndex) 
	{
		try
		{
			if (newValue == null)
				return;
			// The combo box value is handled through its string label.
			String newType = newValue.toString();
			
			// Set in parameter item.
			int nFieldType = getParameterType(newType);
			boolean isArray = isArrayType(newType);
			VWParameterItem pi = getRowItemAt(nRowIndex);
			if (pi != null)
			{
				pi.setType(nFieldType);
				pi.setIsArray(isArray);
				m_bIsModified = true;
			}	
			else
			{
				// On the blank row the label is only remembered, until a name entered there
				// creates the parameter.
				m_type = newType;
			}	
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);				
		}
	}

	/**
	 * Update description.
	 */
	private void onUpdateDescription(Object newValue, int nRowIndex) 
	{
		try
		{
			if (newValue == null)
				return;
			
			// Set in parameter item.
			VWParameterItem pi = getRowItemAt(nRowIndex);
			if (pi != null)
			{
				pi.setDescription(newValue.toString());
				m_bIsModified = true;
			}
			else
			{
				// Remembered for the blank row and applied when a name creates the parameter.
				m_description = newValue.toString();
			}
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);				
		}
	}

	/**
	 * Get parameter type string.
	 */
	private String getParameterTypeString(VWParameterItem paramItem) 
	{
		String type = null;
		
		try
		{
			if (paramItem != null)
			{
				switch (paramItem.getType()) 
				{
				// FIELD_TYPE_PARTICIPANT is shown as the workflow group, never with the array suffix.
				case VWFieldType.FIELD_TYPE_PARTICIPANT:
					type = (VWResource.s_workflowGroup);
					break;
				default:
					// Other types show their localized label; for example, an array integer
					// parameter shows the integer label followed by "[ ]".
					type = VWFieldType.getLocalizedString(paramItem.getType());
					if (paramItem.getIsArray())
						type = new StringBuffer().append(type).append(s_array).toString();							
					break;
				}
			}
			else
			{
				// No item means the blank row, which shows the pending type label.
				type = m_type;
			}	
		}
		catch (Exception e)
		{
			VWDebug.logException(e);			
		}
		return type;
	}

	/**
	 * Get parameter type.
	 */
	private int getParameterType(String type) 
	{
		try
		{
			// Each type matches both its plain and its array label, so this drops the array flag,
			// which isArrayType supplies separately.
			if ( VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(s_array).toString()) == 0)
				return VWFieldType.FIELD_TYPE_ATTACHMENT;
			
			if ( VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(s_array).toString()) == 0)
				return VWFieldType.FIELD_TYPE_BOOLEAN;
			
			if ( VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(s_array).toString()) == 0)
				return VWFieldType.FIELD_TYPE_FLOAT;
			
			if ( VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(s_array).toString()) == 0)
				return VWFieldType.FIELD_TYPE_INT;

			// The workflow group label maps to FIELD_TYPE_PARTICIPANT.
			if ( VWStringUtils.compare(type, VWResource.s_workflowGroup) == 0)
				return VWFieldType.FIELD_TYPE_PARTICIPANT;

			if ( VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(s_array).toString()) == 0)
				return VWFieldType.FIELD_TYPE_STRING;

			if ( VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(s_array).toString()) == 0)
				return VWFieldType.FIELD_TYPE_TIME;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);			
		}
		// Returned for a label that matches no type, or after an exception.
		return -1;
	}

	/**
	 * Check for array type.
	 */
	private boolean isArrayType(String type) 
	{
		boolean bIsArray = false;
		try
		{
			// True for any array label and also for the workflow group label. A workflow group
			// parameter is therefore created as an array of FIELD_TYPE_PARTICIPANT, even though
			// its displayed label carries no suffix.
			if ( VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(s_array).toString()) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(s_array).toString()) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(s_array).toString()) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(s_array).toString()) == 0 ||
				 VWStringUtils.compare(type, VWResource.s_workflowGroup) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(s_array).toString()) == 0 ||
				 VWStringUtils.compare(type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(s_array).toString()) == 0)	
				bIsArray = true;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);			
		}
		return bIsArray;
	}
}
