package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWString;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Vector;

/**
 * A scenario role definition
 */
public final class VWScenarioRoleDefinition implements Serializable, Cloneable
{
    private VWScenarioDefinition m_scenarioDef = null;
    private java.util.List m_roleAssignments = Collections.synchronizedList(new ArrayList());
    private String m_name = null;
    private java.util.List m_queues = Collections.synchronizedList(new ArrayList());

    /**
     * Set m_scenarioDef before setName, since setName asks the scenario whether the name is taken
     * and passes the old name to updateRole; m_name is still null on this first call.
     */
    protected VWScenarioRoleDefinition(String name, VWScenarioDefinition scenarioDef) throws VWException
    {
        m_scenarioDef = scenarioDef;
        setName(name);
        // Runs after the name is set, because the cache is filled by asking each shift whether it
        // has a role by this name.
        refreshAssignmentCache();
    }

    /**
     * Gets the name of the job role.
     * 
     * @return The name of the job role.
     */
    public String getName()
    {
        return m_name;
    }

    /**
     * Sets the job role's name.
     * 
     * @param name The name of the job role.
     */
    public void setName(String name) throws VWException
    {
        // throw error if name is null
        if (name == null)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.NullRoleNameParameter","The name parameter can not be null."); //$NON-NLS-1$
        }

        // if no change is necessary, return immediately
        if (name.equals(m_name))
        {
            return;
        }

