/*
 * Holds the localized strings of the tracker summary views. Each is built once, when the class is
 * initialized, from a VWString key with a default text. Because it extends the runtime resource
 * class, the inherited strings can also be reached through this class name.
 */
package filenet.vw.toolkit.runtime.summary.resources;

import filenet.vw.base.VWString;

/**
 * User-visible text of the tracker summary views.
 */
public class VWResource extends filenet.vw.toolkit.runtime.resources.VWResource
{
	public final static String s_reached = new VWString("vw.toolkit.runtime.summary.resources.VWResource.reached", "Reached").toString();
	public final static String s_showMilestoneLevelsUpTo = new VWString("vw.toolkit.runtime.summary.resources.VWResource.showMilestoneLevelsUpTo", "Show milestone levels up to:").toString();
	public final static String s_stepHistory = new VWString("vw.toolkit.runtime.summary.resources.VWResource.stepHistory", "Step history").toString();
	public final static String s_workflowHistory = new VWString("vw.toolkit.runtime.summary.resources.VWResource.workflowHistory", "Workflow history").toString();
}
