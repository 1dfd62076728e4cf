package filenet.vw.toolkit.utils.event;

import filenet.vw.base.VWDebug;

import javax.swing.event.EventListenerList;

/**
 * Class defining toolbar action notification framework.
 */

public class VWToolbarActionNotifier
{
    // keep track of registered listeners
    private EventListenerList m_toolbarActionListeners = null;

    /**
     * VWToolbarActionNotifier constructor.
     */
    public VWToolbarActionNotifier()
    {
    }

    /**
     * Add action listener to this object.
     */
    public void addToolbarActionListener(IVWToolbarActionListener listener)
    {
        // The list is created lazily and dropped again by releaseReferences, so adding afterwards
        // starts an empty list.
        if (m_toolbarActionListeners == null) {
            m_toolbarActionListeners = new EventListenerList();
        }
        // Removing first means the same listener is never registered twice.
        removeToolbarActionListener(listener);
        m_toolbarActionListeners.add(listenerClass == null ? (listenerClass = classForName("filenet.vw.toolkit.utils.event.IVWToolbarActionListener")) : listenerClass, listener);
    }

    /**
     * Remove action listener from this object.
     */
    public void removeToolbarActionListener(IVWToolbarActionListener listener)
    {
        if (m_toolbarActionListeners != null) {
            m_toolbarActionListeners.remove(listenerClass == null ? (listenerClass = classForName("filenet.vw.toolkit.utils.event.IVWToolbarActionListener")) : listenerClass, listener);
        }
    }

    /**
     * Notify the action listeners saved in this object.
     */
    public void notifyToolbarAction(Object source, int nId)
    {
        notifyToolbarAction(source, nId, null);
    }

    /**
     * Notify the action listeners saved in this object.
     */
    public void notifyToolbarAction(Object source, int nId, Object param)
    {
        try {
            if (m_toolbarActionListeners != null
                    && m_toolbarActionListeners.getListenerCount() > 0) {
                VWToolbarActionEvent event = new VWToolbarActionEvent(source,
                        nId, param);

                // Guaranteed to return a non-null array
                Object[] listeners = m_toolbarActionListeners.getListenerList();
                // Process the listeners
                for (int i = listeners.length - 2; i >= 0; i -= 2) {
                    if (listeners[i] == (listenerClass == null ? (listenerClass = classForName("filenet.vw.toolkit.utils.event.IVWToolbarActionListener")) : listenerClass)) {
                        ((IVWToolbarActionListener) listeners[i + 1])
                                .toolbarActionPerformed(event);
                    }
                }
            }
        } catch (Exception ex) {
            // A listener failure is logged, and that also stops notification of the remaining
            // listeners.
            VWDebug.logException(ex);
        }
    }

    /**
     * Should be called to remove any references held by the notifier.
     */
    public void releaseReferences()
    {
        m_toolbarActionListeners = null;
    }

	// Lazily resolved listener class used as the key in the listener list.
	static Class listenerClass;
   
	/**
	 * Turns a missing class into an Error, so callers need no checked exception handling.
	 */
	static Class classForName(String className) {
			try {
					return Class.forName(className);
			} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
			}
	}

}
