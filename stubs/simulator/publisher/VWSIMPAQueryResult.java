// Stand-in for the simulation engine's page of published simulations.
package simulator.publisher;

import java.io.Serializable;

public class VWSIMPAQueryResult implements Serializable
{
	private VWSIMPublishedSimulation[] m_simulations;
	private VWSIMQueryToken m_token;

	public VWSIMPAQueryResult(VWSIMPublishedSimulation[] simulations, VWSIMQueryToken token)
	{
		m_simulations = simulations;
		m_token = token;
	}

	public VWSIMPublishedSimulation[] getPublishedSimulations()
	{
		return m_simulations;
	}

	/** Returns the token for the next page, or null when there is none. */
	public VWSIMQueryToken getQueryToken()
	{
		return m_token;
	}
}
