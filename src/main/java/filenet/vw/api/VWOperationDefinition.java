package filenet.vw.api;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * VWOperationDefinition is an object that describes the definition of an operation within a
 * queue definition.
 */
public final class VWOperationDefinition implements Serializable, IVWHasParameterDefs, Cloneable {

	/**
	 * This fixed id keeps serialized forms compatible when the class changes; change it only on
	 * purpose.
	 */
	private static final long serialVersionUID = 7488L;
	
	public static String _get_FILE_DATE() { return "$Date:   07 Jan 2005 14:23:46  $"; } 
	public static String _get_FILE_AUTHOR() { return "$Author:   devuser  $"; } 
	public static String _get_FILE_REVISION() { return "$Revision:   1.40  $"; } 

	/**
	 * The name of the operation. 
	 */
	protected String name = null;

	/**
	 * The description of this operation.
	 */
	protected String description = null;

	/**
	 * The queue in which this operation is defined.
	 */
	protected VWQueueDefinition myQueue;

	/**
	 * An array of parameter definitions that define the input and output parameters
	 * of this operation.
	 */
	private VWParameterDefinition[] parameters = null;
	/**
	 * The handler does all array add, lookup and delete work on parameters, and clone() copies it
	 * separately.
	 */
	private VWArrayHandler parametersHandler = new VWArrayHandler();

	/**
	 * The attributes defined for the operation.
	 */
	protected Hashtable attributes = null;

	/**
	 * The operation constructor.<br>
	 * 
	 * @param  theQueue
	 *			The queue in which this operation resides.
	 * @param  theName
	 *			The operation name.
	 * @exception	VWException. Reason is  - the queue is null or the name is invalid. Check for
	 *				the VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 */
	protected VWOperationDefinition(VWQueueDefinition theQueue, String theName) throws VWException
	{
		// The queue must be set before setName, because setName looks up duplicates in the queue
		// and marks it changed.
		if (theQueue == null)
		{
			throw new VWException("vw.api.VWOperationDefinitionInvalidQueue",
					"theQueue is invalid, (null).");
		}
		this.myQueue = theQueue;
		this.setName(theName);
	} // end VWOperationDefinition constructor.

	/**
	 * The operation constructor.<br>
	 * 
	 * @param  theQueue
	 *			The queue in which this operation resides.
	 * @param  theName
	 *			The operation name.
	 * @param  theDescription
	 *			The operation description.
	 * @exception	VWException. Reason is  - the queue is null or the name is invalid. Check for
	 *				the VWException status code and VWException (exceptionLevel & LEVEL_MASK).
	 *				The VWException status code contains more information.
	 */
	protected VWOperationDefinition(VWQueueDefinition theQueue, String theName, String theDescription)
	throws VWException
	{
		// The same ordering applies here: the queue is assigned before the name is validated.
		if (theQueue == null)
		{
			throw new VWException("vw.api.VWOperationDefinitionInvalidQueue",
					"theQueue is invalid, (null).");
		}
		this.myQueue = theQueue;
		this.setName(theName);
		this.setDescription(theDescription);
	} // end VWOperationDefinition constructor.

	/**
	 * Creates a parameter definition and adds it to the operation.<br>
	 * 
	 * @param  theName
	 *			The parameter definition name.
	 * @param  theMode
	 *			The parameter definition mode type. Use VWModeType static object and its various items.
	 * @param  theType
	 *			The parameter definition data type. Use VWDataType static object and its various items.
	 * @param  theIsArray
	 *			Indicates whether the parameter is an array.
	 * @return The newly created parameter definition object.
	 * @exception	Exception. Reason is  - the parameter definition could not be created or added.
	 *				Check for VWException (exceptionLevel & LEVEL_MASK) 
	 *				and VWException status code for details that can determine which exception to 
	 *				cast the Exception object to in your catch block.
	 */
	public VWParameterDefinition createParameter(String theName, int theMode,
			int theType, boolean theIsArray) throws Exception
	{
		VWParameterDefinition newParameter = new VWParameterDefinition(this, theName, theMode, "", theType, theIsArray);
		// addElementToArray returns the array to keep, and that result is stored back into
		// parameters.
		this.parameters = (VWParameterDefinition[]) this.parametersHandler.addElementToArray(
				this.parameters, newParameter);
		// The owning queue is flagged as changed so that the edit is persisted.
		this.myQueue.setHasChanged(true);
		return newParameter;
	} // end createParameter method.

