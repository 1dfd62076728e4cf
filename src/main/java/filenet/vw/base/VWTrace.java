package filenet.vw.base;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Debug logging and error reporting facility for
 * diagnosing eProcess service failures and bugs.
 * This class is normally called via a static method.
 */
public class VWTrace
{

    // Logging levels (bit fields)
    /** Basic info */
    public static final int BASIC = 1;

    /** [OBJECT] logging ... */
    public static final int OBJECT = 2;

    /** Log entry and exit of COM interface methods */
    public static final int COM_FUNC = 4;

    /** Log parameters to COM interface methods */
    public static final int PARAM = 8;

    /** Step by step */
    public static final int STEP = 16;

    /** Timer vs trace */
    public static final int TIMER = 256;

    /** COMREF by step */
    public static final int COMREF = 2048;

    /** Logging always on */
    public static final int ALWAYS = 0x7fffffff;
    
    /** Whether or not we are logging to a file */
    private boolean logEnabled = false;

    /** Log level (value in config file) */
    private int debugLevel = 0;

    /** Log file name */
    private String debugFile = "eProcess.txt";

    /** Date format */
    private static SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * Single shared instance, created once by the static initializer below; all static methods
     * write through it.
     */
    protected static VWTrace gVWTrace;

    /** File attributes strings provided by configuration management tools */
    public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:18  $"; }

    /** Author of this file according to configuration management (maybe suspect) */
    public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }

    /** Revison of this file as reported by configuration management */
    public static String _get_FILE_REVISION() { return "$Revision:   1.5  $"; }


    // Constructor ... called only once (during startup) so no synchronization
    //      is required on subsequent access.
    static
    {
        gVWTrace = new VWTrace();
    }

    /** Constructor.
        Creates and initializes instance of this class that is used
        by the static methods to write data to a log file.
     */
    protected VWTrace()
    {

        // Get the configuration
        try
        {
            // Any failure here, such as a missing configuration or a debugLevel that does not
            // parse, leaves logging disabled with the default file name.
            VWConfiguration config = new VWConfiguration("eProcess");

            // Get debug level
            debugLevel = Integer.parseInt(config.getItemValue("debugLevel", null));

            // Get log file name; without a debugFile entry the default name stays
            try
            {
                debugFile = config.getItemValue("debugFile", null);
            }
            catch (Exception ex2)
            {
            }

            // logEnabled == false if debugLevel == 0
            logEnabled = (debugLevel > 0);
        }
        catch (Exception ex1)
        {
        }

    }

    /** Destructor */
    protected void finalize()
    {
    }

    /** Print a message to a log file
        @param logLevel A logging level earlier defined
        @param text Text of message
     */
    protected void _println(int logLevel, String text)
    {
        // A debugLevel of 0 or below disables all output, ALWAYS messages included.
        if (!logEnabled)
            return;

        PrintStream outFile = null;
        try
        {
            // Handle normal logging stuff ...
            String outText = dateFormatter.format(new Date()) + " " + text;

            // Open output stream and append log data
            outFile = new PrintStream(new BufferedOutputStream(new FileOutputStream(debugFile, true)));

            // ALWAYS always writes. Other levels are bit masks: with debugLevel 9, BASIC(1) and
            // PARAM(8) are written and STEP(16) is not.
            if (logLevel == ALWAYS)
                outFile.println(outText);
            else if ((logLevel & debugLevel) > 0)
                outFile.println(outText);
        }
        catch (Exception ex)
        {
        }
        finally
        {
            if (outFile != null)
                outFile.close();
            outFile = null;
        }
    }

    /** Print a message to a log file
        @param locationDesc A location description string (function name or something similar).
        @param ex The exception to decode
     */
    protected void _printStackTrace(String locationDesc, Exception ex)
    {
        // Unlike _println, stack traces are written even when logEnabled is false.
        PrintStream outFile = null;
        try
        {
            outFile = new PrintStream(new BufferedOutputStream(new FileOutputStream(debugFile, true)));
            outFile.println(dateFormatter.format(new Date()) + " EXCEPTION! at " + locationDesc);
            ex.printStackTrace(outFile);
        }
        catch (Exception e1)
        {
        }
        finally
        {
            if (outFile != null)
                outFile.close();
            outFile = null;
        }

    }

    /** Print a message to a log file
        @param ex The exception to decode
     */
    protected void _printStackTrace(Exception ex)
    {
        PrintStream outFile = null;
        try
        {
            outFile = new PrintStream(new BufferedOutputStream(new FileOutputStream(debugFile, true)));
            outFile.println(dateFormatter.format(new Date()) + " VWIDMSvc caught EXCEPTION!");
            ex.printStackTrace(outFile);
        }
        catch (Exception e1)
        {
        }
        finally
        {
            if (outFile != null)
                outFile.close();
            outFile = null;
        }
    }

    /** Print a message to a log file
        @param text Text of message
     */
    public static synchronized void println(String text)
    {
        // The static methods synchronize on the class, so they serialize file writes and the
        // shared SimpleDateFormat, which is not thread-safe.
        gVWTrace._println(BASIC, text);
    }

    /** Print a message to a log file
        @param logLevel A logging level earlier defined
        @param text Text of message
     */
    public static synchronized void println(int logLevel, String text)
    {
        gVWTrace._println(logLevel, text);
    }

    /** Print a message to a log file
        @param locationDesc A location description string (function name or something similar).
        @param ex The exception to decode
     */
    public static synchronized void printStackTrace(String locationDesc, Exception ex)
    {
        gVWTrace._printStackTrace(locationDesc, ex);
    }

    /** Print a message to a log file
        @param ex The exception to decode
     */
    public static synchronized void printStackTrace(Exception ex)
    {
        gVWTrace._printStackTrace(ex);
    }

}
