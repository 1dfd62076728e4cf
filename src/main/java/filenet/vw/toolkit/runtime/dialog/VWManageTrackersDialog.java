package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * This dialog is used to add or remove work order trackers from the currently selected work order.
 * 
 * @see filenet.vw.toolkit.utils.VWUsersAndGroupsPanel
 */
public final class VWManageTrackersDialog extends VWModalDialog
{
	/**
	 * The data model from which the work list data is obtained.
	 */
	private VWTrkDataModel m_dataModel = null;

	/**
	 * The original Vector of workflow trackers. This Vector is obtained from the data model.
	 */
	private Vector m_origTrackers = null;

	/**
	 * The array of user/group names for the tracker list model.
	 */
	private VWParticipantItem m_trackerItems[] = null;

	private VWWorkObject m_wob = null;
	private VWParticipant m_currentTracker = null;
	private VWParticipant m_currentUser = null;

	/**
	 * The panel used to add or remove tracker lists.
	 */
	private IVWUsersAndGroupsPanel m_usersAndGroupsPanel = null;

	/**
	 * The button used to apply any changes made.
	 */
	private JButton m_okButton = null;

	/**
	 * The action listener for the ok button.
	 */
	private ActionListener m_okButtonActionListener = null;

	/**
	 * The button used to cancel any changes made.
	 */
	private JButton m_cancelButton = null;

	/**
	 * The action listener for the cancel button.
	 */
	private ActionListener m_cancelButtonActionListener = null;

	/**
	 * The button used to invoke help on this dialog.
	 */
	private JButton m_helpButton = null;

	/**
	 * The action listener for the help button.
	 */
	private ActionListener m_helpButtonActionListener = null;

	/**
	 * Flag used to indicate that the changes made were canceled.
	 */
	private boolean m_bCanceled = true;

	/**
	 * The parent frame for this dialog.
	 */
	private Frame m_parentFrame = null;

	/**
	 * The constructor method.
	 * 
	 * @param parentFrame The parent frame for this dialog.
	 * @param dataModel The data model
	 * @see filenet.vw.toolkit.runtime.VWTrkDataModel
	 */
	public VWManageTrackersDialog(Frame parentFrame, VWTrkDataModel dataModel)
	{
		// The data model must be non-null here, because its tracker list, initial work object and
		// current user are read right away.
		super(parentFrame);
		m_parentFrame = parentFrame;
		m_dataModel = dataModel;
		// This keeps a reference to the model's own Vector, so initData's removals and
		// removeReferences' removeAllElements act on the model's list.
		m_origTrackers = m_dataModel.getTrackerList();
		m_wob = m_dataModel.getInitialWorkObject();
		m_currentUser = m_dataModel.getCurrentUser();
		try
		{
			// m_currentTracker is set only when the initial work object is itself a tracker.
			// Otherwise it stays null.
			if (m_wob != null && m_wob.getIsTracker())
				m_currentTracker = m_wob.getParticipantNamePx();
		}
		catch (VWException e)
		{
			// A failure here leaves m_currentTracker null and the dialog still opens.
			VWDebug.logException(e);
		}

		// Order matters. initData fills m_trackerItems, setupLayout creates the panel, and
		// updateControls hands the items to that panel.
		initData();
		setupLayout();
		updateControls();
	}

	/**
	 * Initialize the user/group names for the tracker list model.
	 */
	protected void initData()
	{
		Object tracker = null;
		Vector objToRemove = new Vector();
		Vector objToInit = new Vector();
		VWParticipantItem item = null;
		boolean bFoundCurrentTracker = false;

		// This builds one display item per distinct participant name. Entries that are not work
		// objects, or whose participant cannot be read, are collected so they can be dropped from
		// the tracker list.
		for (int i = 0; i < m_origTrackers.size(); i++)
		{
			tracker = m_origTrackers.elementAt(i);
			if (tracker instanceof VWWorkObject)
			{
				try
				{
					VWWorkObject trackerWob = (VWWorkObject) tracker;
					VWParticipant participant = trackerWob.getParticipantNamePx();
					boolean bDuplicate = false;
					// This is a linear duplicate scan on the short name. For example, two tracker
					// work objects for the same user give a single item in the panel.
					for (int j = 0; j < objToInit.size(); j++)
					{
						if (objToInit.elementAt(j) == null)
							continue;
						if (VWStringUtils.compare(participant.getParticipantName(), ((VWParticipantItem) objToInit
								.elementAt(j)).getShortName()) == 0)
						{
							bDuplicate = true;
							break;
						}
					}
					// The first work object seen for a name wins. Later duplicates are skipped,
					// but they stay in m_origTrackers.
					if (!bDuplicate)
						objToInit.addElement(new VWParticipantItem(participant));
				}
				// if we have problems getting the workflow information from the
				// work object, just add the work object to the remove list
				catch (Exception e)
				{
					// Removal is deferred until after the loop so m_origTrackers is not changed
					// while it is being indexed.
					objToRemove.addElement(tracker);
					VWDebug.logException(e);
				}
			}
			// if we don't have a valid workflow object skip to next one
			else
			{
				objToRemove.addElement(tracker);
			}
		}

		// now we need to copy the objects into the tracker array
		m_trackerItems = new VWParticipantItem[objToInit.size()];
		// An empty tracker list gives a zero-length array, not null.
		objToInit.copyInto(m_trackerItems);

		// now we need to remove all the items in the objToRemove Vector from
		// the original tracker list
		if (objToRemove.size() <= 0)
			return;

		for (int i = 0; i < objToRemove.size(); i++)
		{
			// removeElement drops only the first equal occurrence of each collected object.
			m_origTrackers.removeElement(objToRemove.elementAt(i));
		}
	}

