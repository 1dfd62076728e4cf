package filenet.vw.base.logging;

/**
 * Measures wall-clock time between start and stop, and logs both at FINEST. The constructors that
 * take a location start timing straight away.
 */
public class VWTimerLog {
	/**
	 * m_elapsed ultimately holds the difference between beginTime, set by
	 * start(), and endTime, set by stop().
	 */
	private long beginTime = 0;
	private long endTime = 0;
	private long m_elapsed = 0;   // in milliseconds on last stop()
	private String m_location = null;
	protected String m_timerLogName = "filenet.vw.timer";

	private static final String m_className = "VWTimerLog";

	public VWTimerLog() {
	}

	/**
	 *
	 * @param location used in logEntry: String, name of method being timed
	 */
	public VWTimerLog(String location){
		// A null name keeps the default m_timerLogName.
		String timerLogName= null;
		init(location, timerLogName);
	}

	private void init(String location, String timerLogName) {
		if (timerLogName != null)
			m_timerLogName = timerLogName;
		m_location = location;
		start();
	}


	/**
	 *
	 * @param location used in logEntry: String, name of method being timed
	 * @param timerLogName the name that the Timer will Log under: String
	 */
	public VWTimerLog(String location, String timerLogName) {
		init(location, timerLogName);
	}

	/**
	 *
	 * @param location used in logEntry: String, name of method being timed
	 */
	public void setLocation(String location){
		m_location = location;
	}

	/**
	 *
	 * @param timerLogName the name that the Timer will Log under: String
	 */
	public void setTimerLogName(String timerLogName){
		if (timerLogName != null)
			m_timerLogName = timerLogName;
	}

	/**
	 * Is logging enabled at this level?
	 * @return boolean
	 */
	public boolean isLoggable() {
		Logger logger = Logger.getLogger(m_timerLogName);
		return (logger != null && logger.isFinest());
	}

	public void stop() {
		endTime = System.currentTimeMillis();
		m_elapsed = endTime - beginTime;
		Logger logger = Logger.getLogger(m_timerLogName);
		if (logger != null && logger.isFinest()) {
			String sElapsed= Long.toString(m_elapsed);
			logger.finest(m_className, m_location, "\tstops\t" + sElapsed);
		}
	}

	/**
	 * elapsed() holds previous stop() value;
	 *
	 * @return elapsed: long time in milliseconds of the time span that was
	 * between the last call to start() and the last call to stop().
	 */
	public long elapsed() {
		return m_elapsed;
	}

	/**
	 * Clears the recorded times, so the next start reports an idle time of 0. m_elapsed is not
	 * cleared.
	 */
	public void reset() {
		endTime = 0;
		beginTime = 0;
	}

	public void start() {
		beginTime = System.currentTimeMillis();
		long idleTime = 0;
		// Idle time is the gap since the last stop. An endTime of 0 means no stop has happened yet
		// since construction or reset.
		if (endTime != 0)
			idleTime = beginTime - endTime;
		Logger logger = Logger.getLogger(m_timerLogName);
		// Unlike isLoggable and stop, this does not check logger for null.
		if (! logger.isFinest())
			return;  // no need to do any more work
		logger.finest(m_className, m_location, "\tstarts\t" + idleTime);
		// Called only when FINEST logging is enabled.
		SessionTracker.Check();
	}

} // end class VWTimerLog
