package filenet.sim.toolkit.console;

import java.util.EventListener;

/**
 * Listens for status changes and messages of the console's nodes.
 */
public interface IVWSIMConsoleStatusListener extends EventListener
{
	/**
	 * Check the event type first, since the message is often null.
	 */
	public void consoleStatusChanged(VWSIMConsoleStatusEvent evt);
}
