/*
 * Receives the event naming the newly selected table row, or -1 for none.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

/**
 * Listens for VWItemSelectionEvent.
 */
public interface IVWItemSelectionListener extends EventListener
{
    public void selectionChanged(VWItemSelectionEvent event);
}
