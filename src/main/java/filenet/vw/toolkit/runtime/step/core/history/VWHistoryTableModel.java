/*
 * Swing table model that lists the completed participant history of a process's workflow maps, one
 * group of rows per step. setMapIds fetches each map's history from the VWProcess, wraps every
 * non-compound step in a VWStepHistoryRowItem and keeps the steps that have at least one entry.
 * The table sees an expanded group as one row per participant entry and a collapsed group as a
 * single row. tableToDataRow maps a flat table row to a group index and an entry index, and
 * getValueAt, isCellEditable and setValueAt all rely on it. Toggling the Boolean in the expand
 * column changes that group's state and refires the whole table.
 */
package filenet.vw.toolkit.runtime.step.core.history;

import filenet.vw.api.VWProcess;
import filenet.vw.api.VWStepHistory;
import filenet.vw.api.VWWorkflowHistory;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.text.DateFormat;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

class VWHistoryTableModel extends AbstractTableModel 
{
	/**
	 * Must match the number of COL_ constants, because getColumnCount reports it to the table.
	 */
	private static final int NUM_COLUMNS = 7;

	// column indexes
	public static final int COL_EXPAND		 = 0;
	public static final int COL_STEP 		 = 1;
	public static final int COL_OCCURRENCE   = 2;		
	public static final int COL_PARTICIPANT  = 3;
	public static final int COL_COMPLETED    = 4;
	public static final int COL_RESPONSE     = 5;		
	public static final int COL_COMMENTS     = 6;

	private VWProcess m_vwProcess = null;
	/**
	 * Holds VWStepHistoryRowItem groups in fetch order. It is null until setMapIds first runs, so
	 * the table shows no rows before then.
	 */
	private Vector m_rowData = null;
	/**
	 * Shared by every row item, so all completion dates use the short date and time style of the
	 * default locale.
	 */
	private DateFormat m_dateFormat = null;

	public VWHistoryTableModel(VWProcess vwProcess)
	{		
		super();
		m_vwProcess = vwProcess;
		m_dateFormat =  DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	}

	/*
	 * fetch history for list of maps
	 */
	public void setMapIds(int[] mapIds)
	{
		try
		{
			// The old rows are dropped first, so a null process or a null array leaves an empty
			// table once the change event fires.
			m_rowData = new Vector();
			if (m_vwProcess != null && mapIds != null)
			{
				for (int nIndex = 0; nIndex < mapIds.length; nIndex++)
				{
					VWWorkflowHistory vwWorkflowHistory = m_vwProcess.fetchFilteredWorkflowHistory(mapIds[nIndex],1);
					if (vwWorkflowHistory != null && vwWorkflowHistory.hasNext())
					{
						while (vwWorkflowHistory.hasNext())
						{
							VWStepHistory vwStepHistory = vwWorkflowHistory.next();
							// Compound steps are skipped, so only simple steps become groups.
							if (vwStepHistory != null && !vwStepHistory.isCompoundStep())
							{
								VWStepHistoryRowItem vwStepHistoryRowItem = new VWStepHistoryRowItem(vwStepHistory,m_dateFormat);
								// Groups whose step has no completed participant entries are left
								// out, so every stored group has at least one row.
								if (vwStepHistoryRowItem != null && vwStepHistoryRowItem.getRowCount() > 0)
								{
									m_rowData.addElement(vwStepHistoryRowItem);
								}
							}
						}
					}
				}
			}
			fireTableDataChanged();
		}
		catch (Exception ex)
		{
			// An exception during the fetch stops the loop and is only logged. Rows already added
			// stay in place, but no change event is fired for them.
			VWDebug.logException(ex);
		}
	}

