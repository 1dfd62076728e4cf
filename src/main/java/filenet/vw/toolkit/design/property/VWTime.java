package filenet.vw.toolkit.design.property;

/**
 * A time span with its unit, used by the deadline panels. Units: 0 minutes, 1 hours, 2 days,
 * 3 weeks.
 */
public class VWTime
{
	// minutes per unit, by unit index
	private static final long[] MINUTES = { 1L, 60L, 60L * 24L, 60L * 24L * 7L };

	private long m_time = 0L;
	private int m_unit = 0;

	public VWTime(long time, int unit)
	{
		m_time = time;
		m_unit = unit;
	}

	/**
	 * Converts the time to the given unit when it is a whole number of that unit.
	 * @return false, leaving the time unchanged, when it is not
	 */
	public boolean convertTime(int unit)
	{
		// Both unit indexes must be 0 to 3. For example, 120 minutes to hours gives 120 % 60 == 0,
		// so the result is 2. 90 minutes to hours leaves 30, so the call returns false.
		long minutes = m_time * MINUTES[m_unit];
		if (minutes % MINUTES[unit] != 0)
			return false;
		m_time = minutes / MINUTES[unit];
		m_unit = unit;
		return true;
	}

	public long getTime()
	{
		return m_time;
	}

	public int getUnit()
	{
		return m_unit;
	}
}
