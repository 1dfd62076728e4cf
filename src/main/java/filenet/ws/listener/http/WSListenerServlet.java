package filenet.ws.listener.http;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.PathUtils;
import filenet.vw.base.logging.Logger;
import filenet.vw.soap.server.VWSOAPSessionInfo;
import filenet.ws.listener.utils.VWSessionManager;
import filenet.ws.listener.utils.WSDLManager;
import filenet.ws.listener.utils.WSListenerProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * <p>
 * This class provides the WSListener servlet that forwards Broker Workflow
 * Callback requests to the underlying Service Side Workflow Axis engine.
 * 
 * It also generates WSDLs dynamically for each work class.
 * </p>
 * 
 * <p>
 * The following servlet init parameters are supported for this servlet:
 * 
 * <ul>
 * <li>filenet.ws.listener.tracefile - file to which tracing goes</li>
 * <li>filenet.ws.listener.tracing - whether or not the servlet does tracing and
 * logging</li>
 * <li>WSMappings - pairs of workspace path and Axis path, separated by "," or
 * ";". The workspace path "*" is treated as the default mapping.
 * 
 * <pre>
 * Example:
 *   --- Default mapping
 *     http://PM engine host:PM port/Workplace/P8BPMWSBroker
 *       or
 *     http://PM engine host:PM port/Workplace/P8BPMWSBroker/*
 *   --- Mapping for path1
 *     http://PM engine host:PM port/Workplace/P8BPMWSBroker/path1
 *   --- The servlet init WSMappings:
 *     *,/axis/services/P8BPMWSProcessor;/path1,/axis/services/OtherProcessor
 * </pre>
 * 
 * </ul>
 * 
 * The following two <em>servlet-mapping</em> elements must be added to the Web
 * application deployment descriptor file for the WSListener.war:
 * 
 * <servlet-mapping> <servlet-name>P8BPMWSBroker</servlet-name>
 * <url-pattern>/P8BPMWSBroker</url-pattern> </servlet-mapping>
 * 
 * <servlet-mapping> <servlet-name>P8BPMWSBroker</servlet-name>
 * <url-pattern>/P8BPMWSBroker/*</url-pattern> </servlet-mapping>
 * 
 * 
 * </p>
 */
public class WSListenerServlet extends HttpServlet
{

    /**
     * <p>
     * This flag indicates whether a work class WSDL has already been
     * generated.
     * </p>
     */
    protected Boolean m_WSDLInit = Boolean.FALSE;

    /**
     * <p>
     * The logger that displays informative messages describing normal
     * operation.
     * </p>
     */
    protected static Logger logger = Logger.getLogger("filenet.ws.listener.http");

    /**
     * <p>
     * The logger for client requests that displays informative messages
     * describing client requests.
     * </p>
     */
    protected static Logger requestLogger = Logger.getLogger("filenet.ws.listener.http.request");

    /**
     * <p>
     * The name of this class is used as the first argument of Java logging
     * methods.
     * </p>
     */
    private final static String m_className = "WSListenerServlet";

    /**
     * <p>
     * The search path containing the <em>WEB-INF</em> directory.
     * </p>
     */
    private static PathUtils wsListenerSearchPath = new PathUtils();

    /**
     * <p>
     * The <em>WSListenerProperties</em> object associated with this <em>
     * P8BPMWSBroker</em> servlet instance.
     * </p>
     */
    private static WSListenerProperties wsListenerProperties = null;

    /**
     * The workspace_path to Axis mappings
     * 
     */
    private static Properties wsMappings = new Properties();

    /**
     * Lazily getting the base URL
     * 
     * @return the base URL, or null if it is not known
     */
    private String getBaseURL()
    {
        // Once a value is cached it is kept for the life of the class and shared by all instances.
        // Later edits to listener.base.url in the properties file are not seen, even after
        // refresh(). A missing properties object returns null without caching anything.
        if (m_baseURL == null)
        {
            if (wsListenerProperties == null)
                return null;
            m_baseURL = wsListenerProperties.getProperty("listener.base.url");
        }

        return m_baseURL;
    }

    /**
     * The cached base URL of this servlet
     */
    private static String m_baseURL = null;

    /**
     * Set the base URL for any other use
     * 
     * Extract the host and port number from the request object. Combine that
     * host and port number with the context path and the listener servlet path
     * to be able to construct the servlet path.
     * 
     * @param request
     */
    private void setBaseURL(HttpServletRequest request)
    {
        if (wsListenerProperties == null)
            return;

        // Refresh, read and save run under one lock on the shared properties object.
        // setListenerLocalHost takes the same lock, so the two never interleave their refresh and
        // save.
        synchronized (wsListenerProperties)
        {
            try
            {
                // Refresh the properties to get the latest changes
                wsListenerProperties.refresh();
            }
            catch (Throwable t)
            {
            
            }
            // Found it from the properties file.
            getBaseURL();
            // A configured listener.base.url always wins over the URL derived from the request.
            if (m_baseURL != null)
            {
                logger.finest(m_className, "setBaseURL", m_baseURL);
                return;
            }

            // Retrieve the host and port from the servlet request object
            String urlHost = request.getServerName();
            // Loopback names are replaced by the machine's host name so the stored URL does not
            // name the loopback host. If the lookup fails, the loopback name is kept.
            if (urlHost.equalsIgnoreCase("localhost") || urlHost.equals("127.0.0.1"))
            {
                try
                {
                    // Get the host name instead
                    urlHost = InetAddress.getLocalHost().getHostName();
                }
                catch (Exception e)
                {
                
                }
            }

            StringBuffer url = new StringBuffer();
            String scheme = request.getScheme(); // http or https
            String sPort = "";
            String sContextPath = request.getContextPath();
            int port = request.getServerPort();
            // Putting it together the base URL
            url.append(scheme).append("://").append(urlHost);
            // Default ports are left out. Example: http on port 9080 with context path /Workplace
            // gives the host followed by ":9080/Workplace/P8BPMWSBroker"; https on 443 adds no
            // port part.
            if (scheme.equals("http") && port != 80 || scheme.equals("https") && port != 443)
            {
                sPort = String.valueOf(port);
                url.append(':').append(sPort);
            }
            // The servlet name is fixed here and does not follow the servlet path of the actual
            // request.
            url.append(sContextPath).append("/").append("P8BPMWSBroker");

            // Cached before the save, so a failed save still leaves the derived URL in use for
            // this run. The derivation then happens again after the next start.
            m_baseURL = url.toString();
            logger.finest(m_className, "setBaseURL", m_baseURL);

            // Written back to the properties file, so the first request that reaches this point
            // decides the URL for later starts too.
            wsListenerProperties.setProperty("listener.base.url", m_baseURL);
            try
            {
                wsListenerProperties.save();
            }
            catch (Exception e)
            {
            
            }
        }
    }

