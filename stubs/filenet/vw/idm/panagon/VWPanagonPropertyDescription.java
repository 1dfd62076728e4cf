/*
 * Stand-in for a property description of the document management system reached through the
 * WEB_WORKFLO and OPEN_CLIENT web applications, which is not available.
 */
package filenet.vw.idm.panagon;

import filenet.vw.idm.toolkit.IVWIDMPropertyDescription;

/**
 * A property of a document class: its type (3 integer, 5 double, 7 date, 8 string, 11 boolean)
 * decides which comparisons a launch condition may use; a property may list its allowed values.
 */
class VWPanagonPropertyDescription implements IVWIDMPropertyDescription
{
	private final String m_name;
	private final int m_type;
	private final Object[] m_choices;

	/** @param typeAndChoices the type id, then the allowed values if any */
	VWPanagonPropertyDescription(String name, String[] typeAndChoices)
	{
		m_name = name;
		m_type = Integer.parseInt(typeAndChoices[0].trim());
		m_choices = new Object[typeAndChoices.length - 1];
		System.arraycopy(typeAndChoices, 1, m_choices, 0, m_choices.length);
	}

	public String getName() { return m_name; }
	public String getLabel() { return m_name; }
	public int getTypeID() { return m_type; }
	public boolean hasChoices() { return m_choices.length > 0; }
	public Object[] getChoices() { return m_choices; }
	public boolean canSearchWithEqualOperator() { return true; }
	public boolean canSearchWithNotEqualOperator() { return true; }
	private boolean ordered() { return m_type == 3 || m_type == 5 || m_type == 7; }
	public boolean canSearchWithGreaterOperator() { return ordered(); }
	public boolean canSearchWithGreaterOrEqualOperator() { return ordered(); }
	public boolean canSearchWithLessOperator() { return ordered(); }
	public boolean canSearchWithLessOrEqualOperator() { return ordered(); }
	public boolean canSearchWithLikeOperator() { return m_type == 8; }
	public boolean canSearchWithNotLikeOperator() { return m_type == 8; }
}
