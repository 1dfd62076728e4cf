/*
 * Edits the correlation settings of a receive instruction in one of two views. The basic view has
 * a parameter combo box and a correlation expression field. The advanced view has the embedded
 * correlation-set panel. reinitialize picks the view from the instruction, pushes the instruction
 * to the embedded panel, and rebuilds the combo box from the instruction's parameter definitions.
 * Changes in the combo box and the expression field are written straight to the instruction, and
 * the shared authoring data is marked dirty. The combo box listener is detached while the list is
 * rebuilt, so that filling the list does not write back to the instruction.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The combo box drives actionPerformed, and the expression field drives textUpdated.
 */
public class VWReceiveCorrelationSetsPanel extends JPanel implements ActionListener, IVWExpressionTextFieldListener{
	private static final int MODE_BASIC = 0x0;
	private static final int MODE_ADVANCED = 0x0;
	
	private JPanel m_basicPanel = null;
	private JComboBox m_param = null;
	private VWExpressionTextField m_correlationExpression = null;
	/**
	 * Advanced-view editor. It is created in init and is handed the same instruction on every
	 * reinitialize.
	 */
	private VWReceiveCorrelationSetPanel m_correlationSetPanel = null;
	/**
	 * Empty label in the last grid row; init explains its role.
	 */
	private JLabel m_spacerLabel = null;
	
	private VWAuthPropertyData m_authPropertyData = null;
    /**
     * Edited in place: parameter and expression changes are written to it as they happen.
     */
    private VWReceiveInstruction m_instructionDef = null;
    
    public VWReceiveCorrelationSetsPanel(VWAuthPropertyData authPropertyData) {
    	m_authPropertyData = authPropertyData;
    	init();
    }
	
    public void setInstructionDefinition(VWReceiveInstruction instructionDef) {
        // A null argument is ignored, which leaves the earlier instruction and display in place.
        if (instructionDef != null) {
            m_instructionDef = instructionDef;
            reinitialize();
        }
    }
    
    public void reinitialize() {
        if (m_instructionDef != null) 
        {
        	String csName = m_instructionDef.getCorrelationSetName();
        	String elementName = m_instructionDef.getMessageFromElementName();
    		String schemaName = m_instructionDef.getMessageFromSchemaName();
    		// The basic view is used only when the correlation set name, message element name and
    		// message schema name are all null. Any one of them being set selects the advanced
    		// view.
    		if( csName == null && elementName == null && schemaName == null ) {
    			this.switchToBasicMode();    			
    		} else {
    			this.switchToAdvancedMode();
    		}
    		m_correlationSetPanel.setInstructionDefinition(m_instructionDef);
    		String correlationExpression = m_instructionDef.getCorrelationValueExpression();
        	m_correlationExpression.setText( correlationExpression );
        	
        	// Without this, adding items and setting the selection would fire actionPerformed.
        	// performParamAction would then overwrite the stored parameter sequence number and
        	// mark the data dirty.
        	m_param.removeActionListener( this );
    		m_param.removeAllItems();
    		// The 'None' entry always sits at index 0, so parameter i appears at index i + 1.
    		m_param.addItem( VWResource.s_noneItemStr );
    		try {
    			VWWebServiceParameterDefinition[] params = m_instructionDef.getParameterDefinitions();
    			if( params != null ) {
    				int count = params.length;
    	        	if( count > 0 ) {
    	        		boolean bFound = false;
    	        		int nParameterIndex = 0;
    		    		// The first parameter whose sequence number equals the stored one is
    		    		// selected. Example: parameters with sequence numbers 0, 1, 2 and a stored
    		    		// value of 1 select index 2. With no match the index stays 0, which is
    		    		// 'None'.
    		    		int paramSeqNum = m_instructionDef.getCorrelationParameterSequenceNumber();
    		    		for( int i = 0; i < count; i++ ) {
    		    			m_param.addItem( params[i].getName() );
    		    			if( !bFound && params[i].getSequenceNumber() == paramSeqNum ) {
    		    				nParameterIndex = i + 1;//because of the 'None' item
    		    				bFound = true;
    		    			}
    		    		}
    		    		m_param.setSelectedIndex( nParameterIndex );
    		    	} else {
    		    		// An empty parameter array leaves only 'None', which is selected.
    		    		m_param.setSelectedIndex( 0 );
    		    	}
    			}
    		} catch (Exception ex) {
    			// The catch is inside the method, so the listener is still re-attached below after
    			// a failure.
    			VWDebug.logException(ex);
    		}
    		m_param.addActionListener(this);
        }	
    }

    public void switchToBasicMode() {
    	m_basicPanel.setVisible(true);
    	m_spacerLabel.setVisible(true);
    	m_correlationSetPanel.setVisible(false);
    }

