/*
 * Holds the localized strings for the tabbed step UI as public constants. Each one is built once,
 * when the class initializes, from a VWString that carries a lookup key and an English default,
 * and is then turned into a plain String. It extends the toolkit VWResource, so the inherited
 * members can also be reached through this type.
 */
package filenet.vw.apps.steps.tabbed.resources;

import filenet.vw.base.VWString;

public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
	public final static String s_complete = new VWString("vw.apps.steps.tabbled.resources.VWResource.complete", "Complete").toString();
	public final static String s_historyDots = new VWString("vw.apps.steps.tabbled.resources.VWResource.historyDots", "History...").toString();
	public final static String s_instructions = new VWString("vw.apps.steps.tabbled.resources.VWResource.instructionsColon", "Instructions:").toString();
	public final static String s_reassignDots = new VWString("vw.apps.steps.tabbled.resources.VWResource.reassignDots", "Reassign...").toString();
	public final static String s_returnDots = new VWString("vw.apps.steps.tabbled.resources.VWResource.returnDots", "Return").toString();
	public final static String s_save = new VWString("vw.apps.steps.tabbled.resources.VWResource.save", "Save").toString();
	public final static String s_statusDots = new VWString("vw.apps.steps.tabbled.resources.VWResource.statusDots", "Status...").toString();
	/**
	 * Stored as text rather than as numbers: the default is two comma-separated values, so any
	 * caller must split and parse it.
	 */
	public static final String s_mainWindowDim = new VWString("vw.apps.steps.tabbled.resources.VWResource.mainWindowDim", "600,500").toString();
}
