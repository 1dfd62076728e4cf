package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Two name-keyed caches of maps. A current map hides any base map with the same name in lookups,
 * counts and arrays.
 */
public class VWMapCache
{	
	private HashMap m_currentMapCache = null;
	private HashMap m_baseMapCache = null;
	
	/**
	 * Constructor
	 */	
	public VWMapCache()
	{
		m_currentMapCache = new HashMap();
		m_baseMapCache = new HashMap();
	}
	
	/**
	 * Reset VWMapCache data
	 *  
	 */
	public void reset()
	{
		clear(m_currentMapCache);
		clear(m_baseMapCache);
	}
	
	/**
	 * Add current Map 
	 */
	public void addCurrentMap(VWMap map)
	{
		if(map != null)
		{
			// Keyed by the map's name at insertion time. An existing map under that name is
			// replaced without its references being removed.
			m_currentMapCache.put(map.getName(),map);
		}
	}
	
	/**
	 * Add base map 
	 */	
	public void addBaseMap(VWMap map)
	{
		if(map != null)
		{
			m_baseMapCache.put(map.getName(),map);
		}
	}
	
	/**
	 *	Gets a VWMap object by name 
	 *	@param mapName specifies the map name
	 *	@param checkForBaseMap Flag to check if the caller would like to check for a base map if the map name does not exist in current map cache
	 *	@return The VWMap object with the specified name
	 */	
	public VWMap get(String mapName,boolean checkForBaseMap)
	{
		VWMap map = null;
		// A null or empty name skips the current lookup and then also finds nothing in the base
		// cache.
		if((mapName != null) && (mapName.length() > 0))
			map = (VWMap)m_currentMapCache.get(mapName);

		if( (map == null) && checkForBaseMap)
		{
			map = getBaseMap(mapName);
		}
		
		return map;
	}
	
	/**
	 *	Gets a Base VWMap object by name 
	 *	@param mapName specifies the map name
	 *	@return The Base VWMap object with the specified name
	 */	
	public VWMap getBaseMap(String mapName)
	{
		VWMap map = null;
		if((mapName != null) && (mapName.length() > 0))
			map = (VWMap)m_baseMapCache.get(mapName);
		return map;
	}
	
	/**
	 *	Check if a VWMap exists by name 
	 *	@param mapName specifies the map name
	 *	@return boolean value to indicate if the map exists in the vector
	 */	
	public boolean isMapExist(String mapName,boolean includeBaseMap)
	{
		return((mapName != null) && (mapName.length() > 0) && (get(mapName,includeBaseMap) != null));
	}
	
	public boolean isBaseMapExist(String mapName)
	{
		return((mapName != null) && (mapName.length() > 0) && (getBaseMap(mapName) != null));
	}
	/**
	 *	Removes an Exception map from the collection. 
	 *	This call will clean up current VWMap, against that map name
	 *	@param mapName specifies the map name
	 *	@return boolean value to indicate success
	 */	
	public boolean remove(String mapName)
	{
		if ((mapName != null) && (mapName.length() > 0))
		{
			// Only the current cache is searched; base maps are never removed here. The removed
			// map's references are cleared.
			VWMap map = (VWMap)m_currentMapCache.remove(mapName);
			if (map != null)
			{
				map.removeReferences();
				return true;
			}
		}
		return false;
	}
	
