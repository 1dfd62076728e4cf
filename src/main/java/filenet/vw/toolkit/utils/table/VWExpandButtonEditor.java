package filenet.vw.toolkit.utils.table;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Editor for the Boolean expand/collapse cells drawn by VWExpandButtonRenderer: a click on the
 * button flips the value and ends the edit, so the model gets the new state.
 */
public class VWExpandButtonEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
	private JButton m_button = null;
	private VWExpandButtonRenderer m_renderer = new VWExpandButtonRenderer();
	private boolean m_value = false;

	public VWExpandButtonEditor(JButton button)
	{
		m_button = button;
		m_button.setMargin(new Insets(0, 0, 0, 0));
		m_button.setText("");
		m_button.addActionListener(this);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		m_value = Boolean.TRUE.equals(value);
		m_button.setIcon(m_value ? m_renderer.m_expandIcon : m_renderer.m_collapseIcon);
		return m_button;
	}

	public Object getCellEditorValue()
	{
		return Boolean.valueOf(m_value);
	}

	public void actionPerformed(ActionEvent e)
	{
		m_value = !m_value;
		stopCellEditing();
	}
}
