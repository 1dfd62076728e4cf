/*
 * Receives the event sent when a folder row of the table is opened.
 */
package filenet.vw.apps.manager;

import java.util.EventListener;

/**
 * Listens for VWFolderOpenEvent.
 */
public interface IVWFolderOpenListener extends EventListener
{
    public void folderOpened(VWFolderOpenEvent event);
}
