/*
 * Sorts the selected work items into those waiting in a delay queue and the rest, and reports the
 * delayed ones. It then offers to save or discard pending changes and opens a tracker dialog for
 * each remaining work item, one after the other. Each tracker data model is built from the item's
 * current queue name and work object number, and is polled until it has initialized. Failures are
 * collected per item and shown together after the selected rows are refreshed.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.dialog.VWManageTrackersDialog;

import java.util.Vector;

/**
 * Lets the user add and remove the trackers of the workflows of the selected work items,
 * one work item after the other. Work items waiting in a delay queue cannot be used.
 */
public class VWAdminManageTrackers extends VWAdminWorkTask
{
	public VWAdminManageTrackers(VWAdminResultPane resultsPane)
	{
		super(resultsPane);
		String title = VWResource.s_manageTrackersTitle;
		int[] rows = getRows(title, false);
		if (rows == null)
			return;

		Vector vDelayed = new Vector();
		for (int i = 0; i < rows.length; i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);
			if (VWAdminCommon.isInDelayQueue(woData.getWob()))
				vDelayed.addElement(woData);
			else
				m_wobsList.addElement(woData);
		}
		if (vDelayed.size() > 0)
		{
			// Going on is only possible when at least one work item is not delayed; when every
			// selected item is delayed, the task stops after this dialog whatever the user
			// answers.
			boolean bContinued = m_wobsList.size() > 0;
			VWAdminManageTrackerErrorDialog dlg = new VWAdminManageTrackerErrorDialog(m_parentFrame, vDelayed, bContinued);
			dlg.setVisible(true);
			if (!bContinued || !dlg.isYes())
				return;
		}
		if (!saveOrDiscardChanges(title, VWResource.s_confirmSaveMessageBeforeManageTrackers))
			return;

		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWWorkObject wob = ((VWAdminWorkObjectTableData) m_wobsList.elementAt(i)).getWob();
			try
			{
				VWTrkDataModel dataModel = new VWTrkDataModel(m_resultsPane.getMainContainer(), wob.getCurrentQueueName(), wob.getWorkObjectNumber());
				// the data model initializes on its own thread
				while (dataModel.isInitializing())
					Thread.sleep(100);
				// A failed initialization becomes an exception carrying the first init message, so
				// it lands in the error list like any other failure and the loop moves on to the
				// next item.
				if (dataModel.getInitState() == VWTrkDataModel.INIT_FAILED)
					throw new Exception(dataModel.getInitMsgStrings()[0]);
				VWManageTrackersDialog dlg = new VWManageTrackersDialog(m_parentFrame, dataModel);
				dlg.setVisible(true);
				dlg.removeReferences();
			}
			catch (Exception ex)
			{
				addError(wob, ex);
			}
		}
		m_tableModel.refreshSelectedRows(rows);
		showErrors(title, VWResource.s_manageTrackersErr);
	}
}
