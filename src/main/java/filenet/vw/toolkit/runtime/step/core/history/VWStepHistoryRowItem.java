/*
 * Gathers every completed participant entry of one workflow step into a list of
 * VWParticipantHistoryRowItem. It walks the history from the step to its occurrences, then to work
 * objects, then to participants. A group with more than one entry can be expanded to show each
 * entry, or collapsed to show a single summary item that carries only the step name and occurrence
 * 1. Groups start expanded.
 */
package filenet.vw.toolkit.runtime.step.core.history;

import filenet.vw.api.VWParticipantHistory;
import filenet.vw.api.VWStepHistory;
import filenet.vw.api.VWStepOccurrenceHistory;
import filenet.vw.api.VWStepWorkObjectHistory;
import filenet.vw.base.VWDebug;

import java.text.DateFormat;
import java.util.Vector;

// parent row, contains primary step list
public class VWStepHistoryRowItem 
{
	private Vector m_rowData = null;
	/**
	 * Only meaningful when the group has more than one entry. Otherwise isExpanded reports false.
	 */
	private boolean m_bExpanded = true;

	/**
	 * Created only for expandable groups. It has no participant history, so its participant, date,
	 * response and comments are null.
	 */
	VWParticipantHistoryRowItem m_unexpandedItem = null;

	public VWStepHistoryRowItem(VWStepHistory vwStepHistory, DateFormat dateFormat)
	{
		initData(vwStepHistory, dateFormat);
	}


	// row item accessor
	public VWParticipantHistoryRowItem getItemAt(int nIndex)
	{
		VWParticipantHistoryRowItem rowItem = null;
		// Returns null outside 0..size-1. When the group is collapsed, every valid index gives the
		// summary item.
		if (m_rowData != null && (nIndex >= 0 && nIndex <= m_rowData.size()))
		{
			if (nIndex >= 0 && nIndex < m_rowData.size())
			{
				// return pseudo-view if item is collapsed
				if (isExpandable() && !isExpanded() && m_unexpandedItem != null)
					return m_unexpandedItem;
				
				rowItem = (VWParticipantHistoryRowItem)m_rowData.elementAt(nIndex);
			}
			return rowItem;
		}
		return null;
	}

	public int getRowCount()
	{
		if (m_rowData != null)
			return m_rowData.size();
		return 0;
	}

	public boolean isExpandable()
	{
		// A single entry has nothing to hide, so that group is never expandable.
		if (m_rowData != null && getRowCount() > 1)
			return true;
		return false;
	}

	public boolean isExpanded()
	{
		if (isExpandable())
			return m_bExpanded;
		return false;
	}

	public void setExpanded(boolean bExpanded)
	{
		// A request on a group with at most one entry forces the flag to false.
		if (isExpandable())
			m_bExpanded = bExpanded;
		else
			m_bExpanded = false;
	}

	private void initData(VWStepHistory vwStepHistory, DateFormat dateFormat)
	{
		VWStepOccurrenceHistory stepOcc = null;
		VWStepWorkObjectHistory stepWobHistory = null;
		VWParticipantHistory participantHistory = null;
		VWParticipantHistoryRowItem rowItem = null;

		try
		{
			m_rowData = new Vector();
			// collect the completed participant history of every occurrence of the step
			if (vwStepHistory != null)
			{	
				// Counted for each non-null occurrence in fetch order, so the first occurrence is
				// 1. Occurrences with no completed entries still advance the count.
				int nOccurrence = 0;
				// Each level calls resetFetch before its loop, so iteration starts from the
				// beginning of that history.
				vwStepHistory.resetFetch();
				while(vwStepHistory.hasNext()) 
				{
					stepOcc = vwStepHistory.next();
					if (stepOcc != null) 
					{
						nOccurrence++;
						stepOcc.resetFetch();
						while(stepOcc.hasNext()) 
						{
							stepWobHistory = stepOcc.next();
							// Work objects that are not completed are skipped entirely.
							if (stepWobHistory != null && stepWobHistory.getIsCompleted())
							{
								stepWobHistory.resetFetch();
								while(stepWobHistory.hasNext()) 
								{
									participantHistory = stepWobHistory.next();
									if (participantHistory != null)
									{
										// need to verify history is completed although it should be...
										if (participantHistory.getStepStatus() == 2)
										{ 
											// Each entry that passes the status check becomes a
											// row carrying the step name and the current
											// occurrence number.
											rowItem = new VWParticipantHistoryRowItem(vwStepHistory.getStepName(),nOccurrence,participantHistory,dateFormat);
											if (rowItem != null)
												m_rowData.addElement(rowItem);
										}
									}
								}
							}
						}
					}
				}
			}

			// add pseudo view if the item is expandable
			if (isExpandable())
				m_unexpandedItem = new VWParticipantHistoryRowItem(vwStepHistory.getStepName(),1, null, null);
		}
		catch (Exception ex)
		{
			// A failure is only logged, and entries gathered so far are kept. If it happens before
			// the summary item is made, a collapsed group has no summary item, and getItemAt then
			// returns the real entry.
			VWDebug.logException(ex);
		}
	}
}
