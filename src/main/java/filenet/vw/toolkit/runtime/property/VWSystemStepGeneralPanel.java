/*
 * Shows, read-only, the instructions of a compound workflow step and the properties of whichever
 * instruction is selected. initData takes the instruction array from the step's map node.
 * updateDisplay loads that array into the function list and selects the first entry, and each
 * completed selection change reaches valueChanged, which calls updateFunctionPropertyPanel to pick
 * a detail panel from the instruction's action code. Detail panels are built on first use, kept in
 * fields, and refilled from the instruction on every later selection. The wait-for-event panel
 * adds a second selection path, from its condition table to its map and assignment display, and
 * removeReferences tears the whole structure down.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSchema;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.utils.VWFunctionStrings;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * One instance listens to two sources: the function list and, once the wait-for-event panel
 * exists, the selection model of its condition table; valueChanged tells them apart by comparing
 * the event source.
 */
public class VWSystemStepGeneralPanel extends VWStepPropTabPanel implements ListSelectionListener
{
	/**
	 * Set by initData from m_step; updateDisplay fills the function list only when this node is a
	 * VWCompoundStepDefinition.
	 */
	private VWMapNode m_mapNode;
	/**
	 * Instructions of the compound step in step order, or null when there is no step or the node
	 * is not compound; initFunctionModel copies them one by one into m_functionListModel.
	 */
	private VWInstructionDefinition[] m_functions;
	private JList m_functionList;
	private DefaultListModel m_functionListModel;
	/**
	 * Its title is replaced with the selected action's localized name on each selection, and its
	 * client area, m_functionPropertyPanel, is emptied and refilled with the matching detail
	 * panel.
	 */
	VWToolbarBorder m_functionPropertyBorder = null;
	private JPanel m_functionPropertyPanel = null;
	/**
	 * One renderer instance is installed on every table column built in this class and handed to
	 * the three web service panels, so a change here alters all of those tables at once.
	 */
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	private ImageIcon m_waitedForWorkflowIcon = null;
    /**
     * The stacked label/value layouts give labels noInsets and value fields insets, so each value
     * sits 6 pixels to the right of its label.
     */
    private Insets noInsets = new Insets(0, 0, 0, 0);
    private Insets insets = new Insets(0, 6, 0, 0);
    // no parameters
    private JPanel m_noPropPanel = null;
    // assign
    private JPanel m_assignPanel = null;
    private VWTable m_assignTable = null;
    private AssignTableModel m_assignTableModel = null;
    /**
     * AssignTableModel reads both its column count and its headers from this array for the assign,
     * create and wait-for-event assignment tables, so each of them has two columns: name, then
     * expression.
     */
    private String[] m_assignColumnNames = {
            VWResource.s_name,
            filenet.vw.toolkit.runtime.property.resources.VWResource.s_expression
    };
    // begin timer
    private JPanel m_beginTimerPanel = null;
    private JTextField m_beginTimerName = null;
    private JTextField m_beginTimerExpirationTime = null;
    private JTextField m_beginTimerMap = null;
    // DbExecute
    private JPanel m_dbExecutePanel = null;
    private JTextField m_dbConnectionAliasName = null;
    private JTextField m_dbProcedureName = null;
    private JList m_dbExecuteParameterList = null;
    // call
    private JPanel m_callPanel = null;
    private JTextField m_callMap = null;
    // create
    private JPanel m_createPanel = null;
    private VWTable m_createAssignTable = null;
    private JTextField m_createName = null;
    private AssignTableModel m_createAssignTableModel = null;
    private String[] m_createAssignColumnNames = {
    		VWResource.s_name,
    		filenet.vw.toolkit.runtime.property.resources.VWResource.s_expression
    };
    // delay
    private JPanel m_delayPanel = null;
    private JTextField m_delayTimeToDelay = null;
    // endTimer
    private JPanel m_endTimerPanel = null;
    private JTextField m_endTimerName = null;
    // resume timer
    private JPanel m_resumeTimerPanel = null;
    private JTextField m_resumeTimerName = null;
    // return
    private JPanel m_returnPanel = null;
    private JTextField m_returnRetry = null;
    // suspend timer
    private JPanel m_suspendTimerPanel = null;
    private JTextField m_suspendTimerName = null;
    // rollback check point
    private JPanel m_rollbackCheckPointPanel = null;
    private JTextField m_rollbackResumeProcessingValue = null;
    private JList m_rolledBackUserFields = null;
    private JList m_nonRolledBackUserFields = null;
    private JTextField m_rollbackMap = null;
    /**
     * Workflow data fields cached by the first rollback update and reused by later ones; entries
     * whose names begin with "F_" are replaced by null in this array rather than removed.
     */
    private VWFieldDefinition[] m_allDataFields = null;
    // execute
    private JPanel m_executePanel = null;
    private JTextField m_executeQueueName = null;
    private JTextField m_executeOperationName = null;
    private JList m_executeParameterList = null;
    // log
    private JPanel m_logPanel = null;
    private JTextField m_eventType = null;
    private JTextField m_eventMessage = null;
    // wait for event
    private final static int EVENT_NUMBER = 0;
    private final static int EVENT_WORKFLOW_NAME = 1;
    private final static int EVENT_CONDITION = 2;
    String[] m_eventTableColumnNames = { 
    		filenet.vw.toolkit.runtime.property.resources.VWResource.s_poundSign,
    		VWResource.s_workflow,
    		VWResource.s_condition
    };
    private JPanel m_waitForEventPanel = null;
    private JTextField m_waitForEventTimeout = null;
    private JTextField m_resultDataField = null;
    private VWTable m_waitForEventEventTable = null;
    /**
     * Created once, on the first wait-for-event update that has events; it reads
     * m_waitForEventEvents on every call, so replacing that array and firing a data change is
     * enough to show new rows.
     */
    private AbstractTableModel m_waitForEventEventTableModel = null;
    /**
     * Conditions of the wait-for-event instruction shown last; row i of the condition table is
     * element i, and updateWaitForEventSelection indexes it by the selected row.
     */
    VWEventDefinition[] m_waitForEventEvents = null;
    private JTextField m_waitForEventMap = null;
    private VWTable m_waitForEventAssignTable = null;
    private AssignTableModel m_waitForEventAssignTableModel = null;
    /**
     * Returned by getTypeFromParam as the type label for attachment parameters passed by value,
     * the second one when the parameter is an array.
     */
    private static String ATTACH_BY_VALUE = null;
    private static String ATTACH_BY_VALUE_ARRAY = null;
    /**
     * Appended to the localized type name of array parameters; for example an array of a type
     * whose name is "String" is labelled "String[ ]".
     */
    private static final String ARRAY = "[ ]";
    
    /**
     * Web service detail panels for the invoke, receive and reply actions; each is constructed on
     * first selection of its action and kept for reuse.
     */
    VWInvokeParamPanel m_invokeParamPanel = null;
    VWReceiveParamPanel m_receiveParamPanel = null;
    VWReplyParamPanel m_replyParamPanel = null;
    
	// Constructor
    public VWSystemStepGeneralPanel(Frame parentFrame, VWBaseStepPropPanel propPanel)
    {
        // The parent is set up first, then m_type, then preSetupLayout builds the fixed frame
        // (function list, property border and shared renderer) so that the later layout pass only
        // has data to fill in.
        super(parentFrame, propPanel);
        m_type = 1; // property tabs
        preSetupLayout();
    }

    // Implementation of abstract methods
	protected void initData() throws Exception
    {
    	// Once the panel reports itself initialized, later calls keep the map node and instruction
    	// array already loaded.
    	if (isInitialized())
    		return;

        try
        {
        	// With no step both fields are cleared, so updateDisplay leaves the function list
        	// untouched and no detail panel is built.
        	if (m_step != null)
        	{
        		m_mapNode = m_step.getMapNode();
        		if (m_mapNode instanceof VWCompoundStepDefinition)
        		{
        			m_functions = ((VWCompoundStepDefinition) m_mapNode).getInstructions();
        		}
        		else
        		{
        			m_functions = null;
        		}
        	}
        	else
        	{
        		m_mapNode = null;
        		m_functions = null;
        	}
        } 
        catch (Exception ex) 
        {
            // The exception is logged and rethrown so the caller still sees the failure; a map
            // node already assigned before the failure stays assigned.
            VWDebug.logException(ex);

            throw ex;
        }
    }

