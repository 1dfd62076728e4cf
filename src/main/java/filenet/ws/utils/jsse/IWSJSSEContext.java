package filenet.ws.utils.jsse;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

/**
 * The key and trust store settings of a secure socket factory, and the SSL socket factory
 * built from them.
 */
public interface IWSJSSEContext
{
	public void setKeystore(String val);

	public void setKeystorePassword(String val);

	public void setTruststore(String val);

	public void setTruststorePassword(String val);

	public void setAutoAccept(boolean val);

	public void traceStoreProperties();

	/**
	 * Built from the store settings, so the setters are called first.
	 */
	public SSLSocketFactory getSSLSocketFactory() throws IOException;
}
