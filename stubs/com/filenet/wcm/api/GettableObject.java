/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * An object that an object store returns by id.
 */
public interface GettableObject
{
}
