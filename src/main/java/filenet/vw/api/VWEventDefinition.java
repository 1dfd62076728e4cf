package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.util.Vector;

/**
 * This class defines a Workflow event.
 */
public final class VWEventDefinition implements java.io.Serializable
{
  private static final long serialVersionUID = 7458;

  static public String _get_FILE_DATE()
  {
    return( "$Date:   07 Jan 2005 14:23:42  $" );
  }
  static public String _get_FILE_AUTHOR()
  {
    return( "$Author:   devuser  $" );
  }
  static public String _get_FILE_REVISION()
  {
    return( "$Revision:   1.22  $" );
  }
  private String[][] assignments = null;

  /**
  * This flag indicates that a Q-Element assignment refers to an L-value, or left side, of the
  * assignment.
  */
  public final static int LVALUE = 0;

  /**
  * This flag indicates that a Q-Element assignment refers to an R-value, or right side, of the
  * assignment.
  */
  public final static int RVALUE = 1;

	private String workClassName = null;
	private String callIS = null;	
	private String op = null;	
	private String val = null;	

  /*
  ** constructor
  */
  /**
  * Creates a VWEventDefinition object. <B>Important:</B> this event constructor creates an empty event definition. You 
  * <B>must</b> call the setValue, setWorkClassName and setComparisonOperator methods before to 
  * associating this object with a step or step map. All workflow interactions with the VWEvent
  * object use these values. 
  */
  protected VWEventDefinition() 
   {  
   }

  /**
   * Creates a VWEventDefinition object. All workflow interactions with the VWEvent
   * object use these values.
   *      
   * @param theWorkClassName A <code>String</code> containing the name of the workclass to use in the event. This
   * must be an existing workclass on the isolated region to which this VWEventDefinition object
	 is intended to later be associated.
   * @param theOperator A <code>String</code> containing the operator to use when checking the event. Valid operators are: =, >, >=, <,
	 <=, and <>.
	 * @param theValue A <code>String</code> containing the value to use when comparing the event value with the expression.
   * @exception VWException
   */
  protected VWEventDefinition(String theWorkClassName, String theOperator, String theValue) throws VWException 
  {  
	 // Setters run in this order, so a null work class name is rejected before the operator is
	 // checked, and an invalid operator before the value.
	 this.setWorkClassName(theWorkClassName);
	 this.setComparisonOperator(theOperator);
	 this.setValue(theValue);
  }

  /* **********************  getters/setters   *********************** */

  /**
  * Get the name of work class for this event.
  * @return A <code>String</code> containing the name of the work class for this event.
  */
  public String getWorkClassName()
  {
		return this.workClassName;
  }

  /**
  * Set the name of work class for this event.
  * 
	* @param theWorkClassName A <code>String</code> containing the name of the workclass to use in the event.
	*
  * @exception VWException
  */
  public void setWorkClassName(String theWorkClassName) throws VWException
  {
	if (theWorkClassName == null)
		throw new VWException("vw.api.VWEventdefinitionNullWCName", "theWorkClassName parameter cannot be null.");
		
    this.workClassName = theWorkClassName;
  }

  /**
  * Get the value for this event.
  * @return A <code>String</code> object containing the value of this event.
  */
  public String getValue()
  {
    return(this.val);
  }

  /**
  * Set the value of this event.
  * 
	* @param theValue A <code>String</code> containing the value to use for this event. The value can be a literal, for example 100,
	* or an expression such as $this.someQDF.
  *
  * @exception VWException
  */
  public void setValue(String theValue) throws VWException
  {
	if (theValue == null)
		throw new VWException("vw.api.VWEventdefinitionNullValue", "theValue parameter cannot be null.");
		
    this.val = theValue;
  }

  /**
  * Get the name of the map which is run if the event value passes the
  * comparison contained in the event.
  * @return A <code>String</code> object containing the name of the map which is run if the event value passes the
  * comparison contained in the event.
  */
  public String getCallISName()
  {
		return this.callIS;
  }

