/*
 * Tracks one occurrence of a workflow step. It wraps the occurrence history, keeps one VWTrkWork
 * per work object number in m_work, and folds the per-item answers into step-wide status, lock
 * state, deadline and overdue values. Work history loads lazily: the update methods and
 * constructors set m_bUpdateWorkHistory, and the next call to addWorkObject, getWorkCollection,
 * getParticipantCollection, getFinalParticipants or getParticipantHistory rereads the history and
 * merges it into m_work. The other queries read m_work as it stands without refreshing.
 * initDataFieldDisplayObjects gathers fields from the work objects into three typed lists that
 * find searches.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWStepOccurrenceHistory;
import filenet.vw.api.VWStepWorkObjectHistory;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

public final class VWTrkStepOccurrence {
	private VWTrkStep m_step = null;
	private int m_stepId = -1;
	private int m_occurrenceId = -1;
	private int m_index = -1;
	private VWTrkStepOccurrenceHistory m_stepOccurrenceHistory = null;
	/**
	 * Kept apart from m_work; only getWorkObjectCollection and initDataFieldDisplayObjects see it,
	 * where it is appended after the participant work objects.
	 */
	private VWTrkWorkObject m_rendezvousWO = null;
	/**
	 * Holds one VWTrkWork per distinct work object number, matched through findWork; entries are
	 * appended and never removed one by one.
	 */
	private Vector m_work = new Vector();
	private Vector m_dataFieldObjects = new Vector();
	private Vector m_attachments = new Vector();
	private Vector m_workflowGroups = new Vector();
	/**
	 * True while the history must be reread into m_work; cleared only after a full, successful
	 * walk of the history.
	 */
	private boolean m_bUpdateWorkHistory = true;
	/**
	 * Guard that makes a nested call to updateWorkHistory return at once while a refresh is
	 * running.
	 */
	private boolean m_bUpdatingWorkHistory = false;

	/**
	 * Wraps the raw history in a new VWTrkStepOccurrenceHistory; m_occurrenceId stays -1 when the
	 * history is null.
	 */
	public VWTrkStepOccurrence(VWTrkStep step, VWStepOccurrenceHistory stepOccurrenceHistory, int stepId, int index) {
		m_step = step;
		m_stepId = stepId;
		m_index = index;
		m_stepOccurrenceHistory = new VWTrkStepOccurrenceHistory(stepOccurrenceHistory);
		m_bUpdateWorkHistory = true;
		if (stepOccurrenceHistory != null)
			m_occurrenceId = stepOccurrenceHistory.getOccurrenceId();
	}

   /**
    * Stores the given wrapper as is, so it is shared with the caller rather than built here.
    */
   public VWTrkStepOccurrence(VWTrkStep step, VWTrkStepOccurrenceHistory stepOccurrenceHistory, int stepId, int index)
   {
      m_step = step;
      m_stepId = stepId;
      m_index = index;
      m_stepOccurrenceHistory = stepOccurrenceHistory;
      m_bUpdateWorkHistory = true;
      if (stepOccurrenceHistory != null)
         m_occurrenceId = stepOccurrenceHistory.getOccurrenceId();
   }

   public VWTrkDataModel getDataModel()
   {
      if (m_step != null)
      {
         return m_step.getDataModel();
      }
      return null;
   }

   public VWTrkStep getStep()
   {
      return m_step;
   }

	/**
	 * Releases the old wrapper before replacing it, then marks the work history stale so the next
	 * refresh merges the new records.
	 */
	public void updateStepOccurrenceHistory(VWStepOccurrenceHistory stepOccurrenceHistory) {
		if (m_stepOccurrenceHistory != null) {
			m_stepOccurrenceHistory.removeReferences();
		}
		m_stepOccurrenceHistory = new VWTrkStepOccurrenceHistory(stepOccurrenceHistory);
		m_bUpdateWorkHistory = true;
	}

	/**
	 * Same as the overload above, but keeps the caller's wrapper instead of building one.
	 */
	public void updateStepOccurrenceHistory(VWTrkStepOccurrenceHistory stepOccurrenceHistory) {
		if (m_stepOccurrenceHistory != null) {
			m_stepOccurrenceHistory.removeReferences();
		}
		m_stepOccurrenceHistory = stepOccurrenceHistory;
		m_bUpdateWorkHistory = true;
	}

	public VWTrkStepOccurrenceHistory getStepOccurrenceHistory() {
		return m_stepOccurrenceHistory;
	}

	private void updateWorkHistory() {
		if (m_bUpdatingWorkHistory == true) {
			return;
		}
		m_bUpdatingWorkHistory = true;
		try {
			if (m_bUpdateWorkHistory && m_stepOccurrenceHistory != null) {
				VWStepOccurrenceHistory stepOccurrenceHistory = m_stepOccurrenceHistory.getVWStepOccurrenceHistory();
				if (stepOccurrenceHistory != null) {
					// Rewinds the fetch so every refresh walks the history from its first record.
					stepOccurrenceHistory.resetFetch();
					VWStepWorkObjectHistory workHistory = null;
					try {
						while (stepOccurrenceHistory.hasNext() == true) {
							workHistory = stepOccurrenceHistory.next();
							// Records are matched to existing items by work object number, so a
							// refresh updates items in place instead of adding duplicates.
							VWTrkWork work = findWork(workHistory.getWorkObjectNumber());
							if (work != null) {
								work.setWorkHistory(workHistory);
							}
							else {
								work = new VWTrkWork(m_stepId, this, workHistory);
								m_work.addElement(work);
							}
						}
						// Reached only when the loop ends without a VWException; after a failure
						// the flag stays set and the next call retries.
						m_bUpdateWorkHistory = false;
					}
					catch (VWException e) {
						VWDebug.logException(e);
						m_bUpdatingWorkHistory = false;
					}
				}
			}
		}
		catch (VWException e) {
			VWDebug.logException(e);
		}
		// Cleared on every path so later refreshes are not blocked.
		m_bUpdatingWorkHistory = false;
	}

	private VWTrkWork findWork(String wobNumber) {
		if (m_work == null || m_work.size() == 0)
			return null;
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			// Returns the first item whose number compares equal.
			if (VWStringUtils.compare(wobNumber,work.getWorkObjectNumber()) == 0) {
				return work;
			}
		}
		return null;
	}

	public void addWorkObject(VWTrkWorkObject workObject) {
		if (workObject == null)
			return;
		// Refreshing first lets a work object join the item built from history, rather than a
		// second item being created for the same number.
		updateWorkHistory();
		VWTrkWork work = findWork(workObject.getWorkObjectNumber());
		if (work != null) {
			work.addWorkObject(workObject);
		}
		else {
			work = new VWTrkWork(m_stepId, this, workObject);
			m_work.addElement(work);
		}
	}

	/**
	 * Collects only items that currently have a work object, in m_work order; history is not
	 * refreshed here.
	 */
	public Vector getParticipantWorkObjectCollection() {
		Vector collection = new Vector();
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			VWTrkWorkObject workObject = work.getWorkObject();
			if (workObject != null) {
				collection.addElement(workObject);
			}
		}
		return collection;
	}

	public Vector getWorkObjectCollection() {
		Vector collection = getParticipantWorkObjectCollection();
		if (m_rendezvousWO != null) {
			collection.addElement(m_rendezvousWO);
		}
		return collection;
	}

	public Vector getWorkCollection() {
		updateWorkHistory();
		// Returns the live vector, not a copy, so changes by the caller alter this occurrence's
		// items.
		return m_work;
	}

   public Vector getParticipantCollection()
   {
      updateWorkHistory();
      Vector vector = new Vector();
      if (m_work == null || m_work.size() == 0)
      {
         return vector;
      }
      for (int i = 0; i < m_work.size(); i++)
      {
         VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
         Vector participants = work.getParticipants();
         if (participants != null && participants.size() != 0)
         {
            for (int j = 0; j < participants.size(); j++)
            {
               vector.addElement(participants.elementAt(j));
            }
         }
      }
      return vector;
   }

   /**
    * Returns null rather than an empty vector when no item has a final participant.
    */
   public Vector getFinalParticipants()
   {
      updateWorkHistory();
      Vector participants = new Vector();
      for (int i = 0; i < m_work.size(); i++)
      {
         VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
         VWTrkParticipant participant = work.getFinalParticipant();
         if (participant != null)
         {
            participants.addElement(participant);
         }
      }
      if (participants.size() > 0)
      {
         return participants;
      }
      return null;
   }

	public boolean isActive() {
		for (int i = m_work.size() - 1; i >= 0; i--) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work.isActive())
				return true;
		}
		return false;
	}

	public boolean isAltered() {
		for (int i = m_work.size() - 1; i >= 0; i--) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work.isAltered())
				return true;
		}
		return false;
	}

	public boolean lockStepOccurrence() {
		boolean bLocked = true;
		for (int i = m_work.size() - 1; i >= 0; i--) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			VWTrkParticipant participant = work.getActiveParticipant();
			if (participant != null) {
				// Non-short-circuit &= means every active participant is still locked after an
				// earlier failure; the result is false if any lock failed.
				bLocked &= participant.lockWork();
			}
		}
		return bLocked;
	}

	public boolean unlockStepOccurrence(boolean bSave, boolean bDispatch) {
		boolean bUnlocked = true;
		for (int i = m_work.size() - 1; i >= 0; i--) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			VWTrkParticipant participant = work.getActiveParticipant();
			if (participant != null) {
				// As in lockStepOccurrence, every participant is unlocked and one failure makes
				// the result false.
				bUnlocked &= participant.unlockWork(bSave, bDispatch);
			}
		}
		return bUnlocked;
	}

	// Combines the lock status bits of all active work items
	public int getLockedStatus() {
		// Example: active items with statuses 1 and 2 give 3. Inactive items are ignored, so no
		// active item gives 0.
		int status = 0;
		for (int i = m_work.size() - 1; i >= 0; i--) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work.isActive()) {
				status |= work.getLockedStatus();
			}
		}
		return status;
	}

	public boolean isLockedByCurrentUserEntirely() {
		// True only when the combined bits are exactly 2; statuses 2 and 1 give 3 and fail, and no
		// active items gives 0 and fails.
		return 2 == getLockedStatus();
	}

	public boolean isSomeLockedByCurrentUser() {
		// True if any active item contributes bit 2, even when others contribute other bits.
		return (2 & getLockedStatus()) != 0;
	}

	public int getStepId() {
		return m_stepId;
	}

	/**
	 * Reads the id from the current history rather than the m_occurrenceId cached at construction,
	 * so it follows updateStepOccurrenceHistory.
	 */
	int getOccurrenceId() {
		if (m_stepOccurrenceHistory != null && m_stepOccurrenceHistory.getVWStepOccurrenceHistory() != null) {
			return m_stepOccurrenceHistory.getVWStepOccurrenceHistory().getOccurrenceId();
		}
		else {
			return -1;
		}
	}

	public int getOccurrenceIndex() {
		return m_index;
	}

	public Date getCompletionDate() {
		return m_stepOccurrenceHistory.getCompletionDate();
	}

	public Date getDateReceived() {
		return m_stepOccurrenceHistory.getDateReceived();
	}

	// Returns the earliest deadline of all work items
	public Date getDeadline() {
		// A null deadline is skipped once a non-null one is held; if the first item's deadline is
		// null, the next non-null one is taken. Example: null, D2, D3 with D3 before D2 gives D3.
		Date stepDeadline = null;
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			Date deadline = work.getDeadline();
			if (stepDeadline == null) {
				stepDeadline = deadline;
			}
			else if (deadline != null && deadline.before(stepDeadline)) {
				stepDeadline = deadline;
			}
		}
		return stepDeadline;
	}

	public int getOverdue() {
		// Largest overdue value over all items, or -1 when m_work is empty.
		int stepOverdue = -1;
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			int overdue = work.getOverdue();
			if (overdue > stepOverdue) {
				stepOverdue = overdue;
			}
		}
		return stepOverdue;
	}

	public int getStatus() {
		int status = m_stepOccurrenceHistory.getStatus();
      // 12 is the exception status
      if (status == 12)
      {
         // 12 may become 13 when no exception work objects exist; 13 is then turned into 1 while
         // any item is still active, so that case falls through to the item scan below.
         status = getFurtherExceptionStatus(status);
         if (status == 13 && isActive()) {
            status = 1;
         }
      }
		if (status == 1 && isActive()) {
			// Scans active items: a 9 returns at once, while a 10 is remembered and scanning
			// continues, so 9 anywhere wins. Example: items 10 then 9 give 9; items 10 then 1 give
			// 10.
			for (int i = 0; i < m_work.size(); i++) {
				VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
				if (work != null && work.isActive()) {
					int workStatus = work.getStatus();
					if (workStatus == 9) {
						return workStatus;
					}
					else if (workStatus == 10) {
						status = workStatus;
					}
				}
			}
			return status;
		}
		else {
			return status;
		}
	}

	public ImageIcon getStatusIcon() {
		// The icon follows the derived status from getStatus, not the raw history status.
		return VWImageLoader.createStatusIcon(getStatus());
	}

   VWFieldDefinition getFieldDefinition(String name)
   {
      if (m_step != null)
      {
         return m_step.getFieldDefinition(name);
      }
      return null;
   }

	public void initDataFieldDisplayObjects() throws VWException {
		// Includes the rendezvous work object, so its fields are gathered too.
		Vector wobCollection = getWorkObjectCollection();
		try {
         for (int j=0; j<wobCollection.size(); j++) {
            VWTrkWorkObject wob = (VWTrkWorkObject)wobCollection.elementAt(j);
            VWTrkTestDataField[] dfCollection = wob.getDataFields();
			   for (int i = 0; i < dfCollection.length; i++) {
               VWTrkTestDataField vwDataField = dfCollection[i];
				   try {
                  if (vwDataField.getIsSystemField() == false) {
						   // A non-system field already seen under the same name in any of the
						   // three lists is merged into that entry through collateDataField rather
						   // than added again.
						   VWTrkDataField dataField = find(vwDataField.getName());
						   if (dataField != null) {
							   dataField.collateDataField(vwDataField);
						   } 
						   else {
							   dataField = new VWTrkDataField(vwDataField);
							   // Sort the new field into data fields, attachments or workflow groups by type
							   switch (vwDataField.getFieldType()) {
                           case VWFieldType.FIELD_TYPE_INT:
                           case VWFieldType.FIELD_TYPE_STRING:
                           case VWFieldType.FIELD_TYPE_BOOLEAN: 
                           case VWFieldType.FIELD_TYPE_FLOAT:
                           case VWFieldType.FIELD_TYPE_TIME: 
                           case VWFieldType.FIELD_TYPE_XML:
								       m_dataFieldObjects.addElement(dataField);
								       break;
                           case VWFieldType.FIELD_TYPE_ATTACHMENT:
								       m_attachments.addElement(dataField);
								       break;
                           case VWFieldType.FIELD_TYPE_PARTICIPANT:
								       m_workflowGroups.addElement(dataField);
								       break;
							   }
						   }
					   }
				   } 
				   catch (Exception e) {
				   }
			   }
         }
		} 
      catch (VWException e) {
			throw e;
		}
	}

	public void updateDataFieldDisplayObjects() {
		Vector wobCollection = getWorkObjectCollection();
		// Only the plain data fields are refreshed; attachments and workflow groups are left as
		// they are.
		for (int i = 0; i < m_dataFieldObjects.size(); i++) {
			((VWTrkDataField) m_dataFieldObjects.elementAt(i)).updateDataFields(wobCollection);
		}
	}

	public VWTrkWorkObject getRendezvousWorkObject() {
		return m_rendezvousWO;
	}

	public void setRendezvousWorkObject(VWTrkWorkObject workObject) {
		m_rendezvousWO = workObject;
	}

	/**
	 * Searches data fields, then attachments, then workflow groups, and returns the first name
	 * match.
	 */
	protected VWTrkDataField find(String name) {
		VWTrkDataField dataField;
		for (int i = 0; i < m_dataFieldObjects.size(); i++) {
			dataField = (VWTrkDataField) m_dataFieldObjects.elementAt(i);
			if (VWStringUtils.compare(dataField.getName(), name) == 0) {
				return dataField;
			}
		}
		for (int i = 0; i < m_attachments.size(); i++) {
			dataField = (VWTrkDataField) m_attachments.elementAt(i);
			if (VWStringUtils.compare(dataField.getName(), name) == 0) {
				return dataField;
			}
		}
		for (int i = 0; i < m_workflowGroups.size(); i++) {
			dataField = (VWTrkDataField) m_workflowGroups.elementAt(i);
			if (VWStringUtils.compare(dataField.getName(), name) == 0) {
				return dataField;
			}
		}
		return null;
	}

	/**
	 * Refreshes history, then concatenates each item's participant history in m_work order.
	 */
	public Vector getParticipantHistory() {
		updateWorkHistory();
		Vector history = new Vector();
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work != null) {
				Vector workHistory = work.getParticipantHistory();
				for (int j = 0; j < workHistory.size(); j++) {
					history.addElement(workHistory.elementAt(j));
				}
			}
		}
		return history;
	}

	/**
	 * Returns null both when the step is inactive and when no item has an active participant.
	 */
	public Vector getActiveParticipants() {
		if (!isActive())
			return null;
		Vector collection = new Vector();
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			VWTrkParticipant participant = work.getActiveParticipant();
			if (participant != null) {
				collection.addElement(participant);
			}
		}
		if (collection.size() > 0) {
			return collection;
		}
		return null;
	}

	public boolean isDataEditable() {
		if (isActive()) {
			int lockStatus = getLockedStatus();
			// Editable only when every active item contributes exactly bit 2; any other bit mixed
			// in makes the step read-only.
			return (lockStatus == 2);
		}
		return false;
	}

	public boolean isLockedByOther() {
		if (isActive()) {
			int lockStatus = getLockedStatus();
			// Mask 0xc tests bits 4 and 8.
			return (lockStatus & 0xc) != 0;
		}
		return false;
	}

	public ImageIcon getLockedStatusIcon() {
		int icon = 0;
		if (isActive()) {
			int lockedStatus = getLockedStatus();
			boolean bUnlocked = (lockedStatus & 1) != 0;
			boolean bLockedByTracker = (lockedStatus & 2) != 0;
			boolean bLockedByOther = (lockedStatus & 0xc) != 0;

			// The icon number adds 1, 2 and 4 for the three bit groups. Example: combined status 6
			// (2 and 4) gives icon 6; an inactive step gives icon 0.
			if (bUnlocked)
				icon = 1;
			if (bLockedByTracker)
				icon += 2;
			if (bLockedByOther)
				icon += 4;
		}
		return VWImageLoader.createLockIcon(icon);
	}

	/**
	 * Clears the rendezvous object, the active participants' work objects and the field lists, but
	 * keeps m_work and its items. When m_work is empty it returns early, so the field lists stay
	 * in place.
	 */
	void removeAllWorkObjects(boolean bSave) {
		if (m_rendezvousWO != null) {
			m_rendezvousWO.removeReferences();
			m_rendezvousWO = null;
		}
		if (m_work == null || m_work.size() == 0)
			return;
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work != null) {
				VWTrkParticipant participant = work.getActiveParticipant();
				if (participant != null) {
					participant.removeWorkObject(bSave);
				}
			}
		}

		if (m_dataFieldObjects != null) {
			for (int i = 0; i < m_dataFieldObjects.size(); i++) {
				Object obj = m_dataFieldObjects.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkDataField) {
						((VWTrkDataField) obj).removeReferences();
					}
				}
			}
			m_dataFieldObjects.removeAllElements();
			m_dataFieldObjects = null;
		}
		if (m_attachments != null) {
			for (int i = 0; i < m_attachments.size(); i++) {
				Object obj = m_attachments.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkDataField) {
						((VWTrkDataField) obj).removeReferences();
					}
				}
			}
			m_attachments.removeAllElements();
			m_attachments = null;
		}
		if (m_workflowGroups != null) {
			for (int i = 0; i < m_workflowGroups.size(); i++) {
				Object obj = m_workflowGroups.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkDataField) {
						((VWTrkDataField) obj).removeReferences();
					}
				}
			}
			m_workflowGroups.removeAllElements();
			m_workflowGroups = null;
		}
	}

	/**
	 * Saves every active participant even after a failure, logging each VWException and throwing
	 * the first one once all have been tried.
	 */
	void save() throws VWException {
		if (m_work == null || m_work.size() == 0)
			return;
		VWException exception = null;
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work != null) {
				VWTrkParticipant participant = work.getActiveParticipant();
				if (participant != null) {
					try {
						participant.save();
					}
					catch (VWException e) {
						VWDebug.logException(e);
						if (exception == null) {
							exception = e;
						}
					}
				}
			}
		}
		if (exception != null)
			throw exception;
	}

	/**
	 * Passes the discard to each active participant; items without one are skipped.
	 */
	void disgardChanges() {
		if (m_work == null || m_work.size() == 0)
			return;
		for (int i = 0; i < m_work.size(); i++) {
			VWTrkWork work = (VWTrkWork) m_work.elementAt(i);
			if (work != null) {
				VWTrkParticipant participant = work.getActiveParticipant();
				if (participant != null) {
					participant.disgardChanges();
				}
			}
		}
	}

	/**
	 * Releases every owned object before nulling the collections; afterwards the fields are null.
	 */
	public void removeReferences() {
		m_step = null;

		if (m_stepOccurrenceHistory != null) {
			m_stepOccurrenceHistory.removeReferences();
			m_stepOccurrenceHistory = null;
		}
		if (m_rendezvousWO != null) {
			m_rendezvousWO.removeReferences();
			m_rendezvousWO = null;
		}

		if (m_work != null) {
			for (int i = 0; i < m_work.size(); i++) {
				Object obj = m_work.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkWork) {
						((VWTrkWork) obj).removeReferences();
					}
				}
			}
			m_work.removeAllElements();
			m_work = null;
		}

		if (m_dataFieldObjects != null) {
			for (int i = 0; i < m_dataFieldObjects.size(); i++) {
				Object obj = m_dataFieldObjects.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkDataField) {
						((VWTrkDataField) obj).removeReferences();
					}
				}
			}
			m_dataFieldObjects.removeAllElements();
			m_dataFieldObjects = null;
		}
		if (m_attachments != null) {
			for (int i = 0; i < m_attachments.size(); i++) {
				Object obj = m_attachments.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkDataField) {
						((VWTrkDataField) obj).removeReferences();
					}
				}
			}
			m_attachments.removeAllElements();
			m_attachments = null;
		}
		if (m_workflowGroups != null) {
			for (int i = 0; i < m_workflowGroups.size(); i++) {
				Object obj = m_workflowGroups.elementAt(i);
				if (obj != null) {
					if (obj instanceof VWTrkDataField) {
						((VWTrkDataField) obj).removeReferences();
					}
				}
			}
			m_workflowGroups.removeAllElements();
			m_workflowGroups = null;
		}
	}
   
   
   // Turns the exception status into 13 when the data model has no exception work objects for this step
   private int getFurtherExceptionStatus(int status)
   {
      if (status != 12)
      {
         return status;
      }
      
      // A non-null data model implies m_step is non-null, since getDataModel returns null
      // otherwise, so getStep() below can be dereferenced.
      VWTrkDataModel dataModel = getDataModel();
      if(dataModel == null)
      {
         // With no data model or process the status stays 12.
         return status;
      }
      
      VWProcess process = dataModel.getProcess();
      if(process == null)
      {
         return status;
      }
      
      int stepId = getStepId();
      int mapId = getStep().getMapId();
      Vector WOVector = dataModel.getExceptionWO(mapId, stepId);
      // A null or empty vector gives 13; any exception work object keeps 12.
      if (WOVector == null || WOVector.size() == 0)
      {
         status = 13;
      }
      return status;
   }
}
