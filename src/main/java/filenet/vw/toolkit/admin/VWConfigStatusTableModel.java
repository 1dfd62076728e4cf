/*
 * Supplies a read-only Swing table over a vector of configuration nodes, one node per row, for
 * listing configuration change events. getValueAt fetches a row's node through getRowItemAt and
 * reads the property for the requested column, turning the change-event status code into category
 * text through getChangeEvent. The vector passed to the constructor is held as is, so addRow,
 * removeRow and clearAll change the caller's vector and then fire the matching table events.
 * releaseResources empties the vector and drops the reference, after which the model reports zero
 * rows.
 */
package filenet.vw.toolkit.admin;

import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/*
 * The table data model listing configuration change events
 */
public class VWConfigStatusTableModel extends AbstractTableModel 
{
	/**
	 * Public column indexes for callers; the header and cell switches below use the private
	 * COLUMN_ constants, which share the values 0 to 5.
	 */
	public static final int CategoryColumn 	= 0;
	public static final int NameColumn 		= 1;
	public static final int ServiceColumn 	= 2;
	public static final int RegionColumn 	= 3;
	public static final int ServerColumn 	= 4;
	public static final int WorkItemsColumn = 5;
	public static final int DataColumn 		= 6;
	
	/**
	 * Category texts come from the resource strings, so the Category cell shows the localized
	 * label that getChangeEvent picks.
	 */
	public static final String CATEGORY_SYSTEM_PROPERTY		= VWResource.SystemProperties;
	public static final String CATEGORY_REGION_PROPERTY		= VWResource.IsolatedRegionProperties;
	public static final String CATEGORY_SERVER_PROPERTY		= VWResource.ServerProperties;
	public static final String CATEGORY_EVENTLOG_PROPERTY	= VWResource.EventLogProperties;
	public static final String CATEGORY_QUEUE_PROPERTY		= VWResource.QueueProperties;
	public static final String CATEGORY_ROSTER_PROPERTY		= VWResource.RosterProperties;
	public static final String CATEGORY_NEW_QUEUE			= VWResource.NewQueue;
	public static final String CATEGORY_NEW_ROSTER			= VWResource.NewRoster;
	public static final String CATEGORY_NEW_EVENTLOG		= VWResource.NewEventLog;
	public static final String CATEGORY_IMPORT_REGION		= VWResource.ImportRegion;
		
	private static final int COLUMN_CATEGORY				= 0;
	private static final int COLUMN_NAME					= 1;
	private static final int COLUMN_SERVICE					= 2;
	private static final int COLUMN_REGION					= 3;
	private static final int COLUMN_SERVERID				= 4;
	private static final int COLUMN_WORKITEMS				= 5;
	
	/**
	 * When false the table reports five columns, so column 5, the work items count, is never asked
	 * for.
	 */
	private boolean m_bShowWorkItems = false;
	private Vector m_rowData = null;
	

	/*
	 * Public CTOR 
	 */
	public VWConfigStatusTableModel( Vector rawData, boolean bShowWorkItems)
	{
		m_bShowWorkItems = bShowWorkItems;
		m_rowData = rawData;
	}
	
	public Class  getColumnClass(int nColumnIndex) 
	{ 
		// Every cell, including the work items count, is returned as a String by getValueAt.
		return String.class; 
	}

	public int  getColumnCount() 
	{ 
		if ( m_bShowWorkItems)
		{
			return 6;  // include work items column
		}
		else
		{
			return 5;  // exclude work items column
		}
	}

	
	public String  getColumnName(int nColumnIndex)
	{ 
		switch ( nColumnIndex)
		{
			case COLUMN_CATEGORY:
				return VWResource.Category;
			case COLUMN_NAME:
			 	return VWResource.Name;
			case COLUMN_SERVICE:
				return VWResource.VWService;
			case COLUMN_REGION:
				return VWResource.IsolatedRegion;
			case COLUMN_SERVERID:
			 	return VWResource.ServerID;
			case COLUMN_WORKITEMS:
			 	return VWResource.WorkItemsAffected;
			default:
				return null;
		}
	}

	/*
	 * Get row count
	 */
	public int  getRowCount() 
	{
		if ( m_rowData != null )
		{
			return m_rowData.size();
		}
		else
		{
			return 0;
		}
	}


