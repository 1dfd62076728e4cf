package filenet.vw.ntutil;

import java.util.Date;

/**
 * QTimer class.
 */
public final class QTimer
{
	/**
	 * Holds the result of the last stop(); it stays 0 until stop() is first called.
	 */
	private long m_elapsed;
	// Date and time at which this object was created or the timer was last started
	private Date beginTime = new Date();
	private Date endTime;

	/**
	 * Stop the timer.
	 */
	public void stop()
	{
		// To get the number of seconds, divide this by 1000. To get the number of minutes, divide by 1000,
		// and then by 60.
		endTime = new Date();
		m_elapsed = endTime.getTime() - beginTime.getTime();
	}

	/** 
	 * Return the elapsed time, in milliseconds.
	 */
	public String elapsed()
	{
		// The value shown is from the last stop(); calling start() alone does not change it.
		return (Long.toString(m_elapsed) + " ms.");
	}

	/**
	 * Re-start the timer.
	 */
	public void start()
	{
		// m_elapsed is not reset here, so elapsed() returns the previous measurement until stop()
		// runs again.
		beginTime = new Date();
	}
}
