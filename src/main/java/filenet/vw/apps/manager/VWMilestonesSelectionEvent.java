package filenet.vw.apps.manager;

import java.util.EventObject;

/**
 * The event generated on the selection of the milestones node.
 */
public class VWMilestonesSelectionEvent extends EventObject
{
    protected VWNodeInformation m_nodeInfo = null;      // the selected node information.
    protected boolean      m_bUpdateItemPane = true;  // whether the item pane has to be updated.

    public VWMilestonesSelectionEvent(Object source, VWNodeInformation nodeInfo, boolean bUpdateItemPane)
    {
        super(source);
        m_nodeInfo = nodeInfo;
        m_bUpdateItemPane = bUpdateItemPane;
    }

    public VWNodeInformation getNodeInformation()
    { return m_nodeInfo; }

    /**
     * When false, listeners leave the item pane as it is and only take the node.
     */
    public boolean getUpdateItemPane()
    { return m_bUpdateItemPane; }
}
