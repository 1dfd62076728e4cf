package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

/**
 * Table model for the work objects of a work queue or component queue.
 */
public class VWAdminWFObjByWOInProcQueueTableModel extends VWAdminWFObjByWOInQueueTableModel
{
	/**
	 * The query runs in the parent constructor; this class adds nothing to it.
	 */
	public VWAdminWFObjByWOInProcQueueTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent searchEvent) throws Exception
	{
		super(resultsPane, searchEvent);
	}
}
