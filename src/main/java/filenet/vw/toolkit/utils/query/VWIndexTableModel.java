package filenet.vw.toolkit.utils.query;

import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWIndexDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;

import java.text.ParseException;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * Two-row table model: row 0 holds the lower (min) bound and row 1 the upper (max) bound. Column 0
 * is the row label, column 1 is the inclusive flag, and columns 2 and up are the index fields in
 * index order.
 */
public class VWIndexTableModel extends AbstractTableModel
{
	public static final int MIN_ROW = 0;
	public static final int MAX_ROW = 1;

	public static final int ROW_LABEL_COL = 0;
	public static final int INCLUSIVE_COL = 1;

    // number of rows in table
    private final int ROW_COUNT = 2;
    // minimum columns are the label column (0) and the inclusive (1) columns
    private final int MINIMUM_COLUMNS = 2;
    
	// array for holding valid integer column types
    private int[] m_nColumnTypes = null;

    // array for holding column names
    private String[] m_columnNames = null;

    // array of array of objects; rows of columns
    private Object[] m_rowData = null;

    // class variables for caching field types being edited
    static Class booleanClass,
        doubleClass,
        integerClass,
        stringClass,
        dateClass;
    
    //
    // Get the query flags currently set for the index.
    //
    public int getQueryFlags()
    {
    	// Bit 0x20 means the min bound is inclusive and 0x40 means the max bound is inclusive;
    	// both set gives 0x60. Before initialize, both cells read null and the result is 0.
    	Boolean bValue = null;
    	int nFlags = 0;
    	
    	// get the inclusive flag for the min boundary
    	bValue = (Boolean)getValueAt(0, 1);
    	if(bValue != null && bValue.booleanValue())
    	{
    		// Assignment rather than |= is harmless here because nFlags is still 0 at this point.
    		nFlags = 0x20;
    	}
    	// get the inclusive flag for the max boundary
    	bValue = (Boolean)getValueAt(1, 1);
    	if(bValue != null && bValue.booleanValue())
    	{
    		nFlags |= 0x40;
    	}
    	return nFlags;
    }
    
    // 
    // Set the query flags
    //
    public void setQueryFlags(int nFlags)
    {
    	Boolean bValue = null;
    	
    	// set the inclusive flag for the min boundary
    	if((nFlags & 0x20) != 0)
    	{
    		// Every flag bit other than 0x20 and 0x40 is ignored; for example, 0x61 sets both
    		// bounds inclusive.
    		bValue = new Boolean(true);
    	}
    	else
    	{
    		bValue = new Boolean(false);
    	}
    	setValueAt(bValue, MIN_ROW, INCLUSIVE_COL);
    	fireTableCellUpdated(MIN_ROW, INCLUSIVE_COL);

    	// set the inclusive flag for the max boundary
    	if((nFlags & 0x40) != 0)
    	{
    		bValue = new Boolean(true);
    	}
    	else
    	{
    		bValue = new Boolean(false);
    	}
    	setValueAt(bValue, MAX_ROW, INCLUSIVE_COL);
    	fireTableCellUpdated(MAX_ROW, INCLUSIVE_COL);
    }
    
    //
    // Get the values for the specified row.
    //
    public Object[] getRowValues(int nRowIndex)
    {
    	Object[] items = null;
    	
    	try
    	{
    		// Only field columns are returned; for example, 5 columns give 3 values taken from
    		// columns 2 to 4.
    		if(getColumnCount() > MINIMUM_COLUMNS)
    		{
    			items = new Object[getColumnCount()-MINIMUM_COLUMNS];
    			for(int i = 0; i < items.length; i++)
    			{
    				items[i] = getValueAt(nRowIndex, i+MINIMUM_COLUMNS);
    			}
    			return items;
    		}
    	}
    	catch(Exception ex)
    	{
        	VWDebug.logException(ex);
    	}
    	return items;
    }
    
    //
    // Set the values for the specified row
    //
    public void setRowValues(Object[] items, int nRowIndex)
    {
    	try
    	{
			// Each items[i] lands in column i+2; indexes past the last column are dropped silently
			// by setValueAt's range check.
			for(int nColIndex = 0; nColIndex < items.length; nColIndex++)
			{
                // set the value of the cell in the table model
	  	        setValueAt(items[nColIndex], nRowIndex, nColIndex+MINIMUM_COLUMNS);
	  	        // fire a message to the abstract table model that the
                // cell has been updated so it is redisplayed
                fireTableCellUpdated(nRowIndex, nColIndex+MINIMUM_COLUMNS);

			}
			return;
    	}
    	catch(Exception ex)
    	{
        	VWDebug.logException(ex);
    	}
    }
    
