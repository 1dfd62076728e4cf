/*
 * Carries one set of query results as public fields: a two-dimensional array of field values, work
 * object ids, a last record, a double id and a finished flag.
 */
package filenet.vw.server;

import java.io.Serializable;

public class  VWQueryResults implements Serializable 
{

    public static String _get_FILE_DATE()
    { return "$Date:   16 Jan 2005 17:34:06  $"; }

    public static String _get_FILE_AUTHOR()
    { return "$Author:   jsmith  $"; }

    public static String _get_FILE_REVISION()
    { return "$Revision:   1.10  $"; }

    
    
    public VWField              [][]fieldValues;
    public VWWorkObjectID       []workObjectIds;
    public VWWorkRecord         lastRecord;
    public double               rpUniqueId;
    public boolean              queryFinished;
    
    private final static long serialVersionUID = 7440L;

    /**
     * Keeps the given array references without copying, so later changes the caller makes to those
     * arrays show through these fields.
     */
    public VWQueryResults( VWField [][]fieldValues, VWWorkObjectID []workObjectIds, 
                           VWWorkRecord lastRecord, double rpUniqueId, boolean queryFinished )
    {
        this.fieldValues    = fieldValues;
        this.workObjectIds  = workObjectIds;
        this.lastRecord     = lastRecord;
        this.rpUniqueId     = rpUniqueId;
        this.queryFinished  = queryFinished;
    }
}
