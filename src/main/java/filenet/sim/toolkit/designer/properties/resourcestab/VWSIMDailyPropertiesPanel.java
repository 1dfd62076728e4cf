/*
 * Edits the daily recurrence of a scenario shift definition: a start time, a duration with a unit,
 * and start-from, repeat-every and end-after numbers. init builds the controls into two stacked
 * panels. setShiftDefinition then loads the definition's values into them through reinitialize.
 * From then on each document or action event writes the changed value straight back into that same
 * shift definition and marks the shared property data dirty. init must run before
 * setShiftDefinition, setEnabled or any event, since all of them reach the controls created there.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.api.VWScenarioTimeDuration;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.images.VWSIMImageLoader;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Listens to its own controls: as ActionListener for the calendar button and the unit combo box,
 * and as DocumentListener for the text fields, with insertUpdate and removeUpdate both routed to
 * changedUpdate.
 */
class VWSIMDailyPropertiesPanel extends JPanel implements ActionListener, DocumentListener
{
	/**
	 * Set to read-only in initDateTimeControls, so its text changes only through the calendar
	 * dialog or reinitialize, and each change is parsed back into seconds for the start time.
	 */
	protected JTextField m_timeTextField;
	protected JButton m_timeButton;
	
	protected VWNumericTextField m_durationTextField;
	protected JComboBox m_durationComboBox;
	
	protected VWNumericTextField m_startFromTextField;
	
	protected VWNumericTextField m_repeatTextField;
	protected VWNumericTextField m_endAfterTextField;
	
	/**
	 * Shared editor state: marked dirty after every accepted edit, and it supplies the parent
	 * frame for the calendar dialog.
	 */
	protected VWSIMPropertyData m_propertyData;
	/**
	 * The definition being edited; it is null until setShiftDefinition gets a non-null value, and
	 * the update methods write into it directly.
	 */
	protected VWScenarioShiftDefinition m_shiftDef;
	
	/**
	 * Creates no controls; init must be called before the panel is shown, enabled or loaded.
	 */
	public VWSIMDailyPropertiesPanel()
	{
		m_timeTextField = null;
		m_timeButton = null;
		
		m_durationTextField = null;
		m_durationComboBox = null;
		
		m_startFromTextField = null;
		
		m_repeatTextField = null;
		m_endAfterTextField = null;
		
		m_propertyData = null;
		m_shiftDef = null;
	}
	
