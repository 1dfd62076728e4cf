package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Resources are used in linking jobs to shifts, and using an indicator for each respective unit level of performance, together with the model's pattern of operation, to determine how fast jobs will move through the model.
 * <br><br>
 * All resources used within the model must be defined thru this class.
 
 */
@SuppressWarnings("serial")
public final class VWScenarioResourceDefinition implements Serializable, Cloneable
{

  /**
   * Scenario_Definition of the resource.
   */
  private VWScenarioDefinition m_scenarioDef = null;

  /**
   * List that stores resource assignments.
   */
  private List m_resourceAssignments = Collections.synchronizedList(new ArrayList());

  /**
   * Name of the resource.
   */
  private String m_name;

  /**
   * Identifier of the resource; -1 if not set.
   */
  private int m_id = -1;

  /**
   * Quantity of the resource available.
   */
  private int m_qty;

  /**
   * Type of the resource.
   */
  private int m_type;

  /**
   * Cost value of the resource.
   */
  private double m_cost;

  /**
   * Performance of resource.
   */
  private float m_performance;

  /**
   * Constructor for a resource definition.
   * 
   * @param name
   *          the resource name.
   * @param type
   *          resource type
   * @param quantity
   *          total available quantity of the resource
   * @param cost
   *          one time cost of this resource
   * @param performance
   *          <CODE>float</CODE> to indicate this resource's relative performance.
   * @param scenarioDef
   *          the scenario this resource belongs to
   * @exception VWException
   */
  protected VWScenarioResourceDefinition(String name, int type, int quantity, double cost, float performance, VWScenarioDefinition scenarioDef) throws VWException
  {
    // The scenario must be set before setName, which checks it for a name clash and re-keys the
    // resource in it. A null scenarioDef fails there with a NullPointerException.
    m_scenarioDef = scenarioDef;
    // Because m_name is still null here, setName does the duplicate check and then calls
    // updateResource with a null old name.
    setName(name);
    setType(type);
    setQuantity(quantity);
    setCost(cost);
    setPerformance(performance);
    
    // Runs after setName so the cache is filled with assignments stored under this resource's name
    // in the roles of each shift.
    refreshAssignmentCache();
  }

  /**
   * Returns the name of this resource definition.
   * 
   * @return resource name.
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Sets the name of this resource definition.
   * 
   * @param name -
   *          resource name.
   */
  public void setName(String name) throws VWException
  {
    if (name == null)
    {
      throw new VWException("sim.api.VWScenarioResourceDefinition.NullResourceNameParameter", "The name parameter can not be null.");
    }

    //If the old name is same as the new name, return w/o any error.
    if (name.equals(m_name))
      return;

    // A rename to a name another resource already uses is rejected before any state changes, so
    // the scenario and the assignments stay consistent.
    if (m_scenarioDef.hasResource(name))
    {
      throw new VWException("sim.api.VWScenarioResourceDefinition.ResourceAlreadyExists", "A resource with the name {0} has already been created.", name);
    }
    // The scenario is re-keyed before m_name changes, because updateResource needs the old name to
    // find the entry.
    m_scenarioDef.updateResource(m_name, name);
    m_name = name;

    //Update this resource name in all the resource assignments of this resource.
    Iterator i = m_resourceAssignments.iterator();
    // Each cached assignment carries its own copy of the resource name, so every one must follow
    // the rename.
    while (i.hasNext())
    {
      ((VWScenarioResourceAssignment)i.next()).setResourceName(name);
    }

  }

  /**
   * Returns the id for this resource.
   * 
   * @return the integer value for id.
   */
  public int getId()
  {
    return m_id;
  }

  /**
   * Sets the id for this resource.
   * 
   * @param id
   *          <CODE>int</CODE> representing the resource id
   */
  public void setId(int id)
  {
    m_id = id;
  }

