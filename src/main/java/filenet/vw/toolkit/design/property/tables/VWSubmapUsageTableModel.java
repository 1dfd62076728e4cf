package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWQuickSort;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * This table model controls the data shown in the submap usage table.
 */
public final class VWSubmapUsageTableModel extends AbstractTableModel {
	// This constant specifies how many columns are shown in the table.
	private static final int NUM_COLUMNS = 2;

	// These constants specify the column number of each column in the table.
	public static final int COL_CALLERMAPNAME = 0;
	/**
	 * These indexes are public so that callers can address the caller-map column and the step
	 * column.
	 */
	public static final int COL_STEPNAME = 1;

	// This field stores a reference to the auth client's property data.
	private VWAuthPropertyData m_authPropertyData = null;

	// This field stores the name of the current map.
	private String m_mapName = null;

	// This field stores the list of submap usage items.
	private Vector m_rowData = null;

	/**
	 * This constructor creates a new submap usage table model object with the
	 * given property data object.
	 */
	public VWSubmapUsageTableModel(VWAuthPropertyData authPropertyData, String mapName) {
		// The row data starts empty so that getRowCount reports the single blank row before
		// reinitialize runs.
		try {
			// Store reference to property data object.
			m_authPropertyData = authPropertyData;

			// Initialize storage for row data.
			m_rowData = new Vector();

			// Store the name of the current map.
			m_mapName = mapName;
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Copying items is not supported by this table model.
	 */
	public void copyItem(int nRowIndex) {
	}

	/**
	 * Deleting items is not supported by this table model.
	 */
	public void deleteItem(int nRowIndex) {
	}

	/**
	 * This method initializes the state information for the table model from
	 * the maps that call the current map.
	 */
	public void reinitialize() {
		// The rows are rebuilt from scratch on each call. One row is added for every step, in
		// every caller map, that calls m_mapName, so one step calling the map twice yields two
		// rows.
		String[] callerMaps = null;
		VWMapDefinition[] mapDefs = null;

		try {
			// Initialize empty row data storage.
			m_rowData = new Vector();

			// Must have a workflow to compute this stuff.
			callerMaps = getCallerMaps(m_mapName);
			// The table is notified only when a caller list exists. A null list leaves the cleared
			// rows without a table event.
			if (callerMaps != null) {
				int callerMapCount = callerMaps.length;
				if ((callerMapCount > 0) && (m_authPropertyData != null)) {
					VWWorkflowDefinition wfDef = m_authPropertyData.getWorkflowDefinition();
					if (wfDef != null) {
						// Get list of map definitions.
						mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
						if (mapDefs != null) {
							int mapDefCount = mapDefs.length;
							if (mapDefCount != 0) {
								// Loop through each caller map, find an actual definition.
								for (int i = 0; i < callerMapCount; i++) {
									for (int j = 0; j < mapDefCount; j++) {
										VWMapDefinition mapDef = mapDefs[j];
										if (VWStringUtils.compare(callerMaps[i], mapDef.getName()) == 0) {
											// Setting j to the count stops the inner search after
											// the first map definition whose name matches.
											j = mapDefCount;

											// Scan thru all its steps, get called steps that reference our map.
											VWMapNode[] mapNodes = mapDef.getSteps();
											if (mapNodes != null) {
												int mapNodeCount = mapNodes.length;
												if (mapNodeCount > 0) {
													for (int k = 0; k < mapNodeCount; k++) {
														VWMapNode mapNode = mapNodes[k];

														int stepType = VWStepUtils.getStepType(mapNode);
														switch (stepType) {
														// Only these step types are searched for called map
														// names. The same set is used in getCallerMaps.
														case 9:
														case 10:
														case 11:
														case 12: {
															String[] calledMaps = VWStepUtils.getCalledMapNames(mapNode);
															if (calledMaps != null) {
																int calledMapCount = calledMaps.length;
																if (calledMapCount > 0) {
																	for (int l = 0; l < calledMapCount; l++) {
																		if (VWStringUtils.compare(calledMaps[l], m_mapName) == 0) {
																			// Add this step usage to the table data.
																			String mapName = mapDef.getName();

																			// If this is the main map, show special
																			// caption for main map.
																			if (VWStringUtils.compare(mapName, "Workflow") == 0) {
																				// The main map row shows a special caption in place
																				// of its plain name.
																				mapName = VWResource.s_mainMapLabel.toString(mapName);
																			}

																			// Create item to be added to the table.
																			VWSubmapUsageItem item = new VWSubmapUsageItem(mapName, mapNode.getName());

																			// Add the item to the row data.
																			m_rowData.addElement(item);
																		}
																	}
																}
															}
														}
														break;

														default:
															break;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}

				// Update the table with populated data, if any.
				fireTableDataChanged();
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method returns the data type of the column with the given column
	 * index.
	 */
	public Class getColumnClass(int nColumnIndex) {
		Class resultClass = null;

		switch (nColumnIndex) {
		case COL_CALLERMAPNAME:
			resultClass = String.class;
			break;
		case COL_STEPNAME:
			resultClass = String.class;
			break;
		default:
			break;
		}

		return resultClass;
	}

	/**
	 * This method returns the number of columns in the table.
	 */
	public int getColumnCount() {
		return NUM_COLUMNS;
	}

	/**
	 * This method returns the name of the column with the given column index.
	 */
	public String getColumnName(int nColumnIndex) {
		String resultString = null;

		switch (nColumnIndex) {
		case COL_CALLERMAPNAME:
			resultString = VWResource.s_callerMap;
			break;
		case COL_STEPNAME:
			resultString = VWResource.s_step;
			break;
		default:
			break;
		}

		return resultString;
	}

	/**
	 * This method returns the number of rows in the table, including one extra
	 * empty row.
	 */
	public int getRowCount() {
		if (m_rowData != null) {
			// The extra row is always blank and is never editable.
			return m_rowData.size() + 1;
		} else { // No row data.
			return 0;
		}
	}

	/**
	 * This method returns the value of the cell at the given row and column
	 * index.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		VWSubmapUsageItem submapUsageItem = null;
		Object object = null;

		try {
			submapUsageItem = getItemAt(nRowIndex);

			switch (nColumnIndex) {
			case COL_CALLERMAPNAME:
				if (submapUsageItem != null) {
					object = submapUsageItem.getCallerMapName();
				} else { // Use empty string for data item.
					object = new String();
				}
				break;
			case COL_STEPNAME:
				if (submapUsageItem != null) {
					object = submapUsageItem.getStepName();
				} else { // Use empty string for data item.
					object = new String();
				}
				break;
			default:
				break;
			}

			// Return the requested data item.
			return object;
		} catch (Exception ex) {
			// Should never get an exception.
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * This method specifies if the cell at the given row and column index is
	 * editable.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		// The usage table is read-only, so setValueAt is never given an edit to apply.
		return false;
	}

	/**
	 * Cells of this table are not editable, so values are not changed.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
	}

	/**
	 * This method returns the submap usage item at the given row index, or null
	 * if there is no item stored at the row index.
	 */
	private VWSubmapUsageItem getItemAt(int nRowIndex) {
		VWSubmapUsageItem item = null;

		// An index equal to size is the blank row and returns null, as does any out-of-range
		// index.
		if ((m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size())) {
			if (nRowIndex < m_rowData.size()) {
				item = (VWSubmapUsageItem) m_rowData.elementAt(nRowIndex);
			}

			// Return the submap usage item.
			return item;
		} else { // Row index out of range.
			return null;
		}
	}

	/**
	 * This method returns forward references to the given map by other maps in
	 * the current workflow definition.
	 * 
	 */
	private String[] getCallerMaps(String currentMapName) {
		Vector mapNames = null;
		VWMapDefinition[] mapDefs = null;
		int i, j;
		VWMapDefinition mapDef = null;
		VWMapNode[] mapNodes = null;
		String[] callerMapNames = null;

		try {
			// Must have a workflow to compute this stuff.
			if (m_authPropertyData != null) {
				VWWorkflowDefinition wfDefinition = m_authPropertyData.getWorkflowDefinition();
				if (wfDefinition != null) {
					// Get list of all referenced maps in the current workflow.
					mapDefs = m_authPropertyData.getMapCache().getMapDefinitions();
					if (mapDefs != null) {
						int mapDefsSize = mapDefs.length;
						if (mapDefsSize > 0) {
							// Scan thru each map, look for references to submaps.
							mapNames = new Vector();
							for (i = 0; i < mapDefsSize; i++) {
								mapDef = mapDefs[i];
								mapNodes = mapDef.getSteps();
								if (mapNodes != null) {
									int mapNodesSize = mapNodes.length;
									if (mapNodesSize > 0) {
										for (j = 0; j < mapNodesSize; j++) {
											int stepType = VWStepUtils.getStepType(mapNodes[j]);
											if ((stepType == 9) || (stepType == 10)
													|| (stepType == 11) || (stepType == 12)) {
												callerMapNames = VWStepUtils.getCalledMapNames(mapNodes[j]);
												if (callerMapNames != null) {
													int callerMapNamesSize = callerMapNames.length;
													if (callerMapNamesSize > 0) {
														for (int k = 0; k < callerMapNamesSize; k++) {
															if (VWStringUtils.compare(callerMapNames[k], currentMapName) == 0) {
																// Scan the list for the name. Don't add
																// duplicate
																// entries.
																boolean found = false;
																// Each caller map is listed once, however many of
																// its steps call the current map.
																int size = mapNames.size();
																if (size > 0) {
																	String name = mapDefs[i].getName();
																	for (int l = 0; l < size; l++) {
																		if (VWStringUtils.compare((String) mapNames.elementAt(l), name) == 0) {
																			found = true;
																			break;
																		}
																	}
																	if (!found) {
																		mapNames.addElement(name);
																	}
																} else { // Add the name to the list.
																	mapNames.addElement(mapDefs[i].getName());
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}

							// Make sure we found a list of maps.
							int size = mapNames.size();
							if (size > 0) {
								callerMapNames = new String[mapNames.size()];
								mapNames.copyInto(callerMapNames);

								// If the main map is in there, move it to the head of the list.
								if (size > 1) {
									for (i = 0; i < size; i++) {
										if (VWStringUtils.compare(callerMapNames[i], "Workflow") == 0) {
											if (i != 0) {
												callerMapNames[i] = callerMapNames[0];
											}
											callerMapNames[0] = "Workflow";
											break;
										}
									}
								}

								// Sort the list excluding first entry.
								VWQuickSort quicksort = new VWQuickSort(callerMapNames, 0);
								// Sorting starts at index 1, so the main map keeps the head of the
								// list. With a single entry, the range 1 to 0 is empty.
								quicksort.sort(1, callerMapNames.length - 1);
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}

		return callerMapNames;
	}
}
