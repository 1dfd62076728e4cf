package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWUserInfo;
import filenet.vw.api.VWWorkObject;
import filenet.vw.api.VWXMLData;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.images.VWImageLoader;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.admin.search.IVWAdminPerformSearchListener;
import filenet.vw.toolkit.admin.search.VWAdminPerformSearchEvent;
import filenet.vw.toolkit.utils.IVWMouseActionListener;
import filenet.vw.toolkit.utils.VWDriverFrame;
import filenet.vw.toolkit.utils.VWMouseAdapter;
import filenet.vw.toolkit.utils.VWPopupMenu;
import filenet.vw.toolkit.utils.VWPrinter;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWFieldsCellEditor;
import filenet.vw.toolkit.utils.table.VWFieldsCellRenderer;
import filenet.vw.toolkit.utils.table.VWTableHeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This is the results pane of the admin tool.
 */

public class VWAdminResultPane
    extends JPanel
    implements IVWAdminPerformSearchListener, IVWAdminTextEditChangeEventListener, IVWMouseActionListener, ActionListener
{
    /** application type for tracker */
    public static int TRACKER_APP = 0;
    /** application type for step processor */
    public static int STEP_PROCESSOR_APP = 1;

    /** flag to denote if the pane is initialized */
    private static boolean m_bInitPane = false;
    /** flag used to take care of user clicking on menus or buttons simultaneously */
    private boolean m_bLocked = false;
    /** controls panel */
    private VWAdminResultControlsPanel m_resultControlsPanel = null;
    /** results table */
    private VWAdminTable m_resultsTable = null;
    /** vw session */
    private VWSession m_vwSession = null;
    /** logon participant */
    private VWParticipant m_logonUser = null;
    /** scrollpane */
    private JScrollPane m_scrollPane = null;
    /** main container */
    private Container m_mainContainer = null;
    /** parent frame component */
    private Frame m_parentFrame = null;
    /** parent applet component */
    private JApplet m_parentApplet = null;
    /** printer */
    private VWPrinter m_vwPrinter = null;
    /** popup menu */
    private VWPopupMenu m_popupMenu = new VWPopupMenu();
    /** menu item for edit fields */
    private JMenuItem m_editFieldsItem = new JMenuItem();
    /** menu item for next set */
    private JMenuItem m_nextSetItem = new JMenuItem();
    /** menu item for show hide columns */
    private JMenuItem m_showHideColumnsItem = new JMenuItem();
    /** menu item for select column */
    private JMenuItem m_selectColumnItem = new JMenuItem();
    /** menu item for refresh */
    private JMenuItem m_refreshItem = new JMenuItem();
    /** menu item for open item */
    private JMenu m_openItemMenu = new JMenu();
    /** menu item for open tracker */
    private JMenuItem m_openTrackerItem = new JMenuItem();
    /** menu item for open step processor */
    private JMenuItem m_openStepProcessorItem = new JMenuItem();
    /** menu item for lock unlock submenu */
    private JMenu m_lockUnlockMenu = new JMenu();
    /** menu item for lock */
    private JMenuItem m_lockItem = new JMenuItem();
    /** menu item for unlock */
    private JMenuItem m_unlockItem = new JMenuItem();
    /** menu item for unlock all */
    private JMenuItem m_unlockAllItem = new JMenuItem();
    /** menu item for save discard submenu */
    private JMenu m_saveDiscardMenu = new JMenu();
    /** menu item for save */
    private JMenuItem m_saveItem = new JMenuItem();
    /** menu item for save all */
    private JMenuItem m_saveAllItem = new JMenuItem();
    /** menu item for discard */
    private JMenuItem m_cancelItem = new JMenuItem();
    /** menu item for discard all */
    private JMenuItem m_cancelAllItem = new JMenuItem();
    /** menu item for tasks submenu */
    private JMenu m_tasksMenu = new JMenu();
    /** menu item for manage workflow groups */
    private JMenuItem m_manageWFGroupsItem = new JMenuItem();
    /** menu item for manage trackers */
    private JMenuItem m_manageTrackersItem = new JMenuItem();
    /** menu item for complete work */
    private JMenuItem m_completeWorkItem = new JMenuItem();
    /** menu item for delete work */
    private JMenuItem m_deleteWorkItem = new JMenuItem();
    /** menu item for terminate work */
    private JMenuItem m_terminateWorkItem = new JMenuItem();
    /** menu item for assign reassign work */
    private JMenuItem m_assignReassignWorkItem = new JMenuItem();
    /** menu item for information stack */
    private JMenuItem m_infoStackItem = new JMenuItem();
    /** menu item for return work */
    private JMenuItem m_returnWorkItem = new JMenuItem();
    /** menu item for recovery */
    private JMenuItem m_recoveryItem = new JMenuItem();
    /** menu item for print */
    private JMenuItem m_printItem = new JMenuItem();
    /** menu item for export */
    private JMenuItem m_exportItem = new JMenuItem();
    /** menu item for out of office */
    private JMenuItem m_outOfOfficeItem = new JMenuItem();
    /** Flag for cell autowrap */
    private boolean m_bAutowrap = false;
    /** Page format */
    private PageFormat m_pageFormat = new PageFormat();
    /** custom table model */
    private VWAdminResultTableModelBase m_tableModel = null;
    /** current table column */
    private int m_currentCol = -1;
    /** components listener list */
    private EventListenerList m_itemListenerList = new EventListenerList();
    /** list selection model */
    private ListSelectionModel m_listSelectionModel = null;
    /** update event listeners */
    private Vector m_menuUpdateEventListeners = new Vector();
    /** custom attrib cell editor */
    private VWFieldsCellEditor m_fieldsCellEditor = null;
    /**
     * Constructor.
     */
    public VWAdminResultPane()
    {
        try
        {
            // set the layout
            setLayout(new BorderLayout());

            // some default property values
            setDoubleBuffered(true);
            setOpaque(true);

            // set the preferred size of the VWAdminResultPane
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_resultsPanePrefDim);
            // A resource string that does not parse falls back to 300 by 200 pixels.
            if (dim == null)
                dim = new Dimension(300, 200);
            setPreferredSize(new Dimension(dim.width, dim.height));

            // set the minimum size of the VWAdminResultPane
            dim = VWStringUtils.stringToDimension(VWResource.s_resultsPaneMinDim);
            // A minimum-size string that does not parse falls back to 300 by 100 pixels.
            if (dim == null)
                dim = new Dimension(300, 100);
            setMinimumSize(new Dimension(dim.width, dim.height));

            // initialize the menu items
            initPopupMenuSettings();

            // create the controls panel.
            m_resultControlsPanel = new VWAdminResultControlsPanel(this);
            add(m_resultControlsPanel, BorderLayout.NORTH);

            // create the table
            m_resultsTable = new VWAdminTable();
            m_resultsTable.setShowGrid(true);
            // attach mouse listener to table
            VWMouseAdapter l_listMouseListener = new VWMouseAdapter(this);
            // The same adapter listens on the header and the body. createPopup acts only when the
            // source is the table itself, so right clicks on the header show no popup.
            m_resultsTable.getTableHeader().addMouseListener(l_listMouseListener);
            m_resultsTable.addMouseListener(l_listMouseListener);

            // add listener for text edit events
            m_resultControlsPanel.addTextEditChangeEventListener(this);

            // add all listeners needed
            addListeners();

            m_listSelectionModel = m_resultsTable.getSelectionModel();

            // create the scrollpane and add the table to it
            m_scrollPane = new JScrollPane(m_resultsTable);
            m_scrollPane.setViewportView(m_resultsTable);
            add(m_scrollPane, java.awt.BorderLayout.CENTER);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Entry point when launched standalone.
     * @param args arguments
     */
    public static void main(String[] args)
    {
        VWDriverFrame frame = null;
        VWAdminResultPane panel = null;
        try
        {
            // create the driver frame
            frame = new VWDriverFrame();
            Dimension dim = VWStringUtils.stringToDimension(VWResource.s_resultsPanePrefDim);
            if (dim == null)
                dim = new Dimension(300, 200);
            frame.setSize(dim.width, dim.height);

            // create the results pane
            panel = new VWAdminResultPane();
            frame.add(panel, BorderLayout.CENTER);

            // show the frame
            frame.show();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Sets the session associated with this view. This is used by the various components of this view.
     * If the session argument is null, then the resources need to be cleaned up.
     * To enable this cleanup, the caller is provided with a cancel flag
     * which is true when the user does not want to let go of a session, or if the user has cancelled all
     * Exit related dialogs like unsaved work items, incomplete work items.
     * @param session the session to be set
     * @param bExit boolean flag, if the application is being exited
     * @return boolean representing if the session has to be retained or live
     */
    public boolean setSession(VWSession session, boolean bExit)
    {
        boolean b_cancel = false;
        // exit application scenario
        if (null == session)
        {
            // clearup the results pane
            m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            b_cancel = clearResultsPane(true);
            m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            if (b_cancel)
                return b_cancel;
        }

        // set session
        m_vwSession = session;
        
        // get the logon user
        setLogonUser();
        return b_cancel;
    }

    /**
     * Retrieves the session for this view.
     * @return session
     */
    public VWSession getSession()
    {
        return m_vwSession;
    }

    /**
     * Sets the main container of the admin tool.
     * @param parentApp the parent container
     */
    public void setMainContainer(Container parentApp)
    {
        m_mainContainer = parentApp;
    }

    /**
     * Sets the parent applet context.
     * @param parentApplet the parent applet
     */
    public void setParentApplet(JApplet parentApplet)
    {
        m_parentApplet = parentApplet;
    }

    /**
     * Sets the parent frame component.
     * @param parentFrame the parent frame
     */
    public void setParentFrame(Frame parentFrame)
    {
        m_parentFrame = parentFrame;
    }

    /**
     * Handles the select column action.
     */
    public void performSelectColumnAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        int colIndex = m_resultsTable.getSelectedColumn();

        // select all rows and then select the current column
        m_resultsTable.selectAll();
        m_resultsTable.setColumnSelectionInterval(colIndex, colIndex);

        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the View Event Log action.
     * Not implemented.
     */
    public void performViewEventLogAction()
    {
        // warn the user
        new JOptionPane();
        JOptionPane.showMessageDialog(null, "View Event Log.  Not implemented yet!");
        return;
    }
    /**
     * Handles the edit fields action.
     */
    public void performEditFieldsAction()
    {
        // This guard blocks a second edit request while the current one is still being handled.
        if (m_bLocked)
        {
            // already processing, don't allow another request until we finish processing current one
            return;
        }
        m_bLocked = true;
        new VWAdminEditWork(this, true);
        m_bLocked = false;
    }

    /**
     * Handles the Next Set action.
     */
    public void performNextSetAction()
    {
        try
        {
            VWAdminCleanup cleanupTaskDlg = null;
            // Fetched work objects are unlocked and deleted before the next batch is loaded. If
            // the user cancels, nothing changes and the cursor is never set to wait.
            if (m_tableModel instanceof VWAdminWOTableModel)
            {
                /*
                    Unlock and Delete work objects that have been fetched.
                */
                cleanupTaskDlg = new VWAdminCleanup(this);
                boolean b_cancel = cleanupTaskDlg.getReturnStatus();
                if (b_cancel)
                {
                    return;
                }
            }

            m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // Saving the column order first lets the next batch keep the user's column layout.
            saveColumnsSpecification();
            m_tableModel.getNextBatch();
            setupTableBehaviour();
            m_listSelectionModel.clearSelection();
            m_resultControlsPanel.update();
            fireMenuOptionsUpdate();
        }
        catch (Exception ex)
        {
            // cleanup the result pane
            clearResultsPane(false);
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
        }
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Show Hide Columns action.
     */
    public void performShowHideColumnsAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        //Save column settings. Required later to show or restore
        saveColumnsSpecification();

        VWAdminSelectColumnsDialog dlg = new VWAdminSelectColumnsDialog(this.getParentFrame(), m_tableModel.getAvailableColumns(), m_tableModel.getSelectedColumns());
        dlg.setVisible(true);
        boolean b_cancel = dlg.getStatus();
        if (b_cancel)
        {
            // keep the current columns
            m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // Reload the data with new columns
        m_tableModel.setSelectedColumns(dlg.getSelectedColumns());
        m_tableModel.refreshTable();
        setupTableBehaviour();
        fireMenuOptionsUpdate();
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the lock action.
     */
    public void performLockAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminLockWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Manage Attachments action.
     * Not implemented.
     */
    public void performManageAttachmentsAction()
    {
        // warn the user
        new JOptionPane();
        JOptionPane.showMessageDialog(null, "Manage Attachments. Not implemented yet!");
        return;
    }

    /**
     * Handles the refresh action.
     */
    public void performRefreshAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminRefreshWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the information stack action.
     */
    public void performInformationStackAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminInformationStack(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handle the manage workflow groups action.
     */
    public void performManageWFGroupsAction()
    {
        new VWAdminManageWflGroups(this);
    }

    /**
     * Handles the unlock action.
     * @param bAll unlock all
     */
    public void performUnlockAction(boolean bAll)
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminUnlockWork(this, bAll);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the save action.
     * @param bAll save all
     */
    public void performSaveAction(boolean bAll)
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminSaveWork(this, bAll);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the cancel action.
     * @param bAll cancel all
     */
    public void performCancelAction(boolean bAll)
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminCancelWork(this, bAll);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the manage trackers action.
     */
    public void performManageTrackersAction()
    {
        new VWAdminManageTrackers(this);
    }

    /**
     * Handles the delete work action.
     */
    public void performDeleteWorkAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminDeleteWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Terminate Work action.
     */
    public void performTerminateWorkAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminTerminateWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Complete Work action.
     */
    public void performCompleteWorkAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminCompleteWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Assign/Reassign Work action.
     */
    public void performAssignReassignWorkAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminAssignReassignWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Return Work action.
     */
    public void performReturnWorkAction()
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new VWAdminReturnWork(this);
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the Open Item action.
     * Opens the step processor or tracker depending on the app type
     * @param applicationType the application type
     */
    public void performOpenItemAction(int applicationType)
    {
        new VWAdminOpenItem(this, applicationType);
    }

    /**
     * Handles the page setup action.
     */
    public void performPageSetupAction()
    {
        VWPrinter vwPrinter = null;
        try
        {
            vwPrinter = getVWPrinter();
            // no param printsetup()
            if (vwPrinter != null)
                vwPrinter.printSetup();
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Handles the print action.
     */
    public void performPrintAction(boolean bPrintDlg)
    {
        VWPrinter vwPrinter = null;
        try
        {
            vwPrinter = getVWPrinter();
            if (vwPrinter != null)
                vwPrinter.print(bPrintDlg);
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }
    }

    /**
     * Handles the export action.
     */
    public void performExportAction()
    {
        new VWAdminExportFile(this);
    }

    /**
     * Handles the recovery action.
     */
    public void performRecoveryAction()
    {
        VWAdminRecoverUsersDialog dlg = new VWAdminRecoverUsersDialog(this);
        dlg.setVisible(true);
        // reset the work objects after the recover users call, because work objects
        // which were not lockable before might be lockable now
        if (m_tableModel != null && m_tableModel instanceof VWAdminWOTableModel)
        {
            m_tableModel.resetWorkObjects(false, false, false);
        }
        if (dlg != null)
        {
            dlg.removeReferences();
            dlg = null;
        }
    }

    /**
     * Performs out of office.
     */
    public void performOutOfOfficeAction()
    {
        VWAdminOutOfOfficeDialog dlg = new VWAdminOutOfOfficeDialog(this);
        dlg.setVisible(true);
    }

    /**
     * Returns the table model associated with this result pane.
     * @return table model
     */
    public VWAdminResultTableModelBase getTableModel()
    {
        return m_tableModel;
    }

    /**
     * Handles the mouse button 3 pressed event. Evaluates the location, gets the row and column and brings up
     * the popup.
     * @param event the mouse button 3 pressed event
     */
    public void createPopup(MouseEvent event)
    {
        Object source = event.getSource();
        if (source instanceof JTable && source == m_resultsTable)
        {
            // get the location of the right click
            Point point = event.getPoint();
            // get the row and column
            int row = m_resultsTable.rowAtPoint(point);
            int col = m_resultsTable.columnAtPoint(point);

            // The popup appears only over a real cell. A click below the last row gives -1 and is
            // ignored.
            if (row != -1 && col != -1)
            {
                // show the popup menu
                m_popupMenu.show(event.getComponent(), event.getX(), event.getY());
            }
        }
    }

    /**
     * Handles the mouse button 1 double click event. Evaluates the location, gets the row and column and
     * brings up the edit fields dialog.
     * @param event the mouse button 1 double click event
     */
    public void doubleClickedItem(MouseEvent event)
    {
        Point pt = null;
        int rowIndex = -1, columnIndex = -1;
        new JOptionPane();
        VWAdminEditWork editFields = null;
        try
        {
            if (null == m_resultsTable)
                return;

            // get the location of the double click
            pt = event.getPoint();

            // get the row index and col index of the click
            rowIndex = m_resultsTable.rowAtPoint(pt);
            columnIndex = m_resultsTable.columnAtPoint(pt);

            if (rowIndex == -1 || columnIndex == -1)
                return;

            // another do a check if this cell is selected
            if (!m_resultsTable.isCellSelected(rowIndex, columnIndex))
                return;

            // get custom tm
            VWAdminResultTableModelBase tableModel = getTableModel();
            if (null == tableModel)
                return;

            int modelColIndex = this.getSelectedModelColIndex(columnIndex);
            String colName = tableModel.getColumnName(modelColIndex);

            // For these two models, a double click on model column 0 opens the information stack
            // in place of editing.
            if ((m_tableModel instanceof VWAdminWFObjByWOInRosterTableModel ||
                m_tableModel instanceof VWAdminWFObjByWOInQueueTableModel) &&
                modelColIndex == 0)
            {
                performInformationStackAction();
                return;
            }

            // check if the cell is editable
            if (!tableModel.isFieldEditable(rowIndex, modelColIndex))
                return;

            VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)tableModel.getObjectAt(rowIndex, modelColIndex);
            // Comment and array fields open the full edit dialog with true. Other editable fields
            // pass false.
            if (VWStringUtils.compare(colName, "F_Comment") != 0 && !fieldData.isArray())
            {
                // neither comment nor array field
                editFields = new VWAdminEditWork(this, false);
            }
            else
                editFields = new VWAdminEditWork(this, true);   // invoke the edit work dialog
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * When the new search button is clicked, search to be performed should overwrite all existing queries
     * @param event the event object
     */
    public void newSearchClicked(VWAdminPerformSearchEvent event)
    {
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        boolean b_cancel = clearResultsPane(true);
        event.setCanceledFlag(b_cancel);    // This is received by the perform search control panel to undo a clear
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Handles the event fired, when the user fetches new search results. At the start of this event, the previous
     * results are also available. So any cleanup needed on those are to be done here.
     * @param event the event object
     */
    public void searchCriteriaChanged(VWAdminPerformSearchEvent event)
    {
        int resultType = 0;
        boolean detailMode = false;
        int scopeType = 0;

        try
        {
            VWAdminCleanup cleanupTaskDlg = null;
            if (m_tableModel instanceof VWAdminWOTableModel)
            {
                /*
                    Unlock and Delete work objects that have been fetched.
                */
                cleanupTaskDlg = new VWAdminCleanup(this);
                boolean b_cancel = cleanupTaskDlg.getReturnStatus();
                if (b_cancel)
                {
                    return;
                }
            }
        
            m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            resultType = event.getResultType();
            scopeType = event.getScopeType();
            detailMode = event.getDetailedFlag();

            // The old model has already been cleaned up above. Releasing its references before the
            // switch means that an unmatched result or scope combination leaves the model null and
            // the table unchanged.
            if (m_tableModel != null)
            {
                m_tableModel.removeReferences();
                m_tableModel = null;
            }

            // The result type and scope type codes pick the table model class. Any combination not
            // listed creates no model.
            switch(resultType)
            {
                // roster mode
                case 1:
                {
                    if (scopeType == 1)
                    {
                        if (detailMode)
                            m_tableModel = new VWAdminWFByWOInRosterTableModel(this, event);
                        else
                            m_tableModel = new VWAdminWFByElementInRosterTableModel(this, event);
                    }
                }
                break;

                // workobject mode
                case 2:
                {
                    if (scopeType == 1)
                    {
                        if (detailMode)
                            m_tableModel = new VWAdminWFObjByWOInRosterTableModel(this, event);
                        else
                            m_tableModel = new VWAdminWFObjByElementInRosterTableModel(this, event);
                    }
                    else if (scopeType == 4 ||
                             scopeType == 5)
                    {
                        if (detailMode)
                            m_tableModel = new VWAdminWFObjByWOInProcQueueTableModel(this, event);
                        else
                            m_tableModel = new VWAdminWFObjByElementInQueueTableModel(this, event);
                    }
                    else if (scopeType == 6)
                    {
                        if (detailMode)
                            m_tableModel = new VWAdminWFObjByWOInSysQueueTableModel(this, event);
                        else
                            m_tableModel = new VWAdminWFObjByElementInQueueTableModel(this, event);
                    }
                    else if (scopeType == 3)
                    {
                        if (detailMode)
                            m_tableModel = new VWAdminWFObjByWOInUserQueueTableModel(this, event);
                        else
                            m_tableModel = new VWAdminWFObjByElementInQueueTableModel(this, event);
                    }
                }
                break;

                // statistics mode
                case 4:
                {
                    // Statistics mode uses scope 2 for queues, while work object mode uses scopes
                    // 3 to 6, so one scope number maps to different sources depending on the mode.
                    if (scopeType == 1)
                    {
                        m_tableModel = new VWAdminStatsInRosterTableModel(this, event);
                    }
                    else if (scopeType == 2)
                    {
                        m_tableModel = new VWAdminStatsInQueueTableModel(this, event);
                    }
                }
                break;

                // history mode
                case 3:
                {
                    if (scopeType == 7)
                    {
                        m_tableModel = new VWAdminElementInLogTableModel(this, event);
                    }
                }
                break;
            }

            if (m_resultsTable != null && m_tableModel != null)
            {
                m_resultsTable.setModel(m_tableModel);
                setupTableBehaviour();
                m_resultControlsPanel.update();
                recreatePopupMenuOptions(new VWAdminMenuUpdateEvent(this));
                fireMenuOptionsUpdate();
            }
        }
        catch (Exception ex)
        {
            // cleanup the result pane
            clearResultsPane(false);
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
        }
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * This event is fired when the user executes the queries but desires the results to be shown as
     * a count and not the complete list of results.
     * @param event the event object
     */
    public void searchCountClicked(VWAdminPerformSearchEvent event)
    {
        // The count builds a temporary model and never replaces m_tableModel, so the displayed
        // results and their locks are left untouched. Statistics mode has no case here and
        // produces no count.
        try
        {
            VWAdminResultTableModelBase tableModel = null;
            int resultType = 0;
            boolean detailMode = false;
            int scopeType = 0;

            m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            resultType = event.getResultType();
            scopeType = event.getScopeType();
            detailMode = event.getDetailedFlag();

            switch(resultType)
            {
                // roster mode
                case 1:
                {
                    if (scopeType == 1)
                    {
                        if (detailMode)
                            tableModel = new VWAdminWFByWOInRosterTableModel(this, event);
                        else
                            tableModel = new VWAdminWFByElementInRosterTableModel(this, event);
                    }
                }
                break;

                // workobject mode
                case 2:
                {
                    if (scopeType == 1)
                    {
                        if (detailMode)
                            tableModel = new VWAdminWFObjByWOInRosterTableModel(this, event);
                        else
                            tableModel = new VWAdminWFObjByElementInRosterTableModel(this, event);
                    }
                    else if (scopeType == 4 ||
                             scopeType == 5)
                    {
                        if (detailMode)
                            tableModel = new VWAdminWFObjByWOInProcQueueTableModel(this, event);
                        else
                            tableModel = new VWAdminWFObjByElementInQueueTableModel(this, event);
                    }
                    else if (scopeType == 6)
                    {
                        if (detailMode)
                            tableModel = new VWAdminWFObjByWOInSysQueueTableModel(this, event);
                        else
                            tableModel = new VWAdminWFObjByElementInQueueTableModel(this, event);
                    }
                    else if (scopeType == 3)
                    {
                        if (detailMode)
                            tableModel = new VWAdminWFObjByWOInUserQueueTableModel(this, event);
                        else
                            tableModel = new VWAdminWFObjByElementInQueueTableModel(this, event);
                    }
                }
                break;

                // history mode
                case 3:
                {
                    if (scopeType == 7)
                    {
                        tableModel = new VWAdminElementInLogTableModel(this, event);
                    }
                }
                break;
            }

            if (tableModel != null)
                tableModel.getSearchCount();
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
            JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
        }
        m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Event fired when the text in the edit control changes.
     * @param e the event object
     */
    public void textEditChanged(VWAdminTextEditChangeEvent e)
    {
        Object aValue = null;
        String editValue = e.getEditValue();

        if (null == m_tableModel)
            return;

        if (editValue == null)
            return;

        if (m_tableModel instanceof VWAdminWOTableModel)
        {
            // The edit applies only when exactly one column is selected across one or more rows.
            if (!isSingleColumnSelected())
                return;

            int[] selectedRows = getSelectedRows();
            int[] selectedColumns = getSelectedCols();

            int modelColIndex = getSelectedModelColIndex(selectedColumns[0]);

            Vector v_values = getSelectedCellValues();
            if (v_values == null || v_values.size() == 0)
                return;

            // The first selected value serves as the type sample for parsing the text, and the
            // parsed value is then written to every selected row.
            aValue = v_values.elementAt(0);
            // now convert the text to the proper data type
            Object newValue = convertObjectToProperType(editValue, aValue);
            if (newValue != null)
            {
                updateCellValues(newValue);
            }
            else
            {
                resetTextEditControl();
            }
        }
    }

    /**
     * Event fired when one of the controls with action listeners are fired.
     * The source of the event is obtained and on determining which source fired the event, the corresponding
     * action is fired.
     * @param event the event object
     */
    public void actionPerformed(ActionEvent event)
    {
        Object object = event.getSource();
        if (object == m_selectColumnItem)
        {
            performSelectColumnAction();
        }
        else if (object == m_editFieldsItem)
        {
            performEditFieldsAction();
        }
        else if (object == m_nextSetItem)
        {
            performNextSetAction();
        }
        else if (object == m_refreshItem)
        {
            performRefreshAction();
        }
        else if (object == m_showHideColumnsItem)
        {
            performShowHideColumnsAction();
        }
        else if (object == m_lockItem)
        {
            performLockAction();
        }
        else if (object == m_saveItem)
        {
            performSaveAction(false);
        }
        else if (object == m_saveAllItem)
        {
            performSaveAction(true);
        }
        else if (object == m_cancelItem)
        {
            performCancelAction(false);
        }
        else if (object == m_cancelAllItem)
        {
            performCancelAction(true);
        }
        else if (object == m_unlockItem)
        {
            performUnlockAction(false);
        }
        else if (object == m_unlockAllItem)
        {
            performUnlockAction(true);
        }
        else if (object == m_deleteWorkItem)
        {
            performDeleteWorkAction();
        }
        else if (object == m_terminateWorkItem)
        {
            performTerminateWorkAction();
        }
        else if (object == m_completeWorkItem)
        {
            performCompleteWorkAction();
        }
        else if (object == m_infoStackItem)
        {
            performInformationStackAction();
        }       
        else if (object == m_manageTrackersItem)
        {
            performManageTrackersAction();
        }
        else if (object == m_manageWFGroupsItem)
        {
            performManageWFGroupsAction();
        }        
        else if (object == m_assignReassignWorkItem)
        {
            performAssignReassignWorkAction();
        }
        else if (object == m_returnWorkItem)
        {
            performReturnWorkAction();
        }
        else if (object == m_recoveryItem)
        {
            performRecoveryAction();
        }
        else if (object == m_outOfOfficeItem)
        {
            performOutOfOfficeAction();
        }
        else if (object == m_printItem)
        {
            performPrintAction(true);
        }
        else if (object == m_exportItem)
        {
            performExportAction();
        }
        else if (object == m_openTrackerItem)
        {
            performOpenItemAction(TRACKER_APP);
        }
        else if (object == m_openStepProcessorItem)
        {
            performOpenItemAction(STEP_PROCESSOR_APP);
        }
    }

    /**
     * Add an update listener.
     * @param listener an instance of IVWAdminMenuUpdateEventListener
     */
    public void addMenuUpdateEventListener(IVWAdminMenuUpdateEventListener listener)
    {
        m_menuUpdateEventListeners.addElement(listener);
    }

    /**
     * Remove an update listener.
     * @param listener an instance of IVWAdminMenuUpdateEventListener
     */
    public void removeMenuUpdateEventListener(IVWAdminMenuUpdateEventListener listener)
    {
        m_menuUpdateEventListeners.removeElement(listener);
    }

    /**
     * Method to initialize the popup menu submenu options with the appropriate string values and listeners.
     */
    private void initPopupMenuSettings()
    {
        // select column
        m_selectColumnItem.setText(VWResource.s_selectColumnMenu);
        m_selectColumnItem.addActionListener(this);
        // edit fields
        m_editFieldsItem.setText(VWResource.s_editFieldsDotsMenu);
        m_editFieldsItem.addActionListener(this);
        // next set
        m_nextSetItem.setText(VWResource.s_nextSetMenu);
        m_nextSetItem.addActionListener(this);
        // refresh
        m_refreshItem.setText(VWResource.s_refreshMenu);
        m_refreshItem.addActionListener(this);
        // info stack
        m_infoStackItem.setText(VWResource.s_infoStackDotsMenu);
        m_infoStackItem.addActionListener(this);
        // print
        m_printItem.setText(VWResource.s_printDotsMenu);
        m_printItem.addActionListener(this);
        // export
        m_exportItem.setText(VWResource.s_exportFileDotsMenu);
        m_exportItem.addActionListener(this);
        // show hide columns
        m_showHideColumnsItem.setText(VWResource.s_showHideColumnsDotsMenu);
        m_showHideColumnsItem.addActionListener(this);
        ///////////////////////////////////////////////////////////////////////
        // open item submenu
        m_openItemMenu.setText(VWResource.s_openItemMenu);
        // open tracker
        m_openTrackerItem.setText(VWResource.s_trackerDots);
        m_openTrackerItem.addActionListener(this);
        // step processor
        m_openStepProcessorItem.setText(VWResource.s_stepProcessorDots);
        m_openStepProcessorItem.addActionListener(this);
        ///////////////////////////////////////////////////////////////////////
        // lock unlock submenu
        m_lockUnlockMenu.setText(VWResource.s_lockUnlockMenu);
        // lock
        m_lockItem.setText(VWResource.s_lockMenu);
        m_lockItem.addActionListener(this);
        // unlock
        m_unlockItem.setText(VWResource.s_unlockMenu);
        m_unlockItem.addActionListener(this);
        // unlock all
        m_unlockAllItem.setText(VWResource.s_unlockAllMenu);
        m_unlockAllItem.addActionListener(this);
        ///////////////////////////////////////////////////////////////////////
        // save discard submenu
        m_saveDiscardMenu.setText(VWResource.s_saveDiscardMenu);
        // save
        m_saveItem.setText(VWResource.s_saveMenu);
        m_saveItem.addActionListener(this);
        // save all
        m_saveAllItem.setText(VWResource.s_saveAllMenu);
        m_saveAllItem.addActionListener(this);
        // discard
        m_cancelItem.setText(VWResource.s_discardMenu);
        m_cancelItem.addActionListener(this);
        // discard all
        m_cancelAllItem.setText(VWResource.s_discardAllMenu);
        m_cancelAllItem.addActionListener(this);
        ///////////////////////////////////////////////////////////////////////
        // the tasks submenu
        m_tasksMenu.setText(VWResource.s_tasksMenu);
        // manage workflow groups
        m_manageWFGroupsItem.setText(VWResource.s_manageWFGroupsDotsMenu);
        m_manageWFGroupsItem.addActionListener(this);
        // manage trackers
        m_manageTrackersItem.setText(VWResource.s_manageTrackersDotsMenu);
        m_manageTrackersItem.addActionListener(this);
        // complete work
        m_completeWorkItem.setText(VWResource.s_completeWorkMenu);
        m_completeWorkItem.addActionListener(this);
        // delete work
        m_deleteWorkItem.setText(VWResource.s_deleteWorkMenu);
        m_deleteWorkItem.addActionListener(this);
        // terminate work
        m_terminateWorkItem.setText(VWResource.s_terminateWorkMenu);
        m_terminateWorkItem.addActionListener(this);
        // assign reassign work
        m_assignReassignWorkItem.setText(VWResource.s_assignReassignWorkDotsMenu);
        m_assignReassignWorkItem.addActionListener(this);
        // return work
        m_returnWorkItem.setText(VWResource.s_returnWorkDotsMenu);
        m_returnWorkItem.addActionListener(this);
        // recovery
        m_recoveryItem.setText(VWResource.s_recoverUsersDotsMenu);
        m_recoveryItem.addActionListener(this);
        // out of office
        m_outOfOfficeItem.setText(VWResource.s_outOfOfficeDotsMenu);
        m_outOfOfficeItem.addActionListener(this);
    }

    /**
     * This method adds all the menu items to their corresponding submenus.
     * It then adds the submenus to the popupmenu.
     * For statistics table mode the submenu items will reduce.
     */
    private void initPopupMenus()
    {
        initLockUnlockPopupMenu();
        initSaveDiscardPopupMenu();
        initOpenItemPopupMenu();
        initTasksPopupMenu();
        // now add the top level menu items to the popup menu
        if (m_popupMenu != null && m_popupMenu.getComponentCount() > 0)
            m_popupMenu.removeAll();
        if (m_vwSession != null)
        {
            if (getTableModel() instanceof VWAdminStatisticsTableModel)
            {
                m_popupMenu.add(m_showHideColumnsItem);
                m_popupMenu.add(m_selectColumnItem);
                m_popupMenu.add(m_printItem);
                m_popupMenu.add(m_exportItem);
            }
            else if (getTableModel() instanceof VWAdminElementInLogTableModel)
            {
                m_popupMenu.add(m_nextSetItem);
                m_popupMenu.add(m_showHideColumnsItem);
                m_popupMenu.add(m_selectColumnItem);
                m_popupMenu.add(m_printItem);
                m_popupMenu.add(m_exportItem);
            }
            else
            {
                // A submenu is added only if its init method filled it. Those methods fill nothing
                // without a session or a table.
                if (m_lockUnlockMenu.getMenuComponentCount() > 0)
                    m_popupMenu.add(m_lockUnlockMenu);
                if (m_saveDiscardMenu.getMenuComponentCount() > 0)
                    m_popupMenu.add(m_saveDiscardMenu);
                
                m_popupMenu.add(m_infoStackItem);
                m_popupMenu.add(m_refreshItem);
                if (m_openItemMenu.getMenuComponentCount() > 0)
                    m_popupMenu.add(m_openItemMenu);
                m_popupMenu.add(m_printItem);
                m_popupMenu.add(m_exportItem);
                m_popupMenu.add(m_editFieldsItem);
                m_popupMenu.add(m_nextSetItem);
                m_popupMenu.add(m_showHideColumnsItem);
                m_popupMenu.add(m_selectColumnItem);
                if (m_tasksMenu.getMenuComponentCount() > 0)
                    m_popupMenu.add(m_tasksMenu);
            }
        }
    }

    /**
     * Initialize the lock/unlock submenu.
     */
    private void initLockUnlockPopupMenu()
    {
        // if there are items in this submenu, remove them
        if (m_lockUnlockMenu != null && m_lockUnlockMenu.getMenuComponentCount() > 0)
            m_lockUnlockMenu.removeAll();
        // now add items
        if (m_vwSession != null && this != null && getResultsTable() != null)
        {
            m_lockUnlockMenu.add(m_lockItem);
            m_lockUnlockMenu.add(m_unlockItem);
            m_lockUnlockMenu.add(m_unlockAllItem);
        }
    }

    /**
     * Initialize the save/discard submenu.
     */
    private void initSaveDiscardPopupMenu()
    {
        // if there are items in this submenu, remove them
        if (m_saveDiscardMenu != null && m_saveDiscardMenu.getMenuComponentCount() > 0)
            m_saveDiscardMenu.removeAll();
        // now add items
        if (m_vwSession != null && this != null && getResultsTable() != null)
        {
            m_saveDiscardMenu.add(m_saveItem);
            m_saveDiscardMenu.add(m_saveAllItem);
            m_saveDiscardMenu.add(m_cancelItem);
            m_saveDiscardMenu.add(m_cancelAllItem);
        }
    }

    /**
     * Initialize the open item submenu.
     */
    private void initOpenItemPopupMenu()
    {
        // if there are items in this submenu, remove them
        if (m_openItemMenu != null && m_openItemMenu.getMenuComponentCount() > 0)
            m_openItemMenu.removeAll();
        // now add items
        if (m_vwSession != null && this != null && getResultsTable() != null)
        {
            m_openItemMenu.add(m_openTrackerItem);
            m_openItemMenu.add(m_openStepProcessorItem);
        }
    }

    /**
     * Initialize the tasks submenu.
     */
    private void initTasksPopupMenu()
    {
        // if there are items in this submenu, remove them
        if (m_tasksMenu != null && m_tasksMenu.getMenuComponentCount() > 0)
            m_tasksMenu.removeAll();
        // now add items
        if (m_vwSession != null && this != null && getResultsTable() != null)
        {
            m_tasksMenu.add(m_manageWFGroupsItem);
            m_tasksMenu.add(m_manageTrackersItem);
            m_tasksMenu.add(new JSeparator());
            m_tasksMenu.add(m_assignReassignWorkItem);
            m_tasksMenu.add(m_completeWorkItem);
            m_tasksMenu.add(m_deleteWorkItem);
            m_tasksMenu.add(m_terminateWorkItem);
            m_tasksMenu.add(new JSeparator());
            m_tasksMenu.add(m_recoveryItem);
            m_tasksMenu.add(m_outOfOfficeItem);
        }
    }

    /**
     * Checks the update event object to decide which menu items to fire or not.
     * @param e the event object
     */
    private void enableDisablePopupMenuOptions(VWAdminMenuUpdateEvent e)
    {
        m_selectColumnItem.setEnabled(e.getSelectColumn());
        m_editFieldsItem.setEnabled(e.getEditFields());
        m_nextSetItem.setEnabled(e.getNextSet());
        m_refreshItem.setEnabled(e.getRefresh());
        m_showHideColumnsItem.setEnabled(e.getShowHideColumns());
        m_lockItem.setEnabled(e.getLock());
        m_unlockItem.setEnabled(e.getUnlock());
        m_saveItem.setEnabled(e.getSave());
        m_cancelItem.setEnabled(e.getCancel());
        m_deleteWorkItem.setEnabled(e.getDeleteWork());
        m_terminateWorkItem.setEnabled(e.getTerminateWork());
        m_completeWorkItem.setEnabled(e.getComplete());
        m_infoStackItem.setEnabled(e.getInformationStack());
        m_manageTrackersItem.setEnabled(e.getManageTrackers());
        m_manageWFGroupsItem.setEnabled(e.getManageWFGroups());
        m_unlockAllItem.setEnabled(e.getUnlockAll());
        m_saveAllItem.setEnabled(e.getSaveAll());
        m_cancelAllItem.setEnabled(e.getCancelAll());
        m_assignReassignWorkItem.setEnabled(e.getAssignReassignWork());
        m_returnWorkItem.setEnabled(e.getReturnWork());
        m_recoveryItem.setEnabled(e.getRecovery());
        m_outOfOfficeItem.setEnabled(e.getOutOfOffice());
        m_printItem.setEnabled(e.getPrint());
        m_exportItem.setEnabled(e.getExportFile());
        m_openTrackerItem.setEnabled(e.getOpenTracker());
        m_openStepProcessorItem.setEnabled(e.getOpenStepProcessor());
    }

    /**
     * Rebuilds the popup menu and enables/disables its options.
     * @param e the event object
     */
    private void recreatePopupMenuOptions(VWAdminMenuUpdateEvent e)
    {
        e.getSource();
        // organize popup menu options
        initPopupMenus();
        // disable the menu items now
        enableDisablePopupMenuOptions(e);
    }

    /**
     * Adds the listener for any change in the row selections.
     */
    private void addListenerForRowSelectionChanged()
    {
        ListSelectionModel rowSM = m_resultsTable.getSelectionModel();
        rowSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    //Ignore extra messages.
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // Empty selections and intermediate drag events are ignored, so the controls
                    // refresh only once a row selection has settled.
                    if (lsm.isSelectionEmpty())
                        return;
                    else if (e.getValueIsAdjusting())
                        return;

                    //Find out which column is selected.
                    int selectedCol = m_resultsTable.getSelectedColumn();
                    // Statistics tables keep their selection mode because they have no row-number
                    // column to switch on.
                    if (!(m_tableModel instanceof VWAdminStatisticsTableModel))
                    {
                        resetSelectionMode(selectedCol);
                    }
                    resetControls();
                }
            }
        );
    }

    /**
     * Adds the listener for any change in the column selections.
     */
    private void addListenerForColumnSelectionChanged()
    {
        ListSelectionModel colSM = m_resultsTable.getColumnModel().getSelectionModel();
        colSM.addListSelectionListener(new ListSelectionListener()
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty())
                    {
                        // when there is no selection, select previously selected column
                        if (e.getValueIsAdjusting() && m_currentCol >= 0 && m_currentCol < m_resultsTable.getColumnCount())
                        {
                            int selectedCol = m_currentCol;
                            m_resultsTable.addColumnSelectionInterval(selectedCol, selectedCol);
                        }
                    }
                    else
                    {
                        int selectedCol = lsm.getLeadSelectionIndex();
                        m_currentCol = selectedCol;
                        if (!(m_tableModel instanceof VWAdminStatisticsTableModel))
                        {
                            resetSelectionMode(selectedCol);
                        }
                        // While a column drag is still adjusting, only the selection mode follows
                        // it. The controls refresh once the drag ends.
                        if (!e.getValueIsAdjusting()) // is adjusting is there for mouse drags
                        {
                            resetControls();
                        }
                    }
                }
            }
        );
    }

    /**
     * Reset the table selection mode based on what column is selected.
     * @param selectedCol the selected column
     */
    private void resetSelectionMode(int selectedCol)
    {
        if (selectedCol == 0)
        {
            // disallow col selection as 1st column is row numbers
            m_resultsTable.setRowSelectionAllowed(true);
            m_resultsTable.setCellSelectionEnabled(false);
            m_resultsTable.setColumnSelectionAllowed(false);
            // Clicking the row-number column turns off column and cell selection and then selects
            // every column from 0 to getColumnCount()-1, so the whole row is treated as selected.
            // With 6 columns this selects the interval 0 to 5.
            m_resultsTable.addColumnSelectionInterval(0, m_resultsTable.getColumnCount()-1);
        }
        else
        {
            // allow row,col selection
            m_resultsTable.setRowSelectionAllowed(true);
            m_resultsTable.setColumnSelectionAllowed(true);
            m_resultsTable.setCellSelectionEnabled(true);
        }
    }

    /**
     * Handle the text edit if it is enabled.
     */
    private void resetTextEditControl()
    {
        if (isEditControlEnabled())
        {
            String sValue = null;

            sValue = getSelectedCellValuesInString();
            updateTextField(sValue);

        }
        else
        {
            m_resultControlsPanel.clearAndDisableTextField();
        }
    }
    /**
     * Adds all the listeners for mouse/key/process (action,list,...) events.
     */
    private void addListeners()
    {
        // add the listener here for column/row selection changes

        // cell selection
        m_resultsTable.setCellSelectionEnabled(true);
        // multiselect allowed
        m_resultsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // add listeners
        addListenerForRowSelectionChanged();
        addListenerForColumnSelectionChanged();
    }

    /**
     * This method does the cleanup of the results pane by
     * clearing the results table,
     * resetting the custom table model object to null,
     * disabling and clearing the controls panel.
     * @param bCleanup boolean flag denoting the fact of cleanup requested or not
     * @return boolean
     */
    private boolean clearResultsPane(boolean bCleanup)
    {
        // The return value is true only when the user cancels the cleanup dialog. In that case the
        // model and table are left untouched.
        boolean b_cancel = false;

        /*
            Unlock and Delete work objects that have been fetched.
        */
        if (bCleanup && m_tableModel instanceof VWAdminWOTableModel)
        {
            VWAdminCleanup cleanupTaskDlg = new VWAdminCleanup(this);
            b_cancel = cleanupTaskDlg.getReturnStatus();
            if (b_cancel)
            {
                return b_cancel;
            }
        }

        // clear the results data if there is any
        if (m_tableModel != null)
        {
            m_tableModel.removeReferences();
            m_tableModel = null;
        }

        // An empty DefaultTableModel takes the old model's place, so the table never keeps a model
        // whose references were released just above.
        m_resultsTable.setModel(new DefaultTableModel());
        m_resultControlsPanel.setControlsVisibility(false);
        m_resultControlsPanel.setVisible(false);
        fireMenuOptionsUpdate();

        return b_cancel;
    }

    /**
     * this method converts the string to the appropriate object value type.
     * @param str the string value of text
     * @param obj the object for which the type needs to be converted
     * @return Object the newly converted type object on success, else null
     */
    private Object convertObjectToProperType(String str, Object obj)
    {
        Object newValue = null;
        // The type of the existing cell value decides how the typed text is parsed. A null return
        // tells textEditChanged to restore the text field rather than write anything to the cells.
        if (obj instanceof Integer)
        {
            try
            {
                newValue = new Integer(str);
            }
            catch (NumberFormatException ex)
            {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidIntegerFormat, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
                return null;
            }
        }
        else if (obj instanceof Boolean)
        {
            try
            {
                // new Boolean(String) does not throw. Any text other than a case-insensitive
                // "true" becomes false, so this catch and its dialog are never reached.
                newValue = new Boolean(str);
            }
            catch (NumberFormatException ex)
            {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidBooleanFormat, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
                return null;
            }
        }
        else if (obj instanceof Double)
        {
            try
            {
                double aDouble = VWFieldsCellRenderer.parse(str).doubleValue();
                newValue = new Double(aDouble);
            }
            catch (NumberFormatException ex)
            {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidFloatFormat, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
                return null;
            }
            catch (ParseException ex)
            {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidFloatFormat, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
                return null;
            }
        }
        else if (obj instanceof Date)
        {
            Date aDate = convertToDate(str);
            newValue = aDate;
        }
        else if (obj instanceof String)
        {
            newValue = str;
        }
        else if (obj instanceof VWXMLData)
        {
            try
            {
                // The schema name and element name are carried over from the current cell value,
                // so only the XML text itself comes from the edit field.
                newValue = new VWXMLData(str, ((VWXMLData)obj).getSchemaName(), ((VWXMLData)obj).getElementName());
            }
            catch (Exception ex)
            {
                JOptionPane.showMessageDialog(null, VWResource.s_invalidXMLFormat, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
                return null;
            }
        }
        else
            throw new NoSuchElementException();

        return newValue;
    }

    /**
     * This method checks the selected columns in the table and their order also, saves the data in the table model.
     */
    private void saveColumnsSpecification()
    {
        if (null == m_resultsTable || null == m_tableModel)
            return;
        // get the table column count
        int columnCount = m_resultsTable.getColumnCount();
        int startIndex = m_tableModel.getStartIndex();
        // check for zero columns
        if (columnCount == 0)
            return;
        // The array is sized for the visible columns at or after the model's start index. Every
        // model index below startIndex must also be a visible column, or the loop writes fewer
        // than columnCount-startIndex names and leaves null slots. Example: 8 visible columns with
        // startIndex 3 give 5 names.
        String[] newSelectedColumns = new String[columnCount-startIndex];
        int j = 0;
        for (int i = 0; i < columnCount; i++)
        {
            // The names are taken in view order, which is the order after any column drag, so the
            // saved selection keeps the order the user arranged as well as which columns are
            // shown.
            int modIndex = m_resultsTable.convertColumnIndexToModel(i);
            if (modIndex >= startIndex)
                newSelectedColumns[j++] = m_tableModel.getColumnName(modIndex);
        }
        m_tableModel.setSelectedColumns(newSelectedColumns);
    }

    /**
     * Enable disable the menu items and text edit field.
     */
    protected void resetControls()
    {
        resetTextEditControl();
        // enable disable menu options
        fireMenuOptionsUpdate();
    }

    /**
     * this method converts the string to the java util date, trying each of the known date time formats.
     * @param aString the string representation of the date
     * @return Date the date in java util date format
     */
    protected Date convertToDate(String aString)
    {
        Date date = null;
        // A null or empty string returns null without showing any dialog. The caller then treats
        // the null as a failed conversion.
        if (aString == null || aString.length() <= 0)
            return date;

        int count = VWFieldsCellEditor.s_dateTimeFormatters.length;

        for (int i=0; i<count; i++)
        {
            try
            {
                date = VWFieldsCellEditor.s_dateTimeFormatters[i].parse(aString);
                // The first formatter that parses the string wins, so the order of
                // s_dateTimeFormatters decides which reading is used for an ambiguous string.
                if (date != null)
                    return date;
            }
            catch (ParseException ex)
            {
                // The invalid-format dialog is shown only when the last formatter fails. The
                // earlier formatters are tried silently, so one bad string produces a single
                // message and not one per format.
                if (i == count-1)
                {
                    JOptionPane.showMessageDialog(null, VWResource.s_invalidDateTimeFormat, VWResource.s_error, JOptionPane.INFORMATION_MESSAGE, null);
                    date = null;    // set it to null, just to be sure
                }
            }
        }

        return date;
    }

    /**
     * Returns the main container component associated with this tool.
     * @return main container
     */
    protected Container getMainContainer()
    {
        return m_mainContainer;
    }

    /**
     * Returns the parent applet context, can be null if application is run as standalone.
     * @return parent applet
     */
    protected JApplet getParentApplet()
    {
        return m_parentApplet;
    }

    /**
     * returns the parent frame.
     * @return parent frame
     */
    protected Frame getParentFrame()
    {
        return m_parentFrame;
    }

    /**
     * Get the results table.
     * @return m_resultsTable the results table
     */
    public VWAdminTable getResultsTable()
    {
        return m_resultsTable;
    }

    /**
     * fires all the listeners with the update event to perform appropriate menu actions, enabling/disabling
     */
    protected void fireMenuOptionsUpdate()
    {
        VWAdminMenuUpdateEvent event = new VWAdminMenuUpdateEvent(this);
        for (int i = 0; i < m_menuUpdateEventListeners.size(); i++)
        {
            ((IVWAdminMenuUpdateEventListener)m_menuUpdateEventListeners.elementAt(i)).enableDisableMenuOptions(event);
        }
        // The external listeners, the popup items and the button panel all receive the same event,
        // so all three show the same enabled state.
        enableDisablePopupMenuOptions(event);
        // set these values to the button panel
        m_resultControlsPanel.enableDisableButtons(event);
    }

    /**
     * Returns the user from the logged on session.
     * @return VWParticipant the logon user
     */
    protected VWParticipant getLogonUser()
    {
        return m_logonUser;
    }

    /**
     * Sets the logon user
     */
    protected void setLogonUser()
    {
        try
        {
            if (m_vwSession == null)
            {
                m_logonUser = null;
            }
            else
            {
                VWUserInfo userInfo = m_vwSession.fetchCurrentUserInfo();
                m_logonUser = userInfo.getNamePx();
                // A null participant shows a message but still keeps the session. Later edit
                // checks treat a null logon user as not editable.
                if (m_logonUser == null)
                {
                    new JOptionPane();
                    JOptionPane.showMessageDialog(null, VWResource.s_nullLogonUser);
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
    }

    /**
     * Returns an array containing all selected rows from the table.
     * @return selectedRows array
     */
    protected int[] getSelectedRows()
    {
        int[] selectedRows = m_resultsTable.getSelectedRows();
        return selectedRows;
    }

    /**
     * Returns an array containing all selected columns from the table.
     * @return selectedColumns array
     */
    protected int[] getSelectedCols()
    {
        int[] selectedCols = m_resultsTable.getSelectedColumns();
        return selectedCols;
    }

    /**
     * Converts the visual index value to the corresponding model index value.
     * @param col visual index value
     * @return colindex model index value
     */
    protected int getSelectedModelColIndex(int col)
    {
        // This converts a view column index to a model index, so it stays correct after columns
        // are reordered.
        TableColumn tableColumn = m_resultsTable.getColumnModel().getColumn(col);
        int modelColIndex = tableColumn.getModelIndex();
        return modelColIndex;
    }

    /**
     * Returns the autowrap flag.
     * @return m_bAutowrap flag
     */
    protected boolean getAutowrap()
    {
        return m_bAutowrap;
    }

    /**
     * Checks to see if only one column is selected for editing.
     * @return boolean true if only one column selected, false otherwise
     */
    protected boolean isSingleColumnSelected()
    {
        if (null == m_tableModel)
            return false;

        int[] selectedRows = m_resultsTable.getSelectedRows();
        int[] selectedColumns = m_resultsTable.getSelectedColumns();
        int selectedColumnCount = m_resultsTable.getSelectedColumnCount();

        // if no row selected, return false
        if (selectedRows.length == 0)
            return false;

        // if more than one column selected, return false
        if (selectedColumnCount != 1)
            return false;

        return true;
    }

    /**
     * Checks to see if the attrib text edit field has to be enabled, called just before the editing(typing) begins.
     * @return boolean the value for enable or disable
     */
    protected boolean isEditControlEnabled()
    {
        boolean b_enabled = false;

        // if table model is WO based
        if (!(m_tableModel instanceof VWAdminWOTableModel))
            return false;

    	// check if user is logged on
        if (m_logonUser == null)
            return false;

        // if table does not have focus, and no column selected, return false.
        // in this case disallow the text editing
        if ( !m_resultsTable.hasFocus() && (m_resultsTable.getSelectedColumnCount() <= 0) )
            return false;

        // check for single column and rows
        if (!isSingleColumnSelected())
            return false;

        int[] selectedRows = getSelectedRows();

        int[] selectedCols = getSelectedCols();
        int modelColIndex = getSelectedModelColIndex(selectedCols[0]);

        // check if the column is valid to edit in the table model
        if (!m_tableModel.isValidColumnToEdit(modelColIndex))
            return false;
        
        // get cell values, as we need to get the array status of this field
        Vector v_objects = getSelectedCellObjects(selectedRows, modelColIndex);

        if (v_objects == null)
            return false;

        if (v_objects.size() == 0)
            return false;

        // check for comment field, since we do not want to allow editing of comment fields in text field
        String colName = m_tableModel.getColumnName(modelColIndex);

        Object aValue = v_objects.elementAt(0);

        if (null == aValue)
            return false;

        VWAdminFieldsTableData fieldData = (VWAdminFieldsTableData)aValue;

        if (null == fieldData)
            return false;

        // checks if the field data is valid to edit
        if (!m_tableModel.isValidFieldDataToEdit(fieldData))
            return false;

        // Array and comment fields are edited only through the edit dialog, never through the
        // single-line text field.
        if (fieldData.isArray() ||
           VWStringUtils.compare(colName, "F_Comment") == 0)
        {
            b_enabled = false;
        }
        else
        {
            b_enabled = true;
        }

        return b_enabled;
    }

    /**
     * Sets up the table and the table column widths and renderers.
     */
    protected void setupTableBehaviour()
    {
        // reset the model before setting the current table model
        m_resultsTable.setModel(new DefaultTableModel());
        // The table is reset to an empty DefaultTableModel first, so setting m_tableModel
        // afterwards always replaces the model and rebuilds the columns even when it is the same
        // model object.
        m_resultsTable.setModel(m_tableModel);
        // With no rows or no columns, the column setup below is skipped. Continuing would make
        // getColumn(0) fail on an empty column model.
        if (m_resultsTable.getRowCount() <= 0 || m_resultsTable.getColumnCount() <= 0)
            return;

        // set the column widths here
        m_resultsTable.setRowSelectionAllowed(false); // disallow row selection

        m_resultsTable.setCellSelectionEnabled(true); // forces cell selection mode
        // get a handle to the column model
        TableColumnModel columnModel = m_resultsTable.getColumnModel();
        int startIndex = m_tableModel.getStartIndex();
        // Fixed columns below startIndex get a fixed 40-pixel width and an icon header. The
        // indicator columns are looked up by the column positions of this table's model.
        if (m_tableModel instanceof VWAdminWOTableModel)
        {
            // initialize the row number column
            TableColumn columnRowNum = columnModel.getColumn(0);
            columnRowNum.setMinWidth(40);
            columnRowNum.setMaxWidth(40);

            // no need to do the following for roster table
            if (!(m_tableModel instanceof VWAdminWFByWOInRosterTableModel))
            {
                // initialize the exception indicator column
                TableColumn columnExceptionIndicator = columnModel.getColumn(m_tableModel.COL_EXCEPTION_INDICATOR);
                columnExceptionIndicator.setMinWidth(40);
                columnExceptionIndicator.setMaxWidth(40);
                columnExceptionIndicator.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("error_transparent.gif"), VWResource.s_exceptionIndicatorToolTip));
                // The header renderer is also set as the column identifier, which gives each icon
                // column an identifier that is distinct from its name.
                columnExceptionIndicator.setIdentifier(columnExceptionIndicator.getHeaderRenderer());

                // initialize the due status indicator column
                TableColumn columnDueStatus = columnModel.getColumn(m_tableModel.COL_DUE_STATUS);
                columnDueStatus.setMinWidth(40);
                columnDueStatus.setMaxWidth(40);
                columnDueStatus.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwoverdue.gif"), VWResource.s_dueStatusToolTip));
                columnDueStatus.setIdentifier(columnDueStatus.getHeaderRenderer());
            }

            // initialize the dirty indicator column
            TableColumn columnDirty = columnModel.getColumn(m_tableModel.COL_DIRTY);
            columnDirty.setMinWidth(40);
            columnDirty.setMaxWidth(40);
            columnDirty.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("pencil_col.gif"), VWResource.s_modifiedToolTip));
            columnDirty.setIdentifier(columnDirty.getHeaderRenderer());

            // initialize the status indicator column
            TableColumn columnStatus = columnModel.getColumn(m_tableModel.COL_LOCK_STATUS);
            columnStatus.setMinWidth(40);
            columnStatus.setMaxWidth(40);
            columnStatus.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("lockedbyother.gif"), VWResource.s_lockToolTip));
            columnStatus.setIdentifier(columnStatus.getHeaderRenderer());

            // only these work object models have the tracker column
            if (m_tableModel instanceof VWAdminWFObjByWOInRosterTableModel ||
                m_tableModel instanceof VWAdminWFObjByWOInProcQueueTableModel ||
                m_tableModel instanceof VWAdminWFObjByWOInSysQueueTableModel)
            {
                // initialize the tracker indicator column
                TableColumn columnTracker = columnModel.getColumn(m_tableModel.COL_TRACKER);
                columnTracker.setMinWidth(40);
                columnTracker.setMaxWidth(40);
                columnTracker.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("tracker_transparent.gif"), VWResource.s_trackerToolTip));
                columnTracker.setIdentifier(columnTracker.getHeaderRenderer());

                if (m_tableModel instanceof VWAdminWFObjByWOInRosterTableModel)
                {
                    // give the queue name column a minimum width
                    TableColumn columnQueueName = columnModel.getColumn(m_tableModel.COL_QUEUE_NAME);
                    columnQueueName.setMinWidth(65);
                }
            }
            // create and set the cell editor
            if (null == m_fieldsCellEditor)
            {
                m_fieldsCellEditor = new VWFieldsCellEditor(m_parentFrame);
            }
            // loop through each remaining column and set the cell editor and cell renderer
            for (int i = startIndex; i < m_resultsTable.getColumnCount(); i++)
            {
                TableColumn column = columnModel.getColumn(i);
                // add the fields cell editor as default cell editor to each column
                column.setCellEditor(m_fieldsCellEditor);
                // add another cell renderer to each column
                column.setCellRenderer(new VWAdminFieldsCellRenderer());
            }
        }
        else if (m_tableModel instanceof VWAdminElementTableModel)
        {
            // initialize the row number column
            TableColumn columnRowNum = columnModel.getColumn(0);
            columnRowNum.setMinWidth(40);
            columnRowNum.setMaxWidth(40);

            if (m_tableModel instanceof VWAdminElementInQueueTableModel &&
                m_tableModel.isInExposedFieldDefinitions("F_Overdue", m_tableModel.m_vwFieldDefinitions))
            {
                // initialize the due status indicator column
                TableColumn columnDueStatus = columnModel.getColumn(m_tableModel.COL_DUE_STATUS);
                columnDueStatus.setMinWidth(40);
                columnDueStatus.setMaxWidth(40);
                columnDueStatus.setHeaderRenderer(new VWTableHeaderRenderer(VWImageLoader.createImageIcon("bwoverdue.gif"), VWResource.s_dueStatusToolTip));
                columnDueStatus.setIdentifier(columnDueStatus.getHeaderRenderer());
            }

            // loop through each remaining column and set the cell renderer
            for (int i = startIndex; i < m_resultsTable.getColumnCount(); i++)
            {
                TableColumn column = columnModel.getColumn(i);
                // add another cell renderer to each column
                column.setCellRenderer(new VWFieldsCellRenderer());
            }
        }
        else if (m_tableModel instanceof VWAdminStatisticsTableModel)
        {
            // loop through each remaining column and set the cell renderer
            for (int i = startIndex; i < m_resultsTable.getColumnCount(); i++)
            {
                TableColumn column = columnModel.getColumn(i);
                // add another cell renderer to each column
                column.setCellRenderer(new VWFieldsCellRenderer());
            }
        }
        // make the table the same size as the scrollpane
        m_resultsTable.setSize(m_scrollPane.getSize());
        // calculate the best width of the columns for the current size of the table
        m_resultsTable.sizeColumnsToFit(-1);
    }

    /**
     * this method returns the object type of the table model for each selected cell in the rows and 1 column
     * @return the vector containing the objects corresponding to each row/col
     */
    protected Vector getSelectedCellObjects(int[] selectedRows, int modelColIndex)
    {
        if (m_tableModel == null)
            return null;
        Vector vector = new Vector();
        VWAdminFieldsTableData data = null;
        // loop through the selected rows and add objects
        for (int i=0; i<selectedRows.length; i++)
        {
            data = (VWAdminFieldsTableData)m_tableModel.getObjectAt(selectedRows[i], modelColIndex);
            if (data != null)
                vector.addElement(data);
        }
        return vector;
    }

    /**
     * this method returns the values of the table model for each selected cell in the rows and 1 column.
     * For roster models, the values of the locked child work objects are added too.
     * @return the vector containing the values corresponding to each row/col
     */
    protected Vector getSelectedCellValues()
    {
        if (m_tableModel == null)
            return null;

        if (!isSingleColumnSelected())
            return null;

        int[] selectedRows = getSelectedRows();
        int[] selectedCols = getSelectedCols();

        Vector vector = new Vector();
        Object value = null;
        int modelColIndex = getSelectedModelColIndex(selectedCols[0]);
        String colName = m_tableModel.getColumnName(modelColIndex);
        try
        {
            // loop through the selected rows and add values to a vector
            for (int i=0; i<selectedRows.length; i++)
            {
                value = m_tableModel.getObjectAt(selectedRows[i], modelColIndex);
                // Cells whose wrapped value is null are skipped, so an all-null selection yields
                // an empty vector, which callers treat as nothing to edit.
                if (value != null && value instanceof VWAdminFieldsTableData && ((VWAdminFieldsTableData)value).getValue() != null)
                    vector.addElement(((VWAdminFieldsTableData)value).getValue());

                // check for expanded rows
                if (m_tableModel instanceof VWAdminWFByWOInRosterTableModel || m_tableModel instanceof VWAdminWFByElementInRosterTableModel)
                {
                    VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt(selectedRows[i]);
                    Vector v_children = woData.getChildren();
                    for (int j=0; j<v_children.size(); j++)
                    {
                        woData = (VWAdminWorkObjectTableData)v_children.elementAt(j);
                        VWWorkObject wob = woData.getWob();
                        if (wob != null && woData.getLockedStatus() == 1)
                        {
                            if (wob.hasFieldName(colName))
                            {
                                value = wob.getFieldValue(colName);
                                if (value != null)
                                    vector.addElement(value);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }
        return vector;
    }

    /**
     * this method returns the actual values of the table model for each selected cell in the rows and 1 column
     * in a string representation. If the selected cells hold different values, the various values text is returned.
     * @return the String containing the String value corresponding to each row/col
     */
    protected String getSelectedCellValuesInString()
    {
        String string = "";
        Vector v_values = getSelectedCellValues();
        if (v_values == null)
            return string;

        if (v_values.size() == 0)
            return string;

        int i = 0;
        // XML values are compared by their getXML() text and not by equals. The cast on later
        // elements assumes every selected value in the column is VWXMLData once the first one is.
        if (v_values.elementAt(0) instanceof VWXMLData)
        {
            String anotherXML = ((VWXMLData)v_values.elementAt(0)).getXML();
            for (i=1; i<v_values.size(); i++)
            {
                String XML = ((VWXMLData)v_values.elementAt(i)).getXML();
                if ( VWStringUtils.compare(anotherXML, XML) != 0 )
                    break;
            }
        }
        else
        {
            for (i=1; i<v_values.size(); i++)
            {
                if ( !( v_values.elementAt(0).equals(v_values.elementAt(i)) ) )
                    break;
            }
        }
        // The index i reaches the vector's size only when every value equals the first one. In
        // that case the shared value is shown; otherwise the various-values text is shown.
        // Example: [5, 5, 7] stops the loop at i = 2, so size 3 gives the various-values text.
        if (i == v_values.size())
            string = VWFieldsCellRenderer.toString(v_values.elementAt(0));
        else
            // values differ
            string = VWResource.s_variousValues;

        return string;
    }

    /**
     * updates all the selected columns at the selected rows, with the new value set into the value
     * @param newValue the new value to be set into the cells at row/columns
     */
    protected void updateCellValues(Object newValue)
    {
        if (m_tableModel == null)
            return;

        if (newValue == null)
            return;

        // if table model is WO based
        if (m_tableModel instanceof VWAdminWOTableModel)
        {
            if (!isSingleColumnSelected())
                return;

            int[] selectedRows = m_resultsTable.getSelectedRows();
            int[] selectedColumns = m_resultsTable.getSelectedColumns();

            int modelColIndex = getSelectedModelColIndex(selectedColumns[0]);

            // loop through the selected rows
            for (int i=0; i<selectedRows.length; i++)
            {
                updateCellValues(newValue, selectedRows[i], modelColIndex);
            }
        }
    }

    /**
     * updates the cell value at the specified row/col index with a new value.
     * @param newValue the new value to be set
     * @param rowIndex the row index
     * @param modelColIndex the model col index
     */
    protected void updateCellValues(Object newValue, int rowIndex, int modelColIndex)
    {
        if (m_tableModel == null)
            return;

        if (newValue == null)
            return;

        // if table model is WO based
        if (m_tableModel instanceof VWAdminWOTableModel)
        {
            // get the current value of the cell at row/column
            Object currentValue = m_tableModel.getObjectAt(rowIndex, modelColIndex);
            // Only cells that hold field data are written. Indicator columns and empty cells are
            // skipped.
            if (currentValue != null && currentValue instanceof VWAdminFieldsTableData)
            {
                m_tableModel.setValueAt(newValue, rowIndex, modelColIndex);
                m_tableModel.fireTableCellUpdated(rowIndex, modelColIndex);
                // The model is set again after the cell update, which rebuilds the columns from
                // the model and refreshes the table view.
                m_resultsTable.setModel(m_tableModel);
                fireMenuOptionsUpdate();
            }
        }
    }

    /**
     * Update the text field and enable disable controls depending on the value passed in.
     * @param sValue the value to be used
     */
    protected void updateTextField(String sValue)
    {
        m_resultControlsPanel.updateTextField(sValue);
    }

    /**
     * Get the printer.
     * @return printer
     */
    private VWPrinter getVWPrinter()
    {
        try
        {
            // create the printer only once
            if (null == m_vwPrinter)
            {
                m_vwPrinter = new VWPrinter(m_parentFrame);
                m_vwPrinter.setupPrintable(m_resultsTable.getVWTablePrintable());
            }
        }
        catch (Exception e)
        {
            VWDebug.logException(e);
        }

        return m_vwPrinter;
    }

}
