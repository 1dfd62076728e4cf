/*
 * Holds the display text for the workflow design property screens as public static final fields:
 * labels, tab names, dialog titles, error and confirmation messages, and default dialog sizes.
 * Each is built once, during class initialization, from a VWString made of a dotted resource key
 * and a fallback default text. Most entries call toString() at once and keep the resulting String.
 * Entries whose text carries a {0} slot stay VWString objects so the slot can be filled where they
 * are used. A few entries reuse text from the parent class or from an earlier field here, and one
 * is a plain int.
 */
package filenet.vw.toolkit.design.property.resources;

import filenet.vw.base.VWString;

/**
 * Localized string resources and default dialog dimensions for the design
 * property package. Each entry pairs a resource key with its default text.
 */
public class VWResource extends filenet.vw.toolkit.utils.resources.VWResource
{

  /**
   * Every String entry follows one pattern. A VWString is built from a key and a default text, and
   * toString() is called on it right away. The field keeps whatever that call returned while the
   * class was being initialized. Because the field is final, readers get that same String object
   * for as long as the class stays loaded, and nothing in this class ever resolves the key again.
   */
  public final static String s_actionStr = new VWString("vw.toolkit.design.property.resources.VWResource.action", "Action").toString();
  /**
   * Initializers run in the order they appear, as one step of class initialization. If any
   * VWString constructor or toString() call here throws, initialization of the whole class fails
   * with ExceptionInInitializerError. Every later use of any field in this class then raises
   * NoClassDefFoundError, so a single failing entry takes every label in the class down with it.
   */
  public final static String s_accessRightStr = new VWString("vw.toolkit.design.property.resources.VWResource.AccessRights",
		"Access Rights").toString();
  /**
   * The default text keeps one space before and one after Add. The spaces are part of the stored
   * value, so callers receive them, and trimming the text here changes what every caller gets.
   */
  public final static String s_addStr = new VWString("vw.toolkit.design.property.resources.VWResource.Add", " Add ").toString();
  /**
   * The left and right parenthesis labels are two separate keys. Each can be given its own
   * translated text independently of the other.
   */
  public final static String s_addLeftParen = new VWString("vw.toolkit.design.property.resources.VWResource.AddLeftParen", "Add Left Parenthesis").toString();
  public final static String s_addRightParen = new VWString("vw.toolkit.design.property.resources.VWResource.AddRightParen", "Add Right Parenthesis").toString();
  public final static String s_addFunctionStr = new VWString("vw.toolkit.design.property.resources.VWResource.addFunction", "Add Function").toString();
  /**
   * s_advanced and s_advancedTabStr share the default text Advanced but use different keys.
   * Because the lookup goes by key, the two can end up with different text under a resource that
   * supplies only one of them.
   */
  public final static String s_advanced = new VWString("vw.toolkit.design.property.resources.VWResource.advanced", "Advanced").toString();
  public final static String s_advancedTabStr = new VWString("vw.toolkit.design.property.resources.VWResource.advancedTab",
		"Advanced").toString();
  /**
   * Before Execution and After Completion are separate entries with their own keys. Changing one
   * has no effect on the other.
   */
  public final static String s_afterCompletionStr = new VWString("vw.toolkit.design.property.resources.VWResource.AfterCompletion",
		"After Completion").toString();
  public final static String s_allStr = new VWString("vw.toolkit.design.property.resources.VWResource.all", "All").toString();
  public final static String s_allFaults = new VWString("vw.toolkit.design.property.resources.VWResource.AllFaults", "All Faults").toString();
  public final static String s_applyStr = new VWString("vw.toolkit.design.property.resources.VWResource.Apply", "Apply").toString();
  /**
   * s_array, s_arrayEditorStr and s_arrayElementsStr each have their own key. Sharing the word
   * Array in the default text does not link them in any way.
   */
  public final static String s_array = new VWString("vw.toolkit.design.property.resources.VWResource.array", "Array").toString();
  public final static String s_arrayEditorStr = new VWString("vw.toolkit.design.property.resources.VWResource.arrayEditor",
		"Array Editor").toString();
  public final static String s_arrayElementsStr = new VWString("vw.toolkit.design.property.resources.VWResource.arrayElements",
		"Array Elements").toString();
  /**
   * The three assignment entries differ in key and text only. None refers to another, so their
   * order among the fields does not matter.
   */
  public final static String s_assignmentExpressionStr = new VWString("vw.toolkit.design.property.resources.VWResource.assignmentExpression",
		"Assignment Expression").toString();
  public final static String s_assignmentNameStr = new VWString("vw.toolkit.design.property.resources.VWResource.assignmentName",
		"Assignment Name").toString();
  public final static String s_assignmentParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.assignmentParameters",
		"Assignment Parameters").toString();
  /**
   * s_assignmentsStr and s_assignmentsTabStr have the same default text under keys that differ by
   * the Tab suffix, the same arrangement as the advanced pair above.
   */
  public final static String s_assignmentsStr = new VWString("vw.toolkit.design.property.resources.VWResource.Assignments",
		"Assignments").toString();
  public final static String s_assignmentsTabStr = new VWString("vw.toolkit.design.property.resources.VWResource.AssignmentsTab",
		"Assignments").toString();
  public final static String s_asynchronous = new VWString("vw.toolkit.design.property.resources.VWResource.asynchronous", "Asynchronous").toString();
  public final static String s_attachmentsStr = new VWString("vw.toolkit.design.property.resources.VWResource.attachments",
		"Attachments").toString();
  public final static String s_attachmentStr = new VWString("vw.toolkit.design.property.resources.VWResource.attachment", "Attachment").toString();
  public final static String s_attributes = new VWString("vw.toolkit.design.property.resources.VWResource.attributes", "Attributes").toString();
  public final static String s_authentication = new VWString("vw.toolkit.design.property.resources.VWResource.authentication", "Authentication").toString();
  public final static String s_availableFunctionsStr = new VWString("vw.toolkit.design.property.resources.VWResource.availableFunctions",
		"Available Functions:").toString();
  /**
   * Unlike the entries above it, s_byValue keeps the VWString itself rather than a String. Its
   * default text puts a {0} slot in front of the words by Value, and the value for that slot comes
   * from the place where the entry is used. For example, a field named Amount in the slot reads
   * Amount by Value.
   */
  public final static VWString s_byValue = new VWString("vw.toolkit.design.property.resources.VWResource.s_byValue",
		"{0} by Value");
  /**
   * This key leaves out the VWResource segment that the neighbouring keys include. Keys here are
   * free-form strings and are not derived from the field name or the package, so each must be kept
   * exactly as written.
   */
  public final static String s_baseWorkflow = new VWString("vw.toolkit.design.property.resources.baseWorkflow", "Base Workflow").toString();
  public final static String s_basic = new VWString("vw.toolkit.design.property.resources.VWResource.basic", "Basic").toString();
  /**
   * The default text is lower case, unlike most labels in this class. It reaches callers exactly
   * as written, with no capitalization added.
   */
  public final static String s_beforeDeadline = new VWString("vw.toolkit.design.property.resources.VWResource.beforeDeadline", "before deadline").toString();
  public final static String s_beforeExecutionStr = new VWString("vw.toolkit.design.property.resources.VWResource.BeforeExecution",
		"Before Execution").toString();
  public final static String s_both = new VWString("vw.toolkit.design.property.resources.VWResource.both", "Both").toString();
  /**
   * The two browse entries are independent labels with parallel wording. Each has its own key.
   */
  public final static String s_browseEventLogsStr = new VWString("vw.toolkit.design.property.resources.VWResource.browseEventLogs",
		"Browse Available Event Logs").toString();
  public final static String s_browseRostersStr = new VWString("vw.toolkit.design.property.resources.VWResource.browseRosters",
		"Browse Available Rosters").toString();
  /**
   * The angle brackets and the ellipsis are literal characters of the default text, not markup.
   * Compare s_htmlNone further down, which spells its brackets as HTML entities instead.
   */
  public final static String s_buildExpression = new VWString("vw.toolkit.design.property.resources.VWResource.buildExpression",
		"<Build Expression...>").toString();
  /**
   * This entry has no VWString of its own. Inside this class, the simple name VWResource means
   * this subclass, and s_clear is not declared here, so the reference resolves to the field
   * inherited from filenet.vw.toolkit.utils.resources.VWResource. A superclass is initialized
   * before its subclass, so the inherited value is already set when this line runs.
   */
  public final static String s_clearStr = VWResource.s_clear;
  /**
   * Same inherited-alias pattern as s_clearStr. The value is whatever the parent class holds in
   * s_close, read once when this class initializes.
   */
  public final static String s_closeStr = VWResource.s_close;
  /**
   * s_component and s_componentStepStr are separate keys. The step label does not reuse the
   * shorter entry.
   */
  public final static String s_component = new VWString("vw.toolkit.design.property.resources.VWResource.component", "Component").toString();
  public final static String s_componentStepStr = new VWString("vw.toolkit.design.property.resources.VWResource.componentStepStr",
		"Component Step").toString();
  public final static String s_collectorStep = new VWString("vw.toolkit.design.property.resources.VWResource.CollectorStep", "Collector Step").toString();
  /**
   * This alias reads the parent field through the subclass name. If a field called s_condition
   * were declared in this class, the alias would switch to that new field without any error. If
   * that field were declared further down, the qualified reference would compile, read it before
   * it is assigned, and store null.
   */
  public final static String s_conditionStr = VWResource.s_condition;
  /**
   * s_conditionalRouting and the two condition entries below it each carry their own key and text.
   * Only s_conditionStr and s_conditionsStr take their text from the parent class.
   */
  public final static String s_conditionalRouting = new VWString("vw.toolkit.design.property.resources.VWResource.ConditionalRouting",
		"Conditional Routing").toString();
  public final static String s_conditionIdentifierStr = new VWString("vw.toolkit.design.property.resources.VWResource.conditionIdentifier",
		"Condition Identifier").toString();
  public final static String s_conditionParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.conditionParameters",
		"Condition Parameters").toString();
  /**
   * Another inherited alias: s_conditions comes from the parent class, so this entry and
   * s_conditionStr share text with the parent instead of defining their own.
   */
  public final static String s_conditionsStr = VWResource.s_conditions;
  /**
   * s_copyOf holds the bare prefix as a String, while s_copyOfFieldName on the next line keeps the
   * whole pattern as a VWString. The underscores keep the result a single token. For example, a
   * field named Amount in the {0} slot gives Copy_of_Amount, the same text as this prefix followed
   * by the name.
   */
  public final static String s_copyOf = new VWString("vw.toolkit.design.property.resources.VWResource.Copy_of_", "Copy_of_").toString();
  public final static VWString s_copyOfFieldName = new VWString("vw.toolkit.design.property.resources.VWResource.CopyOfFieldName", "Copy_of_{0}");
  /**
   * The {0} slot sits inside angle brackets. With the argument Field the text reads <Create
   * Field>. Like those in s_buildExpression, the brackets are plain characters.
   */
  public final static VWString s_createField = new VWString("vw.toolkit.design.property.resources.VWResource.createField", "<Create {0}>");
  public final static String s_createParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.createParameters",
		"Create Parameters").toString();
  public final static String s_createMessageTemplate = new VWString("vw.toolkit.design.property.resources.VWResource.createMessageTemplate", "Create Message Template").toString();
  /**
   * The leading # is part of the default text, not a comment or format marker.
   * s_waitedForWorkflowFieldStr uses @ in the same position, so the two labels differ in their
   * first character as well as in their words.
   */
  public final static String s_currentWorkflowFieldStr = new VWString("vw.toolkit.design.property.resources.VWResource.currentWorkflowField",
		"# Current Workflow Field").toString();
  public final static String s_correlationExpression = new VWString("vw.toolkit.design.property.resources.VWResource.correlationExpression",
		"Correlation Expression").toString();
  /**
   * The correlation set entries come in singular, plural, name and properties forms, each under
   * its own key. The incoming and outgoing variants appear further down.
   */
  public final static String s_correlationSet = new VWString("vw.toolkit.design.property.resources.VWResource.correlationSet", "Correlation Set").toString();
  public final static String s_correlationSets = new VWString("vw.toolkit.design.property.resources.VWResource.correlationSets", "Correlation Sets").toString();
  public final static String s_correlationSetsName = new VWString("vw.toolkit.design.property.resources.VWResource.correlationSetsName",
	"Correlation Sets Name").toString();
  public final static String s_correlationSetsProperties = new VWString("vw.toolkit.design.property.resources.VWResource.correlationSetsProperties",
	"Correlation Sets Properties").toString();
  /**
   * The blank line inside the argument list is only whitespace between the two arguments. The
   * default text is the single question on the line that follows it.
   */
  public final static String s_continueQuestionStr = new VWString("vw.toolkit.design.property.resources.VWResource.continueQuestion",

		"Do you want to continue?").toString();
  /**
   * Day(s) keeps the parentheses as literal text. There is no separate singular or plural form of
   * this word among these fields.
   */
  public final static String s_days = new VWString("vw.toolkit.design.property.resources.VWResource.days", "Day(s)").toString();
  /**
   * The key speaks of workflow attachments, while the default text says only Define Attachments.
   * The text shown follows the key's resource, not the field name. s_defineFields follows the same
   * arrangement with data fields.
   */
  public final static String s_defineAttachments = new VWString("vw.toolkit.design.property.resources.VWResource.DefineWorkflowAttachments",
		"Define Attachments").toString();
  public final static String s_defineFields = new VWString("vw.toolkit.design.property.resources.VWResource.DefineWorkflowDataFields", "Define Data Fields").toString();
  public final static String s_defineMapsStr = new VWString("vw.toolkit.design.property.resources.VWResource.DefineMaps", "Define Maps").toString();
  public final static String s_defineMilestonesStr = new VWString("vw.toolkit.design.property.resources.VWResource.DefineMilestones",
		"Define Milestones").toString();
  public final static String s_defineResponses = new VWString("vw.toolkit.design.property.resources.VWResource.DefineResponses", "Define Responses").toString();
  public final static String s_defineWorkflowGroupsStr = new VWString("vw.toolkit.design.property.resources.VWResource.DefineWorkflowGroups",
		"Define Workflow Groups").toString();
  /**
   * Alias of the parent field s_delayExpression. Like the other aliases, it is read once during
   * initialization through the subclass name.
   */
  public final static String s_delayExpressionStr = VWResource.s_delayExpression;
  public final static String s_deleteStr = new VWString("vw.toolkit.design.property.resources.VWResource.Delete", "Delete").toString();
  /**
   * Delete Map is its own entry and is not composed from s_deleteStr and a map label. Each key
   * translates as a whole phrase.
   */
  public final static String s_deleteMapStr = new VWString("vw.toolkit.design.property.resources.VWResource.deleteMap","Delete Map").toString();
  public final static String s_descriptionStr = new VWString("vw.toolkit.design.property.resources.VWResource.Description", "Description").toString();
  /**
   * The default text carries a trailing ellipsis. The key ends in DetailButton, which does not
   * match the field name.
   */
  public final static String s_detailStr = new VWString("vw.toolkit.design.property.resources.VWResource.DetailButton", "Details...").toString();
  /**
   * s_deadlineSubmap and s_deadlineStr are independent keys. The submap label is not built from
   * the shorter one.
   */
  public final static String s_deadlineSubmap = new VWString("vw.toolkit.design.property.resources.VWResource.deadlineSubmap", "Deadline Submap").toString();
  public final static String s_deadlineStr = new VWString("vw.toolkit.design.property.resources.VWResource.Deadline", "Deadline").toString();
	/**
	 * s_deadlineTabStr repeats the default text of s_deadlineStr under a Tab-suffixed key. The two
	 * can hold different text when only one key is supplied.
	 */
	public final static String s_deadlineTabStr = new VWString("vw.toolkit.design.property.resources.VWResource.DeadlineTab",
		"Deadline").toString();
	public final static String s_documentSpecificationStr = new VWString("vw.toolkit.design.property.resources.VWResource.documentSpecification",
	  "Document Specification").toString();
  /**
   * s_editableExpression and s_readOnlyExpression further down name the two expression modes, each
   * under its own key.
   */
  public final static String s_editableExpression = new VWString("vw.toolkit.design.property.resources.VWResource.editableExpression",
		"Editable Expression").toString();
  public final static String s_element = new VWString("vw.toolkit.design.property.resources.VWResource.element", "Element").toString(); 
  /**
   * Holds the word Empty as display text. It is not an empty String, so it cannot stand in for a
   * missing value in comparisons.
   */
  public final static String s_emptyStr = new VWString("vw.toolkit.design.property.resources.VWResource.Empty", "Empty").toString();
  public final static String s_enableEmailNotification = new VWString("vw.toolkit.design.property.resources.VWResource.enableEmailNotification",
		"Enable Email Notification").toString();
  /**
   * Single-character text kept under its own key, next to the label it follows. Changing the
   * label's text does not change this character.
   */
  public final static String s_enableEmailNotificationNMonic = new VWString("vw.toolkit.design.property.resources.VWResource.enableEmailNotificationNMonic", "E").toString();
  /**
   * The three entries here use keys that start with design.property.resource, singular, unlike
   * most keys in this class. Keys are plain strings, so each must be kept exactly as written.
   */
  public final static String s_errorAssignmentNeedsAtLeastOneParameterStr = new VWString("vw.toolkit.design.property.resource.VWResource.errorAssignmentNeedsAtLeastOneParameter",
	"Assignment Instruction requires at least one parameter").toString();
  public final static String s_errorCheckingSchema = new VWString("vw.toolkit.design.property.resource.VWResource.errorCheckingSchema", "Error checking schema.").toString();
  public final static String s_errorLoadingSchemaFromFile = new VWString("vw.toolkit.design.property.resource.VWResource.errorLoadingSchemaFromFile",
	"Error loading schema from file.").toString();
  /**
   * s_errorMessageTitle holds a dialog title. The error texts around it are separate entries.
   */
  public final static String s_errorMessageTitle = new VWString("vw.toolkit.design.property.resources.VWResource.ErrorMessageTitle", "Error Message").toString();
	public final static String s_errorRetrievingMessageTemplate = new VWString("vw.toolkit.design.property.resources.VWResource.errorRetrievingMessageTemplate", "Could not retrieve the message template.").toString();
	public final static String s_errorRetrievingSchemaElements = new VWString("vw.toolkit.design.property.resources.VWResource.errorRetrievingSchemaElements",
	  "Could not retrieve any elements from the schema").toString();
  /**
   * s_eventLogStr and s_eventLogsStr differ only by the plural, in both key and text.
   */
  public final static String s_eventLogStr = new VWString("vw.toolkit.design.property.resources.VWResource.eventLog", "Event Log").toString();
  public final static String s_eventLogsStr = new VWString("vw.toolkit.design.property.resources.VWResource.eventLogs", "Event Logs").toString();
  /**
   * Alias of the parent field s_expirationTime, resolved through the subclass name as with the
   * other aliases.
   */
  public final static String s_expirationTimeStr = VWResource.s_expirationTime;
  public final static String s_expressionStr = new VWString("vw.toolkit.design.property.resources.VWResource.Expression", "Expression").toString();
  /**
   * Expression Array, Expression Builder and Expression Array Builder each have their own key and
   * text. None is built from another.
   */
  public final static String s_expressionArrayStr = new VWString("vw.toolkit.design.property.resources.VWResource.expressionArray",
		"Expression Array").toString();
	public final static String s_expressionBuilderStr = new VWString("vw.toolkit.design.property.resources.VWResource.expressionBuilder",
		"Expression Builder").toString();
  public final static String s_expressionArrayBuilderStr = new VWString("vw.toolkit.design.property.resources.VWResource.expressionArrayBuilder",
		"Expression Array Builder").toString();
	public final static String s_expressionDataTypeStr = new VWString("vw.toolkit.design.property.resources.VWResource.expressionDataType",
		"Expression Data Type").toString();
	public final static String s_expressionItemPickerStr = new VWString("vw.toolkit.design.property.resources.VWResource.expressionItemPicker",
		"Expression Item Picker").toString();
	/**
	 * s_faultName, s_fault and s_faults are separate labels. s_allFaults, s_otherFaults and
	 * s_specificFaults elsewhere in the class are likewise independent.
	 */
	public final static String s_faultName = new VWString("vw.toolkit.design.property.resources.VWResource.faultName", "Fault Name").toString();
  public final static String s_fault = new VWString("vw.toolkit.design.property.resources.VWResource.fault", "Fault").toString();
  public final static String s_faults = new VWString("vw.toolkit.design.property.resources.VWResource.Faults", "Faults").toString();
  /**
   * The default text ends with a colon. s_fieldLabel further down holds the colon followed by a
   * {0} slot, so with a field named Amount it reads Field: Amount.
   */
  public final static String s_field = new VWString("vw.toolkit.design.property.resources.VWResource.Field", "Field:").toString();
  public final static String s_fieldAssignmentsStr = new VWString("vw.toolkit.design.property.resources.VWResource.FieldAssignments",
		"Field Assignments").toString();
  /**
   * Despite its name, s_fields2Str carries the key ending fieldsStr and the text Fields.
   * s_fieldsStr, a few lines down, carries the key ending fields and the text Data Fields. Choose
   * between them by the text wanted, not by the field name.
   */
  public final static String s_fields2Str = new VWString("vw.toolkit.design.property.resources.VWResource.fieldsStr", "Fields").toString();
  public final static VWString s_fieldLabel = new VWString("vw.toolkit.design.property.resources.VWResource.FieldLabel", "Field: {0}");
  /**
   * The entries ending in Exists keep the VWString and wrap the {0} slot in a sentence. With the
   * name Amount this one reads The field Amount already exists. The map, milestone, partner link,
   * rule set and schema variants follow the same form.
   */
  public final static VWString s_fieldExists = new VWString("vw.toolkit.design.property.resources.VWResource.fieldExists", "The field {0} already exists.");
  public final static String s_fieldsStr = new VWString("vw.toolkit.design.property.resources.VWResource.fields", "Data Fields").toString();
  public final static String s_fieldUsage = new VWString("vw.toolkit.design.property.resources.VWResource.FieldUsage", "Field Usage").toString();
  public final static String s_fieldNameStr = new VWString("vw.toolkit.design.property.resources.VWResource.fieldName", "Field Name").toString();
  public final static String s_file = new VWString("vw.toolkit.design.property.resources.VWResource.File", "File").toString();
  public final static String s_functionParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.FunctionParameters",
		"Function Parameters").toString();
  public final static String s_functionsStr = new VWString("vw.toolkit.design.property.resources.VWResource.Functions", "Functions").toString();
  /**
   * s_generalStr and s_generalTabStr share the default General under different keys.
   * s_generalStartStepStr and s_generalStepStr sit between them as separate step labels.
   */
  public final static String s_generalStr = new VWString("vw.toolkit.design.property.resources.VWResource.General", "General").toString();
  public final static String s_generalStartStepStr = new VWString("vw.toolkit.design.property.resources.VWResource.GeneralStartStep", "General Start Step").toString();
  public final static String s_generalStepStr = new VWString("vw.toolkit.design.property.resources.VWResource.GeneralStep", "General Step").toString();
  public final static String s_generalTabStr = new VWString("vw.toolkit.design.property.resources.VWResource.GeneralTab","General").toString();
  public final static String s_groups = new VWString("vw.toolkit.design.property.resources.VWResource.Groups", "Groups").toString();
  /**
   * Alias of the parent field s_help. It follows the same inherited-alias pattern as s_clearStr.
   */
  public final static String s_helpStr = VWResource.s_help;
  public final static String s_ignoreMissingParticipants = new VWString("vw.toolkit.design.property.resources.VWResource.ignoreMissingParticipants",
		"Ignore Missing Participants").toString();
  /**
   * The incoming correlation set entries mirror the outgoing ones further down. Each name has its
   * own key.
   */
  public final static String s_incomingCorrelationSet = new VWString("vw.toolkit.design.property.resources.VWResource.incomingCorrelationSet",
	"Incoming Correlation Set").toString();
  public final static String s_incomingCorrelationSetsName = new VWString("vw.toolkit.design.property.resources.VWResource.incomingCorrelationSetName",
	"Incoming Correlation Set Name").toString();
  public final static String s_initAttachment = new VWString("vw.toolkit.design.property.resources.VWResource.InitAttachment", "Initiating attachment").toString();
  public final static String s_incomingParameters = new VWString("vw.toolkit.design.property.resources.VWResource.incomingParameters",
		"Incoming Parameters").toString();
  public final static String s_incomingMessage = new VWString("vw.toolkit.design.property.resources.VWResource.incomingMessage",
	"Incoming Message").toString();
  /**
   * Incoming Routing Information pairs with s_outgoingRouting further down. The two are
   * independent entries.
   */
  public final static String s_incomingRouting = new VWString("vw.toolkit.design.property.resources.VWResource.IncomingRoutingInformation",
		"Incoming Routing Information").toString();
  public final static String s_incomingWSAttachmentFolder = new VWString("vw.toolkit.design.property.resources.VWResource.incomingWSAttachmentFolder",
	"Incoming Web Service Attachment Folder").toString();
  public final static String s_incomingXMLDataField = new VWString("vw.toolkit.design.property.resources.VWResource.incomingXMLDataField",
	"Incoming XML Data Field").toString();
  public final static String s_includeAttachment = new VWString("vw.toolkit.design.property.resources.VWResource.includeAttachment","Include Attachment").toString();
  public final static String s_input = new VWString("vw.toolkit.design.property.resources.VWResource.Input", "Input").toString();
  public final static String s_inheritedWorkflowFrom = new VWString("vw.toolkit.design.property.resources.VWResource.inheritedWorkflowFrom",
		"Inherited Workflow From").toString();
  public final static String s_instructionStr = new VWString("vw.toolkit.design.property.resources.VWResource.Instruction", "Instruction").toString();
  public final static String s_insertExpression = new VWString("vw.toolkit.design.property.resources.VWResource.InsertExpression", "Insert Expression").toString();
  public final static String s_invoke = new VWString("vw.toolkit.design.property.resources.VWResource.invoke", "Invoke").toString();
  /**
   * Single-character text kept under its own key, beside s_invoke. It is not derived from that
   * label.
   */
  public final static String s_invokeNMonic = new VWString("vw.toolkit.design.property.resources.VWResource.invokeNMonic", "I").toString();
  public final static String s_invalidStepParticipants = new VWString("vw.toolkit.design.property.resources.VWResource.invalidStepParticipants",
		"Invalid Step Participants").toString();
  /**
   * Level, Load and Location Data Field are plain labels. None of them has a slot or an alias.
   */
  public final static String s_levelStr = new VWString("vw.toolkit.design.property.resources.VWResource.Level", "Level").toString();
  public final static String s_load = new VWString("vw.toolkit.design.property.resources.VWResource.Load", "Load").toString();
  public final static String s_locationDataFieldStr = new VWString("vw.toolkit.design.property.resources.VWResource.locationDataField",
		"Location Data Field").toString();
  public final static String s_launchStepStr = new VWString("vw.toolkit.design.property.resources.VWResource.LaunchStep", "Launch Step").toString();
  /**
   * Alias of the parent field s_map, followed by map entries of this class that have their own
   * keys.
   */
  public final static String s_mapStr = VWResource.s_map;
  public final static VWString s_mapExists = new VWString("vw.toolkit.design.property.resources.VWResource.mapExists", "The map {0} already exists.");
  public final static String s_maps = new VWString("vw.toolkit.design.property.resources.VWResource.maps", "Maps").toString();
  public final static String s_mapUsage = new VWString("vw.toolkit.design.property.resources.VWResource.mapUsage", "Map Usage").toString();
  /**
   * s_mapIsNotUsingStr and s_mapIsUsingStr are the two opposite usage messages. Each is a full
   * sentence under its own key.
   */
  public final static String s_mapIsNotUsingStr = new VWString("vw.toolkit.design.property.resources.VWResource.mapIsNotUsing",
		"No step is using this map.").toString();
  public final static String s_mapIsUsingStr = new VWString("vw.toolkit.design.property.resources.VWResource.mapIsUsing",
		"Some steps are using this map.").toString();
  public final static String s_mergeType = new VWString("vw.toolkit.design.property.resources.VWResource.MergeType", "Merge Type").toString();
  /**
   * Like the other Exists entries, s_milestoneExists is a VWString whose {0} slot names the
   * milestone. With Review it reads The milestone Review already exists.
   */
  public final static VWString s_milestoneExists = new VWString("vw.toolkit.design.property.resources.VWResource.milestoneExists",
		"The milestone {0} already exists.");
  public final static String s_milestoneStr = new VWString("vw.toolkit.design.property.resources.VWResource.Milestone", "Milestone").toString();
  public final static String s_milestonesStr = new VWString("vw.toolkit.design.property.resources.VWResource.Milestones", "Milestones").toString();
  /**
   * The default text includes the words before deadline. It is a whole phrase and is not composed
   * from s_beforeDeadline.
   */
  public final static String s_minutesBeforeDeadline = new VWString("vw.toolkit.design.property.resources.VWResource.minutesBeforeDeadline",
		 "Minute(s) before deadline").toString();
  public final static String s_missingParticipantsHandling = new VWString("vw.toolkit.design.property.resources.VWResource.missingParticipantsHandling",
		"Missing Participants Handling").toString();
  public final static String s_messageStr = new VWString("vw.toolkit.design.property.resources.VWResource.Message", "Message").toString();
  public final static String s_messageType = new VWString("vw.toolkit.design.property.resources.VWResource.messageType", "Message Type").toString();
  public final static String s_mode = new VWString("vw.toolkit.design.property.resources.VWResource.mode", "Mode").toString();
  public final static String s_moveUpStr = new VWString("vw.toolkit.design.property.resources.VWResource.MoveUp", "Move Up").toString();
  /**
   * The key ends in DownTip, while the Move Up entry uses MoveUp. The two keys follow different
   * naming, so each has to be looked up in its own form.
   */
  public final static String s_moveDownStr = new VWString("vw.toolkit.design.property.resources.VWResource.DownTip", "Move Down").toString();
  /**
   * s_routeName and s_stepName near the end are assigned from this field by simple name, so this
   * line must stay above them. Moving it below them would turn those simple-name references into
   * illegal forward references, and the class would not compile.
   */
  public final static String s_nameStr = new VWString("vw.toolkit.design.property.resources.VWResource.Name", "Name").toString();
  public final static String s_neverTimeoutStr = new VWString("vw.toolkit.design.property.resources.VWResource.neverTimeout", "Never Timeout").toString();
  public final static String s_noAvailableWritableMaps = new VWString("vw.toolkit.design.property.resources.VWResource.noAvailableWritableMaps",
		"There are no writable maps available").toString();
	/**
	 * The angle brackets are literal characters. Compare s_htmlNone, which escapes them and uses a
	 * lower-case word.
	 */
	public final static String s_noneItemStr = new VWString("vw.toolkit.design.property.resources.VWResource.None", "<None>").toString();
  public final static String s_nonRollBackFieldsStr = new VWString("vw.toolkit.design.property.resources.VWResource.nonRollBackFields",
		"Non-Roll Back Fields").toString();
  public final static String s_noParameterStr = new VWString("vw.toolkit.design.property.resources.VWResource.noParameter",
		"No Parameter").toString();
  public final static String s_operations = new VWString("vw.toolkit.design.property.resources.VWResource.Operations", "Operations").toString();
  /**
   * s_operation and s_operationStr further down are built from the same key with the same default
   * text.
   */
  public final static String s_operation = new VWString("vw.toolkit.design.property.resources.VWResource.Operation", "Operation").toString();
  public final static String s_operationName = new VWString("vw.toolkit.design.property.resources.VWResource.OperationName", "Operation Name").toString();
  public final static String s_operationSelectionDlgTitle = new VWString("vw.toolkit.design.property.resources.VWResource.operationSelectionDlgTitle",
		"Operation Selection").toString();
  public final static String s_operationStr = new VWString("vw.toolkit.design.property.resources.VWResource.Operation", "Operation").toString();
  public final static String s_operationParameterContainsCorrelation = new VWString("vw.toolkit.design.property.resources.VWResource.operationParameterContainsCorrelation",
	"Operation Parameter Contains Correlation").toString();
  /**
   * The keys of s_operationParameters and s_operationParametersStr differ only in the case of
   * their last segment. They are two separate keys with the same default text.
   */
  public final static String s_operationParameters = new VWString("vw.toolkit.design.property.resources.VWResource.OperationParameters", "Operation Parameters").toString();
  public final static String s_operationParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.operationParameters",
		"Operation Parameters").toString();
  /**
   * s_operator ends with a colon, while s_operatorStr on the next line has none. The two use keys
   * that differ only in case.
   */
  public final static String s_operator = new VWString("vw.toolkit.design.property.resources.VWResource.Operator","Operator:").toString();
  public final static String s_operatorStr = new VWString("vw.toolkit.design.property.resources.VWResource.operator","Operator").toString();
  /**
   * Other Faults, its XML data field and its submap are three independent entries that share a
   * prefix in their wording.
   */
  public final static String s_otherFaults = new VWString("vw.toolkit.design.property.resources.VWResource.otherFaults", "Other Faults").toString();
  public final static String s_otherFaultsXMLDataField = new VWString("vw.toolkit.design.property.resources.VWResource.otherFaultsXMLDataField",
	"Other Faults XML Data Field").toString();
  public final static String s_otherFaultsSubmap = new VWString("vw.toolkit.design.property.resources.VWResource.otherFaultsSubmap", "Other Faults Submap").toString();
  public final static String s_outgoingCorrelationSet = new VWString("vw.toolkit.design.property.resources.VWResource.outgoingCorrelationSet",
	"Outgoing Correlation Set").toString();
  public final static String s_outgoingCorrelationSetsName = new VWString("vw.toolkit.design.property.resources.VWResource.outgoingCorrelationSetName",
	"Outgoing Correlation Set Name").toString();
  public final static String s_outgoingRouting = new VWString("vw.toolkit.design.property.resources.VWResource.OutgoingRoutingInformation",
		"Outgoing Routing Information").toString();
  public final static String s_outgoingParameters = new VWString("vw.toolkit.design.property.resources.VWResource.outgoingParameters",
		"Outgoing Parameters").toString();
  public final static String s_outgoingMessage = new VWString("vw.toolkit.design.property.resources.VWResource.outgoingMessage",
	"Outgoing Message").toString();
  public final static String s_output = new VWString("vw.toolkit.design.property.resources.VWResource.Output", "Output").toString();
  /**
   * s_parameter, s_parametersStr and s_parametersTabStr are separate keys. The tab label repeats
   * the plural's default text.
   */
  public final static String s_parameter = new VWString("vw.toolkit.design.property.resources.VWResource.parameter", "Parameter").toString();
  public final static String s_parametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.Parameters", "Parameters").toString();
  public final static String s_parametersTabStr = new VWString("vw.toolkit.design.property.resources.VWResource.ParametersTab",
		"Parameters").toString();
	public final static String s_participantPrivileges = new VWString("vw.toolkit.design.property.resources.VWResource.ParticipantPrivileges",
		"Participant Privileges").toString();
  public final static String s_partnerLink = new VWString("vw.toolkit.design.property.resources.VWResource.PartnerLink", "Partner Link").toString();
  /**
   * The partner link Exists message follows the same {0} pattern as the field and map messages.
   */
  public final static VWString s_partnerLinkExists = new VWString("vw.toolkit.design.property.resources.VWResource.partnerLinkExists",
		"The partner link {0} already exists.");
  public final static String s_partnerLinks = new VWString("vw.toolkit.design.property.resources.VWResource.PartnerLinks", "Partner Links").toString();
  public final static String s_portType = new VWString("vw.toolkit.design.property.resources.VWResource.portType", "Port Type").toString();
  /**
   * s_portTypeIsNull is a full sentence of display text. The word null here is part of the
   * message, not a Java value.
   */
  public final static String s_portTypeIsNull = new VWString("vw.toolkit.design.property.resources.VWResource.portTypeIsNull",
	 "The partner link port type is null.").toString();
  /**
   * Process Engine, Process Port Type and Process Role each have their own key.
   */
  public final static String s_processEngine = new VWString("vw.toolkit.design.property.resources.VWResource.processEngine",
		"Process Engine").toString();
  public final static String s_processPortType = new VWString("vw.toolkit.design.property.resources.VWResource.processPortType",
		"Process Port Type").toString();
  public final static String s_processRole = new VWString("vw.toolkit.design.property.resources.VWResource.processRole",
	"Process Role").toString();
  public final static String s_prompt = new VWString("vw.toolkit.design.property.resources.VWResource.Prompt", "Prompt").toString();
  public final static String s_properties = new VWString("vw.toolkit.design.property.resources.VWResource.Properties", "Properties").toString();
  /**
   * s_readAndWrite, s_readOnly and s_writeOnly spell out access modes in full. s_readWrite holds
   * the short form RW, and s_read and s_write near the end hold the one-letter forms R and W.
   */
  public final static String s_readAndWrite = new VWString("vw.toolkit.design.property.resources.VWResource.ReadAndWrite", "Read/Write").toString();
  public final static String s_readOnly = new VWString("vw.toolkit.design.property.resources.VWResource.ReadOnly", "Read Only").toString();
  public final static String s_readOnlyExpression = new VWString("vw.toolkit.design.property.resources.VWResource.readOnlyExpression",
		"Read Only Expression").toString();
  public final static String s_readWrite = new VWString("vw.toolkit.design.property.resources.VWResource.ReadWrite", "RW").toString();
  /**
   * s_readStr and s_writeStr hold the full words. The one-letter forms near the end are separate
   * fields.
   */
  public final static String s_readStr = new VWString("vw.toolkit.design.property.resources.VWResource.Read", "Read").toString();
  public final static String s_receiveReply = new VWString("vw.toolkit.design.property.resources.VWResource.receiveReply", "Receive/Reply").toString();
  public final static String s_referencesStr = new VWString("vw.toolkit.design.property.resources.VWResource.References", "References").toString();
  public final static String s_reminder = new VWString("vw.toolkit.design.property.resources.VWResource.reminder", "Reminder").toString();
  public final static String s_removeFunctionStr = new VWString("vw.toolkit.design.property.resources.VWResource.removeFunction", "Remove Function").toString();
  /**
   * Alias of the parent field s_resumeProcessingExpression. s_returnExpressionStr and
   * s_rollBackFieldsStr below follow the same pattern.
   */
  public final static String s_resumeProcessingExpressionStr = VWResource.s_resumeProcessingExpression;
  public final static String s_responsesStr = new VWString("vw.toolkit.design.property.resources.VWResource.Responses", "Responses").toString();
  public final static String s_responseStr = new VWString("vw.toolkit.design.property.resources.VWResource.Response", "Response").toString();
  public final static String s_retries = new VWString("vw.toolkit.design.property.resources.VWResource.Retries", "Retries").toString();
  public final static String s_returnExpressionStr = VWResource.s_returnExpression;
  public final static String s_role = new VWString("vw.toolkit.design.property.resources.VWResource.Role", "Role").toString();
  public final static String s_rollBackFieldsStr = VWResource.s_rollBackFields;
  public final static String s_rostersStr = new VWString("vw.toolkit.design.property.resources.VWResource.rosters", "Rosters").toString();
  public final static String s_routesStr = new VWString("vw.toolkit.design.property.resources.VWResource.routes", "Routes").toString();
  /**
   * s_routeAlwaysTrue and s_routeCondition are separate route labels. The condition text Condition
   * is not taken from s_conditionStr.
   */
  public final static String s_routeAlwaysTrue = new VWString("vw.toolkit.design.property.resources.VWResource.AlwaysTrue", "Always true").toString();
  public final static String s_routeCondition = new VWString("vw.toolkit.design.property.resources.VWResource.RouteCondition", "Condition").toString();
  public final static String s_routingTabStr = new VWString("vw.toolkit.design.property.resources.VWResource.RoutingTab", "Routing").toString();
  /**
   * The rule set Exists message keeps the VWString form with a {0} slot, like the other Exists
   * messages.
   */
  public final static VWString s_ruleSetExists = new VWString("vw.toolkit.design.property.resources.VWResource.ruleSetExists", "The rule set {0} already exists.");
  public final static String s_ruleSets = new VWString("vw.toolkit.design.property.resources.VWResource.ruleSets", "Rule Sets").toString();
  public final static String s_ruleSetSelection = new VWString("vw.toolkit.design.property.resources.VWResource.ruleSetSelection",
		"Rule Set Selection").toString();
  public final static String s_ruleSetUsage = new VWString("vw.toolkit.design.property.resources.VWResource.ruleSetUsage", "Rule Set Usage").toString();
  public final static String s_sampleMessage = new VWString("vw.toolkit.design.property.resources.VWResource.SampleMessage", "Sample Message").toString();
  /**
   * s_schema and s_schemaDefinition are independent entries. The schemaExists message below is a
   * VWString with a {0} slot.
   */
  public final static String s_schema = new VWString("vw.toolkit.design.property.resources.VWResource.Schema", "Schema").toString();
  public final static String s_schemaDefinition = new VWString("vw.toolkit.design.property.resources.VWResource.schemaDefinition",
	"Schema Definition").toString();
  public final static VWString s_schemaExists = new VWString("vw.toolkit.design.property.resources.VWResource.schemaExists", "The schema {0} already exists.");
  public final static String s_selectBaseWorkflow = new VWString("vw.toolkit.design.property.resources.VWResource.selectBaseWorkflow",
	"Select Base Workflow").toString();
  public final static String s_selectedFunctionsStr = new VWString("vw.toolkit.design.property.resources.VWResource.selectedFunctions",
		"Selected Functions:").toString();
  public final static String s_selectIncomingWSAttachmentFolder = new VWString("vw.toolkit.design.property.resources.VWResource.selectIncomingWSAttachmentFolder",
	"Select Incoming Web Service Attachment Folder").toString();
  /**
   * The trailing spaces after the semicolons on some lines here lie outside the string literals
   * and have no effect on the text.
   */
  public final static String s_selectParameters = new VWString("vw.toolkit.design.property.resources.VWResource.SelectParameters", "Select Parameters").toString();  
  public final static String s_sendReminder = new VWString("vw.toolkit.design.property.resources.VWResource.sendReminder", "Send Reminder").toString();  
  public final static String s_serviceName = new VWString("vw.toolkit.design.property.resources.VWResource.serviceName", "Service Name").toString();
  public final static String s_setDefaultStr = new VWString("vw.toolkit.design.property.resources.VWResource.setDefault", "Set Default").toString();
  public final static String s_showAvailable = new VWString("vw.toolkit.design.property.resources.VWResource.ShowAvailable", "Show Available:").toString();  
  /**
   * The four Show/Hide entries keep the slash as a literal character of the text.
   */
  public final static String s_showHideAttachmentsStr = new VWString("vw.toolkit.design.property.resources.VWResource.showHideAttachments",
	"Show/Hide Attachments").toString();
  public final static String s_showHideDataFieldsStr = new VWString("vw.toolkit.design.property.resources.VWResource.showHideDataFields",
	"Show/Hide Data Fields").toString();
  public final static String s_showHideWorkflowGroupsStr = new VWString("vw.toolkit.design.property.resources.VWResource.showHideWorkflowGroups",
  "Show/Hide Workflow Groups").toString();
  public final static String s_showHideXMLFieldsStr = new VWString("vw.toolkit.design.property.resources.VWResource.showHideXMLFields",
		"Show/Hide XML Fields").toString();
  public final static String s_singleExpressionStr = new VWString("vw.toolkit.design.property.resources.VWResource.singleExpression",
		"Single Expression").toString();
  public final static String s_specificFaults = new VWString("vw.toolkit.design.property.resources.VWResource.SpecificFaults", "Specific Faults").toString();
  public final static String s_specifyValue = new VWString("vw.toolkit.design.property.resources.VWResource.specifyValue", "Specify Value").toString();
  /**
   * The keys ending in CBox hold the texts Participants and Work Queue. The field names, keys and
   * texts each use their own wording for these entries.
   */
  public final static String s_stepAssignParticipant = new VWString("vw.toolkit.design.property.resources.VWResource.AssignPartCBox",
		"Participants").toString();
  public final static String s_stepAssignWorkQueue = new VWString("vw.toolkit.design.property.resources.VWResource.AssignWQueueCBox",
		"Work Queue").toString();
  public final static String s_stepDestination = new VWString("vw.toolkit.design.property.resources.VWResource.StepDestination",
		"Step Destination").toString();
  /**
   * The default text ends with a colon. s_stepName at the end of the class instead shares the text
   * Name from s_nameStr.
   */
  public final static String s_stepNameStr = new VWString("vw.toolkit.design.property.resources.VWResource.StepName", "Step Name:").toString();
  /**
   * s_stepParameters and s_stepParametersStr differ only in the case of their key's last segment,
   * the same arrangement as the operation parameter pair.
   */
  public final static String s_stepParameters = new VWString("vw.toolkit.design.property.resources.VWResource.StepParameters", "Step Parameters").toString();
  public final static String s_stepParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.stepParameters",
		"Step Parameters").toString();
  public final static String s_stepProcessor = new VWString("vw.toolkit.design.property.resources.VWResource.StepProcessor", "Step Processor").toString();
  public final static String s_stepReassign = new VWString("vw.toolkit.design.property.resources.VWResource.StepReassign", "Reassign").toString();
  public final static String s_stepResponses = new VWString("vw.toolkit.design.property.resources.VWResource.StepResponses", "Step responses").toString();
  public final static String s_stepRoutingConditions = new VWString("vw.toolkit.design.property.resources.VWResource.StepRoutingConditions",
		"Step Routing Conditions").toString();
  public final static String s_stepStr = new VWString("vw.toolkit.design.property.resources.VWResource.Step", "Step").toString();
  public final static String s_stepsStr = new VWString("vw.toolkit.design.property.resources.VWResource.steps", "Steps").toString();
  /**
   * View History and View Status are separate step labels. Neither is composed from another entry.
   */
  public final static String s_stepViewHistory = new VWString("vw.toolkit.design.property.resources.VWResource.StepViewHistory", "View History").toString();
  public final static String s_stepViewStatus = new VWString("vw.toolkit.design.property.resources.VWResource.StepViewStatus", "View Status").toString();
  public final static String s_stringField = new VWString("vw.toolkit.design.property.resources.VWResource.stringField", "String Field").toString();  
  public final static String s_subjectStr = new VWString("vw.toolkit.design.property.resources.VWResource.Subject", "Subject").toString();
  public final static String s_submapStepStr = new VWString("vw.toolkit.design.property.resources.VWResource.submapStep","Submap Step").toString();  
  public final static String s_systemStepStr = new VWString("vw.toolkit.design.property.resources.VWResource.SystemStep", "System Step").toString();
  public final static String s_timeoutExpression = new VWString("vw.toolkit.design.property.resources.VWResource.timeoutExpression",
		"Timeout Expression").toString();
  public final static String s_timeoutMap = new VWString("vw.toolkit.design.property.resources.VWResource.timeoutMap", "Timeout Map").toString();
  public final static String s_timeoutStr = new VWString("vw.toolkit.design.property.resources.VWResource.timeout", "Timeout").toString();
  /**
   * Alias of the parent field s_timerNameExpression, read through the subclass name during
   * initialization.
   */
  public final static String s_timerNameExpressionStr = VWResource.s_timerNameExpression;
  public final static String s_trackers = new VWString("vw.toolkit.design.property.resources.VWResource.Trackers", "Trackers").toString();
  /**
   * These two keep the VWString so the caller can place a value in the {0} slot. No date or user
   * formatting happens here, so the slot shows whatever text the caller supplies.
   */
  public final static VWString s_transferDate = new VWString("vw.toolkit.design.property.resources.VWResource.transferDate", "Transfer date: {0}");
  public final static VWString s_transferredByUser = new VWString("vw.toolkit.design.property.resources.VWResource.transferredByUser","Transferred by: {0}");
  public final static String s_typeStr = new VWString("vw.toolkit.design.property.resources.VWResource.Type", "Type").toString();
  /**
   * s_undefinedStr holds N/A, while s_undefined a few lines down holds <undefined>. The two names
   * are close, but their text differs.
   */
  public final static String s_undefinedStr = new VWString("vw.toolkit.design.property.resources.VWResource.undefinedStr","N/A").toString();
  public final static String s_unableToRetrieveOperations = new VWString("vw.toolkit.design.property.resources.VWResource.unableToRetrieveOperations",
		"Unable to retrieve operations from the partner link.").toString();
  public final static String s_unableToRetrieveSampleMessage = new VWString("vw.toolkit.design.property.resources.VWResource.unableToRetrieveSampleMessage",
	"Unable to retrieve a sample message.").toString();
  public final static String s_unableToRetrieveSchemaElements = new VWString("vw.toolkit.design.property.resources.VWResource.unableToRetrieveSchemaElements",
	"Unable to retrieve the elements from a remote file containing the schema.").toString();
  public final static String s_unknown = new VWString("vw.toolkit.design.property.resources.VWResource.unknown", "Unknown").toString();
  public final static String s_undefined = new VWString("vw.toolkit.design.property.resources.VWResource.undefined", "<undefined>").toString();
  public final static String s_useAnotherWorkflowNameStr = new VWString("vw.toolkit.design.property.resources.VWResource.useAnotherWorkflowName",
		"Use another workflow name").toString();
  public final static String s_useServerFile = new VWString("vw.toolkit.design.property.resources.VWResource.useServerFile", "Use Server File").toString();
  /**
   * This key uses the vw.toolkit.utils.resources prefix rather than the design property prefix
   * used around it.
   */
  public final static String s_uddiExplorer = new VWString("vw.toolkit.utils.resources.VWResource.uddiExplorer", "UDDI Explorer").toString();
  public final static String s_useThisWorkflowNameStr = new VWString("vw.toolkit.design.property.resources.VWResource.useThisWorkflowName",
		"Use this workflow name").toString();
  public final static String s_users = new VWString("vw.toolkit.design.property.resources.VWResource.Users", "Users").toString();
  public final static String s_value = new VWString("vw.toolkit.design.property.resources.VWResource.Value", "Value").toString();
  /**
   * Both version agnostic entries are whole paragraphs of message text under single keys. The
   * double space inside the enable message is part of the value.
   */
  public final static String s_versionAgnosticDisabledMessage = new VWString("vw.toolkit.design.property.resources.VWResource.versionAgnosticDisabledMessage",
	"This option was set when the workflow was transferred, and cannot be disabled. Refer to the help for more information.").toString();
  public final static String s_versionAgnosticEnableMessage = new VWString("vw.toolkit.design.property.resources.VWResource.versionAgnosticEnableMessage",
	"Finalizing the web services operations prevents subsequent changes to the existing Receive and Reply operations in this workflow definition.  This setting takes effect when you transfer this workflow definition to the Process Engine, and cannot be disabled later. However, you can still add additional Receive and Reply operations.").toString();
  public final static String s_waitForConditionParametersStr = new VWString("vw.toolkit.design.property.resources.VWResource.waitForConditionParameters",
		"Wait for Conditon Parameters").toString();
  public final static String s_waitedForWorkflowFieldStr = new VWString("vw.tootlkit.design.property.resources.VWResource.waitForWorkflowField",
		"@ Waited-For Workflow Field").toString();
  public final static String s_webServicesStr = new VWString("vw.toolkit.design.property.resources.VWResource.webServices", "Web Services").toString();
  /**
   * The escaped quotes put literal double quotes around the {0} slot. With the name Loan the
   * message reads The workflow name "Loan" is available. s_workflowNameIsInUse follows the same
   * form.
   */
  public final static VWString s_workflowNameIsAvailable = new VWString("vw.toolkit.design.property.resources.VWResource.workflowNameIsAvailable",
		"The workflow name \"{0}\" is available.");
  public final static String s_workflowNameIsEmpty = new VWString("vw.toolkit.design.property.resources.VWResource.workflowNameIsEmpty",
	 "The workflow name is empty").toString();
  public final static VWString s_workflowNameIsInUse = new VWString("vw.toolkit.design.property.resources.VWResource.workflowNameIsInUse",
		"The workflow name \"{0}\" is in use.");
  /**
   * Alias of the parent field s_workflowName. It follows the same inherited-alias pattern as
   * s_clearStr.
   */
  public final static String s_workflowNameStr = VWResource.s_workflowName;
  public final static String s_workflowPropertiesDlgTitle = new VWString("vw.toolkit.design.property.resources.VWResource.WorkflowPropertiesDlgTitle",
		"Workflow Properties").toString();
  /**
   * s_workflowGroupStr and s_workflowGroupsStr are singular and plural labels under separate keys.
   */
  public final static String s_workflowGroupStr = new VWString("vw.toolkit.design.property.resources.VWResource.workflowGroup","Workflow Group").toString();
  public final static String s_workflowGroupsStr = new VWString("vw.toolkit.design.property.resources.VWResource.workflowGroups", "Workflow Groups").toString();  
  public final static String s_workflowStr = new VWString("vw.toolkit.design.property.resources.VWResource.workflow", "Workflow").toString();
  public final static String s_writeStr = new VWString("vw.toolkit.design.property.resources.VWResource.Write", "Write").toString();
  public final static String s_writeOnly = new VWString("vw.toolkit.design.property.resources.VWResource.WriteOnly", "Write Only").toString();
  /**
   * s_wsdlURL and the XML entries after it are plain labels with no slots.
   */
  public final static String s_wsdlURL = new VWString("vw.toolkit.design.property.resources.VWResource.wsdlURL", "WSDL URL").toString();
  public final static String s_xmlDataFields = new VWString("vw.toolkit.design.property.resources.VWResource.xmlDataFields", "XML Data Fields").toString();
  public final static String s_xmlDataField = new VWString("vw.toolkit.design.property.resources.VWResource.xmlDataField", "XML Data Field").toString();
  public final static String s_xmlSchema = new VWString("vw.toolkit.design.property.resources.VWResource.xmlSchema", "XML Schema").toString();
  public final static String s_xmlString = new VWString("vw.toolkit.design.property.resources.VWResource.xmlString", "XML String").toString();
  public final static String s_xmlValue = new VWString("vw.toolkit.design.property.resources.VWResource.xmlValue", "XML Value").toString();
  public final static String s_xpathQueryString = new VWString("vw.toolkit.design.property.resources.VWResource.xpathQueryString",
		"XPath Query String").toString();

  /**
   * s_read and s_write use the same keys as s_readStr and s_writeStr but have the one-letter
   * defaults R and W.
   */
  public final static String s_read = new VWString("vw.toolkit.design.property.resources.VWResource.Read", "R").toString();
  public final static String s_write = new VWString("vw.toolkit.design.property.resources.VWResource.Write", "W").toString();

  public final static String s_htmlNone = new VWString("vw.toolkit.design.property.resources.VWResource.HTMLNone", "&lt;none&gt;").toString();
  /**
   * s_ID holds the single character # as display text.
   */
  public final static String s_ID = new VWString("vw.toolkit.design.property.resources.VWResource.ID","#").toString();
  /**
   * The leading space and brackets wrap the {0} slot. With s_readWrite as the value and the result
   * appended to a field name Amount, the line reads Amount [RW].
   */
  public final static VWString s_accessModeIndicator = new VWString("vw.toolkit.design.property.resources.VWResource.AccessModeIndicator", " [{0}]");
  /**
   * The dialog size entries hold two comma-separated integers as text, not as numbers. The value
   * is only a String, so nothing here checks that a replacement text keeps the two-number form.
   */
  public final static String s_checkWorkflowNameDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.checkWorkflowNameDialogDim", "400,300").toString();
  /**
   * The field name s_conditonParametersDialogDim and its key conditionParametersDialogDim are
   * spelled differently. Callers must use the field name as it stands.
   */
  public final static String s_conditonParametersDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.conditionParametersDialogDim", "450,400").toString();
  public final static String s_eventLogsDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.eventLogsDialogDim","400,300").toString();
  /**
   * s_maxDMSUsers is the one field not built through VWString. It is an int with a constant
   * initializer, so it is a compile-time constant that javac copies into every class that reads
   * it. Changing the number takes effect only after those classes are recompiled, unlike the
   * String fields, which are read at run time.
   */
  public final static int s_maxDMSUsers =  10000;
  /**
   * The modifiers appear as public static final here rather than public final static. The order
   * has no effect in Java.
   */
  public static final String s_deleteEventWarningStr = new VWString("vw.toolkit.design.property.resources.VWResource.deleteEventWarning",
	"Event numbers will be rearranged after deleting the current event. Do you want to continue?").toString();
  public final static String s_errorUnknownField = new VWString("vw.toolkit.design.property.resources.VWResource.errorUnknownField", "Unknown Workflow Field").toString();
  public final static VWString s_inheritedMapNotFound = new VWString("vw.toolkit.design.property.resources.VWResource.inheritedMapNotFound", "Inherited map {0} cannot be found.");
  public final static VWString s_invalidWorkflowGroupContents = new VWString("vw.toolkit.design.property.resources.VWResource.invalidWorkflowGroupContents", "Invalid WorkflowGroup Contents: {0}");
  /**
   * The escaped quotes make the two tilde characters appear in double quotes inside the message
   * text.
   */
  public final static String s_invalidWorkflowNameStr = new VWString("vw.toolkit.design.property.resources.VWResource.invalidWorkflowName","Workflow name cannot start with \"~~\".").toString();
  public final static String s_invalidWSDLURL = new VWString("vw.toolkit.design.property.resources.VWResource.invalidWSDLURL","Invalid WSDL URL").toString();
  public final static String s_noSOAPBinding = new VWString("vw.toolkit.design.property.resources.VWResource.noSOAPBinding","No SOAP Binding").toString();
  public final static String s_noStepProcessor = new VWString("vw.toolkit.design.property.resources.VWResource.NoStepProcessor", "There is no step processor template defined in the server.").toString();
  public final static String s_regionHasNotBeenInitializedYet = new VWString("vw.toolkit.design.property.resources.VWResource.regionHasNotBeenInitializedYet","Region has not been initialized yet.").toString();
  /**
   * The text is Warning, although the field name says error. Callers get the text of the key, not
   * anything implied by the name.
   */
  public final static String s_stepProcessorError = new VWString("vw.toolkit.design.property.resources.VWResource.StepProcessorError", "Warning").toString();
	/**
	 * s_routeName and s_stepName refer to the very String object held in s_nameStr. They have no
	 * keys of their own and always show the same text as Name.
	 */
	public final static String s_routeName = s_nameStr;
	public final static String s_stepName = s_nameStr;
  /**
   * s_expressionArrayBuilderDialogDim and s_expressionBuilderDialogDim share the default 620,400
   * under separate keys, so each dialog's size entry can be given its own text.
   */
  public final static String s_expressionArrayBuilderDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.expressionArrayBuilderDialogDim","620,400").toString();
  public final static String s_expressionBuilderDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.expressionBuilderDialogDim","620,400").toString();
  /**
   * Each size entry below has its own key, even where the defaults match. For example, 600,400
   * appears for field usage, rule set selection and rule set usage.
   */
  public final static String s_fieldUsageDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.fieldUsageDialogDim","600,400").toString();
  public final static String s_functionParametersDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.functionParametersDialogDim","500,450").toString();
  public final static String s_mapUsageDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.mapUsageDialogDim","620,400").toString();
  public final static String s_milestoneUsageDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.milestoneUsageDialogDim","620,400").toString();
  public final static String s_selectBaseWorkflowDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.selectBaseWorkflowDialogDim","600,300").toString();
  public final static String s_operationSelectionDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.operationSelectionDialogDim", "500,300").toString();
  public final static String s_parametersDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.parametersDialogDim","620,400").toString();
  public final static String s_rostersDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.rostersDialogDim","400,300").toString();
  public final static String s_routingConditionDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.routingConditionDialogDim", "400,300").toString();
  public final static String s_ruleSetSelectionDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.ruleSetSelectionDialogDim","600,400").toString();
  public final static String s_ruleSetUsageDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.ruleSetUsageDialogDim","600,400").toString();
  /**
   * Among the size defaults here, the workflow properties entry has the largest first number: 790,
   * against at most 620 elsewhere.
   */
  public final static String s_workflowPropertiesDialogDim = new VWString("vw.toolkit.design.property.resources.VWResource.workflowPropertiesDialogDim","790,400").toString();
}
