/*
 * Add/remove panel for choosing tracker users, built on VWFilteredUsersAndGroupsPanel. The
 * constructor sets both list captions. initializeLists installs the admin user renderer and fills
 * only the selected side. updateAvailableList wraps search results as VWAdminItemInList entries
 * and rebuilds both lists, keeping the current selection. onAddItemsAction converts chosen
 * participant items in place before they are added.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.uicontrols.security.VWFilteredUsersAndGroupsPanel;

import java.awt.Container;
import java.awt.Cursor;

public class VWAdminFilteredAddRemoveTrackersPanel extends VWFilteredUsersAndGroupsPanel
{
    /**
     * Creates the filtered add/remove panel for trackers.
     * 
     * @param parentContainer
     *            the parent container
     * @param vwSession
     *            the session used to look up users and groups
     */
    public VWAdminFilteredAddRemoveTrackersPanel(Container parentContainer, VWSession vwSession)
    {              
        super(parentContainer, vwSession);  
        setAvailableItemName(VWResource.s_availableUsers);
        setSelectedItemName(VWResource.s_selectedUsers);
}

    /**
     * @param selectedItems
     *            An array of selected items (non-existing items)
     */
    protected void initializeLists(VWAdminItemInList[] selectedItems)
    {
        // Saves the current cursor and shows a wait cursor; the saved cursor is put back after the
        // try block, even when an exception was caught and logged.
        Cursor cursor = this.getCursor();
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            setListCellRenderer(new VWAdminUserListCellRenderer());
            // Null is passed for the available items, so this call fills only the selected list.
            super.initializeLists(null ,selectedItems); 
        }
        catch (Exception e) 
        {
            VWDebug.logException(e);
        }        
        this.setCursor(cursor);        
    }
    protected void updateAvailableList(VWParticipantItem[] vwParticipantItems)
    {

        try 
        {
            VWAdminItemInList[] list = null;
            // Null or empty results leave list null, which clears the available side.
            if (vwParticipantItems != null && vwParticipantItems.length > 0)
            {
                list = new VWAdminItemInList[vwParticipantItems.length];
                for (int i=0; i<vwParticipantItems.length; i++)
                {
                    list[i] = new VWAdminItemInList(vwParticipantItems[i].getVWParticipant(), false);
                }
            }
            // Calls the inherited two-argument initializeLists, re-reading the current selection
            // so a refresh does not lose it.
            initializeLists(list, getSelectedItems());
        } catch (Exception e) 
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Replaces each VWParticipantItem in the passed array with a VWAdminItemInList; other elements
     * are left unchanged.
     */
    protected void onAddItemsAction(Object[] selectedItems)
    {
        try 
        {
            if (selectedItems != null)
            {
                for (int i=0; i<selectedItems.length; i++)
                {
                    if (selectedItems[i] instanceof VWParticipantItem)
                    {
                        selectedItems[i] = new VWAdminItemInList(((VWParticipantItem)selectedItems[i]).getVWParticipant(), false);
                    }
                }
            }
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }


}
