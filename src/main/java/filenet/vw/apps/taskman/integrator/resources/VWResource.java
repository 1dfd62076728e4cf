/*
 * Holds the display strings for the integrator screens of the task manager as public static final
 * String constants. Each one is the toString() result of a VWString built from a key of the form
 * "vw.apps.taskman.integrator.resources.VWResource.<name>" and a default English text. Because the
 * fields are static final with initializers, every string is computed once, in declaration order,
 * when the class is first initialized, and is never recomputed. The class extends the task manager
 * VWResource, so inherited constants are also reachable through this subclass name. The JSSE
 * settings panel reads several of these for its labels, buttons and dialog titles.
 */
package filenet.vw.apps.taskman.integrator.resources;

import filenet.vw.base.VWString;

/**
 * VWResource contains constants of resource strings.
 * 
 */
public class VWResource extends filenet.vw.apps.taskman.resources.VWResource 
{    
   // constants
   public static final String Add = new VWString("vw.apps.taskman.integrator.resources.VWResource.Add", "Add...").toString();
   
   /**
    * Each entry follows the same two-argument pattern: the key first, then the default text, with
    * toString() turning the VWString into the String the field stores.
    */
   public static final String Advanced = new VWString("vw.apps.taskman.integrator.resources.VWResource.Advanced", "Advanced").toString();
   
   /**
    * The default wording states the unit, calls per minute, so any figure shown beside this label
    * must already be in that unit.
    */
   public static final String AverageCallsMinute = new VWString("vw.apps.taskman.integrator.resources.VWResource.AverageCallsMinute", "Average calls per minute").toString();
   
   /**
    * The default text names milliseconds as the unit, so a value displayed with this label has to
    * be given in milliseconds, not seconds.
    */
   public static final String AverageCallTime = new VWString("vw.apps.taskman.integrator.resources.VWResource.AverageCallTime", "Average call time (milliseconds)").toString();
   
   public static final String AdaptorStarted = new VWString("vw.apps.taskman.integrator.resources.VWResource.AdaptorStarted", "Adaptor started.").toString();
   
   public static final String AdaptorStopped = new VWString("vw.apps.taskman.integrator.resources.VWResource.AdaptorStopped", "Adaptor stopped.").toString();   
   
   /**
    * Used as the text of the auto-accept check box on the JSSE panel, where the box takes the
    * remainder of its grid row.
    */
   public static final String AutoAcceptCertificates = new VWString("vw.apps.taskman.integrator.resources.VWResource.AutoAcceptCertificates", "Automatically add server certificates to trust store").toString();
   
   /**
    * Shared by both browse buttons on the JSSE panel. actionPerformed tells the buttons apart by
    * event source, not by their text, so one string can serve both.
    */
   public static final String Browse = new VWString("vw.apps.taskman.integrator.resources.VWResource.Browse", "Browse...").toString();

   public static final String ConfigurationContext = new VWString("vw.apps.taskman.integrator.resources.VWResource.ConfigurationContext", "Configuration Context").toString();
   
   /**
    * The key ends in ServiceManager while the field is named ComponentManager. The two are
    * independent, so renaming the field leaves the key unchanged.
    */
   public static final String ComponentManager = new VWString("vw.apps.taskman.integrator.resources.VWResource.ServiceManager", "Component Manager").toString();
   
   public static final String ComponentManagerStarted = new VWString("vw.apps.taskman.integrator.resources.VWResource.ComponentManagerStarted", "Component Manager started.").toString();
   
   public static final String ComponentManagerStopped = new VWString("vw.apps.taskman.integrator.resources.VWResource.ComponentManagerStopped", "Component Manager stopped.").toString();
   
   public static final String ConcurrentThreads = new VWString("vw.apps.taskman.integrator.resources.VWResource.ConcurrentThreads", "Concurrent Threads").toString();

   public static final String Description = new VWString("vw.apps.taskman.integrator.resources.VWResource.Description", "Description").toString();
  
   public static final String Status = new VWString("vw.apps.taskman.integrator.resources.VWResource.Status", "Status").toString();
   
   public static final String ExceptionSubmap = new VWString("vw.apps.taskman.integrator.resources.VWResource.ExceptionSubmap", "Exception Submap").toString();
   
   public static final String JREParameters = new VWString("vw.apps.taskman.integrator.resources.VWResource.JREParameters", "JRE Parameters").toString();
   
   public static final String JNDIInitialContextFactory = new VWString("vw.apps.taskman.integrator.resources.VWResource.JNDIInitialContextFactory", "JNDI Initial Context Factory").toString();

