package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;

/**
 * One table row for a roster, queue or log element; the subclasses hold the element
 * and tell its work object and lock state as seen by the logon user.
 */
public abstract class VWAdminElementTableData
{
	protected Object m_element = null;
	protected VWParticipant m_logonUser = null;
	protected int m_displayRowIndex = -1;	// one based index of the row being displayed
	protected int m_rowIndex = -1;			// zero based index of the row in the model

	/**
	 * The display index is one based and the model index zero based, so the first row passes 1 and
	 * 0.
	 */
	protected VWAdminElementTableData(VWParticipant logonUser, int displayRowIndex, int rowIndex)
	{
		m_logonUser = logonUser;
		m_displayRowIndex = displayRowIndex;
		m_rowIndex = rowIndex;
	}

	protected abstract Object getElement();

	protected abstract VWWorkObject getWob();

	protected abstract String getLockedUser();

	protected abstract int getLockedStatus();

	protected int getDisplayRowIndex()
	{
		return m_displayRowIndex;
	}
}
