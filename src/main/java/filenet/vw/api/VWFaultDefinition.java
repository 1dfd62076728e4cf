/*
 * Holds one fault of a workflow instruction: its name, a message expression and the name of the
 * map that handles it, tied to the owning IVWHasFault instruction. The constructor stores the
 * owner first so that setName can reject a name the owner already uses. validate compiles the
 * message expression against the workflow and base workclass signatures and checks that the
 * handler map can be found, adding a VWValidationError to the given vector for each problem rather
 * than throwing. toXML writes the fault as a self-closing catch element.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**

The VWFaultDefinition class contains the definition of a fault: its name, its message
expression and the map that is called to handle it.

*/

public final class VWFaultDefinition implements Serializable
{
	private static final long serialVersionUID = 7448L;

   	public static String _get_FILE_DATE() { return "$Date:   07 Jan 2005 14:23:42  $"; }
   	public static String _get_FILE_AUTHOR() { return "$Author:   mdwane  $"; }
   	public static String _get_FILE_REVISION() { return "$Revision:   1.8  $"; }
	
    private String 				m_Name         = null;
    private String 				m_FaultMapName = null;
    private String 				m_FaultMessage = null;
    /**
     * Owning instruction. setName uses it for the duplicate-name check, so it must be set before
     * any name is assigned.
     */
    private IVWHasFault 		myInstruction  = null;

    public String getName()
    {
    	return m_Name;
    }

    public String getFaultMapName ()
    {
    	return m_FaultMapName;
    }

    public String getFaultMessage ()
    {
    	return m_FaultMessage;
    }
    
    public void setName (String theName) throws VWException
    {
		// if valid name and is different...
		if (theName == null || theName.length() == 0)
			throw new VWException("vw.api.VWFaultDefinitionInvalidName", "theName is invalid, (null or zero length).");

		// Setting the current name again returns here, so it never reaches the duplicate lookup
		// below.
		if (theName.equals(m_Name))
			return;

		boolean nameExists = false;
		try
		{
			// Only an owner that is a VWInvokeInstruction is searched for an existing fault of
			// that name. Any exception from the lookup is swallowed and counts as no duplicate.
			if (myInstruction instanceof VWInvokeInstruction)
			{
				nameExists = (myInstruction.getFault(theName) != null);
			}
		}
		catch (Exception e)
		{
		}
		if (nameExists)
			throw new VWException("vw.api.VWFaultDefinitionNameAlreadyExists", "theName is invalid, (a fault named {0} already exists in this workflow definition).", theName);

		m_Name = theName;
    }

	public void setFaultMapName (String theFaultMapName)
	{
		m_FaultMapName = theFaultMapName;
	}

	public void setFaultMessage (String theFaultMessage)
	{
		m_FaultMessage = theFaultMessage;
	}

