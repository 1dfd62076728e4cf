package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.design.property.images.VWImageLoader;

import javax.swing.Icon;

/**
 * This class defines an item that exists in a Table object. This Table item can
 * be either one of the following items: Inherited, Local or Overridden.
 */
public class VWTableItemWrapper
{
	/////////////////////////////////////////////////////////////////////////////
	// Static Members
	/////////////////////////////////////////////////////////////////////////////

	public static final int TYPE_LOCAL = 0;
	/**
	 * These three values are the only types the constructor accepts; any other value throws.
	 */
	public static final int TYPE_INHERITED = 1;
	public static final int TYPE_OVERRIDDEN = 2;

	/////////////////////////////////////////////////////////////////////////////
	// Private Members
	/////////////////////////////////////////////////////////////////////////////

	// The type of the table item.
	private int m_nType = TYPE_LOCAL;

	// The actual value of the table item.
	private Object m_value = null;

	// The base value of the table item when it is overridden.
	private Object m_baseValue = null;

	// The inherited state icon.
	protected Icon m_inheritedIcon = VWImageLoader.createImageIcon("inherited.gif");

	// The overridden state icon.
	protected Icon m_overriddenIcon = VWImageLoader.createImageIcon("overridden.gif");

	/////////////////////////////////////////////////////////////////////////////
	// Public Methods
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * This is the constructor for the VWTableItemWrapper class.
	 * 
	 * @param nType
	 *            The type of the table item.
	 * @param value
	 *            The value associated with the table item.
	 */
	public VWTableItemWrapper(int nType, Object value) throws VWException
	{
		// Rejects any type outside the three constants, so every method below can assume m_nType
		// is one of them. The base value always starts as null.
		switch (nType)
		{
		case TYPE_LOCAL:
		case TYPE_INHERITED:
		case TYPE_OVERRIDDEN:
			m_nType = nType;
			m_value = value;
			break;
		default:
			throw new VWException("vw.toolkit.design.property.workflow.InvalidType", "Invalid type.");
		}
	}

	/**
	 * Indicates whether or not the table item can be deleted.
	 */
	public boolean canDelete()
	{
		// Inherited items cannot be deleted; an overridden item is reverted with
		// deleteOverriddenValue instead.
		return (m_nType != TYPE_INHERITED);
	}

	/**
	 * Deletes the overridden value and replaces it with the base value.
	 */
	public void deleteOverriddenValue()
	{
		// Has no effect unless the item is overridden. The item then returns to inherited with the
		// value it had before overrideValue.
		if (m_nType == TYPE_OVERRIDDEN)
		{
			m_value = m_baseValue;
			m_baseValue = null;

			m_nType = TYPE_INHERITED;
		}
	}

	/**
	 * Gets the image associated with the state of the item.
	 */
	public Icon getStateIcon()
	{
		switch (m_nType)
		{
		case TYPE_LOCAL:
			// Local items show no state icon.
			return null;
		case TYPE_INHERITED:
			return m_inheritedIcon;
		case TYPE_OVERRIDDEN:
			return m_overriddenIcon;
		default:
			return null;
		}
	}

	/**
	 * Gets the value associated with the this item.
	 */
	public Object getValue()
	{
		return m_value;
	}

	/**
	 * Indicates whether or not this item is inherited.
	 */
	public boolean isInherited()
	{
		return (m_nType == TYPE_INHERITED);
	}

	/**
	 * Indicates whether or not this item is local.
	 */
	public boolean isLocal()
	{
		return (m_nType == TYPE_LOCAL);
	}

	/**
	 * Indicates whether or not the item is overridden.
	 */
	public boolean isOverridden()
	{
		return (m_nType == TYPE_OVERRIDDEN);
	}

	/**
	 * Overrides the value of the item.
	 */
	public void overrideValue(Object newValue)
	{
		// Only inherited items can be overridden; local or already overridden items are left
		// unchanged. The inherited value is kept so deleteOverriddenValue can restore it.
		if (m_nType == TYPE_INHERITED)
		{
			m_baseValue = m_value;
			m_value = newValue;

			m_nType = TYPE_OVERRIDDEN;
		}
	}
}
