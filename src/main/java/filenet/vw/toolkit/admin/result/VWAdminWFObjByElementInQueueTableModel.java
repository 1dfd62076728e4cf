package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

/**
 * Table model for the work objects of a queue, one row per queue element.
 */
public class VWAdminWFObjByElementInQueueTableModel extends VWAdminElementInQueueTableModel
{
	/**
	 * initTable is also skipped when there is no session. Exceptions from the base constructor or
	 * from initTable reach the caller.
	 */
	public VWAdminWFObjByElementInQueueTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent searchEvent) throws Exception
	{
		super(resultsPane, searchEvent);
		// the query runs only for a search, not when only its count is asked for
		if (m_vwSession != null && searchEvent.getExecuteSearchFlag())
			initTable();
	}
}
