package filenet.vw.api;

import filenet.vw.base.VWString;
import filenet.vw.base.exprcomp.VWCompiledExpr;
import filenet.vw.base.exprcomp.VWCompiledRefExpr;
import filenet.vw.base.exprcomp.VWExpr;

import java.io.Serializable;
import java.util.Vector;

/**
 * Web Service parameter definition for workflow <br>
 * 
 * This class contains the workflow parameter definition 
 * associated with a web Service parameter. It is defined by: <br>
 * <li> Web service parameter name 
 * <li> Data Type (see VWFieldType) 
 * <li> Mode (see VWModeType) 
 * <li> Value: expression in terms of workflow fields 
 * <li> IsArray: identifies this parameter as an array
 * <li> ArrayTag: The tag surrounding each element in the array
 * <li> ArrayNameSpace: The namespace declaration for each element's tag
 * <li> ArrayAttributes: Attributes for each elements tag
 * <li> NameSpace: The namespace declaration for this element's tag
 * <li> Attributes: other attributes for this parameter
 * <li> AttachmentByValue: whether an attachment is passed by value
 * <li> LexicalLevel: The level at which this parameter appears in the
 * parameter hierarchy.
 * <li> SchemaSubType: Only applies to leaf nodes. Encodes the simple schema type
 * of the value.
 * 
 */
public final class VWWebServiceParameterDefinition implements Serializable {

	/**
	 * Changing this number makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7449L;

	public static String _get_FILE_DATE() {
		return "$Date:   08 Jan 2008 08:13:18  $"; //$NON-NLS-1$
	}

	public static String _get_FILE_AUTHOR() {
		return "$Author:   jdoe  $"; //$NON-NLS-1$
	}

	public static String _get_FILE_REVISION() {
		return "$Revision:   1.20.1.0  $"; //$NON-NLS-1$
	}

	/**
	 * Holds the name of the workflow parameter. This is not the XSD symbol for
	 * the parameter.
	 */
	private String m_Name = null;

	/** Mode of this parameter, determines when it is sent and returned. */
	private int m_Mode = -1;

	/**
	 * Type of this parameter, this value must correspond to a constant in
	 * VWFieldType
	 */
	private int m_DataType = -1;

	/** True if this parameter is an array. */
	private boolean m_bIsArray = false;

	/**
	 * An expression string depicting the value of the parameter.
	 */
	private String m_Value = null;

	/** The name space declaration for this parameter's XML tag. */
	private String m_NameSpace = null;

	/** Any additional attributes that should appear in this tag. */
	private String m_Attributes = null;

	/** The name of any array tag. */
	private String m_ArrayTag = null;

	/**
	 * The name space declaration for the tag that goes around each element of
	 * the array.
	 */
	private String m_ArrayNameSpace = null;

	/** Any attributes that should apply to this tag. */
	private String m_ArrayAttributes = null;

	/**
	 * The lexical level in the parameter tree.
	 */
	private int m_LexicalLevel = -1;

	/**
	 * True if property holds VWAttachment object, and the Attachment is to be
	 * sent by value to an external service. 
	 */
	private boolean m_bAttachmentByValue = false;

	/**
	 * Holds the schema sub-type of this parameter.
	 */
	private int m_SchemaSubType = -1;

	/** Sequence of this parameter within its parent. */
	protected int m_Sequence = -1;

	/** Instruction containing this parameter. */
	protected VWInstructionDefinition m_MyInstruction = null;

	/** Creates an empty parameter definition. */
	VWWebServiceParameterDefinition() {
	}

	/**
	 * Creates a new Web Service parameter object with the given name, mode,
	 * type, and, if applicable, initial value. The value may be null.
	 * 
	 * @param theContainingInstruction
	 *            Parent instruction that contains this parameter.
	 * @param theName
	 *            The name of the parameter. If the name is null or empty, an
	 *            exception is thrown.
	 * @param theMode
	 *            The mode of the parameter.
	 * @param theType
	 *            The data type of the parameter.
	 * @param theIsArray
	 *            True if the parameter is an array.
	 * @param theValue
	 *            The expression describing the value of the parameter.
	 * @throws VWException
	 *             Thrown if the name, mode or type is invalid.
	 */
	protected VWWebServiceParameterDefinition(
			VWInstructionDefinition theContainingInstruction, String theName,
			int theMode, int theType, boolean theIsArray, String theValue)
			throws VWException {
        // The instruction is stored before any setter runs. Name, mode and type are checked in
        // that order, and the first invalid one throws before the later fields are assigned.
        m_MyInstruction = theContainingInstruction;
		setName(theName);
		setMode(theMode);
		setDataType(theType);

		// The value and the array flag are not checked here; they are only checked when validate
		// runs.
		setValue(theValue);
		m_bIsArray = theIsArray;
	}

