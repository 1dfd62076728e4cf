package filenet.vw.toolkit.utils.uicontrols.border;

import java.awt.AWTEvent;

/**
 * Sent by a border's client panel to ask the border to enable (1), disable (2), select (4) or
 * deselect (8) the buttons whose flags are given in controlIDs.
 */
public class VWToolbarBorderClientActionEvent extends AWTEvent
{
	private int m_controlIDs;

	public VWToolbarBorderClientActionEvent(Object source, int id, int controlIDs)
	{
		super(source, id);
		m_controlIDs = controlIDs;
	}

	public int getControlIDs()
	{
		return m_controlIDs;
	}
}
