/*
 * Defines a compound workflow step that holds an ordered list of instruction definitions. It adds
 * one instruction per create call, removes instructions by id, validates them along with the
 * step's rule sets, writes everything as a CompoundStep XML element and deep-copies itself. Almost
 * every create method gives its instruction a fresh id from getNextAvailableId(), appends it
 * through a VWArrayHandler and stores the array the handler returns back into the instructions
 * field. Invoke, reply and receive instructions are built with a reference to this step. Deleting
 * an instruction drops receive and reply instructions from their workflow partner link, and
 * cloning points all three kinds at the copy. Rule sets use slots 0 to 2; setRuleSets refuses slot
 * 1 and toXML skips it.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Vector;

/**
 * The class is final, so its protected constructors can only be called from code in the
 * filenet.vw.api package.
 */
public final class VWCompoundStepDefinition extends VWMapNode implements Serializable, IVWHasParameterDefs
{

	// Status block containing current state information.
	public static String _get_FILE_DATE() { return "$Date:   26 Jan 2005 15:34:42  $"; }
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.57  $"; }

	/**
	 * A fixed serial id keeps serialized steps readable for as long as this value stays unchanged.
	 */
	private static final long serialVersionUID = 7510L;

	// empty implementation of the parameter definition interface.
	public VWParameterDefinition getParameterDefinition(String theName) throws VWException
	{
		// Returns null for every name, so a lookup through IVWHasParameterDefs on a compound step
		// never finds a definition.
		return null;
	}

    // instructions comprising this step
    private VWInstructionDefinition[] instructions;
    // array handler for the instructions
    private VWArrayHandler instructionsHandler = null;

