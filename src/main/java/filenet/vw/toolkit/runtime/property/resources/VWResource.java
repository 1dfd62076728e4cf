/*
 * Holds the localized strings of the tracker's property panels as public constants, each built
 * once when the class is initialized by calling toString on a VWString made from a resource key
 * and an English default text. The class extends the runtime resource class, so code that names
 * this one also reaches the inherited constants. Each key is the fully qualified class name
 * followed by the constant's name without its s_ prefix, which keeps keys distinct from those of
 * other classes.
 */
package filenet.vw.toolkit.runtime.property.resources;

import filenet.vw.base.VWString;

/**
 * User-visible text of the tracker property panels.
 */
public class VWResource extends filenet.vw.toolkit.runtime.resources.VWResource
{
	/**
	 * Each constant is static final and computed at class initialization, so its text stays fixed
	 * for as long as the class is loaded.
	 */
	public final static String s_actions = new VWString("vw.toolkit.runtime.property.resources.VWResource.actions", "Actions").toString();
	public final static String s_assignedItemProperties = new VWString("vw.toolkit.runtime.property.resources.VWResource.assignedItemProperties", "Assigned item properties").toString();
	public final static String s_authenticationColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.authenticationColon", "Authentication:").toString();
	public final static String s_baseWorkClass = new VWString("vw.toolkit.runtime.property.resources.VWResource.baseWorkClass", "Base work class").toString();
	public final static String s_completed = new VWString("vw.toolkit.runtime.property.resources.VWResource.completed", "Completed").toString();
	public final static String s_correlationExpressionColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.correlationExpressionColon", "Correlation expression:").toString();
	public final static String s_editValue = new VWString("vw.toolkit.runtime.property.resources.VWResource.editValue", "Edit value").toString();
	/**
	 * A whole sentence with a closing full stop, unlike the short labels around it.
	 */
	public final static String s_failedToContructFieldsTableModel = new VWString("vw.toolkit.runtime.property.resources.VWResource.failedToContructFieldsTableModel", "Failed to construct the fields table model.").toString();
	public final static String s_fault = new VWString("vw.toolkit.runtime.property.resources.VWResource.fault", "Fault").toString();
	public final static String s_faults = new VWString("vw.toolkit.runtime.property.resources.VWResource.faults", "Faults").toString();
	public final static String s_fieldForConditionResult = new VWString("vw.toolkit.runtime.property.resources.VWResource.fieldForConditionResult", "Field for condition result").toString();
	public final static String s_fieldName = new VWString("vw.toolkit.runtime.property.resources.VWResource.fieldName", "Field name").toString();
	public final static String s_functionProperties = new VWString("vw.toolkit.runtime.property.resources.VWResource.functionProperties", "Function properties").toString();
	public final static String s_launched = new VWString("vw.toolkit.runtime.property.resources.VWResource.launched", "Launched").toString();
	public final static String s_messageType = new VWString("vw.toolkit.runtime.property.resources.VWResource.messageType", "Message type").toString();
	public final static String s_neverExpires = new VWString("vw.toolkit.runtime.property.resources.VWResource.neverExpires", "Never expires").toString();
	/**
	 * A whole sentence with a closing full stop, unlike the short labels around it.
	 */
	public final static String s_noOutGoingRoutingInformation = new VWString("vw.toolkit.runtime.property.resources.VWResource.noOutGoingRoutingInformation", "No outgoing routing information.").toString();
	public final static String s_noParameters = new VWString("vw.toolkit.runtime.property.resources.VWResource.noParameters", "No parameters").toString();
	public final static String s_nonRollBack = new VWString("vw.toolkit.runtime.property.resources.VWResource.nonRollBack", "Non roll back").toString();
	public final static String s_openAssignedItem = new VWString("vw.toolkit.runtime.property.resources.VWResource.openAssignedItem", "Open assigned item").toString();
	/**
	 * Constants named with Colon carry the trailing colon in their text, so callers add nothing
	 * after them.
	 */
	public final static String s_operationColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.operationColon", "Operation:").toString();
	public final static String s_operationName = new VWString("vw.toolkit.runtime.property.resources.VWResource.operationName", "Operation name").toString();
	public final static String s_operationParameterContainsCorrelationColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.operationParameterContainsCorrelationColon", "Operation parameter that contains the correlation:").toString();
	public final static String s_originator = new VWString("vw.toolkit.runtime.property.resources.VWResource.originator", "Originator").toString();
	/**
	 * A single symbol with no words in it.
	 */
	public final static String s_poundSign = new VWString("vw.toolkit.runtime.property.resources.VWResource.poundSign", "#").toString();
	/**
	 * The default is the number pair 250,200 rather than words, so a localized value should keep
	 * the same two-number, comma-separated form.
	 */
	public final static String s_propertyPaneMinimumDim = new VWString("vw.toolkit.runtime.property.resources.VWResource.propertyPaneMinimumDim", "250,200").toString();
	public final static String s_rollBack = new VWString("vw.toolkit.runtime.property.resources.VWResource.rollBack", "Roll back").toString();
	public final static String s_routeAllTrue = new VWString("vw.toolkit.runtime.property.resources.VWResource.routeAllTrue", "Route to all true conditions").toString();
	public final static String s_routeFirstTrue = new VWString("vw.toolkit.runtime.property.resources.VWResource.routeFirstTrue", "Route to the first true condition").toString();
	public final static String s_settingFieldValue = new VWString("vw.toolkit.runtime.property.resources.VWResource.settingFieldValue", "Setting field value").toString();
	public final static String s_specificFaults = new VWString("vw.toolkit.runtime.property.resources.VWResource.specificFaults", "Specific faults").toString();
	public final static String s_stepStatus = new VWString("vw.toolkit.runtime.property.resources.VWResource.stepStatus", "Step status").toString();
	public final static String s_submapColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.submapColon", "Submap:").toString();
	public final static String s_timeOutExpressionColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.timeOutExpressionColon", "Time out expression:").toString();
	public final static String s_timeOutMapColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.timeOutMapColon", "Time out map:").toString();
	public final static String s_unassign = new VWString("vw.toolkit.runtime.property.resources.VWResource.unassign", "Unassign").toString();
	public final static String s_viewBy = new VWString("vw.toolkit.runtime.property.resources.VWResource.viewBy", "View by").toString();
	public final static String s_viewHistory = new VWString("vw.toolkit.runtime.property.resources.VWResource.viewHistory", "View history").toString();
	public final static String s_viewStatus = new VWString("vw.toolkit.runtime.property.resources.VWResource.viewStatus", "View status").toString();
	public final static String s_waitedForWorkflowName = new VWString("vw.toolkit.runtime.property.resources.VWResource.waitedForWorkflowName", "Waited for workflow name").toString();
	/**
	 * Ends with a colon like the other Colon constants.
	 */
	public final static String s_xmlDataFieldColon = new VWString("vw.toolkit.runtime.property.resources.VWResource.xmlDataFieldColon", "XML data field:").toString();
}
