/*
 * Holds the Process Analyzer's display text and layout sizes as public static constants, each
 * built once, while the class is initialized, from a key and a built-in default text. The key is
 * the bundle prefix plus a dotted suffix. Most fields keep only the String returned by toString(),
 * so each holds the text as it stood at initialization for as long as the class stays loaded.
 * Three fields keep the VWString object itself because their text has numbered placeholders that
 * are filled in later. The class extends the task manager's resource class of the same simple
 * name, which is why it names its parent by its full package path; callers reach the inherited
 * constants through this class as well.
 */
package filenet.vw.apps.taskman.pa.resources;

import filenet.vw.base.VWString;

/**
 * The Process Analyzer resource class.
 */
public class VWResource extends filenet.vw.apps.taskman.resources.VWResource {
    ///////////////////////////////////////////////////////////////////////////
    //	Message Resources
    ///////////////////////////////////////////////////////////////////////////	

    private static final String bundle = "vw.apps.taskman.pa.resources.VWResource";

    /**
     * Every message field follows this pattern: the key is the bundle prefix joined to a suffix,
     * and the second argument is the default text. For this line the key is
     * "vw.apps.taskman.pa.resources.VWResource.AdjustedMeasures" and the default is "Adjusted
     * Measures". Because bundle is a compile-time constant, each key is a constant expression and
     * does not depend on the order of static initialization. toString() runs once, during class
     * initialization, and its result is stored in the final field, so later changes cannot alter
     * the stored text.
     */
    public static final String AdjustedMeasures = new VWString(bundle + ".AdjustedMeasures", "Adjusted Measures").toString();
    /**
     * This field and CancelMessage below are near-duplicate confirmations under separate keys.
     * Each can therefore be given its own text, and changing one does not change the other.
     */
    public static final String AreYouSureYouWantToCancel = new VWString(bundle + ".AreYouSureYouWantToCancel", "Are you sure you want to cancel?").toString();
    public static final String AvailableCubes = new VWString(bundle + ".AvailableCubes", "Available Cubes").toString();
    /**
     * The angle bracket is part of the default text rather than added by code. A replacement text
     * has to supply its own arrow; Next below follows the same rule.
     */
    public static final String Back = new VWString(bundle + ".Back", "< Back").toString();
    public static final String Boundary = new VWString(bundle + ".Boundary", "Boundary").toString();
    public static final String Cache = new VWString(bundle + ".Cache", "Cache").toString();
    public static final String CancelMessage = new VWString(bundle + ".CancelMessage", "Do you really want to cancel?").toString();
    public static final String CannotConfigureExposedDatafileds = new VWString(bundle + ".CannotConfigureExposedDatafileds", "The user will not be able to configure exposed datafields without a valid database connection.").toString();
    public static final String ConfigureDataField = new VWString(bundle + ".ConfigureDataField", "Configure the data field.").toString();
    public static final String Connect = new VWString(bundle + ".Connect", "Connect").toString();
    public static final String ConnectToARouter = new VWString(bundle + ".ConnectToARouter", "Connect to a Router").toString();
    /**
     * The field name and the default text differ ("ConnectedRouter" versus "Router"). When
     * searching for where a label comes from, match on the key or field name, not the wording.
     */
    public static final String ConnectedRouter = new VWString(bundle + ".ConnectedRouter", "Router").toString();
    public static final String ConnectedProcessEngines = new VWString(bundle + ".ConnectedProcessEngines", "Connected Process Engines").toString();
    public static final String ConnectedProcessEngine = new VWString(bundle + ".ConnectedProcessEngine", "Connected Process Engine").toString();
    public static final String Cubes = new VWString(bundle + ".Cubes", "Cubes").toString();
    public static final String CubeOptions = new VWString(bundle + ".CubeOptions", "Cube Options").toString();
    public static final String CubeProcessing = new VWString(bundle + ".CubeProcessing", "Cube Processing").toString();
    /**
     * Wizard and dialog titles sit among the labels. Any of them can be renamed by changing only
     * its default or key here, as long as every caller refers to the field name.
     */
    public static final String DataFieldWizard = new VWString(bundle + ".DataFieldWizard", "Data Field Wizard").toString();

