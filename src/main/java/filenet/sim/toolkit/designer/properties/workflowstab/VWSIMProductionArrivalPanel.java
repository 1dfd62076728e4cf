/*
 * Edits the timing of one arrival pattern in a Swing panel: when arrivals start, the acquire start
 * and end times, and an adjust factor. init builds four bordered groups stacked in a GridBagLayout
 * through the shared m_gbCons. setArrivalPattern stores the pattern and its property data, then
 * copies the pattern's values into the controls. enablePropertyPanel turns the editable controls
 * on or off. User actions flow the other way: radio buttons and calendar dialogs, routed by
 * actionPerformed, and typing in the adjust factor field, routed by the DocumentListener methods,
 * write into the stored pattern and then mark the property data dirty. init must run before the
 * other public methods, and setArrivalPattern before any handler, because the fields they use stay
 * null until then.
 */
package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalPattern;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWCalendarControlDialog;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeFormat;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWNumericTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * One instance is both the ActionListener for its radio and calendar buttons and the
 * DocumentListener for the adjust factor field, so user events on those controls come back here
 * and are routed by their source.
 */
class VWSIMProductionArrivalPanel extends VWSIMArrivalPanel implements ActionListener, DocumentListener
{
	/**
	 * Group for the acquire start date and time; its two text fields are read-only and change only
	 * through reinitialize or the calendar dialog.
	 */
	private VWToolbarBorder m_acquireStartTimeBorder;
	private JLabel          m_acquireStartDateLabel;
	private JTextField      m_acquireStartDateTextField;
	private JLabel          m_acquireStartTimeLabel;
	private JTextField      m_acquireStartTimeTextField;
	private JButton         m_acquireStartCalendarButton;

	/**
	 * Group for the acquire end date and time; reinitialize enables these controls for a Date end
	 * time and clears and disables them for a duration.
	 */
	private VWToolbarBorder m_acquireEndTimeBorder;
	private JLabel          m_acquireEndDateLabel;
	private JTextField      m_acquireEndDateTextField;
	private JLabel          m_acquireEndTimeLabel;
	private JTextField      m_acquireEndTimeTextField;
	private JButton         m_acquireEndCalendarButton;

	/**
	 * Group for the start time, where two radio buttons in one ButtonGroup choose between the
	 * scenario start and an explicit date.
	 */
	private VWToolbarBorder m_startTimeBorder;
	private JRadioButton    m_sameStartTimeRadioButton;
	private JRadioButton    m_startDateRadioButton;
	private JTextField      m_startDateTextField;
	private JLabel          m_startTimeLabel;
	private JTextField      m_startTimeTextField;
	private JButton         m_startCalendarButton;

	/**
	 * Group holding the adjust factor field, whose every edit is parsed and written to the
	 * pattern.
	 */
	private VWToolbarBorder m_adjustFactorBorder;
	private VWNumericTextField m_adjustFactorTextField;

	/**
	 * Constraints for placing the four group borders in this panel; created in init and reused by
	 * each init method, which resets every constraint it relies on so values from the previous
	 * group do not carry over.
	 */
	private GridBagConstraints m_gbCons;

	/**
	 * Pattern being edited; while it is null, reinitialize clears the text fields instead of
	 * loading values.
	 */
	private VWScenarioArrivalPattern m_arrivalPattern;
	/**
	 * Supplies the parent frame for calendar dialogs, the scenario definition start time and the
	 * dirty flag; the constructor leaves it null, so handlers depend on setArrivalPattern having
	 * supplied it.
	 */
	private VWSIMPropertyData        m_propertyData;

