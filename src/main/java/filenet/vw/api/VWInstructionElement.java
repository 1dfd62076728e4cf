package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;

/**
 * Instruction element that holds only a work object ID and its field values. Calls that lock,
 * save, unlock or terminate are forwarded to VWWorkElement, always passing this
 * instruction-element variant.
 */
public final class VWInstructionElement extends VWWorkElement implements Serializable
{
	/**
	 * Changing this value breaks deserialization of instances serialized with the current value.
	 */
	private static final long serialVersionUID = 7524L;

	/**
	 * Field parameter modes, compared by equality against VWField.getMode(). MODE_IN_OUT (3)
	 * equals MODE_IN | MODE_OUT (1 | 2).
	 */
	public final static int MODE_IN = 1;
	public final static int MODE_OUT = 2;
	public final static int MODE_IN_OUT = 3;

	public static String _get_FILE_DATE()
	{	return "$Date:   07 Jan 2005 14:38:16  $";	}

	public static String _get_FILE_AUTHOR()
	{	return "$Author:   mdwane  $";	}

	public static String _get_FILE_REVISION()
	{	return "$Revision:   1.65  $";	}

	/**
	 * Class constructor.
	 * Creates a VWInstructionElement object.
	 * The VWInstructionElement doesn't contain a work object, only an identifier.
	 * To work with the work object, first fetch it from the VWInstructionElement.
	 *
	 * @param fieldValues
	 *    field values retrieved from work queue roster
	 * @param work_object_Id
	 *    work object ID of this instruction sheet
	 * @param source
	 *    VWQuery this instruction element was obtained from
	 */
	protected VWInstructionElement(VWField[] fieldValues, VWWorkObjectID work_object_Id, VWQuery source)
	{
		// No work object is fetched here. Only the ID and the source query are kept for later
		// fetches.
		super( fieldValues, work_object_Id, source );
	}


	/***************************************************************************
	 * Fetch the work object from this instruction element as specified.
	 * Fetched work objects must also be unlocked to allow other 
	 * applications to access the work object. A work object must be unlocked 
	 * before the work object is terminated.
	 *
	 * @param lockWorkObject
	 *     true - Get & lock the work object.
	 *     false - Get the work object, don't lock it
	 * @param overrideIfLocked
	 *     true - Get & lock the work object even if it is already locked
	 *     false - don't get the work object if it is already locked
	 *
	 * @return  the VWWorkObject object contained in this element
	 *
	 * @throws VWException
	 * 			b/w/s/aL/aLE/fO
	 **************************************************************************/
	public VWWorkObject fetchWorkObject(boolean lockWorkObject, boolean overrideIfLocked) throws VWException
	{
		// create new work object without a session
		VWWorkObject resultObject = new VWWorkObject(null, workObjectId, sourceQuery);

		// with the new work object, fetch all fields from the server
		resultObject.fetchFields(VWFetchType.FETCH_TYPE_WORKOBJECT, lockWorkObject, overrideIfLocked);

		// Every call builds and returns a new VWWorkObject. With lockWorkObject true, the caller
		// must unlock the returned object, or other applications stay locked out.
		return resultObject;
	}



	/**************************************************************************
	 * Refreshes all the fields of this object, locking the object if 
	 * requested. Changes made to this element since it was last retrieved
	 * will be lost.
	 *
	 * @param lock
	 *            flag indicating whether to lock the work object
	 * @param overrideLock
	 *            True - over-ride work object locking
	 * 
	 * @throws VWException
	 * 			e/p/uO/w
	 **************************************************************************/
	public void refresh(boolean lock, boolean overrideLock) throws VWException
	{
		// Uses fetch mode FETCH_TYPE_INSTRUCTION_ELEMENT, not the FETCH_TYPE_WORKOBJECT that fetchWorkObject
		// uses. Any local field changes are overwritten.
		fetchFields(VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT, lock, overrideLock);
	}

	/**
	 * Same as refresh(boolean, boolean).
	 *
	 * @param lock
	 *            flag indicating whether to lock the work object
	 * @param overrideLock
	 *            True - over-ride work object locking
	 *
	 * @throws VWException
	 * 			e/p/uO/w
	 */
	public void doRefresh(boolean lock, boolean overrideLock) throws VWException
	{
		// Must stay identical to refresh(boolean, boolean).
		fetchFields(VWFetchType.FETCH_TYPE_INSTRUCTION_ELEMENT, lock, overrideLock);
	}

