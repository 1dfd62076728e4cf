/*
 * Adapts a Vector of scenario and simulation nodes into a six-column, read-only Swing table model.
 * The Vector is held by reference, so when the list view passes in its own node list, addRow and
 * removeRow change that same list and keep row indices aligned with it. getValueAt branches on
 * node type and maps each column to a node getter: Integer codes for the status and type columns,
 * an icon for published data, and strings for the rest. setData swaps the Vector without notifying
 * listeners, so the caller fires fireTableDataChanged afterwards.
 */
package filenet.sim.toolkit.console.content;

import filenet.sim.toolkit.console.VWSIMBaseNode;
import filenet.sim.toolkit.console.VWSIMScenarioNode;
import filenet.sim.toolkit.console.VWSIMSimulationNode;
import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

/**
* Purpose	: This class extends AbstractTableModel and is responsible to add contents to the table in
* 			  List Viewer
* 				- display multi-columns in table view	
*/

public class VWSIMListViewTableModel extends AbstractTableModel
{
	/**
	 * Column indices; the list view uses them to fix column widths and attach renderers, so they
	 * must match the order used by getColumnName and getValueAt.
	 */
	public final static int COLUMN_STATUS = 0;
	public final static int COLUMN_PUBLISHED_DATA = 1;
	public final static int COLUMN_TYPE = 2;
	public final static int COLUMN_NAME = 3;
	public final static int COLUMN_CUR_VERSION_AUTHOR = 4;
	public final static int COLUMN_DATE = 5;
		
	/**
	 * Must equal the number of COLUMN_ constants above, which run from 0 through 5.
	 */
	private final static int NUMBER_OF_COLUMN = 6;

	/**
	 * Shared by all instances; uses SHORT style for both date and time in the default locale.
	 */
	private static final DateFormat m_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	
	private Vector		m_rowData;
	
	public VWSIMListViewTableModel(Vector rawData)
	{
		super();
		m_rowData = rawData;
	}
	
	/**
	 * Replaces the reference only and fires no event, so callers such as displayContent follow it
	 * with fireTableDataChanged.
	 */
	public void setData(Vector rawData)
	{
		m_rowData = rawData;
	}
	
