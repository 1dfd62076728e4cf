/*
 * Presents the non-system fields of an exposed table definition as an editable Swing table with a
 * status, name, type and length column, followed by one trailing blank row for entering a new
 * field. Rows are held in m_rowData as VWConfigTableModelData wrappers loaded once by initialize.
 * Each edit goes through setValueAt to a per-column handler. Name and type changes on existing
 * rows delete and recreate the definition through replaceField, while length changes update the
 * definition in place. Type and length chosen on the blank row are kept in m_nType and m_nLength
 * until a name is typed there, which creates the field. Every change sets m_bIsModified and fires
 * a table event.
 */
package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.IVWTableDefinition;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDataFieldItem;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.table.AbstractTableModel;

public class VWConfigExposedFieldTableModel extends AbstractTableModel 
{
	/**
	 * Must equal the number of COLUMN_ indices below, which getColumnClass, getColumnName,
	 * getValueAt, isCellEditable and setValueAt all switch on.
	 */
	private final int NUM_COLUMNS = 4;
	public static final int COLUMN_STATUS = 0;
	public static final int COLUMN_NAME = 1;
	public static final int COLUMN_TYPE = 2;
	public static final int COLUMN_LENGTH = 3;

    /** frame parent **/
    private Frame m_parentFrame = null;
    
    /** data model object **/
    private IVWTableDefinition m_vwTableDef = null;
    /** table model data **/
    private Vector m_rowData = null;

    /** combo box component in the field type column **/
    private JComboBox m_fieldTypeComboBox = null;

    /** flag indicating whether data has been modified **/
    private boolean m_bIsModified = false;
	
    /** field type and length used for the trailing blank row **/
    private int m_nType = VWFieldType.FIELD_TYPE_BOOLEAN;
    /**
     * Starts at 10 and is changed only by a length edit on the blank row; it is also the length
     * given to an existing row switched to the string type.
     */
    private int m_nLength = 10;

    private VWSession m_vwSession = null;
    
	/**
	 * Any exception from initialize is logged and swallowed, so the model is always constructed,
	 * possibly with no field rows.
	 */
	public VWConfigExposedFieldTableModel(Frame parent, IVWTableDefinition tableDefinition, VWSession session) 
	{
		super();
        try 
        {
        	m_parentFrame = parent;
            m_vwTableDef = tableDefinition;
            m_vwSession = session;
            initialize();
        } 
        catch (Exception e) 
        {           	
            VWDebug.logException(e);
        }
	}
	
