/*
 * Serializable base for work records: each subclass supplies its work object number as raw bytes,
 * and FN_UNDEF_TIME gives all of them a shared constant time value.
 */
package filenet.vw.server;

import java.io.Serializable;

public abstract class VWWorkRecord implements Serializable
{
    public final static long FN_UNDEF_TIME = -2000000000L;
    private static final long serialVersionUID = 466L;

    public static String _get_FILE_DATE()
    {
        return "$Date:   16 Jan 2005 17:23:56  $";
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.2  $";
    }

    public VWWorkRecord()
    {
		
    }

    public abstract byte[] getWorkObjectNumber();
}
