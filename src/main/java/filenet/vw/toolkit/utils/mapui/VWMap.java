package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.IVWSortItem;

/**
 * Ties a map definition to its workflow pane and creates the map's pane on demand.
 */
public class VWMap implements IVWSortItem 
{
	protected VWBaseWorkflowPane	m_workflowPane = null;
	protected VWMapDefinition		m_vwMapDef = null;
	protected VWBaseWorkflowMapPane	m_mapPane = null;
	
	/**
	 *	Constructor. 
	 */	
	public VWMap(VWBaseWorkflowPane workflowPane, VWMapDefinition mapDef)
	{
		m_workflowPane = workflowPane;
		m_vwMapDef = mapDef;
	}

	/**
	 *	Gets the VWMap's associated VWMapDefinition object 
	 *	 
	 *	@return The associated VWMapdefinition object
	 */	
	public VWMapDefinition getMapDefinition()
	{
		return m_vwMapDef;
	}

	/**
	 *	Sets the VWMap's associated VWMapDefinition object 
	 *	 
	 *	@param mapDef The VWMapDefinition being associated with the map
	 */	
	public void setMapDefinition(VWMapDefinition mapDef)
	{
		m_vwMapDef = mapDef;
	}

	/**
	 *	Gets the VWMap ID
	 *	 
	 *	@return VWMap ID
	 */	
	public int getMapId()
	{
		// Returns 0 when there is no definition or the lookup throws.
		int mapId = 0;
		try
		{
			if(m_vwMapDef != null)
				mapId = m_vwMapDef.getMapId();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return mapId;
	}

	/**
	 *	Gets boolean value to indicate whether this VWMap object is the
	 *	workflow map (true), or an exception or subflow map (false)  
	 *	 
	 *	@return Boolean to indicate whether map is workflow map 
	 */	
	public boolean isMainMap()
	{
		boolean result = false;
		try
		{
			if(m_vwMapDef != null)
			{
				String name = m_vwMapDef.getName();
				// The main map is recognised only by its name matching "Workflow".
				result = (VWStringUtils.compare("Workflow",name) == 0);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return result;
	}
	
	public boolean isMapPaneAvailable()
	{
		return (m_mapPane != null);
	}
	
	/**
	 *	Gets the VWMap UI object 
	 *	 
	 *	@return The VWMap UI object
	 */	
	public VWBaseWorkflowMapPane getMapPane()
	{
		// The pane is created on first request and then reused. Once removeReferences has run,
		// this returns null.
		if( (m_mapPane == null) && (m_vwMapDef != null)  && (m_workflowPane != null) )
			m_mapPane = m_workflowPane.createMapPane(this);
		return m_mapPane;
	}
	
	/**
	 *	Gets the VWWorkflow UI object 
	 *	 
	 *	@return The VWWorkflow UI object
	 */	
	public VWBaseWorkflowPane getWorkflowPane()
	{
		return m_workflowPane;
	}
	
	/**
	 *	Gets the VWMap name
	 *	 
	 *	@return String representing the VWMap name
	 */	
	public String toString()
	{
		return getName();
	}
	
	/**
	 *	Remove VWMap UI references to VWWorkflow UI and VWAPI components. 
	 */	
	public void removeReferences()
	{
		// After this, getName returns the unknown-name resource and getMapPane returns null.
		m_workflowPane = null;
		m_vwMapDef = null;
		if (m_mapPane != null)
		{
			m_mapPane.removeReferences();
			m_mapPane = null;
		}
	}
	
	/**
	 *	Gets the VWMap name
	 *	 
	 *	@return String representing the VWMap name
	 */	
	public String getName()
	{
		String mapName = VWResource.s_unknown;
		if (m_vwMapDef != null)
		{
			mapName = m_vwMapDef.getName();
		}
		return mapName;
	}
}
