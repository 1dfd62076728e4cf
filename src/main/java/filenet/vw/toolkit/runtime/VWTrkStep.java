package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWActionType;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.api.VWStepHistory;
import filenet.vw.api.VWStepOccurrenceHistory;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.wfdefinition.VWDefaultSessionProxy;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

public class VWTrkStep
{
	VWTrkDataModel m_dataModel = null;
    VWTrkMap m_map = null;
    
    // Step processor information cache
    private static VWStepProcessorInfo[] m_stepProcessors = null;
    /**
     * These caches are static and shared by every step. Each is fetched once, and only while a
     * session is logged on. If it is still null, the fetch is retried on the next step
     * construction.
     */
    private static VWStepProcessorInfo[] m_launchStepProcessors = null;

    // Basic Step information
    int m_mapId = -1;
    int m_stepId = -1;
    String m_stepName = null;
    int m_queueType = 0;
    
    // Map object related information
    VWMapNode m_mapNode = null;
    VWStepDefinition m_stepDefinition = null;
    VWCompoundStepDefinition m_compoundStepDefinition = null;
    VWTrkMap m_mapCalled = null;
    
    // Step processor information
    VWStepProcessorInfo m_stepProcessor = null;
      
    // Runtime information    
    VWStepHistory m_stepHistory = null;
    Vector m_occurrences = null;
    
    Vector m_prevRoutes = new Vector();
    Vector m_nextRoutes = new Vector();
    
    Vector m_stepOccurrenceHistory = new Vector();
    
    // workflow track data... this only used for rendezvous step
    VWTrkWorkObject m_rendezvousWO = null;
    
    int m_selectedOccurrenceIndex = -1;
    
    String m_queueName = null;
    
    /**
     * Constructor
     * 
     * @param map     the map node parent for this step node
     * @param mapNode the map node from which this step node is created from
     */
    public VWTrkStep(VWTrkMap map, VWMapNode mapNode)
    {
    	// Save the parent map node information
    	m_map = map;
    	if(map!=null)
    	{
    		m_dataModel = map.getDataModel();
            m_mapId = map.getMapId();
    	}    	
        
        // Save the map node
        m_mapNode = mapNode;
            
        if(mapNode!=null)
        {
            // Save the original step definition
        	if(mapNode instanceof VWStepDefinition)
        		m_stepDefinition = (VWStepDefinition)mapNode;
        		
	        // Save the original compound step definition
        	if(mapNode instanceof VWCompoundStepDefinition) 
        	{
	            m_compoundStepDefinition = (VWCompoundStepDefinition)mapNode;
	            
	            // A VWException while reading instructions leaves the step without a called map.
	            // The step id and name below are still recorded.
	            try 
	            {
	                // Save the associated call map
	                VWInstructionDefinition[] instructions = m_compoundStepDefinition.getInstructions();
	                if(instructions!=null)
	                {
	                    for(int i = 0; i < instructions.length; i++)
	                    {
	                        // ACTION_TYPE_CALL is a call instruction
	                        if(instructions[i].getAction() == VWActionType.ACTION_TYPE_CALL)
	                        {
	                            // Find the calling step
	                            
	                            String mapName = VWInstruction.CallInstructionGetSubmap(instructions[i]); // get map name
	                            // The called map is found through the data model taken from the
	                            // parent map, so the map must be given before this loop runs. A
	                            // submap name the model does not know leaves m_mapCalled null, and
	                            // no calling step is registered.
	                            m_mapCalled = m_dataModel.getMap(mapName);
	                            if(m_mapCalled!=null)
	                            	m_mapCalled.addCallingStep(this);
	                        }
	                    }
	                }
	            } catch (VWException e) 
	            {
	                // No instructions.
	            }
        	}
            
            // Save the step id and step name information
            m_stepId = mapNode.getStepId(); 
            m_stepName = mapNode.getName();
        }        
        
        // Populate the step processor information
        getStepProcessorNames();
    }
    
    /**
     * 
     * Fetch the step processor information if currently logged on
     */
    public void getStepProcessorNames()
    {
        try 
        {
            // When not logged on, nothing is fetched and the caches stay null, so a later call can
            // still fill them.
            if(VWDefaultSessionProxy.isLoggedOn()) 
            {
                // Each cache is filled independently, so a failure on one fetch does not refetch
                // the other on the next call.
                if(m_stepProcessors==null)
                    m_stepProcessors = VWDefaultSessionProxy.fetchStepProcessors(10);

                if(m_launchStepProcessors==null)
                    m_launchStepProcessors = VWDefaultSessionProxy.fetchStepProcessors(5);
            }
        } catch (Exception e) 
        {
            VWDebug.logException(e);
        }
    }
    
