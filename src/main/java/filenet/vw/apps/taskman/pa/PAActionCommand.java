/*
 * Adds more action command constants to the inherited set, each built from a localized resource
 * string when the class loads.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskActionCommand;
import filenet.vw.apps.taskman.pa.resources.VWResource;

/**
    This class extends VWTaskActionCommand with additional command values.
 */
public class PAActionCommand extends VWTaskActionCommand
{
	/**
	 * The "..." suffix is part of the constant's value, so any code matching this command must
	 * compare against the full string, ellipsis included.
	 */
	public static final String CONNECT = VWResource.Connect + "...";
	/**
	 * This value is the resource text alone, with no suffix appended.
	 */
	public static final String DISCONNECT = VWResource.Disconnect;
	public static final String GENERATE_DIAGNOSTIC_FILE = VWResource.GenerateDiagnosticFile + "...";
	public static final String PROCESS_CUBES = VWResource.ProcessCubes;
	public static final String PRUNE_EVENTS = VWResource.PruneEvents;
	public static final String STOP_PRUNE_EVENTS = VWResource.StopPruneEvents;
	public static final String PRUNE_ISOLATED_REGION = VWResource.PruneIsolatedRegion + "...";
	public static final String REBUILD_OLAP = VWResource.RebuildOLAP;
	public static final String ROLLUP_UTILITY = VWResource.RollupUtility + "...";
	public static final String EXPORT_DATAFIELDS = VWResource.ExportDataFields + "...";
	public static final String IMPORT_DATAFIELDS = VWResource.ImportDataFields + "...";
}
