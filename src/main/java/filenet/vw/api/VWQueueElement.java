package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;

/**
 * QueueElement object. A QueueElement represents a work object in a queue.
 */
public final class VWQueueElement extends VWWorkElement implements IVWtoXML, Serializable {
	/**
	 * Fixed serialization version; changing it makes instances serialized with the old value fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 7557L;

	public static String _get_FILE_DATE() {
		return "$Date:   08 Apr 2005 10:59:06  $";
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   devuser2  $";
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.87  $";
	}

	/**
	 * defines that work object is not locked.
	 */
	public static final int LOCKED_BY_NONE = 0;
	/**
	 * defines that work object is locked by user.
	 */
	public static final int LOCKED_BY_USER = 1;
	/**
	 * defines that work object is locked by system.
	 */
	public static final int LOCKED_BY_SYSTEM = 2;

	/**
	 * defines that deadline is no reached.
	 */
	public static final int DEADLINE_NOT_REACHED = 0;
	/**
	 * defines that there is deadline reminder notification.
	 */
	public static final int DEADLINE_REMINDER_NOTICE = 1;
	/**
	 * defines that deadline is reached.
	 */
	public static final int DEADLINE_REACHED = 2;

	/**
	 * defines that queue is completed.
	 */
	public static final int COMPLETED = 3;

	/**
	 * defines data type string.
	 */
	public static final int DTSTRING = 0;
	/**
	 * defines data type integer.
	 */
	public static final int DTINTEGER = 1;
	/**
	 * defines data type boolean.
	 */
	public static final int DTBOOLEAN = 2;
	/**
	 * defines data type double.
	 */
	protected static final int DTDOUBLE = 3;
	/**
	 * defines data type time.
	 */
	protected static final int DTTIME = 4;

	/**
	 * VWQueueElement constructor. It takes the same fields as VWWorkElement
	 *
	 * @param fieldValues     An array of VWField
	 * @param work_object_Id  Work Object Id
	 * @param source          The query this element comes from
	 */
	protected VWQueueElement(VWField[] fieldValues, VWWorkObjectID work_object_Id, VWQuery source) {
		super(fieldValues, work_object_Id, source);
	}

	/**
	 * Fetches the instruction element fields from the server -- independently from
	 * the work object fields. If lock is requested the element is locked in the
	 * server for the user.
	 *
	 * @param lock       lock or no lock.
	 * @param overrideLock whether to override an existing lock.
	 * @return The VWInstructionElement object.
	 */
	public VWInstructionElement fetchInstructionElement(boolean lock, boolean overrideLock) throws VWException {
		// The element starts with no fields and fetchFields with FETCH_TYPE_INSTRUCTION_ELEMENT loads the instruction element
		// fields from the server.
		VWInstructionElement resultObject = new VWInstructionElement(null, this.workObjectId, this.sourceQuery);
		resultObject.fetchFields(VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT, lock, overrideLock);
		return resultObject;
	}

	/**
	 * Fetches the work object fields from the server -- independently from the
	 * instruction element fields. If lock is requested the element is locked in the
	 * server for the user.
	 *
	 * @param lock lock or no lock.
	 * @param overrideLock whether to override an existing lock.
	 * @return The VWWorkObject object.
	 */
	public VWWorkObject fetchWorkObject(boolean lock, boolean overrideLock) throws VWException {
		VWWorkObject resultObject = new VWWorkObject(null, this.workObjectId, this.sourceQuery);
		// Passing FETCH_TYPE_WORKOBJECT selects the work object fields, so the result holds data independent of this
		// element's own field array.
		resultObject.fetchFields(VWFetchType.FETCH_TYPE_WORKOBJECT, lock, overrideLock);
		return resultObject;
	}

