package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWFieldType;
import java.util.EventObject;

/**
 * Event fired when a field of a result row was changed; it carries the field type.
 */
public class VWAdminFieldChangeEvent extends EventObject
{
	/**
	 * Any type value is kept; isFieldType tells whether it is a valid one.
	 */
	private int m_type = 0;

	public VWAdminFieldChangeEvent(Object source, int type)
	{
		super(source);
		m_type = type;
	}

	/**
	 * @return true when the change is to a data field of a valid field type
	 */
	public boolean isFieldType()
	{
		return VWFieldType.isValid(m_type);
	}
}
