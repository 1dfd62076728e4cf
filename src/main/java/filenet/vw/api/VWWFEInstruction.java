/*
 * Models a wait-for-event instruction made of a time-out expression, the name of a field that
 * receives the triggering event number, and a list of event definitions. The list grows one
 * element at a time through createEvent or is replaced as a whole by setEvents, and both paths go
 * through eventsHandler so the array and its tracked count stay together. toXML writes a
 * WFEInstruction element with these values as attributes, followed by each event's own XML.
 * validate compiles the time-out and event-number strings against the workflow's signatures, adds
 * a VWValidationError to the caller's vector for each problem, and then hands every event to its
 * own validate.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

public final class VWWFEInstruction extends VWInstructionDefinition
   implements Serializable
{   
   private static final long serialVersionUID = 7461L;
   public static String _get_FILE_DATE()     { return "$Date:   07 Jan 2005 14:24:24  $"; }
   public static String _get_FILE_AUTHOR()   { return "$Author:   devuser  $"; }
   public static String _get_FILE_REVISION() { return "$Revision:   1.25  $"; }

	/**
	 * Read only through eventsHandler.getElements, so any code that writes this array must also
	 * update the handler's element count.
	 */
	private VWEventDefinition[] events = null;
	private VWArrayHandler eventsHandler = new VWArrayHandler(5, 5);
	/**
	 * Defaults to "0", a value that validate treats as no time-out and does not compile.
	 */
	private String timeOut = "0";
	private String eventNumLoc = null;

	/**
	 * Leaves eventNumLoc null, which validate later reports as an error.
	 */
	protected VWWFEInstruction() 
      throws VWException
	{
	}

    /**
     * Uses the setters so that a null time-out or event location throws here, just as it would
     * through the public setters.
     */
    protected VWWFEInstruction(int theInstructionId, String theTimeOut, String theEventNumLocation) 
		throws VWException
	{
		super(theInstructionId, VWActionType.ACTION_TYPE_WAIT_FOR_EVENT);
		setTimeOut(theTimeOut);
		setEventNumLoc(theEventNumLocation);
	}

	public String getTimeOut() 
	{
		return timeOut;
	}

	public void setTimeOut(String theTimeOut) 
		throws VWException
	{
		if (theTimeOut == null) 
		{
			throw new VWException("vw.api.VWWFEInstructionNullTimeOut", "theTimeOut parameter cannot be null.");
		}
		timeOut = theTimeOut;
	}


	public String getEventNumLoc() 
	{
		return eventNumLoc;
	}

	public void setEventNumLoc(String theEventNumLoc) 
		throws VWException
	{
		if (theEventNumLoc == null) 
		{
			throw new VWException("vw.api.VWWFEInstructionNullEventNumLoc", "theEventNumLoc parameter cannot be null.");
		}
		eventNumLoc = theEventNumLoc;
	}

	/**
	 * Returns the events the handler currently counts, rather than the raw field.
	 */
	public VWEventDefinition[] getEvents() 
		throws VWException
	{
		return (VWEventDefinition[]) eventsHandler.getElements(events);
	}
   
	/**
	 * A null array is accepted and sets the count to 0. Every element is checked before anything
	 * is assigned, so a three-element array with null at index 1 throws naming index 1 and leaves
	 * the previous events in place.
	 */
	public void setEvents(VWEventDefinition[] theEvents) 
		throws VWException
	{
		int arrayLen = (theEvents != null) ? theEvents.length : 0;
		if (theEvents != null) 
		{
			for (int i=0; i<arrayLen; i++) 
			{
				if (theEvents[i] == null) 
				{
					throw new VWException("vw.api.VWWFEInstructionNullElementInEventArray", "theEvents contains a null element at index{0}.", String.valueOf(i));
				}
			}
		}
		events = theEvents;
		eventsHandler.setElementCount(arrayLen);
	}

	/**
	 * Adds a blank event that the caller fills in afterwards; addElementToArray may return a new
	 * array, which is why its result is stored back into events.
	 */
	protected VWEventDefinition createEvent()
		throws VWException
	{
		VWEventDefinition newEvent = new VWEventDefinition();
		events = (VWEventDefinition[]) eventsHandler.addElementToArray(events, newEvent);
		return newEvent;
	}

	public VWEventDefinition createEvent(String theWCName, String theOperator, String theValue)
		throws VWException
	{
		VWEventDefinition newEvent = new VWEventDefinition(theWCName, theOperator, theValue);
		events = (VWEventDefinition[]) eventsHandler.addElementToArray(events, newEvent);
		return newEvent;
	}

	/**
	 * Writes the element at three tabs and each attribute at four, escaping the two strings
	 * through VWXMLHandler, and then appends each event's XML inside the element.
	 */
	public void toXML(StringBuffer theBuffer)
		throws VWException
	{
		final String ATTRIB_INDENT = "\t\t\t\t";
		if (theBuffer == null) 
		{
			throw new VWException("vw.api.VWWFEInstructionNullBuffer", "buffer parameter cannot be null.");
		}
    
		theBuffer.append("\t\t\t<WFEInstruction\n");
		theBuffer.append(ATTRIB_INDENT+"Id=\""+Integer.toString(getInstructionId())+"\"\n");
		theBuffer.append(ATTRIB_INDENT+"Action=\""+ VWActionType.typeToString(getAction())+"\"\n");
		theBuffer.append(ATTRIB_INDENT+"TimeOut=\""+ VWXMLHandler.toXMLString(timeOut)+"\"\n");
		theBuffer.append(ATTRIB_INDENT+"EventNumLoc=\""+ VWXMLHandler.toXMLString(eventNumLoc)+"\"");
		theBuffer.append(">\n");
    
		VWEventDefinition[] eventArray = getEvents();
		if (eventArray != null) 
		{
			for (int i=0; i<eventArray.length; i++) 
			{
				eventArray[i].toXML(theBuffer);
			}
		}

		theBuffer.append("\t\t\t</WFEInstruction>\n");
	}
	
	/**
	 * Reports problems by appending VWValidationError entries rather than by throwing. If
	 * EDefVector is null, a local vector is created and its entries never reach the caller. myStep
	 * is dereferenced on every path, so it must not be null.
	 */
	public void validate(
		VWSession     theSession, 
		java.util.Vector        EDefVector, 
		VWCompoundStepDefinition myStep)
		throws VWException
	{
		int                errorCount = 0;
		VWValidationError  theError = null;
		VWString           theMessage = null;
		String[]           theErrorStrings = null;

		if (EDefVector == null) 
		{
			EDefVector = new java.util.Vector();
		}
		
		// Compiles only a non-empty time-out whose trimmed text is not "0", so " 0 " is skipped;
		// the empty string is reported by the separate check below.
		if ((timeOut!=null) && (timeOut.compareTo("")!=0) && (timeOut.trim().compareTo("0")!=0))
		{
			VWCompiledExpr compRes = new VWCompiledExpr();
			theErrorStrings = VWExpr.compileVWExpr(
				timeOut,
				myStep.getMap().getWorkflow().getWorkflowSignature(),
				myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
				null,
				null,
				true,
				compRes);
			// Each compiler error string becomes its own error entry. Only when there are none is
			// the result type checked, which must be a single time value, not an array.
			errorCount = 0;
			if (theErrorStrings != null) 
			{
				errorCount = theErrorStrings.length;
				for (int i=0; i<errorCount; i++) 
				{
					theMessage = new VWString(	"vw.api.VWWFEInstructionTimeOutSyntaxError", "Time Out value: {0}", theErrorStrings[i]);
					// The instruction id goes into the sub-step slot, so the finding points at
					// this instruction within its step.
					theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_INSTRUCTION,
						VWValidationError.VALIDATION_LEVEL_ERROR,
						myStep.getName(), 
						VWActionType.getLocalizedString(action),
						theMessage.toString(), 
						myStep.getMap().getName(), 
						myStep.getStepId(), 
						instructionId); 
					EDefVector.addElement(theError);
				}
			}
			else if (compRes.getResultIsArray() || compRes.getResultType() != VWFieldType.FIELD_TYPE_TIME)
			{
				// Data type of time out value must be a date time
				theMessage = new VWString(	"vw.api.VWWFEInstructionTimeOutNotTime", "Time Out value expression must be a time expression, found a {0}{1}.",
					VWFieldType.typeToString(compRes.getResultType()),
					compRes.getResultIsArray() ? "[ ]" : "");
				theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_INSTRUCTION,
					VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(), 
					VWActionType.getLocalizedString(action),
					theMessage.toString(), 
					myStep.getMap().getName(), 
					myStep.getStepId(), 
					instructionId); 
				EDefVector.addElement(theError);
			}
		}

		if ((timeOut==null) || (timeOut.compareTo("")==0))
		{
			theMessage = new VWString("vw.api.VWWFEInstructionTimeOutIsNull", "Time Out value is null or empty");
			theError = new VWValidationError(
				VWValidationError.VALIDATION_TYPE_INSTRUCTION,
				VWValidationError.VALIDATION_LEVEL_ERROR,
				myStep.getName(), 
				VWActionType.getLocalizedString(action),
				theMessage.toString(), 
				myStep.getMap().getName(), 
				myStep.getStepId(), 
				instructionId); 
			EDefVector.addElement(theError);
		}

		if ((eventNumLoc==null) || (eventNumLoc.compareTo("")==0))
		{
			theMessage = new VWString("vw.api.VWWFEInstructionEventNumLocIsNull", "eventNumLoc (field name where the triggering event number will be stored) value is null or empty");
			theError = new VWValidationError(
				VWValidationError.VALIDATION_TYPE_INSTRUCTION,
				VWValidationError.VALIDATION_LEVEL_ERROR,
				myStep.getName(), 
				VWActionType.getLocalizedString(action),
				theMessage.toString(), 
				myStep.getMap().getName(), 
				myStep.getStepId(), 
				instructionId); 
			EDefVector.addElement(theError);
		}

		// The field name is compiled as an assignment target, so it must name something writable.
		// With no syntax errors, it must resolve to a non-array int or float, and any other type
		// is reported as not a numeric LValue.
		if ((eventNumLoc!=null) && (eventNumLoc.compareTo("")!=0))
		{
			VWCompiledRefExpr compRes = new VWCompiledRefExpr();
			theErrorStrings = VWExpr.compileVWExpr(
				":="+eventNumLoc, //append the := sign to treat eventNumLoc as a reference expression
				myStep.getMap().getWorkflow().getWorkflowSignature(),
				myStep.getMap().getWorkflow().getBaseWorkclassSignature(),
				null,
				null,
				true,
				compRes);
			if (theErrorStrings != null) 
			{
				errorCount = theErrorStrings.length;
				for (int i=0; i<errorCount; i++) 
				{
					theMessage = new VWString(	"vw.api.VWWFEInstructionEventNumLocSyntaxError", "eventNumLoc (field name where the triggering event number will be stored), {0}, Syntax Error : {1}", eventNumLoc, theErrorStrings[i]);
					theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_INSTRUCTION,
						VWValidationError.VALIDATION_LEVEL_ERROR,
						myStep.getName(), 
						VWActionType.getLocalizedString(action),
						theMessage.toString(), 
						myStep.getMap().getName(), 
						myStep.getStepId(), 
						instructionId); 
					EDefVector.addElement(theError);
				}
			}
			else if (compRes.getResultIsArray() || (compRes.getResultType() != VWFieldType.FIELD_TYPE_INT && compRes.getResultType() != VWFieldType.FIELD_TYPE_FLOAT))
			{
				// Data type of event number loc value must be a numeric reference expression
				theMessage = new VWString(	"vw.api.VWWFEInstructionEventNumLocNotNumericLValue", "eventNumLoc (field name where the triggering event number will be stored), {0}, is not a valid numeric LValue", eventNumLoc);
				theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_INSTRUCTION,
					VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(), 
					VWActionType.getLocalizedString(action),
					theMessage.toString(), 
					myStep.getMap().getName(), 
					myStep.getStepId(), 
					instructionId); 
				EDefVector.addElement(theError);
			}
		}

		// An instruction with no events gets a warning, not an error. When events exist, each one
		// validates itself and appends to the same vector.
		if (events != null && events.length > 0) 
		{
			VWWorkflowDefinition myWorkflow = myStep.getMap().getWorkflow();
			VWEventDefinition[] e = getEvents();
			if (e != null) 
			{
				for (int i=0; i < e.length; i++) 
				{
					// The event's index is passed along so its own findings can identify which
					// event failed.
					e[i].validate(theSession, myWorkflow, EDefVector, myStep, 
						instructionId, i);
				}
			}
		}
		else 
		{
			theMessage = new VWString("vw.api.VWWFEInstructionNoEvents", "Wait for condition instruction has no events defined");
			theError = new VWValidationError(
				VWValidationError.VALIDATION_TYPE_INSTRUCTION,
				VWValidationError.VALIDATION_LEVEL_WARNING,
				myStep.getName(), 
				VWActionType.getLocalizedString(action),
				theMessage.toString(), 
				myStep.getMap().getName(), 
				myStep.getStepId(), 
				instructionId); 
			EDefVector.addElement(theError);
		}
	}

   /**
    * Returns the action type's name, or an empty string if typeToString throws.
    */
   public String toString() 
   {
   	String retVal = "";
   	try
   	{
   		retVal = VWActionType.typeToString(action);
   	}
   	catch(Exception e)
   	{
   	}
   	return retVal;
   }
}
