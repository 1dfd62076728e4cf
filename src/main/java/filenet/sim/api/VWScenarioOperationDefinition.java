package filenet.sim.api;

import java.io.Serializable;

/**
 * An operation of a queue (component queue) known to the scenario configuration.
 */
public final class VWScenarioOperationDefinition implements Serializable
{
	private String m_name;
	private int m_id;

	/**
	 * Names and ids come from the scenario configuration; ids missing in the XML are read as -1.
	 */
	protected VWScenarioOperationDefinition(String name, int id)
	{
		m_name = name;
		m_id = id;
	}

	public String getName()
	{
		return m_name;
	}

	public int getId()
	{
		return m_id;
	}
}