	public  Class getColumnClass(int nColumnIndex) 
	{
		switch (nColumnIndex)
		{
			case COL_EXPAND:
				// The Class objects are cached in static fields on first use. The expand column
				// reports Boolean so that a Boolean renderer and editor can apply to it.
				return (booleanClass == null ? 
					(booleanClass = classForName("java.lang.Boolean")) : booleanClass);
			default:
				return (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
		}
	}

	public int getColumnCount() 
	{ 
		return NUM_COLUMNS; 
	}

	public  String getColumnName(int nColumnIndex) 
	{
		switch (nColumnIndex)
		{
			case COL_EXPAND:
				// The expand and occurrence columns have empty headers.
				return new String();
			case COL_STEP:
				return VWResource.s_step;
			case COL_OCCURRENCE:
				return new String();
			case COL_PARTICIPANT:
				return VWResource.s_participant;
			case COL_COMPLETED:
				return filenet.vw.toolkit.runtime.step.resources.VWResource.s_completed;
			case COL_RESPONSE:
				return VWResource.s_response;
			case COL_COMMENTS:
				return VWResource.s_comments;
			default:
				break;
		}
		return null;
	}

	/**
	 * Counts one row for each collapsed or unexpandable group and one row per entry for each
	 * expanded group. Example: groups of 3 (expanded), 4 (collapsed) and 1 give 3 + 1 + 1 = 5.
	 */
	public int getRowCount() 
	{ 
		int nCount = 0;

		if (m_rowData != null)
		{
			for (int nIndex = 0; nIndex < m_rowData.size(); nIndex++)
			{
				VWStepHistoryRowItem rowItem = getRowItemAt(nIndex);
				if (rowItem != null)
				{
					if (rowItem.isExpanded())
						nCount += rowItem.getRowCount();
					else
						nCount++;
				}
			}
			return nCount;
		}
		return nCount;
	}

	public  Object getValueAt(int nRowIndex, int nColumnIndex) 
	{
		int[] nIndexes = new int[2];
		// A row past the total, or a model with no data, gives null for every column.
		boolean bFound = tableToDataRow(nRowIndex,nIndexes);
		if (bFound)
		{
			int nStepIndex = nIndexes[0];
			int nArrayIndex = nIndexes[1];

			VWStepHistoryRowItem shRowItem = getRowItemAt(nStepIndex);
			// For a collapsed group, getItemAt returns the group's summary item instead of its
			// first entry.
			VWParticipantHistoryRowItem phRowItem = shRowItem.getItemAt(nArrayIndex);

			switch (nColumnIndex)
			{
				case COL_EXPAND:
				{
					// Only the first row of a group with more than one entry gets a Boolean. Every
					// other row gets an empty string.
					if (shRowItem != null && nArrayIndex == 0 && shRowItem.isExpandable())
					{
						if (shRowItem.isExpanded())
							return Boolean.TRUE;
						return Boolean.FALSE;
					}
					return new String();
				}
				case COL_STEP:
				{
					if (phRowItem != null)
					{
						// The same row item is returned for every column, with its display value
						// switched to that column's text. VWRowItemRenderer reads this display
						// value, so the text shown depends on it being set just before.
						phRowItem.setDisplayValue(phRowItem.getStepName());
						return phRowItem;
					}
					return new String();
				}
				case COL_OCCURRENCE:
				{
					if (phRowItem != null)
					{
						phRowItem.setDisplayValue(phRowItem.getOccurrence().toString());
						return phRowItem;
					}
					return new String("?");
				}
				case COL_PARTICIPANT:
				{
					if (phRowItem != null)
					{
						phRowItem.setDisplayValue(phRowItem.getParticipantName());
						return phRowItem;
					}
					return new String();
				}
				case COL_COMPLETED:
				{
					if (phRowItem != null)
					{
						phRowItem.setDisplayValue(phRowItem.getCompletionDate());
						return phRowItem;
					}
					return new String();
				}
				case COL_RESPONSE:
				{
					if (phRowItem != null)
					{
						phRowItem.setDisplayValue(phRowItem.getResponse());
						return phRowItem;
					}
					return new String();
				}
				case COL_COMMENTS:
				{
					if (phRowItem != null)
					{
						phRowItem.setDisplayValue(phRowItem.getComments());
						return phRowItem;
					}
					return new String();
				}
				default:
					break;
			}
		}
		return null; 
	}

	public boolean isCellEditable(int nRowIndex, int nColumnIndex) 
	{
		switch (nColumnIndex)
		{
			// Only the expand cell on a group's first row is editable, and only when the group has
			// more than one entry. This matches where getValueAt returns a Boolean.
			case COL_EXPAND:
			{
				int[] nIndexes = new int[2];
				boolean bFound = tableToDataRow(nRowIndex,nIndexes);
				if (bFound)
				{
					int nStepIndex = nIndexes[0];
					int nArrayIndex = nIndexes[1];

					VWStepHistoryRowItem rowItem = getRowItemAt(nStepIndex);
					if (rowItem != null && nArrayIndex == 0 && rowItem.isExpandable())
						return true;
				}
				return false;
			}
			case COL_STEP:
			case COL_OCCURRENCE:
			case COL_PARTICIPANT:
			case COL_COMPLETED:
			case COL_RESPONSE:
			case COL_COMMENTS:
				return false;
		}
		return false;
	}

	public void setValueAt(Object value, int nRowIndex, int nColumnIndex) 
	{
		switch (nColumnIndex)
		{
			case COL_EXPAND:
			{
				int[] nIndexes = new int[2];
				boolean bFound = tableToDataRow(nRowIndex,nIndexes);
				if (bFound)
				{
					int nStepIndex = nIndexes[0];
					int nArrayIndex = nIndexes[1];

					VWStepHistoryRowItem rowItem = getRowItemAt(nStepIndex);
					if (rowItem != null && nArrayIndex == 0 && rowItem.isExpandable())
					{
						if (value != null && value instanceof Boolean)
						{
							// A full data change is fired only when the state actually flips,
							// because the row count and the row-to-entry mapping change with it.
							if (rowItem.isExpanded() != ((Boolean)value).booleanValue())
							{
								rowItem.setExpanded(((Boolean)value).booleanValue());
								fireTableDataChanged();
							}
						}
					}
				}
			}
			// Control falls through from the expand case to these cases, which do nothing, so no
			// other column can be set.
			case COL_STEP:
			case COL_OCCURRENCE:
			case COL_PARTICIPANT:
			case COL_COMPLETED:
			case COL_RESPONSE:
			case COL_COMMENTS:
				break;
		}
	}

	private VWStepHistoryRowItem getRowItemAt(int nRowIndex)
	{
		VWStepHistoryRowItem rowItem = null;
		// Returns null for any index outside 0..size-1.
		if (m_rowData != null && (nRowIndex >= 0 && nRowIndex <= m_rowData.size()))
		{
			if (nRowIndex >= 0 && nRowIndex < m_rowData.size())
				rowItem = (VWStepHistoryRowItem)m_rowData.elementAt(nRowIndex);
			return rowItem;
		}
		return null;
	}

	/**
	 * Walks the groups, adding each one's visible row count until the running total passes nRow.
	 * nIndexes[0] receives the group and nIndexes[1] the row's offset within it, so nIndexes needs
	 * at least two slots. Example: with groups showing 3 and 1 rows and nRow 3, the total is 3
	 * after group 0 and 4 after group 1, giving indexes 1 and 3 - 4 + 1 = 0.
	 */
	public boolean tableToDataRow(int nRow, int[] nIndexes)
	{
		if (m_rowData == null)
			return false;
		
		boolean bFound = false;
		int nCount = 0;
		for (int i = 0; i < m_rowData.size(); i++)
		{
			VWStepHistoryRowItem rowItem = getRowItemAt(i);
			int nRowCount = 0;
			if (rowItem != null)
			{
				if (rowItem.isExpanded())
					nRowCount += rowItem.getRowCount();
				else
					nRowCount++;
			}
			nCount += nRowCount;
			if (nRow < nCount)
			{
				bFound = true;
				nIndexes[0] = i;
				nIndexes[1] = nRow - nCount + nRowCount;
				break;
			}
		}

		return bFound;
	}

	/**
	 * Filled in on first use by getColumnClass.
	 */
	static Class booleanClass, stringClass;
    
    static Class classForName(String className) 
	{
        try 
		{
            return Class.forName(className);
        } 
		catch (ClassNotFoundException e) 
		{
            // A missing core class is turned into an Error instead of a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
