package filenet.vw.apps.taskman;

import filenet.vw.api.VWException;
import filenet.vw.base.VWDebug;
import filenet.vw.base.VWString;
import filenet.vw.sysutils.VWJavaLauncher;

import java.io.OutputStream;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Date;

/**
 * Static helpers that start child processes, either directly or through the task service manager
 * when the node is in service mode, and collect their output.
 */
public class VWTaskProcessLauncher
{
  // Private Constructor
  private VWTaskProcessLauncher() {}

  /**
   * execute a command in a new process
   * @param cmdString a string containing the command
   * @param stdin an optional string containing the input stream for the process
   * @param wait true to wait for process to exit, false to continue immediately
   * @param asService true to request invocation as a service, false as a regular process, value is ignored if no service manager
   * @param node a parameter node
   * @return a result object if wait is true, null otherwise
   */
  static public VWTaskProcessResult exec(String cmdString, String stdin, boolean wait, boolean asService, VWTaskBaseNode node) throws Exception
  {
    // Only a request marked asService is delegated; otherwise the command runs in this process
    // even when a service manager exists.
    if (asService == true && useServiceManager(node))
    {
  	  VWDebug.logInfo("Calling task service manager to execute command.");
  	  return (getServiceManager(node)).exec(cmdString, stdin, wait);
    }
	  else
	    return execImpl(cmdString, stdin, wait);
  }

  /**
   * implementation method to execute a command in a new process
   * @param cmdString a string containing the command
   * @param stdin an optional string containing the input stream for the process
   * @param wait true to wait for process to exit, false to continue immediately
   * @return a result object if wait is true, null otherwise
   */
  static protected VWTaskProcessResult execImpl(String cmdString, String stdin, boolean wait) throws Exception
  {
 	VWDebug.logInfo("");
    VWDebug.logInfo("Executing: " + cmdString);
    // The single string is split on whitespace by Runtime.exec, so quoted arguments with spaces
    // are not kept together; use the array form for those.
    Process process = Runtime.getRuntime().exec(cmdString);
    if (wait == true)
      return getResult(process, stdin, null);
    else
    {
      // With no waiting, the stdout and stderr pipes are closed at once so nothing here holds them
      // open.
      closeStreams(process);
  	  return null;
    }
  }
  
  /**
   * execute a command in a new process
   * @param cmdArray a string array containing each of the command and its parameters
   * @param stdin an optional string containing the input stream for the process
   * @param wait true to wait for process to exit, false to continue immediately
   * @param asService true to request invocation as a service, false as a regular process, value is ignored if no service manager
   * @param node a parameter node
   * @return a result object if wait is true, null otherwise
   */
  static public VWTaskProcessResult exec(String[] cmdArray, String stdin, boolean wait, boolean asService, VWTaskBaseNode node) throws Exception
  {
    if (asService == true && useServiceManager(node))
    {
  	  VWDebug.logInfo("Calling task service manager to execute command.");
  	  return (getServiceManager(node)).exec(cmdArray, stdin, wait);
    }
	  else
	    return execImpl(cmdArray, stdin, wait);
  }

  /**
   * implementation method to execute a command in a new process
   * @param cmdArray a string array containing each of the command and its parameters
   * @param stdin an optional string containing the input stream for the process
   * @param wait true to wait for process to exit, false to continue immediately
   * @return a result object if wait is true, null otherwise
   */
  static protected VWTaskProcessResult execImpl(String[] cmdArray, String stdin, boolean wait) throws Exception
  {
 	// Logs a blank line first to separate this command from earlier log output.
 	VWDebug.logInfo("");
    VWDebug.logInfo("Executing command: ");
    // The array is changed in place, so the caller sees empty entries replaced by a pair of quotes
    // on Windows.
    for (int i=0; i<cmdArray.length; i++)
    { 
      // on Windows, pass null or empty parameters as a quoted empty string
      if (VWTaskCore.getInstance().isWindowsOS() == true && (cmdArray[i] == null || cmdArray[i].equals("")) == true )
        cmdArray[i] = "\"\"";
      VWDebug.logInfo(cmdArray[i]);
    }
    // Each array element becomes one argument, so arguments containing spaces survive without
    // extra quoting.
    Process process = Runtime.getRuntime().exec(cmdArray);
    if (wait == true)
    	return getResult(process, stdin, null);
    else
    {
      closeStreams(process);
      return null;
    }
  }

