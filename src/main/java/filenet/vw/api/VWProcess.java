package filenet.vw.api;

import java.io.BufferedReader;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Date;
import java.util.Vector;

/**
* The VWProcess object gives access to a running work-flow: the work objects
* that belong to it, its milestones, its history and its work-flow definition.
*/
public final class VWProcess implements Serializable
{
    private final static long DELAY_QUEUE_ID = -6;

    private static final long serialVersionUID = 7536L;

    static public String _get_FILE_DATE() {
        return "$Date:   27 Jan 2005 17:30:36  $";
    }

    static public String _get_FILE_AUTHOR() {
        return "$Author:   bjones  $";
    }

    static public String _get_FILE_REVISION() {
        return "$Revision:   1.71  $";
    }

    /**
      * Process filter to indicate no filtering.
      */
    public static final int FILTER_NONE = 0;

    /**
      *  Process filter to indicate to filter on steps which are No longer active.
      */
    public static final int FILTER_COMPLETED_STEP_HISTORY = 1;

    //// Protected Fields ////

    protected String processId;
    protected int bufferSize = 100;
    protected VWRoster theRoster = null;
    protected String rosterName = null;
    protected VWSession serviceSession = null;
    protected VWRosterQuery rosterQuery = null;
    protected String workObjectNumber;
    protected String eventLogName = null;
    protected String workClassName = null;
    protected VWMilestoneDefinition[] mileStoneDefinitions = null;
    protected int   workSpaceId = 0;
    protected int   workClassId = 0;

    //// Private Fields ////
    private boolean bInitialized = false;
    private boolean bInitializing = false;
    private VWWorkflowDefinition theWorkflowDef = null;
    private boolean theLastConvertFlag = false;


    ///////////////////////////////////////////////////////////////////////////
    //// Constructors ////
    protected VWProcess(
        String theRosterName,
        String theEventLogName,
        String theWorkClassName,
        String theProcessId,
        VWMilestoneDefinition[] theMileStoneDefinitions,
        int theWorkSpaceId,
        int theWorkClassId
    )
        throws VWException
    {
        processId = theProcessId;
        rosterName = theRosterName;
        eventLogName = theEventLogName;
        workClassName = theWorkClassName;
        mileStoneDefinitions = theMileStoneDefinitions;
        workSpaceId = theWorkSpaceId;
        workClassId = theWorkClassId;
        bInitialized = false;
    }


    ///////////////////////////////////////////////////////////////////////////
    //// Class Methods ////

    /**
     * Retrieve a VWWorkflowMilestones object for this process. It will contain
     * one VWMilestoneElement object for each milestone specified in the work process.
     *
     * @return a VWWorkflowMilestones object for this process.
     * @throws VWException     when a method detects some error
     */
    public VWWorkflowMilestones fetchReachedWorkflowMilestones( int theLevel )

        throws VWException
    {

        return new VWWorkflowMilestones( serviceSession, processId, mileStoneDefinitions, eventLogName, theLevel );
    }

