/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object that reports the access rights of the session user.
 */
public interface ReadableSecurityObject
{
	/**
	 * Bits: 2 and 4 read/write properties, 0x80 view content, 0x10000 cancel check-out.
	 */
	public int getAccessMask();
}
