package filenet.vw.apps.taskman.resources;

import filenet.vw.base.VWString;

/**
 * This class contains StringS used by process task manager.
 */

public class VWResource
{
	// Main window StringS
	
	/**
	 * String - About...
	 */
	public static final String AboutMenuItem = new VWString("vw.apps.taskman.resources.VWResource.AboutMenuItem", "About...").toString();

	/**
	 * String - A
	 */
	public static final String AboutMenuItemNMonic = new VWString("vw.apps.taskman.resources.VWResource.AboutMenuItemNMonic", "A").toString();
	
	/**
	 * String - Action
	 */
	public static final String Action = new VWString("vw.apps.taskman.resources.VWResource.Action", "Action").toString();

	/**
	 * String - Action
	 */
	public static final String Action_withHK = new VWString("vw.apps.taskman.resources.VWResource.Action_withHK", "Action").toString();

	/**
	 * String - A
	 */
	public static final String ActionNMonic = new VWString("vw.apps.taskman.resources.VWResource.ActionNMonic", "A").toString();
	
	/**
	 * String - In order for these changes to take effect the following actions must be performed:
	 */
	public static final String ActionsMustBePerformed = new VWString("vw.apps.taskman.resources.VWResource.ActionsMustBePerformed",
		"In order for these changes to take effect the following actions must be performed:").toString();

	/**
	 * String - Advanced
	 */
	public static final String Advanced = new VWString("vw.apps.taskman.resources.VWResource.Advanced", "Advanced").toString();
	
	/**
	 * String - Advanced Settings
	 */
	public static final String AdvancedSettings = new VWString("vw.apps.taskman.resources.VWResource.AdvancedSettings", "Advanced Settings").toString();

	/**
	 * String - Add
	 */
	public static final String Add = new VWString("vw.apps.taskman.resources.VWResource.Add", "Add").toString();
	
	/**
	 * String - Apply
	 */
	public static final String Apply = new VWString("vw.apps.taskman.resources.VWResource.Apply", "Apply").toString();
	
	/**
	 * String - Apply property changes?
	 */
	public static final String ApplyPropertyChanges = new VWString("vw.apps.taskman.resources.VWResource.ApplyPropertyChanges", "Apply property changes?").toString();

	/**
	 * String - Application Settings
	 */
	public static final String ApplicationSettings = new VWString("vw.apps.taskman.resources.VWResource.ApplicationSettings", "Application Settings").toString();
	
	/**
	 * String - Application Engine
	 */
	public static final String ApplicationEngine = new VWString("vw.apps.taskman.resources.VWResource.ApplicationEngine", "Application Engine").toString();

	/**
	 * String - Assign LDAP Ids
	 */
	public static final String AssignLdapUserIds = new VWString("vw.apps.taskman.resources.VWResource.AssignLdapUserIds", "Assign LDAP Ids").toString();
	
	/**
	 * String - Automatically Started
	 */
	public static final String AutomaticallyStarted = new VWString("vw.apps.taskman.resources.VWResource.AutomaticallyStarted", "Automatically Started").toString();
	
	/**
	 * String - Browse
	 */
	public static final String Browse = new VWString("vw.apps.taskman.resources.VWResource.Browse", "Browse").toString();
	
	/**
	 * String - Cancel
	 */
	public static final String Cancel = new VWString("vw.apps.taskman.resources.VWResource.Cancel", "Cancel").toString();
	
	/**
	 * String - Changes committed successfully.
	 */
	public static final String ChangesCommitted = new VWString("vw.apps.taskman.resources.VWResource.ChangesCommitted", "Changes committed successfully.").toString();

	/**
	 * String - Clear
	 */
	public static final String Clear = new VWString("vw.apps.taskman.resources.VWResource.Clear", "Clear").toString();

	/**
	 * String - Clear
	 */
	public static final String Clear_withHK = new VWString("vw.apps.taskman.resources.VWResource.Clear_withHK", "Clear").toString();

