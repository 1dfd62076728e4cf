package filenet.vw.toolkit.utils.uicontrols.security;

import filenet.vw.toolkit.utils.IVWListUpdateListener;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

/**
 * A panel for choosing a list of users (and groups) out of the available ones.
 */
public interface IVWUsersAndGroupsPanel
{
	/**
	 * Starts the panel with these participants already chosen. getParticipants returns the list as
	 * it stands afterwards.
	 */
	public void init(VWParticipantItem[] selectedParticipants);

	public VWParticipantItem[] getParticipants();

	public void addListUpdateListener(IVWListUpdateListener listener);

	public void removeListUpdateListener(IVWListUpdateListener listener);

	public void removeReferences();
}
