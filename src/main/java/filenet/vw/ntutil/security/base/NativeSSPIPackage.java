/*
 * Static entry point to the native SSPI package that SSPIClient and SSPIServer rely on. init loads
 * the library and runs the native package setup once, storing the buffer size that both classes
 * use to size their CMalloc buffers. Calling init before those constructors therefore matters:
 * otherwise they get size 0. release runs the native teardown and clears the loaded flag, so the
 * next init sets the package up again.
 */
package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.VWNTUTIL_DLL;
import filenet.vw.ntutil.trace;

//------------------------------------------------------------------------------
//	NativeSSPIPackage
//------------------------------------------------------------------------------

/*
 * Convenience class to allow SSPIServer/(SSPIClient) to access the native
 * NativeSSPIPackage functions.
 */
public class NativeSSPIPackage
{
	static
	{	VWNTUTIL_DLL.initLibrary();
	}

	/**
	 * Stays 0 until an init call runs initSSPIPackage.
	 */
	private static int SIZE = 0;
	private static Boolean SSPIDLLLoaded = Boolean.FALSE;

	// Private native interface to the SSPI implementation in the DLL.  These
	// routines simply pass on the arguments to the DLL functions.
	private native static int initSSPIPackage() throws Exception;
	private native static void releaseSSPIPackage() throws Exception;
	private native static NTSecurityToken SSPIImpersonateContext(SSPISecHandle svrContext) throws Exception;
	private native static boolean SSPIRevertContext(SSPISecHandle secContext) throws Exception;

	// Accessors
	public static int getPackageBufSize()
	{ return SIZE;
	}

	// Static functions

	public static boolean init()
	{	try
		{	if (VWNTUTIL_DLL.initLibrary())
			{	synchronized (SSPIDLLLoaded)
				{	if (SSPIDLLLoaded == Boolean.FALSE)
			      SIZE = initSSPIPackage();

					// Set even on repeat calls, which return true without running the native setup
					// again.
					SSPIDLLLoaded = Boolean.TRUE;
					trace.println("NativeSSPIPackage.init, Buf Size = " + Integer.toString(SIZE));
					return true;
				}
			}
		}
		catch (Throwable t)
		{	trace.println("NativeSSPIPackage.init, got Throwable=" + t.getMessage());
		}
		// Returned when the library failed to load or the native setup threw.
		return false;
	}

  public static void release()
  { try
		{	synchronized (SSPIDLLLoaded)
			{	if (SSPIDLLLoaded.booleanValue() == true)
  	    	releaseSSPIPackage();
    		// The flag is cleared whether or not it was set, and errors from the native teardown
    		// are discarded.
    		SSPIDLLLoaded = Boolean.FALSE;
  		}
    }
    catch (Throwable t)
    {
    }
  }

  public static NTSecurityToken impersonateContext(SSPISecHandle svrContext) throws Exception
  { try
    { NTSecurityToken result = SSPIImpersonateContext(svrContext);
    	// A null token is returned as is, without tracing.
    	if (result != null)
    		trace.println("NativeSSPIPackage impersonateContext get token = " + result.toString());
      return result;
    }
    catch (Exception e)
    { throw e;
    }
  }

  public static boolean revertContext(SSPISecHandle svrContext) throws Exception
  { try
    { return SSPIRevertContext(svrContext);
    }
    catch (Exception e)
    { throw e;
    }
  }
}
