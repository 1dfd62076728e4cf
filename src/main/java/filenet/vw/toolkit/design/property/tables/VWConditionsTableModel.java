package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWEventDefinition;
import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Table model listing the events of a wait-for-event instruction, one row per event. m_rowData and
 * m_conditionInfo are parallel vectors and must stay the same length and order, because getValueAt
 * reads the condition text by the same row index it uses for the event.
 */
public final class VWConditionsTableModel extends AbstractTableModel
{
    /**
     * Number of columns
     */
    private final static int NUM_COLUMNS = 3;

    /**
     * List of table columns
     */
    public final static int COL_CONDITIONID = 0;
    public final static int COL_WORKFLOW = 1;
    public final static int COL_CONDITION = 2;

    /**
     * Reference to auth property data.
     */
    private VWAuthPropertyData m_authPropertyData = null;

    /**
     * The instruction definition.
     */
    private VWInstructionDefinition m_instructionDef = null;

    /**
     * The row data, where each row is an event definition.
     */
    private Vector m_rowData = null;

    /**
     * The condition information for the rows.
     */
    private Vector m_conditionInfo = null;

    /**
     * Constructor
     */
    public VWConditionsTableModel(VWAuthPropertyData authPropertyData,
            VWInstructionDefinition wfDef)
    {
        // Once built, both vectors are non-null, so later methods dereference them without checks.
        try
        {
            m_authPropertyData = authPropertyData;
            m_instructionDef = wfDef;
            m_rowData = new Vector();
            m_conditionInfo = new Vector();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Deletes the condition at specified row index
     * @param nRowIndex the row number 
     */
    public void deleteItem(int nRowIndex)
    {
        try
        {
            // A negative index means nothing is selected, so nothing is removed.
            if (nRowIndex > -1)
            {
                // Both parallel vectors are trimmed at the same index to keep rows and condition
                // text aligned.
                m_rowData.removeElementAt(nRowIndex);
                m_conditionInfo.removeElementAt(nRowIndex);
                // The instruction is rewritten before listeners are told, so a repaint caused by
                // the event already sees the saved list.
                updateWFEInstruction();
                fireTableRowsDeleted(nRowIndex, nRowIndex);
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
            if (m_authPropertyData != null)
            {
                // Unlike the other mutators, a failed delete is shown to the user in a dialog as
                // well as logged.
                JOptionPane.showMessageDialog(m_authPropertyData
                        .getMainContainer(), e.getLocalizedMessage(),
                        VWResource.s_errorMessageTitle,
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Adds an item. The item is inserted at the end.
     */
    public void addItem()
    {
        try
        {
            // The new event is created on the instruction, then appended as the last row; rowIndex
            // is the new size minus one, so with 3 rows the insert is reported at index 3.
            VWEventDefinition eventDef = VWInstruction.WaitForEventInstructionCreateEvent(m_instructionDef);
            addEventItem(eventDef);
            int rowIndex = m_rowData.size() - 1;
            fireTableRowsInserted(rowIndex, rowIndex);
            updateWFEInstruction();
            // updateWFEInstruction already marks the data dirty, so this second call only repeats
            // that.
            m_authPropertyData.setDirty();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Add an existing event to the list.
     */
    private void addEventItem(VWEventDefinition event)
    {
        String conditionString = null;
        try
        {
            // The event is appended before its text is built, so if building the text throws,
            // m_rowData has one more entry than m_conditionInfo.
            m_rowData.addElement(event);
            String workflowName = getIdentifier(event.getWorkClassName());
            String comparisonOperator = event.getComparisonOperator();
            String value = event.getValue();
            // The condition text joins the fTag identifier, the operator and the value with single
            // spaces, for example "F_Tag = 5". An event with neither identifier nor value shows
            // empty text; otherwise a null value is printed as the word "null".
            if (((workflowName == null) || (VWStringUtils.compare(workflowName, "") == 0))
                    && ((value == null) || (VWStringUtils.compare(value, "") == 0)))
                conditionString = "";
            else
                conditionString = workflowName + " " + comparisonOperator
                        + " " + value;
            m_conditionInfo.addElement(conditionString);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Initializes data for the specified instruction. Obtains the list of events
     * from the instruction and updates the UI.
     */
    public void reinitialize(VWInstructionDefinition wfDef)
    {
        try
        {
            m_instructionDef = wfDef;
            // Both vectors are emptied even when wfDef is null, but listeners are told only when
            // it is non-null.
            m_rowData.removeAllElements();
            m_conditionInfo.removeAllElements();

            if (m_instructionDef != null)
            {
                VWEventDefinition eventDefs[] = VWInstruction.WaitForEventInstructionGetEvents(m_instructionDef);
                if (eventDefs != null)
                {
                    int eventDefCount = eventDefs.length;
                    if (eventDefCount > 0)
                    {
                        String conditionString = null;
                        for (int i = 0; i < eventDefCount; i++)
                            addEventItem(eventDefs[i]);
                    }
                }
                fireTableDataChanged();
            }

        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Gets the column class name at specified column index
     * @param nColumnIndex column index.
     */
    public Class getColumnClass(int nColumnIndex)
    {
        Class resultClass = null;
        switch (nColumnIndex)
        {
        case COL_CONDITIONID:
            // The String class is looked up once and cached in the shared static field. All three
            // columns report String.
            resultClass = stringClass == null ? (stringClass = classForName("java.lang.String"))
                    : stringClass;
            break;
        case COL_WORKFLOW:
            resultClass = stringClass == null ? (stringClass = classForName("java.lang.String"))
                    : stringClass;
            break;
        case COL_CONDITION:
            resultClass = stringClass == null ? (stringClass = classForName("java.lang.String"))
                    : stringClass;
            break;
        }
        return resultClass;
    }

    /**
     * Returns no of columns.
     */
    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }

    /**
     * Returns column name.
     */
    public String getColumnName(int nColumnIndex)
    {
        String resultString = null;
        switch (nColumnIndex)
        {
        case COL_CONDITIONID:
            // The first column shows the 1-based row position, not a stored id.
            resultString = "#";
            break;
        case COL_WORKFLOW:
            resultString = VWResource.s_workflowStr;
            break;
        case COL_CONDITION:
            resultString = VWResource.s_conditionStr;
            break;
        }
        return resultString;
    }

    /**
     * Returns row count.
     */
    public int getRowCount()
    {
        int rowCount = 0;
        if (m_rowData != null)
            rowCount = m_rowData.size();
        return rowCount;
    }

    /**
     * Returns the list attributes of the object at [nRowIndex, nColumnIndex]
     * column values may differ at times. 
     * @param nRowIndex the row number
     * @param nColumnIndex the column number
     */
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        Object object = new String();
        try
        {
            VWEventDefinition event = getItemAt(nRowIndex);
            switch (nColumnIndex)
            {
            case COL_CONDITIONID:
                // The row number shown is 1-based: row index 0 displays "1".
                object = new Integer(nRowIndex + 1).toString();
                break;
            case COL_WORKFLOW:
                // The workflow column shows the raw work class name, while the condition text uses
                // its fTag identifier.
                object = event.getWorkClassName();
                break;
            case COL_CONDITION:
                object = m_conditionInfo.elementAt(nRowIndex);
                break;
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
        return object;
    }

    /**
     * Updates the condition info for the specified row
     */
    public void updateConditionInfo(int rowIndex)
    {
        String conditionString = null;
        try
        {
            VWEventDefinition event = getItemAt(rowIndex);
            String workflowName = getIdentifier(event.getWorkClassName());
            String comparisonOperator = event.getComparisonOperator();
            String value = event.getValue();

            if (((workflowName == null) || (VWStringUtils.compare(workflowName, "") == 0))
                    && ((value == null) || (VWStringUtils.compare(value, "") == 0)))
                conditionString = "";
            else
                conditionString = workflowName + " " + comparisonOperator
                        + " " + value;
            // The cached text at rowIndex is replaced, so it must be called after the event at
            // that row changes or moves.
            m_conditionInfo.setElementAt(conditionString, rowIndex);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
    
    /**
     * Sets a value for the object in the specified cell
     * @param aValue the value to be set
     * @param nRowIndex the row number
     * @param nColumnIndex the column number
     */
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        // Do nothing, since table has no editable cell.
    }

    /**
     * Checks if the cell is editable or not.
     * @param nRowIndex the row number
     * @param nColumnIndex the column number
     * @return false, since no cell is editable.
     */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        return false;
    }

    /**
     * Gets item at specified row.
     * @param nRowIndex the row number
     * @return VWEventDefinition the event definition, or null if there is none.
     */
    public VWEventDefinition getItemAt(int nRowIndex)
    {
        VWEventDefinition event = null;
        if (m_rowData == null)
            return event;
        // An index equal to size passes this check, but the next check still returns null for it,
        // so every out-of-range index gives null.
        if ((nRowIndex < 0) || (nRowIndex > m_rowData.size()))
            return event;
        if (nRowIndex < m_rowData.size())
        {
            event = (VWEventDefinition) m_rowData.elementAt(nRowIndex);
        }
        return event;
    }

    /**
     * Moves the item at specified row up one level. Does nothing, if it is at top.
     * @param nRowIndex the row number
     */
    public void up(int nRowIndex)
    {
        try
        {
            // Row 0 is skipped because there is no row above it.
            if (nRowIndex != 0)
            {
                Object currentObj = m_rowData.elementAt(nRowIndex);
                Object previousObj = m_rowData.elementAt(nRowIndex - 1);
                // Only the events are swapped. The condition strings for both rows are then
                // rebuilt from their new events to keep the parallel vector aligned.
                m_rowData.setElementAt(currentObj, nRowIndex - 1);
                m_rowData.setElementAt(previousObj, nRowIndex);
                updateConditionInfo(nRowIndex);
                updateConditionInfo(nRowIndex - 1);
                fireTableDataChanged();
                updateWFEInstruction();
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Moves the item at specified row down one level.
     * @param nRowIndex the row number.
     */
    public void down(int nRowIndex)
    {
        try
        {
            // The last row cannot move down. The first swapped event goes one row lower.
            if (nRowIndex < getRowCount() - 1)
            {
                Object currentObj = m_rowData.elementAt(nRowIndex);
                Object previousObj = m_rowData.elementAt(nRowIndex + 1);
                m_rowData.setElementAt(currentObj, nRowIndex + 1);
                m_rowData.setElementAt(previousObj, nRowIndex);
                updateConditionInfo(nRowIndex);
                updateConditionInfo(nRowIndex + 1);
                fireTableDataChanged();
                updateWFEInstruction();
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Updates the Instruction with the event definitions.
     */
    private void updateWFEInstruction()
    {
        // The whole row list is written back to the instruction in display order, so the row order
        // is the event order.
        VWEventDefinition[] eventDefs = new VWEventDefinition[m_rowData.size()];
        m_rowData.copyInto(eventDefs);
        VWInstruction.WaitForEventInstructionSetEvents(m_instructionDef, eventDefs);
        m_authPropertyData.setDirty();
    }

    /**
     * Fetches the workflow signature for the specified workflow name and
     * returns its fTag expression.
     * @param workflowName the workflow name
     * @return the fTag expression, or an empty string if none was found
     */
    private String getIdentifier(String workflowName)
    {
        // Returns an empty string when the name is empty or null, there is no session, no
        // signature is found, or the fetch fails.
        String identifier = "";
        try
        {
            if ((m_authPropertyData != null) && (workflowName != null) && 
                    (VWStringUtils.compare(workflowName, "") != 0))
            {
                VWSession session = m_authPropertyData.getVWSession();
                if (session != null)
                {
                    // Each call fetches the signature through the session, so building condition
                    // text may reach the server once per row.
                    VWWorkflowSignature wfSignature = session.fetchWorkflowSignature(workflowName);
                    if (wfSignature != null)
                    {
                        identifier = wfSignature.getFTagExpression();
                    }
                }
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
        return identifier;
    }

    // ========================================================
    // Helper functions.
    // ========================================================
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as an Error, so it is not caught by the Exception
            // handlers in the callers.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // ========================================================
    // Statics.
    // ========================================================
    static Class stringClass;
}
