/*
 * Tracks a time budget for a retry loop: callers loop while again() returns true, call stop() once
 * an attempt succeeds, and may record the last failure with setCauseObj. The start time is taken
 * at construction or reset(), and the stop flag stays set until reset(), whether it was set by a
 * timeout or by stop().
 */
package filenet.vw.base;

public class RetryManager
{
    long limit = 3*60*1000;    // default to three minutes, in milliseconds
    long startTime = 0;
    boolean stop = false;
    Object lastCauseObj = null;
    String lastCauseStr = "OK";
    boolean success = false;

	public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:02  $"; }

	public static String _get_FILE_AUTHOR() { return "$Author:   mtester  $"; }

	public static String _get_FILE_REVISION() { return "$Revision:   1.4  $"; }

    public RetryManager()
    {
        startTime = System.currentTimeMillis();
    }

    public RetryManager( long limit )
    {
        this.limit = limit;
        startTime = System.currentTimeMillis();
    }

    public void reset()
    {
        startTime = System.currentTimeMillis();
        stop = false;
        lastCauseObj = null;
        lastCauseStr = "OK";
        success = false;
    }

    public boolean getStatus() { return success; }
    public void stop() { stop = true; success = true; }
        
    public boolean again()
    {
        if( !stop ) {
            // Elapsed time must strictly exceed the limit. With the default 180000 ms, an elapsed
            // 180000 still allows another pass and 180001 ends it.
            stop = ( System.currentTimeMillis() - startTime ) > limit;
            if( stop ) {
                lastCauseStr = "Out of time! (" + Long.toString(limit) + " ms)";
            }
        }
        return !stop;
    }

    public void setCauseObj( Object obj )
    {
        // obj must not be null, since its toString() is called before anything is stored.
        lastCauseStr = obj.toString();
        lastCauseObj = obj;
    }

    public Object getCauseObj() { return lastCauseObj; }

    public String toString()
    {
        if( lastCauseObj != null ) {
            lastCauseStr += ", " + lastCauseObj.toString();
        }
        
        return( lastCauseStr );
    }
}
