package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * The class used to display the wizard panel for selecting the work class to export.
 */
public class VWWorkClassPanel extends JPanel implements IVWPanelInterface, MouseListener {
	private VWTable m_table = null;
	private VWWorkClassTableModel m_tableModel = null;

	/**
	 * Constructor.
	 */
	public VWWorkClassPanel(VWSession vwSession) {
		// create controls
		createControls(vwSession);
	}

	/**
	 * Get the VW work class names selected by the user.
	 */
	public VWWorkClassTableModelRowItem[] getSelectedItems() {
		// Returns null when nothing is selected or the model failed to build.
		if (m_tableModel != null) {
			return(m_tableModel.getSelectedItems());
		} else {
			return(null);
		}
	}

	/**
	 *	Set the prefix used for generating names within this panel.
	 */
	public void setPrefix(String newPrefix) {
		if (m_tableModel != null) {
			m_tableModel.setPrefix(newPrefix);
		}
	}

	/**
	 * Check for errors on this wizard panel.
	 */
	public void checkForErrors() throws Exception {
		// Throws NullPointerException if the model was never created.
		m_tableModel.checkForErrors();
	}

	/**
	 * Get the instruction text for this wizard panel or null indicating no instruction display is
	 * needed.
	 */
	public String getInstructions() {
		return(VWResource.s_workClassInstructions);
	}

	/**
	 * MouseListener interface method.
	 */
	public void mouseClicked(MouseEvent event) { }

	/**
	 * MouseListener interface method.
	 */
	public void mouseEntered(MouseEvent event) {
		// Refreshes the table once, then the listener removes itself.
		m_table.updateUI();
		m_table.removeMouseListener(this);
	}

	/**
	 * MouseListener interface method.
	 */
	public void mouseExited(MouseEvent event) { }

	/**
	 * MouseListener interface method.
	 */
	public void mousePressed(MouseEvent event) { }

	/**
	 * MouseListener interface method.
	 */
	public void mouseReleased(MouseEvent event) { }

	/**
	 * Create the table model for VW work class names.
	 *
	 * @param vwSession The current VW session.
	 * @return The table model created.
	 */
	protected VWWorkClassTableModel createTableModel(VWSession vwSession) {
		// Called from the constructor; subclasses may override it to supply another model.
		return(new VWWorkClassTableModel(vwSession));
	}

	/**
	 * Create the controls for this wizard panel.
	 */
	private void createControls(VWSession vwSession) {
		TableColumn aColumn = null;

		try {
			// create and set the layout manager for this panel
			setLayout(new BorderLayout(6, 6));

			// create the table model for work classes
			m_tableModel = createTableModel(vwSession);

			// create the table for work classes
			m_table = new VWTable(m_tableModel);
			m_table.setRowSelectionAllowed(false);

			// set column properties for selection column
			aColumn = m_table.getColumn(m_table.getColumnName(VWWorkClassTableModel.COL_SELECTED));
			// The column is looked up by header name, which is empty for the selection column; the
			// lookup depends on that name being unique.
			if (aColumn != null) {
				aColumn.setMaxWidth(50);
				aColumn.setMinWidth(50);
			}

			// add components to panel
			add(new JScrollPane(m_table), BorderLayout.CENTER);

			// refresh the table once when the mouse first enters it
			m_table.addMouseListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
