package filenet.sim.api;

import java.io.Serializable;
import java.util.Date;

/**
 * Step durations of a scenario workflow acquired from production data: the period the data is
 * read from, the data source, and a factor the acquired durations are adjusted by.
 */
public final class VWScenarioDurationPattern implements Serializable
{
	/**
	 * The acquire start is always an absolute date.
	 */
	private Date m_acquireStartTime;
	/**
	 * Object, because the parser may give a date, a duration or an offset here.
	 */
	private Object m_acquireEndTime;
	private float m_adjustFactor;
	/**
	 * Null when the XML gives no DataSource attribute.
	 */
	private String m_dataSource;

	protected VWScenarioDurationPattern(Date acquireStartTime, Object acquireEndTime, float adjustFactor, String dataSource)
	{
		m_acquireStartTime = acquireStartTime;
		m_acquireEndTime = acquireEndTime;
		m_adjustFactor = adjustFactor;
		m_dataSource = dataSource;
	}

	public Date getAcquireStartTime()
	{
		return m_acquireStartTime;
	}

	public Object getAcquireEndTime()
	{
		return m_acquireEndTime;
	}

	public float getAdjustFactor()
	{
		return m_adjustFactor;
	}

	public String getDataSource()
	{
		return m_dataSource;
	}
}
