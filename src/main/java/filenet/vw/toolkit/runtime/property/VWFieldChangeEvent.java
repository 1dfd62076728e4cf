package filenet.vw.toolkit.runtime.property;

import filenet.vw.api.VWFieldType;

import java.util.EventObject;

/**
 * Tells that the value of a data field in a step's tables changed; the type is the field's
 * VWFieldType.
 */
public class VWFieldChangeEvent extends EventObject
{
	private int m_type = 0;

	public VWFieldChangeEvent(Object source, int type)
	{
		super(source);
		m_type = type;
	}

	/**
	 * A data field proper: neither an attachment (FIELD_TYPE_ATTACHMENT) nor a workflow group (FIELD_TYPE_PARTICIPANT).
	 */
	public boolean isFieldType()
	{
		// The type is tested as bit flags, so any attachment or participant bit makes this false.
		return (m_type & (VWFieldType.FIELD_TYPE_ATTACHMENT | VWFieldType.FIELD_TYPE_PARTICIPANT)) == 0;
	}
}
