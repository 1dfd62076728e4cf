/*
 * Binds a combo box to the step's responses when its parameter name is F_Responses. setStepElement
 * fills the items from the step's responses and puts a prompt entry first when no response has
 * been chosen yet. It then selects the current response, and doSave writes the chosen item back
 * unless the prompt entry is still selected. setParameterName must come before setStepElement;
 * with any other name nothing is loaded or saved.
 */
package filenet.vw.toolkit.runtime.step.beans;

import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.IVWPanelComponent;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;

import javax.swing.JComboBox;

/**
 * 
 * This customized <code>JComboBox</code> supports the information required to
 * display in the Java IDE when it is added to a step processor Java bean. The
 * only parameter name it supports at the time is "F_Responses".
 * 
 */
public class VWComboBox extends JComboBox implements IVWPanelComponent
{
    /**
     * Only "F_Responses" makes setStepElement and doSave do anything.
     */
    private String m_parameterName = null;
    /**
     * Stored even when no name is set, so doSave can still write later.
     */
    private VWStepElement m_stepElement = null;

    /**
     * Returns an empty string rather than null when no name has been set.
     */
    public String getParameterName()
    {
        if (m_parameterName == null)
        {
            return new String();
        }
        return m_parameterName;
    }

    public void setParameterName(String name)
    {
        m_parameterName = name;
    }

    /**
     * Returns true even when nothing is written (another name, the prompt still selected, no step
     * element); it returns false only when something throws.
     */
    public boolean doSave()
    {
        boolean bSuccess = false;

        try
        {
            if (m_parameterName != null)
            {
                if (VWStringUtils.compare(m_parameterName, "F_Responses") == 0)
                {
                    // The cast holds because only the prompt text and response strings are ever
                    // added as items.
                    String response = (String) getSelectedItem();
                    // The prompt is recognized by its text, so a response whose text equals the
                    // prompt is never saved.
                    if ((VWStringUtils.compare(response, VWResource.s_selectAResponse) != 0) && (m_stepElement != null))
                    {
                        m_stepElement.setSelectedResponse(response);
                    }
                }
            }
            bSuccess = true;
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }

        return bSuccess;
    }

    public void setStepElement(VWStepElement stepElement)
    {
        String[] responses = null;

        try
        {
            // Assigned before the checks, so a later doSave can use it even if no items get loaded
            // here.
            m_stepElement = stepElement;
            if ((m_parameterName == null) || (m_stepElement == null))
            {
                return;
            }

            if (VWStringUtils.compare(m_parameterName, "F_Responses") == 0)
            {
                // Gives listeners a command string they can use to tell this combo box's events
                // apart.
                setActionCommand("F_Responses");

                String selectedResponse = m_stepElement.getSelectedResponse();
                // Added first so it is selected when no response has been chosen yet.
                if ((selectedResponse == null) || (selectedResponse.length() == 0))
                {
                    addItem(VWResource.s_selectAResponse);
                }

                // Items are appended without clearing the list, so each call adds to any items
                // already present.
                responses = m_stepElement.getStepResponses();
                if (responses != null)
                {
                    for (int i = 0; i < responses.length; ++i)
                    {
                        addItem(responses[i]);
                    }
                    // An empty selected response is not among the items, so setSelectedItem leaves
                    // the prompt entry selected.
                    if (selectedResponse != null)
                    {
                        setSelectedItem(selectedResponse);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Log the exception.
            VWDebug.logException(ex);
        }
    }
}
