package filenet.sim.toolkit.utils;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWHelpCore;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Wrapper class around utility class VWHelp to provide
 * online help within simulation content version of the
 * Java toolkit.
 */
public class VWSIMHelp {

    /**
     * A constant for the help directory.
     */
    private static final String HELP_DIR = "po_help/";

    /**
     * The core help object.
     */
    private static VWHelpCore   m_vwHelpCore = null;

    /**
     * Initialize the baseURL used for online help for a particular
     * applet. If inited, replaces the previous saved base URL.
     * 
     * @param applet The applet for whom to initialize the help.
     */
    public static void init(JApplet applet)
    {
        try {
            // One help core is created lazily and shared by all applets and frames; later init
            // calls only re-bind it.
            if (m_vwHelpCore == null) {
                m_vwHelpCore = new VWHelpCore(HELP_DIR);
            }
                
            m_vwHelpCore.init(applet);
            VWHelp.init(applet);
        }
        catch(Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Initialize the baseURL used for online help for a particular
     * frame. If inited, replaces the previous saved base URL.
     *
     * @param frame The frame for whom to initialize the help.
     */
    public static void init(JFrame frame)
    {
        try {
            if (m_vwHelpCore == null) {
                m_vwHelpCore = new VWHelpCore(HELP_DIR);
            }
                
            m_vwHelpCore.init(frame);
            VWHelp.init(frame);
        }
        catch(Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Clean up the help set up for the given applet.
     */
    public static void cleanUp(JApplet applet)
    {
        if (m_vwHelpCore != null) {
            m_vwHelpCore.cleanUp(applet);
        }
        
        // VWHelp is cleaned up even when the help core was never created.
        VWHelp.cleanUp(applet);
    }

    /**
     * Display the help for a particular help page.
     */
    public static void displayPage(String pageName)
    {
        // Does nothing if init was never called or failed.
        if (m_vwHelpCore != null) {
            m_vwHelpCore.displayPage(pageName);
        }
    }

    /**
     * Get the baseURL that has been setup via init.
     * 
     * @param applet The applet for whom to retrieve the base URL.
     */
    public static String getBaseURL(JApplet applet)
    {
        try {
            // Initializes lazily on first use; if that init fails, the check below returns null.
            if (m_vwHelpCore == null) {
                init(applet);
            }
            
            if (m_vwHelpCore != null) {
                return m_vwHelpCore.getBaseURL(applet);
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
        
        return null;
    }
}
