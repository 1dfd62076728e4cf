/*
 * Supplies the simulation console's display texts, menu mnemonics, message templates and layout
 * numbers as public static final fields, most of them built by pairing a resource key with a
 * default English text in a VWString. Fields typed String are converted with toString() once,
 * during class initialization, and keep that value for the life of the class. Fields typed
 * VWString are stored unconverted; their texts hold {0} and {1} placeholders, and conversion is
 * left to the code that uses them. Some fields take their value from the toolkit's shared
 * VWResource class instead of defining a key here. The class extends a same-named class in the
 * utils.resources package, which is why the superclass is written with its full package name; that
 * class's static fields can also be reached through this class, and any field here with the same
 * name hides the inherited one.
 */
package filenet.sim.toolkit.console.resources;

import filenet.vw.base.VWString;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * Title:        VWSIMResource
 * Description:  This class contains localizable and application constants for the console.
 */
public class VWSIMResource extends filenet.sim.toolkit.utils.resources.VWSIMResource
{
	/**
	 * Menu commands come in groups of up to three fields: a plain label, an _HK variant, and a
	 * MenuNMonic holding a single character. The label and its _HK variant have the same default
	 * text but separate keys. A translation can therefore give them different texts, while the
	 * defaults stay identical until a translation supplies something else.
	 */
	public static final String AboutMenuItem = (new VWString("sim.toolkit.console.resources.VWSIMResource.AboutMenuItem", "About...")).toString();
	public static final String AboutMenuItem_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.AboutMenuItem_HK", "About...")).toString();
	/**
	 * A one-character default, here "A", the first letter of the About label. Several mnemonics
	 * share a letter: Action, Animation Viewer and View Animation also default to "A". Each has
	 * its own key, so changing one of them in a translation leaves the others as they are.
	 */
	public static final String AboutMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.AboutMenuNMonic", "A")).toString();
	public static final String Action = (new VWString("sim.toolkit.console.resources.VWSIMResource.Action", "Action")).toString();
	public static final String Action_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Action_HK", "Action")).toString();
	public static final String ActionMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ActionMenuNMonic", "A")).toString();
	/**
	 * Taken directly from VWResource.s_add instead of being given a key under this class's prefix.
	 * Its text is whatever the shared toolkit field holds when this class initializes, and it
	 * cannot be translated separately through this class's resources.
	 */
	public static final String Add = VWResource.s_add;

	/**
	 * No field in this class reads another field of this class. The order of declaration,
	 * including places where entries are not strictly alphabetical, affects only the order in
	 * which the values are computed during class initialization, not the values themselves.
	 */
	public static final String Animation = (new VWString("sim.toolkit.console.resources.VWSIMResource.Animation", "Animation")).toString();
	public static final String AnimationViewer = (new VWString("sim.toolkit.console.resources.VWSIMResource.AnimationViewer", "Animation Viewer")).toString();
	public static final String AnimationViewer_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.AnimationViewer_HK", "Animation Viewer")).toString();
	public static final String AnimationViewerMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.AnimationViewerMenuNMonic", "A")).toString();
	public static final String Analysis = (new VWString("sim.toolkit.console.resources.VWSIMResource.Analysis", "Analysis")).toString();
	public static final String BeginTime = (new VWString("sim.toolkit.console.resources.VWSIMResource.BeginTime", "Begin Time")).toString();
	/**
	 * Shared with VWResource in the same way as Add. Close, Edit, Name, New, OK, No and Yes below
	 * follow the same pattern.
	 */
	public static final String Cancel = VWResource.s_cancel;

	public static final String Category = (new VWString("sim.toolkit.console.resources.VWSIMResource.Category", "Category")).toString();
	public static final String CheckinDate = (new VWString("sim.toolkit.console.resources.VWSIMResource.CheckinDate", "Checkin Date")).toString();
	public static final String ClearMessages = (new VWString("sim.toolkit.console.resources.VWSIMResource.ClearMessages", "Clear messages")).toString();
	public static final String ClearSearchResults = (new VWString("sim.toolkit.console.resources.VWSIMResource.ClearSearchResults", "Clear search results")).toString();
	public static final String Close = VWResource.s_close;

