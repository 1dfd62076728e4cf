package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * A parameter definition describes a single parameter for
 * associated work objects instantiated from a map.
 *
 * @see VWStepDefinition
 * @see VWStepElement
 * @see VWWorkObject
 */
public final class VWParameterDefinition implements Serializable, Cloneable
{
    public static String _get_FILE_DATE() { return "$Date:   04 Mar 2005 11:55:44  $"; }
    public static String _get_FILE_AUTHOR() { return "$Author:   jdoe  $"; }
    public static String _get_FILE_REVISION() { return "$Revision:   1.71  $"; }

    private static final long serialVersionUID = 7536L;

    protected String name = null;
    protected String value = null;
    protected String description = null;
    protected int mode; // filenet.vw.api.VWModeType
    protected boolean isArray = false;
    protected int dataType = -1; // filenet.vw.api.VWFieldType
    protected IVWHasParameterDefs myContainer;

    /**
     * The order matters: the container is needed by setName to check for duplicates, and setName
     * reads the value, type and array flag, so the name is set last.
     */
    protected VWParameterDefinition(IVWHasParameterDefs theContainer,
                                    String theName,
                                    int theMode,
                                    String theValue,
                                    int theType,
                                    boolean theIsArray)
    	throws VWException
    {
        if (theContainer == null)
        {
            throw new VWException("vw.api.VWParameterDefinitionInvalidContainer",
                                  "theContainer is invalid, (null), must be a reference to an object which implements IVWHasParameters.");
        }
        this.myContainer = theContainer;
        this.setDataType(theType);
        this.setValue(theValue);
        this.setIsArray(theIsArray);
        this.setMode(theMode);
        this.setName(theName);
    }

    /**
     * Constructor for parameter definitions contained by a
     * compound step definition.
     */
    protected VWParameterDefinition(VWCompoundStepDefinition theContainer,
                                    String theName,
                                    int theMode,
                                    String theValue,
                                    int theType,
                                    boolean theIsArray)
    	throws VWException
    {
        if (theContainer == null)
        {
            throw new VWException("vw.api.VWParameterDefinitionInvalidContainer",
                                  "theContainer is invalid, (null), must be a reference to an object which implements IVWHasParameters.");
        }
        this.myContainer = theContainer;
        this.setDataType(theType);
        this.setValue(theValue);
        this.setIsArray(theIsArray);
        this.setMode(theMode);
        this.setName(theName);
    }

    /**
     * Builds a parameter definition directly from its parts,
     * without a container and without validation.
     */
    protected VWParameterDefinition(String theName,
                                    int theMode,
                                    int theType,
                                    boolean theIsArray,
                                    String theDescription)
    	throws VWException
    {
        this.name = theName;
        this.mode = theMode;
        this.value = null;
        this.dataType = theType;
        this.isArray = theIsArray;
        this.description = theDescription;
    }

    /**
     * <p>Set the parameter name.
     *
     * @param theName the name to set the parameter to
     *
     * @exception  VWException
     *      thrown if the parameter name is invalid
     */
    public void setName(String theName) throws VWException
    {
        if ((theName == null) || (theName.length() == 0))
        {
            throw new VWException("vw.api.VWParameterDefinitionBadName",
                                  "Parameter name cannot be null");
        }

        // Make sure we have unique parameter names within this step definition
        VWParameterDefinition existingParameter = null;
        try
        {
            existingParameter = this.myContainer.getParameterDefinition(theName);
        }
        catch (VWException e) {}

        if (existingParameter != null)
        {
            throw new VWException("vw.api.VWParameterDefinitionParameterAlreadyExists",
                                  "theName is invalid, (a parameter with name {0} already exists in this step definition).",
                                  theName);
        }

        // The F_Trackers participant array parameter on step 0 of the
        // "Workflow" map is exempt from the name syntax check.
        if ((this.getStep() != null) &&
            (theName.equals("F_Trackers") == true) &&
            (this.getValue().equals("F_Trackers") == true) &&
            (this.getDataType() == VWFieldType.FIELD_TYPE_PARTICIPANT) &&
            this.getIsArray() == true &&
            this.getStep().getStepId() == 0 &&
            this.getStep().getMap().getName().equals("Workflow") == true)
        {
            this.name = theName;
        }
        else if (VWFieldType.isValidParamName(theName) == true)
        {
            this.name = theName;
        }
        else
        {
            throw new VWException("vw.api.VWParameterDefinitionIllFormedName",
                                  "Syntax error in parameter name.");
        }
    }

   /**
    * <p>Determines if the parameter is for input to a step or result from a step.
    * (See {@link filenet.vw.api.VWModeType }
    *
    * @return  mode of the parameter as an integer
    */
    public int getMode()
    {
        return this.mode;
    }

