package filenet.vw.toolkit.admin.result;

import java.util.EventListener;

/**
 * Listener told when the menu options of the result pane must be enabled or disabled.
 */
public interface IVWAdminMenuUpdateEventListener extends EventListener
{
	/**
	 * Receives the event that calls for the menu options to be updated.
	 */
	public void enableDisableMenuOptions(VWAdminMenuUpdateEvent event);
}
