/*
 * Stand-in for the content repository web application toolkit (com.filenet.wcm), which is not
 * available.
 */
package com.filenet.wcm.toolkit.server.util;

import java.util.Base64;
import java.util.Hashtable;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The values a web session keeps. A session signs in with HTTP basic authentication: the user
 * and password of the first request that carries them become the value global.userCredentials.
 */
public class WcmDataStore
{
	private Hashtable m_values = new Hashtable();

	public static WcmDataStore get(ServletContext application, HttpServletRequest request)
	{
		HttpSession session = request.getSession(true);
		WcmDataStore store = (WcmDataStore) session.getAttribute("WcmDataStore");
		if (store == null)
		{
			store = new WcmDataStore();
			session.setAttribute("WcmDataStore", store);
		}
		String auth = request.getHeader("Authorization");
		if (store.getValue("global.userCredentials") == null && auth != null
			&& auth.regionMatches(true, 0, "Basic ", 0, 6))
		{
			String userPw = new String(Base64.getDecoder().decode(auth.substring(6).trim()));
			int colon = userPw.indexOf(':');
			if (colon > 0)
				store.setValue("global.userCredentials", new WcmServerCredentials(
					userPw.substring(0, colon), userPw.substring(colon + 1)));
		}
		return store;
	}

	public Object getValue(String name)
	{
		return m_values.get(name);
	}

	public void setValue(String name, Object value)
	{
		if (value == null)
			m_values.remove(name);
		else
			m_values.put(name, value);
	}
}
