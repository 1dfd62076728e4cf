package filenet.vw.toolkit.runtime.summary;

import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.runtime.VWTrkDataModel;
import filenet.vw.toolkit.runtime.VWTrkParticipant;
import filenet.vw.toolkit.runtime.VWTrkStepOccurrence;
import filenet.vw.toolkit.runtime.VWTrkWorkObject;
import filenet.vw.toolkit.runtime.dialog.VWLockWork;
import filenet.vw.toolkit.runtime.dialog.VWStatusDetailsDialog;
import filenet.vw.toolkit.runtime.dialog.VWUnlockWork;
import filenet.vw.toolkit.runtime.resources.VWResource;
import filenet.vw.toolkit.runtime.summary.images.VWImageLoader;
import filenet.vw.toolkit.runtime.table.VWTrackerSummaryCellRenderer;
import filenet.vw.toolkit.utils.dialog.VWInformationStackDialog;
import filenet.vw.toolkit.utils.table.VWTable;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;
import filenet.vw.toolkit.utils.table.VWTableSorter;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The base class for all step occurrence table classes.
 *
 */
public class VWWorkItemTable extends VWTable implements MouseListener, ListSelectionListener
{
	/**
	 * The parent frame associated with this panel.
	 */
	protected Frame m_parentFrame = null;
		
	/**
	 * The tracker summary panel that contains this component.
	 */
	private VWTrackerSummaryInfo m_summaryPanel = null;
	
	/**
	 * Specifies whether this component is initialized or not.
	 */
	private boolean m_initialized = false;
		
	/**
	 * The table model.
	 */
	private VWWorkItemTableModel m_tableModel = null;
	
	/**
	 * The table sorter for work item tables.
	 */
	private VWTableSorter m_tableSorter = null;
		
	/**
	 * The list selection model.
	 */
	private ListSelectionModel m_lsm = null;
	
	/**
	 * The custom cell renderer. 
	 */
	private VWTrackerSummaryCellRenderer m_renderer = null;
	
	/**
	 * The popup menu.
	 */
	private JPopupMenu		m_popup		= null;
	
	/**
	 * The display step menu item.
	 */
	private JMenuItem		m_miDisplayStep = null;
	
	/**
	 * The display step menu item action listener.
	 */
	private ActionListener	m_miDisplayStepActionListener = null;
	
	/**
	 * The status detail menu item.
	 */
	private JMenuItem		m_miStatusDetails = null;
	
	/**
	 * The status detail menu item action listener.
	 */
	private ActionListener	m_miStatusDetailsActionListener = null;
	
	/**
	 * The information stack view menu item.
	 */
	private JMenuItem		m_miInformationStack = null;
	
	/**
	 * The information stack view menu item action listener.
	 */
	private ActionListener	m_miInformationStackActionListener = null;
	
	/**
	 * The lock menu item.
	 */
	private JMenuItem		m_miLock = null;
	
	/**
	 * The lock menu item action listener.
	 */
	private ActionListener	m_miLockActionListener = null;
	
	/**
	 * The unlock menu item.
	 */
	private JMenuItem		m_miUnlock = null;
	
	/**
	 * The unlock menu item action listener.
	 */
	private ActionListener	m_miUnlockActionListener = null;
	
	/**
	 * The table column model.
	 */
	protected TableColumnModel m_columnModel = null;
	
	/**
	 * The row nummber in table where the popup is displayed. 
	 */
	private int m_popupRow = -1;
	
	/**
	 * The view row number in table where the popup is displayed. 
	 */
	private int m_popupViewRow = -1;
	
	/**
	 * Flag indicates whether the tab is 'selected' or not.
	 */
	private boolean m_tabSelected = true;
	
