/*
 * Wraps a queue element as one row of the admin result table, giving the table its work object,
 * locking user name and lock status. The element is kept in the inherited m_element field, set
 * once by the constructor. getWob, getLockedUser and getLockedStatus log any exception and then
 * return null or -1, as they also do when no element is held.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * The queue item (VWQueueElement) version of VWAdminElementTableData.
 */
public class VWAdminQueueElementTableData extends VWAdminElementTableData
{
	public VWAdminQueueElementTableData(VWQueueElement qe,
			VWParticipant logonUser, int displayRowIndex, int rowIndex)
	{
		super(logonUser, displayRowIndex, rowIndex);

		try
		{
			m_element = qe;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	protected Object getElement()
	{
		return (VWQueueElement) m_element;
	}

	protected VWWorkObject getWob()
	{
		VWWorkObject wob = null;

		boolean lock = false;
		boolean override = false;

		if (m_element != null)
		{
			try
			{
				// Both flags are false, so reading the work object for display asks for no lock
				// and no override.
				wob = ((VWQueueElement) m_element).fetchWorkObject(lock, override);
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		return wob;
	}

	protected String getLockedUser()
	{
		String user = null;

		if (m_element != null)
		{
			try
			{
				VWParticipantItem vwParticipantItem = new VWParticipantItem(((VWQueueElement) m_element).getLockedUserPx());
				user = vwParticipantItem.getDisplayName();
			}
			catch (Exception ex)
			{
				VWDebug.logException(ex);
			}
		}

		return user;
	}

	protected int getLockedStatus()
	{
		int stat = -1;

		// With no logon user there is nothing to compare the locking user against, so -1 is
		// returned at once.
		if (m_logonUser == null)
			return stat;

		if (m_element != null)
		{
			try
			{
				// Map the element's lock state to the table's lock status codes.
				int lockedStatus = ((VWQueueElement) m_element).getLockedStatus();
				// Element state 2 becomes 0 and state 0 becomes 3. Any other state gives 1 when
				// the locker is the logon user, 2 for another user, or -1 when no locker is
				// reported.
				if (lockedStatus == 2)
					return 0;
				else if (lockedStatus == 0)
					return 3;

				VWParticipant lockedUser = ((VWQueueElement) m_element).getLockedUserPx();
				if (lockedUser != null)
				{
					if (VWStringUtils.compareUsers(lockedUser.getParticipantName(), m_logonUser.getParticipantName()))
						return 1;
					else
						return 2;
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
