/*
 * Shows the simulation summary in a read-only, gridless table with row and column selection turned
 * off, backed by VWSIMSimulationStatTableModel. init applies these settings at construction and
 * again in addNotify when the table joins a container. The panel passed to the three-argument
 * constructor is not stored. releaseResources drops the frame and model references.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Frame;

import javax.swing.ListSelectionModel;

public class VWSIMSimulationStatTable extends VWTable
{
	protected Frame m_parentFrame = null;
	protected VWSIMSimulationStatTableModel m_tableModel;
	private boolean m_initialized = false;
	private boolean m_tabSelected = false;
	
/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMSimulationStatTable(Frame parentFrame, VWSIMSimulationStatTableModel tableModel)
{
	this(parentFrame, null, tableModel);
}

/**
 * ------------------------------------------------------------------------------
 * The constructor.
 * 
 */
public VWSIMSimulationStatTable(Frame parentFrame, 
								VWSIMSimulationStatPanel simulationStatPanel,
								VWSIMSimulationStatTableModel tableModel)
{
	super(tableModel);
	
	m_parentFrame = parentFrame;
	m_tableModel = tableModel;
	init();
}

public void addNotify()
{
	// The superclass registration runs before init so the display settings are applied again after
	// the table joins its parent; the settings are simply reassigned, so repeating them changes
	// nothing.
	super.addNotify();
	
	init();
}

private void init()
{
	setShowGrid(false);
	setRowSelectionAllowed(false);
	setColumnSelectionAllowed(false);
	setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	
	// Set true at the end of every init run.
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
	// Delegates through the table model to the animation controller; null after releaseResources
	// or when no model was given.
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
 * Releases the references held by the table.
 */
void releaseResources()
{
	m_parentFrame = null;
	m_tableModel = null;
	// Also removes any child components still held by the table.
	removeAll();
}
}
