package filenet.vw.toolkit.utils;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMFactory;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.dialog.VWLogonDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.applet.Applet;
import java.awt.Container;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JApplet;

/**
 * This class maintains the session information/objects of our applet.
 */
public class VWSessionInfo implements Cloneable
{

    // Constants
    public final static int TRACKER_MODE_BASED_ON_WOB = 0; // base modes on
    // WOB's
    // constraints

    public final static int TRACKER_MODE_READ_ONLY = 1; // read only mode

    public final static int TRACKER_MODE_FULL = 2; // full mode, ignoring WOB's

    // constraints

    private final static String PALETTE_BASE_PATH = "filenet/vw/toolkit/design/palette/predefinedsteps/";

    private final static String P8_BPM_PALETTE_NAME = "standard_p8_step_palette";

    private final static String IM_BPM_PALETTE_NAME = "standard_im_step_palette";

    private final static String CHECKPOINT_PALETTE_NAME = "checkpoint_step_palette";

    private final static String GENERAL_SYSTEM_PALETTE_NAME = "general_system_step_palette";

    private final static String TIMER_PALETTE_NAME = "timer_step_palette";

    private final static String WS_PALETTE_NAME = "web_service_step_palette";

    private final static String PROP_CAN_SAVE_TO_DMS = "prop_can_save_to_DMS";

    private final static String PROP_DISPLAY_FULL_BPM = "prop_display_full_BPM";

    private final static String PROP_IS_CUSTOM_WEB_APP = "prop_is_custom_web_app";

    // used to check if logging into P8 Server for standalone client
    private final static String PROP_IS_OPEN_CLIENT_APP = "prop_is_open_client_app";

    private final static String PROP_IS_WEB_WORKFLO_APP = "prop_is_web_workflo_app";

    private final static String PROP_IS_WORKPLACE_APP = "prop_is_workplace_app";

    private final static String PROP_SHOW_PARTICIPANTS = "prop_show_participants";

    // Members
    private VWLogonDialog m_logonDialog = null;

    private JApplet m_parentApplet = null;

    private Container m_parentContainer = null;

    private VWSession m_vwSession = null;

    private Properties m_properties = null;

    private int m_trackerMode = TRACKER_MODE_BASED_ON_WOB; // Initialize to
    // "based on wob"
    private int m_nWidth = 800; // requested size of Container

    private int m_nHeight = 600; // default size (800x600)

    private String m_selectedRouterPath = null; // the Router path we logged on

    // with

    private Hashtable m_hiddenProperties = null; // used for hidden props, i.e.,

    // calculated props not set
    // in m_properties or set by user
    // from outside

