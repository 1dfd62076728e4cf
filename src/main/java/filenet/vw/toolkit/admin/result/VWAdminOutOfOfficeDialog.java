package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWConfirmYesNoDialog;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;
import filenet.vw.toolkit.utils.uicontrols.security.IVWRecipientSelectionPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientComboPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWRecipientFilterPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Class for Out of Office handling.  This class handles setting up the fields for setting or clearing the
 * proxy setting on a user.
 */
public class VWAdminOutOfOfficeDialog extends VWModalDialog implements
		IVWFrameInterface, ActionListener
{
	/**
	 * The results pane that opened this dialog.
	 */
	private VWAdminResultPane m_resultsPane = null;
	/**
	 * The VWSession for the logged in user.
	 */
	private VWSession m_vwSession = null;
	/**
	 * The parent frame of this dialog.
	 */
	private Frame m_parentFrame = null;
	/**
	 * The OK button.
	 */
	private JButton m_okButton = null;
	/**
	 * The Apply button.
	 */
	private JButton m_applyButton = null;
	/**
	 * The cancel button.
	 */
	private JButton m_cancelButton = null;
	/**
	 * The help button.
	 */
	private JButton m_helpButton = null;
	/**
	 * The user canceled the dialog.
	 */
	private boolean m_bCanceled = true;
	/**
	 * The dialog is locked.
	 */
	private boolean m_bLocked = false;
	/**
	 * The panel for selecting the out of office person.
	 */
	private IVWRecipientSelectionPanel m_outOfOfficePersonPanel = null;
	/**
	 * The out of office check box.
	 */
	private JCheckBox m_outOfOfficeCheckBox = null;
	/**
	 * The selected recipient panel.
	 */
	private IVWRecipientSelectionPanel m_selectedRecipientPanel = null;
	/**
	 * The user information record.
	 */
	private VWUserInfo m_userInfo = null;

	/**
	 * VWAdminOutOfOfficeDialog constructor.
	 * 
	 * @param resultsPane
	 *            The VWAdminResultPane which called this.
	 */
	public VWAdminOutOfOfficeDialog(VWAdminResultPane resultsPane)
	{
		super(resultsPane.getParentFrame());
		m_parentFrame = resultsPane.getParentFrame();
		m_vwSession = resultsPane.getSession();
		m_resultsPane = resultsPane;

		// The dialog size comes from the resource string when it parses; otherwise it falls back
		// to 450 by 300.
		getContentPane().setLayout(new BorderLayout(6, 6));
		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_outOfOfficeDialogDim);
		if (dim == null)
		{
			dim = new Dimension(450, 300);
		}
		try
		{
			// The filter panels need more room than the combo panels.
			if (m_vwSession.getSecurityDatabaseType() == 1)
			{
				// For security database type 1 the height grows by half and is truncated to an
				// int. For example, 300 becomes 450 and 301 becomes 451.
				dim = new Dimension(dim.width, (int) (dim.height * 1.5));
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		setSize(dim);

		setTitle(VWResource.s_outOfOfficeTitle);
		setVisible(false);
		setLocationRelativeTo(m_parentFrame);
		// initialState uses the panels, check box and buttons built by createMainPanel and
		// createButtonPanel, so it must stay after both calls.
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		initialState();
		addWindowListener(new VWWindowAdapter(this));
	}

	/**
	 * Handle action events to ensure the state of the controls are updated properly.
	 * 
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource().equals(m_outOfOfficePersonPanel))
		{
			// The user record is fetched before updateControls because updateOutOfOfficeSetting
			// reads m_userInfo.
			getUserInfoRecord();
			updateControls();
		}
		else if (event.getSource().equals(m_outOfOfficeCheckBox))
		{
			// Toggling the check box clears the recipient selection and enables the recipient
			// panel only while the box is checked.
			resetSelectedPersonCombo(null);
		}
		else if (event.getSource().equals(m_selectedRecipientPanel))
		{
			setButtonState();
		}
		else if (event.getSource().equals(m_okButton))
		{
			// The dialog counts as not canceled once OK is pressed, even if doAssign fails and the
			// dialog stays open.
			m_bCanceled = false;
			if (doAssign())
				setVisible(false);
		}
		else if (event.getSource().equals(m_applyButton))
		{
			boolean bIsOkay = doAssign();
			// On success Apply is disabled and the whole dialog returns to its initial state. On
			// failure the recipient selection is cleared and the buttons are recomputed, which can
			// re-enable Apply.
			m_applyButton.setEnabled(!bIsOkay);
			if (bIsOkay)
			{
				initialState();
			}
			else
			{
				m_selectedRecipientPanel.reset();
				setButtonState();
			}
		}
		else if (event.getSource().equals(m_cancelButton))
		{
			m_bCanceled = true;
			setVisible(false);
		}
		else if (event.getSource().equals(m_helpButton))
		{
			VWHelp.displayPage("admin/vwadminoutofofficedialog.htm");
		}
	}

	/**
	 * Handle the window closing event.
	 * @param event The WindowEvent.
	 */
	public void windowClosing(WindowEvent event)
	{
		// Closing the window through its frame counts the same as Cancel.
		m_bCanceled = true;
		super.windowClosing(event);
	}

	/**
	 * Gets the cancel status of the user.
	 * @return boolean.
	 */
	protected boolean getStatus()
	{
		// This is true unless OK was pressed, because m_bCanceled starts out true.
		return m_bCanceled;
	}

	/**
	 * Create the main panel.
	 * @return JPanel.
	 */
	private JPanel createMainPanel()
	{
		try
		{
			JPanel mainPanel = new JPanel(new GridBagLayout());
			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

			// Create the rest of the controls.
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 5);
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			// Both rows get weighty 0.5, so extra height is split evenly between the person panel
			// and the settings panel.
			c.weighty = 0.5;
			mainPanel.add(getOutOfOfficePersonPanel(), c);
			c.insets = new Insets(5, 2, 10, 5);
			c.gridy++;
			mainPanel.add(getOutOfOfficeSettingPanel(), c);
			return mainPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Create the user selection panel.
	 * @return JPanel.
	 */
	private JPanel getOutOfOfficePersonPanel()
	{
		try
		{
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

			// Create the rest of the controls.
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 5);
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridx = 0;
			c.gridy = 0;
			// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the label takes the rest of its
			// row.
			c.gridwidth = 0;
			c.gridheight = 1;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.weighty = 0;
			panel.add(new JLabel(VWResource.s_selectOutOfOficePerson), c);
			// This is the same type test used for sizing in the constructor: type 1 gets the
			// filter panel, and every other type gets the combo panel.
			if (m_vwSession.getSecurityDatabaseType() == 1)
			{
				m_outOfOfficePersonPanel = new VWRecipientFilterPanel(this, m_vwSession);
			}
			else
			{
				m_outOfOfficePersonPanel = new VWRecipientComboPanel(this, m_vwSession);
			}
			m_outOfOfficePersonPanel.reset();
			// The listener is attached after reset, so the initial reset cannot reach
			// actionPerformed.
			m_outOfOfficePersonPanel.addActionListener(this);
			c.insets = new Insets(5, 2, 5, 5);
			c.gridy++;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			// Both recipient panel types must be JPanels. A failed cast is caught, logged, and
			// returns null.
			panel.add((JPanel) m_outOfOfficePersonPanel, c);
			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Create the out of office setting panel.
	 * @return JPanel.
	 */
	private JPanel getOutOfOfficeSettingPanel()
	{
		try
		{
			JPanel panel = new JPanel(new GridBagLayout());
			panel.setBorder(new VWTitledBorder(VWResource.s_outOfOfficeSettings));

			m_outOfOfficeCheckBox = new JCheckBox(VWResource.s_iAmOutOfOfice);
			m_outOfOfficeCheckBox.addActionListener(this);
			// Define the out of office check box
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 6, 5);
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridx = 0;
			c.gridy = 0;
			c.gridwidth = 0;
			c.gridheight = 1;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.weighty = 0;
			panel.add(m_outOfOfficeCheckBox, c);

			// Define the person combo component
			c.insets = new Insets(5, 5, 5, 5);
			c.gridy++;
			panel.add(new JLabel(VWResource.s_selectPersonToReceiveWork), c);
			if (m_vwSession.getSecurityDatabaseType() == 1)
			{
				m_selectedRecipientPanel = new VWRecipientFilterPanel(this, m_vwSession);
			}
			else
			{
				m_selectedRecipientPanel = new VWRecipientComboPanel(this, m_vwSession);
			}
			m_selectedRecipientPanel.reset();
			m_selectedRecipientPanel.addActionListener(this);
			c.insets = new Insets(2, 5, 5, 5);
			c.gridy++;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			panel.add((JPanel) m_selectedRecipientPanel, c);

			return panel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Create the button panel.
	 * @return JPanel.
	 */
	private JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new GridBagLayout());

			// Create the OK, Apply, Cancel and Help buttons.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(1, 2, 6, 6);

			m_okButton = new JButton(VWResource.s_OK);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);

			// The buttons sit in one row in the order OK, Apply, Cancel, Help.
			gbCons.gridx++;
			m_applyButton = new JButton(VWResource.s_apply);
			m_applyButton.addActionListener(this);
			buttonPanel.add(m_applyButton, gbCons);

			gbCons.gridx++;
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);

			gbCons.gridx++;
			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);
			return buttonPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Disable the out of office setting controls and the action buttons.
	 */
	private void disableControls()
	{
		// The person panel, Cancel and Help stay enabled, so a user can still be picked or the
		// dialog left.
		m_selectedRecipientPanel.setEnabled(false);
		m_outOfOfficeCheckBox.setEnabled(false);
		m_applyButton.setEnabled(false);
		m_okButton.setEnabled(false);
	}

	/**
	 * Get the user information record.
	 */
	private void getUserInfoRecord()
	{
		// m_userInfo is null when no person is selected or the fetch fails. In that case the
		// settings controls are disabled.
		if (m_outOfOfficePersonPanel.hasValidSelection())
		{
			try
			{
				VWParticipant selectedUser = m_outOfOfficePersonPanel.getSelectedValue();
				m_userInfo = m_vwSession.fetchUserInfo(selectedUser.getParticipantName());
			}
			catch (Exception ex)
			{
				m_userInfo = null;
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
		else
		{
			m_userInfo = null;
		}
	}

	/**
	 * Update the state of the out of office setting controls.
	 */
	private void updateControls()
	{
		updateOutOfOfficeSetting();
		setButtonState();
	}

	/**
	 * Sets the state of the action buttons.
	 */
	private void setButtonState()
	{
		// The buttons are enabled only when a person is selected and either the box is unchecked,
		// which clears the proxy, or a recipient is also selected.
		boolean bEnable = false;
		if (m_outOfOfficePersonPanel.hasValidSelection())
		{
			if (m_outOfOfficeCheckBox.isSelected())
			{
				if (m_selectedRecipientPanel.hasValidSelection())
				{
					bEnable = true;
				}
			}
			else
			{
				bEnable = true;
			}
		}
		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}

	/**
	 * Update the out of office controls.
	 */
	private void updateOutOfOfficeSetting()
	{
		if (m_outOfOfficePersonPanel.hasValidSelection() && m_userInfo != null)
		{
			try
			{
				// There's not an out of office assignee
				boolean isOutOfOffice = false;
				VWParticipant assignee = null;
				try
				{
					// The box is checked exactly when the user record holds a proxy, and that
					// proxy is preselected as the recipient.
					assignee = m_userInfo.getProxyUserNamePx();
					if (assignee == null)
						isOutOfOffice = false;
					else
						isOutOfOffice = true;
				}
				catch (Exception ex)
				{
					isOutOfOffice = false;
					assignee = null;
					VWDebug.logException(ex);
					VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
				}
				if (m_outOfOfficeCheckBox != null)
				{
					m_outOfOfficeCheckBox.setEnabled(true);
					m_outOfOfficeCheckBox.setSelected(isOutOfOffice);
					resetSelectedPersonCombo(assignee);
				}
			}
			catch (Exception ex)
			{
				disableControls();
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
		else
		{
			disableControls();
		}
	}

	/**
	 * Do the assignment.
	 * @return boolean.
	 */
	private boolean doAssign()
	{
		// The method returns true without saving when no user record is loaded, or when the box is
		// checked but no recipient is selected.
		boolean isOkay = true;
		try
		{
			if (m_userInfo != null)
			{
				// The out of office button is checked.
				if (m_outOfOfficeCheckBox.isSelected() && m_selectedRecipientPanel.hasValidSelection())
				{
					VWParticipant selectedUser = m_selectedRecipientPanel.getSelectedValue();
					try
					{
						VWUserInfo selectedUserInfo = m_vwSession.fetchUserInfo(selectedUser.getParticipantName());
						// If the chosen recipient has a proxy of their own, the assignment needs
						// confirmation. Answering No returns false and saves nothing.
						if (selectedUserInfo.getProxyUserName() != null)
						{
							VWConfirmYesNoDialog dlg = new VWConfirmYesNoDialog(m_parentFrame, VWResource.s_outOfOfficeTitle,
									VWResource.s_confirmAssign, 0);
							dlg.setVisible(true);
							if (!dlg.isYes())
							{
								isOkay = false;
								return isOkay;
							}
						}
						// Assign the work to proxy user.
						m_userInfo.setProxyUserNameByDomain(selectedUser.getDomainName(), selectedUser.getParticipantName());
						m_userInfo.save();
					}
					catch (VWException ex)
					{
						VWDebug.logException(ex);
						VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
						// A VWException here is reported and ends the assignment. Other exceptions
						// reach the outer handler, which also returns false.
						return false;
					}
				}
				else if (!m_outOfOfficeCheckBox.isSelected())
				{
					// Get rid of the proxy user (just set it to null).
					m_userInfo.setProxyUserName(null);
					m_userInfo.save();
				}
			}
			return isOkay;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(this, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			return false;
		}
	}

	/**
	 * Resets the list of user names in the selected user combo box and sets the enabled status to the
	 * proper value.
	 */
	private void resetSelectedPersonCombo(VWParticipant assignee)
	{
		// The order is reset, enable according to the check box, select the assignee (null leaves
		// it empty), then recompute the buttons.
		m_selectedRecipientPanel.reset();
		if (m_outOfOfficeCheckBox.isSelected())
			m_selectedRecipientPanel.setEnabled(true);
		else
			m_selectedRecipientPanel.setEnabled(false);
		m_selectedRecipientPanel.setSelectedValue(assignee);
		setButtonState();
	}

	/**
	 * Sets the components to the initial state.
	 */
	private void initialState()
	{
		// After this only the person panel is usable; the settings wait for a person selection.
		m_outOfOfficePersonPanel.reset();
		m_selectedRecipientPanel.reset();
		m_outOfOfficeCheckBox.setSelected(false);
		disableControls();
	}
}
