/*
 * Listener whose searchCriteriaChanged receives a VWPerformSearchEvent holding new search
 * criteria.
 */
package filenet.vw.toolkit.utils.query;

import java.util.EventListener;

public interface IVWPerformSearchListener extends EventListener
{
	public void searchCriteriaChanged(VWPerformSearchEvent event);
}
