package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * A modal dialog for choosing the participants of a workflow group; getStatus is 1 after OK.
 */
public interface IVWParticipantSelectionDialog
{
	/**
	 * The two init forms differ only in how the workflow groups are given: as a list of items or
	 * by one group name.
	 */
	public void init(VWParticipantItem[] participants, VWParticipantItem[] wflGroupList) throws VWException;

	public void init(VWParticipantItem[] participants, String wflGroupName) throws VWException;

	public void setVisible(boolean bVisible);

	public int getStatus();

	public VWParticipantItem[] getParticipants();

	public void releaseReferences();
}
