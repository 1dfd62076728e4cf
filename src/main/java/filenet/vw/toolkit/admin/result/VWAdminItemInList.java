package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * A participant in an add/remove list of the administrator; a grayed out participant
 * is one that belongs to some but not all of the selected work items.
 */
public class VWAdminItemInList extends VWParticipantItem
{
	/**
	 * Defaults to false, meaning the participant belongs to all the selected work items.
	 */
	private boolean m_bGrayedOut = false;

	public VWAdminItemInList(VWParticipant vwParticipant, boolean bGrayedOut)
	{
		super(vwParticipant);
		m_bGrayedOut = bGrayedOut;
	}

	public boolean isGrayedOut()
	{
		return m_bGrayedOut;
	}

	public void setGrayedOut(boolean bGrayedOut)
	{
		m_bGrayedOut = bGrayedOut;
	}
}
