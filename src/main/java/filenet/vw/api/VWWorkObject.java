package filenet.vw.api;

import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;
import java.util.Date;

/**
 * VWWorkObject provides a general interface to both
 * {@link filenet.vw.api.VWStepElement VWStepElement} and VWTrackerElement. It
 * allows callers to treat step and tracker elements within a work object queue
 * uniformly.
 */
public final class VWWorkObject extends VWWorkElement implements Serializable
{
  /**
   * Fixed serial version; changing it makes previously serialized instances fail to deserialize.
   */
  private static final long serialVersionUID = 119077L;

  // field selection flags
  public static final int FIELD_USER_DEFINED = 1;
  public static final int FIELD_SYSTEM_DEFINED = 2;
  public static final int FIELD_USER_AND_SYSTEM_DEFINED = 3;

  /**
   * Cached by fetchProcess on first use so later calls skip the workflow number lookup.
   */
  private String workFlowId;

  public static String _get_FILE_DATE()
     {
       return "$Date:   08 Mar 2005 09:10:08  $";
     }
   public static String _get_FILE_AUTHOR()
     {
       return "$Author:   asample  $";
     }
   public static String _get_FILE_REVISION()
     {
       return "$Revision:   1.126  $";
     }
   // UI flags of a work object

   /** Flag to denote if work object can be attached to. */
   protected static final int FLAG_CAN_ATTACH = 0x00000001;

   /** Flag to denote if work object can be returned. */
   protected static final int FLAG_CAN_RETURN = 0x00000002;

   /** Flag to denote if work object can be reassigned. */
   protected static final int FLAG_CAN_REASSIGN = 0x00000004;

   /** Flag to denote if work object can be viewed. */
   protected static final int FLAG_CAN_VIEW_STATUS = 0x00000008;

   /** Special field name for Step Response processing */
   protected String IWStepResponses = new String("*F_StepResponses");

   /**
    * Index into availableResponses; once set, getSelectedResponse no longer reads F_Responses from
    * the fields.
    */
   protected int selectedResponse = -1; // -1 while the selected response is not known yet
   /**
    * Filled by getStepResponses; its order must match the F_Responses array, because both are
    * addressed by the same index.
    */
   private Object[] availableResponses = null;

  /**
   * Constructs an object from the given work object ID.
   *
   * @param fieldValues The field values
   * @param work_object_Id The work object ID
   * @param source The query this work object comes from
   */
  protected VWWorkObject(VWField[] fieldValues, VWWorkObjectID work_object_Id, VWQuery source)
  {
    super(fieldValues, work_object_Id, source);
  }

  /**
   * Fetches the instruction element for this work object.
   *
   * @param lock flag to specify whether or not the element should be locked.
   * @param overrideLock flag to specify whether or not the lock can be overridden.
   * @return the instruction element.
   */
  public VWInstructionElement fetchInstructionElement(boolean lock, boolean overrideLock) throws VWException
  {
    VWInstructionElement resultObject;

    // there is essentially no concept of an unpersisted instruction element.
    // we can simply lazily retrieve it now.
    resultObject = new VWInstructionElement(null, workObjectId, sourceQuery);
    // Fetch type 2 is used for instruction elements; refresh uses 1 and fetchStepElement uses 5.
    resultObject.fetchFields(2, lock, overrideLock);

    return resultObject;
  }

  /**
   * Fetches the fields of this VWWorkObject; same as doRefresh().
   *
   * @param lock
   *          flag to specify whether or not this work object should be locked.
   * @param overrideLock
   *          flag to specify whether or not the lock can be overridden.
   */
  public void refresh(boolean lock, boolean overrideLock) throws VWException
  {
    fetchFields(1, lock, overrideLock);
  }

  /**
   * Fetches the fields of this VWWorkObject.
   *
   * @param lock
   *          flag to specify whether or not this work object should be locked.
   * @param overrideLock
   *          flag to specify whether or not the lock can be overridden.
   */
  public void doRefresh(boolean lock, boolean overrideLock) throws VWException
  {
    fetchFields(1, lock, overrideLock);
  }

