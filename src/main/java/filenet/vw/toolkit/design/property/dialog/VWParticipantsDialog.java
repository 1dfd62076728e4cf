package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.steps.VWParticipantsPanel;
import filenet.vw.toolkit.utils.dialog.VWUsersDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Dialog for selecting participants, filtered by workflow groups or users.
 */
public class VWParticipantsDialog extends VWUsersDialog implements IVWParticipantSelectionDialog, ActionListener
{
	private JRadioButton	m_groupsRadioButton = null;
	private JRadioButton	m_usersRadioButton = null;
	private boolean         m_bShowParticipants = true;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Parent frame.
	 * @param vwSession
	 *            Session reference.
	 */
	public VWParticipantsDialog(Frame parent, VWSession vwSession)
	{
		super(parent, vwSession);
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            Parent frame.
	 * @param vwSession
	 *            Session reference.
	 * @param bShowParticipants
	 *            Whether the users filter is enabled.
	 */
	public VWParticipantsDialog(Frame parent, VWSession vwSession, boolean bShowParticipants)
	{
		super(parent, vwSession);
		m_bShowParticipants = bShowParticipants;
	}

	/**
	 * Initialize dialog for display.
	 * 
	 * @param userList
	 *            List of currently selected users.
	 * @param groupList
	 *            List of currently selected groups.
	 * @throws VWException 
	 */
	public void init(VWParticipantItem[] userList, VWParticipantItem[] groupList) throws VWException
	{
		// Controls are laid out once; later calls to init reuse them and only refresh the panel
		// contents and selection.
		if (!m_layout)
		{
			layoutControls();
			m_layout = true;
		}

		if (m_usersGroupsPanel != null && m_usersGroupsPanel instanceof VWParticipantsPanel)
		{
			// Invoke the panel's init method. Retrieve the participants in the panel.
			((VWParticipantsPanel)m_usersGroupsPanel).init(userList, groupList);
		}

		// Initial dialog status.
		m_status = 2;

		// Disabling only greys out the users button; the selection below can still pick it and
		// apply the users filter when there are no workflow groups.
		if (m_bShowParticipants == false)
			m_usersRadioButton.setEnabled(false);

		// Unlike the guarded call above, this cast is unchecked: if the panel is not a
		// VWParticipantsPanel this throws, and a null panel throws NullPointerException.
		if (((VWParticipantsPanel)m_usersGroupsPanel).hasWorkflowGroups())
		{
			m_groupsRadioButton.setSelected(true);
			resetListFilter(0);
		}
		else
		{
			m_usersRadioButton.setSelected(true);
			resetListFilter(1);
		}
	}

	/**
	 * Initialize dialog for display using a group name. Not supported by this dialog.
	 * 
	 * @param userList
	 *            List of currently selected users.
	 * @param groupStr
	 *            String representing the group.
	 * @throws VWException 
	 *            Always thrown.
	 */
	public void init(VWParticipantItem[] userList, String groupStr) throws VWException
	{
		// This dialog only accepts separate user and group lists, so the single-string form always
		// fails.
		throw new VWException("filenet.vw.toolkit.utils.uicontrols.security.invalidMethod", "Invalid method!");
	}

	/**
	 * Action event handler.
	 * 
	 * @param event
	 *            Action event received.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Exceptions are logged rather than rethrown so a failing refresh cannot escape the Swing
		// event thread.
		try
		{
			Object source = event.getSource();

			// The radio buttons are handled here; every other action, such as the dialog buttons,
			// goes to the superclass handler.
			if (source == m_groupsRadioButton)
			{
				resetListFilter(0);
			}
			else if (source == m_usersRadioButton)
			{
				resetListFilter(1);
			}
			else
				super.actionPerformed(event);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Layout the dialog.
	 */
	protected void initializeContentPane()
	{
		JPanel filterPanel = null;
		ButtonGroup filterGroup = null;

		try
		{
			filterPanel = new JPanel(new GridBagLayout());
			GridBagConstraints gbCons = new GridBagConstraints();

			m_groupsRadioButton = new JRadioButton(VWResource.s_workflowGroupsStr);
			m_groupsRadioButton.addActionListener(this);

			m_usersRadioButton = new JRadioButton(VWResource.s_users);
			m_usersRadioButton.addActionListener(this);

			// The button group keeps exactly one filter selected once either button has been
			// selected.
			filterGroup = new ButtonGroup();
			filterGroup.add(m_groupsRadioButton);
			filterGroup.add(m_usersRadioButton);

			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(3, 3, 0, 2);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.NONE;

			filterPanel.add(new JLabel(VWResource.s_showAvailable), gbCons);

			gbCons.gridx = 1;
			gbCons.gridy = 0;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.NONE;

			filterPanel.add(m_groupsRadioButton, gbCons);

			// Only the last column takes extra width, which keeps the label and both buttons
			// packed to the left.
			gbCons.gridx = 2;
			gbCons.gridy = 0;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.insets = new Insets(0, 0, 0, 0);
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;

			filterPanel.add(m_usersRadioButton, gbCons);

			getContentPane().add(filterPanel, BorderLayout.NORTH);

			// The panel gets this dialog as its owner, and only this panel type supports the
			// filter refresh and workflow-group check used by init.
			m_usersGroupsPanel = new VWParticipantsPanel(this, m_vwSession);
			m_usersGroupsPanel.enableSorting(6);
			getContentPane().add(m_usersGroupsPanel, BorderLayout.CENTER);

			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception e)
		{
			// A failure part way through leaves a partial layout; fields not yet created stay null
			// and init then throws on them.
			VWDebug.logException(e);
		}

	}

	/**
	 * Reset the list filter.
	 * 
	 * @param nType	Type flag (0 for workflow groups, 1 for users)
	 */
	private void resetListFilter(int nType)
	{
		// Type 0 lists workflow groups and type 1 lists users.
		if (m_usersGroupsPanel != null && m_usersGroupsPanel instanceof VWParticipantsPanel)
			((VWParticipantsPanel)m_usersGroupsPanel).refreshLists(nType);
	}
}
