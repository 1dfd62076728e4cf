package filenet.sim.api;

import filenet.vw.api.VWValidationError;

/**
 * VWScenarioValidationError is used to return errors encountered while
 * validating a simulation scenario and when validating a workflow definition.
 */
public final class VWScenarioValidationError
{
    /**
     * Validation error is related to a workflow definition
     */
    public static final int VALIDATION_TYPE_WORKFLOW_DEF = 1;
    /**
     * Validation error is related to a scenario
     */
    public static final int VALIDATION_TYPE_SCENARIO = 2;
    /**
     * Validation error is related to a scenario resource
     */
    public static final int VALIDATION_TYPE_SCENARIO_RESOURCE = 3;
    /**
     * Validation error is related to a scenario role
     */
    public static final int VALIDATION_TYPE_SCENARIO_ROLE = 4;
    /**
     * Validation error is related to a scenario shift
     */
    public static final int VALIDATION_TYPE_SCENARIO_SHIFT = 5;
    /**
     * Validation error is related to a scenario workflow
     */
    public static final int VALIDATION_TYPE_SCENARIO_WORKFLOW = 6;
    /**
     * Validation error is related to a scenario arrival
     */
    public static final int VALIDATION_TYPE_SCENARIO_ARRIVAL = 7;
    /**
     * Validation error is related to a scenario step
     */
    public static final int VALIDATION_TYPE_SCENARIO_STEP = 8;
    /**
     * Validation error is an error
     */
    public static final int VALIDATION_LEVEL_ERROR = 1;
    /**
     * Validation error is a warning
     */
    public static final int VALIDATION_LEVEL_WARNING = 2;

    /**
     * Creates the validation error object
     * 
     * @param theType the type of validation error, such as
     *            <code>VALIDATION_TYPE_WORKFLOW_DEF</code>,
     *            <code>VALIDATION_TYPE_SCENARIO_ROLE</code>, etc.
     * @param theLevel Whether or not the validation error represents an error
     *            or warning.
     * @param theName text name of the object that generated the validation
     *            error, such as workflow name or role name.
     * @param theInfo additional text info from the object that generated the
     *            validation error, such as the criterion name.
     * @param theMessage specific validation error text.
     * @param theWorkflowName text name of the workflow that the error is related to.
     * @param theMapName text name of the map related to the error (if any).
     * @param theStepId step ID of the error (-1 if none).
     */
    protected VWScenarioValidationError(int theType, int theLevel, String theName, String theInfo,
            String theMessage, String theWorkflowName, String theMapName, int theStepId)
    {
        errorType = theType;
        level = theLevel;
        name = theName;
        info = theInfo;
        message = theMessage;
        workflowName = theWorkflowName;
        mapName = theMapName;
        stepId = theStepId;
    }

    /**
     * Creates the validation error object without any map name or step Id info set.
     * 
     * @param theType the type of validation error, such as
     *            <code>VALIDATION_TYPE_WORKFLOW_DEF</code>,
     *            <code>VALIDATION_TYPE_SCENARIO_ROLE</code>, etc.
     * @param theLevel Whether or not the validation error represents an error
     *            or warning.
     * @param theName text name of the object that generated the validation
     *            error, such as workflow name or role name.
     * @param theInfo additional text info from the object that generated the
     *            validation error, such as the criterion name.
     * @param theMessage specific validation error text.
     * @param theWorkflowName text name of the workflow that the error is related to.
     */
    protected VWScenarioValidationError(int theType, int theLevel, String theName, String theInfo,
            String theMessage, String theWorkflowName)
    {
        // A map name of null and a step ID of -1 mark an error that is not tied to a map or a
        // step.
        this(theType, theLevel, theName, theInfo, theMessage, theWorkflowName, null, -1);
    }

