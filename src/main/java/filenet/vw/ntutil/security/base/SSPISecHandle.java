package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.VWNTUTIL_DLL;

import java.io.Serializable;

//------------------------------------------------------------------------------
//	SSPISecHandle
//------------------------------------------------------------------------------

/**
 * SSPISecHandle mimics the COM like sec structures found in SSPI structures.
 * The actual data represented by the class is unimportant, since SSPI treats them
 * simply as arguments to its entry points.
 */
public class SSPISecHandle implements Serializable
{	private long dwLower;
	private long dwUpper;

	static
	{ if (VWNTUTIL_DLL.initLibrary())
  	initIDs();
  }

	public static native void initIDs();

	/**
	 * Holds two opaque values that are handed back and forth to native SSPI calls unchanged.
	 */
	public SSPISecHandle(long lower, long upper)
	{ dwLower = lower;
		dwUpper = upper;
	}

	/**
	 * Both halves start at zero until native code writes to them.
	 */
	public SSPISecHandle()
	{ dwLower = 0L;
		dwUpper = 0L;
	}

	public long getLower()
	{ return dwLower;
	}

	public long getUpper()
	{ return dwUpper;
	}

	/**
	 * For example, lower 5 and upper 7 give "dwLower is 5;dwUpper is 7".
	 */
	public String toString()
	{	StringBuffer buf = new StringBuffer();
		buf.append("dwLower is ");
		buf.append(dwLower);
		buf.append(";dwUpper is ");
		buf.append(dwUpper);
		return buf.toString();
	}
}