	/**
	 * String - C
	 */
	public static final String ClearNMonic = new VWString("vw.apps.taskman.resources.VWResource.ClearNMonic", "C").toString();
	
	/**
	 * String - Close
	 */
	public static final String Close = new VWString("vw.apps.taskman.resources.VWResource.Close", "Close").toString();

	/**
	 * String - Commit Changes
	 */
	public static final String CommitChanges = new VWString("vw.apps.taskman.resources.VWResource.CommitChanges", "Commit Changes").toString();

	/**
	 * String - Committing changes.
	 */
	public static final String CommittingChanges = new VWString("vw.apps.taskman.resources.VWResource.CommittingChanges", "Committing changes.").toString();

	/**
	 * String - Confirmation
	 */
	public static final String Confirmation = new VWString("vw.apps.taskman.resources.VWResource.Confirmation", "Confirmation").toString();

	/**
	 * String - Confirm Password
	 */
	public static final String ConfirmPassword = new VWString("vw.apps.taskman.resources.VWResource.ConfirmPassword", "Confirm Password").toString();
	
	/**
	 * String - Console
	 */
	public static final String Console = new VWString("vw.apps.taskman.resources.VWResource.Console", "Console").toString();
	
	/**
	 * String - Console
	 */
	public static final String Console_withHK = new VWString("vw.apps.taskman.resources.VWResource.Console_withHK", "Console").toString();
	
	/**
	 * String - C
	 */
	public static final String ConsoleNMonic = new VWString("vw.apps.taskman.resources.VWResource.ConsoleNMonic", "C").toString();

	/**
	 * String - Console Message Level
	 */
	public static final String ConsoleMessageLevel = new VWString("vw.apps.taskman.resources.VWResource.ConsoleMessageLevel", "Console Message Level").toString();
	
	/**
	 * String - Console Message
	 */
	public static final String ConsoleMessage = new VWString("vw.apps.taskman.resources.VWResource.ConsoleMessage", "Console Message").toString();
	
	/**
	 * String - Console Options
	 */
	public static final String ConsoleOptions = new VWString("vw.apps.taskman.resources.VWResource.ConsoleOptions", "Console Options").toString();

	/**
	 * String - Continue
	 */
	public static final String Continue = new VWString("vw.apps.taskman.resources.VWResource.Continue", "Continue").toString();
	
	/**
	 * String - Data Port
	 */
	public static final String DataPort = new VWString("vw.apps.taskman.resources.VWResource.DataPort", "Data Port").toString();

	/**
	 * String - Database
	 */
	public static final String Database = new VWString("vw.apps.taskman.resources.VWResource.Database", "Database").toString();

	/**
	 * String - Database Settings
	 */
	public static final String DatabaseSettings = new VWString("vw.apps.taskman.resources.VWResource.DatabaseSettings", "Database Settings").toString();
	
	/**
	 * String - Database Host
	 */
	public static final String DatabaseHost = new VWString("vw.apps.taskman.resources.VWResource.DatabaseHost", "Database Host").toString();
	
	/**
	 * String - Database Instance
	 */
	public static final String DatabaseInstance = new VWString("vw.apps.taskman.resources.VWResource.DatabaseInstance", "Database Instance").toString();
	
	/**
	 * String - Database Password
	 */
	public static final String DatabasePassword = new VWString("vw.apps.taskman.resources.VWResource.DatabasePassword", "Database Password").toString();
	
	/**
	 * String - Database Port
	 */
	public static final String DatabasePort = new VWString("vw.apps.taskman.resources.VWResource.DatabasePort", "Database Port").toString();
	
	/**
	 * String - Database User Name
	 */
	public static final String DatabaseUserName = new VWString("vw.apps.taskman.resources.VWResource.DatabaseUserName", "Database User Name").toString();

	/**
	 * String - Debug
	 */
	public static final String Debug = new VWString("vw.apps.taskman.resources.VWResource.Debug", "Debug").toString();

