package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.pa.resources.VWResource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractListModel;

//==================================================
// Class PADimensionRangesListModel
//==================================================

public class PADimensionRangesListModel extends AbstractListModel {
	
	/** sorted range transition values */
    private ArrayList m_list = new ArrayList();
    /** date formatter */
    private final SimpleDateFormat m_dateFormatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
    /**
     * Returns the number of elements in the list.
     * The number returned is one more than the number of
     * range transition values stored, because n transition
     * values define n + 1 ranges.
     *
     * @return the number of elements in the list 
     */
    public int getSize() {
    	// No transition values means no ranges, so the count is 0 rather than 1. Otherwise n
    	// values give n + 1 rows; for example 10 and 20 give 3 rows.
    	if(m_list.size() == 0)
    		return(0);
    	else
    		return(m_list.size() + 1);
    }
    /**
     * Returns an element by zero-based index.
     * Calculates the range values from the range transition values.
     * @param index the zero-based index in the list of elements
     */
    public Object getElementAt(int index) {
    	// Row 0 is open below its first value, and row m_list.size() is open above its last value.
    	// Any other row k lies between values k-1 and k; for values 10 and 20, row 1 spans 10 to
    	// 20.
    	if(index == 0)
    		return(" < " + toString(m_list.get(0)));
    	else if(index == m_list.size())
    		return(" " + toString(m_list.get(m_list.size() - 1)) + " +");
    	else
    		return(" " + VWResource.DimensionRangesSeparator.toString(toString(m_list.get(index - 1)), toString(m_list.get(index))));
    }
    /**
     * Remove an element from the list for the specified index
     * @param index the zero-based index in the list of elements
     */
    public void remove(int index) {
    	// Rows 0 and 1 are both bounded by the first value, so removing either one drops
    	// m_list[0].
    	if(index == 0 || index == 1) {
    		if(index < 0 || index > m_list.size())
    			return;
    		m_list.remove(0);
    		fireIntervalRemoved(this, 0, 1);
    	}
    	else {
    		if(index < 0 || index > m_list.size())
    			return;
    		// For row k of 2 or more, the removed value is k-1, which is that row's lower bound.
    		m_list.remove(index - 1);
    		fireIntervalRemoved(this, index, index);
    	}
    }
    /** 
     * Add an element to the list. The new element is added
     * at the position where it will preserve the comparison
     * order in the list; an element equal to an existing one
     * is ignored.
     */
    public void add(Object obj) {
    	// Keeps m_list in ascending order. obj must be Comparable against the stored values, and
    	// an equal value is dropped with no event.
    	for(int index = 0;index < m_list.size();index++) {
    		int compResult = ((Comparable)obj).compareTo(m_list.get(index));
    		if(compResult == 0) 
    			return;
    		else if(compResult < 0) {
    			m_list.add(index, obj);
    			fireIntervalAdded(this, index, index);
    			return;
    		}
    	}
    	// The first value turns an empty model into two rows at once, rows 0 and 1.
    	if(m_list.size() == 0) {
    		m_list.add(obj);
    		fireIntervalAdded(this, 0, 1);
    	}
    	else {
    		// The row index is taken before the add. Appending a value adds a new open-ended last
    		// row at the old size + 1.
    		int index = m_list.size() + 1;
    		m_list.add(obj);
    		fireIntervalAdded(this, index, index);
    	}
    }
    /**
     * Clear (empty) the list
     */
    public void clear() {
    	if(m_list.size() > 0) {
    		// i is the old value count, which is also the index of the last row, so rows 0..i are
    		// reported removed.
    		int i = m_list.size();
    		m_list.clear();
    		fireIntervalRemoved(this, 0, i);
    	}
    }
    /**
     * Get an array of objects from the list
     * @return the sorted range transition values
     */
    public Object[] toArray() {
    	return(m_list.toArray());
    }
    /**
     * Converts the specified object to a String representation
     * based on object type. Format of Dates is "MM/dd/yyyy hh:mm:ss aa".
     * @param obj an object to be stringized
     */
    private String toString(Object obj) {
    	// Dates use the fixed US-locale 12-hour pattern. Any other type falls back to its own
    	// toString.
    	if(obj instanceof Date)
    		return(m_dateFormatter.format(obj));
    	else
    		return(obj.toString());
    }
}
