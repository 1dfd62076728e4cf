package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.awt.Frame;
import java.util.Vector;

/**
 * <code>VWUnlockWork</code> class.
 *
 *          
 */
public final class VWUnlockWork implements IVWPropertyChangeSource
{
	/**
	 * Collection of participants to unlock
	 */
	private Vector /*VWTrkParticipant*/ m_participants = null;

	/**
	 * Parent frame
	 */
	private Frame m_parent;

	/**
	 * Tracker data model
	 */
	private VWTrkDataModel m_dataModel = null;

	/**
	 * Selection flags corresponding to participants to unlock 
	 */
	private Vector /*Boolean*/ m_selectionFlags = null;

	/**
	 * Unlocked status
	 */
	private boolean m_bUnlocked = false;

	/**
	 * User canceled
	 */
	private boolean m_bCanceled = false;

	/**
	 * Property change event type
	 */
	private int m_propertyChangeEventType = 0;

	/**
	 * Constructor
	 *
	 * @param parent Parent frame
	 * @param dataModel Tracker data model
	 * @throws Exception 
	 */
	public VWUnlockWork(Frame parent, VWTrkDataModel dataModel)
		throws Exception
	{
		// Passing the model itself makes every active occurrence of every step in it a candidate
		// for unlocking.
		m_parent = parent;
		m_dataModel = dataModel;
		initializeData(m_dataModel);
	}

	/**
	 * Constructor
	 *
	 * @param parent Parent frame
	 * @param dataModel Tracker data model
	 * @param steps Collection of selected steps
	 * @throws Exception 
	 */
	public VWUnlockWork(Frame parent, VWTrkDataModel dataModel, Vector steps) throws Exception
	{
		m_parent = parent;
		m_dataModel = dataModel;
		initializeData(steps);
	}

	/**
	 * Constructor
	 *
	 * @param parent Parent frame
	 * @param dataModel Tracker data model
	 * @param steps Array of steps
	 * @throws Exception 
	 */
	public VWUnlockWork(Frame parent, VWTrkDataModel dataModel, Object[] steps)
		throws Exception
	{
		m_parent = parent;
		m_dataModel = dataModel;
		initializeData(steps);
	}

	/**
	 * Constructor
	 *
	 * @param parent Parent frame
	 * @param occurrence Step occurrence to unlock
	 * @throws Exception 
	 */
	public VWUnlockWork(Frame parent, VWTrkStepOccurrence occurrence) throws Exception
	{
		// No data model is kept here, so initializeData cannot resolve step definitions from this
		// constructor.
		m_parent = parent;
		initializeData(occurrence);
	}

	/**
	 * Constructor
	 *
	 * @param parent Parent frame
	 * @param participant Participant to unlock
	 */
	public VWUnlockWork(Frame parent, VWTrkParticipant participant) throws Exception
	{
		m_parent = parent;
		initializeData(participant);
	}

	/**
	 * Initializes participant collection from a collection of items
	 * 
	 * @param data May be a collection of VWTrkStep, VWTrkStepOccurrence, VWTrkParticipant, or VWStepDefinition
	 *				items or the tracker data model itself from which to initialize the participant collection
	 * @throws Exception
	 */
	private void initializeData(Object data) throws Exception
	{
		// A null source leaves the participant collection null, which every unlock method and
		// isAnyParticipant treat as having nothing to unlock.
		if (data == null)
		{
			m_participants = null;
			return;
		}
		m_participants = new Vector();

		// if incoming data is tracker data model, then use its step collection instead
		if (data instanceof VWTrkDataModel)
			data = ((VWTrkDataModel)data).getStepCollection();

		// if incoming data is a collection or array, then iterate over the collection to initialize participant collection
		if (data instanceof Vector)
		{
			initData((Vector)data);
		} 
		// This is a separate if, not an else if, so a Vector is handled by the first branch and
		// then falls through the remaining else-if tests without matching any of them.
		if (data instanceof Object[])
		{
			initData((Object[])data);
		} 

		// otherwise, just initialize it with the single item
		else if (data instanceof VWTrkStep)
		{
			initData((VWTrkStep)data);
		}
		else if (data instanceof VWTrkStepOccurrence)
		{
			initData((VWTrkStepOccurrence)data);
		}
		else if (data instanceof VWTrkParticipant)
		{
			initData((VWTrkParticipant)data);
		}
	}

