package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Editable two-column table of name and XPath query string pairs. Subclasses load the pairs with
 * getParameters and save them with updateInstruction. One extra blank row at the end takes a new
 * entry.
 */
public abstract class VWCorrelationSetPropertiesTableModel extends
        AbstractTableModel
{  
    /**
     * Number of columns
     */
    public static final int NUM_COLUMNS = 2;

    /**
     * List of table columns
     */
    public final static int COL_NAME = 0;
    /**
     * Each row is a String[2]: index 0 holds the name and index 1 holds the query string, matching
     * these column indexes.
     */
    public final static int COL_XPATH_QUERY_STRING = 1;

    /**
     * The row data, where each row is a list of the parameter
     * values for the columns listed above.
     */
    protected Vector m_rowData = null;

    /**
     * Reference to auth property data.
     */
    protected VWAuthPropertyData m_authPropertyData = null;

    /**
     * The instruction definition.
     */
    protected VWInstructionDefinition m_instructionDef = null;

    
    /**
     * The temporary value onto which the xPathQueryString is populated
     * before Name is entered
     */
    private String m_value = "";
    
    /**
     * Constructor
     */
    public VWCorrelationSetPropertiesTableModel(
            VWAuthPropertyData authPropertyData)
    {
        try
        {
            m_authPropertyData = authPropertyData;
            m_rowData = new Vector();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Initializes data for the specified Instruction. Obtains the list of parameters
     * from the Instruction and updates the UI.
     */
    public void reinitialize(VWInstructionDefinition instructionDef)
    {
        try
        {
            m_instructionDef = instructionDef;

            m_rowData.removeAllElements();

            // The arrays from getParameters are stored directly as rows, so editing a row changes
            // those same arrays.
            String parameters[][] = getParameters();
            if (parameters != null)
            {
                int count = parameters.length;
                if (count > 0)
                {
                    for (int i = 0; i < count; i++)
                    {
                        m_rowData.addElement(parameters[i]);
                    }
                }
            }
            fireTableDataChanged();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Copies the Parameter at specified row. 
     * @param row the row number
     */
    public void copy(int row)
    {
        String[] parameter = null, newParameter = null;
        try
        {
            parameter = getItemAt(row);
            if (parameter != null && m_authPropertyData != null)
            {
                // The copy keeps the query string and gets a derived name. It is always appended
                // at the end.
                String name = VWResource.s_copyOfFieldName.toString(parameter[0]);             
               
                // Create the new parameter with the name and value.
                newParameter = new String[2];
                newParameter[0] = name;
                newParameter[1] = parameter[1];                                    
                
                // Add the new parameter to the row data.
                m_rowData.addElement(newParameter);

                // Update the model and the UI.
                updateInstruction();
                // The row index is recomputed for the event. getRowCount counts the blank row, so
                // the value reported is the blank row's index, not the new row's.
                row = getRowCount() - 1;
                fireTableRowsInserted(row, row);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            if (m_authPropertyData != null)
                VWMessageDialog
                        .showOptionDialog(
                                m_authPropertyData.getMainContainer(), ex
                                        .getLocalizedMessage(),
                                1);
        }
    }

    /**
     * Deletes the parameter at specified row.
     * @param row the row number
     */
    public void delete(int row)
    {
        String parameter[] = null;
        try
        {
            parameter = getItemAt(row);
            // The blank row and out-of-range rows have no parameter, so delete does nothing for
            // them.
            if (parameter != null && m_authPropertyData != null)
            {
                m_rowData.removeElementAt(row);

                updateInstruction();

                fireTableRowsDeleted(row, row);
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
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
        String returnValue = null;
        switch(nColumnIndex)
        {
        case COL_NAME:
            returnValue = VWResource.s_nameStr;
            break;
        case COL_XPATH_QUERY_STRING:
            returnValue = VWResource.s_xpathQueryString;
            break;
        }
        return returnValue;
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
        case COL_NAME:
            resultClass = stringClass == null ? 
                         (stringClass = classForName("java.lang.String")) :
                  stringClass;
            break;
            
        case COL_XPATH_QUERY_STRING:
            resultClass = stringClass == null ?
                         (stringClass = classForName("java.lang.String")) :
                  stringClass;
            break;
         
        }
        return resultClass;
    }

    /**
     * Returns row count, including the empty row for a new entry.
     */
    public int getRowCount()
    {
        // One more than the stored rows, for the blank entry row. With 2 pairs the table shows 3
        // rows.
        return m_rowData.size() + 1;
    }

    /**
     * Checks if the cell is editable or not.
     * @param nRowIndex the row number
     * @param nColumnIndex the column number
     * @return true whether the cell is editable or not.
     */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        // All cells are editable.
        return true;
    }

    /**
     * Gets item at specified row.
     * @param row the row number
     * @return the parameter, or null if the row has no parameter
     */
    public String[] getItemAt(int row)
    {
        String parameter[] = null;
        if (row >= 0 && row < m_rowData.size())
            parameter = (String[]) m_rowData.elementAt(row);
        return parameter;
    }

    /**
     * Returns the list attributes of the object at [nRowIndex, nColumnIndex]
     * column values may differ at times. 
     * @param nRowIndex the row number
     * @param nColumnIndex the column number
     */
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        try
        {
            String parameter[] = null;
            switch (nColumnIndex)
            {
            case COL_NAME:
                parameter = getItemAt(nRowIndex);
                if (parameter != null)
                    return parameter[0];
                // The blank row shows an empty name but shows any pending query string.
                return "";
            case COL_XPATH_QUERY_STRING:
                parameter = getItemAt(nRowIndex);
                if (parameter != null)
                    return parameter[1];
                return m_value;
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
        return null;
    }

    /**
     * Sets a value for the object in the specified cell
     * @param aValue the value to be set
     * @param nRowIndex the row number
     * @param nColumnIndex the column number
     */
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        try
        {
            switch (nColumnIndex)
            {
            case COL_NAME:
                onUpdateName(aValue, nRowIndex);
                break;
            case COL_XPATH_QUERY_STRING:
                onUpdateValue(aValue, nRowIndex);
                break;
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
    
    /**
     * This method updates the Instruction Definition.
     * It is implemented by the sub classes.
     */    
    protected abstract void updateInstruction();
    
    /**
     * Gets all the parameters of the instruction from the
     * derived classes
     */
    protected abstract String[][] getParameters();

     
    /**
     * Handles any modifications done on the UI to 'name' column
     * @param value the modified value
     * @param row the current row
     */
    private void onUpdateName(Object value, int row)
    {
        try
        {            
            if (value != null)
            {
                String parameter[] = getItemAt(row);
                
                // Check if the row still exists            
                if (parameter != null)
                { 
                    // The existing array is changed in place; setElementAt stores the same
                    // reference again.
                    parameter[0] = (String) value;
                    m_rowData.setElementAt(parameter, row);                    
                     
                    // Update the model and the UI.
                    updateInstruction();
                    fireTableCellUpdated(row, 0);                                        
                }
                else
                {
                    // A name typed into the blank row creates the pair, using any pending query
                    // string as its value.
                    parameter = new String[2];
                    parameter[0] = (String) value;
                    parameter[1] = m_value;
                    m_rowData.addElement(parameter);       
                    
                    // Update the model and the UI.
                    updateInstruction();         
                    // The insert is reported one row past the edited row, since the blank row
                    // moved down after the append.
                    fireTableRowsInserted(row + 1, row + 1);
                    m_value = "";
                }                
                
            }                       
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }
    
    /**
     * Handles any modifications done on the UI to 'value' column
     * @param value the modified value
     * @param row the current row
     */
    private void onUpdateValue(Object value, int row)
    {
        try
        {     
            if (value != null)
            {
                String parameter[] = getItemAt(row);
                
                // A value typed into the blank row is only held in m_value. Nothing is saved until
                // a name is entered.
                if (parameter != null)
                {
                    parameter[1] = (String) value;          
                    m_rowData.setElementAt(parameter, row);
                    // Update the model.
                    updateInstruction();                
                }
                else
                    // The row will be inserted as soon as Name is entered
                    m_value = (String) value;         
                                
                fireTableCellUpdated(row, 1);                                        
            }            
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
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
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // ========================================================
    // Statics.
    // ========================================================
    static Class stringClass;
}
