/*
 * Declares what one vendor's factory supplies: it holds an IVWIDMFactoryProperties bag, builds
 * browse, open and add dialogs, looks up libraries, items and documents by id, and obtains or
 * keeps workflow sessions and their logon.
 */
package filenet.vw.idm.toolkit;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWString;

import java.awt.Frame;
import java.util.Hashtable;

/**
 * Makes the document management objects of one vendor; see VWIDMBaseFactory.instance.
 */
public interface IVWIDMFactory
{
	public void setProperties(IVWIDMFactoryProperties properties);

	/**
	 * IDMUtilities.openWindow reads the applet entry from the object returned here.
	 */
	public IVWIDMFactoryProperties getProperties();

	public void release();

	/**
	 * @return the string with the given IVWIDMResourceIds index, or null.
	 */
	public VWString getVWString(int index);

	/**
	 * The returned dialog is shown with showDialog, and on a return of 0 the choice is read with
	 * getSelectedItem.
	 */
	public IVWIDMDialog getBrowseDialog(IVWIDMItem contextItem, int browseMode, String buttonText,
		String libraryId) throws VWException;

	public IVWIDMDialog getBrowseDialog(IVWIDMItem contextItem, int browseMode, String buttonText,
		String libraryId, String docClass) throws VWException;

	public IVWIDMDialog getWFDefBrowseDialogForLink(IVWIDMItem contextItem, String buttonText,
		String libraryId) throws VWException;

	public IVWIDMDialog getOpenDialog(IVWIDMItem contextItem, String buttonText)
		throws VWException;

	public IVWIDMDialog getOpenDialog(IVWIDMItem contextItem, String buttonText, String docClass)
		throws VWException;

	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem contextItem, byte[] docContents,
		String docClass) throws VWException;

	public IVWIDMDialog getAddDialog(Frame parent, IVWIDMItem contextItem, byte[] docContents,
		String docClass, Hashtable propertyMap) throws VWException;

	public IVWIDMItem getIDMItem(String canonicalDocID) throws VWException;

	public IVWIDMItem getIDMItemFromVWAttachment(VWAttachment vwAtt) throws VWException;

	public IVWIDMDocument getIDMDocument(String library, String vsId, String verDocId)
		throws VWException;

	public IVWIDMLibrary getIDMLibrary(String library) throws VWException;

	public VWSession getSavedVWSession();

	public VWSession getVWSession(String hostName, String port, String routerName);

	/**
	 * Unlike getVWSession, this variant declares Exception, so callers must handle its failure.
	 */
	public VWSession getVWSessionFromLDAP(Frame parent, String hostName, String[] routerNames,
		String[] routerPorts) throws Exception;

	/**
	 * The parameters match the fields of IVWIDMAuthToken, the type that getVWSessionToken returns.
	 */
	public void setVWSessionToken(String userName, String password, String group, String token,
		String routerName);

	public IVWIDMAuthToken getVWSessionToken();
}
