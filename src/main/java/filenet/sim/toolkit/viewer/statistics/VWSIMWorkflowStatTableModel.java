/*
 * Serves simulation statistics as a read-only Swing table. Row 0 shows the scenario totals and
 * each later row shows one workflow from the data model's workflow vector, shifted down by one.
 * Cells hold boxed counts and costs, or cycle times already formatted as strings, matching the
 * classes that getColumnClass reports. A VWTableSorter built over this model re-sorts by workflow
 * name on structural changes. It passes plain value updates on without re-sorting.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorScenario;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;
import filenet.sim.toolkit.viewer.resources.VWSIMResource;
import filenet.vw.toolkit.runtime.VWDuration;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class VWSIMWorkflowStatTableModel extends AbstractTableModel
{
    /**
     * Column indices; getValueAt and getColumnClass switch on them, and getColumnName looks names
     * up by position, so they must follow the order used in initColumnNames.
     */
    public static final int STAT_WORKFLOW_NAME_COL = 0;
    public static final int STAT_WORKFLOW_LAUNCHED_COL = 1;
    public static final int STAT_WORKFLOW_ACTIVE_COL = 2;
    public static final int STAT_WORKFLOW_COMPLETED_COL = 3;
    public static final int STAT_WORKFLOW_COST_COL = 4;
    public static final int STAT_WORKFLOW_AVERAGE_COST_COL = 5;
    public static final int STAT_WORKFLOW_OVERDUE_COL = 6;
    public static final int STAT_WORKFLOW_MIN_CYCLE_COL = 7;
    public static final int STAT_WORKFLOW_MAX_CYCLE_COL = 8;
    public static final int STAT_WORKFLOW_AVERAGE_CYCLE_COL = 9;


    /**
     * May be null; getRowCount then returns 0, so the range checks in getValueAt stop before
     * getScenario is ever called on it.
     */
    protected VWSIMAnimatorDataModel m_animatorDataModel = null;
    private Vector m_columnNames = new Vector();

    /**
     * Sorter that wraps this model; callers get it through getTableSorter.
     */
    VWTableSorter m_sorter = null;

    public VWSIMWorkflowStatTableModel(VWSIMAnimatorDataModel animatorDataModel)
    {
        super();
        createTableSorter();
        m_animatorDataModel = animatorDataModel;
        initColumnNames();
    }

    VWSIMAnimatorDataModel getDataModel()
    {
        return m_animatorDataModel;
    }

    protected Vector getWorkflows()
    {
        if (m_animatorDataModel != null)
        {
            return m_animatorDataModel.getWorkflows();
        }
        return null;
    }

    private void createTableSorter()
    {
        // The override forwards an update to one non-name column straight to fireTableChanged, so
        // counts change in place and rows keep their order. Any other event (insert, delete,
        // whole-table update, or a change to the name column) gets the normal sorter handling and
        // is then re-sorted by name.
        m_sorter = new VWTableSorter(this)
        {
            public void tableChanged(TableModelEvent e)
            {
                int col = e.getColumn();
                if (e.getType() == TableModelEvent.UPDATE && col != STAT_WORKFLOW_NAME_COL && col != TableModelEvent.ALL_COLUMNS)
                {
                    fireTableChanged(e);
                }
                else
                {
                    super.tableChanged(e);
                    sortByColumn(VWSIMWorkflowStatTableModel.STAT_WORKFLOW_NAME_COL);
                }
            }
        };
    }

    /**
     * Tells listeners that every row may have changed; this arrives as a whole-table event, which
     * the sorter's tableChanged override answers by re-sorting.
     */
    void initData()
    {
        fireTableDataChanged();
    }

    // Row 0 holds the scenario totals; the following rows hold the individual workflows.
    public Object getValueAt(int row)
    {
        // Rows outside 0 to getRowCount()-1 give null rather than an exception.
        if (row < 0 || row >= getRowCount())
            return null;

        if (row == 0)
            return m_animatorDataModel.getScenario();
        else
            return getWorkflow(row);
    }

    /**
     * Builds the cell from the scenario for row 0 and from the matching workflow otherwise; a null
     * scenario or workflow, or a column outside the constants, falls through to the final null.
     */
    public Object getValueAt(int row, int col)
    {
        if (row < 0 || row >= getRowCount())
            return null;

        if (row == 0)
        {
            VWSIMAnimatorScenario scenario = m_animatorDataModel.getScenario();
            if (scenario != null)
            {
                switch(col)
                {
                case STAT_WORKFLOW_NAME_COL:
                    // The totals row uses a fixed label in place of a workflow name.
                    return VWSIMResource.s_allWorkflows;
                case STAT_WORKFLOW_LAUNCHED_COL:
                    return new Integer(scenario.getLaunchedCount());
                case STAT_WORKFLOW_ACTIVE_COL:
                    return new Integer(scenario.getActiveCount());
                case STAT_WORKFLOW_COMPLETED_COL:
                    return new Integer(scenario.getCompletedCount());
                case STAT_WORKFLOW_COST_COL:
                    return new Double(scenario.getCost());
                case STAT_WORKFLOW_AVERAGE_COST_COL:
                    return new Double(scenario.getAverageCost());
                case STAT_WORKFLOW_OVERDUE_COL:
                    return new Integer(scenario.getOverdueCount());
                case STAT_WORKFLOW_MIN_CYCLE_COL:
                {
                    // A cycle time of 0 yields null, so the cell stays blank instead of showing a
                    // zero duration; nonzero values are formatted by VWDuration.toString, which is
                    // why these columns report String.
                    long minCycle = scenario.getMinCycleTime();
                    if (minCycle != 0)
                        return new VWDuration(minCycle).toString();
                    else
                        return null;
                }
                case STAT_WORKFLOW_MAX_CYCLE_COL:
                {
                    long maxCycle = scenario.getMaxCycleTime();
                    if (maxCycle != 0)
                        return new VWDuration(maxCycle).toString();
                    else
                        return null;
                }
                case STAT_WORKFLOW_AVERAGE_CYCLE_COL:
                {
                    long averageCycle = scenario.getAverageCycleTime();
                    if (averageCycle != 0)
                        return new VWDuration(averageCycle).toString();
                    else
                        return null;
                }
                }
            }
        }
        else
        {
            // getWorkflow returns null for a row it cannot map, which sends the call to the null
            // at the end.
            VWSIMAnimatorWorkflow workflow = getWorkflow(row);
            if (workflow != null)
            {
                switch(col)
                {
                case STAT_WORKFLOW_NAME_COL:
                    return workflow.getName();
                case STAT_WORKFLOW_LAUNCHED_COL:
                    return new Integer(workflow.getLaunchedCount());
                case STAT_WORKFLOW_ACTIVE_COL:
                    return new Integer(workflow.getActiveCount());
                case STAT_WORKFLOW_COMPLETED_COL:
                    return new Integer(workflow.getCompletedCount());
                case STAT_WORKFLOW_COST_COL:
                    return new Double(workflow.getCost());
                case STAT_WORKFLOW_AVERAGE_COST_COL:
                    return new Double(workflow.getAverageCost());
                case STAT_WORKFLOW_OVERDUE_COL:
                    return new Integer(workflow.getOverdueCount());
                case STAT_WORKFLOW_MIN_CYCLE_COL:
                {
                    // Same zero-means-blank rule as the totals row.
                    long minCycle = workflow.getMinCycleTime();
                    if (minCycle != 0)
                        return new VWDuration(minCycle).toString();
                    else
                        return null;
                }
                case STAT_WORKFLOW_MAX_CYCLE_COL:
                {
                    long maxCycle = workflow.getMaxCycleTime();
                    if (maxCycle != 0)
                        return new VWDuration(maxCycle).toString();
                    else
                        return null;
                }
                case STAT_WORKFLOW_AVERAGE_CYCLE_COL:
                {
                    long averageCycle = workflow.getAverageCycleTime();
                    if (averageCycle != 0)
                        return new VWDuration(averageCycle).toString();
                    else
                        return null;
                }
                }
            }
        }

        return null;
    }

    /**
     * Appends the ten header strings in column-constant order; getColumnCount is the size of this
     * vector, so adding a column needs a constant, a name here and a case in each switch.
     */
    protected void initColumnNames()
    {
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_workflow_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_launched_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_active_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_completed_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_cost_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_average_cost_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_overdue_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_min_cycle_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_max_cycle_col);
        m_columnNames.addElement(filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource.s_average_cycle_col);
    }

    /**
     * Class objects cached lazily by getColumnClass and shared by every instance; each is loaded
     * once, on first request.
     */
    static Class stringClass = null;
    static Class integerClass = null;
    static Class doubleClass = null;

    /**
     * Reports String for the name and the three cycle columns, Integer for the launched, active,
     * completed and overdue counts, and Double for the two cost columns. Any other index falls
     * back to String. These types must agree with what getValueAt returns for renderers and
     * sorting to work.
     */
    public Class getColumnClass(int col)
    {
        switch(col)
        {
        case STAT_WORKFLOW_NAME_COL:
            return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
        case STAT_WORKFLOW_LAUNCHED_COL:
            return (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
        case STAT_WORKFLOW_ACTIVE_COL:
            return (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
        case STAT_WORKFLOW_COMPLETED_COL:
            return (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
        case STAT_WORKFLOW_COST_COL:
            return (doubleClass != null) ? doubleClass : (doubleClass = loadClass("java.lang.Double"));
        case STAT_WORKFLOW_AVERAGE_COST_COL:
            return (doubleClass != null) ? doubleClass : (doubleClass = loadClass("java.lang.Double"));
        case STAT_WORKFLOW_OVERDUE_COL:
            return (integerClass != null) ? integerClass : (integerClass = loadClass("java.lang.Integer"));
        case STAT_WORKFLOW_MIN_CYCLE_COL:
            return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
        case STAT_WORKFLOW_MAX_CYCLE_COL:
            return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
        case STAT_WORKFLOW_AVERAGE_CYCLE_COL:
            return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
        }

        return (stringClass != null) ? stringClass : (stringClass = loadClass("java.lang.String"));
    }

    public boolean isCellEditable(int row, int column)
    {
        return false;
    }

    /**
     * One row per workflow plus the totals row, e.g. 3 workflows give 4 rows; with no data model
     * or no workflow vector the table is empty.
     */
    public int getRowCount()
    {
        if (getWorkflows() != null)
        {
            return getWorkflows().size() + 1;
        }
        return 0;
    }

    /**
     * Maps table row n to workflow index n-1, e.g. row 1 reads element 0.
     */
    public VWSIMAnimatorWorkflow getWorkflow(int row)
    {
        Object obj = null;
        VWSIMAnimatorWorkflow workflow = null;
        Vector workflows = getWorkflows();
        // table row 0 is the scenario row, so workflow indices are shifted by one
        row--;
        // Returns null when there is no vector, the index is past the end, or the element is not a
        // VWSIMAnimatorWorkflow.
        if (workflows != null && row < workflows.size())
        {
            obj = workflows.elementAt(row);
            if (obj != null && obj instanceof VWSIMAnimatorWorkflow)
            {
                workflow = (VWSIMAnimatorWorkflow) obj;
            }
        }
        return workflow;
    }

    public int getColumnCount()
    {
        return m_columnNames.size();
    }

    public String getColumnName(int col)
    {
        // Only the upper bound is checked; an index at or beyond the column count gives null.
        if (col < getColumnCount())
        {
            return (String) m_columnNames.elementAt(col);
        }
        return null;
    }

    public VWTableSorter getTableSorter()
    {
        return m_sorter;
    }

    /**
     * Drops the data model, column names and sorter so they can be collected; the model is not
     * meant to serve the table afterwards.
     */
    void releaseResources()
    {
        m_animatorDataModel = null;
        if (m_columnNames != null)
            m_columnNames.removeAllElements();
        m_columnNames = null;
        m_sorter = null;
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * loader can be used inside the inline conditional expressions of getColumnClass.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
