/*
 * Remote service object, exported through UnicastRemoteObject, that hands out SSPIServer objects
 * and tests impersonation of a given security context. bindService registers an instance under a
 * name and port through VWRegistryTool and reports the outcome to the event log and trace.
 * unbindService removes that registration, and main binds one instance with a fixed name and port.
 */
package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.EventLog;
import filenet.vw.ntutil.security.NTSecurity;
import filenet.vw.ntutil.trace;
import filenet.vw.sysutils.VWRegistryTool;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class VWNTUtil extends UnicastRemoteObject implements IVWNTUtil {
  public VWNTUtil() throws java.rmi.RemoteException {
    super();
  }
  
  /**
   * Synchronized so concurrent callers run NativeSSPIPackage.init and the SSPIServer construction
   * one at a time; each successful call returns a new SSPIServer, and when init returns false the
   * method throws instead.
   */
  public synchronized IVWNTSSPIServer getSSPIServer() throws RemoteException, Exception {
    if (NativeSSPIPackage.init()) {
      SSPIServer aSSPIServer;
      aSSPIServer = new SSPIServer();
      return aSSPIServer;
    } 
    throw new Exception("IVWNTSSPISERVER: Unable to obtain SSPI server handle.");
  }
  
  /**
   * Impersonates the given context only long enough to obtain its token, then reverts; a null
   * token is returned as is and skips the trace line.
   */
  public NTSecurityToken impersonateTest(SSPISecHandle svrContext) throws RemoteException, Exception {
    NTSecurityToken aToken = NativeSSPIPackage.impersonateContext(svrContext);
    if (aToken != null)
      trace.println(new StringBuffer().append("VWNTUtil.impersonateTest got ").append(aToken.toString()).toString()); 
    NativeSSPIPackage.revertContext(svrContext);
    return aToken;
  }
  
  public static void bindService(String theName, int thePort, VWNTUtil theObject) throws Exception {
    EventLog evtLog = new EventLog();
    try {
      trace.println(new StringBuffer().append("Entering VWNTUtil.bindService ").append(theName).append(" @ ").append(Integer.toString(thePort)).toString());
      VWRegistryTool.rebind(theName, theObject, thePort);
      String sMessage = new StringBuffer().append(theName).append(" bound to port: ").append(Integer.toString(thePort)).toString();
      evtLog.LogEvent(1610612737L, sMessage, 4);
      trace.println(sMessage);
      // Tracing the identity is best effort: any failure here is swallowed so that a successful
      // bind is not reported as failed.
      try {
        NTSecurity sec = new NTSecurity();
        NTSecurityToken xx = sec.getCurrentThreadToken();
        trace.println(new StringBuffer().append("VWNTUTIL Identity = ").append(xx.toString()).toString());
      } catch (Exception z) {}
    } catch (Exception e) {
      String sMessage = new StringBuffer().append("Cannot bind VWNTUtil, exception=").append(e.getMessage()).append(", please configure the Integeration Service via eProcess Services Administration tool to use a different port.").toString();
      evtLog.LogEvent(-536870910L, sMessage, 1);
      trace.println(sMessage);
      // Rethrown after logging so a caller such as main can stop.
      throw e;
    } 
  }
  
  /**
   * Never throws: any failure to unbind, log or trace is ignored.
   */
  public static void unbindService(String theName, int thePort) {
    try {
      VWRegistryTool.unbind(theName, thePort);
      EventLog evtLog = new EventLog();
      String sMessage = new StringBuffer().append(theName).append(" is unbound from port: ").append(thePort).toString();
      evtLog.LogEvent(1610612737L, sMessage, 4);
      trace.println(sMessage);
    } catch (Exception e) {}
  }
  
  public static void main(String[] args) {
    try {
      VWNTUtil aSvc = new VWNTUtil();
      bindService("VWNTUtil", 32771, aSvc);
    } catch (Exception e) {
      e.printStackTrace();
      // Exit status 1 marks a failed start.
      System.exit(1);
    } 
  }
}
