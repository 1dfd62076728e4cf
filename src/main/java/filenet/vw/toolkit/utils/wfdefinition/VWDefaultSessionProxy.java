package filenet.vw.toolkit.utils.wfdefinition;

import filenet.vw.api.VWException;
import filenet.vw.api.VWLog;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSecurityDomain;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWStepProcessorInfo;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWUserInfo;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWQubbleSort;

import java.util.Vector;

/**
 * Static access to a cache of VWSession references.  All session based operations
 * go through the most recently added session that is still logged on; sessions
 * that are no longer logged on are dropped from the cache when encountered.
 */
public class VWDefaultSessionProxy
{
    // ****************************** Constants *******************************
    /** Cached Integer reference                                          (-1) */
    private static final Integer   NULL_INTEGER    = new Integer(-1);

    // ****************************** Variables *******************************
    /** Cache of session references, most recent last                (Vector) */
    private static Vector          m_vwSessionReferences = null;

    /**
     * Checks if a string identifier is a valid workflow identifier string.  This
     * method can be used to structurally check a workflow identifier string to see 
     * if it is valid.  To check the validity of a workflow identifier against the 
     * database, use the domain entity's isValid() method.
     * 
     * Throws VWException if there is an error.
     * 
     * @param vwVersion String representing workflow identifier
     * @return true if valid string; otherwise, return false
     */
    public static boolean checkWorkflowIdentifier(String vwVersion) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.checkWorkflowIdentifier(vwVersion);