   /**
    * <p>Set the mode for the parameter.
    * (See {@link filenet.vw.api.VWModeType })
    *
    * @param theMode  the new parameter mode
    *
    * @exception  VWException if
    * the mode is not a valid value for the property.
    */
    public void setMode(int theMode) throws VWException
    {
        if (VWModeType.isValid(theMode) == false)
        {
            throw new VWException("vw.api.VWParameterDefinitionInvalidModeType",
                                  "theModeType is not a valid mode type");
        }
        this.mode = theMode;
    }

    /**
     * <p>Get the data type in symbolic form. See {@link filenet.vw.api.VWFieldType}
     */
    public int getDataType()
    {
        return this.dataType;
    }

    /**
     * <p>Set the data type using symbolic type.  See {@link filenet.vw.api.VWFieldType}
     *
     * @exception  VWException
     *      thrown if symbolic type is invalid
     */
    public void setDataType(int theDataType) throws VWException
    {
        if (VWFieldType.isValid(theDataType) == false)
        {
            throw new VWException("vw.api.VWParameterDefinitionInvalidFieldType",
                                  "theDataType is invalid.");
        }
        this.dataType = theDataType;
    }

    /**
     * <p>Returns TRUE if the data type is an array.
     */
    public boolean getIsArray()
    {
        return this.isArray;
    }

    /**
     * <p>Specifies whether or not the data type is an array.
     */
    public void setIsArray(boolean theIsArray)
    {
        this.isArray = theIsArray;
    }

    /**
     * <p>Get the parameter name.
     *
     * @return the name
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * <p>Get the parameter value expression
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * <p>Set the parameter value expression.
     *
     * @exception  VWException
     *      thrown if the value is invalid
     */
    public void setValue(String theValue) throws VWException
    {
        // Only step definition containers need a non-null value; other containers may store null.
        if (this.myContainer instanceof VWStepDefinition &&
            theValue == null)
        {
            throw new VWException("vw.api.VWParameterDefinitionBadValue",
                                  "Parameter value cannot be null");
        }
		if (theValue != null)
			this.value = theValue.trim(); // always trim leading and trailing whitespace
		else
			this.value = null;
    }

    /**
     *  <p>Retrieve the parameter description (help text)
     */
    public String getDescription()
    {
        return this.description;
    }

    /**
     * <p>Set the help text description for the parameter.
     */
    public void setDescription(String theDescription)
    {
        this.description = theDescription;
    }

    /**
     * <p>Return the parameter name
     */
    public String toString()
    {
        return this.getName();
    }

    /**
     * <p>Return the containing map node, or null if the container is not one
     */
    protected VWMapNode getStep() throws VWException
    {
        // Null when the container is not a map node, for example after setMyContainer with another
        // container type; validate depends on this check.
        if (this.myContainer instanceof VWMapNode)
            return (VWMapNode) this.myContainer;
        else
            return null;
    }

    /**
     * Appends an XML representation of this parameter definition.
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        this.toXML(theBuffer, null);
    }

    /**
     * A null base indent writes the element at column zero; attributes are indented one tab
     * further. IsArray is written through Java string concatenation, giving true or false.
     */
    protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
    {
        if (theBuffer == null)
        {
            throw new VWException("vw.api.VWOperationDefinitionNullBuffer",
                                  "buffer parameter cannot be null.");
        }

        String INDENT_0 = (baseIndent == null) ? "" : baseIndent;
        String INDENT_1 = INDENT_0 + "\t"; // <= for attributes

        theBuffer.append(INDENT_0 + "<" + "Parameter" + "\n");
        theBuffer.append(INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(this.name) + "\"\n");
        if (this.description != null)
        {
            theBuffer.append(INDENT_1 + "Description" + "=\"" +
                             VWXMLHandler.toXMLString(this.description) + "\"\n");
        }
        if (this.value != null)
        {
            theBuffer.append(INDENT_1 + "ValueExpr" + "=\"" +
                             VWXMLHandler.toXMLString(this.value) + "\"\n");
        }
        theBuffer.append(INDENT_1 + "Type" + "=\"" +
                         VWFieldType.typeToString(this.dataType) + "\"\n");
        theBuffer.append(INDENT_1 + "IsArray" + "=\"" +
                         this.isArray + "\"\n");
        theBuffer.append(INDENT_1 + "Mode" + "=\"" +
                         VWModeType.typeToString(this.mode) + "\"");
        theBuffer.append("/>\n");
    }

