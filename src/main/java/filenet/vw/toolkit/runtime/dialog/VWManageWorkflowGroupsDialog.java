package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWParticipant;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.property.VWWflowGroupsTableData;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class is used to add or remove users or groups to or from workflow groups. This dialog contains a combo box,
 * which is used the indicate which workflow group other users/groups need to be added or removed. The panel, which is
 * used to add and remove users/groups to and from the selected workflow group, is the
 * {@link filenet.vw.toolkit.utils.VWUsersAndGroupsPanel}.
 * 
 * @see filenet.vw.toolkit.utils.VWUsersAndGroupsPanel
 */
public final class VWManageWorkflowGroupsDialog extends VWModalDialog
{
	/**
	 * The list of workflow groups. This Vector is passed into the constructor.
	 */
	private Vector m_workflowGroups = null;

	/**
	 * The current workflow group that is selected.
	 */
	private int m_selected = -1;

	/**
	 * The names of all the workflow groups.
	 */
	private Vector m_names = new Vector();

	/**
	 * A copy of the members of each workflow group, edited by this dialog.
	 */
	private Vector m_dialogWorkflowGroups = new Vector();

	/**
	 * The array of user/group names for the list model.
	 */
	private VWParticipantItem m_participantItems[] = null;

	/**
	 * The panel used to add or remove workflow group or workflow group members.
	 */
	private IVWUsersAndGroupsPanel m_usersAndGroupsPanel = null;

	/**
	 * The label for the workflow group combo box.
	 */
	private JLabel m_wfGroupsLabel = null;

	/**
	 * The combo box used to select the workflow group to edit.
	 */
	private JComboBox m_wfGroupsCombo = null;

	/**
	 * The default combo box list model for the combo box of workflow groups.
	 */
	private DefaultComboBoxModel m_wfGroupsModel = null;

	/**
	 * The button used to apply any changes made.
	 */
	private JButton m_okButton = null;

	/**
	 * The button used to cancel any changes made.
	 */
	private JButton m_cancelButton = null;

	/**
	 * The button used to invoke help on this dialog.
	 */
	private JButton m_helpButton = null;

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
	 * @param workflowGroups The workflow groups to edit.
	 * @param selected The default selection index for the workflow groups.
	 */
	public VWManageWorkflowGroupsDialog(Frame parentFrame, Vector workflowGroups, int selected)
	{
		// m_workflowGroups must be non-null, because initData indexes it without a check.
		super(parentFrame);

		m_parentFrame = parentFrame;
		m_workflowGroups = workflowGroups;

		// initData runs before setupLayout, so the per-group copies exist before the combo box can
		// fire selection events.
		initData();
		setupLayout();

		// Clearing the selection first makes setting `selected` always fire a SELECTED event, even
		// when it equals the index the combo box chose on creation. That event loads the panel
		// with the group's members.
		m_wfGroupsCombo.setSelectedIndex(-1);
		m_wfGroupsCombo.setSelectedIndex(selected);

		// The panel is loaded here a second time from m_participantItems, which is already set by
		// the selection handler.
		updateControls();
	}

	/**
	 * Initialize the copies of the workflow group members and the workflow group names.
	 */
	protected void initData()
	{
		for (int i = 0; i < m_workflowGroups.size(); i++)
		{
			Object obj = m_workflowGroups.elementAt(i);
			if (obj instanceof VWWflowGroupsTableData)
			{
				VWWflowGroupsTableData workflowGroup = (VWWflowGroupsTableData) obj;
				// m_dialogWorkflowGroups stays index-aligned with m_workflowGroups. Non-table
				// entries get a null placeholder, which is why m_names can be shorter.
				m_dialogWorkflowGroups.addElement(workflowGroup.getValue());
				m_names.addElement(workflowGroup.getName());
			}
			else
			{
				m_dialogWorkflowGroups.addElement(null);
			}
		}
	}

	/**
	 * Initialize the user/group names for the list model.
	 * 
	 * @param selected The current selected workflow group.
	 */
	protected void initSelected(int selected)
	{
		// Any early return leaves m_participantItems null and m_selected unchanged, so the panel
		// is shown empty.
		m_participantItems = null;
		if (m_names == null)
			return;
		if (m_names.size() <= 0)
			return;
		// A negative index, such as -1 from a cleared selection, passes this check and would reach
		// elementAt.
		if (selected >= m_dialogWorkflowGroups.size())
			return;

		Object obj = m_dialogWorkflowGroups.elementAt(selected);
		if (obj == null)
		{
			m_participantItems = null;
		}
		else if (obj instanceof VWParticipant[])
		{
			VWParticipant[] participants = (VWParticipant[]) obj;
			// A single member whose name has zero length is treated as an empty group and shown as
			// no participants.
			if ((participants == null) || (participants.length != 1)
					|| (participants[0].getParticipantName().length() != 0))
			{
				m_participantItems = new VWParticipantItem[participants.length];
				for (int i = 0; i < participants.length; i++)
					m_participantItems[i] = new VWParticipantItem(participants[i]);
			}
			else
				m_participantItems = null;
		}
		else
			m_participantItems = null;

		// This is recorded only for an index that passed the checks above.
		m_selected = selected;
	}