	/**
	 * String - Debug Level
	 */
	public static final String DebugLevel = new VWString("vw.apps.taskman.resources.VWResource.DebugLevel", "Debug Level").toString();
	
	/**
	 * String - Delete
	 */
	public static final String Delete = new VWString("vw.apps.taskman.resources.VWResource.Delete", "Delete").toString();

	/**
	 * String - Details
	 */
	public static final String Details = new VWString("vw.apps.taskman.resources.VWResource.Details", "Details").toString();
	
	/**
	 * String - Detailed Information
	 */
	public static final String DetailedInformation = new VWString("vw.apps.taskman.resources.VWResource.DetailedInformation", "Detailed Information").toString();
	
	/**
	 * String - Discard Changes
	 */
	public static final String DiscardChanges = new VWString("vw.apps.taskman.resources.VWResource.DiscardChanges", "Discard Changes").toString();
	
	/**
	 * String - Edit
	 */
	public static final String Edit = new VWString("vw.apps.taskman.resources.VWResource.Edit", "Edit").toString();

	/**
	 * String - Enter Password
	 */
	public static final String EnterPassword = new VWString("vw.apps.taskman.resources.VWResource.EnterPassword", "Enter Password").toString();
	
	/**
	 * String - Allow automatic startup from command line
	 */
	public static final String EnableAutomaticStartup = new VWString("vw.apps.taskman.resources.VWResource.EnableAutomaticStartup", "Allow automatic startup from command line").toString();
	
	/**
	 * String - Allow this process to be automatically started from a command line script
	 */
	public static final String EnableAutomaticStartupToolTip = new VWString("vw.apps.taskman.resources.VWResource.EnableAutomaticStartupToolTip", "Allow this process to be automatically started from a command line script").toString();
	
	/**
	 * String - eProcess Task Manager
	 */
	public static final String EProcessTaskManager = new VWString("vw.apps.taskman.resources.VWResource.EProcessTaskManager", "eProcess Task Manager").toString();
	
	/**
	 * String - Error Message
	 */
	public static final String ErrorMessage = new VWString("vw.apps.taskman.resources.VWResource.ErrorMessage", "Error Message").toString();
	
	/**
	 * String - Error
	 */
	public static final String Error = new VWString("vw.apps.taskman.resources.VWResource.Error", "Error").toString();

	/**
	 * String - Event Port
	 */
	public static final String EventPort = new VWString("vw.apps.taskman.resources.VWResource.EventPort", "Event Port").toString();

	/**
	 * String - Exit
	 */
	public static final String Exit = new VWString("vw.apps.taskman.resources.VWResource.Exit", "Exit").toString();

	/**
	 * String - Exit
	 */
	public static final String Exit_withHK = new VWString("vw.apps.taskman.resources.VWResource.Exit_withHK", "Exit").toString();

	/**
	 * String - E
	 */
	public static final String ExitNMonic = new VWString("vw.apps.taskman.resources.VWResource.ExitExitNMonic", "E").toString();
	
	/**
	 * String - Export
	 */
	public static final String Export = new VWString("vw.apps.taskman.resources.VWResource.Export", "Export").toString();
	
	/**
	 * String - File
	 */
	public static final String File = new VWString("vw.apps.taskman.resources.VWResource.File", "File").toString();
	
	/**
	 * String - File
	 */
	public static final String File_withHK = new VWString("vw.apps.taskman.resources.VWResource.File_withHK", "File").toString();
	
	/**
	 * String - F
	 */
	public static final String FileMenuNMonic = new VWString("vw.apps.taskman.resources.VWResource.FileMenuNMonic", "F").toString();
	
	/**
	 * String - Field is required
	 */
	public static final String FieldIsRequired = new VWString("vw.apps.taskman.resources.VWResource.FieldIsRequired", "Field is required").toString();
	
	/**
	 * String - Finish
	 */
	public static final String Finish = new VWString("vw.apps.taskman.resources.VWResource.Finish", "Finish").toString();

