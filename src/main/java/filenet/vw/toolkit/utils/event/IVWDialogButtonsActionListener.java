/*
 * Listener interface whose dialogButtonsActionPerformed receives each VWDialogButtonsActionEvent.
 */
package filenet.vw.toolkit.utils.event;

import java.util.EventListener;

public interface IVWDialogButtonsActionListener extends EventListener
{
	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event);
}