	/**
	 * Add the listeners for the various button and list events.
	 */
	private void addListeners()
	{
		m_wfGroupsCombo.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				// Only SELECTED is handled. The DESELECTED event of the same change is ignored so
				// each switch is processed once.
				if (e.getStateChange() == ItemEvent.SELECTED)
				{
					// save possible changed members for previous workflow group
					updateSelectedStep();

					// set members for newly chosen workflow group
					performSelectWorkflowGroup();
				}
			}
		});

		m_okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_bCanceled = false;

				try
				{
					// make sure the last workflow group is updated
					updateSelectedStep();

					updateAll();
					setVisible(false);
				}
				catch (Exception ex)
				{
					// m_bCanceled is already false, so a failure here leaves the dialog open but
					// reported as not canceled.
					VWDebug.logException(ex);
				}
			}
		});

		m_cancelButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				m_bCanceled = true;
				setVisible(false);
			}
		});

		m_helpButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				VWHelp.displayPage("tracker/vwmanageworkflowgroupsdialog.htm");
			}
		});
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
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_manageWorkflowGroupsDialogDim);
		if (dim == null)
			dim = new Dimension(500, 350);
		setSize(dim.width, dim.height);
		setVisible(false);

		setTitle(filenet.vw.toolkit.utils.resources.VWResource.s_manageWorkflowGroups);

		m_wfGroupsLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label
				.toString(filenet.vw.toolkit.utils.resources.VWResource.s_workflowGroup));

		// An empty or null list gets a plain model. Otherwise the combo box shows each table
		// entry's name while keeping the entries themselves as items.
		if ((m_workflowGroups == null) || (m_workflowGroups.size() == 0))
			m_wfGroupsModel = new DefaultComboBoxModel();
		else
			m_wfGroupsModel = new DefaultComboBoxModel(m_workflowGroups)
			{
				public Object getElementAt(int index)
				{
					Object obj = super.getElementAt(index);
					if (obj instanceof VWWflowGroupsTableData)
						return ((VWWflowGroupsTableData) obj).getName();
					else
						return obj;
				}
			};

		m_wfGroupsCombo = new JComboBox(m_wfGroupsModel);

		try
		{
			if (VWDefaultSessionProxy.getSession().getSecurityDatabaseType() == 1)
				m_usersAndGroupsPanel = new VWFilteredUsersAndGroupsPanel(this, VWDefaultSessionProxy.getSession());
			else
				m_usersAndGroupsPanel = new VWUsersAndGroupsPanel(VWDefaultSessionProxy.getSession());
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}

		m_okButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_ok);
		m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
		m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);

		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10));
		mainPanel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.insets = new Insets(4, 0, 4, 4);

		mainPanel.add(m_wfGroupsLabel, c);

		c.gridx++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1.0;
		mainPanel.add(m_wfGroupsCombo, c);

		c.gridx = 0;
		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		c.weighty = 1.0;

		mainPanel.add((JPanel) m_usersAndGroupsPanel, c);

		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());

		buttonPanel.add(m_okButton);
		buttonPanel.add(m_cancelButton);
		buttonPanel.add(m_helpButton);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 0, 10, 0));

		contentPane.setLayout(new BorderLayout(6, 6));
		contentPane.add(mainPanel, BorderLayout.CENTER);
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// add listeners
		addListeners();
	}

	/**
	 * This method is called just before the dialog is displayed. It is used to boldface the label for the workflow
	 * group combo box.
	 */
	public void addNotify()
	{
		// The bold font must be built after super.addNotify so the dialog's font is resolved. The
		// same point size is kept.
		super.addNotify();

		Font boldFont = null;
		Font font = null;
		font = getFont();
		if (font != null)
			boldFont = new Font(font.getName(), Font.BOLD, font.getSize());

		if (boldFont != null)
			m_wfGroupsLabel.setFont(boldFont);
	}

	/**
	 * Update the controls on the dialog.
	 */
	private void updateControls()
	{
		m_usersAndGroupsPanel.init(m_participantItems);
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
	 * This method is used to change the members of the selected workflow group.
	 */
	private void performSelectWorkflowGroup()
	{
		// The index must be taken from the combo box after updateSelectedStep has used the old
		// m_selected.
		m_selected = m_wfGroupsCombo.getSelectedIndex();
		initSelected(m_selected);
		updateControls();
	}

	/**
	 * Store the members shown in the panel for the selected workflow group.
	 */
	private void updateSelectedStep()
	{
		if (m_selected == -1)
			return;
		if (m_selected >= m_dialogWorkflowGroups.size())
			return;
		VWParticipant[] participants = null;
		// The panel's current items also replace m_participantItems, so updateControls reloads
		// what the user edited.
		m_participantItems = m_usersAndGroupsPanel.getParticipants();

		if (m_participantItems != null)
		{
			participants = new VWParticipant[m_participantItems.length];
			for (int i = 0; i < m_participantItems.length; i++)
				participants[i] = m_participantItems[i].getVWParticipant();
		}
		else
			participants = new VWParticipant[0];

		// The entry is replaced in place, which keeps the index alignment with m_workflowGroups.
		m_dialogWorkflowGroups.removeElementAt(m_selected);
		m_dialogWorkflowGroups.insertElementAt(participants, m_selected);
	}

	/**
	 * Write the edited members back to the workflow groups.
	 */
	private void updateAll()
	{
		// Only table entries are written back, each taking the array stored at its own index. A
		// failing entry is logged and the rest still get updated.
		for (int i = 0; i < m_workflowGroups.size(); i++)
		{
			Object obj = m_workflowGroups.elementAt(i);
			if (obj instanceof VWWflowGroupsTableData)
			{
				VWWflowGroupsTableData workflowGroup = (VWWflowGroupsTableData) obj;
				try
				{
					workflowGroup.setValue(m_dialogWorkflowGroups.elementAt(i));
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
				}
			}
		}
	}
};
