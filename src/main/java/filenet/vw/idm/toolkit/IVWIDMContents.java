package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * The contents of a folder, retrieved in batches.
 */
public interface IVWIDMContents
{
	/**
	 * Batches are fetched with getNextBatch; list returns items.
	 */
	public boolean hasNext();

	public void getNextBatch() throws VWException;

	public IVWIDMItem[] list();

	/**
	 * @return whether the listing stopped at the maximum size of a filtered folder.
	 */
	public boolean reachedFilterFolderMaxSize();
}
