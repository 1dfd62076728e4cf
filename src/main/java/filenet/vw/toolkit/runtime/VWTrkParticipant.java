/*
 * Wraps one participant of a tracked work item, combining its stored history with a live
 * VWTrkWorkObject when there is one. Most getters read the work object while the participant is
 * active and fall back to the history otherwise, and a VWException from the work object is logged
 * and replaced by a default result. The work object's m_bLocked flag records whether this tracker
 * holds the lock: doLock sets it, while unlockWork and the complete, reassign, return and
 * terminate actions clear it. save, disgardChanges and unlockWork act only while the flag is set.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWParticipantHistory;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.images.VWImageLoader;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * One participant of a tracked work object: its history, and while it holds the work, the work
 * object through which the tracker locks, edits, completes, reassigns, returns or terminates it.
 */
public class VWTrkParticipant
{
	private VWTrkWork m_work = null;
	private VWTrkParticipantHistory m_history = null;
	private VWTrkWorkObject m_workObject = null;

	public VWTrkParticipant(VWTrkWork work, VWParticipantHistory history)
	{
		m_work = work;
		m_history = new VWTrkParticipantHistory(history);
	}

	public VWTrkParticipant(VWTrkWork work, VWTrkParticipantHistory history)
	{
		m_work = work;
		m_history = history;
	}

	public VWTrkParticipant(VWTrkWork work, VWTrkWorkObject workObject)
	{
		m_work = work;
		m_workObject = workObject;
		// The history is built from the work object, so an active participant has history from the
		// start.
		m_history = new VWTrkParticipantHistory(workObject);
	}

	public void updateHistory(VWParticipantHistory history)
	{
		m_history = new VWTrkParticipantHistory(history);
	}

	public void updateHistory(VWTrkParticipantHistory history)
	{
		m_history = history;
	}

	public void setWorkObject(VWTrkWorkObject workObject)
	{
		m_workObject = workObject;
	}

	public VWTrkWork getWork()
	{
		return m_work;
	}

	public VWTrkStepOccurrence getStepOccurrence()
	{
		return m_work == null ? null : m_work.getStepOccurrence();
	}

	public VWTrkStep getStep()
	{
		VWTrkStepOccurrence occurrence = getStepOccurrence();
		return occurrence == null ? null : occurrence.getStep();
	}

	public VWTrkParticipantHistory getParticipantHistory()
	{
		return m_history;
	}

	public VWTrkWorkObject getParticipantWorkObject()
	{
		return m_workObject;
	}

	private VWWorkObject getVWWorkObject()
	{
		return m_workObject == null ? null : m_workObject.getVWWorkObject();
	}

	/**
	 * A participant is active while it holds a work object.
	 */
	public boolean isActive()
	{
		return getVWWorkObject() != null;
	}