        // With no logged on session this gives false, the same answer as for a badly formed
        // identifier.
        return false;
    }

    /**
     * Fetches information about the current logged on user.
     * 
     * Throws VWException if there is an error.
     * 
     * @return VWUserInfo object or null if cannot fetch the information
     */
    public static VWUserInfo fetchCurrentUserInfo() throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.fetchCurrentUserInfo();

        return null;
    }

    /**
     * Fetches a log instance that can be used to perform vw operations.
     * 
     * Throws VWException if there is an error.
     * 
     * @param eventLogName Name of event log requested
     * @return VWLog object, or null if there is no logged on session
     */
    public static VWLog fetchEventLog(String eventLogName) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.fetchEventLog(eventLogName);

        return null;
    }

    /**
     * Fetches the information about the launch step processor belonging to a particular
     * PE version series.
     * 
     * Throws VWException if there is an error.
     * 
     * @param workflowIdentifier Canonical specifier of PE version series
     * @return VWStepProcessorInfo object or null if cannot fetch the information
     */
    public static VWStepProcessorInfo fetchLaunchStepProcessor(String workflowIdentifier) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.fetchLaunchStepProcessor(workflowIdentifier);

        return null;
    }
    
    /**
     * Fetches the names of the connector (component) queues.
     * 
     * Throws VWException if there is an error.
     * 
     * @return null if there is no logged on session or no component queue, otherwise list of component queue names
     */
    public static String[] fetchComponentQueueNames() throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        {
            // Flag 1 returns candidate names; each is then opened with getQueue and kept only if
            // it is a connector queue. That makes one extra session call per name.
            String[] queueNames = vwSession.fetchQueueNames(1);
            
            if(queueNames != null && queueNames.length > 0)
            {
                Vector selectedQueueNames = new Vector();
                for(int i = 0; i < queueNames.length; i++)
                {
                    VWQueue vwQueue = vwSession.getQueue(queueNames[i]);
                    if (vwQueue != null && vwQueue.getIsConnectorQueue())
                    {
                        selectedQueueNames.addElement(queueNames[i]);
                    }
                }
                
                // An empty selection returns null, not an empty array, so callers cannot tell it
                // apart from having no session.
                if(selectedQueueNames.size() > 0)
                {
                    String[] componentQueueNames = new String[selectedQueueNames.size()];
                    selectedQueueNames.copyInto(componentQueueNames);
                    return componentQueueNames;
                }
                else
                    return null;
            }
        }
            
        return null;
    }
    
    /**
     * Fetches the names of the queues that are not connector queues.
     * 
     * Throws VWException if there is an error.
     * 
     * @return null if there is no logged on session or no such queue, otherwise list of process queue names
     */
    public static String[] fetchProcessQueueNames()throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        {
            // Same flag and per-queue lookup as fetchComponentQueueNames, keeping only queues that
            // are not connector queues.
            String[] queueNames = vwSession.fetchQueueNames(1);
            
            if(queueNames != null && queueNames.length > 0)
            {
                Vector selectedQueueNames = new Vector();
                for(int i = 0; i < queueNames.length; i++)
                {
                    VWQueue vwQueue = vwSession.getQueue(queueNames[i]);
                    if (vwQueue != null && !vwQueue.getIsConnectorQueue())
                    {
                         selectedQueueNames.addElement(queueNames[i]);
                    }
                }
                
                // As above, no matching queue gives null rather than an empty array.
                if(selectedQueueNames.size() > 0)
                {
                    String[] processQueueNames = new String[selectedQueueNames.size()];
                    selectedQueueNames.copyInto(processQueueNames);
                    return processQueueNames;
                }
                else
                    return null;
            }
        }
            
        return null;       
    }
    
    /**
     * Fetches the current user's queue names and optionally include the system
     * queue names as well.
     * 
     * Throws VWException if there is an error.
     * 
     * @param bIncludeSystem true to include system queue names
     * @return null if failed to get the connection to VW, otherwise list of all possible names
     */
    public static String[] fetchQueueNames(boolean bIncludeSystem) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        {
            // Flag 4 is OR'd in only when system queues are requested, so the flags are 3 without
            // them and 7 with them.
            int nFlags = 3;
            if (bIncludeSystem == true)
                nFlags |= 4;
            return vwSession.fetchQueueNames(nFlags);
        }            
            
        return null;
    }

    /**
     * Fetches information about the step processor being referenced.
     * 
     * Throws VWException if there is an error.
     * 
     * @param stepProcessorId Step processor request
     * @return VWStepProcessorInfo object or null if cannot fetch the information
     */
    public static VWStepProcessorInfo fetchStepProcessorInfo(String stepProcessorId) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.fetchStepProcessorInfo(stepProcessorId);

        return null;
    }

    /**
     * Fetches system registered information about all available step processors for
     * the given type.
     * 
     * Throws VWException if there is an error.
     * 
     * @param stepProcessorType Type of step processor requested
     * @return Array of VWStepProcessorInfo objects or null if cannot fetch the information
     */
    public static VWStepProcessorInfo[] fetchStepProcessors(int stepProcessorType) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.fetchStepProcessors(stepProcessorType);

        return null;
    }

    /**
     * Fetches the user queue names.
     * 
     * Throws VWException if there is an error.
     * 
     * @return null if failed to get the connection to VW
     *         String array of user queue names
     */
    public static String[] fetchUserQueueNames() throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        	return vwSession.fetchQueueNames(2);

        return null;
    }
    
    /**
     * Returns a VWQueue object, given a queue name.
     * 
     * Throws VWException if there is an error.
     * 
     * @param queueName Name of the queue that a user wishes to get a VWQueue object for.
     *
     * @return A VWQueue object for the queue that was specified by 'queueName', or
     *  null if there is no logged on session.
     */
    public static VWQueue getQueue(String queueName) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
    	    return vwSession.getQueue(queueName);
        
        return null;
    }
    
    /**
     * Get the logged on session in the form of a VWSession object. This method will
     * iterate through the cached VWSession's in m_vwSessionReferences, starting with
     * the most recently added, and return the first valid logged on session.
     *
     * @return VWSession object that represents a logged on session, or null if no
     *  logged on sessions exist.
     */
    public static VWSession getSession()
    {
        // Each call walks the cache and can prune sessions that are no longer logged on.
        return getLoggedOnSession();
    }
    
    /**
     * Check if any of the cached VWSession objects are logged on.
     */
    public static boolean isLoggedOn()
    {
        // Calling this has the same side effect as getSession: stale sessions are removed from the
        // cache.
        return (getSession() != null);    
    }
    
    /**
     * Remove the specified session from the cache.
     * 
     * @param vwSession The VWSession user wants to remove.
     * @return boolean True if successful, false otherwise.
     */
    public static boolean removeSession(VWSession vwSession)
    {
        // Membership is tested with equals, so any equal session in the cache is removed, not only
        // this exact reference.
        if(m_vwSessionReferences != null && m_vwSessionReferences.contains(vwSession))
        {
            return m_vwSessionReferences.removeElement(vwSession);
        }
        else
        {
            return false;
        }
    }

    /**
     * Adds an externally created VWSession object to the cache as the most recent
     * session. If a reference to the given VWSession already exists within the 
     * cache, it is moved to the most recent position rather than added twice.
     * 
     * @param vwSession A VWSession reference to a unique VWSession object
     */
    public static void setSession(VWSession vwSession)
    {
        // A null session is ignored and leaves the cache unchanged.
        if (vwSession != null)
        {
            // Create our reference cache if we need to.
            if (m_vwSessionReferences == null)
            {
                // The cache is created lazily on the first non-null session; until then every
                // lookup returns null.
                m_vwSessionReferences = new Vector();
            }
            
            // Removing first means a session already in the cache is moved to the end instead of
            // appearing twice, so it becomes the one getSession tries first.
            removeSession(vwSession);
            m_vwSessionReferences.addElement(vwSession);
                
        }
    }

    /**
     * Transfer a workflow instance.
     * 
     * @param theWorkflow Instance of the workflow to transfer
     * @param vwIDMDocument Target document
     * @return VWTransferResult object
     */
    public static VWTransferResult transfer(VWWorkflowDefinition theWorkflow, IVWIDMDocument vwIDMDocument) throws VWException
    {
        VWSession vwSession = getSession();
        if (vwSession != null)
        {
        	// vwIDMDocument is read only when a session exists; with no session, null is returned
        	// before the document is touched.
        	return vwSession.transfer(theWorkflow, vwIDMDocument.getCanonicalNameWithVer(), false, false);
        }

        return null;
    }
    /**
	 * Gets an array of verified participant items given the participant name list.
	 * 
	 * @param participants Array of VWParticipant objects
	 * @param bSortResult  True to sort results; False to not sort
	 * @return VWParticipantItem[]
	 */
	public static VWParticipantItem[] getFullParticipantItems(VWParticipant[] participants, boolean bSortResult) throws Exception 
	{
		VWParticipant[] verifiedParticipants = getFullParticipants(participants, bSortResult);
		// The second argument is false, so every participant becomes an item as is, with no quote
		// check.
		return getParticipantItemsUsingParticipants(verifiedParticipants,false);
	}
	
	/**
	 * Gets an array of verified participants given the participant name list.
	 * 
	 * @param participants Array of VWParticipant objects
     * @param sortResult      True to sort results; False to not sort
	 * @return VWParticipant[]
	 * 
	 * Throws Exception if there is an error.
	 */
	public static VWParticipant[] getFullParticipants(VWParticipant[] participants, boolean sortResult) throws Exception 
	{
		VWParticipant[] resultParticipants = null;
		VWSession vwSession = getSession();
		if (vwSession == null)
			return null;

		if(participants != null && participants.length > 0)
		{
			Vector nameList = new Vector();
			Vector verifiedList = new Vector();
			for(int i = 0; i < participants.length; i++)
			{
				if(participants[i] != null)
				{
					if(participants[i].isVerified())
					{
						verifiedList.addElement(participants[i]);
					}
					else
					{
						// Unverified participants with a null or empty name are dropped and never
						// looked up.
						String name = participants[i].getParticipantName();
						if(name != null && name.length() > 0)
							nameList.addElement(participants[i].getParticipantName());
					}
				}
			}
			if(nameList.size() > 0)
			{
				String[] names = new String[nameList.size()];
				nameList.copyInto(names);
				VWParticipant[] domainParticipants = vwSession.fetchParticipantsPx(null, names);
				if(domainParticipants != null)
				{
					// Looked-up participants are added after those already verified, so without
					// sorting the verified ones come first.
					for(int i = 0; i < domainParticipants.length; i++)
						verifiedList.addElement(domainParticipants[i]);
				}
			}
			
			// create participant array from verified list
			if(verifiedList.size() > 0)
			{
				// When nothing is left the result is null, not an empty array.
				resultParticipants = new VWParticipant[verifiedList.size()];
				verifiedList.copyInto(resultParticipants);
			}
			
			// sort the final list, if any
			if(sortResult && resultParticipants != null && resultParticipants.length > 0)
			{
				VWQubbleSort qs = new VWQubbleSort();
				qs.sort(resultParticipants);
			}
		}
		
		return resultParticipants;
	}
	
	/**
	 * Gets an array of verified and quoted participants given the participant name list.
	 * 
	 * @param participants Array of VWParticipant objects
     * @param sortResult      True to sort results; False to not sort
	 * @return VWParticipantItem[]
	 * 
	 * Throws Exception if there is an error.
	 */
	public static VWParticipantItem[] getQuotedFullParticipantItems(VWParticipant[] participants, boolean sortResult) throws Exception
	{
		// Stays null when there is no input or nothing survives, never an empty array.
		VWParticipantItem[] resultParticipants = null;
		VWSession vwSession = getSession();

		if (vwSession == null)
			return null;
		
		if(participants != null && participants.length > 0)
		{
			Vector participantVector = new Vector();
			Vector workflowGroups = new Vector();
			Vector verifiedList = new Vector();
			
			for(int i = 0; i < participants.length; i++)
			{
				if(participants[i] != null)
				{
					if(participants[i].isVerified())
					{
						verifiedList.addElement(participants[i]);
					}
					else
					{
						// quoted names come from outside the workflow (user or group), so strip the quotes
						String shortName = participants[i].getParticipantName();
						// A quoted name is taken to have a closing quote as well: substring drops
						// the first and last characters, so "\"abc\"" becomes "abc". The name must
						// not be empty, since charAt(0) is read first.
						if(shortName != null && shortName.charAt(0) == '\"')
						{
							shortName = shortName.substring(1,shortName.length() - 1);
							participantVector.addElement(shortName);
						}
						else
							workflowGroups.addElement(shortName);
					}
				}
			}
			// verify the external names and quote them again
			if(participantVector.size() > 0)
			{
				String[] names = new String[participantVector.size()];
				participantVector.copyInto(names);
				VWParticipant[] domainParticipants = vwSession.fetchParticipantsPx(null, names);
				// Each participant returned by fetchParticipantsPx is requoted; names that could
				// not be resolved are left out.
				for(int i = 0; domainParticipants != null && i < domainParticipants.length; i++)
				{
					if(domainParticipants[i] == null)
						continue;
					StringBuffer newName = new StringBuffer();
					newName.append('\"');
					newName.append(domainParticipants[i].getParticipantName());
					newName.append('\"');
					domainParticipants[i].setParticipantName(newName.toString());
					verifiedList.addElement(domainParticipants[i]);
				}
			}
			Vector resultList = new Vector();
			// add verified participants as items
			if(verifiedList.size() > 0)
			{
				for(int i = 0; i < verifiedList.size(); i++)
				{
					// Verified participants, including the requoted ones, become items built from
					// the participant itself.
					resultList.addElement(new VWParticipantItem((VWParticipant)verifiedList.elementAt(i)));
				}
			}
			// add workflow groups as items of group type
			if(workflowGroups.size() > 0)
			{
				for(int i = 0; i < workflowGroups.size(); i++)
				{
					resultList.addElement(new VWParticipantItem((String)workflowGroups.elementAt(i), 2));
				}
			}
			// create participant item array from result list and sort
			if(resultList.size() > 0)
			{
				resultParticipants = new VWParticipantItem[resultList.size()];
				resultList.copyInto(resultParticipants);

				// The array is sorted only when it has at least one item.
				if(sortResult)
				{
					VWQubbleSort qs = new VWQubbleSort();
					qs.sort(resultParticipants);
				}
			}
		}
		return resultParticipants;
	}
	
	
	
	/**
	 * Constructs a VWParticipant array from an existing VWParticipantItem array.
	 * This allows the developer to use the streamlined VWParticipantItem array
	 * data in operations involving VWParticipant arrays.
	 * 
	 * @param participantItems     List of VWParticipantItems to be converted to 
	 *                             VWParticipants.
	 * @param bAddQuotes           true to quote the names of user and group items.
	 * @return                     A VWParticipant array, or null if 'participantItems'
	 *                             was null.
	 */
	public static VWParticipant[] getParticipantsFromParticipantItems(VWParticipantItem[] participantItems, boolean bAddQuotes)
	{
		VWParticipant[] participants = null;
		
		if(participantItems != null)
		{
			// instantiate an array of participants the size of the incoming array
			participants = new VWParticipant[participantItems.length];
			
			// for each participant item
			for(int i = 0; i < participantItems.length; i++)
			{
				// A null element in participantItems throws here; the result always has the same
				// length as the input.
				VWParticipant tempParticipant = participantItems[i].getVWParticipant();
				
				if(tempParticipant == null)
				{
					// Items without a participant get a new one built from the short name, and
					// that name is never quoted.
					participants[i] = new VWParticipant(participantItems[i].getShortName());
				}
				else
				{
					// copy the existing participant
					participants[i] = (VWParticipant)tempParticipant.clone();
					
					// add quotes to name for use in workflow operations
					if (bAddQuotes)
					{
					    switch(participantItems[i].getType())
		                {
		                    // Only item types 0 and 1 are quoted; every other type keeps its name
		                    // unchanged.
		                    case 0:
		                    case 1:
		                    {
		                        // make sure we don't add quotes twice
		                        String shortName = participants[i].getParticipantName();
		                        // Names that are empty or already start with a quote are left as
		                        // they are, so a second call adds no second pair of quotes.
		                        if(shortName.length() > 0 && shortName.charAt(0) != '\"')
		                        {
		                            StringBuffer newName = new StringBuffer();
		                            newName.append('\"');
		                            newName.append(shortName);
		                            newName.append('\"');
		                            participants[i].setParticipantName(newName.toString());
		                        }
		                        break;
		                    }
		                    default:
		                        break;
		                }					    
					}
				}
			}			
		}

		return participants;
	}
	
	/**
	 * Get a list of verified or unverified VWParticipantItems given a list of verified or unverified 
	 * VWParticipants.
	 * 
	 * @param vwParticipants    List of verified or unverified VWPaticipants.
	 * @param bCheckQuotes      true to turn participants with unquoted names into group items.
	 * @return                  VWParticipantItem array
	 */
	public static VWParticipantItem[] getParticipantItemsUsingParticipants(VWParticipant[] vwParticipants, boolean bCheckQuotes)
	{
		VWParticipantItem[] resultParticipants = null;
		try
		{
			// instantiate an array of participants the size of the incoming array
			if(vwParticipants != null && vwParticipants.length > 0)
			{
		        resultParticipants = new VWParticipantItem[vwParticipants.length];		            
			    for(int i = 0; i < vwParticipants.length; i++)
				{
			        if(vwParticipants[i] != null)
			        {
                        // With bCheckQuotes, only names starting with a quote keep their
                        // participant; all others become type 2 items built from the name alone.
                        // An empty name makes charAt(0) throw, which ends the loop.
                        if (bCheckQuotes)
                        {
	                        String shortName = vwParticipants[i].getParticipantName();
	                        if(shortName != null && shortName.charAt(0) == '\"')
	                            resultParticipants[i] = new VWParticipantItem(vwParticipants[i]);
	                        else
	                            resultParticipants[i] = new VWParticipantItem(shortName, 2); 
                        }
                        else
                            resultParticipants[i] = new VWParticipantItem(vwParticipants[i]);
			        }
				}
			}
		}
		catch(Exception e)
		{
			// On any exception the array built so far is returned, so slots after the failing
			// entry stay null. Null input entries also leave null slots, because the result keeps
			// the input length.
			VWDebug.logException(e);
		}
		return resultParticipants;
	}

	/**
	 * Gets a participant that is a group.
	 * 
	 * @param domainName
	 * @param groupName
	 * @return VWParticipant
	 */
	public static VWParticipant fetchGroup(String domainName, String groupName) 
	{
		try
		{
			VWSession vwSession = getSession();
			if (vwSession == null)
			    return null;
			String[] names = new String[1];
			names[0] = groupName;
			// Only the first participant returned for the name is used.
			VWParticipant[] participants = vwSession.fetchParticipantsPx(domainName, names);
			if(participants != null && participants.length > 0)
				return participants[0];
		}
		catch(Exception e)
		{}
		return null;
	}
	/**
     * Returns the name of the default application security domain.
     * 
     * Throws Exception if there is an error.
     * 
     * @return String object 
     */
	public static String getDefaultSecurityDomainName() throws Exception {
        VWSession vwSession = getSession();
        if(vwSession != null)
        {
        	// Null is returned both when there is no session and when the session has no default
        	// security domain.
        	VWSecurityDomain secDomain = vwSession.getDefaultSecurityDomain();
	        if(secDomain != null) {
	        	return secDomain.getDomainName();
	        }
        }
        return null;
    }
    
    private static VWSession getLoggedOnSession()
    {
        VWSession         vwSession = null;

        try
        {
            // Make sure our session cache exists
            if (m_vwSessionReferences != null)
            {
                // Iteratively search cache for valid login session
                for (int nIndex = (m_vwSessionReferences.size() - 1); nIndex >= 0; nIndex--)
                {
                    vwSession = (VWSession) m_vwSessionReferences.elementAt(nIndex);

                    // Remove invalid sessions from cache
                    if ((vwSession != null) && vwSession.isLoggedOn())
                        return vwSession;
                    else
                        m_vwSessionReferences.removeElementAt(nIndex);
                }
            }
        }
        catch(Exception e)
        {
            // Any exception from the cache or from isLoggedOn is logged and the caller sees null,
            // exactly as if no session were logged on.
            VWDebug.logException(e);
        }

        return null;
    }
}
