package filenet.vw.apps.manager;

import filenet.vw.api.VWSession;
import filenet.vw.apps.manager.images.VWImageLoader;
import filenet.vw.apps.manager.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.query.IVWPerformSearchListener;
import filenet.vw.toolkit.utils.query.VWPerformSearchEvent;
import filenet.vw.toolkit.utils.table.IVWTableOperation;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The right hand side of the application - holds the table containing the
 * content of a particular selection (either a folder or an item).
 *
 */
public class VWWorkflowManagerItemPane extends JPanel implements IVWFolderSelectionListener, IVWQueueSelectionListener, IVWMilestonesSelectionListener, ListSelectionListener, IVWMouseActionListener,
	IVWPerformSearchListener, IVWFolderOpenListener, TableModelListener
{
	/**
	 * Public constructor.
	 * @param vwSession the P8 workflow system session
	 */
	public VWWorkflowManagerItemPane(VWSession vwSession)
	{
		// Failures during construction are only logged, so the pane can end up with a null table;
		// most public methods therefore check m_contentsTable for null.
		try
		{
			m_vwSession = vwSession;

			// new listener list
			m_itemListenerList = new EventListenerList();

			// new listener list
			m_folderOpenListenerList = new EventListenerList();

			// create the contents table - designed for displaying the content for a
			// folder or queue
			m_contentsTable = new VWTable();
			m_contentsTable.setShowGrid(false);
			// Single selection is relied on by deleteSelectedItem and valueChanged, which act on
			// getSelectedRow alone.
			m_contentsTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// Folder cells and icon cells share the icon renderer so folders show with their
			// image.
			m_contentsTable.setDefaultRenderer(VWFolder.class, new VWIconCellRenderer());
			m_contentsTable.setDefaultRenderer(Icon.class, new VWIconCellRenderer());

			// add mouse listener to log mouse events and handle popup triggers
			m_contentsTable.addMouseListener(new VWMouseAdapter(this));

			// add components to frame
			setLayout(new BorderLayout());
			// The scroll pane is kept because resizeColumns reads its viewport width.
			m_scrollPane = new JScrollPane(m_contentsTable);
			add(m_scrollPane);

			// listen for row selection changes in the table
			m_contentsTable.getSelectionModel().addListSelectionListener(this);
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	// ================================================================================================
	// Adding and removal of item selection listeners.
	// ================================================================================================
	
	/**
	 * Adds a listener to hear about item selection events
	 * @param listener an item selection listener
	 */
	public void addItemSelectionListener(IVWItemSelectionListener listener)
	{
		m_itemListenerList.add(IVWItemSelectionListener.class, listener);
	}
	
	/**
	 * Removes a listener to hear about item selection events
	 * @param listener an item selection listener
	 */
	public void removeItemSelectionListener(IVWItemSelectionListener listener)
	{
		m_itemListenerList.remove(IVWItemSelectionListener.class, listener);
	}
	
	/**
	 * Adds a listener to hear about folder open events
	 * @param listener a folder open listener
	 */
	public void addFolderOpenListener(IVWFolderOpenListener listener)
	{
		m_folderOpenListenerList.add(IVWFolderOpenListener.class, listener);
	}
	
	/**
	 * Removes a listener to hear about folder open events
	 * @param listener a folder open listener
	 */
	public void removeFolderOpenListener(IVWFolderOpenListener listener)
	{
		m_folderOpenListenerList.remove(IVWFolderOpenListener.class, listener);
	}
	
	// ================================================================================================
	// public functions
	// ================================================================================================
	
	/**
	 * Open the selected item for the user.
	 */
	public void openSelectedItem()
	{
		try
		{
			// if table is null, nothing to do
			if (m_contentsTable == null)
				return;
			
			// get the table model
			TableModel tableModel = m_contentsTable.getModel();
			if (tableModel == null)
				return;
				
			// if a table operation, tell model to open selected row	
			if (tableModel instanceof IVWTableOperation)
			{
				IVWTableOperation tableOperation = (IVWTableOperation) tableModel;
				// getSelectedRow returns -1 when nothing is selected; the model's openItem
				// receives that value unchanged.
				tableOperation.openItem(m_contentsTable.getSelectedRow());
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Delete the selected item.
	 */
	public void deleteSelectedItem()
	{
		try
		{
			// if table is null, nothing to do
			if (m_contentsTable == null)
				return;
			
			// get the table model
			TableModel tableModel = m_contentsTable.getModel();
			if (tableModel == null)
				return;
				
			// if a queue table model, tell model to delete selected row	
			if (tableModel instanceof VWQueueTableModel)
			{
				// get the selected row in the table
				int nSelectedRow = m_contentsTable.getSelectedRow();
				// Only queue models support deletion, and nothing happens when no row is selected.
				if (nSelectedRow != -1)
				{
					// call into model to delete the selected row
					VWQueueTableModel queueTableModel = (VWQueueTableModel) tableModel;
					queueTableModel.deleteItem(nSelectedRow);
						
					// update the item selection when this is done
					int nRowCount = m_contentsTable.getRowCount();
					// After deletion the same row index is reselected so the selection moves to
					// the next item; if the deleted row was last, the new last row is chosen.
					// Example: 5 rows, row 4 deleted, 4 rows left, so row 3 is selected.
					if (nRowCount > 0)
					{
						// if original selected row is > number of rows - 1
						// select the last row
						if (nSelectedRow > nRowCount - 1)
							m_contentsTable.setRowSelectionInterval(nRowCount - 1, nRowCount - 1);
						else
							m_contentsTable.setRowSelectionInterval(nSelectedRow, nSelectedRow);
					}
					else
						fireSelectionChanged(new VWItemSelectionEvent(this, m_modelType, -1));
				}
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Refresh the data in the table model.
	 */
	public boolean refresh()
	{
		// if table is null, nothing to do
		if (m_contentsTable == null)
			return false;
			
		// get the table model
		TableModel tableModel = m_contentsTable.getModel();
		if (tableModel == null)
			return false;

		if (tableModel instanceof IVWTableOperation)
		{
			// m_parentContainer must be set through setParentContainer before this runs, or a
			// NullPointerException is thrown here.
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			IVWTableOperation tableOperation = (IVWTableOperation) tableModel;
			tableOperation.refresh();
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		
		// enable refresh or perform next depending on what type of worklist, if any, this is
		if (tableModel instanceof IVWChunkableQuery)
		{
			IVWChunkableQuery queryTable = (IVWChunkableQuery) tableModel;
			// The return value tells the caller whether a further chunk can be fetched after the
			// refresh.
			return queryTable.getCanPerformNext();
		}
		
		return false;
	}
	
	/**
	 * Perform the next query of the model. Called by user.
	 */
	public boolean performNext()
	{
		// if table is null, nothing to do
		if (m_contentsTable == null)
			return false;
			
		// get the table model
		TableModel tableModel = m_contentsTable.getModel();
		if (tableModel == null)
			return false;

		// The cursor is not restored if performNext throws, because there is no finally block.
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		if (tableModel instanceof IVWChunkableQuery)
		{
			IVWChunkableQuery queryTable = (IVWChunkableQuery) tableModel;
			queryTable.performNext();
		}
		
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		// return a flag indicating whether or not this operation can be performed again
		if (tableModel instanceof IVWChunkableQuery)	
		{
			IVWChunkableQuery queryTable = (IVWChunkableQuery) tableModel;
			return queryTable.getCanPerformNext();
		}
		
		return false;
	}

	/**
	 * Determine if whether you can call perform next or not.
	 */
	public boolean getCanPerformNext()
	{
		// if table is null, nothing to do
		if (m_contentsTable == null)
			return false;
			
		// get the table model
		TableModel tableModel = m_contentsTable.getModel();
		if (tableModel == null)
			return false;

		if (tableModel instanceof IVWChunkableQuery)	
		{
			IVWChunkableQuery queryTable = (IVWChunkableQuery) tableModel;
			return queryTable.getCanPerformNext();
		}
		
		return false;
	}

	/**
	 * Called to set the number of rows to display in the table
	 */
	public void setMaxRowsDisplay(int maxRows)
	{
		// save for later
		m_maxRowsDisplayed = maxRows;
		
		// if table is null, nothing to do
		if (m_contentsTable == null)
			return;
			
		// get the table model
		TableModel tableModel = m_contentsTable.getModel();
		if (tableModel == null)
			return;
		
		if (tableModel instanceof IVWChunkableQuery)
		{
			IVWChunkableQuery queryTable = (IVWChunkableQuery) tableModel;
			queryTable.setMaxRowsDisplayed(maxRows);
		}
	}

	/**
	 * Called to get the number of rows to display in the table
	 */
	public int getMaxRowsDisplay()
	{
		// if table is null, nothing to do
		if (m_contentsTable == null)
			return 0;
			
		// get the table model
		TableModel tableModel = m_contentsTable.getModel();
		if (tableModel == null)
			return 0;
		
		if (tableModel instanceof IVWChunkableQuery)
		{
			IVWChunkableQuery queryTable = (IVWChunkableQuery) tableModel;
			return queryTable.getMaxRowsDisplayed();
		}
		
		return 0;
	}
	
	/**
	 * Set the parent applet.
	 */
	public void setParentApplet(JApplet parentApplet)
	{
		m_parentApplet = parentApplet;
	}
	
	/**
	 * Set the container which can host popups and dialogs, e.g. the top level application frame.
	 * Used because we're embedded within a JPanel and can't just get our enclosing container
	 */
	public void setParentContainer(Container parentContainer)
	{
		m_parentContainer = parentContainer;
	}
	
	/**
	 * Return the number of results returned from a query
	 * @return the number of results
	 */
	public int getQueryResultsCount()
	{
		// No null check on the table here, unlike the other accessors.
		TableModel itemTableModel = m_contentsTable.getModel();
		if (itemTableModel instanceof IVWChunkableQuery)
			return ((IVWChunkableQuery) itemTableModel).getQueryResultsCount();
		else
			return 0; // default
	}
	
	/**
	 * Return a flag indicating whether this table model contains elements
	 * @return flag indicating whether this table model contains elements
	 */
	public boolean getHasElements()
	{
		TableModel itemTableModel = m_contentsTable.getModel();
		if (itemTableModel instanceof IVWChunkableQuery)
			return ((IVWChunkableQuery) itemTableModel).getHasElements();
		else
			return false; // default
	}
	
	// ================================================================================================
	// Folder selection-related function
	// ================================================================================================

	/**
	 * When a folder is selected - reset the model by creating a new one.
	 */
	public void selectionChanged(VWFolderSelectionEvent event)
	{
		if (m_contentsTable == null)
			return;

		// Requires m_parentContainer to be set; the wait cursor is not reset if building the model
		// throws.
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// we are selecting a folder - remove ourselves from being a table model listener -- we only listen
		// to queue model selections
		if (m_modelType != 2)
		{
			// The table listener is removed only on the first switch into folder mode; later
			// folder selections replace the model without removing any listener.
			m_modelType = 2; // folder model
			m_contentsTable.getModel().removeTableModelListener(this);
		}
		
		// A fresh folder model is built for each selection, and this pane registers as its folder
		// open listener so opens are passed on.
		m_contentsTable.setModel(new VWFolderTableModel(event.getFolderNodes()));
		
		((VWFolderTableModel)m_contentsTable.getModel()).addFolderOpenListener(this);
		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	// ================================================================================================
	// Queue-related function
	// ================================================================================================
	
	/**
	 * When a queue selection event happens, create a table model for the table.
	 */
	public void selectionChanged(VWQueueSelectionEvent event)
	{
		if (m_contentsTable == null)
			return;

		// hold the node information
		m_nodeInformation = event.getNodeInformation();
		
		// if update pane allowed	
		if (event.getUpdateItemPane())
		{
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			// Folder open listening is detached from the outgoing folder model before it is
			// replaced.
			if (m_modelType == 2)
				((VWFolderTableModel)m_contentsTable.getModel()).removeFolderOpenListener(this);
				
			// resizeColumns reads m_nodeInformation, which is why it is assigned before the model
			// is rebuilt.
			m_contentsTable.setModel(new VWQueueTableModel(event.getNodeInformation(), m_vwSession, m_parentContainer, m_parentApplet));
			
			// resize the columns to reflect new values in model
			resizeColumns();
				
			// m_modelType is 2 for folder, 1 for queue and 3 for milestones; the listener is added
			// only when the type changes.
			if (m_modelType != 1)
			{
				// listen for table model changes on the new queue model
				m_modelType = 1; // queue model
				m_contentsTable.getModel().addTableModelListener(this);
			}
			
			// set the max rows we want to display
			if(m_contentsTable.getModel() instanceof IVWChunkableQuery)
				((IVWChunkableQuery)m_contentsTable.getModel()).setMaxRowsDisplayed(m_maxRowsDisplayed);
				
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			// put into delayed state -- set the dirty state to true; for delayed selection
			m_bDirty = true;
		}
	}
	
	// ================================================================================================
	// Milestones-related function
	// ================================================================================================
	
	/**
	 * When a milestones selection event happens, create a table model for the table.
	 */
	public void selectionChanged(VWMilestonesSelectionEvent event)
	{
		if (m_contentsTable == null)
			return;

		// hold the node information
		m_nodeInformation = event.getNodeInformation();
		
		// if update pane allowed	
		if (event.getUpdateItemPane())
		{
			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			if (m_modelType == 2)
				((VWFolderTableModel)m_contentsTable.getModel()).removeFolderOpenListener(this);
				
			m_contentsTable.setModel(new VWMilestonesTableModel(m_vwSession, m_parentContainer, m_parentApplet));
			
			// resize the columns to reflect the new values in the model
			resizeColumns();
			
			if (m_modelType != 3)
			{
				// listen for table model changes on the new milestones model
				m_modelType = 3; // milestones model
				m_contentsTable.getModel().addTableModelListener(this);
			}
			
			// set the max rows we want to display
			if(m_contentsTable.getModel() instanceof IVWChunkableQuery)
				((IVWChunkableQuery)m_contentsTable.getModel()).setMaxRowsDisplayed(m_maxRowsDisplayed);

			m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		else
		{
			// put into delayed state -- set the dirty state to true; for delayed selection
			m_bDirty = true;
		}
	}

	// ================================================================================================
	// ListSelectionListener function
	// ================================================================================================
	
	/**
	 * When a table row is selected, fires an item selection event.
	 * @param event the selection event
	 */
	public void valueChanged(ListSelectionEvent event)
	{
		try
		{
			// if table is null, nothing to do
			if (m_contentsTable == null)
				return;
			
			// get the table model
			TableModel tableModel = m_contentsTable.getModel();
			if (tableModel == null)
				return;
				
			// if a table operation, fire a selection change for the selected row	
			if (tableModel instanceof IVWTableOperation)
			{
				// Fires for every selection change, including intermediate adjusting events, with
				// -1 when the selection is cleared.
				int nSelectedRow = m_contentsTable.getSelectedRow();
				fireSelectionChanged(new VWItemSelectionEvent(this, m_modelType, nSelectedRow));
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	// ================================================================================================
	// IVWMouseActionListener function
	// ================================================================================================

	/**
	 * When an item is double-clicked on, tell the table model to open the item.
	 * @param event the mouse event which triggered this action
	 */
	public void doubleClickedItem(MouseEvent event)
	{
		try
		{
			// if table is null, nothing to do
			if (m_contentsTable == null)
				return;

			// get the point that was clicked on based on the mouse event
			Point pt = event.getPoint();
			int nRowIndex = m_contentsTable.rowAtPoint(pt);
			int nColumnIndex = m_contentsTable.columnAtPoint(pt);
			
			// if not on an item...
			if (nRowIndex == -1 || nColumnIndex == -1)
				return;

			// get the table model
			TableModel tableModel = m_contentsTable.getModel();
			if (tableModel == null)
				return;
				
			// if a table operation, tell model to open selected row	
			if (tableModel instanceof IVWTableOperation)
			{
				IVWTableOperation tableOperation = (IVWTableOperation) tableModel;
				tableOperation.openItem(nRowIndex);
			}
		}
		catch(Exception ex)
		{
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Function that is called when a right mouse button is clicked in the table.
	 * @param event the mouse event triggering this call
	 */
	public void createPopup(MouseEvent event)
	{
	}

	// ================================================================================================
	// TableModelListener function
	// ================================================================================================

	/**
	 * Called when the table model changes; nothing is done here.
	 * @param event the event described changes to the table model
	 */
	public void tableChanged(TableModelEvent event)
	{
	}
	

	// ================================================================================================
	// Helper function
	// ================================================================================================

	/**
	 * Called by the folder table model when a folder is opened; passes the event on to listeners.
	 * @param event the folder open event
	 */
	public void folderOpened(VWFolderOpenEvent event)
	{
		fireFolderOpened(event);
	}
	
	// ================================================================================================
	// Helper function
	// ================================================================================================
	
	/**
	 * When a search is initiated by the user.
	 * @param event the search event
	 */
	public void searchCriteriaChanged(VWPerformSearchEvent event)
	{
		if (m_contentsTable == null)
			return;

		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		// When dirty, a new queue model is built from the search event for the node selected while
		// updates were deferred; otherwise the current model has its query parameters replaced.
		if (m_bDirty)
		{
			// dirty -- different node selected -- so recreate the table
			
			// if we are leaving the folder model - remove listener
			if (m_modelType == 2)
			{
				// we are removing ourselves from being a folder open listener -- we were listening
				// when the folder was selected -- have to remove this from the table model
				((VWFolderTableModel)m_contentsTable.getModel()).removeFolderOpenListener(this);
			}

			// create the new queue table model
			m_contentsTable.setModel(new VWQueueTableModel(m_nodeInformation, m_vwSession, m_parentContainer, event));
			
			if (m_modelType != 1)
			{
				// listen for table model changes on the new queue model
				m_modelType = 1; // queue model
				m_contentsTable.getModel().addTableModelListener(this);
			}

			// Cleared only on this path, so the next search reuses the rebuilt model.
			m_bDirty = false;
		}
		else
		{
			// not dirty -- node still selected -- so just relaunch a query
			TableModel vwTableModel = m_contentsTable.getModel();
			// Models that are not definable queries, such as the folder model, ignore the search.
			if (vwTableModel instanceof IVWDefinableQuery)
			{
				IVWDefinableQuery vwQueryTable = (IVWDefinableQuery) vwTableModel;
				vwQueryTable.setQueryIndexName(event.getIndexName());
				vwQueryTable.setQueryMinIndexValue(event.getMinValues());
				vwQueryTable.setQueryMaxIndexValue(event.getMaxValues());
				vwQueryTable.setQueryIndexFlags(event.getIndexFlags());
				vwQueryTable.setQueryFilter(event.getFilterString());
				vwQueryTable.setSelectedColumns(event.getColumnNames());
			}
		}

		// resize the columns to reflect the new values in the model
		resizeColumns();

		m_parentContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	// ================================================================================================
	// Helper function
	// ================================================================================================
	
	/**
	 * Fire a item selection event to listeners.
	 */
	private void fireSelectionChanged(VWItemSelectionEvent event)
	{
		if (event == null)
			return;

		// process the listeners last to first, notifying those
		// that are interested in this event
		Object[] listeners = m_itemListenerList.getListenerList();
		// EventListenerList stores pairs of class then listener, so stepping by two from the end
		// visits each listener, last added first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == IVWItemSelectionListener.class)
				((IVWItemSelectionListener)listeners[i + 1]).selectionChanged(event);
		}
	}
	
	/**
	 * Fire a folder open event to listeners.
	 */
	private void fireFolderOpened(VWFolderOpenEvent event)
	{
		if (event == null)
			return;

		// process the listeners last to first, notifying those
		// that are interested in this event
		Object[] listeners = m_folderOpenListenerList.getListenerList();
		// Same pair layout as the item list, notified in reverse order of registration.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == IVWFolderOpenListener.class)
				((IVWFolderOpenListener)listeners[i + 1]).folderOpened(event);
		}
	}
	
	/**
	 * Resize the columns of the table and set their header renderers. Icon columns get a fixed
	 * width; other columns share the visible width, the last column taking what remains.
	 */
	private void resizeColumns()
	{
		// if table is null, nothing to do
		if (m_contentsTable == null)
			return;
			
		TableColumnModel columnModel = m_contentsTable.getColumnModel();
		
		// determine the number of columns in the table
		int numColumns = m_contentsTable.getColumnCount();
		
		// determine width of visible area
		int remainingWidth = m_scrollPane.getViewport().getWidth();

		// for each column, set the renderer to be the VWTableHeaderRenderer
		for (int i=0; i<numColumns; i++)
		{
			Class colClass = m_contentsTable.getColumnClass(i);
			TableColumn column = columnModel.getColumn(i);

			// we handle icon columns
			int newColWidth = 0;
			// Icon columns are fixed at 25 pixels. The header chosen depends on the position: with
			// overdue status exposed, column 0 is status and 1 is item type; otherwise column 0 is
			// item type; any later icon column is lock status.
			if (colClass == Icon.class)
			{
				// image column
				column.setMinWidth(25);
				column.setMaxWidth(25);
				newColWidth = 25;
				
				// if we have the "Status" value (overdue values) then....
				if (i == 0 && m_nodeInformation.getOverdueExposed())
				{
					// if the name is not Milestone Tracking
					if (VWStringUtils.compare(m_nodeInformation.getName(), VWResource.s_milestoneTracking) != 0)
					{
						// set the header renderer to be for an icon and a text value
						column.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwoverdue.gif"), //$NON-NLS-1$
																		   VWResource.s_deadlineStatus));
					}
					else
					{
						// we have "Milestone Tracking" queue - set the header renderer to be for a blank icon and a text value
						column.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("blank.gif"), //$NON-NLS-1$
																		   VWResource.s_deadlineStatus));
					}
				}
				else if ((i == 1 && m_nodeInformation.getOverdueExposed()) || 
						 ((!m_nodeInformation.getOverdueExposed()) && (i == 0)))
				{
					// we have the "Item Type" value -- set the header renderer to be for an icon and a text value
					if (VWStringUtils.compare(m_nodeInformation.getName(), "Tracker") == 0) //$NON-NLS-1$
						column.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwtracker.gif"), //$NON-NLS-1$
																		   VWResource.s_itemType));
					else
					{
						// if this is a milestones type node information
						if (m_nodeInformation.getType() == VWNodeInformation.NODE_TYPE_MILESTONE_TRACKING)
							column.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwmilestone.gif"), //$NON-NLS-1$
																		   	   VWResource.s_itemType));
						else
							column.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwstep.gif"), //$NON-NLS-1$
																			   VWResource.s_itemType));

					}
				}
				else
				{
					// we have the "Lock Status" value -- set the header renderer to be for an icon and a text value
					column.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwlock.gif"), //$NON-NLS-1$
																       VWResource.s_lockStatus));
				}				
			}
			else
			{
				// set the renderer to be this class's header renderer, give the column a
				// minimum width and then try to auto-size things
				column.setHeaderRenderer(new VWTableHeaderRenderer((String) column.getHeaderValue()));
				m_contentsTable.sizeColumnWidthToFit(column);
				// Example: a 600 pixel viewport with 3 text columns gives each at least 200; a
				// column whose contents need 250 keeps 250, and the next shares 350 by 2.
				newColWidth = column.getWidth() + 15;	// a bit for the border
				column.setMinWidth(10);
				// A viewport width of 0 or less, before the pane is laid out, leaves columns at
				// their fitted widths.
				if (remainingWidth >0)
					if (remainingWidth/(numColumns-i) > newColWidth)
						newColWidth  = remainingWidth/(numColumns-i);	// share the remaining space
			}
			
			// set either the remaining width (last column) or the computed width
			if (i == numColumns-1 && remainingWidth >0)
				column.setWidth(remainingWidth);	// expand remaining space for last column
			else
				column.setWidth(newColWidth);
			
			// Preferred width is set as well, otherwise the table's layout would override the
			// width just set.
			column.setPreferredWidth(column.getWidth());
			
			// set the remaining width
			remainingWidth -= newColWidth;
		}
		
	}

	// ================================================================================================
	// private data members
	// ================================================================================================

	/** Holds the table that's used to display the details	*/
	private VWTable m_contentsTable = null;

	/** The scroll pane hosting the table	*/
	private JScrollPane m_scrollPane = null;
		
	/** The session needed to access Workflow information	*/
	private VWSession m_vwSession = null;
	
	/** type of model in place: 1 = queue, 2 = folder, 3 = milestones */
	private int m_modelType = 0;
	
	/** Event listener list holding those classes interested in item selection events	*/
	private EventListenerList m_itemListenerList = null;
	
	/** Event listener list holding those classes interested in folder open events	*/
	private EventListenerList m_folderOpenListenerList = null;
	
	/** reference to our parent container - used for cursor */
	private Container m_parentContainer = null;
	
	/** our parent applet if running in applet mode */
	private JApplet m_parentApplet = null;
	
	/** Used primarily for queue view */
	private VWNodeInformation m_nodeInformation = null;
	
	/** dirty state -- set when a node is selected without updating the pane, acted on when search pressed */
	private boolean m_bDirty = false;
	
	/** number of rows in a query to get at any one time */
	private int m_maxRowsDisplayed = 50;
}
