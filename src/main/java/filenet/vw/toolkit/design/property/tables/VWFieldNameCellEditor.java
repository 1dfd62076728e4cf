/*
 * Supplies an editable combo box for editing a field name cell, refilled from the workflow's field
 * definitions each time an edit starts. For the length of an edit it registers itself as a mouse
 * listener on the table, and releaseTable removes it again when the edit stops or is cancelled.
 * Subclasses can narrow the offered names by overriding isFieldListed.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * The cell editor for field name cells: an editable combo box listing the workflow's fields.
 */
public class VWFieldNameCellEditor extends DefaultCellEditor implements MouseListener
{
	protected VWAuthPropertyData m_authPropertyData = null;
	protected JComboBox m_combo = null;
	protected JTable m_table = null;

	public VWFieldNameCellEditor(VWAuthPropertyData authPropertyData)
	{
		// The combo box is created inline because nothing can be referenced before super runs;
		// getComponent then hands the same box back for later use.
		super(new JComboBox());
		m_authPropertyData = authPropertyData;
		m_combo = (JComboBox)getComponent();
		m_combo.setEditable(true);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		if (table != null)
		{
			m_table = table;
			m_table.addMouseListener(this);
		}
		if (m_authPropertyData != null)
		{
			// Clearing first keeps names from piling up when the editor is opened again on another
			// cell.
			m_combo.removeAllItems();
			VWFieldDefinition[] fields = m_authPropertyData.getFields();
			if (fields != null)
			{
				new VWQuickSort(fields, 0).sort(0, fields.length - 1);
				for (int i = 0; i < fields.length; i++)
				{
					// Null definitions, null names, names starting with "F_" and fields rejected
					// by isFieldListed are left out of the list.
					if (fields[i] != null && fields[i].getName() != null && !fields[i].getName().startsWith("F_") && isFieldListed(fields[i]))
						m_combo.addItem(fields[i].getName());
				}
			}
		}
		// Clearing the selection first means a non-String value, such as null, opens the editor
		// empty instead of showing the name from the previous cell.
		m_combo.setSelectedIndex(-1);
		if (value instanceof String)
			setValue(value);
		return m_combo;
	}

	/**
	 * Returns whether the field is offered in the list; every field is.
	 */
	protected boolean isFieldListed(VWFieldDefinition fieldDef)
	{
		return true;
	}

	protected void setValue(Object value)
	{
		// Because the box is editable, a name that is not in the list is still shown as the edited
		// text.
		m_combo.setSelectedItem(value);
	}

	public boolean stopCellEditing()
	{
		releaseTable();
		return super.stopCellEditing();
	}

	public void cancelCellEditing()
	{
		releaseTable();
		super.cancelCellEditing();
	}

	private void releaseTable()
	{
		if (m_table != null)
		{
			// Clearing m_table also makes mouseClicked ignore any event that still arrives
			// afterward, since no source equals null.
			m_table.removeMouseListener(this);
			m_table = null;
		}
	}

	/**
	 * A click elsewhere on the table ends the edit.
	 */
	public void mouseClicked(MouseEvent event)
	{
		if (event.getSource() == m_table)
			stopCellEditing();
	}

	public void mousePressed(MouseEvent event)
	{
	}

	public void mouseReleased(MouseEvent event)
	{
	}

	public void mouseEntered(MouseEvent event)
	{
	}

	public void mouseExited(MouseEvent event)
	{
	}
}
