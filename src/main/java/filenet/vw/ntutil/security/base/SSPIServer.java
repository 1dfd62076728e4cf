/*
 * RMI remote object for the server side of an SSPI handshake. The client calls accept once per
 * round: the client's token bytes go into m_inPtr, native genServerContext runs with m_firstTime,
 * and the bytes in m_outPtr go back as the reply. After the handshake, getContext hands out the
 * security context, but only while m_contextEstablished and m_done are both true and the session
 * is not terminated. terminate ends the native session once and makes later accept and getContext
 * calls throw.
 */
package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.CMalloc;
import filenet.vw.ntutil.VWNTUTIL_DLL;
import filenet.vw.ntutil.trace;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

//------------------------------------------------------------------------------
//	SSPIServer
//------------------------------------------------------------------------------

public class SSPIServer extends UnicastRemoteObject
			implements IVWNTSSPIServer
{	// Static initialization
	static
	{ if (VWNTUTIL_DLL.initLibrary())
		initIDs();
	}

	// Private native interface to the SSPI implementation in the DLL.  These
	// routines simply pass on the arguments to the DLL functions.
	private native boolean genServerContext(boolean firstTime) throws AuthException;
	private native void terminateSession();

	public static native void initIDs();

	// Private members
	private SSPISecHandle m_credHandle = new SSPISecHandle();
	private SSPISecHandle m_secContext = new SSPISecHandle();

	/**
	 * Sized from NativeSSPIPackage.getPackageBufSize when the object is constructed, so they get
	 * size 0 unless NativeSSPIPackage.init has already run.
	 */
	private CMalloc m_outPtr = null, m_inPtr = null;
	private boolean m_contextEstablished = false;
	private boolean m_handleEstablished = false;
	private boolean m_done = false;
	/**
	 * Cleared only after a successful accept, so a failed first round leaves the next call still
	 * marked as the first.
	 */
	private boolean m_firstTime = true;
	private boolean m_terminated = false;

	// Public interface
  /**
   * SSPIServer constructor
   */
	public SSPIServer() throws RemoteException, Exception
	{	try
		{ m_outPtr = new CMalloc(NativeSSPIPackage.getPackageBufSize());
			m_inPtr = new CMalloc(NativeSSPIPackage.getPackageBufSize());
			m_outPtr.setUsedSize(0);
			m_inPtr.setUsedSize(0);
		}
		catch (Throwable t)
		{ throw new Exception(t.getMessage());
		}
	}

	public byte[] accept(byte[] clientData) throws RemoteException, Exception
	{ if (m_terminated)
  		throw new Exception ("SSPIServer: Server Session terminated!");

		try
		{ trace.println("SSPIServer.accept");
			// The client bytes must be in the input buffer before the native call reads them.
			m_inPtr.setByteArray(clientData);
			if (genServerContext(m_firstTime))
			{ byte [] sentData = m_outPtr.toByteArray();
				m_firstTime = false;
				trace.println("SSPIServer.accept -- got to send on more..");
				return(sentData);
			}
		}
		catch (Throwable e)
		{ throw new Exception(e.getMessage());
		}
		// Reached when genServerContext returns false; thrown errors are rewrapped keeping only
		// their message.
		throw new Exception("SSPIServer: The authentication failed!.");
	}

	public SSPISecHandle getContext() throws RemoteException, Exception
	{ if (m_contextEstablished && m_done && !m_terminated)
  	{ trace.println("SSPIServer.getContext... " + m_secContext.toString());
    	return m_secContext;
    }
		throw new Exception("SSPIServer: Unable to obtain context.");
	}

	/**
	 * m_terminated is set before the native call, so the session counts as ended even if the
	 * native teardown fails.
	 */
	public void terminate() throws RemoteException, Exception
	{ try
		{ if (!m_terminated)
			{ m_terminated = true;
				terminateSession();
			}
		}
		catch (Throwable t)
		{ throw new Exception(t.getMessage());
		}
	}
}