	/**
	 * Sets whether the parameter is an array.
	 * 
	 * @param theIsArray
	 *            True means parameter is an array element.
	 */
	public void setIsArray(boolean theIsArray) throws VWException {
		m_bIsArray = theIsArray;
	}

	/**
	 * Returns whether the parameter is an array.
	 * 
	 * @return True if the parameter is an array element.
	 */
	public boolean getIsArray() {
		return m_bIsArray;
	}

	/**
	 * Set the name of this parameter. 
	 * @throws VWException 
	 *             Thrown if the name is null or empty.
	 */
	public void setName(String theName) throws VWException {
		if (theName == null || theName.length() == 0) {
			throw new VWException(
					"vw.api.VWWebServiceParameterDefinitionDefinitionBadName", //$NON-NLS-1$
					"Parameter name cannot be null"); //$NON-NLS-1$
		}

		m_Name = theName;
	}

	/**
	 * Gets the name of the Web Service parameter associated with this workflow
	 * parameter.
	 * 
	 * @return The name of the parameter.
	 */
	public String getName() {
		return m_Name;
	}

	/**
	 * Sets the expression string depicting the value of the parameter.
	 * Surrounding whitespace is trimmed.
	 */
	public void setValue(String theValue) throws VWException {
		// Trimming means a value of only whitespace becomes an empty string, which validate treats
		// the same as no value.
		if (theValue != null)
            m_Value = theValue.trim();
		else
			m_Value = null;
	}

	/** Gets a String depicting the value of the parameter. */
	public String getValue() {
		return m_Value;
	}

	/**
	 * Sets the workflow data type of the Web Service parameter.
	 * 
	 * @param theDataType
	 *            The workflow data type to use for the parameter.
	 * @exception VWException
	 *                Thrown if theDataType is invalid.
	 */
	public void setDataType(int theDataType) throws VWException {
		if (!VWFieldType.isValid(theDataType)) {
			throw new VWException(
					"vw.api.VWWebServicesParameterDefinitionInvalidFieldType", "theDataType is invalid."); //$NON-NLS-1$ //$NON-NLS-2$
		}

		m_DataType = theDataType;
	}

	/**
	 * Gets the workflow data type of the parameter.
	 * 
	 * @return One of the types defined in VWFieldType.
	 */
	public int getDataType() {
		return m_DataType;
	}

	/**
	 * Sets the mode of the Web Service parameter.
	 * 
	 * @param theMode
	 *            The workflow mode of the parameter.
	 * @throws VWException
	 *             Thrown if theMode is an invalid mode.
	 */
	protected void setMode(int theMode) throws VWException {
		if (!VWModeType.isValid(theMode)) {
			throw new VWException(
					"vw.api.VWWebServiceParameterDefinitionInvalidModeType", //$NON-NLS-1$
					"theModeType is not a valid mode type"); //$NON-NLS-1$
		}

		m_Mode = theMode;
	}

	/**
	 * Gets the mode of the parameter.
	 * 
	 * @return One of the types defined in VWModeType.
	 */
	public int getMode() {
		return m_Mode;
	}

	/**
	 * Sets whether an attachment is passed by value.
	 * 
	 * @param setting
	 *            True to pass the attachment by value.
	 */
	public void setAttachmentByValue(boolean setting) throws VWException {
		m_bAttachmentByValue = setting;
	}

	/**
	 * Returns the AttachmentByValue mode.
	 * 
	 * @return True if attachment is passed by value to the external service,
	 *         else attachment passed by reference to the external service.
	 */
	public boolean isAttachmentByValue() throws VWException {
		return m_bAttachmentByValue;
	}

