package filenet.vw.ntutil.security.base;

import java.io.Serializable;

//------------------------------------------------------------------------------
//	AuthException
//------------------------------------------------------------------------------

/**
 * This class is raised by the SSPI Package for authentication errors.
 */
public class AuthException extends Exception implements Serializable
{	public String desc;

  /**
   * Null constructor
   */
  public AuthException()
  {	desc = null;
  }
  /**
   * Creates exception with the given description
   * @param adesc	description of the error
   */
  public AuthException(String adesc)
  {	super(adesc);
  	// desc is kept separately because toString and getMessage both return it.
  	desc = adesc;
  }

  /**
   * Every call prints to stdout as a side effect, including the implicit calls made through
   * getMessage and getLocalizedMessage.
   */
  public String toString()
  { System.out.println("AuthException:" + desc);
	// This can be null when the exception was built with the no-argument constructor.
	return desc;
  }

  public String getMessage()
  { return toString();
  }

  public String getLocalizedMessage()
  { return toString();
  }
}
