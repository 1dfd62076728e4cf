package filenet.vw.apps.taskman.message;

import java.util.EventListener;

/**
 * Listens for changes of the message pane's visibility and of the console message level.
 */
public interface VWConsoleListener extends EventListener
{
	/**
	 * The event's getConsoleLevel is null here, since it comes from the visibility constructor.
	 */
	public void consoleVisibilityChanged(VWConsoleEvent evt);

	public void consoleLevelChanged(VWConsoleEvent evt);
}
