/*
 * Shows the incoming or outgoing parameters of a web service invoke instruction in a three-column
 * table inside a titled toolbar border. The constructor stores the authoring data, the parameter
 * direction and the web service helper, and then builds the table. Later, reinitialize asks the
 * helper to create parameters for an operation and loads that direction's definitions into the
 * table model. Model, selection and table action events come back to this panel, which keeps a row
 * selected after inserts and deletes and passes the selection state on to the border. Column
 * widths are fitted once, on the first paint.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.tables.VWInvokeWSOperationParameterTableModel;
import filenet.vw.toolkit.design.property.tables.VWParamExpressionCellEditor;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;
import filenet.ws.api.WSOperation;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

class VWInvokeWSOperationParameterPanel extends JPanel implements TableModelListener, IVWTableActionListener,
		ListSelectionListener
{
	/**
	 * Parameter direction. The value picks the border title, what the model holds and which
	 * definitions reinitialize reads.
	 */
	protected static final int PARAM_TYPE_INCOMING = 0;
	protected static final int PARAM_TYPE_OUTGOING = 1;

	private VWToolbarBorder m_operationParamBorder = null;
	private VWTable m_operationParamTable = null;
	protected VWInvokeWSOperationParameterTableModel m_operationParamTableModel = null;

	protected VWAuthPropertyData m_authPropertyData = null;
	protected VWInvokeInstruction m_instructionDef = null;

	protected int m_nParamType = -1;

	/**
	 * Cleared by the first paint, so the columns are sized only once.
	 */
	private boolean m_isFirstTime = true;
	private VWWebServiceUtils m_wsUtils = null;

	/**
	 * The fields must be set before layoutControls, because the title, the model and the column
	 * editor all read them. Since layoutControls runs inside this constructor, an override of
	 * createOperationParamTableModel runs before the body of a subclass constructor.
	 */
	public VWInvokeWSOperationParameterPanel(VWAuthPropertyData authPropertyData, int nParamType,
			VWWebServiceUtils wsUtils)
	{
		super();

		m_authPropertyData = authPropertyData;
		m_nParamType = nParamType;
		m_wsUtils = wsUtils;
		layoutControls();
	}

	public void paint(Graphics g)
    {
        super.paint(g);

        // Sizing waits for the first paint, when the table has been laid out and its viewport has
        // a width.
        if (m_isFirstTime)
        {
            m_isFirstTime = false;

            if (m_operationParamTable != null)
            {
            	// Splits the viewport into thirds and shifts 30 pixels from the second column to
            	// the third, which takes whatever remains so the widths add up to the total. For
            	// width 600 this gives 200, 170 and 600 - (400 - 30) = 230. For 601 the third
            	// column gets 231.
            	int[] columnSizes = new int[3];
                int nWidth = m_operationParamTable.getViewPortWidth() / 3;
                columnSizes[0] = nWidth;
                columnSizes[1] = nWidth - 30;
                columnSizes[2] = m_operationParamTable.getViewPortWidth() - (2 * nWidth - 30);
                m_operationParamTable.fitColumnsInTable(columnSizes);
            }
        }
    }

	/**
	 * Invoked when the contents of the parameter list changes
	 * 
	 * @param event	Event describing the changes
	 */
	public void tableChanged(TableModelEvent event)
	{
		switch(event.getType())
		{
			case TableModelEvent.INSERT:
			case TableModelEvent.DELETE:
			{
				// Selects the row before the last changed row, clamped at 0. For a change reported
				// at row 3, row 2 becomes selected.
				int nRow = event.getLastRow() - 1;

				if (nRow < 0)
					nRow = 0;

				// Clearing first makes selecting the same row a real change, so valueChanged still
				// fires and the border is updated.
				if (nRow == m_operationParamTable.getSelectedRow())
					m_operationParamTable.clearSelection();

				m_operationParamTable.setRowSelectionInterval(nRow, nRow);
				break;
			}
		}
	}

	/**
	 * Invoked when a table action occurs
	 * 
	 * @param event Event describing the action
	 */
	public void tableActionPerformed(VWTableActionEvent event)
	{
		switch(event.getID())
		{
			// Only event ID 100 is handled, and any other ID is ignored.
			case 100:
			{
				if (m_operationParamTable != null)
					m_operationParamTable.stopEditing();
				break;
			}
		}
	}

	/* ===========================================================================
	 * Handle selection change in table
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		// Acts only on the final event of a selection gesture.
		if (!event.getValueIsAdjusting())
		{
			// The border always gets an event with ID 2 first. The ID 1 event follows only when a
			// row is selected and it is not the model's last row.
			m_operationParamBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(
					m_operationParamBorder.getClientPanel(), 2, 16777216));

			int rowIndex = m_operationParamTable.getSelectedRow();
			int rowCount = m_operationParamTableModel.getRowCount();

			if (m_operationParamTableModel != null && rowIndex != -1 && rowIndex != rowCount -1)
			{
				m_operationParamBorder.clientActionPerformed(new VWToolbarBorderClientActionEvent(
						m_operationParamBorder.getClientPanel(), 1, 16777216));
			}
		}
	}

	/**
	 * Layout the panel
	 */
	protected void layoutControls()
	{
		// A single grid cell that fills both ways and takes all extra space, so the bordered table
		// grows with the panel.
		setLayout(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.NORTHWEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.insets = new Insets(0,0,0,0);
		String borderTitle = null;

		// A parameter type other than the two constants leaves the title null.
		switch (m_nParamType)
		{
			case PARAM_TYPE_INCOMING:
				borderTitle = VWResource.s_incomingParameters;
				break;
			case PARAM_TYPE_OUTGOING:
				borderTitle = VWResource.s_outgoingParameters;
				break;
		}

		m_operationParamBorder = new VWToolbarBorder(borderTitle);
		JPanel paramPanel = m_operationParamBorder.getClientPanel();
		paramPanel.setLayout(new BorderLayout());

		// The model comes from the overridable factory. This panel listens to it before the table
		// is built, so row inserts and deletes reach tableChanged.
		m_operationParamTableModel = createOperationParamTableModel();
		m_operationParamTableModel.addTableModelListener(this);
		m_operationParamTable = new VWTable(m_operationParamTableModel);
		// The String and tooltip-item Class objects are looked up once and cached in the static
		// fields. Both types get the tooltip renderer.
		m_operationParamTable.setDefaultRenderer((stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass, new VWToolTipTableCellRenderer());
		m_operationParamTable.setDefaultRenderer((toolTipTableCellItemClass == null) ? (toolTipTableCellItemClass = classForName("filenet.vw.toolkit.utils.table.VWToolTipTableCellItem")) : toolTipTableCellItemClass, new VWToolTipTableCellRenderer());
		// Single selection keeps getSelectedRow meaningful for valueChanged and tableChanged.
		m_operationParamTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	m_operationParamTable.getSelectionModel().addListSelectionListener(this);
		initTableCells();

		paramPanel.add(new JScrollPane(m_operationParamTable));
		add(m_operationParamBorder, gbCons);
	}

	//	Initialize table cell editors / renderers
	protected void initTableCells()
	{
		// Columns 0 and 1 get only the tooltip renderer. Column 2 also gets an expression editor
		// bound to the authoring data.
		initTableCell(0, null);
		initTableCell(1, null);
		initTableCell(2, new VWParamExpressionCellEditor(m_authPropertyData));
	}

	/**
	 * Initialize the default table cell editor/renderer
	 * 
	 * @param cell	Column for default editor
	 * @param cellEditor Editor to use, or null for no editor
	 */
	protected void initTableCell(int cell, TableCellEditor cellEditor)
	{
		TableColumn tcElement = m_operationParamTable.getColumnModel().getColumn(cell);

		if (tcElement != null)
		{
			if (cellEditor != null)
				tcElement.setCellEditor(cellEditor);

			tcElement.setCellRenderer(new VWToolTipTableCellRenderer());
		}
	}

	/**
	 * Create (or re-create) the table model used for this panel.
	 */
	protected VWInvokeWSOperationParameterTableModel createOperationParamTableModel()
	{
		return (new VWInvokeWSOperationParameterTableModel(m_authPropertyData, m_nParamType));
	}

	/**
	 * Initialize the input or output parameter list panel
	 * 
	 * @param instructionDef The instruction definition to reinitialize to
	 * @param wsOperation The web service operation to reinitialize to
	 */
	protected void reinitialize(VWInvokeInstruction instructionDef, WSOperation wsOperation)
	{
		m_instructionDef = instructionDef;

		VWWebServiceParameterDefinition[] paramDefs = null;

		// With no instruction, paramDefs stays null and the model is reinitialized with null.
		if (m_instructionDef != null && m_operationParamTableModel != null)
		{
			if (wsOperation != null && m_wsUtils != null)
			{
				// Runs before the definitions are read, so the read sees whatever the helper
				// created on the instruction. The boolean is true for incoming.
				m_wsUtils.createInvokeParameters(m_instructionDef, wsOperation, m_nParamType == PARAM_TYPE_INCOMING);
			}

			try
			{
				switch (m_nParamType)
				{
					case PARAM_TYPE_INCOMING:
						paramDefs = m_instructionDef.getInComingParameterDefinitions();
						break;
					case PARAM_TYPE_OUTGOING:
						paramDefs = m_instructionDef.getOutGoingParameterDefinitions();
						break;
				}
			}
			catch (Exception ex)
			{
				// A failed read is logged and leaves paramDefs null, and that null is still passed
				// to the model below.
				VWDebug.logException(ex);
			}
		}

		m_operationParamTableModel.reinitialize(paramDefs);
	}

	/**
	 *  Loads a class by name.
	 */
	static Class classForName(String className)
	{
		try
		{
			// A missing class is rethrown as the unchecked NoClassDefFoundError, so callers need
			// no try block.
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Lazily filled caches for the classForName results used in layoutControls. Each is null until
	 * its first use.
	 */
	static Class stringClass;
	static Class toolTipTableCellItemClass;
}