  /**
   * Releases an array of locked VWWorkObject instances; same as doUnlockMany().
   */
  public static VWException[] unlockMany(VWWorkObject[] workObjects,
          boolean save, boolean dispatch) throws VWException
  {
     // unlockSave takes the save choice as an int, 1 to save and 0 to discard changes.
     int saveType = save ? 1 : 0;
     // The unlock argument is true here, so every object in the array is released, saved or not.
     return VWWorkElement.unlockSave(workObjects, saveType, false, null, null, null, false, true, dispatch);
  }

  /**
   * Releases an array of locked VWWorkObject instances from the server.
   *
   * <blockquote><font face='Courier New'>
   *
   * <pre>
   * doUnlockMany(workObjects, true, false);
   * </pre>
   *
   * </font></blockquote>
   *
   * @param workObjects
   *          Array of work objects to release.
   * @param save
   *          The flag to determine whether the changes to the work objects should
   *          be saved to the server.
   * @param dispatch
   *          whether the work objects should be dispatched.
   * @return VWException[]. The exceptions for work objects that failed to be
   *         released.
   */
  public static VWException[] doUnlockMany(VWWorkObject[] workObjects, boolean save, boolean dispatch) throws VWException
  {
     int saveType = save ? 1 : 0;
     return VWWorkElement.unlockSave(workObjects, saveType, false, null, null, null, false, true, dispatch);
  }

  /**
   * Saves an array of VWWorkObject instances; same as doSaveMany().
   */
  public static VWException[] saveMany(VWWorkObject[] workObjects) throws VWException
  {
     // Same call as the unlock methods but with unlock and dispatch false, so the objects stay
     // locked after saving.
     return VWWorkElement.unlockSave(workObjects, 1, false, null, null, null, false, false, false);
  }

  /**
   * Saves array of VWWorkObject instances to the server.
   *
   * @param workObjects
   *          Array of work object to be saved.
   *          @return VWException[] The exceptions for work objects
   *          that failed to be saved.
   */

  public static VWException[] doSaveMany(VWWorkObject[] workObjects) throws VWException
  {
     return VWWorkElement.unlockSave(workObjects, 1, false, null, null, null, false, false, false);
  }

  /**
   * Releases a locked VWWorkObject instance from the server.
   *
   * <blockquote><font face='Courier New'>
   *
   * <pre>
   * unlock(true, false);
   * </pre>
   *
   * </font></blockquote>
   *
   * @param save
   *          The flag to determine whether the changes to the work object
   *          should be saved to the server.
   * @param dispatch whether the work object should be dispatched.
   */
  public void unlock(boolean save, boolean dispatch) throws VWException
  {
    // With an exception map set, its sheet and description go to the server; otherwise the call
    // map is sent with no description.
    boolean isExceptionMap = getIsExceptionMap();
    Object[] rets = VWWorkElement.unlockSave(new VWWorkObject[]{this}, save ? 1 : 0,
            false, null, isExceptionMap ? this.getExceptionInstructionSheet() : this.getCallMap(),
            isExceptionMap ? this.getExceptionDescription() : null, isExceptionMap, true, dispatch);
    // Only the first slot is checked, since the array holds just this object; a non-exception
    // entry means success.
    if (rets != null && rets[0] instanceof VWException)
    {
      throw (VWException)rets[0];
    }
  }


  public void setException(String aInstructionSheetName, String aDescription) throws VWException
  {
    super.setException(aInstructionSheetName, aDescription);
  }

  public String getExceptionInstructionSheet()
  {
    return super.getExceptionInstructionSheet();
  }

  public String getExceptionDescription()
  {
    return super.getExceptionDescription();
  }

  /**
   * Saves this VWWorkObject to the server.
   *
   * @throws VWException if the work object could not be saved.
   */
  public void save() throws VWException
  {
    // Reuses the batch path with a one-element array, then turns a per-object failure into a
    // thrown exception.
    Object[] rets = saveMany(new VWWorkObject[]{this});
    if (rets != null && rets[0] instanceof VWException)
    {
      throw (VWException)rets[0];
    }
  }

