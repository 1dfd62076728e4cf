package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * Class which represents data and semantics for an operation table in configuration property.
 */
public class VWConfigOperationTableModel  extends AbstractTableModel
{
    private static final int NUM_COLUMNS = 1;

    public static final int COL_NAME = 0;
    public static final int COL_DESCRIPTION = 1;

    private VWQueueDefinition m_queueDefinition = null;
    private JDialog       m_parent = null;
    private Vector        m_rowData = null;
    private boolean       m_bIsModified = false;

    // description held for the trailing (not yet created) row
    private String        m_description = null;

    /** 
     * Constructor which takes a VWQueueDefinition (queue definition object)
     * and a parent dialog which has operation tab.
     * 
     * @param queueDef - VWQueueDefinition
     * @param parent - JDialog which has operation tab.
     */
    public VWConfigOperationTableModel( VWQueueDefinition queueDef, JDialog parent )
    {
        super();
        try
        {
            m_queueDefinition = queueDef;

            m_parent = parent;

            m_rowData = new Vector();

            if( m_queueDefinition != null )
            {
                VWOperationDefinition[] operations = m_queueDefinition.getOperations();
                if( operations != null )
                {
                    for( int nIndex = 0; nIndex < operations.length; nIndex++ )
                    {
                        m_rowData.addElement( operations[nIndex] );
                    }
                }
            }
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Gets row item at a row index. A row item is a VWOperationDefinition object.
     * 
     * @param nRowIndex - row index.
     * @return VWOperationDefinition object.
     */
    public VWOperationDefinition getRowItemAt( int nRowIndex )
    {
        VWOperationDefinition operationDef = null;
        if( m_rowData != null )
        {
            // Row indexes from 0 to size() inclusive are accepted, so the extra trailing row used
            // for entering a new operation returns null rather than being rejected. Any index
            // outside that range also yields null, so callers must treat null as "no existing
            // operation here".
            if( nRowIndex < 0 ||
                nRowIndex > m_rowData.size() )
            {
                return null;
            }
            else
            {
                // Only indexes below size() map to a stored operation. Index size() is the blank
                // entry row and leaves the result null.
                if( nRowIndex < m_rowData.size() )
                {
                    operationDef = (VWOperationDefinition)m_rowData.elementAt( nRowIndex );
                }
            }
        }
        return operationDef;
    }

    /**
     * Checks if this model has been modified.
     * 
     * @return true if model has been modified, false otherwise.
     */
    public boolean isModified()
    {
        return m_bIsModified;
    }

    /**
     * Copies/duplicates an operation.
     *  
     * @param nRowIndex - row index of the operation.
     */
    public void copyItem( int nRowIndex )
    {
        VWOperationDefinition operationDef = null;
        VWOperationDefinition newOperationDef = null;

        try
        {
            operationDef = getRowItemAt( nRowIndex );
            if( operationDef != null )
            {
                // The copy's name comes from the localized "copy of" resource wrapped around the
                // source name. createOperation may throw if that name already exists, and the
                // catch below then reports it to the user.
                String copyOfString = VWResource.CopyOf.toString( operationDef.getName() );               
                newOperationDef = m_queueDefinition.createOperation( copyOfString );

                if( newOperationDef != null )
                {
                    newOperationDef.setDescription( operationDef.getDescription() );

                    VWParameterDefinition[] parameters = operationDef.getParameterDefinitions();
                    if( parameters != null )
                    {
                        // Each parameter of the source is recreated on the new operation, so later
                        // edits to the copy's parameters do not touch the source operation's list.
                        for( int nIndex = 0; nIndex < parameters.length; nIndex++ )
                        {
                            VWParameterDefinition paramDef = parameters[nIndex];
                                
                            newOperationDef.createParameter( paramDef );
                        }
                    }

                    m_rowData.addElement( newOperationDef );
                    m_bIsModified = true;

                    // The copy is always appended, so it lands just before the trailing entry row.
                    // For example, with 3 operations the copy becomes element 3 and getRowCount()
                    // is 5, so the row index here is 4.
                    nRowIndex = getRowCount()-1;
                    fireTableRowsInserted( nRowIndex, nRowIndex+1 );
                }
            }   
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog( m_parent, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
        }
    }

    /**
     * Deletes an operation.
     * 
     * @param nRowIndex - row index of the operation.
     */
    public void deleteItem( int nRowIndex )
    {
        VWOperationDefinition operationDef = null;
        try
        {
            // No null check here, unlike copyItem. On the trailing row getRowItemAt returns null
            // and the NullPointerException is caught below and shown in a dialog.
            operationDef = getRowItemAt( nRowIndex );
            // The queue definition is updated before the local row list. If deleteOperation
            // throws, the row stays in the table and the two remain consistent.
            m_queueDefinition.deleteOperation( operationDef.getName() );
            m_rowData.removeElementAt( nRowIndex );
            m_bIsModified = true;
            fireTableRowsDeleted( nRowIndex, nRowIndex );       
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog( m_parent, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
        }
    }

    /**
     * Gets class/type of a column.
     * 
     * @param nColumnIndex - column number.
     * @return a Class object which is class/type of the column.
     */
    public Class getColumnClass( int nColumnIndex )
    {
        // Two column types are listed, but getColumnCount reports NUM_COLUMNS, so the table only
        // asks about the columns that count allows.
        Class columnClasses[] = { String.class,
                                  String.class};
		
        switch( nColumnIndex )
        {
            case 0:	return columnClasses[0];
            case 1:	return columnClasses[1];
            default:
                break;
        }
        return null;
    }

    /**
     * Gets number of columns.
     * 
     * @return number of columns.
     */
    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }

    /**
     * Gets corresponding column name of a column number.
     * 
     * @param nColumnIndex - column number
     * @return column name (in string).
     */
    public String getColumnName( int nColumnIndex )
    {
        switch( nColumnIndex )
        {
            case( 0 ): return VWResource.Name;
            case( 1 ): return VWResource.Description;
            default:
                break;
        }
        return null;
    }

    /**
     * Gets number of rows.
     * 
     * @return number of rows.
     */
    public int getRowCount()
    {
        if( m_rowData != null )
        {
            // one extra row for entering a new operation
            return (m_rowData.size() + 1);
        }
        return 0;
    }

    /**
     * Gets the value object at row index, column index.
     * 
     * @param nRowIndex - row index.
     * @param nColumnIndex - column index.
     * @return an Object at row index, column index.
     */
    public Object getValueAt( int nRowIndex, int nColumnIndex )
    {
        VWOperationDefinition operationDef = null;
        try
        {
            // For the trailing row this is null, so the name shows as empty and the description
            // shows the value held in m_description until the row is created.
            operationDef = getRowItemAt( nRowIndex );            
            
            // Based on column index, return corresponding property
            // of the operation object.
            switch( nColumnIndex )
            {
                case COL_NAME:
                {
                    if( operationDef != null )
                    {
                        return operationDef.getName();
                    }
                    else
                    {
                        return new String();
                    }
                }
                case COL_DESCRIPTION:
                {
                    if( operationDef != null )
                    {
                        return operationDef.getDescription();
                    }
                    else
                    {
                        return m_description;
                    }
                }
                default:
                    break;
            }
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
        return null;
    }

    /**
     * Returns if the cell is editable.
     * 
     * @param nRowIndex - row index.
     * @param nColumnIndex - column index.
     * @return true if cell is editable, false otherwise.
     */
    public boolean isCellEditable( int nRowIndex, int nColumnIndex )
    {
        // Every cell, including the trailing row, is editable, because editing the trailing row's
        // name is how a new operation is added.
        return true;
    }

    /**
     * Sets the value at row index, column index.
     * 
     * @param aValue - value to be set.
     * @param nRowIndex - row index.
     * @param nColumnIndex - column index.
     */
    public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
    {
        switch( nColumnIndex )
        {
            case COL_NAME:
            {
                onUpdateName( aValue, nRowIndex );
                break;
            }
            case COL_DESCRIPTION:
            {
                onUpdateDescription( aValue, nRowIndex );
                break;
            }
            default:
                break;
        }
    }

    /**
     * Releases resources.
     */
    public void releaseResources()
    {
        // After this call the model holds no data. getRowCount returns 0, and setValueAt must not
        // be called, because it relies on m_queueDefinition.
        m_queueDefinition = null;
        m_parent = null;
        if( m_rowData != null )
        {
            m_rowData.removeAllElements();
            m_rowData = null;
        }
        m_description = null;
    }

    /**
     * Private method called by setValueAt method to set operation
     * name.
     * 
     * @param aValue - value to be set as operation name.
     * @param nRowIndex - row index.
     */
    private void onUpdateName( Object aValue, int nRowIndex )
    {
        VWOperationDefinition operationDef = null;
        String newName = null;
        try
        {
            // Non-string and empty values are ignored silently, so clearing a name cell never
            // renames an operation to an empty name or creates an unnamed one.
            if( aValue == null || ((aValue instanceof String) == false) )
            {
                return;
            }

            newName = (String)aValue;
            if( newName.length() == 0 )
            {
                return;
            }

            operationDef = getRowItemAt( nRowIndex );
            if( operationDef != null )
            {
                // setName is skipped when the name is unchanged, but the modified flag is still
                // set below.
                if( VWStringUtils.compare( newName, operationDef.getName() ) != 0 )
                {
                    operationDef.setName( newName );
                }
                fireTableCellUpdated( nRowIndex, COL_NAME );
            }
            else
            {
                // naming the trailing row creates a new operation
                operationDef = m_queueDefinition.createOperation( newName );
                if( operationDef != null )
                {
                    // The description typed into the trailing row before it had a name moves to
                    // the new operation. The holder is then reset to empty so the next entry row
                    // starts blank.
                    operationDef.setDescription( m_description );
                    m_description = new String();

                    // The new operation is appended at the index the trailing row had, and a fresh
                    // trailing row appears after it.
                    m_rowData.addElement( operationDef );
                    fireTableRowsInserted( nRowIndex, nRowIndex+1 );
                }
            }
            m_bIsModified = true;
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog( m_parent, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
        }   
    }

    /**
     * Private method called by setValueAt method to set operation
     * description.
     * 
     * @param aValue - value to be set as operation description.
     * @param nRowIndex - row index.
     */
    private void onUpdateDescription( Object aValue, int nRowIndex )
    {
        VWOperationDefinition operationDef = null;
        try
        {
            if( aValue == null )
            {
                return;
            }

            operationDef = getRowItemAt( nRowIndex );
            if( operationDef != null )
            {
                operationDef.setDescription( aValue.toString() );
                // Editing the trailing row's description only stores it in m_description and does
                // not mark the model modified. The change counts only once a name creates the
                // operation.
                m_bIsModified = true;
            }
            else
            {
                m_description = aValue.toString();
            }
			
            fireTableRowsUpdated( nRowIndex, nRowIndex );   
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
    }
}
