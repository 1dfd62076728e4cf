package filenet.vw.base.logging;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/**
 * Appenders installed through Logger.installAppender receive the events of the loggers made after.
 */
public class LoggerTest
{
	@Test
	public void aLoggerForAClassKeepsTheAppenderOfItsCachedName()
	{
		StringWriter out = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m;"), out);
		appender.setName("LoggerTest");
		Logger.installAppender(appender);
		// One logger is fetched by name and one by class; both must reach the appender installed
		// before, giving "one;two;" through the %m; layout.
		Logger.getLogger(LoggerTest.class.getName()).severe("one");
		Logger.getLogger(LoggerTest.class).severe("two");
		assertEquals("one;two;", out.toString());
	}
}