  /**
   * Locks a list of VWWorkObject instances; same as doLockMany().
   */
  public static VWException[] lockMany(VWWorkObject[] wobjs, boolean overrideLock) throws VWException
  {
     // The trailing 1 is the same lock type that lock and doLock pass for a single work object.
     return VWWorkElement.lockMany(wobjs, overrideLock, 1);
  }

  /**
   * Locks a list of VWWorkObject instances in preparation of performing some work on the
   * work objects.
   *
   * @param wobjs a list of VWWorkObject instances to be locked.
   * @param overrideLock whether an existing lock may be overridden.
   *
   * @return VWException array. The exceptions for work objects that failed to be locked.
   */
  public static VWException[] doLockMany(VWWorkObject[] wobjs, boolean overrideLock) throws VWException
  {
     return VWWorkElement.lockMany(wobjs, overrideLock, 1);
  }

  /**
   * Locks this VWWorkObject; same as doLock().
   */
  public void lock(boolean overrideLock) throws VWException
  {
    super.lock(overrideLock, 1);
  }

  /**
   * Locks a VWWorkObject instance in preparation of performing some work on the
   * work object.
   *
   * @param overrideLock
   *          whether an existing lock may be overridden.
   *
   * @exception VWException if unable to lock.
   */
  public void doLock(boolean overrideLock) throws VWException
  {
    super.lock(overrideLock, 1);
  }


  /**
   * Terminates a list of VWWorkObject instances; same as doTerminateMany().
   */
  public static VWException[] terminateMany(VWWorkObject[] elements) throws VWException
  {
    return VWWorkElement.terminateMany(elements);
  }

  /**
   * Terminates a list of VWWorkObject instances.
   *
   * @param elements input array of VWWorkObject instances to terminate.
   *
   * @return VWException array. The exceptions for work objects that failed to be terminated.
   */
  public static VWException[] doTerminateMany(VWWorkObject[] elements) throws VWException
  {
    return VWWorkElement.terminateMany(elements);
  }

  /**
   * Terminates this VWWorkObject; same as doTerminate().
   */
  public void terminate() throws VWException
  {
    super.terminate();
  }

  /**
   * Terminates a VWWorkObject instance.
   *
   * @exception VWException if unable to terminate.
   */
  public void doTerminate() throws VWException
  {
    super.terminate();
  }

  /**
   * Deletes the list of <code>VWWorkObject</code> instances on the server.
   *
   * @param elements input array of <code>VWWorkObject</code> instances.
   *
   * @param overrideLock whether an existing lock may be overridden.
   *
   * @param force whether the deletion should be forced.
   *
   * @return array of VWException for objects that failed to be deleted.
   */
  public static VWException[] doDeleteMany(VWWorkObject[] elements, boolean overrideLock, boolean force)
                         throws VWException
  {
    return VWWorkElement.deleteMany(elements,overrideLock, force);
  }

  /**
   * Deletes a workobject from the server.
   *
   * @param overrideLock whether an existing lock may be overridden.
   *
   * @param force whether the deletion should be forced.
   *
   */
  public void doDelete(boolean overrideLock, boolean force) throws VWException
  {
    super.delete(overrideLock, force);
  }

  /**
   * Fetches the locked status of this work object.
   *
   * @return the locked status.
   * @throws VWException  if not able to fetch locked status of work object
   */
  public int fetchLockedStatus() throws VWException {
      return super.fetchLockedStatus();
  }

  /**
   * Returns field names for this step or tracker element.
   *
   * @return array of field names
   */
  public String[] getFieldNames()
  {
    return super.getFieldNames();
  }

  /**
   * Gets the VWWorkObject field value.
   *
   * @param fieldName
   *          is the name of the field in the work object.
   * @return a field value object.
   */
  public Object getFieldValue(String fieldName) throws VWException
  {
    return super.getFieldValue(fieldName);
  }

  /**
   * Sets the VWWorkObject field to the given value without comparing it to
   * the stored value.
   *
   * @param fieldName
   *          is the name of the field in the work object.
   * @param fieldValue
   *          field value object.
   */
  public void setFieldValue(String fieldName, Object fieldValue) throws VWException
  {
    super.setFieldValue(fieldName, fieldValue, false);
  }

