package filenet.ws.listener.utils;

import filenet.vw.api.VWException;
import filenet.vw.base.PathUtils;
import filenet.vw.base.VWAuthItem;
import filenet.vw.base.logging.Logger;
import filenet.ws.utils.WSLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Properties;

public class WSListenerProperties extends java.util.Properties
{
    private static final int KEY_MASK = 0;

    public static String _get_FILE_DATE()
    {
        return "$Date:   24 Feb 2005 12:38:04  $"; //$NON-NLS-1$
    }

    public static String _get_FILE_AUTHOR()
    {
        return "$Author:   devuser  $"; //$NON-NLS-1$
    }

    public static String _get_FILE_REVISION()
    {
        return "$Revision:   1.22  $"; //$NON-NLS-1$
    }

    final class VWCMConvertTwo extends filenet.vw.base.VWConvertTwo
    {
        int KEY_MASK = 0;

        protected VWCMConvertTwo(int mask)
        {
            KEY_MASK = mask;
        }

        protected java.lang.String getKey(int id)
        {
            return "MIIBCTCBtAIBADBPMQswCQYDeQQGEwJV6s4fUzEQMA4GA1UECBMHRmxvcmlkYTEYMBYGA1UEChMPRXllcyBvbiBUaGUgV2ViMRQwEgYDVQQDFAt3d3cuZXR3Lm5ldDBcMA0GCSqGSIb3DQEBAQUAA0sAMEgCQQCeojtjnHqg0GTxp+XZ56RaSe1iZWpumXjU6Sx7v1FdXzsY1oLOQa090Jtnu1WsQRHh0yDS+45oncjKm1zCIZAgMBAAGgADANBgkqhkiG9w0BAQQFAANBAFBj9g+NiUh8YWPrFGntgf4miUdwqUshptjJy4PjdsD*3ugy5avvuh3GPpGh2aYXIjHpJXTUBQyzxSEIINYtc";
        }

        protected java.lang.String getEString(java.lang.String name, java.lang.String password) throws Exception
        {
            return super.getEString(name, password);
        }

        protected VWAuthItem getDString(java.lang.String token) throws Exception
        {
            return super.getDString(token);
        }
    }

    protected static Logger logger = Logger.getLogger("filenet.ws.listener.utils");

    private static final String m_className = "WSListenerProperties"; //$NON-NLS-1$

    private String m_fullPath = null;

    private final static String m_user = "cm.name"; //$NON-NLS-1$

    private final static String m_defRouter = "cm.router"; //$NON-NLS-1$

    private final static String m_propName = "P8BPMWSBroker.properties"; //$NON-NLS-1$

    private final static String m_cmPW = "cm.uid"; //$NON-NLS-1$

    private final static String m_keystoreFile = "cm.keystore"; //$NON-NLS-1$

    private final static String m_keystoreUid = "cm.keystore.uid"; //$NON-NLS-1$

    private final static String m_truststoreUid = "cm.truststore.uid"; //$NON-NLS-1$

    private final static String m_trustStoreFile = "cm.truststore"; //$NON-NLS-1$

    private final static String m_certificatesAutoaccept = "cm.certificates.autoaccept"; //$NON-NLS-1$

    private transient String m_name = null;

    private transient String m_pw = null;

    private transient String m_router = null;

    private transient String m_keystorePw = null;

    private transient String m_truststorePw = null;

    /**
     * Loads the properties file located through the default search path.
     * 
     * @throws VWException
     */
    public WSListenerProperties() throws VWException
    {
        // The default constructor searches a fresh search path and passes fCheck=false, so a
        // missing target file is not an error here; load() then returns without reading anything.
        m_fullPath = WSListenerProperties.getPath(new PathUtils(), false);
        load();
    }

    /**
     * Loads the properties file at the given full path.
     * 
     * @param searchPath
     *            full path of the properties file
     * @throws VWException
     */
    protected WSListenerProperties(String searchPath) throws VWException
    {
        // The path is used as given, with no search and no existence check. A missing file leaves
        // the object empty until the file appears.
        m_fullPath = searchPath;
        load();
    }