    /**
     * Constructor. This is the protected constructor of VWCompoundStepDefinition.
     * 
     * @param theMap
     *            The FileNet map definition object that will own this step.
     * @param theName
     *            The name of the step.
     * @param theStepId
     *            The id of the step.
     */
    protected VWCompoundStepDefinition(VWMapDefinition theMap, String theName,
                    int theStepId) throws VWException
    {
        // All four constructors pass their arguments to the matching VWMapNode constructor and
        // then build the same array handler; only the super call differs between them.
        super(theMap, theName, theStepId);
        try
        {
            // The handler is built for the VWInstructionDefinition element type, which is looked
            // up by name at run time.
            Class instructionClass = Class
                            .forName("filenet.vw.api.VWInstructionDefinition");
            instructionsHandler = new VWArrayHandler(instructionClass);
        }
        catch (Exception e)
        {
            // Any exception from the class lookup or from the handler constructor is wrapped, so
            // callers only ever see a VWException carrying the cause's toString text, and no step
            // is returned without a handler.
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionErrorInArrayHandler",
                            "exception initializing the array handler, {0}",
                            e.toString());
        }
    }

    protected VWCompoundStepDefinition(VWMapDefinition theMap)
                    throws VWException
    {
        super(theMap);
        try
        {
            Class instructionClass = Class
                            .forName("filenet.vw.api.VWInstructionDefinition");
            instructionsHandler = new VWArrayHandler(instructionClass);
        }
        catch (Exception e)
        {
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionErrorInArrayHandler",
                            "exception initializing the array handler, {0}",
                            e.toString());
        }
    }

    protected VWCompoundStepDefinition(VWStepPaletteDefinition theStepPalette)
                    throws VWException
    {
        super(theStepPalette);

        try
        {
            Class instructionClass = Class
                            .forName("filenet.vw.api.VWInstructionDefinition");
            instructionsHandler = new VWArrayHandler(instructionClass);
        }
        catch (Exception e)
        {
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionErrorInArrayHandler",
                            "exception initializing the array handler, {0}",
                            e.toString());
        }
    }

    /**
     * Constructor. This form of the constructor 
     * constructs a palette step
     * 
     * @param theStepId The id of the step. 
     */
    protected VWCompoundStepDefinition(int theStepId)
    throws VWException
    {
        super(theStepId);
        try
        {
            Class instructionClass = Class
                            .forName("filenet.vw.api.VWInstructionDefinition");
            instructionsHandler = new VWArrayHandler(instructionClass);
        }
        catch (Exception e)
        {
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionErrorInArrayHandler",
                            "exception initializing the array handler, {0}",
                            e.toString());
        }
    }
    
    /**
     * Returns the elements as the handler reports them instead of the raw field; toXML writes its
     * output from this, and callers of setInstructions use it to get an array of the right length.
     */
    public VWInstructionDefinition[] getInstructions() throws VWException
    {
        return (VWInstructionDefinition[]) instructionsHandler
                        .getElements(instructions);
    }

    /**
     * Sets all the instructions for the step.
     * 
     * @param theInstructions
     *            The array of instructions. This method will not allow you to
     *            add/remove instructions; the lengths of theInstructions and
     *            the current instructions must be the same. You can exchange
     *            elements in the arrays freely. The current getInstructions()
     *            method can be used to determine which instructions currently
     *            comprise the step.
     */
    public void setInstructions(VWInstructionDefinition[] theInstructions)
                    throws VWException
    {
        // Only the order may change. If the length differs from the handler's element count, the
        // method throws and names both lengths; for example, with 3 instructions, passing 2 fails
        // with actual 2 and expected 3. A null argument fails with a NullPointerException at
        // .length.
        if (theInstructions.length != instructionsHandler.getElementCount())
        {
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionSetInstructionsBadLength",
                            "Parameter theInstructions actual length is {0}, expected length should be {1}.",
                            String.valueOf(theInstructions.length),
                            String
                                            .valueOf(instructionsHandler
                                                            .getElementCount()));
        }

        // Copies into the existing array instead of keeping the caller's array, so later changes
        // to the caller's array do not reach the step. Null elements are not checked and are
        // stored as given.
        for (int i = 0; i < theInstructions.length; i++)
            instructions[i] = theInstructions[i];
    }

    /**
     * Finds the instruction by the handler's lookup of its int field named instructionId, whose
     * values come from getNextAvailableId() in the create methods.
     */
    public void deleteInstruction(int theInstructionId) throws VWException
    {
        int index = instructionsHandler.getIndexFromIntFieldValue(instructions,
                        "instructionId", theInstructionId);

        // A result of -1 means no match; the step is left unchanged and the VWException names the
        // id that was asked for.
        if (index == -1)
            throw new VWException(
                            "vw.api.VWVWCompoundStepDefinitionInstructionNotFound",
                            "No instruction found with ID equal to {0} in this compound step definition.",
                            String.valueOf(theInstructionId));

        // receive instruction: drop its reference from the partner link
        if (instructions[index].getAction() == VWActionType.ACTION_TYPE_RECEIVE 
                && ((VWReceiveInstruction) instructions[index]).getPartnerLinkName() != null 
        		&& (((VWReceiveInstruction) instructions[index]).getPartnerLinkName().length() > 0) && getMap() != null) {
        	(getMap().getWorkflow()).getPartnerLink(
        			((VWReceiveInstruction) instructions[index]).getPartnerLinkName()).removeReceiveStepRef(
        					(VWReceiveInstruction) instructions[index]);
        }
        // reply instruction: drop its reference from the partner link
        if (instructions[index].getAction() == VWActionType.ACTION_TYPE_REPLY 
                && ((VWReplyInstruction) instructions[index]).getPartnerLinkName() != null 
        		&& ((VWReplyInstruction) instructions[index]).getPartnerLinkName().length() > 0 && getMap() != null) {
        	(getMap().getWorkflow()).getPartnerLink(
        			((VWReplyInstruction) instructions[index]).getPartnerLinkName()).removeReplyStepRef(
        					(VWReplyInstruction) instructions[index]);
        }
            

        // The receive and reply blocks above must run first, while index still points at the
        // instruction. They act only when the partner link name is non-empty and the step has a
        // map, so a step with no map is deleted without touching any partner link.
        instructionsHandler.deleteElementFromArray(instructions, index);
    }

    /**
     * Appends a VWSimpleInstruction built with its no-argument constructor, so unlike the other
     * create methods no id from getNextAvailableId() is passed to it.
     */
    protected VWInstructionDefinition createEmptyInstruction() throws VWException
    {
        VWInstructionDefinition newInstruction = new VWSimpleInstruction();

        // Every create method stores the array returned by addElementToArray back into the field,
        // because the handler does the append and the field must hold its result.
        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);

        return newInstruction;
    }

    /**
     * The map name is stored as given; nothing here checks it for null or empty.
     */
    public VWInstructionDefinition createCallInstruction(String theMapName)
                    throws VWException
    {

        // The call instruction uses ACTION_TYPE_CALL with a single parameter, the map name.
        String[] p = new String[1];
        p[0] = theMapName;
        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_CALL, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createDelayInstruction(String delay)
                    throws VWException
    {

        // The delay instruction uses ACTION_TYPE_DELAY with a single parameter, the delay expression.
        String[] p = new String[1];
        p[0] = delay;
        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_DELAY, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

	/**
	 * Uses a VWWFEInstruction instead of a parameter array; the timeout and the event-number
	 * location go straight to its constructor.
	 */
	public VWInstructionDefinition createWFEInstruction(String theTimeOut, String theEventNumLocation) throws VWException
	{
		VWInstructionDefinition newInstruction = new VWWFEInstruction(
						getNextAvailableId(), theTimeOut, theEventNumLocation);

		instructions = (VWInstructionDefinition[]) instructionsHandler
		.addElementToArray(instructions, newInstruction);
		return newInstruction;
	}
    
    public VWInstructionDefinition createInvokeInstruction(String thePartnerLinkName, 
    												String theOperationName) throws VWException
    {   
		// This passes this step to the new instruction. clone() later resets that back-reference
		// for ACTION_TYPE_INVOKE.
		VWInstructionDefinition newInstruction = 
			new VWInvokeInstruction(this,getNextAvailableId(), thePartnerLinkName, theOperationName);
		
		instructions = (VWInstructionDefinition[]) instructionsHandler.addElementToArray(
								instructions, newInstruction);
    	
        return newInstruction;
    }

    /**
     * Like createInvokeInstruction, this passes this step to the new VWReplyInstruction. clone()
     * later points that reference at the copy, and deleteInstruction removes the instruction from
     * its named partner link.
     */
    public VWInstructionDefinition createReplyInstruction(String thePartnerLinkName, 
			String theOperationName) throws VWException
    {   
    	VWInstructionDefinition newInstruction = 
    		new VWReplyInstruction(this, getNextAvailableId(), thePartnerLinkName, theOperationName);
    	
    	instructions = (VWInstructionDefinition[]) instructionsHandler.addElementToArray(
    			instructions, newInstruction);
    	
    	return newInstruction;
    }
    
    /**
     * Receive counterpart of createReplyInstruction; on deletion, deleteInstruction calls
     * removeReceiveStepRef on the partner link named here.
     */
    public VWInstructionDefinition createReceiveInstruction(String thePartnerLinkName, 
			String theOperationName) throws VWException
    {   
    	VWInstructionDefinition newInstruction = 
    		new VWReceiveInstruction(this, getNextAvailableId(), thePartnerLinkName, theOperationName);
    	
    	instructions = (VWInstructionDefinition[]) instructionsHandler.addElementToArray(
    			instructions, newInstruction);
    	
    	return newInstruction;
    }    
    

    /**
     * The end, resume and suspend timer instructions each carry one parameter, the timer string,
     * in p[0].
     */
    public VWInstructionDefinition createEndTimerInstruction(String theTimer)
                    throws VWException
    {

        String[] p = new String[1];
        p[0] = theTimer;
        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_END_TIMER, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createResumeTimerInstruction(String theTimer)
                    throws VWException
    {

        String[] p = new String[1];
        p[0] = theTimer;
        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_RESUME_TIMER,
                        p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createSuspendTimerInstruction(String timer)
                    throws VWException
    {
        String[] p = new String[1];
        p[0] = timer;

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(),
                        VWActionType.ACTION_TYPE_SUSPEND_TIMER, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);

        return newInstruction;
    }

    /**
     * The retry option string is the only parameter of the return action and is not checked.
     */
    public VWInstructionDefinition createReturnInstruction(String retryOption)
                    throws VWException
    {

        String[] p = new String[1];
        p[0] = retryOption;
        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_RETURN, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createExecuteInstruction(
                    String theQueueName, String theOperationName,
                    String[] theParamList) throws VWException
    {
        // The layout is queue name, then operation name, then the caller's parameters in order.
        // For example, queue Q, operation op and params {a, b} give p = {Q, op, a, b}, length 4. A
        // null theParamList is not read as empty and throws a NullPointerException here.
        String[] p = new String[2 + theParamList.length];
        p[0] = theQueueName;
        p[1] = theOperationName;

        for (int i = 2; i < p.length; i++)
        {
            p[i] = theParamList[i - 2];
        }

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_EXECUTE, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createDatabaseExecuteInstruction(
                    String theDatabaseName, String theProcedureName,
                    String[] theParamList) throws VWException
    {
        // Same layout as createExecuteInstruction, with the database name and procedure name in
        // the first two slots, under ACTION_TYPE_DB_EXECUTE.
        String[] p = new String[2 + theParamList.length];
        p[0] = theDatabaseName;
        p[1] = theProcedureName;

        for (int i = 2; i < p.length; i++)
        {
            p[i] = theParamList[i - 2];
        }

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(),
                        VWActionType.ACTION_TYPE_DB_EXECUTE, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createCreateInstruction(
                    String theWorkClassName, String[][] theFieldAssignList)
                    throws VWException
    {
        // A null assignment list counts as zero assignments, which gives a one-element array
        // holding only the work class name.
        int noOfAssignments = (theFieldAssignList == null) ? 0
                        : theFieldAssignList.length;
        // One slot holds the work class name, plus two slots per assignment. For example, rows
        // {{F1, 1}, {F2, 2}} with class W give p = {W, F1, 1, F2, 2}, length 5; row i lands at
        // 1+2i and 2+2i.
        String[] p = new String[1 + (2 * noOfAssignments)];
        p[0] = theWorkClassName;

        for (int i = 0; i < noOfAssignments; i++)
        {
            // Rows are checked one at a time while p is filled, so the first bad row throws and no
            // instruction is created or appended.
            if (theFieldAssignList[i] == null)
                throw new VWException(
                                "vw.api.VWCompoundStepDefinitionAssignmentArrayNullRow",
                                "Assignment array has a null row, index {0}.",
                                String.valueOf(i));

            if (theFieldAssignList[i].length != 2)
                throw new VWException(
                                "vw.api.VWCompoundStepDefinitionAssignmentArrayWrongDimension",
                                "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)",
                                String.valueOf(i),
                                String.valueOf(theFieldAssignList[i].length));

            if ((theFieldAssignList[i][0] == null)
                            || (theFieldAssignList[i][1] == null))
                throw new VWException(
                                "vw.api.VWCompoundStepDefinitionAssignmentArrayNullElement",
                                "Assignment array contains a null entry in row {0}",
                                String.valueOf(i));

            p[1 + (i * 2)] = theFieldAssignList[i][0];
            p[2 + (i * 2)] = theFieldAssignList[i][1];
        }

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_CREATE, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createRollbackCheckpointInstruction(
                    String theReDoFlag, String theCompCallIS,
                    String[] theNonRollbackFieldList) throws VWException
    {

        // A null field list becomes an empty array, not null, so the rollback instruction always
        // receives an array.
        int fieldListLen = (theNonRollbackFieldList != null) ? theNonRollbackFieldList.length
                        : 0;
        String[] p = new String[fieldListLen];

        // The list is copied rather than passed through, so later changes to the caller's array do
        // not reach the instruction.
        for (int i = 0; i < fieldListLen; i++)
            p[i] = theNonRollbackFieldList[i];

        // The constructor takes the call-IS value before the redo flag, the reverse of this
        // method's parameter order.
        VWInstructionDefinition newInstruction = new VWRollbackInstruction(
                        getNextAvailableId(), p, // these fields don't get
                                                    // rolled back
                        theCompCallIS, theReDoFlag);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    public VWInstructionDefinition createAssignInstruction(
                    String[][] assignPairs) throws VWException
    {
        // Pairs are flattened with no leading slot: {{A, 1}, {B, 2}} gives p = {A, 1, B, 2},
        // length 4. A null input gives an empty array.
        int arrayLen = (assignPairs == null) ? 0 : assignPairs.length;
        String[] p = new String[2 * arrayLen];

        for (int i = 0; i < arrayLen; i++)
        {
            // Uses the same row checks and messages as createCreateInstruction; the first bad row
            // stops the method before anything is appended.
            if (assignPairs[i] == null)
                throw new VWException(
                                "vw.api.VWCompoundStepDefinitionAssignmentArrayNullRow",
                                "Assignment array has a null row, index {0}.",
                                String.valueOf(i));

            if (assignPairs[i].length != 2)
                throw new VWException(
                                "vw.api.VWCompoundStepDefinitionAssignmentArrayWrongDimension",
                                "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)",
                                String.valueOf(i),
                                String.valueOf(assignPairs[i].length));

            if ((assignPairs[i][0] == null) || (assignPairs[i][1] == null))
                throw new VWException(
                                "vw.api.VWCompoundStepDefinitionAssignmentArrayNullElement",
                                "Assignment array contains a null entry in row {0}",
                                String.valueOf(i));

            p[i * 2] = assignPairs[i][0];
            p[(i * 2) + 1] = assignPairs[i][1];
        }

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_ASSIGN, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    /**
     * This and the zero-parameter create methods below all go through createZeroParamInstruction,
     * which checks that the action takes no parameters.
     */
    public VWInstructionDefinition createTerminateInstruction()
                    throws VWException
    {
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_TERMINATE);
    }

    /**
     * This uses ACTION_TYPE_TERMINATE_BRANCH, the same code as ACTION_TYPE_TERMINATE in createTerminateInstruction.
     */
    public VWInstructionDefinition createTerminateBranchInstruction()
                    throws VWException
    {
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_TERMINATE_BRANCH);
    }

    public VWInstructionDefinition createTerminateProcessInstruction()
                    throws VWException
    {
        // This uses ACTION_TYPE_TERMINATE_PROCESS, unlike the terminate and terminate-branch methods.
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_TERMINATE_PROCESS);
    }

    public VWInstructionDefinition createNoOpInstruction() throws VWException
    {
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_NOOP);
    }

    public VWInstructionDefinition createBeginCheckPointInstruction()
                    throws VWException
    {
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_BEGIN_CHECKPOINT);
    }

    public VWInstructionDefinition createEndCheckPointInstruction()
                    throws VWException
    {
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_END_CHECKPOINT);
    }

    public VWInstructionDefinition createEndAllTimersInstruction()
                    throws VWException
    {
        return createZeroParamInstruction(VWActionType.ACTION_TYPE_END_ALL_TIMERS);
    }

    /**
     * The parameter count depends on the last argument: three slots for the timer name, expiration
     * time and IS name, plus a fourth only when a preemptive expiration expression is given. For
     * example, a null expression gives length 3. The other three arguments may be null and are
     * stored as given.
     */
    public VWInstructionDefinition createBeginTimerInstruction(
                    String theTimerName, String theExpirationTime,
                    String theISName, String thePreemptiveExpirationExpr)
                    throws VWException
    {
        // create the parameter array

        String[] p = null;
        if (thePreemptiveExpirationExpr == null)
            p = new String[3];
        else
        {
            p = new String[4];
            p[3] = thePreemptiveExpirationExpr;
        }

        p[0] = theTimerName;
        p[1] = theExpirationTime;
        p[2] = theISName;

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_BEGIN_TIMER, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    /**
     * Two fixed slots: the event type first, then the event text.
     */
    public VWInstructionDefinition createLogInstruction(String theEventType,
                    String theEventText) throws VWException
    {
        // create the parameter array

        String[] p = new String[2];

        p[0] = theEventType;
        p[1] = theEventText;

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), VWActionType.ACTION_TYPE_LOG, p);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);

        return newInstruction;
    }

    /**
     * Rejects any action that VWActionType says takes parameters, naming it through typeToString.
     * Otherwise it appends an instruction with a null parameter array rather than an empty one.
     */
    protected VWInstructionDefinition createZeroParamInstruction(int theAction)
                    throws VWException
    {
        if (VWActionType.numberOfParameters(theAction) != 0)
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionActionNeedsMoreThanZeroParams",
                            "The action {0} needs more than 0 parameters.",
                            VWActionType.typeToString(theAction));

        VWInstructionDefinition newInstruction = new VWSimpleInstruction(
                        getNextAvailableId(), theAction, null);

        instructions = (VWInstructionDefinition[]) instructionsHandler
                        .addElementToArray(instructions, newInstruction);
        return newInstruction;
    }

    /**
     * Collects problems into EDefVector instead of throwing. First each instruction validates
     * itself with this step as its context, then every rule set name in all three slots is
     * checked.
     */
    public void validate(VWSession theSession, Vector EDefVector)
                    throws VWException
    {
        // A null vector is replaced by a local one, so the checks still run but the caller does
        // not receive what they find.
        if (EDefVector == null)
            EDefVector = new Vector();

        // Visits only the handler's element count of entries, not instructions.length.
        int actualInstructionCount = instructionsHandler.getElementCount();

        for (int i = 0; i < actualInstructionCount; i++)
            instructions[i].validate(theSession, EDefVector, this);

        // For each kind of ruleset, add any problems found to EDefVector.

        for (int i = 0; i < 3; i++)
        {
            // Unlike toXML, this checks slot 1 as well as slots 0 and 2.
            if ((ruleSets[i] != null) && (ruleSets[i].length > 0))
            {
                // A name passes only when the map and its workflow exist and either the workflow
                // has that rule set or the base workclass signature is present and lists it; with
                // no map or no workflow, every name is reported. The labelled continue moves on to
                // the next name.
                RULELOOP: for (int j = 0; j < ruleSets[i].length; j++)
                {
                    // the ruleset is known to the workflow or its base workclass signature
                    if ((getMap() != null)
                                    && (getMap().getWorkflow() != null)
                                    && ((getMap().getWorkflow())
                                                    .isExistingRuleSet(
                                                                    ruleSets[i][j]) || 
                                                    ((getMap().getWorkflow()).
                                    								getBaseWorkclassSignature() != null) && 
                                       (((getMap().getWorkflow()).
                                    		   getBaseWorkclassSignature()).
                                    		   isRulesetName(ruleSets[i][j]))))
                        continue RULELOOP;

                    // Each unknown name adds one error-level step error, so a name repeated in a
                    // rule set is reported once per occurrence.
                    VWString theMessage = new VWString(
                                    "vw.api.VWCompoundStepDefinitionRuleSetNotExist",
                                    "The step rule refers to a non-existent ruleset (\"{0}\").",
                                    ruleSets[i][j]);

                    // This error reads the map name when there is a map, so it is built only after
                    // the check above has run.
                    VWValidationError theError = new VWValidationError(
                                    VWValidationError.VALIDATION_TYPE_STEP,
                                    VWValidationError.VALIDATION_LEVEL_ERROR,
                                    getName(), ruleSets[i][j],
                                    theMessage.toString(), (getMap() != null) ? getMap().getName() : null,
                                    getStepId());
                    EDefVector.addElement(theError);
                }
            }
        }
    }

    /**
     * Writes the step as a CompoundStep element in a fixed order: start-tag attributes, then
     * instructions, routes, pre and post rules, node attributes, and finally the closing tag.
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        final String ATTRIB_INDENT = "\t\t\t";

        // A null buffer throws before anything is appended, so no partial element is written.
        if (theBuffer == null)
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionNullBuffer",
                            "buffer parameter cannot be null.");

        theBuffer.append("\t\t<CompoundStep\n");

        // StepId is always written. Each following attribute starts with a newline and the indent,
        // so step id 7 begins the output as two tabs, <CompoundStep, a newline, three tabs and
        // StepId="7".
        theBuffer.append(ATTRIB_INDENT + "StepId=\""
                        + Integer.toString(getStepId()) + "\"");

        // Name and Description are left out when null rather than written empty.
        if (getName() != null)
            theBuffer.append("\n" + ATTRIB_INDENT + "Name=\""
                            + VWXMLHandler.toXMLString(getName()) + "\"");

        if (getDescription() != null)
            theBuffer.append("\n" + ATTRIB_INDENT + "Description=\""
                            + VWXMLHandler.toXMLString(getDescription()) + "\"");

        // Both coordinates come from one location object and are written only together.
        if (getLocation() != null)
        {
            theBuffer.append("\n" + ATTRIB_INDENT + "XCoordinate=\""
                            + Integer.toString(getLocation().x) + "\"");
            theBuffer.append("\n" + ATTRIB_INDENT + "YCoordinate=\""
                            + Integer.toString(getLocation().y) + "\"");
        }

        // A join step id of -1 leaves the attribute out; JoinType and SplitType below are always
        // written.
        if (getJoinStepId() != -1)
            theBuffer.append("\n" + ATTRIB_INDENT + "JoinStepId=\""
                            + Integer.toString(getJoinStepId()) + "\"");

        theBuffer.append("\n" + ATTRIB_INDENT + "JoinType=\""
                        + VWJoinType.typeToString(getJoinType()) + "\"");

        theBuffer.append("\n" + ATTRIB_INDENT + "SplitType=\""
                        + VWSplitType.typeToString(getSplitType()) + "\"");

        // Closes the start tag; everything after this is child content of CompoundStep.
        theBuffer.append(">\n");

        // add the intructions to the step definition
        VWInstructionDefinition[] InstArray = getInstructions();
        // When getInstructions() gives null, no instruction elements are written.
        if (InstArray != null)
        {
            for (int i = 0; i < InstArray.length; i++)
                InstArray[i].toXML(theBuffer);
        }

        // add the routes for this compound step...
        
        VWRouteDefinition[] r = getNextRoutes();
        // Routes are written after all instructions and before the rule elements.
        if (r != null) {
        	for (int i = 0; i < r.length; i++) {
        		r[i].toXML(theBuffer);
        	}
        }
        

        // only the pre (0) and post (2) rulesets are written
        for (int i = 0; i < 3; i += 2)
        {
            // A null or empty rule set writes no PreRule or PostRule wrapper at all.
            if ((ruleSets[i] != null) && (ruleSets[i].length > 0))
            {
                switch (i)
                {
                case 0:
                    // add the PRE-conditions to the step definition
                    theBuffer.append(ATTRIB_INDENT + "<PreRule>\n");
                    break;
                case 2:
                    // add the POST-conditions to the step definition
                    theBuffer.append(ATTRIB_INDENT + "<PostRule>\n");
                    break;
                default:
                    break;
                }

                for (int j = 0; j < ruleSets[i].length; j++)
                {
                    // Each rule set name becomes one Expression element with the name in Val,
                    // indented one tab deeper than its wrapper.
                    theBuffer.append(ATTRIB_INDENT + "\t"
                                    + "<Expression Val=\""
                                    + VWXMLHandler.toXMLString(ruleSets[i][j])
                                    + "\" />\n");
                }

                switch (i)
                {
                case 0:
                    theBuffer.append(ATTRIB_INDENT + "</PreRule>\n");
                    break;
                case 2:
                    theBuffer.append(ATTRIB_INDENT + "</PostRule>\n");
                    break;
                default:
                    break;
                }
            }
        }

        // attributes is inherited and is written only when it is not null.
        if (attributes != null)
            attributes.toXML(theBuffer);

        // closing tag
        theBuffer.append("\t\t</CompoundStep>\n");
    }

    /**
     * Selector 1 is refused here before the inherited checks run; every other selector is passed
     * to VWMapNode.setRuleSets.
     */
    public void setRuleSets(int ruleSetSelector, VWRuleSetDefinition[] theRules)
                    throws VWException
    {
        // update rulesets (1) are not allowed on a compound step
        if (ruleSetSelector == 1)
            throw new VWException(
                            "vw.api.VWCompoundStepDefinitionInvalidRuleSetSelector",
                            "The parameter ruleSetSelector {0} is invalid, UPDATE_RULESETS cannot be specified for a VWCompoundStepDefinition.",
                            String.valueOf(ruleSetSelector));

        super.setRuleSets(ruleSetSelector, theRules);
    }

    public String toString()
    {
        // Returns the step name, or null whenever getName() gives null.
        return this.getName();
    }

	/**
	 * Deep-copies the step. super.clone() gives a shallow copy, then the instruction array, each
	 * instruction and the handler are cloned for the copy.
	 */
	protected Object clone() {
		try {    
	        VWCompoundStepDefinition compStepDef = (VWCompoundStepDefinition)super.clone();

			if (instructions != null)
			{
				// A new array, so setting slots in the copy does not affect this step's array;
				// null slots stay null in the copy.
				compStepDef.instructions = instructions.clone();
				for (int i=0; i<instructions.length; i++)
					if (instructions[i] != null)
					{
						// Each instruction is cloned on its own. An invoke clone's step reference
						// is pointed at the copy so that it no longer refers to the original step.
						compStepDef.instructions[i] = (VWInstructionDefinition)instructions[i].clone();
						// reset the internal references within the instruction.
						if (compStepDef.instructions[i].getAction() == VWActionType.ACTION_TYPE_INVOKE )
						{
							((VWInvokeInstruction)compStepDef.instructions[i]).setMyStepReference(compStepDef);
						}
						// Instructions with ACTION_TYPE_RECEIVE are treated as VWReceiveInstruction
						// elsewhere in this class, so the clone's back-reference is pointed at the
						// new step, not the original.
						if (compStepDef.instructions[i].getAction() == VWActionType.ACTION_TYPE_RECEIVE )
						{
							((VWReceiveInstruction)compStepDef.instructions[i]).setMyStepReference(compStepDef);
						}
						// The same applies to ACTION_TYPE_REPLY, which this class treats as
						// VWReplyInstruction.
						if (compStepDef.instructions[i].getAction() == VWActionType.ACTION_TYPE_REPLY )
						{
							((VWReplyInstruction)compStepDef.instructions[i]).setMyStepReference(compStepDef);
						}
					}
			}
			// The handler is always cloned, so the copy never shares its element count with this step.
			compStepDef.instructionsHandler = (VWArrayHandler)instructionsHandler.clone();
			return compStepDef;
		} catch (Exception ex) {
			// Any exception during copying is swallowed and null is returned, so callers must
			// check the result for null.
			return null;
		}
	}
}
