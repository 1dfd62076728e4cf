package filenet.vw.idm.toolkit;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;

/**
 * An item of a document management library (library, folder, document, stored search or custom
 * object).
 */
public interface IVWIDMItem
{
	/**
	 * @return the id of this item.
	 */
	public String getId();

	/**
	 * @return the display label of this item.
	 */
	public String getLabel();

	/**
	 * @return the name of this item.
	 */
	public String getName();

	/**
	 * @return the item type: 1 library, 2 folder, 3 document, 4 stored search, 6 custom object.
	 */
	public int getType();

	/**
	 * The id, label and type of the library that holds this item.
	 */
	public String getLibraryId();

	public String getLibraryLabel();

	public int getLibraryType();

	/**
	 * @return a string that identifies this item within its library.
	 */
	public String getCanonicalName();

	/**
	 * Values are untyped; per the save() contract, properties set here are stored only when save()
	 * is called.
	 */
	public Object getProp(String propName) throws VWException;

	public void setProp(String propName, Object propVal) throws VWException;

	/**
	 * Saves the properties set on this item.
	 */
	public void save() throws VWException;

	/**
	 * Reloads this item from the library.
	 */
	public void refresh() throws VWException;

	public IVWIDMItem[] list() throws VWException;

	public IVWIDMItem[] list(boolean dirOnly) throws VWException;

	public IVWIDMContents listContents(int bufferSize) throws VWException;

	public IVWIDMAttachment getAttachment() throws VWException;

	/**
	 * getAttachment gives the toolkit view of this item; getVWAttachment gives the workflow API
	 * attachment.
	 */
	public VWAttachment getVWAttachment() throws VWException;

	public IVWIDMPropertyDescription[] getPropertyDescriptions() throws VWException;

	public boolean userCanChangePermissions(String userName) throws VWException;
}
