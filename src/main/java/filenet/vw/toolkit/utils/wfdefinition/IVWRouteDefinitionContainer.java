package filenet.vw.toolkit.utils.wfdefinition;

import filenet.vw.api.VWRouteDefinition;

/**
 * A map item (e.g. a route UI) that holds a route of the workflow definition.
 */
public interface IVWRouteDefinitionContainer
{
	/**
	 * Lets callers reach the route without knowing the item's class.
	 */
	public VWRouteDefinition getRouteDefinition();
}