    public void switchToAdvancedMode() {
    	m_basicPanel.setVisible(false);
    	m_spacerLabel.setVisible(false);
    	m_correlationSetPanel.setVisible(true);
    }
    
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		try {
			// Only events from the parameter combo box are handled.
			if( event.getSource().equals(m_param) ) {
				performParamAction();
			}
		} catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/* (non-Javadoc)
	 * @see filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener#textUpdated(filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent)
	 */
	public void textUpdated(VWExpressionTextFieldEvent event) {
		performCorrelationExpressionAction();
	}
	
    /**
     * Initialize the panel
     */
    private void init() {
    	setLayout(new GridBagLayout());
    	GridBagConstraints gbCons = new GridBagConstraints();
    	gbCons.anchor = GridBagConstraints.NORTHWEST;
    	gbCons.gridx = 0;
    	gbCons.gridy = 0;
    	gbCons.fill = GridBagConstraints.HORIZONTAL;
    	gbCons.weightx = 1.0;
    	gbCons.weighty = 0.0;
    	gbCons.gridwidth = 1;
    	gbCons.gridheight = 1;
    	gbCons.insets = new Insets(5,5,0,5);
		// Row 0 holds the basic controls. They get no extra vertical space.
		add(getBasicPanel(), gbCons);
		gbCons.gridy++;
		gbCons.fill = GridBagConstraints.BOTH;
		// The embedded panel and the spacer both take extra height. In the basic view the embedded
		// panel is hidden, and the spacer absorbs the space so the basic controls stay at the top.
		gbCons.weighty = 1.0;
		m_correlationSetPanel = new VWReceiveCorrelationSetPanel(m_authPropertyData);
		add(m_correlationSetPanel, gbCons);
		gbCons.gridy++;
		m_spacerLabel = new JLabel();
		add(m_spacerLabel, gbCons);
    }

    private JPanel getBasicPanel() {
    	// Assigns m_basicPanel, m_param and m_correlationExpression. The switch and reinitialize
    	// methods rely on all three, so init must have run first.
    	m_basicPanel = new JPanel();
    	m_basicPanel.setLayout(new GridBagLayout());
    	GridBagConstraints gbCons = new GridBagConstraints();
    	gbCons.anchor = GridBagConstraints.NORTHWEST;
    	gbCons.gridx = 0;
    	gbCons.gridy = 0;
    	gbCons.fill = GridBagConstraints.HORIZONTAL;
    	gbCons.weightx = 1.0;
    	gbCons.weighty = 0.0;
    	gbCons.gridheight = 1;
    	gbCons.gridwidth = 1;
    	VWToolbarBorder paramBorder = new VWToolbarBorder(VWResource.s_operationParameterContainsCorrelation);
		JPanel paramPanel = paramBorder.getClientPanel();
		paramPanel.setLayout(new BorderLayout());
    	m_param = new JComboBox<>();
		// Attached here at creation. reinitialize detaches it and re-attaches it around each
		// rebuild of the list.
		m_param.addActionListener(this);
    	paramPanel.add(m_param);
    	m_basicPanel.add(paramBorder, gbCons);
    	gbCons.gridy++;
    	VWToolbarBorder correlationExpressionBorder = new VWToolbarBorder(VWResource.s_correlationExpression);
		JPanel correlationExpressionPanel = correlationExpressionBorder.getClientPanel();
		correlationExpressionPanel.setLayout(new BorderLayout());
    	m_correlationExpression = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
		m_correlationExpression.addExpressionTextFieldListener(this);
    	correlationExpressionPanel.add(m_correlationExpression);
    	m_basicPanel.add(correlationExpressionBorder, gbCons);
    	return m_basicPanel;
    }
    
    private void performCorrelationExpressionAction()
	{
    	try {
	    	if( m_instructionDef != null ) {
	    		String expression = m_correlationExpression.getText();
	    		// An empty field is stored as null, so clearing the field removes the expression
	    		// instead of saving an empty string.
	    		if( expression != null && expression.length() == 0 ) {
	    			expression = null;
	    		}
	    		m_instructionDef.setCorrelationValueExpression(expression);
	    		m_authPropertyData.setDirty();
	    	}
    	} catch(Exception ex) {
    		VWDebug.logException(ex);
    	}
	}
    private void performParamAction()
	{
		try {
			int paramSeqNum = 0;
			if( m_instructionDef != null ) 
			{
				Object paramName = m_param.getSelectedItem();
				// When 'None' or nothing is selected, paramSeqNum stays 0, and the value stored
				// below is -1.
				if( paramName != null && paramName instanceof String && VWStringUtils.compare((String)paramName, VWResource.s_noneItemStr) != 0) 
				{
					// Example: with items [None, a, b] and b selected, the index is 2, and the
					// value stored below is 1.
					paramSeqNum = m_param.getSelectedIndex();
				}
				// Subtract one for 'None' item at beginning of list.
				m_instructionDef.setCorrelationParameterSequenceNumber(paramSeqNum - 1);
				m_authPropertyData.setDirty();
			}
		} catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
