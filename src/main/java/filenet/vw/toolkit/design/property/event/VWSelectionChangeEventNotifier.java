package filenet.vw.toolkit.design.property.event;

import filenet.vw.base.VWDebug;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.EventListenerList;

/**
 * This class is used to support the ItemSelectable interface by providing the
 * service of management and notification of the item listeners.
 */
public class VWSelectionChangeEventNotifier implements ItemSelectable
{
    private EventListenerList m_selectionChangeListeners = null; // list of selection change listeners
    private Object[] m_items = null;                              // currently selected items

    /**
     ******************************************************************************
     * ItemSelectable interface methods
     ******************************************************************************
     */
    /**
     * This method is used to notify the item listeners of the selection change.
     * This method is used when only a single item may be selected/deselected.
     */
    public void notifySelectionChange(
        int nStateChange,       // the state change event : ItemEvent.SELECTED or DESELECTED
        Object item             // the item that was selected/deselected
    ) {
        try {
            // A null item clears the selection, so getSelectedObjects returns null during the
            // notification.
            if (item == null) {
                m_items = null;
            } else {
                m_items = new Object[1];
                m_items[0] = item;
            }

            fireSelectionChangeNotification(nStateChange);
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * This method is used to notify the item listeners of the selection change.
     * This method is used when several items may be selected/deselected.
     */
    public void notifySelectionChange(
        int nStateChange,       // the state change event : ItemEvent.SELECTED or DESELECTED
        Object[] items          // the items that were selected/deselected
    ) {
        try {
            // The caller's array is kept by reference, so changing it later changes what
            // getSelectedObjects returns.
            m_items = items;
            fireSelectionChangeNotification(nStateChange);
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * This method is used to release all class references.
     */
    public void releaseReferences() {
        m_selectionChangeListeners = null;
        m_items = null;
    }

    /**
     * This method is used to add a listener for the selection event.
     */
    public void addItemListener(
        ItemListener listener       // the new listener object
    ) {
        // create a new list of listeners on the first call
        if (m_selectionChangeListeners == null)
            m_selectionChangeListeners = new EventListenerList();

        // only add the listener if not a duplicate of an existing listener
        removeItemListener(listener);
        // Removal first stops duplicates; a re-added listener moves to the end of the list.
        m_selectionChangeListeners.add(ItemListener.class, listener);
    }

    /**
     * This method is used to remove a listener from the selection event.
     */
    public void removeItemListener(
        ItemListener listener       // the listener object
    ) {
        if (m_selectionChangeListeners != null)
            m_selectionChangeListeners.remove(ItemListener.class, listener);
    }

    /**
     * This method is used to get the items that were affected by the selection change.
     */
    public Object[] getSelectedObjects() {
        return m_items;
    }

    /**
     ******************************************************************************
     * Internal methods
     ******************************************************************************
     */
    /**
     * This internal method is used to fire the selection change notification
     * to any listeners of that event.
     */
    private void fireSelectionChangeNotification(
        int nStateChange    // the state change event : ItemEvent.SELECTED or DESELECTED
    ) {
        try {
            if (m_selectionChangeListeners == null || m_selectionChangeListeners.getListenerCount() <= 0)
                return;

            // get the first selected item
            Object selectedItem = null;
            if (m_items != null && m_items.length > 0)
                selectedItem = m_items[0];

            // Only the first item is put into the ItemEvent; listeners needing all items call
            // getSelectedObjects on the source. The id is 0, not ItemEvent.ITEM_STATE_CHANGED.
            ItemEvent event = new ItemEvent(this, 0, selectedItem, nStateChange);

            // get the listeners and send the event to the ones that match our listener
            Object[] listeners = m_selectionChangeListeners.getListenerList();
            // Newest listeners are called first; an exception ends delivery and is logged.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == ItemListener.class)
                    ((ItemListener)listeners[i + 1]).itemStateChanged(event);
            }
        } catch(Exception e) {
            VWDebug.logException(e);
        }
    }
}
