package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * Describes a property of a library item.
 */
public interface IVWIDMPropertyDescription
{
	public String getName();

	public String getLabel();

	/**
	 * @return the property type: 3 integer, 5 double, 7 date, 8 string, 11 boolean.
	 */
	public int getTypeID();

	/**
	 * When true, getChoices gives the values the property may take.
	 */
	public boolean hasChoices();

	public Object[] getChoices() throws VWException;

	/**
	 * Each of these flags tells whether a search may apply that operator to this property.
	 */
	public boolean canSearchWithEqualOperator();

	public boolean canSearchWithNotEqualOperator();

	public boolean canSearchWithGreaterOperator();

	public boolean canSearchWithGreaterOrEqualOperator();

	public boolean canSearchWithLessOperator();

	public boolean canSearchWithLessOrEqualOperator();

	public boolean canSearchWithLikeOperator();

	public boolean canSearchWithNotLikeOperator();
}