	public VWParticipant getParticipant()
	{
		try
		{
			// When the participant is inactive or reading it fails, the user recorded in the
			// history is returned.
			if (isActive())
				return m_workObject.getParticipant();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return m_history == null ? null : m_history.getUser();
	}

	public String getQueueName()
	{
		try
		{
			// While active, the current queue comes from the work object; otherwise the queue
			// comes from the wrapped history, if there is one.
			if (isActive())
				return m_workObject.getCurrentQueueName();
			VWParticipantHistory history = m_history == null ? null : m_history.getVWParticipantHistory();
			if (history != null)
				return history.getQueueName();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return null;
	}

	public Date getDateReceived()
	{
		return m_history == null ? null : m_history.getDateReceived();
	}

	public Date getCompletionDate()
	{
		// The completion date stays null while the work is still held.
		return isActive() || m_history == null ? null : m_history.getCompletionDate();
	}

	public Date getDeadline()
	{
		try
		{
			if (isActive())
				return getVWWorkObject().getDeadline();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return null;
	}

	/**
	 * Returns 1 when a reminder was sent, 2 when overdue, -1 when not active.
	 */
	public int getOverdue()
	{
		try
		{
			if (isActive())
				return getVWWorkObject().getOverdue();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return -1;
	}

	/**
	 * Returns the tracker status (see VWImageLoader.createStatusIcon).
	 */
	public int getStatus()
	{
		if (isActive())
		{
			int overdue = getOverdue();
			// Trace: overdue 2 gives 9, overdue 1 gives 10, and anything else, including -1 after
			// a failed read, gives 1; an inactive participant takes the status kept in its
			// history, or 0 with none.
			return overdue == 2 ? 9 : (overdue == 1 ? 10 : 1);
		}
		return m_history == null ? 0 : m_history.getStatus();
	}

	public String getComments() throws VWException
	{
		if (isActive())
			return getVWWorkObject().getComment();
		return m_history == null ? null : m_history.getComments();
	}

	public String getResponse() throws VWException
	{
		if (isActive())
			return getVWWorkObject().getSelectedResponse();
		return m_history == null ? null : m_history.getResponse();
	}

	public int getLockedStatus()
	{
		// Inactive participants report 0, so every lock test below is false for them.
		return isActive() ? m_workObject.getLockedStatus() : 0;
	}

	public ImageIcon getLockedStatusIcon()
	{
		return VWImageLoader.createLockIcon(getLockedStatus());
	}

	public VWParticipant getLockedUser()
	{
		try
		{
			// When this tracker took the lock, the locker is the data model's current user;
			// otherwise the work object is asked, unless the status is exactly 1.
			if (isActive() && m_workObject.m_bLocked)
				return getCurrentUser();
			if (isActive() && getLockedStatus() != 1)
				return getVWWorkObject().getLockedUserPx();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
		return null;
	}

	private VWParticipant getCurrentUser()
	{
		VWTrkStep step = getStep();
		return step == null || step.getDataModel() == null ? null : step.getDataModel().getCurrentUser();
	}

	public boolean isLockedByCurrentUser()
	{
		return (getLockedStatus() & 2) != 0;
	}

	public boolean isLockedByOther()
	{
		// Tests the 4 and 8 bits, where isLockedByCurrentUser tests the 2 bit.
		return (getLockedStatus() & 0xc) != 0;
	}

	public boolean isDataEditable()
	{
		// The status must equal 2 exactly, so any other bit set alongside it makes this false.
		return isActive() && getLockedStatus() == 2;
	}

	public boolean getIsAltered()
	{
		return isActive() && getVWWorkObject().getIsAltered();
	}

	public void doLock(boolean overrideLock) throws VWException
	{
		// Another lock attempt while this tracker already holds the lock does nothing.
		if (!isActive() || m_workObject.m_bLocked)
			return;
		getVWWorkObject().doLock(overrideLock);
		// The flag is set only after the lock call returns, so a failed lock leaves it clear.
		m_workObject.m_bLocked = true;
	}

	public boolean lockWork()
	{
		try
		{
			doLock(false);
			// True when the lock succeeded or was already held; false for an inactive participant
			// or a failed lock.
			return isActive();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
			return false;
		}
	}

	public boolean unlockWork(boolean bSave, boolean bDispatch)
	{
		// Having nothing to unlock counts as success.
		if (!isActive() || !m_workObject.m_bLocked)
			return true;
		try
		{
			getVWWorkObject().unlock(bSave, bDispatch);
			// On failure the flag stays set, so a later unlock can try again.
			m_workObject.m_bLocked = false;
			return true;
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
			return false;
		}
	}

	void save() throws VWException
	{
		// Saves only work that this tracker has locked and that has changed.
		if (isActive() && m_workObject.m_bLocked && getIsAltered())
			getVWWorkObject().save();
	}

	void disgardChanges()
	{
		try
		{
			if (isActive() && m_workObject.m_bLocked)
				getVWWorkObject().refresh(true, false);
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	void removeWorkObject(boolean bSave)
	{
		if (m_workObject == null)
			return;
		// Unlocks without dispatching, saving when bSave is true, before releasing the work
		// object.
		unlockWork(bSave, false);
		m_workObject.removeReferences();
		m_workObject = null;
	}

	public void doComplete(String response, String comments) throws VWException
	{
		VWWorkObject wob = getVWWorkObject();
		if (wob == null)
			return;
		// A null response leaves the selected response as it was, while the comment is always
		// written, even when null.
		if (response != null)
			wob.setSelectedResponse(response);
		wob.setFieldValue("F_Comment", comments, true);
		wob.doDispatch();
		// Clearing the flag keeps later unlockWork, save and disgardChanges calls off the work
		// object; if the dispatch throws, the flag stays set.
		m_workObject.m_bLocked = false;
	}

	public void doReassign(VWParticipant participant, String comments, boolean bDelegate, String queueName) throws VWException
	{
		VWWorkObject wob = getVWWorkObject();
		// Nothing happens without a work object or a target participant.
		if (wob == null || participant == null)
			return;
		wob.setFieldValue("F_Comment", comments, true);
		wob.doReassign(participant.getParticipantName(), bDelegate, queueName);
		m_workObject.m_bLocked = false;
	}

	public void doReturnToSource(String comments) throws VWException
	{
		VWWorkObject wob = getVWWorkObject();
		if (wob == null)
			return;
		wob.setFieldValue("F_Comment", comments, true);
		wob.doReturnToSource();
		m_workObject.m_bLocked = false;
	}

	public void doTerminate() throws VWException
	{
		VWWorkObject wob = getVWWorkObject();
		if (wob == null)
			return;
		wob.doTerminate();
		m_workObject.m_bLocked = false;
	}

	public boolean getCanReassign()
	{
		VWTrkStep step = getStep();
		// Also false when the step cannot be found.
		return isActive() && step != null && step.getCanReassign();
	}

	public boolean getCanReturnToSource()
	{
		try
		{
			// A failure to read the step element counts as not allowed.
			return isActive() && getVWWorkObject().fetchStepElement().getCanReturnToSource();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
			return false;
		}
	}

	/**
	 * Returns the name of the participant who delegated the work to this one.
	 */
	public String getReturnToSourceName()
	{
		Vector participants = m_work == null ? null : m_work.getParticipants();
		if (participants == null)
			return null;
		// Walks back from this participant's place in the work's list to the nearest earlier
		// participant with the delegated status; if this participant is not in the list, indexOf
		// gives -1 and the loop never runs.
		for (int i = participants.indexOf(this) - 1; i >= 0; i--)
		{
			VWTrkParticipant source = (VWTrkParticipant)participants.elementAt(i);
			if (source.getStatus() == VWParticipantHistory.STATUS_DELEGATED)
			{
				VWParticipant participant = source.getParticipant();
				return participant == null ? null : participant.getParticipantName();
			}
		}
		return null;
	}

	public void removeReferences()
	{
		// Unlike removeWorkObject, this does not unlock the work object first.
		if (m_workObject != null)
			m_workObject.removeReferences();
		m_workObject = null;
		m_history = null;
		m_work = null;
	}
}
