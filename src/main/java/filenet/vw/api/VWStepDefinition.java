/*
 * Holds one workflow step's settings and turns them into XML or into a list of validation
 * messages. The settings include its flags, queue and operation binding, participants, responses,
 * deadline and reminder, milestones, pre and post assignments, and a list of parameter definitions
 * kept through a VWArrayHandler. toXML writes these together with node data inherited from
 * VWMapNode (id, name, location, join and split types, routes, rule sets, attributes) as one Step
 * element. validate never throws for a bad definition: it adds VWValidationError entries to the
 * caller's Vector, compiling each expression against the owning map's workflow signature. When it
 * is given a session, validate also checks queues, operations, step processors and inherited rule
 * sets. clone gives the copy its own parameter definitions, each pointing back at the copy.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * A step definition in a workflow.
 * 
 */
public final class VWStepDefinition extends VWMapNode implements Serializable, IVWHasParameterDefs, IVWCanCreateParameters, Cloneable
{ 	
	/**
	 * Fixed so that serialized step definitions stay readable by this class; changing the value
	 * makes streams written with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 119072L;

	/**
	 * Returns a fixed keyword string embedded in the source; none of the code in this class reads
	 * it, and the two methods below follow the same pattern.
	 */
	public static String _get_FILE_DATE() {
    	return "$Date:   16 Sep 2005 10:26:48  $";
     }

    public static String _get_FILE_AUTHOR() {
              return "$Author:   jsmith  $";
    }

    public static String _get_FILE_REVISION() {
              return "$Revision:   1.121  $";
    }

	/// Data members
	protected boolean canReassign = true;					///< @directed - true if the step can be reassigned.
	/**
	 * Defaults to true and, like the other three flags, is always written to the XML, even when
	 * left at its default.
	 */
	protected boolean canViewStatus = true;					///< @directed - true if the status of the step can be viewed.
	protected boolean canViewHistory = false;				///< @directed - true if the history of the step can be viewed.
	protected boolean ignoreInvalidUsers = false;			///< @directed - true if the step should ignore an invalid participant.
	/**
	 * A null or empty value counts as "no queue" in validate, which then forbids an operation
	 * name, responses on a non-launch step without participants, and update rules.
	 */
	protected String queueName = null;						///< @directed - the name of the queue which referenced by a step.
	/**
	 * Names an operation on the queue in queueName; validate reports it as an error when no queue
	 * is set.
	 */
	protected String operationName = null;					///< @directed - the name of an operation for the queue which is referenced by a step.
	/**
	 * Positional expressions: entry i is checked against the operation's i-th parameter definition
	 * in validate, so their order must match the server definition.
	 */
	protected String[] operationParameters = null;			///< @directed - the parameter expressions of the operation for the queue which is referenced by a step.
	/**
	 * Validated against the workflow's step processors, either as an integer id or, when it does
	 * not parse as an int, as a processor name.
	 */
	protected String requestedInterface;					///< @directed - the requested interface value for the step.
    /**
     * Kept by reference as the caller passed it; validate requires at least one entry for a
     * user-centric queue and none for any other queue type.
     */
    private VWParticipant[] participants = null; 			///< @directed - the participants associated with the step.
    /**
     * Each entry is trimmed by setResponses before being stored.
     */
    private String[] responses = null; 						///< @directed - the responses associated with the step.
    /**
     * Null until the first createParameter; only reached through parametersHandler, which keeps
     * the array and its element count in step, so the two fields must always change together.
     */
    private VWParameterDefinition[] parameters = null;		///< @directed - the parameters related to the step.
    /**
     * Paired with parameters: every add, delete and read goes through this handler, and clone
     * copies it whenever it copies the array.
     */
    private VWArrayHandler parametersHandler = new VWArrayHandler();	///< @directed - the parameters related to the array handler.

	/**
	 * Kept as a string so it can hold either plain digits written by setDeadline or an expression
	 * written by setDeadlineExpr; validate compiles it only when it does not parse as a long.
	 */
	private String deadline = null;							///< @directed - the deadline of the step.
	/**
	 * Checked in validate against the maps of this workflow and the instruction sheets of the base
	 * workclass; having it without a deadline gives only a warning.
	 */
	private String deadlineMap = null;						///< @directed - the name of the map to invoke at deadline expiration.
	/**
	 * Never negative because setReminder rejects that; 0 means none and is left out of the XML.
	 */
	private long reminder = 0;								///< @directed - the reminder for the step.

	public static final int LVALUE = 0; 					///< An index into assignment subarrays which indicates the LValue of an assignment.
	public static final int RVALUE = 1; 					///< An index into assignment subarrays which indicates the RValue of an assignment.

	/**
	 * Each row has exactly two non-null strings, indexed by LVALUE and RVALUE, as enforced by
	 * setPreAssignments; null means no pre assignments.
	 */
	private String[][] preAssignments = null;				///< @directed - the pre assignments for the step.
	/**
	 * Same row rule as preAssignments, enforced by setPostAssignments.
	 */
	private String[][] postAssignments = null;				///< @directed - the post assignments for the step.

	/**
	 * A milestone name that validate looks up in the workflow and in the base workclass.
	 */
	private String postMilestone = null;					///< @directed - the milestone associated with the step. 
	/**
	 * Same lookup rule as postMilestone, checked separately.
	 */
	private String preMilestone = null;						///< @directed - the milestone associated with the step. 
	
    /**
     * Create an VWStepDefinition object
     * @param  theMap  the map which contains the step @see filenet.vw.api.VWMapDefinition
     * @param strStepName  the name of the step
     * @param nStepId  the ID of the step
     * <p>
     */
    protected VWStepDefinition( VWMapDefinition theMap, String strStepName, int nStepId)
    	throws VWException
    {
    	// All naming and numbering is done by VWMapNode; the step's own fields keep the defaults
    	// given in their declarations.
    	super(theMap, strStepName, nStepId);
    }
    /**
     * Create an VWStepDefinition object
     * @param  theParent  the map which contains the step @see filenet.vw.api.VWMapDefinition
     * <p>
     */
    protected VWStepDefinition( VWMapDefinition theParent)
    {
    	// Leaves name and id to VWMapNode's single-argument form; no step field is set here.
    	super(theParent);
    }

    /**
     * Create a VWStepDefinition object
     * @param stepPalette 
     * @see VWStepPaletteDefinition
     */
    protected VWStepDefinition( VWStepPaletteDefinition  stepPalette)
    {
    	// Creates a step attached to a palette rather than to a map; validate later calls
    	// getMap(), so such a step depends on whatever map the base class provides.
    	super(stepPalette);
    }

    /**
     * Create a VWStepDefinition object
     * @param nStepId
     */
    protected VWStepDefinition( int nStepId)
    {
    	// Only the id is set here; the other fields keep their declared defaults.
    	super(nStepId);
    }

    /**
     * Method createParameter 
     * @param strName
     * @param nMode
     * @param strExpr
     * @param nDataType
     * @param bIsArray
     * @return VWParameterDefinition @see VWParameterDefinition
     */
    public VWParameterDefinition createParameter( String strName, int nMode, String strExpr, int nDataType, boolean bIsArray)
    		throws VWException
    {
    	// The new definition is built with this step as its container, so it can reach the step
    	// once it has been added.
    	VWParameterDefinition newParameter = new VWParameterDefinition( this, strName, nMode, strExpr, nDataType, bIsArray);
    	// The handler returns the array to keep, which may be a new, larger array, so it is always
    	// assigned back to parameters; no check is made for an existing parameter of the same
    	// name.
    	parameters = (VWParameterDefinition[])parametersHandler.addElementToArray(parameters, newParameter);  
    	return newParameter;
    }

