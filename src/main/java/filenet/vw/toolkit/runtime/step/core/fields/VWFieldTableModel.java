/*
 * Backs a three-column table of a step element's user-defined fields. The constructor fetches the
 * parameters, sorts them by name, and caches one row per parameter: the parameter, its type label
 * and a VWFieldValue wrapper. Reads unwrap the wrapper to its value. Writes to the value column
 * update both the wrapper and the step element.
 */
package filenet.vw.toolkit.runtime.step.core.fields;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParameter;
import filenet.vw.api.VWStepElement;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.step.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.IVWTableOperation;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class VWFieldTableModel extends AbstractTableModel implements IVWTableOperation
{
	private final static int COL_COUNT = 3;
	/**
	 * Filled lazily by loadClass the first time getColumnClass needs them, and shared by all
	 * instances.
	 */
	static Class parameterClass, stringClass;
	public final static int COL_NAME	= 0;
	public final static int COL_TYPE    = 1;
	public final static int COL_VALUE   = 2;

	/**
	 * Each element is an Object[3] in column order. retrieveRowData sets this to a new Vector
	 * before anything else, so it is non-null once the constructor has run.
	 */
	private Vector			m_rowCache;

	private VWStepElement	m_vwStepElement;
	static Class fieldValueClass;
	
	public VWFieldTableModel(VWStepElement vwStepElement)
	{
		m_rowCache = null;
		m_vwStepElement = null;

		VWParameter[] fields = null;
		
		try
		{
			m_vwStepElement = vwStepElement;

			fields	= this.getFields();
			this.retrieveRowData(fields);
			this.fireTableChanged(null);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	/**
	 * Called when the application wants the row item opened.
	 */
	public void openItem(int rowNumber)
	{
	}
	
	/**
	 * Called when the application wants the table data refreshed.
	 */
	public void refresh() {
	}

	public int getColumnCount()
	{
		return COL_COUNT;
	}
	
	public Class getColumnClass(int columnIndex)
	{
		Class returnValue;

		switch (columnIndex)
		{
			case COL_NAME:
				returnValue = parameterClass == null ? parameterClass=loadClass("filenet.vw.api.VWParameter") : parameterClass;
				break;
			case COL_TYPE:
				returnValue =  stringClass == null ? stringClass=loadClass("java.lang.String") : stringClass;
				break;
			case COL_VALUE:
				// The value column reports VWFieldValue so that a table picks the editor and
				// renderer registered for that class.
				returnValue = fieldValueClass == null ? fieldValueClass=loadClass("filenet.vw.toolkit.runtime.step.core.fields.VWFieldValue") : fieldValueClass;
				break;
			default:
				returnValue =  null;
				break;
		}
		return returnValue;
	}

	public String getColumnName(int columnIndex)
	{
		String returnValue = null;

		switch (columnIndex)
		{
			case COL_NAME:
				returnValue = VWResource.s_name;
				break;
			case COL_TYPE:
				returnValue = VWResource.s_type;
				break;
			case COL_VALUE:
				returnValue = VWResource.s_value;
				break;
			default:
				break;
		}
		return returnValue;
	}

	public int getRowCount()
	{
		return  this.m_rowCache.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object cellObject = getCellElement(rowIndex, columnIndex);
		// Only value-column cells hold a VWFieldValue, and it is unwrapped here so callers get the
		// raw field value; name and type cells are returned as stored.
		if (cellObject != null && cellObject instanceof VWFieldValue)
		{
			VWFieldValue	fv = (VWFieldValue)cellObject;
			cellObject = fv.getValue();
		}
		return cellObject;
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		boolean returnValue = false;
		
		Object cellData = getCellElement(rowIndex, columnIndex);
		if (cellData != null && cellData instanceof VWFieldValue)
		{
			// Array fields are always editable whatever the wrapper's own flag says; the name and
			// type columns are never editable.
			if( ((VWFieldValue)cellData).getParameter().isArray())
				returnValue = true;
			else
				returnValue = ((VWFieldValue)cellData).isEditable();
		}	
		return returnValue;
	}
	
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		setCellElement(aValue, rowIndex, columnIndex);
	}

	protected void retrieveRowData(VWParameter[] fields)
	{
		VWParameter vwParameter = null;
		try
		{
			// The cache is replaced before the null check, so a null field list gives zero rows.
			// An exception mid-loop keeps the rows added so far.
			this.m_rowCache = new Vector();

			if (fields == null)
				return;
				
			for (int index=0; index < fields.length; index++)
			{
				vwParameter = fields[index];
			
				Object[] rowData =  new Object[this.getColumnCount()];
				
				rowData[0] = vwParameter;
				rowData[1] = VWFieldType.getLocalizedString(vwParameter.getFieldType());
				rowData[2] = new VWFieldValue(vwParameter);

				if( vwParameter.isArray() )
				{
					// For an array field, a localized type name T is shown as "T[ ]".
					rowData[1] = rowData[1] + "[ ]"; 
				}

				this.m_rowCache.addElement(rowData);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	protected Object getCellElement(int rowIndex, int columnIndex)
	{
		Object returnValue = null;

		// Returns null instead of throwing for a row or column past the end.
		if (rowIndex > this.getRowCount() -1)
			return null;

		if (columnIndex > this.getColumnCount() -1)
			return null;
			
		Object[] rowData = (Object[]) this.m_rowCache.elementAt(rowIndex);
		returnValue = rowData[columnIndex];
		return returnValue;
	}

	protected void setCellElement(Object aValue, int rowIndex, int columnIndex)
	{
		Object parameter = null;
		try
		{
			if (rowIndex > this.getRowCount() -1)
				return;
	
			if (columnIndex > this.getColumnCount() -1)
				return;

	
			Object cellData = getCellElement(rowIndex, columnIndex);
			if (cellData != null && cellData instanceof VWFieldValue)
			{
				((VWFieldValue)cellData).setValue(aValue);
	
				// The new value is sent to the step element under the name of the parameter in
				// column 0 of the same row; edits aimed at other columns change nothing.
				parameter = getCellElement(rowIndex, 0);
				if (parameter instanceof VWParameter)
					this.m_vwStepElement.setParameterValue(((VWParameter)parameter).getName(), aValue, true);	
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	/**
	 * Gets the step element's parameters, sorted by name.
	 * 
	 * @return the sorted parameters, or null if there is no step element or an error occurs.
	 */
	protected VWParameter[] getFields()
	{
		Vector fields = null;
		VWParameter[] fieldArray = null;
		VWParameter tempParameter = null;
		boolean bInserted = false;
		String fieldName = null;
		
		try
		{
			if (this.m_vwStepElement == null)
				return null;
				
			fields = new Vector();
			fieldArray = this.m_vwStepElement.getParameters(159, VWStepElement.FIELD_USER_DEFINED);
			if (fieldArray.length > 0)
			{
				for (int j=0; j < fieldArray.length; j++)
				{
					fieldName = fieldArray[j].getName();
					bInserted = false;
					for (int i=0; i < fields.size(); i++)
					{
						tempParameter = (VWParameter)fields.elementAt(i);
						// Insertion sort: each field goes before the first placed field whose name
						// compares greater, so equal names keep their arrival order. For example,
						// arrivals C, A, B give [C], then [A, C], then [A, B, C].
						if (VWStringUtils.compare(fieldName, tempParameter.getName()) < 0)
						{
							fields.insertElementAt(fieldArray[j], i);
							bInserted = true;
							break;
						}
					}
					if (!bInserted)
						fields.addElement(fieldArray[j]);
				}
				// The sorted Vector has the same length as the fetched array, so it is copied back
				// into that array in place.
				fields.copyInto(fieldArray);
				
				return fieldArray;
			}
				
			// An empty array from the step element is returned unchanged and yields a table with
			// no rows.
			return fieldArray;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return null;
		}
	}

        static Class loadClass(String s) 
	{
            try 
	    {
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
		// lazy class lookups can be written inline in expressions.
		return Class.forName(s);
	    } catch(ClassNotFoundException classnotfoundexception) 
	    {
		throw new NoClassDefFoundError(classnotfoundexception.getMessage());
  	    }
        }
	
}
