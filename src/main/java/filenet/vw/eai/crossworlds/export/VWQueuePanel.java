package filenet.vw.eai.crossworlds.export;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.eai.crossworlds.export.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

/**
 * The class used to display the wizard panel for selecting the queue work operations.
 */
public class VWQueuePanel extends JPanel implements IVWPanelInterface, MouseListener {
	private VWTable m_table = null;
	private VWQueueTableModel m_tableModel = null;

	/**
	 * Constructor.
	 */
	public VWQueuePanel(VWSession vwSession, Dialog parentDialog) {
		// create controls
		createControls(vwSession, parentDialog);
	}

	/**
	 * Get the VW work operation names selected by the user.
	 */
	public VWQueueTableModelRowItem[] getSelectedItems() {
		// Returns null both when the model was never built and when no row is selected, so callers
		// must treat null as an empty selection.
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
		// Throws NullPointerException if createControls failed before the model was built, since
		// the failure was only logged.
		m_tableModel.checkForErrors();
	}

	/**
	 * Get the instruction text for this wizard panel or null indicating no instruction display is
	 * needed.
	 */
	public String getInstructions() {
		return(VWResource.s_queueInstructions);
	}

	/**
	 * MouseListener interface method.
	 */
	public void mouseClicked(MouseEvent event) { }

	/**
	 * MouseListener interface method.
	 */
	public void mouseEntered(MouseEvent event) {
		// Runs once: the listener removes itself, so later mouse entries do not repaint the table.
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
	 * Create the table model for the custom queues.
	 *
	 * @param vwSession The current VW session.
	 * @return The table model created.
	 */
	protected VWQueueTableModel createTableModel(VWSession vwSession) {
		// Overridable so a subclass can supply a different model; it is called from the
		// constructor, before any subclass fields are set.
		return(new VWQueueTableModel(vwSession));
	}

	/**
	 * Create the controls for this wizard panel.
	 */
	private void createControls(VWSession vwSession, Dialog parentDialog) {
		TableColumn aColumn = null;

		try {
			// create and set the layout manager for this panel
			setLayout(new BorderLayout());

			// create the table model for custom queues
			m_tableModel = createTableModel(vwSession);

			// create the table for custom queues
			m_table = new VWTable(m_tableModel);
			// Rows are not selected by clicking; selection lives only in the check box column of
			// the model.
			m_table.setRowSelectionAllowed(false);

			// set column properties for selection column
			aColumn = m_table.getColumnModel().getColumn(VWQueueTableModel.COL_SELECTED);
			if (aColumn != null) {
				// Setting max and min to the same 50 fixes the width of the check box column.
				aColumn.setMaxWidth(50);
				aColumn.setMinWidth(50);
			}

			// set column properties for details column
			aColumn = m_table.getColumnModel().getColumn(VWQueueTableModel.COL_DETAILS);
			if (aColumn != null) {
				// The editor gets the parent dialog so that the details editor can open relative
				// to it.
				aColumn.setCellEditor(new VWQueueDetailsEditor(parentDialog));
				aColumn.setCellRenderer(new VWQueueDetailsRenderer());
			}

			// add components to panel
			add(new JScrollPane(m_table), BorderLayout.CENTER);

			// refresh the table once when the mouse first enters it
			m_table.addMouseListener(this);
		} catch (Exception ex) {
			// Any failure here leaves the panel partly built, with m_table or m_tableModel
			// possibly null.
			VWDebug.logException(ex);
		}
	}
}
