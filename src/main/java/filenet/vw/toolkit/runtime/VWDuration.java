/*
 * Formats a signed millisecond count as an optional day count plus hours:minutes:seconds, dropping
 * fractions of a second.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * A length of time in milliseconds, shown as days and hours:minutes:seconds.
 */
public class VWDuration
{
	private long m_millis = 0;

	public VWDuration(long millis)
	{
		m_millis = millis;
	}

	public String toString()
	{
		// Trace: 90061000 ms gives 90061 s, 1 day and 3661 s left, so "1 " + days label + "
		// 1:01:01"; -5000 gives "-0:00:05".
		long seconds = Math.abs(m_millis) / 1000;
		long days = seconds / 86400;
		seconds %= 86400;
		String time = (m_millis < 0 ? "-" : "") + (days > 0 ? days + " " + VWResource.s_days + " " : "")
			+ seconds / 3600 + ":" + two(seconds / 60 % 60) + ":" + two(seconds % 60);
		return time;
	}

	private static String two(long value)
	{
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
