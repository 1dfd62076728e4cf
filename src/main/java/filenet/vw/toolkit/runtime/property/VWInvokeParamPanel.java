package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Tabbed container for an invoke step's general, advanced, faults and correlation-set subpanels;
 * the correlation-set tab is shown only in advanced mode.
 */
public class VWInvokeParamPanel extends JPanel
{
	// operation modes
	protected static final int		 MODE_BASIC					= 0;
	protected static final int		 MODE_ADVANCED				= 1;

	private static final int TAB_COUNT					= 4;

	// tab indexes
	private static final int TAB_GENERAL				= 0;
	private static final int TAB_ADVANCED				= 1;
	private static final int TAB_FAULTS					= 2;
	private static final int TAB_CORRELATION_SET		= 3;

	// attributes
	private VWSystemStepGeneralPanel	m_parent				= null;		// we're a subpanel of this panel
	private DefaultTableCellRenderer 	m_tableCellRenderer		= null;
	private VWInstructionDefinition 	m_instructionDef		= null;

	// subpanels
	private VWInvokeGeneralPanel		m_generalPanel			= null;
	private VWInvokeAdvancedPanel		m_advancedPanel			= null;
	private VWInvokeFaultsPanel			m_faultsPanel			= null;
	private VWInvokeCorrelationSetPanel	m_correlationSetPanel	= null;

	protected JTabbedPane				m_invokeTabbedPane 		= null;

	public VWInvokeParamPanel( VWSystemStepGeneralPanel generalPanel, DefaultTableCellRenderer tableCellRenderer, VWInstructionDefinition instructionDef )
	{
		m_parent = generalPanel;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instructionDef;

		init();
	}

	/**
	 * Sets the instruction definition displayed in this panel.
	 * 
	 * @param instructionDef The instruction definition.
	 */
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		// Any definition that is not a VWInvokeInstruction is ignored, so the panel and its
		// subpanels keep the previous definition.
		if (instructionDef instanceof VWInvokeInstruction)
		{
			VWInvokeInstruction invoke = (VWInvokeInstruction)instructionDef;
			m_instructionDef = invoke;

			m_generalPanel.setInstructionDefinition(invoke);
			m_advancedPanel.setInstructionDefinition(invoke);
			m_faultsPanel.setInstructionDefinition(invoke);
			m_correlationSetPanel.setInstructionDefinition(invoke);

			// add/remove correlation tab if appropriate
			if(getInvokeMessageType() == MODE_ADVANCED)
			{
				// Checking the tab count keeps repeated calls from adding a second correlation-set
				// tab.
				if(m_invokeTabbedPane.getTabCount() < TAB_COUNT)
				{
					m_invokeTabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetPanel);	
				}
			}
			else
			{
				if(m_invokeTabbedPane.getTabCount() == TAB_COUNT)
				{
					// Index 3 is the correlation-set tab only because it was the last one added;
					// this relies on the first three tabs never being removed or reordered.
					m_invokeTabbedPane.removeTabAt(TAB_FAULTS + 1);
				}
			}
		}
	}


	/**
	 * initializes the panel
	 */
	private void init()
	{
		// setupLayout must run first because it creates m_invokeTabbedPane, which the following
		// lines dereference.
		setupLayout();
		
		// setup the tabbed pane component
		m_invokeTabbedPane.setTabPlacement(JTabbedPane.TOP);

		// Subpanels receive this panel, not m_parent, so their renderer, type and text-field calls
		// go through the delegating methods below.
		m_generalPanel 			= new VWInvokeGeneralPanel(this, m_tableCellRenderer, m_instructionDef);
		m_advancedPanel 		= new VWInvokeAdvancedPanel(this, m_instructionDef);
		m_faultsPanel 			= new VWInvokeFaultsPanel(this, m_tableCellRenderer, m_instructionDef);
		m_correlationSetPanel	= new VWInvokeCorrelationSetPanel(this, m_tableCellRenderer, m_instructionDef);

		m_invokeTabbedPane.addTab(VWResource.s_general, m_generalPanel);
		m_invokeTabbedPane.addTab(VWResource.s_advanced, m_advancedPanel);
		m_invokeTabbedPane.addTab(filenet.vw.toolkit.runtime.property.resources.VWResource.s_faults, m_faultsPanel);
		// All four tabs are added at construction, whatever the message type; the tab is only
		// dropped on a later setInstructionDefinition call.
		m_invokeTabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetPanel);
	}


	/**
	 * setup the layout for the panel
	 */
	private void setupLayout()
	{
		// setup ourselves
		setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();
		gbCons.gridx	= 0;
		gbCons.gridy	= 0;
		gbCons.weightx	= 1.0;
		gbCons.weighty	= 1.0;
		gbCons.fill		= GridBagConstraints.BOTH;
		gbCons.anchor	= GridBagConstraints.CENTER;

		m_invokeTabbedPane = new JTabbedPane();
		add(m_invokeTabbedPane, gbCons);
	}



	/**
	 * Retrieves whether the invoke step has out going or in going parameters
	 *  
	 */
	protected int getInvokeMessageType()
	{
		// Returns -1 when there is no definition or the lookup throws, and -1 takes the basic
		// branch in setInstructionDefinition, so the correlation tab is removed.
		int messageType = -1;
		try {
			if(m_instructionDef != null)
			{
				// Advanced mode means neither outgoing nor incoming parameter definitions exist;
				// if either list is present, even an empty one, the mode is basic.
				if((((VWInvokeInstruction)m_instructionDef).getOutGoingParameterDefinitions() == null) &&
						(((VWInvokeInstruction)m_instructionDef).getInComingParameterDefinitions() == null))
				{
					messageType = MODE_ADVANCED;
				}
				else
				{
					messageType = MODE_BASIC;
				}
			}
		}
		catch (Exception e) {
			VWDebug.logException(e);
		}
		return messageType;
	}
	


	/**
	 * Gets a class type from a parameter definition.
	 * 
	 * @param paramDef The parameter definition.
	 * @return Object The class type.
	 */
	protected Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
	{
		// Delegates to the owning step panel; fails if called after removeReferences has cleared
		// m_parent.
		return m_parent.getTypeFromParam(paramDef);
	}


	/**
	 * Sets up the cell renderer for a parameter table.
	 * 
	 * @param table The parameter table.
	 * @param tableModel The default table model.
	 */
	protected void setupTableCellRenderer(VWTable table, AbstractTableModel tableModel)
	{
		m_parent.setupTableCellRenderer(table, tableModel);
	}

	/**
	 * Sets the value of a text field.
	 * 
	 * @param textField The text field.
	 * @param value The String value.
	 */
	protected void setTextField(JTextField textField, String value)
	{
		m_parent.setTextField(textField, value);
	}
	
	/**
	 * Clears subpanel references before dropping its own, and later calls on this panel will fail
	 * with null references.
	 */
	public void removeReferences()
	{
		if(m_generalPanel != null)
		{
			m_generalPanel.removeReferences();
		}
		if(m_advancedPanel != null)
		{
			m_advancedPanel.removeReferences();
		}
		if(m_faultsPanel != null)
		{
			m_faultsPanel.removeReferences();
		}
		if(m_correlationSetPanel != null)
		{
			m_correlationSetPanel.removeReferences();
		}
		
		m_invokeTabbedPane = null;
		m_parent = null;
		m_tableCellRenderer	= null;
		m_instructionDef = null;
	}
}