	/**
	 * Unlocks and optionally saves a set of VWInstructionElement objects. If an
	 * exception occurs, it is returned in an array of the same length as the input
	 * array. When no exceptions occur, the it is returned as null.
	 * <br/>
	 *
	 * If an instruction element is requested to be dispatched, it need not be saved.
	 *
	 * @param ieArr
	 *            an array of the VWInstructionElements objects to unlock/save
	 * @param save
	 *            flag indicating whether to save the work object.
	 * @param dispatchNow
	 *            flag indicating whether to dispatch the instruction element(s).
	 * @throws VWException
	 * 			e
	 */
	public static VWException[] unlockMany(VWInstructionElement ieArr[], boolean save, boolean dispatchNow)
			throws VWException
	{
		// Option 0 unlocks without saving, and option 2 saves. No map name or exception data is
		// passed, so exception state set on the elements is not applied here. The returned array
		// holds one slot per input element, or is null when every element succeeded.
		int saveOption = (save ? 2 : 0);

		// The argument after the exception flag is true, so this unlocks as well as saves.
		return VWWorkElement.unlockSave(ieArr, saveOption, false, null, null, null, false, true, dispatchNow);
	}

	/**
	 * Same as unlockMany(VWInstructionElement[] ieArr, 
	 * boolean save, boolean dispatchNow).
	 *
	 * @param ieArr
	 *            an array of the VWInstructionElements objects to unlock/save
	 * @param save
	 *            flag indicating whether to save the work object.
	 * @param dispatchNow
	 *            flag indicating whether to dispatch the instruction element(s).
	 * @throws VWException
	 * 			e
	 */
	public static VWException[] doUnlockMany(VWInstructionElement ieArr[], boolean save, boolean dispatchNow)
			throws VWException
	{
		// Must stay identical to unlockMany, including the argument order passed to unlockSave.
		int saveOption = (save ? 2 : 0);

		return VWWorkElement.unlockSave(ieArr, saveOption, false, null, null, null, false, true, dispatchNow);
	}

	/**
	 * Save a set of VWInstructionElement objects. If an exception occurs, it is
	 * returned in an array of the same length as the input array. When no
	 * exceptions occur, the it is returned as null.
	 * If modifications are made to the
	 * VWInstructionElement objects, such as calling setFieldValue, this method
	 * must be called to save those changes in the repository. VWInstructionElement
	 * objects must first be locked prior to calling this method.
	 *
	 * @param ieArr
	 *            an array of the VWInstructionElements objects to save
	 * @throws VWException
	 * 			e/p/uO/aL/aLE/vSE/w
	 */
	public static VWException[] saveMany(VWInstructionElement ieArr[]) throws VWException
	{
		// Always option 2. The unlock and dispatch flags are false, so elements stay locked after
		// saving.
		int saveOption = 2;

		return VWWorkElement.unlockSave(ieArr, saveOption, false, null, null, null, false, false, false);
	}

	/**
	 * Same as saveMany(VWInstructionElement[] ieArr).
	 *
	 * @param ieArr
	 *            an array of the VWInstructionElements objects to save
	 * @throws VWException
	 * 			e/p/uO/aL/aLE/vSE/w
	 */
	public static VWException[] doSaveMany(VWInstructionElement ieArr[]) throws VWException
	{
		// Must stay identical to saveMany.
		int saveOption = 2;

		return VWWorkElement.unlockSave(ieArr, saveOption, false, null, null, null, false, false, false);
	}

	/**
	 * Unlock and optionally saves this VWInstructionElement object. Throws an exception if one occurs.
	 * <br/>
	 *
	 * If an instruction element is requested to be dispatched, it need not be saved.
	 *
	 * @param save
	 *            flag indicating whether to save the work object.
	 * @param dispatchNow
	 *            flag indicating whether to dispatch the instruction element(s).
	 * @throws VWException
	 * 			b/f/s/aL/aLE/tLE/vSE/fO/w
	 */
	public void unlock(boolean save, boolean dispatchNow) throws VWException
	{
		// The exception flag decides which map and description go with the unlock. Read it before
		// building the arguments.
		boolean exceptionMap = getIsExceptionMap();

		int saveOption = (save ? 2 : 0);

		// Because the array holds a single element, rets[0] is this element's only result.
		VWInstructionElement[] array = { this };
		// the map to unlock with
		String mapName = (exceptionMap ? getExceptionInstructionSheet() : getCallMap());

		String exceptionDescription = (exceptionMap ? getExceptionDescription() : null);

		// Passes the unlock flag as true, so the element is released whatever the save option is.
		Object[] rets = VWWorkElement.unlockSave(array, saveOption, false, null, mapName, exceptionDescription,
				exceptionMap, true, dispatchNow);
		// Turns the per-element result into a thrown exception, so single-element callers never
		// see an array.
		if (rets != null && rets[0] instanceof VWException)
			throw (VWException) rets[0];
	}

