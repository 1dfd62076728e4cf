/*
 * Holds one selectable cube entry: its name, its ordinal and an optional options panel that the
 * cubes panel shows for measure fields.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.toolkit.utils.table.IVWSortItem;

public class PACubeListItem implements IVWSortItem
{
    private String m_name = null;
    private int m_ordinal = 0;
    private PACubeOptionsPanel m_optionsPanel = null;

    protected PACubeListItem(String name, int ordinal, PACubeOptionsPanel optionsPanel)
    {
        super();
        m_name = name;
        m_ordinal = ordinal;
        m_optionsPanel = optionsPanel;
    }
    
    /**
     * Leaves the options panel null, so selecting this item shows no cube options.
     */
    protected PACubeListItem(String name, int ordinal)
    {
        this(name, ordinal, null);
    }
   
    public String getName()
    {
        return m_name;
    }
    
    public int getOrdinal()
    {
        return m_ordinal;
    }
    
    public PACubeOptionsPanel getOptionsPanel()
    {
        return m_optionsPanel;
    }

}
