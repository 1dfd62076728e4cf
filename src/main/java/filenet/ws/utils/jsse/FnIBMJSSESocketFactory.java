/*
 * Supplies Axis with an SSL socket factory built on the IBM JSSE provider. initFactory passes this
 * object to WSJSSE.setupJSSEProperties and then calls getContext, which reads the keystore and
 * truststore fields. getContext builds an SSLContext from an IbmX509 key manager and an
 * FnIBMTrustManager that carries the autoAccept flag. The resulting socket factory is stored in
 * the parent's sslFactory. getSSLSocketFactory repeats this whole setup on every call.
 */
package filenet.ws.utils.jsse;

import com.ibm.net.ssl.KeyManagerFactory;
import com.ibm.net.ssl.SSLContext;
import com.ibm.net.ssl.TrustManager;

import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Hashtable;

import javax.net.ssl.SSLSocketFactory;

import org.apache.axis.components.net.JSSESocketFactory;
import org.apache.axis.components.net.SecureSocketFactory;

/**
 * A secure socket factory that builds its SSL context from the IBM JSSE
 * provider, using the configured keystore and truststore.
 */

public class FnIBMJSSESocketFactory extends JSSESocketFactory
implements SecureSocketFactory, IWSJSSEContext
{
    public static String _get_FILE_DATE() {
        return "$Date:   10 Aug 2004 10:57:14  $";
    }
    public static String _get_FILE_AUTHOR() {
        return "$Author:   devuser  $";
    }
    public static String _get_FILE_REVISION() {
        return "$Revision:   1.1  $";
    }

	protected static Logger logger = Logger.getLogger(
		"filenet.vw.ComponentIntegrator.WebServices.SSL");

	protected final static String m_className = "FnIBMJSSESocketFactory" ;

    public FnIBMJSSESocketFactory(Hashtable attributes) {
        super(attributes);
    }

	/**
	 * Every failure leaves this method as an IOException. Non-IO failures keep only their message.
	 */
	protected void initFactory() throws IOException {
		final String m_method = "initFactory";
        logger.entering(m_className, m_method);
        try {
            WSJSSE.setupJSSEProperties(this);
            SSLContext context = getContext();
            super.sslFactory = context.getSocketFactory();
        }
        catch (Throwable e) {
            logger.throwing(m_className, m_method, e);
            if (e instanceof IOException)
                throw (IOException)e;
            else
                throw new IOException(e.getMessage());
        }
        finally {
            logger.exiting(m_className, m_method);
        }
    }

    private String keystoreFile = null;
    private char [] keystorePassword = null;
    private String truststoreFile= null;
    private char [] truststorePassword = null;
    boolean autoAccept = false;

    /**
     * A null argument is ignored, so the previously set value stays. The other string setters
     * follow the same rule.
     */
    public void setTruststore(final String val) {
        if (val==null)
            return;
        truststoreFile = val;
    }

    /**
     * Passwords are kept as char arrays because KeyStore.load and KeyManagerFactory.init take that
     * form.
     */
    public void setTruststorePassword(final String val) {
        if (val==null)
            return;
        truststorePassword = val.toCharArray();
    }

    public void setKeystore(final String val) {
        if (val==null)
            return;
        keystoreFile = val;
    }

    public void setKeystorePassword(final String val) {
        if (val==null)
            return;
        keystorePassword = val.toCharArray();
    }

    public void setAutoAccept(final boolean val) {
        autoAccept = val;
    }

    public String getTruststore() {
        return truststoreFile;
    }

    public char [] getTruststorePassword() {
        return truststorePassword;
    }

    public String getKeystore() {
        return keystoreFile;
    }

    public char [] getKeystorePassword() {
        return keystorePassword;
    }

    /**
     * Despite its name, this returns the autoAccept flag that is handed to FnIBMTrustManager.
     */
    public boolean setAutoAccept() {
        return autoAccept;
    }

     public void traceStoreProperties() {
		  if (logger.isLoggable(Level.FINEST))
				logger.finest(m_className, "traceStoreProperties",  new StringBuffer()
				.append("autoAccept=").append(new Boolean(autoAccept).toString())
				.append(", trustStore=").append(truststoreFile)
				.append(", keystore=").append(keystoreFile).toString());
     }


    /**
     * Each call rebuilds the SSL context and replaces sslFactory.
     */
    public SSLSocketFactory getSSLSocketFactory() throws IOException {
        initFactory();
        return super.sslFactory;
    }

    /**
     * Create and return an SSL Context suitable for secure communications
     * with the server that we have been configured to talk to.
     *
     */
    protected SSLContext getContext()
    throws Exception {
        final String m_method = "getContext";
        logger.entering(m_className, m_method);
        try {

            logger.finest(m_className, m_method, "getting keystore.");
            // If the keystore cannot be loaded or the key manager cannot be initialized, a warning
            // is logged and kmf stays null. The context then gets no key managers, so no client
            // certificate is offered.
            KeyManagerFactory kmf=null;
            try {
                KeyStore kstore = initKeyStore(keystoreFile, keystorePassword);
                kmf = KeyManagerFactory.getInstance("IbmX509");
                kmf.init(kstore, keystorePassword);
            }
            catch (java.lang.Exception err) {
                logger.throwing(m_className, m_method, err);
                logger.warning(m_className, m_method, "No Key Manager.  Client Authentication is not enabled.");
            }

            KeyStore tstore = null;
            // A truststore file that exists but fails to load, for example because of a wrong
            // password, makes getContext fail. Only a null path or a missing file falls back to an
            // empty store.
            try {
                tstore = initKeyStore(truststoreFile, truststorePassword);
            }
			catch (java.lang.Exception err) {
                // If the truststore does not exist, an empty in-memory store of the default type
                // is used, and trust decisions fall to FnIBMTrustManager with the autoAccept flag.
                if (truststoreFile != null && new File(truststoreFile).exists())
                    throw err;
                tstore = getDefaultKeyStore(truststorePassword);
			}

		   TrustManager[] tms = new TrustManager[] {
			   new FnIBMTrustManager(tstore,
				truststoreFile, truststorePassword,
				autoAccept)};

            // A fresh SecureRandom is created for each context.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(
                ((kmf==null)?null:kmf.getKeyManagers()),
                tms,
                new SecureRandom());
            return sslContext;
        }
        finally{
            logger.exiting(m_className, m_method);
        }
    }

	private KeyStore getDefaultKeyStore(char []keystorePassword)
	throws Exception {
		// Loading with a null stream creates an empty, initialized store of the platform default
		// type.
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, keystorePassword);
		return keyStore;
	}

    /**
     * Get a keystore.
     *
     * @param keystoreFile full path to keystore
     * @param keystorePassword password
     *
     * @exception IOException
     */
    protected static KeyStore initKeyStore(String keystoreFile, char[] keystorePassword)
            throws IOException {
        // The path is included in the method name, so the entry and exit log records show which
        // store was loaded.
        final String m_method = "initKeyStore:" + keystoreFile;
        logger.entering(m_className, m_method);
        KeyStore kstore;
        InputStream istream = null;
        try {
            // The file is always parsed as JKS. IOExceptions, including FileNotFoundException,
            // pass through unchanged. Anything else, such as the NullPointerException from a null
            // path, is wrapped into an IOException with the path in its message.
            kstore = KeyStore.getInstance("JKS");
            istream = new FileInputStream(keystoreFile);
            kstore.load(istream, keystorePassword);
            return kstore;
        }
        catch (FileNotFoundException fnfe) {
            throw fnfe;
        }
        catch (IOException ioe) {
            throw ioe;
        }
        catch (Exception ex) {
            throw new IOException("Exception trying to load keystore " + keystoreFile + ": " + ex.getMessage());
        }
        finally {
            if (istream != null) {
                try {
                    istream.close();
                }
                catch (Exception e) {
                }
            }
            logger.exiting(m_className, m_method);
        }
    }

}
