/*
 * Reports the NT identity of the calling thread on Windows. It first asks native code for the
 * thread token; if that fails, it runs an SSPI handshake with a remote RMI service named VWNTUtil
 * and has that service impersonate the client. Static defaults gServer and gPort are copied into
 * each instance when it is built, so setServer and setPort affect only instances created later. A
 * caller doing the handshake by hand must call getSSPIClient, authenticate, getServerContext and
 * impersonateTest in that order, then terminate the client. Every public instance method either
 * throws immediately or bypasses the native layer on non-Windows platforms.
 */
package filenet.vw.ntutil.security;

import filenet.vw.ntutil.VWNTUTIL_DLL;
import filenet.vw.ntutil.security.base.IVWNTSSPIServer;
import filenet.vw.ntutil.security.base.IVWNTUtil;
import filenet.vw.ntutil.security.base.NTSecurityToken;
import filenet.vw.ntutil.security.base.NativeSSPIPackage;
import filenet.vw.ntutil.security.base.SSPIClient;
import filenet.vw.ntutil.security.base.SSPISecHandle;
import filenet.vw.ntutil.trace;
import filenet.vw.sysutils.OperatingSystem;

import java.rmi.Naming;

//------------------------------------------------------------------------------
//	NTSecurity
//------------------------------------------------------------------------------

public class NTSecurity
{ private static boolean ONWINDOWS = OperatingSystem.isWindows();
  /**
   * Defaults set in the static block below and read only by the constructors.
   */
  private static String gServer;
  private static int gPort;

  public static synchronized void setServer(String server)
  {	gServer = server;
  }

  public static synchronized void setPort(int port)
  {	gPort = port;
  }
  
  private static native void initIDs();

  private String m_server;
  private int m_port;
  private native boolean nativeGetCurrentThreadToken() throws Exception;
  private native boolean nativeLogonAsUser(
		  String userName,
			String userPassword
			) throws Exception;
  private native boolean nativeLogoff();
  
  private long m_hToken;

  /**
   * Returned unchanged when the native token query succeeds; otherwise overwritten with the token
   * from the remote impersonation.
   */
  private NTSecurityToken m_tokenData;
  private boolean m_loggedOn;
  private IVWNTUtil m_vwNTUtil;
  private boolean m_DLLCanBeLoaded;

  /**
   * Off Windows the native library is never loaded and initIDs is skipped, but the defaults are
   * still set.
   */
  static
  {	if (ONWINDOWS)
		{ if (VWNTUTIL_DLL.initLibrary())
				initIDs();
		}
		gServer = "localhost";
		gPort = 32771;
  }

// Private
  private void getVWNTUtil() throws Exception
  {	String lookupHost = "rmi://" + m_server + ":" + m_port + "/" + "VWNTUtil";
		trace.println("looking up VWNTUtil via " + lookupHost);
		try
  	{ m_vwNTUtil = (IVWNTUtil)Naming.lookup(lookupHost);
    }
    catch (Exception e)	
    { trace.println("getVWNTUtil exception=" + e.getMessage());
      throw new Exception("SECURITY: Unable to connect to " + lookupHost + ". " + e.getMessage());
    }
  }

  public NTSecurity()
	{ m_server = gServer;
		m_port = gPort;
		m_hToken = 0;
	  m_tokenData = new NTSecurityToken();
	  m_loggedOn = false;
	  m_vwNTUtil = null;
	  m_DLLCanBeLoaded = false;
  }

  /**
   * The port is copied from gPort at construction time.
   */
  public NTSecurity(String server)
  {	m_server = server;
  	m_port = gPort;
  	m_hToken = 0;
		m_tokenData = new NTSecurityToken();
	  m_loggedOn = false;
	  m_vwNTUtil = null;
	  m_DLLCanBeLoaded = false;
  }

  public NTSecurity(String server, int port)
  {	m_server = server;
  	m_port = port;
  	m_hToken = 0;
	  m_tokenData = new NTSecurityToken();
	  m_loggedOn = false;
	  m_vwNTUtil = null;
	  m_DLLCanBeLoaded = false;
  }

  public NTSecurityToken getCurrentThreadToken() throws Exception
  { if (!ONWINDOWS)
      throw new Exception("SECURITY:  Non-Windows platform.");

    if (!NativeSSPIPackage.init())
      throw new Exception("SECURITY: Unable to load library.");

    // A false result or an exception from the native query both fall through to the remote
    // handshake.
    try
    { if (nativeGetCurrentThreadToken())
        return m_tokenData;
    }
    catch (Exception ignore)
    {
    }

    // Otherwise authenticate through the SSPI server and impersonate there.
    SSPIClient client = null;
    // The finally block ends the client whether authenticate succeeded, returned false or threw;
    // terminate ignores repeat calls, so a client already ended by authenticate is not ended
    // twice.
    try
    { client = getSSPIClient();
      if (client != null && client.authenticate())
      { SSPISecHandle svrContext = client.getServerContext();
        // If the service returns null, m_tokenData becomes null and null is returned.
        m_tokenData = impersonateTest(svrContext);
        return m_tokenData;
      }
    }
    finally
    { if (client != null)
      	client.terminate();
    }
    // Reached when authenticate returns false, because getSSPIClient never returns null.
    throw new Exception("SECURITY: Unable to get current thread token.");
  }

