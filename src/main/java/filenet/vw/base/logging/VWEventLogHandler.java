/*
 * Log4j appender that writes INFO, WARN and FATAL events to an operating-system event log, on
 * Windows only. The constructor opens the log under a service name and sets the threshold from
 * system properties. append formats each message with the module name and picks the event type
 * from the event's priority.
 */
package filenet.vw.base.logging;

import filenet.vw.base.VWString;
import filenet.vw.ntutil.EventLog;
import filenet.vw.sysutils.OperatingSystem;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Priority;
import org.apache.log4j.helpers.LogLog;
import org.apache.log4j.spi.LoggingEvent;

public class VWEventLogHandler extends AppenderSkeleton {
	private EventLog m_log=null;
	private String m_moduleName=null;
	private VWString m_msgString=null;

	static public void installGlobalHandler(String name) {
		VWEventLogHandler m_handler = new VWEventLogHandler(name);
		Logger.installAppender(m_handler);
	}

	/**
	 * Setup failures of any kind are swallowed, leaving m_log null, which makes append a no-op, or
	 * the threshold not set here.
	 */
	public VWEventLogHandler(String name) {
		this.setName(name);
		m_moduleName = name;
		m_msgString = new VWString("filenet.vw.base.logging.VWEventLogHandler", "Source: {0}\n\n{1}");

		try {
			String serviceName = System.getProperty("filenet.vw.base.logging.ServiceName", "VWServices");
			m_log = new EventLog(serviceName);

			// Without this property the threshold is INFO; with it, parse decides, and a parse
			// failure lands in the silent catch.
			String sLevel = System.getProperty("filenet.pe.eventlog.level");
			//Set the event log threshold
			Level level = Level.INFO;
			if(sLevel != null) {

				level = Level.parse(sLevel);
			}
			this.setThreshold(level);

		} catch (Throwable t) {
		}
	}

	@Override
	public boolean requiresLayout() {
		return false;
	}

	public void setLevel(Level level) {
		//not supported
	}

	@Override
	public void append(LoggingEvent record) {
		// Returns early off Windows, or when the log could not be opened or was disabled by an
		// earlier Error.
		if(!OperatingSystem.isWindows() || m_log == null)
			return;

		try {
			String msg = m_msgString.toString(m_moduleName, record.getRenderedMessage());
            // Only exact INFO, WARN and FATAL priorities are written; ERROR, DEBUG and any other
            // level fall through and are dropped.
            int level = ((Priority) record.getLevel()).toInt();
            // event types: 4 = information, 2 = warning, 1 = error
            if(level == ((Priority) org.apache.log4j.Level.INFO).toInt()){
				m_log.LogEvent(0x60000001L, msg, 4);
            } else if(level == ((Priority) org.apache.log4j.Level.WARN).toInt()){
				m_log.LogEvent(0x60000001L, msg, 2);
			} else if(level == ((Priority) org.apache.log4j.Level.FATAL).toInt()){
				m_log.LogEvent(0x60000001L, msg, 1);
            }


		} catch(Exception ex) {
			// Ordinary exceptions are reported through log4j's internal LogLog and the appender
			// keeps working; other Throwables disable it by nulling m_log.
			LogLog.warn("VWEventLogHandler.append", ex);
		} catch (Throwable t) {
			m_log = null;
		}
	}

	@Override
	public void close() {
		this.flush();
	}

	public void flush() {
	}

}
