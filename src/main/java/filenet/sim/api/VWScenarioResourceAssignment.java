package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Vector;

/**
 * This class represents a resource within a role assignment. It is responsible for
 * maintaining the resource performance factor, which acts as a modifier for activity
 * processing times.
 *
 * @see filenet.sim.api.VWScenarioRoleAssignment
 */

public final class VWScenarioResourceAssignment implements Cloneable, Serializable
{
	//--------------------------------------------------------------------
	// P R I V A T E   C L A S S   M E M B E R S
	//--------------------------------------------------------------------

	private VWScenarioRoleAssignment m_role = null;	// Role assignment that contains this resource assignment
	private String m_resourceName = null;	// The resource name.
	/**
	 * Placeholder only. The constructor always replaces it through setPerformance.
	 */
	private float  m_performance = 1.0f;	// The multiplier for the resource's activity processing times.

	//--------------------------------------------------------------------
	// P R O T E C T E D   C O N S T R U C T O R S
	//--------------------------------------------------------------------

	/**
	 *Class constructor. Used by other classes of the Scenario Definition
	 * X form API to create the VWScenarioResourceAssignment object. To enforce
	 * proper access, no public constructor is provided.
	 *
	 * @param resource The valid resource definition object.
	 * @param performance The number multiplied by activity processing times to
	 * 		adjust processing times for this resource assignment.
	 * @param role A <code>VWScenarioRoleAssignment</code> object.
	 *
	 * @exception VWException Thrown if problem occurs with one of the input parameters.
	 */
	protected VWScenarioResourceAssignment(VWScenarioResourceDefinition resource, float performance, VWScenarioRoleAssignment role) throws VWException
	{
		// m_role is stored first. setPerformance then validates before the resource is touched, so
		// a rejected factor leaves the resource's cache unchanged.
		m_role = role;

		setPerformance(performance);
		// Only the name is kept. clone and releaseReferences find the resource again by this name.
		// Unlike setResourceName, no duplicate or existence check is made here.
		m_resourceName = resource.getName();

		// Registration comes last, after every step that can throw.
		resource.addResourceAssignmentToCache(this);
	}

	//--------------------------------------------------------------------
	// P U B L I C   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Gets the name of the resource being assigned.
	 *
	 * @return The name.
	 */
	public String getResourceName()
	{
		return (m_resourceName);
	}

	/**
	 * Sets the name of this resource asignment. The resource name must correspond to a resource
	 * that is defined in the scenario's resource list.
	 *
	 * @param resourceName The name of the resource.
	 *
	 * @exception VWException Thrown if the name provided is not a valid name.
	 */
	protected void setResourceName(String resourceName) throws VWException
	{
		if (resourceName == null)
			throw new VWException("sim.api.VWScenarioResourceAssignment.NullResourceNameParameter", "The resourceName parameter can not be null.");
		// Checks run in this order: null, already assigned to this role, then defined in the
		// scenario.
		if (m_role.hasResource(resourceName) == true)
			throw new VWException("sim.api.VWScenarioResourceAssignment.ResourceAssignmentAlreadyExists", "Resource name {0} is invalid (a resource with that name has already been assigned to this role).", resourceName);

		// Check to see if the resource name is valid. If not, throw an exception.
		if (m_role.getShift().getScenario().hasResource(resourceName) == false)
			throw new VWException("sim.api.VWScenarioResourceAssignment.InvalidResourcename", "Resource name {0} is invalid (a resource with that name does not exist within the scenario.", resourceName);

		// We have a new-valid resource name. Update the cache, then change the resource name variable.
		m_role.updateResource(getResourceName(), resourceName);
		// Assigned after updateResource, which is given the old name through getResourceName().
		m_resourceName = resourceName;
	}

	/**
	 * Gets the resource performance.
	 *
	 * @return The resource performance.
	 */
	public float getPerformance()
	{
		return (m_performance);
	}