	/**
	 * Initializes participant collection from a collection of items
	 * 
	 * @param data Collection may contain VWTrkStep, VWTrkStepOccurrence, VWTrkParticipant, or VWStepDefinition
	 *				items from which to initialize the participant collection
	 * @throws Exception
	 */
	private void initData(Vector data) throws Exception
	{
		if (data == null)
			return;

		// iterate over collection and initialize participant collection with each item of special interest
		for (int ii=0; ii<data.size(); ii++)
		{
			Object obj = data.elementAt(ii);
			if (obj == null)
				continue;

			if (obj instanceof VWTrkStep)
			{
				initData((VWTrkStep)obj);
			}
			else if (obj instanceof VWTrkStepOccurrence)
			{
				initData((VWTrkStepOccurrence)obj);
			}
			else if (obj instanceof VWTrkParticipant)
			{
				initData((VWTrkParticipant)obj);
			}
			else if (obj instanceof VWStepDefinition)
			{
				// Step definitions are resolved through the data model by step id, so a
				// constructor that keeps no model fails here with an exception and leaves the
				// collection partly filled.
				if (m_dataModel == null)
					throw new Exception(VWResource.s_needDataModel.toString(VWResource.s_unlockWork));
				initData(m_dataModel.findStep(((VWStepDefinition)obj).getStepId()));
			}
		}
	}

	/**
	 * Initializes participant collection from an array of items
	 * 
	 * @param data Array may contain VWTrkStep, VWTrkStepOccurrence, VWTrkParticipant, or VWStepDefinition
	 *				items from which to initialize the participant collection
	 * @throws Exception
	 */
	private void initData(Object[] data) throws Exception
	{
		if (data == null)
			return;

		// iterate over array and initialize participant collection with each item of special interest
		for (int ii=0; ii<data.length; ii++)
		{
			Object obj = data[ii];
			if (obj == null)
				continue;

			if (obj instanceof VWTrkStep)
			{
				initData((VWTrkStep)obj);
			}
			else if (obj instanceof VWTrkStepOccurrence)
			{
				initData((VWTrkStepOccurrence)obj);
			}
			else if (obj instanceof VWTrkParticipant)
			{
				initData((VWTrkParticipant)obj);
			}
			else if (obj instanceof VWStepDefinition)
			{
				if (m_dataModel == null)
					throw new Exception(VWResource.s_needDataModel.toString(VWResource.s_unlockWork));
				initData(m_dataModel.findStep(((VWStepDefinition)obj).getStepId()));
			}
		}
	}

	/**
	 * Initializes participant collection from a step
	 * 
	 * @param data Step to initialize the participant collection from
	 */
	private void initData(VWTrkStep data)
	{
		if (data == null)
			return;

		// if the step has a collection of active occurrences, then iterate over the occurrence collection to initialize participant collection
		Vector occurrences = data.getActiveOccurrences();
		if (occurrences == null)
			return;

		// iterate over occurrence collection to initialize participant collection with each item of special interest
		for (int ii=0; ii<occurrences.size(); ii++)
		{
			Object obj = occurrences.elementAt(ii);
			if (obj == null || !(obj instanceof VWTrkStepOccurrence))
				continue;
			// Only entries that are occurrences are used, and anything else in the active list is
			// skipped.
			addOccurrence((VWTrkStepOccurrence)obj);
		}
	}

	/**
	 * Initializes participant collection from a step occurrence
	 * 
	 * @param data Step occurrence to initialize the participant collection from
	 */
	private void initData(VWTrkStepOccurrence data)
	{
		if (data == null)
			return;

		// add occurrence to initialization of participant collection
		addOccurrence(data);
	}

	/**
	 * Initializes participant collection from a participant
	 * 
	 * @param data Participant to initialize the participant collection from
	 */
	private void initData(VWTrkParticipant data)
	{
		if (data == null)
			return;

		// add participant to initialization of participant collection
		addParticipant(data);
	}