	public static final String Completed = (new VWString("sim.toolkit.console.resources.VWSIMResource.Completed", "Completed")).toString();
	/**
	 * Its key uses the sim.toolkit.console.resources.VWResource prefix, not the VWSIMResource
	 * prefix used by most String entries. Every VWString-typed field in this class uses that same
	 * prefix. Translations have to be stored under each key exactly as it is written here, or the
	 * lookup will not find them.
	 */
	public static final String ConfirmDeletePublishedData = (new VWString("sim.toolkit.console.resources.VWResource.ConfirmDeletePublishedData", "Are you sure you want to delete the published data?")).toString();
	/**
	 * Kept as a VWString rather than a String because its text has the placeholder {0}. With a
	 * scenario name such as Q3 Load put in place of {0}, the default reads "Are you sure you want
	 * to delete scenario Q3 Load?".
	 */
	public static final VWString ConfirmDeleteScenario = new VWString("sim.toolkit.console.resources.VWResource.ConfirmDeleteScenario", "Are you sure you want to delete scenario {0}?");
	public static final VWString ConfirmDeleteSimulation = new VWString("sim.toolkit.console.resources.VWResource.ConfirmDeleteSimulation", "Are you sure you want to delete simulation {0}?");
	/**
	 * Differs from ConfirmDeleteSimulation by an extra first sentence. The \n escape splits the
	 * text into two lines, and the {0} placeholder sits on the second line, inside the same
	 * question that ConfirmDeleteSimulation asks.
	 */
	public static final VWString ConfirmDeleteSimulationRun = new VWString("sim.toolkit.console.resources.VWResource.ConfirmDeleteSimulationRun", "The Simulation is not completed or stopped.\nAre you sure you want to delete simulation {0}?");
	public static final String Connect = (new VWString("sim.toolkit.console.resources.VWSIMResource.Connect", "Connect")).toString();
	public static final String ConsoleRoot = (new VWString("sim.toolkit.console.resources.VWSIMResource.ConsoleRoot", "Root")).toString();

	public static final String CreateDate = (new VWString("sim.toolkit.console.resources.VWSIMResource.CreateDate", "Create Date")).toString();
	public static final String CurrentVersionAuthor = (new VWString("sim.toolkit.console.resources.VWSIMResource.CurrentVersionAuthor", "Version Author")).toString();
	public static final String Date = (new VWString("sim.toolkit.console.resources.VWSIMResource.Date", "Date")).toString();
	public static final String DateModified = (new VWString("sim.toolkit.console.resources.VWSIMResource.DateModified", "Date Modified")).toString();
	public static final String Delete = VWResource.s_delete;
	/**
	 * Assigned the same shared value as Delete. Unlike the _HK entries that have keys of their
	 * own, it cannot diverge from the plain label through this class's resources. Help and Help_HK
	 * below are paired the same way.
	 */
	public static final String Delete_HK = VWResource.s_delete;
	/**
	 * Defaults to "D". PublishedDataMenuNMonic and DisconnectMenuNMonic below default to "D" as
	 * well, each under its own key.
	 */
	public static final String DeleteMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.DeleteMenuNMonic", "D")).toString();

	public static final String Disconnect = (new VWString("sim.toolkit.console.resources.VWSIMResource.Disconnect", "Disconnect")).toString();
	public static final String Disconnect_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Disconnect_HK", "Disconnect")).toString();
	public static final String DisconnectMapFolder = (new VWString("sim.toolkit.console.resources.VWSIMResource.DisconnectMapFolder", "Disconnect Mapped Folder")).toString();
	public static final String DisconnectMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.DisconnectMenuNMonic", "D")).toString();
	public static final String DocID = (new VWString("sim.toolkit.console.resources.VWSIMResource.DocID", "Document ID")).toString();
	public static final String DocumentTitle = (new VWString("sim.toolkit.console.resources.VWSIMResource.DocumentTitle", "Document Title")).toString();

	public static final String Edit = VWResource.s_edit;

