/*
 * Stand-in for the JDK's early JSSE (com.sun.net.ssl), which is not available; it hands on to javax.net.ssl.
 */
package com.sun.net.ssl;

/**
 * Marker for trust managers.
 */
public interface TrustManager
{
}
