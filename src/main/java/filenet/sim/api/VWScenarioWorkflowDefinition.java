package filenet.sim.api;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.exprcomp.IFieldCollection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * A workflow imported into a scenario, with its per-step simulation settings, its arrivals
 * (user defined arrivals and arrivals acquired from production data) and its duration pattern.
 */
public final class VWScenarioWorkflowDefinition implements Serializable
{
	private VWScenarioDefinition m_scenario;
	private VWWorkflowDefinition m_workflowDef;
	/**
	 * Runtime form set by toRuntimeXML; cleared whenever the workflow is replaced, since it was
	 * built from the old one.
	 */
	private VWWorkflowDefinition m_generatedWorkflowDef = null;
	/**
	 * Session and field collections are transient. After deserialization the session is null and
	 * the collections are rebuilt on demand.
	 */
	private transient VWSession m_session;
	private transient IFieldCollection m_fieldCollection = null;
	private transient IFieldCollection m_inheritedFieldCollection = null;
	/**
	 * Keyed by stepKey, so a step is found by its map name and step id together.
	 */
	private Map m_stepSettings = new HashMap();
	private List m_arrivals = new ArrayList();
	private VWScenarioDurationPattern m_durationPattern = null;

	/**
	 * The scenario is set before setWorkflowDefinition, because that call builds step settings
	 * that refer to this object.
	 */
	protected VWScenarioWorkflowDefinition(VWWorkflowDefinition workflowDef, VWScenarioDefinition scenario, VWSession session) throws VWException
	{
		m_scenario = scenario;
		setWorkflowDefinition(workflowDef, session);
	}

	public VWScenarioDefinition getScenario()
	{
		return m_scenario;
	}

	public VWWorkflowDefinition getWorkflowDefinition()
	{
		return m_workflowDef;
	}

	/**
	 * Returns the runtime form made by toRuntimeXML when runtime is true and it exists, else the
	 * authored workflow.
	 */
	public VWWorkflowDefinition getWorkflowDefinition(boolean runtime)
	{
		return (runtime && m_generatedWorkflowDef != null) ? m_generatedWorkflowDef : m_workflowDef;
	}

	protected void setGeneratedWorkflowDefinition(VWWorkflowDefinition workflowDef)
	{
		m_generatedWorkflowDef = workflowDef;
	}

	/**
	 * Replaces the workflow. Settings of steps that are still on the same map are kept, settings
	 * of new steps are created and those of removed steps are dropped.
	 */
	public void setWorkflowDefinition(VWWorkflowDefinition workflowDef, VWSession session) throws VWException
	{
		// Checked before any field changes, so a rejected call leaves the workflow as it was.
		if (workflowDef == null)
			throw new VWException("sim.api.VWScenarioWorkflowDefinition.NullWorkflowDef", "The workflowDef parameter can not be null.");
		m_workflowDef = workflowDef;
		m_generatedWorkflowDef = null;
		m_session = session;
		// Cached field collections belong to the old workflow and are dropped here, to be rebuilt
		// lazily.
		m_fieldCollection = null;
		m_inheritedFieldCollection = null;
		syncStepSettings();
	}

	/**
	 * Example: map "Workflow" and step 3 give the key "Workflow:3".
	 */
	private static String stepKey(String mapName, int stepId)
	{
		return mapName + ":" + stepId;
	}

	/**
	 * Builds a new map rather than editing the old one. Steps no longer in the workflow lose their
	 * settings, and existing settings get the current map node.
	 */
	private void syncStepSettings() throws VWException
	{
		Map settings = new HashMap();
		VWMapDefinition[] maps = m_workflowDef.getMaps();
		for (int i = 0; maps != null && i < maps.length; i++)
		{
			VWMapNode[] steps = maps[i].getSteps();
			for (int j = 0; steps != null && j < steps.length; j++)
			{
				String key = stepKey(maps[i].getName(), steps[j].getStepId());
				VWScenarioStepSettings setting = (VWScenarioStepSettings) m_stepSettings.get(key);
				if (setting == null)
					setting = new VWScenarioStepSettings(this, maps[i], steps[j]);
				else
					setting.setMapNode(steps[j]);
				settings.put(key, setting);
			}
		}
		m_stepSettings = settings;
	}

	/**
	 * Null when the map has no such step.
	 */
	public VWScenarioStepSettings getStepSettings(String mapName, int stepId)
	{
		return (VWScenarioStepSettings) m_stepSettings.get(stepKey(mapName, stepId));
	}

	public VWScenarioDurationPattern getDurationPattern()
	{
		return m_durationPattern;
	}

	protected void setDurationPattern(VWScenarioDurationPattern durationPattern)
	{
		m_durationPattern = durationPattern;
	}

	public IFieldCollection getFieldCollection() throws VWException
	{
		// Built on first use from the current workflow.
		if (m_fieldCollection == null)
			m_fieldCollection = new VWScenarioFieldCollection(m_workflowDef);
		return m_fieldCollection;
	}

