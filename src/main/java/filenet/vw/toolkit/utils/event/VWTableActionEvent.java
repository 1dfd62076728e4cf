/*
 * AWT event holding only a source and id, passed to IVWTableActionListener.
 */
package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

public class VWTableActionEvent extends AWTEvent
{
	public VWTableActionEvent(Object source, int id)
	{
		super(source, id);
	}
}
