package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Title: User Statistics Table
 * <p>
 * Description: This class encapsulates custom table functionality for the 
 * 				Aavenue Simulation user statistics table.
 */

public class VWSIMUserStatTable extends VWTable
{
	//
	//PRIVATE AND PROTECTED FIELDS
	//
	protected Frame							 m_parentFrame      = null;
	private VWSIMUserStatPanel				 m_userStatPanel    = null;
	private boolean							 m_initialized      = false;
	protected VWSIMUserStatTableModel		 m_tableModel       = null;
    private VWTableSorter					 m_tableSorter      = null;
    private VWSIMStatisticsTableCellRenderer m_renderer         = null;
	protected TableColumnModel 				 m_columnModel      = null;	
	private boolean							 m_tabSelected      = false;

	/**
	 * Constructs a table with no listeners and which utilizes the specified
	 * table model.
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param tableModel - The table model object for the statistics table.
	 */
	public VWSIMUserStatTable(Frame parentFrame, VWSIMUserStatTableModel tableModel)
	{
		this(parentFrame, null, tableModel);
	}
	
	/**
	 * Constructs a table with the specified listener and which utilizes the
	 * specified table model.
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param userStatPanel - The panel listener for the table.
	 * @param tableModel - The table model object for the statistics table.
	 */
	public VWSIMUserStatTable(Frame parentFrame, VWSIMUserStatPanel userStatPanel, VWSIMUserStatTableModel tableModel)
	{
		// The model is passed straight to the superclass, so m_tableSorter stays null on this
		// path.
		super(tableModel);
		m_parentFrame   = parentFrame;
		m_userStatPanel = userStatPanel;
		m_tableModel    = tableModel;
		init();
	}
	
	
	/**
	 * Constructs a table with no listeners and which utilizes the specified
	 * table sorter (which has an embedded table model).
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param tableSorter - The table sorter object which has the table model.
	 */
	public VWSIMUserStatTable(Frame parentFrame, VWTableSorter tableSorter)
	{
		this(parentFrame, null, tableSorter);
	}
	
	/**
	 * Constructs a table with the specified listener and which utilizes the
	 * specified table sorter (which has an embedded table model).
	 * 
	 * @param parentFrame - The main animator application frame.
     * @param userStatPanel - The panel listener for the table.
	 * @param tableSorter - The table sorter object which has the table model
	 * used by this table.
	 */
	public VWSIMUserStatTable(Frame parentFrame, VWSIMUserStatPanel userStatPanel, VWTableSorter tableSorter)
	{
		super(tableSorter);
		m_parentFrame   = parentFrame;
		m_userStatPanel = userStatPanel;
		TableModel tm = null;
        m_tableSorter = tableSorter;
		tm = tableSorter.getModel();
		// A sorter wrapping some other model leaves m_tableModel null, and init() then skips all
		// column setup.
		if ((tm != null) && (tm instanceof VWSIMUserStatTableModel))
			m_tableModel = (VWSIMUserStatTableModel) tm;
		init();
	}

	/**
	 * Called by the AWT event dispatcher thread when the table is
	 * added to the graphical user interface.
	 */
	public void addNotify()
	{
		super.addNotify();
		// init() runs again here because the constructors call it before the table is shown; each
		// run builds a new renderer and reapplies widths.
		init();
	}
	