    public static final String Daily = new VWString(bundle + ".Daily", "Daily").toString();
    public static final String DataCollection = new VWString(bundle + ".DataCollection", "Data Collection").toString();
    public static final String DataPublishing = new VWString(bundle + ".DataPublishing", "Data Publishing").toString();
    public static final String DataFields = new VWString(bundle + ".DataFields", "Data Fields").toString();
    public static final String DataFieldProperties = new VWString(bundle + ".DataFieldProperties", "Data Field Properties").toString();
    public static final String DataFieldChanges = new VWString(bundle + ".DataFieldChanges", "Changes do not take effect until the cubes are processed.").toString();
    public static final String DatabaseLoginDlgTitle = new VWString(bundle + ".DatabaseLoginDlgTitle", "Database Login").toString();
    /**
     * Kept as a VWString, not a String, so the user name can be substituted into {0} when the
     * message is shown. The pattern follows java.text.MessageFormat syntax: the doubled
     * apostrophes stand for single quote marks, so with "sa" the text reads Database login failed
     * for user 'sa'. Calling toString() here would freeze the unfilled pattern.
     */
    public static final VWString DatabaseLoginFailedForUser = new VWString(bundle + ".DatabaseLoginFailedForUser", "Database login failed for user ''{0}''.");
    public static final String Days = new VWString(bundle + ".Days", "Days").toString();
    /**
     * Unlike the labels around it, the default here is a bare name rather than prose. It is still
     * built with a key, so it follows the same path as every other field instead of being a
     * literal constant.
     */
    public static final String DefaultRouter = new VWString(bundle + ".DefaultRouter", "vwrouter").toString();
    public static final String DeferredEvents = new VWString(bundle + ".DeferredEvents", "Deferred Events").toString();
    public static final String DeleteDataFieldConfirmation = new VWString(bundle + ".DeleteDataFieldConfirmation", "Are you sure you want to permanently delete the data field?").toString();
    /**
     * Fields are grouped loosely by initial letter, but not strictly; this one sits among the D
     * entries. Adding a field anywhere in the class is fine, because no field depends on another
     * except through the constant bundle.
     */
    public static final String CachedRowsPerTable = new VWString(bundle + ".CachedRowsPerTable", "Cached Rows Per Table").toString();
    public static final String Dimension = new VWString(bundle + ".Dimension", "Dimension").toString();
    public static final String DimensionRanges = new VWString(bundle + ".DimensionRanges", "Dimension Ranges").toString();
    /**
     * Kept as a VWString with two placeholders so both bounds can be filled in later. The default
     * puts two spaces on each side of "to"; with 10 and 20 it reads "10  to  20". A replacement
     * pattern must keep both {0} and {1}, or one bound will not appear.
     */
    public static final VWString DimensionRangesSeparator = new VWString(bundle + ".DimensionRangesSeparator", "{0}  to  {1}");
    public static final String Disconnect = new VWString(bundle + ".Disconnect", "Disconnect").toString();
    public static final String EnterValueForBoundary = new VWString(bundle + ".EnterValueForBoundary", "Please enter a value in the boundary text field.").toString();
    public static final String EnterUniqueName = new VWString(bundle + ".EnterUniqueName", "Please enter a unique name").toString();
    public static final String ExposeInCubes = new VWString(bundle + ".ExposeInCubes", "Expose in Cubes").toString();
    public static final String ExposedInCubes = new VWString(bundle + ".ExposedInCubes", "Exposed in Cubes").toString();
    public static final String ExportFile = new VWString(bundle + ".ExportFile", "Export File").toString();
    public static final String ExportDataFields = new VWString(bundle + ".ExportDataFields", "Export Data Fields").toString();
    public static final String ExportDataFieldsInstructions = new VWString(bundle + ".ExportDataFieldsInstructions", "Export data fields to the specified file.").toString();
    /**
     * The default is a file name rather than a sentence. It is held as text like the labels, so
     * any code that uses it receives "untitled.xml" unless a different text is supplied for its
     * key.
     */
    public static final String ExportFileSaveFilterName = new VWString(bundle + ".ExportFileSaveFilterName", "untitled.xml").toString();
    public static final String FailedToAddDataField = new VWString(bundle + ".FailedToAddDataField", "Failed to add data field").toString();
    public static final String Field = new VWString(bundle + ".Field", "Field").toString();
    public static final String FieldType = new VWString(bundle + ".FieldType", "Field Type").toString();