  /**
  * Set the name of the map which is run if the event value passes the
  * comparison contained in the event.
  * 
  * @param theCallISName A <code>String</code> containing the name of the instruction sheet to be used by the event.
  *
  * @exception VWException
  */
  public void setCallISName(String theCallISName) throws VWException
  {
    // Unlike the other setters this accepts null. A null name makes validate skip the called-map
    // check.
    this.callIS = theCallISName;
  }

  /**
  * Get the comparison operator for this event.
  * @return A <code>String</code> containing the comparison operator used for this event.
  */
  public String getComparisonOperator()
  {
    return(this.op);
  }

  /**
  * Set the comparison operator for this event.
  *
	* @param theOperator A <code>String</code> containing the operator to use when checking the event. Valid operators are: =, >, >=, <,
	<=, and <>.
  *
  * @exception VWException
  */
  public void setComparisonOperator(String theOperator) throws VWException
  {
	if (theOperator == null)
		throw new VWException("vw.api.VWEventdefinitionNullOperator", "theOperator parameter cannot be null.");
		
	// Only these six operator strings are accepted. The same list is checked again in validate for
	// objects built with the empty constructor.
	if (!theOperator.equals("=") &&
		!theOperator.equals(">") &&
		!theOperator.equals("<") &&
		!theOperator.equals("<>") &&
	    !theOperator.equals("<=")&&
		!theOperator.equals(">="))
		throw new VWException("vw.api.VWEventdefinitionInvalidOperator", "theOperator parameter {0}, is invalid, should be one of these: =, >, <, <>, <=, or >=.", theOperator);

	this.op = theOperator;
  }


  /**
  * Get the Q-Element assignments for this event.
  * @return A (Java) <code>array</code>:<code>String[n][2]</code>, where 
	* <code>String[<I>s</I>][0]</code> refers to an L-value and the second dimension of the array,
	* index 1, refers to the R-value.
  */
  public String[][] getAssignments()
  {
    return (this.assignments);
  }

  /**
   * Set the Q-Element assignments for this event.
   * @param theAssignments A (Java) <code>array</code>:<code>String[n][2]</code>, where 
   * <code>String[<I>s</I>][0]</code> refers to an L-value and the second dimension of the array
	 * refers to the R-value.
   *
   * @exception VWException
   */
  public void setAssignments(String[][] theAssignments) throws VWException
  {
	// A null array is accepted and clears the assignments. Every row must have exactly two
	// non-null strings, [0] the left value and [1] the right value. The array is stored as passed.
	if (theAssignments != null)
		for (int i = 0; i < theAssignments.length; i++)
		{
			if (theAssignments[i].length != 2)    // each VWAssignment must have both an LVal and RVal length.
				throw new VWException("vw.api.VWEventDefinitionAssignmentArrayWrongDimension", "Assignment array wrong dimension, row {0} has {1} elements, should have 2 (representing the left and right values of the assignment)", String.valueOf(i), String.valueOf(theAssignments[i].length));

			if (theAssignments[i][0] == null || theAssignments[i][1] == null)
				throw new VWException("vw.api.VWEventDefinitionAssignmentArrayNullElement", "Assignment array contains a null entry in row {0}", String.valueOf(i));
		}
	this.assignments = theAssignments;
  }