    /**
     * (Re)set the mappings for this servlet.
     * 
     * @param s
     *            from the init property of WSMappings
     */
    private void getMappings(String s)
    {
        final String m_method = "getMappings:" + s;
        logger.entering(m_className, m_method);
        // The static map is shared by all instances and never cleared, so calling this again adds
        // or overwrites entries but never removes one.
        synchronized (wsMappings)
        {
            // Tokens are taken in pairs: workspace path, then Axis path, with "," and ";"
            // interchangeable. Example:
            // "*,/axis/services/P8BPMWSProcessor;/path1,/axis/services/OtherProcessor" yields the
            // keys "*" and "/path1". A trailing key without a partner is dropped, and a repeated
            // key keeps its last value.
            StringTokenizer st = new StringTokenizer(s, ",;");
            while (st.hasMoreTokens())
            {
                // Get the workspace path
                String key = st.nextToken();
                // Get the Axis alias
                if (st.hasMoreTokens())
                    wsMappings.setProperty(key, st.nextToken());
            }
        }
        logger.exiting(m_className, m_method);
    }

    /**
     * <p>
     * Initialization of the servlet. This method is called once, at the
     * beginning of the servlet's lifetime.
     * </p>
     * 
     * <p>
     * No servlet exception is thrown by this <em>init</em> method; any problem,
     * e.g. with the creation of a WSListenerProperties instance, is logged.
     * </p>
     */
    public void init()
    {
        // Failures are only logged, so the servlet still serves requests. wsListenerProperties may
        // then stay null, which each handler checks before use.
        try
        {
            logger.entering(m_className, "init");
            ServletConfig config = getServletConfig();
            // get servlet context object from the servlet config object
            ServletContext context = config.getServletContext();

            // getRealPath can return null when the web application is not expanded on disk.
            String webInfPath = context.getRealPath("/WEB-INF");
            logger.finest(m_className, "init", "webInfPath=" + webInfPath);

            wsListenerSearchPath.addPath(webInfPath);

            // These become JVM-wide system properties, visible to every component in the process.
            // They are set before WSListenerProperties.instance is called.
            String traceOption = config.getInitParameter("filenet.ws.listener.tracing");

            if (traceOption != null)
                System.setProperty("filenet.ws.listener.tracing", traceOption);

            String traceFile = config.getInitParameter("filenet.ws.listener.tracefile");

            if (traceFile != null)
                System.setProperty("filenet.ws.listener.tracefile", traceFile);

            wsListenerProperties = WSListenerProperties.instance(wsListenerSearchPath);

            // Session time out in minutes
            String timeOutValue = config.getInitParameter("VWSessionTimeout");

            if (timeOutValue == null)
                timeOutValue = "20";

            try
            {
                // Minutes to milliseconds: the default 20 gives 1,200,000. A non-numeric value is
                // ignored and the session manager keeps its own timeout. Very large values wrap
                // around silently in long arithmetic.
                long l = Long.parseLong(timeOutValue) * 60 * 1000;
                VWSessionManager.setTimeOut(l);
            }
            catch (Exception e)
            {
            
            }

            String mappings = config.getInitParameter("WSMappings");
            if (mappings == null)
            {
                // Without WSMappings only "*" is mapped.
                mappings = "*,/axis/services/P8BPMWSProcessor";
            }
            getMappings(mappings);
        }
        catch (Exception e)
        {
            logger.severe(m_className, "init", e.getMessage());
        }
        finally
        {
            logger.exiting(m_className, "init");
        }

        return;
    }

    /**
     * Calling this method when this servlet is shutdown releasing some
     * resources.
     */
    public void destroy()
    {
        // The session manager is static, so this releases resources shared by all instances.
        VWSessionManager.releaseResources();
    }