    public static final String GenerateDiagnosticFile = new VWString(bundle + ".GenerateDiagnosticFile", "Generate Diagnostic File").toString();
    public static final String Hours = new VWString(bundle + ".Hours", "Hours").toString();
    public static final String ImportFile = new VWString(bundle + ".ImportFile", "Import File").toString();
    public static final String ImportDataFields = new VWString(bundle + ".ImportDataFields", "Import Data Fields").toString();
    public static final String ImportDataFieldsInstructions = new VWString(bundle + ".ImportDataFieldsInstructions", "Import data fields from the specified file.").toString();
    public static final String Instance = new VWString(bundle + ".Instance", "Instance").toString();
    public static final String Interval = new VWString(bundle + ".Interval", "Interval").toString();
    /**
     * The third placeholder-bearing field, kept as a VWString for the same reason as the two
     * above. {0} receives the name of whatever value failed; with "date" it reads Invalid date
     * format.
     */
    public static final VWString InvalidFormat = new VWString(bundle + ".InvalidFormat", "Invalid {0} format");
    public static final String IsolatedRegion = new VWString(bundle + ".IsolatedRegion", "Isolated Region").toString();

    public static final String Measure = new VWString(bundle + ".Measure", "Measure").toString();
    public static final String Minutes = new VWString(bundle + ".Minutes", "Minutes").toString();
    public static final String MustConnectToRouterNewFieldMsg = new VWString(bundle + ".MustConnectToRouterNewFieldMsg", "You must connect to a router in order to create a new data field.").toString();
    public static final String MustConnectToRouterEditFieldMsg = new VWString(bundle + ".MustConnectToRouterEditFieldMsg", "You must connect to a router in order to edit a data field.").toString();
    /**
     * The embedded \n splits the message into two lines. Replacements must carry their own line
     * break if they want the same layout.
     */
    public static final String NameNotUnique = new VWString(bundle + ".NameNotUnique", "The name is not unique\nPlease enter a unique name.").toString();

    public static final String Never = new VWString(bundle + ".Never", "Never").toString();
    public static final String Next = new VWString(bundle + ".Next", "Next >").toString();
    /**
     * The angle brackets are literal parts of the default text, not markup.
     */
    public static final String None = new VWString(bundle + ".None", "<none>").toString();

    public static final String Overview = new VWString(bundle + ".Overview", "Overview").toString();

