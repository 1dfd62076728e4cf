/*
 * Exercises the project's Logger wrapper over log4j appenders: an appender installed for all
 * loggers, the order of the FINE-family levels, and a size-limited file handler. Each test writes
 * through a PatternLayout of "%m;", so the writer's text lists the messages in the order they were
 * logged.
 */
package filenet.vw.base.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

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
		// Both lookups, by name string and by class, must reach the installed appender, giving
		// each message exactly once.
		Logger.getLogger(LoggerTest.class.getName()).severe("one");
		Logger.getLogger(LoggerTest.class).severe("two");
		assertEquals("one;two;", out.toString());
	}

	@Test
	public void finestRanksBelowFineAndFiner()
	{
		StringWriter out = new StringWriter();
		Logger logger = Logger.getLogger("LoggerTest.levels");
		// Non-additive so events reach only this writer and not appenders installed elsewhere.
		logger.setAdditive(false);
		logger.addHandler(new WriterAppender(new PatternLayout("%m;"), out));
		logger.setLevel(Level.FINE);
		// At FINE the FINEST event is dropped; at FINEST both FINE and FINER pass, so three
		// entries result.
		logger.log(Level.FINEST, "finest");
		logger.log(Level.FINE, "fine");
		logger.setLevel(Level.FINEST);
		logger.log(Level.FINE, "fine");
		logger.log(Level.FINER, "finer");
		assertEquals("fine;fine;finer;", out.toString());
	}

	@Test
	public void aFileHandlerWritesTheEventsOfItsLogger() throws Exception
	{
		File file = File.createTempFile("LoggerTest", ".trc");
		// The temp file is deleted so the handler creates it; the handler is closed before the
		// file is read.
		file.delete();
		FileHandler handler = new FileHandler(file.getPath(), 1048576);
		Logger logger = Logger.getLogger("LoggerTest.file");
		logger.addHandler(handler);
		logger.severe("written");
		handler.close();
		assertTrue(file.exists() && new String(Files.readAllBytes(file.toPath())).indexOf("written") >= 0);
		file.delete();
	}
}
