/*
 * A daemon thread that calls SessionTracker.DUMP and then sleeps, over and over, until stopWork
 * sets the stop flag.
 */
package filenet.vw.base.logging;

/** worker class
 */
class MyMonitor extends Thread
{
	public void run()
	{
		while (stopMe == false)
		{
			try
			{
				SessionTracker.DUMP();
				Thread.sleep(m_interval);
			} catch (Exception e)
			{ // Just ignore
			}
		}
	}

	protected void setInterval(int interval)
	{
		// The interval arrives in seconds, so 30 becomes 30000 milliseconds for Thread.sleep.
		this.m_interval = interval * 1000;
	}

	protected void stopWork()
	{
		stopMe = true;
	}

	protected MyMonitor(int interval)
	{
		setInterval(interval);
		setDaemon(true);
	}
	private boolean stopMe = false;
	private int m_interval;
}
