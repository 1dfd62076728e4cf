/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.datacollector;

import java.io.Serializable;

/**
 * Statistics of the event collection.
 */
public class DataCollectorStatisticsSnapShot implements Serializable
{
	private PEStatisticsSnapShot[] m_peStats;
	private long m_collectedSinceStart;
	private long m_collectedSinceReset;
	private float m_avgCollectedPerSec;
	private long m_uncollectible;
	private float m_dimensionCacheHitRate;
	private long m_osdEvents;
	private float m_oldestOSDEventInMin;

	public DataCollectorStatisticsSnapShot(PEStatisticsSnapShot[] peStats, long collectedSinceStart, long collectedSinceReset,
		float avgCollectedPerSec, long uncollectible, float dimensionCacheHitRate, long osdEvents, float oldestOSDEventInMin)
	{
		m_peStats = peStats;
		m_collectedSinceStart = collectedSinceStart;
		m_collectedSinceReset = collectedSinceReset;
		m_avgCollectedPerSec = avgCollectedPerSec;
		m_uncollectible = uncollectible;
		m_dimensionCacheHitRate = dimensionCacheHitRate;
		m_osdEvents = osdEvents;
		m_oldestOSDEventInMin = oldestOSDEventInMin;
	}

	public PEStatisticsSnapShot[] getProcessEngineStats()
	{
		return m_peStats;
	}

	public long getEventsCollectedSinceStart()
	{
		return m_collectedSinceStart;
	}

	public long getEventsCollectedSinceReset()
	{
		return m_collectedSinceReset;
	}

	public float getAvgEventsCollectedPerSec()
	{
		return m_avgCollectedPerSec;
	}

	public long getNumberOfUncollectibleEvents()
	{
		return m_uncollectible;
	}

	public float getDimensionCacheHitRate()
	{
		return m_dimensionCacheHitRate;
	}

	public long getNumberOfOSDEvents()
	{
		return m_osdEvents;
	}

	public float getDurationOfOldestOSDEventInMin()
	{
		return m_oldestOSDEventInMin;
	}
}
