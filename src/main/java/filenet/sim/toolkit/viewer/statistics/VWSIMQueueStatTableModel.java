/*
 * Supplies queue statistics rows to the table, one row per entry in the animator data model's
 * queue vector. The vector is read anew on every call, so no row data is copied. Six fixed columns
 * give name, active, completed, cost, average cost and overdue values. The column index constants,
 * the name order in initColumnNames and the switches in getValueAt and getColumnClass must stay in
 * step. The model owns a VWTableSorter built over itself. That sorter re-sorts by queue name when
 * rows change but forwards plain cell updates in other columns without re-sorting.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorQueue;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class VWSIMQueueStatTableModel extends AbstractTableModel
{
	/**
	 * Column indexes; they must match the order names are added in initColumnNames and the cases
	 * in getValueAt and getColumnClass.
	 */
	public static final int STAT_QUEUE_NAME_COL            = 0;
    public static final int STAT_QUEUE_ACTIVE_COL          = 1;
    public static final int STAT_QUEUE_COMPLETED_COL       = 2;
    public static final int STAT_QUEUE_COST_COL            = 3;
    public static final int STAT_QUEUE_AVERAGE_COST_COL    = 4;
    public static final int STAT_QUEUE_OVERDUE_COL         = 5;
	
	protected VWSIMAnimatorDataModel m_animatorDataModel = null;
	/**
	 * Column count is this vector's size; it is set to null by releaseResources.
	 */
	private Vector m_columnNames = new Vector();
	VWTableSorter m_sorter = null;
	
/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMQueueStatTableModel(VWSIMAnimatorDataModel animatorDataModel)
{
    createTableSorter();

	m_animatorDataModel = animatorDataModel;
	initColumnNames();
}

/**
 * ------------------------------------------------------------------------------
 * Return the data model.
 * 
 */
VWSIMAnimatorDataModel getDataModel()
{
	return m_animatorDataModel;
}

/**
 * ------------------------------------------------------------------------------
 * Creates the sorter that keeps the rows sorted by the queue name column.
 */
private void createTableSorter()
{
    // An UPDATE event for one column other than the name column is forwarded unchanged, since only
    // the name drives order. Every other event goes through the normal sorter handling and is then
    // re-sorted by column 0, including inserts, deletes, name updates and ALL_COLUMNS updates. For
    // example, an update to column 2 keeps the current order.
    m_sorter = new VWTableSorter(this) {
        public void tableChanged(TableModelEvent e) {
            int colId = e.getColumn();

            if (e.getType() == TableModelEvent.UPDATE &&
                colId != 0 &&
                colId != TableModelEvent.ALL_COLUMNS) {
                fireTableChanged(e);
            } else {
                super.tableChanged(e);
                // sort by column 0 again
                sortByColumn(0);
            }
        }
    };
}    

/**
 * ------------------------------------------------------------------------------
 * Initialize the table data.
 * 
 */
void initData()
{
	// Rows are read from the data model on demand, so notifying listeners is all a refresh needs.
	fireTableDataChanged();
}

	@Override
public Object getValueAt(int row, 
						 int col)
{
	Object value = null;
	
	// Out-of-range rows return null rather than throwing. A row whose entry is not a queue yields
	// null in every column, and so does an unknown column index.
	if (row < 0 || row >= getRowCount())
		return null;

	VWSIMAnimatorQueue queue = getValueAt(row);
	if (queue != null)
	{
	    switch(col)
	    {
		case STAT_QUEUE_NAME_COL:
			value = queue.getName();
			break;
			
		case STAT_QUEUE_ACTIVE_COL:
			// Counts are boxed as Integer and costs as Double, matching what getColumnClass
			// reports for the same columns.
			value = new Integer(queue.getActiveCount());
			break;
			
		case STAT_QUEUE_COMPLETED_COL:
			value = new Integer(queue.getCompletedCount());
			break;
			
        case STAT_QUEUE_COST_COL:
            value = new Double(queue.getCost());
            break;
            
        case STAT_QUEUE_AVERAGE_COST_COL:
            value = new Double(queue.getAverageCost());
            break;
            
        case STAT_QUEUE_OVERDUE_COL:
            value = new Integer(queue.getOverdueCount());
            break;
			
	    }
	}
	
	return value;
}

