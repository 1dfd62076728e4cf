/*
 * Receives the milestones node selection event, with its node information and update flag.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

/**
 * Listens for VWMilestonesSelectionEvent.
 */
public interface IVWMilestonesSelectionListener extends EventListener
{
    public void selectionChanged(VWMilestonesSelectionEvent event);
}
