package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the component instructions table.
 */
public class VWComponentInstructionsTableModel extends AbstractTableModel
{
	// table column numbers
	public static final int NUM_COLUMNS = 2;
	/**
	 * Column indexes used by getColumnName, getColumnClass and getValueAt. NUM_COLUMNS is 2, so a
	 * JTable built on this model shows only name and component; COL_PARAMS is still answered for
	 * callers that ask for it by index.
	 */
	public static final int COL_NAME = 0;
	public static final int COL_COMPONENT = 1;
	public static final int COL_PARAMS = 2;

	// member variables
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Holds only the instructions whose action is 23, in the same order as they appear in the step
	 * definition; created afresh by each reinitialize call and stays null until the first one.
	 */
	private Vector m_rowData = null;

	private VWCompoundStepDefinition m_stepDefinition = null;


	/**
	 * Constructor.
	 *
	 * @param authPropertyData
	 */
	public VWComponentInstructionsTableModel(VWAuthPropertyData authPropertyData)
	{
		m_authPropertyData = authPropertyData;
	}


	/**
	 * Initializes the component table model (data) from the passed in parameter.
	 * 
	 * @param stepDefinition
	 */
	public void reinitialize(VWCompoundStepDefinition stepDefinition)
	{
		try
		{
			// A new empty vector is set before anything that can throw, so the table shows zero
			// rows instead of stale ones when the step is null or reading it fails.
			m_rowData = new Vector();
			m_stepDefinition = stepDefinition;

			if (stepDefinition != null)
			{
				VWInstructionDefinition[] instructionDefs = stepDefinition.getInstructions();
				if (instructionDefs != null && instructionDefs.length > 0)
				{
					for (int i=0; i<instructionDefs.length; i++)
					{
						// Only instructions with ACTION_TYPE_EXECUTE become rows; the others in the
						// step stay out of the model.
						if (instructionDefs[i].getAction() == VWActionType.ACTION_TYPE_EXECUTE)
						{
							m_rowData.addElement(instructionDefs[i]);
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
			// Fires even when an exception was logged, so the view always redraws against whatever
			// rows were collected.
			fireTableDataChanged();
		}
	}


	/**
	 * Add the passed in items to the table.
	 *
	 * @param queueName - name of queue that contains the operations
	 * @param vwOperationDefs - array of operations to add
	 */
	public void addItems(String queueName, VWOperationDefinition[] vwOperationDefs)
	{
		try
		{
			// Nothing is added until reinitialize has supplied a step definition; a null or empty
			// operation array only triggers a redraw.
			if (m_stepDefinition != null && vwOperationDefs != null && vwOperationDefs.length>0)
			{
			    String[] params = null;
				for (int i=0; i<vwOperationDefs.length; i++)
				{
	                // Add the operation parameters, matching names and data types.
                    VWParameterDefinition[] vwParameterDefs = vwOperationDefs[i].getParameterDefinitions();
                    if (vwParameterDefs != null && vwParameterDefs.length > 0)
					{
                        // One slot per operation parameter, kept in the parameter's order; a slot
                        // is null unless an authored field has the same name, field type and array
                        // flag, in which case it holds that name.
                        params = new String[vwParameterDefs.length];
                        for (int nIndex=0; nIndex < vwParameterDefs.length; nIndex++)
						{
                            // Match the operation parameter name and data type to see if they exist on an
                            // authored property with the same data type.
                            VWFieldDefinition fieldDef = m_authPropertyData.getField(vwParameterDefs[nIndex].getName());
                            if (fieldDef == null || fieldDef.getFieldType() != vwParameterDefs[nIndex].getDataType() || fieldDef.isArray() != vwParameterDefs[nIndex].getIsArray())
							{
								params[nIndex] = null;	// no match, don't set anything for this param
							}
                            else
    						{
                                params[nIndex] = vwParameterDefs[nIndex].getName();	// there is a match, setup this param
    						}
						}
					}
                    else
					{
                        // An operation without parameters still gets an instruction, with an empty
                        // parameter list rather than null.
                        params = new String[0];
					}
					// The instruction is created on the step definition and then appended to the
					// rows, so new rows land at the end of the table.
					VWInstructionDefinition instructionDef = m_stepDefinition.createExecuteInstruction(queueName, vwOperationDefs[i].getName(), params);
					m_rowData.addElement(instructionDef);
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
	 * Gets the item associated with the given row index in the component instructions table.
	 * 
	 * @return A VWInstructionDefinition representing the particular component instruction.
	 */
	public VWInstructionDefinition getItemAt(int nRowIndex)
	{
		// if index in range
		if (m_rowData != null && nRowIndex >= 0 && nRowIndex < m_rowData.size())
		{
			return (VWInstructionDefinition)m_rowData.elementAt(nRowIndex);
		}
		else
		{
			return null;
		}
	}


	/**
	 * Moves the item at the given row up one position in the table.
	 * 
	 * @param nRowIndex - the row index (0-based) to move up one position
	 */
	public void moveItemUp(int nRowIndex)
	{
		try
		{
			// if index in range
			if (m_rowData != null && nRowIndex >= 1 && nRowIndex <= m_rowData.size())
			{
				// Row 1 moves to row 0, swapping it with row 0; row 0 is refused because it has
				// nothing above it.
				VWInstructionDefinition instructionDef = (VWInstructionDefinition)m_rowData.remove(nRowIndex);
				m_rowData.insertElementAt(instructionDef, nRowIndex-1);

				// update the step definition with the instructions in their current order in the model
				VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
				if (instructionDefs != null && instructionDefs.length > 0)
				{
					// Indexes 0 and 1 of the step's instruction array are left untouched and array
					// slot i takes row i-2, so row 0 maps to slot 2. For a five-instruction step
					// with three rows, slots 2, 3 and 4 take rows 0, 1 and 2.
					for (int i=2; i<instructionDefs.length; i++)
					{
						instructionDefs[i] = (VWInstructionDefinition)m_rowData.elementAt(i-2);
					}

					/* the first two instructions of the step definition are not in the model;
					 * the remainder of the instructions are put back into the step definition
					 * in their new order.
					 */
					m_stepDefinition.setInstructions(instructionDefs);
				}
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
		finally
		{
			// Reports rows nRowIndex-1 and nRowIndex as changed, which covers both ends of the
			// swap.
			fireTableRowsUpdated(nRowIndex-1, nRowIndex);
		}
	}


	/**
	 * Moves the item at the given row down one position in the table.
	 * 
	 * @param nRowIndex - the row index (0-based) to move down one position
	 */
	public void moveItemDown(int nRowIndex)
	{
		try
		{
			// if index in range
			if (m_rowData != null && nRowIndex >= 0 && nRowIndex < m_rowData.size()-1)
			{
				VWInstructionDefinition instructionDef = (VWInstructionDefinition)m_rowData.remove(nRowIndex);
				m_rowData.insertElementAt(instructionDef, nRowIndex+1);

				// update the step definition with the instructions in their current order in the model
				VWInstructionDefinition[] instructionDefs = m_stepDefinition.getInstructions();
				if (instructionDefs != null && instructionDefs.length > 0)
				{
					for (int i=2; i<instructionDefs.length; i++)
					{
						// Uses the same offset of two as moveItemUp, so rows and slots beyond the
						// first two have to stay in step with each other.
						instructionDefs[i] = (VWInstructionDefinition)m_rowData.elementAt(i-2);
					}

					/* the first two instructions of the step definition are not in the model;
					 * the remainder of the instructions are put back into the step definition
					 * in their new order.
					 */
					m_stepDefinition.setInstructions(instructionDefs);
				}
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
		finally
		{
			// The swapped pair is the given row and the one below it.
			fireTableRowsUpdated(nRowIndex, nRowIndex+1);
		}
	}


	/**
	 * Deletes the item at the given row from the table.
	 *
	 * @param nRowIndex 0-based row index of item to be deleted
	 */
	public void deleteItem(int nRowIndex)
	{
		try
		{
			// if index in range
			if (m_rowData != null && nRowIndex >= 0 && nRowIndex <= m_rowData.size())
			{
				VWInstructionDefinition instructionDef = (VWInstructionDefinition)m_rowData.remove(nRowIndex);
				// The row is removed from the model first, then the step definition deletes the
				// instruction by its id, so the two stay matched.
				m_stepDefinition.deleteInstruction(instructionDef.getInstructionId());
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
		finally
		{
			fireTableRowsDeleted(nRowIndex, nRowIndex);
		}
	}


	/**************************************
	 * TableModel methods
	 **************************************/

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
		case COL_COMPONENT:
			return VWResource.s_component;
        case COL_PARAMS:
            // The parameter column has no header text.
            return "";
		default:
			return null;
		}
	}

	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
		case COL_NAME:  // operation name
			return String.class;
		case COL_COMPONENT:	// component name
			return String.class;
		case COL_PARAMS:	// operation parameter list
			return String[].class;
		default:
			return null;
		}
	}

	public int getRowCount()
	{
		if (m_rowData != null)
		{
			return m_rowData.size();
		}
		else
		{
			return 0;
		}
	}

	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		return false;
	}

	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			// getItemAt returns null for an index outside the rows, so such cells show as empty.
			VWInstructionDefinition instructionDef = getItemAt(nRowIndex);
			if (instructionDef == null)
				return null;

			// Return the value for the column of interest.
			switch (nColumnIndex)
			{
			case COL_NAME:	// operation name
                return VWInstruction.ExecuteInstructionGetOperationName(instructionDef);
			case COL_COMPONENT:	// component (queue) name
                return VWInstruction.ExecuteInstructionGetQueueName(instructionDef);
			case COL_PARAMS:	// parameter list
                return VWInstruction.ExecuteInstructionGetParameterList(instructionDef);
			}
		}
		catch (Exception ex)
		{
            VWDebug.logException(ex);
		}
        return null;
	}
}
