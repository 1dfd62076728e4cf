package filenet.vw.toolkit.design.property.routes;

/**
 * Implemented by the panels that build a part of a route condition from the user's choices.
 */
public interface IVWConditionParameterSource
{
	/**
	 * Returns the condition text built from the panel's controls, or null on failure.
	 */
	public String getConditionString();
}
