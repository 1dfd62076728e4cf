package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionBuilderDialog;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is the advanced tab panel on the property sheet.
 * 
 */
class VWAdvancedTabPanel extends JPanel implements IVWMapChangedListener, DocumentListener, ActionListener
{
private VWAuthPropertyData m_authPropertyData = null;
private JComboBox m_rosterComboBox = null;
private JComboBox m_logComboBox = null;
private JTextField m_waitForConditionTextField = null;
private JButton m_expressionBuilderButton = null;
private JCheckBox m_enableEmailNotification = null;

// This is the rule details panel.
private VWRulePanel m_rulePanel = null;

	// ********************************** Class functions **********************************

	/**
	 * Performs an initialization of the advanced tab panel using the specified work view data.
	 * @param authPropertyData Property data that will be associated with this panel.
	 */
	public void init(VWAuthPropertyData authPropertyData)
	{
		try
		{
			m_authPropertyData = authPropertyData;
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			// With rules enabled the panel is split into two equally weighted columns, with the
			// controls on the left and the rule panel on the right. Otherwise the controls fill
			// the panel alone, and m_rulePanel stays null, which stopEditing and reinitialize
			// check for.
			if (m_authPropertyData.getAreRulesEnabled())
			{
				setLayout(new GridBagLayout());
				GridBagConstraints gbCons = new GridBagConstraints();
				gbCons.anchor = GridBagConstraints.NORTHWEST;
				gbCons.gridx = 0;
				gbCons.gridy = 0;
				gbCons.fill = GridBagConstraints.BOTH;
				gbCons.weightx = 0.5;
				gbCons.weighty = 1.0;
				gbCons.insets = new Insets(2, 0, 2, 0);
				gbCons.gridheight = 1;
				gbCons.gridwidth = 1;
				// getAdvancedPanel creates every control. It must run before reinitialize, which
				// uses the controls without null checks.
				add(getAdvancedPanel(), gbCons);
				gbCons.gridx++;
				gbCons.insets = new Insets(2, 0, 2, 0);
				m_rulePanel = new VWRulePanel(authPropertyData);
				add(m_rulePanel, gbCons);
			}
			else
			{
				setLayout(new BorderLayout());
				add(getAdvancedPanel(), BorderLayout.CENTER);
			}
			// The controls are loaded before the map-changed listener is registered, so the first
			// load never comes through mapChanged.
			reinitialize();
			m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public void stopEditing()
	{
		if (m_rulePanel != null)
			m_rulePanel.stopEditing();
	}

	/**
	 * Refresh the panel when some field in the map is changed.
	 * @param event This is a map changed event.
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		switch(event.getID())
		{
			// Only this event ID reloads the controls from the data; all other map changes are
			// ignored here.
			case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
				reinitialize();
				break;
			default:
				break;
		}
	}

	/**
	 * Handles updating the wait for condition value in the work view data.
	 * @param e This is a document event.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		updateWaitForConditionExpression(e);
	}

	/**
	 * Handles updating the wait for condition value in the work view data.
	 * @param e This is a document event.
	 */
	public void insertUpdate(DocumentEvent e)
	{
		updateWaitForConditionExpression(e);
	}

	/**
	 * Handles updating the wait for condition value in the work view data.
	 * @param e This is a document event.
	 */
	public void removeUpdate(DocumentEvent e)
	{
		updateWaitForConditionExpression(e);
	}

	/**
	 * Handle an action event, to update the roster, event log, and enable email notification fields.
	 * @param event This is an action event for the panel.
	 */
	public void actionPerformed(ActionEvent event)
	{
		try
		{
			if (m_authPropertyData != null)
			{
				VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
				if (wfDefinition != null)
				{
					Object src = event.getSource();
					if (src.equals(m_rosterComboBox))
					{
						String rosterName = m_rosterComboBox.getSelectedItem().toString();
						wfDefinition.setRosterName(rosterName);
						
						// The tooltip is null when no roster definition in the system
						// configuration matches the name, which clears it.
						m_rosterComboBox.setToolTipText(getRosterDesc(rosterName));
						m_authPropertyData.setDirty();
					}
					else if (src.equals(m_logComboBox))
					{
						String logName = m_logComboBox.getSelectedItem().toString();
						wfDefinition.setEventLogName(logName);
						
						m_logComboBox.setToolTipText(getEventLogDesc(logName));
						m_authPropertyData.setDirty();
					}
					else if (src.equals(m_expressionBuilderButton))
					{
	  					// VW Expression Builder
	  					VWExpressionBuilderDialog expressionBuilderDlg = new VWExpressionBuilderDialog(m_authPropertyData.getMainContainer(),
	  							m_authPropertyData, null, m_waitForConditionTextField.getText(),
	  							VWExpressionBuilderDialog.BASIC_ATTRIBUTES);
	  					expressionBuilderDlg.init();
	  					expressionBuilderDlg.setVisible(true);
	  					// Only a dialog result of 0 copies the expression back. Setting the text
	  					// fires the document listener, which stores it as the tag and marks the
	  					// data dirty.
	  					if (expressionBuilderDlg.getDialogResult() == VWExpressionBuilderDialog.RESULT_OK)
	  					{
	  						m_waitForConditionTextField.setText(expressionBuilderDlg.getExpressionString());
	  					}
					}
					else if (src.equals(m_enableEmailNotification))
					{
						boolean enable = m_enableEmailNotification.isSelected();
						// The checkbox shows the enabled state while the definition stores the
						// disabled flag, so the value is inverted here and in reinitialize.
						wfDefinition.setDisableEmailNotification(!enable);
						m_authPropertyData.setDirty();
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Reinitialize the panel controls using the data loaded into memory.
	 */
	private void reinitialize()
	{
		try
		{
			// Remove the listeners while resetting the controls so that
			// the data is not changed and marked as dirty.
			m_waitForConditionTextField.getDocument().removeDocumentListener(this);
			m_rosterComboBox.removeActionListener(this);
			m_logComboBox.removeActionListener(this);
			m_enableEmailNotification.removeActionListener(this);

			// Reset to empty lists and a checked email box first, so these defaults remain when
			// there is no session or no workflow definition.
			m_waitForConditionTextField.setText("");
			m_rosterComboBox.removeAllItems();
			m_logComboBox.removeAllItems();
			m_enableEmailNotification.setSelected(true);

			if (m_authPropertyData != null)
			{
				String rosters[] = null;
				String logs[] = null;
				VWSession session = m_authPropertyData.getVWSession();
				if (session != null)
				{
					rosters = session.fetchRosterNames(false);
					if (rosters != null)
					{
						int rosterCount = rosters.length;
						if (rosterCount > 0)
						{
							for (int i = 0; i < rosterCount; i++)
							{
								m_rosterComboBox.addItem(rosters[i]);
							}
						}
					}

					logs = session.fetchEventLogNames();
					if (logs != null)
					{
						int logCount = logs.length;
						if (logCount > 0)
						{
							for (int i = 0; i < logCount; i++)
							{
								m_logComboBox.addItem(logs[i]);
							}
						}
					}
				}

				VWWorkflowDefinition workflowDefinition = m_authPropertyData.getWorkflowDefinition();
				if (workflowDefinition != null)
				{
					m_waitForConditionTextField.setText(workflowDefinition.getTag());
					// Selection and tooltip are set only when the session returned a list; a null
					// list leaves the combo box empty.
					if (rosters != null)
					{
						String roster = workflowDefinition.getRosterName();
						if (roster != null)
						{
							// A stored name missing from the server list is appended and selected,
							// so the definition's value is shown as is rather than replaced by the
							// first list entry.
							if (findRoster(roster) == true)
							{
								m_rosterComboBox.setSelectedItem(roster);
							}
							else
							{
								m_rosterComboBox.addItem(roster);
								m_rosterComboBox.setSelectedItem(roster);
							}
						}
						else
						{
							// With no stored name, DefaultRoster is shown. A JComboBox that is not
							// editable ignores setSelectedItem for a value not in its list, so if
							// the list lacks it the first entry stays selected. The definition is
							// not written, because the listeners are detached.
							roster = "DefaultRoster";
							m_rosterComboBox.setSelectedItem("DefaultRoster");
						}
						m_rosterComboBox.setToolTipText(getRosterDesc(roster));
					}

					if (logs != null)
					{
						String log = workflowDefinition.getEventLogName();
						if (log != null)
						{
							if (findEventLog(log) == true)
							{
								m_logComboBox.setSelectedItem(log);
							}
							else
							{
								m_logComboBox.addItem(log);
								m_logComboBox.setSelectedItem(log);
							}
						}
						else
						{
							// Same fallback as for the roster, using DefaultEventLog.
							log = "DefaultEventLog";
							m_logComboBox.setSelectedItem("DefaultEventLog");
						}
						m_logComboBox.setToolTipText(getEventLogDesc(log));
					}

					// Inverse of the disable flag, matching actionPerformed.
					m_enableEmailNotification.setSelected(!workflowDefinition.getDisableEmailNotification());

					// Resolve the attachment name of the incoming attachment folder.
					String incomingAttFolder = workflowDefinition.getIncomingWSAttachmentFolder();
					if (incomingAttFolder != null && incomingAttFolder.length() > 0)
					{
						try
						{
							VWAttachment vwAtt = new VWAttachment(incomingAttFolder);
							if (vwAtt != null)
							{
								incomingAttFolder = vwAtt.getAttachmentName();
							}
						}
						catch(Exception ex)
						{
							VWDebug.logException(ex);
						}
					}
				}
			}

			// Reattach the listeners.
			m_waitForConditionTextField.getDocument().addDocumentListener(this);
			// Each control is created with this panel as listener, removed once above and added
			// once here, so it stays registered exactly once. An extra add would deliver every
			// event twice.
			m_rosterComboBox.addActionListener(this);
			m_logComboBox.addActionListener(this);
			m_enableEmailNotification.addActionListener(this);

			// The rule panel reloads after this panel's own controls.
			if (m_rulePanel != null)
				m_rulePanel.reinitialize();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Gets the advanced tab panel.
	 * @return Returns a JPanel that represents the advanced tab panel.
	 */
	private JPanel getAdvancedPanel()
	{
		try
		{
			JPanel panel = new JPanel(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(2, 2, 0, 2);
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			panel.add(getRosterControlPanel(), gbCons);
			gbCons.gridy++;
			panel.add(getLogControlPanel(), gbCons);
			gbCons.gridy++;
			panel.add(getWaitForConditionControlPanel(), gbCons);
			gbCons.gridy++;
			// Only the last row takes vertical weight, so spare height collects there and the rows
			// above stay packed at the top.
			gbCons.insets = new Insets(0, -1, 0, 0);
			gbCons.weighty = 1.0;
			panel.add(getDisableEmailNotificationPanel(), gbCons);

			return panel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Gets the roster control panel.
	 * @return Returns a JPanel that represents the roster control.
	 */
	private JPanel getRosterControlPanel()
	{
		try
		{
			VWToolbarBorder rosterBorder = new VWToolbarBorder(VWResource.s_roster);
			JPanel panel = rosterBorder.getClientPanel();
			panel.setLayout(new BorderLayout());

			m_rosterComboBox = new JComboBox();
			// This registration is the one reinitialize removes and restores; keep the two
			// balanced.
			m_rosterComboBox.addActionListener(this);
			panel.add(m_rosterComboBox, BorderLayout.CENTER);

			return rosterBorder;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Gets the log control panel.
	 * @return Returns a JPanel that represents the log control.
	 */
	private JPanel getLogControlPanel()
	{
		try
		{
			VWToolbarBorder logBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_eventLogStr);
			JPanel panel = logBorder.getClientPanel();
			panel.setLayout(new BorderLayout());

			m_logComboBox = new JComboBox();
			m_logComboBox.addActionListener(this);
			panel.add(m_logComboBox, BorderLayout.CENTER);

			return logBorder;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Gets the wait for condition control panel.
	 * @return Returns a JPanel that represents the wait for condition control.
	 */
	private JPanel getWaitForConditionControlPanel()
	{
		try
		{
			VWToolbarBorder wfcBorder = new VWToolbarBorder(filenet.vw.toolkit.design.property.resources.VWResource.s_conditionIdentifierStr);
			JPanel panel = wfcBorder.getClientPanel();
			panel.setLayout(new BorderLayout());

			m_waitForConditionTextField = new JTextField();
			m_waitForConditionTextField.getDocument().addDocumentListener(this);
			panel.add(m_waitForConditionTextField, BorderLayout.CENTER);

			m_expressionBuilderButton = new JButton(VWResource.s_dots);
			m_expressionBuilderButton.addActionListener(this);
			panel.add(m_expressionBuilderButton, BorderLayout.EAST);

			return wfcBorder;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Gets the disable email notification panel.
	 * @return Returns a JPanel that represents the disable email notification panel.
	 */
	private JPanel getDisableEmailNotificationPanel()
	{
		try
		{
			JPanel panel = new JPanel(new BorderLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			m_enableEmailNotification = new JCheckBox(filenet.vw.toolkit.design.property.resources.VWResource.s_enableEmailNotification);
			m_enableEmailNotification.setMnemonic(VWStringUtils.stringToMnemonic(filenet.vw.toolkit.design.property.resources.VWResource.s_enableEmailNotificationNMonic));
			m_enableEmailNotification.addActionListener(this);
			panel.add(m_enableEmailNotification, BorderLayout.WEST);

			return panel;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Updates the wait for condition value in the work view data using information from the document event.
	 * @param e This is the document event that holds the update information.
	 */
	private void updateWaitForConditionExpression(DocumentEvent e)
	{
		VWWorkflowDefinition workflowDefinition = null;

		try
		{
			if (m_authPropertyData != null)
			{
				workflowDefinition = m_authPropertyData.getWorkflowDefinition();
				if (workflowDefinition != null)
				{
					// Only the wait-for-condition field is handled; its text is the workflow
					// definition's tag.
					if (e.getDocument() == m_waitForConditionTextField.getDocument())
					{
						// Every single edit rewrites the tag and marks the data dirty.
						workflowDefinition.setTag(m_waitForConditionTextField.getText());
						m_authPropertyData.setDirty();
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Checks to see if the target roster name exists in the roster combo box.
	 * @param rosterName The roster name to look for.
	 * @return Returns true if the roster name is in the combo box, otherwise false.
	 */
	private boolean findRoster(String rosterName)
	{
		boolean result = false;
		
		if (m_rosterComboBox != null)
		{
			ComboBoxModel model = m_rosterComboBox.getModel();
			int size = model.getSize();
			if (size > 0)
			{
				for (int i = 0; i < size; i++)
				{
					// The lists hold only names from the session and the workflow definition, so
					// each entry is cast to String.
					String name = (String) model.getElementAt(i);
					if (VWStringUtils.compare(name, rosterName) == 0)
					{
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}

	/**
	 * Checks to see if the target eventLog name exists in the eventLog combo box.
	 * @param logName The event log name to look for.
	 * @return Returns true if the event log name is in the combo box, otherwise false.
	 */
	private boolean findEventLog(String logName)
	{
		boolean result = false;
		
		if (m_logComboBox != null)
		{
			ComboBoxModel model = m_logComboBox.getModel();
			int size = model.getSize();
			if (size > 0)
			{
				for (int i = 0; i < size; i++)
				{
					String name = (String) model.getElementAt(i);
					if (VWStringUtils.compare(name, logName) == 0)
					{
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Get the description for the target roster
	 * @param rosterName The roster name.
	 * @return Returns the formatted description, or null if none is found.
	 */
	private String getRosterDesc(String rosterName)
	{
		String desc = null;
		
		try
		{
			VWSession session = m_authPropertyData.getVWSession();
			if (session != null)
			{
				// The system configuration is fetched again on every call, that is, on each
				// selection change and on each reload.
				VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
				if (sysConfig != null)
				{
					VWRosterDefinition rosterDefs[] = sysConfig.getRosterDefinitions();
					if (rosterDefs != null)
					{
						int rosterCount = rosterDefs.length;
						if (rosterCount > 0)
						{
							for (int i = 0; i < rosterCount; i++)
							{
								String rosterDefName = rosterDefs[i].getName();
								// The first definition with a matching name wins; with no match
								// the result stays null.
								if (VWStringUtils.compare(rosterDefName, rosterName) == 0)
								{
									desc = VWStringUtils.formatToolTip(rosterDefs[i].getDescription(), 0);
									break;
								}
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return desc;
	}
	
	/**
	 * Get the description for the target event log
	 * @param eventLogName The event log name.
	 * @return Returns the formatted description, or null if none is found.
	 */
	private String getEventLogDesc(String eventLogName)
	{
		String desc = null;
		
		try
		{
			VWSession session = m_authPropertyData.getVWSession();
			if (session != null)
			{
				VWSystemConfiguration sysConfig = session.fetchSystemConfiguration();
				if (sysConfig != null)
				{
					VWLogDefinition logDefs[] = sysConfig.getLogDefinitions();
					if (logDefs != null)
					{
						int logCount= logDefs.length;
						if (logCount > 0)
						{
							for (int i = 0; i < logCount; i++)
							{
								String logName = logDefs[i].getName();
								if (VWStringUtils.compare(logName, eventLogName) == 0)
								{
									desc = VWStringUtils.formatToolTip(logDefs[i].getDescription(), 0);
									break;
								}
							}
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		return desc;
	}
}
