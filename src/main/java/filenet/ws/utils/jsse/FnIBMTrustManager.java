package filenet.ws.utils.jsse;

import com.ibm.net.ssl.X509TrustManager;

import filenet.vw.base.logging.Level;
import filenet.vw.base.logging.Logger;

import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/**
 * Implements the IBM JSSE trust interface with the same logic as FnTrustManager. Trust is decided
 * against the keystore held in this object, which may be reloaded from keyStorePath.
 */
public class FnIBMTrustManager implements X509TrustManager {
  public static String _get_FILE_DATE() {
    return "$Date:   13 Jun 2004 15:54:56  $";
  }

  public static String _get_FILE_AUTHOR() {
    return "$Author:   auser  $";
  }

  public static String _get_FILE_REVISION() {
    return "$Revision:   1.0  $";
  }

  private KeyStore keyStore;
  private String keyStorePath;
  private char[] keyStorePassword;
  private X509TrustManager standardTrustManager = null;
  protected static Logger logger = Logger.getLogger(
    "filenet.vw.ComponentIntegrator.WebServices.SSL");
  private static String m_className = "FnIBMTrustManager";
  boolean autoTrusted = false;

  /**
   * Constructs a trust manager that checks certificates against the
   * given keystore, reloading it from the specified file path using
   * the given password.
   *  
   * @param keyStore KeyStore - the java keystore.
   * @param keyStorePath String - path to the java keystore.
   * @param keyStorePassword char[] - the password for the java keystore.
   * @param autoTrusted boolean - true to trust unknown servers and
   *                    save their certificates to the keystore.
   */
  public FnIBMTrustManager(
    KeyStore keyStore,
    String keyStorePath,
    char[] keyStorePassword,
    boolean autoTrusted) {
    this.keyStore = keyStore;
    this.keyStorePath = keyStorePath;
    this.keyStorePassword = keyStorePassword;
    this.autoTrusted = autoTrusted;
  }

  /**
   * The client is trusted only if its chain is trusted by the keystore.
   */
  public boolean isClientTrusted(X509Certificate[] chain) {
    // No reload and no auto-accept happen here, so client chains are checked against the keystore
    // as last loaded.
    return isChainTrusted(chain);
  }

  /**
   * Write the certificate chain to the trace.
   */
  private void traceCertificates(X509Certificate[] chain) {
    if (logger.isLoggable(Level.FINEST)) {
      final String m_method = "traceCertificates";
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < chain.length; i++)
        buf.append("\nCertificate chain[" + i + "]:").append(chain[i]);
      logger.finest(m_className, m_method, buf.toString());
    }
  }

  /**
   * Refresh the in memory keystore.
   */
  private void refreshKeyStore() {
    // If the reload fails, for example because the path is null or the file is missing, the
    // previous keystore stays in use and the failure is only traced at FINEST.
    try {
      keyStore = FnIBMJSSESocketFactory.initKeyStore(
        this.keyStorePath,
        this.keyStorePassword);
    } catch (Throwable t) {
      logger.finest(m_className, "refreshKeyStore", "Ex:" + t.getMessage());
    }
  }

  /**
   * The keystore is reread from disk on every call, so certificates saved earlier to this path are
   * seen. Any exception in the check or the auto-accept gives false.
   */
  public boolean isServerTrusted(X509Certificate[] chain) {
    final String m_method = "isServerTrustred";
    // Assume that we cannot trust the server certificate
    boolean trusted = false;
    try {
      traceCertificates(chain);
      // Determine first whether or not the certificate chain is trusted
      // to the certs contained in the specified key store.
      this.refreshKeyStore();
      trusted = isChainTrusted(chain);
      // From here on the chain counts as trusted even if saving fails below. The added entries
      // then live only in memory until a successful reload replaces the keystore.
      if (!trusted && autoTrusted) {
        logger.finest(m_className, m_method, "Trusting certificates...");
        // Adding the chain to the keystore if not already trusted.
        // Use the issuer name as alias
        trusted = true;
        // Each entry's alias is the issuer DN, so two certificates with the same issuer share one
        // alias and the later one replaces the earlier.
        for (int i = 0; i < chain.length; i++) {
          keyStore.setCertificateEntry(
            chain[i].getIssuerDN().toString(),
            chain[i]);
        }
        // Save the keystore.
        FileOutputStream keyStoreOStream = null;
        try {
          keyStoreOStream = new FileOutputStream(this.keyStorePath);
          keyStore.store(keyStoreOStream, this.keyStorePassword);
          // Closing and clearing the stream here means finally only closes it when store or close
          // threw.
          keyStoreOStream.close();
          keyStoreOStream = null;
          logger.finest(
            m_className,
            m_method,
            "Saved certificates to " + this.keyStorePath);
        } catch (Throwable t) {
          logger.warning(
            m_className,
            m_method,
            "Failed to store certificates to "
              + this.keyStorePath
              + ", ex="
              + t.getMessage());
        } finally {
          if (keyStoreOStream != null)
            try {
              keyStoreOStream.close();
            } catch (Exception ex) {
            }
        }
      }
    } catch (Exception ex) {
      logger.throwing(m_className, m_method, ex);
      trusted = false; // untrusted server! You can either log it or throw an exception.
    }
    logger.finest(m_className, m_method, new Boolean(trusted).toString());
    return trusted;
  }

  /**
   * @see com.ibm.net.ssl.X509TrustManager#getAcceptedIssuers()
   */
  public java.security.cert.X509Certificate[] getAcceptedIssuers() {
    final String m_method = "getAcceptedIssuers";
    X509Certificate[] X509Certs = null;
    try {
      // Gives null rather than an empty array when the keystore is empty, or when any entry fails,
      // such as a certificate that is not X509.
      int numberOfEntry = keyStore.size();
      if (numberOfEntry > 0) {
        X509Certs = new X509Certificate[numberOfEntry];
        Enumeration aliases = keyStore.aliases();
        int i = 0;
        while (aliases.hasMoreElements()) {
          Object objCert =
            keyStore.getCertificate((String) aliases.nextElement());
          X509Certificate X509Cert = (X509Certificate) objCert;
          X509Certs[i] = X509Cert;
          i++;
        }
      }
    } catch (Exception ex) {
      logger.throwing(m_className, m_method, ex);
      X509Certs = null;
    }
    return X509Certs;
  }

  /**
   * Returns true if the specified certificate chain trusted (against
   * the certificates stored in the keystore).
   * @param chain be the X509Certificate[] representing the
   * certificate chain to check.
   * @return a boolean value of 'true' for trusted, else false.
   *
   */
  private boolean isChainTrusted(X509Certificate[] chain) {
    // Walks from the leaf at index 0 toward the root. Each certificate must be valid now, and each
    // earlier one must verify with the next one's public key. The walk stops at the first
    // certificate found in the keystore. For [leaf, intermediate, root] with the intermediate
    // stored, the root is never examined. An empty chain gives false.
    final String m_method = "isChainTrusted";
    try {
      int i;
      for (i = 0; i < chain.length; i++) {
        chain[i].checkValidity();
        if (i > 0)
          chain[i - 1].verify(chain[i].getPublicKey());
        if (keyStore.getCertificateAlias(chain[i]) != null)
          return true;
      }
    } catch (Exception ex) {
      logger.throwing(m_className, m_method, ex);
      return false;
    }
    return false;
  }
}
