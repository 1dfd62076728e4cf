/*
 * Builds a Swing table model that shows workflow group fields, each wrapped in a
 * VWWflowGroupsTableData, as one or more rows. Every cell access first maps the table row through
 * rowToFieldIndex to a field in m_data and an offset inside that field; offset 0 is the field's
 * first row, which carries the name, the expand checkbox and the collapsed value. Expand/collapse
 * state is remembered by field name in two parallel vectors. newDataFieldInstance restores that
 * state when field objects are rebuilt, and setValueAt records it whenever the user toggles the
 * expand column.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkTestDataField;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldNameForTable;

import java.util.BitSet;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * TableModel for all workflow groups
 */
public class VWStepWflowGroupsTableModel extends VWStepTableModelBase 
{
    /* Column list
     * Used by other classes, hence must remain public */
    public static final int COL_EXPAND = 0;
    public static final int COL_NAME = 1;
    public static final int COL_MEMBERS = 2;
    public static final int COL_ACCESS_MODE = 3;

    // Vectors to keep all existing fields (names) and their display mode (combobox or table)
    private Vector m_dataFieldNames = new Vector();
    /**
     * Parallel to m_dataFieldNames: element i holds the Boolean expand mode for the name at i.
     * Both vectors are only appended together in newDataFieldInstance, which keeps their indexes
     * aligned.
     */
    private Vector m_dataFieldMode = new Vector();

    // cached classes
    static Class s_booleanClass, s_stringClass, s_integerClass;

    /**
     * Constructor
     */
    public VWStepWflowGroupsTableModel()
    {
        super();

        m_type = new BitSet();
        m_type.set(64);
    }

