package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;
import filenet.vw.base.VWLogger;
import filenet.vw.toolkit.utils.VWCommandLineArgs;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Task manager gui application launcher.  Initializes the properties and logging,
 * builds the application classpath and loads the task manager, by default through
 * a custom classloader.
 */
public class VWTaskApplication
{
	/** The custom classloader associated with the application. */
	private static VWTaskClassLoader m_classLoader = null;
	/** A flag indicating whether the logger has been initialzed. */
	private static boolean m_bLoggingInitialzed = false;
	/** Application package handed to the custom classloader. */
	private static final String APPLICATION_PACKAGE = "filenet.vw.apps.taskman";
	
	/**
	 * Entry point for the application.
	 * 
	 * @param args Optional command line arguments;
	 * 	"-autostart" == used to indicate autostart status
	 * 	"-autostop" == used to indicate autostop status
	 * 	"-debug" == used to provide level of debug logging output.
	 */
	public static void main(final String [] args)
	{
		try
		{
			// The application runs on a separate thread in the task thread group; any failure is
			// logged and ends the process with exit code 1.
			Runnable mainRunner = new Runnable()
			{
				public void run()
				{
					try
					{
						VWTaskApplication.run(args);
					}
					catch(Throwable t)
					{
						StringWriter stringWriter = new StringWriter();
						PrintWriter printWriter = new PrintWriter(stringWriter);
						t.printStackTrace(printWriter);
						VWDebug.logError(stringWriter.toString());
						System.exit(1);
					}

					// Auto start and auto stop runs end the process once run returns, which the
					// interactive GUI does not.
					if (Boolean.getBoolean("TaskManager.AutoStart") || Boolean.getBoolean("TaskManager.AutoStop"))
						System.exit(0);
				}
			};
	
			Thread tmThread = new Thread(VWTaskThreadGroup.getInstance(), mainRunner);
			// The thread is named after this class, which is resolved by name once and cached.
			tmThread.setName((taskApplicationClass == null ? (taskApplicationClass = classForName("filenet.vw.apps.taskman.VWTaskApplication")) : taskApplicationClass).getName());
			tmThread.start();
		}
		catch(Throwable t)
		{
			t.printStackTrace();
			System.exit(1);
		}
	}

	/**
	 * Autostart handler.
	 */
	protected static void autoStart() throws Exception
	{
		// "-autostart" is used in the application launch process to indicate auto start status
		run(new String [] { "-autostart" });
	}

	/**
	 * Autostop handler.
	 */
	protected static void autoStop() throws Exception
	{
		// "-autostop" is used in the application launch process to indicate auto stop status
		run(new String [] { "-autostop" });
	}
	