	/**
	 * Only hands propertyData to the superclass and nulls every field; no control exists until
	 * init is called.
	 */
	public VWSIMProductionArrivalPanel(	VWSIMPropertyData propertyData	) 
	{
		super(propertyData);

        m_acquireStartTimeBorder = null;
        m_acquireStartDateLabel  = null;
        m_acquireStartDateTextField = null;
        m_acquireStartTimeLabel     = null;
        m_acquireStartTimeTextField = null;
        m_acquireStartCalendarButton = null;

        m_acquireEndTimeBorder     = null;
        m_acquireEndDateLabel      = null;
        m_acquireEndDateTextField  = null;
        m_acquireEndTimeLabel      = null;
        m_acquireEndTimeTextField  = null;
        m_acquireEndCalendarButton = null;

        // Start time controls
        m_startTimeBorder            = null;
        m_sameStartTimeRadioButton   = null;
        m_startDateRadioButton       = null;
        m_startDateTextField         = null;
        m_startTimeLabel             = null;
        m_startTimeTextField         = null;
        m_startCalendarButton        = null;

		// Adjust factor controls
		m_adjustFactorBorder         = null;
		m_adjustFactorTextField      = null;

        m_gbCons = null;

        m_arrivalPattern = null;

		m_propertyData   = null;
	}

	public void init()
    {
        this.setLayout(new GridBagLayout());
        // m_gbCons must exist before the init methods below, which all write into it.
        m_gbCons = new GridBagConstraints();

       	// Call order does not decide position: each method sets its own gridy, giving acquire
       	// start row 1, acquire end row 2, start time row 3 and adjust factor row 4.
       	initAcquireStartTimeControls();
       	initAcquireEndTimeControls();
       	initStartTimeControls();
       	initAdjustFactorControls();
	}

	/**
	 * Toggles the controls the user can act on; labels, and every border but the acquire start
	 * one, are left as they are. The radio selection is not consulted, so enabling also enables
	 * the explicit start date fields while "same as scenario start" is selected. Nothing here
	 * catches exceptions, so calling it before init throws a NullPointerException.
	 */
	public void enablePropertyPanel(boolean flag)
	{
       	m_sameStartTimeRadioButton.setEnabled(flag);
       	m_startDateRadioButton.setEnabled(flag);
       	m_startDateTextField.setEnabled(flag);
       	m_startTimeTextField.setEnabled(flag);
       	m_startCalendarButton.setEnabled(flag);

       	m_acquireStartTimeBorder.setEnabled(flag);
       	m_acquireStartDateTextField.setEnabled(flag);
       	m_acquireStartTimeTextField.setEnabled(flag);
       	m_acquireStartCalendarButton .setEnabled(flag);

       	m_acquireEndDateTextField.setEnabled(flag);
       	m_acquireEndTimeTextField.setEnabled(flag);
       	m_acquireEndCalendarButton.setEnabled(flag);

		m_adjustFactorTextField.setEnabled(flag);
	}

	public void setArrivalPattern(VWSIMPropertyData propertyData, VWScenarioArrivalPattern arrivalPattern)
	{
		// Both references are stored before reinitialize, which reads m_arrivalPattern; a null
		// pattern clears the text fields instead of loading values.
		m_propertyData = propertyData;
		m_arrivalPattern = arrivalPattern;

		reinitialize();
	}

