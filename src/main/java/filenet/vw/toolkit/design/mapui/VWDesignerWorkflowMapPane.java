package filenet.vw.toolkit.design.mapui;

import filenet.vw.api.VWAttributeInfo;
import filenet.vw.api.VWCompoundStepDefinition;
import filenet.vw.api.VWException;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWRouteDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.mapui.resources.VWResource;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.datatransfer.VWTransferable;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeListener;
import filenet.vw.toolkit.utils.event.IVWPropertyChangeSource;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;
import filenet.vw.toolkit.utils.mapui.IVWSelectWorkflowItem;
import filenet.vw.toolkit.utils.mapui.VWBaseRouteUI;
import filenet.vw.toolkit.utils.mapui.VWBaseStepUI;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWComponentStepUI;
import filenet.vw.toolkit.utils.mapui.VWGeneralStepUI;
import filenet.vw.toolkit.utils.mapui.VWLaunchStepUI;
import filenet.vw.toolkit.utils.mapui.VWMap;
import filenet.vw.toolkit.utils.mapui.VWMapCache;
import filenet.vw.toolkit.utils.mapui.VWMapNodeUIToolkit;
import filenet.vw.toolkit.utils.mapui.VWStepRouteColors;
import filenet.vw.toolkit.utils.mapui.VWSubmapStepUI;
import filenet.vw.toolkit.utils.mapui.VWSystemStepUI;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.JViewport;

/**
 * The designer map pane adds editing on top of the base map pane: creating, retyping, cutting,
 * pasting and dropping steps, dragging routes between steps, and context menus. Any edit operation
 * is offered only when the shown map is editable.
 */
