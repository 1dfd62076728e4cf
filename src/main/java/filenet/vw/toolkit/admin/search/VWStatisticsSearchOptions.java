/*
 * Search options for statistics results, offering two scopes (the rosters item and the queues
 * item) and building column lists for whichever one is chosen. setScope records the scope and the
 * visible tab bits. createScopeChangeEvent and getDefaultColumns then read m_selectedScope to pick
 * repository names and columns, so setScope must run first for scope-specific columns to appear.
 * Columns come either from a short current-time list or from the full list of shared plus
 * scope-specific statistics.
 */
package filenet.vw.toolkit.admin.search;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;

import java.util.Vector;

class VWStatisticsSearchOptions extends VWBaseSearchOptions
{
    public VWStatisticsSearchOptions()
    {
        m_name = VWResource.s_statistics;
    }

    /**
     * Builds a type-4 event, matching getResultType, that carries the repository names for the
     * selected scope, or null names when the scope matches neither item. The current-time flag is
     * read from the source, which must be a VWAdminSearchCategoryPanel. If that cast throws, the
     * exception is logged and the event already created is returned with names set but no columns.
     * Exceptions are logged and never thrown to the caller.
     */
    public VWScopeChangeEvent createScopeChangeEvent(	Object source,
    												VWSession session)
    {
    	String[] names = null;
    	VWScopeChangeEvent scEvent = null;

    	try
    	{
    		if (VWStringUtils.compare(m_selectedScope, m_workflowRostersItem) == 0)
    			names = m_rosterNames;
    		else if (VWStringUtils.compare(m_selectedScope, m_queuesItem) == 0)
    			names = m_queueNames;

    		scEvent = new VWScopeChangeEvent(source);
            scEvent.setType(4);
            scEvent.setRespositoryNames(names);
        
            boolean bCurrentTime = ((VWAdminSearchCategoryPanel)source).getIsCurrentTime();
            // Available and default columns each get their own array from a separate build call,
            // with identical contents.
            scEvent.setAvailableColumns(buildSelectiveColumns(bCurrentTime));
            scEvent.setDefaultColumns(buildSelectiveColumns(bCurrentTime));
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}

		return scEvent;
    }

    public int getResultType()
	{
		return 4;
	}

    /**
     * Every call resets the tab bits to 0x0008 before adding a scope bit. Rosters give 0x0008 |
     * 0x0010 = 0x0018 and queues give 0x0008 | 0x0020 = 0x0028. An unmatched name leaves only
     * 0x0008 and keeps the previous m_selectedScope.
     */
    public void setScope(String nItemName)
    {
    	// Visible tab bit flags
    	m_nVisibleTabs = 0x0008;

		if (VWStringUtils.compare(nItemName, m_workflowRostersItem) == 0)
		{
			m_nVisibleTabs |= 0x0010;
			m_selectedScope = nItemName;
		}
		else if (VWStringUtils.compare(nItemName, m_queuesItem) == 0)
		{
			m_nVisibleTabs |= 0x0020;
			m_selectedScope = nItemName;
		}
    }

    /**
     * Returns a new two-element array each time, with the rosters item first and the queues item
     * second.
     */
    public String[] getScopeOptions()
    {
    	String[] items = null;
    	try
    	{
	        items = new String[2];

	        items[0] = m_workflowRostersItem;
	        items[1] = m_queuesItem;
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}

        return items;
    }

    /**
     * Statistics offer no second-level scope list, so callers get null.
     */
    public String[] getSpecificScopeOptions()
    {
        return null;
    }

    // Helpers
    protected String[] getDefaultColumns(IVWTableDefinition definition)
	{
    	boolean bCurrentTime = false;
		return buildSelectiveColumns(bCurrentTime);
	}