	/**
	 * String - General
	 */
	public static final String General = new VWString("vw.apps.taskman.resources.VWResource.General", "General").toString();
	
	/**
	 * String - General Settings
	 */
	public static final String GeneralSettings = new VWString("vw.apps.taskman.resources.VWResource.GeneralSettings", "General Settings").toString();

	/**
	 * String - Java Min Memory (MB)
	 */
	public static final String JavaMinMemory = new VWString("vw.apps.taskman.resources.VWResource.JavaMinMemory", "Java Min Memory (MB)").toString();

	/**
	 * String - Java Max Memory (MB)
	 */
	public static final String JavaMaxMemory = new VWString("vw.apps.taskman.resources.VWResource.JavaMaxMemory", "Java Max Memory (MB)").toString();

	/**
	 * String - Help
	 */
	public static final String Help = new VWString("vw.apps.taskman.resources.VWResource.Help", "Help").toString();
	
	/**
	 * String - Help
	 */
	public static final String Help_withHK = new VWString("vw.apps.taskman.resources.VWResource.Help_withHK", "Help").toString();
	
	/**
	 * String - H
	 */
	public static final String HelpNMonic = new VWString("vw.apps.taskman.resources.VWResource.HelpNMonic", "H").toString();
	
	/**
	 * String - Contents And Index...
	 */
	public static final String HelpTopics = new VWString("vw.apps.taskman.resources.VWResource.HelpTopics", "Contents and Index...").toString();
	
	/**
	 * String - Contents And Index...
	 */
	public static final String HelpTopics_withHK = new VWString("vw.apps.taskman.resources.VWResource.HelpTopics_withHK", "Contents and Index...").toString();
	
	/**
	 * String - C
	 */
	public static final String HelpTopicsNMonic = new VWString("vw.apps.taskman.resources.VWResource.HelpTopicsNMonic", "C").toString();
	
	/**
	 * String - Information
	 */
	public static final String Info = new VWString("vw.apps.taskman.resources.VWResource.Info", "Information").toString();

	/**
	 * String - Information
	 */
	public static final String Information = new VWString("vw.apps.taskman.resources.VWResource.Information", "Information").toString();

	/**
	 * String - Import
	 */
	public static final String Import = new VWString("vw.apps.taskman.resources.VWResource.Import", "Import").toString();

	/**
	 * String - {0}:
	 */
	public static final VWString Label = new VWString("vw.apps.taskman.resources.VWResource.Label", "{0}:");
	
	/**
	 * String - line
	 */
	public static final String Line = new VWString("vw.apps.taskman.resources.VWResource.Line", "line").toString();
	
	/**
	 * String - Logging
	 */
	public static final String Logging = new VWString("vw.apps.taskman.resources.VWResource.Logging", "Logging").toString();

	/**
	 * String - Log File
	 */
	public static final String LogFile = new VWString("vw.apps.taskman.resources.VWResource.LogFile", "Log File").toString();

	/**
	 * String - Logging Level
	 */
	public static final String LoggingLevel = new VWString("vw.apps.taskman.resources.VWResource.LoggingLevel", "Logging Level").toString();

	/**
	 * String - Maximum Messages
	 */
	public static final String MaximumMessages = new VWString("vw.apps.taskman.resources.VWResource.MaximumMessages", "Maximum Messages").toString();

	/**
	 * String - Message
	 */
	public static final String Message = new VWString("vw.apps.taskman.resources.VWResource.Message", "Message").toString();
	
	/**
	 * String - Name
	 */
	public static final String Name = new VWString("vw.apps.taskman.resources.VWResource.Name", "Name").toString();

	/**
	 * String - New
	 */
	public static final String New = new VWString("vw.apps.taskman.resources.VWResource.New", "New").toString();
	
	/**
	 * String - New Password
	 */
	public static final String NewPassword = new VWString("vw.apps.taskman.resources.VWResource.NewPassword", "New Password").toString();

