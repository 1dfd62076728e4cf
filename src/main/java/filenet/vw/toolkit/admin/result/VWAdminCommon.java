package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Locale;
import java.util.Vector;

/**
 * VWAdminCommon -- Common utility methods.
 * 
 *
 */
public final class VWAdminCommon
{

	/**
	 *  isAnyLockedByOthers -- Check if any VWWorkObject is not locked by the current user.
	 */
	protected static boolean isAnyLockedByOthers(Vector wobsList)
	{
		try
		{
			for (int i=0; i<wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
				int lockedStatus = woData.getLockedStatus();
				
				switch (lockedStatus)
				{
					case 0:
					case 2:
						return true;
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return false;
	}

	/**
	 * findWoData -- Method to find the table data for the VWWorkObject.
	 * 
	 * @param wob -- VWWorkObject.
	 * @param wobsList -- List of VWWorkObject.
	 */
	protected static VWAdminWorkObjectTableData findWoData(VWWorkObject wob, Vector wobsList)
	{
		try
		{
			String wobNum = wob.getWorkObjectNumber();
			
			for (int i = 0; i < wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
				
				if (VWStringUtils.compare(wobNum, woData.getWob().getWorkObjectNumber()) == 0)
					return woData;
			}
		}
		catch (Exception ex)
		{
		}
		
		return null;
	}
	
	/**
	 *  isAnyWorkModified -- Check if any Work has been modified.
	 */
	protected static boolean isAnyWorkModified(Vector wobsList)
	{
		try
		{
			for (int i=0; i<wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
				
				// A dirty item counts only if the current user holds its lock, since only then can
				// its changes be saved.
				if (woData.getLockedStatus() == 1 && woData.isDirty())
					return true;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return false;
	}
	
	/**
	 *  isAllWorkDirty -- Check if all Work has been modified.
	 */
	protected static boolean isAllWorkDirty(Vector wobsList)
	{
		try
		{
			for (int i=0; i<wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
				
				if (woData.isDirty() == false)
					return false;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return true;
	}
	
	/**
	 *  isAllLockedByCurrentUser -- Check if Work is locked by the current user.
	 */
	protected static boolean isAllLockedByCurrentUser(Vector wobsList)
	{
		try
		{
			for (int i=0; i<wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
				
				if (woData.getLockedStatus() != 1)
					return false;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return true;
	}
		
	/**
	 *  addChildrenToWobsList  - Add all children Work Objects to the list.
	 */
	protected static void  addChildrenToWobsList(Vector v_children, boolean bLockCondition, Vector wobsList)
	{
		try
		{
			if (v_children.size() == 0)
				return;
			
			for (int i=0; i<v_children.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) v_children.elementAt(i);
				
				if ( bLockCondition )
				{
					if (woData.getLockedStatus() == 1)
					{
						wobsList.addElement(woData);
					}
				}
				else
				{
					wobsList.addElement(woData);
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	/**
	 *  isInDelayQueue -  Check if Work Object is in "Delay" queue.
	 */
	protected static boolean isInDelayQueue(VWWorkObject wob)
	{
		try
		{
			if (wob != null)
			{
				String queueName = wob.getCurrentQueueName();
				
				// Any queue name starting with "delay" in any letter case counts, for example
				// "DelayQ1"; shorter names never match. A null queue name ends in the catch and
				// gives false.
				if (queueName.length() > 5)
					queueName = queueName.substring(0, 5);
		
				queueName = queueName.toLowerCase(Locale.ENGLISH);
				
				if (queueName.length() == 5 && VWStringUtils.compare(queueName, "delay") == 0)
					return true;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
		
		return false;
	}
}
