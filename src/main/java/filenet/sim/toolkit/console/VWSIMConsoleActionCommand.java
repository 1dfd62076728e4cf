/*
 * Defines the action command strings that the console attaches to tree nodes and user actions.
 * Each value is read from a resource string rather than a literal, so two commands are equal
 * whenever their resource strings are equal. VWSIMBaseNode starts every node with ACMD_UNKNOWN
 * until a constructor argument or setActionCommandString replaces it.
 */
package filenet.sim.toolkit.console;

import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.toolkit.utils.resources.VWResource;

/**
 * VWSIMConsoleActionCommand - this class contains the command action
 * strings used by the console.
 */

public class VWSIMConsoleActionCommand
{
	// ////////////////////////////////////////////////
	// COMMAND STRINGS
	// ////////////////////////////////////////////////

	public static final String ACMD_EXIT = VWSIMResource.Exit;
	/**
	 * Menu and toolbar commands; the value, not the constant name, is what gets compared when a
	 * command is dispatched.
	 */
	public static final String ACMD_ANIMATION_VIEWER = VWSIMResource.AnimationViewer;
	public static final String ACMD_SCENARIO_DESIGNER = VWSIMResource.ScenarioDesigner;
	public static final String ACMD_CANCEL = VWSIMResource.Cancel;
	public static final String ACMD_CLEAR_MESSAGES = VWSIMResource.ClearMessages;
	public static final String ACMD_CLEAR_SEARCH_RESULTS = VWSIMResource.ClearSearchResults;
	public static final String ACMD_DISCONNECT_MAP_FOLDER = VWSIMResource.DisconnectMapFolder;
	public static final String ACMD_MAP_FOLDER = VWSIMResource.MapFolder;
	public static final String ACMD_NEW = VWSIMResource.New;
	public static final String ACMD_NEW_FOLDER = VWSIMResource.NewFolder;
	public static final String ACMD_NEW_SCENARIO = VWSIMResource.NewScenario;
	public static final String ACMD_OK = VWSIMResource.OK;
	public static final String ACMD_OPEN_SCENARIO = VWSIMResource.OpenScenario;
	public static final String ACMD_PROPERTIES = VWSIMResource.Properties;
	public static final String ACMD_PUBLISHED_DATA = VWSIMResource.PublishedData;
	public static final String ACMD_SCENARIO_PROPERTIES = VWSIMResource.ScenarioProperties;
	public static final String ACMD_SIMULATION_PROPERTIES = VWSIMResource.SimulationProperties;
	public static final String ACMD_REFRESH = VWSIMResource.Refresh;
	/**
	 * The run command takes its string from the StartSimulation resource, so the constant and
	 * resource names differ.
	 */
	public static final String ACMD_RUN_SIMULATION = VWSIMResource.StartSimulation;
	public static final String ACMD_SET_FOCUS = VWSIMResource.SetFocus;
	public static final String ACMD_STOP_SIMULATION = VWSIMResource.StopSimulation;
	public static final String ACMD_USER_PREFERENCES = VWSIMResource.UserPreferences;
	public static final String ACMD_VIEW_ANIMATION = VWSIMResource.ViewAnimation;
	public static final String ACMD_VIEW_SCENARIO = VWSIMResource.ViewScenario;
	public static final String ACMD_UP = VWSIMResource.Up;
	public static final String ACMD_LIST_SCENARIOS = VWSIMResource.ListScenarios;
	public static final String ACMD_LIST_SIMULATIONS = VWSIMResource.ListSimulations;
	/**
	 * The default action command of a VWSIMBaseNode built by name and type, since that constructor
	 * does not set one.
	 */
	public static final String ACMD_UNKNOWN = VWSIMResource.Unknown;

	/**
	 * Help menu commands.
	 */
	public static final String ACMD_HELP = VWSIMResource.Help;
	public static final String ACMD_HELP_TOPICS = VWSIMResource.HelpTopics;
	public static final String ACMD_ABOUT = VWSIMResource.AboutMenuItem;

	/**
	 * Commands that select one of the console panes.
	 */
	public static final String ACMD_INFO_PANE = VWSIMResource.InfoPane;
	public static final String ACMD_SCENARIO_PANE = VWSIMResource.ScenarioPane;
	public static final String ACMD_SIMULATION_PANE = VWSIMResource.SimulationPane;

	/**
	 * Commands tied to node kinds in the console tree. ACMD_SCENARIO reads the same resource that
	 * VWSIMCategoryRender uses as the scenario tooltip, so the two texts always match.
	 */
	public static final String ACMD_CONSOLE_ROOT = VWSIMResource.ConsoleRoot;
	public static final String ACMD_FOLDER = VWSIMResource.Folder;
	public static final String ACMD_SCENARIO = VWSIMResource.Scenario;
	public static final String ACMD_SIMULATION = VWSIMResource.Simulation;

	/**
	 * Editing commands taken from the simulator's own resources.
	 */
	public static final String ACMD_EDIT = VWSIMResource.Edit;
	public static final String ACMD_DELETE = VWSIMResource.Delete;
	/**
	 * Add and remove come from the shared toolkit resources rather than the simulator resources,
	 * so their text follows the toolkit's strings.
	 */
	public static final String ACMD_ADD = VWResource.s_add;
	public static final String ACMD_REMOVE = VWResource.s_remove;
}
