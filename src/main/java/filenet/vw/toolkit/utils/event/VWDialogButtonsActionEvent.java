/*
 * AWT event holding only a source and id, passed to IVWDialogButtonsActionListener.
 */
package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

public class VWDialogButtonsActionEvent extends AWTEvent
{
	public VWDialogButtonsActionEvent(Object source, int id)
	{
		super(source, id);
	}
}
