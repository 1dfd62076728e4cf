package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * A folder of a document management library.
 */
public interface IVWIDMFolder extends IVWIDMItem
{
	/**
	 * Lists the documents of this folder that belong to the given document classes.
	 */
	public IVWIDMContents listContents(String[] docClasses, int initialBufSize,
		String[] propertyNames) throws VWException;
}
