package filenet.vw.apps.taskman;

import java.util.EventListener;

/**
 * Listens for property changes, applies and resets.
 */
public interface VWTaskPropertyChangedListener extends EventListener
{
	/**
	 * When neither propertiesApplied() nor propertiesReset() is true, a property changed.
	 */
	public void taskPropertyChanged(VWTaskPropertyChangedEvent evt);
}
