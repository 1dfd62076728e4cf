package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.mapui.VWBaseMapToolbar;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowMapPane;
import filenet.vw.toolkit.utils.mapui.VWBaseWorkflowPane;
import filenet.vw.toolkit.utils.mapui.VWMapAttribs;
import filenet.vw.toolkit.utils.mapui.VWWorkflowScrollPane;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.util.Vector;

/**
 * This class implements a view of a map's steps within a scroll pane for the
 * SIM designer workflow tab.
 * 
 */
class VWSIMDesignerWorkflowPane extends VWBaseWorkflowPane {
	private VWSIMPropertyData m_propertyData = null;

	/**
	 * 
	 * Constructor
	 * 
	 * @param propertyData
	 *            VWSIMPropertyData
	 */
	public VWSIMDesignerWorkflowPane(VWSIMPropertyData propertyData) {
		super();

		m_propertyData = propertyData;

		// The base class's common initialization runs here, after m_propertyData is set, so the
		// constructor requires a non-null propertyData or it throws.
		init(m_propertyData.getToolbarActionNotifier()); // common
															// initialization

		// listen for selection changes
		m_propertyData.getSelectionChangeEventNotifier().addItemListener(this);
	}

	/**
	 * 
	 * When a map is loaded, this gets called to determine if one or more maps
	 * contain steps which reference the map by name
	 * 
	 * @param String
	 *            , name of map to check if referenced by other map steps
	 * 
	 * @return String[] , of names of maps which call map
	 */
	public String[] getCallerMaps(String currentMapName) {
		// Stays null when there is no workflow definition, no maps, no caller found, or an
		// exception is caught, so callers must handle a null result rather than an empty array.
		String[] callerMapNames = null;

		try {
			if (m_workflowDefinition != null) {
				VWMapDefinition[] mapDefs = m_workflowDefinition.getMaps();

				if (mapDefs != null && mapDefs.length > 0) {
					// now loop through all the map definitions in the
					// workflow and see if any steps of any of the maps
					// call the map that was just loaded
					Vector mapNames = new Vector();
					VWMapNode[] mapNodes = null;
					int stepType;

					for (int i = 0; i < mapDefs.length; i++) {
						// get the steps of the current map
						mapNodes = mapDefs[i].getSteps();

						// if the map has steps
						if (mapNodes != null && mapNodes.length > 0) {
							// look through the map's steps for a step type
							// that calls other maps
							for (int j = 0; j < mapNodes.length; j++) {
								// Step types 9 through 12 are the only ones whose called map names
								// are examined; every other step is skipped.
								stepType = VWStepUtils.getStepType(mapNodes[j]);

								// if the step is of a map calling type
								if (stepType == 9
										|| stepType == 10
										|| stepType == 11
										|| stepType == 12) {
									// get its called map name(s)
									callerMapNames = VWStepUtils
											.getCalledMapNames(mapNodes[j]);

									// if it has one or more called map names
									if (callerMapNames != null
											&& callerMapNames.length > 0) {
										// The same map is listed once however many of its steps,
										// or names within a step, refer to the loaded map.
										for (int k = 0; k < callerMapNames.length; k++) {
											// if the called map name is the map
											// we just loaded
											if (VWStringUtils.compare(
													callerMapNames[k],
													currentMapName) == 0) {
												// add its name to the
												// list if it has not already
												// been added
												boolean bFound = false;

												// The duplicate check compares with
												// VWStringUtils.compare, the same test used to match
												// the called name, so two map names that compare
												// equal are added only once.
												if (mapNames.size() > 0) {
													String name = mapDefs[i]
															.getName();

													for (int l = 0; l < mapNames
															.size(); l++) {
														if (VWStringUtils
																.compare(
																		(String) mapNames
																				.elementAt(l),
																		name) == 0) {
															bFound = true;
															break;
														}
													}

													if (!bFound) {
														// not found on the
														// list, add to list
														mapNames.addElement(name);
													}
												}
												else {
													mapNames.addElement(mapDefs[i]
															.getName());
												}
											}
										}
									}
								}
							}
						}
					}

					// if we found at least one map which references the loaded
					// map
					if (mapNames.size() > 0) {
						// put the map names in an array and sort them
						callerMapNames = new String[mapNames.size()]; // create
																		// a
																		// right
																		// size
																		// string
																		// array
						mapNames.copyInto(callerMapNames); // and copy the list
															// to the array

						// if there is more than one caller map
						if (callerMapNames.length > 1) {
							// make sure Workflow map name as caller is first
							for (int i = 0; i < callerMapNames.length; i++) {
								// if this is the Workflow map entry
								if (VWStringUtils.compare(callerMapNames[i],
										"Workflow") == 0) {
									// if it is not first
									if (i != 0) {
										// This is a swap, not an insert: the former first entry
										// moves into the slot Workflow vacated. Example: [A, B,
										// Workflow] becomes [Workflow, B, A] before the sort.
										callerMapNames[i] = callerMapNames[0]; // save
																				// first
																				// entry
										callerMapNames[0] = "Workflow";
									}

									// Only the first entry comparing equal to Workflow is moved.
									break; // done, found/moved name
								}
							}
						}

						// we have the array, so quick sort it with the custom
						// class
						VWQuickSort quicksort = new VWQuickSort(
								(Object[]) callerMapNames,
								0);

						// sort all entries but the first one
						quicksort.sort(1, callerMapNames.length - 1);
					}
					else {
						// An empty result becomes null, not a zero-length array, which also
						// overwrites the array left over from the last step examined.
						callerMapNames = null;
					}
				}
			}
		}
		catch (Exception ex) {
			// Any failure while scanning is swallowed, and whatever callerMapNames held at that
			// moment is returned, which may be a step's called names rather than caller maps.
			VWDebug.logException(ex); // log stack trace of exception, if debug
										// enabled
		}

		return callerMapNames;
	}

