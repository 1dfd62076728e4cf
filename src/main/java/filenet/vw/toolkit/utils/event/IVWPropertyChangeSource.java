package filenet.vw.toolkit.utils.event;

import java.util.Vector;

/**
 * The source of a VWPropertyChangeEvent; listeners ask it which items the change touched.
 */
public interface IVWPropertyChangeSource
{
	public Vector getItemsChanged();
}
