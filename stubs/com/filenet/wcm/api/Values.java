/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.util.ArrayList;

/**
 * A list of the repository's objects or values.
 */
public class Values extends ArrayList
{
}
