package filenet.vw.toolkit.utils.wfdefinition;

import filenet.vw.api.VWMapNode;

/**
 * A map item (e.g. a step UI) that holds a map node of the workflow definition.
 */
public interface IVWMapNodeContainer
{
	/**
	 * Lets callers reach the map node without knowing the item's class.
	 */
	public VWMapNode getMapNode();
}
