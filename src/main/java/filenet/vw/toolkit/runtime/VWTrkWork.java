/*
 * Groups the participants that handled one work object, identified by its work object number,
 * within a step occurrence. Participants come from server participant histories, step work object
 * histories or live tracker work objects. Each add path first looks for a matching participant to
 * update and appends a new one only when none matches. The vector keeps any active participant
 * last, and getActiveParticipant restores that order whenever it runs, so even read-only getters
 * can reorder the vector. Locking, saving, deadline, overdue and editing all delegate to the
 * active participant.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantHistory;
import filenet.vw.api.VWStepWorkObjectHistory;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

public final class VWTrkWork 
{
	private String m_wobNumber = null;
	private int m_stepId = -1;
	/**
	 * Owning step occurrence; it supplies field definitions.
	 */
	private VWTrkStepOccurrence m_occurrence = null;
	
	/**
	 * Ordered participants; the add paths and getActiveParticipant keep any active participant as
	 * the last element.
	 */
	private Vector m_participants = new Vector();
	private VWStepWorkObjectHistory m_workHistory = null;
	
	/**
	 * The work object number is taken before setWorkHistory runs, because that method does nothing
	 * while the number is null and ignores histories with a different number.
	 */
	public VWTrkWork(
			int stepId,
			VWTrkStepOccurrence occurrence,
			VWStepWorkObjectHistory workHistory)
	{
		m_stepId = stepId;
		m_occurrence = occurrence;
		m_wobNumber = workHistory.getWorkObjectNumber();
		setWorkHistory(workHistory);
	}
	
	/**
	 * Starts with a single participant; the work object number is taken from it so that later
	 * additions can be matched.
	 */
	public VWTrkWork(
			int stepId,
			VWTrkStepOccurrence occurrence,
			VWTrkParticipantHistory participantHistory)
	{
		m_stepId = stepId;
		m_occurrence = occurrence;
		m_wobNumber = participantHistory.getWorkObjectNumber();
		
		m_participants.addElement(
				new VWTrkParticipant(this, participantHistory));
	}

	public VWTrkWork(
			int stepId,
			VWTrkStepOccurrence occurrence,
			VWTrkWorkObject workObject)
	{
		m_stepId = stepId;
		m_occurrence = occurrence;
		m_wobNumber = workObject.getWorkObjectNumber();
		
		// just add WorkObject to participants vector
		m_participants.addElement(
					new VWTrkParticipant(this, workObject));
	}
	
	public VWTrkStepOccurrence getStepOccurrence()
	{
		return m_occurrence; 
	}
	
	public String getWorkObjectNumber() 
	{
		return m_wobNumber;
	}
	
	/**
	 * The live work object comes only from the active participant; with none active the result is
	 * null.
	 */
	public VWTrkWorkObject getWorkObject() 
	{
		VWTrkParticipant participant = getActiveParticipant();
		if (participant != null) 
		{
			return participant.getParticipantWorkObject();
		}
		return null;
	}
	
	/**
	 * Returns the internal vector itself rather than a copy, so any changes a caller makes alter
	 * this work's participants.
	 */
	public Vector getParticipants() 
	{
		if (m_participants.size() > 1) 
		{
			// put active participant at end of vector
			VWTrkParticipant participant =
				(VWTrkParticipant)m_participants.lastElement();

			if (participant != null && participant.isActive()) 
			{
				m_participants.removeElement(participant);
				m_participants.addElement(participant);
			}
		}
		return m_participants;
	}
	
	/**
	 * Matches the participant name with VWStringUtils.compare and the date received with equals,
	 * checking from the front. Returns null when either argument is null.
	 */
	VWTrkParticipant findParticipant(String name, Date dateReceived) 
	{
		if ((dateReceived == null) || (name == null)) 
			return null;

		VWTrkParticipant participant = null;

		for (int i = 0; i < m_participants.size(); i++) 
		{
			participant = (VWTrkParticipant)m_participants.elementAt(i);
			if (VWStringUtils.compare(name, participant.getParticipant().getParticipantName()) == 0
				&& dateReceived.equals(participant.getDateReceived())) 
			{
				return participant;
			}
		}
		return null;
	}
	
	/**
	 * Delegates to the server-history overload using the wrapped history, and returns null when
	 * there are no participants.
	 */
	VWTrkParticipant findParticipant(VWTrkParticipantHistory vwParticipantHistory) 
	{
		if (m_participants == null || m_participants.size() == 0) 
			return null;
		
		return findParticipant(vwParticipantHistory.getVWParticipantHistory());
	}
	
	/**
	 * If a participant wraps a server history, only getIsSameParticipant against that history
	 * decides, and on a mismatch continue skips the work object test. Only participants without a
	 * server history are compared against their live work object. An exception from that
	 * comparison is logged and the scan goes on.
	 */
	VWTrkParticipant findParticipant(VWParticipantHistory vwParticipantHistory)  
	{
		if (vwParticipantHistory == null || m_participants == null || m_participants.size() == 0) 
			return null;
		
		VWTrkParticipant participant = null;
		for (int i = 0; i < m_participants.size(); i++) 
		{
			participant = (VWTrkParticipant)m_participants.elementAt(i);
			if (participant != null) 
			{
				VWTrkParticipantHistory vwParticipantHistory2 = participant.getParticipantHistory();
				if (vwParticipantHistory2 != null) 
				{
					VWParticipantHistory vw = vwParticipantHistory2.getVWParticipantHistory();
					if (vw != null) 
					{
						if (vw.getIsSameParticipant(vwParticipantHistory))
						{
							return participant;
						}
						continue;
					}
				}
				try 
				{
					VWTrkWorkObject wob = participant.getParticipantWorkObject();
					if (wob != null 
						&& vwParticipantHistory.getIsSameParticipant(wob.getVWWorkObject())) 
					{
						return participant;
					}
				}
				catch (VWException ex)
				{
					VWDebug.logException(ex);
				}
			}
		}
		return null;
	}
	
	/**
	 * Scans from the end so the newest participants are tried first, and considers only those
	 * without a completion date. A participant matches if its server history is the same
	 * participant as the work object, or else if the two participant names compare equal. Any
	 * VWException ends the whole scan and gives null.
	 */
	VWTrkParticipant findParticipant(VWTrkWorkObject vwWorkObject) 
	{
		if (m_participants == null || m_participants.size() == 0) 
			return null;

		try 
		{
			VWTrkParticipant participant = null;

			for (int i = m_participants.size() - 1; i >= 0; i--) 
			{
				participant = (VWTrkParticipant)m_participants.elementAt(i);
				if (participant.getCompletionDate() == null) 
				{
					if (participant != null) 
					{
						VWTrkParticipantHistory participantHistory = participant.getParticipantHistory();
						if (participantHistory != null) 
						{
							VWParticipantHistory vwParticipantHistory = participantHistory.getVWParticipantHistory();
							if (vwParticipantHistory != null
									&& vwParticipantHistory.getIsSameParticipant(vwWorkObject.getVWWorkObject())) 
							{
								return participant;
							}
						}
					}
					if (vwWorkObject != null && participant != null) 
					{
						VWParticipant workObjectParticipant = vwWorkObject.getParticipant();
						VWParticipant participant2 = participant.getParticipant();

						if (workObjectParticipant != null
								&& participant2 != null
								&& VWStringUtils.compare(workObjectParticipant.getParticipantName(),
								participant2.getParticipantName()) == 0) 
						{
							return participant;
						}
					}
				}
			}
		} 
		catch (VWException ex) 
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	/**
	 * Histories arriving while the work object number is unknown, or carrying another number, are
	 * ignored. A matching participant is updated in place; otherwise a new one is appended, and
	 * then the active participant is moved to the end.
	 */
	public void addParticipantHistory(VWTrkParticipantHistory vwParticipantHistory) 
	{
		if (vwParticipantHistory == null) 
			return;
		
		if (m_wobNumber == null) 
			return;
		
		if (VWStringUtils.compare(m_wobNumber, vwParticipantHistory.getWorkObjectNumber()) != 0) 
			return;
		
		// update or add participant
		
		VWTrkParticipant participant = findParticipant(vwParticipantHistory);
		if (participant != null) 
		{
			participant.updateHistory(vwParticipantHistory);
		} 
		else 
		{
			participant = new VWTrkParticipant(this, vwParticipantHistory);
			m_participants.addElement(participant);
		}

		// put active participant at end of vector

		VWTrkParticipant activeParticipant = getActiveParticipant();
		if ((activeParticipant != null) && (activeParticipant != m_participants.lastElement())) 
		{
			m_participants.removeElement(activeParticipant);
			m_participants.addElement(activeParticipant);
		}
	}
	
	/**
	 * Merges a whole step work object history into the participants. The stored history must carry
	 * this work's number.
	 */
	public void setWorkHistory(VWStepWorkObjectHistory vwWorkObjectHistory) 
	{
		if (vwWorkObjectHistory == null) 
			return;
		
		if (m_wobNumber == null) 
			return;
		
		if (VWStringUtils.compare(m_wobNumber, vwWorkObjectHistory.getWorkObjectNumber()) != 0) 
			return;

		// remove any history that was added but not fetched

		for (int i = m_participants.size() - 1; i >= 0; i--) 
		{
			VWTrkParticipant participant = (VWTrkParticipant)m_participants.elementAt(i);
			VWTrkParticipantHistory participantHistory = participant.getParticipantHistory();
			
			if ( participantHistory != null 
			      && participantHistory.getVWParticipantHistory() == null 
			      && participant.getParticipantWorkObject() == null) 
			{
				m_participants.removeElementAt(i);
			}
		}
		
		// update or add participants

		m_workHistory = vwWorkObjectHistory;
		VWParticipantHistory vwParticipantHistory;
		VWTrkParticipant participant;

		try 
		{
			// Rewinding makes the whole history be read even if it was iterated before. A fetch
			// failure is logged and keeps the entries merged up to that point.
			vwWorkObjectHistory.resetFetch();
			while (vwWorkObjectHistory.hasNext()) 
			{
				vwParticipantHistory = vwWorkObjectHistory.next();
				participant = findParticipant(vwParticipantHistory);

				if (participant != null) 
				{
					participant.updateHistory(vwParticipantHistory);
				} 
				else 
				{
					participant = new VWTrkParticipant(this, vwParticipantHistory);
					m_participants.addElement(participant);
				}

				// put active participant at end of vector

				VWTrkParticipant activeParticipant = getActiveParticipant();
				if ((activeParticipant != null) && (activeParticipant != m_participants.lastElement())) 
				{
					m_participants.removeElement(activeParticipant);
					m_participants.addElement(activeParticipant);
				}
			}
		} 
		catch (VWException ex) 
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Same merge as the tracker-history overload, but for a raw server history.
	 */
	public void addParticipantHistory(VWParticipantHistory vwParticipantHistory) 
	{
		if (vwParticipantHistory == null) 
			return;
		
		if (m_wobNumber == null) 
			return;
		
		if (VWStringUtils.compare(m_wobNumber, vwParticipantHistory.getWorkObjectNumber()) != 0) 
			return;
		
		// update or add participant
		
		VWTrkParticipant participant = findParticipant(vwParticipantHistory);
		if (participant != null) 
		{
			participant.updateHistory(vwParticipantHistory);
		} 
		else 
		{
			participant = new VWTrkParticipant(this, vwParticipantHistory);
			m_participants.addElement(participant);
		}

		// put active participant at end of vector

		VWTrkParticipant activeParticipant = getActiveParticipant();
		if ((activeParticipant != null) && (activeParticipant != m_participants.lastElement())) 
		{
			m_participants.removeElement(activeParticipant);
			m_participants.addElement(activeParticipant);
		}
	}
	
	/**
	 * Matching relies on findParticipant alone; the work object number is not compared on this
	 * path. A match receives the new work object; otherwise a new participant is appended.
	 */
	public void addWorkObject(VWTrkWorkObject vwWorkObject) 
	{
		if (vwWorkObject == null) 
			return;
		
		// update or add participant
		
		VWTrkParticipant participant = findParticipant(vwWorkObject);
		if (participant != null) 
		{
			participant.setWorkObject(vwWorkObject);
		} 
		else 
		{
			participant = new VWTrkParticipant(this, vwWorkObject);
			m_participants.addElement(participant);
		}

		// put active participant at end of vector

		VWTrkParticipant activeParticipant = getActiveParticipant();
		if ((activeParticipant != null) && (activeParticipant != m_participants.lastElement())) 
		{
			m_participants.removeElement(activeParticipant);
			m_participants.addElement(activeParticipant);
		}
	}
	
	/**
	 * True when any participant reports itself active; because this goes through
	 * getActiveParticipant, it can reorder the vector.
	 */
	public boolean isActive() 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			return true;
		}
		return false;
	}
	
	public boolean isAltered() 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			return activeParticipant.getIsAltered();
		}
		return false;
	}
	
	/**
	 * Lock and unlock go to the active participant and return false when none is active.
	 */
	public boolean lockWork() 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			return activeParticipant.lockWork();
		}
		return false;
	}
	
	public boolean unlockWork(boolean bSave, boolean bDispatch) 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			return activeParticipant.unlockWork(bSave, bDispatch);
		}
		return false;
	}
	
	/**
	 * 0 when no participant is active. The value is a bit set: isLockedByCurrentUserEntirely needs
	 * exactly 2, isLockedByCurrentUser needs bit 2, and isLockedByOther needs 4 or 8 (mask 0xc).
	 * For example, 6 makes isLockedByCurrentUser and isLockedByOther true but
	 * isLockedByCurrentUserEntirely false.
	 */
	public int getLockedStatus() 
	{
		int status = 0;
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			status = activeParticipant.getLockedStatus();
		}
		return status;
	}
	
	public boolean isLockedByCurrentUserEntirely() 
	{
		return (2 == getLockedStatus());
	}
	
	public boolean isLockedByCurrentUser() 
	{
		return ((2 & getLockedStatus()) != 0);
	} 
	
	public int getStepId() 
	{
		return m_stepId;
	}
	
	/**
	 * Uses the active participant if there is one, otherwise the last one. For example, with none
	 * active and three participants, it is the third one's completion date.
	 */
	public Date getCompletionDate() 
	{
		VWTrkParticipant finalParticipant = getFinalParticipant();
		if (finalParticipant != null) 
		{
			return finalParticipant.getCompletionDate();
		}
		return null;
	}
	
	/**
	 * Uses the first element. Since the active participant is kept at the end, the front is an
	 * earlier participant unless the vector holds only one.
	 */
	public Date getDateReceived() 
	{
		if (m_participants == null || m_participants.size() <= 0) 
			return null;
		
		VWTrkParticipant participant = (VWTrkParticipant)m_participants.elementAt(0);
		if (participant != null) 
		{
			return participant.getDateReceived();
		}
		return null;
	}

	public Date getDeadline() 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			return activeParticipant.getDeadline();
		}
		return null;
	}

	/**
	 * Returns -1 when no participant is active.
	 */
	public int getOverdue() 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			return activeParticipant.getOverdue();
		}
		return -1;
	}

	/**
	 * Falls back to the last participant when none is active, and returns 0 when there are no
	 * participants.
	 */
	public int getStatus() 
	{
		VWTrkParticipant participant = getActiveParticipant();
		if ((participant == null) && (m_participants != null) && (m_participants.size() > 0)) 
		{
			participant = (VWTrkParticipant)m_participants.lastElement();
		}
		if (participant != null) 
		{
			return participant.getStatus();
		}
		return 0;
	}
	
	VWFieldDefinition getFieldDefinition(String name) 
	{
		if (m_occurrence != null) 
		{
			return m_occurrence.getFieldDefinition(name);
		}
		return null;
	}
	
	/**
	 * Collects tracker histories in vector order, skipping participants that have none.
	 */
	public Vector getParticipantHistory() 
	{
		Vector history = new Vector();
		for (int i = 0; i < m_participants.size(); i++) 
		{
			VWTrkParticipantHistory participantHistory =
				((VWTrkParticipant)m_participants.elementAt(i)).getParticipantHistory();
			if (participantHistory != null)
			{
				history.addElement(participantHistory);
			}
		}
		return history;
	}
	
	/**
	 * Returns the active participant, otherwise the last in the vector, and null when the vector
	 * is empty.
	 */
	public VWTrkParticipant getFinalParticipant() 
	{
		if (m_participants == null || m_participants.size() <= 0) 
		{
			return null;
		}
		// First try and find the active participant
		VWTrkParticipant activeParticipant = null;
		activeParticipant = getActiveParticipant();
		if (activeParticipant != null )
		{
			return activeParticipant;
		}
		// Not found look at the other work objects
		return (VWTrkParticipant)m_participants.lastElement();
	}
	
	/**
	 * Scans from the end because the active participant is normally last, so the usual case
	 * finishes on the first check. The first active participant found is moved to the end to keep
	 * the ordering and returned; null is returned if none is active.
	 */
	public VWTrkParticipant getActiveParticipant() 
	{
		VWTrkParticipant activeParticipant = null;

		VWTrkParticipant participant = null;

		for (int i = m_participants.size() - 1; i >= 0; i--) 
		{
			participant = (VWTrkParticipant)m_participants.elementAt(i);
			if (participant.isActive()) 
			{
				activeParticipant = participant;
				break;
			}
		}

		if (activeParticipant != null) 
		{
			if (activeParticipant != m_participants.lastElement()) 
			{
				m_participants.removeElement(activeParticipant);
				m_participants.addElement(activeParticipant);
			}
			return activeParticipant;
		}

		return null;
	}
	
	/**
	 * Editable only while an active participant's lock status is exactly 2; for example, 3 (bits 1
	 * and 2) is not editable.
	 */
	public boolean isDataEditable()
	{
		if (isActive())
		{
			int lockStatus = getLockedStatus();
			return (lockStatus == 2);
		}
		return false;
	}

	public boolean isLockedByOther()
	{
		if (isActive())
		{
			int lockStatus = getLockedStatus();
			return ((lockStatus & 0xc) != 0);
		}
		return false;
	}

	/**
	 * Locked-by-another is tested first, so a status with bits 4 and 2 gets the other-lock icon.
	 * Status 1 alone gives the unlocked icon; 0, or no active participant, gives null.
	 */
	public ImageIcon getLockedStatusIcon()
	{
		if (isActive())
		{
			int lockedStatus = getLockedStatus();
			
			if ((lockedStatus & 0xc) != 0)
				return VWImageLoader.createImageIcon("lockedByOther.gif");
			else if ((lockedStatus & 2) != 0)
				return VWImageLoader.createImageIcon("lockedByUser.gif");
			else if ((lockedStatus & 1) != 0)
				return VWImageLoader.createImageIcon("unlocked.gif");
		}
		return null;
	}
	
	/**
	 * Each of these acts only on the active participant and does nothing when none is active.
	 */
	void removeWorkObject(boolean b) 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			activeParticipant.removeWorkObject(b);
		}
	}

	/**
	 * Exceptions from saving reach the caller.
	 */
	void save() throws VWException 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if (activeParticipant != null) 
		{
			activeParticipant.save();
		}
	}
	
	void disgardChanges() 
	{
		VWTrkParticipant activeParticipant = getActiveParticipant();
		if ((activeParticipant != null) && (activeParticipant != null)) 
		{
			activeParticipant.disgardChanges();
		}
	}
	
	/**
	 * Clears each participant's references, then empties and nulls the vector. The work must not
	 * be used after this, since methods such as getActiveParticipant read the vector without a
	 * null check.
	 */
	public void removeReferences()
	{
		m_occurrence = null;
		if (m_participants != null)
		{
			Object obj;
			for (int i=0;i<m_participants.size();i++)
			{
				obj = m_participants.elementAt(i);
				if (obj != null && obj instanceof VWTrkParticipant)
				{
					((VWTrkParticipant)obj).removeReferences();
				}
			}
			m_participants.removeAllElements();
			m_participants = null;
		}
		m_workHistory = null;
	}
}