  /**
   * execute a Java server and wait until it is found by the node's lookup or the process exits
   * @param jArgs an array of arguments to apply to the Java VM
   * @param cmdString a string containing the Java program to execute
   * @param node a parameter node
   * @return a result object
   */
  static public VWTaskProcessResult launchJavaServer(ArrayList jArgs, String cmdString, boolean useJavaw, String workingDir,
  		VWTaskBaseNode node) throws Exception
  {
    // Merge the VM flags into the javaArgs
    ArrayList javaArgs = new ArrayList(node.getVMFlags());
    if (jArgs != null)
      javaArgs.addAll(jArgs);

    String svcName = node.getServiceName();
    if (svcName != null)
      javaArgs.add("-Dfilenet.vw.base.logging.ServiceName=" + svcName);
 
    // Unlike exec, this has no asService switch; service mode on the node alone decides
    // delegation.
    if (useServiceManager(node) == true)
    {
  	  VWDebug.logInfo("Calling task service manager to execute command.");
  	  return (getServiceManager(node)).launchJavaServer(node.getJREBinPath(), getJavaArgsArray(javaArgs), cmdString, useJavaw, workingDir, node);
    }
	  else      
      return launchJavaServerImpl(node.getJREBinPath(), getJavaArgsArray(javaArgs), cmdString, useJavaw, workingDir, node);
  }

  /**
   * implementation method to execute a Java server
   * @param javaArgs an array of arguments to apply to the Java VM
   * @param cmdString a string containing the Java program to execute
   * @param node the lookup used to detect the server, or null to continue immediately
   * @return a result object if node is not null, null otherwise
   */
  static protected VWTaskProcessResult launchJavaServerImpl(String jreBin, String[] javaArgs, String cmdString, boolean useJavaw, String workingDir,
  		IVWTaskProcessLookup node) throws Exception
  {
  	VWDebug.logInfo("");
    VWDebug.logInfo("Executing: " + cmdString);
    Process process = VWJavaLauncher.exec(jreBin, javaArgs, cmdString, useJavaw, workingDir);
    // A null lookup means fire-and-forget: the streams are closed and null is returned.
    if (node != null)
      return getResult(process, null, node);
    else
    {
      closeStreams(process);
      return null;
    }
  }

  /**
   * execute a Java command
   * @param jArgs an array of arguments to apply to the Java VM
   * @param cmdString a string containing the Java program to execute
   * @param wait true to wait for process to exit, false to continue immediately
   * @param node a parameter node
   * @return a result object if wait is true, null otherwise
   */
  static public VWTaskProcessResult launchJavaProcess(ArrayList jArgs, String cmdString, boolean useJavaw, String workingDir, boolean wait, boolean asService, VWTaskBaseNode node) throws Exception
  {
    ArrayList javaArgs = new ArrayList();
    if (jArgs != null)
      javaArgs.addAll(jArgs);

    // The node may be null here, yet line 185 calls node.getJREBinPath() unconditionally, so
    // callers must pass a node.
    if (node != null)
    {
      String svcName = node.getServiceName();
      if (svcName != null)
        javaArgs.add("-Dfilenet.vw.base.logging.ServiceName=" + svcName);
    }
 
    // useServiceManager returns false for a null node, so delegation never happens without one.
    if (asService == true && useServiceManager(node))
    {
  	  VWDebug.logInfo("Calling task service manager to execute command: " + cmdString);
  	  return (getServiceManager(node)).launchJavaProcess(node.getJREBinPath(), getJavaArgsArray(javaArgs), cmdString, useJavaw, workingDir, wait);
    }
	  else      
      return launchJavaProcessImpl(node.getJREBinPath(), getJavaArgsArray(javaArgs), cmdString, useJavaw, workingDir, wait);
  }

  /**
   * implementation method to execute a Java command
   * @param javaArgs an array of arguments to apply to the Java VM
   * @param cmdString a string containing the Java program to execute
   * @param wait true to wait for process to exit, false to continue immediately
   * @return a result object if wait is true, null otherwise
   */
  static protected VWTaskProcessResult launchJavaProcessImpl(String jreBin, String[] javaArgs, String cmdString, boolean useJavaw, String workingDir, boolean wait) throws Exception
  {
  	VWDebug.logInfo("");
    VWDebug.logInfo("Executing: " + cmdString);
    Process process = VWJavaLauncher.exec(jreBin, javaArgs, cmdString, useJavaw, workingDir);
    if (wait == true)
      return getResult(process, null, null);
    else
    {
      closeStreams(process);
      return null;
    }
  }

  // Return the array list as an array of String, or null if it is empty
  private static String[] getJavaArgsArray(ArrayList args)
  {
    String[] jArgsArray = null;

    if ((args != null) && (args.size() > 0))
    {
      /// For 'toArray' method to return 'String[]' a String array must be passed as an input parameter
      /// Otherwise the method returns 'Object[]', which cannot be cast to 'String[]'.
      String[] dummy = {};
      // Passing a String array makes toArray return String[] instead of Object[].
      jArgsArray = (String[]) args.toArray(dummy);
    }
    
    return jArgsArray;
  }

