package filenet.vw.toolkit.runtime.step.core.fields;

import filenet.vw.api.VWException;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameter;
import filenet.vw.base.VWDebug;

/**
 * The value cell of a step parameter in the fields table, editable unless the parameter is
 * read-only.
 */
public class VWFieldValue
{
	private VWParameter m_parameter = null;
	private Object m_value = null;

	public VWFieldValue(VWParameter parameter)
	{
		m_parameter = parameter;
		try
		{
			m_value = parameter.getValue();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	public VWParameter getParameter()
	{
		return m_parameter;
	}

	public Object getValue()
	{
		return m_value;
	}

	public void setValue(Object value)
	{
		m_value = value;
	}

	/**
	 * Only IN parameters are not editable; the parameter must not be null here.
	 */
	public boolean isEditable()
	{
		return m_parameter.getMode() != VWModeType.MODE_TYPE_IN;
	}
}
