/*
 * Keeps the assignment rows of a wait-for-condition event definition in a Vector and writes the
 * whole list back to the definition after each change. reinitialize loads the rows from the
 * definition. Edits, deletes and up/down moves each end in storeAssignments, which replaces the
 * definition's assignments and marks the property data dirty. The trailing "new" row is not in the
 * Vector: its expression waits in m_expression until a name turns it into a real row.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWEventDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * The table model for the assignments of a wait-for-condition event definition. Each row is a
 * String[2] holding {field name, expression}; the table ends with an extra "new" row.
 */
public final class VWWFCAssignmentsTableModel extends AbstractTableModel implements IVWExpressionCellEditorTableModel
{
	private static final int NUM_COLUMNS = 2;

	public static final int COL_NAME = 0;
	public static final int COL_EXPRESSION = 1;

	private VWAuthPropertyData m_authPropertyData = null;
	private VWEventDefinition m_eventDef = null;
	private Vector m_rowData = new Vector();
	// expression typed into the "new" row before it has a name
	private String m_expression = "";

	public VWWFCAssignmentsTableModel(VWAuthPropertyData authPropertyData, VWEventDefinition eventDef)
	{
		m_authPropertyData = authPropertyData;
		m_eventDef = eventDef;
	}

	/**
	 * Returns null for the "new" row, whose index equals the Vector size, and for any index out of
	 * range; the other methods use that null to tell the new row apart.
	 */
	public String[] getItemAt(int nRowIndex)
	{
		if (nRowIndex >= 0 && nRowIndex < m_rowData.size())
			return (String[])m_rowData.elementAt(nRowIndex);
		return null;
	}

	/**
	 * Row 0 and the "new" row cannot move up; with rows {A, B}, up(1) gives {B, A}.
	 */
	public void up(int nRowIndex)
	{
		if (nRowIndex > 0 && nRowIndex < m_rowData.size())
			swap(nRowIndex - 1, nRowIndex);
	}

	public void down(int nRowIndex)
	{
		// The last real row cannot move down because size()-1 is excluded, so nothing is ever
		// swapped with the "new" row.
		if (nRowIndex >= 0 && nRowIndex < m_rowData.size() - 1)
			swap(nRowIndex, nRowIndex + 1);
	}

	public void deleteItem(int nRowIndex)
	{
		if (getItemAt(nRowIndex) == null)
			return;
		m_rowData.removeElementAt(nRowIndex);
		fireTableRowsDeleted(nRowIndex, nRowIndex);
		storeAssignments();
	}

	public void reinitialize()
	{
		// Any expression pending in the "new" row is discarded along with the old rows.
		m_expression = "";
		m_rowData.removeAllElements();
		if (m_eventDef != null)
		{
			String[][] assignments = m_eventDef.getAssignments();
			if (assignments != null)
			{
				for (int i = 0; i < assignments.length; i++)
					m_rowData.addElement(assignments[i]);
			}
		}
		fireTableDataChanged();
	}

	public Class getColumnClass(int nColumnIndex)
	{
		return String.class;
	}

	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumnIndex)
	{
		return (nColumnIndex == COL_NAME) ? VWResource.s_nameStr : VWResource.s_expressionStr;
	}

	public int getRowCount()
	{
		// extra row for a new entry
		return m_rowData.size() + 1;
	}

	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		String[] assignment = getItemAt(nRowIndex);
		// The "new" row shows the pending expression in its expression column and an empty name.
		if (assignment == null)
			return (nColumnIndex == COL_EXPRESSION) ? m_expression : "";
		return (assignment[nColumnIndex] != null) ? assignment[nColumnIndex] : "";
	}

	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		return true;
	}

	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		// Values that are not Strings are ignored and nothing is stored.
		if (!(aValue instanceof String))
			return;
		String value = (String)aValue;
		String[] assignment = getItemAt(nRowIndex);
		if (assignment != null)
		{
			// an existing row keeps its name when the new one is empty
			if (nColumnIndex == COL_NAME && value.length() == 0)
				return;
			assignment[nColumnIndex] = value;
			fireTableCellUpdated(nRowIndex, nColumnIndex);
		}
		else if (nColumnIndex == COL_EXPRESSION)
		{
			// the "new" row holds the expression until a name is entered
			m_expression = value;
			fireTableCellUpdated(nRowIndex, nColumnIndex);
			return;
		}
		else if (value.length() > 0)
		{
			// Trace: typing "x" as the new row's expression and then "a" as its name appends {"a",
			// "x"}, clears the pending expression and stores the list, after which an empty "new"
			// row follows it.
			m_rowData.addElement(new String[] { value, m_expression });
			m_expression = "";
			fireTableRowsInserted(nRowIndex, nRowIndex + 1);
		}
		else
			return;
		// Only changes to real rows and newly added rows reach this call; a pending expression on
		// its own is never stored.
		storeAssignments();
	}

	private void swap(int nFirst, int nSecond)
	{
		Object first = m_rowData.elementAt(nFirst);
		m_rowData.setElementAt(m_rowData.elementAt(nSecond), nFirst);
		m_rowData.setElementAt(first, nSecond);
		fireTableDataChanged();
		storeAssignments();
	}

	/**
	 * Writes the rows back into the event definition and marks the data dirty.
	 */
	private void storeAssignments()
	{
		try
		{
			// The array is sized to the real rows only, so the "new" row is never written to the
			// definition.
			String[][] assignments = new String[m_rowData.size()][];
			m_rowData.copyInto(assignments);
			m_eventDef.setAssignments(assignments);
			m_authPropertyData.setDirty();
		}
		catch (Exception e)
		{
			// Any failure, including one from setAssignments, is logged and shown in an error
			// dialog over the main container, while the table keeps the rows as edited.
			VWDebug.logException(e);
			JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(),
										  VWResource.s_errorMessageTitle, JOptionPane.ERROR_MESSAGE);
		}
	}
}
