/*
 * Holds the settings of a web-service invoke instruction and writes them out as XML. Callers fill
 * it through setters and the create methods. Parameters go into two arrays, each grown and read
 * through its own VWArrayHandler. Faults go into an array grown by copying. Correlation properties
 * are checked row by row before they are stored. validate reports a bad partner link or operation
 * name into the caller's error vector, then asks each outgoing parameter, incoming parameter and
 * fault to validate itself, in that order. toXML emits the invoke element with attributes,
 * parameters, correlation sets, faults and catch-all in a fixed order.
 */
package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Vector;

/**
 * The invoke instruction (action 39) of a step: calls an operation of a partner link with an
 * outgoing message built from the outgoing parameters, and takes the answer into the incoming
 * parameters. It holds the correlation sets of both messages, a timeout and the faults it catches.
 */
public class VWInvokeInstruction extends VWInstructionDefinition implements Serializable, IVWHasWSParameterDefs, IVWHasFault
{
    private static final long serialVersionUID = 7490L;

    /**
     * Must name a partner link of the workflow or of its base workclass signature; otherwise
     * validate reports an error, and it also does so when this is null.
     */
    private String m_PartnerLinkName = null;
    private String m_OperationName = null;
    private String m_InputMsgExpr = null;
    private String m_OutputMsgExpr = null;
    private String m_InputMsgName = null;
    private String m_OutputMsgName = null;
    private String m_TimeoutExpr = null;
    private String m_TimeoutMap = null;
    private String m_InputCorrelationSetName = null;
    /**
     * Each row holds two non-null strings, the property name then its query. The setters enforce
     * this through checkProperties, and correlationSetToXML relies on it when it reads columns 0
     * and 1.
     */
    private String[][] m_InputCorrelationSetProperties = null;
    private String m_OutputCorrelationSetName = null;
    private String[][] m_OutputCorrelationSetProperties = null;
    /**
     * If either catch-all field is non-null, getCatchAllFault returns a fault and toXML writes a
     * catchAll element; while both are null, neither happens.
     */
    private String m_CatchAllMap = null;
    private String m_CatchAllOutput = null;
    /**
     * Grows by one element on each createFault. Repeated names are not rejected, so getFault
     * returns the earliest fault with a given name.
     */
    private VWFaultDefinition[] m_Faults = null;
    private VWWebServiceParameterDefinition[] m_InComingParameters = null;
    /**
     * Paired with m_InComingParameters: every add and read of that array goes through this
     * handler, and deleteAllParameters replaces the handler and the array together.
     */
    private VWArrayHandler m_InComingHandler = new VWArrayHandler();
    private VWWebServiceParameterDefinition[] m_OutGoingParameters = null;
    private VWArrayHandler m_OutGoingHandler = new VWArrayHandler();

    /**
     * The step that holds this instruction.
     */
    protected VWMapNode myCompoundStep = null;

    /**
     * Passes the invoke action type to the superclass, so getAction and toString report the invoke
     * action. Only the partner link and operation are set here; every other setting starts null.
     */
    protected VWInvokeInstruction(VWMapNode CompStep, int theInstructionId,
                                  String thePartnerLinkName, String theOperationName)
        throws VWException
    {
        super(theInstructionId, VWActionType.ACTION_TYPE_INVOKE);
        this.myCompoundStep = CompStep;
        this.m_PartnerLinkName = thePartnerLinkName;
        this.m_OperationName = theOperationName;
    }

    public String getPartnerLinkName() { return m_PartnerLinkName; }
    public void setPartnerLinkName(String theName) { m_PartnerLinkName = theName; }
    public String getOperationName() { return m_OperationName; }
    public void setOperationName(String theName) { m_OperationName = theName; }

    /** The expression of the outgoing message. */
    public String getInputMsgExpr() { return m_InputMsgExpr; }
    public void setInputMsgExpr(String theExpr) { m_InputMsgExpr = theExpr; }
    /** The expression that takes the incoming message. */
    public String getOutputMsgExpr() { return m_OutputMsgExpr; }
    public void setOutputMsgExpr(String theExpr) { m_OutputMsgExpr = theExpr; }
    public String getInputMsgName() { return m_InputMsgName; }
    public void setInputMsgName(String theName) { m_InputMsgName = theName; }
    public String getOutputMsgName() { return m_OutputMsgName; }
    public void setOutputMsgName(String theName) { m_OutputMsgName = theName; }
    public String getTimeoutExpr() { return m_TimeoutExpr; }
    public void setTimeoutExpr(String theExpr) { m_TimeoutExpr = theExpr; }
    public String getTimeoutMapName() { return m_TimeoutMap; }
    public void setTimeoutMapName(String theMap) { m_TimeoutMap = theMap; }

