package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model class which allows the modification of the web service
 * operation parameter values of an invoke step.
 * 
 */
public class VWInvokeWSOperationParameterTableModel extends AbstractTableModel implements IVWWSParamExpressionCellEditorTableModel
{
	private static String			ATTACH_BY_VALUE			= null;
	private static String			ATTACH_BY_VALUE_ARRAY	= null;
	private static final String		ARRAY				  	= "[ ]";        //$NON-NLS-1$
	
	public static final int			NUM_COLUMNS			  	= 3;
	public static final int			COL_NAME				= 0;
	public static final int			COL_TYPE				= 1;
	public static final int			COL_VALUE				= 2;
	
	public static final int			PARAM_TYPE_INCOMING		= 0;
	public static final int			PARAM_TYPE_OUTGOING		= 1;

	//////////////////////////////////////////////////////////////////////
	//  Member Variables
	//////////////////////////////////////////////////////////////////////
	private Vector 					m_rowData				= null;
	private VWAuthPropertyData 		m_authPropertyData		= null;
	private int						m_nMode					= PARAM_TYPE_INCOMING;

	//////////////////////////////////////////////////////////////////////
	//  VWInvokeWSOperationParameterTableModel Constructor and Support Methods
	//////////////////////////////////////////////////////////////////////
	/**
	 * Constructor
	 */
	public VWInvokeWSOperationParameterTableModel(VWAuthPropertyData _authPropertyData, int _nMode)
	{
		try
		{
			m_authPropertyData 	= _authPropertyData;
			m_nMode 			= _nMode;
	
			// These statics are rewritten by every constructor call, so all instances share the
			// labels from the most recent one.
			ATTACH_BY_VALUE = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
			ATTACH_BY_VALUE_ARRAY = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + ARRAY);

			m_rowData = new Vector();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Reinitialize the rows from the given parameter definitions, leaving out
	 * entries that are followed by a deeper lexical level.
	 */
	public void reinitialize(VWWebServiceParameterDefinition[] paramDefs)
	{
		try
		{
			m_rowData.removeAllElements();
			
			if (paramDefs != null)
			{
				for(int i=0; i<paramDefs.length; i++)
				{
					// A definition followed by one with a deeper lexical level is taken as a
					// container for the entries after it and gets no row. For levels 0,1,1,0 only
					// the second, third and fourth entries are kept. The last entry is always kept
					// since nothing follows it.
					if ((i < paramDefs.length - 1) && 
						(paramDefs[i].getLexicalLevel() < paramDefs[i+1].getLexicalLevel()))
					{
						continue;
					}
	
					m_rowData.addElement(paramDefs[i]);
				}
			}
			
			// Fired even when paramDefs is null, so the table refreshes to empty.
			fireTableDataChanged();;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	//////////////////////////////////////////////////////////////////////
	//  Table Model Information Methods
	//////////////////////////////////////////////////////////////////////
	/**
	 * Return the number of columns.
	 *  
	 * @return The number of columns.
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	/**
	 * Return the name of the columns.
	 *  
	 * @return The column name.
	 */
	public String getColumnName(int nColumnIndex)
	{
		switch(nColumnIndex)
		{
		case COL_NAME:		return VWResource.s_nameStr;
		case COL_TYPE:		return VWResource.s_typeStr;
		// The value column holds field names for incoming parameters and expressions for outgoing
		// ones.
		case COL_VALUE:		return m_nMode == PARAM_TYPE_INCOMING ? VWResource.s_fieldNameStr : VWResource.s_expressionStr;
		}

		return null;
	}

	/**
	 * Return the class type of the column data.
	 *  
	 * @return The class type.
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		switch(nColumnIndex)
		{
		// The class is looked up once and cached in the shared static field for all three columns.
		case COL_NAME:		{  return (stringClass == null) ? ((stringClass = classForName("java.lang.String"))) : stringClass;}
		case COL_TYPE:		{  return (stringClass == null) ? ((stringClass = classForName("java.lang.String"))) : stringClass;}
		case COL_VALUE:		{  return (stringClass == null) ? ((stringClass = classForName("java.lang.String"))) : stringClass;}
		}

		return null;
	}

	/**
	 * Return the number of parameter rows.
	 *  
	 * @return The number of rows.
	 */
	public int getRowCount()
	{
		if(m_rowData != null)
		{
			return(m_rowData.size());
		}

		return(0);
	}

	/**
	 * Return whether the cell at the given row and column can be edited.
	 *  
	 * @param nRowIndex The row index.
	 * @param nColumnIndex The column index.
	 * 
	 * @return The boolean editable flag.
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		switch(nColumnIndex)
		{
		case COL_NAME: 	return(false);
		case COL_TYPE: 	return(false);
		case COL_VALUE: return(true);
		}
		
		return(false);
	}

	/**
	 * Return the value at the given row and column.
	 *  
	 * @param nRowIndex The row index.
	 * @param nColumnIndex The column index.
	 * 
	 * @return The value.
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
			if(paramDef == null)
				return null;

			// Return the parameter name, type or value
			//
			switch(nColumnIndex)
			{
			case COL_NAME:		return paramDef.getName();
			case COL_TYPE:		return getTypeFromParam(paramDef);
			case COL_VALUE:		return paramDef.getValue();
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * Store an edited table cell value.
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		try
		{
			switch(nColumnIndex)
			{
			// Only the value column is stored; edits to any other column are ignored without
			// notice.
			case COL_VALUE: onUpdateFieldValue(aValue, nRowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Return the parameter definition at the specified row.
	 *  
	 * @param nRowIndex The 0 based row index.
	 * 
	 * @return The parameter definition object.
	 */
	public VWWebServiceParameterDefinition getItemAt(int nRowIndex)
	{
		if(m_rowData != null && nRowIndex >= 0)
		{
			if(nRowIndex < m_rowData.size())
			{
				return (VWWebServiceParameterDefinition) m_rowData.elementAt(nRowIndex);
			}
		}

		return null;
	}

	/**
	 * Return the parameter type at the specified row.
	 *  
	 * @param nRowIndex The 0 based row index.
	 * 
	 * @return The parameter type.
	 */
	public int getParameterType(int nRowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
		if (paramDef != null)
			return paramDef.getDataType();
			
		return -1;
	}

	/**
	 * Return if the parameter at the specified row is an array.
	 *  
	 * @param nRowIndex The 0 based row index.
	 * 
	 * @return true if the parameter is an array, false otherwise.
	 */
	public boolean getIsArray(int nRowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
		if (paramDef != null)
			return paramDef.getIsArray();
			
		return false;
	}
	
	/**
	 * Return the mode of the parameter at the specified row.
	 *  
	 * @param nRowIndex The 0 based row index.
	 * 
	 * @return The mode of the parameter.
	 */
	public int getMode(int nRowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
		if (paramDef != null)
			return paramDef.getMode();
		
		// When the row does not exist, a default mode is chosen from the table direction: MODE_TYPE_OUT for
		// incoming, MODE_TYPE_IN for outgoing.
		if (m_nMode == PARAM_TYPE_INCOMING)
			return VWModeType.MODE_TYPE_OUT;
		else
			return VWModeType.MODE_TYPE_IN;
	}
	
	//////////////////////////////////////////////////////////////////////
	//  VWInvokeWSOperationParameterTableModel Support Methods
	//////////////////////////////////////////////////////////////////////

	/**
	 * Update the parameter value.
	 */
	private void onUpdateFieldValue(Object aValue, int nRowIndex)
	{
		try
		{
			if (aValue != null)
			{
				// A non-String value throws ClassCastException here, which is logged and leaves
				// the row unchanged without a row update event.
				String expression = (String) aValue;
				
				// Update the internal data representation
				//
				VWWebServiceParameterDefinition paramDef = getItemAt(nRowIndex);
				if (paramDef != null)
				{
					paramDef.setValue(expression);
					m_authPropertyData.setDirty();
				}
			}

			// Fired even for a null value or unknown row so the view redraws the cell.
			fireTableRowsUpdated(nRowIndex, nRowIndex);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Return the type (including attachment by value and array indicators) from the
	 * given web service parameter definition.
	 *  
	 * @param paramDef The web service parameter definition.
	 * 
	 * @return The type.
	 */
	private Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
	{
		try
		{
			if (paramDef != null)
			{
				// If the parameter is attachment by value, then return the attachment by value
				// string
				//
				if (paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT && paramDef.isAttachmentByValue())
				{
					if (paramDef.getIsArray() == true)
						return ATTACH_BY_VALUE_ARRAY;
					else
						return ATTACH_BY_VALUE;
				}
				else
				{
					StringBuffer type = new StringBuffer(VWFieldType.getLocalizedString(paramDef.getDataType()));
					// Array types get the "[ ]" suffix, for example a name followed by "[ ]".
					if (paramDef.getIsArray() == true)
						type.append(ARRAY);
	
					return type.toString();
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return null;
	}

	static Class stringClass;

	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
}
