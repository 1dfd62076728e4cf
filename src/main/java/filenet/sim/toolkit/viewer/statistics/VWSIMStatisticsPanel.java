/*
 * Builds the animator's statistics tabs and keeps them current. As an animation update listener,
 * it queues a refresh of every table onto the Swing event thread, since updates may arrive on
 * another thread. The constructor only stores the frame, controller and model; initialize must run
 * before refreshes do anything. Workflow choices come up from the workflow panel through
 * notifySelected and go out to the item listeners as SELECTED item events.
 */
package filenet.sim.toolkit.viewer.statistics;

import filenet.sim.toolkit.viewer.VWSIMAnimatorDataModel;
import filenet.sim.toolkit.viewer.animation.IVWSIMAnimationUpdateListener;
import filenet.sim.toolkit.viewer.animation.VWSIMAnimationController;
import filenet.sim.toolkit.viewer.animation.VWSIMAnimationUpdateEvent;
import filenet.sim.toolkit.viewer.statistics.resources.VWSIMResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * The animator's statistics: one tab each for the simulation, its workflows, steps, queues and
 * users, refreshed on every animation update. Choosing a workflow tells the item listeners.
 */
public class VWSIMStatisticsPanel extends JPanel implements IVWSIMAnimationUpdateListener, ItemSelectable
{
	private Frame m_parentFrame;
	private VWSIMAnimationController m_animationController;
	private VWSIMAnimatorDataModel m_dataModel;
	private ItemListener m_itemListener = null;
	private VWSIMSimulationStatPanel m_simulationPanel;
	private VWSIMWorkflowStatPanel m_workflowPanel;
	private VWSIMStepStatTableModel m_stepTableModel;
	private VWSIMQueueStatPanel m_queuePanel;
	private VWSIMUserStatPanel m_userPanel;
	/**
	 * Set by done or releaseResources. It is checked both before queuing and inside the queued
	 * refresh, because a refresh already queued may run after closing.
	 */
	private boolean m_bDone = false;

	public VWSIMStatisticsPanel(Frame parentFrame, VWSIMAnimationController animationController, VWSIMAnimatorDataModel dataModel)
	{
		super(new BorderLayout());
		m_parentFrame = parentFrame;
		m_animationController = animationController;
		m_dataModel = dataModel;
	}

	public void initialize()
	{
		m_simulationPanel = new VWSIMSimulationStatPanel(m_parentFrame, m_animationController);
		m_workflowPanel = new VWSIMWorkflowStatPanel(m_parentFrame, m_dataModel, this);
		m_stepTableModel = new VWSIMStepStatTableModel(m_dataModel);
		// The step table is built here rather than in a panel of its own. Clicks map the view row
		// back to the model row through the sorter, so sorting does not change which step a click
		// acts on.
		final VWTable stepTable = new VWTable(m_stepTableModel.getTableSorter());
		stepTable.setDefaultRenderer(Object.class, new VWSIMStatisticsTableCellRenderer());
		stepTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int row = stepTable.rowAtPoint(e.getPoint());
				// A click below the last row gives -1 and is ignored.
				if (row >= 0)
					m_stepTableModel.cellClicked(m_stepTableModel.getTableSorter().getRowNumber(row), stepTable.columnAtPoint(e.getPoint()));
			}
		});
		m_stepTableModel.initData();
		m_queuePanel = new VWSIMQueueStatPanel(m_parentFrame, m_dataModel);
		m_userPanel = new VWSIMUserStatPanel(m_parentFrame, m_dataModel);
		JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
		tabs.addTab(VWSIMResource.s_simulation_col, m_simulationPanel);
		tabs.addTab(VWSIMResource.s_workflow_col, m_workflowPanel);
		tabs.addTab(VWSIMResource.s_step_col, new JScrollPane(stepTable));
		tabs.addTab(VWSIMResource.s_queue_col, m_queuePanel);
		tabs.addTab(VWSIMResource.s_user_col, m_userPanel);
		add(tabs, BorderLayout.CENTER);
	}

	/** Refreshes every table from the data model. */
	public void updateInfo()
	{
		// Before initialize the sub-panels do not exist, so nothing is refreshed.
		if (m_bDone || m_simulationPanel == null)
			return;
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (m_bDone)
					return;
				m_simulationPanel.updateInfo();
				m_workflowPanel.updateInfo();
				// An empty step table is loaded afresh, so steps that appear after initialize get
				// rows. Otherwise the change is only signalled.
				if (m_stepTableModel.getRowCount() == 0)
					m_stepTableModel.initData();
				else
					m_stepTableModel.fireTableDataChanged();
				m_queuePanel.updateInfo();
				m_userPanel.updateInfo();
			}
		});
	}

	public void animationUpdate(VWSIMAnimationUpdateEvent e)
	{
		updateInfo();
	}

	void notifySelected(Object item)
	{
		// The event's item is the chosen object, and its source is this panel.
		if (m_itemListener != null)
			m_itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
	}

	public synchronized void addItemListener(ItemListener l)
	{
		// AWTEventMulticaster chains the listeners into one; adding null leaves the chain as it
		// was.
		m_itemListener = AWTEventMulticaster.add(m_itemListener, l);
	}

	public synchronized void removeItemListener(ItemListener l)
	{
		m_itemListener = AWTEventMulticaster.remove(m_itemListener, l);
	}

	public Object[] getSelectedObjects()
	{
		// No selection is kept here, so none is reported.
		return null;
	}

	/** Stops the refreshes; called when the animator closes. */
	public void done()
	{
		m_bDone = true;
	}

	public void releaseResources()
	{
		m_bDone = true;
		removeAll();
		// All five sub-panels are created together in initialize, so checking one covers them all.
		if (m_simulationPanel != null)
		{
			m_simulationPanel.releaseResources();
			m_workflowPanel.releaseResources();
			m_stepTableModel.releaseResources();
			m_queuePanel.releaseResources();
			m_userPanel.releaseResources();
		}
		m_itemListener = null;
		m_animationController = null;
		m_dataModel = null;
		m_parentFrame = null;
	}
}
