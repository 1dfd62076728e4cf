package filenet.vw.apps.taskman.ppm.resources;

import filenet.vw.base.VWString;

/**
 * This class contains StringS used by process task manager.
 */

public class VWResource
{
	// Main window StringS
	
	/**
	 * String - Advanced
	 */
	public static final String Advanced = new VWString("vw.apps.taskman.ppm.resources.VWResource.Advanced", "Advanced").toString();
	
	/**
	 * String - Average calls per minute
	 */
	public static final String AverageCallsMinute = new VWString("vw.apps.taskman.ppm.resources.VWResource.AverageCallsMinute", "Average calls per minute").toString();
	
	/**
	 * String - Average calls per second
	 */
	public static final String AverageCallsSecond = new VWString("vw.apps.taskman.ppm.resources.VWResource.AverageCallsSecond", "Average calls per second").toString();
	
	/**
	 * String - General
	 */
	public static final String General = new VWString("vw.apps.taskman.ppm.resources.VWResource.General", "General").toString();
	
	/**
	 * String - Local Host
	 */
	public static final String LocalHost = new VWString("vw.apps.taskman.ppm.resources.VWResource.LocalHost", "Local Host").toString();
	
	/**
	 * String - Max processes
	 */
	public static final String MaxProcesses = new VWString("vw.apps.taskman.ppm.resources.VWResource.MaxProcesses", "Max processes").toString();
	
	/**
	 * String - On
	 */
	public static final String On = new VWString("vw.apps.taskman.ppm.resources.VWResource.On", "On").toString();
	
	/**
	 * String - Off
	 */
	public static final String Off = new VWString("vw.apps.taskman.ppm.resources.VWResource.Off", "Off").toString();
	
	/**
	 * String - PPM
	 */
	public static final String PPM = new VWString("vw.apps.taskman.ppm.resources.VWResource.PPM", "PPM").toString();
	
	/**
	 * String - PPM started.
	 */
	public static final String PPMStarted = new VWString("vw.apps.taskman.ppm.resources.VWResource.PPMStarted", "PPM started.").toString();
	
	/**
	 * String - PPM stopped.
	 */
	public static final String PPMStopped = new VWString("vw.apps.taskman.ppm.resources.VWResource.PPMStopped", "PPM stopped.").toString();
	
	/**
	 * String - Properties
	 */
	public static final String Properties = new VWString("vw.apps.taskman.ppm.resources.VWResource.Properties", "Properties").toString();
	
	/**
	 * String - PPM Debugging
	 */
	public static final String PPMDebugging = new VWString("vw.apps.taskman.ppm.resources.VWResource.PPMDebugging", "PPM Debugging").toString();
	
	/**
	 * String - Registry Port
	 */
	public static final String RegistryPort = new VWString("vw.apps.taskman.ppm.resources.VWResource.RegistryPort", "Registry Port").toString();
	
	/**
	 * String - Reset Statistics
	 */
	public static final String ResetStatistics = new VWString("vw.apps.taskman.ppm.resources.VWResource.ResetStatistics", "Reset Statistics").toString();
	
	/**
	 * String - Return Port
	 */
	public static final String ReturnPort = new VWString("vw.apps.taskman.ppm.resources.VWResource.ReturnPort", "Return Port").toString();
	
	/**
	 * String - RMI Backlog
	 */
	public static final String RMIBacklog = new VWString("vw.apps.taskman.ppm.resources.VWResource.RMIBacklog", "RMI Backlog").toString();
	
	/**
	 * String - Server Debugging
	 */
	public static final String ServerDebugging = new VWString("vw.apps.taskman.ppm.resources.VWResource.ServerDebugging", "Server Debugging").toString();
	
	/**
	 * String - Server processes in use
	 */
	public static final String ServerProcsInUse = new VWString("vw.apps.taskman.ppm.resources.VWResource.ServerProcsInUse", "Server processes in use").toString();
	
	/**
	 * String - Statistics
	 */
	public static final String Statistics = new VWString("vw.apps.taskman.ppm.resources.VWResource.Statistics", "Statistics").toString();
	
	/**
	 * String - Starting PPM.
	 */
	public static final String StartingPPM = new VWString("vw.apps.taskman.ppm.resources.VWResource.StartingPPM", "Starting PPM.").toString();
	
	/**
	 * String - Stopping PPM.
	 */
	public static final String StoppingPPM = new VWString("vw.apps.taskman.ppm.resources.VWResource.StoppingPPM", "Stopping PPM.").toString();
	
	/**
	 * String - VWJS Delay (seconds)
	 */
	public static final String VWJSDelay = new VWString("vw.apps.taskman.ppm.resources.VWResource.VWJSDelay", "VWJS Delay (seconds)").toString();
}
