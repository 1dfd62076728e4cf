package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;
import java.util.Date;

/**
 * An element of a roster. It gives access to the fields of the work object it
 * refers to, and to the work object, instruction element and process
 * associated with it.
 * 
 * @see VWWorkObject
 * @see VWRosterQuery
 */
public final class VWRosterElement extends VWWorkElement implements
		IVWtoXML, Serializable {
	/**
	 * Fixed serial version; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 7537L;
	/**
	 * These three accessors only return fixed strings; nothing in this class reads them.
	 */
	static public String _get_FILE_DATE() {
		return "$Date:   31 Jan 2006 15:33:58  $";
	}

	static public String _get_FILE_AUTHOR() {
		return "$Author:   jdoe  $";
	}

	static public String _get_FILE_REVISION() {
		return "$Revision:   1.72.1.2  $";
	}

	// ------------------------------------------------------------
	// Constructors:
	// ------------------------------------------------------------
	/**
	 * Constructor.
	 * @param fieldValues field values.
	 * @param work_object_Id workobject id.
	 * @param source query.
	 */
	protected VWRosterElement(VWField[] fieldValues, VWWorkObjectID work_object_Id,
			VWQuery source) {
		// This class keeps no state of its own; the fields, the work object ID and the source
		// query are all held by the superclass.
		super(fieldValues, work_object_Id, source);
	}

	// ------------------------------------------------------------
	// Public Methods:
	// ------------------------------------------------------------
	/**
	 * Fetches the instruction element associated to this work element.
	 * @param lock lock.
	 * @param overrideLock override lock.
	 * @throws VWException vwexception.
	 * @return the instruction element.
	 */
	public VWInstructionElement fetchInstructionElement(boolean lock,
			boolean overrideLock) throws VWException {
		// Create the instruction element associated to this roster element.
		VWInstructionElement resultObject = new VWInstructionElement(null,
				workObjectId, sourceQuery);

		// Verify and retrieve the instruction element.
		resultObject.fetchFields(VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT, lock,
				overrideLock);
		// The new element starts with no field values; the fetchFields call with FETCH_TYPE_INSTRUCTION_ELEMENT fills it
		// from the server, passing lock and overrideLock through. Each call builds and fetches a
		// fresh object, so two calls give two separate instances.
		return resultObject;
	}

	/**
	 * Fetches the work object associated to this work element.
	 * @param lock to lock the object
	 * @param overrideLock to override the lock
	 * @throws VWException thrown if an error occurs.
	 * @return the work object
	 */
	public VWWorkObject fetchWorkObject(boolean lock, boolean overrideLock)
			throws VWException {
		// Create the work object element associated to this roster type element.
		VWWorkObject resultObject = new VWWorkObject(null, workObjectId,
				sourceQuery);

		// Verify and retrieve the work object.
		resultObject.fetchFields(VWFetchType.FETCH_TYPE_WORKOBJECT, lock,
				overrideLock);
		// Same pattern as fetchInstructionElement, but with FETCH_TYPE_WORKOBJECT, so the result holds the
		// work object's fields rather than an instruction element.
		return resultObject;
	}

	/**
	 * Returns a list of all the field names in this work object.
	 * 
	 * @return a list of all the field names in this work object.
	 * @see VWField
	 * @see #getFieldValue(String)
	 * @see #isSystemField(String)
	 */
	public String[] getFieldNames() {
		// This and the following getters only delegate to the superclass; they are redeclared so
		// that they appear in this class's own public API.
		return (super.getFieldNames());
	}

	/**
	 * Returns the workflow field value with the given symbolic name.
	 * 
	 * @param fieldName
	 *            workflow field symbolic name
	 * @return field value
	 * @throws VWException thrown if an error occurs
	 * @see VWField
	 * @see #getFieldNames()
	 * @see #isSystemField(String)
	 */
	public Object getFieldValue(String fieldName) throws VWException {
		return (super.getFieldValue(fieldName));
	}

	/**
	 * Determines whether the workflow field with the given symbolic name is a
	 * system field.
	 * 
	 * @param fieldName
	 *            workflow field symbolic name
	 * @return true, if the field is a system field
	 * @throws VWException thrown if an error occurs
	 * @see #getFieldNames()
	 * @see #getFieldValue(String)
	 */
	public boolean isSystemField(String fieldName) throws VWException {
		return (super.isSystemField(fieldName));
	}

	/**
	 * Determines whether this element has a field with the given name.
	 * 
	 * @param fieldName the field name to test for.
	 * @return {@code true} if the field is present; {@code false} otherwise
	 * @throws VWException thrown if an error occurs
	 * @see #getFieldValue(String) getFieldValue(java.lang.String)
	 * @see #getFieldNames()
	 */
	public boolean hasFieldName(String fieldName) throws VWException {
		return (super.hasFieldName(fieldName));
	}

	/**
	 * The name of the work object.
	 * 
	 * @return work object name
	 * @throws VWException thrown if an error occurs
	 */
	public String getWorkObjectName() throws VWException {
		return (super.getWorkObjectName());
	}

	/**
	 * The number of the work object.
	 * 
	 * @return work object number.
	 * @throws VWException thrown if an error occurs
	 */
	public String getWorkObjectNumber() throws VWException {
		return (super.getWorkObjectNumber());
	}

	/**
	 * The tag of the work object.
	 * 
	 * @return work object tag.
	 * @throws VWException thrown if an error occurs
	 */
	public String getTag() throws VWException {
		return (super.getTag());
	}

	/**
	 * Returns the server location of the work object.
	 * 
	 * @return work object location
	 * @throws VWException thrown if an error occurs
	 */
	public int getServerLocation() throws VWException {
		return (super.getServerLocation());
	}

	/**
	 * Returns the work flow number.
	 * 
	 * @return work flow number.
	 * @throws VWException thrown if an error occurs
	 * @see #getWorkflowNumber()
	 */
	public String getWorkFlowNumber() throws VWException {
		return (super.getWorkFlowNumber());
	}

	/**
	 * Returns the workflow number.
	 * 
	 * @return workflow number.
	 * @throws VWException thrown if an error occurs
	 */
	public String getWorkflowNumber() throws VWException {
		// Both spellings return the same value from getWorkFlowNumber, so the two methods can
		// never disagree.
		return (super.getWorkFlowNumber());
	}

	/**
	 * Returns a String representing the Roster element. The String is formed
	 * from the work object name of the element.
	 * 
	 * @return String object.
	 */
	public String toString() {
		// If reading the name throws, the exception is dropped and null is returned, so toString
		// itself never throws a VWException.
		String name = null;
		try {
			name = getWorkObjectName();
		} catch (VWException e) {
		}
		return (name);
	}

	/**
	 * Fetches the process of the work object this element refers to.
	 * 
	 * @return the process
	 * @throws VWException thrown if an error occurs
	 * @see VWProcess
	 */
	public VWProcess getProcess() throws VWException {
		// Fetches the work object without a lock on every call, so each call costs one work-object
		// fetch plus the process fetch.
		return fetchWorkObject(false, false).fetchProcess();
	}

	/**
	 * Gets the data fields of the work object.
	 * 
	 * @return data field array.
	 * @throws VWException thrown if an error occurs
	 * @see VWDataField
	 */
	public VWDataField[] getDataFields() throws VWException {
		return (super.getDataFields());
	}

	/**
	 * Name of the roster in which the work object element is held.
	 * 
	 * @return roster name.
	 * @throws VWException thrown if an error occurs
	 */
	public String getRosterName() throws VWException {
		return (super.getRosterName());
	}

	/**
	 * Time/date when the work object was launched.
	 * 
	 * @return launch date.
	 * @throws VWException thrown if an error occurs
	 */
	public Date getLaunchDate() throws VWException {
		return (super.getLaunchDate());
	}

	/**
	 * Originator of the work object.
	 * 
	 * @return originator.
	 * @throws VWException thrown if an error occurs
	 */
	public String getOriginator() throws VWException {
		return (super.getOriginator());
	}

	/**
	 * Originator participant of the work object.
	 * 
	 * @return originator participant.
	 * @throws VWException thrown if an error occurs
	 */
	public VWParticipant getOriginatorPx() throws VWException {
		return (super.getOriginatorPx());
	}

	/**
	 * Converts this {@link VWRosterElement} object to an XML equivalent (String
	 * object).
	 * 
	 * @param theBuffer
	 *            buffer to append the xml output to
	 * @throws VWException
	 *             standard error.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException {
		// Every attribute is written as the indent, then name="value", then a newline.
		String ATTRIB_INDENT = "\t\t";
		// The null check comes before any append, so this error never leaves a partial tag behind.
		if (theBuffer == null)
			throw new VWException("vw.api.VWQueueElementNullBuffer",
					"buffer parameter cannot be null.");

		// build work element opening tag and attributes
		theBuffer.append("<RosterElement");

		// get this work element attributes
		VWParticipant tmpPar = getOriginatorPx();
		// LaunchedBy is omitted when there is no originator; the display name is used when
		// present, otherwise the participant name. Any getter below that throws leaves the buffer
		// holding a partly written element.
		if (tmpPar != null) {
			if (tmpPar.getDisplayName() != null) {
				theBuffer.append(ATTRIB_INDENT + "LaunchedBy=\""
						+ VWXMLHandler.toXMLString(tmpPar.getDisplayName())
						+ "\"" + "\n");
			} else {
				theBuffer.append(ATTRIB_INDENT + "LaunchedBy=\""
						+ VWXMLHandler.toXMLString(tmpPar.getParticipantName())
						+ "\"" + "\n");
			}
		}
		// Date attributes are written only when the date is non-null, and always as a UTC string.
		Date tmpD = getLaunchDate();
		if (tmpD != null) {
			theBuffer.append(ATTRIB_INDENT
					+ "LaunchedOn="
					+ "\""
					+ VWXMLHandler.toXMLString(VWXMLUtil
							.convertDateToUTCString(tmpD)) + "\""
					+ "\n");
		}
		tmpD = getDateReceived();
		if (tmpD != null) {
			theBuffer.append(ATTRIB_INDENT
					+ "ReceivedOn="
					+ "\""
					+ VWXMLHandler.toXMLString(VWXMLUtil
							.convertDateToUTCString(tmpD)) + "\""
					+ "\n");
		}
		tmpD = getDeadline();
		if (tmpD != null) {
			theBuffer.append(ATTRIB_INDENT
					+ "Deadline="
					+ "\""
					+ VWXMLHandler.toXMLString(VWXMLUtil
							.convertDateToUTCString(tmpD)) + "\""
					+ "\n");
		}
		tmpD = getReminder();
		if (tmpD != null) {
			theBuffer.append(ATTRIB_INDENT
					+ "Reminder="
					+ "\""
					+ VWXMLHandler.toXMLString(VWXMLUtil
							.convertDateToUTCString(tmpD)) + "\""
					+ "\n");
		}

		// StepName is written only when it is non-null.
		String tmpS = getStepName();
		if (tmpS != null) {
			theBuffer.append(ATTRIB_INDENT + "StepName=" + "\""
					+ VWXMLHandler.toXMLString(tmpS) + "\""
					+ "\n");
		}

		// From here on, each attribute is written unconditionally, whatever value the getter
		// returns.
		theBuffer.append(ATTRIB_INDENT + "WOBName=" + "\""
				+ VWXMLHandler.toXMLString(getWorkObjectName()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "WOBNumber=" + "\""
				+ VWXMLHandler.toXMLString(getWorkObjectNumber()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "WorkflowName=" + "\""
				+ VWXMLHandler.toXMLString(getWorkflowName()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "WorkflowNumber=" + "\""
				+ VWXMLHandler.toXMLString(getWorkflowNumber()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "WorkClassName=" + "\""
				+ VWXMLHandler.toXMLString(getWorkClassName()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "Tag=" + "\""
				+ VWXMLHandler.toXMLString(getTag()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "RosterName=" + "\""
				+ VWXMLHandler.toXMLString(getRosterName()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "ParticipantName=" + "\""
				+ VWXMLHandler.toXMLString(getParticipantName()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "OperationName=" + "\""
				+ VWXMLHandler.toXMLString(getOperationName()) + "\""
				+ "\n");
		theBuffer.append(ATTRIB_INDENT + "ExceptionDescription=" + "\""
				+ VWXMLHandler.toXMLString(getExceptionDescription()) + "\""
				+ "\n");
		// IsTracker is written through booleanToString rather than toXMLString.
		theBuffer.append(ATTRIB_INDENT + "IsTracker=" + "\""
				+ VWXMLHandler.booleanToString(getIsTracker()) + "\""
				+ "\n");

		// Overdue codes map as 0 to NotOverdue, 1 to ReminderPast and 2 to DeadlinePast; any other
		// value is written as InvalidOverdueValue instead of failing.
		int overD = getOverdue();
		theBuffer.append(ATTRIB_INDENT + "Overdue=");
		switch (overD) {
		case 0:
			theBuffer.append("\"NotOverdue\"" + "\n");
			break;
		case 1:
			theBuffer.append("\"ReminderPast\"" + "\n");
			break;
		case 2:
			theBuffer.append("\"DeadlinePast\"" + "\n");
			break;
		default:
			theBuffer
					.append("\"InvalidOverdueValue\"" + "\n");
			break;
		}

		// close this work object opening tag
		theBuffer.append(">" + "\n");

		// data fields
		theBuffer.append("<Fields");
		// A null array gives a self-closing Fields tag. An empty array gives an open tag and a
		// close tag with nothing between them.
		VWDataField[] df = getDataFields();
		if (df != null) {
			theBuffer.append(">" + "\n");
			int arrayCount = df.length;
			for (int i = 0; i < arrayCount; i++) {
				df[i].toXML(theBuffer);
			}
			theBuffer.append("</Fields>" + "\n");
		} else {
			theBuffer.append("/>" + "\n");
		}

		// close roster element closing tag
		theBuffer.append("</RosterElement>" + "\n");
	}

}