	/**
	 * Adds all locked participants of specified step occurrence to participant collection
	 * 
	 * @param occurrence Step occurrence whose locked participants are added to the collection
	 */
	private void addOccurrence(VWTrkStepOccurrence occurrence)
	{
		if (occurrence == null)
			return;

		// if occurrence is active and is locked by current user, then iterate over its participant collection and add each participant of special interest
		{
			// An occurrence qualifies only when it is active and at least one of its participants
			// is locked by the current user; each participant is then checked again on its own in
			// addParticipant.
			if (occurrence.isActive() && occurrence.isSomeLockedByCurrentUser())
			{
				// get collection for step occurrence
				Vector occParticipants = occurrence.getParticipantCollection();

				// iterate over participant collection for current step occurrence to find participants and add them to collection of participants to unlock
				for (int jj=0; jj<occParticipants.size(); jj++)
				{
					Object obj = occParticipants.elementAt(jj);
					if (obj == null || !(obj instanceof VWTrkParticipant))
						continue;
					VWTrkParticipant participant = (VWTrkParticipant)occParticipants.elementAt(jj);
					addParticipant(participant);
				}
			}
		}
	}

	/**
	 * Adds participant to participant collection if it is active and locked by the current user
	 * 
	 * @param participant Participant to add to collection
	 */
	private void addParticipant(VWTrkParticipant participant)
	{
		if (participant == null)
			return;

		// Duplicates are not filtered, so the same participant reached through a step and through
		// its occurrence is added twice, and the selection flags map to these positions one by
		// one.
		if (participant.isActive() && participant.isLockedByCurrentUser())
			m_participants.addElement(participant);
	}

	/**
	 * Unlock work for all participants in collection
	 */
	public void unlockWork()
	{
		if (m_participants == null)
			return;

		// get number of participants to unlock
		int numParticipants = m_participants.size();
		if (numParticipants == 0)
			return;

		// create selection flag array indicating that all participants are flagged for unlocking
		boolean[] flags = new boolean[numParticipants];
		for (int ii=0; ii<numParticipants; ii++)
			flags[ii] = true;
		unlock(flags);
	}

	/**
	 * Unlock work for specified participants from collection
	 * 
	 * @param selections Flags indicating which participants to unlock
	 */
	public void unlockWork(Vector selections)
	{
		if (m_participants == null)
			return;

		// get number of participants to unlock
		int numParticipants = m_participants.size();
		if (numParticipants == 0)
			return;

		// create selection flag array indicating which participants
		boolean[] flags = new boolean[numParticipants];
		// Selections shorter than the participant list leave the remaining participants
		// unselected, and entries that are not Boolean count as false; a null selections vector
		// throws.
		int numSelections = selections.size();
		boolean bSelected = false; 
		for (int ii=0; ii<numParticipants; ii++)
		{
			bSelected = false;
			if (ii < numSelections)
			{
				Object obj = selections.elementAt(ii);
				if (obj != null && obj instanceof Boolean)
					bSelected = ((Boolean)obj).booleanValue();
			}

			// set current selection flag
			flags[ii] = bSelected;
		}

		unlock(flags);
	}

	/**
	 * Unlock work for specified participants in collection
	 * 
	 * @param selections Collection of flags indicating which participants to include for unlocking
	 */
	public void unlockWork(boolean[] selections)
	{
		if (m_participants == null)
			return;

		// get number of participants to unlock
		int numParticipants = m_participants.size();
		if (numParticipants == 0)
			return;

		// create selection flag array indicating which participants are flagged for unlocking
		boolean[] flags = new boolean[numParticipants];
		int numSelections = selections.length;
		for (int ii=0; ii<numParticipants; ii++)
		{
			// Missing trailing flags mean the participant is not selected, for example three flags
			// for five participants unlock only the first three candidates.
			boolean bSelected = (ii < numSelections) ? selections[ii] : false;

			// set current selection flag
			flags[ii] = bSelected;
		}
		unlock(flags);
	}

