package filenet.vw.ntutil.security.base;

import java.io.Serializable;

//------------------------------------------------------------------------------
//	NoSSPIDLLException
//------------------------------------------------------------------------------

/**
 * Signals that no valid handle to the NT embedded SSPI DLL (secur32.dll or
 * security.dll) could be obtained.
 */
public class NoSSPIDLLException extends Exception implements Serializable
{	public String Loc;

  /**
   * Null constructor
   */
  public NoSSPIDLLException()
  {	Loc = null;
  }

  /**
   * Creates exception specifying the location within the service
   * @param aLoc	location in service where exception occurred
   */
  public NoSSPIDLLException(String aLoc)
  {	super(aLoc);
  	// Loc is both the exception message and the location string printed by toString.
  	Loc = aLoc;
  }

  /**
   * This prints to stdout on every call, and getMessage and getLocalizedMessage route through
   * here.
   */
  public String toString()
  { System.out.println("No valid SSPI DLL (secur32 or security) handle at " + Loc);
		// The return value is only the location, without the descriptive prefix that was printed.
		return Loc;
  }

  public String getMessage()
  { return toString();
  }

  public String getLocalizedMessage()
  { return toString();
  }
}
