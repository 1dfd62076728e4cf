/*
 * Drains one process stream on its own thread, appending each decoded character to a StringBuffer
 * that the caller supplies and reads after joining the thread. The stream is closed when reading
 * ends, whether by end of data, shutdown or an exception.
 */
package filenet.vw.sysutils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 Used by ProcessLauncher to read stdout and stderr from a launched process
 in a separate thread.
 */ 
public class ProcessStreamReader extends Thread
{
	InputStream stream = null;
	StringBuffer buffer = null;
	boolean running = true;

	public static String _get_FILE_DATE()
	{
		return "$Date$";
	}

	public static String _get_FILE_AUTHOR()
	{
		return "$Author$";
	}

	public static String _get_FILE_REVISION()
	{
		return "$Revision$";
	}
	
	public ProcessStreamReader(InputStream theStream, StringBuffer result)
	{
		stream = theStream;
		buffer = result;
		setName(loadClass("filenet.vw.sysutils.ProcessStreamReader").getName());
	}
	
	public void run()
	{
		try
		{
			InputStreamReader isr = new InputStreamReader(stream);
			BufferedReader br = new BufferedReader(isr);
			
			int read;
			// The read is evaluated before the running flag, so after shutdown the loop still
			// waits for one more read result, and that character is dropped.
			while ((read = br.read()) != -1 && running)
			{
				buffer.append((char) read);
			}
		}
		catch(Exception ignore)
		{}
		finally
		{
			try
			{
				stream.close();
			}
			catch(Exception ignore)
			{}
		}
	}
	
	public void shutdown()
	{
		running = false;
		interrupt();
	}
	
	static Class  loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
