/*
 * Stand-in for the IBM JSSE provider (com.ibm.net.ssl), which is not available; it hands on to javax.net.ssl.
 */
package com.ibm.net.ssl;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSL context over javax.net.ssl.SSLContext; the trust managers given are wrapped as
 * javax.net.ssl trust managers.
 */
public class SSLContext
{
	private javax.net.ssl.SSLContext m_context;

	private SSLContext(javax.net.ssl.SSLContext context)
	{
		m_context = context;
	}

	public static SSLContext getInstance(String protocol) throws GeneralSecurityException
	{
		return new SSLContext(javax.net.ssl.SSLContext.getInstance(protocol));
	}

	public void init(KeyManager[] km, TrustManager[] tm, SecureRandom random) throws GeneralSecurityException
	{
		javax.net.ssl.TrustManager[] tms = null;
		if (tm != null)
		{
			tms = new javax.net.ssl.TrustManager[tm.length];
			for (int i = 0; i < tm.length; i++)
				tms[i] = new Adapter((X509TrustManager) tm[i]);
		}
		m_context.init(km, tms, random);
	}

	public SSLSocketFactory getSocketFactory()
	{
		return m_context.getSocketFactory();
	}

	private static class Adapter implements javax.net.ssl.X509TrustManager
	{
		private X509TrustManager m_tm;

		Adapter(X509TrustManager tm)
		{
			m_tm = tm;
		}

		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			if (!m_tm.isClientTrusted(chain))
				throw new CertificateException("Client certificate chain is not trusted");
		}

		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
		{
			if (!m_tm.isServerTrusted(chain))
				throw new CertificateException("Server certificate chain is not trusted");
		}

		public X509Certificate[] getAcceptedIssuers()
		{
			X509Certificate[] certs = m_tm.getAcceptedIssuers();
			return certs == null ? new X509Certificate[0] : certs;
		}
	}
}