    /**
     * Method deleteParameter
     * @param strName
     */
    public void deleteParameter( String strName)
    		throws VWException
    {
    	// Looks up the entry whose "name" field equals strName; -1 means no match, which becomes a
    	// VWException rather than a silent no-op.
    	int index = parametersHandler.getIndexFromStringFieldValue(parameters, "name", strName);
    	if (index == -1)
    		throw new VWException("vw.api.VWStepDefinitionParameterNotFound", "No parameter found with name equal to {0} in step definition.", strName);
        // The handler deletes in place: the later parameters shift down and its count shrinks.
        parametersHandler.deleteElementFromArray(parameters, index);
    }

    /**
     * Method getParameterDefinition
     * @param strName
     * @return VWParameterDefinition @see VWParameterDefinition
     */
    public VWParameterDefinition getParameterDefinition( String strName)
		throws VWException
	{
    	// Same name lookup as deleteParameter, so a name missing from the list raises a
    	// VWException instead of returning null.
    	int index = parametersHandler.getIndexFromStringFieldValue(parameters, "name", strName);
    	if (index == -1)
    		throw new VWException("vw.api.VWStepDefinitionParameterNotFound", "No parameter found with name equal to {0} in step definition.", strName);
    	
    	// Returns the stored definition itself, so changes made through it change this step.
    	return parameters[index];
	}

    /**
     * Method getParameterDefinitions
     * @return VWParameterDefinition[] @see VWParameterDefinition
     */
    public VWParameterDefinition[] getParameterDefinitions()
    	throws VWException
	{
    	// Read through the handler rather than from the raw field; toXML and validate both use
    	// this call, so it decides which parameters are written and checked.
    	return (VWParameterDefinition[])parametersHandler.getElements(parameters);
	}

    /*
     * Can reassign flag.
     */
    public boolean getCanReassign()
    { return canReassign; }
    /**
     * Written as the CanReassign attribute by toXML; nothing else in this class reads it.
     */
    public void setCanReassign(boolean theFlag)
    { canReassign = theFlag; }

    /**
     * Ignore invalid users flag.
     */
    public boolean getIgnoreInvalidUsers()
    { return ignoreInvalidUsers; }
    /**
     * Written as IgnoreInvalidUsers, which is the attribute that closes the Step start tag in
     * toXML.
     */
    public void setIgnoreInvalidUsers(boolean theFlag)
    { ignoreInvalidUsers = theFlag; }

    /**
     * Can view status flag.
     */
    public boolean getCanViewStatus()
    { return canViewStatus; }
    /**
     * Written as CanViewStatus in toXML.
     */
    public void setCanViewStatus(boolean theFlag)
    { canViewStatus = theFlag; }

    /**
     * Can view history flag.
     */
    public boolean getCanViewHistory()
    { return canViewHistory; }
    /**
     * Written as CanViewHistory in toXML; its default is false, unlike canViewStatus.
     */
    public void setCanViewHistory(boolean bFlag)
    {canViewHistory = bFlag;    }
    
    /**
     * Gives the step name so that concatenation or display shows the step; it can be null, as
     * toXML allows a missing name.
     */
    public String toString()
    { return getName(); }

    /** Method getParticipants
     * @return a list of participants for the step.
     * @see VWParticipant
     * */
    public VWParticipant[] getParticipants()
    { return participants; }

    /** Method setParticipants
     * @param theParticipants
     * @see VWParticipant
     */
    public void setParticipants(VWParticipant[] theParticipants)
    { participants = theParticipants; }

    /** Method getQueueName
     * @return the name of the queue to which the step is attached.
     */
    public String getQueueName()
    { return queueName; }
    /** Method setQueueName
     * @param theName
     */
    public void setQueueName(String theName)
    { queueName = theName; } 

    /**
     * Returns the stored operation name; null means the step uses no queue operation.
     */
    public String getOperationName()
    { return operationName; }

    /**
     * No check against the server here; validate looks the operation up on the queue when it has a
     * session.
     */
    public void setOperationName(String theName)
    { operationName = theName; } 

    /**
     * Returns the stored array itself, not a copy.
     */
    public String[] getOperationParameters()
    { return operationParameters; }

    /**
     * Stored as given; validate checks the count and each expression against the operation's
     * parameter definitions.
     */
    public void setOperationParameters(String[] theParams)
    { operationParameters = theParams; } 

    /**
     * Null means none is set; an empty string is reported as an error by validate when a session
     * is given.
     */
    public String getRequestedInterface()
    { return requestedInterface; }
    /**
     * Stored without checking; validate resolves it against the step processor definitions.
     */
    public void setRequestedInterface(String theInterface)
    { requestedInterface = theInterface; } 
    
    
    /**
     * Method getResponses
     * @return the responses of the step, or null if none are set.
     */
    public String []getResponses()
    {
    	// Returns the stored, already trimmed array rather than a copy.
    	return responses; 
    }
    /**
     * Each element must be non-null because trim is called on it, and the trimming replaces the
     * elements in the caller's own array before that array is stored. For example, {" Approve ",
     * "Reject"} becomes {"Approve", "Reject"} in place.
     */
    public void setResponses( String[] theResponses)
    {
    	if (theResponses != null)
    		for (int i = 0; i < theResponses.length; i ++)
    		{
    			theResponses[i] = theResponses[i].trim();
    		}
    	responses = theResponses;
    }

    /** Method getDeadline
     * @return the deadline of the step, 0 if none is set, or -1 if the deadline is not a plain number.
     */
    public long getDeadline()
    {
    	// A missing deadline reads as 0; a stored "0" from setDeadline(0) also reads as 0, but
    	// toXML still writes it because the field is non-null.
    	if (deadline == null)
    		return (0);
    	try
    	{
    		// A plain number such as "120" is returned as 120.
    		return (Long.parseLong(deadline));
    	}
    	catch (NumberFormatException e)
    	{
    		// An expression such as "startTime + 60" does not parse, so the method returns -1 and
    		// the caller must use getDeadlineExpr to get the text.
    		return (-1);
    	}
    }
    /** Method setDeadline
     * @param theDeadline
     */
    public void setDeadline(long theDeadline)
    	throws VWException
    { 
    	// Zero is accepted and stored as "0"; only negative values are rejected, and in that case
    	// the old deadline is kept.
    	if (theDeadline < 0)
    		throw new VWException("vw.api.VWStepDefinitionNegativeDeadline", "Negative deadline value {0} not allowed", theDeadline + "");
		// Stored as its decimal string, so validate recognises it as a plain number and does not
		// compile it.
		deadline = String.valueOf(theDeadline);
    }
    /** Method getDeadlineExpr
     * @return the deadline expression of the step; this expression will evaluate to a time indicating the deadline
     */
    public String getDeadlineExpr()
    	throws VWException
    {
    	// Returns the raw text whichever setter stored it, so this is what toXML writes as the
    	// Deadline attribute.
    	return deadline; 
    }
    /** Method setDeadlineExpr
     * @param theDeadlineExpr
     */
    public void setDeadlineExpr(String theDeadlineExpr)
    	throws VWException
    { 
		// Any string is accepted, including null (which clears the deadline); syntax and type are
		// checked only later by validate.
		deadline = theDeadlineExpr;
    }
    /** Method getDeadlineMap
     * @return the name of the map to invoke when the step's deadline expires.
     */
    public String getDeadlineMap()
    { return deadlineMap; }
    /** setDeadlineMap
     * @param theDeadlineMap
     */
    public void setDeadlineMap(String theDeadlineMap)
    { deadlineMap = theDeadlineMap; }

