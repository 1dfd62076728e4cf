/*
 * Table model over an array of validation errors, one row per element and five fixed columns.
 * Every column returns the whole error object and declares VWValidationError as its class, so
 * whatever renders a cell chooses which field to show. Only columns 2 to 4 have header names. The
 * table is read-only: cells are never editable and setValueAt ignores input, while init swaps in a
 * new array and notifies listeners.
 */
package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.toolkit.design.message.resources.VWResource;

import javax.swing.table.AbstractTableModel;

/**
 * VWValidationTableModel class is the model used for the
 * table that displays the validation results.
 * 
 */
public class VWValidationTableModel extends AbstractTableModel
{
	public static final int	NUM_COLUMNS		= 5;
	public static final int ERRORLEVEL_COL	= 0;
	public static final int	ERRORTYPE_COL	= 1;
	public static final int NAME_COL		= 2;
	public static final int	MESSAGE_COL		= 3;
	public static final int INFO_COL		= 4;
		
	private String[] m_columnNames = null;	
	/**
	 * May be null; getRowCount and getValueAt then behave as if there were zero rows.
	 */
	private VWValidationError[] m_rowData = null;
	
	/**
	 * Constructor for the table model.
	 * 
	 * @param errors
	 */
	public VWValidationTableModel(VWValidationError[] errors)
	{
		super();
		m_rowData = errors;
	}
	
	/**
	 * Initialize the table model.  
	 * 
	 * @param errors
	 */
	public void init(VWValidationError[] errors)
	{
		m_rowData = errors;

		// Notify table model listeners that all data has changed
		fireTableDataChanged();
	}

	/**
	 * Get a row in the model.
	 * 
	 * @param nRowIndex
	 * @return
	 */
	public VWValidationError getErrorAtRow(int nRowIndex)
	{
		// A negative index or one at or past the array length gives null instead of throwing.
		if ( (nRowIndex < 0) || (nRowIndex >= m_rowData.length) )
			return null;

		return m_rowData[nRowIndex];
	}
	
	public Class getColumnClass(int nColumnIndex)
	{
		if ( (nColumnIndex < 0) || (nColumnIndex >= NUM_COLUMNS) )
			return null;

		switch (nColumnIndex)
		{
			case ERRORLEVEL_COL:
			case ERRORTYPE_COL:		
			case NAME_COL:	
			case MESSAGE_COL:	
			case INFO_COL:
				return VWValidationError.class;
		}

		return null;
	}

	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	public String getColumnName(int nColumnIndex)
	{
		if ( (nColumnIndex < 0) || (nColumnIndex >= NUM_COLUMNS) )
			return null;

		switch (nColumnIndex)
		{
			// The level and type columns fall to the default case and get a null header.
			case NAME_COL:
				return VWResource.s_name;			
			case MESSAGE_COL:
				return VWResource.s_message;
			case INFO_COL:
				return VWResource.s_information;
			default:
				return null;
		}
	}

	public int getRowCount()
	{
		return (m_rowData == null) ? 0 : m_rowData.length;
	}

	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		VWValidationError error=null;

		// A null array, an out-of-range row or column, or a null element all give null.
		if ( (m_rowData == null) || (nRowIndex < 0) || (nRowIndex >= m_rowData.length) )
			return null;
		
		if ( (nColumnIndex < 0) || (nColumnIndex >= NUM_COLUMNS) )
			return null;
		
		error = m_rowData[nRowIndex];
		if (error == null)
			return null;

		switch (nColumnIndex)
		{
			case ERRORLEVEL_COL:
			case ERRORTYPE_COL:		
			case NAME_COL:
			case MESSAGE_COL:	
			case INFO_COL:
				return error;
		}

		return null;
	}
	
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
	
	/**
	 * Edits are ignored, in line with isCellEditable always returning false.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex){}
}