    /**
     * 
     * Get the step processor information associated with this step
     */
    public VWStepProcessorInfo getStepProcessor()
    {
        try
        {
            // The processor info is fetched once and then cached. If the fetch fails, the value
            // stays null and the fetch is retried on the next call.
            if(m_stepProcessor==null)
                m_stepProcessor = VWDefaultSessionProxy.fetchStepProcessorInfo(m_stepDefinition.getRequestedInterface());
        } catch (Exception e)
        {
            VWDebug.logException(e);
        }
        
        return m_stepProcessor;
    }
    
    /**
     * 
     * accessor for associated data model
     * @return
     */
    public VWTrkDataModel getDataModel()
    {
    	return m_dataModel;
    }
    
    /**
     * Find a field definition from the map definition
     * 
     * @param fieldName the field name used to find the field definition
     * @return field definition object
     */
    VWFieldDefinition getFieldDefinition(String fieldName)
    {
    	if(m_dataModel!=null)
    		return m_dataModel.getFieldDefinition(fieldName);
    	
    	return null;
    }
   
    public Vector getStepOccurrenceHistory()
    {
    	// Returns null rather than an empty vector when there are no occurrences, or when none of
    	// them has a history.
    	if(m_occurrences==null||m_occurrences.size()==0)
    	{
            return null;
    	}
		
    	Vector history = new Vector();
    	
		for(int i = 0; i < m_occurrences.size(); i++)
		{
			VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
			if(occurrence!=null)
			{
				VWTrkStepOccurrenceHistory stepOccurrenceHistory = occurrence.getStepOccurrenceHistory();
				if(stepOccurrenceHistory!=null)
					history.addElement(stepOccurrenceHistory);
			}
		}
		
		if(history.size()==0)
			return null;
		
        return history;
    }
    
    public void addPreviousRoute(VWTrkRoute route)
    {
        m_prevRoutes.addElement(route);
    }
    
    public void addNextRoute(VWTrkRoute route)
    {
        m_nextRoutes.addElement(route);
    }   
    
    public Vector getPreviousRoutes()
    {
        return m_prevRoutes;
    }
    
    public Vector getNextRoutes()
    {
        return m_nextRoutes;
    }   
    
    public void addStepOccurrenceHistory(VWStepOccurrenceHistory stepOccurrenceHistory)
    {
    	VWTrkStepOccurrence stepOccurrence = null;
    	
		try 
		{
	    	// Occurrences are matched by date received on 4.1 workflows and by occurrence id
	    	// otherwise. A lookup failure is treated as "no match", so a new occurrence is added.
	    	if(m_dataModel.is41Workflow())
	    	{
	    		// 4.1 workflow
	    		stepOccurrence = getStepOccurrence(stepOccurrenceHistory.getDateReceived());
	    	}
	    	else
	    	{
		    	stepOccurrence = getStepOccurrenceFromId(stepOccurrenceHistory.getOccurrenceId());
	    	}
		} 
		catch (VWException e) 
		{
			stepOccurrence = null;
		}

    	if(stepOccurrence!=null)
    	{
    		stepOccurrence.updateStepOccurrenceHistory(stepOccurrenceHistory);
    	}
    	else
    	{
    		if(m_occurrences==null)
    			m_occurrences = new Vector();
    		// A new occurrence gets the current vector size as its index, so its index always
    		// equals its position in m_occurrences.
    		m_occurrences.addElement(new VWTrkStepOccurrence(this, stepOccurrenceHistory, m_stepId, m_occurrences.size()));
    	}
    }
    
    public void addStepHistory(VWStepHistory stepHistory)
    {
    	if(stepHistory==null)
    		return;
    	
        try 
        {
            // The history is kept even if iterating it later fails part way.
            m_stepHistory = stepHistory;
            
            // Rewind the fetch so every call walks the history from its first occurrence. A null
            // element ends the walk early.
            stepHistory.resetFetch();
            while(stepHistory.hasNext()) 
            {
                VWStepOccurrenceHistory stepOccurrenceHistory = stepHistory.next(); 
                if(stepOccurrenceHistory==null)
                	return;
                
                addStepOccurrenceHistory(stepOccurrenceHistory);
            }
        } catch (VWException e) 
        {
            VWDebug.logException(e);
        }        
    }
    
