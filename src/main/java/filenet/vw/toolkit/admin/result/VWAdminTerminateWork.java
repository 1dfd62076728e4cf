/*
 * Builds the work list from the selected rows together with their child work items, asks for
 * confirmation and then locks every listed item. Locks held by other users are overridden only
 * when the user ticks the override box. If any lock fails, nothing is terminated. Otherwise each
 * item is terminated and the items with a table row are marked for removal. refreshTable then
 * redraws the table before termination errors are shown.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.admin.result.resources.VWResource;

import javax.swing.JOptionPane;

/**
 * Terminates the workflows of the selected work items after locking them.
 */
public class VWAdminTerminateWork extends VWAdminWorkTask
{
	public VWAdminTerminateWork(VWAdminResultPane resultsPane)
	{
		super(resultsPane);
		int[] rows = getRows(VWResource.s_terminateTitle, false);
		if (rows == null)
			return;
		buildWobsList(rows);

		// work items locked by other users are locked over only when the user asks for it
		boolean bOverride = true;
		if (VWAdminCommon.isAnyLockedByOthers(m_wobsList))
		{
			VWAdminConfirmWithCheckBoxDialog dlg = new VWAdminConfirmWithCheckBoxDialog(m_parentFrame,
				VWResource.s_terminateTitle, VWResource.s_terminateWarning, VWResource.s_override, JOptionPane.OK_CANCEL_OPTION);
			dlg.setVisible(true);
			if (dlg.isCanceled())
				return;
			// Leaving the box unchecked makes doLock(false), so items held by others can fail to
			// lock, and the whole termination is then abandoned below.
			bOverride = dlg.isChecked();
		}
		else
		{
			VWAdminConfirmDialog dlg = new VWAdminConfirmDialog(m_parentFrame,
				VWResource.s_terminateTitle, VWResource.s_terminateWarning, JOptionPane.OK_CANCEL_OPTION);
			dlg.setVisible(true);
			if (dlg.isCanceled())
				return;
		}

		doLock(bOverride);
		// All or nothing: a single failed lock stops the task before any doTerminate, and the
		// items that did lock are left locked.
		if (m_vErrors.size() != 0)
		{
			m_tableModel.refreshSelectedRows(rows);
			showErrors(VWResource.s_terminateTitle, VWResource.s_cannotLockAllBeforeTerminate);
			return;
		}

		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			VWWorkObject wob = woData.getWob();
			try
			{
				wob.doTerminate();
				// Only items with a row index of 0 or more are marked for removal.
				if (woData.getRowIndex() >= 0)
					woData.setToBeRemoved(true);
			}
			catch (Exception ex)
			{
				addError(wob, ex);
			}
		}
		refreshTable();
		showErrors(VWResource.s_terminateTitle, VWResource.s_terminateErr);
	}
}