    /**
     * Six shared columns always come first, followed by 38 roster columns or 26 queue columns. The
     * result therefore has 44 or 32 entries, or just the 6 shared ones when the scope matches
     * neither item. Returns null if anything throws.
     */
    private String[] buildAllColumns()
    {
    	Vector columnNames = null;
    	String[] names = null;

    	try
    	{
    		columnNames = new Vector();
    		columnNames.addElement(VWResource.s_numberOfSamples);
    		columnNames.addElement(VWResource.s_numberOfUnitsInPeriod);
    		columnNames.addElement(VWResource.s_requestedEndTime);
    		columnNames.addElement(VWResource.s_requestedStartTime);
    		columnNames.addElement(VWResource.s_requestedTimeUnit);
    		columnNames.addElement(VWResource.s_startTime);

    		// Roster-only statistics, including rates and sums split between parent and child work
    		// objects.
    		if (VWStringUtils.compare(m_selectedScope, m_workflowRostersItem) == 0)
    		{
    			columnNames.addElement(VWResource.s_averageLifeSpanChildWO);
    			columnNames.addElement(VWResource.s_averageLifeSpanOfWO);
    			columnNames.addElement(VWResource.s_averageLifeSpanParentWO);
    			columnNames.addElement(VWResource.s_averageNumberOfActiveChildWO);
    			columnNames.addElement(VWResource.s_averageNumberOfActiveParentWO);
    			columnNames.addElement(VWResource.s_averageNumberOfActiveWO);
    			columnNames.addElement(VWResource.s_childCreationRate);
    			columnNames.addElement(VWResource.s_childrenGrowRate);
    			columnNames.addElement(VWResource.s_childTerminationRate);
    			columnNames.addElement(VWResource.s_endTime);
    			columnNames.addElement(VWResource.s_evaluationTime);
    			columnNames.addElement(VWResource.s_initialNumberOfWO);
    			columnNames.addElement(VWResource.s_numberOfActiveChildWO);
    			columnNames.addElement(VWResource.s_numberOfActiveParentWO);
    			columnNames.addElement(VWResource.s_numberOfCreatedChildWO);
    			columnNames.addElement(VWResource.s_numberOfCreatedParentWO);
    			columnNames.addElement(VWResource.s_numberOfInitialChildWO);
    			columnNames.addElement(VWResource.s_numberOfInitialParentWO);
    			columnNames.addElement(VWResource.s_numberOfRemainingChildWO);
    			columnNames.addElement(VWResource.s_numberOfRemainingParentWO);
    			columnNames.addElement(VWResource.s_numberOfTerminatedChildWO);
    			columnNames.addElement(VWResource.s_numberOfTerminatedParentWO);
    			columnNames.addElement(VWResource.s_parentCreationRate);
    			columnNames.addElement(VWResource.s_parentGrowRate);
    			columnNames.addElement(VWResource.s_parentTerminationRate);
    			columnNames.addElement(VWResource.s_summationActiveChild);
    			columnNames.addElement(VWResource.s_summationActiveParent);
    			columnNames.addElement(VWResource.s_summationActiveWO);
    			columnNames.addElement(VWResource.s_summationChildLifeSpan);
    			columnNames.addElement(VWResource.s_summationParentLifeSpan);
    			columnNames.addElement(VWResource.s_summationWOLifeSpan);
    			columnNames.addElement(VWResource.s_totalCreationRate);
    			columnNames.addElement(VWResource.s_totalGrowRate);
    			columnNames.addElement(VWResource.s_totalNumberOfActiveWO);
    			columnNames.addElement(VWResource.s_totalNumberOfCreatedWO);
    			columnNames.addElement(VWResource.s_totalNumberOfRemainingWO);
    			columnNames.addElement(VWResource.s_totalNumberOfTerminatedWO);
    			columnNames.addElement(VWResource.s_totalTerminationRate);
    		}
    		else if (VWStringUtils.compare(m_selectedScope, m_queuesItem) == 0)
    		{
		        columnNames.addElement(VWResource.s_averageProcessedWO);
		        columnNames.addElement(VWResource.s_averageQueueDelay);
		        columnNames.addElement(VWResource.s_averageQueueDepth);
		        columnNames.addElement(VWResource.s_averageThroughput);
		        columnNames.addElement(VWResource.s_averageWOLocked);
		        columnNames.addElement(VWResource.s_averageWOProcessingTime);
		        columnNames.addElement(VWResource.s_currentQueueDepth);
		        columnNames.addElement(VWResource.s_currentWOLocked);
		        columnNames.addElement(VWResource.s_dequeuedRate);
		        columnNames.addElement(VWResource.s_endTime);
		        columnNames.addElement(VWResource.s_evaluationTime);
		        columnNames.addElement(VWResource.s_initialNumberOfQueued);
		        columnNames.addElement(VWResource.s_numberOfRemainingQueued);
		        columnNames.addElement(VWResource.s_numberOfWOLocked);
		        columnNames.addElement(VWResource.s_numberOfWOProcessed);
		        columnNames.addElement(VWResource.s_queuedRate);
		        columnNames.addElement(VWResource.s_queueGrowthRate);
		        columnNames.addElement(VWResource.s_summationDurationWOInQueue);
		        columnNames.addElement(VWResource.s_summationQueueDepth);
		        columnNames.addElement(VWResource.s_summationWOLocked);
		        columnNames.addElement(VWResource.s_summationWOProcessed);
		        columnNames.addElement(VWResource.s_totalAbortedTime);
		        columnNames.addElement(VWResource.s_totalServiceTime);
		        columnNames.addElement(VWResource.s_totalWOAborted);
		        columnNames.addElement(VWResource.s_totalWODequeued);
		        columnNames.addElement(VWResource.s_totalWOQueued);
    		}

    		// copyInto fills the array in insertion order, so the order of the addElement calls
    		// above is the order callers receive.
    		names = new String[columnNames.size()];
    		columnNames.copyInto(names);
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    		names = null;
    	}

    	return names;
    }

    /**
     * With bCurrentTime false this simply delegates to buildAllColumns. With it true, only the
     * evaluation time and live counts are returned: 4 columns for the rosters scope, otherwise 3
     * queue columns. The else branch covers every scope other than rosters, including an unmatched
     * one.
     */
    private String[] buildSelectiveColumns(boolean bCurrentTime)
    {
    	Vector columnNames = null;
    	String[] names = null;

    	try
    	{
    		columnNames = new Vector();

    		if (bCurrentTime)
    		{
    			if (VWStringUtils.compare(m_selectedScope, m_workflowRostersItem) == 0)
        		{
	                columnNames.addElement(VWResource.s_evaluationTime);
	                columnNames.addElement(VWResource.s_totalNumberOfActiveWO);
	                columnNames.addElement(VWResource.s_numberOfActiveChildWO);
	                columnNames.addElement(VWResource.s_numberOfActiveParentWO);
        		}
    			else
    			{
    				columnNames.addElement(VWResource.s_evaluationTime);
        			columnNames.addElement(VWResource.s_currentQueueDepth);
        			columnNames.addElement(VWResource.s_currentWOLocked);
    			}

    			// The current-time list is copied here in insertion order, beginning with the
    			// evaluation time.
    			names = new String[columnNames.size()];
                columnNames.copyInto(names);
    		}
    		else
    		{
    			names = buildAllColumns();
    		}
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    		names = null;
    	}

    	return names;
    }
}
