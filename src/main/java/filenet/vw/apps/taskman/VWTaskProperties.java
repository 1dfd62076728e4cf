/*
 * Loads a task-manager properties file into a Properties subclass and adds helpers around it:
 * key-name constants, a case-insensitive boolean read, copying of non-task-manager keys into
 * System properties, and logging of every entry. The constructor is private, so callers obtain
 * instances from getInstance and may then pass them to initSystemProperties and logProperties.
 */
package filenet.vw.apps.taskman;

import filenet.vw.base.VWDebug;

import java.io.File;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

public class VWTaskProperties extends Properties {
	public static final String PROPERTIES_FILE = "TaskManager.Properties";
	public static final String CONSOLIDATED_VIEW = "TaskManager.ConsolidatedView";
	public static final String CONSOLIDATED_VIEW_PRODUCTNAME = CONSOLIDATED_VIEW + ".ProductName";
	public static final String CONSOLIDATED_VIEW_NOFOLDER = CONSOLIDATED_VIEW + ".NoFolder";
	public static final String SERVICE_MODE = "TaskManager.ServiceMode";
	public static final String SERVICE_NAME = "TaskManager.ServiceName";
	public static final String SERVICE_DISPLAYNAME = "TaskManager.ServiceDisplayName";
	public static final String P8TASKMAN_HOME = "TaskManager.P8TASKMAN_HOME";
	public static final String TASKMANAGER_CLASSPATH = "TaskManager.Classpath";
	public static final String DEBUG = "TaskManager.Debug";
	public static final String PRODUCT = "TaskManager.Product";
	public static final String ROUTER_ADMIN = "TaskManager.Router";
	public static final String ROUTER_CSADMINISTER = ROUTER_ADMIN + ".CustomService.Administer";
	public static final String PPM = "TaskManager.PPM";
	public static final String PROCESS_OPTIMZER = "TaskManager.ProcessSimulator";
	public static final String PROCESS_OPTIMIZER_INSTALL = "TaskManager.ProcessSimulator.Install";
	public static final String PROCESS_OPTIMZER_CP = "TaskManager.ProcessSimulator.ClassPath";
    public static final String PROCESS_OPTIMIZER_PROPS = "TaskManager.ProcessSimulator.Props";
    public static final String PROCESS_OPTIMIZER_DTD = "TaskManager.ProcessSimulator.DTD";
    public static final String PROCESS_OPTIMIZER_VMFLAGS = "TaskManager.ProcessSimulator.VMFlags";
	public static final String COMPONENT_MANAGER = "TaskManager.ComponentManager";  
	public static final String COMPONENT_MANAGER_CP = COMPONENT_MANAGER + ".ClassPath";
	public static final String COMPONENT_MANAGER_DISABLEJMS = COMPONENT_MANAGER + ".DisableJMS";
  public static final String COMPONENT_MANAGER_LOGINCONFIGFILE = COMPONENT_MANAGER + ".LoginConfigFile";
	public static final String COMPONENT_MANAGER_CSADMINISTER = COMPONENT_MANAGER + ".CustomService.Administer";
	public static final String WFSERVICES = "TaskManager.ProcessService";
	public static final String WFSERVICES_MINIINSTALL = "TaskManager.ProcessService.MiniInstall";
	public static final String WFSERVICES_ROOTSERVER = "TaskManager.ProcessService.RootServer";
	public static final String WFSERVICES_FNSW = "TaskManager.ProcessService.Fnsw";
	public static final String WFSERVICES_FNSWLOC = "TaskManager.ProcessService.FnswLoc";	
	public static final String WFSERVICES_ALLOW_SVR_DELETE = "TaskManager.ProcessService.AllowServerDeletion";
	public static final String WFSERVICES_ENABLE_MULTISVR = "TaskManager.ProcessService.EnableMultiServer";
	public static final String WFSERVICES_DATABASE_TYPE = "TaskManager.ProcessService.DatabaseType";
	public static final String RULES_ENGINE = "TaskManager.RulesEngine";
	public static final String RULES_ENGINE_CP = RULES_ENGINE + ".ClassPath";
	public static final String RULES_ENGINE_PROPS = RULES_ENGINE + ".Props";
	public static final String RULES_ENGINE_ARGS = RULES_ENGINE + ".Args";
	public static final String RULES_ENGINE_VMARGS = RULES_ENGINE + ".VMArgs";
	public static final String PROCESS_ANALYZER = "TaskManager.ProcessAnalyzer";
	public static final String PROCESS_ANALYZER_INSTALL = PROCESS_ANALYZER + ".Install";
	public static final String PROCESS_ANALYZER_CP  = PROCESS_ANALYZER + ".ClassPath";
	public static final String PROCESS_ANALYZER_DISPLAY_DEFERREDEVENTS = PROCESS_ANALYZER + ".DisplayDeferredEvents";
	public static final String PROCESS_ANALYZER_VMFLAGS  = PROCESS_ANALYZER + ".VMFlags";
	/**
	 * This key starts with "TaskManager.", so initSystemProperties never copies it from the file;
	 * the launcher reads it with Boolean.getBoolean, which sees only System properties set by some
	 * other means.
	 */
	public static final String SERIVCE_MANAGER_PROCESS = "TaskManager.ServiceManagerProcess";
	public static final String AUTO_START = "TaskManager.AutoStart";
	public static final String AUTO_STOP = "TaskManager.AutoStop";
	
	
	/**
	 * Only the text "true" in any letter case gives true; a null key, an absent key, or values
	 * such as "yes" or "1" all give false.
	 */
	protected boolean getBoolean(String key)
	{
		if (key == null)
			return false;
		String value = this.getProperty(key);
		return (value != null && value.equalsIgnoreCase("true"));
	}
	
