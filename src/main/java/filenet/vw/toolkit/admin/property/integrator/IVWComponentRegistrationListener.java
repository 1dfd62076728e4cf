package filenet.vw.toolkit.admin.property.integrator;

import java.util.EventListener;

/**
 * Listener told when the registered component libraries have changed.
 */
public interface IVWComponentRegistrationListener extends EventListener
{
	/**
	 * Takes no arguments, so listeners read the registered libraries again themselves.
	 */
	public void refreshComponentList();
}
