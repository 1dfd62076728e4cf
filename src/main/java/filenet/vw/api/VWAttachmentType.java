package filenet.vw.api;

import filenet.vw.base.VWString;

/**
 * Attachment type codes run from 0 to 6 without gaps. There are two name tables, the fixed names
 * used in XML and the localized display names.
 */
public final class VWAttachmentType {
	public static String _get_FILE_DATE() {
		return ("$Date:   29 Mar 2005 17:13:00  $");
	}

	public static String _get_FILE_AUTHOR() {
		return ("$Author:   rjones  $");
	}

	public static String _get_FILE_REVISION() {
		return ("$Revision:   1.18  $");
	}

	private static String undefined = "undefined";
	private static String library = "library";
	private static String folder = "folder";
	private static String document = "document";
	private static String storedSearch = "storedSearch";
	/**
	 * This is the only fixed name in upper case. Matching in stringToType is case-sensitive.
	 */
	private static String url = "URL";
	private static String customObject = "customObject";

	private static final int MIN_ATTACHMENT_TYPE = 0;

	/**
	 * The attachment is undefined.
	 **/
	public static final int ATTACHMENT_TYPE_UNDEFINED = 0;

	/**
	 * The attachment is a library.
	 **/
	public static final int ATTACHMENT_TYPE_LIBRARY = 1;

	/**
	 * The attachment is a folder.
	 **/
	public static final int ATTACHMENT_TYPE_FOLDER = 2;

	/**
	 * The attachment is a document (specific version).
	 **/
	public static final int ATTACHMENT_TYPE_DOCUMENT = 3;

	/**
	 * The attachment is a stored search.
	 **/
	public static final int ATTACHMENT_TYPE_STORED_SEARCH = 4;

	/**
	 * The attachment is a URL.
	 **/
	public static final int ATTACHMENT_TYPE_URL = 5;

	/**
	 * The attachment is a custom attachment.
	 **/
	public static final int ATTACHMENT_TYPE_CUSTOM_OBJECT = 6;

	/**
	 * A new type needs this bound raised and an entry in both name tables, or isValid and the
	 * lookups will disagree.
	 */
	private static final int MAX_ATTACHMENT_TYPE = 6;

	/**
	 * This table is indexed by type minus MIN_ATTACHMENT_TYPE, so its order must follow the
	 * constants 0..6.
	 */
	private static String[] LocalizedStrings = {
			new VWString("VW.api.VWAttachmentTypeUndefined", "Undefined").toString(),
			new VWString("VW.api.VWAttachmentTypeLibrary", "Library").toString(),
			new VWString("VW.api.VWAttachmentTypeFolder", "Folder").toString(),
			new VWString("VW.api.VWAttachmentTypeDocument", "Document").toString(),
			new VWString("VW.api.VWAttachmentTypeStoredSearch", "StoredSearch").toString(),
			new VWString("VW.api.VWAttachmentTypeURL", "URL").toString(),
			new VWString("VW.api.VWAttachmentTypeCustomObject", "CustomObject").toString() };

	/**
	 * Retrieves the attachment type name in localized form.
	 * 
	 * @param theAttachmentType
	 *            the attachment type
	 * @return the localized string
	 **/
	public static String getLocalizedString(int theAttachmentType) throws VWException {
		// Validating first keeps the array index in range.
		if (!isValid(theAttachmentType)) {
			throw new VWException("vw.api.VWAttachmentTypeBadInteger", "Integer form of the Attachment type is invalid: {0}",
					String.valueOf(theAttachmentType));
		}
		return (LocalizedStrings[theAttachmentType - MIN_ATTACHMENT_TYPE]);
	}

	/**
	 * Value Check to see if attachment type is a valid.
	 * 
	 * @param theAttachmentType
	 *            the attachment type
	 * @return true if the attachment type is valid, false otherwise
	 **/
	public static boolean isValid(int theAttachmentType) {
		return (theAttachmentType >= MIN_ATTACHMENT_TYPE && theAttachmentType <= MAX_ATTACHMENT_TYPE);
	}

	/**
	 * Convert an attachment type integer into its string form.
	 * 
	 * @param theAttachmentType
	 *            the attachment type in integer form
	 * @return the string form
	 **/
	protected static String typeToString(int theAttachmentType) throws VWException {
		// These names appear in the XML output, so changing one changes the written format.
		String rc;
		switch (theAttachmentType) {
		case ATTACHMENT_TYPE_UNDEFINED:
			rc = undefined;
			break;
		case ATTACHMENT_TYPE_LIBRARY:
			rc = library;
			break;
		case ATTACHMENT_TYPE_FOLDER:
			rc = folder;
			break;
		case ATTACHMENT_TYPE_DOCUMENT:
			rc = document;
			break;
		case ATTACHMENT_TYPE_STORED_SEARCH:
			rc = storedSearch;
			break;
		case ATTACHMENT_TYPE_URL:
			rc = url;
			break;
		case ATTACHMENT_TYPE_CUSTOM_OBJECT:
			rc = customObject;
			break;
		default:
			throw new VWException("vw.api.VWAttachmentTypeBadInteger", "Integer form of the Attachment type is invalid: {0}",
					String.valueOf(theAttachmentType));
		}
		return (rc);
	}

	/**
	 * Convert a string Attachment type into its integer form.
	 * 
	 * @param theAttachmentType
	 *            the Attachment type in string form
	 * @return the integer form
	 **/
	protected static int stringToType(String theAttachmentType) throws VWException {
		// A null argument throws NullPointerException here, not VWException. An unknown name,
		// including a different case, throws VWException.
		if (theAttachmentType.equals(undefined)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED);
		}
		if (theAttachmentType.equals(library)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_LIBRARY);
		}
		if (theAttachmentType.equals(folder)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_FOLDER);
		}
		if (theAttachmentType.equals(document)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT);
		}
		if (theAttachmentType.equals(storedSearch)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH);
		}
		if (theAttachmentType.equals(url)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_URL);
		}
		if (theAttachmentType.equals(customObject)) {
			return (VWAttachmentType.ATTACHMENT_TYPE_CUSTOM_OBJECT);
		}
		throw new VWException("vw.api.VWAttachmentTypeBadString", "The Attachment type is invalid: {0}", theAttachmentType);
	}
}
