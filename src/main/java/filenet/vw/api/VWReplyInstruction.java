package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * Describes a reply instruction.
 * This class extends VWInstructionDefinition.
 * An object of type VWReplyInstruction contains all of the defining
 * elements of a reply instruction.
 */

public class VWReplyInstruction extends VWInstructionDefinition implements Serializable, IVWHasWSParameterDefs
{
	private static final long serialVersionUID = 7480L;
    /************************************************************
    *                  Class Methods
    ************************************************************/

    /** Returns the file date. */
    public static String _get_FILE_DATE()
    {
        return "$Date:   07 Jan 2005 14:24:16  $";
    }

    /** Returns the file author. */
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    /** Returns the file revision. */
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.38  $";
    }

    /************************************************************
    *                  Instance Variables
    ************************************************************/

    /**
     * The partner link name
     */
    private String m_PartnerLinkName = null;
    
    /**
     * The operation name
     */
    private String m_OperationName = null;
    
    /**
     * The fault name
     */
    private String m_FaultName = null;
    
    /**
     * The XML message expression
     */
    private String m_MessageExpr = null;
    
    /**
     * The XSD schema that contains the named m_MessageFromElementName
     */
    private String m_MessageFromSchemaName = null;
    
    /**
     * The name of an XSD element from which the content of this reply is taken
     */
    private String m_MessageFromElementName = null;
    
    /**
     * The output parameters that are the content of this reply
     */
    private VWWebServiceParameterDefinition[] m_Parameters = null;
    
    /**
     * Array handling object that is used to manage m_Parameters
     */
    private VWArrayHandler m_ParametersHandler = new VWArrayHandler();
    
    /**
     * The name of the correlation set
     */
    private String m_CorrelationSetName = null;
    
    /**
     * The properties of the correlation set, each row holding a property name and a property query
     */
    private String[][] m_CorrelationSetProperties = null;
        
    private boolean m_HasAttachments = false;

    /**
     * The step that contains this instruction
     */
    protected VWMapNode myCompoundStep = null;
    
    /**
     * Prevent the VW Java API user from constructing a VWReplyInstruction object directly.
     * @throws VWException
     */
    protected VWReplyInstruction(VWMapNode CompStep, int theInstructionId)
            throws VWException
    {
        // The second argument, ACTION_TYPE_REPLY, is passed to the superclass for every reply instruction built
        // by either constructor.
        super(theInstructionId, VWActionType.ACTION_TYPE_REPLY);
        this.myCompoundStep = CompStep;
    }
    
    protected VWReplyInstruction(VWMapNode CompStep, 
                                 int theInstructionId,
                                 String thePartnerLinkName, 
                                 String theOperationName)
    	throws VWException
    {
        super(theInstructionId, VWActionType.ACTION_TYPE_REPLY);
        this.myCompoundStep = CompStep;
        
        // Goes through the setter rather than the field so the named partner link, if it already
        // exists in the workflow, records this instruction as a reply step.
        this.setPartnerLinkName(thePartnerLinkName);
        this.setOperationName(theOperationName);
    }

    public void setFaultName(String theName)
    	throws VWException
    {
    	this.m_FaultName = theName;
    }

    public String getFaultName()
    	throws VWException
    {
    	return this.m_FaultName;
    }

    public String getMessageExpr()
    {
    	return this.m_MessageExpr;
    }

    public void setMessageExpr(String theMessageExpr)
    	throws VWException
    {
    	this.m_MessageExpr = theMessageExpr;
    }

    /**
     * This method sets the name of the partner link object.
     * 
     * @param thePartnerLinkName
     *            - The name of the partner link object for the reply step.
     * @throws VWException
     */
    public void setPartnerLinkName(String thePartnerLinkName)
            throws VWException
    {
    	// A non-empty name moves this instruction's back-reference from the old partner link to
    	// the new one; the old reference is removed before the new one is added, so renaming to
    	// the same name leaves exactly one reference.
    	if( (thePartnerLinkName != null) && (thePartnerLinkName.length() > 0) )
    	{
        	// With no map yet there is no workflow to register with, so only the name is stored;
        	// addMeToMyPartnerLinkReferences registers it once the step belongs to a map.
        	if( this.myCompoundStep.getMap() != null )
        	{
                if ((this.m_PartnerLinkName != null) && (this.m_PartnerLinkName.length() > 0) && 
                		this.myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(this.m_PartnerLinkName))
                {
                	this.myCompoundStep.getMap().getWorkflow().getPartnerLink(this.m_PartnerLinkName).removeReplyStepRef(this);
                }
                
                if( this.myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(thePartnerLinkName) )
                {
                	this.myCompoundStep.getMap().getWorkflow().getPartnerLink(thePartnerLinkName).addReplyStepRef(this);        		
        		}

        	} // else this has not yet been added to any map
    	}
        else if( (this.m_PartnerLinkName != null) && (this.m_PartnerLinkName.length() > 0) && 
        			(this.myCompoundStep.getMap() != null) &&
        			this.myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(this.m_PartnerLinkName) )
        {
            this.myCompoundStep.getMap().getWorkflow().getPartnerLink(this.m_PartnerLinkName).removeReplyStepRef(this);        	
        }

        // The field is updated last because the steps above look up the previous name through it.
        this.m_PartnerLinkName = thePartnerLinkName;      
    }

    /**
     * This method returns the name of the partner link object that is on this reply instruction.
     * @return  
     *             --java.lang.String-- The Name of this partner link.
     */
    public String getPartnerLinkName()
    {
        return m_PartnerLinkName;
    }
  
    
    public void setOperationName(String theOperationName)
    	throws VWException
    {

        this.m_OperationName = theOperationName;      
    }

    /**
     * Return the operation name of this reply.  
     * 
     * @return 
     * 		--java.lang.String--    The operation name.
     */
    public String getOperationName()
    {
        return m_OperationName;
    }    

    /**
     * This method creates a new parameter on this reply instruction.
     * @param theName
     *            --java.lang.String-- The name of the parameter.
     * @param theValue
     *            --java.lang.String-- The value of the parameter.
     * @param theType
     *            --int-- The field type of the parameter.
     * @param theIsArray
     *            --boolean-- The field isArray of the parameter.
     * @return
     * 		  --VWWebServiceParameterDefinition-- A reference to the newly created parameter
     * @throws VWException
     */
    public VWWebServiceParameterDefinition createParameter(String theName, String theValue, int theType,
            boolean theIsArray) throws VWException
    {
        // New parameters are created with MODE_TYPE_IN as their third constructor argument; the sequence
        // number is not assigned here, so the caller must keep sequence numbers unique and within
        // 0..N-1 for validate to pass.
        VWWebServiceParameterDefinition newParameter = new VWWebServiceParameterDefinition(this, 
        		theName, VWModeType.MODE_TYPE_IN, theType, theIsArray, theValue);
        m_Parameters = (VWWebServiceParameterDefinition[]) 
        				m_ParametersHandler.addElementToArray(m_Parameters, newParameter);
        return newParameter;
    }


    /**
     * Delete the parameter of a reply instruction with the given sequence number.
     * 
     * @param theSequenceNumber
     * 		- sequence number of the parameter to delete
     * @throws VWException 
     * 		- if not found
     */
    public void deleteParameter(int theSequenceNumber)
    	throws VWException
    {
        // Parameters are located by the value of their m_Sequence field, not by array position.
        int index = this.m_ParametersHandler.getIndexFromIntFieldValue(this.m_Parameters,
                "m_Sequence", theSequenceNumber);
        if (index == -1)
            throw new VWException("vw.api.VWReplyInstructionParameterNotFound",
                    "No parameter found with sequence number equal to {0} in reply instruction.",
                    String.valueOf(theSequenceNumber));
            
        // The handler deletes in place: the later parameters shift down and its count shrinks.
        this.m_ParametersHandler.deleteElementFromArray(this.m_Parameters, index);
    }

    /**
     * Delete the all instruction parameters.
     * 
     * @throws VWException
     * 		- never
     */
    public void deleteAllParameters()
    	throws VWException
    {
    	// A fresh handler is created along with clearing the array, so no state left from earlier
    	// parameters carries over.
    	this.m_ParametersHandler = new VWArrayHandler();
    	this.m_Parameters = null;
    }
    
    /**
     * Return a reference to the parameter specified by theSequenceNumber.
     * 
     * @param theSequenceNumber
     * 		--int-- the sequence number, find the parameter with this sequence number, (0 or more, unique for all parameters in this reply)
     * @return
     *         --VWWebServiceParameterDefinition-- references to the VWWebServiceParameterDefinition object that represents the parameter with
     *         a sequence number equal to theSequenceNumber
     * @throws VWException
     *             if a parameter with that sequence number is not found
     */
    public VWWebServiceParameterDefinition getParameterDefinition(int theSequenceNumber)
            throws VWException
    {
    	
        int index = this.m_ParametersHandler.getIndexFromIntFieldValue(this.m_Parameters,
                "m_Sequence", theSequenceNumber);
        if (index == -1)
            throw new VWException("vw.api.VWReplyInstructionParameterNotFound",
                    "No parameter found with sequence number equal to {0} in reply instruction.",
                    String.valueOf(theSequenceNumber));

        return this.m_Parameters[index];
    }

    /**
     * Return references to all the parameters for this instruction.
     * @return --VWWebServiceParameterDefinition[ ]-- array of references to VWWebServiceParameterDefinition objects (one for each parameter)
     * @throws VWException
     */
    public VWWebServiceParameterDefinition[] getParameterDefinitions()
            throws VWException
    {
    	// May return null when no parameter has been created; callers in this class test for null
    	// before use.
    	return (VWWebServiceParameterDefinition[] ) 
    		this.m_ParametersHandler.getElements(this.m_Parameters);
    }    


    /**
     * Returns a displayable representation of this class.
     *
     * @return java.lang.String
     *          --(String) An displayable string representing the object.  
     */
    public String toString()
    {
        // Falls back to an empty string if the action cannot be converted, so toString never
        // throws.
        String retVal = "";
        try
        {
            retVal = (VWActionType.typeToString(this.action));
        }
        catch (Exception e)
        {}
        return retVal;
    }

    public void setHasAttachments(boolean theHasAttachmentsFlag)
		throws VWException
    {
    	this.m_HasAttachments = theHasAttachmentsFlag;
    }
    
    public boolean getHasAttachments()
    {
    	return this.m_HasAttachments;
    }
    
    public void validate(VWSession theSession, Vector EDefVector, VWCompoundStepDefinition myStep)
    		throws VWException
	{
		// A null vector is replaced locally, so errors found in that case are not visible to the
		// caller.
		if( EDefVector == null )
		{
			EDefVector = new Vector();
		}
		
        // The partner link may be defined either in this workflow or in the base workclass
        // signature; a null name is always reported.
        if( (this.m_PartnerLinkName == null) || 
        	(
            	!(	myStep.getMap().getWorkflow().isExistingPartnerLinkName(this.m_PartnerLinkName) ||
            		myStep.getMap().getWorkflow().getBaseWorkclassSignature().
							isPartnerlinkName(this.m_PartnerLinkName)
            	)
            )
          )
        {
	        VWString theMessage = new VWString("vw.api.VWReplyInstructionBadPartnerLinkName",
	            "Partner link name, {0}, is not the name of a partner link in this workflow definition.", this.m_PartnerLinkName);
	
	        VWValidationError theError =
	        	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
				   	VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(),
					VWActionType.typeToString(this.action),
					theMessage.toString(),
					myStep.getMap().getName(),
					myStep.getStepId(),
					this.instructionId);
	        
	        EDefVector.addElement(theError);        	
        }
        
        if( (this.m_OperationName == null) || (this.m_OperationName.length() == 0) )
        {
	        VWString theMessage = new VWString("vw.api.VWReplyInstructionBadOperationName",
	            "Operation name is null or empty");
	
	        VWValidationError theError =
	        	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
				   	VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(),
					VWActionType.typeToString(this.action),
					theMessage.toString(),
					myStep.getMap().getName(),
					myStep.getStepId(),
					this.instructionId);
	        
	        EDefVector.addElement(theError);
        }
        
        // The message expression is compiled against the workflow and base workclass signatures
        // with field references allowed. Each compiler error becomes its own validation error;
        // otherwise the result must be a scalar of type 2 or 128, and any array or other type is
        // reported.
        if( this.m_MessageExpr != null )
        {
        	VWCompiledExpr compRes = new VWCompiledExpr();
        	String[] theErrorStrings = VWExpr.compileVWExpr( this.m_MessageExpr, 
        			myStep.getMap().getWorkflow().getWorkflowSignature(), 
        			myStep.getMap().getWorkflow().getBaseWorkclassSignature(), 
        			null /* String curWorkclassName */, 
        			null /* VWOSRecord datastructs */, 
        			true /* allowFieldRefs */, 
        			compRes);

        	if (theErrorStrings != null)
    		{
            	int errorCount = theErrorStrings.length;

            	for (int i = 0; i < errorCount; i++)
            	{
                    VWString theMessage = new VWString("vw.api.VWReplyInstructionSyntaxErrorInMessageExpr",
                    		"Syntax error in message expression of reply instruction (expected string expression) : {0}", theErrorStrings[i]);

    	            VWValidationError theError =
    	            	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
    				   	VWValidationError.VALIDATION_LEVEL_ERROR,
    					myStep.getName(),
    					this.m_MessageExpr,
    					theMessage.toString(),
    					myStep.getMap().getName(),
    					myStep.getStepId(),
    					this.instructionId);
    	            
    	            EDefVector.addElement(theError);
            	}
        	}
        	else if( !compRes.getResultIsArray() && 
        			( (compRes.getResultType() == VWFieldType.FIELD_TYPE_STRING)
        					|| (compRes.getResultType() == VWFieldType.FIELD_TYPE_XML) ) )
        	{
        		// we're good
        	}
        	else
        	{
                VWString theMessage = new VWString("vw.api.VWReplyInstructionMessageNotString",
                		"Message expression parameter must be an string expression, found a {0}.", 
                		VWFieldType.typeToString(compRes.getResultType()) + (compRes.getResultIsArray() ? "[ ]" : "") );

	            VWValidationError theError =
	            	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
				   	VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(),
					this.m_MessageExpr,
					theMessage.toString(),
					myStep.getMap().getName(),
					myStep.getStepId(),
					this.instructionId);
	            
	            EDefVector.addElement(theError);
        	}
        }
        
        // Validate all parameters
        VWWebServiceParameterDefinition[] p = this.getParameterDefinitions();
        if (p != null)
            for (int i = 0; i < p.length; i++)
                p[i].validate(EDefVector, myStep);
        
        // Make sure sequence numbers are unique, and in the range 0..(N-1)
        if( (p != null) )
        {
        	boolean[] seqNumFound = new boolean[p.length];
        	
            for (int i = 0; i < p.length; i++)
            {
            	if( (p[i].getSequenceNumber() >= 0) 
            			&& (p[i].getSequenceNumber() < p.length) )
            	{
	            	if( seqNumFound[p[i].getSequenceNumber()] )
	            	{
	            		// not unique
	            		VWString theMessage = new VWString("vw.api.VWReplyInstructionDuplicateSeqNumber",
	                    	"Reply instruction parameter named {0} has sequence number {1}, which is already in use by parameter named {2} in this reply instruction.", 
	            			p[i].getName(), String.valueOf(p[i].getSequenceNumber()), this.getParameterDefinition(p[i].getSequenceNumber()).getName());
                		VWValidationError theError =
                	    	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                	    		VWValidationError.VALIDATION_LEVEL_ERROR,
                	    		myStep.getName(),
                				VWActionType.typeToString(this.action),
                				theMessage.toString(),
                				myStep.getMap().getName(),
                				myStep.getStepId(),
                				this.instructionId);

                		EDefVector.addElement(theError);
	            	}
	            	else
	            	{
	            		seqNumFound[p[i].getSequenceNumber()] = true;
	            	}
            	}
            	else
            	{
            		// out of range (again, 0 to (N-1) where N is the parameter count)
            		VWString theMessage = new VWString("vw.api.VWReplyInstructionParamSeqNumberOutOfRange",
                    	"Reply instruction parameter named {0} has sequence number {1}, which outside the range 0-{2}.", 
            			p[i].getName(), String.valueOf(p[i].getSequenceNumber()), String.valueOf((p.length)));
            		VWValidationError theError =
            	    	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
            	    		VWValidationError.VALIDATION_LEVEL_ERROR,
                	    	myStep.getName(),
            				VWActionType.typeToString(this.action),
                				theMessage.toString(),
                				myStep.getMap().getName(),
                				myStep.getStepId(),
                				this.instructionId);

            		EDefVector.addElement(theError);
            	}
            }
            
            // This loop clears seqNumFound, and its condition is constant false, so no gap error
            // is produced.
            for (int i = 0; i < p.length; i++)
            {
            	seqNumFound[i] = false;
            	
            	if( false != false )
            	{
            		// we skipped a sequence number, there is a gap
            		VWString theMessage = new VWString("vw.api.VWReplyInstructionParamGapInSeqNumber",
                    	"Reply instruction sequence number {0}, should occur in the parameters of this reply instruction but no parameter was found with that sequence number.", 
            			String.valueOf(i));
                		VWValidationError theError =
                	    	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                	    		VWValidationError.VALIDATION_LEVEL_ERROR,
                	    		myStep.getName(),
                				VWActionType.typeToString(this.action),
                				theMessage.toString(),
                				myStep.getMap().getName(),
                				myStep.getStepId(),
                				this.instructionId);

                		EDefVector.addElement(theError);
            	}
            }
        }

        if( (p != null) && (p.length != 0) )
        {
	        // validate that parameters with sequence number 0 is ONLY allowed on arrays of parameters at lexical levels 0 and 1
	        // validate that each parameter at lexical level n is preceeded by a parameter at lexical level n-1 
	        if( (p[0].getLexicalLevel() == 0) ||
	        	(p[0].getLexicalLevel() == 1) )
	        {
		        for (int i = 1; i < p.length; i++)
		        {
		            // A parameter with sequence number 0, or whose predecessor is missing (reported by the
		            // sequence number checks above), has no predecessor to compare with.
		            VWWebServiceParameterDefinition prev = null;
		            try {prev = this.getParameterDefinition(p[i].getSequenceNumber() - 1);}
		            catch (Exception e) {continue;}
		            if ( (p[i].getLexicalLevel() < 0 ) ||
		            	 (p[i].getLexicalLevel() > prev.getLexicalLevel() + 1) )
		            {
		                VWString theMessage = new VWString("vw.api.VWReplyInstructionParamLexLvlInconsistency",
		                    "Reply instruction parameter named, {0}, has lexical level {1}, expected lexical level in the range 0 - {2}.",
		                    p[i].getName() + " (seq. # " + p[i].getSequenceNumber() + ") ",
		                    String.valueOf(p[i].getLexicalLevel()),
		                    String.valueOf(prev.getLexicalLevel() + 1) );
		                
		                VWValidationError theError =
		                    new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
		                        VWValidationError.VALIDATION_LEVEL_ERROR,
		                        myStep.getName(),
		                        VWActionType.typeToString(this.action),
		                        theMessage.toString(),
		                        myStep.getMap().getName(),
		                        myStep.getStepId(),
		                        this.instructionId);
		
		                EDefVector.addElement(theError);
		            }
		        }
	        }
	        else
	        {
                VWWebServiceParameterDefinition pDef = null;
                // The lookup of sequence number 0 may fail; the message then uses placeholder text
                // instead of ending validation.
                try {pDef = this.getParameterDefinition(0);}
                catch (Exception e) {}
	        	
                VWString theMessage = new VWString("vw.api.VWReplyInstructionParamSeqNumberZeroArrayNotLexLvlZero",
	                    "Reply instruction parameter named, {0}, with sequence number 0, must have lexical level 0 or 1, found lexical level {1}.",
	                    ((pDef != null) ? pDef.getName() : "<< name not found - probably missing parameter with sequence number 0 >>"),
	                    ((pDef != null) ? String.valueOf(pDef.getLexicalLevel()) : "unknown") );
	
                VWValidationError theError =
                    new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
                        VWValidationError.VALIDATION_LEVEL_ERROR,
                        myStep.getName(),
                        VWActionType.typeToString(this.action),
                        theMessage.toString(),
                        myStep.getMap().getName(),
                        myStep.getStepId(),
                        this.instructionId);
                
                EDefVector.addElement(theError);
	        }
        }
	    
        // validate that this instruction does not combine parameters with a message or a fault,
        // and that it contains at least one of them
        if( (p != null) && (p.length > 0) && (this.m_MessageExpr != null) )
        {
            VWString theMessage = new VWString("vw.api.VWReplyInstructionInvalidParameterCombination",
                "Reply instruction contains both parameters and a message.");

	        VWValidationError theError =
	            new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
			   	VWValidationError.VALIDATION_LEVEL_ERROR,
				myStep.getName(),
				VWActionType.typeToString(this.action),
				theMessage.toString(),
				myStep.getMap().getName(),
				myStep.getStepId(),
				this.instructionId);
	        
	        EDefVector.addElement(theError);
        }
        if( (p == null) && (this.m_MessageExpr == null) && (this.m_FaultName == null) )
        {
            VWString theMessage = new VWString("vw.api.VWReplyInstructionNoMessageNoParamsNoFault",
                "Reply instruction contains neither parameters not an XML message, and it does not specify a Fault.");
            
	        VWValidationError theError =
	            new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
	        		VWValidationError.VALIDATION_LEVEL_ERROR,
	           		myStep.getName(),
	           		VWActionType.typeToString(this.action),
	           		theMessage.toString(),
	           		myStep.getMap().getName(),
	           		myStep.getStepId(),
	           		this.instructionId);
	        
	        EDefVector.addElement(theError);
        }
        if( (p != null) && (p.length > 0) && (this.m_FaultName != null) )
        {
            VWString theMessage = new VWString("vw.api.VWReplyInstructionInvalidParameterFaultCombination",
                "Reply instruction contains parameters, but it also specifies a fault, can do one of the other, but not both.");

	        VWValidationError theError =
	            new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
			   	VWValidationError.VALIDATION_LEVEL_ERROR,
				myStep.getName(),
				VWActionType.typeToString(this.action),
				theMessage.toString(),
				myStep.getMap().getName(),
				myStep.getStepId(),
				this.instructionId);
	        
	        EDefVector.addElement(theError);
        }
        
        // if the schema is specified
        if( this.m_MessageFromSchemaName != null )
        {
        	// make sure it actually exists
        	try
        	{
        		// getSchema signals an unknown name by throwing VWException; the name is then also
        		// accepted if the base workclass signature knows it.
        		myStep.getMap().getWorkflow().getSchema(this.m_MessageFromSchemaName);
        	}
        	catch( VWException e )
        	{
            	boolean isBaseSchemaName = false;

            	if( myStep.getMap().getWorkflow().getBaseWorkclassSignature() != null )
            	{
            		isBaseSchemaName =  myStep.getMap().getWorkflow().getBaseWorkclassSignature().isSchemaName(this.m_MessageFromSchemaName);
            	}
            	
            	if( !isBaseSchemaName )
            	{
            		// this schema name was not found
            		VWString theMessage = new VWString("vw.api.VWReplyInstructionBadSchema",
            				"Reply instruction has a schema name, {0}, which is not the name of a schema defined in this workflow definition.", 
        					this.m_MessageFromSchemaName);
            		
            		VWValidationError theError =
            	    	new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION,
            				VWValidationError.VALIDATION_LEVEL_ERROR,
            				myStep.getName(),
            				VWActionType.typeToString(this.action),
            				theMessage.toString(),
            				myStep.getMap().getName(),
            				myStep.getStepId(),
            				this.instructionId);
            		
            		EDefVector.addElement(theError);
            	}
        	}
        }
        
	}
	
	public void toXML(StringBuffer theBuffer)
		throws VWException
	{
        // Attributes are written one per line, indented one tab deeper than the reply element.
        // Every text value goes through VWXMLHandler.toXMLString; optional attributes are written
        // only when they are non-null.
        String ATTRIB_INDENT = "\t\t\t\t";
        
        if (theBuffer == null)
            throw new VWException("vw.api.VWReplyInstructionNullBuffer",
                "buffer parameter cannot be null.");

        theBuffer.append("\t\t\t<reply\n");

        theBuffer.append(ATTRIB_INDENT + "Id=\"" + Integer.toString(this.getInstructionId()) + "\"\n");

        theBuffer.append(ATTRIB_INDENT + "Action=\"" + VWActionType.typeToString(this.getAction()) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "partnerLink=\"" + VWXMLHandler.toXMLString(this.m_PartnerLinkName) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "operation=\"" + VWXMLHandler.toXMLString(this.m_OperationName) + "\"\n");
        if( this.m_FaultName != null )
        {
            theBuffer.append(ATTRIB_INDENT + "faultName=\"" + VWXMLHandler.toXMLString(this.m_FaultName) + "\"\n");
        }
        if( this.m_HasAttachments )
        {
            theBuffer.append(ATTRIB_INDENT + "hasAttachments=\"true\"\n");        	
        }
        if( this.m_MessageExpr != null )
        {
            theBuffer.append(ATTRIB_INDENT + "message=\"" + VWXMLHandler.toXMLString(this.m_MessageExpr) + "\"\n");
        }
        if( this.m_MessageFromSchemaName != null )
        {
            theBuffer.append(ATTRIB_INDENT + "messageFromSchema=\"" + VWXMLHandler.toXMLString(this.m_MessageFromSchemaName) + "\"\n");
        }
        if( this.m_MessageFromElementName != null )
        {
            theBuffer.append(ATTRIB_INDENT + "messageFromElement=\"" + VWXMLHandler.toXMLString(this.m_MessageFromElementName) + "\"\n");
        }
        theBuffer.append(">\n");
        
        // write each of the parameter definitions
        VWWebServiceParameterDefinition[] p = this.getParameterDefinitions();
        // Parameter elements are written in array order, not sorted by sequence number.
        if (p != null)
            for (int i = 0; i < p.length; i++)
                p[i].toXML(theBuffer);

        if( this.m_CorrelationSetName != null )
        {
            theBuffer.append(ATTRIB_INDENT + "<correlationSet\n");
            
            // Indent is deepened for the set's name and property rows, then restored before the
            // closing tag.
            ATTRIB_INDENT = ATTRIB_INDENT + "\t";
            
            theBuffer.append(ATTRIB_INDENT + "name=\"" + VWXMLHandler.toXMLString(this.m_CorrelationSetName) + "\">\n");
            if( this.m_CorrelationSetProperties != null )
            {
    	        for( int i = 0; i < this.m_CorrelationSetProperties.length; i++ )
    	        {
    	            theBuffer.append(ATTRIB_INDENT + "<property name=\"" + 
    	            		VWXMLHandler.toXMLString(this.m_CorrelationSetProperties[i][0].toString()) + "\"" + 
    	            		" query=\"" + 
    	            		VWXMLHandler.toXMLString(this.m_CorrelationSetProperties[i][1].toString()) + "\"" + 
    	            		" />\n");
    	        }
            }

            ATTRIB_INDENT = "\t\t\t\t";
            theBuffer.append(ATTRIB_INDENT + "</correlationSet>\n");
        }

        theBuffer.append("\t\t\t</reply>\n");
        
        return;
        
	}
	
    public void setMessageFromSchemaName(String theSchemaName)
		throws VWException
	{
    	this.m_MessageFromSchemaName = theSchemaName;
	}
    
    public String getMessageFromSchemaName()
    {
    	return this.m_MessageFromSchemaName;
    }

    public void setMessageFromElementName(String theElement)
    	throws VWException
    {
    	this.m_MessageFromElementName = theElement;
    }

    public String getMessageFromElementName()
    {
    	return this.m_MessageFromElementName;
    }

    public void setCorrelationSetName(String theName)
    	throws VWException
    {
        // Names longer than 24 characters are rejected; a null name clears the correlation set.
        if( (theName != null) && (theName.length() > 24) )
        {
			throw new VWException("vw.api.VWReplyInstructionCorrelationSetNameInvalidNameTooLong",
				"theName is invalid because it contains more than 24 characters.");        	
        }
        
        // now check for letters, digits and underscores only
        if( theName != null )
        {
	        // The scan starts at index 1, so the first character is not checked.
	        for (int i = 1; i < theName.length(); i++) {
	            char c = theName.charAt(i);
	            if (!Character.isLetterOrDigit(c) && (c != '_'))
	            {
	                throw new VWException(
	                		"vw.api.VWReplyInstructionCorrelationSetNameInvalidNameBadCharacter",
	                        "Setting correlation set name, theName is invalid because it contains an invalid character \"{0}\", the name can only contain letters, digits and underscore characters.",
	                        String.valueOf(c));
	            }
	        }
        }

    	this.m_CorrelationSetName = theName;
    }

    public String getCorrelationSetName()
    {
    	return this.m_CorrelationSetName;
    }

    public void setCorrelationSetProperties(String[][] theProps)
    	throws VWException
    {
    	if( theProps != null )
    	{
    		int i = 0;
    		for( i = 0; i < theProps.length; i++ )
    		{
    			// Each row must hold exactly two non-null strings, property name then query, which
    			// toXML reads as [0] and [1]. A null row fails here on length. The array is stored
    			// as given, not copied.
    			if( theProps[i].length != 2 )
    			{
    				 throw new VWException("vw.api.VWCorrelationSetPropertyArrayWrongDimension",
    						"Correlation set property array wrong dimension, row {0} has {1} elements, should have 2 (representing the property name and property query of the correlation set property)", String.valueOf(i), String.valueOf(theProps[i].length));
    			}
    			else
    			{
    				if( (theProps[i][0] == null) || (theProps[i][1] == null) )
    				{
					    throw new VWException("vw.api.VWCorrelationSetPropertyArrayNullElement",
					    		"Correlation set property array contains a null entry in row {0}", String.valueOf(i));    					
    				}
    			}
    		}
    	}
    	
    	this.m_CorrelationSetProperties = theProps;
    }

    public String[][] getCorrelationSetProperties()
    {
    	return this.m_CorrelationSetProperties;
    }
    
    protected void addMeToMyPartnerLinkReferences()
    	throws VWException
    {
    	// Registers only when the step is in a map and the name is non-empty and is a partner link
    	// of the workflow; otherwise does nothing.
    	if( (this.myCompoundStep.getMap() != null) && (this.m_PartnerLinkName != null) && (this.m_PartnerLinkName.length() > 0) )
    	{
        	if( this.myCompoundStep.getMap().getWorkflow().isExistingPartnerLinkName(this.m_PartnerLinkName) )
        	{
            	this.myCompoundStep.getMap().getWorkflow().getPartnerLink(m_PartnerLinkName).addReplyStepRef(this);
        	}
    	}
    }
    
    /**
     * Stores a reference to the step that contains this instruction.
     * 
     * @param theStep
     * 		-- the containing step
     */
    protected void setMyStepReference(VWCompoundStepDefinition theStep)
    {
    	// The link to partner-link references is not updated here; call
    	// addMeToMyPartnerLinkReferences separately when needed.
    	this.myCompoundStep = theStep;
    } 
}
