package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellItem;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for the parameters of a step operation.
 */
public class VWOperationParameterTableModel extends AbstractTableModel implements IVWParamExpressionCellEditorTableModel
{
	public static final int NUM_COLUMNS = 4;
	
	public static final int COL_NAME = 0;
	public static final int COL_TYPE = 1;
	public static final int COL_MODE = 2;	
	public static final int COL_VALUE = 3;
	
	private static final String s_array = "[ ]";
	
	private VWStepDefinition m_stepDefinition 		= null;	
	private VWParameterDefinition[] m_rowData 		= null;
	private VWAuthPropertyData m_authPropertyData 	= null;
	private ImageIcon[] m_modeIcons     = null;	
	
	static Class stringClass = null;			// java.lang.String
	static Class toolTipCellItemClass = null;	// filenet.vw.toolkit.utils.table.VWToolTipTableCellItem
	
	/**
	 * Constructor
	 */
	public VWOperationParameterTableModel( VWAuthPropertyData authPropertyData )
	{
		try
		{
			m_authPropertyData = authPropertyData;
		
			// create the icon array
			m_modeIcons = new ImageIcon[ 3 ];
			m_modeIcons[ 0 ] = VWImageLoader.createImageIcon( "read_only.gif" );
			m_modeIcons[ 1 ] = VWImageLoader.createImageIcon( "write_only.gif" );
			m_modeIcons[ 2 ] = VWImageLoader.createImageIcon( "read_write.gif" );
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}		
	}
	
	/**
	 * reinitialize
	 */
	public void reinitialize( VWStepDefinition stepDefinition, VWParameterDefinition[] paramDefs )
	{
		try
		{
			m_stepDefinition = stepDefinition;			
			m_rowData = paramDefs;
			
			fireTableDataChanged();
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}		
	}
	
	/**
	 * get item at index
	 * @param nRowIndex
	 * @return VWParameterDefinition
	 */
	public VWParameterDefinition getItemAt( int nRowIndex )
	{
		// Valid indices are 0 through length minus 1; anything else, or no data, gives null.
		if( m_rowData != null && nRowIndex >= 0 && nRowIndex <= m_rowData.length )
		{
			if( nRowIndex < m_rowData.length )
			{
				return m_rowData[ nRowIndex ];
			}
		}
		
		return null;
	}
	
	/**
	 * get parameter type
	 * @param nRowIndex
	 * @return int
	 */
	public int getParameterType( int nRowIndex )
	{
		VWParameterDefinition paramDef = getItemAt( nRowIndex );
		if( paramDef != null )
		{
			return paramDef.getDataType();
		}
		
		// -1 means there is no parameter in that row, for both type and mode.
		return -1;
	}
	
	/**
	 * get is array
	 * @param nRowIndex
	 * @return boolean
	 */
	public boolean getIsArray( int nRowIndex )
	{
		VWParameterDefinition paramDef = getItemAt( nRowIndex );
		if( paramDef != null )
		{
			return paramDef.getIsArray();
		}
		
		return false;
	}
	
	/**
	 * get mode
	 * @param nRowIndex
	 * @return int
	 */
	public int getMode( int nRowIndex )
	{
		VWParameterDefinition paramDef = getItemAt( nRowIndex );
		if( paramDef != null )
		{
			return paramDef.getMode();
		}
		
		return -1;
	}
	
	/**
	 * Returns the Class for all values in a column.
	 */
	public Class getColumnClass( int nColumnIndex )
	{
		switch( nColumnIndex )
		{
			case COL_NAME:
				return ( stringClass == null ) ? ( stringClass = resolveClass( "java.lang.String" ) ) : stringClass;
			case COL_TYPE:
				return ( stringClass == null ) ? ( stringClass = resolveClass( "java.lang.String" ) ) : stringClass;
			case COL_MODE:
				return ( toolTipCellItemClass == null ) ? ( toolTipCellItemClass = resolveClass( "filenet.vw.toolkit.utils.table.VWToolTipTableCellItem" ) ) : toolTipCellItemClass;
			case COL_VALUE:
				return ( stringClass == null ) ? ( stringClass = resolveClass( "java.lang.String" ) ) : stringClass;
			default:
				return null;
		}
	}
	
	/**
	 * Returns the number of columns in the model. 
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS; 
	}
	
	/**
	 * Returns the name of specified column.
	 */
	public String getColumnName( int nColumnIndex)
	{
		switch( nColumnIndex )
		{
			case COL_NAME:
				return VWResource.s_nameStr;
			case COL_TYPE:
				return VWResource.s_typeStr;
			case COL_MODE:
				return "";
			case COL_VALUE:
				return VWResource.s_expressionStr;
			default:
				return null;
		}
	}
	