	/**
	 * Set the name space for this parameter's tag.
	 * 
	 * @param nameSpace
	 *            The appropriate name space declaration.
	 */
	public void setNameSpace(String nameSpace) throws VWException {
		// name space completely opaque
		m_NameSpace = nameSpace;
	}

	/**
	 * Get the name space for this parameter's tag, if any.
	 * 
	 * @return The declared name space for the parameter tag, if any.
	 */
	public String getNameSpace() throws VWException {
		return m_NameSpace;
	}

	/**
	 * Set additional attributes for this tag.
	 * 
	 * @param attributes
	 *            A string containing the additional attributes required for
	 *            this tag.
	 */
	public void setAttributes(String attributes) throws VWException {
		// Value opaque
		m_Attributes = attributes;
	}

	/**
	 * Get additional attributes for this parameter's tag, if any.
	 * 
	 * @return A string containing any additional attributes.
	 */
	public String getAttributes() throws VWException {
		return m_Attributes;
	}

	/**
	 * Set the tag for this array.
	 * 
	 * @param arrayTag
	 *            The tag to use for this array.
	 */
	public void setArrayTag(String arrayTag) throws VWException {
		// Value opaque
		m_ArrayTag = arrayTag;
	}

	/**
	 * Gets the tag for this parameter's array.
	 * 
	 * @return The parameter's array tag.
	 */
	public String getArrayTag() throws VWException {
		return m_ArrayTag;
	}

	/**
	 * Sets the array namespace declaration for this array.
	 * 
	 * @param arrayNameSpace
	 *            The namespace declaration for the array.
	 */
	public void setArrayNameSpace(String arrayNameSpace) throws VWException {
		// Value opaque
		m_ArrayNameSpace = arrayNameSpace;
	}

	/**
	 * Gets the array namespace declaration for this parameter's array.
	 * 
	 * @return The array namespace declaration.
	 */
	public String getArrayNameSpace() throws VWException {
		return m_ArrayNameSpace;
	}

	/**
	 * Sets the additional attributes for this array element.
	 * 
	 * @param arrayAttributes
	 *            Additional attributes for this array.
	 */
	public void setArrayAttributes(String arrayAttributes) throws VWException {
		// Value opaque
		m_ArrayAttributes = arrayAttributes;
	}

	/**
	 * Gets any additional attributes for this parameter's array.
	 * 
	 * @return The array attributes for this parameter.
	 */
	public String getArrayAttributes() throws VWException {
		return m_ArrayAttributes;
	}

	/**
	 * Sets the ordering number of this parameter within its parent's
	 * parameters.
	 * 
	 * @param seq
	 *            Unique sequence number of this parameter within its parent's
	 *            parameters.
	 */
	public void setSequenceNumber(int seq) throws VWException {
		m_Sequence = seq;
	}

	/**
	 * Gets the ordering number of this parameter within its parent's
	 * parameters.
	 * 
	 * @return the ordering number of this parameter within its parent's
	 *         parameter.
	 */
	public int getSequenceNumber() throws VWException {
		return m_Sequence;
	}

	/**
	 * Sets lexical level of this parameter within its parent's parameters.
	 * 
	 * @param level
	 *            Level of this parameter within its parent's parameters.
	 */
	public void setLexicalLevel(int level) throws VWException {
		m_LexicalLevel = level;
	}

	/**
	 * Gets the lexical level of this parameter within its parent's parameters.
	 * 
	 * @return The lexical level of this parameter within its parent's
	 *         parameters.
	 */
	public int getLexicalLevel() throws VWException {
		return m_LexicalLevel;
	}

	/**
	 * Sets the subtype of this parameter's schema type. This field is used for
	 * leaf nodes only.
	 * 
	 * @param schemaSubType
	 *            The schema subtype for this parameter.
	 * @exception VWException
	 *                Thrown if the value of sub type is unknown.
	 */
	public void setSchemaSubType(int schemaSubType) throws VWException {
		if (!VWXMLSchemaSubType.isValid(schemaSubType)) {
			throw new VWException(
					"vw.api.VWWebServiceParameterDefinitionInvalidSchemaSubType", //$NON-NLS-1$
					"schemaSubType is not a valid schema sub type"); //$NON-NLS-1$
		}

		m_SchemaSubType = schemaSubType;
	}

