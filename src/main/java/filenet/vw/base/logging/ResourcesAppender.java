/*
 * A daily rolling appender that holds a polling interval; SessionTracker reads it to start its
 * monitor, and the default of zero stops the monitor.
 */
package filenet.vw.base.logging;

import org.apache.log4j.DailyRollingFileAppender;

public class ResourcesAppender
		extends DailyRollingFileAppender
{

	public int getPollingInterval()
	{
		return pollingInterval;
	}

	public void setPollingInterval(int i)
	{
		pollingInterval = i;
	}

	private int pollingInterval = 0;

}
