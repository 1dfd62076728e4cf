/*
 * Server exception reporting a stale work space time stamp. The no-argument form carries a fixed
 * English message and a zero tuple with no resource key. The other form uses a resource key and a
 * single {0} pattern, with the caller's message and tuple passed along.
 */
package filenet.vw.server;

import filenet.vw.api.VWServerException;

import java.io.Serializable;

public class VWWorkSpaceTimeStampStaleException extends VWServerException implements Serializable
{
    private final static long serialVersionUID = 466L;

    public static String _get_FILE_DATE()
    {
        return "$Date:   16 Jan 2005 17:23:24  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.2  $";
    }

    public VWWorkSpaceTimeStampStaleException()
    {
        super(null, "The work space time stamp is stale.", new Long(0L));
    }

    public VWWorkSpaceTimeStampStaleException(String message, Long tuple)
    {
        // The caller's message is handed over as the argument for the {0} pattern.
        super("vw.server.WorkSpaceTimeStampStale", "{0}", tuple, message);
        new VWServerException("vw.server.WorkSpaceTimeStampStale", "{0}", tuple, message);
    }
}
