package filenet.vw.toolkit.admin.property.base;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWOperationDefinition;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.table.AbstractTableModel;

/**
 * Class represents data and semantics for a parameter table in configuration property.
 */
public class VWConfigParameterTableModel extends AbstractTableModel 
{
    private static final int NUM_COLUMNS = 4;

    public static final int COL_NAME = 0;	
    public static final int COL_TYPE = 1;
    public static final int COL_MODE = 2;
    public static final int COL_DESCRIPTION = 3;

    /**
     * This suffix is appended to a localized type name to form its array variant. getParameterType
     * and isArrayType compare against the same concatenation, so all three places must build
     * identical strings.
     */
    private static final String s_array = "[ ]";
    
    private VWOperationDefinition m_operationDefinition = null;
    private JDialog m_parentDialog = null;

    private JComboBox m_parameterTypeComboBox = null;
    private JComboBox m_parameterModeComboBox = null;
    private Vector    m_rowData = null;  
    private boolean   m_bIsModified = false;

    // values held for the trailing (not yet created) row
    private String   m_type = null;
    private int      m_nMode = -1;
    private String   m_description = null;

    /** 
     * Constructor which takes parent dialog which has parameter tab.
     * 
     * @param parentDialog - JDialog which has parameter tab.
     */
    public VWConfigParameterTableModel( JDialog parentDialog )
    {
        super();
        try
        {
            m_parentDialog = parentDialog;

            // These are the defaults for the trailing entry row. They are used by createParameter
            // when a name is typed before a type or mode is chosen.
            m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
            m_nMode = VWModeType.MODE_TYPE_IN_OUT;
            m_description = new String();

            m_rowData = new Vector();
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Gets parameter type combo box.
     * 
     * @return parameter type combo box.
     */
    public JComboBox getParameterTypeComboBox( )
    {
        try
        {
            if( m_parameterTypeComboBox == null )
            {
                m_parameterTypeComboBox = new JComboBox();
                // Each base type is followed by its array variant. The strings built here are the
                // ones getParameterType and isArrayType match, so adding a type means updating all
                // three places.
                m_parameterTypeComboBox.addItem( VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) );
                m_parameterTypeComboBox.addItem( new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(s_array).toString() );
                m_parameterTypeComboBox.addItem( VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) );
                m_parameterTypeComboBox.addItem( new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(s_array).toString() );
                m_parameterTypeComboBox.addItem( VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) );
                m_parameterTypeComboBox.addItem( new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(s_array).toString() );
                m_parameterTypeComboBox.addItem( VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) );
                m_parameterTypeComboBox.addItem( new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(s_array).toString() );
                m_parameterTypeComboBox.addItem( VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) );
                m_parameterTypeComboBox.addItem( new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(s_array).toString() );
                m_parameterTypeComboBox.addItem( VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) );
                m_parameterTypeComboBox.addItem( new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(s_array).toString() );
                // The group entry has no array variant, and isArrayType treats it as an array.
                m_parameterTypeComboBox.addItem( VWResource.s_workflowGroup );
            }   
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
        return m_parameterTypeComboBox;
    }

    /**
     * Gets parameter mode combo box.
     * 
     * @return parameter mode combo box.
     */
    public JComboBox getParameterModeComboBox( )
    {
        try
        {
            if( m_parameterModeComboBox == null )
            {
                m_parameterModeComboBox = new JComboBox();
                // The mode strings here must match the ones getMode compares, or a selected mode
                // maps to -1.
                m_parameterModeComboBox.addItem( VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN) );
                m_parameterModeComboBox.addItem( VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN_OUT) );
                m_parameterModeComboBox.addItem( VWModeType.getLocalizedString(VWModeType.MODE_TYPE_OUT) );
            }   
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
        return m_parameterModeComboBox;
    }

    /**
     * Checks if this model has been modified.
     * 
     * @return true if model has been modified, false otherwise  
     */
    public boolean isModified()
    {
        return m_bIsModified;
    }

    /**
     * Refreshs content of table. 
     * 
     * @param operationDef - operation (operation object)
     */
    public void refresh( VWOperationDefinition operationDef )
    {
        // This replaces the rows with the parameters of the given operation. Values held for the
        // trailing row are kept across refreshes. With a null operation, getRowCount returns 0 and
        // the table is empty.
        try
        {
            m_operationDefinition = operationDef;

            m_rowData.removeAllElements();

            if( m_operationDefinition != null )
            {
                VWParameterDefinition[] parameterDefs = m_operationDefinition.getParameterDefinitions();
                if( parameterDefs != null &&
                    parameterDefs.length > 0 )
                {
                    for( int i = 0; i < parameterDefs.length; i++ )
                    {
                        m_rowData.addElement( parameterDefs[i] );
                    }
                }
            }

            fireTableDataChanged();
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Deletes a parameter.
     * 
     * @param nRowIndex - row index
     */
    public void deleteItem( int nRowIndex )
    {
        try
        {
            VWParameterDefinition parameterDef = getRowItemAt( nRowIndex );

            // The trailing row has no parameter, so deleting it does nothing.
            if( parameterDef != null )
            {
                // The operation is updated before the local list. If deleteParameter throws, the
                // row stays and the user sees the error.
                m_operationDefinition.deleteParameter( parameterDef.getName() );
                m_rowData.removeElementAt( nRowIndex );
                m_bIsModified = true;
                fireTableRowsDeleted( nRowIndex, nRowIndex );       
            }
        }
        catch( Exception ex )
        {
            VWDebug.logException(ex);
            VWMessageDialog.showOptionDialog( m_parentDialog, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
        }
    }
	/**
	 * Get class of object in the column
	 * @param nCol - column number
	 * @return Class object
	 */
	public Class getColumnClass(int nCol) 
	{
        Class columnClasses[] = { String.class, 
                                  String.class,
                                  String.class,
                                  String.class };
		switch( nCol )
		{
		case( 0 ): return columnClasses[0];
		case( 1 ): return columnClasses[1];
		case( 2 ): return columnClasses[2];
		case( 3 ): return columnClasses[3];
		}
		return null;
	}
	/**
	 * Gets number of columns
	 * @return number of columns
	 */
	public int getColumnCount() 
	{
		return NUM_COLUMNS;
	}
	/**
	 * Gets column name given the column number
	 * @param colNum - column number
	 * @return Column name
	 */
	public String getColumnName(int colNum) 
	{
		switch( colNum )
		{
		case( 0 ): return filenet.vw.toolkit.admin.resources.VWResource.Name;
		case( 1 ): return filenet.vw.toolkit.admin.resources.VWResource.Type;
		case( 2 ): return filenet.vw.toolkit.admin.resources.VWResource.Access;
		case( 3 ): return filenet.vw.toolkit.admin.resources.VWResource.Description;
		}
		return null;
	}
	/**
	 * Gets number of rows
	 * @return number of rows
	 */
	public int getRowCount() 
	{
		// Without an operation the table shows no rows, not even the entry row, because a new
		// parameter has nowhere to be created.
		if( m_operationDefinition != null &&
			m_rowData != null )
		{
			// one extra row for entering a new parameter
			return (m_rowData.size() + 1);
		}
		return 0;
	}
	/**
	 * Gets value at given row and column
	 * @param nRow - row number
	 * @param nCol - column number
	 * @return value cell at row and column
	 */
	public Object getValueAt(int nRow, int nCol) 
	{
		try
		{
			VWParameterDefinition parameterDef = getRowItemAt( nRow );

			switch( nCol )
			{
			case COL_NAME:
				{
					if( parameterDef != null )
					{
						return parameterDef.getName();
					}
					else
					{
						return new String();
					}
				}
			// For the trailing row this shows the held m_type string.
			case COL_TYPE:
				{
					return getParameterTypeString( parameterDef );
				}
			case COL_MODE:
				{
					if( parameterDef != null )
					{
						return VWModeType.getLocalizedString(parameterDef.getMode());
					}
					else
					{
						// For the trailing row this shows the mode held for the next parameter,
						// initially 3.
						return VWModeType.getLocalizedString(m_nMode);
					}
				}
			case COL_DESCRIPTION:
				{
					if( parameterDef != null )
					{
						return parameterDef.getDescription();
					}
					else
					{
						return m_description;
					}
				}
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	/**
	 * Checks if given cell is editable
	 * @param nRow - row number
	 * @param nCol - column number
	 * @return boolean (true or false)
	 */
	public boolean isCellEditable(int nRow, int nCol)
	{
		return true;
	}
	/**
	 * Sets value at given cell
	 * @param value - value for the given cell
	 * @param nRow - row number
	 * @param nCol - column number
	 */
	public void setValueAt(Object value, int nRow, int nCol)
	{
		switch( nCol )
		{
		case COL_NAME:
			{
				onUpdateName( value, nRow );
				break;
			}
		case COL_TYPE:
			{
				onUpdateType( value, nRow );
				break;
			}
		case COL_MODE:
			{
				onUpdateMode( value, nRow );
				break;
			}
		case COL_DESCRIPTION:
			{
				onUpdateDescription( value, nRow );
				break;
			}
		}
	}
	/**
	 * Get the parameter (VWParameterDefinition object) at given row.
	 * @param nRow row number
	 */
	public VWParameterDefinition getRowItemAt( int nRow )
	{
		VWParameterDefinition parameterDef = null;

		if( m_rowData != null )
		{
			// Index size() is accepted and yields null, which marks the blank entry row, as in the
			// operation model.
			if( nRow < 0 ||
				nRow > m_rowData.size() )
			{
				return null;
			}
			else
			{
				if( nRow < m_rowData.size() )
				{
					parameterDef = (VWParameterDefinition)m_rowData.elementAt( nRow );
				}
			}
		}
		return parameterDef;
	}

	/**
	 * Release resources
	 */
	public void releaseResources()
	{
		m_operationDefinition = null;
		m_parentDialog = null;

		if( m_parameterTypeComboBox != null )
		{
			// removeAll removes child components, not the combo's items. The reference is then
			// dropped, so the next getter call builds a new combo box.
			m_parameterTypeComboBox.removeAll();
			m_parameterTypeComboBox = null;
		}
		if( m_parameterModeComboBox != null )
		{
			m_parameterModeComboBox.removeAll();
			m_parameterModeComboBox =null;
		}
		
		if( m_rowData != null )
		{
			m_rowData.removeAllElements();
			m_rowData = null;
		}
		m_type = null;
		m_description = null;
	}
	/**
	 * Set value for the given row and column
	 * @param value - value for the column name of the given row
	 * @param nRow - row number
	 */
	private void onUpdateName(Object value, int nRow )
	{
		try
		{
			if( value == null || ((value instanceof String) == false) )
			{
				return;
			}

			String newName = (String)value;
			if( newName.length() == 0 )
			{
				return;
			}

			VWParameterDefinition parameterDef = getRowItemAt( nRow );

			// Typing a name into the trailing row creates the parameter from the held mode, type
			// and array flag. An unrecognized held type string passes -1 as the type.
			if( parameterDef == null )
			{
				// naming the trailing row creates a new parameter
				parameterDef = m_operationDefinition.createParameter( newName,
																	  m_nMode,
																	  getParameterType(m_type),
																	  isArrayType(m_type) );
				if( parameterDef != null )
				{
					parameterDef.setDescription( m_description );
					// Only the description is reset after creation. The held type and mode carry
					// over as defaults for the next new parameter.
					m_description = new String();

					m_rowData.addElement( parameterDef );
					m_bIsModified = true;
					fireTableRowsInserted( nRow, nRow+1 );
				}
			}
			else
			{
				// An unchanged name returns early, so the model is not marked modified and no
				// update event fires.
				if( VWStringUtils.compare( newName, parameterDef.getName() ) == 0 )
				{
					return;
				}
				parameterDef.setName( newName );
				m_bIsModified = true;
				fireTableRowsUpdated( nRow, nRow );
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
			VWMessageDialog.showOptionDialog( m_parentDialog, ex.getLocalizedMessage(), VWMessageDialog.ERROR_MESSAGE );
		}	
	}
	/**
	 * Set column type for the given row.
	 * @param value - value to be set
	 * @param nRow - row number
	 */
	private void onUpdateType( Object value, int nRow )
	{
		try
		{
			if( value == null )
			{
				return;
			}

			// The type string is parsed into a base type and an array flag. An unrecognized string
			// gives -1 and false, and those are still applied to an existing parameter.
			String newType = value.toString();

			int nFieldType = getParameterType( newType );
			boolean isArray = isArrayType( newType );

			VWParameterDefinition parameterDef = getRowItemAt( nRow );
			if( parameterDef != null )
			{
				parameterDef.setDataType( nFieldType );
				parameterDef.setIsArray( isArray );
				m_bIsModified = true;
			}
			else
			{
				// For the trailing row, the raw string is kept and is parsed only when the
				// parameter is created.
				m_type = newType;
			}
			fireTableRowsUpdated( nRow, nRow );
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}	
	}

	/**
	 * Set column mode for the given row.
	 * @param value - value to be set
	 * @param nRow - row index
	 */
	private void onUpdateMode( Object value, int nRow )
	{
		try
		{
			if( value == null )
			{
				return;
			}

			VWParameterDefinition parameterDef = getRowItemAt( nRow );

			if( parameterDef != null )
			{
				// An unrecognized mode text maps to -1 and is passed to setMode as is.
				parameterDef.setMode( getMode(value.toString()) );
				m_bIsModified = true;
			}
			else
			{
				m_nMode = getMode(value.toString());
			}
			fireTableRowsUpdated( nRow, nRow );
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}	
	}

	/**
	 * Set column description for the given row.
	 * @param value - value to be set
	 * @param nRow - row index
	 */	
	private void onUpdateDescription( Object value, int nRow )
	{
		try
		{
			if( value == null )
			{
				return;
			}

			VWParameterDefinition parameterDef = getRowItemAt( nRow );
			if( parameterDef != null )
			{
				parameterDef.setDescription( value.toString() );
				m_bIsModified = true;
			}
			else
			{
				m_description = value.toString();
			}
			fireTableRowsUpdated( nRow, nRow );
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}	
	}
	/**
	 * Get parameter type at given row.
	 * @param parameterDef - parameter definition object
	 * @return parameter type
	 */
	private String getParameterTypeString( VWParameterDefinition parameterDef )
	{
		String nType = null;
		try
		{
			if( parameterDef != null )
			{
				switch( parameterDef.getDataType() )
				{
				// The group type is shown with its own resource string and never gets the array
				// suffix, even when getIsArray is true.
				case VWFieldType.FIELD_TYPE_PARTICIPANT:
					{
						nType = VWResource.s_workflowGroup;
						break;
					}
				default:
					{
						nType = VWFieldType.getLocalizedString(parameterDef.getDataType());
						if( parameterDef.getIsArray() )
						{
							nType = new StringBuffer().append(nType).append(s_array).toString();
						}
						break;
					}
				}				
			}
			else
			{
				nType = m_type;
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		return nType;
	}
	
	/**
	 * Gets parameter type int given string
	 * @param sType string for the type
	 * @return type (int)
	 */
	private int getParameterType( String sType )
	{
		try
		{
			// Each branch accepts both the plain and the suffixed text, so the base type is the
			// same for scalar and array variants. For example, the text for FIELD_TYPE_BOOLEAN plus "[ ]" still
			// returns FIELD_TYPE_BOOLEAN.
			if( VWStringUtils.compare(sType, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)) == 0 ||
				VWStringUtils.compare(sType, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(s_array).toString()) == 0 )
			{
				return VWFieldType.FIELD_TYPE_ATTACHMENT;
			}
			else if( VWStringUtils.compare(sType, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0 ||
					 VWStringUtils.compare(sType, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(s_array).toString()) == 0 )
			{
				return VWFieldType.FIELD_TYPE_BOOLEAN;
			}
			else if( VWStringUtils.compare(sType, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0 ||
					 VWStringUtils.compare(sType, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(s_array).toString()) == 0 )
			{
				return VWFieldType.FIELD_TYPE_FLOAT;
			}
			else if( VWStringUtils.compare(sType, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)) == 0 ||
					 VWStringUtils.compare(sType, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(s_array).toString()) == 0 )
			{
				return VWFieldType.FIELD_TYPE_INT;
			}
			else if( VWStringUtils.compare(sType, VWResource.s_workflowGroup) == 0 )
			{
				return VWFieldType.FIELD_TYPE_PARTICIPANT;
			}
            else if( VWStringUtils.compare(sType, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0 ||
                     VWStringUtils.compare(sType, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(s_array).toString()) == 0 )
			{
				return VWFieldType.FIELD_TYPE_STRING;
			}
            else if( VWStringUtils.compare(sType, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)) == 0 ||
                     VWStringUtils.compare(sType, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(s_array).toString()) == 0 )
			{
				return VWFieldType.FIELD_TYPE_TIME;
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		// This is also returned after an exception, so callers cannot tell a failed lookup from
		// unknown text.
		return -1;
	}

	/**
	 * Checks if this parameter is ARRAY type.
	 * @param type parameter type
	 * @return boolean (true if the parameter is array type, false otherwise)
	 */
	private boolean isArrayType( String type )
	{
		boolean bIsArray = false;

		try
		{
			// Only suffixed texts, plus the group text, count as arrays. Plain type names and
			// unknown strings give false.
			if( VWStringUtils.compare( type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)).append(s_array).toString() ) == 0 ||
				VWStringUtils.compare( type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)).append(s_array).toString() ) == 0 ||
				VWStringUtils.compare( type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)).append(s_array).toString() ) == 0 ||
				VWStringUtils.compare( type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)).append(s_array).toString() ) == 0 ||
				VWStringUtils.compare( type, VWResource.s_workflowGroup ) == 0 ||
                VWStringUtils.compare( type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)).append(s_array).toString() ) == 0 ||
                VWStringUtils.compare( type, new StringBuffer().append(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)).append(s_array).toString() ) == 0 )
			{
				bIsArray = true;
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		return bIsArray;
	}

	/**
	 * Get parameter mode (IN, OUT, IN_OUT)
	 * @param modeText text for the parameter mode
	 * @return parameter mode (in int)
	 */
	private int getMode( String modeText )
	{
		try
		{
			// The order of these checks does not matter, because each localized mode string is
			// compared exactly. Unknown text returns -1.
			if( VWStringUtils.compare(modeText, VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN)) == 0 )
			{
				return VWModeType.MODE_TYPE_IN;
			}
			else if( VWStringUtils.compare(modeText, VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN_OUT)) == 0 )
			{
				return VWModeType.MODE_TYPE_IN_OUT;
			}
			else if( VWStringUtils.compare(modeText, VWModeType.getLocalizedString(VWModeType.MODE_TYPE_OUT)) == 0 )
			{
				return VWModeType.MODE_TYPE_OUT;
			}
		}
		catch( Exception ex )
		{
			VWDebug.logException(ex);
		}
		return -1;
	}
}