	/*
	 * Primary run method for the task manager application.
	 * 
	 * @param args See description for the main() method.
	 * 
	 * @exception Exception An unrecoverable exception has occurred.
	 */
	private static void run(String [] args) throws Exception
	{
		// get a property accessor.
		String tmPropertiesPath = System.getProperty("TaskManager.Properties");
		VWTaskProperties tmProperties = VWTaskProperties.getInstance(tmPropertiesPath);

		// conditionally disable DirectDraw for java2d
		if (!tmProperties.getBoolean("TaskManager.DisableJava2dWorkAround"))
			System.setProperty("sun.java2d.noddraw", "true");

		char [] paramBeginChars = { '-' };
		VWCommandLineArgs cmdArgs = new VWCommandLineArgs(args, false, paramBeginChars);
				
		// use the properties to init system properties, then save command line options...
		VWTaskProperties.initSystemProperties(tmProperties);
	
		// ...superceding with command line arguments
		System.setProperty("TaskManager.AutoStart", new Boolean(cmdArgs.isPresent("autostart")).toString());
		// Command line flags are written after initSystemProperties, so they override the same
		// keys coming from the properties file.
		System.setProperty("TaskManager.AutoStop", new Boolean(cmdArgs.isPresent("autostop")).toString());
		
		// initialize the logging
		if (!m_bLoggingInitialzed)
		{
			// set the log file
			String logDir = VWTaskUtil.removeTrailingSlash(new File(tmPropertiesPath).getAbsoluteFile().getParent());
			if (logDir != null)
				logDir += File.separator;
			else
				logDir = "";
			// Debug is on when either the properties or the -debug flag ask for it, and the
			// service manager process writes to its own log file.
			if (tmProperties.getBoolean("TaskManager.Debug") || cmdArgs.isPresent("debug"))
			{
				VWDebug.init(System.out, VWLogger.INFORMATION);
				if(Boolean.getBoolean("TaskManager.ServiceManagerProcess"))
					VWDebug.setLogFile(logDir + "vwtaskmanservice.log", VWLogger.INFORMATION);
				else
					VWDebug.setLogFile(logDir + "vwtaskman.log", VWLogger.INFORMATION);
			}
			else
			{
				VWDebug.init(System.out, VWLogger.ERROR);
				if(Boolean.getBoolean("TaskManager.ServiceManagerProcess"))
					VWDebug.setLogFile(logDir + "vwtaskmanservice.log", VWLogger.ERROR);
				else
					VWDebug.setLogFile(logDir + "vwtaskman.log", VWLogger.ERROR);
			}
			m_bLoggingInitialzed = true;
		}
	
		// after the system properties have been initialized, include those added to the
		// task manager classpath...
		StringBuffer classpath = new StringBuffer(System.getProperty("java.class.path"));
		// The configured classpath is appended after the JVM classpath, so an empty setting leaves
		// a trailing separator.
		classpath.append(File.pathSeparator);
		classpath.append(tmProperties.getProperty("TaskManager.Classpath", ""));
		
		// include the consolidated views.
		if (tmProperties.getBoolean("TaskManager.ConsolidatedView") && !Boolean.getBoolean("TaskManager.AutoStart") && !Boolean.getBoolean("TaskManager.AutoStop"))
		{
			try
			{
				VWDebug.logInfo("Performing consolidated view initialization.");
				
				// get the taskman instances file.
				String xmlPath = VWTaskUtil.removeTrailingSlash(tmProperties.getProperty("TaskManager.P8TASKMAN_HOME"));
				xmlPath += File.separator + "taskmaninstances.xml";

				// get the consolidated view classpath to use to launch the gui.
				VWTaskXMLHandler xmlHandler = new VWTaskXMLHandler(xmlPath);

				// append the classpath of each product...
				Node [] nodes = VWTaskXMLHandler.getNodesNamed(xmlHandler.getRootNode(), "Product");
				for(int i = 0 ; i < nodes.length ; i++)
				{
					Element ele = (Element)nodes[i];
					String productName = ele.getAttribute("name");
					VWDebug.logInfo("Loading product: " + productName);
					String cp = VWTaskXMLHandler.getXMLString(VWTaskXMLHandler.getNodeNamed(ele, "classpath"));
					VWDebug.logInfo(productName + " classpath: " + cp);
					classpath.append(File.pathSeparator);
					classpath.append(cp);
				}
			}
			catch(Exception ex)
			{
				// A failure here is logged and the launch goes on with the classpath gathered so
				// far.
				VWDebug.logException(ex, "Exception initializing consolicated view classpath.");
			}
		}

		// finally, set the system classpath
		System.setProperty("java.class.path", classpath.toString());
		
		// task manager is loaded from the customized classloader unless disabled
		if (tmProperties.getBoolean("TaskManager.DisableDynamicClassLoadingEx"))
			new VWTaskManagerLoader();
		else
		{
			if (m_classLoader == null)
				m_classLoader = VWTaskClassLoader.getInstance(classpath.toString(), APPLICATION_PACKAGE);
			// Loading through the custom loader lets product jars added above be found without
			// changing the JVM launch classpath.
			m_classLoader.loadClass("filenet.vw.apps.taskman.VWTaskManagerLoader").newInstance();
		}
	}

	/** Class loading utility used to get class type associated with class name. */
	static Class taskApplicationClass;
	static Class classForName(String className)
	{
		Class type = null;
		try
		{
			type = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
		return type;
	}
}
