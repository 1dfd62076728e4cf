/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A user's connection to the repository. The stand-in keeps no user directory: any user name is
 * accepted (the operating system user when none is given). The token carries the user and
 * password as URL-encoded userid=...&amp;password=... . The store used is the folder named by the
 * configuration key or system property wcm.store.dir.
 */
public class Session
{
	private String m_userName;
	private String m_password;
	private String m_storeDir = System.getProperty("wcm.store.dir");
	private Hashtable m_headers = null;
	private String m_serverUrl = null;
	private String m_uploadUrl = null;
	private String m_downloadUrl = null;

	/**
	 * @param userName a user name, or a token when no password is given.
	 */
	Session(String userName, String password)
	{
		if (password == null && userName != null && userName.startsWith("userid="))
		{
			HashMap credentials = fromToken(userName);
			userName = (String) credentials.get("userid");
			password = (String) credentials.get("password");
		}
		m_userName = (userName == null || userName.length() == 0) ? System.getProperty("user.name") : userName;
		m_password = password;
	}

	Repository repository()
	{
		return Repository.get(m_storeDir);
	}

	String getUserName()
	{
		return m_userName;
	}

	/**
	 * @return the user of this session.
	 */
	public User verify()
	{
		repository();
		return new User(this);
	}

	public String getToken()
	{
		try
		{
			return "userid=" + URLEncoder.encode(m_userName, "UTF-8") + "&password="
				+ URLEncoder.encode(m_password == null ? "" : m_password, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * @return the values of a token: userid and password.
	 */
	public HashMap fromToken(String token)
	{
		HashMap res = new HashMap();
		StringTokenizer pairs = new StringTokenizer(token, "&");
		try
		{
			while (pairs.hasMoreTokens())
			{
				String pair = pairs.nextToken();
				int eq = pair.indexOf('=');
				if (eq > 0)
					res.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e.getMessage());
		}
		return res;
	}

	/**
	 * Reads settings (java.util.Properties format) for this session: wcm.store.dir.
	 */
	public void setConfiguration(InputStream in)
	{
		java.util.Properties config = new java.util.Properties();
		try
		{
			config.load(in);
		}
		catch (Exception e)
		{
			throw new IllegalArgumentException("Cannot read the configuration: " + e.getMessage());
		}
		m_storeDir = config.getProperty("wcm.store.dir", m_storeDir);
	}

	public void setTransportHeaders(Hashtable headers)
	{
		m_headers = headers;
	}

	public void setRemoteServerUrl(String url)
	{
		m_serverUrl = url;
	}

	public String getRemoteServerUrl()
	{
		return m_serverUrl;
	}

	public void setRemoteServerUploadUrl(String url)
	{
		m_uploadUrl = url;
	}

	public String getRemoteServerUploadUrl()
	{
		return m_uploadUrl;
	}

	public void setRemoteServerDownloadUrl(String url)
	{
		m_downloadUrl = url;
	}

	public String getRemoteServerDownloadUrl()
	{
		return m_downloadUrl;
	}
}
