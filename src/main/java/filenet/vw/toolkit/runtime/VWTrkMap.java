/*
 * Models one map of the tracked workflow. It builds VWTrkStep and VWTrkRoute objects from the map
 * definition, attaches step history fetched from the process, and tracks which steps call this map
 * and which of its steps are selected. initStepDefinition has to run before initStepHistory,
 * updateStepHistory or findStep can find anything, since they all search m_steps. Queries such as
 * getActiveSteps and getAlteredSteps scan the steps on each call, while saveAllChanges,
 * removeAllWorkObjects, removeHistory and removeReferences pass the call on to every step.
 */
package filenet.vw.toolkit.runtime;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWProcess;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepHistory;
import filenet.vw.api.VWWorkflowHistory;
import filenet.vw.base.VWDebug;

import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.util.Vector;

/**
 * One map of the tracked workflow: its steps and routes built from the map definition, the
 * maps that call it and the steps selected in its view.
 */
public class VWTrkMap
{
	private VWTrkDataModel m_dataModel = null;
	private VWMapDefinition m_mapDefinition = null;
	private boolean m_bMainMap = false;
	private int m_mapId = -1;
	private Vector m_steps = new Vector();
	private Vector m_routes = new Vector();
	private Vector m_callingSteps = new Vector();
	private Vector m_selectedSteps = new Vector();
	private VWTrkLaunchStep m_launchStep = null;