    //
    // initialize the contents of the table model
    //
    public void initialize(VWIndexDefinition indexDef, VWExposedFieldDefinition[] exposedFields)
    {
    	String[] fieldNames = null;
        Object[] record = null;

        try
        {
        	if(indexDef != null)
            {
        		fieldNames = indexDef.getFieldNames();
        		// A null field list leaves any earlier columns and rows in place; only a non-null
        		// indexDef rebuilds them.
        		if(fieldNames == null)
        	    {
        		    return;
        	    }
        		
                // initialize the column names array with the field definition
        		// with two extra columns for Row and Inclusive
        		m_columnNames = new String[fieldNames.length + MINIMUM_COLUMNS];
                m_nColumnTypes = new int[fieldNames.length + MINIMUM_COLUMNS];
                
                // set up the field names and types for the first two columns
                m_columnNames[0] = " ";
                // The label column uses type 2 (String) and the inclusive column type 4 (Boolean),
                // matching the type codes switched on in getColumnClass and setValueAt.
                m_nColumnTypes[ROW_LABEL_COL] = 2;
                
                m_columnNames[1] = VWResource.s_inclusive;
                m_nColumnTypes[INCLUSIVE_COL] = 4;
                
                for(int nIndex = MINIMUM_COLUMNS; nIndex < m_columnNames.length; nIndex++)
                {
            		m_columnNames[nIndex] = fieldNames[nIndex-MINIMUM_COLUMNS];
            		// A field with no matching exposed field gets type -1, so its class is null
            		// and every value set into it is ignored by the default branch of setValueAt.
            		m_nColumnTypes[nIndex] = getFieldType(m_columnNames[nIndex], exposedFields);
                }
                
                // create the two rows - min row and max row
                m_rowData = new Object[ROW_COUNT];
                record = new Object[m_columnNames.length];
                record[0] = VWResource.s_min;
                // these boolean values are set true
                record[1] = new Boolean(true);
                m_rowData[MIN_ROW] = record;

                record = new Object[m_columnNames.length];
                record[0] = VWResource.s_max;
                record[1] = new Boolean(true);
                m_rowData[MAX_ROW] = record;

            	
            }
        }
        catch(Exception ex)
        {
        	VWDebug.logException(ex);
        }
    }

    // determine which types are OK for the type in the column and
    // return the class type
    public Class getColumnClass(int nColumnIndex)
    {
        if(m_nColumnTypes == null)
        {
        	return null;
        }

        if(nColumnIndex < 0 || nColumnIndex >= m_nColumnTypes.length)
        {
        	return null;
        }

        // switch on the column type (field definition types)
        switch(m_nColumnTypes[nColumnIndex])
        {
            case 1:
            {
            	// The Class objects are loaded on first use and kept in static fields shared by
            	// all instances.
            	return (integerClass == null) ?
            			(integerClass = loadClass("java.lang.Integer")) : integerClass;
            }

            case 2:
            {
            	return (stringClass == null) ?
            			(stringClass = loadClass("java.lang.String")) : stringClass;
            }

            case 4:
            {
            	return (booleanClass == null) ?
            			(booleanClass = loadClass("java.lang.Boolean")) : booleanClass;
            }

            case 8:
            {
            	return (doubleClass == null) ?
            			(doubleClass = loadClass("java.lang.Double")) : doubleClass;
            }

            case 16:
            {
            	return (dateClass == null) ?
            			(dateClass = loadClass("java.util.Date")) : dateClass;
            }

            // Unknown type codes give a null column class, which JTable falls back on Object
            // rendering for.
            default:
            {
            	return null;
            }
        }
    }

    public int getColumnCount()
    {
        if(m_columnNames == null)
        {
        	return 0;
        }
        return m_columnNames.length;
    }

    public String getColumnName(int nColumnIndex)
    {
        if(m_columnNames != null && nColumnIndex >= 0 && nColumnIndex < m_columnNames.length)
        {
        	return m_columnNames[nColumnIndex];
        }
        return null;
    }

    public int getRowCount()
    {
        if(m_rowData == null)
        {
        	return 0;
        }
        return m_rowData.length;
    }

    /**
     * Overriden getValueAt method
     */
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        Object record[] = null;

        if(m_rowData == null)
        {
        	return null;
        }
        
        if(nRowIndex < 0 || nRowIndex >= m_rowData.length)
        {
        	return null;
        }
        
        if(m_nColumnTypes == null)
        {
        	return null;
        }
        
        if(nColumnIndex < 0 || nColumnIndex >= m_nColumnTypes.length)
        {
        	return null;
        }
        
        record = (Object[])m_rowData[nRowIndex];
        
        if(record == null)
        {
        	return null;
        }
        
        // the row and column inputted are within range
        // of the record object array

