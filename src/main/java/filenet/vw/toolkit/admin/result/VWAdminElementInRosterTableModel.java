/*
 * Lists the elements of one roster, named by the search event's selected item, as rows of a
 * read-only table. startTheQuery opens the roster, sets its buffer size and creates the query. The
 * base class's getFirstBatch and getNextBatch then call retrieveElements to read up to
 * m_maxReturned elements into m_elementCache, buildObjectCache to copy them into m_objectCache,
 * buildAvailableColumnsList to collect field names, and retrieveRowData to turn each element into
 * a row in m_rowCache. The query must exist before retrieveElements runs.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWDataField;
import filenet.vw.api.VWException;
import filenet.vw.api.VWRoster;
import filenet.vw.api.VWRosterDefinition;
import filenet.vw.api.VWRosterElement;
import filenet.vw.api.VWRosterQuery;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;

import java.util.Vector;

public abstract class VWAdminElementInRosterTableModel extends VWAdminElementTableModel
{ 
	/**
	 * Roster and query are replaced each time startTheQuery or fetchQueryCount runs, and
	 * retrieveElements reads from whichever query was created last.
	 */
	protected VWRoster              m_vwRoster = null;
	protected VWRosterElement       m_curRosterElement = null;
	protected VWRosterQuery         m_vwRosterQuery = null;

	/**
	 * Stays null if getSelectedItem throws, because the constructor only logs that failure.
	 */
	protected String m_rosterName = null;

	/**
	 * VWAdminElementInRosterTableModel
	 *
	 * @param resultsPane VWAdminResultPane
	 * @param event VWAdminPerformSearchEvent
	 */
	public VWAdminElementInRosterTableModel(VWAdminResultPane resultsPane, VWAdminPerformSearchEvent event)
	{
		super(resultsPane, event);

		try 
		{
			// get the roster name to use when starting the query
			m_rosterName = event.getSelectedItem();
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		} 
	}

	protected void startTheQuery() throws Exception
	{
		try 
		{
			// Flags and fetch type are set first because createQuery reads m_queryFlags and
			// m_queryFetchType.
			setQueryFlags(m_queryFlags);
			setQueryFetchType(4);

			// get the roster object
			m_vwRoster = m_vwSession.getRoster(m_rosterName);
			// The buffer size is the same m_maxReturned that caps each batch in retrieveElements.
			m_vwRoster.setBufferSize(m_maxReturned);

			m_vwRosterQuery = m_vwRoster.createQuery(m_queryIndexName, m_queryMinIndexValue, m_queryMaxIndexValue, 
				m_queryFlags, m_queryFilter, m_querySubstitutionVars, m_queryFetchType);

			// Field definitions are loaded here so that later column building can skip or detect
			// exposed fields.
			getExposedFieldsDefinition();
		} 
		catch (Exception ex) 
		{
			throw ex;
		}
	}

	/**
	 * Builds a new query the same way startTheQuery does, but does not load field definitions, and
	 * returns its fetchCount. On failure the exception is rethrown, so the -1 never reaches the
	 * caller.
	 */
	protected int fetchQueryCount() throws Exception
	{
		int count = -1;

		try 
		{
			setQueryFlags(m_queryFlags);
			setQueryFetchType(4);

			// create the roster query
			m_vwRoster = m_vwSession.getRoster(m_rosterName);
			m_vwRoster.setBufferSize(m_maxReturned);

			m_vwRosterQuery = m_vwRoster.createQuery(m_queryIndexName, m_queryMinIndexValue, m_queryMaxIndexValue, 
				m_queryFlags, m_queryFilter, m_querySubstitutionVars, m_queryFetchType);

			count = m_vwRosterQuery.fetchCount();
		} 
		catch (Exception ex) 
		{
			count = -1;

			throw ex;
		}

		return count;
	}

	protected void retrieveElements() throws Exception
	{
		int rowNum = 0;
		VWRosterElement curElement = null;

		try 
		{
			// Each batch replaces the previous one, so elements from earlier batches are not kept.
			m_elementCache.removeAllElements();

			// Stops at m_maxReturned or when next returns null, leaving rowNum equal to the number
			// of elements read. With m_maxReturned 50 and 30 elements left, rowNum ends at 30.
			for (rowNum = 0; rowNum < m_maxReturned; rowNum++) 
			{
				curElement = (VWRosterElement)m_vwRosterQuery.next();
				if (curElement == null)
					break;

				// Both indexes restart from rowNum 0 in every batch, and rowNum + 1 gives a
				// 1-based number.
				VWAdminRosterElementTableData dataField = 
					new VWAdminRosterElementTableData(curElement, m_logonUser, rowNum + 1, rowNum);
				m_elementCache.addElement(dataField);
			}

			// Only batches that returned at least one element are counted in m_setNum.
			if (rowNum > 0)
				m_setNum++;

			// Records whether the query reports more elements after this batch.
			if (m_vwRosterQuery.hasNext())
			{
				setHasNext(true);
			}
			else
			{
                setHasNext(false);
			}
		} 
		catch (OutOfMemoryError err)
		{
			// An Error is not caught by the Exception handler below, so it is turned into a
			// VWException with a resource message that callers can handle.
			throw new VWException("vw.toolkit.admin.result.outOfMemoryError",VWResource.s_outOfMemoryError);
		}
		catch (Exception ex)
		{
			throw ex;
		}
	}

	// add the elements to the objectCache
	protected void buildObjectCache()
	{
		try 
		{
			VWWorkObject curWorkObject = null;

			if (m_objectCache != null)
				m_objectCache.removeAllElements();

			if (m_elementCache.size() > 0) 
			{
				// Roster elements need no extra lookup, so the object cache holds the same entries
				// as the element cache.
				for (int i = 0; i < m_elementCache.size(); i++) 
					m_objectCache.addElement(m_elementCache.elementAt(i));
			}
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}

	protected void buildAvailableColumnsList()
	{
		VWDataField [] vwDataFields = null;
		VWRosterElement curElement = null;
		VWWorkObject curWorkObject = null;

		try 
		{
			m_availableColumns.removeAllElements();

			// Builds the union of field names over all cached elements in first-seen order, and
			// isInVector drops repeats. Fields X,Y on one element and Y,Z on the next give X,Y,Z.
			for (int i = 0; i < m_objectCache.size(); i++) 
			{

				VWAdminRosterElementTableData woData = 
					(VWAdminRosterElementTableData)m_objectCache.elementAt(i);

				curElement = (VWRosterElement) woData.getElement();
				vwDataFields = curElement.getDataFields();

				for (int j = 0; j < vwDataFields.length; j++) 
				{
					if (!isInVector(vwDataFields[j].getName(), m_availableColumns)) 
						m_availableColumns.addElement(vwDataFields[j].getName());
				}
			}
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}

	protected Object getObjectAt(int rowIndex)
	{
		Object obj = null;

		if (rowIndex > getRowCount()-1)
			return null;

		obj = (VWAdminRosterElementTableData)m_objectCache.elementAt(rowIndex);

		return obj;
	}

	protected void retrieveRowData()
	{
		retrieveRowDataForRosterElement();
	}

	protected void retrieveRowData(int rowIndex)
	{
		retrieveRowDataForRosterElement(rowIndex);
	}

	// retrieve the exposed fields definitions if there are any
	protected void getExposedFieldsDefinition() throws Exception
	{
		VWRosterDefinition vwRosterDefinition = null;

		try 
		{
			vwRosterDefinition = m_vwRoster.fetchRosterDefinition();
			if (vwRosterDefinition == null)
				m_vwFieldDefinitions = null;
			else
				m_vwFieldDefinitions = vwRosterDefinition.getFields();
		} 
		catch (Exception ex) 
		{
			throw ex;
		}
	}

	protected Object getFieldValue(VWRosterElement obj, String colName)
	{
		try 
		{
			// A missing field or a failed read yields the empty-string resource instead of null.
			if (obj.hasFieldName(colName))
				return obj.getFieldValue(colName);
			else
				return VWResource.s_emptyString;
		} catch (Exception ex) 
		{
			VWDebug.logException(ex);
			return VWResource.s_emptyString;
		}
	}

	private void retrieveRowDataForRosterElement()
	{
		VWRosterElement curElement= null;
		Vector rowData = null;
		String fieldName = null;
		Object fieldValue = null;
		VWAdminFieldsTableData dataField = null;
		VWDataField vwDataField = null;

		try 
		{
			if (m_rowCache != null)
				m_rowCache.removeAllElements();

			// Uses m_headers, so retrieveColumnNames must run first, as it does in getFirstBatch
			// and getNextBatch.
			for (int i = 0; i < m_objectCache.size(); i++) 
			{
				VWAdminRosterElementTableData woData = 
					(VWAdminRosterElementTableData)m_objectCache.elementAt(i);

				curElement = (VWRosterElement)woData.getElement();
				rowData = new Vector();

				// first add "display row index"
				rowData.addElement(new Integer(woData.getDisplayRowIndex()));

				// start at 1 to skip the first column which is the real column 0 we added to the table
				for (int col = 1; col < m_headers.size(); col++) 
				{
					dataField = null;
					fieldName = (String)m_headers.elementAt(col);

					vwDataField = findDataFieldInElement(curElement, fieldName);
					if (vwDataField != null)
						dataField = new VWAdminFieldsTableData(vwDataField, curElement, m_vwSession, 0);
					else
						dataField = null;

					rowData.addElement(dataField);
				}

				m_rowCache.addElement(rowData);
			}
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}

	private void retrieveRowDataForRosterElement(int rowIndex)
	{
		VWRosterElement curElement= null;
		Vector rowData = null;
		String fieldName = null;
		Object fieldValue = null;
		VWAdminFieldsTableData dataField = null;
		VWDataField vwDataField = null;

		try 
		{
			VWAdminRosterElementTableData woData = 
				(VWAdminRosterElementTableData)m_objectCache.elementAt(rowIndex);

			curElement = (VWRosterElement)woData.getElement();
			rowData = new Vector();

			// first add "display row index"
			rowData.addElement(new Integer(woData.getDisplayRowIndex()));

			// start at 1 to skip the first column which is the real column 0 we added to the table
			for (int col = 1; col < m_headers.size(); col++) 
			{
				dataField = null;
				fieldName = (String)m_headers.elementAt(col);

				vwDataField = findDataFieldInElement(curElement, fieldName);
				if (vwDataField != null)
					dataField = new VWAdminFieldsTableData(vwDataField, curElement, m_vwSession, 0);
				else
					dataField = null;

				rowData.addElement(dataField);
			}

			// Replaces the row in place, so rowIndex must already exist in m_rowCache; otherwise
			// the exception is only logged.
			m_rowCache.setElementAt(rowData, rowIndex);
		} 
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
}
