package filenet.sim.toolkit.viewer.mapui;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorRoute;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.sim.toolkit.viewer.VWSIMAnimatorTreePane;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.sim.toolkit.viewer.mapui.resources.VWSIMResource;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWPropertyChangeNotifier;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;
import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*
 * This is the workflow pane which is responsible for displaying a workflow
 * that is selected by the user. It contains a scroll pane, which is
 * responsible for holding the selected workflow.
 */
public class VWSIMAnimatorWorkflowPane extends VWBaseWorkflowPane implements ItemListener,
		IVWPropertyChangeListener, ChangeListener {
	/* parent frame for this pane */
	private Frame m_parentFrame = null; // parent frame

	/* user session object */
	private VWSessionInfo m_sessionInfo = null;

	private VWSIMAnimatorDataModel m_animatorDataModel = null; // animator
																// data model

	private Cursor m_defaultCursor = null;

	/* all the available colors info for steps and routes */
	private VWStepRouteColors m_stepRouteColors = new VWStepRouteColors();

	/* the selected workflow */
	private VWSIMAnimatorWorkflow m_workflow = null;

	/* the selected map definition */
	private VWSIMAnimatorMap m_selectedMap = null;

	/* all the maps available for the selected workflow */
	private Vector m_allMaps = null;

	/* all the maps that are to be displayed for the selected workflow's maps */
	private Vector m_workflowMaps = null;

	protected Vector m_changeListeners = new Vector();

	/**
	 * constructor
	 */
	public VWSIMAnimatorWorkflowPane(Frame parentFrame, VWSIMAnimatorDataModel animatorDataModel,
			VWSessionInfo sessionInfo) {
		m_parentFrame = parentFrame;
		m_sessionInfo = sessionInfo;

		// Stores the cursor the pane has at construction time.
		m_defaultCursor = this.getCursor();
		// set the default focus color
		m_stepRouteColors.setFocusColor(Color.blue);
		m_stepRouteColors.setSelectionColor(Color.blue);

		// set the default size for this pane
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_animatorWorkflowPaneDim);
		// Falls back to 725 x 425 when the resource dimension cannot be parsed.
		if (dim == null)
			dim = new Dimension(725, 425);
		this.setSize(dim.width, dim.height);

		// keep a reference to the animator's data model
		m_animatorDataModel = animatorDataModel;

		// add this pane as a listener for the event notifications
		VWPropertyChangeNotifier.addPropertyChangeListener(this);

		// initialize the map panes for this workflow pane
		m_workflowMaps = new Vector();
	}

	@Override
	public void addNotify() {
		super.addNotify();

		// Selection waits until the component has a native peer; addNotify can run again when the
		// pane is re-added, and each time it reselects the first map of the data model.
		if (m_animatorDataModel != null) {
			/* get all the maps from the animator data model */
			Vector maps = m_animatorDataModel.getAllMaps();
			if (maps != null && maps.size() > 0) {
				Object obj = maps.elementAt(0);
				if (obj != null && obj instanceof VWSIMAnimatorMap) {
					setSelectedMap((VWSIMAnimatorMap) obj);
				}
			}
		}
	}

	public void stateChanged(ChangeEvent e) {
		// forward change events on to any interested parties
		notifyChangeListeners();
	}

	// //////////////////////////////
	// Scroll pane change listener methods
	// //////////////////////////////

	/**
	 * Add a listener to the list of those that are interested in change events
	 * emitted whenever the scroll pane viewport is scrolled or resized.
	 */
	public synchronized void addChangeListener(ChangeListener l) {
		m_changeListeners.addElement(l);
	}

	/**
	 * Removes a listener from the list of those that are interested in change
	 * events emittted whenever the scroll pane viewport is scrolled or resized.
	 */
	public synchronized void removeChangeListener(ChangeListener l) {
		m_changeListeners.removeElement(l);
	}

	protected void notifyChangeListeners() {
		// A new ChangeEvent is built for every listener. This loop is not synchronized, while
		// adding and removing listeners is.
		for (int i = 0; i < m_changeListeners.size(); i++) {
			((ChangeListener) m_changeListeners.elementAt(i)).stateChanged(new ChangeEvent(this));
		}
	}

	/**
	 * A property change notification has been received.
	 * 
	 * @param event
	 *            The property change event that was received.
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		Object obj = event.getSource();
		if (!(obj instanceof IVWPropertyChangeSource)) {
			return;
		}
		IVWPropertyChangeSource source = (IVWPropertyChangeSource) obj;
		event.getID();
	}

	void notifyDisplayMap(VWSIMAnimatorMap map) {
		Object obj = null;
		m_selectListeners.itemStateChanged(new ItemEvent(this, 0, map, ItemEvent.ITEM_STATE_CHANGED));
	}

	public void itemStateChanged(ItemEvent e) {

		Object obj = e.getSource();
		// Events raised by this pane itself, such as those from notifyDisplayMap, are ignored so a
		// selection is not handled twice.
		if (obj == this) {
			// ignore events that come from this workflow pane
			return;
		}
		if (e.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		// accept any events from the object tree
		if (obj == null || !(obj instanceof VWSIMAnimatorTreePane)) {
			return;
		}

		// get the selected object
		VWSIMAnimatorTreePane treePane = (VWSIMAnimatorTreePane) obj;
		// Only the first selected tree object is considered; the step to highlight comes from the
		// event item, not from the tree selection.
		Object[] objs = treePane.getSelectedObjects();
		if (objs == null || objs.length <= 0) {
			return;
		}
		obj = objs[0];

		// handle other selection events from the animator tree pane
		if (obj != null && obj instanceof VWSIMAnimatorMap) {
			setSelectedMap((VWSIMAnimatorMap) obj);

			// set the step as selected for the map
			VWBaseWorkflowMapPane mapPane = getActiveMapPane();
			if (mapPane != null && mapPane instanceof VWSIMAnimatorWorkflowMapPane) {

				Object item = e.getItem();
				if (item != null && item instanceof VWSIMAnimatorStep) {
					// selectSteps takes an array, so the single step id is wrapped in a
					// one-element array.
					int[] steps = new int[1];
					steps[0] = ((VWSIMAnimatorStep) item).getStepId();
					((VWSIMAnimatorWorkflowMapPane) mapPane).selectSteps(steps);
				}
			}
		}
	}

	/**
	 * turns on/off the step status icons for steps
	 * 
	 * @param bShow
	 *            true to show the status icons, else false
	 */
	public void setStepStatusVisible(boolean bShow) {
		if (m_mapAttribs != null && m_mapAttribs instanceof VWSIMAnimatorMapAttribs) {
			((VWSIMAnimatorMapAttribs) m_mapAttribs).setStepStatusVisible(bShow);
		}
	}

	public VWSIMAnimatorRouteUI findRoute(int routeId) {
		if (m_activeMapPane != null) {
			// Assumes the active pane is an animator map pane; another pane type would cause a
			// ClassCastException.
			return ((VWSIMAnimatorWorkflowMapPane) m_activeMapPane).findRoute(routeId);
		}
		return null;
	}

	/**
	 * Find the route with the coordinates specified by the route parameter,
	 * under the specified map.
	 * 
	 * @param mapId
	 *            The map Id/number that the route should be a part of.
	 * @param route
	 *            The route to use as search criteria.
	 * @return The route found in the workflow view, or null if not found.
	 */
	public VWSIMAnimatorRouteUI findRoute(int workClassid, int mapId, VWSIMAnimatorRoute route) {
		VWSIMAnimatorWorkflowMapPane mapPane = getMapPane(workClassid, mapId);
		if (mapPane != null) {
			return mapPane.findRoute(route);
		}
		return null;
	}

	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition) {
		return super.findRoute(routeDefinition);
	}

	protected IVWSIMAnimatorStepUI findStep(int workClassId, VWSIMAnimatorStep step) {
		VWSIMAnimatorWorkflowMapPane mapPane = getMapPane(workClassId, step.getMapId());
		if (mapPane != null) {
			return mapPane.findStep(step);
		}
		return null;
	}

	public IVWSIMAnimatorStepUI findStep(int workClassId, int mapId, int stepId) {
		VWSIMAnimatorWorkflowMapPane mapPane = getMapPane(workClassId, mapId);
		if (mapPane != null) {
			return mapPane.findStep(stepId);
		}
		return null;
	}

	public VWBaseStepUI findBaseStep(int workClassId, int mapId, int stepId) {
		// Resolves the animator step first, then looks up the base step UI through its step
		// definition; null if either lookup fails.
		IVWSIMAnimatorStepUI step = findStep(workClassId, mapId, stepId);
		if (step != null) {
			VWSIMAnimatorStep stepData = step.getStepData();
			if (stepData != null) {
				return findStep(stepData.getStepDefinition());
			}
		}
		return null;
	}

	public VWBaseStepUI findStep(VWStepDefinition stepDefinition) {
		return super.findStep(stepDefinition);
	}

	public VWSIMAnimatorWorkflowMapPane getMapPane(int workClassId, String mapId) {
		if (mapId != null) {
			int id;
			try {
				// A map id that is not a decimal integer gives null instead of an exception, the
				// same result as an unknown map.
				id = Integer.parseInt(mapId);
				return getMapPane(workClassId, id);
			} catch (NumberFormatException ex) {
			}
		}
		return null;
	}

	public VWSIMAnimatorWorkflowMapPane getMapPane(int workClassId, int mapId) {
		if (m_workflowMaps != null) {
			for (int i = 0; i < m_workflowMaps.size(); i++) {
				Object obj = m_workflowMaps.elementAt(i);
				if (obj == null || !(obj instanceof VWSIMAnimatorMapWrapper)) {
					continue;
				}
				VWSIMAnimatorMapWrapper map = (VWSIMAnimatorMapWrapper) obj;
				// A map pane is identified by both work class id and map id; the first wrapper
				// matching both is returned.
				if (map.getWorkClassId() == workClassId && map.getMapId() == mapId) {
					return (VWSIMAnimatorWorkflowMapPane) map.getMapPane();
				}
			}
		}

		return null;
	}

	Frame getParentFrame() {
		return m_parentFrame;
	}

	VWStepRouteColors getStepRouteColors() {
		return m_stepRouteColors;
	}

	// ///////////////////////////////////////////////////////////////////////
	// Implementation of overridden methods
	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Initialize this class.
	 */
	public void initialize() {
		// set the workflow map for this pane
		setWorkflowDefinition();

	}

	protected void initMapToolbar() {
		if (m_mapToolbar != null) {
			m_mapToolbar.init();
		}
	}

	protected VWBaseWorkflowMapPane newMapPane() {
		VWSIMAnimatorWorkflowMapPane mapPane = new VWSIMAnimatorWorkflowMapPane(this);
		return mapPane;
	}

	protected VWBaseMapToolbar newMapToolbar() {
		// Reuses an existing toolbar so only one instance is created for this pane.
		if (m_mapToolbar != null) {
			return m_mapToolbar;
		}
		return new VWSIMAnimatorMapToolbar(this);
	}

	protected VWWorkflowScrollPane newScrollPane() {
		return new VWSIMAnimatorWorkflowScrollPane();
	}

	protected VWMapAttribs newMapAttributes() {
		// Lazily created once; later calls return the same attributes object, which
		// setStepStatusVisible relies on.
		if (m_mapAttribs == null) {
			m_mapAttribs = new VWSIMAnimatorMapAttribs(this);
		}
		return m_mapAttribs;
	}

	protected void scrollSelectionToVisible() {
		// Builds the union of the bounds of all selected routes and steps, so several selected
		// items are brought into view together. Objects of other types are ignored.
		Object[] selection = getSelectedObjects();
		if (selection != null) {
			VWBaseWorkflowMapPane activeMapPane = getActiveMapPane();
			Rectangle rect = null;
			for (int i = 0; i < selection.length; i++) {
				Object obj = selection[i];
				Rectangle r = null;
				if (obj instanceof VWRouteDefinition) {
					VWBaseRouteUI route = findRoute((VWRouteDefinition) obj);
					if (route != null) {
						r = route.getBounds();
					}
				} else if (obj instanceof VWStepDefinition) {
					VWBaseStepUI route = findStep((VWStepDefinition) obj);
					if (route != null) {
						r = route.getBounds();
					}
				} else {
					r = null;
				}
				if (rect == null) {
					// rect is the first non-null bounds found and later bounds are added into it.
					rect = r;
				} else if (r != null) {
					rect.add(r);
				}
			}
			if (rect != null) {
				activeMapPane.scrollRectToVisible(rect);
			}
		}
	}

	/**
	 * set the SIM map pane to be active
	 * 
	 * @see filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane#setActiveMapPane(filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane)
	 */
	protected void setActiveMapPane(VWBaseWorkflowMapPane mapPane) {
		// m_selectedMap is only updated for animator map panes, and only when a data model is
		// present; other panes are passed to the base class without changing the selected map.
		if (mapPane != null && (mapPane instanceof VWSIMAnimatorWorkflowMapPane)
				&& m_animatorDataModel != null) {
			/*
			 * remember the map of the active map pane as the selected map
			 */
			VWSIMAnimatorWorkflowMapPane animatorMapPane = (VWSIMAnimatorWorkflowMapPane) mapPane;
			if (animatorMapPane != null) {
				m_selectedMap = animatorMapPane.getMapData();
			} else {
				m_selectedMap = null;
			}
		}

		super.setActiveMapPane(mapPane);
	}

	/**
	 * check if the mapPane specified is the active map pane
	 * 
	 * @param mapPane
	 * @return true if the mapPane is active map pane, else false
	 */
	public boolean isActiveMapPane(VWSIMAnimatorWorkflowMapPane mapPane) {
		return (m_activeMapPane == mapPane);
	}

	/**
	 * set the definition of the workflow: creates a map wrapper for each map
	 * of the animator data model and selects the first map.
	 */
	public void setWorkflowDefinition() {
		// Clears the viewport, the wrapper list and the active pane before anything else, so a
		// null data model leaves the pane empty rather than showing maps from an earlier call.
		m_scrollPane.getViewport().removeAll();
		m_workflowMaps.removeAllElements();
		m_activeMapPane = null;
		if (m_animatorDataModel == null) {
			return;
		}
		try {
			VWSIMAnimatorMap map = null;
			VWSIMAnimatorMap firstMap = null;
			/* get all the maps of the selected workflow */
			m_allMaps = m_animatorDataModel.getAllMaps();

			/*
			 * create the new map pane for each of the maps for this workflow.
			 */
			for (int i = 0; i < m_allMaps.size(); i++) {
				Object obj = m_allMaps.elementAt(i);
				if (obj == null || !(obj instanceof VWSIMAnimatorMap)) {
					continue;
				}
				map = (VWSIMAnimatorMap) obj;
				// Only the element at index 0 can become firstMap; if that element is null or not
				// a map, no map is selected even when later maps exist.
				if (i == 0) // set first map
				{
					firstMap = map;
				}

				map.getMapDefinition().getName();

				/* create the workflow map wrapper for the map */
				VWSIMAnimatorMapWrapper mapWrapper = new VWSIMAnimatorMapWrapper(this, (VWSIMAnimatorMap) obj);
				m_workflowMaps.add(mapWrapper);

			}
			// hide the default map toolbar
			m_mapToolbar.setVisible(false);

			if (firstMap != null) {
				/* set the first map as the active map pane */
				setSelectedMap(firstMap);
			}

		} catch (Exception ex) {
		}
	}

	public void setSelectedMap(VWSIMAnimatorMap selectedMap) {
		// set the selected map
		m_selectedMap = selectedMap;
		// search for the mapPane in the maps list for this animator workflow
		// pane and set it as the active map pane
		if (m_workflowMaps != null) {
			Object obj = null;
			for (int i = 0; i < m_workflowMaps.size(); i++) {
				obj = m_workflowMaps.elementAt(i);
				if (obj == null || !(obj instanceof VWSIMAnimatorMapWrapper)) {
					continue;
				}

				// Maps are matched by identity, not equals, so the argument must be the same
				// instance held by a wrapper. If no wrapper matches, m_selectedMap is still
				// updated but the active map pane stays as it was.
				if (selectedMap == ((VWSIMAnimatorMapWrapper) obj).getAnimatorMap()) {
					/* found the map, set this map as active map */
					boolean bMapPaneAlreadyExists = ((VWSIMAnimatorMapWrapper) obj).isMapPaneAvailable();
					VWBaseWorkflowMapPane mapPane = ((VWSIMAnimatorMapWrapper) obj).getMapPane();
					// setActiveMapPane is overridden here and records the pane's map data into
					// m_selectedMap, overwriting the value assigned above with the map the pane
					// reports.
					setActiveMapPane(mapPane);

					/*
					 * if the map pane has been created for the first time, then
					 * we should tell the scroll bar that the scrollarea has
					 * been changed so that the scroll pane will display the
					 * appropriate scrollbars
					 */
					if (!bMapPaneAlreadyExists) {
						// A newly created map pane has not told the scroll pane its extent yet;
						// scrolling a 1x1 rectangle at the origin makes the viewport lay out and
						// show the right scrollbars. Panes that already existed skip this so their
						// scroll position is kept.
						mapPane.scrollRectToVisible(new Rectangle(0, 0, 1, 1));
					}
				}
			}
		}
	}

	public Vector getWorkflowMaps() {
		return m_workflowMaps;
	}

	public VWSessionInfo getSessionInfo() {
		return m_sessionInfo;
	}

	/**
	 * Detaches this pane from the global property change notifier and drops its references; after
	 * this call most fields are null and the pane must not be used again, since methods such as
	 * notifyChangeListeners or getStepRouteColors would meet nulls.
	 */
	public void releaseResources() {
		// remove from the event notifier
		VWPropertyChangeNotifier.removePropertyChangeListener(this);

		m_parentFrame = null;
		m_sessionInfo = null;
		m_animatorDataModel = null;
		m_defaultCursor = null;

		m_stepRouteColors = null;
		m_workflow = null;
		m_selectedMap = null;

		/* release all the maps for this workflow pane */
		if (m_allMaps != null) {
			Object obj = null;
			for (int i = 0; i < m_allMaps.size(); i++) {
				obj = m_allMaps.elementAt(i);
				// m_allMaps is filled from the data model, while wrappers are stored in
				// m_workflowMaps; only elements of m_allMaps that are wrappers get
				// removeReferences here, and the rest are skipped by this test.
				if (obj == null || !(obj instanceof VWSIMAnimatorMapWrapper)) {
					continue;
				}
				((VWSIMAnimatorMapWrapper) obj).removeReferences();
			}
			m_allMaps.removeAllElements();
			m_allMaps = null;
		}

		if (m_changeListeners != null) {
			m_changeListeners.removeAllElements();
			m_changeListeners = null;
		}

		if (m_mapToolbar != null) {
			m_mapToolbar.removeReferences();
			m_mapToolbar = null;
		}

		/*
		 * release all the references for this object
		 */
		super.removeReferences();
	}
}
