package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.api.VWScenarioArrivalDefinition;
import filenet.sim.api.VWScenarioWorkflowDefinition;
import filenet.sim.toolkit.designer.properties.VWSIMPropertyData;
import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the data field assignments of an arrival definition. It is
 * concerned with the data alone, not the way that data is represented.
 */
class VWSIMArrivalsDataFieldsTableModel extends AbstractTableModel
{
    ///////////////////////////////////////////////////////////////////////////
    /////////////////////////////// CONSTANTS /////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    private static final int NUM_COLUMNS     = 3;
    public static final int  COL_NAME        = 0;
    public static final int  COL_TYPE        = 1;
    public static final int  COL_VALUE       = 2;

    ///////////////////////////////////////////////////////////////////////////
    ////////////////////////// MEMBER VARIABLES ///////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    private VWSIMPropertyData m_propertyData       = null;
    private Vector           m_rowData             = null;
    private VWScenarioWorkflowDefinition m_scenarioWfDef       = null;
    private VWScenarioArrivalDefinition  m_arrivalDef        = null;
    private String[][]       m_fieldAssignments    = null;
    private boolean          m_bReplace            = true;

    ///////////////////////////////////////////////////////////////////////////
    ///////////////////////////// PUBLIC FUNCTIONS ////////////////////////////
    ///////////////////////////////////////////////////////////////////////////
    public VWSIMArrivalsDataFieldsTableModel( VWSIMPropertyData propertyData )
    {
        m_propertyData = propertyData;
        m_rowData = new Vector();
    }

    /**
     * initializes the model with the supplied arrival definition and workflow definition
     * 
     * @param propertyData
     * @param scenarioWfDef
     * @param arrivalDef
     */
    public void setArrivalDefinition( VWSIMPropertyData propertyData, VWScenarioWorkflowDefinition scenarioWfDef, VWScenarioArrivalDefinition arrivalDef )
    {
        m_propertyData = propertyData;
        m_arrivalDef = arrivalDef;
        m_scenarioWfDef = scenarioWfDef;
        reinitialize( arrivalDef, scenarioWfDef );
    }

    /**
     * re-initializes the model
     */
    public void reinitialize( VWScenarioArrivalDefinition arrivalDef, VWScenarioWorkflowDefinition scenarioWfDef )
    {
        VWWorkflowDefinition wfDef = null;
        
        // Passing a null arrival definition leaves the table empty.
        m_rowData.removeAllElements();
        m_fieldAssignments = null;
        
        m_scenarioWfDef = scenarioWfDef;
        if( scenarioWfDef != null )
            wfDef = scenarioWfDef.getWorkflowDefinition();
        
        try
        {
            if( arrivalDef != null )
            {
                // Each row of the assignments is read as [0] = field name and [1] = value
                // expression. Row order matches m_rowData, which onUpdateValue relies on when it
                // writes back by index.
                m_fieldAssignments = arrivalDef.getFieldAssignments();
                if( m_fieldAssignments != null )
                {
                    for( int i=0; i<m_fieldAssignments.length; i++ )
                    {
                        String name = m_fieldAssignments[i][0];
                        // If wfDef is null, or the name is not a field of the workflow, this
                        // throws. The exception is logged and the rows added so far are kept, so
                        // the table can end up shorter than m_fieldAssignments.
                        VWFieldDefinition field = wfDef.getField( name );
                        int type = field.getFieldType();
                        String value = m_fieldAssignments[i][1];
                        
                        DataFieldsTableObject fieldObj = new DataFieldsTableObject( name, type, value );
                        m_rowData.addElement( fieldObj );
                    }
                }
            }
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }

        // This is always fired, even after an exception, so that views clear away stale rows.
        fireTableDataChanged();
    }

    /**
     * gets the data row at a specified index
     * 
     * @param nRowIndex
     *            the specified index
     * @return the data row represented by given index
     */
    public Object getItemAt( int nRowIndex )
    {
        int nRowDataCount = m_rowData.size();
        // Any index outside the range, including any index on an empty model, gives null instead
        // of throwing.
        if( nRowDataCount > 0 && nRowIndex >= 0 && nRowIndex < nRowDataCount )
            return( DataFieldsTableObject ) m_rowData.elementAt( nRowIndex );
        else
            return null;
    }

    ///////////////////////////////////////////////////////////////////////////
    ////////////////// IMPLEMENTATION OF TableModel INTERFACE /////////////////
    ///////////////////////////////////////////////////////////////////////////
    /**
     * Returns the type of data stored in the column described by <I>nColumnIndex</I>.
     */
    public Class getColumnClass( int nColumnIndex )
    {
        return String.class;
    }

