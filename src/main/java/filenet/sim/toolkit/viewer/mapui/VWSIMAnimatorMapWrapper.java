/*
 * Adapts an animator map to the VWMap pane model: the superclass gets the map's definition for
 * drawing, while the animator map is kept to answer id queries. Lookups return -1 for the work
 * class and 0 for the map id when the data is gone or the id lookup throws, and removeReferences
 * drops the pane and map data before the superclass cleans up.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMap;

public class VWSIMAnimatorMapWrapper extends VWMap
{
    VWBaseWorkflowMapPane m_mapPane = null;
    VWSIMAnimatorMap m_mapData = null;
    boolean m_bMainMap = false;

    /**
     * The map must not be null, since its definition is read before the field is set.
     */
    VWSIMAnimatorMapWrapper(VWBaseWorkflowPane workflowPane, VWSIMAnimatorMap map)
    {
        super(workflowPane, map.getMapDefinition());
        m_mapData = map;
    }

    VWSIMAnimatorMap getAnimatorMap()
    {
        return m_mapData;
    }

    public int getWorkClassId()
    {
        if (m_mapData != null)
        {
            VWSIMAnimatorWorkflow workflow = m_mapData.getWorkflow();
            if (workflow != null)
                return workflow.getWorkClassId();
        }
        return -1;
    }

    public int getMapId()
    {
        try
        {
            if (m_mapData != null)
                return m_mapData.getMapId();
        } catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        return 0;
    }

    public void removeReferences()
    {
        if (m_mapPane != null)
        {
            m_mapPane.removeReferences();
            m_mapPane = null;
        }

        m_mapData = null;

        super.removeReferences();
    }
}
