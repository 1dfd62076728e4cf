package filenet.vw.apps.taskman.rules.resources;

import filenet.vw.base.VWString;

/**
 * Class Description: VWResource is used to store the Strings associated with this class. There should be an Override
 * class for each locale (if necessary).
 * 
 * Key Object(s): N/A
 * 
 */
public class VWResource {

	/**
	 * Each field pairs a lookup key with default English text and is resolved once, when the class
	 * is first initialized.
	 */
	public static final String RulesEngine = new VWString("vw.apps.taskman.rules.resources.VWResource.RulesEngine", "Rules Engine").toString();
	public static final String RulesEngineStarted = new VWString("vw.apps.taskman.rules.resources.VWResource.RulesEngineStarted", "Rules Engine started.").toString();
	public static final String RulesEngineStopped = new VWString("vw.apps.taskman.rules.resources.VWResource.RulesEngineStopped", "Rules Engine stopped.").toString();
	public static final String StartingRulesEngine = new VWString("vw.apps.taskman.rules.resources.VWResource.StartingRulesEngine", "Starting Rules Engine.").toString();
	public static final String StoppingRulesEngine = new VWString("vw.apps.taskman.rules.resources.VWResource.StoppingRulesEngine", "Stopping Rules Engine.").toString();
	
}