  /**
   * Sets the VWWorkObject field to the given value.
   *
   * @param fieldName
   *          is the name of the field in the work object.
   * @param fieldValue
   *          field value object.
   * @param compareValue
   *          whether the value should be compared to the stored value.
   */
  public void setFieldValue(String fieldName, Object fieldValue, boolean compareValue) throws VWException
  {
    super.setFieldValue(fieldName, fieldValue, compareValue);
  }

  /**
   * Checks whether the work object has a field attribute name.
   *
   * @param fieldName
   *          is the name of the field in the work object.
   */
  public boolean hasFieldName(String fieldName) throws VWException
  {
    return super.hasFieldName(fieldName);
  }

  /**
   * If value was set and it does not match the value in the server.
   *
   * @return true if data was set and does not match field value stored on the server.
   */
  public boolean getIsAltered()
  {
    return super.getIsAltered();
  }

  /**
   * Returns true if the work object can be returned to its source.
   *
   * @return true, the work object can be returned to its source.
   */
  protected boolean getCanReturnToSource() throws VWException
  {
    int flag = super.getUIFlag();
    // True only when the FLAG_CAN_RETURN bit (0x2) is set; for example, a UI flag of 0x6 returns
    // true and 0x5 returns false.
    if ((flag & FLAG_CAN_RETURN) == FLAG_CAN_RETURN)
      return true;
    else
      return false;
  }

  /**
   * Has the field value of the object been altered?
   *
   * @param fieldName
   *          is the name of the field in the work object.
   * @return true if the named field has been updated in this work object.
   */
  public boolean hasBeenAltered(String fieldName) throws VWException
  {
    return super.hasBeenAltered(fieldName);
  }

  /**
   * Gets the work object name.
   *
   * @return the work object name.
   *
   */
  public String getWorkObjectName() throws VWException
  {
    return super.getWorkObjectName();
  }

  /**
   * Gets the work object number.
   *
   * @return the work object number.
   *
   */
  public String getWorkObjectNumber() throws VWException
  {
    return super.getWorkObjectNumber();
  }

  /**
   * Gets the work tag.
   *
   * @return the tag.
   *
   */
  public String getTag() throws VWException
  {
    return super.getTag();
  }

  /**
   * Gets the workflow class name.
   *
   * @return the work class name.
   *
   */
  public String getWorkClassName() throws VWException
  {
    return super.getWorkClassName();
  }

  /**
   * Gets the work performer class name.
   *
   * @return the work performer class name.
   *
   */
  public String getWorkPerformerClassName() throws VWException
  {
    return super.getWorkPerformerClassName();
  }

  /**
   * Gets the current operation name.
   *
   * @return Name of the current operation.
   *
   */
  public String getOperationName() throws VWException
  {
    return super.getOperationName();
  }

  /**
   * Gets the work object name.
   *
   * @return the work object name, or null if it could not be retrieved.
   *
   */
  public String toString()
  {
    // Stays null if the name lookup throws, so callers printing this object may get null instead
    // of an exception.
    String name = null;
    try
    {
      name = this.getWorkObjectName();
    }
    catch (VWException e)
    {
      // nothing gets returned
    }
    return name;
  }

  /**
   * Unlocks this instance without saving and without dispatching.
   *
   * @exception VWException if unable to abort.
   */
  public void doAbort() throws VWException
  {
    boolean isExceptionMap = getIsExceptionMap();
    // 0 discards changes; the final false keeps the object from being dispatched, so this only
    // releases the lock.
    int saveType = 0;
    VWException[] results = VWWorkElement.unlockSave(new VWWorkObject[]{this}, saveType,
            false, null,
            isExceptionMap ? this.getExceptionMap() : this.getCallMap(),
            isExceptionMap ? this.getExceptionDescription() : null,
            isExceptionMap, true, false);
    if (results != null && results[0] instanceof VWException)
    {
      throw results[0];
    }
  }

