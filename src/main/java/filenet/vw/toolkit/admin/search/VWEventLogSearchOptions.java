package filenet.vw.toolkit.admin.search;

import filenet.vw.api.VWLog;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;

import javax.swing.JOptionPane;

/**
 * Describes the event-log search category. It shows the filter, sort and column tabs but not the
 * user, roster or queue tabs. Its only scope option is the event log label, and the specific
 * options are the names given to setEventLogNames. Choosing that scope builds a scope change event
 * from the selected log's definition.
 */
class VWEventLogSearchOptions extends VWBaseSearchOptions
{
	public VWEventLogSearchOptions()
	{
		m_name = VWResource.s_events;
		m_nVisibleTabs = FILTER_CONDITIONS_TAB | SORT_BY_INDEX_TAB | SELECT_COLUMNS_TAB;
	}

	public VWScopeChangeEvent createScopeChangeEvent(Object source, VWSession session)
	{
		VWScopeChangeEvent scEvent = null;

		// Only the event log label produces an event; any other selected scope returns null.
		if (VWStringUtils.compare(m_selectedScope, m_eventLogItem) == 0)
			scEvent = createLogScopeChangeEvent(source, session);

		return scEvent;
	}

	public int getResultType()
	{
		return VWAdminPerformSearchEvent.RESULT_TYPE_EVENT_LOGGING;
	}

	public String[] getScopeOptions()
	{
		String[] items = null;

		try
		{
			// There is one fixed scope option, so the array always has length 1.
			items = new String[1];

			items[0] = m_eventLogItem;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return items;
	}

	public String[] getSpecificScopeOptions()
	{
		// Returns the array passed to setEventLogNames, or null if it was never set.
		return m_eventLogNames;
	}

	/**
	 * If the session is null or the fetch fails, an event is still built, with a null definition
	 * and an empty default column array. When the definition is present, the scope type is the
	 * event log, so the four extra event-log system fields are included.
	 */
	protected VWScopeChangeEvent createLogScopeChangeEvent(Object source, VWSession session)
	{
		VWLog vwLog = null;
		VWLogDefinition vwLogDef = null;
		VWScopeChangeEvent scEvent = null;

		try
		{
			if (session != null)
			{
				try
				{
					// We create a VWLog object for the selected event log and
					// retrieve its definition, whose fields provide the
					// default columns.
					vwLog = session.fetchEventLog(m_selectedSpecificScope);
					vwLogDef = vwLog.fetchLogDefinition();
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
					JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
				}
			}

			scEvent = new VWScopeChangeEvent(source);
			// Event type 3 marks this log-based event, where the roster path in the base class
			// uses 1.
			scEvent.setType(3);
			scEvent.setDefinitionObject(vwLogDef);
			scEvent.setDefaultColumns(getDefaultColumns(vwLogDef));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return scEvent;
	}

}