    /**
     * <p>
     * Implementation of the servlet GET method. Handles incoming GET requests
     * through the URL pattern <em>P8BPMWSBroker/*</em> as defined through its
     * deployment descriptor.
     * </p>
     * 
     * <p>
     * Requests to the sub-path <em>wc/</em> return the WSDL of the work class
     * named by the part following <em>wc/</em>.
     * 
     * {@code http://PmEngineHost:PmEnginePort/Workplace/P8BPMWSBroker/wc/workClassName}
     * </p>
     * 
     * <p>
     * The GET request may have a query string with the value <em>wsdl</em>:
     * 
     * <pre>
     *   {@code http://PmEngineHost:PmEnginePort/Workplace/P8BPMWSBroker/wc/workClassName?wsdl}
     * </pre>
     * 
     * With the query string <em>wf</em> the WF is returned instead:
     * 
     * <pre>
     *   {@code http://PmEngineHost:PmEnginePort/Workplace/P8BPMWSBroker/wc/workClassName?wf}
     * </pre>
     * 
     * Note: A <em>workspace id</em> is appended with / to <em>workClassName</em>
     * if requested
     * 
     * </p>
     * 
     * <p>
     * An HTTP GET <em>pathInfo</em> of the form <em>/wc/<b>myDTD.dtd</b></em>
     * returns the named DTD. The sub-paths <em>list/</em> and <em>admin</em>
     * list the work classes and run the admin functions.
     * </p>
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        logger.entering(m_className, "doGet");
        // The context class loader is switched for the request and restored in finally, so the
        // container thread leaves with the loader it came in with.
        ClassLoader saveCL = Thread.currentThread().getContextClassLoader();
        // Use the servlet's own class loader while handling the request
        Thread.currentThread().setContextClassLoader(getClass().getClassLoader());

        try
        {
            setBaseURL(request);
            setListenerLocalHost(request);
            
            String s = request.getPathInfo();

            String pathInfo = "";

            // Without path info, pathInfo stays "". That matches no sub-path below and ends in the
            // request info page. Decoding also turns '+' into a space.
            if (s != null)
                pathInfo = URLDecoder.decode(s);

            String queryString = request.getQueryString();

            logger.finest(m_className, "doGet", "pathInfo=" + pathInfo + ", queryString="
                    + queryString);

            // Without properties no routing happens, and every GET just prints the request info.
            if ((wsListenerProperties != null) && (pathInfo != null))
            {
                // retrieving work class WSDL/WF and DTD file requests
                if (pathInfo.startsWith("/wc/"))
                {
                    int dtdIndex;

                    // An exact "/wc/" leaves nothing after the prefix and is rejected, which doGet
                    // reports as a 500 page.
                    pathInfo = pathInfo.substring("/wc/".length());

                    // Accept /wc/ only
                    if ((pathInfo == null) || (pathInfo.length() == 0))
                        throw new MalformedURLException(pathInfo);

                    // Any ".dtd" after position 0 routes to the DTD branch, not only a trailing
                    // one. The name is the text after the last '/' before it, e.g. "x/credit.dtd"
                    // gives "credit.dtd". A bare ".dtd" falls through to the WSDL branch.
                    if ((dtdIndex = pathInfo.lastIndexOf(DTD_EXTENSION)) > 0)
                    {
                        // retrieving DTD files
                        int jj = pathInfo.lastIndexOf('/', dtdIndex);

                        String dtdName = pathInfo.substring(jj + 1);
                        genDTD(response, dtdName);

                        return;
                    }

                    // No query string means WSDL. "wsdl" and "wf" are matched ignoring case. Any
                    // other query string raises an error that doGet reports as a 500 page.
                    if ((queryString == null) || queryString.equalsIgnoreCase(WSDL_QUERY)
                            || queryString.equalsIgnoreCase(WF_QUERY))
                    {
                        getWorkClassWSDLorWF(response, pathInfo, queryString == null ? false
                                : queryString.equalsIgnoreCase(WF_QUERY));
                    }
                    else
                    {
                        throw new VWException(
                                "filenet.ws.listener.http.WSListenerServlet.unsupportedQueryString",
                                "Query String {0} is not supported.", queryString);
                    }
                    // GET request processing complete
                    return;
                }
                else if (pathInfo.startsWith("/list/"))
                {
                    // Only "/list/" with the trailing slash lands here; "/list" falls through to
                    // the request info page.
                    genWorkClassesInfo(response);
                    return;
                }
                else if (pathInfo.startsWith("/admin"))
                {
                    // Any path starting with "/admin" lands here, including unknown ones. After
                    // the admin function returns, the request info is written to the same response
                    // as well.
                    adminFunctions(pathInfo, queryString, request, response);

                    printRequestInfo(request, response, false);
                    return;
                }
            }

            // The WSDL warm-up runs only on GETs that match none of the sub-paths above.
            if (!m_WSDLInit && wsListenerProperties != null)
            {
                loadWSDLClasses();
            }

            printRequestInfo(request, response, false);
        }
        catch (Throwable x)
        {
            // Every failure ends here as a 500 page, including the unsupported query string, the
            // malformed path and the invalid workspace id.
            reportTroubleInGet(x, response);
        }
        finally
        {
            logger.exiting(m_className, "doGet");
            Thread.currentThread().setContextClassLoader(saveCL);
        }
        return;
    }

    /**
     * Check for SysAdminG member
     * 
     * @param request
     * @return true if the requesting user is a member of SysAdminG
     */
    private boolean checkAccess(HttpServletRequest request)
    {
        try
        {
            // Credentials come from the request, and the session is opened against the cm.router
            // property. Any failure, including missing credentials, counts as no access.
            VWSOAPSessionInfo ses = new VWSOAPSessionInfo();
            ses.verifyCredentials(getServletConfig().getServletContext(), request);
            String user = ses.getUser();
            String pw = ses.getPassword();
            String router = wsListenerProperties.getProperty("cm.router");
            VWSession vwses = VWSessionManager.getVWSession(user, pw, router);
            if (vwses.isMemberOfGroup("SysAdminG"))
            {
                return true;
            }
        }
        catch (Throwable t)
        {
            logger.throwing(m_className, "checkAccess", t);
        }
        return false;
    }