    /**
     * Get the combo box item for the field type column.
     */
    public JComboBox getFieldTypeComboBox() 
    {
        // Built once and cached; later calls return the same instance until releaseResources
        // clears it, after which the next call builds a new one.
        try 
        {
            if (m_fieldTypeComboBox == null) 
            {
            	m_fieldTypeComboBox = new JComboBox();
            	// localized field type names
            	m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
            	// The item order is boolean, float, int, string, time; type edits are matched back
            	// by localized text through getFieldType, not by position in this list.
            	m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
            	m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
            	m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
            	m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME));
            }
        } 
        catch (Exception e) 
        {
            VWDebug.logException(e);
        }
        return m_fieldTypeComboBox;
    }
    
    /**
     * returns whether data has been modified
     */
    public boolean isModified() 
    {
        return m_bIsModified;
    }    
    
    /**
     * Add an item to the table
     */
    public void addItem(Object aValue) 
    {
    	VWDataFieldItem dataFieldItem = null;
        try 
        {
            // Anything other than a VWDataFieldItem, including null, is ignored without setting
            // the modified flag.
            if ((aValue == null) || (!(aValue instanceof VWDataFieldItem))) 
            {
                return;
            }
            dataFieldItem = (VWDataFieldItem)aValue;
            // The table definition creates the field first, so a rejected name or type throws here
            // and no row is added.
            VWExposedFieldDefinition fieldDef = m_vwTableDef.createFieldDefinition(dataFieldItem.getName(), dataFieldItem.getType(), dataFieldItem.getLength());
            if (fieldDef != null) 
            {
                // New rows get status 33, the same status used for fields created from the blank
                // row in onUpdateFieldName.
                VWConfigTableModelData tableData = new VWConfigTableModelData(fieldDef, 33);
                m_rowData.addElement(tableData);
                
                // The row is appended after all existing fields, so it takes the index the blank
                // row had; the blank row moves down by one.
                int nRowIndex = m_rowData.size()-1;
                m_bIsModified = true;
                fireTableRowsInserted(nRowIndex, nRowIndex+1);
            }
        } 
        catch (Exception e) 
        {
            VWDebug.logException(e);
            // When the item is known, the dialog text is prefixed with its name, e.g. a failure
            // for "Amount" reads "Amount - " followed by the exception message.
            if (dataFieldItem != null)
            {
            	VWMessageDialog.showOptionDialog(m_parentFrame, new StringBuffer().append(dataFieldItem.getName()).append(" - ").append(e.getLocalizedMessage()).toString(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
            }
            else
            {
            	VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
            }
        }
    }    
    
    /**
     * Copy the table item at the specified position
     */
    public void copyItem(int nRowIndex) 
    {
        try 
        {
            // For the blank row or an out-of-range index this is null and the method does nothing.
            VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
            if (fieldDef != null) 
            {
            	// The copy keeps the source type and length but takes a new name formatted from
            	// the CopyOf resource, so it does not clash with the source name in the table
            	// definition.
            	String fieldDefName = VWResource.CopyOf.toString(fieldDef.getName());
            	VWExposedFieldDefinition newFieldDef = m_vwTableDef.createFieldDefinition(fieldDefName, fieldDef.getFieldType(), fieldDef.getLength());
                if (newFieldDef != null) 
                {
                    VWConfigTableModelData tableData = new VWConfigTableModelData(newFieldDef, 33);
                    // The copy is appended at the end of the list, not inserted after the source
                    // row.
                    m_rowData.addElement(tableData);                                         
                    m_bIsModified = true;                    
                    nRowIndex = getRowCount()-1;
                    fireTableRowsInserted(nRowIndex, nRowIndex+1);
                }
            }
        } 
        catch (Exception e) 
        {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
        }
    }   
    
    /**
     * Delete the table item at the specified position
     */
    public void deleteItem(int nRowIndex) 
    {
        try 
        {
            VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
            if (fieldDef != null) 
            {
                // The definition is removed before the list row, so if deleteFieldDefinition
                // throws, the row stays in the table and the error dialog is shown.
                m_vwTableDef.deleteFieldDefinition(fieldDef.getName());                
                m_rowData.removeElementAt(nRowIndex);
                
                m_bIsModified = true;
                fireTableRowsDeleted(nRowIndex, nRowIndex);
            }
        } 
        catch (Exception e) 
        {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
        }
    }
    
    /**
     * Release object's data
     */
    public void releaseResources() 
    {
    	// Afterwards getRowCount returns 0 and getRowItemAt returns null for every index, so an
    	// attached table shows no rows.
    	m_parentFrame = null;
    	m_vwTableDef = null;    	    	
        if (m_rowData != null) 
        {
            m_rowData.removeAllElements();
            m_rowData = null;
        }   
        if (m_fieldTypeComboBox != null) 
        {
            m_fieldTypeComboBox.removeAllItems();
            m_fieldTypeComboBox = null;
        }         
    }    
	   
    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    public Class getColumnClass(int nColumnIndex) 
    {
        // Status is an Integer and every other column a String, matching the objects getValueAt
        // returns; the length column is text so that non-string rows can show an empty cell.
        switch (nColumnIndex) 
        {
            case COLUMN_STATUS:
            {
                return Integer.class;
            }            
            case COLUMN_NAME:
            {
                return String.class;
            }            
            case COLUMN_TYPE:
            {
                return String.class;
            }
            case COLUMN_LENGTH:
            {
                return String.class;
            }
        }
        return null;
    }    

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() 
	{
		return NUM_COLUMNS;
	}

	/**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    public String getColumnName(int nColumnIndex) 
    {
        switch (nColumnIndex) 
        {
            case COLUMN_STATUS:
                // The status column has a one-space header.
                return new String(" ");
 
            case COLUMN_NAME:
                return VWResource.FieldName;

            case COLUMN_TYPE:
                return VWResource.FieldType;
                
            case COLUMN_LENGTH:
            	return VWResource.Length;
        }
        return null;
    }    

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() 
	{
        // one extra blank row for entering a new field
        if (m_rowData != null) {
            // The extra row is the blank entry row; e.g. 3 loaded fields give a count of 4, with
            // the blank row at index 3.
            return m_rowData.size()+1;
        } 
        else {
            // Covers the model before initialize has created the list or after releaseResources.
            return 0;
        }
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int,int)
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex) 
	{	    
        try 
        {
        	VWExposedFieldDefinition fieldDef = null;
            // On the blank row this is null, so each column below falls back to the pending values
            // or to empty text.
            VWConfigTableModelData tableData = getRowItemAt(nRowIndex);
            if (tableData != null)
            {
                fieldDef = (VWExposedFieldDefinition)tableData.getDefinition();            	
            }
            switch (nColumnIndex)
            {
	            case COLUMN_STATUS:        	
                	if (tableData != null)
                	{
                		return new Integer(tableData.getStatus());
                	}
                	else
                	{
                		// The blank row always shows status 0.
                		return new Integer(0);
                	}                		
                	
	            case COLUMN_NAME:
                	if (fieldDef != null)
                	{
                		return fieldDef.getName();
                	}
                	else
                	{
                		return new String();
                	}		            	
                	
	            case COLUMN_TYPE:
                	if (fieldDef != null)
                	{
                        // Type is shown as localized text, the same strings the combo box offers,
                        // so the editor value can be compared back as a string.
                        return VWFieldType.getLocalizedString(fieldDef.getFieldType());
                	}
                	else
                	{
                		// The blank row shows the pending type, boolean until the user picks
                		// another.
                		return VWFieldType.getLocalizedString(m_nType);
                	}

	            case COLUMN_LENGTH:
	            	// the length is shown only for the string type
                	if (fieldDef != null && fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_STRING)
                	{
                		return Integer.toString(fieldDef.getLength());
                	}
                	else if(fieldDef == null && m_nType == VWFieldType.FIELD_TYPE_STRING) {
                		// On the blank row a length appears only after the pending type has been
                		// set to string, e.g. the default 10.
                		return Integer.toString(m_nLength);
                	}
                	else
                	{
                		// string length is not editable for other than string type
                		return new String();
                	}
	                	
	            default:                		                		
	                break;	                
            }
        } 
        catch (Exception e) 
        {
            // Any failure is logged and the cell shows null.
            VWDebug.logException(e);
        }
        
        return null;
	}    

	/**
	 * @see javax.swing.table.TableModel#isCellEditable(int,int)
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex) 
	{
		// name and type are editable; length only for the string type
		switch(nColumnIndex)
		{
	        // Status is display-only; setValueAt has no branch for it either.
	        case COLUMN_STATUS:        	
	        	return false;
	        	
	        case COLUMN_NAME:
	        	return true;
	        	
	        case COLUMN_TYPE:
	        	return true;

	        case COLUMN_LENGTH:
            	// Uses the same rule as the length cell in getValueAt, so a cell is editable
            	// exactly when it shows a length: existing string fields, or the blank row while
            	// the pending type is string.
            	VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
            	if(fieldDef != null && fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_STRING)
            	{
            		return true;
            	}
            	if(fieldDef == null && m_nType == VWFieldType.FIELD_TYPE_STRING)
            	{
            		return true;
            	}
            	break;
                
            default:
            	break;
		}
		
		return false;
	}

	/**
	 * @see javax.swing.table.TableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex) 
	{
        // Edits to the status column, or to any other index, fall through without effect.
        switch (nColumnIndex) 
        {            
            case COLUMN_NAME:
            {                    		
            	onUpdateFieldName(aValue, nRowIndex);
                break;
            }
            
            case COLUMN_TYPE:
            {
            	onUpdateFieldType(aValue, nRowIndex);
                break;
            }

            case COLUMN_LENGTH:
            {
            	onUpdateFieldLength(aValue, nRowIndex);
                break;
            }

        }		
	}

    /**
     * Initialize the table.
     */
    private void initialize() 
    {
        try 
        {
            // create the data array used in the table model
        	m_rowData = new Vector();
            // m_rowData is assigned before this call, so if reading the fields throws, the model
            // still has an empty list and shows only the blank row.
            VWExposedFieldDefinition[] fieldDefs = m_vwTableDef.getFields();
            if (fieldDefs != null && fieldDefs.length > 0)
            {
            	for (int i=0; i<fieldDefs.length; i++)
            	{
            		// do not create array for system fields
            		if (!fieldDefs[i].isSystemField())
            		{
            			// Fields loaded from the definition start with status 0, unlike rows added
            			// later by editing.
            			VWConfigTableModelData tableData = new VWConfigTableModelData(fieldDefs[i], 0);
            			if (tableData != null)
            			{
            				m_rowData.addElement(tableData);
            			}
            		}
            	}
            }
        } 
        catch (Exception e)
        {        	
            VWDebug.logException(e);
        }
    }
    
    private void onUpdateFieldName(Object aValue, int nRowIndex) 
    {
    	try 
        {
            // check for null value
            if (aValue == null) 
            {
                // A null editor value leaves the row unchanged.
                return;
            }                  
            // check if item exists
            VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
            if (fieldDef != null) 
            {
            	// update the name only if it is actually changed
            	if (VWStringUtils.compare(fieldDef.getName(), aValue.toString()) != 0)
            	{
            		// A rename keeps type and length but goes through delete and recreate, since
            		// the name is the key passed to deleteFieldDefinition.
            		replaceField(nRowIndex, aValue.toString(), fieldDef.getFieldType(), fieldDef.getLength());
            	}         	
            }     
            else 
            {
            	// create a new field
            	if(m_nType != VWFieldType.FIELD_TYPE_STRING)
            	{
                    // Types other than FIELD_TYPE_STRING are created with length 0. The pending m_nLength is
                    // ignored for them.
                    fieldDef = m_vwTableDef.createFieldDefinition(aValue.toString(), m_nType, 0);   		
            	}
            	else {
                    fieldDef = m_vwTableDef.createFieldDefinition(aValue.toString(), m_nType, m_nLength);   		
            	}
                if (fieldDef != null) 
                {
                    VWConfigTableModelData tableData = new VWConfigTableModelData(fieldDef, 33);
                    // Appending works because the blank row index equals the list size; e.g. with
                    // 3 fields, a name typed in row 3 becomes element 3 and the blank row moves to
                    // 4.
                    m_rowData.addElement(tableData);
                    
                    m_bIsModified = true;
                    fireTableRowsInserted(nRowIndex, nRowIndex+1);                        
                }
            }
        } 
        catch (Exception e) 
        {
        	VWDebug.logException(e);
        	// Unlike the other handlers, the dialog here is shown without the ErrorMessage title.
        	VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE);
        }
    }   	
    
    /**
     * On an existing row, a change of type replaces the field under the same name. FIELD_TYPE_STRING takes
     * the current m_nLength and every other type takes 0.
     */
    private void onUpdateFieldType(Object aValue, int nRowIndex) 
    {
    	try 
        {
    		// A null editor value skips the update and leaves the modified flag as it was.
    		if (aValue != null) 
            {            
    			// check if field exists
    			VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
    			if (fieldDef != null) 
    			{
    				// update the type only if it is actually changed
    				if (VWStringUtils.compare(VWFieldType.getLocalizedString(fieldDef.getFieldType()), aValue.toString()) != 0)
    				{
        				// replace the field definition
        				if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT))==0)
    					{
    						replaceField(nRowIndex, fieldDef.getName(), 1, 0);
    					}
    					else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING))==0)
    					{
    						// The length comes from the pending blank-row value, not from the
    						// field's previous length, e.g. 10 if the blank row length was never
    						// edited.
    						replaceField(nRowIndex, fieldDef.getName(), 2, m_nLength);
    					}
    					else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN))==0)
    					{
    						replaceField(nRowIndex, fieldDef.getName(), 4, 0);
    					}
    					else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT))==0)
    					{
    						replaceField(nRowIndex, fieldDef.getName(), 8, 0);
    					}
    					else if(VWStringUtils.compare(aValue.toString(), VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME))==0)
    					{
    						replaceField(nRowIndex, fieldDef.getName(), 16, 0);
    					}        					
    				}         	
    			}      	    		    		
    			else 
    			{
    				// On the blank row only the pending type is stored; text that matches no type
    				// stores -1. The row update below makes the length cell re-check its display
    				// and editability.
    				m_nType = getFieldType(aValue.toString());
    			}
    			m_bIsModified = true;
    			fireTableRowsUpdated(nRowIndex, nRowIndex);
    		}
    		
        } 
        catch (Exception e) 
        {            
            VWDebug.logException(e);
        }
    }
    
    private void onUpdateFieldLength(Object aValue, int nRowIndex) 
    {
    	VWExposedFieldDefinition fieldDef = null;
    	
    	try 
        {
        	// A null editor value leaves both the field and the pending length unchanged.
        	if (aValue != null) 
            {            
        	        // check if field exists

        	    	VWConfigTableModelData tableData = getRowItemAt(nRowIndex);
                    if (tableData != null)
                    {
                        fieldDef = (VWExposedFieldDefinition)tableData.getDefinition();        	
                    	if (fieldDef != null)
                    	{        		
                    		// update the field length
                    		fieldDef.setLength(Integer.parseInt(aValue.toString()));
                    		tableData.setDirty();
                    	}    	    		    		
                    }  
                    else {
                    	// The blank row keeps the parsed length for a later string field or for an
                    	// existing row switched to string.
                    	m_nLength = Integer.parseInt(aValue.toString());
                    }	    	
    			
    			m_bIsModified = true;
    			fireTableRowsUpdated(nRowIndex, nRowIndex);
    		}
    		
        } catch (NumberFormatException e) {
        	// The message uses the 1-based row number, with the field name added when known; e.g.
        	// row index 2 holding "Amount" gives "3 (Amount)", and the blank row gives only its
        	// number.
        	String msg = String.valueOf(nRowIndex+1);
        	if (fieldDef != null)
        	{
        		msg = new StringBuffer().append(msg).append(" (").append(fieldDef.getName()).append(")").toString(); 
        	}
        	VWMessageDialog.showOptionDialog(m_parentFrame, VWResource.InvalidDataFieldLength.toString(msg), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
            
        } catch (Exception e) {            
            VWDebug.logException(e);
        }
    }
    
    /**
     * Maps localized type text back to its VWFieldType constant by trying each of the five types
     * in combo box order.
     */
    private int getFieldType(String type) 
    {
        try
        {        
            if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0) 
            {
                return VWFieldType.FIELD_TYPE_BOOLEAN;
            } 
            else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0) 
            {
                return VWFieldType.FIELD_TYPE_FLOAT;
            } 
            else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)) == 0) 
            {
                return VWFieldType.FIELD_TYPE_INT;
            } 
            else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0) 
            {
                return VWFieldType.FIELD_TYPE_STRING;
            } 
            else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)) == 0) 
            {
                return VWFieldType.FIELD_TYPE_TIME;
            } 
        } 
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
        // Reached when no name matches or a lookup throws.
        return -1;
    }  
        
    /**
     * Get the data field at the specified position.
     */
    protected VWExposedFieldDefinition getFieldItemAt(int nRowIndex) 
    {
    	// Returns null for the blank row and for any out-of-range index, which callers use to tell
    	// the entry row from a field row.
    	VWConfigTableModelData tableData = getRowItemAt(nRowIndex);
        if (tableData != null) 
        {
        	return (VWExposedFieldDefinition)tableData.getDefinition();
        }
        return null;
    }         
    
    private VWConfigTableModelData getRowItemAt(int nRowIndex) 
    {
        // Valid indices run from 0 to the list size inclusive; the size itself is the blank row.
        if ((m_rowData == null) || (nRowIndex < 0) || (nRowIndex > m_rowData.size()))
        {
            return null;
        }      
        else
        {
        	if (nRowIndex < m_rowData.size())
        	{
        		return (VWConfigTableModelData)m_rowData.elementAt(nRowIndex);        		
        	}
        	else
        	{
        		// the trailing blank row has no data
        		return null;
        	}
        }
    }

    /**
     * Replace a field definition with another one.
     */
    public void replaceField(int nRowIndex, String theName, int theType, int theLength) 
    {
        // nRowIndex must name an existing field row: for the blank row fieldDef is null, and the
        // resulting exception ends in the catch below with an error dialog.
        try 
        {
            // delete the current field definition from the table
            VWConfigTableModelData oldData = getRowItemAt(nRowIndex);
            VWExposedFieldDefinition fieldDef = getFieldItemAt(nRowIndex);
            // The old field is deleted before the new one is created, so a rename can reuse a name
            // and a type change can keep the same name.
            m_vwTableDef.deleteFieldDefinition(fieldDef.getName());            
            m_rowData.removeElementAt(nRowIndex);
            
            // add the new field definition to the table
            VWExposedFieldDefinition newFieldDef = null;
            try
            {
                newFieldDef = m_vwTableDef.createFieldDefinition(theName, theType, theLength);
            }
            finally
            {
                // Runs whether creation returned null or threw, so the original field and its old
                // status are put back at the same index before any exception reaches the outer
                // catch.
                if (newFieldDef == null)
                {
                    // restore the original field when the new one could not be created
                    VWExposedFieldDefinition oldFieldDef = m_vwTableDef.createFieldDefinition(fieldDef.getName(), fieldDef.getFieldType(), fieldDef.getLength());
                    m_rowData.insertElementAt(new VWConfigTableModelData(oldFieldDef, oldData.getStatus()), nRowIndex);
                }
            }
            if (newFieldDef != null) 
            {
                // A successfully replaced row gets status 17, distinct from the 33 given to new
                // rows and the 0 given to loaded rows.
                VWConfigTableModelData tableData = new VWConfigTableModelData(newFieldDef, 17);
                m_rowData.insertElementAt(tableData, nRowIndex);
            }                        
            m_bIsModified = true;
            // Only the one row is updated, because the replacement sits at the same index as the
            // field it replaced.
            fireTableRowsUpdated(nRowIndex, nRowIndex);
        } 
        catch (Exception e) 
        {
            VWDebug.logException(e);
            VWMessageDialog.showOptionDialog(m_parentFrame, e.getLocalizedMessage(), VWResource.ErrorMessage, VWMessageDialog.ERROR_MESSAGE);
        }
    }        
}