    public void addStepOccurrenceHistory(VWTrkStepOccurrenceHistory stepHistroy)
    {
    	if(stepHistroy==null)
    		return;
    	
    	VWTrkStepOccurrence stepOccurrence = null;
    	// This is the same matching rule as the overload above. On 4.1 workflows, a null date
    	// received never matches, so a new occurrence is always created.
    	if(m_dataModel.is41Workflow())
    	{
    		Date dateReceived = stepHistroy.getDateReceived();
    		if(dateReceived!=null)
    			stepOccurrence = getStepOccurrence(dateReceived);
    	}
    	else
    	{
    		int occurrenceId = stepHistroy.getOccurrenceId();
    		stepOccurrence = getStepOccurrenceFromId(occurrenceId);
    	}
    	if(stepOccurrence!=null)
    	{
    		stepOccurrence.updateStepOccurrenceHistory(stepHistroy);
    	}
    	else
    	{
    		if(m_occurrences==null)
    			m_occurrences = new Vector();
    		m_occurrences.addElement(new VWTrkStepOccurrence(this, stepHistroy, m_stepId, m_occurrences.size()));
    	}
    }
    
    /**
     * 
     * Add the active work objects to the matching step occurrence
     * @param workObject
     */
    public void addWorkObject(VWTrkWorkObject workObject)
    {
    	if(workObject==null)
    		return;
    		
    	VWTrkStepOccurrence stepOccurrence = null;
    	
    	// On 4.1 workflows the work object always attaches to the most recent occurrence.
    	// Otherwise it attaches to the occurrence with the same occurrence id. An id of -1 never
    	// matches.
    	if(m_dataModel.is41Workflow())
    	{
    		stepOccurrence = getLastOccurrence(); // 4.1 only
    	}
    	else
    	{
	    	// Find the step occurrence from which this work object is related to
	    	try 
	    	{
	    		VWWorkObject vwWob = workObject.getVWWorkObject();    		
	    		if(vwWob==null)
	    			return;
	    		
		        int occurrenceId = VWTrkWorkObject.getOccurrenceId(vwWob);
				if(occurrenceId!=-1)
				{
		        	stepOccurrence = findOccurrence(occurrenceId);
				}
	        } catch (VWException e) 
	        {
	            // Does not contain a work object
	        }    		
    	}
        
        // If we can not find this work object associated with any occurrence, we have to create one
        if(stepOccurrence==null)
        {
        	try
	   		{
	        	// No occurrence matched, so one is built from the work object itself. It is then
	        	// looked up again by the same key so the work object can be attached to it.
	        	VWTrkStepOccurrenceHistory stepOccurrenceHistory = new VWTrkStepOccurrenceHistory(m_stepId, workObject);
	        	addStepOccurrenceHistory(stepOccurrenceHistory);
	        	try 
	        	{
	        		if(m_dataModel.is41Workflow())
	        			stepOccurrence = getStepOccurrence(workObject.getDateReceived()); // 4.1 only
	        		else
	        		{
	        			int occurrenceId = workObject.getOccurrenceId();
	        			stepOccurrence = getStepOccurrenceFromId(occurrenceId);
	        		}
				} catch (VWException e) 
				{
				}
	        	
	        } catch (VWException e)
            {
	            VWDebug.logException(e);
            }
	   			          
        }        
        
        // Add this active work object to the step occurrence        
        if(stepOccurrence!=null)
        	stepOccurrence.addWorkObject(workObject);
    }
    
    /**
     * 
     * Get the map node from which this step node created from
     * @return
     */
    public VWMapNode getMapNode()
    {
		return m_mapNode;
	}
    
    /**
     * Get the step definition used to create this step
     * 
     * @return
     */
    public VWStepDefinition getStepDefinition()
    {
    	return m_stepDefinition;
    }
    
    /**
     * Get the compound step definition used to create this step
     * 
     * @return
     */
    public VWCompoundStepDefinition getCompoundStepDefinition()
    {
    	return m_compoundStepDefinition;
    }
    
    /**
     * 
     * Get the step occurrence collections associated with this step.
     * @return
     */
    public Vector getOccurrenceCollection()
    {
    	// Callers get null, not an empty vector, when there are no occurrences.
    	if(m_occurrences==null||m_occurrences.size()<=0)
    		return null;
    	
    	return m_occurrences;
    }
    
