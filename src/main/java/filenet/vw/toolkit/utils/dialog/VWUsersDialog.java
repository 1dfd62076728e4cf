package filenet.vw.toolkit.utils.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWParticipantSelectionDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Modal participant picker that shows a VWUsersAndGroupsPanel, with OK, Cancel and Help buttons,
 * for one workflow group.
 */
public class VWUsersDialog extends VWModalDialog implements
		IVWParticipantSelectionDialog, ActionListener
{
	/**
	 * Constant that indicates the user clicked the \"Ok\" push button.
	 */
	public static final int OK = 1;
	
	/**
	 * Constant that indicates the user clicked the \"Cancel\" push button.
	 */
	public static final int CANCEL = 2;
	
	/**
	 * Label used to display the name of the workflow group with which the
	 * participants are associated.
	 */
	private JLabel m_wflGroupName = null;
	
	/**
	 * The \"Ok\" push button.
	 */
	private JButton m_okButton = null;
	
	/**
	 * The \"Cancel\" push button.
	 */
	private JButton m_cancelButton = null;
	
	/**
	 * The \"Help\" push button.
	 */
	private JButton m_helpButton = null;
	
	/**
	 * The UsersAndGroups panel object that displays participants and allows
	 * modification of them.
	 */
	protected VWUsersAndGroupsPanel m_usersGroupsPanel = null;

	/**
	 * Flag used to indicate which button was used to dismiss the dialog.
	 */
	protected int m_status = CANCEL;
	
	/**
	 * The session used to fetch the users and groups to be displayed.
	 */
	protected VWSession m_vwSession = null;
	
	/**
	 * Flag used to indicate whether the layout procedure has been called.
	 */
	protected boolean m_layout = false;
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The frame that will parent the dialog.
	 * @param vwSession
	 *            The session to be used when fetching and displaying additional
	 *            users and groups.
	 */
	public VWUsersDialog(Frame parent, VWSession vwSession)
	{
		// Invoke the super constructor
		super(parent);
		
		// Only stored here. The panel that uses the session is built lazily on the first init
		// call.
		m_vwSession = vwSession;
	}
	
	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The dialog that will parent the dialog.
	 * @param vwSession
	 *            The session to be used when fetching and displaying additional
	 *            users and groups.
	 */
	public VWUsersDialog(Dialog parent, VWSession vwSession)
	{
		// Invoke the super constructor
		super(parent);
		
		m_vwSession = vwSession;
	}

	/**
	 * Not supported by this dialog; required by the interface
	 * IVWParticipantSelectionDialog and always throws.
	 */
	public void init(VWParticipantItem[] participants,
			VWParticipantItem[] usersAndGroups) throws VWException
	{
		// Only the init overload that takes a workflow group name is supported. This one always
		// throws, so callers must use that overload.
		throw new VWException("filenet.vw.toolkit.utils.uicontrols.security.invalidMethod", "Invalid method!");
	}
	
	/**
	 * Initializes the object.
	 * 
	 * @param participants
	 *            The participants to be displayed.
	 * @param wflGroupName
	 *            The name of the workflow group with which the participants are
	 *            associated.
	 * 
	 * @exception VWException
	 */
	public void init(VWParticipantItem[] participants, String wflGroupName)
			throws VWException
	{
		// Do we need to create all the componets
		if (!m_layout)
		{
			// Layout the GUI controls
			layoutControls();

			// Note that we've already layed out the components
			m_layout = true;
		}

		// Update the workflow group name if provided
		if (m_wflGroupName != null)
		{
			// Each init call replaces the header text, so a reused dialog shows the latest group
			// name.
			m_wflGroupName.setText(wflGroupName);
		}
		
		// Set the UsersAndGroupsPanel object's participants
		if (m_usersGroupsPanel != null)
		{
			// Skipped once releaseReferences has cleared the panel; in that case the participants
			// are silently not shown.
			m_usersGroupsPanel.init(participants);
		}
		
		// Set the current status to \"Cancel\"
		m_status = CANCEL;
	}
	
	/**
	 * Gets the list of participants as currently displayed in the 
	 * UsersAndGroups panel.
	 * 
	 * @return The list of participants.
	 */
	public VWParticipantItem[] getParticipants()
	{
		// Stays null when the panel was never built or has been released.
		VWParticipantItem[] participants = null;
		
		// Get the participants in the UsersAndGroups panel
		if (m_usersGroupsPanel != null)
		{
			participants = m_usersGroupsPanel.getParticipants();
		}
		
		return (participants);
	}

	/**
	 * Gets the exit status of the dialog.
	 * 
	 * @return The exit status.
	 */
	public int getStatus()
	{
		// Holds OK only after the OK button is pressed. Anything else that hides the dialog leaves
		// CANCEL, which init resets on every call.
		return (m_status);
	}

	/**
	 * Called by the clients to release references during exit.
	 */
	public void releaseReferences()
	{
		// Remove any object references
		if (m_usersGroupsPanel != null)
		{
			// After this call, init and getParticipants no longer reach a panel, and
			// getParticipants returns null.
			m_usersGroupsPanel.removeReferences();
			m_usersGroupsPanel = null;
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource() == m_okButton)
		{
			// Set status to \"Ok\" and dismiss the dialog
			m_status = OK;
			// Only hides the dialog, so the same instance can be shown again after another init.
			this.setVisible(false);
		}
		else if (event.getSource() == m_cancelButton)
		{
			// Leave status to \"Cancel\" and dismiss the dialog
			this.setVisible(false);
		}
		else if (event.getSource() == m_helpButton)
		{
			VWHelp.displayPage("general/vwusersdialog.htm");
		}
	}

	/**
	 * Initialize the dialog's content pane with all its components.
	 */
	protected void initializeContentPane()
	{
		try
		{
			// Do we need a header panel
			if (m_wflGroupName == null)
			{
				// The header is added only when the group-name label does not exist yet.
				this.getContentPane().add(createHeaderPanel(),
						BorderLayout.NORTH);
			}
			
			// Create the UsersAndGroups panel
			m_usersGroupsPanel = new VWUsersAndGroupsPanel(m_vwSession);
			
			// Set the panel's configuration
			m_usersGroupsPanel.enableSorting(6);
			
			// Add the UsersAndGroups panel to the content pane
			this.getContentPane().add(m_usersGroupsPanel, BorderLayout.CENTER);
			
			// Create the button panel and add it to the content pane
			this.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Create the button panel for the dialog.
	 * 
	 * @return The dialog button panel.
	 */
	protected JPanel createButtonPanel()
	{
		// Returns null if building the panel throws; the exception is only logged.
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;
		
		try
		{
			// Create the button panel
			buttonPanel = new JPanel(new GridBagLayout());
			
			// Create the GUI controls constraints object
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(6, 6, 6, 6);
			
			// Add the \"Ok\" push button
			m_okButton = new JButton(VWResource.s_ok);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);
			
			// Add the \"Cancel\" push button
			gbCons.gridx++;
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);
			
			// Add the \"Help\" push button
			gbCons.gridx++;
			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			buttonPanel = null;
		}
		
		return (buttonPanel);
	} // createButtonPanel()

	/**
	 * Layout the dialog.
	 */
	protected void layoutControls()
	{
		try
		{
			// Set the size of the dialog, trying to
			// to preserve the one the user last saw.
			Dimension dim = VWStringUtils
					.stringToDimension(VWResource.s_usersDialogDim);
			if (dim == null)
			{
				dim = new Dimension(500, 300);
			}
			this.setSize(dim);
			
			// The 6-pixel gaps separate the header, the panel and the button row.
			this.getContentPane().setLayout(new BorderLayout(6, 6));
			
			// Set the dialog title
			this.setTitle(VWResource.s_participantSelection);

			// Hide the dialog until it is used
			this.setVisible(false);
			
			// Initialize the content pane
			initializeContentPane();

			// Add a window listener
			this.addWindowListener(new VWWindowAdapter(this));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Create the header panel.
	 * 
	 * @return The header panel.
	 */
	private JPanel createHeaderPanel()
	{
		JPanel headerPanel = null;
		GridBagConstraints gbCons = null;
		
		try
		{
			headerPanel = new JPanel(new GridBagLayout());
			
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(6, 6, 6, 6);
			
			headerPanel.add(new JLabel(VWResource.s_workflowGroupName), gbCons);
			// The name label takes the remaining width while the caption keeps its preferred size.
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.gridx++;
			gbCons.gridwidth = GridBagConstraints.REMAINDER;
			gbCons.weightx = 1;
			
			m_wflGroupName = new JLabel();
			headerPanel.add(m_wflGroupName, gbCons);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			headerPanel = null;
		}
		
		return (headerPanel);
	} // createHeaderPanel()
}
