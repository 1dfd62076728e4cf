/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object of the repository with an id and a name.
 */
public interface BaseObject
{
	public String getId();

	public String getName();

	public String getObjectStoreId();
}
