/*
 * Edits the deadline and reminder of either one map step or the whole workflow through two rows of
 * controls, each a masked digit field plus a unit combo box. The mode given at construction picks
 * the source: STEP mode follows selection changes from the shared VWAuthPropertyData, while
 * WORKFLOW mode loads the workflow definition and reloads it on map changes. Values read from a
 * definition go through updateControls, which picks a display unit. User edits flow back through
 * the document and action listeners into updateDeadlineDefinition or updateReminderDefinition,
 * which store the value in minutes and mark the data dirty. init must run before the other
 * methods, since it builds the controls they all touch.
 */
package filenet.vw.toolkit.design.property;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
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

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Acts as its own listener for selection items, combo actions, text document edits and map
 * changes, and tells the sources apart by comparing the event source or document with its own
 * fields.
 */
public class VWDeadlinePanel extends JPanel implements ItemListener, ActionListener, DocumentListener, IVWMapChangedListener
{
	/**
	 * Mode constants for the constructor: STEP edits the selected map step, WORKFLOW edits the
	 * workflow definition.
	 */
	public static final int STEP = 1;
	public static final int WORKFLOW = 2;
	
    private int m_mode = STEP;
    /**
     * In STEP mode this is the last selected general step, and edits are written to it; it stays
     * null until a step is selected.
     */
    private VWStepDefinition m_stepDefinition = null;
    /**
     * Read again from the shared data on every setWorkflow call, so a replaced workflow definition
     * is picked up.
     */
    private VWWorkflowDefinition m_workflowDefinition = null;
    private VWAuthPropertyData m_authPropertyData = null;
    private VWMaskMacros m_macros = null;
    private VWMaskField m_deadlineTextField = null;
    private JComboBox<String> m_deadlineUnitCBox = null;
    private VWMaskField m_reminderTextField = null;
    private JComboBox<String> m_reminderUnitCBox = null;
    /**
     * One constraints object is shared by every add call, so each block sets all of its fields
     * again rather than relying on the values the previous block left behind.
     */
    private GridBagConstraints m_gridBag = null;

    /**
     * Only stores the mode; controls and listeners are created later by init.
     */
    public VWDeadlinePanel(int mode)
    {                             
        m_mode = mode;
    }

