/*
 * Stand-in for the IBM JSSE provider (com.ibm.net.ssl), which is not available; it hands on to javax.net.ssl.
 */
package com.ibm.net.ssl;

import java.security.cert.X509Certificate;

/**
 * Trust manager that decides on X.509 certificate chains.
 */
public interface X509TrustManager extends TrustManager
{
	public boolean isClientTrusted(X509Certificate[] chain);

	public boolean isServerTrusted(X509Certificate[] chain);

	public X509Certificate[] getAcceptedIssuers();
}
