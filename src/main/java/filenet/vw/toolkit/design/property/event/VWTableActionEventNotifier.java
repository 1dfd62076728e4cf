package filenet.vw.toolkit.design.property.event;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.event.IVWTableActionEventSource;
import filenet.vw.toolkit.utils.event.IVWTableActionListener;
import filenet.vw.toolkit.utils.event.VWTableActionEvent;

import javax.swing.event.EventListenerList;

/**
 * This class is used to support the IVWTableActionEventSource interface by
 * providing the service of management and notification of the event listeners.
 */
public class VWTableActionEventNotifier implements IVWTableActionEventSource
{
    private EventListenerList m_tableActionListeners = null;        // list of table action listeners

    /**
     ******************************************************************************
     * IVWTableActionEventSource interface methods
     ******************************************************************************
     */
    /**
     * This method is used to notify any table action listeners of the specified
     * action event id.
     */
    public void notifyTableAction(
        int nActionId           // the action id
    ) {
        try {
            // With no listeners, no event object is created.
            if (m_tableActionListeners == null || m_tableActionListeners.getListenerCount() <= 0)
                return;

            // create the event object and send it to listeners
            VWTableActionEvent event = new VWTableActionEvent(this, nActionId);

            // get the listeners and send the event to the ones that match our listener
            Object[] listeners = m_tableActionListeners.getListenerList();
            // Pairs are walked from the end, so listeners added last are called first; one that
            // throws stops the rest.
            for (int i = listeners.length - 2; i >= 0; i -= 2) {
                if (listeners[i] == IVWTableActionListener.class)
                    ((IVWTableActionListener)listeners[i + 1]).tableActionPerformed(event);
            }

        } catch(Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * This method is used to release all class references.
     */
    public void releaseReferences() {
        m_tableActionListeners = null;
    }

    /**
     * This method is used to add a listener for the table action event.
     */
    public void addTableActionListener(
        IVWTableActionListener listener         // the new listener object
    ) {
        // create a new list of listeners on the first call
        if (m_tableActionListeners == null)
            m_tableActionListeners = new EventListenerList();

        // only add the listener if not a duplicate of an existing listener
        removeTableActionListener(listener);
        // Removing first makes repeated adds keep a single entry for each listener.
        m_tableActionListeners.add(IVWTableActionListener.class, listener);
    }

    /**
     * This method is used to remove a listener from the table action event.
     */
    public void removeTableActionListener(
        IVWTableActionListener listener         // the listener object
    ) {
        if (m_tableActionListeners != null)
            m_tableActionListeners.remove(IVWTableActionListener.class, listener);
    }
}