  /**
   * Errors on close are ignored because the process keeps running and the caller gets null either
   * way.
   */
  private static void closeStreams(Process p)
  {
    try { p.getInputStream().close(); } catch (Exception e){}
    try { p.getErrorStream().close(); } catch (Exception e){}
  }

  /**
   * collect the output, error stream and exit code of a process
   * @param theProcess the process to query
   * @param stdin an optional string to write to the input stream of the process
   * @param serverNode an optional lookup; if set, returns once the server is found or the process exits
   * @return the result of the process
   */
  private static VWTaskProcessResult getResult(Process theProcess, String stdin, final IVWTaskProcessLookup serverNode) throws Exception
  {
  	// Copied to a final local so the anonymous Runnable below can reference it.
  	final Process process = theProcess;
    VWTaskProcessResult result=null;
    StringBuffer output = new StringBuffer();
    StringBuffer error = new StringBuffer();
    VWTaskProcessStreamReader outreader = null;
    VWTaskProcessStreamReader errreader = null;
    Thread processMonitor = null;
    
    // try/finally ensures the reader threads get shut down.
    try
    {
      // Start reader threads
      outreader = new VWTaskProcessStreamReader(process.getInputStream(), output);
      // Both readers start before stdin is written or the process is awaited, so a child filling
      // its stdout or stderr pipe cannot block while we wait on it.
      outreader.start();
      errreader = new VWTaskProcessStreamReader(process.getErrorStream(), error);
      errreader.start();

	  // Write to the output stream of the process we are going to run
	  if (stdin != null)
	  {
        OutputStream oStream = process.getOutputStream();
        // Uses the platform default charset; closing the stream signals end of input to the child.
        oStream.write(stdin.getBytes());
        oStream.flush();
        oStream.close();
	  }

  	  // Server mode: return as soon as the server is found by the lookup, even while the process
  	  // keeps running.
  	  if (serverNode != null)
  	  {
        // Set up a thread to listen for the process to end.
        Runnable processRunnable = new Runnable()
        {
    	  public void run()
    	  {
            try
            {
              process.waitFor();
            }
            catch (Exception ex)
            {
              // do nothing
            }
    	  }
        };
 	
  	    // A separate thread waits on the process so the loop below can poll the lookup and also
  	    // notice process death through isAlive.
  	    processMonitor = new Thread(processRunnable);
  	    processMonitor.start();
  	  
        // Check periodically for the server to show up on the lookup node.
        // Once it is detected the process does not need to be further monitored.
        // If process dies without the server showing up then return is
        // triggered by process death.
        Object lookupResult = null;
        // Polls about once a second; there is no overall timeout, so the loop ends only on a
        // lookup hit or process exit.
        while ((lookupResult == null) && (processMonitor.isAlive()))
        {
          try
          {
      	    Thread.sleep(1000); // every second
          }
          catch (InterruptedException e)
          {
            // Do nothing.
          }
  	    
          VWDebug.logInfo("Looking up server.");
          lookupResult = serverNode.lookupTaskProcess();
          if (lookupResult != null)
          {
  	        VWDebug.logInfo("Found server.");
          }
          else
          {
    	      VWDebug.logInfo("Server not found.");
    	      VWDebug.logInfo("Process error Stream: " + error.toString());
          }
        }

        // Readers get up to one second each to drain output left by a process that died early.
        if (processMonitor.isAlive() == false)
        {
          // Process died without the server showing up.
          // Give readers a chance to get start up data.
          try
          {
            outreader.join(1000);
            errreader.join(1000);
          }
          catch (InterruptedException e)
          {
            // Do nothing
          }
        }
        // Exit value -999 marks a process that is still running, since exitValue would throw for a
        // live process.
        result = new VWTaskProcessResult((!processMonitor.isAlive() ? process.exitValue() : -999), output.toString(), error.toString(), lookupResult);
        
        // Stop the monitor thread in case it is still waiting.
        try
        {
          // Interrupting the monitor only stops its wait; the server process itself is not
          // stopped.
          processMonitor.interrupt();
        }
        catch (Exception ex2)
        {
          // Do nothing
        }
  	  }
      else     
      {
        VWDebug.logInfo("Waiting for process to exit.");
        // Wait with no timeout.
        try
        {
          // An interrupt is swallowed here, and the following exitValue call then throws if the
          // process has not exited.
          process.waitFor();
        }
        catch (InterruptedException ex)
        {
          // do nothing
        }
      
        // Give readers a chance to get last of data.
        try
        {
          // Up to one second each lets the readers copy the last buffered output after the process
          // exits.
          outreader.join(1000);
          errreader.join(1000);
        }
        catch (InterruptedException e)
        {
          // Do nothing
        }
    
    	// Compose result.
        result = new VWTaskProcessResult(process.exitValue(), output.toString(), error.toString());
      }
    }
    finally
    {
      // Readers are stopped even if an exception occurred, so no reader thread is left behind.
      if (outreader != null)
        try { outreader.shutdown(); } catch (Exception e){}
      if (errreader != null)
    	try { errreader.shutdown(); } catch (Exception e){}  
    }
    
    // result is null only if an exception was thrown above, in which case these lines are not
    // reached.
    VWDebug.logInfo("Process exit value: " + result.exitValue());
    VWDebug.logInfo("Process output stream: " + result.getOutput().trim());
    VWDebug.logInfo("Process error stream: " + result.getError().trim());
    return result;
  }
   