	/**
	 * Gets the specified parameter definition.
	 * 
	 * @param  theName
	 *			The parameter definition name to retrieve.
	 * @return The parameter definition object if found.
	 * @exception	VWException. Reason is  - the parameter is not found. Check for the VWException 
	 *				status code and  VWException (exceptionLevel & LEVEL_MASK). The VWException 
	 *				status code contains more information.
	 */
	public VWParameterDefinition getParameterDefinition(String theName) throws VWException
	{
		int i = this.parametersHandler.getIndexFromStringFieldValue(this.parameters, "name", theName);
		
		if (i == -1)
		{
			throw new VWException("vw.api.VWOperationDefinitionParameterNotFound",
					"No parameter found with name equal to {0} in this operation definition.",theName);
		}
		return this.parameters[i];
	} // end getParameterDefinition method.

	/**
	 * Creates a parameter definition and adds it to the operation.<br>
	 * 
	 * @param  theParameter
	 *			The existing parameter definition object to use to create the new parameter.
	 * @return The newly created parameter definition object.
	 * @exception	Exception. Reason is  - the parameter definition could not be created or added.
	 *				Check for VWException (exceptionLevel & LEVEL_MASK) 
	 *				and VWException status code for details that can determine which exception to 
	 *				cast the Exception object to in your catch block.
	 */
	public VWParameterDefinition createParameter(VWParameterDefinition theParameter) throws Exception
	{
		// The copy is made against this operation, so the new parameter belongs here and not to
		// the source's container.
		VWParameterDefinition newParameter =
			new VWParameterDefinition(this, theParameter.getName(),
					theParameter.getMode(), theParameter.getValue(),
					theParameter.getDataType(), theParameter.getIsArray());
		newParameter.setDescription(theParameter.getDescription());
		this.parameters = (VWParameterDefinition[]) this.parametersHandler.addElementToArray(
				this.parameters, newParameter);
		this.myQueue.setHasChanged(true);
		return newParameter;
	} // end createParameter method.

	/**
	 * Deletes the specified parameter definition from the operation.
	 *
	 * @param  theName
	 *			The parameter definition to delete.
	 * @exception	Exception. Reason is  - the parameter definition is not found or could not
	 *				be deleted. Check for VWException (exceptionLevel & LEVEL_MASK) and VWException 
	 *				status code for details that can determine which exception to cast the Exception 
	 *				object to in your catch block.
	 */
	public void deleteParameter(String theName) throws Exception
	{
		int i = this.parametersHandler.getIndexFromStringFieldValue(this.parameters, "name", theName);
		
		if (i == -1)
		{
			throw new VWException("vw.api.VWOperationDefinitionParameterNotFound",
					"No parameter found with name equal to {0} in operation definition.", theName);
		}
		// The result of deleteElementFromArray is not assigned back to parameters, unlike after
		// addElementToArray.
		this.parametersHandler.deleteElementFromArray(this.parameters, i);
		this.myQueue.setHasChanged(true);
	} // end deleteParameter method.

	/**
	 * Retrieves an array of operation parameter definitions.<br>
	 *
	 * @return An array of operation parameter definitions.
	 * @exception	VWException. Check for the VWException status code and 
	 *				VWException (exceptionLevel & LEVEL_MASK). The VWException status code 
	 *				contains more information.
	 */
	public VWParameterDefinition[] getParameterDefinitions() throws VWException
	{
		return (VWParameterDefinition[]) this.parametersHandler.getElements(this.parameters);
	} // end getParameterDefinitions method.

