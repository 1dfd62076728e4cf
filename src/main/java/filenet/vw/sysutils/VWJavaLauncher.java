package filenet.vw.sysutils;

import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
	Launches the java binary for the platform that the API is running on.
*/ 
public class VWJavaLauncher
{
	// Get the java version from the java system properties.
	private static final String javaVersion = System.getProperty("java.version");
	
	// Default JRE bin directory is the same as the JVM loading the classes.
	private static final String defaultJREBin = System.getProperty("java.home") + File.separator + "bin" + File.separator;
	
	// Arguments needed for HP.
	private static final String[] hpFlags = {"-pa11"} ;

	private static Logger m_logger = Logger.getLogger("filenet.vw.sysutils");
	private static String m_className = loadClass("filenet.vw.sysutils.VWJavaLauncher").getName();
	
	/**
		Launches the version of java available on the platform the ProcessDispatcher
		is running on.

		@param jreBin path to the Java bin directory for the Java version to launch
		@param javaArgs String array of arguments to pass to the Java VM
		@param command class or jar file to execute
		@param useJavaw use javaw instead of java
		@param noWinExecPath Path to the no Windows exec executable
		@return the Java process
	*/ 
	public static Process exec(String jreBin, String[] javaArgs, String command, boolean useJavaw, String noWinExecPath) throws IOException
	{
		final String method = "exec";
		String theClassPath = System.getProperty("java.class.path");
		StringBuffer execLine = null;
		// Separate arguments for the non-Windows launch, so no argument is split on spaces.
		List cmdList = new ArrayList();

		// A null jreBin selects the bin directory of the running JVM. A trailing separator is
		// added if it is missing, so "java" can be appended directly.
		String jreBinDir = (jreBin != null ? jreBin : defaultJREBin);
		if ( ! jreBinDir.endsWith(File.separator) )
			jreBinDir += File.separator;

							
		// Customize the java launch line for the specific platform.
		if (OperatingSystem.isWindows())
		{
			if (useJavaw)
			{
				// Quotes allow for install paths with spaces.
				execLine = new StringBuffer("\"" + jreBinDir + "javaw\"" );
			}
			else
			{
				execLine = new StringBuffer("\"" + jreBinDir + "java\"");
				if (noWinExecPath != null)
				{
					// The two inserts put noWinExecPath and a space in front of the quoted java
					// path, giving <noWinExecPath> "<jreBinDir>java".
					execLine.insert(0, " ");
					execLine.insert(0, noWinExecPath);
				}
			}
		}		
		else
		{
			execLine = new StringBuffer( jreBinDir + "java");
			cmdList.add(jreBinDir + "java");
			if (OperatingSystem.getType() == OperatingSystem.OS_TYPE_HP)
			{
				for(int i = 0; i < hpFlags.length; i++)
				{
					execLine.append(" ").append(hpFlags[i]);
					cmdList.add(hpFlags[i]);
				}				
			}
		}

		if (javaArgs != null)
		{
			// Append the java arguments.
			for(int i = 0; i < javaArgs.length; i++)
			{				
				String arg = javaArgs[i];

				// Pull out the classpath argument and use it instead
				// of the system property.
				if (arg.startsWith("-cp") || arg.startsWith("-classpath"))
					theClassPath = javaArgs[++i];
				else
				{
					// Quote the argument if it has spaces and is not already quoted.
					boolean containsSpace = arg.indexOf(" ") != -1;
					cmdList.add(arg);

					execLine.append(" ");

					// Example: -Dx=a b becomes "-Dx=a b". An argument that already starts and ends
					// with a quote is left unchanged.
					if (containsSpace && !arg.startsWith("\""))
						execLine.append("\"");

					execLine.append(arg);

					if (containsSpace && !arg.endsWith("\"") )
						execLine.append("\"");
				}	
			}
		}

		if (OperatingSystem.isWindows())
		{
			// Add the java -Xrs flag if the version is 1.3.1 or later.
			if ( javaVersion.compareTo("1.3.1") >= 0)
			{
				execLine.append(" ").append("-Xrs");
			}
			
			// Quote the classpath for Windows.
			theClassPath = "\"" + theClassPath + "\"";
		}
		else
		{
			// Pass the ibm.jvm.bootclasspath property on to the launched java process.
			String ibmBootClassPath=System.getProperty("ibm.jvm.bootclasspath");
			if(ibmBootClassPath!=null)
			{
				execLine.append(" -Dibm.jvm.bootclasspath=").append(ibmBootClassPath);
				cmdList.add("-Dibm.jvm.bootclasspath=" + ibmBootClassPath);
			}
		}
		
		// The class path and command go last so that all JVM options come before the class or jar
		// to run.
		execLine.append(" -cp ").append(theClassPath)
			    .append(" ").append(command);
		cmdList.add("-cp");
		cmdList.add(theClassPath);
		StringTokenizer commandTokens = new StringTokenizer(command);
		while (commandTokens.hasMoreTokens())
			cmdList.add(commandTokens.nextToken());


		// Tell the system to ignore the SIGHUP signal to allow the 
		// Java process to run after the calling script finishes.
		if (!OperatingSystem.isWindows())
		{
			execLine.insert(0, "nohup ");
			cmdList.add(0, "nohup");
		}

		// Log the exec line then fork a java process.		
		m_logger.fine(m_className,method,"Forking java process.");
		m_logger.fine(m_className,method,"Java version: " + javaVersion);
		m_logger.fine(m_className,method,"Executable line: " + execLine.toString());

		Process regProcess = null;

		// On Windows the quotes added above group words when the command line is parsed. Other
		// platforms get each argument separately, so arguments with spaces stay whole.
		if (OperatingSystem.isWindows())
			regProcess = Runtime.getRuntime().exec(execLine.toString());
		else
			regProcess = Runtime.getRuntime().exec((String[]) cmdList.toArray(new String[cmdList.size()]));

		m_logger.fine(m_className,method,"Process started returning result.");

		return regProcess;
	}

	/**
		Launches the version of java available on the platform the ProcessDispatcher
		is running on. The default path to the Java bin directory will be used.

		@param javaArgs String array of arguments to pass to the Java VM
		@param command class or jar file to execute
		@param useJavaw use javaw instead of java
		@param noWinExecPath Path to the no Windows exec executable
		@return the Java process
	*/ 
	public static Process exec(String[] javaArgs, String command, boolean useJavaw, String noWinExecPath) throws IOException
	{
		return exec(null, javaArgs, command, useJavaw, noWinExecPath);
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