  /**
   * Saves, unlocks and dispatches this instance.
   *
   * @exception VWException if unable to dispatch.
   */
  public void doDispatch() throws VWException
  {
    boolean isExceptionMap = getIsExceptionMap();
    // 1 saves changes, and unlock and dispatch are both true, so the object is saved, released and
    // moved on in one call.
    int saveType = 1;
    VWException[] results = VWWorkElement.unlockSave(new VWWorkObject[]{this}, saveType,
            false, null,
            isExceptionMap ? this.getExceptionMap() : this.getCallMap(),
            isExceptionMap ? this.getExceptionDescription() : null,
            isExceptionMap, true, true);
    if (results != null && results[0] instanceof VWException)
    {
      throw results[0];
    }
  }

  /**
   * Returns the VWProcess instance for this VWWorkObject; same as fetchProcess().
   *
   * @return a VWProcess instance for this VWWorkObject.
   *
   * @throws VWException
   */
  public VWProcess getProcess() throws VWException
  {
    return fetchProcess();
  }

  /**
   * Returns the VWProcess instance for this VWWorkObject.
   *
   * @return a VWProcess instance for this VWWorkObject.
   *
   * @throws VWException
   */
  public VWProcess fetchProcess() throws VWException {
    VWProcess ret;
    // cache workFlowId for this instance
    if (workFlowId == null)
        workFlowId = getWorkFlowNumber();
    // Workspace and class ids come from this element; only the workflow number is cached.
    ret = fetchProcess(getWorkSpaceId(), getWorkClassId(), workFlowId);

    // The process inherits the session of the query that produced this work object, so it runs
    // under the same connection.
    ret.setServiceSession(this.sourceQuery.querySource.serviceSession);
    return ret;
  }

  /**
   * Retrieves the step element for this VWWorkObject.
   *
   * @return VWStepElement. The step element for this VWWorkObject.
   */
  public VWStepElement fetchStepElement() throws VWException
  {
    VWStepElement resultObject;

    resultObject = new VWStepElement(null, workObjectId, sourceQuery);
    // Fetch type 5 is used for step elements, without locking and without overriding a lock.
    resultObject.fetchFields(5, false, false);

    return resultObject;
  }

  /**
   * Get the date value for the current step in the workflow for this
   * VWWorkObject.
   *
   * @return Date. The date value for this VWWorkObject.
   */

  public Date getDateReceived() throws VWException
  {
    Date dateReceived = super.getDateReceived();
    return (dateReceived);
  }

  /**
   * Returns the name of the exception map.
   *
   */
  public String getExceptionMap()
  {
    return super.getExceptionInstructionSheet();
  }

  /**
   * Return an array of data fields for this VWWorkObject.
   *
   * @param fieldTypeFlag    - flag indicating the broad data type of these fields
   * @param fieldCreatorFlag - flag indicating whether these are user- or system-defined fields
   *
   * @return VWDataField[] - array of data fields that satify the flag settings
   * @throws VWException
   */
  public VWDataField[] getDataFields(int fieldTypeFlag, int fieldCreatorFlag)
   throws VWException
  {
    VWDataField dFields[] = null;

    // An empty or null source yields an empty array, never null.
    VWDataField[] dataFields = super.getDataFields();

    if ((dataFields != null) && (dataFields.length > 0))
    {
      // Grows the result array as matches are added; getElements then returns the collected
      // elements.
      VWArrayHandler dfHandler = new VWArrayHandler(20, 10);

      for (int i = 0; i < dataFields.length; i++)
      {
        // get the field type and system defined indicator
        int fType = dataFields[i].getFieldType();
        // Maps the field to the creator bit values: 2 for system fields, 1 for user fields, as in
        // FIELD_SYSTEM_DEFINED and FIELD_USER_DEFINED.
        int systemField = dataFields[i].getIsSystemField() ? 2 : 1;
        // check if the field flags match
        if (((fieldCreatorFlag & systemField) == systemField) && ((fieldTypeFlag & fType) == fType))
          dFields = (VWDataField[])dfHandler.addElementToArray(dFields, dataFields[i]);
      }

      // return the newly created array
      return (VWDataField[])dfHandler.getElements(dFields);
    }
    else
      return new VWDataField[0];
  }

  public Date getLaunchDate() throws VWException
  {
    return super.getLaunchDate();
  }

  public String getOriginator() throws VWException
  {
    return super.getOriginator();
  }

