package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWExpressionTextField;
import filenet.vw.toolkit.design.property.VWTime;
import filenet.vw.toolkit.design.property.event.IVWExpressionTextFieldListener;
import filenet.vw.toolkit.design.property.event.VWExpressionTextFieldEvent;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskMacros;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * This is the general step deadline/reminder panel.
 */
class VWStepDeadlinePanel extends JPanel implements ItemListener, ActionListener, DocumentListener, IVWExpressionTextFieldListener
{
	// Member variables
	private VWMaskMacros m_macros = null;
	private JRadioButton m_deadlineLiteralType = null;
	private VWMaskField m_deadlineTextField = null;
	private JComboBox m_deadlineUnitCBox = null;
	private JRadioButton m_deadlineExpType = null;
	private VWExpressionTextField m_deadlineExpTextField = null;
	private JLabel m_deadlineExpUnitsLabel = null;
	private VWMaskField m_reminderTextField = null;
	private JComboBox m_reminderUnitCBox = null;
	private GridBagConstraints m_gridBag = null;
	private VWStepDefinition m_stepDefinition = null;
	private VWAuthPropertyData m_authPropertyData = null;

    /**
     * Construcs a VWStepDeadlinePanel object.
     */
    public VWStepDeadlinePanel()
    {
    }

    /**
     * Initializes the panel.
     */
    public void init(VWAuthPropertyData authPropertyData)
    {
    	try
    	{
    		// Save the authoring property data.
    		m_authPropertyData = authPropertyData;
    		
    		// Define the macros that will be used to mask the deadline and reminder textfields
    		m_macros = new VWMaskMacros();    		
    		// '#' in a mask accepts one decimal digit; both time fields use it.
    		m_macros.addMacro('#', "[0-9]");

    		// Set the layout
    		setLayout(new GridBagLayout());

    		// Create the grid bag layout and add the components    		
    		m_gridBag = new GridBagConstraints();    		
    		m_gridBag.insets = new Insets(2, 2, 2, 2);

    		// Add components in the deadline group box.
    		initDeadlineControls();
    		
    		// Add components to the reminder panel.
    		initReminderControls();
    		
    		// Register this panel as a selection change event listener
    		m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }
    
	/**
	 * This method is invoked when the selection changes.
	 */
	public void itemStateChanged(ItemEvent event) 
	{
		Object eventItem = null;
		if (event.getStateChange() != ItemEvent.SELECTED) {
			return;
		}

		eventItem = event.getItem();
		// Only selection events are handled; deselection events are ignored. Non-step items and
		// steps that are not general steps leave the current selection unchanged.
		if( (eventItem != null) && (eventItem instanceof VWStepDefinition) )
		{
			// Only set the selection if the selected step definition is one
			// of the general steps.
			int stepType = VWStepUtils.getStepType((VWMapNode)eventItem);
			if( VWStepUtils.isGeneralStep(stepType) )
			{				
				// Set the step
				setSelectedStep( (VWStepDefinition)eventItem );
			}
		}
	}

    /**
     * Handles the action events on the GUI controls.
     */
    public void actionPerformed(ActionEvent e)
    {
    	Object source = e.getSource();
    	if(source == m_deadlineUnitCBox)
    	{
    		// Calculate and store the deadline definition.
    		updateDeadlineDefinition();
    	}
    	else if(source == m_reminderUnitCBox)
    	{
    		// Calculate and store the reminder definition.
    		updateReminderDefinition();
    	}
    	else if(source == m_deadlineLiteralType)
    	{
    		performDeadlineLiteralTypeAction();
    	}
    	else if(source == m_deadlineExpType)
    	{
    		performDeadlineExpTypeAction();
    	}
	}

	/** 
	 * Method is invoked when the attributes of the doc have changed
	 */
	public void changedUpdate(DocumentEvent event)
	{
		// Attribute changes and removals are sent through the same path as inserts, so any edit to
		// either text field recalculates the matching stored value.
		insertUpdate(event);
	}

	// Implement the DocumentListener interface to catch text change events in the 
	// GUI controls.
	public void insertUpdate(DocumentEvent event)
	{
		// Calculate and store the deadline/reminder definition.
		Document eventDocument = event.getDocument();
		if(eventDocument == m_deadlineTextField.getDocument())
		{
    		// Calculate and store the deadline definition.
			updateDeadlineDefinition();
		}
		else if(eventDocument == m_reminderTextField.getDocument())
		{
    		// Calculate and store the reminder definition.
			updateReminderDefinition();
		}
	}

	/** 
	 * Method is invoked when the text has been removed.
	 */
	public void removeUpdate(DocumentEvent event)
	{
		insertUpdate(event);
	}
       
	/**
     * Handle the update of the expression text field's content.
     */
    public void textUpdated(VWExpressionTextFieldEvent event)
    {
    	Object source = event.getSource();
    	if(source == m_deadlineExpTextField)
    	{
    		// Custom expression text content has been changed, update the
    		// step deadline expression.
    		updateExpDeadlineDefinition();
    	}
    }
        
    /**
     * Initialize the deadline controls.
     */
    private void initDeadlineControls()
    {
    	try
    	{
    		m_gridBag.gridx = 0;
        	m_gridBag.gridy = 0;
        	m_gridBag.weightx = 0.0;
        	m_gridBag.weighty = 0.0;
        	m_gridBag.gridheight = 1;
        	m_gridBag.gridwidth = 1;
        	m_gridBag.anchor = GridBagConstraints.NORTHWEST;
        	m_gridBag.insets = new Insets(2, 2, 0, 0);
        	add(new JLabel(VWResource.s_deadlineWithin), m_gridBag);
        	
        	m_gridBag.gridx++;
        	m_gridBag.insets = new Insets(0, 5, 0, 0);
        	m_deadlineLiteralType = new JRadioButton();    
        	m_deadlineLiteralType.setSelected(true);
        	m_deadlineLiteralType.addActionListener(this);
        	add(m_deadlineLiteralType, m_gridBag);
        	
        	m_gridBag.gridx++;
        	m_gridBag.weightx = 1.0;
        	m_gridBag.fill = GridBagConstraints.HORIZONTAL;
        	m_gridBag.insets = new Insets(2, 0, 0, 0);
            // The "#####" mask with '#' mapped to a digit allows at most five digits and pads with
            // spaces, so parsed values are at most 99999 units.
            m_deadlineTextField = new VWMaskField("#####", m_macros, ' ');
            m_deadlineTextField.getDocument().addDocumentListener(this);
        	add(m_deadlineTextField, m_gridBag);
        	
        	m_gridBag.gridx++;
        	m_gridBag.weightx = 0.0;
        	m_gridBag.fill = GridBagConstraints.HORIZONTAL;
        	m_gridBag.insets = new Insets(0, 5, 0, 0);
        	m_deadlineUnitCBox = new JComboBox();
            m_deadlineUnitCBox.addItem(VWResource.s_minutes);
            m_deadlineUnitCBox.addItem(VWResource.s_hours);
            m_deadlineUnitCBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_days);
            m_deadlineUnitCBox.addItem(VWResource.s_weeks);        	
            add(m_deadlineUnitCBox, m_gridBag);
            m_deadlineUnitCBox.addActionListener(this);
            
            m_gridBag.gridx = 1;
        	m_gridBag.gridy = 1;
        	m_gridBag.insets = new Insets(0, 5, 0, 0);
        	m_gridBag.fill = GridBagConstraints.NONE;
        	m_deadlineExpType = new JRadioButton();
        	m_deadlineExpType.setSelected(false);
        	m_deadlineExpType.addActionListener(this);
        	add(m_deadlineExpType, m_gridBag);
        	
        	// Setup radio type logic.
        	ButtonGroup buttonGroup = new ButtonGroup();
        	buttonGroup.add(m_deadlineLiteralType);
        	buttonGroup.add(m_deadlineExpType);
        	
        	m_gridBag.gridx++;
        	m_gridBag.weightx = 1.0;
        	m_gridBag.fill = GridBagConstraints.HORIZONTAL;
        	m_gridBag.insets = new Insets(0, 0, 0, 0);
            m_deadlineExpTextField = new VWExpressionTextField(m_authPropertyData.getMainContainer(), m_authPropertyData);
            m_deadlineExpTextField.addExpressionTextFieldListener(this);
            m_deadlineExpTextField.setEnabled(false);
        	add(m_deadlineExpTextField, m_gridBag);
        	
        	m_gridBag.gridx++;
        	m_gridBag.weightx = 0.0;
        	m_gridBag.fill = GridBagConstraints.NONE;
        	m_gridBag.insets = new Insets(2, 10, 0, 0);
        	// Expression deadlines have no unit selector; this label shows that the expression
        	// result is read as minutes.
        	m_deadlineExpUnitsLabel =  new JLabel(VWResource.s_minutes);
        	m_deadlineExpUnitsLabel.setEnabled(false);
        	add(m_deadlineExpUnitsLabel, m_gridBag);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }
    
    /**
     * Initialize the reminder controls.
     */
    private void initReminderControls()
    {
    	try
    	{
    		// Setup overall reminder panel.
    		m_gridBag.gridx = 0;
        	// Row 2 sits below the two deadline rows. gridwidth 4 lets the reminder sub-panel span
        	// all four deadline columns.
        	m_gridBag.gridy = 2;
        	m_gridBag.weightx = 1.0;
        	m_gridBag.weighty = 0.0;
        	m_gridBag.gridheight = 1;
        	m_gridBag.gridwidth = 4;
        	m_gridBag.anchor = GridBagConstraints.NORTHWEST;
        	m_gridBag.fill = GridBagConstraints.HORIZONTAL;
        	m_gridBag.insets = new Insets(2, 2, 0, 0);
        	JPanel reminderPanel = new JPanel();
        	add(reminderPanel, m_gridBag);
        	reminderPanel.setLayout(new GridBagLayout());
        	
        	// Setup the reminder controls.
    		GridBagConstraints gbc = new GridBagConstraints();
    		gbc.anchor = GridBagConstraints.WEST;
    		gbc.fill = GridBagConstraints.HORIZONTAL;
    		gbc.gridx = 0;
    		// These constraints belong to reminderPanel's own grid, so gridy 2 here is independent
    		// of the outer panel's rows.
    		gbc.gridy = 2;
    		gbc.weightx = 0.0;
    		gbc.weighty = 0.0;
    		gbc.gridheight = 1;
    		gbc.gridwidth = 1;
    		gbc.insets = new Insets(0, 0, 0, 0);
        	reminderPanel.add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_sendReminder), gbc);
        	
        	gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.HORIZONTAL;
        	gbc.gridx = 1;
        	gbc.gridy = 2;
        	gbc.weightx = 0.5;
        	gbc.weighty = 0.0;
        	gbc.gridheight = 1;
        	gbc.gridwidth = 1;
        	gbc.insets = new Insets(0, 5, 0, 0);
            m_reminderTextField = new VWMaskField("#####", m_macros, ' ');
            // The reminder starts at zero so that parsing it before any step is loaded gives 0
            // rather than an empty value.
            m_reminderTextField.setText("0");
            reminderPanel.add(m_reminderTextField, gbc);
            m_reminderTextField.getDocument().addDocumentListener(this);

            gbc.anchor = GridBagConstraints.WEST;
        	gbc.fill = GridBagConstraints.HORIZONTAL;
        	gbc.gridx = 2;
        	gbc.gridy = 2;
        	gbc.weightx = 0.5;
        	gbc.weighty = 0.0;
        	gbc.gridheight = 1;
        	gbc.gridwidth = 1;
        	gbc.insets = new Insets(0, 5, 0, 0);
        	m_reminderUnitCBox = new JComboBox();
            m_reminderUnitCBox.addItem(VWResource.s_minutes);
            m_reminderUnitCBox.addItem(VWResource.s_hours);
            m_reminderUnitCBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_days);
            m_reminderUnitCBox.addItem(VWResource.s_weeks);
            reminderPanel.add(m_reminderUnitCBox, gbc);
            m_reminderUnitCBox.addActionListener(this);
            
