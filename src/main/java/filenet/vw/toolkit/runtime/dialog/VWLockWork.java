package filenet.vw.toolkit.runtime.dialog;

import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Vector;

/**
 *  Locks the work of tracker participants.
 */
public final class VWLockWork implements IVWPropertyChangeSource
{
    /**
     *  Participants that were locked.
     */
    private Vector m_participants = null;

    /**
     *  Parent container.
     */
    private Container m_parent = null;

    /**
     *  Whether all lock operations succeeded.
     */
    private boolean m_success = true;

    /**
     * Only the constructors that take a step collection or array set this field. It is needed to
     * resolve VWStepDefinition entries into tracker steps.
     */
    private VWTrkDataModel m_dataModel = null;
    
    /**
     *  Locks the work of the data model's steps.
     *
	 *  @param parent the associated parent frame.
     *  @param dataModel the associated data model.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Frame parent, VWTrkDataModel dataModel) throws Exception
    {
        m_parent = parent;

        initializeData(dataModel);
    }

    /**
     *  Locks the work of the given steps.
     *
	 *  @param parent the associated parent frame.
     *  @param dataModel the associated data model.
     *  @param stepCollection the associated steps collection.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Frame parent, VWTrkDataModel dataModel, Vector stepCollection) throws Exception
    {
        m_parent = parent;
        m_dataModel = dataModel;
        
        initializeData(stepCollection);
    }

    /**
     *  Locks the work of the given steps.
     *
	 *  @param parent the associated parent frame.
     *  @param dataModel the associated data model.
     *  @param stepArray the associated steps array.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Frame parent, VWTrkDataModel dataModel, Object[] stepArray) throws Exception
    {
        m_parent = parent;
        m_dataModel = dataModel;
        
        initializeData(stepArray);
    }

    /**
     *  Locks the work of a step occurrence.
     *
	 *  @param parent the associated parent frame.
     *  @param stepOccurrence the associated step occurrence.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Frame parent, VWTrkStepOccurrence stepOccurrence) throws Exception
    {
        m_parent = parent;
        initializeData(stepOccurrence);
    }

    /**
     *  Locks the work of a participant.
     *
	 *  @param parent the associated parent frame.
     *  @param participant the associated participant.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Frame parent, VWTrkParticipant participant) throws Exception
    {
        m_parent = parent;
        initializeData(participant);
    }

    /**
     *  Locks the work of the data model's steps.
     *
	 *  @param parent the associated parent dialog.
     *  @param dataModel the associated data model.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Dialog parent, VWTrkDataModel dataModel) throws Exception
    {
        m_parent = parent;
        
        initializeData(dataModel);
    }

    /**
     *  Locks the work of the given steps.
     *
	 *  @param parent the associated parent dialog.
     *  @param dataModel the associated data model.
     *  @param stepCollection the associated steps collection.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Dialog parent, VWTrkDataModel dataModel, Vector stepCollection) throws Exception
    {
        m_parent = parent;
        m_dataModel = dataModel;
        
        initializeData(stepCollection);
    }

    /**
     *  Locks the work of the given steps.
     *
	 *  @param parent the associated parent dialog.
     *  @param dataModel the associated data model.
     *  @param stepArray the associated steps array.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Dialog parent, VWTrkDataModel dataModel, Object[] stepArray) throws Exception
    {
        m_parent = parent;
        m_dataModel = dataModel;
        
        initializeData(stepArray);
    }

    /**
     *  Locks the work of a step occurrence.
     *
	 *  @param parent the associated parent dialog.
     *  @param stepOccurrence the associated step occurrence.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Dialog parent, VWTrkStepOccurrence stepOccurrence) throws Exception
    {
        m_parent = parent;
        initializeData(stepOccurrence);
    }

    /**
     *  Locks the work of a participant.
     *
	 *  @param parent the associated parent dialog.
     *  @param participant the associated participant.
     *  @exception Exception thrown by called methods.
     */
    public VWLockWork(Dialog parent, VWTrkParticipant participant) throws Exception
    {
        m_parent = parent;
        initializeData(participant);
    }

