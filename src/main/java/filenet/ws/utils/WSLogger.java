package filenet.ws.utils;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

/**
 * Trace writer of the web-service listener and request operations. Text is gathered with
 * append/eoln and written as one block, headed by the trace type and the time, by print or
 * println. When the trace file grows past the file size it is moved aside to "<file>.bak".
 */
public class WSLogger
{
	public static final String DEFAULT_FILENAME = "wstrace.log";

	private String m_name = null;
	private String m_type = null;
	private boolean m_traceToFile = false;
	private String m_fileName = DEFAULT_FILENAME;
	private long m_fileSize = 5000000;
	private StringBuffer m_buf = new StringBuffer();

	public WSLogger(String name)
	{
		m_name = name;
	}

	public void setType(String type)
	{
		m_type = type;
	}

	public void setTraceToFile(boolean traceToFile)
	{
		m_traceToFile = traceToFile;
	}

	public void setFileName(String fileName)
	{
		if (fileName != null)
			m_fileName = fileName;
	}

	public void setFileSize(long fileSize)
	{
		m_fileSize = fileSize;
	}

	public synchronized WSLogger append(Object o)
	{
		m_buf.append(o);
		return this;
	}

	public synchronized WSLogger eoln()
	{
		m_buf.append(System.getProperty("line.separator", "\n"));
		return this;
	}

	/**
	 * Writes the gathered text, followed by s when it is not null.
	 */
	public synchronized void print(String s)
	{
		if (s != null)
			append(s).eoln();
		write(false);
	}

	/**
	 * Writes the gathered text, followed by s when it is not null, and closes the entry.
	 */
	public synchronized void println(String s)
	{
		if (s != null)
			append(s).eoln();
		write(true);
	}

	private void write(boolean endEntry)
	{
		String text = m_buf.toString();
		m_buf.setLength(0);
		// The buffer is emptied even when tracing is off, so text never piles up; an empty print
		// writes nothing, while println still writes a header.
		if (!m_traceToFile || (text.length() == 0 && !endEntry))
			return;
		// One lock for all loggers, so entries to a shared file and its rotation do not
		// interleave.
		synchronized (WSLogger.class)
		{
			FileWriter writer = null;
			try
			{
				File file = new File(m_fileName);
				// A size of 0 or less turns rotation off; by default a file over 5,000,000 bytes
				// replaces the one backup kept.
				if (m_fileSize > 0 && file.length() > m_fileSize)
				{
					File bak = new File(m_fileName + ".bak");
					bak.delete();
					file.renameTo(bak);
				}
				writer = new FileWriter(file, true);
				// The header names the trace type when set, else the logger name.
				writer.write("[" + new Date() + "] " + (m_type != null ? m_type : m_name) + System.getProperty("line.separator", "\n"));
				writer.write(text);
				if (endEntry)
					writer.write(System.getProperty("line.separator", "\n"));
			}
			catch (Exception e)
			{
			}
			finally
			{
				try
				{
					if (writer != null)
						writer.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
