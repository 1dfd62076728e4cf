package filenet.vw.toolkit.utils.event;

import filenet.vw.base.VWDebug;

import java.util.Vector;

/**
 * Class defining property change notification framework.
 */
public class VWPropertyChangeNotifier
{
    /**
     * A single static list shared by every instance, so listeners are registered for the whole
     * application.
     */
    static Vector m_propertyChangeListeners = new Vector();

    public VWPropertyChangeNotifier()
    {
    }

    /**
     * Add property change listener to notifier.
     */
    static public void addPropertyChangeListener(
            IVWPropertyChangeListener l)
    {
        m_propertyChangeListeners.addElement(l);
    }

    /**
     * Remove property change listener from notifier.
     */
    static public void removePropertyChangeListener(
            IVWPropertyChangeListener l)
    {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        m_propertyChangeListeners.removeElement(l);
    }

    /**
     * Notify the property change listeners saved in this object.
     */
    static public void notifyPropertyChange(VWPropertyChangeEvent event)
    {
        if (m_propertyChangeListeners != null) {
            // The size is re-read on every pass, so a listener removed during notification can
            // cause the next one to be skipped.
            for (int i = 0; i < m_propertyChangeListeners.size(); i++) {
                // An exception in one listener is logged and does not stop the others from being
                // notified.
                try {
                    ((IVWPropertyChangeListener)m_propertyChangeListeners
                            .elementAt(i)).propertyChange(event);
                } catch (Exception ex) {
                    // catch the exception, and continue the loop
                    VWDebug.logException(ex);
                }
            }
        }
    }
}
