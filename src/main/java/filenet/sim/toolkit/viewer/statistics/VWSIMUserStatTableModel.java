package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorScenario;
import filenet.sim.toolkit.viewer.VWSIMAnimatorUser;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Title: User Statistics Panel Table Model
 * <p>
 * Description: This class provides the data model for the table used to
 * display statistical user information in the Aavanue Animator.
 */

public class VWSIMUserStatTableModel extends AbstractTableModel
{    
    // Columns 
    public static final int STAT_USER_NAME_COL                = 0;
    public static final int STAT_USER_ASSIGNED_COL            = 1;
    public static final int STAT_USER_ACTIVE_COL              = 2;
    public static final int STAT_USER_COMPLETED_COL           = 3;
    public static final int STAT_USER_COST_COL                = 4;
    public static final int STAT_USER_AVERAGE_COST_COL        = 5;

	// The data storage for the animator data
	protected VWSIMAnimatorDataModel m_animatorDataModel = null;
	private   Vector 	             m_columnNames       = new Vector();
	VWTableSorter                    m_sorter = null;

    static Class    stringClass;
    static Class    integerClass;
    static Class    doubleClass;

    /**
     * Constructeur for the USer Stat Table Model.
     * @param animatorDataModel The animator data model.
     */
	public VWSIMUserStatTableModel(VWSIMAnimatorDataModel animatorDataModel)
	{
     	// The sorter is built before column names are set, so it must not ask for columns while
     	// being constructed.
     	createTableSorter();
        m_animatorDataModel = animatorDataModel;
		initColumnNames();
	}

    /**
	* Returns the animator data model
    */
   VWSIMAnimatorDataModel getDataModel()
   {
		return m_animatorDataModel;
   }

   private void createTableSorter()
   {
      m_sorter = new VWTableSorter(this)
      {
        public void tableChanged(TableModelEvent e)
        {
		   int col = e.getColumn();
		   // Updates to a single column other than the name column are forwarded unsorted, since
		   // row order depends only on column 0. Any other event, including a whole-row update
		   // where the column is -1, goes through the sorter and re-sorts by name.
		   if ((e.getType() == TableModelEvent.UPDATE) && (!((col == 0) || (col == -1))))
		   		fireTableChanged(e);
		   else
           {
        	   super.tableChanged(e);
           	   sortByColumn(0);
	       }
        }
      };
   }

    void initData()
    {
        fireTableDataChanged();
    }

	private VWSIMAnimatorScenario getScenario()
	{
		if (m_animatorDataModel != null)
		   return m_animatorDataModel.getScenario();
		return null;
	}
	
	/**
	 * Returns an object containing the data for the specified cell.
	 * @param row The row of the cell in question.
	 * @param col The column of the cell in question.
	 */
	public Object getValueAt(int row, int col)
	{
		// Rows past the end of the scenario's user list give null instead of an exception.
		if ((row < 0) || (row >= getRowCount()))
		   return null;

		VWSIMAnimatorUser user = getValueAt(row);
		if (user != null)
		{    				  		   
		   // Columns outside 0 to 5 fall through and give null.
		   switch (col)
		   {
				  case STAT_USER_NAME_COL:
					   return (user.getName());
				  case STAT_USER_ASSIGNED_COL:
					   // The types returned here must match getColumnClass, or sorting and
					   // rendering will treat the cells as the wrong type.
					   return (new Integer(user.getAssignedCount()));
				  case STAT_USER_ACTIVE_COL:
					   return (new Integer(user.getActiveCount()));
				  case STAT_USER_COMPLETED_COL:
					   return (new Integer(user.getCompletedCount()));
				  case STAT_USER_COST_COL:
					   return (new Double(user.getCost()));
				  case STAT_USER_AVERAGE_COST_COL:
					   return (new Double(user.getAverageCost()));
		   }
		}
		return null;
   }
   
	/**
	 * Initializes the names for each data column.
	 */
	protected void initColumnNames()
	{
		m_columnNames.addElement(VWSIMResource.s_user_col);
		m_columnNames.addElement(VWSIMResource.s_assigned_col);
		m_columnNames.addElement(VWSIMResource.s_active_col);
		m_columnNames.addElement(VWSIMResource.s_completed_col);
		m_columnNames.addElement(VWSIMResource.s_cost_col);
		m_columnNames.addElement(VWSIMResource.s_average_cost_col);
	}

   public Class getColumnClass(int col)
   {
     switch (col)
     {
     	case STAT_USER_NAME_COL:
         	// Cached in static fields and loaded lazily, shared by all instances of the model.
         	if (stringClass == null)
            	stringClass = loadClass("java.lang.String");
            return stringClass;

		case STAT_USER_ASSIGNED_COL:
		case STAT_USER_ACTIVE_COL:
		case STAT_USER_COMPLETED_COL:
         
			if (integerClass == null)
            	integerClass = loadClass("java.lang.Integer");
			return integerClass;

		case STAT_USER_COST_COL:
		case STAT_USER_AVERAGE_COST_COL:
			
			if (doubleClass == null)
            	doubleClass = loadClass("java.lang.Double");
			return doubleClass;
			  
         default:
         	if (stringClass == null)
            	stringClass = loadClass("java.lang.String");
            return stringClass;
     }
   }

    /**
    * Called to determine whether a cell is editable. Always returns
    * false.
    * @return true if the specified row and column are editable.
    * @param row The row of the cell in question.
    * @param col The column of the cell in question.
    */
    public boolean isCellEditable(int row, int col)
    {
        return false;
    }

    /**
    * Returns the number of rows in the cell table.
    * @return The number of rows in the table.
    */
    public int getRowCount()
    {
        // With no data model, no scenario or no user list, the table shows zero rows.
        if (getScenario() != null)
        {
			Vector users = getScenario().getUsers();
            if (users != null)
				return users.size();
        }
        return 0;
    }

    /**
     * Returns the user at the specified row, or null if there is none.
     */
    public VWSIMAnimatorUser getValueAt(int row)
    {
        if (getScenario() != null)
		{
			Vector users = getScenario().getUsers();
			// A negative row is not checked here, so elementAt would throw.
			if (users != null && row < users.size())
			{
              Object obj = users.elementAt(row);
              if (obj != null && obj instanceof VWSIMAnimatorUser)
                  return (VWSIMAnimatorUser)obj;
        	}
		}
		return null;
    }

   /**
    * Returns the number of columns in the table.
    * @return The number of columns in the table.
    */
   public int getColumnCount()
   {
      return m_columnNames.size();
   }

   /**
    * Returns the name of the specified column.
    * @param col The column number for which a name is desired.
    */
   public String getColumnName(int col)
   {
      // Names come from the fixed list built in initColumnNames; an index past it gives null.
      if (col < getColumnCount())
         return (String)m_columnNames.elementAt(col);
      return (null);
   }
   
    /**
     * Returns the Table Sorter.
     */
    public VWTableSorter getTableSorter()
    {
		return m_sorter;
    }
   
	/**
    * Releases the resources utilized by this component.
    */
   void releaseResources()
   {
      m_animatorDataModel = null;
      // After this call getColumnCount would throw, since m_columnNames is null, so the model must
      // not be used again.
      if (m_columnNames != null)
      {
		  m_columnNames.removeAllElements();
		  m_columnNames = null;
      }
      m_sorter = null;
   }   
   
    /**
     * Calls Class.forName to load a class and if not found
     * throws a NoClassDefFoundError.  In this way caller is
     * absolved from having to deal with ClassNotFoundExceptions
     * everywhere.
     * @param className The requested class.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an Error so callers need no try block.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
