/*
 * Shows a modal dialog for editing workflow-group membership across several selected work items at
 * once. The constructor merges group names from every selected VWAdminDataObjForWFGroups, ignoring
 * case, into one VWAdminWflGroupDataObj per name. Each of these holds the union of that group's
 * participants, grayed where a participant is missing from the group in some work item. A combo
 * box switches between groups: on deselect the panel's current selection is written into the old
 * group's object, and on select the panel is reloaded from the new one. After the dialog hides,
 * callers read getStatus and getWflGroupsDataObjects.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VWAdminManageWflGroupsDialog extends VWModalDialog implements IVWFrameInterface, ActionListener, ItemListener
{

	/**
	 * Items are VWAdminWflGroupDataObj, one per distinct group name, and its item events drive the
	 * save/reload cycle.
	 */
	private JComboBox			m_wflGroupsCMB = null;
	private JLabel				m_groupName = null;
	/**
	 * Only the filtered and default wfl-groups panel classes are handled by the casts below; any
	 * other implementation, or null, is skipped when loading and saving.
	 */
	private IVWUsersAndGroupsPanel		m_addRemovePanel = null;
	private JButton				m_okButton = null;
	private JButton				m_cancelButton = null;
	private JButton				m_helpButton = null;

	/**
	 * Starts true so that closing the window or pressing Cancel reports cancellation; only OK
	 * clears it.
	 */
	private boolean				m_bCanceled = true;
	/**
	 * Set while the combo box is being filled so that the selection events fired during population
	 * neither save panel state into groups nor reload the panel.
	 */
	private boolean				m_bLocked = false;
	private VWSession			m_session = null;
	/**
	 * Caller-supplied Vector of VWAdminDataObjForWFGroups; it is read here and emptied only in
	 * removeReferences.
	 */
	private Vector				m_vSelectedWork = null;
	/**
	 * The same merged group objects that populate the combo model, so setParticipants on a combo
	 * item is visible through getWflGroupsDataObjects.
	 */
	private Vector				m_vGroups = null;
	

	public VWAdminManageWflGroupsDialog(Vector selectedWork, VWAdminResultPane resultsPane)
	{
		super(resultsPane.getParentFrame());	// Modal

		m_session = resultsPane.getSession();
		m_vSelectedWork = selectedWork;
		m_vGroups = new Vector();

		getContentPane().setLayout(new BorderLayout(6, 6));
		
		// Falls back to 600x350 when the resource string does not convert to a Dimension.
		Dimension dim = VWStringUtils.stringToDimension(VWResource.s_groupsDialogDim);
		if(dim == null)
			dim = new Dimension(600, 350);
		
		setSize(dim);
		setTitle(VWResource.s_manageWflGroupsTitle);
		setVisible(false);
		
		setLocationRelativeTo(resultsPane.getParentFrame());
		getContentPane().add(createHeaderPanel(), BorderLayout.NORTH);

		try 
		{
		    // Security database type 1 uses the filtered panel.
		    // Otherwise, default users panel is used.
			if(m_session.getSecurityDatabaseType() == 1)
				m_addRemovePanel = new VWAdminFilteredAddRemoveWflGroupsPanel(this, m_session);
			else
				m_addRemovePanel = new VWAdminAddRemoveWflGroupsPanel(m_session);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		getContentPane().add((JPanel)m_addRemovePanel, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		// Order matters: the header must exist before the combo box is filled, and initializeLists
		// runs last because the first group's selection event was suppressed while m_bLocked was
		// set.
		addWindowListener(new VWWindowAdapter(this));
		initializeWflGroupsComboBox();
		initializeLists();
	}

	/**
	 * Empties the caller's selected-work Vector and the group results, so getWflGroupsDataObjects
	 * must be read before this is called.
	 */
	public void removeReferences()
	{
		super.removeReferences();

		if(m_vGroups != null)
		{
			m_vGroups.removeAllElements();
		}	

		if(m_vSelectedWork != null)
		{
			m_vSelectedWork.removeAllElements();
		}

		if(m_addRemovePanel != null)
		{
			m_addRemovePanel.removeReferences();
			m_addRemovePanel = null;
		}	

		if(m_wflGroupsCMB != null)
		{
			DefaultComboBoxModel dataModel = (DefaultComboBoxModel)m_wflGroupsCMB.getModel();

			if(dataModel != null)
			{
				if(dataModel.getSize() > 0)
					dataModel.removeAllElements();
			}	
			m_wflGroupsCMB = null;
		}
	}


	public void windowClosing(WindowEvent event)
	{
		super.windowClosing(event);
		m_bCanceled = true;
	}


	public void actionPerformed(ActionEvent event)
	{
		Object object = event.getSource();

		if (object == m_okButton)
		{
			m_bCanceled = false;
			// The current group is saved explicitly, because a DESELECTED event only happens on
			// switching groups; without this, edits to the displayed group would be lost.
			int index = m_wflGroupsCMB.getSelectedIndex();

			// Save away current data ...
			updateDataObjects(index);
			setVisible(false);
		}
		else if (object == m_cancelButton)
		{
			m_bCanceled = true;
			setVisible(false);
		}
		else if (object == m_helpButton)
		{
			VWHelp.displayPage("admin/vwadminmanagewflgroupsdialog.htm");
		}
	}


	//
	//	ItemListener interface --------------------
	//

	public void itemStateChanged(ItemEvent e) 
	{
		// JComboBox delivers DESELECTED for the old item before SELECTED for the new one.
		// Switching from group A to B therefore first stores the panel contents into A, then loads
		// B's participants into the panel.
		int state = e.getStateChange();

		if(state == ItemEvent.DESELECTED)
		{
			VWAdminWflGroupDataObj obj = (VWAdminWflGroupDataObj)e.getItem();
			// The old item's index is found by exact name match. Combo names are distinct ignoring
			// case, so this finds the item that was just left.
			int index = findIndex(m_wflGroupsCMB, obj.getName());
			updateDataObjects(index);
		} 
		else if(state == ItemEvent.SELECTED) 
		{
			initializeLists();
		}
	}

	/**
	 * Returns true when the dialog was cancelled or closed, and false after OK.
	 */
	protected boolean getStatus()
	{
		return m_bCanceled;
	}


	protected Vector getWflGroupsDataObjects()
	{
		return m_vGroups;
	}
	

	//
	//  Private methods
	//

	private JPanel createHeaderPanel()
	{
		try
		{
			JPanel headerPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.insets = new Insets(6, 6, 6, 6);

			gbCons.gridx = 0;
			gbCons.gridwidth = 1;
			gbCons.weightx = 0.0;
			m_groupName = new JLabel();
			m_groupName.setText(VWResource.s_workflowGroups);
			headerPanel.add(m_groupName, gbCons);

			gbCons.gridwidth = GridBagConstraints.RELATIVE;
			gbCons.gridx = GridBagConstraints.RELATIVE;
			gbCons.weightx = 1.0;
			m_wflGroupsCMB = new JComboBox();
			// The dialog also receives the combo box's action events, but actionPerformed matches
			// only the three buttons, so these have no effect.
			m_wflGroupsCMB.addActionListener(this);
			m_wflGroupsCMB.addItemListener(this);
			headerPanel.add(m_wflGroupsCMB, gbCons);

			return headerPanel;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}
	

	private JPanel createButtonPanel()
	{
		try
		{
			JPanel buttonPanel = new JPanel(new GridBagLayout());

			GridBagConstraints gbCons = new GridBagConstraints();

			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;									 
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(6, 6, 6, 6);

			m_okButton = new JButton(VWResource.s_OK);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);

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
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return null;
	}

	
	private void initializeComboBox(JComboBox comboBox, Object[] items) 
	{
		try
		{
			DefaultComboBoxModel dataModel = new DefaultComboBoxModel();

			if(items != null)
			{
				for(int i=0; i<items.length; i++)
				{
					dataModel.addElement(items[i]);
				}
			}
			comboBox.setModel(dataModel);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	private void initializeLists()
	{
		try
		{
			if(m_bLocked == true)
				return;

			if(m_addRemovePanel instanceof VWAdminFilteredAddRemoveWflGroupsPanel)
			{
				((VWAdminFilteredAddRemoveWflGroupsPanel)m_addRemovePanel).initializeLists(getSelectedItems());
			}
			else if(m_addRemovePanel instanceof VWAdminAddRemoveWflGroupsPanel)
			{
				((VWAdminAddRemoveWflGroupsPanel)m_addRemovePanel).initializeLists(getSelectedItems());
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}


	private VWAdminItemInList[] getSelectedItems()
	{
		VWAdminWflGroupDataObj obj = (VWAdminWflGroupDataObj)m_wflGroupsCMB.getSelectedItem();
		if(obj != null)
			return obj.getSelectedObjects();
		else
			return null;
	}


	private void updateDataObjects(int index)
	{
		Object[] selectedItems = null;
		
		if(m_bLocked == true)
			return;
			
		if(index < 0)
			return;

		// Get existing object from combo box ...
		VWAdminWflGroupDataObj obj = (VWAdminWflGroupDataObj)m_wflGroupsCMB.getItemAt(index);
		if(obj == null)
			return;

		if(m_addRemovePanel != null && m_addRemovePanel instanceof VWAdminFilteredAddRemoveWflGroupsPanel)
		{
			selectedItems = ((VWAdminFilteredAddRemoveWflGroupsPanel)m_addRemovePanel).getSelectedItems();
		}	
		else if(m_addRemovePanel != null && m_addRemovePanel instanceof VWAdminAddRemoveWflGroupsPanel)
		{
			selectedItems = ((VWAdminAddRemoveWflGroupsPanel)m_addRemovePanel).getSelectedItems();
		}
		obj.setParticipants(selectedItems);
	}		


	private Object[] initParticipantList(String wflGroupName, boolean checkForGray)
	{
		Object[] selectedNames = null;
		Vector v_selectedItems = new Vector();


		// Loop through all selected work ...
		for(int i=0; i<m_vSelectedWork.size(); i++)
		{	
			VWAdminDataObjForWFGroups obj = (VWAdminDataObjForWFGroups)m_vSelectedWork.elementAt(i);

			// See if the wflGroupName is in work object ...
			VWAdminWflGroupDataObj wflGroupData = isWflGroupInObject(obj, wflGroupName);

			// If it exists ...
			if(wflGroupData != null)
			{
				VWParticipant[] participants = wflGroupData.getParticipants();

				if(participants != null)
				{
					VWParticipantItem[] participantItems = null;
					try
					{
						// Get full participant items; fall back to items built
						// from the participants themselves on failure ...
						participantItems = VWDefaultSessionProxy.getFullParticipantItems(participants, false);
					}
					catch(Exception ex)
					{
						VWDebug.logException(ex);
						participantItems = VWDefaultSessionProxy.getParticipantItemsUsingParticipants(participants, false);
					}

					if(participantItems != null)
					{
						try
						{
							for(int j=0; j<participantItems.length; j++)
							{		
								// Make sure the participant wasn't already added ...
								String participantName = participantItems[j].getShortName();

								// Participants with a null or empty short name are dropped.
								if(participantName != null && participantName.length() != 0)
								{	
									if(isInVector(participantName, v_selectedItems) == false)
									{
										boolean b_grayedOut = false;
										
										// Gray out participants that are not in this group
										// in every selected work item ...
										if(checkForGray == true && isUserInAllWork(participantName, wflGroupName) == false)
											b_grayedOut = true;
											
										VWAdminItemInList item = new VWAdminItemInList(participantItems[j].getVWParticipant(), b_grayedOut); 
										v_selectedItems.addElement(item);
									}
								}
							}
						}
						catch(Exception ex)
						{
							VWDebug.logException(ex);
						}
					}		
				}			
			}
		}

		// Returns null rather than an empty array when no participants were found.
		if(v_selectedItems.size() > 0)
		{
			selectedNames = new Object[v_selectedItems.size()];
			v_selectedItems.copyInto(selectedNames);
		}
		return selectedNames;
		
	}


	//
	// See if the workflow group exists in this object
	//
	private VWAdminWflGroupDataObj isWflGroupInObject(VWAdminDataObjForWFGroups obj, String wflGroupName)
	{
		Vector v_wflGroups = obj.getWflGroups();
		
		for(int j=0; j<v_wflGroups.size(); j++)
		{							
			VWAdminWflGroupDataObj wflGroupInfo = (VWAdminWflGroupDataObj)v_wflGroups.elementAt(j);
			if(VWStringUtils.compareIgnoreCase(wflGroupName, wflGroupInfo.getName()) == 0)
				return wflGroupInfo;
		}
		return null;
	}


	// 
	//	Check whether the user is in the group in every selected work item
	//
	private boolean isUserInAllWork(String participantName, String wflGroupName)
	{
		// Loop through all selected work ...
		for(int i=0; i<m_vSelectedWork.size(); i++)
		{	
			VWAdminDataObjForWFGroups obj = (VWAdminDataObjForWFGroups)m_vSelectedWork.elementAt(i);
			Vector v_wflGroups = obj.getWflGroups();

			for(int j=0; j<v_wflGroups.size(); j++)
			{							
				VWAdminWflGroupDataObj wflGroupInfo = (VWAdminWflGroupDataObj)v_wflGroups.elementAt(j);

				// Did we match the group name?
				if(VWStringUtils.compareIgnoreCase(wflGroupName, wflGroupInfo.getName()) == 0)
				{
					if(isUserInGroup(participantName, wflGroupInfo.getParticipants()) == false)
						return false;
				}		
			}		
		}
		
		return true;
	}

	private boolean isUserInGroup(String participantName, VWParticipant[] participants)
	{
		// A null or empty participant array means the user is not in the group.
		if(participants == null || participants.length == 0)
			return false;

		for(int i=0; i<participants.length; i++)
		{
			if(VWStringUtils.compareIgnoreCase(participantName, participants[i].getParticipantName()) == 0)
				return true;
		}
		return false;
	}

	private boolean isInVector(String shortName, Vector aVector) 
	{
		try
		{
			if(aVector.size() == 0)
				return false;

			for(int i=0; i < aVector.size(); i++)
			{
				VWAdminItemInList item = (VWAdminItemInList)aVector.elementAt(i);

				if(VWStringUtils.compare(shortName, item.getShortName()) == 0)
					return true;
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}


	private void initializeWflGroupsComboBox()
	{
		Object[] items = null;
		Object[] selectedNames = null;

		m_bLocked = true;

		// Loop through all selected work ...
		for(int i=0; i<m_vSelectedWork.size(); i++)
		{	
			VWAdminDataObjForWFGroups obj = (VWAdminDataObjForWFGroups)m_vSelectedWork.elementAt(i);

			Vector v_wflGroups = obj.getWflGroups();

			for(int j=0; j<v_wflGroups.size(); j++)
			{							
				VWAdminWflGroupDataObj wflGroupInfo = (VWAdminWflGroupDataObj)v_wflGroups.elementAt(j);

				String wflGroupName = wflGroupInfo.getName();

				// See if the group is already in the combo box ...
				if(isInComboBox(wflGroupName) == false)
				{		
					VWAdminWflGroupDataObj wflGroupObj = new VWAdminWflGroupDataObj();

					// group is not in combo box yet, so add it ...
					// Create a list of participant names that will be added
					// to the lists ...
					selectedNames = initParticipantList(wflGroupName, true);
					wflGroupObj.setName(wflGroupName);
					wflGroupObj.setParticipants(selectedNames);
					m_vGroups.addElement(wflGroupObj);	
				}
			}
		}

		if(m_vGroups.size() > 0)
		{
			items = new Object[m_vGroups.size()];
			m_vGroups.copyInto(items);
		}

		// With no groups at all the combo box stays empty, and later saves and loads do nothing.
		initializeComboBox(m_wflGroupsCMB, items);

		// Select the first group
		if(m_wflGroupsCMB.getItemCount() > 0)
		{
			m_wflGroupsCMB.setSelectedIndex(0);
		}
		
		m_bLocked = false;
	}

	private boolean isInComboBox(String name)
	{
		for(int i=0; i<m_vGroups.size(); i++)
		{
			VWAdminWflGroupDataObj obj = (VWAdminWflGroupDataObj)m_vGroups.elementAt(i);
			if(VWStringUtils.compareIgnoreCase(obj.getName(), name) == 0)
				return true;
		}
		return false;
	}

	private int findIndex(JComboBox comboBox, String find) 
	{
		try
		{
			DefaultComboBoxModel dataModel = (DefaultComboBoxModel)comboBox.getModel();
			int size = dataModel.getSize();

			if(find != null) 
			{
				for (int i = 0; i < size; i++ )
				{
					VWAdminWflGroupDataObj obj = (VWAdminWflGroupDataObj)dataModel.getElementAt(i);
					String s = obj.getName();
					if(VWStringUtils.compare(s, find) == 0)
					{
						return i;
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		return -1;
	}
}
