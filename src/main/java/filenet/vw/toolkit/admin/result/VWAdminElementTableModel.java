package filenet.vw.toolkit.admin.result;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.TableModelEvent;

/**
 * Base for element result tables. Subclasses fill the caches, and this class turns them into
 * headers and row vectors for a JTable.
 */
public abstract class VWAdminElementTableModel extends VWAdminResultTableModelBase
{ 
	protected abstract void startTheQuery() throws Exception;
	protected abstract void retrieveElements() throws Exception;
	protected abstract void getExposedFieldsDefinition() throws Exception;
	protected abstract void buildAvailableColumnsList();
	protected abstract void retrieveRowData();
	protected abstract void buildObjectCache();
  
	/**
	 * VWAdminElementTableModel
	 *
	 * @param resultsPane VWAdminResultPane
	 * @param event VWAdminPerformSearchEvent
	 */
	public VWAdminElementTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event)
	{
		super(resultsPane, event);
	}

    /**
      * Returns the most specific superclass for all the cell values in the column.
	  * This is used by the JTable to set up a default renderer and editor for the column.
      *
      * @param index      the index of the column
	  *
	  * @return the common ancestor class of the object values in the model.
	  */
	public Class getColumnClass(int index) 
	{
		// The due-status column shows icons and every other column shows strings. Each Class is
		// looked up once and then cached in a static field.
		if (index == COL_DUE_STATUS)
			return (imageIconClass == null) ? (imageIconClass = classForName("javax.swing.ImageIcon")) : imageIconClass;
		else
			return (stringClass == null) ?  (stringClass = classForName("java.lang.String")) : stringClass;
	}

    /**
     * Returns the value for the cell at <B>columnIndex</B> and <B>rowIndex</B>.
     *
     * @param   rowIndex        the row whose value is to be queried
     * @param   columnIndex     the column whose value is to be queried
     * @return  the value Object at the specified cell
     */
	public Object  getValueAt(int rowIndex, int columnIndex)
	{
		return getCellElement(rowIndex, columnIndex);
	}

	// return the actual object in the cell (if available)
	public Object getObjectAt(int rowIndex, int columnIndex)
	{
		// Returns the field wrapper rather than its value. Columns 0 and COL_DUE_STATUS hold raw
		// cell objects, and out-of-range rows or columns give null.
		if (rowIndex > getRowCount()-1)
			return null;

		if (columnIndex > getColumnCount()-1)
			return null;

		Vector rowData = (Vector)m_rowCache.elementAt(rowIndex);
		if (rowData != null) 
		{
			if (columnIndex == 0 || columnIndex == COL_DUE_STATUS) 
			{
				return rowData.elementAt(columnIndex);
			}
			else 
			{
				VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)rowData.elementAt(columnIndex);
				return fieldData;
			}
		}
		return null;
	}

    /**
     * Sets the value in the cell at <B>columnIndex</B> and <B>rowIndex</B> to <B>aValue</B>.
     *
     * @param   aValue          the new value; this can be null
     * @param   rowIndex        the row whose value is to be queried
     * @param   columnIndex     the column whose value is to be queried
     *
     * @see     #getValueAt
     * @see     #isCellEditable(int, int)
     */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		setCellElement(aValue, rowIndex, columnIndex);
	}

	protected void setCellElement(Object aValue, int rowIndex, int columnIndex)
	{
		// does nothing since cells are read only
	}

	protected Object getCellElement(int rowIndex, int columnIndex)
	{
		if (rowIndex > getRowCount()-1)
			return null;

		if (columnIndex > getColumnCount()-1)
			return null;

		Vector rowData = (Vector)m_rowCache.elementAt(rowIndex);
		if (rowData != null) 
		{
			// Columns 0 and COL_DUE_STATUS are returned as stored. Other columns are unwrapped,
			// and a column the element lacks reads as null.
			if (columnIndex == 0 || columnIndex == COL_DUE_STATUS)
				return rowData.elementAt(columnIndex);
			else 
			{
				VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)rowData.elementAt(columnIndex);
				if (fieldData != null)
					return fieldData.getValue();

			}
		}
		return null;
	}

    /**
      * Returns false regardless of parameter values.
      *
      * @param   rowIndex        the row whose value is to be queried
      * @param   columnIndex     the column whose value is to be queried
      * @return  false
	  */
    public boolean isCellEditable(int rowIndex, int columnIndex) { return false; }

	// execute the query and find out if we have anymore
	public void getNextBatch() throws Exception
	{
		try 
		{
			retrieveElements();
			
			// Log models skip buildObjectCache here, so they must fill m_objectCache themselves.
			if (!(this instanceof VWAdminElementInLogTableModel)) 
				buildObjectCache();

			buildAvailableColumnsList();
			retrieveColumnNames();
			retrieveRowData();
			fireTableChanged(new TableModelEvent(this));
		} 
		catch ( Exception ex ) 
		{
			throw ex;
		}
	}

	protected void refreshTable() 
	{
		try 
		{
			retrieveColumnNames();
			retrieveRowData();
			fireTableChanged(new TableModelEvent(this));
		} 
		catch ( Exception ex ) 
		{
			VWDebug.logException(ex);

			JOptionPane.showMessageDialog(
				m_resultsPane.getParentFrame(), 
				ex.getLocalizedMessage(), 
				VWResource.s_errorMessage,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	// execute the query and find out if we have anymore
	protected void initTable() throws Exception
	{
		try 
		{
			// A failed index check shows a message and returns without starting the query, and the
			// caller gets no exception.
			if (!validateIndex())
			{
				JOptionPane.showMessageDialog(
					m_resultsPane.getParentFrame(), 
					VWResource.s_F_WobNumError,
					VWResource.s_F_WobNumIndex,
					JOptionPane.ERROR_MESSAGE);
				return;
			}

			startTheQuery();

			getFirstBatch();
		} 
		catch ( Exception ex ) 
		{
			throw ex;
		}
	}

	// execute the query and find out if we have anymore
	protected void getFirstBatch() throws Exception
	{
		try 
		{
			retrieveElements();

			if (!(this instanceof VWAdminElementInLogTableModel)) 
				buildObjectCache();

			buildAvailableColumnsList();
			buildSelectedColumnsList();
			retrieveColumnNames();
			retrieveRowData();

			fireTableChanged(new TableModelEvent(this));
		} 
		catch ( Exception ex ) 
		{
			throw ex;
		}
	}

	protected void retrieveColumnNames()
	{
		try 
		{
			if (m_headers != null)
				m_headers.removeAllElements();

			// With no cached objects the headers stay empty.
			if (m_objectCache.size() <= 0)
				return;

			m_startIndex = 0;

			// Up to two blank leading headers are added, for the row index and the due status in
			// queue models, and m_startIndex counts them. The row builders always skip exactly one
			// leading header.
			if (m_selectedColumns.size() > 0) 
			{
				// insert a blank column header name at column position 0
				m_headers.addElement(" ");
				m_startIndex++;
			}

			// add an additional column for the due status
			if (this instanceof VWAdminElementInQueueTableModel &&
				isInExposedFieldDefinitions("F_Overdue", m_vwFieldDefinitions))
			{
				// insert a blank column header name
				m_headers.addElement(" ");
				m_startIndex++;
			}

			for (int i = 0; i < m_selectedColumns.size(); i++) 
				m_headers.addElement((String)m_selectedColumns.elementAt(i));
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}

	// build the list of columns to display
	protected void buildSelectedColumnsList()
	{
		String smallString;

		try 
		{
			// not sorted here
			m_selectedColumns.removeAllElements();

			// always display columns defined on the query first
			if (m_selectedColumnsFromQuery != null) 
			{
				for (int i = 0; i < m_selectedColumnsFromQuery.length; i++) 
				{
					if (isInVector(m_selectedColumnsFromQuery[i], m_availableColumns))
						m_selectedColumns.addElement(m_selectedColumnsFromQuery[i]);
				}
			}

			// at this point, add the remaining columns; "F_" columns only if they match the following...
			for (int i = 0; i < m_availableColumns.size(); i++) 
			{
				if (isInVector((String)m_availableColumns.elementAt(i), m_selectedColumns))
					continue;

				// don't want to add columns for exposed field definitions	
				if (isInExposedFieldDefinitions((String)m_availableColumns.elementAt(i), m_vwFieldDefinitions))
					continue;

				// substring(0, 2) throws on a column name shorter than two characters, and that
				// exception ends the whole loop, which is only logged.
				smallString = ((String)m_availableColumns.elementAt(i)).substring(0, 2);
				if (VWStringUtils.compareIgnoreCase(smallString, "F_") != 0)
				{
					m_selectedColumns.addElement(m_availableColumns.elementAt(i));
				}
				else
				{
					if (VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_Originator") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_WobNum") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_WorkFlowNumber") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_BoundUser") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_LockUser") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_StartTime") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_Subject") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_Operation") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_Comment") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_Response") == 0 ||
						VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_LockTime") == 0)
					{
						m_selectedColumns.addElement(m_availableColumns.elementAt(i));

					}

					if (this instanceof VWAdminElementInLogTableModel) 
					{
						if (VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_BoundUserId") == 0 ||
							VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_EventType") == 0 ||
							VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_SeqNumber") == 0 || 
							VWStringUtils.compare((String)m_availableColumns.elementAt(i), "F_OperationId") == 0)
						{
							m_selectedColumns.addElement(m_availableColumns.elementAt(i));
						}
					}
				} 
			}
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Fully rebuilds the table from the current element cache, including the object cache for
	 * every model type.
	 */
	private void switchTableType()
	{
		buildObjectCache();
		buildAvailableColumnsList();
		buildSelectedColumnsList();
		retrieveColumnNames();
		retrieveRowData();
		fireTableChanged(new TableModelEvent(this));
	}
	
	// Returns the Class for the String.
	static Class classForName ( String className ) 
	{
		try 
		{
			return Class.forName(className);

		} catch ( ClassNotFoundException e ) 
		{
			// A missing core class is rethrown as an Error, since getColumnClass cannot declare a
			// checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class imageIconClass;
	static Class stringClass;
}
