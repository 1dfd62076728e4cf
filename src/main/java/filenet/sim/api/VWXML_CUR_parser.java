/*
 * Rebuilds a scenario definition from a DOM element tree. parseXMLScenario reads the root's name
 * and description, imports each workflow definition, then passes each top-level section to its own
 * parse method in a fixed order. That order matters because later readers look up, by name, items
 * that earlier ones create: workflows for arrivals and activities, and shifts for resource role
 * assignments. Each section reader accepts a missing section, since elements and child treat a
 * null parent as having no children. Absent attributes read as empty strings.
 */
package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWXMLHandler;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the current (ApiVersion 1.0) XML form of a scenario, as VWScenarioDefinition.toXML and
 * toRuntimeXML write it, back into a scenario definition.
 */
final class VWXML_CUR_parser
{
	protected static VWScenarioDefinition parseXMLScenario(Element root) throws IOException, SAXException, VWException, ParseException
	{
		VWScenarioDefinition scenario = new VWScenarioDefinition();
		scenario.setName(attr(root, "Name"));
		scenario.setDescription(attr(root, "Description"));

		Element section = child(root, "WorkFlowDefinitions");
		if (section != null)
		{
			// Every element child is taken as a workflow, whatever its name; a null from the
			// workflow parser skips that entry.
			List workflows = elements(section, null);
			for (int i = 0; i < workflows.size(); i++)
			{
				VWWorkflowDefinition workflowDef = VWXMLHandler.parseXMLWorkFlow((Element) workflows.get(i));
				if (workflowDef != null)
					scenario.importWorkflow(workflowDef);
			}
		}
		parseConfiguration(scenario, child(root, "ConfigurationDefinitions"));
		parseResources(scenario, child(root, "ResourceDefinition"));
		parseArrivals(scenario, child(root, "ArrivalDefinition"));
		parseActivities(scenario, child(root, "ActivityDefinition"));
		parseOptions(scenario, child(root, "Options"));
		return scenario;
	}

	private static void parseConfiguration(VWScenarioDefinition scenario, Element section) throws VWException
	{
		Element config = child(section, "Configuration");
		if (config == null)
			return;
		// RegionId defaults to 0 when empty; queue and operation Ids below default to -1.
		VWScenarioConfiguration configuration = new VWScenarioConfiguration(attr(config, "SystemName"), intAttr(config, "RegionId", 0));
		List queues = elements(child(config, "Queues"), "Queue");
		for (int i = 0; i < queues.size(); i++)
		{
			Element queue = (Element) queues.get(i);
			VWScenarioQueueDefinition queueDef = configuration.createQueue(attr(queue, "Name"), intAttr(queue, "Id", -1));
			List operations = elements(child(queue, "Operations"), "Operation");
			for (int j = 0; j < operations.size(); j++)
			{
				Element operation = (Element) operations.get(j);
				queueDef.createOperation(attr(operation, "Name"), intAttr(operation, "Id", -1));
			}
		}
		scenario.setConfiguration(configuration);
	}