       		gbc.anchor = GridBagConstraints.WEST;
       		gbc.fill = GridBagConstraints.NONE;
       		gbc.gridx = 3;
       		gbc.gridy = 2;
       		gbc.weightx = 0.0;
       		gbc.weighty = 0.0;
       		gbc.gridheight = 1;
       		gbc.gridwidth = 1;
       		gbc.insets = new Insets(0, 5, 0, 0);
        	reminderPanel.add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_beforeDeadline), gbc);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }
    
    /**
     * Enables or disables the deadline and reminder controls.
     */
    private void enableControls(boolean enable)
    {
    	try
    	{
    		// Enable/disable the various controls.
    		m_deadlineUnitCBox.setEnabled(enable);
    		m_deadlineTextField.setEnabled(enable);
    		m_reminderTextField.setEnabled(enable);
    		m_reminderUnitCBox.setEnabled(enable);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }

    /** 
     * Set the selected step definition.
     * @param stepDefinition - currently selected step definition.
     */
    private void setSelectedStep(VWStepDefinition stepDefinition)
    {
    	String deadline = "0";
    	long reminder = 0;
    	
    	try
    	{
    		// Check to see if the step has changed.
    		if( (m_stepDefinition != null) && (m_stepDefinition == stepDefinition) )
    		{
    			return;
    		}
    		
    		// Set the step definition.
    		m_stepDefinition = stepDefinition;
    		    		
    		// Enable/Disable the controls as necessary.
    		if( m_stepDefinition == null )
    		{
    			enableControls(false);
    		}
    		else if( m_stepDefinition.getStepId() == 0 )
    		{
    			// Disable the controls for the step with id 0.
    			m_stepDefinition.setDeadline(0L);
        		m_stepDefinition.setReminder(0L);
        		enableControls(false);
    		}
    		else
    		{
    			// Get the deadline/reminder information from the step.
    			deadline = m_stepDefinition.getDeadlineExpr();
        		reminder = m_stepDefinition.getReminder();
        		
    			// Enable the controls.
        		enableControls(true);
    		}
    		updateControls(deadline, reminder);
    		if( (m_stepDefinition == null) || (m_stepDefinition.getStepId() == 0) )
    		{
    			enableControls(false);
    		}
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }

    /** 
     * Updates the controls using the given deadline and reminder values for the step.
     * @param deadline - deadline value for the step.
     * @param reminder - reminder value for the step.
     */
    private void updateControls(String deadline, long reminder)
    {
    	try
    	{
    		// Determine if we have an expression.
    		if( (deadline == null) || (deadline.length() == 0) )
    		{
    			deadline = "0";
    		}
    		
    		try
    		{
    			// Parse the deadline literal.
    			long deadlineValue = Long.parseLong(deadline);
    			updateDeadlineControls(deadlineValue);	
    		}
    		catch(Exception exc)
    		{
    			// Must be expression.
    			updateDeadlineExpControls(deadline);
    		}
    		
    		// Update the reminder controls (reminder will always be a literal (long)).
    		updateReminderControls(reminder);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }    
    
    /**
     * Update the reminder controls using the given value.
     * @param reminder - reminder value used to update the controls.
     */
    private void updateReminderControls(long reminder)
    {
    	try
    	{    		
    		// Calculate the time value for the reminder.
    		VWTime reminderTime = new VWTime(reminder, 0);
    		if( reminder != 0 )
    		{
    			// Calculate the timer value (weeks, days, hours, or minutes).
    			if( !reminderTime.convertTime(3) )
    			{
    				if( !reminderTime.convertTime(2) )
    				{
    					if( !reminderTime.convertTime(1) )
    					{
    						reminderTime.convertTime(0);
    					}
    				}
    			}
    		}
    		else
    		{
    			reminderTime.convertTime(0);
    		}
    		
    		// Set the reminder values.
    		m_reminderTextField.getDocument().removeDocumentListener(this);
    		m_reminderUnitCBox.removeActionListener(this);
    		m_reminderTextField.setText(reminderTime.getTime() + "");
    		m_reminderUnitCBox.setSelectedIndex(reminderTime.getUnit());
    		m_reminderTextField.getDocument().addDocumentListener(this);
    		m_reminderUnitCBox.addActionListener(this);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }
    
    /**
     * Update the deadline controls using the given value.
     * @param deadline - deadline expression used to update the controls.
     */
    private void updateDeadlineExpControls(String deadline)
    {
    	try
    	{
    		// Update the deadline controls.
    		m_deadlineTextField.getDocument().removeDocumentListener(this);
    		m_deadlineUnitCBox.removeActionListener(this);
    		m_deadlineExpTextField.removeExpressionTextFieldListener(this);
    		m_deadlineExpType.setSelected(true);  
    		// performDeadlineExpTypeAction clears the expression field, so it must run before
    		// setText(deadline) or the loaded expression would be erased.
    		performDeadlineExpTypeAction();
    		m_deadlineTextField.setText("");
    		m_deadlineUnitCBox.setSelectedIndex(0);
    		m_deadlineExpTextField.setText(deadline);
    		m_deadlineTextField.getDocument().addDocumentListener(this);
    		m_deadlineUnitCBox.addActionListener(this);
    		m_deadlineExpTextField.addExpressionTextFieldListener(this);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }

    /**
     * Update the deadline controls using the given value.
     * @param deadline - deadline value used to update the controls.
     */
    private void updateDeadlineControls(long deadline)
    {
    	try
    	{   		
    		// Calculate the time value for the deadline.
    		VWTime deadlineTime = new VWTime(deadline, 0);
    		if( deadline != 0 )
    		{
    			// Calculate the time value (weeks, days, hours, or minutes).
    			if( !deadlineTime.convertTime(3) )
    			{
    				if( !deadlineTime.convertTime(2) )
    				{
    					if( !deadlineTime.convertTime(1) )
    					{
    						deadlineTime.convertTime(0);
    					}
    				}
    			}
    		}
    		else
    		{
    			deadlineTime.convertTime(0);
    		}
    		
    		// After the calculations, update the deadline controls.  
    		m_deadlineTextField.getDocument().removeDocumentListener(this);
    		m_deadlineUnitCBox.removeActionListener(this);
    		m_deadlineExpTextField.removeExpressionTextFieldListener(this);
    		m_deadlineLiteralType.setSelected(true);  
    		// performDeadlineLiteralTypeAction puts "0" in the literal field and clears the
    		// expression field, so it must run before the stored value is written; swapping the
    		// order would overwrite the loaded deadline.
    		performDeadlineLiteralTypeAction();
    		m_deadlineTextField.setText(deadlineTime.getTime() + "");
    		m_deadlineUnitCBox.setSelectedIndex(deadlineTime.getUnit());
    		m_deadlineExpTextField.setText("");
    		m_deadlineTextField.getDocument().addDocumentListener(this);
    		m_deadlineUnitCBox.addActionListener(this);
    		m_deadlineExpTextField.addExpressionTextFieldListener(this);
    	} 
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }
    
    /**
     * Based on the current controls, calculate the expression deadline value.
     */
    private void updateExpDeadlineDefinition()
    {
    	try
    	{
    		// Determine the string-based, expression deadline setting.
    		String deadlineString = m_deadlineExpTextField.getText();
    		// An empty expression is stored as "0", which updateControls later reads back as a
    		// literal zero deadline.
    		if( deadlineString.length() == 0 )
    		{
    			deadlineString = "0";
    		}
                	
        	// Store the expression based deadline.
        	m_stepDefinition.setDeadlineExpr(deadlineString);
  
        	// Register that the step definition property data has changed.
        	m_authPropertyData.setDirty(); 
    	} 
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }
    
    /**
     * Based on the current controls, calculate the deadline value.
     */
    private void updateDeadlineDefinition()
    {
    	try
    	{
    		// Determine the deadline setting.
    		String deadlineString = m_deadlineTextField.getText();
    		// An empty field means no deadline; trim() below strips the mask's space padding
    		// before parsing.
    		if( deadlineString.trim().length() == 0 )
    		{
    			deadlineString = "0";
    		}
    		Long deadline = new Long(deadlineString.trim());  		
    		int deadlineUnit = m_deadlineUnitCBox.getSelectedIndex();
        	// The typed number is read in the selected unit and converted to unit 0 (minutes)
        	// before storing, so the step always holds the deadline in minutes whatever unit is
        	// shown.
        	VWTime timeDeadline = new VWTime(deadline.longValue(), deadlineUnit);
        	timeDeadline.convertTime(0);
        	
        	// Store the deadline.
        	m_stepDefinition.setDeadline(timeDeadline.getTime());
  
        	// Register that the step definition property data has changed.
        	m_authPropertyData.setDirty(); 
    	} 
		catch (NumberFormatException nfe)
		{
			// Do nothing.
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
    }
    
    /**
     * Based on the current controls, calculate the reminder value.
     */
    private void updateReminderDefinition()
    {
    	try
    	{
    		// Determine the reminder setting.
    		String reminderString = m_reminderTextField.getText();
    		if( reminderString.trim().length() == 0 )
    		{
    			reminderString = "0";
    		}
    		Long reminder = new Long(reminderString.trim());
    		int reminderUnit = m_reminderUnitCBox.getSelectedIndex();
        	// The reminder is stored in minutes too; convertTime(0) rescales the typed number from
        	// the selected unit.
        	VWTime timeReminder = new VWTime(reminder.longValue(), reminderUnit);
        	timeReminder.convertTime(0);
        	
        	// Store the reminder.
        	m_stepDefinition.setReminder(timeReminder.getTime());
  
        	// Register that the step definition property data has changed.
        	m_authPropertyData.setDirty(); 
    	} 
		catch (NumberFormatException nfe)
		{
			// Do nothing.
		}
		catch (Exception e)
		{
        	VWDebug.logException(e);
		}
    }
    
    /**
     * Update the deadline controls based on a deadline literal type 
     * selection. 
     */
    private void performDeadlineLiteralTypeAction()
    {
    	m_deadlineTextField.setEnabled(true);
		m_deadlineTextField.setText("0");
		m_deadlineUnitCBox.setEnabled(true);
		m_deadlineExpTextField.setEnabled(false);
		m_deadlineExpTextField.setText("");
		m_deadlineExpUnitsLabel.setEnabled(false);
    }      
    
    /**
     * Update the deadline controls based on an expression 
     * deadline value.
     */
    private void performDeadlineExpTypeAction()
    {
    	m_deadlineTextField.setEnabled(false);
		m_deadlineTextField.setText("");
		m_deadlineUnitCBox.setEnabled(false);
		m_deadlineExpTextField.setEnabled(true);
		m_deadlineExpTextField.setText("");
		m_deadlineExpUnitsLabel.setEnabled(true);
    }
}
