package filenet.vw.server;

import java.io.Serializable;

public class VWDelete implements Serializable
{
    /**
     * This fixed serialVersionUID keeps serialized instances readable; changing it breaks reading
     * data serialized earlier.
     */
    private static final long serialVersionUID = 465L;

    /**
     * Get the date the file was last modified.
     *
     * @return The date of last modification
     */
    public static String _get_FILE_DATE()
    {
        return "$Date:   16 Jan 2005 15:10:28  $";
    }

    /**
     * Get the author of the file.
     *
     * @return The author
     */
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $";
    }

    /**
     * Get the revision of the file.
     *
     * @return The revision
     */
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.1  $";
    }

}