	private static void parseResources(VWScenarioDefinition scenario, Element section) throws IOException, SAXException, VWException, ParseException
	{
		if (section == null)
			return;
		// Shifts are created before roles and resources because the role assignments further down
		// fetch them with getShift by name.
		List shifts = elements(child(section, "Shifts"), "Shift");
		for (int i = 0; i < shifts.size(); i++)
			parseShift(scenario, (Element) shifts.get(i));

		List roles = elements(child(section, "Roles"), "Role");
		for (int i = 0; i < roles.size(); i++)
		{
			Element role = (Element) roles.get(i);
			VWScenarioRoleDefinition roleDef = scenario.createRole(attr(role, "Name"));
			List queues = elements(child(role, "QueueAssignments"), "QueueAssignment");
			for (int j = 0; j < queues.size(); j++)
			{
				Element queue = (Element) queues.get(j);
				// typeOf maps NONE, FIELD, OLDEST and FIFO to 0 through 3, and any other or
				// missing Priority to 0; for example OLDEST gives 2.
				VWScenarioQueueAssignment assignment = roleDef.createQueueAssignment(attr(queue, "Queue"), typeOf(attr(queue, "Priority"), "NONE", "FIELD", "OLDEST", "FIFO", 0));
				List fields = elements(queue, "PriorityField");
				for (int k = 0; k < fields.size(); k++)
				{
					Element field = (Element) fields.get(k);
					// Order DESCEND gives 2; any other value, including none, gives 1.
					assignment.createPriorityField(attr(field, "Name"), VWScenarioPriorityField.stringToType(attr(field, "Type")),
						"DESCEND".equals(attr(field, "Order")) ? 2 : 1);
				}
			}
		}

		List resources = elements(child(section, "Resources"), "Resource");
		for (int i = 0; i < resources.size(); i++)
		{
			Element resource = (Element) resources.get(i);
			String name = attr(resource, "Name");
			// The built-in system resource is skipped, so createResource is never asked for it.
			if (VWScenarioDefinition.SYSTEM_RESOURCE.equals(name))
				continue;
			// Type maps PARTICIPANT, SYSTEM and WORKGROUP to 1 through 3, with 1 for anything
			// else. Quantity defaults to 1, but Cost and Performance have no default, and
			// parseDouble or parseFloat throws NumberFormatException when they are empty.
			VWScenarioResourceDefinition resourceDef = scenario.createResource(name, typeOf(attr(resource, "Type"), "PARTICIPANT", "SYSTEM", "WORKGROUP", null, 1),
				intAttr(resource, "Quantity", 1), Double.parseDouble(attr(resource, "Cost")), Float.parseFloat(attr(resource, "Performance")));
			// Id is set only when the attribute exists; otherwise the resource keeps whatever id
			// createResource gave it.
			if (resource.hasAttribute("Id"))
				resourceDef.setId(intAttr(resource, "Id", -1));
			List assignments = elements(child(resource, "RoleAssignments"), "RoleAssignment");
			for (int j = 0; j < assignments.size(); j++)
			{
				Element assignment = (Element) assignments.get(j);
				VWScenarioShiftDefinition shift = scenario.getShift(attr(assignment, "Shift"));
				String roleName = attr(assignment, "Role");
				// Several resources can name the same role on one shift. The existing role
				// assignment is reused, so each resource adds one resource assignment to it rather
				// than creating a second role assignment.
				VWScenarioRoleAssignment roleAssignment = shift.hasRole(roleName) ? shift.getRoleAssignment(roleName) : shift.createRoleAssignment(roleName);
				roleAssignment.createResourceAssignment(name, Float.parseFloat(attr(assignment, "Performance")));
			}
		}
	}

	private static void parseShift(VWScenarioDefinition scenario, Element shift) throws IOException, SAXException, VWException, ParseException
	{
		VWScenarioShiftDefinition shiftDef = scenario.createShift(attr(shift, "Name"));
		// WORK gives 1, and so does any other value, because first is 1 and no other names are
		// listed.
		shiftDef.setShiftType(typeOf(attr(shift, "Type"), "WORK", null, null, null, 1));
		shiftDef.setDuration(new VWScenarioTimeDuration(attr(shift, "Duration"), unitsOf(attr(shift, "Units"))));
		Element date = child(shift, "Date");
		if (date != null)
		{
			shiftDef.setScheduleType(1);
			shiftDef.setStartTime(VWScenarioXMLHandler.convertStringToDate(attr(date, "Value")).getTime());
			return;
		}
		Element schedule = child(shift, "Daily");
		// Type 2 is set before checking that a Daily element exists, and is overwritten with 3
		// when the Weekly branch is taken.
		shiftDef.setScheduleType(2);
		if (schedule == null)
		{
			schedule = child(shift, "Weekly");
			shiftDef.setScheduleType(3);
			int days = 0;
			List dayList = elements(schedule, "Days");
			for (int i = 0; i < dayList.size(); i++)
			{
				// The three-letter names sit 4 characters apart, so index/4 gives a day number
				// from 0 to 6, and that bit is set. MON gives bit 0 (1) and WED, at index 8, gives
				// bit 2 (4), so MON plus WED yields 5. A name that is not found is ignored.
				int index = "MON TUE WED THU FRI SAT SUN".indexOf(attr((Element) dayList.get(i), "Name"));
				if (index >= 0)
					days |= 1 << (index / 4);
			}
			shiftDef.setActiveDays(days);
		}
		// Daily and Weekly schedules read the same attributes: Start defaults to 0 and Every to 1,
		// while Occurrences is set only when present.
		shiftDef.setStartTime(VWScenarioXMLHandler.convertTimeValue(attr(schedule, "Time")));
		shiftDef.setStartInterval(intAttr(schedule, "Start", 0));
		shiftDef.setEveryInterval(intAttr(schedule, "Every", 1));
		if (schedule.hasAttribute("Occurrences"))
			shiftDef.setOccurrencesInterval(Integer.valueOf(attr(schedule, "Occurrences")));
	}

