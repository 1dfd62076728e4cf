package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Base class for table definitions (roster, queue and log).
 */
abstract class VWTableDefinition implements Serializable, Cloneable
{
	public static String _get_FILE_DATE()
	{
		return "$Date:   07 Feb 2005 07:10:30  $";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.93  $";
	}

	/**
	 * Changing this value makes previously serialized definitions fail to deserialize.
	 */
	private static final long serialVersionUID = 7570L;
	protected String name = null;
	protected int serverId = 0;
	protected boolean bHasChanged = false;
	protected VWExposedFieldDefinition[] theFieldDefs = null;
	protected VWArrayHandler theFieldsHandler = new VWArrayHandler();
	protected VWIndexDefinition[] theIndexDefs = null;
	protected VWArrayHandler theIndexHandler = new VWArrayHandler();
	private String[] readSecurity = null;
	private String[] writeSecurity = null;
	private VWParticipant[] readSecurityPx = null;
	private VWParticipant[] writeSecurityPx = null;
	protected String description = null;
	protected Hashtable attributes = null;

	public static final int LVALUE = 0;
	public static final int RVALUE = 1;

    protected int configType = 0;

	protected static String IWFClass = "F_Class";

	protected static String IWFOperation = "F_Operation";

	protected static String IWFOriginator = "F_Originator";

	protected static String IWFWorkFlowNum = "F_WorkFlowNumber";

	protected static String IWFTimeOut = "F_TimeOut";

	protected static String IWFStartTime = "F_StartTime";

	protected static String IWFSubject = "F_Subject";

	protected static String IWFComment = "F_Comment";

	protected static String IWFResponse = "F_Response";

	protected static String IWFTrackerStatus = "F_TrackerStatus";

	protected static String IWFOverdue = "F_Overdue";

	protected static String IWFResponseCount = "F_ResponseCount";

	protected static String IWFMinMilestone = "F_MinMilestone";

	protected static String IWFDeadline = "F_WFDeadline";

	protected static String IWFEnqueueTime = "F_EnqueueTime";

	protected static String IWFUniqueId = "F_UniqueId";

	protected static String IWFStepStatus = "F_StepStatus";

	protected static String IWFStepName = "F_StepName";

	protected static String IWFStepDescription = "F_StepDescription";

	protected static String IWFInstructionSheetName = "F_InstrSheetName";

	protected static String IWFLastErrorNumber = "F_LastErrorNumber";

	protected static String IWFLastErrorText = "F_LastErrorText";

	protected static String IWFStepProcId = "F_StepProcId";

	protected static String IWFSourceDoc = "F_SourceDoc";

	/**
	 * These lists drive isOptionalSystemField, so only names listed here may start with F_ in
	 * createFieldDefinition for that table type. They must stay in step with the arrays returned
	 * by optionalSystemFields.
	 */
	protected static String[] OPTIONAL_QUEUE_FIELDS = { IWFClass, IWFOperation, IWFOriginator, IWFWorkFlowNum, IWFTimeOut,
			IWFStartTime, IWFSubject, IWFComment, IWFResponse, IWFTrackerStatus, IWFOverdue, IWFResponseCount, IWFStepName,
			IWFSourceDoc, IWFStepDescription, IWFInstructionSheetName, IWFLastErrorNumber, IWFLastErrorText };

	protected static String[] OPTIONAL_ROSTER_FIELDS = { IWFClass, IWFOriginator, IWFWorkFlowNum, IWFStartTime,
			IWFSubject, IWFTrackerStatus, IWFOverdue, IWFMinMilestone, IWFSourceDoc };

	protected static String[] OPTIONAL_LOG_FIELDS = { IWFClass, IWFOperation, IWFOriginator, IWFWorkFlowNum, IWFTimeOut,
			IWFStartTime, IWFSubject, IWFComment, IWFResponse, IWFTrackerStatus, IWFOverdue, IWFResponseCount, IWFDeadline,
			IWFEnqueueTime, IWFUniqueId, IWFStepStatus, IWFStepName, IWFStepProcId, IWFSourceDoc, IWFStepDescription,
			IWFInstructionSheetName, IWFLastErrorNumber, IWFLastErrorText };

	private static final int MIN_CONFIG_TYPE = 1;

	public static final int CONFIG_TYPE_ROSTER = 1;

	public static final int CONFIG_TYPE_QUEUE = 2;

	public static final int CONFIG_TYPE_LOG = 3;

	private static final int MAX_CONFIG_TYPE = 3;

	/**
	 * The order must match CONFIG_TYPE_ROSTER=1, QUEUE=2, LOG=3, because getLocalizedString
	 * indexes this array by type minus one. The strings are built once, when the class is
	 * initialized.
	 */
	private static String[] LocalizedStrings = { (new VWString("VW.api.VWConfigTypeRoster", "Roster")).toString(),
			(new VWString("VW.api.VWConfigTypeQueue", "Queue")).toString(),
			(new VWString("VW.api.VWConfigTypeLog", "Log")).toString(), };

	protected VWTableDefinition(String theName) throws VWException
	{
		if (theName == null || theName.length() == 0)
			throw new VWException("vw.api.VWTableDefBadName", "Names cannot be null or empty.");
		this.name = theName;
		this.bHasChanged = true;
	}

