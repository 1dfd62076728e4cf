/*
 * Sets up SSL for web-service calls. It picks an SSL socket factory class by probing for vendor
 * JSSE classes, loads it through the context class loader or one of its parents, and caches the
 * class name so later calls reuse it. The static initializer builds one factory through
 * getSSLSocketFactory and installs its JSSE socket factory and a name-matching hostname verifier
 * as HttpsURLConnection defaults. setupJSSEProperties fills an IWSJSSEContext with key store and
 * trust store paths, passwords and the auto-accept flag, taken from listener properties or system
 * properties. The two getContents methods download an https URL into a temporary .wsdl file and
 * return its path.
 */
package filenet.ws.utils.jsse;

import filenet.vw.api.VWException;
import filenet.vw.base.PathUtils;
import filenet.vw.base.VWString;
import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;
import filenet.ws.listener.utils.WSListenerProperties;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.axis.components.net.SocketFactory;

/**
 * This class provides helper methods to operate JSSE functionalities.
 * The caller must ensure that JSSE package is in the CLASSPATH.
 * INTERNAL USE ONLY!!
 */

public class WSJSSE {
	/**
	 * Shared logger; every trace call in this class passes m_className as the source class.
	 */
	protected static Logger logger = Logger.getLogger("filenet.ws.utils");

	static private final String m_className = "WSJSSE";

	/**
	 * Read by getAutoTrustSSL, where only the exact lower-case string "true" turns auto-trust on.
	 */
	protected static final String  AUTOTRUST_PROPERTY     = "filenet.ws.ssl.autotrust";
	
	public final static String TRUSTSTORE_PROPERTY 		  = "javax.net.ssl.trustStore";
	public final static String TRUSTSTORE_PASSWORD_PROPERTY = "javax.net.ssl.trustStorePassword";
	/**
	 * Password paired with the user.home cacerts file that setupJSSEProperties chooses when
	 * auto-accept is on.
	 */
	public final static String STORE_DEFAULT_PASSWORD     = "changeit";

	public final static String KEYSTORE_PROPERTY 		  = "javax.net.ssl.keyStore";
	public final static String KEYSTORE_PASSWORD_PROPERTY = "javax.net.ssl.keyStorePassword";
	public final static String DEFAULT_KEYSTORE_TYPE      = "JKS";

	public final static String DEFAULT_PROTOCOL           = "SSL";
	public final static String DEFAULT_SUN_ALGORITHM      = "SunX509";
	public final static String DEFAULT_IBM_ALGORITHM      = "IbmX509";

	/**
	 * Fallback trust store password; getDefaultTrustStorePassword returns this array itself, so a
	 * caller that overwrites the returned array changes every later result.
	 */
	static private final char[] DEFAULT_KEYPASS = "changeit".toCharArray();

//	Socket factory classes
	private static final String AXIS_SSL_FACTORY_PROPERTY		= "org.apache.axis.components.net.SecureSocketFactory";
	private static final String AXIS_IBM_SSL_FACTORY_CLASS 		= "org.apache.axis.components.net.IBMJSSESocketFactory";
	private static final String AXIS_IBM_FAKE_SSL_FACTORY_CLASS = "org.apache.axis.components.net.IBMFakeTrustSocketFactory";
	private static final String FILENET_SUN_SSL_FACTORY_CLASS	= "filenet.ws.utils.jsse.FnJSSESocketFactory";
	private static final String FILENET_IBM_SSL_FACTORY_CLASS	= "filenet.ws.utils.jsse.FnIBMJSSESocketFactory";

	/**
	 * Cached factory class name; it is only returned once g_socketFactoryClassInit is TRUE, so the
	 * initial value is never handed out.
	 */
	private static String g_socketFactoryClass		= new String(FILENET_SUN_SSL_FACTORY_CLASS);
	/**
	 * Loader that actually found the factory class; getSSLSocketFactory loads through it, so
	 * getSocketFactoryClass must succeed first.
	 */
	private static ClassLoader g_socketFactoryClassLoader = null;
	/**
	 * Becomes TRUE once a class name has been resolved; until then every call repeats the whole
	 * probe.
	 */
	private static Boolean g_socketFactoryClassInit = Boolean.FALSE;
	/**
	 * Switched on by useListenerProperties and read by setupJSSEProperties; no method here
	 * switches it back off.
	 */
	private static Boolean g_UseListenerProperties = Boolean.FALSE;