	private static void parseArrivals(VWScenarioDefinition scenario, Element section) throws IOException, SAXException, VWException, ParseException
	{
		if (section == null)
			return;
		List arrivals = elements(child(section, "Arrivals"), "Arrival");
		for (int i = 0; i < arrivals.size(); i++)
		{
			Element arrival = (Element) arrivals.get(i);
			// The workflow is found by the Name of the Process child, which has to match an
			// imported workflow.
			VWScenarioWorkflowDefinition workflow = scenario.getWorkflow(attr(child(arrival, "Process"), "Name"));
			VWScenarioArrivalOccurrence occurrence = null;
			Element occ = child(arrival, "Occurrence");
			if (occ != null)
			{
				Element cycle = child(occ, "Cycle");
				// INTERVAL gives 1, DISTRIBUTED 2 and anything else 1. A missing Cycle yields a
				// null count, duration and end time. The cast requires the cycle's expression to
				// be a Time element or absent.
				occurrence = new VWScenarioArrivalOccurrence(typeOf(attr(occ, "Type"), "INTERVAL", "DISTRIBUTED", null, null, 1), attr(occ, "Quantity"),
					maxCount(cycle), (VWScenarioTimeDuration) timeValue(child(cycle, "TimeExpression"), ""), endTime(cycle));
			}
			VWScenarioArrivalRecurrence recurrence = null;
			Element rec = child(arrival, "Recurrence");
			if (rec != null)
			{
				Element cycle = child(rec, "Cycle");
				recurrence = new VWScenarioArrivalRecurrence(maxCount(cycle), timeValue(child(cycle, "TimeExpression"), ""), endTime(cycle));
			}
			String[][] fieldValues = null;
			List values = elements(child(arrival, "FieldValues"), "FieldValue");
			// fieldValues stays null when there is no FieldValues element, but becomes an empty
			// array when the element exists with no entries, so the two cases reach createArrival
			// differently.
			if (child(arrival, "FieldValues") != null)
			{
				fieldValues = new String[values.size()][];
				for (int j = 0; j < values.size(); j++)
					fieldValues[j] = new String[] { attr((Element) values.get(j), "Name"), attr((Element) values.get(j), "Value") };
			}
			workflow.createArrival(attr(arrival, "Name"), timeValue(child(child(arrival, "StartTime"), "TimeExpression"), ""), occurrence, recurrence, fieldValues);
		}
		List items = elements(child(section, "AcquireItems"), "AcquireItem");
		for (int i = 0; i < items.size(); i++)
		{
			Element item = (Element) items.get(i);
			VWScenarioWorkflowDefinition workflow = scenario.getWorkflow(attr(child(item, "Process"), "Name"));
			// Acquire items use the other createArrival form, which takes a simulation start, a
			// start that must be a Calendar expression to pass the Date cast, an end time, an
			// adjust factor that must parse as a float, and a data source.
			workflow.createArrival(attr(item, "Name"), timeValue(child(child(item, "SimStartTime"), "TimeExpression"), ""),
				(Date) timeValue(child(child(item, "StartTime"), "TimeExpression"), ""), timeValue(child(child(item, "EndTime"), "TimeExpression"), ""),
				Float.parseFloat(attr(item, "AdjustFactor")), attr(item, "DataSource"));
		}
	}

	private static void parseActivities(VWScenarioDefinition scenario, Element section) throws IOException, SAXException, VWException, ParseException
	{
		// ProcessRef elements sit directly under the section; a null section yields none, so
		// nothing is changed.
		List processes = elements(section, "ProcessRef");
		for (int i = 0; i < processes.size(); i++)
		{
			Element process = (Element) processes.get(i);
			VWScenarioWorkflowDefinition workflow = scenario.getWorkflow(attr(process, "Name"));
			List maps = elements(process, "MapRef");
			for (int j = 0; j < maps.size(); j++)
			{
				Element map = (Element) maps.get(j);
				String mapName = attr(map, "Name");
				List activities = elements(map, "ActivityRef");
				for (int k = 0; k < activities.size(); k++)
				{
					Element activity = (Element) activities.get(k);
					// Identifier defaults to -1; steps for which the workflow returns no settings
					// are skipped.
					VWScenarioStepSettings settings = workflow.getStepSettings(mapName, intAttr(activity, "Identifier", -1));
					if (settings != null)
						parseStepSettings(settings, activity);
				}
			}
			Element pattern = child(process, "DurationAcquireItem");
			// These expressions use the Act prefix, so timeValue looks for ActCalendar, ActTime
			// and ActDay. DataSource becomes null rather than empty when absent.
			if (pattern != null)
				workflow.setDurationPattern(new VWScenarioDurationPattern((Date) timeValue(child(child(pattern, "DurationStartTime"), "ActTimeExpression"), "Act"),
					timeValue(child(child(pattern, "DurationEndTime"), "ActTimeExpression"), "Act"), Float.parseFloat(attr(pattern, "AdjustFactor")),
					pattern.hasAttribute("DataSource") ? attr(pattern, "DataSource") : null));
		}
	}

