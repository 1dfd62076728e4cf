package filenet.vw.idm.toolkit;

import filenet.vw.api.VWException;

import java.awt.Frame;
import java.io.InputStream;

/**
 * Wrapper class for IDM Document objects.
 */
public interface IVWIDMDocument extends IVWIDMItem
{

	/**
	 * The lifecycle codes step by 0x100000, which keeps the low 20 bits clear; they are meant as
	 * values for changeLifeCycleState.
	 */
	public static final int LIFECYCLE_NO_CHANGE = 0;
	public static final int LIFECYCLE_PROMOTE = 0x100000;
	public static final int LIFECYCLE_DEMOTE = 0x200000;
	public static final int LIFECYCLE_SET_EXCEPTION = 0x300000;
	public static final int LIFECYCLE_CLEAR_EXCEPTION = 0x400000;
	public static final int LIFECYCLE_RESET = 0x500000;

	/**
	 * @return the version number of this document.
	 */
	public String getVersionNumber();

	/**
	 * @return the contents of this document as a byte array.
	 */
	public byte[] getContents() throws VWException;

	/**
	 * @return the contents of this document as a byte array.
	 */
	public byte[] getContents(boolean doNotClose) throws VWException;

	/**
	 * @return the number of content elements for this document, or zero if there is no content.
	 */
	public int getNumberOfContentElements() throws VWException;

	/**
	 * @return 2-d array of byte[] byte-arrays.
	 */
	public byte[][] getContentElements() throws VWException;

	/**
	 * @return the content element for this document as a file.
	 */
	public String[] getContentElementsToFile() throws VWException;

	/**
	 * @return the contents of this document as a byte array.
	 */
	public byte[] getContents(int contentElementIndex) throws VWException;

	/**
	 * @return the contents of this document as an InputStream.
	 */
	public InputStream getContentStream(int contentElementIndex) throws Exception;

	/**
	 * @return Array of InputStreams, one for each element.
	 */
	public InputStream[] getContentStreams() throws Exception;

	/**
	 * Check-in a document for this document.
	 */
	public boolean checkin(Frame parentFrame, byte[] contents, boolean isreadonly,
		String ext) throws VWException;

	/**
	 * Check-in a document for this document.
	 */
	public boolean checkin(byte[][] contentElementArray, String[] format) throws VWException;

	/**
	 * Check-in a document for this document.
	 */
	public void checkin(String[] contentElementFileArray) throws VWException;

	/**
	 * Check-in a document for this document.
	 */
	public void checkinFromStreams(InputStream[] contentStreamArray, String[] mimeTypes,
		String[] fileNames) throws VWException;

	/**
	 * Check out a document.
	 */
	public byte[] checkoutNoUI() throws VWException;

	/**
	 * Cancel the checkout of a document.
	 */
	public void cancelCheckoutNoUI() throws VWException;

	/**
	 * Mark a document as checked out
	 */
	public void markCheckout() throws VWException;

	/**
	 * @return a boolean indicating whether or not the document is checked out.
	 */
	public boolean isCheckedOut();

	/**
	 * @return a boolean indicating whether or not the caller can view this document.
	 */
	public boolean canView();

	/**
	 * @return a boolean indicating whether or not the caller can open this document.
	 */
	public boolean canOpen();

	/**
	 * @return a boolean indicating whether or not the caller can check out this document.
	 */
	public boolean canCheckout();

	/**
	 * @return a boolean indicating whether or not the caller can check in this document.
	 */
	public boolean canCheckin();

	/**
	 * @return a boolean indicating whether or not the caller can cancel the checkout of this
	 *         document.
	 */
	public boolean canCancelCheckout();

	/**
	 * @return the document class for this document.
	 */
	public IVWIDMDocClass getDocClass() throws VWException;

	/**
	 * @return a boolean indicating whether or not this document is associated with workflow
	 *         definitions.
	 */
	public boolean isWorkflowDefinition();

	/**
	 * @return a boolean indicating whether or not this document is associated with scenario
	 *         definitions.
	 */
	public boolean isScenarioDefinition();

	/**
	 * @return a boolean indicating whether or not this document is a simulation result (viewonly
	 *         workflow).
	 */
	public boolean isSimulation();

	/**
	 * Returns an array of IVWIDMLink objects from the IVWChild list which are of eObjectType and
	 * are not of eReturnLinkClassName.
	 * 
	 * @param eObjectType
	 *            The FilterObjectType filter.
	 * @param eReturnLinkClassName
	 *            The FilterClassName filter.
	 * @return The filtered array of IVWIDMLink objects.
	 */
	public IVWIDMLink[] getWorkflowLinks(int eObjectType, int eReturnLinkClassName)
		throws VWException;

	/**
	 * Returns an array of IVWIDMLink objects from the IVWChild list which are of eObjectType and
	 * are not of eReturnLinkClassName, filtered for launching.
	 * 
	 * @param eObjectType
	 *            The FilterObjectType filter.
	 * @param eReturnLinkClassName
	 *            The FilterClassName filter.
	 * @return The filtered array of IVWIDMLink objects.
	 */
	public IVWIDMLink[] getWorkflowLinksForLaunch(int eObjectType, int eReturnLinkClassName)
		throws VWException;

	/**
	 * @return true if direct creation of a link is supported, false otherwise.
	 */
	public boolean canCreateWorkflowLink(String verb) throws VWException;

	/**
	 * @return true if direct creation of a link is supported, false otherwise.
	 */
	public boolean canCreateWorkflowLink() throws VWException;

	/**
	 * @return true if direct creation is allowed for this workflow definition
	 */
	public boolean canCreateWorkflowLinkAsWFDefinition() throws VWException;

	/**
	 * Instantiate a workflow associated with this document.
	 */
	public IVWIDMLink createWorkflowLink(String verb, String instructions, String fileAs,
		String wfd, int priority, String cclistNames) throws VWException;

	/**
	 * @return the canonical name with version.
	 */
	public String getCanonicalNameWithVer();

	/**
	 * @return the ID With Version.
	 */
	public String getIdWithVer();

	/**
	 * @return the version in VWVersion format.
	 */
	public String getVWVersion() throws VWException;

	/**
	 * Sets the Version property to the value specified.
	 */
	public void setVWVersion(String newVersion) throws VWException;

	/**
	 * @return true if document is archived
	 */
	public boolean isArchived();

	/**
	 * Get properties.
	 * 
	 * @return Object array of properties values corresponding to the property fieldnames.
	 */
	public Object[] getProps(String[] fieldnames) throws VWException;

	/**
	 * Save the contents to a file.
	 */
	public void saveContents(byte[] contentArray, String szContentFileName) throws VWException;

	/**
	 * Change the lifecycle state of this document.
	 */
	public void changeLifeCycleState(int newState) throws VWException;

	/**
	 * Return the list of LifeCycle States for this Item object type
	 */
	public String[] getLifeCycleStates() throws VWException;

	/**
	 * Return whether the lifecycle state of the Item can be demoted
	 */
	public boolean canDemoteLifeCycleState() throws VWException;

	/**
	 * Delete this document.
	 */
	public void delete() throws VWException;

	/**
	 * @return a boolean indicating whether or not this user is the exclusive lock owner of this
	 *         document.
	 */
	public boolean isExclusiveLockOwner() throws VWException;

	/**
	 * @return the name of the file for the contents of this document.
	 */
	public String getFileName();

	/**
	 * @return the list of folders this document is filed in.
	 */
	public IVWIDMFolder[] getFoldersFiledIn() throws VWException;

}
