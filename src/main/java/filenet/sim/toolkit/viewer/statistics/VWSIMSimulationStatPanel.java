/*
 * Shows whole-simulation figures in a one-table panel. Its model reads them from the animation
 * controller, not the data model, and its table gets the model itself rather than a sorter.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.animation.VWSIMAnimationController;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * The statistics of the whole simulation: its times and totals.
 */
public class VWSIMSimulationStatPanel extends JPanel
{
	private VWSIMSimulationStatTableModel m_tableModel;
	private VWSIMSimulationStatTable m_table;

	public VWSIMSimulationStatPanel(Frame parentFrame, VWSIMAnimationController animationController)
	{
		super(new BorderLayout());
		m_tableModel = new VWSIMSimulationStatTableModel(animationController);
		m_table = new VWSIMSimulationStatTable(parentFrame, this, m_tableModel);
		add(new JScrollPane(m_table), BorderLayout.CENTER);
		m_tableModel.initData();
	}

	public void updateInfo()
	{
		// Only signals a change; the model reads the controller's current values.
		m_tableModel.fireTableDataChanged();
	}

	public void releaseResources()
	{
		removeAll();
		m_table.releaseResources();
		m_tableModel.releaseResources();
	}
}