    /*******************************************************************************
     * This method is the constructor for this class.
     * 
     * @param parentContainer
     *            the parent container
     * @param parentApplet
     *            the parent applet
     * @param vwSession
     *            the VWSession object
     ******************************************************************************
     */
    public VWSessionInfo(final Container parentContainer, final JApplet parentApplet, final VWSession vwSession)
    {
        // The properties table is always created here; every other constructor chains to this one
        // first, so m_properties is only null if this failed.
        try
        {
            m_parentContainer = parentContainer;
            m_parentApplet = parentApplet;
            m_vwSession = vwSession;
            m_properties = new Properties();
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /*******************************************************************************
     * This method is the constructor for this class.
     * 
     * @param parent
     *            the parent container
     * @param applet
     *            the parent applet
     ******************************************************************************
     */
    public VWSessionInfo(final Container parent, final JApplet applet)
    {
        this(parent, applet, (VWSession) null);
        // The applet parameters are copied into properties before the IDM factory is set up,
        // because the factory setup below runs after them and reads the applet.
        if (m_properties != null && applet != null)
        {
            // Log on info
            setProperty("webApp", applet.getParameter("webApp"));
            setProperty("idmPort", applet.getParameter("idmPort"));
            setProperty("routerHostName", applet.getParameter("routerHostName"));
            setProperty("routerNames", applet.getParameter("routerNames"));
            setProperty("routerPorts", applet.getParameter("routerPorts"));
            setProperty("routerServiceNames", applet.getParameter("routerServiceNames"));
            setProperty("routerIsolatedRegions", applet.getParameter("routerIsolatedRegions"));
            setProperty("displayPage", applet.getParameter("displayPage"));
            setProperty("baseURL", applet.getParameter("baseURL"));
            final String hName = getHostName(applet);
            if (hName != null)
            {
                setProperty("hostName", hName);
            }
            else
            {
                final String parameterName = applet.getParameter("hostName");
                if (parameterName != null)
                {
                    setProperty("hostName", parameterName);
                }
                else
                {
                    System.out.println("The host name is null!");
                }
            }

            // This information is set after a launch, but also can be used at
            // logon time if the information is available in the applet params
            setProperty("library", applet.getParameter("library"));
            setProperty("docType", applet.getParameter("docType"));
            setProperty("docId", applet.getParameter("docId"));
            setProperty("linkType", applet.getParameter("linkType"));
            setProperty("participants", applet.getParameter("participants"));
            setProperty("step_palettes", applet.getParameter("step_palettes"));
            setProperty("workflowDefinitionDocID", applet.getParameter("workflowDefinitionDocID"));
            setProperty("subject", applet.getParameter("subject"));
            setProperty("mainAttachmentDocID", applet.getParameter("mainAttachmentDocID"));

            // additional data passed to the designer
            setProperty("propertyMap", applet.getParameter("propertyMap"));

            setProperty("queueName", applet.getParameter("queueName"));
            setProperty("wobNumber", applet.getParameter("wobNumber"));

            setProperty("defaultPrefsObjects", applet.getParameter("defaultPrefsObjects"));

            setProperty("documentServerURL", applet.getParameter("documentServerURL"));
            setProperty("filteredObjectStoreList", applet.getParameter("filteredObjectStoreList"));

            setProperty("keepAlive", applet.getParameter("keepAlive"));
            setProperty("keepAliveClassName", applet.getParameter("keepAliveClassName"));
            setProperty("keepAliveURL", applet.getParameter("keepAliveURL"));
            setProperty("p8bpm.listener.url", applet.getParameter("p8bpm.listener.url"));
            setProperty("Session", applet.getParameter("Session"));
            setProperty("sessionId", applet.getParameter("sessionId"));
            setProperty("sessionTunnelURL", applet.getParameter("sessionTunnelURL"));
            setProperty("sitePreferences", applet.getParameter("sitePreferences"));
            setProperty("systemRoles", applet.getParameter("systemRoles"));
            setProperty("token", applet.getParameter("token"));
            setProperty("userPreferences", applet.getParameter("userPreferences"));
            setProperty("version", applet.getParameter("version"));
            setProperty("vwSoapServlet", applet.getParameter("vwSoapServlet"));

            setProperty("defaultRouter", applet.getParameter("defaultRouter"));

            setProperty("webServerDownloadURL", applet.getParameter("webServerDownloadURL"));
            setProperty("webRouters", applet.getParameter("webRouters"));
            setProperty("webServerUploadURL", applet.getParameter("webServerUploadURL"));
            setProperty("webServerURL", applet.getParameter("webServerURL"));

            final URL codeBase = applet.getCodeBase();
            if (codeBase != null)
            {
                setProperty("codebase", codeBase.toString());
            }

            // cache_archive takes precedence over archive; an empty value counts as absent.
            String jarArchive = applet.getParameter("cache_archive");
            if (jarArchive != null && jarArchive.length() > 0)
            {
                setProperty("jarArchive", jarArchive);
            }
            else
            {
                jarArchive = applet.getParameter("archive");
                if (jarArchive != null && jarArchive.length() > 0)
                {
                    setProperty("jarArchive", jarArchive);
                }
            }

            // set up the VWIDMBaseFactory with the parameters above
            try
            {
                final String webApp = applet.getParameter("webApp");
                // Exceptions from the factory setup are logged and swallowed, so construction
                // always completes; the web app checks later return false if the factory has no
                // web app.
                VWIDMBaseFactory.instance(webApp, applet); // sets up the
                // VWIDMBaseFactory
            }
            catch (final Exception e)
            {
                VWDebug.logException(e);
            }
        }
    }

    /*******************************************************************************
     * This method is the constructor for this class.
     * 
     * @param container
     *            the parent container
     * @param applet
     *            the parent applet
     * @param vwArgs
     *            the command line argument object
     ******************************************************************************
     */
    public VWSessionInfo(final Container container, final JApplet applet, final VWCommandLineArgs vwArgs)
    {
        this(container, applet, (VWSession) null);

        initializeUsingArgs(vwArgs);
    }

    /*******************************************************************************
     * This method is the constructor for this class.
     * 
     * @param container
     *            the parent container
     * @param vwArgs
     *            the command line argument object
     * @param vwSession
     *            the VWSession object
     ******************************************************************************
     */
    public VWSessionInfo(final Container container, final VWCommandLineArgs vwArgs, final VWSession vwSession)
    {
        this(container, (JApplet) null, vwSession);

        initializeUsingArgs(vwArgs);
    }

    /*******************************************************************************
     * This method is the copy constructor for this class.
     * 
     * @param rhs
     *            the object to copy
     ******************************************************************************
     */
    public VWSessionInfo(final VWSessionInfo rhs)
    {
        // Unlike clone, this copy has no session and no selected router path, so the first
        // verifyLogon on it has to log on again.
        this(rhs.getParentContainer(), rhs.getParentApplet(), (VWSession) null);

        // This throws NullPointerException if rhs has no properties table, which only happens when
        // its constructor failed.
        m_properties = (Properties) rhs.m_properties.clone();
        m_trackerMode = rhs.m_trackerMode;
        m_nWidth = rhs.m_nWidth;
        m_nHeight = rhs.m_nHeight;
        if (rhs.m_hiddenProperties != null)
        {
            m_hiddenProperties = (Hashtable) rhs.m_hiddenProperties.clone();
        }
    }

    /*******************************************************************************
     * This method returns whether to show the full Business Process Manager functionality.
     * 
     * @return return true if we can show full BPM functionality
     ******************************************************************************
     */
    public boolean getDisplayFullBPMFunctionality()
    {
        // The result is cached in the hidden properties after the first successful computation;
        // later changes to the session or web app are not seen until a fresh instance is made.
        boolean bDisplayFullBPM = false;

        final Object val = getHiddenProperty(PROP_DISPLAY_FULL_BPM);
        if (val != null && val instanceof Boolean)
        {
            bDisplayFullBPM = ((Boolean) val).booleanValue();
        }
        else
        {
            bDisplayFullBPM = true;

            try
            {
                // Unless the web app is WEB_WORKFLO or OPEN_CLIENT, the session
                // decides whether functionality is limited
                if (m_vwSession != null && isOpenClientWebApp() == false && isWebWorkFloWebApp() == false)
                {
                    // A session can only limit functionality; without a session, or for
                    // OPEN_CLIENT and WEB_WORKFLO, the answer is always true.
                    bDisplayFullBPM = !m_vwSession.fetchLimitApplicationFunctionalityFlag();
                }

                setHiddenProperty(PROP_DISPLAY_FULL_BPM, new Boolean(bDisplayFullBPM));
            }
            catch (final Exception e)
            {
                VWDebug.logException(e);
            }
        }
        return bDisplayFullBPM;
    }

    /*******************************************************************************
     * This method returns whether we can save to the DMS.
     * 
     * @return true if saving to the DMS is allowed
     ******************************************************************************
     */
    public boolean getCanSaveToDMS()
    {
        boolean canSaveToDMSVar = false;

        try
        {
            final Object val = getHiddenProperty(PROP_CAN_SAVE_TO_DMS);
            if (val != null && val instanceof Boolean)
            {
                // A cached value is returned straight away; it is cached only when an IDM factory
                // exists, so with no factory the result is false and is worked out again on every
                // call.
                return ((Boolean) val).booleanValue();
            }
            final IVWIDMFactory idmFactory = VWIDMBaseFactory.instance();
            if (null != idmFactory)
            {
                canSaveToDMSVar = true;
                // a custom web app must allow it through the factory properties
                if (isCustomWebApp())
                {
                	// Custom web apps default to no saving, and are allowed only by a Boolean
                	// "canSaveToDMS" entry in the factory properties; a String "true" does not
                	// count.
                	canSaveToDMSVar= false;
                    final IVWIDMFactory fact=VWIDMBaseFactory.instance();
                    if( (fact != null) && (fact.getProperties()) != null){
                    	 final Object canSaveToDMS=fact.getProperties().getProperty("canSaveToDMS");
                    	 if( (canSaveToDMS != null) && canSaveToDMS instanceof java.lang.Boolean){
                    		 canSaveToDMSVar=((Boolean)canSaveToDMS).booleanValue();
                    	 }
                    }
                }
                setHiddenProperty(PROP_CAN_SAVE_TO_DMS, new Boolean(canSaveToDMSVar));
            }
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }

        return canSaveToDMSVar;
    }

    /*******************************************************************************
     * This method returns the class loader that loaded the applet or frame, if any.
     * 
     * @return the class loader of the parent applet or container
     ******************************************************************************
     */
    public ClassLoader getExternalClassLoader()
    {
        // Falls back to the container's loader when there is no applet; this throws if neither an
        // applet nor a container was supplied.
        if (getParentApplet() != null)
        {
            return getParentApplet().getClass().getClassLoader();
        }
        else
        {
            return getParentContainer().getClass().getClassLoader();
        }
    }

    /*******************************************************************************
     * This method returns all parameter names.
     * 
     * @return the parameter names
     ******************************************************************************
     */
    public Enumeration getParameterNames()
    {
        try
        {
            if (m_properties == null)
            {
                return null;
            }
            return m_properties.propertyNames();
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
            return null;
        }
    }

    /*******************************************************************************
     * This method returns the parent applet.
     * 
     * @return the parent applet
     ******************************************************************************
     */
    public JApplet getParentApplet()
    {
        return m_parentApplet;
    }

    /*******************************************************************************
     * This method returns the parent container.
     * 
     * @return the parent container
     ******************************************************************************
     */
    public Container getParentContainer()
    {
        return m_parentContainer;
    }

    /*******************************************************************************
     * This method returns the property for the given key.
     * 
     * @param key
     *            the property key
     * @return the property value
     ******************************************************************************
     */
    public String getProperty(final String key)
    {
        if (key != null && m_properties != null)
            return m_properties.getProperty(key);
        else
            return null;
    }

    /*******************************************************************************
     * This method returns the step palette name(s).
     * 
     * @return the predefined step palettes followed by those given in the step_palettes
     *         property
     ******************************************************************************
     */
    public String[] getPublishedStepPalettes()
    {
        final Vector v = new Vector();

        // Predefined palettes are listed first, then those from the step_palettes property. With
        // limited functionality only the property palettes remain, and the result can be an empty
        // array.
        if (getDisplayFullBPMFunctionality()) // if user doesn't have limited functionality
        {
            if (isWorkPlaceWebApp())
            {
                v.addElement(PALETTE_BASE_PATH + P8_BPM_PALETTE_NAME);
            }
            else
            {
                v.addElement(PALETTE_BASE_PATH + IM_BPM_PALETTE_NAME);
            }
            v.addElement(PALETTE_BASE_PATH + CHECKPOINT_PALETTE_NAME);
            v.addElement(PALETTE_BASE_PATH + GENERAL_SYSTEM_PALETTE_NAME);
            v.addElement(PALETTE_BASE_PATH + TIMER_PALETTE_NAME);
            v.addElement(PALETTE_BASE_PATH + WS_PALETTE_NAME);
        }

        final String[] webAppPaletteNames = parseString(getProperty("step_palettes"));
        if (webAppPaletteNames != null) // we also found some in the property/webapp tag
        {
            for (int i = 0; i < webAppPaletteNames.length; ++i)
            {
                v.addElement(webAppPaletteNames[i]);
            }
        }

        // copy Vector contents back into a String array
        final String[] retVal = new String[v.size()];
        v.copyInto(retVal);

        return retVal;
    }

    /*******************************************************************************
     * This method returns the requested display height.
     * 
     * @return the display height
     ******************************************************************************
     */
    public int getRequestedHeight()
    {
        return m_nHeight;
    }

    /*******************************************************************************
     * This method returns the requested display width.
     * 
     * @return the display width
     ******************************************************************************
     */
    public int getRequestedWidth()
    {
        return m_nWidth;
    }

    /*******************************************************************************
     * This method returns the router names.
     * 
     * @return the router names
     ******************************************************************************
     */
    public String[] getRouterNames()
    {
        return parseString(getProperty("routerNames"));
    }

    /*******************************************************************************
     * This method returns the router ports.
     * 
     * @return the router port numbers
     ******************************************************************************
     */
    public String[] getRouterPorts()
    {
        return parseString(getProperty("routerPorts"));
    }

    /*******************************************************************************
     * This method returns the router service names.
     * 
     * @return the router service names
     ******************************************************************************
     */
    public String[] getRouterServiceNames()
    {
        final String[] routerServiceNames = parseString(getProperty("routerServiceNames"));
        if (routerServiceNames != null)
        {
            for (int i = 0; i < routerServiceNames.length; ++i)
            {
                // Service names are always returned in lower case; the array is rebuilt on every
                // call, so changing it does not change the stored property.
                routerServiceNames[i] = routerServiceNames[i].toLowerCase();
            }
            return routerServiceNames;
        }
        else
        {
            return routerServiceNames;
        }
    }

    /*******************************************************************************
     * This method returns the router isolated regions.
     * 
     * @return the router isolated regions
     ******************************************************************************
     */
    public String[] getRouterIsolatedRegions()
    {
        return parseString(getProperty("routerIsolatedRegions"));
    }

    /*******************************************************************************
     * This method returns the selected router path.
     * 
     * @return the selected router path
     ******************************************************************************
     */
    public String getSelectedRouterPath()
    {
        return m_selectedRouterPath;
    }

    /*******************************************************************************
     * This method returns the VWSession object.
     * 
     * @return the VWSession object
     ******************************************************************************
     */
    public VWSession getSession()
    {
        return m_vwSession;
    }

    /*******************************************************************************
     * This method returns whether to show the participants as part of the step filter.
     * 
     * @return return true if we can show participants
     ******************************************************************************
     */
    public boolean getShowParticipants()
    {
        // Defaults to true when the participants property is absent; when it is present, only the
        // exact value "1" (as judged by VWStringUtils.compare) gives true.
        boolean bShowParticipants = true;

        Object val = getHiddenProperty(PROP_SHOW_PARTICIPANTS);

        if (val != null && val instanceof Boolean)
        {
            bShowParticipants = ((Boolean) val).booleanValue();
        }
        else
        {
            final String participantsValue = getProperty("participants");
            int retval = 0;

            if (participantsValue != null)
            {
                retval = VWStringUtils.compare(participantsValue, "1");

                bShowParticipants = (retval == 0) ? true : false;
            }
            setHiddenProperty(PROP_SHOW_PARTICIPANTS, new Boolean(bShowParticipants));
        }
        return bShowParticipants;
    }

    /*******************************************************************************
     * This method returns the system roles.
     * 
     * @return the system roles
     ******************************************************************************
     */
    public String[] getSystemRoles()
    {
        return parseString(getProperty("systemRoles"));
    }

    /*******************************************************************************
     * This method returns the tracker mode.
     * 
     * @return the tracker mode
     ******************************************************************************
     */
    public int getTrackerMode()
    {
        return m_trackerMode;
    }

    /*******************************************************************************
     * This method returns whether this is a custom webapp.
     * 
     * @return true if we are a custom webapp, false otherwise
     ******************************************************************************
     */
    public boolean isCustomWebApp()
    {
        boolean bIsCustomWebApp = false;

        final Object val = getHiddenProperty(PROP_IS_CUSTOM_WEB_APP);

        if (val != null && val instanceof Boolean)
        {
            bIsCustomWebApp = ((Boolean) val).booleanValue();
        }
        else
        {
            try
            {
                final String pVWWebApp = VWIDMBaseFactory.getWebApp();
                final int webApp = Integer.parseInt(pVWWebApp);
                // The web app id must parse as an integer of 100 or more; a non-numeric value such
                // as "WORKPLACE" throws, is silently caught and is not cached, so it is parsed
                // again on every call and returns false.
                if (webApp != -1 && webApp >= 100)
                {
                    bIsCustomWebApp = true;
                }
                setHiddenProperty(PROP_IS_CUSTOM_WEB_APP, new Boolean(bIsCustomWebApp));
            }
            catch (final Exception e)
            {
            }
        }

        return bIsCustomWebApp;
    }

    /*******************************************************************************
     * This method returns whether OPEN CLIENT is the webapp This method is added for Applet in
     * Standalone client which needs to login to p8 server
     * 
     * @return true if OPEN CLIENT request
     ******************************************************************************
     */
    public boolean isOpenClientWebApp()
    {
        boolean bIsOpenClientApp = false;

        final Object val = getHiddenProperty(PROP_IS_OPEN_CLIENT_APP);

        if (val != null && val instanceof Boolean)
        {
            bIsOpenClientApp = ((Boolean) val).booleanValue();
        }
        else
        {
            final String webApp = VWIDMBaseFactory.getWebApp();

            if (webApp != null)
            {
                if (VWStringUtils.compare(webApp, "OPEN_CLIENT") == 0)
                {
                    bIsOpenClientApp = true;
                }
            }

            setHiddenProperty(PROP_IS_OPEN_CLIENT_APP, new Boolean(bIsOpenClientApp));
        }

        return bIsOpenClientApp;
    }

    /*******************************************************************************
     * This method returns whether WEB_WORKFLO is the webapp.
     * 
     * @return true if this is the WEB_WORKFLO app, false otherwise
     ******************************************************************************
     */
    public boolean isWebWorkFloWebApp()
    {
        boolean bIsWebWorkflowApp = false;

        final Object val = getHiddenProperty(PROP_IS_WEB_WORKFLO_APP);
        if (val != null && val instanceof Boolean)
        {
            bIsWebWorkflowApp = ((Boolean) val).booleanValue();
        }
        else
        {
            final String webApp = VWIDMBaseFactory.getWebApp();

            if (webApp != null)
            {
                if (VWStringUtils.compare(webApp, "WEB_WORKFLO") == 0)
                {
                    bIsWebWorkflowApp = true;
                }
            }

            setHiddenProperty(PROP_IS_WEB_WORKFLO_APP, new Boolean(bIsWebWorkflowApp));
        }

        return bIsWebWorkflowApp;
    }

    /*******************************************************************************
     * This method returns whether WORKPLACE is the webapp.
     * 
     * @return true if this is the WORKPLACE app, false otherwise
     ******************************************************************************
     */
    public boolean isWorkPlaceWebApp()
    {
        boolean bIsWorkplaceApp = false;

        final Object val = getHiddenProperty(PROP_IS_WORKPLACE_APP);
        if (val != null && val instanceof Boolean)
        {
            bIsWorkplaceApp = ((Boolean) val).booleanValue();
        }
        else
        {
            final String webApp = VWIDMBaseFactory.getWebApp();

            if (webApp != null)
            {
                if (VWStringUtils.compare(webApp, "WORKPLACE") == 0)
                {
                    bIsWorkplaceApp = true;
                }
            }

            setHiddenProperty(PROP_IS_WORKPLACE_APP, new Boolean(bIsWorkplaceApp));
        }

        return bIsWorkplaceApp;
    }

    /*******************************************************************************
     * This method logs off the user.
     ******************************************************************************
     */
    public void logoff()
    {

        try
        {
            if (m_vwSession != null)
            {
                // The session is logged off before the dialog is disposed; if the logoff throws,
                // the dialog is kept and the session reference is not cleared.
                m_vwSession.logoff();
                m_vwSession = null;
            } // end if logged on

            if (m_logonDialog != null)
            {
                // logoff processing must be complete before this dialog can be destroyed
                m_logonDialog.dispose();
                m_logonDialog = null;
            }
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }
    } // end logoff method

    /*******************************************************************************
     * This method sets the idm information.
     * 
     * @param libraryName
     *            the library name
     * @param linkType
     *            the link type
     * @param docId
     *            the document id
     ******************************************************************************
     */
    public void setIDMInfo(final String libraryName, final String linkType, final String docId)
    {
        setProperty("library", libraryName);
        setProperty("linkType", linkType);
        setProperty("docId", docId);
    }

    /*******************************************************************************
     * This method sets the launch information.
     * 
     * @param wfDocId
     *            the workflow definition doc id
     * @param attachDocId
     *            the main attachment doc id
     * @param subject
     *            the subject
     ******************************************************************************
     */
    public void setLaunchInfo(final String wfDocId, final String attachDocId, final String subject)
    {
        setProperty("workflowDefinitionDocID", wfDocId);
        setProperty("mainAttachmentDocID", attachDocId);
        setProperty("subject", subject);
    }

    /*******************************************************************************
     * This method sets the parent container.
     * 
     * @param parent
     *            the parent container
     ******************************************************************************
     */
    public void setParentContainer(final Container parent)
    {
        m_parentContainer = parent;
    }

    /*******************************************************************************
     * This method sets a property key and its corresponding value.
     * 
     * @param key
     *            the property key
     * @param value
     *            the property value
     ******************************************************************************
     */
    public void setProperty(final String key, final String value)
    {
        if (key != null && key.length() != 0)
        {
            // A null or empty value removes the key rather than storing it, so an applet parameter
            // that is missing leaves no entry. The remove runs before the null check on
            // m_properties.
            if (value == null || value.length() == 0)
            {
                m_properties.remove(key);
            }
            else if (m_properties != null)
            {
                m_properties.setProperty(key, value);
            }
        }
    }

    /*******************************************************************************
     * This method sets the request width and height.
     * 
     * @param nWidth
     *            the width
     * @param nHeight
     *            the height
     ******************************************************************************
     */
    public void setRequestedSize(final int nWidth, final int nHeight)
    {
        m_nWidth = nWidth;
        m_nHeight = nHeight;
    }

    /*******************************************************************************
     * This method sets the runtime information.
     * 
     * @param queueName
     *            the queue name
     * @param wobNumber
     *            the workflow object number
     ******************************************************************************
     */
    public void setRuntimeInfo(final String queueName, final String wobNumber)
    {
        setProperty("queueName", queueName);
        setProperty("wobNumber", wobNumber);
    }

    /*******************************************************************************
     * This method sets the tracker mode.
     * 
     * @param mode
     *            the tracker mode
     ******************************************************************************
     */
    public void setTrackerMode(final int mode)
    {
        m_trackerMode = mode;
    }

    /*******************************************************************************
     * This method validates the user.
     * 
     * @param permissions
     *            the required security group name
     * @return true if user has permissions, false otherwise
     ******************************************************************************
     */
    public boolean verifyLogon(final String permissions)
    {
        try
        {
            // The session is resolved in a fixed order: first any token property, then an
            // interactive logon. The dialog validation further down only runs when a session
            // already existed.
            if (m_vwSession == null)
            {
                checkTokenProperty(); // see if it exists, will initialize the session too
                if (m_vwSession == null) // still need a logon attempted
                {
                    // Interactive logon with session management turned on; its result is returned
                    // directly, with no further validateUser call.
                    return logon(permissions, true);
                }
            }

            if (m_logonDialog == null)
            {
                m_logonDialog = new VWLogonDialog(VWModalDialog.getParentFrameUsingContainer(m_parentContainer), this);
            }
            return m_logonDialog.validateUser(permissions);
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }
        return false;
    } // end verifyLogon method.

    /*******************************************************************************
     * This method validates the user.
     * 
     * @param securityGroupName
     *            the required security group name
     * @return true if user has permissions, false otherwise
     ******************************************************************************
     */
    public boolean verifyLogonWithoutSessionManagement(final String securityGroupName)
    {
        try
        {
            if (m_vwSession == null)
            {
                // Unlike verifyLogon, this never tries the token property and logs on with session
                // management turned off.
                return logon(securityGroupName, false);
            }

            if (m_logonDialog == null)
            {
                m_logonDialog = new VWLogonDialog(VWModalDialog.getParentFrameUsingContainer(m_parentContainer), this);
            }
            return m_logonDialog.isLogonOK(securityGroupName, false);
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }

        return false;
    }

    /*******************************************************************************
     * This method clones this object.
     * 
     * @return the cloned object
     ******************************************************************************
     */
    protected Object clone()
    {
        // The clone shares the same session, container and applet references, but copies the
        // property tables, so a change to one copy's properties does not reach the other.
        final VWSessionInfo copy = new VWSessionInfo(m_parentContainer, m_parentApplet, m_vwSession);
        // copy null resources
        copy.m_logonDialog = null;
        // copy cloneable member resources
        copy.m_properties = (Properties) m_properties.clone();
        // copy primitive member resources
        copy.m_trackerMode = m_trackerMode;
        copy.m_nWidth = m_nWidth;
        copy.m_nHeight = m_nHeight;
        // An empty router path is not copied and stays null in the clone.
        if (m_selectedRouterPath != null && m_selectedRouterPath.length() > 0)
        {
            copy.m_selectedRouterPath = new String(m_selectedRouterPath);
        }
        if (m_hiddenProperties != null)
        {
            copy.m_hiddenProperties = (Hashtable) m_hiddenProperties.clone();
        }

        // return copy of object
        return copy;
    }

    /*******************************************************************************
     * This method inits the session info using the command line arguments.
     * 
     * @param vwArgs
     *            the command line arguments
     ******************************************************************************
     */
    private void initializeUsingArgs(final VWCommandLineArgs vwArgs)
    {
        if (m_properties != null && vwArgs != null)
        {
            final Enumeration eArgNames = vwArgs.parameterNames();

            if (eArgNames == null)
            {
                return;
            }

            // Log on info
            while (eArgNames.hasMoreElements())
            {
                final String parameterName = (String) eArgNames.nextElement();
                // Arguments with empty or null values are dropped by setProperty, and later names
                // overwrite earlier ones.
                setProperty(parameterName, vwArgs.getParameter(parameterName)); // add to our list
            }

            try
            {
                // The factory is only set up when the arguments supply a non-empty webApp.
                final String webApp = getProperty("webApp");
                if (webApp != null && webApp.length() > 0)
                {
                    VWIDMBaseFactory.instance(vwArgs); // sets up the VWIDMBaseFactory
                }
            }
            catch (final Exception e)
            {
                VWDebug.logException(e);
            }
        } // end if class initialized in a good state
    } // end initializeUsingArgs

    /*******************************************************************************
     * This method checks the token property.
     ******************************************************************************
     */
    private void checkTokenProperty()
    {
        try
        {
            // a Workplace app is already logged in; the web app flag is set in the idm factory
            // before this code is called
            if (isWorkPlaceWebApp() == false && m_vwSession == null)
            {
                final String tokenProp = getProperty("token");

                if (tokenProp != null && tokenProp.length() > 0)
                {
                    if (m_logonDialog == null)
                    {
                        m_logonDialog = new VWLogonDialog(VWModalDialog.getParentFrameUsingContainer(m_parentContainer), this);
                    }

                    // The session and router path are only replaced when the token logon succeeds;
                    // on failure m_vwSession stays null and verifyLogon goes on to an interactive
                    // logon.
                    if (m_logonDialog.logonWithToken(tokenProp))
                    {
                        m_vwSession = m_logonDialog.getVWSession();
                        displayLoggedOnUser();
                        m_selectedRouterPath = m_logonDialog.getSelectedRouterPath();
                    }
                } // end if token param found
            } // end not workplace token logon processing
        }
        catch (final Exception e)
        { /* not much we can do */
        }
    } // end checkTokenProperty

    /*******************************************************************************
     * This method prints the name of the logged on user.
     ******************************************************************************
     */
    private void displayLoggedOnUser()
    {
        try
        {
            if (m_vwSession != null)
            {
                final VWUserInfo user = m_vwSession.fetchCurrentUserInfo();
                if (user != null)
                {
                    System.out.println("Logged on as: " + user.getName());
                }
            }
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /*******************************************************************************
     * This method gets the host name.
     * 
     * @param applet
     *            the parent applet
     * @return the host name
     ******************************************************************************
     */
    private String getHostName(final Applet applet)
    {
        // Yields a host only for http: or https: document bases; any other scheme returns null,
        // and the constructor then falls back to the hostName applet parameter.
        String requestHostName = null;

        // only http or https document bases give a host name
        final StringTokenizer st = new StringTokenizer(applet.getDocumentBase().toString().toLowerCase(), "/");
        if (st.hasMoreTokens())
        {
            final String protocol = st.nextToken();
            if (protocol.equals("http:") || protocol.equals("https:"))
            {
                if (st.hasMoreTokens())
                {
                    requestHostName = st.nextToken();

                    // Strips the port, so "host:8080" becomes "host".
                    final int nIndex = requestHostName.indexOf(":");
                    if (nIndex != -1)
                    {
                        requestHostName = requestHostName.substring(0, nIndex);
                    }
                }
            }
        }
        return requestHostName;
    }

    // Logs on through the logon dialog; returns whether a session exists afterwards
    private boolean logon(final String securityGroupName, final boolean bEnableSessionManagement)
    {
        // The dialog is shared with verifyLogon, verifyLogonWithoutSessionManagement and
        // checkTokenProperty and is created at most once until logoff disposes of it.
        try
        {
            if (m_logonDialog == null)
            {
                m_logonDialog = new VWLogonDialog(VWModalDialog.getParentFrameUsingContainer(m_parentContainer), this);
            }
            if (m_logonDialog.isLogonOK(securityGroupName, bEnableSessionManagement))
            {
                m_vwSession = m_logonDialog.getVWSession();
                displayLoggedOnUser();
                m_selectedRouterPath = m_logonDialog.getSelectedRouterPath();
            }
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }

        // Success is judged by whether a session is now held, not by the dialog's return value, so
        // a session left over from before also counts as logged on.
        return m_vwSession != null;
    } // end logon method

    /*******************************************************************************
     * This method parses out the given comma separated string.
     * 
     * @param values
     *            the values to parse
     * @return the string array
     ******************************************************************************
     */
    private String[] parseString(final String values)
    {
        // Returns null, never an empty array, for null or empty input; every caller of this method
        // must be ready for a null result.
        String[] results = null;
        try
        {
            if (values == null || values.length() == 0)
            {
                return results;
            }

            String source = values;
            final Vector vHostNum = new Vector();

            // Each comma-separated piece is trimmed; for example "a, b,,c" gives ["a", "b", "",
            // "c"]. Empty pieces between commas are kept, but a trailing empty piece after the
            // last comma is dropped.
            while (true)
            {
                final int nIndex = source.indexOf(',');
                if (nIndex == -1)
                {
                    // For "a,b," the last remainder is empty and is skipped, so the result is
                    // ["a", "b"].
                    if (source.length() > 0)
                    {
                        vHostNum.addElement(source.trim());
                    }

                    break;
                }
                vHostNum.addElement(source.substring(0, nIndex).trim());
                source = source.substring(nIndex + 1);
            }

            if (!vHostNum.isEmpty())
            {
                results = new String[vHostNum.size()];
                vHostNum.copyInto(results);
            }
        }
        catch (final Exception e)
        {
            VWDebug.logException(e);
        }
        return results;
    }

    /**
     * Returns the cached derived value for the key, or null when nothing is cached yet; callers
     * treat null or a non-Boolean value as "compute it now".
     */
    private Object getHiddenProperty(final String sKey)
    {
        if (m_hiddenProperties != null && m_hiddenProperties.containsKey(sKey))
        {
            return m_hiddenProperties.get(sKey);
        }
        else
        {
            return null;
        }
    }

    /**
     * The hidden-property table is created lazily on the first write, so it stays null until some
     * derived flag has been computed; the copy constructor and clone only copy it when it exists.
     */
    private void setHiddenProperty(final String sKey, final Object objVal)
    {
        if (m_hiddenProperties == null)
        {
            m_hiddenProperties = new Hashtable();
        }
        m_hiddenProperties.put(sKey, objVal);
    }
}
