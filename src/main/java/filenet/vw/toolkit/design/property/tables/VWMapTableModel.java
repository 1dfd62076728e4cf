package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWMapDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.design.property.workflow.VWBaseFieldTableModel;
import filenet.vw.toolkit.design.property.workflow.VWTableItemWrapper;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.mapui.VWMapCache;

import java.util.Vector;

/**
 * VWMapTableModel. This class provides the model for the map table.
 */
public final class VWMapTableModel extends VWBaseFieldTableModel
{
    /**
     * Three logical columns; subclasses of the base model may hide leading ones through
     * m_nColumnIndexOffset, so every switch adds that offset to the view column index before
     * matching these constants.
     */
    private static final int NUM_COLUMNS = 3;
    public static final int COL_SOURCE = 0;
    public static final int COL_NAME = 1;
    public static final int COL_DESCRIPTION = 2;

    /**
     * Holds the description typed into the blank last row before a name exists; it is applied to
     * the new map definition when the name is entered, then cleared.
     */
    private String m_description = null;

    /**
     * Cached lazily by getColumnClass so the class lookup by name runs only once per class.
     */
    static Class iconClass;
    static Class stringClass;

    /**
     * Constructor.
     * @param authPropertyData property data
     */
    public VWMapTableModel(VWAuthPropertyData authPropertyData)
    {
        super(authPropertyData);
        try {
            m_description = new String();
        } catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Deletes the indexed row from the table. If the item is overridden,
     * then delete the overridden value of the inherited item.
     * @param nRowIndex position in table
     */
    public void deleteItem(int nRowIndex)
    {
        // Any failure is logged and also shown to the user in a dialog, so a failed delete leaves
        // the row in place.
        try {
            // make sure the row can be deleted
            if (!canDeleteRow(nRowIndex))
                return;

            // get the table item at specified index
            VWTableItemWrapper tableItem = getTableItemAt(nRowIndex);
            if (tableItem != null && tableItem.canDelete()) {
                VWMapDefinition mapDef = (VWMapDefinition) tableItem.getValue();
                if (mapDef != null) {
                    // delete the item
                    VWMapDefinition delObjs = m_authPropertyData.deleteMapDefinition(this,mapDef.getName());
                    // A null result from deleteMapDefinition means nothing was deleted, so the
                    // table is left unchanged.
                    if (delObjs != null) {
                        // An overridden row still has an inherited definition behind it, so only
                        // the override is dropped and the row stays, redisplayed; a purely local
                        // row is removed outright.
                        if (tableItem.isOverridden()) {
                            tableItem.deleteOverriddenValue();
                            fireTableRowsUpdated(nRowIndex, nRowIndex);
                        }
                        else {
                            m_rowData.removeElementAt(nRowIndex);
                            fireTableRowsDeleted(nRowIndex, nRowIndex);
                        }
                    }
                }
            }
        } catch (Exception e) {
        	VWDebug.logException(e);
        	if (m_authPropertyData != null)
        		VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**
     * Reinitializes the table by resetting members.
     */
    public void reinitialize()
    {
        // Order matters: base definitions are added first so that findIndex can locate them when a
        // current definition with the same name overrides one instead of adding a duplicate row.
        try {
            // reset members
            m_description = "";

            // reinitialize from base class
            super.reinitialize();

            // add entry from map cache
            if (m_authPropertyData != null) {
                // get the map cache
                VWMapCache mapCache = m_authPropertyData.getMapCache();

                if (mapCache != null) {

                    // Inherited rows are only listed when the user shows inherited properties;
                    // otherwise current definitions are all added as state 0 rows.
                    if (m_authPropertyData.getShowInheritedProperties()) {
                        // update map items
                        VWMapDefinition []baseDefs = mapCache.getBaseMapDefinitions();
                        if (baseDefs != null) {
                            for (int i=0; i < baseDefs.length; i++)
                                m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_INHERITED, baseDefs[i]));
                        }
                    }

                    // update map items
                    VWMapDefinition []currentDefs = mapCache.getCurrentMapDefinitions();
                    if (currentDefs != null) {
                        for (int i=0; i < currentDefs.length; i++) {
                            // A current definition whose name matches an existing row overrides
                            // that row; with inherited rows hidden the table is still empty here,
                            // so every current definition is appended.
                            int nIndex = findIndex( currentDefs[i].getName() );
                            if (nIndex != -1)
                                overrideTableItem( nIndex, currentDefs[i] );
                            else
                                m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, currentDefs[i]));
                        }
                    }
                }
            }
            // Fired even when no map cache is available, so the view always refreshes after a
            // reset.
            fireTableDataChanged();
        } catch (Exception e) {
        	VWDebug.logException(e);
        }
    }

    /**
     * Finds the index of the map with the specified name. Returns -1 if not found.
     * @param fieldName search value
     * @return row index
     */
    public int findIndex(String fieldName)
    {
        int nRowIndex = -1;
        int nRowCount = m_rowData.size();
        // An empty model, null name or empty name always yields -1 without scanning.
        if (nRowCount > 0 && fieldName != null && fieldName.length() > 0) {
            for (int i=0; i < nRowCount; i++) {
                VWTableItemWrapper tableItem = getTableItemAt(i);
                if (tableItem != null && tableItem.getValue() != null) {
                    VWMapDefinition mapDef = (VWMapDefinition) tableItem.getValue();
                    if (mapDef != null) {
                        String name = mapDef.getName();
                        // The first matching row wins; later rows with the same name are never
                        // returned.
                        if (VWStringUtils.compare(fieldName, name) == 0) {
                            nRowIndex = i;
                            break;
                        }
                    }
                }
            }
        }

        return nRowIndex;
    }

    /**
     * Tests whether the indexed row can be deleted. Always returns false for last row.
     * @param nRowIndex position in table
     * @return true if row is deletable, false otherwise
     */
    public boolean canDeleteRow(int nRowIndex)
    {
        boolean canDelete = false;

        // get row count
        int nRowCount = getRowCount();
        // The last row is the blank entry row used to create a new map, so it can never be
        // deleted.
        if (nRowIndex == (nRowCount-1))
            return canDelete;

        // get the table item at specified index
        VWTableItemWrapper tableItem = getTableItemAt(nRowIndex);

        if (tableItem != null) {
            // With inherited properties hidden, the "Workflow" map still appears and must be
            // protected here, since the item itself may report it as deletable.
            if (!m_authPropertyData.getShowInheritedProperties()) {
                VWMapDefinition mapDef = (VWMapDefinition) tableItem.getValue();
                if (mapDef != null && VWStringUtils.compare(mapDef.getName(),"Workflow") == 0) {
                    return false; // "Workflow" properties cannot be deleted when inherited properties are hidden
                }
            }
            canDelete = tableItem.canDelete();
        }

        return canDelete;
    }

    /**
     * Overloaded method from AbstractTableModel Returns the most specific
     * superclass for all cell values in the column.
     *
     * @param nColumnIndex position in table
     * @return class type
     */
    public Class getColumnClass(int nColumnIndex)
    {
        Class typeClass = null;

        // Unknown columns return null rather than throwing.
        switch (nColumnIndex+m_nColumnIndexOffset) {
        case COL_SOURCE:
            // Icon.class
            typeClass = (iconClass == null ?
                iconClass = classForName("javax.swing.Icon") : iconClass);
            break;

        case COL_NAME:
        case COL_DESCRIPTION:
            // String.class
            typeClass = (stringClass == null ?
                stringClass = classForName("java.lang.String") : stringClass);
            break;

        default:
            break;
        }

        return typeClass;
    }

    /**
     * Overloaded method from AbstractTableModel Returns the number of columns in
     * the model.
     *
     * @return int number of columns
     */
    public int getColumnCount()
    {
        // With an offset of 1 the source icon column is hidden and only two columns remain.
        return NUM_COLUMNS-m_nColumnIndexOffset;
    }

    /**
     * Overloaded method from AbstractTableModel Returns the name of the column at
     * columnIndex as a string.
     *
     * @param nColumnIndex position in table
     * @return column name
     */
    public String getColumnName(int nColumnIndex)
    {
        String nColumnName = null;

        switch (nColumnIndex+m_nColumnIndexOffset) {
        // The icon column has no header text, so its name stays null.
        case COL_SOURCE:
            break;

        case COL_NAME:
            nColumnName = VWResource.s_nameStr;
            break;

        case COL_DESCRIPTION:
            nColumnName = VWResource.s_descriptionStr;
            break;

        default:
            break;
        }

        return nColumnName;
    }

    /**
     * Overloaded method from AbstractTableModel
     * Returns the value for the cell at aColumnIndex and aRowIndex.
     *
     * @param nRowIndex position in table
     * @param nColumnIndex position in table
     * @return cell value
     */
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        Object fieldVal = null;

        VWMapDefinition value = null;

        try {
            // get the table items
            VWTableItemWrapper tableItem = getTableItemAt(nRowIndex);
            // A row without a definition is the blank entry row; it shows an empty name and the
            // pending description.
            if (tableItem != null && tableItem.getValue() != null)
                value = (VWMapDefinition) tableItem.getValue();

            switch (nColumnIndex+m_nColumnIndexOffset) {
            case COL_SOURCE:
                if (tableItem != null)
                    fieldVal = tableItem.getStateIcon();
                break;

            case COL_NAME:
                if (value != null)
                    fieldVal = value.getName();
                else
                    fieldVal = new String();
                break;

            case COL_DESCRIPTION:
                if (value != null)
                    fieldVal = value.getDescription();
                else
                    fieldVal = m_description;
                break;

            default:
                break;
            }
        } catch (Exception e) {
        	VWDebug.logException(e);
        }

        return fieldVal;
    }

    /**
     * Overloaded method from AbstractTableModel Returns true if the
     * cell at columnIndex and rowIndex is editable.
     *
     * @param nRowIndex position in table
     * @param nColumnIndex position in table
     * @return true if cell is editable, false otherwise
     */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        boolean canEdit = false;

        switch (nColumnIndex+m_nColumnIndexOffset) {
        case COL_SOURCE:
            break;

        case COL_NAME:
            String mapName = (String) this.getValueAt(nRowIndex, nColumnIndex);
            // The "Workflow" map name is fixed and cannot be renamed.
            if (mapName != null && VWStringUtils.compare(mapName, "Workflow") == 0)
                return false; // "Workflow" properties cannot be modified by user

            // return true unless the field is inherited
            VWTableItemWrapper tableItem = getTableItemAt(nRowIndex);
            // A null item is treated as editable so a name can be entered on a new row.
            if (tableItem != null)
                canEdit = tableItem.isLocal();
            else
                canEdit = true;
            break;

        // Descriptions are always editable; edits to inherited rows create an override in
        // onUpdateDescription.
        case COL_DESCRIPTION:
            canEdit = true;
            break;

        default:
            break;
        }

        return canEdit;
    }

    /**
     * Overloaded method from AbstractTableModel Sets the value in the cell at
     * columnIndex and rowIndex to aValue.
     *
     * @param aValue object to be set
     * @param nRowIndex position in table
     * @param nColumnIndex position in table
     */
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        switch (nColumnIndex+m_nColumnIndexOffset) {
        case COL_SOURCE:
            break;

        case COL_NAME:
            onUpdateName( aValue, nRowIndex );
            break;

        case COL_DESCRIPTION:
            onUpdateDescription( aValue, nRowIndex );
            break;

        default:
            break;
        }
    }

    /**
     * Handles the event when a map name is changed.
     * @param aValue new value of cell
     * @param nRowIndex position in table
     */
    private void onUpdateName(Object aValue, int nRowIndex)
    {
        VWMapDefinition mapDef = null;

        try {
            // confirm that the specified value is of type String
            if (aValue != null && (aValue instanceof String)) {
                String newName = (String) aValue;
                // Empty names are ignored, both for renames and for creating a new map.
                if (newName.length() == 0) // check for empty string
                    return;

                VWTableItemWrapper tableItem = getTableItemAt(nRowIndex);
                if (tableItem != null && tableItem.getValue() != null)
                    mapDef = (VWMapDefinition) tableItem.getValue();

                if (mapDef != null) {
                    // items holds the old name then the new one; listeners of the change event
                    // depend on that order.
                    String []items = new String[2];
                    items[0] = mapDef.getName();
                    items[1] = newName;

                    // Renaming requires a map cache; without one the table still fires the update
                    // and the event, but nothing is renamed or marked dirty.
                    VWMapCache mapCache = m_authPropertyData.getMapCache();
                    if (mapCache != null) {
                        mapCache.rename(items[0], newName);
                        m_authPropertyData.setDirty();
                    }
                    this.fireTableCellUpdated(nRowIndex, getActualColumnIndex(COL_NAME));

                    m_changedItems = new Vector<>();
                    m_changedItems.addElement(items[0]);
                    m_changedItems.addElement(items[1]);
                    VWMapChangedEvent event = new VWMapChangedEvent(this, VWMapChangedEvent.RENAMED_MAP, m_changedItems);
                    m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(event);
                }
                else {
                    // No definition on this row means it is the blank entry row, so entering a
                    // name creates a new map with any description typed earlier.
                    mapDef = m_authPropertyData.createMapDefinition(this, newName);
                    if (mapDef != null) {
                        mapDef.setDescription( m_description );
                        m_rowData.addElement(new VWTableItemWrapper(VWTableItemWrapper.TYPE_LOCAL, mapDef));
                        m_description = "";
                        // Covers the filled row and the new blank entry row that follows it.
                        fireTableRowsInserted(nRowIndex, nRowIndex+1);
                    }
                }
            }
        } catch (Exception e) {
        	VWDebug.logException(e);

        	if (m_authPropertyData != null)
        		VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**
     * Handles the event when a map description is changed.
     * @param aValue new value of cell
     * @param nRowIndex position in table
     */
    private void onUpdateDescription(Object aValue, int nRowIndex)
    {
        VWMapDefinition mapDef = null;

        try {
            if (aValue != null && (aValue instanceof String)) {
                VWTableItemWrapper tableItem = getTableItemAt(nRowIndex);
                if (tableItem != null && tableItem.getValue() != null)
                    mapDef = (VWMapDefinition) tableItem.getValue();

                if (mapDef != null) {
                    // Editing an inherited row never changes the base definition; it creates a
                    // local override only when the text differs, so re-entering the same
                    // description creates nothing.
                    if (tableItem.isInherited()) {
                        String currentDesc = mapDef.getDescription();
                        if (currentDesc == null || VWStringUtils.compare(aValue.toString(), currentDesc) != 0) {
                            VWMapDefinition newMapDef = m_authPropertyData.overrideMapDefinition(this, mapDef.getName());
                            if (newMapDef != null) {
                                newMapDef.setDescription(aValue.toString());
                                tableItem.overrideValue( newMapDef );
                            }
                        }
                    }
                    else {
                        mapDef.setDescription( aValue.toString() );
                        m_authPropertyData.setDirty();

                        m_changedItems = new Vector<>();
                        m_changedItems.addElement(mapDef);
                        VWMapChangedEvent event = new VWMapChangedEvent(this, VWMapChangedEvent.CHANGED_MAP, m_changedItems);
                        m_authPropertyData.getMapChangeEventNotifier().notifyMapChange(event);
                    }
                }
                else {
                    // Stored until a name is entered for the entry row.
                    m_description = (String) aValue;
                }
            }
        } catch (Exception e) {
            VWDebug.logException(e);

            if (m_authPropertyData != null)
                VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(), e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        } finally {
            // Fired even after a failure, so the cell redraws with the value actually held.
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
    }

    /**
     * A missing class is turned into an Error, so getColumnClass never returns a null from a
     * failed lookup silently.
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