    /**
     * Finds the index of a field in the list, using its name
     */
    private int findDataFieldInList(String inputName)
    {
        // See if we have already used this field
        int i, index = -1;

        // Linear scan where the first name for which compare returns 0 wins; -1 means the name has
        // not been registered yet.
        for(i = 0; i < m_dataFieldNames.size(); i ++)
        {
            if(VWStringUtils.compare(inputName, (String)m_dataFieldNames.elementAt(i)) == 0)
            {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Creates data field for TableModel
     * The field is expanded/not expanded based on the saved value
     */
    protected VWFieldsTableData newDataFieldInstance(VWTrkTestDataField vwDataField) throws Exception
    {
        try
        {
            VWFieldsTableData dataField = new VWWflowGroupsTableData(vwDataField);

            // Set to the expand mode the user last seen
            String inputName = vwDataField.getName();
            int index = findDataFieldInList(inputName);

            // The first time a name appears, it is registered as collapsed and the new instance
            // keeps its own default. Later rebuilds find the name and apply the saved mode. For
            // example, if the user expanded a field, the next instance created for that name gets
            // setExpanded(true).
            if(index == -1)
            {
                m_dataFieldNames.addElement(vwDataField.getName());
                m_dataFieldMode.addElement(new Boolean(false));
            }
            else
                dataField.setExpanded(((Boolean)m_dataFieldMode.elementAt(index)).booleanValue());

            return dataField;
        }
        catch(Exception e)
        {
            // Rethrows unchanged, so construction failures from VWWflowGroupsTableData reach the
            // caller as is.
            throw e;
        }
    }

    /**
     * Returns the tooltip description of the given row/column cell
     */
    public String getDescription(int row, int col)
    {
        if(col == COL_NAME)
        {
            VWFieldsTableData tableData = getDataField(row);

            if(tableData != null)
            {
                return tableData.getDescription();
            }
        }

        // Any column other than the name column, or a row with no field, yields an empty string
        // rather than null, so tooltips never receive null.
        return new String();
    }

    /**
     * Initializes the column names
     */
    protected void initColumnNames()
    {
        m_columnNames.addElement(""); // for optional "expand/collapse"
        m_columnNames.addElement(VWResource.s_name);
        m_columnNames.addElement(VWResource.s_participants);
    }

    /**
     * Returns the value of cell at row and column
     */
    public Object getValueAt(int row, int col)
    {
        // must be in range
        if(! isInRange(row, col))
            return null;

        int count = 0;
        VWWflowGroupsTableData tableData = null;
        boolean bFound = false;
        int fieldIndex = -1;
        int rowIndex = -1;
        int index[] = new int[2];

        // Reads index[0] as the field's position in m_data and index[1] as this row's offset
        // within that field. When bFound is false, the method falls through and returns null.
        bFound = rowToFieldIndex(row, index);
        fieldIndex = index[0];
        rowIndex = index[1];

        if(bFound)
        {
            tableData = (VWWflowGroupsTableData)m_data.elementAt(fieldIndex);

            switch(col)
            {
            case COL_EXPAND :
                {
                    // The expand checkbox appears only on a field's first row, and only if the
                    // field is expandable. Continuation rows and non-expandable fields get an
                    // empty string instead.
                    if(rowIndex == 0)
                    {
                        if(tableData.isExpandable())
                            return new Boolean(tableData.isExpanded());
                    }

                    return new String();
                }
            case COL_NAME :
                {
                    if(rowIndex == 0)
                        return new VWFieldNameForTable(tableData.getName(),
                                                       tableData.getDescription());
                    else
                        return null;
                }
            case COL_MEMBERS :
                {
                    // There are three cases. A non-expandable field returns its whole value. An
                    // expanded field returns element rowIndex, so offset 2 shows the third
                    // element. A collapsed field shows the whole value on offset 0 only.
                    if(! tableData.isExpandable())
                        return tableData.getValue();

                    if(tableData.isExpanded())
                        return tableData.getValue(rowIndex);
                    else
                    {
                        if(rowIndex != 0)
                            return null;
                        else
                            return tableData.getValue();
                    }
                }
            case COL_ACCESS_MODE :
                {
                    if(rowIndex == 0)
                        return new Integer(2);
                    else
                        return new JLabel("");
                }
            }
        }
        return null;
    }

    /**
     * Sets value of cell at row and column
     */
    public void setValueAt(Object value, int row, int col)
    {
        // must be in range
        if(! isInRange(row, col))
            return;

        // array_expand
        // array_field value
        if((col != COL_MEMBERS) && (col != COL_EXPAND))
            return;

        int count = 0;
        VWWflowGroupsTableData tableData = null;
        boolean bFound = false;
        int fieldIndex = -1;
        int rowIndex = -1;
        int index[] = new int[2];

        // Uses the same row-to-field mapping as getValueAt; index[1] decides which element an edit
        // applies to.
        bFound = rowToFieldIndex(row, index);
        fieldIndex = index[0];
        rowIndex = index[1];

        if(bFound)
        {
            tableData = (VWWflowGroupsTableData)m_data.elementAt(fieldIndex);

            switch(col)
            {
            case COL_EXPAND :
                {
                    if(value != null && value instanceof Boolean)
                    {
                        // Acts only on a real change of state, so repeated identical values cause
                        // no refresh. Expanding or collapsing alters which rows show values, so
                        // the whole table is refreshed rather than a single cell.
                        if(tableData.isExpanded() != ((Boolean)value).booleanValue())
                        {
                            tableData.setExpanded((Boolean)value);

                            // Need to update all
                            this.fireTableDataChanged();
                            
                            // Save the change
                            int indexInList = findDataFieldInList(tableData.getName());
                            // Records the new mode so the next newDataFieldInstance for this name
                            // restores it. A name that was never registered is not saved.
                            if(indexInList != -1)
                                m_dataFieldMode.setElementAt(new Boolean(tableData.isExpanded()), indexInList);
                        }
                    }
                    break;
                }
            case COL_MEMBERS :
                {
                    try
                    {
                        // Mirrors the read cases in getValueAt. On a collapsed field, an edit at
                        // an offset other than 0 breaks out before any change event is fired.
                        if(! tableData.isExpandable())
                            tableData.setValue(value);
                        else
                        {
                            if(tableData.isExpanded())
                                tableData.setValue(value, rowIndex);
                            else
                            {
                                if(rowIndex != 0)
                                    break;
                                else
                                    tableData.setValue(value);
                            }
                        }

                        // fire cell change
                        if((! tableData.isExpandable()) && tableData.isExpanded())
                            this.fireTableRowsUpdated(row, row + tableData.getSize());
                        else
                            fireTableRowsUpdated(row, row);
                    }
                    catch(Exception e)
                    {
                        // Failures from setValue are logged rather than propagated, and in that
                        // case no row-update event is fired.
                        VWDebug.logException(e, filenet.vw.toolkit.runtime.property.resources.VWResource.s_settingFieldValue);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Gets the column class for a specified column
     */
    public Class getColumnClass(int col)
    {
        // must be in range
        if(! isColInRange(col))
            return null;

        switch(col)
        {
        case COL_EXPAND :
            // Class objects are looked up once and cached in static fields, so later calls skip
            // Class.forName.
            return ((s_booleanClass == null) ? (s_booleanClass = classForName("java.lang.Boolean")) : s_booleanClass);

        case COL_NAME :
        case COL_MEMBERS :
            return ((s_stringClass == null) ? (s_stringClass = classForName("java.lang.String")) : s_stringClass);

        case COL_ACCESS_MODE :
            return ((s_integerClass == null) ? (s_integerClass = classForName("java.lang.Integer")) : s_integerClass);
        }

        return null;
    }

    /**
     * Returns true if the cell at row, col is editable
     */
    public boolean isCellEditable(int row, int col)
    {
        // must be in range
        if(! isInRange(row, col))
            return false;

        boolean bEditable = false;

        // not editable
        if((! m_bTableEditable) && (col != COL_EXPAND))
            return false;

        int index[] = new int[2];
        boolean bFound = rowToFieldIndex(row, index);
        int fieldIndex = index[0];
        int rowIndex = index[1];

        if(bFound)
        {
            VWWflowGroupsTableData tableData =
                (VWWflowGroupsTableData)m_data.elementAt(fieldIndex);

            // Array fields are editable only when expandable and their step and participant values
            // do not differ. Non-array fields are editable whenever the earlier checks pass.
            if(tableData.isArray())
            {
                if( (! tableData.isVariousValues()) &&
                    tableData.isExpandable())
                {
                    bEditable = true;
                }
                else
                    bEditable = false;
            }
            else
            {
                // Always editable
                bEditable = true;
            }
        }

        return bEditable;
    }

    /**
     * Returns the number of rows
     */
    public int getRowCount()
    {
        return super.getRowCount();        
    }

    /**
     * Removes all references of data. This method is provided so
     * that required objects can be de-references by other objects.
     */
    public void removeReferences()
    {
        // Both name lists become null here, so this must be the last call made on the model;
        // findDataFieldInList relies on them.
        super.removeReferences();

        if(m_dataFieldNames != null)
        {
            m_dataFieldNames.removeAllElements();
            m_dataFieldNames = null;
        }

        if(m_dataFieldMode != null)
        {
            m_dataFieldMode.removeAllElements();
            m_dataFieldMode = null;
        }
    }

    /**
     * Returns the Class object associated with the class or interface with
     * the given string name
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            // Converts the checked exception into an error, which lets getColumnClass call this
            // without declaring or catching anything.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
