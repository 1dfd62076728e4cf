/*
 * For the chosen rows (all rows when bAll is set), collects each item whose locked status is 1 and
 * that has unsaved changes, together with its children. After the user confirms, each collected
 * item is aborted and refreshed, its dirty flag is cleared and its lock information is updated. A
 * failure on one item is recorded and the loop continues, and the collected errors are shown once
 * at the end.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.admin.result.resources.VWResource;

import javax.swing.JOptionPane;

/**
 * Throws away the changes of the selected work items (or of all of them) that the logon
 * user modified, and unlocks them.
 */
public class VWAdminCancelWork extends VWAdminWorkTask
{
	public VWAdminCancelWork(VWAdminResultPane resultsPane, boolean bAll)
	{
		super(resultsPane);
		int[] rows = getRows(VWResource.s_cancelTitle, bAll);
		if (rows == null)
			return;

		for (int i = 0; i < rows.length; i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);
			// Example: a row locked with status 1 but with no changes is skipped, so it stays
			// locked and unchanged.
			if (woData != null && woData.getLockedStatus() == 1 && woData.isDirty())
			{
				m_wobsList.addElement(woData);
				VWAdminCommon.addChildrenToWobsList(woData.getChildren(), true, m_wobsList);
			}
		}
		// With nothing to cancel, no confirmation dialog appears.
		if (m_wobsList.size() == 0)
			return;

		VWAdminConfirmDialog dlg = new VWAdminConfirmDialog(m_parentFrame, VWResource.s_cancelTitle,
			bAll ? VWResource.s_cancelAllWarning : VWResource.s_cancelWarning, JOptionPane.CANCEL_OPTION);
		dlg.setVisible(true);
		if (dlg.isCanceled())
			return;

		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			VWWorkObject wob = woData.getWob();
			try
			{
				wob.doAbort();
				wob.doRefresh(false, false);
				// The dirty flag is cleared only after doAbort and doRefresh both succeed; if
				// either throws, the row stays dirty.
				woData.setDirty(false);
				woData.updateLockedInfo();
			}
			catch (Exception ex)
			{
				addError(wob, ex);
			}
		}
		m_tableModel.refreshSelectedRows(rows);
		showErrors(VWResource.s_cancelTitle, VWResource.s_cancelErr);
	}
}
