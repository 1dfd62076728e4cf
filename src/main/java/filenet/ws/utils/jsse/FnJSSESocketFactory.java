package filenet.ws.utils.jsse;

import com.sun.net.ssl.KeyManagerFactory;
import com.sun.net.ssl.SSLContext;
import com.sun.net.ssl.TrustManager;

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
 * JSSE socket factory providing its own jsse context, which
 * peeks into the java key store at runtime to determine whether
 * or not to trust a server.
 * 
 */
public class FnJSSESocketFactory
  extends JSSESocketFactory
  implements SecureSocketFactory, IWSJSSEContext {

  public static String _get_FILE_DATE() {
    return "$Date:   19 Feb 2005 15:50:34  $";
  }

  public static String _get_FILE_AUTHOR() {
    return "$Author:   auser  $";
  }

  public static String _get_FILE_REVISION() {
    return "$Revision:   1.2  $";
  }
  protected static Logger logger =
    Logger.getLogger("filenet.vw.ComponentIntegrator.WebServices.SSL");
  protected final static String m_className = "FnJSSESocketFactory";

  public FnJSSESocketFactory(Hashtable attributes) {
    super(attributes);
  }

  /**
   * Initialize the jsse context. Any failure is reported
   * as an IOException.
   * 
   * @throws IOException
   */
  protected void initFactory() throws IOException {
    // A new SSL context is built on every call and replaces the inherited socket factory. Any
    // failure other than an IOException, errors included, is rethrown as an IOException carrying
    // only its message.
    final String m_method = "initFactory";
    logger.entering(m_className, m_method);
    try {
      WSJSSE.setupJSSEProperties(this);
      SSLContext context = getContext();
      // The inherited Axis field is what the superclass uses to create sockets.
      super.sslFactory = context.getSocketFactory();
    } catch (Throwable e) {
      logger.throwing(m_className, m_method, e);
      if (e instanceof IOException)
         throw (IOException) e;
      else
        throw new IOException(e.getMessage());
    } finally {
      logger.exiting(m_className, m_method);
    }
  }

  // SSL Attributes
  private String keystoreFile = null;
  private char[] keystorePassword = null;
  private String truststoreFile = null;
  private char[] truststorePassword = null;
  boolean autoAccept = false;

  /**
   * The path for the truststore to be used for certificate 
   * validation.
   * @param val
   */
  public void setTruststore(String val) {
    // A null value is ignored and the earlier value kept, so these setters cannot clear a setting.
    if (val == null)
      return;
    truststoreFile = val;
  }

  /**
   * The password to use for retrieval of certificates from
   * the truststore.
   * @param val
   */
  public void setTruststorePassword(String val) {
    if (val == null)
      return;
    truststorePassword = val.toCharArray();
  }

  /**
   * The path for the keystore holding the client keys.
   * @param val
   */
  public void setKeystore(String val) {
    if (val == null)
      return;
    keystoreFile = val;
  }

  /**
   * The passsword to use for retrieval of keys from
   * the keystore.
   * @param val
   */
  public void setKeystorePassword(String val) {
    if (val == null)
      return;
    keystorePassword = val.toCharArray();
  }

  /**
   * The preference to use for automatic acceptance of new
   * certificates.
   * @param val
   */
  public void setAutoAccept(boolean val) {
    autoAccept = val;
  }

  /**
   * Truststore getter.
   */
  public String getTruststore() {
    return this.truststoreFile;
  }

  /**
   * Truststore password getter.
   */
  public char[] getTruststorePassword() {
    // Returns the internal array itself, so changes by the caller reach this factory.
    return this.truststorePassword;
  }

  /**
   * Keystore getter.
   */
  public String getKeystore() {
    return this.keystoreFile;
  }

  /**
   * Keystore password getter.
   */
  public char[] getKeystorePassword() {
    return this.keystorePassword;
  }

  /**
   * Auto accept flag getter.
   */
  public boolean setAutoAccept() {
    return this.autoAccept;
  }

  /**
   * Trace the certificate store properties.
   */
  public void traceStoreProperties() {
    final String m_method = "traceStoreProperties";
    if (logger.isLoggable(Level.FINEST))
      logger.finest(
        m_className,
        m_method,
        "autoAccept="
          + (new Boolean(autoAccept)).toString()
          + ", trustStore="
          + truststoreFile
          + ", keystore="
          + keystoreFile);
  }

  /**
   * Setup and return a secure socket factory.
   * @return a SSLSocketFactory.
   */
  public SSLSocketFactory getSSLSocketFactory() throws IOException {
    // Reruns initFactory, so each call returns a factory from a freshly built context with the
    // current store settings.
    initFactory();
    return super.sslFactory;
  }

  /**
   * Builds the SSL context from the keystore and truststore.
   */
  protected SSLContext getContext() throws Exception {
    final String m_method = "getContext";
    KeyManagerFactory kmf = null;
    logger.entering(m_className, m_method);
    try {
      logger.finest(m_className, m_method, "getting keystore.");

      // A keystore that cannot be loaded is not fatal. kmf is then left null and the context is
      // initialized with null key managers.
      try {
        KeyStore kstore = initKeyStore(keystoreFile, keystorePassword);
        kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(kstore, keystorePassword);
      } catch (Exception err) {
        logger.throwing(m_className, m_method, err);
        logger.warning(
          m_className,
          m_method,
          "No Key Manager.  Client Authentication is not enabled.");
        // keystore is required if doing client auth so leave as null if not found
      }

      // use the truststore if it exists, else create an in-memory keystore
      KeyStore tstore = null;
      try {
        // Only a missing path or file falls back to an empty in-memory store. An existing file
        // that fails to load, for example because of a wrong password, aborts setup. With the
        // empty store no server is trusted unless autoAccept is on. If the path is null as well,
        // accepted chains cannot be saved and last only in memory.
        tstore = initKeyStore(truststoreFile, truststorePassword);
      } catch (Exception err) {
        if (truststoreFile != null && new File(truststoreFile).exists())
          throw err;
        tstore = getDefaultKeyStore(truststorePassword);
      }

      TrustManager[] tms =
        {
          new FnTrustManager(
            tstore,
            truststoreFile,
            truststorePassword,
            this.autoAccept)};

      SSLContext context = SSLContext.getInstance("SSL");
      context.init(
        kmf == null ? null : kmf.getKeyManagers(),
        tms,
        new SecureRandom());
      return context;
    } finally {
      logger.exiting(m_className, m_method);
    }
  }

  /**
   * Returns an empty keystore of the default type.
   * @param pwd
   */
  private KeyStore getDefaultKeyStore(char[] pwd) throws Exception {
    // Keystore type, can be JKS or PKCS12
    String keyStoreType = KeyStore.getDefaultType();
    // Loading from a null stream creates an empty keystore instead of reading one.
    KeyStore ks = KeyStore.getInstance(keyStoreType);
    ks.load(null, pwd);
    return ks;
  }

  /**
   * Loads a keystore  from a given path using java keystore type.
   * @return KeyStore
   * @exception IOException
   */
  protected static KeyStore initKeyStore(
    String keystoreFile,
    char[] keystorePassword)
    throws IOException {
    // The path is part of the method name so that the entry and exit trace show which store was
    // loaded.
    final String m_method = "initKeyStore:" + keystoreFile;
    logger.entering(m_className, m_method);
    InputStream istream = null;
    KeyStore kstore = null;
    try {
      // Always JKS, whatever platform default getDefaultKeyStore uses.
      kstore = KeyStore.getInstance("JKS");
      istream = new FileInputStream(keystoreFile);
      kstore.load(istream, keystorePassword);
      return kstore;
    } catch (FileNotFoundException fnfe) {
      throw fnfe;
    } catch (IOException ioe) {
      throw ioe;
    } catch (Exception ex) {
      throw (
        new IOException(
          "Exception trying to load keystore "
            + keystoreFile
            + ": "
            + ex.getMessage()));
    } finally {
      // Close errors are swallowed so they cannot replace the load result or the exception being
      // thrown.
      if (istream != null)
        try {
          istream.close();
        } catch (Exception ex) {
        }
      logger.exiting(m_className, m_method);
    }
  }
}