	/**
	 * The fields of the base work class, read from the server; null without a session.
	 */
	public IFieldCollection getInheritedFieldCollection() throws VWException
	{
		// Stays null without a session and is fetched again on a later call until it succeeds.
		if (m_inheritedFieldCollection == null && m_session != null)
			m_inheritedFieldCollection = m_session.fetchWorkflowSignature(m_workflowDef.getBaseWorkClassName());
		return m_inheritedFieldCollection;
	}

	/**
	 * Returns the arrivals whose VWScenarioArrivalType is in the mask (1 user defined, 2 acquired,
	 * 3 both), in the order they were created.
	 */
	public Object[] getArrivals(int typeMask)
	{
		// Example: mask 2 returns only acquired arrivals. Type 0 objects never match.
		List result = new ArrayList();
		for (Iterator i = m_arrivals.iterator(); i.hasNext();)
		{
			Object arrival = i.next();
			if ((VWScenarioArrivalType.getArrivalType(arrival) & typeMask) != 0)
				result.add(arrival);
		}
		return result.toArray();
	}

	public boolean hasArrivals()
	{
		return !m_arrivals.isEmpty();
	}

	/**
	 * Linear scan in creation order returning the first arrival with that name. A null name
	 * matches none.
	 */
	private Object findArrival(String name)
	{
		for (Iterator i = m_arrivals.iterator(); i.hasNext();)
		{
			Object arrival = i.next();
			// Every arrival is assumed to be a definition or a pattern; anything else fails the
			// cast.
			String arrivalName = (arrival instanceof VWScenarioArrivalDefinition) ? ((VWScenarioArrivalDefinition) arrival).getName()
				: ((VWScenarioArrivalPattern) arrival).getName();
			if (arrivalName != null && arrivalName.equals(name))
				return arrival;
		}
		return null;
	}

	public boolean hasArrival(String name)
	{
		return findArrival(name) != null;
	}

	/**
	 * Called by an arrival when it is renamed; the arrivals are looked up by the names they hold,
	 * and the arrival has already refused a taken name.
	 */
	protected void updateArrival(String oldName, String newName)
	{
	}

	public VWScenarioArrivalDefinition createArrival(String name, Object startTime, VWScenarioArrivalOccurrence occurrence,
		VWScenarioArrivalRecurrence recurrence, String[][] fieldAssignments) throws VWException
	{
		VWScenarioArrivalDefinition arrival = new VWScenarioArrivalDefinition(name, startTime, occurrence, recurrence, fieldAssignments, this);
		m_arrivals.add(arrival);
		return arrival;
	}

	public VWScenarioArrivalPattern createArrival(String name, Object startTime, Date acquireStartTime, Object acquireEndTime,
		float adjustFactor, String dataSource) throws VWException
	{
		VWScenarioArrivalPattern arrival = new VWScenarioArrivalPattern(name, startTime, acquireStartTime, acquireEndTime, adjustFactor, dataSource, this);
		m_arrivals.add(arrival);
		return arrival;
	}

	/**
	 * Adds a copy of an arrival of this workflow under a new name.
	 */
	public Object createArrival(String name, Object arrival) throws VWException
	{
		// The copy is refused when the new name is taken, so names stay unique among copies.
		if (hasArrival(name))
			throw new VWException("sim.api.VWScenarioWorkflowDefinition.ArrivalExists", "An arrival with the name {0} has already been created.", name);
		// The source must be a VWScenarioArrivalDefinition or VWScenarioArrivalPattern, or the
		// cast fails.
		Object copy = (arrival instanceof VWScenarioArrivalDefinition) ? ((VWScenarioArrivalDefinition) arrival).clone(name)
			: ((VWScenarioArrivalPattern) arrival).clone(name);
		m_arrivals.add(copy);
		return copy;
	}

	/**
	 * An unknown name does nothing.
	 */
	public void deleteArrival(String name)
	{
		Object arrival = findArrival(name);
		if (arrival != null)
			m_arrivals.remove(arrival);
	}

	/**
	 * Adds to EDefVector the errors of the workflow itself (when validateWorkflows is set), of its
	 * step settings and of its arrivals. With fixupSteps the step settings are first brought in
	 * line with the workflow's current steps.
	 */
	public void validate(Vector EDefVector, VWSession session, boolean validateWorkflows, boolean fixupSteps) throws VWException
	{
		// Syncing first means settings of removed steps are not validated and new steps get
		// settings.
		if (fixupSteps)
			syncStepSettings();
		if (validateWorkflows)
		{
			// Workflow errors are tagged with the workflow name. EDefVector is appended to, never
			// cleared.
			VWValidationError[] errors = m_workflowDef.validate(session, false);
			for (int i = 0; errors != null && i < errors.length; i++)
				EDefVector.addElement(new VWScenarioValidationError(errors[i], m_workflowDef.getName()));
		}
		for (Iterator i = m_stepSettings.values().iterator(); i.hasNext();)
			((VWScenarioStepSettings) i.next()).validate(EDefVector);
		for (Iterator i = m_arrivals.iterator(); i.hasNext();)
		{
			Object arrival = i.next();
			if (arrival instanceof VWScenarioArrivalDefinition)
				((VWScenarioArrivalDefinition) arrival).validate(EDefVector);
			else
				((VWScenarioArrivalPattern) arrival).validate(EDefVector);
		}
	}
}