	/**
	 * Constructor with a summary panel and a table model.
	 * @param frame - parent frame.
	 * @param summaryPanel - the tracker summary panel that contains this table.
	 * @param model - table model.
	 */
	public VWWorkItemTable(Frame frame, VWTrackerSummaryInfo summaryPanel, VWWorkItemTableModel model)
	{
		// The superclass constructor installs the model and can fire tableChanged before the
		// fields below are set. The m_initialized guard in tableChanged keeps that early call from
		// using them.
		super(model);
		
		// save this panel,
		m_parentFrame = frame;
		m_summaryPanel = summaryPanel;
		m_tableModel = model;
		
		// initialize this component,
		init();
	}
	
	/**
	 * Construct the table with a customized table model.
	 * @param frame - parent frame.
	 * @param tableSorter - sorter.
	 */
	public VWWorkItemTable(Frame frame, VWTableSorter tableSorter)
	{
		super(tableSorter);
		
		// save this panel,
		m_parentFrame = frame;
		
		TableModel tm = null;
		m_tableSorter = tableSorter;
		tm = tableSorter.getModel();
		
		// If the sorter wraps any other model type, m_tableModel stays null. getDataModel then
		// returns null, so the popup and the status dialogs do nothing for this table.
		if (tm != null && tm instanceof VWWorkItemTableModel)
			m_tableModel = (VWWorkItemTableModel)tm;
		
		// create the table,
		init();
	}

