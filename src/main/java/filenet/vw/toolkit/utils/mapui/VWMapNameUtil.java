package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQuickSort;

/**
 * Utility class to deal with the pretty names of maps.
 * 
 */
public class VWMapNameUtil
{
	/**
	 * Constructor
	 */
	public VWMapNameUtil(
		VWMapCache mapCache)
	{
		// The cache is used to check whether a map exists and whether it is editable; every name
		// lookup depends on it.
		m_mapCache = mapCache;
	}
	
	/**
	 * Returns the pretty name of a map. If the name is null or empty, it is returned as is. 
	 * If the map is Read Only, the name of the map is decorated with a decoration suffix.
	 */	public String getPrettyName( final String mapName)
	{
		String prettyName = mapName; // default name.
		
		// Null and empty names skip all decoration and come back unchanged.
		if( mapName != null && mapName.length() > 0)
		{
			// Only an existing map that is not the s_none entry and not editable gets the
			// read-only label. Any other name falls through to the "Workflow" check.
			if( m_mapCache.isMapExist( mapName, true) == true &&
				VWStringUtils.compare(mapName, VWResource.s_none)!=0 &&
				m_mapCache.isEditable( mapName) == false)
			{
				// map is a real map that is not editable, so it gets the Read Only label.
				prettyName = VWResource.s_readOnlyLabel.toString( mapName);
			}
			else
			{
				if(VWStringUtils.compare(mapName, "Workflow")==0)
				{
					prettyName = VWResource.s_mainMapLabel.toString( mapName);
				}
			}
		}
	
		return prettyName;
	}

	/**
	 * Returns the pretty name of a map. If the map is null return null.
	 * If the map is Read Only, the name of the map is decorated with a decoration suffix.
	 */	public String getPrettyName( final VWMap map)
	{
		String prettyName = null;
		if( map != null)
		{
			prettyName = getPrettyName( map.getName() );
		}
		
		return prettyName;
	}
	
	/**
	 * Returns the pretty name of a map. If the map is null return null.
	 * If the map is Read Only, the name of the map is decorated with a decoration suffix.
	 */	public String getPrettyName( final VWMapDefinition mapDef)
	{
		String prettyName = null;
		if( mapDef != null)
		{
			prettyName = getPrettyName( mapDef.getName() );
		}
		
		return prettyName;
	}
	
	/**
	 * Sort the maps based on the pretty name and put the system map at the beginning of the list.
	 */	public String[] getPrettyMapNames( String[] wfMapNames)
	{
		try
		{

			if( wfMapNames != null)
			{
				// Put the system map at the top of the list and convert the other names to pretty names.
				for( int i=0; i<wfMapNames.length; i++)
				{
					// A "Workflow" entry found at index i > 0 is swapped with index 0. The entry
					// moved into slot i was already converted on the first pass, so it is not
					// converted again. A "Workflow" entry already at index 0 keeps its raw name.
					if(VWStringUtils.compare(wfMapNames[ i ], "Workflow")==0)
					{
						// Save the system map at the top of the list
						if( i > 0)
						{
							wfMapNames[ i ] = wfMapNames[ 0 ];
							wfMapNames[ 0 ] = getPrettyName("Workflow");
						}
					}
					else
					{
						wfMapNames[ i ] = getPrettyName( wfMapNames[ i ] );
					}
				}
				
				// Omit the system map from sorting by starting at the second element
				VWQuickSort qs = new VWQuickSort( wfMapNames, 0 );
				// The array is changed in place. If anything throws, the exception is logged and
				// the partly converted array is still returned.
				qs.sort( 1, wfMapNames.length - 1);
			}

		}
		catch( Exception ex)
		{
			VWDebug.logException( ex);
		}

		return wfMapNames;
	}
	
	// Private Members
	private VWMapCache m_mapCache = null;
}