	public static final String EndTime = (new VWString("sim.toolkit.console.resources.VWSIMResource.EndTime", "End Time")).toString();
	public static final String Error = (new VWString("sim.toolkit.console.resources.VWSIMResource.Error", "Error")).toString();
	public static final String ErrorMessage = (new VWString("sim.toolkit.console.resources.VWSIMResource.ErrorMessage", "Error Message")).toString();
	public static final String Exit = (new VWString("sim.toolkit.console.resources.VWSIMResource.Exit", "Exit")).toString();
	public static final String Exit_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Exit_HK", "Exit")).toString();
	/**
	 * Defaults to lowercase "x", the second letter of Exit, rather than the first letter that most
	 * mnemonics here use. ListScenariosMenuNMonic ("n") and ListSimulationsMenuNMonic ("m") also
	 * use a lowercase letter taken from inside their labels.
	 */
	public static final String ExitMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ExitMenuNMonic", "x")).toString();
	/**
	 * The {0} placeholder sits inside escaped double quotes, so the simulation name appears
	 * quoted. The two \n escapes split the default into three lines.
	 * FailedVerifySimulationDoDelete below uses the same quoting and ends with a yes-or-no
	 * question.
	 */
	public static final VWString FailedToAccessSimulationDoRefresh = new VWString("sim.toolkit.console.resources.VWResource.FailedToAccessSimulationDoRefresh", "Failed to access simulation.\nSimulation \"{0}\" may no longer available.\nPlease refresh the containing folder.");
	public static final VWString FailedVerifySimulationDoDelete = new VWString("sim.toolkit.console.resources.VWResource.FailedVerifySimulationDoDelete", "Simulation \"{0}\" data is no longer available on the Process Simulator.\nDo you want to delete the simulation?");

	public static final String File = (new VWString("sim.toolkit.console.resources.VWSIMResource.File", "File")).toString();
	public static final String File_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.File_HK", "File")).toString();
	public static final String FileMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.FileMenuNMonic", "F")).toString();;
	public static final String FilterbyClass = (new VWString("sim.toolkit.console.resources.VWSIMResource.FilterbyClass", "Filter by Class")).toString();
	public static final String Folder = (new VWString("sim.toolkit.console.resources.VWSIMResource.Folder", "Folder")).toString();
	/**
	 * Not display text but a size, stored as two comma-separated integers; the default "400,180"
	 * yields 400 and 180 to whatever code splits it. Because it goes through the same key lookup
	 * as the labels, a translation can change the size. A translated value that loses the
	 * comma-separated pair changes what that code receives.
	 */
	public static final String FolderFilterDialogDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.FolderFilterDialogDim", "400,180")).toString();
	public static final String FolderFilterInfo = (new VWString("sim.toolkit.console.resources.VWSIMResource.FolderFilterInfo", "Filter folder base on properties where")).toString();
	/**
	 * The folder name replaces {0} inside escaped quotes. For a folder named Claims, the default
	 * reads: The folder "Claims" has been mapped.
	 */
	public static final VWString FolderHasBeenMapped = new VWString("sim.toolkit.console.resources.VWResource.FolderHasBeenMapped", "The folder \"{0}\" has been mapped.");
	/**
	 * Two placeholders, filled in index order. With 12 and 500 as arguments, the default reads "12
	 * items, (folder filter limit=500)".
	 */
	public static final VWString FolderItemCount = new VWString("sim.toolkit.console.resources.VWResource.FolderItemCount", "{0} items, (folder filter limit={1})");
	/**
	 * Takes the same two arguments as FolderItemCount. With 5001 and 5000 it reads "5001 items:
	 * The folder contains more than the maximum number of items that can be displayed! (folder
	 * filter limit=5000)". Which of the two messages is shown is decided by the code that compares
	 * the count with the limit.
	 */
	public static final VWString FolderItemOverflow = new VWString("sim.toolkit.console.resources.VWResource.FolderItemOverflow", "{0} items: The folder contains more than the maximum number of items that can be displayed! (folder filter limit={1})");
	public static final String FolderFilterLimit = (new VWString("sim.toolkit.console.resources.VWSIMResource.FolderFilterLimit", "Folder Filter Limit")).toString();
	/**
	 * The range of 50 to 5000 exists here only as text. No code in this class checks a value
	 * against it, so changing the range where it is enforced also means editing this default.
	 */
	public static final String FolderFilterLimitInfo = (new VWString("sim.toolkit.console.resources.VWSIMResource.FolderFilterLimitInfo", "The folder filter limit specifies the maximum number of items (scenarios and simulations) returned from the Content Engine for display. The default is the number defined the Workplace site preference. You can enter a value from 50 to 5000")).toString();