   /**
    * The JSSE panel sets this as the name of the key store text field and builds the label from
    * getName() plus ":". With the default text, the label therefore reads "Key Store File:".
    */
   public static final String KeystoreFile = new VWString("vw.apps.taskman.integrator.resources.VWResource.KeystoreFile", "Key Store File").toString();

   /**
    * Set as the name of the key store password field, whose label is this text followed by a
    * colon, in the same way as the key store file label.
    */
   public static final String KeystorePassword = new VWString("vw.apps.taskman.integrator.resources.VWResource.KeystorePassword", "Key Store Password").toString();

   public static final String Libraries = new VWString("vw.apps.taskman.integrator.resources.VWResource.Libraries", "Libraries").toString();
    
   public static final String LibraryPaths = new VWString("vw.apps.taskman.integrator.resources.VWResource.LibraryPaths", "Library Paths").toString();
   
   /**
    * The key ends in MaxPollingRate while the field and default text say interval, so searching by
    * the field name will not find the key.
    */
   public static final String MaxPollingInterval = new VWString("vw.apps.taskman.integrator.resources.VWResource.MaxPollingRate", "Maximum Polling Interval").toString();
   
   /**
    * Like the maximum entry, the key uses MinPollingRate rather than the field's
    * MinPollingInterval.
    */
   public static final String MinPollingInterval = new VWString("vw.apps.taskman.integrator.resources.VWResource.MinPollingRate", "Minimum Polling Interval").toString();

   public static final String MoveDown = new VWString("vw.apps.taskman.integrator.resources.VWResource.MoveDown", "Move Down").toString();
   
   public static final String MoveUp = new VWString("vw.apps.taskman.integrator.resources.VWResource.MoveUp", "Move Up").toString();
   
   public static final String Password = new VWString("vw.apps.taskman.integrator.resources.VWResource.Password", "Password").toString();
   
   public static final String PollingRate = new VWString("vw.apps.taskman.integrator.resources.VWResource.PollingRate", "Polling Interval").toString();
   
   /**
    * The key carries the suffix PreferredJREBinPath, which is longer than the field name
    * PreferredJRE.
    */
   public static final String PreferredJRE = new VWString("vw.apps.taskman.integrator.resources.VWResource.PreferredJREBinPath", "Preferred JRE Bin Path").toString();

   public static final String RefreshConfiguration = new VWString("vw.apps.taskman.integrator.resources.VWResource.RefreshConfiguration", "Refresh Configuration").toString();

   public static final String RefreshConfigurations = new VWString("vw.apps.taskman.integrator.resources.VWResource.RefreshConfigurations", "Refresh All Configurations").toString();

   public static final String RegistryPort = new VWString("vw.apps.taskman.integrator.resources.VWResource.RegistryPort", "Registry Port").toString();
   
   public static final String Remove = new VWString("vw.apps.taskman.integrator.resources.VWResource.Remove", "Remove").toString();
   
   public static final String RequiredLibraries = new VWString("vw.apps.taskman.integrator.resources.VWResource.RequiredLibraries", "Required Libraries").toString();

   public static final String RouterURL = new VWString("vw.apps.taskman.integrator.resources.VWResource.RouterURL", "Router URL").toString();
   
   public static final String ShowQueueNames = new VWString("vw.apps.taskman.integrator.resources.VWResource.ShowQueueNames", "Show queue names").toString(); 
   
   public static final String ShowCommand = new VWString("vw.apps.taskman.integrator.resources.VWResource.ShowCommand", "Show command").toString();    

   public static final String SelectJarFile = new VWString("vw.apps.taskman.integrator.resources.VWResource.SelectJarFile", "Select Jar File Or Directory").toString();

   /**
    * Becomes the title of the JSSE panel's FileDialog when the dialog is created. Before each
    * display, actionPerformed sets one of the key store or trust store titles, so on that panel
    * this title is replaced before the dialog is first shown.
    */
   public static final String SelectFile = new VWString("vw.apps.taskman.integrator.resources.VWResource.SelectFile", "Select File...").toString();

   public static final String SelectJREBinDir = new VWString("vw.apps.taskman.integrator.resources.VWResource.SelectJREBinDir", "Select JRE Bin Directory...").toString();

   /**
    * Dialog title chosen when the event source is the key store browse button.
    */
   public static final String SelectFileForKeystore = new VWString("vw.apps.taskman.integrator.resources.VWResource.SelectFileForKeystore", "Select File for Key Store").toString();

   /**
    * Dialog title for any source other than the key store browse button, which on the JSSE panel
    * means the trust store browse button.
    */
   public static final String SelectFileForTruststore = new VWString("vw.apps.taskman.integrator.resources.VWResource.SelectFileForTruststore", "Select File for Trust Store").toString();

