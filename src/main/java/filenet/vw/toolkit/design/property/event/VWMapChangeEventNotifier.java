package filenet.vw.toolkit.design.property.event;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;

import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * This class is used to support the IVWMapChangedEventSource interface by
 * providing the service of management and notification of the event listeners.
 */
public class VWMapChangeEventNotifier implements IVWMapChangedEventSource
{
    private EventListenerList m_mapChangedListeners = null; // list of map change listeners
    private VWMapNode[] m_changedMapNodes = null;           // changed map nodes
    private VWRouteDefinition[] m_changedRoutes = null;     // changed routes

    /**
     * Obtain the changed routes.
     */
    public VWRouteDefinition[] getChangedRoutes() {
        // Holds the result of the last add or remove notification, not a running total; null means
        // that call had no routes.
        return m_changedRoutes;
    }

    /**
     * Obtain the changed map nodes (steps).
     */
    public VWMapNode[] getChangedSteps() {
        return m_changedMapNodes;
    }

    /**
     * This method is used to notify any listeners for the map object that
     * routes or map nodes were added.
     */
    public void notifyItemsAdded(
        Object[] items      // the newly added items
    ) {
        // Null or empty input returns early and leaves the earlier changed arrays as they were.
        if (items == null || items.length == 0)
            return;

        // make sure any new routes are distinguished from the other map change items
        m_changedRoutes = (VWRouteDefinition[])getItemsOfClass(items, VWRouteDefinition.class);

        // make sure any new map nodes are distinguished from the other map change items
        m_changedMapNodes = (VWMapNode[])getItemsOfClass(items, VWMapNode.class);

        // notify the routes or steps listeners if an item of their type was affected during map change
        if (m_changedRoutes != null || m_changedMapNodes != null) {
            // The event carries no items; listeners must read getChangedRoutes and getChangedSteps
            // from this source. Both fields stay set until the next add or remove.
            VWMapChangedEvent event = new VWMapChangedEvent(this, VWMapChangedEvent.ITEMS_ADDED);
            fireMapChangedNotification(event);
        }
    }

    /**
     * This method is used to notify any listeners for the map object that
     * routes or map nodes were removed.
     */
    public void notifyItemsRemoved(
        Object[] items      // the removed items
    ) {
        // Same rules as notifyItemsAdded, except the event id is ITEMS_REMOVED.
        if (items == null || items.length == 0)
            return;

        // make sure any removed routes are distinguished from the other map change items
        m_changedRoutes = (VWRouteDefinition[])getItemsOfClass(items, VWRouteDefinition.class);

        // make sure any removed map nodes are distinguished from the other map change items
        m_changedMapNodes = (VWMapNode[])getItemsOfClass(items, VWMapNode.class);

        // notify the routes or steps listeners if an item of their type was affected during map change
        if (m_changedRoutes != null || m_changedMapNodes != null) {
            VWMapChangedEvent event = new VWMapChangedEvent(this, VWMapChangedEvent.ITEMS_REMOVED);
            fireMapChangedNotification(event);
        }
    }

    /**
     * This method is used to notify any listeners for the map object that the data
     * in the map object has changed.
     */
    public void notifyMapChange(
        int nEventId            // the event identifier
    ) {
        // notify the listeners that the map has changed
        VWMapChangedEvent event = new VWMapChangedEvent(this, nEventId);
        fireMapChangedNotification(event);
    }

    /**
     * This method is used to notify any listeners for the map object that the data
     * in the map object has changed.
     */
    public void notifyMapChange(
        VWMapChangedEvent event // the event for map change
    ) {
        // notify the listeners that the map has changed
        fireMapChangedNotification(event);
    }

    /**
     * Release all reference objects under this class.
     */
    public void releaseReferences() {
        // After this, adding a listener starts a new, empty list.
        m_mapChangedListeners = null;
        m_changedMapNodes = null;
        m_changedRoutes = null;
    }

    /**
     ******************************************************************************
     * IVWMapChangedEventSource interface methods
     ******************************************************************************
     */
    /**
     * This method is used to add a listener for the map changed event.
     */
    public void addMapChangedListener(
        IVWMapChangedListener listener      // the new listener object
    ) {
        // create a new list of listeners on the first call
        if (m_mapChangedListeners == null)
            m_mapChangedListeners = new EventListenerList();

        // only add the listener if not a duplicate of an existing listener
        removeMapChangedListener(listener);
        // Removing first keeps one entry per listener. An add of the same listener twice therefore
        // moves it to the end and does not double-notify.
        m_mapChangedListeners.add(IVWMapChangedListener.class, listener);
    }

    /**
     * This method is used to remove a listener from the map changed event.
     */
    public void removeMapChangedListener(
        IVWMapChangedListener listener      // the listener object
    ) {
        if (m_mapChangedListeners != null)
            m_mapChangedListeners.remove(IVWMapChangedListener.class, listener);
    }

    /**
     ******************************************************************************
     * Internal methods
     ******************************************************************************
     */
    /**
     * This internal method is used to fire the current map event notification
     * to any listeners of that event.
     */
    private void fireMapChangedNotification(
        VWMapChangedEvent event     // the map change event
    ) {
        try {
            // A listener exception stops the loop, so the listeners not yet called miss this
            // event; the exception is logged and not thrown.
            if (event == null || m_mapChangedListeners == null ||
                m_mapChangedListeners.getListenerCount() <= 0)
                return;

            // get the listeners and send the event to the ones that match our listener
            Object[] listeners = m_mapChangedListeners.getListenerList();
            // EventListenerList stores pairs of class and listener; stepping back from the end
            // calls the most recently added listener first.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == IVWMapChangedListener.class) {
                    ((IVWMapChangedListener)listeners[i + 1]).mapChanged(event);
                }
            }
        } catch(Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * This internal method is used to return an array of the items of the
     * specified class (or a direct subclass) from the specified items.
     */
    private Object[] getItemsOfClass(
        Object[] items, 
        Class targetClass
    ) {
        // Returns null when nothing matches or on an error, never an empty array. A null element
        // in items throws here, gets logged, and yields null.
        Object[] itemArray = null;
        
        try {
            Vector retItems = new Vector();

            // find all items matching the specified object type
            for (int index=0; index<items.length; index++) {
                Class mapItemCls = items[index].getClass(); 
                Class mapItemSubCls = mapItemCls.getSuperclass();
                
                // Only the exact class or its direct subclass matches; a deeper subclass is left
                // out.
                if (mapItemSubCls == targetClass || mapItemCls == targetClass)
                    retItems.addElement(items[index]);
            }

            if (retItems.size() == 0)
                return null;
                
            // A typed array is built so that the caller's cast to VWRouteDefinition[] or
            // VWMapNode[] works; any other target class yields null.
            if (targetClass == VWRouteDefinition.class) {
                itemArray = new VWRouteDefinition[retItems.size()];
            } else if (targetClass == VWMapNode.class) {
                itemArray = new VWMapNode[retItems.size()];
            }
            
            if (itemArray != null)
                retItems.copyInto(itemArray);
        } catch (Exception e) {
            VWDebug.logException(e);
        }
        
        return itemArray;
    }
}
