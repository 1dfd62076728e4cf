/*
 * Draws a route between two step UIs on a tracker map and keeps the tracked route data next to the
 * base route definition. A route built from a VWTrkRoute reports the tracked id and name. A route
 * built from a bare definition keeps m_route null and reports the definition's id and name.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.api.VWRouteDefinition;
import filenet.vw.toolkit.runtime.VWTrkRoute;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

public class VWTrackerRouteUI extends VWBaseRouteUI
{
   /**
    * Set only by the VWTrkRoute constructor and cleared by removeReferences.
    */
   VWTrkRoute m_route = null;

	public VWTrackerRouteUI( VWTrkRoute route,  VWBaseStepUI stepUISrc, VWBaseStepUI stepUIDest, boolean bFromPropertySheet, int lineType, VWStepRouteColors stepRouteColors, VWMapAttribs mapAttribs )
	{
	   // The base class gets the definition taken from the tracked route, so both sources describe
	   // the same route.
	   super( route.getRouteDefinition(), stepUISrc, stepUIDest, bFromPropertySheet, lineType, stepRouteColors, mapAttribs );
	   m_route = route;
	}

	/**
	 * Leaves m_route null, so getId and getName use the base route definition for routes built this
	 * way.
	 */
	public VWTrackerRouteUI( VWRouteDefinition routeDef, VWBaseStepUI stepUISrc, VWBaseStepUI stepUIDest, boolean bFromPropertySheet, int lineType, VWStepRouteColors stepRouteColors, VWMapAttribs mapAttribs )
	{
	   super( routeDef, stepUISrc, stepUIDest, bFromPropertySheet, lineType, stepRouteColors, mapAttribs );
	}
	
	public VWTrkRoute getRouteData()
	{
	   return m_route;
	}
	
	public int getId()
	{
		// For example, a route created from a definition alone answers with that definition's
		// route id.
		if (m_route == null)
			return m_routeDefinition.getRouteId();
		return m_route.getRouteId();
	}
	
	public String getName()
	{
		if (m_route == null)
			return m_routeDefinition.getName();
		return m_route.getRouteName();
	}
	
	public void removeReferences()
	{
		super.removeReferences();
		
		// After this, getRouteData returns null.
		m_route = null;
		
		return;
	}
}
