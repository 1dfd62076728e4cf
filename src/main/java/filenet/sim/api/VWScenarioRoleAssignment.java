package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * A <CODE>VWScenarioRoleAssignment</CODE> provides a link between a combined 
 * set of volume/complexity traits (i.e., job type), a shift, and a method to 
 * define how quickly that given job type will be processed within the model.
 * The performance value is used as part of an overall queue processing cascade 
 * to determine how fast and how many jobs can be processed withing a given period 
 * of time within a queue step.
 */
@SuppressWarnings("serial")
public final class VWScenarioRoleAssignment implements Serializable, Cloneable
{
  /**
   * Shift_Defintion with which the role is associated.
   */
  private VWScenarioShiftDefinition m_shiftDef = null;

  /**
   * Name of the role.
   */
  private String m_roleName = null;

  /**
   * Collection of resources associated with the role.
   */
  private Map m_resources = Collections.synchronizedMap(new HashMap());

  /**
   * Constructor.
   */
  protected VWScenarioRoleAssignment(String roleName, VWScenarioShiftDefinition shift) throws VWException
  {
    m_shiftDef = shift;
    m_roleName = roleName;
    // The role with this name must already exist in the shift's scenario. Otherwise the
    // registration call fails on a null role.
    m_shiftDef.getScenario().getRole(roleName).addRoleAssignmentToCache(this);
  }

  /**
   * Constructor.
   */
  protected VWScenarioRoleAssignment(String roleName) throws VWException
  {
    // This constructor sets no shift and registers with no role, so setShift must be called before
    // any method that uses getShift.
    m_roleName = roleName;
  }

  /**
   * Returns the name of the role.
   */
  public String getRoleName()
  {
    return m_roleName;
  }

  /**
   * Sets the name of the role.
   */
  protected void setRoleName(String roleName) throws VWException
  {
    VWScenarioDefinition scenario = getShift().getScenario();

    if (roleName == null)
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.NullRoleNameParameter", "The roleName parameter can not be null.");
    }