	/**
	 * Add the listeners for the various button and list events.
	 */
	private void addListeners()
	{
		m_okButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The dialog counts as not canceled even when addRemoveTrackers returns false and
				// the dialog stays open.
				m_bCanceled = false;
				try
				{
					// The dialog closes only when every add and remove succeeded. On false it
					// stays open so the user can adjust the list.
					if (addRemoveTrackers())
						setVisible(false);
				}
				catch (Exception ex)
				{
				}
			}
		};
		m_okButton.addActionListener(m_okButtonActionListener);

		m_cancelButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_bCanceled = true;
				setVisible(false);
			}
		};
		m_cancelButton.addActionListener(m_cancelButtonActionListener);

		m_helpButtonActionListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				VWHelp.displayPage("tracker/vwmanagetrackersdialog.htm");
			}
		};
		m_helpButton.addActionListener(m_helpButtonActionListener);
	}

	/**
	 * Setup the GUI layout for this dialog.
	 * 
	 * @see filenet.vw.toolkit.utils.VWUsersAndGroupsPanel
	 */
	protected void setupLayout()
	{
		Container contentPane = getContentPane();

		setResizable(true);
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_manageTrackersDialogDim);
		if (dim == null)
			dim = new Dimension(450, 300);
		setSize(dim.width, dim.height);
		setVisible(false);

		setTitle(filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers);

		try
		{
			// A security database type of 1 selects the filtered panel. If the session call
			// throws, the panel stays null and the cast and updateControls that follow will fail.
			if (VWDefaultSessionProxy.getSession().getSecurityDatabaseType() == 1)
				m_usersAndGroupsPanel = new VWFilteredUsersAndGroupsPanel(this, VWDefaultSessionProxy.getSession());
			else
				m_usersAndGroupsPanel = new VWUsersAndGroupsPanel(VWDefaultSessionProxy.getSession(), true);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}

		m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
		m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
		m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout(10, 10));
		mainPanel.add((JPanel) m_usersAndGroupsPanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		buttonPanel.add(m_okButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);

		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// add listeners
		addListeners();
	}

	/**
	 * Update the controls on the dialog.
	 */
	private void updateControls()
	{
		// This loads the panel with the de-duplicated tracker items built in initData.
		m_usersAndGroupsPanel.init(m_trackerItems);
	}

	/**
	 * This method indicates if the changes made to the list were canceled.
	 * 
	 * @return A boolean, which is true if the changes were canceled and false otherwise.
	 */
	public boolean isCanceled()
	{
		return m_bCanceled;
	}

	/**
	 * This method is used to add and remove the workflow trackers to and from the currently selected work order.
	 * This is done by adding all the trackers in the participant list to the trackerList passed into the panel and
	 * then removing all of the ones not in the participant list.
	 * 
	 * @return true if the trackers were updated, false if an error occurred or the user kept himself as tracker.
	 */
	private boolean addRemoveTrackers()
	{
		int i, j;
		Vector trackersToAdd = new Vector();
		// This starts from a copy holding every existing tracker. Each one matched by a panel
		// participant is removed from the copy, so what remains is exactly the set to delete, and
		// m_origTrackers is left untouched.
		Vector trackersToRemove = (Vector) m_origTrackers.clone();
		VWParticipantItem participantItems[] = m_usersAndGroupsPanel.getParticipants();

		// find out which user/groups need to be added
		if (participantItems != null)
		{
			// The loop walks backwards and inserts at index 0, so trackersToAdd keeps the same
			// order as the panel.
			for (i = participantItems.length - 1; i >= 0; i--)
			{
				VWParticipant participant = participantItems[i].getVWParticipant();
				boolean bFound = false;
				// The loop walks backwards because matched entries are removed from
				// trackersToRemove inside it. It does not stop at the first match, so every
				// tracker work object for the same participant is kept.
				for (j = trackersToRemove.size() - 1; j >= 0; j--)
				{
					try
					{
						// Every element is cast to VWWorkObject. initData has already removed
						// non-work-object entries from m_origTrackers.
						VWWorkObject tracker = (VWWorkObject) trackersToRemove.elementAt(j);
						VWParticipant trackerParticipant = tracker.getParticipantNamePx();

						// check to see if we already are a tracker
						if (VWStringUtils.compareUsers(participant.getParticipantName(), trackerParticipant
								.getParticipantName()))
						{
							bFound = true;
							trackersToRemove.removeElementAt(j);
						}
					}
					catch (Exception e)
					{
						VWDebug.logException(e);
						// Any failure reading a tracker aborts the whole update before anything is
						// added or removed.
						JOptionPane.showMessageDialog(this, e.getLocalizedMessage(),
								filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers,
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
				if (!bFound)
				{
					// This participant is not yet a tracker, so it will be added.
					trackersToAdd.insertElementAt(participant, 0);
				}
			}
		}

		// check if current user wants to delete himself
		if (trackersToRemove.size() > 0)
		{
			for (i = 0; i < trackersToRemove.size(); i++)
			{
				VWWorkObject wob = (VWWorkObject) trackersToRemove.elementAt(i);
				if (wob != null)
				{
					try
					{
						VWParticipant participant = wob.getParticipantNamePx();
						// The prompt appears only when the tracker being removed is both the
						// logged-in user and the tracker of the initial work object.
						if (m_currentUser != null && m_currentTracker != null
								&& VWStringUtils.compareUsers(participant.getParticipantName(), m_currentUser
										.getParticipantName())
								&& VWStringUtils.compareUsers(participant.getParticipantName(), m_currentTracker
										.getParticipantName()))
						{
							int iresult = JOptionPane.showConfirmDialog(this, VWResource.s_okToDeleteSelfAsTracker,
									filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers,
									JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
							if (iresult != JOptionPane.YES_OPTION)
							{
								// if no, put current user back in panel
								VWParticipantItem trackers[] = null;
								// The panel contents plus one slot are rebuilt, so the user's own
								// entry is restored at the end of the list.
								if (participantItems != null)
								{
									trackers = new VWParticipantItem[participantItems.length + 1];
									System.arraycopy(participantItems, 0, trackers, 0, participantItems.length);
								}
								else
									trackers = new VWParticipantItem[1];

								// The restored entry comes from the session's current user info,
								// not from m_currentUser.
								VWParticipant currentTracker = VWDefaultSessionProxy.getSession().fetchCurrentUserInfo()
										.getNamePx();
								trackers[trackers.length - 1] = new VWParticipantItem(currentTracker);
								m_usersAndGroupsPanel.init(trackers);
								// Unless the user answers Yes, nothing is added or removed and the
								// dialog stays open.
								return false;
							}
						}
					}
					catch (VWException e)
					{
						VWDebug.logException(e);
						JOptionPane.showMessageDialog(this, e.getLocalizedMessage(),
								filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers,
								JOptionPane.ERROR_MESSAGE);
						return false;
					}
				}
			}
		}
		try
		{
			// add participants
			m_dataModel.addTrackers(trackersToAdd);
		}
		catch (Exception e)
		{
			// The help page shown is specific to failed additions.
			VWMessageDialog.showOptionDialog(this, e.getLocalizedMessage() + "\n" + VWResource.s_referToHelpForInfo,
					filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers, VWMessageDialog.ERROR_MESSAGE, 40,
					"general/vwfailedaddingtrackers.htm", null, 0, 0);

			return false;
		}

		// remove participants
		Exception e[] = m_dataModel.removeTrackers(trackersToRemove);

		if (e != null)
		{
			for (i = 0; i < e.length; i++)
			{
				JOptionPane.showMessageDialog(this, e[i].getLocalizedMessage(),
						filenet.vw.toolkit.utils.resources.VWResource.s_manageTrackers, JOptionPane.ERROR_MESSAGE);
				// The method returns inside the loop, so only the first exception is shown.
				return false;
			}
		}

		return true;
	}

	/**
	 * We are being removed from the parents container, so let's clean up. This is done to avoid any potential memory
	 * leaks or other bad things like breaking global listeners.
	 */
	public void removeReferences()
	{
		// removeAllElements also empties the data model's tracker list, because m_origTrackers is
		// the model's own Vector.
		super.removeReferences();

		m_dataModel = null;
		if (m_origTrackers != null)
		{
			m_origTrackers.removeAllElements();
			m_origTrackers = null;
		}

		if (m_trackerItems != null)
		{
			for (int i = 0; i < m_trackerItems.length; i++)
			{
				m_trackerItems[i] = null;
			}
			m_trackerItems = null;
		}
		m_wob = null;
		m_currentTracker = null;
		m_currentUser = null;

		if (m_usersAndGroupsPanel != null)
		{
			m_usersAndGroupsPanel.removeReferences();
			m_usersAndGroupsPanel = null;
		}

		if (m_okButton != null)
		{
			// remove listeners
			m_okButton.removeActionListener(m_okButtonActionListener);
			m_okButton = null;
		}
		m_okButtonActionListener = null;

		if (m_cancelButton != null)
		{
			// remove listeners
			m_cancelButton.removeActionListener(m_cancelButtonActionListener);
			m_cancelButton = null;
		}
		m_cancelButtonActionListener = null;

		if (m_helpButton != null)
		{
			// remove listeners
			m_helpButton.removeActionListener(m_helpButtonActionListener);
			m_helpButton = null;
		}
		m_helpButtonActionListener = null;

		// Listeners are detached before the components are dropped, so the buttons hold no
		// references back into this dialog.
		removeAll();
	}
};
