package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWCalendarControlDialog;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeException;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeFormat;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWNumericTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Property panel for a shift that occurs once: a start date and time plus a duration with units.
 * init must run before any other method, since every control is created there.
 */
class VWSIMOncePropertiesPanel extends JPanel implements ActionListener, DocumentListener
{
    private JLabel m_dateLabel = null;
    private JTextField m_dateTextField = null;

    private JLabel m_timeLabel = null;
    private JTextField m_timeTextField = null;
    private JButton m_calendarButton = null;

    private JLabel m_durationLabel = null;
    private VWNumericTextField m_durationTextField = null;
    private JComboBox m_durationComboBox = null;

    private GridBagConstraints m_gridCons = null;

    private VWSIMPropertyData m_propertyData = null;

    private VWScenarioShiftDefinition m_shiftDef = null;

    /**
     * Default constructor.
     */
    public VWSIMOncePropertiesPanel()
    {
    }

    /**
     * initialize.
     */
    public void init(VWSIMPropertyData propertyData)
    {
        // Kept so that each edit can mark the property data dirty and so that the calendar dialog
        // can find its parent frame.
        m_propertyData = propertyData;

        // create the gui
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setLayout(new GridBagLayout());
        // One shared constraints object is reused for every cell. Each add() call gets the values
        // set just before it, so leftover settings carry over unless they are reset.
        m_gridCons = new GridBagConstraints();

        // initialize the date/time controls
        initDateTimeControls();

        // initialize the duration controls
        initDurationControls();

        // init the spacer controls
        initSpacerControls();
    }

    /**
     * Set the shift definition object and initialize the controls.
     * 
     * @param shiftDef The shift definition.
     */
    public void setShiftDefinition(VWScenarioShiftDefinition shiftDef)
    {
        // A null shift definition is ignored. The panel keeps showing the previous definition, and
        // if none was ever set, m_shiftDef stays null.
        if (shiftDef != null)
        {
            // ptr to shift definition
            m_shiftDef = shiftDef;

            // Loads the controls from the definition with the listeners detached, so that loading
            // does not write the same values back or mark the data dirty.
            reinitialize();
        }
    }

    /**
     * Set enabled.
     */
    public void setEnabled(boolean enable)
    {
        // The labels are left as they are; only the editable controls follow the enabled state.
        super.setEnabled(enable);

        // enable/disable controls
        m_calendarButton.setEnabled(enable);
        m_dateTextField.setEnabled(enable);
        m_durationComboBox.setEnabled(enable);
        m_durationTextField.setEnabled(enable);
        m_timeTextField.setEnabled(enable);
    }

    /**
     * release references
     */
    public void releaseReferences()
    {
        // release ui references
        m_calendarButton = null;
        // After this call, events or setEnabled on the panel would throw NullPointerException, so
        // it must be the last use of the panel.
        m_dateTextField = null;
        m_durationComboBox = null;
        m_durationTextField = null;
        m_timeTextField = null;
    }

    /**
     * Interface method for receiving action events from swing components.
     * 
     * @param event The action event.
     */
    public void actionPerformed(ActionEvent event)
    {
        Object src = event.getSource();

        // Reached only by user selection, because reinitialize detaches this listener while it
        // selects the item programmatically.
        if (src == m_durationComboBox)
        {
            performDurationComboBoxAction();
        }
        else if (src == m_calendarButton)
        {
            performCalendarButtonAction();
        }
    }

    /**
     * DocumentListener interface
     * 
     * @param e The document event.
     */
    public void changedUpdate(DocumentEvent e)
    {
        Object doc = e.getDocument();

        // The date and time fields share one handler, because the start time can only be parsed
        // from both strings joined together.
        if ((doc == m_dateTextField.getDocument()) || (doc == m_timeTextField.getDocument()))
            updateDateTimeTextField();
        else if (doc == m_durationTextField.getDocument())
            updateDurationTextField();
    }

    /**
     * DocumentListener interface
     * 
     * @param e The document event.
     */
    public void insertUpdate(DocumentEvent e)
    {
        // Inserts and removals are handled the same way as attribute changes, so every kind of
        // edit writes the value back.
        changedUpdate(e);
    }

    /**
     * DocumentListener interface
     * 
     * @param e The document event.
     */
    public void removeUpdate(DocumentEvent e)
    {
        changedUpdate(e);
    }

