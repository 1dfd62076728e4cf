/*
 * Shows the maps of a tracked workflow and keeps each step's drawing in step with runtime data
 * from a VWTrkDataModel. setWorkflowDefinition wraps every map from the data model in a
 * VWTrackerMap, adds it to the map cache, builds the panes for the main map and the starting map,
 * fills the toolbar map combo and selects the starting map. Because the pane is registered with
 * the global VWPropertyChangeNotifier, propertyChange finds the affected step UIs through the data
 * model and the cached map panes, updates them and invalidates their regions so they are redrawn.
 * Selection events from a tracker map pane are sent on again with this pane as their source, while
 * other selection events go to the active map pane and the selection is then scrolled into view.
 * removeReferences undoes the registration and drops the references held here.
 */
package filenet.vw.toolkit.runtime.mapui;

import filenet.vw.api.VWException;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
import filenet.vw.toolkit.runtime.VWTrkRoute;
import filenet.vw.toolkit.runtime.VWTrkStep;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.resources.VWResource;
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

public class VWTrackerWorkflowPane extends VWBaseWorkflowPane implements ItemListener, IVWPropertyChangeListener, ChangeListener
{
    /**
     * Kept only so that removeReferences can null it; nothing else in this class reads it.
     */
    private Frame					m_parentFrame				= null;
    private VWTrkDataModel			m_trackerDataModel			= null;
    private Cursor					m_defaultCursor				= null;
    /**
     * Focus and selection both use blue; other classes get this object through getStepRouteColors.
     */
    private VWStepRouteColors		m_stepRouteColors			= new VWStepRouteColors();
    private VWSessionInfo			m_vwSessionInfo				= null;
    /**
     * Listeners that receive the events relayed by stateChanged; removeReferences clears and nulls
     * this vector.
     */
    protected Vector				m_changeListeners			= new Vector();

