/*
 * Search options for workflow object results over five scopes: the roster item and four kinds of
 * queue item. The selected scope decides both the second-level name list offered to the user and
 * how the scope change event is built. Roster scopes go through the inherited roster event
 * builder, while queue scopes fetch the chosen queue's definition from the session.
 */
package filenet.vw.toolkit.admin.search;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;

import javax.swing.JOptionPane;

class VWWorkflowObjectSearchOptions extends VWBaseSearchOptions
{
    public VWWorkflowObjectSearchOptions()
    {
        m_name = VWResource.s_workflowObjects;
    }

    /**
     * Returns null when the selected scope matches none of the five items.
     */
    public VWScopeChangeEvent createScopeChangeEvent(	Object source,
    												VWSession session)
    {
    	VWScopeChangeEvent scEvent = null;

		if (VWStringUtils.compare(m_selectedScope, m_workflowRosterItem) == 0)
		{
			scEvent = createRosterScopeChangeEvent(source, session);
		}
		else if (	VWStringUtils.compare(m_selectedScope, m_userQueueItem) == 0 ||
					VWStringUtils.compare(m_selectedScope, m_workQueueItem) == 0 ||
		    		VWStringUtils.compare(m_selectedScope, m_componentQueueItem) == 0 ||
		    		VWStringUtils.compare(m_selectedScope, m_systemQueueItem) == 0)
		{
			scEvent = createQueueScopeChangeEvent(source, session);
		}

		return scEvent;
    }

    public int getResultType()
	{
		return 2;
	}

    /**
     * After the base class runs, the tab bits are overwritten with 0x000E. For the user queue
     * item, matched by reference rather than through compare, they become 0x000E | 0x0001 =
     * 0x000F.
     */
    public void setScope(String nItemName)
    {
        super.setScope(nItemName);

        // Visible tabs
        m_nVisibleTabs = 0x000E;

        // Extra tab when the user queue scope is selected
        if (nItemName == m_userQueueItem)
        	m_nVisibleTabs |= 0x0001;
    }

    public String[] getScopeOptions()
    {
    	String[] items = null;

    	try
    	{
	        items = new String[5];

	        items[0] = m_workflowRosterItem;
	        items[1] = m_userQueueItem;
	        items[2] = m_workQueueItem;
	        items[3] = m_componentQueueItem;
	        items[4] = m_systemQueueItem;
    	}
    	catch (Exception ex)
    	{
    		VWDebug.logException(ex);
    	}

        return items;
    }

    /**
     * Matches by reference identity, so m_selectedScope must hold the same String object as one of
     * the item fields; any other value yields null.
     */
    public String[] getSpecificScopeOptions()
    {
    	if (m_selectedScope == m_workflowRosterItem)
    		return m_rosterNames;
    	else if (m_selectedScope == m_userQueueItem)
    		return m_userQueueNames;
    	else if (m_selectedScope == m_workQueueItem)
    		return m_workQueueNames;
    	else if (m_selectedScope == m_componentQueueItem)
    		return m_componentQueueNames;
    	else if (m_selectedScope == m_systemQueueItem)
    		return m_systemQueueNames;

        return null;
    }

    /**
     * Returns null until a specific queue is chosen. If the session is null or the lookup throws,
     * the error is logged and shown in a dialog, and the event is still built with a null
     * definition.
     */
    protected VWScopeChangeEvent createQueueScopeChangeEvent(Object source,
    														VWSession session)
	{
		VWQueue vwQueue = null;
		VWQueueDefinition vwQueueDef = null;
		VWScopeChangeEvent scEvent = null;

		try
		{
			if (m_selectedSpecificScope == null)
				return null;

			if (session != null)
        	{
        		try
        		{
					vwQueue = session.getQueue(m_selectedSpecificScope);
					vwQueueDef = vwQueue.fetchQueueDefinition();
				}
				catch (Exception ex)
	        	{
	    			VWDebug.logException(ex);
	        		JOptionPane.showMessageDialog(	null,
	        										ex.getLocalizedMessage(),
	        										VWResource.s_errorMessage,
	        										JOptionPane.ERROR_MESSAGE);
	        	}
        	}

        	scEvent = new VWScopeChangeEvent(source);
            // Type 2 matches the value returned by getResultType.
            scEvent.setType(2);
            scEvent.setDefinitionObject(vwQueueDef);
            scEvent.setDefaultColumns(getDefaultColumns(vwQueueDef));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

        return scEvent;
	}
}
