/*
 * Edits a table cell whose value is a Hashtable of step processor locations.
 * getTableCellEditorComponent captures the cell value and shows it as text on a flat, left-aligned
 * button, taking the text from the renderer's label. A click opens the location dialog. When
 * setVisible returns and the dialog was not cancelled, its locations become the editor value and
 * editing stops. On cancel or on any exception, editing is cancelled instead.
 */
package filenet.vw.toolkit.admin.property.region;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Edits the locations of a step processor: a click on the cell opens the
 * location dialog, whose table of locations becomes the cell value.
 */
public class VWConfigStepProcessorInfoCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
	private Frame m_parentFrame = null;
	private VWSessionInfo m_sessionInfo = null;
	private JButton m_button = new JButton();
	private Hashtable m_locations = null;
	private VWConfigStepProcessorInfoCellRenderer m_renderer = new VWConfigStepProcessorInfoCellRenderer();

	public VWConfigStepProcessorInfoCellEditor(Frame parentFrame, VWSessionInfo sessionInfo) {
		m_parentFrame = parentFrame;
		m_sessionInfo = sessionInfo;
		m_button.setBorderPainted(false);
		m_button.setHorizontalAlignment(JButton.LEFT);
		m_button.addActionListener(this);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Any value that is not a Hashtable, null included, is treated as no locations, so the
		// dialog then opens with null.
		m_locations = (value instanceof Hashtable) ? (Hashtable) value : null;
		// the button shows the locations as the renderer does
		JLabel label = (JLabel) m_renderer.getTableCellRendererComponent(table, value, true, true, row, column);
		// Rendering with selected and focused both true makes the button show the same text the
		// renderer draws for a focused cell.
		m_button.setText(label.getText());
		return m_button;
	}

	public Object getCellEditorValue() {
		return m_locations;
	}

	public void actionPerformed(ActionEvent event) {
		VWConfigStepProcessorLocationDialog dlg = null;
		try {
			dlg = new VWConfigStepProcessorLocationDialog(m_parentFrame, m_sessionInfo, m_locations);
			dlg.setVisible(true);
			if (dlg.isCanceled()) {
				// Cancelling leaves the table's own value in place.
				cancelCellEditing();
			} else {
				m_locations = dlg.getLocations();
				stopCellEditing();
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			cancelCellEditing();
		} finally {
			// The dialog is released and disposed whether it was confirmed, cancelled or threw;
			// dlg is null only when its constructor failed.
			if (dlg != null) {
				dlg.releaseResources();
				dlg.dispose();
			}
		}
	}

	/**
	 * Unhooks the button and drops the references, so a later click no longer reaches
	 * actionPerformed.
	 */
	public void releaseResources() {
		m_button.removeActionListener(this);
		m_parentFrame = null;
		m_sessionInfo = null;
		m_locations = null;
	}
}