    /**
     * 
     * @param router
     */
    public void setRouter(String router)
    {
        setProperty(m_defRouter, router);
    }

    /**
     * Set the user name. A value of "-1" means the password property holds encrypted credentials.
     * 
     * @param name
     */
    public void setName(String name)
    {
        setProperty(m_user, name);
    }

    /**
     * Set the password property.
     * 
     * @param pw
     */
    public void setPw(String pw)
    {
        setProperty(m_cmPW, pw);
    }

    /*
     * Returns the given store path, or the JRE cacerts file when it is blank.
     */
    private String getStore(String in)
    {
        // A null, empty or whitespace-only path falls back to the JRE cacerts file. For example,
        // with java.home=/usr/jre the result is /usr/jre/lib/security/cacerts.
        if (in == null || in.trim().length() == 0)
        {
            return new StringBuffer().append(System.getProperty("java.home")).append("/lib/security/cacerts").toString();
        }
        return in;
    }

    /**
     * Set the key store file path (default: jre/lib/security/cacerts)
     * 
     * @param fn
     */
    public void setKeystoreFile(String fn)
    {
        // Because a blank value is replaced before it is stored, the file always records an
        // explicit store path after this call.
        setProperty(m_keystoreFile, getStore(fn));
    }

    /**
     * Set the key store password
     * 
     * @param pw
     *            The encoded key store password.
     */
    public void setKeystorePassword(String pw)
    {
        setProperty(m_keystoreUid, pw);
        // save() does not reload the file, so the clear text is updated here.
        m_keystorePw = getClearPassword(pw);
    }

    /**
     * Set the trust store password
     * 
     * @param pw
     *            The encoded trust store password.
     */
    public void setTruststorePassword(String pw)
    {
        setProperty(m_truststoreUid, pw);
        m_truststorePw = getClearPassword(pw);
    }

