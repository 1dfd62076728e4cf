package filenet.vw.toolkit.utils.uicontrols.border;

import java.awt.AWTEvent;

/**
 * Fired by VWToolbarBorder when one of its buttons is pressed; the ID is the button's flag constant.
 */
public class VWToolbarBorderActionEvent extends AWTEvent
{
	public VWToolbarBorderActionEvent(Object source, int id)
	{
		super(source, id);
	}
}