	/**
	 * Gets the subtype of this parameter's schema type. This field is used for
	 * leaf nodes only.
	 * 
	 * @return The schema subtype for this parameter.
	 */
	public int getSchemaSubType() throws VWException {
		return m_SchemaSubType;
	}

	/**
	 * Converts the Web service parameter definition to a string.
	 * 
	 * @return The string representation of the parameter definition.
	 */
	public String toString() {
		// Returns null for an instance made with the empty constructor whose name was never set.
		return getName();
	}

	/**
	 * Converts this web service parameter definition to an XML character
	 * buffer.
	 * 
	 * @param theBuffer
	 *            The buffer to receive the XML representation.
	 * @exception VWException
	 *                Thrown if the buffer is null.
	 */
	public void toXML(StringBuffer theBuffer) throws VWException {
		if (theBuffer == null) {
			throw new VWException(
					"vw.api.VWWebServiceParameterDefinitionNullBuffer", "buffer parameter cannot be null."); //$NON-NLS-1$ //$NON-NLS-2$
		}

		final String INDENT_0 = ""; //$NON-NLS-1$
		final String INDENT_1 = INDENT_0 + "\t"; //$NON-NLS-1$

		String modeStr;

		// The output is one self-closing WSParameter element with one attribute per line. Name,
		// Type, IsArray and Mode are always written. The optional attributes after Mode each start
		// with their own newline so the closing "/>" follows the last attribute directly.
		theBuffer.append(INDENT_0 + "<" + "WSParameter" + "\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		theBuffer.append(INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(m_Name) + "\"\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		// A null value leaves out the ValueExpr attribute, while an empty string still writes
		// ValueExpr="".
		if (m_Value != null) {
			theBuffer.append(INDENT_1 + "ValueExpr" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$
					+ VWXMLHandler.toXMLString(m_Value) + "\"\n"); //$NON-NLS-1$
		}
		theBuffer.append(INDENT_1 + "Type" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$
				+ VWFieldType.typeToString(m_DataType) + "\"\n"); //$NON-NLS-1$
		theBuffer
				.append(INDENT_1 + "IsArray" + "=\"" + m_bIsArray + "\"\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		modeStr = VWModeType.typeToString(m_Mode);
		theBuffer.append(INDENT_1 + "Mode" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$
				+ modeStr + "\""); //$NON-NLS-1$

		if (m_NameSpace != null) {
			theBuffer.append("\n" + INDENT_1 + "NameSpace" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ VWXMLHandler.toXMLString(m_NameSpace) + "\""); //$NON-NLS-1$
		}

		if (m_Attributes != null) {
			theBuffer.append("\n" + INDENT_1 + "Attributes" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ VWXMLHandler.toXMLString(m_Attributes) + "\""); //$NON-NLS-1$
		}
		if (m_ArrayTag != null) {
			theBuffer.append("\n" + INDENT_1 + "ArrayTag" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ VWXMLHandler.toXMLString(m_ArrayTag) + "\""); //$NON-NLS-1$
		}
		if (m_ArrayNameSpace != null) {
			theBuffer.append("\n" + INDENT_1 + "ArrayNameSpace" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ VWXMLHandler.toXMLString(m_ArrayNameSpace) + "\""); //$NON-NLS-1$
		}
		if (m_ArrayAttributes != null) {
			theBuffer.append("\n" + INDENT_1 + "ArrayAttributes" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ VWXMLHandler.toXMLString(m_ArrayAttributes) + "\""); //$NON-NLS-1$
		}
		// -1 is the unset marker for lexical level, sequence and schema sub type, so these
		// attributes are omitted while they are unset. AttachmentByValue is written only when it
		// is true.
		if (m_LexicalLevel != -1) {
			theBuffer.append("\n" + INDENT_1 + "LexicalLevel" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ Integer.toString(m_LexicalLevel) + "\""); //$NON-NLS-1$
		}
		if (m_bAttachmentByValue) {
			theBuffer.append("\n" + INDENT_1 + "AttachmentByValue" //$NON-NLS-1$ //$NON-NLS-2$
					+ "=\"true\""); //$NON-NLS-1$
		}
		if (m_Sequence != -1) {
			theBuffer.append("\n" + INDENT_1 + "Sequence" + "=\"" //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					+ Integer.toString(m_Sequence) + "\""); //$NON-NLS-1$
		}
		if (m_SchemaSubType != -1) {
			// Type, mode and schema sub type are written through their typeToString conversions
			// rather than as raw numbers, and are not passed through toXMLString.
			theBuffer.append("\n"
					+ INDENT_1
					+ "SchemaSubType"
					+ "=\""
					+ VWXMLSchemaSubType.typeToString(m_SchemaSubType) + "\""); //$NON-NLS-1$

		}
		theBuffer.append("/>\n"); //$NON-NLS-1$
	}

	/**
	 * Validate the Web Service parameter.
	 * 
	 * @param EDefVector
	 *            Errors and/or warnings.
	 * @param myStep
	 *            Step which owns this parameter definition.
	 * @exception VWException
	 *                Thrown if error occurs during validation.
	 */

	public void validate(Vector EDefVector, VWCompoundStepDefinition myStep)
			throws VWException {
		// A null vector is replaced locally, so the errors found are discarded; callers that want
		// the results must pass a vector.
		if (EDefVector == null)
			EDefVector = new Vector();

		// Every error built here dereferences myStep and the containing instruction, so both must
		// be non-null for validation to get past the first problem found.
		if (m_Name == null || m_Name.length() == 0) {
			VWString theMessage = new VWString(
					"vw.api.VWWebServiceparamNullOrEmptyName", //$NON-NLS-1$
					"Web service parameter name is null or empty."); //$NON-NLS-1$
			VWValidationError theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_PARAMETER,
					VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(), "", //$NON-NLS-1$
					theMessage.toString(), myStep.getMap().getName(), myStep
							.getStepId(), getInstruction().getInstructionId());

			EDefVector.addElement(theError);
		}

		// Sequence and lexical level start at -1, so a parameter that never had them set fails
		// these two checks.
		if (m_Sequence < 0) {
			VWString theMessage = new VWString(
					"vw.api.VWWebServiceParamNegativeSequence", //$NON-NLS-1$
					"Web service parameter sequence number is less than 0."); //$NON-NLS-1$
			VWValidationError theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_PARAMETER,
					VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(), m_Name, theMessage.toString(), myStep
							.getMap().getName(), myStep.getStepId(),
					getInstruction().getInstructionId());

			EDefVector.addElement(theError);
		}

		if (m_LexicalLevel < 0) {
			VWString theMessage = new VWString(
					"vw.api.VWWebServiceParamNegativeLexLvl", //$NON-NLS-1$
					"Web service parameter lexical level is less than 0."); //$NON-NLS-1$
			VWValidationError theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_PARAMETER,
					VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(), m_Name, theMessage.toString(), myStep
							.getMap().getName(), myStep.getStepId(),
					getInstruction().getInstructionId());

			EDefVector.addElement(theError);
		}

		// Look up the parameter that follows this one, to tell whether this
		// parameter is a leaf node (the next one is not nested below it).
		VWWebServiceParameterDefinition nextWSP = null;
		try {
			// The parameter after this one is fetched by sequence number plus one; for the invoke
			// instruction the incoming list is searched when the mode is MODE_TYPE_OUT and the outgoing list
			// otherwise, so a parameter only looks for its successor among the parameters of the
			// same direction.
			if (m_MyInstruction instanceof VWReceiveInstruction)
				nextWSP = ((VWReceiveInstruction) m_MyInstruction)
						.getParameterDefinition(m_Sequence + 1);
			else if (m_MyInstruction instanceof VWInvokeInstruction) {
				if (m_Mode == VWModeType.MODE_TYPE_OUT) {
					nextWSP = ((VWInvokeInstruction) m_MyInstruction)
							.getInComingParameterDefinition(m_Sequence + 1);
				} else
					nextWSP = ((VWInvokeInstruction) m_MyInstruction)
							.getOutGoingParameterDefinition(m_Sequence + 1);

			} else if (m_MyInstruction instanceof VWReplyInstruction)
				nextWSP = ((VWReplyInstruction) m_MyInstruction)
						.getParameterDefinition(m_Sequence + 1);

		} catch (Exception e) {
			nextWSP = null;
		}

		// A parameter counts as a leaf when no next parameter exists or the next one is not
		// exactly one lexical level deeper. For example, at level 2 followed by a level 3
		// parameter it is a parent and needs no value; followed by level 2 or level 1 it is a leaf
		// and must have a value expression. Level 0 and below skip this check.
		if (m_LexicalLevel > 0)
			if ((nextWSP == null || nextWSP.getLexicalLevel() != m_LexicalLevel + 1)
					&& (m_Value == null || m_Value.compareTo("") == 0)) { //$NON-NLS-1$
				VWString theMessage = new VWString(
						"vw.api.VWWebServiceParamMustHaveValueExpr", //$NON-NLS-1$
						"Web service parameter which are leaf nodes and have a lexical level greater than or equal to 0 must have a value, but value is null or empty for parameter {0}.", //$NON-NLS-1$
						m_Name);
				VWValidationError theError = new VWValidationError(
						VWValidationError.VALIDATION_TYPE_PARAMETER,
						VWValidationError.VALIDATION_LEVEL_ERROR,
						myStep.getName(), m_Name, theMessage.toString(), myStep
								.getMap().getName(), myStep.getStepId(),
						getInstruction().getInstructionId());

				EDefVector.addElement(theError);
			}

		// Compile and check the value expression, if there is one.
		if (m_Value != null && m_Value.compareTo("") != 0) { 

			VWCompiledExpr compRes = null;
			String[] theErrorStrings = null;
			// Validate the value syntax
			if (m_Mode != VWModeType.MODE_TYPE_IN_OUT && m_Mode != VWModeType.MODE_TYPE_OUT) {
				compRes = new VWCompiledExpr();
				theErrorStrings = VWExpr.compileVWExpr(m_Value, myStep.getMap()
						.getWorkflow().getWorkflowSignature(), myStep.getMap()
						.getWorkflow().getBaseWorkclassSignature(), null, null,
						true, compRes);
			} else { // compiled as a reference
				compRes = new VWCompiledRefExpr();
				theErrorStrings = VWExpr.compileVWExpr(":=" + m_Value, //$NON-NLS-1$
						myStep.getMap().getWorkflow().getWorkflowSignature(),
						myStep.getMap().getWorkflow()
								.getBaseWorkclassSignature(), null, null, true,
						compRes);
			}

			// When compilation reports errors, the result type in compRes is not used, so the type
			// and array checks below run only for expressions that compiled cleanly. Each error
			// string becomes its own validation error.
			if (theErrorStrings != null) {
				int errorCount = theErrorStrings.length;
				for (int i = 0; i < errorCount; i++) {
					VWString theMessage = new VWString(
							"vw.api.VWWSParameterDefinitionValueSyntaxError", //$NON-NLS-1$
							"Parameter {0}, {1}", //$NON-NLS-1$
							m_Name, theErrorStrings[i]);
					VWValidationError theError = new VWValidationError(
							VWValidationError.VALIDATION_TYPE_PARAMETER,
							VWValidationError.VALIDATION_LEVEL_ERROR,
							myStep.getName(), m_Name, theMessage.toString(),
							myStep.getMap().getName(), myStep.getStepId(),
							getInstruction().getInstructionId());

					EDefVector.addElement(theError);
				}
			} else {

				// Validate the value type.

				if (!VWFieldType.isCompatibleType(m_DataType, compRes
						.getResultType())) {
					VWString theMessage = new VWString(
							"vw.api.VWWSParameterDefinitionIncompatibleExpressionType", //$NON-NLS-1$
							"Web Service Parameter definition named \"{0}\" has a value type mismatch, "
									+ " found {1}, expected {2}", m_Name, //$NON-NLS-1$
							VWFieldType
									.typeToString(compRes.getResultType()),
							VWFieldType.typeToString(m_DataType));

					VWValidationError theError = new VWValidationError(
							VWValidationError.VALIDATION_TYPE_PARAMETER,
							VWValidationError.VALIDATION_LEVEL_ERROR,
							myStep.getName(), m_Name, theMessage.toString(),
							myStep.getMap().getName(), myStep.getStepId(),
							getInstruction().getInstructionId());

					EDefVector.addElement(theError);
				}

				// The array flag of the parameter must match whether the compiled expression
				// yields an array, in both directions: an array parameter with a scalar expression
				// fails just as a scalar parameter with an array expression does.
				if (m_bIsArray != compRes.getResultIsArray()) {
					VWString theMessage = new VWString(
							"vw.api.VWWSParameterDefinitionArrayTypeMismatch", //$NON-NLS-1$
							"Parameter {0}, whose value is ({1}), Array v. non-array mismatch", //$NON-NLS-1$
							m_Name, m_Value);
					VWValidationError theError = new VWValidationError(
							VWValidationError.VALIDATION_TYPE_PARAMETER,
							VWValidationError.VALIDATION_LEVEL_ERROR,
							myStep.getName(), m_Name, theMessage.toString(),
							myStep.getMap().getName(), myStep.getStepId(),
							getInstruction().getInstructionId());

					EDefVector.addElement(theError);
				}
			}
		}

		// The schema sub type is only checked for parameters below level 0 that have both a sub
		// type and a data type set. It must map to a field type compatible with the declared data
		// type.
		if (m_SchemaSubType != -1 && m_LexicalLevel > 0
				&& m_DataType != -1
				&& !VWFieldType.isCompatibleType(m_DataType,
						VWXMLSchemaSubType
								.getVWFieldTypeForSchemaSubType(m_SchemaSubType))) {
			VWString theMessage = new VWString(
					"vw.api.VWWebServiceparamIncorrectSchemaSubType", //$NON-NLS-1$
					"Web service parameter has a schema sub type, {0}, which is not correct for the "
							+ "data type, {1}, of this parameter.", //$NON-NLS-1$
					VWXMLSchemaSubType.typeToString(m_SchemaSubType),
					VWFieldType.typeToString(m_DataType));

			VWValidationError theError = new VWValidationError(
					VWValidationError.VALIDATION_TYPE_PARAMETER,
					VWValidationError.VALIDATION_LEVEL_ERROR,
					myStep.getName(), m_Name, theMessage.toString(), myStep
							.getMap().getName(), myStep.getStepId(),
					getInstruction().getInstructionId());

			EDefVector.addElement(theError);
		}
	}

