/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object that can be filed in folders.
 */
public interface ContainableObject
{
	/**
	 * Files this object in the folder.
	 * @return the containment name.
	 */
	public String file(Folder folder, boolean unique);

	public Folders getContainers();
}
