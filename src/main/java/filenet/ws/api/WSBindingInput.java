package filenet.ws.api;

import javax.wsdl.BindingInput;

public class WSBindingInput extends WSBindingInOutBase
{
    private BindingInput m_bindingInput = null;

    /**
    * Initializes a new instance of the WSBindingInput class.
    * 
    * @param definition The definition.
    * @param bindingInput The bindingInput.
    */
    public WSBindingInput(WSDefinition definition, BindingInput bindingInput)
    {
        m_definition = definition;
        m_bindingInput = bindingInput;

        if (bindingInput != null)
        {
            java.util.List l = bindingInput.getExtensibilityElements();
            // Runs after m_definition is set, because the headers and MIME parts are built with
            // it.
            initExtensiveElements(l);
        }
    }

    /**
    * Gets the bindingInput name.
    * 
    * @return The bindingInput name.
    */
    public String getName()
    {
        if (m_bindingInput != null)
            return m_bindingInput.getName();

        return null;
    }

    /**
    * Gets the bindingInput display name.
    * 
    * @return The bindingInput display name.
    */
    public String getDisplayName()
    {
        if (m_bindingInput != null)
            return m_bindingInput.getName();

        return null;
    }

    /**
    * Gets the bindingInput object.
    * 
    * @return The bindingInput object.
    */
    public BindingInput getBindingInput() 
    {
        return m_bindingInput;
    }

    /**
    * Returns the WSBindingInput string representation.
    * 
    * @return The WSBindingInput string representation.
    */
    public String toString()
    {
        // Requires a non-null bindingInput, unlike getName and getDisplayName.
        return m_bindingInput.toString();
    }

}