	/**
	 * Retrieves the instruction containing this parameter.
	 * 
	 * @return The parameter's parent instruction.
	 */
	protected VWInstructionDefinition getInstruction()
			throws VWException {
		return m_MyInstruction;
	}

	/**
	 * Determines if two parameters are the same, except for values.
	 * 
	 * @param theComp
	 *            The parameter to which comparison is done.
	 * @return True if all attributes other than the value are equal.
	 */
	protected boolean isIdenticalExceptForValue(
			VWWebServiceParameterDefinition theComp) throws VWException {
		if (theComp == null)
			return false;

		// The value expression and the sequence number are left out of this comparison, along with
		// the containing instruction; every other field must match. String fields count as equal
		// when both are null or when both hold equal text.
		if (((m_ArrayAttributes == null && theComp.m_ArrayAttributes == null) || (m_ArrayAttributes != null && m_ArrayAttributes
				.equals(theComp.m_ArrayAttributes)))
				&& ((m_ArrayNameSpace == null && theComp.m_ArrayNameSpace == null) || (m_ArrayNameSpace != null && m_ArrayNameSpace
						.equals(theComp.m_ArrayNameSpace)))
				&& ((m_ArrayTag == null && theComp.m_ArrayTag == null) || (m_ArrayTag != null && m_ArrayTag
						.equals(theComp.m_ArrayTag)))
				&& ((m_Attributes == null && theComp.m_Attributes == null) || (m_Attributes != null && m_Attributes
						.equals(theComp.m_Attributes)))
				
				&& (m_bAttachmentByValue == theComp.m_bAttachmentByValue)
				&& (m_bIsArray == theComp.m_bIsArray)
				&& (m_DataType == theComp.m_DataType)
				&& (m_LexicalLevel == theComp.m_LexicalLevel)
				&& (m_Mode == theComp.m_Mode)
				&& ((m_Name == null && theComp.m_Name == null) || (m_Name != null && m_Name
						.equals(theComp.m_Name)))
				&& ((m_NameSpace == null && theComp.m_NameSpace == null) || (m_NameSpace != null && m_NameSpace
						.equals(theComp.m_NameSpace)))
				&& (m_SchemaSubType == theComp.getSchemaSubType()))
			return true;
		else
			return false;
	}

}