	/**
	 * Converts a tag value to its work object name form for the given data type.
	 * <ul>
	 * <li>see types listed below:
	 * <ul>
	 * <li>VWQueueElement.DTSTRING</li>
	 * <li>VWQueueElement.DTINTEGER</li>
	 * <li>VWQueueElement.DTBOOLEAN</li>
	 * </ul>
	 * </li>
	 * </ul>
	 *
	 * @param aTag     the tag value.
	 * @param aTagType the tag's datatype.
	 * @return The work object name.
	 */
	public static String ConvertTagToName(String aTag, int aTagType) throws Exception {
		String bresult;

		switch (aTagType) {
			case DTSTRING: {
				bresult = aTag;
				return bresult;
			}
			case DTINTEGER: {
				Long lresult;

				try {
					// Parsed as a long so tags beyond the int range do not fail here.
					lresult = new Long(aTag);
				}
				catch (NumberFormatException e) {
					throw new VWException("vw.api.VWQueueElementBadTag",
							"Tag parameter should represent an integer : {0} : {1}", aTag,
							new Integer(aTag.length()));
				}

				// The tag is stored offset by 2^31; adding Integer.MIN_VALUE undoes it. For
				// example tag "2147483658" becomes name "10", and tag "0" becomes "-2147483648".
				Long x = new Long(lresult.longValue() + Integer.MIN_VALUE);
				bresult = x.toString();
				return bresult;
			}
			case DTBOOLEAN: {
				// Only the exact string "T" maps to true; any other value, including "t" or null,
				// gives "false".
				if ("T".equals(aTag))
					bresult = "true";
				else
					bresult = "false";

				return bresult;
			}
			default: {
				// Both DTDOUBLE and DTTIME land here, since only string, integer and boolean are
				// handled.
				throw new VWException("vw.api.QETagTypeInvalid", "ConvertNameToTag:Type not found");
			}
		} // Case Statement
	}

	/**
	 * Converts a work object name to its tag form for the given data type.
	 * <ul>
	 * <li>see types listed below:
	 * <ul>
	 * <li>VWQueueElement.DTSTRING</li>
	 * <li>VWQueueElement.DTINTEGER</li>
	 * <li>VWQueueElement.DTBOOLEAN</li>
	 * </ul>
	 * </li>
	 * </ul>
	 *
	 * @param aWorkObjectName the name of the workobject.
	 * @param aTagType the tag's datatype.
	 * @return The tag.
	 */
	public static String ConvertNameToTag(String aWorkObjectName, int aTagType) throws Exception {
		String bresult;

		switch (aTagType) {
			case DTSTRING: {
				bresult = aWorkObjectName;
				return bresult;
			}
			case DTINTEGER: {
				Long num;
				Long lresult;

				try {
					// A null name makes the Long constructor throw NumberFormatException, and
					// building the message then calls length() on null.
					num = new Long(aWorkObjectName);
				}
				catch (NumberFormatException e) {
					throw new VWException("vw.api.VWQueueElementBadWorkObjectName",
							"WorkObjectName parameter should represent an integer : {0} : {1}", aWorkObjectName,
							new Integer(aWorkObjectName.length()));
				}

				// The reverse of ConvertTagToName: subtracting Integer.MIN_VALUE adds 2^31. For
				// example name "10" becomes tag "2147483658", and "-2147483648" becomes "0".
				lresult = new Long(num.longValue() - Integer.MIN_VALUE);
				bresult = lresult.toString();
				return bresult;
			}
			case DTBOOLEAN: {
				// Only the exact string "true" maps to "T"; "TRUE", "True" and null all give "F".
				if ("true".equals(aWorkObjectName))
					bresult = "T";
				else
					bresult = "F";

				return bresult;
			}
			default: {
				throw new VWException("vw.api.QETagTypeInvalid2", "ConvertNameToTag:Type not found");
			}
		} // Case statement
	}

	/**
	 * Returns the array of field names in this element.
	 *
	 * @return fields This array contains an entry for each field in the element.
	 */
	public String[] getFieldNames() {
		return super.getFieldNames();
	}

	/**
	 * Returns an array of fields in this element that are defined by the system.
	 *
	 * @return fields This array contains an entry for each field in the element
	 *         that is defined by the system.
	 */
	public String[] getSystemDefinedFieldNames() {
		return super.getFilteredFieldNames(true);
	}

	/**
	 * Returns an array of fields in this element that are <b>not</b> defined by the
	 * system -- the ones that were defined by the user.
	 *
	 * @return fields This array contains an entry for each field in the element
	 *         that is defined by the user.
	 */
	public String[] getUserDefinedFieldNames() {
		return super.getFilteredFieldNames(false);
	}

	/**
	 * Gets a field value from this element by field name.
	 *
	 * @param fieldName A string which specifies the name of a field associated with
	 *                  this object.
	 * @return The value of the field.
	 */
	public Object getFieldValue(String fieldName) throws VWException {
		return super.getFieldValue(fieldName);

	}

	/**
	 * Determines whether a field in this element is defined by the system.
	 *
	 * @param fieldName contains the field to check for a system definition.
	 * @return Returns a Boolean value set to either true or false. True is returned
	 *         if the field is defined by the system, otherwise false is returned.
	 */
	public boolean isSystemField(String fieldName) throws VWException {
		return super.isSystemField(fieldName);
	}

