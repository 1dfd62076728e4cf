package filenet.vw.toolkit.design.mapui;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.mapui.dialog.VWMapsDialog;
import filenet.vw.toolkit.design.mapui.dialog.VWNewMapDialog;
import filenet.vw.toolkit.design.mapui.resources.VWResource;
import filenet.vw.toolkit.design.palette.VWStepPalettePanel;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.event.VWToolbarActionEvent;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.mapui.VWMapNameUtil;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;
import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class is a container for displaying the workflow map components
 * on the screen and for controlling user interaction with these components.
 */
public class VWDesignerWorkflowPane extends VWBaseWorkflowPane implements IVWPropertyChangeListener, IVWPropertyChangeSource, IVWMapChangedListener {
	private static final int DEFAULT_WIDTH	= 725;
	private static final int DEFAULT_HEIGHT	= 425;
	
	//possible values for stepMode
	public static final int SELECTOR_MODE			= 1;
	public static final int GENERAL_STEP_MODE		= 2;
	public static final int CALL_STEP_MODE			= 3;
	public static final int SYSTEM_STEP_MODE		= 4;
	public static final int COMPONENT_STEP_MODE		= 5;
	
	private VWStepRouteColors	m_stepRouteColors = null;
	private int					m_stepMode = SELECTOR_MODE;
	private boolean				m_bItemsInClipboard = false;
	private Cursor				m_defaultCursor = null;
	private Cursor				m_routeDragCursor = null;
	private Cursor				m_routeSelectCursor = null;
	private Cursor				m_stepSelectCursor = null;
	private VWAuthPropertyData	m_authPropertyData = null;
	private boolean				m_bViewOnly = true;
	
	private VWStepPalettePanel	m_stepPalettePanel = null;
	
