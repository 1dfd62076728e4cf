package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;

/**
 * The VWQueueDefinition class defines queues.
 */
public final class VWQueueDefinition extends VWTableDefinition
		implements Serializable, IVWTableDefinition, Cloneable, IVWtoXML {
	/**
	 * Fixed serialization version; changing it makes instances serialized with the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 7555L;

	/**
	 * Lower bound checked by isValid; it must stay equal to the smallest QUEUE_TYPE_* constant,
	 * because getLocalizedString indexes LocalizedStrings with type minus 1.
	 */
	private static final int MIN_QUEUE_TYPE = 1;
	/**
	 * process queue type.
	 */
	public final static int QUEUE_TYPE_PROCESS = 1;
	/**
	 * user-centric queue type.
	 */
	public final static int QUEUE_TYPE_USER_CENTRIC = 2;
	/**
	 * system queue type.
	 */
	public final static int QUEUE_TYPE_SYSTEM = 3;

	/**
	 * Upper bound checked by isValid; raising it without adding an entry to LocalizedStrings makes
	 * getLocalizedString throw ArrayIndexOutOfBoundsException for the new type.
	 */
	private static final int MAX_QUEUE_TYPE = 3;

	/**
	 * Server id meaning that the queue belongs to all servers rather than one
	 * specific server. It cannot be set through setServerId().
	 */
	public static final int QUEUE_ON_ALL_SERVERS = -1;

	/**
	 * queue type.
	 */
	protected int queueType;

	public static String _get_FILE_DATE() {
		return "$Date:   18 Feb 2005 09:23:56  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser1  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.84  $";
	}

	/**
	 * Whether this queue is a connector queue.
	 */
	protected boolean isConnectorQueue = false;

	/**
	 * logical name.
	 */
	protected String logicalName = null;
	/**
	 * array of VW operation definition.
	 */
	protected VWOperationDefinition[] operations = null;
	/**
	 * array handler.
	 */
	protected VWArrayHandler operationsHandler = new VWArrayHandler();

	/**
	 * localized strings.
	 */
	private static String[] LocalizedStrings = { new VWString("VW.api.VWQueueTypeProcess", "Process").toString(),
			new VWString("VW.api.VWQueueTypeUserCentric", "User-centric").toString(),
			new VWString("VW.api.VWQueueTypeSystem", "System").toString() };

	/**
	 * VWQueueDefinition constructor. The logical name starts out equal to the
	 * name.
	 */
	protected VWQueueDefinition(String theName, int theType) throws VWException {
		// CONFIG_TYPE_QUEUE is the queue table type
		super(theName, CONFIG_TYPE_QUEUE);
		// The type is stored unchecked here; isValid is not applied, so callers must pass one of
		// the QUEUE_TYPE_* values.
		queueType = theType;
		// Until setLogicalName is called, the logical name tracks the name given at construction.
		logicalName = theName;
	}

	/**
	 * Creates a new field definition object. This field definition object
	 * describes the characteristics of a field.
	 *
	 * @param theName  The name of the field.
	 * @param theType  Integer represents the field type.
	 * @param theLength Maximum length or value.
	 */
	public VWExposedFieldDefinition createFieldDefinition(String theName, int theType, int theLength)
			throws VWException {
		return super.createFieldDefinition(theName, theType, theLength);
	}

	/**
	 * Deletes a field definition object.
	 *
	 * @param theName Name of the field definition to delete.
	 */
	public void deleteFieldDefinition(String theName) throws VWException {
		super.deleteFieldDefinition(theName);
	}

	/**
	 * Creates field definitions from the supplied array.
	 *
	 * @param theDefs An array of VWExposedFieldDefinition objects.
	 */
	protected void createFieldDefinitions(VWExposedFieldDefinition[] theDefs) throws VWException {
		super.createFieldDefinitions(theDefs);
	}

	/**
	 * Creates a non-system index definition based on the name you supply.
	 *
	 * @param theName        name of the index.
	 * @param theFieldNames  String[] field names to be used with the index. The
	 *                       first name is primary in the index, a second one is
	 *                       secondary, etc.
	 */
	public VWIndexDefinition createIndexDefinition(String theName, String[] theFieldNames) throws VWException {
		return super.createIndexDefinition(theName, theFieldNames, false, this);
	}

	/**
	 * Creates an index definition that may be marked as a system defined index.
	 * The public overload creates non-system indexes.
	 */
	protected VWIndexDefinition createIndexDefinition(String theName, String[] theFieldNames, boolean systemIndex)
			throws VWException {
		return super.createIndexDefinition(theName, theFieldNames, systemIndex, this);
	}

	/**
	 * Removes the named index from the set of indices in this queue definition.
	 *
	 * @param theName The name of the index to delete.
	 */
	public void deleteIndexDefinition(String theName) throws VWException {
		super.deleteIndexDefinition(theName);
	}

	/**
	 * Creates a list of index definitions based on the array supplied.
	 *
	 * @param theDefs An array of VWIndexDefinition objects.
	 */
	protected void createIndexDefinitions(VWIndexDefinition[] theDefs) throws VWException {
		super.createIndexDefinitions(theDefs);
	}

	/**
	 * Gets the list of field definition objects of this queue definition.
	 *
	 * @return Returns an array of VWExposedFieldDefinition objects.
	 */
	public VWExposedFieldDefinition[] getFields() throws VWException {
		return super.getFields();
	}

	/**
	 * Gets a list of all operation definition objects.
	 *
	 * @return Returns an array of VWOperationDefinition objects.
	 */
	public VWOperationDefinition[] getOperations() throws VWException {
		// The handler returns the live elements of the operations array, whose length may exceed
		// the element count it keeps.
		return (VWOperationDefinition[]) this.operationsHandler.getElements(this.operations);
	}

	/**
	 * Gets the operation definition object with the specified name.
	 *
	 * @param theName the name of an operation.
	 * @return Returns a VWOperationDefinition object.
	 * @throws VWException if no operation has that name.
	 */
	public VWOperationDefinition getOperation(String theName) throws VWException {
		// Lookup compares the "name" field of each operation exactly, so names are case sensitive;
		// -1 means no match.
		int i = this.operationsHandler.getIndexFromStringFieldValue(this.operations, "name", theName);

		if (i == -1) {
			// Unlike deleteOperation, a null name is not rejected up front and falls through to
			// the handler lookup.
			throw new VWException("vw.api.VWQueueDefinitionOperationNotFound",
					"No operation found with name equal to {0} in this queue definition.", theName);
		}

		return this.operations[i];
	}

	/**
	 * Removes the operation definition of which the name property is equal to the
	 * specified name. Operation names are case sensitive.
	 *
	 * @param theName The name of an operation.
	 */
	public void deleteOperation(String theName) throws VWException {
		// Null is rejected before the lookup so the caller gets a specific error instead of a
		// not-found one.
		if (theName == null) {
			throw new VWException("vw.api.VWQueueDefOpNameBad", "Operation name parameter is null.");
		}

		int i = this.operationsHandler.getIndexFromStringFieldValue(this.operations, "name", theName);

		if (i == -1) {
			throw new VWException("vw.api.VWQueueDefOperationNameNotFound",
					"operation name not found. Operation names are case sensitive. Check spelling and case.{0}",
					theName);
		}

		// The handler removes the element and keeps its own count in step; the operations field
		// still refers to the same array.
		this.operationsHandler.deleteElementFromArray(this.operations, i);

		// Marks the definition dirty so the change is picked up by hasChanged.
		this.bHasChanged = true;
	}

	/**
	 * Creates a new operation definition object and adds it to this queue
	 * definition.
	 *
	 * @param theName Contains a String that provides the name of the operation to
	 *                add to the queue definition. Operation names must be unique
	 *                within this queue definition.
	 * @return Returns an VWOperationDefinition object containing the new operation
	 *         definition.
	 */
	public VWOperationDefinition createOperation(String theName) throws VWException {
		// Make sure name is unique
		if (this.operationsHandler.getIndexFromStringFieldValue(this.operations, "name", theName) != -1) {
			// Duplicate names are refused because getOperation and deleteOperation act on the
			// first match only.
			throw new VWException("vw.api.VWQueueDefOpAlreadyExists",
					"Attempt to create an operation named {0}, an operation of that name already exists.", theName);
		}

		// The new operation is given this queue as its parent, which clone later repoints to the
		// copy.
		VWOperationDefinition newOp = new VWOperationDefinition(this, theName);

		// The handler may return a new, larger array, so the field must be reassigned from its
		// result.
		this.operations = (VWOperationDefinition[]) this.operationsHandler.addElementToArray(this.operations, newOp);

		this.bHasChanged = true;

		return newOp;
	}

	/*
	 * Replaces the operations with the provided array and clears the changed
	 * flag.
	 */
	protected void createOperations(VWOperationDefinition[] theOps) throws VWException {
		// Make sure there are no null entries in the array passed in.
		for (int i = 0; i < theOps.length; i++) {
			// Every entry is checked before anything is assigned, so a null anywhere leaves the
			// old operations untouched.
			if (theOps[i] == null) {
				throw new VWException("vw.api.VWQueueDefNullOpInArray",
						"The Array of Operation Definitions contains a null at index: {0}", String.valueOf(i));
			}
		}

		// The caller's array is kept by reference, not copied; later changes to it show through
		// this definition.
		this.operations = theOps;
		// The handler count must match the array length, or later lookups and adds would use a
		// stale size.
		this.operationsHandler.setElementCount(theOps.length);
		// Replacing the whole set counts as loading a saved state, so the dirty flag is cleared
		// rather than set.
		this.bHasChanged = false;
	}

	/**
	 * Gets the list of index definition objects of this queue definition.
	 *
	 * @return Returns an array of VWIndexDefinition objects.
	 */
	public VWIndexDefinition[] getIndexes() throws VWException {
		return super.getIndexes();
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Gets the logical name used with this queue definition.
	 *
	 * @return Returns the logical name of the queue definition.
	 */
	protected String getLogicalName() {
		return this.logicalName;
	}

	/**
	 * Sets the logical name used with this queue definition.
	 *
	 * @param theLogicalName name of the new logical name.
	 */
	protected void setLogicalName(String theLogicalName) {
		this.logicalName = theLogicalName;
		// A rename marks the definition dirty even when the new value equals the old one.
		this.bHasChanged = true;
	}

	/**
	 * Retrieves the queue type
	 */
	public int getQueueType() {
		return queueType;
	}

	/**
	 * Gets a list of user and participant names having read security access to
	 * this table.
	 *
	 * @return Returns a list of user names to whom read security access is granted.
	 */
	public String[] getReadSecurity() {
		return super.getReadSecurity();
	}

	/**
	 * Gets a list of participants having read security access to this table.
	 *
	 * @return Returns a list of participants to whom read security access is
	 *         granted.
	 */
	public VWParticipant[] getReadSecurityPx() throws VWException {
		return super.getReadSecurityPx();
	}

	/**
	 * Sets a list of user and participant names having read security access to
	 * this table.
	 *
	 * @param theNames Contains an array of users names with read security access to
	 *                 this table.
	 */
	public void setReadSecurity(String[] theNames) throws VWException {
		super.setReadSecurity(theNames);
	}

	/**
	 * Sets a list of participants having read security access to this table.
	 *
	 * @param thePxList Contains an array of user's participants with read security
	 *                  access to this table.
	 */
	public void setReadSecurityPx(VWParticipant[] thePxList) throws VWException {
		super.setReadSecurityPx(thePxList);
	}

	/**
	 * Gets the value of the ServerId for this queue definition.
	 *
	 * @return The ServerId currently stored in this queue definition object.
	 */
	public int getServerId() {
		return this.serverId;
	}

	/**
	 * Sets the value of the ServerId for this queue definition.
	 *
	 * @param theNewServerId the new ServerId for this queue definition. It cannot
	 *                       be QUEUE_ON_ALL_SERVERS.
	 */
	public void setServerId(int theNewServerId) throws VWException {
		// QUEUE_ON_ALL_SERVERS (-1) is reserved; only internalSetServerId can store it.
		if (theNewServerId == QUEUE_ON_ALL_SERVERS) {
			throw new VWException("vw.api.VWQDefAllServersErr", "Can not set the server id to be all servers.");
		}
		super.setServerId(theNewServerId);
	}

	protected void internalSetServerId(int theNewServerId) {
		// Skips the QUEUE_ON_ALL_SERVERS check done in setServerId, so this path can assign -1.
		this.serverId = theNewServerId;
		this.bHasChanged = true;
	}

	/**
	 * Gets a list of user and participant names having write access to this
	 * table.
	 *
	 * @return Returns an array Strings that contains a list of users' names to
	 *         write security access to this table.
	 */
	public String[] getWriteSecurity() {
		return super.getWriteSecurity();
	}

	/**
	 * Gets a list of participants having write access to this table.
	 *
	 * @return Returns a list of users' participants to write security access to
	 *         this table.
	 */
	public VWParticipant[] getWriteSecurityPx() throws VWException {
		return super.getWriteSecurityPx();
	}

	/**
	 * Sets a list of user and participant names having write access to this
	 * table.
	 *
	 * @param theNames Contains an array of users' names to write security access to
	 *                 this table.
	 */
	public void setWriteSecurity(String[] theNames) throws VWException {
		super.setWriteSecurity(theNames);
	}

	/**
	 * Sets a list of participants having write access to this table.
	 *
	 * @param thePxList Contains an array of users' or participants' names to have
	 *                  write security access to this table.
	 */
	public void setWriteSecurityPx(VWParticipant[] thePxList) throws VWException {
		super.setWriteSecurityPx(thePxList);
	}

	/**
	 * gets description.
	 *
	 * @return description.
	 */
	public String getDescription() {
		return super.getDescription();
	}

	/**
	 * sets description.
	 *
	 * @param theDescription description.
	 */
	public void setDescription(String theDescription) {
		super.setDescription(theDescription);
	}

	/**
	 * Returns the table definition's string form.
	 *
	 * @return Contains a string that represents the queue definition.
	 */
	public String toString() {
		return super.toString();
	}

	/**
	 * Writes an XML representation of this queue definition to the supplied string
	 * buffer.
	 *
	 * @param theBuffer to append XML string to.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException {
		toXML(theBuffer, null);
	}

	/**
	 * (Internal method) Writes an XML representation of this queue definition to
	 * the supplied string buffer. This version of the method allows for definition
	 * objects to control the indenting of their XML element representations.
	 *
	 * @param theBuffer   to append XML string to.
	 * @param baseIndent  indent string to use as the baseline.
	 */
	protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException {
		if (theBuffer == null) {
			throw new VWException("vw.api.VWQueueDefinitionNullBuffer", "buffer parameter cannot be null.");
		}

		// A null indent is treated as no indent, so the top-level element starts at column 0.
		if (baseIndent == null) {
			baseIndent = "";
		}

		// Each nesting level adds one tab; with base "" the children get "\t" and their own
		// children "\t\t".
		final String INDENT_0 = baseIndent;
		final String INDENT_1 = INDENT_0 + "\t";
		final String INDENT_2 = INDENT_1 + "\t";

		// The opening tag is left open so the attributes below can follow on their own lines; the
		// ">" after IsConnectorQueue closes it.
		theBuffer.append(INDENT_0 + "<" + "QueueDefinition" + "\n");
		theBuffer.append(
				INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(this.name) + "\"\n");
		theBuffer.append(INDENT_1 + "Description" + "=\""
				+ VWXMLHandler.toXMLString(super.getDescription()) + "\"\n");
		// Type and ServerId are written as plain integers; -1 for ServerId means the queue is on
		// all servers.
		theBuffer.append(INDENT_1 + "Type" + "=\"" + this.queueType + "\"\n");
		theBuffer.append(INDENT_1 + "ServerId" + "=\"" + this.getServerId() + "\"\n");
		theBuffer.append(INDENT_1 + "IsConnectorQueue" + "=\"" + this.isConnectorQueue + "\"");
		theBuffer.append(">\n");

		// Write out the Field List
		theBuffer.append(INDENT_1 + "<" + "ArrayOfExposedFieldDefinition" + ">\n");
		VWExposedFieldDefinition[] fieldList = getFields();
		// An empty or null list still writes the open and close wrapper tags, so readers always
		// find each array element.
		if (fieldList != null && fieldList.length > 0) {
			for (int i = 0; i < fieldList.length; i++) {
				fieldList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfExposedFieldDefinition" + ">\n");

		// Write out the Indexes
		theBuffer.append(INDENT_1 + "<" + "ArrayOfIndexDefinition" + ">\n");
		VWIndexDefinition[] indexList = getIndexes();
		if (indexList != null && indexList.length > 0) {
			for (int i = 0; i < indexList.length; i++) {
				indexList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfIndexDefinition" + ">\n");

		// Write out the Operations
		theBuffer.append(INDENT_1 + "<" + "ArrayOfOperationDefinition" + ">\n");
		VWOperationDefinition[] opList = getOperations();
		if (opList != null && opList.length > 0) {
			for (int i = 0; i < opList.length; i++) {
				opList[i].toXML(theBuffer, INDENT_2);
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ArrayOfOperationDefinition" + ">\n");

		// Write out the List of Read Security Names
		theBuffer.append(INDENT_1 + "<" + "ReadSecurity" + ">\n");
		String[] rSecurityList = getReadSecurity();
		if (rSecurityList != null && rSecurityList.length > 0) {
			for (int i = 0; i < rSecurityList.length; i++) {
				// Each name is escaped through VWXMLHandler so quotes or angle brackets in names
				// keep the XML well formed.
				theBuffer.append(INDENT_2 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(rSecurityList[i]) + "</"
						+ "Value" + ">\n");
			}
		}
		theBuffer.append(INDENT_1 + "</" + "ReadSecurity" + ">\n");

		// Write out the List of Write Security Names
		theBuffer.append(INDENT_1 + "<" + "WriteSecurity" + ">\n");
		String[] wSecurityList = getWriteSecurity();
		if (wSecurityList != null && wSecurityList.length > 0) {
			for (int i = 0; i < wSecurityList.length; i++) {
				theBuffer.append(INDENT_2 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(wSecurityList[i]) + "</"
						+ "Value" + ">\n");
			}
		}
		theBuffer.append(INDENT_1 + "</" + "WriteSecurity" + ">\n");

		// Write out the AttributeInfo
		VWAttributeInfo theAttributeInfo = getAttributeInfo();
		// getAttributeInfo builds a new wrapper on each call, so this always writes a block even
		// when no attributes are set.
		theAttributeInfo.toXML(theBuffer, INDENT_1);

		theBuffer.append(INDENT_0 + "</" + "QueueDefinition" + ">\n");
	}

	/**
	 * Determines whether this queue definition has changed.
	 *
	 * @return true if this queue definition has changed, false otherwise.
	 */
	protected boolean hasChanged() throws VWException {
		return super.hasChanged();
	}

	/**
	 * Sets whether this queue definition has changed.
	 *
	 * @param theNewValue whether this queue definition has changed.
	 */
	protected void setHasChanged(boolean theNewValue) throws VWException {
		super.setHasChanged(theNewValue);
	}

	/**
	 * Returns a list of fields that can be optionally included as part of a queue
	 * definition.
	 *
	 * @return Returns a list of fields.
	 */
	public static VWExposedFieldDefinition[] optionalSystemFields() throws VWException {
		// CONFIG_TYPE_QUEUE is the queue table type
		return VWTableDefinition.optionalSystemFields(CONFIG_TYPE_QUEUE);
	}

	/**
	 * Gets the localized version of the sting form of the type.
	 *
	 * @param theQueueType the type to get the localized string for.
	 * @return Returns the localized string.
	 */
	public static String getLocalizedString(int theQueueType) throws VWException {
		if (isValid(theQueueType) == false) {
			throw new VWException("vw.api.VWQueueDefTypeBadInteger", "Integer form of the queue type is invalid: {0}",
					String.valueOf(theQueueType));
		}

		// Types start at 1 while the array starts at 0; for example QUEUE_TYPE_SYSTEM (3) maps to
		// index 2.
		return LocalizedStrings[theQueueType - 1];
	}

	/**
	 * Returns whether a queue type is valid.
	 * <ul>
	 * <li>Queue types must be between VWQueueDefinition.MIN_QUEUE_TYPE and
	 * VWQueueDefinition.MAX_QUEUE_TYPE</li>
	 * </ul>
	 *
	 * @param theQueueType the queue type constant to validate.
	 * @return Returns true if theQueueType is valid.
	 */
	public static boolean isValid(int theQueueType) {
		// Accepts exactly 1 to 3; zero, negatives and larger values are rejected.
		return (theQueueType >= MIN_QUEUE_TYPE && theQueueType <= MAX_QUEUE_TYPE);
	}

	/**
	 * Validates if this queue definition contains a field having the same field
	 * name as supplied in fieldName.
	 *
	 * @param fieldName name of the field to look for.
	 * @return Returns boolean depending on result.
	 */
	public boolean hasFieldName(String fieldName) throws VWException {
		return super.hasFieldName(fieldName);
	}

	/**
	 * Creates a deep copy of this object.
	 *
	 * @return Returns the cloned object.
	 */
	public Object clone() {
		// The superclass copy shares the operations array and handler, so both are replaced below.
		VWQueueDefinition queueDef = (VWQueueDefinition) super.clone();

		// A null operations array stays null in the copy.
		if (this.operations != null) {
			queueDef.operations = new VWOperationDefinition[this.operations.length];

			for (int i = 0; i < this.operations.length; i++) {
				// Null slots past the live count are left null in the copy's array.
				if (this.operations[i] != null) {
					queueDef.operations[i] = (VWOperationDefinition) this.operations[i].clone();

					// Make sure the operation's parent is the clone and not the cloned queue.
					(queueDef.operations[i]).myQueue = queueDef;
				}
			}
		}

		// The copied handler keeps the same element count as the copied array.
		queueDef.operationsHandler = (VWArrayHandler) this.operationsHandler.clone();

		return queueDef;
	}

	/**
	 * Gets the VWAttributeInfo object for this queue definition.
	 *
	 * @return the VWAttributeInfo object for this queue definition.
	 */
	public VWAttributeInfo getAttributeInfo() throws VWException {
		// A new VWAttributeInfo is built from the stored attributes on each call.
		return new VWAttributeInfo(this.attributes);
	}

	/**
	 * Sets the VWAttributeInfo object for this queue definition.
	 *
	 * @param theAttributes the attribute info to store
	 */
	public void setAttributeInfo(VWAttributeInfo theAttributes) throws VWException {
		super.setAttributeInfo(theAttributes);
	}

	/**
	 * Gets whether this queue is a connector queue.
	 *
	 * @return True if this queue is a connector queue.
	 */
	public boolean getIsConnectorQueue() {
		return this.isConnectorQueue;
	}

	/**
	 * Sets whether this queue is a connector queue.
	 *
	 * @param isConnectorQueue True if this queue is a connector queue.
	 */
	public void setIsConnectorQueue(boolean isConnectorQueue) {
		// Unlike the other setters, this does not set the changed flag.
		this.isConnectorQueue = isConnectorQueue;
	}

}
