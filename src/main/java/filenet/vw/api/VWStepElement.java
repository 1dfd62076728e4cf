package filenet.vw.api;

import filenet.vw.server.VWCommandSession;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkObjectID;

import java.io.Serializable;
import java.util.Date;

/**
 * VWStepElement represents a workflow step where a user may perform actions.
 *
 * <p>There is no public constructor for the VWStepElement.</p>
 *
 * @see VWSession
 * @see VWRoster
 * @see VWQueue
 * @see VWField
 * @see VWWorkElement
 * @see VWStepElement
 *
 */
public final class VWStepElement extends VWWorkElement implements Serializable, IVWtoXML
{

    /**
     * Keep this fixed so previously serialized instances still deserialize. Changing it makes them
     * fail with InvalidClassException.
     */
    private static final long serialVersionUID = 119106L;

    /**
     * This is a user defined field.
     */
    public final static int FIELD_USER_DEFINED = 0x00001;

    /**
     * This is a system defined field.
     */
    public final static int FIELD_SYSTEM_DEFINED = 0x00002;

    /**
     * This is either a user or a system defined field.
     */
    public final static int FIELD_USER_AND_SYSTEM_DEFINED = 0x00003;

    /**
     * VWStepElement capability flags
     */
    protected final static int FLAG_CAN_ATTACH = 0x0001;
    /**
     * Each flag is a distinct bit of the value from getUIFlag, and each getCan method tests one of
     * them.
     */
    protected final static int FLAG_CAN_RETURN = 0x0002;
    protected final static int FLAG_CAN_REASSIGN = 0x0004;
    protected final static int FLAG_CAN_VIEW_STATUS = 0x0008;
    protected final static int FLAG_CAN_VIEW_HISTORY = 0x0010;

    public static String _get_FILE_DATE()
    {
        return "$Date:   31 Jan 2006 15:34:56  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   jdoe  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.145.1.2  $";
    }

    /**
     * Object for VWStepElement comment
     */
    protected String comment = null;

    /**
     * Date when the VWStepElement was received
     */
    protected Date dateReceived;

    /**
     * Date when the VWStepElement was launched.
     */
    protected Date launchDate;

    /**
     * The selected response for this step.  See {@link #availableResponses}
     */
    protected int selectedResponse = -1;

    /**
     * The {@link VWStepDefinition}.
     */
    private VWStepDefinition myStepDef;

    /**
     * The {@link #processId}.
     */
    private String processId;

    /**
     * The responses that are available
     * for this VWStepElement.
     */
    private Object[] availableResponses = null;

    /**
     * The IW_STEP_DESCRIPTION field name.
     */
    protected String  IWStepDescription = "*F_StepDescription";

    /**
     * The IW_STEP_RESPONSES field name.
     */
    protected String IWStepResponses = "*F_StepResponses";

    /**
     * The WobNumber for a launched step.
     */
    protected String NewWorkflowNumber = null;

    /**
     * The WorkspaceId for a launched step.
     */
    protected int NewWorkSpaceId = 0;

    /**
     * The service session to use.
     */
    protected VWSession serviceSession = null;

    /**
     * The command session to use.
     */
    protected VWCommandSession cmdSession = null;

    /**
     * Constructor for when work object id is known.
     * @param fieldValues   The work object information.
     * @param work_object_Id    The work object ID.
     * @param source    The query source.
     */
    protected VWStepElement(VWField[] fieldValues, VWWorkObjectID work_object_Id, VWQuery source)
    {
        // Elements built from a query keep serviceSession and cmdSession null, so
        // fetchStepProcessorInfo takes the superclass path for them.
        super(fieldValues, work_object_Id, source);
    }

    /**
     * Constructor for new VWStepElement object.
     * @param fieldValues   The work object information.
     * @param source    The service session.
     */
    protected VWStepElement(VWField[] fieldValues, VWSession source) {
        // Launch step constructor: there is no work object id or query, and commands go through
        // the given session's command session. source is dereferenced, so it must not be null.
        super(fieldValues, null, null);
        serviceSession = source;
        cmdSession = source.cmdSession;
    }