	/*
	 * Get cell value
	 */
	public Object  getValueAt(int nRowIndex, int nColumnIndex)
	{ 
		try
		{
			VWConfigBaseNode aNode = getRowItemAt( nRowIndex);
			if ( aNode == null )
				return new String();	
			
			switch ( nColumnIndex)
			{
				case COLUMN_CATEGORY:
					return getChangeEvent( aNode);
				case COLUMN_NAME:
					return aNode.getName();
				case COLUMN_SERVICE:
					return aNode.getServiceName();
				case COLUMN_REGION:
					return aNode.getRegionIDString();
				case COLUMN_SERVERID:
					return aNode.getServerIDString();
				case COLUMN_WORKITEMS:
					{
						int count = aNode.getWorkItemsAffected();
						// The integer count is turned into text to match the String column class;
						// for example, 7 becomes "7".
						return String.valueOf( count);
					}
				default:
					break;
			}
		}

		catch( Exception ex) 
		{	
			// A failure, such as a row element that is not a VWConfigBaseNode, is logged, and the
			// cell falls through to null.
			VWDebug.logException(ex);
		}
		
		return null;
	}

	/*
	 * No cell is editable
	 */
	public boolean  isCellEditable(int nRowIndex, int nColumnIndex) 
	{
		return false;
	}

	/*
	 * remove one row from table model
	 */
	public void removeRow( int rowId)
	{
		m_rowData.removeElementAt( rowId);
		// Fired after the removal so listeners see the new row count; rowId must be a valid index
		// or removeElementAt throws.
		fireTableRowsDeleted( rowId, rowId);
	}

	/*
	 * add one row into table model
	 */
	public void addRow( Object obj)
	{
		m_rowData.addElement( obj);
		// The new row is always the last one: with 4 rows before the call, the event reports index
		// 4.
		int rowIndex = m_rowData.size()-1;
		fireTableRowsInserted( rowIndex, rowIndex);
	}

	/*
	 * clear all rows from table model
	 */
	public void clearAll
	(
	)
	{
		m_rowData.removeAllElements();
		fireTableDataChanged();
	}
	
	/*
	 * Return row item at specified index
	 */
	public VWConfigBaseNode getRowItemAt
	(
		int			nRowIndex
	)
	{
		VWConfigBaseNode aNode;

		// An index equal to the size passes this check and is caught by the test below; for
		// example, with 3 rows, index 3 returns null.
		if ( m_rowData == null || nRowIndex < 0 || nRowIndex > m_rowData.size() )
		{
			return null;
		}
		else
		{
			if ( nRowIndex < m_rowData.size() )
			{
				aNode = (VWConfigBaseNode)m_rowData.elementAt( nRowIndex);
				return aNode;
			}
			else
			{	
				return null;
			}
		}
	}

	/*
	 * Release data obects
	 */
	public void releaseResources()
	{
		if ( m_rowData != null )
		{	
			m_rowData.removeAllElements();
			m_rowData = null;
		}
	}
	
	/*
	 * Return category description for a change event 
	 */ 
	private String getChangeEvent( VWConfigBaseNode aNode)
	{
		String changeEvent = null;
		
		// map the node's change event status code to its category text
		switch ( aNode.getChangeEventStatus() )
		{
			case 3:
				changeEvent = CATEGORY_SYSTEM_PROPERTY;
				break;
			
			case 4:
				changeEvent = CATEGORY_REGION_PROPERTY;
				break;
			
			case 5:
				changeEvent = CATEGORY_SERVER_PROPERTY;
				break;
			
			case 6:
				changeEvent = CATEGORY_EVENTLOG_PROPERTY;
				break;
			
			case 7:
				changeEvent = CATEGORY_QUEUE_PROPERTY;
				break;
			
			case 8:
				changeEvent = CATEGORY_ROSTER_PROPERTY;
				break;
			
			case 9:
				changeEvent = CATEGORY_NEW_QUEUE;
				break;

			case 10:
				changeEvent = CATEGORY_NEW_ROSTER;
				break;

			case 11:
				changeEvent = CATEGORY_NEW_EVENTLOG;
				break;

			case 12:
				changeEvent = CATEGORY_IMPORT_REGION;
				break;
				
			default:
				// Status codes outside the mapped set give an empty category instead of null.
				changeEvent = new String();
				break;
		}	
		
		return changeEvent;
	}
}