	/**
	 * Sets exception instruction sheet and description from the instruction
	 * sheet. An exception will be thrown when an instruction element that has
	 * been set to exception state is saved or unlocked.
	 *
	 * @param anInstructionSheetName
	 *            the name of the instruction sheet to handle the exceptions
	 * @param aDescription
	 *            the description of the exception handled
	 *
	 * @throws VWException
	 * 		b
	 */
	public void setException(String anInstructionSheetName, String aDescription) throws VWException
	{
		super.setException(anInstructionSheetName, aDescription);
	}

	/**
	 * Returns the name of the instruction sheet defined to handle the exception
	 * set on this instruction element. To set an exception on an instruction
	 * element, call setException.
	 *
	 * @return  the name of the instruction sheet to handle any exceptions set
	 */
	public String getExceptionInstructionSheet()
	{
		return super.getExceptionInstructionSheet();
	}

	/**
	 * Returns a description of the exception set on this instruction element. To
	 * set an exception on an instruction element, call setException.
	 *
	 * @return  a description of the exception set on this instruction element
	 */
	public String getExceptionDescription()
	{
		return super.getExceptionDescription();
	}

	/**
	 * Save this instruction element.
	 * If modifications are made to the instruction element, 
	 * such as calling setFieldValue, this method must be called to save 
	 * those changes in the repository. The instruction element must first 
	 * be locked prior to calling this method or the save will fail.
	 * 
	 * @throws VWException 
	 * 			e/p/uO/aL/tLE/vSE/w
	 */
	public void save() throws VWException
	{
		// Goes through saveMany, so the element stays locked after it is saved.
		Object[] rets = saveMany(new VWInstructionElement[] { this });
		if (rets != null && rets[0] instanceof VWException)
			throw (VWException) rets[0];
	}


	/****************************************************************************
	 * VWInstructionElement.lockMany:
	 * Lock multiple instruction element objects at one time.
	 * If an exception occurs, it is returned in an array of the same length
	 * as the input array. When no exceptions occur, it is returned as null.
	 * Instruction elements must be locked before modifications are made to
	 * them.
	 *
	 * @param intrs
	 *    an array of instruction elements objects to lock
	 * @param overrideLock
	 *    flag indicating whether to override the work object lock if it is
	 *    already locked
	 *
	 * @throws VWException
	 * 			b/f/s/aL/tLE/fO
	 *****************************************************************************/
	public static VWException[] lockMany(VWInstructionElement[] intrs, boolean overrideLock) throws VWException
	{
		// Forwards the same variant value 2 that lock(boolean) uses.
		return VWWorkElement.lockMany(intrs, overrideLock, 2);
	}
	/**
	 * Same as lockMany(VWInstructionElement[] intrs, 
	 * boolean overrideLock).
	 * 
	 * @param intrs
	 *    an array of instruction elements objects to lock
	 * @param overrideLock
	 *    flag indicating whether to override the work object lock if it is
	 *    already locked
	 * 
	 * @return  an array of VWException objects
	 * 
	 * @throws VWException
	 * 			b/f/s/aL/tLE/fO
	 */
	public static VWException[] doLockMany(VWInstructionElement[] intrs, boolean overrideLock) throws VWException
	{
		// Must stay identical to lockMany.
		return VWWorkElement.lockMany(intrs, overrideLock, 2);
	}


	/***************************************************************************
	 * Lock this existing instruction element object.
	 * 
	 * @param overrideLock
	 *    flag indicating whether to override the work object lock if it is
	 *    already locked
	 *
	 * @throws VWException
	 *    b/f/s/aL/tLE/fO
	 **************************************************************************/
	public void lock(boolean overrideLock) throws VWException
	{
		// Forwards the same variant value 2 that lockMany uses.
		super.lock(overrideLock, 2);
	}

