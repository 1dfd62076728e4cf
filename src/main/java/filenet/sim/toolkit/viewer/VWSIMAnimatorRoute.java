package filenet.sim.toolkit.viewer;

import filenet.vw.api.VWRouteDefinition;

// Class to store route definitions for the active map.
public class VWSIMAnimatorRoute
{
//===========================================================
// Fields
//===========================================================

    int						m_routeId			= -1;
    String					m_routeName			= null;
    VWRouteDefinition		m_routeDefinition	= null;
		// step before and after this route:
	VWSIMAnimatorStep		m_prevStep			= null;
	VWSIMAnimatorStep		m_nextStep			= null;

//===========================================================
// Constructor
//===========================================================

	public VWSIMAnimatorRoute (VWRouteDefinition routeDefinition)
	{
        m_routeDefinition	= routeDefinition;
        m_routeId			= routeDefinition.getRouteId();
        m_routeName			= routeDefinition.getName();
	}

//===========================================================
// Methods
//===========================================================

    // Return a route definition for this route.
	public VWRouteDefinition getRouteDefinition()
	{
		return m_routeDefinition;
	}

	// Set the previous (input) step for the route
	public void setPreviousStep(VWSIMAnimatorStep step)
	{
		m_prevStep	= step;
	}

	// Get the previous (input) step for the route
	public VWSIMAnimatorStep getPreviousStep()
	{
		return m_prevStep;
	}

	// Set the next (output) step for the route.
	public void setNextStep(VWSIMAnimatorStep step)
	{
		m_nextStep	= step;
	}

	// Get the next (output) step for the route.
	public VWSIMAnimatorStep getNextStep()
	{
		return m_nextStep;
	}

    // Return name of the route.
    public String getRouteName()
    {
        return m_routeName;
    }

    // Return id of the route.
    public int getRouteId()
    {
        return m_routeId;
    }

	// The toString of this class returns route name.
	public String toString()
	{
		String str	= getRouteName();
		if (str != null)
    		return str;
		return new String("");
	}

    // Release all open resources and references.
	void releaseResources()
	{
		// m_routeId is not reset, so findRoute can still match a released route if the map keeps
		// it in its list.
		m_routeName			= null;
		m_routeDefinition	= null;
		m_prevStep			= null;
		m_nextStep			= null;
	}
}