    /**
     * Retrieve an array of VWMilestoneElement for the work process, filtered by level.
     *
     * @return an array of milestones, or null if there are none.
     * @throws VWException     when a method detects some error
     */
     public VWMilestoneElement[] fetchFilteredWorkflowMilestones( int level, boolean bLastOnly, boolean bReachedOnly )
     throws VWException
    {
        // Entries from the definitions come first in definition order; reached milestones either
        // replace a matching entry in place or are added at the end.
        VWMilestoneElement milestoneElements[] = null;

        // Get all milestones.
        Vector milestonesList = new Vector();

        // A milestone is displayed in the following order, if
        //   the milestone is reached
        //       For LastOnly == true,  it is always the last element for that milestone
        //       For LastOnly == false, it is the first occurance of that milestone
        //   the enabled milestone
        //       It is always the end of the list
        //   pass
        //       It is always the end of the list

        ///////////////////////////////////////////////////////////////////
        // First populate the milestone with enabled or pass milestones, if requested.

        if( bReachedOnly == false )
        {
            VWMilestoneDefinition milestoneDefs[] = getMilestoneDefinitions();

            // Throws NullPointerException when no milestone definitions were supplied, since
            // getMilestoneDefinitions returns the field unchecked.
            for ( int i=0, sz=milestoneDefs.length; i<sz; i++ )
            {
                // Definitions above the filter level are skipped; the array index i becomes the
                // element's second constructor argument.
                if( milestoneDefs[i].getLevel() <= level )
                {
                    VWMilestoneElement theMilestone = new VWMilestoneElement( milestoneDefs[i], i );
                    milestonesList.addElement( theMilestone );
                }
            }
        }

        ///////////////////////////////////////////////////////////////////
        // Populate reached milestones.
        VWWorkflowMilestones reachedMilestone = fetchReachedWorkflowMilestones( level );

        // Milestones returned above the requested level are skipped, even though the level was
        // also passed to the fetch.
        for ( ; reachedMilestone.hasNext() ; )
        {
            VWMilestoneElement theMilestone = reachedMilestone.next();
            int sz = 0, idx = 0;

            if( theMilestone.getLevel() > level ) // Milestone is higher than filter level
                continue;

            int id =  theMilestone.getMilestoneId();

            //////////////////////////////////////////////////////////
            // Check for existing milestone
            sz = milestonesList.size();

            VWMilestoneElement eleFound = null;

            // With bLastOnly the scan stops at the first match; otherwise idx ends at the last
            // entry with the same id, so later reached entries are inserted after it.
            for ( int i=0 ; i<sz; i++ )
            {
                VWMilestoneElement mEle = (VWMilestoneElement)milestonesList.elementAt( i );
                if( mEle.getMilestoneId() == id )
                {
                    eleFound = mEle;
                    idx = i;

                    if( bLastOnly == true )
                        break; // Only one entry per milestone in this mode.
                }
            }

            ///////////////////////////////////////////////////////////////
            // No previous milestone found, just add.
            if( eleFound == null )
            {
                milestonesList.addElement( theMilestone );
                continue;
            }

            Date mEleTimestamp = null;

            if( bLastOnly == true )
            {
                // Check for previous milestone.
                mEleTimestamp = eleFound.getTimestamp();
                // Keeps the existing entry unless it has no timestamp or is strictly older; on
                // equal timestamps the existing entry stays.
                if( mEleTimestamp != null && !mEleTimestamp.before( theMilestone.getTimestamp() ) )
                    continue; // The existing milestone is not older.

                // Remove the old milestone, since there can only be one.
                milestonesList.removeElementAt( idx );
                milestonesList.insertElementAt( theMilestone, idx );

                continue;
            }

            ///////////////////////////////////////////////////////////////
            // LastOnly is false, so we keep the first instance of the milestone.

            // No timestamp for the found milestone, replace.
            if( eleFound.getTimestamp() == null )
            {
                milestonesList.removeElementAt( idx );
                milestonesList.insertElementAt( theMilestone, idx );
                continue;
            }
            else
            {
                // Nope, just keep the first time one is found.
                milestonesList.insertElementAt( theMilestone, idx + 1 );
                continue;
            }

         }

        /////////////////////////////////////////////////////////////
        // Finished, do we need to construct the list?
        int sz = milestonesList.size();

        // An empty result returns null rather than a zero-length array.
        if( sz <= 0 )
            return null;

        milestoneElements =  new VWMilestoneElement[milestonesList.size()];
        milestonesList.copyInto( milestoneElements );

        return milestoneElements;
    }


    /**
     * Retrieves a VWWorkflowHistory object which contains an ordered list of
     * the work objects that have performed the work steps for this process
     * up to the instructionSheetID specified. If the instructionSheetID is
     * VWWorkflowHistory.NOLIMIT then all the work object numbers in the
     * process will be returned. A specified instructionSheetID say 2 will 
     * return up to the work object number of the 3rd work object in the 
     * routing.  The work object numbers will be ordered most recent to oldest. 
     * The work history information will be gathered only if the 
     * instructionSheetId for the current step in any work object within the 
     * process is >= the instructionSheetId specified.
     *
     * @param instructionSheetID  the instruction sheet number limit
     * @return a VWWorkflowHistory object for this process. If there is no work history, the array returned will be empty.
     * @throws VWException     when a method detects some error
     */
    public VWWorkflowHistory fetchWorkflowHistory( int instructionSheetID )

        throws VWException
    {

        return new VWWorkflowHistory( serviceSession, instructionSheetID, processId, eventLogName, this );
    }

    /**
     * Retrieves the next work object for the current query.
     *
     * @return VWWorkObject or null or throws exception on end of query
     * @throws VWException     when a method detects some error
     */
    public VWWorkObject next() throws VWException
    {
        // Builds the roster query on first use; if initialization throws, the exception reaches
        // the caller and the next call tries again.
        initialize();

        if (rosterQuery != null)
        {
            return (VWWorkObject) rosterQuery.next();
        }

        return null;
    }

    /**
     * Returns the current fetch buffer size that was set with setBufferSize(n).
     * The default buffer size is 100.
     *
     * @return int
     */
    public int getBufferSize()
    {
        // Once the roster exists its buffer size is reported, which can differ from the locally
        // stored value.
        if (theRoster != null)
        {
            return theRoster.getBufferSize();
        }

        return bufferSize;
    }

