/*
 * Registered with an IVWTableActionEventSource to receive its VWTableActionEvent notifications.
 */
package filenet.vw.toolkit.utils.event;

import java.util.EventListener;

public interface IVWTableActionListener extends EventListener
{
	public void tableActionPerformed(VWTableActionEvent event);
}