        // don't let user rename a role if a role with this name already exists
        if (m_scenarioDef.hasRole(name))
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.RoleAlreadyExists","A role with the name {0} has already been created.",name); //$NON-NLS-1$
        }

        // update the role's name in the scenario
        m_scenarioDef.updateRole(m_name, name);

        // update m_name
        m_name = name;

        // update all of our role assignments
        for (Iterator i = m_roleAssignments.iterator(); i.hasNext();)
        {
            ((VWScenarioRoleAssignment) i.next()).setRoleName(m_name);
        }
    }

    /**
     * Creates a queue assignment for a given queue with the supplied priority. The queue assignment will be added to the end
     * of the current queue assignments, unless it's a duplicate, in which case an error will occur.
     * 
     * @param queueName The name of the queue.
     * @param priority The priority type of the queue assignment.
     * @return A new queue assignment.
     */
    public VWScenarioQueueAssignment createQueueAssignment(String queueName, int priority) throws VWException
    {
        if (getQueueAssignmentIndex(queueName) != -1)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.QueueAssignmentAlreadyExists","A queue with the name {0} has already been assigned to this role.",queueName); //$NON-NLS-1$
        }
        // The new assignment's index is one-based: with 2 queues already assigned it gets index 3.
        VWScenarioQueueAssignment queueAssignment = new VWScenarioQueueAssignment(queueName, priority, m_queues.size() + 1, this);
        m_queues.add(queueAssignment);
        return queueAssignment;
    }

    /**
     * Adds a queue assignment to a given index.
     * 
     * @param queueName The name of the queue.
     * @param priority The priority type of the queue assignment.
     * @param index The index to add the queue to. The assignment is inserted before the first existing assignment whose
     *        index is not lower.
     * @return A new queue assignment.
     */
    protected VWScenarioQueueAssignment createQueueAssignment(String queueName, int priority, int index) throws VWException
    {
        if (getQueueAssignmentIndex(queueName) != -1)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.QueueAssignmentAlreadyExists","A queue with the name {0} has already been assigned to this role.",queueName); //$NON-NLS-1$
        }
        int i = 0;
        VWScenarioQueueAssignment[] queues = getQueueAssignments();
        // Walks past every assignment whose index is lower than the requested one, so the list
        // stays sorted by index; equal indexes go before the existing entry.
        while (queues != null && i < queues.length && index > queues[i].getIndex())
        {
            i++;
        }
        VWScenarioQueueAssignment queueAssignment = new VWScenarioQueueAssignment(queueName, priority, index, this);
        // Inserts at list position i, which may differ from the index stored in the assignment
        // itself.
        m_queues.add(i, queueAssignment);
        return queueAssignment;
    }

    /**
     * Gets the queue assignments of this role.
     * 
     * @return An array of queue assignments. Null will be returned if no queues are assigned.
     */
    public VWScenarioQueueAssignment[] getQueueAssignments()
    {
        // Callers get null, not an empty array, when no queues are assigned.
        if (m_queues.size() == 0)
            return null;
        return (VWScenarioQueueAssignment[]) m_queues.toArray(new VWScenarioQueueAssignment[0]);
    }

    /**
     * Looks up a queue assignment. An error will occur if the queue is not assigned to this role.
     * 
     * @param queueName The name of the queue.
     * @return The queue's assignment.
     */
    public VWScenarioQueueAssignment getQueueAssignment(String queueName) throws VWException
    {
        // throw an error if the queue's name is null
        if (queueName == null)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.NullQueueNameParameter","The queueName parameter can not be null."); //$NON-NLS-1$
        }

        int index = getQueueAssignmentIndex(queueName);
        if (index == -1)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.QueueAssignmentNotFound","Queue {0} has not been assigned to this role.",queueName); //$NON-NLS-1$
        }
        return (VWScenarioQueueAssignment) m_queues.get(index);
    }

    /**
     * Removes a queue assignment.
     * 
     * @param queueName The name of the queue.
     */
    public void deleteQueueAssignment(String queueName) throws VWException
    {
        // throw an error if the queue's name is null
        if (queueName == null)
        {
            throw new VWException("sim.api.VWScenarioRoleDefinition.NullQueueNameParameter","The queueName parameter can not be null."); //$NON-NLS-1$
        }

        int index = getQueueAssignmentIndex(queueName);
        if (index == -1)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.QueueAssignmentNotFound","Queue {0} has not been assigned to this role.",queueName); //$NON-NLS-1$
        }
        m_queues.remove(index);
    }

    /**
     * Reorders queues for a given role. This will perform thorough error checking.
     * 
     * @param queueNames The new order for the queues, passed in as a String array.
     */
    public void reorderQueues(String[] queueNames) throws VWException
    {
        // The new ordering is built in a separate list and swapped in at the end, so the current
        // list is left unchanged if a check fails partway.
        java.util.List queueAssignments = Collections.synchronizedList(new ArrayList());

        // the array of queue names that we were passed in can't be null
        if (queueNames == null)
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.NullQueueNamesParameter","Parameter theQueueNames cannot be null."); //$NON-NLS-1$
        }

        // error if the length of the queue names array is not the same as the
        // number of queue assignments for this role
        if (queueNames.length != m_queues.size())
        {
        	throw new VWException("sim.api.VWScenarioRoleDefinition.ReorderArrayLength","Parameter queueNames actual length is {0}, expected length should be {1}.",String.valueOf(queueNames.length),String.valueOf(m_queues.size())); //$NON-NLS-1$
        }

        // if array length is less than 2 (, i.e. 0 or 1), just return, because
        // there's no sense going any further
        if (queueNames.length < 2)
        {
            // With 0 or 1 queues no reordering is possible, and stored indexes are left untouched.
            return;
        }

        // if we got this far, then passed-in array length == current
        // queueAssignments

        // loop through queue names in passed in array
        for (int i = 0; i < queueNames.length; i++)
        {
            // error if the queue names array has any duplicate entries
            for (int j = 0; j < queueNames.length; j++)
            {
                // Objects.equals is used so null entries are compared without throwing; a single
                // null entry still fails the lookup below.
                if (j != i && Objects.equals(queueNames[i], queueNames[j]))
                {
                	throw new VWException("sim.api.VWScenarioRoleDefinition.ReorderArrayDuplicateEntry","Parameter queueNames, queue name {0} occurs more than once in the array.",queueNames[i]); //$NON-NLS-1$
                }
            }

            // find the queue assignment for this queue name
            int index = getQueueAssignmentIndex(queueNames[i]);

            // error if the queue name is not one of the current queue
            // assignments
            if (index == -1)
            {
            	throw new VWException("sim.api.VWScenarioRoleDefinition.ReorderArrayInvalidQueue","Parameter queueNames contains queue name {0}, which is not assigned to this role.",queueNames[i]); //$NON-NLS-1$
            }

            // otherwise queue assignment is all good
            VWScenarioQueueAssignment qAssignment = (VWScenarioQueueAssignment) m_queues.get(index);

            // update queue assignment's index
            qAssignment.setIndex(i + 1);

            // add this queue assignment to the new list
            queueAssignments.add(qAssignment);
        }

        // update queue assignments with the new ordering
        m_queues = queueAssignments;
    }

    /**
     * This function is used internally to get access to a role's contents when saving to XML.
     */
    public void toXML(StringBuffer buffer) throws VWException
    {
        toXML(buffer, ""); //$NON-NLS-1$
    }

    /**
     * This function is used internally to get access to a role's contents when saving to XML.
     */
    protected void toXML(StringBuffer buffer, String baseIndent) throws VWException
    {
        // Each nesting level adds one tab to the caller's indent, so a role can be written inside
        // an enclosing element.
        final String LEVEL_1_INDENT = baseIndent + "\t";
        final String LEVEL_2_INDENT = LEVEL_1_INDENT + "\t";
        final String LEVEL_3_INDENT = LEVEL_2_INDENT + "\t";

        buffer.append(baseIndent + "<Role Name=\"" + VWScenarioXMLHandler.toXMLString(getName()) + "\">\n");

        VWScenarioQueueAssignment[] queues = getQueueAssignments();
        if (queues != null)
        {
            buffer.append(LEVEL_1_INDENT + "<QueueAssignments>\n");

            for (int i = 0; i < queues.length; i++)
            {
                buffer.append(LEVEL_2_INDENT + "<QueueAssignment ");
                buffer.append("Queue=\"" + VWScenarioXMLHandler.toXMLString(queues[i].getQueueName()) + "\" ");
                int priorityType = queues[i].getPriorityType();
                // A priority type outside 0 to 3 writes no Priority attribute at all.
                switch(priorityType)
                {
                    case 0:
                        buffer.append("Priority=\"" + VWScenarioXMLHandler.toXMLString("NONE") + "\" ");
                    break;
                    case 1:
                        buffer.append("Priority=\"" + VWScenarioXMLHandler.toXMLString("FIELD") + "\" ");
                    break;
                    case 2:
                        buffer.append("Priority=\"" + VWScenarioXMLHandler.toXMLString("OLDEST") + "\" ");
                    break;
                    case 3:
                        buffer.append("Priority=\"" + VWScenarioXMLHandler.toXMLString("FIFO") + "\" ");
                    break;
                }
                // Index is written as position plus one, from the array order, not from the
                // assignment's stored index.
                buffer.append("Index=\"" + String.valueOf(i + 1) + "\"");

                VWScenarioPriorityField[] fields = queues[i].getPriorityFields();
                // priority type 1 (FIELD) writes its priority fields as child elements
                if (priorityType == 1 && fields != null)
                {
                    buffer.append(">\n");
                    for (int j = 0; j < fields.length; j++)
                    {
                        buffer.append(LEVEL_3_INDENT + "<PriorityField ");
                        buffer.append("Name=\"" + VWScenarioXMLHandler.toXMLString(fields[j].getName()) + "\" ");
                        buffer.append("Type=\"" + VWScenarioPriorityField.typeToString(fields[j].getFieldType()) + "\" ");
                        // Order types other than 1 and 2 write no Order attribute.
                        switch(fields[j].getOrderType())
                        {
                            case 1:
                                buffer.append("Order=\"" + VWScenarioXMLHandler.toXMLString("ASCEND") + "\" ");
                            break;
                            case 2:
                                buffer.append("Order=\"" + VWScenarioXMLHandler.toXMLString("DESCEND") + "\" ");
                            break;
                        }
                        buffer.append("Index=\"" + String.valueOf(j + 1) + "\"");
                        buffer.append("/>\n");
                    }
                    buffer.append(LEVEL_2_INDENT + "</QueueAssignment>\n");
                }
                else
                {
                    buffer.append("/>\n");
                }
            }

            buffer.append(LEVEL_1_INDENT + "</QueueAssignments>\n");
        }

        buffer.append(baseIndent + "</Role>\n");
    }

    /**
     * This function checks for certain types of errors. Right now, it only checks to ensure that there are queues assigned to
     * a given role if there are any role assignments for this role.
     * 
     */
    public void validate(Vector EDefVector, VWSession theSession) throws VWException
    {
        // report an error if there are role assignments but no queue
        // assignments
        if ((hasRoleAssignments()) && (m_queues.size() == 0))
        {
            VWString theMessage = new VWString("sim.api.VWScenarioRoleDefinition.NoQueuesAssigned", "Job does not have any queues assigned.", getName());
            VWScenarioValidationError theError = new VWScenarioValidationError(VWScenarioValidationError.VALIDATION_TYPE_SCENARIO_ROLE, VWScenarioValidationError.VALIDATION_LEVEL_WARNING, getName(), null, theMessage.toString());
            EDefVector.addElement(theError);
        }

        // check queue assignments
        for (Iterator i = m_queues.iterator(); i.hasNext();)
        {
            ((VWScenarioQueueAssignment) i.next()).validate(EDefVector, theSession);
        }
    }

    public String toString()
    {
        return getName();
    }

    /**
     * Retrieve a queue assignment index by queue name. This index is 0-based.
     * 
     * @param qName the name of the queue
     * @return the queue assignment index; -1 if queue is not found
     */
    private int getQueueAssignmentIndex(String qName)
    {
        int index = -1;
        int counter = 0;
        for (ListIterator iterator = m_queues.listIterator(); iterator.hasNext();)
        {
            VWScenarioQueueAssignment qAssignment = (VWScenarioQueueAssignment) (iterator.next());
            // Compares with the stored name's equals, so a null qName gives -1 rather than
            // throwing.
            if (qAssignment.getQueueName().equals(qName))
            {
                index = counter;
                break;
            }
            counter++;
        }
        return index;
    }

    /**
     * This function is used internally to determine the scenario associated with the Role.
     */
    protected VWScenarioDefinition getScenario()
    {
        return m_scenarioDef;
    }

    /**
     * Determine if a queue has been assigned to this role.
     * 
     * @param queueName the name of the queue
     * 
     * @return true if queue has been assigned; false if not
     */
    protected boolean hasQueue(String queueName) throws VWException
    {
        // A null queueName gives false here.
        return (getQueueAssignmentIndex(queueName) == -1) ? false : true;
    }

    /**
     * Returns true iff this role has any role assignments.
     * 
     */
    protected boolean hasRoleAssignments()
    {
        return (m_roleAssignments.size() > 0);
    }

    public VWScenarioRoleAssignment[] getRoleAssignments()
    {
        if (m_roleAssignments.size() == 0)
            return null;
        return (VWScenarioRoleAssignment[]) m_roleAssignments.toArray(new VWScenarioRoleAssignment[0]);
    }

    /**
     * This is a callback, so that roles can keep track of which (if any) role assignments they are currently attached to.
     * The role assignment is only added if it is not already cached.
     */
    protected void addRoleAssignmentToCache(VWScenarioRoleAssignment rAssignment)
    {
        // Keeps the cache free of duplicates when the same assignment registers more than once.
        if (!m_roleAssignments.contains(rAssignment))
        {
            m_roleAssignments.add(rAssignment);
        }
    }

    /**
     * This is a callback, so that roles can keep track of which (if any) role assignments they are currently attached to.
     * It removes the role assignment from the local cache.
     */
    protected void removeRoleAssignmentFromCache(VWScenarioRoleAssignment rAssignment)
    {
        m_roleAssignments.remove(rAssignment);
    }

    /**
     * Internal function used to clone the queue assignments for a given role.
     */
    protected Object clone(String roleName)
    {
        VWScenarioRoleDefinition clone = null;
        try
        {
            // super.clone copies fields shallowly, so both lists are replaced below to keep the
            // clone from sharing them.
            clone = (VWScenarioRoleDefinition) (super.clone());
            // The new name is assigned directly, skipping setName and its duplicate check against
            // the scenario.
            clone.m_name = roleName;
            // The clone starts with no role assignments; none are copied from this role.
            clone.m_roleAssignments = Collections.synchronizedList(new ArrayList());
            clone.m_queues = Collections.synchronizedList(new ArrayList());
            for (Iterator i = m_queues.iterator(); i.hasNext();)
            {
                VWScenarioQueueAssignment q = (VWScenarioQueueAssignment) (((VWScenarioQueueAssignment) i.next()).clone());
                // Each copied queue assignment is pointed at the clone so it does not refer back
                // to this role.
                q.setRole(clone);
                clone.m_queues.add(q);
            }
        }
        catch (CloneNotSupportedException ex)
        {
        }
        // Returns null if cloning is refused, since the exception is caught and ignored.
        return clone;
    }

    /**
     * This function initiates a cache refresh to force the current list of role assignments to rebuild. First, we clear the
     * current cache.
     */
    private void refreshAssignmentCache() throws VWException
    {
        // clear the cache
        m_roleAssignments.clear();

        // for each shift with this role as part of its definition, we add the
        // role assignment into the local cache
        VWScenarioShiftDefinition[] shifts = getScenario().getShifts();
        // getShifts may give null when there are no shifts, which leaves the cache empty.
        if (shifts != null)
        {
            for (int i = 0; i < shifts.length; i++)
            {
                if (shifts[i].hasRole(getName()))
                {
                    addRoleAssignmentToCache(shifts[i].getRoleAssignment(getName()));
                }
            }
        }
    }
}
