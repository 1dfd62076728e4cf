package filenet.sim.api;

import filenet.vw.api.VWException;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a queue property group. It is a collection of operation objects
 * that can be accessed by an activity.<p>
 *
 * @see VWScenarioOperationDefinition
 */

public final class VWScenarioQueueDefinition implements Serializable
{
	//--------------------------------------------------------------------
	// P R I V A T E   C L A S S   M E M B E R S
	//--------------------------------------------------------------------

	private String			  m_name 	 = null;	// The queue name
	/**
	 * Holds -1 only until the constructor calls setId.
	 */
	private int			  m_id		 = -1;		// Queue identifier
	/**
	 * Keyed by operation name. Being a HashMap, it gives getOperations no defined order.
	 */
	private Map	  m_operations	 = Collections.synchronizedMap(new HashMap()); // Operation collection


	//--------------------------------------------------------------------
	// P R O T E C T E D   C O N S T R U C T O R S
	//--------------------------------------------------------------------

	/**
	 * Class constructor. Used by other classes of the Scenario Definition
	 * X form API to create the VWScenarioQueueDefinition object. To enforce
	 * proper access, no public constructor is provided.
	 *
	 * @param queueName Unique name of a queue.
	 * @param queueId Identifier for the queue.
	 *
	 * @exception VWException Thrown if an invalid queue name is provided.
	 */
	protected VWScenarioQueueDefinition(String queueName, int queueId) throws VWException
	{
		// setName rejects a null name with VWException before the id is set.
		setName(queueName);
		setId(queueId);
	}

	//--------------------------------------------------------------------
	// K E Y   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Gets this queue definition's name.
	 *
	 * @return Queue definition's name.
	 */
	public String getName()
	{
		return (m_name);
	}

	/**
	 * Sets this queue definition's name.
	 *
	 * @param queueName Queue's name.
	 * @exception VWException Thrown when an invalid parameter value is provided.
	 */
	protected void setName(String queueName) throws VWException
	{
		if (queueName == null)
			throw new VWException("sim.api.VWScenarioQueueDefinition.NullQueueNameParameter", "The queueName parameter can not be null.");
		m_name = queueName;
	}

	/**
	 * Gets the integer identifier for this queue definition.
	 *
	 * @return Queue definition's identifier.
	 */
	public int getId()
	{
		return (m_id);
	}

	/**
	 * Sets the identifier for this queue definition.
	 *
	 * @param queueId Queue definition's identifier.
	 */
	protected void setId(int queueId)
	{
		m_id = queueId;
	}

	//--------------------------------------------------------------------
	// C H I L D   A C C E S S   M E T H O D S
	//--------------------------------------------------------------------

	/**
	 * Get a list of queue operations
	 *
	 * @return Returns an array of the operation definitions assigned to this queue definition,
	 * 		or null if there are none.
	 */
	public VWScenarioOperationDefinition[] getOperations()
	{
		// Returns null, not an empty array, when no operation exists.
		if (m_operations.size() == 0)
			return (null);
		return  ((VWScenarioOperationDefinition[])m_operations.values().toArray(new VWScenarioOperationDefinition[0]));
	}

	/**
	 * Create operation definition
	 *
	 * @param operationName The name of the operation definition.
	 * @param operationId Integer identifier for the operation definition.
	 *
	 * @exception VWException Thrown if an operation with the same name already exists.
	 *
	 * @see filenet.sim.api.VWScenarioOperationDefinition
	 */
	protected VWScenarioOperationDefinition createOperation(String operationName, int operationId) throws VWException
	{
		// Operation names are unique per queue. A duplicate throws before any operation object is
		// created.
		if (m_operations.containsKey(operationName))
			throw new VWException("sim.api.VWScenarioQueueDefinition.OperationAlreadyExists", "An operation with the name {0} already exists.", operationName);
		VWScenarioOperationDefinition operation = new VWScenarioOperationDefinition(operationName, operationId);
		m_operations.put(operationName, operation);
		return (operation);
	}

	/**
	 * Checks to see if the queue definition contains a specific operation.
	 *
	 * @param  operationName Name of a operation.
	 * @return Returns true if the operation definition exists. Otherwise, it returns false.
	 */
	protected boolean hasOperation(String operationName)
	{
		// Exact, case-sensitive key lookup on the name given at creation.
		return (m_operations.containsKey(operationName));
	}
}	// VWScenarioQueueDefinition
