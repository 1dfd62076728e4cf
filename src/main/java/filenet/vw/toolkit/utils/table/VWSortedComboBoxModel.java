package filenet.vw.toolkit.utils.table;

import java.util.Vector;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model whose items can be sorted.
 */
public class VWSortedComboBoxModel extends DefaultComboBoxModel
{
	// class members
	
	private VWQuickSort m_sort = null;
	
	
	
	/**
	 * VWSortedComboBoxModel
	 */
	public VWSortedComboBoxModel()
	{
		super();
	}

	/**
	 * sort contents of combo box
	 * 
	 * @param ignoreObject Object to put at top of list (ignore sort)
	 * 	always put this object at the top of the list. The order of the 
	 *  remaining items in the list will be based on the sorted order.
	 * 	Pass in null if no object is to be omitted from sort.
	 * 
	 */
	public void sort( Object ignoreObject )
	{
		// toArray returns null for an empty model.
		Object[] items = toArray();
		if( items != null ) {
			int size = items.length;
			if( size > 1 ) {
		    	// With fewer than two items the model is left untouched, and ignoreObject is not
		    	// moved to the top.
		    	m_sort = new VWQuickSort( items, VWQuickSort.ASCENDING );
				m_sort.sort( 0, size-1 );
				
				// repopulate contents of combo box in order specified
				removeAllElements();

				// put ignore object (if it exists) in at top of list
				if( ignoreObject != null )
					addElement( ignoreObject );

				// ignoreObject is matched by identity, not equals. If it was not in the model, it
				// is still added at the top.
				for( int x = 0; x < size; x++ ) {
					Object item = items[x];
					
					// omit the ignore object (it's already been added)
					if( ignoreObject == null || item != ignoreObject )
						addElement( item );
				}
			}
		}
	}
	
	/**
	 * toArray
	 * 
	 * @return Object[]
	 */
	private Object[] toArray()
	{
		Object[] objects = null;
		
		int size = getSize();
		if( size > 0 ) {
			Vector vector = new Vector();
			
			for( int x = 0; x < size; x++ )
				vector.addElement( getElementAt(x) );
			
			objects = new Object[size];
			vector.copyInto( objects );
			return objects;
		}
		
		return objects;
	}
}
