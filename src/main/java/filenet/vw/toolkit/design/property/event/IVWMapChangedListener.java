package filenet.vw.toolkit.design.property.event;

import java.util.EventListener;

/**
 * Implemented by objects that want to be told when the workflow map data changes.
 */
public interface IVWMapChangedListener extends EventListener
{
	/**
	 * Called on each map change; the event ID tells its kind.
	 */
	public void mapChanged(VWMapChangedEvent event);
}
