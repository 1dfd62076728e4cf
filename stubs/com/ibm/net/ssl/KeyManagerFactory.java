/*
 * Stand-in for the IBM JSSE provider (com.ibm.net.ssl), which is not available; it hands on to javax.net.ssl.
 */
package com.ibm.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;

/**
 * A key manager factory over javax.net.ssl.KeyManagerFactory. The IBM algorithm name "IbmX509"
 * stands for the platform's default X.509 key manager algorithm.
 */
public class KeyManagerFactory
{
	private javax.net.ssl.KeyManagerFactory m_factory;

	private KeyManagerFactory(javax.net.ssl.KeyManagerFactory factory)
	{
		m_factory = factory;
	}

	public static KeyManagerFactory getInstance(String algorithm) throws GeneralSecurityException
	{
		return new KeyManagerFactory(javax.net.ssl.KeyManagerFactory.getInstance("IbmX509".equals(algorithm) ? javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm() : algorithm));
	}

	public void init(KeyStore ks, char[] password) throws GeneralSecurityException
	{
		m_factory.init(ks, password);
	}

	public KeyManager[] getKeyManagers()
	{
		return m_factory.getKeyManagers();
	}
}
