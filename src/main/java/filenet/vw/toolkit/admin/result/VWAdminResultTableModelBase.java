package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWExposedFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWLogElement;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueueElement;
import filenet.vw.api.VWRosterElement;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * This is the base table model for admin search results. m_objectCache holds one data object per
 * row and m_rowCache holds the matching display vector at the same index, so the two must be kept
 * in step.
 */
public abstract class VWAdminResultTableModelBase extends AbstractTableModel
	implements IVWAdminFieldChangeEventListener
{
	// types of VW object
	protected static final int VW_NONE		= -1;
	protected static final int VW_ROSTER	= 0;
	protected static final int VW_QUEUE		= 1;
	protected static final int VW_LOG		= 2;
	
	// variables used for retrieving data of the VW objects
	protected VWExposedFieldDefinition[] m_vwFieldDefinitions = null;	// field definitions
	protected VWAdminResultPane m_resultsPane				= null;		// the pane that contains this table
	protected Vector m_headers								= new Vector();
	protected Vector m_rowCache								= new Vector();
	protected Vector m_elementCache							= new Vector();
	protected Vector m_objectCache							= new Vector();
	protected String[] m_selectedColumnsFromQuery			= null;
	protected Vector m_availableColumns						= new Vector();
	protected Vector m_selectedColumns						= new Vector();
	protected VWParticipantItem[] m_selectedUsers			= null;
	/**
	 * The constructor replaces this default with the value from the search event.
	 */
	protected int m_maxReturned								= 50;		// indicate how many objects are fetch for each search
	protected boolean m_bAutowrap							= false;
	protected boolean m_hasNext								= false;
	protected int m_setNum									= 0;		// how many times user click the Get Next Set button
	protected int m_startIndex				                = 0;   		// first visible column
	protected VWSession m_vwSession							= null;		// VW session
	protected VWParticipant m_logonUser						= null;		// logon user
	protected String m_queryIndexName						= null;		// corrsponding to IndexName
	protected Object[] m_queryMinIndexValue					= null;		// corrsponding to lowerLimit
	protected Object[] m_queryMaxIndexValue					= null;		// corrsponding to upperLimit
	protected int m_queryFlags								= -1;		// corrsponding to flags
	protected String m_queryFilter							= null;		// corrsponding to filterString
	protected Object[] m_querySubstitutionVars				= null;		// corrsponding to substitutionVariables
	protected int m_queryFetchType							= -1;		// corrsponding to fetchType

	// constants for column header names of the table
	protected final static int COL_ROW_INDEX			= 0;
	/**
	 * -1 means the column is absent from the current model. initColumnsOrder assigns the real
	 * positions, and isValidColumnToEdit and fieldChanged compare against them.
	 */
	protected int COL_EXCEPTION_INDICATOR		= -1;
	protected int COL_DIRTY						= -1;
	protected int COL_LOCK_STATUS				= -1;
	protected int COL_QUEUE_NAME					= -1;
	protected int COL_TRACKER					= -1;
	protected int COL_DUE_STATUS					= -1;

	/**
	 * Constructor
	 * @param resultsPane - the pane that contains this table
	 */
	public VWAdminResultTableModelBase(
			VWAdminResultPane resultsPane,
			VWAdminPerformSearchEvent event
			)
	{
		super();
		// resultsPane and event must be non-null. The fetch type and substitution variables are
		// not taken from the event and stay -1 and null until set.
		m_vwSession = resultsPane.getSession();
		m_logonUser = resultsPane.getLogonUser();
		m_bAutowrap = resultsPane.getAutowrap();
		m_maxReturned = event.getMaxReturned();
		m_selectedColumnsFromQuery = event.getColumnNames();
		m_queryFilter 		= event.getFilterString();
		m_queryIndexName 	= event.getIndexName();
		m_queryMinIndexValue = event.getMinValues();
		m_queryMaxIndexValue = event.getMaxValues();
		m_queryFlags 		= event.getIndexFlags();
		m_resultsPane = resultsPane;
	}

	public abstract Class getColumnClass(int column);

	/**
	 * Changes the value of field in a row of table
	 * @param value - the changed value of the field
	 * @param rowIndex - row index of the field
	 * @param columnIndex - column index of the field
	 */
	public abstract void setValueAt(Object value, int rowIndex, int columnIndex);

	/**
	 * Gets value of a field at a row of table
	 * @param rowIndex - row index of the field
	 * @param columnIndex - column index of the field
	 */
	public abstract Object getValueAt(int rowIndex, int columnIndex);

	/**
	 * Retrieves the object element at a cell of table
	 * @param row - row index of the field
	 * @param col - column index of the field
	 */
	protected abstract Object getObjectAt(int row, int col);

	/**
	 * Retrieves the object element at a row of table
	 * @param row - row index of the element
	 */
	protected abstract Object getObjectAt(int row);

	/**
	 * Retrieves row data
	 */
	protected abstract void retrieveRowData();

	/**
	 * Retrieves row data at a specific row
	 * @param rowIndex - row index of the element
	 */
	protected abstract void retrieveRowData(int rowIndex);

	/**
	 * Fetches next set of data from server
	 */
	public abstract void getNextBatch()
		throws Exception;

	/**
	 * Query the total number of the search results
	 */
	protected abstract int fetchQueryCount(
		) throws Exception;

	/**
	 * At run time the state of the VW object in table may be changed so old data
	 * is out of date, we need to refresh the table in that sutuation
	 */
	protected abstract void refreshTable();

	/**
	 * Listens to the field whose value was changed through a dialog pane, changes 
	 * the value of the field in the row of the table correspondingly
	 * @param event - the triggered field change event 
	 * @param rowIndex - row index of the field changed
	 */
	public void fieldChanged(VWAdminFieldChangeEvent event, int rowIndex)
	{
		if(event == null)
			return;
		Object source = event.getSource();
		if(source == null)
			return;
		
		Object value = null;
		try
		{
			// Field type
			if(event.isFieldType() && source instanceof VWAdminFieldsTableData)
			{
				// Gets the new field value and change the corresponding row data of table
				VWAdminFieldsTableData dataField = (VWAdminFieldsTableData)source;
				String fieldName = dataField.getName();
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(rowIndex);
				VWWorkObject wob = woData.getWob();
				
				// Only workobjects locked by the user are updated
				if(woData.getLockedStatus() != 1)
					return;
				
				// Refreshes field value
				if(!wob.hasFieldName(fieldName))
					return;
				// The value is written back only when the field exists and currently holds a
				// non-null value. rowIndex must be valid for both m_objectCache and m_rowCache.
				value = wob.getFieldValue(fieldName);
				if(value != null)
				{
					dataField.writeDataFieldsToWorkObject(wob);
					woData.setDirty(true);
					Vector rowData = (Vector)m_rowCache.elementAt(rowIndex);
					if(rowData != null)
					{
						// Adds the handwrite icon if the field in the row of the table is changed
						Object aValue = VWImageLoader.createImageIcon("pencil_col.gif");
						// This relies on COL_DIRTY having been set by initColumnsOrder. It only
						// swaps the icon cell, and the field cells stay as built.
						rowData.setElementAt(aValue, COL_DIRTY);
						fireTableRowsUpdated(rowIndex, rowIndex);
						m_resultsPane.fireMenuOptionsUpdate();
					}
				}

				// In Roster, WorkObject and Queue mode, when a changed field is located in WorkFlow type fields
				// we must update all workobjects(children) with the new value in the Roster or Queue table 
				if(!(this instanceof VWAdminWFByWOInRosterTableModel) && !(this instanceof VWAdminWFByElementInRosterTableModel))
					return;
				Vector v_children = woData.getChildren();
				for(int i=0; i<v_children.size(); i++)
				{
					VWAdminWorkObjectTableData childWoData = (VWAdminWorkObjectTableData)v_children.elementAt(i);
					VWWorkObject childWob = childWoData.getWob();
				    // Children without a work object, or not locked by this user, are skipped
				    // silently, the same rule as for the parent.
				    if(childWob == null || childWoData.getLockedStatus() != 1)
				    	continue;

					// Refreshes field value
					if(!childWob.hasFieldName(fieldName))
						continue;
					value = childWob.getFieldValue(fieldName);
					if(value != null)
					{
					   	// Writes data fields to the workobject and set the dirty flag for the corresponding data elementAt
						dataField.writeDataFieldsToWorkObject(childWob);
						childWoData.setDirty(true);
					}
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Returns the number of rows in the model
	 * @return the number of rows in the model
	 */
	public int getRowCount() 
	{
		return m_rowCache.size();
	}
	
	/**
	 * Returns the number of columns in the model
	 * @return the number of columns in the model
	 */
	public int getColumnCount() 
	{
		return m_headers.size();
	}

	/**
	 * Returns the name of the column at columnIndex
	 * @param index - column index
	 * @return column name
	 */
	public String getColumnName(int index) 
	{ 
		// Indices past the last header give the empty string instead of throwing.
		if(index >= m_headers.size())
			return VWResource.s_emptyString; 
		return (String)m_headers.elementAt(index); 
	}
	
	/**
	 * Returns the number of times user click "Get Next Set" button
	 */
	public int getSetNum()
	{
		return m_setNum;
	}
	
	/**
	 * Gets how many records of search query
	 */
	public void getSearchCount()
	{
		int count = 0;
		try
		{
			count = fetchQueryCount();
		}
		catch(Exception ex)
		{
			// -1 marks a failed count, so the success dialog below is skipped after the error
			// dialog.
			count = -1;
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(
				m_resultsPane.getParentFrame(),
				ex.getLocalizedMessage(),
				VWResource.s_errorMessage,
				JOptionPane.ERROR_MESSAGE);
		}

		if(count >= 0)
		{
			String text = new String(new StringBuffer().append(VWResource.s_searchCountMsg).append(count).toString());
			JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(), 
				text, VWResource.s_searchCount, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * Refreshes all rows
	 */
	protected void refreshAllRows()
	{
		try
		{
			// The cache is rebuilt before the change event so the view reads the new rows.
			retrieveRowData();
			fireTableDataChanged();
			if(this instanceof VWAdminWOTableModel)
				m_resultsPane.resetControls();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(
				m_resultsPane.getParentFrame(),
				ex.getLocalizedMessage(),
				VWResource.s_errorMessage,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Refresh selected rows
	 */
	protected void refreshSelectedRows(
			final int[] selectedRows
			)
	{
		try
		{
			// Each row is redrawn as it is refreshed. The first failure stops the remaining rows
			// and shows one error dialog.
			for(int i=0; i<selectedRows.length; i++)
			{
				retrieveRowData(selectedRows[i]);
				fireTableRowsUpdated(selectedRows[i], selectedRows[i]);
			}
			if(this instanceof VWAdminWOTableModel)
				m_resultsPane.resetControls();
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
			JOptionPane.showMessageDialog(
				m_resultsPane.getParentFrame(),
				ex.getLocalizedMessage(),
				VWResource.s_errorMessage,
				JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Gets all the available columns to display
	 * @return all the available columns
	 */
	protected Vector getAvailableColumns()
	{
		return m_availableColumns;
	}

	/**
	 * Gets the current selected columns to display from the most recent search
	 * @return the current selected columns to display
	 */
	protected Vector getSelectedColumns()
	{
		return m_selectedColumns;
	}

	/**
	 * Sets up a new selected column name array
	 * @param newSelectedColumns - the new selected columns to display
	 */
	protected void setSelectedColumns(
			String[] newSelectedColumns
			)
	{
		try
		{
			m_selectedColumns.removeAllElements();
			if(newSelectedColumns != null)
			{
				for(int i=0; i<newSelectedColumns.length; i++)
					m_selectedColumns.addElement(newSelectedColumns[i]);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Set the query flags
	 */
	protected void setQueryFlags(
			int flag
			)
	{
		m_queryFlags = flag;
	}

	/**
	 * Set the query fetch type if available
	 */
	protected void setQueryFetchType(
			int flag
			)
	{
		m_queryFetchType = flag;
	}

	/**
	 * Update the Index name of this query
	 */
	protected void setQueryIndexName(
			String name
			)
	{
		m_queryIndexName = name;
	}

	/**
	 * Update the low limits of this query
	 */
	protected void setQueryMinIndexValue(
			Object[] minValues
			)
	{
		m_queryMinIndexValue = minValues;
	}

	/**
	 * Update the high limits of this query
	 */
	protected void setQueryMaxIndexValue(
			Object[] maxValues
			)
	{
		m_queryMaxIndexValue = maxValues;
	}

	/**
	 * Update the search condition of this query
	 */
	protected void setQueryFilter(
			String filter
			)
	{
		m_queryFilter = filter;
	}

	/**
	 * Returns true if there are more records in queue
	 * @return true if there are more records in queue
	 */
	protected boolean hasNext()
	{
		return m_hasNext;
	}

	/**
	 * Sets the hasNext flag whether there are more records
	 */
	protected void setHasNext(
			boolean isMore
			)
	{
		m_hasNext = isMore;
	}

	protected boolean isInVector(
			String name,
			Vector aVector
			)
	{
		try
		{
			if(aVector.size() == 0)
				return false;
			for(int i=0; i<aVector.size(); i++)
			{
				// A compare result of 0 means equal. A non-String element throws, is logged, and
				// counts as not found.
				if(VWStringUtils.compare(name, (String)(aVector.elementAt(i))) == 0)
					return true;
			}
			return false;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}

	protected boolean isInStringArray(
			String name,
			String[] anArray
			)
	{
		try
		{
			if(anArray == null)
				return false;
			for(int i=0; i< anArray.length; i++)
			{
				if(VWStringUtils.compare(name, anArray[i]) == 0)
					return true;
			}
			return false;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}
	
	protected boolean isInExposedFieldDefinitions(
			String name,
			VWExposedFieldDefinition[] vwFieldDefinitions
			)
	{
		try
		{
			if(vwFieldDefinitions == null)
				return false;
			for(int i=0; i< vwFieldDefinitions.length; i++)
			{
				if(VWStringUtils.compare(name, vwFieldDefinitions[i].getName()) == 0)
					return true;
			}
			return false;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}
	
	protected VWDataField findDataFieldInWO(
			VWWorkObject curWorkObject,
			String fieldName
			)
	{
		try
		{
			// The data field is not in WorkObject
			if(!curWorkObject.hasFieldName(fieldName))
				return null;

			// Find the corresponding datafield
			VWDataField[] vwDataFields = curWorkObject.getDataFields(VWFieldType.ALL_FIELD_TYPES, VWWorkObject.FIELD_USER_AND_SYSTEM_DEFINED);
			for(int i=0; i<vwDataFields.length; i++)
			{
				if(VWStringUtils.compare(fieldName, vwDataFields[i].getName()) == 0)
					return vwDataFields[i];
			}
				
			return null;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}
	
	protected VWDataField findDataFieldInElement(
			VWRosterElement curElement,
			String fieldName
			)
	{
		try
		{
			// The data field is not in Element
			if(!curElement.hasFieldName(fieldName))
				return null;

			// Find the corresponding datafield
			VWDataField[] vwDataFields = curElement.getDataFields();
			for(int i=0; i<vwDataFields.length; i++)
			{
				if(VWStringUtils.compare(fieldName, vwDataFields[i].getName()) == 0)
					return vwDataFields[i];
			}
				
			return null;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	protected VWDataField findDataFieldInElement(
			VWQueueElement curElement,
			String fieldName
			)
	{
		try
		{
			// The data field is not in Element
			if(!curElement.hasFieldName(fieldName))
				return null;

			// Find the corresponding datafield
			VWDataField[] vwDataFields = curElement.getDataFields();
			for(int i=0; i<vwDataFields.length; i++)
			{
				if(VWStringUtils.compare(fieldName, vwDataFields[i].getName()) == 0)
					return vwDataFields[i];
			}
				
			return null;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	protected VWDataField findDataFieldInElement(
			VWLogElement curElement,
			String fieldName
			)
	{
		try
		{
			// The data field is not in Element
			if(!curElement.hasField(fieldName))
				return null;

			// Find the corresponding datafield
			VWDataField[] vwDataFields = curElement.getDataFields();
			for(int i=0; i<vwDataFields.length; i++)
			{
				if(VWStringUtils.compare(fieldName, vwDataFields[i].getName()) == 0)
					return vwDataFields[i];
			}
				
			return null;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return null;
	}

	protected void resetFilterStringForWorkflow()
	{
		String s_filter = "F_WobNum = F_WorkFlowNumber";
		String copyFilter = m_queryFilter;
		if(copyFilter == null)
			m_queryFilter = s_filter;
		else if(VWStringUtils.compare(copyFilter, "") == 0)
			m_queryFilter = s_filter;
		else
		{
			// Each call wraps the current filter again. For example, "F_Priority>1" becomes
			// "(F_Priority>1) AND (F_WobNum = F_WorkFlowNumber)", and a second call would add the
			// clause twice.
			m_queryFilter = new StringBuffer().
				append("(").append(copyFilter).append(")").append(" AND ").append("(").append(s_filter).append(")").
				toString();
		}
	}

	protected void resetFilterStringForUsers()
	{
		if(m_selectedUsers == null || m_selectedUsers.length == 0)
			return;
		try
		{
			// No user filter is applied when an ITEM_ALL participant is selected
			boolean bFound = false;
			// If any selected participant is ITEM_ALL, the whole user restriction is skipped,
			// whatever the other selections are.
			for(int i=0; i<m_selectedUsers.length; i++)
			{
				if(m_selectedUsers[i].getType() == VWParticipantItem.ITEM_ALL)
				{
					bFound = true;
					break;
				}
			}
			if(bFound)
				return;

			String s_filter = null;
			int id;
			for(int i=0; i<m_selectedUsers.length; i++)
			{
				id = m_vwSession.convertUserNameToId(m_selectedUsers[i].getVWParticipant().getParticipantName());
				String boundUserExp = new StringBuffer().
					append("F_BoundUser=").append(id).toString();
				if(i == 0) 
					s_filter = boundUserExp;
				else
				{
					s_filter = new StringBuffer().
						append(s_filter).append(" OR ").append(boundUserExp).toString();
				}
			}
		
			// m_queryFilter is assigned only here, at the end, so a failure while converting any
			// user name leaves the filter unchanged.
			String copyFilter = m_queryFilter;
			if(copyFilter == null)
				m_queryFilter = s_filter;
			else if(VWStringUtils.compare(copyFilter, "") == 0)
				m_queryFilter = s_filter;
			else
			{
				// The parentheses keep the OR list from binding across the AND. For example,
				// "F_Priority>1" with ids 12 and 34 becomes "(F_Priority>1) AND (F_BoundUser=12 OR
				// F_BoundUser=34)".
				m_queryFilter = new StringBuffer().
					append("(").append(copyFilter).append(")").append(" AND ").append("(").append(s_filter).append(")").
					toString();
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Reset VWWorkObjects after Update or Save operation
	 * @param forceReset - true: reset all workobjects
	 *                     false: reset unaltered workobjects only
	 * @param lock - true: locks the workobject
	 *               false: unlocks the workobject
	 * @param override - true: overrides lock of the workobject
	 *                   false: not overrides lock of the workobject
	 */
	protected void resetWorkObjects
		(boolean forceReset, boolean lock, boolean override)
	{
		int i;
		VWWorkObject curWorkObject = null;
		try
		{
			for(i=0; i<m_objectCache.size(); i++) 
			{
				// Gets current workobject
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
				curWorkObject = woData.getWob();
				// Without forceReset, work objects with unsaved alterations keep their state. Only
				// unaltered ones are refreshed and redrawn.
				if(forceReset || !curWorkObject.getIsAltered())
				{
					// Resets workobject
					curWorkObject.doRefresh(lock, override);

					// Clears unsaved and dirty status and resets wob lock status
					woData.resetData();

					// Updates corresponding row data in table model
					retrieveRowData(i);
					fireTableRowsUpdated(i, i);
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Relocks all previously locked workobjects
	 */
	protected void relockWorkObjects()
	{
		VWWorkObject[] woArray = null;
		VWWorkObject curWorkObject = null;
		Vector woVector = new Vector();
		try
		{
			// Searches locked wobs and adds them to woVector
			for(int i=0; i<m_objectCache.size(); i++) 
			{
				// Gets current workobject
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
				curWorkObject = woData.getWob();
				int lockStatus = woData.getLockedStatus();
				
				// If current workobject is locked, adds it to workobject vector
				if(lockStatus == 1)
					woVector.addElement(curWorkObject);

				// Searches locked children and adds them to woVector
				Vector v_children = woData.getChildren();
				for(int j=0; j<v_children.size(); j++)
				{
					VWAdminWorkObjectTableData childWoData = (VWAdminWorkObjectTableData)v_children.elementAt(j);
					VWWorkObject childWob = childWoData.getWob();
				    // A child is collected only when it has a work object and lock status 1. The
				    // parent itself is collected on lock status alone.
				    if(childWob == null || childWoData.getLockedStatus() != 1)
				    	continue;
					else
						woVector.addElement(childWob);
				}
			}
			
			// Relocks workobjects
			if(woVector.size() == 0)
				return;
			woArray = new VWWorkObject[woVector.size()];
			for(int i=0; i<woVector.size(); i++)
				woArray[i] = (VWWorkObject)woVector.elementAt(i);
			// In the roster model each lock is attempted separately, so one failure is logged and
			// the rest still get locked. Other models lock the whole batch in one call.
			if(this instanceof VWAdminWOInRosterTableModel)
			{
				for(int i=0; i<woArray.length; i++)
				{
					try
					{
						woArray[i].doLock(true);
					}
					catch(Exception ex)
					{
						VWDebug.logException(ex);
					}
				}
			}
			else
				VWWorkObject.doLockMany(woArray, true);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Retrieves all row data for VW WorkObject
	 */
	protected void retrieveRowDataForWorkObject()
	{
		VWWorkObject curWorkObject = null;
		Vector rowData = null;
		String fieldName = null;
		Object fieldValue = null;
		VWAdminFieldsTableData dataField = null;
		VWDataField vwDataField = null;

		try
		{
			// Rows are rebuilt from scratch in m_objectCache order, so row i of m_rowCache always
			// describes element i of m_objectCache. If an exception occurs, only the rows built so
			// far remain.
			if(m_rowCache != null)
				m_rowCache.removeAllElements();
			int vwType;
			if(this instanceof VWAdminWOInRosterTableModel)
				vwType = VW_ROSTER;
			else if(this instanceof VWAdminWOInQueueTableModel)
				vwType = VW_QUEUE;
			else
				vwType = VW_NONE;
			for(int i=0; i<m_objectCache.size(); i++) 
			{
				// Gets current workobject
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
				curWorkObject = woData.getWob();

				// Creates row row data
				rowData = new Vector();

				// Adds row index value and workobject
				rowData.addElement(new Integer(woData.getDisplayRowIndex()));
				
				// For Workflow record, icon will be showed in specific column. 
				if(!(this instanceof VWAdminWFByWOInRosterTableModel))
				{
					// Row data for column Exception Indicator
					Object exceptionElement = null;
					String exceptionStr = curWorkObject.getLastErrorNumber();
					if(exceptionStr != null)
					{
						if(VWStringUtils.compare(exceptionStr, "0") != 0)
							exceptionElement = VWImageLoader.createImageIcon("error.gif");
					}
					rowData.addElement(exceptionElement);

					// Row data for column Due Status
					switch(curWorkObject.getOverdue())
					{
						case 1:
							rowData.addElement(VWImageLoader.createImageIcon("reminder.gif"));
							break;
						case 2:
							rowData.addElement(VWImageLoader.createImageIcon("bwoverdue.gif"));
							break;
						case 3:
							rowData.addElement(VWImageLoader.createImageIcon("completed.gif"));
							break;
						default:
							rowData.addElement(VWImageLoader.createImageIcon("blank.gif"));
							break;
					}
				}
				
				// Add tracker column into table
				if(this instanceof VWAdminWFObjByWOInRosterTableModel || this instanceof VWAdminWFObjByWOInProcQueueTableModel
				|| this instanceof VWAdminWFObjByWOInSysQueueTableModel)
				{
					if(curWorkObject.getIsTracker())
						rowData.addElement(VWImageLoader.createImageIcon("tracker.gif"));
					else
						rowData.addElement(null);
				}
				
				// Row data for column Dirty
				boolean isDirty = woData.isDirty();
				if(isDirty)
					rowData.addElement(VWImageLoader.createImageIcon("pencil_col.gif"));
				else
					rowData.addElement(null);
				
				// Row data for column Lock Status
				int lockStatus = woData.getLockedStatus();
				if(lockStatus == 3)
					rowData.addElement(VWImageLoader.createImageIcon("unlocked.gif"));
				else if(lockStatus == 0)
					rowData.addElement(VWImageLoader.createImageIcon("lockedbysystem.gif"));
				else if(lockStatus == 2)
					rowData.addElement(VWImageLoader.createImageIcon("lockedbyother.gif"));
				else if(lockStatus == 1)
					rowData.addElement(VWImageLoader.createImageIcon("lockedbyuser.gif"));
				else 
					rowData.addElement(null);
				
				// Row data for column Queue name
				if(this instanceof VWAdminWFObjByWOInRosterTableModel)
					rowData.addElement(curWorkObject.getCurrentQueueName());
					
				// Row data for columns Table Fields
				for(int col=getStartIndex(); col<m_headers.size(); col++)
				{
					dataField = null;
					fieldName = (String)m_headers.elementAt(col);
					vwDataField = findDataFieldInWO(curWorkObject, fieldName);
					if(vwDataField != null)
					{
						dataField = new VWAdminFieldsTableData(vwDataField, curWorkObject,
						m_vwSession, vwType);
						dataField.addFieldChangeEventListener(this);
					}
					else 
						dataField = null;
					rowData.addElement(dataField);
				}	
				m_rowCache.addElement(rowData);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Retrieves row data for a specific row
	 * @param rowIndex - The row number
	 */
	protected void retrieveRowDataForWorkObject(
			int rowIndex
			)
	{
		VWWorkObject curWorkObject = null;
		Vector rowData = null;
		String fieldName = null;
		Object fieldValue = null;
		VWAdminFieldsTableData dataField = null;
		VWDataField vwDataField = null;

		try
		{
			int vwType;
			if(this instanceof VWAdminWOInRosterTableModel)
				vwType = VW_ROSTER;
			else if(this instanceof VWAdminWOInQueueTableModel)
				vwType = VW_QUEUE;
			else
				vwType = VW_NONE;
			// Gets current workobject
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(rowIndex);
			curWorkObject = woData.getWob();

			// Creates row row data
			rowData = new Vector();

			// Adds row index value and workobject
			rowData.addElement(new Integer(woData.getDisplayRowIndex()));
			
			// For Workflow record, icon will be showed in specific column. 
			if(!(this instanceof VWAdminWFByWOInRosterTableModel))
			{
				// Row data for column Exception Indicator
				Object exceptionElement = null;
				String exceptionStr = curWorkObject.getLastErrorNumber();
				if(exceptionStr != null)
				{
					if(VWStringUtils.compare(exceptionStr, "0") != 0)
						exceptionElement = VWImageLoader.createImageIcon("error.gif");
				}
				rowData.addElement(exceptionElement);

				// Row data for column Due Status
				switch(curWorkObject.getOverdue())
				{
					case 1:
						rowData.addElement(VWImageLoader.createImageIcon("reminder.gif"));
						break;
					case 2:
						rowData.addElement(VWImageLoader.createImageIcon("bwoverdue.gif"));
						break;
					case 3:
						rowData.addElement(VWImageLoader.createImageIcon("completed.gif"));
						break;
					default:
						rowData.addElement(VWImageLoader.createImageIcon("blank.gif"));
						break;
				}
			}
			
			// Add tracker column into table
			if(this instanceof VWAdminWFObjByWOInRosterTableModel || this instanceof VWAdminWFObjByWOInProcQueueTableModel
			|| this instanceof VWAdminWFObjByWOInSysQueueTableModel)
			{
				if(curWorkObject.getIsTracker())
					rowData.addElement(VWImageLoader.createImageIcon("tracker.gif"));
				else
					rowData.addElement(null);
			}
			
			// Row data for column Dirty
			boolean isDirty = woData.isDirty();
			if(isDirty)
				rowData.addElement(VWImageLoader.createImageIcon("pencil_col.gif"));
			else
				rowData.addElement(null);
			
			// Row data for column Lock Status
			int lockStatus = woData.getLockedStatus();
			if(lockStatus == 3)
				rowData.addElement(VWImageLoader.createImageIcon("unlocked.gif"));
			else if(lockStatus == 0)
				rowData.addElement(VWImageLoader.createImageIcon("lockedbysystem.gif"));
			else if(lockStatus == 2)
				rowData.addElement(VWImageLoader.createImageIcon("lockedbyother.gif"));
			else if(lockStatus == 1)
				rowData.addElement(VWImageLoader.createImageIcon("lockedbyuser.gif"));
			else 
				rowData.addElement(null);
				
			// Row data for column Queue name
			if(this instanceof VWAdminWFObjByWOInRosterTableModel)
				rowData.addElement(curWorkObject.getCurrentQueueName());
								
			// Row data for columns Table Fields
			for(int col=getStartIndex(); col<m_headers.size(); col++)
			{
				dataField = null;
				fieldName = (String)m_headers.elementAt(col);
				vwDataField = findDataFieldInWO(curWorkObject, fieldName);
				if(vwDataField != null)
				{
					dataField = new VWAdminFieldsTableData(vwDataField, curWorkObject,
					m_vwSession, vwType);
					dataField.addFieldChangeEventListener(this);
				}
				else 
					dataField = null;
				rowData.addElement(dataField);
			}	
			// This replaces an existing slot, so the full retrieveRowDataForWorkObject must
			// already have filled m_rowCache up to rowIndex.
			m_rowCache.setElementAt(rowData, rowIndex);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Removes the VWAdminWorkObjectTableData item out of cache that was deleted from the table
	 */	
	protected void removeWorkObjectsOutOfTable()
	{
		int i=0;
		// After each removal the scan restarts from 0, since removing shifts later elements down.
		// The loop ends when a full pass finds nothing to remove and i reaches the size.
		do 
		{
			for(i=0; i<m_objectCache.size(); i++) 
			{
				// Removes the VWAdminWorkObjectTableData item out of cache
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
				if(woData.isToBeRemoved())
				{
					m_objectCache.removeElementAt(i);
					break;
				}
			}
		} while(i < m_objectCache.size());
		
		// Resets row index
		for(i=0; i<m_objectCache.size(); i++) 
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(i);
			woData.setRowIndex(i);
			woData.setDisplayRowIndex(i+1);
		}		
	}
	
	/**
	 * Validates the IndexName in query condition
	 */
	protected boolean validateIndex()
	{
		// If F_WobNum is the IndexName in the query, the low limit should be equal to high limit
		if(m_queryIndexName != null && m_queryIndexName.equals("F_WobNum")) 
		{
			// With F_WobNum as index, the query must name exactly one value: both limits present
			// and equal. Only element 0 of each array is compared.
			if(m_queryMinIndexValue == null || m_queryMaxIndexValue == null)
				return false;
			if(m_queryMinIndexValue[0] != null && m_queryMaxIndexValue[0] != null)
			{
			  	try
			  	{
					String minValue = (String)m_queryMinIndexValue[0];
					String maxValue = (String)m_queryMaxIndexValue[0];
					if(VWStringUtils.compare(minValue, maxValue) != 0)
						return false;
			  	}
			  	catch(Exception ex)
			  	{
			  		// A non-String limit fails the cast and is treated as invalid rather than
			  		// thrown.
			  		return false;
			  	}
	  		}
	  		else 
	  			return false;
		}
		// Any other index name, or none, passes without checks.
		return true;
	}

	/**
	 * Sorts the sorting list by dictionary order and add them into final list
	 */
	protected void sortAndAddToList(Vector unsortedList, Vector finalList)
	{
		// Entries are appended in sorted order after whatever finalList already holds. It is not
		// cleared.
		if(unsortedList == null || finalList == null)
			return;
		VWSortedListModel listModel = new VWSortedListModel();
		
		// Adds objects to a VWSortedListModel object
		for(int i=0;i<unsortedList.size();i++)
		{
			listModel.addElement(unsortedList.elementAt(i));
		}
		
		// Calls sort method of VWSortedListModel to sort them in dictionary order
		listModel.sort();
		
		// Adds those objects into final list
		for(int i=0;i<listModel.size();i++)
		{
			finalList.addElement(listModel.elementAt(i));
		}		
	}
	
	/**
	 * Checks whether the field is a valid field name for corresponding workobject
	 * @param row - the row index of table
	 * @param col - the column index of table
	 */
	protected boolean isFieldNameInWO(int row, int col)
	{
		try
		{
			// Gets VWObject corresponding to (row, col)
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)getObjectAt(row);
			if(woData == null)
				return false;
			VWWorkObject wob = woData.getWob();
			if(wob == null)
				return false;
			
			String colName = getColumnName(col);
			if(!wob.hasFieldName(colName))
				return false;
			else
				return true;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}
	
	/**
	 * Checks whether the field is a VWFieldName for corresponding VWObject
	 * @param row - the row index of table
	 * @param col - the column index of table
	 */
	protected boolean isFieldNameInVWObject(int row, int col)
	{
		try
		{
			// WorkObject Table Model
			if(this instanceof VWAdminWOTableModel)
				return isFieldNameInWO(row, col);

			// WorkFlow Record Table Model
			else if(this instanceof VWAdminElementTableModel)
			{
				String colName = getColumnName(col);
				VWAdminElementTableData elementData = (VWAdminElementTableData)getObjectAt(row);
				if(elementData == null)
					return false;

				// The concrete element model decides the element's type. An element model matching
				// none of these three falls through and returns false.
				if(this instanceof VWAdminElementInLogTableModel)
				{
					VWLogElement element = (VWLogElement)elementData.getElement();
					if(element == null)
						return false;
					
					if(!element.hasField(colName))
						return false;
					else
						return true;
				}
				else if(this instanceof VWAdminElementInRosterTableModel)
				{
					VWRosterElement element = (VWRosterElement)elementData.getElement();
					if(element == null)
						return false;
					
					if(!element.hasFieldName(colName))
						return false;
					else
						return true;
				}
				else if(this instanceof VWAdminElementInQueueTableModel)
				{
					VWQueueElement element = (VWQueueElement)elementData.getElement();
					if(element == null)
						return false;
					
					if(!element.hasFieldName(colName))
						return false;
					else
						return true;
				}
			}

			// Statistics Table Model
			else if(this instanceof VWAdminStatisticsTableModel)
				return true;
			
			// Invalid Table Model
			else
				return false;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return false;
	}
	
	/**
	 * Checks whether the field at a cell of the table can be edited
	 * @param rowIndex - the row index of table
	 * @param columnIndex - the column index of table
	 */	
	protected boolean isFieldEditable(
			int rowIndex,
			int columnIndex
			)
	{
		try
		{
			// Checks table type
			if(!(this instanceof VWAdminWOTableModel))
				return false;
			
			// The row bound is checked before elementAt so an out-of-range row returns false
			// instead of throwing.
			if(rowIndex > getRowCount() - 1)
				return false;
			
			// Column can be edited only if it is not Row Index/Exception Indicator/Dirty/Due Status/Lock Status
			if(!isValidColumnToEdit(columnIndex))
				return false;
			
			// Retrieves workobject in the row
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_objectCache.elementAt(rowIndex);
			VWWorkObject curWorkObject = woData.getWob();
			
			// Checks if current column is a valid field name corresponding to WorkObject
			if(!curWorkObject.hasFieldName(getColumnName(columnIndex)))
				return false;
			
			// Checks validity of current VWFieldData
			Vector rowData = (Vector)m_rowCache.elementAt(rowIndex);
			// Column indices of the row vector equal table column indices, so the cell here is the
			// field data built for this column.
			if(rowData != null)
			{
				VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)rowData.elementAt(columnIndex);
				if(!isValidFieldDataToEdit(fieldData))
					return false;
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return true;
	}
	
	/**
	 * Row number, icon, tracker and queue-name columns are display-only and never editable.
	 */
	protected boolean isValidColumnToEdit(
			int columnIndex
			)
	{
		// Checks whether the column index is invalid
		if(columnIndex > getColumnCount() - 1)
			return false;
		
		// Checks column index
		if(
			columnIndex == COL_ROW_INDEX ||
			columnIndex == COL_EXCEPTION_INDICATOR ||
			columnIndex == COL_DUE_STATUS ||
			columnIndex == COL_DIRTY ||
			columnIndex == COL_LOCK_STATUS 
			)
			return false;	
		
		// Checks Tracker Column and Queue Name Column
		if(this instanceof VWAdminWFObjByWOInRosterTableModel)
		{
			if(columnIndex == COL_QUEUE_NAME || columnIndex == COL_TRACKER)
				return false;
		}
		else if(
			this instanceof VWAdminWFObjByWOInProcQueueTableModel ||
			this instanceof VWAdminWFObjByWOInSysQueueTableModel
			)
		{
			if(columnIndex == COL_TRACKER)
				return false;
		}
		
		return true;
	}
	
	/**
	 * Checks whether the VWFieldData contains invalid data, i.e., data of type FIELD_TYPE_ATTACHMENT
	 * or FIELD_TYPE_PARTICIPANT, or in read-only mode
	 * @param fieldData - the VWFieldData which is corresponding to (row, col)
	 */
	protected boolean isValidFieldDataToEdit(
			VWAdminFieldsTableData fieldData
			)
	{
		try
		{
			// Checks validity of VWFieldData object
			if(fieldData == null)
				return false;
			
			// Checks read-write permission of arrays
			boolean isWritableField = fieldData.isWritableField();
			if(!isWritableField)
				return false;
	
			// Checks field type
			int type = fieldData.getType();
	  		if(	type == VWFieldType.FIELD_TYPE_ATTACHMENT ||
	  		    type == VWFieldType.FIELD_TYPE_PARTICIPANT )
				return false;
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
		return true;
	}

	/**
	 * Starts actual column index, which actually contains data field value
	 */
	protected int getStartIndex()
	{
		return m_startIndex;
	}

	/**
	 * Sets up the columns order of this table
	 */
	protected void initColumnsOrder()
	{
		// These indices belong to this model instance, so each table keeps its own column
		// positions. They must match the order in which retrieveRowDataForWorkObject
		// appends cells. For example, the WFObj-by-WO roster model appends row index, exception,
		// due status, tracker, dirty, lock and queue name, giving 0 through 6. Any unused column
		// keeps -1.
		if(this instanceof VWAdminWOTableModel)
		{
			if(this instanceof VWAdminWFByWOInRosterTableModel)
			{
				COL_DIRTY = 1;
				COL_LOCK_STATUS = 2;
			}
			else
			{
				COL_EXCEPTION_INDICATOR = 1;
				COL_DUE_STATUS = 2;
				if(this instanceof VWAdminWFObjByWOInRosterTableModel)
				{
					COL_TRACKER = 3;
					COL_DIRTY = 4;
					COL_LOCK_STATUS = 5;
					COL_QUEUE_NAME = 6;
				}
				else if(!(this instanceof VWAdminWFObjByWOInProcQueueTableModel) &&
					!(this instanceof VWAdminWFObjByWOInSysQueueTableModel))
				{
					COL_DIRTY = 3;
					COL_LOCK_STATUS = 4;
				}
				else
				{
					COL_TRACKER = 3;
					COL_DIRTY = 4;
					COL_LOCK_STATUS = 5;
				}
			}
		}
		else if(this instanceof VWAdminElementInQueueTableModel &&
			isInExposedFieldDefinitions("F_Overdue", m_vwFieldDefinitions))
		{
			COL_DUE_STATUS = 1;
		}
	}

	/**
	 * Clears the object and row caches
	 */
	protected void removeReferences()
	{
		// Emptying both caches makes getRowCount return 0.
		if(m_objectCache != null)
			m_objectCache.removeAllElements();
		if(m_rowCache != null)
			m_rowCache.removeAllElements();
	}
}
