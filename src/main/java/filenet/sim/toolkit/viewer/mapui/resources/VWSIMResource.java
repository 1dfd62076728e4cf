/*
 * Localizable strings for the animator map. Each is built from a resource key and default text,
 * and turned into a String once, when the class loads.
 */
package filenet.sim.toolkit.viewer.mapui.resources;

import filenet.vw.base.VWString;

/**
 * Strings and dimensions for the animator map.
 */
public class VWSIMResource extends filenet.sim.toolkit.utils.resources.VWSIMResource
{
	/**
	 * The default size is two comma-separated numbers held in one string.
	 */
	public static final String s_animatorWorkflowPaneDim = new VWString("sim.toolkit.viewer.mapui.resources.VWSIMResource.animatorWorkflowPaneDim", "500,400").toString();
	public static final String s_noStepsOnMap = new VWString("sim.toolkit.viewer.mapui.resources.VWSIMResource.noStepsOnMap", "There are no steps on this map.").toString();
	public static final String s_nullWorkflowDefinition = new VWString("sim.toolkit.viewer.mapui.resources.VWSIMResource.nullWorkflowDefinition", "The workflow definition is null.").toString();
}
