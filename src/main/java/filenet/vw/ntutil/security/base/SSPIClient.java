package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.CMalloc;
import filenet.vw.ntutil.VWNTUTIL_DLL;
import filenet.vw.ntutil.trace;

//------------------------------------------------------------------------------
//	SSPIClient
//------------------------------------------------------------------------------

/**
 *
 * Client side of an SSPI authentication handshake with a remote IVWNTSSPIServer.
 *
 */
public class SSPIClient
{
	// Static initialization

	static
	{ if (VWNTUTIL_DLL.initLibrary())
  		initIDs();
  }

	public static native void initIDs();

	// Private native interface to the SSPI implementation in the DLL.  These
	// routines simply pass on the arguments to the DLL functions.
	private native boolean acquireCredentialsHandle() throws Exception;
	private native boolean initializeSecurityContext(boolean firstTime) throws Exception;
	private native void terminateSession() throws Exception;

	// Private data members

	private IVWNTSSPIServer m_server;
	private SSPISecHandle m_credHandle;
	private SSPISecHandle m_secContext;

	/**
	 * Sized from NativeSSPIPackage.getPackageBufSize, which is zero unless init ran before
	 * construction.
	 */
	private CMalloc m_outPtr, m_inPtr;

	private boolean m_contextEstablished;
	private boolean m_handleEstablished;
	private boolean m_done;
	private boolean m_terminated;

	// Public interface

  /**
   * SSPIClient constructor
   */
	public SSPIClient(IVWNTSSPIServer server) throws Exception
	{ try
		{	m_server = server;
			m_credHandle = new SSPISecHandle();
			m_secContext = new SSPISecHandle();

			m_contextEstablished = false;
			m_handleEstablished = false;
			m_done = false;
			m_terminated = false;

			m_outPtr = new CMalloc(NativeSSPIPackage.getPackageBufSize());
			m_inPtr = new CMalloc(NativeSSPIPackage.getPackageBufSize());
			m_outPtr.setUsedSize(0);
			m_inPtr.setUsedSize(0);
			trace.println("SSPIClient ctor");
		}
		catch (Throwable t)
		{ throw new Exception(t.getMessage());
		}
	}

	/**
	 * Loops until native code sets m_done; each round sends the output token and stores the
	 * server's reply.
	 */
	public boolean authenticate() throws Exception
	{ if (m_terminated)
  		throw new Exception("SSPIClient: Client session already terminated.");

		boolean firstTime = true;

		trace.println("authenticate(E)");
		try
		{ if (acquireCredentialsHandle())
		{ do
			{ if (!initializeSecurityContext(firstTime))
					break;

					// Get the in and out pointers as array representations.

					byte [] m_outBuf = null;
					byte [] m_inBuf = null;

					m_outBuf = m_outPtr.toByteArray();

					// Send the output buffer to the server and fill the input
					// buffer with its reply.

					m_inBuf = m_server.accept(m_outBuf);

					m_inPtr.setByteArray(m_inBuf);
					m_inBuf = null;
					m_outBuf = null;

				// Only the first initializeSecurityContext call receives true.
				firstTime = false;
			}
			while (!m_done);
		}
		trace.println("authenticate(X), done=" + (new Boolean (m_done).toString ()));
			return m_done;
		}
		catch (Throwable t)
		{ trace.println("authenticate(X), got exception! " + t.getMessage());
			// Any failure terminates the session, so this client cannot be used again.
			terminate();
			throw new Exception(t.getMessage());
		}
	}

	/**
	 * A context is available only after authenticate has completed the handshake.
	 */
	public SSPISecHandle getServerContext() throws Exception
	{ try
		{ if (m_done)
			{ return (m_server.getContext());
			}
		}
		catch (Exception e)
		{ throw e;
		}
		throw new Exception("SSPIClient: Unable to get server context.");
	}

  /**
   * Terminates this SSPI session.
   */
	public void terminate() throws Exception
	{ try
		{ if (!m_terminated)
			{ m_terminated = true;
				terminateSession();
				// The server is terminated after the local session, and the buffers are freed
				// last.
				m_server.terminate();
				m_outPtr.free();
				m_inPtr.free();
			}
		}
		catch (Throwable t)
		{ throw new Exception(t.getMessage());
		}
	}
}
