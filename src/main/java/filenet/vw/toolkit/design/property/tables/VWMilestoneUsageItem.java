package filenet.vw.toolkit.design.property.tables;

/**
 * Describes one step for the milestone usage list: its name and whether a milestone sits before
 * it, after it, or both.
 */
public class VWMilestoneUsageItem
{
    /*
     * Private data 
     */
    private String m_stepName = null;
    private boolean m_isPre = false;
    private boolean m_isPost = false;

    /**
     * Constructor.
     * @param stepName the stepName
     * @param isPre is step pre labeled
     * @param isPost is step post labeled
     */
    public VWMilestoneUsageItem(String stepName, boolean isPre, boolean isPost)
    {
        m_stepName = stepName;
        m_isPre = isPre;
        m_isPost = isPost;
    }

    /**
     * Converts to string.
     * @return the string value
     */
    public String toString()
    {
        // The step name is returned so a plain list shows the step name.
        return m_stepName;
    }


    /**
     * Gets the step name.
     * @return the string value
     */
    public String getStepName()
    {
        return m_stepName;
    }

    /**
     * Is step before labeled.
     * @return value
     */
    public boolean isBefore()
    {
        return m_isPre;
    }

    /**
     * Is step after labeled.
     * @return value
     */
    public boolean isAfter()
    {
        return m_isPost;
    }
}
