/*
 * Listener for expression toolbar actions, each delivered as a VWExpressionToolbarActionEvent
 * carrying optional data.
 */
package filenet.vw.toolkit.utils.event;

import java.util.EventListener;

public interface IVWExpressionToolbarActionListener extends EventListener
{
	public void expressionToolbarActionPerformed(VWExpressionToolbarActionEvent event);
}