    /**
     * Returns the number of columns (the value returned by this method is
     * constant).
     */
    public int getColumnCount()
    {
        return NUM_COLUMNS;
    }

    /**
     * Returns the column name for given column
     * 
     * @param column
     *            The index of the column
     */
    public String getColumnName( int column )
    {
        String resultString = null;

        switch( column )
        {
            case COL_NAME:
                resultString = VWResource.s_name;
                break;

            case COL_TYPE:
                resultString = VWResource.s_type;
                break;

            case COL_VALUE:
                resultString = VWResource.s_expression;
                break;

            default:
                break;
        }
        return resultString;
    }

    /**
     * Returns the number of rows in the model.
     */
    public int getRowCount()
    {
        return m_rowData.size();
    }

    /**
     * Returns the value at the given cell
     * 
     * @param nRowIndex,
     *            nColumnIndex
     */
    public Object getValueAt( int nRowIndex, int nColumnIndex )
    {
        try
        {
            DataFieldsTableObject rowData = ( DataFieldsTableObject ) getItemAt( nRowIndex );
            if( rowData == null )
                return null;

            switch( nColumnIndex )
            {
                case COL_NAME:
                    return rowData.getFieldName();

                case COL_TYPE:
                    // The type is returned as an Integer even though getColumnClass reports String
                    // for every column.
                    return new Integer( rowData.getFieldType() );

                case COL_VALUE:
                    return rowData.getFieldValue();

                default:
                    break;
            }
        }
        catch( Exception ex )
        {
            VWDebug.logException( ex );
        }
        return null;
    }

    /**
     * Returns true if the cell at <I>row</I> and <I>col</I> is editable.
     */
    public boolean isCellEditable( int nRowIndex, int nColumnIndex )
    {
        switch( nColumnIndex )
        {
            // only the value column is editable
            case COL_NAME:// fall through
            case COL_TYPE:
                return false;

            case COL_VALUE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Sets the value at row <I>nRowIndex</I> and column <I>nColumnIndex</I>
     * to <I>value</I>.
     * 
     * @param aValue
     *            the new value.
     * @param nRowIndex
     *            the row whose value is to be changed
     * @param nColumnIndex
     *            the column whose value is to be changed
     */
    public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
    {
        // Edits to the name and type columns are ignored without any message.
        switch( nColumnIndex )
        {
            case COL_VALUE:
                onUpdateValue( aValue, nRowIndex );
                break;
        }
    }


    ///////////////////////////////////////////////////////////////////////////////////
    /////////////////////////////// PRIVATE FUNCTIONS ////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////
    private void onUpdateValue( Object aValue, int nRowIndex )
    {
        try
        {
            String value = ( String ) aValue;
            // A null or empty edit is ignored, so a value cannot be cleared from the table.
            if( value != null && value.length() > 0 )
            {
                DataFieldsTableObject dataObj = ( DataFieldsTableObject ) getItemAt( nRowIndex );
                if( dataObj != null )
                {
                    dataObj.setFieldValue( value );
                    
                    // The whole assignments array is written back to the arrival definition after
                    // each single cell edit.
                    m_fieldAssignments[nRowIndex][1] = value;
                    m_arrivalDef.setFieldAssignments( m_fieldAssignments );
                }

                // Dirty is set and the cell update fired even when the row was not found.
                m_propertyData.setDirty();
                fireTableCellUpdated( nRowIndex, COL_VALUE );
            }
        }
        catch( Exception ex )
        {
            // Errors are shown to the user in a dialog rather than logged.
            VWMessageDialog.showOptionDialog( m_propertyData.getParentFrame(), ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
        }
    }

    /**
     * This holds one row: the field name, its field type code (-1 until set), and the value
     * expression.
     */
    private class DataFieldsTableObject
    {
        String m_fieldName  = null;
        int m_fieldType     = -1;
        String m_fieldValue = null;
        
        DataFieldsTableObject( String fieldName, int fieldType, String fieldValue )
        {
            m_fieldName = fieldName;
            m_fieldType = fieldType;
            m_fieldValue = fieldValue;
                    
        }
        
        String getFieldName()
        {
            return m_fieldName;
        }
        
        int getFieldType()
        {
            return m_fieldType;
        }
        
        String getFieldValue()
        {
            return m_fieldValue;
        }
        
        void setFieldValue( String value )
        {
            m_fieldValue = value;
        }
    }
}