	/**
	 * Lazily filled Hashtable class used to look up the factory constructor.
	 */
	static Class hashtableClass;

	static {
// Initialize.
		try {
			// Resolves the factory class with no listener properties. The cast to IWSJSSEContext
			// and any other failure are swallowed, which leaves the JVM's HttpsURLConnection
			// defaults in place.
			SocketFactory socketFactory = WSJSSE.getSSLSocketFactory();
			HttpsURLConnection.setDefaultSSLSocketFactory(((IWSJSSEContext)socketFactory).getSSLSocketFactory());
			// From here on, https connections opened through URL use this verifier, including the
			// one in getContents.
			HttpsURLConnection.setDefaultHostnameVerifier(new WSJSSEHostVerifier());
		} catch (Exception t) {
		}
	}

	/**
	 * Trace necessary system properties
	 */
	static public void traceProperties() {
		// Returns early so the properties are only read when FINEST tracing is on.
		if (!logger.isLoggable(Level.FINEST)) {
			return;
		}

		// The password value is never logged, only whether it is set.
		String s = TRUSTSTORE_PROPERTY + "=" + System.getProperty(TRUSTSTORE_PROPERTY) + ","
			+ TRUSTSTORE_PASSWORD_PROPERTY + "=" + (System.getProperty(TRUSTSTORE_PASSWORD_PROPERTY) == null ? "null" : "********");
		logger.finest(WSJSSE.m_className, "traceProperties", s);
	}

	/**
	 * Get the default trusted CA_cert path name.
	 * This is a system property javax.net.ssl.trustStore.  If it's not set,
	 * the default value java.home/lib/security/cacerts is returned.
	 */
	static public String getDefaultTrustStorePath() {
		String path = System.getProperty(TRUSTSTORE_PROPERTY);
		if (path == null) {
			// For example, java.home=/opt/jre on Unix gives /opt/jre/lib/security/cacerts.
			path = System.getProperty("java.home") + File.separator + "lib"
				+ File.separator + "security" + File.separator + "cacerts";
		}
		return path;
	}

	/**
	 * Get the default trusted CA_cert password.
	 * This is a system property javax.net.ssl.trustStorePassword.
	 */
	static public char[] getDefaultTrustStorePassword() {
		String pw = System.getProperty(TRUSTSTORE_PASSWORD_PROPERTY);
		if (pw != null) {
			return pw.toCharArray();
		} else {
			return WSJSSE.DEFAULT_KEYPASS;
		}
	}

	/**
	 * Gets the Auto trust property status.
	 * By default this property is false.
	 */
	static public boolean getAutoTrustSSL() {
		String s = System.getProperty(AUTOTRUST_PROPERTY);
		// The comparison is case-sensitive, so a value of "TRUE" reads as false.
		return "true".equals(s);
	}

	/**
	 * Sets the flag to indicate whether SSL auto accept certificates is enabled
	 */
	static public void setAutoTrustSSL(boolean val) {
		// Stores "true" or "false", so getAutoTrustSSL reflects the value set here.
		System.setProperty(AUTOTRUST_PROPERTY, new Boolean(val).toString());
	}

