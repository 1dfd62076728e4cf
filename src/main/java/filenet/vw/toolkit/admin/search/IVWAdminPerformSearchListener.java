package filenet.vw.toolkit.admin.search;

import java.util.EventListener;

/**
 * Listener told when the administrator search criteria are used.
 */
public interface IVWAdminPerformSearchListener extends EventListener
{
	/**
	 * All three callbacks take the same event type, and receivers tell them apart by which method
	 * is called.
	 */
	public void newSearchClicked(VWAdminPerformSearchEvent event);

	public void searchCriteriaChanged(VWAdminPerformSearchEvent event);

	public void searchCountClicked(VWAdminPerformSearchEvent event);
}
