package filenet.vw.apps.taskman;

import java.util.EventListener;

/**
 * Listens for changes of the node shown in the content pane.
 */
public interface VWTaskContentListener extends EventListener
{
	/**
	 * Called each time the node shown in the content pane changes.
	 */
	public void taskContentChanged(VWTaskContentEvent evt);
}