    /**
     * 
     * Get the number of occurrences
     * @return
     */
    public int getOccurrenceCount()
    {
    	if(m_occurrences!=null)
    		return m_occurrences.size();
    	
    	return 0;
    }
    
    /**
     * 
     * Retrieve the step occurrence by its occurrence id
     * 
     * @param occurrenceId
     * @return
     */
    public VWTrkStepOccurrence getStepOccurrenceFromId(int occurrenceId)
    {
    	VWTrkStepOccurrence stepOccurrence = null;
    	
    	// -1 means "no occurrence id" and never matches anything, even an occurrence whose id is
    	// also -1.
    	if(m_occurrences==null||occurrenceId==-1)
    		return null;
    	
    	for(int i = 0; i < m_occurrences.size(); i++)
    	{
    		// A failure on one element is skipped so the search still covers the remaining
    		// occurrences.
    		try
    		{
    			stepOccurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
    			if(stepOccurrence!=null)
    			{
    				int oid = stepOccurrence.getOccurrenceId();
    				if(oid!=-1&&oid==occurrenceId)
    					return stepOccurrence;
    			}
    		}
    		catch(Exception e)
    		{
    		}
    	}
    	
    	return null;
    }
    
    /**
     * Retrieve the step occurrence by the date received
     * 
     * @param timeStamp
     * @return
     */
    public VWTrkStepOccurrence getStepOccurrence(Date timeStamp)
    {
    	VWTrkStepOccurrence stepOccurrence = null;
    	
    	// The first occurrence whose date received equals the timestamp wins. Occurrences without
    	// a date are never matched.
    	if(m_occurrences==null||timeStamp==null)
    		return null;
    	
    	// look thru the list for a matching date received
    	Date dateReceived = null;
    	for(int i = 0; i < m_occurrences.size(); i++)
    	{
    		try
    		{
    			stepOccurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
    			if(stepOccurrence!=null)
    			{
    				dateReceived = stepOccurrence.getDateReceived();
    				if(dateReceived!=null&&timeStamp.equals(dateReceived))
    					return stepOccurrence;
    			}
    		}
    		catch(Exception e)
    		{
    		}
    	}
    	
    	return null;
    }
    
    /**
     * Get the step occurrence by position
     * 
     * @param index
     * @return
     */
    public VWTrkStepOccurrence getStepOccurrence(int index)
    {
    	if(m_occurrences==null)
    		return null;
    	
    	if(index<m_occurrences.size())
    		return (VWTrkStepOccurrence)m_occurrences.elementAt(index);
    	
    	return null;
    }
    
    /**
     * get step name of this step 
     * 
     * @return
     */
	public String getStepName() 
	{
		return m_stepName;
	}
  
	/**
	 * get the parent map which contains this step
	 * 
	 * @return
	 */
    protected VWTrkMap getMap()
    {
        return m_map;
    }
    
    /**
     * get the map ID associated with this step
     * 
     * @return
     */
    public int getMapId()
    {
        return m_mapId;
    }
    
    /**
     * get the step ID of this step
     * 
     * @return
     */
    public int getStepId()
    {
        return m_stepId;
    }
    
    /**
     * Get the operation as defined for this step
     * 
     * @return String the operation name
     */
    public String getOperationName()
    {
        if(m_stepDefinition!=null)
            return m_stepDefinition.getOperationName();
            
        return null;
    }
    
    /**
     * Get the cumulative status of this step
     * 
     * @return  combined status of all its occurrences
     */
    public int getStatus()
    {
        int status = 0;
        
		Vector activeOccurrences = getActiveOccurrences();
		// Active occurrences decide the status first. If none exist, or none of them has a ranked
		// status, the inactive ones are ranked below instead.
		if(activeOccurrences!=null&&activeOccurrences.size()>0)
		{
	        int occurrenceStatus = 0;
	        for(int i = 0; i < activeOccurrences.size(); i++)
	        {
	        	VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)activeOccurrences.elementAt(i);
	        	if(occurrence==null)
	        		continue;
	
	        	occurrenceStatus = occurrence.getStatus();
	        	// Only active occurrences are ranked here. The priority is 9 over 10 over 1. For
	        	// example, active statuses {1, 10} set bits 0x3, and the step reports 10.
	        	switch(occurrenceStatus)
	        	{
	        		case 1:
	        			status |= 0x1;
	        			break;
	        		case 10:
	        			status |= 0x2;
	        			break;
	        		case 9:
	        			status |= 0x4;
	        			break;
	        	}
	        }
	        
	        if((status&0x4)!=0)
	            return 9; 
	        if((status&0x2)!=0)
	            return 10;
	        if((status&0x1)!=0)
	            return 1;       
		}
		