  public VWParticipant getOriginatorPx() throws VWException
  {
    return super.getOriginatorPx();
  }

  public String getParticipantName() throws VWException
  {
    return super.getParticipantName();
  }

  public VWParticipant getParticipantNamePx() throws VWException
  {
    return super.getParticipantNamePx();
  }

  public void doReassign(String participant, boolean delegateFlag, String queueName) throws VWException
  {
    boolean isExceptionMap = getIsExceptionMap();
    // The domain argument is null, so the participant is looked up without a domain; the last
    // argument is 0 here and 65537 in doReassignByDomain.
    super.doReassign(new VWWorkObject[]{this}, 1, null, participant, delegateFlag, queueName,
            isExceptionMap ? getExceptionMap() : getCallMap(),
            isExceptionMap ? getExceptionDescription() : null,
            isExceptionMap, 0L);
  }
/**
 * Reassigns this VWWorkObject to the specified participant in the given domain. <br/>
 *
 */
  public void doReassignByDomain(String theDomainName, String participant, boolean delegateFlag, String queueName) throws VWException
  {
    boolean isExceptionMap = getIsExceptionMap();
    super.doReassign(new VWWorkObject[]{this}, 1, theDomainName, participant, delegateFlag, queueName,
            isExceptionMap ? getExceptionMap() : getCallMap(),
            isExceptionMap ? getExceptionDescription() : null,
            isExceptionMap, 65537L);
  }

  /**
   * Returns the VWWorkObject back to its source.
   *
   * @exception VWException if unable to return.
   */
  public void doReturnToSource() throws VWException
  {
    if (workObjectId == null)
    {
      new VWException("vw.api.VWNewStepElementReturnToSource", "Cannot doReturnToSource from a new StepElement.");
    }

    // The UI flag decides this; without the check the return would be sent to the server for an
    // object that does not allow it.
    if (!getCanReturnToSource())
    {
      throw new VWException("vw.api.VWWOInvalidDoReturnToSource", "Can not return to source.");
    }
    boolean isExceptionMap = getIsExceptionMap();
    super.doReturn(new VWWorkObject[]{this}, 1, isExceptionMap ? getExceptionMap() : getCallMap(), isExceptionMap ? getExceptionDescription() : null, isExceptionMap);
  }

  /**
   * Save any attributes that have been changed to this work object. The unlock flag
   * indicates whether we should unlock the VWWorkObject after saving it.
   *
   * <blockquote><font face='Courier New'>
   *
   * <pre>
   * doSave(false);
   * </pre>
   *
   * </font></blockquote>
   *
   * @param unlock
   *          flag to indicate whether unlock should be performed.
   */
  public void doSave(boolean unlock) throws VWException
  {
    boolean isExceptionMap = getIsExceptionMap();
    int saveType = 1;
    VWException[] results = null;
    // Maps and the description are passed only when unlocking; when saving while keeping the lock,
    // nulls are sent so no map runs.
    if (isExceptionMap)
    {
      results = VWWorkElement.unlockSave(new VWWorkObject[]{this}, saveType, false, null,
              unlock ? getExceptionMap() : null,
                      unlock ? getExceptionDescription() : null,
              isExceptionMap, unlock, false);
    }
    else
    {
      results = VWWorkElement.unlockSave(new VWWorkObject[]{this}, saveType, false, null,
              unlock ? getCallMap() : null, null, isExceptionMap, unlock, false);
    }

    if (results != null && results[0] instanceof VWException)
    {
      throw results[0];
    }
  }

  /**
   * Gets the current work flow name.
   *
   * @return workflow name.
   */
  public String getWorkflowName() throws VWException
  {
    return super.getWorkClassName();
  }

  /**
   * Gets the current locked user name.
   *
   * @return the locked user name.
   */
  public String getLockedUser() throws VWException
  {
       return super.getLockedUser();
  }

  /**
   * Gets the current locked user participant.
   *
   * @return the locked user participant.
   */
  public VWParticipant getLockedUserPx() throws VWException
  {
    return super.getLockedUserPx();
  }

