/*
 * Shows a read-only summary of one workflow (originator, launch date, deadline, status, roster,
 * event log and condition identifier), all read from a shared VWTrkDataModel. The constructor
 * builds the grid and makes every field read-only. initialize copies the model values once the
 * model reports INIT_SUCCESS, and updateInfo reruns only the status and deadline part. Status is
 * worked out by first looking for error steps, then falling back to the model's overdue code,
 * which also decides whether the deadline row is visible. removeReferences nulls the fields, so it
 * must be the last call made on the panel.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWException;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkWorkObject;
import filenet.vw.toolkit.runtime.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class VWWorkflowGeneralPanel extends JPanel
{
	/**
	 * Owner frame for the error dialogs raised by logShowException; cleared by removeReferences.
	 */
	private Frame m_parentFrame = null;
	private VWTrkDataModel m_trackerDataModel = null;
	private boolean m_bCompleted = false;
	private JTextField m_originator = new JTextField();
	private JTextField m_launchDate = new JTextField();
	private JTextField m_rosterName = new JTextField();
	private JTextField m_eventLogName = new JTextField();
	private JTextField m_conditionIdentifier = new JTextField();
	/**
	 * Kept as a field so updateStatus can hide or show it together with m_deadlinePanel.
	 */
	private JLabel m_deadlineLabel = new JLabel(VWResource.s_label.toString(VWResource.s_deadline));
	private JLabel m_launchedLabel = new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_launched));
	/**
	 * Puts m_deadlineIcon to the west of the m_deadline text so both sit in one grid cell and can
	 * be hidden as a unit.
	 */
	private JPanel m_deadlinePanel = new JPanel();
	private JTextField m_deadline = new JTextField();
	private JLabel m_deadlineIcon = new JLabel();
	/**
	 * Same icon-plus-text pairing as the deadline panel, used for the status row.
	 */
	private JPanel m_statusPanel = new JPanel();
	private JTextField m_status = new JTextField();
	private JLabel m_statusIcon = new JLabel();
	/**
	 * Last deadline read in the default branch of updateStatus; null when the model has none or
	 * getWorkflowDeadline threw.
	 */
	private Date m_workflowDeadline = null;
	/**
	 * One MEDIUM/MEDIUM date-time formatter shared by every instance, used for the launch,
	 * deadline and completion dates.
	 */
	private static DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

	public VWWorkflowGeneralPanel(Frame parentFrame, VWTrkDataModel dataModel)
	{
		m_parentFrame = parentFrame;
		m_trackerDataModel = dataModel;
		// The grid is built first; the fields are then made non-editable and borderless so they
		// read like labels.
		setupLayout();

		m_originator.setEditable(false);
		m_originator.setBorder(null);
		m_launchDate.setEditable(false);
		m_launchDate.setBorder(null);
		m_rosterName.setEditable(false);
		m_rosterName.setBorder(null);
		m_eventLogName.setEditable(false);
		m_eventLogName.setBorder(null);
		m_conditionIdentifier.setEditable(false);
		m_conditionIdentifier.setBorder(null);
		m_deadline.setEditable(false);
		m_deadline.setBorder(null);
		m_status.setEditable(false);
		m_status.setBorder(null);
	}

	public void initialize()
	{
		// Fills the fields only when the model reports init state INIT_SUCCESS; in any other state the panel
		// is left untouched, so callers must call initialize() again later.
		if (m_trackerDataModel.getInitState() == VWTrkDataModel.INIT_SUCCESS)
		{
			// The originator is wrapped in a VWParticipantItem to get its display name;
			// setTextField shows s_none if that name is null.
			VWParticipantItem origItem = new VWParticipantItem(m_trackerDataModel.getOriginator());
			setTextField(m_originator, origItem.getDisplayName());
			java.util.Date launchDate = m_trackerDataModel.getLaunchDate();
			// A null launch date leaves the field empty rather than showing s_none, because
			// setTextField is skipped.
			if (launchDate != null)
			{
				setTextField(m_launchDate, m_dateTimeFormatter.format(launchDate));
			}
			setTextField(m_rosterName, m_trackerDataModel.getRosterName());
			setTextField(m_eventLogName, m_trackerDataModel.getEventLogName());
			setTextField(m_conditionIdentifier, m_trackerDataModel.getTag());
			updateStatus();
		}
	}

	// build panel and layout UI
	private void setupLayout()
	{
		// Local grid: labels go in column 0 and values in column 1, each stacked in the order it
		// is added.
		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 4, 0, 4);// top left bottom right
		statusPanel.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_originator)), c);

		// With gridy RELATIVE, each later label lands directly below the one added before it.
		c.gridy = GridBagConstraints.RELATIVE;
		statusPanel.add(m_launchedLabel, c);
		statusPanel.add(m_deadlineLabel, c);
		JLabel statusLabel = new JLabel(VWResource.s_label.toString(VWResource.s_status));
		statusPanel.add(statusLabel, c);
		statusPanel.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_roster)), c);
		statusPanel.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_eventLog)), c);

		// Values start again at row 0 in column 1, so the value added n-th lines up with the label
		// added n-th; weightx 1 and HORIZONTAL fill let them take the spare width.
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		// This order must match the labels: originator, launched, deadline, status, roster, event
		// log.
		statusPanel.add(m_originator, c);
		c.gridy = GridBagConstraints.RELATIVE;
		statusPanel.add(m_launchDate, c);
		m_deadlinePanel.setLayout(new BorderLayout());
		m_deadlinePanel.add(m_deadlineIcon, BorderLayout.WEST);
		m_deadlinePanel.add(m_deadline, BorderLayout.CENTER);
		statusPanel.add(m_deadlinePanel, c);
		m_statusPanel.setLayout(new BorderLayout());
		m_statusPanel.add(m_statusIcon, BorderLayout.WEST);
		m_statusPanel.add(m_status, BorderLayout.CENTER);
		statusPanel.add(m_statusPanel, c);
		statusPanel.add(m_rosterName, c);
		statusPanel.add(m_eventLogName, c);

		// The condition identifier row spans the full width and carries its own label in a
		// BorderLayout with a 10-pixel gap.
		c.gridx = 0;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 4, 0, 4);// top left bottom right
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1; // expand horizontally
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.add(new JLabel(VWResource.s_label.toString(filenet.vw.toolkit.runtime.property.resources.VWResource.s_conditionIdentifier)), BorderLayout.WEST);
		panel.add(m_conditionIdentifier, BorderLayout.CENTER);
		statusPanel.add(panel, c);

		// set the main panel layout
		setLayout(new BorderLayout());
		// NORTH keeps the grid at the top at its preferred height and leaves any extra height
		// empty.
		add(statusPanel, BorderLayout.NORTH);
	}

	/**
	 * Called on refresh events; only the status and deadline rows are recomputed, not the
	 * originator, dates or names.
	 */
	public void updateInfo()
	{
		updateStatus();
	}

	// updates workflow status/overdue state.
	private void updateStatus()
	{
		boolean bDisplayDeadline = false;
		int overdue = 0;
		VWTrkStep step = null;
		Vector m_activeSteps = new Vector();

		// If the model returns null or an empty list, the else branch below scans every map's
		// steps instead.
		m_activeSteps = m_trackerDataModel.getActiveSteps();
		// check individual form status
		if (m_activeSteps != null && m_activeSteps.size() > 0)
		{
			for (int i = 0; i < m_activeSteps.size(); ++i)
			{
				step = (VWTrkStep) m_activeSteps.elementAt(i);
				if (step != null)
				{
					int status = step.getStatus();
					// Only steps with status 1 have their participants checked; the local status
					// becomes 12 when an active participant's work object reports a last error
					// number other than "0".
					if (status == 1)
					{
						final Vector occurrences = step.getActiveOccurrences();
						if (occurrences != null && occurrences.size() > 0)
						{
							for (int k = 0; k < occurrences.size(); ++k)
							{
								VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence) occurrences.elementAt(k);
								Vector participants = occurrence.getActiveParticipants();
								if (participants != null)
								{
									for (int j = 0; j < participants.size(); ++j)
									{
										Object obj = participants.elementAt(j);
										if (obj != null && obj instanceof VWTrkParticipant)
										{
											VWTrkParticipant participant = (VWTrkParticipant) obj;
											if (participant.isActive())
											{
												VWTrkWorkObject trkWorkObject = participant.getParticipantWorkObject();
												VWWorkObject vwWorkObject = trkWorkObject.getVWWorkObject();
												try
												{
													final String exceptionStr = vwWorkObject.getLastErrorNumber();
													// A null error number counts as no error.
													if (exceptionStr != null && VWStringUtils.compare(exceptionStr, "0") != 0) //$NON-NLS-1$
													{
														status = 12;
														// This break leaves only the participant loop; the
														// remaining occurrences are still scanned, but
														// status stays 12.
														break;

													}
												}
												catch (Exception ex)
												{
													VWDebug.logException(ex);
												}
											}
										}
									}
								}
							}
						}
					}
					// The first step with status 12 (its own or raised above) shows the error icon
					// and exception text and returns at once, so the deadline row keeps whatever
					// visibility the previous call left.
					if (status == 12)
					{
						m_statusIcon.setIcon(VWImageLoader.createImageIcon("error.gif")); //$NON-NLS-1$
						m_status.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_exception);
						return;
					}
				}
			}
		}
		else
		{
			// Entries that are not VWTrkMap or VWTrkStep are skipped, and only a stored status of
			// 12 triggers the error display here.
			final Vector maps = m_trackerDataModel.getMaps();
			if (maps != null)
			{
				for (int i = 0; i < maps.size(); ++i)
				{
					Object obj = maps.elementAt(i);
					if (obj != null && obj instanceof VWTrkMap)
					{
						VWTrkMap map = (VWTrkMap) obj;
						if (map != null)
						{
							Vector steps = map.getSteps();
							for (int j = 0; j < steps.size(); ++j)
							{
								obj = steps.elementAt(j);
								if (obj != null && obj instanceof VWTrkStep)
								{
									step = (VWTrkStep) obj;
									final int status = step.getStatus();
									if (status == 12)
									{
										m_statusIcon.setIcon(VWImageLoader.createImageIcon("error.gif")); //$NON-NLS-1$
										m_status.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_exception);
										return;
									}
								}
							}
						}
					}
				}
			}
		}

		// If getWorkflowOverdue throws, overdue stays 0, which falls into the default in-progress
		// branch.
		try
		{
			overdue = m_trackerDataModel.getWorkflowOverdue();
		}
		catch (VWException ex)
		{
			// ignore
		}

		// Codes 1, 2 and 3 each get their own icon and text; any other code shows in-progress with
		// the deadline. For example, overdue 2 sets the overdue icon, and bDisplayDeadline stays
		// false, so the deadline row is hidden.
		switch (overdue)
		{
			case 1:
				m_statusIcon.setIcon(VWImageLoader.createImageIcon("reminder.gif")); //$NON-NLS-1$
				m_status.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_reminded);
				break;

			case 2:
				m_statusIcon.setIcon(VWImageLoader.createImageIcon("overdue.gif")); //$NON-NLS-1$
				m_status.setText(VWResource.s_overdue);
				break;

			case 3:
			{
				m_statusIcon.setIcon(VWImageLoader.createImageIcon("completed_green.gif")); //$NON-NLS-1$
				// When the completion date is known it is shown as the status text; otherwise the
				// text is s_completed.
				java.util.Date date = m_trackerDataModel.getWorkflowCompletionDate();

				if (date != null)
				{
					m_status.setText(m_dateTimeFormatter.format(date));
				}
				else
				{
					m_status.setText(filenet.vw.toolkit.runtime.property.resources.VWResource.s_completed);
				}
				break;
			}

			default:
				// The deadline icon is only ever cleared in this class, never given an image.
				m_deadlineIcon.setIcon(null);
				bDisplayDeadline = true;

				try
				{
					m_workflowDeadline = m_trackerDataModel.getWorkflowDeadline();
				}
				catch (VWException ex)
				{
					m_workflowDeadline = null;
				}

				if (m_workflowDeadline != null)
				{
					m_deadline.setText(m_dateTimeFormatter.format(m_workflowDeadline));
				}
				else
				{
					m_deadline.setText(VWResource.s_none);
				}
				m_statusIcon.setIcon(VWImageLoader.createImageIcon("inprogress.gif")); //$NON-NLS-1$
				m_status.setText(filenet.vw.toolkit.runtime.resources.VWResource.s_inProgress);
				break;
		}

		// Reached by every path except the early error returns; only the default branch sets the
		// flag to true.
		m_deadlineLabel.setVisible(bDisplayDeadline);
		m_deadlinePanel.setVisible(bDisplayDeadline);
	}

	/**
	 * A null text shows s_none and leaves the previous tooltip in place; any other text also gets
	 * a tooltip from formatToolTip with argument 0.
	 */
	private void setTextField(JTextField field, String text)
	{
		if (text == null)
		{
			field.setText(VWResource.s_none);
		}
		else
		{
			field.setText(text);
			field.setToolTipText(VWStringUtils.formatToolTip(text, 0));
		}
	}

	/**
	 * Logs the exception, then shows a modal error dialog over the parent frame, using the class
	 * name when the localized message is null or empty.
	 */
	private void logShowException(Exception ex, String title)
	{
		VWDebug.logException(ex);
		String msg = ex.getLocalizedMessage();
		if (msg == null || msg.length() == 0)
		{
			msg = ex.getClass().getName();
		}
		JOptionPane.showMessageDialog(m_parentFrame, msg, title, JOptionPane.ERROR_MESSAGE, null);
	}

	/**
	 * Teardown: the two sub-panels are emptied and lose their layouts, and all other fields are
	 * nulled, so initialize and updateInfo must not be called afterwards.
	 */
	public void removeReferences()
	{
		m_parentFrame = null;
		m_trackerDataModel = null;
		m_originator = null;
		m_launchDate = null;
		m_rosterName = null;
		m_eventLogName = null;
		m_conditionIdentifier = null;
		m_deadlineLabel = null;
		m_launchedLabel = null;
		if (m_deadlinePanel != null)
		{
			m_deadlinePanel.setLayout(null);
			m_deadlinePanel.removeAll();
			m_deadlinePanel = null;
		}
		m_deadline = null;
		m_deadlineIcon = null;
		if (m_statusPanel != null)
		{
			m_statusPanel.setLayout(null);
			m_statusPanel.removeAll();
			m_statusPanel = null;
		}
		m_status = null;
		m_statusIcon = null;
		m_workflowDeadline = null;
	}
}
