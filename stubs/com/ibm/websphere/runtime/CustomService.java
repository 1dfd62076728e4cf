/*
 * Stand-in for the application server's custom-service interface, which is not available:
 * the host calls initialize when the server starts and shutdown when it stops.
 */
package com.ibm.websphere.runtime;

import java.util.Properties;

public interface CustomService
{
	public void initialize(Properties props) throws Exception;

	public void shutdown() throws Exception;
}
