/*
 * Localizable captions and progress and failure messages for the animator panes. Each is built
 * from a key and default text when the class loads. The class extends the shared resource class,
 * so the inherited strings can be reached through this class as well.
 */
package filenet.sim.toolkit.viewer.resources;

import filenet.vw.base.VWString;

/**
 * Strings for the animator panes.
 */
public class VWSIMResource extends filenet.sim.toolkit.utils.resources.VWSIMResource
{
	/**
	 * Each key starts with this class's package path, which keeps the keys distinct from those of
	 * the other resource classes with the same simple name.
	 */
	public static final String s_allWorkflows = new VWString("sim.toolkit.viewer.resources.VWSIMResource.allWorkflows", "All workflows").toString();
	public static final String s_displaySelectedMap = new VWString("sim.toolkit.viewer.resources.VWSIMResource.displaySelectedMap", "Display selected map").toString();
	public static final String s_failedToInitializeStepDefinition = new VWString("sim.toolkit.viewer.resources.VWSIMResource.failedToInitializeStepDefinition", "Failed to initialize step definition").toString();
	public static final String s_failedToRetrieveScenarioDefinition = new VWString("sim.toolkit.viewer.resources.VWSIMResource.failedToRetrieveScenarioDefinition", "Failed to retrieve scenario definition").toString();
	public static final String s_retrievingScenarioDefinition = new VWString("sim.toolkit.viewer.resources.VWSIMResource.retrievingScenarioDefinition", "Retrieving scenario definition").toString();
	public static final String s_retrievingSimulationDoc = new VWString("sim.toolkit.viewer.resources.VWSIMResource.retrievingSimulationDoc", "Retrieving simulation doc").toString();
}