	/**
	 * Constructor.
	 */
	public VWDesignerWorkflowPane() {
		super();
				
		try {
			// When the resource does not parse to a dimension, the pane uses the default size of
			// 725 x 425.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.s_authorWorkflowPaneDim);
			if(dim == null) {
				setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
			}
			else {
				setSize(dim);
			}
			
			m_stepRouteColors = new VWStepRouteColors();
			// The attributes are created here, so newMapAttributes returns this instance instead
			// of making a new one.
			m_mapAttribs = new VWMapAttribs(this);
		}
		catch(Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * This method is used to initialize this UI component.
	 * @param authPropertyData the authoring property data
	 */
	public void init(VWAuthPropertyData authPropertyData, VWStepPalettePanel stepPalettePanel)
	{
		// authPropertyData must not be null; it is dereferenced at once. The fields are assigned
		// before the toolbar is given the property data below.
		super.init(authPropertyData.getToolbarActionNotifier());
		m_authPropertyData = authPropertyData;
		m_stepPalettePanel = stepPalettePanel;

		//The map toolbar must be initialized after the authPropertyData
		if ((m_mapToolbar != null) && (m_mapToolbar instanceof VWDesignerMapToolbar)){
			((VWDesignerMapToolbar)m_mapToolbar).setAuthPropertyData(m_authPropertyData);
		}
		
		// Registering for property and map change events ties this pane to the notifiers of this
		// property data. Calling init twice registers it twice.
		m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		m_authPropertyData.getMapChangeEventNotifier().addMapChangedListener(this);
	}
	
	/**
	 * Return true if the map name is one of the system defined map names.
	 * @param mapName
	 */
	public static boolean isSystemMap(String mapName) {
		boolean bResult = false;
		if(VWStringUtils.compare(mapName, "Workflow") == 0) {
			bResult = true;
		}
		else if(VWStringUtils.compare(mapName, "Malfunction") == 0) {
			bResult = true;
		}
		else if(VWStringUtils.compare(mapName, "Terminate") == 0) {
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * This method is used to set the view only status.
	 * @param bViewOnly true for view only; false otherwise
	 */
	public void setViewOnly(boolean bViewOnly) {
		// This requires m_mapToolbar to be a VWDesignerMapToolbar, which newMapToolbar creates. A
		// call before the toolbar exists fails here.
		m_bViewOnly = bViewOnly;
		((VWDesignerMapToolbar)m_mapToolbar).setViewOnly(bViewOnly);
		//If the view mode in on, then the default step mode should be set as well
		if(m_bViewOnly) {
			setStepMode(SELECTOR_MODE);
		}
	}
	
	/**
	 * This method is used to get the view only status.
	 * @return true for view only; false otherwise
	 */
	public boolean getViewOnly() {
		return m_bViewOnly;
	}
	
	/**
	 * This method is used to set the step mode for this UI component.
	 * @param mode a valid step mode value
	 */
	public void setStepMode(int mode)
	{
		// This method and setViewOnly call each other, but the recursion stops after one step.
		// setViewOnly(true) calls back here only with SELECTOR_MODE, which does not call
		// setViewOnly again. The call setViewOnly(false) does not call back at all.
		m_stepMode = mode;
		
		//If the step mode is anything other than the selector mode, then
		//the view mode must be turned off if it is currently turned on
		if(m_stepMode != SELECTOR_MODE) {
			if(getViewOnly()) {
				setViewOnly(false);
			}
		}
	}
	
	/**
	 * This method is used to get the step mode for this UI component.
	 * @return the current step mode value
	 */
	public int getStepMode() {
		return m_stepMode;
	}
	
	/**
	 * Used to get the session info for the current workflow definition.
	 * @return the session info for this workflow
	 */
	public VWSessionInfo getSessionInfo()
	{
		// Returns null until init has supplied the property data.
		if(m_authPropertyData != null)
			return m_authPropertyData.getSessionInfo();
		
		return null;
	}
	
	/**
	 * This method is used to set the workflow content to be represented by this UI component.
	 * @param workflowDefinition the workflow definition object
	 * @param baseWorkflowDefinition the base workflow definition object
	 */
	public void setWorkflowDefinition(VWWorkflowDefinition workflowDefinition, VWWorkflowDefinition baseWorkflowDefinition)
	{
		super.setWorkflowDefinition(workflowDefinition, baseWorkflowDefinition);
	}
	
	/**
	 * This method is used to copy all the selected items on the current map.
	 * @param bDeleteItems indicates whether or not to delete the selected items after copying them 
	 * @return true if the selected items were copied; false otherwise
	 */
	public boolean copySelectedItems(boolean bDeleteItems)
	{
		if(m_activeMapPane != null) {
			if((m_activeMapPane instanceof VWDesignerWorkflowMapPane) == true) {
				return ((VWDesignerWorkflowMapPane)m_activeMapPane).copySelectedItems(bDeleteItems);
			}
		}
		
		return false;
	}
	
	/**
	 * This method is used to paste all copied items onto the current map.
	 * @param pasteOrigin the point of origin for paste; null for default paste offset
	 */
	public void pasteCopiedItems(Point pasteOrigin){
		if(m_activeMapPane != null) {
			if((m_activeMapPane instanceof VWDesignerWorkflowMapPane) == true) {
				((VWDesignerWorkflowMapPane)m_activeMapPane).pasteCopiedItems(pasteOrigin);
			}
		}
	}
	
	/**
	 * This method is used to delete all the selected items on the current map.
	 * @return true if the selected items were deleted; false otherwise
	 */
	public boolean deleteSelectedItems()
	{
		if(m_activeMapPane != null) {
			if((m_activeMapPane instanceof VWDesignerWorkflowMapPane) == true) {
				return ((VWDesignerWorkflowMapPane)m_activeMapPane).deleteSelectedItems();
			}
		}
		
		return false;
	}
	
	/**
	 * This method is called in response to the Create New Map menu item or toolbar button.
	 * It is used to allow the user to create a new workflow map.
	 */
	public void newMap() {
		boolean bError = true;
		VWNewMapDialog dlg = new VWNewMapDialog(m_authPropertyData.getMainContainer(), m_workflowDefinition, m_baseWorkflowDefinition);
		
		// The dialog is shown again on each pass until bError is cleared. That happens only when a
		// map is created, a parent map is overridden, or the dialog closes with a nonzero status.
		// An empty name, a null result, answering No to the override question or an exception all
		// leave bError true, so the user is asked again.
		while(bError) {
			dlg.setVisible(true);
			
			try	{
				// A status of 0 means the user confirmed the dialog. Any other status ends the
				// loop without creating anything.
				if(dlg.getStatus() == 0){
					VWMapDefinition newMap;
					
					//Depending on the map type selected on the dialog, either a new
					//map is created or an inherited parent map is overridden
					if (m_workflowDefinition != null){
						if (dlg.getMapType() == 0){
							String mapName = dlg.getMapName();
							
							if(mapName.length() > 0) {
								//Make sure this is not a system defined map name. If
								//it is, then inform the user that they are overriding
								//a system defined map in the current workflow definition
								if(dlg.getMapType() == 0) {
									if(isSystemMap(mapName) == true)
									{
										// Answering No skips the create call below, so nothing is
										// created and the loop shows the dialog again.
										int nResult = JOptionPane.showConfirmDialog(dlg,
											VWResource.s_overrideInheritedMapQuestionStr, 
											filenet.vw.toolkit.utils.resources.VWResource.s_createSubmap, 
											JOptionPane.YES_NO_OPTION);
										
										if(nResult == JOptionPane.NO_OPTION)
											continue;
									}
								}
								
								// A null result leaves bError true, so the dialog reopens rather
								// than reporting success.
								newMap = m_authPropertyData.createMapDefinition(this, mapName);
								if (newMap != null){						
									newMap.setDescription(dlg.getMapDescription());										
									bError = false;
								}
							}
						}
						else{
							// A nonzero map type overrides an inherited parent map instead of
							// creating a new one. With no parent selected, the dialog reopens.
							VWMapDefinition parentMap = dlg.getSelectedParentMap();
							
							if (parentMap != null){
								VWMapDefinition copyOfParentMap =  m_authPropertyData.overrideMapDefinition(this, parentMap.getName());
								
								if (copyOfParentMap != null){
									copyOfParentMap.setDescription(dlg.getMapDescription());										
									bError = false;
								}
							}
						}
					}
				}
				else {
					bError = false;
				}
			}
			catch(Exception ex)
			{
				// The error is shown and bError is still true, so the dialog reopens after the
				// message.
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(),
						filenet.vw.toolkit.utils.resources.VWResource.s_error,
						VWMessageDialog.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * This method is called in response to the Delete Current Map menu item or toolbar button.
	 * It is used to allow the user to delete the current workflow map.
	 */
	public void deleteCurrentMap() {
		try {
			String currentMapName = getActiveMapPane().getMapName();
			String msg = null;
				
			// Only the warning text depends on whether the map is referenced. The user can delete
			// it in either case.
			if (checkMapIsUsing(currentMapName))
				msg = new StringBuffer().append(VWResource.s_mapIsReferenced).
									append("  ").append(VWResource.s_continueQuestionStr).toString();
			else				
				msg = new StringBuffer().append(VWResource.s_mapIsNotReferenced).
				                 append("  ").append(VWResource.s_continueQuestionStr).toString();
			
			int nResult = JOptionPane.showConfirmDialog(m_authPropertyData.getMainContainer(),
				msg,
				filenet.vw.toolkit.utils.resources.VWResource.s_deleteCurrentSubmap,
				JOptionPane.YES_NO_OPTION,
				JOptionPane.WARNING_MESSAGE);
			
			if(nResult == JOptionPane.YES_OPTION) {
				// The map is looked up again after the user confirms, and deleteMapDefinition is
				// called only if it is still present.
				VWMapDefinition testMapDef = m_workflowDefinition.getMap(currentMapName);
				if(testMapDef != null ) {
					m_authPropertyData.deleteMapDefinition(this, currentMapName);					
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(),
					filenet.vw.toolkit.utils.resources.VWResource.s_error,
					VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Display a dialog box displaying a list of the maps contained in the currently
	 * loaded workflow.
	 */
	public void showGotoMapDialog()
	{
		try {
			VWMapsDialog mapsDlg = new VWMapsDialog(m_authPropertyData.getMainContainer(), getActiveMapPane().getMapName(), m_mapCache);
			mapsDlg.setVisible(true);
			if(mapsDlg.getStatus() == VWMapsDialog.STATUS_GOTO) {
				String mapName = mapsDlg.getMapName();
				if(mapName != null) {
					// GOTO_MAP is sent with the chosen map name. It goes through the toolbar
					// notifier rather than switching maps here directly.
					m_authPropertyData.getToolbarActionNotifier().notifyToolbarAction(this, VWToolbarActionEvent.GOTO_MAP, mapName);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(),
					filenet.vw.toolkit.utils.resources.VWResource.s_error,
					VWMessageDialog.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Return an array of map names from the current VWMapCache. 
	 * @return String[] array of map names.
	 */
	public String[] getMaps()
	{
		try {
			String[] mapNames = m_mapCache.getMapNames();
			if(mapNames != null) {
				VWMapNameUtil mapNameUtil = new VWMapNameUtil(m_mapCache);
				if(mapNameUtil != null) {
					// Stored names are replaced by their display form, so callers get display
					// names, not raw map names.
					mapNames = mapNameUtil.getPrettyMapNames(mapNames);
				}
				return mapNames;
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		// Returns null when the cache has no names or the lookup throws.
		return null;
	}
	
	/**
	 * Return the names of all maps that contain a caller step that hold a reference
	 * to the map named currentMapName. This list of maps are the callers of the map
	 * currentMapName.
	 * @param currentMapName name of the map to find caller maps for. 
	 * @return String[] array of names of the caller maps.
	 */
	public String[] getCallerMaps(String currentMapName) {
		// This variable also holds each step's called map names while scanning. If no caller
		// matches, it must be reset to null below, or it would return the last step's list.
		String[] callerMapNames = null;

		try	{
			if(m_workflowDefinition != null) {
				VWMapDefinition[] mapDefs = getMapDefinitions();
				
				if(mapDefs != null) {
					int i, j, k, l;
					Vector mapNames = new Vector();
				
					for(i=0; i<mapDefs.length; i++) {
						VWMapNode[] mapNodes = mapDefs[i].getSteps();
						if(mapNodes == null)
							continue;
						
						for(j=0; j<mapNodes.length; j++) {
							int stepType = VWStepUtils.getStepType(mapNodes[j]);
							
							//are we dealing with a map step
							if((stepType == 9) ||
									(stepType == 10) ||
									(stepType == 11) ||
									(stepType == 12)) {
								
								callerMapNames = VWStepUtils.getCalledMapNames(mapNodes[j]);
								if(callerMapNames != null) {
									for(k=0; k<callerMapNames.length; k++) {
										if(VWStringUtils.compare(callerMapNames[k], currentMapName) == 0) {
											//Ensure the name is not duplicate
											boolean found = false;
											
											// Each caller map is listed once, even when several of
											// its steps, or one step several times, call
											// currentMapName.
											if(mapNames.size() > 0) {
												String name = mapDefs[i].getName();
												
												for(l=0; l<mapNames.size(); l++) {
													if(VWStringUtils.compare((String) mapNames.elementAt(l), name) == 0) {
														found = true;
														break;
													}
												}
												
												if(!found) {
													mapNames.addElement(name);
												}
											}
											else {
												mapNames.addElement(mapDefs[i].getName());
											}
										}
									}
								}
							}
						}
					}
					
					int size = mapNames.size();
					if(size > 0) {
						callerMapNames = new String[mapNames.size()];
						mapNames.copyInto(callerMapNames);
						
						//Move the Workflow map name to 
						//the first index if it is listed
						if(size > 1) {
							for(i=0; i<size; i++) {
								if(VWStringUtils.compare(callerMapNames[i], "Workflow") == 0) {
									if(i != 0) {
										callerMapNames[i] = callerMapNames[0]; 
										callerMapNames[0] = "Workflow";
									}
									break;
								}
							}
						}
						
						//sort the names, leaving the first entry in place
						VWQuickSort quicksort = new VWQuickSort(callerMapNames, 0);
						// Index 0 is left out of the sort. With a single entry, the range 1..0 is
						// empty and nothing moves.
						quicksort.sort(1, callerMapNames.length - 1);
					}
					else {
						// This clears the leftover called-name list from the scan, so no match
						// yields null.
						callerMapNames = null;
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		// Returns null when there is no workflow definition, no map definitions or no callers.
		return callerMapNames;
	}
	
	/**
	 * This method is used to add all the selected steps on the current map
	 * to the Step Palette panel.
	 */
	public void addSelectedStepsToStepPalette() { 
		if(m_activeMapPane != null) {
			if((m_activeMapPane instanceof VWDesignerWorkflowMapPane) == true) {
				((VWDesignerWorkflowMapPane)m_activeMapPane).performAddToStepPaletteAction();
			}
		}
	}
	
	/**
	 * This method is used to replace all the selected steps on the current map
	 * in the Step Palette panel.
	 */
	public void replaceSelectedStepsInStepPalette() { 
		if(m_activeMapPane != null) {
			if((m_activeMapPane instanceof VWDesignerWorkflowMapPane) == true) {
				((VWDesignerWorkflowMapPane)m_activeMapPane).performReplaceInStepPaletteAction();
			}
		}
	}
	
	/**
	 * This method is used to save all changes to the Step Palette panel.
	 * @param bHideWindow indicates whether or not to hide the Step Palette panel upon successful save
	 * @return true if changes to the Step Palette were saved; false otherwise
	 */
	public boolean saveStepPaletteChanges(boolean bHideWindow)
	{
		boolean bSuccess = true;
		
		if(m_stepPalettePanel != null) {
			// When there is no palette panel, nothing is saved and the result is still true.
			bSuccess = m_stepPalettePanel.saveChanges();
			if(bSuccess) {
				if(bHideWindow) {
					m_stepPalettePanel.setVisible(false);
				}
			}
		}
		
		return bSuccess;
	}
	
	/**
	 * Release any references held by this object.
	 */
	public void releaseReferences()
	{
		removeReferences();
	}
	
	//-------------------------------------------------
	//--------Property Change Implementation------------
	//-------------------------------------------------
	/**
	 * Property Change Event Notification handler.
	 */
	public void propertyChange(VWPropertyChangeEvent event)
	{
		Object object = event.getSource();
		// Only events whose source implements IVWPropertyChangeSource are handled, because the
		// changed items are read from that source.
		if(object instanceof IVWPropertyChangeSource) {
			IVWPropertyChangeSource source = (IVWPropertyChangeSource)object;
			
			switch(event.getID()) {
				case VWPropertyChangeEvent.CHANGED_NAME:
				case VWPropertyChangeEvent.CHANGED_TYPE:
				{
					// The changed item list is assumed to be non-null for CHANGED_NAME and CHANGED_TYPE. This
					// class's own getItemsChanged returns null, so events with this pane as the
					// source must not use those IDs.
					Vector items = source.getItemsChanged();
					
					for(int i=0; i<items.size(); i++) {
						object = items.elementAt(i);
						
						if(object instanceof VWMapNode) {
							VWBaseStepUI stepUI = findStep((VWMapNode)object);
							if(stepUI != null) {									
								// Only the step's region is invalidated, and only when the step is
								// on the shown map. Items with no UI are ignored.
								invalidStepRegion(stepUI);
							}
						}
						else if(object instanceof VWRouteDefinition) {
							VWBaseRouteUI routeUI = findRoute((VWRouteDefinition)object);
							if(routeUI != null) {
								repaint(routeUI.getBounds());
							}
						}
					}
					
					break;
				}
				
				case VWPropertyChangeEvent.ITEMS_IN_CLIPBOARD:
				{
					// This class only ever sets the flag to true. It stays set for the life of the
					// pane.
					m_bItemsInClipboard = true;
					break;
				}
					
				default:
					break;
			}
		}
	}

	/**
	 * Used to notify the source objects appropriately.
	 */
	public void notifyPropertyChange()
	{
	}
	
	/**
	 * This method is used to return a list of items changed by this source.
	 * This implementation always returns null, so a null check should always be performed.
	 * @return the list of changed items; always null
	 */
	public Vector getItemsChanged()
	{
		return null;
	}
	
	/**
	 * Used to determine whether or not there are currently items in a clipboard.
	 * @return true if there are items in a clipboard; false otherwise
	 */
	public boolean isItemsInClipboard() {
		return m_bItemsInClipboard;
	}
	
	//-----------------------------------------------------
	//--------VWMapChangedEvent Implementation-------------
	//-----------------------------------------------------
	/**
	 * This method is used to get notification whenever the map cache undergoes a change.
	 * @param event the map changed event
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		// Other map change IDs are ignored.
		switch(event.getID()) {
			case VWMapChangedEvent.ADDED_MAP:
				onAddedMap(event.getEventParams());
				break;
			case VWMapChangedEvent.REMOVED_MAP:
				onRemovedMap(event.getEventParams());
				break;
			case VWMapChangedEvent.RENAMED_MAP:
				onRenamedMap(event.getEventParams());
				break;
		}
	}

	/**
	 * Returns the cursor to be used in response to dragging a route.
	 * @return the route drag cursor
	 */
	protected Cursor getRouteDragCursor(){
		
		// Cursors are loaded lazily and cached. A failed load returns null, so the load is tried
		// again on the next call.
		if(m_routeDragCursor == null) {
			m_routeDragCursor = loadCursor("images/routedragcursor.gif");
		}
		
		return m_routeDragCursor;
	}
	
	/**
	 * Returns the cursor to be used in response to selecting a route.
	 * @return the route select cursor
	 */
	protected Cursor getRouteSelectCursor()
	{
		if(m_routeSelectCursor == null) {
			m_routeSelectCursor = loadCursor("images/routeselectcursor.gif");
		}
		
		return m_routeSelectCursor;
	}
	
	/**
	 * Returns the cursor to be used in response to selecting a step.
	 * @return the step select cursor
	 */
	protected Cursor getStepSelectCursor()
	{
		if(m_stepSelectCursor == null) {
			m_stepSelectCursor = loadCursor("images/stepselectcursor.gif");
		}
		
		return m_stepSelectCursor;
	}
	
	/**
	 * Load a cursor from a specific location.
	 * @param filePath
	 */
	protected Cursor loadCursor(String filePath){
		try {
			// The path is resolved relative to this class's package. The hotspot is the top-left
			// pixel of the image.
			URL url = VWDesignerWorkflowPane.class.getResource(filePath);
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			return Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0,0), "");
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		// Callers receive null when the image or cursor cannot be created.
		return null;
	}
	
	/**
	 * Overrides method in VWBaseWorkflowPane.
	 */
	protected VWBaseMapToolbar newMapToolbar() {
		// The toolbar is created once and reused, which keeps the cast in setViewOnly valid.
		if(m_mapToolbar == null) {
			m_mapToolbar = new VWDesignerMapToolbar(this);
		}
		return m_mapToolbar;
	}
	
	/**
	 * Overrides method in VWBaseWorkflowPane.
	 */
	protected VWBaseWorkflowMapPane newMapPane() {
		// Unlike the toolbar, scroll pane and attributes, a new map pane is created on every call.
		return new VWDesignerWorkflowMapPane(m_authPropertyData, this);
	}
	
	/**
	 * Overrides method in VWBaseWorkflowPane.
	 */
	protected VWWorkflowScrollPane newScrollPane() {
		if(m_scrollPane == null) {
			m_scrollPane = new VWDesignerWorkflowScrollPane();
		}
		return m_scrollPane;
	}
	
	/**
	 * Overrides method in VWBaseWorkflowPane.
	 */
	protected VWMapAttribs newMapAttributes() {
		if(m_mapAttribs == null) {
			m_mapAttribs = new VWMapAttribs(this);
		}
		return m_mapAttribs;
	}
	
	/**
	 * Returns true if checkMapName is being used in any call or malfunction map steps
	 * within the workflow. 
	 * @param checkMapName
	 * @return true if checkMapName is being used
	 */
	protected boolean checkMapIsUsing(String checkMapName)
	{
		// Unlike getCallerMaps, this stops at the first referencing step instead of gathering all
		// caller maps.
		boolean found = false;
		
		try	{
			if(m_workflowDefinition != null) {
				VWMapDefinition[] mapDefs = getMapDefinitions();
				
				if(mapDefs != null) {
					int mapDefsSize = mapDefs.length; 
					if(mapDefsSize > 0) {
						Vector mapNames = new Vector();
												
						for(int i = 0; i < mapDefsSize ; i++) {
							VWMapNode[] mapNodes = mapDefs[i].getSteps();
							if(mapNodes == null)
								continue;
							
							int mapNodesSize = mapNodes.length;
							if(mapNodesSize > 0){						
								for(int j = 0; j < mapNodesSize; j++) {
									int stepType = VWStepUtils.getStepType(mapNodes[j]);
									
									//are we dealing with a map step									
									if((stepType == 9) ||
											(stepType == 10) ||
											(stepType == 11) ||
											(stepType == 12)) {
										
										String[] callerMapNames = VWStepUtils.getCalledMapNames(mapNodes[j]);
										
										if ((callerMapNames != null) && (callerMapNames.length > 0)){
											for(int k = 0; k < callerMapNames.length; k++) {
												if(VWStringUtils.compare(callerMapNames[k], checkMapName) == 0) {
													found = true;
													break;
												}
											}
											// The inner break only leaves the name loop. This one
											// leaves the step loop, and the check below returns
											// from the map loop.
											if (found)
												break;
										}									  								
									}
								}
							}
							if (found)
								return found;
						}					
					}
				}
			}
		}
		catch(Exception ex){
			VWDebug.logException(ex);
		}
		
		return found;
	}
	
	/**
	 * Adds the given step to the step palette panel (if it exists). 
	 * @param vwMapNode the step to add
	 * @param bReplace passed on to the step palette panel
	 */
	protected void addStepToPalette(VWMapNode vwMapNode, boolean bReplace) 
	{
		if(m_stepPalettePanel != null) {			
			try	{
				m_stepPalettePanel.addStepToPalette(null, vwMapNode, bReplace);
			}
			catch(Exception ex)
			{
				VWDebug.logException(ex);
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(),
						filenet.vw.toolkit.utils.resources.VWResource.s_error,
						VWMessageDialog.ERROR_MESSAGE);
			}
		}
	}
	
	/**
	 * Called whenever the creation of a new map is detected.
	 * @param maps
	 */
	private void onAddedMap(Vector maps)
	{
		try {
			if(maps != null) {
				// firstElement throws on an empty vector. That exception is caught and logged
				// below, and the toolbar is left unchanged.
				Object obj = maps.firstElement();
				if(obj != null) {
					if(obj instanceof VWMapDefinition) {
						// The combo box is rebuilt before the selection is made, so the new map is
						// among its entries when it is selected.
						VWMapDefinition mapDef = (VWMapDefinition)obj;
						//Refresh the combo box with all the maps in the map cache
						m_mapToolbar.initMapCombo(m_mapCache.toVector());
						//Set the combo box selection to the new map
						m_mapToolbar.selectMap(findMap(mapDef.getName()));
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Called whenever the removal of an existing map is detected.
	 * @param maps
	 */
	private void onRemovedMap(Vector maps)
	{
		try {
			if(maps != null) {
				Object obj = maps.firstElement();
				if(obj != null) {
					if(obj instanceof String) {
						String mapName = (String)obj;
						//Refresh the combo box with all the maps in the map cache
						m_mapToolbar.initMapCombo(m_mapCache.toVector());
						//See if the current map was removed. If it was, default to the Workflow map
						if(m_mapCache.getMapDefinition(mapName) == null) {
							mapName = "Workflow";
						}
						//Set the combo box selection to the current or workflow map
						m_mapToolbar.selectMap(findMap(mapName));
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Called whenever the renaming of an existing map is detected.
	 * @param maps
	 */
	private void onRenamedMap(Vector maps)
	{
		try {
			if(maps != null) {
				// The parameters are expected to be old name then new name. A shorter vector or a
				// non-String element throws, and the exception is caught and logged.
				String oldMapName = (String)maps.elementAt(0);
				String newMapName = (String)maps.elementAt(1);
				//Refresh the combo box with all the maps in the map cache
				m_mapToolbar.initMapCombo(m_mapCache.toVector());
				//Find the map under its new name
				VWMap map = findMap(newMapName);
				//Set the combo box selection to the renamed map
				m_mapToolbar.selectMap(map);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
}
