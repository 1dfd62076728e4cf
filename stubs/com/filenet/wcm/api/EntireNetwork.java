/*
 * Stand-in for the content repository client API (com.filenet.wcm.api), which is not available.
 * See Repository for the store behind it.
 */
package com.filenet.wcm.api;

/**
 * The top of the repository: its one domain.
 */
public class EntireNetwork
{
	private Session m_session;

	EntireNetwork(Session session)
	{
		m_session = session;
	}

	public Domains getDomains()
	{
		Domains res = new Domains();
		res.add(new Domain(m_session));
		return res;
	}
}
