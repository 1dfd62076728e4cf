/*
 * Writes log records to a size-limited rolling file, configured entirely in the constructor;
 * setLevel maps a level onto the appender threshold.
 */
package filenet.vw.base.logging;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.FileAppender;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class FileHandler extends RollingFileAppender 
{
	
	public FileHandler(String pattern, int limit)
	{
		super();
		setFile(pattern);
		setMaxFileSize(Long.toString(limit));
		setLayout(new PatternLayout("%d{yyyy/MM/dd HH:mm:ss} [%t] %-5p %c{1} %x %m%n"));
		// Opens the file with the settings above, so this call must run last.
		activateOptions();
	}
	
	public void setLevel(Level lvl)
	{
		this.setThreshold(lvl);
	}
}
