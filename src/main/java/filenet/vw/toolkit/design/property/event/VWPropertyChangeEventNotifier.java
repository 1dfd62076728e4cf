package filenet.vw.toolkit.design.property.event;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import javax.swing.event.EventListenerList;

/**
 * This class is used to support the IVWPropertyChangeSource interface by
 * providing the service of management and notification of the event listeners.
 */
public class VWPropertyChangeEventNotifier
{
    private EventListenerList m_propertyChangeListeners = null;     // list of property change listeners

    /**
     ******************************************************************************
     * IVWPropertyChangeSource interface methods
     ******************************************************************************
     */
    /**
     * This method is used to add a listener for the property change event.
     */
    public void addPropertyChangeListener(
        IVWPropertyChangeListener listener      // the new listener object
    ) {
        // create a new list of listeners on the first call
        if (m_propertyChangeListeners == null)
            m_propertyChangeListeners = new EventListenerList();

        // only add the listener if not a duplicate of an existing listener
        removePropertyChangeListener(listener);
        // Remove then add keeps each listener only once, as in the other notifiers.
        m_propertyChangeListeners.add(IVWPropertyChangeListener.class, listener);
    }

    /**
     * This method is used to remove a listener from the property change event.
     */
    public void removePropertyChangeListener(
        IVWPropertyChangeListener listener      // the listener object
    ) {
        if (m_propertyChangeListeners != null)
            m_propertyChangeListeners.remove(IVWPropertyChangeListener.class, listener);
    }

    /**
     * This method is used to notify any property change listeners of the current
     * property change event.
     */
    public void notifyPropertyChange(
        IVWPropertyChangeSource source,     // the property source
        int nId                             // property identifier
    ) {
        try {
            // The event is only built when at least one listener exists. An exception in one
            // listener is logged and ends delivery to the rest.
            if (m_propertyChangeListeners == null || m_propertyChangeListeners.getListenerCount() <= 0)
                return;

            // create the property change event
            VWPropertyChangeEvent event = new VWPropertyChangeEvent(source, nId);

            // get the listeners and send the event to the ones that match our listener
            Object[] listeners = m_propertyChangeListeners.getListenerList();
            // Listeners are called newest first, walking the class and listener pairs from the
            // end.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == IVWPropertyChangeListener.class)
                    ((IVWPropertyChangeListener)listeners[i + 1]).propertyChange(event);
            }
        } catch(Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * This method is used to release all class references.
     */
    public void releaseReferences() {
        m_propertyChangeListeners = null;
    }
}
