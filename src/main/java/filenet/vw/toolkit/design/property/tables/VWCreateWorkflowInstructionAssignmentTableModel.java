/*
 * Exposes the assignments of a create-workflow instruction definition as editable name/expression
 * rows, plus one trailing blank row used to add new entries. reinitialize loads the rows from the
 * definition into m_rowData, and setInstructionDefinition also runs it. Each change to a stored
 * row edits the Vector, fires the matching table event, marks the optional property data dirty and
 * writes the whole list back to the definition. An expression typed into the blank row waits in
 * m_expression until a name is entered there; then the two become a new row. Errors are logged,
 * and in the edit and delete paths they are also shown in a dialog when property data is present.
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
* VWCreateWorkflowInstructionAssignmentTableModel.   This class provides the Table Model interface 
* to display the assignments of a create workflow VWInstructionDefinition in a table.
*/
public final class VWCreateWorkflowInstructionAssignmentTableModel
								extends AbstractTableModel
								implements IVWExpressionCellEditorTableModel
{
	/**
	 * Also sets the length of each assignment array: index 0 holds the name and index 1 the
	 * expression, matching COL_NAME and COL_EXPRESSION.
	 */
	private static final int NUM_COLUMNS = 2;
	public static final int COL_NAME = 0;
	public static final int COL_EXPRESSION = 1;
	
	private VWAuthPropertyData m_authPropertyData = null;
	private VWInstructionDefinition m_instructionDef = null;
	/**
	 * Holds one String[NUM_COLUMNS] per stored assignment, in display order. The trailing blank
	 * row that getRowCount adds has no element here.
	 */
	private Vector m_rowData = null;
	/**
	 * Holds an expression entered on the blank row before any name exists. getValueAt shows it
	 * there, and onUpdateName moves it into the new row and then resets it to empty.
	 */
	private String m_expression = null;
	
	public VWCreateWorkflowInstructionAssignmentTableModel(VWAuthPropertyData authPropertyData, VWInstructionDefinition instructionDef)
	{
		try
		{
			// authPropertyData may be null for some callers.
			m_authPropertyData = authPropertyData;
			m_instructionDef = instructionDef;
			m_rowData = new Vector();
			m_expression = new String();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public String[] getItemAt(int nRowIndex)
	{
		String[] assignment = null;
		
		// An index equal to size is the blank row: it passes this check but yields null, the same
		// as an out-of-range index. For example, with 2 rows, indices 0 and 1 return arrays while
		// 2 and 3 return null. The array returned is the one held in m_rowData, so callers that
		// change it edit the row in place.
		if( (m_rowData != null) && (nRowIndex >= 0) && (nRowIndex <= m_rowData.size()) )
		{
			if( nRowIndex < m_rowData.size() )
				assignment = (String[])m_rowData.elementAt(nRowIndex);
				
			return assignment;
		}
		
		return null;
	}
	
	public void setInstructionDefinition(VWInstructionDefinition instructionDef)
	{
		try
		{
			m_instructionDef = instructionDef;
			// reinitialize reloads the rows from the new definition and also clears any expression
			// pending on the blank row.
			reinitialize();
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Swaps the row with the one above. Row 0 is left in place.
	 */
	public void up(int nRowIndex)
	{
		try
		{
			// Don't let them move up the first element
			if(nRowIndex != 0)
			{
				// Swaps the row with its predecessor, fires a full data-changed event because two
				// rows moved, then writes the new order back.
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
			// getRowCount is size + 1, so only indices below size - 1 pass, meaning rows that have
			// a stored row after them. For example, with 3 rows the count is 4: rows 0 and 1 can
			// move down, but row 2 (the last stored row) and the blank row 3 cannot.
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
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	public void deleteItem(int nRowIndex)
	{
		String[] assignment = null;
		
		try
		{
			// A null result covers both the blank row and invalid indices, so deleting either does
			// nothing.
			assignment = getItemAt(nRowIndex);
			
			if (assignment != null)
			{
				int size = m_rowData.size();
				if (size > 0)
				{
				    // Removal shifts the later rows up by one. The deleted-rows event is fired
				    // before the definition is rewritten.
				    m_rowData.removeElementAt(nRowIndex);
				    fireTableRowsDeleted(nRowIndex, nRowIndex);
						
				    // m_authPropertyData may be null for some callers.
				    if (m_authPropertyData != null)
				        m_authPropertyData.setDirty();
					
					updateInstructionDefinition();
				}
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
            int initialSize = m_rowData.size();
            // Clears any expression pending on the blank row so it does not carry over to a
            // different definition.
            m_expression = "";
            
            m_rowData.removeAllElements();
            
            // With no definition, the model is left holding only the blank row.
            if(m_instructionDef != null)
            {
				// Each returned String[] is added directly as a row, in the order returned. A null
				// result leaves only the blank row.
				String[][] assignments = VWInstruction.CreateInstructionGetAssignments(m_instructionDef);
				if(assignments != null)
				{
					int assignmentsCount = assignments.length;
					if(assignmentsCount > 0)
					{
						for(int i=0; i < assignmentsCount; i++)
						{
							m_rowData.addElement(assignments[i]);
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
    	Class resultClass = null;

        switch(nColumnIndex)
        {
        	case COL_NAME:
        		// Both columns report String. The Class object is looked up once through
        		// classForName and cached in the static stringClass.
        		resultClass = stringClass == null ? (stringClass  = classForName("java.lang.String")) : stringClass;
        		break;
        		
        	case COL_EXPRESSION:
        		resultClass = stringClass == null ? (stringClass  = classForName("java.lang.String")) : stringClass;
        		break;
        }
        
        return resultClass;
    }

    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }
    
    public String getColumnName(int nColumnIndex)
    {
        String resultString = null;
        
        switch(nColumnIndex)
        {
        	case COL_NAME:
        		resultString = VWResource.s_nameStr;
        		break;
        		
        	case COL_EXPRESSION:
        		resultString = VWResource.s_expressionStr;
        		break;
        }
        
        return resultString;
    }

    public int getRowCount()
    {
        // The count is always one more than the stored rows; the extra last row is the blank entry
        // row used to add an assignment.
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
        // This is the default for missing data, so the name cell of the blank row shows an empty
        // string.
        Object object = new String("");
        
        try
        {
        	String[] assignment = getItemAt(nRowIndex);
        
        	switch(nColumnIndex)
        	{
        		case COL_NAME:
        			if ( (assignment != null) && (assignment[0] != null) )
        				object = assignment[0];
        			break;
        		
        		// The blank row's expression cell shows the pending m_expression rather than an
        		// empty string.
        		case COL_EXPRESSION:
        			if ( (assignment != null) && (assignment[1] != null) )
        				object = assignment[1];
        			else
        				object = m_expression;
        			break;
        	}
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
        
        return object;
    }
    
    public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
    {
        // Column indexes other than the two defined ones are ignored.
        switch(nColumnIndex)
        {
        	case COL_NAME:
        		onUpdateName(aValue, nRowIndex);
        		break;
        		
        	case COL_EXPRESSION:
        		onUpdateExpression(aValue, nRowIndex);
        		break;
        }
    }
    
    /**
     * Every cell is editable, including the blank row, since editing the blank row is how new
     * assignments are added.
     */
    public boolean isCellEditable(int nRowIndex, int nColumnIndex)
    {
        return true;
    }
    
    private void onUpdateName(Object aValue, int nRowIndex)
    {
    	String[] assignment = null;
		String newName = null;
    	
    	try
		{
			if (aValue != null)
			{
				if (aValue instanceof String)
				{
					newName = (String)aValue;
					// Empty and non-String values are ignored, so a row is never created with, or
					// renamed to, an empty name.
					if (newName.length() > 0)
					{
						assignment = getItemAt(nRowIndex);
						if (assignment != null)
						{
							assignment[0] = newName;
							if (m_authPropertyData != null)
								m_authPropertyData.setDirty();
						
							fireTableCellUpdated(nRowIndex, COL_NAME);
						}
						else
						{
							// This is the blank row: build a new assignment from the typed name
							// and the pending expression, then append it at the end, where the
							// blank row sat.
							assignment = new String[NUM_COLUMNS];
							
							if( assignment != null )
							{
								assignment[0] = newName;
								assignment[1] = m_expression;
								m_rowData.addElement(assignment);
								if (m_authPropertyData != null)
									m_authPropertyData.setDirty();
			
								// Clear expression used for new rows
								m_expression = "";
							}
							
							fireTableRowsInserted(nRowIndex, nRowIndex + 1);
						}
						
						// Update the instruction def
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
    
    private void onUpdateExpression(Object aValue, int nRowIndex)
    {
    	String[] assignment = null;
    	
    	try 
		{
			if (aValue != null)
			{
				if (aValue instanceof String)
				{
					assignment = getItemAt(nRowIndex);
					
					// If item exists then set the expression for it
					if (assignment != null)
					{
						// The array is the stored row itself, so this edits the row in place.
						assignment[1] = (String)aValue;
						if (m_authPropertyData != null)
							m_authPropertyData.setDirty();
						
						String[][] newAssignments = new String[m_rowData.size()][NUM_COLUMNS];
						m_rowData.copyInto(newAssignments);
						
						// Update the instruction definition
						updateInstructionDefinition();
					}
					
					// Otherwise keep expression for new elements
					else
						m_expression = (String)aValue;
					
					// Fired in both branches so the cell repaints with either the stored value or
					// the pending one.
					fireTableCellUpdated(nRowIndex, COL_EXPRESSION);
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
        try
        {
            int size = m_rowData.size();
            // copyInto places the row arrays themselves into the outer array, replacing the inner
            // arrays allocated here. The full list, in table order, is then written to the
            // definition; with no rows, a zero-length array is passed.
            String[][] assignments = new String[size][NUM_COLUMNS];
            m_rowData.copyInto(assignments);
			VWInstruction.CreateInstructionSetAssignments(m_instructionDef, assignments);
        }
        catch(Exception ex)
        {
            VWDebug.logException(ex);
        }
    }
	
	// compiler-generated method to invoke class loader with dynamic class name
	
    static Class stringClass;
    /**
     * Wraps Class.forName and rethrows ClassNotFoundException as NoClassDefFoundError, which is an
     * unchecked Error.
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