	/**
	 * Always returns an instance, never null: a missing file is logged and leaves it empty, and a
	 * load failure is logged and returns whatever entries were read before the error.
	 */
	protected static VWTaskProperties getInstance(String propertiesPath)
	{
		VWTaskProperties p = new VWTaskProperties();
		FileInputStream istream = null;
		try {
			// Load the properties.
			File file = (new File(propertiesPath)).getAbsoluteFile();
			// A relative path resolves against the JVM working directory, and the absolute form is
			// what gets logged when the file is missing.
			if (file.exists()) {
				istream = new FileInputStream(file.getPath());
				p.load(istream);
			} else {
				VWDebug.logInfo("Properties file does not exist at: "+file.getPath());
			}
		} catch (Exception e) {
			VWDebug.logException(e, "Exception loading property file: "+ propertiesPath);
		} finally {
			// Closing in finally releases the file handle on both the success and failure paths.
			if (istream != null) {
				try {
					istream.close();
					istream = null;
				} catch (Exception ignore) {}				
			}						
		}
		return p;
	}
	
  /**
   * A null argument is ignored.
   */
  protected static void initSystemProperties(VWTaskProperties p)
  {
  	if (p == null)
  	  return;
  	  
  	// copy properties to System properties (only if it doesn't start with "taskmanager.")
    for (Iterator i = p.keySet().iterator(); i.hasNext();)
    {
      // The prefix test upper-cases with Locale.ENGLISH so the result does not depend on the
      // default locale; for example "taskManager.Debug" becomes "TASKMANAGER.DEBUG" and is
      // skipped, while "java.rmi.server.hostname" is copied and replaces any System value already
      // set under that name.
      String key = (String)i.next();
      // if property is not specific to task manager, set it as a system property
      if (key.toUpperCase(Locale.ENGLISH).startsWith("TASKMANAGER.") == false)
        System.setProperty(key, p.getProperty(key));
    }
  }
  
  /**
   * Enumerates propertyNames, which also includes default entries, and logs each as name=value
   * between banner lines headed by the upper-cased title suffix; values are printed unchanged.
   */
  protected static void logProperties(String title, Properties props)
  {
    VWDebug.logInfo("");
    VWDebug.logInfo("*******************************************************");
    VWDebug.logInfo(title + " PROPERTIES");
    VWDebug.logInfo("*******************************************************");
    for (Enumeration e = props.propertyNames(); e.hasMoreElements(); )
    {
      String propName = (String)e.nextElement();
       VWDebug.logInfo(propName+"="+props.getProperty(propName));
    }
    VWDebug.logInfo("*******************************************************");
    VWDebug.logInfo("");  	
  }
  
  /**
   * Private, so instances come only from getInstance.
   */
  private VWTaskProperties() {}

}
