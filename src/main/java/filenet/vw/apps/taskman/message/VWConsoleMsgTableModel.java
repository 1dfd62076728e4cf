package filenet.vw.apps.taskman.message;

import filenet.vw.apps.taskman.resources.VWResource;
import filenet.vw.toolkit.design.message.images.VWImageLoader;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/**
 * Table model for the Messages window.
 */
public class VWConsoleMsgTableModel extends AbstractTableModel
{
	// Default max message limit number
	private int m_maxMessages = 100;
	// Number of columns in the table.
	public final static int NUM_COLUMNS = 4;
	public final static int MSGTYPE_COL = 0;
	public final static int TIME_COL = 1;
	public final static int MESSAGE_COL = 2;
	public final static int SOURCE_COL = 3;

	// The amount by which a list of messages is pruned
	// It is used in two ways:
	// - If we exceed the max by this amount
	// - If we add this amount back to the max limit when necessary
	private static final int PRUNE_AMOUNT = 50;

	// Strings to display in the header.
	private String[] m_columnNames = null;

	// Data vectors.
	private Vector m_rowData = null;

	protected static final Icon ERROR_ICON = VWImageLoader.createImageIcon("error.gif");
	protected static final Icon WARNING_ICON = VWImageLoader.createImageIcon("warning.gif");
	protected static final Icon INFO_ICON = filenet.vw.apps.taskman.images.VWImageLoader.createImageIcon("info.gif");

	/**
	   Constructor.
	 */
    public VWConsoleMsgTableModel()
    {
    	// initialize vector and it's capacity
    	m_rowData = new Vector();
    	// Reserves room for the full batch allowance, so the vector does not grow while overflow
    	// builds up between prunes.
    	m_rowData.ensureCapacity(m_maxMessages + PRUNE_AMOUNT);
    }

    /**
       Set the maximum number of messages that can be held by the table model.
    	@param maxMessages maximum number of messages that can be held by the table model
     */
	public void setMaxMessages(int maxMessages)
	{
		// fire change event if max changes
		synchronized (this)
		{
			// prune messages to the old max if user raised max rows
			if (maxMessages > m_maxMessages)
				pruneMessages();
			
			// change the max number of messages we will distinguish
			m_maxMessages = maxMessages;
			// sync up the size of our vector to our max number of rows
			pruneMessages();
			// ensure the capacity of the row data vector
			m_rowData.ensureCapacity(m_maxMessages + PRUNE_AMOUNT);
			fireTableDataChanged();
		}
	}

	/**
       Get the maximum number of messages that can be held by the table model.
    	@return maximum number of messages that can be held by the table model
     */
	public int getMaxMessages()
	{
		return m_maxMessages;
	}

	/**
	   Add a message to the model.
	   @param message the message
	 */
	public void addMessage(VWConsoleMsg message)
	{
		synchronized (this)
		{
			// Pruning runs in batches, so the vector may hold up to max + PRUNE_AMOUNT + 1
			// entries. With max 100, it grows to 151, and the next add trims it to 100 and then
			// appends, giving 101. No table event is fired here, so callers must notify the table
			// themselves.
			if (m_rowData.size() > m_maxMessages + PRUNE_AMOUNT)
				pruneMessages();
			// add the message to our vector.
			m_rowData.add(message);
		}
	}

	/**
	   Get a message for a specific row number.
	   @param nRowIndex row index
	 */
	public VWConsoleMsg getMessageAt(int nRowIndex)
	{
		synchronized (this)
		{
			// Range check
			if (m_rowData == null || nRowIndex < 0 || nRowIndex >= m_rowData.size())
				return null;
	
			// Return message.
			return (VWConsoleMsg)m_rowData.get(m_rowData.size() - 1 - nRowIndex);
		}
	}

	/**
       Clear all messages from the model.
	 */
	public void clear()
	{
		synchronized (this)
		{
			// No table event is fired here. The view refreshes only when the caller notifies it.
			m_rowData.clear();
		}
	}