	protected VWTableDefinition(String theName, int theConfigType) throws VWException
	{
		if (theName == null || theName.length() == 0)
			throw new VWException("vw.api.VWTableDefBadName", "Names cannot be null or empty.");
		else if (!isValid(theConfigType))
			throw new VWException("vw.api.VWTableDefBadConfigType", "Invalid config type value {0}.", String
					.valueOf(theConfigType));
		this.name = theName;
		this.configType = theConfigType;
		this.bHasChanged = true;
	}

	/**
	 * Add an exposed field definition to the table definition. New field names
	 * must be unique. If the field type for the new exposed field is not
	 * String, the length must be zero. Names starting with F_ are illegal
	 * unless they are optional system fields for this table type.
	 * 
	 * @param theName
	 *            The field name
	 * @param theType
	 *            the field type (see VWFieldType).
	 * 
	 * @param theLength
	 *            The length for String field type. It is 0 for other field
	 *            types.
	 * 
	 * @return the created field definition.
	 * 
	 * @throws VWException
	 *  
	 */
	public VWExposedFieldDefinition createFieldDefinition(String theName, int theType, int theLength) throws VWException
	{
		// This check must come before isOptionalSystemField, which calls compareTo on the name and
		// would fail on null.
		if (theName == null)
			throw new VWException("vw.api.VWParameterBadName", "Parameter name cannot be null or empty");
		// An optional system field for this table type is exempt from the reserved-name rule.
		// Every other F_ name is rejected by isValidName.
		boolean isOptionalField = isOptionalSystemField(theName, configType);
		if (!VWFieldType.isValidName(theName, !isOptionalField))
			throw new VWException(
					"vw.api.VWExpFieldDefInvalidName",
					"Syntax error in exposed field name, it must begin with a letter, contain only letters, numbers or underscores, length <= 31 and cannot be a name reserved for FileNet internal use (like a name begining with F_, or be a language keyword such as 'if') : {0}",
					theName);
		// make sure the name is unique
		VWExposedFieldDefinition theElements[] = (VWExposedFieldDefinition[]) theFieldsHandler.getElements(theFieldDefs);
		int theIndex = theFieldsHandler.getIndexFromStringFieldValue(theElements, "name", theName);
		if (theIndex != -1)
			throw new VWException("vw.api.VWTableDefintionFieldExists", "The field name already exists.");
		// Only string fields carry a length. Every other type must pass zero.
		if (theType != VWFieldType.FIELD_TYPE_STRING && theLength != 0)
			throw new VWException("vw.api.VWTableDefinitionInvalidFieldLength",
					"The field length needs to be zero for field type other than string.");

		// create the field definition
		VWExposedFieldDefinition theFieldDef = new VWExposedFieldDefinition(theName, theType, theLength, isOptionalField,
				this.name, this.configType);
		// A new field is marked changed so that hasChanged picks it up even if the table flag is
		// later reset.
		theFieldDef.setHasChanged(true);
		// add it to the array
		this.theFieldDefs = (VWExposedFieldDefinition[]) this.theFieldsHandler.addElementToArray(this.theFieldDefs,
				theFieldDef);
		this.bHasChanged = true;
		return theFieldDef;
	}

	/**
	 * This is the internal load path. It skips the syntax, uniqueness and string-length checks
	 * that the public overload applies, and it enforces only the 31-character limit. Any name
	 * starting with F_ is forced to be a system field whatever the caller passed.
	 */
	protected VWExposedFieldDefinition createFieldDefinition(String theName, int theType, int theLength,
			boolean isSystemField, boolean isMandatorySystemField) throws VWException
	{
		// The 31-character limit matches the one stated in the public createFieldDefinition error
		// text.
		if (theName.length() > 31)
		{
			throw new VWException("vw.api.VWTableDefFieldTooLong", "Field name is too long. {0}", theName);
		}
		// Any field starting with "F_" is made a system field
		if (theName.startsWith("F_"))
			isSystemField = true;
		VWExposedFieldDefinition theFieldDef = new VWExposedFieldDefinition(theName, theType, theLength, isSystemField,
				this.name, this.configType);
		theFieldDef.setMandatorySystemField(isMandatorySystemField);
		this.theFieldDefs = (VWExposedFieldDefinition[]) this.theFieldsHandler.addElementToArray(this.theFieldDefs,
				theFieldDef);
		this.bHasChanged = true;
		return theFieldDef;
	}

	/**
	 * Delete an exposed field by name. Name must match case exactly and may not
	 * be part of an index.
	 * 
	 * @param theName
	 *            the field name to delete.
	 * 
	 * @throws VWException
	 *  
	 */
	public void deleteFieldDefinition(String theName) throws VWException
	{
		// check parameters
		if (theName == null)
		{
			throw new VWException("vw.api.VWTableDefFieldNameBad", "Field name parameter is null.");
		}

		// get the index from the field name
		int theIndex = this.theFieldsHandler.getIndexFromStringFieldValue(this.theFieldDefs, "name", theName);
		if (theIndex == -1)
		{
			throw new VWException("vw.api.VWTableDefFieldNameNotFound",
					"Field name not found. Field names are case sensitive. Check spelling and case.{0}", theName);
		}
		// Mandatory system fields are refused before the index check, so the mandatory error is
		// the one reported for them.
		if (this.theFieldDefs[theIndex].isMandatorySystemField())
			throw new VWException("vw.api.VWTableDefMandatoryField",
					"{0} is a mandatory system field.  It cannot be deleted.", theName);
		// check if the field is part of an index
		VWIndexDefinition theIndexDefs[] = getIndexes();
		int count = 0;
		if (theIndexDefs != null)
			count = theIndexDefs.length;
		for (int loop = 0; loop < count; loop++)
		{
			if (theIndexDefs[loop].isIn(theName))
			{
				throw new VWException(
						"vw.api.VWTableDefFieldInUse",
						"The field {0} is in use by the index {1} and may not be deleted.  Remove the field from the index and try deleting again.",
						theName, theIndexDefs[loop].getName());
			}
		}
		this.theFieldsHandler.deleteElementFromArray(this.theFieldDefs, theIndex);
		this.bHasChanged = true;
	}

