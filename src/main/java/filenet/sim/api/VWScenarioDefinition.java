package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWString;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.xml.sax.SAXParseException;

/**
 * <b>VWScenarioDefinition</b> encapsulates all of the definition data needed to
 * describe a single simulation scenario. Through this object applications are
 * able to import workflows and create or modify the data associated with them.
 * A scenario definition object can be created directly, or by reading the XML
 * definition from either a file or an input stream. In addition a runtime
 * definition can be created in a similar way as the static version, but by
 * using the toRuntimeXML method to output the definition in XML format.
 */
public final class VWScenarioDefinition implements Serializable
{

    /**
     * The description of this scenario.
     */
    private String m_description = null;

    /**
     * The scenario start time. A Date, Calendar, Integer, or null.
     */
    private Object m_startTime = null;

    /**
     * The calculated absolute time for the start of this scenario.
     */
    private Date m_absoluteStartTime = null;

    /**
     * The scenario end time. A Date, Calendar, Integer, or null.
     */
    private Object m_endTime = null;

    /**
     * The calculated absolute time for the end of this scenario.
     */
    private Date m_absoluteEndTime = null;

    /**
     * The name of this scenario.
     */
    private String m_name = null;

    /**
     * The seed for random number generator
     */
    private Integer m_seed = null;

    /**
     * Resource allocation priority
     */
    private int m_resourcePriority = 0;

    /**
     * Indicates whether the simulation should run in animation mode.
     */
    private boolean m_animationEnabled = false;

    /**
     * Indicates whether analysis data should be collected
     */
    private boolean m_collectAnalysisData = false;

    /**
     * The list of workflows imported into the scenario.
     */
    private List m_workflows = Collections.synchronizedList(new ArrayList());

    /**
     * The roles that have been defined in the scenario.
     */
    private Map m_roles = Collections.synchronizedMap(new HashMap());

    /**
     * The real list of shifts that have been defined in the scenario.
     */
    private Map m_shifts = Collections.synchronizedMap(new HashMap());

    /**
     * The real list of resources that have been defined in the scenario.
     */
    private Map m_resources = Collections.synchronizedMap(new HashMap());

    /**
     * Holds the simulation runtime configuration data.
     */
    private VWScenarioConfiguration m_configuration = null;

    /**
     * Predefined system resource name
     */
    final protected static String SYSTEM_RESOURCE = "F_System";

    /**
     * left value constant
     */
    final public static int LVALUE = 0;

    /**
     * right value constant
     */
    final public static int RVALUE = 1;

    /**
     * Constructor for creating a scenario.
     *
     * @throws VWException on error
     */
    public VWScenarioDefinition() throws VWException
    {
    }

    /**
     * Returns the name of the scenario.
     *
     * @return The name of the scenario.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the name of the scenario.
     *
     * @param theName
     *            A non-empty String containing a unique name for the scenario
     */
    public void setName(String theName)
    {
        m_name = theName;
    }

    /**
     * Gets the description for this scenario.
     *
     * @return The description for this scenario.
     */
    public String getDescription()
    {
        return m_description;
    }

    /**
     * Sets the description for this scenario.
     *
     * @param theDescription
     *            The description for the scenario.
     */
    public void setDescription(String theDescription)
    {
        m_description = theDescription;
    }

    /**
     * Returns the start time.
     *
     * @return The start time as one of the allowed data types described for
     *         VWScenarioDefinition.setStartTime, or null.
     */
    public Object getStartTime()
    {
        return m_startTime;
    }

    /**
     * The absolute start date is calculated when the scenario is validated.
     *
     * @return the absolute start time.
     */
    protected Date getAbsoluteStartTime()
    {
        return m_absoluteStartTime;
    }

