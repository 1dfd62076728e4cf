/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.admin;

import filenet.pa.datacollector.DataCollectorStatisticsSnapShot;
import filenet.pa.main.DTSStatisticsSnapShot;
import filenet.pa.publisher.PublisherStatisticsSnapShot;

import java.io.Serializable;

/**
 * A snapshot of all statistics of the analyzer and of the job it runs.
 */
public class PAStatisticsSnapShot implements Serializable
{
	private int m_currentJob;
	private long m_queuedEvents;
	private DataCollectorStatisticsSnapShot m_dcStats;
	private PublisherStatisticsSnapShot m_pubStats;
	private DTSStatisticsSnapShot m_dtsStats;

	public PAStatisticsSnapShot(int currentJob, long queuedEvents, DataCollectorStatisticsSnapShot dcStats,
		PublisherStatisticsSnapShot pubStats, DTSStatisticsSnapShot dtsStats)
	{
		m_currentJob = currentJob;
		m_queuedEvents = queuedEvents;
		m_dcStats = dcStats;
		m_pubStats = pubStats;
		m_dtsStats = dtsStats;
	}

	/**
	 * The job: 5 running, 6 processing cubes, 7 pruning an isolated region, 8 pruning events.
	 */
	public int getCurrentJob()
	{
		return m_currentJob;
	}

	public long getNumberOfQueuedEvents()
	{
		return m_queuedEvents;
	}

	public DataCollectorStatisticsSnapShot getDataCollectorStats()
	{
		return m_dcStats;
	}

	public PublisherStatisticsSnapShot getPublisherStats()
	{
		return m_pubStats;
	}

	public DTSStatisticsSnapShot getDTSStats()
	{
		return m_dtsStats;
	}
}
