/*
 * Shows per-queue statistics from the animator data model in a scrolling table. The table draws
 * through the model's sorter, and the data is loaded once the table is in place.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The statistics of each queue of the simulation.
 */
public class VWSIMQueueStatPanel extends JPanel
{
	private VWSIMQueueStatTableModel m_tableModel;
	private VWSIMQueueStatTable m_table;

	public VWSIMQueueStatPanel(Frame parentFrame, VWSIMAnimatorDataModel animatorDataModel)
	{
		super(new BorderLayout());
		m_tableModel = new VWSIMQueueStatTableModel(animatorDataModel);
		m_table = new VWSIMQueueStatTable(parentFrame, this, m_tableModel.getTableSorter());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		m_tableModel.initData();
	}

	public void updateInfo()
	{
		// Only signals that the data changed; the rows here are loaded by initData in the
		// constructor.
		m_tableModel.fireTableDataChanged();
	}

	public void releaseResources()
	{
		removeAll();
		m_table.releaseResources();
		m_tableModel.releaseResources();
	}
}
