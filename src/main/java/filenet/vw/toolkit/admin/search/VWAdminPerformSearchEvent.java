/*
 * Carries the settings of one administrative search from the search panel to its listeners: result
 * type, scope type, selected item or items, users, a start and end time with time units, a row
 * limit, and detailed, execute and cancel flags. Result and scope types are range-checked in their
 * setters. Every other setter stores its value as given, with no checks.
 */
package filenet.vw.toolkit.admin.search;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.util.Date;

@SuppressWarnings("serial")
public class VWAdminPerformSearchEvent extends VWPerformSearchEvent
{
	// private instance data
	private static final int RESULT_TYPE_MIN = 1;

	public static final int RESULT_TYPE_WORKFLOWS = 1;

	public static final int RESULT_TYPE_WORKFLOW_OBJECTS = 2;

	public static final int RESULT_TYPE_EVENT_LOGGING = 3;

	public static final int RESULT_TYPE_STATISTICS = 4;

	private static final int RESULT_TYPE_MAX = 4;

	/**
	 * SCOPE_TYPE_MIN and SCOPE_TYPE_MAX bound the check in setScopeType; the valid scope types are
	 * 1 through 7.
	 */
	private static final int SCOPE_TYPE_MIN = 1;

	public static final int SCOPE_TYPE_WORKFLOW_ROSTER = 1;

	public static final int SCOPE_TYPE_QUEUE = 2;

	public static final int SCOPE_TYPE_USER_QUEUE = 3;

	public static final int SCOPE_TYPE_WORK_QUEUE = 4;

	public static final int SCOPE_TYPE_COMPONENT_QUEUE = 5;

	public static final int SCOPE_TYPE_SYSTEM_QUEUE = 6;

	public static final int SCOPE_TYPE_EVENT_LOG = 7;

	private static final int SCOPE_TYPE_MAX = 7;

	protected boolean m_bDetailed;

	protected int m_nMaxReturned;

	protected String[] m_listOfSelectedItems;

	protected VWParticipantItem[] m_listOfUsers;

	protected int m_nResultType;

	protected int m_nScopeType;

	protected String m_selectedItem;

	protected Date m_startTime;

	protected Date m_endTime;

	protected int m_nTimeUnits;

	protected boolean m_bExecuteSearchFlag;

	protected boolean m_bCanceled;

	// Constructor
	public VWAdminPerformSearchEvent(Object source)
	{
		super(source);

		m_bDetailed = false;
		// The row limit defaults to 50 until setMaxReturned overrides it.
		m_nMaxReturned = 50;
		m_listOfSelectedItems = null;
		m_listOfUsers = null;
		// -1 lies outside both valid ranges, so getResultType and getScopeType return -1 until a
		// setter succeeds.
		m_nResultType = -1;
		m_nScopeType = -1;
		m_selectedItem = null;

		m_startTime = null;
		m_endTime = null;
		// Time units are never validated, and -1 stays in place unless setTimeUnits is called.
		m_nTimeUnits = -1;
		// This is the only flag that starts true; the detailed and canceled flags start false.
		m_bExecuteSearchFlag = true;

		m_bCanceled = false;
	}

	// public methods
	public boolean getCanceledFlag()
	{
		return m_bCanceled;
	}

	public void setCanceledFlag(boolean bCancel)
	{
		m_bCanceled = bCancel;
	}

	public boolean getDetailedFlag()
	{
		return m_bDetailed;
	}

	public void setDetailedFlag(boolean bDetailed)
	{
		m_bDetailed = bDetailed;
	}

	public int getMaxReturned()
	{
		return m_nMaxReturned;
	}

	public void setMaxReturned(int nMaxReturned)
	{
		m_nMaxReturned = nMaxReturned;
	}

	public boolean getExecuteSearchFlag()
	{
		return m_bExecuteSearchFlag;
	}

	public void setExecuteSearchFlag(boolean flag)
	{
		m_bExecuteSearchFlag = flag;
	}

	public Date getEndTime()
	{
		return m_endTime;
	}

	public void setEndTime(Date date)
	{
		m_endTime = date;
	}

	public String[] getListOfSelectedItems()
	{
		return m_listOfSelectedItems;
	}

	public void setListOfSelectedItems(String[] names)
	{
		m_listOfSelectedItems = names;
	}

	public VWParticipantItem[] getListOfUsers()
	{
		return m_listOfUsers;
	}

	public void setListOfUsers(VWParticipantItem[] userItems)
	{
		m_listOfUsers = userItems;
	}

	public int getResultType()
	{
		return m_nResultType;
	}

	/**
	 * Values outside 1..4 throw VWException before the assignment, so the previous value is kept;
	 * for example, 5 throws and m_nResultType keeps its old value.
	 */
	public void setResultType(int nType) throws VWException
	{
		if (nType < RESULT_TYPE_MIN || nType > RESULT_TYPE_MAX)
			throw new VWException("vw.toolkit.admin.search.InvalidResultType",
					"Result type {0} is not a valid type.", new Integer(nType));

		m_nResultType = nType;
	}

	public int getScopeType()
	{
		return m_nScopeType;
	}

	/**
	 * Values outside 1..7 throw VWException and leave m_nScopeType unchanged; for example, 0 or 8
	 * is rejected, while 7 (event log) is accepted.
	 */
	public void setScopeType(int nType) throws VWException
	{
		if (nType < SCOPE_TYPE_MIN || nType > SCOPE_TYPE_MAX)
			throw new VWException("vw.toolkit.utils.query.InvalidScopeType",
					"Scope type {0} is not a valid type.", new Integer(nType));

		m_nScopeType = nType;
	}

	public String getSelectedItem()
	{
		return m_selectedItem;
	}

	public void setSelectedItem(String name)
	{
		m_selectedItem = name;
	}

	public Date getStartTime()
	{
		return m_startTime;
	}

	public void setStartTime(Date date)
	{
		m_startTime = date;
	}

	public int getTimeUnits()
	{
		return m_nTimeUnits;
	}

	public void setTimeUnits(int nUnits)
	{
		m_nTimeUnits = nUnits;
	}

}