    /**
     *  Locks the participants of the given data and shows the lock work
     *  dialog if any lock failed.
     *
     *  @param data step collection or single step
     */
    private void initializeData(Object data) throws Exception 
	{
		// A null input leaves the participant list null, so isAnyParticipant returns false and
		// unlock does nothing.
		if(data == null)
		{
			m_participants = null;
			return;
		}
		
        m_participants = new Vector();

        // A data model is replaced by its step collection and then handled like any other Vector.
        if(data instanceof VWTrkDataModel)
            data = ((VWTrkDataModel)data).getStepCollection();
            
		if(data instanceof Vector)
			initData((Vector)data);
        else if(data.getClass().isArray())
            initData((Object[])data);
		else if(data instanceof VWTrkStep)
			initData((VWTrkStep)data);
		else if(data instanceof VWTrkStepOccurrence)
			initData((VWTrkStepOccurrence)data);
		else if(data instanceof VWTrkParticipant)
			initData((VWTrkParticipant)data);

        // When nothing was lockable, the list is set back to null and no property change is sent.
        // The failure dialog is not shown either.
        if(m_participants.size() == 0)
        {
            m_participants = null;
            return;
        }

        // Listeners are notified before the failure dialog appears. They see the list of attempted
        // participants even when some locks failed.
        notifyPropertyChange();
        
        if(!m_success)
		{
			try
			{
				VWLockWorkDialog dlg = null;
				// A parent that is not a Frame is cast to Dialog. Every constructor takes either a
				// Frame or a Dialog, so the cast holds unless the parent was null.
				if(m_parent instanceof Frame)
					dlg = new VWLockWorkDialog((Frame)m_parent, this);
				else
					dlg = new VWLockWorkDialog((Dialog)m_parent, this);
					
				dlg.setVisible(true);
				dlg.removeReferences();
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
			}
		}
    }
        
	private void initData(Vector stepCollection) throws Exception
	{
		if(stepCollection == null)
			return;
			
		for(int i = 0; i < stepCollection.size(); i++)
		{
			Object obj = stepCollection.elementAt(i);
			if(obj == null)
				continue;
				
			if(obj instanceof VWTrkStep)
				initData((VWTrkStep)obj);
			else if(obj instanceof VWTrkStepOccurrence)
				initData((VWTrkStepOccurrence)obj);
			else if(obj instanceof VWTrkParticipant)
				initData((VWTrkParticipant)obj);
			else if(obj instanceof VWStepDefinition)
			{
                // Step definitions can only be resolved through a data model. Without one, the
                // whole operation stops with an exception, and locks already taken earlier in the
                // loop remain in place.
                if(m_dataModel == null)
                    throw new Exception(VWResource.s_needDataModel.toString(VWResource.s_lockWork));
                    
				// findStep may return null. initData(VWTrkStep) ignores null, so an unknown step
				// id is silently skipped.
				initData(m_dataModel.findStep(((VWStepDefinition)obj).getStepId()));
			}
		}
	}
        
    private void initData(Object[] stepArray) throws Exception
	{
		if(stepArray == null)
			return;
			
		for(int i = 0; i < stepArray.length; i++)
		{
			Object obj = stepArray[i];
			if(obj == null)
				continue;
				
			if(obj instanceof VWTrkStep)
				initData((VWTrkStep)obj);
			else if(obj instanceof VWTrkStepOccurrence)
				initData((VWTrkStepOccurrence)obj);
			else if(obj instanceof VWTrkParticipant)
				initData((VWTrkParticipant)obj);
			else if(obj instanceof VWStepDefinition)
			{
                if(m_dataModel == null)
                    throw new Exception(VWResource.s_needDataModel.toString(VWResource.s_lockWork));
                    
				initData(m_dataModel.findStep(((VWStepDefinition)obj).getStepId()));
			}
		}
	}
    
    private void initData(VWTrkStep step)
    {
		if(step == null)
			return;
 
		// Only active occurrences of the step are considered. Elements that are null or of another
		// type are skipped.
		java.util.Vector stepOccurrenceCollection = step.getActiveOccurrences();
		if(stepOccurrenceCollection == null)
			return;
			
		for(int i = 0 ; i < stepOccurrenceCollection.size(); i++)
			{
				Object obj = stepOccurrenceCollection.elementAt(i);
				if(obj == null)
					continue;
					
				if(obj instanceof VWTrkStepOccurrence)
					lockOccurrence((VWTrkStepOccurrence)obj);
			}
    }
        
