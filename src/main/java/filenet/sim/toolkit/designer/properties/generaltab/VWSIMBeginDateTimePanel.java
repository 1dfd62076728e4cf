/*
 * Shows a scenario definition's start date and time in two read-only fields, and lets the user
 * change them only through a calendar dialog opened by an icon button. Once init has run, the
 * panel listens to the property data's change notifier. Both a change event with ID 1 and the end
 * of control setup pull the date through getDate and format it into the fields. A confirmed dialog
 * writes the picked date back through setDate, which also marks the property data dirty. getDate
 * and setDate are this class's only contact with the definition, so a subclass can point the same
 * panel at another date by overriding those two.
 */
package filenet.sim.toolkit.designer.properties.generaltab;

import filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyChangeEvent;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWCalendarControlDialog;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeFormat;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class VWSIMBeginDateTimePanel extends JPanel implements ActionListener, IVWSIMPropertyChangeListener
{
	private JLabel m_dateLabel = null;
	private JTextField m_dateTextField = null;
	private JLabel m_timeLabel = null;
	private JTextField m_timeTextField = null;
	private JButton m_calendarButton = null;
	private GridBagConstraints m_gridCons = null;
	
	/**
	 * Set by init and cleared by releaseReferences. getDate and setDate do nothing while it is
	 * null.
	 */
	protected VWSIMPropertyData m_propertyData = null;
	
	/**
	 * Builds nothing, so init must run before the panel is shown, because the layout and controls
	 * are created there.
	 */
	public VWSIMBeginDateTimePanel()
	{		
	}
	
	/**
	 * The given property data must not be null, because its notifier is used at once. Building the
	 * controls also loads the current date into the fields.
	 */
	public void init(VWSIMPropertyData propertyData)
	{
        // save a reference to the property data
		m_propertyData = propertyData;
        
		// hook me up to the property change event notifier
		m_propertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		
        // set the layout manager for the panel
		setLayout(new GridBagLayout());

		// allocate the grid bag constraints
        m_gridCons = new GridBagConstraints();
        
        initDateTimeControls();
	}
	
	/**
	 * Clears fields and removes the listener added in init.
	 */
	public void releaseReferences()
	{
		// Besides dropping the controls, this unregisters from the notifier so later change events
		// no longer reach the panel. The null check lets it run before init or a second time
		// without failing.
		m_dateLabel = null;
		m_dateTextField = null;
		m_calendarButton = null;
		m_timeLabel = null;
		m_timeTextField = null;
		m_gridCons = null;
		if (m_propertyData != null)
		{
			m_propertyData.getPropertyChangeEventNotifier().removePropertyChangeListener(this);
		}
		m_propertyData = null;
	}
	
	public void actionPerformed (ActionEvent event)
    {		
		// get the object for which the action was performed
		Object src = event.getSource();
		
		// check for user action
		if (src.equals(m_calendarButton))
		{
			// perform calendar button action
			performCalendarButtonAction();
		}
    }
    	
	/**
	 * Event ID 1 is the only one acted on, and any other ID is ignored.
	 */
	public void propertyDataChanged(VWSIMPropertyChangeEvent event)
    {
		// respond to a property change event
		switch (event.getID())
        {
            case 1:
                
                // update the data displayed in the tab
                performChangeScenarioDefinition();
                break;
		}
    }
	
    /**
     * Returns null when there is no property data or when the start time is not a Date. The
     * refresh then leaves the fields unchanged.
     */
    protected Date getDate()
    {
        Date result = null;
        
        if (m_propertyData != null)
        {
            // get the date from the scenario definition
            Object startDate = m_propertyData.getScenarioDefinition().getStartTime();
            if (startDate != null && startDate instanceof Date)
            	result = (Date)startDate;
        }
        
        return (result);
    }
    
    /**
     * With no property data this does nothing. Exceptions from the definition pass up to the
     * caller, which logs them.
     */
    protected void setDate(Date newDate) throws Exception
    {
        if (m_propertyData != null)
        {
            // change start time in scenario definition
            m_propertyData.getScenarioDefinition().setStartTime(newDate);
            m_propertyData.setDirty();
        }
    }
    
    /**
     * Lays out one row: date label, date field, time label, time field, calendar button. gridx
     * moves right by one for each control, and one constraints object is reused, so each step
     * resets the fill, weightx and anchor it relies on.
     */
    private void initDateTimeControls()
    {
        // create date label and add it to panel
        m_dateLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_date));
        m_gridCons.gridx = 0;
        m_gridCons.gridy = 0;
        m_gridCons.fill = GridBagConstraints.NONE;
        m_gridCons.weightx = 0;
        m_gridCons.weighty = 0;
        m_gridCons.anchor = GridBagConstraints.WEST;
        m_gridCons.gridwidth = 1;
        m_gridCons.gridheight = 1;
        m_gridCons.insets = new Insets(5, 5, 5, 5);
        add(m_dateLabel, m_gridCons);
        
    	// date text field
    	m_dateTextField = new JTextField();
    	// The field is read-only, so the calendar dialog is the only way this panel changes the
    	// date.
    	m_dateTextField.setEditable(false);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.HORIZONTAL;
        // Spare width is split by weight: 0.2 for each field and 0.6 for the button cell. So 100
        // spare pixels give 20, 20 and 60.
        m_gridCons.weightx = 0.2;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	add(m_dateTextField, m_gridCons);
        
        // add the time label
        m_timeLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_time));
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.NONE;
        m_gridCons.weightx = 0;
        m_gridCons.anchor = GridBagConstraints.WEST;
        add(m_timeLabel, m_gridCons);
        
    	// time text field
    	m_timeTextField = new JTextField();
    	m_timeTextField.setEditable(false);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.HORIZONTAL;
        m_gridCons.weightx = 0.2;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
    	add(m_timeTextField, m_gridCons);
        
    	// add calendar button
		m_calendarButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
		m_calendarButton.addActionListener(this);
		
		// add the calendar icon button
		m_gridCons.gridx++;
		m_gridCons.fill = GridBagConstraints.NONE;
		// With fill NONE the button keeps its own size at the left of its wide cell, so the row
		// stays packed to the left as the panel grows.
		m_gridCons.weightx = 0.6;
		m_gridCons.anchor = GridBagConstraints.NORTHWEST;
		add(m_calendarButton, m_gridCons);
        
        // Fills the fields from the definition once every control exists. Before this point the
        // fields are still null.
        performChangeScenarioDefinition();
    }
    
    private void performCalendarButtonAction()
    {
        try
        {
            // The current field texts, joined with a space, seed the dialog. With empty fields the
            // dialog gets a single space.
            String initDateString = m_dateTextField.getText();
            String initTimeString = m_timeTextField.getText();
            
        	VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(), 102, initDateString + " " + initTimeString);
        	calendarDlg.setVisible(true);
        	// The close status is read right after setVisible returns. Only a status of 1 applies
        	// the picked date; any other status leaves the fields and the definition as they were.
        	int status = calendarDlg.getCloseStatus();
        	if (status == 1)
        	{
        		Date date = calendarDlg.getDate();
        		String dateString = VWDateTimeFormat.getDateString(date);
        		String timeString = VWDateTimeFormat.getTimeString(date);
        		// The fields are set before setDate. If setDate throws, the exception is only
        		// logged, and the fields already show the picked date.
        		m_dateTextField.setText(dateString);
        		m_timeTextField.setText(timeString);
        		
        		setDate(date);
        	}    
        }
        catch ( Exception ex )
        {
        	VWDebug.logException(ex);   	
        }
    }
    
    /**
     * Formats the definition's date into both fields. When getDate returns null the fields keep
     * their earlier text, and any exception is logged, not rethrown.
     */
    private void performChangeScenarioDefinition()
    {
    	try
    	{
	        // get the date from the scenario definition
	        Date date = getDate();
	        if (date != null)
	        {
		        m_dateTextField.setText(VWDateTimeFormat.getDateString(date));
		        m_timeTextField.setText(VWDateTimeFormat.getTimeString(date));
	        }
        }
        catch (Exception ex)
        {
        	VWDebug.logException(ex);
        }        
    }
}
