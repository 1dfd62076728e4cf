/*
 * Presents a single row summarizing the current simulation: its name, its formatted start and end
 * times and its duration. Each value is fetched on every getValueAt call from the animation
 * controller and its data model, so nothing is cached. The four columns are named from resource
 * strings in the order of the column constants, and each reports String as its class. initData
 * only fires a data-changed event so views re-read. After releaseResources drops the controller,
 * every cell reads as null.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.animation.VWSIMAnimationController;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class VWSIMSimulationStatTableModel extends AbstractTableModel
{
	/**
	 * One formatter shared by all instances, using full date and full time styles in the default
	 * locale; DateFormat instances are not synchronized, so formatting must stay on one thread.
	 */
	private static DateFormat s_dateFormat = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL);

	public static final int STAT_SIMULATION_NAME_COL = 0;
	public static final int STAT_SIMULATION_START_TIME_COL = 1;
	public static final int STAT_SIMULATION_END_TIME_COL = 2;
	public static final int STAT_SIMULATION_DURATION_COL = 3;
	
	protected VWSIMAnimatorDataModel m_animatorDataModel = null;
	private VWSIMAnimationController m_animationController = null;
	private Vector m_columnNames = new Vector();
	
/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMSimulationStatTableModel(VWSIMAnimationController animationController)
{
	m_animationController = animationController;
	initColumnNames();
}

/**
 * ------------------------------------------------------------------------------
 * Return the data model.
 * 
 */
VWSIMAnimatorDataModel getDataModel()
{
	if (m_animationController != null)
		return m_animationController.getDataModel();
	else
		return null;
}

/**
 * ------------------------------------------------------------------------------
 * Initialize the table data.
 * 
 */
void initData()
{
	fireTableDataChanged();
}

	@Override
public Object getValueAt(int row, 
						 int col)
{
	Object value = null;
	
	// Only row 0 exists; any other row, and any unknown column, yields null.
	if (row < 0 || row >= getRowCount())
		return null;

	if (row == 0)
	{
		switch(col)
		{
			case STAT_SIMULATION_NAME_COL:
				if (getDataModel() != null)
				{
					// Falls back to the scenario's name when the data model has no simulation
					// name; the data model is fetched again through the controller on each call.
					String name = getDataModel().getSimulationName();
					if (name == null)
						name = getDataModel().getScenario().getName();
					value = name;
				}
				break;

			case STAT_SIMULATION_START_TIME_COL:
				if (m_animationController != null)
				{
					Date date = m_animationController.getSimulationStartTime();
					// A null start or end time leaves the cell null instead of formatting it.
					if (date != null)
						value = s_dateFormat.format(date);
				}
				break;

			case STAT_SIMULATION_END_TIME_COL:
				if (m_animationController != null)
				{
					Date date = m_animationController.getSimulationEndTime();
					if (date != null)
						value = s_dateFormat.format(date);
				}
				break;

			case STAT_SIMULATION_DURATION_COL:
				if (m_animationController != null)
					value = m_animationController.getSimulationDuration();
				break;
		}
	}
	
	return value;
}

protected void initColumnNames()
{
	m_columnNames.addElement(VWSIMResource.s_simulation_col);
	m_columnNames.addElement(VWSIMResource.s_start_time_col);
	m_columnNames.addElement(VWSIMResource.s_end_time_col);
	m_columnNames.addElement(VWSIMResource.s_duration_col);
}

	@Override
public Class getColumnClass(int col)
{
	switch(col)
	{
		case STAT_SIMULATION_NAME_COL:
		case STAT_SIMULATION_START_TIME_COL:
		case STAT_SIMULATION_END_TIME_COL:
		case STAT_SIMULATION_DURATION_COL:
            // Every column, and any other index, reports String; the Class is resolved once and
            // cached in a static field shared by all instances.
            return stringClass == null? (stringClass= loadClass("java.lang.String")) : stringClass;

        default:
            return stringClass == null? (stringClass= loadClass("java.lang.String")) : stringClass;
	}
}

	@Override
public boolean isCellEditable(int row, int col)
{
    return false;
}

public int getRowCount()
{
	// Always exactly one row, even before a simulation has run; its cells are then null.
	return 1;
}

public int getColumnCount()
{
	return m_columnNames.size();
}

public String getColumnName(int col)
{
    // Indexes at or beyond the column count yield null instead of an exception.
    if (col < getColumnCount())
	    return (String)(m_columnNames.elementAt(col));
    else
    	return null;
}

/**
 * ------------------------------------------------------------------------------
 * Releases the references held by the model.
 */
void releaseResources()
{
	// Clearing the controller makes getDataModel return null, so every cell in the row reads as
	// null afterwards.
	m_animationController = null;
	if (m_columnNames != null)
	{
		m_columnNames.removeAllElements();
		m_columnNames = null;
	}
}

static Class stringClass;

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