  /**
   * Sets the values of the given data fields on this VWWorkObject. Null
   * entries and fields without a name are skipped.
   *
   * @param dataFields The array of data fields to set.
   * @param compareValues the flag to indicate whether values
   *                   of the field objects should be compared
   *                   to field values already stored in the object.
   * @throws VWException if dataFields is null.
   *
   * @see VWDataField
   */
  public void setDataFields(VWDataField[] dataFields, boolean compareValues) throws VWException
  {
    // A null array is an error, but an empty array simply does nothing.
    if ( dataFields == null )
    {
      throw new VWException("vw.api.WOSetDataFieldsNull", "Data fields parameter is null.");
    }
    if ((dataFields != null) && (dataFields.length > 0))
    {
      for (int i = 0; i < dataFields.length; i++)
      {
    // Null entries and fields without a name are skipped rather than failing the whole batch.
    if ( dataFields[i] == null )
    {
      continue;
    }
    String dataFieldName = dataFields[i].getName();
    if ( dataFieldName == null )
    {
     continue;
    }
    Object dataFieldValue = dataFields[i].getValue();
        setFieldValue(dataFieldName, dataFieldValue, compareValues);
      }
    }
  }

  /**
   * Tells whether this is a tracker element.
   *
   * @return true, if this is a VWTrackerElement.
   */
  public boolean getIsTracker() throws VWException
  {
    return super.getIsTracker();
  }

  /**
   * Gets the current roster name.
   *
   * @return the current roster name for the VWWorkObject.
   */
  public String getRosterName() throws VWException
  {
    return super.getRosterName();
  }

  /**
   * Gets the work flow id for this work item.
   * @return the work flow id
   */
  public String getWorkFlowNumber() throws VWException
  {
    return super.getWorkFlowNumber();
  }

  /**
   * Gets workflow ID for this work item; same as getWorkFlowNumber().
   * @return the workflow ID
   */
  public String getWorkflowNumber() throws VWException
  {
    return super.getWorkFlowNumber();
  }

  /**
   * Gets the trackers of this VWWorkObject.
   * @return the trackers in the form of an array of names.
   */
  public String[] getTrackers() throws VWException
  {
    return super.getTrackers();
  }

  /**
   * Gets the trackers of this VWWorkObject.
   * @return the trackers in the form of an array of participants.
   */
  public VWParticipant[] getTrackersPx() throws VWException
  {
    return super.getTrackersPx();
  }

  /**
   * Gets the work item's work order ID.
   * @return the work order ID
   */
  public int getWorkOrderId() throws VWException
  {
    return super.getWorkOrderId();
  }

  /**
   * Gets the current step's deadline.
   * @return the step's deadline
   */
  public Date getDeadline() throws VWException
  {
    return super.getDeadline();
  }

  /**
   * Gets the date set for receiving a reminder.
   *
   * @return the reminder date
   */
  public Date getReminder() throws VWException
  {
    return super.getReminder();
  }

  /**
   * Gets the overdue value.
   *
   * @return the overdue value
   */
  public int getOverdue() throws VWException
  {
    return super.getOverdue();
  }

  /**
   * Gets the operation type.
   *
   * @return the operation type.
   */
  public int getOperationType() throws VWException
  {
    return super.getOperationType();
  }

  /**
   * Gets the current queue name.
   *
   * @return QueueName for the work object
   */
  public String getCurrentQueueName() throws VWException
  {
    return super.getCurrentQueueName();
  }

  /**
   * Returns a VWStepProcessorInfo object for this work object.
   *
   * @return VWStepProcessorInfo object for this work object
   */
  public VWStepProcessorInfo fetchStepProcessorInfo() throws VWException
  {
    return super.fetchStepProcessorInfo();
  }

  public String getComment() throws VWException
  {
    String comment = super.getComment();
    return comment;
  }

  public String getSubject() throws VWException
  {
    return super.getSubject();
  }

  public String getInstructionSheetName() throws VWException
  {
    return super.getInstructionSheetName();
  }