    /**
     * Decodes an encoded store password as adjustProperties() does; null if it cannot be decoded.
     */
    private String getClearPassword(String pw)
    {
        try
        {
            VWAuthItem item = new VWCMConvertTwo(KEY_MASK).getDString(pw);
            if (item == null)
            {
                return null;
            }
            return "\"\"".equals(item.getPassword()) ? "" : item.getPassword();
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Set the trust store file path (default: jre/lib/security/cacerts)
     * 
     * @param fn
     */
    public void setTruststoreFile(String fn)
    {
        setProperty(m_trustStoreFile, getStore(fn));
    }

    /**
     * Set whether to automate acceptance of all certificates seen during https connects.
     * 
     * @param fCertificateAutoaccept
     *            True: autoaccept certificates.
     */
    public void setCertificatesAutoAccept(boolean fCertificateAutoaccept)
    {
        setProperty(m_certificatesAutoaccept, new Boolean(fCertificateAutoaccept).toString());
    }

    /**
     * Get full path of keystore file
     * 
     * @return location of keystore file (if blank: jre/lib/security/cacerts)
     */
    public String getKeystoreFile()
    {
        // Blank entries are resolved on every read as well, so a file edited to an empty value
        // still yields the cacerts path.
        return getStore(getProperty(m_keystoreFile));
    }

    /**
     * Get plain-text keystore password.
     * 
     * @return keystore password
     */
    public String getKeystorePassword()
    {
        // This returns the clear-text value decoded by adjustProperties() at the last reload, or
        // by setKeystorePassword since, not the encoded cm.keystore.uid property. It is null if
        // that property was absent.
        return m_keystorePw;
    }

    /**
     * Get plain-text truststore password.
     * 
     * @return truststore password
     */
    public String getTruststorePassword()
    {
        return m_truststorePw;
    }

    /**
     * Get full path name of the trust store. If not set, then the default is jre/lib/security/cacerts.
     * 
     * @return path of trust store
     */
    public String getTruststoreFile()
    {
        return getStore(getProperty(m_trustStoreFile));
    }

    /**
     * get whether to automate acceptance of certificates
     * 
     * @return true to automate acceptance of certificates, false (default) otherwise.
     */
    public boolean getCertificatesAutoAccept()
    {
        boolean fCertificateAutoaccept = false;
        // Reading through the overriding getProperty first reloads the file if it changed on disk.
        String fCert = getProperty(m_certificatesAutoaccept, null);
        if (fCert != null)
        {
            try
            {
                // Boolean parsing is case-insensitive and treats any text other than "true" as
                // false, so "yes" or "1" still leaves auto-accept off.
                fCertificateAutoaccept = new Boolean(fCert).booleanValue();
            }
            catch (Exception ex)
            {
                // ignore and leave it false
            }
        }
        return fCertificateAutoaccept;
    }

    /**
     * @param name
     * @param defVal
     * @return
     */
    public synchronized String getProperty(String name, String defVal)
    {
        // Update our view of the properties file.
        try
        {
            // Every read may reload the file. Reload failures are swallowed so that a read never
            // throws and the values already in memory are returned instead.
            refresh();
        }
        catch (Throwable ex)
        {
            // ignore this exception, just use the existing copy.
        }
        return super.getProperty(name, defVal);
    }

    /**
     * @param key
     * @return
     */
    public synchronized String getProperty(String key)
    {
        try
        {
            refresh();
        }
        catch (Throwable ex)
        {
            // ignore this exception, just use the existing copy.
        }
        return super.getProperty(key);
    }

    /**
     * Function to look for an option
     * 
     * @param propName
     * @param defaultVal
     */
    private void setOption(String propName, String defaultVal)
    {
        // super.getProperty is used here because this runs during load(). The overriding
        // getProperty would call refresh() again from inside the reload.
        String val = super.getProperty(propName);
        // Precedence is a JVM system property, then the value in the file, then the default. For
        // example, a file value of 4 with -Dfilenet.ws.request.cache.timeout=10 stores 10, and
        // that value is written back by save().
        val = System.getProperty(propName, val == null ? defaultVal : val);
        setProperty(propName, val);
    }

    /**
     * Method to check the default options
     */
    private void setOptions()
    {
        // Failures here are ignored; the options are just not forced.
        try
        {
            // get options
            setOption("filenet.ws.listener.tracing", "false");
            // The size defaults are strings because every option is stored as text. 5000000 is the
            // value written to the file when none is present.
            setOption("filenet.ws.listener.tracefilesize", "5000000");

            // set default values
            setOption("filenet.ws.request.tracing", "false");
            setOption("filenet.ws.request.tracefilesize", "5000000");
            setOption("filenet.ws.request.cache.timeout", "4");
            setOption("filenet.ws.listener.cache.timeout", "4");

            String fileName = null;

            try
            {
                // The default trace file is made absolute against the current working directory,
                // so the saved value does not depend on where the process is later started.
                fileName = new File(WSLogger.DEFAULT_FILENAME).getAbsolutePath();
            }
            catch (Exception ex)
            {
                fileName = WSLogger.DEFAULT_FILENAME;
            }
            // Both trace options share one default file unless one of them is set explicitly.
            setOption("filenet.ws.request.tracefile", fileName);
            setOption("filenet.ws.listener.tracefile", fileName);

            // set the handler to be used
            setOption("att.handler", "filenet.vw.idm.trident.WSSession");

            // write them out so users can see the value and
            // change as necessary.
            save();
        }
        catch (Throwable t)
        {
            // THERE WILL BE NO OPTIONS
        }
    }

    /**
     * Reads the connection settings and decrypts the stored credentials.
     * 
     * @throws VWException
     */
    private void adjustProperties() throws VWException
    {
        // Options are merged and written before credentials are decoded, so the file on disk
        // already holds the defaults if decoding later throws.
        setOptions();

        m_router = super.getProperty(m_defRouter);
        if (m_router != null && m_router.startsWith("rmi://") == false)
        {
            m_router = new StringBuffer().append("rmi://").append(m_router).toString();
        }

        m_pw = super.getProperty(m_cmPW);
        m_name = super.getProperty(m_user);

        // if we are using the encrypted password....
        if (m_pw != null && m_name != null && m_name.equals("-1"))
        {
            try
            {
                VWCMConvertTwo convert = new VWCMConvertTwo(KEY_MASK);
                VWAuthItem item = convert.getDString(m_pw);
                if (item == null)
                {
                    VWException vwe = new VWException("vw.integrator.base.VWCMInvalidUserNamePassword", "User name or password is invalid.");
                    logger.throwing(m_className, "adjustProperties", vwe); //$NON-NLS-1$
                    throw vwe;
                }

                // After decoding, the stored "-1" is replaced by the real user name from the
                // token.
                m_name = item.getName();
                m_pw = item.getPassword();

                // map a quoted empty password to an empty string
                if (null != m_pw && 0 == m_pw.compareTo("\"\""))
                {
                    m_pw = "";
                }
            }
            catch (VWException vwex)
            {
                throw vwex;
            }
            catch (Exception ex)
            {
                logger.throwing(m_className, "adjustProperties", ex); //$NON-NLS-1$
                throw new VWException(ex);
            }
        }

        if (m_name != null && m_router != null)
        {
            logger.finest(m_className, "adjustProperties", //$NON-NLS-1$ 
                    new StringBuffer().append("name=").append(m_name).append(", router=").append(m_router).toString()); //$NON-NLS-1$
        }

        // Unlike cm.uid, the keystore password is always treated as encoded whenever it is
        // present. A token that does not decode fails the whole load.
        m_keystorePw = super.getProperty(m_keystoreUid);
        if (m_keystorePw != null)
        {
            // get the clear text version
            try
            {
                VWCMConvertTwo convert = new VWCMConvertTwo(KEY_MASK);
                VWAuthItem item = convert.getDString(m_keystorePw);
                if (item == null)
                {
                    VWException vwe = new VWException("vw.integrator.base.VWCMInvalidKeystorePassword", "Keystore password is invalid.");
                    logger.throwing(m_className, "adjustProperties", vwe); //$NON-NLS-1$
                    throw vwe;
                }

                m_keystorePw = item.getPassword();

                // map a quoted empty password to an empty string
                if (null != m_keystorePw && 0 == m_keystorePw.compareTo("\"\""))
                {
                    m_keystorePw = "";
                }
            }
            catch (VWException vwex)
            {
                throw vwex;
            }
            catch (Exception ex)
            {
                logger.throwing(m_className, "adjustProperties", ex); //$NON-NLS-1$
                throw new VWException(ex);
            }
        }

        // The truststore password follows the same rule as the keystore password.
        m_truststorePw = super.getProperty(m_truststoreUid);
        if (m_truststorePw != null)
        {
            // get the clear text version
            try
            {
                VWCMConvertTwo convert = new VWCMConvertTwo(KEY_MASK);
                VWAuthItem item = convert.getDString(m_truststorePw);
                if (item == null)
                {
                    VWException vwe = new VWException("vw.integrator.base.VWCMTruststorePassword", "Truststore password is invalid.");
                    logger.throwing(m_className, "adjustProperties", vwe); //$NON-NLS-1$
                    throw vwe;
                }

                m_truststorePw = item.getPassword();

                // map a quoted empty password to an empty string
                if (null != m_truststorePw && 0 == m_truststorePw.compareTo("\"\""))
                {
                    m_truststorePw = "";
                }
            }
            catch (VWException vwex)
            {
                throw vwex;
            }
            catch (Exception ex)
            {
                logger.throwing(m_className, "adjustProperties", ex); //$NON-NLS-1$
                throw new VWException(ex);
            }
        }
    }

    private static java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * Method to get the path
     * 
     * @param instPathUtils
     * @param fCheck
     * @return
     * @throws VWException
     */
    private static String getPath(PathUtils instPathUtils, boolean fCheck) throws VWException
    {
        InputStream st = null;
        try
        {
            // A directory given with -Dfilenet.ws.listener.properties.location is added to the
            // search path, creating a search path if the caller passed null.
            String dir = System.getProperty("filenet.ws.listener.properties.location" );
            if(dir != null)
            {
            	if(instPathUtils == null)
            	{
            		instPathUtils = new 	PathUtils();
            	}
            	instPathUtils.addPath(dir);
            }
            if (instPathUtils == null)
            {
                // When there is no search path and no location property, the file is looked up on
                // the system class path instead.
                st = ClassLoader.getSystemResourceAsStream(m_propName);
            }
            else if(instPathUtils != null)
            {
                st = instPathUtils.getResourceAsStreamFromDirectory(m_propName);
            }

            // and, if the appropriate stream exists....

            if (st != null)
            {
                Properties props = new Properties();
                props.load(st);
                st.close();
                st = null;

                // The file found by the search is only used to find router.path. The returned path
                // is router.path plus the file name, and it can differ from the file that was
                // found. For example, router.path=/opt/router gives
                // /opt/router/P8BPMWSBroker.properties.
                String routerPath = props.getProperty("router.path"); //$NON-NLS-1$

                if (routerPath == null)
                {
                    throw new VWException("filenet.ws.listener.utils.WSListenerProperties.noRouterPath", "Missing {0} property", "router.path"); //$NON-NLS-1$
                }

                // make sure the path exists
                java.io.File f = new java.io.File(routerPath);
                // router.path must name an existing directory, even when fCheck is false.
                if (f.exists() == false || f.isDirectory() == false)
                {
                    throw new VWException("filenet.ws.listener.utils.WSListenerProperties.InvalidDirectory", "{0} is not a valid directory.", routerPath); //$NON-NLS-1$
                }

                String routerFullPath = new StringBuffer().append(routerPath).append(File.separator).append(m_propName).toString();

                // Only instance() passes true, which requires the target file to already exist in
                // the router directory.
                if (fCheck)
                {
                    // make sure the file exists in this directory
                    f = new java.io.File(routerFullPath);
                    if (f.exists() == false)
                    {
                        throw new VWException("filenet.ws.listener.utils.WSListenerProperties.FileNotFound", "{0} is not found.", routerFullPath); //$NON-NLS-1$
                    }
                }

                logger.finest(m_className, "getPath", routerFullPath); //$NON-NLS-1$
                return routerFullPath;
            }
            // Reaching this line means no stream was found in any searched location.
            throw new VWException("filenet.ws.listener.utils.WSListenerProperties.FileNotFoundInSearchPath", "{0} is not found in search path.", m_propName); //$NON-NLS-1$

        }
        catch (VWException vwe)
        {
            logger.throwing(m_className, "getPath", vwe); //$NON-NLS-1$ 
            throw vwe;
        }
        catch (Exception ex)
        {
            logger.throwing(m_className, "getPath", ex); //$NON-NLS-1$ 
            throw new VWException(ex);
        }
    }


    /**
     * Save changes back to disk under synchronized.
     * 
     * @throws VWException
     */
    public synchronized void save() throws VWException
    {
        FileOutputStream s = null;
        try
        {
            logger.finest(m_className, "save", m_fullPath); //$NON-NLS-1$
            // Opening the stream truncates the file before anything is written, so a failure in
            // store() can leave it empty or partial.
            s = new FileOutputStream(m_fullPath);
            // set last updated
            this.setProperty("last.updated", //$NON-NLS-1$ 
                    dateFormat.format(new java.util.Date()));
            store(s, "P8BPM WS Listener/WS Request Properties"); //$NON-NLS-1$

            s.close();
            s = null;

            // make sure our last modified is
            // updated so we don't reload.
            java.io.File f = new java.io.File(m_fullPath);
            // The timestamp is taken after close(), so the saved file's own time is recorded and
            // load() will not treat this write as an external change.
            lastModified = f.lastModified();
        }

        catch (Exception ex)
        {
            logger.throwing(m_className, "save", ex); //$NON-NLS-1$
            throw new VWException(ex);
        }
        finally
        {
            if (s != null)
            {
                try
                {
                    s.close();
                    s = null;
                }
                catch (Exception ex)
                {
                }
            }
        }
    }

    /**
     * refresh data in memory by reloading from disk.
     * 
     * @throws VWException
     */
    public synchronized void refresh() throws VWException
    {
        // A reload happens only when the file is newer than the last load or save.
        load();
    }

    /**
     * Refreshes the data and returns a session for the configured user and router.
     * 
     * @throws VWException
     */
    public synchronized filenet.vw.api.VWSession getVWSession() throws VWException
    {

        // refresh the data
        refresh();

        // The values checked here come from the last successful load. An empty router or user name
        // is rejected the same way as a missing one.
        if (m_router == null || m_name == null || m_router.length() == 0 || m_name.length() == 0)
        {
            throw new VWException("filenet.ws.listener.utils.WSListenerProperties.MissingParameters", "Missing required parameters."); //$NON-NLS-1$
        }

        return VWSessionManager.getVWSession(m_name, m_pw, m_router);
    }

    /**
     * Get the configured user name.
     */
    public String getUserName()
    {
        return m_name;
    }

    /**
     * Get the configured password.
     */
    public String getPassword()
    {
        return m_pw;
    }

    private long lastModified = 0;

    /**
     * Load this object with synchronization
     * 
     * @throws VWException
     */
    private synchronized void load() throws VWException
    {
        java.io.FileInputStream s = null;
        try
        {
            // A missing file is not an error. The previously loaded values stay in effect.
            File f = new File(m_fullPath);
            if (f.exists() == false)
            {
                return;
            }

            if (f.lastModified() > lastModified)
            {
                logger.finest(m_className, "load", "loading new data.."); //$NON-NLS-1$

                // The time is recorded before parsing. If parsing or decoding throws, the same
                // file version is not retried until it changes again.
                lastModified = f.lastModified();
                s = new java.io.FileInputStream(m_fullPath);
                Properties props = new Properties();
                props.load(s);
                // putAll merges into the existing entries, so keys deleted from the file remain in
                // memory until the process restarts.
                putAll(props);
                // Decoding runs on every reload, so edits to credentials in the file take effect
                // on the next read.
                adjustProperties();
            }
        }
        catch (Exception ex)
        {
            logger.throwing(m_className, "load", ex); //$NON-NLS-1$
            throw new VWException(ex);
        }
        finally
        {
            if (s != null)
            {
                try
                {
                    s.close();
                    s = null;
                }
                catch (Exception ex)
                {
                    // ignore
                }
            }
        }
    }

    private static WSListenerProperties gInstance = null;

    /**
     * Instance of factory retrieval.
     * 
     * @param dirPath
     *            
     * @return instance of the properties @throws
     *         Exception
     */
    public static WSListenerProperties instance(PathUtils dirPath) throws Exception
    {
        // The first successful call fixes the instance. Later calls return it and ignore their
        // dirPath argument.
        if (gInstance != null)
        {
            return gInstance;
        }

        InputStream stream = null;
        try
        {
            // fCheck=true makes a missing target file fail here, rather than producing an empty
            // object.
            String routerFullPath = WSListenerProperties.getPath(dirPath, true);

            gInstance = new WSListenerProperties(routerFullPath);

            return gInstance;
        }
        catch (VWException vwe)
        {
            logger.throwing(m_className, "instance", vwe); //$NON-NLS-1$
            throw vwe;
        }
        catch (Exception ex)
        {
            logger.throwing(m_className, "instance", ex); //$NON-NLS-1$
            throw new VWException(ex);
        }
        finally
        {
            if (stream != null)
            {
                try
                {
                    stream.close();
                    stream = null;
                }
                catch (Exception ex)
                {
                    // ignore
                }
            }
        }
    }

    /**
     * @return full path of the properties file
     */
    public String getFullPath()
    {
        return m_fullPath;
    }

    public String toString()
    {
        return new StringBuffer().append("WSListenerProperties:").append(m_fullPath).append(super.toString()).toString();
    }

    /**
     * @param args
     */
    public static void main(String[] args)
    {
        try
        {
            System.out.println("System properties:");
            System.getProperties().list(System.out);

            // With null, the search falls back to the location property or to the system class
            // path.
            WSListenerProperties prop = WSListenerProperties.instance(null);
            System.out.println("First try:");
            prop.list(System.out);

            prop.setRouter("hi");
            prop.setName("Q");
            prop.setPw("R");
            prop.setProperty("state", "CA");

            // test saves
            prop.save();

            prop = null;

            // This call returns the cached object from the first call, so it lists the values
            // saved above.
            prop = WSListenerProperties.instance(new PathUtils());
            System.out.println("2nd try:");
            prop.list(System.out);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        System.exit(0);

    }
}
