/*
 * An empty serializable type: with no instance fields, every instance serializes as just its
 * class.
 */
package filenet.vw.server;

import java.io.Serializable;

public class VWNull implements Serializable
{
	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:38:02  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.1  $"; }

	private final static long serialVersionUID = 465L;


}