  /**
   * Returns the quantity available of this resource.
   * 
   * @return <CODE>int</CODE> representing the quantity available of this
   *         resource.
   */
  public int getQuantity()
  {
    return m_qty;
  }

  /**
   * Set the quantity (minimum of one) for a resource.
   * 
   * @param value
   *          the quantity desired for this resource.
   */
  public void setQuantity(int value) throws VWException
  {
    // Zero is rejected along with negative values, so the smallest valid quantity is one.
    if (value <= 0)
    {
      throw new VWException("sim.api.VWScenarioResourceDefinition.InvalidQtyParameter", "The quantity parameter must be greater than zero.");
    }
    m_qty = value;
  }

  /**
   * Returns the type of the resource
   * 
   * @return resource type
   * @see VWScenarioResourceType
   */
  public int getType()
  {
    return m_type;
  }

  /**
   * Set the type for a resource.
   * 
   * @param value
   *          <CODE>int</CODE> representing resource type
   * @see VWScenarioResourceType
   */
  public void setType(int value) throws VWException
  {
    // The range of valid types is decided by VWScenarioResourceType.isValid, not by this class.
    if (!VWScenarioResourceType.isValid(value))
    {
      throw new VWException("sim.api.VWScenarioResourceDefinition.InvalidResourceType", "The type {0} is not a valid resource type.", new Integer(value));
    }
    m_type = value;
  }

  /**
   * Returns the cost of this resource.
   * 
   * @return a <CODE>double</CODE> representing the cost of this resource.
   */
  public double getCost()
  {
    return m_cost;
  }

  /**
   * Set the one time cost of using a resource.
   * 
   * @param value
   *          is value for the cost for the resource.
   */
  public void setCost(double value) throws VWException
  {
    // Zero is allowed. Only negative costs are rejected.
    if (value < 0d)
    {
      throw new VWException("sim.api.VWScenarioResourceDefinition.InvalidCostParameter", "The cost parameter must be greater than or equal to zero.");
    }
    m_cost = value;
  }

  /**
   * Get the performance rating for this resource.
   * 
   * @return value that is the performance rating for this resource.
   */
  public float getPerformance()
  {
    return m_performance;
  }

