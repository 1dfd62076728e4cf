package filenet.vw.toolkit.admin;

import java.util.EventListener;

/**
 * Listener for configuration status change events.
 */
public interface IVWConfigStatusListener extends EventListener
{
	/**
	 * Receives the event that describes the changed status.
	 */
	public void configStatusChanged(VWConfigStatusEvent evt);
}
