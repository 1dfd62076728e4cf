package filenet.vw.toolkit.admin.search;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.search.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.VWScopeChangeEvent;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Models one search category: its display name, a bit mask of visible tabs, the localized scope
 * labels, the name lists that callers supply for rosters, queues and event logs, and the current
 * scope and specific scope choices. Subclasses supply the result type, the scope and
 * specific-scope options, and the scope change event. The base class maps the selected scope label
 * to a scope type and builds the perform-search event from these values. For rosters, it fetches
 * the roster definition and derives the default columns: chosen system fields first, then every
 * user-defined field.
 */
abstract class VWBaseSearchOptions
{
	/**
	 * Each tab constant is a distinct bit, so tabs combine with |; for example,
	 * FILTER_CONDITIONS_TAB | SORT_BY_INDEX_TAB is 2 | 4 = 6.
	 */
	public static final int USERS_TAB = 1;

	public static final int FILTER_CONDITIONS_TAB = 1 << 1;

	public static final int SORT_BY_INDEX_TAB = 1 << 2;

	public static final int SELECT_COLUMNS_TAB = 1 << 3;

	public static final int ROSTERS_TAB = 1 << 4;

	public static final int QUEUES_TAB = 1 << 5;

	/**
	 * In two's complement, -1 has every bit set, so a bitwise test of any tab against this default
	 * succeeds.
	 */
	protected int m_nVisibleTabs = -1;

	protected String m_name = null;

	/**
	 * Holds the display label of the chosen scope; getScopeType turns it into a scope type by
	 * comparing it with the item labels below.
	 */
	protected String m_selectedScope = null;

	/**
	 * The name of the chosen roster or log; it becomes the event's selected item and is used to
	 * fetch the definition.
	 */
	protected String m_selectedSpecificScope = null;

	protected String m_workflowRosterItem = null;

	protected String m_workflowRostersItem = null;

	protected String m_queuesItem = null;

	protected String m_userQueueItem = null;

	protected String m_workQueueItem = null;

	protected String m_componentQueueItem = null;

	protected String m_systemQueueItem = null;

	protected String m_eventLogItem = null;

	protected String[] m_rosterNames = null;

	protected String[] m_queueNames = null;

	protected String[] m_userQueueNames = null;

	protected String[] m_workQueueNames = null;

	protected String[] m_componentQueueNames = null;

	protected String[] m_systemQueueNames = null;

	protected String[] m_eventLogNames = null;

	public VWBaseSearchOptions()
	{
		m_workflowRosterItem = VWResource.s_workflowRoster;
		m_workflowRostersItem = VWResource.s_workflowRosters;
		m_queuesItem = VWResource.s_queues;
		m_userQueueItem = VWResource.s_userQueue;
		m_workQueueItem = VWResource.s_workQueue;
		m_componentQueueItem = VWResource.s_componentQueue;
		m_systemQueueItem = VWResource.s_systemQueue;
		m_eventLogItem = VWResource.s_eventLog;
	}

	/**
	 * Returns m_name, which stays null until a subclass constructor sets it.
	 */
	public String toString()
	{
		return m_name;
	}

	// pure virtual methods
	public abstract VWScopeChangeEvent createScopeChangeEvent(Object source, VWSession session);

	/**
	 * The result type comes from the subclass and the scope type from getScopeType. If either
	 * setter throws, null is returned; for example, with no scope selected, getScopeType gives -1
	 * and setScopeType rejects it.
	 */
	public VWAdminPerformSearchEvent createPerformSearchEvent(Object source)
	{
		VWAdminPerformSearchEvent event = null;

		try
		{
			event = new VWAdminPerformSearchEvent(source);
			if (event == null)
				return null;

			event.setResultType(getResultType());
			event.setScopeType(getScopeType());
			event.setSelectedItem(m_selectedSpecificScope);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}

		return event;
	}

	public final void setEventLogNames(String[] names)
	{
		m_eventLogNames = names;
	}

	public final String getName()
	{
		return m_name;
	}

	public abstract int getResultType();

	public final void setRosterNames(String[] names)
	{
		m_rosterNames = names;
	}

	public final void setQueueNames(String[] names)
	{
		m_queueNames = names;
	}

	public void setScope(String nItemName)
	{
		m_selectedScope = nItemName;
	}

