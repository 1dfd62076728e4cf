package filenet.ws.utils;

import filenet.ws.utils.jsse.WSJSSE;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;

/**
 * Checks whether the certificates of secure servers are trusted by the trust store of this
 * process: the store where accepted certificates are kept (user.home/cacerts) when it
 * exists, else the default trust store.
 */
public class WSValidateServerCertificate
{
	private static String s_savedStore = null;
	private static String s_savedPassword = null;

	private Exception[] m_exceptions = null;

	/**
	 * Tests each URL; a non-secure URL needs no certificate and counts as trusted, a null URL as
	 * not trusted. Untrusted certificates give false; other failures also record the exception.
	 */
	public boolean[] validateServers(String[] urls) throws Exception
	{
		if (urls == null)
			return null;
		boolean[] res = new boolean[urls.length];
		m_exceptions = new Exception[urls.length];
		SSLContext context = SSLContext.getInstance(WSJSSE.DEFAULT_PROTOCOL);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(loadTrustStore());
		context.init(null, tmf.getTrustManagers(), null);
		for (int i = 0; i < urls.length; i++)
		{
			if (urls[i] == null)
				continue;
			try
			{
				URL url = new URL(urls[i]);
				if (!"https".equalsIgnoreCase(url.getProtocol()))
				{
					res[i] = true;
					continue;
				}
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
				conn.setSSLSocketFactory(context.getSocketFactory());
				conn.connect();
				conn.getServerCertificates();
				conn.disconnect();
				res[i] = true;
			}
			catch (SSLHandshakeException e)
			{
				res[i] = false;
			}
			catch (Exception e)
			{
				m_exceptions[i] = e;
			}
		}
		return res;
	}

	/**
	 * The exceptions of the last validateServers call, index-aligned with its URLs.
	 */
	public Exception[] getValidateServerExceptions()
	{
		return m_exceptions;
	}

	/**
	 * Points the JSSE trust store properties at this process's trust store.
	 */
	public static synchronized void useProcessTrustStore()
	{
		s_savedStore = System.getProperty(WSJSSE.TRUSTSTORE_PROPERTY);
		s_savedPassword = System.getProperty(WSJSSE.TRUSTSTORE_PASSWORD_PROPERTY);
		String store = getProcessTrustStorePath();
		if (store != null)
		{
			System.setProperty(WSJSSE.TRUSTSTORE_PROPERTY, store);
			System.setProperty(WSJSSE.TRUSTSTORE_PASSWORD_PROPERTY, WSJSSE.STORE_DEFAULT_PASSWORD);
		}
	}

	/**
	 * Restores the JSSE trust store properties that useProcessTrustStore replaced.
	 */
	public static synchronized void useDefaultTrustStore()
	{
		restore(WSJSSE.TRUSTSTORE_PROPERTY, s_savedStore);
		restore(WSJSSE.TRUSTSTORE_PASSWORD_PROPERTY, s_savedPassword);
	}

	private static void restore(String name, String value)
	{
		if (value == null)
			System.getProperties().remove(name);
		else
			System.setProperty(name, value);
	}

	private static String getProcessTrustStorePath()
	{
		String path = System.getProperty("user.home") + File.separator + "cacerts";
		return new File(path).exists() ? path : null;
	}

	private static KeyStore loadTrustStore() throws Exception
	{
		String path = getProcessTrustStorePath();
		char[] password = WSJSSE.STORE_DEFAULT_PASSWORD.toCharArray();
		if (path == null)
		{
			path = WSJSSE.getDefaultTrustStorePath();
			password = WSJSSE.getDefaultTrustStorePassword();
		}
		KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
		FileInputStream in = new FileInputStream(path);
		try
		{
			ks.load(in, password);
		}
		finally
		{
			in.close();
		}
		return ks;
	}
}
