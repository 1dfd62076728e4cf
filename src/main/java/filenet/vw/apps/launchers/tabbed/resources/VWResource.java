/*
 * Holds the localized strings for the tabbed launcher, each a public constant built once when the
 * class loads from a resource key paired with English default text. It extends the toolkit's
 * resource class of the same simple name.
 */
package filenet.vw.apps.launchers.tabbed.resources;

import filenet.vw.base.VWString;

public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{	
	public static final String s_instructions = new VWString("vw.apps.steps.tabbled.resources.VWResource.instructionsColon", "Instructions:").toString();
	public static final String s_launch = new VWString("vw.apps.steps.tabbled.resources.VWResource.launch", "Launch").toString();
	public static final String s_launchInformation = new VWString("vw.apps.steps.tabbled.resources.VWResource.launchInformation", "Launch Information").toString();
	public static final String s_mainWindowDim = new VWString("vw.apps.steps.tabbled.resources.VWResource.mainWindowDim", "640, 480").toString();
	public static final String s_subjectColon = new VWString("vw.apps.steps.tabbled.resources.VWResource.subjectColon", "Subject:").toString();
}
