package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

/**
 * Sort an array of objects using Quick sort algorithm. Sort is done by sample
 * so use the sort method that sorts the whole array. Small sub-ranges are
 * sorted with a bubble sort.
 */
public class VWQubbleSort
{
	/**
	 * VWQubbleSort - default constructor.
	 */
	public VWQubbleSort()
	{
		// Implicit
	}
	
	/**
	 * Sort a sub-section of the array in place.
	 * 
	 * @param items The array to be sorted.
	 * @param lo The low point where the sort should start.
	 * @param hi The high point where the sort should stop.
	 * @return void.     
	 * @throws Exception.
	 */
    public static synchronized void sort(Object[] items, int lo, int hi) throws Exception
	{
    	// Remember these for adjusting indices.
    	int start = lo;
    	int end = hi;
    	
    	// Sorting too small of a set, just do a bubble sort.
    	if( hi - lo <= 6 ) {
    		// Ranges of at most seven elements (hi - lo <= 6) are bubble sorted. This also covers
    		// the empty ranges (hi < lo) that the recursion below passes in, where bsort does
    		// nothing.
    		bsort(items, lo, hi);
    		return;
    	}
    	    	
    	// Use the middle element as a pivot. Move it out of the way
    	// by putting it on the end.
    	Object pivot = items[(lo + hi)/2];
    	// The pivot is parked at the end of the range. After partitioning, the element at the
    	// meeting point moves to the end and the pivot takes its place.
    	items[(lo + hi)/2] = items[hi];
    	items[hi] = pivot;
    	
    	// The scans stop with lo == hi, which becomes the pivot's final slot.
    	while( lo < hi ) {
    		// Search forward from lo until an element is found that
    		// is greater than the pivot or lo >= hi
    		while( compareTo(items[lo], pivot) <= 0 && lo < hi )
    			lo++;
    		
    		// Search backward from hi until an element is found that
    		// is less than the pivot or lo >= hi
    		while( compareTo(pivot, items[hi]) <= 0 && lo < hi )
    			hi--;
    		
    		// Swap elements on the outside, keep moving.
    		if( lo < hi ) {
    			Object temp = items[lo];
    			items[lo] = items[hi];
    			items[hi] = temp;
    		}
    	}
    	
    	// Put the pivot back where it belongs
    	items[end] = items[hi];
    	items[hi] = pivot;
    	
    	// Recurse for the left set and the right set.
    	sort( items, start, lo - 1 );
    	// start and end are used because the scans consumed lo and hi. Since lo == hi, the pivot
    	// slot is left out of both halves.
    	sort( items, hi + 1, end );
	}

    /**
     * Sort the whole array in place.
     * 
     */
	public static synchronized void sort(Object[] items) throws Exception
	{
		// An empty array becomes sort(items, 0, -1), which the bubble-sort branch treats as a
		// no-op. All methods are static synchronized, so concurrent sorts run one at a time on the
		// class lock.
		sort( items, 0, items.length - 1);
	}	
    
	/**
	 * Compare two objects (which may be IVWSortItem or type String).
	 * Null sorts before any non-null object.
	 */	   
	public static synchronized int compareTo(Object obj1, Object obj2)
	{
		String name1 = null;
		String name2 = null;
		int result = 0;
		
		if( obj1 == null )
			return (obj2 == null) ? 0 : -1;
		else if( obj2 == null )
			return 1;
			
		// Name comparison is used only when both sides are Strings or both are IVWSortItem. A
		// mixed pair falls through to toString().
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
     * Sort a sub-section of the array in place using a classic bubble sort
     * algorithm.
     * 
     * @param items The array to be sorted.
     * @param lo The low point where the sort should start.
     * @param hi The high point where the sort should stop.
     * @return void.     
	 * @throws Exception.
     */
	private static synchronized void bsort(Object[] items, int lo, int hi) throws Exception
	{				
		// Each pass carries the largest remaining element up to index j, and the passes shrink
		// from hi down to lo + 1.
		for ( int j = hi; j > lo; j-- )
    	{
    		for ( int i = lo; i < j; i++ )  {
	    		if ( compareTo(items[i], items[i+1]) > 0 ) {
					Object temp = items[i];
					items[i] = items[i+1];
					items[i+1] = temp;
	    		}
    		}
    	}	
	}	
}
