package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

/**
 * Sort an array of objects using Quick sort algorithm. Sort is done by sample
 * so use the sort method that sorts the whole array.
 */
public class VWQuickSort
{
	// class constants
	
	public static final int ASCENDING = 0;
	public static final int DESCENDING = 1;
	
	
	// class members
	
	private Object[] m_items = null;
	private int m_sortOrder = 0;
	
	
	
	/**
	 * VWQuickSort - constructor.
	 */
	public VWQuickSort( Object[] items, int order )
	{
		m_items = items;
		m_sortOrder = order;
	}
	
	/**
	 * setSortOrder - set the sort order.
	 */
	 
	public void setSortOrder( int order )
	{
		m_sortOrder = order;
	}
	
	/**
	 * getSortOrder - get the sort order.
	 */
	public int getSortOrder()
	{
		return m_sortOrder;
	}	

	/**
	 * Sort the data using a recursive quick sort algorithm. Must be
	 * public to allow recursive call to this method.
	 * 
	 * @param lo 
	 * @param hi 
	 */
	public void sort( int lo, int hi )
	{
		// An empty array returns before m_items[lo] is read. When lo >= hi the range holds at most
		// one element and is already in place.
		if( m_items.length > 0 ) {
			if( lo < hi ) {
				int mid = split( lo, hi );
				sort( lo, mid-1 );
				sort( mid+1, hi );
			}
		}
	}

	/**
	 * Split the data for the recursion.
	 * 
	 * @param lo 
	 * @param hi 
	 * @return int
	 */
	private int split( int lo, int hi )
	{
		int splitPoint = -1;
		
		try {
			// The first element of the range is the pivot. splitPoint marks the last slot holding
			// an item that belongs before it.
			Object item = m_items[lo];
			splitPoint = lo;
		
			for( int i = lo + 1; i <= hi; i++ ) {
				// based on direction of sort, decide (recursively)
				// on which side to put the item
		        switch( m_sortOrder ) {
		    	case ASCENDING:
		    		// compareTo is overridable, and VWQuickTableSort replaces it. An order value
		    		// other than ASCENDING or DESCENDING matches neither case, so nothing moves
		    		// and the pivot stays at lo.
		    		if( compareTo( m_items[i], item ) < 0 ) {
		    			++splitPoint;
		    			swap( splitPoint, i );
		    		}
		    		break;
		    	case DESCENDING:
		    		if( compareTo(m_items[i], item) > 0 ) {
		    			++splitPoint;
		    			swap( splitPoint, i );
		    		}
		    		break;
		        }
			}
			
            // Example, ascending [3,1,4,2]: pivot 3; 1 stays at slot 1, 2 swaps into slot 2 to
            // give [3,1,2,4]; this swap then gives [2,1,3,4] and returns 2.
            swap( lo, splitPoint );
			return splitPoint;
		}
		catch( Exception ex ) {
		}
		
		return splitPoint;
	}
	
	/**
     * Compare two objects (which may be IVWSortItem or type String).
     */	   
	public int compareTo(Object obj1, Object obj2)
	{
		String name1 = null;
		String name2 = null;
		int result = 0;

		if ( obj1 instanceof String && obj2 instanceof String ) {
			name1 = (String) obj1;
			name2 = (String) obj2;
		}
		else if ( obj1 instanceof IVWSortItem && obj2 instanceof IVWSortItem ) {
			name1 = ((IVWSortItem) obj1).getName();
			name2 = ((IVWSortItem) obj2).getName();
		}
		else {
			// anything else - do a toString() on it, which will at least get us
			// something to compare
			name1 = obj1.toString();
			name2 = obj2.toString();
		}
		
		result = VWStringUtils.compareIgnoreCase(name1, name2);
		return result;
    }
        
	/**
	 * This is the same as the kernel routine of a bubble sort. This
	 * will change the contents of the array.
	 * 
	 * @param i 
	 * @param j 
	 * @return void
	 */
	private void swap( int i, int j )
	{
		Object tempObj = null;

		tempObj = m_items[i];
		m_items[i] = m_items[j];
		m_items[j] = tempObj;
	}
}
