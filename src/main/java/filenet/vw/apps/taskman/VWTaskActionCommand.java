/*
 * Collects the command strings used by the task components as public constants. Most values are
 * the localized resource text itself, so the text that identifies a command changes with the
 * locale. Code that compares commands must therefore use these constants and not English literals.
 * EDIT and NEW add an ellipsis to their resource text, and the last three come from the workflow
 * services and integrator resource classes instead of the task manager resources.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.resources.VWResource;

/**
 * Localized commands delegated to the various task components.
 */
public class VWTaskActionCommand
{
	public static final String ABOUT = VWResource.AboutMenuItem;
	/**
	 * A fixed literal, unlike its neighbours, so it stays the same text in every locale.
	 */
	public static final String ADD_SEPARATOR = "Add Separator";
	public static final String APPLY = VWResource.Apply;
	public static final String ASSIGN_LDAP_IDS = VWResource.AssignLdapUserIds;
	public static final String CANCEL = VWResource.Cancel;
	public static final String CLEAR = VWResource.Clear;
	public static final String COMMIT = VWResource.CommitChanges;
	public static final String DELETE = VWResource.Delete;
	public static final String DETAILS = VWResource.Details;
	public static final String DISCARD = VWResource.DiscardChanges;
	public static final String EDIT = VWResource.Edit + "...";
	public static final String EXIT = VWResource.Exit;
	public static final String HELP = VWResource.Help;
	public static final String HELP_TOPICS = VWResource.HelpTopics;
	public static final String NEW = VWResource.New + "...";
	public static final String OK = VWResource.OK;
	public static final String OPTIONS = VWResource.Options;
	public static final String PROPERTIES = VWResource.Properties;
	public static final String REFRESH = VWResource.Refresh;
	public static final String RESET = VWResource.Reset;
	public static final String RESET_STATISTICS = VWResource.ResetStatistics;
	public static final String SECURITY_ADMINISTRATION = VWResource.SecurityAdministration;
	public static final String START = VWResource.Start;
	public static final String STOP = VWResource.Stop;
	public static final String UNKNOWN = VWResource.Unknown;
	public static final String UP = VWResource.Up;
	public static final String VIEW_MSG_PANE = VWResource.ViewMessages;

	// workflow services and integrator specific items
	public static final String UPDATE_CONFIGURATION = filenet.vw.apps.taskman.wfservices.resources.VWResource.UpdateConfiguration;
	/**
	 * Both integrator commands are drawn from the integrator resource class, so this class depends
	 * on that package being on the classpath.
	 */
	public static final String REFRESH_COMPONENT_CONFIG = filenet.vw.apps.taskman.integrator.resources.VWResource.RefreshConfiguration;
	public static final String REFRESH_COMPONENT_CONFIGS = filenet.vw.apps.taskman.integrator.resources.VWResource.RefreshConfigurations;
}
