/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.datacollector;

import java.io.Serializable;

/**
 * Event statistics of one connected process engine.
 */
public class PEStatisticsSnapShot implements Serializable
{
	private String m_hostName;
	private float m_eventsReceivedPerSecond;

	public PEStatisticsSnapShot(String hostName, float eventsReceivedPerSecond)
	{
		m_hostName = hostName;
		m_eventsReceivedPerSecond = eventsReceivedPerSecond;
	}

	public String getHostName()
	{
		return m_hostName;
	}

	public float getEventsReceivedPerSecond()
	{
		return m_eventsReceivedPerSecond;
	}
}