public class VWDesignerWorkflowMapPane extends VWBaseWorkflowMapPane implements MouseListener,
		IVWPropertyChangeListener, IVWPropertyChangeSource, ActionListener, ClipboardOwner,
		DropTargetListener {
	private final static int SELECTOR_CURSOR_MODE = 0;
	private final static int ROUTE_SELECT_CURSOR_MODE = 1;
	private final static int ROUTE_DRAG_CURSOR_MODE = 2;
	private final static int STEP_SELECT_CURSOR_MODE = 3;
	private final static int DEFAULT_CURSOR_MODE = 4;
	private final static int GENERALSTEP_CURSOR_MODE = 5;
	private final static int SUBMAPSTEP_CURSOR_MODE = 6;
	private final static int SYSTEMSTEP_CURSOR_MODE = 7;
	private final static int COMPONENTSTEP_CURSOR_MODE = 8;
	// Instance data members
	private VWBaseStepUI m_srcStepOfDraggedRoute = null;
	private VWStepRouteColors m_stepRouteColors = null;
	private Rectangle m_draggedRouteRect = null;
	private int m_nCursorMode = DEFAULT_CURSOR_MODE;
	private VWDesignerDraggedRouteUI m_draggedRoute = null;
	// Private variables concerned with cursors on the applet pane
	private Cursor m_defaultCursor = null;
	private Cursor m_routeDragCursor = null;
	private Cursor m_routeSelectCursor = null;
	private Cursor m_stepSelectCursor = null;
	private Cursor m_createGeneralStepCursor = null;
	private Cursor m_createSubmapStepCursor = null;
	private Cursor m_createSystemStepCursor = null;
	private Cursor m_createComponentStepCursor = null;
	private Cursor m_selectorCursor = null;
	// Private variables concerned with popup menus on the applet pane
	private VWPopupMenu m_stepMenu = null;
	private JMenuItem m_cutMenuItem = null;
	private JMenuItem m_copyMenuItem = null;
	private JMenuItem m_deleteStepMenuItem = null;
	private JSeparator m_stepSeparator1 = null;
	private JMenuItem m_gotoMapMenuItem = null;
	private JMenu m_gotoMapMenu = null;
	private JMenu m_changeStepTypeMenu = null;
	private ButtonGroup m_changeStepTypeGroup = null;
	private JRadioButtonMenuItem m_generalStepMenuItem = null;
	private JRadioButtonMenuItem m_callStepMenuItem = null;
	private JRadioButtonMenuItem m_systemStepMenuItem = null;
	private JRadioButtonMenuItem m_componentStepMenuItem = null;
	private JSeparator m_stepSeparator2 = null;
	private JMenuItem m_addToStepPaletteMenuItem = null;
	private JMenuItem m_replaceInStepPaletteMenuItem = null;
	private VWPopupMenu m_routeMenu = null;
	private JMenuItem m_deleteRouteMenuItem = null;
	private VWPopupMenu m_mapMenu = null;
	private JMenuItem m_pasteMenuItem = null;
	private JSeparator m_mapSeparator1 = null;
	private JMenu m_mapsMenu = null;
	private JMenu m_callerMapsMenu = null;
	private JSeparator m_mapSeparator2 = null;
	private JMenuItem m_newGeneralStepMenuItem = null;
	private JMenuItem m_newCallStepMenuItem = null;
	private JMenuItem m_newSystemStepMenuItem = null;
	private JMenuItem m_newComponentStepMenuItem = null;
	private Point m_popupMenuLocation = null;
	// Is the map editable?
	private boolean m_isEditable = false;
	private VWMapNodeUIToolkit m_vwMapNodeUIToolkit = null;
	// Drag and Drop support
	private DropTarget m_dropTarget = null;
	private VWAuthPropertyData m_authPropertyData = null;

	// Constructor
	public VWDesignerWorkflowMapPane(VWAuthPropertyData authPropertyData,
			VWDesignerWorkflowPane workflowPane) {
		// Failures during construction are only logged, so a partly built pane can remain with
		// null menus.
		super(workflowPane);
		try {
			m_authPropertyData = authPropertyData;

			String value = VWResource.s_authorWorkflowPaneDim;
			Dimension dim = VWStringUtils.stringToDimension(value);
			// A missing or unparsable size resource falls back to 725 by 425.
			if (dim == null) {
				setSize(725, 425);
			} else {
				setSize(dim);
			}

			VWSessionInfo sessionInfo = workflowPane.getSessionInfo();
			m_vwMapNodeUIToolkit = new VWMapNodeUIToolkit(sessionInfo.getExternalClassLoader(),
					workflowPane.getMapAttributes());

			m_stepRouteColors = new VWStepRouteColors();

			// Set up step popup menu
			m_stepMenu = new VWPopupMenu();

			m_cutMenuItem = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_cut);
			m_cutMenuItem.addActionListener(this);
			m_stepMenu.add(m_cutMenuItem);

			m_copyMenuItem = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_copy);
			m_copyMenuItem.addActionListener(this);
			m_stepMenu.add(m_copyMenuItem);

			m_deleteStepMenuItem = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_delete);
			m_deleteStepMenuItem.addActionListener(this);
			m_stepMenu.add(m_deleteStepMenuItem);

			m_stepSeparator1 = new JSeparator();
			m_stepMenu.add(m_stepSeparator1);

			// Add a "Goto Map" item
			m_gotoMapMenuItem = new JMenuItem(VWResource.s_gotoMapStr);
			m_gotoMapMenuItem.addActionListener(this);
			m_stepMenu.add(m_gotoMapMenuItem);

			// If there is more than one map referenced by a step, a cascading menu of maps
			// is shown here.
			m_gotoMapMenu = new JMenu(VWResource.s_gotoMapStr);
			m_stepMenu.add(m_gotoMapMenu);

			// if running with full BPM functionality (as opposed to Workstep only),
			// add step type choices
			if (sessionInfo.getDisplayFullBPMFunctionality()) {
				m_changeStepTypeMenu = new JMenu(VWResource.s_changeStepTypeStr);

				m_changeStepTypeGroup = new ButtonGroup();
				m_generalStepMenuItem = new JRadioButtonMenuItem(
						VWResource.s_generalStepStr);
				m_changeStepTypeGroup.add(m_generalStepMenuItem);
				m_changeStepTypeMenu.add(m_generalStepMenuItem);
				m_generalStepMenuItem.addActionListener(this);

				m_callStepMenuItem = new JRadioButtonMenuItem(
						VWResource.s_submapStepStr);
				m_changeStepTypeGroup.add(m_callStepMenuItem);
				m_changeStepTypeMenu.add(m_callStepMenuItem);
				m_callStepMenuItem.addActionListener(this);

				m_systemStepMenuItem = new JRadioButtonMenuItem(
						VWResource.s_systemStepStr);
				m_changeStepTypeGroup.add(m_systemStepMenuItem);
				m_changeStepTypeMenu.add(m_systemStepMenuItem);
				m_systemStepMenuItem.addActionListener(this);

				m_componentStepMenuItem = new JRadioButtonMenuItem(
						VWResource.s_componentStepStr);
				m_changeStepTypeGroup.add(m_componentStepMenuItem);
				m_changeStepTypeMenu.add(m_componentStepMenuItem);
				m_componentStepMenuItem.addActionListener(this);

				m_stepMenu.add(m_changeStepTypeMenu);
			}

			m_stepSeparator2 = new JSeparator();
			m_stepMenu.add(m_stepSeparator2);

			m_addToStepPaletteMenuItem = new JMenuItem(
					VWResource.s_addToStepPaletteStr);
			m_addToStepPaletteMenuItem.addActionListener(this);
			m_stepMenu.add(m_addToStepPaletteMenuItem);

			m_replaceInStepPaletteMenuItem = new JMenuItem(
					VWResource.s_replaceInStepPaletteStr);
			m_replaceInStepPaletteMenuItem.addActionListener(this);
			m_stepMenu.add(m_replaceInStepPaletteMenuItem);

			m_routeMenu = new VWPopupMenu();
			// Add a delete menu item to the "route line" popup context menu
			m_deleteRouteMenuItem = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_delete);
			m_deleteRouteMenuItem.addActionListener(this);
			m_routeMenu.add(m_deleteRouteMenuItem);

			// Set up map popup menu
			m_mapMenu = new VWPopupMenu();

			m_pasteMenuItem = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_paste);
			m_pasteMenuItem.addActionListener(this);
			// Paste starts disabled and is enabled after a copy or when the map menu finds
			// clipboard items.
			m_pasteMenuItem.setEnabled(false);
			m_mapMenu.add(m_pasteMenuItem);

			m_mapSeparator1 = new JSeparator();
			m_mapMenu.add(m_mapSeparator1);

			m_mapsMenu = new JMenu(VWResource.s_mapsStr);
			m_mapMenu.add(m_mapsMenu);

			// Add a menu of the maps that call this map
			m_callerMapsMenu = new JMenu(VWResource.s_callerMapsStr);
			m_mapMenu.add(m_callerMapsMenu);

			// if running with full BPM functionality (as opposed to Workstep only),
			// add step creation items to top level context menu
			if (sessionInfo.getDisplayFullBPMFunctionality()) {
				m_mapSeparator2 = new JSeparator();
				m_mapMenu.add(m_mapSeparator2);

				m_newGeneralStepMenuItem = new JMenuItem(
						VWResource.s_newGeneralStepStr);
				m_newGeneralStepMenuItem.addActionListener(this);
				m_mapMenu.add(m_newGeneralStepMenuItem);

				m_newCallStepMenuItem = new JMenuItem(
						VWResource.s_newSubmapStepStr);
				m_newCallStepMenuItem.addActionListener(this);
				m_mapMenu.add(m_newCallStepMenuItem);

				m_newSystemStepMenuItem = new JMenuItem(
						VWResource.s_newSystemStepStr);
				m_newSystemStepMenuItem.addActionListener(this);
				m_mapMenu.add(m_newSystemStepMenuItem);

				m_newComponentStepMenuItem = new JMenuItem(
						VWResource.s_newComponentStepStr);
				m_newComponentStepMenuItem.addActionListener(this);
				m_mapMenu.add(m_newComponentStepMenuItem);
			}

			// The drop target is created without a listener. setMapDefinition attaches it only for
			// editable maps.
			m_dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY, null);
			// Add ourselves as a property changed
			// listener on the session's authoring property change notification service.
			m_authPropertyData.getPropertyChangeEventNotifier().addPropertyChangeListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Called to copy the subset of items currently selected to the clipboard.
	 * 
	 * @param bDeleteItems
	 *            true if the items should be deleted in addition to being copied. false if the
	 *            items should only be copied.
	 */
	public boolean copySelectedItems(boolean bDeleteItems) {
		// The copy is serialized before any delete, so a cut still puts the XML of the removed
		// steps on the clipboard.
		boolean bSuccess = false;

		try {
			Vector selectedSteps = new Vector();
			StringBuffer xmlStream = new StringBuffer();

			// Copy selected steps to XML stream and to a Vector
			copySelectedSteps(selectedSteps, xmlStream);
			// A cut deletes exactly the steps collected for the XML, not whatever happens to be
			// selected at delete time.
			if (bDeleteItems) {
				deleteSelectedSteps(selectedSteps);
			}

			// Set the contents of the clipboard
			if (xmlStream != null) {
				VWTransferable transferData = new VWTransferable(xmlStream.toString());

				if (transferData != null) {
					Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
					// The pane registers itself as clipboard owner. lostOwnership is a no-op, so
					// replacing the clipboard leaves the paste item enabled until the next map
					// menu refresh.
					cb.setContents(transferData, this);
				}
			}

			// If there is something in the clipboard, enable the paste menu item
			m_pasteMenuItem.setEnabled(true);
			// Notify appropriate listeners of property change
			notifyPropertyChange();

			bSuccess = true;
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return bSuccess;
	}

	/**
	 * Called to delete all selected items.
	 */
	public boolean deleteSelectedItems() {
		boolean bSuccess = false;

		try {
			Vector selectedSteps = new Vector();

			// Copy selected steps to a Vector
			copySelectedSteps(selectedSteps, null);
			deleteSelectedSteps(selectedSteps);

			bSuccess = true;
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return bSuccess;
	}

	/**
	 * Called to paste the contents of the clipboard at the specified paste origin.
	 * 
	 * @param pasteOrigin
	 *            The location where the origin of the pasted items' bounding rectangle should be
	 *            placed.
	 */
	public void pasteCopiedItems(Point pasteOrigin) {
		try {
			Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
			Transferable contents = cb.getContents(this);

			// Only string data is pasted. Empty or missing clipboard text does nothing and raises
			// no dialog.
			if ((contents != null) && (contents.isDataFlavorSupported(DataFlavor.stringFlavor))) {
				String xmlString = (String) contents.getTransferData(DataFlavor.stringFlavor);
				if ((xmlString != null) && (xmlString.length() > 0)) {
					// pasteSteps adds the nodes to the map definition first. The pane then builds
					// the matching UIs for them.
					VWMapNode[] vwMapNodes = m_map.getMapDefinition().pasteSteps(xmlString);
					updateMapAfterPaste(vwMapNodes, pasteOrigin);
				}
			}
		} catch (VWException ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		} catch (IOException ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		} catch (UnsupportedFlavorException ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * The route being dragged is painted over the map, after the base content.
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (m_draggedRoute != null) {
			// draw the route being dragged
			m_draggedRoute.paintComponent(g);
		}
	}

	/**
	 * Changes the type of all selected steps to the specified new step type. A new step node of the
	 * specified type will replace any old step node.
	 * 
	 * @param newStepType
	 *            the type of the step to be created
	 */
	public void changeStepType(int newStepType) {
		// Changes every selected step to the type code used by actionPerformed (7, 9, 11 or 13),
		// then restores the same selection and focus by step ID. The step UIs are replaced during
		// the change, so object references cannot be reused.
		int[] selectedStepIDs = null;
		int focusStepID = -1;
		boolean foundFocusStep = false;

		try {
			Object mapObjects[] = getSelectedObjects();
			int size = mapObjects.length;

			if (size > 0) {
				// This array has the same length as the selection. Non-step entries such as routes
				// are marked -1 so the restore loop skips them.
				selectedStepIDs = new int[size];
				for (int i = 0; i < size; i++) {
					if (mapObjects[i] instanceof VWMapNode) {
						VWMapNode mapNode = (VWMapNode) mapObjects[i];
						int stepID = mapNode.getStepId();

						// Save the selected objects
						selectedStepIDs[i] = stepID;

						// Find the step UI which has focus.
						VWBaseStepUI stepUI = findStep(mapNode);
						// Only the first focused step is remembered. Focus is given back to at
						// most one step.
						if ((!foundFocusStep) && (stepUI != null) && (stepUI.hasFocus())) {
							focusStepID = stepID;
							foundFocusStep = true;
						}
					} else {
						selectedStepIDs[i] = -1;
					}
				}

				// Now, Change the step types
				for (int i = 0; i < size; i++) {
					if (mapObjects[i] instanceof VWMapNode) {
						VWMapNode mapNode = (VWMapNode) mapObjects[i];
						// If the selected object is a MapNode, change the step type.
						switch (newStepType) {
						case 7:
							changeToGeneralStep(mapNode);
							break;
						case 9:
							changeToCallStep(mapNode);
							break;
						case 11:
							changeToSystemStep(mapNode);
							break;
						case 13:
							changeToComponentStep(mapNode);
							break;
						}
					}
				}

				// Selection is cleared only after all conversions. The restore then looks up the
				// replacement UI by step ID through the map definition.
				clearAllSelectedItems(false);

				// Re-set the selected objects, and focus.
				int selectedStepsSize = selectedStepIDs.length;
				for (int i = 0; i < selectedStepsSize; i++) {
					int stepID = selectedStepIDs[i];
					if (stepID != -1) {
						// The step ID survives a type change because replaceStepUI matches the old
						// and new UIs on it.
						VWBaseStepUI stepUI = findStep(m_map.getMapDefinition().getStep(stepID));
						stepUI.setSelect(true);
						if (stepID == focusStepID) {
							stepUI.setFocus(true);
						}
					}
				}
				// Notify select listeners that the selected items have changed.
				notifySelectListeners(true);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Remove references to classes/objects so that this object can be garbage collected.
	 */
	public void removeReferences() {
		// Menus that are built only in full BPM mode are null-checked. The others always exist
		// after construction.
		m_callerMapsMenu.removeAll();
		m_callerMapsMenu = null;

		if (m_changeStepTypeMenu != null) {
			m_changeStepTypeMenu.removeAll();
			m_changeStepTypeMenu = null;
		}

		m_changeStepTypeGroup = null;

		m_copyMenuItem.removeActionListener(this);
		m_copyMenuItem.removeAll();
		m_copyMenuItem = null;

		m_cutMenuItem.removeActionListener(this);
		m_cutMenuItem.removeAll();
		m_cutMenuItem = null;

		m_deleteRouteMenuItem.removeActionListener(this);
		m_deleteRouteMenuItem.removeAll();
		m_deleteRouteMenuItem = null;

		m_deleteStepMenuItem.removeActionListener(this);
		m_deleteStepMenuItem.removeAll();
		m_deleteStepMenuItem = null;

		if (m_generalStepMenuItem != null) {
			m_generalStepMenuItem.removeActionListener(this);
			m_generalStepMenuItem.removeAll();
			m_generalStepMenuItem = null;
		}

		m_gotoMapMenu.removeAll();
		m_gotoMapMenu = null;
		m_gotoMapMenuItem.removeActionListener(this);
		m_gotoMapMenuItem.removeAll();
		m_gotoMapMenuItem = null;

		m_mapMenu.removeAll();
		m_mapMenu = null;

		m_mapsMenu.removeAll();
		m_mapsMenu = null;

		if (m_newCallStepMenuItem != null) {
			m_newCallStepMenuItem.removeActionListener(this);
			m_newCallStepMenuItem.removeAll();
			m_newCallStepMenuItem = null;
		}

		if (m_newGeneralStepMenuItem != null) {
			m_newGeneralStepMenuItem.removeActionListener(this);
			m_newGeneralStepMenuItem.removeAll();
			m_newGeneralStepMenuItem = null;
		}

		if (m_newSystemStepMenuItem != null) {
			m_newSystemStepMenuItem.removeActionListener(this);
			m_newSystemStepMenuItem.removeAll();
			m_newSystemStepMenuItem = null;
		}

		m_pasteMenuItem.removeActionListener(this);
		m_pasteMenuItem.removeAll();
		m_pasteMenuItem = null;

		m_routeMenu.removeAll();
		m_routeMenu = null;

		m_stepMenu.removeAll();
		m_stepMenu = null;

		if (m_systemStepMenuItem != null) {
			m_systemStepMenuItem.removeActionListener(this);
			m_systemStepMenuItem.removeAll();
			m_systemStepMenuItem = null;
		}

		// Unsubscribe the dropTarget
		m_dropTarget.removeDropTargetListener(this);
		m_dropTarget = null;
	}

	/**
	 * Set the map definition that should be displayed by this map pane.
	 * 
	 * @param map
	 *            the map to be displayed
	 */
	public void setMapDefinition(VWMap map) {
		// Replaces everything shown with the given map. A null map keeps the current contents but
		// still recalculates bounds and repaints.
		VWMapNode vwMapNodes[] = null;

		if (map != null) {
			// Check to see if the specified map is editable and
			// remember the result.
			String mapName = map.getName();
			// Editability comes from the map cache by name. It decides the background colour,
			// whether drops are accepted, and which edit menu items appear.
			m_isEditable = m_workflowPane.getMapCache().isEditable(mapName);
			// Set background color
			setBackground(m_colorManager.getColor(m_isEditable ? 1000 : 1001));

			try {
				if (m_isEditable) {
					// The drop listener is attached only to editable maps.
					// TooManyListenersException is ignored because the pane is the only listener
					// it ever adds, so a repeated add simply leaves that listener in place.
					m_dropTarget.addDropTargetListener(this);
				} else {
					m_dropTarget.removeDropTargetListener(this);
				}
			} catch (TooManyListenersException tmlex) {
				// Ignore
			}

			m_map = map;
			// Fresh vectors are created before any definition check, so even a map with no
			// definition shows an empty pane rather than the old steps.
			m_steps = new Vector();
			m_routes = new Vector();

			// Set property change flag to false
			setIsDirty(false);

			// If there is no map definition, there is nothing to display.
			if (m_map.getMapDefinition() == null) {
				VWDebug.logWarning("The workflow map pane is set to display a null workflow map definition.");
			} else {

				try {
					Object[] steps = new Object[1];
					Object[] routes = new Object[1];
					// Determine the steps which comprise the map and add them to the
					// step vector that is scheduled for display.
					if ((vwMapNodes = m_map.getMapDefinition().getSteps()) != null) {
						for (int index = 0; index < vwMapNodes.length; index++) {
							VWBaseStepUI step = null;
							// Get the type of the step.
							int stepType = VWStepUtils.getStepType(vwMapNodes[index]);

							// Construct the appropriate step based on the type.
							switch (stepType) {
							// The launch step (0) gets focus when it is built.
							case 0:
								step = new VWLaunchStepUI((VWStepDefinition) vwMapNodes[index], m_vwMapNodeUIToolkit);
								step.setFocus(true);
								break;
							case 1:
							case 3:
							case 5:
								step = new VWGeneralStepUI((VWStepDefinition) vwMapNodes[index], m_vwMapNodeUIToolkit);
								break;
							case 2:
							case 4:
							case 6:
								// The extra true argument is passed for the even codes, the same
								// codes that select the startStep context menus.
								step = new VWGeneralStepUI((VWStepDefinition) vwMapNodes[index], true, m_vwMapNodeUIToolkit);
								break;
							case 9:
								step = new VWSubmapStepUI((VWCompoundStepDefinition) vwMapNodes[index], m_vwMapNodeUIToolkit);
								break;
							case 10:
								step = new VWSubmapStepUI((VWCompoundStepDefinition) vwMapNodes[index], true, m_vwMapNodeUIToolkit);
								break;
							case 11:
								step = new VWSystemStepUI((VWCompoundStepDefinition) vwMapNodes[index], m_vwMapNodeUIToolkit);
								break;
							case 12:
								step = new VWSystemStepUI((VWCompoundStepDefinition) vwMapNodes[index], true, m_vwMapNodeUIToolkit);
								break;
							case 13:
								step = new VWComponentStepUI((VWCompoundStepDefinition) vwMapNodes[index], m_vwMapNodeUIToolkit);
								break;
							case 14:
								step = new VWComponentStepUI((VWCompoundStepDefinition) vwMapNodes[index], true, m_vwMapNodeUIToolkit);
								break;
							}

							// Add the step to the step vector.
							m_steps.addElement(step);
							// Steps are built in a first pass so that findStep can resolve both
							// ends of every route in the second pass.
							step.addFocusListener(this);
						}

						// Determine the routes which connect each step to all steps necessary
						// to get to the end of the step.
						for (int index = 0; index < vwMapNodes.length; index++) {
							VWRouteDefinition[] vwRoutes;
							// Get the next routes.
							if ((vwRoutes = vwMapNodes[index].getNextRoutes()) != null) {
								for (int rIndex = 0; rIndex < vwRoutes.length; rIndex++) {

									// Get the source and desination steps.
									VWBaseStepUI prevStep = findStep(vwMapNodes[index]);
									VWBaseStepUI nextStep = findStep(vwRoutes[rIndex].getDestinationStep());

									// Construct a route, search for a cycle. If a cycle is found,
									// mark the route to be drawn as a cycle route.
									VWBaseRouteUI route;
									// A route whose destination already routes back to its source
									// is drawn with style 2 (cycle). Otherwise it uses style 1.
									// The check depends on the order in which routes are added.
									if (nextStep.hasARouteToStep(prevStep)) {
										route = new VWBaseRouteUI(
												vwRoutes[rIndex],
												prevStep,
												nextStep,
												false,
												2,
												m_stepRouteColors,m_workflowPane.getMapAttributes());
									} else {
										route = new VWBaseRouteUI(
												vwRoutes[rIndex],
												prevStep,
												nextStep,
												false,
												1,
												m_stepRouteColors,m_workflowPane.getMapAttributes());
									}

									// Add the route as a focus listener of the pane.
									route.addFocusListener(this);

									// Add the steps as adjacent to the source and destination.
									prevStep.addNextRoute(route, nextStep);
									nextStep.addPrevRoute(route, prevStep);
									// Each route's area is repainted as it is added. A full
									// repaint follows at the end.
									repaint(route.getBounds());
									// Add the route to the route vector.
									m_routes.addElement(route);
								}
							}
						}
						// Notify select listeners that the selected items have changed.
						notifySelectListeners(true);
					} else {
						VWDebug.logError("The map does not have any steps.  It should minimally have a launch step or start step.");
					}
				} catch (VWException ex) {
					VWDebug.logException(ex);
					// Display error dialog to user
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
							ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
				}
			}
		}

		// This runs on every path, including a null map or definition, so the pane size always
		// reflects m_steps.
		recalculateBounds(0);
		repaint();
	}

	/**
	 * Returns the names of the maps that call this map.
	 * 
	 * @return An array of strings containing the caller map names.
	 */
	public String[] getParentMapNames() {
		return ((VWDesignerWorkflowPane) m_workflowPane).getCallerMaps(m_map.getName());
	}

	/**
	 * Called in response to mouse button clicks in a step pane.
	 * 
	 * @param event
	 *            The MouseEvent.
	 */
	public void mouseClicked(MouseEvent event) {
		// Invoke super.mouseClicked() first.
		super.mouseClicked(event);
		// A click on empty space uses the workflow pane's step mode: mode 1 clears selection, and
		// modes 2 to 5 create a step of that kind at the click point.
		if (getItemWithFocus() == null) {
			// Create a new step at the mouse pointer location
			Point pt = event.getPoint();
			int stepType = ((VWDesignerWorkflowPane) m_workflowPane).getStepMode();

			switch (stepType) {
			case 1:
				notifySelectListeners(false, false);
				break;
			case 2:
				createNewGeneralStep(pt);
				break;
			case 3:
				createNewCallStep(pt);
				break;
			case 4:
				createNewSystemStep(pt);
				break;
			case 5:
				createNewComponentStep(pt);
				break;
			}
		}
	}

	/**
	 * Called in response to mouse button press in a step pane.
	 * 
	 * @param event
	 *            The MouseEvent.
	 */
	public void mousePressed(MouseEvent event) {
		// A press near a step edge, as detected by mouseMoved, starts a route drag from that step
		// instead of normal selection handling.
		if (m_nCursorMode == ROUTE_DRAG_CURSOR_MODE) {
			// The dragged route starts at the step found by the last mouseMoved.
			m_draggedRoute = new VWDesignerDraggedRouteUI(m_srcStepOfDraggedRoute);
		} else {
			// Invoke super.mousePressed() first.
			super.mousePressed(event);
			// Check for popup context menu request.
			if (((VWDesignerWorkflowPane) m_workflowPane).getViewOnly() == false) {
				if (event.isPopupTrigger()) {
					// Show the context menu
					showPopup(event);
				}
			}
		}
	}

	/**
	 * Called in response to mouse button release in a step pane.
	 * 
	 * @param event
	 *            The MouseEvent.
	 */
	public void mouseReleased(MouseEvent event) {
		// A route drag ends here. A route is created only when the drop point is inside a step
		// that is neither the source nor the start step, and the source does not already route to
		// it.
		if (m_draggedRoute != null) {
			Point point = event.getPoint();
			VWBaseStepUI step = null;
			VWBaseRouteUI route = null;
			// Determine if the mouse pointer was released within the bounds of
			// a step.
			for (int index = 0; index < m_steps.size(); index++) {
				step = (VWBaseStepUI) m_steps.elementAt(index);
				try {
					if (step.contains(point) && // in step
							step != m_draggedRoute.getSrcStep() && // not src step
							step.getMapNode() != m_map.getMapDefinition().getStartStep()) // not start step
					{
						// Create a new route unless the source step already routes to this step
						if (m_draggedRoute.getSrcStep().hasARouteToStep(step) == false) {
							route = null;
							clearAllSelectedItems(false);
							// A target that already routes back to the source makes the new route
							// a cycle, drawn in style 2.
							if (step.hasARouteToStep(m_draggedRoute.getSrcStep()) == true) {
								route = new VWBaseRouteUI(m_draggedRoute.getSrcStep().getMapNode().createRoute(
										step.getMapNode().getStepId()), m_draggedRoute.getSrcStep(), step,
										true, 2, m_stepRouteColors, m_workflowPane.getMapAttributes());
							} else {
								route = new VWBaseRouteUI(m_draggedRoute.getSrcStep().getMapNode().createRoute(
										step.getMapNode().getStepId()), m_draggedRoute.getSrcStep(), step,
										true, 1, m_stepRouteColors, m_workflowPane.getMapAttributes());
							}

							// Add the route as a focus listener of the pane
							route.addFocusListener(this);
							// Add a new route to source and destination steps
							m_draggedRoute.getSrcStep().addNextRoute(route, step);
							step.addPrevRoute(route, m_draggedRoute.getSrcStep());
							// Paint the route
							repaint(route.getBounds());
							// Add new route to route vector
							m_routes.addElement(route);
							// Notify listeners of the added item
							Object[] routes = new Object[1];
							routes[0] = route.getRouteDefinition();
							// Listeners receive the route definition, not the UI.
							notifyOfItemsAdded(routes);
							// Notify select listeners that the selected items have changed
							notifySelectListeners(true);
						}
						// The search stops at the first step containing the point, even when no
						// route was added.
						break; // step found
					}
				} catch (VWException ex) {
					VWDebug.logException(ex);
					// Display error dialog to user
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
							ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
				}
			}

			// The drag state is cleared on every release, and the cursor returns to default
			// whether or not a route was made.
			repaint(m_draggedRoute.getBounds());
			m_draggedRoute = null;
			m_nCursorMode = DEFAULT_CURSOR_MODE;
			// The cursor mode is reset as well, so the next move recomputes the cursor.
			setCursor(m_defaultCursor);
		} // if(m_draggedRoute!=null)
		else {
			// Invoke super.mouseReleased() first.
			super.mouseReleased(event);

			// Check for popup context menu request.
			if (((VWDesignerWorkflowPane) m_workflowPane).getViewOnly() == false) {
				if (event.isPopupTrigger()) {
					// Show the context menu
					showPopup(event);
				}
			}
		}
	}

	/**
	 * Called in response to mouse movement with a button pressed in a step pane.
	 * 
	 * @param event
	 *            The MouseEvent.
	 */
	public void mouseDragged(MouseEvent event) {
		// Mouse dragging is handled differently depending upon whether
		// the user dragged a step or he dragged a route.
		if ((m_draggedRoute != null) && (m_isEditable)) {
			Point point = event.getPoint();
			// Repaint what the rectangle consumes.
			repaint(m_draggedRoute.getBounds());
			// Move the route.
			m_draggedRoute.mouseDragged(point);
			// Repaint the new route space.
			repaint(m_draggedRoute.getBounds());
		} else {
			// Invoke the super class handler.
			super.mouseDragged(event);
		}
	}

	/**
	 * Called in response to mouse movement in a step pane. This event is active when the mouse is
	 * moved without any buttons pressed.
	 * 
	 * @param event
	 *            The MouseEvent.
	 */
	public void mouseMoved(MouseEvent event) {
		// The cursor follows the step mode first. Step edges, step interiors and then routes
		// override it, and the cursor is replaced only when the mode actually changes.
		boolean bChangeCursor = false;
		Point point = event.getPoint();
		int prevCursorMode = m_nCursorMode;

		m_nCursorMode = DEFAULT_CURSOR_MODE;

		// Set the m_nCursorMode based on the step mode
		int stepType = ((VWDesignerWorkflowPane) m_workflowPane).getStepMode();
		switch (stepType) {
		case 1:
			m_nCursorMode = SELECTOR_CURSOR_MODE;
			break;
		case 2:
			m_nCursorMode = GENERALSTEP_CURSOR_MODE;
			break;
		case 3:
			m_nCursorMode = SUBMAPSTEP_CURSOR_MODE;
			break;
		case 4:
			m_nCursorMode = SYSTEMSTEP_CURSOR_MODE;
			break;
		case 5:
			m_nCursorMode = COMPONENTSTEP_CURSOR_MODE;
			break;
		}

		// Cursor selector; the last matching step decides the mode
		m_srcStepOfDraggedRoute = null;
		VWBaseStepUI step = null;
		for (int index = 0; index < m_steps.size(); index++) {
			step = (VWBaseStepUI) m_steps.elementAt(index);
			// Every step is checked, so when steps overlap the last one in m_steps decides the
			// mode and the drag source. Route dragging is offered only on editable maps outside
			// view-only mode.
			if ((((VWDesignerWorkflowPane) m_workflowPane).getViewOnly() == false)
					&& (step.isPointNearEdge(point)) && (m_isEditable)) {
				// Point near the edge of a step
				m_nCursorMode = ROUTE_DRAG_CURSOR_MODE;
				m_srcStepOfDraggedRoute = step;
				bChangeCursor = true;
			} else if (step.contains(point)) {
				// Point contained within a step
				m_nCursorMode = STEP_SELECT_CURSOR_MODE;
				bChangeCursor = true;
			}
		}
		// Routes are checked only when no step matched, so steps take priority over routes under
		// the pointer.
		if (bChangeCursor == false) {
			VWBaseRouteUI route = null;
			// Now check for route line intersection
			for (int index = 0; index < m_routes.size(); index++) {
				route = (VWBaseRouteUI) m_routes.elementAt(index);
				if (route.contains(point)) {
					m_nCursorMode = ROUTE_SELECT_CURSOR_MODE;
				}
			}
		}
		// Is the cursor mode different from last time?
		if (prevCursorMode != m_nCursorMode) {
			// An unknown mode keeps the current cursor.
			Cursor cursor = getCursor();
			switch (m_nCursorMode) {
			case SELECTOR_CURSOR_MODE:
				cursor = getSelectorCursor();
				break;
			case ROUTE_SELECT_CURSOR_MODE:
				cursor = getRouteSelectCursor();
				break;
			case ROUTE_DRAG_CURSOR_MODE:
				cursor = getRouteDragCursor();
				break;
			case STEP_SELECT_CURSOR_MODE:
				cursor = getStepSelectCursor();
				break;
			case DEFAULT_CURSOR_MODE:
				cursor = m_defaultCursor;
				break;
			case GENERALSTEP_CURSOR_MODE:
				cursor = getGeneralStepCursor();
				break;
			case SUBMAPSTEP_CURSOR_MODE:
				cursor = getSubmapStepCursor();
				break;
			case SYSTEMSTEP_CURSOR_MODE:
				cursor = getSystemStepCursor();
				break;
			case COMPONENTSTEP_CURSOR_MODE:
				cursor = getComponentStepCursor();
				break;
			}
			setCursor(cursor);
		}
	} // ~mouseMoved

	/**
	 * Handles property change events issued by the property change notification service. See IVWPropertyChangeListener for
	 * documentation.
	 */
	public void propertyChange(VWPropertyChangeEvent event) {
		// Repaints the UIs affected by changes from other property change sources. Items with no
		// matching UI in this pane are skipped.
		try {
			Vector items = null;
			Object item = null;
			Object source = event.getSource();
			VWBaseStepUI stepUI = null;
			VWBaseRouteUI routeUI = null;

			if (source instanceof IVWPropertyChangeSource) {
				IVWPropertyChangeSource propertyChangeSource = (IVWPropertyChangeSource) source;

				switch (event.getID()) {
				// For CHANGED_NAME and CHANGED_TYPE, changed steps reload their images and changed routes are
				// repainted.
				case VWPropertyChangeEvent.CHANGED_NAME:
				case VWPropertyChangeEvent.CHANGED_TYPE: {
					// getItemsChanged is expected to return a vector for these IDs.
					items = propertyChangeSource.getItemsChanged();
					for (int i = 0; i < items.size(); i++) {
						item = items.elementAt(i);
						if (item instanceof VWMapNode) {
							stepUI = findStep((VWMapNode) item);
							// update the steps in the map
							if (stepUI != null) {
								stepUI.reloadStepImages();
								invalidStepRegion(stepUI);
							}
						} else if (item instanceof VWRouteDefinition) {
							routeUI = findRoute((VWRouteDefinition) item);
							// update any routes in the map
							if (routeUI != null) {
								repaint(routeUI.getBounds());
							}
						}
					}
				}
					break;
				// For CHANGED_ORDER, only the outgoing routes of the changed steps are repainted.
				case VWPropertyChangeEvent.CHANGED_ORDER: {
					items = propertyChangeSource.getItemsChanged();
					for (int i = 0; i < items.size(); i++) {
						item = items.elementAt(i);
						if (item instanceof VWMapNode) {
							VWMapNode mapNode = (VWMapNode) item;
							VWRouteDefinition[] routeDefs;
							int routeNum = 0;
							// update the next routes
							routeDefs = mapNode.getNextRoutes();
							// A step without outgoing routes repaints nothing.
							if (routeDefs != null) {
								routeNum = routeDefs.length;
							}
							if (routeNum > 0) {
								for (int j = 0; j < routeNum; j++) {
									routeUI = findRoute(routeDefs[j]);
									// update the route display
									if (routeUI != null) {
										repaint(routeUI.getBounds());
									}
								}
							}
						}
					}
				}
					break;
				// For CHANGED_MILESTONE, a changed step definition repaints the step and its incoming routes.
				case VWPropertyChangeEvent.CHANGED_MILESTONE: {
					items = propertyChangeSource.getItemsChanged();
					for (int i = 0; i < items.size(); i++) {
						item = items.elementAt(i);
						if (item instanceof VWStepDefinition) {
							VWStepDefinition stepDef = (VWStepDefinition) item;
							VWRouteDefinition[] routeDefs;
							// update the steps in the map
							stepUI = findStep(stepDef);
							if (stepUI != null) {
								invalidStepRegion(stepUI);
							}
							// update the previous routes
							routeDefs = stepDef.getPreviousRoutes();
							if (routeDefs != null) {
								for (int j = 0; j < routeDefs.length; j++) {
									routeUI = findRoute(routeDefs[j]);
									// update the route display
									if (routeUI != null) {
										repaint(routeUI.getBounds());
									}
								}
							}
						}
					}
				}
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Notifies property change listeners of a change made by this pane. See IVWPropertyChangeSource for
	 * documentation.
	 */
	public void notifyPropertyChange() {
		// Change notices from this pane use ITEMS_IN_CLIPBOARD, and getItemsChanged returns null for them.
		m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this,
				VWPropertyChangeEvent.ITEMS_IN_CLIPBOARD);
	}

	/**
	 * A vector containing all of the property changed items.
	 * 
	 * @return always null.
	 */
	public Vector getItemsChanged() {
		// This pane reports its changes with ITEMS_IN_CLIPBOARD and no item list.
		return null;
	}

	/**
	 * This routine receives and processes actions occurring in the window that we are registered with.
	 * 
	 * @param e
	 *            An event holding information about an action that has just occurred (for example, a button was pressed).
	 */
	public void actionPerformed(ActionEvent e) {
		// Get the action source and perform the appropriate action

		Object src = e.getSource();

		if (src == m_cutMenuItem) {
			copySelectedItems(true);
		} else if (src == m_copyMenuItem) {
			copySelectedItems(false);
		} else if (src == m_deleteRouteMenuItem || src == m_deleteStepMenuItem) {
			// The route and step delete items share one action. It removes selected steps and
			// selected routes together.
			deleteSelectedItems();
		} else if (src == m_generalStepMenuItem) {
			changeStepType(7);
		} else if (src == m_callStepMenuItem) {
			changeStepType(9);
		} else if (src == m_systemStepMenuItem) {
			changeStepType(11);
		} else if (src == m_componentStepMenuItem) {
			changeStepType(13);
		} else if (src == m_gotoMapMenuItem) {
			performGotoMapAction();
		} else if (src.equals(m_addToStepPaletteMenuItem)) {
			performAddToStepPaletteAction();
		} else if (src.equals(m_replaceInStepPaletteMenuItem)) {
			performReplaceInStepPaletteAction();
		} else if (src == m_pasteMenuItem) {
			pasteCopiedItems(m_popupMenuLocation);
		} else if (src == m_newGeneralStepMenuItem) {
			performNewStep(7);
		} else if (src == m_newCallStepMenuItem) {
			performNewStep(9);
		} else if (src == m_newSystemStepMenuItem) {
			performNewStep(11);
		} else if (src == m_newComponentStepMenuItem) {
			performNewStep(13);
		} else if (src instanceof JMenuItem) {
			// Menu item text is the only key linking a dynamic item to a map name.
			JMenuItem menuItem = (JMenuItem) src;
			String mapName = menuItem.getText();
			// The main map appears under a localized label, so that label is mapped back to
			// "Workflow".
			if (VWStringUtils.compare(mapName,
					filenet.vw.toolkit.utils.resources.VWResource.s_mainMapLabel.toString("Workflow")) == 0) {
				mapName = "Workflow";
			} else {
				VWMapCache mapCache = m_workflowPane.getMapCache();
				if (mapCache != null) {
					String[] mapNames = mapCache.getMapNames();
					if (mapNames != null) {
						for (int i = 0; i < mapNames.length; i++) {
							// Read-only maps appear with a decorated label. Each cache name is
							// decorated and compared until the displayed text matches.
							if (VWStringUtils.compare(
									mapName,
									filenet.vw.toolkit.utils.resources.VWResource.s_readOnlyLabel
											.toString(mapNames[i])) == 0) {
								mapName = mapNames[i];
								break;
							}
						}
					}
				}
			}
			// Text that matched neither label is still sent as the map name.
			if (mapName != null) {
				m_workflowPane.getToolbarActionNotifier().notifyToolbarAction(this,
						503, mapName);
			}
		}
	}

	/**
	 * Clipboard ownership method.
	 */
	public void lostOwnership(Clipboard clipboard, Transferable content) {
		// No action when the clipboard content is replaced.
	}

	/**
	 * DropTarget method called by the DnD manager when an object being dragged enters the target.
	 * 
	 * @param dtde
	 *            Drop target drag event.
	 */
	public void dragEnter(DropTargetDragEvent dtde) {
		// only editable maps accept drops
		if (m_isEditable) {
			// Drags are refused on read-only maps, which matches the listener only being attached
			// for editable ones.
			dtde.acceptDrag(DnDConstants.ACTION_COPY);
		} else {
			dtde.rejectDrag();
		}
	}

	/**
	 * DropTarget method called by the DnD manager when an object being dragged is over the the target. We don't need to
	 * implement this method as we are not changing things due to location changes of the drag object.
	 * 
	 * @param dtde
	 *            Drop target drag event.
	 */
	public void dragOver(DropTargetDragEvent dtde) {
	}

	/**
	 * DropTarget method called by the DnD manager when there is a change in the drag operation currently in progress. We
	 * don't need to implement this method as we are not changing things due to changes in the drag operation.
	 * 
	 * @param dtde
	 *            Drop target drag event.
	 */
	public void dropActionChanged(DropTargetDragEvent dtde) {
	}

	/**
	 * DropTarget method called by the DnD manager when an object being dragged exits the target. We don't need to
	 * implement this method as we are not changing things due to the drag object moving outside our area.
	 * 
	 * @param dte
	 *            Drop target event.
	 */
	public void dragExit(DropTargetEvent dte) {
	}

	/**
	 * DropTarget method called by the DnD manager when the drop occurs. Verify the data type, get the transfer object,
	 * and add the steps to a map.
	 * 
	 * @param dtde
	 *            Drop target drop event.
	 */

	public void drop(DropTargetDropEvent dtde) {
		String xmlString = null;
		try {
			Transferable tr = dtde.getTransferable();
			if ((tr != null) && (tr.isDataFlavorSupported(DataFlavor.stringFlavor))) {
				try {
					// The drop is accepted before the data is read. dropComplete(true) is then
					// sent even when pasting the nodes fails, because that failure is shown in its
					// own dialog.
					dtde.acceptDrop(DnDConstants.ACTION_COPY);
					xmlString = (String) tr.getTransferData(DataFlavor.stringFlavor);
				} catch (IllegalStateException ex) {
					VWDebug.logException(ex);
					// Display error dialog to user
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
							ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
				}
				try {
					if ((xmlString != null) && (xmlString.length() > 0)) {
						VWMapNode[] vwMapNodes = m_map.getMapDefinition().pasteSteps(xmlString);
						// The drop location becomes the paste origin, so the dropped steps'
						// top-left corner lands under the pointer.
						updateMapAfterPaste(vwMapNodes, dtde.getLocation());
					}
				} catch (VWException ex) {
					VWDebug.logException(ex);
					// Display error dialog to user
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
							ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
				}
				// The drop is reported complete even when the text was empty and nothing was
				// pasted.
				dtde.getDropTargetContext().dropComplete(true);
			} else {
				VWDebug.logInfo("Drag rejected - Unsupported data flavor");
				dtde.rejectDrop();
			}
		} catch (IOException ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		} catch (UnsupportedFlavorException ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * This call attempts to replace a step UI in the map with a new step ui. The VWBaseStepUI that is passed in as an
	 * argument must have the same step ID as a step UI already in the map as it is used to identify the proper step to
	 * replace.
	 * 
	 * @param newStepUI
	 *            The new step ui.
	 */
	private void replaceStepUI(VWBaseStepUI newStepUI) {
		// Swaps a freshly added UI for the existing UI with the same step ID. The new UI is
		// already in m_steps, so the search skips it by identity. Only the first match is replaced
		// and reported as removed.
		try {
			int size = m_steps.size();
			int stepID = newStepUI.getMapNode().getStepId();
			// Search through the steps to find the appropriate step.
			for (int i = 0; i < size; i++) {
				VWBaseStepUI oldStepUI = (VWBaseStepUI) m_steps.elementAt(i);
				if ((oldStepUI != newStepUI) && (oldStepUI.getMapNode().getStepId() == stepID)) {
					// Found the old step ui.
					oldStepUI.replace(newStepUI);
					// The old UI hands its state to the new one before it leaves m_steps, and
					// listeners are told that the old node went.
					m_steps.removeElement(oldStepUI);
					Object[] removedStepUI = new Object[1];
					removedStepUI[0] = oldStepUI.getMapNode();
					// Notify listeners that an item was removed from the map.
					notifyOfItemsRemoved(removedStepUI);
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * The point is kept in m_popupMenuLocation, so Paste and New Step place items where the menu
	 * was opened.
	 */
	private void showPopup(MouseEvent event) {
		IVWSelectWorkflowItem item = null;
		// This location stays set after the menu closes and is reused by later menu actions.
		m_popupMenuLocation = event.getPoint();
		// Attempt to find step or route at popup location? If so, show the
		// appropriate menu
		if ((item = getItemAtLocation(m_popupMenuLocation)) != null) {
			if (item instanceof VWBaseStepUI) {
				showStepContextMenu(event, (VWBaseStepUI) item);
			} else if (m_routeMenu != null) {
				// deleting a route is an "edit" operation
				m_deleteRouteMenuItem.setVisible(m_isEditable);
				// Show the route menu
				m_routeMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		} else { // Show the map menu
			// item is always null on this branch. The map menu does not depend on a step.
			showMapContextMenu(event, (VWBaseStepUI) item);
		}
	}

	private void showStepContextMenu(MouseEvent event, VWBaseStepUI stepUI) {
		if (m_stepMenu != null) {

			// Get the step type.
			int stepType = stepUI.getStepType();

			// No context menu for the launch step.
			if (stepType != 0) {
				// Set the context menu items.
				switch (stepType) {
				case 1:
				case 3:
				case 5:
					setupGeneralStepContextMenu(false);
					break;
				case 2:
				case 4:
				case 6:
					setupGeneralStepContextMenu(true);
					break;
				case 9:
					setupCallStepContextMenu(false, stepUI.getMapNode());
					break;
				case 10:
					setupCallStepContextMenu(true, stepUI.getMapNode());
					break;
				case 11:
					setupSystemStepContextMenu(false, stepUI.getMapNode());
					break;
				case 12:
					setupSystemStepContextMenu(true, stepUI.getMapNode());
					break;
				case 13:
					setupComponentStepContextMenu(false, stepUI.getMapNode());
					break;
				case 14:
					setupComponentStepContextMenu(true, stepUI.getMapNode());
					break;
				}

				// The change-type menu exists only in full BPM mode and is shown only for editable
				// maps.
				if (m_changeStepTypeMenu != null) {
					m_changeStepTypeMenu.setVisible(m_isEditable);
				}
				// Show the step menu.
				m_stepMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		}
	}

	/**
	 * The startStep flag hides cut, copy and delete. Unlike the other step kinds, copy here stays
	 * visible on read-only maps.
	 */
	private void setupGeneralStepContextMenu(boolean startStep) {
		// nothing to cut if a start step selected
		m_cutMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to copy if a start step selected
		m_copyMenuItem.setVisible(!startStep);
		// nothing to delete if a start step selected
		m_deleteStepMenuItem.setVisible(!startStep && m_isEditable);

		m_stepSeparator1.setVisible(false);
		m_gotoMapMenuItem.setVisible(false);
		m_gotoMapMenu.setVisible(false);

		m_stepSeparator2.setVisible(!startStep);
		// The listener is detached while the radio button is selected, so that marking the current
		// type does not fire changeStepType.
		if (m_generalStepMenuItem != null) {
			m_generalStepMenuItem.removeActionListener(this);
			m_generalStepMenuItem.setSelected(true);
			m_generalStepMenuItem.addActionListener(this);
		}
	}

	/**
	 * The goto decision depends on the whole selection, not only the clicked step.
	 */
	private void setupCallStepContextMenu(boolean startStep, VWMapNode mapNode) {
		Object[] obj = getSelectedObjects();
		// nothing to cut if a start step selected
		m_cutMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to copy if a start step selected
		m_copyMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to delete if a start step selected
		m_deleteStepMenuItem.setVisible(!startStep && m_isEditable);

		boolean bEnableGotoMap = false;
		// Goto Map appears only when a single step is selected and it names a called map.
		if (obj.length == 1 && // ignore bulk selects
				VWStepUtils.getCalledMapName(mapNode) != null) {
			bEnableGotoMap = true;
		}
		// The separator needs an editable, non-start step as well as a goto target.
		m_stepSeparator1.setVisible(!startStep && m_isEditable && bEnableGotoMap);
		m_gotoMapMenuItem.setVisible(bEnableGotoMap);
		m_gotoMapMenu.setVisible(false);

		m_stepSeparator2.setVisible(!startStep && m_isEditable);
		if (m_callStepMenuItem != null) {
			m_callStepMenuItem.removeActionListener(this);
			m_callStepMenuItem.setSelected(true);
			m_callStepMenuItem.addActionListener(this);
		}
	}

	private void setupSystemStepContextMenu(boolean startStep, VWMapNode mapNode) {
		String[] callMapNames = null;
		Object[] objs = getSelectedObjects();
		// nothing to cut if a start step selected
		m_cutMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to copy if a start step selected
		m_copyMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to delete if a start step selected
		m_deleteStepMenuItem.setVisible(!startStep && m_isEditable);

		// A system step may call several maps. More than one, or an empty array, switches from the
		// single item to a cascading menu rebuilt with these names.
		callMapNames = VWStepUtils.getCalledMapNames(mapNode);

		if ((objs.length == 1) && (callMapNames != null)) {
			m_stepSeparator1.setVisible(!startStep && m_isEditable); // show if not a start step
			int size = callMapNames.length;
			if (size != 1) {
				m_gotoMapMenuItem.setVisible(false);
				m_gotoMapMenu.setVisible(true);
				m_gotoMapMenu.removeAll();
				for (int i = 0; i < size; i++) {
					JMenuItem menuItem = new JMenuItem(callMapNames[i]);
					menuItem.addActionListener(this);
					m_gotoMapMenu.add(menuItem);
				}
			} else {
				// Exactly one called map shows the single Goto Map item, which
				// performGotoMapAction resolves.
				m_gotoMapMenuItem.setVisible(true);
				m_gotoMapMenu.setVisible(false);
			}
		} else {
			m_stepSeparator1.setVisible(false);
			m_gotoMapMenuItem.setVisible(false);
			m_gotoMapMenu.setVisible(false);
		}

		m_stepSeparator2.setVisible(!startStep && m_isEditable);
		if (m_systemStepMenuItem != null) {
			m_systemStepMenuItem.removeActionListener(this);
			m_systemStepMenuItem.setSelected(true);
			m_systemStepMenuItem.addActionListener(this);
		}
	}

	private void setupComponentStepContextMenu(boolean startStep, VWMapNode mapNode) {
		// nothing to cut if a start step selected
		m_cutMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to copy if a start step selected
		m_copyMenuItem.setVisible(!startStep && m_isEditable);
		// nothing to delete if a start step selected
		m_deleteStepMenuItem.setVisible(!startStep && m_isEditable);

		m_stepSeparator1.setVisible(false);
		m_gotoMapMenuItem.setVisible(false);
		m_gotoMapMenu.setVisible(false);

		m_stepSeparator2.setVisible(!startStep && m_isEditable);
		if (m_componentStepMenuItem != null) {
			m_componentStepMenuItem.removeActionListener(this);
			m_componentStepMenuItem.setSelected(true);
			m_componentStepMenuItem.addActionListener(this);
		}
	}

	private void showMapContextMenu(MouseEvent event, VWBaseStepUI stepUI) {
		try {
			if (m_mapMenu != null) {
				if ((m_pasteMenuItem != null) && (m_workflowPane != null)
						&& (m_workflowPane instanceof VWDesignerWorkflowPane)) {
					// If there is something in the clipboard, enable the paste menu item
					m_pasteMenuItem
							.setEnabled(((VWDesignerWorkflowPane) m_workflowPane).isItemsInClipboard());
				}

				// The maps menu is enabled only when there is more than one map to move to. It is
				// rebuilt on each showing.
				String[] mapNames = ((VWDesignerWorkflowPane)m_workflowPane).getMaps();
				if (mapNames != null) {
					int mapNameSize = mapNames.length;
					if (mapNameSize > 1) {
						m_mapsMenu.setEnabled(true);
						m_mapsMenu.removeAll();
						for (int i = 0; i < mapNameSize; i++) {
							JMenuItem menuItem = new JMenuItem(mapNames[i]);
							menuItem.addActionListener(this);
							m_mapsMenu.add(menuItem);
						}
					} else {
						m_mapsMenu.setEnabled(false);
					}
				} else {
					m_mapsMenu.setEnabled(false);
				}

				// Caller maps are rebuilt on each showing. An empty or null result disables the
				// menu.
				String[] callerMapNames = getParentMapNames();
				if (callerMapNames != null) {
					int callerMapNameSize = callerMapNames.length;
					if (callerMapNameSize > 0) {
						m_callerMapsMenu.setEnabled(true);
						m_callerMapsMenu.removeAll();
						for (int i = 0; i < callerMapNameSize; i++) {
							JMenuItem menuItem = new JMenuItem(callerMapNames[i]);
							menuItem.addActionListener(this);
							m_callerMapsMenu.add(menuItem);
						}
					} else {
						m_callerMapsMenu.setEnabled(false);
					}
				} else {
					m_callerMapsMenu.setEnabled(false);
				}

				// paste is an "edit" operation
				m_pasteMenuItem.setVisible(m_isEditable);

				// if the commands following don't exist, then the next set of commands to be added
				// won't need a separator
				m_mapSeparator1.setVisible(m_isEditable);

				if (m_mapSeparator2 != null) {
					m_mapSeparator2.setVisible(m_isEditable);
				}
				// show/hide "create" step operations
				if (m_newGeneralStepMenuItem != null) {
					m_newGeneralStepMenuItem.setVisible(m_isEditable);
				}
				if (m_newCallStepMenuItem != null) {
					m_newCallStepMenuItem.setVisible(m_isEditable);
				}
				if (m_newSystemStepMenuItem != null) {
					m_newSystemStepMenuItem.setVisible(m_isEditable);
				}
				if (m_newComponentStepMenuItem != null) {
					m_newComponentStepMenuItem.setVisible(m_isEditable);
				}

				// Show the current map popup context menu
				m_mapMenu.show(event.getComponent(), event.getX(), event.getY());
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Adds the UI to m_steps, then uses synthetic focus and click events to run the base class
	 * selection logic. The click lands on the new step, so mouseClicked sees a focused item and
	 * creates no further step.
	 */
	private void createNewStep(VWBaseStepUI stepUI, Point loc) {
		// Add the new step to the map pane and give it focus
		m_steps.addElement(stepUI);
		// Fire a focus event to set the new step to have focus
		focusGained(new FocusEvent(stepUI, FocusEvent.FOCUS_GAINED));
		// Clear the current focus
		stepUI.setFocus(false);
		// Fire a mouse click event to call mouseClicked to set the selected
		// item to the new item
		mouseClicked(new MouseEvent(this, MouseEvent.MOUSE_CLICKED, 0, 0, loc.x, loc.y, 1, false));
		// Register the pane as a focus listener of the new step
		stepUI.addFocusListener(this);
		// Recalculate bounds
		recalculateBounds(0);
		// Paint the step
		repaint(stepUI.getBounds());
		// Set the dirty flag
		setIsDirty(true);
	}

	/**
	 * ** this is called only for General steps **
	 */
	private VWBaseStepUI createNewGeneralStep(Point loc) {
		// Creates a general step at loc. The definition's default name gets its step ID appended,
		// for example a new step with ID 12 gets " 12" added. Type 2 is stored for a general step.
		VWBaseStepUI step = null;
		clearAllSelectedItems(false);
		try {
			if (m_map.getMapDefinition() != null) {
				// A null map definition, or a null step from createStep, creates nothing and
				// returns null.
				VWStepDefinition vwStep = m_map.getMapDefinition().createStep(
						VWResource.s_newStepStr);
				if (vwStep != null) {
					// set the location of the step
					vwStep.setLocation(loc);
					vwStep.setName(vwStep.getName() + " " + vwStep.getStepId());
					VWStepUtils.setStepType(vwStep, new Integer(2));
					// Create the VWStepUI and add it to the list of current steps
					step = new VWGeneralStepUI(vwStep, m_vwMapNodeUIToolkit);
					// Notify listeners of the added step
					Object[] steps = new Object[1];
					steps[0] = vwStep;
					notifyOfItemsAdded(steps);
					// Create the new step in pane
					createNewStep(step, loc);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	/**
	 * Builds a UI for an existing definition at its own location. Step ID 0 is passed as the
	 * startStep flag.
	 */
	private VWBaseStepUI createNewGeneralStep(VWStepDefinition vwStep) {
		VWBaseStepUI step = null;
		try {
			if ((m_map.getMapDefinition() != null) && (vwStep != null)) {
				Point loc = vwStep.getLocation();
				// Create the VWStepUI and add it to the list of current steps
				step = new VWGeneralStepUI(vwStep, (vwStep.getStepId() == 0),
						m_vwMapNodeUIToolkit);
				// Notify listeners of the added step
				Object[] steps = new Object[1];
				steps[0] = vwStep;
				notifyOfItemsAdded(steps);
				// Create the new step in pane
				createNewStep(step, loc);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	/**
	 * ** this is called only for System steps **
	 */
	private VWBaseStepUI createNewSystemStep(Point loc) {
		// System steps are compound definitions with type 6 stored.
		VWBaseStepUI step = null;
		clearAllSelectedItems(false);
		try {
			if (m_map.getMapDefinition() != null) {
				VWCompoundStepDefinition vwStep = m_map.getMapDefinition().createCompoundStep(
						VWResource.s_newStepStr);
				if (vwStep != null) {
					// set the location of the step
					vwStep.setLocation(loc);
					vwStep.setName(vwStep.getName() + " " + vwStep.getStepId());
					VWStepUtils.setStepType(vwStep, new Integer(6));
					// Create the VWStepUI and add it to the list of current steps
					step = new VWSystemStepUI(vwStep, m_vwMapNodeUIToolkit);
					// Notify listeners of the added system step
					Object[] steps = new Object[1];
					steps[0] = vwStep;
					notifyOfItemsAdded(steps);
					// Create the new system step in pane
					createNewStep(step, loc);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	private VWBaseStepUI createNewSystemStep(VWCompoundStepDefinition vwStep) {
		VWBaseStepUI step = null;
		try {
			if ((m_map.getMapDefinition() != null) && (vwStep != null)) {
				Point loc = vwStep.getLocation();
				// Create the VWStepUI and add it to the list of current steps
				step = new VWSystemStepUI(vwStep, (vwStep.getStepId() == 0),
						m_vwMapNodeUIToolkit);
				// Notify listeners of the added step
				Object[] steps = new Object[1];
				steps[0] = vwStep;
				notifyOfItemsAdded(steps);
				// Create the new step in pane
				createNewStep(step, loc);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	/**
	 * ** this is called only for Submap steps **
	 */
	private VWBaseStepUI createNewCallStep(Point loc) {
		// Call steps are compound definitions with an empty call instruction and type 4 stored.
		VWBaseStepUI step = null;
		clearAllSelectedItems(false);
		try {
			if (m_map.getMapDefinition() != null) {
				VWCompoundStepDefinition vwStep = m_map.getMapDefinition().createCompoundStep(
						VWResource.s_newStepStr);
				if (vwStep != null) {
					// set the location of the step
					vwStep.setLocation(loc);
					vwStep.setName(vwStep.getName() + " " + vwStep.getStepId());
					// Create a call instruction for the new call step.
					vwStep.createCallInstruction(""); // new submap, not attached to anything yet
					VWStepUtils.setStepType(vwStep, new Integer(4));
					// Create the VWStepUI and add it to the list of current steps
					step = new VWSubmapStepUI(vwStep, m_vwMapNodeUIToolkit);
					// Notify listeners of the added step
					Object[] steps = new Object[1];
					steps[0] = vwStep;
					notifyOfItemsAdded(steps);
					// Create the new step in pane
					createNewStep(step, loc);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	private VWBaseStepUI createNewCallStep(VWCompoundStepDefinition vwStep) {
		VWBaseStepUI step = null;
		try {
			if ((m_map.getMapDefinition() != null) && (vwStep != null)) {
				Point loc = vwStep.getLocation();
				// Create the VWStepUI and add it to the list of current steps
				step = new VWSubmapStepUI(vwStep, (vwStep.getStepId() == 0),
						m_vwMapNodeUIToolkit);
				// Notify listeners of the added step
				Object[] steps = new Object[1];
				steps[0] = vwStep;
				notifyOfItemsAdded(steps);
				// Create the new step in pane
				createNewStep(step, loc);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	/**
	 * ** this is called only for Component steps **
	 */
	private VWBaseStepUI createNewComponentStep(Point loc) {
		// Component steps store type 8 and reuse the definition-based overload to build and add
		// the UI.
		VWBaseStepUI step = null;
		clearAllSelectedItems(false);

		try {
			if (m_map.getMapDefinition() != null) {
				VWCompoundStepDefinition vwStep = m_map.getMapDefinition().createCompoundStep(
						VWResource.s_newStepStr);
				if (vwStep != null) {
					// set the location of the step
					vwStep.setLocation(loc);
					vwStep.setName(vwStep.getName() + " " + vwStep.getStepId());
					VWStepUtils.setStepType(vwStep, new Integer(8));
					step = createNewComponentStep(vwStep);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	private VWBaseStepUI createNewComponentStep(VWCompoundStepDefinition vwStep) {
		VWBaseStepUI step = null;
		try {
			if ((m_map.getMapDefinition() != null) && (vwStep != null)) {
				Point loc = vwStep.getLocation();
				// Create the VWStepUI and add it to the list of current steps
				step = new VWComponentStepUI(vwStep,
						(vwStep.getStepId() == 0), m_vwMapNodeUIToolkit);
				// Notify listeners of the added step
				Object[] steps = new Object[1];
				steps[0] = vwStep;
				notifyOfItemsAdded(steps);
				// Create the new step in pane
				createNewStep(step, loc);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return step;
	}

	/**
	 * Collects selected steps other than the launch step and start steps. A null xmlStream skips
	 * serialization and a null vector skips collection. On failure the vector is emptied so the
	 * caller deletes nothing.
	 */
	private void copySelectedSteps(Vector selectedSteps, StringBuffer xmlStream) {
		VWBaseStepUI step = null;

		try {
			// Find each selected step, copy it and add it to the vector
			for (int nIndex = 0; nIndex < m_steps.size(); nIndex++) {
				step = (VWBaseStepUI) m_steps.elementAt(nIndex);
				int stepType = step.getStepType();
				// VWStepUtils.isStartStep takes the type code here, while deleteSelectedSteps asks
				// the step UI itself.
				if (step.getSelect() && (stepType != 0)
						&& (VWStepUtils.isStartStep(stepType) == false)) {
					// Copy the selected step to the XML stream
					if (xmlStream != null) {
						step.getMapNode().toXML(xmlStream);
					}
					// Copy the step into the selectedSteps vector
					if (selectedSteps != null) {
						selectedSteps.addElement(step);
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
			// remove any selectedSteps that have been added to the vector
			xmlStream = null;
			selectedSteps.removeAllElements();
		}
	}

	/**
	 * Removes the given step UIs, their attached routes and any selected routes from both the pane
	 * and the map definition, then reports everything removed in a single notification. A null
	 * vector does nothing.
	 */
	private void deleteSelectedSteps(Vector selectedSteps) {
		Vector removedItems = null;
		VWBaseStepUI step = null;
		VWBaseRouteUI route = null;

		try {
			if (selectedSteps == null) {
				return;
			}
			removedItems = new Vector();
			// Delete selected steps that were in the selectedSteps vector
			for (int nIndex = 0; nIndex < selectedSteps.size(); nIndex++) {

				// Remove all steps and routes which are attached to selected steps that were
				// selected for deletion.
				step = (VWBaseStepUI) selectedSteps.elementAt(nIndex);
				// Selection is checked again because selectedSteps may come from a caller that did
				// not filter it. Launch (0) and start steps are never deleted.
				if (step.getSelect() && (step.getStepType() != 0)
						&& (step.isStartStep() == false)) {
					// Remove the selected step
					m_steps.removeElement(step);
					// Add the step to the deleted items vector
					removedItems.addElement(step.getMapNode());
					// Remove the step from the map definition
					m_map.getMapDefinition().deleteStep(step.getMapNode().getStepId());
					// The area of this step is now invalid. Make sure it is
					// repainted.
					invalidStepRegion(step);
					// Remove the pane as a focus listener
					step.removeFocusListener(this);
					// Remove Routes
					// Enumerate this step's previous routes
					for (Enumeration e = step.getPrevRoutes(); e.hasMoreElements();) {
						route = (VWBaseRouteUI) e.nextElement();
						// Remove the route from the step assuming the source
						// step is not going to be deleted
						if (selectedSteps.contains(route.getSrcStep()) == false) {
							// When both ends of a route are being deleted, the link is left on the
							// other step. That step leaves the map too, so only m_routes and the
							// listeners need cleaning up.
							step.removePrevRoute(route);
							route.getSrcStep().removeNextRoute(route);
						}
						// Remove the route from the route vector
						m_routes.removeElement(route);
						// Add the route's RouteDefinition to the deleted items vector
						removedItems.addElement(route.getRouteDefinition());
						// Remove the pane as a focus listener
						route.removeFocusListener(this);
					}
					// Enumerate this step's next routes
					for (Enumeration e = step.getNextRoutes(); e.hasMoreElements();) {
						route = (VWBaseRouteUI) e.nextElement();
						// Remove the route from the step assuming the
						// destination step is not going to be deleted
						if (selectedSteps.contains(route.getDestStep()) == false) {
							// This mirrors the previous-route loop. The destination keeps the link
							// when it is also in selectedSteps.
							step.removeNextRoute(route);
							route.getDestStep().removePrevRoute(route);
						}
						// Remove the route from the route vector
						m_routes.removeElement(route);
						// Add the route's RouteDefinition to the deleted items vector
						removedItems.addElement(route.getRouteDefinition());
						// Remove the pane as a focus listener
						route.removeFocusListener(this);
					}
				}
			}
			// A second pass removes routes the user selected directly. The removal also deletes
			// them from the source node's definition, which the step pass above leaves to
			// deleteStep.
			for (int nIndex = 0; nIndex < m_routes.size(); nIndex++) {
				route = (VWBaseRouteUI) m_routes.elementAt(nIndex);
				// Delete the selected routes
				if (route.getSelect()) {
					// Remove the route from the route vector
					m_routes.removeElementAt(nIndex);
					// The next route has moved into this index
					nIndex--;
					// Add the route's RouteDefinition to the deleted items vector
					removedItems.addElement(route.getRouteDefinition());
					// Remove the route from the source node
					route.getSrcStep().getMapNode()
							.deleteRoute(route.getRouteDefinition().getRouteId());
					// Remove the pane as a focus listener
					route.removeFocusListener(this);
					// Remove the route from the steps
					route.getSrcStep().removeNextRoute(route);
					route.getDestStep().removePrevRoute(route);
					// Ensure that the route area is repainted
					repaint(route.getBounds());
				}
			}
			// Listeners get the steps together with every route removed implicitly, and selection
			// listeners hear only when something actually went.
			if (removedItems.isEmpty() == false) {
				// Notify any listeners who wanted to be aware of the delete
				// event. Note: The deleted steps were not the
				// only objects which were deleted. Deleting steps has implicit
				// delete events for related steps and routes.
				Object[] items = new Object[removedItems.size()];
				removedItems.copyInto(items);
				notifyOfItemsRemoved(items);
				// Notify select listeners that the selected
				// items have changed
				notifySelectListeners(false);
			}
			// Release the cached steps
			m_dragSteps = null;

			// Recalculate bounds and update the pane
			recalculateBounds(0);
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/*
	 * Loads and returns the RouteDragCursor
	 */
	private Cursor getRouteDragCursor() {
		// Cursors are loaded lazily on first use and cached in their fields.
		if (m_routeDragCursor == null) {
			m_routeDragCursor = loadCursor("images/routedragcursor.gif");
		}
		return m_routeDragCursor;
	}

	/*
	 * Loads and returns the RouteSelectCursor
	 */
	private Cursor getRouteSelectCursor() {
		if (m_routeSelectCursor == null) {
			m_routeSelectCursor = loadCursor("images/routeselectcursor.gif");
		}
		return m_routeSelectCursor;
	}

	/*
	 * Loads and returns the StepSelectCursor
	 */
	private Cursor getStepSelectCursor() {
		if (m_stepSelectCursor == null) {
			m_stepSelectCursor = loadCursor("images/stepselectcursor.gif");
		}
		return m_stepSelectCursor;
	}

	/*
	 * Loads and returns the General Step Cursor
	 */
	private Cursor getGeneralStepCursor() {
		if (m_createGeneralStepCursor == null) {
			m_createGeneralStepCursor = loadCursor("images/generalstepcursor.gif");
		}
		return m_createGeneralStepCursor;
	}

	/*
	 * Loads and returns the Submap Step Cursor
	 */
	private Cursor getSubmapStepCursor() {
		if (m_createSubmapStepCursor == null) {
			m_createSubmapStepCursor = loadCursor("images/submapstepcursor.gif");
		}
		return m_createSubmapStepCursor;
	}

	/*
	 * Loads and returns the System Step Cursor
	 */
	private Cursor getSystemStepCursor() {
		if (m_createSystemStepCursor == null) {
			m_createSystemStepCursor = loadCursor("images/systemstepcursor.gif");
		}
		return m_createSystemStepCursor;
	}

	/*
	 * Loads and returns the Component Step Cursor
	 */
	private Cursor getComponentStepCursor() {
		if (m_createComponentStepCursor == null) {
			m_createComponentStepCursor = loadCursor("images/componentstepcursor.gif");
		}
		return m_createComponentStepCursor;
	}

	/*
	 * Loads and returns the Selector Cursor
	 */
	private Cursor getSelectorCursor() {
		if (m_selectorCursor == null) {
			m_selectorCursor = loadCursor("images/selectorcursor.gif");
		}
		return m_selectorCursor;
	}

	/*
	 * A generic method to load cursors from a graphics file.
	 * 
	 * @param filePath The file path to the graphic @return The loaded Cursor
	 */
	private Cursor loadCursor(String filePath) {
		// Loads an image next to this class and uses its top-left pixel as the hotspot. On failure
		// it returns null, which leaves setCursor at its default.
		Cursor cursor = null;

		try {
			URL url = VWDesignerWorkflowMapPane.class.getResource(filePath);
			Image image = Toolkit.getDefaultToolkit().getImage(url);
			cursor = Toolkit.getDefaultToolkit().createCustomCursor(image, new Point(0, 0), "");
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return cursor;
	}

	/**
	 * Changes the specified step node to a general step map node.
	 * 
	 * @param mapNode
	 *            the step node to be changed
	 */
	private VWBaseStepUI changeToGeneralStep(VWMapNode mapNode) {
		// Converts one node to a general step. The map definition swaps the node, the new UI is
		// appended, and the old UI is then replaced. Nodes that are already general or
		// start-general are left as they are and yield null.
		VWStepDefinition newMapNode = null;
		VWBaseStepUI newStepUI = null;

		try {
			// Get the old step type.
			int oldStepType = VWStepUtils.getStepType(mapNode);
			// Convert only if the map node exists and it is not of a similar step type.
			if ((mapNode != null) && (VWStepUtils.isGeneralStep(oldStepType) == false)
					&& (VWStepUtils.isStartGeneralStep(oldStepType) == false)) {

				// Change the map node to a general step node.
				newMapNode = (VWStepDefinition) m_map.getMapDefinition().changeStepType(
						mapNode.getStepId());
				// Step type is recorded as 2 for general, the same value
				// createNewGeneralStep(Point) stores.
				VWStepUtils.setStepType(newMapNode, new Integer(2));
				// The new UI is appended before replaceStepUI removes the old one. For a moment
				// both are in m_steps.
				newStepUI = createNewGeneralStep(newMapNode);
				replaceStepUI(newStepUI);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}
		return newStepUI;
	}

	/**
	 * Changes the specified step node to a submap step map node.
	 * 
	 * @param mapNode
	 *            the step node to be changed
	 */
	private VWBaseStepUI changeToCallStep(VWMapNode mapNode) {
		// Converts one node to a call (submap) step. A node that is already a compound system or
		// component step is reused after its instructions and UI icon and panel fields are
		// cleared. Any other node is swapped by the map definition.
		VWCompoundStepDefinition newMapNode = null;
		VWBaseStepUI newStepUI = null;

		try {
			// Get the old step type.
			int oldStepType = VWStepUtils.getStepType(mapNode);
			// Codes 9 and 10 are already call steps, so nothing changes and null is returned.
			if ((mapNode != null) && (oldStepType != 9)
					&& (oldStepType != 10)) {
				// Remove all instructions of the current system/component step.
				if ((oldStepType == 11)
						|| (oldStepType == 12)
						|| (oldStepType == 13)
						|| (oldStepType == 14)) {
					if (mapNode instanceof VWCompoundStepDefinition) {
						newMapNode = (VWCompoundStepDefinition) mapNode;

						VWInstructionDefinition[] instructionDefs = newMapNode.getInstructions();
						if (instructionDefs != null) {
							int size = instructionDefs.length;
							// Instruction IDs are read before any delete, so removing instructions
							// does not disturb the loop.
							for (int i = 0; i < size; i++) {
								newMapNode.deleteInstruction(instructionDefs[i].getInstructionId());
							}
						}
					}

					// Remove any system/component specific attributes.
					VWAttributeInfo vwAttributeInfo = mapNode.getAttributeInfo();
					if (vwAttributeInfo != null) {
						// These three fields are removed together. The new UI then supplies its
						// own icons and properties panel instead of the old type's.
						vwAttributeInfo.deleteField("UI_IconName");
						vwAttributeInfo.deleteField("UI_StartIconName");
						vwAttributeInfo.deleteField("UI_StepPropertiesPanelClass");
					}
				}

				else
				// The current step is not a system/component step; therefore, the step node
				// should be changed.
				{
					newMapNode = (VWCompoundStepDefinition) m_map.getMapDefinition().changeStepType(
							mapNode.getStepId());
				}

				// A null node means no compound definition was available. The conversion is then
				// skipped without a dialog.
				if (newMapNode != null) {
					VWStepUtils.setStepType(newMapNode, new Integer(4));
					// Create a call instruction for the new call step.
					newMapNode.createCallInstruction(""); // new submap, not attached to
															// anything yet
					newStepUI = createNewCallStep(newMapNode);
					replaceStepUI(newStepUI);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return newStepUI;
	}

	/**
	 * Changes the specified step node to a system step map node.
	 * 
	 * @param mapNode
	 *            the step node to be changed
	 */
	private VWBaseStepUI changeToSystemStep(VWMapNode mapNode) {
		// Converts one node to a system step. Call and component compound nodes are reused after
		// their instructions and the three UI attribute fields are removed. Other nodes are
		// swapped through changeStepType.
		VWCompoundStepDefinition newMapNode = null;
		VWBaseStepUI newStepUI = null;

		try {
			// Get the old step type.
			int oldStepType = VWStepUtils.getStepType(mapNode);
			// Convert only if the map node exists and it is not of a similar step type.
			if ((mapNode != null) && (oldStepType != 11)
					&& (oldStepType != 12)) {
				// Remove all instructions of the current call/component step.
				if ((oldStepType == 9)
						|| (oldStepType == 10)
						|| (oldStepType == 13)
						|| (oldStepType == 14)) {
					if (mapNode instanceof VWCompoundStepDefinition) {
						newMapNode = (VWCompoundStepDefinition) mapNode;

						VWInstructionDefinition[] instructionDefs = newMapNode.getInstructions();
						if (instructionDefs != null) {
							int size = instructionDefs.length;
							for (int i = 0; i < size; i++) {
								newMapNode.deleteInstruction(instructionDefs[i].getInstructionId());
							}
						}
					}

					// Remove any non-system specific attributes.
					VWAttributeInfo vwAttributeInfo = mapNode.getAttributeInfo();
					if (vwAttributeInfo != null) {
						vwAttributeInfo.deleteField("UI_IconName");
						vwAttributeInfo.deleteField("UI_StartIconName");
						vwAttributeInfo.deleteField("UI_StepPropertiesPanelClass");
					}
				}

				else
				// The current step is not a call/component step; therefore, the step node
				// should be changed.
				{
					newMapNode = (VWCompoundStepDefinition) m_map.getMapDefinition().changeStepType(
							mapNode.getStepId());
				}

				VWStepUtils.setStepType(newMapNode, new Integer(6));
				newStepUI = createNewSystemStep(newMapNode);
				replaceStepUI(newStepUI);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return newStepUI;
	}

	/**
	 * Changes the specified step node to a component step map node.
	 * 
	 * @param mapNode
	 *            the step node to be changed
	 */
	private VWBaseStepUI changeToComponentStep(VWMapNode mapNode) {
		// Converts one node to a component step with the same reuse rule: call and system compound
		// nodes keep their definition once their instructions and UI fields are cleared.
		VWCompoundStepDefinition newMapNode = null;
		VWBaseStepUI newStepUI = null;

		try {
			// Get the old step type.
			int oldStepType = VWStepUtils.getStepType(mapNode);
			// Convert only if the map node exists and it is not of a similar step type.
			if ((mapNode != null) && (oldStepType != 13)
					&& (oldStepType != 14)) {
				// Remove all instructions of the current system/call step.
				if ((oldStepType == 11)
						|| (oldStepType == 12)
						|| (oldStepType == 9)
						|| (oldStepType == 10)) {
					if (mapNode instanceof VWCompoundStepDefinition) {
						newMapNode = (VWCompoundStepDefinition) mapNode;

						VWInstructionDefinition[] instructionDefs = newMapNode.getInstructions();
						if (instructionDefs != null) {
							int size = instructionDefs.length;
							for (int i = 0; i < size; i++) {
								newMapNode.deleteInstruction(instructionDefs[i].getInstructionId());
							}
						}
					}

					// Remove any non-component specific attributes.
					VWAttributeInfo vwAttributeInfo = mapNode.getAttributeInfo();
					if (vwAttributeInfo != null) {
						vwAttributeInfo.deleteField("UI_IconName");
						vwAttributeInfo.deleteField("UI_StartIconName");
						vwAttributeInfo.deleteField("UI_StepPropertiesPanelClass");
					}
				}

				else
				// The current step is not a system/call step; therefore, the step node
				// should be changed.
				{
					newMapNode = (VWCompoundStepDefinition) m_map.getMapDefinition().changeStepType(
							mapNode.getStepId());
				}
			}

			// This check is outside the type test above, so a node that started as a component
			// step leaves newMapNode null and is skipped.
			if (newMapNode != null) {
				VWStepUtils
						.setStepType(newMapNode, new Integer(8));
				newStepUI = createNewComponentStep(newMapNode);
				replaceStepUI(newStepUI);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		}

		return newStepUI;
	}

	/**
	 * call this method only if m_workflowPane has a valid toolbarActionListener
	 */
	private void performGotoMapAction() {
		// Navigates to the called map of the first selected object only. That object must be a map
		// node.
		String mapName;
		Object[] objs = getSelectedObjects();
		int size = objs.length;
		// only the first selected object is used
		if (size > 0) {
			// getCalledMapName may return null. The notifier then receives a null map name.
			mapName = VWStepUtils.getCalledMapName((VWMapNode) objs[0]);
			m_workflowPane.getToolbarActionNotifier().notifyToolbarAction(this,
					503, mapName);
		}
	}

	/**
	 * Adds all of the selected steps to the workflow designer pane's step palette.
	 * 
	 */
	protected void performAddToStepPaletteAction() {

		// Launch steps (0) are never added. Start steps may be added to the palette.
		VWBaseStepUI step = null;

		// Find each selected step, and add it.
		for (int nIndex = 0; nIndex < m_steps.size(); nIndex++) {
			step = (VWBaseStepUI) m_steps.elementAt(nIndex);
			int stepType = step.getStepType();

			// The selection is read from the step UIs, not from getSelectedObjects.
			if (step.getSelect() && (stepType != 0)) {

				// Add the step to the Step palette viewer.
				((VWDesignerWorkflowPane) m_workflowPane).addStepToPalette(step.getMapNode(), false);
			}
		}
	}

	/**
	 * Adds all of the selected steps to the workflow designer pane's step palette, replacing the
	 * existing steps of the same name.
	 * 
	 */
	protected void performReplaceInStepPaletteAction() {

		// The same rule as adding applies, but true tells the palette to replace existing steps of
		// the same name.
		VWBaseStepUI step = null;

		for (int nIndex = 0; nIndex < m_steps.size(); nIndex++) {
			step = (VWBaseStepUI) m_steps.elementAt(nIndex);
			int stepType = step.getStepType();

			if (step.getSelect() && (stepType != 0)) {

				// Add the step to the Step palette viewer.
				((VWDesignerWorkflowPane) m_workflowPane).addStepToPalette(step.getMapNode(), true);
			}
		}
	}

	/**
	 * Uses the same codes as changeStepType and places the new step at the last popup location.
	 */
	private void performNewStep(int stepType) {

		switch (stepType) {
		case 7:
			createNewGeneralStep(m_popupMenuLocation);
			break;

		case 9:
			createNewCallStep(m_popupMenuLocation);
			break;

		case 11:
			createNewSystemStep(m_popupMenuLocation);
			break;

		case 13:
			createNewComponentStep(m_popupMenuLocation);
			break;
		}
	}

	/**
	 * Builds UIs for the nodes that the map definition has just pasted, shifts them as a group to
	 * pasteOrigin, rebuilds their routes, reports them as added and leaves them selected.
	 */
	private void updateMapAfterPaste(VWMapNode[] vwMapNodes, Point pasteOrigin) {

		try {
			// Change cursor to wait cursor until we are done.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			if ((vwMapNodes != null) && (vwMapNodes.length > 0)) {

				VWBaseStepUI step = null;
				Point stepLoc = null;
				Point deltaPt = new Point(0, 0);
				Vector newItems = new Vector();

				// calculate a delta based on the upper left hand corner of the
				// pasted steps
				for (int index = 0; index < vwMapNodes.length; index++) {

					int stepType = VWStepUtils.getStepType(vwMapNodes[index]);
					switch (stepType) {

					// Codes 0 and the even step codes are the same ones that setMapDefinition
					// builds as launch or startStep UIs. They are logged and skipped here.
					case 0:
					case 2:
					case 4:
					case 6:
					case 10:
					case 12:
					case 14:
						VWDebug.logError("Pasting launch/start step is not allowed.");
						continue;

					case 1:
					case 3:
					case 5:
						step = new VWGeneralStepUI((VWStepDefinition) vwMapNodes[index],m_vwMapNodeUIToolkit);
						break;

					case 9:
						step = new VWSubmapStepUI((VWCompoundStepDefinition) vwMapNodes[index],m_vwMapNodeUIToolkit);
						break;

					case 11:
						step = new VWSystemStepUI((VWCompoundStepDefinition) vwMapNodes[index],m_vwMapNodeUIToolkit);
						break;

					case 13:
						step = new VWComponentStepUI((VWCompoundStepDefinition) vwMapNodes[index],m_vwMapNodeUIToolkit);
						break;
					}

					// Only nodes that produced a step UI in the switch above reach this point.
					stepLoc = step.getLocation();

					if (newItems.isEmpty()) {
						deltaPt.setLocation(stepLoc);
					} else {
						// Only the smallest x and the smallest y are kept, separately, so deltaPt
						// becomes the top-left corner of the pasted steps' bounding box. For
						// example, steps at (300,80) and (120,200) give (120,80).
						if(stepLoc.x < deltaPt.x)
							deltaPt.x = stepLoc.x;
						if(stepLoc.y < deltaPt.y)
							deltaPt.y = stepLoc.y;
					}
					// Add the step to the step vector.
					m_steps.addElement(step);
					// Nodes are recorded in paste order, which decides which step gets focus.
					newItems.addElement(vwMapNodes[index]);
					// Add the step as a focus listener of the pane.
					step.addFocusListener(this);
				}

				// if no paste origin was given, use the view position or (0,0)
				if (pasteOrigin == null) {
					// Without an explicit origin, for example from a keyboard paste, the pasted
					// block lands at the top-left of the visible area when the pane sits in a
					// scroll viewport. Otherwise it lands at (0,0).
					if (getParent() instanceof JViewport) {
						// use the view position as paste origin
						JViewport viewport = (JViewport) getParent();
						pasteOrigin = viewport.getViewPosition();
					} else {
						pasteOrigin = new Point(0, 0);
					}
				}

				// This turns the top-left corner into an offset that moves it onto the paste
				// origin. For example, corner (120,80) and origin (10,10) give an offset of
				// (-110,-70), and every pasted step is moved by that amount.
				deltaPt.x = pasteOrigin.x - deltaPt.x;
				deltaPt.y = pasteOrigin.y - deltaPt.y;

				// now that we have a delta, move the pasted steps
				for (int index = 0; index < vwMapNodes.length; index++) {
					// The step UIs were added to m_steps in the first loop, so findStep can locate
					// them here before any route is rebuilt.
					step = findStep(vwMapNodes[index]);
					if (step != null) {
						stepLoc = step.getLocation();
						stepLoc.translate(deltaPt.x, deltaPt.y);
						step.setLocation(stepLoc);
					}
				}

				// if pasted steps had routes attached, re-attach them
				VWRouteDefinition[] vwRoutes = null;

				// Routes are rebuilt only after every pasted step has been placed. That way a
				// route between two pasted steps finds both ends, and its bounds are computed from
				// the moved locations.
				for (int index = 0; index < vwMapNodes.length; index++) {
					step = findStep(vwMapNodes[index]);
					if (step != null) {
						// Determine the routes which connect each step to all
						// steps necessary to get to the end of the step.
						if ((vwRoutes = vwMapNodes[index].getNextRoutes()) != null) {
							VWBaseStepUI prevStep = null;
							VWBaseStepUI nextStep = null;
							VWBaseRouteUI route = null;
							for (int rIndex = 0; rIndex < vwRoutes.length; rIndex++) {
								// Get the source and desination steps.
								prevStep = findStep(vwMapNodes[index]);
								nextStep = findStep(vwRoutes[rIndex].getDestinationStep());
								// Construct a route, search for a cycle. If a cycle is found,
								// mark the route to be drawn as a cycle route.
								if (nextStep.hasARouteToStep(prevStep) == true) {
									route = new VWBaseRouteUI(
											vwRoutes[rIndex],
											prevStep,
											nextStep,
											false,
											2,
											m_stepRouteColors,m_workflowPane.getMapAttributes());
								} else {
									route = new VWBaseRouteUI(
											vwRoutes[rIndex],
											prevStep,
											nextStep,
											false,
											1,
											m_stepRouteColors,m_workflowPane.getMapAttributes());
								}
								// Add the steps as adjacent to the source and destination.
								prevStep.addNextRoute(route, nextStep);
								nextStep.addPrevRoute(route, prevStep);
								// Add the route to the route vector.
								m_routes.addElement(route);
								newItems.addElement(vwRoutes[rIndex]);
								// Routes are painted after the steps have moved, using their new
								// bounds.
								repaint(route.getBounds());
								route.addFocusListener(this);
							}
						}
					}
				}
				Object[] items = new Object[newItems.size()];
				newItems.copyInto(items);

				// update the model
				notifyOfItemsAdded(items);
				// select the pasted items, giving focus to the first one
				clearAllSelectedItems(false);
				// Focus goes to the first pasted item and selection goes to the rest. Steps were
				// added to newItems before any route, so index 0 is always a step when one was
				// pasted.
				for (int nIndex = 0; nIndex < items.length; nIndex++) {
					if (items[nIndex] instanceof VWMapNode) {
						VWBaseStepUI stepUI = findStep((VWMapNode) items[nIndex]);
						if (stepUI != null) {
							if (nIndex == 0) {
								stepUI.setFocus(true);
							} else {
								stepUI.setSelect(true);
							}
						}
					} else {
						VWBaseRouteUI routeUI = findRoute((VWRouteDefinition) items[nIndex]);
						if (routeUI != null) {
							routeUI.setSelect(true);
						}
					}
				}
				// Notify select listeners that the selected items have changed.
				notifySelectListeners(true);
				// Recalculate bounds.
				recalculateBounds(0);
			} else {
				VWDebug.logError("No step is pasted because the pasteSteps() method did not return any steps");
			}
		} catch (VWException ex) {
			VWDebug.logException(ex);
			// Display error dialog to user
			VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
					ex.getLocalizedMessage(), filenet.vw.toolkit.utils.resources.VWResource.s_error, VWMessageDialog.ERROR_MESSAGE);
		} finally {
			// set the cursor to the default cursor.
			setCursor(m_defaultCursor);
		}
	}
}
