/*
 * Supplies a Swing table model that shows simulation statistics as a collapsible tree of
 * workflows, maps and steps, flattened into rows. initData builds a tree of wrapper objects from
 * the animator data model. Row count and row lookup recurse down that tree: each collapsed node
 * counts as one row, and each expanded map as one row per step, with at least one row per node.
 * getValueAt(row, col) finds the wrapper for a row, decides whether the workflow and map name
 * cells are shown, and reads counts, costs and durations from the underlying object. cellClicked
 * toggles expansion flags and fires a data change, which the wrapped sorter answers by re-sorting
 * on the step name column.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorMap;
import filenet.sim.toolkit.viewer.VWSIMAnimatorStep;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.sim.toolkit.viewer.statistics.images.VWSIMImageLoader;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;
import filenet.vw.toolkit.runtime.VWDuration;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * The class serves as table model of the table in step stats frame.
 */
public class VWSIMStepStatTableModel
	extends AbstractTableModel
{

    /**
     * This and the next two accessors each return a fixed string assembled from literal pieces.
     */
    public	static	String	_get_FILE_DATE()
    {
    	return	"$Date:   " + "04 Mar 2005 16:47:40" + "  $";
    }

    public	static	String	_get_FILE_AUTHOR()
    {
    	return	"$Author:   " + 	"jdoe" + "  " + "$";
    }

    public	static	String	_get_FILE_REVISION()
    {
    	return	"$Revision:   " + "1.4" +"  "+ "$";
    }

  /**
   * Column indexes must match the order in which initColumnNames adds its 17 header strings,
   * because getColumnName and getColumnCount read that vector by position. FIRST and LAST bound
   * the range 0 to 16. The wrappers also use the FIRST value, 0, as a row index when asking which
   * row comes first in a workflow or map.
   */
  public static final int STAT_STEP_FIRST_COLUMN_INDEX = 0;
  public static final int STAT_STEP_WORKFLOW_COL = 0;
  public static final int STAT_STEP_MAP_COL = 1;
  public static final int STAT_STEP_NAME_COL = 2;
  public static final int STAT_STEP_ACTIVE_COL = 3;
  public static final int STAT_STEP_COMPLETED_COL = 4;
  public static final int STAT_STEP_COST_COL = 5;
  public static final int STAT_STEP_AVERAGE_COST_COL = 6;
  public static final int STAT_STEP_OVERDUE_COL = 7;
  public static final int STAT_STEP_AVERAGE_PROCESSING_TIME = 8;
  public static final int STAT_STEP_MIN_PROCESSING_TIME = 9;
  public static final int STAT_STEP_MAX_PROCESSING_TIME = 10;
  public static final int STAT_STEP_AVERAGE_COMPLETION_TIME = 11;
  public static final int STAT_STEP_MIN_COMPLETION_TIME = 12;
  public static final int STAT_STEP_MAX_COMPLETION_TIME = 13;
  public static final int STAT_STEP_AVERAGE_WAIT_TIME = 14;
  public static final int STAT_STEP_MIN_WAIT_TIME = 15;
  public static final int STAT_STEP_MAX_WAIT_TIME = 16;
  public static final int STAT_STEP_LAST_COLUMN_INDEX = 16;

  /**
   * Source of the workflows. Every lookup checks it for null, and with a null data model initData
   * builds no tree, so the model reports zero rows.
   */
  protected VWSIMAnimatorDataModel m_animatorDataModel = null;
  /**
   * Root of the wrapper tree, built only by initData. While it is null, getRowCount is 0 and every
   * cell is null.
   */
  protected ScenarioDataWrapper m_dataWrapper = null;

  /**
   * Header strings in column order; the size of this vector is the column count.
   */
  private Vector m_columnNames = new Vector();
  /**
   * Icons shared by every name label: collapse marks a node whose children are shown, and expand
   * marks a node shown as a single row.
   */
  private ImageIcon m_collapseIcon = VWSIMImageLoader.createImageIcon("collapse.gif");
  private ImageIcon m_expandIcon = VWSIMImageLoader.createImageIcon("expand.gif");

  /**
   * Sorter that wraps this model; getTableSorter hands it to the view.
   */
  VWTableSorter m_sorter = null;

  /**
   * Creates a table model with a given data model.
   */
  public VWSIMStepStatTableModel(VWSIMAnimatorDataModel animatorDataModel)
  {
    super();
    // Built first, so getTableSorter has a value as soon as the constructor returns; no row tree
    // exists until initData runs.
    createTableSorter();
    m_animatorDataModel = animatorDataModel;
    // Fills the 17 header names; without this step getColumnCount would be 0.
    initColumnNames();
  }

  /**
   * Returns the data model.
   */
  VWSIMAnimatorDataModel getDataModel()
  {
  	return m_animatorDataModel;
  }

  /**
   * Creats the table sorter for the table model.
   */
  private void createTableSorter()
  {
    //
    //	Create a VWTableSorter
    //
    m_sorter = new VWTableSorter(this)
    {
      // Overrides the sorter's event handling so that it does not re-sort when only values change.
      public void tableChanged(TableModelEvent e)
      {
        int col = e.getColumn();
        // fireTableDataChanged sends an UPDATE for ALL_COLUMNS, so expand and collapse take the
        // re-sort branch. Only an update to a single statistic column, which cannot move rows, is
        // forwarded unsorted. An update to the name column also re-sorts, because the sort key may
        // differ.
        if(e.getType() == TableModelEvent.UPDATE && col != STAT_STEP_NAME_COL && col != TableModelEvent.ALL_COLUMNS)
        {
          //	The table is the same, therefore for a table of same rows, sorting is
          //	not necessary since changing a value in a table does not change the order
          //	of the rows
          fireTableChanged(e);
        }
        else
        {
          // The base sorter handles the event first, then the rows are sorted on column 2, the
          // step name, so they keep their name order after any structural change.
          super.tableChanged(e);
          sortByColumn(STAT_STEP_NAME_COL);
        }
      }
    };
  }

  /**
  * Initiates the data for the table model.
  * The scenario, workflow, map and step are wrapped in a tree structure of data wrappers.
  */
  void initData()
  {
    // Rebuilds the whole tree, which resets every workflow to expanded and every map to collapsed;
    // with a null data model the previous tree is kept.
    if(m_animatorDataModel != null)
    	m_dataWrapper = new ScenarioDataWrapper();

    // Fired even when no tree was rebuilt, so the view and the sorter re-read the row count.
    fireTableDataChanged();
  }

  /**
   * Returns all the workflows in the scenario.
   */
  protected Vector getWorkflows()
    {
      if(m_animatorDataModel != null)
        return m_animatorDataModel.getWorkflows();
      return null;
    }

  /**
   * Returns the data wrapper at a given row.
   */
  protected Object internalGetValueAt(int row)
    {
      // Delegates to the scenario root, which walks down to the wrapper at that flattened row;
      // rows out of range give null.
      if(m_dataWrapper != null)
        return m_dataWrapper.getValueAt(row);
      return null;
    }

  /**
   * Returns the value of a row, can be workflow, map or step.
   */
	public Object getValueAt(int row)
	{
		// Maps a row to the simulation object it stands for: a collapsed workflow row gives its
		// VWSIMAnimatorWorkflow, a collapsed map row its VWSIMAnimatorMap, and a step row its
		// VWSIMAnimatorStep.
		Object	robj = internalGetValueAt(row);
		if (robj != null && robj instanceof DataWrapper)
		{
			return ((DataWrapper) robj).getData();
		}
		return	null;
	}

  /**
   * Returns the value of a cell.
   */
  public Object getValueAt(int row, int col)
    {
      // Guards against rows the tree no longer has, for example after a collapse has shrunk the
      // row count.
      if(row < 0 || row >= getRowCount())
        return null;

      Object obj = null;
      WorkflowDataWrapper workflow = null;
      MapDataWrapper map = null;
      StepDataWrapper step = null;

			//
			//	Decide what to display in column 0 and 1 (only workflow and map names can be
			//	displayed in these two columns at certain condition).
			//
			boolean bShowWorkflowName = false;
      boolean bShowMapName = false;
      boolean bExpandWorkflow = false;
      boolean bExpandMap = false;
      boolean bWorkflowRow = false;
      boolean bMapRow = false;
      boolean bStepRow = false;

      obj = internalGetValueAt(row);
      if(obj != null)
      {
        // A workflow wrapper is returned as a row only when its workflow is collapsed, so the row
        // shows its own name with the expand icon.
        if(obj instanceof WorkflowDataWrapper)
        {
          workflow = (WorkflowDataWrapper)obj;
          bShowWorkflowName = true;
          bWorkflowRow = true;
        }
        else if(obj instanceof MapDataWrapper)
        {
          // A map row exists only when the map is collapsed and its workflow is expanded. The
          // workflow name is drawn only on the first row of that workflow, so it appears once per
          // block.
          map = (MapDataWrapper)obj;
          workflow = map.getWorkflow();
          bShowMapName = true;
          // For example, a workflow with maps A and B, both collapsed: row 0 is A and shows the
          // workflow name, while row 1 is B and leaves the workflow cell blank.
          if(workflow.getValueAt(STAT_STEP_FIRST_COLUMN_INDEX) == map)
            bShowWorkflowName = true;
          bExpandWorkflow = true;
          bMapRow = true;
        }
        else if(obj instanceof StepDataWrapper)
        {
          // Step rows belong to an expanded map inside an expanded workflow. The map name goes on
          // the map's first step, and the workflow name on the workflow's first row, which is a
          // step only when the first map is expanded.
          step = (StepDataWrapper)obj;
          map = step.getMap();
          workflow = map.getWorkflow();
          if(map.getValueAt(STAT_STEP_FIRST_COLUMN_INDEX) == step)
            bShowMapName = true;
          if(workflow.getValueAt(STAT_STEP_FIRST_COLUMN_INDEX) == step)
            bShowWorkflowName = true;

          bExpandWorkflow = true;
          bExpandMap = true;
          bStepRow = true;
        }
      }

      if(obj != null)
      {
        long time = 0L;
        // Reset, so that a column case finding no data returns null rather than the row wrapper.
        obj = null;
        switch(col)
        {
          case STAT_STEP_WORKFLOW_COL:
            if(!bShowWorkflowName || workflow == null)
              return null;

						obj = new JLabel(workflow.getWorkflow().getName());
            // On a map or step row the workflow is expanded, so the label offers collapse; on a
            // workflow row it offers expand.
            if(bExpandWorkflow)
              ((JLabel)obj).setIcon(m_collapseIcon);
            else
              ((JLabel)obj).setIcon(m_expandIcon);
            return obj;

          case STAT_STEP_MAP_COL:
            if(!bShowMapName || map == null)
              return null;
						obj = new JLabel(map.getMap().getMapName());
            if(bExpandMap)
              ((JLabel)obj).setIcon(m_collapseIcon);
            else
              ((JLabel)obj).setIcon(m_expandIcon);
            return obj;

          // Workflow and map rows have no step, so this cell is blank for them.
          case STAT_STEP_NAME_COL:
            if(step == null || step.getStep() == null)
              return null;

            obj = step.getStep().getStepName();
            break;

          // Active and completed counts are the only statistics filled for all three row kinds;
          // each comes from the workflow, map or step object of that row.
          case STAT_STEP_ACTIVE_COL:
            if(bWorkflowRow)
            {
              VWSIMAnimatorWorkflow wf = workflow.getWorkflow();
              if(wf != null)
                obj = new Integer(wf.getActiveCount());
            }
            else if(bMapRow)
            {
              VWSIMAnimatorMap mp = map.getMap();
              if(mp != null)
                obj = new Integer(mp.getActiveCount());
            }
            else
            {
              if(step == null || step.getStep() == null)
                return null;

              obj = new Integer(step.getStep().getActiveCount());
            }
            break;

          case STAT_STEP_COMPLETED_COL:
            if(bWorkflowRow)
            {
              VWSIMAnimatorWorkflow wf = workflow.getWorkflow();
              if(wf != null)
                obj = new Integer(wf.getCompletedCount());
            }
            else if(bMapRow)
            {
              VWSIMAnimatorMap mp = map.getMap();
              if(mp != null)
                obj = new Integer(mp.getCompletedCount());
            }
            else
            {
              if(step == null || step.getStep() == null)
                return null;

              obj = new Integer(step.getStep().getCompletedCount());
            }
            break;

          // This column and all later ones are step-only, so workflow and map rows return null.
          case STAT_STEP_COST_COL:
            if(step == null || step.getStep() == null)
              return null;

            obj = new Double(step.getStep().getCost());
            break;

          case STAT_STEP_AVERAGE_COST_COL:
            if(step == null || step.getStep() == null)
              return null;

            obj = new Double(step.getStep().getAverageCost());
            break;

          case STAT_STEP_OVERDUE_COL:
              if(step == null || step.getStep() == null)
                return null;

              obj = new Integer(step.getStep().getOverdueCount());
              break;

          case STAT_STEP_AVERAGE_PROCESSING_TIME:
            if(step == null || step.getStep() == null)
              return null;

            // A zero duration leaves the cell blank; a nonzero value is formatted by VWDuration
            // into text, which matches the String class reported for this column.
            time = step.getStep().getAverageProcessingTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_MIN_PROCESSING_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getMinProcessingTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_MAX_PROCESSING_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getMaxProcessingTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_AVERAGE_COMPLETION_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getAverageCompletionWaitTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_MIN_COMPLETION_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getMinCompletionTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_MAX_COMPLETION_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getMaxCompletionTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_AVERAGE_WAIT_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getAverageWaitTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_MIN_WAIT_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getMinWaitTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          case STAT_STEP_MAX_WAIT_TIME:
            if(step == null || step.getStep() == null)
              return null;

            time = step.getStep().getMaxWaitTime();
            if(time != 0L)
              obj = new VWDuration(time).toString();
            break;

          // Columns outside 0 to 16 have no data.
          default:
            return null;
        }
      }

      // Here obj is null when the row had no wrapper, such as the single placeholder row of an
      // empty scenario, or when a workflow or map count had no object behind it.
      return obj;
    }

  /**
   * Initiates the column names.
   */
  protected void initColumnNames()
    {
      //	Initialize column names.
      m_columnNames.addElement(VWSIMResource.s_workflow_col);
      m_columnNames.addElement(VWSIMResource.s_map_col);
      m_columnNames.addElement(VWSIMResource.s_step_col);
      m_columnNames.addElement(VWSIMResource.s_active_col);
      m_columnNames.addElement(VWSIMResource.s_completed_col);
      m_columnNames.addElement(VWSIMResource.s_cost_col);
      m_columnNames.addElement(VWSIMResource.s_average_cost_col);
      m_columnNames.addElement(VWSIMResource.s_overdue_col);
      m_columnNames.addElement(VWSIMResource.s_average_processing_col);
      m_columnNames.addElement(VWSIMResource.s_min_processing_col);
      m_columnNames.addElement(VWSIMResource.s_max_processing_col);
      m_columnNames.addElement(VWSIMResource.s_average_completion_col);
      m_columnNames.addElement(VWSIMResource.s_min_completion_col);
      m_columnNames.addElement(VWSIMResource.s_max_completion_col);
      m_columnNames.addElement(VWSIMResource.s_average_wait_col);
      m_columnNames.addElement(VWSIMResource.s_min_wait_col);
      m_columnNames.addElement(VWSIMResource.s_max_wait_col);
    }

  /**
   * Returns the classes of columns.
   */
    public Class getColumnClass(int col)
    {
    	// Column classes let JTable choose renderers: JLabel for the two name columns so the icon
    	// is drawn, Integer and Double for counts and costs, and String for step names and the
    	// formatted durations.
    	switch(col)
      {
        case STAT_STEP_WORKFLOW_COL:
        case STAT_STEP_MAP_COL:
        	// Each Class is looked up by name once and cached in a static field; later calls
        	// return the cached value.
        	return (jLabelClass == null) ? (jLabelClass = classForName("javax.swing.JLabel")) : jLabelClass;

        case STAT_STEP_NAME_COL:
        	return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        case STAT_STEP_ACTIVE_COL:
        case STAT_STEP_COMPLETED_COL:
        case STAT_STEP_OVERDUE_COL:
        	return (integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass;

        case STAT_STEP_COST_COL:
        case STAT_STEP_AVERAGE_COST_COL:
        	return (doubleClass == null) ? (doubleClass = classForName("java.lang.Double")) : doubleClass;

        case STAT_STEP_AVERAGE_PROCESSING_TIME:
        case STAT_STEP_MIN_PROCESSING_TIME:
        case STAT_STEP_MAX_PROCESSING_TIME:
        case STAT_STEP_AVERAGE_COMPLETION_TIME:
        case STAT_STEP_MIN_COMPLETION_TIME:
        case STAT_STEP_MAX_COMPLETION_TIME:
        case STAT_STEP_AVERAGE_WAIT_TIME:
        case STAT_STEP_MIN_WAIT_TIME:
        case STAT_STEP_MAX_WAIT_TIME:
        	return  (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;

        default:
        	return (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass;
      }
    }

  /**
   * No cell is editable.
   */
  public boolean isCellEditable(int row, int col)
  {
    // Every cell is read-only; expansion is driven through cellClicked rather than through
    // editing.
    return false;
  }

  /**
   * Returns the number of rows directly from the data wrapper.
   */
  public int getRowCount()
    {
      // Recomputed by walking the whole tree on each call, so the count reflects expansion flags
      // at once.
      if(m_dataWrapper != null)
        return m_dataWrapper.getRowCount();
      else
        return 0;
    }

  /**
   * Returns the workflow for a given index.
   */
  public VWSIMAnimatorWorkflow getWorkflow(int row)
    {
      // The argument is an index into the data model's workflow list, not a table row; an index
      // past the end gives null.
      Vector workflows = getWorkflows();
      VWSIMAnimatorWorkflow workflow = null;
      if(workflows != null && row < workflows.size())
      {
        Object obj = workflows.elementAt(row);
        if(obj != null && obj instanceof VWSIMAnimatorWorkflow)
        {
          workflow = (VWSIMAnimatorWorkflow)obj;
        }
      }
      workflows = null;
      return workflow;
    }

  /**
   * Returns the number of columns.
   */
  public int getColumnCount()
    {
      return m_columnNames.size();
    }

  /**
   * Returns the name of a column with given column number.
   */
  public String getColumnName(int col)
  {
    // An index at or beyond the column count gives null instead of an exception.
    if(col < getColumnCount())
      return (String)m_columnNames.elementAt(col);
    return null;
  }

  /**
   * Returns the table sorter of this table model.
   */
  public VWTableSorter getTableSorter()
  {
    return m_sorter;
  }

  /**
   * Handles mouse click on the first two columns to expand or collapse the workflow
   * or map.
   */
  protected void cellClicked(int row, int col)
  {
    // Blank cells, such as the workflow cell on a row that is not first in its block, ignore
    // clicks, so only a visible name label can toggle anything.
    boolean bBlankCell = (getValueAt(row, col) == null) ;
    if(bBlankCell)
      return;

    boolean bChanged = false;
    Object obj = internalGetValueAt(row);
    if(obj != null)
    {
      // On a step row, a click on the workflow or map label is redirected to the owning wrapper,
      // and a click on the step name does nothing. Statistic columns leave obj a step, which
      // matches no branch below.
      if(obj instanceof StepDataWrapper)
      {
        StepDataWrapper step = (StepDataWrapper)obj;
        if(col == STAT_STEP_WORKFLOW_COL)
          obj = step.getWorkflow();
        else if(col == STAT_STEP_MAP_COL)
          obj = step.getMap();
        else if(col == STAT_STEP_NAME_COL)
          return;
      }

      // On a collapsed map row, a click on the map label flips its flag; a click on the workflow
      // label moves on to the workflow wrapper.
      if(obj != null && obj instanceof MapDataWrapper)
      {
        if(col == STAT_STEP_WORKFLOW_COL)
          obj = ((MapDataWrapper)obj).getWorkflow();
        else if(col == STAT_STEP_MAP_COL)
        {
          if(col == STAT_STEP_MAP_COL)
          {
            MapDataWrapper map = (MapDataWrapper)obj;
            map.setExpanded(!map.isExpanded());
            bChanged = true;
          }
        }
        else if(col == STAT_STEP_NAME_COL)
          return;
      }

      // Only the workflow column toggles a workflow. Clicking the workflow label on the first row
      // of a block collapses the whole workflow to one row; clicking again expands it, and its
      // maps keep their own flags.
      if(obj != null && obj instanceof WorkflowDataWrapper)
      {
        if(col == STAT_STEP_WORKFLOW_COL)
        {
          WorkflowDataWrapper wf = (WorkflowDataWrapper)obj;
          wf.setExpanded(!wf.isExpanded());
          bChanged = true;
        }
        else if(col == STAT_STEP_MAP_COL)
          return;
        else if(col == STAT_STEP_NAME_COL)
          return;
      }
    }

    // fireTableDataChanged is an ALL_COLUMNS update, so the sorter re-sorts by step name after
    // every toggle.
    if(bChanged)
      fireTableDataChanged();
  }

  void releaseResources()
    {
      // Drops references down the whole tree so the model can be discarded.
      m_animatorDataModel = null;

      if(m_dataWrapper != null)
        m_dataWrapper.releaseResources();
			m_dataWrapper = null;

      if(m_columnNames != null)
        {
          m_columnNames.removeAllElements();
          m_columnNames = null;
        }
      m_collapseIcon = null;
      m_expandIcon = null;

      m_sorter = null;
    }


	/**
	 * Common base, so getValueAt(row) can return the wrapped object without knowing the node type.
	 */
	private abstract	class	DataWrapper
	{
		abstract		Object	getData();
	}

	/**
	 * Root of the tree, holding one WorkflowDataWrapper per workflow of the data model in list
	 * order; entries that are not workflows are skipped.
	 */
	private	class ScenarioDataWrapper
		extends		 DataWrapper
    {
      Vector m_workflows = new Vector();

      ScenarioDataWrapper()
		{
			super();
      // Reads through the outer model, so the tree reflects the workflows as they are when
      // initData runs; later changes need another initData.
      Vector workflows = getDataModel() != null ? getWorkflows() : null;
      if(workflows != null)
      {
        Object obj = null;
        for(int i = 0; i < workflows.size(); i++)
        {
          obj = workflows.elementAt(i);
          if(obj != null && obj instanceof VWSIMAnimatorWorkflow)
          {
            m_workflows.add(new WorkflowDataWrapper((VWSIMAnimatorWorkflow)obj));
          }
        }
      }
      workflows = null;
    }

    /**
     * Sum of each workflow's rows. An empty scenario still reports one row, so a built tree never
     * has zero rows.
     */
    int getRowCount()
      {
        int count = 0;
        Object obj = null;
        for(int i = 0; i < m_workflows.size(); i++)
        {
          obj = m_workflows.elementAt(i);
          if(obj != null && obj instanceof WorkflowDataWrapper)
          {
            count += ((WorkflowDataWrapper)obj).getRowCount();
          }
        }
        if(count == 0)
          count = 1;
        return count;
      }

    /**
     * Turns a flat row into a workflow-relative one by subtracting each earlier workflow's row
     * count. With two workflows of 4 and 3 rows, index 5 skips the first (5 - 4 = 1) and asks the
     * second for its row 1.
     */
    Object getValueAt(int index)
    {
      if(index < 0 || index >= getRowCount())
        return null;

      int count = 0;
      for(int i = 0; i < m_workflows.size(); i++)
      {
        Object obj = m_workflows.elementAt(i);
        if(obj != null && obj instanceof WorkflowDataWrapper)
        {
          count = ((WorkflowDataWrapper)obj).getRowCount();
          if(index < count)
            return ((WorkflowDataWrapper)obj).getValueAt(index);
          index -= count;
        }
      }
      return null;
    }

		/**
		 * The root's data is the animator data model itself.
		 */
		Object	getData()
		{
			return		getDataModel();
		}

      /**
       * Releases each workflow subtree, then drops the list.
       */
      void releaseResources()
      {
        if(m_workflows != null)
          {
            Object obj = null;

            for(int i = 0; i < m_workflows.size(); i++)
              {
                obj = m_workflows.elementAt(i);
                if(obj != null && obj instanceof WorkflowDataWrapper)
                {
                  ((WorkflowDataWrapper)obj).releaseResources();
                }
              }
            m_workflows.removeAllElements();
            m_workflows = null;
          }
      }
    }

	/**
	 * Workflow node. It starts expanded, so its maps appear as rows right after initData.
	 */
	private	class WorkflowDataWrapper
		extends		 DataWrapper
  {
    VWSIMAnimatorWorkflow m_workflow = null;
    Vector m_maps = new Vector();
    boolean m_bExpanded = true;

		/**
		 * Builds one MapDataWrapper per map, each with a back reference to this wrapper;
		 * getValueAt uses that reference to find the workflow name.
		 */
		WorkflowDataWrapper(VWSIMAnimatorWorkflow workflow)
		{
			super();
      m_workflow = workflow;
      if(m_workflow != null)
      {
        Vector maps = m_workflow.getMaps();
        if(maps != null)
        {
          Object obj = null;
          for(int i = 0; i < maps.size(); i++)
          {
            obj = maps.elementAt(i);
            if(obj != null && obj instanceof VWSIMAnimatorMap)
            {
              m_maps.add(new MapDataWrapper(this, (VWSIMAnimatorMap)obj));
            }
          }
        }
      }
		}

    VWSIMAnimatorWorkflow getWorkflow()
		{
      return m_workflow;
		}

		Object	getData()
		{
			return		m_workflow;
		}

    boolean isExpanded()
    {
      return m_bExpanded;
    }

    void setExpanded(boolean bExpanded)
    {
      m_bExpanded = bExpanded;
    }

    /**
     * When expanded, the count is the sum of its maps' rows; when collapsed, it is one row for the
     * workflow itself; either way it is at least one. A collapsed map (1 row) plus an expanded map
     * of 3 steps gives 4.
     */
    int getRowCount()
      {
        int count = 0;
        if(m_bExpanded)
        {
          Object obj = null;
          for(int i = 0; i < m_maps.size(); i++)
          {
            obj = m_maps.elementAt(i);
            if(obj != null && obj instanceof MapDataWrapper)
            {
              count += ((MapDataWrapper)obj).getRowCount();
            }
          }
        }
        else
        {
          count = 1;
        }
        if(count == 0)
          count = 1;
        return count;
      }

    /**
     * The same offset walk as the scenario, one level down; a collapsed workflow answers only
     * index 0, with itself.
     */
    Object getValueAt(int index)
    {
      if(index < 0 || index >= getRowCount())
        return null;

      if(m_bExpanded)
      {
        int count = 0;
        Object obj = null;
        for(int i = 0; i < m_maps.size(); i++)
        {
          obj = m_maps.elementAt(i);
          if(obj != null && obj instanceof MapDataWrapper)
          {
            count = ((MapDataWrapper)obj).getRowCount();
            if(index < count)
              return ((MapDataWrapper)obj).getValueAt(index);
            index -= count;
          }
        }
      }
      else
      {
        if(index == 0)
          return this;
      }
      return null;
    }

      /**
       * Clears the workflow reference and releases each map subtree.
       */
      void releaseResources()
      {
        m_workflow = null;
        if(m_maps != null)
          {
            Object obj = null;
            for(int i = 0; i < m_maps.size(); i++)
              {
                obj = m_maps.elementAt(i);
                if(obj != null && obj instanceof MapDataWrapper)
                {
                  ((MapDataWrapper)obj).releaseResources();
                }
              }
            m_maps.removeAllElements();
            m_maps = null;
          }
      }
  }

	/**
	 * Map node. It starts collapsed, so each map shows as one row until its label is clicked.
	 */
	private	class MapDataWrapper
		extends		 DataWrapper
	{
		VWSIMAnimatorMap m_map = null;
    WorkflowDataWrapper m_workflow = null;
    Vector m_steps = new Vector();
    boolean m_bExpanded = false;

		/**
		 * Creates one StepDataWrapper per step in the map's step list, each pointing back to this
		 * map.
		 */
		MapDataWrapper(WorkflowDataWrapper workflow, VWSIMAnimatorMap map)
		{
			super();
      m_workflow = workflow;
			m_map = map;
      if(m_map != null)
      {
        Vector steps = m_map.getSteps();
        if(steps != null)
        {
          Object obj = null;
          for(int i = 0; i < steps.size(); i++)
          {
            obj = steps.elementAt(i);
            if(obj != null && obj instanceof VWSIMAnimatorStep)
            {
              m_steps.add(new StepDataWrapper(this, (VWSIMAnimatorStep)obj));
            }
          }
        }
      }
		}

		VWSIMAnimatorMap	getMap()
		{
			return		m_map;
		}

		Object	getData()
		{
			return		m_map;
		}

    WorkflowDataWrapper getWorkflow()
    {
      return m_workflow;
    }

    boolean isExpanded()
    {
      return m_bExpanded;
    }

    void setExpanded(boolean bExpanded)
    {
      m_bExpanded = bExpanded;
    }

    /**
     * Collapsed gives one row for the map itself; expanded gives one row per step; the result is
     * never below one.
     */
    int getRowCount()
      {
        int count = 0;
        if(!m_bExpanded)
          count = 1 ;
        else
          count = m_steps.size();
        if(count == 0)
          count = 1;
        return count;
      }

    /**
     * An expanded map returns the step wrapper at that index directly, since steps have no
     * children.
     */
    Object getValueAt(int index)
    {
      if(index < 0 || index >= getRowCount())
        return null;

      if(!m_bExpanded)
      {
        if(index == 0)
          return this;
      }
      else if(index < m_steps.size())
        return m_steps.elementAt(index);
      return null;
    }

      /**
       * Clears both references and releases every step.
       */
      void releaseResources()
      {
        m_map = null;
        m_workflow = null;
        if(m_steps != null)
          {
            Object obj = null;
            for(int i = 0; i < m_steps.size(); i++)
              {
                obj = m_steps.elementAt(i);
                if(obj != null && obj instanceof StepDataWrapper)
                {
                  ((StepDataWrapper)obj).releaseResources();
                }
              }
            m_steps.removeAllElements();
            m_steps = null;
          }
      }
  }

	/**
	 * Leaf node pairing a step with its owning map; the workflow is reached through the map.
	 */
	private	class StepDataWrapper
		extends		 DataWrapper
	{
    MapDataWrapper m_map = null;
		VWSIMAnimatorStep m_step = null;

		StepDataWrapper(MapDataWrapper map, VWSIMAnimatorStep step)
		{
			super();
      m_map = map;
			m_step = step;
		}

		VWSIMAnimatorStep	getStep()
		{
			return		m_step;
		}

    MapDataWrapper getMap()
    {
      return m_map;
    }

		Object	getData()
		{
			return		m_step;
		}

    /**
     * Null once the map reference has been released.
     */
    WorkflowDataWrapper getWorkflow()
    {
      WorkflowDataWrapper workflow = null;
      if(m_map != null)
        workflow = m_map.getWorkflow();
      return workflow;
    }

    /**
     * Leaves hold no children, so they only drop their references.
     */
    void releaseResources()
    {
      m_map = null;
      m_step = null;
    }
  }

	/**
	 * Lazily filled caches for getColumnClass, shared by all instances.
	 */
	static Class jLabelClass;
	static Class stringClass;
	static Class integerClass;
	static Class doubleClass;
	/**
	 * Resolves a class by name and turns a ClassNotFoundException into a NoClassDefFoundError, an
	 * unchecked error, so getColumnClass needs no throws clause.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
