/*
 * Shows the work-item table of the tracker data model in a scroll pane, building it only once the
 * model has loaded. initialize creates the table model and table, and stateChanged does nothing
 * until it has; removeReferences tears both down and clears the viewport.
 */
package filenet.vw.toolkit.runtime.summary;

import filenet.vw.toolkit.runtime.VWTrkDataModel;

import java.awt.Frame;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The Work Items tab of the tracker summary: every participant of the workflow with its
 * status.
 */
public class VWWorkItemPanel extends JScrollPane implements ChangeListener
{
	private VWWorkItemTableModel m_tableModel = null;
	private VWWorkItemTable m_table = null;
	private VWTrkDataModel m_trackerDataModel = null;
	private Frame m_parentFrame = null;
	private VWTrackerSummaryInfo m_summaryPanel = null;

	VWWorkItemPanel(Frame parentFrame, VWTrackerSummaryInfo summaryPanel, VWTrkDataModel trackerDataModel)
	{
		m_parentFrame = parentFrame;
		m_summaryPanel = summaryPanel;
		m_trackerDataModel = trackerDataModel;
	}

	/**
	 * Can be called repeatedly: it returns early until the model has loaded, and again once the
	 * table exists.
	 */
	public void initialize()
	{
		// The table is built once the data model reports init state 6.
		if (m_table != null || m_trackerDataModel == null || m_trackerDataModel.getInitState() != VWTrkDataModel.INIT_SUCCESS)
			return;
		m_tableModel = new VWWorkItemTableModel(m_trackerDataModel);
		m_table = new VWWorkItemTable(m_parentFrame, m_summaryPanel, m_tableModel);
		setViewportView(m_table);
	}

	public void stateChanged(ChangeEvent e)
	{
		// Refreshes the table's two dialogs only when the tab just selected is this panel.
		if (e.getSource() instanceof JTabbedPane && m_table != null
			&& ((JTabbedPane)e.getSource()).getSelectedComponent() == this)
		{
			m_table.updateStatusDetailsDialog();
			m_table.updateInformationStackDialog();
		}
	}

	/**
	 * After this, initialize always returns early, because the data model reference is null.
	 */
	public void removeReferences()
	{
		m_parentFrame = null;
		m_summaryPanel = null;
		m_trackerDataModel = null;
		if (m_table != null)
		{
			m_table.removeReferences();
			m_table = null;
		}
		if (m_tableModel != null)
		{
			m_tableModel.removeReferences();
			m_tableModel = null;
		}
		getViewport().removeAll();
	}
}
