/*
 * Shows per-workflow statistics in a table that draws through the model's sorter. A workflow
 * chosen in it is passed up to the statistics panel, which tells its item listeners. The data is
 * loaded once the table is in place.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.VWSIMAnimatorWorkflow;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The statistics of each workflow of the simulation. Choosing a workflow in the table shows its
 * main map.
 */
public class VWSIMWorkflowStatPanel extends JPanel
{
	private VWSIMStatisticsPanel m_statisticsPanel;
	private VWSIMWorkflowStatTableModel m_tableModel;
	private VWSIMWorkflowStatTable m_table;

	public VWSIMWorkflowStatPanel(Frame parentFrame, VWSIMAnimatorDataModel animatorDataModel, VWSIMStatisticsPanel statisticsPanel)
	{
		super(new BorderLayout());
		m_statisticsPanel = statisticsPanel;
		m_tableModel = new VWSIMWorkflowStatTableModel(animatorDataModel);
		m_table = new VWSIMWorkflowStatTable(parentFrame, this, m_tableModel.getTableSorter());
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		m_tableModel.initData();
	}

	public void notifyWorkflowSelected(VWSIMAnimatorWorkflow workflow)
	{
		// Does nothing after releaseResources, which drops the statistics panel.
		if (m_statisticsPanel != null)
			m_statisticsPanel.notifySelected(workflow);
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
		m_statisticsPanel = null;
	}
}
