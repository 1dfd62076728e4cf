package filenet.vw.apps.linker;

import filenet.vw.apps.linker.resources.VWResource;
import filenet.vw.idm.toolkit.IVWIDMLibrary;
import filenet.vw.idm.toolkit.IVWIDMLink;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table of workflow links. Column 0 holds the link object, and the other columns show text derived
 * from it.
 */
public class VWLinkerDocTableModel extends DefaultTableModel implements
		IVWLinkerTable {

	public static final int COLUMN_LINK = 0;

	public static final int COLUMN_WORKFLOW_TITLE = 1;

	public static final int COLUMN_VERSION = 2;

	public static final int COLUMN_SUBJECT = 3;

	public static final int COLUMN_LAUNCH_TYPE = 4;

	public IVWIDMLibrary m_library = null;

	/**
	 * Constructor
	 */
	public VWLinkerDocTableModel() {
		super();

		this.addColumn(VWResource.LinkName);
		this.addColumn(VWResource.WorkflowTitle);
		this.addColumn(VWResource.Version);
		this.addColumn(VWResource.WorkflowSubject);
		this.addColumn(VWResource.LaunchType);
	}

	/**
	 * Override the TableModel to prevent user from making entry
	 */
	public boolean isCellEditable(int row, int column) {
		// Read-only; rows change only through addLink and the setters below.
		return (false);
	}

	/**
	 * Returns the default table model object, which is a vector of vectors.
	 */
	public DefaultTableModel getDefaultTableModel() {
		return (this);
	}

	/**
	 * add a row to the table
	 * 
	 * @param link
	 *            the IVWIDMLink
	 */
	public void addLink(IVWIDMLink link) throws Exception {
		try {
			if (link == null) {
				// Rejected up front because every column is read from the link.
				throw new Exception("VWLinkerDocTableModel: addLink null link");
			}

			Vector aRow = new Vector();
			// The link object goes in column 0, so getLink can cast it back; the table renderer
			// shows whatever its toString() returns.
			aRow.addElement(link);

			aRow.addElement(link.getWfTitle());

			// Extract the Major version number
			String wfId = link.getWflDocID();
			// Keeps the text after the last colon of the ID, so "doc:4" gives "4", and an ID
			// without a colon is shown whole.
			aRow.addElement(wfId.substring(wfId.lastIndexOf(':') + 1));

			aRow.addElement(link.getSubject());

			String eventType = null;

			// Codes 0 to 2 match those used by the property dialog; any other code leaves the cell
			// null.
			switch (link.getEventType()) {
			case 0:
				eventType = VWResource.Manual;
				break;
			case 1:
				eventType = VWResource.OnCheckin;
				break;
			case 2:
				eventType = VWResource.OnAdd;
				break;
			}

			aRow.addElement(eventType);

			addRow(aRow);
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Get the link
	 * 
	 * @param row
	 *            the row number of the link
	 * @return the link
	 */
	public IVWIDMLink getLink(int row) throws Exception {
		IVWIDMLink aLink = null;

		try {
			// Throws ClassCastException if column 0 was overwritten with something that is not a
			// link.
			aLink = (IVWIDMLink) getValueAt(row, COLUMN_LINK);
		} catch (Exception ex) {
			throw ex;
		}

		return (aLink);
	}

	public IVWIDMLibrary getLibrary() {
		return m_library;
	}

	public void setLibrary(IVWIDMLibrary lib) {
		m_library = lib;
	}

	public void setWfTitle(String title, int row) {
		setValueAt(title, row, COLUMN_WORKFLOW_TITLE);
	}

	/**
	 * Set the workflow version shown in the given row.
	 * 
	 * @param docId
	 */
	public void setWFVersion(String docId, int row) {
		// Extract the Major version number
		String wfVer = docId.substring(docId.lastIndexOf(':') + 1);

		setValueAt(wfVer, row, COLUMN_VERSION);
	}

	/**
	 * Part of the table interface; this model has no document name column, so it does nothing.
	 */
	public void setDocName(String docName, int row) {
		// this table has no document name column
	}

	public void setLaunchType(int type, int row) {
		String eventType = null;

		switch (type) {
		case 0:
			eventType = VWResource.Manual;
			break;
		case 1:
			eventType = VWResource.OnCheckin;
			break;
		case 2:
			eventType = VWResource.OnAdd;
			break;
		}

		// Codes outside 0 to 2 write null into the cell.
		setValueAt(eventType, row, COLUMN_LAUNCH_TYPE);
	}

	public void setSubject(String subject, int row) {
		setValueAt(subject, row, COLUMN_SUBJECT);
	}
}
