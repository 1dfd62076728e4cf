package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWReceiveInstruction;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.property.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The VWReceiveAdvancedPanel class provides the user interface for
 * displaying advanced information for a Receive web service. 
 * <p>
 *
 */
public class VWReceiveAdvancedPanel extends JPanel
{
	///////////////////////////////////////////////////////////////////////////
	// Private Variable Members 
	///////////////////////////////////////////////////////////////////////////

	/** Reference to the parent panel */
	private VWReceiveParamPanel m_parent = null;

	/** The instruction definition used to populate the UI */
	private VWInstructionDefinition  m_instructionDef = null;

	/** User interface fields */
	private JTextField m_timeOutExpression = null;
	private JTextField m_timeOutMap = null;
	private JTextField m_authentication = null;
	private JList m_securityGroupList = null;

	///////////////////////////////////////////////////////////////////////////
	// Constructors
	///////////////////////////////////////////////////////////////////////////
	
	/**
	 *  Constructor for the client panel component.
	 *
	 * @param parent Reference to the parent panel.
	 * @param instruction The instruction definition.
	 */
	public VWReceiveAdvancedPanel(VWReceiveParamPanel parent, VWInstructionDefinition instruction) 
	{	
		// Local reference(s)
		m_parent = parent;
		m_instructionDef = instruction;
		
		// Setup the control layout
		setupLayout();
	}
	
	///////////////////////////////////////////////////////////////////////////
	// Public Methods 
	///////////////////////////////////////////////////////////////////////////
	
	public void setInstructionDefinition(VWReceiveInstruction instructionDef)
	{
		// The argument type narrows to VWReceiveInstruction because reinitialize casts the stored
		// definition to that type; the constructor accepts any definition, so fields stay empty
		// until this is called.
		m_instructionDef = instructionDef;
		// The fields are filled only here, not in the constructor, so the panel shows blank values
		// until a definition is set.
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

		// Time out expression
		JLabel timeOutExpressionLabel = new JLabel(VWResource.s_timeOutExpressionColon);
	    m_timeOutExpression = new JTextField();
	    // Read-only display with no border, so the value reads like a label but can still be
	    // selected and copied.
	    m_timeOutExpression.setEditable(false);
	    m_timeOutExpression.setBorder(null);
	    // The 10 pixel horizontal gap separates each label from its value; the same gap is used
	    // for every row.
	    JPanel timeOutExpressionPanel = new JPanel(new BorderLayout(10, 0));
	    timeOutExpressionPanel.add(timeOutExpressionLabel, BorderLayout.WEST);
	    timeOutExpressionPanel.add(m_timeOutExpression, BorderLayout.CENTER);
		
		// Time out map
		JLabel timeOutMapLabel = new JLabel(VWResource.s_timeOutMapColon);
	    m_timeOutMap = new JTextField();
	    m_timeOutMap.setEditable(false);
	    m_timeOutMap.setBorder(null);
	    JPanel timeOutMapPanel = new JPanel(new BorderLayout(10, 0));
	    timeOutMapPanel.add(timeOutMapLabel, BorderLayout.WEST);
	    timeOutMapPanel.add(m_timeOutMap, BorderLayout.CENTER);
	    
	    // Authentication
		JLabel authenticationLabel = new JLabel(VWResource.s_authenticationColon);
	    m_authentication = new JTextField();
	    m_authentication.setEditable(false);
	    m_authentication.setBorder(null);
	    JPanel authenticationPanel = new JPanel(new BorderLayout(10, 0));
	    authenticationPanel.add(authenticationLabel, BorderLayout.WEST);
	    authenticationPanel.add(m_authentication, BorderLayout.CENTER);
		    	
	    // Security Groups
	    JLabel securityGroupLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_acceptMessagesFrom);
	    m_securityGroupList = new JList();
	    // Disabled rather than made read-only, since a JList has no editable flag; selection is
	    // blocked as well.
	    m_securityGroupList.setEnabled(false);
	    m_securityGroupList.setBorder(null);
	    JPanel workflowGroupPanel = new JPanel(new BorderLayout(10, 0));
	    workflowGroupPanel.add(securityGroupLabel, BorderLayout.WEST);
	    workflowGroupPanel.add(new JScrollPane(m_securityGroupList), BorderLayout.CENTER);
	                    
		// Grid bag constraints
		GridBagConstraints c = new GridBagConstraints();    		
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.weightx = 1.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridwidth = GridBagConstraints.REMAINDER;
		
		// Add controls to the main panel
		c.fill = GridBagConstraints.HORIZONTAL;
		add(timeOutExpressionPanel, c);
		
		c.gridy++;
		add(timeOutMapPanel, c);
		
		c.gridy++;
		add(authenticationPanel, c);
		
		c.gridy++;
		// Only the last row takes extra vertical space, so the group list grows with the panel
		// while the rows above keep their preferred height.
		c.weighty = 1.0;		
		add(workflowGroupPanel, c);
	}
	
	/**
	 *  Update user interface fields with fresh data.
	 */
	private void reinitialize()
	{
		try
		{
			// Time out expression
			String timeOutExpression = ((VWReceiveInstruction)m_instructionDef).getTimeoutExpr();
			// The parent fills the field, so both panels format values the same way.
			m_parent.setTextField(m_timeOutExpression, timeOutExpression);
		
			// Time out map
			String timeOutMap = ((VWReceiveInstruction)m_instructionDef).getTimeoutMapName();
			m_parent.setTextField(m_timeOutMap, timeOutMap);
		
			// Authentication
			boolean bAuthentication = ((VWReceiveInstruction)m_instructionDef).getAuthentication();
			String sAuthentication = null;
			if (bAuthentication)
				sAuthentication = filenet.vw.toolkit.utils.resources.VWResource.s_true;
			else
				sAuthentication = filenet.vw.toolkit.utils.resources.VWResource.s_false;
			m_parent.setTextField(m_authentication, sAuthentication);
			
			// Security Group(s)
			String[] names = ((VWReceiveInstruction)m_instructionDef).getSecurityGroup();
			// When the definition has no groups the list keeps whatever it showed before; it is
			// not cleared.
			if (names != null)
			{
				m_securityGroupList.setListData(names);				
			}
			
			// Update display
			updateUI();
		}
		catch (Exception ex)
		{
			// Any failure, including a definition that is not a VWReceiveInstruction, is logged
			// and leaves the fields partly updated.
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
		// After this the panel must not be reinitialized; every field access would throw and only
		// be logged.
		m_timeOutExpression = null;
		m_timeOutMap = null;
		m_authentication = null;
		m_securityGroupList = null;
		m_parent = null;
		m_instructionDef = null;
	}
}
