package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWOperationDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.resources.VWResource;

import javax.swing.table.AbstractTableModel;

/**
 * A table model listing operation definitions
 * 
 */
public class VWOperationTableModel extends AbstractTableModel
{
	/**
	 * Column indexes run 0 to NUM_COLUMNS - 1; getColumnName, getColumnClass and getValueAt return
	 * null for any other index.
	 */
	public static final int NUM_COLUMNS = 2;
	public static final int COL_NAME = 0;
	public static final int COL_DESCRIPTION = 1;

	/**
	 * Null means no rows at all, so every accessor checks for null before touching the array.
	 */
	private VWOperationDefinition[] m_rowData = null;

	/**
	 *  method : reinitialize : inits the operation data
	 */
	public void reinitialize( VWOperationDefinition[] vwOperationDefs )
	{
		try
		{
			// The caller's array is kept as given, so later changes to its elements show up in the
			// table without another fire.
			m_rowData = vwOperationDefs;

			fireTableDataChanged();
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	/**
	 *  method : getItemAt(int index) : retrieves the item at the given index
	 */
	public VWOperationDefinition getItemAt( int nRowIndex )
	{
		// Out-of-range or null data yields null rather than an exception, which lets getValueAt
		// treat a bad row as an empty cell.
		if ( m_rowData == null || nRowIndex < 0 || nRowIndex >= m_rowData.length )
		{
			return null;
		}

		return m_rowData[ nRowIndex ];
	}

	/**
	 *  method : getColumnCount : retrieves the columnCount
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	/**
	 *  method : getColumnName : retrieves the columnName by its index
	 */
	public String getColumnName( int nColumnIndex )
	{
		switch ( nColumnIndex )
		{
			case COL_NAME:
				return VWResource.s_nameStr;

			case COL_DESCRIPTION:
				return filenet.vw.toolkit.utils.resources.VWResource.s_description;

			default:
				break;
		}

		return null;
	}

	/**
	 * getColumnClass : returns the class in a column
	 */
	public Class getColumnClass( int nColumnIndex )
	{
		switch ( nColumnIndex )
		{
			case COL_NAME:
				// The String class is looked up once and cached in the shared static, so both
				// columns report the same Class object.
				return ( stringClass == null ) ? ( stringClass = loadClass( "java.lang.String" ) ) : stringClass;

			case COL_DESCRIPTION:
				return ( stringClass == null ) ? ( stringClass = loadClass( "java.lang.String" ) ) : stringClass;

			default:
				break;
		}
		return null;
	}

	/**
	 *  method : getRowCount : gets the rowCount
	 */
	public int getRowCount()
	{
		int nNumRows = 0;

		if ( m_rowData != null )
		{
			nNumRows = m_rowData.length;			
		}		

		return nNumRows;
	}

	/**
	 *  method : isCellEditable : tells whether a cell is editable or not
	 */
	public boolean isCellEditable( int nRowIndex, int nColumnIndex )
	{
		// Operation rows are for display only; no cell ever accepts edits.
		return false;
	}

	/**
	 *  method : getValueAt : gets the value at the given cell
	 */
	public Object getValueAt( int nRowIndex, int nColumnIndex )
	{
		try
		{
			VWOperationDefinition vwOperationDef = getItemAt( nRowIndex );

			if ( vwOperationDef == null )
			{
				return null;
			}

			switch ( nColumnIndex )
			{
				case COL_NAME:
					return vwOperationDef.getName();

				case COL_DESCRIPTION:
					return vwOperationDef.getDescription();

				default:
					break;
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}

		return null;
	}

	// class members
	static Class stringClass;

	/**
	 * A missing class is turned into NoClassDefFoundError, an Error that the catch blocks for
	 * Exception here do not swallow.
	 */
	static Class loadClass( String className )
	{
		try
		{
			return Class.forName( className );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
