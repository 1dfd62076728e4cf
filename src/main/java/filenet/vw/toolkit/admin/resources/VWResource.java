/*
 * Holds the admin toolkit's display text, one-letter codes, pane and dialog sizes and table column
 * widths as public static constants. Each value is built from a VWString given a dotted key and a
 * default text. Labels and messages without placeholders are turned into a String once, through
 * toString, while the class initializes. Texts with numbered placeholders such as {0} are kept as
 * VWString objects. Many fields copy inherited s_ values from the parent resource class instead of
 * declaring a key here. Sizes and widths are held as text, so code that uses them has to parse the
 * numbers itself.
 */
package filenet.vw.toolkit.admin.resources;

import filenet.vw.base.VWString;

/**
 * VWToolKit admin internal string resources
 * 
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{
    /**
     * Every entry here has the same shape: a VWString is built from a dotted key and a default
     * text, and for plain labels toString is called at once so the field holds a String. The
     * initializer is a method call, not a constant expression, so the value is not inlined into
     * other classes. They read this field at run time, after the class has initialized its fields
     * in the order they appear.
     */
    public static final String AboutMenuItem = new VWString("vw.toolkit.admin.resources.VWResource.AboutMenuItem", "About...").toString();

    /**
     * Same default text, About..., as AboutMenuItem but under its own key, so the two fields do
     * not share an entry even though their defaults match.
     */
    public static final String AboutMenuItem_withHK = new VWString("vw.toolkit.admin.resources.VWResource.AboutMenuItem_withHK", "About...").toString();

    /**
     * A single character taken from a label's text, here the A of About.... ExitMenuNMonic,
     * FileMenuNMonic, HelpMenuNMonic and HelpTopicsNMonic follow the same pattern with x, F, H and
     * C, each a character found in their matching label's default text.
     */
    public static final String AboutMenuNMonic = new VWString("vw.toolkit.admin.resources.VWResource.AboutMenuNMonic", "A").toString();

    public static final String Access = new VWString("vw.toolkit.admin.resources.VWResource.Access", "Access").toString();

    public static final String AccessRight = new VWString("vw.toolkit.admin.resources.VWResource.AccessRight", "Access Right").toString();

    /**
     * Declares no key of its own and copies a value inherited from the parent resource class. Java
     * initializes a superclass before its subclass, so s_add already holds its value when this
     * line runs. The same holds for every other field below that is assigned from an s_ name, and
     * their text can only be changed in the parent.
     */
    public static final String Add = s_add;

    public static final String Adaptor = new VWString("vw.toolkit.admin.resources.VWResource.Adaptor", "Adaptor").toString();

    public static final String AdaptorProperties = new VWString("vw.toolkit.admin.resources.VWResource.AdaptorProperties", "Adaptor Properties")
            .toString();

    public static final String AddComponentQueueWizardTitle = new VWString("vw.toolkit.admin.resources.VWResource.AddComponentQueueWizardTitle",
            "Add Component Queue Wizard").toString();

    public static final String AdminMessage = new VWString("vw.toolkit.admin.resources.VWResource.AdminMessage", "Administration message").toString();

    /**
     * The inherited name, s_advancedDots, differs from the field name here, so a search for the
     * text must look under that parent field and not under Advanced.
     */
    public static final String Advanced = s_advancedDots;

    public static final String AllowAsyncRules = new VWString("vw.toolkit.admin.resources.VWResource.AllowAsyncRules", "Allow Asynchronous Rules")
            .toString();

    public static final String AllUsers = new VWString("vw.toolkit.admin.resources.VWResource.AllUsers", "All users").toString();

    /**
     * Inherited, like Add. It is assigned to a String field, so s_array is String-typed in the
     * parent.
     */
    public static final String Array = s_array;

    /**
     * Inherited String value; Manual further down draws on the parent in the same way, so the pair
     * of startup choices keeps no keys here.
     */
    public static final String Automatic = s_automatic;

    /**
     * Bare heading text. EnableAttachmentTracking, further down, holds the longer Enable-prefixed
     * wording under a separate key.
     */
    public static final String AttachmentTracking = new VWString("vw.toolkit.admin.resources.VWResource.AttachmentTracking", "Attachment Tracking")
            .toString();

    public static final String AvailableUsers = new VWString("vw.toolkit.admin.resources.VWResource.AvailableUsers", "Available users").toString();

    /**
     * The angle bracket is part of the text itself and pairs with Next >, so code showing these
     * labels receives the arrow along with the word.
     */
    public static final String Back = new VWString("vw.toolkit.admin.resources.VWResource.Back", "< Back").toString();

    /**
     * Pairs with EndOperation; both are lower-case phrases after the first word and carry no
     * placeholder.
     */
    public static final String BeginOperation = new VWString("vw.toolkit.admin.resources.VWResource.BeginOperation", "Begin operation").toString();

    /**
     * BusinessContact through BusinessPublishInfo, including BusinessDescription,
     * BusinessInformation, BusinessKey and BusinessName, all copy inherited values, so this class
     * keeps no keys of its own for those business labels.
     */
    public static final String BusinessContact = s_businessContact;

    public static final String BusinessDescription = s_businessDescription;

    /**
     * Two paragraphs joined by \n\n, giving a blank line between the note about retrieving a
     * business by key and authorized name and the note against later edits. There is no
     * placeholder, so the text is converted to a String at once.
     */
    public static final String BusinessEditWarningMsg = new VWString("vw.toolkit.admin.resources.VWResource.BusinessEditWarningMsg",
            "If a business has been published outside of the PE Configuration Console, the user can enter the business key and the authorized name. The Configuration Console will retrieve the business information.\n\nOnce a business has been published, the business information listed above should not be modified.")
            .toString();

    public static final String BusinessInformation = s_businessInformation;

    public static final String BusinessKey = s_businessKey;

    public static final String BusinessName = s_businessName;

    public static final String BusinessPublishInfo = s_businessPublishInfo;

    public static final String Cancel = s_cancel;

    public static final String CancelMessage = new VWString("vw.toolkit.admin.resources.VWResource.VWResource.CancelMessage",
            "Do you really want to cancel?").toString();

    /**
     * Kept as a VWString rather than a String because its text holds a {0} placeholder, which
     * stands for the system field's name. With Priority in {0} the message reads Cannot delete
     * system field Priority.
     */
    public static final VWString CanNotDeleteSystemField = new VWString("vw.toolkit.admin.resources.VWResource.CanNotDeleteSystemField",
            "Cannot delete system field {0}");

    /**
     * Same shape as CanNotDeleteSystemField, with {0} for the index. Its partner
     * CanNotEditSystemIndex has no placeholder and is therefore stored as a String.
     */
    public static final VWString CanNotDeleteSystemIndex = new VWString("vw.toolkit.admin.resources.VWResource.CanNotDeleteSystemIndex",
            "Cannot delete system Index {0}");

    /**
     * The {0} placeholder sits between escaped double quotes, so the name appears quoted. With
     * Priority in {0} it reads: Committed event log field "Priority" cannot be deleted.
     */
    public static final VWString CannotDeleteCommittedLogFields = new VWString("vw.toolkit.admin.resources.VWResource.CannotDeleteCommittedLogFields",
            "Committed event log field \"{0}\" cannot be deleted");

    /**
     * No placeholder, unlike CanNotDeleteSystemIndex, so this message names no index and is
     * converted to a String straight away.
     */
    public static final String CanNotEditSystemIndex = new VWString("vw.toolkit.admin.resources.VWResource.CanNotEditSystemIndex",
            "Cannot edit system Index").toString();

    /**
     * The two sentences are separated by two spaces after the first period, and that spacing is
     * kept exactly as it appears in the default text.
     */
    public static final String CannotRetrieveAdaptorConfiguration = new VWString(
            "vw.toolkit.admin.resources.VWResource.CannotRetrieveAdaptorConfiguration",
            "Cannot invoke the adaptor configuration class.  Please verify that the class is registered correctly.").toString();

    /**
     * Same two-sentence layout and double spacing as CannotRetrieveAdaptorConfiguration, with the
     * second sentence repeated word for word.
     */
    public static final String CannotRetrieveOperations = new VWString("vw.toolkit.admin.resources.VWResource.CannotRetrieveOperations",
            "Cannot retrieve the operations.  Please verify that the class is registered correctly.").toString();

    public static final String Category = new VWString("vw.toolkit.admin.resources.VWResource.Category", "Category").toString();

    /**
     * A long caution broken into lines with \n characters. It has no placeholder, so the line
     * breaks are fixed in the text, and a display that does not honour \n would run the lines
     * together.
     */
    public static final String CautionRemoveAllIRs = new VWString("vw.toolkit.admin.resources.VWResource.CautionRemoveAllIRs",
            "Caution: Configuration Console displays only those regions accessed by routers on your\nweb server. There may be other regions existing in the VWService database which do not\nappear on the Configuration Console.  This procedure removes ALL existing isolated\nregions in the database. To ensure that you do not unknowingly remove an isolated region,\nuse the vwtool \"regions\" command to view all initialized isolated regsions in the VWService.")
            .toString();

    public static final String ClassName = new VWString("vw.toolkit.admin.resources.VWResource.ClassName", "Class Name").toString();

    /**
     * Two placeholders: {0}, shown inside quotes, for the class, and {1}, unquoted, for the
     * interface it lacks. With Foo and Bar it reads Class "Foo" does not implement Bar interface.
     */
    public static final VWString ClassDoesNotImplementInterface = new VWString(
            "vw.toolkit.admin.resources.VWResource.ClassDoesNotImplementInterface", "Class \"{0}\" does not implement {1} interface");

    /**
     * One quoted placeholder, the same quoting style as ClassDoesNotImplementInterface, so both
     * class errors present the class name alike.
     */
    public static final VWString ClassNotFound = new VWString("vw.toolkit.admin.resources.VWResource.ClassNotFound", "Class \"{0}\" not found");

    /**
     * Assigned to a VWString field, so the inherited s_colon must be a VWString or a subtype.
     * Unlike the inherited String labels, it is not converted here.
     */
    public static final VWString Colon = s_colon;

    public static final String Commit = new VWString("vw.toolkit.admin.resources.VWResource.Commit", "Commit").toString();

    public static final String CommitChanges = new VWString("vw.toolkit.admin.resources.VWResource.CommitChanges", "Commit Changes").toString();

    /**
     * The broadest scope, all VWServices, with no placeholder. CommitVWService narrows it to one
     * service through {0}, and CommitVWServiceRegion narrows it to one service and one region
     * through {0} and {1}.
     */
    public static final String CommitGlobal = new VWString("vw.toolkit.admin.resources.VWResource.CommitGlobal", "Commit changes for all VWServices.")
            .toString();

    /**
     * {0} is the service name; the text covers every isolated region in that one service.
     */
    public static final VWString CommitVWService = new VWString("vw.toolkit.admin.resources.VWResource.CommitVWService",
            "Commit changes for all isolated regions in VWService: {0}");

    /**
     * The service comes in {0} and the region in {1}, the same order used by ConfirmDiscard,
     * ConfirmInitIR, ConfirmRemoveIR and ConfirmVWServiceRegionCommit. Values must be passed in
     * that order to land in the right place.
     */
    public static final VWString CommitVWServiceRegion = new VWString("vw.toolkit.admin.resources.VWResource.CommitVWServiceRegion",
            "Commit changes in VWService: {0}, Isolated Region: {1}");

    /**
     * Two paragraphs split by \n\n: first how long committing takes, then the backup advice. It
     * has no placeholder.
     */
    public static final String CommitWarningMessage = new VWString("vw.toolkit.admin.resources.VWResource.CommitWarningMessage",
            "The number of affected work items determines the amount of time required to complete the commit process.\n\nIf you currently have data in your VWService database, FileNet recommends backing up all the servers in your VWService prior to committal.")
            .toString();

    public static final String Component = new VWString("vw.toolkit.admin.resources.VWResource.Component", "Component").toString();

    public static final String ComponentProperties = new VWString("vw.toolkit.admin.resources.VWResource.ComponentProperties", "Component Properties")
            .toString();

    public static final String ComponentQueue = new VWString("vw.toolkit.admin.resources.VWResource.ComponentQueue", "Component Queue").toString();

    public static final String ComponentQueues = new VWString("vw.toolkit.admin.resources.VWResource.ComponentQueues", "Component Queues").toString();

    public static final String ComponentQueueFolder = new VWString("vw.toolkit.admin.resources.VWResource.ComponentQueueFolder",
            "Component Queue Folder").toString();

    /**
     * Ends with an ellipsis typed as three dots, like Configure... and Properties..., rather than
     * taking the inherited Ellipse value.
     */
    public static final String ComponentRegistration = new VWString("vw.toolkit.admin.resources.VWResource.ComponentRegistration",
            "Register Additional Classes...").toString();

    public static final String ComponentRegistrationDialogTitle = new VWString(
            "vw.toolkit.admin.resources.VWResource.ComponentRegistrationDialogTitle", "Component Registration").toString();

    /**
     * A yes-or-no question with no placeholder. The text itself carries no button wording.
     */
    public static final String ComponentRegistrationWarning1 = new VWString(
            "vw.toolkit.admin.resources.VWResource.ComponentRegistrationWarning1",
            "Component registration contains error. Do you want to continue?").toString();

    /**
     * ConcurrentThreads and PollingRate further down are plain numeric-setting labels with no unit
     * given in their text, unlike the interval labels, which say minutes.
     */
    public static final String ConcurrentThreads = new VWString("vw.toolkit.admin.resources.VWResource.ConcurrentThreads", "Concurrent Threads")
            .toString();

    public static final String ConfigurationContext = new VWString("vw.toolkit.admin.resources.VWResource.ConfigurationContext", "Configuration Context")
            .toString();

    public static final String ConfigurationModuleClasses = new VWString(
            "vw.toolkit.admin.resources.VWResource.ConfigurationModuleClasses", "Configuration Module Classes").toString();

    public static final String Configure = new VWString("vw.toolkit.admin.resources.VWResource.Configure", "Configure...").toString();

    /**
     * ConfirmDeleteField, ConfirmDeleteIndex and ConfirmDeleteStepInfoDef share one wording
     * pattern with an unquoted {0} for the item's name.
     */
    public static final VWString ConfirmDeleteField = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmDeleteField",
            "Do you want to delete field {0}?");

    public static final VWString ConfirmDeleteIndex = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmDeleteIndex",
            "Do you want to delete index {0}?");

    public static final VWString ConfirmDeleteStepInfoDef = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmDeleteStepInfoDef",
            "Do you want to delete step processor info definition {0}?");

    /**
     * Once filled in, it shows on three lines split by \n: the question, then VWService: {0}, then
     * Isolated Region: {1}.
     */
    public static final VWString ConfirmDiscard = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmDiscard1",
            "Do you want to discard changes?\nVWService: {0}\nIsolated Region: {1}");

    /**
     * Same three-line layout as ConfirmDiscard, with the service in {0} and the region in {1}.
     */
    public static final VWString ConfirmInitIR = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmInitIR",
            "Do you want to initialize this isolated region?\nVWService: {0}\nIsolated Region: {1}");

    /**
     * The global forms ConfirmGlobalCommit and ConfirmGlobalDiscard need no values, so they are
     * plain Strings. The per-service forms are VWString because they carry a {0}.
     */
    public static final String ConfirmGlobalCommit = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmGlobalCommit",
            "Do you want to commit changes for all VWServices?").toString();

    public static final String ConfirmGlobalDiscard = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmGlobalDiscard",
            "Do you want to discard changes for all VWServices?").toString();

    /**
     * The service name in {0} is quoted and the region in {1} is not. The three-line body offers
     * commit, discard or skip, which match the Commit, Discard and Skip labels declared in this
     * class.
     */
    public static final VWString ConfirmRefresh = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmRefresh",
            "VWservice \"{0}\", Isolated region {1}\nhas pending changes that prevent it from being refreshed.\nYou can commit the changes, discard the changes, or skip this region.");

    /**
     * The placeholder order is reversed from the other confirm messages: {0} stands alone between
     * two blank lines before the question, and the service comes last, in {1}. Passing the service
     * first would put it in the middle block.
     */
    public static final VWString ConfirmRemoveAllRegions = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmRemoveAllRegions",
            "This procedure removes ALL isolated regions!\n\n{0}\n\nDo you want to remove all isolated regions in VWService: {1}?");

    /**
     * Same service-then-region order and line layout as ConfirmInitIR.
     */
    public static final VWString ConfirmRemoveIR = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmRemoveIR",
            "Do you want to remove this isolated region?\nVWService: {0}\nIsolated Region: {1}");

    /**
     * A plain question with no question mark or placeholder, converted to a String.
     */
    public static final String ConfirmLogoff = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmLogoff",
            "Do you want to logoff").toString();

    /**
     * Laid out like ConfirmRemoveAllRegions: an opening caution, then {0} framed by blank lines,
     * then the question, with the service in {1}.
     */
    public static final VWString ConfirmRemoveDatabase = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmRemoveDatabase",
            "This procedure removes the workflow database and its contents. For systems using\nWorkplace, you must reconfigure the LDAP connection via the Process Task Manager\nonce the workflow database is removed!\n\n{0}\n\nDo you want to remove the VWService database in VWService: {1}?");

    /**
     * ConfirmVWServiceCommit and ConfirmVWServiceDiscard both take only the service in {0}, on a
     * line of its own after the question.
     */
    public static final VWString ConfirmVWServiceCommit = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmVWServiceCommit",
            "Do you want to commit changes for all isolated regions?\nVWService: {0}");

    public static final VWString ConfirmVWServiceDiscard = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmVWServiceDiscard",
            "Do you want to discard changes for all isolated regions?\nVWService: {0}");

    /**
     * The question is followed by the service in {0} and the region in {1}, each on its own line,
     * in the same order as ConfirmDiscard.
     */
    public static final VWString ConfirmVWServiceRegionCommit = new VWString("vw.toolkit.admin.resources.VWResource.ConfirmVWServiceRegionCommit",
            "Do you want to commit changes?\nVWService: {0} \nIsolated Region: {1}");

    /**
     * ConfigCopyLog, ConfigCopyQueue and ConfigCopyRoster each take the copied item's name in an
     * unquoted {0}. ConfigCopyRegionProperties needs no name and is a plain String.
     */
    public static final VWString ConfigCopyLog = new VWString("vw.toolkit.admin.resources.VWResource.ConfigCopyLog", "Copy event log {0}");

    public static final VWString ConfigCopyQueue = new VWString("vw.toolkit.admin.resources.VWResource.ConfigCopyQueue", "Copy queue {0}");

    public static final String ConfigCopyRegionProperties = new VWString("vw.toolkit.admin.resources.VWResource.ConfigCopyRegionProperties",
            "Copy region properties").toString();

    public static final VWString ConfigCopyRoster = new VWString("vw.toolkit.admin.resources.VWResource.ConfigCopyRoster", "Copy roster {0}");

    public static final String ConfigHost = new VWString("vw.toolkit.admin.resources.VWResource.ConfigHost", "Config Host").toString();

    /**
     * ConfigureAComponentAdaptor, ConfigureTheOperations and DefineANewComponent are full
     * sentences ending in a period, unlike the short labels around them.
     */
    public static final String ConfigureAComponentAdaptor = new VWString("vw.toolkit.admin.resources.VWResource.ConfigureAComponentAdaptor",
            "Select and configure a component adaptor.").toString();

    public static final String ConfigureTheOperations = new VWString("vw.toolkit.admin.resources.VWResource.ConfigureTheOperations",
            "Configure the operations.").toString();

    public static final String Connect = new VWString("vw.toolkit.admin.resources.VWResource.Connect", "Connect").toString();

    /**
     * The field name differs from its text, which is only Root.
     */
    public static final String ConsoleRoot = new VWString("vw.toolkit.admin.resources.VWResource.ConsoleRoot", "Root").toString();

    /**
     * The unit, minutes, is written into the label text. SnapshotIntervalLabel states the same
     * unit, so the two intervals are entered in the same measure.
     */
    public static final String ConsolidationIntervalLabel = new VWString("vw.toolkit.admin.resources.VWResource.ConsolidationIntervalLabel",
            "Consolidation interval (minutes)").toString();

    /**
     * The first line states the multiple-of-snapshot-interval rule. The second line gives the
     * entered value in {0} and the resulting value in {1}. This constant only words the message
     * and does no conversion itself.
     */
    public static final VWString ConsolidationIntervalConvert = new VWString(
            "vw.toolkit.admin.resources.VWResource.ConsolidationIntervalConvert",
            "Consolidation Interval value must be multiple of snapshot interval\n{0} is converted to {1}");

    public static final String Contact = new VWString("vw.toolkit.admin.resources.VWResource.Contact", "Contact").toString();

    public static final String Contacts = new VWString("vw.toolkit.admin.resources.VWResource.Contacts", "Contacts").toString();

    public static final String Copy = s_copy;

    public static final String CopyConfigOverWrite = new VWString(
            "vw.toolkit.design.property.resources.VWResource.CopyConfigOverWrite", "Overwrite exiting queues, rosters, and event logs")
            .toString();

    public static final String CopyConfiguration = new VWString("vw.toolkit.design.property.resources.VWResource.CopyConfiguration",
            "Copy Configuration").toString();

    /**
     * The only pattern whose placeholder is joined to other text with underscores and no spaces.
     * With Inbox in {0} it reads Copy_of_Inbox.
     */
    public static final VWString CopyOf = new VWString("vw.toolkit.design.property.resources.VWResource.CopyOf", "Copy_of_{0}");

    public static final String CopyTo = new VWString("vw.toolkit.design.property.resources.VWResource.CopyTo", "Copy to ...").toString();

    /**
     * Create, Process, Query, Read and Write have matching one-letter fields: CreateAccess is C,
     * ProcessAccess is P, QueryAccess is Q, ReadAccess is R and WriteAccess is W.
     */
    public static final String Create = new VWString("vw.toolkit.admin.resources.VWResource.Create", "Create").toString();

    /**
     * The one-letter text is the first letter of the Create label.
     */
    public static final String CreateAccess = new VWString("vw.toolkit.admin.resources.VWResource.CreateAccess", "C").toString();

    public static final String Creation = new VWString("vw.toolkit.admin.resources.VWResource.Creation", "Creation").toString();

    /**
     * One of a lower-case family: data field, modified data field and new data field. The system
     * field and user-defined index families further down follow the same plain, modified and new
     * pattern.
     */
    public static final String DataField = new VWString("vw.toolkit.admin.resources.VWResource.DataField", "data field").toString();

    public static final String DataFieldModified = new VWString("vw.toolkit.admin.resources.VWResource.DataFieldModified", "modified data field")
            .toString();

    public static final String DataFieldNew = new VWString("vw.toolkit.admin.resources.VWResource.DataFieldNew", "new data field").toString();

    /**
     * Capitalized heading, unlike the lower-case DataField status words above. UserDataFields and
     * SystemFields play the same role for the other field groups.
     */
    public static final String DataFields = new VWString("vw.toolkit.admin.resources.VWResource.DataFields", "Data Fields").toString();

    /**
     * DefaultLaunch and DefaultStep name the two defaults whose absence MissingDefaultLauncher and
     * MissingDefaultStep report.
     */
    public static final String DefaultLaunch = new VWString("vw.toolkit.admin.resources.VWResource.DefaultLaunch", "Default launch").toString();

    public static final String DefaultRights = new VWString("vw.toolkit.admin.resources.VWResource.DefaultRights", "Default rights").toString();

    public static final String DefaultStep = new VWString("vw.toolkit.admin.resources.VWResource.DefaultStep", "Default step").toString();

    public static final String DefaultWebServers = new VWString("vw.toolkit.admin.resources.VWResource.DefaultWebServers", "Default Web Servers")
            .toString();

    public static final String DefineANewComponent = new VWString("vw.toolkit.admin.resources.VWResource.DefineANewComponentQueue",
            "Define a new component queue.").toString();

    public static final String Delete = s_delete;

    /**
     * A label built from two conditions, deleting a parent when its children do not merge. It
     * carries no placeholder.
     */
    public static final String DeleteParentChildrenNotMerge = new VWString(
            "vw.toolkit.admin.resources.VWResource.DeleteParentChildrenNotMerge", "Delete parent when children do not merge").toString();

    public static final String Description = s_description;

    public static final String Destination = new VWString("vw.toolkit.admin.resources.VWResource.Destination", "Destination").toString();

    public static final String Discard = new VWString("vw.toolkit.admin.resources.VWResource.Discard", "Discard").toString();

    public static final String DiscardChanges = new VWString("vw.toolkit.admin.resources.VWResource.DiscardChanges", "Discard Changes").toString();

    public static final String Disconnect = new VWString("vw.toolkit.admin.resources.VWResource.Disconnect", "Disconnect").toString();

    public static final String DisplayName = new VWString("vw.toolkit.admin.resources.VWResource.DisplayName", "Display Name").toString();

    /**
     * Three placeholders: the duplicated value in quotes in {0}, then the two clashing row numbers
     * in {1} and {2}. With Acme, 2 and 5 it reads Duplicated business information "Acme" on row 2
     * and 5.
     */
    public static final VWString DuplicatedBusinessInfo = new VWString("vw.toolkit.admin.resources.VWResource.DuplicatedBusinessInfo",
            "Duplicated business information \"{0}\" on row {1} and {2}");

    /**
     * The repeated name appears quoted in {0} and its row in {1}.
     */
    public static final VWString DuplicatedDataFieldName = new VWString("vw.toolkit.admin.resources.VWResource.DuplicatedExposedFieldName",
            "Duplicated data field name \"{0}\" in row {1}");

    /**
     * A single quoted placeholder and no row number, unlike the table-row messages nearby.
     */
    public static final VWString DuplicatedIndexName = new VWString("vw.toolkit.admin.resources.VWResource.DuplicatedIndexName",
            "Index \"{0}\" has been defined");

    /**
     * Copied from an inherited VWString, so its placeholders, if any, are set in the parent class.
     */
    public static final VWString DuplicatedUDDIRegistryName = s_duplicatedUDDIRegistryName;

    public static final String Edit = s_edit;

    public static final String ElapsedTime = new VWString("vw.toolkit.admin.resources.VWResource.ElapsedTime", "Elapsed time").toString();

    /**
     * Three placeholders joined by colons. With 1, 05 and 09 it shows 1:05:09. The pattern carries
     * no number or width format, so any zero padding has to come with the values supplied.
     */
    public static final VWString ElapseTimeFormat = new VWString("vw.toolkit.admin.resources.VWResource.ElapseTimeFormat", "{0}:{1}:{2}");

    /**
     * An inherited VWString, like Colon, and left unconverted.
     */
    public static final VWString Ellipse = s_ellipse;

    /**
     * Email, EmailID and EmailName are inherited. InvalidEmailID and InvalidEmailDisplayName,
     * further down, are declared here as plain Strings.
     */
    public static final String Email = s_email;

    public static final String EmailID = s_emailID;

    public static final String EmailName = s_emailName;

    /**
     * The Enable-prefixed option text that goes with the AttachmentTracking heading.
     */
    public static final String EnableAttachmentTracking = new VWString(
            "vw.toolkit.admin.resources.VWResource.EnableAttachmentTracking", "Enable Attachment Tracking").toString();

    public static final String EnableConsistentReturn = new VWString("vw.toolkit.admin.resources.VWResource.EnableConsistentReturn",
            "Enable consistent return").toString();

    /**
     * The longest of the Enable options; the whole clause is one line with no breaks.
     */
    public static final String EnableEnteringWSDL = new VWString("vw.toolkit.admin.resources.VWResource.EnableEnteringWSDL",
            "Enable Process Designer to enter WSDL links without browsing for Web Services").toString();

    public static final String EnableLoopDetection = new VWString("vw.toolkit.admin.resources.VWResource.EnableLoopDetectionion",
            "Enable loop detection").toString();

    public static final String EnableNotification = new VWString("vw.toolkit.admin.resources.VWResource.EnableNotification",
            "Enable notification").toString();

    public static final String EnableProcessAnalysis = new VWString("vw.toolkit.admin.resources.VWResource.EnableProcessAnalysis",
            "Enable Process Analyzer").toString();

    /**
     * Refers to the isolated region as a UDDI repository. RegionBusinessEntity and the
     * RegionBusiness messages below cover the same entity.
     */
    public static final String EnableRegionBusinessEntity = new VWString(
            "vw.toolkit.admin.resources.VWResource.EnableRegionBusinessEntity", "Enable isolated region as UDDI repository").toString();

    public static final String EnableRules = new VWString("vw.toolkit.admin.resources.VWResource.EnableRules", "Enable Rules").toString();

    /**
     * Paired in wording with the Statistics heading. The snapshot and consolidation interval
     * labels describe the intervals used for statistics collection.
     */
    public static final String EnableStatistics = new VWString("vw.toolkit.admin.resources.VWResource.EnableStatistics",
            "Enable statistics collection").toString();

    public static final String EnableWFTerminationEvent = new VWString(
            "vw.toolkit.admin.resources.VWResource.EnableWFTerminationEvent", "Enable workflow termination event").toString();

    public static final String EndOperation = new VWString("vw.toolkit.admin.resources.VWResource.EndOperation", "End operation").toString();

    public static final String EnterClassName = new VWString("vw.toolkit.admin.resources.VWResource.EnterClassName", "Enter the class name").toString();

    public static final String EnterTheWebPageInfo = new VWString("vw.toolkit.admin.resources.VWResource.EnterTheWebPageInfo",
            "Enter the web page information").toString();

    public static final String ErrorMessage = s_errorMessage;

    /**
     * A full sentence with a period, used for a failed save and not for validation. There is no
     * placeholder, so no queue name is shown.
     */
    public static final String ErrorSavingQueueProperties = new VWString(
            "vw.toolkit.admin.resources.VWResource.ErrorSavingQueueProperties", "Unable to save the queue properties.").toString();

    public static final String EventLog = s_eventLog;

    public static final String EventLogFolder = new VWString("vw.toolkit.admin.resources.VWResource.EventLogFolder", "Event Log Folder").toString();

    /**
     * Lower-case after the first word, like RosterName, unlike the title-cased EventLogFolder and
     * EventLogProperties.
     */
    public static final String EventLogName = new VWString("vw.toolkit.admin.resources.VWResource.EventLogName", "Event log name").toString();

    /**
     * The text reads Event Logging Options, which differs from the field name's wording.
     */
    public static final String EventLogOptions = new VWString("vw.toolkit.admin.resources.VWResource.EventLogOptions", "Event Logging Options")
            .toString();

    public static final String EventLogProperties = new VWString("vw.toolkit.admin.resources.VWResource.EventLogProperties", "Event Log Properties")
            .toString();

    public static final String EventLogs = new VWString("vw.toolkit.admin.resources.VWResource.EventLogs", "Event Logs").toString();

    public static final String ExceptionLabel = new VWString("vw.toolkit.admin.resources.VWResource.ExceptionLabel", "Exception").toString();

    public static final String ExceptionSubmap = new VWString("vw.toolkit.admin.resources.VWResource.ExceptionSubmap", "Exception Submap").toString();

    public static final String Exit = new VWString("vw.toolkit.admin.resources.VWResource.Exit", "Exit").toString();

    /**
     * The one-letter text is x, which is the second character of Exit rather than its first.
     */
    public static final String ExitMenuNMonic = new VWString("vw.toolkit.admin.resources.VWResource.ExitMenuNMonic", "x").toString();

    public static final String Exit_withHK = new VWString("vw.toolkit.admin.resources.VWResource.Exit_withHK", "Exit").toString();

    public static final String Export = new VWString("vw.toolkit.admin.resources.VWResource.Export", "Export").toString();

    public static final String ExportFile = new VWString("vw.toolkit.admin.resources.VWResource.ExportFile", "Export File").toString();

    /**
     * A file-name pattern, *.xml, rather than a display phrase.
     */
    public static final String ExportFileOpenFilterName = new VWString("vw.toolkit.admin.resources.VWResource.ExportFileOpenFilterName", "*.xml")
            .toString();

    /**
     * A suggested file name, untitled.xml, whose extension matches the *.xml pattern in
     * ExportFileOpenFilterName.
     */
    public static final String ExportFileSaveFilterName = new VWString("vw.toolkit.admin.resources.VWResource.ExportFileSaveFilterName", "untitled.xml")
            .toString();

    /**
     * ExportInstruction1 and ImportInstruction1 mirror each other: export to and import from an
     * XML file.
     */
    public static final String ExportInstruction1 = new VWString("vw.toolkit.admin.resources.VWResource.ExportInstruction1",
            "Export configuration to XML file").toString();

    public static final String ExportToCrossWorlds = new VWString("vw.toolkit.admin.resources.VWResource.ExportToCrossWorlds", "Export to CrossWorlds...")
            .toString();

    public static final String ExportToXML = new VWString("vw.toolkit.admin.resources.VWResource.ExportToXML", "Export to XML file").toString();

    /**
     * Region in {0}. ImportWarning and UDDIWarning use the same wording and differ only in the
     * operation named at the end.
     */
    public static final VWString ExportWarning = new VWString("vw.toolkit.admin.resources.VWResource.ExportWarning",
            "Uncommitted changes on region {0}. You must discard or commit the change prior to the export operation.");

    public static final String ExportWizard = new VWString("vw.toolkit.admin.resources.VWResource.ExportWizard", "Export Wizard...").toString();

    public static final String field = new VWString("vw.toolkit.admin.resources.VWResource.field", "field").toString();

    public static final String FieldName = new VWString("vw.toolkit.admin.resources.VWResource.FieldName", "Field Name").toString();

    public static final String FieldType = new VWString("vw.toolkit.admin.resources.VWResource.FieldType", "Field Type").toString();

    public static final String File = new VWString("vw.toolkit.admin.resources.VWResource.File", "File").toString();

    public static final String FileMenuNMonic = new VWString("vw.toolkit.admin.resources.VWResource.FileMenuNMonic", "F").toString();

    public static final String File_withHK = new VWString("vw.toolkit.admin.resources.VWResource.File_withHK", "File").toString();

    public static final String Finish = new VWString("vw.toolkit.admin.resources.VWResource.Finish", "Finish").toString();

    /**
     * FloatType, IntegerType and StringType hold type names, and TimeType takes an inherited one.
     * ZeroDataFieldLength refers to the String type when the length is zero.
     */
    public static final String FloatType = new VWString("vw.toolkit.admin.resources.VWResource.FloatType", "Float").toString();

    public static final String Folder = new VWString("vw.toolkit.admin.resources.VWResource.Folder", "Folder").toString();

    public static final String General = s_general;

    public static final String Height = new VWString("vw.toolkit.admin.resources.VWResource.Height", "Height").toString();

    public static final String Help = s_help;

    public static final String Help_withHK = new VWString("vw.toolkit.admin.resources.VWResource.Help_withHK", "Help").toString();

    public static final String HelpMenuNMonic = new VWString("vw.toolkit.admin.resources.VWResource.HelpMenuNMonic", "H").toString();

    /**
     * Its text ends in an ellipsis, and HelpTopics_withHK repeats the same default under a
     * separate key.
     */
    public static final String HelpTopics = new VWString("vw.toolkit.admin.resources.VWResource.HelpTopics", "Contents and Index...").toString();

    public static final String HelpTopicsNMonic = new VWString("vw.toolkit.admin.resources.VWResource.HelpTopicsNMonic", "C").toString();

    public static final String HelpTopics_withHK = new VWString("vw.toolkit.admin.resources.VWResource.HelpTopics_withHK", "Contents and Index...")
            .toString();

    public static final String HTML = new VWString("vw.toolkit.admin.resources.VWResource.HTML", "HTML").toString();

    public static final String IconView = new VWString("vw.toolkit.admin.resources.VWResource.IconView", "Icon View").toString();

    /**
     * The rejected value appears unquoted in {0}. PortNumberIsNullOrEmpty covers the case where
     * there is no value to show.
     */
    public static final VWString IllegalPortNumber = new VWString("vw.toolkit.admin.resources.VWResource.IllegalPortNumber", "Illegal Port Number: {0}");

    public static final String Import = new VWString("vw.toolkit.admin.resources.VWResource.Import", "Import").toString();

    public static final String ImportInstruction1 = new VWString("vw.toolkit.admin.resources.VWResource.ImportInstruction1",
            "Import configuration from XML file.").toString();

    /**
     * Names the two choices, Overwrite and Merge, which are declared as labels of their own in
     * this class.
     */
    public static final String ImportInstruction2 = new VWString("vw.toolkit.admin.resources.VWResource.ImportInstruction2",
            "Select Overwrite option to replace existing configuration. Select Merge option to add configuration properties.").toString();

    /**
     * Explains that import time grows with the number of affected work items, echoing the
     * CommitWarningMessage wording.
     */
    public static final String ImportProgressInstruction = new VWString("vw.toolkit.admin.resources.VWResource.ImportProgressInstruction",
            "This panel shows the import progress. The number of affected work items determines the time required to process the import.").toString();

    public static final String ImportFile = new VWString("vw.toolkit.admin.resources.VWResource.ImportFile", "Import File").toString();

    public static final String ImportRegion = new VWString("vw.toolkit.admin.resources.VWResource.ImportRegion", "Import Region").toString();

    public static final String ImportFromXML = new VWString("vw.toolkit.admin.resources.VWResource.ImportFromXML", "Import from XML file").toString();

    /**
     * A size in the dimension format, placed among the import labels rather than with the
     * dimensions at the end. Read width first, it is 500 wide and 200 high.
     */
    public static final String ImportMsgDlgDim = new VWString("vw.toolkit.admin.resources.VWResource.ImportMsgDlgDim", "500,200").toString();

    public static final VWString ImportWarning = new VWString("vw.toolkit.admin.resources.VWResource.ImportWarning",
            "Uncommitted changes on region {0}. You must discard or commit the change prior to the import operation.");

    /**
     * The first sentence warns that importing commits automatically. The question follows after a
     * \n, and there is no placeholder.
     */
    public static final String ImportWarning2 = new VWString("vw.toolkit.admin.resources.VWResource.ImportWarning2",
            "Caution: The import action will commit the changes automatically. The number of affected work items determines the time required to process the import.\nDo you want to proceed?")
            .toString();

    public static final String IncludeSystemProperties = new VWString(
            "vw.toolkit.admin.resources.VWResource.IncludeSystemProperties", "Include System Properties").toString();

    public static final String IncludeUserInfos = new VWString("vw.toolkit.admin.resources.VWResource.IncludeUserInfos", "Include User Information")
            .toString();

    public static final String Index = new VWString("vw.toolkit.admin.resources.VWResource.Index", "Index").toString();

    public static final String Indexes = new VWString("vw.toolkit.admin.resources.VWResource.Indexes", "Indexes").toString();

    public static final String IndexKey = new VWString("vw.toolkit.admin.resources.VWResource.IndexKey", "Index Key").toString();

    public static final String IndexName = new VWString("vw.toolkit.admin.resources.VWResource.IndexName", "Index Name").toString();

    /**
     * Differs from IndexName only by the lower-case n in name, under its own key.
     */
    public static final String Index_name = new VWString("vw.toolkit.admin.resources.VWResource.Index_name", "Index name").toString();

    public static final String IndexProperties = new VWString("vw.toolkit.admin.resources.VWResource.IndexProperties", "Index Properties").toString();

    public static final String InitIsolatedRegion = new VWString("vw.toolkit.admin.resources.VWResource.InitIsolatedRegion", "Initialize Isolated Region")
            .toString();

    public static final String InProgress = new VWString("vw.toolkit.admin.resources.VWResource.InProgress", "In progress").toString();

    /**
     * InquiryURL and PublishURL are the two registry addresses. MissingUDDIRegInquiryURL and
     * MissingUDDIRegPublishURL report each one when it is absent.
     */
    public static final String InquiryURL = new VWString("vw.toolkit.admin.resources.VWResource.InquiryURL", "Inquiry URL").toString();

    public static final String IntegerType = new VWString("vw.toolkit.admin.resources.VWResource.IntegerType", "Integer").toString();

    public static final String Invalid = new VWString("vw.toolkit.admin.resources.VWResource.Invalid", "Invalid").toString();

    /**
     * The same default text as InvalidUDDIRegistry, {0}: {1} in row {2}. The first two
     * placeholders carry a label and a detail, and the third carries the row.
     */
    public static final VWString InvalidUDDIBusinessEntity = new VWString("vw.toolkit.admin.resources.VWResource.InvalidUDDIBusinessEntity",
            "{0}: {1} in row {2}");

    /**
     * The name appears quoted in {0} on the first line, and a second line states that it cannot
     * start with F_. This constant only words the rule and performs no check.
     */
    public static final VWString InvalidConfigName = new VWString("vw.toolkit.admin.resources.VWResource.InvalidConfigName",
            "Invalid name: \"{0}\"\nName cannot start with \"F_\"");

    /**
     * InvalidConsolidationInterval and InvalidSnapshotInterval put the value in an unquoted {0},
     * while InvalidMaxInstPerTx and InvalidMaxDbOpPerTx quote theirs.
     */
    public static final VWString InvalidConsolidationInterval = new VWString(
            "vw.toolkit.admin.resources.VWResource.InvalidConsolidationInterval", "Invalid consolidation interval: {0}");

    /**
     * InvalidDataFieldLength, InvalidDataFieldName, InvalidDataFieldType and InvalidDimension each
     * take only the row number in {0}.
     */
    public static final VWString InvalidDataFieldLength = new VWString("vw.toolkit.admin.resources.VWResource.InvalidDataFieldLength",
            "Invalid data field length in row {0}");

    public static final VWString InvalidDataFieldName = new VWString("vw.toolkit.admin.resources.VWResource.InvalidDataFieldName",
            "Invalid data field name in row {0}");

    public static final VWString InvalidDataFieldType = new VWString("vw.toolkit.admin.resources.VWResource.InvalidDataFieldType",
            "Invalid data field type in row {0}");

    public static final VWString InvalidDimension = new VWString("vw.toolkit.admin.resources.VWResource.InvalidDimension",
            "Invalid dimension in row {0}");

    /**
     * Neither email message carries a placeholder, so they are plain Strings.
     */
    public static final String InvalidEmailID = new VWString("vw.toolkit.admin.resources.VWResource.InvalidEmailID", "Invalid email ID").toString();

    public static final String InvalidEmailDisplayName = new VWString(
            "vw.toolkit.admin.resources.VWResource.InvalidEmailDisplayName", "Invalid email display name").toString();

    /**
     * InvalidImportFile and InvalidLibraryPath both quote the offending text in {0}.
     */
    public static final VWString InvalidImportFile = new VWString("vw.toolkit.admin.resources.VWResource.InvalidImportFile",
            "Invalid import file: \"{0}\"");

    public static final VWString InvalidLibraryPath = new VWString("vw.toolkit.admin.resources.VWResource.InvalidLibraryPath",
            "Invalid library path: \"{0}\"");

    public static final VWString InvalidMaxInstPerTx = new VWString("vw.toolkit.admin.resources.VWResource.InvalidMaxInstPerTx",
            "Invalid maximum instructions per transaction: \"{0}\"");

    public static final VWString InvalidMaxDbOpPerTx = new VWString("vw.toolkit.admin.resources.VWResource.InvalidMaxDbOpPerTxGT",
            "Invalid maximum operations per transaction: \"{0}\"");

    /**
     * Two placeholders: the quoted text that failed to parse in {0}, and its row in {1}.
     */
    public static final VWString InvalidNumberFormat = new VWString("vw.toolkit.admin.resources.VWResource.InvalidNumberFormat",
            "Invalid number format \"{0}\" in row {1}");

    /**
     * InvalidSMTPHost and InvalidSMTPPort have no placeholder, unlike IllegalPortNumber, which
     * shows the rejected number.
     */
    public static final String InvalidSMTPHost = new VWString("vw.toolkit.admin.resources.VWResource.InvalidSMTPHost", "Invalid SMTP host").toString();

    public static final String InvalidSMTPPort = new VWString("vw.toolkit.admin.resources.VWResource.InvalidSMTPPort", "Invalid SMTP port").toString();

    public static final VWString InvalidSnapshotInterval = new VWString(
            "vw.toolkit.admin.resources.VWResource.InvalidSnapshotInterval", "Invalid snapshot interval: {0}");

    public static final VWString InvalidSPDLanguage = new VWString("vw.toolkit.admin.resources.VWResource.InvalidSPDLanguage",
            "Invalid step processof info definition language in row: {0}");

    public static final VWString InvalidSPDType = new VWString("vw.toolkit.admin.resources.VWResource.InvalidSPDType",
            "Invalid step processof info definition type in row: {0}");

    public static final VWString InvalidUDDIRegistry = new VWString("vw.toolkit.admin.resources.VWResource.InvalidUDDIRegistry",
            "{0}: {1} in row {2}");

    /**
     * Kept as a VWString although its text has no placeholder, so callers receive the object
     * rather than a String. InvalidWebServer is the same.
     */
    public static final VWString InvalidUserGroup = new VWString("vw.toolkit.admin.resources.VWResource.InvalidUserGroup", "Invalid user or group");

    /**
     * The id in {0} and the row in {1}. WebApplicationIdInUse reports an id that is already taken,
     * using a single placeholder.
     */
    public static final VWString InvalidWebAppId = new VWString("vw.toolkit.admin.resources.VWResource.InvalidWebAppId",
            "Invalid web application id {0} in row {1}");

    public static final VWString InvalidWebServer = new VWString("vw.toolkit.admin.resources.VWResource.InvalidWebServer", "Invalid web server name");

    public static final String IsolatedRegionProperties = new VWString(
            "vw.toolkit.admin.resources.VWResource.IsolatedRegionProperties", "Isolated Region Properties").toString();

    public static final String IsolatedRegion = new VWString("vw.toolkit.admin.resources.VWResource.IsolatedRegion", "Isolated Region").toString();

    public static final String IsolatedRegionLabel = new VWString("vw.toolkit.admin.resources.VWResource.IsolatedRegionID", "Isolated region")
            .toString();

    /**
     * One quoted placeholder for whatever item was looked for.
     */
    public static final VWString ItemCannotBeFound = new VWString("vw.toolkit.admin.resources.VWResource.ItemCannotBeFound", "\"{0}\" cannot be found");

    public static final String JAASCredentials = new VWString("vw.toolkit.admin.resources.VWResource.JAASCredentials", "JAAS Credentials").toString();

    public static final String Java = new VWString("vw.toolkit.admin.resources.VWResource.Java", "Java").toString();

    public static final String Language = s_language;

    public static final String Launch = new VWString("vw.toolkit.admin.resources.VWResource.Launch", "Launch").toString();

    public static final String LaunchStepProcessorURLTemplates = new VWString(
            "vw.toolkit.admin.resources.VWResource.LaunchStepProcessorURLTemplates",
            "Launch Step Processor URL Templates").toString();

    public static final String Length = new VWString("vw.toolkit.admin.resources.VWResource.Length", "Length").toString();

    public static final String JarFileLocations = new VWString("vw.toolkit.admin.resources.VWResource.JarFileLocations", "Jar File Locations")
            .toString();

    public static final String Location = new VWString("vw.toolkit.admin.resources.VWResource.Location", "Location").toString();

    public static final String Mandatory = new VWString("vw.toolkit.admin.resources.VWResource.Mandatory", "Mandatory").toString();

    public static final String Manual = s_manual;

    public static final String Modified = new VWString("vw.toolkit.admin.resources.VWResource.Modified", "Modified").toString();

    public static final String MaxOpPerTx = new VWString("vw.toolkit.admin.resources.VWResource.MaxOpPerTx", "Maximum operations per transaction")
            .toString();

    /**
     * MaxInstPerTx and MaxOpPerTx are the labels for the two limits that InvalidMaxInstPerTx and
     * InvalidMaxDbOpPerTx report.
     */
    public static final String MaxInstPerTx = new VWString("vw.toolkit.admin.resources.VWResource.MaxInstPerTx",
            "Maximum instructions per transaction").toString();

    public static final String Merge = new VWString("vw.toolkit.admin.resources.VWResource.Merge", "Merge").toString();

    public static final String Milestones = s_milestones;

    public static final String MissingDefaultLauncher = new VWString("vw.toolkit.admin.resources.VWResource.MissingDefaultLauncher",
            "Missing default launch processor").toString();

    public static final String MissingDefaultStep = new VWString("vw.toolkit.admin.resources.VWResource.MissingDefaultStep",
            "Missing default step processor").toString();

    /**
     * Row messages come in two spellings, in row {0} and in row: {0}. Either way, the row number
     * is the only placeholder.
     */
    public static final VWString MissingDataFieldName = new VWString("vw.toolkit.admin.resources.VWResource.MissingDataFieldName",
            "Missing data field name in row {0}");

    public static final String MissingIndexKey = new VWString("vw.toolkit.admin.resources.VWResource.MissingIndexKey", "Missing index key").toString();

    public static final String MissingIndexName = new VWString("vw.toolkit.admin.resources.VWResource.MissingIndexName", "Missing index name").toString();

    /**
     * MissingSPDClass, MissingSPDLocation and MissingSPDName share the in row: {0} form for step
     * processor info definition rows.
     */
    public static final VWString MissingSPDClass = new VWString("vw.toolkit.admin.resources.VWResource.MissingSPDClass",
            "Missing step processor info definition class in row: {0}");

    public static final VWString MissingSPDLocation = new VWString("vw.toolkit.admin.resources.VWResource.MissingSPDLocation",
            "Missing step processor info definition location in row: {0}");

    public static final VWString MissingSPDName = new VWString("vw.toolkit.admin.resources.VWResource.MissingSPDName",
            "Missing step processor info definition name in row: {0}");

    /**
     * The four MissingUDDIReg messages each take only a row number, in the in row: {0} form.
     */
    public static final VWString MissingUDDIRegBusinessName = new VWString(
            "vw.toolkit.admin.resources.VWResource.MissingUDDIRegBusinessName", "Missing UDDI registry business name in row: {0}");

    public static final VWString MissingUDDIRegInquiryURL = new VWString(
            "vw.toolkit.admin.resources.VWResource.MissingUDDIRegInquiryURL", "Missing UDDI registry inquiry URL in row: {0}");

    public static final VWString MissingUDDIRegName = new VWString("vw.toolkit.admin.resources.VWResource.MissingUDDIRegName",
            "Missing UDDI registry name in row: {0}");

    public static final VWString MissingUDDIRegPublishURL = new VWString(
            "vw.toolkit.admin.resources.VWResource.MissingUDDIRegPublishURL", "Missing UDDI registry publish URL in row: {0}");

    /**
     * The step processor's name appears quoted in {0}. The text also says what happens when no
     * step processor is found.
     */
    public static final VWString ModifyStepProcessorWarning = new VWString(
            "vw.toolkit.admin.resources.VWResource.ModifyStepProcessorWarning",
            "Modifying the step processor \"{0}\" can affect running workflows. If the system cannot find a step processor, it will use the default step processor. Do you want to continue");

    public static final String MoveDown = s_moveDown;

    public static final String MoveUp = s_moveUp;

    public static final VWString MultipleDefaultLauncherType = new VWString(
            "vw.toolkit.admin.resources.VWResource.MultipleDefaultLauncher", "Multiple default launcher type in row: {0}");

    public static final VWString MultipleDefaultStepType = new VWString(
            "vw.toolkit.admin.resources.VWResource.MultipleDefaultLauncher", "Multiple default step type in row: {0}");

    public static final String Name = s_name;

    /**
     * Covers both null and empty in one fixed message, with no placeholder.
     */
    public static final String NameCanNotBeNull = new VWString("vw.toolkit.admin.resources.VWResource.NameCanNotBeNull",
            "Name cannot be null or empty").toString();

    public static final String New = s_new;

    public static final String NewComponent = new VWString("vw.toolkit.admin.resources.VWResource.NewComponent", "New Component").toString();

    public static final String NewEventLog = new VWString("vw.toolkit.admin.resources.VWResource.NewEventLog", "New Event Log").toString();

    public static final String NewMenuItem = new VWString("vw.toolkit.admin.resources.VWResource.NewMenuItem", "New...").toString();

    public static final String NewQueue = new VWString("vw.toolkit.admin.resources.VWResource.NewQueue", "New Queue").toString();

    public static final String NewRoster = new VWString("vw.toolkit.admin.resources.VWResource.NewRoster", "New Roster").toString();

    public static final String Next = new VWString("vw.toolkit.admin.resources.VWResource.Next", "Next >").toString();

    public static final String No = s_no;

    /**
     * A note with no placeholder about when component changes take effect.
     */
    public static final String NoteSetComponentInfo = new VWString("vw.toolkit.admin.resources.VWResource.NoteSetComponentInfo",
            "Note: These changes may not take effect until the Component Manager is restarted.").toString();

    /**
     * The server appears in {0}. NoteSetNotification2 is the second half of the note and has no
     * placeholder, so it is a plain String.
     */
    public static final VWString NoteSetNotification1 = new VWString("vw.toolkit.admin.resources.VWResource.NoteSetNotification1",
            "Note: Changing the notification affects server {0} on all regions.");

    public static final String NoteSetNotification2 = new VWString("vw.toolkit.admin.resources.VWResource.NoteSetNotification2",
            "These settings will take effect after restarting the server").toString();

    /**
     * States that these settings skip Commit and need a Process Engine restart instead. It has no
     * placeholder.
     */
    public static final String NoteSetSystemWideConfig = new VWString("vw.toolkit.admin.resources.VWResource.NoteSetSystemWideConfig",
            "Note: These changes do not require the Commit action. Instead, you must restart the Process Engine for the changes to take effect.")
            .toString();

    public static final String Notification = new VWString("vw.toolkit.admin.resources.VWResource.Notification", "Notification").toString();

    public static final String OK = s_ok;

    public static final String OnAllServers = new VWString("vw.toolkit.admin.resources.VWResource.OnAllServers", "On All Servers").toString();

    public static final String OperationDescription = new VWString("vw.toolkit.admin.resources.VWResource.OperationDescription",
            "Operation Description").toString();

    public static final String Operations = new VWString("vw.toolkit.admin.resources.VWResource.Operations", "Operations").toString();

    /**
     * A question with no placeholder. Its wording matches the IncludeSystemProperties label.
     */
    public static final String OptionIncludeSystemProperties = new VWString(
            "vw.toolkit.admin.resources.VWResource.OptionIncludeSystemProperties", "Do you want to include system properties?").toString();

    public static final String Overwrite = new VWString("vw.toolkit.admin.resources.VWResource.Overwrite", "Overwrite").toString();

    /**
     * Names the three kinds of item, queues, rosters and event logs, that ConfigCopyLog,
     * ConfigCopyQueue and ConfigCopyRoster copy one by one.
     */
    public static final String OverwriteRegionConfig = new VWString("vw.toolkit.admin.resources.VWResource.OverwriteRegionConfig",
            "Overwrite queues, rosters, and event logs").toString();

    public static final String Parameters = s_parameters;

    public static final String Password = s_password;

    public static final String PendingChanges = new VWString("vw.toolkit.admin.resources.VWResource.PendingChanges", "Pending Changes").toString();

    public static final String Performance = new VWString("vw.toolkit.admin.resources.VWResource.Performance", "Performance").toString();

    public static final String PollingRate = new VWString("vw.toolkit.admin.resources.VWResource.PollingRate", "Polling Rate").toString();

    /**
     * Covers both null and empty, and shows no value because there is none to show.
     */
    public static final String PortNumberIsNullOrEmpty = new VWString("vw.toolkit.admin.resources.VWResource.PortNumberIsNullOrEmpty",
            "Port number is null or empty").toString();

    public static final String Process = new VWString("vw.toolkit.admin.resources.VWResource.Process", "Process").toString();

    public static final String ProcessAccess = new VWString("vw.toolkit.admin.resources.VWResource.ProcessAccess", "P").toString();

    /**
     * Two placeholders, each on a line of its own after a heading: the roster fields in {0} under
     * Rosters and the event log fields in {1} under Event logs. A closing paragraph follows a
     * blank line.
     */
    public static final VWString ProcessAnalyerConfigMsg = new VWString(
            "vw.toolkit.admin.resources.VWResource.ProcessAnalyerConfigMsg",
            "The Process Analyzer requires the following system fields.\nRosters:\n{0}\nEvent logs:\n{1}\n\nCheck the system field properties for all rosters and event logs in all isolated regions of the VWService to verify that the required fields are exposed.");

    public static final String Properties = new VWString("vw.toolkit.admin.resources.VWResource.Properties", "Properties...").toString();

    public static final String PropertyView = new VWString("vw.toolkit.admin.resources.VWResource.PropertyView", "Property View").toString();

    public static final String Publish = new VWString("vw.toolkit.admin.resources.VWResource.Publish", "Publish").toString();

    public static final String PublishToUDDI = new VWString("vw.toolkit.admin.resources.VWResource.PublishToUDDI", "Publish to UDDI").toString();

    public static final String PublishURL = new VWString("vw.toolkit.admin.resources.VWResource.PublishURL", "Publish URL").toString();

    /**
     * Query is the word and QueryAccess its one-letter form Q. QueryandCreate and QueryandProcess
     * join two rights with an ampersand.
     */
    public static final String Query = new VWString("vw.toolkit.admin.resources.VWResource.Query", "Query").toString();

    public static final String QueryAccess = new VWString("vw.toolkit.admin.resources.VWResource.QueryAccess", "Q").toString();

    public static final String QueryandCreate = new VWString("vw.toolkit.admin.resources.VWResource.QueryandCreate", "Query & Create").toString();

    public static final String QueryandProcess = new VWString("vw.toolkit.admin.resources.VWResource.QueryandProcess", "Query & Process").toString();

    public static final String Queue = s_queue;

    public static final String QueueFolder = new VWString("vw.toolkit.admin.resources.VWResource.QueueFolder", "Queue Folder").toString();

    public static final String QueueName = s_queueName;

    public static final String QueueType = new VWString("vw.toolkit.admin.resources.VWResource.QueueType", "Queue Type").toString();

    public static final String QueueProperties = new VWString("vw.toolkit.admin.resources.VWResource.QueueProperties", "Queue Properties").toString();

    /**
     * Words the rule that process permission needs query permission as well. It has no
     * placeholder, so no user is named.
     */
    public static final String QueueSecurityError = new VWString("vw.toolkit.admin.resources.VWResource.QueueSecurityError",
            "One or more users have process permission but do not have query permission").toString();

    public static final String Read = s_read;

    public static final String ReadAccess = new VWString("vw.toolkit.admin.resources.VWResource.ReadAccess", "R").toString();

    /**
     * Read & Write, with the ampersand in the text, joining the inherited Read and Write labels.
     */
    public static final String ReadWrite = new VWString("vw.toolkit.admin.resources.VWResource.Read&Write", "Read & Write").toString();

    public static final String Refresh = s_refresh;

    public static final String Region = new VWString("vw.toolkit.admin.resources.VWResource.Region", "Region").toString();

    public static final String RegionBusinessEntity = new VWString("vw.toolkit.admin.resources.VWResource.RegionBusinessEntity",
            "Region Business Entity").toString();

    /**
     * RegionBusinessAuthorizedNameInvalid, RegionBusinessNameInvalid and
     * RegionBusinessOperatorInvalid are fixed Strings, each naming one part of the region business
     * entity.
     */
    public static final String RegionBusinessAuthorizedNameInvalid = new VWString(
            "vw.toolkit.admin.resources.VWResource.RegionBusinessAuthorizedNameInvalid",
            "Invalid region business entity authorized name").toString();

    public static final String RegionBusinessNameInvalid = new VWString(
            "vw.toolkit.admin.resources.VWResource.RegionBusinessNameInvalid", "Invalid region business entity business name").toString();

    public static final String RegionBusinessOperatorInvalid = new VWString(
            "vw.toolkit.admin.resources.VWResource.RegionBusinessOperatorInvalid", "Invalid region business entity operator").toString();

    public static final String RegionConfiguration = new VWString("vw.toolkit.admin.resources.VWResource.RegionConfiguration",
            "Region Configuration").toString();

    /**
     * The region in {0} and the system it belongs to in {1}, in the same order as RegionOnSystem.
     */
    public static final VWString RegionHasNotBeenInitialized = new VWString(
            "vw.toolkit.admin.resources.VWResource.RegionHasNotBeenInitialized", "Region {0} on {1} has not been initialized");

    /**
     * The shortest pattern: two placeholders joined by on. With 1 and PE it reads 1 on PE.
     */
    public static final VWString RegionOnSystem = new VWString("vw.toolkit.admin.resources.VWResource.RegionOnSystem", "{0} on {1}");

    public static final String RegionProperties = new VWString("vw.toolkit.admin.resources.VWResource.RegionProperties", "Region Properties")
            .toString();

    public static final String RemoveAllIsolatedRegions = new VWString(
            "vw.toolkit.admin.resources.VWResource.RemoveAllIsolatedRegions", "Remove All Isolated Regions").toString();

    public static final String RemoveExpiredTimerFromParent = new VWString(
            "vw.toolkit.admin.resources.VWResource.RemoveExpiredTimerFromParent", "Remove expired timer from parent").toString();

    /**
     * The business entity's name appears quoted in {0}. The text says it must be changed or
     * deleted before the registry, or its publish URL, is removed.
     */
    public static final VWString RemovePublishURLWarning = new VWString(
            "vw.toolkit.admin.resources.VWResource.RemovePublishURLWarning",
            "Business entity \"{0}\" depends on this UDDI registry. You must change the business entity or delete it before deleting this UDDI or removing its publish URL.");

    public static final String RemoveWorkflowDatabase = new VWString(
            "vw.toolkit.admin.resources.VWResource.RemoveWorkflowDatabase", "Remove Workflow Database").toString();

    public static final String RemoveIsolatedRegion = new VWString(
            "vw.toolkit.admin.resources.VWResource.RemoveIsolatedRegion", "Remove Isolated Region").toString();

    public static final String Replace = new VWString("vw.toolkit.admin.resources.VWResource.Replace", "Replace").toString();

    public static final String RequiredByTracker = new VWString("vw.toolkit.admin.resources.VWResource.RequiredByTracker",
            "Options required by Tracker").toString();

    public static final String Roster = s_roster;

    public static final String RosterName = new VWString("vw.toolkit.admin.resources.VWResource.RosterName", "Roster name").toString();

    public static final String RosterFolder = new VWString("vw.toolkit.admin.resources.VWResource.RosterFolder", "Roster Folder").toString();

    public static final String RosterProperties = new VWString("vw.toolkit.admin.resources.VWResource.RosterProperties", "Roster Properties")
            .toString();

    public static final String Router = new VWString("vw.toolkit.admin.resources.VWResource.Router", "Router").toString();

    /**
     * The router is named in {0}. RouterInfoInsufficient and RouterInfoInvalid describe bad router
     * settings rather than a failed connection.
     */
    public static final VWString RouterConnectionFailed = new VWString("vw.toolkit.admin.resources.VWResource.RouterConnectionFailed",
            "Failed to connect router {0}");

    /**
     * Placeholder {0} appears twice, so one value names the router both where it clashes and where
     * it is ignored. With A, B and 1 it reads: Warning! Router A and router B point to the same
     * region 1. Ignore router A.
     */
    public static final VWString RouterInfoDuplicated = new VWString("vw.toolkit.admin.resources.VWResource.RouterInfoDuplicated",
            "Warning! Router {0} and router {1} point to the same region {2}. Ignore router {0}");

    public static final VWString RouterInfoInsufficient = new VWString("vw.toolkit.admin.resources.VWResource.RouterInfoInsufficient",
            "Insufficient router information: {0}");

    /**
     * Three labelled placeholders in a fixed order: service in {0}, port in {1} and region id in
     * {2}.
     */
    public static final VWString RouterInfoInvalid = new VWString("vw.toolkit.admin.resources.VWResource.RouterInfoInvalid",
            "Invalid router information: Service:{0}, Port:{1}, Region ID:{2}");

    /**
     * A fixed version of RouterInfoInsufficient with no details.
     */
    public static final String RouterInfomationMissing = new VWString("vw.toolkit.admin.resources.VWResource.RouterInfomationMissing",
            "Insufficient router information").toString();

    /**
     * The isolated region appears in {0}, and the text ends with an exclamation mark.
     */
    public static final VWString RouterTerminated = new VWString("vw.toolkit.admin.resources.VWResource.RouterTerminated",
            "The router for isolated region {0} has been terminated!");

    public static final String RouterName = new VWString("vw.toolkit.admin.resources.VWResource.RouterName", "Router name").toString();

    public static final String Row = new VWString("vw.toolkit.admin.resources.VWResource.Row", "Row").toString();

    public static final String RuntimeOptions = new VWString("vw.toolkit.admin.resources.VWResource.RuntimeOptions", "Runtime Options").toString();

    public static final String ScopePane = new VWString("vw.toolkit.admin.resources.VWResource.ScopePane", "Scope Pane").toString();

    public static final String Security = new VWString("vw.toolkit.admin.resources.VWResource.Security", "Security").toString();

    /**
     * The invalid user appears unquoted in {0}. InvalidUserGroup gives the general case with no
     * name.
     */
    public static final VWString SecurityListHasInvalidUser = new VWString(
            "vw.toolkit.admin.resources.VWResource.SecurityListHasInvalidUser", "Security list contains invalid user {0}");

    public static final String SelectAccessRight = new VWString("vw.toolkit.admin.resources.VWResource.SelectAccessRight", "Select Access Right")
            .toString();

    public static final String SelectJarFile = new VWString("vw.toolkit.admin.resources.VWResource.SelectJarFile", "Select Jar File").toString();

    /**
     * The angle brackets are part of the text itself, so this reads as a placeholder entry and not
     * as a region name.
     */
    public static final String SelectRegionMsg = new VWString("vw.toolkit.admin.resources.VWResource.SelectRegionMsg", "<Select a region>").toString();

    public static final String SelectedUsers = new VWString("vw.toolkit.admin.resources.VWResource.SelectedUsers", "Selected users").toString();

    public static final String Server = new VWString("vw.toolkit.admin.resources.VWResource.Server", "Server").toString();

    public static final String ServerBaseURL = new VWString("vw.toolkit.admin.resources.VWResource.ServerBaseURL", "Server Base URL").toString();

    public static final String ServerProperties = new VWString("vw.toolkit.admin.resources.VWResource.ServerProperties", "Server Properties")
            .toString();

    public static final String ServerID = new VWString("vw.toolkit.admin.resources.VWResource.ServerID", "Server ID").toString();

    public static final String Service = new VWString("vw.toolkit.admin.resources.VWResource.Service", "Service").toString();

    public static final String ShowDetail = new VWString("vw.toolkit.admin.resources.VWResource.ShowDetail", "Details...").toString();

    public static final String ShowError = new VWString("vw.toolkit.admin.resources.VWResource.ShowError", "Show Errors").toString();

    public static final String Skip = new VWString("vw.toolkit.admin.resources.VWResource.Skip", "Skip").toString();

    /**
     * The key's spelling differs in case from the field name, SmtpHost against SMTPHost. Lookups
     * go by the key text.
     */
    public static final String SMTPHost = new VWString("vw.toolkit.admin.resources.VWResource.SmtpHost", "SMTP Host").toString();

    public static final String SMTPPort = new VWString("vw.toolkit.admin.resources.VWResource.SMTPPort", "SMTP Port").toString();

    /**
     * Two placeholders on separate lines: the row in {0} and the error text in {1}.
     */
    public static final VWString SPDefProcessError = new VWString("vw.toolkit.admin.resources.VWResource.SPDefProcessError",
            "Failed to process step processor info definition in row {0}\nError: {1}");

    public static final String SnapshotIntervalLabel = new VWString(
            "vw.toolkit.admin.resources.VWResource.SnapshotIntervalLabel", "Snapshot interval (minutes)").toString();

    public static final String Source = new VWString("vw.toolkit.admin.resources.VWResource.Source", "Source").toString();

    public static final String StartTime = new VWString("vw.toolkit.admin.resources.VWResource.StartTime", "Start time").toString();

    public static final String StartupMode = new VWString("vw.toolkit.admin.resources.VWResource.StartupMode", "Startup Mode").toString();

    public static final String Statistics = new VWString("vw.toolkit.admin.resources.VWResource.Statistics", "Statistics").toString();

    public static final String Step = s_step;

    public static final String StepProcessorInfo = new VWString("vw.toolkit.admin.resources.VWResource.StepProcessorInfo", "Step Processor Info")
            .toString();

    public static final String StepProcessorInfoLocationDlg = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoLocationDlg", "Step Processor Locations").toString();

    public static final String StepProcessorURLTemplates = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorURLTemplates", "Step Processor URL Templates").toString();

    public static final String StringType = new VWString("vw.toolkit.admin.resources.VWResource.StringType", "String").toString();

    public static final String Success = new VWString("vw.toolkit.admin.resources.VWResource.Success", "Success").toString();

    /**
     * Four lines once filled in: the region in {0}, the router in {1} and the error in {2}, then a
     * fixed line saying the region was logged off.
     */
    public static final VWString SystemConfigInfoFailed = new VWString(
            "vw.toolkit.admin.resources.VWResource.SystemConfigInfoFailed",
            "System configuration failed on isolated region: {0}\nRouter: {1}\nError: {2}\nLogged off from this region!");

    /**
     * The field name adds Label to a text that is only System.
     */
    public static final String SystemLabel = new VWString("vw.toolkit.admin.resources.VWResource.System", "System").toString();

    /**
     * The start of a lower-case family: system field, modified system field, new system field, and
     * the mandatory system field variants.
     */
    public static final String SystemField = new VWString("vw.toolkit.admin.resources.VWResource.SystemField", "system field").toString();

    public static final String SystemFieldModified = new VWString("vw.toolkit.admin.resources.VWResource.SystemFieldModified",
            "modified system field").toString();

    public static final String SystemFields = s_systemFields;

    public static final String SystemFieldSelection = new VWString("vw.toolkit.admin.resources.VWResource.SystemFieldSelection",
            "System Field Selection").toString();

    public static final String SystemFieldNew = new VWString("vw.toolkit.admin.resources.VWResource.SystemFieldNew", "new system field").toString();

    /**
     * SystemIndex, SystemIndexNew, SystemIndexModified and SystemMandatoryIndex follow the same
     * lower-case wording as the system field family.
     */
    public static final String SystemIndex = new VWString("vw.toolkit.admin.resources.VWResource.SystemIndex", "system index").toString();

    public static final String SystemMandatoryIndex = new VWString("vw.toolkit.admin.resources.VWResource.SystemMandatoryIndex", "mandatory system index")
            .toString();

    public static final String SystemIndexNew = new VWString("vw.toolkit.admin.resources.VWResource.SystemIndexNew", "new system index").toString();

    public static final String SystemIndexModified = new VWString("vw.toolkit.admin.resources.VWResource.SystemIndexModified",
            "modified system index").toString();

    public static final String SystemMandatoryField = new VWString("vw.toolkit.admin.resources.VWResource.SystemMandatoryField",
            "mandatory system field").toString();

    public static final String SystemMandatoryFieldModified = new VWString(
            "vw.toolkit.admin.resources.VWResource.SystemMandatoryFieldModified", "modified mandatory system field").toString();

    public static final String SystemMandatoryFieldNew = new VWString("vw.toolkit.admin.resources.VWResource.SystemMandatoryFieldNew",
            "new mandatory system field").toString();

    /**
     * SystemMessagesTitle, UserDefinedMessagesTitle and WorkItemMessagesTitle are the title-cased
     * headings, and SystemMessageLabel and the UserDefinedMessages pair are lower-case.
     */
    public static final String SystemMessagesTitle = new VWString("vw.toolkit.admin.resources.VWResource.SystemMessagesTitle", "System Messages")
            .toString();

    public static final String SystemMessageLabel = new VWString("vw.toolkit.admin.resources.VWResource.SystemMessageLabel", "System message")
            .toString();

    public static final String SystemProperties = new VWString("vw.toolkit.admin.resources.VWResource.SystemProperties", "System Properties")
            .toString();

    public static final String Template = new VWString("vw.toolkit.admin.resources.VWResource.Template", "Template").toString();

    public static final String Termination = new VWString("vw.toolkit.admin.resources.VWResource.Termination", "Termination").toString();

    /**
     * Inherited as s_time, while the field name here adds Type.
     */
    public static final String TimeType = s_time;

    public static final String TraceInstruction = new VWString("vw.toolkit.admin.resources.VWResource.TraceInstruction", "Trace instruction")
            .toString();

    public static final String TraceLevel = new VWString("vw.toolkit.admin.resources.VWResource.TraceLevel", "Trace Level").toString();

    public static final String TransactionSettings = new VWString("vw.toolkit.admin.resources.VWResource.TransactionSettings", "Transaction Settings")
            .toString();

    public static final String Type = s_type;

    /**
     * A hint label with no placeholder.
     */
    public static final String TypeAheadLabel = new VWString("vw.toolkit.admin.resources.VWResource.TypeAheadLabel", "Type name or select from list")
            .toString();

    public static final String UDDI = new VWString("vw.toolkit.admin.resources.VWResource.UDDI", "UDDI").toString();

    public static final String UDDIInformation = new VWString("vw.toolkit.admin.resources.VWResource.UDDIInformation", "UDDI Information").toString();

    public static final String UDDIPublish = new VWString("vw.toolkit.admin.resources.VWResource.UDDIPublish", "UDDI Publish").toString();

    public static final String UDDIRegistry = new VWString("vw.toolkit.admin.resources.VWResource.UDDIRegistry", "UDDI Registry").toString();

    public static final String UDDIRegistryList = new VWString("vw.toolkit.admin.resources.VWResource.UDDIRegistryList", "UDDI Registry List")
            .toString();

    /**
     * Has the same shape as ExportWarning and ImportWarning, with the region in {0}.
     */
    public static final VWString UDDIWarning = new VWString("vw.toolkit.admin.resources.VWResource.UDDIWarning",
            "Uncommitted changes on region {0}. You must discard or commit the change prior to the publishing to UDDI operation.");

    public static final String Unknown = new VWString("vw.toolkit.admin.resources.VWResource.Unknown", "Unknown").toString();

    public static final String URL = new VWString("vw.toolkit.admin.resources.VWResource.URL", "URL").toString();

    public static final String URLTemplates = new VWString("vw.toolkit.admin.resources.VWResource.URLTemplates", "URL Templates").toString();

    public static final String Up = new VWString("vw.toolkit.admin.resources.VWResource.Up", "Up").toString();

    /**
     * The text is the singular User, and the key ends in Users.
     */
    public static final String User = new VWString("vw.toolkit.admin.resources.VWResource.Users", "User").toString();

    public static final String UserCentric = new VWString("vw.toolkit.admin.resources.VWResource.User-Centric", "User-Centric").toString();

    public static final String UserDataFields = new VWString("vw.toolkit.admin.resources.VWResource.UserDataFields", "User Data Fields").toString();

    /**
     * UserDefinedIndex, UserDefinedIndexNew and UserDefinedIndexModified follow the plain, new and
     * modified pattern of the data field and system index families.
     */
    public static final String UserDefinedIndex = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedIndex", "user-defined index")
            .toString();

    public static final String UserDefinedIndexNew = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedIndexNew",
            "new user-defined index").toString();

    public static final String UserDefinedIndexModified = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedIndexModified",
            "modified user-defined index").toString();

    public static final String UserDefinedLabel = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedLabel", "User-defined").toString();

    public static final String UserDefinedMessagesTitle = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedMessagesTitle",
            "User-Defined Messages").toString();

    public static final String UserDefinedMessages1 = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedMessages1", "User-defined message 1")
            .toString();

    public static final String UserDefinedMessages2 = new VWString("vw.toolkit.admin.resources.VWResource.UserDefinedMessages2", "User-defined message 2")
            .toString();

    public static final String UserName = new VWString("vw.toolkit.admin.resources.VWResource.UserName", "User Name").toString();

    public static final String UserQueue = new VWString("vw.toolkit.admin.resources.VWResource.UserQueue", "User Queue").toString();

    public static final String UserQueues = new VWString("vw.toolkit.admin.resources.VWResource.UserQueues", "User Queues").toString();

    public static final String UserQueueFolder = new VWString("vw.toolkit.admin.resources.VWResource.UserQueueFolder", "User Queue Folder").toString();

    /**
     * VerifyDataFieldTable and VerifySystemFieldTable each put one value in {0} after a colon.
     */
    public static final VWString VerifyDataFieldTable = new VWString("vw.toolkit.admin.resources.VWResource.VerifyDataFieldTable",
            "Verify data field table: {0}");

    public static final VWString VerifySystemFieldTable = new VWString("vw.toolkit.admin.resources.VWResource.VerifySystemFieldTable",
            "Verify system field table: {0}");

    public static final String VWService = new VWString("vw.toolkit.admin.resources.VWResource.VWService", "VWService").toString();

    public static final String VWServiceProperties = new VWString("vw.toolkit.admin.resources.VWResource.VWServiceProperties", "VWService Properties")
            .toString();

    /**
     * The id appears after a colon in {0}, unquoted.
     */
    public static final VWString WebApplicationIdInUse = new VWString("vw.toolkit.admin.resources.VWResource.WebApplicationIdInUse",
            "The web application id is already in use: {0}");

    public static final String WebApplication = new VWString("vw.toolkit.admin.resources.VWResource.WebApplication", "Web Application").toString();

    public static final String WebApplications = new VWString("vw.toolkit.admin.resources.VWResource.WebApplications", "Web Applications").toString();

    public static final String WebServer = new VWString("vw.toolkit.admin.resources.VWResource.WebServer", "Web Server").toString();

    public static final String Width = new VWString("vw.toolkit.admin.resources.VWResource.Width", "Width").toString();

    public static final String Work = s_work;

    public static final String Workflow = s_workflow;

    public static final String WorkflowRosters = new VWString("vw.toolkit.admin.resources.VWResource.WorkflowRosters", "Workflow Rosters").toString();

    public static final String WorkItemMessagesTitle = new VWString("vw.toolkit.admin.resources.VWResource.WorkItemMessagesTitle", "Work Item Messages")
            .toString();

    public static final String WorkItemsAffected = new VWString("vw.toolkit.admin.resources.VWResource.WorkItemsAffected", "Work Items Affected")
            .toString();

    public static final String WorkQueue = new VWString("vw.toolkit.admin.resources.VWResource.WorkQueue", "Work Queue").toString();

    public static final String WorkQueues = new VWString("vw.toolkit.admin.resources.VWResource.WorkQueues", "Work Queues").toString();

    public static final String WorkQueueFolder = new VWString("vw.toolkit.admin.resources.VWResource.WorkQueueFolder", "Work Queue Folder").toString();

    public static final String Write = s_write;

    public static final String WriteAccess = new VWString("vw.toolkit.admin.resources.VWResource.WriteAccess", "W").toString();

    public static final String Yes = s_yes;

    public static final String YesToAll = new VWString("vw.toolkit.admin.resources.VWResource.YesToAll", "Yes To All").toString();

    /**
     * The row number appears in {0}. Like the other row messages, the text names only the row and
     * not the field.
     */
    public static final VWString ZeroDataFieldLength = new VWString("vw.toolkit.admin.resources.VWResource.ZeroDataFieldLength",
            "String type with zero field length in row {0}");

    // default dimensions
    public static final String AddComponentQueueDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.AddComponentQueueDialogDim", "600,400").toString();

    /**
     * Two comma-separated numbers with no spaces, width first in the w,h form given for
     * ScopePaneDim, so this dialog is 200 wide and 160 high.
     */
    public static final String AccessSecurityDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.AccessSecurityDialogDim", "200,160")
            .toString();

    /**
     * 600 by 350; IconViewPanePrefDim, PropertyViewPanePrefDim and VWServicePropertyDialogDim use
     * the same pair.
     */
    public static final String CommittalDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.CommittalDialogDim", "600,350").toString();

    /**
     * ComponentPropertyDialogDim, IndexPropertyDialogDim, LogPropertyDialogDim,
     * OperationImportDialogDim, QueuePropertyDialogDim and RosterPropertyDialogDim all hold
     * 650,450, each under its own key.
     */
    public static final String ComponentPropertyDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.ComponentPropertyDialogDim", "650,450").toString();

    /**
     * 500 wide by 300 high for the registration dialog.
     */
    public static final String ComponentRegistrationDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.ComponentRegistrationDialogDim", "500,300").toString();

    /**
     * ContentPaneDim holds 400,300, the same default as ScopePaneDim.
     */
    public static final String ContentPaneDim = new VWString("vw.toolkit.admin.resources.VWResource.ContentPaneDim", "400,300").toString();

    public static final String CopyConfigDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.CopyConfigDialogDim", "400,200").toString();

    /**
     * GeneralPanDescPanelPrefDim holds 300,200, one of the names ending in PrefDim, which mark
     * preferred sizes rather than dialog sizes.
     */
    public static final String GeneralPanDescPanelPrefDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.GeneralPanDescPanelPrefDim", "300,200").toString();

    public static final String IconViewPanePrefDim = new VWString("vw.toolkit.admin.resources.VWResource.IconViewPanePrefDim", "600,350").toString();

    public static final String IndexPropertyDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.IndexPropertyDialogDim", "650,450")
            .toString();

    public static final String LogPropertyDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.LogPropertyDialogDim", "650,450").toString();

    /**
     * NewEventLogDialogDim, NewQueueDialogDim and NewRosterDialogDim share 400,250.
     */
    public static final String NewEventLogDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.NewEventLogDialogDim", "400,250").toString();

    public static final String NewQueueDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.NewQueueDialogDim", "400,250").toString();

    public static final String NewRosterDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.NewRosterDialogDim", "400,250").toString();

    public static final String OperationImportDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.OperationImportDialogDim", "650,450").toString();

    public static final String PropertyViewPanePrefDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.PropertyViewPanePrefDim", "600,350").toString();

    /**
     * 100 by 100 for the pane. PerformancePaneStatPrefDim, at 400 by 60, is wide and shallow.
     */
    public static final String PerformancePanePrefDim = new VWString("vw.toolkit.admin.resources.VWResource.PerformancePanePrefDim", "100,100")
            .toString();

    public static final String PerformancePaneStatPrefDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.PerformancePaneStatPrefDim", "400,60").toString();

    /**
     * 500 wide by 320 high, sized for the multi-line ProcessAnalyerConfigMsg text.
     */
    public static final String ProcessAnalyerConfigMsgDlgDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.ProcessAnalyerConfigMsgDlgDim", "500,320").toString();

    public static final String QueuePropertyDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.QueuePropertyDialogDim", "650,450")
            .toString();

    /**
     * 700 by 400, wider than the other property dialogs, which are 650 wide.
     */
    public static final String RegionPropertyDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.RegionPropertyDialogDim", "700,400")
            .toString();

    public static final String RosterPropertyDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.RosterPropertyDialogDim", "650,450")
            .toString();

    /**
     * 80 by 20, the smallest non-zero size in this class.
     */
    public static final String SecurityPaneMidPanelPrefDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.SecurityPaneMidPanelPrefDim", "80,20").toString();

    /**
     * ScopePane's preferred dimension (in pixel) in the format of "w,h".
     */
    public static final String ScopePaneDim = new VWString("vw.toolkit.admin.resources.VWResource.ScopePaneDim", "400,300").toString();

    /**
     * Both numbers are zero, so parsing it gives a width and height of 0.
     */
    public static final String ScopeViewPaneDim = new VWString("vw.toolkit.admin.resources.VWResource.ScopeViewPaneDim", "0,0").toString();

    /**
     * 200 wide and 700 high, the only size here that is taller than it is wide.
     */
    public static final String ScopeViewPanePrefDim = new VWString("vw.toolkit.admin.resources.VWResource.ScopeViewPanePrefDim", "200,700")
            .toString();

    /**
     * ServerPropertyDialogDim, StepProcLocationDialogDim and SystemFieldSelectionDialogDim share
     * 450,300.
     */
    public static final String ServerPropertyDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.ServerPropertyDialogDim", "450,300").toString();

    public static final String StepProcLocationDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcLocationDialogDim", "450,300").toString();

    public static final String SystemFieldSelectionDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.SystemFieldSelectionDialogDim", "450,300").toString();

    /**
     * 600 by 400, the same pair as AddComponentQueueDialogDim.
     */
    public static final String UDDIBusinessEditorDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.UDDIBusinessEditorDialogDim", "600,400").toString();

    /**
     * Inherited from the parent, so the size of the UDDI text editor dialog is set there and not
     * here.
     */
    public static final String UDDITextEditorDialogDim = s_UDDITextEditorDialogDim;

    public static final String URLTemplatesDialogDim = new VWString("vw.toolkit.admin.resources.VWResource.URLTemplatesDialogDim", "700, 400")
            .toString();

    /**
     * A message, not a size, placed among the dimensions. It has no placeholder.
     */
    public static final String ValidationIsSuccess = new VWString("vw.toolkit.admin.resources.VWResource.ValidationIsSuccess",
            "Validation is successful").toString();

    public static final String VWServicePropertyDialogDim = new VWString(
            "vw.toolkit.admin.resources.VWResource.VWServicePropertyDialogDim", "600,350").toString();

    // The following public static final String are TableWidth related.

    public static final String FieldsPanFieldWidth = new VWString("vw.toolkit.admin.resources.VWResource.FieldsPanFieldWidth", "100").toString();

    /**
     * Column widths are a single number held as text, which a caller parses into an int before
     * use. In the fields table the name column's minimum is 250, against 100 for the field and
     * type columns.
     */
    public static final String FieldsPanNameMinWidth = new VWString("vw.toolkit.admin.resources.VWResource.FieldsPanNameMinWidth", "250").toString();

    /**
     * 20 is a maximum, not a minimum, which keeps the status column narrow. IndexPanStatusMaxWidth
     * holds the same 20.
     */
    public static final String FieldsPanStatusMaxWidth = new VWString("vw.toolkit.admin.resources.VWResource.FieldsPanStatusMaxWidth", "20").toString();

    public static final String FieldsPanTypeWidth = new VWString("vw.toolkit.admin.resources.VWResource.FieldsPanTypeWidth", "100").toString();

    /**
     * The minimum width for the index table's name column is 120.
     */
    public static final String IndexPanNameMinWidth = new VWString("vw.toolkit.admin.resources.VWResource.IndexPanNameMinWidth", "120").toString();

    public static final String IndexPanKeyMinWidth = new VWString("vw.toolkit.admin.resources.VWResource.IndexPanNameMinWidth", "200").toString();

    public static final String IndexPanStatusMaxWidth = new VWString("vw.toolkit.admin.resources.VWResource.IndexPanStatusMaxWidth", "20").toString();

    /**
     * 40, the same number as StepProcessorInfoPanWidthWidth.
     */
    public static final String StepProcessorInfoPanHeightWidth = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoPanHeightWidth", "40").toString();

    /**
     * 120 minimum for the location column, wider than the name column's 100 minimum.
     */
    public static final String StepProcessorInfoPanLocationMinWidth = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoPanLocationMinWidth", "120").toString();

    /**
     * 60 for the language column, less than the type column's 100.
     */
    public static final String StepProcessorInfoPanLanguageWidth = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoPanLanguageWidth", "60").toString();

    public static final String StepProcessorInfoPanNameMinWidth = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoPanNameMinWidth", "100").toString();

    public static final String StepProcessorInfoPanTypeWidth = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoPanTypeWidth", "100").toString();

    public static final String StepProcessorInfoPanWidthWidth = new VWString(
            "vw.toolkit.admin.resources.VWResource.StepProcessorInfoPanTypeWidth", "40").toString();
}