    /**
     * <p>Abort the workflow associated with the current VWStepElement object.</p>
     * <p>If the exception map is set, the exception map and description are sent as part of the save call;
     * otherwise the call map is sent.</p>
     *
     * @see #setException(String, String)
     *
     * @exception VWException
     *
     */
    public void doAbort() throws VWException {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementAbort", "Cannot doAbort from a new StepElement.");
        }
        boolean isExceptionMap = getIsExceptionMap();
        int saveType = 0;
        // saveType 0 with the final flag false, where doDispatch uses 3 and true. The exception
        // map goes out when one is set, otherwise the call map, and a description is sent only
        // with the exception map.
        VWException[] results = VWWorkElement.unlockSave(new VWStepElement[] {this},
            saveType, false, null,
            isExceptionMap?getExceptionMap():getCallMap(),
            isExceptionMap?getExceptionDescription():null,
            isExceptionMap, true, false);
        // Only one element is passed, so only the first result is checked.
        if (results != null && results[0] instanceof VWException){
            throw results[0];
        }
    }

    /**
     * <p>Dispatches the VWStepElement object.  For a new (launch) step element the fields are
     * saved as a new step element.</p>
     *
     * @see VWParameter
     *
     * @exception VWException
     */
    public void doDispatch() throws VWException
    {
        // With no work object id this is a launch step, so dispatch creates a new workflow instead
        // of saving an existing one.
        if (workObjectId != null)
        {
            int saveType = 3;
            VWException[] results = VWWorkElement.unlockSave(new VWStepElement[] {this},
                saveType, false, null,
                isExceptionMap?getExceptionMap():getCallMap(),
                isExceptionMap?getExceptionDescription():null,
                isExceptionMap, true, true);
            if (results != null && results[0] instanceof VWException){
                throw results[0];
            }
        }
        else
        {
            // This is launched step.
            Object[] test = cmdSession.saveNewStepElement(null, fields, getWorkClassName(), super.getWorkSpaceId());
            if (test != null)
            {
                if (test[0] != null && test[0] instanceof String)
                {
                    NewWorkflowNumber = test[0].toString();
                }

                if (test[1] != null && test[1] instanceof Integer)
                {
                    NewWorkSpaceId = ((Integer)test[1]).intValue();
                }
            }
        }
    }

    /**
     * Retrieves the work object to access its properties; for example: name, number, and tag.
     *
     * @param lock - true = lock the work object; false = do not lock.
     * @param overrideLock - true = steal the lock if someone else has one; false = do not steal the lock.
     * @return A VWWorkObject representing the associated work object.
     * @exception VWException
     *
     */
    public VWWorkObject fetchWorkObject(boolean lock, boolean overrideLock) throws VWException
    {
        if (workObjectId == null){
           throw new VWException("vw.api.VWNewStepElement", "Cannot fetchWorkObject from a new StepElement.");
        }
        // instantiate the work object
        VWWorkObject resultObject = new VWWorkObject(null, workObjectId, sourceQuery);

        // The work object is built fresh from the id and source query, so it shares no field state
        // with this step element.
        resultObject.fetchFields(VWFetchType.FETCH_TYPE_WORKOBJECT, lock, overrideLock);
        return (resultObject);
    }

    /**
     * Get the VWProcess associated to this VWStepElement.
     * @return VWProcess.
     * @exception VWException
     *
     */
    public VWProcess fetchProcess() throws VWException {
        // For a launch step the process can be fetched only after doDispatch has stored both a
        // workflow number and a nonzero workspace id.
        if ((workObjectId == null) && (NewWorkSpaceId == 0 || NewWorkflowNumber == null)){
           throw new VWException("vw.api.VWNewStepElement", "Cannot fetchWorkObject from a new StepElement.");
        }
        // getWorkSpaceId and getWorkflowNumber are this class's versions, which return the stored
        // launch values when there is no work object id.
        // A launch step element has no source query, so its process comes through its session.
        if (this.sourceQuery == null)
            return serviceSession.fetchProcess(this.getWorkSpaceId(), this.getWorkClassId(), getWorkflowNumber());
        VWProcess process = this.fetchProcess(this.getWorkSpaceId(), this.getWorkClassId(), getWorkflowNumber());
        process.setServiceSession(this.sourceQuery.querySource.serviceSession);
        return process;
    }

    /**
     * Returns true if this step element is a tracker step.
     * @return true - if this is a tracker step.
     * @exception VWException
     *
     */
    public boolean getIsTracker() throws VWException
    {
        return super.getIsTracker();
    }

    /**
     * <p>Obtains parameters related to the current VWStepElement object. Not all parameters are writable.</p>
     * <p>The fieldTypeFlag parameter below may be a combination of individual flags.  A combined
     * flag means that any type defined by any flag in the combination may be returned.
     *
     * @param fieldTypeFlag The combined flags for the type of fields to get.
     * @param fieldCreatorFlag Fields were created by user and/or system.  See the FIELD_ constants of this class.
     * @return Array of parameters that belong to this Step Element.
     * @exception VWException
     *
     */
    public VWParameter[] getParameters(int fieldTypeFlag, int fieldCreatorFlag)
    throws VWException
    {
        int fType = 0;
        VWParameter fieldTypeParams[] = null;
        VWParameter[] params = super.getParameters();
        int systemField = VWStepElement.FIELD_USER_DEFINED;
        if (params != null && params.length > 0)
        {
            VWArrayHandler psHandler = new VWArrayHandler(20, 10);
            for (int i=0; i<params.length; i++)
            {
                fType = params[i].getFieldType();
                // The creator bit is recomputed for every parameter, so the starting value only
                // matters when the list is empty.
                if (params[i].isSystemParameter())
                {
                    systemField = VWStepElement.FIELD_SYSTEM_DEFINED;
                }
                else
                {
                    systemField = VWStepElement.FIELD_USER_DEFINED;
                }
                // A parameter is kept only if its creator bit is in fieldCreatorFlag and every bit
                // of its type is in fieldTypeFlag. Example: type 8 passes with flag 255, since 255
                // & 8 == 8. It fails with flag 6, since 6 & 8 == 0.
                if (((fieldCreatorFlag&systemField) == systemField) && (fieldTypeFlag&fType) == fType) {
                   fieldTypeParams = (VWParameter[])psHandler.addElementToArray(fieldTypeParams, params[i]);
                }
            }
            return ((VWParameter[])psHandler.getElements(fieldTypeParams));
        }
        // Reached only when the superclass reports no parameters.
        return (new VWParameter[0]); // never return a null array
    }

    /**
     * Get the VWStepElement's comment.
     * @return VWStepElement's comment.
     * @exception VWException
     *
     */
    public String getComment() throws VWException
    {
        // The cached comment is refreshed from the superclass on every call, replacing whatever
        // setComment stored.
        comment = super.getComment();
        return (comment);
    }

    /**
     * Set the VWStepElement's comment.
     * @param comment   The VWStepElement comment.
     * @exception VWException
     */
    public void setComment(String comment) throws VWException
    {
        // The local copy is updated before the field write, so it holds the new text even if the
        // write throws.
        this.comment = comment;
        internalSetParameterValue("F_Comment", comment, false);
    }

    /**
     * Get the date when the VWStepElement was received for processing.
     * @return The dateReceived or null.
     * @exception VWException
     *
     */
    public Date getDateReceived() throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementDateReceived", "Cannot getDateRecieved from a new StepElement.");
        }
        return (super.getDateReceived());
    }

    /**
     * <p>Get the exception description from the VWStepElement object.</p>
     * <p>The exception description may be set via {@link #setException(String, String)}.</p>
     *
     * @see #setException
     * @return the exception description.
     *
     */
    public String getExceptionDescription()
    {
        return (super.getExceptionDescription());
    }

    /**
     * <p>The name of the exception map (if user has set it via {@link #setException(String, String)}).</p>
     *
     * @see #setException
     * @return The exception map name
     *
     */
    public String getExceptionMap()
    {
        return (super.getExceptionInstructionSheet());
    }

    /**
     * Declare the exception for the current VWStepElement object.
     *
     * @param workflowMapName  The name of the exception map.
     * @param description  The description of the exception.
     * @exception VWException
     */
    public void setException(String workflowMapName, String description) throws VWException
    {
        super.setException(workflowMapName, description);
    }

    /**
     * Get the date when VWStepElement was launched.
     *
     * @return The date that the process was launched or null.
     * @exception VWException
     */
    public Date getLaunchDate() throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementLaunchDate", "Cannot getLaunchDate from a new StepElement.");
        }
        return (super.getLaunchDate());
    }

    /**
     * Gets the name of the VWStepElement originator.
     * @return The name of the VWStepElement's originator.
     * @exception VWException
     *
     */
    public String getOriginator() throws VWException
    {
        String originator = super.getOriginator();
        return (originator);
    }

    /**
     * Get the VWParticipant of the VWStepElement originator.
     * @return The VWParticipant of the VWStepElement's originator.
     * @exception VWException
     */
    public VWParticipant getOriginatorPx() throws VWException
    {
        return (super.getOriginatorPx());
    }

    /**
     * The name of the user who received the work.
     *@return The name of the VWStepElement performer.
     * @exception VWException
     *
     */
    public String getParticipantName() throws VWException
    {
        String participantName = super.getParticipantName();
        return (participantName);
    }

    /**
     * Get the VWParticipant participant name of the VWStepElement performer.
     * @see VWParticipant
     * @return The VWParticipant participant name of the VWStepElement performer.
     * @exception VWException
     */
    public VWParticipant getParticipantNamePx() throws VWException
    {
        return (super.getParticipantNamePx());
    }

    /**
     * <p>Gets the responses available for this step.  The selected one is available via
     * {@link #getSelectedResponse()}.</p>
     *
     * @return The response descriptors, or null if there are none.
     * @exception VWException
     */
    public String[] getStepResponses() throws VWException {
         // get the map responses
         availableResponses = (Object[])getFieldValue(IWStepResponses, true);
         // The fetched value is cached even when it is null, so a later call to this method
         // fetches it again.
         if (availableResponses == null)
         {
            // No Responses.
            return null;
         }
         // The stored field value must really be a String[] at runtime, or this cast throws
         // ClassCastException.
         return ((String[])availableResponses);
    }

    /**
     * Get the selected response for the current step.
     * @return The selected response, or null if no response is selected.
     * @exception VWException
     *
     */
    public String getSelectedResponse() throws VWException {
        // -1 means no selection has been resolved yet. F_Responses holds one Integer per available
        // response, where 1 marks the selected one and the first 1 wins. Example: {0, 1, 1}
        // selects index 1. The result is cached in selectedResponse, so later calls skip this
        // lookup.
        if (selectedResponse == -1)
        {
           Object[] responses = null;

           responses = (Object[])getFieldValue("F_Responses",true);
           if (responses == null)
           {
              return null;
           }
           // Now using the selected responses, find the first selected response.
           int response = 0;
           for (int i = 0; i < responses.length; i++)
           {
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

        if (availableResponses == null)
        {
           this.getStepResponses();
        }

        if (selectedResponse != -1)
        {
           // The index comes from F_Responses but is used in *F_StepResponses, so the two arrays
           // must line up position by position. The index is cached, so a later change to
           // F_Responses is not picked up by this method.
           return ((String)availableResponses[selectedResponse]);
        }
        else
        {
           return null;
        }
   }

    /**
     * <p>Selects one of the available responses for this step.</p>
     *
     * @see #getStepResponses
     *
     * @param response The user should choose responses from available responses retrieved by getStepResponses()
     */
    public void setSelectedResponse(String response) throws VWException {
       if (availableResponses == null)
       {
          this.getStepResponses();
       }
       if (availableResponses != null)
       {
          // Builds the flag array that getSelectedResponse reads, with 1 at the match and 0
          // elsewhere. Example: available {"Approve", "Reject"} and response "Reject" give {0, 1}
          // and selectedResponse 1. Matching uses equals, so case matters. If several entries are
          // equal, each gets 1 and selectedResponse ends at the last one. If nothing matches,
          // every flag is 0 and selectedResponse keeps its earlier value. A null response throws
          // NullPointerException.
          Integer[] responses = new Integer[availableResponses.length];
          for (int i = 0; i < availableResponses.length; i++)
          {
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
          // Goes through the internal setter, so the IN mode check still applies but the
          // null-to-empty-array handling of setParameterValue does not.
          internalSetParameterValue("F_Responses", responses, false);
       }
       else
       {
          throw new VWException("vw.api.SESetSelectedResponseResponsesAreNull", "There are no available responses to set.");
       }
    }

    /**
     * Locks the VWStepElement object.
     * @param overrideLock True will override the lock (ill advised).
     * @throws VWException
     *
     */
    public void doLock(boolean overrideLock) throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementLock", "Cannot doLock from a new StepElement.");
        }
        super.lock(overrideLock, 5);
    }

    /**
     * Return the workflow to the workflow source.  If the exception map is set, the exception map
     * and description are used; otherwise the call map is used.
     *
     * @exception VWException  <ul>
     *      <li>vw.api.VWSEInvalidDoReturnToSource - Returning to source is not permitted.
     *      </ul>
     */
    public void doReturnToSource() throws VWException {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementReturnToSource", "Cannot doReturnToSource from a new StepElement.");
        }
        // Refused before anything is sent unless the UI flag carries FLAG_CAN_RETURN.
        if (!getCanReturnToSource()) {
            throw new VWException("vw.api.VWSEInvalidDoReturnToSource", "Can not return to source.");
        }
        boolean isExceptionMap = getIsExceptionMap();
        super.doReturn(
                    new VWStepElement[] {this}, 3,
                    isExceptionMap?getExceptionMap():getCallMap(),
                    isExceptionMap?getExceptionDescription():null, isExceptionMap);
    }

    /**
     * Fetches the latest field values of the VWStepElement object.
     *
     * @param lock Lock the element after refresh.
     * @param overrideLock Override any existing lock.
     * @throws VWException
     *
     */
    public void doRefresh(boolean lock, boolean overrideLock) throws VWException {
        fetchFields(2, lock, overrideLock);
    }

    /**
     * Allows reassignment of the work to a different participant (or queue).
     * @param participant The new participant that this VWStepElement will be
     * reassigned to.
     * @param delegateFlag Set to true when the user wants to restore the work
     * to the reassigner's queue.
     * @param queueName The name of the queue that the work should be
     * reassigned to.
     * @throws VWException
     *
     */
    public void doReassign(String participant, boolean delegateFlag, String queueName) throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementReAssign", "Cannot doReassign from a new StepElement.");
        }

	boolean isExceptionMap = getIsExceptionMap();
        // The domain is null here, whereas doReassignByDomain passes one along with a different
        // final argument.
        super.doReassign(new VWStepElement[] {this}, 3, null, participant, delegateFlag, queueName,
			isExceptionMap?getExceptionMap():getCallMap(),
			isExceptionMap?getExceptionDescription():null,isExceptionMap, 0L);
    }

    /**
     * Allows reassignment of the work to a different participant (or queue).
     * @param theDomainName The name of the domain to which the participant name
     * belongs.
     * @param participant The new participant that this VWStepElement will be
     * reassigned to.
     * @param delegateFlag Set to true when the user wants to restore the work
     * to the reassigner's queue.
     * @param queueName The name of the queue that the work should be
     * reassigned to.
     * @throws VWException
     *
     */
    public void doReassignByDomain(String theDomainName, String participant, boolean delegateFlag, String queueName) throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementReAssign", "Cannot doReassign from a new StepElement.");
        }

        boolean isExceptionMap = getIsExceptionMap();
        super.doReassign(new VWStepElement[] {this}, 3, theDomainName, participant, delegateFlag, queueName,
                        isExceptionMap?getExceptionMap():getCallMap(),
                        isExceptionMap?getExceptionDescription():null,isExceptionMap, 65537L);
    }

    /**
     * Saves the changes of the VWStepElement object.  When unlocking, the exception map and
     * description are sent if the exception map is set; otherwise the call map is sent.
     *
     * @param unlock True unlocks the element after saving.
     *          False keeps it locked.
     * @throws VWException
     */

    public void doSave(boolean unlock) throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementSave", "Do doDispatch on a new VWStepElement to save and dispatch.");
        }
        boolean isExceptionMap = getIsExceptionMap();
        int saveType = 3;
        VWException[] results = null;

        // When unlock is false, neither branch sends a map or a description. A description is only
        // ever sent together with the exception map.
        if (isExceptionMap)
        {
           results = VWWorkElement.unlockSave(new VWStepElement[] {this},
				    saveType, false, null,
                                    unlock?getExceptionMap():null, unlock?getExceptionDescription():null,
                                    isExceptionMap, unlock, false);
        }
        else
        {
           results = VWWorkElement.unlockSave(new VWStepElement[] {this},
                                    saveType, false, null,
                                    unlock?getCallMap():null, null,
                                    isExceptionMap, unlock, false);
        }

        if (results != null && results[0] instanceof VWException){
            throw results[0];
        }
    }

    /**
     * save true uses saveType 3, as doSave does, and false uses 0, as doAbort does. No map or
     * description is sent. The per element results are returned rather than thrown, so the caller
     * must check each entry.
     */
    public static VWException[] doUnlockMany(VWStepElement[] stepElements, boolean save, boolean dispatch) throws VWException
    {
        int saveType;
        if (save)
        {
           saveType = 3;
        }
        else
        {
           saveType = 0;
        }
        return (VWWorkElement.unlockSave(stepElements, saveType, false, null,
                                    null, null, false, true, dispatch));
    }

    /**
     * The VWObject Number.
     * @return The VWObject Number
     * @exception VWException
     */
    public String getWorkObjectNumber()
    throws VWException
    {
        if (workObjectId == null){
           new VWException("vw.api.VWNewStepElementNoWorkObjectNumber", "Cannot getWorkObjectNumber from a new StepElement.");
        }
        return (super.getWorkObjectNumber());
    }

    /**
     * The VWObject Name.
     * @return The VWObject Name.
     * @exception VWException
     */
    public String getWorkObjectName()
    throws VWException
    {
        return (super.getWorkObjectName());
    }

    /**
     * Get the Tag of the VWStepElement.
     * @return  The Tag Name.
     */
    public String getTag() throws VWException
    {
        return (super.getTag());
    }

    /**
     * The Work Class Name.
     * @return The Work Class Name.
     * @exception VWException
     *
     */
    public String getWorkClassName() throws VWException
    {
        return (super.getWorkClassName());
    }

    /**
     * Get the Queue name of the VWStepElement.
     * @return The Queue name of the VWStepElement.
     * @exception VWException
     *
     */
    public String getQueueName() throws VWException
    {
        return (super.getWorkPerformerClassName());
    }

    /**
     * Get the operation name set for this instance of the VWStepElement.
     * @return  The operation name set for this instance of the VWStepElement.
     */
    public String getOperationName() throws VWException
    {
        return (super.getOperationName());
    }

    /**
     * Get the Step name of the VWStepElement.
     * @return The Step name of the VWStepElement.
     * @exception VWException
     */
    public String getStepName() throws VWException
    {
        return (super.getStepName());
    }

    /**
     * Display the object name.
     * @return - The name of the VWStepElement.
     *
     */
    @Override
	public String toString()
    {
        // Returns null when the name lookup fails, so string concatenation shows "null".
        String  name = null;
        try {
            name = getWorkObjectName();
        } catch (VWException e) {
            // the name stays null
        }
        return (name);
    }

    /**
     * Get the date when the deadline expires.
     * @return The date when the deadline expires.
     * @exception VWException
     */
    public Date getDeadline() throws VWException
    {
	return super.getDeadline();
    }

    /**
     * Get the date when the reminder expires.
     * @return The date when the reminder expires.
     * @exception VWException
     */
    public Date getReminder() throws VWException
    {
	return super.getReminder();
    }

    /**
     * Get the VWStepElement subject.
     * @return The VWStepElement subject.
     * @exception VWException
     *
     */
    public String getSubject() throws VWException
    {
        return (super.getSubject());
    }

    /**
     * Get the workflow (process) name of the VWStepElement. This is the same as calling getWorkClassName()
     * @return  The workflow name of the VWStepElement.
     * @exception VWException
     *
     */
    public String getWorkflowName() throws VWException
    {
        return (super.getWorkClassName());
    }

    /**
     * <p>Sets the values of the given parameters of the VWStepElement object.
     * Null entries in the array are skipped.</p>
     *
     * @param parameters  The array of parameters to set for this VWStepElement.
     * @param compareValues Passed on to {@link #setParameterValue(String, Object, boolean)}.
     * @exception VWException <ul>
     *              <li>vw.api.SESetParametersNull - The parameters array is null.
     *              <li>vw.api.SESetParametersNameIsNull - parameter name is null.
     *              <li>vw.api.SESetParametersModeIsIN - Cannot set the value for the parameter. The mode for this parameter is set to IN.
     *           </ul>
     */
    public void setParameters(VWParameter[] parameters, boolean compareValues)
        throws VWException
    {
        if (parameters == null)
        {
            throw new VWException("vw.api.SESetParametersNull", "The parameter 'parameters' is null.");
        }

        if (parameters != null && parameters.length > 0)
        {
            String parameterName = null;
            Object	parameterValue = null;
            for (int i=0; i < parameters.length; i++)
            {
                // Null entries are skipped. A nameless entry or an IN mode entry stops the loop
                // with an exception, but values already set from earlier entries stay set.
                if (parameters[i] != null)
                {
                    parameterName = parameters[i].getName();

                    if (parameterName == null)
                    {
                        throw new VWException("vw.api.SESetParametersNameIsNull", "The parameter name is null.");
                    }
                    else if (parameters[i].getMode() == VWModeType.MODE_TYPE_IN)
                    {
                        throw new VWException("vw.api.SESetParametersModeIsIN", "Cannot set the value for parameter {0}.  The mode for this parameter is set to IN.", parameterName);
                    }

                    parameterValue = parameters[i].getValue();
                    if (parameterName != null) {
                        setParameterValue(parameterName, parameterValue, compareValues);
                    }
                }
            }
        }
    }

    /**
     * Get the roster name of the VWStepElement.
     * @return the roster name of the VWStepElement.
     * @exception VWException
     *
     */
    public String getRosterName() throws VWException
    {
        return (super.getRosterName());
    }

    /**
     * Get the workflow (process) number of the VWStepElement.
     * @return the Workflow number of the VWStepElement.
     * @exception VWException
     *
     */
    public String getWorkFlowNumber()
    throws VWException
    {
        return (super.getWorkFlowNumber());
    }

    /**
     * Get the workflow (process) number of the VWStepElement.
     * @return the Workflow number of the VWStepElement.
     * @exception VWException
     *
     */
    public String getWorkflowNumber()
    throws VWException
    {
        // For a launch step this stays null until doDispatch stores the new workflow number.
        if (workObjectId == null)
        {
            return (NewWorkflowNumber);
        }
        else
        {
            return (super.getWorkFlowNumber());
        }
    }

    /**
     * Checks whether a parameter with the given name exists.
     * @return true if the parameter name exists.
     * @throws VWException
     *
     */
    public boolean hasParameterName(String parameterName) throws VWException
    {
        return (super.hasFieldName(parameterName));
    }

    /**
     * Returns the step description.
     * @throws VWException
     *
     */
    public String getStepDescription()
    throws VWException
    {

        String  value = null;
        Object  tmpval = null;
        tmpval = getFieldValue(IWStepDescription, true);
        if (tmpval instanceof String)
           value = (String)tmpval;
        return (value);
    }

    /**
     * Get the parameter names
     * @return Array of parameter names
     */
    public String[] getParameterNames()
    {
        return (super.getFieldNames());

    }

    /**
     * Get the value of the parameter
     * @param        parameterName   Parameter name
     * @throws VWException
     * @return Generic object value of parameter
     *
     */
    public Object getParameterValue(String parameterName) throws VWException
    {
        return (super.getFieldValue(parameterName));
    }

    /**
     * Sets the value of a single Parameter
     * @param        parameterName   parameter name.
         * @param        parameterValue  parameter value; null is replaced by an empty array for array fields.
         * @param        compareValue    passed on when setting the field value.
         * @throws VWException  <ul>
         * 			<li>vw.api.SEParameterNotFound
         * 			<li>vw.api.SEParameterNotWritable
         * 		   </ul>
         *
         * @see #setParameters
     */
    public void setParameterValue(String parameterName, Object parameterValue, boolean compareValue)
    throws VWException
    {
        // The field must exist and must not be MODE_TYPE_IN, the IN mode.
        VWField field = getField(parameterName);
        if (field == null)
        	throw new VWException("vw.api.SEParameterNotFound", "setParameterValue:parameter name not found.");
        if (field.getMode() == VWModeType.MODE_TYPE_IN)
        	throw new VWException("vw.api.SEParameterNotWritable", "setParameterValue:parameter cannot be modified since it is MODE_TYPE_IN.");

        field.getMode();
        if (field.getMode() == VWModeType.MODE_TYPE_IN)
        	throw new VWException("vw.api.SEFieldNotWritable", "setParameterValue:field cannot be modified since it is MODE_IN.");

        // Null is accepted only for array fields and is replaced by an empty array whose element
        // type matches the field's type code, so the stored value is not null. Each code is a
        // single bit. A combined or unlisted code throws.
        if (parameterValue == null)
        {
            // This is ok if the field is array.  Empty array is sent.
            if (!field.isArray())
                throw new VWException("vw.api.SEParameterValueNull", "setparameterValue:parameter value cannot be null.");

            switch(field.getType())
            {
                case VWFieldType.FIELD_TYPE_INT:
                    parameterValue = new Integer[0];
                    break;
                case VWFieldType.FIELD_TYPE_STRING:
                    parameterValue = new String[0];
                    break;
                case VWFieldType.FIELD_TYPE_BOOLEAN:
                    parameterValue = new Boolean[0];
                    break;
                case VWFieldType.FIELD_TYPE_FLOAT:
                    parameterValue = new Double[0];
                    break;
                case VWFieldType.FIELD_TYPE_TIME:
                    parameterValue = new Date[0];
                    break;
                case VWFieldType.FIELD_TYPE_ATTACHMENT:
                    parameterValue = new VWAttachment[0];
                    break;
                case VWFieldType.FIELD_TYPE_PARTICIPANT:
                    parameterValue = new VWParticipant[0];
                    break;
                default:
                    throw new VWException("vw.api.SEParameterUndefined", "setparameterValue:parameter type is undefined.");
            }
        }
        // Now set this value in the field.
        super.setFieldValue(parameterName, parameterValue, compareValue);

    }

    /**
     * A shorter version of setParameterValue used internally by setComment and setSelectedResponse.
     * @param        parameterName   Name of the parameter.
     * @param        parameterValue  Value of the parameterName.
     * @param        compareValue    passed on when setting the field value.
     * @throws VWException  <ul>
     * 			<li>vw.api.SEParameterNotFound
     * 			<li>vw.api.SEParameterNotWritable
     * 		   </ul>
     */
    protected void internalSetParameterValue(String parameterName, Object parameterValue, boolean compareValue)
    throws VWException
    {
        // Unlike setParameterValue there is no null handling, so setComment(null) passes null
        // straight to setFieldValue.
        VWField field = getField(parameterName);
        if (field == null)
        	throw new VWException("vw.api.SEParameterNotFound", "internalSetParameterValue:parameter name not found.");
        if (field.getMode() == VWModeType.MODE_TYPE_IN)
        	throw new VWException("vw.api.SEParameterNotWritable", "internalSetParameterValue:parameter cannot be modified since it is MODE_TYPE_IN.");
        // Now set this value in the field.
        super.setFieldValue(parameterName, parameterValue, compareValue);
    }

    /**
     * Whether or not the reassign operation is permitted by the system.
     * @return True if reassignment permitted, otherwise false.
     */

    public boolean getCanReassign() throws VWException
    {
        int flag = super.getUIFlag();
        // Example: a UI flag of 0x0006 allows reassign and return-to-source, but not view status
        // or history.
        if ((flag & FLAG_CAN_REASSIGN) == FLAG_CAN_REASSIGN)
        {
            return (true);
        }
        else
        return (false);
    }

    /**
     * Whether or not the return-to-source operation is permitted by the system.
     * @return True if return-to-source is permitted, otherwise false.
     */
    public boolean getCanReturnToSource() throws VWException
    {
        int flag = super.getUIFlag();
        if ((flag & FLAG_CAN_RETURN) == FLAG_CAN_RETURN)
        {
            return (true);
        }
        else
        return (false);
    }

    /**
     * Whether or not this VWStepElement can view status.
     * @return True if viewing status is permitted, otherwise false.
     */
    public boolean getCanViewStatus() throws VWException
    {
        int flag = super.getUIFlag();
        if ((flag & FLAG_CAN_VIEW_STATUS) == FLAG_CAN_VIEW_STATUS)
        {
            return (true);
        }
        else
        {
            return (false);
        }
    }

    /**
     * Get the Queue name of the VWStepElement that it is current waiting in.
     * @return The current Queue name of the VWStepElement.
     * @exception VWException
     *
     */
    public String getCurrentQueueName() throws VWException
    {
        return (super.getCurrentQueueName());
    }

    /**
     * Get the overdue state.  This can be: 0-not overdue,1-reminder past, 2-dealine past
     * @return The overdue state.
     */
    public int getOverdue() throws VWException
    {
        return (super.getOverdue());
    }

    /**
     * Gets the work order id property/field
     * @return Id for this work order
     * @throws VWException
     *
     */
    public int getWorkOrderId() throws VWException
    {
        return (super.getWorkOrderId());
    }

    /**
     * Gets the source doc property/field(VWStepElement parameter)
     * @return source doc for this work order
     * @throws VWException
     *
     */
    public String getSourceDoc() throws VWException
    {
        return (super.getSourceDoc());
    }



    /**
     * Dump the contents of this object into an XML format.
     *	@param theBuffer A valid StringBuffer
     */

    public void toXML(StringBuffer theBuffer)
    throws VWException
	{
		// A null indent writes the fragment with no leading indentation.
		toXML(theBuffer, null);
    }

    /**
     * <p>Dumps the contents of this object into an XML format: its properties, the originator,
     * the bound user, the responses, the parameters and the step processor information.</p>
     *	<p>The following is an example of the XML fragment.
     * <pre>
     *
	 *	&lt;StepElement LaunchedBy="..." LaunchedOn="..." ...&gt;
	 *		&lt;Originator&gt;
	 *			...
	 *		&lt;/Originator&gt;
	 *		&lt;BoundUser&gt;
	 *			...
	 *		&lt;/BoundUser&gt;
	 *		&lt;Responses Selected="..."&gt;
	 *			&lt;Response&gt;...&lt;/Response&gt;
	 *		&lt;/Responses&gt;
	 *		&lt;Parameters&gt;
	 *			...
	 *		&lt;/Parameters&gt;
     *	&lt;/StepElement&gt;
	 *	</pre>
	 *	@param theBuffer A valid StringBuffer
	 *	@param baseIndent The indentation to start with; null means none.
         *	@exception VWException <ul>
	 *				<li>vw.api.VWAttributeInfoNullBuffer - The buffer is null.</li>
	 *         </ul>
     */

    protected void toXML(StringBuffer theBuffer, String baseIndent)
    throws VWException
	{
	    if (theBuffer == null)
	    	throw new VWException("vw.api.VWAttributeInfoNullBuffer", "buffer parameter cannot be null.");
	    Date tmpD;
	    String tmpS;
	    final String XML_STEP = "StepElement";
	    final String XML_ORIGINATOR = "Originator";
	    final String XML_BOUND_USER = "BoundUser";
	    final String XML_RESPONSES = "Responses";
	    // A null base indent means top level. Each deeper level adds one tab.
	    final String INDENT_0 = (baseIndent == null) ? "" : baseIndent;
	    final String INDENT_1 = INDENT_0 + "\t";
	    final String INDENT_2 = INDENT_1 + "\t";
	    final String INDENT_3 = INDENT_2 + "\t";
	    final String INDENT_4 = INDENT_3 + "\t";
        // The opening tag is left open because the attributes follow one per line. It is closed
        // after CanReturnToSource.
        theBuffer.append(INDENT_0+"<"+XML_STEP+"\n");

	// PROPERTIES
        VWParticipant originatorPx = getOriginatorPx();
        // LaunchedBy uses the display name and falls back to the participant name. It is left out
        // entirely when there is no originator.
        if (originatorPx != null) {
           if (originatorPx.getDisplayName() != null)
              theBuffer.append(INDENT_1+"LaunchedBy"+"=\""+VWXMLHandler.toXMLString(originatorPx.getDisplayName())+"\"\n");
           else
              theBuffer.append(INDENT_1+"LaunchedBy"+"=\""+VWXMLHandler.toXMLString(originatorPx.getParticipantName())+"\"\n");
        }
        // Date attributes are written as UTC strings and left out when null.
        tmpD = getLaunchDate();
        if (tmpD != null)
	    theBuffer.append(INDENT_1+"LaunchedOn"+"=\""+VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString(tmpD))+"\"\n");
        tmpD = getDateReceived();
        if (tmpD != null)
	    theBuffer.append(INDENT_1+"ReceivedOn"+"=\""+VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString(tmpD))+"\"\n");
        tmpD = getDeadline();
        if (tmpD != null)
	    theBuffer.append(INDENT_1+"Deadline"+"=\""+VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString(tmpD))+"\"\n");
        tmpD = getReminder();
        if (tmpD != null)
	    theBuffer.append(INDENT_1+"Reminder"+"=\""+VWXMLHandler.toXMLString(VWXMLUtil.convertDateToUTCString(tmpD))+"\"\n");
        tmpS = getStepDescription();
        if (tmpS != null)
	    theBuffer.append(INDENT_1+"Description"+"=\""+VWXMLHandler.toXMLString(tmpS)+"\"\n");
        tmpS = getStepName();
        if (tmpS != null)
	    theBuffer.append(INDENT_1+"StepName"+"=\""+VWXMLHandler.toXMLString(tmpS)+"\"\n");
	// These attributes are written every time, whatever the getter returns.
	theBuffer.append(INDENT_1+"WOBName"+"=\""+VWXMLHandler.toXMLString(getWorkObjectName())+"\"\n");
	theBuffer.append(INDENT_1+"WOBNumber"+"=\""+VWXMLHandler.toXMLString(getWorkObjectNumber())+"\"\n");
	theBuffer.append(INDENT_1+"WorkflowName"+"=\""+VWXMLHandler.toXMLString(getWorkflowName())+"\"\n");
	theBuffer.append(INDENT_1+"WorkflowNumber"+"=\""+VWXMLHandler.toXMLString(getWorkflowNumber())+"\"\n");
	theBuffer.append(INDENT_1+"WorkClassName"+"=\""+VWXMLHandler.toXMLString(getWorkClassName())+"\"\n");
	theBuffer.append(INDENT_1+"Tag"+"=\""+VWXMLHandler.toXMLString(getTag())+"\"\n");
	theBuffer.append(INDENT_1+"RosterName"+"=\""+VWXMLHandler.toXMLString(getRosterName())+"\"\n");
	theBuffer.append(INDENT_1+"QueueName"+"=\""+VWXMLHandler.toXMLString(getQueueName())+"\"\n");
	theBuffer.append(INDENT_1+"CurrentQueueName"+"=\""+VWXMLHandler.toXMLString(getCurrentQueueName())+"\"\n");
        VWParticipant participantPx = getParticipantNamePx();
        if (participantPx != null) {
           if (participantPx.getDisplayName() != null)
	      theBuffer.append(INDENT_1+"ParticipantName"+"=\""+VWXMLHandler.toXMLString(participantPx.getDisplayName())+"\"\n");
           else
	      theBuffer.append(INDENT_1+"ParticipantName"+"=\""+VWXMLHandler.toXMLString(participantPx.getParticipantName())+"\"\n");
        }
	theBuffer.append(INDENT_1+"OperationName"+"=\""+VWXMLHandler.toXMLString(getOperationName())+"\"\n");
	theBuffer.append(INDENT_1+"ExceptionMapName"+"=\""+VWXMLHandler.toXMLString(getExceptionMap())+"\"\n");
	theBuffer.append(INDENT_1+"ExceptionDescription"+"=\""+VWXMLHandler.toXMLString(getExceptionDescription())+"\"\n");
	theBuffer.append(INDENT_1+"IsTracker"+"=\""+VWXMLHandler.booleanToString(getIsTracker())+"\"\n");
	// Values other than 0, 1 or 2 are written as InvalidOverdueValue instead of failing.
	int overD = getOverdue();
	theBuffer.append(INDENT_1+"Overdue"+"=");
	switch (overD)
	{
	case 0:
	    theBuffer.append("\"NotOverdue\"\n");
	    break;
	case 1:
	    theBuffer.append("\"ReminderPast\"\n");
	    break;
	case 2:
	    theBuffer.append("\"DeadlinePast\"\n");
	    break;
	default:
	    theBuffer.append("\"InvalidOverdueValue\"\n");
	    break;
	}

	theBuffer.append(INDENT_1+"CanReassign"+"=\""+VWXMLHandler.booleanToString(getCanReassign())+"\"\n");
	theBuffer.append(INDENT_1+"CanViewStatus"+"=\""+VWXMLHandler.booleanToString(getCanViewStatus())+"\"\n");
	theBuffer.append(INDENT_1+"CanViewHistory"+"=\""+VWXMLHandler.booleanToString(getCanViewHistory())+"\"\n");
	// No newline after the last attribute, so the ">" follows it directly.
	theBuffer.append(INDENT_1+"CanReturnToSource"+"=\""+VWXMLHandler.booleanToString(getCanReturnToSource())+"\"");
	theBuffer.append(">\n");
	// SUBORDINATES
        if (originatorPx != null) {
            theBuffer.append(INDENT_1+"<"+XML_ORIGINATOR+">\n");
            // Subordinate elements are indented one level deeper than their wrapper.
            originatorPx.toXML(theBuffer, INDENT_2);
            theBuffer.append(INDENT_1+"</"+XML_ORIGINATOR+">\n");
        }

        if (participantPx != null) {
            theBuffer.append(INDENT_1+"<"+XML_BOUND_USER+">\n");
            participantPx.toXML(theBuffer, INDENT_2);
            theBuffer.append(INDENT_1+"</"+XML_BOUND_USER+">\n");
        }

	// The tag is left open so the Selected attribute can be added. It is self-closed when there
	// are no responses.
	theBuffer.append(INDENT_1+"<"+XML_RESPONSES);
	// RESPONSES
	// sending array of available responses.  The selected response is indicated in the Responses tag.
	String[] resps = this.getStepResponses();
	if (resps != null)
	{
	    // getStepResponses has just loaded availableResponses, which this lookup indexes into.
	    tmpS = this.getSelectedResponse();
	    if (tmpS != null)
	    {
	    	theBuffer.append(" "+"Selected"+"=\""+VWXMLHandler.toXMLString(tmpS)+"\"");
	    }
	    theBuffer.append(">\n"); // close the RESPONSES tag

	    for (int i=0; i<resps.length; i++)
	    {
	        theBuffer.append(INDENT_2+"<"+"Response"+">"+VWXMLHandler.toXMLString(resps[i])+"</"+"Response"+">\n");
	    }
		theBuffer.append(INDENT_1+"</"+XML_RESPONSES+">\n");
	} // There are responses
	else
	{
		theBuffer.append("/>\n"); // close the RESPONSES tag
	}
	// PARAMETERS
        theBuffer.append(INDENT_1+"<"+"Parameters");
	// With type flag ALL_FIELD_TYPES, any parameter whose type bits lie in the low eight bits passes. Together
	// with both creator flags, that covers all such parameters.
	VWParameter[] pars = getParameters(VWFieldType.ALL_FIELD_TYPES, VWStepElement.FIELD_USER_AND_SYSTEM_DEFINED);

	if (pars != null)
	{
		// An empty array still produces an opening and closing Parameters pair with nothing
		// between them.
		theBuffer.append(">\n");
		int arrayCount = pars.length;
	    for (int i=0; i<arrayCount;i++)
	    {
	        pars[i].toXML(theBuffer);
	    } // for
		theBuffer.append(INDENT_1+"</"+"Parameters"+">\n");
	} // There are parameters
	else
	{
		theBuffer.append("/>\n"); // close the PARAMETERS tag
	}

	// Step processor information is appended last and only when it is found.
	VWStepProcessorInfo spInfo = fetchStepProcessorInfo();
	if (spInfo != null)
		spInfo.toXML(theBuffer);
	theBuffer.append(INDENT_0+"</"+XML_STEP+">\n");
    }

	/**
	 * Method to determine if this was an already launched step or if it is
	 * a Launch Step.<br/>
	 *
	 *  @return boolean true if it is a Launch Step, false if it is not
	 */
	public boolean getIsLaunchStep()
	{
		// A launch step is exactly one without a work object id.
		if (workObjectId == null)
			return true;
		return false;
	}

	/**
	*	Sets the call map name; null is rejected.
	*/
    public void setCallMap(String aMapName) throws VWException
	{
		// Null is rejected here before it reaches the superclass.
		if (aMapName == null)
			throw new VWException("vw.api.VWSetCallMapNameNull", "null is not a valid map name.");
		super.setCallMap(aMapName);
	}

	/**
	 * Gets the call map name.
	 *
	 */
    public String getCallMap()
	{
		return super.getCallMap();
	}

	/**
	 * Gets the work space Id property/field
	 * @return Work space Id for this Step Element
	 * @throws VWException
	 *
	 */
	public int getWorkSpaceId() throws VWException
	{
	    // For a launch step this is 0 until doDispatch stores the new workspace id.
	    if (workObjectId == null)
	    {
	        return (NewWorkSpaceId);
	    }
	    else
	    {
	        return (super.getWorkSpaceId());
	    }
	}

	/**
	 * Return work class id.
	 * @return the int work class id.
	 * @throws VWException
	 *
	 */
	public int getWorkClassId() throws VWException
	{
	    return (super.getWorkClassId());
	}

	/**
	 * <p>Whether or not this VWStepElement can view history.</p>
	 * <p>The logic for this is based on checking a binary flag.</p>
	 *
	 * @return True if viewing history is permitted, otherwise false.
	 */
	public boolean getCanViewHistory() throws VWException
	{
		int flag = super.getUIFlag();
		if ((flag&FLAG_CAN_VIEW_HISTORY)==FLAG_CAN_VIEW_HISTORY)
		{
	    	return(true);
		}
		else
		{
			return(false);
		}
	}

	/**
	 * Get the name of the current map.
	 * @return the current map name.
	 * @exception VWException
	 */
	public String getCurrentMapName() throws VWException
	{
		return super.getInstructionSheetName();
	}

	/**
	 *	Gets a reference to the locked user.
	 *
	 */
	public VWParticipant getLockedUserPx() throws VWException
	{
		return super.getLockedUserPx();
	}

	/**
     * Get the internal processor Id for this step.
     * @return the processor id.
     */
    protected int getProcessorId() throws VWException
    {
        return (super.getProcessorId());
    }

	/**
	 * This method will retrieve VWStepProcessorInfo for the step element.
	 * @exception VWException
	 *
	 */
	public VWStepProcessorInfo fetchStepProcessorInfo() throws VWException
	{
        VWStepProcessorInfo result = null;

        // Only use command api when we have a service session...
        if (serviceSession != null) {
           // -1 means there is no processor, and then the result stays null.
           int processorId = getProcessorId();
           if (processorId != -1) {
               result = cmdSession.getStepProcessorById(null,
                                                  processorId,
                                                  serviceSession.webAppId);
           }

           // The web application ids come from the service session, so they are set only on this
           // path.
           if (result != null) {
              result.setDefaultWebAppId(serviceSession.getDefaultWebApplication());
              result.setIsolatedRegionWebAppId(serviceSession.getIsolatedRegionWebApp());
           }
        }
        // Otherwise, use the standard query operation.
        else {
           // Used whenever there is no service session, which is the case for elements built from
           // a query.
           result = super.fetchStepProcessorInfo();
        }

       return (result);
    }
}
