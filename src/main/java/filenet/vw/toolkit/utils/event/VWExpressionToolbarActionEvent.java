package filenet.vw.toolkit.utils.event;

import java.awt.AWTEvent;

/**
 * Fired by the expression toolbar; the data is the operator or item the action carries, if any.
 */
public class VWExpressionToolbarActionEvent extends AWTEvent
{
	private Object m_data = null;

	public VWExpressionToolbarActionEvent(Object source, int id, Object data)
	{
		super(source, id);
		m_data = data;
	}

	public Object getData()
	{
		return m_data;
	}
}
