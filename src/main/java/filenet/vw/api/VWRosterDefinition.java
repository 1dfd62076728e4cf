/*
 * Describes a roster's table: its exposed fields, its indexes and its read, write and create
 * security. Fields, indexes and read and write security are kept by VWTableDefinition and reached
 * through the overrides here. Create security is held in this class in two forms, a list of names
 * or a list of participants. Each setter stores one form and clears the other, and
 * getCreateSecurity derives the names from the participants when only those are set. toXML writes
 * the whole definition as one RosterDefinition element, indented from a base prefix.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * The VWRosterDefinition class defines rosters: their exposed fields, indexes and the read,
 * write and create security of the roster.
 */
public final class VWRosterDefinition extends VWTableDefinition
		implements Serializable, IVWTableDefinition, Cloneable, IVWtoXML {
	private static final long serialVersionUID = 7557L;

	/**
	 * Create security, as names or as participants; as with read and write security the two
	 * forms may not be mixed.
	 */
	private String[] createSecurity = null;
	private VWParticipant[] createSecurityPx = null;

	protected VWRosterDefinition(String theName) throws VWException {
		// 1 is the roster table type
		super(theName, CONFIG_TYPE_ROSTER);
	}

	public VWExposedFieldDefinition createFieldDefinition(String theName, int theType, int theLength)
			throws VWException {
		return super.createFieldDefinition(theName, theType, theLength);
	}

	public void deleteFieldDefinition(String theName) throws VWException {
		super.deleteFieldDefinition(theName);
	}

	public VWIndexDefinition createIndexDefinition(String theName, String[] theFieldNames) throws VWException {
		// Public index creation always marks the index as non-system and passes this definition
		// along. System indexes can be made only through the protected overload below.
		return super.createIndexDefinition(theName, theFieldNames, false, this);
	}

	protected VWIndexDefinition createIndexDefinition(String theName, String[] theFieldNames, boolean systemIndex)
			throws VWException {
		return super.createIndexDefinition(theName, theFieldNames, systemIndex, this);
	}

	public void setReadSecurity(String[] theNames) throws VWException {
		super.setReadSecurity(theNames);
	}

	public void setReadSecurityPx(VWParticipant[] thePxList) throws VWException {
		super.setReadSecurityPx(thePxList);
	}

	public void setWriteSecurity(String[] theNames) throws VWException {
		super.setWriteSecurity(theNames);
	}

	public void setWriteSecurityPx(VWParticipant[] thePxList) throws VWException {
		super.setWriteSecurityPx(thePxList);
	}

	/**
	 * Gets the names of the users and groups that may create work objects in this roster.
	 */
	public String[] getCreateSecurity() {
		// The names derived from participants are cached in createSecurity, so later calls return
		// that same array. The participants stay set, so getCreateSecurityPx keeps working
		// afterwards.
		if (this.createSecurity == null)
			this.createSecurity = convertSecurityPxtoSecurity(this.createSecurityPx);
		return this.createSecurity;
	}

	public VWParticipant[] getCreateSecurityPx() throws VWException {
		// Throws only when names are stored but participants are not, which is the state
		// setCreateSecurity leaves behind.
		if (this.createSecurityPx == null && this.createSecurity != null)
			throw new VWException("vw.api.VWTableDefGetSecurityPxFailure",
					"Old security methods and new security methods can not be mixed.");
		return this.createSecurityPx;
	}

	public void setCreateSecurity(String[] theNames) throws VWException {
		// Clearing the participant form keeps the two forms from being mixed. Setting bHasChanged
		// marks the definition as modified.
		this.createSecurity = theNames;
		this.createSecurityPx = null;
		this.bHasChanged = true;
	}

	public void setCreateSecurityPx(VWParticipant[] thePxList) throws VWException {
		this.createSecurityPx = thePxList;
		this.createSecurity = null;
		this.bHasChanged = true;
	}

	public void toXML(StringBuffer theBuffer) throws VWException {
		// A null indent makes the element start at column zero.
		toXML(theBuffer, null);
	}

	/**
	 * Writes the roster definition as the RosterDefinition element that VWXMLConfiguration
	 * imports.
	 */
	protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException {
		if (theBuffer == null)
			throw new VWException("vw.api.VWRosterDefinitionNullBuffer", "buffer parameter cannot be null.");
		if (baseIndent == null)
			baseIndent = "";
		final String INDENT_1 = baseIndent + "\t";
		final String INDENT_2 = INDENT_1 + "\t";

		// Name and Description are escaped, while ServerId is written as it is.
		theBuffer.append(baseIndent + "<RosterDefinition\n");
		theBuffer.append(INDENT_1 + "Name=\"" + VWXMLHandler.toXMLString(this.name) + "\"\n");
		theBuffer.append(INDENT_1 + "Description=\"" + VWXMLHandler.toXMLString(getDescription()) + "\"\n");
		theBuffer.append(INDENT_1 + "ServerId=\"" + getServerId() + "\">\n");

		theBuffer.append(INDENT_1 + "<ArrayOfExposedFieldDefinition>\n");
		VWExposedFieldDefinition[] fieldList = getFields();
		for (int i = 0; fieldList != null && i < fieldList.length; i++)
			fieldList[i].toXML(theBuffer, INDENT_2);
		theBuffer.append(INDENT_1 + "</ArrayOfExposedFieldDefinition>\n");

		theBuffer.append(INDENT_1 + "<ArrayOfIndexDefinition>\n");
		VWIndexDefinition[] indexList = getIndexes();
		for (int i = 0; indexList != null && i < indexList.length; i++)
			indexList[i].toXML(theBuffer, INDENT_2);
		theBuffer.append(INDENT_1 + "</ArrayOfIndexDefinition>\n");

		securityToXML(theBuffer, "ReadSecurity", getReadSecurity(), INDENT_1);
		securityToXML(theBuffer, "WriteSecurity", getWriteSecurity(), INDENT_1);
		// Create security is read through getCreateSecurity, so a roster with only participants
		// set still exports the derived names.
		securityToXML(theBuffer, "CreateSecurity", getCreateSecurity(), INDENT_1);

		getAttributeInfo().toXML(theBuffer, INDENT_1);
		theBuffer.append(baseIndent + "</RosterDefinition>\n");
	}

	private static void securityToXML(StringBuffer theBuffer, String tag, String[] names, String indent) {
		// The element is written even when names is null, giving an empty ReadSecurity,
		// WriteSecurity or CreateSecurity element.
		theBuffer.append(indent + "<" + tag + ">\n");
		for (int i = 0; names != null && i < names.length; i++)
			theBuffer.append(indent + "\t<Value>" + VWXMLHandler.toXMLString(names[i]) + "</Value>\n");
		theBuffer.append(indent + "</" + tag + ">\n");
	}

	public static VWExposedFieldDefinition[] optionalSystemFields() throws VWException {
		// Asks the shared table code for the optional system fields of the roster table type.
		return VWTableDefinition.optionalSystemFields(CONFIG_TYPE_ROSTER);
	}
}
