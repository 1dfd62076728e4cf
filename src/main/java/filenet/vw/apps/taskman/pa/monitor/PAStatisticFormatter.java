/*
 * Formats statistic values as text, each ending in two spaces: longs with no decimals, floats with
 * two decimals, and percentages with one decimal after multiplying by 100, so 0.256 gives 25.6%.
 */
package filenet.vw.apps.taskman.pa.monitor;

import java.text.DecimalFormat;

public class PAStatisticFormatter
{
	private DecimalFormat m_floatFormatter = new DecimalFormat("#########0.00  ");
	private DecimalFormat m_longFormatter = new DecimalFormat("0  ");
	private DecimalFormat m_percentFormatter = new DecimalFormat("0.0%  ");
	
	public String formatLong(long value)
	{
		return m_longFormatter.format(value);
	}
	
	public String formatFloat(float value)
	{
		return m_floatFormatter.format(value);
	}
	
	public String formatPercentage(float value)
	{
		return m_percentFormatter.format(value);
	}
}
