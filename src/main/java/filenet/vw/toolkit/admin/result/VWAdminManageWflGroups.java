package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.toolkit.admin.result.resources.VWResource;

import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Lets the user add and remove the participants of the workflow groups of the selected
 * work items; the changed work items are left modified for the user to save.
 */
public class VWAdminManageWflGroups extends VWAdminWorkTask
{
	public VWAdminManageWflGroups(VWAdminResultPane resultsPane)
	{
		super(resultsPane);
		String title = VWResource.s_manageWflGroupsTitle;
		int[] rows = getRows(title, false);
		if (rows == null)
			return;
		for (int i = 0; i < rows.length; i++)
			m_wobsList.addElement(m_tableModel.getObjectAt(rows[i]));

		// the work items must be locked by the logon user first
		if (!VWAdminCommon.isAllLockedByCurrentUser(m_wobsList))
		{
			VWAdminConfirmDialog dlg = new VWAdminConfirmDialog(m_parentFrame, title, VWResource.s_askManageWflGroups, JOptionPane.YES_OPTION);
			dlg.setVisible(true);
			if (dlg.isCanceled())
				return;
			doLock(false);
			m_tableModel.refreshSelectedRows(rows);
			// Any lock failure stops the task here, whereas assign and return go on with whatever
			// work did get locked.
			if (showErrors(title, VWResource.s_lockErr))
				return;
		}

		Vector vWork = new Vector();
		boolean bHasGroups = false;
		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminDataObjForWFGroups obj = new VWAdminDataObjForWFGroups((VWAdminWorkObjectTableData) m_wobsList.elementAt(i));
			// The dialog is opened only if at least one item has a workflow group.
			bHasGroups |= obj.getWflGroups().size() > 0;
			vWork.addElement(obj);
		}
		if (!bHasGroups)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_noWflGroupDefined, title, JOptionPane.INFORMATION_MESSAGE, null);
			return;
		}

		VWAdminManageWflGroupsDialog dlg = new VWAdminManageWflGroupsDialog(vWork, m_resultsPane);
		dlg.setVisible(true);
		// Groups are written only when getStatus is false. The dialog references are released and
		// errors are shown either way.
		if (!dlg.getStatus())
		{
			Vector vGroups = dlg.getWflGroupsDataObjects();
			for (int i = 0; i < vWork.size(); i++)
				updateWork((VWAdminDataObjForWFGroups) vWork.elementAt(i), vGroups);
			m_tableModel.refreshSelectedRows(rows);
			m_resultsPane.fireMenuOptionsUpdate();
		}
		dlg.removeReferences();
		showErrors(title, VWResource.s_manageWflGroupsErr);
	}

	/**
	 * Writes the edited groups into one work item. A grayed out participant, one that was in
	 * the group of only some of the work items, stays only where it already was.
	 */
	private void updateWork(VWAdminDataObjForWFGroups obj, Vector vGroups)
	{
		VWWorkObject wob = obj.getWob();
		try
		{
			Vector vOwn = obj.getWflGroups();
			for (int i = 0; i < vOwn.size(); i++)
			{
				VWAdminWflGroupDataObj own = (VWAdminWflGroupDataObj) vOwn.elementAt(i);
				VWAdminWflGroupDataObj edited = null;
				// Group names match without regard to case, and the first match is used.
				for (int j = 0; j < vGroups.size() && edited == null; j++)
					if (((VWAdminWflGroupDataObj) vGroups.elementAt(j)).getName().equalsIgnoreCase(own.getName()))
						edited = (VWAdminWflGroupDataObj) vGroups.elementAt(j);
				// A group of this item that is missing from the edited list is left as it was.
				if (edited == null)
					continue;

				Vector vNew = new Vector();
				VWParticipant[] participants = edited.getParticipants();
				VWAdminItemInList[] items = edited.getSelectedObjects();
				// The selected items must line up with the participants by index. A null
				// participant array writes an empty group.
				for (int j = 0; participants != null && j < participants.length; j++)
					if (!items[j].isGrayedOut() || isInGroup(participants[j].getParticipantName(), own.getParticipants()))
						vNew.addElement(participants[j]);
				VWParticipant[] value = new VWParticipant[vNew.size()];
				vNew.copyInto(value);
				// The whole field value is replaced with the participants that were kept.
				wob.setFieldValue(own.getName(), value, true);
			}
			// Reached only when every group was written. A failure records an error and leaves the
			// item unmarked, for the user to save later.
			obj.getWoData().setDirty(true);
		}
		catch (Exception ex)
		{
			addError(wob, ex);
		}
	}

	private boolean isInGroup(String name, VWParticipant[] participants)
	{
		// Null entries and a null name never match; names compare without regard to case.
		for (int i = 0; participants != null && i < participants.length; i++)
			if (participants[i] != null && name != null && name.equalsIgnoreCase(participants[i].getParticipantName()))
				return true;
		return false;
	}
}