    /**
     * Creates the validation error object without any workflow name, map name,
     * or step Id info set.
     * 
     * @param theType the type of validation error, such as
     *            <code>VALIDATION_TYPE_WORKFLOW_DEF</code>,
     *            <code>VALIDATION_TYPE_SCENARIO_ROLE</code>, etc.
     * @param theLevel Whether or not the validation error represents an error
     *            or warning.
     * @param theName text name of the object that generated the validation
     *            error, such as workflow name or role name.
     * @param theInfo additional text info from the object that generated the
     *            validation error, such as the criterion name.
     * @param theMessage specific validation error text.
     */
    protected VWScenarioValidationError(int theType, int theLevel, String theName, String theInfo,
            String theMessage)
    {
        // The workflow name, map name and step ID are all left unset, as null, null and -1.
        this(theType, theLevel, theName, theInfo, theMessage, null, null, -1);
    }

    /**
     * Create the validation error object from a VWValidationError object.
     * 
     * @param error the VWValidationError object to create the
     *            VWScenarioValidationError object from.
     * @param theWorkflowName text name of the workflow for the error.
     */
    protected VWScenarioValidationError(VWValidationError error, String theWorkflowName)
    {
        // The fields are copied from the VWValidationError at construction time; later changes
        // made through the setters do not update the wrapped error.
        this(error.getErrorType(), error.getLevel(), error.getName(), error.getInfo(), error
                .getMessage(), theWorkflowName, error.getMapName(), error.getStepId());
        // This wrapped error is set only by this constructor, so errors built any other way return
        // null from getVWValidationError.
        vwValidationError = error;
    }

    /**
     * Retrieves the workflow name related to this error.
     * 
     * @return the workflow name related to this error.
     */
    public String getWorkflowName()
    {
        return workflowName;
    }

    /**
     * Retrieves the name of the object that generated this error. This value
     * could be a string containing the workflow name (for example, in the case
     * of a date that doesn't match the workflow calendar), the role name, or the
     * resource name.
     * 
     * @return the name of the object that generated this error.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Retrieves an optional string containing additional specifics about the
     * object that generated the error. For example, if this object represents
     * an invalid offer for a particular workflow criterion, then this value
     * will contain the text name of the criterion in error.
     * 
     * @return an optional string containing additional specifics about the
     *         object.
     */
    public String getInfo()
    {
        return info;
    }

    /**
     * Retrieves the text form of the actual validation error.
     * 
     * @return the text form of the actual validation error.
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * Sets the message for the error
     * 
     * @param theMessage text describing the error
     */
    protected void setMessage(String theMessage)
    {
        message = theMessage;
    }

    /**
     * Retrieves the validation error type, such as scenario, workflow
     * definition, shift, role, resource, etc. which the error is related.
     * 
     * @return the validation error type that can be any one of the following.
     * @see #VALIDATION_TYPE_WORKFLOW_DEF
     * @see #VALIDATION_TYPE_SCENARIO
     * @see #VALIDATION_TYPE_SCENARIO_RESOURCE
     * @see #VALIDATION_TYPE_SCENARIO_ROLE
     * @see #VALIDATION_TYPE_SCENARIO_SHIFT
     * @see #VALIDATION_TYPE_SCENARIO_WORKFLOW
     * @see #VALIDATION_TYPE_SCENARIO_ARRIVAL
     * @see #VALIDATION_TYPE_SCENARIO_STEP
     */
    public int getErrorType()
    {
        return errorType;
    }

    /**
     * Sets the error type for the error
     * 
     * @param theErrorType the error type
     */
    protected void setErrorType(int theErrorType)
    {
        errorType = theErrorType;
    }

    /**
     * Retrieves the validation error level for this error, such as error or
     * warning.
     * 
     * @return the validation error level that can be one of
     *         <CODE>VALIDATION_LEVEL_ERROR</CODE> or
     *         <CODE>VALIDATION_LEVEL_WARNING</CODE>.
     * @see #VALIDATION_LEVEL_ERROR
     * @see #VALIDATION_LEVEL_WARNING
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * Sets the validation level for this error
     * 
     * @param theLevel the validation level
     */
    protected void setLevel(int theLevel)
    {
        level = theLevel;
    }

