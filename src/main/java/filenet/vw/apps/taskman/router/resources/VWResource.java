/*
 * Holds the display strings for the process router screens as public constants. Each one is built
 * from a VWString given a dotted key and an English default text, then turned into a String with
 * toString. Because the fields are static finals, each value is computed once when the class is
 * initialized and keeps that text for the rest of the JVM's life. The class has no instance
 * members, so callers read the fields directly.
 */
package filenet.vw.apps.taskman.router.resources;

import filenet.vw.base.VWString;

/**
 * Internationalization resources.
 */
public class VWResource
{
	// locale specific strings
	public static final String Advanced =
		new VWString("vw.apps.taskman.router.resources.VWResource.Advanced",
			"Advanced").toString();
	/**
	 * Ends with a colon, so it reads as a label placed before a port value rather than as a
	 * standalone sentence.
	 */
	public static final String AdministerRoutersOnPort =
		new VWString("vw.apps.taskman.router.resources.VWResource.AdministerRoutersOnPort",
		"Administer Process Routers on the specified port:").toString();
	public static final String DebugLevel =
		new VWString("vw.apps.taskman.router.resources.VWResource.DebugLevel",
			"Debug Level").toString();
	public static final String General =
		new VWString("vw.apps.taskman.router.resources.VWResource.General",
			"General").toString();
	public static final String LocalHost =
		new VWString("vw.apps.taskman.router.resources.VWResource.LocalHost",
			"Local Host").toString();
	public static final String IsolatedRegion =
		new VWString("vw.apps.taskman.router.resources.VWResource.IsolatedRegion",
			"Isolated Region").toString();
	public static final String Name =
		new VWString("vw.apps.taskman.router.resources.VWResource.Name",
			"Name").toString();
	public static final String NewRouter =
		new VWString("vw.apps.taskman.router.resources.VWResource.NewRouter",
			"New Router").toString();
	/**
	 * On and Off are a pair of one-word values; keep their wording parallel when editing either
	 * default.
	 */
	public static final String On =
		new VWString("vw.apps.taskman.router.resources.VWResource.On",
			"On").toString();
	public static final String Off =
		new VWString("vw.apps.taskman.router.resources.VWResource.Off",
			"Off").toString();
	/**
	 * Password and UserName are plain field labels without a trailing colon, unlike
	 * AdministerRoutersOnPort above.
	 */
	public static final String Password =
		new VWString("vw.apps.taskman.router.resources.VWResource.Password",
			"Password").toString();
	public static final String PPMPort =
		new VWString("vw.apps.taskman.router.resources.VWResource.PPMPort",
			"PPM Port").toString();
	public static final String ProcessEngine =
		new VWString("vw.apps.taskman.router.resources.VWResource.ProcessEngine",
			"Process Engine").toString();
	/**
	 * Its key uses the shorter vw.apps.taskman.resources prefix, unlike most keys in this class;
	 * keep the key text exactly as written when editing.
	 */
	public static final String ProcessRouters =
		new VWString("vw.apps.taskman.resources.VWResource.ProcessRouters",
			"Process Routers").toString();
	public static final String RegistryPort =
		new VWString("vw.apps.taskman.router.resources.VWResource.RegistryPort",
			"Registry Port").toString();
	public static final String RMIBacklog =
		new VWString("vw.apps.taskman.router.resources.VWResource.RMIBacklog",
			"RMI Backlog").toString();
	public static final String RouterName =
		new VWString("vw.apps.taskman.router.resources.VWResource.RouterName",
			"Router Name").toString();
	/**
	 * RouterStarted and RouterStopped also use the vw.apps.taskman.resources key prefix, and their
	 * defaults are full sentences ending in a period.
	 */
	public static final String RouterStarted =
		new VWString("vw.apps.taskman.resources.VWResource.RouterStarted",
			"Router started.").toString();
	public static final String RouterStopped =
		new VWString("vw.apps.taskman.resources.VWResource.RouterStopped",
			"Router stopped.").toString();
	/**
	 * Started, Starting, Stopped, Stopping and the StartedAs variants are lower-case fragments
	 * without a final period, so they read as words inside a larger line rather than as complete
	 * messages.
	 */
	public static final String Started =
		new VWString("vw.apps.taskman.router.resources.VWResource.Started",
			"started").toString();
	public static final String StartedAsService =
		new VWString("vw.apps.taskman.router.resources.VWResource.StartedAsService",
			"started as service").toString();
	public static final String StartedFromCommandLine =
		new VWString("vw.apps.taskman.router.resources.VWResource.StartedFromCommandLine",
			"started from command line").toString();
	public static final String StartedAsCustomService =
		new VWString("vw.apps.taskman.router.resources.VWResource.StartedAsCustomService",
			"started as custom service").toString();
	public static final String Starting =
		new VWString("vw.apps.taskman.router.resources.VWResource.Starting",
			"starting").toString();
	/**
	 * StartingRouter and StoppingRouter are sentence-form messages ending in a period, unlike the
	 * lower-case status fragments.
	 */
	public static final String StartingRouter =
		new VWString("vw.apps.taskman.router.resources.VWResource.StartingRouter",
			"Starting router.").toString();
	public static final String StoppingRouter =
		new VWString("vw.apps.taskman.router.resources.VWResource.StoppingRouter",
			"Stopping router.").toString();
	/**
	 * Phrased as a yes/no question, so it suits a confirmation prompt rather than a status line;
	 * the default has two spaces between its sentences.
	 */
	public static final String StopCmdLineRouterConfirmation =
		new VWString("vw.apps.taskman.router.resources.VWResource.StopCmdLineRouterConfirmation",
			"This router has been started from the command line.  Are you sure you want to stop it?").toString();
	public static final String Status =
		new VWString("vw.apps.taskman.router.resources.VWResource.Status",
			"Status").toString();
	public static final String Stopped =
		new VWString("vw.apps.taskman.router.resources.VWResource.Stopped",
			"stopped").toString();
	public static final String Stopping =
		new VWString("vw.apps.taskman.router.resources.VWResource.Stopping",
			"stopping").toString();
	public static final String UserName =
		new VWString("vw.apps.taskman.router.resources.VWResource.UserName",
			"User Name").toString();
	public static final String WarningMessage =
		new VWString("vw.apps.taskman.router.resources.VWResource.WarningMessage",
			"Warning Message").toString();
	public static final String WorkflowServer =
		new VWString("vw.apps.taskman.router.resources.VWResource.WorkflowServer",
			"Workflow Server").toString();
}
