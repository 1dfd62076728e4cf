/*
 * Holds one step occurrence and the participant history that completed it, and formats its fields
 * as strings for the history table and the tool tip. The table model sets the display value to one
 * field at a time before the item reaches the renderer. A summary item built without a participant
 * history returns null for the participant, date, response and comments.
 */
package filenet.vw.toolkit.runtime.step.core.history;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantHistory;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.text.DateFormat;
import java.util.Date;

// one row of the history table: a step occurrence with its completing participant
class VWParticipantHistoryRowItem 
{
	// step details
	private String m_stepName = null;
	/**
	 * Boxed so that the table can call toString on it and the tool tip can append it directly.
	 */
	private Integer m_nOccurrence = null;

	// participant details
	private VWParticipantHistory m_vwParticipantHistory = null;
	/**
	 * May be null for a summary item. getCompletionDate only uses it when a participant history
	 * and a date are both present.
	 */
	private DateFormat m_dateFormat = null;

	// string representing the completed item
	// this gets set when column selects a given value
	private String m_displayValue = null;	

	public VWParticipantHistoryRowItem(String stepName, int nOccurrence, VWParticipantHistory vwParticipantHistory, DateFormat dateFormat)
	{
		m_stepName = stepName;
		m_nOccurrence = new Integer(nOccurrence);
		m_vwParticipantHistory = vwParticipantHistory;
		m_dateFormat = dateFormat;
	}

	public Integer getOccurrence()
	{
		return m_nOccurrence;
	}

	public String getStepName()
	{
		return m_stepName;
	}

	public String getParticipantName()
	{
		if (m_vwParticipantHistory != null)
		{
			// A null participant or a null history gives null, which the tool tip shows as an
			// empty string.
			VWParticipant vwParticipant = m_vwParticipantHistory.getCompletionUserPx();
			if (vwParticipant != null)
			{
				VWParticipantItem pItem = new VWParticipantItem(vwParticipant);
				return pItem.getDisplayName();
			}
		}
		return null;
	}

	public String getCompletionDate()
	{
		if (m_vwParticipantHistory != null)
		{
			Date date = m_vwParticipantHistory.getCompletionDate();
			if (date != null)
				return m_dateFormat.format(date);
		}
		return null;
	}

	public String getResponse()
	{
		try
		{
			// Any exception from the response lookup is caught and reads as no response.
			if (m_vwParticipantHistory != null)
				return m_vwParticipantHistory.getResponse();
		}
		catch (Exception ex) {}
		return null;
	}

	public String getComments()
	{
		if (m_vwParticipantHistory != null)
			return m_vwParticipantHistory.getComments();
		return null;
	}


	public String getDisplayValue()
	{
		return m_displayValue;
	}

	public void setDisplayValue(String displayValue)
	{
		m_displayValue = displayValue;
	}
}
