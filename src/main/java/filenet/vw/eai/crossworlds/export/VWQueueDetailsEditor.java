/*
 * Edits a details cell through a left-aligned button: the table asks for the editor component,
 * which copies the cell value and shows its text; pressing the button opens the details dialog on
 * that copy, and the table then reads the result through getCellEditorValue.
 */
package filenet.vw.eai.crossworlds.export;

import filenet.vw.base.VWDebug;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Cell editor for the details column: a click opens the queue export details dialog on a copy
 * of the cell's details, and OK stores the edited copy.
 */
class VWQueueDetailsEditor extends AbstractCellEditor implements TableCellEditor, ActionListener
{
	private Dialog m_parentDialog = null;
	private JButton m_button = new JButton();
	private VWQueueDetails m_value = null;

	public VWQueueDetailsEditor(Dialog parentDialog)
	{
		m_parentDialog = parentDialog;
		m_button.setHorizontalAlignment(JButton.LEFT);
		// The editor listens to its own button, so each click runs actionPerformed.
		m_button.addActionListener(this);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		try
		{
			// A clone is edited so that the table's object stays unchanged until the edit is
			// stopped.
			m_value = (VWQueueDetails) ((VWQueueDetails) value).clone();
		}
		catch (Exception ex)
		{
			// A null value, a value of another type or a failed clone starts from empty details.
			m_value = new VWQueueDetails();
		}
		m_button.setText(m_value.toString());
		return m_button;
	}

	public Object getCellEditorValue()
	{
		return m_value;
	}

	public void actionPerformed(ActionEvent event)
	{
		try
		{
			VWQueueExportDetailsDialog dialog = new VWQueueExportDetailsDialog(m_parentDialog);
			dialog.setValue(m_value);
			dialog.setLocationRelativeTo(m_parentDialog);
			dialog.setVisible(true);
			// Read after setVisible returns; OK replaces the copy and fireEditingStopped makes the
			// table fetch it, while anything else cancels and keeps the cell's old value.
			if (dialog.getStatus() == VWQueueExportDetailsDialog.STATUS_OK)
			{
				m_value = dialog.getValue();
				fireEditingStopped();
			}
			else
			{
				fireEditingCanceled();
			}
			dialog.dispose();
		}
		catch (Exception ex)
		{
			// Any failure is logged and the edit cancelled, so the table leaves editing mode.
			VWDebug.logException(ex);
			fireEditingCanceled();
		}
	}
}
