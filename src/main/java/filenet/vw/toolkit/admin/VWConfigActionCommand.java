/*
 * Gathers the admin console's action command strings as public constants, each read from a
 * resource text when the class initialises, so a command's value is whatever text that resource
 * holds. A group further down also serves as command names for tree node kinds, and
 * VWConfigBaseNode gives every node ACMD_UNKNOWN as its default command. Commands are told apart
 * only by their strings, so two constants that read the same resource field are the same command.
 */
package filenet.vw.toolkit.admin;

import filenet.vw.toolkit.admin.resources.VWResource;

/**
 * Holds only static final constants; nothing here is created or changed at run time.
 */
public class VWConfigActionCommand
{
    /**
     * Each value is copied from the resource field once, when this class initialises, and keeps
     * that text afterwards even if the resource field is later reassigned.
     */
    public static final String ACMD_CONFIGHOST = VWResource.ConfigHost;
    public static final String ACMD_LOGON = VWResource.Connect;
    public static final String ACMD_LOGOFF = VWResource.Disconnect;
    public static final String ACMD_EXIT = VWResource.Exit;
    public static final String ACMD_CANCEL = VWResource.Cancel;
    /**
     * Commit and discard are separate commands with their own resource texts, so a handler can
     * tell them apart by string comparison.
     */
    public static final String ACMD_COMMIT = VWResource.CommitChanges;
    public static final String ACMD_COMPONENT_REGISTRATION = VWResource.ComponentRegistration;
    public static final String ACMD_DISCARD = VWResource.DiscardChanges;
    public static final String ACMD_EVENTLOG_PROPERTIES = VWResource.EventLogProperties;
    public static final String ACMD_EXPORT = VWResource.ExportToXML;
    public static final String ACMD_EXPORT_CW = VWResource.ExportToCrossWorlds;
    public static final String ACMD_EXPORT_WIZARD = VWResource.ExportWizard;
    public static final String ACMD_IMPORT = VWResource.ImportFromXML;
    public static final String ACMD_INITIALIZE_REGION = VWResource.InitIsolatedRegion;
    public static final String ACMD_NEW = VWResource.NewMenuItem;
    public static final String ACMD_NEW_COMPONENT = VWResource.NewComponent;
    public static final String ACMD_NEW_EVENTLOG = VWResource.NewEventLog;
    public static final String ACMD_NEW_QUEUE = VWResource.NewQueue;
    public static final String ACMD_NEW_ROSTER = VWResource.NewRoster;
    public static final String ACMD_OK = VWResource.OK;
    public static final String ACMD_PROPERTIES = VWResource.Properties;
    public static final String ACMD_COMPONENT_PROPERTIES = VWResource.ComponentProperties;
    public static final String ACMD_QUEUE_PROPERTIES = VWResource.QueueProperties;
    public static final String ACMD_REGION_PROPERTIES = VWResource.RegionProperties;
    public static final String ACMD_REFRESH = VWResource.Refresh;
    public static final String ACMD_REMOVE_ALL_REGIONS = VWResource.RemoveAllIsolatedRegions;
    public static final String ACMD_REMOVE_WORKFLOW_DATABASE = VWResource.RemoveWorkflowDatabase;
    public static final String ACMD_REMOVE_REGION = VWResource.RemoveIsolatedRegion;
    public static final String ACMD_ROSTER_PROPERTIES = VWResource.RosterProperties;
    public static final String ACMD_SERVER_PROPERTIES = VWResource.ServerProperties;
    public static final String ACMD_SYSTEM = VWResource.SystemLabel;
    public static final String ACMD_SYSTEM_PROPERTIES = VWResource.SystemProperties;
    public static final String ACMD_UP = VWResource.Up;
    public static final String ACMD_PUBLISH_UDDI = VWResource.PublishToUDDI;
    public static final String ACMD_HELP = VWResource.Help;
    public static final String ACMD_HELP_TOPICS = VWResource.HelpTopics;
    public static final String ACMD_ABOUT = VWResource.AboutMenuItem;
    public static final String ACMD_SCOPE_PANE = VWResource.ScopePane;
    public static final String ACMD_PENDING_CHANGES = VWResource.PendingChanges;
    public static final String ACMD_ICON_VIEW = VWResource.IconView;
    public static final String ACMD_PROPERTY_VIEW = VWResource.PropertyView;
    /**
     * The five security commands cover query, process and create alone plus two paired forms;
     * ACMD_SECURITY_C reads the same resource as ACMD_CREATE, so those two strings are equal.
     */
    public static final String ACMD_SECURITY_Q = VWResource.Query;
    public static final String ACMD_SECURITY_P = VWResource.Process;
    public static final String ACMD_SECURITY_C = VWResource.Create;
    public static final String ACMD_SECURITY_QP = VWResource.QueryandProcess;
    public static final String ACMD_SECURITY_QC = VWResource.QueryandCreate;
    //the following commands also corresponding to types of VWConfigBaseNode objects.
    public static final String ACMD_COMP_QUEUE = VWResource.ComponentQueue;
    public static final String ACMD_COMP_QUEUE_FOLDER = VWResource.ComponentQueueFolder;
    public static final String ACMD_CONSOLE_ROOT = VWResource.ConsoleRoot;
    public static final String ACMD_EVENTLOG = VWResource.EventLog;
    public static final String ACMD_EVENTLOG_FOLDER = VWResource.EventLogFolder;
    public static final String ACMD_FOLDER = VWResource.Folder;
    public static final String ACMD_REGION = VWResource.IsolatedRegion;
    public static final String ACMD_ROSTER = VWResource.Roster;
    public static final String ACMD_ROSTER_FOLDER = VWResource.RosterFolder;
    public static final String ACMD_SERVER = VWResource.Server;
    /**
     * VWConfigBaseNode starts every node with this command until a constructor or
     * setActionCommandString replaces it.
     */
    public static final String ACMD_UNKNOWN = VWResource.Unknown;
    public static final String ACMD_USER_QUEUE = VWResource.UserQueue;
    public static final String ACMD_USER_QUEUE_FOLDER = VWResource.UserQueueFolder;
    public static final String ACMD_WORK_QUEUE = VWResource.WorkQueue;
    public static final String ACMD_WORK_QUEUE_FOLDER = VWResource.WorkQueueFolder;
    public static final String ACMD_EDIT = VWResource.Edit;
    public static final String ACMD_DELETE = VWResource.Delete;
    /**
     * These two read the resource class of the utils package, written out in full because its
     * simple name clashes with the imported admin VWResource.
     */
    public static final String ACMD_ADD = filenet.vw.toolkit.utils.resources.VWResource.s_add;
    public static final String ACMD_REMOVE = filenet.vw.toolkit.utils.resources.VWResource.s_remove;
    /**
     * Equal to ACMD_SECURITY_C because both read VWResource.Create, so a string check against
     * either one matches both.
     */
    public static final String ACMD_CREATE = VWResource.Create;  
    
}