    public String getInputCorrelationSetName() { return m_InputCorrelationSetName; }
    public void setInputCorrelationSetName(String theName) { m_InputCorrelationSetName = theName; }
    public String[][] getInputCorrelationSetProperties() { return m_InputCorrelationSetProperties; }
    /**
     * Checks every row before storing, so a rejected array leaves the previous properties in
     * place.
     */
    public void setInputCorrelationSetProperties(String[][] theProps) throws VWException
    {
        checkProperties(theProps);
        m_InputCorrelationSetProperties = theProps;
    }
    public String getOutputCorrelationSetName() { return m_OutputCorrelationSetName; }
    public void setOutputCorrelationSetName(String theName) { m_OutputCorrelationSetName = theName; }
    public String[][] getOutputCorrelationSetProperties() { return m_OutputCorrelationSetProperties; }
    public void setOutputCorrelationSetProperties(String[][] theProps) throws VWException
    {
        checkProperties(theProps);
        m_OutputCorrelationSetProperties = theProps;
    }

    /** Each row holds a property name and its query, as in the receive and reply instructions. */
    private static void checkProperties(String[][] theProps) throws VWException
    {
        // A null array passes and clears the properties, and an empty array passes too. For
        // example, {{"orderId", "/po/id"}} passes, while {{"orderId"}} or a row with a null query
        // throws, reporting row 0.
        for (int i = 0; theProps != null && i < theProps.length; i++)
        {
            if (theProps[i].length != 2 || theProps[i][0] == null || theProps[i][1] == null)
                throw new VWException("vw.api.VWCorrelationSetPropertyArrayNullElement",
                    "Correlation set property array contains a null entry in row {0}", String.valueOf(i));
        }
    }

    public VWWebServiceParameterDefinition createInComingParameter(String theName, String theValue, int theType,
            boolean theIsArray) throws VWException
    {
        // Incoming parameters are created with the OUT mode and outgoing ones with the IN mode.
        // The new definition is appended after any that already exist, and the handler returns the
        // grown array that replaces the field.
        VWWebServiceParameterDefinition p = new VWWebServiceParameterDefinition(this, theName, VWModeType.MODE_TYPE_OUT, theType, theIsArray, theValue);
        m_InComingParameters = (VWWebServiceParameterDefinition[]) m_InComingHandler.addElementToArray(m_InComingParameters, p);
        return p;
    }

    public VWWebServiceParameterDefinition createOutGoingParameter(String theName, String theValue, int theType,
            boolean theIsArray) throws VWException
    {
        VWWebServiceParameterDefinition p = new VWWebServiceParameterDefinition(this, theName, VWModeType.MODE_TYPE_IN, theType, theIsArray, theValue);
        m_OutGoingParameters = (VWWebServiceParameterDefinition[]) m_OutGoingHandler.addElementToArray(m_OutGoingParameters, p);
        return p;
    }

    /**
     * Each handler is replaced together with its array, so both pairs start out as they do on
     * construction.
     */
    public void deleteAllParameters()
    {
        m_InComingHandler = new VWArrayHandler();
        m_InComingParameters = null;
        m_OutGoingHandler = new VWArrayHandler();
        m_OutGoingParameters = null;
    }

    public VWWebServiceParameterDefinition getInComingParameterDefinition(int theSequenceNumber) throws VWException
    {
        return findParameter(m_InComingHandler, m_InComingParameters, theSequenceNumber);
    }

    public VWWebServiceParameterDefinition getOutGoingParameterDefinition(int theSequenceNumber) throws VWException
    {
        return findParameter(m_OutGoingHandler, m_OutGoingParameters, theSequenceNumber);
    }

    private static VWWebServiceParameterDefinition findParameter(VWArrayHandler handler,
            VWWebServiceParameterDefinition[] params, int theSequenceNumber) throws VWException
    {
        // Matches on the value of each element's m_Sequence field, not on its position in the
        // array. For example, asking for 3 when the stored sequences are 1 and 2 gives -1 and
        // throws below.
        int index = handler.getIndexFromIntFieldValue(params, "m_Sequence", theSequenceNumber);
        if (index == -1)
            throw new VWException("vw.api.VWInvokeInstructionParameterNotFound",
                "No parameter found with sequence number equal to {0} in invoke instruction.",
                String.valueOf(theSequenceNumber));
        return params[index];
    }

    public VWWebServiceParameterDefinition[] getInComingParameterDefinitions() throws VWException
    {
        // Callers in this class treat a null result as having no parameters: validate's loops and
        // parametersToXML both check for null.
        return (VWWebServiceParameterDefinition[]) m_InComingHandler.getElements(m_InComingParameters);
    }

    public VWWebServiceParameterDefinition[] getOutGoingParameterDefinitions() throws VWException
    {
        return (VWWebServiceParameterDefinition[]) m_OutGoingHandler.getElements(m_OutGoingParameters);
    }

