package filenet.vw.toolkit.admin.result;

import java.util.EventListener;

/**
 * Listener told when the text of the result controls' edit field changes.
 */
public interface IVWAdminTextEditChangeEventListener extends EventListener
{
	/**
	 * Receives the event for a change of the edit field's text.
	 */
	public void textEditChanged(VWAdminTextEditChangeEvent event);
}
