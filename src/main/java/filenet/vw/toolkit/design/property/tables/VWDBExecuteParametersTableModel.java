/*
 * Shows the parameters of a database-execute instruction definition as numbered rows. There is a
 * read-only 1-based ID column, an editable parameter column and one trailing blank row for adding
 * entries. reinitialize loads the parameter strings into m_rowData, and setInstructionDefinition
 * also runs it. Each edit, move or delete changes that Vector, fires the matching table event,
 * marks the optional property data dirty and writes the whole list back to the definition. Errors
 * are logged, and in the edit and delete paths they are also shown in a dialog when property data
 * is present.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWInstructionDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWInstruction;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
* VWDBExecuteParametersTableModel.   This class provides the Table Model interface 
* to display the parameters of a database execute VWInstructionDefinition in a table.
*/
public final class VWDBExecuteParametersTableModel
								extends AbstractTableModel
{
	private static final int NUM_COLUMNS = 2;
	public static final int COL_ID = 0;
	public static final int COL_PARAMETER = 1;
	
	private VWAuthPropertyData m_authPropertyData = null;
	private VWInstructionDefinition m_instructionDef = null;
	/**
	 * Holds one String per stored parameter, in order. The blank row has no element here.
	 */
	private Vector m_rowData = null;
	
	public VWDBExecuteParametersTableModel(VWAuthPropertyData authPropertyData, VWInstructionDefinition instructionDef)
	{
		try
		{
			// authPropertyData may be null for some callers.
			m_authPropertyData = authPropertyData;
			m_instructionDef = instructionDef;
			m_rowData = new Vector();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public String getItemAt(int nRowIndex)
	{
		String parameter = null;
		
		// An index equal to size is the blank row: it passes this check but yields null, just as
		// any out-of-range index does.
		if( (m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size()) )
		{
			if( nRowIndex < m_rowData.size() )
				parameter = (String)m_rowData.elementAt(nRowIndex);
				
			return parameter;
		}
		
		return null;
	}
	
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		try
		{
			m_instructionDef = instructionDef;
			reinitialize();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void up(int nRowIndex)
	{
		try
		{
			// Don't let them move up the first element
			if(nRowIndex != 0)
			{
				// Row 0 is not moved. Any other row swaps with the row above it; then the whole
				// table is refreshed and the new order is written back.
				Object currentObj = m_rowData.elementAt(nRowIndex);
				Object previousObj = m_rowData.elementAt(nRowIndex - 1);
				
				m_rowData.setElementAt(currentObj, nRowIndex - 1);
				m_rowData.setElementAt(previousObj, nRowIndex);
				
				fireTableDataChanged();
				
				// m_authPropertyData may be null for some callers.
				if(m_authPropertyData != null)
				{
					m_authPropertyData.setDirty();
				}
				updateInstructionDefinition();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void down(int nRowIndex)
	{
		try
		{
			// getRowCount is size + 1, so only indices below size - 1 move. For example, with 4
			// parameters, rows 0 to 2 can move down, but row 3 and the blank row 4 cannot.
			if(nRowIndex < getRowCount() - 2) // - 2 to offset the blank row
			{
				Object currentObj = m_rowData.elementAt(nRowIndex);
				Object previousObj = m_rowData.elementAt(nRowIndex + 1);
				
				m_rowData.setElementAt(currentObj, nRowIndex + 1);
				m_rowData.setElementAt(previousObj, nRowIndex);
				
				fireTableDataChanged();
				
				// m_authPropertyData may be null for some callers.
				if(m_authPropertyData != null)
				{
					m_authPropertyData.setDirty();
				}
				updateInstructionDefinition();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void deleteItem(int nRowIndex)
	{
		String parameter = null;
		
		try
		{
			// The result is null for the blank row or an invalid index, which makes the delete a
			// no-op there.
			parameter = getItemAt(nRowIndex);
			
			if (parameter != null)
			{
				m_rowData.removeElementAt(nRowIndex);
				fireTableRowsDeleted(nRowIndex, nRowIndex);
					
				// m_authPropertyData may be null for some callers.
				if (m_authPropertyData != null)
					m_authPropertyData.setDirty();
				
				// Update the instruction definition
				updateInstructionDefinition();
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
			
			// m_authPropertyData may be null for some callers.
			if(m_authPropertyData != null)
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_errorMessageTitle, JOptionPane.ERROR_MESSAGE);
		}
	}
	
    public void reinitialize()
    {
        try
        {
            // The blank row holds no pending value in this model, so clearing the Vector is the
            // whole reset.
            m_rowData.removeAllElements();
            
            if(m_instructionDef != null)
            {
				// Parameters are added in the order returned. A null result leaves only the blank
				// row.
				String[] parameters = VWInstruction.DatabaseExecuteInstructionGetParameters(m_instructionDef);
				if(parameters != null)
				{
					int parametersCount = parameters.length;
					if(parametersCount > 0)
					{
						for(int i=0; i < parametersCount; i++)
						{
							m_rowData.addElement(parameters[i]);
						}
					}
				}
					
                fireTableDataChanged();
            }
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
    
    public Class getColumnClass(int nColumnIndex)
    {
        switch(nColumnIndex)
        {
        	case COL_ID:
        		// Both columns report String. The Class object is looked up once through
        		// classForName and cached in the static stringClass.
        		return stringClass == null ? (stringClass  = classForName("java.lang.String")) : stringClass;
        		
        	case COL_PARAMETER:
        		return stringClass == null ? (stringClass  = classForName("java.lang.String")) : stringClass;
        		
        	default:
        		return null;
        }
    }

    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }
    
    public String getColumnName(int nColumnIndex)
    {
        switch(nColumnIndex)
        {
        	case COL_ID:
        		return VWResource.s_ID;
        		
        	case COL_PARAMETER:
        		// The parameter column uses the field-name caption.
        		return VWResource.s_fieldNameStr;
        	default:
        		return null;
        }        
    }

    public int getRowCount()
    {
        // The count is the stored rows plus one blank entry row.
        if(m_rowData != null)
        {
			// May have blank row at end
        	return m_rowData.size() + 1;
        }
        else
        {
        	return 0;
        }
    }
    
    public Object getValueAt(int nRowIndex, int nColumnIndex)
    {
        try
        {
        	String parameter = getItemAt(nRowIndex);
        
        	switch(nColumnIndex)
        	{
        		case COL_ID:
        			// IDs come from the row's position rather than from stored data, so they
        			// renumber after moves and deletes. Row 0 shows "1", and the blank row shows
        			// size + 1.
        			return "" + (nRowIndex+1);
        			
        		case COL_PARAMETER:
        			// The blank row's parameter cell gets null here and falls through to the final
        			// return.
        			if (parameter != null)
        				return parameter;
        			break;
        	}
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
        
        return null;
    }
    
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        switch(nColumnIndex)
        {
        	// Only the parameter column can be edited; the IDs are computed.
        	case COL_ID:
        		return false;
        		
        	case COL_PARAMETER:
        		return true;
        		
        	default:
        		return false;
        }
    }
    
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        // Writes to the ID column or to any other index are ignored.
        switch(nColumnIndex)
        {
        	case COL_PARAMETER:
        		onUpdateParameter(aValue, nRowIndex);
        		break;
        }
    }

    private void onUpdateParameter(Object aValue, int nRowIndex)
    {
    	String parameter = null;
    	String oldParameter = null;
    	
    	try
		{
			if (aValue != null)
			{
				if (aValue instanceof String)
				{
					parameter = (String)aValue;
					
					// Empty strings and non-String values are dropped, so no empty parameter is
					// ever stored.
					if (parameter.length() > 0)
					{
						oldParameter = getItemAt(nRowIndex);
						
						if (oldParameter != null)
						{
							// The stored String is replaced in the Vector, since Strings cannot be
							// edited in place.
							m_rowData.setElementAt(parameter, nRowIndex);
							if (m_authPropertyData != null)
								m_authPropertyData.setDirty();
								
							fireTableCellUpdated(nRowIndex, COL_ID);
						}
						else
						{
							// This is the blank row: the value is appended and becomes the last
							// stored row, and a new blank row follows it.
							m_rowData.addElement(parameter);
							if (m_authPropertyData != null)
								m_authPropertyData.setDirty();
							
							fireTableRowsInserted(nRowIndex, nRowIndex + 1);
						}
						
						// Update the instruction definition
						updateInstructionDefinition();
					}
				}
			}
		} 
		catch (Exception ex)
		{
			// m_authPropertyData may be null for some callers.
			if (m_authPropertyData != null)
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(), ex.getLocalizedMessage(), VWResource.s_errorMessageTitle, JOptionPane.ERROR_MESSAGE);
		}
    }
    
    private void updateInstructionDefinition()
    {
		// Copies the Vector into a String array in table order and passes the full list to the
		// definition. This method has no catch, so any exception reaches the caller's handler,
		// which logs it or shows it in a dialog.
		String[] parameters = new String[m_rowData.size()];
		m_rowData.copyInto(parameters);
		VWInstruction.DatabaseExecuteInstructionSetParameters(m_instructionDef, parameters);
    }
	
	// compiler-generated method to invoke class loader with dynamic class name
	
    static Class stringClass;
    /**
     * Wraps Class.forName and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError.
     */
    static Class classForName(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
