package filenet.sim.toolkit.designer.properties.resourcestab;

import filenet.sim.api.VWScenarioResourceAssignment;
import filenet.sim.api.VWScenarioRoleAssignment;
import filenet.sim.api.VWScenarioShiftDefinition;
import filenet.vw.api.VWException;

/**
 * A row of the resource tables: a resource assigned to a job (role) during a shift.
 */
public class VWSIMResourceAssignmentWrapper
{
	private VWScenarioShiftDefinition m_shiftDef;
	private VWScenarioRoleAssignment m_roleAssignment;
	private VWScenarioResourceAssignment m_resourceAssignment;

	/**
	 * @param rowType 0 for a row of the shifts table of a resource, 1 for a row of the resources
	 *            table of a shift; the row behaves the same either way.
	 */
	public VWSIMResourceAssignmentWrapper(VWScenarioShiftDefinition shiftDef, VWScenarioRoleAssignment roleAssignment,
		VWScenarioResourceAssignment resourceAssignment, int rowType)
	{
		m_shiftDef = shiftDef;
		m_roleAssignment = roleAssignment;
		m_resourceAssignment = resourceAssignment;
	}

	public String getShiftName()
	{
		return m_shiftDef.getName();
	}

	public String getRoleName()
	{
		return m_roleAssignment.getRoleName();
	}

	public String getResourceName()
	{
		return m_resourceAssignment.getResourceName();
	}

	public String getPerformance()
	{
		// Float.toString, so a performance of one shows as 1.0.
		return Float.toString(m_resourceAssignment.getPerformance());
	}

	public void setPerformance(String performance) throws VWException
	{
		// Text that is not a number throws NumberFormatException rather than VWException.
		m_resourceAssignment.setPerformance(Float.parseFloat(performance.trim()));
	}

	/**
	 * Moves the resource to another job of the same shift, keeping its performance.
	 */
	public void setRoleName(String roleName) throws VWException
	{
		// Moving to the current job does nothing.
		if (roleName.equals(getRoleName()))
			return;
		VWScenarioRoleAssignment newRole = null;
		VWScenarioRoleAssignment[] roles = m_shiftDef.getRoleAssignments();
		// If two jobs share a name, the last one found wins.
		for (int i = 0; roles != null && i < roles.length; i++)
			if (roleName.equals(roles[i].getRoleName()))
				newRole = roles[i];
		if (newRole == null)
			newRole = m_shiftDef.createRoleAssignment(roleName);
		// The new assignment is created before the old one is deleted. If the create fails, the
		// resource stays in its old job; if the delete fails, it is in both.
		VWScenarioResourceAssignment moved = newRole.createResourceAssignment(getResourceName(), m_resourceAssignment.getPerformance());
		m_roleAssignment.deleteResourceAssignment(getResourceName());
		m_roleAssignment = newRole;
		m_resourceAssignment = moved;
	}

	public void delete() throws VWException
	{
		// The wrapper still refers to the deleted assignment afterwards.
		m_roleAssignment.deleteResourceAssignment(getResourceName());
	}
}