    public static final String ProcessAnalyzer = new VWString(bundle + ".ProcessAnalyzer", "Process Analyzer").toString();
    public static final String ProcessAnalyzerStarted = new VWString(bundle + ".ProcessAnalyzerStarted", "Process Analyzer started").toString();
    public static final String ProcessAnalyzerStopped = new VWString(bundle + ".ProcessAnalyzerStopped", "Process Analyzer stopped").toString();
    public static final String ProcessAnalyzerUniqueName = new VWString(bundle + ".ProcessAnalyzerUniqueName", "Process Analyzer Unique Name").toString();
    /**
     * The double space after the first sentence is part of the default text. Trimming or
     * reformatting this text changes what the user sees.
     */
    public static final String PANeedsToUpgradeMessage = new VWString(bundle + ".PANeedsToUpgradeMessage", "The Process Analyzer database needs to be upgraded.  Do you want to upgrade now?").toString();
    public static final String ProcessCubes = new VWString(bundle + ".ProcessCubes", "Process Cubes").toString();
    public static final String ProcessingCubes = new VWString(bundle + ".ProcessCubesing", "Processing Cubes").toString();
    public static final String ProcessingWIPCubes = new VWString(bundle + ".ProcessingWIPCubes", "Processing Work In Progress Cubes").toString();
    public static final String ProcessCubesConfirmation = new VWString(bundle + ".ProcessCubesConfirmation", "Are you sure you want to process the cubes?").toString();
    public static final String ProcessCubesInitiated = new VWString(bundle + ".ProcessCubesInitiated", "Cube processing initiated.").toString();
    /**
     * The unit "/sec" is written into the label text itself, so any change of unit in the value it
     * labels must also be made here.
     */
    public static final String PEEventsReceivedPerSecond = new VWString(bundle + ".PEEventsReceivedPerSecond", "Events Received /sec").toString();
    public static final String ProcessEngineEventLogField = new VWString(bundle + ".ProcessEngineEventLogField", "Process Engine Event Log Field").toString();
    public static final String Prune = new VWString(bundle + ".Prune", "Prune").toString();
    public static final String PruneEvents = new VWString(bundle + ".PruneEvents", "Prune Events").toString();
    public static final String PruningEvents = new VWString(bundle + ".PruningEvents", "Pruning Events").toString();
    /**
     * The two \n characters leave a blank line between the warning and the question. The question
     * itself comes from this one field, not from a separate confirmation label.
     */
    public static final String PruneEventsConfirmation = new VWString(bundle + ".PruneEventsConfirmation", "This procedure will delete processed event information from the Process Analyzer database.\n\nAre you sure you want to prune events?").toString();
    public static final String PruneEventsInitiated = new VWString(bundle + ".PruneEventsInitiated", "Prune events initiated.").toString();
    public static final String PruneIsolatedRegion = new VWString(bundle + ".PruneIsolatedRegion", "Prune Isolated Region").toString();
    /**
     * The whole warning is one field with no placeholder, so the region's name is not inserted
     * into it. Any region-specific wording has to be placed next to it by the code that shows it.
     */
    public static final String PruneIsolatedRegionConfirmMsg = new VWString(bundle + ".PruneIsolatedRegionConfirmMsg", "All data for the Isolated Region will be deleted.  This procedure should only be run after the Isolated Region has been initalized on the Process Engine.").toString();
    public static final String PruningIsolatedRegion = new VWString(bundle + ".PruningIsolatedRegion", "Pruning Isolated Region").toString();
    public static final String PublishingInterval = new VWString(bundle + ".PublishingInterval", "Publishing Interval (minutes)").toString();

    public static final String QueueLoad = new VWString(bundle + ".QueueLoad", "Queue Load").toString();

    public static final String Ranges = new VWString(bundle + ".Ranges", "Ranges").toString();
    public static final String RebuildOLAP = new VWString(bundle + ".RebuildOLAP", "Rebuild OLAP Database").toString();
    /**
     * A single field holds both the warning and the question, separated by a blank line from the
     * two \n characters.
     */
    public static final String RebuildOLAPConfirmation = new VWString(bundle + ".RebuildOLAPConfirmation", "This procedure will rebuild the OLAP database.  Any customization made to the OLAP database such as security settings and/or modifications of the cubes will have to be reapplied afterword.\n\nAre you sure you want to rebuild the OLAP database?").toString();
    public static final String RebuildOLAPInitiated = new VWString(bundle + ".RebuildOLAPInitiated", "Rebuild OLAP database initiated.").toString();
    public static final String RebuildingOLAP = new VWString(bundle + ".RebuildingOLAP", "Rebuilding OLAP database").toString();
    public static final String Region = new VWString(bundle + ".Region", "Region").toString();
    /**
     * The field name and the default text differ ("RollupUtility" versus "Compress Database").
     * Search by field name or key, not by the visible wording.
     */
    public static final String RollupUtility = new VWString(bundle + ".RollupUtility", "Compress Database").toString();
    public static final String RouterName = new VWString(bundle + ".RouterName", "Router Name").toString();

