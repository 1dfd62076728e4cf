package filenet.vw.toolkit.admin.changes;

import filenet.vw.api.VWQueue;
import filenet.vw.api.VWRoster;
import filenet.vw.api.VWSession;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.IVWConfigStatusListener;
import filenet.vw.toolkit.admin.VWConfigBaseNode;
import filenet.vw.toolkit.admin.VWConfigQueueNode;
import filenet.vw.toolkit.admin.VWConfigRosterNode;
import filenet.vw.toolkit.admin.VWConfigStatusEvent;
import filenet.vw.toolkit.admin.VWConfigStatusTableModel;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;

import java.util.Vector;

import javax.swing.JScrollPane;

/**
 * VWConfigChangesPane class - scroll pane listing the modified configuration nodes
 */
public class VWConfigChangesPane extends JScrollPane implements IVWConfigStatusListener
{
	private VWConfigStatusTableModel m_model =				// table model
			null;

	private VWTable m_statusTable =							// status table
			null;

	private Vector m_modifiedNodes =						// modified nodes vector
			null;
	
	/**
	 * VWConfigChangesPane constructor
	 */
	public VWConfigChangesPane(Vector modifiedNodes)
	{
		m_modifiedNodes = modifiedNodes;							// modified nodes vector
		m_model = new VWConfigStatusTableModel(m_modifiedNodes, false);	// table model
		m_statusTable = new VWTable(m_model);						// create table

		setOpaque(true);
		getViewport().add(m_statusTable);
	}

	/**
	 * configStatusChanged
	 */
	public void configStatusChanged(VWConfigStatusEvent evt)
	{
		VWConfigBaseNode baseNode =
				evt.getBaseNode();

		try {
			int statusType =
					evt.getType();

			// status type 2 removes all rows of the node's service (and region, for region nodes)
			if (statusType == 2) {
				int rowCount =
						m_model.getRowCount();
				String service =
						baseNode.getServiceName();
				int region =
						-1;

				if (baseNode.getType() == VWConfigBaseNode.NODE_TYPE_REGION)
					region = baseNode.getRegionID();

				// Walks the rows from last to first so that removing row i does not shift the rows
				// still to be checked.
				for (int i = rowCount - 1; i >= 0; i--) {
					VWConfigBaseNode statusNode =
							m_model.getRowItemAt(i);
					boolean bRemove =
							false;

					if (VWStringUtils.compare(service, statusNode.getServiceName()) == 0) {
						// A region of -1 means the node is not a region node (type 19), so every
						// row of the service is removed whatever its region.
						if (region >= 0) {
							if (region == statusNode.getRegionID())
								bRemove = true;
						} else
							bRemove = true;
					}

					if (bRemove)
						m_model.removeRow(i);
				}
			} else {
				// Adds the node only when no row has the same name, service, region and server, so
				// repeated events never duplicate a row.
				if (getStatusNode(baseNode) == false) {
					// The event's status type is stored on the node before the row is added, so
					// the row carries the kind of change.
					baseNode.setChangeEventStatus(statusType);
					m_model.addRow(baseNode);
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * fetchCount - fetch count for this node type
	 * @param aNode - config node
	 * @return work count
	 * @throws Exception
	 */
	public int fetchCount(VWConfigBaseNode aNode) throws Exception
	{
		int count =
				0;
		VWSession vwSession =
				null;

		// Types 1 and 2 are treated as queue nodes and type 3 as a roster node; any other type
		// returns 0 without calling the session.
		switch (aNode.getType()) {
		case 1:
		case 2:
			VWConfigQueueNode qNode =
					(VWConfigQueueNode) aNode;
			vwSession = qNode.getSession();
			VWQueue vwQueue =
					vwSession.getQueue(qNode.getName());
			count = vwQueue.fetchCount();
			break;
		case 3:
			VWConfigRosterNode rNode =
					(VWConfigRosterNode) aNode;
			vwSession = rNode.getSession();
			VWRoster vwRoster =
					vwSession.getRoster(rNode.getName());
			count = vwRoster.fetchCount();
			break;
		}

		return count;
	}

	/**
	 * releaseResources - release resources
	 */
	public void releaseResources()
	{
		if (m_model != null) {
			m_model.releaseResources();
			m_model = null;
		}

		if (m_statusTable != null) {
			// The table is emptied before the reference is dropped, and the shared node vector is
			// cleared too, so the caller's vector is empty afterwards.
			m_statusTable.removeAll();
			m_statusTable = null;
		}

		if (m_modifiedNodes != null) {
			m_modifiedNodes.removeAllElements();
			m_modifiedNodes = null;
		}
	}

	/**
	 * getStatusNode - checks whether the node is already listed in the table
	 * @param aNode - config node
	 * @return true if a row with the same name, service, region and server exists
	 */
	private boolean getStatusNode(VWConfigBaseNode aNode)
	{
		int	rowCount =
				m_model.getRowCount();
		String name =
				aNode.getName();
		String service =
				aNode.getServiceName();
		int regionID =
				aNode.getRegionID();
		int serverID =
				aNode.getServerID();
		boolean bFound =
				false;

		// Keeps scanning after a match; the result is just whether at least one row matches.
		for (int i = 0; i < rowCount; i++) {
			VWConfigBaseNode statusNode =
					m_model.getRowItemAt(i);

			if (VWStringUtils.compare(name, statusNode.getName()) == 0 &&
					VWStringUtils.compare(service, statusNode.getServiceName()) == 0 &&
					regionID == statusNode.getRegionID() && 
					serverID == statusNode.getServerID()) {
				bFound = true;
			}
		}

		return bFound;
	}
}
