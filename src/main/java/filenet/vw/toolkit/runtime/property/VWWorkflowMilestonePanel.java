/*
 * Fills a read-only table with the name, level, last reached date and message of each milestone in
 * the tracker data model. The rows are rebuilt on initialize and whenever this panel becomes the
 * selected tab of a JTabbedPane it listens to.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMilestone;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;

/**
 * The Milestones tab of the workflow properties: each milestone with its level, the last time
 * it was reached and its message.
 */
public class VWWorkflowMilestonePanel extends javax.swing.JPanel implements ChangeListener
{
	private VWTrkDataModel m_trackerDataModel = null;
	/**
	 * The reached heading comes from the summary package's resources; the other three headings
	 * come from the imported resource class.
	 */
	private DefaultTableModel m_tableModel = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_level,
		filenet.vw.toolkit.runtime.summary.resources.VWResource.s_reached, VWResource.s_message }, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public VWWorkflowMilestonePanel(Frame parentFrame, VWTrkDataModel trackerDataModel)
	{
		m_trackerDataModel = trackerDataModel;
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(m_tableModel)), BorderLayout.CENTER);
	}

	public void initialize()
	{
		m_tableModel.setRowCount(0);
		// Without a model, or before it initialized successfully, no milestones are read and the
		// table stays empty.
		Vector milestones = m_trackerDataModel == null || m_trackerDataModel.getInitState() != VWTrkDataModel.INIT_SUCCESS ? null : m_trackerDataModel.getMilestones();
		for (int i = 0; milestones != null && i < milestones.size(); i++)
		{
			VWTrkMilestone milestone = (VWTrkMilestone)milestones.elementAt(i);
			// The level is boxed because table rows hold objects; the date and the message are
			// both read with the argument -1.
			m_tableModel.addRow(new Object[] { milestone.getName(), new Integer(milestone.getLevel()), milestone.getDate(-1), milestone.getMessage(-1) });
		}
	}

	public void stateChanged(ChangeEvent e)
	{
		// Rebuilds only when this panel is the selected component, so switching to other tabs does
		// no work here.
		if (e.getSource() instanceof JTabbedPane && ((JTabbedPane)e.getSource()).getSelectedComponent() == this)
			initialize();
	}

	public void removeReferences()
	{
		m_trackerDataModel = null;
		// Drops the model and the table view, so this is the last call on the panel.
		removeAll();
	}
}
