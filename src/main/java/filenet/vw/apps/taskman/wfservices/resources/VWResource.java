/*
 * Holds the display texts of the Process Service nodes as public static final constants, each
 * built from a VWString made of a lookup key and a default English text. Most constants call
 * toString() on it at once and expose a plain String. Those whose text carries {0} or {1}
 * placeholders, plus one fixed singular text, expose the VWString object itself. All values are
 * computed by the static initializer, in declaration order, the first time the class is used; the
 * class has no methods of its own.
 */
package filenet.vw.apps.taskman.wfservices.resources;

import filenet.vw.base.VWString;

/**
 * Internationalization resources of the Process Service nodes.
 */
public class VWResource
{
	/**
	 * In every entry the key is "vw.apps.taskman.wfservices.resources.VWResource." followed by
	 * exactly the field name, which is the package path without its leading "filenet.". The
	 * entries are kept in plain character-code order of their names: uppercase sorts before
	 * lowercase, and an underscore sorts before lowercase letters. A new constant fits in by
	 * following both patterns.
	 */
	public static final String ActivationDate =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ActivationDate",
			"Activation Date").toString();
	/**
	 * None of these initializers is a constant expression, because each calls a constructor and
	 * toString(). Other classes therefore read the fields at run time instead of inlining the
	 * text, so a changed default only needs this class rebuilt.
	 */
	public static final String AdditionalProcessEngine =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.AdditionalProcessEngine",
			"Additional Process Engine").toString();
	/**
	 * If any VWString constructor or toString() call here threw, the whole class would fail to
	 * initialize with ExceptionInInitializerError. Every later use of any constant would then fail
	 * with NoClassDefFoundError, not just this one.
	 */
	public static final String AdditionalProcessEngines =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.AdditionalProcessEngines",
			"Additional Process Engines").toString();
	public static final String AttributeSettings =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.AttributeSettings",
			"Attribute Settings").toString();
	public static final String CachedEntryTimeOut =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CachedEntryTimeOut",
			"Cached Entry Timeout").toString();
	public static final String CertificateDatabase =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CertificateDatabase",
			"Certificate Database").toString();
	public static final String Change =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Change",
			"Change").toString();
	/**
	 * Not prose but two numbers separated by a semicolon, held among the texts so a translation
	 * can change them. Whoever reads it must split at the semicolon and parse both parts, and a
	 * translated value without that shape would not parse.
	 */
	public static final String ChangeDB2PasswordDlgDim =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ChangeDB2PasswordDlgDim",
			"450;350").toString();
	public static final String CharacterSet =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CharacterSet",
			"Character Set").toString();
	public static final String ChaseReferrals =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ChaseReferrals",
			"Chase Referrals").toString();
	/**
	 * The two communication modes have separate constants that do not refer to CommunicationMode;
	 * they only sit beside it in sort order.
	 */
	public static final String CommModeNotSecure =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CommModeNotSecure",
			"Not secure").toString();
	public static final String CommModeOneWaySSL =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CommModeOneWaySSL",
			"One-way SSL").toString();
	/**
	 * A full sentence ending in a period, unlike the bare labels around it; CompleteCommitProcess
	 * is the same kind of text.
	 */
	public static final String CommitSuccessMessage =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CommitSuccessMessage",
			"The configuration was committed successfully.").toString();
	public static final String CommunicationMode =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CommunicationMode",
			"Communication Mode").toString();
	/**
	 * Asks for a restart of the Process Service as a statement. RestartWorkflowServicesMsg below
	 * instead asks whether to restart now.
	 */
	public static final String CompleteCommitProcess =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CompleteCommitProcess",
			"To complete the commit process, restart the Process Service so that the new configuration takes effect.").toString();
	public static final String ComponentManager =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ComponentManager",
			"Component Manager").toString();
	public static final String Config =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Config",
			"Configuration").toString();
	public static final String ConfigurationGroup =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ConfigurationGroup",
			"Configuration Group").toString();
	public static final String Custom =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Custom",
			"Custom").toString();
	public static final String CustomAuthentication =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CustomAuthentication",
			"Custom Authentication").toString();
	public static final String CustomLibraryName =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.CustomLibraryName",
			"Custom Library Name").toString();
	/**
	 * Kept as a VWString, not a String, because its text has a {0} placeholder before "days", so
	 * no toString() is applied here. A count of exactly one has its own constant,
	 * DB2OnceDaySinceActivation.
	 */
	public static final VWString DB2DaysSinceActivation =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2DaysSinceActivation",
			"{0} days since activation.");
	/**
	 * Fixed text for one day, with the 1 written in. It has no placeholder yet stays a VWString,
	 * unlike the String DB2RemindInOneDay, so code using both singular forms handles two different
	 * types.
	 */
	public static final VWString DB2OnceDaySinceActivation =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2OnceDaySinceActivation",
			"1 day since activation.");
	/**
	 * A number held as text. A caller that needs an int has to parse it, and Integer.parseInt
	 * would throw NumberFormatException on a translated value that is not a plain integer.
	 */
	public static final String DB2PasswordTabPanelWidth =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2PasswordTabPanelWidth",
			"400").toString();
	public static final String DB2PasswordsNotAvailable =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2PasswordsNotAvailable",
			"The DB2 passwords are not available.").toString();
	/**
	 * Plural form with {0} before "days". Its singular partner, DB2RemindInOneDay, is a plain
	 * String with the 1 written in.
	 */
	public static final VWString DB2RemindInDays =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2RemindInDays",
			"Password change reminder in {0} days.");
	public static final String DB2RemindInOneDay =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2RemindInOneDay",
			"Password change reminder in 1 day.").toString();
	/**
	 * Two placeholders: {0} stands before "-day" and {1} before "password". A translation may
	 * reorder them but must keep both. DB2RemindersExpiredDialogMessage below has only {0} and
	 * names no single password.
	 */
	public static final VWString DB2ReminderExpiredDialogMessage =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2ReminderExpiredDialogMessage",
			"The {0}-day password change reminder has expired for the {1} password.");
	public static final VWString DB2RemindersExpiredDialogMessage =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2RemindersExpiredDialogMessage",
			"The {0}-day password change reminders have expired for several passwords.");
	public static final String DB2SecondaryPasswordNotValid =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DB2SecondaryPasswordNotValid",
			"The secondary password is not defined.").toString();
	public static final String DataBase =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DataBase",
			"Database").toString();
	public static final String DataBaseName =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DataBaseName",
			"Database Name").toString();
	public static final String DataSets =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DataSets",
			"Data Sets").toString();
	public static final String DataSourceName =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DataSourceName",
			"Data Source Name").toString();
	public static final String DateTimeMask =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DateTimeMask",
			"Date Time Mask").toString();
	public static final String DebugSettings =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DebugSettings",
			"Debug Settings").toString();
	public static final String DedicatedFileGroup =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DedicatedFileGroup",
			"Dedicated File Group").toString();
	/**
	 * Phrased as a yes/no question, like ProcessServiceStopConfirmation,
	 * RestartWorkflowServicesMsg and RestrictNameSpaceWarningMsg below; a translation has to stay
	 * answerable with yes or no.
	 */
	public static final String DeletePEConfirmation =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DeletePEConfirmation",
			"Do you want to delete this Process Engine?").toString();
	public static final String DirectoryServiceType =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DirectoryServiceType",
			"Directory Service Type").toString();
	/**
	 * The same semicolon-separated pair of numbers as ChangeDB2PasswordDlgDim, with its own
	 * values, so the same splitting and parsing applies.
	 */
	public static final String DirtyServerDlgDim =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.DirtyServerDlgDim",
			"500;300").toString();
	public static final String EmailFromId =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.EmailFromId",
			"E-mail From Id").toString();
	public static final String EmailLogonId =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.EmailLogonId",
			"E-mail Logon Id").toString();
	/**
	 * A label only, like LDAPPassword, PrimaryPassword and SecondaryPassword; none of these
	 * constants holds a password value.
	 */
	public static final String EmailLogonPassword =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.EmailLogonPassword",
			"E-mail Logon Password").toString();
	public static final String EnableCustomAuthentication =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.EnableCustomAuthentication",
			"Enable Custom Authentication").toString();
	public static final String EncodeFromField =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.EncodeFromField",
			"Encode From Field").toString();
	/**
	 * The default text is just the field name in lowercase, as it is for F_SW.
	 */
	public static final String F_Maint =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.F_Maint",
			"f_maint").toString();
	public static final String F_SW =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.F_SW",
			"f_sw").toString();
	public static final String FileGroup =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.FileGroup",
			"File Group").toString();
	public static final String FullBPMFunctionality =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.FullBPMFunctionality",
			"Full BPM Functionality").toString();
	public static final String GlobalCatalog =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.GlobalCatalog",
			"Global Catalog").toString();
	public static final String GroupDisplayNameAttr =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.GroupDisplayNameAttr",
			"Group Display Name Attribute").toString();
	public static final String Host =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Host",
			"Host").toString();
	public static final String IPAddress =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.IPAddress",
			"IP Address").toString();
	public static final String IndexTableSpace =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.IndexTableSpace",
			"Index TableSpace").toString();
	public static final String LDAP =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.LDAP",
			"LDAP").toString();
	/**
	 * A VWString with {0} after "of". Because it is not converted, it cannot be used where a
	 * String is needed until toString() is called on it.
	 */
	public static final VWString LDAPConfigNotAvailable =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.LDAPConfigNotAvailable",
			"The LDAP configuration of {0} is not available.");
	public static final String LDAPPassword =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.LDAPPassword",
			"LDAP Password").toString();
	public static final String LDAPUserName =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.LDAPUserName",
			"LDAP User Name").toString();
	public static final String LoginAttribute =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.LoginAttribute",
			"Login Attribute").toString();
	public static final String Maintenance =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Maintenance",
			"Maintenance").toString();
	public static final String MultiRealmSettings =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.MultiRealmSettings",
			"Multi Realm Settings").toString();
	/**
	 * A third semicolon-separated pair of numbers, read the same way as ChangeDB2PasswordDlgDim
	 * and DirtyServerDlgDim.
	 */
	public static final String NewAppServerDlgDim =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.NewAppServerDlgDim",
			"400;250").toString();
	public static final String NewRDBObject =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.NewRDBObject",
			"New RDB Object").toString();
	public static final String NewServerDataSet =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.NewServerDataSet",
			"New Server Data Set").toString();
	public static final String Notification =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Notification",
			"Notification").toString();
	public static final String NotificationSettings =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.NotificationSettings",
			"Notification Settings").toString();
	/**
	 * Off and On are separate keys, so translating one leaves the other unchanged.
	 */
	public static final String Off =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Off",
			"Off").toString();
	public static final String On =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.On",
			"On").toString();
	public static final String OperatingSystemUsers =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.OperatingSystemUsers",
			"Operating System Users").toString();
	public static final String PasswordReminderDays =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.PasswordReminderDays",
			"Password Reminder Days").toString();
	public static final String PeristedGroupNameAttr =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.PeristedGroupNameAttr",
			"Persisted Group Name Attribute").toString();
	public static final String Port =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Port",
			"Port").toString();
	public static final String PrimaryPassword =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.PrimaryPassword",
			"Primary Password").toString();
	public static final String PrimaryProcessEngine =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.PrimaryProcessEngine",
			"Primary Process Engine").toString();
	public static final String ProcessAnalyzer =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ProcessAnalyzer",
			"Process Analyzer").toString();
	public static final String ProcessService =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ProcessService",
			"Process Service").toString();
	/**
	 * Status texts: the finished ones, this and ProcessServiceStopped, end in a period. The
	 * in-progress StartingProcessService and StoppingProcessService end in an ellipsis.
	 */
	public static final String ProcessServiceStarted =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ProcessServiceStarted",
			"Process Service started.").toString();
	public static final String ProcessServiceStopConfirmation =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ProcessServiceStopConfirmation",
			"Do you want to stop the Process Service?").toString();
	public static final String ProcessServiceStopped =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ProcessServiceStopped",
			"Process Service stopped.").toString();
	public static final String RDBObjects =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.RDBObjects",
			"RDB Objects").toString();
	public static final String RestartWorkflowServicesMsg =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.RestartWorkflowServicesMsg",
			"The Process Service must be restarted for the changes to take effect. Restart it now?").toString();
	public static final String RestrictNameSpaceWarningMsg =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.RestrictNameSpaceWarningMsg",
			"Restricting the name space limits the users and groups that the Process Engine can see. Do you want to continue?").toString();
	public static final String RestrictToUserAndGroupBase =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.RestrictToUserAndGroupBase",
			"Restrict to user and group base").toString();
	public static final String RulesEngine =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.RulesEngine",
			"Rules Engine").toString();
	public static final String Runtime =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.Runtime",
			"Runtime").toString();
	public static final String SMTPHost =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.SMTPHost",
			"SMTP Host").toString();
	public static final String SMTPPort =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.SMTPPort",
			"SMTP Port").toString();
	public static final String SchemeURI =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.SchemeURI",
			"Scheme URI").toString();
	public static final String SecondaryPassword =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.SecondaryPassword",
			"Secondary Password").toString();
	public static final String SelectDatasetFolder =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.SelectDatasetFolder",
			"Select Dataset Folder").toString();
	/**
	 * Pairs with UpdatingServerConfiguration below, whose text ends in an ellipsis while this one
	 * ends in a period.
	 */
	public static final String ServerConfigurationUpdated =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ServerConfigurationUpdated",
			"Server configuration updated.").toString();
	public static final String ServerConnections =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ServerConnections",
			"Server Connections").toString();
	public static final String ServerName =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.ServerName",
			"Server Name").toString();
	public static final String StartingProcessService =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.StartingProcessService",
			"Starting Process Service...").toString();
	public static final String StoppingProcessService =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.StoppingProcessService",
			"Stopping Process Service...").toString();
	public static final String SysAdminGGroup =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.SysAdminGGroup",
			"System Administrator Group").toString();
	public static final String TableSpace =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.TableSpace",
			"TableSpace").toString();
	public static final String TempTableSpace =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.TempTableSpace",
			"Temporary TableSpace").toString();
	public static final String UpdateConfiguration =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.UpdateConfiguration",
			"Update Configuration").toString();
	public static final String UpdatingServerConfiguration =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.UpdatingServerConfiguration",
			"Updating server configuration...").toString();
	public static final String UserAndGroupBase =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.UserAndGroupBase",
			"User and Group Base").toString();
	public static final String UserDisplayNameAttr =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.UserDisplayNameAttr",
			"User Display Name Attribute").toString();
	public static final String UserIdsAssignedSuccessfully =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.UserIdsAssignedSuccessfully",
			"The user ids were assigned successfully.").toString();
	/**
	 * Names starting with s_VWIMSCDBTable_ begin with a lowercase letter, so in character-code
	 * order they come after every uppercase name. The deflang numbers run 1 to 4, and each default
	 * text repeats its own number.
	 */
	public static final String s_VWIMSCDBTable_deflang_case1 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_deflang_case1",
			"Default language 1").toString();
	public static final String s_VWIMSCDBTable_deflang_case2 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_deflang_case2",
			"Default language 2").toString();
	public static final String s_VWIMSCDBTable_deflang_case3 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_deflang_case3",
			"Default language 3").toString();
	public static final String s_VWIMSCDBTable_deflang_case4 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_deflang_case4",
			"Default language 4").toString();
	/**
	 * Sorted as strings, not numbers, so case2 comes after case19 and case3 after case27. The
	 * numbers present are 0 to 8, 11, 12 and 15 to 27, and each default text repeats its own
	 * number.
	 */
	public static final String s_VWIMSCDBTable_dstype_case0 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case0",
			"Dataset type 0").toString();
	public static final String s_VWIMSCDBTable_dstype_case1 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case1",
			"Dataset type 1").toString();
	public static final String s_VWIMSCDBTable_dstype_case11 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case11",
			"Dataset type 11").toString();
	public static final String s_VWIMSCDBTable_dstype_case12 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case12",
			"Dataset type 12").toString();
	public static final String s_VWIMSCDBTable_dstype_case15 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case15",
			"Dataset type 15").toString();
	public static final String s_VWIMSCDBTable_dstype_case16 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case16",
			"Dataset type 16").toString();
	public static final String s_VWIMSCDBTable_dstype_case17 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case17",
			"Dataset type 17").toString();
	public static final String s_VWIMSCDBTable_dstype_case18 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case18",
			"Dataset type 18").toString();
	public static final String s_VWIMSCDBTable_dstype_case19 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case19",
			"Dataset type 19").toString();
	public static final String s_VWIMSCDBTable_dstype_case2 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case2",
			"Dataset type 2").toString();
	public static final String s_VWIMSCDBTable_dstype_case20 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case20",
			"Dataset type 20").toString();
	public static final String s_VWIMSCDBTable_dstype_case21 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case21",
			"Dataset type 21").toString();
	public static final String s_VWIMSCDBTable_dstype_case22 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case22",
			"Dataset type 22").toString();
	public static final String s_VWIMSCDBTable_dstype_case23 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case23",
			"Dataset type 23").toString();
	public static final String s_VWIMSCDBTable_dstype_case24 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case24",
			"Dataset type 24").toString();
	public static final String s_VWIMSCDBTable_dstype_case25 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case25",
			"Dataset type 25").toString();
	public static final String s_VWIMSCDBTable_dstype_case26 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case26",
			"Dataset type 26").toString();
	public static final String s_VWIMSCDBTable_dstype_case27 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case27",
			"Dataset type 27").toString();
	public static final String s_VWIMSCDBTable_dstype_case3 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case3",
			"Dataset type 3").toString();
	public static final String s_VWIMSCDBTable_dstype_case4 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case4",
			"Dataset type 4").toString();
	public static final String s_VWIMSCDBTable_dstype_case5 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case5",
			"Dataset type 5").toString();
	public static final String s_VWIMSCDBTable_dstype_case6 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case6",
			"Dataset type 6").toString();
	public static final String s_VWIMSCDBTable_dstype_case7 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case7",
			"Dataset type 7").toString();
	public static final String s_VWIMSCDBTable_dstype_case8 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_dstype_case8",
			"Dataset type 8").toString();
	/**
	 * A full sentence among the numbered labels; by name order it sits between the dstype and
	 * mssqlcfg entries.
	 */
	public static final String s_VWIMSCDBTable_invalid =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_invalid",
			"The configuration database content is invalid.").toString();
	/**
	 * Unlike the dstype, deflang and oralang texts, the cfg entries carry plain labels whose
	 * default text does not repeat the case number.
	 */
	public static final String s_VWIMSCDBTable_mssqlcfg_case7 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_mssqlcfg_case7",
			"Remote Server").toString();
	public static final String s_VWIMSCDBTable_mssqlcfg_case8 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_mssqlcfg_case8",
			"Instance Name").toString();
	/**
	 * Numbered from 0 to 2, unlike deflang, which starts at 1; each default text repeats its
	 * number.
	 */
	public static final String s_VWIMSCDBTable_oralang_case0 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_oralang_case0",
			"Oracle language 0").toString();
	public static final String s_VWIMSCDBTable_oralang_case1 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_oralang_case1",
			"Oracle language 1").toString();
	public static final String s_VWIMSCDBTable_oralang_case2 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_oralang_case2",
			"Oracle language 2").toString();
	public static final String s_VWIMSCDBTable_rdbcfg_case1 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_rdbcfg_case1",
			"Object Name").toString();
	/**
	 * The serverdscfg entries run from case1 to case3 with no case0; rdbcfg has only case1.
	 */
	public static final String s_VWIMSCDBTable_serverdscfg_case1 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case1",
			"Dataset Type").toString();
	public static final String s_VWIMSCDBTable_serverdscfg_case2 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case2",
			"Size").toString();
	public static final String s_VWIMSCDBTable_serverdscfg_case3 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_serverdscfg_case3",
			"File Name").toString();
	/**
	 * Only cases 0 and 16 exist for servertype, so any other number has no constant in this class.
	 */
	public static final String s_VWIMSCDBTable_servertype_case0 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_servertype_case0",
			"Server type 0").toString();
	public static final String s_VWIMSCDBTable_servertype_case16 =
		new VWString("vw.apps.taskman.wfservices.resources.VWResource.s_VWIMSCDBTable_servertype_case16",
			"Server type 16").toString();
}