    /**
     * Sets the simulation start time. If this value is set to NULL, the
     * current time is used as the simulation start time.
     *
     * @param theStartTime The scenario start time as absolute time (i.e. a
     *            fully qualified date and time), a relative time (i.e. a
     *            positive integer representing the number of minutes past the
     *            current time), or null.
     * @throws VWException If the value is not a supported time type.
     */
    public void setStartTime(Object theStartTime) throws VWException
    {
        // Null is accepted and means start now. Any other value must be a supported time type, or
        // the current start time is kept and an exception is thrown.
        if (theStartTime != null && !VWScenarioTimeType.isValid(theStartTime))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinitionInvalidTimeValue",
                "The value is a {0}, which is not a supported time type.",
                theStartTime.getClass().getName());
        }

        m_startTime = theStartTime;
    }

    /**
     * Returns the end time.
     *
     * @return The end time as one of the allowed data types described for
     *         VWScenarioDefinition.setEndTime, or null.
     */
    public Object getEndTime()
    {
        return m_endTime;
    }

    /**
     * The absolute end date is calculated when the scenario is validated.
     *
     * @return the absolute end time.
     */
    protected Date getAbsoluteEndTime()
    {
        return m_absoluteEndTime;
    }

    /**
     * Sets the simulation end time.
     *
     * @param theEndTime The scenario end time either as absolute time (i.e. a
     *            fully qualified date and time), a relative time (i.e. a
     *            positive integer representing the number of minutes past the
     *            current time), or null.
     * @throws VWException If the value is not a supported time type.
     */
    public void setEndTime(Object theEndTime) throws VWException
    {
        // Null is accepted and means no end time. Any other value must be a supported time type,
        // or the current end time is kept.
        if (theEndTime != null && !VWScenarioTimeType.isValid(theEndTime))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinitionInvalidTimeValue",
                "The value is a {0}, which is not a supported time type.",
                theEndTime.getClass().getName());
        }

        m_endTime = theEndTime;
    }

    /**
     * Returns the simulation seed value.
     *
     * @return The scenario seed value.
     */
    public Integer getSeed()
    {
        return m_seed;
    }

    /**
     * Sets the simulation seed value. If the seed value is set to null when the
     * scenario is run, the server will use the current system time as the seed.
     *
     * @param seed An Integer seed value for the simulation.
     */
    public void setSeed(Integer seed)
    {
        m_seed = seed;
    }

    /**
     * Returns the resource allocation priority definition for the scenario.
     *
     * @return One of the scenario priority definitions defined in
     *         VWScenarioPriorityType.
     * @see filenet.sim.api.VWScenarioPriorityType
     */
    public int getResourcePriority()
    {
        return m_resourcePriority;
    }

    /**
     * Sets the resource allocation priority for the scenario.
     *
     * @param priority A value defined in VWScenarioPriorityType.
     * @see filenet.sim.api.VWScenarioPriorityType
     */
    public void setResourcePriority(int priority)
    {
        m_resourcePriority = priority;
    }

    /**
     * Returns a <b>true</b> value if the simulation will run in animation mode.
     *
     * @return A <b>true</b> value if the simulation will run in animation mode,
     *         a <b>false</b> value if the simulation will run in batch mode.
     */
    public boolean getAnimationEnabled()
    {
        return m_animationEnabled;
    }

    /**
     * Sets whether the simulation runs in animation mode.
     *
     * @param enabled A <b>true</b> value if the simulation should be run in
     *            animation mode, a <b>false</b> value if the simulation should
     *            be run in batch mode.
     */
    public void setAnimationEnabled(boolean enabled)
    {
        m_animationEnabled = enabled;
    }

    /**
     * Returns a <b>true</b> value if data will be published to the database
     * server.
     *
     * @return A <b>true</b> value if data will be published to the database
     *         server, a <b>false</b> value if data will not be published to the
     *         database server.
     */
    public boolean getCollectAnalyisData()
    {
        return m_collectAnalysisData;
    }

    /**
     * Indicates that data should be published to the database server. The
     * default value is false.
     *
     * @param collectData A <b>true</b> value if data should be published to the
     *            database server, a <b>false</b> value if data should not be
     *            published to the database server.
     */
    public void setCollectAnalysisData(boolean collectData)
    {
        m_collectAnalysisData = collectData;
    }

    /**
     * Creates a new instance of VWScenarioResourceDefinition. Once a new
     * resource definition is created it can be used when defining the scenario,
     * for example to create role assignments.
     *
     * @param name The resource name.
     * @param type The resource type. Must be one of the type defined in
     *            VWScenarioResourceType.
     * @param quantity The resource quantity. This value must be greater than or
     *            equal to zero.
     * @param cost The resource cost per unit time. This value must be greater
     *            than or equal to zero
     * @param performance This is a positive multiplier equal to or greater than
     *            zero, but less than 1000.
     * @return A resource of type VWScenarioResourceDefinition.
     * @throws VWException If name is the reserved system resource name, a
     *             resource with the same name has already been created, or the
     *             resource definition can not be created.
     * @see filenet.sim.api.VWScenarioResourceType
     */
    public VWScenarioResourceDefinition createResource(String name, int type,
        int quantity, double cost, float performance) throws VWException
    {
        VWScenarioResourceDefinition resource = null;

        // The reserved system resource name is rejected because the static XML adds a resource
        // with this name by itself.
        if ((name != null) && (name.equals(SYSTEM_RESOURCE)))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ReservedResourceName",
                "The resource name {0} is reserved for interal use.", SYSTEM_RESOURCE);
        }

        /*
         * Check for an existing resource.
         */
        if (m_resources.containsKey(name))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ResourceAlreadyExists",
                "A resource with the name {0} has already been created.", name);
        }

        resource =
                new VWScenarioResourceDefinition(name, type, quantity, cost,
                    performance, this);

        m_resources.put(name, resource);

        return resource;
    }

    /**
     * Creates a new instance of VWScenarioResourceDefinition from a resource
     * that was previously created. This method makes a copy of the information
     * in resource parameter. If a resource already exists with this name then
     * an exception is thrown.
     *
     * @param name The resource name.
     * @param resource A clone of the parameters are copied from this object to
     *            the resource object.
     * @return A resource of type VWScenarioResourceDefinition.
     * @throws VWException If name is the reserved system resource name, a
     *             resource with the same name has already been created, or an
     *             error occurs when attempting to clone the object specified in
     *             the resource parameter.
     */
    public VWScenarioResourceDefinition createResource(String name,
        VWScenarioResourceDefinition resource) throws VWException
    {
        VWScenarioResourceDefinition newResource = null;

        if ((name != null) && (name.equals(SYSTEM_RESOURCE)))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ReservedResourceName",
                "The resource name {0} is reserved for interal use.", SYSTEM_RESOURCE);
        }

        /*
         * Check for an existing resource.
         */
        if (m_resources.containsKey(name))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ResourceAlreadyExists",
                "A resource with the name {0} has already been created.", name);
        }

        // The new resource is a clone under the new name. Later changes to the source object do
        // not reach it through this map entry.
        newResource = (VWScenarioResourceDefinition) resource.clone(name);

        m_resources.put(name, newResource);

        return newResource;
    }

    /**
     * Returns the list of resources that have been defined in the scenario.
     *
     * @return An array of resource definitions that have been added to the
     *         scenario, or null if no resources have been added.
     */
    public VWScenarioResourceDefinition[] getResources()
    {
        // Callers get null rather than an empty array when there are no resources. The array order
        // follows the HashMap and is not fixed.
        if (m_resources.size() == 0)
        {
            return null;
        }

        return (VWScenarioResourceDefinition[]) m_resources.values().toArray(
            new VWScenarioResourceDefinition[0]);
    }

    /**
     * Returns the named resource that has been defined in the scenario.
     *
     * @param resourceName The name of the resource to retrieve.
     * @return A resource of type VWScenarioResourceDefinition.
     * @throws VWException If resourceName is null or no resource definition is
     *             found using the specified name.
     */
    public VWScenarioResourceDefinition getResource(String resourceName)
            throws VWException
    {
        /*
         * Verify input.
         */
        if (resourceName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullResourceNameParameter",
                "The resource name parameter can not be null.");
        }
        else if (!m_resources.containsKey(resourceName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ResourceNotFound",
                "Invalid resource name. A resource with the name {0} has not been defined for this scenario.",
                resourceName);
        }

        return (VWScenarioResourceDefinition) m_resources.get(resourceName);
    }

    /**
     * Delete the named resource from the scenario.
     *
     * @param resourceName The resource name to delete.
     * @throws VWException If resourceName is null, if the resource does not
     *             exist in the scenario, or if there are resource assignment
     *             objects that have been defined using resourceName.
     */
    public void deleteResource(String resourceName) throws VWException
    {
        /*
         * Verify input.
         */
        if (resourceName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullResourceNameParameter",
                "The resource name parameter can not be null.");
        }
        else if (!m_resources.containsKey(resourceName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ResourceNotFound",
                "No resource found with name equal to {0} in scenario definition.", resourceName);
        }

        /*
         * Make sure that the resource is not allocated to any roles or
         * resources. Otherwise the resource would be deleted without any of the
         * related assignment objects being updated.
         */
        if (getResource(resourceName).hasResourceAssignments())
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ResourceHasAssignments",
                "Resource {0} can't be deleted without first deleting the associated resource assignment objects.",
                resourceName);
        }

        m_resources.remove(resourceName);
    }

    /**
     * Updates the resource key when the resource name is updated. Ignore the
     * request if the oldName does not exists. It is assumed that newName does
     * not exist.
     *
     * @param oldName old name of the resource to change
     * @param newName new name of the resource to change
     * @throws VWException on error
     */
    protected void updateResource(String oldName, String newName)
            throws VWException
    {
        // If newName is already a key, the put replaces that entry and the old object drops out of
        // the map. Callers must make sure newName is free. An unknown oldName leaves the map
        // unchanged.
        Object resource = m_resources.remove(oldName);

        if (resource != null)
        {
            m_resources.put(newName, resource);
        }
    }

    /**
     * Check the specified resource exists.
     *
     * @param resourceName resourceName to check
     * @return a true value if resource exists, false otherwise
     * @throws VWException on error
     */
    protected boolean hasResource(String resourceName) throws VWException
    {
        return m_resources.containsKey(resourceName);
    }

    /**
     * Creates a new instance of VWScenarioRoleDefinition. Once a new role
     * definition is created it can be used when defining the scenario, for
     * example to create shift objects.
     *
     * @param roleName The name of the role.
     * @return A role of type VWScenarioRoleDefinition.
     * @throws VWException If a role with the same name has already been
     *             created.
     */
    public VWScenarioRoleDefinition createRole(String roleName)
            throws VWException
    {
        VWScenarioRoleDefinition role = null;
        /*
         * Check for an existing role.
         */
        if (m_roles.containsKey(roleName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.RoleAlreadyExists",
                "A role with the name {0} has already been created.", roleName);
        }

        role = new VWScenarioRoleDefinition(roleName, this);
        m_roles.put(roleName, role);

        return role;
    }

    /**
     * Creates a new instance of VWScenarioRoleDefinition from a role that was
     * previously created. This method makes a copy of the information in role
     * parameter. If a role already exists with this name then an exception is
     * thrown.
     *
     * @param roleName The name of the role.
     * @param role A clone of the parameters are copied from this object to the
     *            role object.
     * @return A role of type VWScenarioRoleDefinition.
     * @throws VWException If a role with the same name has already been
     *             created or an error occurs when attempting to clone the
     *             object specified in the role parameter.
     */
    public VWScenarioRoleDefinition createRole(String roleName,
        VWScenarioRoleDefinition role) throws VWException
    {
        VWScenarioRoleDefinition newRole = null;
        /*
         * Check for an existing role.
         */
        if (m_roles.containsKey(roleName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.RoleAlreadyExists",
                "A role with the name {0} has already been created.", roleName);
        }

        // The duplicate check comes before the clone, so a taken name produces no copy.
        newRole = (VWScenarioRoleDefinition) role.clone(roleName);
        m_roles.put(roleName, newRole);

        return newRole;
    }

    /**
     * Returns the list of roles that have been defined in the scenario.
     *
     * @return An array of role definitions that have been added to the
     *         scenario, or null if no roles have been added.
     */
    public VWScenarioRoleDefinition[] getRoles()
    {
        // Returns null rather than an empty array when there are no roles.
        if (m_roles.size() == 0)
        {
            return null;
        }

        return (VWScenarioRoleDefinition[]) m_roles.values().toArray(
            new VWScenarioRoleDefinition[0]);
    }

    /**
     * Returns the named role that has been defined in the scenario.
     *
     * @param roleName The name of the role to retrieve.
     * @return An object of type VWScenarioRoleDefinition.
     * @throws VWException If roleName is null or no role definition is found
     *             using the specified name.
     */
    public VWScenarioRoleDefinition getRole(String roleName) throws VWException
    {
        /*
         * Verify input.
         */
        if (roleName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullRoleNameParameter",
                "The roleName parameter can not be null.");
        }
        else if (!m_roles.containsKey(roleName))
        {
            throw new VWException("sim.api.VWScenarioDefinition.RoleNotFound",
                "No role found with name equal to {0} in scenario definition.",
                roleName);
        }

        return (VWScenarioRoleDefinition) m_roles.get(roleName);
    }

    /**
     * Delete the named role from the scenario.
     *
     * @param roleName The role name to delete.
     * @throws VWException If roleName is null, if the role does not exist in
     *             the scenario, or if there are role assignment objects that
     *             have been defined using roleName.
     */
    public void deleteRole(String roleName) throws VWException
    {
        /*
         * Verify input.
         */
        if (roleName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullRoleNameParameter",
                "The roleName parameter can not be null.");
        }
        else if (!m_roles.containsKey(roleName))
        {
            throw new VWException("sim.api.VWScenarioDefinition.RoleNotFound",
                "No role found with name equal to {0} in scenario definition.",
                roleName);
        }

        /*
         * Make sure that the role is not allocated to any shifts or resources.
         * Otherwise the role would be deleted without any of the related
         * assignment objects being updated.
         */
        if (getRole(roleName).hasRoleAssignments())
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.RoleHasAssignments",
                "Role {0} can't be deleted without first deleting the associated role assignment objects.",
                roleName);
        }

        m_roles.remove(roleName);
    }

    /**
     * Updates the role key when the role name is updated. Ignore the request if
     * the oldName does not exists. It is assumed that newName does not exist.
     *
     * @param oldName old name of the role to change
     * @param newName new name of the role to change
     * @throws VWException on error
     */
    protected void updateRole(String oldName, String newName)
            throws VWException
    {
        // If newName is already a key, the put replaces that entry. An unknown oldName is ignored.
        Object role = m_roles.remove(oldName);

        if (role != null)
        {
            m_roles.put(newName, role);
        }
    }

    /**
     * Check the specified role exists.
     *
     * @param roleName roleName to check
     * @return a true value if role exists, false otherwise
     * @throws VWException on error
     */
    protected boolean hasRole(String roleName) throws VWException
    {
        return m_roles.containsKey(roleName);
    }

    /**
     * Creates a new instance of VWScenarioShiftDefinition. Once a new shift is
     * created it can be used when defining the scenario.
     *
     * @param shiftName The name of the shift.
     * @return A Shift of type VWScenarioShiftDefinition.
     * @throws VWException If a shift with the same name has already been
     *             created.
     */
    public VWScenarioShiftDefinition createShift(String shiftName)
            throws VWException
    {
        /*
         * Check for an existing shift.
         */
        if (m_shifts.containsKey(shiftName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ShiftAlreadyExists",
                "A shift with the name {0} has already been created.", shiftName);
        }

        VWScenarioShiftDefinition shift =
                new VWScenarioShiftDefinition(shiftName, this);
        m_shifts.put(shiftName, shift);

        return shift;
    }

    /**
     * Creates a new instance of VWScenarioShiftDefinition from a shift that was
     * previously created. This method makes a copy of the information in the
     * shift parameter. If a shift with this name already exists, then an
     * exception is thrown.
     *
     * @param shiftName The name of the shift.
     * @param shift A clone of the parameters are copied from this object to the
     *            shift object.
     * @return A Shift of type VWScenarioShiftDefinition.
     * @throws VWException If a shift with the same name has already been
     *             created or an error occurs when attempting to clone the
     *             object specified in the shift parameter.
     */
    public VWScenarioShiftDefinition createShift(String shiftName,
        VWScenarioShiftDefinition shift) throws VWException
    {
        VWScenarioShiftDefinition newShift = null;

        /*
         * Check for an existing shift.
         */
        if (m_shifts.containsKey(shiftName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ShiftAlreadyExists",
                "A shift with the name {0} has already been created.", shiftName);
        }

        // The duplicate check comes before the clone, so a taken name produces no copy.
        newShift = (VWScenarioShiftDefinition) shift.clone(shiftName);
        m_shifts.put(shiftName, newShift);

        return newShift;
    }

    /**
     * Returns the list of shifts that have been defined in the scenario.
     *
     * @return An array of shift definitions that have been added to the
     *         scenario, or null if no shifts have been added.
     */
    public VWScenarioShiftDefinition[] getShifts()
    {
        // Returns null rather than an empty array when there are no shifts.
        if (m_shifts.size() == 0)
        {
            return null;
        }

        return (VWScenarioShiftDefinition[]) m_shifts.values().toArray(
            new VWScenarioShiftDefinition[0]);
    }

    /**
     * Returns the named shift that has been defined in the scenario.
     *
     * @param shiftName The name of the shift to retrieve.
     * @return A Shift of type VWScenarioShiftDefinition.
     * @throws VWException If shiftName is null or no shift definition is found
     *             using the specified name.
     */
    public VWScenarioShiftDefinition getShift(String shiftName)
            throws VWException
    {
        /*
         * Verify input.
         */
        if (shiftName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullShiftNameParameter",
                "The shiftName parameter can not be null.");
        }
        else if (!m_shifts.containsKey(shiftName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ShiftNotFound",
                "No shift found with name equal to {0} in scenario definition.", shiftName);
        }

        return (VWScenarioShiftDefinition) m_shifts.get(shiftName);
    }

    /**
     * Delete the named shift from the scenario.
     *
     * @param shiftName The shift name to delete.
     * @throws VWException If shiftName is null or if the shift does not exist
     *             in the scenario.
     */
    public void deleteShift(String shiftName) throws VWException
    {
        /*
         * Verify input.
         */
        if (shiftName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullShiftNameParameter",
                "The shiftName parameter can not be null.");
        }
        else if (!m_shifts.containsKey(shiftName))
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ShiftNotFound",
                "No shift found with name equal to {0} in scenario definition.", shiftName);
        }

        /*
         * Release the references held by the shift before removing it.
         */
        VWScenarioShiftDefinition shift = getShift(shiftName);

        // References are released while the shift is still registered, and it is removed only
        // afterwards.
        shift.releaseReferences();

        m_shifts.remove(shiftName);
    }

    /**
     * Updates the shift key when the shift name is updated. Ignore the request
     * if the oldName does not exists. It is assumed that newName does not
     * exist.
     *
     * @param oldName old name of the shift to change
     * @param newName new name of the shift to change
     * @throws VWException on error
     */
    protected void updateShift(String oldName, String newName)
            throws VWException
    {
        // If newName is already a key, the put replaces that entry. An unknown oldName is ignored.
        Object shift = m_shifts.remove(oldName);

        if (shift != null)
        {
            m_shifts.put(newName, shift);
        }
    }

    /**
     * Check the specified shift exists.
     *
     * @param shiftName shiftName to check
     * @return a true value if shift exists, false otherwise
     * @throws VWException on error
     */
    protected boolean hasShift(String shiftName) throws VWException
    {
        return m_shifts.containsKey(shiftName);
    }

    /**
     * Imports a workflow definition and creates a simulation workflow
     * definition object. Once a workflow definition has been imported, weights
     * can be assigned to activities, arrivals or acquisition definitions
     * specified, and budgets assigned to fields.
     *
     * @param workflowDef A workflow definition to import into the scenario.
     * @return A workflow of type VWScenarioWorkflowDefinition.
     * @throws VWException If workflowDef is null
     */
    public VWScenarioWorkflowDefinition importWorkflow(
        VWWorkflowDefinition workflowDef) throws VWException
    {
        return importWorkflow(workflowDef, null);
    }

    /**
     * Imports a workflow definition and creates a simulation workflow
     * definition object. Once a workflow definition has been imported, weights
     * can be assigned to activities, arrivals or acquisition definitions
     * specified, and budgets assigned to fields.
     *
     * @param workflowDef A workflow definition to import into the scenario.
     * @param session The system running the workflow.
     * @return A workflow of type VWScenarioWorkflowDefinition.
     * @throws VWException If workflowDef is null, has no name, or a workflow
     *             definition by the same name has already been imported into
     *             the scenario.
     */
    public VWScenarioWorkflowDefinition importWorkflow(
        VWWorkflowDefinition workflowDef, VWSession session)
        throws VWException
    {
        /*
         * Verify input.
         */
        if (workflowDef == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullWorkflowDefParameter",
                "The workflowDef parameter can not be null.");
        }
        else if (workflowDef.getName() == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.WorkflowDefNullName",
                "The workflow definition does not have a name defined and can not be imported.");
        }
        else if (this.getWorkflowIndex(workflowDef.getName()) != -1)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ProcessAlreadyExists",
                "A workflow definition with the name {0} has already been imported into the scenario.",
                workflowDef.getName());
        }

        VWScenarioWorkflowDefinition process =
                new VWScenarioWorkflowDefinition(workflowDef, this, session);
        // Workflows keep their import order, which is the order used when writing the XML.
        m_workflows.add(process);

        return process;
    }

    /**
     * Returns the list of workflow definitions that have been imported into
     * this scenario.
     *
     * @return An array of the workflow definitions that have been imported.
     *         Returns null if no processes have been imported.
     */
    public VWScenarioWorkflowDefinition[] getWorkflows()
    {
        // Returns null rather than an empty array. Callers such as the XML writers and validate
        // test for null.
        if (m_workflows.size() == 0)
        {
            return null;
        }

        return (VWScenarioWorkflowDefinition[]) m_workflows
            .toArray(new VWScenarioWorkflowDefinition[0]);
    }

    /**
     * Returns a workflow definition, that has already been imported into this
     * scenario, based on the name specified in workflowName.
     *
     * @param workflowName The name of the workflow definition to return.
     * @return A workflow definition object.
     * @throws VWException If workflowName is null or no workflow definition can
     *             be found using workflowName.
     */
    public VWScenarioWorkflowDefinition getWorkflow(String workflowName)
            throws VWException
    {
        /*
         * Check for null parameter.
         */
        if (workflowName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullWorkflowNameParameter",
                "The workflowName parameter can not be null.");
        }

        int index = getWorkflowIndex(workflowName);

        /*
         * Check for valid workflow definition.
         */
        if (index == -1)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ProcessNotFound",
                "Workflow definition {0} has not been imported into this scenario.",
                workflowName);
        }

        return (VWScenarioWorkflowDefinition) m_workflows.get(index);
    }

    /**
     * Deletes the named workflow from the scenario.
     *
     * @param workflowName The name of the workflow definition that will be
     *            deleted.
     * @throws VWException If workflowName is null or no workflow definition can
     *             be found using workflowName.
     */
    public void deleteWorkflow(String workflowName) throws VWException
    {
        /*
         * Check for null parameter.
         */
        if (workflowName == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullWorkflowNameParameter",
                "The workflowName parameter can not be null.");
        }

        int index = getWorkflowIndex(workflowName);

        /*
         * Check for valid workflow definition.
         */
        if (index == -1)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.ProcessNotFound",
                "Workflow definition {0} has not been imported into this scenario.",
                workflowName);
        }

        m_workflows.remove(index);
    }

    /**
     * Check the workflow exists.
     *
     * @param workflowName workflow to check
     * @return true if the workflow exisits, false otherwise.
     * @throws VWException on error
     */
    protected boolean hasWorkflow(String workflowName) throws VWException
    {
        return this.getWorkflowIndex(workflowName) != -1;
    }

    /**
     * This method parses the XML definition for an object and returns the
     * resulting VWScenarioDefinition. The stream is read as UTF-8.
     *
     * @param theStream An InputStream containing an XML definition of a
     *            scenario.
     * @return A scenario specification object.
     * @throws VWException on error reading the XML
     */
    public static VWScenarioDefinition read(InputStream theStream)
            throws VWException
    {
        if (theStream == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullInputStream",
                "InputStream parameter is null.");
        }
        VWScenarioDefinition scenario = null;
        try
        {
            // UTF-8 is the default encoding for XML.
            InputStreamReader isr = new InputStreamReader(theStream, "UTF8"); //$NON-NLS-1$
            BufferedReader in = new BufferedReader(isr);
            scenario = read(in);
        }
        catch (UnsupportedEncodingException e)
        {
            // Should never happen since UTF-8 is always supported.
            throw new VWException(
                "sim.api.VWScenarioDefinition.XMLReadError",
                " Exception reading XML, {0}.", e.getMessage());
        }
        return scenario;
    }

    /**
     * This method parses the XML definition for an object and returns the
     * resulting VWScenarioDefinition.
     *
     * @param xmlString A string object encoded with an XML definition of a
     *            scenario.
     * @return A scenario specification object.
     * @throws VWException on error reading the XML
     */
    public static VWScenarioDefinition read(String xmlString)
            throws VWException
    {
        if (xmlString == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullStreamReader",
                "xmlString parameter is null.");
        }
        BufferedReader sr = new BufferedReader(new StringReader(xmlString));
        return read(sr);
    }

    /**
     * This method parses the XML definition for an object and returns the
     * resulting VWScenarioDefinition. The reader is closed afterwards.
     *
     * @param in A stream reader containing an XML definition of a scenario.
     * @return A scenario specification object.
     * @throws VWException on error reading the XML
     */
    protected static VWScenarioDefinition read(BufferedReader in)
            throws VWException
    {
        VWScenarioDefinition scenario = null;

        try
        {
            scenario = VWScenarioXMLHandler.parseXMLScenario(in, true);
        }
        catch (SAXParseException err)
        {
            // Parse errors are reported with the line number and system id taken from the SAX
            // exception.
            String errString =
                    "** Parsing error" + ", line " + err.getLineNumber()
                                + ", uri " + err.getSystemId() + "\n"
                                + "   " + err.getMessage();
            throw new VWException("sim.api.VWScenarioDefinition.XMLReadParse",
                "XML Parsing error {0}.", errString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            throw new VWException(
                "sim.api.VWScenarioDefinition.XMLReadError",
                " Exception reading XML, {0}.", e.getMessage());
        }
        finally
        {
            // The reader is closed whether parsing succeeded or failed. Close errors are ignored
            // so that they cannot replace the parse result or its exception.
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (Exception e)
                {
                    // Ignore
                }
            }
        }
        return scenario;
    }

    /**
     * This method parses the XML definition for an object and returns the
     * resulting VWScenarioDefinition.
     *
     * @param theFileName A string containing the path of a file containing an
     *            XML definition of a scenario.
     * @return A scenario specification object.
     * @throws VWException on error reading the XML
     */
    public static VWScenarioDefinition readFromFile(String theFileName)
            throws VWException
    {
        InputStream istream = null;
        VWScenarioDefinition scenario = null;

        try
        {
            istream = new FileInputStream(theFileName);
            scenario = VWScenarioDefinition.read(istream);
        }
        catch (Exception e)
        {
            // Every failure, including a file that cannot be opened, is rethrown as a VWException
            // carrying only the message of the cause.
            throw new VWException(
                "sim.api.VWScenarioDefinition.XMLReadFromFileError",
                " Exception reading XML from file, {0}.", e.getMessage());
        }
        finally
        {
            if (istream != null)
            {
                try
                {
                    istream.close();
                }
                catch (Exception e)
                {
                    // Ignore
                }
            }
        }
        return scenario;
    }

    /**
     * This method writes the XML definition of the current scenario to the
     * specified stream. The XML is written in UTF-8. The stream is flushed but
     * not closed.
     *
     * @param theStream A stream to write the scenario definition to.
     * @throws VWException on error writing the XML
     */
    public void write(OutputStream theStream) throws VWException
    {
        if (theStream == null)
        {
            throw new VWException("sim.api.VWScenarioDefinition.NullStream",
                "output stream parameter is null");
        }
        // The whole document is built in memory before writing, so a failure in toXML leaves the
        // stream untouched.
        StringBuffer scenarioXML = new StringBuffer();
        toXML(scenarioXML);
        try
        {
            // UTF-8 is the default encoding for XML.
            Writer out = new OutputStreamWriter(theStream, "UTF8"); //$NON-NLS-1$
            out.write(scenarioXML.toString());
            // The writer is flushed but not closed, so theStream remains open for the caller.
            out.flush();
        }
        catch (Exception e)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.XMLWriteError",
                " Exception writing XML, {0}.", e.getMessage());
        }
    }

    /**
     * This method writes the XML definition of the current scenario to the
     * specified file.
     *
     * @param theFileName A string containing the path of a file to write the
     *            scenario definition to.
     * @throws VWException on error writing the XML
     */
    public void writeToFile(String theFileName) throws VWException
    {
        OutputStream ostream = null;

        try
        {
            ostream = new FileOutputStream(theFileName);
            write(ostream);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The stream is closed here and set to null, so the finally block does not close it a
            // second time.
            if (ostream != null)
            {
                try
                {
                    ostream.close();
                }
                catch (Exception ex)
                {
                    // Ignore
                }
                ostream = null;
            }
            throw new VWException(
                "sim.api.VWScenarioDefinition.XMLWriteToFileError",
                " Exception writing XML to file, {0}.", e.getMessage());
        }
        finally
        {
            if (ostream != null)
            {
                try
                {
                    ostream.close();
                }
                catch (Exception ex)
                {
                    // Ignore
                }
            }
        }
    }

    /**
     * Returns the scenario configuration object.
     *
     * @return A VWScenarioConfiguration, or null if no configuration has been
     *         set.
     */
    public VWScenarioConfiguration getConfiguration()
    {
        return m_configuration;
    }

    /**
     * Sets the runtime configuration for the scenario.
     *
     * @param config The runtime configuration.
     */
    protected void setConfiguration(VWScenarioConfiguration config)
    {
        m_configuration = config;
    }

    /**
     * This method generates a generic XML string for the scenario that can be
     * written to file or stream.
     *
     * @param theBuffer The StringBuffer to append the scenario definition XML
     *            to.
     * @throws VWException If theBuffer is null.
     */
    public void toXML(StringBuffer theBuffer) throws VWException
    {
        toXML(null, theBuffer);
    }

    /**
     * This method generates an runtime XML string for the scenario that can be
     * written to file or stream.
     *
     * @param theSession The Session to use for processing the scenario.
     * @param theBuffer The StringBuffer to append the scenario definition XML
     *            to.
     * @throws VWException If theSession or theBuffer is null.
     */
    public void toRuntimeXML(VWSession theSession, StringBuffer theBuffer)
            throws VWException
    {
        if (theSession == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullSessionParameter",
                "Parameter theSession cannot be null.");
        }

        // Runtime workflows must be generated before toXML runs, because the workflow, arrival and
        // activity sections read the runtime definitions when a session is given.
        VWScenarioXMLHandler.generateRuntimeWorkflows(this, theSession);
        toXML(theSession, theBuffer);
    }

    /**
     * This method generates an XML string for the scenario that can be written
     * to file or stream. The theSession parameter is used to determine whether
     * the XML should be for a static scenario definition, or a dynamic scenario
     * definition.
     *
     * @param theSession The Session to use for processing the scenario. If
     *            theSession is null, the XML will be for a static scenario;
     *            otherwise, it will be for a dynamic scenario.
     * @param theBuffer The StringBuffer to append the scenario definition XML
     *            to.
     * @throws VWException If theBuffer is null.
     */
    private void toXML(VWSession theSession, StringBuffer theBuffer)
            throws VWException
    {
        final String ATTRIB_INDENT = "\t";

        if (theBuffer == null)
        {
            throw new VWException(
                "sim.api.VWScenarioDefinition.NullBufferParameter",
                "Parameter theBuffer cannot be null.");
        }
        // XML header.
        theBuffer
            .append("<?xml version='1.0' encoding='UTF-8'?>\n"
                                + "<!DOCTYPE Scenario SYSTEM \"scenario2.dtd\">\n"
                                + "<Scenario ApiVersion=\"1.0\"\n");
        theBuffer.append(ATTRIB_INDENT + "Name=\""
                    + VWScenarioXMLHandler.toXMLString(this.getName()) + "\"");
        theBuffer.append("\n" + ATTRIB_INDENT + "Description=\""
                    + VWScenarioXMLHandler.toXMLString(this.getDescription())
                    + "\"");
        // System and Region attributes are written only for the runtime form. This is the only
        // difference in the Scenario header.
        if (theSession != null)
        {
            // Dynamic scenario add targeting.
            theBuffer.append("\n" + ATTRIB_INDENT + "System=\""
                        + VWScenarioXMLHandler.toXMLString(theSession
                            .getServerName()) + "\"");
            theBuffer.append("\n" + ATTRIB_INDENT + "Region=\""
                        + theSession.getIsolatedRegion() + "\"");
        }
        theBuffer.append(">\n");

        // Get the WorkflowDef.
        // For a dynamic scenario, the dynamic workflow definition is used.
        this.getWorkflowXML(theBuffer, theSession != null);

        // Get the ConfigDef.
        // For a dynamic scenario, the configuration is created from the
        // session.
        this.getConfigXML(theBuffer, theSession);

        // Get the ResourceDef list.
        // The static version adds the F_System resource for unassigned roles.
        this.getResourceXML(theBuffer, theSession != null);

        // Get the ArrivalDef list.
        // The dynamic version substitutes the runtime workflow identifiers.
        this.getArrivalXML(theBuffer, theSession != null);

        // Get the ActivityDef list.
        // The dynamic version substitutes the runtime workflow identifiers.
        this.getActivityXML(theBuffer, theSession != null);
        // Get the OptionDef list.
        // These are the same for dynamic and static definitions.
        this.getOptionsXML(theBuffer);

        theBuffer.append("</Scenario>\n");
    }

    /**
     * This method generates the resource, role and shift XML for the scenario.
     *
     * @param buffer The StringBuffer to append the scenario definition XML to.
     * @param runtime A true value if the scenario runtime XML should be
     *            generated.
     * @throws VWException on error generating the XML
     */
    protected void getResourceXML(StringBuffer buffer, boolean runtime)
            throws VWException
    {
        final String LEVEL_1_INDENT = "\t\t";
        final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
        final String LEVEL_3_INDENT = LEVEL_2_INDENT + "\t";
        final String LEVEL_4_INDENT = LEVEL_3_INDENT + "\t";

        buffer.append("\t<ResourceDefinition>\n");
        // Get the resource list.
        if (m_resources.size() > 0)
        {
            buffer.append(LEVEL_1_INDENT + "<Resources>\n");
            Iterator i = m_resources.values().iterator();
            VWScenarioResourceDefinition resource = null;

            while (i.hasNext())
            {
                resource = (VWScenarioResourceDefinition) i.next();
                resource.toXML(buffer, LEVEL_2_INDENT);
            }

            /*
             * The F_System resource is added for shift role assignments that
             * have no resource assignments.
             */
            if (!runtime)
            {
                StringBuffer roleXML = new StringBuffer();
                StringBuffer shiftXML = new StringBuffer();
                VWScenarioRoleAssignment[] roleAssignments = null;
                Map shifts = new HashMap();
                // The index starts at 1 and runs across all shifts, not per shift. For example,
                // shift A with one unassigned role and shift B with two gives indexes 1, 2 and 3.
                int index = 1;
                String shiftName = null;
                VWScenarioShiftDefinition shift;

                // The F_System resource is written only for the static form, and only inside the
                // Resources block. If the scenario has no resources of its own, this code never
                // runs. Role and shift XML are collected in separate buffers first, because the
                // Resource element is emitted only when at least one role assignment has no
                // resource assignment.
                i = m_shifts.values().iterator();
                while (i.hasNext())
                {
                    shift = (VWScenarioShiftDefinition) i.next();

                    shiftName = shift.getName();
                    roleAssignments = shift.getRoleAssignments();

                    if (roleAssignments != null)
                    {
                        for (int j = 0; j < roleAssignments.length; j++)
                        {
                            if (roleAssignments[j].getResourceAssignments() == null)
                            {
                                roleXML
                                    .append(LEVEL_4_INDENT + "<RoleAssignment ");
                                roleXML
                                    .append("Role=\""
                                                + VWScenarioXMLHandler
                                                    .toXMLString(roleAssignments[j]
                                                        .getRoleName()) + "\" ");
                                roleXML.append("Index=\"" + index + "\" ");
                                roleXML.append("Shift=\""
                                            + VWScenarioXMLHandler
                                                .toXMLString(shiftName) + "\" ");
                                roleXML.append("Performance=\"1\"/>\n");

                                /*
                                 * Add a unique shift assignment. The shift list
                                 * is used to prevent duplicate entries.
                                 */
                                if (!shifts.containsKey(shiftName))
                                {
                                    shifts.put(shiftName, null);
                                    shiftXML
                                        .append(LEVEL_4_INDENT
                                                    + "<ShiftAssignment Shift=\""
                                                    + VWScenarioXMLHandler
                                                        .toXMLString(shiftName)
                                                    + "\"/>\n");
                                }
                                index++;
                            }
                        }
                    }
                }
                // Add the F_System resource definition.
                if (roleXML.length() > 0)
                {
                    buffer.append(LEVEL_2_INDENT + "<Resource ");
                    buffer.append("Name=\""
                                + VWScenarioXMLHandler.toXMLString(SYSTEM_RESOURCE)
                                + "\" ");
                    buffer.append("DisplayName=\""
                                + VWScenarioXMLHandler.toXMLString(SYSTEM_RESOURCE)
                                + "\" ");
                    buffer.append("Type=\""
                                + VWScenarioXMLHandler.toXMLString("SYSTEM")
                                + "\" ");
                    buffer.append("Quantity=\"1\" ");
                    buffer.append("Cost=\"0\" ");
                    buffer.append("Performance=\"1\">\n");
                    buffer.append(LEVEL_3_INDENT + "<RoleAssignments>\n");
                    buffer.append(roleXML.toString());
                    buffer.append(LEVEL_3_INDENT + "</RoleAssignments>\n");
                    buffer.append(LEVEL_3_INDENT + "<ShiftAssignments>\n");
                    buffer.append(shiftXML.toString());
                    buffer.append(LEVEL_3_INDENT + "</ShiftAssignments>\n");
                    buffer.append(LEVEL_2_INDENT + "</Resource>\n");
                }
            }
            buffer.append(LEVEL_1_INDENT + "</Resources>\n");
        }

        // Get the role list.
        if (m_roles.size() > 0)
        {
            buffer.append(LEVEL_1_INDENT + "<Roles>\n");
            Iterator i = m_roles.values().iterator();
            while (i.hasNext())
            {
                VWScenarioRoleDefinition role =
                        (VWScenarioRoleDefinition) i.next();
                role.toXML(buffer, LEVEL_2_INDENT);
            }
            buffer.append(LEVEL_1_INDENT + "</Roles>\n");
        }

        // Get the shift list.
        if (m_shifts.size() > 0)
        {
            buffer.append(LEVEL_1_INDENT + "<Shifts>\n");
            Iterator i = m_shifts.values().iterator();
            while (i.hasNext())
            {
                VWScenarioShiftDefinition shift =
                        (VWScenarioShiftDefinition) i.next();
                shift.toXML(buffer, LEVEL_2_INDENT);
            }
            buffer.append(LEVEL_1_INDENT + "</Shifts>\n");
        }
        buffer.append("\t</ResourceDefinition>\n");
    }

    /**
     * This method generates the activity XML for the scenario.
     *
     * @param buffer The StringBuffer to append the scenario definition XML to.
     * @param runtime A true value if the scenario runtime XML should be
     *            generated.
     * @throws VWException on error generating the XML
     */
    protected void getActivityXML(StringBuffer buffer, boolean runtime)
            throws VWException
    {
        final String PROCESS_INDENT = "\t\t";
        final String LEVEL_1_INDENT = PROCESS_INDENT;
        final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
        final String LEVEL_3_INDENT = LEVEL_2_INDENT + "\t";
        final String LEVEL_4_INDENT = LEVEL_3_INDENT + "\t";
        final String LEVEL_5_INDENT = LEVEL_4_INDENT + "\t";

        buffer.append("\t<ActivityDefinition>\n");
        VWScenarioWorkflowDefinition[] scenarioWFs = this.getWorkflows();

        VWWorkflowDefinition workflowDef = null;
        VWScenarioStepSettings stepSettings = null;
        VWMapDefinition[] maps = null;
        VWMapNode[] steps = null;
        VWRouteDefinition[] routes = null;
        String mapName = null;
        int stepId = -1;
        boolean keepResource = false;

        // Only add processes if workflows have been imported.
        if (scenarioWFs != null)
        {
            for (int i = 0; i < scenarioWFs.length; i++)
            {
                // In runtime mode the runtime workflow definition is used, so the names, map ids
                // and step ids written here are the runtime ones.
                workflowDef =
                        scenarioWFs[i].getWorkflowDefinition(runtime);

                buffer.append(LEVEL_1_INDENT + "<ProcessRef ");
                buffer.append("Name=\""
                            + VWScenarioXMLHandler.toXMLString(workflowDef.getName())
                            + "\" ");
                // A missing runtime id is written as an empty Identifier attribute rather than
                // leaving the attribute out.
                buffer
                    .append("Identifier=\""
                                + VWScenarioXMLHandler
                                    .toXMLString(workflowDef.getRuntimeId() != null
                                                ? workflowDef.getRuntimeId()
                                                    .toString()
                                                : "") + "\">\n");
                maps = workflowDef.getMaps();

                // Add MapRef definitions.
                for (int j = 0; j < maps.length; j++)
                {
                    mapName = maps[j].getName();
                    buffer.append(LEVEL_2_INDENT + "<MapRef ");
                    buffer.append("Name=\""
                                + VWScenarioXMLHandler.toXMLString(mapName)
                                + "\" ");
                    buffer.append("Identifier=\"" + maps[j].getMapId()
                                + "\">\n");

                    steps = maps[j].getSteps();
                    if (steps != null)
                    {
                        for (int k = 0; k < steps.length; k++)
                        {
                            stepId = steps[k].getStepId();
                            // Step settings are looked up by map name and step id, so every step
                            // of every map is expected to have settings. A null here would fail on
                            // the next line.
                            stepSettings =
                                    scenarioWFs[i].getStepSettings(mapName,
                                        stepId);
                            keepResource = stepSettings.getKeepResource();

                            // Add ActivityRef definition.
                            buffer.append(LEVEL_3_INDENT + "<ActivityRef ");
                            buffer
                                .append("Name=\""
                                            + VWScenarioXMLHandler
                                                .toXMLString(steps[k].getName())
                                            + "\" ");
                            buffer.append("Identifier=\"" + stepId + "\" ");
                            buffer
                                .append("KeepResource=\""
                                            + (keepResource ? "TRUE" : "FALSE")
                                            + "\" ");
                            buffer.append(">\n");

                            // Add the duration.
                            if (stepSettings.getDuration() != null)
                            {
                                buffer.append(LEVEL_4_INDENT + "<Duration ");
                                buffer
                                    .append("Value=\""
                                                + VWScenarioXMLHandler
                                                    .toXMLString(stepSettings.getDuration()
                                                        .getDuration()) + "\" ");
                                buffer
                                    .append("Units=\""
                                                + VWScenarioTimeUnitType
                                                    .typeToString(stepSettings.getDuration()
                                                        .getUnits()) + "\" ");
                                buffer.append("/>\n");
                            }

                            // Add the period duration.
                            if (stepSettings.getPeriodDuration() != null)
                            {
                                buffer.append(LEVEL_4_INDENT + "<Period ");
                                buffer
                                    .append("Value=\""
                                                + VWScenarioXMLHandler
                                                    .toXMLString(stepSettings.getPeriodDuration()
                                                        .getDuration()) + "\" ");
                                buffer
                                    .append("Units=\""
                                                + VWScenarioTimeUnitType
                                                    .typeToString(stepSettings.getPeriodDuration()
                                                        .getUnits()) + "\" ");
                                buffer.append("/>\n");
                            }

                            // Add the pause duration.
                            if (stepSettings.getPauseDuration() != null)
                            {
                                buffer.append(LEVEL_4_INDENT + "<Pause ");
                                buffer
                                    .append("Value=\""
                                                + VWScenarioXMLHandler
                                                    .toXMLString(stepSettings.getPauseDuration()
                                                        .getDuration()) + "\" ");
                                buffer
                                    .append("Units=\""
                                                + VWScenarioTimeUnitType
                                                    .typeToString(stepSettings.getPauseDuration()
                                                        .getUnits()) + "\" ");
                                buffer.append("/>\n");
                            }

                            // Field assignment definitions.
                            VWScenarioFieldAssignments fAssignments =
                                    stepSettings.getFieldAssignments();
                            if (fAssignments != null)
                            {
                                fAssignments.toXML(buffer, LEVEL_4_INDENT);
                            }

                            // Add the weights.
                            if (stepSettings.getRoutingType() == 2)
                            {
                                routes = steps[k].getNextRoutes();
                                if (routes != null)
                                {
                                    buffer
                                        .append(LEVEL_4_INDENT + "<Weights>\n");
                                    for (int m = 0; m < routes.length; m++)
                                    {
                                        buffer.append(LEVEL_5_INDENT
                                                    + "<Weight ");
                                        // The Route attribute is the 1-based position in the
                                        // getNextRoutes array, not the route id. The weight itself
                                        // is looked up by route id. For example, the third route
                                        // gives Route="3" with the weight stored for that route's
                                        // id.
                                        buffer.append("Route=\"" + (m + 1)
                                                    + "\" ");
                                        buffer
                                            .append("Weight=\""
                                                        + stepSettings.getRouteWeight(routes[m]
                                                            .getRouteId())
                                                        + "\"/>\n");
                                    }
                                    buffer.append(LEVEL_4_INDENT
                                                + "</Weights>\n");
                                }
                            }
                            buffer.append(LEVEL_3_INDENT + "</ActivityRef>\n");
                        }
                    }
                    buffer.append(LEVEL_2_INDENT + "</MapRef>\n");
                }

                // Add the duration pattern item.
                VWScenarioDurationPattern dPattern =
                        scenarioWFs[i].getDurationPattern();
                // A workflow without a duration pattern gets no DurationAcquireItem. DataSource is
                // written only when it is set.
                if (dPattern != null)
                {
                    buffer.append(LEVEL_2_INDENT + "<DurationAcquireItem ");
                    buffer.append("AdjustFactor=\""
                                + dPattern.getAdjustFactor() + "\" ");

                    if (dPattern.getDataSource() != null)
                    {
                        buffer.append("DataSource=\""
                                    + VWScenarioXMLHandler.toXMLString(dPattern.getDataSource())
                                    + "\" ");
                    }
                    buffer.append(">\n");
                    buffer.append(LEVEL_3_INDENT + "<DurationStartTime>\n");
                    VWScenarioTimeType.timeValueToXML(dPattern
                        .getAcquireStartTime(), "Act", buffer, LEVEL_3_INDENT);
                    buffer.append(LEVEL_3_INDENT + "</DurationStartTime>\n");
                    buffer.append(LEVEL_3_INDENT + "<DurationEndTime>\n");
                    VWScenarioTimeType.timeValueToXML(dPattern
                        .getAcquireEndTime(), "Act", buffer, LEVEL_3_INDENT);
                    buffer.append(LEVEL_3_INDENT + "</DurationEndTime>\n");
                    buffer.append(LEVEL_2_INDENT + "</DurationAcquireItem>\n");
                }

                buffer.append(LEVEL_1_INDENT + "</ProcessRef>\n");
            }
        }
        buffer.append("\t</ActivityDefinition>\n");
    }

    /**
     * This method generates the arrival XML for the scenario.
     *
     * @param buffer The StringBuffer to append the scenario definition XML to.
     * @param runtime A true value if the scenario runtime XML should be
     *            generated.
     * @throws VWException on error generating the XML
     */
    protected void getArrivalXML(StringBuffer buffer, boolean runtime)
            throws VWException
    {
        final String LEVEL_1_INDENT = "\t\t";
        final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";

        StringBuffer arrivalsXML = new StringBuffer();
        StringBuffer aquireItemsXML = new StringBuffer();
        Object[] arrivals = null;
        int arrivalType = -1;
        VWScenarioWorkflowDefinition[] scenarioWFs = this.getWorkflows();
        boolean bHasArrivalItems = false;
        boolean bHasAquireItems = false;

        // Only write an Arrival tag if there are arrivals defined.
        if (scenarioWFs != null)
        {
            for (int i = 0; i < scenarioWFs.length; i++)
            {
                // Both kinds of arrival come back in one array and are split by type below: type 1
                // goes to Arrivals and type 2 goes to AcquireItems.
                arrivals =
                        scenarioWFs[i]
                            .getArrivals(3);
                if (arrivals != null)
                {
                    for (int j = 0; j < arrivals.length; j++)
                    {
                        arrivalType =
                                VWScenarioArrivalType.getArrivalType(arrivals[j]);
                        if (arrivalType == 1)
                        {
                            // The wrapper elements are opened lazily on the first item of their
                            // kind. This means an empty Arrivals or AcquireItems element is never
                            // written, while ArrivalDefinition itself always is.
                            if (!bHasArrivalItems)
                            {
                                arrivalsXML.append(LEVEL_1_INDENT + "<Arrivals>\n");
                                bHasArrivalItems = true;
                            }
                            ((VWScenarioArrivalDefinition) arrivals[j]).toXML(
                                arrivalsXML, LEVEL_2_INDENT, runtime);
                        }
                        else if (arrivalType == 2)
                        {
                            if (!bHasAquireItems)
                            {
                                aquireItemsXML.append(LEVEL_1_INDENT + "<AcquireItems>\n");
                                bHasAquireItems = true;
                            }
                            ((VWScenarioArrivalPattern) arrivals[j]).toXML(
                                aquireItemsXML, LEVEL_2_INDENT, runtime);
                        }
                    }
                }
            }
        }
        // The arrivals come from all workflows together. Each kind is gathered into its own buffer
        // so that all Arrivals precede all AcquireItems, whatever order the workflows list them
        // in.
        buffer.append("\t<ArrivalDefinition>\n");
        if (bHasArrivalItems)
        {
            arrivalsXML.append(LEVEL_1_INDENT + "</Arrivals>\n");
            buffer.append(arrivalsXML.toString());
        }
        if (bHasAquireItems)
        {
            aquireItemsXML.append(LEVEL_1_INDENT + "</AcquireItems>\n");
            buffer.append(aquireItemsXML.toString());
        }
        buffer.append("\t</ArrivalDefinition>\n");
    }

    /**
     * This method generates the workflow definition XML for the scenario.
     *
     * @param buffer The StringBuffer to append the scenario definition XML to.
     * @param runtime A true value if the scenario runtime XML should be
     *            generated.
     * @throws VWException on error generating the XML
     */
    protected void getWorkflowXML(StringBuffer buffer, boolean runtime)
            throws VWException
    {
        buffer.append("\t<WorkFlowDefinitions>\n");
        VWScenarioWorkflowDefinition[] scenarioWFs = this.getWorkflows();
        String workflowXML = null;

        if (scenarioWFs != null)
        {
            for (int i = 0; i < scenarioWFs.length; i++)
            {
                // Each imported workflow's own XML is embedded here. In runtime mode the runtime
                // definition is used, so toRuntimeXML must generate it first.
                workflowXML =
                        scenarioWFs[i].getWorkflowDefinition(runtime)
                            .AsXMLString();
                // Remove the XML header.
                if (workflowXML.startsWith("<?xml"))
                {
                    workflowXML =
                            workflowXML.substring(workflowXML.indexOf(">") + 1);
                }
                // Remove the DOCTYPE definition.
                if (workflowXML.startsWith("<!DOCTYPE")
                            || (workflowXML.startsWith("\n<!DOCTYPE")))
                {
                    workflowXML =
                            workflowXML.substring(workflowXML.indexOf(">") + 1);
                }

                // Split the XML into separate lines so each can be indented.
                StringTokenizer tokens =
                        new StringTokenizer(workflowXML, "\n", false);

                // Get the workflow info
                while (tokens.hasMoreTokens())
                {
                    buffer.append("\t\t");
                    // Restore the line terminator
                    buffer.append(tokens.nextToken() + "\n");
                }
            }
        }
        // Add footer.
        buffer.append("\t</WorkFlowDefinitions>\n");
    }

    /**
     * This method generates the options XML for the scenario.
     *
     * @param buffer The StringBuffer to append the scenario definition XML to.
     * @throws VWException on error generating the XML
     */
    protected void getOptionsXML(StringBuffer buffer) throws VWException
    {
        final String LEVEL_1_INDENT = "\t\t";
        final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";

        buffer.append("\t<Options>\n");

        // A null start time is written as Begin NOW, and a null end time as End NONE.
        if (m_startTime == null)
        {
            buffer.append(LEVEL_1_INDENT + "<Begin Type=\"NOW\"/>\n");
        }
        else
        {
            buffer.append(LEVEL_1_INDENT + "<Begin ");
            buffer.append("Type=\"SPECIFIED\">\n");
            // Write the multi-valued time string.
            VWScenarioTimeType.timeValueToXML(m_startTime, buffer,
                LEVEL_2_INDENT);
            buffer.append(LEVEL_1_INDENT + "</Begin>\n");
        }

        if (m_endTime == null)
        {
            buffer.append(LEVEL_1_INDENT + "<End Type=\"NONE\"/>\n");
        }
        else
        {
            buffer.append(LEVEL_1_INDENT + "<End ");
            buffer.append("Type=\"SPECIFIED\">\n");
            // Write the multi-valued time string.
            VWScenarioTimeType.timeValueToXML(m_endTime, buffer,
                LEVEL_2_INDENT);
            buffer.append(LEVEL_1_INDENT + "</End>\n");
        }

        buffer.append(LEVEL_1_INDENT + "<Seed ");
        // A null seed is written as SYSTEMTIME. Otherwise the Integer value is written as is.
        if (m_seed == null)
        {
            buffer.append("Type=\"SYSTEMTIME\"/>\n");
        }
        else
        {
            buffer.append("Type=\"SPECIFIED\" ");
            buffer.append("Value=\"" + m_seed + "\"/>\n");
        }

        buffer.append(LEVEL_1_INDENT + "<Animate ");
        if (m_animationEnabled)
        {
            buffer.append("Value=\"ON\"/>\n");
        }
        else
        {
            buffer.append("Value=\"OFF\"/>\n");
        }

        buffer.append(LEVEL_1_INDENT + "<Publish ");
        if (m_collectAnalysisData)
        {
            // Publish to the database.
            buffer.append("Value=\"DB\"/>\n");
        }
        else
        {
            // Publish is turned off.
            buffer.append("Value=\"OFF\"/>\n");
        }

        buffer.append(LEVEL_1_INDENT + "<ResourcePriority ");
        switch (m_resourcePriority)
        {
            case 0:
                buffer.append("Value=\"NONE\"/>\n");
                break;
            case 1:
                buffer.append("Value=\"FIFO\"/>\n");
                break;
            case 2:
                buffer.append("Value=\"PERFORMANCE\"/>\n");
                break;
        }

        /*
         * Add only the virtual fields needed to calculate the ending statistics
         * for a simulation.
         */
        buffer.append(LEVEL_1_INDENT + "<LogFields Value=\"SELECTED\">\n");
        buffer.append(LEVEL_2_INDENT
                    + "<LogField Name=\"S_Cost\"/>\n");
        buffer.append(LEVEL_2_INDENT
                    + "<LogField Name=\"S_AccCost\"/>\n");
        buffer.append(LEVEL_1_INDENT + "</LogFields>\n");

        buffer.append(LEVEL_1_INDENT + "<Cubes Value=\"SELECTED\">\n");
        buffer.append(LEVEL_2_INDENT + "<Cube Name=\"WIP\"/>\n");
        buffer.append(LEVEL_2_INDENT + "<Cube Name=\"WORKFLOWWIP\"/>\n");
        buffer.append(LEVEL_2_INDENT + "<Cube Name=\"QUEUELOAD\"/>\n");
        buffer.append(LEVEL_2_INDENT
                    + "<Cube Name=\"PRODUCTIVITY\"/>\n");
        buffer.append(LEVEL_2_INDENT + "<Cube Name=\"WORKLOAD\"/>\n");
        buffer.append(LEVEL_2_INDENT + "<Cube Name=\"CYCLETIME\"/>\n");
        buffer.append(LEVEL_1_INDENT + "</Cubes>\n");

        // Add footer.
        buffer.append("\t</Options>\n");
    }

    /**
     * This method generates the configuration XML for the scenario.
     *
     * @param buffer The StringBuffer to append the scenario definition XML to.
     * @param session A Session into the server if the scenario will be stored
     *            in runtime format.
     * @throws VWException on error generating the XML
     */
    protected void getConfigXML(StringBuffer buffer, VWSession session)
            throws VWException
    {
        VWScenarioConfiguration scenarioConfig = null;

        // In runtime mode a fresh configuration is built from the session, and any configuration
        // stored on this scenario is ignored. In static mode a null configuration means no
        // configuration element is written.
        if (session != null)
        {
            // Create the runtime configuration data from the session.
            scenarioConfig = new VWScenarioConfiguration(session);
        }
        else
        {
            scenarioConfig = this.getConfiguration();
        }

        if (scenarioConfig != null)
        {
            scenarioConfig.toXML(buffer, "\t");
        }
    }

    /**
     * This method checks whether toRuntimeXML will be able to generate a
     * scenario on the connected server. If there are errors or warnings, they
     * are returned in an array of VWScenarioValidationError.
     *
     * @param theSession The Session to validate the scenario against.
     * @param validateWorkflows A true value if the workflows should be
     *            validated.
     * @param fixupSteps A true value if the workflow steps should be fixed up.
     * @return A list of errors or warnings. The list will be a Null-valued
     *         object if no errors or warnings were found.
     * @throws VWException on error validating the scenario
     */
    public VWScenarioValidationError[] validate(VWSession theSession,
        boolean validateWorkflows, boolean fixupSteps) throws VWException
    {
        // Problems are collected rather than thrown, so one call reports every problem found. The
        // result is null, not an empty array, when nothing was reported.
        Vector EDefVector = new Vector();
        VWScenarioValidationError[] theErrors = null;

        if (m_name == null || m_name.length() == 0)
        {
            VWString theMessage =
                    new VWString(
                        "sim.api.VWScenarioDefinition.NullOrEmptyName",
                        "The name of the scenario definition is null or empty.");
            VWScenarioValidationError theError =
                    new VWScenarioValidationError(
                        VWScenarioValidationError.VALIDATION_TYPE_SCENARIO,
                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR, null, null,
                        theMessage.toString());
            EDefVector.addElement(theError);
        }
        /*
         * The scenario start time must resolve into a date value. No start time
         * defaults to now.
         */
        if (m_startTime != null)
        {
            // Validate the start time.
            VWScenarioTimeType.validate(m_startTime, new Date(),
                VWScenarioValidationError.VALIDATION_TYPE_SCENARIO, getName(), null, null, EDefVector);

            // Get the start time.
            m_absoluteStartTime = VWScenarioTimeType.getAbsoluteTime(m_startTime);
        }
        else
        {
            m_absoluteStartTime = new Date();
        }
        /*
         * The scenario end time must resolve into a date value that is after the
         * start time value.
         */
        if (m_endTime != null)
        {
            // Validate the end time.
            VWScenarioTimeType.validate(m_endTime, m_absoluteStartTime,
                VWScenarioValidationError.VALIDATION_TYPE_SCENARIO, getName(), null, null, EDefVector);
            // Get the end time. This value can be null.
            m_absoluteEndTime =
                    VWScenarioTimeType.getAbsoluteTime(m_endTime);
            // Ensure that the end date is after the start date.
            if (m_absoluteStartTime != null && m_absoluteEndTime != null
                        && m_absoluteEndTime.compareTo(m_absoluteStartTime) <= 0)
            {
                VWString theMessage =
                        new VWString(
                            "sim.api.VWScenarioDefinition.EndTimeOutOfRange",
                            "The sceanrio end date must be greater than the start date.");
                VWScenarioValidationError theError =
                        new VWScenarioValidationError(
                            VWScenarioValidationError.VALIDATION_TYPE_SCENARIO,
                            VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(),
                            null, theMessage.toString());
                EDefVector.addElement(theError);
            }
        }
        else
        {
            // Clears an end time left over from an earlier validation once the end time has been
            // unset.
            m_absoluteEndTime = null;
        }

        VWScenarioWorkflowDefinition[] swfs = getWorkflows();
        boolean hasArrival = false;

        if (swfs != null)
        {
            for (int i = 0; i < swfs.length; i++)
            {
                swfs[i].validate(EDefVector, theSession, validateWorkflows,
                    fixupSteps);
                // At least one arrival is required across all workflows, not one per workflow.
                // This error is reported only when workflows exist, because their absence is
                // reported separately.
                if (swfs[i].hasArrivals())
                {
                    hasArrival = true;
                }
            }
            if (!hasArrival)
            {
                VWString theMessage =
                        new VWString(
                            "sim.api.VWScenarioDefinition.NoWorkflowArrivals",
                            "Scenario does not have any workflow arrivals defined.");
                VWScenarioValidationError theError =
                        new VWScenarioValidationError(
                            VWScenarioValidationError.VALIDATION_TYPE_SCENARIO,
                            VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(),
                            null, theMessage.toString());
                EDefVector.addElement(theError);
            }
        }
        else
        {
            VWString theMessage =
                    new VWString(
                        "sim.api.VWScenarioDefinition.NoWorkflowsImported",
                        "At least one workflow must be imported into the scenario.");
            VWScenarioValidationError theError =
                    new VWScenarioValidationError(
                        VWScenarioValidationError.VALIDATION_TYPE_SCENARIO,
                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(), null,
                        theMessage.toString());
            EDefVector.addElement(theError);
        }

        // A scenario with no resources is an error. Having no roles or shifts is not.
        VWScenarioResourceDefinition[] resources = getResources();
        if (resources != null)
        {
            for (int i = 0; i < resources.length; i++)
            {
                resources[i].validate(EDefVector);
            }
        }
        else
        {
            VWString theMessage =
                    new VWString(
                        "sim.api.VWScenarioDefinition.NoResourcesAdded",
                        "At least one resource must be added to the scenario.");
            VWScenarioValidationError theError =
                    new VWScenarioValidationError(
                        VWScenarioValidationError.VALIDATION_TYPE_SCENARIO,
                        VWScenarioValidationError.VALIDATION_LEVEL_ERROR, getName(), null,
                        theMessage.toString());
            EDefVector.addElement(theError);
        }

        VWScenarioRoleDefinition[] roles = getRoles();
        if (roles != null)
        {
            for (int i = 0; i < roles.length; i++)
            {
                roles[i].validate(EDefVector, theSession);
            }
        }

        VWScenarioShiftDefinition[] shifts = getShifts();
        if (shifts != null)
        {
            for (int i = 0; i < shifts.length; i++)
            {
                shifts[i].validate(EDefVector);
            }
        }

        if (EDefVector.size() > 0)
        {
            theErrors = new VWScenarioValidationError[EDefVector.size()];
            EDefVector.copyInto(theErrors);
        }

        return theErrors;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString()
    {
        // This returns the name directly, so it is null until a name is set.
        return this.getName();
    }

    /**
     * Determines the index of imported workflow named by workflow name.
     *
     * @param workflowName The name of the workflow to search for.
     * @return an index for workflowName, or -1 if workflowName is not found.
     */
    private int getWorkflowIndex(String workflowName)
    {
        /*
         * Locate the workflow definition requested.
         */
        int index = -1;
        // Finds the first workflow whose definition name equals workflowName exactly,
        // case-sensitive, by walking the list in order. The returned index is a position in
        // m_workflows.
        int counter = 0;
        VWScenarioWorkflowDefinition process = null;
        ListIterator iterator = m_workflows.listIterator();
        while (iterator.hasNext())
        {
            process = (VWScenarioWorkflowDefinition) iterator.next();
            // This compares against getWorkflowDefinition(), which is also used for the duplicate
            // check in importWorkflow.
            if (process.getWorkflowDefinition().getName().equals(workflowName))
            {
                index = counter;
                break;
            }
            counter++;
        }

        return index;
    }

    /**
     * Check if objects with the specified field types types are compatible.
     *
     * @param leftType left data type
     * @param rightType right data type
     * @return true if compatible, false otherwise.
     * @throws VWException if types are invalid.
     */
    protected static boolean isCompatibleType(int leftType, int rightType)
            throws VWException
    {
        // Both types must be valid field types, or an exception is thrown before any comparison is
        // made.
        if ((!VWFieldType.isValid(leftType))
                    || (!VWFieldType.isValid(rightType)))
        {
            throw new VWException(
                "sim.api.VWFieldTypesInvalid",
                "A parameter passed as a field type is not a valid field type");
        }

        /*
         * Determine whether a value of the right type can be assigned to a
         * field of the left type.
         */
        boolean isCompat = false;
        // The table is directional: it says whether a right-hand value may be assigned to a
        // left-hand field. For example, (FIELD_TYPE_TIME, FIELD_TYPE_STRING) is compatible but
        // (FIELD_TYPE_STRING, FIELD_TYPE_TIME) is not. FIELD_TYPE_INT and FIELD_TYPE_FLOAT accept
        // each other, and FIELD_TYPE_STRING, FIELD_TYPE_ATTACHMENT and FIELD_TYPE_PARTICIPANT
        // accept each other. A valid left type not listed here returns false.
        switch (leftType)
        {
            case VWFieldType.FIELD_TYPE_INT:
            case VWFieldType.FIELD_TYPE_FLOAT:
                isCompat =
                        (rightType == VWFieldType.FIELD_TYPE_INT ||
                        rightType == VWFieldType.FIELD_TYPE_FLOAT);
                break;
            case VWFieldType.FIELD_TYPE_STRING:
                isCompat =
                        (rightType == VWFieldType.FIELD_TYPE_STRING ||
                        rightType == VWFieldType.FIELD_TYPE_ATTACHMENT ||
                        rightType == VWFieldType.FIELD_TYPE_PARTICIPANT);
                break;
            case VWFieldType.FIELD_TYPE_BOOLEAN:
                isCompat =
                        (rightType == VWFieldType.FIELD_TYPE_BOOLEAN);
                break;
            case VWFieldType.FIELD_TYPE_TIME:
                isCompat =
                        (rightType == VWFieldType.FIELD_TYPE_TIME ||
                        rightType == VWFieldType.FIELD_TYPE_STRING);
                break;
            case VWFieldType.FIELD_TYPE_ATTACHMENT:
            case VWFieldType.FIELD_TYPE_PARTICIPANT:
                isCompat =
                        (rightType == VWFieldType.FIELD_TYPE_STRING ||
                        rightType == VWFieldType.FIELD_TYPE_ATTACHMENT ||
                        rightType == VWFieldType.FIELD_TYPE_PARTICIPANT);
                break;
        }

        return isCompat;
    }
}
