package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Holds the service name, isolated region and queue definitions of a scenario.<br>
 */
public final class VWScenarioConfiguration
	implements Serializable
{
	protected VWScenarioConfiguration(String serviceName, int region)
		throws VWException
	{
		m_serviceName = serviceName;
		m_region = region;
	}

	/**
	 * Constructor.
	 * Automatically create Queue definitions from the PE's configuration.<br>
	 *
	 * @param session PE session object used to generate scenario templates<br>
	 */
	protected VWScenarioConfiguration(VWSession session)
		throws VWException
	{
		String currQueueName;
		String queueNames[];
		String operationNames[];
		VWQueue queue;

		// Service name and region come from the live session, so the XML records the server this
		// configuration was built from.
		m_serviceName = session.getServerName();
		m_region = session.getIsolatedRegion();

		// Only queues of the kind selected by 19 are listed; every listed name produces a queue
		// definition unless skipped below.
		queueNames = session.fetchQueueNames(19);

		Hashtable queueTable = new Hashtable();

		for(int i=0, end = queueNames.length; i<end; i++)
		{
			queue = session.getQueue(queueNames[i]);
			currQueueName = queueNames[i];

			// Names of this queue type may carry a parenthesized suffix; each base name is defined once
			if (queue.getQueueType() == 2)
			{
				// For a name like "Q(3)" the base "Q" is used; index > 0 keeps a name that starts
				// with "(" whole.
				int index = currQueueName.indexOf("(");

				if (index > 0)
					currQueueName = currQueueName.substring(0,index);

				// Later suffixed names with an already seen base are skipped, so operations come
				// only from the first queue with that base name.
				if (queueTable.containsKey(currQueueName))
					continue;

				queueTable.put(currQueueName, "");
			}

			// createQueue throws if the name already exists, so any repeated name not of the
			// suffixed type aborts the whole constructor.
			VWScenarioQueueDefinition qDef = createQueue(currQueueName, session.convertClassNameToId(currQueueName, true));
			operationNames = queue.fetchOperationNames();
			if(operationNames != null)
			{
				for(int j=0, end2=operationNames.length; j<end2; j++)
				{
					qDef.createOperation(operationNames[j], queue.convertOperationNameToId(operationNames[j]));
				}
			}
		}
	}

	/**
	 * Get the service name for this scenario.
	 */
	public String getServiceName()
	{
		return m_serviceName;
	}

	/**
	 * Get isolated region number for this scenario.
	 */
	public int getIsolatedRegion()
	{
		return m_region;
	}

	/**
	 * Returns an array of Queue scenario objects.
	 *
	 * @return array of Scenario Queu Definitions, or null if there are none.
	 */
	public VWScenarioQueueDefinition[] getQueues()
	{
		// Callers must handle null rather than an empty array when no queues exist.
		if (m_queues.size() == 0)
			return null;

		return (VWScenarioQueueDefinition[]) (m_queues.values().toArray(new VWScenarioQueueDefinition[0]));
	}

	/**
	 * Get the definition Queue with the given name.
	 *
	 * @param queueName name of the queue to find.
	 * @return Scenario Queue Defininition; throws VWException if not found
	 */
	public VWScenarioQueueDefinition getQueue(String queueName)
		throws VWException
	{
		if (queueName == null)
		{
			throw new VWException("sim.api.VWScenarioConfiguration.NullQueueNameParameter",
									"The queueName parameter can not be null.");
		}

		if(!m_queues.containsKey(queueName))
		{
			throw new VWException("sim.api.VWScenarioConfiguration.QueueDefinitionNotFound",
									"Queue {0} is not valid for this scenario.", queueName);
		}

		return (VWScenarioQueueDefinition)m_queues.get(queueName);
	}

	/**
	 * Create a queue definition and add it to this configuration.
	 */
	protected VWScenarioQueueDefinition createQueue(String queueName, int queueId)
		throws VWException
	{
		// Queue names are unique keys; a duplicate is rejected instead of replacing the earlier
		// definition.
		if(m_queues.containsKey(queueName))
		{
			throw new VWException("sim.api.VWScenarioConfiguration.QueueAlreadyExists",
									"A queue with the name {0} already exists.", queueName);
		}

		VWScenarioQueueDefinition queue = new VWScenarioQueueDefinition(queueName, queueId);
		m_queues.put(queueName, queue);
		return queue;
	}

	/**
	 * Generate the XML for this configuration.
	 *
	 * @param buffer Buffer to hold the XML content <br>
	 */
	public void toXML(StringBuffer buffer)
		throws VWException
	{
		toXML(buffer, "");
	}

	/**
	 * Generate the XML for this configuration
	 *
	 * @param buffer Buffer to hold the XML content <br>
	 * @param baseIndent Indentation level.
	 */
	protected void toXML(StringBuffer buffer, String baseIndent)
		throws VWException
	{
		final String LEVEL_1_INDENT = baseIndent+"\t";
		final String LEVEL_2_INDENT = LEVEL_1_INDENT+"\t";
		final String LEVEL_3_INDENT = LEVEL_2_INDENT+"\t";
		final String LEVEL_4_INDENT = LEVEL_3_INDENT+"\t";
		final String LEVEL_5_INDENT = LEVEL_4_INDENT+"\t";

		buffer.append(baseIndent+"<ConfigurationDefinitions>\n");
		buffer.append(LEVEL_1_INDENT+"<Configuration ");
		buffer.append("SystemName=\""+VWScenarioXMLHandler.toXMLString(getServiceName())+"\" ");
		buffer.append("RegionId=\""+VWScenarioXMLHandler.toXMLString(getIsolatedRegion()+"")+"\" ");
		buffer.append(">\n");
		buffer.append(LEVEL_2_INDENT+"<Queues>\n");

		VWScenarioQueueDefinition[] queues = getQueues();
		if(queues != null)
		{
			for (int i=0; i<queues.length; i++)
			{
				buffer.append(LEVEL_3_INDENT + "<Queue ");
				buffer.append("Name=\"" +VWScenarioXMLHandler.toXMLString(queues[i].getName())+ "\" ");
				buffer.append("Id=\"" + queues[i].getId() + "\">\n");

				buffer.append(LEVEL_4_INDENT + "<Operations>\n");

				// If the operation F_Default is not in the list, add it
				if(!queues[i].hasOperation("F_Default"))
				{
					buffer.append(LEVEL_5_INDENT + "<Operation Name=\"F_Default\" Id=\"-1\"/>\n");
				}

				VWScenarioOperationDefinition[] ops = queues[i].getOperations();
				if(ops != null)
				{
					for (int j=0; j<ops.length; j++)
					{
						buffer.append(LEVEL_5_INDENT + "<Operation ");
						buffer.append("Name=\"" +VWScenarioXMLHandler.toXMLString(ops[j].getName()) + "\" ");
						buffer.append("Id=\"" +ops[j].getId() + "\"/>\n");
					}
				}
				buffer.append(LEVEL_4_INDENT + "</Operations>\n");
				buffer.append(LEVEL_3_INDENT + "</Queue>\n");
			} // end for (int i=0; i<queues.length; i++)
		} // end if(queues != null)
		buffer.append(LEVEL_2_INDENT+"</Queues>\n");

		buffer.append(LEVEL_1_INDENT+"</Configuration>\n");
		buffer.append(baseIndent+"</ConfigurationDefinitions>\n");
	}

	/**
	 * Synchronized so single map calls are atomic; getQueues iterates via toArray, and
	 * check-then-put in createQueue is not atomic as a pair.
	 */
	private Map m_queues = Collections.synchronizedMap(new HashMap());
	private String m_serviceName = null;
	private int m_region = -1;
}