	/**
	 * Get JSSE Socket Factory objects
	 */
	static private String getSocketFactoryClass(WSListenerProperties gWSListenerProperties) throws VWException {
		synchronized (g_socketFactoryClassInit) {
			// Cached result; the probing below runs only until one call succeeds.
			if (g_socketFactoryClassInit.booleanValue()) {
				return g_socketFactoryClass;
			}

			String res = null;

// Check if the autotrust flag is set first.
			WSJSSE.getAutoAccept(gWSListenerProperties);

//
// Search order is this:
// 1. Check if we are running in SUN's JSSE environment.
// 2. Check if we are running in IBM's JSSE environment
// 3. If not, look up JSSE Factory class properties

			try
			{
				// Loading through the system class loader tests whether the vendor class is
				// present; any Throwable counts as "not available".
				ClassLoader.getSystemClassLoader().loadClass("com.sun.net.ssl.TrustManager");
				String s = new VWString("filenet.vw.integrator.adaptors.webservices.UsingSunJSSE", "Using Sun JSSE.").toString();
				logger.info(WSJSSE.m_className, "getSocketFactoryClass", s);
				res = FILENET_SUN_SSL_FACTORY_CLASS;
			}
			catch (Throwable t)
			{
				logger.finest(WSJSSE.m_className, "getSocketFactoryClass", "Sun JSSE is not available..");
			}

			if (res == null)
			{
				try
				{
					// Checked only when the Sun probe failed, so Sun wins if both are present.
					ClassLoader.getSystemClassLoader().loadClass("com.ibm.net.ssl.TrustManager");
					String s = new VWString("filenet.vw.integrator.adaptors.webservices.UsingIBMJSSE", "Using IBM JSSE.").toString();
					logger.info(WSJSSE.m_className, "getSocketFactoryClass", s);
					res = FILENET_IBM_SSL_FACTORY_CLASS;
				}
				catch (Throwable t)
				{
					logger.finest(WSJSSE.m_className, "getSocketFactoryClass", "IBM JSSE is not available..");
				}
			}

			if (res == null)
			{

				// Last resort: the cm.JSSE.factory.class system property, then the same key in the
				// listener properties.
				res = System.getProperty("cm.JSSE.factory.class");

				if ((res == null) && (gWSListenerProperties != null)) {
					res = gWSListenerProperties.getProperty("cm.JSSE.factory.class");
				}
				else
				{
//            JSSE Package is not found.  Log an error.
					String	s = new VWString("filenet.ws.utils.wsjsse.NoJSSELibrary",
							"Cannot find a suitable JSSE package for invoking SSL Web Services.  Future SSL invocations will fail.")
					.toString();
					logger.severe(WSJSSE.m_className, "getSocketFactoryClass", s);
				}
			}

			boolean	bOK = false;

			if (res != null)
			{
				try
				{
					// Tries the thread's context class loader first, then walks up its parents
					// until one of them loads the class.
					g_socketFactoryClassLoader = Thread.currentThread().getContextClassLoader();
					g_socketFactoryClassLoader.loadClass(res);
					bOK = true;
				}
				catch (Throwable t)
				{
	// Check if result class is in the parent's classloader
					while (g_socketFactoryClassLoader.getParent() != null)
					{
						g_socketFactoryClassLoader = g_socketFactoryClassLoader.getParent();
						try
						{
							logger.finest(WSJSSE.m_className, "getSocketFactoryClass", "-- going up the list" + g_socketFactoryClassLoader.toString());
							g_socketFactoryClassLoader.loadClass(res);
							bOK = true;
							break;
						}
						catch (Throwable ignored)
						{
						}
						// A parent that could not load the class leaves bOK false before moving
						// one level higher.
						bOK = false;
					}
				}
			}

			if (!bOK)
			{
				// The init flag stays FALSE here, so the next call probes again.
				throw new NullPointerException("No class for JSSE Socket Factory is found");
			}

			logger.finest(WSJSSE.m_className, "getSocketFactoryClass", res);
			g_socketFactoryClass = res;
			// Only marked initialised after a loader has found the class, so both cached fields
			// stay consistent.
			g_socketFactoryClassInit = Boolean.TRUE;
		}
		return g_socketFactoryClass;
	}

	/**
	 * This method tells JSSE implementation to use listener properties
	 * instead of system/JVM properties
	 *
	 */
	static public void useListenerProperties() {
		// Takes effect for all later setupJSSEProperties calls.
		WSJSSE.g_UseListenerProperties = Boolean.TRUE;
	}