	public void init(VWSIMPropertyData propertyData)
	{
		try
		{
			m_propertyData = propertyData;
			
			this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			this.setLayout(new GridBagLayout());
			
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = gbCons.REMAINDER;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(0, 5, 5, 5);
			
			// A builder that fails logs the exception and returns null, and that panel is then
			// simply left out.
			JPanel childPanel = getMainControlPanel();
			
			if (childPanel != null)
			{
				this.add(childPanel, gbCons);
			}
			
			// Moves down one row so the advanced panel sits below the main one.
			gbCons.gridy++;
			
			childPanel = getAdvancedControlPanel();
			
			if (childPanel != null)
			{
				this.add(childPanel, gbCons);	
			}
			
			// An empty label in a last row takes all extra vertical space (weighty 1), which keeps
			// both panels pinned to the top.
			gbCons.gridy++;
			gbCons.fill = gbCons.BOTH;
		    gbCons.weighty = 1.0;
		    gbCons.anchor = gbCons.NORTHWEST;
		    this.add(new JLabel(), gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void setShiftDefinition(VWScenarioShiftDefinition shiftDef)
	{
		// A null definition is ignored, so the panel keeps showing and editing the previous one.
		if (shiftDef != null)
		{
			m_shiftDef = shiftDef;
			
			reinitialize();
		}
	}
	
	/**
	 * Requires init to have run and releaseReferences not to have run since; otherwise the control
	 * fields are null and this throws.
	 */
	public void setEnabled(boolean bEnable)
	{
		super.setEnabled(bEnable);
		
		m_timeTextField.setEnabled(bEnable);
		m_timeButton.setEnabled(bEnable);
		
		m_durationTextField.setEnabled(bEnable);
		m_durationComboBox.setEnabled(bEnable);
		
		m_startFromTextField.setEnabled(bEnable);
		
		m_repeatTextField.setEnabled(bEnable);
		m_endAfterTextField.setEnabled(bEnable);
	}
	
	/**
	 * Only the controls are dropped; m_propertyData and m_shiftDef stay set. After this,
	 * setEnabled throws and no more events may arrive.
	 */
	public void releaseReferences()
	{
		m_timeTextField = null;
		m_timeButton = null;
		
		m_durationTextField = null;
		m_durationComboBox = null;
		
		m_startFromTextField = null;
		
		m_repeatTextField = null;
		m_endAfterTextField = null;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		Object src = event.getSource();
		
		if (src == m_timeButton)
		{
			performTimeButtonAction();
		}
		else if (src  == m_durationComboBox)
		{
			performDurationComboBoxAction();
		}
	}
	
	/**
	 * Dispatches by comparing the firing document with each field's document. JTextField.setText
	 * replaces text as a removal followed by an insertion, so one setText can call this twice, the
	 * first time with empty text. The time handler skips empty text, and the start, repeat and
	 * end-after handlers drop it through NumberFormatException.
	 */
	public void changedUpdate(DocumentEvent event)
	{
		Object doc = event.getDocument();
		
		if (doc == m_timeTextField.getDocument())
		{
			updateTimeTextField();
		}
		else if (doc == m_durationTextField.getDocument())
		{
			updateDurationTextField();
		}
		else if (doc == m_startFromTextField.getDocument())
		{
			updateStartFromTextField();
		}
		else if (doc == m_repeatTextField.getDocument())
		{
			updateRepeatTextField();
		}
		else if (doc == m_endAfterTextField.getDocument())
		{
			updateEndAfterTextField();
		}
	}
	
	public void insertUpdate(DocumentEvent event)
	{
		changedUpdate(event);
	}
	
	public void removeUpdate(DocumentEvent event)
	{
		changedUpdate(event);
	}
	
	protected JPanel getMainControlPanel()
	{
		try
		{
			JPanel mainPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = gbCons.REMAINDER;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			// Both helpers advance gridy before placing their row, so row 0 stays empty and the
			// time and duration rows land in rows 1 and 2; calling them in the other order swaps
			// the rows.
			initDateTimeControls(mainPanel, gbCons);
			
			initDurationControls(mainPanel, gbCons);
			
			return mainPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			
			return null;
		}
	}
	
	protected void initDateTimeControls(JPanel childPanel, GridBagConstraints gbCons)
	{
		try
		{
			// Each row has three columns: a fixed-width label, a field taking 0.3 of the spare
			// width, and a trailing component taking 0.7.
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			JLabel timeLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_time));
			childPanel.add(timeLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 0.3;
			gbCons.anchor = gbCons.WEST;
			
			m_timeTextField = new JTextField();
			m_timeTextField.getDocument().addDocumentListener(this);
			// Not editable, so the only user path to a new time is the calendar button.
			m_timeTextField.setEditable(false);
			childPanel.add(m_timeTextField, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.7;
			
			m_timeButton = VWSIMImageLoader.createIconButton("calendar.gif", VWSIMResource.s_calendar);
			m_timeButton.addActionListener(this);
			childPanel.add(m_timeButton, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void initDurationControls(JPanel childPanel, GridBagConstraints gbCons)
	{
		try
		{
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			JLabel durationLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_duration));
			childPanel.add(durationLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 0.3;
			gbCons.anchor = gbCons.WEST;
			
			m_durationTextField = new VWNumericTextField(6, 0, false);
			m_durationTextField.getDocument().addDocumentListener(this);
			childPanel.add(m_durationTextField, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.7;
			
			// The item order matches codes 1 to 6 in performDurationComboBoxAction and
			// reinitialize. The listener is added only after the items, so filling the list cannot
			// call actionPerformed.
			m_durationComboBox = new JComboBox();
			m_durationComboBox.addItem(VWSIMResource.s_seconds);
			m_durationComboBox.addItem(VWSIMResource.s_minutes);
			m_durationComboBox.addItem(VWSIMResource.s_hours);
			m_durationComboBox.addItem(VWSIMResource.s_days);
			m_durationComboBox.addItem(VWSIMResource.s_weeks);
			m_durationComboBox.addItem(VWSIMResource.s_months);
			m_durationComboBox.addActionListener(this);
			
			childPanel.add(m_durationComboBox, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected JPanel getAdvancedControlPanel()
	{
		try
		{
			// The method returns the titled border wrapper itself, while the rows go into its
			// client panel.
			VWToolbarBorder advancedToolbarBorder = new VWToolbarBorder(VWSIMResource.s_advancedSettings);
			JPanel advancedPanel = advancedToolbarBorder.getClientPanel();
			advancedPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints gbCons = new GridBagConstraints();
			
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = gbCons.REMAINDER;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			// The three helpers fill rows 1 to 3 of the client panel in call order; the string
			// passed in becomes the caption to the right of the field.
			initStartFromControls(advancedPanel, gbCons, VWSIMResource.s_daysAfterSimulationStarts);
			
			initRepeatEveryControls(advancedPanel, gbCons, VWSIMResource.s_days);
			
			initEndAfterControls(advancedPanel, gbCons);
			
			return advancedToolbarBorder;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			
			return null;
		}
	}
	
	protected void initStartFromControls(JPanel childPanel, GridBagConstraints gbCons, String label2Text)
	{
		try
		{
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			JLabel startFromLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_startFrom));
			childPanel.add(startFromLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 0.3;
			gbCons.anchor = gbCons.WEST;
			
			m_startFromTextField = new VWNumericTextField(6, 0, false);
			m_startFromTextField.getDocument().addDocumentListener(this);
			childPanel.add(m_startFromTextField, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.7;
			gbCons.anchor = gbCons.WEST;
			
			// label2Text is the caller's unit caption, so the same row builder serves any unit.
			JLabel startFromLabel2 = new JLabel(label2Text);
			childPanel.add(startFromLabel2, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void initRepeatEveryControls(JPanel childPanel, GridBagConstraints gbCons, String label2Text)
	{
		try
		{
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			JLabel repeatLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_repeatEvery));
			childPanel.add(repeatLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 0.3;
			gbCons.anchor = gbCons.WEST;
			
			m_repeatTextField = new VWNumericTextField(6, 0, false);
			m_repeatTextField.getDocument().addDocumentListener(this);
			childPanel.add(m_repeatTextField, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.7;
			gbCons.anchor = gbCons.WEST;
			
			JLabel repeatLabel2 = new JLabel(label2Text);
			childPanel.add(repeatLabel2, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void initEndAfterControls(JPanel childPanel, GridBagConstraints gbCons)
	{
		try
		{
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.anchor = gbCons.WEST;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.insets = new Insets(5, 5, 5, 5);
			
			JLabel endAfterLabel = new JLabel(VWResource.s_colon.toString(VWSIMResource.s_endAfter));
			childPanel.add(endAfterLabel, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.HORIZONTAL;
			gbCons.weightx = 0.3;
			gbCons.anchor = gbCons.WEST;
			
			// No document listener is attached here, unlike the other numeric fields. reinitialize
			// attaches it, so edits to this field reach the definition only after a shift
			// definition has been loaded.
			m_endAfterTextField = new VWNumericTextField(6, 0, false);
			childPanel.add(m_endAfterTextField, gbCons);
			
			gbCons.gridx++;
			gbCons.fill = gbCons.NONE;
			gbCons.weightx = 0.7;
			gbCons.anchor = gbCons.WEST;
			
			JLabel endAfterLabel2 = new JLabel(VWSIMResource.s_optionalIterations);
			childPanel.add(endAfterLabel2, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void updateTimeTextField()
	{
		try
		{
			String timeString = m_timeTextField.getText();
			
			// Skipping empty text covers the transient empty text during setText, so the start
			// time is never set from an empty string.
			if (timeString != null && timeString.length() > 0)
			{
				m_shiftDef.setStartTime(VWDateTimeFormat.convertTimeStringToSeconds(timeString));
				
				m_propertyData.setDirty();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Opens the calendar dialog, and on close status 1 copies the chosen time into the text field.
	 * That setText fires the document listener, and the listener is what stores the start time and
	 * marks the data dirty.
	 */
	protected void performTimeButtonAction()
	{
		// The date part is formatted from the stored start time value and the time part is the
		// field's current text; the two are joined by a space to seed the dialog.
		Date initDateTime = new Date(m_shiftDef.getStartTime());
		String initDate = VWDateTimeFormat.getDateString(initDateTime);
		String initTime = m_timeTextField.getText();
		
		VWCalendarControlDialog calendarDlg = new VWCalendarControlDialog(m_propertyData.getParentFrame(),
			101, (new StringBuffer().append(initDate).append(" ").append(initTime)).toString());
		calendarDlg.setVisible(true);
		
		// The close status is read as soon as setVisible returns.
		int status = calendarDlg.getCloseStatus();
		
		// Any other status leaves both the field and the definition unchanged.
		if (status == 1)
		{
			Date date = calendarDlg.getDate();
			String timeString = VWDateTimeFormat.getTimeString(date);
			m_timeTextField.setText(timeString);
		}
	}
	
	protected void updateDurationTextField()
	{
		try
		{
			// The raw text is passed on unparsed, including empty text; the duration object
			// decides how to read it.
			String durationString = m_durationTextField.getText();
			m_shiftDef.getDuration().setDuration(durationString);
			
			m_propertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void performDurationComboBoxAction()
	{
		try
		{
			// unit codes: 1 seconds, 2 minutes, 3 hours, 4 days, 5 weeks, 6 months
			int durationUnit = 1;
			// A selection that matches none of the six labels keeps the default code 1.
			String durationUnitString = (String)m_durationComboBox.getSelectedItem();
			
			if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_seconds) == 0)
			{
				durationUnit = 1;
			}
			else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_minutes) == 0)
			{
				durationUnit = 2;
			}
			else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_hours) == 0)
			{
				durationUnit = 3;
			}
			else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_days) == 0)
			{
				durationUnit = 4;
			}
			else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_weeks) == 0)
			{
				durationUnit = 5;
			}
			else if (VWStringUtils.compare(durationUnitString, VWSIMResource.s_months) == 0)
			{
				durationUnit = 6;
			}
			
			// Only the units change; the duration amount typed in the text field is kept as it
			// was.
			m_shiftDef.getDuration().setUnits(durationUnit);
			
			m_propertyData.setDirty();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void updateStartFromTextField()
	{
		try
		{
			String startFrom = m_startFromTextField.getText();
			// Text that is not an integer, such as the empty text left after clearing the field,
			// throws NumberFormatException, which is ignored. The start interval keeps its last
			// value and the data is not marked dirty. Text "12" stores 12.
			Integer start = new Integer(startFrom);
			m_shiftDef.setStartInterval(start.intValue());
			
			m_propertyData.setDirty();
		}
		catch (NumberFormatException ex)
		{
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void updateEndAfterTextField()
	{
		try
		{
			String occurence = m_endAfterTextField.getText();
			// Clearing this field never clears the stored count; the parse fails and the last
			// valid number stays in the definition.
			Integer occurenceInt = new Integer(occurence);

			if (occurenceInt != null)
			{
				m_shiftDef.setOccurrencesInterval(occurenceInt.intValue());
				m_propertyData.setDirty();
			}
		}
		catch (NumberFormatException ex)
		{
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	protected void updateRepeatTextField()
	{
		try
		{
			String repeatString = m_repeatTextField.getText();
			// Parsing follows the same rule as start-from: "7" stores 7, while empty or
			// non-integer text changes nothing.
			Integer repeat = new Integer(repeatString);
			
			if (repeat != null)
			{
				int repeatValue = repeat.intValue();
				m_shiftDef.setEveryInterval(repeatValue);
				
				m_propertyData.setDirty();
			}
		}
		catch (NumberFormatException ex)
		{
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Copies every value of m_shiftDef into the controls. Each control's listener is removed
	 * before its value is set and added back afterwards, so loading does not run the update
	 * methods, write values back or mark the data dirty. Requires init and a non-null m_shiftDef.
	 * A failure is logged and leaves the later fields unfilled.
	 */
	protected void reinitialize()
	{
		try
		{
			m_timeTextField.getDocument().removeDocumentListener(this);
			// The stored start time is in seconds and is shown as formatted time text.
			m_timeTextField.setText(VWDateTimeFormat.convertSecondsToTimeString(m_shiftDef.getStartTime()));
			m_timeTextField.getDocument().addDocumentListener(this);
			
			VWScenarioTimeDuration duration = m_shiftDef.getDuration();
			// Detached so that setSelectedItem does not run performDurationComboBoxAction and
			// re-store the same units.
			m_durationComboBox.removeActionListener(this);
			
			// A unit code with no matching case leaves the combo box selection as it was.
			switch (duration.getUnits())
			{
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
			}
			
			m_durationComboBox.addActionListener(this);
			
			m_durationTextField.getDocument().removeDocumentListener(this);
			// The duration amount is set after the units, while its document listener is detached.
			m_durationTextField.setText(duration.getDuration());
			m_durationTextField.getDocument().addDocumentListener(this);
			
			m_startFromTextField.getDocument().removeDocumentListener(this);
			// Appending to a StringBuffer turns the int into decimal text; for example, 3 becomes
			// "3".
			m_startFromTextField.setText((new StringBuffer().append(m_shiftDef.getStartInterval()).append("")).toString());
			m_startFromTextField.getDocument().addDocumentListener(this);
			
			m_repeatTextField.getDocument().removeDocumentListener(this);
			m_repeatTextField.setText((new StringBuffer().append("").append(m_shiftDef.getEveryInterval())).toString());
			m_repeatTextField.getDocument().addDocumentListener(this);
			
			m_endAfterTextField.getDocument().removeDocumentListener(this);
			Integer occurrence = null;
			
			try
			{
				// A NumberFormatException here is swallowed and leaves occurrence null, which is
				// then shown as empty text, the same as a stored null.
				occurrence = m_shiftDef.getOccurrencesInterval();
			}
			catch (NumberFormatException ex)
			{
			}
			
			String occurrenceString = "";

			if (occurrence != null)
			{
				occurrenceString = occurrence.toString();	
			}
			
			// The listener is still detached here, so the empty text does not reach
			// updateEndAfterTextField.
			m_endAfterTextField.setText(occurrenceString);
			m_endAfterTextField.getDocument().addDocumentListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