	/**
	 * String - No
	 */
	public static final String No = new VWString("vw.apps.taskman.resources.VWResource.No", "No").toString();

	/**
	 * String - OK
	 */
	public static final String OK = new VWString("vw.apps.taskman.resources.VWResource.OK", "OK").toString();

	/**
	 * String - On
	 */
	public static final String On = new VWString("vw.apps.taskman.resources.VWResource.On", "On").toString();

	/**
	 * String - Off
	 */
	public static final String Off = new VWString("vw.apps.taskman.resources.VWResource.Off", "Off").toString();

	/**
	 * String - Options
	 */
	public static final String Options = new VWString("vw.apps.taskman.resources.VWResource.Options", "Options").toString();
	
	/**
	 * String - Options...
	 */
	public static final String Options_dots = new VWString("vw.apps.taskman.resources.VWResource.Options_dots", "Options...").toString();

	/**
	 * String - Options...
	 */
	public static final String Options_dots_withHK = new VWString("vw.apps.taskman.resources.VWResource.Options_dots_withHK", "Options...").toString();

	/**
	 * String - O
	 */
	public static final String OptionsNMonic = new VWString("vw.apps.taskman.resources.VWResource.OptionsNMonic", "O").toString();

	/**
	 * String - ** Parsing error
	 */
	public static final String ParsingError = new VWString("vw.apps.taskman.resources.VWResource.ParsingError", "** Parsing error").toString();

	/**
	 * String - Password
	 */
	public static final String Password = new VWString("vw.apps.taskman.resources.VWResource.Password", "Password").toString();

	/**
	 * String - Passwords
	 */
	public static final String Passwords = new VWString("vw.apps.taskman.resources.VWResource.Passwords", "Passwords").toString();

	/**
	 * String - Would you like to perform these actions now?
	 */
	public static final String PerformActionsNowQuestion = new VWString("vw.apps.taskman.resources.VWResource.PerformActionsNowQuestion",
		"Would you like to perform these actions now?").toString();
	
	/**
	 * String - Port
	 */
	public static final String Port = new VWString("vw.apps.taskman.resources.VWResource.Port", "Port").toString();

	/**
	 * String - Primary
	 */
	public static final String Primary = new VWString("vw.apps.taskman.resources.VWResource.Primary", "Primary").toString();

	/**
	 * String - Process Engine
	 */
	public static final String ProcessEngine = new VWString("vw.apps.taskman.resources.VWResource.ProcessEngine", "Process Engine").toString();

	/**
	 * String - Process Task Manager
	 */
	public static final String ProcessTaskManager = new VWString("vw.apps.taskman.resources.VWResource.ProcessTaskManager", "Process Task Manager").toString();
	
	/**
	 * String - The Process Task Manager is already running
	 */
	public static final String ProcessTaskManagerAlreadyRunning = new VWString("vw.apps.taskman.resources.VWResource.ProcessTaskManagerAlreadyRunning", "The Process Task Manager is already running.").toString();
	
	/**
	 * String - Properties
	 */
	public static final String Properties = new VWString("vw.apps.taskman.resources.VWResource.Properties", "Properties").toString();	

	/**
	 * String - Refresh
	 */
	public static final String Refresh = new VWString("vw.apps.taskman.resources.VWResource.Refresh", "Refresh").toString();

	/**
	 * String - Registry Port
	 */
	public static final String RegistryPort = new VWString("vw.apps.taskman.resources.VWResource.RegistryPort", "Registry Port").toString();
	
	/**
	 * String - Remove
	 */
	public static final String Remove = new VWString("vw.apps.taskman.resources.VWResource.Remove", "Remove").toString();

	/**
	 * String - Reset
	 */
	public static final String Reset = new VWString("vw.apps.taskman.resources.VWResource.Reset", "Reset").toString();

	/**
	 * String - Reset Statistics
	 */
	public static final String ResetStatistics = new VWString("vw.apps.taskman.resources.VWResource.ResetStatistics", "Reset Statistics").toString();

