package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWSchema;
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
 *  Container panel for the Reply step properties tabs. Designed to be inserted into
 *  a parent panel
 */
public class VWReplyParamPanel extends JPanel {

    /**
     * Reply modes as worked out by getReplyMessageType(); a fault name takes priority over the
     * message fields.
     */
    protected static final int MODE_BASIC = 0; 
    protected static final int MODE_ADVANCED = 1;
    protected static final int MODE_FAULT = 2;
    
    /**
     * The tabbed pane holds either just the general tab or the general and correlation set tabs,
     * so a count of two means the correlation tab is present.
     */
    private static final int TAB_COUNT = 2;
    private static final int TAB_GENERAL = 0;
    private static final int TAB_CORRELATION_SET = 1;
    
    private VWSystemStepGeneralPanel m_parent = null;
    private DefaultTableCellRenderer m_tableCellRenderer = null;
    private VWInstructionDefinition m_instructionDef = null;
    
    private VWReplyGeneralPanel m_generalPanel = null;
    private VWReplyCorrelationSetPanel m_correlationSetPanel = null;
    
    protected JTabbedPane m_replyTabbedPane = null;
    
    public VWReplyParamPanel(
    		VWSystemStepGeneralPanel parent, 
    		DefaultTableCellRenderer tableCellRenderer,
    		VWInstructionDefinition instruction)
    {
		m_parent = parent;
		m_tableCellRenderer = tableCellRenderer;
		m_instructionDef = instruction;
		init();
    }
    
    /**
     *  Set/update the instructionDefinition that this panel is based upon.
     *  
     *  @param instructionDef The new instructionDef
     */
    public void setInstructionDefinition(VWInstructionDefinition instructionDef){
    	// Anything that is not a reply instruction is ignored, and the panel keeps its previous
    	// definition and tabs.
    	if(instructionDef instanceof VWReplyInstruction){
    		VWReplyInstruction reply = (VWReplyInstruction)instructionDef;
    		m_instructionDef = reply;  
    		m_generalPanel.setInstructionDefinition(reply);
    		m_correlationSetPanel.setInstructionDefinition(reply);
    		// Only advanced mode shows the correlation set tab. The count check stops a second
    		// copy from being added when the definition is set again.
    		if(getReplyMessageType() == MODE_ADVANCED){
    			if(m_replyTabbedPane.getTabCount() < TAB_COUNT){
    				m_replyTabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetPanel);
    			}
    		}
    		else{
    			// Basic, fault and unknown (-1) modes all drop the correlation tab. It is always
    			// the last tab, at index 1.
    			if(m_replyTabbedPane.getTabCount() == TAB_COUNT){
    				m_replyTabbedPane.removeTabAt(TAB_CORRELATION_SET);
    			}
    		}
    	}
    }
    
    /**
     *  Initialize instance member variables
     */
    private void init()
    {
		// setupLayout() creates the tabbed pane, so it must run before the pane is used below.
		setupLayout();		
		m_replyTabbedPane.setTabPlacement(JTabbedPane.TOP);
		m_generalPanel = new VWReplyGeneralPanel(this, m_tableCellRenderer, m_instructionDef);
		m_correlationSetPanel = new VWReplyCorrelationSetPanel(this, m_tableCellRenderer, m_instructionDef);		
		// Both tabs start out present. setInstructionDefinition() later removes the correlation
		// tab when the mode is not advanced.
		m_replyTabbedPane.addTab(VWResource.s_general, m_generalPanel);
		m_replyTabbedPane.addTab(VWResource.s_correlationSet, m_correlationSetPanel);		        
    }    
    
    private void setupLayout()
    {
		setLayout(new GridBagLayout());
		GridBagConstraints gbCons = new GridBagConstraints();
		
		// Set the row and column constraints
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.weightx = 1.0;
		gbCons.weighty = 1.0;
        gbCons.fill = GridBagConstraints.BOTH;
        gbCons.anchor = GridBagConstraints.CENTER;
        
        // Add the panel
        m_replyTabbedPane = new JTabbedPane();
        add(m_replyTabbedPane, gbCons);
    }
    
    /**
     *  Find the reply mode of this step. The modes are:
     *  <ul>
     *  	<li>0: MODE_BASIC</li>
     *  	<li>1: MODE_ADVANCED</li>
     *  	<li>2: MODE_FAULT</li>
     *  </ul>
     * @return The mode this reply step is in. Returns -1 if in an unknown mode
     */
    protected int getReplyMessageType(){
    	// Stays -1 when there is no definition or when reading it throws, for example when the
    	// definition is not a reply instruction and the cast fails.
    	int mode = -1;
    	try{
	    	if(m_instructionDef != null){
	    		String faultName = ((VWReplyInstruction)m_instructionDef).getFaultName();
	    		String outgoingMsg = ((VWReplyInstruction)m_instructionDef).getMessageExpr();
	    		String schema = ((VWReplyInstruction)m_instructionDef).getMessageFromSchemaName();
	    		String element = ((VWReplyInstruction)m_instructionDef).getMessageFromElementName();
	    		if(faultName != null){
	    			mode = MODE_FAULT;
	    		}
	    		else if(outgoingMsg != null && schema != null && element != null){
	    			mode = MODE_ADVANCED;
	    		}
	    		else{
	    			mode = MODE_BASIC;
	    		}
	    	}
    	}
    	catch(Exception ex){
    		VWDebug.logException(ex);
    	}
    	
    	return mode;
    }
    
	/** 
	 *  Get the argument type as an instance of VWSchema or a String for an xml element name.
	 */
	protected Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
    {
		return m_parent.getTypeFromParam(paramDef);
    }    
    
	/**
	 * Update the text displayed in a text field
	 */
	protected void setTextField(JTextField field, String text)
	{
		m_parent.setTextField(field, text);
	}
    
	/**
	 * Returns the schema with the given name from the workflow schema repository
	 */
	protected VWSchema getSchemaFromWorkflow(String schemaName)
	{
		return m_parent.getSchemaFromWorkflow(schemaName);
	}
	
	/**
	 * Adds cell renderers to the table in order to display tool tips.
	 */
	protected void setupTableCellRenderer(VWTable table, AbstractTableModel tableModel)
	{
		m_parent.setupTableCellRenderer(table, tableModel);
	}    
	
    /**
     *  Removes all references to permit garbage collection of this
     *  object.
     */
    public void removeReferences()
    {
    	// The child panels are released first, while their references are still set.
    	if(m_generalPanel != null){
    		m_generalPanel.removeReferences();
    	}
    	
    	if(m_correlationSetPanel != null){
    		m_correlationSetPanel.removeReferences();
    	}
    	
    	// property tab panel
    	m_replyTabbedPane = null;
    	
    	// references
        m_parent = null;
        m_tableCellRenderer = null;
        m_instructionDef = null;
    }	
}
