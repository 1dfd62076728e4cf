/*
 * Backs a Swing table that lists the system fields of a queue, roster or log definition, and lets
 * the user add optional system fields, remove them or change a string field's length. Construction
 * fills three vectors: the rows shown in the table, the optional fields not yet on the definition,
 * and the optional fields already on it. Each optional field moves between the last two vectors as
 * it is added or removed. setSelectedFields and deleteItem change the table definition first, then
 * update the vectors and fire table events, while setValueAt sends length edits to the row's field
 * definition. Errors are logged and, for user actions, shown in a dialog over the parent frame.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLogDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class VWConfigSystemFieldTableModel extends AbstractTableModel {

    /**
     * Must equal the number of COLUMN_* ids (0 to 3); getColumnCount returns it, and each column
     * switch handles exactly those ids.
     */
    private static final int NUM_COLUMNS = 4;

    // columns ID
    public static final int COLUMN_STATUS = 0;
    public static final int COLUMN_NAME = 1;
    public static final int COLUMN_TYPE = 2;
    public static final int COLUMN_LENGTH = 3;

    /**
     * Owner window for the error dialogs; releaseResources clears it.
     */
    private Frame m_parentFrame = null;
    /**
     * The definition whose fields are listed. Its concrete kind (queue, roster or log) picks the
     * optional field list, and a log definition blocks length edits.
     */
    private IVWTableDefinition m_vwTableDef = null;

    /**
     * Holds one VWConfigTableModelData per displayed row, carrying the field definition and a
     * status bit mask.
     */
    private Vector m_rowData = null;
    /**
     * Optional system fields not on the definition. The move helpers keep each optional field in
     * either this list or m_selectedOptions, shifting it as it is added or removed.
     */
    private Vector m_availableOptions = null;
    private Vector m_selectedOptions = null;

    /**
     * Set by each successful add, delete or length edit; nothing in this class resets it.
     */
    private boolean m_bIsModified = false;
    private VWSession m_vwSession = null;

    /**
     * Constructor.
     */
    public VWConfigSystemFieldTableModel(Frame parentFrame, IVWTableDefinition xobj, VWSession vwSession) {
        m_parentFrame = parentFrame;
        m_vwTableDef = xobj;
        m_vwSession = vwSession;
        // Must run after m_vwTableDef is assigned, because initialize reads the definition's kind
        // and fields.
        initialize();
    }

    /**
     * Gets the list of available field names.
     */
    public String[] getAvailableFields() {
        // Names come back in list order, or null once releaseResources has cleared the vector.
        return getFieldNames(m_availableOptions);
    }

    /**
     * Queries if the row specified is removable or not.
     */
    public boolean getCanDeleteRow(int nRowIndex) {
        // Defaults to true, so an out-of-range row, which yields no field, counts as removable;
        // only a mandatory system field is blocked.
        boolean bCanDelete = true;

        try {
            VWExposedFieldDefinition exposedField = getFieldItemAt(nRowIndex);
            if (exposedField != null)
                bCanDelete = !(exposedField.isMandatorySystemField());
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
        return bCanDelete;
    }

    /**
     * Gets the list of selected field names.
     */
    public String[] getSelectedFields() {
        return getFieldNames(m_selectedOptions);
    }

    /**
     * Checks if the table is modified.
     */
    public boolean isModified() {
        return m_bIsModified;
    }

    /**
     * Sets the list of selected field names.
     */
    public void setSelectedFields(String[] selectedFieldNames) {
        VWExposedFieldDefinition exposedField = null;
        VWConfigTableModelData xdata = null;
        int nIndex = -1;

        try {
            // update the selected option list (add back to the row data)
            if (selectedFieldNames != null) {
                // A name that is already selected is not in the available list, so
                // moveToSelectedList returns null and no duplicate row is added; unknown names are
                // ignored the same way.
                for (nIndex = 0; nIndex < selectedFieldNames.length; nIndex++) {
                    exposedField = moveToSelectedList(selectedFieldNames[nIndex]);
                    if (exposedField != null) {
                        try {
                            // Creates a new field on the table definition from the template's
                            // name, type and length. The row holds this created definition, while
                            // the selected list keeps the template.
                            exposedField = m_vwTableDef
                                    .createFieldDefinition(exposedField.getName(), exposedField.getFieldType(), exposedField
                                            .getLength());

                            // 42 is 32 + 8 + 2, so it includes bit 8, which isCellEditable tests.
                            // An added string field's length is therefore editable, like an
                            // optional field that initialize loads with status 8.
                            xdata = new VWConfigTableModelData(exposedField, 42);
                            if (xdata != null) {
                                m_rowData.addElement(xdata);
                            }
                            m_bIsModified = true;
                        }
                        catch (Exception e) {
                            // A failure for one name is reported, and the loop continues with the
                            // next name.
                            VWDebug.logException(e);
                            VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
                        }
                    }
                }
            }

            // update the available option list
            for (nIndex = m_selectedOptions.size() - 1; nIndex >= 0; nIndex--) {
                boolean bFound = false; // False indicates it doesn't exist in
                // the new item list.

                exposedField = (VWExposedFieldDefinition) m_selectedOptions.elementAt(nIndex);
                if (selectedFieldNames != null) {
                    for (int i = 0; i < selectedFieldNames.length; i++) {
                        if (VWStringUtils.compare(selectedFieldNames[i], exposedField.getName()) == 0) {
                            bFound = true;
                            break;
                        }
                    }
                }

                if (bFound == false) {
                    String fieldName = exposedField.getName();
                    try {
                        // The definition is changed first; if deleteFieldDefinition throws, the
                        // lists and rows stay as they were.
                        m_vwTableDef.deleteFieldDefinition(fieldName);

                        moveToAvailableList(fieldName);

                        // remove the corresponding row
                        for (int nRowIndex = m_rowData.size() - 1; nRowIndex >= 0; nRowIndex--) {
                            exposedField = getFieldItemAt(nRowIndex);
                            if (VWStringUtils.compare(fieldName, exposedField.getName()) == 0) {
                                m_rowData.removeElementAt(nRowIndex);
                                break;
                            }
                        }
                        m_bIsModified = true;
                    }
                    catch (Exception e) {
                        VWDebug.logException(e);
                        VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
                    }
                }
            }
            // One full refresh covers both loops, since rows may have been appended and removed.
            fireTableDataChanged();
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Removes a row from this model.
     */
    public void deleteItem(int nRowIndex) {
        try {
            VWExposedFieldDefinition exposedField = getFieldItemAt(nRowIndex);
            // Rows with no field, mandatory system fields and fields with an empty or null name
            // are skipped silently.
            if (exposedField != null && !exposedField.isMandatorySystemField()) {
                String name = exposedField.getName();
                if (name != null && name.length() > 0) {
                    // Uses the same order as setSelectedFields: definition first, so a failure
                    // leaves the vectors and rows untouched and is shown in the dialog.
                    m_vwTableDef.deleteFieldDefinition(name);

                    moveToAvailableList(name);

                    // The row leaves the vector before the event fires, so listeners see the new
                    // row count.
                    m_rowData.removeElementAt(nRowIndex);

                    m_bIsModified = true;
                    fireTableRowsDeleted(nRowIndex, nRowIndex);
                }
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }

    //-----------------------------------------------------------------------
    // AbstractTableModel methods
    //-----------------------------------------------------------------------

    /**
     * Returns the class of the column at specified column index.
     * 
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int nColumnIndex) {
        // The status column reports Integer, matching the Integer values getValueAt returns for
        // it; name, type and length report String, matching their text values.
        switch (nColumnIndex) {
        // status icon
            case COLUMN_STATUS:
                // Resolves the class by name on first use and caches it in the static field; later
                // calls reuse the cached value.
                return cls$java$lang$Integer != null
                        ? cls$java$lang$Integer : (cls$java$lang$Integer = class$("java.lang.Integer"));
            case COLUMN_NAME: // system field name
                return cls$java$lang$String != null
                        ? cls$java$lang$String : (cls$java$lang$String = class$("java.lang.String"));
            case COLUMN_TYPE: // system field type
                return cls$java$lang$String != null
                        ? cls$java$lang$String : (cls$java$lang$String = class$("java.lang.String"));
            case COLUMN_LENGTH: // system field length
                return cls$java$lang$String != null
                        ? cls$java$lang$String : (cls$java$lang$String = class$("java.lang.String"));
            default:
                return null;
        }
    }

    /**
     * Returns the number of columns in this table model.
     * 
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        return NUM_COLUMNS;
    }

    /**
     * Returns the name of the column at specified column index.
     * 
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int nColumnIndex) {
        switch (nColumnIndex) {
            case COLUMN_STATUS:
                // The status column gets a blank header.
                return new String(" ");
            case COLUMN_NAME:
                return VWResource.FieldName;
            case COLUMN_TYPE:
                return VWResource.FieldType;
            case COLUMN_LENGTH:
                return VWResource.Length;
            default:
                return null;
        }
    }

    /**
     * Returns the total number of rows in this table model.
     * 
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {

        // m_rowData is null after releaseResources, which gives an empty table.
        if (m_rowData != null)
            return m_rowData.size();

        return 0;
    }

    /**
     * Returns item value at specified index.
     * 
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int nRowIndex, int nColumnIndex) {
        VWExposedFieldDefinition fieldDef = null;
        try {
            // An out-of-range row gives null, so each column falls back to 0 or an empty string
            // instead of throwing.
            VWConfigTableModelData xdata = getRowItemAt(nRowIndex);
            if (xdata != null)
                fieldDef = (VWExposedFieldDefinition) xdata.getDefinition();
            switch (nColumnIndex) {
            // status icon
                case COLUMN_STATUS:
                    if (xdata != null)
                        return new Integer(xdata.getStatus());
                    return new Integer(0);

                // data field name
                case COLUMN_NAME:
                    if (fieldDef != null)
                        return fieldDef.getName();
                    return new String();

                // data field type
                case COLUMN_TYPE:
                    if (fieldDef != null)
                        return VWFieldType.getLocalizedString(fieldDef.getFieldType());
                    return new String();

                // data field length
                case COLUMN_LENGTH:
                    // Length is shown only for string fields. For example, a string field of
                    // length 64 shows "64", while an integer field shows an empty cell.
                    if (fieldDef != null && fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_STRING) {
                        return Integer.toString(fieldDef.getLength());
                    }
                    return new String();

                // default
                default:
                    break;
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }

        // Unknown columns and caught exceptions end here with null.
        return null;
    }

    /**
     * Queries if the cell at specified row index and column index is editable or not.
     * 
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex) {
        // Only the length column can ever be editable; every other column stays false.
        boolean bEditable = false;
        try {
            VWConfigTableModelData xdata = getRowItemAt(nRowIndex);
            if (xdata == null)
                return false;

            VWExposedFieldDefinition fieldDef = (VWExposedFieldDefinition) xdata.getDefinition();

            switch (nColumnIndex) {
            // data field length
                case COLUMN_LENGTH:
                    // All three conditions must hold: the definition is not a log, the field is a
                    // string, and status bit 8 is set. Status 42 (added) or 8 (loaded optional)
                    // passes, while status 0 (mandatory or unmatched) fails.
                    if (!(m_vwTableDef instanceof VWLogDefinition) && fieldDef != null
                            && fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_STRING
                            && (xdata.getStatus() & 8) > 0) {
                        bEditable = true;
                    }
                    break;
                default:
                    break;
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }

        return bEditable;
    }

    /**
     * Sets the value for the specified cell.
     * 
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int,
     *      int)
     */
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) {
        // Only the length column takes a value, matching isCellEditable; other columns ignore it.
        switch (nColumnIndex) {
        // data field length
            case COLUMN_LENGTH:
                onUpdateFieldLength(aValue, nRowIndex);
                break;
            default:
                break;
        }

    }

    //-----------------------------------------------------------------------
    // Cleanup
    //-----------------------------------------------------------------------

    /**
     * Cleans up internal data structures.
     */
    public void releaseResources() {
        // Drops the references and empties the vectors. Afterwards getRowCount returns 0 and
        // getAvailableFields and getSelectedFields return null.
        m_parentFrame = null;
        m_vwTableDef = null;

        if (m_rowData != null) {
            m_rowData.removeAllElements();
            m_rowData = null;
        }
        if (m_availableOptions != null) {
            m_availableOptions.removeAllElements();
            m_availableOptions = null;
        }
        if (m_selectedOptions != null) {
            m_selectedOptions.removeAllElements();
            m_selectedOptions = null;
        }
    }

    //-----------------------------------------------------------------------
    // Private methods
    //-----------------------------------------------------------------------

    /**
     * Initialize table definition data for the table model.
     */
    private void initialize() {
        VWExposedFieldDefinition[] exposedFields = null;
        VWConfigTableModelData xdata = null;
        VWExposedFieldDefinition exposedField = null;
        int nStatus = 0;

        try {
            // Initialize local data.
            m_rowData = new Vector();
            m_availableOptions = new Vector();
            m_selectedOptions = new Vector();

            // Get a list of all optional system field definitions (available
            // system field).
            if (m_vwTableDef instanceof VWQueueDefinition) {
                exposedFields = VWQueueDefinition.optionalSystemFields();
            }
            else if (m_vwTableDef instanceof VWRosterDefinition) {
                exposedFields = VWRosterDefinition.optionalSystemFields();
            }
            else if (m_vwTableDef instanceof VWLogDefinition) {
                exposedFields = VWLogDefinition.optionalSystemFields();
            }

            if (exposedFields != null) {
                for (int nIndex = 0; nIndex < exposedFields.length; nIndex++) {
                    m_availableOptions.addElement(exposedFields[nIndex]);
                }
            }

            // Populate item data table model with existing system-defined
            // fields.
            exposedFields = m_vwTableDef.getFields();
            // Only system fields become rows; user-defined fields of the definition are skipped.
            if (exposedFields != null) {
                for (int nIndex = 0; nIndex < exposedFields.length; nIndex++) {
                    if (exposedFields[nIndex].isSystemField()) {
                        // Reset for each field because nStatus is reused across iterations.
                        nStatus = 0;

                        // optional system fields already in use become deletable
                        if (!exposedFields[nIndex].isMandatorySystemField()) {
                            // Matches by name against the optional list. A non-mandatory system
                            // field missing from that list keeps status 0, so its length is not
                            // editable.
                            exposedField = moveToSelectedList(exposedFields[nIndex].getName());
                            if (exposedField != null)
                                nStatus = 8;
                        }

                        xdata = new VWConfigTableModelData(exposedFields[nIndex], nStatus);
                        if (xdata != null) {
                            m_rowData.addElement(xdata);
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Updates a field length.
     */
    private void onUpdateFieldLength(Object aValue, int nRowIndex) {
        VWConfigTableModelData xdata = null;
        VWExposedFieldDefinition fieldDef = null;

        try {
            // The value is parsed from its text, so the editor may pass a String or a number. For
            // example, "128" sets length 128, while "12a" throws NumberFormatException and leaves
            // the length unchanged.
            if (aValue != null) {
                xdata = getRowItemAt(nRowIndex);
                if (xdata != null) {
                    fieldDef = (VWExposedFieldDefinition) xdata.getDefinition();
                    if (fieldDef != null) {
                        fieldDef.setLength(Integer.parseInt(aValue.toString()));
                        // Marks the row's data object as changed after the length is written to
                        // its field definition.
                        xdata.setDirty();
                    }
                }
            }

            // refresh display
            m_bIsModified = true;
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        }
        catch (NumberFormatException e) {
            // Row numbers in the message are 1-based. For example, a bad value at row index 2 for
            // field "Size" gives "3 (Size)".
            String msg = String.valueOf(nRowIndex + 1);
            if (fieldDef != null) {
                msg = msg + " (" + fieldDef.getName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
            }
            VWMessageDialog.showOptionDialog(m_parentFrame, VWResource.InvalidDataFieldLength.toString(msg),
                    VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
        }
        catch (Exception e) {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
        }
    }

    /**
     * Gets the current field item at the given row index.
     */
    protected VWExposedFieldDefinition getFieldItemAt(int nRowIndex) {
        // Protected so subclasses can read a row's field; returns null for an out-of-range index.
        VWConfigTableModelData xdata = getRowItemAt(nRowIndex);
        if (xdata != null)
            return (VWExposedFieldDefinition) xdata.getDefinition();

        return null;
    }

    /**
     * Gets the row data at the given row index.
     */
    private VWConfigTableModelData getRowItemAt(int nRowIndex) {
        // valid index
        if (m_rowData == null || nRowIndex < 0 || nRowIndex > m_rowData.size())
            return null;

        // an index equal to the size has no element
        if (nRowIndex < m_rowData.size())
            return (VWConfigTableModelData) m_rowData.elementAt(nRowIndex);

        // Reached for an index equal to the size, such as row 5 of a 5-row table, which the first
        // check lets through.
        return null;
    }

    /**
     * Gets the current field names.
     */
    private String[] getFieldNames(Vector fieldItems) {
        VWExposedFieldDefinition exposedField = null;
        String[] fieldNames = null;

        try {

            if (fieldItems != null) {
                // The array length matches the vector, so an empty vector gives an empty array
                // rather than null.
                fieldNames = new String[fieldItems.size()];
                for (int nIndex = 0; nIndex < fieldItems.size(); nIndex++) {
                    exposedField = (VWExposedFieldDefinition) fieldItems.elementAt(nIndex);
                    fieldNames[nIndex] = new String(exposedField.getName());
                }
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
            // Any failure, such as a null name, discards the partial array and returns null.
            fieldNames = null;
        }

        return fieldNames;
    }

    /**
     * Move the exposed field to the available option list.
     */
    private void moveToAvailableList(String name) {
        int nIndex = 0;
        VWExposedFieldDefinition exposedField = null;

        try {
            // Moves only the first name match. A name that is not in the selected list, such as a
            // mandatory field's, changes nothing.
            if (m_availableOptions != null && m_selectedOptions != null) {
                for (nIndex = 0; nIndex < m_selectedOptions.size(); nIndex++) {
                    exposedField = (VWExposedFieldDefinition) m_selectedOptions.elementAt(nIndex);
                    if (VWStringUtils.compare(name, exposedField.getName()) == 0) {
                        m_selectedOptions.removeElementAt(nIndex);
                        m_availableOptions.addElement(exposedField);
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }
    }

    /**
     * Move the exposed field to the selected item list.
     */
    private VWExposedFieldDefinition moveToSelectedList(String name) {
        int nIndex = 0;
        VWExposedFieldDefinition exposedField = null;

        try {
            if (m_availableOptions != null && m_selectedOptions != null) {
                // Returns the moved template on a match, or null when the name is not available
                // (already selected, unknown, or the lists released). Callers use null to skip
                // adding a row.
                for (nIndex = 0; nIndex < m_availableOptions.size(); nIndex++) {
                    exposedField = (VWExposedFieldDefinition) m_availableOptions.elementAt(nIndex);
                    if (VWStringUtils.compare(name, exposedField.getName()) == 0) {
                        // remove from the list
                        m_availableOptions.removeElementAt(nIndex);
                        m_selectedOptions.addElement(exposedField);
                        return exposedField;
                    }
                }
            }
        }
        catch (Exception e) {
            VWDebug.logException(e);
        }

        return null;
    }

    /**
     * Loads a class by name; a missing class is rethrown as NoClassDefFoundError carrying the
     * original message.
     */
    static Class class$(String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }

    /**
     * Hold the Class objects that class$ resolves for getColumnClass; each is null until first
     * requested.
     */
    static Class cls$java$lang$Integer;
    static Class cls$java$lang$String;
}
