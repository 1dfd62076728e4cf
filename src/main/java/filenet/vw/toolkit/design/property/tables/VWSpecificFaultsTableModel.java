/*
 * Backs a three-column Swing table of the fault handlers on an invoke instruction. Each row is a
 * fault definition, and its columns show the fault name, the field that receives the fault
 * message, and the map to run. reinitialize loads the instruction and an optional web service
 * operation, refills the fault-name and map combo boxes, and copies the instruction's faults into
 * the row vector. The table shows one extra blank row after the faults. Field and map values
 * chosen on that row are held in m_tempField and m_tempMap until a name is entered there, which
 * creates a new fault. Every edit, move or delete writes the whole row vector back to the
 * instruction through updateFaults and marks the property data dirty.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFaultDefinition;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWInvokeInstruction;
import filenet.vw.api.VWMapDefinition;
import filenet.vw.api.VWPartnerLinkDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.VWWebServiceUtils;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.table.VWQubbleSort;
import filenet.ws.api.WSFault;
import filenet.ws.api.WSOperation;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class VWSpecificFaultsTableModel extends AbstractTableModel {
	private static final int COL_COUNT = 3;

	public static final int COL_NAME = 0;
	public static final int COL_FIELD = 1;
	public static final int COL_MAP = 2;

	// instance data
	private Vector m_rowData = null;

	/**
	 * Each combo box is created once; later calls only swap in a fresh model, so a caller that
	 * keeps the returned instance sees the rebuilt items.
	 */
	private JComboBox m_faultNameComboBox = null;
	private JComboBox m_xmlFieldComboBox = null;
	private JComboBox m_submapComboBox = null;
	private VWAuthPropertyData m_authPropertyData = null;

	/**
	 * Set by reinitialize. New faults are created on this instruction and updateFaults writes to
	 * it, so it must be non-null before any row edit.
	 */
	private VWInvokeInstruction m_instructionDef = null;
	/**
	 * May arrive null from reinitialize; getFaultComboBox then resolves it from the instruction's
	 * partner link and keeps the result for later calls.
	 */
	private WSOperation m_wsOperation = null;

	/**
	 * Field and map picked on the blank last row before its fault exists. Both start as the none
	 * item and return to it once onNameUpdate creates the fault.
	 */
	private String m_tempField = VWResource.s_noneItemStr;
	private String m_tempMap = VWResource.s_noneItemStr;

	public VWSpecificFaultsTableModel(VWAuthPropertyData propertyData) {
		m_authPropertyData = propertyData;
		m_rowData = new Vector();
	}

	/**
	 * Gets the Fault Name Combo Box.
	 * 
	 * @return
	 */
	public JComboBox getFaultComboBox() {
		// Construct fault names list..
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();

		try {
			// The operation is looked up only when none was supplied. The instruction's operation
			// name and partner link name must both be non-empty and the partner link must exist in
			// the property data, otherwise the fault list stays empty.
			if (m_wsOperation == null && m_instructionDef != null) {
				String opName = m_instructionDef.getOperationName();
				if (opName != null && opName.length() > 0) {
					String partnetLinkName = m_instructionDef.getPartnerLinkName();
					if (partnetLinkName != null && partnetLinkName.length() > 0) {
						VWPartnerLinkDefinition partnerLinkDef = m_authPropertyData.getPartnerLink(partnetLinkName);
						if (partnerLinkDef != null) {
							VWWebServiceUtils utils = new VWWebServiceUtils(m_authPropertyData);
							m_wsOperation = utils.getOperationFromPartnerLink(partnerLinkDef, opName);
						}
					}
				}
			}

			if (m_wsOperation != null) {
				// Fault names are listed sorted and, unlike the field and map lists, with no none
				// entry.
				WSFault[] faults = m_wsOperation.getFaults();
				if (faults != null && faults.length > 0) {
					// get a sorted array of faults
					VWQubbleSort sort = new VWQubbleSort();
					sort.sort(faults);
					for (int i = 0; i < faults.length; i++) {
						cbModel.addElement(faults[i].getName());
					}
				}
			}
		} catch (Exception e) {
			// A failure is only logged; the combo box still gets whatever names were added before
			// it.
			VWDebug.logException(e);
		}

		if (m_faultNameComboBox != null) {
			m_faultNameComboBox.setModel(cbModel);
		} else {
			m_faultNameComboBox = new JComboBox(cbModel);
		}

		return m_faultNameComboBox;
	}

	/**
	 * Gets the XML Field Name Combo Box.
	 * 
	 * @return
	 */
	public JComboBox getXMLFieldComboBox() {
		// Construct field names list..
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();

		try {
			// The none item always comes first, so even with no matching fields the list has one
			// entry.
			cbModel.addElement(VWResource.s_noneItemStr);

			VWFieldDefinition[] fieldDefs = m_authPropertyData.getFields();
			if (fieldDefs != null && fieldDefs.length > 0) {
				// collect the names of XML (FIELD_TYPE_XML) and string (FIELD_TYPE_STRING) fields
				Vector fieldNamesVec = new Vector();
				for (int i = 0; i < fieldDefs.length; i++) {
					VWFieldDefinition fieldDef = fieldDefs[i];
					// Only fields of FIELD_TYPE_XML or FIELD_TYPE_STRING are listed, as the comment above says for XML
					// and string fields.
					if ((fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_XML) || (fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_STRING)) {
						fieldNamesVec.addElement(fieldDef.getName());
					}
				}

				// copy data to field names array.
				if (fieldNamesVec.size() > 0) {
					String[] fieldNames = new String[fieldNamesVec.size()];
					fieldNamesVec.copyInto(fieldNames);

					VWQubbleSort sort = new VWQubbleSort();
					sort.sort(fieldNames);
					for (int i = 0; i < fieldNames.length; i++) {
						cbModel.addElement(fieldNames[i]);
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}

		if (m_xmlFieldComboBox != null) {
			m_xmlFieldComboBox.setModel(cbModel);
		} else {
			m_xmlFieldComboBox = new JComboBox(cbModel);
			// Made editable so a field name that is not in the list can be typed; this is set only
			// when the box is first built.
			m_xmlFieldComboBox.setEditable(true);
		}

		return m_xmlFieldComboBox;
	}

	/**
	 * Gets the Map Combo Box.
	 * 
	 * @return
	 */
	public JComboBox getMapComboBox() {
		// Construct map names list..
		DefaultComboBoxModel cbModel = new DefaultComboBoxModel();

		try {
			cbModel.addElement(VWResource.s_noneItemStr);

			// Without property data the list holds only the none item. With it, the order is none,
			// then Workflow, Malfunction and Terminate, then the remaining map names sorted; maps
			// with those three names are skipped below so each appears only once.
			if (m_authPropertyData != null) {
				// Add special maps
				cbModel.addElement("Workflow");
				cbModel.addElement("Malfunction");
				cbModel.addElement("Terminate");

				String[] mapNames = null;
				VWMapDefinition[] maps = m_authPropertyData.getMapCache().getMapDefinitions();

				if (maps != null && maps.length > 0) {
					Vector mapNamesVec = new Vector();
					for (int i = 0; i < maps.length; i++) {
						String mapName = maps[i].getName();
						if (VWStringUtils.compare(mapName, "Workflow") == 0) {
							continue; // skip Workflow map
						}
						if (VWStringUtils.compare(mapName, "Malfunction") == 0) {
							continue; // skip Malfunction map
						}
						if (VWStringUtils.compare(mapName, "Terminate") == 0) {
							continue; // skip Terminate map
						}

						mapNamesVec.addElement(mapName);
					}

					mapNames = new String[mapNamesVec.size()];
					mapNamesVec.copyInto(mapNames);
				}

				if (mapNames != null && mapNames.length > 0) {
					// get a sorted array of map names.
					VWQubbleSort sort = new VWQubbleSort();
					sort.sort(mapNames);
					for (int i = 0; i < mapNames.length; i++) {
						String mapName = mapNames[i];
						// Empty map names are left out of the list.
						if (VWStringUtils.compareIgnoreCase(mapName, "") != 0) {
							cbModel.addElement(mapName);
						}
					}
				} // else no sub-map is visible to this authored resource
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}

		if (m_submapComboBox != null) {
			m_submapComboBox.setModel(cbModel);
		} else {
			m_submapComboBox = new JComboBox(cbModel);
		}

		return m_submapComboBox;
	}

	/**
	 * Reinitialize data
	 * 
	 * @param instructionDef
	 */
	public void reinitialize(VWInvokeInstruction instructionDef, WSOperation wsOperation) {
		// Both fields are set before the combo boxes are rebuilt because getFaultComboBox reads
		// them.
		m_instructionDef = instructionDef;
		m_wsOperation = wsOperation;

		// The table refresh sits in the finally block, so the view redraws even if a step below
		// throws partway through.
		try {
			// get fault name combo box
			getFaultComboBox();

			// get sub-map combo box
			getMapComboBox();

			// clear vector data;
			m_rowData.removeAllElements();

			// Construct the Vector.
			if (m_instructionDef != null) {
				// Rows hold the instruction's own fault definitions, and the cell handlers change
				// them in place through their setters.
				VWFaultDefinition[] vwFaultDefs = m_instructionDef.getFaults();

				if (vwFaultDefs != null && vwFaultDefs.length > 0) {
					for (int i = 0; i < vwFaultDefs.length; i++)
						m_rowData.addElement(vwFaultDefs[i]);
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		} finally {
			// set table data changed
			fireTableDataChanged();
		}
	}

	/**
	 * moves the row at rowIndex up
	 * 
	 * @param rowIndex
	 */
	public void up(int rowIndex) {
		try {
			// Row 0 cannot move up. An index at or past the row vector size makes elementAt throw,
			// which the catch only logs.
			if (rowIndex == 0)
				return;

			Object currentObj = m_rowData.elementAt(rowIndex);
			Object previousObj = m_rowData.elementAt(rowIndex - 1);
			m_rowData.setElementAt(currentObj, rowIndex - 1);
			m_rowData.setElementAt(previousObj, rowIndex);

			// The instruction's fault order follows the row order, so writing the rows back here
			// reorders the faults themselves.
			updateFaults();
			fireTableDataChanged();
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * moves the row at rowIndex down
	 * 
	 * @param rowIndex
	 */
	public void down(int rowIndex) {
		try {
			// getRowCount is the fault count plus the blank row, so this allows rowIndex up to the
			// fault count minus two. With 3 faults, rows 0 and 1 can move down, while row 2 (the
			// last fault) and the blank row 3 cannot.
			if (rowIndex < (getRowCount() - 2)) {
				Object currentObj = m_rowData.elementAt(rowIndex);
				Object previousObj = m_rowData.elementAt(rowIndex + 1);
				m_rowData.setElementAt(currentObj, rowIndex + 1);
				m_rowData.setElementAt(previousObj, rowIndex);

				updateFaults();
				fireTableDataChanged();
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Deletes cell data at a row
	 * 
	 * @param rowIndex
	 */
	public void delete(int rowIndex) {
		try {
			// Indexes outside the fault rows, including the blank row, are ignored.
			if (rowIndex >= 0 && rowIndex < m_rowData.size()) {
				m_rowData.removeElementAt(rowIndex);
				updateFaults();
				fireTableRowsDeleted(rowIndex, rowIndex);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnClass(int) override
	 */
	public Class getColumnClass(int nColumnIndex) {
		// Every column holds strings; an unknown index gives null.
		Class resultClass = null;

		switch (nColumnIndex) {
		case COL_NAME:
			resultClass = String.class;
			break;

		case COL_FIELD:
			resultClass = String.class;
			break;

		case COL_MAP:
			resultClass = String.class;
			break;
		}

		return resultClass;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount() override
	 */
	public int getColumnCount() {
		return COL_COUNT;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnName(int) override
	 */
	public String getColumnName(int nColumnIndex) {
		// An unknown column index gives a null name.
		String resultString = null;
		switch (nColumnIndex) {
		case COL_NAME:
			resultString = VWResource.s_nameStr;
			break;

		case COL_FIELD:
			resultString = VWResource.s_xmlDataField;
			break;

		case COL_MAP:
			resultString = filenet.vw.toolkit.utils.resources.VWResource.s_submap;
			break;
		}

		return resultString;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount() override
	 */
	public int getRowCount() {
		// One more than the number of faults, because the last row is a blank entry row for adding
		// a new fault.
		if (m_rowData != null) {
			return (m_rowData.size() + 1);
		} else {
			return 0;
		}
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int) override
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		// Negative indexes give null. For the blank row getFaultDefinition returns null, so the
		// name column is null and the field and map columns show the pending m_tempField and
		// m_tempMap. A null or empty message field or map name on a fault shows as the none item.
		if (nRowIndex >= 0 && nColumnIndex >= 0) {
			VWFaultDefinition vwFaultDef = getFaultDefinition(nRowIndex);

			switch (nColumnIndex) {
			case COL_NAME:
				if (vwFaultDef != null) {
					return vwFaultDef.getName();
				}
				break;

			case COL_FIELD:
				if (vwFaultDef != null) {
					String xmlField = vwFaultDef.getFaultMessage();
					if (xmlField != null && xmlField.length() > 0) {
						return xmlField;
					} else {
						return VWResource.s_noneItemStr;
					}
				} else {
					return m_tempField;
				}

			case COL_MAP:
				if (vwFaultDef != null) {
					String mapName = vwFaultDef.getFaultMapName();
					if (mapName != null && mapName.length() > 0) {
						return mapName;
					} else {
						return VWResource.s_noneItemStr;
					}
				} else {
					return m_tempMap;
				}
			}
		}

		return null;
	}

	/**
	 * @see javax.swing.table.TableModel#isCellEditable(int, int) override
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		// All cells are editable, including those of the blank row; what an edit does there
		// depends on the column's handler.
		return true;
	}

	/**
	 * @see javax.swing.table.TableModel#setValueAt(Object, int, int) override
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		// A value for an unknown column index is ignored.
		switch (nColumnIndex) {
		case COL_NAME:
			onNameUpdate(nRowIndex, aValue);
			break;

		case COL_FIELD:
			onFieldUpdate(nRowIndex, aValue);
			break;

		case COL_MAP:
			onMapUpdate(nRowIndex, aValue);
			break;
		}
	}

	/**
	 * Null and non-string values are ignored. On a fault row the fault is renamed. On the blank
	 * row a fault is created only when the name is not the none item: the pending field and map go
	 * to createFault, the fault is appended, and the pending values are reset so the next blank
	 * row starts empty.
	 */
	private void onNameUpdate(int nRowIndex, Object aValue) {
		try {
			if (aValue != null && aValue instanceof String) {
				String name = (String) aValue;

				VWFaultDefinition fault = getFaultDefinition(nRowIndex);
				if (fault != null) {
					fault.setName(name);
					updateFaults();
				} else {
					if (VWStringUtils.compareIgnoreCase(name, VWResource.s_noneItemStr) != 0) {
						String fieldName = null;
						// A pending none item is passed as null. Example: with m_tempField "Resp"
						// and m_tempMap still the none item, createFault gets "Resp" and null.
						if (VWStringUtils.compare(m_tempField, VWResource.s_noneItemStr) != 0) {
							fieldName = m_tempField;
						}

						String mapName = null;
						if (VWStringUtils.compare(m_tempMap, VWResource.s_noneItemStr) != 0) {
							mapName = m_tempMap;
						}

						fault = m_instructionDef.createFault(name, fieldName, mapName);
						m_rowData.addElement(fault);
						updateFaults();
						fireTableRowsInserted(m_rowData.size(), (m_rowData.size() + 1));

						m_tempField = VWResource.s_noneItemStr;
						m_tempMap = VWResource.s_noneItemStr;
					}
				}

				fireTableCellUpdated(nRowIndex, COL_NAME);
			}
		} catch (Exception e) {
			// Errors from creating or renaming a fault are logged and, when property data is
			// present, also shown in an error dialog.
			VWDebug.logException(e);

			if (m_authPropertyData != null) {
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * On a fault row the message field is set, with the none item (in any case) stored as null. On
	 * the blank row the value is only held in m_tempField until a name is entered, and nothing is
	 * written to the instruction.
	 */
	private void onFieldUpdate(int nRowIndex, Object aValue) {
		try {
			if (aValue != null && aValue instanceof String) {
				String fieldName = (String) aValue;

				VWFaultDefinition fault = getFaultDefinition(nRowIndex);
				if (fault != null) {
					// As in the map column, choosing the none item clears the field name.
					if (VWStringUtils.compareIgnoreCase(fieldName, VWResource.s_noneItemStr) != 0) {
						fault.setFaultMessage(fieldName);
					} else {
						fault.setFaultMessage(null);
					}
					updateFaults();
				} else {
					m_tempField = fieldName;
				}

				fireTableCellUpdated(nRowIndex, COL_FIELD);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Follows the same pattern as onFieldUpdate, using the fault map name and m_tempMap.
	 */
	private void onMapUpdate(int nRowIndex, Object aValue) {
		try {
			if (aValue != null && aValue instanceof String) {
				String map = (String) aValue;

				VWFaultDefinition fault = getFaultDefinition(nRowIndex);
				if (fault != null) {
					if (VWStringUtils.compareIgnoreCase(map, VWResource.s_noneItemStr) != 0) {
						fault.setFaultMapName(map);
					} else {
						fault.setFaultMapName(null);
					}

					updateFaults();
				} else {
					m_tempMap = map;
				}

				fireTableCellUpdated(nRowIndex, COL_MAP);
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns null for the blank row or any index at or past the fault count. A negative index is
	 * not checked here and makes elementAt throw.
	 */
	private VWFaultDefinition getFaultDefinition(int nRowIndex) {
		VWFaultDefinition faultDef = null;

		if (m_rowData != null && nRowIndex < m_rowData.size()) {
			Object obj = m_rowData.elementAt(nRowIndex);
			if (obj != null) {
				faultDef = (VWFaultDefinition) obj;
			}
		}

		return faultDef;
	}

	/**
	 * Rebuilds the instruction's whole fault array from the rows on every call, passing null
	 * rather than an empty array when there are no rows. A null instruction makes the call throw,
	 * which is only logged.
	 */
	private void updateFaults() {
		try {
			// build the fault array from the row data.
			VWFaultDefinition[] faults = null;
			if (m_rowData.size() > 0) {
				faults = new VWFaultDefinition[m_rowData.size()];
				m_rowData.copyInto(faults);
			}

			m_instructionDef.setFaults(faults);
			// Marks the property data changed so the edit counts as unsaved.
			m_authPropertyData.setDirty();
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}
}
