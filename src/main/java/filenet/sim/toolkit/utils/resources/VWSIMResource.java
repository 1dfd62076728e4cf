/*
 * Declares localized strings shared by the simulation tools. Each one is built from a lookup key
 * and an English default and turned into a String once, when the class loads. The class extends
 * the workflow toolkit's resource class, and the designer's validation message resources extend
 * this class in turn.
 */
package filenet.sim.toolkit.utils.resources;

import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Strings shared by the simulation tools.
 */
public class VWSIMResource extends VWResource
{
	/**
	 * Every key starts with this class's package-based prefix, and each key must be unique because
	 * it is what the localized text is found by.
	 */
	public static final String s_availableQueuePriority = new VWString("sim.toolkit.utils.resources.VWSIMResource.availableQueuePriority", "Available queue priority").toString();
	public static final String s_availableResources = new VWString("sim.toolkit.utils.resources.VWSIMResource.availableResources", "Available resources").toString();
	public static final String s_availableShifts = new VWString("sim.toolkit.utils.resources.VWSIMResource.availableShifts", "Available shifts").toString();
	/**
	 * These two are group names and not sentences; the text is set here like every other string.
	 */
	public static final String s_poConsoleGroup = new VWString("sim.toolkit.utils.resources.VWSIMResource.poConsoleGroup", "POConsole").toString();
	public static final String s_poDesignerGroup = new VWString("sim.toolkit.utils.resources.VWSIMResource.poDesignerGroup", "PODesigner").toString();
	public static final String s_selectedQueuePriority = new VWString("sim.toolkit.utils.resources.VWSIMResource.selectedQueuePriority", "Selected queue priority").toString();
	public static final String s_selectedResources = new VWString("sim.toolkit.utils.resources.VWSIMResource.selectedResources", "Selected resources").toString();
	public static final String s_selectedShifts = new VWString("sim.toolkit.utils.resources.VWSIMResource.selectedShifts", "Selected shifts").toString();
	public static final String s_startSimulation = new VWString("sim.toolkit.utils.resources.VWSIMResource.startSimulation", "Start simulation").toString();
}
