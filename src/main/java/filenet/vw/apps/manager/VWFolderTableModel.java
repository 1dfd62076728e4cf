package filenet.vw.apps.manager;

import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.table.IVWTableOperation;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * in order to open the folder an IVWFolderOpenListener needs to be added via
 * addFolderOpenListener and the calling application needs to handle the event
 * that is passed along.
 */
public class VWFolderTableModel extends AbstractTableModel implements
		IVWTableOperation {

	// /////////////////////////////////////////////////////////////////////////////
	// PRIVATE FIELDS

	// Column headers
	private String[] m_headers = { VWResource.s_nameColumnHeader };

	// Column classes
	private Class[] m_columnClasses = { VWFolderTableModel.folderClass == null ? VWFolderTableModel.folderClass = loadClass("filenet.vw.apps.manager.VWFolder")
			: VWFolderTableModel.folderClass };

	// Cached data
	private Vector m_rowCache;

	/**
	 * May be null; retrieveRowData then leaves the row cache empty. Each node becomes one row, in
	 * array order.
	 */
	private VWNodeInformation[] m_folderNodes = null;

	// /////////////////////////////////////////////////////////////////////////////
	// ATTRIBUTES

	private EventListenerList m_folderOpenListenerList = null;

	private Icon m_folderIcon = null;
	private Icon m_userQueueIcon = null;
	private Icon m_workQueueIcon = null;
	private Icon m_launchedWorkflowsIcon = null;

	// /////////////////////////////////////////////////////////////////////////
	// STATICS

	static Class folderClass;

	/**
	 * Filled on first use by addFolderOpenListener, removeFolderOpenListener or fireFolderOpened.
	 * All three use the same key, so the fire loop's identity match finds the listeners that were
	 * added.
	 */
	static Class folderOpenListenerClass;

	// /////////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS

	/**
	 * Creates the model for the given folder nodes.
	 */
	public VWFolderTableModel(VWNodeInformation[] folderNodes) {

		// Initialize
		m_folderNodes = folderNodes;

		// All setup runs in one try block. If an exception is thrown here, it is only logged, and
		// the model may be left with no listener list or no row cache.
		try {

			m_folderOpenListenerList = new EventListenerList();

			// Icons must be loaded before retrieveRowData, because each row captures the icon
			// reference at the time the row is built.
			loadIcons();

			// Load up the data
			retrieveRowData();

			// Let the table know about the new data
			fireTableChanged(new TableModelEvent(this));

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Return the number of rows in the model.
	 * 
	 * @return The number of rows in the model.
	 */
	public int getRowCount() {
		// Throws if retrieveRowData never assigned the cache, for example when the constructor
		// failed before that call.
		return m_rowCache.size();
	}

	/**
	 * Return the number of columns in the model.
	 * 
	 * @return The number of columns in the model.
	 */
	public int getColumnCount() {
		return m_headers.length;
	}

	/**
	 * Return the class type for the corresponding table column.
	 * 
	 * @param index
	 *            The column index of which to retrieve the column class.
	 * @return The column class.
	 */
	public Class getColumnClass(int index) {
		// The array has one entry, so every column reports the folder class. That lets a renderer
		// registered for VWFolder draw the cell.
		return m_columnClasses[index];
	}

	/**
	 * Return the name of the collumn at the specific location.
	 * 
	 * @param index
	 *            The column index of which to retrieve the column name.
	 * @return The column name.
	 */
	public String getColumnName(int index) {
		return m_headers[index];
	}

	/**
	 * Return the value at the specified cell location.
	 * 
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 * @return The value at the specified cell location.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {

		VWFolder rowData = null;

		// Check bounds
		if (rowIndex > getRowCount() - 1)
			return null;
		// Only the upper bounds are checked. A negative row index still reaches elementAt and
		// throws.
		if (columnIndex > getColumnCount() - 1)
			return null;

		// Get data model
		rowData = (VWFolder) m_rowCache.elementAt(rowIndex);
		// The whole VWFolder is returned, not a field of it, so the renderer can read both the
		// name and the icon.
		if (rowData != null) {

			// Get column data
			return rowData;
		}

		return null;
	}

	/**
	 * Set the value at the specified cell location.
	 * 
	 * @param aValue
	 *            The new value.
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

		// Check bounds
		if (rowIndex > getRowCount() - 1)
			return;
		// Bounds are checked but no value is stored, so the cells behave as read-only.
		if (columnIndex > getColumnCount() - 1)
			return;
	}

	/**
	 * Return true if the cell is to be set as editable.
	 * 
	 * @param rowIndex
	 *            The row index.
	 * @param columnIndex
	 *            The column index.
	 * @return True if the cell is to be set as editable.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * Performs an "open" action for the item in the specified row.
	 * 
	 * @param rowIndex
	 *            The row for which to perform the "open" action.
	 */
	public void openItem(int rowIndex) {

		// Open the folder
		fireFolderOpened(new VWFolderOpenEvent(this, rowIndex));
	}

	/**
	 * Refresh the table.
	 */
	public void refresh() {

		// The cache is cleared before it is rebuilt. Even if m_folderNodes is null, the table is
		// still told it changed, and then shows zero rows.
		m_rowCache.removeAllElements();

		// Load up the data
		retrieveRowData();

		// Let the table know about the new data
		fireTableChanged(new TableModelEvent(this));
	}

	/**
	 * Add an "open folder" IVWFolderOpenListener.
	 * 
	 * @param fol
	 *            The IVWFolderOpenListener to add.
	 */
	public void addFolderOpenListener(IVWFolderOpenListener fol) {

		// All folder-open listeners are stored under the IVWFolderOpenListener class key.
		m_folderOpenListenerList
				.add(folderOpenListenerClass == null ? folderOpenListenerClass = loadClass("filenet.vw.apps.manager.IVWFolderOpenListener")
						: folderOpenListenerClass, fol);
	}

	/**
	 * Remove an "open folder" IVWFolderOpenListener.
	 * 
	 * @param fol
	 *            The IVWFolderOpenListener to remove.
	 */
	public void removeFolderOpenListener(IVWFolderOpenListener fol) {

		m_folderOpenListenerList
				.remove(folderOpenListenerClass == null ? folderOpenListenerClass = loadClass("filenet.vw.apps.manager.IVWFolderOpenListener")
						: folderOpenListenerClass, fol);
	}

	// /////////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS

	/**
	 * Retrieve the row information;
	 */
	private void retrieveRowData() {

		Icon tempIcon = null;
		try {

			// A new Vector is assigned on every call, so nothing from a previous load remains.
			// This also covers the first call, when the field is still null.
			m_rowCache = new Vector();

			if (m_folderNodes == null)
				return;

			for (int i = 0; i < m_folderNodes.length; i++) {

				// tempIcon is not reset for each node. A type other than NODE_TYPE_FOLDER,
				// NODE_TYPE_USER_QUEUE, NODE_TYPE_WORK_QUEUE or NODE_TYPE_MILESTONE_TRACKING reuses
				// the previous node's icon, or null if it is the first node.
				switch (m_folderNodes[i].getType()) {

				case VWNodeInformation.NODE_TYPE_FOLDER:

					tempIcon = m_folderIcon;
					break;

				case VWNodeInformation.NODE_TYPE_USER_QUEUE:

					tempIcon = m_userQueueIcon;
					break;

				case VWNodeInformation.NODE_TYPE_WORK_QUEUE:

					tempIcon = m_workQueueIcon;
					break;

				case VWNodeInformation.NODE_TYPE_MILESTONE_TRACKING:
					tempIcon = m_launchedWorkflowsIcon;
					break;

				};

				// One row is added per node, even when the switch matched no case.
				m_rowCache.addElement(new VWFolder(m_folderNodes[i].getName(),
						tempIcon));
			}
		} catch (Exception ex) {
			// If an element throws, the rows built before it are kept and the rest are skipped.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Fires the folderOpened event to all registered listeners.
	 */
	private void fireFolderOpened(VWFolderOpenEvent event) {

		Object[] listeners = null;

		if (event == null)
			return;

		// Get the listener list
		listeners = m_folderOpenListenerList.getListenerList();

		// Send the event to listeners...
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The listener list is stored as class and listener pairs. Walking backward by two
			// visits the listeners in reverse order of registration.
			if (listeners[i] == (folderOpenListenerClass == null ? folderOpenListenerClass = loadClass("filenet.vw.apps.manager.IVWFolderOpenListener")
					: folderOpenListenerClass)) {
				((IVWFolderOpenListener) listeners[i + 1])
						.folderOpened(event);
			}
		}
	}

	/**
	 * Load the icons.
	 */
	private void loadIcons() {

		try {

			// Load the icons
			m_folderIcon = VWImageLoader.createImageIcon("closedfolder.gif");
			// The icon fields stay null for any image that was not loaded before an exception was
			// thrown.
			m_userQueueIcon = VWImageLoader.createImageIcon("q_user_16.gif");
			m_workQueueIcon = VWImageLoader.createImageIcon("q_work_16.gif");
			m_launchedWorkflowsIcon = VWImageLoader
					.createImageIcon("milestonetracking_16.gif");

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	static Class loadClass(java.lang.String className) {
		try {
			return Class.forName(className);
		} catch (java.lang.ClassNotFoundException ex) {
			// A missing class is turned into an Error, so callers never get a checked exception,
			// and the existing catch (Exception) blocks do not catch it.
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