  /**
   * Set the performance rating (must be greater than zero) for a resource.
   * 
   * @param value
   *          is the performance rating for a resource.
   */
  public void setPerformance(float value) throws VWException
  {
    // Zero is rejected, so a resource can never have no performance at all.
    if (value <= 0)
    {
      throw new VWException("sim.api.VWScenarioResourceDefinition.InvalidPerformanceParameter", "The performance parameter must be greater than zero.");
    }
    m_performance = value;
  }

  
  /**
   * Creates an XML string for the object and appends it to the string buffer 
   * parameter.
   * 
   * @param buffer a <code>StringBuffer</code> to append the XML string to.
   * @param baseIndent the string that should be prepended to the XML elements.
   */
  protected void toXML(StringBuffer buffer, String baseIndent)
    throws VWException
  {
    final String LEVEL_1_INDENT = baseIndent + "\t";
    final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";

    buffer.append(baseIndent + "<Resource ");
    buffer.append("Name=\"" + VWScenarioXMLHandler.toXMLString(getName()) + "\" ");
    // DisplayName always repeats Name, because this class keeps no separate display name.
    buffer.append("DisplayName=\"" + VWScenarioXMLHandler.toXMLString(getName()) + "\" ");

    // The Id attribute is left out while the id still has its unset value of -1.
    if (getId() != -1)
    {  
      buffer.append("Id=\"" + getId() + "\" ");      
    }
    buffer.append("Type=\"" + VWScenarioXMLHandler.toXMLString(VWScenarioResourceType.typeToString(getType())) + "\" ");
    buffer.append("Quantity=\"" + getQuantity() + "\" ");
    buffer.append("Cost=\"" + getCost() + "\" ");
    buffer.append("Performance=\"" + getPerformance() + "\">\n");

    // When there are no assignments, the element holds no RoleAssignments or ShiftAssignments
    // children, only the closing tag.
    if (hasResourceAssignments())
    {
      // Role and shift XML are built in separate buffers during one pass, so the RoleAssignments
      // block comes out whole before the ShiftAssignments block.
      StringBuffer roleXML = new StringBuffer(LEVEL_1_INDENT + "<RoleAssignments>\n");
      StringBuffer shiftXML = new StringBuffer(LEVEL_1_INDENT + "<ShiftAssignments>\n");
      // The map is used only as a set of shift names already written, so each shift appears once
      // even if several roles in it use this resource.
      HashMap shifts = new HashMap();
      // Index is one-based and follows the order of the cached list. For example, three
      // assignments get indexes 1, 2 and 3.
      int index = 1;
      Iterator i = m_resourceAssignments.iterator();
      while (i.hasNext())
      {
        VWScenarioResourceAssignment resAssignment = (VWScenarioResourceAssignment)i.next();        
        String shiftName = resAssignment.getRole().getShift().getName();       
        
        roleXML.append(LEVEL_2_INDENT + "<RoleAssignment ");
        roleXML.append("Role=\"" + VWScenarioXMLHandler.toXMLString(resAssignment.getRole().getRoleName()) + "\" ");
        roleXML.append("Index=\"" + index + "\" ");
        roleXML.append("Shift=\"" + VWScenarioXMLHandler.toXMLString(shiftName) + "\" ");
        roleXML.append("Performance=\"" + resAssignment.getPerformance() + "\"/>\n");

        if (!shifts.containsKey(shiftName))
        {
          shifts.put(shiftName, null);
          shiftXML.append(LEVEL_2_INDENT + "<ShiftAssignment Shift=\"" + VWScenarioXMLHandler.toXMLString(shiftName) + "\"/>\n");          
        }
        index++;
      }
      roleXML.append(LEVEL_1_INDENT + "</RoleAssignments>\n");
      shiftXML.append(LEVEL_1_INDENT + "</ShiftAssignments>\n");
      
      buffer.append(roleXML.toString());
      buffer.append(shiftXML.toString());
    }
    buffer.append(baseIndent+"</Resource>\n");

  }

  /**
   * Validates the resource object and adds any validation errors to the input
   * error vector.
   * 
   * @param EDefVector
   *          is a <CODE>Vector</CODE> that collects the
   *          <CODE>VWScenarioValidationError</CODE> objects for the model.
   */
  public void validate(Vector EDefVector) throws VWException
  {
    // Run thru some basic tests to check the numeric integrity of
    // the data elements defined for resource object elements.
    
    if (m_cost < 0)
    { // Cost can not be negative
      // The setters already reject negative cost and quantity, so these checks only catch values
      // set some other way, such as by deserialization.
      VWString theMessage = new VWString("sim.api.VWResourceDefinition.InvalidResourceCost",
        "Invalid resource cost: {0}. Resource cost can not be a negative value.", Double.toString(m_cost));
      VWScenarioValidationError theError = new VWScenarioValidationError(
        VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_RESOURCE, VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(), null, theMessage.toString());
      EDefVector.addElement(theError);    
    }

    // Only negative values are reported here, even though setQuantity also rejects zero.
    if (m_qty < 0)
    { // Quantity can not be negative
      VWString theMessage = new VWString("sim.api.VWResourceDefinition.InvalidResourceQty",
        "Invalid resource quantity: {0}. Resource quantity can not be a negative value.", Integer.toString(m_qty));
      VWScenarioValidationError theError = new VWScenarioValidationError(
        VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_RESOURCE, VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(), null, theMessage.toString());
      EDefVector.addElement(theError);
    }    
  }

  /**
   * This method returns the string representation of the resource.
   * 
   * @return returns the resource name.
   */
  public String toString()
  {
    return getName();
  }