    public static final String Scheduler = new VWString(bundle + ".Scheduler", "Scheduler").toString();
    public static final String SelectProcessEngineField = new VWString(bundle + ".SelectProcessEngineField", "Select a Process Engine Event Log field and assign it a unique name.").toString();
    public static final String SelectCubesToExposeDataField = new VWString(bundle + ".SelectCubesToExposeDataField", "Select the cubes where the data field should be exposed.").toString();
    public static final String SelectWhenMeasureShouldBeUpdated = new VWString(bundle + ".SelectWhenMeasureShouldBeUpdated", "Select when the data field value should be updated").toString();
    public static final String SelectedCubes = new VWString(bundle + ".SelectedCubes", "Selected Cubes").toString();
    public static final String ShowSystemFields = new VWString(bundle + ".ShowSystemFields", "Show System Fields").toString();
    public static final String SpecifyDatabaseLoginUser = new VWString(bundle + ".SpecifyDatabaseLoginUser", "Please specify a database login user.").toString();
    public static final String SpecifyRegionInstructions = new VWString(bundle + ".SpecifyRegionInstructions", "Import data fields into the specified isolated region.").toString();
    public static final String StartingProcessAnalyzer = new VWString(bundle + ".StartingProcessAnalyzer", "Starting Process Analyzer").toString();
    public static final String StoppingProcessAnalyzer = new VWString(bundle + ".StoppingProcessAnalyzer", "Stopping Process Analyzer").toString();
    public static final String StopPruneEvents = new VWString(bundle + ".StopPruneEvents", "Prune Events (Stop)").toString();
    public static final String StopPAAfterUpgradeCompleted = new VWString(bundle + ".StopPAAfterUpgradeCompleted", "Stop Process Analyzer after upgrade has completed.").toString();
    /**
     * As with RollupUtility, the field name and the default text differ ("SystemStatistics" versus
     * "System Monitor").
     */
    public static final String SystemStatistics = new VWString(bundle + ".SystemStatistics", "System Monitor").toString();

    public static final String TempDirectory = new VWString(bundle + ".TempDirectory", "Temp Directory (UNC)").toString();
    public static final String Type = new VWString(bundle + ".Type", "Type").toString();

    public static final String UniqueName = new VWString(bundle + ".UniqueName", "Unique Name").toString();
    public static final String Upgrading = new VWString(bundle + ".Upgrading", "Upgrading").toString();

    /**
     * The \n breaks this label across two lines. The slash before it is kept at the end of the
     * first line.
     */
    public static final String WebServer = new VWString(bundle + ".WebServer", "Application Engine/\nWeb Server").toString();
    public static final String WorkItemProcessingTime = new VWString(bundle + ".WorkItemProcessingTime", "Work Item Processing Time").toString();
    public static final String WorkItemInProgress = new VWString(bundle + ".WorkItemInProgress", "Work Item in Progress").toString();
    public static final String WorkflowInProgress = new VWString(bundle + ".WorkflowInProgress", "Workflow in Progress").toString();
    public static final String WorkItemIsQueued = new VWString(bundle + ".WorkItemIsQueued", "Work Item is Queued").toString();
    public static final String WorkItemIsCompleted = new VWString(bundle + ".WorkItemIsCompleted", "Work Item is Completed").toString();
    public static final String WorkflowIsCreated = new VWString(bundle + ".WorkflowIsCreated", "Workflow is Created").toString();
    public static final String WorkflowIsTerminated = new VWString(bundle + ".WorkflowIsTerminated", "Workflow is Terminated").toString();
    public static final String WorkLoad = new VWString(bundle + ".WorkLoad", "Work Load").toString();