	/**
	 * Validates whether this element object contains a field having the same field
	 * name as supplied in <code>fieldName</code>.
	 *
	 * @param fieldName name of the field to confirm.
	 * @return true if a field exists, false otherwise.
	 */
	public boolean hasFieldName(String fieldName) throws VWException {
		return super.hasFieldName(fieldName);
	}

	/**
	 * Gets the work object name of the returned work object. The name property is
	 * a read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getWorkObjectName() throws VWException {
		return super.getWorkObjectName();
	}

	/**
	 * Gets the work object system assigned number. The work object number property
	 * is a read-only property.
	 *
	 * @return the workobjectnumber property value.
	 */
	public String getWorkObjectNumber() throws VWException {
		return super.getWorkObjectNumber();
	}

	/**
	 * Gets the tag field value of the work object. The tag property is a read-only
	 * object property.
	 *
	 * @return the tag property value.
	 */
	public String getTag() throws VWException {
		return super.getTag();
	}

	/**
	 * Gets the work class name of the returned work object. The name property is a
	 * read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getWorkClassName() throws VWException {
		return super.getWorkClassName();
	}

	/**
	 * Gets the workflow name of the returned work object, which is its work class
	 * name. The workflow name property is a read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getWorkflowName() throws VWException {
		return super.getWorkClassName();
	}

	/**
	 * Gets the work performer class name of this element. The name property is a
	 * read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getWorkPerformerClassName() throws VWException {
		return super.getWorkPerformerClassName();
	}

	/**
	 * Gets the queue name of the returned work object, which is its work performer
	 * class name. The queue name property is a read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getQueueName() throws VWException {
		return super.getWorkPerformerClassName();
	}

	/**
	 * Gets the operation name associated with this element. The name property is a
	 * read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getOperationName() throws VWException {
		return super.getOperationName();
	}

	/**
	 * Gets the step name of the returned work object's step. The name property is a
	 * read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getStepName() throws VWException {
		return super.getStepName();
	}

	/**
	 * Gets the sheet name of the returned work object's step. The name property is
	 * a read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getInstructionSheetName() throws VWException {
		return super.getInstructionSheetName();
	}

	/**
	 * Gets the user that has the element locked. The user property is a read-only
	 * object property.
	 *
	 * @return the locking user's name.
	 */
	public String getLockedUser() throws VWException {
		return super.getLockedUser();
	}

	/**
	 * Gets the participant that has the element locked. The participant property
	 * is a read-only object property.
	 *
	 * @return the locking user as a VWParticipant.
	 */
	public VWParticipant getLockedUserPx() throws VWException {
		return super.getLockedUserPx();
	}

	/**
	 * Gets the locked status of this queue element object.
	 *
	 * @return the locked status, or NO_INTEGER if it is not available. Values for
	 *         locked status are:
	 * <ul>
	 * <li>VWQueueElement.LOCKED_BY_NONE</li>
	 * <li>VWQueueElement.LOCKED_BY_USER</li>
	 * <li>VWQueueElement.LOCKED_BY_SYSTEM</li>
	 * </ul>
	 */
	public int getLockedStatus() throws VWException {
		// Any value that is not an Integer, including a missing field, is reported as NO_INTEGER
		// rather than thrown.
		Object tmpval = getFieldValue("F_Locked", true);

		if (tmpval instanceof Integer)
			return ((Integer) tmpval).intValue();
		else
			return NO_INTEGER;
	}

	/**
	 * Gets the integer number representing the machine that has this queue element
	 * locked.
	 *
	 * @return the locking machine, or NO_INTEGER if it is not available.
	 */
	public int getLockedMachine() throws VWException {
		Object tmpval = getFieldValue("F_LockMachine", true);

		if (tmpval instanceof Integer)
			return ((Integer) tmpval).intValue();
		else
			return NO_INTEGER;
	}

	/**
	 * Overrides the <code>Object.toString()</code> method to provide the workflow
	 * work object element name.
	 *
	 * @return A string that represents the name of the workflow work object
	 *         element, or null if it cannot be read.
	 */
	public String toString() {
		String name = null;

		try {
			// toString must not throw, so a read failure is swallowed and null is returned.
			name = getWorkObjectName();
		} catch (VWException e) {
		}

		return (name);
	}