	/**
	 * String - Reminder
	 */
	public static final String Reminder = new VWString("vw.apps.taskman.resources.VWResource.Reminder", "Reminder").toString();

	/**
	 * String - Root
	 */
	public static final String Root = new VWString("vw.apps.taskman.resources.VWResource.Root", "Root").toString();
	
	/**
	 * String - Running
	 */
	public static final String Running = new VWString("vw.apps.taskman.resources.VWResource.Running", "Running").toString();

	/**
	 * String - Save
	 */
	public static final String Save = new VWString("vw.apps.taskman.resources.VWResource.Save", "Save").toString();

	/**
	 * String - Save As
	 */
	public static final String SaveAs = new VWString("vw.apps.taskman.resources.VWResource.SaveAs", "Save As").toString();

	/**
	 * String - Secondary
	 */
	public static final String Secondary = new VWString("vw.apps.taskman.resources.VWResource.Secondary", "Secondary").toString();
	
	/**
	 * String - Select
	 */
	public static final String Select = new VWString("vw.apps.taskman.resources.VWResource.Select", "Select").toString();
	
	/**
	 * String - Select log file location
	 */
	public static final String SelectLogFileLocation = new VWString("vw.apps.taskman.resources.VWResource.SelectLogFileLocation", "Select log file location").toString();
	
	/**
	 * String - Select A Directory
	 */
	public static final String SelectADirectory = new VWString("vw.apps.taskman.resources.VWResource.SelectADirectory", "Select A Directory").toString();
	
	/**
	 * String - Security Administration
	 */
	public static final String SecurityAdministration = new VWString("vw.apps.taskman.resources.VWResource.SecurityAdministration", "Security Administration").toString();
	
	/**
	 * String - Server
	 */
	public static final String Server = new VWString("vw.apps.taskman.resources.VWResource.Server", "Server").toString();
	
	/**
	 * String - Service Manager Settings
	 */
	public static final String ServiceManagerSettings = new VWString("vw.apps.taskman.resources.VWResource.ServiceManagerSettings", "Service Manager Settings").toString();
	
	/**
	 * String - Settings
	 */
	public static final String Settings = new VWString("vw.apps.taskman.resources.VWResource.Settings", "Settings").toString();
	
	/**
	 * String - Capture error messages.
	 */
	public static final String ShowErrorMessages = new VWString("vw.apps.taskman.resources.VWResource.ShowErrorMessages", "Capture error messages.").toString();
	
	/**
	 * String - Capture warning messages.
	 */
	public static final String ShowWarningMessages = new VWString("vw.apps.taskman.resources.VWResource.ShowWarningMessages", "Capture warning messages.").toString();
	
	/**
	 * String - Capture information messages.
	 */
	public static final String ShowInformationMessages = new VWString("vw.apps.taskman.resources.VWResource.ShowInformationMessages", "Capture information messages.").toString();
	
	/**
	 * String - Slide to adjust view
	 */
	public static final String SlideToAdjustView = new VWString("vw.apps.taskman.resources.VWResource.SlideToAdjustView", "Slide to adjust view").toString();
	
	/**
	 * String - Source
	 */
	public static final String Source = new VWString("vw.apps.taskman.resources.VWResource.Source", "Source").toString();
	
	/**
	 * String - Status Bar
	 */
	public static final String StatusBar = new VWString("vw.apps.taskman.resources.VWResource.StatusBar", "Status Bar").toString();

	/**
	 * String - Status
	 */
	public static final String Status = new VWString("vw.apps.taskman.resources.VWResource.Status", "Status").toString();

	/**
	 * String - Start
	 */
	public static final String Start = new VWString("vw.apps.taskman.resources.VWResource.Start", "Start").toString();
	
	/**
	 * String - Stop
	 */
	public static final String Stop = new VWString("vw.apps.taskman.resources.VWResource.Stop", "Stop").toString();

	/**
	 * String - Stopped
	 */
	public static final String Stopped = new VWString("vw.apps.taskman.resources.VWResource.Stopped", "Stopped").toString();

