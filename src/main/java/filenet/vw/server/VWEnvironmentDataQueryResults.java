package filenet.vw.server;

import java.io.Serializable;
import java.util.HashMap;

/**
 * This class holds the results of an environment data query.
 *
 */

public class VWEnvironmentDataQueryResults implements Serializable {

    public static String _get_FILE_DATE() {
        return "$Date:   16 Jan 2005 15:12:08  $";
    }

    public static String _get_FILE_AUTHOR() {
        return "$Author:   builder  $";
    }

    public static String _get_FILE_REVISION() {
        return "$Revision:   1.4  $";
    }


    private static final long serialVersionUID = 468L;

    /**
     * This indicates that there are no more records
     */
    public boolean queryIsOver = false;

    /**
     * The non-null records, keyed by user name
     */
    public HashMap envDataTable = null;

    /**
     * The last non-null record of the passed array
     */
    public VWEnvironmentData lastRecord = null;

    
    /**
     * Records are keyed by user name, so a later record with the same name replaces an earlier
     * one; a null array leaves the table and lastRecord null.
     */
    public VWEnvironmentDataQueryResults(VWEnvironmentData[] envData, boolean theQueryIsOver) {
        int j=0;
        if (envData!=null) {
            envDataTable = new HashMap(envData.length);
            for (int i = 0; i < envData.length; i++) {
                if (envData[i]!=null) {
                  envDataTable.put(envData[i].getUserName(), envData[i]);                    
                  }
                // After the loop j is envData.length - 1, the last index, whether or not that slot
                // is null.
                j= i;
                }            
            
            // The last records may be null
            
            if (envData.length > 0) {            
                while ((envData[j] == null) && (j>0)) j = j-1;
                // Scanning stops at index 0, so an array of all nulls leaves lastRecord null; for
                // [a, null, b, null] it is b.
                lastRecord = envData[j]; }
                
            
        }
        queryIsOver = theQueryIsOver;
    }
    

}