    /**
     * Runs the admin function selected by the path. All functions except the
     * class loader finder require a SysAdminG member.
     * 
     * @param pathInfo
     * @param queryString
     * @param request
     * @param response
     * @throws Throwable
     */
    private void adminFunctions(String pathInfo, String queryString, HttpServletRequest request,
            HttpServletResponse response) throws Throwable
    {

        BufferedReader reader = null;
        PrintWriter out = null;
        int function = ADMIN_UNSUPPORTED;

        if (pathInfo.equals("/admin/dbgon"))
        {
            function = ADMIN_SET_DBG;
        }
        else if (pathInfo.equals("/admin/req/dbgon"))
        {
            function = ADMIN_SET_REQ_DBG;
        }
        else if (pathInfo.equals("/admin/dbgoff"))
        {
            function = ADMIN_UNSET_DBG;
        }
        else if (pathInfo.equals("/admin/req/dbgoff"))
        {
            function = ADMIN_UNSET_REQ_DBG;
        }
        else if (pathInfo.equals("/admin/dbgclear"))
        {
            function = ADMIN_CLEAR_DBG;
        }
        else if (pathInfo.equals("/admin/req/dbgclear"))
        {
            function = ADMIN_CLEAR_REQ_DBG;
        }
        else if (pathInfo.equals("/admin/dbgshow"))
        {
            function = ADMIN_SHOW_DBG;
        }
        else if (pathInfo.equals("/admin/req/dbgshow"))
        {
            function = ADMIN_SHOW_REQ_DBG;
        }
        else if (pathInfo.equals("/admin/clearcaches"))
        {
            function = ADMIN_CLEAR_CACHES;
        }
        else if (pathInfo.equals("/admin/classloader"))
        {
            function = ADMIN_CLASS_LOADER;
        }

        // Unknown admin paths keep ADMIN_UNSUPPORTED. They still go through the access check and
        // then match no case, so they do nothing.
        if (function != ADMIN_CLASS_LOADER)
        {
            // Every function except the class loader finder needs the properties and a SysAdminG
            // member. A denial writes nothing here.
            if (wsListenerProperties == null || !checkAccess(request))
            {
                // access denial
                return;

            }
        }
        switch (function)
        {
            case ADMIN_SET_DBG:
            case ADMIN_SET_REQ_DBG:
            case ADMIN_UNSET_DBG:
            case ADMIN_UNSET_REQ_DBG:
                wsListenerProperties.refresh();
                // dbgon and dbgoff switch filenet.ws.listener.tracing; the req variants switch
                // filenet.ws.request.tracing. The value is stored as the string "true" or "false".
                String tracingKey = (function == ADMIN_SET_DBG || function == ADMIN_UNSET_DBG) ? "filenet.ws.listener.tracing"
                        : "filenet.ws.request.tracing";
                wsListenerProperties.setProperty(tracingKey,
                        (function == ADMIN_SET_DBG || function == ADMIN_SET_REQ_DBG) ? "true"
                                : "false");
                wsListenerProperties.save();
                return;
            case ADMIN_CLEAR_CACHES:
                WSDLManager.ClearCaches();
                return;
            case ADMIN_CLEAR_DBG:
            case ADMIN_CLEAR_REQ_DBG:
                // Discard any existing record
                String fileName = wsListenerProperties.getProperty((function == ADMIN_CLEAR_DBG) ? "filenet.ws.listener.tracefile"
                        : "filenet.ws.request.tracefile");
                if (fileName != null)
                {
                    try
                    {
                        File f = new File(fileName);
                        if (f.exists())
                            f.delete();
                    }
                    catch (Throwable t)
                    {
                    
                    }
                }
                return;
            case ADMIN_SHOW_DBG:
            case ADMIN_SHOW_REQ_DBG:
                out = response.getWriter();
                response.setContentType("text/plain");
                // Streams the trace file line by line as plain text. With no tracefile property
                // the response body stays empty, and a read failure ends the output where it
                // stopped.
                fileName = wsListenerProperties.getProperty((function == ADMIN_SHOW_DBG) ? "filenet.ws.listener.tracefile"
                        : "filenet.ws.request.tracefile");
                if (fileName != null)
                {
                    try
                    {
                        File f = new File(fileName);
                        if (f.exists())
                        {
                            reader = new BufferedReader(new FileReader(f));
                            String s = null;
                            do
                            {
                                s = reader.readLine();
                                if (s == null)
                                    break;
                                out.println(s);
                            }
                            while (s != null);
                        }
                        else
                        {
                            out.println("No debug information.");
                        }
                    }
                    catch (Throwable t)
                    {
                    
                    }
                    finally
                    {
                        if (reader != null)
                            try
                            {
                                reader.close();
                            }
                            catch (Exception e)
                            {}
                    }
                }
                return;
            case ADMIN_CLASS_LOADER:
                processClassLoaderRequest(request, response);
                return;
        }
    }

    /**
     * <p>
     * Helper that reports trouble reported from the <em>doGet</em> routine, by
     * logging as much as possible and sending an HTML message to the client.
     * </p>
     * 
     * @param exception
     *            Throwable for which the stack trace is logged.
     * @param response
     *            The information sent.
     */
    private void reportTroubleInGet(Throwable exception, HttpServletResponse response)
    {
        // Logging comes first so the failure is recorded even when no writer can be had. For
        // example, getWriter fails once genDTD has already opened the output stream.
        final String m_method = "reportTroubleInGet";
        PrintWriter writer = null;

        try
        {
            logger.throwing(m_className, m_method, exception);

            logger.severe(m_className, m_method, exception.getMessage());

            // report the trouble to the client as an HTML page
            writer = response.getWriter();
            response.setContentType("text/html");
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

            // Escaped because the exception text can echo request input, such as the query string
            // in the unsupported query message.
            writer.println("<pre>Exception - " + escapeHtml(String.valueOf(exception)) + "<br></pre>");
        }
        catch (Exception x)
        {
        
        }
        finally
        {

            // Closing the writer ends the response.
            if (writer != null)
                writer.close();
        }
    }

