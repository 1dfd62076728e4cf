package filenet.sim.api;

import java.util.ArrayList;

/**
 * The base of the scenario API's ordered collections (field assignments, input and output fields).
 */
public class VWScenarioList extends ArrayList
{
}