  public SSPIClient getSSPIClient() throws Exception
  { if (!ONWINDOWS)
    	throw new Exception("SECURITY:  Non-Windows platform.");

    try
    { if (NativeSSPIPackage.init())
      { getVWNTUtil();
        IVWNTSSPIServer server = m_vwNTUtil.getSSPIServer();
        return new SSPIClient(server);
      }
    }
    catch (Exception ex)
    { throw ex;
    }
    // Reached only when NativeSSPIPackage.init returns false; lookup and remote failures propagate
    // from inside the try.
    throw new Exception("SECURITY: Unable to obtain SSPI client handle.");
  }

  public boolean logonAsUser(
		  String userName,
		  String userPassword
	) throws Exception
  { if (!ONWINDOWS)
    	throw new Exception("SECURITY:  Non-Windows platform.");

    return nativeLogonAsUser(userName, userPassword);
  }

  public boolean logoff() throws Exception
  { if (!ONWINDOWS)
    	throw new Exception("SECURITY:  Non-Windows platform.");

    return nativeLogoff();
  }

  /**
   * Needs no instance and does nothing off Windows.
   */
  public static void release()
  { if (ONWINDOWS)
		{ trace.println("NTSecurity.release(E)");
    	NativeSSPIPackage.release();
    	trace.println("NTSecurity.release(X)");
    }
  }

  /**
   * svrContext is the handle from SSPIClient.getServerContext after a completed authenticate.
   */
  public NTSecurityToken impersonateTest(SSPISecHandle svrContext) throws Exception
  { try
    { getVWNTUtil();
      return m_vwNTUtil.impersonateTest(svrContext);
    }
    catch (Exception ex)
    { throw ex;
    }
  }

  /**
   * Test method
   */
  public static void main(String[] args)
  { try
		{	String server = "localhost";
			String user = null;
			String password = "";

			// Arguments are positional, so "srv bob pw" gives server srv, user bob and password
			// pw; with only two arguments the password stays empty.
			if (args != null)
			{	if (args.length > 0 && (args[0].equalsIgnoreCase("-h") || args[0].equalsIgnoreCase("/h")))
				{	trace.println("usage:  NTSecurity [server [user [password]]]");
					// Exits before any native or RMI work.
					System.exit(0);
				}
				if (args.length > 2)
					password = args[2];
				if (args.length > 1)
					user = args[1];
				if (args.length > 0)
					server = args[0];
			}

			NTSecurity test = new NTSecurity(server);

			NTSecurityToken tokenInfo = test.getCurrentThreadToken();
			if (tokenInfo != null)
				trace.println("NTSecurity Initially, who amI? = " + tokenInfo.toString());
			else
				trace.println("NTSecurity Initially, no token ?");

			if (user != null)
			{	trace.println("NTSecurity  main, need to logon! with name=" + user);
				if (test.logonAsUser(user, password))
					trace.println("NTSecurity  main, logonAsUser SUCCESSFUL!");
				else
					trace.println("NTSecurity  main, logonAsUser FAILED!");
			}

			tokenInfo = test.getCurrentThreadToken();
			if (tokenInfo != null)
				trace.println("NTSecurity getCurrentThreadToken AFTER LOGON get userName = " +
							   tokenInfo.getUserName() + ", domain=" + tokenInfo.getDomainName());
			else
				trace.println("No token ?");

			int j;
			for (j=0; j<5; j++)
			{	SSPIClient client = test.getSSPIClient();
				trace.println("NTSecurity, calling SSPIClient.authenticate!");
				if (client.authenticate())
				{	trace.println("NTSecurity, getting serverCOntext");
					SSPISecHandle svrContext = client.getServerContext();
					NTSecurityToken testString = test.impersonateTest(svrContext);
					if (testString != null)
						System.out.println("main: impersonateTest returns " +
										   testString.toString());
					else
						trace.println("What!! main:impersonateTest failed?");
				}
				client.terminate();
			}
			// The identity is read again after logoff to show the effect of the logon.
			test.logoff();
			tokenInfo = test.getCurrentThreadToken();
			if (tokenInfo != null)
				trace.println("NTSecurity AFTER Logoff, who amI? = " + tokenInfo.toString());
			else
				trace.println("NTSecurity AFTER Logoff, no token ?");

			release();

		}catch (Exception e)
		{	e.printStackTrace();
			// Any failure ends the process with status 1.
			System.exit(1);
		}
  }
}
