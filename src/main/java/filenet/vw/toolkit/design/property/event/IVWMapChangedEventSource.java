package filenet.vw.toolkit.design.property.event;

/**
 * Implemented by objects that send map changed events.
 */
public interface IVWMapChangedEventSource
{
	/**
	 * Registers a listener for later map changed events.
	 */
	public void addMapChangedListener(IVWMapChangedListener listener);

	/**
	 * Stops sending map changed events to the listener.
	 */
	public void removeMapChangedListener(IVWMapChangedListener listener);
}
