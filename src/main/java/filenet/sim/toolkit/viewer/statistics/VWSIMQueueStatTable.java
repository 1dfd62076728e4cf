/*
 * Displays per-queue statistics in a read-only, gridless table. Each column gets the shared
 * statistics cell renderer and a width measured from text in the table's font. The table can wrap
 * a VWSIMQueueStatTableModel directly or a VWTableSorter; with a sorter, the queue model is taken
 * from the sorter when it is of that type. Without a queue model, columns keep their default
 * renderers and widths. init runs at construction and again in addNotify, so renderers and widths
 * are set anew when the table is added to a container. releaseResources detaches the renderers and
 * drops every held reference.
 */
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

public class VWSIMQueueStatTable extends VWTable
{
	protected Frame m_parentFrame = null;
	/**
	 * Underlying queue model used for column sizing and getDataModel, never the sorter; stays null
	 * when a sorter's model is some other type.
	 */
	protected VWSIMQueueStatTableModel m_tableModel;
	protected TableColumnModel m_columnModel;
	/**
	 * Sorter given to the sorter constructors; null when the table wraps the queue model directly.
	 */
	private VWTableSorter m_tableSorter = null;
	private VWSIMStatisticsTableCellRenderer m_renderer;
	private VWSIMQueueStatPanel m_queueStatPanel = null;
	/**
	 * Set true at the end of every init run.
	 */
	private boolean m_initialized = false;
	private boolean m_tabSelected = false;

/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMQueueStatTable(Frame parentFrame, VWSIMQueueStatTableModel tableModel)
{
	this(parentFrame, null, tableModel);
}

/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMQueueStatTable(Frame parentFrame, 
						   VWSIMQueueStatPanel queueStatPanel,
						   VWSIMQueueStatTableModel tableModel)
{
	super(tableModel);
	
	m_parentFrame = parentFrame;
	m_queueStatPanel = queueStatPanel;
	m_tableModel = tableModel;
	init();
}

/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMQueueStatTable(Frame parentFrame, 
						   VWTableSorter tableSorter)
{
	this(parentFrame, null, tableSorter);
}

/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMQueueStatTable(Frame parentFrame, 
						   VWSIMQueueStatPanel queueStatPanel,
						   VWTableSorter tableSorter)
{
    // The sorter becomes the table's model, so rows are shown in sorter order while m_tableModel
    // points at the unsorted queue model.
    super(tableSorter);
    
    m_parentFrame = parentFrame;
    m_queueStatPanel = queueStatPanel;
    TableModel tm = null;

    m_tableSorter = tableSorter;
    tm = tableSorter.getModel();
    // The instanceof test already rejects null; any other model type leaves m_tableModel null, and
    // init then skips all column setup.
    if (tm != null && tm instanceof VWSIMQueueStatTableModel)
    	m_tableModel = (VWSIMQueueStatTableModel)tm;

    init();
}

public void addNotify()
{
	// Runs the superclass registration with the new parent first, then init again, so a fresh
	// renderer is installed and widths are measured with the font current at that point.
	super.addNotify();
	
	init();
}

/**
 * ------------------------------------------------------------------------------
 * Sets up the table and the renderer and preferred width of each column.
 */
private void init()
{
	// Read on every run so the sizing below uses the column model the table has now.
	m_columnModel = getColumnModel();
	// A new renderer per run; every configured column below shares this one instance.
	m_renderer = new VWSIMStatisticsTableCellRenderer();
	
	setShowGrid(false);
	setRowSelectionAllowed(false);
	setColumnSelectionAllowed(false);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	Font font = getFont();
	// Column sizing needs font metrics; with no font, every column keeps its default renderer and
	// width.
	if (font != null)
	{
		FontMetrics fm = getFontMetrics(font);
		if (m_tableModel != null)
		{
			// Only the name column gets both a maximum and a preferred width, taken from its
			// widest content; for example, a widest string of 120 pixels caps and prefers the
			// column at 130.
			TableColumn tableColumn = m_columnModel.getColumn(VWSIMQueueStatTableModel.STAT_QUEUE_NAME_COL);
			tableColumn.setCellRenderer(m_renderer);
			int width = getMaxStringWidth(fm, VWSIMResource.s_queue_col, VWSIMQueueStatTableModel.STAT_QUEUE_NAME_COL);
			if (width != 0) {
				width = width+10;
				tableColumn.setMaxWidth(width);
				tableColumn.setPreferredWidth(width);
			}

			tableColumn = m_columnModel.getColumn(VWSIMQueueStatTableModel.STAT_QUEUE_ACTIVE_COL);
			tableColumn.setCellRenderer(m_renderer);
			// The other columns are sized from header text only, as preferred width; a header
			// measuring 45 pixels gives 55, and a zero result from a null header keeps the default
			// width.
			width = getStringWidth(fm, VWSIMResource.s_active_col);
			if (width != 0) {
				width = width+10;
				tableColumn.setPreferredWidth(width);
			}

			tableColumn = m_columnModel.getColumn(VWSIMQueueStatTableModel.STAT_QUEUE_COMPLETED_COL);
			tableColumn.setCellRenderer(m_renderer);
			width = getStringWidth(fm, VWSIMResource.s_completed_col);
			if (width != 0) {
				width = width+10;
				tableColumn.setPreferredWidth(width);
			}

            tableColumn = m_columnModel.getColumn(VWSIMQueueStatTableModel.STAT_QUEUE_COST_COL);
 			tableColumn.setCellRenderer(m_renderer);
 			width = getStringWidth(fm, VWSIMResource.s_cost_col);
 			if (width != 0) {
 				width = width+10;
 				tableColumn.setPreferredWidth(width);
 			}

            tableColumn = m_columnModel.getColumn(VWSIMQueueStatTableModel.STAT_QUEUE_AVERAGE_COST_COL);
 			tableColumn.setCellRenderer(m_renderer);
 			width = getStringWidth(fm, VWSIMResource.s_average_cost_col);
 			if (width != 0) {
 				width = width+10;
 				tableColumn.setPreferredWidth(width);
 			}

            tableColumn = m_columnModel.getColumn(VWSIMQueueStatTableModel.STAT_QUEUE_OVERDUE_COL);
 			tableColumn.setCellRenderer(m_renderer);
 			width = getStringWidth(fm, VWSIMResource.s_overdue_col);
 			if (width != 0) {
 				width = width+10;
 				tableColumn.setPreferredWidth(width);
 			}

 		}
	}

	m_initialized = true;
}