	public int getScopeType()
	{
		// Here we retrieve the scope type based on what the name of the selected scope is.  
		// For example, if the currently selected scope is "Work Queue", we return 
		// VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE.
		if (VWStringUtils.compare(m_selectedScope, m_workflowRostersItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_WORKFLOW_ROSTER;
		// The singular roster label maps to the same scope type as the plural label checked above.
		if (VWStringUtils.compare(m_selectedScope, m_workflowRosterItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_WORKFLOW_ROSTER;
		if (VWStringUtils.compare(m_selectedScope, m_queuesItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_QUEUE;
		if (VWStringUtils.compare(m_selectedScope, m_userQueueItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_USER_QUEUE;
		if (VWStringUtils.compare(m_selectedScope, m_workQueueItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_WORK_QUEUE;
		if (VWStringUtils.compare(m_selectedScope, m_componentQueueItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_COMPONENT_QUEUE;
		if (VWStringUtils.compare(m_selectedScope, m_systemQueueItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_SYSTEM_QUEUE;
		if (VWStringUtils.compare(m_selectedScope, m_eventLogItem) == 0)
			return VWAdminPerformSearchEvent.SCOPE_TYPE_EVENT_LOG;

		// No label matched, so -1 is returned, which setScopeType rejects.
		return -1;
	}

	public abstract String[] getScopeOptions();

	public void setSpecificScope(String nItemName)
	{
		m_selectedSpecificScope = nItemName;
	}

	public abstract String[] getSpecificScopeOptions();

	public final void setSystemQueueNames(String[] names)
	{
		m_systemQueueNames = names;
	}

	public final void setUserQueueNames(String[] names)
	{
		m_userQueueNames = names;
	}

	public final int getVisibleTabs()
	{
		return m_nVisibleTabs;
	}

	public final void setVisibleTabs(int nTabs)
	{
		m_nVisibleTabs = nTabs;
	}

	public final void setWorkQueueNames(String[] names)
	{
		m_workQueueNames = names;
	}

	public final void setComponentQueueNames(String[] names)
	{
		m_componentQueueNames = names;
	}

	/**
	 * Returns null when no specific scope is chosen. With a null session or a failed fetch, it
	 * still returns an event with a null definition and an empty default column array, because
	 * both field helpers return early on null.
	 */
	protected VWScopeChangeEvent createRosterScopeChangeEvent(Object source, VWSession session)
	{
		VWRoster vwRoster = null;
		VWRosterDefinition vwRosterDef = null;
		VWScopeChangeEvent scEvent = null;

		try
		{
			if (m_selectedSpecificScope == null)
				return null;

			if (session != null)
			{
				try
				{
					// We create a VWRoster object for the selected work
					// roster and retrieve its definition, whose fields
					// provide the default columns.
					vwRoster = session.getRoster(m_selectedSpecificScope);
					vwRosterDef = vwRoster.fetchRosterDefinition();
				}
				catch (Exception ex)
				{
					VWDebug.logException(ex);
					// The error is shown in a modal dialog, and execution then continues with a
					// null definition.
					JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
				}
			}

			scEvent = new VWScopeChangeEvent(source);
			// The roster path sets event type 1, and the event-log subclass sets 3.
			scEvent.setType(1);
			scEvent.setDefinitionObject(vwRosterDef);
			scEvent.setDefaultColumns(getDefaultColumns(vwRosterDef));
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return scEvent;
	}

	/**
	 * The column order is the selected system fields in definition order, then the user-defined
	 * fields. A null definition gives an empty array, and null is returned only when an exception
	 * escapes.
	 */
	protected String[] getDefaultColumns(IVWTableDefinition definition)
	{
		Vector columnNames;
		String[] names = null;

		try
		{
			columnNames = new Vector();
			getSystemFieldNames(columnNames, definition);
			getUserDefinedFieldNames(columnNames, definition);

			names = new String[columnNames.size()];
			columnNames.copyInto(names);
			return names;
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Adds only the listed system fields. Four more are added when getScopeType is
	 * SCOPE_TYPE_EVENT_LOG; for example, F_EventType becomes a column only for event-log scope. An
	 * exception partway through leaves the names added so far in the vector.
	 */
	protected void getSystemFieldNames(Vector names, IVWTableDefinition definition)
	{
		VWExposedFieldDefinition[] fields = null;
		String fieldName = null;

		try
		{
			if (definition == null)
				return;

			fields = definition.getFields();
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i].isSystemField())
				{
					fieldName = fields[i].getName();
					if (VWStringUtils.compare(fieldName, "F_Originator") == 0
							|| VWStringUtils.compare(fieldName, "F_WobNum") == 0
							|| VWStringUtils.compare(fieldName, "F_WorkFlowNumber") == 0
							|| VWStringUtils.compare(fieldName, "F_BoundUser") == 0
							|| VWStringUtils.compare(fieldName, "F_LockUser") == 0
							|| VWStringUtils.compare(fieldName, "F_StartTime") == 0
							|| VWStringUtils.compare(fieldName, "F_Subject") == 0
							|| VWStringUtils.compare(fieldName, "F_Operation") == 0
							|| VWStringUtils.compare(fieldName, "F_Comment") == 0
							|| VWStringUtils.compare(fieldName, "F_Response") == 0
							|| VWStringUtils.compare(fieldName, "F_LockTime") == 0)
					{
						names.addElement(fieldName);
					}
					// getScopeType is evaluated again for each system field, so the scope label
					// must not change during the loop.
					if (getScopeType() == VWAdminPerformSearchEvent.SCOPE_TYPE_EVENT_LOG
							&& (VWStringUtils.compare(fieldName, "F_BoundUserId") == 0
									|| VWStringUtils.compare(fieldName, "F_EventType") == 0
									|| VWStringUtils.compare(fieldName, "F_SeqNumber") == 0
									|| VWStringUtils.compare(fieldName, "F_OperationId") == 0))
					{
						names.addElement(fieldName);
					}
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Appends every non-system field in definition order, without filtering.
	 */
	protected void getUserDefinedFieldNames(Vector names, IVWTableDefinition definition)
	{
		VWExposedFieldDefinition[] fields = null;
		String fieldName = null;

		try
		{
			if (definition == null)
				return;

			fields = definition.getFields();
			for (int i = 0; i < fields.length; i++)
			{
				if (fields[i].isSystemField() == false)
				{
					fieldName = fields[i].getName();
					names.addElement(fieldName);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

}
