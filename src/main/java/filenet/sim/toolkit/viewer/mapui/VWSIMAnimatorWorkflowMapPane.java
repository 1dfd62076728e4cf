/*
 * Builds and drives the map view of a simulation animator. setMapDefinition takes a wrapped
 * animator map and creates one step UI per step, picking the UI class by step kind. If any step
 * sits above the top edge, it shifts every step down. It then creates route UIs joined to those
 * steps through a step-data-to-UI table. Steps and routes can be found by numeric id (a linear
 * scan) or by their data object (a hash lookup). Mouse events open per-step popups and ask the
 * parent pane to show a call step's submap. ChangeEvents are relayed to registered listeners, and
 * removeReferences detaches and drops every item and table.
 */
package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorRoute;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.sim.toolkit.viewer.mapui.resources.VWSIMResource;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;

import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPopupMenu;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VWSIMAnimatorWorkflowMapPane extends VWBaseWorkflowMapPane
{
	/**
	 * Animator data taken from the wrapper in setMapDefinition; null until then, when the wrapper
	 * holds none, and after removeReferences.
	 */
	private VWSIMAnimatorMap m_mapData = null;
	private Frame m_parentFrame = null;
	/**
	 * Replayed through propertyChange by activated and then cleared; nothing in this class sets
	 * it.
	 */
	private VWPropertyChangeEvent m_propertyChangeEvent = null;

	/**
	 * Created once in the constructor and handed to every step UI; stays null when the constructor
	 * gets a null workflow pane.
	 */
	private VWMapNodeUIToolkit m_mapNodeUIToolkit = null;

	protected Vector m_changeListeners = new Vector();

	// Popup menu container
	private JPopupMenu m_popup = null;
	/**
	 * Maps each VWSIMAnimatorStep to its step UI, so route building and
	 * findStep(VWSIMAnimatorStep) need no scan; rebuilt only when the map has a step list.
	 */
	private Hashtable m_stepDataToUI = null;
	/**
	 * Maps each VWSIMAnimatorRoute to its route UI; filled only for routes whose next step has a
	 * UI.
	 */
	private Hashtable m_routeDataToUI = null;
	
	public VWSIMAnimatorWorkflowMapPane(VWSIMAnimatorWorkflowPane workflowPane)
	{
		super(workflowPane);

		if (workflowPane != null)
		{
			m_parentFrame = workflowPane.getParentFrame();

			// The toolkit is built from the pane's external class loader and map attributes, so
			// step UIs share the session's class loading.
			m_mapNodeUIToolkit = new VWMapNodeUIToolkit(workflowPane.getSessionInfo().getExternalClassLoader(), workflowPane.getMapAttributes());
		}
	}

	public void setMapDefinition(VWMap map)
	{
		// Both lists are emptied before the type check, so a null or non-wrapper map leaves no
		// items, skips the repaint below, and keeps the previous m_map.
		m_steps = new Vector();
		m_routes = new Vector();

		if (map != null && map instanceof VWSIMAnimatorMapWrapper)
		{
			m_map = map;

			m_mapData = ((VWSIMAnimatorMapWrapper) map).getAnimatorMap();
			if (m_mapData == null)
				VWDebug.logWarning(VWSIMResource.s_nullWorkflowDefinition);
			else
			{
				VWSIMAnimatorStep stepData;
				VWSIMAnimatorStep step;
				VWSIMAnimatorRoute routeData;
				VWSIMAnimatorRouteUI route;

				Vector stepCollection;
				VWStepRouteColors stepRouteColors = null;

				if(m_workflowPane != null && m_workflowPane instanceof VWSIMAnimatorWorkflowPane)
				{
					stepRouteColors = ((VWSIMAnimatorWorkflowPane)m_workflowPane).getStepRouteColors();
				}

				// top holds the smallest step y and starts at 0, so only negative positions count.
				// Example: steps at y = -40 and y = 10 give top = -40, and the shift below moves
				// them to 0 and 50.
				int top = 0;
				Rectangle bounds = null;

				if ((stepCollection = m_mapData.getSteps()) != null)
				{
					Vector routeCollection = m_mapData.getRoutes();
					m_stepDataToUI = new Hashtable(stepCollection.size());
					m_routeDataToUI = new Hashtable(routeCollection.size());
					int i;
					// First pass creates all the step views
					for (i = 0; i < stepCollection.size(); i++)
					{
						VWBaseStepUI baseStepUI = null;
						stepData = (VWSIMAnimatorStep) stepCollection.elementAt(i);

						stepData.getMapNode();

						// The launch test comes first, so a launch step never gets the general,
						// call, system or component UI even if another kind test would also match.
						if (stepData.isLaunchStep())
						{
							baseStepUI = new VWSIMAnimatorLaunchStepUI(m_parentFrame, stepData, m_mapNodeUIToolkit);
						}
						else if (stepData.isQueueStep() || stepData.isUserStep() || stepData.isDummyStep())
							baseStepUI = new VWSIMAnimatorGeneralStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_mapNodeUIToolkit);
						else if (stepData.isCallStep())
						{
							baseStepUI = new VWSIMAnimatorCallStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_mapNodeUIToolkit);
						}
						else if(stepData.isSystemStep())
						{
							baseStepUI = new VWSIMAnimatorSystemStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_mapNodeUIToolkit);
						}
						else if(stepData.isComponentStep())
						{
							baseStepUI = new VWSIMAnimatorComponentStepUI(m_parentFrame, stepData, stepData.isStartStep(), m_mapNodeUIToolkit);
						}
						// Each step UI goes into both the list and the lookup table during this
						// first pass, because the route pass below finds its end points only
						// through the table.
						m_steps.addElement(baseStepUI);
						m_stepDataToUI.put(stepData,baseStepUI);
						baseStepUI.addFocusListener(this);
						bounds = baseStepUI.getBounds();
						if (top > bounds.y)
						{
							top = bounds.y;
						}
					}

					// If the lowest item on the map is negative, the correct all of the step y coordinates by the amount in top.
					if (top < 0)
					{
						Object obj = null;
						VWSIMAnimatorStepUI step2 = null;
						VWBaseStepUI baseStep = null;
						// Only entries that implement IVWSIMAnimatorStepUI are moved, and the move
						// is applied to their underlying base step UI.
						for (i = 0; i < m_steps.size(); i++)
						{
							obj = m_steps.elementAt(i);
							if (obj != null && obj instanceof IVWSIMAnimatorStepUI)
							{
								step2 = ((IVWSIMAnimatorStepUI) obj).getAnimatorStepUI();
								if (step2 != null)
								{
									baseStep = step2.getBaseStepUI();
									if (baseStep != null)
									{
										Point p = baseStep.getLocation();
										p.y -= top;
										baseStep.setLocation(p);
									}
								}
							}
						}
					}

					// Second pass creates the route views
					VWBaseStepUI prevStep = null, nextStep = null;
					// A route whose next step has no UI is skipped entirely, so it gets no UI and
					// no table entry.
					for (i = 0; i < routeCollection.size(); i++)
					{
						route = null;
						prevStep = null;
						nextStep = null;
						step = null;

						routeData = (VWSIMAnimatorRoute) routeCollection.elementAt(i);

						// Get the previous step 
						step = routeData.getPreviousStep();
						if (step != null)
							prevStep = (VWBaseStepUI) m_stepDataToUI.get(step);

						// Get the next step
						step = routeData.getNextStep();
						if (step != null)
							nextStep = (VWBaseStepUI) m_stepDataToUI.get(step);

						if (nextStep != null)
						{
							// If the next step already has a route to the previous step, 2 is
							// passed to the route UI instead of 1; every other argument is the
							// same.
							if (nextStep.hasARouteToStep(prevStep))
								route = new VWSIMAnimatorRouteUI(routeData, prevStep, nextStep, false, 2, stepRouteColors, m_workflowPane.getMapAttributes());
							else
								route = new VWSIMAnimatorRouteUI(routeData, prevStep, nextStep, false, 1, stepRouteColors, m_workflowPane.getMapAttributes());

							if (route != null)
							{
								route.addFocusListener(this);

								// Add the next route
								prevStep.addNextRoute(route, nextStep);

								// Add the previous route
								nextStep.addPrevRoute(route, prevStep);
								repaint(route.getBounds());
								m_routes.addElement(route);
								m_routeDataToUI.put(routeData, route);
							}
						}
					}

				}
				else
					VWDebug.logError(VWSIMResource.s_noStepsOnMap);
			}

			// Bounds are recalculated only after all steps have been shifted and all routes
			// created, so they cover the final positions.
			recalculateBounds(0);
			repaint();
		}
	}

	/**
	 * Linear scan that returns the first route UI whose id matches, or null. Every entry is cast
	 * to VWSIMAnimatorRouteUI.
	 */
	protected VWSIMAnimatorRouteUI findRoute(int routeId)
	{
		VWSIMAnimatorRouteUI route = null;
		for (int i = 0; i < m_routes.size(); i++)
		{
			route = (VWSIMAnimatorRouteUI) m_routes.elementAt(i);

			if (route.getId() == routeId)
				return route;
		}

		return null;
	}

	/**
	 * Hash lookup keyed by the route data object; returns null for a route that got no UI.
	 */
	protected VWSIMAnimatorRouteUI findRoute(VWSIMAnimatorRoute routeId)
	{
		VWSIMAnimatorRouteUI route = (VWSIMAnimatorRouteUI) m_routeDataToUI.get(routeId);

		return route;
	}

	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition)
	{
		return super.findRoute(routeDefinition);
	}

	/**
	 * Linear scan over the steps that skips entries not implementing IVWSIMAnimatorStepUI and
	 * returns the first id match, or null.
	 */
	protected IVWSIMAnimatorStepUI findStep(int stepId)
	{
		Object obj = null;
		for (int i = 0; i < m_steps.size(); i++)
		{
			obj = m_steps.elementAt(i);
			if (obj instanceof IVWSIMAnimatorStepUI)
			{
				IVWSIMAnimatorStepUI step = (IVWSIMAnimatorStepUI) obj;

				if (step.getId() == stepId)
					return step;
			}
		}

		return null;
	}

	public VWBaseStepUI findStep(VWMapNode mapNode)
	{
		return super.findStep(mapNode);
	}

	/**
	 * Find a step UI item given the step data.
	 * 
	 * @param step A VWSIMAnimatorStep.
	 * @return An IVWSIMAnimatorStepUI.
	 */
	public IVWSIMAnimatorStepUI findStep(VWSIMAnimatorStep step)
	{
		// Returns null when the step is null, when no table has been built yet, or when the lookup
		// throws; the exception is logged.
		try
		{
			if (step == null)
			{
				System.out.println("findStep(step) - step is null");
				return null;
			}
			if (m_stepDataToUI == null)
			{
				System.out.println("findStep(step) - m_stepDataToUI is null");
				return null;
			}
			return (IVWSIMAnimatorStepUI) m_stepDataToUI.get(step);
		}
		catch (Exception ex)
		{
			System.out.println("findStep(VWSIMAnimatorStep step) throws exception - m_stepDataToUI is not null, step is not null");
			VWDebug.logException(ex);
			return null;

		}
	}

	/**
	 * Set the input focus on the step from the given array of step ids.
	 */
	public void selectSteps(int[] stepIds)
	{
		// A null or empty array leaves the current selection untouched. Otherwise the existing
		// selection is cleared first, ids with no matching step are skipped, and listeners are
		// notified once.
		if (stepIds != null && stepIds.length > 0)
		{
			IVWSIMAnimatorStepUI step = null;

			clearAllSelectedItems(false);

			for (int i = 0; i < stepIds.length; i++)
			{
				step = findStep(stepIds[i]);
				if (step != null && step instanceof VWBaseStepUI)
				{
					// Only the step for the first id gets focus, and only if it was found.
					// Example: for ids {7, 3} where 7 is missing, step 3 is selected but gets no
					// focus.
					if (i == 0)
						((VWBaseStepUI) step).setFocus(true);

					((VWBaseStepUI) step).setSelect(true);
				}
			}

			notifySelectListeners(true);
		}
	}

	public void itemStateChanged(ItemEvent e)
	{
		ItemSelectable itemSelectable = e.getItemSelectable();
		Object[] selected = itemSelectable.getSelectedObjects();
		boolean bSelect = e.getStateChange() == ItemEvent.SELECTED ? true : false;
	}

	public VWSIMAnimatorMap getMapData()
	{
		return m_mapData;
	}

	/**
	 * Get the map id for the client area map.
	 */
	public int getMapId()
	{
		// Returns -1 when no map has been set.
		if (m_map != null)
			return m_map.getMapId();

		return -1;
	}

	/**
	 * Get a list of the parent map names for the map.
	 * 
	 * @return A String[] containing the parent map names.
	 */
	public String[] getParentMapNames()
	{
		// Returns null when there is no map data or no parent maps. Slot i holds the name of
		// parent i, and a parent that is not a VWSIMAnimatorMap leaves its slot null.
		String[] parentMapNames = null;

		if (m_mapData != null)
		{
			Vector parentMaps = m_mapData.getParentMaps();
			if (parentMaps != null && parentMaps.size() > 0)
			{
				parentMapNames = new String[parentMaps.size()];
				Object obj = null;
				for (int i = 0; i < parentMaps.size(); i++)
				{
					obj = parentMaps.elementAt(i);
					if (obj != null && obj instanceof VWSIMAnimatorMap)
						parentMapNames[i] = ((VWSIMAnimatorMap) obj).getMapName();
				}

				parentMaps = null;
			}
		}

		return parentMapNames;
	}

	public void stateChanged(ChangeEvent e)
	{
		// Any ChangeEvent received here is passed on to this pane's own change listeners.
		notifyChangeListeners();
	}

	/**
	 * Allow other classes to listen to the change events notified by this view port.
	 */
	public synchronized void addChangeListener(ChangeListener l)
	{
		// Vector allows duplicates, so a listener added twice is notified twice;
		// removeChangeListener removes only the first occurrence.
		m_changeListeners.addElement(l);
	}

	public synchronized void removeChangeListener(ChangeListener l)
	{
		m_changeListeners.removeElement(l);
	}

	protected void notifyChangeListeners()
	{
		// Each listener receives its own new ChangeEvent whose source is this pane.
		for (int i = 0; i < m_changeListeners.size(); i++)
			((ChangeListener) m_changeListeners.elementAt(i)).stateChanged(new ChangeEvent(this));
	}

	/**
	 * Override the mouse clicked event if the right mouse button was clicked.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		// Focus is requested before the base click handling runs.
		requestFocus();
		super.mouseClicked(evt);

		// Swing reports the popup trigger on press or release depending on the platform, so it is
		// checked both here and in mouseReleased.
		if (evt.isPopupTrigger())
			createPopup(evt);
		
		if (evt.getClickCount() == 2)
		{
			// Display the submap of the call step at the clicked point, if there is one.
			Point pt = evt.getPoint();
			Object item = getItemAtLocation(pt);

			// Only a call step UI with step data can open a submap; if the submap is null, nothing
			// happens.
			if (item instanceof VWSIMAnimatorCallStepUI && ((VWSIMAnimatorCallStepUI) item).getStepData() != null)
			{
				VWSIMAnimatorMap submap = ((VWSIMAnimatorCallStepUI) item).getStepData().getSubmap();

				if (submap != null && m_workflowPane != null && m_workflowPane instanceof VWSIMAnimatorWorkflowPane)
					((VWSIMAnimatorWorkflowPane) m_workflowPane).notifyDisplayMap(submap);
			}
		}
	}

	/**
	 * Override the mouse released event if the right mouse button was clicked.
	 */
	public void mouseReleased(MouseEvent evt)
	{
		super.mouseReleased(evt);

		if (evt.isPopupTrigger())
			createPopup(evt);
	}

	/**
	 * Bring up the popup menu of the step at the event location.
	 */
	private void createPopup(MouseEvent evt)
	{
		Object source = evt.getSource();
		// Popups open only for events whose source is a map pane and whose point lies on a step
		// UI.
		if (source instanceof VWSIMAnimatorWorkflowMapPane)
		{
			Point pt = evt.getPoint();

			Object item = getItemAtLocation(pt);
			if (item instanceof IVWSIMAnimatorStepUI)
			{
				// Do not create a popup if more than one item is selected.
				Vector selectedItems = getAllSelectedItems();
				// A multi-item selection suppresses the step popup.
				if (selectedItems.size() > 1)
					return;

				IVWSIMAnimatorStepUI step = (IVWSIMAnimatorStepUI) item;
				step.createPopup(this, evt);
			}
		}
	}

	public void propertyChange(VWPropertyChangeEvent event)
	{
		Object obj = event.getSource();
		if (obj instanceof IVWPropertyChangeSource)
		{
		}
	}

	/**
	 * Steps and routes are detached from this pane's focus listening and told to drop their own
	 * references. Both lists and both tables are then cleared and set to null, before the base
	 * class releases its state and all child components are removed.
	 */
	public void removeReferences()
	{
		if (m_steps != null)
		{
			Object obj = null;
			for (int i = 0; i < m_steps.size(); i++)
			{
				obj = m_steps.elementAt(i);

				if (obj != null && obj instanceof VWBaseStepUI)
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
			Object obj = null;
			for (int i = 0; i < m_routes.size(); i++)
			{
				obj = m_routes.elementAt(i);

				if (obj != null && obj instanceof VWBaseRouteUI)
				{
					((VWBaseRouteUI) obj).removeFocusListener(this);
					((VWBaseRouteUI) obj).removeReferences();
				}
			}
			m_routes.removeAllElements();
			m_routes = null;
		}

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
		super.removeReferences();
		removeAll();		
	}

	/**
	 * Override that forces a property change method call if one has been received while disabled.
	 */
	public void activated()
	{
		// The base activation runs before any stored property change is replayed.
		super.activated();

		if (m_propertyChangeEvent != null)
		{
			propertyChange(m_propertyChangeEvent);
			m_propertyChangeEvent = null;
		}
	}

	/**
	 * Invalidates the region designated by the route specified.
	 */
	public void invalidRouteRegion(VWSIMAnimatorRouteUI route)
	{
		// Get the region the route is current in. Invalidate region.
		Rectangle rect = new Rectangle(route.getBounds());
		repaint(rect);
	}

	/**
	 * Redraw an animator step.
	 * @param step A VWSIMAnimatorStepUI.
	 */
	public void invalidRegion(VWSIMAnimatorStepUI step)
	{
		// Forwards to the base repaint logic using the step's underlying base step UI.
		super.invalidStepRegion(step.getBaseStepUI());
	}

	public void invalidRegion(VWBaseStepUI step)
	{
		super.invalidStepRegion(step);
	}

	/**
	 * Invalidates the entire map area.
	 */
	public void invalidateMap()
	{
		// Repaints the area given by the pane's getBounds rectangle.
		Rectangle rect = getBounds();
		repaint(rect);
	}
}
