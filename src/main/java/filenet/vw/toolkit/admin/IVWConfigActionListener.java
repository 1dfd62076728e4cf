package filenet.vw.toolkit.admin;

import java.util.EventListener;

/**
 * Listener for configuration console action events.
 */
public interface IVWConfigActionListener extends EventListener
{
	/**
	 * Called with the event whose flags tell which actions to take.
	 */
	public void configActionPerformed(VWConfigActionEvent evt);
}
