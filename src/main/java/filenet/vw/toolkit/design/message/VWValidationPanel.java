package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWException;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.resources.VWResource;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Shows validation or import errors in a five-column table and forwards double-clicked validation
 * errors to the parent message panel.
 */
class VWValidationPanel extends JPanel implements IVWMouseActionListener 
{
	// ===========================================================================
	// 	Private Consts, Data Members
	// ===========================================================================
	// --- Constants
	private final static int FIXED_COLUMN_WIDTH = 20;

	// --- Data Members
	private AbstractTableModel m_tableModel = null;
	private VWTable m_table = null;
	private VWValidationErrorTypeTableCellRenderer m_errorTypeRenderer = null;
	private Frame m_parentFrame = null;
	private VWDesignerMessagePanel m_parentPanel = null;
	/**
	 * Column widths are fitted only on the first paint, when the viewport width is known.
	 */
	private boolean m_bFirstTime = true;

	// ===========================================================================
	// 	Public Methods
	// ===========================================================================
	public VWValidationPanel(Frame parentFrame, VWDesignerMessagePanel parentPanel) 
	{
		super();
		
		try
		{
			m_parentFrame = parentFrame;
			m_parentPanel = parentPanel;

			// build the UI
			setLayout(new BorderLayout());

			// intialize the renderers
			m_errorTypeRenderer = new VWValidationErrorTypeTableCellRenderer(null);

			// create the table
			createValidationErrorTableModel(null);

			// put the table into a scroll pane
			add(new JScrollPane(m_table), BorderLayout.CENTER);

			// listen for mouse actions
			m_table.addMouseListener(new VWMouseAdapter(this));
		}
		catch( Exception e ) 
		{
			VWDebug.logException(e);
		}		
    }

	public void paint(Graphics g)
	{
		super.paint(g);
		
		if (m_bFirstTime == true)
		{
			m_bFirstTime = false;
			if (m_table != null)
			{
				int[] columnSizes = new int[5];
				// The three text columns share what the two fixed icon columns leave; e.g. a 640
				// wide viewport gives (640 - 40) / 3 = 200, so Name 185, Message 215, Elaboration
				// 200.
				int vlbSizedWidth = (m_table.getViewPortWidth() - (2 * FIXED_COLUMN_WIDTH)) / 3;
				columnSizes[0] = FIXED_COLUMN_WIDTH;									// Warning
				columnSizes[1] = FIXED_COLUMN_WIDTH;									// Type
				columnSizes[2] = vlbSizedWidth - 15;									// Name
				columnSizes[3] = vlbSizedWidth + 15;									// Message
				columnSizes[4] = vlbSizedWidth;											// Elaboration
				m_table.fitColumnsInTable(columnSizes);
			}
		}
	}

	// ===========================================================================
	// 	IVWMouseActionListener Interface
	// ===========================================================================
	// --- doubleClickedItem
	public void doubleClickedItem(MouseEvent e) 
    {
		try
		{
			// nothing to do without a table, a validation model and a parent panel
			if ((m_table == null) || (m_tableModel == null) || (m_parentPanel == null))
				return;
			// Import errors use a different model, so double-clicks do nothing while they are
			// shown.
			if (m_tableModel instanceof VWValidationTableModel == false)
				return;

			// get the row and column where the double click occurred
			Point pt = e.getPoint();
			int nRowIndex = m_table.rowAtPoint(pt);
			int nColumnIndex = m_table.columnAtPoint(pt);
			// A click outside any row or column reports -1 and is ignored.
			if ((nRowIndex == -1) || (nColumnIndex == -1))
				return;

			// get the validation error from that row
			VWValidationError error = ((VWValidationTableModel)m_tableModel).getErrorAtRow(nRowIndex);
			if (error != null)
				m_parentPanel.notifyListeners(error);
		}
		catch( Exception ex ) 
		{
			VWDebug.logException(ex);
		}		
	}

	// --- createPopup
	public void createPopup(MouseEvent e) {}

