package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * The table model for step (pre- or postassignments).
 */
public final class VWAssignmentsTableModel extends AbstractTableModel implements IVWExpressionCellEditorTableModel
{
	/**
	 * Each row is a String[2] holding {name, expression}. The table always ends with an extra
	 * "new" row.
	 */
	private static final int NUM_COLUMNS = 2;

	public static final int COL_NAME = 0;
	public static final int COL_EXPRESSION = 1;

	/**
	 * The type picks which list of the step is read and written: pre-assignments or
	 * post-assignments. Any value other than TYPE_PRE is treated as post.
	 */
	public static final int TYPE_PRE = 0;
	public static final int TYPE_POST = 1;
	
	private int m_type = TYPE_PRE;

	private VWAuthPropertyData m_authPropertyData = null; // the part of an
														  // authoring property
														  // data
	private VWStepDefinition m_stepDef = null; // the selected step definition

	private Vector m_rowData = null;
	/**
	 * Expression typed into the "new" row before a name exists; it is attached when a name creates
	 * the row.
	 */
	private String m_expression = null;

	/**
	 * The constructor which is used to construct the class by an instance of it.
	 * 
	 * @param type
	 *            the look up type to indicate whether preassigments or
	 *            postassignments are current step definition's content
	 * @param authPropertyData
	 *            the parent auth property data instance
	 * @param stepDef
	 *            the selected step definition
	 */
	public VWAssignmentsTableModel(int type, VWAuthPropertyData authPropertyData, VWStepDefinition stepDef)
	{
		try
		{
			m_type = type;
			m_authPropertyData = authPropertyData;
			m_stepDef = stepDef;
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

		// An index equal to size() is the "new" row and returns null, the same as an out-of-range
		// index.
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
	 * This method allows to set the selected step definition. It is also to
	 * refresh the content for the current step definition.
	 * 
	 * @param stepDef
	 *            the selected step definition
	 */
	public void setSelectedStep(VWStepDefinition stepDef)
	{
		try
		{
			m_stepDef = stepDef;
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
			// Row 0 cannot move up. An invalid index throws inside the try and is only logged.
			if (nRowIndex != 0)
			{
				Object currentObj = m_rowData.elementAt(nRowIndex);
				Object previousObj = m_rowData.elementAt(nRowIndex - 1);
				
				m_rowData.setElementAt(currentObj, (nRowIndex - 1));
				m_rowData.setElementAt(previousObj, nRowIndex);

				fireTableDataChanged();

				// The step is updated only when property data is present, so without it the table
				// order and the step can differ.
				if (m_authPropertyData != null)
				{
					m_authPropertyData.setDirty();

					// Update step def
					String[][] assignments = new String[m_rowData.size()][NUM_COLUMNS];
					m_rowData.copyInto(assignments);
					if (m_type == TYPE_PRE)
						m_stepDef.setPreAssignments(assignments);
					else
						m_stepDef.setPostAssignments(assignments);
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
			// With n stored rows getRowCount() is n+1, so only indices up to n-2 move down. For
			// example, n=2 allows only row 0.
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

					// Update step def
					String[][] assignments = new String[m_rowData.size()][NUM_COLUMNS];
					m_rowData.copyInto(assignments);
					if (m_type == TYPE_PRE)
						m_stepDef.setPreAssignments(assignments);
					else
						m_stepDef.setPostAssignments(assignments);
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

			// Deleting the "new" row or an index out of range does nothing.
			if (assignment != null)
			{
				m_rowData.removeElementAt(nRowIndex);

				fireTableRowsDeleted(nRowIndex, nRowIndex);

				// Mark auth prop data object dirty

				m_authPropertyData.setDirty();

				// Update step def
				String[][] assignments = new String[m_rowData.size()][NUM_COLUMNS];
				m_rowData.copyInto(assignments);
				if (m_type == TYPE_PRE)
					m_stepDef.setPreAssignments(assignments);
				else
					m_stepDef.setPostAssignments(assignments);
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
			m_expression = "";

			m_rowData.removeAllElements();

			if (m_stepDef != null)
			{
				// The row arrays from the step are stored as they are, so cell edits change them
				// in place before the setter runs.
				String[][] assignments = (m_type == TYPE_PRE) ? m_stepDef
						.getPreAssignments() : m_stepDef.getPostAssignments();
				if (assignments != null)
				{
					int assignmentsCount = assignments.length;

					if (assignmentsCount > 0)
					{
						for (int i = 0; i < assignmentsCount; i++)
							m_rowData.addElement(assignments[i]);
					}
				}

				// Nothing is fired when the step is null, although the rows were cleared.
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
	 * total row numbers of the step.
	 */
	public int getRowCount()
	{
		// The row count includes the trailing "new" row.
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
		Object object = new String();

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

				// Empty names are ignored, so a row is never created without a name.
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
						// Entering a name in the "new" row turns the pending expression into a
						// real row.
						assignment = new String[NUM_COLUMNS];
						if (assignment != null)
						{
							assignment[COL_NAME] = newName;
							assignment[COL_EXPRESSION] = m_expression;

							// Add the item to the list

							m_rowData.addElement(assignment);

							// Mark auth prop data object dirty

							m_authPropertyData.setDirty();

							m_expression = "";
						}
						// The range includes nRowIndex+1, which is the replacement "new" row.
						fireTableRowsInserted(nRowIndex, nRowIndex + 1);
					}

					// Update step def
					String[][] newAssignments = new String[m_rowData.size()][NUM_COLUMNS];
					m_rowData.copyInto(newAssignments);
					if (m_type == TYPE_PRE)
						m_stepDef.setPreAssignments(newAssignments);
					else
						m_stepDef.setPostAssignments(newAssignments);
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

					// Update step def
					String[][] newAssignments = new String[m_rowData.size()][NUM_COLUMNS];
					m_rowData.copyInto(newAssignments);
					if (m_type == TYPE_PRE)
						m_stepDef.setPreAssignments(newAssignments);
					else
						m_stepDef.setPostAssignments(newAssignments);
				}
				else
				{
					// On the "new" row the expression is only held; the step is unchanged until a
					// name is entered.
					m_expression = (String) aValue;
				}

				// NUM_COLUMNS is one past the last column, not COL_EXPRESSION.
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
}
