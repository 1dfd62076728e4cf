package filenet.vw.apps.manager;

import java.util.EventObject;

/**
 * The event generated on the selection of a different folder.
 */
public class VWFolderSelectionEvent extends EventObject
{
    protected VWNodeInformation[] m_folderNodes = null;    // the children of the selected folder.

    public VWFolderSelectionEvent(Object source, VWNodeInformation[] folderNodes)
    {
        super(source);
        m_folderNodes = folderNodes;
    }

    /**
     * Returns the array passed to the constructor itself, so every listener sees any change made
     * to it.
     */
    public VWNodeInformation[] getFolderNodes()
    { return m_folderNodes; }
}
