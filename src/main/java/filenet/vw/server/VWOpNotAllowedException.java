package filenet.vw.server;

import filenet.vw.api.VWServerException;

import java.io.Serializable;

/**
 * Thrown by the server when an operation is refused at that moment.
 */
public class VWOpNotAllowedException extends VWServerException implements Serializable
{
	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:37:08  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.2  $"; }

	private final static long serialVersionUID = 466L;


	/**
	 * Constructor for the VWOpNotAllowedException class
	 */
	public VWOpNotAllowedException()
	{
		super(null, "Operation Not Allowed at this time.",new Long(0));
	}

	/**
	 * Exception with specific message to be displayed.  Allows clients
	 * to put own error string to show desired information.
	 *
	 * @param msg value of the Exception message.
	 * @param val value for the second parameter of the error message.
	 */

	public VWOpNotAllowedException(String msg, Long val)
	{
		// The msg argument fills the {0} placeholder.
		super("vw.server.OperationNotAllowed","{0}",val,msg);
		new VWServerException("vw.server.OperationNotAllowed","{0}",val,msg); 
	}
	

}