	/**
	 * Returns the number of rows in the model.     
	 */
	public int getRowCount()
	{
		if( m_rowData != null )
		{
			return m_rowData.length;
		}
		
		return 0; 
	}
	
	/**
	 * Returns the value for the cell at the specified row and column.
	 */
	public Object getValueAt( int nRowIndex, int nColumnIndex )
	{
		VWParameterDefinition paramDef = null;
		
		try
		{
			paramDef =  getItemAt( nRowIndex );
			if( paramDef == null )
			{
				return null;
			}
			
			switch( nColumnIndex )
			{
				case COL_NAME:
				{	
					return paramDef.getName();
				}
				case COL_TYPE:
				{
					if( paramDef.getIsArray() )
					{
						int type = paramDef.getDataType();
						// For an array whose type is 64, a dedicated group label is shown in place
						// of the type name followed by "[ ]".
						if( type == 64 )
						{
							return VWResource.s_workflowGroupStr;
						}
						return VWFieldType.getLocalizedString( type ) + s_array;
					}
					
					return VWFieldType.getLocalizedString( paramDef.getDataType() );
				}
				case COL_MODE:
				{
					return getModeTableCellItem( paramDef );
				}
				case COL_VALUE:
				{
					return paramDef.getValue();
				}
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}

		return null;
	}
	
	/**
	 * Returns true if the specified cell is editable.
	 */
	public boolean isCellEditable( int nRowIndex, int nColumnIndex )
	{
		switch( nColumnIndex )
		{
			case COL_NAME:
			case COL_TYPE:
			case COL_MODE:
			{
				return false;
			}
			case COL_VALUE:
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Sets the value for the cell at the specified row and column.
	 */
	public void setValueAt( Object aValue, int nRowIndex, int nColumnIndex )
	{
		try
		{
			switch( nColumnIndex )
			{
				case COL_VALUE:
				onUpdateFieldValue(aValue, nRowIndex);
				break;
			}
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Stores the new expression for the parameter in the given row and
	 * pushes all parameter values to the step definition.
	 * 
	 * @param aValue	the new expression
	 * @param nRowIndex	the row being edited
	 */	
	private void onUpdateFieldValue( Object aValue, int nRowIndex )
	{
		VWParameterDefinition paramDef = null;
		
		try
		{
			if( aValue != null )
			{
				// The editor is expected to pass a String; any other type fails the cast, and the
				// exception is logged.
				String expression = ( String ) aValue;
				
				paramDef = getItemAt( nRowIndex );
				if( paramDef != null )
				{			
					paramDef.setValue( expression );
				
					if( m_stepDefinition != null )
					{
						// The step takes every parameter value as one array in row order, so all
						// values are resent even when only one cell changed.
						String[] values = new String[ m_rowData.length ];
						int nIndex;
						for( nIndex = 0; nIndex < m_rowData.length; nIndex++ )
						{
							values[ nIndex ] = m_rowData[ nIndex ].getValue();
						}
						m_stepDefinition.setOperationParameters( values );
					}
					
					m_authPropertyData.setDirty();					
				}
			}
			
			fireTableRowsUpdated( nRowIndex, nRowIndex );
		}
		catch( Exception e )
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Gets the mode.
	 */
	private VWToolTipTableCellItem getModeTableCellItem( VWParameterDefinition paramDef )
	{
		VWToolTipTableCellItem cellItem = null;
		
		if( paramDef != null )
		{
			cellItem = new VWToolTipTableCellItem();
			
			int mode = paramDef.getMode();
			// Modes 1, 2 and 3 map to icons 0, 1 and 2. Any other mode gives an item with no text
			// and no icon.
			switch( mode )
			{
				case 1:
				{
					cellItem.setText( VWResource.s_readOnly );
					cellItem.setIcon( m_modeIcons[ 0 ] );
					break;
				}
				case 2:
				{
					cellItem.setText( VWResource.s_writeOnly );
					cellItem.setIcon( m_modeIcons[ 1 ] );
					break;
				}
				case 3:
				{
					cellItem.setText( VWResource.s_readAndWrite );
					cellItem.setIcon( m_modeIcons[ 2 ] );
					break;
				}
			}
		}
		
		return cellItem;
	}
	
	/**
	 * Resolves and returns a VM class object for a given fully 
	 * qualified class name.
	 * 
	 * @param className   The name of the class to be resolved.
	 * 
	 * @return A VM <code>Class</code> object.
	 */
	static Class resolveClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch( java.lang.ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
