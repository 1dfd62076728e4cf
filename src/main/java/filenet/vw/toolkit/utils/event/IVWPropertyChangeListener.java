/*
 * Listener interface whose propertyChange method receives each VWPropertyChangeEvent.
 */
package filenet.vw.toolkit.utils.event;

import java.util.EventListener;

public interface IVWPropertyChangeListener extends EventListener
{
	public void propertyChange(VWPropertyChangeEvent event);
}