	/**
	 * Setup JSSESocketFactories properties
	 */
	static public void setupJSSEProperties(IWSJSSEContext context) {
		String
			keystore = null;
		String
			truststore = null;
		String
			keystorePassword = null;
		String
			truststorePassword = null;
		// Starts from the system property and is overridden by the listener setting when listener
		// properties load.
		boolean
			autoAccept = WSJSSE.getAutoAccept(null);

		try {
			WSListenerProperties props = null;

			if (WSJSSE.g_UseListenerProperties.booleanValue()) {
// Add Taskman path
				PathUtils myPaths = new PathUtils();
				// Adds the extra classpath from this property to the search paths used to locate
				// the listener properties.
				String myCP = System.getProperty("TaskManager.ComponentManager.ClassPath");
				if (myCP != null) {
					myPaths.addPath(myCP);
				}

				try {
					// Any failure while loading is only traced, leaving the stores null so that
					// the system-property branch below takes over.
					props = WSListenerProperties.instance(myPaths);
					keystore = props.getKeystoreFile();
					truststore = props.getTruststoreFile();
					keystorePassword = props.getKeystorePassword();
					truststorePassword = props.getTruststorePassword();

					autoAccept = props.getCertificatesAutoAccept();

					props = null;
				} catch(Throwable t) {
					logger.finest(WSJSSE.m_className, "setupJSSEProperties", "Ignore it.." + t.getMessage());

				}
			}
/*
 * 			Choose the trust store when none came from the listener properties.
 *
 *			a - if auto-accept is set, use user.home/cacerts with the default
 *			    password, and publish it as system properties if the file exists;
 *			b - if not set, use the trust store system properties, falling back
 *			    to the JVM defaults.
 *
 *			The key store always mirrors the trust store.
 */
			if (truststore == null) {
				// With user.home=/home/svc the trust store becomes /home/svc/cacerts, with the
				// default password.
				if (autoAccept) {
					truststore = System.getProperty("user.home") + File.separator + "cacerts";

					truststorePassword = WSJSSE.STORE_DEFAULT_PASSWORD;

					// Published as system properties only when the file exists; otherwise the
					// context still receives the path.
					if (new File(truststore).exists()) {
						System.setProperty(WSJSSE.TRUSTSTORE_PROPERTY, truststore);
						System.setProperty(WSJSSE.TRUSTSTORE_PASSWORD_PROPERTY, truststorePassword);
					}
				} else {
					truststore = System.getProperty(WSJSSE.TRUSTSTORE_PROPERTY);
					truststorePassword = System.getProperty(WSJSSE.TRUSTSTORE_PASSWORD_PROPERTY);
		        	// With no trust store property, both path and password are replaced by the JVM
		        	// defaults, discarding any password property.
		        	if (truststore == null) {
		        		// use default
						truststore = getDefaultTrustStorePath();
						truststorePassword = new String(getDefaultTrustStorePassword());
					}
				}

				// The key store mirrors the trust store only in this branch; values loaded from
				// listener properties keep their separate key store.
				keystore = truststore;
				keystorePassword = truststorePassword;
			}
		} catch (Exception t) {
			// The error is only logged; the context below is still filled with whatever values
			// were reached.
			logger.throwing(WSJSSE.m_className, "setupJSSEProperties", t);
		}

		File f = new File(truststore);
		context.setKeystore(keystore);
		context.setTruststore(truststore);
		context.setKeystorePassword(keystorePassword);
		context.setTruststorePassword(truststorePassword);
		context.setAutoAccept(autoAccept);
		// Traced after every setter has run, so the trace shows the final values.
		context.traceStoreProperties();
		// Warns only when auto-accept is on and the store file exists but is read-only.
		if (autoAccept && f.exists() && !f.canWrite()) {
			String s = new VWString("filenet.ws.jsse.warning.FileCannotBeWritten",
					"Cannot write to {0}.  SSL invocations may result in UntrustedCertificates Exception.").
					toString(truststore);
			logger.warning(WSJSSE.m_className, "setupJSSEProperties", s);
		}
	}

    /**
     * Gets the flag to indicate whether SSL auto accept certificates is enabled
     */
    static public boolean getAutoAccept(WSListenerProperties props) {

    	// A null argument falls back to the system property.
    	if (props == null) {
    		return WSJSSE.getAutoTrustSSL();
    	}
    	return props.getCertificatesAutoAccept();
    }

	/**
	 * Initialize SSLSocketFactories for Axis.
	 *
	 * @exception	Exception	Unexpected error
	 */
	static public void installAxisJSSESocketFactory(WSListenerProperties gWSListenerProperties) throws Exception {
		String sslSocketFactoryClass = null;
		try {
			logger.entering(WSJSSE.m_className, "installJSSESocketFactory");
			// Non-null listener properties also switch setupJSSEProperties to listener properties
			// for the rest of the process.
			if (gWSListenerProperties != null)
				WSJSSE.useListenerProperties();

			sslSocketFactoryClass = WSJSSE.getSocketFactoryClass(gWSListenerProperties);
			// Axis reads this system property to choose its secure socket factory class.
			System.setProperty(AXIS_SSL_FACTORY_PROPERTY, sslSocketFactoryClass);
			String	s ="Setting " + AXIS_SSL_FACTORY_PROPERTY + "=" + sslSocketFactoryClass;
			logger.info(WSJSSE.m_className, "installJSSESocketFactory", s);
		} catch (Exception ex) {
			logger.throwing(WSJSSE.m_className, "installJSSESocketFactory", ex);
			// Logged and rethrown unchanged; the finally block still logs the exit.
			throw ex;
		} finally {
			logger.exiting(WSJSSE.m_className, "installJSSESocketFactory");
		}
	}

