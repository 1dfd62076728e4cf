package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWSchema;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.event.VWPropertyChangeEvent;

import java.util.Vector;

public class VWXMLSchemaTableModel extends VWBaseFieldTableModel {
	private static final int NUM_COLUMNS = 2;

	// column indices
	public static final int COL_SOURCE = 0;
	public static final int COL_NAME = 1;
	public static final int COL_SCHEMA = 2;

	private String m_tempSchema = "";

	// constructor requires VWAuthPropertyData
	public VWXMLSchemaTableModel(VWAuthPropertyData authPropertyData) {
		super(authPropertyData);
	}

	/**
	 * Delete the schema from the WorkflowDefinition
	 * 
	 * @param nRowIndex
	 *            row of selected schema in the table
	 */
	public void deleteItem(int nRowIndex) {
		try {
			// can we delete the row?
			if (!canDeleteRow(nRowIndex))
				return;

			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper == null)
				return;

			// cannot delete anything but local schemas
			if (!wrapper.canDelete())
				return;

			VWSchema schema = (VWSchema) wrapper.getValue();
			if (schema == null)
				return;

			// delete the schema
			m_authPropertyData.getWorkflowDefinition().deleteSchema(schema.getName());
			// The cache is reset after every add or remove so later getSchemas and getSchema calls
			// see the change.
			m_authPropertyData.resetSchemaCache();
			m_authPropertyData.setDirty();
			// if no source schemas, then removes it from the rowData Vector,
			// otherwise, it's still in there from the source!
			if (wrapper.isOverridden()) {
				wrapper.deleteOverriddenValue();
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			} else {
				m_rowData.removeElementAt(nRowIndex);
				fireTableRowsDeleted(nRowIndex, nRowIndex);

				// tell the world that the schema was deleted
				m_changedItems = new Vector<Object>();
				m_changedItems.addElement(schema);

				// Notification is sent only when the row is really removed; reverting to an
				// inherited schema only updates the row.
				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.REMOVED_SCHEMA);
			}

		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Copy the schema
	 * 
	 * @param nRowIndex
	 *            row of selected schema in the table
	 */
	public void copyItem(int nRowIndex) {
		try {
			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper == null)
				return;

			VWSchema schema = (VWSchema) wrapper.getValue();
			if (schema == null || m_authPropertyData == null || m_authPropertyData.getWorkflowDefinition() == null)
				return;

			String newName = VWResource.s_copyOfFieldName.toString(schema.getName());

			VWSchema copySchema = m_authPropertyData.getWorkflowDefinition().createSchema(newName);
			if (copySchema != null) {
				copySchema.setSchema(schema.getSchema());
				m_authPropertyData.resetSchemaCache();

				m_authPropertyData.setDirty();

				m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, copySchema));
				// The appended wrapper sits at size() - 1, so this notifies for the row before it;
				// presumably the table keeps a trailing blank entry row, which the shown code does
				// not confirm.
				nRowIndex = getRowCount() - 2;
				fireTableRowsInserted(nRowIndex, nRowIndex);

