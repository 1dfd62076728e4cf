package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The VWReceiveCorrelationSetPanel class provides the user interface for
 * displaying correlation set related fields for a Receive web service. 
 * <p>
 *
 */
public class VWReceiveCorrelationSetPanel extends JPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Private Variable Members 
	///////////////////////////////////////////////////////////////////////////

	/** Number of columns in the correlation set properties table. */
	public static final int NUM_COLUMNS = 2;

	/** Column index constants */
	public static final int COL_NAME = 0;
	/**
	 * Used both as a column number and as an index into each row array and the column name array,
	 * so they must match those layouts.
	 */
	public static final int COL_XPATH_QUERY_STRING = 1;

	/** Reference to the parent control panel */
	private VWReceiveParamPanel m_parent = null;

	/** Reference to table cell renderer used to paint table cells */
	private DefaultTableCellRenderer m_tableCellRenderer = null;
	
	/** The instruction definition used to populate the table. */
	private VWInstructionDefinition  m_instructionDef = null;

	/** Independent basic and advanced panels */
	private JPanel m_basicPanel = null;
	private JPanel m_advancedPanel = null;
	
	/** Basic UI elements */
	private JTextField m_correlationExpression = null;
	private JTextField m_correlationParam = null;

	/** Advanced UI elements */
	private JTextField m_receiveName = null;
		
	/** Receive parameters table */
    String[][] m_receiveParams = null;

    /**
     * Order must follow COL_NAME and COL_XPATH_QUERY_STRING, because the table model indexes this
     * array with them.
     */
    String[] m_receiveParamsTableColumnNames = { VWResource.s_name, VWResource.s_xpathQueryString };
    private VWTable m_receiveParamsTable = null;
    private AbstractTableModel m_receiveParamsTableModel = null;
    
	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 *  Constructor for the client panel component.
	 *
	 * @param parent Reference to the parent panel.
	 * @param renderer The default table cell renderer to use.
	 * @param instruction The instruction definition.
	 */
	public VWReceiveCorrelationSetPanel(VWReceiveParamPanel parent, DefaultTableCellRenderer renderer, 
			VWInstructionDefinition instruction) 
	{	
		// Local reference(s)
		m_parent = parent;
		m_tableCellRenderer = renderer;
		m_instructionDef = instruction;
		
		// Setup the control layout
		setupLayout();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Public Methods 
	///////////////////////////////////////////////////////////////////////////
	
	public void setInstructionDefinition(VWReceiveInstruction instructionDef)
	{
		m_instructionDef = instructionDef;
		reinitialize();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Private Methods 
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 *  Sets up the UI layout.
	 */	
	private void setupLayout()
	{
		// Set local layout manager
		setLayout(new GridBagLayout());
		
		// Grid bag constraints
		GridBagConstraints c = new GridBagConstraints();    		
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;

		// Create the basic panel
		m_basicPanel = createBasicPanel();
		
		// Create the advanced panel
		m_advancedPanel = createAdvancedPanel();
		
		// Add controls
		c.fill = GridBagConstraints.BOTH;
		// RELATIVE places each added panel below the previous one; both get full weight, but only
		// one is visible at a time.
		c.gridy = GridBagConstraints.RELATIVE;
		c.weighty = 1.0;
		add(m_basicPanel, c);
		add(m_advancedPanel, c);
		// Both panels start hidden; reinitialize shows the one matching the receive message type.
		m_advancedPanel.setVisible(false);
		m_basicPanel.setVisible(false);
	}
	
	/**
	 * Creates the basic panel.
	 * @return The basic panel.
	 */
	private JPanel createBasicPanel()
	{
		// Correlation expression
		JLabel correlationExpressionLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_correlationExpressionColon);
	    m_correlationExpression = new JTextField();
	    m_correlationExpression.setEditable(false);
	    m_correlationExpression.setBorder(null);
	    JPanel correlationExpressionPanel = new JPanel(new BorderLayout(10, 0));
	    correlationExpressionPanel.add(correlationExpressionLabel, BorderLayout.WEST);
	    correlationExpressionPanel.add(m_correlationExpression, BorderLayout.CENTER);
	    
		// Correlation parameter
		JLabel correlationParamLabel = new JLabel(filenet.vw.toolkit.runtime.property.resources.VWResource.s_operationParameterContainsCorrelationColon);
	    m_correlationParam = new JTextField();
	    m_correlationParam.setEditable(false);
	    m_correlationParam.setBorder(null);
	    JPanel correlationParamPanel = new JPanel(new BorderLayout(10, 0));
	    correlationParamPanel.add(correlationParamLabel, BorderLayout.WEST);
	    correlationParamPanel.add(m_correlationParam, BorderLayout.CENTER);
	                    
		// Grid bag constraints
		GridBagConstraints c = new GridBagConstraints();    		
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		// Add controls
	    JPanel panel = new JPanel();
	    panel.setLayout(new GridBagLayout());
		c.fill = GridBagConstraints.HORIZONTAL;
		// The parameter row is added first, above the expression row, though it is created second.
		panel.add(correlationParamPanel, c);
		
		c.gridy++;
		c.weighty = 1.0;
		panel.add(correlationExpressionPanel, c);
		
		return panel;
	}
	
	/**
	 * Creates the advanced panel.
	 * @return The advanced panel.
	 */
	private JPanel createAdvancedPanel()
	{
		// Receive name
		JLabel nameLabel = new JLabel(VWResource.s_nameColon);
	    m_receiveName = new JTextField();
	    m_receiveName.setEditable(false);
	    m_receiveName.setBorder(null);
	    JPanel namePanel = new JPanel(new BorderLayout(10, 0));
	    namePanel.add(nameLabel, BorderLayout.WEST);
	    namePanel.add(m_receiveName, BorderLayout.CENTER);

	                    
		// Correlation set properties border and panel
		VWToolbarBorder paramsBorder = new VWToolbarBorder(VWResource.s_properties, 0);
		JPanel paramsPanel = paramsBorder.getClientPanel();
		paramsPanel.setLayout(new BorderLayout());
		paramsPanel.setBorder(BorderFactory.createEtchedBorder());
		
		// Properties table
		m_receiveParamsTable = new VWTable();
		
		// Set table options
		m_receiveParamsTable.setRowSelectionAllowed(true);
		m_receiveParamsTable.setColumnSelectionAllowed(false);
		m_receiveParamsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		paramsPanel.add(new JScrollPane(m_receiveParamsTable), BorderLayout.CENTER);
		
		// Grid bag constraints
		GridBagConstraints c = new GridBagConstraints();    		
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		// Add controls
	    JPanel panel = new JPanel();
	    panel.setLayout(new GridBagLayout());
		c.fill = GridBagConstraints.HORIZONTAL;
		panel.add(namePanel, c);
		
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;
		// The properties table fills all remaining space, while the name row above keeps its
		// preferred height.
		panel.add(paramsBorder, c);
		
		return panel;
	}
	
	/**
	 *  Update user interface fields with fresh data.
	 */
	private void reinitialize()
	{
		try
		{
			// Reset the receive parameter table model
			m_receiveParamsTableModel = null;
			
			// Hide/show different components based upon receive type
			m_basicPanel.setVisible(false);
			m_advancedPanel.setVisible(false);
			// 0 shows the basic panel and 1 the correlation set panel; any other value leaves both
			// hidden while the fields below still update.
			int mode = m_parent.getReceiveMessageType();
			if (mode == 0)
			{
				// Basic message
				m_basicPanel.setVisible(true);
			}
			else if (mode == 1)
			{
				// Correlation set message
				m_advancedPanel.setVisible(true);				
			}
				
			// Correlation expression
			String correlationExpression = ((VWReceiveInstruction)
				m_instructionDef).getCorrelationValueExpression();
			m_parent.setTextField(m_correlationExpression, correlationExpression);
			
			// Correlation param
			String correlationParam = VWResource.s_none;
			// Falls back to the "none" text when there are no parameter definitions or the
			// sequence number is -1.
			int paramSeqNum = ((VWReceiveInstruction)
				m_instructionDef).getCorrelationParameterSequenceNumber();
			VWWebServiceParameterDefinition[] params = ((VWReceiveInstruction)
				m_instructionDef).getParameterDefinitions();
			if ((params != null) && (paramSeqNum != -1))
			{
				// The sequence number is used directly as an array index, so it must be within the
				// bounds of params.
				correlationParam = params[paramSeqNum].toString();
			}
			m_parent.setTextField(m_correlationParam, correlationParam);

			// Receive name
			String name = ((VWReceiveInstruction)m_instructionDef).getCorrelationSetName();
			m_parent.setTextField(m_receiveName, name);

			// Receive parameters
			m_receiveParams = ((VWReceiveInstruction)m_instructionDef).getCorrelationSetProperties();
			// With no properties the table keeps its previous model and rows.
			if (m_receiveParams != null)
			{
				// Create anonymous inner table model to populate table for correlation set properties.
				if (m_receiveParamsTableModel == null)
				{			
					m_receiveParamsTableModel = new AbstractTableModel()
					{
						// No cells are editable in this view
						public boolean isCellEditable(int row, int col)
						{
							return false;
						}

						// Returns the column name of the parameters table.
						public String getColumnName(int nColumnIndex)
						{
							switch (nColumnIndex)
							{							
								// Column names come from the shared array, so the header follows
								// its order.
								case 0: return m_receiveParamsTableColumnNames[COL_NAME];
								case 1: return m_receiveParamsTableColumnNames[COL_XPATH_QUERY_STRING];
							}
												
							return null;
						}

						// Returns the number of columns in the parameters table.
						public int getColumnCount()
						{
							return m_receiveParamsTableColumnNames.length;
						}

						// Returns the number of rows in the parameters table.
				        public int getRowCount()
				        {
				        	// Read at call time, so the table follows whatever array
				        	// m_receiveParams currently holds.
				        	if (m_receiveParams != null)
				        	{
				        		return m_receiveParams.length;
				        	}
				        	return 0;
				        }

				        // Returns the value of the cell specified by row and column.
				        public Object getValueAt(int nRowIndex, int nColumnIndex)
				        {					        	
				        	try
				        	{
					        	if ((m_receiveParams != null) && 
					        		(nRowIndex >= 0) && 
					        		(nRowIndex < m_receiveParams.length))
					        	{
					        		// Get string parameter
					        		String[] paramDef = m_receiveParams[nRowIndex];
					        		// A null row shows as empty cells rather than failing.
					        		if (paramDef == null)
					        			return null;

					        		switch (nColumnIndex)
									{
									// Each row array is expected to hold at least two entries,
									// name then XPath query string; a shorter row is caught and
									// logged below.
									case 0: return paramDef[COL_NAME];		
									case 1: return paramDef[COL_XPATH_QUERY_STRING];		
									}
					        	}
				        	}
				        	catch (Exception ex)
				        	{
				        		VWDebug.logException(ex);
				        	}
				        	
				        	return null;
				        }
					 };

					 // Set model in table
					 m_receiveParamsTable.setModel(m_receiveParamsTableModel);
				}

				// Setup renderer        		
				m_parent.setupTableCellRenderer(m_receiveParamsTable, m_receiveParamsTableModel);
				
				// Fire change in table data
				m_receiveParamsTableModel.fireTableDataChanged();
				
				// Fit to table
				m_receiveParamsTable.fitColumnsInTable();
				
				// Update display
				m_receiveParamsTable.updateUI();
			}				
			
			// Refresh this UI
			updateUI();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// Lifecycle Methods 
	///////////////////////////////////////////////////////////////////////////

	
	/**
	 * Cleanup references. Used to release memory
	 * associated with this object instance.
	 */
	public void removeReferences()
	{
		m_correlationExpression = null;
		m_correlationParam = null;
		
		m_receiveName = null;
	
		m_basicPanel = null;
		m_advancedPanel = null;

		// This clears the shared column name array in place; the table model would return null
		// headers afterwards.
		for (int i=0; i<m_receiveParamsTableColumnNames.length; i++)
			m_receiveParamsTableColumnNames[i] = null;
		
		if (m_receiveParams != null)
		{
			for (int i=0; i<m_receiveParams.length; i++)
				m_receiveParams[i] = null;
		}

		if (m_receiveParamsTable != null)
		{
			// The table releases its own references before the field is dropped.
			m_receiveParamsTable.removeReferences();
			m_receiveParamsTable = null;
		}

		m_receiveParamsTableModel = null;
		
		m_parent =  null;
		m_tableCellRenderer =  null;
		m_instructionDef = null;
	}
}