		if(m_occurrences!=null&&m_occurrences.size()>0)
		{
	        // Reset the bits so flags from the active pass cannot leak into the inactive ranking.
	        status = 0;
			for(int i = 0; i < m_occurrences.size(); i++)
	        {
	        	VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
	        	if(occurrence==null)
	        		continue;
	        	
	        	// Skip all the active occurrences
	        	if(occurrence.isActive())
	        		continue;

	        	int occurrenceStatus = occurrence.getStatus();
	        	// Inactive occurrences use their own bit table. The priority is 11, then 13, 12,
	        	// 1, 2 and 4. For example, statuses {4, 12} set bits 0x9, and the step reports 12.
	        	switch(occurrenceStatus)
	        	{
	        		case 1:
	        			status |= 0x4;
	        			break;
	        		case 2:
	        			status |= 0x2;
	        			break;
	        		case 4:
	        			status |= 0x1;
	        			break;
	        		case 12:
	        			status |= 0x8;
	        			break;
	        		case 13:
	        			status |= 0x10;
	        			break;
	        		case 11:
	        			status |= 0x20;
	        			break;
	        	}
	        }
			
	        // the highest priority status found wins
	        if((status&0x20)!=0)
	            return 11;	    
	        if((status&0x10)!=0)
	            return 13;	        
	        if((status&0x8)!=0)
	            return 12;	        
	        if((status&0x4)!=0)
	            return 1;
	        if((status&0x2)!=0)
	            return 2;
	        if((status&0x1)!=0)
	            return 4;
		}
  		            