    /**
     * Returns the name of the map related to this validation error. For
     * example, if the error is related to a transform map for importing data to
     * a workflow, the name of that map is returned here. If the error is not
     * related to a map, null will be returned.
     * 
     * @return The name of map related to this validation error. If the error is
     *         not related to a map, null will be returned.
     */
    public String getMapName()
    {
        return mapName;
    }

    /**
     * Returns the step ID related to this validation error. For example, if the
     * validation error is related to an outbound map associated with a
     * particular service step on a workflow, then this would be ID of that
     * step. If the error is not related to a step, then -1 will be returned
     * here.
     * 
     * @return Step ID related to this error. If the error is not related to a
     *         step, then -1 will be returned.
     */
    public int getStepId()
    {
        return stepId;
    }

    /**
     * Sets the step ID related to the error
     * 
     * @param theId the step ID related to the error
     */
    protected void setStepId(int theId)
    {
        stepId = theId;
    }

    /**
     * Sets the map name for the error
     * 
     * @param theName the map name that is the cause of the error.
     */
    protected void setMapName(String theName)
    {
        mapName = theName;
    }

    /**
     * Retrieves the Process Engine VWValidationError object for this error
     * instance. For some validation errors, such as workflow property errors,
     * the specific Process Engine VWValidationError object may be required to
     * correct the error.
     * 
     * @return The Process Engine VWValidationError object for this error
     *         instance. If the error was not generated by the Process Engine,
     *         then null will be returned.
     */
    public VWValidationError getVWValidationError()
    {
        return vwValidationError;
    }

    /**
     * Returns a string of this simulation error.
     */
    public String toString()
    {
        String outStr = "";
        // Unknown type or level values add no prefix, so the string then starts with the name.
        switch (this.getErrorType())
        {
            case VWScenarioValidationError.VALIDATION_TYPE_WORKFLOW_DEF:
                outStr += "WORKFLOW DEFINITION:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO:
                outStr += "SCENARIO:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_RESOURCE:
                outStr += "SCENARIO RESOURCE:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ROLE:
                outStr += "SCENARIO ROLE:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_SHIFT:
                outStr += "SCENARIO SHIFT:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_WORKFLOW:
                outStr += "SCENARIO WORKFLOW:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ARRIVAL:
                outStr += "SCENARIO ARRIVAL:";
                break;
            case VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_STEP:
                outStr += "SCENARIO STEP:";
                break;
            default:
                break;
        }
        switch (this.getLevel())
        {
            case VWScenarioValidationError.VALIDATION_LEVEL_ERROR:
                outStr += "ERROR:";
                break;
            case VWScenarioValidationError.VALIDATION_LEVEL_WARNING:
                outStr += "WARNING:";
                break;
            default:
                break;
        }
        // Null parts are written as empty text, so the separators stay in place and the field
        // positions remain fixed.
        if (this.getName() != null)
        {
            outStr += this.getName();
        }
        outStr += ":";
        if (this.getInfo() != null)
        {
            outStr += this.getInfo();
        }
        outStr += ":";
        if (this.getWorkflowName() != null)
        {
            outStr += this.getWorkflowName();
        }
        outStr += ":";
        if (this.getMapName() != null)
        {
            outStr += this.getMapName();
        }
        outStr += ":";
        // The step ID is always written, as -1 when the error has no step.
        outStr += String.valueOf(this.getStepId());
        outStr += ":";
        if (this.getMessage() != null)
        {
            outStr += this.getMessage();
        }
        outStr += ":";
        return outStr;
    }

    /**
     * A type of -1 matches no constant until one is set by a constructor or setErrorType.
     */
    private int errorType = -1;
    /**
     * The default level is ERROR, but every constructor overwrites it.
     */
    private int level = VWScenarioValidationError.VALIDATION_LEVEL_ERROR;
    private String name = null;
    private String message = null;
    private String info = null;
    private int stepId = -1;
    private String mapName = null;
    private String workflowName = null;
    private VWValidationError vwValidationError;
}