	/**
	 * String - Time
	 */
	public static final String Time = new VWString("vw.apps.taskman.resources.VWResource.Time", "Time").toString();

	/**
	 * String - Type
	 */
	public static final String Type = new VWString("vw.apps.taskman.resources.VWResource.Type", "Type").toString();
	
	/**
	 * String - Unknown
	 */
	public static final String Unknown = new VWString("vw.apps.taskman.resources.VWResource.Unknown", "Unknown").toString();
	
	/**
	 * String - User Name
	 */
	public static final String UserName = new VWString("vw.apps.taskman.resources.VWResource.UserName", "User Name").toString();

	/**
	 * String - Up
	 */
	public static final String Up = new VWString("vw.apps.taskman.resources.VWResource.Up", "Up").toString();
	
	/**
	 * String - View Messages
	 */
	public static final String ViewMessages = new VWString("vw.apps.taskman.resources.VWResource.ViewMessages", "View Messages").toString();
	
	/**
	 * String - View Messages
	 */
	public static final String ViewMessages_withHK = new VWString("vw.apps.taskman.resources.VWResource.ViewMessages_withHK", "View Messages").toString();

	/**
	 * String - V
	 */
	public static final String ViewMessagesNMonic = new VWString("vw.apps.taskman.resources.VWResource.ViewMessagesNMonic", "V").toString();

	/**
	 * String - Warning
	 */
	public static final String Warning = new VWString("vw.apps.taskman.resources.VWResource.Warning", "Warning").toString();

	/**
	 * String - Yes
	 */
	public static final String Yes = new VWString("vw.apps.taskman.resources.VWResource.Yes", "Yes").toString();
	
	/**
	 * String - Java Max Memory (MB) must be greater than or equal to Java Min Memory (MB)
	 */
	public static final String InvalidJavaMemory = new VWString("vw.apps.taskman.resources.VWResource.InvalidJavaMemory", "Java Max Memory (MB) must be greater than or equal to Java Min Memory (MB).").toString();

	// Various Dimension Strings
	
	/**
	 * String - 0,0
	 */
	public static final String ScopeViewPaneDim = new VWString("vw.apps.taskman.resources.VWResource.ScopeViewPaneDim", "0,0").toString();
	
	/**
	 * String - 200,700
	 */
	public static final String ScopeViewPanePrefDim = new VWString("vw.apps.taskman.resources.VWResource.ScopeViewPanePrefDim", "200,700").toString();
	
	/**
	 * String - 375,325
	 */
	public static final String TaskPropertyDialogDim = new VWString("vw.apps.taskman.resources.VWResource.TaskPropertyDialog", "375,325").toString();
	
	/**
	 * String - 350,140
	 */
	public static final String ConsoleOptionDialogDim = new VWString("vw.apps.taskman.resources.VWResource.ConsoleOptionDialogDim", "350,140").toString();
	
	/**
	 * String - 400,250
	 */
	public static final String ConsoleMsgDialogDim = new VWString("vw.apps.taskman.resources.VWResource.ConsoleMsgDialogDim", "400,250").toString();
	
	/**
	 * 20
	 */
	public static final String MessagePaneTypeWidth = new VWString("vw.apps.taskman.resources.VWResource.MessagePaneTypeWidth", "20").toString();
	
	/**
	 * 170
	 */
	public static final String MessagePaneSourceWidth = new VWString("vw.apps.taskman.resources.VWResource.MessagePaneSourceWidth", "170").toString();
	
	/**
	 * 250
	 */
	public static final String MessagePaneTimeMaxWidth = new VWString("vw.apps.taskman.resources.VWResource.MessagePaneTimeMaxWidth", "250").toString();
	
	/**
	 * 150
	 */
	public static final String MessagePaneTimeMinWidth = new VWString("vw.apps.taskman.resources.VWResource.MessagePaneTimeMinWidth", "150").toString();
}