	protected void createFieldDefinitions(VWExposedFieldDefinition theDefs[]) throws VWException
	{
		if (theDefs == null)
			return;
		int length = theDefs.length;
		for (int i = 0; i < length; ++i)
		{
			try
			{
				createFieldDefinition(theDefs[i].getName(), theDefs[i].getFieldType(), theDefs[i].getRealLength(),
						theDefs[i].isSystemField(), theDefs[i].isMandatorySystemField());
				// Stored definitions are being replayed here, so the table is put back to
				// unchanged after each one. A definition that throws is skipped without a trace,
				// and the remaining ones are still loaded.
				this.bHasChanged = false;
			}
			catch (VWException ve)
			{
				// skip fields that cannot be created
			}
		}
	}

	/**
	 * Create an index for this table definition.
	 * 
	 * @param theName
	 *            Name of the index to create. Index names must be unique. By
	 *            convension, FileNet Process Engine system indexes begin with
	 *            an F_..
	 *  
	 */
	protected VWIndexDefinition createIndexDefinition(String theName, String theFieldNames[],
			VWTableDefinition theTableDefinition) throws VWException
	{
		// make sure the name is unique
		VWIndexDefinition theElements[] = (VWIndexDefinition[]) this.theIndexHandler.getElements(this.theIndexDefs);
		int theIndex = this.theIndexHandler.getIndexFromStringFieldValue(theElements, "name", theName);
		if (theIndex != -1)
			throw new VWException("vw.api.VWTableDefintionIndexExists", "The index name already exists.");

		// create the index definition
		VWIndexDefinition theIndexDef = new VWIndexDefinition(theName, theFieldNames, false, theTableDefinition);
		// A new index is marked changed for the same reason as new fields.
		theIndexDef.setHasChanged(true);
		// add it to the array
		this.theIndexDefs = (VWIndexDefinition[]) this.theIndexHandler.addElementToArray(this.theIndexDefs, theIndexDef);
		this.bHasChanged = true;
		return theIndexDef;
	}

	protected VWIndexDefinition createIndexDefinition(String theName, String theFieldNames[], boolean systemIndex,
			VWTableDefinition theTableDef) throws VWException
	{
		// make sure the name is unique
		VWIndexDefinition theElements[] = (VWIndexDefinition[]) this.theIndexHandler.getElements(this.theIndexDefs);
		// Index names longer than 31 characters are rejected after the uniqueness check and before
		// anything is added.
		int theIndex = this.theIndexHandler.getIndexFromStringFieldValue(theElements, "name", theName);
		if (theIndex != -1)
			throw new VWException("vw.api.VWTableDefintionIndexExists", "The index name already exists.");
		if (theName.length() > 31)
		{
			throw new VWException("vw.api.VWTableDefIndexTooLong", "Index name is too long. {0}", theName);
		}
		// create the index definition
		VWIndexDefinition theIndexDef = new VWIndexDefinition(theName, theFieldNames, systemIndex, theTableDef);
		theIndexDef.setHasChanged(true);
		// add it to the array
		this.theIndexDefs = (VWIndexDefinition[]) this.theIndexHandler.addElementToArray(this.theIndexDefs, theIndexDef);
		this.bHasChanged = true;
		return theIndexDef;
	}

	protected void createIndexDefinitions(VWIndexDefinition theDefs[]) throws VWException
	{
		if (theDefs == null)
			return;
		int length = theDefs.length;
		for (int i = 0; i < length; ++i)
		{
			try
			{
				VWIndexDefinition theIndexDef = new VWIndexDefinition(theDefs[i].getName(), theDefs[i].getFieldNames(true),
						theDefs[i].isSystemIndex(), theDefs[i].tableDefinition, true);
				theIndexDef.setMandatorySystemIndex(theDefs[i].isMandatorySystemIndex());
				this.theIndexDefs = (VWIndexDefinition[]) this.theIndexHandler.addElementToArray(this.theIndexDefs,
						theIndexDef);
				// As with fields, a replayed index leaves the table marked unchanged. Each copy
				// keeps the tableDefinition reference of the source definition rather than this
				// table, and indexes that fail to build are skipped.
				this.bHasChanged = false;
			}
			catch (VWException ve)
			{
				// skip indexes that cannot be created
			}
		}
	}

