/*
 * Shows per-user statistics from the animator data model in a scrolling table. The table draws
 * through the model's sorter, and the data is loaded once the table is in place.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The statistics of each user of the simulation.
 */
public class VWSIMUserStatPanel extends JPanel
{
	private VWSIMUserStatTableModel m_tableModel;
	private VWSIMUserStatTable m_table;

	public VWSIMUserStatPanel(Frame parentFrame, VWSIMAnimatorDataModel animatorDataModel)
	{
		super(new BorderLayout());
		m_tableModel = new VWSIMUserStatTableModel(animatorDataModel);
		m_table = new VWSIMUserStatTable(parentFrame, this, m_tableModel.getTableSorter());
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
