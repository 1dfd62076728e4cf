/*
 * Holds one event parameter's name, integer type code and array flag, all set at construction. It
 * also holds a description that starts null and changes only through setDescription. Every field
 * can be replaced later through its setter, so the item is a mutable record.
 */
package filenet.vw.integrator.adaptors.jms;

/**
 * Class representing a parameter of an event: its name, type, array flag and description.
 */
public class VWParameterItem
{
    private String m_name = null;
    private int m_type = 0;
    private boolean m_bIsArray = false;
    /**
     * The constructor does not take this value, so it stays null until setDescription is called.
     */
    private String m_description = null;

    public VWParameterItem(String name, int nType, boolean bIsArray)
    {
        m_name = name;
        m_type = nType;
        m_bIsArray = bIsArray;
    }

    public String getName()
    {
        return(m_name);
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public int getType()
    {
        return(m_type);
    }

    public void setType(int nType)
    {
        m_type = nType;
    }

    public boolean getIsArray()
    {
        return(m_bIsArray);
    }

    public void setIsArray(boolean bIsArray)
    {
        m_bIsArray = bIsArray;
    }

    public String getDescription()
    {
        return(m_description);
    }

    public void setDescription(String description)
    {
        m_description = description;
    }
}