    public VWTrackerWorkflowPane(Frame parentFrame, VWTrkDataModel trackerDataModel, VWSessionInfo vwSessionInfo)
    {
    	try 
    	{
    		m_parentFrame = parentFrame;
			m_vwSessionInfo = vwSessionInfo;
	    	// Captures the cursor before anything else can change it.
	    	m_defaultCursor = getCursor();
            m_stepRouteColors.setFocusColor(Color.blue);
            m_stepRouteColors.setSelectionColor(Color.blue);
            
            // When the resource string cannot be turned into a Dimension, a null result makes the
            // pane fall back to 725 by 425, the same size the tracker scroll pane prefers.
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_trackerWorkflowPaneDim);
            if (dim == null) {
                dim = new Dimension(725, 425);
            }
            this.setSize(dim.width, dim.height);
            // The data model is set before registering with the notifier, since propertyChange
            // reads it as soon as events arrive.
            m_trackerDataModel = trackerDataModel;
            // Registers with the global notifier; removeReferences makes the matching call to
            // unregister.
            VWPropertyChangeNotifier.addPropertyChangeListener(this);
    	}
    	catch (Throwable ex)
    	{
    		// Any failure is logged, not thrown, so the pane may be left only partly set up.
    		VWException e = new VWException(ex);
    		VWDebug.logException(e);
    	}

    }
	
    public void stateChanged(ChangeEvent e)
    {
        // Any change event from a source this pane listens to is passed on, with this pane as the
        // new source.
        notifyChangeListeners();
    }
    
    /**
     * Add a listener for change events.
     * 
     * @param listener
     *            The ChangeListener to add.
     */
    public synchronized void addChangeListener(ChangeListener listener)
    {
        m_changeListeners.addElement(listener);
    }

    /**
     * Remove a listener for change events.
     * 
     * @param listener
     *            The ChangeListener to remove.
     */
    public synchronized void removeChangeListener(ChangeListener listener)
    {
        m_changeListeners.removeElement(listener);
    }

    /**
     * Notifies all change listeners.
     */
    protected void notifyChangeListeners()
    {
        // Each listener gets its own ChangeEvent, whose source is this pane.
        for (int i = 0; i < m_changeListeners.size(); i++)
        {
            ((ChangeListener) m_changeListeners.elementAt(i)).stateChanged(new ChangeEvent(this));
        }
    }
	/*
	 * @see IVWPropertyChangeListener#propertyChange(VWPropertyChangeEvent)
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		// Events whose source does not implement IVWPropertyChangeSource are ignored, and failures
		// are logged rather than thrown.
		try
		{
			Object obj = event.getSource();
			
			if (obj instanceof IVWPropertyChangeSource)
			{
				IVWPropertyChangeSource source = (IVWPropertyChangeSource)obj;
				
				IVWTrackerStepUI stepUI;
				VWTrkStep step;
				Vector stepCollection;
				
				int type = event.getID(), stepId = 0;
				Vector items = null;
				
				switch (type)
				{
					case VWPropertyChangeEvent.ENTIRE_WORKFLOW_REFRESHED: 
					
						// A full refresh walks every step in the data model; steps with no
						// occurrence yet are skipped.
						stepCollection = m_trackerDataModel.getStepCollection();
						if (stepCollection != null && stepCollection.size() > 0)
						{
							step = null;
							stepUI = null;
							for (int i=0; i<stepCollection.size(); i++)
							{
								step = (VWTrkStep)stepCollection.elementAt(i);
								if (step != null && step.getLastOccurrence() != null)
								{
									stepUI = findStep(step);
									if (stepUI != null)
									{
										// The selected occurrence index is reset to -1 before the
										// UI update is called.
										step.setSelectedOccurrenceIndex(-1);
										stepUI.updateStepOccurrence();
										if (stepUI instanceof VWBaseStepUI)
										{
											// Only base step UIs can be invalidated, because
											// invalidStepRegion takes that type.
											invalidStepRegion((VWBaseStepUI)stepUI);
										}
									}
								}
							}
						}
						break;
						
					case VWPropertyChangeEvent.CHANGED_OCCURRENCE: 
					case VWPropertyChangeEvent.RUNTIME_DATA_REFRESHED:
					case VWPropertyChangeEvent.CHANGED_LOCK:
						// These three event kinds report their changed items; each item is a step,
						// or an occurrence whose step is then looked up. A null list ends
						// handling, and items of any other type are skipped.
						items = source.getItemsChanged();
						if (items == null)
							return;
						
						stepId = 0;
						for (int i=0; i<items.size(); i++)
						{
							stepUI = null;
							obj = items.elementAt(i);
							if (obj != null)
							{
								if (obj instanceof VWTrkStep)
								{
									stepUI = findStep((VWTrkStep)obj);
								}
								else if (obj instanceof VWTrkStepOccurrence)
								{
									stepUI = findStep(((VWTrkStepOccurrence)obj).getStep());
								}
								
								if (stepUI != null)
								{
									// CHANGED_LOCK signals a lock status change
									if (type == VWPropertyChangeEvent.CHANGED_LOCK)
										stepUI.updateLockStatusIcon();
									else
										stepUI.updateStepOccurrence();
									
									if (stepUI instanceof VWBaseStepUI)
										invalidStepRegion((VWBaseStepUI)stepUI);
								}
							}
						}
						break;
				}
			}
		}
		catch (Throwable ex)
		{
    		VWException e = new VWException(ex);
    		VWDebug.logException(e);			
		}
		
	}
	
	/*
	 * @see ItemListener#itemStateChanged(ItemEvent)
	 */

	public void itemStateChanged(ItemEvent e)
	{
		try 
		{
			// Events that already carry this pane as their source are dropped, so re-sent events
			// cannot loop back here.
			Object source = e.getSource();
			
			if (source == this)
				return;
	
			if (source instanceof VWTrackerWorkflowMapPane)
			{
				// A map pane selection is sent again with the same id, item and state, but with
				// this pane as its source.
				ItemEvent event = new ItemEvent(this, e.getID(), e.getItem(), e.getStateChange());
				notifySelectListeners(event);
			}
			else
			{
				// Selections from any other source are applied to the active map pane, and the
				// result is then scrolled into view.
				if (m_activeMapPane != null)
					m_activeMapPane.itemStateChanged(e);
				scrollSelectionToVisible();				
			}
		}
		catch (Throwable ex)
		{
			VWException vwex = new VWException(ex);
			VWDebug.logException(vwex);
		}
	}
	
	public void setStepStatusVisible(boolean bShow)
	{
		// Has no effect unless the map attributes are the tracker kind.
		if (m_mapAttribs != null && m_mapAttribs instanceof VWTrackerMapAttribs)
			((VWTrackerMapAttribs)m_mapAttribs).setStepStatusVisible(bShow);
	}
	
	/*
	 * Returns the VWTrackerRouteUI corresponding to the specified route ID on the currently active map
	 */
	protected VWTrackerRouteUI findRoute(int routeId)
	{
		// Searches only the active map. The cast holds because newMapPane creates only tracker map
		// panes.
		if (m_activeMapPane != null)
			return ((VWTrackerWorkflowMapPane)m_activeMapPane).findRoute(routeId);
		
		return null;
	}

	/*
	 * Returns the VWTrackerRouteUI corresponding to the specified VWTrkRoute object
	 */
	protected VWTrackerRouteUI findRoute(VWTrkRoute route)
	{
		if (m_activeMapPane != null)
			return ((VWTrackerWorkflowMapPane)m_activeMapPane).findRoute(route);
		
		return null;
	}
	
	/*	
	 * Returns the VWBaseRouteUI object corresponding to the specified VWRouteDefinition
	 */
	
	public VWBaseRouteUI findRoute(VWRouteDefinition routeDefinition)
	{
		return super.findRoute(routeDefinition);
	}
	
	/*
	 * Returns the VWTrackerStepUI corresponding to the specified step ID on the currently active map
	 */
	protected IVWTrackerStepUI findStep(int stepId)
	{
		// Searches only the active map; if no map is active the result is null.
		if (m_activeMapPane != null)
			return ((VWTrackerWorkflowMapPane)m_activeMapPane).findStep(stepId);
		
		return null;
	}
	
	/*
	 * Returns the step UI for the specified step ID on the currently active map; the map ID is not used
	 */
	protected IVWTrackerStepUI findStep(int mapId, int stepId)
	{
		if (m_activeMapPane != null)
			return ((VWTrackerWorkflowMapPane)m_activeMapPane).findStep(stepId);
		
		return null;		
	}
	
	/*	
	 * Returns the VWBaseStepUI object corresponding to the specified VWStepDefinition
	 */
	
	public VWBaseStepUI findStep(VWStepDefinition stepDefinition)
	{
		return super.findStep(stepDefinition);
	}
	
	/*
	 * Returns the VWTrackerStepUI corresponding to the specified VWTrkStep object
	 */
	protected IVWTrackerStepUI findStep(VWTrkStep step)
	{
		// Unlike the id-based lookups, this one uses the step's own map (map id, then VWTrkMap,
		// then map name, then cached pane), so it can find steps on maps that are not active. It
		// returns null when that map has no cached pane.
		int mapId = step.getMapId();
		VWTrkMap map = m_trackerDataModel.getMap(mapId);
		String mapName = map.getMapName();
		VWTrackerWorkflowMapPane mapPane = getMapPane(mapName);
		if (mapPane != null)
		{
			return mapPane.findStep(step);
		}
		
		return null;
	}
	    
	protected VWTrackerWorkflowMapPane getMapPane(String mapName)
	{
		// The cast depends on newMapPane, which produces only tracker map panes.
		return (VWTrackerWorkflowMapPane)m_mapCache.getMapPane(mapName);
	}
    
	Frame getParentFrame()
	{
		return m_parentFrame;
	}
	
	public VWSessionInfo getSessionInfo()
	{
		return m_vwSessionInfo;
	}
	
	protected VWStepRouteColors getStepRouteColors()
	{
		return m_stepRouteColors;
	}
	
	public void initialize()
	{
		// Builds the whole display from the data model's current workflow definition.
		setWorkflowDefinition();
	}
	
	protected void initMapToolbar()
	{
		if (m_mapToolbar != null)
		{
			m_mapToolbar.init();
		}
	}
	
	/*
	 * This method indicates if the object selection is the same as the current selection.
	 */
	protected boolean isSameSelection(Object[] objects)
	{
		// Compares by count, then checks that each given object is a step or route definition
		// whose id appears in the current selection; order does not matter. For example, [step 3,
		// route 7] against [route 7, step 3] gives 2 equals 2, both are found, and the result is
		// true. Two empty selections are equal, any other object type gives false, and a failure
		// gives false.
		try 
		{
			int objCount = 0, curCount = 0;
			
			if (objects != null)
				objCount = objects.length;
			
			Object[] curSelection = getSelectedObjects();
			if (curSelection != null)
				curCount = curSelection.length;
			
			if (objCount != curCount)
				return false;
			
			Object obj;
			int stepId = -1, routeId = -1;
			boolean bFound; 

			if (objCount != 0)
			{
				for (int i=0; i<objCount; i++)
				{
					bFound = false;
					
					if (objects[i] instanceof VWStepDefinition)
					{
						stepId = ((VWStepDefinition)objects[i]).getStepId();
						// The other id is reset so a value left from an earlier element cannot
						// match here.
						routeId = -1;
					}
					else if (objects[i] instanceof VWRouteDefinition)
					{
						routeId = ((VWRouteDefinition)objects[i]).getRouteId();
						stepId = -1;
					}
					else
					{
						return false;
					}
					
					// The inner scan covers every entry of the current selection.
					for (int j=0; j<curCount; j++)
					{
						obj = curSelection[j];
						
						if (obj instanceof VWStepDefinition)
						{
							if (stepId == ((VWStepDefinition)obj).getStepId())
							{
								bFound = true;
								break;
							}
						}
						else if (obj instanceof VWRouteDefinition)
						{
							if (routeId == ((VWRouteDefinition)obj).getRouteId())
							{
								bFound = true;
								break;
							}
						}
					}
					
					if (bFound == false)
						return false;
				}
				return true;
			}
			return true;
		}
		catch (Throwable ex)
		{
			VWException e = new VWException(ex);
			VWDebug.logException(e);
		}
		
		return false;
	}
	
	protected VWBaseWorkflowMapPane newMapPane()
	{
		// Factory used by the base class; every map pane created is a tracker map pane, which the
		// casts in this class rely on.
		VWTrackerWorkflowMapPane mapPane = new VWTrackerWorkflowMapPane(this);
		return mapPane;
	}
	
	/*
	 * Creates the tracker map toolbar if none exists yet.
	 */
	protected VWBaseMapToolbar newMapToolbar()
	{
		// Created on the first call only; later calls return the same toolbar.
		if (m_mapToolbar == null)
		{
			m_mapToolbar = new VWTrackerMapToolbar(this);
		}
		return m_mapToolbar;		
	}

	public VWTrackerMapToolbar getTrackerMapToolbar()
	{
		return (VWTrackerMapToolbar)m_mapToolbar;
	}
	
	protected VWWorkflowScrollPane newScrollPane()
	{
		if (m_scrollPane == null)
		{
			// Created once and reused, like the toolbar and map attributes.
			m_scrollPane = new VWTrackerWorkflowScrollPane();
		}
		return m_scrollPane;		
	}

	protected VWMapAttribs newMapAttributes()
	{
		if (m_mapAttribs == null)
		{
			m_mapAttribs = new VWTrackerMapAttribs(this);
		}
		return m_mapAttribs;		
	}
	
	/*
	 * Scroll the current selection to the visible portion of the scroll pane.
	 */
	protected void scrollSelectionToVisible()
	{
		try 
		{
			// Joins the bounds of every selected step and route UI into one rectangle and scrolls
			// the active map pane to it. For example, bounds (10,10,20,20) and (100,50,20,20) join
			// to (10,10,110,60).
			Object[] selection = getSelectedObjects();
	
			if (selection != null)
			{
				VWBaseWorkflowMapPane activeMapPane = getActiveMapPane();
				 Rectangle rect = null, r;
				 
				 for (int i=0; i<selection.length; i++)
				 {
					 Object obj = selection[i];
					 r = null;
					 
					 if (obj instanceof VWRouteDefinition)
					 {
						 VWBaseRouteUI route = findRoute((VWRouteDefinition)obj);
						 if (route != null)
							 r = route.getBounds();
					 }
					 else if (obj instanceof VWStepDefinition)
					 {
						 VWBaseStepUI route = findStep((VWStepDefinition)obj);
						 if (route != null)
							 r = route.getBounds();
					 }
					 else
					 {
						 r = null;
					 }
					 
					 if (rect == null)
					 {
						 rect = r;
					 }
					 else
					 {
						 rect.add(r);
					 }
				 }
				 
				 if (rect != null)
				 {
					 activeMapPane.scrollRectToVisible(rect);
				 }				
			}
		}
		catch (Throwable ex)
		{
			VWException e = new VWException(ex);
			VWDebug.logException(e);
		}
		
	}
	
    public void selectLaunchStep()
    {
    	// Does nothing when the data model has no launch step; otherwise it switches to the launch
    	// step's map and selects that single step.
    	VWTrkStep launchStep = m_trackerDataModel.getLaunchStep();
    	if (launchStep != null)
    	{
    		int mapId = launchStep.getMapId();
    		int[] stepId = new int[1];
    		stepId[0] = launchStep.getStepId();
    		selectSteps(mapId, stepId);
    	}
    }
	
	public void selectSteps(int mapId, int[] stepIds)
	{
		// The map must be made active first, because selectSteps works only on the active pane.
		setActiveMapPane(mapId);
		selectSteps(stepIds);
	}
	
	public void selectSteps(int[] stepIds)
	{
		if (m_activeMapPane != null)
			((VWTrackerWorkflowMapPane)m_activeMapPane).selectSteps(stepIds);
	}
	
	/*
	 * Activates the map pane for the specified map ID unless it is already active.
	 */
	protected void setActiveMapPane(int mapId)
	{
		// No change is made when the requested map is already active.
		if (m_activeMapPane != null)
		{
			if (((VWTrackerWorkflowMapPane)m_activeMapPane).getMapId() == mapId)
				return;
		}
		VWTrkMap map = m_trackerDataModel.getMap(mapId);
		String mapName = map.getMapName();
		// Goes from map id to map name, then to the cached map wrapper, then to its pane.
		setActiveMapPane(findMap(mapName).getMapPane());
	}
	
	protected void setActiveMapPane(VWBaseWorkflowMapPane mapPane)
	{
		// The data model's selected map is updated before the base switch; this is skipped for a
		// null pane, a pane that is not the tracker kind, or a missing data model.
		if (mapPane != null && mapPane instanceof VWTrackerWorkflowMapPane && m_trackerDataModel != null)
		{
			VWTrackerWorkflowMapPane trackerMapPane = (VWTrackerWorkflowMapPane)mapPane;
			VWTrkMap mapData = trackerMapPane.getMapData();
			m_trackerDataModel.setSelectedMap(mapData);
		}
		
		super.setActiveMapPane(mapPane);
	}
	
	public void setWorkflowDefinition() 
	{
		String initialMapName = null;
		m_workflowDefinition = m_trackerDataModel.getWorkflowDefinition();
		// The viewport and active pane are cleared first, so no stale map stays in view while the
		// new one is built.
		m_scrollPane.getViewport().removeAll();
		
		m_activeMapPane = null;
		
		try 
		{		
			//	if the workflow definition hasn't been set, don't try to set the steps
			Vector maps = m_trackerDataModel.getMaps();
			int initialMapId = m_trackerDataModel.getInitialMapId();
			VWTrkMap initialMap = null;
			// With no definition or no maps only a warning is logged, but the combo is still
			// filled from the cache and a null map name is selected.
			if (m_workflowDefinition == null || maps == null || maps.size() == 0)
			{
				VWDebug.logWarning(VWResource.s_nullWorkflowDefinition);
			}
			else
			{	
				int mainMapId = m_trackerDataModel.getWorkflowDefinition().getMainMap().getMapId();
				
				// An initial id of -1 means the main map. An id that matches no map also falls
				// back to it; for example, initial id 5 with maps 1 and 2 gives the main map.
				if (initialMapId == -1)
					initialMapId = mainMapId;
				
				Object obj;
				VWTrkMap map;
				
				boolean found = false;
				
				for (int i=0; i<maps.size(); i++)
				{
					obj = maps.elementAt(i);
					if (obj != null && obj instanceof VWTrkMap)
					{
						map = (VWTrkMap)obj;
						
						if (map.getMapId() == initialMapId)
						{
							found = true;
							break;
						}
					}
				}
				
				if (! found)
					initialMapId = mainMapId;
				
				String mainMapName = m_trackerDataModel.getWorkflowDefinition().getMainMap().getName();
				
				//	add the maps
				for (int i=0; i<maps.size(); i++)
				{
					boolean bMainMap = false;
					
					obj = maps.elementAt(i);
					if (obj != null && obj instanceof VWTrkMap)
					{
						map = (VWTrkMap)obj;
						
						String mapName = map.getMapDefinition().getName();
						
						// The main map is recognised by a case-insensitive match on its name.
						if (mainMapName != null && mapName != null && mapName.compareToIgnoreCase(mainMapName) == 0)
						{
							bMainMap = true;
						}
						// Every map gets a wrapper in the cache, but only the main and initial
						// maps have their panes requested here.
						VWTrackerMap mapWrapper = new VWTrackerMap(this, (VWTrkMap)obj);
						m_mapCache.addCurrentMap(mapWrapper);
						
						if (bMainMap)
						{
							mapWrapper.getMapPane();
						}
						
						if (map.getMapId() == initialMapId)
						{
							mapWrapper.getMapPane();
							initialMapName = map.getMapName();
							initialMap = map;
						}
					}
				}
			}
			
			// The combo is filled from the cache before the initial map is selected by name.
			m_mapToolbar.initMapCombo(m_mapCache.toVector());
	        selectMapFromMapCombo(initialMapName);
		}
		catch (Throwable ex)
		{
    		VWException e = new VWException(ex);
    		VWDebug.logException(e);
		}
	}

	public void removeReferences()
	{
		// Call this when the pane is discarded; the fields it uses are nulled.
		m_parentFrame = null;
		m_trackerDataModel = null;
		m_defaultCursor = null;
		m_stepRouteColors = null;

		if (m_changeListeners != null) {
			m_changeListeners.removeAllElements();
			m_changeListeners = null;
		}
		
		// Unregistering stops global property events from reaching a pane whose data model is now
		// null.
		VWPropertyChangeNotifier.removePropertyChangeListener(this);

        removeAll();

		// The base cleanup runs last, after this pane's own state and children are gone.
		super.removeReferences();
	}

}