	/**
	 * Initialization.
	 */
	private void init()
	{
		// get the column model, 
		m_columnModel = getColumnModel();
		
		// get the custom cell renderer. 
		m_renderer = new VWTrackerSummaryCellRenderer();
		
		// column - 0
		TableColumn col = m_columnModel.getColumn(0);
		// init assumes the model has at least eight columns, indices 0 to 7. getColumn throws if
		// fewer are present.
		col.setCellRenderer(m_renderer);					
		
		// column - 1
		col = m_columnModel.getColumn(1);
		col.setCellRenderer(m_renderer);			
		
		// column - 5
		col = m_columnModel.getColumn(5);
		col.setCellRenderer(m_renderer);
		
		// column - 3
		col = m_columnModel.getColumn(3);
		col.setCellRenderer(m_renderer);
		
		// column - 4
		col = m_columnModel.getColumn(4);
		col.setCellRenderer(m_renderer);
						
		// column - 2 (occurrence)
		col = m_columnModel.getColumn(2);
		// The occurrence column is pinned to 40 pixels, because equal min and max widths stop the
		// user and the layout from resizing it.
		col.setMinWidth(40);
		col.setMaxWidth(40);
		col.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("occurrence.gif"), VWResource.s_occurrence));
		col.setCellRenderer(m_renderer);	

		// column - 6 (step response)
		col = m_columnModel.getColumn(6);
		col.setCellRenderer(m_renderer);
		
		// column - 7 (comments)
		col = m_columnModel.getColumn(7);
		col.setCellRenderer(m_renderer);

		// set this is read-only.
		setShowGrid(false);
		setRowSelectionAllowed(true);
		setColumnSelectionAllowed(false);
		// Single selection keeps getSelectedRow equal to the one row that the status and
		// information stack dialogs display.
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// initialize the columns, 
		initColumns();
		
		// add an event listeners, 
		m_lsm = getSelectionModel();
		// The listener is registered before m_initialized becomes true. Any selection event fired
		// in between finds getStatusDialog returning null and does nothing.
		m_lsm.addListSelectionListener(this);

		// this table is initialized,
		m_initialized = true;
		
		// add a mouse listener, 
		this.addMouseListener(this);
	}
	
	/**
	 * The override to set the column sizes. 
	 */
	protected void initColumns()
	{		
	}
	
	/**
	 * Returns false to indicate that the cell at row and column is not editable.
	 * @param row - the row number. 
	 * @param col - the colum number.
	 * @return editable - false.
	 */
	public boolean isCellEditable(int row, int col)
	{
		// return false to indicate that the cell is not editable,
		boolean editable = false;
		
		// return,
		return editable;
	}
	
	/**
	 * Handles the popup event.
	 * @param evt - the mouse event that prompted the display of the popup. 
	 */
	public void createPopup(MouseEvent evt)
	{
		// the event source must be this,
		Object source = evt.getSource();
		if (source != this)
			return;
		
		// get the point, row and column, 
		Point point = evt.getPoint();
		int row = rowAtPoint(point);		
		int col = columnAtPoint(point);
		// A press outside any cell, such as the empty area below the last row, gives -1 here and
		// no popup is shown.
		if (row == -1 || col == -1)
			return;
		
		// if sorting is allowed, the row number needs to converted to
		// model's row number, 
		int viewRow = row;
		if (m_tableSorter != null)
			row = m_tableSorter.getRowNumber(row);
		
		// get the data model, 
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel == null)
			return;
		
		// convert the column index to model, 
		col = convertColumnIndexToModel(col);		

		// if the row under the cursor is not selected, make is so,
		if (!isRowSelected(viewRow))
			this.setRowSelectionInterval(viewRow, viewRow);

		// save the row number, 
		m_popupRow = row;
		m_popupViewRow = viewRow;
		
		// if the popup is already initialized, clear it, 
		if (m_popup != null)
			m_popup.removeAll();
		else
			m_popup = new JPopupMenu();
		
		// display step menu item,
		if (m_miDisplayStep == null)
		{
			// Menu items and their listeners are created lazily on the first popup. Later popups
			// call removeAll and re-add the same instances.
			m_miDisplayStep = new JMenuItem(VWResource.s_displayStep);
			
			m_miDisplayStepActionListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// if model is null, leave, 
					if (m_tableModel == null)
						return;
					
					// get the step occurrence, 
					VWTrkStepOccurrence stepOccurrence = m_tableModel.getStepOccurrence(m_popupRow);

					// display the step occurrence, 
					if (stepOccurrence != null &&  
						m_summaryPanel != null)
					{
						m_summaryPanel.displayStepOccurrence(stepOccurrence, true);
					}
				}
			};
			
			m_miDisplayStep.addActionListener(m_miDisplayStepActionListener);
		}
		
		// add the display step menu item, 
		m_popup.add(m_miDisplayStep);
		
		// look up the status dialog, 
		getStatusDialog();
		
		// status details menu item, 
		if (m_miStatusDetails == null)
		{
			// The label is built with the shared ellipsis format, because this item opens a
			// dialog.
			m_miStatusDetails = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_statusDetails));
			
			m_miStatusDetailsActionListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// get the status dialog, 
					VWStatusDetailsDialog statusDialog = getStatusDialog();
					// The dialog is stored on the data model, not on this table. Every table
					// sharing that data model reuses one status dialog, and it is created only on
					// the first request.
					statusDialog = initStatusDialog();
					if (statusDialog != null) 
					{
						// set it visible, 
						statusDialog.setVisible(true);
						
						// update the dialog, 
						setStatusInfo(statusDialog);
					}
				}
			};
			
			m_miStatusDetails.addActionListener(m_miStatusDetailsActionListener);
		}
		
		// add the status details menu item, 
		m_popup.add(m_miStatusDetails);
		
		// look up the information stack dialog, 
		getInformationStackDialog();
		
		// information stack view menu item, 
		if (m_miInformationStack == null)
		{
			m_miInformationStack = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_ellipse.toString(VWResource.s_informationStackView));
			
			m_miInformationStackActionListener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// get the information stack dialog, 
					VWInformationStackDialog informationStackDialog = getInformationStackDialog();
					informationStackDialog = initInformationStackDialog();
					if (informationStackDialog != null) 
					{
						// set it visible, 
						informationStackDialog.setVisible(true);
						
						// update the dialog, 
						setInformationStackInfo(informationStackDialog);
					}
				}
			};
			
			m_miInformationStack.addActionListener(m_miInformationStackActionListener);
		}
		
		// add the information stack view menu item,
		// if at least 1 work object is selected,
		Vector workObject = getSelectedWorkInTable();
		// The information stack item appears only when at least one selected row resolves to a
		// work object. An empty selection or non-participant rows leave it out.
		if (workObject != null && workObject.size() > 0) 
		{
			m_popup.add(m_miInformationStack);
		}
		
		// if this is a tracker, 
		if (dataModel.isTracker())
		{
			// Lock and unlock items are offered only when the data model is in tracker mode, and
			// each depends on the state of this model row.
			boolean bLockable = m_tableModel.isLockable(row);
			boolean bUnlockable = m_tableModel.isUnockable(row);
			
			// if this row is selectable, add a separator,
			if (bLockable == true || bUnlockable == true)
				m_popup.add(new JSeparator());
							
			// 'Lock' menu item,
			if (bLockable == true)
			{
				if (m_miLock == null)
				{
					m_miLock = new JMenuItem(VWResource.s_lock);
					
					m_miLockActionListener = new ActionListener() 
					{
						public void actionPerformed(ActionEvent e) 
						{
							try
							{
								// if model is null, leave, 
								if (m_tableModel == null)
									return;
								
								// get the participant,
								Object obj = m_tableModel.getItem(m_popupRow);
								
								// if the object is a 'VWTrkParticipant', 
								VWLockWork lockWork = null;
								if (obj instanceof VWTrkParticipant)
								{
									lockWork = new VWLockWork(m_parentFrame, (VWTrkParticipant)obj);
								}
							}
							catch (Exception ex)
							{
								VWDebug.logException(ex);
								JOptionPane.showMessageDialog(m_parentFrame, 
									  				          ex.getLocalizedMessage(),
									  				          VWResource.s_lock,
									  				          JOptionPane.INFORMATION_MESSAGE, null);
							}
							
							// Runs after the try block, whether or not the action failed, to
							// restore the selection to the popup row.
							setRowSelectionInterval(m_popupViewRow, m_popupViewRow);
						}
					};
					
					m_miLock.addActionListener(m_miLockActionListener);
				}
				
				m_popup.add(m_miLock);
			}
			
			// 'Unlock' menu item,
			if (bUnlockable == true)
			{
				if (m_miUnlock == null)
				{
					m_miUnlock = new JMenuItem(filenet.vw.toolkit.utils.resources.VWResource.s_unlock);
					
					m_miUnlockActionListener = new ActionListener() 
					{
						public void actionPerformed(ActionEvent e) 
						{
							// Declared outside the try block so that the finally block can release
							// it.
							VWUnlockWork unlockWork = null;
							try
							{
								// if model is null, leave, 
								if (m_tableModel == null)
									return;
								
								// get the participant,
								Object obj = m_tableModel.getItem(m_popupRow);
								
								// if the object is a 'VWTrkParticipant', 
								if (obj instanceof VWTrkParticipant)
									unlockWork = new VWUnlockWork(m_parentFrame, (VWTrkParticipant)obj);
							
								// unlock the work
								if (unlockWork != null)
									unlockWork.unlockWork();
							}
							catch (Exception ex)
							{
								VWDebug.logException(ex);
								JOptionPane.showMessageDialog(m_parentFrame, 
									  				          ex.getLocalizedMessage(),
									  				          filenet.vw.toolkit.utils.resources.VWResource.s_unlock,
									  				          JOptionPane.INFORMATION_MESSAGE, null);
							}
							finally
							{
								// The finally block releases the unlock helper even when
								// unlockWork throws, after the error message has been shown.
								if (unlockWork != null)
								{
									unlockWork.removeReferences();
									unlockWork = null;
								}
							}
							
							// Reselects the popup row after the unlock attempt, whether it
							// succeeded or failed.
							setRowSelectionInterval(m_popupViewRow, m_popupViewRow);
						}
					};
					
					m_miUnlock.addActionListener(m_miUnlockActionListener);
				}
				
				m_popup.add(m_miUnlock);
			}
		}
		
		// display the popup menu,
		m_popup.show(this, point.x, point.y);
	}
	
	/*
	 * Get the status information dialog. Return null if the dialog is not yet created.
	 */
	private VWStatusDetailsDialog getStatusDialog()
	{
		// if not initialized, leave, 
		if (m_initialized == false)
			return null;
		
		VWStatusDetailsDialog statusDialog = null;
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null)
			statusDialog =  dataModel.getStatusDetailsDialog();
		
		return statusDialog;
	}
	
	/*
	 * Set the status information dialog. 
	 * @param statusDialog - The dialog containing status information.
	 */
	private void setStatusDialog(VWStatusDetailsDialog statusDialog)
	{
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null)
			dataModel.setStatusDetailsDialog(statusDialog);
	}

	/*
	 * Initializes the status information dialog, if not initialized yet.
	 * @return dialog - Containing status information.
	 */
	private VWStatusDetailsDialog initStatusDialog()
	{
		// if not initialized, leave, 
		if (m_initialized == false)
			return null;
		
		// if we don't have data model, leave, 
		if (getDataModel() == null)
			return null;
		
		// get the status dialog, 
		VWStatusDetailsDialog statusDialog = getStatusDialog();
		
		// if the status detail dialog is not yet created, create one. 
		if (statusDialog == null)
		{
			// if the list selection model is not null, remove the list selection listener, 
			if (m_lsm != null)
				m_lsm.removeListSelectionListener(this);
			
			// get the selection model, 
			m_lsm = getSelectionModel();
			
			// add the list selection listener, 
			m_lsm.addListSelectionListener(this);
			
			// create a status detail dialog, 
			statusDialog = new VWStatusDetailsDialog(m_parentFrame);
			// Storing the new dialog on the data model makes later getStatusDialog calls return
			// it. updateStatusDetailsDialog also returns it when the selection changes.
			if (statusDialog != null)
				setStatusDialog(statusDialog);
		}
		
		return statusDialog;
	}
	
	/*
	 * Get the information stack dialog. Return null if the dialog is not yet created.
	 */
	private VWInformationStackDialog getInformationStackDialog()
	{
		// if not initialized, leave, 
		if (m_initialized == false)
			return null;
		
		VWInformationStackDialog informationStackDialog = null;
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null)
			informationStackDialog =  dataModel.getInformationStackDialog();
		
		return informationStackDialog;
	}
	
	/*
	 * Set the information stack dialog. 
	 * @param informationStackDialog - The dialog containing information stack view.
	 */
	private void setInformationStackDialog(VWInformationStackDialog informationStackDialog)
	{
		VWTrkDataModel dataModel = getDataModel();
		if (dataModel != null)
			dataModel.setInformationStackDialog(informationStackDialog);
	}
	
	/*
	 * Initializes the information stack dialog, if not initialized yet.
	 * @return dialog - Containing information stack view.
	 */
	private VWInformationStackDialog initInformationStackDialog()
	{
		// if not initialized, leave, 
		if (m_initialized == false)
			return null;
		
		// if we don't have data model, leave, 
		if (getDataModel() == null)
			return null;
		
		// get the information stack dialog, 
		VWInformationStackDialog informationStackDialog = getInformationStackDialog();
		
		// if the information stack dialog dialog is not yet created, create one. 
		if (informationStackDialog == null)
		{
			// if the list selection model is not null, remove the list selection listener, 
			if (m_lsm != null)
				m_lsm.removeListSelectionListener(this);
			
			// get the selection model, 
			m_lsm = getSelectionModel();
			
			// add the list selection listener, 
			m_lsm.addListSelectionListener(this);
						
			// get selected work in table,
			Vector vWorkObject = getSelectedWorkInTable();
			
			// create a information stack dialog with selected objects,
			informationStackDialog = new VWInformationStackDialog(vWorkObject, m_parentFrame);
			
			if (informationStackDialog != null)
				setInformationStackDialog(informationStackDialog);
		}
		
		return informationStackDialog;
	}
	
	/*
	 * Construct the work objects vector,selected in a table.
	 */
	private Vector getSelectedWorkInTable() 
	{
		// Always returns a vector and never null. It is empty when no row is selected or no
		// selected row holds a participant with a work object.
		Vector vWorkObject = new Vector();
		
		// get all the selected rows in the table, 
		int[] rows = getSelectedRows();
					
		for (int i = 0; i < rows.length; i++)
		{
			VWTrkWorkObject trkWO = null;
			VWWorkObject workObject = null;
						
			// get the participant in the row, 
			Object obj = m_tableModel.getItem(m_tableSorter != null ? m_tableSorter.getRowNumber(rows[i]) : rows[i]);
							
			// if the participant is valid, get tracker work object information,
			if (obj != null && obj instanceof VWTrkParticipant) 
			{
				VWTrkParticipant trkParticipant = (VWTrkParticipant)obj;
							
				if (trkParticipant != null)
					trkWO = trkParticipant.getParticipantWorkObject();
							
				if (trkWO != null)
					workObject = trkWO.getVWWorkObject();
							
				if (workObject != null) 
				{
					vWorkObject.addElement(workObject);
				}					
			}
		}
		
		return vWorkObject;
	}
	
	/**
	 * Invoked when the table has changed. 
	 */
	public void tableChanged(TableModelEvent e)
	{
		// get the selected row, 
		int row = this.getSelectedRow();
		
		// invoke parent method,
		super.tableChanged(e);
		
		// if not initialized, leave, 
		if (m_initialized == false)
			return;
		
		// if the table contains rows, 
		int rows = this.getRowCount();
		// An empty table skips all reselection and dialog refresh, so open dialogs keep their
		// previous contents.
		if (rows > 0)
		{
			// remove cell selections,
			this.removeRowSelectionInterval(0, rows - 1);

			// if the row selection is valid, reset it, 
			if (row >= 0 && row < rows)
				this.setRowSelectionInterval(row, row);
			
			// get the status detail dialog, if it's visible, re-populate it, 
			VWStatusDetailsDialog statusDetailsDialog = getStatusDialog();
			// Only a visible dialog is refreshed. A hidden one is repopulated when it is next
			// shown through the menu or a double click.
			if (statusDetailsDialog != null && statusDetailsDialog.isVisible() == true)			
				setStatusInfo(statusDetailsDialog);
			
			// get the information stack dialog, if it's visible, re-populate it, 
			VWInformationStackDialog informationStackViewDialog = getInformationStackDialog();
			if (informationStackViewDialog != null && informationStackViewDialog.isVisible() == true)
				setInformationStackInfo(informationStackViewDialog);
		}
	}

	/**
	 * Invoked when the status details dialog has changed.
	 */
	void updateStatusDetailsDialog()
	{
		// get the status detail dialog, if it's visible, re-populate it, 
		VWStatusDetailsDialog statusDetailsDialog = getStatusDialog();
		if (statusDetailsDialog != null && statusDetailsDialog.isVisible() == true)			
			setStatusInfo(statusDetailsDialog);
	}
	
	/**
	 * Invoked when the information stack dialog has changed.
	 */
	void updateInformationStackDialog()
	{
		// get the information stack dialog, if it's visible, re-populate it, 
		VWInformationStackDialog informationStackViewDialog = getInformationStackDialog();
		if (informationStackViewDialog != null && informationStackViewDialog.isVisible() == true)			
			setInformationStackInfo(informationStackViewDialog);
	}
			
	/*
	 * Initialize the status details dialog with values in the selected row.
	 * @param statusDialog - The status detail dialog. 
	 */
	private void setStatusInfo(VWStatusDetailsDialog statusDialog)
	{
		// don't display the step context if there is no summary panel 
		// or this tab is not the 'selected' one, 
		if (m_summaryPanel == null || m_tabSelected == false)
			return;
		
		// get the selected row,
		int row = this.getSelectedRow();
		// A selection of -1 is left unchanged, so the sorter is asked to map only real rows.
		if (row != -1 && m_tableSorter != null)
			row = m_tableSorter.getRowNumber(row);

		// populate the dialog, 
		if (statusDialog != null && statusDialog.isVisible() == true && m_tableModel != null)
		{
			// populate the status.
			if (row != -1)
			{
				// The model columns map in a fixed order to the dialog fields: 0 map, 1 step, 2
				// occurrence, 3 participant, 4 received, 5 status, 6 response and 7 comments.
				// Reordering model columns changes what the dialog shows.
				statusDialog.setMapName	(m_tableModel.getValueAt(row, 0));
				statusDialog.setStepName(m_tableModel.getValueAt(row, 1));
				statusDialog.setOccurrence(m_tableModel.getValueAt(row, 2));
				statusDialog.setParticipant(m_tableModel.getValueAt(row, 3));
				statusDialog.setReceived(m_tableModel.getValueAt(row, 4));
				statusDialog.setStatus(m_tableModel.getValueAt(row, 5));
				statusDialog.setResponse(m_tableModel.getValueAt(row, 6));
				statusDialog.setComments(m_tableModel.getValueAt(row, 7));
			}
			else
				statusDialog.clearAll();
		}
	}
	
	/* 
	 * Updates the information stack dialog with the work object of the selected row.
	 */
	private void setInformationStackInfo(VWInformationStackDialog informationStackViewDialog) 
	{
		// The same tab and summary panel guard as in setStatusInfo applies here, because the
		// dialog is shared through the data model.
		if (m_summaryPanel == null || m_tabSelected == false)
			return;
		
		int row = this.getSelectedRow();
		if (row != -1 && m_tableSorter != null)
			row = m_tableSorter.getRowNumber(row);
		
		//	populate the dialog, 
		if (informationStackViewDialog != null && informationStackViewDialog.isVisible() == true && m_tableModel != null) 
		{
			Vector vWorkObject = new Vector();
			if (row != -1) 
			{
				VWTrkWorkObject trkWO = null;
				VWWorkObject workObject = null;
				
				// get the participant in the row, 
				Object obj = m_tableModel.getItem(row);
				
				// if the participant is valid, get tracker work object information,
				if (obj != null && obj instanceof VWTrkParticipant) 
				{
					VWTrkParticipant trkParticipant = (VWTrkParticipant)obj;
					
					if (trkParticipant != null)
						trkWO = trkParticipant.getParticipantWorkObject();
					
					if (trkWO != null)
						workObject = trkWO.getVWWorkObject();
					
					if (workObject != null) 
					{
						vWorkObject.addElement(workObject);
					}					
				}
			}
			// The update always runs. It gets an empty vector when no row is selected or the row
			// has no work object, which empties the dialog.
			informationStackViewDialog.updateDialog(vWorkObject);
		}
	}
	
	/**
	 * Returns the data model from the table model, or null if it was not found.
	 * @return data model.
	 */
	VWTrkDataModel getDataModel()
	{
		// Returns null when the table was built with a sorter over a model of another type, or
		// after removeReferences.
		VWTrkDataModel dataModel = null;
		if (m_tableModel != null)
			dataModel = m_tableModel.getDataModel();
		
		return dataModel;
	}
	
	/*
	 * Handles double-click event on this component. Initiates the work step occurrence dialog. 
	 * @param evt A mouse click event.
	 */
	public void mouseClicked(MouseEvent evt)
	{
		// if not initialized, leave, 
		if (m_initialized == false)
			return;
		
		// the event source must be this component, 
		if (evt.getSource() != this)
			return;
									
		// if the click count is two, show the step properties,
		// otherwise, populate the status detail dialog,
		if (evt.getClickCount() == 2) 
		{
			// get the point, row and column, 
			Point point = evt.getPoint();
			int row = rowAtPoint(point);		
			int col = columnAtPoint(point);
			// A double click outside any cell is ignored, so no dialog opens for empty space.
			if (row == -1 || col == -1)
				return;

			// initialize and show the status details dialog, 
			{
				VWStatusDetailsDialog statusDetailsDialog = initStatusDialog();
				if (statusDetailsDialog != null) 
				{
					// set it visible, 
					statusDetailsDialog.setVisible(true);

					// update the dialog, 
					setStatusInfo(statusDetailsDialog);
				}
			}

			// display the step occurrence, 
			VWTrkStepOccurrence stepOccurrence = null;
			if (m_tableModel != null)
				stepOccurrence = m_tableModel.getStepOccurrence(m_tableSorter != null ? m_tableSorter.getRowNumber(row) : row);
			if (stepOccurrence != null &&  
				m_summaryPanel != null)
			{
				m_summaryPanel.displayStepOccurrence(stepOccurrence, true);
			}
		
		}
		else
		{
			// re-populate the status dialog,
			updateStatusDetailsDialog();
			
			// re-populate the information stack view,
			updateInformationStackDialog();
		}
	}

	/**
	 * Empty implementation.
	 */
	public void mouseEntered(MouseEvent evt)
	{
	}
	
	/**
	 * Empty implementation.
	 */
	public void mouseExited(MouseEvent evt)
	{
	}
	
	/**
	 * Handle mouse pressed event.
	 */
	public void mousePressed(MouseEvent evt)
	{
		// if it's a popup trigger, popup the menu, 
	    if (evt.isPopupTrigger() == true)
	      createPopup(evt);
	}
	
	/**
	 * Handle mouse released event.
	 */
	public void mouseReleased(MouseEvent evt)
	{
		// if it's a popup trigger, popup the menu, 
	    if (evt.isPopupTrigger() == true)
	      createPopup(evt);
	}

	/**
	 * Handle row selection event.
	 */
	public void valueChanged(ListSelectionEvent e)
	{	
		// invoke the parent method, 
		super.valueChanged(e);
		
		// re-populate the status dialog,
		updateStatusDetailsDialog();
		
		// re-populate the information stack view,
		updateInformationStackDialog();
	}

	/**
	 * Sets the flag indicates whether the tab is selected or not. 
	 */
	void tabSelected(boolean selected)
	{
		// set the flag, 
		m_tabSelected = selected;
	}
	
	/*
	 * Clears all references.
	 */
	public void removeReferences()
	{
		// set references to null,
		m_parentFrame = null;
		m_summaryPanel = null;
	
		// removeReferences is meant to be called once. A second call fails, because m_columnModel
		// is null after the first.
		this.removeMouseListener(this);
		
		if (m_lsm != null)
		{
			m_lsm.removeListSelectionListener(this);
			m_lsm = null;
		}
		
		m_renderer = null;		
	
		// Renderers are detached from every column, including the header renderer set on the
		// occurrence column.
		for (int i = 0; i < m_columnModel.getColumnCount(); i++)
		{
			m_columnModel.getColumn(i).setCellRenderer(null);
			m_columnModel.getColumn(i).setHeaderRenderer(null);
		}
		
		if (m_popup != null)
		{
			m_popup.removeAll();
			m_popup = null;
		}
		
		if (m_miDisplayStep != null)
		{
			// Each listener is removed before its item reference is dropped. The listener field is
			// cleared even if the item was never created.
			m_miDisplayStep.removeActionListener(m_miDisplayStepActionListener);
			m_miDisplayStep = null;
		}
		m_miDisplayStepActionListener = null;
		
		if (m_miStatusDetails != null)
		{
			m_miStatusDetails.removeActionListener(m_miStatusDetailsActionListener);
			m_miStatusDetails = null;
		}
		m_miStatusDetailsActionListener = null;
		
		if (m_miInformationStack != null)
		{
			m_miInformationStack.removeActionListener(m_miInformationStackActionListener);
			m_miInformationStack = null;
		}
		m_miInformationStackActionListener = null;
		
		if (m_miLock != null)
		{
			m_miLock.removeActionListener(m_miLockActionListener);
			m_miLock = null;
		}
		m_miLockActionListener = null;
		
		if (m_miUnlock != null)
		{
			m_miUnlock.removeActionListener(m_miUnlockActionListener);
			m_miUnlock = null;
		}
		m_miUnlockActionListener = null;
		
		// set references to null,
		m_tableModel = null;
		m_tableSorter = null;
		m_columnModel = null;
	
		// invoke parent method, 
		super.removeReferences();
	}

}