    /**
     * <p>
     * Handles incoming POST requests to all URLs matched by the
     * <em>servletPath directory</em>.
     * </p>
     * 
     * <p>
     * For this our <em>P8BPMWSBroker</em> servlet, all POST requests must start
     * with the servlet-mapping URL <em>/P8BPMWSBroker</em>.
     * 
     * <pre>
     * If the URL pattern in the deployment descriptor is /P8BPMWSBroker then
     * we only accept the following:
     *   http://PMEngineHost/PMEnginePort/Workplace/P8BPMWSBroker
     * 
     * In addition, if the URL pattern in the deployment descriptor is /P8BPMWSBroker/*
     * then we accept the following URLs:
     *   http://PMEngineHost/PMEnginePort/Workplace/P8BPMWSBroker/*
     * 
     * where '*' is the workspace path that is mapped to an Axis path. 
     * </pre>
     * 
     * </p>
     * 
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException,
            ServletException
    {
        requestLogger.entering(m_className, "doPost");
        try
        {
            // Without properties the request is dropped and nothing is written.
            if (wsListenerProperties == null)
            {
                logger.warning(m_className, "doPost",
                        "No P8BPMWSBroker.properties file is found?");
                // if there is no Web Application Broker properties file
                // then we can't do anything with this servlet
                return;
            }
            setBaseURL(request);
            setListenerLocalHost(request);

            // Make the properties available to the forwarded request.
            request.setAttribute("wsListenerProperties", wsListenerProperties);

            String s = request.getPathInfo();

            String pathInfo = ""; // root dir by default

            if (s != null)
                pathInfo = URLDecoder.decode(s);

            if (requestLogger.isFinest())
                requestLogger.finest(m_className, "doPost", "pathInfo=" + pathInfo);

            // The pathInfo is the workspace path 
            // or a key to be retrieved from P8BPMWSProcessor
            // Path basis comes with a / by default or
            // a workspace path of * if a request sent directly to listener
            if (pathInfo != null && pathInfo.length() > 0)
            {
                // Only a non-empty path is passed on as wsListenerCurrentPath. An empty one is
                // looked up as "*" but not exposed.
                request.setAttribute("wsListenerCurrentPath", pathInfo);
                logger.finest(m_className, "doPost", "wsListenerCurrentPath=" + pathInfo);
            }
            else
            {
                pathInfo = "*"; // no path info (//P8BPMWSBroker/)
                                // default to *
            }

            // An unmapped path falls back to the fixed default processor path below, not to
            // whatever "*" is mapped to. Changing the "*" mapping in WSMappings therefore only
            // affects requests with no path info. Keys other than "*" must carry the leading slash
            // that getPathInfo returns, e.g. "/path1".
            String axisPath = wsMappings.getProperty(pathInfo);

            if (axisPath == null)
            {
                axisPath = "/axis/services/P8BPMWSProcessor";
            }
            if (requestLogger.isFinest())
                requestLogger.finest(m_className, "doPost", "forwarding to axisPath=" + axisPath);

            // Route to Axis servlet
            request.getRequestDispatcher(axisPath).forward(request, response);
        }
        finally
        {
            requestLogger.exiting(m_className, "doPost");
        }
    }

    /**
     * <p>
     * This method prints out the HTTP request, including all incoming headers,
     * to the PrintWriter of the current client response.
     * </p>
     * 
     * <p>
     * This request information is also logged through the Java logging service.
     * It is quite convenient for debugging the WSListener Servlet's e.g.,
     * reaction to a HTTP POST request.
     * </p>
     * 
     * @param request
     *            The current client's HttpServletRequest.
     * @param response
     *            The current client's ServletReponse.
     * @param logOnly
     *            If true, the information is only logged.
     * @throws IOException
     *             Exception thrown by the PrintWriter for the current client
     *             response.
     */
    private void printRequestInfo(HttpServletRequest request, HttpServletResponse response,
            boolean logOnly) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        // Log-only output uses ", " so everything lands on one log line; the page uses CRLF line
        // breaks.
        String newsep = logOnly ? ", " : "\r\n";
        buf.append(newsep).append("Method: ").append(request.getMethod());
        buf.append(newsep).append("Request URI: ").append(request.getRequestURI());
        buf.append(newsep).append("Protocol: ").append(request.getProtocol());
        if (request.getPathInfo() != null)
            buf.append(newsep).append("PathInfo: ")
                    .append(URLDecoder.decode(request.getPathInfo()));
        buf.append(newsep).append("ContextPath: ").append(request.getContextPath());
        buf.append(newsep).append("PathTranslated: ").append(request.getPathTranslated());
        buf.append(newsep).append("ServletPath: ").append(request.getServletPath());
        buf.append(newsep).append("QueryString: ").append(request.getQueryString());
        buf.append(newsep).append("Remote Address: ").append(request.getRemoteAddr());

        buf.append(newsep).append("=== Headers Information: ");

        Enumeration headerNamesEnum = request.getHeaderNames();

        if (headerNamesEnum != null)
        {
            while (headerNamesEnum.hasMoreElements())
            {
                String headerName = (String) headerNamesEnum.nextElement();

                buf.append(newsep).append(headerName).append("=");

                Enumeration headerValuesEnum = request.getHeaders(headerName);

                if (headerValuesEnum != null)
                {
                    boolean moreToCome = false;
                    do
                    {
                        buf.append(headerValuesEnum.nextElement());
                        moreToCome = headerValuesEnum.hasMoreElements();
                        if (moreToCome == true)
                            buf.append(",");
                    }
                    while (moreToCome == true);
                }
            }
        }

        buf.append(newsep).append("=== Parameter Information: ");

        Enumeration paramNamesEnum = request.getParameterNames();

        if (paramNamesEnum != null)
        {
            while (paramNamesEnum.hasMoreElements())
            {
                String paramName = (String) paramNamesEnum.nextElement();

                buf.append(newsep).append(paramName).append("=")
                        .append(Logger.asString(request.getParameterValues(paramName)));
            }
        }

        // Loaded by name, so a missing build stamp class only prints "null" instead of failing the
        // page.
        String version = getVersion("filenet.vw.toolkit.utils.VWBuildStamp");
        buf.append(newsep).append("=== version: ").append(newsep).append(version);

        if (wsListenerProperties != null)
        {
            buf.append(newsep).append("=== P8BPMWSBroker:");
            buf.append(newsep).append("router.path").append("=")
                    .append(wsListenerProperties.getProperty("router.path"));
            buf.append(newsep).append("cm.router").append("=")
                    .append(wsListenerProperties.getProperty("cm.router"));
            buf.append(newsep).append("listener.local.host").append("=")
                    .append(wsListenerProperties.getProperty("listener.local.host"));
            buf.append(newsep).append("listener.base.url").append("=")
                    .append(wsListenerProperties.getProperty("listener.base.url"));
        }
        else
        {
            buf.append(newsep).append("No P8BPMWSBroker.properties is found!");
        }

        // these logger messages are only seen if the configuration is turned on
        logger.finest(m_className, "printRequestInfo", buf.toString());

        if (logOnly)
            return;

        response.setContentType("text/plain");
        PrintWriter out = response.getWriter();

