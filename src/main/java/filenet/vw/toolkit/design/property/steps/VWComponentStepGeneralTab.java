package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.dialog.VWOperationSelectionDialog;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWComponentInstructionsTableModel;
import filenet.vw.toolkit.design.property.tables.VWComponentParametersTableModel;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellItem;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

/**
 * The VWComponentStepGeneralTab holds the tab panel for a Component step that
 * holds instructions.
 */
class VWComponentStepGeneralTab extends JPanel implements IVWPropertyTab, IVWMapChangedListener, ItemListener, DocumentListener, TableModelListener, ListSelectionListener, IVWToolbarBorderActionListener
{
	/** The current step */
	private VWCompoundStepDefinition m_stepDefinition = null;
	/** The property data */
	private VWAuthPropertyData m_authPropertyData = null;
	/** Used to adjust sizes */
	private boolean m_bIsFirstTime = true;
	/** Used to get operation names */
	private VWOperationSelectionDialog m_operationSelectionDialog = null;
	/** The description text area */
	private JTextArea m_descriptionTextArea = null;
	/** The border for holding operations */
	private VWToolbarBorder m_instructionsToolbar = null;
	/** The table model for instructions */
	private VWComponentInstructionsTableModel m_instructionsTableModel = null;
	/** The table for instructions */
	private VWTable m_instructionsTable = null;
	/** The table model for parameters */
	private VWComponentParametersTableModel m_parametersTableModel = null;
	/** The table for parameters */
	private VWTable m_parametersTable = null;

	/**
	 * Constructor
	 */
	public VWComponentStepGeneralTab()
	{}

