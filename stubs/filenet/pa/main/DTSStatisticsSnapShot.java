/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.main;

import java.io.Serializable;

/**
 * Statistics of the cube processing.
 */
public class DTSStatisticsSnapShot implements Serializable
{
	private float m_avgCube;
	private float m_avgWIPCube;
	private float m_avgWFWIPCube;

	public DTSStatisticsSnapShot(float avgCube, float avgWIPCube, float avgWFWIPCube)
	{
		m_avgCube = avgCube;
		m_avgWIPCube = avgWIPCube;
		m_avgWFWIPCube = avgWFWIPCube;
	}

	public float getAvgCubeProcessingTimeInSec()
	{
		return m_avgCube;
	}

	public float getAvgWIPCubeProcessingTimeInSec()
	{
		return m_avgWIPCube;
	}

	public float getAvgWFWIPCubeProcessingTimeInSec()
	{
		return m_avgWFWIPCube;
	}
}
