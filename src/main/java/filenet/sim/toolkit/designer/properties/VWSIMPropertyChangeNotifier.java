package filenet.sim.toolkit.designer.properties;

import filenet.vw.base.VWDebug;

import javax.swing.event.EventListenerList;

/**
 * Manages property change listeners and notifies them of property changes.
 */
public class VWSIMPropertyChangeNotifier
{
	/**
	 * Created lazily on the first add. It stays null until then and again after releaseReferences.
	 */
	private EventListenerList m_propertyChangeListeners = null;

	/**
	 * VWSIMPropertyChangeNotifier default constructor
	 */
	public VWSIMPropertyChangeNotifier()
	{
	}

	/**
	 * Adds a VWSIMPropertyChangeListener to this object.
	 * 
	 * @param listener
	 *            The VWSIMPropertyChangeListener to add to this object
	 */
	public void addPropertyChangeListener(IVWSIMPropertyChangeListener listener)
	{
		if (m_propertyChangeListeners == null)
		{
			m_propertyChangeListeners = new EventListenerList();
		}

		// Removing first keeps each listener registered at most once, even if it is added
		// repeatedly.
		removePropertyChangeListener(listener);
		m_propertyChangeListeners.add((propertyChangeListenerClass == null) ? (propertyChangeListenerClass=classForName("filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener")) : propertyChangeListenerClass, listener);
	}

	/**
	 * Removes a VWSIMPropertyChangeListener from this object.
	 * 
	 * @param listener
	 *            The VWSIMPropertyChangeListener to remove from this object
	 */
	public void removePropertyChangeListener(IVWSIMPropertyChangeListener listener)
	{
		if (m_propertyChangeListeners != null)
		{
			m_propertyChangeListeners.remove((propertyChangeListenerClass == null) ? (propertyChangeListenerClass=classForName("filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener")) : propertyChangeListenerClass, listener);
		}
	}

	/**
	 * Notifies all VWSIMPropertyChangeListeners for this object that a change
	 * has occurred.
	 * 
	 * @param source
	 *            The source object for the change event
	 * @param nEventId
	 *            The ID of the event
	 */
	public void notifyPropertyChange(Object source, int nEventId)
	{
		notifyPropertyChange(source, nEventId, null);
	}

	/**
	 * Notifies all VWSIMPropertyChangeListeners for this object that a change
	 * has occurred.
	 * 
	 * @param source
	 *            The source object for the change event
	 * @param nEventId
	 *            The ID of the event
	 * @param obj
	 *            The event parameter
	 */
	public void notifyPropertyChange(Object source, int nEventId, Object obj)
	{
		try
		{
			if (m_propertyChangeListeners != null)
			{
				if (m_propertyChangeListeners.getListenerCount() > 0)
				{
					// A single event object is shared by all listeners for one notification.
					VWSIMPropertyChangeEvent event = new VWSIMPropertyChangeEvent(source, nEventId, obj);
					Object lstnrs[] = m_propertyChangeListeners.getListenerList();
					IVWSIMPropertyChangeListener lstnr;

					// Listeners are called in reverse order of registration, because the loop
					// walks the (class, listener) pairs from the end.
					for (int i = lstnrs.length - 2; i >= 0; i -= 2)
					{
						if (lstnrs[i] == ((propertyChangeListenerClass == null) ? (propertyChangeListenerClass=classForName("filenet.sim.toolkit.designer.properties.IVWSIMPropertyChangeListener")) : propertyChangeListenerClass))
						{
							lstnr = (IVWSIMPropertyChangeListener) lstnrs[i + 1];
							lstnr.propertyDataChanged(event);
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// An exception from any listener is logged and skips the listeners that have not yet
			// been called. It is not passed on to the caller.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Releases any references held by this object.
	 */
	public void releaseReferences()
	{
		// After this call, notifications reach no one until a listener is added again.
		m_propertyChangeListeners = null;
	}

	/**
	 * Holds IVWSIMPropertyChangeListener's Class object, looked up by name on first use. It is the
	 * key for every entry in the listener list.
	 */
	static Class propertyChangeListenerClass	= null; //IVWSIMPropertyChangeListener.class
	
	static Class classForName(String clsName)
	{
		try{
			return Class.forName(clsName);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