    /** Method getReminder
     * @return the reminder for the step.
     */
    public long getReminder()
    { return reminder; }

    /** Method getPostMilestone
     * @return the name of the milestone at the step.
     * @see VWMilestoneDefinition
     */
    public String getPostMilestone()
    { return postMilestone; }

    /** setPostMilestone
     * @param mileStoneName
     */
    public void setPostMilestone( String mileStoneName)
    		throws VWException
	{
        // Both branches assign the argument, so null clears the milestone; whether the name exists
        // is checked only in validate.
        if( mileStoneName == null)
        	postMilestone = null;
        else
        {
        	postMilestone = mileStoneName;
	    }
    }
    /** setPreMilestone
     * @param mileStoneName
     */
    public void setPreMilestone( String mileStoneName)
    		throws VWException
	{
        // Same as setPostMilestone: null clears, and any other name is stored unchecked until
        // validate.
        if( mileStoneName == null)
        	preMilestone = null;
        else
        {
        	preMilestone = mileStoneName;
	    }
    }

    /** getPreMilestone
     * @return the name of the milestone at the step.
     * @see VWMilestoneDefinition
     */
    public String getPreMilestone()
    { return preMilestone; }

    /** Method setReminder
     * @param theReminder
     */
    public void setReminder(long theReminder)
    	throws VWException
    { 
    	// The old reminder is kept when the value is negative; 0 is allowed and means none.
    	if (theReminder < 0)
    		throw new VWException("vw.api.VWStepDefinitionNegativeReminder", "Negative reminder value {0} not allowed", theReminder + "");
    	reminder = theReminder;
    }

    /** Method getPreAssignments
     * @return a list of the pre assignments, where each assignment is represented by a two element subarray, where the first element of the subarray is the LValue of the assigment 
     * and the second element of the subarray is the RValue of the assignment.
     */
    public String[][] getPreAssignments()
    { return preAssignments; }
    /** Method setPreAssignments
     * @param thePreAssignments
     */
    public void setPreAssignments(String[][] thePreAssignments)
    	throws VWException
    { 
    	// Argument array should have two-element subarrays, check for consistency
    	for (int i = 0; i < thePreAssignments.length; i ++)
    	{
    		// Every row is checked before anything is stored, so a bad row leaves the previous
    		// assignments unchanged. For example, a row {"x"} at index 0 raises the
    		// wrong-dimension error with row 0 and 1 element.
    		if (thePreAssignments[i].length != 2)
    	    		throw new VWException("vw.api.VWStepDefinitionAssignmentArrayWrongDimension", "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)", 
    	    				(new Integer(i)).toString(), ((new Integer(thePreAssignments[i].length)).toString()));
    		// Both sides must be non-null, because toXML and validate use the strings without a
    		// null check.
    		if ((thePreAssignments[i][0] == null) || (thePreAssignments[i][1] == null))
    			throw new VWException("vw.api.VWStepDefinitionAssignmentArrayNullElement", "Assignment array contains a null entry in row {0}", (new Integer(i)).toString());
    	}
    	// The checked array is stored by reference, not copied.
    	preAssignments = thePreAssignments;
     }

    /** Method getPostAssignments
     * @return a list of the post assignments, where each assignment is represented by a two element subarray, where the first element of the subarray is the LValue of the assigment 
     * and the second element of the subarray is the RValue of the assignment.
     */
    public String[][] getPostAssignments()
    { return postAssignments; }
    /** Method setPostAssignments
     * @param thePostAssignments
     */
    public void setPostAssignments(String[][] thePostAssignments)
    	throws VWException
    { 
    	// Argument array should have two-element subarrays, check for consistency
    	for (int i = 0; i < thePostAssignments.length; i ++)
    	{
    		// Same all-rows-first check as setPreAssignments; a failure keeps the previous post
    		// assignments.
    		if (thePostAssignments[i].length != 2)
    	    		throw new VWException("vw.api.VWStepDefinitionAssignmentArrayWrongDimension", "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)", 
    	    				(new Integer(i)).toString(), ((new Integer(thePostAssignments[i].length)).toString()));
    		// Null sides are rejected here for the same reason as in pre assignments: toXML and
    		// validate use them without checks.
    		if ((thePostAssignments[i][0] == null) || (thePostAssignments[i][1] == null))
    			throw new VWException("vw.api.VWStepDefinitionAssignmentArrayNullElement", "Assignment array contains a null entry in row {0}", (new Integer(i)).toString());
    	}
    	// Stored by reference once every row has passed.
    	postAssignments = thePostAssignments;
     }