        return record[nColumnIndex];
    }

    /**
    * Overriden isCellEditable method
    */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
    	// all columns are editable - except the first column
    	// which is used for the labels - min value and maxvalue.
    	return columnIndex > 0;
    }

    /**
     * Overriden setValueAt method
     */
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        Object record[] = null;
        
        if(m_rowData == null)
        {
        	return;
        }
        
        if(nRowIndex < 0 || nRowIndex >= m_rowData.length)
        {
        	return;
        }
        
        if(m_nColumnTypes == null)
        {
        	return;
        }
        
        if(nColumnIndex < 0 || nColumnIndex >= m_nColumnTypes.length)
        {
        	return;
        }

        // the row and column inputted are within range
        // of the record object array
        
        record = (Object[])m_rowData[nRowIndex];
        
        if(record == null)
        {
        	return;
        }
        
        // if value sent to set into record is NULL
        // reset the column value in the record to null
        // for future use of determing a value
        // which the user can display in the GUI
        // for an empty cell

        if(aValue == null)
        {
        	record[nColumnIndex] = null;
        	return;
        }
       	
        switch(m_nColumnTypes[nColumnIndex])
        {
            case 1:
            {
            	// set a new Integer into the record column
            	// if type mismatch (i.e. string entered as
            	// input in a numeric field) display error
                try
                {
                	Integer newIntValue = null;

                	if(aValue instanceof java.lang.Integer)
                	{
                		newIntValue = (Integer)aValue;
                	}
                	else
                	{
                        // Values that are neither Integer nor String throw ClassCastException,
                        // which is not caught here and reaches the caller.
                        newIntValue = new Integer((String)aValue);
                    }
                    record[nColumnIndex] = newIntValue;
                }
                catch(NumberFormatException ex)
                {
                    // On bad input the dialog is shown and the old cell value is kept.
                    JOptionPane.showMessageDialog(
                        null,
                        VWResource.s_invalidIntegerFormat,
                        VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE,
                        null);                    
                }
            	break;
            }

            case 2:
            {
            	// set a new String into the record column
	            if(VWStringUtils.compare((String)aValue, "") == 0)
	            {
                	record[nColumnIndex] = null;
	            }
	            else
	            {
                    record[nColumnIndex] = (String)aValue;
	            }
            	break;
            }

            case 4:
            {
            	// set a new Boolean into the record column
            	// if type mismatch (i.e. string entered as
            	// input in a boolean field) display error
                try
                {
                	Boolean newBooleanValue = null;
                	
                	if(aValue instanceof java.lang.Boolean)
                	{
                		newBooleanValue = (Boolean)aValue;
                	}
                	else
                	{
                        // The Boolean(String) constructor never throws NumberFormatException, so
                        // any text other than "true" (in any case) becomes false and the dialog
                        // below is never shown.
                        newBooleanValue = new Boolean((String)aValue);
                    }
                    record[nColumnIndex] = newBooleanValue;
                }
                catch(NumberFormatException ex)
                {
                    JOptionPane.showMessageDialog(
                    	null,
                        VWResource.s_invalidBooleanFormat,
                        VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE,
                        null);                    
                }
                break;
            }

            case 8:
            {
            	// set a new float into the record column
            	// if type mismatch (i.e. string entered as
            	// input in a float field) display error
                try
                {
                	Double newFloatValue = null;
                	
                	if(aValue instanceof java.lang.Double)
                	{
                		newFloatValue = (Double)aValue;
                	}
                	else
                	{
                		// Parsing goes through the same renderer that formats the cell, so
                		// displayed text can be read back in.
                		double aDouble = (VWFieldsCellRenderer.parse((String)aValue)).doubleValue();
                        newFloatValue = new Double(aDouble);
                    }
                	record[nColumnIndex] = newFloatValue;
                }
                catch(NumberFormatException ex)
                {
                    JOptionPane.showMessageDialog(
                        null,
                        VWResource.s_invalidFloatFormat,
                        VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE,
                        null);   

                }
                catch(ParseException ex)
                {
                    JOptionPane.showMessageDialog(
                    	null,
                        VWResource.s_invalidFloatFormat,
                        VWResource.s_error,
                        JOptionPane.INFORMATION_MESSAGE,
                        null);                   

                }
            	break;
            }

            case 16:
            {
            	// set a new Date into the record column
            	Date aDate = null;

            	if(aValue != null)
            	{
                	if(aValue instanceof java.util.Date)
                	{
                		aDate = (Date)aValue;
                	}
                	else
                	{
                		// The stored value is whatever convertToDate returns for the text,
                		// possibly null.
                		aDate = VWFilterConditionsPanel.convertToDate((String)aValue);
                	}
            	}
                record[nColumnIndex] = aDate;
            	break;
            }

            default:
            	break;
        }
    }

    //
    // Get the type of the field.
    //
    private int getFieldType(String fieldName, VWExposedFieldDefinition[] exposedFields)
    {
    	int nIndex = 0;
    	
    	for(nIndex = 0; nIndex < exposedFields.length; nIndex++)
    	{
        	// do a String compare, since the two names don't match in case.
            if(VWStringUtils.compare(fieldName, exposedFields[nIndex].getName()) == 0)
            {
            	return exposedFields[nIndex].getFieldType();
            }
    	}
        return -1;
    }

    //
    // Load the class with the given name.
    //
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException ex)
        {
            // A missing core class is raised as an Error, not returned as null.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
