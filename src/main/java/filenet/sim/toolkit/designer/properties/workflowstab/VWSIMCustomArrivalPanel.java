package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioArrivalOccurrence;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWCalendarControlDialog;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeFormat;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWNumericTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class: VWSIMCustomArrivalPanel
 * 
 * This class allows the user to edit the arrival definition of a work class for a scenario.
 * 
 */
class VWSIMCustomArrivalPanel extends VWSIMArrivalPanel implements ActionListener, DocumentListener {
    private final static String DIST_UNIFORM_PREFIX = "dist_uniform(0,";

    private VWToolbarBorder m_startTimeBorder = null;
    private JRadioButton m_sameStartTimeRadioButton = null;
    private JRadioButton m_startDateRadioButton = null;
    private JTextField m_startDateTextField = null;
    private JTextField m_startTimeTextField = null;
    private JButton m_startCalendarButton = null;

    private VWToolbarBorder m_endTimeBorder = null;
    private JRadioButton m_noEndTimeRadioButton = null;
    private JRadioButton m_endDateRadioButton = null;
    private JTextField m_endDateTextField = null;
    private JTextField m_endTimeTextField = null;
    private JButton m_endCalendarButton = null;

    private VWToolbarBorder m_occurrenceBorder = null;
    private JLabel m_quantityLabel = null;
    private VWNumericTextField m_quantityTextField = null;
    private JRadioButton m_eachIntervalRadioButton = null;
    private VWNumericTextField m_intervalTextField = null;
    private JComboBox m_intervalComboBox = null;
    private JRadioButton m_distributedOverRadioButton = null;
    private VWNumericTextField m_distributedTextField = null;
    private JComboBox m_distributedComboBox = null;

    private GridBagConstraints m_gridCons = null;
    private VWScenarioArrivalDefinition m_arrivalDef = null;
    private VWSIMPropertyData m_propertyData = null;

    /**
     * Constructor
     * 
     * @param propertyData Scenario property page data.
     */
    public VWSIMCustomArrivalPanel(VWSIMPropertyData propertyData) {
        super(propertyData);
    } // public VWSIMCustomArrivalPanel(VWSIMPropertyData propertyData)

    /**
     * Initialize the panel and its controls
     */
    public void init() {
        setLayout(new GridBagLayout());
        m_gridCons = new GridBagConstraints();

        initStartTimeControls();
        initEndTimeControls();
        initOccurrenceControls();

    } // public void init()

    /**
     * Set the arrival definition for the panel. The information from the arrival definition object is
     * used to initialize the controls in the panel.
     * 
     * @param propertyData Scenario property page data.
     * @param arrivalDef The new scenario arrival definition object.
     */
    public void setArrivalDefinition(VWSIMPropertyData propertyData, VWScenarioArrivalDefinition arrivalDef) {
        m_propertyData = propertyData;
        m_arrivalDef = arrivalDef;
        reinitialize();
    } // public void setArrivalDefinition(VWSIMPropertyData propertyData,
      // VWScenarioArrivalDefinition arrivalDef)

    /**
     * Enable or disable the panel and all its controls.
     * 
     * @param enable True to enable, false to disable.
     */
    public void enablePropertyPanel(boolean enable) {

        // Enable / disable the start and end time controls.
        m_sameStartTimeRadioButton.setEnabled(enable);
        m_startDateRadioButton.setEnabled(enable);

        m_startDateTextField.setEnabled(enable);
        m_startTimeTextField.setEnabled(enable);
        m_startCalendarButton.setEnabled(enable);

        m_noEndTimeRadioButton.setEnabled(enable);
        m_endDateRadioButton.setEnabled(enable);

        m_endDateTextField.setEnabled(enable);
        m_endTimeTextField.setEnabled(enable);
        m_endCalendarButton.setEnabled(enable);

        // Enable / disable the occurrence controls.
        m_quantityLabel.setEnabled(enable);
        m_quantityTextField.setEnabled(enable);

        m_eachIntervalRadioButton.setEnabled(enable);
        m_intervalTextField.setEnabled(enable);
        m_intervalComboBox.setEnabled(enable);

        m_distributedOverRadioButton.setEnabled(enable);
        m_distributedTextField.setEnabled(enable);
        m_distributedComboBox.setEnabled(enable);
    } // public void enablePropertyPanel(boolean enable)

    /**
     * Handle actions performed on the controls in the panel.
     * 
     * @param event The action event to handle.
     */
    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();

        if (src == m_sameStartTimeRadioButton)
            performSameAsStartTimeRadioButton();

        else if (src == m_startDateRadioButton)
            performStartDateRadioButton();

        else if (src == m_noEndTimeRadioButton)
            performNoEndTimeRadioButton();

