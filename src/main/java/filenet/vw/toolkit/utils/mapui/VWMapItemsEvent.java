package filenet.vw.toolkit.utils.mapui;

import java.util.EventObject;

/**
 * An object that represents a visual map event.  A map event can represent
 * a map item addition or removal from the visual map. The event includes the 
 * added or removed items. 
 */
public class VWMapItemsEvent extends EventObject
{
	/**
	 * Values for the event type; the constructor stores whatever type it is given without checking
	 * it.
	 */
	public static final int ITEM_ADDED = 1;
	public static final int ITEM_REMOVED = 2;
    
    int m_eventType  = 0;
    Object[] m_items = null;
    
    /**
     * Constructs a VWMapItemsEvent.
     * @param workflowPane The workflow pane, which is the event source object.
     * @param eventType The event type(either ITEM_ADDED or ITEM_REMOVED). 
     * @param items The items being added or removed. 
     */
    public VWMapItemsEvent(VWBaseWorkflowMapPane workflowPane, int eventType, Object[] items)
    {
    	// The map pane becomes the event source. The items array is kept by reference, so later
    	// changes to it are visible through getItems.
    	super(workflowPane);
    	m_items = items;
    	m_eventType = eventType;
    }
    
    /**
     * Gets the added or removed map items.
     * @return The map items. 
     */
	public Object[] getItems()
	{
		return m_items;
	}
	
	/**
     * Gets the map event type.
     * @return The event type(either ITEM_ADDED or ITEM_REMOVED). 
     */
	public int getEvent()
	{
		return m_eventType;
	}
}