   public static final String StartingAdaptor = new VWString("vw.apps.taskman.integrator.resources.VWResource.StartingAdaptor", "Starting Component Adaptor.").toString();
   
   public static final String StoppingAdaptor = new VWString("vw.apps.taskman.integrator.resources.VWResource.StoppingAdaptor", "Stopping Component Adaptor.").toString();
   
   public static final String StartingComponentManager = new VWString("vw.apps.taskman.integrator.resources.VWResource.StartingComponentManager", "Starting Component Manager.").toString();

   public static final String StoppingComponentManager = new VWString("vw.apps.taskman.integrator.resources.VWResource.StoppingComponentManager", "Stopping Component Manager.").toString();

   public static final String TraceLevel = new VWString("vw.apps.taskman.integrator.resources.VWResource.TraceLevel", "Trace Level").toString();

   /**
    * Becomes the trust store text field's name and, with ":" appended, its label on the JSSE
    * panel.
    */
   public static final String TruststoreFile = new VWString("vw.apps.taskman.integrator.resources.VWResource.TruststoreFile", "Trust store File").toString();

   /**
    * Becomes the trust store password field's name and, with a colon appended, its label.
    */
   public static final String TruststorePassword = new VWString("vw.apps.taskman.integrator.resources.VWResource.TruststorePassword", "Trust store Password").toString();

   public static final String UserName = new VWString("vw.apps.taskman.integrator.resources.VWResource.UserName", "User Name").toString();
   
   public static final String Queues = new VWString("vw.apps.taskman.integrator.resources.VWResource.Queues", "Queues").toString();

   // Task Manager web services source 
   public static final String WSJSSESettings = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSJSSESettings", "JSSE Settings").toString();

   public static final String WSListenerURL = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSListenerURL", "Listener URL").toString();

   public static final String ComponentManagers = new VWString("vw.apps.taskman.integrator.resources.VWResource.ComponentManagers", "Component Managers").toString();

   public static final String WebServices = new VWString("vw.apps.taskman.integrator.resources.VWResource.WebServices", "Web Services").toString();

   public static final String WSRMClientListenerPort = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRMClientListenerPort", "Client Listener Port").toString();

   public static final String WSRMSettings = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRMSettings", "Reliable Messaging Settings").toString();

   public static final String WSSettings = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSSettings", "Web Services Settings").toString();

   /**
    * The key ends in InMs and the default text shows "(ms)", so values entered under this label
    * are in milliseconds.
    */
   public static final String WSRMInactivityTimeout = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRMInactivityTimeoutInMs", "Inactivity Timeout (ms)").toString();

   /**
    * Also a millisecond setting; the InMs key suffix and the "(ms)" in the text match.
    */
   public static final String WSRMBaseRetransmissionInterval = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRMBaseRetransmissionIntervalInMs", "Base Retransmission Interval (ms)").toString();

   /**
    * The key spells the word differently from the field name and the default text, so searching
    * for one spelling will not find the other.
    */
   public static final String WSRMAcknowledgmentInterval = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRMAcknowleggementIntervalInMs", "Acknowledgement Interval (ms)").toString();

   /**
    * The key contains "(True/False)" as literal characters, and the default text tells users to
    * give true or false.
    */
   public static final String WSRMExponentialBackoff = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRMExponentialBackoff(True/False)", "Exponential Backoff(true/false)").toString();

   public static final String WSListenerLocalHost = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSListenerLocalHost", "Listener Local Host").toString();

   public static final String JavaSecurity = new VWString("vw.apps.taskman.integrator.resources.VWResource.JavaSecurity", "Java Security").toString();

   /**
    * A complete sentence that can be shown on its own when a chosen directory has no java
    * executable.
    */
   public static final String SelectingBinHasJavaOnly = new VWString("vw.apps.taskman.integrator.resources.VWResource.SelectingBinHasJavaOnly", "Please select a directory containing a java executable.").toString();

   /**
    * Starts in lowercase with no leading verb, so it reads as the end of a sentence rather than as
    * a standalone message.
    */
   public static final String DirectoryForJavaExe = new VWString("vw.apps.taskman.integrator.resources.VWResource.DirectoryForJavaExe", "directory containing a java executable.").toString();
   
   /**
    * New entries follow the same pattern: the key prefix plus a name, a default text, and
    * toString() so that the field holds a String.
    */
   public static final String WSRequestConcurrentThreads = new VWString("vw.apps.taskman.integrator.resources.VWResource.WSRequestConcurrentThreads", "WS-Request Concurrent Threads").toString();

}