    public void init(VWAuthPropertyData authPropertyData)
    {
        try
        {
            m_macros = new VWMaskMacros();
            // The '#' macro limits a mask position to a digit, so the five-position masks used
            // below accept at most five digits, up to 99999.
            m_macros.addMacro('#', "[0-9]"); //$NON-NLS-1$
            setLayout(new GridBagLayout());
            m_gridBag = new GridBagConstraints();
            m_gridBag.insets = new Insets(2, 2, 2, 2);

            // initialize the controls
            initDeadlineControls();
            // Controls must exist before the listeners below are registered, because setWorkflow
            // and any selection event go straight to enableControls and updateControls on these
            // fields.
            initReminderControls();

            // Stored before the mode branch because setWorkflow reads it.
            m_authPropertyData = authPropertyData;

            if ((m_mode == WORKFLOW))
            {
                // get notified when the map changes
                m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);

                // update the workflow information
                setWorkflow();
            }
            else
            {
                // register to experience the selection changes
                m_authPropertyData.getSelectionChangeEventNotifier().addItemListener(this);
            }
        }
        catch (Exception e)
        {
            // Any failure during setup is only logged, which can leave the panel partly built.
            VWDebug.logException(e);
        }
    }

    public void itemStateChanged(ItemEvent event)
    {
		Object item = null;

        // we're only interested on selection events
		if (event.getStateChange() != ItemEvent.SELECTED)
		{
			// Deselection events are ignored, so the panel keeps showing the last step.
			return;
		}

		item = event.getItem();

        // only general steps carry a deadline and reminder
        if ((item != null) && (item instanceof VWStepDefinition))
        {
            // Selections that are not general steps, or not step definitions at all, leave the
            // current step and the control values unchanged.
            int stepType = VWStepUtils.getStepType((VWMapNode)item);

            if (VWStepUtils.isGeneralStep(stepType))
            {
                // get the step definition
                setSelectedStep((VWStepDefinition) item);
            }
        }
    }
	
	@Override
    public void actionPerformed(ActionEvent event) 
	{
		// value changed in the deadline unit time combobox
		if (event.getSource() == m_deadlineUnitCBox)
		{
			// A change of unit re-reads the number in the field with the new unit and stores it
			// again, so the same digits now mean a different length of time.
			updateDeadlineDefinition();
		}
		// value changed in the reminder unit time combobox
		else if (event.getSource() == m_reminderUnitCBox)
		{
			updateReminderDefinition();
		}
	}

	@Override
    public void changedUpdate(DocumentEvent event) 
	{                                     
			// do nothing
	}

	@Override
    public void insertUpdate(DocumentEvent event) 
	{                                     
		// value changed in the deadline textfield
		if (event.getDocument() == m_deadlineTextField.getDocument())
		{
			// Typing fires insert and remove events, and both rebuild the whole value from the
			// field text rather than applying the single change.
			updateDeadlineDefinition();
		}
		// value changed in the reminder textfield
		else if (event.getDocument() == m_reminderTextField.getDocument())
		{
			updateReminderDefinition();
		}
	}

	@Override
    public void removeUpdate(DocumentEvent event) 
	{                                     
		// value changed in the deadline textfield
		if (event.getDocument() == m_deadlineTextField.getDocument())
		{
			updateDeadlineDefinition();
		}
		// value changed in the reminder textfield
		else if (event.getDocument() == m_reminderTextField.getDocument())
		{
			updateReminderDefinition();
		}
	}

    /**
     * Only NEW_WORKFLOW_DEFINITION reloads the workflow values. Every other map change is ignored.
     */
    public void mapChanged(VWMapChangedEvent event)
    {
        switch (event.getID())
        {
            // map updated: reload the workflow deadline/reminder
            case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
                setWorkflow();
                break;
                
            default:
                break;
        }
    }

    private void initDeadlineControls()
    {
        try
        {
            // initialize deadline prompt information
            m_gridBag.anchor = GridBagConstraints.WEST;
            // Row 0 holds the label in column 0, the number in column 1 taking most of the extra
            // width (weight 0.6), and the unit combo in column 2.
            m_gridBag.fill = GridBagConstraints.HORIZONTAL;
            m_gridBag.gridx = 0; 
            m_gridBag.gridy = 0; 
            m_gridBag.weightx = 0.1d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            add(new JLabel(VWResource.s_deadlineWithin), m_gridBag);

            m_gridBag.anchor = GridBagConstraints.WEST;
            m_gridBag.fill = GridBagConstraints.HORIZONTAL;
            m_gridBag.gridx = 1;
            m_gridBag.gridy = 0; 
            m_gridBag.weightx = 0.6d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            m_deadlineTextField = new VWMaskField("#####", m_macros, ' ');
            // The initial text is set before the document listener is attached, so it does not
            // trigger a write to a definition that is not loaded yet.
            m_deadlineTextField.setText(Integer.toString(0));
            add(m_deadlineTextField, m_gridBag);
            m_deadlineTextField.getDocument().addDocumentListener(this);

            // unit combobox: index 0 minutes, 1 hours, 2 days, 3 weeks
            m_gridBag.anchor = GridBagConstraints.WEST;
            m_gridBag.fill = GridBagConstraints.HORIZONTAL;
            m_gridBag.gridx = 2;
            m_gridBag.gridy = 0; 
            m_gridBag.weightx = 0.3d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            m_deadlineUnitCBox = new JComboBox<String>();
            m_deadlineUnitCBox.addItem(VWResource.s_minutes);
            m_deadlineUnitCBox.addItem(VWResource.s_hours);
            m_deadlineUnitCBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_days);
            m_deadlineUnitCBox.addItem(VWResource.s_weeks);
            add(m_deadlineUnitCBox, m_gridBag);
            // The item order must match the units used with VWTime, because the selected index is
            // passed straight through as the unit when reading and displaying values.
            m_deadlineUnitCBox.addActionListener(this);

        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void initReminderControls()
    {
        try
        {
            // initialize reminder prompt information
            m_gridBag.anchor = GridBagConstraints.WEST;
            m_gridBag.fill = GridBagConstraints.HORIZONTAL;
            m_gridBag.gridx = 0; 
            // Row 1 repeats the row 0 layout and adds a trailing label in column 3 that is not
            // stretched (fill NONE).
            m_gridBag.gridy = 1; 
            m_gridBag.weightx = 0.1d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_sendReminder), m_gridBag);

            m_gridBag.anchor = GridBagConstraints.WEST;
            m_gridBag.fill = GridBagConstraints.HORIZONTAL;
            m_gridBag.gridx = 1; 
            m_gridBag.gridy = 1; 
            m_gridBag.weightx = 0.6d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            m_reminderTextField = new VWMaskField("#####", m_macros, ' ');
            m_reminderTextField.setText(Integer.toString(0));
            add(m_reminderTextField, m_gridBag);
            m_reminderTextField.getDocument().addDocumentListener(this);

            m_gridBag.anchor = GridBagConstraints.WEST;
            m_gridBag.fill = GridBagConstraints.HORIZONTAL;
            m_gridBag.gridx = 2; 
            m_gridBag.gridy = 1; 
            m_gridBag.weightx = 0.2d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            m_reminderUnitCBox = new JComboBox<String>();
            m_reminderUnitCBox.addItem(VWResource.s_minutes);
            m_reminderUnitCBox.addItem(VWResource.s_hours);
            m_reminderUnitCBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_days);
            m_reminderUnitCBox.addItem(VWResource.s_weeks);
            add(m_reminderUnitCBox, m_gridBag);
            m_reminderUnitCBox.addActionListener(this);

            m_gridBag.anchor = GridBagConstraints.WEST;
            m_gridBag.fill = GridBagConstraints.NONE;
            m_gridBag.gridx = 3;
            m_gridBag.gridy = 1; 
            m_gridBag.weightx = 0.1d; 
            m_gridBag.weighty = 0;
            m_gridBag.gridheight = 1;
            m_gridBag.gridwidth = 1;
            add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_beforeDeadline), m_gridBag);

        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
    
    private void enableControls(boolean bEnable)
    {
        try
        {
            // All four controls are switched together; no caller enables the text fields or combos
            // separately.
            m_deadlineUnitCBox.setEnabled(bEnable);            
            m_deadlineTextField.setEnabled(bEnable);            
            m_reminderTextField.setEnabled(bEnable);
            m_reminderUnitCBox.setEnabled(bEnable);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void setSelectedStep(VWStepDefinition stepDefinition)
    {
        long deadline = 0L;
        long reminder = 0L;
        
        // update deadline and reminder based on the selected step
        try
        {
            // Reselecting the step already shown returns early, so its values are not reloaded
            // over the fields.
            if (m_stepDefinition != null)
            {
                if (m_stepDefinition == stepDefinition)
                {
                    return;
                }
            }
            m_stepDefinition = stepDefinition;
            // A null step disables the controls and shows zero for both values, since deadline and
            // reminder keep their initial 0.
            if (m_stepDefinition == null)
            {
                enableControls(false);
            }
            else
            {
                // step id 0: clear and disable the deadline and reminder
                if (m_stepDefinition.getStepId() == 0)
                {
                    // This writes to the step definition itself, so merely selecting a step with
                    // id 0 resets its stored deadline and reminder.
                    m_stepDefinition.setDeadline(0);
                    m_stepDefinition.setReminder(0);
                    enableControls(false);
                }
                else
                {
                    deadline = m_stepDefinition.getDeadline();
                    reminder = m_stepDefinition.getReminder();
                    enableControls(true);
                }
            }
            // Runs on every path past the early return, so the fields match the step or show zero.
            updateControls(deadline, reminder);

        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void updateControls(long deadline, long reminder)
    {
        try
        {
            // time units: 0 minutes, 1 hours, 2 days, 3 weeks
            VWTime deadlineTime = new VWTime(deadline, 0);
            // Both values arrive in unit 0 (minutes) and are converted below for display.
            VWTime reminderTime = new VWTime(reminder, 0);

            // deadline: use the largest unit that converts
            if (deadline != 0)
            {
            	// The chained ifs try unit 3, then 2, then 1, stopping at the first convertTime
            	// that returns true, and fall back to unit 0.
            	if(!deadlineTime.convertTime(3))
            	if(!deadlineTime.convertTime(2))
            	if(!deadlineTime.convertTime(1))
            	deadlineTime.convertTime(0);
            }           	
            else
            	deadlineTime.convertTime(0);

            //disable deadline text field and unit field listeners
            m_deadlineTextField.getDocument().removeDocumentListener(this);
            // Without detaching, setText and setSelectedIndex would fire this panel's listeners,
            // which would write the displayed value back into the definition and mark the data
            // dirty on a mere reload.
            m_deadlineUnitCBox.removeActionListener(this);
            m_deadlineTextField.setText(deadlineTime.getTime() + ""); //$NON-NLS-1$
            m_deadlineUnitCBox.setSelectedIndex(deadlineTime.getUnit());
            //enable deadline text field and unit field listeners
            m_deadlineTextField.getDocument().addDocumentListener(this);
            m_deadlineUnitCBox.addActionListener(this);           
            
            // reminder: use the largest unit that converts
            if (reminder != 0)
            {
            	if(!reminderTime.convertTime(3))
            	if(!reminderTime.convertTime(2))
            	if(!reminderTime.convertTime(1))
            	reminderTime.convertTime(0);
            }           	
            else
            	reminderTime.convertTime(0);
            
            //disable reminder text field and unit field listeners
            m_reminderTextField.getDocument().removeDocumentListener(this);
            m_reminderUnitCBox.removeActionListener(this);
            m_reminderTextField.setText(reminderTime.getTime() + ""); //$NON-NLS-1$
            m_reminderUnitCBox.setSelectedIndex(reminderTime.getUnit());
            //enable reminder text field and unit field listeners
            m_reminderTextField.getDocument().addDocumentListener(this);
            m_reminderUnitCBox.addActionListener(this);
            
        }
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void setWorkflow() 
    {
        long deadline = 0L;
        long reminder = 0L;
        
        // update deadline and reminder based on the workflow
        try
        {
	        // Controls start disabled and are only enabled once a workflow definition is found;
	        // without one they show zero and stay disabled.
	        enableControls(false); 

	        if (m_authPropertyData != null) 
        	{
	            m_workflowDefinition = m_authPropertyData.getWorkflowDefinition();
	            if (m_workflowDefinition != null) 
	            {
	                deadline = m_workflowDefinition.getDeadline();
	                reminder = m_workflowDefinition.getReminder();
	                enableControls(true);
	            }
        	} 

	        updateControls(deadline, reminder);
        }        
        catch(Exception e)
        {
            VWDebug.logException(e);
        }
    }

    private void updateDeadlineDefinition() 
    {
        try
        {
           String deadlineString = m_deadlineTextField.getText();
           // An empty field counts as zero.
           if (deadlineString.length() == 0)
           {
        	   deadlineString = "0"; //$NON-NLS-1$
           }
           
           // Blank text made of mask spaces, such as "   ", is not empty but trims to an empty
           // string; the Long constructor then throws NumberFormatException, which is swallowed
           // below and leaves the definition unchanged.
           Long deadline = new Long(deadlineString.trim());
           int deadlineUnit = m_deadlineUnitCBox.getSelectedIndex();
           // The combo index is used as the unit, so the number is read in the unit currently
           // displayed before being converted to unit 0.
           VWTime timeDeadline = new VWTime(deadline.longValue(), deadlineUnit);
           // store the deadline in minutes
           timeDeadline.convertTime(0);
           
           // map step
           if (m_mode == STEP)
           {
            m_stepDefinition.setDeadline(timeDeadline.getTime());
           }
           // workflow
           else
           {
            m_workflowDefinition.setDeadline(timeDeadline.getTime());
           }
           
           // The dirty flag is set only after the value is stored, so an unparsable number does
           // not mark the data changed.
           m_authPropertyData.setDirty();
        }
        catch (NumberFormatException nfe)
        {
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
    
    private void updateReminderDefinition() 
    {
        try
        {
           // Mirrors updateDeadlineDefinition for the reminder: empty text is zero, unparsable
           // text is ignored, the value is stored in unit 0 and the data is flagged dirty.
           String reminderString = m_reminderTextField.getText();
           if (reminderString.length() == 0)
           {
                reminderString = "0"; //$NON-NLS-1$
           }
           
           Long reminder = new Long(reminderString.trim());
           int reminderUnit = m_reminderUnitCBox.getSelectedIndex();
           // The reminder unit comes from its own combo, independent of the deadline unit.
           VWTime timeReminder = new VWTime(reminder.longValue(), reminderUnit);
           // store the reminder in minutes
           timeReminder.convertTime(0);

           // map step
           if (m_mode == STEP)
           {
        	   m_stepDefinition.setReminder(timeReminder.getTime());
           }
           //workflow
           else
           {
        	   m_workflowDefinition.setReminder(timeReminder.getTime());
           }
           // Shared dirty flag on the common property data, read through
           // VWDesignerPropertyPane.getIsDirty.
           m_authPropertyData.setDirty();
        }
        catch (NumberFormatException nfe)
        {
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }     
}