	public VWTrkMap(VWTrkDataModel dataModel, VWMapDefinition mapDefinition, boolean bMainMap)
	{
		m_dataModel = dataModel;
		m_mapDefinition = mapDefinition;
		m_bMainMap = bMainMap;
		try
		{
			// If reading the id fails, the map keeps -1, and later history fetches use that value.
			m_mapId = mapDefinition.getMapId();
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Builds the steps and routes of the map. Runs after every map of the workflow exists, so
	 * that call steps can find the maps they call.
	 */
	public void initStepDefinition()
	{
		// Building starts from empty lists, so a second call replaces the steps and routes rather
		// than adding to them.
		m_steps.removeAllElements();
		m_routes.removeAllElements();
		try
		{
			VWMapNode[] nodes = m_mapDefinition.getSteps();
			if (nodes == null)
				return;
			for (int i = 0; i < nodes.length; i++)
			{
				if (nodes[i] == null)
					continue;
				VWTrkStep step;
				// Only the main map can hold a launch step, and the data model decides which node
				// it is; that step is also kept in m_launchStep.
				if (isLaunchStep(nodes[i]))
					step = m_launchStep = new VWTrkLaunchStep(this, nodes[i]);
				else
					step = new VWTrkStep(this, nodes[i]);
				m_steps.addElement(step);
			}
			// Routes are built in a second pass so that findStep can resolve both ends once every
			// step exists; a route whose end is not found keeps a null end but is still listed.
			for (int i = 0; i < nodes.length; i++)
			{
				if (nodes[i] == null)
					continue;
				VWRouteDefinition[] routes = nodes[i].getNextRoutes();
				if (routes == null)
					continue;
				for (int j = 0; j < routes.length; j++)
				{
					VWTrkStep from = findStep(routes[j].getSourceStepId());
					VWTrkStep to = findStep(routes[j].getDestinationStepId());
					VWTrkRoute route = new VWTrkRoute(routes[j], from, to);
					if (from != null)
						from.addNextRoute(route);
					if (to != null)
						to.addPreviousRoute(route);
					m_routes.addElement(route);
				}
			}
		}
		catch (VWException e)
		{
			// On failure, the steps and routes built so far are kept and still sorted below.
			VWDebug.logException(e);
		}
		m_steps = VWTrkDataModel.sortSteps(m_steps);
		m_routes = VWTrkDataModel.sortRoutes(m_routes);
	}

	/**
	 * Reads the history of every step of this map from the process.
	 */
	public void initStepHistory() throws VWException
	{
		// With no data model or process there is no history, and the steps stay without it.
		VWWorkflowHistory history = fetchHistory();
		if (history == null)
			return;
		// Resetting the fetch makes the loop start at the first entry; a null entry ends it early,
		// and entries for steps not in this map are dropped.
		history.resetFetch();
		while (history.hasNext())
		{
			VWStepHistory stepHistory = history.next();
			if (stepHistory == null)
				break;
			VWTrkStep step = findStep(stepHistory.getStepId());
			if (step != null)
				step.addStepHistory(stepHistory);
		}
	}

	public void updateStepHistory(VWTrkStep step)
	{
		try
		{
			VWWorkflowHistory history = fetchHistory();
			// Only the given step's history is fetched and added; a failure is logged and leaves
			// the step as it was.
			if (history != null)
				step.addStepHistory(history.fetchStepHistory(step.getStepId()));
		}
		catch (VWException e)
		{
			VWDebug.logException(e);
		}
	}

	private VWWorkflowHistory fetchHistory() throws VWException
	{
		VWProcess process = m_dataModel == null ? null : m_dataModel.getProcess();
		if (process == null)
			return null;
		return process.fetchWorkflowHistory(m_mapId);
	}

	public VWTrkDataModel getDataModel()
	{
		return m_dataModel;
	}

	public VWMapDefinition getMapDefinition()
	{
		return m_mapDefinition;
	}

	public int getMapId()
	{
		return m_mapId;
	}

	public String getMapName()
	{
		return m_mapDefinition == null ? null : m_mapDefinition.getName();
	}

	public boolean isMainmap()
	{
		return m_bMainMap;
	}

	public boolean isLaunchStep(VWMapNode mapNode)
	{
		// False for any map other than the main map, whatever the node.
		return m_bMainMap && m_dataModel != null && m_dataModel.isLaunchStep(mapNode);
	}

	public VWTrkLaunchStep getLaunchStep()
	{
		return m_launchStep;
	}

	public void addCallingStep(VWTrkStep step)
	{
		// Null and repeated steps are ignored, so each calling step is held once.
		if (step != null && !m_callingSteps.contains(step))
			m_callingSteps.addElement(step);
	}

	/**
	 * Returns the maps whose call steps call this map.
	 */
	public Vector getParentMaps()
	{
		// Several call steps in one map give that map once; two call steps in map A yield just
		// {A}.
		Vector maps = new Vector();
		for (int i = 0; i < m_callingSteps.size(); i++)
		{
			VWTrkMap map = ((VWTrkStep)m_callingSteps.elementAt(i)).getMap();
			if (map != null && !maps.contains(map))
				maps.addElement(map);
		}
		return maps;
	}

	public Vector getStepCollection()
	{
		// Both this and getSteps return the live list, so a change made by a caller changes the
		// map.
		return m_steps;
	}

	public Vector getSteps()
	{
		return m_steps;
	}

	public Vector getRouteCollection()
	{
		return m_routes;
	}

	public VWTrkStep findStep(int stepId)
	{
		for (int i = 0; i < m_steps.size(); i++)
		{
			VWTrkStep step = (VWTrkStep)m_steps.elementAt(i);
			if (step.getStepId() == stepId)
				return step;
		}
		return null;
	}

	public VWTrkRoute findRoute(int routeId)
	{
		for (int i = 0; i < m_routes.size(); i++)
		{
			VWTrkRoute route = (VWTrkRoute)m_routes.elementAt(i);
			if (route.getRouteId() == routeId)
				return route;
		}
		return null;
	}

	public Vector getActiveSteps()
	{
		Vector steps = new Vector();
		for (int i = 0; i < m_steps.size(); i++)
		{
			VWTrkStep step = (VWTrkStep)m_steps.elementAt(i);
			if (step.isActive())
				steps.addElement(step);
		}
		return steps;
	}

	public Vector getAlteredSteps()
	{
		Vector steps = new Vector();
		for (int i = 0; i < m_steps.size(); i++)
		{
			VWTrkStep step = (VWTrkStep)m_steps.elementAt(i);
			if (step.isAltered())
				steps.addElement(step);
		}
		return steps;
	}

	public boolean isAltered()
	{
		return getAlteredSteps().size() > 0;
	}

	public boolean isLockedByCurrentUser()
	{
		for (int i = 0; i < m_steps.size(); i++)
		{
			// A step counts when bit value 2 is set in its lock status, the same test
			// VWTrkParticipant.isLockedByCurrentUser uses.
			if ((((VWTrkStep)m_steps.elementAt(i)).getLockedStatus() & 2) != 0)
				return true;
		}
		return false;
	}

	public Vector getSelectedSteps()
	{
		return m_selectedSteps;
	}

	/**
	 * Takes the selection of a map view (its selected map nodes) or a single step as the
	 * selected steps of this map.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object item = e.getItem();
		Object[] selection = null;
		if (item instanceof ItemSelectable)
			selection = ((ItemSelectable)item).getSelectedObjects();
		else if (item != null)
			selection = new Object[] { item };
		// A fresh Vector replaces the old one, so a list returned earlier by getSelectedSteps
		// keeps the earlier selection; with no selection the result is empty.
		m_selectedSteps = new Vector();
		if (selection == null)
			return;
		for (int i = 0; i < selection.length; i++)
		{
			VWTrkStep step = null;
			if (selection[i] instanceof VWTrkStep)
				step = (VWTrkStep)selection[i];
			else if (selection[i] instanceof VWMapNode)
				step = findStep(((VWMapNode)selection[i]).getStepId());
			// Steps of another map, nodes with no matching step and duplicates are left out.
			if (step != null && step.getMapId() == m_mapId && !m_selectedSteps.contains(step))
				m_selectedSteps.addElement(step);
		}
	}

	public void saveAllChanges() throws VWException
	{
		VWException exception = null;
		// Every step is tried even after a failure, and only the first exception is thrown once
		// all have run.
		for (int i = 0; i < m_steps.size(); i++)
		{
			try
			{
				((VWTrkStep)m_steps.elementAt(i)).save();
			}
			catch (VWException e)
			{
				if (exception == null)
					exception = e;
			}
		}
		if (exception != null)
			throw exception;
	}

	public void removeAllWorkObjects(boolean bSave)
	{
		for (int i = 0; i < m_steps.size(); i++)
			((VWTrkStep)m_steps.elementAt(i)).removeAllWorkObjects(bSave);
	}

	public void removeHistory()
	{
		for (int i = 0; i < m_steps.size(); i++)
			((VWTrkStep)m_steps.elementAt(i)).removeHistory();
	}

	public void removeReferences()
	{
		// Each step releases its own references before the lists are emptied.
		for (int i = 0; i < m_steps.size(); i++)
			((VWTrkStep)m_steps.elementAt(i)).removeReferences();
		m_steps.removeAllElements();
		m_routes.removeAllElements();
		m_callingSteps.removeAllElements();
		m_selectedSteps.removeAllElements();
		m_launchStep = null;
		m_dataModel = null;
		m_mapDefinition = null;
	}
}