  /**
   * This method returns the parent Scenario_Definition of this resource.
   * 
   * @return The current Scenario_Definition object.
   */
  protected VWScenarioDefinition getScenario()
  {
    return m_scenarioDef;
  }


  protected boolean hasResourceAssignments()
  {
    return (m_resourceAssignments.size() > 0);
  }

  /**
   * Check if this resource has been assigned to any role in the specified shift.
   * Returns true if found, false otherwise.
   * 
   * @param shiftName - Name of the shift to get check for the resource assignment
   * @return boolean
   */
  protected boolean isAssignedToShift(String shiftName)
  {
    Iterator i = m_resourceAssignments.iterator();
    while (i.hasNext())
    {      
      // A shift counts as matched if any cached assignment's role belongs to it. This is what lets
      // callers refuse a second role for the same resource in that shift.
      if (((VWScenarioResourceAssignment)i.next()).getRole().getShift().getName().equals(shiftName))
      {
        return true;
      }      
    }
    return false;
  }
    
  /**
   * Returns an array of resource assignments for this resource. null is returned
   * if this resource does not have any role assignments in any of the shifts. 
   * 
   * @return VWScenarioResourceAssignment[]
   */
  public VWScenarioResourceAssignment[] getResourceAssignments()
  {
    // An empty cache gives null, not an empty array, so callers must check for null.
    if (m_resourceAssignments.size() == 0)
      return null;
    return (VWScenarioResourceAssignment[]) m_resourceAssignments.toArray(new VWScenarioResourceAssignment[0]);
  }
  
  /**
   * Adds the passed resource assignment to the cached list of assignments,
   * unless it is already present.
   * 
   * @param rAssignment - A resource assignment to add
   */
  protected void addResourceAssignmentToCache(VWScenarioResourceAssignment rAssignment)
  {
    // The contains check keeps the list free of duplicates when the same assignment is registered
    // more than once.
    if (!m_resourceAssignments.contains(rAssignment))
    {
      m_resourceAssignments.add(rAssignment);
    }    
  }
  
  /**
   * Removes the passed resource assignment from the cached list of assignments.
   * 
   * @param rAssignment - A resource assignment to remove
   */
  protected void removeResourceAssignmentFromCache(VWScenarioResourceAssignment rAssignment)
  {
    m_resourceAssignments.remove(rAssignment);
  }
  
  /**
   * Rebuilds the cached list of assignments of this resource from the shifts
   * of the scenario. Called when the resource definition is constructed.
   * 
   * @throws VWException
   */
  private void refreshAssignmentCache() throws VWException
  {
    // The cache is cleared first so a rebuild never keeps stale entries.
    m_resourceAssignments.clear();
    
    // Collect the assignments of this resource from the roles of every shift.
    VWScenarioShiftDefinition[] shifts = getScenario().getShifts();
    if (shifts != null)
    {
      for (int i=0; i<shifts.length; i++)
      {
        VWScenarioRoleAssignment[] roles = shifts[i].getRoleAssignments();
        if (roles != null)
        {
          for (int j=0; j<roles.length; j++)
          {            
            // Roles are looked up by the current name, so this must run after m_name has been set.
            if (roles[j].hasResource(getName()))
            {
              addResourceAssignmentToCache(roles[j].getResourceAssignment(getName()));              
            }
          }
        }
      }
    }
  }
  
  /**
   * @see Object#clone()
   */
  protected Object clone(String resourceName)
  {
    VWScenarioResourceDefinition clone = null;
    try
    {
      clone = (VWScenarioResourceDefinition)super.clone();
      clone.m_name = resourceName;
      // The clone gets a new, empty assignment list so it shares no assignments with the source.
      // The scenario reference and scalar fields are still shared copies.
      clone.m_resourceAssignments = Collections.synchronizedList(new ArrayList());
    }
    catch (CloneNotSupportedException ex)
    {      
    }
    // Returns null if cloning is refused, although this class implements Cloneable.
    return clone;
  }
}
