/*
 * Holds one attachment reference: its name, description, attachment type code, library type code,
 * library name, id and an optional version. setValue parses a '|'-delimited string into these
 * fields, toString writes the same layout back, and toXML renders the non-empty fields as
 * attributes of one element. Each text setter rejects the separator so that toString output stays
 * parseable by setValue. setValue builds every field in local variables and assigns them together
 * at the end.
 */
package filenet.vw.api;

import java.io.Serializable;
import java.util.StringTokenizer;

public final class VWAttachment implements Serializable {
	private static final long serialVersionUID = 7552L;

	public static String _get_FILE_DATE() {
		return ("$Date:   13 Feb 2006 12:13:46  $");
	}

	public static String _get_FILE_AUTHOR() {
		return ("$Author:   jsmith  $");
	}

	public static String _get_FILE_REVISION() {
		return ("$Revision:   1.81  $");
	}

	protected String attachmentName = null;
	protected String attachmentDescription = null;
	protected String id = null;
	protected String version = null;
	protected String library = null;
	protected int attachmentType = VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED;
	protected int libraryType = VWLibraryType.LIBRARY_TYPE_UNDEFINED;
	/**
	 * This character is the field delimiter both for the string toString writes and for the string
	 * setValue reads.
	 */
	public static final char SEPARATOR = '|'; // cannot be used as part of the
												// string to set

	public VWAttachment() {
	}

	/**
	 * Parsing follows setValue, so a null or empty string yields an attachment whose text fields
	 * are all null and whose type codes are undefined.
	 */
	public VWAttachment(String theValue) throws VWException {
		setValue(theValue);
	}

	public String getId() {
		return id;
	}

	/**
	 * Null is accepted and clears the id; any value containing the separator throws, leaving the
	 * old id in place. The message argument is the separator's code in hexadecimal. The other text
	 * setters apply the same rule.
	 */
	public void setId(String theId) throws VWException {
		if (theId != null) {
			if (theId.indexOf(SEPARATOR) != -1) {
				throw new VWException("vw.api.VWAttachmentSeparatorNotAllowedInString",
						"Separator character not allowed in parameter value, illegal character ascii value is : {0}",
						Integer.toHexString((int) SEPARATOR));
			}
		}
		id = theId;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String theVersion) throws VWException {
		if (theVersion != null) {

			if (theVersion.indexOf(SEPARATOR) != -1) {
				throw new VWException("vw.api.VWAttachmentSeparatorNotAllowedInString",
						"Separator character not allowed in parameter value, illegal character ascii value is : {0}",
						Integer.toHexString((int) SEPARATOR));
			}
		}
		version = theVersion;
	}

	public String getLibraryName() {
		return library;
	}

	public void setLibraryName(String theLibraryName) throws VWException {
		if (theLibraryName != null) {
			if (theLibraryName.indexOf(SEPARATOR) != -1) {
				throw new VWException("vw.api.VWAttachmentSeparatorNotAllowedInString",
						"Separator character not allowed in parameter value, illegal character ascii value is : {0}",
						Integer.toHexString((int) SEPARATOR));
			}
		}
		library = theLibraryName;
	}

	public String getAttachmentName() {
		return attachmentName;
	}

	public void setAttachmentName(String theAttachmentName) throws VWException {
		if (theAttachmentName != null) {
			if (theAttachmentName.indexOf(SEPARATOR) != -1) {
				throw new VWException("vw.api.VWAttachmentSeparatorNotAllowedInString",
						"Separator character not allowed in parameter value, illegal character ascii value is : {0}",
						Integer.toHexString((int) SEPARATOR));
			}
		}
		attachmentName = theAttachmentName;
	}

	public String getAttachmentDescription() {
		return attachmentDescription;
	}

	public void setAttachmentDescription(String theAttachmentDescription) throws VWException {
		if (theAttachmentDescription != null) {
			if (theAttachmentDescription.indexOf(SEPARATOR) != -1) {
				throw new VWException("vw.api.VWAttachmentSeparatorNotAllowedInString",
						"Separator character not allowed in parameter value, illegal character ascii value is : {0}",
						Integer.toHexString((int) SEPARATOR));
			}
		}
		attachmentDescription = theAttachmentDescription;
	}

	public int getType() {
		return attachmentType;
	}

