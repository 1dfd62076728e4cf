package filenet.sim.toolkit.console;

import java.util.EventListener;

/**
 * Listens for actions on the console's nodes (focus, refresh, delete, ...).
 */
public interface IVWSIMConsoleActionListener extends EventListener
{
	/**
	 * An event may carry several action flags at once; test each one.
	 */
	public void consoleActionPerformed(VWSIMConsoleActionEvent evt);
}
