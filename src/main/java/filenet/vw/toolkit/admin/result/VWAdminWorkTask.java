package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Shared steps of the work item tasks of the result pane (unlock, cancel, terminate,
 * assign/reassign, return, manage workflow groups and trackers): picking the rows,
 * building the work list, locking and reporting the errors.
 */
abstract class VWAdminWorkTask
{
	protected VWAdminResultPane				m_resultsPane;
	protected VWAdminResultTableModelBase	m_tableModel;
	protected VWTable						m_resultsTable;
	protected int[]							m_selectedRows;
	protected VWParticipant					m_logonUser;
	protected Frame							m_parentFrame;
	protected Vector						m_wobsList = new Vector();
	protected Vector						m_vErrors = new Vector();

	/**
	 * Subclasses do their work in their own constructors. The pane state is read once here, before
	 * any dialog opens.
	 */
	protected VWAdminWorkTask(VWAdminResultPane resultsPane)
	{
		m_resultsPane = resultsPane;
		m_selectedRows = resultsPane.getSelectedRows();
		m_tableModel = resultsPane.getTableModel();
		m_resultsTable = resultsPane.getResultsTable();
		m_logonUser = resultsPane.getLogonUser();
		m_parentFrame = resultsPane.getParentFrame();
	}

	/**
	 * Returns every row of the table when bAll is set, else the selected rows; returns null,
	 * after telling the user why, when there is no logon user or no selection.
	 */
	protected int[] getRows(String title, boolean bAll)
	{
		String msg = null;
		if (m_logonUser == null)
			msg = VWResource.s_undeterminedLogonUser;
		else if (!bAll && m_resultsTable.getSelectedRows().length == 0)
			msg = VWResource.s_noRowSelected;
		if (msg != null)
		{
			JOptionPane.showMessageDialog(m_parentFrame, msg, title, JOptionPane.INFORMATION_MESSAGE, null);
			return null;
		}
		if (!bAll)
			return m_selectedRows;
		// With bAll the rows are 0 to getRowCount() - 1, so 3 rows give {0, 1, 2}. An empty table
		// gives an empty array, not null.
		int[] rows = new int[m_resultsTable.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = i;
		return rows;
	}

	/**
	 * Adds the work item of each row with its child work items to the work list.
	 */
	protected void buildWobsList(int[] rows)
	{
		for (int i = 0; i < rows.length; i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);
			if (woData == null)
				continue;
			m_wobsList.addElement(woData);
			// Children are added after their parent, so loops over m_wobsList reach a parent
			// before its children.
			VWAdminCommon.addChildrenToWobsList(woData.getChildren(), false, m_wobsList);
		}
	}

	/**
	 * Locks the listed work items that the logon user has not locked yet.
	 */
	protected void doLock(boolean bOverride)
	{
		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			// Items with status 1 are not locked again. Failures go into m_vErrors instead of
			// being thrown, and callers check its size.
			if (woData.getLockedStatus() == 1)
				continue;
			VWWorkObject wob = woData.getWob();
			try
			{
				wob.doLock(bOverride);
				// The item is refreshed after locking so that updateLockedInfo sees the new lock
				// state.
				wob.doRefresh(true, true);
				woData.updateLockedInfo();
			}
			catch (Exception ex)
			{
				addError(wob, ex);
			}
		}
	}

	/**
	 * When any listed work item is modified, asks whether to save the changes first; Yes saves
	 * them, No throws them away.
	 * @return false when the user canceled
	 */
	protected boolean saveOrDiscardChanges(String title, String msg)
	{
		if (!VWAdminCommon.isAnyWorkModified(m_wobsList))
			return true;
		VWAdminConfirmYesNoCancelDialog dlg = new VWAdminConfirmYesNoCancelDialog(m_parentFrame, title, msg, JOptionPane.YES_OPTION);
		dlg.setVisible(true);
		if (dlg.isCanceled())
			return false;
		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			// Items that are not locked or not dirty keep their state untouched.
			if (woData.getLockedStatus() != 1 || !woData.isDirty())
				continue;
			VWWorkObject wob = woData.getWob();
			try
			{
				if (dlg.isYes())
					wob.doSave(false);
				else
					wob.doRefresh(true, true);
				woData.setDirty(false);
				woData.updateLockedInfo();
			}
			catch (Exception ex)
			{
				addError(wob, ex);
			}
		}
		// This returns true even when some saves failed; those errors wait in m_vErrors for
		// showErrors.
		return true;
	}

	/**
	 * @return the listed work items that the logon user holds locked
	 */
	protected Vector getLockedWork()
	{
		Vector v = new Vector();
		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			if (woData.getLockedStatus() == 1)
				v.addElement(woData);
		}
		return v;
	}

	protected void addError(VWWorkObject wob, Exception ex)
	{
		// Every error is both kept for the dialog and logged.
		m_vErrors.addElement(new VWAdminErrorDataObj(wob, ex));
		VWDebug.logException(ex);
	}

	/**
	 * Shows the collected errors, if any, and empties the list.
	 * @return true when there were errors
	 */
	protected boolean showErrors(String title, String msg)
	{
		if (m_vErrors.size() == 0)
			return false;
		new VWAdminErrorsDialog(m_parentFrame, title, msg, m_vErrors).setVisible(true);
		// A new vector is assigned instead of calling clear(), so the vector already handed to the
		// dialog keeps its contents.
		m_vErrors = new Vector();
		return true;
	}

	/**
	 * Clears the selection, drops the work items that left the table and redraws the rows.
	 */
	protected void refreshTable()
	{
		// The selection is cleared before rows are removed so that no stale selection survives the
		// removal.
		m_resultsTable.getSelectionModel().clearSelection();
		m_tableModel.removeWorkObjectsOutOfTable();
		m_tableModel.refreshAllRows();
	}
}