	public static final String General = (new VWString("sim.toolkit.console.resources.VWSIMResource.General", "General")).toString();

	public static final String Help = VWResource.s_help;
	public static final String Help_HK = VWResource.s_help;
	public static final String HelpMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.HelpMenuNMonic", "H")).toString();
	public static final String HelpTopics = (new VWString("sim.toolkit.console.resources.VWSIMResource.HelpTopics", "Contents and Index...")).toString();
	public static final String HelpTopics_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.HelpTopics_HK", "Contents and Index...")).toString();
	public static final String HelpTopicsNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.HelpTopicsNMonic", "C")).toString();

	public static final String InfoPane = (new VWString("sim.toolkit.console.resources.VWSIMResource.InfoPane", "Info Pane")).toString();
	public static final String InfoPane_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.InfoPane_HK", "Info Pane")).toString();
	public static final String InfoPaneMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.InfoPaneMenuNMonic", "I")).toString();
	public static final String Initialized = (new VWString("sim.toolkit.console.resources.VWSIMResource.Initialized", "Initialized")).toString();
	/**
	 * The 15-second figure is part of the message text only. This class holds no number or check
	 * that uses it.
	 */
	public static final String InvalidRefreshInterval = (new VWString("sim.toolkit.console.resources.VWSIMResource.InvalidRefreshInterval", "Invalid refresh interval. Reset interval >= 15 second.")).toString();
	public static final String InvalidSetSize = (new VWString("sim.toolkit.console.resources.VWSIMResource.InvalidSetSize", "Invalid set size. Reset set size to default.")).toString();

	public static final String ListView = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListView", "List View")).toString();
	public static final String ListScenarios = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListScenarios", "List Scenarios")).toString();
	public static final String ListScenarios_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListScenarios_HK", "List Scenarios")).toString();
	public static final String ListScenariosMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListScenariosMenuNMonic", "n")).toString();
	public static final String ListSimulations = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListSimulations", "List Simulations")).toString();
	public static final String ListSimulations_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListSimulations_HK", "List Simulations")).toString();
	public static final String ListSimulationsMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListSimulationsMenuNMonic", "m")).toString();

	public static final String Manual = (new VWString("sim.toolkit.console.resources.VWSIMResource.Manual", "Manual")).toString();
	public static final String MapFolder = (new VWString("sim.toolkit.console.resources.VWSIMResource.MapFolder", "Map Folder")).toString();
	public static final String MapFolder_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.MapFolder_HK", "Map Folder")).toString();
	public static final String MapFolderMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.MapFolderMenuNMonic", "M")).toString();
	/**
	 * Only arranges two parts, with no fixed words of its own. With Sales and Archive as arguments
	 * it yields "Sales (Archive)". A translation can change the punctuation or swap the indices to
	 * reorder the two parts.
	 */
	public static final VWString MappedFolderName = new VWString("sim.toolkit.console.resources.VWResource.MappedFolderName", "{0} ({1})");
	/**
	 * A label only. The set size itself is chosen and checked outside this class, and
	 * InvalidSetSize above is the text shown when it is reset.
	 */
	public static final String MaxReturnedPerSet = (new VWString("sim.toolkit.console.resources.VWSIMResource.MaxReturnedPerSet", "Max returned per set")).toString();
	public static final String Message = (new VWString("sim.toolkit.console.resources.VWSIMResource.Message", "Message")).toString();

	public static final String Name = VWResource.s_name;

	public static final String New = VWResource.s_new;
	public static final String NewFolder = (new VWString("sim.toolkit.console.resources.VWSIMResource.NewFolder", "New Folder")).toString();
	public static final String NewScenario = (new VWString("sim.toolkit.console.resources.VWSIMResource.NewScenario", "New Scenario")).toString();
	public static final String NewScenario_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.NewScenario_HK", "New Scenario")).toString();
	public static final String NewScenarioMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.NewScenarioMenuNMonic", "N")).toString();
	public static final String Next = (new VWString("sim.toolkit.console.resources.VWSIMResource.Next", "Next")).toString();
	public static final String OK = VWResource.s_ok;
	/**
	 * One of seven comparison labels, OpEQ through OpLIKE. "not =", "> or =" and "< or =" spell
	 * operators out in words rather than as symbol pairs. Each label has its own key, so any of
	 * them can be translated, such as the word "like".
	 */
	public static final String OpEQ = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpEQ", "=")).toString();
	public static final String OpNotEQ = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpNotEQ", "not =")).toString();
	public static final String OpGT = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpGT", ">")).toString();
	public static final String OpLT = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpLT", "<")).toString();
	public static final String OpGTEQ = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpGTEQ", "> or =")).toString();
	public static final String OpLTEQ = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpLTEQ", "< or =")).toString();
	public static final String OpLIKE = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpLIKE", "like")).toString();

