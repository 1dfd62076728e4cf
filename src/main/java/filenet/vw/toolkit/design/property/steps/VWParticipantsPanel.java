/*
 * Edits a participant selection in a users-and-groups panel, switching between a list of workflow
 * groups and a list of users and groups read from the session's cached security list. The
 * constructor loads the session list, init stores the workflow groups and passes the current
 * selection to the base panel, and refreshLists swaps which array is offered as the list to pick
 * from. The overridden hooks quote names that are not workflow groups, filter the items a remove
 * action passes back, and classify names into participant items.
 */
package filenet.vw.toolkit.design.property.steps;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWCachedSecurityList;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWUsersAndGroupsPanel;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWParticipantListCellRenderer;

import java.util.Vector;

import javax.swing.JDialog;

public class VWParticipantsPanel extends VWUsersAndGroupsPanel
{
	/**
	 * Values for m_nType: WFLGROUPS offers the workflow groups as the list to pick from, USERS
	 * offers the session's users and groups.
	 */
	public static final int WFLGROUPS = 0;
	public static final int USERS = 1; 

	/**
	 * Set by init; null or empty means no workflow groups, which hasWorkflowGroups reports as
	 * false.
	 */
	protected VWParticipantItem[] m_wflGroupItems = null;
	protected int m_nType = WFLGROUPS;
	/**
	 * Read once in the constructor; stays null if that read throws.
	 */
	protected VWParticipantItem[] m_availableParticipants = null;

	public VWParticipantsPanel(JDialog parentDialog, VWSession vwSession)
	{
		super();
		try
		{
			m_vwSession = vwSession;
			m_availableParticipants = VWCachedSecurityList.getUsersAndGroupsParticipant(m_vwSession);
		}
		catch(Exception ex)
		{
			// On failure the error is shown against the parent dialog and the panel is still
			// built, with no available participants.
			VWMessageDialog.showOptionDialog(parentDialog, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			m_availableParticipants = null;
		}
	}

	public void init(VWParticipantItem[] selectedParticipantItems, VWParticipantItem[] wflGroupList)
	{
		try
		{
			// Set before super.init so any of this class's overrides reached from it already see
			// the groups.
			m_wflGroupItems = wflGroupList;
			super.init(selectedParticipantItems);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	public boolean hasWorkflowGroups()
	{
		return (m_wflGroupItems != null && m_wflGroupItems.length > 0) ? true : false;
	}

	/**
	 * Keeps the items already selected and rebuilds the lists for the new type; any value other
	 * than WFLGROUPS takes the USERS branch in initializeParticipantsLists.
	 */
	public void refreshLists(int nType)
	{
		m_nType = nType;
		initializeParticipantsLists(getSelectedItems());
	}

	protected void initializeParticipantsLists(Object[] selectedNames)
	{
		try
		{
			setListCellRenderer(new VWParticipantListCellRenderer());
			// The first array is the list shown for the current type and the third is the other
			// one; the two swap places when the type changes.
			if(m_nType == WFLGROUPS)
				super.initializeLists(m_wflGroupItems, selectedNames, m_availableParticipants);
			else
				super.initializeLists(m_availableParticipants, selectedNames, m_wflGroupItems);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Wraps the name in double quotes unless it equals a workflow group name, which is returned as
	 * is; with no workflow group called Sales, Sales becomes "Sales". Returns null if an exception
	 * is caught.
	 */
	protected String getFormattedName(String participantName)
	{
		boolean bAddQuotes = true;
		String formattedName = null;
		try
		{
			if(m_wflGroupItems != null)
			{
				for(int nIndex = 0; nIndex < m_wflGroupItems.length; nIndex++)
				{
					if(VWStringUtils.compare(participantName, m_wflGroupItems[nIndex].getName()) == 0)
					{
						bAddQuotes = false;
						break;
					}
				}
			}

			if(bAddQuotes)
			{
				StringBuffer buffer = new StringBuffer();
				buffer.append('"');
				buffer.append(participantName);
				buffer.append('"');
				formattedName = buffer.toString();
			}
			else
				formattedName = participantName;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return formattedName;
	}

	/**
	 * Nulls entries of the passed array in place and returns the remaining entries compacted, or
	 * null when none remain.
	 */
	protected Object[] onRemoveItemsAction(Object[] items)
	{
		boolean user = false;
		String itemStr = null;
		String wflGroupName = null;

		int itemLen = items.length;
		if(m_wflGroupItems != null)
		{
			int wflGroupLen = m_wflGroupItems.length;
			for(int i = itemLen-1; i >= 0; --i)
			{
				itemStr = null;
				// A null or non-participant entry is set to null and the scan from the end stops
				// there.
				if (items[i] == null || !(items[i] instanceof VWParticipantItem))
				{
					items[i] = null;
					break;
				}

				itemStr = ((VWParticipantItem) items[i]).getName();
				for(int j = 0; j < wflGroupLen; ++j)
				{
					wflGroupName = m_wflGroupItems[j].getName();
					// In WFLGROUPS mode only items naming a workflow group survive: user becomes
					// true after each non-matching group and false on a match, which ends the
					// inner loop.
					if(m_nType == WFLGROUPS)
					{
						if(VWStringUtils.compare(itemStr, wflGroupName) == 0)
						{
							user = false;
							break;
						}
						user = true;
					}
					else if(m_nType == USERS)
					{
						// In USERS mode any item naming a workflow group is dropped.
						if(VWStringUtils.compare(itemStr, wflGroupName) == 0)
						{
							items[i] = null;
							break;
						}
					}
				}

				if(m_nType == WFLGROUPS)
					if(user == true)
						items[i] = null;
			}
		}
		else
		{
			// With no workflow groups, WFLGROUPS mode drops every item and USERS mode keeps them
			// all.
			if(m_nType == WFLGROUPS)
			{
				for(int i = 0; i < itemLen; i++)
				{
					items[i] = null;
				}
			}
		}

		return removeNullElementsFromArray(items);
	}

	/**
	 * Yields type 2 if the name matches a workflow group, else 1 if it is in groupNames, else 0;
	 * workflow groups are checked first, so a name in both lists gets 2. Returns null only if an
	 * exception is caught.
	 */
	protected VWParticipantItem getParticipantItem(String userName, String[] groupNames)
	{
		try
		{
			if(m_wflGroupItems != null && m_wflGroupItems.length > 0)
			{
				for(int i = 0; i < m_wflGroupItems.length; i++)
				{
					if(VWStringUtils.compare(userName, m_wflGroupItems[i].getName()) == 0)
					{
						return new VWParticipantItem(userName, 2);
					}
				}
			}

			if(groupNames != null && groupNames.length > 0)
			{
				for(int i = 0; i < groupNames.length; i++)
				{
					if(VWStringUtils.compare(userName, groupNames[i]) == 0)
					{
						return new VWParticipantItem(userName, 1);
					}
				}
			}

			return new VWParticipantItem(userName, 0);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	/**
	 * For example [A, null, B] gives [A, B]; an array with no non-null entry gives null rather
	 * than an empty array.
	 */
	private Object[] removeNullElementsFromArray(Object[] items)
	{
		Vector tempVector = new Vector();
		Object[] newArray = null;

		for(int i = 0; i < items.length; i++)
		{
			if(items[i] != null)
			{
				tempVector.add(items[i]);
			}
		}

		if(tempVector.size() > 0)
		{
			newArray = new Object[tempVector.size()];
			tempVector.copyInto(newArray);
		}
		return newArray;
	}
}
