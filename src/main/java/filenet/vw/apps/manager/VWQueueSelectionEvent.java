package filenet.vw.apps.manager;

import java.util.EventObject;

/**
 * The event generated on the selection of a different queue
 */
public class VWQueueSelectionEvent extends EventObject
{
    protected VWNodeInformation m_nodeInfo = null;      // the selected node information.
    /**
     * Set by the caller and not taken from the node type, so the two can disagree.
     */
    protected boolean      m_bIsUserQueue = false;    // the type of queue.
    /**
     * Tells listeners whether to refresh the item pane; true unless the caller passes false.
     */
    protected boolean      m_bUpdateItemPane = true;  // the type of event.
    
    /**
     * Constructor.
     * @param  source      the event source.
     * @param  nodeInfo    the selected node information.
     * @param  bIsUserQueue the type of queue.
     * @param  bUpdateItemPane reference if the item pane has to be updated.
     */
    public VWQueueSelectionEvent(Object source, VWNodeInformation nodeInfo, boolean bIsUserQueue, boolean bUpdateItemPane)
    {
        super(source);
        m_nodeInfo = nodeInfo;
        m_bIsUserQueue = bIsUserQueue;
        m_bUpdateItemPane = bUpdateItemPane;
    }
    
    /**
     * Returns the name of the queue.
     * @return <code>String</code> the name of the queue.
     */
    public String getQueueName()
    { return m_nodeInfo.getName(); }

    /**
     * Returns the type of queue.
     * @return <code>boolean</code> the type of queue.
     */
    public boolean getIsUserQueue()
    { return m_bIsUserQueue; }

    /**
     * Retrieves the node information object.
     * @return <code>VWNodeInformation</code> 
     */
    public VWNodeInformation getNodeInformation()
    { return m_nodeInfo; }
    
    /**
     * Returns the flag indicating the type of event that occurred.
     * @return <code>boolean</code> the type of event.
     */
    public boolean getUpdateItemPane()
    { return m_bUpdateItemPane; }
}
