/*
 * Lets the user choose whether a shift runs once, daily or weekly, and shows the matching editor
 * card below three radio buttons. Schedule types 1, 2 and 3 match the once, daily and weekly
 * cards. init must run before setShiftDefinition, and each setShiftDefinition call syncs the
 * buttons and card to the shift's stored type, or disables everything for null. A radio click
 * changes the type and converts the start time between a full date-time in milliseconds (once) and
 * a seconds value (daily and weekly). It then marks the data dirty and shows the matching card.
 */
package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.uicontrols.calendar.VWDateTimeFormat;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class VWSIMStartDateTimePanel extends JPanel implements ActionListener {
	private JPanel m_choicesPanel = null;
	private JRadioButton m_onceRadioButton = null;
	private JRadioButton m_dailyRadioButton = null;
	private JRadioButton m_weeklyRadioButton = null;

	private CardLayout m_layout = null;
	private JPanel m_propertiesPanel = null;
	private VWSIMOncePropertiesPanel m_oncePropertiesPanel = null;
	private VWSIMDailyPropertiesPanel m_dailyPropertiesPanel = null;
	private VWSIMWeeklyPropertiesPanel m_weeklyPropertiesPanel = null;

	private VWSIMPropertyData m_propertyData = null;
	/**
	 * The shift being edited. It is null until setShiftDefinition is called, and null disables the
	 * panel.
	 */
	private VWScenarioShiftDefinition m_shiftDef = null;

	public VWSIMStartDateTimePanel() {
		super();
	}

	public void init(VWSIMPropertyData propertyData) {
		m_propertyData = propertyData;

		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.setLayout(new BorderLayout());

		initChoicesControls();
		initPropertiesControls();
	}

	public void setShiftDefinition(VWScenarioShiftDefinition shiftDef) {
		m_shiftDef = shiftDef;

		reinitialize();
	}

	/**
	 * Passes the state on to the buttons and all three cards, because disabling a Swing container
	 * does not disable its children.
	 */
	public void setEnabled(boolean bEnable) {
		m_onceRadioButton.setEnabled(bEnable);
		m_dailyRadioButton.setEnabled(bEnable);
		m_weeklyRadioButton.setEnabled(bEnable);

		m_oncePropertiesPanel.setEnabled(bEnable);
		m_dailyPropertiesPanel.setEnabled(bEnable);
		m_weeklyPropertiesPanel.setEnabled(bEnable);

		super.setEnabled(bEnable);
	}

	public void releaseReferences() {
		m_onceRadioButton = null;
		m_dailyRadioButton = null;
		m_weeklyRadioButton = null;

		m_oncePropertiesPanel = null;
		m_dailyPropertiesPanel = null;
		m_weeklyPropertiesPanel = null;
	}

	public void actionPerformed(ActionEvent event) {
		Object src = event.getSource();

		if (src == m_onceRadioButton) {
			performOnceRadioButtonAction();
		}
		else if (src == m_dailyRadioButton) {
			performDailyRadioButtonAction();
		}
		else if (src == m_weeklyRadioButton) {
			performWeeklyRadioButtonAction();
		}
	}

	// ///////////////////////////////////////////////////////////////////
	// //
	// P R I V A T E M E T H O D S //
	// //
	// ///////////////////////////////////////////////////////////////////

	private void initChoicesControls() {
		m_choicesPanel = new JPanel();
		m_choicesPanel.setLayout(new GridBagLayout());

		GridBagConstraints gbCons = new GridBagConstraints();

		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.fill = GridBagConstraints.NONE;
		gbCons.weightx = 0.0;
		gbCons.weighty = 0.0;
		// The EAST anchor and zero weights keep each button at its preferred size.
		gbCons.anchor = GridBagConstraints.EAST;
		gbCons.gridwidth = 1;
		gbCons.gridheight = 1;
		gbCons.insets = new Insets(5, 15, 5, 5);

		m_onceRadioButton = new JRadioButton(VWSIMResource.s_once);
		m_onceRadioButton.setSelected(true);
		m_onceRadioButton.addActionListener(this);
		m_choicesPanel.add(m_onceRadioButton, gbCons);

		m_dailyRadioButton = new JRadioButton(VWSIMResource.s_daily);
		m_dailyRadioButton.setSelected(false);
		m_dailyRadioButton.addActionListener(this);
		gbCons.gridx++;
		m_choicesPanel.add(m_dailyRadioButton, gbCons);

		m_weeklyRadioButton = new JRadioButton(VWSIMResource.s_weekly);
		m_weeklyRadioButton.setSelected(false);
		m_weeklyRadioButton.addActionListener(this);
		gbCons.gridx++;
		m_choicesPanel.add(m_weeklyRadioButton, gbCons);

		ButtonGroup group = new ButtonGroup();
		group.add(m_onceRadioButton);
		group.add(m_dailyRadioButton);
		group.add(m_weeklyRadioButton);

		// The trailing empty label takes all the extra width because of its weightx of 1.0, so the
		// buttons stay packed at the left.
		gbCons.gridx++;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.weightx = 1.0;
		m_choicesPanel.add(new JLabel(), gbCons);

		this.add(m_choicesPanel, BorderLayout.NORTH);
	}

	private void initPropertiesControls() {
		m_layout = new CardLayout();
		m_propertiesPanel = new JPanel(m_layout);

		m_oncePropertiesPanel = new VWSIMOncePropertiesPanel();
		m_oncePropertiesPanel.init(m_propertyData);
		// Each card is keyed by its resource panel name, and show() uses that key to switch cards.
		m_propertiesPanel.add(VWSIMResource.s_oncePanel, m_oncePropertiesPanel);

		m_dailyPropertiesPanel = new VWSIMDailyPropertiesPanel();
		m_dailyPropertiesPanel.init(m_propertyData);
		m_propertiesPanel.add(VWSIMResource.s_dailyPanel, m_dailyPropertiesPanel);

		m_weeklyPropertiesPanel = new VWSIMWeeklyPropertiesPanel();
		m_weeklyPropertiesPanel.init(m_propertyData);
		m_propertiesPanel.add(VWSIMResource.s_weeklyPanel, m_weeklyPropertiesPanel);

		this.add(m_propertiesPanel, BorderLayout.CENTER);

		// This matches the once button, which is selected by default.
		m_layout.show(m_propertiesPanel, VWSIMResource.s_oncePanel);
	}

	private void performOnceRadioButtonAction() {
		try {
			// The previous type decides whether the start value needs converting, so it is read
			// before it is overwritten.
			int nType = m_shiftDef.getScheduleType();

			m_shiftDef.setScheduleType(1);

			// Coming from daily or weekly, the stored value is treated as seconds. It is turned
			// into a time string, put after today's date, and parsed back into a Date whose
			// milliseconds become the new start.
			if (nType != 1) {
				try {
					long timeValue = m_shiftDef.getStartTime();

					Date now = new Date();
					String date = VWDateTimeFormat.getDateString(now);

					String time = VWDateTimeFormat.convertSecondsToTimeString(timeValue);

					String dateTime = new StringBuffer().append(date).append(" ").append(time).toString();

					Date newDateTimeObj = VWDateTimeFormat.getDateObject(dateTime);

					m_shiftDef.setStartTime(newDateTimeObj.getTime());
				}
				catch (Exception ex) {
					VWDebug.logException(ex);
				}
			}

			m_propertyData.setDirty();

			m_oncePropertiesPanel.setShiftDefinition(m_shiftDef);

			m_layout.show(m_propertiesPanel, VWSIMResource.s_oncePanel);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void performDailyRadioButtonAction() {
		try {
			int nType = m_shiftDef.getScheduleType();

			m_shiftDef.setScheduleType(2);

			// Only a once schedule holds a full date-time. Its time of day is formatted and
			// converted to seconds. Switching between daily and weekly keeps the seconds value
			// unchanged.
			if (nType == 1) {
				long dateValue = m_shiftDef.getStartTime();

				String time = VWDateTimeFormat.getTimeString(new Date(dateValue));
				long timeValue = VWDateTimeFormat.convertTimeStringToSeconds(time);

				m_shiftDef.setStartTime(timeValue);
			}

			m_propertyData.setDirty();

			m_dailyPropertiesPanel.setShiftDefinition(m_shiftDef);

			m_layout.show(m_propertiesPanel, VWSIMResource.s_dailyPanel);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void performWeeklyRadioButtonAction() {
		try {
			int nType = m_shiftDef.getScheduleType();

			m_shiftDef.setScheduleType(3);

			if (nType == 1) {
				long dateValue = m_shiftDef.getStartTime();

				String time = VWDateTimeFormat.getTimeString(new Date(dateValue));
				long timeValue = VWDateTimeFormat.convertTimeStringToSeconds(time);

				m_shiftDef.setStartTime(timeValue);

				// The active days are set to 31 only when leaving a once schedule. A daily
				// schedule switched to weekly keeps its existing active days.
				m_shiftDef.setActiveDays(31);
			}

			m_propertyData.setDirty();

			m_weeklyPropertiesPanel.setShiftDefinition(m_shiftDef);

			m_layout.show(m_propertiesPanel, VWSIMResource.s_weeklyPanel);
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * A type other than 1, 2 or 3 leaves the card and buttons as they were.
	 */
	private void reinitialize() {
		if (m_shiftDef == null) {
			setEnabled(false);
		}
		else {
			setEnabled(true);

			switch (m_shiftDef.getScheduleType()) {
			case 1:
				m_layout.show(m_propertiesPanel, VWSIMResource.s_oncePanel);
				// The listener is detached around setSelected so that this selection cannot reach
				// actionPerformed, whose handlers would convert the start time and mark the data
				// dirty.
				m_onceRadioButton.removeActionListener(this);
				m_onceRadioButton.setSelected(true);
				m_onceRadioButton.addActionListener(this);
				m_oncePropertiesPanel.setShiftDefinition(m_shiftDef);
				break;

			case 2:
				m_layout.show(m_propertiesPanel, VWSIMResource.s_dailyPanel);
				m_dailyRadioButton.removeActionListener(this);
				m_dailyRadioButton.setSelected(true);
				m_dailyRadioButton.addActionListener(this);
				m_dailyPropertiesPanel.setShiftDefinition(m_shiftDef);
				break;

			case 3:
				m_layout.show(m_propertiesPanel, VWSIMResource.s_weeklyPanel);
				m_weeklyRadioButton.removeActionListener(this);
				m_weeklyRadioButton.setSelected(true);
				m_weeklyRadioButton.addActionListener(this);
				m_weeklyPropertiesPanel.setShiftDefinition(m_shiftDef);
				break;
			}
		}
	}
}
