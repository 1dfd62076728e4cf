package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;

/**
 * This class implements a representation of route data for displaying route
 * weights.
 * 
 */
class VWSIMRouteWeight {

	// ===================================================================
	// Private member variables.
	// ===================================================================

	private String m_routeName = null;
	private int m_nRouteId = -1;
	private int m_nRouteWeight = -1;

	// ===================================================================
	// Public member methods.
	// ===================================================================

	/**
	 * 
	 * Constructor
	 * 
	 * @param routeName
	 *            String
	 * @param nRouteId
	 *            int
	 * @param nRouteWeight
	 *            int
	 */
	public VWSIMRouteWeight(String routeName, int nRouteId, int nRouteWeight) {
		if (routeName != null && routeName.length() > 0) {
			m_routeName = routeName;
		}
		else {
			// An empty or null name gets a label built from the one-based position. Example: route
			// id 0 is shown with 1.
			m_routeName = VWSIMResource.s_blankLabel.toString(Integer.toString(nRouteId +
             1));
		}

		m_nRouteId = nRouteId;
		setWeight(nRouteWeight);
	}

	/**
	 *
	 * @return String
	 */
	public String getName() {
		return m_routeName;
	}

	/**
	 *
	 * @return int
	 */
	public int getID() {
		return m_nRouteId;
	}

	/**
	 *
	 * @return int
	 */
	public int getWeight() {
		return m_nRouteWeight;
	}

	/**
	 *
	 * @param nRouteWeight
	 *            int
	 */
	public void setWeight(int nRouteWeight) {
		m_nRouteWeight = nRouteWeight;
	}

	/**
	 *
	 * @return String
	 */
	public String toString() {
		// The list and combo views use this as the displayed text, so it is the route name or its
		// generated label.
		return getName();
	}
}