    /**
     * <p>Verify the parameter definition.&nbsp; It is possible for the client
     * to generate a semantically invalid map definition.
     *
     * <p>This method validates the expression and data type setting
     * for the parameter definition.
     *
     * <p>If errors are encountered, they will be accumulated to the error vector
     */
    public void validate(Vector EDefVector) throws VWException
    {
		if (EDefVector == null)
			EDefVector = new Vector();

        if (this.getStep() == null)
        {
            throw new VWException("vw.api.VWParameterDefinitionCantValidateNotInAStep",
                                  "This parameter definition is not contained in a step and therefore cannot be validated.");
        }

        if (this.value == null || this.value.compareTo("") == 0)
        {
			VWString theMessage = new VWString("vw.api.VWParameterDefinitionParamValueNullOrEmpty",
											   "Parameter {0}, value is null or empty",
											   this.name);
	        VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_PARAMETER,
														       VWValidationError.VALIDATION_LEVEL_ERROR,
														       this.getStep().getName(),
														       this.name, // parameter
														       theMessage.toString(),
														       this.getStep().getMap().getName(),
														       this.getStep().getStepId());
			EDefVector.addElement(theError);
        }
		else
		{
			VWCompiledExpr compRes = null;
			String[] theErrorStrings = null;

			// Modes MODE_TYPE_OUT and MODE_TYPE_IN_OUT compile the value as an assignment target by putting ":=" in
			// front of it, so it has to be a reference and not a general expression.
			if (this.mode == VWModeType.MODE_TYPE_IN_OUT ||
				this.mode == VWModeType.MODE_TYPE_OUT)
			{
				// This parameter is intended to get a reference
				compRes = new VWCompiledRefExpr();
				theErrorStrings = VWExpr.compileVWExpr(":=" + this.value,
						   this.getStep().getMap().getWorkflow().getWorkflowSignature(),
					       this.getStep().getMap().getWorkflow().getBaseWorkclassSignature(),
					       null,
					       null,
					       true,
					       compRes);
			}
			else
			{
				// This parameter is intended to get its value through some evaluation or calculation
				compRes = new VWCompiledExpr();
				theErrorStrings = VWExpr.compileVWExpr(this.value,
						   this.getStep().getMap().getWorkflow().getWorkflowSignature(),
					       this.getStep().getMap().getWorkflow().getBaseWorkclassSignature(),
					       null,
					       null,
					       true,
					       compRes);
			}

			// Make sure this expression is OK
			if (theErrorStrings != null)
			{
				// There's some kind of syntax error with this expression
				for (int i = 0, errorCount = theErrorStrings.length;
					 i < errorCount; i++)
				{
					VWString theMessage = new VWString("vw.api.VWParameterDefinitionSyntaxError",
											   "Parameter {0}, {1}",
											   this.name,
											   theErrorStrings[i]);
			        VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_PARAMETER,
															       VWValidationError.VALIDATION_LEVEL_ERROR,
															       this.getStep().getName(),
															       this.name, // parameter
															       theMessage.toString(),
															       this.getStep().getMap().getName(),
															       this.getStep().getStepId());
					EDefVector.addElement(theError);
				}
				// After a syntax error the compiled result is not trustworthy, so the array and
				// type checks are skipped.
				return;
			}

			// The paramdef isArray must agree with the compiled
			// expression result type's isArray
			if (this.isArray != compRes.getResultIsArray())
			{
				VWString theMessage = new VWString("vw.api.VWParameterDefinitionArrayTypeMismatch",
										   "Parameter {0}, whose value is ({1}), Array v. non-array mismatch",
										   this.name,
										   this.value);
				VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_PARAMETER,
															   VWValidationError.VALIDATION_LEVEL_ERROR,
															   this.getStep().getName(),
															   this.name, // parameter
															   theMessage.toString(),
															   this.getStep().getMap().getName(),
															   this.getStep().getStepId());
				EDefVector.addElement(theError);
			}

			// Make sure the type of expression we're trying to store in this
			// variable is compatible with our declared type
			if (VWFieldType.isCompatibleType(this.dataType, compRes.getResultType()) == false)
			{
				// What we're trying to store here isn't compatible with what we're declaring
				VWString theMessage = new VWString("vw.api.VWParameterDefinitionIncompatibleExpressionType",
											   "Parameter definition value type found {0}, expected {1}",
											   VWFieldType.typeToString(compRes.getResultType()),
											   VWFieldType.typeToString(this.dataType));
				VWValidationError theError = new VWValidationError(VWValidationError.VALIDATION_TYPE_PARAMETER,
															   VWValidationError.VALIDATION_LEVEL_ERROR,
															   this.getStep().getName(),
															   this.name, // parameter
															   theMessage.toString(),
															   this.getStep().getMap().getName(),
															   this.getStep().getStepId());
				EDefVector.addElement(theError);
			}
		}
    }

    /**
     * Internal method to clone the VWParameterDefinition.
     * @returns an Object reference for the cloned instance.
     */
    protected Object clone()
    {
        try
        {
            VWParameterDefinition paramDef = (VWParameterDefinition) super.clone();
            return paramDef;
        }
        catch (CloneNotSupportedException ex)
        {
            return null;
        }
    }

	/**
	 * Relocate the paramdef into a different step
	 */
	protected void setMyContainer(IVWHasParameterDefs theContainer) throws VWException
	{
		this.myContainer = theContainer;
	}

}
// end of VWParameterDefinition class