	public static final String No = VWResource.s_no;
	public static final String OpenScenario = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpenScenario", "Open Scenario...")).toString();
	public static final String OpenScenario_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpenScenario_HK", "Open Scenario...")).toString();
	public static final String OpenScenarioMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.OpenScenarioMenuNMonic", "O")).toString();

	public static final String Properties = (new VWString("sim.toolkit.console.resources.VWSIMResource.Properties", "Properties...")).toString();
	public static final String Properties_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Properties_HK", "Properties...")).toString();
	public static final String PropertiesMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertiesMenuNMonic", "P")).toString();
	public static final String PropertyView = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyView", "Property View")).toString();

	public static final String PublishedData = (new VWString("sim.toolkit.console.resources.VWSIMResource.PublishedData", "Published Data")).toString();
	public static final String PublishedData_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.PublishedData_HK", "Published Data")).toString();
	/**
	 * Defaults to "D", the same letter as the Delete and Disconnect mnemonics, though the label
	 * Published Data begins with "P".
	 */
	public static final String PublishedDataMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.PublishedDataMenuNMonic", "D")).toString();
	public static final String Refresh = (new VWString("sim.toolkit.console.resources.VWSIMResource.Refresh", "Refresh")).toString();
	public static final String Refresh_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Refresh_HK", "Refresh")).toString();
	public static final String RefreshMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.RefreshMenuNMonic", "R")).toString();
	public static final String RefreshInterval = (new VWString("sim.toolkit.console.resources.VWSIMResource.RefreshInterval", "Refresh interval")).toString();
	/**
	 * The range of 30 seconds to 99 minutes is text only. This class holds no number or check that
	 * uses it.
	 */
	public static final String RefreshIntervalExtraInfo = (new VWString("sim.toolkit.console.resources.VWSIMResource.RefreshIntervalExtraInfo", "The refresh interval (30 seconds ~ 99 minutes) determines how often the folder contents are automatically updated")).toString();
	public static final String Running = (new VWString("sim.toolkit.console.resources.VWSIMResource.Running", "Running")).toString();
	public static final String Running_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Running_HK", "Running")).toString();

