/*
 * Stand-in for the application server's interface of objects it manages over JMX, which is
 * not available.
 */
package com.ibm.websphere.management;

import java.util.Properties;

public interface JMXManageable
{
	public String getType();

	public Properties getMBeanProperties();
}
