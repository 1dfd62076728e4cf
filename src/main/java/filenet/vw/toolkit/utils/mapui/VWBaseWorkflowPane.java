package filenet.vw.toolkit.utils.mapui;

import filenet.vw.api.VWException;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWPrintable;
import filenet.vw.toolkit.utils.VWPrinter;
import filenet.vw.toolkit.utils.dialog.VWPrintSetupDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWToolbarActionNotifier;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Base panel for a workflow: a map toolbar on top and a scroll pane whose viewport holds one map
 * pane at a time. Subclasses supply the toolbar, scroll pane, map panes and attributes through the
 * abstract factories.
 */
public abstract class VWBaseWorkflowPane extends JPanel
		implements ItemListener, ItemSelectable, IVWPropertyChangeListener, IVWPrintable
{

	// ===========================================================================
	// Attributes
	// ===========================================================================

	protected VWBaseMapToolbar m_mapToolbar = null;
	protected VWWorkflowScrollPane m_scrollPane = null;
	protected VWBaseWorkflowMapPane m_activeMapPane = null;
	protected VWMapCache m_mapCache = null;
	protected VWToolbarActionNotifier m_toolbarActionNotifier = null;
	protected VWMapAttribs m_mapAttribs = null;
	protected boolean m_bIsDirty = false;

	// change to an internally created interface, the map notifies via an update method
	// on the listeners
	protected Vector m_mapItemsListener = new Vector();

	// add a multicaster for selection listeners
	protected ItemListener m_selectListeners = null;

	// to avoid SOE, if already notifying selection listeners, skip (potential)
	//	callback code
	private boolean m_bNotifyingSelectionListeners = false;

	protected VWWorkflowDefinition m_workflowDefinition = null;
	protected VWWorkflowDefinition m_baseWorkflowDefinition = null;

	protected VWPrinter m_vwPrinter;
	protected int m_wPages = 0;
	protected int m_hPages = 0;
	protected int m_totalMapPages = 0;

	// ===========================================================================
	// Ctor
	// ===========================================================================

	public VWBaseWorkflowPane()
	{
		super();
		// Created in the constructor so getIsDirty and the cache accessors can run before init.
		m_mapCache = new VWMapCache();
		// Calls an abstract factory from the constructor, so subclass fields are still unset when
		// newMapAttributes runs.
		m_mapAttribs = newMapAttributes();
	}

	// ===========================================================================
	// Methods
	// ===========================================================================

	public void init(VWToolbarActionNotifier toolbarActionNotifier)
	{
		m_toolbarActionNotifier = toolbarActionNotifier;

		setLayout(new BorderLayout());

		// create the toolbar -- provides actions for the current map
		m_mapToolbar = newMapToolbar();
		// A subclass may return no toolbar; the pane then works without one.
		if (m_mapToolbar != null)
		{
			m_mapToolbar.init();
			add(m_mapToolbar, BorderLayout.NORTH);
		}

		// scroll pane will host the map pane
		m_scrollPane = newScrollPane();
		if (m_scrollPane != null)
			add(m_scrollPane, BorderLayout.CENTER);
	}

	public synchronized void addIVWMapItemsListener(IVWMapItemsListener listener)
	{
		m_mapItemsListener.addElement(listener);
	}

	public synchronized void removeIVWMapItemsListener(IVWMapItemsListener listener)
	{
		m_mapItemsListener.removeElement(listener);
	}

	public boolean getIsDirty()
	{
		boolean bIsDirty = false;
		// A map only counts once its pane has been created; maps never displayed stay clean.
		VWMap[] maps = m_mapCache.toArray();
		if (maps != null)
		{
			int count = maps.length;
			for (int i=0; i<count; i++)
			{
				VWMap map = maps[i];
				if (map.isMapPaneAvailable())
				{
					bIsDirty |= map.getMapPane().getIsDirty();
				}

			}
			return bIsDirty;
		}
		else
			return bIsDirty;
	}

	public void setIsDirty(boolean bIsDirty)
	{
		// Only the active map pane is marked; other panes keep their own flags.
		if (m_activeMapPane != null && m_activeMapPane instanceof VWBaseWorkflowMapPane)
		{
			m_activeMapPane.setIsDirty(bIsDirty);
		}
	}

	public void setFocusStep(int nStepId)
	{
		if (m_activeMapPane != null)
		{
			m_activeMapPane.setFocusStep(nStepId);
		}
	}

	public VWBaseWorkflowMapPane getActiveMapPane()
	{
		return m_activeMapPane;
	}

	public VWMapDefinition[] getMapDefinitions()
	{
		return m_mapCache.getMapDefinitions();
	}

	public void setWorkflowDefinition(
			VWWorkflowDefinition workflowDefinition, VWWorkflowDefinition baseWorkflowDefinition)
	{
		// create maps from the workflow definition
		m_workflowDefinition = workflowDefinition;
		m_baseWorkflowDefinition = baseWorkflowDefinition;
		// The old map pane is cleared from the viewport before the cache is reset, so no stale
		// pane stays on screen.
		m_scrollPane.getViewport().removeAll();
		m_mapCache.reset();
		m_activeMapPane = null;
		Vector mapNames = new Vector();
		VWMap mainMap = null;
		try {
			if (m_workflowDefinition != null)
			{
				// create map objects from their definitions and store in a hashtable/map cache,
				// for the moment, just use the map names for lookup in the cache
				VWMapDefinition[] maps = m_workflowDefinition.getMaps();
				if (maps != null)
				{
					// save the main map to be loaded
					for (int i = 0; i < maps.length; i++)
					{
						VWMapDefinition mapDef = maps[i];
						if (mapDef != null)
						{
							// the vw map wraps an actual map pane, to avoid unnecessary creation of all
							//	maps upfront, first time the map is displayed, then create from the definition
							VWMap map = new VWMap(this, mapDef);
							m_mapCache.addCurrentMap(map);

							mapNames.add(mapDef.getName());

							if (mainMap == null)
							{
								if (map.isMainMap())
									mainMap = map;
							}
						}
					}
				}
			}
			// Base maps are cached separately; a main map from the current definition wins over
			// one from the base definition.
			if (m_baseWorkflowDefinition != null)
			{
				// create map objects from their definitions and store in a hashtable/map cache,
				// for the moment, just use the map names for lookup in the cache
				VWMapDefinition[] baseMaps = m_baseWorkflowDefinition.getMaps();
				if (baseMaps != null)
				{
					// save the main map to be loaded
					for (int i = 0; i < baseMaps.length; i++)
					{
						VWMapDefinition baseMap = baseMaps[i];
						if (baseMap != null)
						{
							// the vw map wraps an actual map pane, to avoid unnecessary creation of all
							//	maps upfront, first time the map is displayed, then create from the definition
							VWMap map = new VWMap(this, baseMap);
							m_mapCache.addBaseMap(map);

							if (mainMap == null)
							{
								if (map.isMainMap())
									mainMap = map;
							}
						}
					}
				}
			}
		} catch (VWException ex) {
			// A failed definition read still runs the finally block, so the combo and display show
			// whatever maps were cached before the failure.
			VWDebug.logException(ex);
		} finally {

			// assure the display will be updated for the new map selected
			setVisible(false);
			updateUI();
			setVisible(true);

			// wait until now to set maps into combo, as that is when auto-selection occurs
			if (m_mapToolbar != null)
				m_mapToolbar.initMapCombo(m_mapCache.toVector());

			// load the main map
			if (mainMap != null)
			{
				// Getting the map pane may create it on first use.
				VWBaseWorkflowMapPane mainMapPane = mainMap.getMapPane();
				if (mainMapPane != null)
					setActiveMapPane(mainMapPane);
			}

			mapNames.removeAllElements();
			mapNames = null;
		}
	}

	public void displayMap(Object obj)
	{
		if (obj != null && obj instanceof VWMap)
		{
			VWMap map = (VWMap)obj;
			setActiveMapPane(map.getMapPane());
		}
	}

	// pass in the map name to select, source level -> combo -> maps panel setActive
	public void displayMap(String mapName)
	{
		// Throws NullPointerException if no map has this name.
		setActiveMapPane(findMap(mapName).getMapPane());
	}

	// pass in the map name to select, source level -> combo -> maps panel setActive
	public void selectMapFromMapCombo(String mapName)
	{
		// when the map combo selection changes, it notifies the map toolbar,
		//	the map toolbar, notifies its action delegate, which translates
		//	the internal event to a top level event caught below

		VWMap map = findMap(mapName);
		if (map != null)
		{
			// this method is only called on the initial entry into the map, select using
			//	the combo directly
			if (m_mapToolbar != null)
			{
				// will raise an event that will set active map, only if selection different
				//	from current (as the event is ignored)
				m_mapToolbar.selectMap(map);
			}
			else
				setActiveMapPane(findMap(mapName).getMapPane());
		}
	}

	// pass in the map name to select, source level -> combo -> maps panel setActive
	public void selectMap(String mapName)
	{
		selectMapFromMapCombo(mapName);
	}

	protected abstract VWBaseMapToolbar newMapToolbar();

	protected abstract VWBaseWorkflowMapPane newMapPane();

	protected abstract VWWorkflowScrollPane newScrollPane();

	protected abstract VWMapAttribs newMapAttributes();

	public VWBaseMapToolbar getMapToolbar()
	{
		return m_mapToolbar;
	}

	public VWMapCache getMapCache() {
		return m_mapCache;
	}

	public VWToolbarActionNotifier getToolbarActionNotifier()
	{
		return m_toolbarActionNotifier;
	}

	public VWMapAttribs getMapAttributes() {
		return m_mapAttribs;
	}

	/**
	 * as specified in the ItemListener
	 */

	public void itemStateChanged(ItemEvent event)
	{
		// Selection changes that echo back while listeners are being notified are dropped to stop
		// recursion.
		if (m_bNotifyingSelectionListeners)
			return;

		// a map item selection changed,
		//	treat this as a change of an item in the active map pane
		if (m_activeMapPane != null) {
			m_activeMapPane.itemStateChanged(event);
		}
	}

	/**
	 * as specified in the ItemSelectable
	 */

	public synchronized void addItemListener(ItemListener listener) {
		m_selectListeners = AWTEventMulticaster.add(m_selectListeners, listener);
	}

	/**
	 * as specified in the ItemSelectable
	 */

	public Object[] getSelectedObjects()
	{
		// only have to return the active map set of selected objects
		//	of the active UIs, other objects are not selected.
		if (m_activeMapPane != null)
		{
			return m_activeMapPane.getSelectedObjects();
		}
		else
			return null;
	}

	/**
	 * as specified in the ItemSelectable
	 */

	public synchronized void removeItemListener(ItemListener listener) {
		m_selectListeners = AWTEventMulticaster.remove(m_selectListeners, listener);
	}

	/**
	 * This method will be called upon modification of a property in a property dialog
	 * @param e the property change event
	 */
	public void propertyChange(VWPropertyChangeEvent e)
	{
	}

	public int calculateMapPageCount(PageFormat pf)
	{
		m_totalMapPages = 0;
		VWBaseWorkflowMapPane[] mapPanes = m_mapCache.getMapPanes();
		if (mapPanes != null)
		{
			int count = mapPanes.length;
			if (count > 0)
			{
				for (int i=0; i<count; i++)
				{
					// Only panes present in the cache are counted; the running total is also kept
					// in m_totalMapPages.
					m_totalMapPages += mapPanes[i].calculateMapPageCount(pf);
				}
			}
		}
		return m_totalMapPages;
	}

	public int print(Graphics g1, PageFormat pf,
			int pi) throws PrinterException
	{
		// This pane never prints pages itself; pages are bound into a book by bindBook instead.
		return Printable.NO_SUCH_PAGE;
	} // end of Print method
	
	public void bindBook()
	{
		try
		{
			// get graphics for the active map pane
			Graphics theGraphics = m_activeMapPane.getGraphics();
			if (m_mapAttribs.isPrintWflProperty())
			{
				VWPrintableWFProperty wfPrintable = new VWPrintableWFProperty(m_mapCache,
						m_workflowDefinition, theGraphics);
				wfPrintable.setupVWPrinter(m_vwPrinter);
				wfPrintable.bindBook();
			}
			if (m_mapAttribs.isPrintAll())
			{
				// get hold of the main map
				VWBaseWorkflowMapPane mainMap = m_mapCache.getMapPane("Workflow");
				if (mainMap != null)
				{
					if (m_mapAttribs.isPrintMap())
						mainMap.bindBook(m_vwPrinter, theGraphics);
					if (m_mapAttribs.isPrintStepRouteProperty())
						bindStepRouteProperty(mainMap, theGraphics);
				}
				VWBaseWorkflowMapPane[] mapPanes = m_mapCache.getMapPanes();
				if (mapPanes != null)
				{
					for (int i=0; i<mapPanes.length; i++)
					{
						if (mapPanes[i] != null)
						{
							String mapName = mapPanes[i].getMapName();
							if (mapName != null && mapName.compareTo("Workflow") == 0)
							{
							}
							else
							{
								if (m_mapAttribs.isPrintMap())
									mapPanes[i].bindBook(m_vwPrinter, theGraphics);
								if (m_mapAttribs.isPrintStepRouteProperty())
									bindStepRouteProperty(mapPanes[i], theGraphics);
							}
						}
					}
				}
			}
			else
			{
				if (m_mapAttribs.isPrintMap())
					m_activeMapPane.bindBook(m_vwPrinter, theGraphics);
				if (m_mapAttribs.isPrintStepRouteProperty())
					bindStepRouteProperty(m_activeMapPane, theGraphics);
			}
		}catch (Exception e)
		{
            VWDebug.logException(e);
             
            // A failure partway through leaves the pages bound so far in the printer.
            return;
		}
	}

	public void printSetup()
	{
		try {
			
			PageFormat pf = this.m_vwPrinter.getPageFormat();
			VWPrintSetupDialog printSetupDialog = new VWPrintSetupDialog(m_vwPrinter.getParentFrame(),
					m_vwPrinter.getPrinterJob(), pf);
			printSetupDialog.init(m_mapAttribs);
			printSetupDialog.setVisible(true);
			// 1 means the dialog was confirmed
			if (printSetupDialog.returnStatus() == 1)
			{
				boolean bUpdateMapPane = false;
					// Compares by reference, so any new PageFormat object counts as a change even
					// with equal settings.
					if (printSetupDialog.getPageFormat() != pf)
					{
						m_vwPrinter.setPageFormat(printSetupDialog.getPageFormat());
						bUpdateMapPane = true;
					}
				if (bUpdateMapPane)
				{
					updateUI();
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
             
		}
	} // end of printSetup method

	public void setupVWPrinter(VWPrinter printer)
	{
		m_vwPrinter = printer;
	}

	public VWPrinter getVWPrinter()
	{
		return m_vwPrinter;
	} // end of getVWPrinter method

	protected void notifyOfItemsAdded(VWMapItemsEvent event)
	{
		// Listeners are called in the order they were added.
		if (m_mapItemsListener.size()>0)
		{
			for (int index=0; index<m_mapItemsListener.size(); index++)
			{
				((IVWMapItemsListener)m_mapItemsListener.elementAt(index)).itemsAdded(event);
			}
		}
		else
		{
			return;
		}
	}

	protected void notifyOfItemsRemoved(VWMapItemsEvent event)
	{
		if (m_mapItemsListener.size()>0)
		{
			for (int index=0; index<m_mapItemsListener.size(); index++)
			{
				((IVWMapItemsListener)m_mapItemsListener.elementAt(index)).itemsRemoved(event);
			}
		}
		else
		{
			return;
		}
	}

	/**
	 * Clears the active map pane of selected items.
	 */
	protected boolean clearAllSelectedItems(boolean bNotify)
	{
		if (m_activeMapPane != null)
			return m_activeMapPane.clearAllSelectedItems(bNotify);
		return false;
	}

	/**
	 * Searches for a step UI
	 * @return the matching step
	 */
	protected VWBaseStepUI findStep(VWMapNode mapNode)
	{
		if (m_activeMapPane != null)
			return m_activeMapPane.findStep(mapNode);
		return null;
	}

	/**
	 * Searches for a route UI
	 * @return the matching route
	 */
	protected VWBaseRouteUI findRoute(VWRouteDefinition vwRoute)
	{
		if (m_activeMapPane != null)
			return m_activeMapPane.findRoute(vwRoute);
		return null;
	}

	/**
	 * Refresh the active map pane UI
	 */
	protected void updateStepUI()
	{
		if (m_activeMapPane != null)
			m_activeMapPane.updateStepUI();
	}

	/**
	 * Refresh the active map pane UI
	 */
	protected void updateRouteUI()
	{
		if (m_activeMapPane != null)
			m_activeMapPane.updateRouteUI();
	}

	protected Vector getAllSelectedItems()
	{
		if (m_activeMapPane != null)
			return m_activeMapPane.getAllSelectedItems();
		return null;
	}

	protected IVWSelectWorkflowItem getItemWithFocus()
	{
		if (m_activeMapPane != null)
			return m_activeMapPane.getItemWithFocus();
		return null;
	}

	protected void invalidStepRegion(VWBaseStepUI step)
	{
		if (m_activeMapPane != null)
		{
			m_activeMapPane.invalidStepRegion(step);
		}
	}

	protected void notifySelectListeners(ItemEvent event)
	{
		// to avoid a potential SOE from callbacks from a selection to another panel
		//	that triggers a selection set back to the same panel, which will eventually
		//	cause this to be notified, we need to break the loop if we are already
		//	notifying (or helping) the active selection listeners
		if (m_selectListeners != null)
		{
			// The flag is reset even if a listener throws, so later selection events still pass.
			m_bNotifyingSelectionListeners = true;
			try
			{
				m_selectListeners.itemStateChanged(event);
			}
			finally
			{
				m_bNotifyingSelectionListeners = false;
			}
		}
	}

	protected void setActiveMapPane(VWBaseWorkflowMapPane mapPane)
	{
		// A null pane leaves the current map shown.
		if (mapPane == null)
			return;
		if (m_activeMapPane != null)
		{
			m_activeMapPane.setVisible(false);
			// The viewport holds exactly one child, the active pane.
			m_scrollPane.getViewport().removeAll();
		}
		mapPane.setVisible(true);
		m_activeMapPane = mapPane;
		m_scrollPane.getViewport().add(mapPane);

		// allow the active map pane to do other, more specific things on activation
		mapPane.activated();
	}

	protected VWMap findMap(String mapName)
	{
		return m_mapCache.get(mapName, true);
	}

	protected VWBaseWorkflowMapPane createMapPane(VWMap map)
	{
		VWBaseWorkflowMapPane mapPane = newMapPane();
		if (mapPane != null)
		{
			// New panes start hidden; setActiveMapPane makes them visible.
			mapPane.setVisible(false);
			mapPane.setMapDefinition(map);
		}
		return mapPane;
	}

	/**
	 * Releases owned objects and drops references; the pane cannot be reused after this call.
	 */
	protected void removeReferences()
	{
		if (m_mapToolbar != null)
		{
			m_mapToolbar.removeReferences();
			m_mapToolbar = null;
		}
		if (m_scrollPane != null)
		{
			m_scrollPane.removeReferences();
			m_scrollPane = null;
		}
		if (m_mapItemsListener != null)
		{
			m_mapItemsListener.removeAllElements();
			m_mapItemsListener = null;
		}
		if (m_toolbarActionNotifier != null)
		{
			m_toolbarActionNotifier.releaseReferences();
			m_toolbarActionNotifier = null;
		}
		m_selectListeners = null;
		m_workflowDefinition = null;
		if (m_mapCache != null)
		{
			m_mapCache.reset();
			m_mapCache = null;
		}

		m_activeMapPane = null;

		m_vwPrinter = null;

		if (m_mapAttribs != null)
		{
			m_mapAttribs.removeReferences();
			m_mapAttribs = null;
		}

		removeAll();
	}

	private boolean hasSelectedItem()
	{
		return false;
	}

	private VWMap findMap(VWMapDefinition mapDefinition)
	{
		try {
			if (mapDefinition == null)
				return null;
			String mapName = mapDefinition.getName();
			return findMap(mapName);
		} catch (Exception ex) {
			VWDebug.logException(ex);
             
			return null;
		}
	}

	private VWBaseWorkflowMapPane showMap(VWMapDefinition mapDefinition)
	{
		try {
			if (mapDefinition == null)
				return null;
			return showMap(mapDefinition.getName());
		} catch (Exception ex) {
			VWDebug.logException(ex);
             
			return null;
		}
	}

	private VWBaseWorkflowMapPane showMap(String mapName)
	{
	    // retrieve or create a map pane and make it active on the displayed page
	    VWMap map = findMap(mapName);
	    
	    // Throws NullPointerException if no map has this name.
	    VWBaseWorkflowMapPane mapPane = map.getMapPane();
	    if (mapPane != null)
			setActiveMapPane(mapPane);
	    return mapPane;
	}

	private void bindStepRouteProperty(VWBaseWorkflowMapPane mapPane, Graphics g) throws Exception
	{
		String activeMapName = mapPane.getMapName();
		// Steps come from the cached definition for the pane's map name; an unknown name throws
		// and is caught by bindBook.
		VWMapDefinition currentMapDef = m_mapCache.getMapDefinition(activeMapName);
		VWMapNode[] nodeList;

		nodeList = currentMapDef.getSteps();
		if (nodeList != null)
		{
			for (int i = 0; i < nodeList.length; i++)
			{
				VWPrintableStepProperty stepPrintable = new VWPrintableStepProperty(
						nodeList[i],
						g,
						mapPane.m_map,
						m_vwPrinter);
				stepPrintable.bindBook();
			}// for
		}// if
	}
}