        out.println("---------------------------------");
        out.println(buf.toString());
    }

    /**
     * <p>
     * Generates a WSDL or WF representation of the work class identified by
     * the path.
     * </p>
     * 
     * <p>
     * The normal WF URL must look like: <br>
     * {@code http://PMEngineHost:PMEnginePort/Workplace/P8BPMWSBroker/wc/myWF}
     * </p>
     * 
     * <p>
     * Recognized URLs are expected to be of one of the two forms:
     * 
     * <ul>
     * <li>{@code wc/workClassName} : generates the WSDL signature of the work
     * class <em>workClassName</em>.</li>
     * <li>{@code wc/workClassName/workspaceid} : generates the WSDL signature
     * of the work identified by the <em>workClassName</em> and <em>
     * workspaceid</em>.</li>
     * </ul>
     * 
     * </p>
     * 
     * <p>
     * If <em>wantWF</em> is specified, a WF is returned. Otherwise, a WSDL is
     * returned. This parameter is set when a <em>wf</em> query string parameter
     * is specified.
     * </p>
     * 
     * @param response
     *            The servlet response.
     * @param workClassPath
     *            The part of the GET path following <em>wc/</em>: the work
     *            class name, optionally followed by / and a workspace id.
     * @param wantWF
     *            A boolean hint to distinguish between WF documents and WSDL
     *            documents.
     * @throws Throwable
     */
    private void getWorkClassWSDLorWF(HttpServletResponse response, String workClassPath,
            boolean wantWF) throws Throwable
    {
        final String m_method = wantWF ? "getWorkClassWSDLor(WF)" : "getWorkClass(WSDL)orWF";

        logger.entering(m_className, m_method);

        logger.finest(m_className, m_method, workClassPath);

        try
        {
            // 1. Remove a(multiple) leading ' ' or '/' character(s).
            int jj = 0;
            // Leading spaces and slashes are stripped, e.g. "//MyClass/3" becomes "MyClass/3". A
            // path made only of such characters is rejected with MalformedURLException.
            int len = workClassPath.length();

            while (jj < len
                    && (workClassPath.charAt(jj) == ' ' || workClassPath.charAt(jj) == '/'))
            {
                ++jj;
            }

            if (jj == len)
            {
                // Nothing left to process
                throw new MalformedURLException();
            }

            if (jj > 0)
            {
                // Remove these leading ' ' or '/' characters
                workClassPath = workClassPath.substring(jj);
            }

            // Look for a work space id if specified
            int workspaceId = -1;
            // Only the last '/' separates the workspace id. "MyClass/3" gives class "MyClass" and
            // id 3. "a/b/3" gives class "a/b" and id 3. "MyClass/" gives "MyClass" with the
            // default -1, and "MyClass/x" is rejected. ii cannot be 0 here because leading slashes
            // were already stripped.
            int ii = workClassPath.lastIndexOf("/");

            if (ii > 0)
            {
                String s = workClassPath.substring(ii + 1);
                workClassPath = workClassPath.substring(0, ii);

                if (s.length() > 0)
                {
                    try
                    {
                        workspaceId = Integer.parseInt(s);
                    }
                    catch (Exception e)
                    {
                        // the workspaceId could have other information in
                        // it.
                        throw new VWException(
                                "filenet.ws.listener.http.WSListenerServlet.invalidWorkSpaceId",
                                "Invalid work space id specified {0}.", s);

                    }
                }
            }

            response.setContentType("text/plain");

            PrintWriter writer = response.getWriter();

            writer.println(WSDLManager.genWorkClassWSDLorWF(workClassPath, workspaceId,
                    wsListenerProperties, wantWF));

            // Only a WSDL request marks the WSDL classes as loaded. WF requests leave the flag
            // alone, so the next plain GET still runs loadWSDLClasses.
            if (!wantWF && !m_WSDLInit)
            {
                synchronized (m_WSDLInit)
                {
                    m_WSDLInit = Boolean.TRUE;
                }
            }
        }
        finally
        {
            logger.exiting(m_className, m_method);
        }
    }

    /**
     * <p>
     * Writes a DTD resource to the response.
     * 
     * @param response
     *            The servlet response to which the DTD is written.
     * @param dtdName
     *            A name like credit.dtd translates to the class path resource
     *            filenet/vw/api/credit.dtd.
     * @throws Throwable
     */
    private void genDTD(HttpServletResponse response, String dtdName) throws Throwable
    {
        // The name is appended to a fixed class path prefix and loaded through this class's
        // loader, e.g. "credit.dtd" becomes "filenet/vw/api/credit.dtd".
        final String dtdString = "filenet/vw/api/" + dtdName;
        final String m_method = "genDTD:" + dtdString;

        logger.entering(m_className, m_method);

        InputStream inStream = null;
        OutputStream outStream = null;

        try
        {
            inStream = this.getClass().getClassLoader().getResourceAsStream(dtdString);

            int size = inStream.available();

            if (size > 0)
            {
                response.setContentType("text/plain");
                outStream = response.getOutputStream();

                for (int i = 0; i < size; ++i)
                    outStream.write(inStream.read());

                logger.finest(m_className, m_method, "Finished writing " + Integer.toString(size)
                        + " bytes");

            }
        }
        finally
        {
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (Exception e)
                {}
            }
            if (outStream != null)
            {
                try
                {
                    outStream.close();
                }
                catch (Exception e)
                {}
            }
            logger.exiting(m_className, m_method);
        }
    }

    /**
     * Generate information of work classes specified for this wsListenerToolkit
     */
    private void genWorkClassesInfo(HttpServletResponse response) throws Throwable
    {
        PrintWriter out = null;
        try
        {
            // Failures are logged and rethrown, so doGet shows them as a 500 page.
            VWSession session = wsListenerProperties.getVWSession();

            String[] wcList = session.fetchWorkClassNames(true);

            response.setContentType("text/html");
            out = response.getWriter();
            out.println("<html>");
            out.println("<head>");
            out.println("<title>Work Class information</title>");
            out.println("</head>");
            int nWc = 0;
            if (wcList != null) nWc = wcList.length;
            out.println("<body>");
            out.println("<p>Number of WorkClasses = " + Integer.toString(nWc)+ "</p>");
            // Names are printed from the last array entry to the first.
            while(nWc > 0)
            {
                out.println("<br>" + wcList[--nWc]);
            }

            out.println("</body></html>");
        }
        catch (Throwable t)
        {
            logger.severe(m_className, "genWorkClassesInfo", t.getMessage());
            throw t;
        }
        finally
        {
            if (out != null)
            {
                try
                {
                    out.close();
                }
                catch (Exception e)
                {
                
                }
            }
        }
    }

    /**
     * Generates the WSDL of the first work class that has partner links and
     * its own port type, so that the WSDL classes get loaded.
     */
    private void loadWSDLClasses()
    {
        try
        {
            // Generates one WSDL and discards it, only for the side effect of loading the WSDL
            // classes. It stops at the first work class with at least one partner link and its own
            // port type. If none qualifies or anything fails, the flag stays false and every later
            // plain GET fetches the work class names and tries again.
            VWSession m_session = wsListenerProperties.getVWSession();
            String[] wcNames = m_session.fetchWorkClassNames(true);
            int nWc = wcNames == null ? 0 : wcNames.length;
            for (int i = 0; i < nWc; ++i)
            {
                VWWorkflowSignature sig = m_session.fetchWorkflowSignature(wcNames[i]);
                if (sig != null)
                {
                    if ((sig.getPartnerlinkNames() != null)
                            && (sig.getPartnerlinkNames().length > 0) && sig.getHasMyPortType())
                    {
                        WSDLManager.genWorkClassWSDLorWF(wcNames[i], -1, wsListenerProperties,
                                false);
                        m_WSDLInit = Boolean.TRUE;
                        break;
                    }
                }
            }
        }
        catch (Throwable t)
        {
        }
    }

    /**
     * <p>
     * Handles the class loader admin request. This servlet accepts input in the
     * form of a fully-qualified class-name which it then tries to load. If the
     * class is found, the servlet shows the location of the class through its
     * <em>java.security.ProtectionDomain</em> and
     * <em>java.security.CodeSource</em>, together with its class loader.
     * </p>
     * 
     * @param request
     *            reference to the HttpServletRequest object that encapsulates
     *            the information being sent from the client to this servlet.
     * @param response
     *            reference to the HttpServletResponse object that encapsulates
     *            the information being returned to the client from this servlet.
     * 
     * @exception ServletException
     *                if some servet-related error occurs.
     * @exception IOException
     *                if some I/O exception occurs (eg, unable to create an
     *                output stream).
     */
    protected void processClassLoaderRequest(HttpServletRequest request,
            HttpServletResponse response) throws ServletException, IOException
    {
        String error = null;
        String classLocation = null;
        // The form below submits its field as "classname", which must match CLASS_NAME.
        String className = request.getParameter(CLASS_NAME);
        String classLoaderInfo = null;

        // A null or blank name only shows the form. The name is trimmed before lookup.
        if ((className != null) && ((className = className.trim()).length() != 0))
        {
            try
            {
                // Reached without the SysAdminG check. Class.forName resolves through this servlet
                // class's loader and runs the named class's static initializer if it has not run
                // yet.
                ProtectionDomain pd = Class.forName(className).getProtectionDomain();

                if (pd != null)
                {
                    CodeSource cs = pd.getCodeSource();

                    if (cs != null)
                        classLocation = cs.toString();
                    else
                        error = "No CodeSource found!";

                    classLoaderInfo = Class.forName(className).getClassLoader().toString();
                }
                else
                    error = "No ProtectionDomain found!";
            }
            catch (Throwable t)
            {
                error = t.toString();
                log("error=" + t, t);
            }
        }

        // Show the search form.
        response.setContentType("text/html");
        PrintWriter out = response.getWriter();
        out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">");
        out.println("<html>");
        out.println("<head>");
        out.println("<title>Servlet Container Class Finder</title>");
        out.println("</head>");
        out.println("<body bgcolor=\"#d1d7b3\">");
        out.println("<h2><font color=\"#0000a0\">Servlet Container Class Finder</font></h2>");
        out.println("<p><font color=\"#000000\">Enter the fully-qualified name of a Java class");
        out.println("(e.g. org.apache.oro.text.regex.Perl5Compiler) in the field below. The");
        out.println("servlet will attempt to load the class and, if successful, query the");
        out.println("classes' <em>java.security.CodeSource</em> for the location of the class");
        out.println("using the following methods: <pre>");
        out.println("Class.forName(className).getProtectionDomain().getCodeSource()");
        out.println("</pre> </font></p>");
        out.println("<form method=\"get\" action=\"" + escapeHtml(request.getRequestURI()) + "\">");
        out.println("<p>Class Name: <input type=\"text\" name=\"classname\"");
        out.println("\tvalue=\"" + (className != null ? escapeHtml(className) : "") + "\" size=\"40\" /> "
                + "<input type=\"submit\"");
        out.println("\tvalue=\"Submit\" /></p>");
        out.println("</form>");

        // If the HTTP request includes queryString parameters, then we
        // show search results.
        if ((classLocation != null) || (error != null))
        {
            out.println("<table border=\"1\" bgcolor=\"#8080c0\">");
            out.println("\t<caption align=\"top\">"
                    + "<font color=\"#000000\">Search Results</font></caption>");
            out.println("\t<tbody>");
            out.println("\t\t<tr>");
            out.println("\t\t\t<td align=\"right\"><font color=\"#000000\">Class Name:</font></td>");
            out.println("\t\t\t<td><font color=\"#000000\">" + escapeHtml(className) + "</font></td>");
            out.println("\t\t</tr>");
            out.println("\t\t<tr>");

            if (error != null)
            {
                out.println("\t\t\t<td align=\"right\"><font color=\"#a00000\">Error:</font></td>");
                out.println("\t\t\t<td><font color=\"#a00000\">" + escapeHtml(error) + "</font></td>");
            }
            else
            {
                out.println("\t\t\t<td align=\"right\"><font color=\"#000000\">Class Location:</font></td>");
                out.println("\t\t\t<td><font color=\"#000000\">" + classLocation + "</font></td>");
                out.println("\t\t</tr>");
                out.println("\t\t<tr>");
                out.println("\t\t\t<td align=\"right\"><font color=\"#000000\">Class Loader:</font></td>");
                out.println("\t\t\t<td><font color=\"#000000\">" + classLoaderInfo + "</font></td>");
            }

            out.println("\t\t</tr>");
            out.println("\t</tbody>");
            out.println("</table>");
        }

        out.println("</body>");
        out.println("</html>");
        out.flush();
        out.close();
    }

    /**
     * Escapes the HTML special characters of text written into an HTML page.
     * 
     * @param s
     *            the text, may be null
     * @return the escaped text, or null if s is null
     */
    private static String escapeHtml(String s)
    {
        // Covers the five characters that matter in element text and in single- or double-quoted
        // attribute values. null stays null, and it prints as "null" when concatenated.
        if (s == null)
            return null;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '&':
                    sb.append("&amp;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&#39;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Local host value flag which is cached
     */
    private static boolean listenerLocalHostSet = false;

    /**
     * Helper that saves the local host to listenerLocalHost property, if it is
     * not set in the properties.
     * 
     * @param request
     */
    private void setListenerLocalHost(HttpServletRequest request)
    {
        if (wsListenerProperties == null)
            return;

        // Same lock as setBaseURL, so refresh and save of the shared properties never interleave.
        synchronized (wsListenerProperties)
        {
            try
            {
                wsListenerProperties.refresh();
            }
            catch (Throwable t)
            {
            
            }

            // Check whether it is set already
            String localHost = (String) wsListenerProperties
                    .get("listener.local.host");

            // A non-blank listener.local.host in the file is kept as it is. Only a missing or
            // empty value is derived and saved.
            listenerLocalHostSet = (localHost != null && localHost.trim().length() > 0);

            if (listenerLocalHostSet)
                return;

            // Get the ServletRequest#getLocalName() if it is supported
            // Code up in this way because the ServletRequest can differ in
            // servlet level
            String localPort = null;
            // getLocalName and getLocalPort are looked up by reflection because older servlet API
            // levels lack them. If either is missing, the host comes from InetAddress and the port
            // from getServerPort below.
            Class cls = request.getClass();
            try
            {
                java.lang.reflect.Method getLocalNameMethod = cls.getMethod("getLocalName", null);
                java.lang.reflect.Method getLocalPortMethod = cls.getMethod("getLocalPort", null);
                // Succeeded, can do whatever here
                localHost = (String) getLocalNameMethod.invoke(request, null);
                // Get local port too; getLocalPort returns an int
                localPort = String.valueOf(getLocalPortMethod.invoke(request, null));
            }
            catch (Throwable t)
            {
            
            }
            if (localHost == null
                    || (localHost.equalsIgnoreCase("localhost") || localHost.equalsIgnoreCase("127.0.0.1")))
            {
                try
                {
                    // Get the host name instead
                    localHost = InetAddress.getLocalHost().getHostName();
                }
                catch (Exception e)
                {
                
                }
            }
            // Localport too
            if (localPort == null)
                // Get it from the server port since getLocalPort is not found
                localPort = Integer.toString(request.getServerPort());

            localPort = localPort.trim();
            // Example: local name "localhost" on port 9080 gives the machine host name followed by
            // ":9080". The port part is always present, because both sources yield a number.
            String listenerLocalHost = localHost
                    + (localPort.length() > 0 ? (":" + localPort) : "");

            logger.finest(m_className, "setListenerLocalHost", listenerLocalHost);

            wsListenerProperties.setProperty("listener.local.host",
                    listenerLocalHost);
            try
            {
                wsListenerProperties.save();
                listenerLocalHostSet = true;
            }
            catch (Exception e)
            {
            
            }
        }
    }

    /**
     * 
     * @param className
     *            name of the class to check version
     * @return the version string of this utility program.
     */
    private static String getVersion(String className)
    {
        if (className != null)
        {
            try
            {
                // Needs a public no-argument constructor, and any failure returns null. Fields
                // named buildDateMask are left out.
                Class cls = Class.forName(className);
                Object obj = cls.newInstance();
                Field[] fields = cls.getFields();
                StringBuffer buf = new StringBuffer(512);
                buf.append(className).append("\n");
                int nFields = fields == null ? 0 : fields.length;
                while (--nFields > 0)
                {
                    String fieldName = fields[nFields].getName();
                    if (fieldName.equals("buildDateMask"))
                        continue;
                    buf.append(fields[nFields].getName()).append("=").append(fields[nFields].get(obj)).append(
                            "\n");
                }
                return buf.toString();
            }
            catch (Throwable e)
            {
            
            }
        }
        return null;
    }

    // ClassLoader admin function parm
    private final static String CLASS_NAME = "classname";

    /**
     * <p>
     * GET requests with query string <em>wsdl</em> ask for a WSDL response
     * document for the work class identified by the other <em>servletPath</em>
     * section.
     * </p>
     */
    private final static String WSDL_QUERY = "wsdl";

    /**
     * <p>
     * GET requests with query string <em>wf</em> ask for only the WF response
     * document for the work class identified by the other <em>servletPath</em>
     * section.
     * </p>
     */
    private final static String WF_QUERY = "wf";

    /**
     * File extension of DTD requests.
     */
    private final static String DTD_EXTENSION = ".dtd";

    /**
     * HTTP Admin functions
     */
    private final static int ADMIN_UNSUPPORTED = -1;
    private final static int ADMIN_SET_DBG = 1;
    private final static int ADMIN_SET_REQ_DBG = 2;
    private final static int ADMIN_UNSET_DBG = 3;
    private final static int ADMIN_UNSET_REQ_DBG = 4;
    private final static int ADMIN_CLEAR_DBG = 5;
    private final static int ADMIN_CLEAR_REQ_DBG = 6;
    private final static int ADMIN_SHOW_DBG = 7;
    private final static int ADMIN_SHOW_REQ_DBG = 8;
    private final static int ADMIN_CLEAR_CACHES = 9;
    private final static int ADMIN_CLASS_LOADER = 10;

    /**
     * <p>
     * Method that returns the file date of this JAVA source file as CVS update
     * String.
     * </p>
     */
    public static String _get_FILE_DATE()
    {
        return "$Date:   26 Jun 2007 00:55:12  $";
    }

    /**
     * <p>
     * Method that returns the author of this JAVA source file as CVS update
     * String.
     * </p>
     */
    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   jdoe  $";
    }

    /**
     * <p>
     * Method that returns the file revision of this JAVA source file as CVS
     * update String.
     * </p>
     */
    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.24.1.1  $";
    }
}