	// ===========================================================================
	// 	Protected Methods
	// ===========================================================================
	protected void setWorkflowDefinition(VWWorkflowDefinition workflowDefinition)
	{
		if (m_table == null)
			return;

		// set the workflow definition in the error type renderer and
		// re-create the table with no validation errors
		if (m_errorTypeRenderer != null)
			m_errorTypeRenderer.setWorkflowDefinition(workflowDefinition);
		// Clears the list, since errors shown belong to the previous definition.
		createValidationErrorTableModel(null);
	}

	/**
	 * A null array only clears the table; any non-null array, even an empty one, shows the dialog.
	 */
	protected void displayValidationMessages(VWValidationError errors[])
	{
		try
		{
			// build the table of validation errors
			createValidationErrorTableModel(errors);

			// if this contains error messages, then display
			// a dialog box notifying user
			if (errors != null)
				VWMessageDialog.showOptionDialog(m_parentFrame, VWResource.s_invalidMessage, JOptionPane.INFORMATION_MESSAGE);
		}
		catch( Exception ex ) 
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_parentFrame, ex.getLocalizedMessage(), JOptionPane.INFORMATION_MESSAGE);
		}		
	}

	protected void displayImportErrorMessages(VWException errors[])
	{
		try
		{
			// build the table of import errors
			if (m_table != null)
			{
				// This replaces the validation model without reapplying the column renderers; a
				// later createValidationErrorTableModel call restores them.
				m_tableModel = new VWExceptionsTableModel(errors);
				m_table.setModel(m_tableModel);
			}

			// if this contains error messages, then display
			// a dialog box notifying user
			if (errors != null)
				JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_importErrorMessage, VWResource.s_importResults, JOptionPane.ERROR_MESSAGE);
		}
		catch( Exception ex ) 
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_importResults, JOptionPane.ERROR_MESSAGE);
		}		
	}

	protected void releaseReferences()
	{
	}

	// ===========================================================================
	// 	Private Methods
	// ===========================================================================
	// createValidationErrorTableModel
	private void createValidationErrorTableModel(VWValidationError[] errors)
	{
		// create the table data model
		m_tableModel = new VWValidationTableModel(errors);

		// initialize the table
		if (m_table == null)
			m_table = new VWTable();
		// Setting a new model rebuilds the column model, so every renderer and width below must be
		// reapplied after each call.
		m_table.setModel(m_tableModel);

		// set renderer for the warning column to show it as an image icon
		TableColumn tcElement = m_table.getColumnModel().getColumn(0);
		if (tcElement != null)
		{		
			tcElement.setCellRenderer(new VWValidationErrorLevelTableCellRenderer());
			// Equal min and max widths keep the icon columns from being resized.
			tcElement.setMaxWidth(FIXED_COLUMN_WIDTH);
			tcElement.setMinWidth(FIXED_COLUMN_WIDTH);
		}

		// set renderer for the error type column to show it as an image icon
		tcElement = m_table.getColumnModel().getColumn(1);
		if (tcElement != null)
		{		
			// The shared type renderer is reused so the workflow definition set on it keeps
			// applying across rebuilds.
			tcElement.setCellRenderer(m_errorTypeRenderer);
			tcElement.setMaxWidth(FIXED_COLUMN_WIDTH);
			tcElement.setMinWidth(FIXED_COLUMN_WIDTH);
		}

		// set the renderer for the name column
		tcElement = m_table.getColumnModel().getColumn(2);
		if (tcElement != null)
			tcElement.setCellRenderer(new VWValidationNameTableCellRenderer());

		// set the renderer for the message column
		tcElement = m_table.getColumnModel().getColumn(3);
		if (tcElement != null)
			tcElement.setCellRenderer(new VWValidationMessageTableCellRenderer());

		// set the renderer for the additional info column
		tcElement = m_table.getColumnModel().getColumn(4);
		if (tcElement != null)
			tcElement.setCellRenderer(new VWValidationInfoTableCellRenderer());
	}
}
