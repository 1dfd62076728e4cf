package filenet.vw.toolkit.utils;

import java.util.EventListener;

/**
 * Told by VWAddRemovePanel when items of its list are added, removed or moved.
 */
public interface IVWListUpdateListener extends EventListener
{
	/**
	 * nEventType tells whether items were added, removed or moved; source is the panel that
	 * changed.
	 */
	public void listUpdated(Object source, int nEventType, Object[] items);
}