    /**
     * Set up the date/time entry controls.
     */
    private void initDateTimeControls()
    {
        // date label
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
        m_dateTextField.getDocument().addDocumentListener(this);
        // The date can be changed only through the calendar dialog, so the field never holds
        // hand-typed text.
        m_dateTextField.setEditable(false);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.HORIZONTAL;
        m_gridCons.weightx = 0.3d;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
        add(m_dateTextField, m_gridCons);

        // time label
        m_timeLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_time));
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.NONE;
        m_gridCons.weightx = 0;
        m_gridCons.anchor = GridBagConstraints.WEST;
        add(m_timeLabel, m_gridCons);

        // time text field
        m_timeTextField = new JTextField();
        m_timeTextField.getDocument().addDocumentListener(this);
        // Read-only for the same reason as the date field; the calendar button sets both fields.
        m_timeTextField.setEditable(false);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.HORIZONTAL;
        m_gridCons.weightx = 0.3d;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
        add(m_timeTextField, m_gridCons);

        // calendar button
        m_calendarButton = VWSIMImageLoader.createIconButton("calendar.gif", //$NON-NLS-1$
                VWSIMResource.s_calendar);
        m_calendarButton.addActionListener(this);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.NONE;
        // The button column takes the largest weight, so extra width goes there and the two text
        // fields keep a 0.3 share each.
        m_gridCons.weightx = 0.4d;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
        add(m_calendarButton, m_gridCons);
    }

    /**
     * Set up the duration entry controls.
     */
    private void initDurationControls()
    {
        // duration label
        m_durationLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_duration));
        m_gridCons.gridx = 0;
        // gridy is relative, so this row depends on initDateTimeControls having run first, on row
        // 0.
        m_gridCons.gridy++;
        m_gridCons.fill = GridBagConstraints.NONE;
        m_gridCons.weightx = 0;
        m_gridCons.weighty = 0;
        m_gridCons.anchor = GridBagConstraints.WEST;
        m_gridCons.gridwidth = 1;
        m_gridCons.gridheight = 1;
        m_gridCons.insets = new Insets(5, 5, 5, 5);
        add(m_durationLabel, m_gridCons);

        // duration text field
        m_durationTextField = new VWNumericTextField(6, 0, false);
        m_durationTextField.getDocument().addDocumentListener(this);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.HORIZONTAL;
        m_gridCons.weightx = 0.3d;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
        add(m_durationTextField, m_gridCons);

        // duration units combo box
        m_durationComboBox = new JComboBox();
        // Seconds, minutes, hours, days, weeks and months are offered, matching unit codes 1
        // through 6.
        m_durationComboBox.addItem(VWSIMResource.s_seconds);
        m_durationComboBox.addItem(VWSIMResource.s_minutes);
        m_durationComboBox.addItem(VWSIMResource.s_hours);
        m_durationComboBox.addItem(VWSIMResource.s_days);
        m_durationComboBox.addItem(VWSIMResource.s_weeks);
        m_durationComboBox.addItem(VWSIMResource.s_months);
        m_durationComboBox.addActionListener(this);
        m_gridCons.gridx++;
        m_gridCons.fill = GridBagConstraints.NONE;
        m_gridCons.weightx = 0.7d;
        m_gridCons.anchor = GridBagConstraints.WEST;
        // REMAINDER closes the row, so the next component starts a new row.
        m_gridCons.gridwidth = GridBagConstraints.REMAINDER;
        add(m_durationComboBox, m_gridCons);
    }

    /**
     * Set up the spacer..
     */
    private void initSpacerControls()
    {
        m_gridCons.gridx = 0;
        m_gridCons.gridy++;
        m_gridCons.fill = GridBagConstraints.BOTH;
        m_gridCons.weightx = 1;
        // The empty label takes all leftover space, which keeps the real controls packed at the
        // top left.
        m_gridCons.weighty = 1;
        m_gridCons.anchor = GridBagConstraints.NORTHWEST;
        m_gridCons.gridwidth = GridBagConstraints.REMAINDER;
        m_gridCons.gridheight = 1;
        m_gridCons.insets = new Insets(5, 5, 5, 5);
        add(new JLabel(), m_gridCons);
    }

    /**
     * Update the date/time text field.
     */
    private void updateDateTimeTextField()
    {
        // get the date and time strings
        String dateTimeString = new StringBuffer() //
                .append(m_dateTextField.getText()) //
                .append(" ") //$NON-NLS-1$
                .append(m_timeTextField.getText()) //
                .toString();

        // setText on one field fires this handler while the other field still holds the old value.
        // Any resulting parse failure is ignored, and the start time is stored once both parts
        // form a valid date.
        try
        {
            // attempt to parse the date time string
            Date date = VWDateTimeFormat.getDateObject(dateTimeString);
            // A null parse result leaves the start time and dirty flag as they are.
            if (date != null)
            {
                m_shiftDef.setStartTime(date.getTime());
                m_propertyData.setDirty();
            }
        }
        catch (VWDateTimeException ex)
        {
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Perform an action associated with the calendar button.
     */
    private void performCalendarButtonAction()
    {
        // get the date and time strings
        String initDateString = m_dateTextField.getText();
        String initTimeString = m_timeTextField.getText();

        // create and display the calendar dialog
        VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
                102, new StringBuffer() //
                        .append(initDateString) //
                        .append(" ") //$NON-NLS-1$
                        .append(initTimeString) //
                        .toString());

        // The dialog appears to block until it closes, because its status is read right after this
        // call.
        calendarDlg.setVisible(true);
        int status = calendarDlg.getCloseStatus();

        // get the closing status ensure success
        if (status == 1)
        {
            // get the date-time object
            Date date = calendarDlg.getDate();

            // extract the two separate strings and update the UI
            String dateString = VWDateTimeFormat.getDateString(date);
            // Setting the two fields below triggers the document listener, which stores the new
            // start time. The date field is set first, so the first parse combines the new date
            // with the old time.
            String timeString = VWDateTimeFormat.getTimeString(date);

            m_dateTextField.setText(dateString);
            m_timeTextField.setText(timeString);
        }
    }

    /**
     * Update the duration text field.
     */
    private void updateDurationTextField()
    {
        // Any exception from setDuration, such as one caused by a partial or empty entry, is
        // logged and the shift definition keeps its earlier value.
        try
        {
            // get the new duration string
            String durationString = m_durationTextField.getText();

            // update the shift definition with the duration string
            m_shiftDef.getDuration().setDuration(durationString);

            // mark the data as dirty
            m_propertyData.setDirty();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Maps the selected unit label to the numeric unit code: 1 = seconds through 6 = months. This
     * must match the switch in reinitialize.
     */
    private void performDurationComboBoxAction()
    {
        try
        {
            // get the selected item
            int durationUnit = 1;
            // An unmatched label falls back to code 1, which means seconds.
            String durationUnitString = (String) m_durationComboBox.getSelectedItem();

            // determine the duration unit for updating the 
            // shift definition
            if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_seconds) == 0)
                durationUnit = 1;
            else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_minutes) == 0)
                durationUnit = 2;
            else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_hours) == 0)
                durationUnit = 3;
            else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_days) == 0)
                durationUnit = 4;
            else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_weeks) == 0)
                durationUnit = 5;
            else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_months) == 0)
                durationUnit = 6;

            // update the shift definition
            m_shiftDef.getDuration().setUnits(durationUnit);

            // mark the data as dirty
            m_propertyData.setDirty();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Copies the shift definition into the controls. Every listener is detached around its
     * programmatic update and then attached again, so that loading never causes a write-back or a
     * dirty mark.
     */
    private void reinitialize()
    {
        try
        {
            // get the time for the shift date-time
            long dateTime = m_shiftDef.getStartTime();
            // The start time is taken as epoch milliseconds, the same form that
            // updateDateTimeTextField stores with date.getTime().
            Date dateTimeObj = new Date(dateTime);

            // acquire/format the date and time string.
            // remove the document listeners so that setting the
            // text does not write back to the shift definition.
            m_dateTextField.getDocument().removeDocumentListener(this);
            m_dateTextField.setText(VWDateTimeFormat.getDateString(dateTimeObj));
            m_dateTextField.getDocument().addDocumentListener(this);

            m_timeTextField.getDocument().removeDocumentListener(this);
            m_timeTextField.setText(VWDateTimeFormat.getTimeString(dateTimeObj));
            m_timeTextField.getDocument().addDocumentListener(this);

            // extract the duration object from the shift definition
            VWScenarioTimeDuration duration = m_shiftDef.getDuration();
            // With no duration object, the duration controls keep whatever they showed before.
            if (duration != null)
            {
                // update the unit selection combo box.  Remove the 
                // action listener from the combo box during calling 
                // the item selection methods.
                m_durationComboBox.removeActionListener(this);

                // select the combo box item based upon the units
                // value of the duration object
                switch (duration.getUnits())
                {
                    // The unit codes are the reverse of the mapping in
                    // performDurationComboBoxAction.
                    case 1:
                        m_durationComboBox.setSelectedItem(VWSIMResource.s_seconds);
                        break;
                    case 2:
                        m_durationComboBox.setSelectedItem(VWSIMResource.s_minutes);
                        break;
                    case 3:
                        m_durationComboBox.setSelectedItem(VWSIMResource.s_hours);
                        break;
                    case 4:
                        m_durationComboBox.setSelectedItem(VWSIMResource.s_days);
                        break;
                    case 5:
                        m_durationComboBox.setSelectedItem(VWSIMResource.s_weeks);
                        break;
                    case 6:
                        m_durationComboBox.setSelectedItem(VWSIMResource.s_months);
                        break;
                    // An unknown code leaves the current selection unchanged.
                    default:
                        break;
                }

                // re-add the action listener.
                m_durationComboBox.addActionListener(this);

                // update the duration text field.
                // remove the document listener prior to
                // calling setText on the text field.
                m_durationTextField.getDocument().removeDocumentListener(this);
                // The text is set with the document listener detached, so loading does not call
                // setDuration again.
                m_durationTextField.setText(duration.getDuration());
                m_durationTextField.getDocument().addDocumentListener(this);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
}