	public String getName() {
		return this.name;
	}

	/**
	 * Retrieves the description of the operation.
	 * 
	 * @return A String containing the operation's description.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Sets the description of the operation.
	 * 
	 * @param  theDescription
	 *			A String containing a meaningful description of the operation.
	 * @exception	VWException.
	 */
	public void setDescription(String theDescription) throws VWException
	{
		this.description = theDescription;
	} // end setDescription method.

	/**
	 * Names the operation.
	 * 
	 * @param  theName
	 *			A String containing the name of the operation.
	 * @exception	VWException. Reason is  - the name is null or zero length, has a syntax error, or
	 *				another operation of the same name already exists. Check for the VWException
	 *				status code and VWException (exceptionLevel & LEVEL_MASK). The VWException
	 *				status code contains more information.
	 */
	public void setName(String theName) throws VWException
	{
		// Null or empty names are rejected before the syntax check runs.
		if (theName == null || theName.length() == 0)
		{
			throw new VWException("vw.api.VWOperationDefinitionNullOrEmptyName",
					"theName is invalid, (null or zero length).");
		}
		
		if (!VWFieldType.isValidName(theName))
		{
			throw new VWException("vw.api.VWOperationDefinitionInvalidName", "Syntax error in operation name, it must begin with a letter, contain only letters, numbers or underscores, length <= 31 and cannot be a name reserved for FileNet internal use (like a name begining with F_, or be a language keyword such as 'if').");
		}
		
		VWOperationDefinition existingOp = null;
		try
		{
			// getOperation throws when no operation has the name, so only a non-null result means
			// a duplicate. The current name is included, so renaming an operation to its own name
			// also fails.
			existingOp = this.myQueue.getOperation(theName);
		}
		catch (VWException verify) {}	// an exception here means no operation of this name exists, which is fine
		if (existingOp != null)	
		{																		
			throw new VWException("vw.api.VWOperationDefinitionOpNameAlreadyExists",
					"theName is invalid, (an operation named {0} already exists in the same queue).",theName);
		}
		
		// The name is assigned only after every check has passed, so a rejected name leaves the
		// old one in place.
		this.name = theName;
		this.myQueue.setHasChanged(true);
	} // end setName method.

	/**
	 * Creates a clone of this object.
	 * 
	 * @return  A clone of this VWOperationDefinition instance.
	 */
	protected Object clone()
	{
		// The clone is deep for parameters: each copy is re-parented to the new operation so that
		// edits do not reach the original. myQueue and attributes stay shared with the original.
		try
		{
			// Object clone method creates an identical, but separate, copy of this object.
			VWOperationDefinition operationDef = (VWOperationDefinition) super.clone();
			
			/* If there are parameter definitions to be cloned. */
			if (this.parameters != null)
			{
				/* Dimensioning of the array of parameter definitions to be cloned. */
				operationDef.parameters = new VWParameterDefinition[this.parameters.length];
				for (int i = 0; i < this.parameters.length; i++)
				{
					/* If this parameter definition to be cloned is not null. */
					if (this.parameters[i] != null)
					{
						operationDef.parameters[i] = (VWParameterDefinition) this.parameters[i].clone();
						operationDef.parameters[i].myContainer = operationDef;
					} // end if this parameter definition to be cloned is not null
				} // end for each parameter definition to be cloned
			} // end if there are parameter definitions to be cloned.
			// The handler is cloned as well, so the copy does not share array-handling state with
			// the original.
			operationDef.parametersHandler = (VWArrayHandler) this.parametersHandler.clone();
			return operationDef;
		} catch (CloneNotSupportedException ex)
		{
			//  This should never happen
			return null;
		} // end clone

	} // end clone method.

