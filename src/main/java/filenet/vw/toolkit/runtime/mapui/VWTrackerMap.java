package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMap;

/**
 * VWTrackerMap - an object of this class holds the tracker map data
 * for a workflow map shown in a workflow pane.
 */
public class VWTrackerMap extends VWMap
{
	/**
	 * Not set in the shown code; only cleared in removeReferences.
	 */
	VWBaseWorkflowMapPane m_mapPane = null;
	VWTrkMap m_mapData = null;

    VWTrackerMap( VWBaseWorkflowPane wfPane, VWTrkMap trkMap )
    {
    	// The superclass receives the map definition; the tracker data is kept separately for
    	// getTrackerMap.
    	super( wfPane, trkMap.getMapDefinition() );   
    	
    	m_mapData = trkMap;
    }

	VWTrkMap getTrackerMap()
	{
		return m_mapData;
	}
	
	/**
	 * Release object references held by this object (prevent memory leaks).
	 */
    @Override
	public void removeReferences()
	{
		// After this, getTrackerMap returns null.
		super.removeReferences();
		
		m_mapPane = null;
		m_mapData = null;
	}
}
