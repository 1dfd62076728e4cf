package filenet.vw.base;

/**
 * Helper class for VWTrace.  Allows use of static VWTrace
 * method correlated to this particular component.
 */
public class VWTraceHelper
{
    /** File attributes strings provided by configuration management tools */
    public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:20  $"; }

    /** Author of this file according to configuration management (maybe suspect) */
    public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }

    /** Revison of this file as reported by configuration management */
    public static String _get_FILE_REVISION() { return "$Revision:   1.2  $"; }


    /**
     * Stored with a trailing colon, so "Queue" gives "Queue:" before each message. A null prefix
     * becomes "null:".
     */
    private String m_prefix = null;

    /** Constructor */
    public VWTraceHelper(String prefix)
    {
        m_prefix = prefix + ":";
    }

    /** Set a prefix for this class
        @param prefix Prefix to set
     */
    public void setPrefix(String prefix)
    {
        m_prefix = prefix + ":";
    }

    /** Print a message to a log file
        @param locationDesc A location description string (function name or something similar).
        @param ex The exception to decode
     */
    public void printStackTrace(String locationDesc, Exception ex)
    {
        VWTrace.printStackTrace(m_prefix + locationDesc, ex);
    }

    /** Print a message to a log file
        @param ex The exception to decode
     */
    public void printStackTrace(Exception ex)
    {
        // The two spaces around EXCEPTION! follow the colon, so the location reads "prefix:
        // EXCEPTION! ".
        VWTrace.printStackTrace(m_prefix + " EXCEPTION! ", ex);
    }

    /** Print a message to a log file
        @param logLevel A logging level earlier defined
        @param text Text of message
     */
    public void println(int logLevel, String text)
    {
        VWTrace.println(logLevel, m_prefix + text);
    }

    /** Print a message to a log file
        @param text Text of message
     */
    public void println(String text)
    {
        VWTrace.println(m_prefix + text);
    }

}
