package filenet.vw.toolkit.utils.event;

/**
 * An object that sends VWTableActionEvents to registered listeners.
 */
public interface IVWTableActionEventSource
{
	public void addTableActionListener(IVWTableActionListener listener);

	public void removeTableActionListener(IVWTableActionListener listener);
}
