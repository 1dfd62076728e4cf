package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWRosterElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * VWAdminRosterElementTableData is an extension of VWAdminElementTableData.
 * It holds roster element items.
 */
public class VWAdminRosterElementTableData extends VWAdminElementTableData
{
	/**
	 * Construct <code>VWAdminRosterElementTableData</code> information for 1 item.
	 *
	 * @param element  	The roster element to associate with this table row.
	 * @param logonUser	The current logged on user (VWParticipant)
	 * @param displayRowIndex The logical row index in the table.
	 * @param rowIndex The actual row index in the table.
	 */
	public VWAdminRosterElementTableData(VWRosterElement element, VWParticipant logonUser, int displayRowIndex, int rowIndex)
	{
		// The element is stored in the inherited field; every accessor below casts it back.
		super(logonUser, displayRowIndex, rowIndex);
		   
		try
		{
		   m_element = element;
		}
		catch (Exception ex)
		{
			VWDebug.logException (ex);
		}		
	}

	/**
	 * Returns the roster element.
	 * return The roster element.
	 */
	protected Object getElement()
	{
		return (VWRosterElement)m_element;
	}
	
	/**
	 * Returns the work object of this element.
	 * return The work object of this element.
	 */
	protected VWWorkObject getWob()
	{
		VWWorkObject wob = null;
		boolean lock = false;
		boolean override = false;

		if (m_element != null) {
			try	{
				// Fetched with no lock and no override, so reading this never changes the item's
				// lock state. Each call goes to the server again.
				wob = ((VWRosterElement)m_element).fetchWorkObject(lock, override);
			}
			catch	(Exception ex) {
				VWDebug.logException(ex);
			}
		}
		
		return wob;
	}

	/**
	 * Returns the locked user name of this element.
	 * return The locked user name of this element.
	 */
	protected String getLockedUser()
	{
		String user = null;
		VWWorkObject wob = getWob();
		
		if (wob != null) {
			try
			{
	            // The locked user is read from the fetched work object. A
	            // failure is caught, logged, and yields a null user.
	            VWParticipantItem vwParticipantItem = new VWParticipantItem(wob.getLockedUserPx());
	            user =  vwParticipantItem.getDisplayName();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		return user;
	}

	/**
	 * Returns the locked status of this element.
	 * return The locked status of this element.
	 * 			-1 error occurs
	 * 			 0 lock status is invalid 
	 * 			 1 it is locked by current user
	 * 			 2 it is locked by other user
	 * 			 3 it is unlocked
	 * 
	 */
	protected int getLockedStatus()
	{
		int stat = -1;
		
		// Without a logon user, ownership of a lock cannot be decided, so the status is -1.
		if (m_logonUser == null) {
			return stat;
		}

		VWWorkObject wob = getWob();
		if (wob != null) {
			try
			{
				
				int lockedStatus = wob.fetchLockedStatus();
				// map the work object's lock status to this table's lock status values
				if (lockedStatus == 2)
					return 0;
				else if (lockedStatus == 0)
					return 3;
				else {
					VWParticipant lockedUser = wob.getLockedUserPx();
					// A locked work object with no known holder falls through to -1.
					if (lockedUser != null) {
						if (VWStringUtils.compareUsers(lockedUser.getParticipantName(), m_logonUser.getParticipantName()))
							return 1;
						else
							return 2;
					}
				}
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
		return stat;
	}
}
