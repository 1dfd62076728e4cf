/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object whose properties can be set.
 */
public interface WriteableMetadataObject
{
	public void setProperties(Properties properties);
}