  // Flag to determine whether to use the service manager
  private static boolean useServiceManager(VWTaskBaseNode node)
  {
  	// Disabled within the service manager process itself through the system property, so it does
  	// not delegate to itself.
  	return (node != null && node.inServiceMode() == true && Boolean.getBoolean(VWTaskProperties.SERIVCE_MANAGER_PROCESS) == false);
  }
  
  // Get the service manager
  private static IVWTaskServiceManager getServiceManager(VWTaskBaseNode node) throws Exception
  {
    IVWTaskServiceManager svcmgr=null;
  	// Retries lookup and ping for about 30 seconds, sleeping one second between tries, before
  	// reporting failure.
  	long startTime = ((new Date()).getTime());
  	while (svcmgr == null)
  	{
      try
      {
      	svcmgr = VWTaskServiceManager.lookupServiceManager(node);
      	// check to be sure it's available by pinging it
      	svcmgr.ping();
      }
      catch (Exception ex)
      {
      	// Elapsed milliseconds; under 30000 the error is ignored and another attempt is made.
      	if ( (((new Date()).getTime()) - startTime) < 30000)
      	{
      		VWDebug.logInfo("VWTaskProcessLauncher::getServiceManager()- Retrying...");
      		// keep trying for up to 30 seconds
      		try
      		{
      		  Thread.sleep(1000L);
      		}
      		catch (Exception ignore)
      		{
      		}
      		// ignore the exception and keep trying the lookup
            svcmgr = null;
      	    continue;
      	}
      	
      	// A non-null svcmgr here means the lookup succeeded but the ping failed.
      	if (svcmgr != null)
      	  VWDebug.logException(ex, "Exception while looking up Task Service Manager, found the service manager in registry but got exception on ping.");
      	else
          VWDebug.logException(ex, "Exception while looking up Task Service Manager, it looks like the RMI registry is not running or the service manager is not bound.");
        VWDebug.logError("Taskman.properites: " + node.getPropertyFilePath());
      	// One final ping is tried before giving up, in case the earlier failure was transient.
      	if (svcmgr != null)
      	{
      	  // Try a second time to ping it, just in case there was a fluke problem with the ping and it's really ok.
          try
          {
            svcmgr.ping();
            VWDebug.logError("For some reason the second ping worked, returning IVWTaskServiceManager.");
            return svcmgr;
          }
          catch (Exception ex0)
          {
        	// Handled below.
          }
      	}
  	
      	// Lists the RMI registry on the recorded port for diagnostics only; any failure here is
      	// just logged.
      	try
      	{
          int port = Integer.parseInt(VWTaskServiceProperties.getInstance(node.getPropertyFilePath()).getProperty("TaskServiceManager.PreviousRegistryPort"));
          VWDebug.logError("RMI Registry port: " + port);
          String[] list = LocateRegistry.getRegistry("localhost", port).list();
          if (list != null)
          {
            VWDebug.logError("RMI registry contents:");
            for (int i=0; i<list.length; i++)
              VWDebug.logError(list[i]);
          	    
          }
          else
            VWDebug.logError("The RMI registry is empty.");
      	}
      	catch (Exception ex2)
      	{
      	  VWDebug.logException(ex2, "Unable to list the RMI registry contents.");  
      	}
        // This check comes after node has already been dereferenced above, so it takes effect only
        // if those calls did not fail.
        if (node == null)
          node = VWTaskCore.getInstance().getSelectedNode();
        String taskserviceSvcName = node.getServiceDisplayName();
        if (taskserviceSvcName == null)
          taskserviceSvcName = new VWString("filenet.vw.apps.taskman.VWTaskProcessLauncher.DefaultServiceName", "Process Services Manager").toString();

  	    // Could not get service manager, throw the error that verifies task manager is running
        throw new VWException("filenet.vw.apps.taskman.VWTaskProcessLauncher.VerifyThatTaskManagerIsRunning", "Unable to perform command.  Verify that the {0} service is running.", taskserviceSvcName);
      }
  	}
  	
  	return svcmgr;
  }

} // end VWTaskProcessLauncher class
