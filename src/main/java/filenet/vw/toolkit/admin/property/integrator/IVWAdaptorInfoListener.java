package filenet.vw.toolkit.admin.property.integrator;

import java.util.EventListener;

/**
 * Listener told when the adaptor information has changed.
 */
public interface IVWAdaptorInfoListener extends EventListener
{
	/**
	 * Takes no arguments, so listeners read the current adaptor information themselves.
	 */
	public void adaptorInfoChanged();
}