  /*
   * Appends this event as an Event XML element to the buffer.
  */
  public void toXML(StringBuffer theBuffer) throws VWException
  {
	// Attributes are indented one tab deeper than the Event element, and each one after the first
	// starts on a new line.
	String ATTRIB_INDENT = "\t\t\t\t\t";

	if (theBuffer == null)
		 throw new VWException("vw.api.VWWFEInstructionNullBuffer", "buffer parameter cannot be null.");

	theBuffer.append("\t\t\t\t<Event\n");
	// Unset fields are left out instead of being written empty. Every attribute and assignment
	// value passes through toXMLString before being written into the quoted attribute.
	if (this.workClassName != null) theBuffer.append(ATTRIB_INDENT + "WCName=\"" + VWXMLHandler.toXMLString(this.workClassName) + "\"");
	if (this.op != null) theBuffer.append("\n" + ATTRIB_INDENT + "Operator=\"" + VWXMLHandler.toXMLString(this.op) + "\"");
	if (this.val != null) theBuffer.append("\n" + ATTRIB_INDENT + "Value=\"" + VWXMLHandler.toXMLString(this.val) + "\"");
	if (this.callIS != null) theBuffer.append("\n" + ATTRIB_INDENT + "CallIS=\"" + VWXMLHandler.toXMLString(this.callIS) + "\"");
	theBuffer.append(">\n");

	// Each assignment becomes a self-closing Assign child with its left and right values. Rows are
	// assumed to be two-element and non-null, which setAssignments enforces.
	if (this.assignments != null) {
	for (int i = 0; i < assignments.length; i++) 
		theBuffer.append(ATTRIB_INDENT + "<Assign LVal=\"" + VWXMLHandler.toXMLString(assignments[i][0].toString()) + "\" RVal=\"" + VWXMLHandler.toXMLString(assignments[i][1].toString()) + "\" />\n");
	}	
	
	theBuffer.append("\t\t\t\t</Event>\n");
  }  

