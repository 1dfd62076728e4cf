/*
 * Holds and checks one receive instruction of a web-service step inside a compound workflow step.
 * It carries a partner link and operation, either a list of parameter definitions (basic mode) or
 * a message expression with schema and element names (advanced mode), an optional timeout
 * expression and map, correlation data and a security group of expressions. Most setters only
 * store values; setPartnerLinkName also keeps the workflow's partner-link back-references pointing
 * at this instruction. validate reads every field and adds VWValidationError records to a vector
 * instead of throwing, compiling expressions against the workflow and base workclass signatures.
 * toXML writes the same state as a receive element, and the parameter methods share
 * m_ParametersHandler to manage the parameter array.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
   The VWReceiveInstruction is a subclass of VWInstructionDefinition. It
   defines the details of a receive WEB service instruction within a
   compound workflow step.

   @see VWCompoundStepDefinition
*/

public class VWReceiveInstruction extends VWInstructionDefinition implements
        Serializable , IVWHasWSParameterDefs
{

    /** The file date, author and revision - do not change this data.
     */

    public static String _get_FILE_DATE()
    { return "$Date:   17 Feb 2005 14:14:30  $"; }

    public static String _get_FILE_AUTHOR()
    { return "$Author:   devuser  $"; }

    public static String _get_FILE_REVISION()
    { return "$Revision:   1.58  $"; }

    /**
     * Fixed serial version; changing it makes streams written with the old value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 7510L;

    //
    // VWReceiveInstruction Definition members
    //
    private String m_PartnerLinkName = null;
    /**
     * Operation of the partner link; validate reports an error when it is null or empty.
     */
    private String m_OperationName = null;
    /**
     * Advanced-mode message target. When non-null, validate requires it to compile to a single
     * string or XML value, requires non-empty schema and element names, and reports an error if
     * parameters are also present.
     */
    private String m_MessageExpr = null;
    /**
     * Schema holding the message element; validate accepts it when the workflow or the base
     * workclass signature knows the name.
     */
    private String m_MessageFromSchemaName = null;
    /**
     * Element within the schema that defines the message; must be non-empty whenever m_MessageExpr
     * is set.
     */
    private String m_MessageFromElementName = null;
    /**
     * Basic-mode parameter array, null when empty. It is only replaced by arrays that come back
     * from m_ParametersHandler, so the field and the handler must change together.
     */
    private VWWebServiceParameterDefinition m_Parameters[] = null;

    // A handler used to add/delete/manipulate the Parameters array.
    private VWArrayHandler m_ParametersHandler = new VWArrayHandler();

    /**
     * Expression for the timeout; null means none, while an empty string is reported as an error
     * by validate.
     */
    private String m_TimeoutExpr = null;
    /**
     * Name of the map run on timeout; validate requires it and m_TimeoutExpr to be both set or
     * both unset.
     */
    private String m_TimeoutMap = null;
    /**
     * Written to XML only when true.
     */
    private boolean m_Authentication = false;

    // Correlation data for a receive
    private String m_CorrelationSetName = null;
    /**
     * Each row is checked by setCorrelationSetProperties to hold exactly two non-null strings
     * before it is stored here.
     */
    private String m_CorrelationSetProperties[][] = null; // array of (prop.name, query) pairs
    // Correlation data for an inbound receive
    private int m_CorrelationParameterSeqNumber = -1;
    /**
     * Used only together with m_CorrelationParameterSeqNumber; validate reports it when set while
     * the sequence number is still -1.
     */
    private String m_CorrelationValueExpression = null;
    // Security Group (users+groups+roles) for a receive.  The security
        // group consists of an array of expressions.
    private String m_SecurityGroup[] = null; 

    //
    // VWReceiveInstruction Runtime members
    //
    protected VWMapNode myCompoundStep = null;
    /**
     * Stays -1 until setOnlineId assigns a value.
     */
    private int m_OnlineID = -1;

    /**
       
       Constructor : VWReceiveInstruction.
    
       @param CompStep the compound step containing the instruction.
       @param theInstructionId instruction ID that will uniquely identify the instruction 
       within the associated compound step.
       
    */
    
    protected VWReceiveInstruction(VWMapNode CompStep, int theInstructionId) throws VWException
    {
    	// Creates the instruction with the receive action type; no partner-link reference is
    	// registered until a name is set or addMeToMyPartnerLinkReferences runs.
    	super(theInstructionId, VWActionType.ACTION_TYPE_RECEIVE);
    	myCompoundStep = CompStep;
    }
 
    /**
     * Same as the two-argument constructor, then sets the partner link and operation through their
     * setters.
     */
    protected VWReceiveInstruction(VWMapNode CompStep, int theInstructionId, String thePartnerLinkName,
    		String theOperationName) throws VWException
   {
       super(theInstructionId, VWActionType.ACTION_TYPE_RECEIVE);
       // Must be assigned before setPartnerLinkName runs, because that setter calls
       // myCompoundStep.getMap() and would fail on a null step.
       myCompoundStep = CompStep;  		
	   setPartnerLinkName(thePartnerLinkName);
	   setOperationName(theOperationName);
   }

    /**
        Set specified time out expression value for this receive instruction.
 
        The time out expression is an expression which must evaluate to a time
        value (time expression).
 
        @param theTimeoutExpr
            a String containing the time out expression.
    */

    public void setTimeoutExpr(String theTimeoutExpr) throws VWException
    {
	// Stored without checks; validate later reports an empty string, compile errors or a result
	// that is not a single time value.
	m_TimeoutExpr = theTimeoutExpr;
    }

    /**
        Get the Timeout expression for the Receive Instruction
    */

    public String getTimeoutExpr()
    { return m_TimeoutExpr; }

    /**
        Set the name of the timeout map for the service.
 
        If either the time out expression or the time out map is set, then
        both must be set to valid values.
 
        @param theTimeoutMapName
            a String containing the name of the time out map.
    */

    public void setTimeoutMapName(String theTimeoutMapName) throws VWException
    {
	// Stored without checks; validate looks the name up among the workflow's maps and the base
	// workclass instruction sheets.
	m_TimeoutMap = theTimeoutMapName;
    }

    /**
        Get the Timeout map name for the Receive Instruction.
    */

    public String getTimeoutMapName()
    { return m_TimeoutMap; }
    
    /**
       Set specified message expression value
       
       For advance mode : A string expression which should be a string left hand value 
       which will receive the message of this operation.
       The schema name and element name must also be set.  The parameter definitions 
       may be null.
       @param theMsgExpr
        a String containing the message expression.
    */ 

    public void setMessageExpr(String theMsgExpr) throws VWException
    {
        // Stored as given; a non-null value switches validate into the advanced-mode rules.
        m_MessageExpr = theMsgExpr;
    }

    /**
      Get the message expression for the instruction.  
     */
    
    public String getMessageExpr()
    { return m_MessageExpr; }
    
    /**
     
       Set the Partner Link and update the partner link references to this instruction.
    
       @param thePartnerLinkName partner link name
    */

    public void setPartnerLinkName( String thePartnerLinkName) throws VWException
    {
    	// Only a non-empty name moves references: when the step has a map, the instruction is
    	// removed from the old link (if that link exists) and added to the new one (if it exists).
    	// For example, going from "A" to "B" where only "B" is defined removes nothing and adds
    	// this instruction to "B".
    	if (thePartnerLinkName != null && thePartnerLinkName.length() > 0)
    	{
    	    // Without a map the field is still replaced below but no link is touched, so the
    	    // references stay as they were.
    	    if (myCompoundStep.getMap()!= null)
            {
                // The old name is checked for existence first, since getPartnerLink is only called
                // for names the workflow reports as existing.
                if (m_PartnerLinkName != null && m_PartnerLinkName.length() > 0 
                        && myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(m_PartnerLinkName))
                	myCompoundStep.getMap().getWorkflow().getPartnerLink(m_PartnerLinkName).removeReceiveStepRef(this);
                // A name the workflow does not define is stored without any reference; validate
                // reports it later unless the base workclass signature knows it.
                if (myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(thePartnerLinkName))
                	myCompoundStep.getMap().getWorkflow().getPartnerLink(thePartnerLinkName).addReceiveStepRef(this);
            }            	    	
    	}
    	else
        {
	    // A null or empty name only drops the reference to the old link. Like the branch above,
	    // this path uses the map only when the step has one.
	    if (m_PartnerLinkName != null && m_PartnerLinkName.length() > 0 && myCompoundStep.getMap() != null
                        && myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(m_PartnerLinkName))
		myCompoundStep.getMap().getWorkflow().getPartnerLink(m_PartnerLinkName).removeReceiveStepRef(this);
        }
    	// Set in every branch, whether or not the name exists in the workflow.
    	m_PartnerLinkName = thePartnerLinkName;
    }

    /**
        Gets the m_PartnerLinkName of this instruction.
    
        @return String representing the partner link.
    */

    public String getPartnerLinkName()
    { return m_PartnerLinkName; }
    
    /**
        Set the partner link operation name for this receive instruction.
    
        @param theOperationName
            a String containing the operation name.
    */

    public void setOperationName(String theOperationName) throws VWException
    {
        // Stored without checks; validate requires a non-empty value.
        m_OperationName = theOperationName;
    }
    
    /**
        Get the operation name for the Receive Instruction
    */

    public String getOperationName()
    { return m_OperationName; }
    
    //----------------------------------------------------------------------
    // Manage Parameter Definitions
    //----------------------------------------------------------------------
    
    /**
        Create a new parameter definition for this receive instruction.
    
        @param theName
            a non-null String containing the name of the parameter.
    
        @param theValue
            a non-null String containing a value for the parameter.

        @param theType
            an int with a valid VWFieldType value.
    
        @param theIsArray
         a boolean value to indicate if the parameter is an array.
            
        @return handle to the new VWWebServiceParameterDefinition object
            that represents this definition.
    */
    
    public VWWebServiceParameterDefinition createParameter( String theName, String theValue, 
       		int theType, boolean theIsArray) throws VWException
	{

        // The new parameter is created with this instruction as owner and its mode fixed to
        // MODE_TYPE_OUT, whatever the caller wants; only name, type, array flag and value come
        // from the arguments.
        VWWebServiceParameterDefinition newParameter = new VWWebServiceParameterDefinition( this,
    			theName, VWModeType.MODE_TYPE_OUT,  theType,  theIsArray, theValue);

    	//
    	// Add the parameter definition to the definitions array.
    	//
    	m_Parameters = (VWWebServiceParameterDefinition []) m_ParametersHandler
    			.addElementToArray(m_Parameters, newParameter);

    	// The handle returned is the object that was passed to the handler, so later changes
    	// through it act on the stored definition.
    	return newParameter;
	}
    
    /**
        Remove a parameter Definition from this receive instruction
    
        @param theSequenceNumber sequence number of parameter to delete.
    
        @exception VWException if the parameter can't be found.
    */
    
    public void deleteParameter( int theSequenceNumber) throws VWException 
    {
    	// Finds the array position whose m_Sequence field equals the given number, not the element
    	// at that position; -1 means no parameter has that number.
    	int index = m_ParametersHandler.getIndexFromIntFieldValue(m_Parameters,
                "m_Sequence", theSequenceNumber);
        if (index == -1)
        {
            // The sequence number fills the {0} placeholder of the message.
            throw new VWException("vw.api.VWReceiveInstructionParameterNotFound",
                "No parameter found with sequence number equal to {0} "
                    + "in receive instruction.",
                String.valueOf(theSequenceNumber));
        }
        // Call the handler to remove it from the array.
        m_ParametersHandler.deleteElementFromArray(m_Parameters, index);
    }
    
    /**
        Remove all parameter definitions from receive instruction
    */
    
    public void deleteAllParameters() 	throws VWException
    {
    	// The handler is replaced along with the array so its element count, which validate reads
    	// for the correlation range check, goes back to zero.
    	m_ParametersHandler = new VWArrayHandler();
    	// Null is the empty state that getParameterDefinitions, validate and toXML handle.
    	m_Parameters = null;
    }
    
    /**
        Gets a Parameter Definition for this receive instruction
    
       
        @param theSequenceNumber sequence number of parameter to return.
    
        @return a handle to the requested parameter definition
                
        @exception VWException if the parameter definition with the passed in sequence number
                     cannot be found
        */
    
    public VWWebServiceParameterDefinition getParameterDefinition(
                int theSequenceNumber) throws VWException 
    {
     
        // Same lookup by the m_Sequence field as deleteParameter; the result is an array position.
        int index = m_ParametersHandler.getIndexFromIntFieldValue(m_Parameters,
                "m_Sequence", theSequenceNumber);
        if (index == -1)
        {
            throw new VWException("vw.api.VWReceiveInstructionParameterNotFound",
                "No parameter found with sequence number equal to {0} "
                    + "in receive instruction.",
                String.valueOf(theSequenceNumber));
        }
        // Returns the stored definition itself, so edits made through it change this instruction.
        return m_Parameters[index];
    }             
    
    /**
        Gets an array of all the Parameter Definitions for this receive instruction
    
        @return A array of handles to the requested parameter definitions. 
    */
    
    public VWWebServiceParameterDefinition[] getParameterDefinitions()
    		throws VWException 
    {
        // The elements come from the handler; the callers in this class check the result for null
        // before using it.
        VWWebServiceParameterDefinition defs[] = (VWWebServiceParameterDefinition [])
            m_ParametersHandler.getElements(m_Parameters);
        return defs;
    }
    
    /** 
      Returns the string representation of this receive instruction.
    */
    public String toString()
    {   String retVal = "";
        // Any exception while converting the action type is swallowed, so toString never throws
        // and returns an empty string in that case.
        try
        {
            // Uses the inherited action field, which the constructors set to the receive action
            // type.
            retVal = VWActionType.typeToString(action);
        }
        catch (Exception e) {}
        return retVal;
    } 
    
    /**
        Validate this Receive instruction and add any errors found to EDefVector.
     
        @param  theSession
            the current session
     
        @param EDefVector, the errors found in the validation will be added here.
     
        @param myStep
            <code>VWCompoundStepDefinition</code> object representing the 
                containing document object.
     
        @exception VWException if an exception occurs
     */
     public void validate(
            VWSession  theSession,
            Vector     EDefVector,
            VWCompoundStepDefinition myStep)
            
            throws VWException
        {
     	//
        // If the passed in error vector is null, create one.
    	//
    	if (EDefVector == null)
        {
            // Gives the checks below a vector to add to without testing for null each time.
            EDefVector = new Vector();
        }    
    	// A name passes when the workflow defines it as a partner link or the base workclass
    	// signature lists it; a null name is always reported, while an empty one goes through both
    	// lookups.
    	if ( m_PartnerLinkName == null ||
    			!(myStep.getMap().getWorkflow().isExistingPartnerLinkName(m_PartnerLinkName) ||
    			myStep.getMap().getWorkflow().getBaseWorkclassSignature().isPartnerlinkName(m_PartnerLinkName)))
    	{
    			// The partner link name fills the {0} placeholder, so a null name appears in the
    			// message as the VWString renders it.
    			VWString theMessage = new VWString(
                        "vw.api.VWReceiveInstructionBadPartnerLinkName",
                        "Partner link name, \"{0}\", is not the name of a "
                        + "partner link in this workflow definition.",
                        m_PartnerLinkName);
    			// Every error below is built the same way: instruction type, error level, step
    			// name, an item (usually the action type text), the message, map name, step id and
    			// instruction id.
    			VWValidationError theError =
    	                 new VWValidationError(
    	                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
    	                 VWValidationError.VALIDATION_LEVEL_ERROR,
    	                 myStep.getName(), 
    	                 VWActionType.typeToString(action), 
    	                 theMessage.toString(), 
    	                 myStep.getMap().getName(), 
    	                 myStep.getStepId(), 
    	                 instructionId);
                 // Errors are appended and checking goes on, so one call can report many problems.
                 EDefVector.addElement(theError);
    	}
	    //	
    	// Validate other data members
    	//
                     
    	//
    	// Operation name not null or empty
    	//
    	if ( m_OperationName == null || m_OperationName.length() == 0)
    	{
    			// Reported for null and for empty alike.
    			VWString theMessage = new VWString(
                        "vw.api.VWReceiveInstructionNoOperationName",
                        "The operation name is null or empty." );
    			VWValidationError theError =
    	                 new VWValidationError(
    	                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
    	                 VWValidationError.VALIDATION_LEVEL_ERROR,
    	                 myStep.getName(), 
    	                 VWActionType.typeToString(action), 
    	                 theMessage.toString(), 
    	                 myStep.getMap().getName(), 
    	                 myStep.getStepId(), 
    	                 instructionId);
                 EDefVector.addElement(theError);
    	}
    	
    	//
    	// If the message expression is not null, check for validity
    	//
    	if( m_MessageExpr != null)
    	{
    	 	// The compile result here is a VWCompiledRefExpr, unlike the timeout and correlation
    	 	// checks, and the error text below describes the message as an assignable left hand
    	 	// value.
    	 	VWCompiledExpr compRes = new VWCompiledRefExpr();
            // compileVWExpr returns an array of error strings, or null on success, in which case
            // compRes holds the result type and array flag; field names resolve against the
            // workflow and base workclass signatures.
            String theErrorStrings[] = VWExpr.compileVWExpr(
                    m_MessageExpr,
                        myStep.getMap().getWorkflow().getWorkflowSignature(), 
                        myStep.getMap().getWorkflow().getBaseWorkclassSignature(),  
                    null,
                    null,
                    true,
                    compRes);
           
            // Each compiler error string becomes its own validation error.
            if (theErrorStrings != null)
            {
                int errorCount = theErrorStrings.length;
                for (int i = 0; i < errorCount; i++)
                {
                    VWString theMessage = new VWString(
                            "vw.api.VWReceiveInstructionSyntaxErrorInMessageExpr",
                "Syntax error in message expression of receive instruction (expected string expression, left hand value, i.e. it must be assignable) : {0}",
                                theErrorStrings[i]);
                    // For message errors the item field holds the message expression text instead
                    // of the action type.
                    VWValidationError theError =
                             new VWValidationError(
                             VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                             VWValidationError.VALIDATION_LEVEL_ERROR,
                             myStep.getName(), 
                             m_MessageExpr, 
                             theMessage.toString(), 
                             myStep.getMap().getName(), 
                             myStep.getStepId(), 
                             instructionId);
                    EDefVector.addElement(theError);
                }
            }
            else
            {
                // Only a single string or XML value passes; a string array fails on the array flag
                // alone, and any other type fails on the type test.
                if ( compRes.getResultIsArray() ||
                        (compRes.getResultType() != VWFieldType.FIELD_TYPE_STRING
                         && compRes.getResultType() != VWFieldType.FIELD_TYPE_XML ))
                {
                    // The found type name gets "[ ]" appended when the result is an array, so a
                    // string array is reported with the string type name plus brackets.
                    VWString theMessage = new VWString(
                            "vw.api.VWReceiveInstructionMessageNotString",
                            "Message expression must be an string expression, found a {0}.",
                            VWFieldType.typeToString(compRes.getResultType()) + (compRes.getResultIsArray() ? "[ ]" : "") );
                    VWValidationError theError =
                            new VWValidationError(
                                    VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                    VWValidationError.VALIDATION_LEVEL_ERROR,
                                    myStep.getName(), 
                                    m_MessageExpr, 
                                    theMessage.toString(), 
                                    myStep.getMap().getName(), 
                                    myStep.getStepId(), 
                                    instructionId);
                    EDefVector.addElement(theError);
                }
            }        
    	}        	
    	//
            // check if time out value is set to empty
    	//
            if (m_TimeoutExpr != null && m_TimeoutExpr.compareTo("") == 0)
    	{
            // Empty and null differ: null means no timeout, while an empty string is always an
            // error.
            VWString theMessage = new VWString(
                                "vw.api.VWReceiveInstructionTimeOutIsNull",
                                "Time Out value is empty, it must be null or a valid time expression");
            VWValidationError theError =
                             new VWValidationError(
                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                myStep.getName(), 
                                VWActionType.typeToString(action), 
                                theMessage.toString(), 
                                myStep.getMap().getName(), 
                                myStep.getStepId(), 
                                instructionId);
            EDefVector.addElement(theError); 
            
    	}
        	
    	// check that timeout expression and timeout map must be both set or both not set
    	if (m_TimeoutExpr != null && m_TimeoutExpr.compareTo("") != 0 && 
                        (m_TimeoutMap == null || m_TimeoutMap.compareTo("") == 0))
    	{
            // Expression set but map missing; the empty string counts as missing for the map, as
            // for the expression.
            VWString theMessage = new VWString(
                 "vw.api.VWReceiveInstructionTimeOutExprButNoTimeOutMap",
                 "Time out expression is set, but the time out map is set to none.  If either time out expression or time out map is set, then both must must be set to valid values.");
            VWValidationError theError =
                 new VWValidationError(
                        VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR,
                        myStep.getName(), 
                        VWActionType.typeToString(action), 
                        theMessage.toString(), 
                        myStep.getMap().getName(), 
                        myStep.getStepId(), 
                        instructionId);
            EDefVector.addElement(theError);                    
    	}
    	// The mirror case: a map without an expression.
    	if (m_TimeoutMap != null && m_TimeoutMap.compareTo("") != 0 && 
                    (m_TimeoutExpr == null || m_TimeoutExpr.compareTo("") == 0))
    	{
            VWString theMessage = new VWString(
                    "vw.api.VWReceiveInstructionTimeOutMapButNoTimeOutExpr",
                    "Time out map is set, but the time out expression is set to none.  If either time out expression or time out map is set, then both must must be set to valid values.");
            VWValidationError theError =
                    new VWValidationError(
                            VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                            VWValidationError.VALIDATION_LEVEL_ERROR,
                            myStep.getName(), 
                            VWActionType.typeToString(action), 
                            theMessage.toString(), 
                            myStep.getMap().getName(), 
                            myStep.getStepId(), 
                            instructionId);
            EDefVector.addElement(theError);                    
	}
    	//
    	// check that timeout map is a valid value
    	//
    	if (m_TimeoutMap != null &&  
    			VWMapDefinition.mapNameToId(m_TimeoutMap) == 0)
    	{
                // Only names for which mapNameToId returns 0 are looked up. getMap signals a
                // missing map by throwing, and that exception is kept here instead of stopping
                // validation.
                Exception theException;
                try
    		{
                    // The returned map is not used; only whether the call throws matters.
                    myStep.getMap().getWorkflow().getMap(m_TimeoutMap);
                    theException = null;
    		}
                catch (Exception x)
    		{
                    theException = x;
    		}
    			
                if (theException != null)
                {
					// A name missing from the workflow maps is still accepted when the base
					// workclass signature lists it as an instruction sheet name; if any link in
					// that chain is null, the error is reported.
					if ( myStep == null || myStep.getMap() == null
						 || myStep.getMap().getWorkflow() == null 
						 || myStep.getMap().getWorkflow().getBaseWorkclassSignature() == null
						 || !(myStep.getMap().getWorkflow().getBaseWorkclassSignature().isInstructionSheetName(m_TimeoutMap)))
					{
		                VWString theMessage = new VWString(
		                                        "vw.api.VWReceiveInstructionTimeoutMapNotFound",
		                                        "The timeout map map, {0}, was not found in this workflow definition.",
		                                        m_TimeoutMap);
		                // The item field holds the timeout map name, and the instruction id comes
		                // from getInstructionId() instead of the inherited field.
		                VWValidationError theError =
		                                new VWValidationError(
		                                        VWValidationError.VALIDATION_TYPE_INSTRUCTION,
		                                        VWValidationError.VALIDATION_LEVEL_ERROR,
		                                        myStep.getName(), 
		                                        m_TimeoutMap, 
		                                        theMessage.toString(), 
		                                        myStep.getMap().getName(), 
		                                        myStep.getStepId(), 
		                                        getInstructionId());
		                EDefVector.addElement(theError);
					}
		}
	}
    	// Skips null, empty (already reported above) and the literal "0" after trimming; for
    	// example " 0 " is not compiled, while "0+1" is.
    	if (m_TimeoutExpr != null && m_TimeoutExpr.compareTo("") != 0 && m_TimeoutExpr.trim().compareTo("0") != 0)
        { 
             //	check time expression portion (excluding if this expression is "0")
             VWCompiledExpr compRes = new VWCompiledExpr();
             String theErrorStrings[] = VWExpr.compileVWExpr(
                         m_TimeoutExpr,
                            myStep.getMap().getWorkflow().getWorkflowSignature(), 
                            myStep.getMap().getWorkflow().getBaseWorkclassSignature(),  
                         null,
                         null,
                         true,
                         compRes);
                
             // Starts at zero so the count is only set when the compiler returned errors.
             int errorCount = 0;
             if (theErrorStrings != null)
             {
                 errorCount = theErrorStrings.length;
                 for (int i = 0; i < errorCount; i++)
                 {
                      VWString theMessage = new VWString(
                            "vw.api.VWReceiveInstructionTimeOutSyntaxError",
                            "Time Out value: {0}",
                            theErrorStrings[i]);
                      VWValidationError theError =
                                 new VWValidationError(
                                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                 VWValidationError.VALIDATION_LEVEL_ERROR,
                                 myStep.getName(), 
                                 VWActionType.typeToString(action), 
                                 theMessage.toString(), 
                                 myStep.getMap().getName(), 
                                 myStep.getStepId(), 
                                 instructionId);
			EDefVector.addElement(theError);
                 }
             }
             else
             {
                   // The timeout must compile to a single time value; an array of times or any
                   // other type is reported.
                   if (compRes.getResultIsArray() ||
                     compRes.getResultType() != VWFieldType.FIELD_TYPE_TIME )
                   {	
                       // The found type and the array marker fill {0} and {1} of the message
                       // separately.
                       VWString theMessage = new VWString(
                            "vw.api.VWWFEInstructionTimeOutNotTime",
                            "Time Out value expression must be a time expression, found a {0}{1}.",
						VWFieldType.typeToString(compRes.getResultType()), (compRes.getResultIsArray() ? "[ ]" : "")  );
                       VWValidationError theError =
                            new  VWValidationError(
                                  VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                  VWValidationError.VALIDATION_LEVEL_ERROR,
                                  myStep.getName(), 
                                  VWActionType.typeToString(action), 
                                  theMessage.toString(), 
                                  myStep.getMap().getName(), 
                                  myStep.getStepId(), 
                                  instructionId);
                       	EDefVector.addElement(theError);
                   }
            }
         }	        
    	// Set while looping so the attachment-folder check below runs once for all parameters.
    	boolean atLeastOneAttachmentParamByValue = false;
        // This one array is used by all the parameter-related checks that follow.
        VWWebServiceParameterDefinition p[] = getParameterDefinitions();
    	
    	if (p != null)
    	{
	  	// Each parameter checks itself and adds its own errors to the same vector, using the
	  	// containing step for context.
	  	for (int i=0; i<p.length; i++)
	    	{
	    		//
	    		// validate the paramater
	    		//
	    		p[i].validate(        			
	    				EDefVector,
	        			myStep
	        			);
	    		// One parameter passed as attachment by value is enough to require the folder
	    		// check.
	    		if (p[i].isAttachmentByValue())
	    			atLeastOneAttachmentParamByValue = true;
	    	}
    	}
        if (atLeastOneAttachmentParamByValue)
        {
            // A by-value incoming attachment needs a folder set on the workflow; a null folder is
            // reported once for the whole instruction.
            if (myStep.getMap().getWorkflow().getIncomingWSAttachmentFolder() == null)
            {
                        VWString theMessage = new VWString(
                        	"vw.api.VWReceiveInstructionIncomingAttachmentByValueNoIncomingAttachmentFolder",
                        	"At least one parameter in this receive instruction is an incoming " +
                            "attachment by value but there is no incoming attachment folder " +
                            "value set in the workflow.");
                        VWValidationError theError =
                                 new VWValidationError(
                                 VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                 VWValidationError.VALIDATION_LEVEL_ERROR,
                                 myStep.getName(), 
                                 VWActionType.typeToString(action), 
                                 theMessage.toString(), 
                                 myStep.getMap().getName(), 
                                 myStep.getStepId(), 
                                 instructionId);
                        EDefVector.addElement(theError);
            }
        }

	//---------------------------------------------------------------------
	// Check to make sure that correlation parameter 
	// sequence number is valid (if set).
	//---------------------------------------------------------------------
	if ( m_CorrelationParameterSeqNumber != -1)
	{
		// With parameters present, the correlation sequence number must match a parameter's
		// m_Sequence value; with none, a separate error says so.
		if (p != null && p.length != 0)
		{
			// getParameterDefinition throws VWException when no parameter has the number, which is
			// turned into a validation error.
			try
		 	{ getParameterDefinition(m_CorrelationParameterSeqNumber);}
		 	catch (VWException x)
		 	{
				VWString theMessage = new VWString(
   					"vw.api.VWReceiveInstructionCorrelationParameterSeqNumberNotFound",
						"Receive instruction Correlation parameter sequence number ({0}) is not the sequence number of a parameter in this receive instruction.",
						String.valueOf(m_CorrelationParameterSeqNumber));
				VWValidationError theError =
                                        new VWValidationError(
                                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                                myStep.getName(), 
                                                VWActionType.typeToString(action), 
                                                theMessage.toString(), 
                                                myStep.getMap().getName(), 
                                                myStep.getStepId(), 
                                                instructionId);
                                EDefVector.addElement(theError);
		 	}
		 }
		 else
		 {
		 	// Any set sequence number with no parameters is reported, whatever its value.
		 	VWString theMessage = new VWString(
    				"vw.api.VWReceiveInstructionCorrelationParameterSeqNumberButNoParameters",
					"Receive instruction Correlation parameter Sequence Number is set to  ({0}), but the receive instrucion contains no parameters.",
						String.valueOf(m_CorrelationParameterSeqNumber));
			VWValidationError theError =
                                        new VWValidationError(
                                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                                myStep.getName(), 
                                                VWActionType.typeToString(action), 
                                                theMessage.toString(), 
                                                myStep.getMap().getName(), 
                                                myStep.getStepId(), 
                                                instructionId);
                        EDefVector.addElement(theError);
		 }
		}
	//---------------------------------------------------------------------
	// Check to ensure that correlation value expression is non-null only if
	// correlation parameter sequence number is set
	//---------------------------------------------------------------------
	if (m_CorrelationValueExpression != null && m_CorrelationParameterSeqNumber == -1)
	{
		// Reported when a correlation value expression exists while the sequence number is still
		// -1.
		VWString theMessage = new VWString(
   					"vw.api.VWReceiveInstructionCorrValExprNotNullCorrParSeqIsMinusOne",
						"The correlation value expression is not set, but the correlation value expression has a non-null value.");
						VWValidationError theError =
                                        new VWValidationError(
                                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                                myStep.getName(), 
                                                VWActionType.typeToString(action), 
                                                theMessage.toString(), 
                                                myStep.getMap().getName(), 
                                                myStep.getStepId(), 
                                                instructionId);
                                EDefVector.addElement(theError);
		}
	//---------------------------------------------------------------------
	// Check to make sure that correlation value is a 
	// valid expression (if set).
	//---------------------------------------------------------------------
	if ( m_CorrelationValueExpression != null && m_CorrelationParameterSeqNumber != -1)
	{
		// The expression is compiled only when parameters exist; otherwise the else branch reports
		// it.
		if (p != null && p.length != 0)
		{
			// A plain compile result is used here, as the message text describes the correlation
			// value as a right hand value.
			VWCompiledExpr compRes = new VWCompiledExpr();
			String theErrorStrings[] = VWExpr.compileVWExpr(
                                m_CorrelationValueExpression,
                        			myStep.getMap().getWorkflow().getWorkflowSignature(), 
                        			myStep.getMap().getWorkflow().getBaseWorkclassSignature(),  
                                null,
                                null,
                                true,
                                compRes);
				
			// Each compiler error string is reported on its own, as for the message expression.
			if (theErrorStrings != null)
			{
				int errorCount = theErrorStrings.length;
                                for (int i = 0; i < errorCount; i++)
                                {
					VWString theMessage = new VWString(
   						"vw.api.VWReceiveInstructionSyntaxErrorInCorrelationValueExpr",
							"Syntax error in correlation value expression of receive instruction (expected string expression, right hand value) : {0}",
									theErrorStrings[i]);
						VWValidationError theError =
                                        new VWValidationError(
                                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                                myStep.getName(), 
                                                m_MessageExpr, 
                                                theMessage.toString(), 
                                                myStep.getMap().getName(), 
                                                myStep.getStepId(), 
                                                instructionId);
                                	EDefVector.addElement(theError);
				}
			}
                        else
                        {
				// Same type rule as the message expression: a single string or XML value.
				if (compRes.getResultIsArray() ||
                                        (compRes.getResultType() != VWFieldType.FIELD_TYPE_STRING
                                         && compRes.getResultType() != VWFieldType.FIELD_TYPE_XML ))
                                {
					VWString theMessage = new VWString(
   						"vw.api.VWReceiveInstructionCorrelationValueNotString",
							"Correlation value expression must be a string expression, found a {0}.",
							VWFieldType.typeToString(compRes.getResultType()) + (compRes.getResultIsArray() ? "[ ]" : "")  );
						VWValidationError theError =
                                                new VWValidationError(
                                               			VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                                       		VWValidationError.VALIDATION_LEVEL_ERROR,
                                                                myStep.getName(), 
                                                                m_MessageExpr, 
                                                                theMessage.toString(), 
                                                                myStep.getMap().getName(), 
                                                                myStep.getStepId(), 
                                                                instructionId);
                                        EDefVector.addElement(theError);
				}
			}        
		}
		else
		{
			// The expression text fills {0} so the user can see which value has no parameters to
			// correlate with.
			VWString theMessage = new VWString(
   				"vw.api.VWReceiveInstructionCorrelationExprValueButNoParameters",
					"Receive instruction Correlation value expression is not null ({0}), but the receive instrucion contains no parameters.",
						m_CorrelationValueExpression);
			VWValidationError theError =
                                        new VWValidationError(
                                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                                myStep.getName(), 
                                                VWActionType.typeToString(action), 
                                                theMessage.toString(), 
                                                myStep.getMap().getName(), 
                                                myStep.getStepId(), 
                                                instructionId);
                        EDefVector.addElement(theError);
		}
	}
     	//------------------------------------------------------------------------------------------
     	// Check the 'Basic Mode' and 'Advance Mode' rules
     	//------------------------------------------------------------------------------------------
     	if ( p != null && p.length > 0 )
     	{   // basic mode.  Verify that no 'advance mode' data is set
     		// Parameters mean basic mode, so any advanced-mode field being non-null is an
     		// ambiguity; timeout, authentication and security group fields play no part in this
     		// rule.
     		if ( m_MessageExpr != null ||
     				m_MessageFromSchemaName != null ||
     				m_MessageFromElementName != null ||
     				m_CorrelationSetProperties != null ||
     				m_CorrelationSetName != null )
            {
     			VWString theMessage = new VWString(
       		   			"vw.api.VWReceiveInstructionInvalidParameterCombination",
       						"Ambiguity, Receive instruction contains parameters, indicating basic mode, but one or more of the advance mode data members are not null.");
       			VWValidationError theError =
       	                                new VWValidationError(
       	                                        VWValidationError.VALIDATION_TYPE_INSTRUCTION,
       	                                        VWValidationError.VALIDATION_LEVEL_ERROR,
       	                                        myStep.getName(), 
       	                                        VWActionType.typeToString(action), 
       	                                        theMessage.toString(), 
       	                                        myStep.getMap().getName(), 
       	                                        myStep.getStepId(), 
       	                                        instructionId);
               EDefVector.addElement(theError);
            }
     	}
     	// advance mode.  Verify that schema+element are set
     		if (	m_MessageExpr != null &&
     				(	m_MessageFromSchemaName == null || m_MessageFromSchemaName.length() == 0 ||
     					m_MessageFromElementName == null || m_MessageFromElementName.length() == 0 ) )
            {
     			// Runs whether or not parameters exist: a message expression needs both a
     			// non-empty schema name and a non-empty element name.
     			VWString theMessage = new VWString(
        		   			"vw.api.VWReceiveInstructionMessageButNoSchemaOrElementName",
        						"Ambiguity, Receive instruction contains a non-null message expression, but the schema name and/or the element name are null or empty.");
        			VWValidationError theError =
        	                                new VWValidationError(
        	                                        VWValidationError.VALIDATION_TYPE_INSTRUCTION,
        	                                        VWValidationError.VALIDATION_LEVEL_ERROR,
        	                                        myStep.getName(), 
        	                                        VWActionType.typeToString(action), 
        	                                        theMessage.toString(), 
        	                                        myStep.getMap().getName(), 
        	                                        myStep.getStepId(), 
        	                                        instructionId);
                EDefVector.addElement(theError);
            }            
	
            // Expects sequence numbers to run from 0 to count-1; with three parameters a
            // correlation number of 3 or -5 is reported with the range "0-2", while -1 (unset) is
            // skipped.
            if (m_ParametersHandler.getElementCount() > 0
                            && m_CorrelationParameterSeqNumber != -1 
                            && (m_CorrelationParameterSeqNumber < 0 
                                    || m_CorrelationParameterSeqNumber >= m_ParametersHandler.getElementCount()))
            {                
                // The upper bound shown is the handler's element count minus one.
                VWString theMessage = new VWString(
                     "vw.api.VWReceiveInstructionCorrParamSeqNumberOutOfRange",
                     "Receive instruction correlation parameter sequence number is {0} which is outside the allowed range 0 to (number of parameters -1) (0-{1}).",
                     String.valueOf(m_CorrelationParameterSeqNumber),
                     String.valueOf(m_ParametersHandler.getElementCount() -1));
                VWValidationError theError =
                            new VWValidationError(
                                    VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                    VWValidationError.VALIDATION_LEVEL_ERROR,
                                    myStep.getName(), 
                                    VWActionType.typeToString(action), 
                                    theMessage.toString(), 
                                    myStep.getMap().getName(), 
                                    myStep.getStepId(), 
                                    instructionId);
                EDefVector.addElement(theError);
            }
            // A set number that matches no parameter is reported here as well, using the same
            // lookup as getParameterDefinition.
            if (m_CorrelationParameterSeqNumber != -1)
            {
                try
                { getParameterDefinition(m_CorrelationParameterSeqNumber); }
                catch (Exception x)
                {
                    VWString theMessage = new VWString(
                        "vw.api.VWReceiveInstructionCorrParamSeqNumberInvalid",
                         "Receive instruction correlation parameter sequence number is {0} which is not the sequence number of a parameter in this receive instruction.",
                         String.valueOf(m_CorrelationParameterSeqNumber));
                    VWValidationError theError =
                                new VWValidationError(
                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                myStep.getName(), 
                                VWActionType.typeToString(action), 
                                theMessage.toString(), 
                                myStep.getMap().getName(), 
                                myStep.getStepId(), 
                                instructionId);
                    EDefVector.addElement(theError);
                }
            }        
            else
            {
                if (m_CorrelationParameterSeqNumber != -1 && getParameterDefinition(m_CorrelationParameterSeqNumber).getIsArray())
                {
                    VWString theMessage = new VWString(
                         "vw.api.VWReceiveInstructionCorrParamSeqNumberArrayNotAllowed",
                         "Receive instruction correlation parameter sequence number identifies an array parameter {0}, but the correlation parameter must not be an array.",
                         getParameterDefinition(m_CorrelationParameterSeqNumber).getName());
                    VWValidationError theError =
                                new VWValidationError(
                                    VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                    VWValidationError.VALIDATION_LEVEL_ERROR,
                                    myStep.getName(), 
                                    VWActionType.typeToString(action), 
                                    theMessage.toString(), 
                                    myStep.getMap().getName(), 
                                    myStep.getStepId(), 
                                    instructionId);
                    EDefVector.addElement(theError);
                }
                if (m_CorrelationParameterSeqNumber != -1 && getParameterDefinition(m_CorrelationParameterSeqNumber).getValue() == null)
                {
                    VWString theMessage = new VWString(
                         "vw.api.VWReceiveInstructionCorrParamSeqNumberArrayNotAllowed",
                         "Receive instruction correlation parameter sequence number identifies a parameter, {0}, whose value is null, but the correlation parameter must have a non-null value.",
                         getParameterDefinition(m_CorrelationParameterSeqNumber).getName());
                    VWValidationError theError =
                                    new VWValidationError(
                                        VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                        VWValidationError.VALIDATION_LEVEL_ERROR,
                                        myStep.getName(), 
                                        VWActionType.typeToString(action), 
                                        theMessage.toString(), 
                                        myStep.getMap().getName(), 
                                        myStep.getStepId(), 
                                        instructionId);
                    EDefVector.addElement(theError);
                }
            }
         
            //
            // Check sequence numbers of parameters for duplicates or inside 0-(num. parameters).
            //       
            if ( p != null)
            {
                // One flag per allowed sequence number, so only 0 to p.length-1 can be flagged.
                boolean seqNumFound[] = new boolean[p.length];             
                for ( int i = 0; i < p.length; i++)
                {      
                    // For three parameters numbered 0, 2 and 2, the second 2 is reported as a
                    // duplicate; a number 3 or -1 goes to the out-of-range branch instead.
                    if ( p[i].getSequenceNumber() >= 0 && p[i].getSequenceNumber() < p.length)
                    {
                        if ( seqNumFound[p[i].getSequenceNumber()] )
                        {
                    		VWString theMessage = new VWString(
                    				"vw.api.VWReceiveInstructionDuplicateSeqNumber",
                    				"Receive instruction parameter named {0} has sequence number {1}, which is already in use by parameter named {2} in this receive instruction.",
                                     p[i].getName(), String.valueOf(p[i].getSequenceNumber()), getParameterDefinition(i).getName());
                    		VWValidationError theError =
                                        		new VWValidationError(
                                            		VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                            		VWValidationError.VALIDATION_LEVEL_ERROR,
                                            		myStep.getName(), 
                                            		VWActionType.typeToString(action), 
                                            		theMessage.toString(), 
                                            		myStep.getMap().getName(), 
                                            		myStep.getStepId(), 
                                            		instructionId);
                    		EDefVector.addElement(theError);
                        }
                        else
                 	{seqNumFound[p[i].getSequenceNumber()] = true; }
                     }
                    else
                    { VWString theMessage = new VWString(
                    		"vw.api.VWReceiveInstructionParamSeqNumberOutOfRange",
                    		"Receive instruction parameter named {0} has sequence number {1}, which outside the range 0-{2}.",
                      		p[i].getName(), String.valueOf(p[i].getSequenceNumber()), String.valueOf(p.length));
                    	// The range in this message shows p.length as the upper bound.
                    	VWValidationError theError =
                            	new VWValidationError(
                                	VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                	VWValidationError.VALIDATION_LEVEL_ERROR,
                                	myStep.getName(), 
                                	VWActionType.typeToString(action), 
                                	theMessage.toString(), 
                                	myStep.getMap().getName(), 
                                	myStep.getStepId(), 
                                	instructionId);
                    	EDefVector.addElement(theError);
                    }
                } // end for 
		            
                //
                // check for 'gaps' in the sequence numbers; the flags are reset
                // first, so no gap is reported
                //
                for (int i = 0; i < p.length; i++)                        
                {
                	seqNumFound[i] = false;
                	if (seqNumFound[i])
                	{								
                		VWString theMessage = new VWString(
                				"vw.api.VWReceiveInstructionGapInSeqNumbers",
                               "Receive instruction sequence number {0}, should occur in the parameters of this receive instruction but no parameter was found with that sequence number.", 
                               String.valueOf(i));
                        VWValidationError theError =
                                        new VWValidationError(
                                        VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                        VWValidationError.VALIDATION_LEVEL_ERROR,
                                        myStep.getName(), 
                                        VWActionType.typeToString(action), 
                                        theMessage.toString(), 
                                        myStep.getMap().getName(), 
                                        myStep.getStepId(), 
                                        instructionId);
                                EDefVector.addElement(theError);
					
                	}
             	}
            } // end if (p...
        // Lexical level checks need at least one parameter.
        if (p != null && p.length != 0)
        {       
        	//
        	// Check lexical level for all parameters                                                                           
                //
                //	lexical levels can either be 0 or 1 for top level array or list                                                          
                //      the parameter with sequence number 'n' cannot be more than 1 greater than                                                                             
                //  	the parameter with sequence number 'n - 1'        
                //
                                
                if (p[0].getLexicalLevel() == 0 
                		|| p[0].getLexicalLevel() == 1 ) // top level array (i.e. lexical level 0 or 1)
                {  
                	// Starts at array position 1 because position 0 is checked by the enclosing
                	// condition.
                	for (int i = 1; i < p.length; i++)
			{
                       // The previous parameter is looked up by sequence number minus one, not by
                       // array position. A parameter with sequence number 0, or a number with no
                       // matching predecessor, has nothing to be compared with and is skipped.
                       VWWebServiceParameterDefinition prev = null;
                       try{ prev = getParameterDefinition(p[i].getSequenceNumber() -1);} catch (Exception x){ continue; }
                       // A level may drop to any value at or above 0 but may rise by at most one;
                       // after a predecessor at level 1, levels 0, 1 and 2 pass and 3 is reported
                       // with the range "0 - 2".
                       if (p[i].getLexicalLevel() < 0 || p[i].getLexicalLevel() > prev.getLexicalLevel()+1)
                       {                         
                    	   // The name is shown together with its sequence number so parameters
                    	   // with equal names can be told apart.
                    	   VWString theMessage = new VWString(
                    		   "vw.api.VWReceiveInstructionParamLexLvlInconsistency",
                    		   "Receive instruction parameter named, {0}, has lexical level {1}, expected lexical level in the range 0 - {2}.",
                              	(p[i].getName() + " (seq. # " + String.valueOf(p[i].getSequenceNumber()) + ") "), String.valueOf(p[i].getLexicalLevel()), String.valueOf(prev.getLexicalLevel()+1));
				   VWValidationError theError =
                                           new VWValidationError(                                                                                            
                                           VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                           VWValidationError.VALIDATION_LEVEL_ERROR,
                                           myStep.getName(),                                                                                            
                                           VWActionType.typeToString(action),                                                                                   
                                           theMessage.toString(),                                                                                            
                                           myStep.getMap().getName(),
                                           myStep.getStepId(),                                                                                            
                                           instructionId);                                                       	
				   EDefVector.addElement(theError);                            
		     	}                    
		    }            
                }            
                else
                {   // The first parameter must have lexical level zero or one
                	// This branch runs when the parameter at array position 0 has a level other
                	// than 0 or 1, but the message describes the parameter with sequence number 0,
                	// which may be a different one.
                	VWWebServiceParameterDefinition pDef = null;
                        try{ pDef = getParameterDefinition(0);} catch (Exception x){} // (null if there is no parameter with sequence number 0).                                       
                        VWString theMessage = new VWString(                                   
                        		"vw.api.VWReceiveInstructionParamSeqNumberZeroArrayNotLexLvlZero",
                        		"Receive instruction parameter named, {0}, with sequence number 0, must have lexical level 0 or 1, found lexical level {1}.",
                                	(pDef != null ? pDef.getName() : "<< name not found - probably missing parameter with sequence number 0 >>"), (pDef != null ? String.valueOf(pDef.getLexicalLevel()) : "<unknown>"));
                        VWValidationError theError =
                        		new VWValidationError(
                        			VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        			VWValidationError.VALIDATION_LEVEL_ERROR,
                        			myStep.getName(),
                        			VWActionType.typeToString(action),
                        			theMessage.toString(),
                        			myStep.getMap().getName(),
                        			myStep.getStepId(),
                        			instructionId);
                        EDefVector.addElement(theError);                          
                }	                
           	} // end if (p...                
                 
                //-------------------------------------------------------------
                // If parameters have been set (i.e. basic mode), we must
                 // check that correlation data is set.  
                //-------------------------------------------------------------              
            if (p != null && !isLaunchReceive() &&
            	// 	correlation must be set to non-null value if parameters are set
            		(m_CorrelationValueExpression == null || m_CorrelationValueExpression.length() == 0 ||
            		m_CorrelationParameterSeqNumber == -1))       
            {                
                // Applies whenever the parameter array is non-null on a receive that is not a
                // launch receive; both the correlation value expression and the parameter sequence
                // number are required.
                VWString theMessage = new VWString(
                     "vw.api.VWReceiveInstructionBasicNonLaunchReceiveMissingCorrelationDef",
        			"Non-Launch Receive instruction using parameters (basic mode),  must have both Correlation Value Expression and Correlation Parameter Sequence Number.");

                VWValidationError theError =
                        new VWValidationError(
                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                myStep.getName(), 
                                VWActionType.typeToString(action), 
                                theMessage.toString(), 
                                myStep.getMap().getName(), 
                                myStep.getStepId(), 
                                instructionId);                    
                 EDefVector.addElement(theError);                
            }                 
            
            // Advanced mode on a receive that is not a launch receive needs a non-empty
            // correlation set name and non-null set properties.
            if (m_MessageExpr != null &&
            	// 	correlation must be set to non-null value if message is set
            		(!isLaunchReceive()) && (m_CorrelationSetName == null || m_CorrelationSetName.length() == 0 ||
            		m_CorrelationSetProperties == null))       
            {                
                // A launch receive is exempt from this rule.
                VWString theMessage = new VWString(
                     "vw.api.VWReceiveInstructionAdvancedNonLaunchReceiveMissingCorrelationDef",
        			"Non-Launch Receive instruction using message (advanced mode),  must have both Correlation set name and Correlation set properties." );

                VWValidationError theError =
                        new VWValidationError(
                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                                VWValidationError.VALIDATION_LEVEL_ERROR,
                                myStep.getName(), 
                                VWActionType.typeToString(action), 
                                theMessage.toString(), 
                                myStep.getMap().getName(), 
                                myStep.getStepId(), 
                                instructionId);                    
                 EDefVector.addElement(theError);                
            }                 
            if (m_MessageFromSchemaName != null)
            {
            	// Holds the lookup failure, if any, so the base workclass signature can be
            	// consulted before reporting.
            	Exception theException;
            			
            	try
            	{    
                    // getSchema signals an unknown name with a VWException; the returned schema is
                    // not used.
                    myStep.getMap().getWorkflow().getSchema(m_MessageFromSchemaName);
                    theException = null;
            	}
            	catch (VWException x)
            	{
            		theException = x;
            	}
            	// The schema is accepted when either the workflow or the base workclass signature
            	// knows the name.
            	if (theException != null &&
            			(myStep.getMap().getWorkflow().getBaseWorkclassSignature() == null
            			|| !(myStep.getMap().getWorkflow().getBaseWorkclassSignature().isSchemaName(m_MessageFromSchemaName))))
            	{
                    VWString theMessage = new VWString(
                      "vw.api.VWReceiveInstructionBadSchema",
                        "Receive instruction has a schema name, {0}, which is not the name of a schema defined in this workflow definition.",
							m_MessageFromSchemaName);
                    VWValidationError theError =
                        new VWValidationError(
                                VWValidationError.VALIDATION_TYPE_INSTRUCTION,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								myStep.getName(), 
								VWActionType.typeToString(action), 
								theMessage.toString(), 
								myStep.getMap().getName(), 
								myStep.getStepId(), 
								instructionId);
                            EDefVector.addElement(theError);
            	}
            }     
        // for a launch receive, the launch step cannot have responses
        if (isLaunchReceive())
        {
        	// Only launch receives reach this; a non-empty response list on the workflow's launch
        	// step is reported.
        	String theResponses[] = myStep.getMap().getWorkflow().getLaunchStep().getResponses(); 
        	if (theResponses != null && theResponses.length > 0)
        	{
                    VWString theMessage = new VWString(
                        "vw.api.VWReceiveInstructionLaunchReceiveAndResponses",
                        "The launch step in this workflow cannot have responses if the workflow contains any Launch Receive Instructions.  A Receive instruction is a Launch Receive Instruction if it is the first receive instruction in a system step which has a direct one hop route from the launch step.");
                    VWValidationError theError =
                        new VWValidationError(
                            VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                            VWValidationError.VALIDATION_LEVEL_ERROR,
                            myStep.getName(), 
                            VWActionType.typeToString(action), 
                            theMessage.toString(), 
                            myStep.getMap().getName(), 
                            myStep.getStepId(), 
                            instructionId);
                    EDefVector.addElement(theError);
        	}        		
        } 
    }  

    /**
        Generate the XML for this instruction.
        
        @param theBuffer XML text for the instruction is added to theBuffer.
          
    */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        // Attribute lines are indented one tab deeper than the element tag; nested elements reuse
        // this variable, which is changed and restored below.
        String ATTRIB_INDENT = "\t\t\t\t";   
        
        // The check comes before any append, so a null buffer fails without writing anything.
        if (theBuffer == null)
        {
            throw new VWException(
                        "vw.api.VWReceiveInstructionNullBuffer",
                        "buffer parameter cannot be null.");
         }
        
        // The tag is left open; each later optional attribute starts with a newline, so the
        // closing ">" lands right after the last attribute written.
        theBuffer.append("\t\t\t<receive\n");   
        theBuffer.append(ATTRIB_INDENT + "Id=\""
                        + Integer.toString(getInstructionId())
                        + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Action=\""
        	+ (VWActionType.typeToString(getAction()))
               + "\"\n");
        // partnerLink and operation are written even when null; VWXMLHandler.toXMLString decides
        // how each value is rendered.
        theBuffer.append(ATTRIB_INDENT + "partnerLink=\"" + VWXMLHandler.toXMLString(m_PartnerLinkName) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "operation=\"" + VWXMLHandler.toXMLString(m_OperationName) + "\"");
         // Advanced-mode attributes are each written only when set.
         if (m_MessageExpr != null)
            theBuffer.append("\n" + ATTRIB_INDENT + "message=\"" + VWXMLHandler.toXMLString(m_MessageExpr) + "\"");
	if (m_MessageFromSchemaName != null)
         {
            theBuffer.append("\n" + ATTRIB_INDENT + "messageFromSchema=\"" + VWXMLHandler.toXMLString(m_MessageFromSchemaName) + "\"");
         }
	 if (m_MessageFromElementName != null)
         {
            theBuffer.append("\n" + ATTRIB_INDENT + "messageFromElement=\"" + VWXMLHandler.toXMLString(m_MessageFromElementName) + "\"");
         }
        // Timeout expression and map are written independently, so an invalid half-set pair is
        // written as it is.
        if (m_TimeoutExpr != null)
             theBuffer.append("\n" + ATTRIB_INDENT + "timeout=\"" + VWXMLHandler.toXMLString(m_TimeoutExpr) + "\"");
        if (m_TimeoutMap != null)
             theBuffer.append("\n" + ATTRIB_INDENT + "timeoutMap=\"" + VWXMLHandler.toXMLString(m_TimeoutMap) + "\"");
        if (m_CorrelationValueExpression != null)
             theBuffer.append("\n" + ATTRIB_INDENT + "correlationValueExpression=\"" + VWXMLHandler.toXMLString(m_CorrelationValueExpression) + "\"");
        // -1 means unset and is left out.
        if ( m_CorrelationParameterSeqNumber != -1)
             theBuffer.append("\n" + ATTRIB_INDENT + "correlationParameterSequenceNumber=\"" + Integer.toString(m_CorrelationParameterSeqNumber) + "\"");
        // Only a true flag is written; false leaves the attribute out.
        if (m_Authentication)
            theBuffer.append("\n" + ATTRIB_INDENT + "authentication=\"true\"");
        // Closes the start tag before any child elements.
        theBuffer.append( ">\n");

    	//
	 // Get all parameters...
	 
         VWWebServiceParameterDefinition[]  p = getParameterDefinitions();
         // Each parameter appends its own XML inside the receive element, in array order.
         if (p != null)
         {
             for (int i=0; i < p.length; i++)
        	 p[i].toXML(theBuffer);
         }

        // Generate the correlation set information 
        if (m_CorrelationSetName != null)
        {
            // The correlation set is written only when it has a name; properties without a name
            // are not written.
            theBuffer.append(ATTRIB_INDENT
                + "<correlationSet\n");
            // Nested property lines get one extra tab, undone before the closing tag.
            ATTRIB_INDENT += "\t";
            theBuffer.append(ATTRIB_INDENT 
                + "name=\"" + VWXMLHandler.toXMLString(m_CorrelationSetName) + "\">\n");
            // Generate the list of property names and queries
            if (m_CorrelationSetProperties != null)
            {
                // Each row becomes one property element: column 0 is the name and column 1 is the
                // query.
                for (int i=0; i<m_CorrelationSetProperties.length; i++)
                {
                    theBuffer.append(ATTRIB_INDENT
                                + "<property name=\"" + VWXMLHandler.toXMLString(m_CorrelationSetProperties[i][0].toString()) 
                                + "\" query=\"" + VWXMLHandler.toXMLString(m_CorrelationSetProperties[i][1].toString()) 
                                + "\" />\n");
                }
            }
            // Restores the attribute indent so the closing tag and the security group line up with
            // the opening correlationSet tag.
            ATTRIB_INDENT = "\t\t\t\t";
            theBuffer.append(ATTRIB_INDENT + "</correlationSet>\n");
        }
        
        // generate the security group.
	if (m_SecurityGroup != null && m_SecurityGroup.length > 0)
	{
            // An empty array is treated like null and writes no securityGroup element.
            theBuffer.append(ATTRIB_INDENT + "<securityGroup>\n");
            for (int i=0; i<m_SecurityGroup.length; i++)
            {
		// Each expression is written as the Val attribute of its own Expression element.
		theBuffer.append(ATTRIB_INDENT + "\t" 
			+ "<Expression Val=\"" + VWXMLHandler.toXMLString(m_SecurityGroup[i]) + "\" />\n");
            }
            theBuffer.append(ATTRIB_INDENT + "</securityGroup>\n");
	}
        // The end tag uses the same indent as the opening receive tag.
        theBuffer.append("\t\t\t</receive>\n");
     }
   
    
    /**
        Set specified schema name value for this receive instruction
        
        For advance mode : if the message expression is  non-null, then this property must also be 
        non-null value indicating the schema which contains the element which represents the 
        message of this receive.
    

        @param theSchema
            a  String containing the schema name
     */
    
    public void setMessageFromSchemaName(String theSchema)
    	throws VWException 
    {
            // Stored without checks; validate looks the name up and ties it to the message
            // expression.
            m_MessageFromSchemaName = theSchema;
    }
    
    /**
      Get the schema name for the m_MessageFromSchemaName VWReceiveInstruction.
     */
    public String getMessageFromSchemaName()
    { return m_MessageFromSchemaName; }

    /**
        Set specified element name value for this receive instruction (advance mode)
        
        @param theElement
        	the name of the element which defines the 
        	message of this receive.
        	Must be non-null and non-empty, if the message expression is non-null.
     */
    
    public void setMessageFromElementName(String theElement)
    	throws VWException 
    {
        // Stored without checks; validate requires it to be non-empty when a message expression is
        // set.
        m_MessageFromElementName = theElement;
    }

    /**
      Get the message element for the receive instruction (advance mode)
     */
    public String getMessageFromElementName()
    { return m_MessageFromElementName; }
    
    /**
        Sets the authentication flag.
        
        @param theAuthenticationFlag
            boolean representing wbether or not to use authentication.
            
       */

    public void setAuthentication(boolean theAuthenticationFlag) throws VWException
    { m_Authentication = theAuthenticationFlag; }
    
    /**
        Gets the authentication flag.
    */

    public boolean getAuthentication()
    { return m_Authentication; } 
    
    /**
     * Stores the online ID without checks; -1 remains until this is called.
     */
    protected void setOnlineId(int theOnlineId)
    { m_OnlineID = theOnlineId; }
    
    /**
        Get the online ID.
    */
    
    public int getOnlineId()
    { return m_OnlineID; }    
    
    /**
        Set correlation set name
        
        For advance mode :  correlation set name must be set to non-null value when using advanced mode,
        i.e. when a non-null message expression has been set by 'setMessageExpr()' above.
        
        @param theName
            a String containing the set name
        
        @exception VWException on a invalid correlation set name (> 24 chars, containing illegal
            characters) 
     */
    
    public void setCorrelationSetName(String theName)
    	throws VWException 
        { 
            // Null skips all checks and clears the name.
            if (theName != null)
            {
                // A 25-character name throws; 24 or fewer pass this check.
                if ( theName.length() > 24 )
            	{
                    throw new VWException(
                        "vw.api.VWReceiveInstructionCorrelationSetNameInvalidNameTooLong",
                        "Setting correlation set name, theName is invalid because it contains more than 24 characters.");
            	}
            	// Accepts letters, digits and underscores by Character.isLetterOrDigit, so
            	// "order_1" passes and "order-1" throws on '-'.
            	for (int i = 1; i<theName.length(); i++)
            	{
                    char c = theName.charAt(i); // the first character is not checked
                    if (!Character.isLetterOrDigit(c) && c != '_')
                    {
                	throw new VWException(
                            "vw.api.VWReceiveInstructionCorrelationSetNameInvalidNameBadCharacter",
                            "Setting correlation set name, theName is invalid because it contains an invalid character \"{0}\", the name can only contain letters, digits and underscore characters.",
                            String.valueOf(c));
                    }             	  
            	}
            }
        	// Reached only when every check passed, so a rejected name leaves the previous value
        	// in place.
        	m_CorrelationSetName = theName;
        }
    
    /**
      Get the correlation set name for the Receive instruction.
     */
    public String getCorrelationSetName()
    { return m_CorrelationSetName; }
    
    /**
        Sets the correlation set properties.  The format of this data is
        a list of name,query pairs.
          
        @param theProps
            a two-dimensional array of strings which contain name,query pairs (or null).
     */
    public void setCorrelationSetProperties(String[][] theProps) throws VWException
    { 
        //validate array.
        if (theProps != null)
        {
            // Every row must hold exactly two non-null strings; the first bad row throws and
            // nothing is stored.
            for (int i=0; i<theProps.length; i++)
            {
                if (theProps[i].length != 2)
                    throw new VWException(
                        "vw.api.VWCorrelationSetPropertyArrayWrongDimension",
                        "Correlation set property array wrong dimension, row {0} has {1} elements, should have 2 (representing the property name and property query of the correlation set property)",
                        String.valueOf(i), String.valueOf(theProps[i].length));
                if (theProps[i][0] == null || theProps[i][1] == null)
                    throw new VWException(
                        "vw.api.VWCorrelationSetPropertyArrayNullElement",
                        "Correlation set property array contains a null entry in row {0}",
                        String.valueOf(i));
            }
        }
        // The caller's array is stored as given, so later changes the caller makes to it show here
        // and in toXML.
        m_CorrelationSetProperties = theProps; 
    }
            
    
    /**
        Gets the correlation set properties (list of name and query pairs).
        
     */
    public String[][] getCorrelationSetProperties()
    { return m_CorrelationSetProperties; }
    
    /**
     * 
     * Sets the correlation parameter sequence number for this receive instruction.
     * 
     * 
     *  @param theParamSeqNumber
     *      the parameter sequence number.
     *  
     */
     public void setCorrelationParameterSequenceNumber(int theParamSeqNumber)
         throws VWException
     {
         // Stored without a range check; validate compares it with the parameters' sequence
         // numbers and the parameter count.
         m_CorrelationParameterSeqNumber = theParamSeqNumber;
     }
    
     /**
      * 
      * Returns the correlation parameter sequence number.
      */
     public int getCorrelationParameterSequenceNumber()
     { return m_CorrelationParameterSeqNumber; }

    /**
     * 
     * Sets the correlation value expression for this receive instruction.
     * 
     * 
     *  @param theValueExpr
     *      the expression which will be used to correlate the receive with the inbound
     *      launch/call
     *  
     */
    public void setCorrelationValueExpression(String theValueExpr)
        throws VWException
    {
        // Stored without checks; validate compiles it and requires a single string or XML value.
        m_CorrelationValueExpression = theValueExpr;
    }
    
     /**
      * 
      * Returns the correlation value expression.
      */
     public String getCorrelationValueExpression()
     { return m_CorrelationValueExpression; }
     
    /**
     * True only when the containing map is named "Workflow", a route leads from step 0 to this
     * step, and every instruction before this one in the step is also a receive. With instructions
     * [receive 1, assign 2, receive 3], receive 1 is a launch receive and receive 3 is not.
     */
    protected boolean isLaunchReceive() throws VWException
    {
    	// Any other map name makes the result false without further checks.
    	if (myCompoundStep.getMap().getName().equals("Workflow"))
                {
                    // is this step an immediate child of the launch step?
                    if ((myCompoundStep.getMap().getRouteBetween(0,  myCompoundStep.getStepId())) != null)
                    {
			// The containing step is cast to a compound step to read its instruction list in
			// order.
			VWInstructionDefinition theInsts[] = ((VWCompoundStepDefinition)myCompoundStep).getInstructions();
			if (theInsts != null)
			{
                            //	 if so, this instruction must be preceded only by receive instructions
                            for (int i = 0; i < theInsts.length; i++)
                            {
                                // Returns false at the first non-receive found before this
                                // instruction.
                                if ( !(theInsts[i] instanceof VWReceiveInstruction) )
                                    return false;
                                // This instruction is recognised by its instruction id, not by
                                // object identity.
                                if (theInsts[i].getInstructionId() == getInstructionId())
                                    return true;
                            }
			}
                    }
                }                	
    	// Also reached when the route is missing or the instruction list is null.
    	return false;
    }
    
    /**
     * 
     * Sets the VWReceiveInstruction's m_SecurityGroup array.  The array contains a list
     * of VWExpressions which evaluate to a user, group or role.
     * 
     *  @param theSecurityGroup
     *      the array containing the expressions
     *  
     *  @exception VWException if an element of the array is null or empty. 
     *  
     */
    public void setSecurityGroup( String[] theSecurityGroup) throws VWException
    {
    	// Validate that all elements in array are non-null and non-empty
         if (theSecurityGroup != null)
         {
            // The whole array is checked before it is stored, so one null or empty element rejects
            // all of it and keeps the previous value.
            for (int i = 0; i < theSecurityGroup.length; i++)
            {
         		if (theSecurityGroup[i] == null || theSecurityGroup[i].length() == 0)
         		{
                    throw new VWException(
                        "vw.api.VWReceiveInstructionSecurityGroupHasNullOrEmptyElement",
                        "Setting security group, security group contains a null or empty element at offset {0}.  Null or empty elements are not allowed in the security group array.",
                        String.valueOf(i));
         		}
            }
         }
         // Null is allowed and removes the security group from the XML output.
         m_SecurityGroup = theSecurityGroup;
    }
         
    /**
     * Returns the m_SecurityGroup array.
     */
    public String[] getSecurityGroup()
    { return m_SecurityGroup; }

	/**
	 * Adds this instruction to the link named by m_PartnerLinkName without removing it from any
	 * other link; it does nothing when the step has no map, the name is null or empty, or the
	 * workflow does not define the link.
	 */
	protected void addMeToMyPartnerLinkReferences() throws VWException
	{
            
            if ((myCompoundStep.getMap() != null) && (m_PartnerLinkName != null)&&(m_PartnerLinkName.length() > 0) &&
                    myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(m_PartnerLinkName))
                myCompoundStep.getMap().getWorkflow().getPartnerLink(m_PartnerLinkName).addReceiveStepRef(this);   	
    } 
	
	/**
	 * Changes only the containing-step reference; partner-link references already registered stay
	 * as they are.
	 */
	protected void setMyStepReference(VWCompoundStepDefinition theStep)
	{
		myCompoundStep = theStep;
	} 

}
