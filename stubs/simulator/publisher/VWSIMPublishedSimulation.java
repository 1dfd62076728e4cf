// Stand-in for the simulation engine's record of one simulation's published analysis data.
package simulator.publisher;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class VWSIMPublishedSimulation implements Serializable
{
	private String m_id;
	private String m_simulationName;
	private String m_userName;
	private GregorianCalendar m_dateTime;

	public VWSIMPublishedSimulation(String id, String simulationName, String userName, GregorianCalendar dateTime)
	{
		m_id = id;
		m_simulationName = simulationName;
		m_userName = userName;
		m_dateTime = dateTime;
	}

	public String getId()
	{
		return m_id;
	}

	public String getSimulationName()
	{
		return m_simulationName;
	}

	public String getUserName()
	{
		return m_userName;
	}

	public GregorianCalendar getDateTime()
	{
		return m_dateTime;
	}
}