	public static final String SearchResults = (new VWString("sim.toolkit.console.resources.VWSIMResource.SearchResults", "Search Results")).toString();
	public static final String Scenario = (new VWString("sim.toolkit.console.resources.VWSIMResource.Scenario", "Scenario")).toString();
	public static final String ScenarioAndSimulation = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioAndSimulation", "Scenario & Simulation")).toString();
	public static final String ScenarioDesigner = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioDesigner", "Scenario Designer")).toString();
	public static final String ScenarioDesigner_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioDesigner_HK", "Scenario Designer")).toString();
	public static final String ScenarioDesignerMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioDesignerMenuNMonic", "S")).toString();
	public static final String ScenarioName = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioName", "Scenario Name")).toString();
	public static final String ScenarioPane = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioPane", "Scenario Pane")).toString();
	public static final String ScenarioProperties = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScenarioProperties", "Scenario Properties")).toString();
	/**
	 * The scenario name replaces {0} inside escaped quotes. With Q3 Load the default reads:
	 * Scenario "Q3 Load" validation error.
	 */
	public static final VWString ScenarioValidationError = new VWString("sim.toolkit.console.resources.VWResource.ScenarioValidationError", "Scenario \"{0}\" validation error.");
	/**
	 * Same quoting as ScenarioValidationError, but ends with a question. The text asks whether to
	 * continue, where the error text only reports.
	 */
	public static final VWString ScenarioValidationWarning = new VWString("sim.toolkit.console.resources.VWResource.ScenarioValidationWarning", "Scenario \"{0}\" validation warning. Do you want to continue?");
	public static final String ScopePane = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScopePane", "Scope Pane")).toString();
	public static final String Select = (new VWString("sim.toolkit.console.resources.VWSIMResource.Select", "Select")).toString();
	public static final String SelectAnOption = (new VWString("sim.toolkit.console.resources.VWSIMResource.SelectAnOption", "Select an Option")).toString();
	public static final String SetFocus = (new VWString("sim.toolkit.console.resources.VWSIMResource.SetFocus", "Set focus")).toString();
	/**
	 * One placeholder. With 3 as the argument, the default reads "Set 3".
	 */
	public static final VWString SetLabel = new VWString("sim.toolkit.console.resources.VWResource.SetLabel", "Set {0}");
	public static final String Simulation = (new VWString("sim.toolkit.console.resources.VWSIMResource.Simulation", "Simulation")).toString();
	public static final String SimulationName = (new VWString("sim.toolkit.console.resources.VWSIMResource.SimulationName", "Simulation Name")).toString();
	public static final String SimulationPane = (new VWString("sim.toolkit.console.resources.VWSIMResource.SimulationPane", "Simulation Pane")).toString();
	public static final String SimulationProperties = (new VWString("sim.toolkit.console.resources.VWSIMResource.SimulationProperties", "Simulation Properties")).toString();
	public static final String SlideToAdjustView = (new VWString("sim.toolkit.console.resources.VWSIMResource.SlideToAdjustView", "Slide to adjust view")).toString();
	public static final String StartSimulation = (new VWString("sim.toolkit.console.resources.VWSIMResource.StartSimulation", "Start Simulation")).toString();
	public static final String StartSimulation_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.StartSimulation_HK", "Start Simulation")).toString();
	public static final String StartSimulationMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.StartSimulationMenuNMonic", "L")).toString();
	/**
	 * Name first, document id second. With Run A and 42 the default reads "Start simulation Run A,
	 * document id=42".
	 */
	public static final VWString StartSimulationMsg = new VWString("sim.toolkit.console.resources.VWResource.StartSimulationMsg", "Start simulation {0}, document id={1}");
	public static final String Status = (new VWString("sim.toolkit.console.resources.VWSIMResource.Status", "Status")).toString();
	public static final String Stopped = (new VWString("sim.toolkit.console.resources.VWSIMResource.Stopped", "Stopped")).toString();
	public static final String StopSimulation = (new VWString("sim.toolkit.console.resources.VWSIMResource.StopSimulation", "Stop Simulation")).toString();
	public static final String StopSimulation_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.StopSimulation_HK", "Stop Simulation")).toString();
	/**
	 * Takes the same argument order as StartSimulationMsg. With Run A and 42 the default reads
	 * "Simulation Run A, document id=42 stopped".
	 */
	public static final VWString StopSimulationMsg = new VWString("sim.toolkit.console.resources.VWResource.StopSimulationMsg", "Simulation {0}, document id={1} stopped");;
	/**
	 * Defaults to "S", the same letter as ScenarioDesignerMenuNMonic. StartSimulation uses "L"
	 * instead, so the start and stop commands do not share a letter.
	 */
	public static final String StopSimulationMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.StopSimulationMenuNMonic", "S")).toString();

	public static final String Time = (new VWString("sim.toolkit.console.resources.VWSIMResource.Time", "Time")).toString();
	public static final String Type = (new VWString("sim.toolkit.console.resources.VWSIMResource.Type", "Type")).toString();

	public static final String Unknown = (new VWString("sim.toolkit.console.resources.VWSIMResource.Unknown", "Unknown")).toString();
	public static final String Up = (new VWString("sim.toolkit.console.resources.VWSIMResource.Up", "Up")).toString();
	public static final String Up_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.Up_HK", "Up")).toString();
	public static final String UPMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.UPMenuNMonic", "U")).toString();
	public static final String UserPreferences = (new VWString("sim.toolkit.console.resources.VWSIMResource.UserPreferences", "User Preferences")).toString();
	public static final String UserPreferences_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.UserPreferences_HK", "User Preferences")).toString();
	/**
	 * Uses the same two-integer text form as FolderFilterDialogDim above. Its default is
	 * "450,200".
	 */
	public static final String UserPreferencesDialogDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.UserPreferencesDialogDim", "450,200")).toString();
	public static final String UserPreferencesMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.UserPreferencesMenuNMonic", "U")).toString();