    // Statistic message labels
    public static final String AvgNumberOfEventsProcPerSec = new VWString(bundle + ".AvgNumberOfEventsProcPerSec", "Average events processed /sec").toString();
    /**
     * The statistic labels carry their unit in parentheses or after a slash (sec, msec, min). The
     * unit is part of the text rather than added by code, so a label stays correct only while the
     * value it sits beside uses that unit.
     */
    public static final String AvgEventsCollectedPerSec = new VWString(bundle + ".AvgEventsCollectedPerSec", "Average events collected /sec").toString();
    public static final String AvgDimensionLookupTime = new VWString(bundle + ".AvgDimensionLookupTime", "Average dimension lookup (msec)").toString();
    public static final String AvgEventsPublishedPerSec = new VWString(bundle + ".AvgEventsPublishedPerSec", "Average events published /sec").toString();
    public static final String AvgEventProcessingTime = new VWString(bundle + ".AvgEventProcessingTime", "Average event processing time (sec)").toString();
    public static final String AvgDatabaseUpdateTime = new VWString(bundle + ".AvgDatabaseUpdateTime", "Average database update time (sec)").toString();
    public static final String AvgCubeProcessingTime = new VWString(bundle + ".AvgCubeProcessingTime", "Average cube processing time (sec)").toString();
    public static final String AvgWIPCubeProcessingTime = new VWString(bundle + ".AvgWIPCubeProcessingTime", "Average work item in progress time (sec)").toString();
    public static final String AvgWFWIPCubeProcessingTime = new VWString(bundle + ".AvgWFWIPCubeProcessingTime", "Average workflow in progress time (sec)").toString();
    public static final String DurationOfOldestDeferredEvent = new VWString(bundle + ".DurationOfOldestDeferredEvent", "Duration of oldest deferred event (min)").toString();
    /**
     * Both hit-rate labels say "ratio" while their field names say "Rate"; as elsewhere, code
     * refers to the field name.
     */
    public static final String DimensionCacheHitRate = new VWString(bundle + ".DimensionCacheHitRate", "Dimension cache hit ratio").toString();
    public static final String EventsCollected = new VWString(bundle + ".EventsCollected", "Events collected").toString();
    public static final String EventsPublished = new VWString(bundle + ".EventsPublished", "Events published").toString();
    public static final String EventsCommitted = new VWString(bundle + ".EventsCommitted", "Events committed").toString();
    public static final String FactTableCacheHitRate = new VWString(bundle + ".FactTableCacheHitRate", "Fact table cache hit ratio").toString();
    public static final String NumberOfUncollectibleEvents = new VWString(bundle + ".NumberOfUncollectibleEvents", "Un-collectible events").toString();
    /**
     * The default text says "Quarantined" while the field name says "Erroneous", and the next
     * field has the same gap. Match on field names, not on the wording.
     */
    public static final String NumberOfErroneousEvents = new VWString(bundle + ".NumberOfErroneousEvents", "Quarantined events").toString();
    public static final String NumberOfWorkflowsWithErroneousEvents = new VWString(bundle + ".NumberOfWorkflowsWithErroneousEvents", "Workflows with quarantined events").toString();
    public static final String QueuedEvents = new VWString(bundle + ".QueuedEvents", "Events waiting to be published").toString();

    ///////////////////////////////////////////////////////////////////////////	
    // Layout values
    ///////////////////////////////////////////////////////////////////////////	

    public static final String StatisticPanelRightMarginSize = new VWString(bundle + ".StatisticPanelRightMarginSize", "200").toString();

    // Dialog dimensions
    public static final String ConnectDialogNormalDim = new VWString(bundle + ".ConnectDialogNormalDim", "350,300").toString();
    /**
     * Dialog sizes are stored as text, not numbers, and are built through the same keyed
     * construction as the messages. Each holds two comma-separated integers; "350,150" splits into
     * 350 and 150, and the code that reads the field must do that split and parse. The same
     * pattern applies to the sibling dialog-size fields below.
     */
    public static final String DatabaseLoginDialogDim = new VWString(bundle + ".DatabaseLoginDialogDim", "350,150").toString();
    public static final String DataFieldPropDialogDim = new VWString(bundle + ".DataFieldPropDialogDim", "410,490").toString();
    public static final String NewDataFieldWizardDialogDim = new VWString(bundle + ".NewDataFieldWizardDialogDim", "650,400").toString();
    public static final String ExportDataFieldsDialogDim = new VWString(bundle + ".ExportDataFieldsDialogDim", "550,200").toString();
    public static final String ImportDataFieldsDialogDim = new VWString(bundle + ".ImportDataFieldsDialogDim", "550,200").toString();
    public static final String PruneRegionDialogDim = new VWString(bundle + ".PruneRegionDialogDim", "400,150").toString();
    public static final String UpgradeDatabaseDialogDim = new VWString(bundle + ".UpgradeDatabaseDialogDim", "420,130").toString();

    // Data field table column widths
    public static final String Col_UniqueNameWidth = new VWString(bundle + ".Col_UniqueNameWidth", "130").toString();
    /**
     * Column widths are single decimal integers held as strings, so callers parse them before use;
     * "130" becomes 130. The two name columns get 130 each, while the region, measure and field
     * type columns get 20 each.
     */
    public static final String Col_FieldNameWidth = new VWString(bundle + ".Col_FieldNameWidth", "130").toString();
    public static final String Col_RegionWidth = new VWString(bundle + ".Col_RegionWidth", "20").toString();
    public static final String Col_MeasureWidth = new VWString(bundle + ".Col_MeasureWidth", "20").toString();
    /**
     * Each width is a separate field and key. Adding a column to the data field table means adding
     * a matching width field here and reading it in the same way.
     */
    public static final String Col_FieldTypeWidth = new VWString(bundle + ".Col_FieldTypeWidth", "20").toString();

}