	/**
	 * Same as lock(boolean overrideLock).
	 * 
	 * @param overrideLock
	 *    flag indicating whether to override the work object lock if it is
	 *    already locked
	 *
	 * @throws VWException
	 *    b/f/s/aL/tLE/fO
	 */
	public void doLock(boolean overrideLock) throws VWException
	{
		super.lock(overrideLock, 2);
	}

	/***************************************************************************
	 * Terminate multiple instruction element objects at one time.
	 * If an exception occurs, it is returned in an array of the same length
	 * as the input array. When no exceptions occur, it is returned as null.
	 * This method also deletes the work objects associated with the
	 * instruction elements. The instruction elements must first be locked.
	 *
	 * @param elements
	 *    an array of instruction elements objects to terminate
	 *
	 * @throws VWException
	 *    b/f/s/aL/aLE/vSE/w
	 **************************************************************************/
	public static VWException[] terminateMany(VWInstructionElement elements[]) throws VWException
	{
		return VWWorkElement.terminateMany(elements);
	}

	/**
	 * Same as terminateMany(VWInstructionElement elements[]).
	 * 
	 * @param elements
	 *    an array of instruction elements objects to terminate
	 *
	 * @return  an array of VWException objects
	 *
	 * @throws VWException
	 *    b/f/s/aL/aLE/vSE/w
	 */
	public static VWException[] doTerminateMany(VWInstructionElement elements[]) throws VWException
	{
		return VWWorkElement.terminateMany(elements);
	}

	/***************************************************************************
	 * Terminate this instruction element object. This method deletes the work object
	 * associated with this instruction element.
	 *
	 * @throws VWException
	 *     b/f/s/aL/aLE/vSE/w
	 **************************************************************************/
	public void terminate() throws VWException
	{
		super.terminate();
	}

	/**
	 * Same as terminate().
	 *
	 * @throws VWException
	 * 		b/f/s/aL/aLE/vSE/w
	 */
	public void doTerminate() throws VWException
	{
		super.terminate();
	}


	/**
	 * Returns the value of the field indicating if this work object is locked.
	 *
	 * @return  a VWLockType integer representing the locked status of an instruction element
	 *
	 * @throws VWException
	 * 		f
	 */
	public int fetchLockedStatus() throws VWException
	{
		return super.fetchLockedStatus();
	}

	/**
	 * Returns an array containing the names of all fields in this instruction
	 * element.
	 *
	 * @return  an array of field names in this instruction element
	 */
	public String[] getFieldNames()
	{
		return super.getFieldNames();
	}

	/**
	 * Returns the value of the named field of the instruction element.
	 *
	 * @param fieldName
	 *    the name of the field to return the value of
	 *
	 * @return  the value of the named field of the instruction element
	 *
	 * @throws VWException
	 * 		b/f/iWO
	 */
	public Object getFieldValue(String fieldName) throws VWException
	{
		return super.getFieldValue(fieldName);
	}

	/**
	 * Sets the value of the named field of the instruction element. This value 
	 * is not saved until the method save is called.
	 *
	 * @param fieldName
	 *    the name of the field to set the value of
	 * @param fieldValue
	 *    the desired value of the named field in this object
	 *
	 * @throws VWException
	 * 		b/f/iWO
	 */
	public void setFieldValue(String fieldName, Object fieldValue) throws VWException
	{
		// Throws for unknown field names and for MODE_IN fields. MODE_OUT and MODE_IN_OUT fields
		// pass on to the base setter.
		VWField field = getField(fieldName);
		if (field == null)
		{
			String msg = "setFieldValue:field name not found.";

			throw new VWException("vw.api.IESetValueFieldNotFound", msg);
		}

		int fieldMode = field.getMode();
		// Only an exact MODE_IN match is rejected. Any other mode value reaches the base setter.
		if (fieldMode == MODE_IN)
		{
			String msg = "setFieldValue:field cannot be modified since it is MODE_IN.";

			throw new VWException("vw.api.IEFieldNotWritable", msg);
		}

		// now send the value of the field to the server
		super.setFieldValue(fieldName, fieldValue, false);
	}