    protected void preSetupLayout()
    {
    	JPanel functionPanel = new JPanel();
    	JPanel splitPanel = new JPanel();
    	JPanel upperPanel = new JPanel();
    	JPanel lowerPanel = new JPanel();
    	GridBagConstraints c = new GridBagConstraints();
        Insets insets = new Insets(0,4,0,4);
        Insets i2 = new Insets(0,0,0,0);
        JScrollPane scrollPane = null;

        // The function list sits in a scroll pane with a small preferred height of 50, so the grid
        // bag weights below, not the list's content, decide how tall it is.
        VWToolbarBorder functionBorder = new VWToolbarBorder(VWResource.s_functions, 0);
        functionPanel = functionBorder.getClientPanel();
        functionPanel.setLayout(new BorderLayout());
        m_functionList = new JList();
    	scrollPane = new JScrollPane(m_functionList);
    	scrollPane.setPreferredSize(new Dimension(10, 50));
    	functionPanel.add(scrollPane, BorderLayout.CENTER);
        // Calls the default renderer first so selection colors and font are applied, then replaces
        // the text with the display string for instruction items; any other value keeps its
        // default toString text.
        m_functionList.setCellRenderer(new DefaultListCellRenderer()
        {
           public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
           {
               super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

               if (value != null && value instanceof VWInstructionDefinition)
               {
            	   setText(VWFunctionStrings.getDisplayString((VWInstructionDefinition)value, true));		// possible NLS
               }
               return this;
           }                  
        });

        m_functionPropertyBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_functionProperties, 0);
        m_functionPropertyPanel = m_functionPropertyBorder.getClientPanel();
        m_functionPropertyPanel.setLayout(new BorderLayout());

        setLayout(new GridBagLayout());
                
        // add function list
        c.anchor = GridBagConstraints.NORTHWEST;
        // Both borders span the full width and fill both ways; weighty 3 and 7 split extra
        // vertical space 30/70, for example 200 spare pixels give the function list 60 and the
        // property area 140.
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 3.0;
        c.insets = insets;
        add(functionBorder, c);
        c.gridy++;
        c.weighty = 7.0;
        add(m_functionPropertyBorder, c);
                
        // Selection changes on the function list reach valueChanged, which rebuilds the property
        // area for the newly selected instruction.
        m_functionList.addListSelectionListener(this);
                