    public VWFaultDefinition createFault(String theName, String theFaultMessage, String theFaultMapName) throws VWException
    {
        VWFaultDefinition fault = new VWFaultDefinition(this, theName, theFaultMessage, theFaultMapName);
        // Copies into an array one longer and puts the new fault last. With two faults stored, the
        // new array has length 3 and the fault goes at index 2.
        VWFaultDefinition[] faults = new VWFaultDefinition[m_Faults == null ? 1 : m_Faults.length + 1];
        if (m_Faults != null)
            System.arraycopy(m_Faults, 0, faults, 0, m_Faults.length);
        faults[faults.length - 1] = fault;
        m_Faults = faults;
        return fault;
    }

    public VWFaultDefinition[] getFaults() { return m_Faults; }
    public void setFaults(VWFaultDefinition[] theFaults) { m_Faults = theFaults; }

    public VWFaultDefinition getFault(String name) throws VWException
    {
        // Scans in order and skips null entries, so the first fault whose name matches wins.
        for (int i = 0; m_Faults != null && i < m_Faults.length; i++)
        {
            if (m_Faults[i] != null && m_Faults[i].getName().equals(name))
                return m_Faults[i];
        }
        // Also reached when name is null, because equals(null) is false for every stored name.
        throw new VWException("vw.api.VWInvokeInstructionFaultNotFound", "No fault named {0} in invoke instruction.", name);
    }

    public String getCatchAllMap() { return m_CatchAllMap; }
    public void setCatchAllMap(String theMap) { m_CatchAllMap = theMap; }
    /** The field that takes the message of a fault no named fault catches. */
    public String getCatchAllMessage() { return m_CatchAllOutput; }
    public void setCatchAllOutput(String theOutput) { m_CatchAllOutput = theOutput; }

    /** The catch-all as a fault definition, or null when none is set. */
    public VWFaultDefinition getCatchAllFault() throws VWException
    {
        // Returns null only when both catch-all fields are null. Otherwise it builds a new
        // definition on each call, under the fixed name catchAll, with the output as its message
        // and the map as its map.
        if (m_CatchAllMap == null && m_CatchAllOutput == null)
            return null;
        return new VWFaultDefinition(this, "catchAll", m_CatchAllOutput, m_CatchAllMap);
    }

    /**
     * Accepts a VWCompoundStepDefinition into the VWMapNode field, replacing the step given to the
     * constructor.
     */
    protected void setMyStepReference(VWCompoundStepDefinition theStep)
    {
        this.myCompoundStep = theStep;
    }

    public void validate(VWSession theSession, Vector EDefVector, VWCompoundStepDefinition myStep)
        throws VWException
    {
        if (EDefVector == null)
            EDefVector = new Vector();

        // The null test comes first, so the workflow lookups never run for a missing name. A name
        // is accepted if either the workflow's partner links or the base workclass signature knows
        // it.
        if (m_PartnerLinkName == null ||
            !(myStep.getMap().getWorkflow().isExistingPartnerLinkName(m_PartnerLinkName) ||
              myStep.getMap().getWorkflow().getBaseWorkclassSignature().isPartnerlinkName(m_PartnerLinkName)))
            addError(EDefVector, myStep, new VWString("vw.api.VWInvokeInstructionBadPartnerLinkName",
                "Partner link name, {0}, is not the name of a partner link in this workflow definition.", m_PartnerLinkName));

        // Only null and the empty string are rejected here; whether the operation exists on the
        // partner link is not checked.
        if (m_OperationName == null || m_OperationName.length() == 0)
            addError(EDefVector, myStep, new VWString("vw.api.VWInvokeInstructionBadOperationName",
                "Operation name is null or empty"));

        // Errors are appended in a fixed order: partner link, operation, outgoing parameters,
        // incoming parameters, then faults.
        VWWebServiceParameterDefinition[] p = getOutGoingParameterDefinitions();
        for (int i = 0; p != null && i < p.length; i++)
            p[i].validate(EDefVector, myStep);
        p = getInComingParameterDefinitions();
        for (int i = 0; p != null && i < p.length; i++)
            p[i].validate(EDefVector, myStep);
        // Each fault also gets this instruction's id and its own position in the array.
        for (int i = 0; m_Faults != null && i < m_Faults.length; i++)
            m_Faults[i].validate(theSession, EDefVector, myStep, instructionId, i);
    }

    private void addError(Vector EDefVector, VWCompoundStepDefinition myStep, VWString theMessage) throws VWException
    {
        // Every error is recorded at instruction type and error level, tagged with the step name,
        // the action name, the map name, the step id and this instruction's id.
        EDefVector.addElement(new VWValidationError(VWValidationError.VALIDATION_TYPE_INSTRUCTION, VWValidationError.VALIDATION_LEVEL_ERROR, myStep.getName(), VWActionType.typeToString(action),
            theMessage.toString(), myStep.getMap().getName(), myStep.getStepId(), instructionId));
    }

