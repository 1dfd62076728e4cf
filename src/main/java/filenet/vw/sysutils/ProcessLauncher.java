package filenet.vw.sysutils;

import filenet.vw.base.logging.Logger;

import java.io.OutputStream;

/**
	Launches an external process.
*/ 
public class ProcessLauncher
{
	/**
	 * Resolved once at class load and used as the source name on every log entry.
	 */
	private static String m_className = loadClass("filenet.vw.sysutils.ProcessLauncher").getName();
	private static Logger logger = Logger.getLogger("filenet.pa.util");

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

	private ProcessLauncher()
	{
	}

	/**
		Executes a command string and provides an option to wait for its completion.
		If the wait on completion option is specified, an object containing the exit code and 
		output stream of the command is returned.

		@param cmdStr the command to execute
		@param inputData optional input string to supply to the command
		@param wait true to wait for command completion
		@return an object containing the command result, or null if the wait option is false
	*/ 
	public static ProcessResult exec(String cmdStr, String inputData, boolean wait) throws Exception
	{
		ProcessResult result = null;
		logger.fine(m_className,"exec","Executing: " + cmdStr);
		// This overload splits the string on whitespace, so an argument that contains spaces needs
		// the array form.
		Process p = Runtime.getRuntime().exec(cmdStr);
		
		if ( wait)
		{
			result = getResult(p, inputData);
		}
		else
			closeStreams(p);

		return result;
	}

	/**
		Executes a command string and provides an option to wait for its completion.
		If the wait on completion option is specified, an object containing the exit code and 
		output stream of the command is returned.

		@param cmdStr the command to execute
		@param wait true to wait for command completion
		@return an object containing the command result, or null if the wait option is false
	*/ 
	public static ProcessResult exec(String cmdStr, boolean wait) throws Exception
	{
		return exec(cmdStr, null, wait);
	}

	/**
		Executes a command and optional arguments and provides an option to wait for 
		its completion. If the wait on completion option is specified, an object containing 
		the exit code and output stream of the command is returned.

		@param cmdArray the command to execute and any associated arguments
		@param inputData optional input string to supply to the command
		@param wait true to wait for command completion
		@return an object containing the command result, or null if the wait option is false
	*/ 
	public static ProcessResult exec(String[] cmdArray, String inputData, boolean wait) throws Exception
	{
		final String method = "exec";
		ProcessResult result = null;
	
		// Log the command.
		logger.fine(m_className,method,"Executing: ");

		for (int i = 0; i < cmdArray.length; i++)
		{
			// On Windows a null or empty argument becomes a pair of quotes, so it still reaches
			// the program as an empty argument. The caller's array is changed in place.
			if (OperatingSystem.isWindows() && (cmdArray[i] == null || cmdArray[i].equals("")) )
				cmdArray[i] = "\"\"";

			logger.fine(m_className,method,cmdArray[i]);
		}

		// Execute the command.
		Process p = Runtime.getRuntime().exec(cmdArray);

		if ( wait)
		{
			result = getResult(p, inputData);
		}
		else
			closeStreams(p);
	
		return result;
	}

	/**
		Executes a command and optional arguments and provides an option to wait for 
		its completion. If the wait on completion option is specified, an object containing 
		the exit code and output stream of the command is returned.

		@param cmdArray the command to execute and any associated arguments
		@param wait true to wait for command completion
		@return an object containing the command result, or null if the wait option is false
	*/ 
	public static ProcessResult exec(String[] cmdArray, boolean wait) throws Exception
	{
		return exec(cmdArray, null, wait);
	}

	private static void closeStreams(Process p)
	{
		try
		{ 
			p.getInputStream().close();
		}
		catch(Exception ignore)
		{}

		try
		{ 
			p.getErrorStream().close();
		}
		catch(Exception ignore)
		{}
	}

	private static ProcessResult getResult(Process process, String inputData) throws Exception
	{
		final String method = "getResult";

		StringBuffer outputBuffer = new StringBuffer();
		StringBuffer errorBuffer = new StringBuffer();
		ProcessStreamReader outputReader = null;
		ProcessStreamReader errorReader = null;
		
		// Collect the stdout and stderr streams from the process
		// in separate threads.
		outputReader = new ProcessStreamReader(process.getInputStream(), outputBuffer);
		outputReader.start();
		
		errorReader = new ProcessStreamReader(process.getErrorStream(), errorBuffer);
		errorReader.start();

		// Supply input data to the process.
		if (inputData != null)
		{
			OutputStream oStream = process.getOutputStream();

			// getBytes uses the platform default charset.
			oStream.write(inputData.getBytes());		

			// Flush and close to signal the end of the input.
			oStream.flush();

			// Closing stdin marks the end of input; a program that reads to end of input would not
			// finish otherwise.
			oStream.close();
		}

		logger.fine(m_className,method,"Waiting for process to exit.");

		// Wait for the process completion.
		try
		{
			// If this wait is interrupted, exitValue below throws IllegalThreadStateException
			// while the process is still running.
			process.waitFor();
		}
		catch(InterruptedException ignore)
		{}

		// Wait for the stream readers to complete.
		try
		{
			// Each reader gets at most one more second; output not read by then is missing from
			// the result.
			outputReader.join(1000);
			errorReader.join(1000);
		}
		catch(InterruptedException ignore)
		{	}

		// Return the process results.
		ProcessResult result = new ProcessResult(process.exitValue(), outputBuffer.toString(), errorBuffer.toString());

		logger.fine(m_className,method,"Process exit value: " + result.exitValue());
		logger.fine(m_className,method,"Process output stream: " + result.getOutput().trim());
		logger.fine(m_className,method,"Process error stream: " + result.getError().trim());

		return result;
	}

	/**
	 * Turns the checked ClassNotFoundException into an Error so the method can be used in static
	 * field initializers.
	 */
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
