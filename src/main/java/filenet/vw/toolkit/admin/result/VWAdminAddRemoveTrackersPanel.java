package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWCachedSecurityList;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Cursor;

/**
 * This component lets the user pick the users and/or groups
 * to add as trackers or remove from them.
 * 
 */
public class VWAdminAddRemoveTrackersPanel extends VWUsersAndGroupsPanel
{
	/**
	 * constructor 
	 * @param vwSession 
	 */
	public VWAdminAddRemoveTrackersPanel(VWSession vwSession)
	{
		super(vwSession);
		setAvailableItemName(VWResource.s_availableUsers);
		setSelectedItemName(VWResource.s_selectedUsers);
	}

	/**
	 * initialize two list panels
	 * @param selectedItems
	 */
	protected void initializeLists(VWAdminItemInList[] selectedItems)
	{
		// Shows the wait cursor while participants load. The old cursor comes back even if loading
		// fails, because exceptions are caught and logged.
		Cursor currentCursor = getCursor();
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try
		{
			retrieveUsersAndGroups();
			setListCellRenderer(new VWAdminUserListCellRenderer());										
			// If retrieval returned early or found nothing, m_availableParticipants keeps whatever
			// value it had before.
			super.initializeLists(m_availableParticipants, selectedItems);						
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		setCursor(currentCursor);
	}
	
	/**
	 * Get a list of the users and groups for the session.
	 * Users and Groups are then passed into the super class.
	 */
	protected void retrieveUsersAndGroups()
	{
		try {		
			// With no session, the available list is left as it was.
			if (m_vwSession==null)
				return;
			VWParticipantItem[] userGroupList=VWCachedSecurityList.getUsersAndGroupsParticipant(m_vwSession);

	        if (userGroupList!=null)
	        {
	        	// Wraps each participant with grayed-out set to false so the list cell renderer
	        	// can draw it.
	        	m_availableParticipants = new VWAdminItemInList[userGroupList.length];
	        	for (int i = 0; i < userGroupList.length; i++)
	        		m_availableParticipants[i]= new VWAdminItemInList(userGroupList[i].getVWParticipant(), false);
	        }
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Marks the removed list as unshaded, then returns an array of items to be removed
	 * from the list.
	 */	
	protected Object[] onRemoveItemsAction(Object[] items)
	{
		// Removed entries are un-grayed and the same array comes back unchanged; a null input
		// returns null.
		try {		
			//we just simply mark them to unshaded
			if (items != null)
			{
				for (int i = 0; i < items.length; i++)
					if (items[i] instanceof VWAdminItemInList)
						((VWAdminItemInList)items[i]).setGrayedOut(false);
				return items;
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return items;
	}
	
	/**
	 * When add button is pressed, VWParticipantItem entries are
	 * converted into VWAdminItemInList. Otherwise, these items won't be shown
	 * in the selected list correctly.
	 */
	protected void onAddItemsAction(Object[] items)
	{
		// Replaces the entries in place, so the caller's array holds VWAdminItemInList objects
		// afterwards; other types are left as they are.
		try {		
			if (items != null)
			{
				for (int i = 0; i < items.length; i++)
					if (items[i] instanceof VWParticipantItem)
					{
						VWAdminItemInList item= new VWAdminItemInList(((VWParticipantItem)items[i]).getVWParticipant(), false);
						items[i] = item;
					}
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
}