	/**
	 * Get a new SocketFactory object
	 */
	static public SocketFactory getSSLSocketFactory() throws Exception {
		// Passing null means that after a first successful resolution the cached name is used,
		// whichever properties produced it.
		String sslSocketFactoryClass = getSocketFactoryClass(null);
		// Depends on g_socketFactoryClassLoader, which getSocketFactoryClass sets on success.
		Class cls = WSJSSE.g_socketFactoryClassLoader.loadClass(sslSocketFactoryClass);

		// The factory class must have a public constructor that takes a Hashtable.
		Constructor cons = cls.getConstructor(WSJSSE.hashtableClass == null ? (WSJSSE.hashtableClass = classForName("java.util.Hashtable")) : WSJSSE.hashtableClass);

		// Each call builds a new factory, passing null as the Hashtable argument.
		return (SocketFactory)cons.newInstance(new Object[] {null});
	}

	/**
	 * Fetches an https URL with a raw HTTP/1.0 GET over an SSL socket from the configured factory
	 * and returns the path of a temporary file holding the response body.
	 */
	static public String getContentsOld(String httpsURL) throws Exception {
		final String m_method = "getContents:" + httpsURL;
		SSLSocket socket = null;
		BufferedReader inS = null;
		PrintWriter outF = null;
		PrintWriter outS = null;
		String res = null;

		logger.entering(WSJSSE.m_className, m_method);

		try {
			URL url = null;
			SocketFactory socketFactory	= WSJSSE.getSSLSocketFactory();
			try {
				url = new URL(httpsURL);
			} catch (MalformedURLException e) {
				throw e;
			}

			String host = url.getHost();
			int port = url.getPort();
			if (port == -1)
				port = 443;

			logger.finest(WSJSSE.m_className, m_method, "creating socket " + host + ":" + Integer.toString(port));

			// Extra connection arguments are passed as null.
			socket = (SSLSocket)socketFactory.create(host, port,  null, null);

			outS = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())));

			// The request line carries the full URL, and HTTP/1.0 has the server close the
			// connection, which is what ends the body loop below.
			String get = "GET " + httpsURL + " HTTP/1.0";
			outS.println(get);
			outS.println();
			outS.flush();

			// PrintWriter does not throw on I/O errors, so write failures are detected here.
			if( outS.checkError() ) {
				VWException vwe = new VWException("filenet.ws.utils.failedToWriteToHttps","Failed to write to {0}",httpsURL);
                logger.throwing(WSJSSE.m_className, m_method, vwe);
                throw vwe;
			}

			inS = new BufferedReader(new InputStreamReader(socket.getInputStream()));

			File f = File.createTempFile("fnws",".wsdl");

			String inputLine;

			inputLine = inS.readLine();
			// The status line must contain "200 OK"; for example, "HTTP/1.0 404 Not Found" raises
			// a VWException.
			if( inputLine.indexOf("200 OK") == -1 ) {
				VWException vwe = new VWException("filenet.ws.utils.failedToGetHttpsURL","Failed to GET {0}, status={1}",httpsURL, inputLine);
                logger.throwing(WSJSSE.m_className, m_method, vwe);
                throw vwe;
			}

			// Skips header lines up to and including the first blank line.
			while ((inputLine = inS.readLine()) != null) {
				logger.finest(WSJSSE.m_className, m_method, "[HTTP HEADER]" + inputLine);
				if( inputLine.trim().length() == 0 )
					break;
			}

			StringBuffer  buf = new StringBuffer();
			outF = new PrintWriter(new BufferedWriter(new FileWriter(f)));
			// The body goes both to the temp file and to a buffer that is traced.
			while ((inputLine = inS.readLine()) != null) {
				outF.println(inputLine);
				buf.append(inputLine).append("\n");
			}
			logger.finest(WSJSSE.m_className, m_method, buf.toString());
			// Each resource is closed and nulled so the finally block does not close it again.
			inS.close();	inS = null;
			outS.close(); outS = null;
			outF.close();  outF = null;
			socket.close(); socket = null;

			res = f.getCanonicalPath();

			return res;

		} catch (Exception e) {
			logger.throwing(WSJSSE.m_className, m_method, e);
			throw e;
		} finally {
			// On failure, closes whatever is still open and ignores errors from closing.
			if (inS != null) {
				try {
					inS.close();
				} catch (Exception t) {}
			}
			if (outS != null) {
				try {
					outS.close();
				} catch (Exception t) {}
			}
			if (outF != null) {
				try {
					outF.close();
				} catch (Exception t) {}
			}
			if( socket != null ) {
				try {
					socket.close(); socket = null;
				} catch (Exception t) {}
			}
			logger.finest(WSJSSE.m_className, m_method, "EXIT, res=" + res);
		}
	}

	/**
	 * Same result as getContentsOld, but uses URL.openConnection, so https goes through the
	 * HttpsURLConnection defaults that the static initializer installed.
	 */
	public static String getContents(String httpsURL) throws Exception {
		final String m_method = "getContents:" + httpsURL;
		URLConnection conn = null;
		BufferedReader data = null;
		// Created before the try block, so a failure to create the temp file propagates with
		// nothing to clean up.
		File f = File.createTempFile("fnws",".wsdl");
		String res;
		PrintWriter outF = null;

		try {
			outF = new PrintWriter( new BufferedWriter( new FileWriter(f) ) );

			URL theURL = new URL(httpsURL);
			conn = theURL.openConnection();
			conn.connect();
			data = new BufferedReader( new InputStreamReader( conn.getInputStream() ) );
			String line;
			// println rewrites each line with the platform line separator.
			while( (line = data.readLine()) != null ) {
				logger.finest(WSJSSE.m_className,m_method,"Line = " + line);
				outF.println(line);
			}

			res = f.getCanonicalPath();
			logger.finest(WSJSSE.m_className,m_method,res);
			return res;
		} finally {
			if( outF != null ) {
				try {
					outF.close(); outF = null;
				} catch(Exception ignored) {
				}
			}
			if( data != null ) {
				try {
					data.close(); data = null;
				} catch(Exception ignored) {
				}
			}
		}
	}

	/**
	 * @see java.lang.Class#forName(String)
	 */
	static Class classForName(String s) {
		try {
			// A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no
			// checked-exception handling.
			return Class.forName(s);
		} catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	/**
	 * Helper verifier to replace the default host verifier.  It still validates that the URL
	 * host machine matches a host named in the peer certificate, by comparing their names.
	 *
	 */
    static class WSJSSEHostVerifier implements HostnameVerifier {
		/**
		 * Accepts the session only if the requested host name matches a name from the peer's leaf
		 * certificate.
		 */
		public boolean verify(String url, SSLSession session) {
			try
			{
				Certificate[] certs = session.getPeerCertificates();
				// Only the first (leaf) certificate is examined; non-X.509 chains are rejected.
				if (certs == null || certs.length == 0 || !(certs[0] instanceof X509Certificate))
					return false;

				Iterator it = getCertificateHostNames((X509Certificate)certs[0]).iterator();
				while (it.hasNext()) {
					// An exact, case-insensitive match; an entry such as *.example.com matches
					// only that literal string.
					if (url.equalsIgnoreCase((String)it.next()))
						return true;
				}
				return false;
			}
			catch (Exception e)
			{
				// Any error while reading the certificate rejects the host.
				return false;
			}
		}

		private static List getCertificateHostNames(X509Certificate cert) throws Exception {
			List names = new ArrayList();
			Collection alt = cert.getSubjectAlternativeNames();
			if (alt != null) {
				for (Iterator it = alt.iterator(); it.hasNext(); ) {
					List entry = (List)it.next();
					// In the X509Certificate API, type 2 is a DNS name and type 7 is an IP
					// address; other alternative-name types are ignored.
					int type = ((Integer)entry.get(0)).intValue();
					if ((type == 2 || type == 7) && entry.get(1) instanceof String)
						names.add(entry.get(1));
				}
			}
			// The subject CN values are used only when the certificate has no usable DNS or IP
			// alternative names.
			if (names.isEmpty()) {
				// Parses the subject's distinguished name so each CN attribute can be picked out,
				// including when there are several.
				LdapName dn = new LdapName(cert.getSubjectX500Principal().getName());
				for (Iterator it = dn.getRdns().iterator(); it.hasNext(); ) {
					Rdn rdn = (Rdn)it.next();
					if ("CN".equalsIgnoreCase(rdn.getType()))
						names.add(rdn.getValue().toString());
				}
			}
			return names;
		}
	}
}
