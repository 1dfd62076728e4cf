/*
 * Holds the tracker's record of one occurrence of a step. It either wraps a server step occurrence
 * history, or is built from a live work object and keeps its own step id, date received and
 * occurrence id. While a server history is wrapped, the date and status getters read through to
 * it; otherwise they return the local values. The updateStepHistroy overloads fold further work
 * objects or participant histories into the local record, keeping the earliest date received and
 * ignoring work objects from a different occurrence.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipantHistory;
import filenet.vw.api.VWStepOccurrenceHistory;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;

import java.util.Date;

public class VWTrkStepOccurrenceHistory 
{
	/**
	 * Server history; when non-null it takes precedence over the local date fields in the getters.
	 */
	private VWStepOccurrenceHistory m_stepOccurrenceHistory = null;
	private int m_stepId = -1;
	/**
	 * -1 means unknown; updateStepHistroy adopts the first occurrence id it sees while this is -1.
	 */
	private int m_occurrenceId = -1;
	/**
	 * Only ever set to null in the code shown, so a non-null completion date can come only from
	 * the wrapped server history.
	 */
	private Date m_completionDate = null;
	private Date m_dateReceived = null;
	private int m_status = 0;
	
	public VWTrkStepOccurrenceHistory(
			VWStepOccurrenceHistory stepOccurrenceHistory)
	{
		m_stepOccurrenceHistory = stepOccurrenceHistory;
		// Caches the id at construction, so getOccurrenceId asks the server again only if the
		// cache is still -1.
		if (stepOccurrenceHistory != null)
			m_occurrenceId = stepOccurrenceHistory.getOccurrenceId();
	}
	
	public int getOccurrenceId() 
	{
		// The cached id wins; a -1 cache falls back to the wrapped history on every call, and -1
		// is returned when neither source is available.
		if (m_occurrenceId != -1)
		{
			return m_occurrenceId;
		}
		if (m_stepOccurrenceHistory != null)
		{
			return m_stepOccurrenceHistory.getOccurrenceId();
		}
		return -1;
	}

	/**
	 * The date received must be readable, or the exception is logged and rethrown. The occurrence
	 * id is optional.
	 */
	public VWTrkStepOccurrenceHistory(
			int stepId,
			VWTrkWorkObject vwWorkObject) throws VWException 
	{
		m_stepId = stepId;
		m_completionDate = null;
		try 
		{
			m_dateReceived = vwWorkObject.getDateReceived();
		} 
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			throw ex;
		}
		try 
		{
			if (vwWorkObject != null)
			{
				m_occurrenceId = vwWorkObject.getOccurrenceId();
			}
		}
		catch (VWException ex)
		{
			// Without an occurrence id, the date received in milliseconds, cast to int (which
			// keeps only its low 32 bits), serves as the id.
			m_occurrenceId = (int)vwWorkObject.getDateReceived().getTime();
		}
	}
	
	/**
	 * Same as the tracker overload, but for a raw work object read through the static
	 * VWTrkWorkObject helper. A null work object leaves the date null and the id at -1.
	 */
	public VWTrkStepOccurrenceHistory(
			int stepId,
			VWWorkObject vwWorkObject) throws VWException 
	{
		m_stepId = stepId;
		m_completionDate = null;
		try 
		{
			if ( vwWorkObject != null)
			{
				m_dateReceived = vwWorkObject.getDateReceived();
				try
				{
					m_occurrenceId = VWTrkWorkObject.getOccurrenceId(vwWorkObject);
				} catch (VWException vwe) {
					m_occurrenceId = (int)m_dateReceived.getTime();
				}
			}
		} 
		catch (VWException ex)
		{
			VWDebug.logException(ex);
			throw ex;
		}
	}
	
	/**
	 * Adopts the object's id if the stored id is -1, and returns without merging if the ids
	 * differ. When no id can be read, the object is merged on its date alone. The earliest date
	 * received is kept, so merging a day-3 date and then a day-1 date leaves day 1.
	 */
	public void updateStepHistroy(VWTrkWorkObject vwWorkObject) 
	{
		if (vwWorkObject == null) 
			return;
		
		Date dateReceived = null;

		try 
		{
			try
			{
				int occurrenceId = vwWorkObject.getOccurrenceId();
				if (m_occurrenceId == -1)
				{
					m_occurrenceId = occurrenceId;
				}
				else if ( m_occurrenceId != occurrenceId)
				{
					return;
				}
			} 
			catch (VWException vwe) 
			{
				// occurrence id not available; compare dates only
			}

			dateReceived = vwWorkObject.getDateReceived();

			if (dateReceived.before(m_dateReceived)) 
			{
				m_dateReceived = dateReceived;
			}
		} 
		catch (VWException ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Keeps the earlier of the stored date and the participant's date received; no occurrence
	 * check is made on this path.
	 */
	public void updateStepHistroy(VWParticipantHistory vwParticipantHistory) 
	{
		Date dateReceived = vwParticipantHistory.getDateReceived();

		if (dateReceived.before(m_dateReceived)) 
		{
			m_dateReceived = dateReceived;
		}
	}
	
	/**
	 * Reads from the server when a history is wrapped; a server failure is logged and yields null.
	 */
	public Date getCompletionDate()
	{
		try 
		{
			if (m_stepOccurrenceHistory != null) 
			{
				return m_stepOccurrenceHistory.getCompletionDate();
			}
			return m_completionDate;
		} 
		catch (VWException ex) 
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	public Date getDateReceived()
	{
		try 
		{
			if (m_stepOccurrenceHistory != null) 
			{
				return m_stepOccurrenceHistory.getDateReceived();
			}
			return m_dateReceived;
		} 
		catch (VWException ex) 
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	public VWStepOccurrenceHistory getVWStepOccurrenceHistory() 
	{
		return m_stepOccurrenceHistory;
	}
	
	/**
	 * No wrapped history, a read failure, or a server status outside 0..4 all give 0. For example,
	 * server status 3 becomes 12 and status 2 becomes 4.
	 */
	public int getStatus() 
	{
		if (m_stepOccurrenceHistory != null)
		{
			try 
			{
				int result = m_stepOccurrenceHistory.getStepStatus();
				
				// map the server step status to the tracker status
				if (result == 0)
				{
					return 2;
				}
				else if (result == 1)
				{
					return 1;
				}
				else if (result == 2)
				{
					return 4;
				}
				else if (result == 3)
				{
					return 12;
				}
				else if (result == 4)
				{
					return 11;
				}
			} 
			catch (VWException ex) 
			{
				VWDebug.logException(ex);
			}
		}
		return 0;
	}

	/**
	 * Afterwards the date getters fall back to the local values, which are now null, while the
	 * cached occurrence id remains.
	 */
	public void removeReferences() 
	{
		m_stepOccurrenceHistory = null;
		m_completionDate = null;
		m_dateReceived = null;
	}
}
