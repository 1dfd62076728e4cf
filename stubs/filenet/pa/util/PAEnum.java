/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.util;

import java.io.Serializable;

/**
 * A named constant with an ordinal.
 */
public class PAEnum implements Serializable
{
	private String m_name;
	private int m_ordinal;

	public PAEnum(String name, int ordinal)
	{
		m_name = name;
		m_ordinal = ordinal;
	}

	public String getName()
	{
		return m_name;
	}

	public int getOrdinal()
	{
		return m_ordinal;
	}

	public String toString()
	{
		return m_name;
	}
}
