/*
 * Search options for workflow results with a single roster scope; the tabs are fixed at 0x000E in
 * the constructor and nothing here changes them. An event is built only when the roster item is
 * the selected scope; otherwise createScopeChangeEvent returns null.
 */
package filenet.vw.toolkit.admin.search;

import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;

class VWWorkflowSearchOptions extends VWBaseSearchOptions
{
    public VWWorkflowSearchOptions()
    {
        m_name = VWResource.s_workflows;
        // Visible tabs
        m_nVisibleTabs = 0x000E;
    }

    public VWScopeChangeEvent createScopeChangeEvent(	Object source,
    												 VWSession session)
    {
    	VWScopeChangeEvent scEvent = null;

		if (VWStringUtils.compare(m_selectedScope, m_workflowRosterItem) == 0)
		{
			scEvent = createRosterScopeChangeEvent(source, session);
		}

        return scEvent;
    }

    /**
     * Result type 1 distinguishes workflow results from workflow objects (2) and statistics (4).
     */
    public int getResultType()
	{
		return 1;
	}

    public String[] getScopeOptions()
    {
    	String[] items = null;

    	try
    	{
	        items = new String[1];

	        items[0] = m_workflowRosterItem;
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}

        return items;
    }

    public String[] getSpecificScopeOptions()
    {
        // Roster names are returned whatever scope is selected.
        return m_rosterNames;
    }
}