				// tell the world that a new schema was created
				m_changedItems = new Vector<Object>();
				m_changedItems.addElement(copySchema);

				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_SCHEMA);

			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	/**
	 * Reinitialize the table model state by re-creating all table items based
	 * on VWAuthPropertyData.
	 */
	public void reinitialize() {
		try {
			super.reinitialize();

			if (m_authPropertyData == null)
				return;

			// restore inherited fields
			if (m_authPropertyData.getShowInheritedProperties()) {
				VWSchema schema[] = m_authPropertyData.getSchemas(2);
				if (schema != null) {
					for (int i = 0; i < schema.length; i++)
						m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_INHERITED, schema[i]));
				}
			}

			// restore local fields
			VWSchema schema[] = m_authPropertyData.getSchemas(1);
			if (schema == null)
				return;

			for (int i = 0; i < schema.length; i++) {
				// A local schema whose name matches an inherited row replaces that row's value
				// instead of adding a duplicate; inherited rows are loaded first so this lookup
				// can find them.
				int nIndex = findIndex(schema[i].getName());
				if (nIndex != -1) {
					overrideTableItem(nIndex, schema[i]);
				} else {
					m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, schema[i]));
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		} finally {
			// Fired even after an exception, so the view always redraws from whatever rows were
			// loaded.
			fireTableDataChanged();
		}
	}

	/**
	 * This method returns the current index of a schema in the table.
	 * 
	 * @param fieldName
	 *            of the schema to find
	 */
	public int findIndex(String fieldName) {
		int nRowIndex = -1;
		int nNumRows = m_rowData.size();
		// An empty table, a null name or an empty name gives -1 without scanning.
		if (nNumRows <= 0 || fieldName == null || fieldName.length() <= 0)
			return nRowIndex;

		for (int i = 0; i < nNumRows; i++) {
			VWTableItemWrapper wrapper = getTableItemAt(i);
			if (wrapper == null || wrapper.getValue() == null)
				continue;

			VWSchema schema = (VWSchema) wrapper.getValue();
			if (schema == null)
				continue;

			String itemName = schema.getName();
			// Returns the first match only; the scan stops there.
			if (VWStringUtils.compare(fieldName, itemName) == 0) {
				nRowIndex = i;
				break;
			}
		}

		return nRowIndex;
	}

	///////////////////////////////////////////////////////////////////////////////////
	// implementation specific methods
	//////////////////////////////////////////////////////////////////////////////////

	public Class getColumnClass(int nColumnIndex) {

		// Columns are shifted by m_nColumnIndexOffset so the same model serves views that hide
		// leading columns; every switch here must add the same offset.
		switch (nColumnIndex + m_nColumnIndexOffset) {
		case COL_SOURCE:
			return iconClass == null ? (iconClass = classForName("javax.swing.Icon")) : iconClass;

		case COL_NAME:
		case COL_SCHEMA:
			return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;

		default:
			return null;
		}
	}

	public int getColumnCount() {
		// NUM_COLUMNS is 2, so COL_SCHEMA (2) is reached only through the offset: with an offset
		// of 1 the view shows name and schema, with 0 it shows source and name.
		return NUM_COLUMNS - m_nColumnIndexOffset;
	}

	public String getColumnName(int nColumnIndex) {
		switch (nColumnIndex + m_nColumnIndexOffset) {
		case COL_NAME:
			return VWResource.s_nameStr;

		default:
			return null;
		}
	}

	public Object getValueAt(int nRowIndex, int nColumnIndex) {
		VWTableItemWrapper wrapper = null;
		VWSchema schema = null;
		try {
			wrapper = getTableItemAt(nRowIndex);

			if (wrapper != null)
				schema = (VWSchema) wrapper.getValue();

			switch (nColumnIndex + m_nColumnIndexOffset) {
			case COL_SOURCE:
				if (wrapper != null)
					return wrapper.getStateIcon();
				break;

			case COL_NAME:
				if (schema != null)
					return schema.getName();
				break;

			case COL_SCHEMA:
				if (schema != null)
					return schema.getSchema();
				// The entry row shows any schema text already typed but not yet attached to a
				// named schema.
				return m_tempSchema;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}

	public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
		switch (nColumnIndex + m_nColumnIndexOffset) {
		case COL_NAME:
		case COL_SCHEMA:
			VWTableItemWrapper wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				return wrapper.isLocal() ? true : false;
			return true;
		default:
			return false;
		}
	}

	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
		try {
			if (!isCellEditable(nRowIndex, nColumnIndex))
				return;

			switch (nColumnIndex + m_nColumnIndexOffset) {
			case COL_NAME:
				onUpdateName(aValue, nRowIndex);
				break;

			case COL_SCHEMA:
				onUpdateSchema(aValue, nRowIndex);
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void onUpdateName(Object aValue, int nRowIndex) {
		VWTableItemWrapper wrapper = null;
		VWSchema schema = null;

		try {
			// check the value to make sure it is not null
			if (aValue == null || !(aValue instanceof String))
				return;

			String newName = (String) aValue;
			if (newName.length() == 0)
				return;

			wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				schema = (VWSchema) wrapper.getValue();

			// does the schema exist?
			if (schema != null) {
				// update the name
				String oldName = schema.getName();
				// Renaming does not check for a clash with an existing schema name, unlike the
				// create path below.
				schema.setName(newName);

				m_authPropertyData.setDirty();
				fireTableCellUpdated(nRowIndex, COL_NAME);

				// notify changes
				m_changedItems = new Vector<Object>();
				// Listeners get the old name first, then the new one.
				m_changedItems.addElement(oldName);
				m_changedItems.addElement(newName);

				m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.RENAMED_SCHEMA);
			} else {
				// does the schema exist in the workflow definition?
				schema = m_authPropertyData.getSchema(newName);
				// A new name that matches an existing schema is refused with a dialog, and no row
				// is added.
				if (schema != null) {
					String errMsg = VWResource.s_schemaExists.toString(newName);
					VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), errMsg, VWMessageDialog.ERROR_MESSAGE);
					return;
				}

				// add the schema into the workflow definition and add a new
				// entry to the table
				schema = m_authPropertyData.getWorkflowDefinition().createSchema(newName);
				if (schema != null) {
					// set the string representation of the schema, if any,
					// entered
					// prior to the schema name.
					schema.setSchema(m_tempSchema);
					m_authPropertyData.resetSchemaCache();

					// mark dirty
					m_authPropertyData.setDirty();
					// reset the temp schema string.
					m_tempSchema = "";
					m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, schema));
					fireTableRowsInserted(nRowIndex, nRowIndex);

					// tell the world that a new schema was created
					m_changedItems = new Vector<Object>();
					m_changedItems.addElement(schema);

					m_authPropertyData.getPropertyChangeEventNotifier().notifyPropertyChange(this, VWPropertyChangeEvent.ADDED_SCHEMA);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
		}
	}

	private void onUpdateSchema(Object aValue, int nRowIndex) {

		VWTableItemWrapper wrapper = null;
		VWSchema schema = null;

		try {
			if (aValue == null || !(aValue instanceof String))
				return;

			String xmlSchema = (String) aValue;

			wrapper = getTableItemAt(nRowIndex);
			if (wrapper != null)
				schema = (VWSchema) wrapper.getValue();

			if (schema != null) {
				schema.setSchema(xmlSchema);
				m_authPropertyData.setDirty();
			} else {
				// schema name is not set, yet. So save the string and move on
				m_tempSchema = xmlSchema;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);

		} finally {
			// Fired even when the value was rejected or failed, so the cell redraws with the
			// stored value.
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		return;
	}

	// cached column classes, set during first use
	static Class iconClass;
	static Class stringClass;

	// load a class by name, failing like an implicit class reference would
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
