/*
 * Holds a route definition together with the tracked steps at its two ends, so code that has a
 * route can reach its neighbouring steps.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWRouteDefinition;

/**
 * A route of a tracked map, joining the steps at its two ends.
 */
public class VWTrkRoute
{
	private VWRouteDefinition m_routeDefinition = null;
	private VWTrkStep m_previousStep = null;
	private VWTrkStep m_nextStep = null;

	public VWTrkRoute(VWRouteDefinition routeDefinition, VWTrkStep previousStep, VWTrkStep nextStep)
	{
		m_routeDefinition = routeDefinition;
		m_previousStep = previousStep;
		m_nextStep = nextStep;
	}

	public VWRouteDefinition getRouteDefinition()
	{
		return m_routeDefinition;
	}

	public int getRouteId()
	{
		// -1 stands for a route without a definition, including after removeReferences.
		return m_routeDefinition == null ? -1 : m_routeDefinition.getRouteId();
	}

	public String getRouteName()
	{
		return m_routeDefinition == null ? null : m_routeDefinition.getName();
	}

	public VWTrkStep getPreviousStep()
	{
		return m_previousStep;
	}

	public VWTrkStep getNextStep()
	{
		return m_nextStep;
	}

	/**
	 * After this call getRouteId returns -1 and the other getters return null.
	 */
	public void removeReferences()
	{
		m_routeDefinition = null;
		m_previousStep = null;
		m_nextStep = null;
	}
}