    /**
       Get the class of the values in a column.
       @param nColumnIndex column index
       @return class in the column
     */
	public Class getColumnClass(int nColumnIndex)
	{
		if (nColumnIndex >= 0 && nColumnIndex < NUM_COLUMNS)
		{
			switch (nColumnIndex)
			{
				// Message type column; it's an Icon.
	    		case MSGTYPE_COL:
	    		{
	    			// The class is looked up once and cached in a shared static field. A lookup
	    			// that fails throws NoClassDefFoundError instead of returning null.
	    			return iconClass == null ?
	    				(iconClass = classForName("javax.swing.Icon")) : iconClass;
	    		}
	    		// Time column; it's a date.
	    		case TIME_COL:
	    		{
		    		return dateClass == null ?
		    			(dateClass = classForName("java.util.Date")) : dateClass;
	    		}
	    		// Message column; it's a String.
	    		case MESSAGE_COL:
	    		{
		    		return stringClass == null ?
		    			(stringClass = classForName("java.lang.String")) : stringClass;
	    		}
	    		// Source column; the entire message object itself.
	    		case SOURCE_COL:
	    		{
		    		return consoleMsgClass == null ? (consoleMsgClass =
		    			classForName("filenet.vw.apps.taskman.message.VWConsoleMsg")) : consoleMsgClass;
	    		}
			}
		}
		// Indexes outside 0..NUM_COLUMNS-1 yield null.
		return null;
    }

    public int getColumnCount()
	{
    	return NUM_COLUMNS;
    }

    /**
       Get the name of the column.
       @param nColumnIndex column index
       @return column name
     */
	public String getColumnName(int nColumnIndex)
	{
		if (nColumnIndex >= 0 && nColumnIndex < NUM_COLUMNS)
		{
			switch (nColumnIndex)
			{
	    		case MSGTYPE_COL:
					// The icon column has an empty header, so only the icon identifies it.
					return "";
	    		case TIME_COL:
					return VWResource.Time;
	    		case MESSAGE_COL:
					return VWResource.Message;
	    		case SOURCE_COL:
					return VWResource.Source;
			}
		}
		return null;
    }

    /**
       Table method to get the number of rows.
       @return Number of rows.
     */
	public int getRowCount()
	{
		synchronized (this)
		{
			// Hides the batch overflow that addMessage keeps. Only the newest m_maxMessages
			// entries are visible, so the row count never exceeds the max.
			if (m_rowData.size() > m_maxMessages)
				return m_maxMessages;
			else
				return m_rowData.size();
		}
	}

    /**
       Get value at a cell location.
       @param nRowIndex row index
       @param nColumnIndex column index
       @return value at the cell
     */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		if (nColumnIndex >= 0 && nColumnIndex < NUM_COLUMNS)
		{
			// Takes the lock through getMessageAt, so an out-of-range row returns null instead of
			// throwing.
			VWConsoleMsg message = getMessageAt(nRowIndex);
			if (message == null)
				return null;
	
			switch (nColumnIndex)
			{
	    		case MSGTYPE_COL:
					return message.getTypeIcon();
	    		case TIME_COL:
					return message.getTime();
	    		case MESSAGE_COL:
					return message.getMessage();
	    		case SOURCE_COL:
	    			return message;
			}
		}
		return null;
    }

    /**
       Method to determine if a cell is editable.
       @param rowIndex row index
       @param columnIndex column index
       @return true if cell is editable
     */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
        return false;
    }

    /**
       Method to set value in a cell.
       @param aValue new value
       @param nRowIndex row index
       @param nColumnIndex column index
     */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
        // nothing to do
    }

    /** 
        Prune messages from the table
     */
    private void pruneMessages()
    {
    	// Removes from index 0, the oldest messages, until size equals m_maxMessages. If the size
    	// is already within the max, nothing is deleted.
    	int numberToDelete = 0;
    	// Prune messages only if the max is exceeded
		// otherwise delete nothing
		if (m_rowData.size() > m_maxMessages)
			numberToDelete = m_rowData.size() - m_maxMessages;
		// Delete messages
		for (int i = 0; i < numberToDelete; i++)
			m_rowData.remove(0);
	}


	static Class iconClass, dateClass, stringClass, consoleMsgClass;

	static Class classForName(String className)
	{
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so getColumnClass needs no throws clause.
			throw new NoClassDefFoundError (e.getMessage());
		}
	}
}