	/**
	 * 
	 * When configuration data is needed for a map element (step, link, bin)
	 * 
	 * @return the VWSessionInfo object for configuration input
	 */
	public VWSessionInfo getSessionInfo() {
		// Returns null when the pane has no property data.
		if (m_propertyData != null) {
			return m_propertyData.getSessionInfo();
		}
		else {
			return null;
		}
	}

	/**
	 * This method returns the toolbar object.
	 * 
	 * If a toolbar already exists it is returned, otherwise an object of class
	 * "VWSIMDesignerMapToolbar" is created.
	 * 
	 * @return VWBaseMapToolbar
	 */
	protected VWBaseMapToolbar newMapToolbar() {
		// Reuses the toolbar the base class already holds, so repeated calls do not create a
		// second toolbar.
		if (m_mapToolbar != null) {
			return m_mapToolbar;
		}
		else {
			return new VWSIMDesignerMapToolbar(this);
		}
	}

	/**
	 * This method returns an overridden map pane.
	 * 
	 * This implementation returns an object of class "VWSIMDesignerMapPane".
	 * 
	 * @return VWBaseWorkflowMapPane
	 */
	protected VWBaseWorkflowMapPane newMapPane() {
		return new VWSIMDesignerMapPane(this);
	}

	/**
	 * This method returns an overridden scroll pane.
	 * 
	 * This implementation returns an object of class
	 * "VWSIMDesignerWorkflowScrollPane".
	 * 
	 * @return VWWorkflowScrollPane
	 */
	protected VWWorkflowScrollPane newScrollPane() {
		return new VWSIMDesignerWorkflowScrollPane();
	}

	/**
	 * This method returns the map attributes object.
	 * 
	 * This implementation returns an object of class "VWMapAttribs".
	 * 
	 * @return VWMapAttribs
	 */
	protected VWMapAttribs newMapAttributes() {
		// only create on first call and save in parent class for later
		if (m_mapAttribs == null) {
			// Created once and cached in the base class field, so later calls return the same
			// object.
			m_mapAttribs = new VWMapAttribs(this);
		}

		return m_mapAttribs;
	}
}