        // Renderer shared by all tables of this tab and passed on to the web service panels.
        m_tableCellRenderer = new DefaultTableCellRenderer()
        {
            public boolean isCellEditable(EventObject e)
            {
                return false;
            }  
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                // Alignment and icon are set on every call because the same label component paints
                // every cell; without the explicit null, the icon set for column 0 would carry
                // over into the other columns.
                super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                		
                setHorizontalAlignment(SwingConstants.LEFT);
                if (column == 0)
                	setIcon(VWResource.s_emptyIcon);
                else
                	setIcon(null);
                return this;
            }
        };
    }

    protected void setupLayout()
    {
    	// The structure already exists from preSetupLayout, so laying out only means loading the
    	// current data.
    	updateDisplay();
    }
    protected void updateDisplay()
    {
        if (m_mapNode != null)
        {
        }
        // Only compound steps carry instructions; for any other node the list keeps whatever model
        // it already had.
        if (m_mapNode instanceof VWCompoundStepDefinition)
        {    
        	initFunctionModel();
        	m_functionList.setModel(m_functionListModel);

        	// Selecting index 0 fires a selection event, which goes through valueChanged to
        	// updateFunctionPropertyPanel and shows the first instruction's properties without any
        	// user action.
        	if (m_functionListModel.getSize() > 0)
        		m_functionList.setSelectedIndex(0);	// select first function
        	else
        		m_functionList.setSelectedIndex(-1);
        	
            // Refreshes the list's look after its model has been swapped.
            m_functionList.updateUI();
        }
    }
    /**
     * Shows the properties of the selected function; for each action code it builds that action's
     * panel if its field is still null, refills it from the instruction, and then installs it as
     * the only child of the property area.
     */
    private void updateFunctionPropertyPanel()
    {
        JPanel panel = null;
        int action = -1;
        VWInstructionDefinition instruction = null;
        String borderTitle = filenet.vw.toolkit.runtime.property.resources.VWResource.s_functionProperties;
        // A null or non-instruction selection leaves panel null, so the property area is emptied
        // while the border keeps its last title.
        Object obj = m_functionList.getSelectedValue();
        // obtain function
        if (obj != null && (obj instanceof VWInstructionDefinition))
        {
        	instruction = (VWInstructionDefinition)obj;
        	action = instruction.getAction();
            borderTitle = VWFunctionStrings.getLocalizedString(action);		// get property title text
            m_functionPropertyBorder.setTitle(borderTitle);

            // The case labels are action codes from getAction; every case follows the same steps,
            // and the null check after each setup call means a panel is installed only if setup
            // really produced it.
            switch (action)
            {
            case 0:		// assign
            	if (m_assignPanel == null)
            		setupAssignPanel();
            	if (m_assignPanel != null)
            	{
            		updateAssignPanel(instruction);
            		panel = m_assignPanel;
            	}
            	break;
            case 1:		// begin timer
            	if (m_beginTimerPanel == null)
            		setupBeginTimerPanel();
            	if (m_beginTimerPanel != null)
            	{
            		updateBeginTimerPanel(instruction);
            		panel = m_beginTimerPanel;
            	}
            	break;
            case 37:	// database execute
                    if (m_dbExecutePanel == null)
                        setupDbExecutePanel();
                    if (m_dbExecutePanel != null)
                    {
                        updateDbExecutePanel(instruction);
                        panel = m_dbExecutePanel;
                    }
            	break;
            case 5:		// call
            	if (m_callPanel == null)
            		setupCallPanel();
            	if (m_callPanel != null)
            	{
            		updateCallPanel(instruction);
            		panel = m_callPanel;
            	}
            	break;
            case 6:		// create
            	if (m_createPanel == null)
            		setupCreatePanel();
            	if (m_createPanel != null)
            	{
            		updateCreatePanel(instruction);
            		panel = m_createPanel;
            	}
            	break;
            case 7:		// delay
            	if (m_delayPanel == null)
            		setupDelayPanel();
            	if (m_delayPanel != null)
            	{
            		updateDelayPanel(instruction);
            		panel = m_delayPanel;
            	}
            	break;
            case 9:		// end timer
            	if (m_endTimerPanel == null)
            		setupEndTimerPanel();
            	if (m_endTimerPanel != null)
            	{
            		updateEndTimerPanel(instruction);
            		panel = m_endTimerPanel;
            	}
            	break;
            case 23:	// execute
            	if (m_executePanel == null)
            		setupExecutePanel();
            	if (m_executePanel != null)
            	{
            		updateExecutePanel(instruction);
            		panel = m_executePanel;
            	}
            	break;
            case 39:	// invoke
            	// The instruction is passed at construction and again through
            	// setInstructionDefinition on every selection, including the very first one, so
            	// the constructor argument alone is never the last word.
            	if (m_invokeParamPanel == null){
            		m_invokeParamPanel = new VWInvokeParamPanel(this, m_tableCellRenderer, instruction);
            	}
            	if (m_invokeParamPanel != null){
            		m_invokeParamPanel.setInstructionDefinition(instruction);
            		panel = m_invokeParamPanel;
            	}
            	break;
            case 40:	// receive
            	if (m_receiveParamPanel == null){
            		m_receiveParamPanel = new VWReceiveParamPanel(this, m_tableCellRenderer, instruction);
            	}
            	if (m_receiveParamPanel != null){
            		m_receiveParamPanel.setInstructionDefinition(instruction);
            		panel = m_receiveParamPanel;
            	}
            	break;
            case 41:	// reply
            	if (m_replyParamPanel == null){
            		m_replyParamPanel = new VWReplyParamPanel(this, m_tableCellRenderer, instruction);
            	}
            	if (m_replyParamPanel != null){
            		m_replyParamPanel.setInstructionDefinition(instruction);
            		panel = m_replyParamPanel;
            	}
            	break;
            case 38:	// log
            	if (m_logPanel == null)
            		setupLogPanel();
            	if (m_logPanel != null)
            	{
            		updateLogPanel(instruction);
            		panel = m_logPanel;
            	}
            	break;
            case 13:	// resume timer
            	if (m_resumeTimerPanel == null)
            		setupResumeTimerPanel();
            	if (m_resumeTimerPanel != null)
            	{
            		updateResumeTimerPanel(instruction);
            		panel = m_resumeTimerPanel;
            	}
            	break;
            case 14:	// return
            	if (m_returnPanel == null)
            		setupReturnPanel();
            	if (m_returnPanel != null)
            	{
            		updateReturnPanel(instruction);
            		panel = m_returnPanel;
            	}
            	break;
            case 29:	// rollback check point
            	if (m_rollbackCheckPointPanel == null)
            		setupRollbackCheckPointPanel();
            	if (m_rollbackCheckPointPanel != null)
            	{
            		updateRollbackCheckPointPanel(instruction);
            		panel = m_rollbackCheckPointPanel;
            	}
            	break;
            case 16:	// suspend timer
            	if (m_suspendTimerPanel == null)
            		setupSuspendTimerPanel();
            	if (m_suspendTimerPanel != null)
            	{
            		updateSuspendTimerPanel(instruction);
            		panel = m_suspendTimerPanel;
            	}
            	break;
            case 19:	// wait for event
            	if (m_waitForEventPanel == null)
            		setupWaitForEventPanel();
            	if (m_waitForEventPanel != null)
            	{
            		updateWaitForEventPanel(instruction);
            		panel = m_waitForEventPanel;
            	}
            	break;

            // There is no break here: any action code not listed falls through into the
            // no-parameter cases and shows m_noPropPanel, while the border keeps the localized
            // action title set before the switch.
            default:	// no properties action
                borderTitle = filenet.vw.toolkit.runtime.property.resources.VWResource.s_functionProperties;
                
            case 8:		// no parameters
            case 17:
            case 27:
            case 28:
            case 42:
            	// One centered label panel is shared by all no-parameter action codes and by the
            	// default case.
            	if (m_noPropPanel == null)
            		setupNoPropPanel();
            	panel = m_noPropPanel;
                break;
            }
        }
        else
        {
        	// invalid or null instruction
        	panel = null;
        }
                
        // render function panel
        m_functionPropertyPanel.removeAll();
        // removeAll runs first so the previous detail panel is detached even when nothing replaces
        // it; cached panels are re-added here, and a Swing component can have only one parent.
        if (panel != null)
        {
        	m_functionPropertyPanel.add(panel, BorderLayout.CENTER);
        }
        // Forces the property area to re-layout and repaint after its child was swapped.
        m_functionPropertyPanel.updateUI();
    }

    /**
     * A single table in a scroll pane filling the panel; its model is attached on the first
     * update, not here.
     */
    private void setupAssignPanel()
    {
    	m_assignPanel = new JPanel();
    	m_assignPanel.setLayout(new BorderLayout());
    	m_assignTable = new VWTable();
    	m_assignPanel.add(new JScrollPane(m_assignTable), BorderLayout.CENTER);
    }
    /**
     * The first call creates the model and puts the shared renderer on each column; later calls
     * only swap the data, and since a data-changed event does not rebuild the columns, those
     * renderers stay in place.
     */
    private void updateAssignPanel(VWInstructionDefinition instruction)
    {
    	TableColumnModel columnModel = null;
    	String[][] assignments = VWInstruction.AssignInstructionGetAssignment(instruction);
    	
        if (m_assignTableModel == null)
        {
            m_assignTableModel = new AssignTableModel(assignments);
            m_assignTable.setModel(m_assignTableModel);
            
            // set up cell renderers
            columnModel = m_assignTable.getColumnModel();
            for (int i = 0; i < m_assignTableModel.getColumnCount(); i++)
            {
                columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
            }
        }
        else
        {
            m_assignTableModel.setData(assignments);
        }
        // Fired in both branches so row count and cells follow the new array, then column widths
        // are fitted to the new content.
        m_assignTableModel.fireTableDataChanged();
        m_assignTable.fitColumnsInTable();
    }

    /**
     * Three label/value pairs stacked in one column, with read-only borderless text fields; the
     * block is added at NORTH so it keeps its preferred height at the top of the property area.
     */
    private void setupBeginTimerPanel()
    {
    	m_beginTimerPanel = new JPanel();
    	m_beginTimerPanel.setLayout(new BorderLayout());
    	
    	JPanel panel = new JPanel(new GridBagLayout());
    	JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_timerNameExpression));
    	m_beginTimerName = new JTextField();
    	m_beginTimerName.setEditable(false);
    	m_beginTimerName.setBorder(null);
    	JLabel l2 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_expirationTime));
    	m_beginTimerExpirationTime = new JTextField();
    	m_beginTimerExpirationTime.setEditable(false);
    	m_beginTimerExpirationTime.setBorder(null);
    	JLabel l3 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_map));
    	m_beginTimerMap = new JTextField();
    	m_beginTimerMap.setEditable(false);
    	m_beginTimerMap.setBorder(null);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		panel.add(l1, c);
		// After the first row, gridy RELATIVE together with gridwidth REMAINDER puts each later
		// component on its own row below the previous one.
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_beginTimerName, c);
		
		c.insets = noInsets;
		panel.add(l2, c);
		c.insets = insets;
		panel.add(m_beginTimerExpirationTime, c);

		c.insets = noInsets;
		panel.add(l3, c);
		c.insets = insets;
		panel.add(m_beginTimerMap, c);
		
		m_beginTimerPanel.add(panel, BorderLayout.NORTH);
    }
    /**
     * Every value goes through setTextField, so a null from VWInstruction is shown as the "none"
     * resource text.
     */
    private void updateBeginTimerPanel(VWInstructionDefinition instruction)
    {
    	setTextField(m_beginTimerName, VWInstruction.BeginTimerInstructionGetName(instruction));
    	setTextField(m_beginTimerExpirationTime, VWInstruction.BeginTimerInstructionGetExpirationTime(instruction));
    	setTextField(m_beginTimerMap, VWInstruction.BeginTimerInstructionGetSubmapName(instruction));
    }

    /**
     * Connection alias and procedure name pairs, followed by a titled fields border holding the
     * stored procedure's parameter list.
     */
    private void setupDbExecutePanel()
    {
        m_dbExecutePanel = new JPanel();
        m_dbExecutePanel.setLayout(new BorderLayout());
        
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel l1 = new JLabel(VWResource.s_label.toString(VWResource.s_databaseConnectionAlias));
        m_dbConnectionAliasName = new JTextField();
        m_dbConnectionAliasName.setEditable(false);
        m_dbConnectionAliasName.setBorder(null);
        JLabel l2 = new JLabel(VWResource.s_label.toString(VWResource.s_procedureName));
        m_dbProcedureName = new JTextField();
        m_dbProcedureName.setEditable(false);
        m_dbProcedureName.setBorder(null);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(l1, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = insets;
        panel.add(m_dbConnectionAliasName, c);
        
        c.insets = noInsets;
        panel.add(l2, c);
        c.insets = insets;
        panel.add(m_dbProcedureName, c);

    	VWToolbarBorder fieldsBorder = new VWToolbarBorder(VWResource.s_fields, 0);
    	JPanel fieldsPanel = fieldsBorder.getClientPanel();
    	// A one-row, two-column grid with a 6 pixel gap; the parameter list occupies the first
    	// cell.
    	fieldsPanel.setLayout(new GridLayout(1, 2, 6, 0));
    	m_dbExecuteParameterList = new JList();
    	JPanel p = new JPanel(new BorderLayout());
    	p.add(new JScrollPane(m_dbExecuteParameterList), BorderLayout.CENTER);
    	fieldsPanel.add(p);
    	
    	c.insets = noInsets;
    	c.gridy = GridBagConstraints.RELATIVE;
        panel.add(fieldsBorder, c);

        m_dbExecutePanel.add(panel, BorderLayout.NORTH);
    }
    /**
     * The text fields are set through setTextField; the parameter list is replaced only when the
     * returned array is non-null.
     */
    private void updateDbExecutePanel(VWInstructionDefinition instruction)
    {
        setTextField(m_dbConnectionAliasName, VWInstruction.DatabaseExecuteInstructionGetDatabaseName(instruction));
        setTextField(m_dbProcedureName, VWInstruction.DatabaseExecuteInstructionGetStoredProcName(instruction));
        String[] params = VWInstruction.DatabaseExecuteInstructionGetParameters(instruction);
        if(params != null) 
        {
        	m_dbExecuteParameterList.setListData(params);        	
        }
    }

    /**
     * A horizontal box with the map label, a 6 pixel strut and the read-only map field, kept at
     * the top of the panel.
     */
    private void setupCallPanel()
    {
    	m_callPanel = new JPanel();
    	m_callPanel.setLayout(new BorderLayout(10, 10));

    	// add map label, value
    	JLabel label = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_map));
    	m_callMap = new JTextField();
    	m_callMap.setEditable(false);
    	m_callMap.setBorder(null);

        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
        panel.add(label);
        panel.add(Box.createHorizontalStrut(6));
        panel.add(m_callMap);
    	m_callPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateCallPanel(VWInstructionDefinition instruction)
    {
        setTextField(m_callMap, VWInstruction.CallInstructionGetSubmap(instruction));
    }

    /**
     * Row 0 holds the workflow label and name, row 1 the assignments label, and row 2 the
     * assignment table, whose weighty of 1 gives it all the remaining height.
     */
    private void setupCreatePanel()
    {
        m_createPanel = new JPanel();
        m_createPanel.setLayout(new GridBagLayout());
        JLabel label = new JLabel(VWResource.s_label.toString(VWResource.s_workflow));
        m_createName = new JTextField();
        m_createName.setEditable(false);
        m_createName.setBorder(null);
                
        JLabel label2 = new JLabel(VWResource.s_label.toString(VWResource.s_assignments));
        m_createAssignTable = new VWTable();
        JScrollPane scrollPane = new JScrollPane(m_createAssignTable);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        JPanel panel = new JPanel(new BorderLayout(10, 0));
        panel.add(label, BorderLayout.WEST);
        panel.add(m_createName, BorderLayout.CENTER);

        m_createPanel.add(panel, c);
        c.gridy++;
        m_createPanel.add(label2, c);
        c.gridx = 0;
        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        c.gridwidth = GridBagConstraints.REMAINDER;
        m_createPanel.add(scrollPane, c);
    }
    /**
     * Shows the work class name and then uses the same build-once pattern as updateAssignPanel,
     * but with its own model and table; its headers still come from m_assignColumnNames through
     * AssignTableModel.
     */
    private void updateCreatePanel(VWInstructionDefinition instruction)
    {
    	TableColumnModel columnModel = null;
    	String workclassName = VWInstruction.CreateInstructionGetWorkClass(instruction);
        setTextField(m_createName, workclassName);
            	
    	String[][] assignments = VWInstruction.CreateInstructionGetAssignments(instruction);

        if (m_createAssignTableModel == null)
        {
            m_createAssignTableModel = new AssignTableModel(assignments);
            m_createAssignTable.setModel(m_createAssignTableModel);
            
            // set up cell renderers
            columnModel = m_createAssignTable.getColumnModel();
            for (int i = 0; i < m_createAssignTableModel.getColumnCount(); i++)
            {
                columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
            }
        }
        else
        {
            m_createAssignTableModel.setData(assignments);
        }
        m_createAssignTableModel.fireTableDataChanged();
        m_createAssignTable.fitColumnsInTable();
    }

    /**
     * A single label/value pair for the delay expression, kept at the top of the panel.
     */
    private void setupDelayPanel()
    {
    	m_delayPanel = new JPanel();
    	m_delayPanel.setLayout(new BorderLayout());
    	
    	JPanel panel = new JPanel(new GridBagLayout());
    	JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_delayExpression));
    	m_delayTimeToDelay = new JTextField();
    	m_delayTimeToDelay.setEditable(false);
    	m_delayTimeToDelay.setBorder(null);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		panel.add(l1, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_delayTimeToDelay, c);
		
		m_delayPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateDelayPanel(VWInstructionDefinition instruction)
    {
    	setTextField(m_delayTimeToDelay, VWInstruction.DelayInstructionGetTime(instruction));
    }

    /**
     * A single label/value pair for the timer name expression, kept at the top of the panel.
     */
    private void setupEndTimerPanel()
    {
        m_endTimerPanel = new JPanel();
        m_endTimerPanel.setLayout(new BorderLayout());
        
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_timerNameExpression));
        m_endTimerName = new JTextField();
        m_endTimerName.setEditable(false);
        m_endTimerName.setBorder(null);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(l1, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = insets;
        panel.add(m_endTimerName, c);
        
        m_endTimerPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateEndTimerPanel(VWInstructionDefinition instruction)
    {
        setTextField(m_endTimerName, VWInstruction.EndTimerInstructionGetTime(instruction));
    }

    /**
     * Holds only a centered "no parameters" label; nothing in it depends on the instruction, so it
     * is never refreshed.
     */
    private void setupNoPropPanel()
    {
    	m_noPropPanel = new JPanel();
    	m_noPropPanel.setLayout(new BorderLayout());
    	JLabel none = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_noParameters);
    	none.setHorizontalAlignment(SwingConstants.CENTER);
    	m_noPropPanel.add(none, BorderLayout.CENTER);
    }
    
    /**
     * Three titled sections stacked vertically: queue name, operation name and parameter list; the
     * first two have weighty 0 and keep their height, and the last, with weighty 1, receives all
     * extra vertical space.
     */
    private void setupExecutePanel()
    {
    	m_executePanel = new JPanel();
    	m_executePanel.setLayout(new GridBagLayout());
    	
        VWToolbarBorder queueNameBorder = new VWToolbarBorder(VWResource.s_queueName, 0);
        JPanel panel = queueNameBorder.getClientPanel();
        panel.setLayout(new BorderLayout());
    	m_executeQueueName = new JTextField();
    	m_executeQueueName.setEditable(false);
    	m_executeQueueName.setBorder(null);
    	panel.add(m_executeQueueName, BorderLayout.NORTH);
    	
        VWToolbarBorder operationNameBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationName, 0);
        panel =  operationNameBorder.getClientPanel();
        panel.setLayout(new BorderLayout());
    	m_executeOperationName = new JTextField();
    	m_executeOperationName.setEditable(false);
    	m_executeOperationName.setBorder(null);
    	panel.add(m_executeOperationName, BorderLayout.NORTH);
    	
        VWToolbarBorder executeParameterListBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationName, 0);
        panel =  executeParameterListBorder.getClientPanel();
        panel.setLayout(new BorderLayout());
    	m_executeParameterList = new JList();
    	panel.add(new JScrollPane(m_executeParameterList), BorderLayout.NORTH);
    	
        // layout
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.BOTH;
        c.anchor = GridBagConstraints.NORTHWEST;
        m_executePanel.add(queueNameBorder, c);
        c.gridy = GridBagConstraints.RELATIVE;
        m_executePanel.add(operationNameBorder, c);
        c.weighty = 1.0;
        m_executePanel.add(executeParameterListBorder, c);
    }
    /**
     * Both names go through setTextField; the parameter array is handed straight to the list.
     */
    private void updateExecutePanel(VWInstructionDefinition instruction)
    {
        setTextField(m_executeQueueName, VWInstruction.ExecuteInstructionGetQueueName(instruction));
        setTextField(m_executeOperationName, VWInstruction.ExecuteInstructionGetOperationName(instruction));
        String[] params = VWInstruction.ExecuteInstructionGetParameterList(instruction);
        m_executeParameterList.setListData(params);
    }

    /**
     * Two label/value pairs, event type and event message, stacked like the begin timer panel.
     */
    private void setupLogPanel()
    {
    	m_logPanel = new JPanel();
    	m_logPanel.setLayout(new BorderLayout());
    	
    	JPanel panel = new JPanel(new GridBagLayout());
    	JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_eventTypeExpression));
    	m_eventType = new JTextField();
    	m_eventType.setEditable(false);
    	m_eventType.setBorder(null);
    	JLabel l2 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_eventMessageExpression));
    	m_eventMessage = new JTextField();
    	m_eventMessage.setEditable(false);
    	m_eventMessage.setBorder(null);
		
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		
		panel.add(l1, c);
		c.gridy = GridBagConstraints.RELATIVE;
		c.insets = insets;
		panel.add(m_eventType, c);
		
		c.insets = noInsets;
		panel.add(l2, c);
		c.insets = insets;
		panel.add(m_eventMessage, c);
		
		m_logPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateLogPanel(VWInstructionDefinition instruction)
    {
    	setTextField(m_eventType, VWInstruction.LogInstructionGetEventType(instruction));
    	setTextField(m_eventMessage, VWInstruction.LogInstructionGetEventMessage(instruction));
    }

    /**
     * A single label/value pair for the timer name expression, kept at the top of the panel.
     */
    private void setupResumeTimerPanel()
    {
        m_resumeTimerPanel = new JPanel();
        m_resumeTimerPanel.setLayout(new BorderLayout());
        
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_timerNameExpression));
        m_resumeTimerName = new JTextField();
        m_resumeTimerName.setEditable(false);
        m_resumeTimerName.setBorder(null);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(l1, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = insets;
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(m_resumeTimerName, c);
        
        m_resumeTimerPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateResumeTimerPanel(VWInstructionDefinition instruction)
    {
        setTextField(m_resumeTimerName, VWInstruction.ResumeTimerInstructionGetTime(instruction));
    }

    /**
     * A single label/value pair for the return expression, kept at the top of the panel.
     */
    private void setupReturnPanel()
    {
        m_returnPanel = new JPanel();
        m_returnPanel.setLayout(new BorderLayout());
        
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_returnExpression));
        m_returnRetry = new JTextField();
        m_returnRetry.setEditable(false);
        m_returnRetry.setBorder(null);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(l1, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = insets;
        panel.add(m_returnRetry, c);
        
        m_returnPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateReturnPanel(VWInstructionDefinition instruction)
    {
        setTextField(m_returnRetry, VWInstruction.ReturnInstructionGetRetryOption(instruction));
    }

    /**
     * Resume-processing row and map row, each a label beside its value, above a titled fields
     * border that splits the rolled-back and non-rolled-back field lists into two side-by-side
     * columns.
     */
    private void setupRollbackCheckPointPanel()
    {
    	JPanel p = null;
    	GridBagConstraints c = null;
        m_rollbackCheckPointPanel = new JPanel();
        m_rollbackCheckPointPanel.setLayout(new GridBagLayout());
        
        JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_resumeProcessingExpression));
        m_rollbackResumeProcessingValue = new JTextField();
        m_rollbackResumeProcessingValue.setEditable(false);
        m_rollbackResumeProcessingValue.setBorder(null);
        
        JPanel resumePanel = new JPanel(new BorderLayout(10,10));
        resumePanel.add(l1, BorderLayout.WEST);
        resumePanel.add(m_rollbackResumeProcessingValue, BorderLayout.CENTER);
        
        JLabel l3 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_map));
        m_rollbackMap = new JTextField();
        m_rollbackMap.setEditable(false);
        m_rollbackMap.setBorder(null);
        
        JPanel mapPanel = new JPanel(new BorderLayout(10,10));
        mapPanel.add(l3, BorderLayout.WEST);
        mapPanel.add(m_rollbackMap, BorderLayout.CENTER);
        
    	VWToolbarBorder fieldsBorder = new VWToolbarBorder(VWResource.s_fields, 0);
    	JPanel panel = fieldsBorder.getClientPanel();
    	panel.setLayout(new GridLayout(1, 2, 6, 0));
    	m_rolledBackUserFields = new JList();
        m_nonRolledBackUserFields = new JList();
        
    	p = new JPanel(new BorderLayout());
    	p.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_rollBack)), BorderLayout.NORTH);
    	p.add(new JScrollPane(m_rolledBackUserFields), BorderLayout.CENTER);
    	panel.add(p);

    	p = new JPanel(new BorderLayout());
    	p.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_nonRollBack)), BorderLayout.NORTH);
    	p.add(new JScrollPane(m_nonRolledBackUserFields), BorderLayout.CENTER);
    	panel.add(p);
        
    	// layout
    	c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = 1;
        c.gridheight = 1;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The two text rows have weighty 0 and fill only horizontally; the fields border fills
        // both ways with weighty 0.5, so it takes the extra height.
        m_rollbackCheckPointPanel.add(resumePanel, c);
    	c.gridy = GridBagConstraints.RELATIVE;
        m_rollbackCheckPointPanel.add(mapPanel, c);
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 0.5;
        m_rollbackCheckPointPanel.add(fieldsBorder, c);
    }
    /**
     * The non-rolled-back list comes straight from the instruction, and the rolled-back list is
     * derived: all workflow fields not prefixed "F_", minus the non-rolled-back names. For
     * example, fields {F_Subject, Amount, Approver, Notes} with non-rolled-back {Notes} give
     * rolled-back {Amount, Approver}.
     */
    private void updateRollbackCheckPointPanel(VWInstructionDefinition instruction)
    {
    	String[] list = null;
    	Vector nonRollBackedFields = new Vector();
    	
        setTextField(m_rollbackResumeProcessingValue, VWInstruction.RollBackCheckPointInstructionGetReDoFlag(instruction));
        
    	list = VWInstruction.RollBackCheckPointInstructionGetNonRolledBackFieldList(instruction);
    	m_nonRolledBackUserFields.setListData(list);
    	
        setTextField(m_rollbackMap, VWInstruction.RollBackCheckPointInstructionGetMap(instruction));

        // Fields are fetched once per panel; the definition comes from the property panel's data
        // model, so later rollback instructions reuse the same filtered array.
        if(m_allDataFields == null) {
            VWTrkDataModel dataModel = m_propPanel.getDataModel();
        	VWWorkflowDefinition def = dataModel.getWorkflowDefinition();
        	try {
				m_allDataFields = def.getFields();
				// skip system fields (prefixed "F_")
				for(int i = 0; i < m_allDataFields.length; i++) {
					String name = m_allDataFields[i].getName();
					// The length test keeps charAt from failing on one-character names; such names
					// are always kept.
					if(name.length() >= 2) {
						if(name.charAt(0) == 'F' && name.charAt(1) == '_') {
							m_allDataFields[i] = null;
						}
					}
				}
			} catch (VWException e) { }
        }
        
        if(m_allDataFields != null && m_allDataFields.length > 0) {
        	for(int i = 0; i < m_allDataFields.length; i++) {
        		// Null entries (the skipped system fields) and unnamed fields are left out of the
        		// candidate list.
        		if(m_allDataFields[i] != null && m_allDataFields[i].getName() != null) {
                    nonRollBackedFields.add(m_allDataFields[i].getName());
        		}
        	}
        	// Each non-rolled-back name removes at most one matching candidate, the first one for
        	// which VWStringUtils.compare returns 0; the break stops the scan right after removal
        	// so the shifted indices are never revisited.
        	for(int i = 0; i < list.length; i++) {
        		String nonRollBackField = list[i];
        		if(nonRollBackField != null) {
                    for(int j = 0; j < nonRollBackedFields.size(); j++) {
                    	String field = (String)nonRollBackedFields.elementAt(j);
                		if(field != null) {
                    		if(VWStringUtils.compare(nonRollBackField, field) == 0) {
                    			nonRollBackedFields.removeElementAt(j);
                    			break;
                    		}
                		}
                    }
        		}
        	}
        }
        // Whatever is left after the removals is shown as the rolled-back fields.
        m_rolledBackUserFields.setListData(nonRollBackedFields);
    }

    /**
     * A single label/value pair for the timer name expression, kept at the top of the panel.
     */
    private void setupSuspendTimerPanel()
    {
        m_suspendTimerPanel = new JPanel();
        m_suspendTimerPanel.setLayout(new BorderLayout());
        
        JPanel panel = new JPanel(new GridBagLayout());
        JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_timerNameExpression));
        m_suspendTimerName = new JTextField();
        m_suspendTimerName.setEditable(false);
        m_suspendTimerName.setBorder(null);
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        
        panel.add(l1, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.insets = insets;
        panel.add(m_suspendTimerName, c);
        
        m_suspendTimerPanel.add(panel, BorderLayout.NORTH);
    }
    private void updateSuspendTimerPanel(VWInstructionDefinition instruction)
    {
        setTextField(m_suspendTimerName, VWInstruction.SuspendTimerInstructionGetTime(instruction));
    }

    /**
     * Timeout row and result-field row at the top, then a titled conditions table and a titled
     * actions section with the selected condition's field assignments and map.
     */
    private void setupWaitForEventPanel()
    {
        // assemble tab panel
        m_waitForEventPanel = new JPanel();
        m_waitForEventPanel.setLayout(new GridBagLayout());
        
        // timeout panel
        JLabel l1 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_timeout));
        m_waitForEventTimeout = new JTextField();
        m_waitForEventTimeout.setEditable(false);
        m_waitForEventTimeout.setBorder(null);
        JPanel timeoutPanel = new JPanel(new BorderLayout(10, 0));
        timeoutPanel.add(l1, BorderLayout.WEST);
        timeoutPanel.add(m_waitForEventTimeout, BorderLayout.CENTER);
        
        // result field panel
        JLabel l2 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_fieldForConditionResult));
        m_resultDataField = new JTextField();
        m_resultDataField.setEditable(false);
        m_resultDataField.setBorder(null);
        JPanel resultDataFieldPanel = new JPanel(new BorderLayout(10, 0));
        resultDataFieldPanel.add(l2, BorderLayout.WEST);
        resultDataFieldPanel.add(m_resultDataField, BorderLayout.CENTER);
        
        // event panel
        VWToolbarBorder eventBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_conditions, 0);
        JPanel eventPanel = eventBorder.getClientPanel();
        eventPanel.setLayout(new BorderLayout());  
        eventPanel.setBorder(BorderFactory.createEtchedBorder());
        m_waitForEventEventTable = new VWTable();
        // Rows are selected one at a time and whole rows only, so getSelectedRow always names a
        // single condition.
        m_waitForEventEventTable.setRowSelectionAllowed(true);
        m_waitForEventEventTable.setColumnSelectionAllowed(false);
        m_waitForEventEventTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Row changes on this table reach valueChanged, which calls updateWaitForEventSelection to
        // show that condition's map and assignments.
        m_waitForEventEventTable.getSelectionModel().addListSelectionListener(this);
        eventPanel.add(new JScrollPane(m_waitForEventEventTable), BorderLayout.CENTER);

        // actions panel (assignments)
        VWToolbarBorder actionBorder = new VWToolbarBorder(filenet.vw.toolkit.runtime.property.resources.VWResource.s_actions, 0);
        JPanel actionPanel = actionBorder.getClientPanel();
        actionPanel.setLayout(new GridBagLayout());  
        
        // event map panel
        JLabel l3 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_map));
        m_waitForEventMap = new JTextField();
        m_waitForEventMap.setEditable(false);
        m_waitForEventMap.setBorder(null);
        JPanel mapPanel = new JPanel(new BorderLayout(10, 0));
        mapPanel.add(l3, BorderLayout.WEST);
        mapPanel.add(m_waitForEventMap, BorderLayout.CENTER);

        // event assignment panel
        JLabel l4 = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_fieldAssignments));
        m_waitForEventAssignTable = new VWTable();
        
        // layout actions
        GridBagConstraints c = new GridBagConstraints();
        // Inside the actions section: the assignments label row, then the assignment table filling
        // with weighty 1, then the map row at its preferred height.
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        actionPanel.add(l4, c);
        c.gridy = GridBagConstraints.RELATIVE;
        c.weighty = 1.0;
        c.fill = GridBagConstraints.BOTH;
        actionPanel.add(new JScrollPane(m_waitForEventAssignTable), c);
        c.weighty = 0.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        actionPanel.add(mapPanel, c);
        
        // layout dialog
        c = new GridBagConstraints();
        // The timeout and result rows keep their height; the conditions and actions sections both
        // have weighty 1 and so share the extra height equally.
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        m_waitForEventPanel.add(timeoutPanel, c);
        c.gridy = GridBagConstraints.RELATIVE;
        m_waitForEventPanel.add(resultDataFieldPanel, c);
        c.fill = GridBagConstraints.BOTH;
        c.weighty = 1.0;
        m_waitForEventPanel.add(eventBorder, c);
        m_waitForEventPanel.add(actionBorder, c);
    }
    /**
     * Fills the timeout and result field, swaps in the instruction's conditions and selects the
     * first one, which in turn fills the assignment table and map through the selection listener.
     */
    private void updateWaitForEventPanel(VWInstructionDefinition instruction)
    {
    	String timeout = VWInstruction.WaitForEventInstructionGetTimeOut(instruction);
    	// A null timeout or the string "0" is shown as the never-expires text; any other string is
    	// shown as it is.
    	if (timeout != null && VWStringUtils.compare(timeout, "0") != 0)
    	{
    		setTextField(m_waitForEventTimeout, timeout);
    	}
    	else
    	{
    		setTextField(m_waitForEventTimeout, filenet.vw.toolkit.runtime.property.resources.VWResource.s_neverExpires);
    	}
    	setTextField(m_resultDataField, VWInstruction.WaitForEventInstructionGetEventNumLoc(instruction));
    	
    	// Assigned before the model is touched because the model reads this field directly for row
    	// count and cells.
    	m_waitForEventEvents = VWInstruction.WaitForEventInstructionGetEvents(instruction);

    	// When the instruction has no conditions, the table model is neither created nor notified
    	// and no row is selected.
    	if (m_waitForEventEvents != null)
    	{
            if (m_waitForEventEventTableModel == null)
            {
            	// The anonymous model reads the column names and m_waitForEventEvents live, so it
            	// is created once and only notified on later updates.
            	m_waitForEventEventTableModel = new AbstractTableModel()
            	{
                	public boolean isCellEditable(int row, int col)
                	{
                    	return false;
                	}
                	public String getColumnName(int col)
                	{
                    	return m_eventTableColumnNames[col];
                	}
                	public int getColumnCount()
                	{
                    	return m_eventTableColumnNames.length;
                	}
                	public int getRowCount()
                	{
                    	// The null check keeps the row count at 0 when no condition array is set.
                    	return (m_waitForEventEvents == null) ? 0 : m_waitForEventEvents.length;
                	}
                	public Object getValueAt(int row, int col)
                	{
                        switch (col)
                        {
                            // The first column is a 1-based position; row 0 shows 1 and row 2
                            // shows 3.
                            case EVENT_NUMBER: 	return new Integer(row + 1);
                            case EVENT_WORKFLOW_NAME: return m_waitForEventEvents[row].getWorkClassName();
                            // The condition cell joins the comparison operator and the value with
                            // one space, for example "=" and "5" give "= 5".
                            case EVENT_CONDITION: return m_waitForEventEvents[row].getComparisonOperator() + " " + m_waitForEventEvents[row].getValue();
                        }
                        return null;
                	}
            	};
            	m_waitForEventEventTable.setModel(m_waitForEventEventTableModel);
            }
            // The notification picks up the new array, the columns are fitted to the new content,
            // and the table is refreshed.
            m_waitForEventEventTableModel.fireTableDataChanged();
            m_waitForEventEventTable.fitColumnsInTable();
            m_waitForEventEventTable.updateUI();
            // Selecting the first row fires the selection listener, so the map and assignments of
            // condition 1 appear without user action.
            if (m_waitForEventEvents.length > 0)
            {
            	m_waitForEventEventTable.setRowSelectionInterval(0, 0);	// select first row
            }
    	}
		// Refreshes the whole wait-for-event panel after its contents changed.
		m_waitForEventPanel.updateUI();
    }
    /**
     * Applies the shared renderer to all three event columns, a header renderer to the workflow
     * column, and a width to the number column: a fixed 20 pixels, or the wider of the header text
     * and two "0" digits plus 10 when font metrics exist. For example, a 9 pixel header and 7
     * pixel digits give max(14, 9) + 10 = 24.
     */
    private void setupWaitForEventEventTable()
    {
        TableColumnModel columnModel = null;
        TableColumn column = null;
        int w, width;
        FontMetrics fm = null;
        
        Font font = getFont();
        // Without a font there are no metrics, and the number column keeps the fixed 20 pixel
        // width.
        if (font != null)
        	fm = getFontMetrics(font);
        
        // adjust column widths
        columnModel = m_waitForEventEventTable.getColumnModel();

        // column: event #
		column = columnModel.getColumn(EVENT_NUMBER);
		column.setCellRenderer(m_tableCellRenderer);
		column.setMinWidth(20);
		column.setMaxWidth(20);
        if (fm != null)
        {
        	width = fm.stringWidth(m_eventTableColumnNames[ EVENT_NUMBER ]);
        	w = fm.stringWidth("0") * 2;
        	width = Math.max(w, width);
        	// A zero width means the metrics measured nothing, so the fixed 20 pixels set above
        	// are kept.
        	if (width != 0)
        	{
        		width += 10;
    			column.setMaxWidth(width);
        		column.setPreferredWidth(width);
        	}
        }

		// column: event workflow name
		column = columnModel.getColumn(EVENT_WORKFLOW_NAME);
		// The header renderer is built from the column name, m_waitedForWorkflowIcon and a
		// resource string.
		column.setHeaderRenderer(new VWTableHeaderRenderer(m_eventTableColumnNames[ EVENT_WORKFLOW_NAME ], m_waitedForWorkflowIcon, filenet.vw.toolkit.runtime.property.resources.VWResource.s_waitedForWorkflowName));
		column.setCellRenderer(m_tableCellRenderer);

		// column: event condition
		columnModel.getColumn(EVENT_CONDITION).setCellRenderer(m_tableCellRenderer);
    }
    /**
     * Shows the map and field assignments of the selected condition, building the assignment table
     * model on first use the same way as the other assignment tables.
     */
    private void updateWaitForEventSelection()
    {
    	int index = 0;
    	String[][] waitForEventAssignments = null;
        TableColumnModel columnModel = null;

        if (m_waitForEventEventTable != null && m_waitForEventEvents != null)
        {
        	index = m_waitForEventEventTable.getSelectedRow();
        	// The range check skips the update when nothing is selected (-1) or when the row lies
        	// beyond the current condition array.
        	if (index >= 0 && index < m_waitForEventEvents.length)
        	{
        		VWEventDefinition event = m_waitForEventEvents[index];
        		setTextField(m_waitForEventMap, event.getCallISName());
            	waitForEventAssignments = event.getAssignments();
                if (m_waitForEventAssignTableModel == null)
                {
                    m_waitForEventAssignTableModel = new AssignTableModel(waitForEventAssignments);
                    m_waitForEventAssignTable.setModel(m_waitForEventAssignTableModel);
                    
                    // set up cell renderers
                    columnModel = m_waitForEventAssignTable.getColumnModel();
                    for (int i = 0; i < m_waitForEventAssignTableModel.getColumnCount(); i++)
                    {
                        columnModel.getColumn(i).setCellRenderer(m_tableCellRenderer);
                    }
                }
                else
                {
                    m_waitForEventAssignTableModel.setData(waitForEventAssignments);
                }
                
                // set up event table columns again
				setupWaitForEventEventTable();
				
                m_waitForEventAssignTableModel.fireTableDataChanged();
                m_waitForEventAssignTable.fitColumnsInTable();
    			m_waitForEventAssignTable.updateUI();
        	}
        }
    }    
    /**
     * Routes finished selection changes: the function list swaps the detail panel, and the
     * condition table's selection model swaps the shown assignments.
     */
    public void valueChanged(ListSelectionEvent e)
    {
    	// Events with getValueIsAdjusting true are skipped, so each panel is rebuilt once per
    	// completed selection rather than on every intermediate step.
    	if (!e.getValueIsAdjusting())
    	{
	    	// Compared by identity with the list itself, because the list is the source of its own
	    	// selection events.
	    	if (e.getSource() == m_functionList)
	    	{
	    		updateFunctionPropertyPanel();
	    	}
	    	else if (m_waitForEventEventTable != null && e.getSource() == m_waitForEventEventTable.getSelectionModel())
	    	{
	    		updateWaitForEventSelection();
	    	}
    	}
    }    
    /**
     * Looks a schema up by name in the workflow definition of the property panel's data model; a
     * null or empty name, a null definition, or any exception along the way yields null, and
     * exceptions are not logged.
     */
    protected VWSchema getSchemaFromWorkflow(String name)
    {
    	VWSchema schema = null;
    	try {
            VWTrkDataModel dataModel = m_propPanel.getDataModel();
        	VWWorkflowDefinition def = dataModel.getWorkflowDefinition();
    		if(def != null && name != null && name.length() > 0){
    			schema = def.getSchema(name);
    		}
    	}catch(Exception e){ 
    		
    	}
    	return(schema);
    }

    /**
     * Builds the type label for a web service parameter. FIELD_TYPE_ATTACHMENT passed by value maps to the
     * attach-by-value strings; everything else is the localized field type name, with "[ ]"
     * appended for arrays.
     */
    protected Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
    {
    	int fieldType = 0;
    	Object type = null;

    	try{
    		if(paramDef != null){
    			fieldType = paramDef.getDataType();
    			// attachment passed by value
    			if((fieldType == VWFieldType.FIELD_TYPE_ATTACHMENT) &&
    					paramDef.isAttachmentByValue()){
    				if(paramDef.getIsArray())
    					type = ATTACH_BY_VALUE_ARRAY;
    				else
    					type = ATTACH_BY_VALUE;
    			}else {
        			StringBuffer sb = new StringBuffer(VWFieldType.getLocalizedString(fieldType));
        			if(paramDef.getIsArray()){
        				sb.append(ARRAY);
        			}
        			type = sb.toString();
    			}
    		}
    	}catch(Exception e){ VWDebug.logException(e); }
    	return(type);
    }
	// Utility
    protected void setTextField(JTextField field, String text)
    {
    	if (text == null)
    	{
    		field.setText(VWResource.s_none);
    	}
    	else
    	{
    		field.setText(text);
    		field.setToolTipText(VWStringUtils.formatToolTip(text, 0));
    	}
        // updateUI reinstalls look-and-feel defaults, which can give a border back to a field
        // whose border is null, so the border is cleared again afterwards.
        field.updateUI();
    	field.setBorder(null);
    }
    /**
     * Puts the shared renderer on every column the model reports; the table must already have that
     * model, or the column lookup fails.
     */
    protected void setupTableCellRenderer(VWTable table, AbstractTableModel tableModel)
    {
    	TableColumn column = null;
        TableColumnModel columnModel = table.getColumnModel();
        for (int i = 0; i < tableModel.getColumnCount(); i++)
        {
        	column = columnModel.getColumn(i);
        	column.setCellRenderer(m_tableCellRenderer);
        }
    }
    /**
     * The model is created once and cleared on each call, so reloading a step never duplicates
     * entries; instructions are added in array order, and a null or empty array leaves the list
     * empty.
     */
    private void initFunctionModel()
    {
    	int index = 0;
    	
    	if (m_functionListModel == null)
    		m_functionListModel = new DefaultListModel();
    	m_functionListModel.removeAllElements();

    	if (m_functions != null && m_functions.length > 0)
    	{
    		for (index = 0; index < m_functions.length; index++)
    		{
    			m_functionListModel.addElement(m_functions[index]);
    		}
    	}
    }
    // inner classes for tables, etc.
    private class AssignTableModel extends AbstractTableModel {
        /**
         * One row per assignment, each row holding at least the name and the expression strings in
         * that order; null means no rows.
         */
        String[][] m_data = null;

        public AssignTableModel(String[][] data) {
            m_data = data;
        }

        /**
         * Does not notify listeners; every caller fires fireTableDataChanged itself after swapping
         * the data.
         */
        public void setData(String[][] data) {
            m_data = data;
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public String getColumnName(int col) {
            String returnValue = null;
            // A column index outside the name array gets a null header instead of an exception.
            if((col >= 0) && (col < m_assignColumnNames.length)) {
                returnValue = m_assignColumnNames[col];
            }
            return returnValue;
        }

        public int getColumnCount() {
            return(m_assignColumnNames.length);
        }

        public int getRowCount() {
            int returnValue = 0;
            if(m_data != null) {
                returnValue = m_data.length;
            }
            return(returnValue);
        }

        /**
         * Returns null when there is no data or the row or column is out of range; otherwise the
         * column index reads directly from that row's string array.
         */
        public Object getValueAt(int row, int col) {
            String returnValue = null;
            if(m_data != null) {
                if((row >= 0) && (row < m_data.length)) {
                    if((row >= 0) && (row < m_data.length)) {
                        if((col >= 0) && (col < m_assignColumnNames.length)) {
                            returnValue = m_data[row][col];
                        }
                    }
                }
            }
            return(returnValue);
        }
    }

    /**
     * Drops every component, model, table and array held by this panel, asking VWTable and the web
     * service panels to release their own references first; after this call the panel cannot be
     * shown or updated again, since the lists, tables and column-name arrays are gone.
     */
    public void removeReferences() {

        // base panel
        m_mapNode = null;
        if(m_functionListModel != null) {
            m_functionListModel.removeAllElements();
            m_functionListModel = null;
        }
        if(m_functionList != null) {
            m_functionList.setModel(null);
            m_functionList.setCellRenderer(null);
            m_functionList = null;
        }
        if(m_functionPropertyBorder != null) {
            m_functionPropertyBorder.removeAll();
            m_functionPropertyBorder = null;
        }
        m_functionPropertyPanel = null;
        m_tableCellRenderer = null;
        m_waitedForWorkflowIcon = null;

        // no parameters
        if(m_noPropPanel != null) {
            m_noPropPanel.removeAll();
            m_noPropPanel = null;
        }

        // assign
        if(m_assignPanel != null) {
            m_assignPanel.removeAll();
            m_assignPanel = null;
        }
        if(m_assignTable != null) {
            m_assignTable.removeReferences();
            m_assignTable = null;
        }
        if(m_assignTableModel != null) {
            m_assignTableModel.setData(null);
            m_assignTableModel = null;
        }
        // The column-name arrays are cleared element by element and then dropped.
        for(int i = 0; i < m_assignColumnNames.length; i++) {
        	m_assignColumnNames[i] = null;
        }
        m_assignColumnNames = null;

        // begin timer
        if(m_beginTimerPanel != null) {
            m_beginTimerPanel.removeAll();
            m_beginTimerPanel = null;
        }
        m_beginTimerName = null;
        m_beginTimerExpirationTime = null;
        m_beginTimerMap = null;

        // DbExecute
        if(m_dbExecutePanel != null) {
            m_dbExecutePanel.removeAll();
            m_dbExecutePanel = null;
        }
        m_dbConnectionAliasName = null;
        m_dbProcedureName = null;
        m_dbExecuteParameterList = null;

        // call
        if(m_callPanel != null) {
            m_callPanel.removeAll();
            m_callPanel = null;
        }
        m_callMap = null;

        // create
        m_createPanel = null;
        if(m_createAssignTable != null) {
            m_createAssignTable.removeReferences();
            m_createAssignTable = null;
        }
        if(m_createAssignTableModel != null) {
            m_createAssignTableModel.setData(null);
            m_createAssignTableModel = null;
        }
        m_createName = null;
        for(int i = 0; i < m_createAssignColumnNames.length; i++) {
        	m_createAssignColumnNames[i] = null;
        }
        m_createAssignColumnNames = null;

        // delay
        if(m_delayPanel != null) {
            m_delayPanel.removeAll();
            m_delayPanel = null;
        }
        m_delayTimeToDelay = null;

        // endTimer
        if(m_endTimerPanel != null) {
            m_endTimerPanel.removeAll();
            m_endTimerPanel = null;
        }
        m_endTimerName = null;

        // resume timer
        if(m_resumeTimerPanel != null) {
            m_resumeTimerPanel.removeAll();
            m_resumeTimerPanel = null;
        }
        m_resumeTimerName = null;

        // return
        if(m_returnPanel != null) {
            m_returnPanel.removeAll();
            m_returnPanel = null;
        }
        m_returnRetry = null;

        // suspend timer
        if(m_suspendTimerPanel != null) {
            m_suspendTimerPanel.removeAll();
            m_suspendTimerPanel = null;
        }
        m_suspendTimerName = null;

        // rollback check point
        if(m_rollbackCheckPointPanel != null) {
            m_rollbackCheckPointPanel.removeAll();
            m_rollbackCheckPointPanel = null;
        }
        m_rollbackResumeProcessingValue = null;
        m_rolledBackUserFields = null;
        m_nonRolledBackUserFields = null;
        m_rollbackMap = null;
        m_allDataFields = null;

        // execute
        if(m_executePanel != null) {
            m_executePanel.removeAll();
            m_executePanel = null;
        }
        m_executeQueueName = null;
        m_executeOperationName = null;
        m_executeParameterList = null;

        // event table column names
        for(int i = 0; i < m_eventTableColumnNames.length; i++) {
        	m_eventTableColumnNames[i] = null;
        }
        m_eventTableColumnNames = null;

        // wait for event
        if(m_waitForEventPanel != null) {
            m_waitForEventPanel.removeAll();
            m_waitForEventPanel = null;
        }
        m_waitForEventTimeout = null;
        m_resultDataField = null;
        // Tables get removeReferences before being dropped so that they release their own internal
        // references too.
        if(m_waitForEventEventTable != null) {
            m_waitForEventEventTable.removeReferences();
            m_waitForEventEventTable = null;
        }
        m_waitForEventEventTableModel = null;
        m_waitForEventEvents = null;
        m_waitForEventMap = null;
        if(m_waitForEventAssignTable != null) {
            m_waitForEventAssignTable.removeReferences();
            m_waitForEventAssignTable = null;
        }
        if(m_waitForEventAssignTableModel != null) {
            m_waitForEventAssignTableModel.setData(null);
            m_waitForEventAssignTableModel = null;
        }

        // web service panels
        if(m_invokeParamPanel != null) {
            m_invokeParamPanel.removeReferences();
            m_invokeParamPanel = null;
        }
        if(m_receiveParamPanel != null) {
            m_receiveParamPanel.removeReferences();
            m_receiveParamPanel = null;
        }
        if(m_replyParamPanel != null) {
            m_replyParamPanel.removeReferences();
            m_replyParamPanel = null;
        }
    }
}
