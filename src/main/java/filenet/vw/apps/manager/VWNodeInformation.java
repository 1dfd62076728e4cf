package filenet.vw.apps.manager;

import java.util.Vector;

/**
 * Information required to represent a folder/queue within the application.
 * @see #NODE_TYPE_FOLDER
 * @see #NODE_TYPE_MILESTONE_TRACKING
 * @see #NODE_TYPE_USER_QUEUE
 * @see #NODE_TYPE_WORK_QUEUE
 */
public class VWNodeInformation
{
    /**
     * The node type for a folder.
     */
    public static final int NODE_TYPE_FOLDER = 1;               // A folder.
    /**
     * The node type for an user queue element.
     */
    public static final int NODE_TYPE_USER_QUEUE = 2;           // A user queue.
    /**
     * The node type for a work queue element.
     */
    public static final int NODE_TYPE_WORK_QUEUE = 3;           // A work queue.
    /**
     * The node type for a milestone tracking element.
     */
    public static final int NODE_TYPE_MILESTONE_TRACKING = 4;	// A milestone tracking.

    /**
     * The name of the node element.
     */
    private String m_name = null;
    /**
     * The type of the node element.
     */
    private int  m_type = NODE_TYPE_FOLDER;
    /**
     * A duplicate of those columns selected by the user for display.
     */
    private Vector m_selectedColumns = new Vector();
    /**
     * The name of the default index used to display content.
     */
    private String m_defaultIndexName = null;
    /**
     * Holds only the flag passed to the five-argument constructor; the shorter constructors leave
     * it false.
     */
    private boolean m_overdueExposed = false;	// users with admin or proxy privileges to this queue
    
    /**
     * Constructor.
     * @param name  name of the node element.
     */
    public VWNodeInformation(String name)
    {
        // Type stays NODE_TYPE_FOLDER and the column list starts empty.
        m_name = name;
    }
    
    /**
     * Constructor.
     * @param name  name of the node element.
     * @param type  type of the node element.
     */
    public VWNodeInformation(String name, int type)
    {
        m_name = name;
        m_type = type;
    }
    
    /**
     * Constructor for a queue.  This method initializes the display information for a queue node.
     * @param name               name of the node element.
     * @param type               type of the node element.
     * @param defaultIndexName   name of the index used for display.  Can be <code>null</code>.
     * @param defaultDisplayFields  Vector of columns to be displayed.
     */
    public VWNodeInformation(String name, int type, String defaultIndexName, Vector defaultDisplayFields, boolean hasOverdueExposed)
    {
        m_name = name;
        m_type = type;
        m_defaultIndexName = defaultIndexName;
        m_overdueExposed = hasOverdueExposed;
        // Copies the elements one by one, so later changes to the caller's Vector do not change
        // this node's columns. A null Vector throws here.
        for (int i = 0; i < defaultDisplayFields.size(); i++)
            m_selectedColumns.addElement(defaultDisplayFields.elementAt(i));
    }

    /**
     * Returns the name of the node element.
     */
    public String getName() { return m_name; }
    /**
     * Returns the type of the node element.  Currently, the types
     * supported are {@link #NODE_TYPE_FOLDER NODE_TYPE_FOLDER}, {@link #NODE_TYPE_USER_QUEUE NODE_TYPE_USER_QUEUE},
     * {@link #NODE_TYPE_WORK_QUEUE NODE_TYPE_WORK_QUEUE} and
     * {@link #NODE_TYPE_MILESTONE_TRACKING NODE_TYPE_MILESTONE_TRACKING}.
     */
    public int getType() { return m_type; }
    /**
     * Returns the default index (if any) used to display content.
     */
    public String getDefaultIndexName() { return m_defaultIndexName; }
    /**
     * Sets the columns selected for display.
     * @param columns   String array containing the columns selected.
     */
    public void setSelectedColumns(String []columns)
    {
        // Clears first, so a null or empty array leaves no columns selected instead of keeping the
        // old ones.
        m_selectedColumns.removeAllElements();
        if (columns == null)
            return;
        for (int i = 0; i < columns.length; i++)
            m_selectedColumns.addElement(columns[i]);
    }
    
    /**
     * Retrieves the columns used for display.
     */
    public String[] getSelectedColumns()
    {
        String []selectedColumns = null;
        // Always returns a new array sized to the current column count, so callers may change it
        // without touching this node; with no columns the array is empty, never null.
        selectedColumns = new String[m_selectedColumns.size()];
        m_selectedColumns.copyInto(selectedColumns);
        return selectedColumns;
    }
    
    /**
     * Returns the flag given to the five-argument constructor, false otherwise.
     */
    public boolean getOverdueExposed()
    {
        return m_overdueExposed;
    }
    
    /**
     * String representation of the object.
     */
    public String toString() { return getName(); }
}