    /*
     * Writes the step as XML to the buffer.
     */
    public void toXML( StringBuffer theBuffer)
    	throws VWException
    {
    	// Attributes and child elements sit three tabs deep, one level inside the Step tag, which
    	// itself uses two tabs.
    	final String ATTRIB_INDENT = "\t\t\t";
    	
    	// Checked first so that nothing is appended when the buffer is missing.
    	if (theBuffer == null)
    		throw new VWException("vw.api.VWStepDefinitionNullBuffer", "buffer parameter cannot be null.");
    	
        // The start tag is left open here; each attribute follows on its own line, and the last
        // one closes the tag.
        theBuffer.append("\t\t<Step\n");
        // StepId is the only attribute that is always written before the optional ones.
        theBuffer.append( ATTRIB_INDENT +"StepId=\"" + Integer.toString( getStepId()) + "\"\n");
        if (getName() != null)
        	theBuffer.append( ATTRIB_INDENT +"Name=\"" + VWXMLHandler.toXMLString( getName()) + "\"\n");
        if (getDescription() != null)
        	theBuffer.append( ATTRIB_INDENT +"Description=\"" + VWXMLHandler.toXMLString( getDescription()) + "\"\n");
        // Both coordinates come from the same location object and are written as a pair or not at
        // all.
        if(getLocation() != null)
        {
        	theBuffer.append( ATTRIB_INDENT +"XCoordinate=\"" + Integer.toString( getLocation().x) + "\"\n");
        	theBuffer.append( ATTRIB_INDENT +"YCoordinate=\"" + Integer.toString( getLocation().y) + "\"\n");
        }

        if (requestedInterface != null)
        {
        	theBuffer.append( ATTRIB_INDENT +"RequestedInterface=\"" + VWXMLHandler.toXMLString( requestedInterface) + "\"\n");        	
        }
        if( queueName != null)
        {
        	theBuffer.append(ATTRIB_INDENT + "QueueName=\"" + VWXMLHandler.toXMLString(queueName) + "\"\n");
        }
        if( preMilestone != null)
        {
        	theBuffer.append(ATTRIB_INDENT + "PreMilestone=\"" + VWXMLHandler.toXMLString(preMilestone) + "\"\n");
        }
        if( postMilestone != null)
        {
        	theBuffer.append(ATTRIB_INDENT + "PostMilestone=\"" + VWXMLHandler.toXMLString(postMilestone) + "\"\n");
        }
        // Written through getDeadlineExpr, so either the plain digits or the expression text
        // appears, escaped by toXMLString.
        if( deadline != null)
        {
        	theBuffer.append(ATTRIB_INDENT + "Deadline=\"" + VWXMLHandler.toXMLString(getDeadlineExpr()) + "\"\n");
        }
        if( deadlineMap != null)
        {
        	theBuffer.append(ATTRIB_INDENT + "DeadlineMap=\"" + VWXMLHandler.toXMLString(getDeadlineMap()) + "\"\n");
        }
        // Only a positive reminder is written, so the default of 0 leaves the attribute out.
        if( reminder > 0)
        {
        	theBuffer.append(ATTRIB_INDENT + "Reminder=\"" + Long.toString( reminder) + "\"\n");
        }
        // -1 means no join step, and in that case the attribute is left out.
        if( getJoinStepId() != -1)
        	theBuffer.append(ATTRIB_INDENT +"JoinStepId=\"" + Integer.toString( getJoinStepId()) + "\"\n");
		// Join and split types are always written, converted to text by their type classes.
		theBuffer.append(ATTRIB_INDENT + "JoinType=\"" + VWJoinType.typeToString(getJoinType()) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "SplitType=\"" + VWSplitType.typeToString(getSplitType()) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "CanReassign=\"" + VWXMLHandler.booleanToString( canReassign) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "CanViewStatus=\"" + VWXMLHandler.booleanToString( canViewStatus) + "\"\n");
		theBuffer.append(ATTRIB_INDENT + "CanViewHistory=\"" + VWXMLHandler.booleanToString( canViewHistory) + "\"\n");
		// Must stay the last attribute: its trailing ">" closes the Step start tag before any
		// child elements are written.
		theBuffer.append(ATTRIB_INDENT + "IgnoreInvalidUsers=\"" + VWXMLHandler.booleanToString( ignoreInvalidUsers) + "\">\n");
		
        // Child elements follow in a fixed order: pre assignments, participants, responses,
        // parameters, operation, routes, post assignments, rules, attributes.
        if (preAssignments != null)
        {
			theBuffer.append(ATTRIB_INDENT + "<PreAssignments>\n");
			for(int i=0; i<preAssignments.length; i++)
			{
				// Each row becomes one Assign element, with column LVALUE as LVal and column
				// RVALUE as RVal, both escaped.
				theBuffer.append( ATTRIB_INDENT + "<Assign LVal=\"" + VWXMLHandler.toXMLString( preAssignments[i][LVALUE].toString()) + 
					"\" RVal=\"" + VWXMLHandler.toXMLString( preAssignments[i][RVALUE].toString()) + "\" />\n");
			}
			theBuffer.append(ATTRIB_INDENT + "</PreAssignments>\n");
        }
        // Participants have no wrapping element; each is written from its own toString as a
        // separate Participant element.
        if (participants != null)
        {
			for(int i=0; i<participants.length; i++)
			{
				theBuffer.append(ATTRIB_INDENT + "<Participant Val=\"" + VWXMLHandler.toXMLString(participants[i].toString()) + "\" />\n");
			}
        }
        // Responses are written as stored, so they are already trimmed by setResponses.
        if( responses != null)
		{
			for(int i=0; i<responses.length; i++)
			{
				theBuffer.append(ATTRIB_INDENT + "<Response Val=\"" + VWXMLHandler.toXMLString(responses[i]) + "\" />\n");
			}
		}
        // Each parameter definition appends its own XML to the same buffer.
        VWParameterDefinition[] p = getParameterDefinitions();
        if (p != null)
	        for (int i = 0; i < p.length; i ++)
	        	p[i].toXML(theBuffer);

		// An operation with no parameter array is written as a self-closing element, such as
		// <StepOperation Name="Op"/>; otherwise each parameter expression becomes a nested
		// Expression element in stored order.
		if (operationName != null)
		{
			theBuffer.append(ATTRIB_INDENT + "<StepOperation Name=\"" + VWXMLHandler.toXMLString(operationName) + "\"");
			if (operationParameters != null)
			{
				// The ">" ends the StepOperation start tag begun above, which was left open so
				// this branch or the else branch could finish it.
				theBuffer.append(">\n");
				for (int i = 0; i < operationParameters.length; i ++)
				{
					theBuffer.append(ATTRIB_INDENT + "\t" + "<Expression Val=\"" + VWXMLHandler.toXMLString(operationParameters[i]) + "\" />\n");
				}
				theBuffer.append(ATTRIB_INDENT + "</StepOperation>\n");
			}
			else
				theBuffer.append("/>\n");
		}

        // Outgoing routes write their own elements here, between the operation and the post
        // assignments.
        VWRouteDefinition[] r = getNextRoutes();
        if (r != null)
        	for (int j = 0; j < r.length; j++)
    			r[j].toXML(theBuffer);

        // Post assignments come after the routes, in the same Assign format as pre assignments.
        if (postAssignments != null)
        {
			theBuffer.append(ATTRIB_INDENT + "<PostAssignments>\n");
			for(int i=0; i<postAssignments.length; i++)
			{
				theBuffer.append( ATTRIB_INDENT + "<Assign LVal=\"" + VWXMLHandler.toXMLString( postAssignments[i][LVALUE].toString()) + 
						"\" RVal=\"" + VWXMLHandler.toXMLString( postAssignments[i][RVALUE].toString()) + "\" />\n");
			}
			theBuffer.append(ATTRIB_INDENT + "</PostAssignments>\n");
        }

		// rule set types: 0 = pre, 1 = update, 2 = post
		for(int j=0; j<3; j++)
		{ 
			// ruleSets comes from the base class and has three slots (0 pre, 1 update, 2 post); a
			// null or empty slot writes no element at all.
			if (ruleSets[j] != null && ruleSets[j].length > 0)
			{
				switch(j)
				{
				case 0:
					theBuffer.append(ATTRIB_INDENT + "<PreRule>\n"); break;
				case 1:
					theBuffer.append(ATTRIB_INDENT + "<UpdateRule>\n");	break;
				case 2:
					theBuffer.append(ATTRIB_INDENT + "<PostRule>\n"); break;
				}
				for(int i=0; i<ruleSets[j].length; i++)
				{
					// Each rule set name becomes an Expression element inside its wrapper.
					theBuffer.append( ATTRIB_INDENT + "\t<Expression Val=\"" + VWXMLHandler.toXMLString( ruleSets[j][i]) + "\" />\n");
				}
				switch(j)
				{
				case 0:
					theBuffer.append(ATTRIB_INDENT + "</PreRule>\n"); break;
				case 1:
					theBuffer.append(ATTRIB_INDENT + "</UpdateRule>\n");  break;
				case 2:
					theBuffer.append(ATTRIB_INDENT + "</PostRule>\n"); break;
				}
			}
		}

		// Inherited attributes are written last, just before the closing Step tag.
		if (attributes != null)
			attributes.toXML(theBuffer);
        theBuffer.append("\t\t</Step>\n");

        return;
    }