	/**
	 * Performs initialization of the table.
	 */
 	private void init()
	{
     // Columns 0 through 5 are fetched by fixed index, so the column model must hold at least six
     // columns whenever m_tableModel is set.
     m_columnModel = getColumnModel();
	 m_renderer = new VWSIMStatisticsTableCellRenderer();
	 setShowGrid(false);
	 setRowSelectionAllowed(false);
	 setColumnSelectionAllowed(false);
	 setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		Font font = getFont();
		if (font != null)
		{
			FontMetrics fm = getFontMetrics(font);
			
			if (m_tableModel != null)
			{
				int width = 0;

     		TableColumn nameColumn = m_columnModel.getColumn(0); 
				nameColumn.setCellRenderer(m_renderer);
				// The name column is sized to its widest cell text as well as its header; the
				// other columns use only their header text.
				width = getMaxStringWidth(fm, VWSIMResource.s_user_col, 0);
	 			// A zero width means no metrics or no text, and the column keeps its default
	 			// width.
	 			if (width != 0)
				{
						// Adds 10 pixels of padding, so a 64-pixel header gives a preferred width
						// of 74.
						width += 10;	                 
						nameColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn assignedColumn = m_columnModel.getColumn(1); 
				assignedColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_assigned_col);
	 			if (width != 0)
				{
						width += 10;	                 
						assignedColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn activeColumn = m_columnModel.getColumn(2); 
				activeColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_active_col);
	 			if (width != 0)
				{
						width += 10;	                 
						activeColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn completedColumn = m_columnModel.getColumn(3); 
				completedColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_completed_col);
	 			if (width != 0)
				{
						width += 10;	                 
						completedColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn costColumn = m_columnModel.getColumn(4); 
				costColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_cost_col);
	 			if (width != 0)
				{
						width += 10;	                 
						costColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn aveCostColumn = m_columnModel.getColumn(5); 
				aveCostColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_average_cost_col);
	 			if (width != 0)
				{
						width += 10;	                 
						aveCostColumn.setPreferredWidth(width); // Set the column total width...
				}

			}
		}

	   // Set even when no font or model was available, so it does not mean the columns were sized.
	   m_initialized = true;
			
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

    // Returns the animator data model of the table model
    VWSIMAnimatorDataModel getDataModel() {
        if (m_tableModel != null)
           return m_tableModel.getDataModel();
        return null;
    }

    /**
	 * Called when the currently selected tab changes.
	 */
	void tabSelected(boolean selected)
	{
		m_tabSelected = selected;	  
    }

	/** 
	 * Traverses the data in a specified table column and determines the maximum
	 * display width, then returns that result.
	 */
	private int getMaxStringWidth(FontMetrics fm, String header, int col)
	{
	   if (fm == null) 
          return 0;
	   int width = 0;
	   if (header != null)
		  width = fm.stringWidth(header); 
	   if (m_tableModel != null)
	   {
		  String str = null;
		  // This replaces the width from the header argument with the model's own column name, so
		  // the header argument only counts when m_tableModel is null.
		  width = fm.stringWidth(m_tableModel.getColumnName(col));
	   	  for (int i = 0; i < m_tableModel.getRowCount(); i++)
	   	  {
	          Object obj = m_tableModel.getValueAt(i, col);
			  // Only String cells are measured; numeric cells in the same column are ignored.
			  if (obj != null && obj instanceof String)
			  {
			  	str = (String)obj;
				if (str != null && str.length() > 0)
				{
					int w = fm.stringWidth(str);
					if (w > width)
						width = w;
				}
			  }
	      }
	      return width;
	   }
	   else
	      return width;
	}

	/** 
	 * Calculates the display width of the specified string.
	 */
	private int getStringWidth(FontMetrics fm, String str)
	{
	   if (fm == null) 
          return 0;
	   int width = 0;
	   if (str != null)
		  width = fm.stringWidth(str); 
	   return width;
	}
    
	/**
	 * Releases the resources utilized by this component.
	 */
    void releaseResources()
    {
		m_parentFrame      = null;
		m_userStatPanel    = null;
		m_tableSorter      = null;
	    
    	// Renderers are detached only when both the model and column model are still present; the
    	// loop trusts that the column model has as many columns as the model reports.
    	if (m_tableModel != null && m_columnModel != null)
		{
	    	int n = m_tableModel.getColumnCount();
	    	for (int i = 0; i < n; i++)
		    {
				m_columnModel.getColumn(i).setCellRenderer(null);				
	    	}
		} 
		m_tableModel       = null;
		m_renderer         = null;
		m_columnModel      = null;
		
    	// Removes child components only; the table model and column model stay attached to the
    	// JTable.
    	removeAll();
	}   
}