	/**
	 * Validity comes from VWAttachmentType.isValid, which accepts 0 through 6; for example, 7
	 * throws and the old type is kept.
	 */
	public void setType(int theAttachmentType) throws VWException {
		if (!VWAttachmentType.isValid(theAttachmentType)) {
			throw new VWException("vw.api.VWAttachmentTypeInvalid", "The attachment type is invalid: {0}",
					String.valueOf(theAttachmentType));
		}
		attachmentType = theAttachmentType;
	}

	public int getLibraryType() {
		return libraryType;
	}

	/**
	 * Only values that VWLibraryType.isValid accepts are stored; others throw and the old library
	 * type is kept.
	 */
	public void setLibraryType(int theLibraryType) throws VWException {
		if (!VWLibraryType.isValid(theLibraryType)) {
			throw new VWException("vw.api.VWAttachmentLibraryTypeInvalid", "The library type is invalid: {0}",
					String.valueOf(theLibraryType));
		}
		libraryType = theLibraryType;
	}

	/**
	 * Reads name|description|type|libraryType|library|id, followed by an optional |version.
	 * Example: "Spec||3||Lib|ABC|2" gives name Spec, a null description, type 3, an undefined
	 * library type, library Lib, id ABC and version 2.
	 */
	protected void setValue(String theNewValue) throws VWException {
		// Use temporary variables for safety. This routine could throw,
		// and it should only change the attachment if everything goes smoothly.
		int tempAttachmentType = VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED;
		int tempLibraryType = VWLibraryType.LIBRARY_TYPE_UNDEFINED;
		String tempId = null;
		String tempLibrary = null;
		String tempVersion = null;
		String token = null;
		String tempName = null;
		String tempDescription = null;

		char delimiter = SEPARATOR;
		String DELIM = String.valueOf(delimiter);

		// A null or empty input skips all parsing, so the assignments at the end reset every
		// field.
		if (theNewValue != null) {
			if (theNewValue.length() != 0) {
				// The true flag makes the tokenizer return each separator as a token of its own.
				// An empty field therefore shows up as the separator itself, and that separator
				// also serves as the field's terminator.
				StringTokenizer stmp = new StringTokenizer(theNewValue, DELIM, true);
				if (!stmp.hasMoreTokens()) {
					throw new VWException("vw.api.VWAttachmentMissingParts",
							"The new value is invalid.  Missing parts.({0})", "name");
				}

				// Get attachment name. It can be null (empty). If so, then
				// the next token retrieved will be the delimiter (DELIM)
				token = stmp.nextToken();
				if (!token.equals(DELIM)) {
					tempName = token;
					// The literal text "null" is read as no value, so a name spelled "null" cannot
					// survive parsing.
					if (null != tempName && tempName.equals("null"))
						tempName = null;

					// Skip over the delimiter.
					if (!stmp.hasMoreTokens()) {
						throw new VWException("vw.api.VWAttachmentMissingParts",
								"The new value is invalid.  Missing parts.({0})", "name");
					}
					token = stmp.nextToken();
					if (!token.equals(DELIM)) {
						throw new VWException("vw.api.VWAttachmentDelimiterExpected",
								"The new value is invalid.  Be sure to separate each part with a {0}.", DELIM);
					}
				}

				// Get the attachment description. It can be null (empty). If so,
				// then the next token retrieved will be the delimiter (DELIM)
				if (!stmp.hasMoreTokens()) {
					throw new VWException("vw.api.VWAttachmentMissingParts",
							"The new value is invalid.  Missing parts.({0})", "description");
				}
				token = stmp.nextToken();
				if (!token.equals(DELIM)) {
					tempDescription = token;
					if (null != tempDescription && tempDescription.equals("null"))
						tempDescription = null;

					// Skip over the delimiter.
					if (!stmp.hasMoreTokens()) {
						throw new VWException("vw.api.VWAttachmentMissingParts",
								"The new value is invalid.  Missing parts.({0})", "description");
					}
					token = stmp.nextToken();
					if (!token.equals(DELIM)) {
						throw new VWException("vw.api.VWAttachmentDelimiterExpected",
								"The new value is invalid.  Be sure to separate each part with a {0}.", DELIM);
					}
				}

				// Get attachment type. If it is empty, the type stays undefined.
				if (!stmp.hasMoreTokens()) {
					throw new VWException("vw.api.VWAttachmentMissingParts",
							"The new value is invalid.  Missing parts.({0})", "type");
				}
				token = stmp.nextToken();
				if (!token.equals(DELIM)) {
					try {
						// A non-numeric token such as "x" throws the bad-type exception. A numeric
						// token outside the 0 to 6 range throws the invalid-type exception below.
						tempAttachmentType = Integer.parseInt(token);
					} catch (NumberFormatException e) {
						throw new VWException("vw.api.VWAttachmentBadAttachmentType",
								"Attachment type is not an integer : {0}", token);
					}
					if (!VWAttachmentType.isValid(Integer.parseInt(token))) {
						throw new VWException("vw.api.VWAttachmentInvalidAttachmentType",
								"Integer form of the attachment type is invalid: {0}", token);
					}

					// Skip over the delimiter.
					if (!stmp.hasMoreTokens()) {
						throw new VWException("vw.api.VWAttachmentMissingParts",
								"The new value is invalid.  Missing parts.({0})", "type");
					}
					token = stmp.nextToken();
					if (!token.equals(DELIM)) {
						throw new VWException("vw.api.VWAttachmentDelimiterExpected",
								"The new value is invalid.  Be sure to separate each part with a {0}.", DELIM);
					}
				}

				// Get library type. If it is empty, the library type stays 0.

				if (!stmp.hasMoreTokens()) {
					throw new VWException("vw.api.VWAttachmentMissingParts",
							"The new value is invalid.  Missing parts.({0})", "library_type");
				}

				token = stmp.nextToken();
				if (!token.equals(DELIM)) {
					try {
						tempLibraryType = Integer.parseInt(token);
					} catch (NumberFormatException e) {
						throw new VWException("vw.api.VWAttachmentBadLibraryType",
								"Library type is not an integer : {0}", token);
					}
					// Validity is checked on the parsed value; a failure here discards everything
					// parsed so far, because no field has been assigned yet.
					if (!VWLibraryType.isValid(tempLibraryType)) {
						throw new VWException("vw.api.VWAttachmentInvalidLibraryType",
								"Integer form of the library type is invalid: {0}", token);
					}

					// Skip over the delimiter.
					if (!stmp.hasMoreTokens()) {
						throw new VWException("vw.api.VWAttachmentMissingParts",
								"The new value is invalid.  Missing parts.({0})", "library_type");
					}
					token = stmp.nextToken();
					if (!token.equals(DELIM)) {
						throw new VWException("vw.api.VWAttachmentDelimiterExpected",
								"The new value is invalid.  Be sure to separate each part with a {0}.", DELIM);
					}
				}

				// Get library name. It can be null (empty). If so,
				// the next token retrieved will be the delimiter (DELIM)
				if (!stmp.hasMoreTokens()) {
					throw new VWException("vw.api.VWAttachmentMissingParts",
							"The new value is invalid.  Missing parts.({0})", "library_name");
				}
				token = stmp.nextToken();
				if (!token.equals(DELIM)) {
					tempLibrary = token;
					if (null != tempLibrary && tempLibrary.equals("null"))
						tempLibrary = null;

					// Skip over the delimiter.
					if (!stmp.hasMoreTokens()) {
						throw new VWException("vw.api.VWAttachmentMissingParts",
								"The new value is invalid.  Missing parts.({0})", "library_name");
					}
					token = stmp.nextToken();
					if (!token.equals(DELIM)) {
						throw new VWException("vw.api.VWAttachmentDelimiterExpected",
								"The new value is invalid.  Be sure to separate each part with a {0}.", DELIM);
					}
				}

				// Get attachment id. It can be null (empty). If so,
				// the next token retrieved will be the delimiter (DELIM)
				if (stmp.hasMoreTokens()) {
					token = stmp.nextToken();
					if (!token.equals(DELIM)) {
						tempId = token;
						if (null != tempId && tempId.equals("null"))
							tempId = null;

						// Skip over the delimiter.
						if (stmp.hasMoreTokens()) {
							token = stmp.nextToken();
							if (!token.equals(DELIM)) {
								throw new VWException("vw.api.VWAttachmentDelimiterExpected",
										"The new value is invalid.  Be sure to separate each part with a {0}.", DELIM);
							}
						}
					}
				}
				// Any token left after the id is taken as the version. For example, "a|b|5||L|I|v"
				// throws, because type 5 is a URL.
				if (stmp.hasMoreTokens()) {
					// If we have one more token then we have a version.
					// The version must not be null.
					tempVersion = stmp.nextToken();
					// A version is only allowed for an undefined or document attachment,
					// or for a stored search with library type LIBRARY_TYPE_CONTENT_ENGINE
					if ((tempAttachmentType == VWAttachmentType.ATTACHMENT_TYPE_DOCUMENT)
							|| (tempAttachmentType == VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED)
							|| ((tempAttachmentType == VWAttachmentType.ATTACHMENT_TYPE_STORED_SEARCH)
									&& (tempLibraryType == VWLibraryType.LIBRARY_TYPE_CONTENT_ENGINE))) {
					} else {
						// Version not allowed
						throw new VWException("vw.api.VWAttachmentVersionNotAllowed",
								"The new value is invalid.  Contains version ({0}, but attachment type ({1}) is not ATTACHMENT_TYPE_DOCUMENT or versionable ATTACHMENT_TYPE_STORED_SEARCH.",
								tempVersion, String.valueOf(tempAttachmentType));
					}
				}
			}
		}

		// Update the attachment with what we got.
		attachmentType = tempAttachmentType;
		libraryType = tempLibraryType;
		id = tempId;
		library = tempLibrary;
		attachmentName = tempName;
		attachmentDescription = tempDescription;

		// The version is cleared first, so an input without a version removes any earlier one.
		version = null;
		if (tempVersion != null) {
			version = tempVersion;
		}
	}

