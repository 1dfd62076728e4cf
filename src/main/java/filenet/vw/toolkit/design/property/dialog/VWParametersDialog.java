/*
 * Modal dialog for editing a step's parameters in a table, with a prompt text area bound to column
 * 5 of the selected row. The constructor only stores the auth data and step definition, so the
 * caller must call init(), which builds the table and button areas and then loads the model. When
 * the selection changes, the selected row's description is copied into the text area and the
 * toolbar's delete state is updated; text edits are written back to the selected row at once. The
 * toolbar's remove action deletes the selected rows, and insert or delete events from the model
 * reselect a row. Close posts a window-closing event, whose handler stops any cell edit and hides
 * the dialog.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWFieldNameCellEditor;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.design.property.tables.VWParametersTable;
import filenet.vw.toolkit.design.property.tables.VWParametersTableModel;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

public class VWParametersDialog extends VWModalDialog
	implements IVWFrameInterface,
				 ActionListener,
				 ListSelectionListener,
				 TableModelListener,
				 IVWToolbarBorderActionListener,
				 DocumentListener		
{
	/**
	 * Pixel width of column 3, fixed by setting both its minimum and maximum to this value.
	 */
	private static final int FIXED_COLUMN_WIDTH = 20;

	private VWToolbarBorder m_parametersToolbar = null;
	private VWParametersTable m_parametersTable = null;
	private VWParametersTableModel m_parametersTableModel = null;
	private JTextArea m_descriptionTextArea = null;
	private JButton m_closeButton;
	private JButton m_helpButton;

	private VWAuthPropertyData m_authPropertyData = null;
	private VWStepDefinition m_stepDef = null;
	/**
	 * True until the first paint, so columns are fitted only once, when the table has its real
	 * size.
	 */
	private boolean m_isFirstTime = true;


	/**
	 * Constructor
	 */
	public VWParametersDialog(Frame parent, VWAuthPropertyData authPropertyData, VWStepDefinition stepDef)
	{
		super(parent);
		
		m_authPropertyData = authPropertyData;
		m_stepDef = stepDef;
	}

	/**
	 * Performs the initialization of the dialog
	 */
	public void init()
	{
		this.getContentPane().setLayout(new GridBagLayout());
		this.setTitle(VWResource.s_stepParametersStr);
		
		// If the resource string does not parse, the dialog keeps the size it already had.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_parametersDialogDim);
		
		if (dim != null)
		{
			this.setSize(dim);
		}

		initParametersControls();
		initDialogControls();

		// Must come after initParametersControls, which creates the table model this reloads.
		reinitialize();
	}
	
	void reinitialize()
	{
		try
		{
			m_parametersTableModel.reinitialize();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void paint(Graphics g)
	{
		super.paint(g);
		
		if (m_isFirstTime)
		{
			// Cleared before fitting, so later repaints never refit the columns and undo the
			// user's resizing.
			m_isFirstTime = false;
			if (m_parametersTable != null)
			{
				m_parametersTable.fitColumnsInTable();
			}
		}
	}

	/**
	 * window closing event handler
	 */
	public void windowClosing(WindowEvent event)
	{
		// Ensure the data is correct before we run off to do the update.
		m_parametersTable.stopEditing();
		
		setVisible(false);
	}

	/**
	 * All three document callbacks go to onDescription, so every insertion, removal or attribute
	 * change is stored in the row at once.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		onDescription();
	}

	public void insertUpdate(DocumentEvent e)
	{
		onDescription();
	}

	public void removeUpdate(DocumentEvent e)
	{
		onDescription();
	}

	/**
	 * actionPerformed
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			Object source = event.getSource();
	
			if (source == m_closeButton)
			{
				performClose();
			}
			else if (source == m_helpButton)
			{
				performHelp();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		int id = event.getID();
		Object src = event.getSource();
	
		// Only events from the parameters toolbar are handled, and any ID other than the remove
		// action is ignored.
		if (src == m_parametersToolbar)
		{
			switch(id)
			{
				// remove item action
				case 16:
					performDeleteAction();
					break;
			}
		}
	}
	
	public void tableChanged(TableModelEvent event)
	{
		// Only insert and delete events move the selection; updates fall through with no action.
		switch(event.getType())
		{
			case TableModelEvent.DELETE:
			case TableModelEvent.INSERT:
				// Selects the row just above the last affected row, e.g. an insert reported with
				// last row 4 selects row 3. A result below 0 (last row 0 gives -1) or above the
				// row count falls back to row 0.
				int nRow = event.getLastRow() - 1;
	
				// Make sure we are still in the valid range.  In the case of a insertion I want to 
				// select the last row I inserted.
				if ((nRow < 0) || (nRow > m_parametersTable.getRowCount()))
				{
					nRow = 0;
				}
	
				// If the "deleted" row is still selected then clear the selection.  This will
				// ensure that we don't keep trying to verify data that is no longer selected.
				if (nRow == m_parametersTable.getSelectedRow())
				{
					m_parametersTable.clearSelection();
				}
				// Reselecting the row raises a new selection event, which reloads the prompt text
				// for that row.
				m_parametersTable.setRowSelectionInterval(nRow,nRow);
				break;
		}
	}

	public void valueChanged(ListSelectionEvent event)
	{
		// To avoid double hits we'll ignore this event if it is currently
		// adjusting - come back when it isn't
		if (event.getValueIsAdjusting())
		{
			return;
		}
		
		int[] rows = m_parametersTable.getSelectedRows();
		int nRowCount = m_parametersTableModel.getRowCount();
		// The model's final row is treated as the empty row, so deleting is offered only when the
		// selection does not include it. With 4 rows, emptyRowIndex is 3, and a selection
		// containing row 3 leaves bCanDelete false.
		int emptyRowIndex = nRowCount-1;

		if (rows != null && rows.length > 0)
		{
			boolean bCanDelete = true;
			
			// The toolbar first gets the event with code 2; the event with code 1 follows only
			// when bCanDelete holds. An empty selection sends neither, leaving the toolbar and
			// text area as they were.
			m_parametersToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersToolbar.getClientPanel(),
																								2,
																								16777216));
	
			for (int i=0; i<rows.length; i++)
			{
				if (rows[i] == emptyRowIndex)
				{
					bCanDelete = false;
					break;
				}
			}
	
			if (bCanDelete)
			{
				m_parametersToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_parametersToolbar.getClientPanel(),
																									1,
																									16777216));
			}
			
			// The first selected row supplies the prompt text, even when several rows are
			// selected.
			updateControlValues(rows[0]);
	
			// If more than one row is sent in, then we must clear out the controls.
			if (rows.length > 1)
			{
				// The listener is removed while clearing, so the empty text is not written into
				// the selected row through onDescription.
				m_descriptionTextArea.getDocument().removeDocumentListener(this);
				m_descriptionTextArea.setText("");
				m_descriptionTextArea.setEnabled(false);
				m_descriptionTextArea.getDocument().addDocumentListener(this);
			}
		}
	}

	/**
	 * Initialize the parameters table for the parameters mappings
	 */
	private void initParametersControls()
	{
		try
		{
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.weightx = 1.0;
			// Extra vertical space is split 0.8 to 0.2, so the table grows four times as fast as
			// the prompt area below it.
			gbCons.weighty = 0.8;
			gbCons.insets = new Insets(2,2,0,2);

			m_parametersToolbar = new VWToolbarBorder(VWResource.s_parametersStr,
																16);
			
			m_parametersToolbar.addToolbarBorderActionNotifier(this);
			this.getContentPane().add(m_parametersToolbar, gbCons);

			JPanel parametersPanel = m_parametersToolbar.getClientPanel();
			parametersPanel.setLayout(new BorderLayout());

			m_parametersTableModel = new VWParametersTableModel(m_authPropertyData,m_stepDef);
	
			m_parametersTable = new VWParametersTable(m_parametersTableModel);

			m_parametersTableModel.addTableModelListener(this);

			m_parametersTable.setRowSelectionAllowed(true);
			m_parametersTable.getSelectionModel().addListSelectionListener(this);
			// Single selection means at most one row reaches valueChanged and performDeleteAction
			// through this table.
			m_parametersTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
			parametersPanel.add(new JScrollPane(m_parametersTable));
	
			// name column
			TableColumn tcElement = m_parametersTable.getColumnModel().getColumn(0);
			if (tcElement != null)
			{
				// Columns 0 to 2 get editors for the field name, the field type combo box and the
				// mode combo box, in that order.
				tcElement.setCellEditor(new VWFieldNameCellEditor(m_authPropertyData));
			}

			// type column
			tcElement = m_parametersTable.getColumnModel().getColumn(1);
			if (tcElement != null)
			{
				tcElement.setCellEditor(new DefaultCellEditor(m_parametersTableModel.getFieldTypeComboBox()));
			}
			
			// mode column
			tcElement = m_parametersTable.getColumnModel().getColumn(2);
			if (tcElement != null)
			{	
				tcElement.setCellEditor(new DefaultCellEditor(m_parametersTableModel.getModeTypeComboBox()));
			}
			
			tcElement = m_parametersTable.getColumnModel().getColumn(3);
			if (tcElement != null)
			{
				tcElement.setMaxWidth(FIXED_COLUMN_WIDTH);
				tcElement.setMinWidth(FIXED_COLUMN_WIDTH);
				// The narrow fixed-width column uses the tooltip renderer so its full value can
				// still be read on hover.
				tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
			}
			
			// expression column
			tcElement = m_parametersTable.getColumnModel().getColumn(4);
			if (tcElement != null)
			{
				tcElement.setCellEditor(new VWParamExpressionCellEditor(m_authPropertyData));
				tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
			}

			gbCons.gridy++;
			gbCons.weighty = 0.2;
			gbCons.insets = new Insets(0,2,2,2);
			
			VWToolbarBorder descriptionToolbar = new VWToolbarBorder(VWResource.s_prompt);

			this.getContentPane().add(descriptionToolbar, gbCons);

			JPanel descriptionPanel = descriptionToolbar.getClientPanel();
			descriptionPanel.setLayout(new BorderLayout());

			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			m_descriptionTextArea.getDocument().addDocumentListener(this);
			descriptionPanel.add(new JScrollPane(m_descriptionTextArea));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Create the controls for the dialog
	 */
	private void initDialogControls()
	{
		try
		{
			JPanel clientPanel = new JPanel();
			clientPanel.setLayout(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.5;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(0,0,0,5);

			m_closeButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
			m_closeButton.addActionListener(this);
			clientPanel.add(m_closeButton, gbCons);

			gbCons.gridx++;
			gbCons.insets = new Insets(0,0,0,0);
			m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
			m_helpButton.addActionListener(this);
			clientPanel.add(m_helpButton, gbCons);

			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			// The button panel sits in row 4 with no vertical weight, so it keeps its preferred
			// height below the two toolbar areas.
			gbCons.gridy = 4;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(8,2,8,2);

			this.getContentPane().add(clientPanel, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Closes the dialog by posting a window closing event
	 */
	private void performClose()
	{
		// Tell our window to go away
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}
	
	/**
	 * Displays the help page for this dialog
	 */
	private void performHelp()
	{
		VWHelp.displayPage("designer/vwparametersdialog.htm");
	}

	// Stores the edited description in the description column of the selected row
	private void onDescription()
	{
		String description = m_descriptionTextArea.getText();

		int nRowIndex = m_parametersTable.getSelectedRow();

		// With no selected row, getSelectedRow returns -1, which is passed to the model unchanged.
		m_parametersTableModel.setValueAt(description,nRowIndex,5);
	}

	private void updateControlValues(int nRowIndex)
	{
		String description = (String)m_parametersTableModel.getValueAt(nRowIndex,5);

		m_descriptionTextArea.setEnabled(true);
		// setText fires document events; removing the listener first keeps the loaded text from
		// being written back into the row it came from.
		m_descriptionTextArea.getDocument().removeDocumentListener(this);
		m_descriptionTextArea.setText(description);
		m_descriptionTextArea.getDocument().addDocumentListener(this);
	}

	private void performDeleteAction()
	{
		// JTable returns an empty array, not null, when nothing is selected, so deleteItems then
		// receives an empty array.
		int[] rows = m_parametersTable.getSelectedRows();
	
		if (rows != null)
		{
			m_parametersTableModel.deleteItems(rows);
		}
	}

}