	/**
	 * Implementation of the ActionListener interface
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// Dispatch compares the source by identity against the stored buttons, so any other source
		// is ignored.
		Object source = event.getSource();

		if ( source == m_sameStartTimeRadioButton )
		{
			performSameStartTimeRadioButton();
		}
		else if ( source == m_startDateRadioButton )
		{
			performStartDateRadioButton();
		}
		else if ( source == m_startCalendarButton )
		{
			performStartCalendarButtonAction();
		}
		else if ( source == m_acquireStartCalendarButton )
		{
			performAcquireStartCalendarButtonAction();
		}
		else if ( source == m_acquireEndCalendarButton )
		{
			performAcquireEndCalendarButtonAction();
		}
	}

	public void changedUpdate(DocumentEvent e) {
		Object source = e.getDocument();

		// Only the adjust factor field's document triggers an update; changes in any other
		// document are ignored.
		if ( source == m_adjustFactorTextField.getDocument() )
		{
			updateAdjustFactorTextField();
		}
	}

	public void insertUpdate(DocumentEvent e) {
		// Each insertion, and each removal below, rewrites the adjust factor in the pattern, which
		// is why code that calls setText on that field detaches this listener first.
		changedUpdate(e);
	}

	public void removeUpdate(DocumentEvent e) {
		changedUpdate(e);
	}

    //--------------------------------------------------------------------------
    //
    // PRIVATE METHODS

    private void initStartTimeControls()
    {
        // Any exception is caught below and logged, so a failure partway leaves the later fields
        // of this group null.
        try
        {
           	m_startTimeBorder = new VWToolbarBorder(VWSIMResource.s_startDateTime);
            JPanel clientPanel = m_startTimeBorder.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());

           	ButtonGroup buttonGroup = new ButtonGroup();
            GridBagConstraints gbCons = new GridBagConstraints();

            //
            // Create controls
            //

            // Same as scenario start time radio button
            gbCons.gridx       = 0;
            // The same-as-scenario button spans all five columns of row 0 and starts selected,
            // which matches what reinitialize shows for a duration start time.
            gbCons.gridy       = 0;
            gbCons.weightx     = 1.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 5;
            gbCons.gridheight  = 1;
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_sameStartTimeRadioButton = new JRadioButton(VWSIMResource.s_sameAsScenarioStartTime);
           	// Every control in this group starts disabled; reinitialize or enablePropertyPanel
           	// enables them later.
           	m_sameStartTimeRadioButton.setEnabled(false);
           	m_sameStartTimeRadioButton.setSelected(true);
           	m_sameStartTimeRadioButton.addActionListener(this);
           	clientPanel.add(m_sameStartTimeRadioButton, gbCons);

            // Date radio button
            gbCons.gridx       = 0;
            gbCons.gridy       = 1;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            // The negative top inset pulls the date row up against the radio button; later
            // controls set their own insets because gbCons keeps the last value.
            gbCons.insets      = new Insets(-5, 0, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
           	m_startDateRadioButton = new JRadioButton(VWSIMResource.s_date);
           	m_startDateRadioButton.setEnabled(false);
           	m_startDateRadioButton.setSelected(false);
           	m_startDateRadioButton.addActionListener(this);
           	clientPanel.add(m_startDateRadioButton, gbCons);

            // Date text field
            gbCons.gridx       = 1;
            gbCons.gridy       = 1;
            // The date and time fields both weigh 0.5, so they split any extra width equally.
            gbCons.weightx     = 0.5;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(0, 0, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_startDateTextField = new JTextField();
           	m_startDateTextField.setEnabled(false);
           	// Not editable: text reaches this field only from the pattern, the scenario start time
           	// or the calendar dialog.
           	m_startDateTextField.setEditable(false);
            clientPanel.add(m_startDateTextField, gbCons);

            // Time label
            gbCons.gridx       = 2;
            gbCons.gridy       = 1;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(0, 5, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_startTimeLabel = new JLabel(VWSIMResource.s_time);
            clientPanel.add(m_startTimeLabel, gbCons);

            // Time text field
            gbCons.gridx       = 3;
            gbCons.gridy       = 1;
            gbCons.weightx     = 0.5;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(0, 5, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_startTimeTextField = new JTextField();
           	m_startTimeTextField.setEnabled(false);
           	m_startTimeTextField.setEditable(false);
            clientPanel.add(m_startTimeTextField, gbCons);

			// Calendar button
            gbCons.gridx       = 4;
            gbCons.gridy       = 1;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(0, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
           	m_startCalendarButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
			m_startCalendarButton.setEnabled(false);
           	m_startCalendarButton.addActionListener(this);
           	clientPanel.add(m_startCalendarButton, gbCons);

           	// Grouping makes the two radio buttons mutually exclusive, so selecting one deselects
           	// the other.
           	buttonGroup.add(m_sameStartTimeRadioButton);
           	buttonGroup.add(m_startDateRadioButton);

           	// Add start time border to outer panel
            m_gbCons.gridx      = 0;
            // Row 3 of the outer panel, below the two acquire groups.
            m_gbCons.gridy      = 3;
            m_gbCons.weightx    = 1.0;
            m_gbCons.weighty    = 0.0;
            m_gbCons.gridwidth  = 1;
            m_gbCons.gridheight = 1;
            m_gbCons.insets     = new Insets(5, 0, 0, 5);
            m_gbCons.anchor     = GridBagConstraints.NORTHWEST;
            m_gbCons.fill       = GridBagConstraints.HORIZONTAL;
            add(m_startTimeBorder, m_gbCons);
        }
        catch ( Exception exception )
        {
            // Logged rather than rethrown, so init goes on to build the remaining groups.
            VWDebug.logException(exception);
        }
	} 

	private void initAcquireStartTimeControls()
    {
        try
        {
           	// Builds one row: date label, read-only date field, time label, read-only time field
           	// and calendar button in columns 0 to 4.
           	m_acquireStartTimeBorder    = new VWToolbarBorder(VWSIMResource.s_acquireStartDateTime);
            JPanel clientPanel = m_acquireStartTimeBorder.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());
            GridBagConstraints gbCons = new GridBagConstraints();

            //
            // Create controls
            //

			// Date label
            gbCons.gridx       = 0;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 0, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
           	m_acquireStartDateLabel = new JLabel(VWSIMResource.s_date);
           	clientPanel.add(m_acquireStartDateLabel, gbCons);

			// Date text field
            gbCons.gridx       = 1;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.5;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_acquireStartDateTextField = new JTextField();
           	m_acquireStartDateTextField.setEnabled(false);
           	m_acquireStartDateTextField.setEditable(false);
            clientPanel.add(m_acquireStartDateTextField, gbCons);

            // Time label
            gbCons.gridx       = 2;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 5, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
           	m_acquireStartTimeLabel = new JLabel(VWSIMResource.s_time);
            clientPanel.add(m_acquireStartTimeLabel, gbCons);

            // Time text field
            gbCons.gridx       = 3;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.5;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_acquireStartTimeTextField = new JTextField();
           	m_acquireStartTimeTextField.setEnabled(false);
           	m_acquireStartTimeTextField.setEditable(false);
            clientPanel.add(m_acquireStartTimeTextField, gbCons);

			// Calendar button
            gbCons.gridx       = 4;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
           	m_acquireStartCalendarButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
		   	m_acquireStartCalendarButton.setEnabled(false);
           	m_acquireStartCalendarButton.addActionListener(this);
            clientPanel.add(m_acquireStartCalendarButton, gbCons);

           	// Add acquire start time border to outer panel
            m_gbCons.gridx      = 0;
            m_gbCons.gridy      = 1;
            m_gbCons.weightx    = 1.0;
            m_gbCons.weighty    = 0.0;
            m_gbCons.gridwidth  = 1;
            m_gbCons.gridheight = 1;
            m_gbCons.insets     = new Insets(5, 0, 0, 5);
            m_gbCons.anchor     = GridBagConstraints.NORTHWEST;
            m_gbCons.fill       = GridBagConstraints.HORIZONTAL;
            add(m_acquireStartTimeBorder, m_gbCons);
        }
        catch ( Exception exception )
        {
            VWDebug.logException(exception);
        }
	}

	private void initAcquireEndTimeControls()
    {
        try
        {
           	// Mirrors the acquire start group with its own fields and is placed in row 2; only its
           	// calendar button listens for events.
           	m_acquireEndTimeBorder    = new VWToolbarBorder(VWSIMResource.s_acquireEndDateTime);
            JPanel clientPanel = m_acquireEndTimeBorder.getClientPanel();
            clientPanel.setLayout(new GridBagLayout());

           	new ButtonGroup();
            GridBagConstraints gbCons = new GridBagConstraints();

            //
            // Create controls
            //

            // Date label
            gbCons.gridx       = 0;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
            gbCons.insets      = new Insets(3, 0, 0, 0);
           	m_acquireEndDateLabel = new JLabel(VWSIMResource.s_date);
           	clientPanel.add(m_acquireEndDateLabel, gbCons);

            // Date text field
            gbCons.gridx       = 1;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.5;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_acquireEndDateTextField = new JTextField();
           	m_acquireEndDateTextField.setEnabled(false);
           	m_acquireEndDateTextField.setEditable(false);
            clientPanel.add(m_acquireEndDateTextField, gbCons);

            // Time label
            gbCons.gridx       = 2;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 5, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_acquireEndTimeLabel = new JLabel(VWSIMResource.s_time);
           	clientPanel.add(m_acquireEndTimeLabel, gbCons);

            // Time text field
            gbCons.gridx       = 3;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.5;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.HORIZONTAL;
           	m_acquireEndTimeTextField = new JTextField();
           	m_acquireEndTimeTextField.setEnabled(false);
           	m_acquireEndTimeTextField.setEditable(false);
            clientPanel.add(m_acquireEndTimeTextField, gbCons);

			// Calendar button
            gbCons.gridx       = 4;
            gbCons.gridy       = 0;
            gbCons.weightx     = 0.0;
            gbCons.weighty     = 0.0;
            gbCons.gridwidth   = 1;
            gbCons.gridheight  = 1;
            gbCons.insets      = new Insets(3, 3, 0, 0);
            gbCons.anchor      = GridBagConstraints.NORTHWEST;
            gbCons.fill        = GridBagConstraints.NONE;
           	m_acquireEndCalendarButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
		   	m_acquireEndCalendarButton.setEnabled(false);
           	m_acquireEndCalendarButton.addActionListener(this);
           	clientPanel.add(m_acquireEndCalendarButton, gbCons);

           	// Add acquire end time border to outer panel
            m_gbCons.gridx      = 0;
            m_gbCons.gridy      = 2;
            m_gbCons.weightx    = 1.0;
            m_gbCons.weighty    = 0.0;
            m_gbCons.gridwidth  = 1;
            m_gbCons.gridheight = 1;
            m_gbCons.insets     = new Insets(5, 0, 0, 5);
            m_gbCons.anchor     = GridBagConstraints.NORTHWEST;
            m_gbCons.fill       = GridBagConstraints.HORIZONTAL;
            add(m_acquireEndTimeBorder, m_gbCons);
        }
        catch ( Exception exception )
        {
            VWDebug.logException(exception);
        }
	}

	private void initAdjustFactorControls()
    {
        try
        {
           	m_adjustFactorBorder = new VWToolbarBorder(VWSIMResource.s_adjustFactor);
            JPanel clientPanel = m_adjustFactorBorder.getClientPanel();
            // BorderLayout lets the single numeric field fill the whole client panel.
            clientPanel.setLayout(new BorderLayout());

           	// Create adjust factor text field
           	m_adjustFactorTextField = new VWNumericTextField(6, 2, true);
           	m_adjustFactorTextField.setEnabled(false);
           	// Registering the document listener sends every edit to updateAdjustFactorTextField
           	// through changedUpdate.
           	m_adjustFactorTextField.getDocument().addDocumentListener(this);
			clientPanel.add(m_adjustFactorTextField);

            m_gbCons.gridx      = 0;
            m_gbCons.gridy      = 4;
            m_gbCons.weightx    = 1.0;
            // weighty 1.0 on this last row makes it absorb any extra vertical space, keeping the
            // groups above packed at the top.
            m_gbCons.weighty    = 1.0;
            m_gbCons.gridwidth  = 1;
            m_gbCons.gridheight = 1;
            m_gbCons.insets     = new Insets(5, 0, 0, 5);
            m_gbCons.anchor     = GridBagConstraints.NORTHWEST;
            m_gbCons.fill       = GridBagConstraints.HORIZONTAL;
            add(m_adjustFactorBorder, m_gbCons);
        }
        catch ( Exception exception )
        {
            VWDebug.logException(exception);
        }
	}

    /**
     * Copies the pattern into the controls; listeners are detached around the programmatic changes
     * so loading does not write back into the pattern or mark the property data dirty. Exceptions
     * are logged, not thrown.
     */
    private void reinitialize()
    {
        try
        {
	        if ( m_arrivalPattern != null )
	        {
	            m_arrivalPattern.getName();
	            Object startDateTime = m_arrivalPattern.getStartTime();
	            Date acquireStartDateTime = m_arrivalPattern.getAcquireStartTime();
	            Object acquireEndDateTime = m_arrivalPattern.getAcquireEndTime();
	            float adjustFactor = m_arrivalPattern.getAdjustFactor();

	            // A null start time leaves the start controls as they were.
	            if ( startDateTime != null )
	            {
	            	// A duration start time is shown as the same-as-scenario choice, with the
	            	// explicit date fields cleared and disabled.
	            	if ( startDateTime instanceof VWScenarioTimeDuration )
	            	{
	            		// The listener is removed while selecting so this cannot route through
	            		// performSameStartTimeRadioButton, which would replace the stored duration
	            		// with a zero one and set the dirty flag.
	            		m_sameStartTimeRadioButton.removeActionListener(this);
	            		m_sameStartTimeRadioButton.setSelected(true);
	            		m_sameStartTimeRadioButton.addActionListener(this);

	            		m_startDateTextField.setText("");
	            		m_startDateTextField.setEnabled(false);
	            		m_startTimeTextField.setText("");
	            		m_startTimeTextField.setEnabled(false);
	            		m_startCalendarButton.setEnabled(false);
	            	}
	            	else if ( startDateTime instanceof java.util.Date )
	            	{
	            		// A Date start time is split into date and time strings; the calendar
	            		// dialog later gets these strings back as its initial value.
	            		Date startDateTimeObj = (Date)startDateTime;

	            		String dateString = VWDateTimeFormat.getDateString(startDateTimeObj);
	            		String timeString = VWDateTimeFormat.getTimeString(startDateTimeObj);

	            		m_startDateTextField.setText(dateString);
	            		m_startTimeTextField.setText(timeString);

	            		m_startDateRadioButton.removeActionListener(this);
	            		m_startDateRadioButton.setSelected(true);
	            		m_startDateRadioButton.addActionListener(this);

	            		m_startDateTextField.setEnabled(true);
	            		m_startTimeTextField.setEnabled(true);
	            		m_startCalendarButton.setEnabled(true);
	            	}
	            }

	            // The acquire start fields get text here, but their enabled state is left to
	            // enablePropertyPanel.
	            if ( acquireStartDateTime != null )
	            {
	        		String dateString = VWDateTimeFormat.getDateString(acquireStartDateTime);
	        		String timeString = VWDateTimeFormat.getTimeString(acquireStartDateTime);

	            	m_acquireStartDateTextField.setText(dateString);
	            	m_acquireStartTimeTextField.setText(timeString);
	            }

	            if ( acquireEndDateTime != null )
	            {
	            	if ( acquireEndDateTime instanceof java.util.Date )
	            	{
	            		Date endDateTime = (Date)acquireEndDateTime;

	            		String dateString = VWDateTimeFormat.getDateString(endDateTime);
	            		String timeString = VWDateTimeFormat.getTimeString(endDateTime);

	            		m_acquireEndDateTextField.setText(dateString);
	            		m_acquireEndTimeTextField.setText(timeString);

		            	m_acquireEndDateTextField.setEnabled(true);
		            	m_acquireEndTimeTextField.setEnabled(true);
		            	m_acquireEndCalendarButton.setEnabled(true);
	            	}
	            	else if ( acquireEndDateTime instanceof VWScenarioTimeDuration )
	            	{
	            		// For a duration only the fields are cleared and disabled; the duration
	            		// value itself is not shown.
	            		VWScenarioTimeDuration duration = (VWScenarioTimeDuration)acquireEndDateTime;
	            		duration.getDuration();
	            		duration.getUnits();

	            		m_acquireEndDateTextField.setText("");
	            		m_acquireEndDateTextField.setEnabled(false);

	            		m_acquireEndTimeTextField.setEnabled(false);
	            		m_acquireEndTimeTextField.setText("");

	            		m_acquireEndCalendarButton.setEnabled(false);
	            	}

	            	// The adjust factor is refreshed only inside this branch, so a pattern without
	            	// an acquire end time leaves the previous text in place.
	            	m_adjustFactorTextField.getDocument().removeDocumentListener(this);
	            	// Float concatenation gives text such as 1.5 for 1.5f or 2.0 for 2f; with the
	            	// listener off, this does not write the same value back and set dirty.
	            	m_adjustFactorTextField.setText(adjustFactor+"");
	            	m_adjustFactorTextField.getDocument().addDocumentListener(this);
	            }
	        }
	        else
	        {
	        	// Start and acquire start time controls
	        	m_startDateTextField.setText("");
	        	m_startTimeTextField.setText("");
	        	m_acquireStartDateTextField.setText("");
	        	m_acquireStartTimeTextField.setText("");

	        	// Acquire end time controls
	        	m_acquireEndDateTextField.setText("");
	        	m_acquireEndTimeTextField.setText("");

	        	// Adjust factor controls
	        	m_adjustFactorTextField.getDocument().removeDocumentListener(this);
	        	// Clearing fires a removal event, so the listener is detached to keep
	        	// updateAdjustFactorTextField from running while there is no pattern.
	        	m_adjustFactorTextField.setText("");
	        	m_adjustFactorTextField.getDocument().addDocumentListener(this);
	        }
		}
        catch ( Exception exception )
        {
            VWDebug.logException(exception);
        }
    }