        // No ranked status was found, so status still holds 0 and the step reports 0.
        return status;
    }
    
    /**
     * Get the ImageIcon that corresponds to a step's current status.
     * 
     * @return  ImageIcon identifying the step status.
     */
    public ImageIcon getStatusIcon()
    {
        return VWImageLoader.createStatusIcon(getStatus());
    }
    
    /**
     * Get the last occurrence of this step
     * 
     * @return
     */
    public VWTrkStepOccurrence getLastOccurrence()
    {
        if(m_occurrences!=null&&m_occurrences.size()>0)
        {
            int index = m_occurrences.size()-1;
            if(index>=0)
                return (VWTrkStepOccurrence)m_occurrences.elementAt(index);
        }
        
        return null;
    }
    
    /**
     * Get the participant history of this step. We concatenate all the occurrences together
     * 
     * @return
     */
    public Vector getParticipantHistory()
    {
        // Unlike getOccurrenceCollection, this returns an empty vector when there is nothing to
        // list. Histories are concatenated in occurrence order.
        Vector history = new Vector();
        
        if(m_occurrences==null)
            return new Vector();        
                
        for(int i = 0; i < m_occurrences.size(); i++)
        {
        	Vector participantHistory = ((VWTrkStepOccurrence)m_occurrences.elementAt(i)).getParticipantHistory();
            if(participantHistory!=null)
            {
                for(int j = 0; j < participantHistory.size(); j++)
                {
                    history.addElement(participantHistory.elementAt(j));
                }
            }
        }
        
        return history;
    }
    
    /**
     * 
     * Find the occurrence object based on the occurrence ID
     * @param occurrenceId
     * @return
     */
    public VWTrkStepOccurrence findOccurrence(int occurrenceId)
    {
        if(m_occurrences==null)
            return null;
            
        VWTrkStepOccurrence occurrence = null;
        for(int i = 0; i < m_occurrences.size(); i++)
        {
        	occurrence  = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
            if(occurrence!=null&&occurrence.getOccurrenceId()==occurrenceId)
                return occurrence;
        }
        
        return null;
    }
    
    /**
     * 
     * Find the occurrence object based on the work object
     * @param wob
     * @return
     */
    public VWTrkStepOccurrence findOccurrence(VWWorkObject wob)
    {
        if(m_occurrences==null||wob==null)
            return null;
            
        try 
        {
        	// For 4.1 Workflow system
        	if(m_dataModel.is41Workflow())
        		return getStepOccurrence(wob.getDateReceived());
    
            return findOccurrence(VWTrkWorkObject.getOccurrenceId(wob));
        } 
        catch (VWException e) 
        {
            return null;
        }
    }
    
    /**
     * build list of activated occurrences
     * 
     * @return
     */
    public Vector getActiveOccurrences()
    {
		// Returns null only when no occurrence was ever added. It returns an empty vector when
		// there are occurrences but none is active.
		if(m_occurrences==null)
			return null;

		Vector occurrences = new Vector();		
		VWTrkStepOccurrence occurrence = null;
		for(int i = 0; i < m_occurrences.size(); i++)
		{
			occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
			if(occurrence.isActive())
				occurrences.addElement(occurrence);
        }
		
		return occurrences;    	
    }
    
    /**
     * Check for any activated occurrences
     * 
     * @return true if any of the occurrence is activated and false otherwise
     */
	public boolean isActive()
	{					
		if(m_occurrences==null)
			return false;
		
		for(int i = 0; i < m_occurrences.size(); i++)
		{
			VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
			if(occurrence.isActive())
				return true;
        }
		
		return false;
	}

	/**
     * Check for any dirty occurrences
     * 
     * @return true if any of the occurrence is altered and false otherwise
     */
	public boolean isAltered()
	{					
		if(m_occurrences==null)
			return false;
		
		for(int i = 0; i < m_occurrences.size(); i++)
		{
			VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
			if(occurrence.isAltered())
				return true;
        }
		
		return false;
	}
   
    /**
     * check if this is a dummy step
     * 
     * @return true if it represents a dummy step and false otherwise.
     */
    public boolean isDummyStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	// Two step types, 5 and 6, count as a dummy step. A step without a map node is never any
    	// of these kinds.
    	if(stepType!=5&&
            stepType!=6)
    	{
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * check if this is a queue step
     * @return	true if this step is queue driven.
     */
    public boolean isQueueStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	if(stepType!=4&&
            stepType!=3)
    	{
    		return false;
    	}
    	
    	return true;    	
    }
    
    /**
     * check if this is a user step
     * @return	true if this step is user driven.
     */
    public boolean isUserStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	if(stepType!=2&&
            stepType!=1)
    	{
    		return false;
    	}
    	
    	return true;    	
    }

    /**
     * check if this is a call step
     * @return	true if this step is call driven.
     */
    public boolean isCallStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	if(stepType!=10&&stepType!=9)
    		return false;
    	
    	return true;    	
    }
    
    /**
     * check if this is a system step
     * @return	true if this step is system step.
     */
    public boolean isSystemStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	if(stepType!=12&&stepType!=11)
    		return false;
    	
    	return true;    	
    }
    
    /**
     * check if this is a component step
     * @return	true if this step is component step.
     */
    public boolean isComponentStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	if(stepType!=14&&stepType!=13)
    		return false;
    	
    	return true;    	
    }    
    
    /**
     * check if this step is a step that basically start the map
     * @return	return true if this step starts the map.
     */
    public boolean isStartStep()
    {
    	if(m_mapNode==null)
    		return false;
    	
    	int stepType = VWStepUtils.getStepType(m_mapNode);
    	// Any of these six step types counts as a step that starts the map.
    	if(stepType!=10&&
    		stepType!=6&&
    		stepType!=8&&
    		stepType!=4&&
    		stepType!=12&&
    		stepType!=2)
    	{
    		return false;
    	}
    	
    	return true;    	
    }
    
    /**
     * 
     * check if this step is a launch step
     * @return
     */
    public boolean isLaunchStep()
    {
        // This always reports false for this class.
        return false;
    }
    
    /**
     * get the queue name associated with the queue step. 
     * 
     * @return
     */
    public String getQueueName()
    {
        return m_stepDefinition.getQueueName();
    }
    
    /**
     * Get the cumulative locked status of this step
     * 
     * @return  OR of all its occurrences locked status
     */    
    public int getLockedStatus()
    {
        // This is the bitwise OR of the locked status of every active occurrence. It is 0 when
        // none is active.
        int status = 0;
        
		Vector activeOccurrences = getActiveOccurrences();
		if(activeOccurrences!=null)
		{
			for(int i = 0; i < activeOccurrences.size(); i++)
			{
				VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)activeOccurrences.elementAt(i);
				status |= occurrence.getLockedStatus();
			}
			
			return status;
		}
		
		return status;
    }
      
	public boolean lockStep()
	{
		// The result stays true when there is no active occurrence. The &= operator evaluates its
		// right side every time, so every occurrence is still tried after one fails, and the
		// result is true only if all succeed.
		boolean bLocked = true;
		
		Vector occurrences = getActiveOccurrences();
		if(occurrences!=null)
		{
			for(int i=0;i<occurrences.size();i++)
			{
				Object obj = occurrences.elementAt(i);
				if(obj!=null&&(obj instanceof VWTrkStepOccurrence))
				{
					bLocked &= ((VWTrkStepOccurrence)obj).lockStepOccurrence();
				}
			}
			
			return bLocked;
		}
		
		return bLocked;		
		
	}
    
	public boolean unlockStep(boolean bSave, boolean bDispatch)
	{
		// The same rule as lockStep applies: every active occurrence is unlocked, and the result
		// is true only if all of them report success.
		boolean bUnlocked = true;
		
		Vector occurrences = getActiveOccurrences();
		if(occurrences!=null)
		{
			for(int i=0;i<occurrences.size();i++)
			{
				Object obj = occurrences.elementAt(i);
				if(obj!=null&&(obj instanceof VWTrkStepOccurrence))
				{
					bUnlocked &= ((VWTrkStepOccurrence)obj).unlockStepOccurrence(bSave, bDispatch);
				}
			}
			
			return bUnlocked;
		}
		
		return bUnlocked;		
		
	}
	
    /**
     * Get the ImageIcon that corresponds to a step's current locked status.
     * 
     * @return  ImageIcon identifying the step status.
     */
    public ImageIcon getLockedStatusIcon()
    {
        return VWImageLoader.createLockIcon(getLockedStatus());
    }
    
    /**
     * Get the currently selected occurrence index, default is the last occurrence
     * 
     * @return
     */
    public int getSelectedOccurrenceIndex()
    {
    	// With no selection yet, the last occurrence is selected. For example, 3 occurrences give
    	// index 2. With no occurrences this yields -1 again, so the default is recomputed on the
    	// next call.
    	if(m_selectedOccurrenceIndex==-1)
    		m_selectedOccurrenceIndex = getOccurrenceCount()-1;
    	
    	return m_selectedOccurrenceIndex;
    }
    
    /**
     * 
     * Set the current selected occurrence by index
     * @param index
     */
    public void setSelectedOccurrenceIndex(int index)
    {
    	// Indexes at or past the end are clamped to the last occurrence. Other values are stored
    	// as given.
    	if(index>=getOccurrenceCount())
    		m_selectedOccurrenceIndex = getOccurrenceCount()-1;
    	else
    		m_selectedOccurrenceIndex = index;
    }
        
    void setInitialOccurrenceIndex(int index)
    {
        // This only seeds the selection. An index already chosen by the user is kept.
        if(m_selectedOccurrenceIndex==-1)
            m_selectedOccurrenceIndex = index;
    }
    
    /**
     * Get the currently selected occurrence
     * 
     * @return
     */
    public VWTrkStepOccurrence getSelectedOccurrence()
    {
    	int index = getSelectedOccurrenceIndex();
		// The range check keeps the -1 "nothing selected" value from reaching elementAt.
		if(m_occurrences!=null&&index>=0&&index<m_occurrences.size())
		{
			return (VWTrkStepOccurrence)m_occurrences.elementAt(index);
		}
		
		return null;
    }
    
    /**
     * 
     * Walk thru all its occurrences and remove all the work object references
     */
    void removeAllWorkObjects(boolean bSave)
	{
        // Release the rendezvous work object first. This happens even when there are no
        // occurrences to walk.
        if(m_rendezvousWO!=null)
        {
            m_rendezvousWO.removeReferences();
            m_rendezvousWO = null;
        }
        
		if(m_occurrences==null||m_occurrences.size()==0)
			return;
		
		for(int i = 0; i < m_occurrences.size(); i++)
		{
			VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
	        if(occurrence!=null)
		        occurrence.removeAllWorkObjects(bSave);
		}	
	}
	
    /**
     * 
     * Remove all the step history and its related structures such as work objects
     */
    void removeHistory()
    {
    	m_stepHistory = null;
    	        
        if(m_occurrences!=null)
        {
    		// Each occurrence drops its own references before the vector is cleared. Clearing
    		// first would lose the handles needed to do that.
    		for(int i = 0; i < m_occurrences.size(); i++)
    		{
    			Object obj = m_occurrences.elementAt(i);
    			if(obj!=null&&(obj instanceof VWTrkStepOccurrence))
					((VWTrkStepOccurrence)obj).removeReferences();
    		}

            m_occurrences.removeAllElements();
            m_occurrences = null;
        }

        if(m_stepOccurrenceHistory!=null)
        {
        	m_stepOccurrenceHistory.removeAllElements();
        	m_stepOccurrenceHistory = null;
        }    
    }
    
	/**
	 * 
	 * walk thru all its occurrence objects and save them; the first failure is rethrown after all were tried
	 * @throws VWException
	 */
    void save() throws VWException
    {
        if(m_occurrences==null||m_occurrences.size()==0)
            return;

        // Every occurrence is saved even after a failure. Only the first VWException is rethrown,
        // once the loop has finished.
        VWException exception = null;
        for(int i = 0; i < m_occurrences.size(); i++)
        {
        	VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
        	if(occurrence!=null)
        	{
        		try
        		{
        			occurrence.save();
        		}
        		catch(VWException vwe)
        		{
        			if(exception==null)
        				exception = vwe;
        		}
        	}
        }
        
        if(exception!=null)
        	throw exception;
    }
    
    
    /**
     * 
     * Walk thru all its occurrences and disgard all changes
     */
    void disgardChanges()
    {	
    	if(m_occurrences==null||m_occurrences.size()==0)
            return;

        for(int i = 0; i < m_occurrences.size(); i++)
        {
        	VWTrkStepOccurrence occurrence = (VWTrkStepOccurrence)m_occurrences.elementAt(i);
        	if(occurrence!=null)
        	{
        		occurrence.disgardChanges();
        	}
        }
    }
    
	/**
	 * 
	 * refresh this step through the data model
	 * @param save passed on to the data model refresh
	 */
    void refreshStep(boolean save)
	{
		if(m_dataModel!=null)
		{
			Vector v = new Vector();
			v.addElement(this);
			m_dataModel.refresh(v, save);
		}		
	}
    
    /**
     * 
     * @return whether the step definition allows reassignment
     */
    public boolean getCanReassign()
    {
    	if(m_stepDefinition!=null)
    		return m_stepDefinition.getCanReassign();
    	
    	return false;
    }
    
    /**
     * remove systems references
     *
     */
    public void removeReferences()
    {
    	m_dataModel = null;
		m_map = null;
		m_stepHistory = null;
		m_mapNode = null;
		m_stepDefinition = null;
		m_compoundStepDefinition = null;
		m_mapCalled = null;
		m_stepProcessor = null;
		m_stepHistory = null;
		
		// Occurrences, routes and the rendezvous work object are each told to drop their
		// references before the collections are emptied and set to null.
		if(m_occurrences!=null)
		{
			for(int i=0;i<m_occurrences.size();i++)
			{
				Object obj = m_occurrences.elementAt(i);
				if(obj!=null&&(obj instanceof VWTrkStepOccurrence))
					((VWTrkStepOccurrence)obj).removeReferences();
			}
			
			m_occurrences.removeAllElements();
			m_occurrences = null;
		}
				
		if(m_prevRoutes!=null)
		{
			for(int i=0;i<m_prevRoutes.size();i++)
			{
				Object obj = m_prevRoutes.elementAt(i);
				if(obj!=null&&(obj instanceof VWTrkRoute))
					((VWTrkRoute)obj).removeReferences();
			}
			
			m_prevRoutes.removeAllElements();
			m_prevRoutes = null;
		}

		if(m_nextRoutes!=null)
		{
			for(int i=0;i<m_nextRoutes.size();i++)
			{
				Object obj = m_nextRoutes.elementAt(i);
				if(obj!=null&&(obj instanceof VWTrkRoute))
					((VWTrkRoute)obj).removeReferences();
			}
			
			m_nextRoutes.removeAllElements();
			m_nextRoutes = null;
		}		
		
        if(m_stepOccurrenceHistory!=null)
        {
        	m_stepOccurrenceHistory.removeAllElements();
        	m_stepOccurrenceHistory = null;
        }    
        
        if(m_rendezvousWO!=null)
        {
            m_rendezvousWO.removeReferences();
            m_rendezvousWO = null;
        }        
    }
}
