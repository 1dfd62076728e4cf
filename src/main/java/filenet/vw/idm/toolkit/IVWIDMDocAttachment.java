package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

/**
 * An attachment that points at a document.
 */
public interface IVWIDMDocAttachment extends IVWIDMAttachment
{
	public void view() throws VWException;

	/**
	 * Checks the document out and saves its content to a local file the user picks.
	 */
	public void checkout() throws VWException;

	public void checkoutAndOpen() throws VWException;

	/**
	 * Checks in a local file the user picks as the new version.
	 */
	public void checkin() throws VWException;

	/**
	 * Each action may throw VWException.
	 */
	public void cancelCheckout() throws VWException;

	public void showVersionListWindow() throws VWException;
}
