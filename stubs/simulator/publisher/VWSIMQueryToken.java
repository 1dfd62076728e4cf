// Stand-in for the simulation engine's continuation token of a published-data query.
package simulator.publisher;

import java.io.Serializable;

public class VWSIMQueryToken implements Serializable
{
	private String m_user;
	private int m_next;

	public VWSIMQueryToken(String user, int next)
	{
		m_user = user;
		m_next = next;
	}

	public String getUser()
	{
		return m_user;
	}

	/** The index of the first published simulation of the next page. */
	public int getNext()
	{
		return m_next;
	}
}