	/**
	 * Unlock work for participants
	 * 
	 * @param flags Flags indicating which participants to include for unlocking
	 */
	private void unlock(boolean[] flags)
	{
		if (m_participants == null)
			return;

		boolean bAltered = false;
		boolean bSave = false;
		boolean bRefreshed = false;

		// check if any participants have been altered
		for (int ii=0; ii<m_participants.size(); ii++)
		{
			// The flags array must be at least as long as the participant list; the public
			// overloads always build it at exactly that length.
			if (flags[ii])
			{
				VWTrkParticipant participant = (VWTrkParticipant)(m_participants.elementAt(ii));
				bAltered |= participant.getIsAltered();
			}
		}

		// if any participant have been altered, then prompt the user if the altered items should be saved
		if (bAltered)
		{
			VWUnlockWorkConfirmDialog dlg = null;
			try {
				// The confirmation prompt is shown only when some selected participant has unsaved
				// alterations.
				dlg = new VWUnlockWorkConfirmDialog(m_parent);
				dlg.setVisible(true);

				// if user canceled, then return
				if (dlg.isCanceled())
				{
					// Cancelling returns before anything is unlocked and before any notification
					// is sent.
					m_bCanceled = true;
					return;
				}
				bSave = dlg.isYes();
			} finally {
				if (dlg != null)
				{
					dlg.removeReferences();
					dlg = null;
				}
	
				// refresh if no is selected
				if (!bSave)
					bRefreshed = true;
			}
		}

		// defaults  
		m_bUnlocked = true;

		// iterate over collection and unlock it
		for (int ii = 0; ii<m_participants.size(); ii++)
		{
			if (flags[ii])
			{
				VWTrkParticipant participant = (VWTrkParticipant)m_participants.elementAt(ii);
				boolean bUnlock = participant.unlockWork(bSave, false);
				// The result stays true only if every selected unlock succeeded; it is also true
				// when no flag was set.
				m_bUnlocked = m_bUnlocked & bUnlock;
			}
		}
		
		// if changes were not saved
		if (bRefreshed)
		{
			// notify listeners to refresh
			notifyPropertyChange(VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED);
		}
		notifyPropertyChange(VWPropertyChangeEvent.CHANGED_LOCK);
	}

	/**
	 * @return true if there is at least one participant in the collection
	 */
	public boolean isAnyParticipant()
	{
		if (m_participants != null && m_participants.size() > 0)
			return true;
		return false;
	}
	
	/**
	 * @return Collection of participants to unlock
	 */
	public Vector getParticipants()
	{
		return m_participants;
	}

	/**
	 * @return true if work was unlocked
	 */
	public boolean isUnlocked()
	{
		return m_bUnlocked;
	}

	/**
	 * @return true if user canceled the unlock dialog
	 */
	public boolean isCanceled()
	{
		return m_bCanceled;
	}

	/**
	 * Notifies all property change listeners of the specified event
	 * 
     * @param eventType Property change event type
	 */
	public void notifyPropertyChange(int eventType)
	{
		// No event is fired when there are no participants, even if an unlock was requested.
		if (m_participants == null || m_participants.size() == 0)
			return;
		// The type is stored so the no-argument overload can fire the same event again.
		m_propertyChangeEventType = eventType;
		VWPropertyChangeNotifier.notifyPropertyChange(new VWPropertyChangeEvent(this, eventType));
	}

	/**
	 * Notifies all property change listeners based on which ever event took place last
	 */
	public void notifyPropertyChange()
	{
		if (m_participants == null || m_participants.size() == 0)
			return;

		VWPropertyChangeNotifier.notifyPropertyChange(new VWPropertyChangeEvent(this, m_propertyChangeEventType));
	}

	/**
	 * 
	 * @return Collection of the unique steps of the participants
	 */
	public Vector getItemsChanged()
	{
		Vector stepsChanged = new Vector();
		VWTrkParticipant part;

		if (m_participants == null)
			return stepsChanged;

		// iterate over collection and collect the steps
		for (int ii = 0; ii<m_participants.size(); ii++)
		{
			part = (VWTrkParticipant)m_participants.elementAt(ii);
			VWTrkStep step = part.getStep();

			// if any unique step changed save it in collection of step changed
			boolean bUnique = true;
			for (int jj = 0; jj<stepsChanged.size(); jj++)
			{
				// Steps are compared by reference, so two distinct objects for the same step are
				// both kept.
				if (step == (VWTrkStep)stepsChanged.elementAt(jj))
				{
					step = null;
					bUnique = false;
					break;
				}
			}

			if (bUnique && step != null)
				stepsChanged.addElement(step);
		}

		return stepsChanged;
	}

	/**
	 * Remove references to avoid memory leaks.
	 * 
	 */
	public void removeReferences()
	{
		if (m_participants != null)
		{
			m_participants.removeAllElements();
			m_participants = null;
		}
		m_parent = null;
		m_dataModel = null;
		// The selection flags are only cleared here; nothing shown fills them.
		if (m_selectionFlags != null)
		{
			m_selectionFlags.removeAllElements();
			m_selectionFlags = null;
		}
	}
}