        else if (src == m_endDateRadioButton)
            performEndDateRadioButton();

        else if (src == m_eachIntervalRadioButton)
            performEachIntervalRadioButton();

        else if (src == m_distributedOverRadioButton)
            performDistributedOverRadioButton();

        else if (src == m_intervalComboBox)
            performIntervalComboBox();

        else if (src == m_distributedComboBox)
            performDistributedComboBox();

        else if (src == m_startCalendarButton)
            performStartCalendarButtonAction();

        else if (src == m_endCalendarButton)
            performEndCalendarButtonAction();

    } // public void actionPerformed(ActionEvent event)

    /**
     * Implementation of the DocumentListener interface changedUpdate method.
     * 
     * @param e The document event.
     */
    public void changedUpdate(DocumentEvent e) {
        // Picks the handler by comparing documents, because a DocumentEvent carries the document,
        // not the text field.
        Object doc = e.getDocument();

        if (doc == m_quantityTextField.getDocument())
            updateQuantityTextField();

        else if (doc == m_intervalTextField.getDocument())
            updateIntervalTextField();

        else if (doc == m_distributedTextField.getDocument())
            updateDistributedTextField();
    } // public void changedUpdate(DocumentEvent e)

    /**
     * Implementation of the DocumentListener interface insertUpdate method. Calls the changedUpdate()
     * method for text field change handling.
     * 
     * @param e The document event.
     */
    public void insertUpdate(DocumentEvent e) {
        // Insert and remove edits both go through the same handler, so every keystroke updates the
        // model.
        changedUpdate(e);
    } // public void insertUpdate(DocumentEvent e)

    /**
     * Implementation of the DocumentListener interface removeUpdate method. Calls the changedUpdate()
     * method for text field change handling.
     * 
     * @param e The document event.
     */
    public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
    } // public void removeUpdate(DocumentEvent e)

    /**
     * Initialize the start date time panel at the top of the panel.
     */
    private void initStartTimeControls() {
        try {
            m_startTimeBorder = new VWToolbarBorder(VWSIMResource.s_startDateTime);
            JPanel clientPanel = m_startTimeBorder.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());
            ButtonGroup buttonGroup = new ButtonGroup();

            GridBagConstraints gbCons = new GridBagConstraints();

            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = 1.0; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 3;
            gbCons.gridheight = 1;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the 'Same as' radio button for start date / time.
            m_sameStartTimeRadioButton = new JRadioButton(VWSIMResource.s_sameAsScenarioStartTime);
            // All controls start disabled until an arrival definition is set and reinitialize
            // enables them.
            m_sameStartTimeRadioButton.setEnabled(false);
            m_sameStartTimeRadioButton.setSelected(true);
            m_sameStartTimeRadioButton.addActionListener(this);
            clientPanel.add(m_sameStartTimeRadioButton, gbCons);

            gbCons.gridx = 0;
            gbCons.gridy = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            // The negative top inset pulls the Date / Time row up against the radio button above
            // it.
            gbCons.insets = new Insets(-5, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the 'Date / Time' radio button for start date / time.
            m_startDateRadioButton = new JRadioButton(VWSIMResource.s_dateTime);
            m_startDateRadioButton.setEnabled(false);
            m_startDateRadioButton.setSelected(false);
            m_startDateRadioButton.addActionListener(this);
            clientPanel.add(m_startDateRadioButton, gbCons);

            gbCons.gridx = 1;
            gbCons.gridy = 1;
            gbCons.weightx = 0.5; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the date text field for start date / time.
            m_startDateTextField = new JTextField();
            m_startDateTextField.setEnabled(false);
            m_startDateTextField.setEditable(false);
            clientPanel.add(m_startDateTextField, gbCons);

            gbCons.gridx = 2;
            gbCons.gridy = 1;
            gbCons.weightx = 0.5; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 5, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the time text field for start date / time.
            m_startTimeTextField = new JTextField();
            m_startTimeTextField.setEnabled(false);
            m_startTimeTextField.setEditable(false);
            clientPanel.add(m_startTimeTextField, gbCons);

            gbCons.gridx = 3;
            gbCons.gridy = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 5, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the calendar button for start date / time.
            m_startCalendarButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
            m_startCalendarButton.setEnabled(false);
            m_startCalendarButton.addActionListener(this);
            clientPanel.add(m_startCalendarButton, gbCons);

            // Add the radio controls to the button group so they are controlled appropriately.
            buttonGroup.add(m_sameStartTimeRadioButton);
            buttonGroup.add(m_startDateRadioButton);

            m_gridCons.gridx = 0;
            m_gridCons.gridy = 0;
            m_gridCons.weightx = 1.0;
            m_gridCons.weighty = 0.0;
            m_gridCons.gridwidth = 1;
            m_gridCons.gridheight = 1;
            m_gridCons.insets = new Insets(5, 0, 0, 5);
            m_gridCons.anchor = GridBagConstraints.NORTHWEST;
            m_gridCons.fill = GridBagConstraints.HORIZONTAL;

            // Add the border to the panel.
            add(m_startTimeBorder, m_gridCons);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }

    } // private void initStartTimeControls()

    /**
     * Initialize the end date time panel below the start date time panel.
     */
    private void initEndTimeControls() {
        try {
            m_endTimeBorder = new VWToolbarBorder(VWSIMResource.s_endDateTime);
            JPanel clientPanel = m_endTimeBorder.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());
            ButtonGroup buttonGroup = new ButtonGroup();

            GridBagConstraints gbCons = new GridBagConstraints();

            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = 1.0; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 3;
            gbCons.gridheight = 1;
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the 'No End Time' radio button for end date / time.
            m_noEndTimeRadioButton = new JRadioButton(VWSIMResource.s_noEndTime);
            m_noEndTimeRadioButton.setEnabled(false);
            m_noEndTimeRadioButton.setSelected(true);
            m_noEndTimeRadioButton.addActionListener(this);
            clientPanel.add(m_noEndTimeRadioButton, gbCons);

            gbCons.gridx = 0;
            gbCons.gridy = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(-5, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the 'Date / Time' radio button for end date / time.
            m_endDateRadioButton = new JRadioButton(VWSIMResource.s_dateTime);
            m_endDateRadioButton.setEnabled(false);
            m_endDateRadioButton.setSelected(false);
            m_endDateRadioButton.addActionListener(this);
            clientPanel.add(m_endDateRadioButton, gbCons);

            gbCons.gridx = 1;
            gbCons.gridy = 1;
            gbCons.weightx = 0.5; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the date text field for end date / time.
            m_endDateTextField = new JTextField();
            m_endDateTextField.setEnabled(false);
            m_endDateTextField.setEditable(false);
            clientPanel.add(m_endDateTextField, gbCons);

            gbCons.gridx = 2;
            gbCons.gridy = 1;
            gbCons.weightx = 0.5; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 5, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the time text field for end date / time.
            m_endTimeTextField = new JTextField();
            m_endTimeTextField.setEnabled(false);
            m_endTimeTextField.setEditable(false);
            clientPanel.add(m_endTimeTextField, gbCons);

            gbCons.gridx = 3;
            gbCons.gridy = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 5, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the calendar button for end date / time.
            m_endCalendarButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
            m_endCalendarButton.setEnabled(false);
            m_endCalendarButton.addActionListener(this);
            clientPanel.add(m_endCalendarButton, gbCons);

            // Add the radio controls to the button group so they are controlled appropriately.
            buttonGroup.add(m_noEndTimeRadioButton);
            buttonGroup.add(m_endDateRadioButton);

            m_gridCons.gridx = 0;
            m_gridCons.gridy = 1;
            m_gridCons.weightx = 1.0;
            m_gridCons.weighty = 0.0;
            m_gridCons.gridwidth = 1;
            m_gridCons.gridheight = 1;
            m_gridCons.insets = new Insets(5, 0, 0, 5);
            m_gridCons.anchor = GridBagConstraints.NORTHWEST;
            m_gridCons.fill = GridBagConstraints.HORIZONTAL;

            // Add the border to the panel.
            add(m_endTimeBorder, m_gridCons);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }

    } // private void initEndTimeControls()

    /**
     * Initialize the occurrence panel controls.
     */
    private void initOccurrenceControls() {
        try {
            m_occurrenceBorder = new VWToolbarBorder(VWSIMResource.s_occurrence);
            JPanel clientPanel = m_occurrenceBorder.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());
            ButtonGroup buttonGroup = new ButtonGroup();

            GridBagConstraints gbCons = new GridBagConstraints();

            gbCons.gridx = 0;
            gbCons.gridy = 0;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(2, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the 'Quantity' label for the panel.
            m_quantityLabel = new JLabel(VWSIMResource.s_quantity);
            clientPanel.add(m_quantityLabel, gbCons);

            gbCons.gridx = 1;
            gbCons.gridy = 0;
            gbCons.weightx = 1.0; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(2, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the text field for the quantity.
            m_quantityTextField = new VWNumericTextField(4, 0, false);
            m_quantityTextField.setEnabled(false);
            m_quantityTextField.getDocument().addDocumentListener(this);
            clientPanel.add(m_quantityTextField, gbCons);

            gbCons.gridx = 0;
            gbCons.gridy = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(-2, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the 'Each Interval' radio button
            m_eachIntervalRadioButton = new JRadioButton(VWSIMResource.s_eachInterval);
            m_eachIntervalRadioButton.setEnabled(false);
            m_eachIntervalRadioButton.setSelected(true);
            m_eachIntervalRadioButton.addActionListener(this);
            buttonGroup.add(m_eachIntervalRadioButton);
            clientPanel.add(m_eachIntervalRadioButton, gbCons);

            gbCons.gridx = 1;
            gbCons.gridy = 1;
            gbCons.weightx = 1.0; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(3, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the numeric field for the 'Interval' time duration.
            m_intervalTextField = new VWNumericTextField(4, 0, false);
            m_intervalTextField.setEnabled(false);
            m_intervalTextField.getDocument().addDocumentListener(this);
            clientPanel.add(m_intervalTextField, gbCons);

            gbCons.gridx = 2;
            gbCons.gridy = 1;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 3, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the combo box for the intervals.
            m_intervalComboBox = new JComboBox();
            m_intervalComboBox.addItem(VWSIMResource.s_seconds);
            m_intervalComboBox.addItem(VWSIMResource.s_minutes);
            m_intervalComboBox.addItem(VWSIMResource.s_hours);
            m_intervalComboBox.addItem(VWSIMResource.s_days);
            m_intervalComboBox.addItem(VWSIMResource.s_weeks);
            m_intervalComboBox.addItem(VWSIMResource.s_months);
            m_intervalComboBox.setEnabled(false);
            m_intervalComboBox.addActionListener(this);
            clientPanel.add(m_intervalComboBox, gbCons);

            gbCons.gridx = 0;
            gbCons.gridy = 2;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(-2, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the 'Distributed Over' radio button.
            m_distributedOverRadioButton = new JRadioButton(VWSIMResource.s_distributedOver);
            m_distributedOverRadioButton.setEnabled(false);
            m_distributedOverRadioButton.setSelected(false);
            m_distributedOverRadioButton.addActionListener(this);
            buttonGroup.add(m_distributedOverRadioButton);
            clientPanel.add(m_distributedOverRadioButton, gbCons);

            gbCons.gridx = 1;
            gbCons.gridy = 2;
            gbCons.weightx = 1.0; // Expand
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(3, 0, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.HORIZONTAL;

            // Create the numeric text field for the 'Distributed Over' time duration.
            m_distributedTextField = new VWNumericTextField(4, 0, false);
            m_distributedTextField.setEnabled(false);
            m_distributedTextField.getDocument().addDocumentListener(this);
            clientPanel.add(m_distributedTextField, gbCons);

            gbCons.gridx = 2;
            gbCons.gridy = 2;
            gbCons.weightx = 0.0;
            gbCons.weighty = 0.0;
            gbCons.gridwidth = 1;
            gbCons.gridheight = 1;
            gbCons.insets = new Insets(0, 3, 0, 0);
            gbCons.anchor = GridBagConstraints.NORTHWEST;
            gbCons.fill = GridBagConstraints.NONE;

            // Create the combo box for the intervals.
            m_distributedComboBox = new JComboBox();
            m_distributedComboBox.addItem(VWSIMResource.s_seconds);
            m_distributedComboBox.addItem(VWSIMResource.s_minutes);
            m_distributedComboBox.addItem(VWSIMResource.s_hours);
            m_distributedComboBox.addItem(VWSIMResource.s_days);
            m_distributedComboBox.addItem(VWSIMResource.s_weeks);
            m_distributedComboBox.addItem(VWSIMResource.s_months);
            m_distributedComboBox.setEnabled(false);
            m_distributedComboBox.addActionListener(this);
            clientPanel.add(m_distributedComboBox, gbCons);

            m_gridCons.gridx = 0;
            m_gridCons.gridy = 2;
            m_gridCons.weightx = 1.0;
            m_gridCons.weighty = 1.0;
            m_gridCons.gridwidth = 1;
            m_gridCons.gridheight = 1;
            m_gridCons.insets = new Insets(5, 0, 5, 5);
            m_gridCons.anchor = GridBagConstraints.NORTHWEST;
            m_gridCons.fill = GridBagConstraints.HORIZONTAL;

            // Add the border to the panel.
            add(m_occurrenceBorder, m_gridCons);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }

    } // private void initOccurrenceControls()

    /**
     * 'Same As Scenario' button action handler. Handle the start date / time controls for the action.
     */
    private void performSameAsStartTimeRadioButton() {
        try {
            // Disable the controls and update the arrival definition to use the default (scenario) start
            // time.
            m_startDateTextField.setText("");
            m_startDateTextField.setEnabled(false);

            m_startTimeTextField.setText("");
            m_startTimeTextField.setEnabled(false);

            m_startCalendarButton.setEnabled(false);

            // A VWScenarioTimeDuration start time marks "same as scenario start". reinitialize
            // tells this apart from an explicit Date by its runtime type.
            m_arrivalDef.setStartTime(new VWScenarioTimeDuration("0", 1));

            m_propertyData.setDirty();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void performSameAsStartTimeRadioButton()

    /**
     * 'Date Time' button action handler. Handle the start date / time controls for the action.
     */
    private void performStartDateRadioButton() {
        try {
            // Enable the controls and update the arrival definition start time to the scenario start time.
            m_startTimeTextField.setEnabled(true);
            m_startDateTextField.setEnabled(true);
            m_startCalendarButton.setEnabled(true);

            // Choosing Date / Time seeds the arrival start with the scenario's own start time. The
            // cast assumes the scenario definition returns a Date.
            Date startDateTime = (Date) m_propertyData.getScenarioDefinition().getStartTime();
            m_arrivalDef.setStartTime(startDateTime);
            m_propertyData.setDirty();

            // Format the date and time to display in the controls.
            String dateString = VWDateTimeFormat.getDateString(startDateTime);
            String timeString = VWDateTimeFormat.getTimeString(startDateTime);

            m_startDateTextField.setText(dateString);
            m_startTimeTextField.setText(timeString);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void performStartDateRadioButton()

    /**
     * Calendar button action handler. Display the calendar dialog.
     */
    private void performStartCalendarButtonAction() {
        // Obtain the current date and time.
        String initDateString = m_startDateTextField.getText();
        String initTimeString = m_startTimeTextField.getText();

        // Create the calendar dialog.
        VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
                102, initDateString + " " + initTimeString);
        calendarDlg.setVisible(true);

        // If the user pressed ok, then store the new date and time.
        int status = calendarDlg.getCloseStatus();
        // A close status of 1 is treated as OK. Any other status leaves the fields and the
        // definition unchanged.
        if (status == 1) {
            Date date = calendarDlg.getDate();
            String dateString = VWDateTimeFormat.getDateString(date);
            String timeString = VWDateTimeFormat.getTimeString(date);

            // Update the text fields and update the arrival definition object.
            m_startDateTextField.setText(dateString);
            m_startTimeTextField.setText(timeString);

            try {
                m_arrivalDef.setStartTime(date);
                m_propertyData.setDirty();
            } catch (Exception ex) {
                VWDebug.logException(ex);
            }
        }

    } // private void performStartCalendarButtonAction()

    /**
     * 'No End Time' button action handler. Handle the end date / time controls for the action.
     */
    private void performNoEndTimeRadioButton() {
        try {
            // Disable the controls and update the arrival definition to not have an end time.
            m_endDateTextField.setText("");
            m_endDateTextField.setEnabled(false);

            m_endTimeTextField.setText("");
            m_endTimeTextField.setEnabled(false);

            m_endCalendarButton.setEnabled(false);

            // A null end time means "no end time". reinitialize selects the No End Time button
            // whenever getEndTime returns null.
            m_arrivalDef.getOccurrence().setEndTime(null);

            m_propertyData.setDirty();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void performNoEndTimeRadioButton()

    /**
     * 'Date Time' button action handler for the end date / time controls.
     */
    private void performEndDateRadioButton() {
        try {
            // Enable the controls and update the arrival definition end time to the scenario end time.
            m_endDateTextField.setEnabled(true);
            m_endTimeTextField.setEnabled(true);
            m_endCalendarButton.setEnabled(true);

            // Seeds the end with the scenario end time. A null scenario end is stored as null, and
            // reinitialize would then show No End Time.
            Date endDateTime = (Date) m_propertyData.getScenarioDefinition().getEndTime();
            m_arrivalDef.getOccurrence().setEndTime(endDateTime);

            m_propertyData.setDirty();

            // Format the date and time to display in the controls.
            String dateString = VWDateTimeFormat.getDateString(endDateTime);
            String timeString = VWDateTimeFormat.getTimeString(endDateTime);

            m_endDateTextField.setText(dateString);
            m_endTimeTextField.setText(timeString);
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void performEndDateRadioButton()

    /**
     * Calendar button action handler. Display the calendar dialog.
     */
    private void performEndCalendarButtonAction() {
        // Obtain the current date and time.
        String initDateString = m_endDateTextField.getText();
        String initTimeString = m_endTimeTextField.getText();

        // Create the calendar dialog.
        VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
                102, initDateString + " " + initTimeString);
        calendarDlg.setVisible(true);

        int status = calendarDlg.getCloseStatus();
        if (status == 1) {
            // If the user pressed ok, then store the new date and time.
            Date date = calendarDlg.getDate();
            String dateString = VWDateTimeFormat.getDateString(date);
            String timeString = VWDateTimeFormat.getTimeString(date);

            // Update the text fields and update the arrival definition object.
            m_endDateTextField.setText(dateString);
            m_endTimeTextField.setText(timeString);

            VWScenarioArrivalOccurrence occurrence = m_arrivalDef.getOccurrence();

            if (occurrence != null) {
                occurrence.setEndTime(date);
                m_propertyData.setDirty();
            }
        }

    } // private void performEndCalendarButtonAction()

    /**
     * Change handler for the quantity text field. Update the arrival definition value if necessary.
     */
    private void updateQuantityTextField() {
        try {
            try {
                if (m_arrivalDef != null) {
                    VWScenarioArrivalOccurrence occurrence = m_arrivalDef.getOccurrence();

                    if (occurrence != null) {
                        occurrence.setQuantity(m_quantityTextField.getText());
                        m_propertyData.setDirty();
                    }
                }
            } catch (Exception ex) {
                VWDebug.logException(ex);
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }

    } // private void updateQuantityTextField()

    /**
     * Radio button 'Each Interval' action handler.
     */
    private void performEachIntervalRadioButton() {
        try {
            // Enable the interval controls and disable the distributed controls.
            m_intervalTextField.setEnabled(true);
            m_intervalComboBox.setEnabled(true);

            // Remove the listener and clear the distributed over fields.
            m_distributedTextField.getDocument().removeDocumentListener(this);
            m_distributedTextField.setText("");
            m_distributedTextField.setEnabled(false);
            m_distributedComboBox.setEnabled(false);

            // Update the arrival definition type.
            m_arrivalDef.getOccurrence().setType(1);

            // Get the interval time duration. If not null, then update the time duration and units - adjust
            // the duration field accordingly.
            VWScenarioTimeDuration interval = (VWScenarioTimeDuration) m_arrivalDef.getOccurrence().getTimeInterval();
            if (interval != null) {
                String duration = interval.getDuration();

                // Strips the distribution wrapper when switching back to a fixed interval, so the
                // field shows only the upper bound. Example: "dist_uniform(0,30)" becomes "30". A
                // duration without the prefix is shown as it stands, and a prefix with no closing
                // parenthesis keeps everything after the comma.
                if (duration != null && duration.length() > 0 && duration.startsWith(DIST_UNIFORM_PREFIX)) {
                    duration = duration.substring(DIST_UNIFORM_PREFIX.length());

                    if (duration != null && duration.length() > 0) {
                        int nIndex = duration.indexOf(")");
                        if (nIndex != -1)
                            duration = duration.substring(0, nIndex);
                    }
                }

                m_intervalTextField.setText(duration);
                setUnitComboBox(m_intervalComboBox, interval.getUnits(), this);
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        } finally {
            // Re-enable the listener.
            m_distributedTextField.getDocument().addDocumentListener(this);
        }

    } // private void performEachIntervalRadioButton()

    /**
     * Text Change handler for the interval text. Update the arrival definition value if necessary.
     */
    private void updateIntervalTextField() {
        try {
            try {
                if (m_arrivalDef != null) {
                    VWScenarioArrivalOccurrence occurrence = m_arrivalDef.getOccurrence();

                    if (occurrence != null) {
                        VWScenarioTimeDuration duration = (VWScenarioTimeDuration) occurrence.getTimeInterval();
                        // A null time interval makes this throw. The inner catch logs it and
                        // setDirty is skipped.
                        duration.setDuration(m_intervalTextField.getText());
                        m_propertyData.setDirty();
                    }
                }
            } catch (Exception ex) {
                VWDebug.logException(ex);
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void updateIntervalTextField()

    /**
     * Handle the interval combo box change. Update the interval time duration.
     */
    private void performIntervalComboBox() {
        try {
            int unit = getUnitComboBoxValue(m_intervalComboBox);
            ((VWScenarioTimeDuration) m_arrivalDef.getOccurrence().getTimeInterval()).setUnits(unit);
            m_propertyData.setDirty();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void performIntervalComboBox()

    /**
     * Radio button 'Distributed Over' action handler.
     */
    private void performDistributedOverRadioButton() {
        try {
            // Remove the listener and clear the interval over fields.
            m_intervalTextField.getDocument().removeDocumentListener(this);
            m_intervalTextField.setText("");
            m_intervalTextField.setEnabled(false);
            m_intervalComboBox.setEnabled(false);

            m_distributedTextField.setEnabled(true);
            m_distributedComboBox.setEnabled(true);

            // Update the arrival definition type.
            m_arrivalDef.getOccurrence().setType(2);

            // Get the distributed time duration. If not null, then update the time duration and units -
            // adjust the distributed fields accordingly.
            VWScenarioTimeDuration interval = (VWScenarioTimeDuration) m_arrivalDef.getOccurrence().getTimeInterval();
            if (interval != null) {
                // Setting this text fires updateDistributedTextField while the listener is
                // attached. The stored duration is then rewritten as prefix + text + ")". An
                // already wrapped duration is unwrapped first, so it is wrapped only once.
                String duration = interval.getDuration();
                if (duration != null && duration.startsWith(DIST_UNIFORM_PREFIX)) {
                    duration = duration.substring(DIST_UNIFORM_PREFIX.length());
                    int nIndex = duration.indexOf(")");
                    if (nIndex != -1)
                        duration = duration.substring(0, nIndex);
                }
                m_distributedTextField.setText(duration);
                setUnitComboBox(m_distributedComboBox, interval.getUnits(), this);
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        } finally {
            // Re-enable the listener.
            m_intervalTextField.getDocument().addDocumentListener(this);
        }
    } // private void performDistributedOverRadioButton()

    /**
     * Text Change handler for the distributed text. Update the arrival definition value if necessary.
     */
    private void updateDistributedTextField() {
        try {
            if (m_arrivalDef != null) {
                VWScenarioArrivalOccurrence occurrence = m_arrivalDef.getOccurrence();

                if (occurrence != null) {
                    VWScenarioTimeDuration duration = (VWScenarioTimeDuration) occurrence.getTimeInterval();
                    duration.setDuration(DIST_UNIFORM_PREFIX + m_distributedTextField.getText() + ")");
                    m_propertyData.setDirty();
                }
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void updateDistributedTextField()

    /**
     * Handle the distributed over combo box change.
     */
    private void performDistributedComboBox() {
        try {
            int unit = getUnitComboBoxValue(m_distributedComboBox);
            ((VWScenarioTimeDuration) m_arrivalDef.getOccurrence().getTimeInterval()).setUnits(unit);
            m_propertyData.setDirty();
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
    } // private void performDistributedComboBox()

    /**
     * Re-initialize the panel from the current arrival definition.
     */
    private void reinitialize() {
        if (m_arrivalDef != null) {
            // Enables every control first, then disables again the ones that the stored start, end
            // and occurrence type leave unused.
            enablePropertyPanel(true);
            Object startTime = m_arrivalDef.getStartTime();
            VWScenarioArrivalOccurrence occurrence = m_arrivalDef.getOccurrence();
            // A start time that is neither a duration nor a Date leaves the start controls as they
            // were.
            if (startTime != null) {
                if (startTime instanceof VWScenarioTimeDuration) {
                    // Start time is the same as the scenario start time.
                    m_sameStartTimeRadioButton.removeActionListener(this);
                    m_sameStartTimeRadioButton.setSelected(true);
                    m_sameStartTimeRadioButton.addActionListener(this);

                    m_startDateTextField.setText("");
                    m_startDateTextField.setEnabled(false);

                    m_startTimeTextField.setText("");
                    m_startTimeTextField.setEnabled(false);

                    m_startCalendarButton.setEnabled(false);
                } else if (startTime instanceof Date) {
                    // Start time is explicitly set to a date / time.
                    Date startDateTime = (Date) startTime;

                    m_startDateTextField.setText(VWDateTimeFormat.getDateString(startDateTime));
                    m_startTimeTextField.setText(VWDateTimeFormat.getTimeString(startDateTime));

                    m_startDateRadioButton.removeActionListener(this);
                    m_startDateRadioButton.setSelected(true);
                    m_startDateRadioButton.addActionListener(this);

                    m_startDateTextField.setEnabled(true);
                    m_startTimeTextField.setEnabled(true);
                    m_startCalendarButton.setEnabled(true);
                }
            }

            if (occurrence != null) {
                Object endTime = occurrence.getEndTime();
                String quantity = occurrence.getQuantity();
                VWScenarioTimeDuration interval = (VWScenarioTimeDuration) occurrence.getTimeInterval();

                if (endTime == null) {
                    // End time is not set (no end time).
                    m_noEndTimeRadioButton.removeActionListener(this);
                    m_noEndTimeRadioButton.setSelected(true);
                    m_noEndTimeRadioButton.addActionListener(this);

                    m_endDateTextField.setText("");
                    m_endDateTextField.setEnabled(false);

                    m_endTimeTextField.setText("");
                    m_endTimeTextField.setEnabled(false);

                    m_endCalendarButton.setEnabled(false);
                } else { // End time is explicitly set to a date / time.
                    // Any non-null end time is assumed to be a Date. Another type throws
                    // ClassCastException here, which this method does not catch.
                    Date endDateTime = (Date) endTime;

                    m_endDateTextField.setText(VWDateTimeFormat.getDateString(endDateTime));
                    m_endTimeTextField.setText(VWDateTimeFormat.getTimeString(endDateTime));

                    m_endDateRadioButton.removeActionListener(this);
                    m_endDateRadioButton.setSelected(true);
                    m_endDateRadioButton.addActionListener(this);

                    m_endDateTextField.setEnabled(true);
                    m_endTimeTextField.setEnabled(true);

                    m_endCalendarButton.setEnabled(true);
                }

                m_quantityTextField.setEnabled(true);
                // The quantity is loaded with the listener detached. Otherwise loading would call
                // setQuantity and setDirty as if the user had typed.
                m_quantityTextField.getDocument().removeDocumentListener(this);
                m_quantityTextField.setText(quantity);
                m_quantityTextField.getDocument().addDocumentListener(this);

                // Type 1 is a fixed interval and type 2 is a uniform distribution. These are the
                // same codes performEachIntervalRadioButton and performDistributedOverRadioButton
                // write. Any other type leaves both occurrence groups as they were.
                switch (occurrence.getType()) {
                    case 1: // Each interval
                        try {
                            m_eachIntervalRadioButton.removeActionListener(this);

                            // Disable listenter if there is one.
                            m_intervalTextField.getDocument().removeDocumentListener(this);
                            m_distributedTextField.getDocument().removeDocumentListener(this);

                            m_eachIntervalRadioButton.setSelected(true);

                            // interval is not null-checked here. A null interval throws, the catch
                            // logs it, and the finally block still restores all listeners.
                            m_intervalTextField.setText(interval.getDuration());
                            setUnitComboBox(m_intervalComboBox, interval.getUnits(), this);

                            m_distributedTextField.setText("");
                            m_distributedTextField.setEnabled(false);
                            m_distributedComboBox.setEnabled(false);
                        } catch (Exception ex) {
                            VWDebug.logException(ex);
                        } finally {
                            m_eachIntervalRadioButton.addActionListener(this);

                            // Re-enable the listeners.
                            m_intervalTextField.getDocument().addDocumentListener(this);
                            m_distributedTextField.getDocument().addDocumentListener(this);
                        }
                        break;

                    case 2: // Uniformly distributed
                        try {
                            m_distributedOverRadioButton.removeActionListener(this);

                            // Disable listenter if there is one.
                            m_intervalTextField.getDocument().removeDocumentListener(this);
                            m_distributedTextField.getDocument().removeDocumentListener(this);

                            // Clear the interval text field.
                            m_intervalTextField.setText("");
                            m_intervalTextField.setEnabled(false);
                            m_intervalComboBox.setEnabled(false);

                            m_distributedOverRadioButton.setSelected(true);

                            // Takes the text between the first comma and the last character as the
                            // distributed value. Example: "dist_uniform(0,30)" gives "30". This
                            // assumes the stored string ends in a single closing parenthesis. A
                            // duration with no comma leaves the field unchanged.
                            String distribution = interval.getDuration();
                            if (distribution != null) {
                                int nCommaIndex = distribution.indexOf(",");
                                int nEndIndex = distribution.length() - 1;
                                // nEndIndex is -1 only for an empty string, and then the comma
                                // test has already failed, so substring is never called with a
                                // negative end.
                                if (nCommaIndex != -1 && nEndIndex != -1) {
                                    distribution = distribution.substring(nCommaIndex + 1, nEndIndex);
                                    m_distributedTextField.setText(distribution);
                                }
                            }

                            setUnitComboBox(m_distributedComboBox, interval.getUnits(), this);
                        } catch (Exception ex) {
                            VWDebug.logException(ex);
                        } finally {
                            m_distributedOverRadioButton.addActionListener(this);

                            // Re-enable the listeners.
                            m_intervalTextField.getDocument().addDocumentListener(this);
                            m_distributedTextField.getDocument().addDocumentListener(this);
                        }
                        break;
                }
            }
        } else { // Clear the fields and disable the panel.
            try {
                // Disable listenter if there is one.
                m_quantityTextField.getDocument().removeDocumentListener(this);
                m_intervalTextField.getDocument().removeDocumentListener(this);
                m_distributedTextField.getDocument().removeDocumentListener(this);

                enablePropertyPanel(false);
                m_startDateTextField.setText("");
                m_startTimeTextField.setText("");
                m_endDateTextField.setText("");
                m_endTimeTextField.setText("");
                m_quantityTextField.setText("");
                m_intervalTextField.setText("");
                m_distributedTextField.setText("");
            } catch (Exception ex) {
                VWDebug.logException(ex);
            } finally {
                // Re-enable the listeners.
                m_quantityTextField.getDocument().addDocumentListener(this);
                m_intervalTextField.getDocument().addDocumentListener(this);
                m_distributedTextField.getDocument().addDocumentListener(this);
            }
        }

    } // private void reinitialize()
}
