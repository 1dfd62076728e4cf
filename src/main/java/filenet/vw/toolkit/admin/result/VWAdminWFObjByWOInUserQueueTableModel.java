package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

/**
 * Table model for the work objects of a user queue.
 */
public class VWAdminWFObjByWOInUserQueueTableModel extends VWAdminWFObjByWOInQueueTableModel
{
	/**
	 * The query runs in the parent constructor; this class adds nothing to it.
	 */
	public VWAdminWFObjByWOInUserQueueTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent searchEvent) throws Exception
	{
		super(resultsPane, searchEvent);
	}
}
