/*
 * Assigns fixed integer ids to the IDM resource messages, so callers name a message by id rather
 * than by its text. Classes that implement the interface can use the names without qualifying
 * them.
 */
package filenet.vw.idm.toolkit;

/**
 * Resource Message Ids specific to VWIDMResource.
 */
public interface IVWIDMResourceIds
{

	/**
	 * The ids run from 0 to 27 in order, with no gaps and no repeats, so a new message should take
	 * 28.
	 */
	public final static int s_fileNET = 0;
	public final static int s_copyrightMessage = 1;
	public final static int s_logonTitle = 2;
	public final static int s_productNameAdmin = 3;
	public final static int s_productNameConfig = 4;
	public final static int s_productNameDesigner = 5;
	public final static int s_productNameTracker = 6;
	public final static int s_productNameLaunchStep = 7;
	public final static int s_productNameStepProcessor = 8;
	public final static int s_aboutProduct = 9;
	public final static int s_fullProductName = 10;
	public final static int s_productNameProcessManager = 11;
	public final static int s_productNamePODesigner = 12;
	public final static int s_productNamePOViewer = 13;
	public final static int s_productNamePOConsole = 14;
	public final static int s_3rdPartyCopyrightMessage = 15;
	public final static int s_repositoryName = 16;
	/**
	 * Ids 17 to 19 and 21 to 23 each cover workflow, scenario and step palette in that order.
	 */
	public final static int s_addWflToDMS = 17;
	public final static int s_addScenarioToDMS = 18;
	public final static int s_addStepPaletteToDMS = 19;
	public final static int s_importWorkflowFromDMS = 20;
	public final static int s_saveWflToDMS = 21;
	public final static int s_saveScenarioToDMS = 22;
	public final static int s_saveStepPaletteToDMS = 23;
	/**
	 * Ids 24 to 26 follow the same workflow, scenario and step palette order for items checked out
	 * from the DMS.
	 */
	public final static int s_wflCheckedOutFromDMS = 24;
	public final static int s_scenarioCheckedOutFromDMS = 25;
	public final static int s_stepPaletteCheckedOutFromDMS = 26;
	public final static int s_productNameProcessModeler = 27;
}
