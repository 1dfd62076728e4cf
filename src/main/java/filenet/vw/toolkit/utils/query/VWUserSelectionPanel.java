/*
 * Lets the user choose the users a query applies to. The constructor picks a filtered users panel
 * when the session's security database type is 1, and a plain add/remove users panel otherwise.
 * When the scope changes to a queue definition, the selection is reset to a single all-users
 * participant. getSelectedUsers reads the choice back as participant items.
 */
package filenet.vw.toolkit.utils.query;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWAddRemovePanel;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.IVWUsersAndGroupsPanel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class VWUserSelectionPanel extends JPanel implements IVWScopeChangeListener
{
	private IVWUsersAndGroupsPanel m_usersPanel = null;

	public VWUserSelectionPanel(Frame parentFrame, VWSession vwSession)
	{
		try
		{
			setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			setLayout(new BorderLayout());

			// Type 1 gets the filtered panel, which also takes the parent frame; any other type
			// gets the plain panel. A null session or a failure here is logged and leaves
			// m_usersPanel null.
			if (vwSession.getSecurityDatabaseType() == 1)
			{
				// get users panel
				m_usersPanel = new VWFilteredAddRemoveUsersPanel(parentFrame, vwSession);
			}
			else
			{
				// get users panel
				m_usersPanel = new VWAddRemoveUsersPanel(vwSession);
			}

			// add the add remove users panel to this panel
			add((JPanel)m_usersPanel, BorderLayout.CENTER);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public String getDisplayName()
	{
		return VWResource.s_uusers;
	}

	// public methods

	public VWParticipantItem[] getSelectedUsers()
	{
		// Returns null unless the users panel is a VWAddRemovePanel and has at least one selected
		// item.
		if (m_usersPanel != null && m_usersPanel instanceof VWAddRemovePanel)
		{
			Object[] items = ((VWAddRemovePanel)m_usersPanel).getSelectedItems();

			if (items != null && items.length > 0)
			{
				VWParticipantItem[] participants = new VWParticipantItem[items.length];

				// arraycopy throws ArrayStoreException if any selected item is not a
				// VWParticipantItem.
				System.arraycopy(items, 0, participants, 0, items.length);

				return participants;
			}
		}

		return null;
	}

	// implementation of IVWScopeChangeListener interface

	public void scopeChanged(VWScopeChangeEvent event)
	{
		try
		{
			IVWTableDefinition definition = event.getDefinitionObject();
			// With no definition, or with a definition that is not a queue, the current selection
			// is left as it is.
			if (definition == null)
			{
				return;
			}
		
			// for queues
			if (definition instanceof VWQueueDefinition)
			{
				if (m_usersPanel instanceof VWAddRemoveUsersPanel)
				{
					((VWAddRemoveUsersPanel)m_usersPanel).setSelectedItems(getDefaultSelectedItems());
				}				
				else if (m_usersPanel instanceof VWFilteredAddRemoveUsersPanel)
				{
					((VWFilteredAddRemoveUsersPanel)m_usersPanel).setSelectedItems(getDefaultSelectedItems());
				}
			}		
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns a one-element array; if building the participant throws, the array still holds a
	 * null element.
	 */
	private VWParticipantItem[] getDefaultSelectedItems()
	{
		VWParticipantItem[] selectedItems = null;

		try
		{
			selectedItems = new VWParticipantItem[1];

			selectedItems[0] = new VWParticipantItem(VWResource.s_allUsers, 3);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return selectedItems;
	}
}
