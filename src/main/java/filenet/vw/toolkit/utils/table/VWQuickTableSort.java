package filenet.vw.toolkit.utils.table;

import java.util.Vector;

/**
 * Quick table sort helper class for multiple column sort (doesn't rely on
 * IVWSortItem objects. Compares by column).
 * 
 */
public class VWQuickTableSort extends VWQuickSort
{
	// class members
	
	private Vector m_sortingColumns = null;
	private VWTableSorter m_tableSorter = null;
	
	/**
	 * VWQuickTableSort constructor.
	 */
	public VWQuickTableSort( Object[] items, int order, Vector sortingColumns, VWTableSorter sorter )
	{
		// Items must be Integer row indices, because compareTo casts them for compareRowsByColumn.
		super( items, order );
		
		m_sortingColumns = sortingColumns;
		m_tableSorter = sorter;
	}
	
	/**
	 * Compare two objects.
	 * 
	 * @param row1 int index of item to compare.
	 * @param row2 int index of item to compare.
	 * @return int
	 */	   
	public int compareTo(Object row1, Object row2)
	{
		int result = 0;
		
		// Columns are tried in the order they appear in m_sortingColumns. The first column where
		// the rows differ decides the order, and later columns only break ties.
		for( int level = 0; level < m_sortingColumns.size(); level++ ) {
			Integer column = (Integer) m_sortingColumns.elementAt(level);
			result = m_tableSorter.compareRowsByColumn( (Integer) row1, (Integer) row2, column.intValue() );
			
			if( result != 0 )
				return( result );
		}
		
		return 0;
	}
}