    // Checked before the scenario lookup, so reusing a role name already assigned in this shift is
    // reported even if the scenario lacks that role.
    if (getShift().hasRole(roleName))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.RoleAssignmentAlreadyExists", "Role name {0} is invalid (a role with that name has already been assigned to shift {1}).",
        roleName, getShift().getName());
    }

    if (!scenario.hasRole(roleName))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.InvalidRoleName", "Role name {0} is invalid (a role with that name does not exist within the scenario.)", roleName);
    }

    // The shift is re-keyed while getRoleName still returns the old name.
    getShift().updateRole(getRoleName(), roleName);
    m_roleName = roleName;
  }

  /**
   * This method returns the string representation of the role.
   * 
   * @return returns the role name.
   */
  public String toString()
  {
    return getRoleName();
  }


  /**
   * Method to associate a resource with a shift role. Resource associated with 
   * a given role will be used to determine the relative performance rating of 
   * the overall step (and job) performance in processing the work within that 
   * shift role.
   * 
   * @param resourceName Name of the resource to assign
   * @param performance Performance of the resource
   * @return <CODE>VWScenarioResourceAssignment</CODE> instance.
   */
  public VWScenarioResourceAssignment createResourceAssignment(String resourceName, float performance) throws VWException
  {
    if (resourceName == null)
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.NullResourceNameParameter", "The resource name parameter can not be null.");
    }
    
    if (m_resources.containsKey(resourceName))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.ResourceAssignmentAlreadyExists", "A resource with the name {0} has already been assigned to this role.", resourceName);
    }
    
    if (!getShift().getScenario().hasResource(resourceName))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.ResourceNotFound", "Invalid resource name. A resource with the name {0} has not been defined for this scenario.", resourceName);
    }

    //Do not allow to assign the same resource under different roles
    if (getShift().getScenario().getResource(resourceName).isAssignedToShift(getShift().getName()))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.ResourceAlreadyAssignedToShift", "Resource {0} is already assigned to shift {1} under a different role.", resourceName, getShift().getName());
    }

    VWScenarioResourceAssignment resourceAssignment = new VWScenarioResourceAssignment(getShift().getScenario().getResource(resourceName), performance, this);
    m_resources.put(resourceName, resourceAssignment);
    return resourceAssignment;
  }

  
  /**
   * Method to associate a resource with a shift role. Resource associated with
   * a given role will be used to determine the relative performance rating of
   * the overall step (and job) performance in processing the work within that
   * shift role.
   * 
   * @param resource - <CODE>VWScenarioResourceDefinition</CODE> instance. 
   * @param performance - <CODE>float</CODE> defining the performance rating
   * for this resource. This is applied to the performance rating for the
   * Resource object that actually identifies the type of resource in question
   * (e.g. vehicle, robot, editor, etc.).
   * @return <CODE>VWScenarioResourceAssignment</CODE> instance.
   * @see VWScenarioResourceDefinition
   */
  protected VWScenarioResourceAssignment createResourceAssignment(VWScenarioResourceDefinition resource, float performance) throws VWException
  {
    // Unlike the public overload, this one skips every check and overwrites any assignment already
    // stored under the same name.
    VWScenarioResourceAssignment resourceAssignment = new VWScenarioResourceAssignment(resource, performance, this);
    m_resources.put(resource.getName(), resourceAssignment);
    return resourceAssignment;
  }


  /**
   * Returns an array of resource assignments for this role, or null if
   * no resources are assigned.
   * 
   * @return array of <CODE>VWScenarioResourceAssignment</CODE> instances.
   */
  public VWScenarioResourceAssignment[] getResourceAssignments()
  {
    // Returns null, not an empty array, when no resources are assigned.
    if (m_resources.size() == 0)
      return null;
    return (VWScenarioResourceAssignment[])m_resources.values().toArray(new VWScenarioResourceAssignment[0]);
  }

  
  /**
   * Returns a specific resource assignment object for the given name.
   * 
   * @param resourceName <CODE>String</CODE> Name of the resource definition
   * that is assigned to this role.
   * @return <CODE>VWScenarioResourceAssignment</CODE> instance.
   */
  public VWScenarioResourceAssignment getResourceAssignment(String resourceName) throws VWException
  {
    if (resourceName == null)
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.NullResourceNameParameter", "The resourceName parameter can not be null.");
    }
    if (!m_resources.containsKey(resourceName))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.ResourceAssignmentNotFound", "Resource {0} has not been assigned to this role.", resourceName);
    }
    return (VWScenarioResourceAssignment)m_resources.get(resourceName);
  }

  /**
   * Removes the specified resource assigned to this role 
   * definition.
   * 
   * @param resourceName -
   *          the name of the resource to be removed.
   * @throws VWException
   */
  public void deleteResourceAssignment(String resourceName) throws VWException
  {
    if (resourceName == null)
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.NullResourceNameParameter", "The resourceName parameter can not be null.");
    }
    if (!m_resources.containsKey(resourceName))
    {
      throw new VWException("sim.api.VWScenarioRoleAssignment.ResourceAssignmentNotFound", "Resource {0} has not been assigned to this shift.", resourceName);
    }
    // Back-references are released before the map entry is removed, while the assignment can still
    // be reached by name.
    getResourceAssignment(resourceName).releaseReferences();
    m_resources.remove(resourceName);
  }

  /**
   * Validates the role object and adds any validation errors to the input
   * error vector.
   * 
   * @param EDefVector
   *          is a <CODE>Vector</CODE> that collects the
   *          <CODE>VWScenarioValidationError</CODE> objects for the model.
   */
  public void validate(Vector EDefVector) throws VWException
  {
    {
      // A role missing from the scenario is reported instead of the no-resources error, never
      // together with it. Resources are still validated afterward in either case.
      if (!getShift().getScenario().hasRole(getRoleName()))
      {
        VWString theMessage = new VWString("sim.api.VWScenarioRoleAssignment.InvalidRoleAssigned", "Invalid role {0} assigned to shift {1}. The role has not been defined for this scenario.",
          getRoleName(), getShift().getName());
        VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_SHIFT, VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getShift().getName(), getRoleName(), theMessage.toString());
        EDefVector.addElement(theError);
      }
      else if (m_resources.size() == 0)
      {
        VWString theMessage = new VWString("sim.api.VWScenarioRoleAssignment.NoResourcesAssigned", "Job does not have any resources assigned.");
        VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_SHIFT, VWScenarioValidationError.VALIDATION_LEVEL_WARNING, getShift().getName(), getRoleName(), theMessage.toString());
        EDefVector.addElement(theError);
      }      
    }

    Iterator i = m_resources.values().iterator();
    while (i.hasNext())
    {
      ((VWScenarioResourceAssignment)i.next()).validate(EDefVector);
    }
  }


  /**
   * @see Object#clone()
   */
  protected Object clone()
  {
    VWScenarioRoleAssignment clone = null;
    try
    {
      clone = (VWScenarioRoleAssignment)super.clone();
      // Each assignment is cloned and pointed at the new role, so the clone shares no assignments
      // with the source.
      clone.m_resources = Collections.synchronizedMap(new HashMap());

      Iterator i = m_resources.keySet().iterator();
      while (i.hasNext())
      {
        String key = (String)i.next();
        VWScenarioResourceAssignment value = (VWScenarioResourceAssignment)((VWScenarioResourceAssignment)m_resources.get(key)).clone();
        value.setRole(clone);
        clone.m_resources.put(key, value);
      }
      return clone;
    }
    catch (CloneNotSupportedException ex)
    {
    }
    return clone;
  }

   /**
   * Re-keys the resource assignment stored under the old resource name
   * to the new resource name.
   * 
   * @param oldName
   * @param newName
   * @throws VWException
   */
  protected void updateResource(String oldName, String newName) throws VWException
  {
    VWScenarioResourceAssignment resource = null;
    
    // If nothing was stored under oldName, nothing happens, including the null old name passed
    // when a new resource is constructed.
    resource = (VWScenarioResourceAssignment) m_resources.remove(oldName);
    if (resource != null)
    {
      m_resources.put(newName, resource);
    }
  }

  /**
   * Returns true if the named resource is assigned to this role.
   * 
   * @param resourceName
   * @return boolean
   * @throws VWException
   */
  public boolean hasResource(String resourceName) throws VWException
  {
    return m_resources.containsKey(resourceName);
  }

  /**
   * Returns true if any resource is assigned to this role.
   * 
   * @return boolean
   * @throws VWException
   */
  protected boolean hasResources() throws VWException
  {
    return m_resources.size() > 0;
  }

  /**
   * Sets the parent shift and registers this assignment with its role.
   * 
   * @param shift
   * @throws VWException
   */
  protected void setShift(VWScenarioShiftDefinition shift) throws VWException
  {
    m_shiftDef = shift;
    // Registration happens in the new shift's scenario. Any registration made through an earlier
    // shift is not undone here.
    shift.getScenario().getRole(getRoleName()).addRoleAssignmentToCache(this);
  }

  /**
   * Returns the parent object.
   * 
   * @return Shift_Definition reference.
   */
  public VWScenarioShiftDefinition getShift()
  {
    return m_shiftDef;
  }
  
  protected void releaseReferences() throws VWException
  {
    // Removes this assignment from its role's cache, then has each resource assignment release its
    // own links.
    getShift().getScenario().getRole(getRoleName()).removeRoleAssignmentFromCache(this);
    Iterator i = m_resources.values().iterator();
    while (i.hasNext())
    {
      ((VWScenarioResourceAssignment)i.next()).releaseReferences();
    }
  }
}
