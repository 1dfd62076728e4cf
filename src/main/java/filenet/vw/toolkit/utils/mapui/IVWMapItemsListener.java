package filenet.vw.toolkit.utils.mapui;

import java.util.EventListener;

/**
 * Told by the workflow pane when steps or routes are added to or removed from the map.
 */
public interface IVWMapItemsListener extends EventListener
{
	public void itemsAdded(VWMapItemsEvent event);

	public void itemsRemoved(VWMapItemsEvent event);
}
