package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellItem;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for the component instruction operation parameters table.
 */
public class VWComponentParametersTableModel extends AbstractTableModel implements IVWParamExpressionCellEditorTableModel
{
	/**
	 * Four visible columns: name, type, mode icon and editable expression.
	 */
	public static final int NUM_COLUMNS = 4;
	public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_MODE = 2;
	public static final int COL_VALUE = 3;
	private static final String s_array = "[ ]";
	private VWInstructionDefinition m_instructionDefinition = null;
	private VWParameterDefinition[] m_rowData = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private ImageIcon[] m_modeIcons = null;


	/**
	 * Constructor.
	 *
     * @param authPropertyData - reference to the authored property data
	 */
	public VWComponentParametersTableModel(VWAuthPropertyData authPropertyData)
	{
		try
		{
            m_authPropertyData = authPropertyData;
            // Icons are indexed by mode minus one, matching modes 1 to 3 in getModeTableCellItem.
            m_modeIcons = new ImageIcon[3];
            m_modeIcons[0] = VWImageLoader.createImageIcon("read_only.gif");
            m_modeIcons[1] = VWImageLoader.createImageIcon("write_only.gif");
            m_modeIcons[2] = VWImageLoader.createImageIcon("read_write.gif");
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
        }
	}


	/**
	 * Initializes the component table model (data) from the passed in parameter.
	 *
	 * @param instructionDef - the instruction definition
	 */
	public void reinitialize(VWInstructionDefinition instructionDef)
	{
		try
		{
            m_instructionDefinition = instructionDef;
            // Cleared first so that a failed lookup below leaves an empty table instead of the
            // previous operation's parameters.
            m_rowData = null;

            // Parameters come from the live queue definition, so a session is needed; with no
            // session or no instruction the table stays empty.
            if (instructionDef != null && m_authPropertyData != null && m_authPropertyData.getVWSession() != null)
			{
				// Get the queue name and operation name.
				// Fetch the operation parameter definitions from the queue/operation.
				// Update the parameter expressions (value names).
		        String queueName = VWInstruction.ExecuteInstructionGetQueueName(instructionDef);
		        String operationName = VWInstruction.ExecuteInstructionGetOperationName(instructionDef);
		        String[] parameterValues = VWInstruction.ExecuteInstructionGetParameterList(instructionDef);

				VWQueue vwQueue = m_authPropertyData.getVWSession().getQueue(queueName);
		        VWQueueDefinition vwQueueDef = vwQueue.fetchQueueDefinition();
		        VWOperationDefinition vwOperationDef = vwQueueDef.getOperation(operationName);
		        m_rowData = vwOperationDef.getParameterDefinitions();

		        // Set the operation parameter expressions (names)
		        if (parameterValues != null && parameterValues.length > 0)
		        {
					// Stops at the shorter of the two lists. A null saved value leaves that
					// parameter's current value alone. For example, four parameters with two saved
					// values set only the first two.
					for (int nIndex=0; nIndex < m_rowData.length && nIndex <= parameterValues.length-1; nIndex++)
					{
						if (parameterValues[nIndex] != null)
						{
							m_rowData[nIndex].setValue(parameterValues[nIndex]);
						}
					}
		        }
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
		finally
		{
			fireTableDataChanged();
		}
	}


	/**
	 * Gets the operation parameter at the given row.
	 *
	 * @return the parameter definition at the specified row
	 */
	public VWParameterDefinition getItemAt(int nRowIndex)
	{
		// The upper bound accepts length, but the inner check still returns null for it.
		if (m_rowData != null && nRowIndex >= 0 && nRowIndex <= m_rowData.length)
		{
            if (nRowIndex < m_rowData.length)
			{
                return m_rowData[nRowIndex];
			}
		}
		return null;
	}


	/**
	 * Get the parameter data type for the specified row.
	 *
	 * @return int - data type value (VWFieldType type)
	 */
	public int getParameterType(int nRowIndex)
	{
        VWParameterDefinition paramDef = getItemAt(nRowIndex);
	    if (paramDef != null)
	    {
	    	return paramDef.getDataType();
	    }
	    // -1 means there is no parameter at that row.
	    return -1;
	}


	/**
	 * Get the parameter isArray for the specified row.
	 *
	 * @return boolean - return whether this field is an array
	 */
	public boolean getIsArray(int nRowIndex)
	{
        VWParameterDefinition paramDef = getItemAt(nRowIndex);
        if (paramDef != null)
	    {
        	return paramDef.getIsArray();
	    }
	    return false;
	}


	/**
	 * Get the parameter mode for the specified row.
	 *
	 * @return int - mode parameter value (read only, write only, or read/write)
	 */
	public int getMode(int nRowIndex)
	{
        VWParameterDefinition paramDef = getItemAt(nRowIndex);
        if (paramDef != null)
	    {
        	return paramDef.getMode();
	    }
	    return -1;
	}


	/**
	 * TableModel methods
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
		case COL_NAME:
			return VWResource.s_nameStr;
		case COL_TYPE:
			return VWResource.s_typeStr;
		case COL_MODE:
			return "";
		case COL_VALUE:
			return VWResource.s_expressionStr;
		default:
			return null;
		}
	}

	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
		case COL_NAME:  // parameter name
			return String.class;
		case COL_TYPE:	// parameter type
			return String.class;
		case COL_MODE:	// parameter mode
			return VWToolTipTableCellItem.class;
		case COL_VALUE: // parameter value (expression)
			return String.class;
		default:
			return null;
		}
	}

	public int getRowCount()
	{
		if (m_rowData != null)
		{
			return m_rowData.length;
		}
		else
		{
			return 0;
		}
	}

	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex)
        {
        case COL_NAME:
        case COL_TYPE:
        case COL_MODE:
            return false;
        // Only the expression column can be edited, through setValueAt.
        case COL_VALUE:
            return true;
        default:
            return false;
        }
	}

	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			VWParameterDefinition paramDef = getItemAt(nRowIndex);
			if (paramDef == null)
				return null;

			// Return the value for the column of interest.
			switch (nColumnIndex)
			{
			case COL_NAME:	// parameter name
				return paramDef.getName();
			case COL_TYPE:	// parameter type

				// if the parameter is an array
				if (paramDef.getIsArray())
				{
					int type = paramDef.getDataType();

					// arrays of this type are shown as a workflow group
					if (type == 64)
					{
						return VWResource.s_workflowGroupStr;
					}
					else
					{
						return ""+VWFieldType.getLocalizedString(type)+s_array;
					}
				}

				// else not an array
				else
				{
					return VWFieldType.getLocalizedString(paramDef.getDataType());
				}
			case COL_MODE:	// parameter mode
				// Returns null if the mode is not 1, 2 or 3; the cell item is only filled in for
				// those modes.
				return getModeTableCellItem(paramDef);
			case COL_VALUE:	// parameter value (expression) (Cell editor allows column to be edited, use value name)
				return paramDef.getValue();
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
        return null;
	}

	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		try
		{
    		switch (nColumnIndex)
            {
    		// Writes to any other column are ignored.
    		case COL_VALUE: // parameter expression
                onUpdateFieldValue(aValue, nRowIndex);
    			break;
            }
		}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}
	}

    /**
     * Update the named operation parameter (expression) with the given value.
     *
     * @param aValue - the parameter name to set; null leaves the expression unchanged.
     * @param nRowIndex - the 0-based row index of the expression to set.
     */
    private void onUpdateFieldValue(Object aValue, int nRowIndex)
    {
        try
        {
            // Update the model with the selected property.
            if (aValue != null)
            {
                // The value is the name of the property.
                String expression = (String)aValue;

                VWParameterDefinition paramDef = getItemAt(nRowIndex);
                if (paramDef != null)
                {
	                // Update the parameter expression.
	                paramDef.setValue(expression);

	                // Update the parameters of the instruction.
	                if (m_instructionDefinition != null)
	                {
	                    // The whole parameter list is rebuilt from every row's current value, so
	                    // editing one row writes all the values back to the instruction in row
	                    // order.
	                    String[] values = new String[m_rowData.length];
	                    for (int nIndex = 0; nIndex < m_rowData.length; nIndex++)
	                    {
	                        values[nIndex] = m_rowData[nIndex].getValue();
	                    }

	                    VWInstruction.ExecuteInstructionSetParameterList(m_instructionDefinition, values);
	                }

	                // Marks the authored data as changed only after the instruction has been
	                // updated.
	                m_authPropertyData.setDirty();
                }
            }

            // The row is redrawn even when the value is null and nothing was changed.
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }


    /**
     * Returns the table cell item representing the specified parameter's mode.
     *
     * @param paramDef - the parameter definition
     * @return VWToolTipTableCellItem - the table cell item
     */
    private VWToolTipTableCellItem getModeTableCellItem(VWParameterDefinition paramDef)
    {
        VWToolTipTableCellItem cellItem = null;

		if (paramDef != null)
		{
	    	cellItem = new VWToolTipTableCellItem();
	    	int mode = paramDef.getMode();
	    	switch (mode)
	    	{
	    	case 1:	// read only
	    		cellItem.setText(VWResource.s_readOnly);
	    		cellItem.setIcon(m_modeIcons[0]);
	    		break;
	    	case 2:	// write only
	    		cellItem.setText(VWResource.s_writeOnly);
	    		cellItem.setIcon(m_modeIcons[1]);
	    		break;
	    	case 3:	// read and write
	    		cellItem.setText(VWResource.s_readAndWrite);
	    		cellItem.setIcon(m_modeIcons[2]);
	    		break;
	    	}
		}

        return cellItem;
    }
}