    /**
     * Set the buffer size that will be used during query processing.  Default
     * buffer size is 100.
     *
     * @param newSize size of the buffer to use
     * @throws VWException when a method detects some error
     */
    public void setBufferSize(int newSize) throws VWException
    {
        // Initializing first ensures the new size reaches the roster as well as the local field.
        initialize();

        if (theRoster != null)
        {
            theRoster.setBufferSize(newSize);
        }

        bufferSize = newSize;
    }

    /**
     * Retrieves the Process Identifier for this work-flow.
     *
     * @return the String PinNumber
     */
    protected String getProcessId()
    {
        return processId;
    }

    protected void setProcessId(String theProcessId)
    {
        processId = theProcessId;
    }

    /**
     * Tests for a terminal query condition.
     *
     * @return true if there are no more work objects for the current query.
     */
    protected boolean endOfQuery()
    {
        if (rosterQuery != null)
        {
            return rosterQuery.endOfQuery();
        }

        return false;
    }

    /**
     * Tests for more work objects for the current query.
     *
     * @return true if there are work objects remaining for the current query.
     * @throws VWException     when a method detects some error
     */
    public boolean hasNext() throws VWException
    {
        initialize();

        if (rosterQuery != null)
        {
            return rosterQuery.hasNext();
        }

        // Returns true while no query exists, which happens only while initialize is in progress.
        return true;
    }

    /**
     * Resets query to restart where it was when the query was first created.
     *
     */
    public void resetFetch()
    {
        if (rosterQuery != null)
        {
            rosterQuery.resetFetch();
        }
    }

    /**
     * Deletes all workobjects found in this process (queue) from the
     * system, but does not affect the queue.
     *
     * @throws VWException     when a method detects some error
     */
    public void delete() throws VWException
    {
        // Deleting while iterating can shift the result set, so the query is re-run until a pass
        // finds nothing, at most 50 passes.
        boolean gotone = false;
        int countloop = 0;
        Exception lastException = null;

        do
        {
            gotone = false;
            countloop++;
            resetFetch();

            for (; hasNext();)
            {
                VWWorkObject theWobj = next();

                if (theWobj != null)
                {
                    gotone = true;

                    try
                    {
                        boolean regionCheck = true;
                        theWobj.doDelete(regionCheck, false);
                    }
                    catch (Exception e)
                    {             // It's ok if the workobject is already deleted.
                        lastException = e;
                    }
                }
            }
        }
        while ((countloop < 50) && gotone); // Excessive count is a dead loop.

        // Throws only when the fiftieth pass still found objects; earlier failures are otherwise
        // swallowed.
        if (gotone && (countloop >= 50))
        {
            // workObjectNumber is never assigned in this class, so the message may show null for
            // it.
            throw new VWException("vw.api.VWProcessDeleteFailed", "Process for {0} delete failed. Error: {1}", workObjectNumber, (lastException!=null? lastException.getMessage() : "No Error"));
        }
    }
    
    public String getRosterName() throws VWException
    {
    	
        return rosterName;
    }
    
    public String getEventLogName() throws VWException
    {
        return eventLogName;
    }
    
    public String getWorkClassName() throws VWException
    {
        return workClassName;
    }
    
    public VWMilestoneDefinition[] getMilestoneDefinitions() throws VWException
    {
        return mileStoneDefinitions;
    }
    
    public VWWorkflowDefinition fetchWorkflowDefinition() throws VWException
    {
        return fetchWorkflowDefinition(false);
    }    
    
    /** _convert - if true all variable IDs will be converted to names 
     *  It returns a VWWorkflowDefinition associated with this work object.
     *
     * @return VWWorkflowDefinition
     * @throws VWException
     */
    public VWWorkflowDefinition fetchWorkflowDefinition(boolean _convert) throws VWException
    {
        BufferedReader bRdr = null;

        try
        {           
            // The cached definition is reused only when it was read with the same conversion flag;
            // a different flag refetches and replaces the cache.
            if ((theWorkflowDef != null) && (theLastConvertFlag == _convert))
            {
                return theWorkflowDef;
            }

            String xmlString = serviceSession.cmdSession.getWorkClassXML(null,
                workSpaceId, workClassName, true, _convert);
            bRdr = new BufferedReader(new StringReader(xmlString));
            theWorkflowDef = VWWorkflowDefinition.read(bRdr);
            theLastConvertFlag = _convert;
        }
        finally
        {
            if (bRdr != null)
            {
                try
                {
                    bRdr.close();
                }
                catch (Exception e)
                {
                }
            }
        }

        return theWorkflowDef;
    }        
    
    protected void setServiceSession(VWSession theServiceSession)
    {
        serviceSession = theServiceSession;
    }