	/**
	 * Delete the index with the specified name.
	 * 
	 * @param theName
	 *            The index name to delete
	 * @throws VWException
	 * 
	 */
	public void deleteIndexDefinition(String theName) throws VWException
	{
		// check parameters
		if (theName == null)
		{
			throw new VWException("vw.api.VWTableDefIndexNameBad", "Index field name parameter is null.");
		}

		// get the index from the index name
		int theIndex = this.theIndexHandler.getIndexFromStringFieldValue(this.theIndexDefs, "name", theName);
		if (theIndex == -1)
		{
			throw new VWException("vw.api.VWTableDefIndexNameNotFound",
					"Index name not found. Index names are case sensitive. Check spelling and case.{0}", theName);
		}
		// A mandatory system index is refused. Indexes are not checked against fields, so any
		// other index may be deleted.
		if (this.theIndexDefs[theIndex].isMandatorySystemIndex())
			throw new VWException("vw.api.VWTableDefMandatoryIndex",
					"{0} is a mandatory system index.  It cannot be deleted.", theName);
		this.theIndexHandler.deleteElementFromArray(this.theIndexDefs, theIndex);
		this.bHasChanged = true;
	}

	/**
	 * Get a collection of exposed field definitions.
	 * 
	 * @return Return the field definitions.
	 *  
	 */
	public VWExposedFieldDefinition[] getFields() throws VWException
	{
		VWArrayHandler fieldsHandler = (VWArrayHandler)theFieldsHandler.clone();
		VWExposedFieldDefinition[] fields = (VWExposedFieldDefinition[]) this.theFieldsHandler.getElements(this.theFieldDefs);

		// For queue tables F_UniqueId is left out of the returned list, and the removal works on a
		// clone of the handler. Because hasChanged and setHasChanged both walk getFields, that
		// field's own changed flag is never consulted or reset on a queue table.
		if(this.configType==CONFIG_TYPE_QUEUE){
			int index = fieldsHandler.getIndexFromStringFieldValue(fields, "name", "F_UniqueId");
			if(index != -1)
				fieldsHandler.deleteElementFromArray(fields,index);
		}	
			
		return (VWExposedFieldDefinition[]) fieldsHandler.getElements(fields);
	}

	/**
	 * Get a collection of index definitions.
	 * 
	 * @return Return all index definitions.
	 * @exception VWException
	 */
	public VWIndexDefinition[] getIndexes() throws VWException
	{
		return (VWIndexDefinition[]) this.theIndexHandler.getElements(this.theIndexDefs);
	}

	/**
	 * Get the table definition name.
	 * 
	 * @return Return name
	 */
	public String getName()
	{
		return this.name;
	}

	/**
	 * Get a list of read security names. The recommended call is
	 * getReadSecurityPx, return a Participant list.
	 * 
	 * @return Return read security entity names as a String array
	 */
	public String[] getReadSecurity()
	{
		// The first call converts the participant list and caches the result. If only the
		// participant form was set, both fields are non-null afterwards until a setter clears one
		// of them.
		if (this.readSecurity != null)
			return this.readSecurity;

		this.readSecurity = convertSecurityPxtoSecurity(this.readSecurityPx);

		return this.readSecurity;
	}

	/**
	 * Get a list of read security.
	 * 
	 * @return Return read security entity participant list. The old method
	 *         getReadSecurity returns a String list.
	 * @throws VWException
	 */
	public VWParticipant[] getReadSecurityPx() throws VWException
	{
		// The string form and the participant form are exclusive. Asking for participants when
		// only names were set throws, and null is returned when neither form is set.
		if (this.readSecurityPx == null)
		{
			if (this.readSecurity != null)
			{ // you may use either the old security api or the new security api
				throw new VWException("vw.api.VWTableDefGetSecurityPxFailure",
						"Old security methods and new security methods can not be mixed.");
			}
			return null;
		}
		return this.readSecurityPx;
	}

	/**
	 * This method returns the read security list in String array format
	 * regardless whether the security information was stored as a string array
	 * or VWParticipant array.
	 */
	protected String[] getReadSecurityList()
	{
		// This is not cached, unlike getReadSecurity, and the participant form takes precedence
		// over the string form.
		String security[] = null;

		if (this.readSecurityPx != null)
			security = convertSecurityPxtoSecurity(this.readSecurityPx);
		else if (this.readSecurity != null)
			security = this.readSecurity;

		return security;
	}

	/**
	 * Set the read security by way of String array. The recommended method is
	 * setReadSecurityPx where the inputs are VWParticipant list.
	 * 
	 * @param theNames
	 *            Read security entity name or String array.
	 * @throws VWException
	 */
	protected void setReadSecurity(String[] theNames) throws VWException
	{
		this.readSecurity = theNames;
		// Setting one form clears the other, which is what keeps the getter checks consistent.
		this.readSecurityPx = null; // you may use either the old security api
		// or the new security api, but not both
		this.bHasChanged = true;
	}

	/**
	 * Set the read security by way of VWParticipant list.
	 * 
	 * @param thePxList
	 *            Read security entity participant list.
	 * @throws VWException
	 */
	protected void setReadSecurityPx(VWParticipant[] thePxList) throws VWException
	{
		this.readSecurityPx = thePxList;
		this.readSecurity = null; // you may use either the old security api or
		// the new security api, but not both
		this.bHasChanged = true;
	}

	/**
	 * Get the server id. The default is zero.
	 * 
	 * @return Return the server id.
	 *  
	 */
	public int getServerId()
	{
		return this.serverId;
	}

	/**
	 * Set the server id. The value may not be negative.
	 * 
	 * @param theNewServerId
	 *            The new server id.
	 *  
	 */
	public void setServerId(int theNewServerId) throws VWException
	{
		// Zero is allowed and is the default. Only negative values are refused.
		if (theNewServerId < 0)
			throw new VWException("vw.api.VWTableDefServerIdErr", "The server id can not be a negative value.");
		this.serverId = theNewServerId;
		this.bHasChanged = true;
	}

