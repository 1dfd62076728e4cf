package filenet.vw.toolkit.utils.query;

/**
 * A search panel that adapts itself when the search scope changes.
 */
public interface IVWScopeChangeListener
{
	public void scopeChanged(VWScopeChangeEvent event);
}
