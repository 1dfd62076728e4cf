/*
 * Stand-in for the JDK's early JSSE (com.sun.net.ssl), which is not available; it hands on to javax.net.ssl.
 */
package com.sun.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManager;

/**
 * A key manager factory over javax.net.ssl.KeyManagerFactory.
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
		return new KeyManagerFactory(javax.net.ssl.KeyManagerFactory.getInstance(algorithm));
	}

	public void init(KeyStore ks, char[] password) throws GeneralSecurityException
	{
		m_factory.init(ks, password);
	}

	/**
	 * Returns javax.net.ssl key managers, unlike com.sun.net.ssl's own KeyManager type.
	 */
	public KeyManager[] getKeyManagers()
	{
		return m_factory.getKeyManagers();
	}
}
