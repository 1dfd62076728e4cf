package filenet.vw.toolkit.admin.result;

import java.util.EventListener;

/**
 * Listener told when a field of a result row was changed through a dialog.
 */
public interface IVWAdminFieldChangeEventListener extends EventListener
{
	/**
	 * rowIndex is the result table row whose field was changed.
	 */
	public void fieldChanged(VWAdminFieldChangeEvent event, int rowIndex);
}
