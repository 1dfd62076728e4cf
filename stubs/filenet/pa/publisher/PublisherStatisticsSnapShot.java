/*
 * Stand-in for the process-analysis engine, which is not available: it lets the task
 * manager's process analyzer nodes run against a local, in-memory engine.
 */
package filenet.pa.publisher;

import java.io.Serializable;

/**
 * Statistics of the event publishing.
 */
public class PublisherStatisticsSnapShot implements Serializable
{
	private long m_publishedSinceStart;
	private long m_publishedSinceReset;
	private long m_committedSinceStart;
	private long m_erroneous;
	private float m_avgPublishedPerSec;
	private float m_avgProcessingTime;
	private float m_avgDatabaseUpdateTime;
	private float m_factCacheHitRate;

	public PublisherStatisticsSnapShot(long publishedSinceStart, long publishedSinceReset, long committedSinceStart, long erroneous,
		float avgPublishedPerSec, float avgProcessingTime, float avgDatabaseUpdateTime, float factCacheHitRate)
	{
		m_publishedSinceStart = publishedSinceStart;
		m_publishedSinceReset = publishedSinceReset;
		m_committedSinceStart = committedSinceStart;
		m_erroneous = erroneous;
		m_avgPublishedPerSec = avgPublishedPerSec;
		m_avgProcessingTime = avgProcessingTime;
		m_avgDatabaseUpdateTime = avgDatabaseUpdateTime;
		m_factCacheHitRate = factCacheHitRate;
	}

	public long getEventsPublishedSinceStart()
	{
		return m_publishedSinceStart;
	}

	public long getEventsPublishedSinceReset()
	{
		return m_publishedSinceReset;
	}

	public long getEventsCommittedSinceStart()
	{
		return m_committedSinceStart;
	}

	public long getNumberOfErroneousEvents()
	{
		return m_erroneous;
	}

	public float getAvgEventsPublishedPerSec()
	{
		return m_avgPublishedPerSec;
	}

	public float getAvgEventProcessingTimeInSec()
	{
		return m_avgProcessingTime;
	}

	public float getAvgDatabaseUpdateTimeInSec()
	{
		return m_avgDatabaseUpdateTime;
	}

	public float getFactCacheHitRate()
	{
		return m_factCacheHitRate;
	}
}
