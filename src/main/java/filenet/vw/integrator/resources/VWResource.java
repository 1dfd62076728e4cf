package filenet.vw.integrator.resources;

import filenet.vw.base.VWString;

/**
 * VWResource is the central location for all Strings that will be displayed in the user interface. The main purpose of
 * this class is to facilitate the job of the translation team by centralizing all localizable strings.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource {
    
  /**
   * Translatable label for the list of available methods.
   */
  public static final String s_availableMethods = new VWString(
    "vw.integrator.resources.VWResource.availableMethods",
    "Available Methods:").toString();

  /**
   * Kept as a VWString rather than a String so the {0} placeholder can be filled in after
   * translation.
   */
  public static final VWString s_copyOf =
    new VWString(
      "vw.integrator.resources.VWResource.copyOf",
      "Copy_of_{0}");
      
  /**
   * The strings below are resolved once, when the class loads, so later locale changes do not
   * affect them.
   */
  public static final String s_eventDescription = new VWString("vw.integrator.resources.VWResource.eventDescription",
    "Event Description").toString();
  public static final String s_events = new VWString("vw.integrator.resources.VWResource.events", "Events").toString();

  /**
   * Translatable error message (uses a VWString so that the substitution variables can be translated).
   */
  public static final VWString s_errorDuringClassIntrospection =
    new VWString(
      "vw.integrator.resources.VWResource.errorDuringClassIntrospection",
      "Error during class introspection:  {0}");

  /**
   * Translatable error message (uses a VWString so that the substitution variables can be translated).
   */
  public static final VWString s_errorReadingFile =
    new VWString("vw.integrator.resources.VWResource.errorReadingFile", "Error reading file:  {0}");

  /**
   * Translatable error message (uses a VWString so that the substitution variables can be translated).
   */
  public static final VWString s_invalidParameterTypes =
    new VWString(
      "vw.integrator.resources.VWResource.invalidParameterTypes",
      "This method contains one or more invalid parameter types and cannot be imported:  {0}");

  /**
   * Translatable error message (uses a VWString so that the substitution variable can be translated).
   */
  public static final VWString s_invalidPropertyValue =
    new VWString(
      "vw.integrator.resources.VWResource.invalidPropertyValue",
      "You must provide a valid value for the {0} property.");

  /**
   * Translatable label for the jar file path.
   */
  public static final String s_jarFilePath = new VWString(
    "vw.integrator.resources.VWResource.jarFilePath",
    "Jar File Path:").toString();

  /**
   * Translatable label used for the adaptor description of the Java Adaptor.
   */
  public static final String s_javaAdaptorDescription = new VWString(
    "vw.integrator.resources.VWResource.javaAdaptorDescription",
    "Java Component Adaptor").toString();

  /**
   * Translatable label used for the adaptor name of the Java Adaptor.
   */
  public static final String s_javaAdaptorName = new VWString(
    "vw.integrator.resources.VWResource.javaAdaptorName",
    "Java Component").toString();

  /**
   * Translatable label used in the browse component to display the selected class and prompt the user to select a new
   * class.
   */
  public static final String s_javaClass = new VWString("vw.integrator.resources.VWResource.javaClass", "Java Class:")
    .toString();

  /**
   * Translatable label used for the title of the class browser dialog.
   */
  public static final String s_javaConfigDialogTitle = new VWString(
    "vw.integrator.resources.VWResource.javaConfigDialogTitle",
    "Select a Java Class").toString();

  /**
   * Translatable label used for the title of the operations import dialog.
   */
  public static final String s_javaOperationsDialogTitle = new VWString(
    "vw.integrator.resources.VWResource.javaOperationsDialogTitle",
    "Select Methods to Import").toString();

  /**
   * Translatable label used for the adaptor description of the JMS Adaptor.
   */
  public static final String s_jmsAdaptorDescription = new VWString(
    "vw.integrator.resources.VWResource.jmsAdaptorDescription",
    "JMS Component Adaptor").toString();

  /**
   * Translatable label used for the adaptor name of the JMS Adaptor.
   */
  public static final String s_jmsAdaptorName = new VWString("vw.integrator.resources.VWResource.jmsAdaptorName",
    "JMS Component").toString();

  /**
   * Translatable label used for the title of the JMS configurator.
   */
  public static final String s_jmsConfigDialogTitle = new VWString(
    "vw.integrator.resources.VWResource.jmsConfigDialogTitle",
    "JMS Component Configuration Module").toString();

  /**
   * Translatable label used for the title of the JMS operations import dialog.
   */
  public static final String s_jmsOperationsDialogTitle = new VWString(
    "vw.integrator.resources.VWResource.jmsOperationsDialogTitle",
    "JMS Component Operations Import").toString();

  /**
   * Translatable label for the parameters.
   */
  public static final String s_parameters = new VWString("vw.integrator.resources.VWResource.parameters", "Parameters")
    .toString();

  /**
   * Translatable label for the queue connection factory parameter.
   */
  public static final String s_queueConnectionFactory = new VWString(
    "vw.integrator.resources.VWResource.queueConnectionFactory",
    "Queue Connection Factory (JNDI)").toString();

  /**
   * Translatable label for the queue name parameter.
   */
  public static final String s_queueName = new VWString("vw.integrator.resources.VWResource.queueName",
    "Queue Name (JNDI)").toString();

  /**
   * Translatable File Chooser label for selecting a jar file.
   */
  public static final String s_selectJarFile = new VWString("vw.integrator.resources.VWResource.selectJarFile",
    "Select Jar File").toString();

  /**
   * Translatable label used for the adaptor description of the Web Services Adaptor.
   */
  public static final String s_webSvcAdaptorDescription = new VWString(
    "vw.integrator.resources.VWResource.webSvcAdaptorDescription",
    "Web Services Component Adaptor").toString();

  /**
   * Translatable label used for the adaptor name of the Web Services Adaptor.
   */
  public static final String s_webSvcAdaptorName = new VWString(
    "vw.integrator.resources.VWResource.webSvcAdaptorName",
    "Web Services Component").toString();

  /**
   * Translatable label used for the title of the web svc adaptor.
   */
  public static final String s_webSvcConfigDialogTitle = new VWString(
    "vw.integrator.resources.VWResource.webSvcConfigDialogTitle",
    "Web Services Component Configuration Module").toString();

  /**
   * Translatable label used for the title of the web svc import dialog.
   */
  public static final String s_webSvcOperationsDialogTitle = new VWString(
    "vw.integrator.resources.VWResource.webSvcOperationsDialogTitle",
    "Web Services Component Operations Import").toString();

  /**
   * Translatable label used in the web svc browser dialog to prompt user to select an xslt file.
   */
  public static final String s_xsltFile = new VWString(
    "vw.integrator.resources.VWResource.xsltFile",
    "XSLT File (Optional)").toString();

  /**
   * Dimensions to use for the browse configuration dialog (Java Adaptor).
   */
  public static final String s_javaConfigDialogDim = new VWString(
    "vw.integrator.resources.VWResource.javaConfigDialogDim",
    "600,350").toString();

  /**
   * Dimensions to use for the import dialog (Java Adaptor).
   */
  public static final String s_javaOperationsDialogDim = new VWString(
    "vw.integrator.resources.VWResource.javaOperationsDialogDim",
    "600,350").toString();

  /**
   * Dimensions to use for the browse configuration dialog (JMS Adaptor).
   */
  public static final String s_jmsConfigDialogDim = new VWString(
    "vw.integrator.resources.VWResource.jmsConfigDialogDim",
    "450,150").toString();

  /**
   * Dimensions to use for the import dialog (JMS Adaptor).
   */
  public static final String s_jmsOperationsDialogDim = new VWString(
    "vw.integrator.resources.VWResource.jmsOperationsDialogDim",
    "600,400").toString();

  /**
   * Dimensions to use for the browse configuration dialog (WebSvc Adaptor).
   */
  public static final String s_webSvcConfigDialogDim = new VWString(
    "vw.integrator.resources.VWResource.webSvcConfigDialogDim",
    "450,150").toString();

  /**
   * Dimensions to use for the import dialog (WebSvc Adaptor).
   */
  public static final String s_webSvcOperationsDialogDim = new VWString(
    "vw.integrator.resources.VWResource.webSvcOperationsDialogDim",
    "600,500").toString();
}