	/**
	 *	Renames an Exception map. 
	 *	@param oldMapName specifies the exist map name
	 *	@param newMapName specifies the new map name
	 */
	public void rename(String oldMapName, String newMapName)
	{
		try
		{
			if( (oldMapName != null) && (oldMapName.length() > 0) &&
				(newMapName != null) && (newMapName.length() > 0))
			{
				// The map must come out under the old key before renaming, because its key is
				// taken from getName when it is re-added. Any map already under the new name is
				// replaced.
				VWMap map = (VWMap)m_currentMapCache.remove(oldMapName);
				if (map != null)
				{
					VWMapDefinition mapDef = map.getMapDefinition();
					mapDef.setName(newMapName);
					addCurrentMap(map);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 *	Gets a VWMapDefinition object by name. If can't find objects 
	 *	in current map cache, this call will check for base map cache
	 *	@param mapName specifies the VWMapDefinition name
	 *	@return The VWMapDefinition with the specified name
	 */	
	public VWMapDefinition getMapDefinition(String mapName)
	{
		VWMapDefinition mapDef = null;
		if( (mapName != null) && (mapName.length() > 0))
		{
			VWMap map = get(mapName,true);
			if( map != null )
				mapDef = map.getMapDefinition();
		}
		return mapDef;
	}
	
	/**
	 *	Gets all VWMapDefinition objects in current map and base map caches 
	 *	@return an array of all VWMapDefinition
	 */	
	public VWMapDefinition[] getMapDefinitions()
	{
		VWMapDefinition[] mapDefs = null;
		VWMap[] maps = toArray();
		if (maps != null)
		{
			// size() and toArray() both come from toArrayList(true), so count matches the array
			// length.
			int count = size();
			mapDefs = new VWMapDefinition[count];
			for (int i=0; i<count; i++)
			{
				mapDefs[i] = maps[i].getMapDefinition();
			}
		}
		return mapDefs;
	}
	
	/**
	 *	Gets all VWMapDefinition objects in current map cache 
	 *	@return an array of all VWMapDefinition
	 */	
	public VWMapDefinition[] getCurrentMapDefinitions()
	{
		VWMap[] maps = null;
		VWMapDefinition[] mapDefs = null;
		// A new ArrayList is never null, so an empty cache gives an empty array here, unlike
		// toArray.
		ArrayList array = new ArrayList(m_currentMapCache.values());
		if(array != null)
		{
			maps = new VWMap[array.size()];
			array.toArray(maps);
		}
		if (maps != null)
		{
			mapDefs = new VWMapDefinition[maps.length];
			for (int i=0; i<maps.length; i++)
			{
				mapDefs[i] = maps[i].getMapDefinition();
			}
		}
		return mapDefs;
	}
	
	/**
	 *	Gets all VWMapDefinition objects in base map cache 
	 *	@return an array of all VWMapDefinition
	 */	
	public VWMapDefinition[] getBaseMapDefinitions()
	{
		VWMap[] maps = null;
		VWMapDefinition[] mapDefs = null;
		ArrayList array = new ArrayList(m_baseMapCache.values());
		if(array != null)
		{
			maps = new VWMap[array.size()];
			array.toArray(maps);
		}
		if (maps != null)
		{
			mapDefs = new VWMapDefinition[maps.length];
			for (int i=0; i<maps.length; i++)
			{
				mapDefs[i] = maps[i].getMapDefinition();
			}
		}
		return mapDefs;
	}
	
	/**
	 *	Gets a VWMapPane object by Map name. If the map pane object did not yet created,
	 *	this call will create and return one for you
	 *	@param mapName Map name
	 *	@return The VWMapPane with the specified name
	 */	
	 public VWBaseWorkflowMapPane getMapPane(String mapName)
	 {
	 	VWBaseWorkflowMapPane mapPane = null;
	 	if((mapName != null) && (mapName.length() > 0))
		{
			VWMap map = get(mapName,true);
			if (map != null)
				mapPane = map.getMapPane();
		}
		return mapPane;
	 }
	
	 /**
	  *	Gets an array of all VWMapPane objects. 
	  *	@return an array of all VWMapPane objects
	  */	
	 public VWBaseWorkflowMapPane[] getMapPanes()
	 {
	 	VWBaseWorkflowMapPane[] mapPanes = null;
		VWMap[] maps = toArray();
		if(maps != null)
		{
			int count = size();
			// Returns null when there are no maps. Each getMapPane call creates the pane if it
			// does not exist yet.
			if(count > 0)
			{
				mapPanes = new VWBaseWorkflowMapPane[count];
				for(int i=0; i<count; i++)
				{
					mapPanes[i] = maps[i].getMapPane();
				}
			}
		}
		return mapPanes;	
	}
	
	/**
	 *	Converts cache collection of current and base VWMap objects to an array.
	 *	@return an array of current and base VWMap objects. Null if cache is empty.
	 */	
	public VWMap[] toArray()
	{
		VWMap[] maps = null;
		ArrayList array = toArrayList(true);
		if(array != null)
		{
			// Sized by size(), which rebuilds the same list, so the lengths agree.
			maps = new VWMap[size()];
			array.toArray(maps);
		}
		return maps;
	}
	
	/**
	 *	Converts cache collection to an array.
	 *	@return an array of VWMap. Null if cache is empty.
	 */
	public VWMap[] toArray(boolean allMaps)
	{
		VWMap[] maps = null;
		ArrayList array = toArrayList(allMaps);
		if(array != null)
		{
			maps = new VWMap[array.size()];
			array.toArray(maps);
		}
		return maps;
	}

	/**
	 *	Converts cache collection of current and base VWMap objects to Vector object.
	 *	@return a Vector object containing current and base VWMap objects. Null if cache is empty.
	 */		
	public Vector toVector()
	{
		Vector vector = null;
		VWMap[] maps = toArray();
		if(maps != null)
		{
			vector = new Vector();
			for(int i=0; i<size(); i++)
			{
				vector.addElement(maps[i]);
			}	
		}
		return vector;
	}
	
	/**
	 *	Gets number of VWmaps in current and base map caches. 
	 *	@return number of VWmaps
	 */	
	public int allSize()
	{
		return (currentSize() + baseSize());
	}
	
	/**
	 *	Gets number of VWmaps in current map caches. 
	 *	@return number of VWmaps
	 */	
	public int currentSize()
	{
		return m_currentMapCache.size();
	}
	
	/**
	 *	Gets number of VWmaps in current and base map caches. 
	 *	@return number of VWmaps
	 */	
	public int size()
	{
		// Counts current maps plus base maps whose names are not hidden by a current map. Current
		// {A,B} and base {B,C} give 3, while allSize gives 4.
		ArrayList array = toArrayList(true);
		return (array == null) ? 0 : array.size();
	}
	
	/**
	 *	Gets number of VWmaps in base map caches. 
	 *	@return number of VWmaps
	 */	
	public int baseSize()
	{
		return m_baseMapCache.size();
	}
	
	/**
	 *	Gets all Exception map names 
	 *	
	 *	@return an array of all map names
	 */
	public String[] getMapNames()
	{
		String[] names = null; 
		VWMapDefinition[] mapDefs = getMapDefinitions();
		if (mapDefs != null)
		{
			int count = mapDefs.length;
			if (count > 0)
			{
				names = new String[count];
				for (int i=0; i<count; i++)
				{
					names[i] = mapDefs[i].getName();
				}
			}
		}
		return names;
	}
	
	/**
	 * Only maps in the current cache are editable; a map found only in the base cache is not.
	 */
	public boolean isEditable(String mapName)
	{
		boolean editable = false;
		if( (mapName != null) && (mapName.length() > 0) )
		{
			VWMap map = get(mapName,false);
			editable = (map != null); 
		}
		return editable;
	}
	
	private ArrayList toArrayList(boolean allMaps)
	{
		ArrayList array = null;
		// Returns null rather than an empty list when both caches are empty, which callers treat
		// as "no maps".
		int allMapsCount = allSize();
		if (allMapsCount > 0)
		{
			Collection cMaps = m_currentMapCache.values();
			Collection cMapsBase = m_baseMapCache.values();
			array = new ArrayList(cMaps);
			if( allMaps )
			{
				ArrayList baseMapsArray = new ArrayList(cMapsBase);
				// Without allMaps the list holds only current maps.
				int baseMapCount = baseSize();
				if( baseMapCount> 0 )
				{
					VWMap map=null;
					String mapName = null;
					for(int i=0; i<baseMapCount; i++)
					{
						map = (VWMap)baseMapsArray.get(i);
						if( map != null )
						{
							mapName = map.getName();
							// base maps are only added when no current map has the same name
							if(!isMapExist(mapName,false))
								array.add(map);
						}
					}
				}
			}
		}
		return array;
	}
	
	/**
	 *	Clears VWMaps in the cache collection. 
	 *	
	 */
	private void clear(HashMap hashMap)
	{
		// Each map's references are removed before the map is dropped, so it releases its pane and
		// definition.
		if ((hashMap != null) && (!hashMap.isEmpty()))
		{
			Collection cMaps = hashMap.values();
			if ((cMaps != null) && (!cMaps.isEmpty()))
			{
				VWMap[] maps = new VWMap[cMaps.size()];
				cMaps.toArray(maps);
				for (int i=0; i<maps.length; i++)
					maps[i].removeReferences();
			}
			hashMap.clear();
		}
	}
}
