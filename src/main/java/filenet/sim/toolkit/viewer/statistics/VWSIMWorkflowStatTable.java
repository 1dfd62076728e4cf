package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Title: Workflow Statistics Table
 * <p>
 * Description: This class encapsulates custom table functionality for the 
 * 				Aavenue Simulation workflow statistics table.
 */

public class VWSIMWorkflowStatTable extends VWTable implements MouseListener
{
	//
	//PRIVATE AND PROTECTED FIELDS
	//
	protected Frame					     	  m_parentFrame      = null;
	private VWSIMWorkflowStatPanel 	    	  m_workflowStatPanel    = null;
	private boolean					     	  m_initialized      = false;
	protected VWSIMWorkflowStatTableModel 	  m_tableModel       = null;
    private VWTableSorter			     	  m_tableSorter      = null;
    private VWSIMStatisticsTableCellRenderer  m_renderer         = null;
	protected TableColumnModel 		     	  m_columnModel      = null;	
	private boolean					     	  m_tabSelected      = false;

	/**
	 * Constructs a table with no listeners and which utilizes the specified
	 * table model.
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param tableModel - The table model object for the statistics table.
	 */
	public VWSIMWorkflowStatTable(Frame parentFrame, VWSIMWorkflowStatTableModel tableModel)
	{
		this(parentFrame, null, tableModel);
	}
	
	/**
	 * Constructs a table with the specified listener and which utilizes the
	 * specified table model.
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param workflowStatPanel - The panel listener for the table.
	 * @param tableModel - The table model object for the statistics table.
	 */
	public VWSIMWorkflowStatTable(Frame parentFrame, VWSIMWorkflowStatPanel workflowStatPanel, VWSIMWorkflowStatTableModel tableModel)
	{
		super(tableModel);
		m_parentFrame     = parentFrame;
		m_workflowStatPanel   = workflowStatPanel;
		m_tableModel      = tableModel;
		init();
	}
	
	
	/**
	 * Constructs a table with no listeners and which utilizes the specified
	 * table sorter (which has an embedded table model).
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param tableSorter - The table sorter object which has the table model.
	 */
	public VWSIMWorkflowStatTable(Frame parentFrame, VWTableSorter tableSorter)
	{
		this(parentFrame, null, tableSorter);
	}
	
	/**
	 * Constructs a table with the specified listener and which utilizes the
	 * specified table sorter (which has an embedded table model).
	 * 
	 * @param parentFrame - The main animator application frame.
	 * @param workflowStatPanel - The panel listener for the table.
	 * @param tableSorter - The table sorter object which has the table model
	 * used by this table.
	 */
	public VWSIMWorkflowStatTable(Frame parentFrame, VWSIMWorkflowStatPanel workflowStatPanel, VWTableSorter tableSorter)
	{
		super(tableSorter);
		m_parentFrame      = parentFrame;
		m_workflowStatPanel    = workflowStatPanel;
		TableModel tm = null;
        m_tableSorter = tableSorter;
		tm = tableSorter.getModel();
		// A sorter wrapping some other model leaves m_tableModel null, and init() then skips all
		// column setup.
		if ((tm != null) && (tm instanceof VWSIMWorkflowStatTableModel))
			m_tableModel = (VWSIMWorkflowStatTableModel) tm;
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

     		// Columns 0 and 2 through 9 are fetched by fixed index, so the column model must hold
     		// at least ten columns whenever m_tableModel is set. Column 1 keeps its default
     		// renderer and width.
     		TableColumn nameColumn = m_columnModel.getColumn(0); 
				nameColumn.setCellRenderer(m_renderer);
				// The width comes from the widest name cell or the header, whichever is larger.
				width = getMaxStringWidth(fm, VWSIMResource.s_workflow_col, 0);
	 			if (width != 0)
				{
						width += 10;	     
						// The name column is also capped at this width, so it cannot grow past its
						// widest text plus 10 pixels of padding.
						nameColumn.setMaxWidth(width);            
						nameColumn.setPreferredWidth(width); // Set the column total width...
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

     		TableColumn overdueColumn = m_columnModel.getColumn(6); 
				overdueColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_overdue_col);
	 			if (width != 0)
				{
						width += 10;	                 
						overdueColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn minCycleColumn = m_columnModel.getColumn(7); 
				minCycleColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_min_cycle_col);
	 			if (width != 0)
				{
						width += 10;	                 
						minCycleColumn.setPreferredWidth(width); // Set the column total width...
				}
     		TableColumn maxCycleColumn = m_columnModel.getColumn(8); 
				maxCycleColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_max_cycle_col);
	 			if (width != 0)
				{
						width += 10;	                 
						maxCycleColumn.setPreferredWidth(width); // Set the column total width...
				}

     		TableColumn aveCycleColumn = m_columnModel.getColumn(9); 
				aveCycleColumn.setCellRenderer(m_renderer);
				width = getStringWidth(fm, VWSIMResource.s_average_cycle_col);
	 			if (width != 0)
				{
						width += 10;	                 
						aveCycleColumn.setPreferredWidth(width); // Set the column total width...
				}


			}
		}

	   // Set even when no font or model was available, so it does not mean the columns were sized.
	   m_initialized = true;
	   // init() also runs from addNotify(), so avoid registering the listener twice
	   removeMouseListener(this);
	   addMouseListener(this);
			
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
    
	public void mouseClicked(MouseEvent evt)
	{
	   Object source = evt.getSource();
	   if (source != this)
          return;

       Point point = evt.getPoint();
       // rowAtPoint gives -1 below the last row; that value is passed on unchanged.
       int row = rowAtPoint(point);

	   if (m_tableModel != null)
	   {
	     // Only a double click selects a workflow; single clicks do nothing.
	     if (evt.getClickCount() == 2)
	     {
			notifyWorkflowSelected(row);		         
	     }
       }
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}  	      

	//
	// NOTIFY METHODS:
	//

	/**
	 * Notifies the animation simulation that the user has made a gesture
	 * indicating that they are interested in a particular workflow.
	 * 
	 * @param row - Identifies the row containing the workflow object.
	 */
	public void notifyWorkflowSelected(int row)
	{
		if (m_workflowStatPanel != null && m_tableModel != null)
	 	{
		  // The view row is mapped to the model's row through the sorter.
		  Object obj = m_tableModel.getValueAt(m_tableSorter.getRowNumber(row));
		  // The panel is notified only when the row holds a workflow object.
		  if (obj != null && obj instanceof VWSIMAnimatorWorkflow)
		      m_workflowStatPanel.notifyWorkflowSelected((VWSIMAnimatorWorkflow)obj);
	    }
	}

	/**
	 * Releases the resources utilized by this component.
	 */
    void releaseResources()
    {
		m_parentFrame      = null;
		m_workflowStatPanel    = null;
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
		m_columnModel      = null;
		m_tableModel       = null;
		m_renderer         = null;
		
    	// The mouse listener stays registered after release; clicks are then ignored because
    	// m_tableModel is null.
    	removeAll();
	}   
}