	private static void parseStepSettings(VWScenarioStepSettings settings, Element activity) throws IOException, SAXException, VWException, ParseException
	{
		// Only the exact text TRUE enables keeping the resource; each of the three durations below
		// is null when its element is absent.
		settings.setKeepResource("TRUE".equals(attr(activity, "KeepResource")));
		settings.setDuration(duration(child(activity, "Duration")));
		settings.setPeriodDuration(duration(child(activity, "Period")));
		settings.setPauseDuration(duration(child(activity, "Pause")));

		Element weights = child(activity, "Weights");
		if (weights != null)
		{
			// Explicit weights select routing type 2. Route numbers are 1-based and shifted to
			// 0-based indexes, so Route 2 with Weight 30 sets index 1 to 30.
			settings.setRoutingType(2);
			List list = elements(weights, "Weight");
			for (int i = 0; i < list.size(); i++)
				settings.setRouteWeightUsingIndex(intAttr((Element) list.get(i), "Route", 1) - 1, intAttr((Element) list.get(i), "Weight", 0));
		}
		else
		{
			// Without weights, type 1 is set only for a step that has outgoing routes; otherwise
			// the routing type is left as it was.
			VWMapNode step = settings.getMapNode();
			if (step != null && step.getNextRoutes() != null && step.getNextRoutes().length > 0)
				settings.setRoutingType(1);
		}

		Element assignmentsRef = child(activity, "FieldAssignmentsRef");
		if (assignmentsRef == null)
			return;
		// Input fields come first, then one entry per FieldWeights element with its input values
		// and outputs, then the defaults from DefaultWeights, which are none when that element is
		// absent. The set is attached to the settings only at the end.
		VWScenarioFieldAssignments assignments = settings.newFieldAssignments();
		List inputs = elements(assignmentsRef, "FieldInput");
		for (int i = 0; i < inputs.size(); i++)
		{
			Element input = (Element) inputs.get(i);
			// IsRange is true only for the exact text TRUE.
			assignments.getInputFields().add(attr(input, "Name"), "TRUE".equals(attr(input, "IsRange")));
		}
		List entries = elements(assignmentsRef, "FieldWeights");
		for (int i = 0; i < entries.size(); i++)
		{
			Element entryElement = (Element) entries.get(i);
			VWScenarioFieldAssignmentsEntry entry = assignments.addNewEntry();
			List values = elements(entryElement, "InputValue");
			for (int j = 0; j < values.size(); j++)
				entry.setInputValue(attr((Element) values.get(j), "Name"), attr((Element) values.get(j), "Value"), false);
			parseOutputs(entry.getOutputs(), entryElement);
		}
		parseOutputs(assignments.getDefaultOutputs(), child(assignmentsRef, "DefaultWeights"));
		settings.setFieldAssignments(assignments);
	}

	private static void parseOutputs(VWScenarioOutputFields outputs, Element parent)
	{
		List fields = elements(parent, "FieldOutput");
		for (int i = 0; i < fields.size(); i++)
		{
			Element field = (Element) fields.get(i);
			VWScenarioOutputField output = outputs.add(attr(field, "Name"));
			List weights = elements(field, "FieldWeight");
			// When outputs.add returns null for a field, that field's weights are skipped.
			for (int j = 0; output != null && j < weights.size(); j++)
				output.add(attr((Element) weights.get(j), "Value"), attr((Element) weights.get(j), "Weight"));
		}
	}

	private static void parseOptions(VWScenarioDefinition scenario, Element section) throws IOException, SAXException, VWException, ParseException
	{
		if (section == null)
			return;
		Element begin = child(section, "Begin");
		// Begin, End and Seed apply only when their Type is SPECIFIED; otherwise the scenario
		// keeps its existing values.
		if (begin != null && "SPECIFIED".equals(attr(begin, "Type")))
			scenario.setStartTime(timeValue(child(begin, "TimeExpression"), ""));
		Element end = child(section, "End");
		if (end != null && "SPECIFIED".equals(attr(end, "Type")))
			scenario.setEndTime(timeValue(child(end, "TimeExpression"), ""));
		Element seed = child(section, "Seed");
		if (seed != null && "SPECIFIED".equals(attr(seed, "Type")))
			scenario.setSeed(Integer.valueOf(attr(seed, "Value")));
		Element animate = child(section, "Animate");
		// Animation and analysis collection are always set, and are false when the element is
		// absent or holds any other value.
		scenario.setAnimationEnabled(animate != null && "ON".equals(attr(animate, "Value")));
		Element publish = child(section, "Publish");
		scenario.setCollectAnalysisData(publish != null && "DB".equals(attr(publish, "Value")));
		Element priority = child(section, "ResourcePriority");
		if (priority != null)
			scenario.setResourcePriority(typeOf(attr(priority, "Value"), "NONE", "FIFO", "PERFORMANCE", null, 0));
	}