	/**
	 * Get a list of write security names. The recommended method is
	 * getWriteSecurityPx, that returns participant list
	 * 
	 * @return Return the write security entity names.
	 */
	public String[] getWriteSecurity()
	{
		// The same caching applies as in getReadSecurity. The converted names stay stored until a
		// setter runs.
		if (this.writeSecurity != null)
			return this.writeSecurity;

		this.writeSecurity = convertSecurityPxtoSecurity(this.writeSecurityPx);

		return this.writeSecurity;
	}

	/**
	 * Get a list of write security names.
	 * 
	 * @return Return the write security entity participant list. The old method
	 *         getWriteSecurity returns a String list.
	 */
	public VWParticipant[] getWriteSecurityPx() throws VWException
	{
		// Participants cannot be read back when only names were set. The result is null when
		// nothing was set.
		if (this.writeSecurityPx == null)
		{
			if (this.writeSecurity != null)
			{ // you may use either the old security api or the new security api

				throw new VWException("vw.api.VWTableDefGetSecurityPxFailure",
						"Old security methods and new security methods can not be mixed.");
			}
			return null;
		}
		return this.writeSecurityPx;
	}

	/**
	 * This method returns the write security list in String array format
	 * regardless whether the security information was stored as a string array
	 * or VWParticipant array.
	 */
	protected String[] getWriteSecurityList()
	{
		String security[] = null;

		if (this.writeSecurityPx != null)
			security = convertSecurityPxtoSecurity(this.writeSecurityPx);
		else if (this.writeSecurity != null)
			security = this.writeSecurity;

		return security;
	}

	/**
	 * Set the write security by way of String array. The recommended method is
	 * setWriteSecurityPx, where the Inputs are participant list.
	 * 
	 * @param theNames
	 *            Write security entity names or String array.
	 *  
	 */
	protected void setWriteSecurity(String[] theNames) throws VWException
	{
		this.writeSecurity = theNames;
		this.writeSecurityPx = null; // you may use either the old security api
		// or the new security api, but not both
		this.bHasChanged = true;
	}

	/**
	 * Set the write security by way of VWParticipant list.
	 * 
	 * @param thePxList
	 *            Write security entity participant list.
	 */
	protected void setWriteSecurityPx(VWParticipant[] thePxList) throws VWException
	{
		// Setting one form clears the other, as in the read security setters.
		this.writeSecurity = null;
		this.writeSecurityPx = thePxList;
		this.bHasChanged = true;
	}

	/**
	 * Get the description.
	 * 
	 * @return Return description information.
	 */
	public String getDescription()
	{
		return this.description;
	}

	/**
	 * Set the description. Description does not need to be unique.
	 * 
	 * @param theDescription
	 *            The description string.
	 *  
	 */
	public void setDescription(String theDescription)
	{
		this.description = theDescription;
		this.bHasChanged = true;
	}

	/**
	 * Get string representation for this table definition.
	 * 
	 * @return Return the table definition name.
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * The flag is sticky. Once any field or index reports a change, the table stays changed until
	 * setHasChanged(false) is called.
	 */
	protected boolean hasChanged() throws VWException
	{
		if (this.bHasChanged)
			return this.bHasChanged;
		VWExposedFieldDefinition[] theFields = getFields();
		if (theFields != null)
		{
			for (int i = 0; i < theFields.length && !this.bHasChanged; ++i)
			{
				if (theFields[i].hasChanged())
				{
					this.bHasChanged = true;
					return this.bHasChanged;
				}
			}
		}
		VWIndexDefinition[] theIndexes = getIndexes();
		if (theIndexes != null)
		{
			for (int i = 0; i < theIndexes.length; ++i)
			{
				if (theIndexes[i].hasChanged())
				{
					this.bHasChanged = true;
					return this.bHasChanged;
				}
			}
		}
		return this.bHasChanged;
	}

	/**
	 * The value is pushed down to every field and index returned by getFields and getIndexes, so
	 * clearing it here clears theirs too.
	 */
	protected void setHasChanged(boolean theNewValue) throws VWException
	{
		this.bHasChanged = theNewValue;
		VWExposedFieldDefinition[] theFields = getFields();
		if (theFields != null)
		{
			for (int i = 0; i < theFields.length; ++i)
			{
				theFields[i].setHasChanged(theNewValue);
			}
		}
		VWIndexDefinition[] theIndexes = getIndexes();
		if (theIndexes != null)
		{
			for (int i = 0; i < theIndexes.length; ++i)
			{
				theIndexes[i].setHasChanged(theNewValue);
			}
		}
	}

	protected static boolean isOptionalSystemField(String theFieldName, int theType)
	{
		boolean result = false;
		switch (theType)
		{
		case CONFIG_TYPE_LOG:
			for (int i = 0; i < VWTableDefinition.OPTIONAL_LOG_FIELDS.length; ++i)
			{
				// The match is exact and case-sensitive, and an unknown type matches nothing.
				if (theFieldName.compareTo(VWTableDefinition.OPTIONAL_LOG_FIELDS[i]) == 0)
					result = true;
			}
			break;
		case CONFIG_TYPE_QUEUE:
			for (int i = 0; i < VWTableDefinition.OPTIONAL_QUEUE_FIELDS.length; ++i)
			{
				if (theFieldName.compareTo(VWTableDefinition.OPTIONAL_QUEUE_FIELDS[i]) == 0)
					result = true;
			}
			break;
		case CONFIG_TYPE_ROSTER:
			for (int i = 0; i < VWTableDefinition.OPTIONAL_ROSTER_FIELDS.length; ++i)
			{
				if (theFieldName.compareTo(VWTableDefinition.OPTIONAL_ROSTER_FIELDS[i]) == 0)
					result = true;
			}
			break;
		}
		return result;
	}

