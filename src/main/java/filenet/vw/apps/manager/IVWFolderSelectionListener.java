/*
 * Receives the event that carries the children of a newly selected folder.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

/**
 * Listens for VWFolderSelectionEvent.
 */
public interface IVWFolderSelectionListener extends EventListener
{
    public void selectionChanged(VWFolderSelectionEvent event);
}