		/**
		* Validate this event definition. Checks the work class name, the comparison operator, the event
		* value and the assignments, and that the called map exists.
		*
		* 		@param theSession The Workflow session used to look up work classes. May be null, in which case
		* the work class and the event value expression are not checked against the server.
		* 		@param theWorkflow A Workflow definition that contains the VWCompoundStepDefinition object 
		* for which you are checking the event definition.
		* 		@param EDefVector  A Vector of VWValidationError objects, to which validation errors are added.
		* If EDefVector is null, a new Vector is used and the errors are not returned.
		* 		@param myStep The VWCompoundStepDefinition object that contains this event definition.
		* 		@param instId The zero-based index in myStep of the instruction to be validated.
		* 		@param eventId The zero-based index of this event, reported one-based in the messages.
		*
		* @exception VWException
		*
		* 		@see VWValidationError
		 */
  public void validate(
	VWSession theSession,
	VWWorkflowDefinition theWorkflow,
	Vector EDefVector,
	VWCompoundStepDefinition myStep,
	int instId,
	int eventId) throws VWException
  {
	boolean WCFound = false;
	int i;
	VWWorkflowSignature theWaitedForClassSig = null;
	// Converts the zero-based index to the one-based number shown in every "Event number" message.
	// Assignment messages instead report the zero-based row index i.
	eventId = eventId + 1;

	// With no caller vector, errors still go into a local vector so the checks run unchanged, but
	// they are discarded on return.
	if (EDefVector == null)
		EDefVector = new Vector();

	// check workclass name  
	if (this.workClassName == null || this.workClassName.compareTo("") == 0)
	{
		VWString theMessage = new VWString("vw.api.VWEventDefinitionWCNameIsNull", "Event number {0}, workclass name " + " value is null or empty", new String(String.valueOf(eventId)));
		VWValidationError theError = new VWValidationError(
										VWValidationError.VALIDATION_TYPE_INSTRUCTION,
										VWValidationError.VALIDATION_LEVEL_ERROR,
										myStep.getName(),
										VWActionType.getLocalizedString(19),
										theMessage.toString(),
										myStep.getMap().getName(),
										myStep.getStepId(),
										instId);                    
		EDefVector.addElement(theError);
	}
	else
	{
		if (theSession != null)   // if we have a Session object, see if it's valid
		{
			// Linear search over the server's work class names with an exact, case-sensitive
			// match. The signature is fetched only on a hit, so it stays null when the name is
			// absent.
			String[] WCNames = theSession.fetchWorkClassNames(true);
			for (i = 0; i < WCNames.length; i++)
			{
				if (this.workClassName.compareTo(WCNames[i]) == 0)
				{
					WCFound = true;
					theWaitedForClassSig = theSession.fetchWorkflowSignature(this.workClassName);
					break;
				}
			}
			if (!WCFound)
			{
				VWString theMessage = new VWString("vw.api.VWEventDefinitionWCNameDoesn't exist", "Event number {0}, contains a workclass name, {1}, but no WorkClass of that name exists on the server", new String(String.valueOf(eventId)), this.workClassName);
				VWValidationError theError = new VWValidationError(
								VWValidationError.VALIDATION_TYPE_INSTRUCTION,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								myStep.getName(),
								VWActionType.getLocalizedString(19),
								theMessage.toString(),
								myStep.getMap().getName(),
								myStep.getStepId(),
								instId);                    
				EDefVector.addElement(theError);
	  
			}
		}
	}
	// check op
	if (this.op == null || this.op.compareTo("") == 0)
	{
		VWString theMessage = new VWString("vw.api.VWEventDefinitionOpIsNull", "Event number {0}, operator value is null or empty", new String(String.valueOf(eventId)));
		VWValidationError theError = new VWValidationError(
										VWValidationError.VALIDATION_TYPE_INSTRUCTION,
										VWValidationError.VALIDATION_LEVEL_ERROR,
										myStep.getName(),
										VWActionType.getLocalizedString(19),
										theMessage.toString(),
										myStep.getMap().getName(),
										myStep.getStepId(),
										instId);                    
		EDefVector.addElement(theError);
	}
	else  if (!(this.op.equals("=")      ||
			    this.op.equals(">")      ||
				this.op.equals("<")      ||
				this.op.equals("<>")    ||
				this.op.equals("<=")     ||
				this.op.equals(">="))
		)
	{
		VWString theMessage = new VWString("vw.api.VWEventDefinitionOpIsInvalid", "Event number {0}, operator value, {1}, is not a valid operator", new String(String.valueOf(eventId)), this.op);
		VWValidationError theError = new VWValidationError(
										VWValidationError.VALIDATION_TYPE_INSTRUCTION,
										VWValidationError.VALIDATION_LEVEL_ERROR,
										myStep.getName(),
										VWActionType.getLocalizedString(19),
										theMessage.toString(),
										myStep.getMap().getName(),
										myStep.getStepId(),
										instId);                    
		EDefVector.addElement(theError);
	}
	// check value
	if (this.val == null || this.val.compareTo("") == 0)
	{
		VWString theMessage = new VWString("vw.api.VWEventDefinitionValueIsNull", "Event number {0}, value is null or empty", new String(String.valueOf(eventId)));
		VWValidationError theError = new VWValidationError(
										VWValidationError.VALIDATION_TYPE_INSTRUCTION,
										VWValidationError.VALIDATION_LEVEL_ERROR,
										myStep.getName(),
										VWActionType.getLocalizedString(19),
										theMessage.toString(),
										myStep.getMap().getName(),
										myStep.getStepId(),
										instId);                    
		EDefVector.addElement(theError);
	}
	else
	{
		// The value expression is compiled only when the work class was found on the server,
		// because theWaitedForClassSig is set only in that case and is dereferenced below; without
		// a session the value is checked for emptiness alone.
		if (theSession != null && WCFound)   // if we have a Session object, see if it's any good
		{
			VWCompiledExpr compRes = new VWCompiledExpr();
			String[] theErrorStrings = VWExpr.compileVWExpr(this.val, myStep.getMap().getWorkflow().getWorkflowSignature(), myStep.getMap().getWorkflow().getBaseWorkclassSignature(), null, null, true, compRes);
			if (theErrorStrings != null)
			{
				for (i = 0; i < theErrorStrings.length; i++)
				{
					VWString theMessage = new VWString("vw.api.VWEventDefinitionValueSyntaxErrors", "Event number {0}, Syntax error in event value expression: {1}", new String(String.valueOf(eventId)), theErrorStrings[i]);
					VWValidationError theError = new VWValidationError(
													VWValidationError.VALIDATION_TYPE_INSTRUCTION,
													VWValidationError.VALIDATION_LEVEL_ERROR,
													myStep.getName(),
													VWActionType.getLocalizedString(19),
													theMessage.toString(),
													myStep.getMap().getName(),
													myStep.getStepId(),
													instId);                    
					EDefVector.addElement(theError);
				}
			}
			else
			{
				//  see if types match
				if (!VWFieldType.isCompatibleType(theWaitedForClassSig.getFTagType(), compRes.getResultType()))
				{
					VWString theMessage = new VWString("vw.api.VWEventDefinitionIncompatibleExpressionType", "Event number {0}, event value expression type found {1}, expected {2}", new String(String.valueOf(eventId)), VWFieldType.typeToString(compRes.getResultType()), VWFieldType.typeToString(theWaitedForClassSig.getFTagType()));
					VWValidationError theError = new VWValidationError(
													VWValidationError.VALIDATION_TYPE_INSTRUCTION,
													VWValidationError.VALIDATION_LEVEL_ERROR,
													myStep.getName(),
													VWActionType.getLocalizedString(19),
													theMessage.toString(),
													myStep.getMap().getName(),
													myStep.getStepId(),
													instId);                    
					EDefVector.addElement(theError);
				}
				if (compRes.getResultIsArray() == true)
				{
					VWString theMessage = new VWString("vw.api.VWEventDefinitionMisMatchedArrayType", "Event number {0}, event value expression cannot be an array.", new String(String.valueOf(eventId)));
					VWValidationError theError = new VWValidationError(
													VWValidationError.VALIDATION_TYPE_INSTRUCTION,
													VWValidationError.VALIDATION_LEVEL_ERROR,
													myStep.getName(),
													VWActionType.getLocalizedString(19),
													theMessage.toString(),
													myStep.getMap().getName(),
													myStep.getStepId(),
													instId);                    
					EDefVector.addElement(theError);
				}
			}
		}
	}
	// check Assigns
	if (this.assignments != null)
	{
		for (i = 0; i < this.assignments.length; i++)
		{
			VWCompiledRefExpr lCompRes = new VWCompiledRefExpr();
			// The leading ":=" makes the compiler treat the left side as an assignment target, so
			// lCompRes yields the type and array-ness the right side must match. The waited-for
			// class signature is passed here but in a different argument position than for the
			// right side, which compiles against it first.
			String[] theErrorStrings = VWExpr.compileVWExpr(":=" + this.assignments[i][0], myStep.getMap().getWorkflow().getWorkflowSignature(), myStep.getMap().getWorkflow().getBaseWorkclassSignature(), theWaitedForClassSig, null, true, lCompRes);
			if (theErrorStrings != null)
			{
				for (int k = 0, errorCount = theErrorStrings.length; k < errorCount; ++k)
				{
					VWString theMessage = new VWString("vw.api.VWEventDefinitionAsgnBadLValue", "Event Assignment[{0}], the Left side of assignment, {1}, is not a valid LValue, Syntax Error {2}", new String(String.valueOf(i)), this.assignments[i][0], theErrorStrings[k]);
					VWValidationError theError = new VWValidationError(
													VWValidationError.VALIDATION_TYPE_INSTRUCTION,
													VWValidationError.VALIDATION_LEVEL_ERROR,
													myStep.getName(),
													VWActionType.getLocalizedString(19),
													theMessage.toString(),
													myStep.getMap().getName(),
													myStep.getStepId(),
													instId);                    
					EDefVector.addElement(theError);
				}
			}
			else
			{
				int expectedRValueType = lCompRes.getResultType();
				boolean expectedRValueIsArray = lCompRes.getResultIsArray();
				VWCompiledExpr rCompRes = new VWCompiledExpr();
				// Only reached when the left side compiled, since expectedRValueType and
				// expectedRValueIsArray come from lCompRes. The right side is resolved first
				// against the waited-for work class signature and then against this workflow's
				// signatures, the reverse of the left side.
				theErrorStrings = VWExpr.compileVWExpr(this.assignments[i][1], theWaitedForClassSig, null, myStep.getMap().getWorkflow().getWorkflowSignature(), myStep.getMap().getWorkflow().getBaseWorkclassSignature(), true, rCompRes);
				if (theErrorStrings != null)
				{
					for (int j = 0, errorCount = theErrorStrings.length; j < errorCount; ++j)
					{
						VWString theMessage = new VWString("vw.api.VWEventDefinitionAsgnRValSyntaxError", "Event Assignment[{0}], RValue (expected type is {1}), syntax error: {2}", new String(String.valueOf(i)), VWFieldType.typeToString(expectedRValueType) + (expectedRValueIsArray ? " array " : ""), theErrorStrings[j]);
						VWValidationError theError = new VWValidationError(
														VWValidationError.VALIDATION_TYPE_INSTRUCTION,
														VWValidationError.VALIDATION_LEVEL_ERROR,
														myStep.getName(),
														VWActionType.getLocalizedString(19),
														theMessage.toString(),
														myStep.getMap().getName(),
														myStep.getStepId(),
														instId);                    
						EDefVector.addElement(theError);
					}
				}
				else
				{
					// A type mismatch and an array/scalar mismatch both give this one error; for
					// example a string array target with a scalar string source fails even though
					// the base types are compatible.
					if (!VWFieldType.isCompatibleType(lCompRes.getResultType(), rCompRes.getResultType()) || (lCompRes.getResultIsArray() != rCompRes.getResultIsArray()))
					{
						VWString theMessage;
						theMessage = new VWString("VWEventDefinitionAsgnTypeMismatch", "Event Assignment[{0}],  Incompatible type, expected {1}, found {2}.", new String(String.valueOf(i)), VWFieldType.typeToString(lCompRes.getResultType()) + (lCompRes.getResultIsArray() ? "[ ]" : ""), VWFieldType.typeToString(rCompRes.getResultType()) + (rCompRes.getResultIsArray() ? "[ ]" : ""));
						VWValidationError theError = new VWValidationError(
														VWValidationError.VALIDATION_TYPE_INSTRUCTION,
														VWValidationError.VALIDATION_LEVEL_ERROR,
														myStep.getName(),
														VWActionType.getLocalizedString(19),
														theMessage.toString(),
														myStep.getMap().getName(),
														myStep.getStepId(),
														instId);                    
						EDefVector.addElement(theError);
					}
				}
			}
		}
	}
	// check callIS
	if (this.callIS != null && VWMapDefinition.mapNameToId(this.callIS) == 0)
	{
		// see if it's in our Definition object
		try
		{
			myStep.getMap().getWorkflow().getMap(this.callIS);
		}
		catch (Exception e)
		{
			// Each link is checked for null before the instruction sheet lookup. The same
			// exception handler is also reached when the workflow lookup above failed because of a
			// null link.
			if (myStep == null ||
				myStep.getMap() == null ||
				myStep.getMap().getWorkflow() == null ||
				myStep.getMap().getWorkflow().getBaseWorkclassSignature() == null ||
				!myStep.getMap().getWorkflow().getBaseWorkclassSignature().isInstructionSheetName(this.callIS))
			{
				VWString theMessage = new VWString("vw.api.VWEventDefinitionMapNotFound", "Event number {0}, The map to be called by the event, {1}, was not found in this or the parent workflow definition.", new String(String.valueOf(eventId)), this.callIS);
				VWValidationError theError = new VWValidationError(
								VWValidationError.VALIDATION_TYPE_INSTRUCTION,
								VWValidationError.VALIDATION_LEVEL_ERROR,
								myStep.getName(),
								this.callIS,
								theMessage.toString(),
								myStep.getMap().getName(),
								myStep.getStepId(),
								instId);                    
				EDefVector.addElement(theError);
			}
		}
	}
  }
}
