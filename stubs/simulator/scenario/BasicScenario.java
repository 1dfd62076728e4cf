// Stand-in for the simulation engine's scenario record, as handed back over RMI.
package simulator.scenario;

import java.io.Serializable;

public class BasicScenario implements Serializable
{
	public String id;
	public String name;
	public String scenarioXML;

	public BasicScenario(String id, String name, String scenarioXML)
	{
		this.id = id;
		this.name = name;
		this.scenarioXML = scenarioXML;
	}

	public String toString()
	{
		return name;
	}
}