	/*
	 * @see TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COLUMN_STATUS:                      
				// Class objects are loaded once and then cached in the static fields at the end of
				// the class.
				return integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass;
			case COLUMN_PUBLISHED_DATA:                     
				return iconClass == null ? (iconClass = loadClass("javax.swing.Icon")) : iconClass;
			case COLUMN_TYPE:                 
				return integerClass == null ? (integerClass = loadClass("java.lang.Integer")) : integerClass;
			case COLUMN_NAME:                   
			case COLUMN_CUR_VERSION_AUTHOR:                   
			case COLUMN_DATE:
				return stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass;
			default:
				return null;
		}
	}

	
	/*
	 * @see TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return NUMBER_OF_COLUMN;
	}

	
	/*
	 * @see TableModel#getColumnName()
	 */
	public String getColumnName(int nColumnIndex)
	{
		switch (nColumnIndex)
		{
			case COLUMN_STATUS:                      
				// Status and published-data headers stay blank because the list view gives those
				// columns icon header renderers.
				return "";
			case COLUMN_PUBLISHED_DATA:                     
				return "";
			case COLUMN_TYPE:                 
				return VWSIMResource.Type;
			case COLUMN_NAME:                   
				return VWSIMResource.Name;
			case COLUMN_CUR_VERSION_AUTHOR:                   
				return VWSIMResource.CurrentVersionAuthor;
			case COLUMN_DATE:
				return VWSIMResource.DateModified;
			default:
				return null;
		}
	}

	
	/*
	 * @see TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		if (m_rowData != null)
			return m_rowData.size();
		return 0;
	}

	
	/*
	 * @see TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try
		{
			// The blank icon fills the published-data cell whenever no check mark applies.
			ImageIcon aBlkIcon = VWSIMImageLoader.createImageIcon("blank_16.gif");
			
			// A row past the end yields null instead of throwing.
			if (nRowIndex >= m_rowData.size())
				return null;
			
			VWSIMBaseNode aNode = (VWSIMBaseNode)m_rowData.elementAt(nRowIndex);
			if (aNode == null)
				return null;
			
			// 33: scenario node, 34: simulation node
			if(aNode.getType() == VWSIMBaseNode.NODE_TYPE_SCENARIO){
				VWSIMScenarioNode aScnNode = (VWSIMScenarioNode) aNode;
				switch (nColumnIndex)
				{
					case COLUMN_STATUS:      
						// Scenarios have no run status; -9999 matches no case in the status
						// renderer, so the cell shows no icon.
						return new Integer(-9999);
					case COLUMN_PUBLISHED_DATA:                     
						return aBlkIcon;
					case COLUMN_TYPE:                 
						// Type code 0 marks a scenario and 1 marks a simulation, for the category
						// renderer to switch on.
						return new Integer(0);
					case COLUMN_NAME:   
						return aScnNode.getName();					
					case COLUMN_CUR_VERSION_AUTHOR:
						return aScnNode.getCurrentVersionAuthor();
					case COLUMN_DATE:
						return m_dateTimeFormatter.format(aScnNode.getCheckinDate());
				}				
			}else if(aNode.getType() == VWSIMBaseNode.NODE_TYPE_SIMULATION){
				VWSIMSimulationNode aSimulationNode = (VWSIMSimulationNode) aNode;	
				ImageIcon aCheckIcon = VWSIMImageLoader.createImageIcon("check_16.gif");
				
				switch (nColumnIndex)
				{
					case COLUMN_STATUS:      
						return new Integer(aSimulationNode.getStatus());
					case COLUMN_PUBLISHED_DATA:           
						// Shows the check icon when the simulation collects analysis data, and the
						// blank icon otherwise.
						if (aSimulationNode.isCollectAnalysisData())
							return aCheckIcon;
						else
							return aBlkIcon;
					case COLUMN_TYPE:                 
						return new Integer(1);					
					case COLUMN_NAME:   
						String strName = aSimulationNode.getName();
						// A null name is shown as an empty string.
						if (strName == null)
							strName = "";
						return strName;
					case COLUMN_CUR_VERSION_AUTHOR:
						return aSimulationNode.getCreator();
					case COLUMN_DATE:
						Date dt = aSimulationNode.getDateCreated();
						String strDT = "";
						// A null creation date shows as an empty cell instead of reaching the
						// formatter.
						if (dt != null)
							strDT = m_dateTimeFormatter.format(aSimulationNode.getDateCreated());
						return strDT;
				}				
			}
			return null;
		}
		catch (Exception ex)
		{
			// Any failure, including a null row Vector, is logged and the cell shows null.
			VWDebug.logException(ex);
		}
		return null;		
	}

	
	/*
	 * @see TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		return false;
	}

	/**
	 * Remove the row from table model
	 * @param	int		rowId
	 */
	public void removeRow(int rowId)
	{
		// Removes the element from the shared Vector, so later rows shift up by one; an
		// out-of-range id throws from Vector before any event fires.
		m_rowData.removeElementAt(rowId);
		fireTableRowsDeleted(rowId, rowId);
	}

	/**
	 * Add one object to the table model
	 * @param	obj
	 */
	public void addRow(Object obj)
	{
		m_rowData.addElement(obj);
		
		// The new element is appended, so its index is size minus one; for example, 3 rows become
		// 4 and row 3 is reported as inserted.
		int rowIndex = m_rowData.size() - 1;
		fireTableRowsInserted(rowIndex, rowIndex);
	}

	/**
	 * clear all the rows from the model
	 */
	public void clearAll()
	{
		m_rowData.clear();
		fireTableDataChanged();
	}	
	
	/**
	 * Get node at row idx
	 * @param 	int	 rowIndex
	 * @return	VWSIMBaseNode
	 */
	public VWSIMBaseNode getRowItemAt(int nRowIndex)
	{
		// Returns null for a missing list or any out-of-range index, so callers check the result
		// instead of catching an exception.
		if (m_rowData == null || nRowIndex < 0 || nRowIndex > m_rowData.size())
			return null;
		
		if (nRowIndex < m_rowData.size()) 
			return (VWSIMBaseNode)m_rowData.elementAt(nRowIndex);
		return null;	
	}	
	
	/**
	 * Release resources 
	 */
	public void releaseResources()
	{
		// Empties the Vector itself; because it is shared, the list that was passed in is emptied
		// as well.
		if(m_rowData != null){
			m_rowData.removeAllElements();
			m_rowData = null;
		}
	}
	// ========================================================================================
	// variable used to load the classes used as column classes
	//
	static Class integerClass	= null;
	static Class stringClass	= null;
	static Class iconClass		= null;

	/**
	 * Loads a class.
	 * @param		className name of the class
	 * @return		Class  class loaded
	 */
	static Class loadClass(String className)
	{
		try
		{
			// A missing core class is rethrown as an Error, so getColumnClass never returns null
			// for a known column.
			return Class.forName(className);
		}
		catch (ClassNotFoundException notFound)
		{
			throw new NoClassDefFoundError(notFound.getMessage());
		}
	}
}
