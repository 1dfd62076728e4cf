package filenet.sim.toolkit.designer.properties;

import java.util.EventListener;

/**
 * Listens for changes of the scenario being designed.
 */
public interface IVWSIMPropertyChangeListener extends EventListener
{
	public void propertyDataChanged(VWSIMPropertyChangeEvent event);
}