	/**
	 * Returns true/false depending on whether this element has the named field.
	 *
	 * @param fieldName
	 *    name of the field to look for
	 *
	 * @return  true if the field exists, false - otherwise
	 *
	 * @throws VWException
	 * 		f
	 */
	public boolean hasFieldName(String fieldName) throws VWException
	{
		return super.hasFieldName(fieldName);
	}

	/**
	 * Returns true if any parameter has changed since the instruction was last
	 * fetched.
	 *
	 * @return  true if any parameter has changed since intruction was last
	 *          fetched; false otherwise
	 */
	public boolean getIsAltered()
	{
		return super.getIsAltered();
	}


	/**
	 * has Field Been Altered
	 * Returns true if the named field has changed since it was last fetched. 
	 *
	 * @param fieldName
	 *    the name of the field to return the value of
	 *
	 * @return  true if the named field has changed; false otherwise
	 *
	 * @throws VWException
	 * 		b/f
	 */
	public boolean hasBeenAltered(String fieldName) throws VWException
	{
		return super.hasBeenAltered(fieldName);
	}

	/**
	 * Returns the VWParameterMode of the named field of the instruction element.
	 *
	 * @param fieldName
	 *    the name of the field to return the value of
	 *
	 * @return  the VWParameterMode of the named field of the instruction element
	 *
	 * @throws VWException
	 * 		b/f/iWO
	 */
	public int getFieldMode(String fieldName) throws VWException
	{
		return super.getFieldMode(fieldName);
	}


	/**
	 * get work object name
	 * Returns a name for this VWInstructionElement object.
	 *
	 * @return   a String containing the name for this instruction element
	 *
	 * @throws VWException
	 * 		iWO/p
	 */
	public String getWorkObjectName() throws VWException
	{
		return super.getWorkObjectName();
	}


	/**
	 * Returns the work object number of this object.
	 *
	 * @return  a String containing the work object number
	 *
	 * @throws VWException
	 * 		iWO
	 */
	public String getWorkObjectNumber() throws VWException
	{
		return super.getWorkObjectNumber();
	}

	/**
	 * Returns a string containing a user-defined tag associated with this work item.
	 * The tag string is an arbitrary value provided by the creator of a work item
	 * object.
	 *
	 * @return  a string containing a user-defined tag
	 *
	 * @throws VWException
	 * 		iWO
	 */
	public String getTag() throws VWException
	{
		return super.getTag();
	}


	/**
	 * Returns the name of the work class of this instruction element object.
	 *
	 * @return  a string containing the work class name
	 *
	 * @throws VWException
	 * 		iWO
	 */
	public String getWorkClassName() throws VWException
	{
		return super.getWorkClassName();
	}
	
	/**
	 * Returns the work performer class name of this instruction element if set
	 *
	 * @return  a string containing the work performer class name
	 *
	 * @throws VWException
	 *     iWO
	 */
	public String getWorkPerformerClassName() throws VWException
	{
		return super.getWorkPerformerClassName();
	}
	

	/**
	 * Returns the name of an operation this instruction element represents.
	 *
	 * @return  a string containing the name of the operation associated
	 *          with this instruction element
	 *
	 * @throws VWException
	 *     iWO
	 */
	public String getOperationName() throws VWException
	{
		return super.getOperationName();
	}


	/**
	 * Log a message to any of the defined logs.
	 *
	 * The valid logging options are defined in the VWLoggingOptionType class.
	 *
	 * @param loggingOption
	 *            an integer representing the kind of logging
	 * @param message
	 *            the text to write into the log
	 *           
	 * @throws VWException
	 *            iL/sE
	 */
	public void logMessage(int loggingOption, String message) throws VWException
	{
		// if the logging option is invalid, throw an exception
		if (VWLoggingOptionType.isUserLoggingOption(loggingOption) == false)
		{
			String msg = "The logging option is not a valid logging option type.";

			throw new VWException("vw.api.SEInvalidLoggingOptionType", msg);
		}

		// not allowed for objects from roster queries
		if (sourceQuery.queryType == 1)
		{
			String msg = "Method logMessage can not be used on objects retrieved from a roster query.";

			throw new VWException("vw.apiIEInvalidLogMessageCall.", msg);
		}

		// The message goes through the session of the query that produced this element.
		sourceQuery.querySource.cmdSession.logMessage(null, 0, loggingOption, message);
	}


