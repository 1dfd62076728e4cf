/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.toolkit.server.util;

import com.filenet.wcm.api.ObjectFactory;
import com.filenet.wcm.api.Session;

/**
 * The signed-in user of a web session, with a repository session.
 */
public class WcmServerCredentials
{
	private String m_user;
	private String m_password;
	private Session m_session;

	WcmServerCredentials(String user, String password)
	{
		m_user = user;
		m_password = password;
		m_session = ObjectFactory.getSession("Workplace", "Clear", user, password);
	}

	public Session getSession()
	{
		return m_session;
	}

	public String getUserDistinguishedName()
	{
		return m_user;
	}

	public String getPassword()
	{
		return m_password;
	}
}
