// Stand-in for the simulation engine's continuation token of a published-data query.
package simulator.publisher;

import java.io.Serializable;

public class VWSIMQueryToken implements Serializable
{
	String m_user;
	int m_next;

	VWSIMQueryToken(String user, int next)
	{
		m_user = user;
		m_next = next;
	}
}