	/**
	 * Retrieves the VWAttributeInfo object for this operation.
	 *
	 * @return The VWAttributeInfo object for this operation.
	 * @exception	VWException. Check for the VWException status code and
	 *				VWException (exceptionLevel & LEVEL_MASK). The VWException status code contains
	 *				more information.
	 */
	public VWAttributeInfo getAttributeInfo() throws VWException
	{
		// Copy to a new VWAttributeInfo object...then return that instead!
		return new VWAttributeInfo(this.attributes);
	}

	/**
	 * Sets the VWAttributeInfo object for this operation with the attributes in theAttributeInfo.
	 * Note that this FULLY replaces any attributeInfo that may already exist for this operation.
	 *
	 * @param  theAttributeInfo
	 *			The VWAttributeInfo object whose attributes are to be set for this operation.
	 * @exception	VWException.
	 */
	public void setAttributeInfo(VWAttributeInfo theAttributeInfo) throws VWException
	{
		if (theAttributeInfo != null)
			{
			Hashtable theAttributes = theAttributeInfo.attributes;
			// The Hashtable is taken by reference, so later changes made through theAttributeInfo
			// show up in this operation.
			this.attributes = theAttributes;
			}
		else
			{
			this.attributes = null;
			}
	}

	public void toXML(StringBuffer theBuffer) throws VWException
	{
		this.toXML(theBuffer, null);
	}
	
	protected void toXML (StringBuffer theBuffer, String baseIndent) throws VWException
	{
		VWParameterDefinition[]	parameterList;
		int					i;

		// Create an XML representation of the object
		if (theBuffer == null)
		{
			throw new VWException("vw.api.VWOperationDefinitionNullBuffer","buffer parameter cannot be null.");
		}

		// A null indent is treated as no indent, so the top level starts at column 0.
		if(baseIndent==null){baseIndent="";}
		
		final String	INDENT_0	= baseIndent;
		final String	INDENT_1	= INDENT_0 + "\t";
		final String	INDENT_2	= INDENT_1 + "\t";

		theBuffer.append(INDENT_0+"<"+"OperationDefinition"+"\n");

		theBuffer.append(INDENT_1+
							"Name"+
							"=\""+
							VWXMLHandler.toXMLString(this.name)+
							"\"\n");

		// There is no trailing newline here; the closing ">" of the start tag goes on the same
		// line as Description.
		theBuffer.append(INDENT_1+
							"Description"+
							"=\""+
							VWXMLHandler.toXMLString(this.description)+
							"\"");

		theBuffer.append(">\n");

		// Parameter Definitions
		theBuffer.append(INDENT_1+
							"<"+"ArrayOfParameterDefinition"+
							">\n");

		// getParameterDefinitions goes through the handler, and the null check below covers the
		// case where it returns no array.
		parameterList = this.getParameterDefinitions();

		if(parameterList != null)
		{
			if(parameterList.length > 0)
			{
			for(i=0;i<parameterList.length;++i)
				{
				parameterList[i].toXML(theBuffer,INDENT_2);
				}
			}
		}

		theBuffer.append(INDENT_1+
							"</"+"ArrayOfParameterDefinition"+
							">\n");

		// Attributes
		VWAttributeInfo theAttribute = this.getAttributeInfo();
		// The attributes section is always written, even when attributes is null, through a new
		// VWAttributeInfo.
		theAttribute.toXML(theBuffer, INDENT_1);

		theBuffer.append(INDENT_0+"</"+"OperationDefinition"+">\n");

		return;
	} // end toXML method.

	protected Hashtable getAttributes() throws VWException
	{
		return this.attributes;
	}

	protected void setAttributes(Hashtable theAttributes) throws VWException
	{
		this.attributes = theAttributes;
	}

	protected String[] getAttributeNames() throws VWException
	{
		return VWAttributeInfo.getAttributeNames(this.attributes);
	}

} // end VWOperationDefinition class.
