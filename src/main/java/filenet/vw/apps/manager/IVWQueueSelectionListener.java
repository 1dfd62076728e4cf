/*
 * Declares the one callback a listener implements to receive a VWQueueSelectionEvent.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

/**
 * Listens for VWQueueSelectionEvent.
 */
public interface IVWQueueSelectionListener extends EventListener
{
    public void selectionChanged(VWQueueSelectionEvent event);
}
