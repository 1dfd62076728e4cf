package filenet.ws.api;

import filenet.vw.toolkit.utils.table.IVWSortItem;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.wsdl.Fault;
import javax.wsdl.Input;
import javax.wsdl.Message;
import javax.wsdl.Operation;
import javax.wsdl.Output;

public class WSOperation implements IVWSortItem
{

    // To hold WSDefinition
    private WSDefinition m_definition = null;

    // To hold WSSPortType
    private WSPortType m_portType = null;

    // To hold an Operation
    private Operation m_operation = null;

    // To hold PatamaterOrdering
    private String m_parameterOrdering[] = null;

    // To hold WSMessage
    private WSMessage m_inMsg = null;

    // To hold WSMessage
    private WSMessage m_outMsg = null;

    // To hold WSFault
    private WSFault m_faults[] = null;

    private boolean m_bProcess = false;

    // constructor. To initialize all the parrameters
    public WSOperation(WSDefinition definition, WSPortType portType, Operation operation)
    {
        m_definition = definition;
        m_portType = portType;
        m_operation = operation;

        if (operation != null) {

            // Intialize message base on the input type message
            Input in = operation.getInput();
            if (in != null) {
                // Gets the in message
                Message inMsg = in.getMessage();
                if (inMsg != null) {
                    m_inMsg = m_definition.getMessage(inMsg);
                }
            }

            // Initialize message based on the out type message
            Output out = operation.getOutput();
            if (out != null) {
                // Gets the out message
                Message outMsg = out.getMessage();
                if (outMsg != null) {
                    m_outMsg = m_definition.getMessage(outMsg);
                }
            }

            // Initializes the Fault
            Map faults = operation.getFaults();
            // getFaults is assumed to return a map, never null.
            if (faults.isEmpty() == false) {
                // The array is sized from the map, but entries that are null or not Fault are
                // skipped and leave null slots at the end; fault getters below pass those nulls
                // through.
                m_faults = new WSFault[faults.size()];
                Collection messages = faults.values();
                if (messages != null) {
                    Iterator iterator = messages.iterator();
                    if (iterator != null) {
                        int i = 0;
                        Object obj = null;
                        while (iterator.hasNext()) {
                            obj = iterator.next();
                            if (obj != null && obj instanceof Fault) {
                                m_faults[i++] = new WSFault(m_definition, (Fault) obj);
                            }
                        }
                    }
                }
            }
        }
    }

    // return the operation
    public Operation getOperation()
    {
        return m_operation;
    }

    // return the operation name
    public String getName()
    {
        if (m_operation != null) {
            return m_operation.getName();
        }
        return null;
    }

    // Retuns operation name
    public String getDisplayName()
    {
        if (m_operation != null) {
            return m_operation.getName();
        }
        return null;
    }

    // Returns the string form of the wrapped operation
    public String toString()
    {
        // Throws when the operation is null, unlike the other getters.
        return m_operation.toString();
    }

    // return an in message
    public WSMessage getInMessage()
    {
        return m_inMsg;
    }

    // returns expression for in message template
    public String getExpressionInMessageTemplate() throws Exception
    {
        if (m_inMsg != null) {
            return m_inMsg.getExpressionMessageTemplate(getParameterOrdering());
        }
        // An empty string, not null, means there is no input message.
        return new String();
    }

    // returns xml format in message template
    public String getXMLInMessageTemplate() throws Exception
    {
        if (m_inMsg != null) {
            return m_inMsg.getXMLMessageTemplate(getParameterOrdering());
        }
        return new String();
    }

    // Gets the In message name space
    public String[] getInMessageNameSpaces()
    {
        if (m_inMsg != null) {
            return m_inMsg.getNameSpaces();
        }
        return null;
    }

    // returns an out message
    public WSMessage getOutMessage()
    {
        return m_outMsg;
    }

    // returns expression for out message template
    public String getExpressionOutMessageTemplate() throws Exception
    {
        if (m_outMsg != null) {
            return m_outMsg.getExpressionMessageTemplate(getParameterOrdering());
        }
        return new String();
    }

    // returns xml format out message template
    public String getXMLOutMessageTemplate() throws Exception
    {
        if (m_outMsg != null) {
            return m_outMsg.getXMLMessageTemplate(getParameterOrdering());
        }
        return new String();
    }

    // returns out message name space
    public String[] getOutMessageNameSpaces()
    {
        if (m_outMsg != null) {
            return m_outMsg.getNameSpaces();
        }
        return null;
    }

    // return an all fault templates available in the operation
    public String[] getFaultTemplates() throws Exception
    {
        if (m_faults != null && m_faults.length > 0) {
            String[] templates = new String[m_faults.length];
            for (int i = 0; i < m_faults.length; i++) {
                if (m_faults[i] != null) {
                    templates[i] = m_faults[i].getFaultTemplate();
                }
            }
            return templates;
        }
        return null;
    }

    // return an all fault names available in the operation
    public String[] getFaultNames()
    {
        if (m_faults != null && m_faults.length > 0) {
            String[] names = new String[m_faults.length];
            for (int i = 0; i < m_faults.length; i++) {
                if (m_faults[i] != null) {
                    names[i] = m_faults[i].getName();
                }
            }
            return names;
        }
        return null;
    }

    // return an all fault available in the operation
    public WSFault[] getFaults()
    {
        return m_faults;
    }

    // return an all parameter ordering values available in the operation
    public String[] getParameterOrdering()
    {
        // The ordering is cached after the first successful read; when the operation has none the
        // field stays null and the list is read again on each call.
        if (m_parameterOrdering != null) {
            return m_parameterOrdering;
        }
        if (m_operation != null) {
            // Gets all the parameters
            List parameters = m_operation.getParameterOrdering();
            if (parameters != null && parameters.size() > 0) {
                Object obj = null;
                m_parameterOrdering = new String[parameters.size()];
                // Non-string entries leave null slots, keeping each name at its original position.
                for (int i = 0; i < parameters.size(); i++) {
                    obj = parameters.get(i);
                    if (obj != null && obj instanceof String) {
                        m_parameterOrdering[i] = (String) obj;
                    }
                }
            }
        }
        return m_parameterOrdering;
    }

    // returns list of in message parameters
    public WSParam[] getInMsgParamList()
    {
        if (m_inMsg != null) {
            // Parameters are returned in the operation's parameterOrder when it has one; a null
            // ordering is passed on as is.
            return WSTemplateBase.orderParameters(m_inMsg.getParamList(), getParameterOrdering());
        }
        return null;
    }

    // returns all flat the in parameters
    public WSParam[] getFlatInMsgParamList()
    {
        return WSTemplateBase.toFlatParamList(getInMsgParamList());
    }

    // returns the out message parameters
    public WSParam[] getOutMsgParamList()
    {
        if (m_outMsg != null) {
            return WSTemplateBase.orderParameters(m_outMsg.getParamList(), getParameterOrdering());
        }
        return null;
    }

    // returns all the flat out parameters
    public WSParam[] getFlatOutMsgParamList()
    {
        return WSTemplateBase.toFlatParamList(getOutMsgParamList());
    }

    // returns input name
    public String getInputName()
    {
        if (m_operation == null || m_operation.getInput() == null)
            return null;
        return m_operation.getInput().getName();
    }

    // returns out name
    public String getOutputName()
    {
        if (m_operation == null || m_operation.getOutput() == null)
            return null;
        return m_operation.getOutput().getName();
    }

}
