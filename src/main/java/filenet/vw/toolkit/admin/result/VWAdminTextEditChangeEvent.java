package filenet.vw.toolkit.admin.result;

import java.util.EventObject;

/**
 * Event fired when the text of the result controls' edit field changes.
 */
public class VWAdminTextEditChangeEvent extends EventObject
{
	private String m_editValue = null;

	/**
	 * editValue is kept exactly as passed, including null.
	 */
	public VWAdminTextEditChangeEvent(Object source, String editValue)
	{
		super(source);
		m_editValue = editValue;
	}

	public String getEditValue()
	{
		return m_editValue;
	}
}
