package filenet.vw.apps.taskman;

import java.util.EventObject;

/**
 * Tells that a property of a panel (named, when known) changed, or that the properties
 * were applied (type 1) or reset (type 2).
 */
public class VWTaskPropertyChangedEvent extends EventObject
{
	private int m_type = 0;

	public VWTaskPropertyChangedEvent(Object source, int type)
	{
		super(source);
		m_type = type;
	}

	public VWTaskPropertyChangedEvent(Object source, String propertyName)
	{
		super(source);
	}

	/**
	 * Type 0, given by the property-name constructor, is neither applied nor reset.
	 */
	public boolean propertiesApplied()
	{
		return m_type == 1;
	}

	public boolean propertiesReset()
	{
		return m_type == 2;
	}
}
