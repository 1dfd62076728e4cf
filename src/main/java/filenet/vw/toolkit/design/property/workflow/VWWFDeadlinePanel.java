package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWTime;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskField;
import filenet.vw.toolkit.utils.uicontrols.textfield.VWMaskMacros;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class VWWFDeadlinePanel extends JPanel implements ActionListener, DocumentListener,
		IVWMapChangedListener
{
	private VWMaskMacros m_macros = null;
	private VWMaskField m_deadlineTextField = null;
	private JComboBox m_deadlineUnitCBox = null;
	private VWMaskField m_reminderTextField = null;
	private JComboBox m_reminderUnitCBox = null;
	private GridBagConstraints m_gridBag = null;
	private VWWorkflowDefinition m_workflowDefinition = null;
	private VWAuthPropertyData m_authPropertyData = null;

	public VWWFDeadlinePanel()
	{
	}

	// the following method is used to initialize the controls
	public void init(VWAuthPropertyData authPropertyData)
	{
		try {
			m_authPropertyData = authPropertyData;

			m_macros = new VWMaskMacros();
			// '#' in the masks below takes digits only, so the fields hold up to five digits (at
			// most 99999).
			m_macros.addMacro('#', "[0-9]");	

			setLayout(new GridBagLayout());

			m_gridBag = new GridBagConstraints();

			m_gridBag.insets = new Insets(2, 2, 2, 2);

			// initialize deadline controls
			initDeadlineControls();

			// initialize reminder controls
			initReminderControls();

			// set the workflow definition of selected workflow
			setWorkflow();
			
			// register the listener for the authoring map change event
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_deadlineUnitCBox) {
			updateDeadlineDefinition();

		} else if (event.getSource() == m_reminderUnitCBox) {
			updateReminderDefinition();
		}
	}

	public void changedUpdate(DocumentEvent event)
	{
	}

	public void insertUpdate(DocumentEvent event)
	{
			if (event.getDocument() == m_deadlineTextField.getDocument()) {
				updateDeadlineDefinition();

			} else if (event.getDocument() == m_reminderTextField
					.getDocument()) {
				updateReminderDefinition();
			}
	}

	public void removeUpdate(DocumentEvent event)
	{
			if (event.getDocument() == m_deadlineTextField.getDocument()) {
				updateDeadlineDefinition();

			} else if (event.getDocument() == m_reminderTextField
					.getDocument()) {
				updateReminderDefinition();
			}
	}
	
	public void mapChanged(VWMapChangedEvent event)
	{
        switch (event.getID())
        {
        // Only NEW_WORKFLOW_DEFINITION reloads the values; every other map change leaves the controls as they
        // are.
        case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION: // map updated with a new workflow definition
        	setWorkflow();
            break;

        default:	// we don't handle others.
		}
	}

	// the following method is used to initializes the deadline controls
	private void initDeadlineControls()
	{
		try {
			m_gridBag.anchor = GridBagConstraints.WEST;
			m_gridBag.fill = GridBagConstraints.HORIZONTAL;
			m_gridBag.gridx = 0;
			m_gridBag.gridy = 0;
			m_gridBag.weightx = 0.1;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			add(new JLabel(VWResource.s_deadlineWithin), m_gridBag);

			m_gridBag.anchor = GridBagConstraints.WEST;
			m_gridBag.fill = GridBagConstraints.HORIZONTAL;
			m_gridBag.gridx = 1;
			m_gridBag.gridy = 0;
			m_gridBag.weightx = 0.6;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			m_deadlineTextField = new VWMaskField("#####", m_macros, ' ');
			// setText here runs before the document listener is added, so the initial "0" isn't
			// written to any definition.
			m_deadlineTextField.setText("0");
			add(m_deadlineTextField, m_gridBag);
			m_deadlineTextField.getDocument().addDocumentListener(this);

			m_gridBag.anchor = GridBagConstraints.WEST;
			m_gridBag.fill = GridBagConstraints.HORIZONTAL;
			m_gridBag.gridx = 2;
			m_gridBag.gridy = 0;
			m_gridBag.weightx = 0.3;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			m_deadlineUnitCBox = new JComboBox();

			m_deadlineUnitCBox.addItem(VWResource.s_minutes);
			m_deadlineUnitCBox.addItem(VWResource.s_hours);
			m_deadlineUnitCBox.addItem(filenet.vw.toolkit.design.property.resources.VWResource.s_days);
			m_deadlineUnitCBox.addItem(VWResource.s_weeks);

			add(m_deadlineUnitCBox, m_gridBag);
			m_deadlineUnitCBox.addActionListener(this);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// the following method is used to initializes the reminder controls
	private void initReminderControls()
	{
		try {
			m_gridBag.anchor = GridBagConstraints.WEST;
			m_gridBag.fill = GridBagConstraints.HORIZONTAL;
			m_gridBag.gridx = 0;
			m_gridBag.gridy = 1;
			m_gridBag.weightx = 0.1;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_sendReminder), m_gridBag);

			m_gridBag.anchor = GridBagConstraints.WEST;
			m_gridBag.fill = GridBagConstraints.HORIZONTAL;
			m_gridBag.gridx = 1;
			m_gridBag.gridy = 1;
			m_gridBag.weightx = 0.6;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			m_reminderTextField = new VWMaskField("#####", m_macros, ' ');
			m_reminderTextField.setText("0");
			add(m_reminderTextField, m_gridBag);
			m_reminderTextField.getDocument().addDocumentListener(this);

			m_gridBag.anchor = GridBagConstraints.WEST;
			m_gridBag.fill = GridBagConstraints.HORIZONTAL;
			m_gridBag.gridx = 2;
			m_gridBag.gridy = 1;
			m_gridBag.weightx = 0.2;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			m_reminderUnitCBox = new JComboBox();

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
			m_gridBag.weightx = 0.1;
			m_gridBag.weighty = 0.0;
			m_gridBag.gridheight = 1;
			m_gridBag.gridwidth = 1;

			add(new JLabel(filenet.vw.toolkit.design.property.resources.VWResource.s_beforeDeadline), m_gridBag);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// the following method is used to enable or disable the controls
	private void enableControls(boolean bEnable)
	{
		try {
			m_deadlineUnitCBox.setEnabled(bEnable);
			m_deadlineTextField.setEnabled(bEnable);
			m_reminderTextField.setEnabled(bEnable);
			m_reminderUnitCBox.setEnabled(bEnable);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// the following method is used to update the controls with workflow
	// definition values.
	private void updateControls(long deadline, long reminder)
	{
		try {
			// time units: 0 = minutes, 1 = hours, 2 = days, 3 = weeks
			VWTime deadlineTime = new VWTime(deadline, 0);

			VWTime reminderTime = new VWTime(reminder, 0);

			// update deadline controls
			if (deadline != 0) {

				// represent time in a best suited unit like hours, days etc.
				if (!deadlineTime.convertTime(3)
						&& !deadlineTime.convertTime(2)
						&& !deadlineTime.convertTime(1)) {

					// doesn't seem to fit under above units, so represent time
					// in minutes
					deadlineTime.convertTime(0);
				}

			} else {

				// a zero deadline is shown in minutes
				deadlineTime.convertTime(0);
			}

			// Detach listeners while the fields are filled from the definition, so setText and
			// setSelectedIndex don't fire update*Definition, which would write the value back and
			// mark the data dirty on load alone.
			m_deadlineTextField.getDocument().removeDocumentListener(this);
			m_deadlineUnitCBox.removeActionListener(this);

			m_deadlineTextField.setText(deadlineTime.getTime() + "");
			// The unit index picked by convertTime must match the combo order set in
			// init*Controls: 0 minutes, 1 hours, 2 days, 3 weeks.
			m_deadlineUnitCBox.setSelectedIndex(deadlineTime.getUnit());

			m_deadlineTextField.getDocument().addDocumentListener(this);
			m_deadlineUnitCBox.addActionListener(this);

			// update reminder controls
			if (reminder != 0) {

				// represent time in a best suited unit like hours, days etc.
				if (!reminderTime.convertTime(3)
						&& !reminderTime.convertTime(2)
						&& !reminderTime.convertTime(1)) {

					// doesn't seem to fit under above units, so represent time
					// in minutes
					reminderTime.convertTime(0);
				}

			} else {

				// a zero reminder is shown in minutes
				reminderTime.convertTime(0);
			}

			m_reminderTextField.getDocument().removeDocumentListener(this);
			m_reminderUnitCBox.removeActionListener(this);

			m_reminderTextField.setText(reminderTime.getTime() + "");
			m_reminderUnitCBox.setSelectedIndex(reminderTime.getUnit());

			m_reminderTextField.getDocument().addDocumentListener(this);
			m_reminderUnitCBox.addActionListener(this);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// the following method is used to set the workflow definition to the
	// controls
	private void setWorkflow()
	{
        long deadline = 0, reminder = 0;

		try {
			// Disable the controls until we have the workflow selected and a
			// non-null workflow definition.
			enableControls(false);

			if (m_authPropertyData != null) {
				m_workflowDefinition = m_authPropertyData.getWorkflowDefinition();
				if (m_workflowDefinition != null) {
					deadline = m_workflowDefinition.getDeadline();
					reminder = m_workflowDefinition.getReminder();
					enableControls(true);
				}
			}

			// Update the controls from the given information.  We do this anyway,
			// even if the workflow definition is null so that we clear out any
			// values possibly set in the controls from the previously selected
			// workflow.
			updateControls(deadline, reminder);

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// the following method is used to update the deadline information in the
	// workflow
	private void updateDeadlineDefinition()
	{
		try {
			String deadlineString = m_deadlineTextField.getText();
			if (deadlineString.length() == 0)
				deadlineString = "0";

			Long deadline;
			// The mask pads with spaces, so the text is trimmed before parsing. An empty field
			// counts as zero rather than failing the parse.
			deadline = new Long(deadlineString.trim());

			int deadlineUnit = m_deadlineUnitCBox.getSelectedIndex();

			VWTime timeDeadline = new VWTime(deadline.longValue(),
					deadlineUnit);

			// convert the time to minutes
			timeDeadline.convertTime(0);

			// This assumes setWorkflow found a definition. With no definition the controls are
			// disabled, but a null here ends in the generic catch and is only logged.
			m_workflowDefinition.setDeadline(timeDeadline.getTime());

			// mark the property data as changed
			m_authPropertyData.setDirty();

		} catch (NumberFormatException ex) {

			// we do not need to trace the exception since it occurs for
			// characters not in set of [0-9]

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// the following method is used to update the reminder information in the
	// workflow
	private void updateReminderDefinition()
	{
		try {
			String reminderString = m_reminderTextField.getText();
			if (reminderString.length() == 0)
				reminderString = "0";

			Long reminder;
			// The text is trimmed for the same reason as the deadline: mask padding would make the
			// Long parse fail.
			reminder = new Long(reminderString.trim());
			int reminderUnit = m_reminderUnitCBox.getSelectedIndex();

			VWTime timeReminder = new VWTime(reminder.longValue(),
					reminderUnit);

			// Convert the reminder time to minutes.
			timeReminder.convertTime(0);

			// The reminder is stored in minutes, the same unit used for the deadline.
			m_workflowDefinition.setReminder(timeReminder.getTime());

			// mark the property data as changed
			m_authPropertyData.setDirty();

		} catch (NumberFormatException ex) {

			// we do not need to trace the exception since it occurs for
			// characters not in set of [0-9]

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