	public static final String View = (new VWString("sim.toolkit.console.resources.VWSIMResource.View", "View")).toString();
	public static final String View_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.View_HK", "View")).toString();
	public static final String ViewAnimation = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewAnimation", "View Animation")).toString();
	public static final String ViewAnimation_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewAnimation_HK", "View Animation")).toString();
	public static final String ViewAnimationMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewAnimationMenuNMonic", "A")).toString();
	public static final String ViewMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewMenuNMonic", "V")).toString();
	public static final String ViewScenario = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewScenario", "View Scenario")).toString();
	public static final String ViewScenario_HK = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewScenario_HK", "View Scenario")).toString();
	public static final String ViewScenarioMenuNMonic = (new VWString("sim.toolkit.console.resources.VWSIMResource.ViewScenarioMenuNMonic", "V")).toString();;
	public static final String Yes = VWResource.s_yes;

	// Application Static Size Constant
	public static final String ContentPaneDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.ContentPaneDim", "400,300")).toString();
	/**
	 * Each size below is two comma-separated integers held as text, like the dialog sizes above.
	 * IconViewPanePrefDim and PropertyViewPanePrefDim share the default "600,350" but have
	 * separate keys.
	 */
	public static final String IconViewPanePrefDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.IconViewPanePrefDim","600,350")).toString();
	public static final String PublishedDataDialogDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.PublishedDataDialogDim", "600,450")).toString();
	public static final String ScopePaneDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScopePaneDim", "400,300")).toString();
	/**
	 * Both numbers in this default are zero. How a zero pair is applied is up to the code that
	 * reads it.
	 */
	public static final String ScopeViewPaneDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScopeViewPaneDim", "0,0")).toString();
	public static final String ScopeViewPanePrefDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.ScopeViewPanePrefDim", "200,700")).toString();
	public static final String PropertyViewPanePrefDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPanePrefDim", "600,350")).toString();

	// Application Table Column Width Constant
	public static final String ListViewTableTypeColumnWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.ListViewTableTypeColumnWidth", "30")).toString();
	/**
	 * Column widths are single integers held as text. This Max/Min pair for the message time
	 * column defaults to 250 and 150, leaving a span of 100 between them.
	 */
	public static final String MessagePaneTimeMaxWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.MessagePaneTimeMaxWidth", "250")).toString();
	public static final String MessagePaneTimeMinWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.MessagePaneTimeMinWidth", "150")).toString();
	public static final String MessagePaneTypeWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.MessagePaneTypeWidth", "20")).toString();
	/**
	 * The Analysis and Animation columns share the default 65 but have separate keys, so a
	 * translation can set them apart.
	 */
	public static final String PropertyViewPaneAnalysisWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPaneAnalysisWidth", "65")).toString();
	public static final String PropertyViewPaneAnimationWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPaneAnimationWidth", "65")).toString();
	public static final String PropertyViewPaneCategoryWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPaneCategoryWidth", "20")).toString();
	/**
	 * Pairs with PropertyViewPaneNameMinWidth below, 250 against 100, a span of 150. This is wider
	 * than the message time column's span of 100.
	 */
	public static final String PropertyViewPaneNameMaxWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPaneNameMaxWidth", "250")).toString();
	public static final String PropertyViewPaneNameMinWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPaneNameMinWidth", "100")).toString();
	public static final String PropertyViewPaneStatusWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.PropertyViewPaneStatusWidth", "45")).toString();
	public static final String SearchResultPaneTypeWidth = (new VWString("sim.toolkit.console.resources.VWSIMResource.SearchResultPaneTypeWidth", "20")).toString();

	/**
	 * Named with the s_ prefix used by VWResource's shared strings, unlike the other fields here.
	 * Its key ends in mainWindowDim without the s_. Translations must use the key string as
	 * written, not the field name.
	 */
	public static final String s_mainWindowDim = (new VWString("sim.toolkit.console.resources.VWSIMResource.mainWindowDim", "800,600")).toString();
}
