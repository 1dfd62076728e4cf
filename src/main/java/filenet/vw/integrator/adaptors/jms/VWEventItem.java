package filenet.vw.integrator.adaptors.jms;

import filenet.vw.api.VWException;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

/**
 * Class representing an instance of an event. These can be used for types
 * and definitions.
 */
public class VWEventItem
{
    private String m_name = null;                  // event name
    private String m_description = null;           // event description
    /**
     * Left null until the first parameter is created, so an event with no parameters has no list
     * at all.
     */
    private Vector m_parameters = null;            // event parameters
    
	/**
	 * Class Constructor
	 * @param name event name
	 */
    public VWEventItem(String name)
    {
        m_name = name;
    }
    
    /**
     * Gets the event name.
     * @return name event name
     */
    public String getName()
    {
        return(m_name);
    }
    
    /**
     * Sets the event name.
     * @param name event name
     */
    public void setName(String name)
    {
        m_name = name;
    }
    
	/**
	 * Gets the event description.
	 * @return description event description
	 */
    public String getDescription()
    {
        return(m_description);
    }
    
    /**
     * Sets the event description.
     * @param description event description
     */
    public void setDescription(String description)
    {
        m_description = description;
    }
  
    /**
     * Creates a parameter item as a builtin type.
     * @param name parameter name
     * @param nType parameter type
     * @param bIsArray parameter array type indicator
     * @return VWParameterItem parameter item instance
     * @exception Exception
     */
    public VWParameterItem createParameterItem(String name, int nType, boolean bIsArray)
    throws Exception
    {
        // A name that already exists is rejected with VWException before anything is added. This
        // keeps the uniqueness rule that getParameterItem relies on.
        VWParameterItem paramItem = getParameterItem(name);
        if (paramItem != null)
        	throw new VWException("vw.integrator.parameterAlreadyExists", "A parameter with this name already exists.");
    
        paramItem = new VWParameterItem(name, nType, bIsArray);
        if (m_parameters == null)
            m_parameters = new Vector();
        
        m_parameters.addElement(paramItem);

        return(paramItem);
    }
    
    /**
     * Creates a parameter item.
     * @param paramItem parameter item definition
     * @return VWParameterItem parameter item instance
     * @exception Exception
     */
    public VWParameterItem createParameterItem(VWParameterItem paramItem)
    throws Exception
    {
        // Copies name, type, array flag and description into a new item owned by this event. The
        // argument itself is not stored.
        VWParameterItem newParamItem = createParameterItem(paramItem.getName(), paramItem.getType(), paramItem.getIsArray());
        if (newParamItem != null)
            newParamItem.setDescription(paramItem.getDescription());
        return(newParamItem);
    }
    
    /**
     * Deletes a parameter.
     * @param name parameter name
     */
    public void deleteParameterItem(String name)
    {
        // Does nothing when no parameter has this name.
        VWParameterItem paramItem = getParameterItem(name);
        if (paramItem != null)
            m_parameters.removeElement(paramItem);
    }
    
    /**
     * Gets a named parameter item.
     * @param name parameter name
     * @return VWParameterItem parameter item instance
     */
    public VWParameterItem getParameterItem(String name)
    {
        if (m_parameters != null)
        {
            // Linear scan that returns the first match. Null entries are skipped.
            for (int i = 0; i < m_parameters.size(); i++)
            {
            	VWParameterItem parameterItem = (VWParameterItem)m_parameters.elementAt(i);
                if (parameterItem != null && VWStringUtils.compare(parameterItem.getName(), name) == 0)
                    return(parameterItem);
            }
            return(null);
        }
        else
            return(null);
    }
    
    /**
     * Gets a list of parameter items.  Do not modify in place.
     * @return VWParameterItem[] array of parameter items
     * @exception Exception
     */
    public VWParameterItem[] getParameterItems()
    throws Exception
    {
        // Returns null, not an empty array, when no parameter was ever created. The array is new,
        // but the items in it are the same objects held by this event.
        VWParameterItem[] parameterItems = null;

        if (m_parameters != null)
        {
            parameterItems = new VWParameterItem[m_parameters.size()];
            m_parameters.copyInto(parameterItems);
        }
        
        return(parameterItems);
    }
}