protected void initColumnNames()
{
	m_columnNames.addElement(VWSIMResource.s_queue_col);
	m_columnNames.addElement(VWSIMResource.s_active_col);
	m_columnNames.addElement(VWSIMResource.s_completed_col);
	m_columnNames.addElement(VWSIMResource.s_cost_col);
	m_columnNames.addElement(VWSIMResource.s_average_cost_col);
	m_columnNames.addElement(VWSIMResource.s_overdue_col);
}

	@Override
public Class getColumnClass(int col)
{
	switch(col)
	{
		case STAT_QUEUE_NAME_COL:
			// Class objects are resolved by name once and cached in static fields shared by all
			// instances; unknown column indexes report String.
			return stringClass == null? (stringClass = loadClass("java.lang.String")) :stringClass;

		case STAT_QUEUE_ACTIVE_COL:
        case STAT_QUEUE_COMPLETED_COL:
        case STAT_QUEUE_OVERDUE_COL:
            return integerClass == null? (integerClass= loadClass("java.lang.Integer")) : integerClass;
        
        case STAT_QUEUE_COST_COL:
        case STAT_QUEUE_AVERAGE_COST_COL:
            return doubleClass == null? (doubleClass= loadClass("java.lang.Double")) : doubleClass;    
            
		default:
			return stringClass == null? (stringClass = loadClass("java.lang.String")) :stringClass;
	}
}

	@Override
public boolean isCellEditable(int row, int col)
{
    return false;
}

public int getRowCount()
{
	// Follows the current queue vector size on each call; 0 with no data model or no vector,
	// including after releaseResources.
	if (m_animatorDataModel != null)
	{
		Vector queues = m_animatorDataModel.getQueues();
		if (queues != null)
			return queues.size();
	}

	return 0;
}

/**
 * Returns the queue at a model row, or null when the row is at or past the vector size or the
 * entry is not a VWSIMAnimatorQueue. Only the upper bound is checked, so callers must pass a
 * non-negative row.
 */
public VWSIMAnimatorQueue getValueAt(int row)
{
	VWSIMAnimatorQueue queue = null;

	if (m_animatorDataModel != null)
	{
		Vector queues = m_animatorDataModel.getQueues();
		if (queues != null && row < queues.size())
		{
			Object obj = queues.elementAt(row);
			if (obj != null && obj instanceof VWSIMAnimatorQueue)
				queue = (VWSIMAnimatorQueue)obj;
		}
	}

	return queue;
}

public int getColumnCount()
{
	return m_columnNames.size();
}

@Override
public String getColumnName(int col)
{
    // Indexes at or beyond the column count yield null instead of an exception.
    if (col < getColumnCount())
	    return (String)(m_columnNames.elementAt(col));
    else
    	return null;
}

public VWTableSorter getTableSorter()
{
    return m_sorter;
}

/**
 * ------------------------------------------------------------------------------
 * Releases the references held by the model.
 */
void releaseResources()
{
	// Afterwards getRowCount returns 0 and every cell reads as null.
	m_animatorDataModel = null;
	if (m_columnNames != null)
	{
		m_columnNames.removeAllElements();
		m_columnNames = null;
	}
	
	m_sorter = null;
}

static Class stringClass;
static Class integerClass;
static Class doubleClass;
/**
 * Converts the checked lookup failure into NoClassDefFoundError, so getColumnClass needs no throws
 * clause.
 */
static Class loadClass(String name) throws NoClassDefFoundError
{
	try {
		return Class.forName(name);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
