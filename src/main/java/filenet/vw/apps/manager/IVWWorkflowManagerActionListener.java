/*
 * Declares the one callback a listener implements to receive a VWWorkflowManagerActionEvent.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

/**
 * Listens for VWWorkflowManagerActionEvent.
 */
public interface IVWWorkflowManagerActionListener extends EventListener
{
    public void actionPerformed(VWWorkflowManagerActionEvent event);
}