	/**
	 * Reads a TimeExpression (Calendar, Time or Day child, each name with the prefix), or null.
	 */
	private static Object timeValue(Element expression, String prefix) throws IOException, SAXException, VWException, ParseException
	{
		if (expression == null)
			return null;
		// The children are tried in the order Calendar, Time, Day, and the first one present wins.
		// This gives a Date, a VWScenarioTimeDuration or a VWScenarioTimeOffset, which callers
		// cast as they expect.
		Element value = child(expression, prefix + "Calendar");
		if (value != null)
			return VWScenarioXMLHandler.convertStringToDate(attr(value, "Date"));
		value = child(expression, prefix + "Time");
		if (value != null)
			return new VWScenarioTimeDuration(attr(value, "Value"), unitsOf(attr(value, "Units")));
		value = child(expression, prefix + "Day");
		// An empty Units on a Day falls back to unit 4 instead of unitsOf's default.
		if (value != null)
			return new VWScenarioTimeOffset(attr(value, "Value"), attr(value, "Units").length() > 0 ? unitsOf(attr(value, "Units")) : 4,
				VWScenarioXMLHandler.convertTimeValue(attr(value, "Time")));
		return null;
	}

	private static Object endTime(Element cycle) throws IOException, SAXException, VWException, ParseException
	{
		return timeValue(child(child(cycle, "EndTime"), "TimeExpression"), "");
	}

	private static String maxCount(Element cycle)
	{
		Element maxCount = child(cycle, "MaxCount");
		return maxCount != null ? attr(maxCount, "Value") : null;
	}

	private static VWScenarioTimeDuration duration(Element element) throws VWException
	{
		return element != null ? new VWScenarioTimeDuration(attr(element, "Value"), unitsOf(attr(element, "Units"))) : null;
	}

	private static int unitsOf(String units)
	{
		// Scans unit numbers upward from 1 while isValid holds and returns the one whose string
		// matches exactly; an empty or unknown name gives 2.
		for (int i = 1; VWScenarioTimeUnitType.isValid(i); i++)
			if (VWScenarioTimeUnitType.typeToString(i).equals(units))
				return i;
		return 2;
	}

	/**
	 * Returns the number of the name among up to four names, counted from first, or first when
	 * the name is none of them.
	 */
	private static int typeOf(String name, String n0, String n1, String n2, String n3, int first)
	{
		// Null names are skipped so unused slots never match. A match returns first plus its
		// position: the third name with first 1 gives 3.
		String[] names = { n0, n1, n2, n3 };
		for (int i = 0; i < names.length; i++)
			if (names[i] != null && names[i].equals(name))
				return first + i;
		return first;
	}

	private static String attr(Element element, String name)
	{
		// DOM getAttribute returns an empty string, not null, for an absent attribute, so the
		// literal comparisons in the callers simply fail on missing attributes.
		return element.getAttribute(name);
	}

	private static int intAttr(Element element, String name, int defaultValue)
	{
		String value = element.getAttribute(name);
		// An empty value takes the default. Otherwise the value is trimmed and Integer.parseInt
		// throws NumberFormatException on non-numeric text.
		return (value == null || value.length() == 0) ? defaultValue : Integer.parseInt(value.trim());
	}

	private static Element child(Element parent, String name)
	{
		List list = elements(parent, name);
		// Only direct children are searched, and the first match in document order is returned.
		return list.isEmpty() ? null : (Element) list.get(0);
	}

	/** The child elements of parent with the name (all of them when name is null). */
	private static List elements(Element parent, String name)
	{
		List list = new ArrayList();
		if (parent == null)
			return list;
		NodeList nodes = parent.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			// Only element nodes directly under parent are kept, compared by exact node name;
			// text, comments and deeper descendants are skipped.
			if (node.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(node.getNodeName())))
				list.add(node);
		}
		return list;
	}
}
