package filenet.vw.toolkit.utils.table;

import filenet.vw.base.VWDebug;

import javax.swing.DefaultListModel;

/**
 * <pre>
 * NOTE: To use, call the sort method when inserting items.
 * </pre>
 */
public class VWSortedListModel extends DefaultListModel
{
	// class members
	
	private VWQubbleSort m_sort = null;
	
	
	
	/**
	 * VWSortedListModel
	 */
	public VWSortedListModel() {
		super();
	}

	/**
	 * Call this after inserting items that need to be sorted in the list.
	 * 
	 */	
	public void sort()
	{
		// The array is sorted separately from the model and then written back slot by slot.
		Object[] items = toArray();
		int size = size();
		
		if( size > 1 ) {
			try {
				m_sort = new VWQubbleSort();
				VWQubbleSort.sort(items);
	
				// put items in order that they were sorted
				for( int x = 0; x < size; x++ ) {
					Object item = items[x];
					setElementAt( item, x );
				}
			}
			catch( Exception ex ) {
				VWDebug.logException( ex );
			}
		}
	}
	
	/**
	 * Sort the list and return the reordered array of selection indices 
	 * (after the selected item has been re-positioned to its proper spot).
	 * 
	 * @param selectedIndices int[] (items in list gravitate to front)
	 * @return int[] new array of indices (in the order of the sorted list)
	 */
	public int[] sort( int[] selectedIndices )
	{
		// items is captured before sorting, so items[index] is the element that was selected
		// before the reorder. Every selected index must be valid for the list as it was.
		Object[] items = toArray();
		int[] newIndices = new int[ selectedIndices.length ];
		// An empty list returns the caller's array unchanged.
		if( getSize() == 0 )
			return selectedIndices;
		
		// sort the list of items
		sort();
		
		// get new index values for the items that were selected (after sort)
		for( int x = 0; x < selectedIndices.length; x++ ) {
			int index = selectedIndices[x];
			Object item = items[index];
			// indexOf uses equals and returns the first match, so duplicate elements map to the
			// same new index.
			newIndices[x] = indexOf( item );
		}
		
		return newIndices;
	}
}