	/**
	 * Writes the layout that setValue reads. Null text fields become empty, and both type codes
	 * are always written as numbers. The version and its separator appear only when a version is
	 * set. Parsing the result restores the same fields, except that a text value of "null" comes
	 * back as null.
	 */
	public String toString() {
		String retStr = "";
		if (attachmentName != null) {
			retStr += attachmentName;
		}
		retStr += SEPARATOR;
		if (attachmentDescription != null) {
			retStr += attachmentDescription;
		}
		retStr += SEPARATOR;

		retStr += attachmentType;
		retStr += SEPARATOR;
		retStr += libraryType;
		retStr += SEPARATOR;

		if (library != null) {
			retStr += library;
		}
		retStr += SEPARATOR;
		if (id != null) {
			retStr += id;
		}
		if (version != null) {
			retStr += SEPARATOR;
			retStr += version;
		}
		return retStr;
	}

	/**
	 * Format of the XML version of VWAttachment is: <Attachment Name=Name Description=Description Type=Type Id=Id Library=Library LibraryType=LibraryType Version=Version /> Note that all
	 * attributes are optional.
	 * 
	 * 
	 */
	public void toXML(StringBuffer theBuffer) throws VWException {
		// Verify arguments. The buffer is required.
		final String ATTRIB_INDENT = "\t\t\t"; // for formatting XML output
		// The buffer is checked before anything is appended, so a failure leaves the caller's
		// buffer untouched.
		if (theBuffer == null) {
			throw new VWException("vw.api.VWAttachmentNullBuffer", "buffer parameter cannot be null.");
		}
		// Each present attribute goes on its own indented line, with values passed through
		// VWXMLHandler.toXMLString. Null text fields and undefined type codes are left out. The
		// type codes are written as names, for example 3 as "document".
		theBuffer.append("<Attachment");
		if (attachmentName != null) {
			theBuffer.append("\n" + ATTRIB_INDENT + "Name=\"" + VWXMLHandler.toXMLString(attachmentName) + "\"");
		}
		if (attachmentDescription != null) {
			theBuffer.append("\n" + ATTRIB_INDENT + "Description=\"" + VWXMLHandler.toXMLString(attachmentDescription) + "\"");
		}
		if (library != null) {
			theBuffer.append("\n" + ATTRIB_INDENT + "Library=\"" + VWXMLHandler.toXMLString(library) + "\"");
		}
		if (id != null) {
			theBuffer.append("\n" + ATTRIB_INDENT + "Id=\"" + VWXMLHandler.toXMLString(id) + "\"");
		}
		if (libraryType != VWLibraryType.LIBRARY_TYPE_UNDEFINED) {
			theBuffer.append("\n" + ATTRIB_INDENT + "LibraryType=\"" + VWXMLHandler.toXMLString(VWLibraryType.typeToString(libraryType)) + "\"");
		}
		if (attachmentType != VWAttachmentType.ATTACHMENT_TYPE_UNDEFINED) {
			theBuffer.append("\n" + ATTRIB_INDENT + "Type=\"" + VWXMLHandler.toXMLString(VWAttachmentType.typeToString(attachmentType)) + "\"");
		}
		if (version != null) {
			theBuffer.append("\n" + ATTRIB_INDENT + "Version=\"" + VWXMLHandler.toXMLString(version) + "\"");
		}

		// Done.
		theBuffer.append("/>\n");
	}
}
