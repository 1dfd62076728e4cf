/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object whose properties can be read.
 */
public interface ReadableMetadataObject
{
	/**
	 * @return one property per name, in the order given; a property not set has a null value.
	 */
	public Properties getProperties(String[] names);

	public Properties getProperties();

	public String getPropertyStringValue(String name);

	public boolean getPropertyBooleanValue(String name);

	public int getPropertyIntValue(String name);

	public void refresh();
}