	/**
	 * Return a list of the optional system fields for the table type.
	 * 
	 * @return Return optional system fields for the table type.
	 * @exception VWException
	 */
	public static VWExposedFieldDefinition[] optionalSystemFields(int theType) throws VWException
	{
		// New definitions are built on every call and tagged with table name "ALL". Callers may
		// change them without affecting any table.
		if (theType != CONFIG_TYPE_LOG && theType != CONFIG_TYPE_QUEUE && theType != CONFIG_TYPE_ROSTER)
			throw new VWException("vw.api.VWTableDefInvalidType", "Type must specify Queue, Log or Roster.");

		VWExposedFieldDefinition EFClass = new VWExposedFieldDefinition(IWFClass, VWFieldType.FIELD_TYPE_STRING, 80, true,
				"ALL", theType);
		VWExposedFieldDefinition EFOperation = new VWExposedFieldDefinition(IWFOperation, VWFieldType.FIELD_TYPE_STRING,
				80, true, "ALL", theType);
		VWExposedFieldDefinition EFOriginator = new VWExposedFieldDefinition(IWFOriginator,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFWorkFlowNum = new VWExposedFieldDefinition(IWFWorkFlowNum,
				VWFieldType.FIELD_TYPE_STRING, 16, true, "ALL", theType);
		VWExposedFieldDefinition EFTimeout = new VWExposedFieldDefinition(IWFTimeOut, VWFieldType.FIELD_TYPE_TIME, 0,
				true, "ALL", theType);
		VWExposedFieldDefinition EFStartTime = new VWExposedFieldDefinition(IWFStartTime, VWFieldType.FIELD_TYPE_TIME,
				0, true, "ALL", theType);
		VWExposedFieldDefinition EFSubject = new VWExposedFieldDefinition(IWFSubject, VWFieldType.FIELD_TYPE_STRING, 255,
				true, "ALL", theType);
		VWExposedFieldDefinition EFComment = new VWExposedFieldDefinition(IWFComment, VWFieldType.FIELD_TYPE_STRING, 80,
				true, "ALL", theType);
		VWExposedFieldDefinition EFResponse = new VWExposedFieldDefinition(IWFResponse, VWFieldType.FIELD_TYPE_STRING, 80,
				true, "ALL", theType);
		VWExposedFieldDefinition EFTrackerStatus = new VWExposedFieldDefinition(IWFTrackerStatus,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFOverdue = new VWExposedFieldDefinition(IWFOverdue, VWFieldType.FIELD_TYPE_INTEGER, 0,
				true, "ALL", theType);
		VWExposedFieldDefinition EFResponseCount = new VWExposedFieldDefinition(IWFResponseCount,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFMinMilestone = new VWExposedFieldDefinition(IWFMinMilestone,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFWFDeadline = new VWExposedFieldDefinition(IWFDeadline, VWFieldType.FIELD_TYPE_INTEGER,
				0, true, "ALL", theType);
		VWExposedFieldDefinition EFEnqueueTime = new VWExposedFieldDefinition(IWFEnqueueTime,
				VWFieldType.FIELD_TYPE_TIME, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFUniqueueId = new VWExposedFieldDefinition(IWFUniqueId, VWFieldType.FIELD_TYPE_FLOAT, 0,
				true, "ALL", theType);
		VWExposedFieldDefinition EFStepName = new VWExposedFieldDefinition(IWFStepName, VWFieldType.FIELD_TYPE_STRING, 64,
				true, "ALL", theType);
		VWExposedFieldDefinition EFStepStatus = new VWExposedFieldDefinition(IWFStepStatus,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFStepDescription = new VWExposedFieldDefinition(IWFStepDescription,
				VWFieldType.FIELD_TYPE_STRING, 128, true, "ALL", theType);
		VWExposedFieldDefinition EFInstructionSheetName = new VWExposedFieldDefinition(IWFInstructionSheetName,
				VWFieldType.FIELD_TYPE_STRING, 32, true, "ALL", theType);
		VWExposedFieldDefinition EFLastErrorNumber = new VWExposedFieldDefinition(IWFLastErrorNumber,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFLastErrorText = new VWExposedFieldDefinition(IWFLastErrorText,
				VWFieldType.FIELD_TYPE_STRING, 128, true, "ALL", theType);
		VWExposedFieldDefinition EFStepProcId = new VWExposedFieldDefinition(IWFStepProcId,
				VWFieldType.FIELD_TYPE_INTEGER, 0, true, "ALL", theType);
		VWExposedFieldDefinition EFSourceDoc = new VWExposedFieldDefinition(IWFSourceDoc, VWFieldType.FIELD_TYPE_STRING,
				128, true, "ALL", theType);

		// Each branch must list the same fields as the matching OPTIONAL_*_FIELDS array.
		if (theType == CONFIG_TYPE_ROSTER)
		{
			VWExposedFieldDefinition optionalFields[] = new VWExposedFieldDefinition[] { EFClass, EFOriginator,
					EFWorkFlowNum, EFStartTime, EFSubject, EFTrackerStatus, EFOverdue, EFMinMilestone, EFSourceDoc };
			return optionalFields;
		}
		else if (theType == CONFIG_TYPE_QUEUE)
		{
			VWExposedFieldDefinition optionalFields[] = new VWExposedFieldDefinition[] { EFClass, EFOperation, EFOriginator,
					EFWorkFlowNum, EFTimeout, EFStartTime, EFSubject, EFComment, EFResponse, EFTrackerStatus, EFOverdue,
					EFResponseCount, EFStepName, EFSourceDoc, EFStepDescription, EFInstructionSheetName, EFLastErrorNumber,
					EFLastErrorText, };
			return optionalFields;
		}
		else
		{
			VWExposedFieldDefinition optionalFields[] = new VWExposedFieldDefinition[] { EFClass, EFOperation, EFOriginator,
					EFWorkFlowNum, EFTimeout, EFStartTime, EFSubject, EFComment, EFResponse, EFTrackerStatus, EFOverdue,
					EFResponseCount, EFWFDeadline, EFEnqueueTime, EFUniqueueId, EFStepStatus, EFStepName, EFStepProcId,
					EFSourceDoc, EFStepDescription, EFInstructionSheetName, EFLastErrorNumber, EFLastErrorText, };
			return optionalFields;
		}
	}

	/**
	 * Test fieldname string against field names Test case sensitive. This is
	 * needed to verify if Table contains the fieldname.
	 * 
	 * @throws VWException
	 */
	public boolean hasFieldName(String fieldName) throws VWException
	{
		// This reads the raw array, so on a queue table it finds F_UniqueId even though getFields
		// hides it. The match is exact and case-sensitive.
		if (this.theFieldDefs != null)
		{
			for (int i = 0; i < this.theFieldDefs.length; i++)
			{
				if (theFieldDefs[i] != null)
				{
					String fname = this.theFieldDefs[i].getName();
					if(fname.equals(fieldName))
						return true;
				}
			}
		}
		return false;
	}


	/**
	 * Strip the domain from security names. Everything from the first ':'
	 * on is removed.
	 * 
	 * @param names
	 *            entity names to strip domain from.
	 * @return non-qualified entity names.
	 * @throws VWException
	 */
	protected String[] stripDomain(String[] names) throws VWException
	{
		// StringTokenizer skips leading delimiters, so "user:dom" gives "user" but ":dom" gives
		// "dom". A name made only of ':' has no token and is returned unchanged.
		String DELIM = String.valueOf(":");
		StringTokenizer stmp = null;
		String[] result = null;
		if (names != null)
		{
			// The output keeps the input length and position. Null and empty entries are copied
			// through as they are.
			result = new String[names.length];
			for (int i = 0; i < names.length; i++)
			{
				if (names[i] != null && names[i].length() != 0)
				{
					stmp = new StringTokenizer(names[i], DELIM, false);
					if (stmp.hasMoreTokens())
					{
						result[i] = stmp.nextToken(); // return the first one
					}
					else
					{
						result[i] = names[i]; // strip domain failed, and return
						// the original string
					}
				}
				else
				{
					result[i] = names[i];
				}
			}
			return result;
		}

		return result;
	}

	/**
	 * Get a named VWIndexDefinition for this Table Definition.
	 * 
	 * @param name
	 *            Name of index to get
	 * @return Returns matching index of type VWIndexDefinition. Return null if
	 *         there is no match.
	 */
	protected VWIndexDefinition getIndex(String name)
	{
		VWIndexDefinition result = null;
		String tmpdefname = null;
		// A null name or an empty list gives null, and the first exact, case-sensitive match wins.
		if (theIndexDefs != null && name != null)
		{
			for (int i = 0; i < theIndexDefs.length; i++)
			{
				if (theIndexDefs[i] != null)
				{
					tmpdefname = theIndexDefs[i].getName();
					if (tmpdefname != null && name.equals(tmpdefname))
					{
						result = theIndexDefs[i];
						break;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Get a named VWExposedFieldDefinition for this Table Definition.
	 * 
	 * @param name
	 *            Name of exposed field to get
	 * @return Returns matching field of type VWExposedFieldDefinition. Return
	 *         null if there is no match.
	 */
	protected VWExposedFieldDefinition getExposedField(String name)
	{
		VWExposedFieldDefinition result = null;
		VWExposedFieldDefinition tmpdef = null;
		String tmpdefname = null;
		// A null name gives null. Null slots are skipped, and the match is case-sensitive.
		if (theFieldDefs != null && name != null)
		{
			for (int i = 0; i < theFieldDefs.length; i++)
			{
				tmpdef = theFieldDefs[i];
				if (tmpdef == null)
					continue;
				tmpdefname = tmpdef.getName();
				if (name.equals(tmpdefname))
				{
					result = tmpdef;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Field and index arrays are deep-copied. The security arrays, the attributes Hashtable and
	 * the name are still shared with the original after super.clone.
	 */
	public Object clone()
	{
		try
		{
			// Perform regular shallow clone
			VWTableDefinition tableDef = (VWTableDefinition) super.clone();
			// Clone the field definitions array
			if (this.theFieldDefs != null)
			{
				tableDef.theFieldDefs = new VWExposedFieldDefinition[this.theFieldDefs.length];
				for (int i = 0; i < this.theFieldDefs.length; ++i)
				{
					if (this.theFieldDefs[i] != null)
						tableDef.theFieldDefs[i] = (VWExposedFieldDefinition)this.theFieldDefs[i].clone();
				}
			}
			// Clone the field handler
			tableDef.theFieldsHandler = (VWArrayHandler)this.theFieldsHandler.clone();
			// Clone the index definitions array
			if (this.theIndexDefs != null)
			{
				tableDef.theIndexDefs = new VWIndexDefinition[this.theIndexDefs.length];
				for (int i = 0; i < this.theIndexDefs.length; ++i)
				{
					if (this.theIndexDefs[i] != null)
					{
						tableDef.theIndexDefs[i] = (VWIndexDefinition)this.theIndexDefs[i].clone();
						// Each cloned index is pointed at the new table, so that it does not keep
						// referring to the source definition.
						tableDef.theIndexDefs[i].tableDefinition = tableDef;
					}
				}
			}
			// Clone the index handler
			tableDef.theIndexHandler = (VWArrayHandler)this.theIndexHandler.clone();
			// Return the cloned object
			return tableDef;
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return null;
	}

	/**
	 * Get the localized string representation of the integer value of the
	 * config type.
	 * 
	 * @param theConfigType
	 *            valid int form of config type value.
	 * 
	 * @return locale translated name (string) of the type. E.g. "Queue" in
	 *         English.
	 * @throws VWException
	 *  
	 */
	public static String getLocalizedString(int theConfigType) throws VWException
	{
		if (!isValid(theConfigType))
			throw new VWException("vw.api.VWTableDefTypeBadInteger", "Integer form of the config type is invalid: {0}",
					String.valueOf(theConfigType));
		// Config types are 1-based and the array is 0-based, so the type is shifted down by one.
		// For example, CONFIG_TYPE_QUEUE (2) maps to LocalizedStrings[1], which is "Queue".
		return LocalizedStrings[theConfigType - 1];
	}

	/**
	 * Validate the integer value of the config type.
	 * 
	 * @param theConfigType
	 *            value
	 * 
	 * @return true if valid,false otherwise.
	 */
	public static boolean isValid(int theConfigType)
	{
		boolean bIsValid = true;
		// Valid types are 1 to 3 inclusive, which excludes the default value 0 of configType.
		if (theConfigType < MIN_CONFIG_TYPE || theConfigType > MAX_CONFIG_TYPE)
			bIsValid = false;
		return bIsValid;
	}

	/**
	 * Get the name of the table definition.
	 * 
	 * @return Return the table definition name.
	 *  
	 */
	protected static String getTableName(VWTableDefinition tableDef)
	{
		return tableDef.getName();
	}

	/**
	 * Set the attribute info (See {@link VWAttributeInfo VWAttributeInfo} for
	 * details).
	 * 
	 * @param theAttributeInfo
	 *            VWAttributeInfo info to set.
	 * @throws VWException
	 *  
	 */
	protected void setAttributeInfo(VWAttributeInfo theAttributeInfo) throws VWException
	{
		// The info object's Hashtable is stored by reference, so later changes through that info
		// object are seen here.
		if (theAttributeInfo != null)
		{
			Hashtable theAttributes = theAttributeInfo.attributes;
			this.attributes = theAttributes;
		}
		else
		{
			this.attributes = null;
		}
	}

	/**
	 * Get the attribute info (See {@link VWAttributeInfo VWAttributeInfo} for
	 * details).
	 * 
	 * @return The attribute info.
	 * @throws VWException
	 *  
	 */
	protected VWAttributeInfo getAttributeInfo() throws VWException
	{
		// A new wrapper is built around the current table on every call.
		return new VWAttributeInfo(this.attributes);
	}

	/**
	 * Get the base attribute Hashtable object.
	 * 
	 * @return The attributes in the Hashtable object.
	 * @exception VWException
	 */
	protected Hashtable getAttributes() throws VWException
	{
		return this.attributes;
	}

	/**
	 * Set the attribute Hashtable object.
	 * 
	 * @param theAttributes
	 *            The attibutes in the Hashtable object to set.
	 * @exception VWException
	 */
	protected void setAttributes(Hashtable theAttributes) throws VWException
	{
		this.attributes = theAttributes;
	}

	/**
	 * Get the attribute names set as a string array
	 * 
	 * @return Get attribute name Array.
	 * @throws VWException
	 */
	protected String[] getAttributeNames() throws VWException
	{
		return VWAttributeInfo.getAttributeNames(this.attributes);
	}


	/**
	 * Null participants are skipped. The result is null, not an empty array, when the input is
	 * null, empty or holds only nulls. For example, {a, null, b} gives two names.
	 */
	protected String[] convertSecurityPxtoSecurity(VWParticipant[] securityPx)
	{
		String security[] = null;
		int sz = 0;

		if (securityPx != null)
		{
			sz = securityPx.length;
			if (sz > 0)
			{
				Vector securityCol = new Vector();
				for (int i = 0; i < sz; i++)
				{
					if (securityPx[i] != null)
						securityCol.add(securityPx[i].getParticipantName());
				}
				if (securityCol.size() > 0)
				{
					security = new String[securityCol.size()];
					securityCol.copyInto(security);
				}
			}
		}
		return security;
	}
}