	protected VWFaultDefinition (IVWHasFault containingInst, String theName, String theFaultMessage, String theFaultMapName) throws VWException
	{
		if (containingInst == null)
			throw new VWException("vw.api.VWFaultDefinitionInvalidWorkflow", "containingInst is invalid, (null).");

		// Assigned before setName, because setName reads myInstruction to look for a duplicate
		// fault name.
		myInstruction  = containingInst;
		this.setName (theName);
		this.setFaultMessage (theFaultMessage);
		this.setFaultMapName (theFaultMapName);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	// This method validates all data in a VWFaultDefinition data object - hence the generic name "validate".
	////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void validate (VWSession theSession, Vector EDefVector, VWCompoundStepDefinition myStep, int instId, int faultId) throws VWException
	{
		if (faultId != -99)
		{
			faultId++;
		}

		// With a null vector, the errors found below are added to a new local Vector instead.
		if (EDefVector == null)
		{
			EDefVector = new Vector ();
		}

		//////////////////////////////////////////////////////////////////////////
		// Step 1. Check the fault message expression for correct syntax.
		//////////////////////////////////////////////////////////////////////////
		
		if ((m_FaultMessage != null) && (m_FaultMessage.compareTo ("") != 0))
		{
			VWCompiledExpr compRes     = null;
			boolean        getParens   = true;

			compRes = new VWCompiledRefExpr ();

			// Compiles the message with parentheses allowed. It returns an array of error strings,
			// or null when compilation succeeds, and fills compRes with the result type and
			// whether the result is an array.
			String[] theErrorStrings = VWExpr.compileVWExpr (this.m_FaultMessage,myStep.getMap().getWorkflow().getWorkflowSignature(), myStep.getMap().getWorkflow().getBaseWorkclassSignature(), null, null, getParens, compRes);
			int errorCount = 0;
			if (theErrorStrings != null) 
				errorCount = theErrorStrings.length;
			// Each compile error becomes its own validation error, carrying the step name and the
			// raw message expression. The type check below runs only when compilation reported no
			// errors.
			if (theErrorStrings != null)
			{
				for (int i=0; i < errorCount; i++)
				{
					VWString theMessage = new VWString ("vw.api.VWFaultDefinitionSyntaxError",
														"{0}",
														theErrorStrings[i]);

					VWValidationError theError = new VWValidationError (VWValidationError.VALIDATION_TYPE_INSTRUCTION,
																	    VWValidationError.VALIDATION_LEVEL_ERROR,
																	    myStep.getName(),
	/*error*/    	               								            this.m_FaultMessage,
																	    theMessage.toString(),
																	    myStep.getMap().getName(),
																		myStep.getStepId(),
																		instId);

					EDefVector.addElement (theError);
				}
			}
			// the message must be a single value of string type (FIELD_TYPE_STRING) or FIELD_TYPE_XML
			else if  (compRes.getResultIsArray() || ((compRes.getResultType() != VWFieldType.FIELD_TYPE_STRING) && (compRes.getResultType() != VWFieldType.FIELD_TYPE_XML)))
			{
				// The second argument appends "[ ]" for an array result, so a string array is
				// reported with "[ ]" after the type name, even though string is an allowed type.
				VWString theMessage = new VWString ("vw.api.VWFaultDefinitionMessageNotString",
													"Fault message expression must be a string, found a {0}{1}.",
													 VWFieldType.typeToString(compRes.getResultType()),(compRes.getResultIsArray() ? "[ ]" : ""));

				VWValidationError theError = new VWValidationError (VWValidationError.VALIDATION_TYPE_INSTRUCTION,
																    VWValidationError.VALIDATION_LEVEL_ERROR,
																    myStep.getName(),
	/*error*/    		              								    this.m_FaultMessage,
	/*error*/    		              								    theMessage.toString(),
	   	   						                                    myStep.getMap().getName(),
																	myStep.getStepId(),
																	instId);

				EDefVector.addElement (theError);
			}
		}

	    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Step 2. Check the fault map for validity.
	    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
		if (this.m_FaultMapName != null)
		{
			// Only a map name without a predefined id has to be found in the workflow.
			if (VWMapDefinition.mapNameToId(this.m_FaultMapName) == 0)
			{
				try
				{
				  // A failed lookup throws and lands in the catch below; a successful one adds no
				  // error.
				  myStep.getMap().getWorkflow().getMap (this.m_FaultMapName);
				}
				catch (Exception e2)
				{
					// The name is still accepted when the base workclass signature lists it as an
					// instruction sheet name. An error is added only if that check fails or any
					// link in the chain is null.
					if (myStep == null ||
						myStep.getMap() == null || 
						myStep.getMap().getWorkflow() == null ||
						myStep.getMap().getWorkflow().getBaseWorkclassSignature() == null ||
						myStep.getMap().getWorkflow().getBaseWorkclassSignature().isInstructionSheetName(this.m_FaultMapName) == false) {		
							VWString theMessage = new VWString ("vw.api.VWFaultDefinitionMapNotFound",
							"{0}, The map to be called by the fault, {1}, was not found in this or the parent workflow definition.",
							this.m_Name,
							this.m_FaultMapName);
		
						VWValidationError theError = new VWValidationError (VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR, 
							myStep.getName(), this.m_FaultMapName, //error
							theMessage.toString(),myStep.getMap().getName(), myStep.getStepId(), instId );
		
							EDefVector.addElement (theError);
					}
				}
			}
		}
		else
		{
			// A null map name is always reported as an error, with the fault name filling {0}.
			VWString theMessage = new VWString ("vw.api.VWFaultDefinitionMapIsNull",
												"{0}, The map to be called by the fault is set to none, it must be a valid map name.",
												this.m_Name);

			VWValidationError theError = new VWValidationError (VWValidationError.VALIDATION_TYPE_INSTRUCTION,
																VWValidationError.VALIDATION_LEVEL_ERROR,
																myStep.getName(),
																this.m_FaultMapName,		//error
																theMessage.toString(),
																myStep.getMap().getName(),
																myStep.getStepId(),
																instId);

			EDefVector.addElement (theError);
		}
	}

	
	
	/**
	 * The catch tag is indented four tabs and each attribute five tabs. Attributes whose fields
	 * are null are left out, and text values are passed through VWXMLHandler.toXMLString before
	 * being quoted.
	 */
	public void toXML (StringBuffer theBuffer) throws VWException
  	{
    	// indentation strings
    	final String ATTRIB_INDENT = "\t\t\t\t\t";
    
    	if ( theBuffer == null )
    	{
      		throw new VWException ("vw.api.VWWFEInstructionNullBuffer", "buffer parameter cannot be null.");
    	}    
    	// write out start tag for the fault
    	theBuffer.append("\t\t\t\t" + "<" + "catch"); 

        // write out the attributes of the fault
    	if (m_Name != null)
    	{
    		theBuffer.append("\n" + ATTRIB_INDENT + "faultName" + "=\"" + VWXMLHandler.toXMLString(m_Name) + "\"");
    	} 
		if (m_FaultMessage != null)
		{
    		theBuffer.append("\n" + ATTRIB_INDENT + "faultVariable" + "=\"" + VWXMLHandler.toXMLString(m_FaultMessage) + "\"");
		}
		if (m_FaultMapName != null)
		{
			theBuffer.append("\n" + ATTRIB_INDENT + "faultMap" + "=\"" + VWXMLHandler.toXMLString(m_FaultMapName) + "\"");
		}

		theBuffer.append ("/>\n"); 
	}
}
