package filenet.vw.toolkit.runtime.property;

import java.util.EventListener;

/**
 * Listens for changes of data field values in a step's tables.
 */
public interface IVWFieldChangeEventListener extends EventListener
{
	public void fieldChanged(VWFieldChangeEvent event);
}
