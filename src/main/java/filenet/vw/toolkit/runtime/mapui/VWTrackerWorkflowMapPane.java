package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkRoute;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

import java.awt.Component;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VWTrackerWorkflowMapPane extends VWBaseWorkflowMapPane
{
	private VWTrkDataModel m_trackerDataModel = null;
	private VWTrkMap m_mapData = null;
	private Frame m_parentFrame = null;
	private VWPropertyChangeEvent m_propertyChangeEvent = null;
	private VWMapNodeUIToolkit m_vwMapNodeUIToolkit = null;

	protected Vector m_changeListeners = new Vector();
	private JPopupMenu m_popup = null;

	//
	// These 2 members provide associations between VWTrk[Step|Route] and
	// IVWTracker[Step|Route]UI.
	//
	private Hashtable m_stepDataToUI = null;
	private Hashtable m_routeDataToUI = null;

	/**
	 *  Constructor
	 */

	public VWTrackerWorkflowMapPane(VWTrackerWorkflowPane workflowPane)
	{
		super(workflowPane);

		// With a null workflow pane, the parent frame and node toolkit stay null, and the step UIs
		// are built with those nulls.
		if (workflowPane != null)
		{
			m_parentFrame = workflowPane.getParentFrame();
			m_vwMapNodeUIToolkit = new VWMapNodeUIToolkit(workflowPane.getSessionInfo().getExternalClassLoader(), workflowPane.getMapAttributes());
		}
	}

	/**
	 *  Processes a new VWTrackerMap.
	 */

	public void setMapDefinition(VWMap map)
	{
		// The step and route vectors are replaced on every call, even when the map is null or not
		// a VWTrackerMap. In that case m_map, m_mapData and the hashtables keep their previous
		// values.
		m_steps = new Vector();
		m_routes = new Vector();

		if ((map != null) && (map instanceof VWTrackerMap))
		{
			m_map = map;
			m_mapData = ((VWTrackerMap) map).getTrackerMap();
			m_trackerDataModel = (m_mapData != null) ? m_mapData.getDataModel() : null;

			if (m_mapData == null)
				VWDebug.logWarning(VWResource.s_nullWorkflowDefinition);
			else
			{
				VWStepRouteColors stepRouteColors = null;
				if ((m_workflowPane != null) && (m_workflowPane instanceof VWTrackerWorkflowPane))
					stepRouteColors = ((VWTrackerWorkflowPane) m_workflowPane).getStepRouteColors();

				Vector stepCollection;

				if ((stepCollection = m_mapData.getStepCollection()) != null)
				{
					int index;
					int initialStepId = -1;
					// The initial step is highlighted only when this map is the data model's
					// initial map. Otherwise initialStepId stays -1.
					if (m_mapData.getMapId() == m_trackerDataModel.getInitialMapId())
						initialStepId = m_trackerDataModel.getInitialStepId();

					Vector routeCollection = m_mapData.getRouteCollection();

					// Allocate Hashtables for step and route associations.

					m_stepDataToUI = new Hashtable(stepCollection.size());
					m_routeDataToUI = new Hashtable(routeCollection.size());

					//
					// Process all steps on map.
					//

					for (index = 0; index < stepCollection.size(); index++)
					{
						VWBaseStepUI step = null;
						VWTrkStep stepData = (VWTrkStep) stepCollection.elementAt(index);
						VWMapNode mapNode = stepData.getMapNode();
						if (m_mapData.isLaunchStep(mapNode))
							step = new VWTrackerLaunchStepUI(m_parentFrame, stepData, m_vwMapNodeUIToolkit);
						else if (stepData.isQueueStep() || stepData.isUserStep() || stepData.isDummyStep())
							step = new VWTrackerGeneralStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_vwMapNodeUIToolkit);
						else if (stepData.isCallStep())
							step = new VWTrackerCallStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_vwMapNodeUIToolkit);
						else if (stepData.isSystemStep())
							step = new VWTrackerSystemStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_vwMapNodeUIToolkit);
						else if (stepData.isComponentStep())
							step = new VWTrackerComponentStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_vwMapNodeUIToolkit);

						// Highlight the initial step.

						if ((step != null) && (mapNode != null) && (initialStepId == mapNode.getStepId()))
						{
							// The initial step gets both focus and selection, so it shows as the
							// current item when the map opens.
							step.setFocus(true);
							step.setSelect(true);
						}

						m_steps.addElement(step);
						m_stepDataToUI.put(stepData, step); // Add entry to hashtable
						step.addFocusListener(this);
					}

					//
					// Process all routes on map.
					//

					for (index = 0; index < routeCollection.size(); index++)
					{
						VWBaseRouteUI route = null;
						VWBaseStepUI prevStep = null;
						VWBaseStepUI nextStep = null;
						VWTrkStep step = null;
						VWTrkRoute routeData = (VWTrkRoute) routeCollection.elementAt(index);

						// Route ends are resolved through m_stepDataToUI, so every step must be
						// added by the loop above before any route is processed. A route whose
						// step has no UI entry gets a null end.
						step = routeData.getPreviousStep();
						if (step != null)
							prevStep = (VWBaseStepUI) m_stepDataToUI.get(step);

						step = routeData.getNextStep();
						if (step != null)
							nextStep = (VWBaseStepUI) m_stepDataToUI.get(step);

						if (nextStep != null)
						{
							// When the next step already has a route back to the previous step,
							// the route is built with 2 instead of 1, so a pair of opposite routes
							// between the same two steps is passed to VWTrackerRouteUI as such.
							if (nextStep.hasARouteToStep(prevStep))
							{
								route = new VWTrackerRouteUI(routeData, prevStep, nextStep, false, 2,
										stepRouteColors, m_workflowPane.getMapAttributes());
							}
							else
							{
								route = new VWTrackerRouteUI(routeData, prevStep, nextStep, false, 1,
										stepRouteColors, m_workflowPane.getMapAttributes());
							}

							if (route != null)
							{
								route.addFocusListener(this);
								prevStep.addNextRoute(route, nextStep);
								nextStep.addPrevRoute(route, prevStep);
								repaint(route.getBounds());
								m_routes.addElement(route);
								m_routeDataToUI.put(routeData, route); // Add entry to hashtable
							}
						}
					}
				}
				else
				{
					VWDebug.logError(VWResource.s_noStepsOnMap);
				}
			}

			// Bounds are recalculated once, after all steps and routes are added, so the pane size
			// covers the whole map.
			recalculateBounds(0);
			repaint();
		}
	}

	/**
	 * Given a route ID, find the associated VWTrackerRouteUI object.
	 */

	protected VWTrackerRouteUI findRoute(int routeId)
	{
		VWTrackerRouteUI route = null;

		// Linear scan; the first route with a matching ID is returned.
		for (int index = 0; index < m_routes.size(); index++)
		{
			route = (VWTrackerRouteUI) m_routes.elementAt(index);
			if (route.getId() == routeId)
				return route;
		}

		return null;
	}

	/**
	 * Given a VWTrkRoute, find the associated VWTrackerRouteUI.
	 */

	protected VWTrackerRouteUI findRoute(VWTrkRoute route)
	{
		return (VWTrackerRouteUI) m_routeDataToUI.get(route);
	}

	/*
	 * Given a VWRouteDefinition, find the associated route UI using the
	 * superclass lookup.
	 */

	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition)
	{
		return super.findRoute(routeDefinition);
	}

	/**
	 * Given a step ID, find the associated step object.
	 */

	protected IVWTrackerStepUI findStep(int stepId)
	{
		Object obj = null;
		IVWTrackerStepUI step = null;

		// Only elements that implement IVWTrackerStepUI are compared; other step types in m_steps
		// are passed over.
		for (int index = 0; index < m_steps.size(); index++)
		{
			obj = m_steps.elementAt(index);
			if (obj instanceof IVWTrackerStepUI)
			{
				step = (IVWTrackerStepUI) obj;
				if (step.getId() == stepId)
					return step;
			}
		}

		return null;
	}

	/*
	 * Given a VWMapNode, find the associated step UI using the
	 * superclass lookup.
	 */

	public VWBaseStepUI findStep(VWMapNode mapNode)
	{
		return super.findStep(mapNode);
	}

	/**
	 * Given an VWTrkStep, find the associated IVWTrackerStepUI.
	 */

	protected IVWTrackerStepUI findStep(VWTrkStep step)
	{
		try
		{
			if (step == null)
			{
				System.out.println("findStep(step) - step is null");
				return null;
			}
			else if (m_stepDataToUI == null)
			{
				System.out.println("findStep(step) - m_stepDataToUI is null");
				return null;
			}

			// Returns null when the step has no UI entry.
			return (IVWTrackerStepUI) m_stepDataToUI.get(step);
		}
		catch (Exception ex)
		{
			System.out.println("findStep(VWTrkStep step) throws exception - m_stepDataToUI is not null, step is not null");
			VWDebug.logException(ex);

			return null;
		}
	}

	/**
	 * Selects the steps with the given IDs; the first one gets the focus.
	 */

	public void selectSteps(int[] stepIds)
	{
		if (stepIds == null || stepIds.length <= 0)
			return;

		IVWTrackerStepUI step = null;
		// The old selection is cleared before the new one is applied, and select listeners are
		// notified once, after the loop.
		clearAllSelectedItems(false);

		for (int i = 0; i < stepIds.length; i++)
		{
			step = findStep(stepIds[i]);
			if (step != null && step instanceof VWBaseStepUI)
			{
				// Only the first ID in the array gets the focus. If that ID has no step, no step
				// gets the focus, though later ones are still selected.
				if (i == 0)
					((VWBaseStepUI) step).setFocus(true);

				((VWBaseStepUI) step).setSelect(true);
			}
		}

		notifySelectListeners(true);
	}

	/**
	 * Applies a selection change to the steps and routes on the map.
	 */

	public void itemStateChanged(ItemEvent e)
	{
		ItemSelectable itemSelectable = e.getItemSelectable();
		Object[] objects = itemSelectable.getSelectedObjects();
		boolean bSelect = true;

		if (e.getStateChange() != ItemEvent.SELECTED)
			bSelect = false;

		//
		// Validate that each object is of the proper type.  A null value is valid.
		//

		if (objects != null)
		{
			// A single object of any other type makes the whole event be ignored, leaving the
			// selection as it was.
			for (int i = 0; i < objects.length; i++)
			{
				if ((objects[i] instanceof VWMapNode) || (objects[i] instanceof VWRouteDefinition))
					continue;
				else
					return;
			}
		}

		//
		// Compare the selection to the current selection.  If they match,
		// punt.
		//

		if (isSameSelection(objects))
			return;

		// Reached only when the new selection differs from the current one, so an identical
		// selection causes no clearing or repaint.
		clearAllSelectedItems(false);

		//
		// User changed the selected item.
		//

		if (objects != null)
		{
			Component uiObject = null; // Ref to step or route

			for (int i = 0; i < objects.length; i++)
			{
				uiObject = null;

				if (objects[i] instanceof VWMapNode)
				{
					IVWTrackerStepUI step = null;
					VWBaseStepUI baseStep = findStep((VWMapNode) objects[i]);

					if (baseStep instanceof IVWTrackerStepUI)
						step = (IVWTrackerStepUI) baseStep;

					if (baseStep != null)
					{
						baseStep.setSelect(true);
						// Only the object at index 0 receives the focus; the rest are selected
						// without it.
						baseStep.setFocus((0 == i) ? true : false);
						step.updateStepOccurrence();
					}

					uiObject = (Component) step;
				}
				else if (objects[i] instanceof VWRouteDefinition)
				{
					VWTrackerRouteUI route = null;
					VWBaseRouteUI baseRoute = findRoute((VWRouteDefinition) objects[i]);

					if (baseRoute instanceof VWTrackerRouteUI)
						route = (VWTrackerRouteUI) baseRoute;

					if (route != null)
					{
						route.setSelect(true);
						route.setFocus((0 == i) ? true : false);
					}

					uiObject = (Component) route;
				}

				// Only the area of the changed step or route is repainted.
				if (uiObject != null)
					repaint(uiObject.getBounds());
			}
		}
	}

	/**
	 * Returns the m_mapData for this VWTrackerWorkflowMapPane
	 * @return a reference to a VWTrkMap object.
	 */
	public VWTrkMap getMapData()
	{
		return m_mapData;
	}

	/**
	 * Returns the map ID we're displaying or -1 if the displaying map cannot be determined.
	 * 
	 * @return  map ID or -1
	 */

	public int getMapId()
	{
		// Returns the ID of the last tracker map set on this pane.
		if (m_map != null)
			return m_map.getMapId();

		return -1;
	}

	/**
	 * Get an array of parent map names, if available.
	 * @return a String[] array, or null if a parent map is not available. 
	 */
	public String[] getParentMapNames()
	{
		String[] parentMapNames = null;

		if (m_mapData != null)
		{
			Vector parentMaps = m_mapData.getParentMaps();

			if (parentMaps != null && parentMaps.size() > 0)
			{
				// The array has one slot per parent map. Entries that are not VWTrkMap leave a
				// null slot at their index.
				parentMapNames = new String[parentMaps.size()];

				for (int i = 0; i < parentMaps.size(); i++)
				{
					Object obj = parentMaps.elementAt(i);

					if (obj != null && obj instanceof VWTrkMap)
						parentMapNames[i] = ((VWTrkMap) obj).getMapName();
				}

				parentMaps = null;
			}
		}

		return parentMapNames;
	}

	/**
	 * Check the passed in object array to see if the objects match the
	 * current selection.
	 *
	 * @return True if the objects match the current selection.
	 */

	protected boolean isSameSelection(Object[] objects)
	{
		// Only the counts and the IDs are compared, not the order.
		boolean bReturn = false;

		// Number of objects in selection.

		int objCount = 0;
		int curCount = 0;

		if (objects != null)
			objCount = objects.length;

		Object[] curSelection = getSelectedObjects();
		if (curSelection != null)
			curCount = curSelection.length;

		// If number of objects matches number current selected, look for
		// a match.

		if (objCount == curCount)
		{
			int stepId = -1;
			int routeId = -1;
			boolean bFound;

			// Two empty selections count as the same; this also covers a null array against no
			// current selection.
			if (objCount == 0)
			{
				bReturn = true; // Matches because neither array has an object!
			}
			else
			{
				// For each object in new selection, look for an object with
				// the same step or route ID in the current selection.

				for (int i = 0; i < objCount; i++)
				{
					bFound = false;
					if (objects[i] instanceof VWMapNode)
					{
						// The other ID is set to -1 so that a step is never matched by a route ID
						// and the reverse.
						stepId = ((VWMapNode) objects[i]).getStepId();
						routeId = -1; // Invalid value
					}
					else if (objects[i] instanceof VWRouteDefinition)
					{
						routeId = ((VWRouteDefinition) objects[i]).getRouteId();
						stepId = -1; // Invalid value
					}
					else
						return false;

					for (int j = 0; j < curCount; j++)
					{
						Object obj = curSelection[j];
						if ((obj instanceof VWMapNode) && (stepId == ((VWMapNode) obj).getStepId()))
						{
							bFound = true;
							break;
						}
						else if ((obj instanceof VWRouteDefinition) && (routeId == ((VWRouteDefinition) obj).getRouteId()))
						{
							bFound = true;
							break;
						}
					}

					// If no match found, we're done.  Immediate return.  Don't need
					// to keep checking.

					if (!bFound)
						return false;
				}

				// If we get here, all the objects selected have counterparts in the
				// current selection.

				bReturn = true;
			}
		}

		return bReturn;
	}

	/**
	 * Forwards a change event to the registered change listeners.
	 */

	public void stateChanged(ChangeEvent e)
	{
		notifyChangeListeners();
	}

	/**
	 * Add a change listener.
	 */

	public synchronized void addChangeListener(ChangeListener l)
	{
		m_changeListeners.addElement(l);
	}

	/**
	 * Remove listener from collection.
	 */

	public synchronized void removeChangeListener(ChangeListener l)
	{
		m_changeListeners.removeElement(l);
	}

	/**
	 * Throw change events.
	 */

	protected void notifyChangeListeners()
	{
		for (int i = 0; i < m_changeListeners.size(); i++)
		{
			((ChangeListener) m_changeListeners.elementAt(i)).stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * Handles mouse click events.
	 */

	public void mouseClicked(MouseEvent event)
	{
		requestFocus();

		super.mouseClicked(event);
	}

	/**
	 * Handles mouse pressed events.
	 */

	public void mousePressed(MouseEvent event)
	{
		// The superclass handles the press first, so the selection is up to date before the popup
		// is shown.
		super.mousePressed(event);

		// The popup trigger may come with the press or with the release,
		// depending on the platform.

		if (event.isPopupTrigger())
		{
			showPopup(event);
		}
	}

	/**
	 * Handles mouse release events.
	 */

	public void mouseReleased(MouseEvent event)
	{
		super.mouseReleased(event);

		if (event.isPopupTrigger())
		{
			showPopup(event);
		}
	}

	/**
	 * Shows the popup menu of the step under the mouse.
	 */

	private void showPopup(MouseEvent event)
	{
		Object source = event.getSource();

		if (source instanceof VWTrackerWorkflowMapPane)
		{
			// The popup belongs to the item under the mouse, not to the current selection.
			Object item = this.getItemAtLocation(event.getPoint());

			// Only tracker steps get a popup.
			if (item instanceof IVWTrackerStepUI)
			{

				// No popup when more than one item is selected.
				Vector selectedItems = this.getAllSelectedItems();
				if (selectedItems != null && selectedItems.size() > 1)
				{
					return;
				}

				IVWTrackerStepUI step = (IVWTrackerStepUI) item;
				// Create a popup for the StepUI.
				step.createPopup(this, event);
			}
		}
	}

	/**
	 * Handles property change events generated when work packages have
	 * their state modified.
	 */

	public void propertyChange(VWPropertyChangeEvent event)
	{
		Object obj = event.getSource();

		if (obj instanceof IVWPropertyChangeSource)
		{
			IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;
			int id = event.getID();
			Vector v;
			IVWTrackerStepUI step;
			int stepId;

			switch (id)
			{
			case VWPropertyChangeEvent.CHANGED_LOCK:
			case VWPropertyChangeEvent.CHANGED_OCCURRENCE:
			case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
				// Update the steps whose items changed; CHANGED_LOCK updates the
				// lock status icon, the others the step occurrence.
				v = source.getItemsChanged();

				if (v == null)
					return;

				// stepId holds the ID of the most recent step occurrence found in the list.
				stepId = 0;

				for (int i = 0; i < v.size(); i++)
				{
					step = null;
					obj = v.elementAt(i);

					if (obj != null)
					{
						if (obj instanceof VWTrkStep)
							step = findStep((VWTrkStep) obj);
						else if (obj instanceof VWTrkStepOccurrence)
						{
							stepId = ((VWTrkStepOccurrence) obj).getStepId();
							step = findStep(stepId);
						}

						if (step != null)
						{
							// CHANGED_LOCK refreshes the lock status icon; CHANGED_OCCURRENCE and RUNTIME_DATA_REFRESHED refresh the
							// step occurrence.
							if (id == VWPropertyChangeEvent.CHANGED_LOCK)
								step.updateLockStatusIcon();
							else
								step.updateStepOccurrence();

							// The step's region is invalidated so the new state is redrawn.
							if (step instanceof VWBaseStepUI)
								invalidStepRegion((VWBaseStepUI) step);
						}
					}
				}

				break;

			case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED:
				{
					//
					// Update the step occurrence information of every step
					// that has an occurrence.
					//

					Vector stepCollection = m_trackerDataModel.getStepCollection();
					// Only steps that have a last occurrence are refreshed; the rest are left as
					// they are.
					if (stepCollection != null && stepCollection.size() > 0)
					{
						VWTrkStep step2 = null;
						IVWTrackerStepUI stepUI = null;

						for (int i = 0; i < stepCollection.size(); i++)
						{
							step2 = (VWTrkStep) stepCollection.elementAt(i);
							if ((step2 != null) && (step2.getLastOccurrence() != null))
							{
								stepUI = findStep(step2);
								if (stepUI != null)
								{
									stepUI.updateStepOccurrence();

									if (stepUI instanceof VWBaseStepUI)
										invalidStepRegion((VWBaseStepUI) stepUI);
								}
							}
						}
					}
				}
				break;
			}
		}
	}

	/**
	 * 	Remove references to ensure cleanup.
	 */

	public void removeReferences()
	{
		// Remove listeners on step and route objects.

		if (m_steps != null)
		{
			// Each step drops this pane as focus listener before its own references are removed.
			for (int i = 0; i < m_steps.size(); i++)
			{
				Object obj = m_steps.elementAt(i);

				if ((obj != null) && (obj instanceof VWBaseStepUI))
				{
					((VWBaseStepUI) obj).removeFocusListener(this);
					((VWBaseStepUI) obj).removeReferences();
				}
			}

			m_steps.removeAllElements();
			m_steps = null;
		}

		if (m_routes != null)
		{
			for (int i = 0; i < m_routes.size(); i++)
			{
				Object obj = m_routes.elementAt(i);

				if ((obj != null) && (obj instanceof VWBaseRouteUI))
				{
					((VWBaseRouteUI) obj).removeFocusListener(this);
					((VWBaseRouteUI) obj).removeReferences();
				}
			}

			m_routes.removeAllElements();
			m_routes = null;
		}

		// The superclass cleanup runs after the local step and route lists are emptied and set to
		// null.
		super.removeReferences();

		// Remove local references

		m_trackerDataModel = null;
		m_mapData = null;
		m_parentFrame = null;

		if (m_changeListeners != null)
		{
			m_changeListeners.removeAllElements();
			m_changeListeners = null;
		}

		if (m_popup != null)
		{
			m_popup.removeAll();
			m_popup = null;
		}

		// The lookup tables are cleared so that no data object keeps its UI object reachable.
		if (m_stepDataToUI != null)
		{
			m_stepDataToUI.clear();
			m_stepDataToUI = null;
		}

		if (m_routeDataToUI != null)
		{
			m_routeDataToUI.clear();
			m_routeDataToUI = null;
		}

		removeAll();
	}

	/**
	 * Called when the view is activated; applies a pending property change event.
	 */

	public void activated()
	{
		super.activated();

		// A pending event is applied once on activation and then dropped, so it is never applied
		// twice.
		if (m_propertyChangeEvent != null)
		{
			propertyChange(m_propertyChangeEvent);
			m_propertyChangeEvent = null;
		}
	}

}
