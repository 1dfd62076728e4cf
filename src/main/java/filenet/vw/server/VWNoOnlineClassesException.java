package filenet.vw.server;

import filenet.vw.api.VWServerException;

import java.io.Serializable;

/**
 * Thrown when the region has no online classes, as the default message asks the user to run
 * transfer.
 */
public class VWNoOnlineClassesException extends VWServerException implements Serializable
{
	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:38:50  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.2  $"; }

	private final static long serialVersionUID = 466L;


	/**
	 * Constructor for the VWNoOnlineClassesException class
	 */
	public VWNoOnlineClassesException()
	{
		super(null, "Region has not been initialized (run transfer)",new Long(0));
	}

	/**
	 * Exception with specific message to be displayed.  Allows clients
	 * to put own error string to show desired information.
	 *
	 * @param msg value of the Exception message.
	 * @param val value for the second parameter of the error message.
	 */

	public VWNoOnlineClassesException(String msg, Long val)
	{
		// The msg argument is passed as the single {0} message argument.
		super("vw.server.NoOnlineClasses","{0}",val,msg);
		new VWServerException("vw.server.NoOnlineClasses","{0}",val,msg); 
	}
	

}
