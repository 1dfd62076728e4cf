/*
 * All of the work happens in the constructor. It gathers the selected rows, asks whether to save
 * or discard pending changes, then locks the selected work items, refreshes their rows and reports
 * any lock errors. Only work that ends up locked is passed to the assign/reassign dialog. If
 * nothing could be locked, the user is told so and the table is not refreshed.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.toolkit.admin.result.resources.VWResource;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Locks the selected work items and lets the user assign them to another participant.
 */
public class VWAdminAssignReassignWork extends VWAdminWorkTask
{
	public VWAdminAssignReassignWork(VWAdminResultPane resultsPane)
	{
		super(resultsPane);
		String title = VWResource.s_assignReassignDlgTitle;
		int[] rows = getRows(title, false);
		// When getRows gives null, the constructor ends before anything is locked.
		if (rows == null)
			return;
		for (int i = 0; i < rows.length; i++)
			m_wobsList.addElement(m_tableModel.getObjectAt(rows[i]));

		if (!saveOrDiscardChanges(title, VWResource.s_confirmSaveMessageBeforeAssignReassign))
			return;
		doLock(false);
		m_tableModel.refreshSelectedRows(rows);
		showErrors(title, VWResource.s_lockErr);

		Vector work = getLockedWork();
		if (work.size() == 0)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_noWorkCanBeAssignedReassigned, title, JOptionPane.INFORMATION_MESSAGE, null);
			return;
		}
		VWAdminAssignReassignDialog dlg = new VWAdminAssignReassignDialog(work, m_resultsPane);
		dlg.setVisible(true);
		// The refresh runs after setVisible returns, so the rows show the state left by the
		// dialog.
		refreshTable();
	}
}