    private void initData(VWTrkStepOccurrence stepOccurrence)
    {
		if(stepOccurrence == null)
			return;
			
		lockOccurrence(stepOccurrence);
    }

    private void initData(VWTrkParticipant participant)
    {
		if(participant == null)
			return;
			
		lockParticipant(participant);
    }

    private void lockOccurrence(VWTrkStepOccurrence stepOccurrence)
    {
		if(stepOccurrence == null)
			return;
			
		// Inactive occurrences, and occurrences whose participants are all locked by this user,
		// are skipped without touching their participants.
		if(stepOccurrence.isActive() == false || stepOccurrence.isLockedByCurrentUserEntirely() == true)
			return;
			
		// The participant collection is used without a null check, so it must be non-null for
		// active occurrences.
		java.util.Vector participantCollection = stepOccurrence.getParticipantCollection();
		for(int k = 0; k < participantCollection.size(); k++)
		{
			Object obj = participantCollection.elementAt(k);
			if(obj == null || obj instanceof VWTrkParticipant == false)
				continue;
			
			VWTrkParticipant participant = (VWTrkParticipant)participantCollection.elementAt(k);
			lockParticipant(participant);
		}
    }

    private void lockParticipant(VWTrkParticipant participant)
    {
		if(participant == null)
			return;
			
		// A participant is recorded before its lock result is known. Failed locks stay in the list
		// too, so unlock and getItemsChanged also cover them.
		if(participant.isActive() == true && !participant.isLockedByCurrentUser())
		{
			m_participants.addElement(participant);
	        // m_success starts true and is AND-ed with each result. One failed lock keeps it false
	        // for the rest of the run; for example, results true, false, true leave it false.
	        m_success &= participant.lockWork();
		}
    }

    /**
     *  Returns the status of the work lock operation
     */
    public boolean isSuccess()
    {
        return m_success;
    }

    public boolean isAnyParticipant()
    {
        return (m_participants != null && m_participants.size() > 0);
    }
    
    /**
     * This returns the live list, not a copy. removeReferences empties it, and a caller that still
     * holds it sees the change.
     */
    public Vector getParticipants()
    {
        return m_participants;
    }
    
    /**
     * Every recorded participant is released, including ones whose lock failed. Listeners are then
     * notified again.
     */
    public void unlock()
    {
        if(m_participants == null)
            return;
            
		for(int ii = 0; ii < m_participants.size(); ii++)
        {
            VWTrkParticipant participant = (VWTrkParticipant)m_participants.elementAt(ii);
            participant.unlockWork(false, false);
        }

        notifyPropertyChange();
    }
    
    public void notifyPropertyChange()
    {
        // With no participants there is nothing to report, so no event is sent.
        if(m_participants == null || m_participants.size() <= 0)
            return;
            
        VWPropertyChangeEvent evt = new VWPropertyChangeEvent(this, VWPropertyChangeEvent.CHANGED_LOCK);
        VWPropertyChangeNotifier.notifyPropertyChange(evt);
    }
    
    /**
     * Each step appears once, in the order its first participant was recorded; steps are compared
     * by reference. For example, participants on steps A, A, B give [A, B]. A null list gives an
     * empty Vector.
     */
    public Vector getItemsChanged()
    {
        Vector steps = new Vector();
        if(m_participants == null)
            return steps;
            
        for(int i = 0; i < m_participants.size(); i++)
        {
            VWTrkParticipant part = (VWTrkParticipant)m_participants.elementAt(i);
            VWTrkStep os = part.getStep();
            
            // only add a step once; don't bother trying to sort or anything...
            for(int j = 0; j < steps.size(); j++)
            {
                if(os == (VWTrkStep)steps.elementAt(j))
                {
                    os = null;
                    break;
                }
            }
            
            if(os != null)
                steps.addElement(os);
        }
        
        return steps;
    }

    /**
     * The list is emptied before the reference is dropped, so any Vector obtained from
     * getParticipants is cleared as well.
     */
    public void removeReferences()
    {
		if(m_participants != null)
		{
			m_participants.removeAllElements();
			m_participants = null;
		}

	 	m_parent = null;
        m_dataModel = null;
    }
}