	/**
	 * Fetches the step element of this queue element from the server. If the
	 * <code>lock</code> parameter is true, the element is locked in the server
	 * for the user.
	 *
	 * @param lock       True for lock or false for no lock.
	 * @param overrideLock whether to override an existing lock.
	 * @return The VWStepElement object.
	 */
	public VWStepElement fetchStepElement(boolean lock, boolean overrideLock) throws VWException {
		VWStepElement resultObject = new VWStepElement(null, this.workObjectId, this.sourceQuery);
		// Passing FETCH_TYPE_STEP_ELEMENT selects the step element fields; the new element shares this element's work
		// object id and query.
		resultObject.fetchFields(VWFetchType.FETCH_TYPE_STEP_ELEMENT, lock, overrideLock);
		return resultObject;
	}

	/**
	 * Gets the map name of the returned work object's step. The name property is a
	 * read-only object property.
	 *
	 * @return the name property value.
	 */
	public String getMapName() throws VWException {
		return super.getInstructionSheetName();
	}

	/**
	 * Gets the data field array of this element, without null entries.
	 *
	 * @return the data field array.
	 */
	public VWDataField[] getDataFields() throws VWException {
		// The base result can hold null slots, which are dropped so the XML writer and callers can
		// dereference every entry.
		VWDataField[] names = super.getDataFields();
		VWDataField[] results = null;
		int cnt = 0;
		int i, j;

		if (names == null) {
			return results;
		}

		for (i = 0; i < names.length; i++) {
			if (names[i] != null)
				cnt++;
		}

		// Copies only when nulls were found; otherwise the base array itself is returned without a
		// copy.
		if (names.length != cnt) {
			results = new VWDataField[cnt];
			j = 0;

			for (i = 0; i < names.length; i++) {
				if (names[i] != null) {
					results[j] = names[i];
					j++;
				}
			}
		} else {
			results = names;
		}

		return results;
	}

	/**
	 * Returns the deadline status of this element's step.
	 *
	 * @return the deadline status property value.
	 */
	public int getStepDeadlineStatus() throws VWException {
		return super.getOverdue();
	}

	/**
	 * Returns the step processor Id of this element. The ID property is a
	 * read-only object property.
	 *
	 * @return The step's processers ID.
	 */
	public int getProcessorId() throws VWException {
		return super.getProcessorId();
	}

	/**
	 * Fetches the VWStepProcessorInfo data associated with this element.
	 *
	 * @return a VWStepProcessorInfo object.
	 */
	public VWStepProcessorInfo fetchStepProcessorInfo() throws VWException {
		return super.fetchStepProcessorInfo();
	}

	/**
	 * Writes an XML representation of this queue element to the supplied string
	 * buffer.
	 *
	 * @param theBuffer to append XML string to.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException {
		final String ATTRIB_INDENT = "\t\t";

		if (theBuffer == null) {
			throw new VWException("vw.api.VWQueueElementNullBuffer", "buffer parameter cannot be null.");
		}

		theBuffer.append("<" + "QueueElement");

		int opId = getProcessorId();

		// A negative processor id is treated as absent, so the StepProcessorId attribute is left
		// out.
		if (opId > -1) {
			theBuffer.append(
					"\n" + ATTRIB_INDENT + "StepProcessorId=\"" + String.valueOf(opId) + "\"");
		}

		// The map name is written without XML escaping, unlike StepName.
		theBuffer.append("\n" + ATTRIB_INDENT + "MapName=\"" + getMapName() + "\"");

		String tmpS = getStepName();
		if (tmpS != null) {
			// StepName goes on the same line as MapName, with only the indent as separator, and
			// the line break comes after it.
			theBuffer.append(
					ATTRIB_INDENT + "StepName=\"" + VWXMLHandler.toXMLString(tmpS) + "\"\n");
		}

		theBuffer.append(">" + "\n");

		theBuffer.append("<" + "Fields");
		VWDataField[] df = getDataFields();
		// A null field array produces a self-closed Fields element; an empty one produces an open
		// and close pair.
		if (df != null) {
			theBuffer.append(">" + "\n");
			int arrayCount = df.length;
			for (int i = 0; i < arrayCount; i++)
				df[i].toXML(theBuffer);
			theBuffer.append("</" + "Fields" + ">" + "\n");
		} else {
			theBuffer.append("/>" + "\n");
		}

		// This makes a separate server call each time the XML is written.
		VWStepProcessorInfo spInfo = fetchStepProcessorInfo();
		if (spInfo != null) {
			spInfo.toXML(theBuffer);
		}

		theBuffer.append("</" + "QueueElement" + ">" + "\n");

	}

}