	@Override
public boolean isCellEditable(int row, int col)
{
    return false;
}

/**
 * ------------------------------------------------------------------------------
 * Return the data model.
 * 
 */
VWSIMAnimatorDataModel getDataModel()
{
	if (m_tableModel != null)
		return m_tableModel.getDataModel();
	else
		return null;
}

/**
 * ------------------------------------------------------------------------------
 * Records whether the tab for the table is selected.
 */
void tabSelected(boolean selected)
{
	m_tabSelected = selected;
}
/**
 * ------------------------------------------------------------------------------
 * Returns the widest of the column name and the string values in the column.
 */
private int getMaxStringWidth(FontMetrics fm, 
							  String header,
							  int col)
{
	if (fm == null)
		return 0;

	int width = 0;
	if (header != null)
		width = fm.stringWidth(header);
	
	if (m_tableModel != null)
	{
		String str = null;
		// With a model present, the model's column name replaces the header measurement as the
		// starting width.
		width = fm.stringWidth(m_tableModel.getColumnName(col));
		// Reads rows through the unsorted model; order does not matter when taking a maximum.
		for(int i=0; i<m_tableModel.getRowCount(); i++) {
			Object obj = m_tableModel.getValueAt(i,col);
			if (obj != null && obj instanceof String)
			{
				str = (String)obj;
				if (str != null && str.length() > 0) {
					int w = fm.stringWidth(str);
					if (w > width) { width = w; }
				}
			}
	    }
	}
	
	return width;
}

/**
 * Pixel width of str in the given metrics, or 0 when fm or str is null, which init treats as
 * keeping the default width.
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
 * ------------------------------------------------------------------------------
 * Releases the references held by the table.
 */
void releaseResources()
{
	m_parentFrame = null;
	m_queueStatPanel = null;
	m_tableSorter = null;

	// Clears the renderer of every column the model reports before the references are dropped;
	// skipped when either model was never set.
	if (m_tableModel != null && m_columnModel != null) {
		int columnCount = m_tableModel.getColumnCount();
		for(int i=0; i<columnCount; i++) {
			m_columnModel.getColumn(i).setCellRenderer(null);
		}
	}
	m_renderer = null;
	m_columnModel = null;
	m_tableModel = null;
	// Also removes any child components still held by the table.
	removeAll();
}
}