	/**
	 * Seeds the dialog with the date text, a space and the time text; with both fields empty it
	 * receives a single space. The fields and pattern change only when getCloseStatus returns 1,
	 * and any other status leaves everything as it was.
	 */
	private void performStartCalendarButtonAction()
	{
		try
        {
			String initDateString = m_startDateTextField.getText();
			String initTimeString = m_startTimeTextField.getText();

			// getParentFrame needs m_propertyData from setArrivalPattern; otherwise the click
			// throws and is only logged.
			VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
											   								  102,
											   								  initDateString + " " + initTimeString);
			calendarDlg.setVisible(true);

			if ( calendarDlg.getCloseStatus() == 1 )
			{
	    		Date date = calendarDlg.getDate();
	    		String dateString = VWDateTimeFormat.getDateString(date);
	    		String timeString = VWDateTimeFormat.getTimeString(date);

	    		m_startDateTextField.setText(dateString);
	    		m_startTimeTextField.setText(timeString);

	            // The pattern gets the chosen Date itself, while the fields show its formatted
	            // strings.
	            m_arrivalPattern.setStartTime(date);

	            m_propertyData.setDirty();
			}
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	/**
	 * Same flow as the start calendar, applied to the acquire start fields and
	 * setAcquireStartTime.
	 */
	private void performAcquireStartCalendarButtonAction()
	{
		try
        {
			String initDateString = m_acquireStartDateTextField.getText();
			String initTimeString = m_acquireStartTimeTextField.getText();

			VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
											   								  102,
											   								  initDateString + " " + initTimeString);
			calendarDlg.setVisible(true);

			if ( calendarDlg.getCloseStatus() == 1 )
			{
	    		Date date = calendarDlg.getDate();
	    		String dateString = VWDateTimeFormat.getDateString(date);
	    		String timeString = VWDateTimeFormat.getTimeString(date);

	    		m_acquireStartDateTextField.setText(dateString);
	    		m_acquireStartTimeTextField.setText(timeString);

	            m_arrivalPattern.setAcquireStartTime(date);
	            m_propertyData.setDirty();
			}
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	/**
	 * Same flow for the acquire end time; a chosen date here replaces any duration stored as the
	 * acquire end time.
	 */
	private void performAcquireEndCalendarButtonAction()
	{
		try
        {
			String initDateString = m_acquireEndDateTextField.getText();
			String initTimeString = m_acquireEndTimeTextField.getText();

			VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
											   								  102,
											   								  initDateString + " " + initTimeString);
			calendarDlg.setVisible(true);

			if ( calendarDlg.getCloseStatus() == 1 )
			{
	    		Date date = calendarDlg.getDate();
	    		String dateString = VWDateTimeFormat.getDateString(date);
	    		String timeString = VWDateTimeFormat.getTimeString(date);

	    		m_acquireEndDateTextField.setText(dateString);
	    		m_acquireEndTimeTextField.setText(timeString);

	            m_arrivalPattern.setAcquireEndTime(date);
	            m_propertyData.setDirty();
			}
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	private void updateAcquireEndDurationTextField()
	{
	}

	/**
	 * Clears and disables the explicit start fields, then stores a zero duration as the start
	 * time, which reinitialize later shows as this choice. Without a pattern only the controls
	 * change.
	 */
	private void performSameStartTimeRadioButton()
	{
		try
        {
        	m_startDateTextField.setText("");
    		m_startDateTextField.setEnabled(false);

    		m_startTimeTextField.setText("");
    		m_startTimeTextField.setEnabled(false);

    		m_startCalendarButton.setEnabled(false);

    		if ( m_arrivalPattern != null )
    		{
				// The string "0" and units 1 are passed as they stand; reinitialize only checks
				// that the value is a VWScenarioTimeDuration.
				VWScenarioTimeDuration startDuration = new VWScenarioTimeDuration("0", 1);
				m_arrivalPattern.setStartTime(startDuration);
				m_propertyData.setDirty();
    		}
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	private void performStartDateRadioButton()
	{
		// Assumes the scenario definition's start time is a Date: any other type throws
		// ClassCastException, and a null pattern throws at setStartTime. Either is logged after
		// the controls have already been enabled.
		try
        {
    		m_startTimeTextField.setEnabled(true);
    		m_startDateTextField.setEnabled(true);
    		m_startCalendarButton.setEnabled(true);

        	// Set the date/time for the arrival pattern start time equal to the
        	// scenario definition start date. We do this so the start time
        	// dialog is already initialized to a valid date and time.

    		Date startDateTime = (Date) m_propertyData.getScenarioDefinition().getStartTime();
    		m_arrivalPattern.setStartTime(startDateTime);
    		m_propertyData.setDirty();

    		String dateString = VWDateTimeFormat.getDateString(startDateTime);
    		String timeString = VWDateTimeFormat.getTimeString(startDateTime);

    		m_startDateTextField.setText(dateString);
    		m_startTimeTextField.setText(timeString);
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	/**
	 * Enables the acquire end date controls, stores a Date as the acquire end time and shows it;
	 * the stored value and the displayed text come from the same Date, so they agree.
	 */
	private void performAcquireEndDateTimeRadioButton()
	{
		try
        {
			m_acquireEndTimeTextField.setEnabled(true);
			m_acquireEndDateTextField.setEnabled(true);
			m_acquireEndCalendarButton.setEnabled(true);

			// Update the arrival pattern with an acquire end time of now

			Date endDateTime = new Date();
			// Uses the current clock time, not the scenario start, as the initial acquire end.
			m_arrivalPattern.setAcquireEndTime(endDateTime);
			m_propertyData.setDirty();

			String dateString = VWDateTimeFormat.getDateString(endDateTime);
			String timeString = VWDateTimeFormat.getTimeString(endDateTime);

			m_acquireEndDateTextField.setText(dateString);
			m_acquireEndTimeTextField.setText(timeString);
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	/**
	 * Opposite of the date choice: clears and disables the acquire end fields and stores a zero
	 * duration, which reinitialize treats as a duration end time.
	 */
	private void performAcquireEndDurationRadioButton()
	{
		try
        {
			// Clear out end time date/time text fields

			m_acquireEndTimeTextField.setText("");
			m_acquireEndTimeTextField.setEnabled(false);

			m_acquireEndDateTextField.setText("");
			m_acquireEndDateTextField.setEnabled(false);

			m_acquireEndCalendarButton.setEnabled(false);

			VWScenarioTimeDuration duration = new VWScenarioTimeDuration("0", 1);
			m_arrivalPattern.setAcquireEndTime(duration);

	        m_propertyData.setDirty();
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}

	private void performAcquireEndDurationComboBox()
	{
	}

	/**
	 * Parses the field text on every change and writes it to the pattern. Text that Float cannot
	 * parse, such as an empty field after deleting the last digit, becomes 0.0, so clearing the
	 * field stores zero, while "1.25" is stored as 1.25. A null pattern throws inside the outer
	 * try and is only logged.
	 */
	private void updateAdjustFactorTextField()
	{
		try
        {
        	Float adjustFactor;
			try
			{
				String adjustFactorStr = m_adjustFactorTextField.getText();
				adjustFactor = new Float(adjustFactorStr);
			}
			catch (Exception e)
			{
				// Unparsable input falls back to zero
				adjustFactor = new Float(0.0f);
			}

	        m_arrivalPattern.setAdjustFactor(adjustFactor);
	        // setDirty runs only after setAdjustFactor succeeds, so a failed write leaves the
	        // dirty flag untouched.
	        m_propertyData.setDirty();
        }
        catch (Exception e)
        {
	        VWDebug.logException(e);
        }
	}
}