	/**
	 * Initialize the tab.
	 * 
	 * @param authPropertyData
	 *            The property data
	 */
	public void init(final VWAuthPropertyData authPropertyData)
	{
		try
		{
			// save the data
			m_authPropertyData = authPropertyData;

			// set border
			setBorder(new EmptyBorder(5, 5, 5, 5));

			// set layout
			setLayout(new GridBagLayout());

			// contraints for page layout
			GridBagConstraints gbCons = new GridBagConstraints();
			// One shared constraints object is reused for all three rows; only gridy and weighty
			// change between adds, so the other fields set here apply to every row.
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.insets = new Insets(2, 2, 2, 2);
			gbCons.weightx = 1.0;
			// The row weights are .1, .5 and .4, so extra height goes mostly to the instructions
			// and then to the parameters, and little to the description.
			gbCons.weighty = .1;
			gbCons.fill = GridBagConstraints.BOTH;

			// description
			add(createDescriptionPanel(), gbCons);

			// The instructions border goes in the second row and takes half of any extra height.
			gbCons.gridy++;
			gbCons.weighty = .5;
			add(createInstructionsBorder(), gbCons);

			gbCons.gridy++;
			gbCons.weighty = .4;
			add(createParametersPanel(), gbCons);

			// reinitialize the pages
			reinitialize();

			// listen to changes
			m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
			// The listeners are registered after reinitialize, so the first fill of the tables is
			// not seen as a user selection or map change.
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch (Exception ex)
		{
			// Any failure while building the panel is only logged, which can leave the tab partly
			// built with some fields still null.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Paints all components of the tab.
	 * 
	 * @param g
	 *            Graphics object
	 */
	public void paint(final Graphics g)
	{
		// let parent paint
		super.paint(g);

		// if we haven't adjusted the column sizes, do so
		if (m_bIsFirstTime)
		{
			// reset flag
			m_bIsFirstTime = false;

			// resize columns
			if (m_parametersTable != null)
			{
				int columnSizes[] = new int[4];
				// The viewport width less 20 for the narrow third column is split three ways, and
				// 30 of the second column's share is moved to the fourth. For a 320 pixel viewport
				// that gives 100, 70, 20 and 130.
				int width = ((m_parametersTable.getViewPortWidth() - 20) / 3);
				columnSizes[0] = width;
				columnSizes[1] = width - 30;
				columnSizes[2] = 20;
				columnSizes[3] = width + 30;
				m_parametersTable.fitColumnsInTable(columnSizes);
			}
		}
	}

	/**
	 * Release references held by the java objects.
	 */
	public void releaseReferences()
	{
		// Removing this tab as an action notifier first stops further button events from reaching
		// a tab that is being released.
		if (m_instructionsToolbar != null)
		{
			m_instructionsToolbar.removeToolbarBorderActionNotifier(this);
			m_instructionsToolbar.releaseReferences();
			m_instructionsToolbar = null;
		}

		if (m_operationSelectionDialog != null)
		{
			// The dialog is created lazily on the first attach, so it may never have been created.
			m_operationSelectionDialog.dispose();
			m_operationSelectionDialog = null;
		}
	}

	/**
	 * Handles map changes
	 * 
	 * @param event
	 *            Map change event
	 */
	public void mapChanged(final VWMapChangedEvent event)
	{
		switch (event.getID())
		{
		// Only NEW_WORKFLOW_DEFINITION triggers a refresh; every other map change is ignored here.
		case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			// reinitialize the page (title, display)
			reinitialize();
			break;

		default:
			break;
		}
	}

	/**
	 * Handles selection changes in the tree
	 * 
	 * @param event
	 *            Item state change event
	 */
	public void itemStateChanged(final ItemEvent event)
	{
		Object item = null;

		// Deselection events are skipped, so each change of selection is handled once, for the
		// newly selected item.
		if (event.getStateChange() != ItemEvent.SELECTED)
			return;

		item = event.getItem();
		if (item != null && item instanceof VWCompoundStepDefinition)
		{
			// get the step type
			int stepType = VWStepUtils.getStepType((VWMapNode) item);

			// insure the step is this type
			if (VWStepUtils.isComponentStep(stepType))
			{
				// Compound steps that are not component steps are ignored, and the tab keeps
				// showing the last component step.
				setSelectedStep((VWCompoundStepDefinition) item);
			}
		}
	}

	/**
	 * Called when document is changed.
	 * 
	 * @param event
	 *            The document event
	 */
	public void changedUpdate(final DocumentEvent event)
	{
		if (m_stepDefinition == null)
			return;

		// Only the description area's document is handled, and the text is written back to the
		// step on every edit.
		if (event.getDocument().equals(m_descriptionTextArea.getDocument()))
		{
			m_stepDefinition.setDescription(m_descriptionTextArea.getText());
			m_authPropertyData.setDirty();
		}
	}

	/**
	 * notification that an insert update happened in the document
	 * 
	 * @param event
	 *            The document event
	 */
	public void insertUpdate(final DocumentEvent event)
	{
		// changed update covers same action
		changedUpdate(event);
	}

	/**
	 * notification that an remove update happened in the document
	 * 
	 * @param event
	 *            The document event
	 */
	public void removeUpdate(final DocumentEvent event)
	{
		// changed update covers same action
		changedUpdate(event);
	}

	/**
	 * This method gets called when a table model is changed.
	 * 
	 * @param event
	 *            A TableModelEvent that encapsulates the event information.
	 */
	public void tableChanged(final TableModelEvent event)
	{
		int nRow = -1;

		switch (event.getType())
		{
		case TableModelEvent.DELETE:
		case TableModelEvent.INSERT:
			// get current row
			nRow = event.getLastRow();
			// A negative last row is clamped to 0 so the selection update starts at the first row.
			if (nRow < 0)
				nRow = 0;

			// update the selection
			if (event.getSource().equals(m_instructionsTable.getModel()))
				updateTableSelection(m_instructionsTable, nRow);
			break;

		default:
			break;
		}
	}

	/**
	 * This method gets called when the value of the list selection changes.
	 * 
	 * @param event
	 *            A ListSelectionEvent that encapsulates the event information.
	 */
	public void valueChanged(final ListSelectionEvent event)
	{
		try
		{
			// do nothing if adjusting
			if (event.getValueIsAdjusting())
				return;

			if (event.getSource().equals(m_instructionsTable.getSelectionModel()))
			{
				onSelectedInstruction();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method processes toolbar border actions
	 * 
	 * @param event
	 *            The toolbar border action event
	 */
	public void toolbarBorderActionPerformed(final VWToolbarBorderActionEvent event)
	{
		int nSelectedRow = -1;

		try
		{
			// get currently selected row
			nSelectedRow = m_instructionsTable.getSelectedRow();

			switch (event.getID())
			{
			// Move up and delete select the row above afterwards. Deleting row 0 asks for row -1,
			// which leaves the selection cleared.
			case 4:
				// move up
				m_instructionsTableModel.moveItemUp(nSelectedRow);
				// The new index is not range checked here; updateTableSelection clears the
				// selection when it is out of range.
				updateTableSelection(m_instructionsTable, nSelectedRow - 1);
				break;

			case 8:
				// move down
				m_instructionsTableModel.moveItemDown(nSelectedRow);
				updateTableSelection(m_instructionsTable, nSelectedRow + 1);
				break;

			case 16:
				// delete
				m_instructionsTableModel.deleteItem(nSelectedRow);
				updateTableSelection(m_instructionsTable, nSelectedRow - 1);
				break;

			// Event 2048 is the attach action. The dialog is kept between uses, so earlier choices
			// can carry over to the next show.
			case 2048:
				// attach operations
				if (m_operationSelectionDialog == null)
					m_operationSelectionDialog = new VWOperationSelectionDialog(m_authPropertyData);
				m_operationSelectionDialog.show();
				// Items are added only when the dialog status is 1.
				if (m_operationSelectionDialog.getStatus() == 1)
				{
					m_instructionsTableModel.addItems(m_operationSelectionDialog.getQueueName(), m_operationSelectionDialog.getSelectedOperations());

					// if no rows previously selected, then select first row now
					if (m_instructionsTableModel.getRowCount() > 0 && m_instructionsTable.getSelectedRow() == -1)
						m_instructionsTable.getSelectionModel().setSelectionInterval(0, 0);
				}

				break;

			default:
				break;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Create the description panel.
	 * 
	 * @return The description panel.
	 */
	private JPanel createDescriptionPanel()
	{
		try
		{
			// create tool bar border
			VWToolbarBorder border = new VWToolbarBorder(VWResource.s_descriptionStr);

			// create panel
			JPanel descriptionPanel = border.getClientPanel();
			descriptionPanel.setLayout(new BorderLayout());

			// multi-line text area
			m_descriptionTextArea = new JTextArea();
			m_descriptionTextArea.setLineWrap(true);
			m_descriptionTextArea.setWrapStyleWord(true);
			m_descriptionTextArea.setRows(5);
			m_descriptionTextArea.getDocument().addDocumentListener(this);

			// add scroll pane
			descriptionPanel.add(new JScrollPane(m_descriptionTextArea), BorderLayout.CENTER);
			return border;
		}
		catch (final Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * create the panel with the instruction fields
	 * 
	 * @return The background panel
	 */
	private VWToolbarBorder createInstructionsBorder()
	{
		try
		{
			// create border with attach, move up, move down and delete buttons
			int nFlags = 2076;
			// The flags 2076 equal 2048 + 16 + 8 + 4, the attach, delete, move down and move up
			// IDs handled in toolbarBorderActionPerformed.
			m_instructionsToolbar = new VWToolbarBorder(VWResource.s_operations, nFlags);
			m_instructionsToolbar.addToolbarBorderActionNotifier(this);

			// create panel
			JPanel instructionsPanel = m_instructionsToolbar.getClientPanel();
			instructionsPanel.setLayout(new BorderLayout());

			// create table
			m_instructionsTableModel = new VWComponentInstructionsTableModel(m_authPropertyData);
			m_instructionsTableModel.addTableModelListener(this);
			m_instructionsTable = new VWTable(m_instructionsTableModel);
			m_instructionsTable.setDefaultRenderer(String.class, new VWToolTipTableCellRenderer());
			// Single selection lets every action work on one row index, taken from getSelectedRow.
			m_instructionsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			m_instructionsTable.getSelectionModel().addListSelectionListener(this);

			instructionsPanel.add(new JScrollPane(m_instructionsTable), BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return m_instructionsToolbar;
	}

	/**
	 * Create the parameters panel.
	 * 
	 * @return The parameters panel.
	 */
	private JPanel createParametersPanel()
	{
		try
		{
			// create parameters panel
			JPanel parametersPanel = new JPanel(new BorderLayout());
			parametersPanel.setBorder(new VWTitledBorder(VWResource.s_operationParametersStr));

			// create table
			m_parametersTableModel = new VWComponentParametersTableModel(m_authPropertyData);
			m_parametersTable = new VWTable(m_parametersTableModel);
			m_parametersTable.setDefaultRenderer(String.class, new VWToolTipTableCellRenderer());
			m_parametersTable.setDefaultRenderer(VWToolTipTableCellItem.class, new VWToolTipTableCellRenderer());
			// Column 3 is the widest column sized in paint, and it gets the expression editor.
			TableColumn tcElement = m_parametersTable.getColumnModel().getColumn(3);
			if (tcElement != null)
				tcElement.setCellEditor(new VWParamExpressionCellEditor(m_authPropertyData));

			parametersPanel.add(new JScrollPane(m_parametersTable), BorderLayout.CENTER);
			return parametersPanel;
		}
		catch (final Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Sets the current step definition.
	 * 
	 * @param stepDef
	 *            The step definition
	 */
	private void setSelectedStep(final VWCompoundStepDefinition stepDef)
	{
		// do nothing if the step has not changed
		if (m_stepDefinition != null && m_stepDefinition == stepDef)
			return;

		// set step
		m_stepDefinition = stepDef;
		// Passing null clears the tab; reinitialize then shows an empty description and an empty
		// instruction table.
		reinitialize();
	}

	/**
	 * Reinitialize the page elements with current instruction data.
	 */
	private void reinitialize()
	{
		try
		{
			// remove the document listener while the text is set so that
			// displaying the description does not write it back to the step
			// and mark the data dirty.
			m_descriptionTextArea.getDocument().removeDocumentListener(this);

			// display description
			if (m_stepDefinition != null)
				m_descriptionTextArea.setText(m_stepDefinition.getDescription());
			else
				m_descriptionTextArea.setText("");

			// add the listeners back
			m_descriptionTextArea.getDocument().addDocumentListener(this);

			// disable all but attach button
			int nButtons = 28;
			// The mask 28 equals 16 + 8 + 4, which disables delete, move down and move up and
			// leaves attach enabled. Action 2 disables buttons.
			m_instructionsToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_instructionsToolbar.getClientPanel(), 2, nButtons));

			// reset the tables
			m_parametersTableModel.reinitialize(null);
			// The parameters are cleared first, and are only filled again once an instruction row
			// is selected.
			m_instructionsTableModel.reinitialize(m_stepDefinition);

			// Selecting row 0 fires valueChanged, which enables the buttons and loads the
			// parameters for that row.
			if (m_instructionsTableModel.getRowCount() > 0)
				m_instructionsTable.getSelectionModel().setSelectionInterval(0, 0);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Updates table selection based on add, delete, move up, and move down.
	 * <p>
	 * The row index may be less than 0 or greater than or equal to the number
	 * of rows; in that case the selection is left cleared and, for the
	 * instructions table, the selection handling is run directly.
	 * 
	 * @param table
	 *            The affected table
	 * @param nRow
	 *            The row to select
	 */
	private void updateTableSelection(final JTable table, final int nRow)
	{
		if (table == null)
			return;

		// if the index to select is the same as the index of the selected row,
		// clear the selection first so that selecting it again is noticed
		if (nRow == table.getSelectedRow())
			table.clearSelection();

		// select item if row index in range (otherwise leave selection cleared)
		if (nRow > -1 && nRow < table.getRowCount())
			table.setRowSelectionInterval(nRow, nRow);
		else if (table.equals(m_instructionsTable))
			onSelectedInstruction();
	}

	/**
	 * This method is called when a edit instruction row is selected.
	 */
	private void onSelectedInstruction()
	{
		try
		{
			// get selected instruction
			VWInstructionDefinition vwInstructionDef = m_instructionsTableModel.getItemAt(m_instructionsTable.getSelectedRow());

			// if the instruction is invalid (is null) disable associated buttons,
			// else enable buttons
			if (vwInstructionDef == null)
			{
				// disable all but attach button
				int nButtons = 28;
				m_instructionsToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_instructionsToolbar.getClientPanel(), 2, nButtons));
			}
			else
			{
				// if the selected instruction is not the first, then enable
				// move up, else disable move up
				int nDisableButtons = 0;
				// Delete (16) is always enabled when an instruction is selected. Move up (4) and
				// move down (8) are each put into either the enable mask or the disable mask.
				int nEnableButtons = 16;
				int nSelectedRow = m_instructionsTable.getSelectedRow();
				int nRowCount = m_instructionsTableModel.getRowCount();

				// check for move up enablement
				if (nSelectedRow == 0)
					nDisableButtons |= 4;
				else
					nEnableButtons |= 4;

				// check for move down enablement
				if (nSelectedRow == nRowCount - 1)
					nDisableButtons |= 8;
				else
					nEnableButtons |= 8;

				if (nDisableButtons != 0)
					m_instructionsToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_instructionsToolbar.getClientPanel(), 2, nDisableButtons));
				// Action 1 enables the buttons in the mask.
				m_instructionsToolbar.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_instructionsToolbar.getClientPanel(), 1, nEnableButtons));
			}

			// stop any editing
			m_parametersTable.stopEditing();
			// update parameter table
			m_parametersTableModel.reinitialize(vwInstructionDef);
			// The first parameter row is selected after every change of instruction.
			updateTableSelection(m_parametersTable, 0);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
