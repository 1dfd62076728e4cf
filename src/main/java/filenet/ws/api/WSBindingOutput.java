/*
 * Wraps one WSDL BindingOutput, passing its extensibility elements to the inherited
 * WSBindingInOutBase initialization and exposing the output's name.
 */
package filenet.ws.api;

import javax.wsdl.BindingOutput;

/**
 *
 *  wrapper class for the javax.wsdl.BindingOutput class
 */

public class WSBindingOutput extends WSBindingInOutBase {

    private BindingOutput m_bindingOutput = null;

    public WSBindingOutput(WSDefinition definition, BindingOutput bindingOutput) {
        m_definition = definition;
        m_bindingOutput = bindingOutput;
        // A null output is kept as is, so base initialization is skipped and the name getters
        // return null.
        if (bindingOutput != null) {
            initExtensiveElements(bindingOutput.getExtensibilityElements());
        }
    } // constructor


    public String getName() {
        if (m_bindingOutput != null) {
            return m_bindingOutput.getName();
        } //if
        else {
            return null;
        }
    } //getName()

    public String getDisplayName() {
        if (m_bindingOutput != null) {
            return m_bindingOutput.getName();
        } //if
        else {
            return null;
        }
    } //getDisplayName()

    public BindingOutput getBindingOutput() {
        return m_bindingOutput;
    } //getBindingOutput()

    public String toString() {
        return m_bindingOutput.toString();
    } //toString()

}