    ///////////////////////////////////////////////////////////////////////////
    //// Package Methods ////
    void initialize() throws VWException
    {
        // bInitializing stops reentry while setup is in progress; bInitialized makes the rest a
        // one-time step.
        if (bInitializing || bInitialized)
        {
            return;
        }

        try
        {
            bInitializing = true;

            if (serviceSession == null)
                throw new VWException("vw.api.ProcessSessionIsNull", "No logged-on session exists for this process.");

            serviceSession.checkSession();
            theRoster = serviceSession.getRoster(rosterName);
            theRoster.setBufferSize(bufferSize);
            // Check the F_WorkFlowNumber where it is part of an index and if so use it.  Otherwise use a where clause.
            boolean isIndex = false;
            boolean isExpField = false;
            String theIndexName = null;
            // When the roster has no definition neither check runs, and the query falls back to
            // the where clause.
            VWRosterDefinition rosterDef = theRoster.fetchRosterDefinition();
            if (rosterDef != null)
            {
                VWExposedFieldDefinition[] expFields = rosterDef.getFields();
                int fCount = 0;
                if (expFields != null) fCount = expFields.length;
                for (int i = 0; (i < fCount) && (!isExpField); i++)
                {
                    String theFieldName = expFields[i].getName();
                    if (theFieldName.compareTo("F_WorkFlowNumber") == 0)
                    {
                        isExpField = true; // Field must be exposed to be part of index
                    }
                }
                // F_WorkFlowNumber must be an exposed field; without it the method fails rather
                // than querying.
                if (!isExpField)
                {
                    // The F_WorkFlowNumber has to be a field in the roster that is exposed to
                    // navigate to all steps in a work flow.
                    throw new VWException("vw.api.ProcessNeedWFLNum", "F_WorkFlowNumber must be an exposed field to use this.");
                }
                VWIndexDefinition[] indexDefs = rosterDef.getIndexes();
                int count = 0;
                if (indexDefs != null) count = indexDefs.length;
                for (int i = 0; (i < count) && (!isIndex); i++)
                {
                    String[] theFieldNames = indexDefs[i].getFieldNames();
                    // An index is used only when F_WorkFlowNumber is its first field, so an
                    // exact-match range on the process id can use it.
                    if (theFieldNames[0].compareTo("F_WorkFlowNumber") == 0)
                    {
                        theIndexName = indexDefs[i].getName();
                        isIndex = true; // First field in index
                    }
                }
            }

            if (isIndex)
            {
                // Equal minimum and maximum values select exactly this process id through the
                // index.
                Object[] minValues = { processId };
                Object[] maxValues = { processId };
                rosterQuery =
                    theRoster.createQuery(
                        theIndexName,
                        minValues,
                        maxValues,
                        96,
                        null,
                        null,
                        1);
            }
            else
            {
                // Without a suitable index the process id is bound to the :x placeholder of a
                // where clause.
                String[] theValues = { processId };
                rosterQuery =
                    theRoster.createQuery(
                        "",
                        null,
                        null,
                        0,
                        "F_WorkFlowNumber = :x",
                        theValues,
                        1);
            }
        }
        catch (VWException ex)
        {
            bInitializing = false;
            throw ex;
        }

        bInitializing = false;
        bInitialized = true;
    }
    
    /**
     * Retrieves a VWWorkflowHistory object which contains an ordered list of
     * the work objects that have performed the work steps for this process
     * up to the instructionSheetID specified and matches the filter.. If the 
     * instructionSheetID is  VWWorkflowHistory.NOLIMIT then all the work object
     * numbers in the  process will be returned. A specified instructionSheetID 
     * say 2 will  return up to the work object number of the 3rd work object 
     * in the  routing.  The work object numbers will be ordered most recent to
     * oldest.  The work history information will be gathered only if the 
     * instructionSheetId for the current step in any work object within the  
     * process is >= the instructionSheetId specified.
     *
     * @param instructionSheetID  the instruction sheet number limit
     * @param filterFlag  the filter flag 0 for no filtering or 
     *                    VWProcess.FILTER_COMPLETED_STEP_HISTORY for filter 
     *                    the completed step history
     *
     * @return a VWWorkflowHistory object for this process. If there is no work history, the array returned will be empty.
     * @throws VWException     when a method detects some error
     */
    public VWWorkflowHistory fetchFilteredWorkflowHistory( int instructionSheetID, int filterFlag )

        throws VWException
    {
        VWWorkflowHistory oWflHistory = new VWWorkflowHistory( serviceSession, instructionSheetID, processId, eventLogName, this ); 
        // filterFlag is passed through unchecked; FILTER_NONE and FILTER_COMPLETED_STEP_HISTORY
        // are the values defined here.
        oWflHistory.setHistoryFilter(filterFlag);
        return oWflHistory;
    }
}
