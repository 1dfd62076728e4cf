package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

import java.io.InputStream;

/**
 * A document management library (object store).
 */
public interface IVWIDMLibrary extends IVWIDMItem
{
	/**
	 * Tells whether logon has succeeded for this library.
	 */
	public boolean isLoggedOn();

	public void logon(String name, String pw, String group) throws VWException;

	public IVWIDMDocument getDocument(String id) throws VWException;

	public IVWIDMFolder getFolder(String id) throws VWException;

	public IVWIDMItem getStoredSearch(String id) throws VWException;

	public IVWIDMItem getCustomObject(String id) throws VWException;

	/**
	 * The document classes of this library; createDocumentFromStream takes one of their names.
	 */
	public IVWIDMDocClass[] docClasses() throws VWException;

	/**
	 * Creates a document of the given class with the given properties and content, filed in the
	 * given folder.
	 */
	public IVWIDMDocument createDocumentFromStream(String docClass, IVWIDMFolder filedInFolder,
		String fileName, String propNames[], Object propVals[], String[] granteeNames,
		int granteeTypes[], int granteeAccesses[], InputStream in) throws VWException;

	/**
	 * @return whether workflows can be linked to the documents of this library.
	 */
	public boolean hasWorkflowLinkSupport();

	/**
	 * eventType takes the codes that IVWIDMLink.getEventType returns: 0 generic, 1 on check-in, 2
	 * on add.
	 */
	public IVWIDMLink[] getWorkflowLinks(String docClass, String docID, String wfDefID,
		int eventType, int isolatedRegion) throws VWException;
}