    /** Writes the invoke element that VWXML_CUR_parser reads back. */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        final String ATTRIB_INDENT = "\t\t\t\t";

        if (theBuffer == null)
            throw new VWException("vw.api.VWInvokeInstructionNullBuffer", "buffer parameter cannot be null.");

        theBuffer.append("\t\t\t<invoke\n");
        // Id and Action are always written. The Action line ends without a newline because each
        // optional attribute that follows starts its own line.
        theBuffer.append(ATTRIB_INDENT + "Id=\"" + Integer.toString(getInstructionId()) + "\"\n");
        theBuffer.append(ATTRIB_INDENT + "Action=\"" + VWActionType.typeToString(getAction()) + "\"");
        appendAttribute(theBuffer, "partnerLink", m_PartnerLinkName);
        appendAttribute(theBuffer, "operation", m_OperationName);
        appendAttribute(theBuffer, "inputVariable", m_InputMsgExpr);
        appendAttribute(theBuffer, "outputVariable", m_OutputMsgExpr);
        appendAttribute(theBuffer, "inputVariableName", m_InputMsgName);
        appendAttribute(theBuffer, "outputVariableName", m_OutputMsgName);
        appendAttribute(theBuffer, "timeout", m_TimeoutExpr);
        appendAttribute(theBuffer, "timeoutMap", m_TimeoutMap);
        // The start tag is closed only after all the optional attributes, so none of them can
        // appear inside the element body.
        theBuffer.append(">\n");

        // Child elements follow in the order incoming parameters, outgoing parameters, input and
        // output correlation sets, named faults, then the catch-all.
        parametersToXML(theBuffer, "InComingParameters", getInComingParameterDefinitions());
        parametersToXML(theBuffer, "OutGoingParameters", getOutGoingParameterDefinitions());
        correlationSetToXML(theBuffer, "inputCorrelationSet", m_InputCorrelationSetName, m_InputCorrelationSetProperties);
        correlationSetToXML(theBuffer, "outputCorrelationSet", m_OutputCorrelationSetName, m_OutputCorrelationSetProperties);

        for (int i = 0; m_Faults != null && i < m_Faults.length; i++)
            m_Faults[i].toXML(theBuffer);
        if (m_CatchAllMap != null || m_CatchAllOutput != null)
        {
            theBuffer.append(ATTRIB_INDENT + "<catchAll>\n");
            // getCatchAllFault cannot return null here, because it tests the same two fields that
            // the enclosing condition has just found not both null.
            getCatchAllFault().toXML(theBuffer);
            theBuffer.append(ATTRIB_INDENT + "</catchAll>\n");
        }
        theBuffer.append("\t\t\t</invoke>\n");
    }

    private static void appendAttribute(StringBuffer theBuffer, String name, String value)
    {
        // A null value writes nothing. For example, partnerLink "P" appends a newline, four tabs
        // and partnerLink="P", with the value escaped by toXMLString.
        if (value != null)
            theBuffer.append("\n\t\t\t\t" + name + "=\"" + VWXMLHandler.toXMLString(value) + "\"");
    }

    private static void parametersToXML(StringBuffer theBuffer, String tag, VWWebServiceParameterDefinition[] p) throws VWException
    {
        // A null array writes no element at all, while an empty array writes an empty element.
        if (p == null)
            return;
        theBuffer.append("\t\t\t\t<" + tag + ">\n");
        for (int i = 0; i < p.length; i++)
            p[i].toXML(theBuffer);
        theBuffer.append("\t\t\t\t</" + tag + ">\n");
    }

    private static void correlationSetToXML(StringBuffer theBuffer, String tag, String name, String[][] props)
    {
        // The set is keyed on its name: with a null name the element is left out, even when
        // properties are stored.
        if (name == null)
            return;
        theBuffer.append("\t\t\t\t<" + tag + ">\n");
        theBuffer.append("\t\t\t\t\t<correlationSet name=\"" + VWXMLHandler.toXMLString(name) + "\">\n");
        for (int i = 0; props != null && i < props.length; i++)
            theBuffer.append("\t\t\t\t\t\t<property name=\"" + VWXMLHandler.toXMLString(props[i][0]) + "\" query=\""
                + VWXMLHandler.toXMLString(props[i][1]) + "\" />\n");
        theBuffer.append("\t\t\t\t\t</correlationSet>\n");
        theBuffer.append("\t\t\t\t</" + tag + ">\n");
    }

    public String toString()
    {
        try
        {
            // Gives the name of the action type, falling back to an empty string if that lookup
            // throws.
            return VWActionType.typeToString(this.action);
        }
        catch (Exception e)
        {
            return "";
        }
    }
}