	/**
	 * Reports problems by adding VWValidationError entries and does not stop at the first one; a
	 * null session skips every check that needs the server.
	 */
	public void validate(VWSession theSession, Vector EDefVector)
		throws VWException
	{
		// A null vector is swapped for a local one, so the addElement calls below never hit null.
		if (EDefVector == null)
			EDefVector = new Vector();
		
		if( deadline != null)
		{
			try
			{
				// A deadline that parses as a long (as stored by setDeadline) needs no compiling;
				// only text that fails to parse goes on to the expression compiler.
				Long.parseLong( deadline);	// check whether it is already a plain number
			}
			catch (NumberFormatException e)
			{
				VWCompiledExpr compRes = new VWCompiledExpr();
				// Compiled against the owning workflow's signature and the base workclass
				// signature, so field names from either can be used.
				String[] theErrorStrings = VWExpr.compileVWExpr(deadline, getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, compRes);
				// One error entry is added for each compiler message, not one for the whole
				// deadline.
				if( theErrorStrings != null)
				{
					int errorCount = theErrorStrings.length;
					for( int i=0; i<errorCount; i++)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionDeadlineSyntaxError", "Syntax error in deadline expression : {0}", theErrorStrings[i]);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			name,
																			deadline,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
					 	EDefVector.addElement(theError);
					}
				}
				else if( compRes.getResultIsArray() || compRes.getResultType() != VWFieldType.FIELD_TYPE_TIME)	// time
				{
					VWString theMessage = new VWString("vw.api.VWStepDefinitionErrorInDeadlineTimeExpr", "deadline must be a time expression and it cannot be an array.");
					VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																		VWValidationError.VALIDATION_LEVEL_ERROR,
																		deadline,
																		null,
																		theMessage.toString(),
																		getMap().getName(),
																		getStepId());
					EDefVector.addElement(theError);
				}
			}
		}
		// A deadline map with no deadline can never be invoked, so this is reported as a warning,
		// not an error.
		if( deadline == null && deadlineMap != null)
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionDeadlineMapButNoDeadline", "The step contains a deadline map, but no deadline expiration has been specified.");
			VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
															    VWValidationError.VALIDATION_LEVEL_WARNING,
															    name,
															    deadlineMap,
															    theMessage.toString(),
															    getMap().getName(),
															    getStepId());
			EDefVector.addElement(theError);
		}

		// Only names for which mapNameToId returns 0 are looked up further.
		if( deadlineMap != null && VWMapDefinition.mapNameToId( deadlineMap) == 0)
		{
			try
			{ 
				// see if map is in this workflow
				getMap().getWorkflow().getMap( deadlineMap);
			}
			catch (Exception e)
			{
				// otherwise it may be an instruction sheet of the base workclass
				if (!(getMap() != null && getMap().getWorkflow() != null && getMap().getWorkflow().getBaseWorkclassSignature() != null && 
						getMap().getWorkflow().getBaseWorkclassSignature().isInstructionSheetName(deadlineMap)))
				{
					VWString theMessage = new VWString("vw.api.VWWorkflowDefinitionDeadlineMapNotFound", 
							"The map to be called on workflow deadline expiration, {0}, was not found in this or the parent workflow definition.", deadlineMap);
					VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																		VWValidationError.VALIDATION_LEVEL_ERROR,
																		name,
																		deadlineMap,
																		theMessage.toString(),
																		getMap().getName(),
																		getStepId());
					EDefVector.addElement(theError);
				}
			}
		}
		if (reminder > 0)
		{
		}

		// Checked only with a session; a null requestedInterface means none is set and is skipped.
		if( theSession != null && requestedInterface != null )
		{
			if( requestedInterface.length() == 0)
			{ // empty name...
				VWString theMessage = new VWString("vw.api.VWStepDefinitionEmptyRequestedInterface", "The Requested Interface value for the step is an empty string.");
				VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																	VWValidationError.VALIDATION_LEVEL_ERROR,
																	getName(),
																	null,
																	theMessage.toString(),
																	getMap().getName(),
																	getStepId());
				EDefVector.addElement(theError);
			}
			else
			{
				// first see if we have a valid integer...
				int stepProcId = -1;
				boolean errorParsingInt = false;
				boolean foundStepProc = false;
				try
				{
					// A value such as "5" parses and is matched against processor ids; a value
					// such as "Inbox" fails to parse and is matched against processor names
					// instead.
					stepProcId = Integer.parseInt( requestedInterface);
				}
				catch (Exception e)
				{
					errorParsingInt = true;
				}
				
				VWStepProcessorInfo[] stepProcs = getMap().getWorkflow().getStepProcessorDefinitions();	
				// With no step processor definitions available, no error is reported for the
				// requested interface.
				if( stepProcs != null)
				{
					if( !errorParsingInt )
					{
						for( int i = 0; i < stepProcs.length; i++)
						{
							if( stepProcs[i].getId() == stepProcId)
							{
								foundStepProc = true;
								break;
							}
						}
					}
					else
					{
						for( int i = 0; i < stepProcs.length; i++)
						{
							if( stepProcs[i].getName().equals( requestedInterface))
							{
								foundStepProc = true;
								break;
							}
						}
					}
					// Reported only when neither the id nor the name search found a match.
					if( foundStepProc != true)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionInvalidRequestedInterface", "The Requested Interface value, {0}, is invalid, no such step processor definition exists on the server.", requestedInterface);
						VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			null,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
			}
		}

		// Needs a session, because the queue type is fetched from the server.
		if( queueName != null && theSession != null)
		{
			try
			{
				// A failed lookup throws VWException, which the catch below turns into a
				// validation error rather than letting it escape.
				VWQueue theQueue = theSession.getQueue( queueName);
				int queueType = theQueue.getQueueType();
				// QUEUE_TYPE_USER_CENTRIC marks a user-centric queue, which must have at least one
				// participant; every other queue type must have none, and a failed queue lookup is
				// reported with the queue name added.
				if( queueType == VWQueue.QUEUE_TYPE_USER_CENTRIC)	// user-centric queue
				{	
					if((participants == null) || participants.length == 0)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionNoParticipant", "The step refers to the user-centric queue \"{0}\" and needs to have at least ONE participant.",  queueName);
						VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			queueName,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
				else
				{
					if ((participants != null) && participants.length != 0)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionRemoveParticipants", "The step does not refer to a user-centric queue (\"{0}\") and must not have any participants assigned to it.",  queueName);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			queueName,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
			}
			catch( VWException e)
			{
				// The exception message is reused, with the queue name in parentheses appended so
				// the failing queue can be identified.
				VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																	VWValidationError.VALIDATION_LEVEL_ERROR,
																	getName(),
																	queueName,
																	e.getMessage() + " (" + queueName + ")",
																	getMap().getName(),
																	getStepId());
				EDefVector.addElement(theError);
			}
		}
		
		// Empty and null queue names are treated alike here; an operation always needs a queue.
		if (operationName != null && (queueName == null || queueName.length() == 0))
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionHasOperationButNoQueue", "The step contains an operation name (\"{0}\") but no queue name.",  operationName);
			VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																getName(),
																operationName,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
			EDefVector.addElement(theError);
		}
		// A non-null but empty queue name also enters this block, after the error above has been
		// reported.
		if (operationName != null && queueName != null)
		{
			if( theSession != null)
			{

				//
				//  we need to run checks on operation parameters, we must get the operation definition
				//
				VWQueue theQueue = null;
				VWQueueDefinition theQueueDef = null;
				VWOperationDefinition theOpDef = null;
				VWParameterDefinition[] theParamDefs = null;
				
				// Each step of the lookup chain depends on the one before; any exception leaves
				// the later references null, and the checks below react to which ones are missing.
				try{
					theQueue = theSession.getQueue(queueName);
					theQueueDef = theQueue.fetchQueueDefinition();
					theOpDef = theQueueDef.getOperation(operationName);		
					theParamDefs = theOpDef.getParameterDefinitions();
				}catch(Exception e){/*error ignored, theOpDef is checked below*/}

				//
				//  was the operation found ? report error if not
				//
				if( theOpDef == null)
				{
					// Reported whenever the operation definition could not be obtained, whether
					// because of the queue, its definition or the operation name.
					VWString theMessage = new VWString("vw.api.VWStepDefinitionOperationNotFound", "The step uses an operation {0}.{1} which is not defined on the server.", queueName, operationName);
					VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																getName(),
																queueName,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
					EDefVector.addElement(theError);
				}

				// The server operation expects parameters, but the step supplies none.
				if( operationParameters == null && theParamDefs != null && theParamDefs.length != 0)
				{
					VWString theMessage = new VWString("vw.api.VWStepDefinitionMissingOperationParameters", "The step has no operation parameter values, but the operation {0}.{1} is defined to require {2} parameter(s).", queueName, operationName, String.valueOf(theParamDefs.length));
					VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																		VWValidationError.VALIDATION_LEVEL_ERROR,
																		getName(),
																		queueName,
																		theMessage.toString(),
																		getMap().getName(),
																		getStepId());
					EDefVector.addElement(theError);
				}

				// The step supplies values, but the found operation defines no parameters;
				// theOpDef must be non-null so this is not reported on top of the not-found error.
				if( operationParameters != null && operationParameters.length != 0 && theOpDef != null && (theParamDefs == null || theParamDefs.length == 0))
				{
					VWString theMessage = new VWString("vw.api.VWStepDefinitionMissingOperationParameters", "The step has operation parameter values, but the operation {0}.{1} is defined to require no parameters.", queueName, operationName);
					VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																		VWValidationError.VALIDATION_LEVEL_ERROR,
																		getName(),
																		queueName,
																		theMessage.toString(),
																		getMap().getName(),
																		getStepId());
					EDefVector.addElement(theError);
				}

				// The detailed checks need the whole lookup chain resolved and some parameter
				// values present.
				if( theQueue != null && theQueueDef != null && theOpDef != null && operationParameters != null)
				{
					//
					//	we need to do some "VWMapNode:validate-like" checking on our operation parameters
					//
					if( theParamDefs != null && operationParameters.length != theParamDefs.length)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionWrongOperationParameterCount", 
								"The step has {0} operation parameter(s), but the operation {1} is defined to require {2} parameters.", 
								String.valueOf( operationParameters.length), queueName + "." + operationName, String.valueOf( theParamDefs.length));
						VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			queueName,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}	

					for( int i = 0; i < operationParameters.length; i++)
					{	
						// The message uses the server parameter's name where one exists at index
						// i, otherwise an empty name, so extra values beyond the definitions are
						// still reported.
						String sParamName = "";
						if( theParamDefs != null && i < theParamDefs.length && theParamDefs[i] != null)
							sParamName = theParamDefs[i].getName();
						if( sParamName == null) sParamName = "";
						
						VWCompiledExpr compRes = null;
						String []theErrorStrings = null;
						
						// A null or empty value is reported without compiling it.
						if( operationParameters[i] == null ||
							operationParameters[i].compareTo("") == 0)
						{
							VWString theMessage = new VWString("vw.api.VWStepDefinitionOpParamIsNull", "Step operation parameter {0} is null or empty", sParamName);
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_ERROR,
																				getName(),
																				sParamName,
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
						}
						else if( theParamDefs != null && theParamDefs.length == operationParameters.length)
						{
							if( theParamDefs[i].getMode() == VWModeType.MODE_TYPE_IN_OUT ||
								theParamDefs[i].getMode() == VWModeType.MODE_TYPE_OUT )
							{
								// this should be an lvalue
								compRes = new VWCompiledRefExpr();
								// Modes MODE_TYPE_OUT and MODE_TYPE_IN_OUT bind the operation parameter as an assignment
								// target, so the value is compiled behind ":=" into a reference
								// expression and must name something writable, not just yield a
								// value.
								theErrorStrings = VWExpr.compileVWExpr(":=" + operationParameters[i], getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, compRes);
							}
							else
							{
								// Mode IN (and any other mode besides OUT and IN_OUT) compiles the
								// value as an ordinary expression.
								compRes = new VWCompiledExpr();
								theErrorStrings = VWExpr.compileVWExpr(operationParameters[i], getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, compRes);
							}
							// Syntax errors give one entry per compiler message; the array check
							// is skipped in that case.
							if( theErrorStrings != null)
							{
								int errorCount = theErrorStrings.length;
								for( int j=0; j<errorCount; j++)
								{
									VWString theMessage = new VWString("vw.api.VWStepDefinitionOpParamSyntaxError", "Step operation parameter [{0}] syntax error: {1}", sParamName, theErrorStrings[j]);
									VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																						VWValidationError.VALIDATION_LEVEL_ERROR,
																						getName(),
																						sParamName,
																						theMessage.toString(),
																						getMap().getName(),
																						getStepId());
									EDefVector.addElement(theError);
								}
							}
							else
							{
								// An array parameter needs an array value and a scalar parameter
								// needs a scalar value.
								if(theParamDefs[i].getIsArray() != compRes.getResultIsArray())
								{
									VWString theMessage = new VWString("vw.api.VWStepDefinitionOpParamArrayTypeMismatch", "Step operation parameter [{0}], whose value is ({1}), Array v. non-array mismatch", sParamName, operationParameters[i]);
									VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																						VWValidationError.VALIDATION_LEVEL_ERROR,
																						getName(),
																						sParamName,
																						theMessage.toString(),
																						getMap().getName(),
																						getStepId());
									EDefVector.addElement(theError);
								}
							}
							// The type comparison is skipped when either type is not a valid field
							// type; otherwise an incompatible pair is reported with both type
							// names.
							if( VWFieldType.isValid( compRes.getResultType()) &&
								VWFieldType.isValid( theParamDefs[i].getDataType()) &&
								VWFieldType.isCompatibleType( theParamDefs[i].getDataType(), compRes.getResultType()) != true)
							{

								VWString theMessage = new VWString("vw.api.VWStepDefinitionOpParamIncompatibleExpressionType", "Step operation parameter [{0}], value type found {1}, expected {2}", sParamName, VWFieldType.typeToString(compRes.getResultType()), VWFieldType.typeToString(theParamDefs[i].getDataType()));
								VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
									                                                VWValidationError.VALIDATION_LEVEL_ERROR,
									                                                getName(),
									                                                sParamName,
									                                                theMessage.toString(),
									                                                getMap().getName(),
									                                                getStepId());
								EDefVector.addElement(theError);
							}
						}
					}
				}

			}
			else /* theSession == null */
			{
				// Without a session the operation cannot be fetched, so a warning says the values
				// went unchecked.
				VWString theMessage = new VWString("vw.api.VWStepDefinitionNoSessionOpParamNoCanVal", "Validate called with no session, unable to validate operation parameters for operation (\"{0}.{1}\")", queueName, operationName);
				VWValidationError theError = new VWValidationError( VWValidationError.VALIDATION_TYPE_STEP,
																	VWValidationError.VALIDATION_LEVEL_WARNING,
																	getName(),
																	null,
																	theMessage.toString(),
																	getMap().getName(),
																	getStepId());
				EDefVector.addElement(theError);
			}
		}
		// Values with no operation or no queue to apply them to are only a warning.
		if (operationParameters != null && (operationName == null || queueName == null))
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionOpParamNoOperation", "Step has operation parameters but either the operation name or queue name is null");
			VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_WARNING,
																getName(),
																null,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
			EDefVector.addElement(theError);
		}

		// A step's own parameter definitions are checked only when it names no operation; having
		// both is an error and the definitions are then not checked.
		VWParameterDefinition[] p = getParameterDefinitions();
		if (p != null)
		{
			if (operationName == null)
				for (int i = 0; i < p.length; i ++)
					p[i].validate(EDefVector);
			else
			{
				VWString theMessage = new VWString("vw.api.VWStepDefinitionParamsAndOperationIllegal", "The step contains both parameter definitions and a reference to an operation (\"{0}.{1}\")", queueName, operationName);
				VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																getName(),
																queueName,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
				EDefVector.addElement(theError);
			}
		}

		// Each pre-assignment left side is compiled behind ":=" as a reference expression, so it
		// must name something writable; its type and array-ness become the expected type of the
		// right side.
		String [][] a = getPreAssignments();
		if( a != null)
		{
			for( int i=0; i < a.length; i++)
			{
				VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
				String[] theErrorStrings = VWExpr.compileVWExpr(":=" + a[i][LVALUE], getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, lCompRes);
				// A bad left side stops that row: the right side is not compiled, because no
				// expected type is known.
				if( theErrorStrings != null)
				{
					int errorCount = theErrorStrings.length;
					for( int k=0; k<errorCount; k++)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionPreAsgnBadLValue", "Step pre-Assignment[{0}], the Left side of assignment, {1}, is not a valid LValue, Syntax Error {2}", String.valueOf(i), a[i][LVALUE], theErrorStrings[k]);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			a[i][LVALUE],
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
				else
				{
					// These two values are used only in the right-side syntax error text, to show
					// the type the right side should have had.
					int expectedRValueType = lCompRes.getResultType();
					boolean expectedRValueIsArray = lCompRes.getResultIsArray();
					VWCompiledExpr rCompRes = new VWCompiledExpr();
					theErrorStrings = VWExpr.compileVWExpr(a[i][RVALUE], getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, rCompRes);
					if( theErrorStrings != null)
					{
						int errorCount = theErrorStrings.length;
						for( int j=0; j<errorCount; j++)
						{
							VWString theMessage = new VWString("vw.api.VWStepDefinitionPreAsgnRValSyntaxError", "Step Pre-Assignment[{0}], RValue (expected type is {1}), syntax error: {2}", String.valueOf(i), VWFieldType.typeToString(expectedRValueType) + ( expectedRValueIsArray ? " array " : ""), theErrorStrings[j]);
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_ERROR,
																				getName(),
																				a[i][LVALUE],
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
						}
					}
					else
					{
						// Both the field type and array-ness must agree. For example, a scalar
						// left side with an array right side is reported even when the element
						// types are compatible.
						if(( VWFieldType.isCompatibleType( lCompRes.getResultType(), rCompRes.getResultType()) != true) ||
						(lCompRes.getResultIsArray() != rCompRes.getResultIsArray()))
						{
							VWString theMessage = new VWString("VWStepDefinitionPreAsgnTypeMismatch", "Step Pre-Assignment[{0}],  Incompatible type, expected {1}, found {2}.", String.valueOf(i), VWFieldType.typeToString(lCompRes.getResultType()) + (lCompRes.getResultIsArray() ? "[ ]" : ""), VWFieldType.typeToString(rCompRes.getResultType()) + (rCompRes.getResultIsArray() ? "[ ]" : ""));
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_ERROR,
																				getName(),
																				a[i][LVALUE],
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
						}
					}
				}
			}
		}
		// Post assignments are checked exactly like pre assignments, with their own message keys.
		a = getPostAssignments();
		if( a != null)
		{
			for( int i=0; i<a.length; i++)
			{
				VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
				// Same ":=" reference compile as for pre assignments: the left side must be
				// writable.
				String[] theErrorStrings = VWExpr.compileVWExpr(":=" + a[i][LVALUE], getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, lCompRes);
				if( theErrorStrings != null)
				{
					int errorCount = theErrorStrings.length;
					for( int k=0; k<errorCount; k++)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionPostAsgnBadLValue", "Step post-Assignment[{0}], the Left side of assignment, {1}, is not a valid LValue, Syntax Error {2}", String.valueOf(i), a[i][LVALUE], theErrorStrings[k]);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			a[i][LVALUE],
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
				else
				{
					// Used only to describe the expected type in the right-side syntax error
					// message.
					int expectedRValueType = lCompRes.getResultType();
					boolean expectedRValueIsArray = lCompRes.getResultIsArray();
					VWCompiledExpr rCompRes = new VWCompiledExpr();
					theErrorStrings = VWExpr.compileVWExpr(a[i][RVALUE], getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, rCompRes);
					if( theErrorStrings != null)
					{
						int errorCount = theErrorStrings.length;
						for( int j=0; j<errorCount; j++)
						{
							VWString theMessage = new VWString("vw.api.VWStepDefinitionPostAsgnRValSyntaxError", "Step Post-Assignment[{0}], RValue (expected type is {1}), syntax error: {2}", String.valueOf(i), VWFieldType.typeToString(expectedRValueType) + (expectedRValueIsArray ? " array " : ""), theErrorStrings[j]);
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_ERROR,
																				getName(),
																				a[i][LVALUE],
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
						}
					}
					else
					{
						// Types must be compatible and array-ness equal, as for pre assignments.
						if( (VWFieldType.isCompatibleType( lCompRes.getResultType(), rCompRes.getResultType()) != true) ||
							(lCompRes.getResultIsArray() != rCompRes.getResultIsArray()))
						{
							VWString theMessage = new VWString("VWStepDefinitionPostAsgnTypeMismatch", "Step Post-Assignment[{0}],  Incompatible type, expected {1}, found {2}.", String.valueOf(i), VWFieldType.typeToString(lCompRes.getResultType()) + (lCompRes.getResultIsArray() ? "[ ]" : ""), VWFieldType.typeToString(rCompRes.getResultType()) + (rCompRes.getResultIsArray() ? "[ ]" : ""));
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_ERROR,
																				getName(),
																				a[i][LVALUE],
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
						}
					}
				}
			}
		}
		// The milestone must exist in this workflow or be a milestone name of the base workclass;
		// with no map or workflow the name cannot be checked and is reported.
		if( preMilestone != null && (getMap() == null || getMap().getWorkflow() == null || (
		   (!getMap().getWorkflow().isExistingMilestoneName( preMilestone) && 
		    !(getMap().getWorkflow().getBaseWorkclassSignature() != null && getMap().getWorkflow().getBaseWorkclassSignature().isMilestoneName( preMilestone))))))
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionPreMilestoneNonExist", "The step pre-milestone refers to a non-existent milestone (\"{0}\").",  preMilestone);
			VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																getName(),
																preMilestone,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
			EDefVector.addElement(theError);
		}
		// Same two-place lookup as for the pre-milestone.
		if( postMilestone != null && (getMap() == null || getMap().getWorkflow() == null || (
		   (!getMap().getWorkflow().isExistingMilestoneName( postMilestone) && 
		    !(getMap().getWorkflow().getBaseWorkclassSignature() != null && getMap().getWorkflow().getBaseWorkclassSignature().isMilestoneName( postMilestone))))))
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionPostMilestoneNonExist", "The step post-milestone refers to a non-existent milestone (\"{0}\").",  postMilestone);
			VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																getName(),
																postMilestone,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
			EDefVector.addElement(theError);
		}
		
		// a step without queue and participants may not have responses
		if( responses != null && responses.length > 0 && super.getNodeType() != VWNodeType.NODE_TYPE_LAUNCH && (participants == null 
				|| participants.length == 0 ) && (queueName == null || queueName.length()==0))
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionDummyNoResponses", "A step with no queue and no participants assigned to it cannot contain responses.");
			VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																getName(),
																postMilestone,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
			EDefVector.addElement(theError);
		}
		
		if( participants != null)
		{
			for( int i=0; i < participants.length; i++)
			{
				// The name is trimmed before compiling, so surrounding spaces in a participant
				// name do not cause a syntax error.
				String parName = participants[i].getParticipantName().trim();
				VWCompiledExpr compRes = new VWCompiledExpr();
				String[] theErrorStrings = VWExpr.compileVWExpr(parName, getMap().getWorkflow().getWorkflowSignature(), getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, compRes);
				// One error entry is added per compiler message for this participant.
				if( theErrorStrings != null)
				{
					int errorCount = theErrorStrings.length;
					for( int j=0; j<errorCount; j++)
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionParticipantSyntaxError", "Participant, {0}, syntax error: {1}", parName, theErrorStrings[j]);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			parName,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
				else
				{
					// A participant expression passes when its result type is compatible with type
					// FIELD_TYPE_PARTICIPANT or when its result type is exactly FIELD_TYPE_INT; any other result type is reported
					// as a bad participant.
					if ((VWFieldType.isCompatibleType(VWFieldType.FIELD_TYPE_PARTICIPANT, compRes.getResultType()) != true) && (compRes.getResultType() != VWFieldType.FIELD_TYPE_INT))
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionBadParticipantField", "Participant {0} is not a valid participant, it may be a field of the wrong type.", parName);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			parName,
																			theMessage.toString(),
																			getMap().getName(),
																			getStepId());
						EDefVector.addElement(theError);
					}
				}
			 }
		}
		
		// a step without participant or queue should not have save (update) rules
		if (((participants == null) || (participants.length == 0)) && ((queueName == null) || (queueName.length() == 0)) && getRuleSets(1) != null)
		{
			VWString theMessage = new VWString("vw.api.VWStepDefinitionDummyStepNoSaveRule", "A Dummy step, (no participant or queue), should not have any save rules.");
			VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																VWValidationError.VALIDATION_LEVEL_WARNING,
																getName(),
																null,
																theMessage.toString(),
																getMap().getName(),
																getStepId());
			EDefVector.addElement(theError);
		}
		
		// Set to false by any rule set name that is not found, which then skips the
		// asynchronous-rule check below.
		boolean noInvalidRules = true;
		for(int i=0; i<3; i++)
		{
			if (ruleSets[i] != null && ruleSets[i].length > 0)
			{
				for(int j=0; j<ruleSets[i].length; j++)
				{
					// A rule set name must exist in this workflow or be a rule set name of the
					// base workclass; without a map or workflow every name is reported.
					if (getMap() == null || getMap().getWorkflow() == null ||
							(!getMap().getWorkflow().isExistingRuleSet( ruleSets[i][j]) && 
								(!(getMap().getWorkflow().getBaseWorkclassSignature() != null && getMap().getWorkflow().getBaseWorkclassSignature().isRulesetName( ruleSets[i][j])))))
					{
						VWString theMessage = new VWString("vw.api.VWStepDefinitionRuleSetNotExist", "The step rule refers to a non-existent ruleset (\"{0}\").",  ruleSets[i][j]);
						VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																			VWValidationError.VALIDATION_LEVEL_ERROR,
																			getName(),
																			ruleSets[i][j],
																			theMessage.toString(),
																			(getMap() != null) ? getMap().getName() : null,
																			getStepId());
						EDefVector.addElement(theError);
						noInvalidRules = false;//invalid rule validation error found, no need to perform check for asynchronous rule
					}
				}
			}
		}
		
		//if no validation errors found, check if save ruleset contains asynchronous rule
		if(noInvalidRules)
		{
			boolean bFoundExpensiveSaveRule = false;
			// Only the update (save) slot is searched for asynchronous rules.
			String[] saveRuleArr = getRuleSetNames(1);////get save ruleset names.
			VWWorkflowDefinition baseWFDef = null;
			if(saveRuleArr != null)///there is save ruleset to check
			{
				// The search stops at the first asynchronous rule found, so at most one such
				// warning is added per step.
				for(int i=0; i<saveRuleArr.length && bFoundExpensiveSaveRule != true;i++)
				{
					
					// A name defined in this workflow is checked here, before the base workclass
					// is considered.
					if(getMap().getWorkflow().isExistingRuleSet(saveRuleArr[i]))  ///the save rule is in current wf, not base
					{
						if(getMap().getWorkflow().getRuleSetByName(saveRuleArr[i]).getExpensive())  ////rule is expensive (asynchronous)
						{
							VWString theMessage = new VWString("vw.api.VWStepDefinitionExpensiveSaveRule", "The on save rules for the step contain at least one asynchronous rule, {0}.  When asynchronous rules are executed, locked work items will be unlocked, this can cause unexpected behavior in some applications.  Please see documentation for more details.", saveRuleArr[i]);
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_WARNING,
																				getName(),
																				saveRuleArr[i],
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
							bFoundExpensiveSaveRule = true;
						}
					}
					else if(theSession != null && getMap().getWorkflow().getBaseWorkclassSignature().isRulesetName(saveRuleArr[i])) ///the rule is in base wfdef, need to check
					{
						// The base workflow definition is fetched from the server at most once per
						// validate call and reused for the remaining inherited names; this
						// requires a session.
						if(baseWFDef == null)//if we have not loaded base wf, load it now
							baseWFDef =  theSession.fetchWorkflowDefinition(-1, 
									getMap().getWorkflow().getBaseWorkClassName(), false);
						if(baseWFDef.getRuleSetByName(saveRuleArr[i]).getExpensive())
						{
							VWString theMessage = new VWString("vw.api.VWStepDefinitionInheritedExpensiveSaveRule", "The on save rules for the step contain at least one inherited asynchronous rule, {0}.  When asynchronous rules are executed, locked work items will be unlocked, this can cause unexpected behavior in some applications.  Please see documentation for more details.", saveRuleArr[i]);
							VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_STEP,
																				VWValidationError.VALIDATION_LEVEL_WARNING,
																				getName(),
																				saveRuleArr[i],
																				theMessage.toString(),
																				getMap().getName(),
																				getStepId());
							EDefVector.addElement(theError);
							bFoundExpensiveSaveRule = true;
						}
					}
				}
			}
		}
		return;
	}

   /**
    * clone method to override the base classes, the clone deep copies the parameter definitions.
    * @return Object
    */
	protected Object clone()
	{
		try
		{
			// The base class copies the VWMapNode members; what follows gives the copy its own
			// parameter list.
			VWStepDefinition theClone = (VWStepDefinition)super.clone();    // clone VWMapNode members
			
			if (this.parameters != null)
			{
				// The array is copied so that adding or deleting parameters on the copy leaves the
				// original's array untouched.
				theClone.parameters = this.parameters.clone();
				for (int i = 0; i < this.parameters.length; i ++)
				{
					if (this.parameters[i] != null)
					{
						// Each definition is cloned and its container reset to the copy, so the
						// copied parameters refer back to the copied step, not the original.
						theClone.parameters[i] = (VWParameterDefinition)this.parameters[i].clone();
						theClone.parameters[i].myContainer = theClone;
					}
				}
				// The handler is cloned together with the array because the two must stay in step;
				// other array fields such as participants are not copied here.
				theClone.parametersHandler = (VWArrayHandler)this.parametersHandler.clone();
			}			

			return (theClone);

		}
		catch( Exception ex)
		{
			// Any failure while copying gives null instead of an exception, so callers must check
			// the result before using it.
			return ( null);
		}
	}

}
