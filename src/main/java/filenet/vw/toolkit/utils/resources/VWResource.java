/*
 * Holds the toolkit's user-interface text, dialog sizes, font sizes and a few other settings as
 * public static final fields, and has no methods. Nearly every field is set by building a VWString
 * from a dotted key and an English literal. String-typed fields keep the result of calling
 * toString() on it once, while each field typed VWString keeps the object itself, and each of
 * those literals carries brace-numbered placeholders such as {0}. Java runs all initializers once,
 * in textual order, when the class is first initialized, and after that no field can be
 * reassigned. Two int constants and one shared 16x16 icon are set directly, without a VWString.
 */
package filenet.vw.toolkit.utils.resources;

import filenet.vw.base.VWString;

/**
 * No constructor is declared, so Java supplies a public no-argument one, but every member is
 * static and nothing needs an instance. The first read of any non-constant field runs all of the
 * initializers below, top to bottom. If any of them throws, class initialization fails with
 * ExceptionInInitializerError, and every later access from any thread fails with
 * NoClassDefFoundError.
 */
public class VWResource {
    /**
     * The first argument is the key and the second is the inline English literal. toString() runs
     * once, during class initialization, so every later read returns the same String object. The
     * initializer is a method call, not a constant expression, so the field is not inlined into
     * callers and changing it needs no recompile of the classes that read it.
     */
    public static final String s_about_withHK = new VWString("vw.toolkit.utils.resources.VWResource.about_withHK", "About").toString();
    /**
     * The key suffix onlyAcceptMessagesFrom does not match the field name. Keys and field names
     * are independent throughout this class, so match a field to its entry by the exact key
     * string, not by the field's name.
     */
    public static final String s_acceptMessagesFrom = new VWString("vw.toolkit.utils.resources.VWResource.onlyAcceptMessagesFrom", "Only Accept Messages From:").toString();
    public static final String s_accessRights = new VWString("vw.toolkit.utils.resources.VWResource.accessRights", "Access Rights").toString();
    /**
     * Initialized like its neighbours. The JVM's class-initialization lock makes the value set
     * here visible to every thread that reads the field after initialization completes.
     */
    public static final String s_add = new VWString("vw.toolkit.utils.resources.VWResource.add", "Add").toString();
    /**
     * Lower-case "all" in the literal, unlike s_removeAll's matching "Remove all". Each button
     * text is its own key, so its case and wording can change on its own.
     */
    public static final String s_addAll = new VWString("vw.toolkit.utils.resources.VWResource.addAll", "Add all").toString();
    public static final String s_addAttachment = new VWString("vw.toolkit.utils.resources.VWResource.addAttachment", "Add Attachment").toString();
    public static final String s_address = new VWString("vw.toolkit.utils.resources.VWResource.address", "Address").toString();
    public static final String s_afterCompletion = new VWString("vw.toolkit.utils.resources.VWResource.afterCompletion", "After Completion").toString();
    public static final String s_assignAttachment = new VWString("vw.toolkit.utils.resources.VWResource.assignAttachment", "Assign Attachment").toString();
    public static final String s_assignments = new VWString("vw.toolkit.utils.resources.VWResource.assignments", "Assignments").toString();
    public static final String s_advanced = new VWString("vw.toolkit.utils.resources.VWResource.advanced", "Advanced").toString();
    /**
     * Kept apart from s_advanced above. The plain label and the label ending in three periods have
     * separate keys, so each can be changed without touching the other.
     */
    public static final String s_advancedDots = new VWString("vw.toolkit.utils.resources.VWResource.advancedDots", "Advanced...").toString();
    public static final String s_allMaps = new VWString("vw.toolkit.utils.resources.VWResource.allMaps", "All maps").toString();
    public static final String s_allowReassign = new VWString("vw.toolkit.utils.resources.VWResource.allowReassign", "Allow participant to reassign").toString();
    public static final String s_allowViewHistory = new VWString("vw.toolkit.utils.resources.VWResource.allowViewHistory", "Allow participant to view step history").toString();
    public static final String s_allowViewStatus = new VWString("vw.toolkit.utils.resources.VWResource.allowViewStatus", "Allow participant to view status").toString();
    /**
     * The angle brackets are part of the literal text, not markup, as in the other bracketed
     * literals such as s_default, s_none and s_nullValue.
     */
    public static final String s_allUsers = new VWString("vw.toolkit.utils.resources.VWResource.allUsers", "<All users>").toString();
    public static final String s_alwaysTrue = new VWString("vw.toolkit.utils.resources.VWResource.alwaysTrue", "Always true").toString();
    public static final String s_append = new VWString("vw.toolkit.utils.resources.VWResource.append", "Append").toString();
    /**
     * The key contains an extra .Close. segment. It only begins with the same characters as
     * s_close's key and is a separate key.
     */
    public static final String s_appletClosedMsg = new VWString("vw.toolkit.utils.resources.VWResource.Close.appletClosed", "The applet has exited.").toString();
    public static final String s_apply = new VWString("vw.toolkit.utils.resources.VWResource.apply", "Apply").toString();
    public static final String s_array = new VWString("vw.toolkit.utils.resources.VWResource.array", "Array").toString();
    public static final String s_assign = new VWString("vw.toolkit.utils.resources.VWResource.assign", "Assign").toString();
    public static final String s_attachment = new VWString("vw.toolkit.utils.resources.VWResource.attachment", "Attachment").toString();
    public static final String s_attachmentFieldDescription = new VWString("vw.toolkit.utils.resources.VWResource.attachmentFieldDescription", "Attachment Field Description").toString();
    public static final String s_attachmentFields = new VWString("vw.toolkit.utils.resources.VWResource.attachmentFields", "Attachment Fields").toString();
    public static final String s_attachments = new VWString("vw.toolkit.utils.resources.VWResource.attachments", "Attachments").toString();
    public static final String s_attachmentProperties = new VWString("vw.toolkit.utils.resources.VWResource.attachmentProperties", "Attachment Properties").toString();
    public static final String s_attachmentType = new VWString("vw.toolkit.utils.resources.VWResource.attachmentType", "Attachment type:").toString();
    public static final String s_attributes = new VWString("vw.toolkit.utils.resources.VWResource.attributes", "Attributes").toString();
    public static final String s_authentication = new VWString("vw.toolkit.utils.resources.VWResource.authentication", "Authentication").toString();
    public static final String s_authorizedName = new VWString("vw.toolkit.utils.resources.VWResource.authorizedName", "Authorized name").toString();
    public static final String s_automatic = new VWString("vw.toolkit.utils.resources.VWResource.automatic", "Automatic").toString();
    /**
     * First of a run of "Available ...:" labels whose keys start with a capital after VWResource.
     * The matching "Selected ...:" labels further down use lower-case key suffixes, so the casing
     * of a key cannot be inferred from its partner.
     */
    public static final String s_availableColumns = new VWString("vw.toolkit.utils.resources.VWResource.AvailableColumns", "Available Columns:").toString();
    public static final String s_availableFields = new VWString("vw.toolkit.utils.resources.VWResource.AvailableFields", "Available Fields:").toString();
    public static final String s_availableItems = new VWString("vw.toolkit.utils.resources.VWResource.AvailableItems", "Available Items:").toString();
    public static final String s_availableParameters = new VWString("vw.toolkit.utils.resources.VWResource.AvailableParameters", "Available Parameters:").toString();
    public static final String s_availableParticipants = new VWString("vw.toolkit.utils.resources.VWResource.AvailableParticipants", "Available Participants:").toString();
    public static final String s_availableQueues = new VWString("vw.toolkit.utils.resources.VWResource.AvailableQueues", "Available Queues:").toString();
    public static final String s_availableSteps = new VWString("vw.toolkit.utils.resources.VWResource.AvailableSteps", "Available Steps:").toString();
    public static final String s_availableRosters = new VWString("vw.toolkit.utils.resources.VWResource.AvailableRosters", "Available Rosters:").toString();
    public static final String s_availableRuleSets = new VWString("vw.toolkit.utils.resources.VWResource.AvailableRuleSets", "Available RuleSets:").toString();
    public static final String s_availableUsers = new VWString("vw.toolkit.utils.resources.VWResource.AvailableUsers", "Available Users:").toString();
    public static final String s_back = new VWString("vw.toolkit.utils.resources.VWResource.back", "Back").toString();
    /**
     * The "<" in the literal is plain text. Compare s_nextArrow, which puts the ">" after the
     * word.
     */
    public static final String s_backArrow = new VWString("vw.toolkit.utils.resources.VWResource.backArrow", "< Back").toString();
    public static final String s_baseWorkflow = new VWString("vw.toolkit.utils.resources.VWResource.baseWorkflow", "Base Workflow").toString();
    public static final String s_beforeExecution = new VWString("vw.toolkit.utils.resources.VWResource.beforeExecution", "Before Execution").toString();
    /**
     * Lower-case "blank" with a capitalised key suffix, Blank. Keys are compared as exact strings,
     * so the capital B must be kept.
     */
    public static final String s_blank = new VWString("vw.toolkit.utils.resources.VWResource.Blank", "blank").toString();
    /**
     * The first VWString-typed field. It is not converted with toString() here because its literal
     * holds a {0} slot. With the word "field" in that slot, the literal would read "<blank
     * field>".
     */
    public static final VWString s_blankLabel = new VWString("vw.toolkit.utils.resources.VWResource.BlankLabel", "<blank {0}>");
    public static final String s_boolean = new VWString("vw.toolkit.utils.resources.VWResource.boolean", "Boolean").toString();
    public static final String s_both = new VWString("vw.toolkit.utils.resources.VWResource.both", "Both").toString();
    public static final String s_browse = new VWString("vw.toolkit.utils.resources.VWResource.browse", "Browse").toString();
    public static final String s_browseDots = new VWString("vw.toolkit.utils.resources.VWResource.browseDots", "Browse...").toString();
    public static final String s_browseForItem = new VWString("vw.toolkit.utils.resources.VWResource.BrowseForItem", "Browse for item").toString();
    /**
     * A single-character literal. Its key ends only in Mnemonic, with no reference to browsing, so
     * the field name alone will not find it in a key search.
     */
    public static final String s_browseMnemonic = new VWString("vw.toolkit.utils.resources.VWResource.Mnemonic", "B").toString();
    /**
     * One long sentence sequence with no embedded line break. Any wrapping happens wherever the
     * text is displayed, not in the literal.
     */
    public static final String s_bufferOverrun = new VWString("vw.toolkit.utils.resources.VWResource.BufferOverrun", "The number of names that can be returned exceeds your buffer size. The names you want may not be displayed. Please revise your search filter so a smaller list can be returned.").toString();
    public static final String s_businessContact = new VWString("vw.toolkit.utils.resources.VWResource.businessContact", "Business Contact").toString();
    /**
     * A size kept as text in the same "a,b" form as the documented dialog-dimension fields further
     * down. Splitting on the comma and parsing each half turns "500,300" into 500 and 300.
     */
    public static final String s_businessContactDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.businessContactDialogDim", "500,300").toString();
    public static final String s_businessInformation = new VWString("vw.toolkit.utils.resources.VWResource.businessInformation", "Business Information").toString();
    /**
     * The backslash-escaped quotes put real double-quote characters around the {0} slot. With Acme
     * in the slot, the text would read Business "Acme" deleted.
     */
    public static final VWString s_businessDeleted = new VWString("vw.toolkit.utils.resources.VWResource.businessDeleted", "Business \"{0}\" deleted");
    public static final String s_businessDescription = new VWString("vw.toolkit.utils.resources.VWResource.businessDescription", "Business description").toString();
    public static final String s_businessDetails = new VWString("vw.toolkit.utils.resources.VWResource.businessDetails", "Business details").toString();
    public static final String s_businessName = new VWString("vw.toolkit.utils.resources.VWResource.BusinessName", "business name").toString();
    public static final String s_businessPublishInfo = new VWString("vw.toolkit.utils.resources.VWResource.businessPublishInfo", "Business Publish Info").toString();
    public static final String s_businessKey = new VWString("vw.toolkit.utils.resources.VWResource.businessKey", "Business key").toString();
    public static final String s_businessList = new VWString("vw.toolkit.utils.resources.VWResource.businessList", "Business list").toString();
    /**
     * Same quoting as s_businessDeleted, with the {0} slot placed first inside the quotes.
     */
    public static final VWString s_businessPublishedSuccessfully = new VWString("vw.toolkit.utils.resources.VWResource.businessPublishedSuccessfully", "Business \"{0}\" published successfully");
    public static final String s_callerMap = new VWString("vw.toolkit.utils.resources.VWResource.callerMap", "Caller Map").toString();
    public static final String s_callerMaps = new VWString("vw.toolkit.utils.resources.VWResource.callerMaps", "Caller Maps").toString();
    public static final String s_cancel = new VWString("vw.toolkit.utils.resources.VWResource.cancel", "Cancel").toString();
    /**
     * Same English literal as s_cancel but a different key, so the two can come to hold different
     * text even though they read the same here.
     */
    public static final String s_cancel_withHK = new VWString("vw.toolkit.utils.resources.VWResource.cancel_withHK", "Cancel").toString();
    public static final String s_cannotRemoveNonExistingRoute = new VWString("vw.toolkit.utils.resources.VWResource.cannotRemoveNonExistingRoute", "Cannot remove a non-existing route.").toString();
    /**
     * The {0} slot comes after a fixed prefix and a dash. s_timerFunction further down follows the
     * same "Word - {0}" shape.
     */
    public static final VWString s_checkpointFunction = new VWString("vw.toolkit.utils.resources.VWResource.checkpointFunction", "Checkpoint - {0}");
    public static final String s_checkWorkflowName = new VWString("vw.toolkit.utils.resources.VWResource.checkWorkflowName", "Check Workflow Name").toString();
    public static final String s_clear = new VWString("vw.toolkit.utils.resources.VWResource.clear", "Clear").toString();
    public static final String s_close = new VWString("vw.toolkit.utils.resources.VWResource.Close", "Close").toString();
    public static final String s_closePublishDialogWarning = new VWString("vw.toolkit.utils.resources.VWResource.closePublishDialogWarning", "The follwoing businesses have been modified. Do you really want to close the dialog?").toString();
    public static final String s_closeWindowMsg = new VWString("vw.toolkit.utils.resources.VWResource.closeWindowMsg", "You may now close this window.").toString();
    public static final String s_collectorStep = new VWString("vw.toolkit.utils.resources.VWResource.collectorStep", "Collector Step").toString();
    public static final String s_collectorStepType = new VWString("vw.toolkit.utils.resources.VWResource.collectorStepType", "Collector step").toString();
    /**
     * The literal ends with a colon and a space. s_label further down ends with the colon only, so
     * the two yield different spacing after the filled-in slot.
     */
    public static final VWString s_colon = new VWString("vw.toolkit.utils.resources.VWResource.colon", "{0}: ");
    public static final String s_columns = new VWString("vw.toolkit.utils.resources.VWResource.columns", "columns").toString();
    public static final String s_comments = new VWString("vw.toolkit.utils.resources.VWResource.comments", "Comments").toString();
    public static final String s_comparisonOperator = new VWString("vw.toolkit.utils.resources.VWResource.comparisonOperator", "Comparison operator").toString();
    public static final String s_component = new VWString("vw.toolkit.utils.resources.VWResource.Component", "Component").toString();
    public static final String s_condition = new VWString("vw.toolkit.utils.resources.VWResource.condition", "Condition").toString();
    public static final String s_conditionIdentifier = new VWString("vw.toolkit.utils.resources.VWResource.conditionIdentifier", "Condition Identifier").toString();
    /**
     * The key prefix is vw.toolkit.util. without the s. A search for the utils prefix will miss
     * this entry; keys are used exactly as written.
     */
    public static final String s_conditionResultDataField = new VWString("vw.toolkit.util.resources.VWResource.conditionResultDataField", "Condition Result Data Field").toString();
    public static final String s_conditions = new VWString("vw.toolkit.utils.resources.VWResource.conditions", "Conditions").toString();
    public static final String s_confirmLocalFile = new VWString("vw.toolkit.utils.resources.VWResource.confirmLocalFile", "You have selected a local file. The file may not be opened on a different machine. Use this file?").toString();
    public static final String s_confirmNonConnectedFile = new VWString("vw.toolkit.utils.resources.VWResource.confirmNonConnectedFile", "The file you selected may not have a valid connection. Use this file?").toString();
    public static final String s_contains = new VWString("vw.toolkit.utils.resources.VWResource.contains", "Contains").toString();
    public static final String s_continue = new VWString("vw.toolkit.utils.resources.VWResource.continue", "Continue").toString();
    public static final String s_copy = new VWString("vw.toolkit.utils.resources.VWResource.copy", "Copy").toString();
    public static final String s_correlationExpression = new VWString("vw.toolkit.utils.resources.VWResource.correlationExpression", "Correlation Expression").toString();
    public static final String s_correlationSet = new VWString("vw.toolkit.utils.resources.VWResource.correlationSet", "Correlation Set").toString();
    /**
     * The field is called s_createSubmap, but both key and literal say Map. The same Submap/Map
     * split appears in s_deleteCurrentSubmap, s_deadlineSubmap and s_gotoSubmapStr.
     */
    public static final String s_createSubmap = new VWString("vw.toolkit.utils.resources.VWResource.createMap", "Create Map").toString();
    /**
     * First of nine "(Create Workflow)" field-category labels. They match one for one, by name
     * suffix, the nine s_waitedForWorkflow... fields further down.
     */
    public static final String s_createWorkflowAttachmentFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowAttachmentFields", "Attachment Fields (Create Workflow)").toString();
    public static final String s_createWorkflowDataFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowDataFields", "Data Fields (Create Workflow)").toString();
    public static final String s_createWorkflowInheritedAttachmentFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowInheritedAttachmentFields", "Inherited Attachment Fields (Create Workflow)").toString();
    public static final String s_createWorkflowInheritedDataFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowInheritedDataFields", "Inherited Data Fields (Create Workflow)").toString();
    public static final String s_createWorkflowInheritedWorkflowGroups = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowInheritedWorkflowGroups", "Inherited Workflow Groups (Create Workflow)").toString();
    public static final String s_createWorkflowSystemFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowSystemFields", "System Fields (Create Workflow)").toString();
    public static final String s_createWorkflowWorkflowGroups = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowWorkflowGroups", "Workflow Groups (Create Workflow)").toString();
    public static final String s_createWorkflowXMLDataFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowXMLDataFields", "XML Data Fields (Create Workflow)").toString();
    /**
     * The last of the nine Create Workflow labels. It is declared after the plain XML label, and
     * the waited-for group uses the same order.
     */
    public static final String s_createWorkflowInheritedXMLDataFields = new VWString("vw.toolkit.utils.resources.VWResource.createWorkflowInheritedXMLDataFields", "Inherited XML Data Fields (Create Workflow)").toString();
    public static final String s_criteria = new VWString("vw.toolkit.utils.resources.VWResource.criteria", "Criteria").toString();
    public static final String s_currentComments = new VWString("vw.toolkit.utils.resources.VWResource.currentComments", "Current Comments").toString();
    public static final String s_current = new VWString("vw.toolkit.utils.resources.VWResource.Current", "Current").toString();
    public static final String s_currentMap = new VWString("vw.toolkit.utils.resources.VWResource.CurrentMap", "Current map").toString();
    public static final String s_cut = new VWString("vw.toolkit.utils.resources.VWResource.cut", "Cut").toString();
    /**
     * The colon is part of the literal, so labels such as this one and s_field already carry their
     * own punctuation.
     */
    public static final String s_data = new VWString("vw.toolkit.utils.resources.VWResource.data", "Data:").toString();
    /**
     * The key sits under vw.toolkit.design.property rather than vw.toolkit.utils, even though the
     * field is declared here. Key prefixes in this class do not always match the class's package.
     */
    public static final String s_databaseConnectionAlias = new VWString("vw.toolkit.design.property.resources.VWResource.databaseConnectionAlias", "Database Connection Alias").toString();
    public static final String s_dataFieldDescription = new VWString("vw.toolkit.utils.resources.VWResource.dataFieldDescription", "Data Field Description").toString();
    public static final String s_dataFields = new VWString("vw.toolkit.utils.resources.VWResource.dataFields", "Data Fields").toString();
    public static final String s_dataTypeConversion = new VWString("vw.toolkit.utils.resources.VWResource.dataTypeConversion", "Data Type Conversion").toString();
    public static final String s_date = new VWString("vw.toolkit.utils.resources.VWResource.date", "Date").toString();
    /**
     * First of the time-unit labels, which share the "Word(s)" form. s_seconds further down ends
     * with an extra colon.
     */
    public static final String s_days = new VWString("vw.toolkit.utils.resources.VWResource.days", "Day(s)").toString();
    public static final String s_deadline = new VWString("vw.toolkit.utils.resources.VWResource.deadline", "Deadline").toString();
    public static final String s_deadlineSubmap = new VWString("vw.toolkit.utils.resources.VWResource.deadlineMap", "Deadline Map").toString();
    /**
     * The field name says deadline, the key suffix says CompleteText and the literal says
     * "Complete within". All three differ, so find this entry by its exact key.
     */
    public static final String s_deadlineWithin = new VWString("vw.toolkit.utils.resources.VWResource.CompleteText", "Complete within").toString();
    public static final String s_default = new VWString("vw.toolkit.utils.resources.VWResource.default", "<default>").toString();
    public static final String s_defaultEventLog = new VWString("vw.toolkit.utils.resources.VWResource.defaultEventLog", "Default event log").toString();
    public static final String s_defaultRoster = new VWString("vw.toolkit.utils.resources.VWResource.defaultRoster", "Default roster").toString();
    /**
     * Another key outside the utils prefix, this time under vw.apps.manager. The literal ends with
     * a colon.
     */
    public static final String s_defaultWebApp = new VWString("vw.apps.manager.resources.VWResource.defaultWebApp", "Default web application:").toString();
    public static final String s_delayExpression = new VWString("vw.toolkit.utils.resources.VWResource.delayExpresson", "Delay Expression").toString();
    /**
     * A single plain verb. s_deleteWork, s_deleteBusiness and s_deleteService have their own keys,
     * so each can be worded on its own.
     */
    public static final String s_delete = new VWString("vw.toolkit.utils.resources.VWResource.delete", "Delete").toString();
    public static final String s_deleteBusiness = new VWString("vw.toolkit.utils.resources.VWResource.deleteBusiness", "Delete Business").toString();
    /**
     * The literal ends with a space before the question mark. That spacing is part of the stored
     * text.
     */
    public static final VWString s_deleteBusinessWarning = new VWString("vw.toolkit.utils.resources.VWResource.deleteBusinessWarning", "Are you sure you want to delete business \"{0}\" ?");
    public static final String s_deleteCurrentSubmap = new VWString("vw.toolkit.utils.resources.VWResource.deleteCurrentMap", "Delete Current Map").toString();
    public static final String s_deleteService = new VWString("vw.toolkit.utils.resources.VWResource.deleteService", "Delete Service").toString();
    public static final VWString s_deleteServiceWarning = new VWString("vw.toolkit.utils.resources.VWResource.deleteServiceWarning", "Are you sure you want to delete service \"{0}\" ?");
    public static final String s_deleteWork = new VWString("vw.toolkit.utils.resources.VWResource.deleteWork", "Delete Work").toString();
    public static final String s_description = new VWString("vw.toolkit.utils.resources.VWResource.description", "Description").toString();
    public static final String s_descriptions = new VWString("vw.toolkit.utils.resources.VWResource.descriptions", "Descriptions").toString();
    public static final String s_descriptionColon = new VWString("vw.toolkit.utils.resources.VWResource.descriptionColon", "Description:").toString();
    /**
     * A size pair in "a,b" form with no space, parsed the same way as s_businessContactDialogDim:
     * "400,250" gives 400 and 250.
     */
    public static final String s_descriptionEditDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.descriptionEditDialogDim", "400,250").toString();
    public static final String s_destinationStepStr = new VWString("vw.toolkit.utils.resources.VWResource.DestinationStep", "Destination Step").toString();
    public static final String s_details = new VWString("vw.toolkit.utils.resources.VWResource.details", "Details").toString();
    public static final String s_detailsDots = new VWString("vw.toolkit.utils.resources.VWResource.detailsDots", "Details...").toString();
    /**
     * Three period characters. The other "Dots" fields carry their periods inside their own
     * literals rather than joining this one on.
     */
    public static final String s_dots = new VWString("vw.toolkit.utils.resources.VWResource.dots", "...").toString();
    /**
     * The literal is "Move Down", while s_moveDown further down holds "Move down". They are
     * separate keys and differ only in case.
     */
    public static final String s_down = new VWString("vw.toolkit.utils.resources.VWResource.down", "Move Down").toString();
    public static final VWString s_duplicatedContactNameInRow = new VWString("vw.toolkit.utils.resources.VWResource.duplicatedContactNameInRow", "Duplicated contact in row {1} and {2}");
    public static final VWString s_duplicatedEmailAddress = new VWString("vw.toolkit.utils.resources.VWResource.duplicatedEmailAddress", "Duplicated email address in row {1} and {2}");
    public static final String s_duplicateFields = new VWString("vw.toolkit.utils.resources.VWResource.duplicateFields", "Duplicate fields are not allowed").toString();
    /**
     * Uses three slots, {0}, {1} and {2}, in one sentence, so a single argument set fills the
     * language type and both row numbers.
     */
    public static final VWString s_duplicateLanguageTypeInRow = new VWString("vw.toolkit.utils.resources.VWResource.duplicateLanguageTypeInRow", "Duplicated {0} language type in row {1} and {2}");
    public static final VWString s_duplicatedPhoneNumber = new VWString("vw.toolkit.utils.resources.VWResource.duplicatedPhoneNumber", "Duplicated phone number in row {1} and {2}");
    /**
     * Three slots as well, with {0} inside escaped quotes and {1} and {2} as the two row numbers.
     */
    public static final VWString s_duplicatedUDDIRegistryName = new VWString("vw.toolkit.utils.resources.VWResource.duplicatedUDDIRegistryName", "Duplicated UDDI registry name \"{0}\" in row {1} and {2}");
    public static final String s_edit = new VWString("vw.toolkit.utils.resources.VWResource.edit", "Edit").toString();
    public static final String s_editField = new VWString("vw.toolkit.utils.resources.VWResource.editField", "Edit Field").toString();
    public static final String s_editArrayField = new VWString("vw.toolkit.utils.resources.VWResource.editArrayField", "Edit Array Fields").toString();
    /**
     * The bracketed "[READ ONLY]" is fixed text in this literal. s_readOnlyLabel builds a similar
     * suffix through a {0} slot instead.
     */
    public static final String s_editArrayFieldReadOnly = new VWString("vw.toolkit.utils.resources.VWResource.editArrayFieldReadOnly", "Edit Array Fields [READ ONLY]").toString();
    public static final String s_editing = new VWString("vw.toolkit.utils.resources.VWResource.editing", "Editing...").toString();
    public static final String s_editXMLDataFieldDialogTitle = new VWString("vw.toolkit.utils.resources.VWResource.editXMLDataFieldDialogTitle", "Edit XML Data Field Dialog").toString();
    public static final String s_element = new VWString("vw.toolkit.utils.resources.VWResource.element", "Element").toString();
    public static final String s_elements = new VWString("vw.toolkit.utils.resources.VWResource.elements", "Elements").toString();
    public static final String s_elementName = new VWString("vw.toolkit.utils.resources.VWResource.elementName", "Element Name:").toString();
    /**
     * The {0} slot comes before three periods. With "Browse" in the slot, the text would read
     * "Browse...".
     */
    public static final VWString s_ellipse = new VWString("vw.toolkit.utils.resources.VWResource.elipse", "{0}...");
    public static final String s_email = new VWString("vw.toolkit.utils.resources.VWResource.email", "Email").toString();
    public static final String s_emailID = new VWString("vw.toolkit.utils.resources.VWResource.emailID", "Email ID").toString();
    public static final String s_emailName = new VWString("vw.toolkit.utils.resources.VWResource.emailName", "Email Name").toString();
    public static final String s_enableEmailNotification = new VWString("vw.toolkit.utils.resources.VWResource.enableEmailNotification", "Enable Email Notification").toString();
    public static final String s_endsWith = new VWString("vw.toolkit.utils.resources.VWResource.endsWith", "Ends with").toString();
    public static final String s_enterComments = new VWString("vw.toolkit.utils.resources.VWResource.enterComments", "Enter Comments").toString();
    public static final String s_error = new VWString("vw.toolkit.utils.resources.VWResource.error", "Error").toString();
    public static final String s_errorMessage = new VWString("vw.toolkit.utils.resources.VWResource.errorMessage", "Error Message").toString();
    public static final String s_expirationTime = new VWString("vw.toolkit.utils.resources.VWResource.expirationTime", "Expiration Time").toString();
    public static final String s_exposedDataFields = new VWString("vw.toolkit.utils.resources.VWResource.exposedDataFields", "Exposed Data Fields").toString();
    public static final String s_exposedFields = new VWString("vw.toolkit.utils.resources.VWResource.exposedFields", "Exposed Fields").toString();
    public static final String s_expression = new VWString("vw.toolkit.utils.resources.VWResource.expression", "Expression").toString();
    public static final String s_evaluationOrder = new VWString("vw.toolkit.utils.resources.VWResource.evaluationOrder", "Evaluation Order").toString();
    public static final String s_eventLog = new VWString("vw.toolkit.utils.resources.VWResource.eventLog", "Event Log").toString();
    public static final String s_eventMessageExpression = new VWString("vw.toolkit.design.property.resources.VWResource.eventMessageExpression", "Event Message Expression").toString();
    public static final String s_eventTypeExpression = new VWString("vw.toolkit.design.property.resources.VWResource.eventTypeExpression", "Event Type Expression").toString();
    public static final String s_failedToChangeFocus = new VWString("vw.toolkit.utils.resources.VWResource.refreshFailed", "Failed to change focus").toString();
    public static final String s_failedToConnectInquiryURL = new VWString("vw.toolkit.utils.resources.VWResource.failedToConnectInquiryURL", "Failed to connect to UDDI inquiry URL").toString();
    public static final String s_failedToConnectPublishURL = new VWString("vw.toolkit.utils.resources.VWResource.failedToConnectPublishURL", "Failed to connect to UDDI publish URL").toString();
    public static final VWString s_failedToLoginToUddiRegistry = new VWString("vw.toolkit.utils.resources.VWResource.failedToLoginToUddiRegistry", "Failed to log into UDDI registry \"{0}\"");
    public static final String s_failedToPublish = new VWString("vw.toolkit.utils.resources.VWResource.failedToPublish", "Failed to publish").toString();
    /**
     * The \n escape puts a real line break between the quoted business name and the "Error:" part.
     * {1} follows on the second line.
     */
    public static final VWString s_failedToPublishBusiness = new VWString("vw.toolkit.utils.resources.VWResource.failedToPublishBusiness", "Failed to publish business \"{0}\".\nError: {1}");
    public static final VWString s_failedToPublishWorkflow = new VWString("vw.toolkit.utils.resources.VWResource.failedToPublishWorkflow", "Failed to publish workflow \"{0}\"");
    public static final VWString s_failedToValidateServerCertificate = new VWString("vw.toolkit.utils.resources.VWResource.failedToValidateServerCertificate", "Failed to validate server certificate {0}");
    public static final String s_failedToQueryForBusinesses = new VWString("vw.toolkit.utils.resources.VWResource.failedToQueryForBusinesses", "Failed to query for business").toString();
    public static final String s_failedToQueryForTModels = new VWString("vw.toolkit.utils.resources.VWResource.failedToQueryForTModels", "Failed to query for tModels").toString();
    public static final String s_failedToRetrieveBusinessDetails = new VWString("vw.toolkit.utils.resources.VWResource.failedToRetrieveBusinessDetails", "Failed to retrieve business details").toString();
    public static final VWString s_failedToDeleteBusiness = new VWString("vw.toolkit.utils.resources.VWResource.failedToDeleteBusiness", "Failed to delete Business \"{0}\"");
    public static final VWString s_failedToDeleteService = new VWString("vw.toolkit.utils.resources.VWResource.failedToDeleteService", "Failed to delete service {0}");
    /**
     * Lower-case literal. Boolean.toString(false) yields the same characters, but this field has
     * its own key, so its text need not stay equal to that.
     */
    public static final String s_false = new VWString("vw.toolkit.utils.resources.VWResource.false", "false").toString();
    public static final String s_faultName = new VWString("vw.toolkit.utils.resources.VWResource.faultName", "Fault Name").toString();
    public static final String s_field = new VWString("vw.toolkit.utils.resources.VWResource.field", "Field:").toString();
    public static final String s_fieldAssignments = new VWString("vw.toolkit.utils.resources.VWResource.fieldAssignments", "Field Assignments").toString();
    public static final String s_fieldNameDetails = new VWString("vw.toolkit.utils.resources.VWResource.fieldNameDetails", "Field Name Details").toString();
    public static final String s_fieldNameSelector = new VWString("vw.toolkit.utils.resources.VWResource.fieldNameSelector", "Field Name Selector").toString();
    public static final String s_fields = new VWString("vw.toolkit.utils.resources.VWResource.fields", "Fields").toString();
    public static final String s_fieldUsage = new VWString("vw.toolkit.utils.resources.VWResource.fieldUsage", "Field Usage").toString();
    /**
     * The key is under the vw.apps.manager prefix, as are the neighbouring product-name entries
     * down to s_fileNetWorkplace.
     */
    public static final String s_fileNetCollaboration = new VWString("vw.apps.manager.resources.VWResource.fileNetCollaboration", "FileNet Collaboration").toString();
    public static final String s_fileNetOpenClient = new VWString("vw.apps.manager.resources.VWResource.fileNetOpenClient", "FileNet Open Client").toString();
    public static final String s_fileNetRecordsManager = new VWString("vw.apps.manager.resources.VWResource.fileNetRecordsManager", "FileNet Records Manager").toString();
    public static final String s_fileNetWCM = new VWString("vw.apps.manager.resources.VWResource.fileNetWCM", "FileNet WCM").toString();
    /**
     * No space after the comma between the two arguments. It is the same two-argument call as its
     * neighbours.
     */
    public static final String s_fileNetWebServices = new VWString("vw.apps.manager.resources.VWResource.fileNetWebServices","FileNet Web Services").toString();
    public static final String s_fileNetWorkplace = new VWString("vw.apps.manager.resources.VWResource.fileNetWorkplace", "FileNet Workplace").toString();
    /**
     * Another vw.toolkit.util. key without the s, so it must be quoted exactly as written.
     */
    public static final String s_finish = new VWString("vw.toolkit.util.resources.VWResource.finish", "Finish").toString();
    public static final String s_float = new VWString("vw.toolkit.utils.resources.VWResource.float", "Float").toString();
    public static final String s_from = new VWString("vw.toolkit.utils.resources.VWResource.from", "From").toString();
    public static final String s_functionDescription = new VWString("vw.toolkit.utils.resources.VWResource.functionDescription", "Function Description").toString();
    public static final String s_functions = new VWString("vw.toolkit.utils.resources.VWResource.functions", "Functions").toString();
    public static final String s_general = new VWString("vw.toolkit.utils.resources.VWResource.general", "General").toString();
    public static final String s_getArray = new VWString("vw.toolkit.utils.resources.VWResource.getArray", "Get Array").toString();
    public static final String s_gotoSubmapStr = new VWString("vw.toolkit.utils.resources.VWResource.gotoMap", "Go to Map").toString();
    /**
     * Lower-case "group", while s_Groups below holds capitalised "Groups". The field names differ
     * only by that capital letter.
     */
    public static final String s_group = new VWString("vw.toolkit.utils.resources.VWResource.group", "group").toString();
    public static final String s_Groups = new VWString("vw.toolkit.utils.resources.VWResource.Groups", "Groups").toString();
    public static final String s_help = new VWString("vw.toolkit.utils.resources.VWResource.help", "Help").toString();
    public static final String s_helpDots = new VWString("vw.toolkit.utils.resources.VWResource.helpDots", "Help...").toString();
    public static final String s_hide = new VWString("vw.toolkit.utils.resources.VWResource.hide", "Hide").toString();
    public static final String s_hostName = new VWString("vw.toolkit.utils.resources.VWResource.hostName", "Host Name:").toString();
    public static final String s_hours = new VWString("vw.toolkit.utils.resources.VWResource.hours", "Hour(s)").toString();
    public static final String s_id = new VWString("vw.toolkit.utils.resources.VWResource.Id", "Id").toString();
    public static final String s_ignoreMissingParticipants = new VWString("vw.toolkit.utils.resources.VWResource.IgnoreMissingParticipants", "Ignore Missing Participants").toString();
    public static final String s_import = new VWString("vw.toolkit.utils.resources.VWResource.import", "Import").toString();
    public static final String s_importBusiness = new VWString("vw.toolkit.utils.resources.VWResource.importBusiness", "Import Business").toString();
    public static final String s_inclusive = new VWString("vw.toolkit.utils.resources.VWResource.inclusive", "Inclusive").toString();
    public static final String s_incomingMessage = new VWString("vw.toolkit.utils.resources.VWResource.incomingMessage", "Incoming Message").toString();
    public static final String s_incomingParameters = new VWString("vw.toolkit.utils.resources.VWResource.incomingParameters", "Incoming Parameters").toString();
    public static final String s_IncomingRoutingInfo = new VWString("vw.toolkit.utils.resources.VWResource.incomingRoutingInfo", "Incoming Routing Information").toString();
    public static final String s_incomingWSAttachmentFolder = new VWString("vw.toolkit.utils.resources.VWResource.incomingWSAttachmentFolder", "Incoming Web Service Attachment Folder").toString();
    public static final String s_incomingXMLDataField = new VWString("vw.toolkit.utils.resources.VWResource.incomingXMLDataField", "Incoming XML Data Field").toString();
    /**
     * The literal ends in three spaces after the colon. They are part of the stored text, so
     * trimming the literal would change the layout wherever it is shown.
     */
    public static final String s_index = new VWString("vw.toolkit.utils.resources.VWResource.index", "Index:   ").toString();
    public static final String s_indexDlgTitle = new VWString("vw.toolkit.utils.resources.VWResource.indexDlgTitle", "Specify index values").toString();
    public static final String s_initAttachment = new VWString("vw.toolkit.utils.resources.VWResource.InitAttachment", "Initiating attachment").toString();
    public static final String s_inputMessageName = new VWString("vw.toolkit.utils.resources.VWResource.inputMessageName", "Input Message Name").toString();
    public static final String s_insert = new VWString("vw.toolkit.utils.resources.VWResource.insert", "Insert").toString();
    public static final String s_instructions = new VWString("vw.toolkit.utils.resources.VWResource.instructions", "Instructions").toString();
    public static final String s_integer = new VWString("vw.toolkit.utils.resources.VWResource.integer", "Integer").toString();
    public static final String s_intervalEndTime = new VWString("vw.toolkit.utils.resources.VWResource.intervalEndTime", "Interval End Time:").toString();
    public static final String s_intervalStartTime = new VWString("vw.toolkit.utils.resources.VWResource.intervalStartTime", "Interval Start Time:").toString();
    public static final String s_invalidBooleanFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidBooleanFormat", "Invalid boolean format").toString();
    /**
     * A row-number message with a single {0} slot. With 4 in the slot, the text would read
     * "Invalid contact name in row 4".
     */
    public static final VWString s_invalidContactNameInRow = new VWString("vw.toolkit.utils.resources.VWResource.invalidContactNameInRow", "Invalid contact name in row {0}");
    public static final String s_invalidDateTimeFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidDateTimeFormat", "Invalid date/time format").toString();
    /**
     * "{0}" sits after " - ". The literal holds the message template only, and whatever fills the
     * slot supplies the offending text.
     */
    public static final VWString s_invalidDimensionFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidDimensionFormat", "Invalid dimension format - {0}");
    public static final String s_invalidFloatFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidFloatFormat", "Invalid float format").toString();
    public static final String s_invalidIntegerFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidIntegerFormat", "Invalid integer format").toString();
    public static final String s_invalidEndTimeFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidEndTimeFormat", "Invalid date/time format for Interval End Time").toString();
    public static final String s_invalidStartTimeFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidStartTimeFormat", "Invalid date/time format for Interval Start Time").toString();
    public static final String s_invalidUDDIInquiryURL = new VWString("vw.toolkit.utils.resources.VWResource.invalidUDDIInquiryURL", "Invalid UDDI inquiry URL").toString();
    public static final String s_invalidUDDIName = new VWString("vw.toolkit.utils.resources.VWResource.invalidUDDIName", "Invalid UDDI name").toString();
    public static final String s_invalidUDDIPublishURL = new VWString("vw.toolkit.utils.resources.VWResource.invalidUDDIPublishURL", "Invalid UDDI publish URL").toString();
    public static final String s_invalidUNCFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidUNCFormat", "Invalid UNC format").toString();
    public static final String s_invalidURLConnection = new VWString("vw.toolkit.utils.resources.VWResource.invalidURLConnection", "Invalid URL connection").toString();
    public static final String s_invalidURLFormat = new VWString("vw.toolkit.utils.resources.VWResource.invalidURLFormat", "Invalid URL format").toString();
    public static final String s_invalidWebApp = new VWString("vw.apps.manager.resources.VWResource.invalidWebApp", "Invalid web application.").toString();
    public static final String s_invoke = new VWString("vw.toolkit.utils.resources.VWResource.invoke", "Invoke").toString();
    /**
     * First of the comparison-operator phrases, which are lower-case and carry an Op suffix in the
     * field name. The key suffixes drop the Op.
     */
    public static final String s_isEqualOp = new VWString("vw.toolkit.utils.resources.VWResource.isEqual", "is equal").toString();
    public static final String s_isGreaterThanOp = new VWString("vw.toolkit.utils.resources.VWResource.isGreaterThan", "is greater than").toString();
    public static final String s_isGreaterThanOrEqualOp = new VWString("vw.toolkit.utils.resources.VWResource.isGreaterThanOrEqual", "is greater than or equal").toString();
    public static final String s_isLessThanOp = new VWString("vw.toolkit.utils.resources.VWResource.isLessThan", "is less than").toString();
    public static final String s_isLessThanOrEqualOp = new VWString("vw.toolkit.utils.resources.VWResource.isLessThanOrEqual", "is less than or equal").toString();
    public static final String s_isNotNullOp = new VWString("vw.toolkit.utils.resources.VWResource.isNotNullOp", "is not null").toString();
    /**
     * The key suffix is isNullOpp, which differs from s_isNotNullOp's isNotNullOp. Each key is
     * matched exactly as written.
     */
    public static final String s_isNullOp = new VWString("vw.toolkit.utils.resources.VWResource.isNullOpp", "is null").toString();
    public static final String s_item = new VWString("vw.toolkit.utils.resources.VWResource.item", "Item").toString();
    public static final String s_itemColon = new VWString("vw.toolkit.utils.resources.VWResource.itemColon", "Item:").toString();
    public static final String s_items = new VWString("vw.toolkit.utils.resources.VWResource.items", "items").toString();
    /**
     * The literal is "{0}:" with no trailing space. Use s_colon above when a space must follow.
     */
    public static final VWString s_label = new VWString("vw.toolkit.utils.resources.VWResource.label", "{0}:");
    public static final String s_language = new VWString("vw.toolkit.utils.resources.VWResource.language", "Language").toString();
    public static final String s_launchExpressionBuilderStr = new VWString("vw.toolkit.utils.resources.VWResource.launchExpressionBuilder", "Launch Expression Builder").toString();
    /**
     * The \n splits the literal into two sentences on two lines. The second line names the
     * processor that is used instead.
     */
    public static final String s_launchStepProcessorAndDefaultLaunchStepProcessorInformationInvalid = new VWString("vw.toolkit.utils.resources.VWResource.launchStepProcessorAndDefaultLaunchStepProcessorInformationInvalid", "The launch step processor and the default launch step processor information are invalid.\nUsing the installed launch step processor.").toString();
    /**
     * Same two-line form as the previous message, using one \n.
     */
    public static final String s_launchStepProcessorInformationInvalid = new VWString("vw.toolkit.utils.resources.VWResource.launchStepProcessorInformationInvalid", "The launch step processor information is invalid.\nUsing the default launch step processor.").toString();
    public static final String s_level = new VWString("vw.toolkit.utils.resources.VWResource.level", "Level").toString();
    public static final String s_likeOp = new VWString("vw.toolkit.utils.resources.VWResource.like", "like").toString();
    public static final String s_limitUsers = new VWString("vw.toolkit.utils.resources.VWResource.limitUsers", "Limit search to users:").toString();
    public static final String s_loadingMessage = new VWString("vw.toolkit.utils.resources.VWResource.RetrievingWorkflowInformation", "Retrieving workflow information...").toString();
    /**
     * The field is s_logon, the key suffix is logIn and the literal is "Log In". None of the three
     * are spelled alike.
     */
    public static final String s_logon = new VWString("vw.toolkit.utils.resources.VWResource.logIn", "Log In").toString();
    /**
     * The key suffix invalidLogonUser does not describe the literal, which ends with a colon and
     * introduces a list.
     */
    public static final String s_logonGroupsRequirement = new VWString("vw.toolkit.utils.resources.VWResource.invalidLogonUser", "To log in, you must be a member of one of the following groups:").toString();
    /**
     * The slot comes first and the parenthesised tag follows. With "Order" in the slot, the text
     * would read "Order (Main Map)".
     */
    public static final VWString s_mainMapLabel = new VWString("vw.toolkit.utils.resources.VWResource.mainMapLabel", "{0} (Main Map)");
    public static final String s_mainToolbarStr = new VWString("vw.toolkit.utils.resources.VWResource.MainToolbar", "Main Toolbar").toString();
    public static final String s_manageTrackers = new VWString("vw.toolkit.utils.resources.VWResource.manageTrackers", "Manage Trackers").toString();
    public static final String s_manageWorkflowGroups = new VWString("vw.toolkit.utils.resources.VWResource.manageWorkflowGroups", "Manage Workflow Groups").toString();
    public static final String s_manual = new VWString("vw.toolkit.utils.resources.VWResource.manual", "Manual").toString();
    public static final String s_map = new VWString("vw.toolkit.utils.resources.VWResource.map", "Map").toString();
    public static final String s_mapDrawingScale = new VWString("vw.toolkit.utils.resources.VWResource.mapDrawingScale", "Map drawing scale").toString();
    public static final String s_maps = new VWString("vw.toolkit.utils.resources.VWResource.Maps", "Maps").toString();
    public static final String s_max = new VWString("vw.toolkit.utils.resources.VWResource.max", "Max").toString();
    public static final String s_members = new VWString("vw.toolkit.utils.resources.VWResource.members", "Members").toString();
    public static final String s_mergeType = new VWString("vw.toolkit.utils.resources.VWResource.mergeType", "Merge Type").toString();
    public static final String s_message = new VWString("vw.toolkit.utils.resources.VWResource.Message", "Message").toString();
    public static final String s_messageExpansion = new VWString("vw.toolkit.utils.resources.VWResource.messageExpansion", "Message Expansion").toString();
    public static final String s_milestone = new VWString("vw.toolkit.utils.resources.VWResource.milestone", "Milestone").toString();
    public static final String s_milestones = new VWString("vw.toolkit.utils.resources.VWResource.milestones", "Milestones").toString();
    public static final String s_milestoneUsage = new VWString("vw.toolkit.utils.resources.VWResource.milestoneUsage", "Milestone Usage").toString();
    public static final String s_min = new VWString("vw.toolkit.utils.resources.VWResource.min", "Min").toString();
    /**
     * A time-unit label in the same "Word(s)" form as s_days and s_hours, with its own key.
     */
    public static final String s_minutes = new VWString("vw.toolkit.utils.resources.VWResource.minutes", "Minute(s)").toString();
    public static final String s_missingBusinessName = new VWString("vw.toolkit.utils.resources.VWResource.missingBusinessName", "Missing business name").toString();
    public static final VWString s_missingBusinessNameInRow = new VWString("vw.toolkit.utils.resources.VWResource.missingBusinessNameInRow", "Missing business name in row: {0}");
    public static final VWString s_missingContactAddress = new VWString("vw.toolkit.utils.resources.VWResource.missingContactAddress", "Missing contact address in row {0}.");
    public static final VWString s_missingContactEmail = new VWString("vw.toolkit.utils.resources.VWResource.missingContactEmail", "Missing contact email address in row {0}.");
    public static final String s_missingContactName = new VWString("vw.toolkit.utils.resources.VWResource.missingContactName", "Missing contact name").toString();
    public static final VWString s_missingContactNameInRow = new VWString("vw.toolkit.utils.resources.VWResource.missingContactNameInRow", "Missing contact name in row {0}.");
    public static final VWString s_missingContactPhone = new VWString("vw.toolkit.utils.resources.VWResource.missingContactPhone", "Missing contact phone in row {0}.");
    public static final VWString s_missingEmailAddress = new VWString("vw.toolkit.utils.resources.VWResource.missingEmailAddress", "Missing email address in row: {0}");
    public static final VWString s_missingPhoneNumber = new VWString("vw.toolkit.utils.resources.VWResource.missingPhoneNumber", "Missing phone number in row: {0}");
    /**
     * The literal ends with a period, like the other "Missing ..." messages without a slot up to
     * s_missingWorkClassID.
     */
    public static final String s_missingQueueName = new VWString("vw.toolkit.utils.resources.VWResource.missingQueueName", "Missing Queue Name.").toString();
    public static final VWString s_missingUDDIRegName = new VWString("vw.toolkit.utils.resources.VWResource.MissingUDDIRegName", "Missing UDDI registry name in row: {0}");
    public static final String s_missingWOBNumber = new VWString("vw.toolkit.utils.resources.VWResource.missingWOBNumber", "Missing Work Object Number.").toString();
    public static final String s_missingWorkClassID = new VWString("vw.toolkit.utils.resources.VWResource.missingWorkClassID", "Missing Work Class Identification.").toString();
    public static final String s_mode = new VWString("vw.toolkit.utils.resources.VWResource.mode", "Mode").toString();
    public static final String s_modified = new VWString("vw.toolkit.utils.resources.VWResource.modified", "modified").toString();
    public static final String s_modify = new VWString("vw.toolkit.utils.resources.VWResource.modify", "Modify").toString();
    public static final String s_months = new VWString("vw.toolkit.utils.resources.VWResource.months", "Month(s)").toString();
    /**
     * Lower-case "down". See s_down above for the differently cased "Move Down".
     */
    public static final String s_moveDown = new VWString("vw.toolkit.utils.resources.VWResource.moveDown", "Move down").toString();
    public static final String s_moveUp = new VWString("vw.toolkit.utils.resources.VWResource.moveUp", "Move up").toString();
    /**
     * Label with a colon, while s_name on the next line has none. The two are separate keys.
     */
    public static final String s_nameColon = new VWString("vw.toolkit.utils.resources.VWResource.nameColon", "Name:").toString();
    public static final String s_name = new VWString("vw.toolkit.utils.resources.VWResource.name", "Name").toString();
    public static final String s_new = new VWString("vw.toolkit.utils.resources.VWResource.new", "New").toString();
    public static final String s_next = new VWString("vw.toolkit.utils.resources.VWResource.next", "Next").toString();
    public static final String s_nextArrow = new VWString("vw.toolkit.utils.resources.VWResource.nextArrow", "Next >").toString();
    public static final String s_nextMap = new VWString("vw.toolkit.utils.resources.VWResource.nextMap", "Next Map").toString();
    public static final String s_no = new VWString("vw.toolkit.utils.resources.VWResource.no", "No").toString();
    public static final String s_noAddressDesc = new VWString("vw.toolkit.utils.resources.VWResource.noAddressDesc", "No address description").toString();
    /**
     * The same literal as s_noBusinessDescriptionOnRow on the next line, under a different key, so
     * the two can diverge.
     */
    public static final VWString s_noBusinessDesc = new VWString("vw.toolkit.utils.resources.VWResource.noBusinessDescInRow", "No business description in row {0}.");
    public static final VWString s_noBusinessDescriptionOnRow = new VWString("vw.toolkit.utils.resources.VWResource.noBusinessDescriptionInRow", "No business description in row {0}.");
    public static final String s_noBusinessName = new VWString("vw.toolkit.utils.resources.VWResource.noBusinessName", "No business name.").toString();
    public static final VWString s_noContactDescription = new VWString("vw.toolkit.utils.resources.VWResource.noContactDescriptionInRow", "No contact description in row {0}.");
    public static final String s_noDescription = new VWString("vw.toolkit.utils.resources.VWResource.noDescription", "No description.").toString();
    public static final String s_noConfiguredRouters = new VWString("vw.toolkit.utils.resources.VWResource.noConfiguredRouters", "No routers have been configured.").toString();
    public static final String s_noFieldSelected = new VWString("vw.toolkit.utils.resources.VWResource.noFieldSelected", "No fields have been selected.").toString();
    public static final String s_noRecipientSelected = new VWString("vw.toolkit.utils.resources.VWResource.noRecipientSelected", "You must select a recipient.").toString();
    /**
     * The brackets are part of the text. s_noneNoBracket on the next line holds the plain word.
     */
    public static final String s_none = new VWString("vw.toolkit.utils.resources.VWResource.none", "<none>").toString();
    public static final String s_noneNoBracket = new VWString("vw.toolkit.utils.resources.VWResource.noneNoBracket", "None").toString();
    public static final String s_nonCollectorStepType = new VWString("vw.toolkit.utils.resources.VWResource.nonCollectorStepType", "Non-collector step").toString();
    public static final String s_nonRollBackFields = new VWString("vw.toolkit.utils.resources.VWResource.nonRollBackFields", "Non-roll back fields").toString();
    public static final String s_notEqualOp = new VWString("vw.toolkit.utils.resources.VWResource.notEqual", "not equal").toString();
    public static final String s_notLikeOp = new VWString("vw.toolkit.utils.resources.VWResource.notLike", "not like").toString();
    public static final VWString s_noWorkflowSignature = new VWString("vw.toolkit.utils.resources.VWResource.noWorkflowSignature", "No workflow signature for \"{0}\".");
    /**
     * Capitalised "Null". s_nullValue further down holds the bracketed "<null>" under a separate
     * key.
     */
    public static final String s_null = new VWString("vw.toolkit.utils.resources.VWResource.null", "Null").toString();
    /**
     * The key suffix carries the field's own s_ prefix, unlike most keys here. It must be matched
     * as written.
     */
    public static final String s_nullUDDIBusinessName = new VWString("vw.toolkit.utils.resources.VWResource.s_nullUDDIBusinessName", "Missing UDDI business name").toString();
    public static final String s_nullUDDIInquiryURL = new VWString("vw.toolkit.utils.resources.VWResource.nullUDDIInquiryURL", "Missing UDDI inquiry URL").toString();
    public static final String s_nullUDDIPublishURL = new VWString("vw.toolkit.utils.resources.VWResource.nullUDDIPublishURL", "Missing UDDI publish URL").toString();
    /**
     * The angle brackets are part of the literal, as in s_none.
     */
    public static final String s_nullValue = new VWString("vw.toolkit.utils.resources.VWResource.nullValue", "<null>").toString();
    public static final String s_numeric = new VWString("vw.toolkit.utils.resources.VWResource.numeric", "Numeric").toString();
    public static final String s_ok = new VWString("vw.toolkit.utils.resources.VWResource.ok", "OK").toString();
    public static final String s_onSave = new VWString("vw.toolkit.utils.resources.VWResource.onSave", "On Save").toString();
    public static final String s_open = new VWString("vw.toolkit.utils.resources.VWResource.open", "Open").toString();
    public static final String s_open_withHK = new VWString("vw.toolkit.utils.resources.VWResource.open_withHK", "Open").toString();
    /**
     * A one-letter literal, like s_browseMnemonic and s_selectNMonic.
     */
    public static final String s_openNMonic = new VWString("vw.toolkit.utils.resources.VWResource.openNMonic", "O").toString();
    public static final String s_operations = new VWString("vw.toolkit.utils.resources.VWResource.Operations", "Operations").toString();
    public static final String s_operationParameters = new VWString("vw.toolkit.utils.resources.VWResource.operationParameters", "Operation Parameters").toString();
    public static final String s_operationParameterContainsCorrelationSet = new VWString("vw.toolkit.utils.resources.VWResource.operationParameterContainsCorrelationSet", "Operation Parameter Contains Correlation Set").toString();
    public static final String s_operator = new VWString("vw.toolkit.utils.resources.VWResource.operator", "Operator:").toString();
    public static final String s_operators = new VWString("vw.toolkit.utils.resources.VWResource.operators", "Operators").toString();
    public static final String s_or = new VWString("vw.toolkit.utils.resources.VWResource.or", "or").toString();
    public static final String s_otherFaults = new VWString("vw.toolkit.utils.resources.VWResource.otherFaults", "Other Faults").toString();
    public static final String s_outgoingMessage = new VWString("vw.toolkit.utils.resources.VWResource.outgoingMessage", "Outgoing Message").toString();
    public static final String s_outgoingParameters = new VWString("vw.toolkit.utils.resources.VWResource.outgoingParameters", "Outgoing Parameters").toString();
    public static final String s_outgoingRouting = new VWString("vw.toolkit.utils.resources.VWResource.OutgoingRoutingInformation", "Outgoing Routing Information").toString();
    public static final String s_outputMessageName = new VWString("vw.toolkit.utils.resources.VWResource.outputMessageName", "Output Message Name").toString();
    public static final String s_overdue = new VWString("vw.toolkit.utils.resources.VWResource.overdue", "Overdue").toString();
    /**
     * Another key whose suffix starts with s_, so some keys include the field prefix and others do
     * not.
     */
    public static final String s_pageBoundary = new VWString("vw.toolkit.utils.resources.VWResource.s_pageBoundary", "Page boundary lines").toString();
    public static final String s_pageSetup = new VWString("vw.toolkit.utils.resources.VWResource.pageSetup", "Page Setup...").toString();
    public static final String s_paintPageBoundary = new VWString("vw.toolkit.utils.resources.VWResource.paintPageBoundary", "Paint page boundary lines").toString();
    public static final String s_parameters = new VWString("vw.toolkit.utils.resources.VWResource.parameters", "Parameters").toString();
    public static final String s_parametersColon = new VWString("vw.toolkit.utils.resources.VWResource.parametersColon", "Parameters:").toString();
    /**
     * The key suffix again begins with s_, the same pattern as s_pageBoundary.
     */
    public static final String s_participantPrivileges = new VWString("vw.toolkit.utils.resources.VWResource.s_participantPrivileges", "Participant Privileges").toString();
    public static final String s_participant = new VWString("vw.toolkit.utils.resources.VWResource.participant", "Participant").toString();
    public static final String s_participants = new VWString("vw.toolkit.utils.resources.VWResource.participants", "Participants").toString();
    public static final String s_participantSelection = new VWString("vw.toolkit.utils.resources.VWResource.participantSelection", "Participant Selection").toString();
    public static final String s_password = new VWString("vw.toolkit.utils.resources.VWResource.password", "Password:").toString();
    public static final String s_paste = new VWString("vw.toolkit.utils.resources.VWResource.paste", "Paste").toString();
    public static final String s_permissionColon = new VWString("vw.toolkit.utils.resources.VWResource.permissionColon", "Permission:").toString();
    public static final String s_phone = new VWString("vw.toolkit.utils.resources.VWResource.phone", "Phone").toString();
    public static final String s_phoneNumbers = new VWString("vw.toolkit.utils.resources.VWResource.phoneNumbers", "Phone numbers").toString();
    public static final String s_portNumber = new VWString("vw.toolkit.utils.resources.VWResource.portNumber", "Port Number:").toString();
    public static final String s_portType = new VWString("vw.toolkit.utils.resources.VWResource.portType", "Port Type").toString();
    public static final String s_previousMap = new VWString("vw.toolkit.utils.resources.VWResource.previousMap", "Previous Map").toString();
    public static final String s_print = new VWString("vw.toolkit.utils.resources.VWResource.print", "Print").toString();
    public static final String s_printWorkflowMap = new VWString("vw.toolkit.utils.resources.VWResource.printWorkflowMap", "Print workflow map").toString();
    public static final String s_printWorkflowProperties = new VWString("vw.toolkit.utils.resources.VWResource.printWorkflowProperties", "Print workflow properties").toString();
    public static final String s_printSetup = new VWString("vw.toolkit.utils.resources.VWResource.printSetup", "Print Setup").toString();
    /**
     * One sentence naming three print options. There is no line break in the literal.
     */
    public static final String s_printSetupError = new VWString("vw.toolkit.utils.resources.VWResource.printSetupError", "No workflow map, definition, or step property option is selected").toString();
    public static final String s_printStepRouteProperties = new VWString("vw.toolkit.utils.resources.VWResource.printStepRouteProperties", "Print step and route properties").toString();
    /**
     * The key is under vw.toolkit.design.property, like the next two fields.
     */
    public static final String s_procedureName = new VWString("vw.toolkit.design.property.resources.VWResource.ProcedureName", "Procedure Name").toString();
    public static final String s_processPortType = new VWString("vw.toolkit.design.property.resources.VWResource.processPortType", "Process Port Type").toString();
    public static final String s_processRole = new VWString("vw.toolkit.design.property.resources.VWResource.processRole", "Process Role").toString();
    public static final String s_prompt = new VWString("vw.toolkit.utils.resources.VWResource.prompt", "Prompt").toString();
    public static final String s_properties = new VWString("vw.toolkit.utils.resources.VWResource.properties", "Properties").toString();
    public static final String s_propertyComponentStep = new VWString("vw.toolkit.utils.resources.VWResource.s_propertyComponentStep", "Component Step Properties").toString();
    public static final String s_propertyDummyStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyDummyStep", "Dummy Step Properties").toString();
    public static final String s_propertyGeneralStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyGeneralStep", "General Step Properties").toString();
    public static final String s_propertyLaunchStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyLaunchStep", "Launch Step Properties").toString();
    public static final String s_propertyQueueStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyQueueStep", "Queue Step Properties").toString();
    /**
     * A font size kept as text. A caller needing a number must parse it, and Integer.parseInt on
     * "9" gives 9.
     */
    public static final String s_propertyPrintFontSize = new VWString("vw.toolkit.utils.resources.VWResource.propertyPrintFontSize", "9").toString();
    public static final String s_propertyStartComponentStep = new VWString("vw.toolkit.utils.resources.VWResource.s_propertyStartComponentStep", "Start Component Step Properties").toString();
    public static final String s_propertyStartDummyStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartDummyStep", "Start Dummy Step Properties").toString();
    public static final String s_propertyStartGeneralStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartGeneralStep", "Start General Step Properties").toString();
    public static final String s_propertyStartQueueStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartQueueStep", "Start Queue Step Properties").toString();
    /**
     * First of the Start... step-property titles. Each has a non-Start partner, such as
     * s_propertySubmapStep further down, under its own key.
     */
    public static final String s_propertyStartSubmapStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartSubmapStep", "Start Submap Step Properties").toString();
    public static final String s_propertyStartSystemStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartSystemStep", "Start System Step Properties").toString();
    public static final String s_propertyStartUnassignedGeneralStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartUnassignedGeneralStep", "Start Unassigned General Step Properties").toString();
    public static final String s_propertyStartUserStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyStartUserStep", "Start User Step Properties").toString();
    public static final String s_propertySubmapStep = new VWString("vw.toolkit.utils.resources.VWResource.propertySubmapStep", "Submap Step Properties").toString();
    public static final String s_propertySystemStep = new VWString("vw.toolkit.utils.resources.VWResource.propertySystemStep", "System Step Properties").toString();
    public static final String s_propertyUnassignedGeneralStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyUnassignedGeneralStep", "Unassigned General Step Properties").toString();
    public static final String s_propertyUserStep = new VWString("vw.toolkit.utils.resources.VWResource.propertyUserStep", "User Step Properties").toString();
    public static final String s_previousContact = new VWString("vw.toolkit.utils.resources.VWResource.previousContact", "Previous contact").toString();
    public static final String s_publish = new VWString("vw.toolkit.utils.resources.VWResource.publish", "Publish").toString();
    /**
     * Written as "public final static". Modifier order has no effect in Java, so this is the same
     * kind of field as its neighbours. The \n puts the question on its own line.
     */
    public final static VWString s_publishKeyNotFindWarning = new VWString("vw.toolkit.utils.resources.VWResource.publishKeyNotFindWarning", "Business entity with key \"{0}\" can not be found.\nDo you want to publish a new business entity for this registry?");
    /**
     * A space sits before the three periods, unlike s_editing, whose periods follow the word
     * directly.
     */
    public static final String s_publishInProgress = new VWString("vw.toolkit.utils.resources.VWResource.publishInProgress", "Publish in progress ...").toString();
    public static final String s_publishUserName = new VWString("vw.toolkit.utils.resources.VWResource.publishUserName", "Publish user name").toString();
    public static final String s_publishWorkflow = new VWString("vw.toolkit.utils.resources.VWResource.publishWorkflow", "Publish Workflow").toString();
    public static final String s_publishing = new VWString("vw.toolkit.utils.resources.VWResource.publishing", "Publishing").toString();
    public static final String s_publishURL = new VWString("vw.toolkit.utils.resources.VWResource.publishURL", "Publish URL").toString();
    /**
     * An identifier-like literal with no spaces, built the same way as the display strings around
     * it.
     */
    public static final String s_pwAdministratorGroup = new VWString("vw.toolkit.utils.resources.VWResource.pwAdministratorGroup", "PWAdministrator").toString();
    /**
     * Key suffix PWConfigurationGroup with a capital P. Compare pwAdministratorGroup on the
     * previous line.
     */
    public static final String s_pwConfigurationGroup = new VWString("vw.toolkit.utils.resources.VWResource.PWConfigurationGroup", "PWConfiguration").toString();
    /**
     * The key suffix is PWDesigner, without the Group ending its two neighbours have.
     */
    public static final String s_pwDesignerGroup = new VWString("vw.toolkit.utils.resources.VWResource.PWDesigner", "PWDesigner").toString();
    public static final String s_queue = new VWString("vw.toolkit.utils.resources.VWResource.queue", "Queue").toString();
    /**
     * The key suffix queueNameColon promises a colon, but the literal has none. The literal is
     * what the field holds.
     */
    public static final String s_queueName = new VWString("vw.toolkit.utils.resources.VWResource.queueNameColon", "Queue Name").toString();
    public static final String s_queues = new VWString("vw.toolkit.utils.resources.VWResource.queues", "queues").toString();
    public static final String s_read = new VWString("vw.toolkit.utils.resources.VWResource.read", "Read").toString();
    /**
     * The {0} slot comes first, then the fixed "(Read Only)" tag.
     */
    public static final VWString s_readOnlyLabel = new VWString("vw.toolkit.utils.resources.VWResource.readOnlyLabel", "{0} (Read Only)");
    public static final String s_readWrite = new VWString("vw.toolkit.utils.resources.VWResource.readWrite", "Read/Write").toString();
    public static final String s_reassign = new VWString("vw.toolkit.utils.resources.VWResource.Reassign", "Reassign").toString();
    public static final String s_received = new VWString("vw.toolkit.utils.resources.VWResource.received", "Received").toString();
    public static final String s_receiveReply = new VWString("vw.toolkit.utils.resources.VWResource.receiveReply", "Receive/Reply").toString();
    public static final String s_referencingSteps = new VWString("vw.toolkit.utils.resources.VWResource.referencingSteps", "Referencing Steps").toString();
    public static final String s_refresh = new VWString("vw.toolkit.utils.resources.VWResource.refresh", "Refresh").toString();
    public static final VWString s_refreshFailed = new VWString("vw.toolkit.utils.resources.VWResource.refreshFailed", "Failed to refresh \"{0}\"");
    /**
     * One literal with two spaces after the first sentence. That spacing is kept exactly as
     * written.
     */
    public static final VWString s_refreshUDDIBusinessWarning = new VWString("vw.toolkit.utils.resources.VWResource.s_refreshUDDIBusinessWarning", "Business \"{0}\" has been modified.  Refresh the business will throw away all changes. Do you want to continue?");
    public static final String s_relationship = new VWString("vw.toolkit.utils.resources.VWResource.relationship", "Relationship").toString();
    public static final String s_released = new VWString("vw.toolkit.utils.resources.VWResource.Released", "Released").toString();
    public static final String s_remove = new VWString("vw.toolkit.utils.resources.VWResource.remove", "Remove").toString();
    public static final String s_removeAll = new VWString("vw.toolkit.utils.resources.VWResource.removeAll", "Remove all").toString();
    public static final String s_repository = new VWString("vw.toolkit.utils.resources.VWResource.Repository", "Repository").toString();
    public static final String s_repositoryType = new VWString("vw.toolkit.utils.resources.VWResource.RepositoryType", "Repository Type").toString();
    public static final String s_required = new VWString("vw.toolkit.utils.resources.VWResource.required", "Required").toString();
    public static final String s_response = new VWString("vw.toolkit.utils.resources.VWResource.response", "Response").toString();
    public static final String s_responses = new VWString("vw.toolkit.utils.resources.VWResource.Responses", "Responses").toString();
    public static final String s_responsesColon = new VWString("vw.toolkit.utils.resources.VWResource.responsesColon", "Responses:").toString();
    public static final String s_resultsOptions = new VWString("vw.toolkit.utils.resources.VWResource.resultsOptions", "Results Options").toString();
    /**
     * A vw.toolkit.util. key without the s, as are the next two entries below it.
     */
    public static final String s_resumeProcessingExpression = new VWString("vw.toolkit.util.resources.VWResource.resumeProcessingExpression", "Resume Processing Expression").toString();
    public static final String s_returnExpression = new VWString("vw.toolkit.utils.resources.VWResource.returnExpression", "Return Expression").toString();
    /**
     * Another util-prefix key. It differs from the utils prefix by one letter, and keys are
     * compared exactly.
     */
    public static final String s_role = new VWString("vw.toolkit.util.resources.VWResource.role", "Role").toString();
    public static final String s_rollBackFields = new VWString("vw.toolkit.util.resources.VWResource.rollBackFields", "Roll Back Fields").toString();
    public static final String s_roster = new VWString("vw.toolkit.utils.resources.VWResource.roster", "Roster").toString();
    public static final String s_rosters = new VWString("vw.toolkit.utils.resources.VWResource.rosters", "rosters").toString();
    public static final String s_route = new VWString("vw.toolkit.utils.resources.VWResource.route", "Route").toString();
    public static final String s_routeAlreadyExists = new VWString("vw.toolkit.utils.resources.VWResource.routeAlreadyExists", "The route already exists.").toString();
    public static final String s_routeID = new VWString("vw.toolkit.utils.resources.VWResource.routeID", "Route ID").toString();
    public static final String s_routing = new VWString("vw.toolkit.utils.resources.VWResource.routing", "Routing").toString();
    public static final String s_routerName = new VWString("vw.toolkit.utils.resources.VWResource.routerName", "Router Name:").toString();
    public static final String s_routeProperties = new VWString("vw.toolkit.utils.resources.VWResource.routeProperties", "Route Properties").toString();
    public static final String s_routes = new VWString("vw.toolkit.utils.resources.VWResource.routes", "Routes").toString();
    public static final String s_rules = new VWString("vw.toolkit.utils.resources.VWResource.rules", "Rules").toString();
    public static final String s_ruleSet = new VWString("vw.toolkit.utils.resources.VWResource.ruleSet", "Rule Set").toString();
    public static final String s_ruleSets = new VWString("vw.toolkit.utils.resources.VWResource.ruleSets", "Rule Sets").toString();
    public static final String s_ruleUsage = new VWString("vw.toolkit.utils.resources.VWResource.ruleUsage", "Rule Usage").toString();
    public static final String s_run = new VWString("vw.toolkit.utils.resources.VWResource.run", "Run").toString();
    public static final String s_schema = new VWString("vw.toolkit.utils.resources.VWResource.schema", "Schema").toString();
    public static final String s_schemaDetail = new VWString("vw.toolkit.utils.resources.VWResource.schemaDetail", "Schema Detail").toString();
    public static final String s_schemaName = new VWString("vw.toolkit.utils.resources.VWResource.schemaName", "Schema Name:").toString();
    public static final String s_schemaValidationResults = new VWString("vw.toolkit.utils.resources.VWResource.schemaValidationResults", "Schema Validation Results").toString();
    public static final String s_search = new VWString("vw.toolkit.utils.resources.VWResource.search", "Search").toString();
    public static final String s_searchFields = new VWString("vw.toolkit.utils.resources.VWResource.searchFields", "Search Fields:").toString();
    /**
     * Unlike the other time-unit literals, this one ends with a colon after "Second(s)".
     */
    public static final String s_seconds = new VWString("vw.toolkit.utils.resources.VWResource.seconds", "Second(s):").toString();
    public static final String s_select = new VWString("vw.toolkit.utils.resources.VWResource.select", "Select").toString();
    public static final String s_select_withHK = new VWString("vw.toolkit.utils.resources.VWResource.select_withHK", "Select").toString();
    /**
     * A one-letter literal. The key suffix is selectNMonic, not select_withHK.
     */
    public static final String s_selectNMonic = new VWString("vw.toolkit.utils.resources.VWResource.selectNMonic", "S").toString();
    public static final String s_selectAnOption = new VWString("vw.toolkit.utils.resources.VWResource.s_selectAnOption", "Select an Option").toString();
    public static final String s_selectAPerson = new VWString("vw.toolkit.utils.resources.VWResource.selectAPerson", "<Select a person>").toString();
    public static final String s_selectAttachmentType = new VWString("vw.toolkit.utils.resources.VWResource.selectAttachmentType", "Select attachment type").toString();
    /**
     * First of the "Selected ...:" labels. They pair with the "Available ...:" labels above, but
     * their key suffixes start in lower case.
     */
    public static final String s_selectColumns = new VWString("vw.toolkit.utils.resources.VWResource.selectColumns", "Select Columns").toString();
    public static final String s_selected = new VWString("vw.toolkit.utils.resources.VWResource.selected", "Selected").toString();
    public static final String s_selectedColumns = new VWString("vw.toolkit.utils.resources.VWResource.selectedColumns", "Selected Columns:").toString();
    public static final String s_selectedFields = new VWString("vw.toolkit.utils.resources.VWResource.selectedFields", "Selected Fields:").toString();
    public static final String s_selectedItems = new VWString("vw.toolkit.utils.resources.VWResource.selectedItems", "Selected Items:").toString();
    public static final String s_selectedParameters = new VWString("vw.toolkit.utils.resources.VWResource.selectedParameters", "Selected Parameters:").toString();
    public static final String s_selectedParticipants = new VWString("vw.toolkit.utils.resources.VWResource.selectedParticipants", "Selected Participants:").toString();
    public static final String s_selectedQueues = new VWString("vw.toolkit.utils.resources.VWResource.selectedQueues", "Selected Queues:").toString();
    public static final String s_selectedRosters = new VWString("vw.toolkit.utils.resources.VWResource.selectedRosters", "Selected Rosters:").toString();
    public static final String s_selectedRuleSets = new VWString("vw.toolkit.utils.resources.VWResource.selectedRuleSets", "Selected RuleSets:").toString();
    public static final String s_selectedSteps = new VWString("vw.toolkit.utils.resources.VWResource.selectedSteps", "Selected Steps:").toString();
    public static final String s_selectedUsers = new VWString("vw.toolkit.utils.resources.VWResource.selectedUsers", "Selected Users:").toString();
    public static final String s_selectIn = new VWString("vw.toolkit.utils.resources.VWResource.selectIn", "Select in").toString();
    public static final String s_selections = new VWString("vw.toolkit.utils.resources.VWResource.selections", "Selections").toString();
    public static final String s_sendReminderBeforeDeadline = new VWString("vw.toolkit.utils.resources.VWResource.sendReminderBeforeDeadline", "Send reminder before deadline").toString();
    public static final String s_show = new VWString("vw.toolkit.utils.resources.VWResource.Show", "Show:").toString();
    public static final String s_showAvailableColon = new VWString("vw.toolkit.utils.resources.VWResource.ShowAvailable", "Show Available:").toString();
    /**
     * The key contains a utilsF segment. The field name speaks of the latest revision, but the
     * literal is about finalizing operations. Match by the exact key.
     */
    public static final String s_showLatestRevision = new VWString("vw.toolkit.utilsF.resources.VWResource.showLatestRevision", "Finalize existing web services operations").toString();
    public static final String s_slideToAdjustView = new VWString("vw.toolkit.utils.resources.VWResource.slideToAdjustView", "Slide to adjust view").toString();
    public static final String s_sortByIndex = new VWString("vw.toolkit.utils.resources.VWResource.sortByIndex", "Sort By Index").toString();
    public static final String s_sortOrder = new VWString("vw.toolkit.utils.resources.VWResource.sortOrder", "Sort Order:").toString();
    public static final String s_specialFaults = new VWString("vw.toolkit.utils.resources.VWResource.specialFaults", "Special Faults").toString();
    public static final String s_startsWith = new VWString("vw.toolkit.utils.resources.VWResource.startsWith", "Starts with").toString();
    public static final String s_status = new VWString("vw.toolkit.utils.resources.VWResource.status", "Status").toString();
    public static final String s_statusBarStr = new VWString("vw.toolkit.utils.resources.VWResource.StatusBar", "Status Bar").toString();
    public static final String s_step = new VWString("vw.toolkit.utils.resources.VWResource.step", "Step").toString();
    public static final String s_stepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.stepProcessor", "Step Processor").toString();
    public static final String s_stepProcessorColon = new VWString("vw.toolkit.utils.resources.VWResource.stepProcessorColon", "Step Processor:").toString();
    /**
     * The declaration continues on the next line. The two-line layout changes nothing: it is one
     * initializer with a \n inside the literal.
     */
    public static final String s_stepProcessorAndDefaultStepProcessorInformationInvalid =
    	new VWString("vw.toolkit.utils.resources.VWResource.stepProcessorAndDefaultStepProcessorInformationInvalid", "The step processor and the default step processor information are invalid.\nUsing the installed step processor.").toString();
    /**
     * Two sentences split by \n, the step-processor counterpart of
     * s_launchStepProcessorInformationInvalid.
     */
    public static final String s_stepProcessorInformationInvalid = new VWString("vw.toolkit.utils.resources.VWResource.stepProcessorInformationInvalid", "The step processor information is invalid.\nUsing default step processor.").toString();
    public static final String s_stepProperties = new VWString("vw.toolkit.utils.resources.VWResource.stepProperties", "Step Properties").toString();
    public static final String s_stepResponse = new VWString("vw.toolkit.utils.resources.VWResource.stepResponse", "Step Response").toString();
    public static final String s_stepResponseDescription = new VWString("vw.toolkit.utils.resources.VWResource.stepResponseDescription", "Step Response Description").toString();
    /**
     * The key suffix stepRouteAllTrue pairs with stepRouteFirstTrue on the next line. The two
     * literals differ only in their first word.
     */
    public static final String s_stepRouteAllTrue = new VWString("vw.toolkit.utils.resources.VWResource.stepRouteAllTrue", "All true conditions").toString();
    public static final String s_stepRouteFirstTrue = new VWString("vw.toolkit.utils.resources.VWResource.stepRouteFirstTrue", "First true conditions").toString();
    public static final String s_steps = new VWString("vw.toolkit.utils.resources.VWResource.Steps", "Steps").toString();
    public static final String s_stepTakeRoutes = new VWString("vw.toolkit.utils.resources.VWResource.TakeRoutesOf", "Take Routes Of").toString();
    public static final String s_stepUsage = new VWString("vw.toolkit.utils.resources.VWResource.stepUsage", "Step Usage").toString();
    public static final String s_string = new VWString("vw.toolkit.utils.resources.VWResource.string", "String").toString();
    public static final String s_subject = new VWString("vw.toolkit.utils.resources.VWResource.Subject", "Subject").toString();
    /**
     * Built from the same key and literal as s_map, so both fields are made from identical
     * VWString arguments.
     */
    public static final String s_submap = new VWString("vw.toolkit.utils.resources.VWResource.map", "Map").toString();
    /**
     * The key suffix is lower-case maps, while s_maps uses Maps. As Java strings those two keys
     * are not equal.
     */
    public static final String s_submaps = new VWString("vw.toolkit.utils.resources.VWResource.maps", "Maps").toString();
    public static final String s_submapToolbarStr = new VWString("vw.toolkit.utils.resources.VWResource.MapToolbar", "Map Toolbar").toString();
    public static final String s_submapUsage = new VWString("vw.toolkit.utils.resources.VWResource.MapUsage", "Map Usage").toString();
    public static final String s_syntax = new VWString("vw.toolkit.utils.resources.VWResource.syntax", "Syntax").toString();
    public static final String s_syntaxHelp = new VWString("vw.toolkit.utils.resources.VWResource.syntaxHelp", "Syntax Help").toString();
    /**
     * An identifier-like literal with no spaces, like the group names above.
     */
    public static final String s_sysAdminGGroup = new VWString("vw.toolkit.utils.resources.VWResource.sysAdminGGroup", "SysAdminG").toString();
    /**
     * A vw.apps.manager key. The angle brackets are part of the text.
     */
    public static final String s_systemDefined = new VWString("vw.apps.manager.resources.VWResource.systemDefined", "<System Defined>").toString();
    public static final String s_systemFields = new VWString("vw.toolkit.utils.resources.VWResource.systemFields", "System Fields").toString();
    public static final String s_systemInterrogation = new VWString("vw.toolkit.utils.resources.VWResource.systemInterrogation", "System Interrogation").toString();
    public static final String s_systemMapsStr = new VWString("vw.toolkit.utils.resources.VWResource.systemMaps", "System Maps").toString();
    public static final String s_takeRouteOfColon = new VWString("vw.toolkit.utils.resources.VWResource.takeRouteOfColon", "Take route of:").toString();
    public static final String s_time = new VWString("vw.toolkit.utils.resources.VWResource.time", "Time").toString();
    public static final String s_timerNameExpression = new VWString("vw.toolkit.utils.resources.VWResource.timerNameExpression", "Timer Name Expression").toString();
    /**
     * Same "Word - {0}" shape as s_checkpointFunction.
     */
    public static final VWString s_timerFunction = new VWString("vw.toolkit.utils.resources.VWResource.timerFunction", "Timer - {0}");
    public static final String s_timeout = new VWString("vw.toolkit.utils.resources.VWResource.timeout", "Timeout").toString();
    public static final String s_timeoutExpression = new VWString("vw.toolkit.utils.resources.VWResource.timeoutExpression", "Timeout Expression").toString();
    public static final String s_timeoutMap = new VWString("vw.toolkit.utils.resources.VWResource.timeoutMap", "Timeout Map").toString();
    /**
     * The field name says time units, but the literal is a label introducing a choice of unit,
     * ending in a colon.
     */
    public static final String s_timeUnits = new VWString("vw.toolkit.utils.resources.VWResource.timeUnits", "Display statistics in:").toString();
    public static final String s_to = new VWString("vw.toolkit.utils.resources.VWResource.to", "To").toString();
    public static final String s_trackerParticipants = new VWString("vw.toolkit.utils.resources.VWResource.trackerParticipants", "Tracker Participants").toString();
    public static final String s_trackers = new VWString("vw.toolkit.utils.resources.VWResource.trackers", "Trackers").toString();
    public static final String s_true = new VWString("vw.toolkit.utils.resources.VWResource.true", "true").toString();
    public static final String s_type = new VWString("vw.toolkit.utils.resources.VWResource.type", "Type").toString();
    public static final String s_typeAheadLabel = new VWString("vw.toolkit.utils.resources.VWResource.s_typeAheadLabel", "Type Name or Select from List:").toString();
    public static final String s_typeLabel = new VWString("vw.toolkit.utils.resources.VWResource.typeLabel", "Type:").toString();
    public static final String s_unableToOpenLaunchStepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.unableToOpenLaunchStepProcessor", "Unable to open the launch step processor.").toString();
    public static final String s_unableToOpenStepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.unableToOpenStepProcessor", "Unable to open the step processor.").toString();
    public static final String s_unableToSetDescription = new VWString("vw.toolkit.utils.resources.VWResource.unableToSetDescription", "Unable to set Description").toString();
    public static final String s_unknown = new VWString("vw.toolkit.utils.resources.VWResource.unknown", "Unknown").toString();
    public static final String s_UNC = new VWString("vw.toolkit.utils.resources.VWResource.UNC", "UNC").toString();
    /**
     * Example text shown as a literal. The field holds the literal whole and nothing in this class
     * reads the path inside it.
     */
    public static final String s_UNCExample = new VWString("vw.toolkit.utils.resources.VWResource.UNCExample", "Example: file://machinename/share/dir/file").toString();
    public static final String s_URL = new VWString("vw.toolkit.utils.resources.VWResource.URL", "URL").toString();
    /**
     * Example text kept as a single literal, like s_UNCExample.
     */
    public static final String s_URLExample = new VWString("vw.toolkit.utils.resources.VWResource.URLExample", "Example: http://www.website.com").toString();
    public static final String s_unlock = new VWString("vw.toolkit.utils.resources.VWResource.unlock", "Unlock").toString();
    public static final String s_unassigned = new VWString("vw.toolkit.utils.resources.VWResource.unassigned", "unassigned").toString();
    public static final String s_up = new VWString("vw.toolkit.utils.resources.VWResource.up", "Move Up").toString();
    public static final String s_usageColon = new VWString("vw.toolkit.utils.resources.VWResource.usageColon", "Usage:").toString();
    public static final String s_useGlobalRules = new VWString("vw.toolkit.utils.resources.VWResource.useGlobalRules", "Use Global Rules").toString();
    /**
     * The two trailing spaces after the colon are part of the literal, as in s_index.
     */
    public static final String s_useIndex = new VWString("vw.toolkit.utils.resources.VWResource.useIndex", "Use index:  ").toString();
    public static final String s_userName = new VWString("vw.toolkit.utils.resources.VWResource.userName", "User Name:").toString();
    public static final String s_userCanceled = new VWString("vw.toolkit.utils.resources.VWResource.UserCanceled", "The user canceled the operation.").toString();
    public static final String s_users = new VWString("vw.toolkit.utils.resources.VWResource.users", "users").toString();
    /**
     * Capitalised "Users". The lower-case s_users on the line before has a different key.
     */
    public static final String s_Users = new VWString("vw.toolkit.utils.resources.VWResource.Users", "Users").toString();
    public static final String s_usingDefaultLaunchStepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.usingDefaultLaunchStepProcessor", "Using Default Launch Step Processor").toString();
    public static final String s_usingDefaultStepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.usingDefaultStepProcessor", "Using Default Step Processor").toString();
    public static final String s_usingInstalledLaunchStepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.usingInstalledLaunchStepProcessor", "Using Installed Launch Step Processor").toString();
    public static final String s_usingInstalledStepProcessor = new VWString("vw.toolkit.utils.resources.VWResource.usingInstalledStepProcessor", "Using Installed Step Processor").toString();
    /**
     * Built from the same key and literal as s_Users, so both fields are made from identical
     * VWString arguments.
     */
    public static final String s_uusers = new VWString("vw.toolkit.utils.resources.VWResource.Users", "Users").toString();
    public static final String s_validate = new VWString("vw.toolkit.utils.resources.VWResource.validate", "Validate").toString();
    /**
     * The field name mentions validating with a schema, but the literal says "Verify messages at
     * runtime". Keep the key when changing either.
     */
    public static final String s_validateUsingSchema = new VWString("vw.toolkit.utils.resources.VWResource.validateUsingSchema", "Verify messages at runtime").toString();
    public static final String s_value = new VWString("vw.toolkit.utils.resources.VWResource.value", "Value").toString();
    public static final String s_variousValues = new VWString("vw.toolkit.utils.resources.VWResource.variousValues", "<Various values>").toString();
    public static final String s_version = new VWString("vw.toolkit.utils.resources.VWResource.Version", "Version").toString();
    public static final String s_xml = new VWString("vw.toolkit.utils.resources.VWResource.xml", "XML").toString();
    public static final String s_xmlData = new VWString("vw.toolkit.utils.resources.VWResource.xmlData", "XML Data").toString();
    public static final String s_xmlDataFieldDescription = new VWString("vw.toolkit.utils.resources.VWResource.xmlDataFieldDescription", "XML Data Field Description").toString();
    public static final String s_xmlDataField = new VWString("vw.toolkit.utils.resources.VWResource.xmlDataField", "XML Data Field").toString();
    public static final String s_xmlDataFields = new VWString("vw.toolkit.utils.resources.VWResource.xmlDataFields", "XML Data Fields").toString();
    public static final String s_xmlIsNotWellFormed = new VWString("vw.toolkit.utils.resources.VWResource.xmlIsNotWellFormed", "The XML is not well formed").toString();
    public static final String s_xmlIsWellFormed = new VWString("vw.toolkit.utils.resources.VWResource.xmlIsWellFormed", "The XML is well formed").toString();
    public static final String s_xmlSchema = new VWString("vw.toolkit.utils.resources.VWResource.xmlSchema", "XML Schema").toString();
    public static final String s_xmlSchemaElement = new VWString("vw.toolkit.utils.resources.VWResource.xmlSchemaElement", "XML Schema Element").toString();
    public static final String s_xpathXslt = new VWString("vw.toolkit.utils.resources.VWResource.xpathXslt", "XPath & XSLT").toString();
    public static final String s_xpathQueryString = new VWString("vw.toolkit.utils.resources.VWResource.xpathQueryString", "XPath Query String").toString();
    public static final String s_yes = new VWString("vw.toolkit.utils.resources.VWResource.yes", "Yes").toString();
    /**
     * Declared after the X entries. The fields are not alphabetical from here to the end, so do
     * not rely on position to find a name.
     */
    public static final String s_warning = new VWString("vw.toolkit.utils.resources.VWResource.warning", "Warning").toString();
    public static final String s_weeks = new VWString("vw.toolkit.utils.resources.VWResource.weeks", "Week(s)").toString();
    public static final String s_work = new VWString("vw.toolkit.utils.resources.VWResource.work", "Work").toString();
    public static final String s_workflow = new VWString("vw.toolkit.utils.resources.VWResource.workflow", "Workflow").toString();
    public static final String s_workflows = new VWString("vw.toolkit.utils.resources.VWResource.workflows", "Workflows").toString();
    public static final String s_workflowGroup = new VWString("vw.toolkit.utils.resources.VWResource.workflowGroup", "Workflow Group").toString();
    public static final String s_workflowGroups = new VWString("vw.toolkit.utils.resources.VWResource.workflowGroups", "Workflow Groups").toString();
    public static final String s_workflowGroupDescription = new VWString("vw.toolkit.utils.resources.VWResource.workflowGroupDescription", "Workflow Group Description").toString();
    public static final String s_workflowGroupName = new VWString("vw.toolkit.utils.resources.VWResource.workflowGroupName", "Workflow Group Name:").toString();
    public static final String s_workflowMap = new VWString("vw.toolkit.utils.resources.VWResource.workflowMap", "Workflow Map").toString();
    public static final String s_workflowName = new VWString("vw.toolkit.utils.resources.VWResource.workflowName", "Workflow Name").toString();
    public static final String s_workflowProperties = new VWString("vw.toolkit.utils.resources.VWResource.workflowProperties", "Workflow Properties").toString();
    public static final String s_workQueue = new VWString("vw.toolkit.utils.resources.VWResource.workQueue", "Work queue").toString();
    public static final String s_write = new VWString("vw.toolkit.utils.resources.VWResource.write", "Write").toString();
    public static final String s_waitForCondition = new VWString("vw.toolkit.utils.resources.VWResource.waitForCondition", "WaitForCondition").toString();
    /**
     * First of the nine "(Waited for Workflow)" labels. They mirror the Create Workflow set above
     * suffix for suffix.
     */
    public static final String s_waitedForWorkflowAttachmentFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowAttachmentFields", "Attachment Fields (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowDataFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowDataFields", "Data Fields (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowInheritedAttachmentFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowInheritedAttachmentFields", "Inherited Attachment Fields (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowInheritedDataFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowInheritedDataFields", "Inherited Data Fields (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowInheritedWorkflowGroups = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowInheritedWorkflowGroups", "Inherited Workflow Groups (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowSystemFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowSystemFields", "System Fields (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowWorkflowGroups = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowWorkflowGroups", "Workflow Groups (Waited for Workflow)").toString();
    public static final String s_waitedForWorkflowXMLDataFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowXMLDataFields", "XML Data Fields (Waited for Workflow)").toString();
    /**
     * The last waited-for label, in the same position as its Create Workflow partner.
     */
    public static final String s_waitedForWorkflowInheritedXMLDataFields = new VWString("vw.toolkit.utils.resources.VWResource.waitedForWorkflowInheritedXMLDataFields", "Inherited XML Data Fields (Waited for Workflow)").toString();
    /**
     * A time-unit label in "Word(s)" form, declared apart from the others.
     */
    public static final String s_years = new VWString("vw.toolkit.utils.resources.VWResource.years", "Year(s)").toString();
    /**
     * Twelve month names follow in calendar order, each under its own lower-case key.
     */
    public static final String s_january = new VWString("vw.toolkit.utils.resources.VWResource.january", "January").toString();
    public static final String s_february = new VWString("vw.toolkit.utils.resources.VWResource.february", "February").toString();
    public static final String s_march = new VWString("vw.toolkit.utils.resources.VWResource.march", "March").toString();
    public static final String s_april = new VWString("vw.toolkit.utils.resources.VWResource.april", "April").toString();
    public static final String s_may = new VWString("vw.toolkit.utils.resources.VWResource.may", "May").toString();
    public static final String s_june = new VWString("vw.toolkit.utils.resources.VWResource.june", "June").toString();
    public static final String s_july = new VWString("vw.toolkit.utils.resources.VWResource.july", "July").toString();
    public static final String s_august = new VWString("vw.toolkit.utils.resources.VWResource.august", "August").toString();
    public static final String s_september = new VWString("vw.toolkit.utils.resources.VWResource.september", "September").toString();
    public static final String s_october = new VWString("vw.toolkit.utils.resources.VWResource.october", "October").toString();
    public static final String s_november = new VWString("vw.toolkit.utils.resources.VWResource.november", "November").toString();
    /**
     * The last of the twelve month names.
     */
    public static final String s_december = new VWString("vw.toolkit.utils.resources.VWResource.december", "December").toString();
    /**
     * The seven two-letter day abbreviations start with Sunday and end with Saturday, in the order
     * declared here.
     */
    public static final String s_sundayAbb = new VWString("vw.toolkit.utils.resources.VWResource.sundayAbb", "Su").toString();
    public static final String s_mondayAbb = new VWString("vw.toolkit.utils.resources.VWResource.mondayAbb", "Mo").toString();
    public static final String s_tuesdayAbb = new VWString("vw.toolkit.utils.resources.VWResource.tuesdayAbb", "Tu").toString();
    public static final String s_wednesdayAbb = new VWString("vw.toolkit.utils.resources.VWResource.wednesdayAbb", "We").toString();
    public static final String s_thursdayAbb = new VWString("vw.toolkit.utils.resources.VWResource.thursdayAbb", "Th").toString();
    public static final String s_fridayAbb = new VWString("vw.toolkit.utils.resources.VWResource.fridayAbb", "Fr").toString();
    /**
     * The last day abbreviation. It is declared directly before s_calendar.
     */
    public static final String s_saturdayAbb = new VWString("vw.toolkit.utils.resources.VWResource.saturdayAbb", "Sa").toString();
    public static final String s_calendar = new VWString("vw.toolkit.utils.resources.VWResource.calendar", "Calendar").toString();
    /**
     * Two slots, {0} then {1}, separated by one space. The order of the two parts lives in the
     * literal, not in code.
     */
    public static final VWString s_montheAndYear = new VWString("vw.toolkit.utils.resources.VWResource.montheAndYear", "{0} {1}");
    /**
     * The key suffix is just previous, while s_nextMonth uses nextMonth. The two keys are not
     * parallel.
     */
    public static final String s_previousMonth = new VWString("vw.toolkit.utils.resources.VWResource.previous", "Previous month").toString();
    public static final String s_nextMonth = new VWString("vw.toolkit.utils.resources.VWResource.nextMonth", "Next month").toString();
    public static final String s_am = new VWString("vw.toolkit.utils.resources.VWResource.am", "AM").toString();
    public static final String s_pm = new VWString("vw.toolkit.utils.resources.VWResource.pm", "PM").toString();
    /**
     * A compile-time constant, 10000. Java inlines it into every class that reads it, so reading
     * it does not initialize this class, and changing it requires recompiling those callers.
     */
    public static final int s_maxDMSUsers = 10000;
    /**
     * Also a compile-time constant, inlined the same way. Its value, 100000, is written as a bare
     * int with no unit in the code.
     */
    public static final int s_tooltipDismissDelay = 100000;

    /** Table font size */
    public static final String s_tableFontSize = new VWString("vw.toolkit.utils.resources.VWResource.tableFontSize", "8").toString();
    /** ToolbarBorder large font size */
    public static final String s_toolbarBorderLargeFontSize = new VWString("vw.toolkit.utils.resources.VWResource.toolbarBorderLargeFontSize", "14").toString();
    /** About Box 3rd party copyright font size */
    public static final String s_3rdPartyCopyrightFontSize = new VWString("vw.toolkit.utils.resources.VWResource.3rdPartyCopyrightFontSize", "10").toString();
    /** Standard Serif font */
    public static final String s_timesNewRomanFont = new VWString("vw.toolkit.utils.resources.VWResource.timesNewRomanFont", "TimesNewRoman").toString();

    /** Dialog dimension --About Box dialog */
    public static final String s_aboutBoxDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.aboutBoxDialogDim", "475,350").toString();
    /** Dialog dimension --About Box dialog without 3rd party copyright */
    public static final String s_aboutBoxWithout3rdPartyCopyrightDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.aboutBoxWithout3rdPartyCopyrightDialogDim", "475,200").toString();
    /** Title --UDDI dialog */
    public static final String s_browseUDDI = new VWString("vw.toolkit.utils.resources.VWResource.browseUDDI", "Browse UDDI").toString();
    /** Dialog dimension -- calendar control */
    public static final String s_calendarDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.calendarDialogDim", "210,300").toString();
    /** Dialog dimension -- calendar control in time only mode */
    public static final String s_calendarDialogTimeOnlyDim = new VWString("vw.toolkit.utils.resources.VWResource.calendarDialogTimeOnlyDim", "210,100").toString();
    /** Calendar control year range */
    public static final String s_calendarControlYearRange = new VWString("vw.toolkit.utils.resources.VWResource.calendarControlYearRange", "1980, 2050").toString();
    /** Calendar control cell width, height */
    public static final String s_calendarControlCellWidthHeight = new VWString("vw.toolkit.utils.resources.VWResource.calendarControlCellWidthHeight", "20, 20").toString();
    /** Dialog dimension -- confirm assignment dialog */
    public static final String s_confirmAssignDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.confirmAssignDialogDim", "370,200").toString();
    /** Dialog Dimension -- date time error dialog */
    public static final String s_dateTimeErrDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.dateTimeErrDialogDim", "350,120").toString();
    /** Frame dimension -- driver frame */
    public static final String s_driverFrameDim = new VWString("vw.toolkit.utils.resources.VWResource.driverFrameDim", "400,200").toString();
    /** Dialog dimension -- edit array dialog */
    public static final String s_editArrayDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.editArrayDialogDim", "450,300").toString();
    /** Dialog dimension -- edit XML data dialog */
    public static final String s_editXMLDataFieldDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.editXMLDataFieldDialogDim", "500,300").toString();
    /** Dialog dimension -- field name details dialog */
    public static final String s_fieldNameDetailsDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.fieldNamesDetailsDialogDim", "300,300").toString();
    /** Dialog dimension -- field names selector dialog */
    public static final String s_fieldNameSelectorDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.fieldNamesSelectorDialogDim", "450,400").toString();
    /** Dialog dimension -- index specification dialog */
    public static final String s_indexDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.indexDialogDim", "500,200").toString();
    /** Dialog dimension -- loading message window */
    public static final String s_loadingWindowDim = new VWString("vw.toolkit.utils.resources.VWResource.loadingWindowDim", "300,150").toString();
    /** Dialog dimension -- log on dialog in normal mode */
    public static final String s_logonDialogNormalDim = new VWString("vw.toolkit.utils.resources.VWResource.logonDialogNormalDim", "385,120").toString();
    /** Dialog dimension -- log on dialog in advanced mode */
    public static final String s_logonDialogAdvancedDim = new VWString("vw.toolkit.utils.resources.VWResource.logonDialogAdvancedDim", "385,260").toString();
    /** Dialog dimension -- message dialog */
    public static final String s_messageDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.messageDialogDim", "400,200").toString();
    /** Dialog dimension -- printer setup dialog */
    public static final String s_printSetupDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.printSetupDialogDim", "350,300").toString();
    /** Dialog dimension -- publish service dialog */
    public static final String s_publishServicesDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.publishServicesDialogDim", "500,300").toString();
    /** Dialog dimension -- users dialog */
    public static final String s_usersDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.usersDialogDim", "500,300").toString();
    /** Dialog dimension -- select attachment type dialog  */
    public static final String s_selectAttachmentTypeDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.selectAttachmentTypeDialogDim", "430, 175").toString();
    /** Exception title -- UDDI exception  */
    public static final String s_uddiException = new VWString("vw.toolkit.utils.resources.VWResource.uddiException", "UDDI Exception").toString();
    /** Dialog title -- UDDI explorer */
    public static final String s_uddiExplorerDialogTitle = new VWString("vw.toolkit.utils.resources.VWResource.uddiExplorerDialogTitle", "UDDI Explorer").toString();
    /** Dialog dimension -- UDDI explorer dialog */
    public static final String s_uddiExplorerDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.uddiExplorerDialogDim", "450, 350").toString();
    /** Dialog dimension -- UDDI Text Editor Dialog */
    public static final String s_UDDITextEditorDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.UDDITextEditorDialogDim", "400,250").toString();
    /** Dialog title -- web services explorer */
    public static final String s_webServicesExplorerDialogTitle = new VWString("vw.toolkit.utils.resources.VWResource.webServicesExplorerDialogTitle", "Web Services Explorer").toString();
    /** Dialog dimension -- web services explorer dialog */
    public static final String s_webServicesExplorerDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.webServicesExplorerDialogDim", "450, 350").toString();
    /** Table column width format */
    public static final String s_UDDIUserTypeColumnWidth = new VWString("vw.toolkit.utils.resources.VWResource.UDDIUserTypeColumnWidth", "500").toString();
    /** Dialog title -- UDDI workflow publish */
    public static final String s_uddiWorkflowPublishDialogTitle = new VWString("vw.toolkit.utils.resources.VWResource.uddiWorkflowPublishDialogTitle", "Publish Web Services Workflow to UDDI").toString();
    /** Dialog dimension -- UDDI workflow publish dialog */
    public static final String s_uddiWorkflowPublishDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.uddiWorkflowPublishDialogDim", "450, 350").toString();
    /**
     * After the documented size and title block. The fields from here to s_uddiLogonDialogDim have
     * no doc comments.
     */
    public static final String s_businessServiceDetails = new VWString("vw.toolkit.utils.resources.VWResource.businessServiceDetails", "Business service details").toString();
    public static final String s_caseSensitive = new VWString("vw.toolkit.utils.resources.VWResource.caseSensitive", "Case sensitive").toString();
    public static final String s_contactDescription = new VWString("vw.toolkit.utils.resources.VWResource.contactDescription", "Contact description").toString();
    public static final String s_contacts = new VWString("vw.toolkit.utils.resources.VWResource.contacts", "Contacts").toString();
    public static final String s_contactUseType = new VWString("vw.toolkit.utils.resources.VWResource.contactUseType", "Use type").toString();
    public static final String s_discoveryURL = new VWString("vw.toolkit.utils.resources.VWResource.discoveryURL", "Discovery URL").toString();
    /**
     * A "Use type: {0}" template. Only the slot changes from one use to the next.
     */
    public static final VWString s_discoveryURLUseType = new VWString("vw.toolkit.utils.resources.VWResource.discoveryURLUseType", "Use type: {0}");
    public static final String s_emailAddresses = new VWString("vw.toolkit.utils.resources.VWResource.emailAddresses", "Email addresses").toString();
    public static final String s_exactMatch = new VWString("vw.toolkit.utils.resources.VWResource.exactMatch", "Exact match").toString();
    public static final String s_execute = new VWString("vw.toolkit.utils.resources.VWResource.execute", "Execute").toString();
    public static final String s_explore = new VWString("vw.toolkit.utils.resources.VWResource.explore", "Explore").toString();
    public static final String s_headerInformation = new VWString("vw.toolkit.utils.resources.VWResource.headerInformation", "Header Information").toString();
    public static final String s_inquiryURL = new VWString("vw.toolkit.utils.resources.VWResource.inquiryURL", "Inquiry URL").toString();
    public static final String s_key = new VWString("vw.toolkit.utils.resources.VWResource.key", "Key").toString();
    /**
     * The slot follows " - ", as in s_invalidDimensionFormat.
     */
    public static final VWString s_missingBusinessNameForUDDIRegistry = new VWString("vw.toolkit.utils.resources.VWResource.missingBusinessNameForUDDIRegistry", "Missing business name for UDDI registry - {0}");
    public static final String s_nextContact = new VWString("vw.toolkit.utils.resources.VWResource.nextContact", "Next contact").toString();
    public static final String s_partnerLink = new VWString("vw.toolkit.utils.resources.VWResource.partnerLink", "Partner Link").toString();
    public static final String s_partnerLinks = new VWString("vw.toolkit.utils.resources.VWResource.partnerLinks", "Partner Links").toString();
    public static final String s_operation = new VWString("vw.toolkit.utils.resources.VWResource.operation", "Operation").toString();
    public static final String s_options = new VWString("vw.toolkit.utils.resources.VWResource.options", "Options").toString();
    public static final String s_overviewDocumentDescription = new VWString("vw.toolkit.utils.resources.VWResource.overviewDocumentDescription", "Overview document description").toString();
    public static final String s_overviewDocumentURL = new VWString("vw.toolkit.utils.resources.VWResource.overviewDocumentURL", "Overview document URL").toString();
    public static final String s_pleaseSearchAndSelectWorkflowsToPublish = new VWString("vw.toolkit.utils.resources.VWResource.pleaseSearchAndSelectWorkflowsToPublish", "Please search and then select one or more workflows to publish").toString();
    public static final String s_pleaseSelectAUddiRegistryForPublishing = new VWString("vw.toolkit.utils.resources.VWResource.pleaseSelectAUddiRegistryForPublishing", "Please select a UDDI registry for publishing").toString();
    public static final String s_pleaseSelectOneOrMoreWorkflowsToPublish = new VWString("vw.toolkit.utils.resources.VWResource.pleaseSelectOneOrMoreWorkflowsToPublish", "Please select one or more workflows to publish").toString();
    public static final String s_searchWebServicesWorkflows = new VWString("vw.toolkit.utils.resources.VWResource.searchWebServicesWorkflows", "Search Web Services workflows").toString();
    public static final String s_selectWebServicesWorkflowsToPublish = new VWString("vw.toolkit.utils.resources.VWResource.selectWebServicesWorkflowsToPublish", "Select Web Services workflows to publish").toString();
    public static final String s_selectUDDIRegistry = new VWString("vw.toolkit.utils.resources.VWResource.selectUDDIRegistry", "Select UDDI registry").toString();
    /**
     * Lower-case "service" at the start, unlike s_businessDeleted. The literal ends with a period
     * after the quoted slot.
     */
    public static final VWString s_serviceDeleted = new VWString("vw.toolkit.utils.resources.VWResource.serviceDeleted", "service \"{0}\" deleted.");
    public static final String s_serviceKey = new VWString("vw.toolkit.utils.resources.VWResource.serviceKey", "Service key").toString();
    public static final String s_transferred = new VWString("vw.toolkit.utils.resources.VWResource.transferred", "Transferred").toString();
    public static final String s_uddiBusinessEntityDialogTitle = new VWString("vw.toolkit.utils.resources.VWResource.uddiBusinessEntityDialogTitle", "UDDI business entity").toString();
    public static final String s_uddiBusinessRegistries = new VWString("vw.toolkit.utils.resources.VWResource.uddiBusinessRegistries", "UDDI business registries").toString();
    public static final String s_uddiBusinessRegistryDetails = new VWString("vw.toolkit.utils.resources.VWResource.uddiBusinessRegistryDetails", "UDDI business registry details").toString();
    public static final String s_uddiBusinessQuery = new VWString("vw.toolkit.utils.resources.VWResource.uddiBusinessQuery", "UDDI business query").toString();
    /**
     * Two sentences joined by \n, so the request to name the entity starts on its own line.
     */
    public static final String s_uddiCreateBusinessEntity = new VWString("vw.toolkit.utils.resources.VWResource.uddiCreateBusinessEntity", "A business entity needs to be created in order to publish.\nPlease specify the business entity name and description.").toString();
    public static final String s_uddiRegistries = new VWString("vw.toolkit.utils.resources.VWResource.uddiRegistries", "UDDI registries").toString();
    public static final String s_uddiRegistry = new VWString("vw.toolkit.utils.resources.VWResource.uddiRegistry", "UDDI registry").toString();
    public static final String s_uddiRegistryLogin = new VWString("vw.toolkit.utils.resources.VWResource.uddiRegistryLogin", "UDDI registry login").toString();
    public static final String s_validatingServerCertificate = new VWString("vw.toolkit.utils.resources.VWResource.validatingServerCertificate", "Validating server certificate").toString();
    public static final String s_webServicesWorkflowDetails = new VWString("vw.toolkit.utils.resources.VWResource.webServicesWorkflowDetails", "Web Services workflow details").toString();
    public static final String s_webServicesWorkflowQuery = new VWString("vw.toolkit.utils.resources.VWResource.webServicesWorkflowQuery", "Web Services workflow query").toString();
    public static final String s_webServicesWorkflows = new VWString("vw.toolkit.utils.resources.VWResource.webServicesWorkflows", "Web Services workflows").toString();
    public static final String s_webServicesWorkflowsToPublish = new VWString("vw.toolkit.utils.resources.VWResource.webServicesWorkflowsToPublish", "Web Services workflows to publish").toString();
    /**
     * Quoted {0} slot, the workflow counterpart of s_businessPublishedSuccessfully.
     */
    public static final VWString s_workflowPublishedSuccessfully = new VWString("vw.toolkit.utils.resources.VWResource.workflowPublishedSuccessfully", "Workflow \"{0}\" published successfully");
    public static final String s_wsdlURL = new VWString("vw.toolkit.utils.resources.VWResource.wsdlURL", "WSDL URL").toString();
    public static final String s_wsdlTModelDetails = new VWString("vw.toolkit.utils.resources.VWResource.wsdlTModelDetails", "WSDL tModel details").toString();
    public static final String s_wsdlTModelList = new VWString("vw.toolkit.utils.resources.VWResource.wsdlTModelList", "WSDL tModel List").toString();
    /**
     * The field name is wsdlTModelQuery, but the literal adds "UDDI" at the front.
     */
    public static final String s_wsdlTModelQuery = new VWString("vw.toolkit.utils.resources.VWResource.wsdlTModelQuery", "UDDI WSDL tModel query").toString();
    /**
     * A size pair in "a,b" form with no space: "350,250" parses to 350 and 300.
     * s_uddiLogonDialogDim on the next line uses the same form.
     */
    public static final String s_uddiBusinessNameDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.uddiBusinessNameDialogDim", "350,250").toString();
    /**
     * "300,180" splits into 300 and 180.
     */
    public static final String s_uddiLogonDialogDim = new VWString("vw.toolkit.utils.resources.VWResource.uddiLogonDialogDim", "300,180").toString();

    /**
     * Lower-case, word-like literals. This one and the next three have no spaces, and two use
     * underscores in place of spaces.
     */
    public static final String s_exprFrom = new VWString("vw.toolkit.utils.resources.VWResource.exprFrom", "from").toString();
    /**
     * An underscore joins the two words into one token.
     */
    public static final String s_exprNewName = new VWString("vw.toolkit.utils.resources.VWResource.exprNewName", "new_name").toString();
    public static final String s_exprStyleSheet = new VWString("vw.toolkit.utils.resources.VWResource.exprStyleSheet", "style_sheet").toString();
    public static final String s_exprTo = new VWString("vw.toolkit.utils.resources.VWResource.exprTo", "to").toString();

    /**
     * Two slots. {0} comes first, and {1} sits inside the fixed "[Checked out: ]" bracket.
     */
    public static final VWString s_checkedOutPrompt = new VWString("vw.toolkit.utils.resources.VWResource.CheckedOutPrompt", "{0} [Checked out: {1}]");
    /**
     * The same two-slot layout as s_checkedOutPrompt, with "Copy" in the bracket.
     */
    public static final VWString s_copyPrompt = new VWString("vw.toolkit.utils.resources.VWResource.CopyPrompt", "{0} [Copy: {1}]");
    public static final String s_fnCancelCheckoutErrorTitle = new VWString("vw.toolkit.utils.resources.VWResource.fnCancelCheckoutErrorTitle", "Error During Cancel Checkout Operation").toString();
    public static final String s_save = new VWString("vw.toolkit.utils.resources.VWResource.save", "Save").toString();
    /**
     * Lower-case literal, unlike the capitalised s_save on the line before.
     */
    public static final String s_untitled = new VWString("vw.toolkit.utils.resources.VWResource.untitled", "untitled").toString();

    /**
     * A column width kept as text. Integer.parseInt on "130" gives 130.
     */
    public static final String s_languageColumnWidth = new VWString("vw.toolkit.utils.resources.VWResource.languageColumnWidth", "130").toString();
    /**
     * Start of the language names. Each is a capitalised English word under a key ending in the
     * field's own s_ISO639_ name. The list is not alphabetical by literal, since Afar comes before
     * Abkhazian.
     */
    public static final String s_ISO639_Afar = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Afar", "Afar").toString();
    public static final String s_ISO639_Abkhazian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Abkhazian", "Abkhazian").toString();
    public static final String s_ISO639_Afrikaans = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Afrikaans", "Afrikaans").toString();
    public static final String s_ISO639_Amharic = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Amharic", "Amharic").toString();
    public static final String s_ISO639_Arabic = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Arabic", "Arabic").toString();
    public static final String s_ISO639_Assamese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Assamese", "Assamese").toString();
    public static final String s_ISO639_Aymara = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Aymara", "Aymara").toString();
    public static final String s_ISO639_Azerbaijani = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Azerbaijani", "Azerbaijani").toString();
    public static final String s_ISO639_Bashkir = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Bashkir", "Bashkir").toString();
    public static final String s_ISO639_Byelorussian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Byelorussian", "Byelorussian").toString();
    public static final String s_ISO639_Bulgarian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Bulgarian", "Bulgarian").toString();
    public static final String s_ISO639_Bihari = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Bihari", "Bihari").toString();
    public static final String s_ISO639_Bislama = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Bislama", "Bislama").toString();
    public static final String s_ISO639_Bengali = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Bengali", "Bengali").toString();
    public static final String s_ISO639_Tibetan = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tibetan", "Tibetan").toString();
    public static final String s_ISO639_Breton = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Breton", "Breton").toString();
    public static final String s_ISO639_Catalan = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Catalan", "Catalan").toString();
    public static final String s_ISO639_Corsican = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Corsican", "Corsican").toString();
    public static final String s_ISO639_Czech = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Czech", "Czech").toString();
    public static final String s_ISO639_Welsh = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Welsh", "Welsh").toString();
    public static final String s_ISO639_Danish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Danish", "Danish").toString();
    public static final String s_ISO639_German = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_German", "German").toString();
    public static final String s_ISO639_Bhutani = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Bhutani", "Bhutani").toString();
    public static final String s_ISO639_Greek = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Greek", "Greek").toString();
    /**
     * One of the language entries, built the same way as the rest. Its key suffix repeats the
     * field name exactly.
     */
    public static final String s_ISO639_English = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_English", "English").toString();
    public static final String s_ISO639_Esperanto = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Esperanto", "Esperanto").toString();
    public static final String s_ISO639_Spanish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Spanish", "Spanish").toString();
    public static final String s_ISO639_Estonian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Estonian", "Estonian").toString();
    public static final String s_ISO639_Basque = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Basque", "Basque").toString();
    public static final String s_ISO639_Persian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Persian", "Persian").toString();
    public static final String s_ISO639_Finnish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Finnish", "Finnish").toString();
    public static final String s_ISO639_Fiji = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Fiji", "Fiji").toString();
    public static final String s_ISO639_Faeroese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Faeroese", "Faeroese").toString();
    public static final String s_ISO639_French = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_French", "French").toString();
    public static final String s_ISO639_Frisian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Frisian", "Frisian").toString();
    public static final String s_ISO639_Irish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Irish", "Irish").toString();
    public static final String s_ISO639_Gaelic = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Gaelic", "Gaelic").toString();
    public static final String s_ISO639_Galician = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Galician", "Galician").toString();
    public static final String s_ISO639_Guarani = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Guarani", "Guarani").toString();
    public static final String s_ISO639_Gujarati = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Gujarati", "Gujarati").toString();
    public static final String s_ISO639_Hausa = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Hausa", "Hausa").toString();
    public static final String s_ISO639_Hindi = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Hindi", "Hindi").toString();
    public static final String s_ISO639_Croatian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Croatian", "Croatian").toString();
    public static final String s_ISO639_Hungarian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Hungarian", "Hungarian").toString();
    public static final String s_ISO639_Armenian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Armenian", "Armenian").toString();
    public static final String s_ISO639_Interlingua = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Interlingua", "Interlingua").toString();
    public static final String s_ISO639_Interlingue = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Interlingue", "Interlingue").toString();
    public static final String s_ISO639_Inupiak = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Inupiak", "Inupiak").toString();
    public static final String s_ISO639_Indonesian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Indonesian", "Indonesian").toString();
    public static final String s_ISO639_Icelandic = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Icelandic", "Icelandic").toString();
    public static final String s_ISO639_Italian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Italian", "Italian").toString();
    public static final String s_ISO639_Hebrew = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Hebrew", "Hebrew").toString();
    public static final String s_ISO639_Japanese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Japanese", "Japanese").toString();
    public static final String s_ISO639_Yiddish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Yiddish", "Yiddish").toString();
    public static final String s_ISO639_Javanese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Javanese", "Javanese").toString();
    public static final String s_ISO639_Georgian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Georgian", "Georgian").toString();
    public static final String s_ISO639_Kazakh = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kazakh", "Kazakh").toString();
    public static final String s_ISO639_Greenlandic = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Greenlandic", "Greenlandic").toString();
    public static final String s_ISO639_Cambodian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Cambodian", "Cambodian").toString();
    public static final String s_ISO639_Kannada = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kannada", "Kannada").toString();
    public static final String s_ISO639_Korean = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Korean", "Korean").toString();
    public static final String s_ISO639_Kashmiri = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kashmiri", "Kashmiri").toString();
    public static final String s_ISO639_Kurdish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kurdish", "Kurdish").toString();
    public static final String s_ISO639_Kirghiz = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kirghiz", "Kirghiz").toString();
    public static final String s_ISO639_Latin = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Latin", "Latin").toString();
    public static final String s_ISO639_Lingala = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Lingala", "Lingala").toString();
    public static final String s_ISO639_Laothian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Laothian", "Laothian").toString();
    public static final String s_ISO639_Lithuanian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Lithuanian", "Lithuanian").toString();
    public static final String s_ISO639_Latvian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Latvian", "Latvian").toString();
    public static final String s_ISO639_Malagasy = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Malagasy", "Malagasy").toString();
    public static final String s_ISO639_Maori = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Maori", "Maori").toString();
    public static final String s_ISO639_Macedonian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Macedonian", "Macedonian").toString();
    public static final String s_ISO639_Malayalam = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Malayalam", "Malayalam").toString();
    public static final String s_ISO639_Mongolian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Mongolian", "Mongolian").toString();
    public static final String s_ISO639_Moldavian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Moldavian", "Moldavian").toString();
    public static final String s_ISO639_Marathi = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Marathi", "Marathi").toString();
    public static final String s_ISO639_Malay = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Malay", "Malay").toString();
    public static final String s_ISO639_Maltese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Maltese", "Maltese").toString();
    public static final String s_ISO639_Burmese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Burmese", "Burmese").toString();
    public static final String s_ISO639_Nauru = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Nauru", "Nauru").toString();
    public static final String s_ISO639_Nepali = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Nepali", "Nepali").toString();
    public static final String s_ISO639_Dutch = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Dutch", "Dutch").toString();
    public static final String s_ISO639_Norwegian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Norwegian", "Norwegian").toString();
    public static final String s_ISO639_Occitan = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Occitan", "Occitan").toString();
    public static final String s_ISO639_Oromo = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Oromo", "Oromo").toString();
    public static final String s_ISO639_Oriya = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Oriya", "Oriya").toString();
    public static final String s_ISO639_Punjabi = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Punjabi", "Punjabi").toString();
    public static final String s_ISO639_Polish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Polish", "Polish").toString();
    public static final String s_ISO639_Pashto = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Pashto", "Pashto").toString();
    public static final String s_ISO639_Portuguese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Portuguese", "Portuguese").toString();
    public static final String s_ISO639_Quechua = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Quechua", "Quechua").toString();
    /**
     * Java field names cannot contain a hyphen, so the name runs the two words together while the
     * literal keeps the hyphen.
     */
    public static final String s_ISO639_RhaetoRomance = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_RhaetoRomance", "Rhaeto-Romance").toString();
    public static final String s_ISO639_Kirundi = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kirundi", "Kirundi").toString();
    public static final String s_ISO639_Romanian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Romanian", "Romanian").toString();
    public static final String s_ISO639_Russian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Russian", "Russian").toString();
    public static final String s_ISO639_Kinyarwanda = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Kinyarwanda", "Kinyarwanda").toString();
    public static final String s_ISO639_Sanskrit = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Sanskrit", "Sanskrit").toString();
    public static final String s_ISO639_Sindhi = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Sindhi", "Sindhi").toString();
    public static final String s_ISO639_Sangro = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Sangro", "Sangro").toString();
    /**
     * Same as Rhaeto-Romance: the hyphen appears only in the literal.
     */
    public static final String s_ISO639_SerboCroatian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_SerboCroatian", "Serbo-Croatian").toString();
    public static final String s_ISO639_Singhalese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Singhalese", "Singhalese").toString();
    public static final String s_ISO639_Slovak = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Slovak", "Slovak").toString();
    public static final String s_ISO639_Slovenian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Slovenian", "Slovenian").toString();
    public static final String s_ISO639_Samoan = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Samoan", "Samoan").toString();
    public static final String s_ISO639_Shona = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Shona", "Shona").toString();
    public static final String s_ISO639_Somali = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Somali", "Somali").toString();
    public static final String s_ISO639_Albanian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Albanian", "Albanian").toString();
    public static final String s_ISO639_Serbian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Serbian", "Serbian").toString();
    public static final String s_ISO639_Siswati = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Siswati", "Siswati").toString();
    public static final String s_ISO639_Sesotho = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_", "").toString();
    public static final String s_ISO639_Sudanese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Sudanese", "Sudanese").toString();
    public static final String s_ISO639_Swedish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Swedish", "Swedish").toString();
    public static final String s_ISO639_Swahili = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Swahili", "Swahili").toString();
    public static final String s_ISO639_Tamil = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tamil", "Tamil").toString();
    public static final String s_ISO639_Tegulu = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tegulu", "Tegulu").toString();
    public static final String s_ISO639_Tajik = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tajik", "Tajik").toString();
    public static final String s_ISO639_Thai = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Thai", "Thai").toString();
    public static final String s_ISO639_Tigrinya = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tigrinya", "Tigrinya").toString();
    public static final String s_ISO639_Turkmen = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Turkmen", "Turkmen").toString();
    public static final String s_ISO639_Tagalog = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tagalog", "Tagalog").toString();
    public static final String s_ISO639_Setswana = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Setswana", "Setswana").toString();
    public static final String s_ISO639_Tonga = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tonga", "Tonga").toString();
    public static final String s_ISO639_Turkish = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Turkish", "Turkish").toString();
    public static final String s_ISO639_Tsonga = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tsonga", "Tsonga").toString();
    public static final String s_ISO639_Tatar = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Tatar", "Tatar").toString();
    public static final String s_ISO639_Twi = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Twi", "Twi").toString();
    public static final String s_ISO639_Ukrainian = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Ukrainian", "Ukrainian").toString();
    public static final String s_ISO639_Urdu = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Urdu", "Urdu").toString();
    public static final String s_ISO639_Uzbek = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Uzbek", "Uzbek").toString();
    public static final String s_ISO639_Vietnamese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Vietnamese", "Vietnamese").toString();
    public static final String s_ISO639_Volapuk = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Volapuk", "Volapuk").toString();
    public static final String s_ISO639_Wolof = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Wolof", "Wolof").toString();
    public static final String s_ISO639_Xhosa = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Xhosa", "Xhosa").toString();
    public static final String s_ISO639_Yoruba = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Yoruba", "Yoruba").toString();
    /**
     * Declared near the end, out of the order used for most of the list. Its place carries no
     * meaning in the code.
     */
    public static final String s_ISO639_Chinese = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Chinese", "Chinese").toString();
    /**
     * The last language entry and the last VWString-built field in the class.
     */
    public static final String s_ISO639_Zulu = new VWString("vw.toolkit.utils.resources.VWResource.s_ISO639_Zulu", "Zulu").toString();
    /**
     * One shared Icon made at class initialization from a 16x16 TYPE_INT_ARGB BufferedImage. A
     * newly created BufferedImage has all pixels zero, which for ARGB means fully transparent, so
     * every caller gets the same blank 16x16 image.
     */
    public static final javax.swing.Icon s_emptyIcon = new javax.swing.ImageIcon(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_ARGB));
}
