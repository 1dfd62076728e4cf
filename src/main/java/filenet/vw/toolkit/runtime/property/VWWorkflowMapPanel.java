/*
 * Fills a read-only table with the name and description of each map in the tracker data model. The
 * rows are rebuilt on initialize and whenever this panel becomes the selected tab of a JTabbedPane
 * it listens to.
 */
package filenet.vw.toolkit.runtime.property;

import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkMap;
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
 * The Maps tab of the workflow properties: each map of the workflow with its description.
 */
public class VWWorkflowMapPanel extends javax.swing.JPanel implements ChangeListener
{
	private VWTrkDataModel m_trackerDataModel = null;
	/**
	 * No cell can be edited, so the table only displays.
	 */
	private DefaultTableModel m_tableModel = new DefaultTableModel(new Object[] { VWResource.s_name, VWResource.s_description }, 0)
	{
		public boolean isCellEditable(int row, int column)
		{
			return false;
		}
	};

	public VWWorkflowMapPanel(Frame parentFrame, VWTrkDataModel trackerDataModel)
	{
		m_trackerDataModel = trackerDataModel;
		setLayout(new BorderLayout());
		add(new JScrollPane(new JTable(m_tableModel)), BorderLayout.CENTER);
	}

	public void initialize()
	{
		// Rows are cleared first; a missing model or one that did not initialize successfully
		// leaves the table empty.
		m_tableModel.setRowCount(0);
		Vector maps = m_trackerDataModel == null || m_trackerDataModel.getInitState() != VWTrkDataModel.INIT_SUCCESS ? null : m_trackerDataModel.getMaps();
		for (int i = 0; maps != null && i < maps.size(); i++)
		{
			VWTrkMap map = (VWTrkMap)maps.elementAt(i);
			// The description is read straight from the map definition, so each map here needs
			// one.
			m_tableModel.addRow(new Object[] { map.getMapName(), map.getMapDefinition().getDescription() });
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
