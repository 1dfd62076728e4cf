/*
 * Edits a wait-for-condition instruction through three stacked sections: a table of conditions, a
 * timeout choice (never, or an expression), and an editable combo box naming the result data
 * field. The constructor stores the owning Frame or Dialog, init builds the controls and
 * subscribes to field change events, and setInstructionDefinition then loads the instruction into
 * them, so init must run first. User edits reach the panel through its many listener methods,
 * which write straight back to the instruction with the VWInstruction setters. Conditions are
 * changed through the table model and through VWWaitForConditionDialog, which is owned by the same
 * parent window.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWConditionsTableModel;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.table.VWQuickSort;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicComboBoxEditor;
import javax.swing.table.TableColumn;

/**
 * The conditions border reports toolbar actions by numeric ID, and the panel both handles these
 * IDs and sends them back through clientActionPerformed with a leading 1 or 2. The same IDs (2048,
 * 1024, 16, 4, 8, 16777216) recur across several methods, so any change to one use must be matched
 * in the others.
 */
@SuppressWarnings("serial")
public class VWWaitForConditionParamPanel extends JPanel 
		implements IVWToolbarBorderActionListener, TableModelListener,
			       ListSelectionListener, IVWExpressionTextFieldListener,
			       ActionListener, MouseListener, ItemListener,
			       FocusListener, KeyListener, IVWPropertyChangeListener
{
	// private member data
	private static final int FIXED_COLUMN_WIDTH = 30;
	/**
	 * Every field is null until initControls runs from init, so no handler may run before init.
	 */
	private VWToolbarBorder m_conditionsBorder = null;
	private VWTable m_conditionsTable = null;
	private VWConditionsTableModel m_conditionsTableModel = null;
	private JLabel m_waitedForWorkflowLabel = null;
	private JLabel m_currentWorkflowLabel = null;
	private VWToolbarBorder m_timeoutBorder = null;
	private JRadioButton m_infiniteRadioButton = null;
	private JRadioButton m_timeoutRadioButton = null;
	private ButtonGroup m_buttonGroup = null;
	private VWExpressionTextField m_timeoutTextField = null;
	private VWToolbarBorder m_resultDataFieldBorder = null;
	private JComboBox m_resultDataField = null;
	private BasicComboBoxEditor m_editor = null;
	private JTextField m_editorTextField = null;
	private JButton m_launchButton = null;
	private GridBagConstraints m_gbCons = null;
	private VWAuthPropertyData m_authPropertyData = null;
	private VWInstructionDefinition m_instructionDef = null;
	/**
	 * Set to false by the first paint so the column widths are computed only once, when the
	 * viewport width is first known.
	 */
	private boolean m_isFirstTime = true;
	/**
	 * Only one of these two parents is set, by whichever constructor was used; each child window
	 * prefers m_parentFrame and otherwise uses m_parentDialog.
	 */
	private Dialog m_parentDialog = null;
	private Frame m_parentFrame = null;

	// constructors
    public VWWaitForConditionParamPanel(Dialog parent)
    {
		// Set the parent
		m_parentDialog = parent;
    }

    public VWWaitForConditionParamPanel(Frame parent)
    {
		// Set the parent
		m_parentFrame = parent;
    }

	// initialize panel
    public void init(VWAuthPropertyData authPropertyData)
    {
		// Save the auth property data
		m_authPropertyData = authPropertyData;

		// Initialize the controls
		initControls();

		// Register for events
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
    }
    
    /**
     * Loads the instruction into every control and keeps it as the target of all later edits; a
     * failure is logged and the default cursor is still restored in the finally block.
     */
    public void setInstructionDefinition(VWInstructionDefinition instructionDef)
    {
		// Exceptions are caught and logged rather than thrown, so a bad instruction leaves the
		// panel only partly loaded instead of failing the caller.
		try
		{
			// Set the wait cursor
			m_authPropertyData.displayWaitCursor();

			// Set the instruction definition
			m_instructionDef = instructionDef;

			// Set the conditions table
			m_conditionsTableModel.reinitialize(m_instructionDef);

			// Select the first row if any
			if (m_conditionsTable.getRowCount() > 0)
			{
				// Select the first row
				m_conditionsTable.setRowSelectionInterval(0,0);
			}

			// Enable the new button
			m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),1,2048));

			// Set the timeout values
			String timeoutString = VWInstruction.WaitForEventInstructionGetTimeOut(m_instructionDef);
			// The text field listener is detached while the timeout controls are set from the
			// instruction, so that loading the value is not handled as a user edit and written
			// back. It is reattached at the end.
			m_timeoutTextField.removeExpressionTextFieldListener(this);
			// A stored timeout of "0" means no timeout; this is the same value that
			// performInfiniteTimeoutAction writes, so the choice survives a save and reload. Any
			// other string, an empty one included, is shown as an expression.
			if (VWStringUtils.compare(timeoutString,"0") == 0)
			{
				m_timeoutTextField.setText("");
				m_timeoutTextField.setEnabled(false);
				// The action listener is detached while the radio button is selected from code, so
				// performInfiniteTimeoutAction is not run and the instruction is not rewritten
				// during the load.
				m_infiniteRadioButton.removeActionListener(this);
				m_infiniteRadioButton.setSelected(true);
				m_infiniteRadioButton.addActionListener(this);
			}
			else
			{
				m_timeoutTextField.setText(timeoutString);
				m_timeoutTextField.setEnabled(true);
				m_timeoutRadioButton.removeActionListener(this);
				m_timeoutRadioButton.setSelected(true);
				m_timeoutRadioButton.addActionListener(this);
			}
			m_timeoutTextField.addExpressionTextFieldListener(this);

			// Init the result data field
			initResultDataField();
		}
		catch (Exception ex)
		{
			// Only logged; the cursor is reset in the finally block whether or not the load
			// succeeds.
			VWDebug.logException(ex);
		}
		finally
		{
			// Reset to the default cursor
			m_authPropertyData.restoreDefaultCursor();		
		}
    }

    // paint override
    public void paint(Graphics g)
    {
		// Call to super
		super.paint(g);

		// First time
		if (m_isFirstTime)
		{
			// Reset flag
			m_isFirstTime = false;

			// Fit the columns into the table
			if (m_conditionsTable != null)
			{
				// Column 0 keeps its fixed width and the rest of the viewport is split one third
				// to two thirds. For example, a viewport of 330 gives (330 - 30) / 3 = 100, so the
				// widths are 30, 100 and 200. Integer division can leave a pixel or two unused.
				int[] columnSizes = new int[3];
				int width = (m_conditionsTable.getViewPortWidth() - FIXED_COLUMN_WIDTH) / 3;
				columnSizes[0] = FIXED_COLUMN_WIDTH;
				columnSizes[1] = width;
				columnSizes[2] = width * 2;
				m_conditionsTable.fitColumnsInTable(columnSizes);
			}
		}
    }

	// interface IVWPropertyChangeListener override
	public void propertyChange(VWPropertyChangeEvent event)
	{
		// Dispatch based on ID
		switch (event.getID())
		{
		// Adding, changing, removing or renaming a field can change the set of integer fields, so
		// the combo box is rebuilt for each of these four event IDs. All other IDs are ignored.
		case VWPropertyChangeEvent.ADDED_FIELD:
		case VWPropertyChangeEvent.CHANGED_FIELD:
		case VWPropertyChangeEvent.REMOVED_FIELD:
		case VWPropertyChangeEvent.RENAMED_FIELD:
            initResultDataField();
			break;
		}
	}

	// interface ItemListener overrides
	public void itemStateChanged(ItemEvent e)
	{
		// On result data field item state changed
		if (e.getSource() == m_resultDataField)
		{
			// Also fires when initResultDataField selects the stored item, because the listener is
			// reattached before that selection is made.
			performConditionResultDataFieldUpdated();
		}
	}

	// interface IVWExpressionTextFieldListener override
	public void textUpdated(VWExpressionTextFieldEvent event)
	{
		Object src = event.getSource();
		
		// On timeout updated
		if (src == m_timeoutTextField)
		{
			// Each text update stores the current expression at once, so there is no separate
			// commit step for the timeout.
			performTimeoutUpdated();
		}
	}

	// interface ActionListener override
    public void actionPerformed(ActionEvent event)
    {
		// dispatch based on source
		Object src = event.getSource();
		// The two radio buttons share a ButtonGroup, so only one of the first two branches applies
		// at a time.
		if (src == m_infiniteRadioButton)
		{
			performInfiniteTimeoutAction();
		}
		else if (src == m_timeoutRadioButton)
		{
			performTimeoutExpressionAction();
		}
		else if (src == m_launchButton)
		{
			performLaunchButtonAction();
		}
    }

	// interface MouseListener override
	public void mouseClicked(MouseEvent e)
	{
		// Handle double clicks on the table
		if (e.getClickCount() == 2)
		{
			// A double click anywhere on the table opens the editor for the selected row; if no
			// row is selected, onModifyConditionsTable does nothing.
			onModifyConditionsTable();
		}
	}

	// interface MouseListener override
	public void mouseEntered(MouseEvent e)
	{
	}

	// interface MouseListener override
	public void mouseExited(MouseEvent e)
	{
	}

	// interface MouseListener override
	public void mousePressed(MouseEvent e)
	{
	}

	// interface MouseListener override
	public void mouseReleased(MouseEvent e)
	{
	}

	// interface TableModelListener override
	public void tableChanged(TableModelEvent event)
	{
		// The selection is cleared first when the target row is already selected. Without that,
		// setting the same interval would raise no selection change, and valueChanged would not
		// refresh the toolbar buttons.
		int nRow = 0;                                                                           

		// Add / Delete / Update items
		switch (event.getType())
		{
		// After an insert, for example one made by addItem, the last inserted row is selected.
		case TableModelEvent.INSERT:
			// Get the table row and reselect
			nRow = event.getLastRow();  
			if (nRow >= 0)
			{
				if (nRow == m_conditionsTable.getSelectedRow())
				{
					m_conditionsTable.clearSelection();
				}
				m_conditionsTable.setRowSelectionInterval(nRow, nRow);
			}
			break;

		case TableModelEvent.DELETE:
			// After a delete, the row above the last deleted one is selected; deleting row 3
			// selects row 2. Deleting row 0 gives -1, so nothing is selected and ID 1024, the
			// modify action, is sent with a leading 2 instead.
			nRow = event.getLastRow() - 1;
			if (nRow >= 0)
			{
				if (nRow == m_conditionsTable.getSelectedRow())
				{
					m_conditionsTable.clearSelection();
				}
				m_conditionsTable.setRowSelectionInterval(nRow, nRow);       
			}
			else
			{
				m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),2,1024));
			} 
			break;

		case TableModelEvent.UPDATE:
			// Do nothing here
			break;
		}
	}

	// interface ListSelectionListener override
	public void valueChanged(ListSelectionEvent e)
	{
		// Only handle the final selection change
		if (!e.getValueIsAdjusting())
		{
			// Reset the button states
			m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),2,16777216));

			// Get the row index
			int nRowIndex = m_conditionsTable.getSelectedRow();                 
			// Button state is rebuilt from scratch: 16777216 is sent with a leading 2, then with a
			// leading 1 only when a row is selected. After that, ID 4, which
			// toolbarBorderActionPerformed routes to onUp, is sent for the first row, and ID 8,
			// routed to onDown, for the last row. A table with a single row receives both.
			int nRowCount = m_conditionsTableModel.getRowCount();                 

			// Check for valid table selection
			if (m_conditionsTableModel != null)
			{
				if (nRowIndex != -1)
				{
					m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),1,16777216));

					if (nRowIndex == 0)
					{
						m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),2,4));
					}

					if (nRowIndex == (nRowCount - 1))
					{
						m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),2,8));
					}
				}
			}
		}
	}

	// interface IVWToolbarBorderActionListener override
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent event)
	{
		// Each border action runs inside a try block so that a model exception is logged instead
		// of reaching the toolbar.
		try
		{
			// Get the object that instantiated the event and the event ID
			Object src = event.getSource();
			int id = event.getID();

			// Dispatch based on object that instantiated event
			if (src == m_conditionsBorder)
			{
				// Read before the dispatch, so delete uses the row that was selected when the
				// button was pressed.
				int nRowIndex = m_conditionsTable.getSelectedRow();

				// Dispatch based on ID
				switch (id)
				{
				// The new row is selected by the INSERT branch of tableChanged, which the model
				// triggers.
				case 2048:
					m_conditionsTableModel.addItem();
					break;

				case 1024:
					onModifyConditionsTable();
					break;

				case 16:
					m_conditionsTableModel.deleteItem(nRowIndex);
					int rowCount = m_conditionsTableModel.getRowCount();
					// When the last condition is removed, the button state is reset to the same
					// two calls that initControls makes, so the panel returns to its empty-table
					// state.
					if (rowCount == 0)
					{
						m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),2,16777216));
						m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),1,2048));
					}
					break;

				case 4:
					onUp();
					break;

				case 8:
					onDown();
					break;
				}
			}
		}
		catch (Exception ex)
		{
			// Log the exception
			VWDebug.logException(ex);
		}
	}

	// interface FocusListener Override
	public void focusGained(FocusEvent event)
	{
		// Do nothing here
	}
	
	// interface FocusListener Override
	public void focusLost(FocusEvent event)
	{
		// Check for loss of focus on the result data field editor
		if (event.getSource() == m_editorTextField)
		{
			// The result data field is stored when its editor loses focus, when Enter is typed, or
			// when the combo selection changes, so a typed field name is kept however the user
			// leaves the editor.
			performConditionResultDataFieldUpdated();
		}
	}

	// interface KeyListener override
	public void keyPressed(KeyEvent event)
	{
		// Do nothing here
	}

	// interface KeyListener override
	public void keyReleased(KeyEvent event)
	{
		// Do nothing here
	}

	// interface KeyListener override	
	public void keyTyped(KeyEvent event)
	{
		// Dispatch based on source
		if ((event.getSource() == m_editorTextField) && (event.getKeyChar() == '\n'))
		{
			// keyTyped reports Enter as '\n', which commits the typed text without moving focus.
			performConditionResultDataFieldUpdated();
		}
	}

    /**
     * Moves the selected condition one row up in the model and moves the selection with it. Row 0
     * is skipped because it has no row above it.
     */
    protected void onUp()
    {
		try
		{
			// Get the row and column
			int nRowIndex = m_conditionsTable.getSelectedRow();
			m_conditionsTable.getSelectedColumn();

			// Do the up
			if (nRowIndex > 0)
			{
				m_conditionsTableModel.up(nRowIndex);
				m_conditionsTable.setRowSelectionInterval(nRowIndex - 1,nRowIndex - 1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

    /**
     * Moves the selected condition one row down and moves the selection to the row that now holds
     * it. Any exception from the model or the table is logged.
     */
    protected void onDown()
    {
		try
		{
			// Get the row and column
			int nRowIndex = m_conditionsTable.getSelectedRow();
			m_conditionsTable.getSelectedColumn();

			// Do the down
			if (nRowIndex >= 0)
			{
				m_conditionsTableModel.down(nRowIndex);
				m_conditionsTable.setRowSelectionInterval(nRowIndex + 1,nRowIndex + 1);
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Builds the three sections in one GridBagLayout column. The conditions border on row 0 has
	 * weighty 1.0 and takes all spare height, while the timeout and result sections on rows 1 and
	 * 2 have weighty 0.0. m_gbCons is reused across the rows, so each later row inherits any
	 * setting it does not reset.
	 */
	private void initControls()
    {
		// Build the display
		setLayout(new GridBagLayout());
		m_gbCons = new GridBagConstraints();

		// Create the button group for the timeout options. This allows
		// only one to be selected
		m_buttonGroup = new ButtonGroup();

		// Conditions table
		m_gbCons.anchor = GridBagConstraints.NORTHWEST;
		m_gbCons.fill = GridBagConstraints.BOTH;
		m_gbCons.gridx = 0;
		m_gbCons.gridy = 0;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 1.0;
		m_gbCons.gridheight = 1;
		m_gbCons.gridwidth = 2;
		m_gbCons.insets = new Insets(0,0,0,0);

		// The new border starts with the same two button calls that are made when a delete empties
		// the table.
		m_conditionsBorder = new VWToolbarBorder(VWResource.s_conditionsStr,3100);
		m_conditionsBorder.addToolbarBorderActionNotifier(this);
		m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),2,16777216));
		m_conditionsBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(m_conditionsBorder.getClientPanel(),1,2048));
		add(m_conditionsBorder,m_gbCons);

		// Create the panel for the items
		JPanel conditionsPanel = m_conditionsBorder.getClientPanel();
		conditionsPanel.setLayout(new GridLayout());

		// Input conditions table
		m_conditionsTableModel = new VWConditionsTableModel(m_authPropertyData,m_instructionDef);
		m_conditionsTableModel.addTableModelListener(this);
		m_conditionsTable = new VWTable(m_conditionsTableModel);
		m_conditionsTable.addMouseListener(this);
		m_conditionsTable.setRowSelectionAllowed(true);
		m_conditionsTable.getSelectionModel().addListSelectionListener(this);
		// Single selection lets the up, down, delete and modify actions work on the one row that
		// getSelectedRow returns.
		m_conditionsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Set the minimum width of the first column
		TableColumn tc = m_conditionsTable.getColumnModel().getColumn(0);
		if (tc != null)
		{
			tc.setMinWidth(FIXED_COLUMN_WIDTH);
		}

		// Add the tool tip cell renderers
        tc = m_conditionsTable.getColumnModel().getColumn(1);
        if (tc != null)
        {
            tc.setCellRenderer(new VWToolTipTableCellRenderer());
        }

		// Add the tool tip cell renderers
        tc = m_conditionsTable.getColumnModel().getColumn(2);
        if (tc != null)
        {
            tc.setCellRenderer(new VWToolTipTableCellRenderer());
        }

		// Add the scroll pane
		conditionsPanel.add(new JScrollPane(m_conditionsTable));

		// Timeout border
		m_gbCons.gridx = 0;
		m_gbCons.gridy++;
		m_gbCons.weightx = 1.0;
		m_gbCons.weighty = 0.0;
		m_gbCons.gridwidth = 2;
		m_gbCons.insets = new Insets(0,0,0,0);

		m_timeoutBorder = new VWToolbarBorder(VWResource.s_timeoutStr);
		add(m_timeoutBorder,m_gbCons);

		// Timeout panel
		JPanel timeoutPanel = m_timeoutBorder.getClientPanel();
		timeoutPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();

		// Timeout option radio buttons
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 0.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0,0,0,0);
		m_infiniteRadioButton = new JRadioButton(VWResource.s_neverTimeoutStr);
		m_buttonGroup.add(m_infiniteRadioButton);
		m_infiniteRadioButton.addActionListener(this);
		timeoutPanel.add(m_infiniteRadioButton,gbCons);
		gbCons.gridy++;
		m_timeoutRadioButton = new JRadioButton(VWResource.s_expressionStr);
		m_buttonGroup.add(m_timeoutRadioButton);
		m_timeoutRadioButton.addActionListener(this);
		// Expression is the default choice until setInstructionDefinition reads the stored
		// timeout.
		m_timeoutRadioButton.setSelected(true);
		timeoutPanel.add(m_timeoutRadioButton,gbCons);
		gbCons.gridy++;
		// The left inset of 17 indents the timeout text field under the radio button labels.
		gbCons.insets = new Insets(0,17,2,0);

		// Timeout
		if (m_parentFrame != null)
		{
			// The expression field receives the same owning window as the other child windows of
			// this panel.
			m_timeoutTextField = new VWExpressionTextField(m_parentFrame,m_authPropertyData);
		}
		else
		{
			m_timeoutTextField = new VWExpressionTextField(m_parentDialog,m_authPropertyData);
		}
		m_timeoutTextField.addExpressionTextFieldListener(this);
		timeoutPanel.add(m_timeoutTextField,gbCons);

		m_gbCons.gridy++;
		// m_gbCons still has gridwidth 2 and weighty 0.0 from the timeout row, so this section
		// also spans both columns without taking spare height.
		m_resultDataFieldBorder = new VWToolbarBorder(filenet.vw.toolkit.utils.resources.VWResource.s_conditionResultDataField);
		add(m_resultDataFieldBorder,m_gbCons);

		JPanel resultDataFieldPanel = m_resultDataFieldBorder.getClientPanel();
		m_resultDataField = new JComboBox();
		m_resultDataField.addItemListener(this);

		resultDataFieldPanel.setBorder(BorderFactory.createEtchedBorder());
		
		// The combo is editable with a separate BasicComboBoxEditor, so the key and focus
		// listeners can be attached to its text component. Typed text is read through
		// m_editorTextField, which stays null if that component is not a JTextField.
		m_resultDataField.setEditable(true);
		m_editor = new BasicComboBoxEditor();
		m_editor.getEditorComponent().addKeyListener(this);
		m_editor.getEditorComponent().addFocusListener(this);
		if (m_editor.getEditorComponent() instanceof JTextField)
			m_editorTextField = (JTextField)m_editor.getEditorComponent();
		m_resultDataField.setEditor(m_editor);

		// Launch button
		m_launchButton = VWImageLoader.createIconButton("dots.gif",filenet.vw.toolkit.utils.resources.VWResource.s_launchExpressionBuilderStr);
		m_launchButton.setToolTipText(filenet.vw.toolkit.utils.resources.VWResource.s_launchExpressionBuilderStr);
		m_launchButton.addActionListener(this);

        resultDataFieldPanel.setLayout(new BorderLayout());
        resultDataFieldPanel.add(m_resultDataField,BorderLayout.CENTER);
        resultDataFieldPanel.add(m_launchButton,BorderLayout.EAST);
    }

	/**
	 * Refills the combo box with the sorted names of FIELD_TYPE_INT fields and selects the field stored
	 * in the instruction. It also runs when the property change IDs handled in propertyChange
	 * arrive.
	 */
	private void initResultDataField()
	{
		// The item listener is removed while the items are cleared and replaced, so emptying and
		// refilling the list is not stored in the instruction as a selection change.
		m_resultDataField.removeItemListener(this);
		m_resultDataField.removeAllItems();
		if (m_authPropertyData != null)
		{
			VWFieldDefinition[] fields = m_authPropertyData.getFields();
			if (fields != null)
			{
				Vector<String> intFields = new Vector<String>();
				for (int nIndex = 0; nIndex < fields.length; nIndex++)
				{
					// Only integer fields
					if (fields[nIndex].getFieldType() == VWFieldType.FIELD_TYPE_INT)
					{
						intFields.addElement(fields[nIndex].getName());
					}
				}
				// With no integer fields the combo box keeps the empty list left by removeAllItems
				// and is disabled below. The sort runs only for two or more names.
				if (intFields.size() > 0)
				{
					String[] sortedIntFields = new String[intFields.size()];
					intFields.copyInto(sortedIntFields);
					if (sortedIntFields.length > 1)
					{
                        VWQuickSort quicksort = new VWQuickSort(sortedIntFields, 0);
                        quicksort.sort(0,sortedIntFields.length -1);
					}
					DefaultComboBoxModel cbModel = new DefaultComboBoxModel(sortedIntFields);
					m_resultDataField.setModel(cbModel);
				}
			}
		}
		m_resultDataField.addItemListener(this);

		// The launch button is enabled and disabled together with the combo box, so an expression
		// can be built only when at least one integer field exists.
		if (m_resultDataField.getItemCount() > 0)
		{
			m_resultDataField.setEnabled(true);
			m_launchButton.setEnabled(true);
			m_resultDataField.setSelectedItem(VWInstruction.WaitForEventInstructionGetEventNumLoc(m_instructionDef));
		}
		else
		{
			m_resultDataField.setEnabled(false);
			m_launchButton.setEnabled(false);
		}
	}
	
	/**
	 * Writes "0", the value that setInstructionDefinition reads back as the never-timeout option,
	 * and disables the expression field so it cannot be edited.
	 */
	private void performInfiniteTimeoutAction()
	{
		m_timeoutTextField.setEnabled(false);
		VWInstruction.WaitForEventInstructionSetTimeOut(m_instructionDef, "0");
	}
	
	/**
	 * Switching back to an expression stores whatever text the field already holds, which may be
	 * empty, and moves focus there for typing.
	 */
	private void performTimeoutExpressionAction()
	{
		m_timeoutTextField.setEnabled(true);
		m_timeoutTextField.grabFocus();
		VWInstruction.WaitForEventInstructionSetTimeOut(m_instructionDef, m_timeoutTextField.getText());
	}

	/**
	 * Stores the editor's text rather than the selected item, so a name typed by hand is kept even
	 * if it is not in the list. If m_editorTextField is null, nothing is written.
	 */
	private void performConditionResultDataFieldUpdated()
	{
		if (m_editorTextField != null)
			VWInstruction.WaitForEventInstructionSetEventNumLoc(m_instructionDef, m_editorTextField.getText());
	}

	private void performTimeoutUpdated()
	{
		VWInstruction.WaitForEventInstructionSetTimeOut(m_instructionDef, m_timeoutTextField.getText());
	}

	/**
	 * Opens VWWaitForConditionDialog on the selected condition's definition, then refreshes that
	 * row from the model once setVisible returns. With no selection nothing happens.
	 */
	private void onModifyConditionsTable()
	{
		// Get the selected row
		int index = m_conditionsTable.getSelectedRow();
		if (index >= 0)
		{
			VWEventDefinition eventDef = m_conditionsTableModel.getItemAt(index);
			VWWaitForConditionDialog waitForConditionDialog = null;
			if (m_parentFrame != null)
			{
				waitForConditionDialog = new VWWaitForConditionDialog(m_parentFrame, m_authPropertyData, eventDef);
			}
			else
			{
				waitForConditionDialog = new VWWaitForConditionDialog(m_parentDialog, m_authPropertyData, eventDef);
			}
			waitForConditionDialog.setVisible(true);
			m_conditionsTableModel.updateConditionInfo(index);
		}
	}
	
	/**
	 * The expression builder starts from the editor's current text. Only an OK result copies the
	 * built expression back and stores it; any other result leaves the field and the instruction
	 * as they were.
	 */
	private void performLaunchButtonAction()
	{
		VWExpressionBuilderDialog expressionBuilderDialog = null;
		
		// Get the current expression
		String expressionString = m_editorTextField.getText();
		
		// Launch the dialog
		if (m_parentFrame != null)
		{
			expressionBuilderDialog = new VWExpressionBuilderDialog(m_parentFrame,m_authPropertyData,null,expressionString,
										VWExpressionBuilderDialog.BASIC_ATTRIBUTES);
		}
		else
		{
			expressionBuilderDialog = new VWExpressionBuilderDialog(m_parentDialog,m_authPropertyData,null,expressionString,
										VWExpressionBuilderDialog.BASIC_ATTRIBUTES);
		}
		expressionBuilderDialog.init();
		expressionBuilderDialog.setVisible(true);
		if (expressionBuilderDialog.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK)
		{
			m_editorTextField.setText(expressionBuilderDialog.getExpressionString());
			performConditionResultDataFieldUpdated();
		}
	}
}
