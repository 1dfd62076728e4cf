package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

/**
 * Table model for the workflows of a roster, one row per work object with its child work objects.
 */
public class VWAdminWFByWOInRosterTableModel extends VWAdminWOInRosterTableModel
{
	/**
	 * initTable is also skipped when there is no session. Exceptions from the base constructor or
	 * from initTable reach the caller.
	 */
	public VWAdminWFByWOInRosterTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent searchEvent) throws Exception
	{
		super(resultsPane, searchEvent);
		// the query runs only for a search, not when only its count is asked for
		if (m_vwSession != null && searchEvent.getExecuteSearchFlag())
			initTable();
	}
}