	/**
	 * Sets the performance. This value is used to adjust an activity's processing time.
	 *
	 * @param performance The performance field.
	 * @exception VWException Thrown if the value provided is zero or negative.
	 */
	public void setPerformance(float performance) throws VWException
	{
		// Zero and negative factors are rejected. Values such as 0.5 or 2.0 are accepted.
		if (performance <= 0)
			throw new VWException("sim.api.VWScenarioResourceAssignment.InvalidPerformance", "The resource performance factor must be greater than zero.");
		m_performance = performance;
	}

	/**
	 * Gets the name of the resource represented by this class.
	 *
	 * @return The name of the resource.
	 *
	 */
	public String toString()
	{
		return (getResourceName());
	}

	/**
	 * Validates the resource assignment.
	 *
	 * @param	EDefVector	Vector of validation error objects.
	 * @exception VWException Thrown if invalid parameters are provided.
	 */
	public void validate(Vector EDefVector) throws VWException
	{
		// Make sure that the resource name is defined in the Scenario
		if (getRole().getShift().getScenario().hasResource(getResourceName()) == false)
		{
			String shiftName = getRole().getShift().getName();
			VWString msg = new VWString("sim.api.VWScenarioResourceAssignment.InvalidResourceAssignment",
								  "Invalid resource {0} assigned to shift {1}. The resource has not been defined for this scenario.",
								  getResourceName(),
								  shiftName);
			// The shift name identifies the source of the error, and the second name slot is null.
			VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_SHIFT,
												VWScenarioValidationError.VALIDATION_LEVEL_ERROR,
												shiftName,
												null,
												msg.toString());
			EDefVector.addElement(theError);
		}
	}

	//--------------------------------------------------------------------
	// M E T H O D   O V E R R I D E S
	//--------------------------------------------------------------------

	/**
	 * Creates and returns a copy of this object. The clone is created by
	 * first calling super.clone() to obtain a clone of this VWScenarioResourceAssignment.
	 *
	 * @returns A copy of this object, or null if the referenced resource definition
	 * 		cannot be accessed.
	 */
	protected Object clone()
	{
		VWScenarioResourceAssignment clone = null;
		try
		{
			// The copy shares m_role and registers itself with the same resource definition, so
			// that resource's cache then holds both objects. Callers must handle a null result
			// when the resource lookup throws.
			clone = (VWScenarioResourceAssignment) super.clone();
			// Register the cloned assignment with the resource definition's cache.
			getRole().getShift().getScenario().getResource(getResourceName()).addResourceAssignmentToCache(clone);
		}
		catch (VWException e)
		{
			// Can't access the referenced resource definition
			return (null);
		}
		catch (CloneNotSupportedException ex)
		{
		}
		return(clone);
	}

	//--------------------------------------------------------------------
	// P R O P E R T Y   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Gets the role assignment associated with this resource assignment instance
	 *
	 * @return The role assignment instance that this resource assignment uses.
	 *
	 * @see filenet.sim.api.VWScenarioRoleAssignment
	 */
	public VWScenarioRoleAssignment getRole()
	{
		return (m_role);
	}

	/**
	 * Sets the role assignment associated with this resource assignment instance
	 *
	 * @param role The role assignment instance that this resource assignment uses.
	 *
	 * @see filenet.sim.api.VWScenarioRoleAssignment
	 */
	protected void setRole(VWScenarioRoleAssignment role)
	{
		m_role = role;
	}

	//--------------------------------------------------------------------
	// P R O T E C T E D   M E T H O D S
	//--------------------------------------------------------------------

    /**
     * Removes this resource assignment from the cache of the resource definition
     * it refers to.
     *
	 * @exception VWException Thrown if problem occurs while removing resources.
     *
     * @see filenet.sim.api.VWScenarioResourceDefinition
     */
    protected void releaseReferences() throws VWException
    {
		// The resource is found by its current name. If the scenario lookup throws VWException,
		// the exception propagates and the cache keeps this entry.
		getRole().getShift().getScenario().getResource(getResourceName()).removeResourceAssignmentFromCache(this);
    }

}	// VWScenarioResourceAssignment
