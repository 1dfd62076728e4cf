/*
 * Listener interface whose toolbarActionPerformed receives each VWToolbarActionEvent.
 */
package filenet.vw.toolkit.utils.event;

import java.util.EventListener;

public interface IVWToolbarActionListener extends EventListener
{
	public void toolbarActionPerformed(VWToolbarActionEvent event);
}