	/**
	 * Returns null when getWorkObjectName throws. Callers printing this value must handle null.
	 */
	public String toString() {
		String name = null;
		try
		{
			name = getWorkObjectName();
		}catch (VWException e)
		{
		}
		
		return name;
	}

	public void doAbort() throws VWException
	{
		// Same map selection as unlock(). getExceptionMap returns the same sheet as
		// getExceptionInstructionSheet.
		boolean exceptionMap = getIsExceptionMap();

		// Option 0, so nothing is saved and local field changes are discarded on unlock.
		int saveOption = 0;

		VWInstructionElement[] array = { this };
		// the map to unlock with
		String mapName = (exceptionMap ? getExceptionMap() : getCallMap());

		String exceptionDescription = (exceptionMap ? getExceptionDescription() : null);

		// Unlock is true and dispatch is false, so the element is released without being
		// dispatched.
		VWException[] rets = VWWorkElement.unlockSave(array, saveOption, false, null, mapName, exceptionDescription,
				exceptionMap, true, false);
		if (rets != null && rets[0] instanceof VWException)
			throw rets[0];
	}

	public void doDispatch() throws VWException
	{
		boolean exceptionMap = getIsExceptionMap();

		int saveOption = 2;

		VWInstructionElement[] array = { this };
		// the map to unlock with
		String mapName = (exceptionMap ? getExceptionMap() : getCallMap());

		String exceptionDescription = (exceptionMap ? getExceptionDescription() : null);

		// Saves with option 2, unlocks, and dispatches in one call.
		VWException[] rets = VWWorkElement.unlockSave(array, saveOption, false, null, mapName, exceptionDescription,
				exceptionMap, true, true);
		if (rets != null && rets[0] instanceof VWException)
			throw rets[0];
	}

	/**
	 * Returns the name of the instruction sheet defined to handle the exception
	 * set on this instruction element. To set an exception on an instruction
	 * element, call setException.
	 *
	 * @return  the name of the instruction sheet to handle any exceptions set
	 *
	 * @throws VWException
	 * 		f
	 */
	public String getExceptionMap() throws VWException
	{
		return super.getExceptionInstructionSheet();
	}

	/**
	 * With unlock false, no map name or description is sent, so this only saves and keeps the
	 * lock.
	 */
	public void doSave(boolean unlock) throws VWException
	{
		boolean exceptionMap = getIsExceptionMap();

		int saveOption = 2;

		VWException[] rets = null;

		if (exceptionMap)
		{
			// The exception description is passed only when unlocking. For a normal element it is
			// always null.
			rets = VWWorkElement.unlockSave(new VWInstructionElement[] { this }, saveOption, false, null,
					(unlock ? getExceptionMap() : null), (unlock ? getExceptionDescription() : null), exceptionMap,
					unlock, false);

		}
		else
		{
			rets = VWWorkElement.unlockSave(new VWInstructionElement[] { this }, saveOption, false, null,
					(unlock ? getCallMap() : null), null, exceptionMap, unlock, false);
		}

		if (rets != null && rets[0] instanceof VWException)
			throw rets[0];
	}
	
	/**
	 * This method will filter out the system, event log fields, and attachment
	 * parameters and returns only data fields in the work object.
	 * 
	 * @return data fields from the work object
	 * 
	 * @throws VWException
	 *             f
	 */
	public VWParameter[] getParameterDataFields() throws VWException
	{
		// Parameters with field type 64 or 32 are dropped. Every other type is kept.
		int fType = 0;
		int j = 0;
		VWParameter[] dataFields = null;
		VWParameter[] parameters = super.getFilteredParameters(false);

		// if no parameters or system fields are defined, return zero-length
		// array
		if (parameters == null || parameters.length <= 0)
		{
			// A null or empty parameter list gives a zero-length array, never null.
			return (new VWParameter[0]);
		}

		VWArrayHandler dFsHandler = new VWArrayHandler();
		// Walks the parameters from last to first.
		for (int i = parameters.length; --i >= 0;)
		{
			fType = parameters[i].getFieldType();
			if (fType != VWFieldType.FIELD_TYPE_PARTICIPANT && fType != VWFieldType.FIELD_TYPE_ATTACHMENT)
				dataFields = (VWParameter[]) dFsHandler.addElementToArray(dataFields, parameters[i]);
		}

		dataFields = (VWParameter[]) dFsHandler.getElements(dataFields);

		return dataFields;
	}
}
