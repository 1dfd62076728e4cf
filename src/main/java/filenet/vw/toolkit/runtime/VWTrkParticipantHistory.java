/*
 * Wraps one participant's history entry for the tracker, built either from a logged
 * VWParticipantHistory or, before anything is logged, from a VWTrkWorkObject. Both constructors
 * copy the work object number, received date and participant into fields at once. The remaining
 * getters read through the logged history and give null, false or a default status when there is
 * none. A failure of the workflow API is logged through VWDebug and leaves the value null instead
 * of being thrown.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantHistory;
import filenet.vw.base.VWDebug;

import java.util.Date;

/**
 * The history of one participant of a work object: from the logged participant history, or,
 * while nothing is logged yet, from the work object that the participant holds.
 */
public class VWTrkParticipantHistory
{
	/**
	 * Null when built from a work object; every getter that needs logged data checks it first.
	 */
	private VWParticipantHistory m_history = null;
	private String m_wobNumber = null;
	private Date m_dateReceived = null;
	private VWParticipant m_user = null;

	public VWTrkParticipantHistory(VWParticipantHistory history)
	{
		m_history = history;
		m_wobNumber = history.getWorkObjectNumber();
		m_dateReceived = history.getDateReceived();
		try
		{
			// A failure here is only logged, so getUser can return null while the number and date
			// are set.
			m_user = history.getParticipantNamePx();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	public VWTrkParticipantHistory(VWTrkWorkObject workObject)
	{
		m_wobNumber = workObject.getWorkObjectNumber();
		try
		{
			// Both reads share one try, so a failure on the date also leaves the participant null;
			// the number is already set by then.
			m_dateReceived = workObject.getDateReceived();
			m_user = workObject.getParticipant();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	public VWParticipantHistory getVWParticipantHistory()
	{
		return m_history;
	}

	public String getWorkObjectNumber()
	{
		return m_wobNumber;
	}

	public Date getDateReceived()
	{
		return m_dateReceived;
	}

	public Date getCompletionDate()
	{
		return m_history == null ? null : m_history.getCompletionDate();
	}

	public VWParticipant getUser()
	{
		return m_user;
	}

	public String getComments()
	{
		return m_history == null ? null : m_history.getComments();
	}

	public String getResponse()
	{
		try
		{
			return m_history == null ? null : m_history.getResponse();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
			return null;
		}
	}

	/**
	 * Returns the tracker status of the logged history (see VWImageLoader.createStatusIcon).
	 */
	int getStatus()
	{
		// With no logged history the answer is 1, without asking the API.
		if (m_history == null)
			return 1;
		try
		{
			int status = m_history.getStepStatus();
			// Two API statuses are renumbered: abnormal completion becomes 2 and forced
			// termination becomes 4. Any other step status passes through unchanged, so a raw 3
			// stays 3.
			if (status == VWParticipantHistory.STATUS_COMPLETED_ABNORMAL)
				return 2;
			if (status == VWParticipantHistory.STATUS_WO_FORCED_TO_TERMINATE)
				return 4;
			return status;
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
			// A failed read gives 0, which differs from the no-history value 1.
			return 0;
		}
	}

	public boolean isReminded()
	{
		return m_history != null && m_history.getIsReminded();
	}

	public boolean isOverdue()
	{
		return m_history != null && m_history.getIsOverdue();
	}

	public VWTrkTestDataField[] getLogFields()
	{
		try
		{
			VWDataField[] fields = m_history == null ? null : m_history.getLogFields();
			if (fields == null)
				return null;
			// Fields are wrapped one to one in the same order, each with a null second argument; a
			// null field array gives null, not an empty array.
			VWTrkTestDataField[] result = new VWTrkTestDataField[fields.length];
			for (int i = 0; i < fields.length; i++)
				result[i] = new VWTrkTestDataField(fields[i], null);
			return result;
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
			return null;
		}
	}
}
