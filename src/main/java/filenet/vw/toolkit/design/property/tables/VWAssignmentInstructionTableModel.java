package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * The table model for an 'assignment' instruction. 
 */
public final class VWAssignmentInstructionTableModel extends AbstractTableModel implements IVWExpressionCellEditorTableModel
{
	/**
	 * Each row is a String[2] holding {name, expression}, indexed by COL_NAME and COL_EXPRESSION.
	 */
	private static final int NUM_COLUMNS = 2;

	public static final int COL_NAME = 0;
	public static final int COL_EXPRESSION = 1;

	private VWAuthPropertyData m_authPropertyData = null; // the part of an
														  // authoring property
														  // data
	private VWInstructionDefinition m_instructionDef = null; // the selected
															 // instruction
															 // definition

	private Vector m_rowData = null;
	/**
	 * Expression typed into the trailing "new" row before a name exists; it is kept here until a
	 * name creates the row.
	 */
	private String m_expression = null;

	/**
	 * The constructor which is used to construct the class by an instance of it.
	 * 
	 * @param authPropertyData
	 *            the parent auth property data instance
	 * @param instructionDef
	 *            the selected 'assignment' instruction definition
	 */
	public VWAssignmentInstructionTableModel(VWAuthPropertyData authPropertyData, VWInstructionDefinition instructionDef)
	{
		try
		{
			m_authPropertyData = authPropertyData;
			m_instructionDef = instructionDef;
			m_rowData = new Vector();
			m_expression = new String();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * This method is invoked to obtain the item at the indicated row index.
	 * 
	 * @param nRowIndex
	 *            the row index of the item to be returned
	 */
	public String[] getItemAt(int nRowIndex)
	{
		String[] assignment = null;

		// Row index size() is the trailing "new" row: it passes the check but yields null, the
		// same as an index out of range. With 3 rows, index 3 gives null.
		if (m_rowData != null && (nRowIndex >= 0 && nRowIndex <= m_rowData.size()))
		{
			if (nRowIndex < m_rowData.size())
			{
				assignment = (String[]) m_rowData.elementAt(nRowIndex);
			}

			return assignment;
		}

		return null;
	}

	/**
	 * The set mth for the instruction definition.
	 * 
	 * @param instructionDef
	 *            the 'assignment' instruction definition to be set
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		try
		{
			m_instructionDef = instructionDef;
			reinitialize();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * This method is invoked to move the item at the indicated row up by one
	 * position in the list.
	 * 
	 * @param nRowIndex
	 *            the row index of the item to be moved.
	 */
	public void up(int nRowIndex)
	{
		try
		{
			// Row 0 cannot move up. A negative index or the "new" row index throws, and the
			// exception is only logged.
			if (nRowIndex != 0)
			{
				Object currentObj = m_rowData.elementAt(nRowIndex);
				Object previousObj = m_rowData.elementAt(nRowIndex - 1);
				
				m_rowData.setElementAt(currentObj, (nRowIndex - 1));
				m_rowData.setElementAt(previousObj, nRowIndex);

				// The table is told about the change before the definition is rewritten, so
				// listeners see the new order even if the rewrite throws.
				fireTableDataChanged();

				if (m_authPropertyData != null)
				{
					m_authPropertyData.setDirty();

					// Update instruction definition
					updateInstructionDefinition();
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * This method is invoked to move the item at the indicated row down by one
	 * position in the list.
	 * 
	 * @param nRowIndex
	 *            the row index of the item to be moved.
	 */
	public void down(int nRowIndex)
	{
		try
		{
			// With n stored rows getRowCount() is n+1, so indices up to n-2 can move down. For
			// example, with n=3 rows 0 and 1 can move, and the last stored row cannot.
			if (nRowIndex < getRowCount() - 2)
			{
				Object currentObj = m_rowData.elementAt(nRowIndex);
				Object previousObj = m_rowData.elementAt(nRowIndex + 1);

				m_rowData.setElementAt(currentObj, (nRowIndex + 1));
				m_rowData.setElementAt(previousObj, nRowIndex);

				fireTableDataChanged();

				if (m_authPropertyData != null)
				{
					m_authPropertyData.setDirty();

					// Update instruction definition
					updateInstructionDefinition();
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * This method is invoked to delete the item at indicated row.
	 * 
	 * @param nRowIndex
	 *            the row number at which the item (field) is located.
	 */
	public void deleteItem(int nRowIndex)
	{
		String[] assignment = null;

		try
		{
			assignment = getItemAt(nRowIndex);

			// A null result covers both the "new" row and an out-of-range index, so deleting
			// either does nothing.
			if (assignment != null)
			{
				m_rowData.removeElementAt(nRowIndex);

				fireTableRowsDeleted(nRowIndex, nRowIndex);

				// Mark auth prop data object dirty

				m_authPropertyData.setDirty();

				// Update instruction definition
				updateInstructionDefinition();
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);

			if (m_authPropertyData != null)
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
											  e.getLocalizedMessage(),
											  VWResource.s_errorMessageTitle,
											  JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method is invoked to reinitialize the list of items (fields).
	 */
	public void reinitialize()
	{
		try
		{
			// A pending expression for the "new" row is discarded on reload.
			m_expression = "";

			m_rowData.removeAllElements();

			if (m_instructionDef != null)
			{
				// The row arrays are added as they are, so later edits write into the arrays
				// returned by AssignInstructionGetAssignment.
				String assignments[][] = VWInstruction.AssignInstructionGetAssignment(m_instructionDef);
				if (assignments != null)
				{
					int assignmentsCount = assignments.length;

					if (assignmentsCount > 0)
					{
						for (int i = 0; i < assignmentsCount; i++)
							m_rowData.addElement(assignments[i]);
					}
				}

				// No change is fired when the definition is null, even though the rows were just
				// cleared.
				fireTableDataChanged();
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * The method is used to obtain the class for the indicated column. It
	 * overrides the method from its parent class.
	 * 
	 * @param nColumnIndex
	 *            the column index
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		Class resultClass = null;

		switch (nColumnIndex)
		{
			case COL_NAME:
				resultClass = String.class;
				break;

			case COL_EXPRESSION:
				resultClass = String.class;
				break;

			default:
				break;
		}

		return resultClass;
	}

	/**
	 * This method is the overridden method from its parent class to provide the
	 * number of columns in the table.
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	/**
	 * The method is used to obtain the name of the indicated column. .It overrides
	 * the method from its parent class.
	 * 
	 * @param nColumnIndex
	 *            the column index
	 */
	public String getColumnName(int nColumnIndex)
	{
		String resultString = null;

		switch (nColumnIndex)
		{
			case COL_NAME:
				resultString = VWResource.s_nameStr;
				break;

			case COL_EXPRESSION:
				resultString = VWResource.s_expressionStr;
				break;

			default:
				break;
		}

		return resultString;
	}

	/**
	 * This methis is the overridden method from parent class which provide the
	 * total row numbers of the an instruction.
	 */
	public int getRowCount()
	{
		// The count is always one more than the stored rows because of the trailing "new" row.
		if (m_rowData != null)
			return m_rowData.size() + 1; // extra row for new row entry
		else
			return 0;
	}

	/**
	 * This method is the overridden methid from its parent class to provide the
	 * value for the input location (row/column).
	 * 
	 * @param nRowIndex
	 *            the index of the row
	 * @param nColumnIndex
	 *            the index of the column
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		Object object = new String("");

		try
		{
			String[] assignment = getItemAt(nRowIndex);

			switch (nColumnIndex)
			{
				case COL_NAME:
					if (assignment != null && assignment[0] != null)
						object = assignment[0];
					break;

				case COL_EXPRESSION:
					if (assignment != null && assignment[1] != null)
						object = assignment[1];
					else
						object = m_expression;
					break;

				default:
					break;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}

		return object;
	}

	/**
	 * This method is invoked to check if specific cell is editable.
	 * 
	 * @param nRowIndex
	 *            the indicated row index to be checked
	 * @param nColumnIndex
	 *            the indicated column index to be checked
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		boolean bEditable = true;

		return bEditable;
	}

	/**
	 * This method is invoked immediately after a new cell value is entered in a
	 * cell.
	 * 
	 * @param aValue
	 *            the value to be set
	 * @param nRowIndex
	 *            the raw index of the cell at which the value is to be set
	 * @param nColumnIndex
	 *            the column index of the cell at which the value is to be set
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COL_NAME:
				onUpdateName(aValue, nRowIndex);
				break;

			case COL_EXPRESSION:
				onUpdateExpression(aValue, nRowIndex);
				break;

			default:
				break;
		}
	}

	/**
	 * Update name object.
	 */
	private void onUpdateName(Object aValue, int nRowIndex)
	{
		String[] assignment = null;
		String newName = null;

		try
		{
			if (aValue != null && aValue instanceof String)
			{
				newName = (String) aValue;

				// An empty name is ignored; it neither renames a row nor creates one.
				if (newName.length() > 0)
				{
					assignment = getItemAt(nRowIndex);

					if (assignment != null) // update existing row
					{
						assignment[COL_NAME] = newName;

						// Mark auth prop data object dirty

						m_authPropertyData.setDirty();

						fireTableCellUpdated(nRowIndex, COL_NAME);
					}
					else
					// bottom row "new" row
					{
						// A row is created only when a name is entered; a pending expression alone
						// never adds a row.
						assignment = new String[NUM_COLUMNS];
						if (assignment != null)
						{
							assignment[COL_NAME] = newName;
							assignment[COL_EXPRESSION] = m_expression;

							// Add the item to the list

							m_rowData.addElement(assignment);

							// Mark auth prop data object dirty

							m_authPropertyData.setDirty();

							// The pending expression is cleared once it is attached to the new
							// row.
							m_expression = "";
						}
						// The inserted range also covers nRowIndex+1, which is the new trailing
						// "new" row.
						fireTableRowsInserted(nRowIndex, nRowIndex + 1);
					}

					// Update the instruction definition

					updateInstructionDefinition();
				}
			}
		}
		catch (Exception e)
		{
			if (m_authPropertyData != null)
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
											  e.getLocalizedMessage(),
											  VWResource.s_errorMessageTitle,
											  JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Update expression object.
	 */
	private void onUpdateExpression(Object aValue, int nRowIndex)
	{
		String[] assignment = null;

		try
		{
			if (aValue != null && aValue instanceof String)
			{
				assignment = getItemAt(nRowIndex);

				if (assignment != null)
				{
					assignment[COL_EXPRESSION] = (String) aValue;

					// Mark auth prop data object dirty

					m_authPropertyData.setDirty();

					// This copy is never read; updateInstructionDefinition builds its own.
					String[][] newAssignments = new String[m_rowData.size()][NUM_COLUMNS];
					m_rowData.copyInto(newAssignments);
					// Update the instruction definition
					updateInstructionDefinition();
				}
				else
				{
					// An expression entered on the "new" row is only held until a name arrives;
					// the definition is not changed.
					m_expression = (String) aValue;
				}

				// Column index NUM_COLUMNS is one past the last column, not COL_EXPRESSION.
				fireTableCellUpdated(nRowIndex, NUM_COLUMNS);
			}
		}
		catch (Exception e)
		{
			if (m_authPropertyData != null)
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
											  e.getLocalizedMessage(),
											  VWResource.s_errorMessageTitle,
											  JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * This method is invoked to update the instruction according to the latest
	 * list info.
	 */
	private void updateInstructionDefinition()
	{
		// The definition is always rewritten from the full row list, so the row order in the table
		// becomes the assignment order.
		String[][] assignments = new String[m_rowData.size()][NUM_COLUMNS];
		m_rowData.copyInto(assignments);
		VWInstruction.AssignInstructionSetAssignment(m_instructionDef, assignments);
	}
}
