/*
 * Stand-in for the IBM JSSE provider (com.ibm.net.ssl), which is not available; it hands on to javax.net.ssl.
 */
package com.ibm.net.ssl;

/**
 * Marker for trust managers.
 */
public interface TrustManager
{
}
