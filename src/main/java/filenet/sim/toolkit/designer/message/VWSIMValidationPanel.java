/*
 * Shows scenario validation errors in a scrolling table whose six columns each get their own cell
 * renderer, while every column's cell value is the same error object for its row. init must run
 * first: it builds the model and table, which setValidationMsg and the paint-time column sizing
 * both use. Until then m_msgTable is null and resizeTable returns early.
 */
package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

public class VWSIMValidationPanel extends JPanel {
	private VWTable m_msgTable;
	private VWSIMValidationMsgTableModel m_msgTableModel;

	public void init() {
		try {
			setLayout(new BorderLayout());

			// The model starts with no rows, so the table is empty until setValidationMsg supplies
			// errors.
			m_msgTableModel = new VWSIMValidationMsgTableModel();
			m_msgTable = new VWTable(m_msgTableModel);

			TableColumn tcElement = null;

			tcElement = m_msgTable.getColumnModel().getColumn(VWSIMValidationMsgTableModel.TYPE_COL);

			if (tcElement != null)
				tcElement.setCellRenderer(new VWSIMValidationMessageTypeTableCellRenderer());

			tcElement = m_msgTable.getColumnModel().getColumn(VWSIMValidationMsgTableModel.ERRORLEVEL_COL);

			if (tcElement != null)
				tcElement.setCellRenderer(new VWSIMValidationErrorLevelTableCellRenderer());

			tcElement = m_msgTable.getColumnModel().getColumn(VWSIMValidationMsgTableModel.ERRORTYPE_COL);

			if (tcElement != null)
				tcElement.setCellRenderer(new VWSIMValidationErrorTypeTableCellRenderer());

			tcElement = m_msgTable.getColumnModel().getColumn(VWSIMValidationMsgTableModel.NAME_COL);

			if (tcElement != null)
				tcElement.setCellRenderer(new VWSIMValidationNameTableCellRenderer());

			tcElement = m_msgTable.getColumnModel().getColumn(VWSIMValidationMsgTableModel.MESSAGE_COL);

			if (tcElement != null)
				tcElement.setCellRenderer(new VWSIMValidationMessageTableCellRenderer());

			tcElement = m_msgTable.getColumnModel().getColumn(VWSIMValidationMsgTableModel.INFO_COL);

			if (tcElement != null)
				tcElement.setCellRenderer(new VWSIMValidationInfoTableCellRenderer());

			m_msgTableModel.fireTableDataChanged();

			add(new JScrollPane(m_msgTable));
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method to paint/ repaint the table view
	 */
	public void paint(Graphics g) {
		// Widths are recomputed on every paint so the columns follow the current viewport width.
		super.paint(g);

		resizeTable();
	}

	/**
	 * Method to set the column widths of the table view
	 */
	private void resizeTable() {
		if (m_msgTable == null)
			return;

		int[] colWidth = new int[VWSIMValidationMsgTableModel.NUM_COLUMNS];
		// The three icon columns take 60 pixels and the rest is split in thirds, then shifted
		// between the text columns; a 660 pixel viewport gives sz 200 and widths 80, 300 and 220,
		// so the six widths add back up to 660.
		int sz = (m_msgTable.getViewPortWidth() - 60) / 3;

		colWidth[VWSIMValidationMsgTableModel.TYPE_COL] = 20;
		colWidth[VWSIMValidationMsgTableModel.ERRORLEVEL_COL] = 20;
		colWidth[VWSIMValidationMsgTableModel.ERRORTYPE_COL] = 20;
		colWidth[VWSIMValidationMsgTableModel.NAME_COL] = sz - 120;
		colWidth[VWSIMValidationMsgTableModel.MESSAGE_COL] = sz + 100;
		colWidth[VWSIMValidationMsgTableModel.INFO_COL] = sz + 20;

		m_msgTable.fitColumnsInTable(colWidth);
	}

	/**
	 * Method to update the contents of the table model with the given errors.
	 * 
	 * @param errListArr
	 *            array of errors gotten from an operation on the model
	 */
	public void setValidationMsg(VWScenarioValidationError[] errListArr) {
		// Replaces the model's rows with this array and fires a data change so the table redraws;
		// needs the model created by init.
		m_msgTableModel.reinitialize(errListArr);
	}
}
