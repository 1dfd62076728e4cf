package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.admin.result.resources.VWResource;

import javax.swing.JOptionPane;

/**
 * Unlocks the selected work items (or all of them) that the logon user holds locked,
 * saving or throwing away their changes as the user chooses.
 */
public class VWAdminUnlockWork extends VWAdminWorkTask
{
	/**
	 * bAll takes every row and skips the prompt about unlocked items. The whole task runs in the
	 * constructor.
	 */
	public VWAdminUnlockWork(VWAdminResultPane resultsPane, boolean bAll)
	{
		super(resultsPane);
		int[] rows = getRows(VWResource.s_unlockTitle, bAll);
		if (rows == null)
			return;

		boolean bNotLocked = false;
		for (int i = 0; i < rows.length; i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);
			if (woData == null)
				continue;
			// Rows whose locked status is not 1 are left out together with their children. Only
			// the prompt below tells the user about them.
			if (woData.getLockedStatus() != 1)
			{
				bNotLocked = true;
				continue;
			}
			m_wobsList.addElement(woData);
			VWAdminCommon.addChildrenToWobsList(woData.getChildren(), true, m_wobsList);
		}
		// some selected work items are not locked by the logon user
		if (!bAll && bNotLocked)
		{
			VWAdminConfirmDialog dlg = new VWAdminConfirmDialog(m_parentFrame, VWResource.s_unlockTitle, VWResource.s_confirmContinueUnlock, JOptionPane.YES_OPTION);
			dlg.setVisible(true);
			if (dlg.isCanceled())
				return;
		}
		// When nothing is left to unlock, because every row was skipped or null, the task ends
		// silently.
		if (m_wobsList.size() == 0)
			return;

		// When no item is modified, every item is aborted and nothing is saved.
		boolean bSave = false;
		if (VWAdminCommon.isAnyWorkModified(m_wobsList))
		{
			VWAdminConfirmYesNoCancelDialog dlg = new VWAdminConfirmYesNoCancelDialog(m_parentFrame, VWResource.s_unlockTitle, VWResource.s_unlockAndSaveConfirmMessage, JOptionPane.YES_OPTION);
			dlg.setVisible(true);
			if (dlg.isCanceled())
				return;
			bSave = dlg.isYes();
		}

		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			VWWorkObject wob = woData.getWob();
			try
			{
				// saving with true keeps the changes and releases the lock; aborting throws them away
				if (bSave && woData.isDirty())
					wob.doSave(true);
				else
					wob.doAbort();
				// The item is refreshed after the save or abort so that updateLockedInfo reads the
				// new lock state. If this call fails, the error is recorded and the dirty flag
				// stays set.
				wob.doRefresh(false, false);
				woData.setDirty(false);
				woData.updateLockedInfo();
			}
			catch (Exception ex)
			{
				addError(wob, ex);
			}
		}
		// Only the chosen rows are redrawn; unlocked items stay in the table.
		m_tableModel.refreshSelectedRows(rows);
		showErrors(VWResource.s_unlockTitle, VWResource.s_unlockErr);
	}
}