  //*************Response Handling for Step Processors***************
  /**
   * Retrieve an array of available responses from this VWWorkObject.
   *
   * @return a String array of String responses, or null if no responses
   */
  public String[] getStepResponses() throws VWException
  {
    // Overwrites the cached responses on every call, so getSelectedResponse and
    // setSelectedResponse see the latest list.
    availableResponses = (Object[])getFieldValue(IWStepResponses, true);
    if (availableResponses == null)
    {
      return null;
    }
    else
    {
      return (String[])availableResponses;
    }
  }

  /**
   * Get the user selected response from this VWWorkObject.
   *
   * @return a String user selected response, or null if none has been selected yet.
   */
  public String getSelectedResponse() throws VWException
  {
    // If the selected response is not known yet, look it up
    if (selectedResponse == -1)
    {
      Object[] responses = null;
      int response = 0;

      // F_Responses holds one Integer per available response; the entry equal to 1 marks the
      // chosen one.
      responses = (Object[])getFieldValue("F_Responses", true);
      if (responses == null)
      {
        return null;
      }
      else
      {
        // Now, need to figure out which response it is that is 'on'
        for (int i = 0; i < responses.length; i++)
        {
          // Null entries are skipped; the first entry equal to 1 wins, and any later ones are
          // ignored.
          if (responses[i] != null)
          {
            response = ((Integer)responses[i]).intValue();
            if (response == 1)
            {
              selectedResponse = i;
              break;
            }
          }
        }
      }
    }

    // Now retrieve the response
    // If we don't know what the available responses are, go get them
    if (availableResponses == null)
    {
      // Loaded only when needed, so availableResponses holds the text for the index found above.
      getStepResponses();
    }
    if (selectedResponse != -1)
    {
      // Assumes F_Responses and the response list have the same length and order; the index is
      // shared between them.
      return (String)availableResponses[selectedResponse];
    }
    else
    {
      return null;
    }
  }

  /**
   * Set the user selected response from this VWWorkObject.
   *
   * @param response String value of intended response, which should be one of the available responses
   */
  public void setSelectedResponse(String response) throws VWException
  {
    // If we don't know what the available responses are, go get them
    if (availableResponses == null)
    {
      getStepResponses();
    }
    if (availableResponses != null)
    {
      // Built in parallel to availableResponses: 1 at the matching index and 0 elsewhere; for
      // example, choosing the second of three gives {0, 1, 0}.
      Integer[] responses = new Integer[availableResponses.length];
      // If we find the response in the available responses, set the selectedResponse index
      for (int i = 0; i < availableResponses.length; i++)
      {
        // response must not be null, because equals is called on it; a string that is not among
        // the responses leaves every entry 0.
        if (response.equals(availableResponses[i]))
        {
          selectedResponse = i;
          responses[i] = new Integer(1);
        }
        else
        {
          responses[i] = new Integer(0);
        }
      }
      // Written without comparing to the stored value, so the array is always marked as set.
      setFieldValue("F_Responses", responses, false);
    }
    else
    {
      throw new VWException("vw.api.WOSetSelectedResponseResponsesAreNull", "There are no available responses to set.");
    }
  }


  /**
   * Sets the java map to be called on this Work Object.
   *
   * @param aMapName Name of the java map
   * @throws VWException if map name is null
   */

  public void setCallMap(String aMapName) throws VWException
  {
    // Rejected here so that a null never reaches the inherited setter.
    if (aMapName == null)
    {
      throw new VWException("vw.api.VWSetCallMapNameNull", "null is not a valid map name.");
    }
    super.setCallMap(aMapName);
  }

  /**
   * Return the Call Map currently set on the VWWorkObject.
   */
  public String getCallMap()
  {
    return super.getCallMap();
  }

  /**
   * Fetch the return stack elements for this VWWorkObject.
   *
   * @return VWReturnStackElement[] the return stack elements.
   */
  public VWReturnStackElement[] fetchReturnStackElements() throws VWException
  {
    return super.fetchReturnStackElements();
  }

  /**
   * Gets the last error number associated with this step
   *
   * @return the last error number.
   */
  public String getLastErrorNumber() throws VWException
  {
    return super.getLastErrorNumber();
  }

  /**
   * Gets the last error text associated with this step
   *
   * @return the last error text.
   */
  public String getLastErrorText() throws VWException
  {
    return super.getLastErrorText();
  }
}
