package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;

import java.util.EventObject;
import java.util.Vector;

/**
 * A VWAdminMenuUpdateEvent instance is used to
 * resolve menu enablement issues and pass decisions to the caller
 */
public class VWAdminMenuUpdateEvent extends EventObject
{
   private boolean m_nextSet;
   private boolean m_refresh;
   private boolean m_showHideColumns;
   private boolean m_lock;
   private boolean m_manageAttachments;
   private boolean m_manageWFGroups;
   private boolean m_unlock;
   private boolean m_unlockAll;
   private boolean m_save;
   private boolean m_saveAll;
   private boolean m_cancel;
   private boolean m_cancelAll;
   private boolean m_manageTrackers;
   private boolean m_deleteWork;
   private boolean m_terminateWork;
   private boolean m_complete;
   private boolean m_assignReassignWork;
   private boolean m_returnWork;
   private boolean m_recovery;
   private boolean m_selectColumn;
   private boolean m_viewEventLog;
   private boolean m_editFields;
   private boolean m_print;
   private boolean m_outOfOffice;
   private boolean m_exportFile;
   private boolean m_openItem;
   private boolean m_openTracker;
   private boolean m_openStepProcessor;
   private boolean m_infoStack;
   private VWAdminResultTableModelBase m_tableModel = null;
   private VWAdminResultPane m_resultsPane = null;
   private VWTable m_resultsTable = null;
   private int [] m_selectedRows = null;
   private int [] m_selectedCols = null;
   private boolean m_singleCol = false;
   private boolean m_rowSelectionAllowed = false;
   private VWSession m_session = null;
   private VWParticipant m_logonUser = null;
   /**
	 * VWAdminMenuUpdateEvent constructor
	 * @param source parent pane for result table
	 */
   public VWAdminMenuUpdateEvent( Object source) {
      // Any source other than a VWAdminResultPane leaves the table, model and selection null, so
      // init() keeps only recovery and out-of-office enabled.
      super( source);
      try {
         if ( source instanceof VWAdminResultPane) {
            m_resultsPane = (VWAdminResultPane)source;
         }
         else {
            init();
            return;
         }
         // These fields must be filled before init() runs, because init() reads the table and
         // model to decide the table-wide items.
         m_session = m_resultsPane.getSession();
         m_logonUser = m_resultsPane.getLogonUser();
         m_tableModel = m_resultsPane.getTableModel();
         m_resultsTable = m_resultsPane.getResultsTable();
         m_selectedRows = m_resultsPane.getSelectedRows();
         m_selectedCols = m_resultsPane.getSelectedCols();
         if ( m_resultsTable.getRowSelectionAllowed()) {
            m_rowSelectionAllowed = true;
         }
         m_singleCol = m_resultsPane.isSingleColumnSelected();
         // init() runs before the per-model passes so they can only switch items on over the reset
         // defaults. Statistics models get no more than the select column item here.
         init();
         if ( (m_resultsTable != null) && (m_resultsTable.getRowCount() > 0) ) {
            if ( m_tableModel instanceof VWAdminWOTableModel) {
               initForWorkObjectType();
            }
            else if ( m_tableModel instanceof VWAdminElementTableModel) {
               initForElementType();
            }
            else if ( m_tableModel instanceof VWAdminStatisticsTableModel) {
               initForStatisticsType();
            }
         }
      }
      catch ( Exception ex) {
         VWDebug.logException( ex);
      }
   }
   /**
	 * The getSelectColumn method return the flag that indicates that the column should be selected.
	 * @return selection state of the "select column" item
	 */
   public boolean getSelectColumn() {
      return m_selectColumn;
   }
   /**
	 * The getViewEventLog method return the flag that indicates that the event log should be displayed.
	 * @return selection state of the "view event log" item
	 */
   public boolean getViewEventLog() {
      return m_viewEventLog;
   }
   /**
	 * The getEditFields method return the flag that indicates that the fields should be edited.
	 * @return selection state of the "edit fields" item
	 */
   public boolean getEditFields() {
      return m_editFields;
   }
   /**
	 * The getNextSet method return the flag that indicates that the next set of data should be fetched.
	 * @return selection state of the "next set" item
	 */
   public boolean getNextSet() {
      // This is computed live from the model rather than taken from a stored flag. Only work
      // object and element models can page; every other model returns false.
      if ( (m_tableModel instanceof VWAdminWOTableModel) || (m_tableModel instanceof VWAdminElementTableModel) ) {
         return m_tableModel.hasNext();
      }
      return false;
   }
   /**
	 * The getRefresh method return the flag that indicates that the data should be refreshed.
	 * @return selection state of the "refresh" item
	 */
   public boolean getRefresh() {
      return m_refresh;
   }
   /**
	 * The getOpenItem method return the flag that indicates that the item should be opened.
	 * @return selection state of the "Open Item" item
	 */
   public boolean getOpenItem() {
      return m_openItem;
   }
   /**
	 * The getOpenTracker method return the flag that indicates that the tracker should be opened.
	 * @return selection state of the "Open Tracker" item
	 */
   public boolean getOpenTracker() {
      return m_openTracker;
   }
   /**
	 * The getOpenStepProcessor method return the flag that indicates that the step processor should be run for the data.
	 * @return selection state of the "Open Step Processor" item
	 */
   public boolean getOpenStepProcessor() {
      return m_openStepProcessor;
   }
   /**
	 * The getPrint method return the flag that indicates that the tab pane should be printed.
	 * @return selection state of the "print" item
	 */
   public boolean getPrint() {
      return m_print;
   }
   /**
	 * The getShowHideColumns method return the flag that indicates that the chooser to select data columns to show should be displayed.
	 * @return selection state of the "Show/Hide Columns" item
	 */
   public boolean getShowHideColumns() {
      return m_showHideColumns;
   }
   /**
	 * The getManageAttachments method return the flag that indicates that the attachments command should be displayed.
	 * @return selection state of the "Manage Attachments" item
	 */
   public boolean getManageAttachments() {
      return m_manageAttachments;
   }
   /**
	 * The getManageWFGroups method return the flag that indicates that the workflow groups command should be displayed.
	 * @return selection state of the "Manage WF Groups" item
	 */
   public boolean getManageWFGroups() {
      return m_manageWFGroups;
   }
   /**
	 * The getLock method return the flag that indicates that the items should be locked.
	 * @return selection state of the "lock" item
	 */
   public boolean getLock() {
      return m_lock;
   }
   /**
	 * The getUnlock method return the flag that indicates that the items should be unlocked.
	 * @return selection state of the "unlock" item
	 */
   public boolean getUnlock() {
      return m_unlock;
   }
   /**
	 * The getUnlockAll method return the flag that indicates that all items should be unlocked.
	 * @return selection state of the "unlockAll" item
	 */
   public boolean getUnlockAll() {
      return m_unlockAll;
   }
   /**
	 * The getSave method return the flag that indicates that the items should be saved.
	 * @return selection state of the "save" item
	 */
   public boolean getSave() {
      return m_save;
   }
   /**
	 * The getSaveAll method return the flag that indicates that the all items should be saved.
	 * @return selection state of the "saveAll" item
	 */
   public boolean getSaveAll() {
      return m_saveAll;
   }
   /**
	 * The getCancel method return the flag that indicates that the items should be cancelled.
	 * @return selection state of the "cancel" item
	 */
   public boolean getCancel() {
      return m_cancel;
   }
   /**
	 * The getCancelAll method return the flag that indicates that the all items should be cancelled.
	 * @return selection state of the "cancelAll" item
	 */
   public boolean getCancelAll() {
      return m_cancelAll;
   }
   /**
	 * The getManageTrackers method return the flag that indicates that the items should have their trackers managed.
	 * @return selection state of the "manageTrackers" item
	 */
   public boolean getManageTrackers() {
      return m_manageTrackers;
   }
   /**
	 * The getDeleteWork method return the flag that indicates that the items should have their work deleted.
	 * @return selection state of the "deleteWork" item
	 */
   public boolean getDeleteWork() {
      return m_deleteWork;
   }
   /**
	 * The getTerminateWork method return the flag that indicates that the items should have their work terminated.
	 * @return selection state of the "terminateWork" item
	 */
   public boolean getTerminateWork() {
      return m_terminateWork;
   }
   /**
	 * The getComplete method return the flag that indicates that the items work should be completed.
	 * @return selection state of the "complete" item
	 */
   public boolean getComplete() {
      return m_complete;
   }
   /**
	 * The getAssignReassignWork method return the flag that indicates that the assign/reassign work dialog should be displayed.
	 * @return selection state of the "Assign/Reassign Work" item
	 */
   public boolean getAssignReassignWork() {
      return m_assignReassignWork;
   }
   /**
	 * The getReturnWork method return the flag that indicates that the items work should be returned.
	 * @return selection state of the "returnWork" item
	 */
   public boolean getReturnWork() {
      return m_returnWork;
   }
   /**
	 * The getRecovery method return the flag that indicates that the recovery utility should be displayed.
	 * @return selection state of the "recovery" item
	 */
   public boolean getRecovery() {
      return m_recovery;
   }
   /**
	 * The getOutOfOffice method return the flag that indicates that the out of office dialog should be displayed.
	 * @return selection state of the "Out of Office" item
	 */
   public boolean getOutOfOffice() {
      return m_outOfOffice;
   }
   /**
	 * The getExportFile method return the flag that indicates that the export file dialog should be displayed.
	 * @return selection state of the "Export to File" item
	 */
   public boolean getExportFile() {
      return m_exportFile;
   }
   /**
	 * The getInformationStack method return the flag that indicates that the information stack dialog should be displayed.
	 * @return selection state of the "Information Stack" item
	 */
   public boolean getInformationStack() {
      return m_infoStack;
   }
   /**
    * Resets every flag before the model-specific passes run. Recovery and out-of-office start
    * enabled and stay so, even with no pane or an empty table; the table-wide items need a table,
    * a model and at least one row.
    */
   private void init() {          

      m_recovery = true;
      m_outOfOffice = true;
                    
      m_refresh = false;
      m_nextSet = false;

      m_showHideColumns = false;
      m_selectColumn = false;   
      m_viewEventLog = false;   
      m_editFields = false;

      m_lock = false;
      m_manageAttachments = false;
      m_manageWFGroups = false;

      m_unlock = false;   
      m_unlockAll = false;

      m_save = false;   
      m_saveAll = false;

      m_cancel = false;   
      m_cancelAll = false;

      m_manageTrackers = false;

      m_assignReassignWork = false;
      m_returnWork = false;
        
      m_deleteWork = false;   
      m_terminateWork = false;
      m_complete = false;   
                 
      m_openItem = false;   
      m_openTracker = false;
      m_openStepProcessor = false;

      m_print = false;
        
      m_exportFile = false;

      m_infoStack = false;

      if ( (m_resultsTable != null) && (m_tableModel != null) && (m_resultsTable.getRowCount() > 0) )  {
         m_showHideColumns = true; 
         m_print = true;
         m_exportFile = true;
         // The event log item needs focus on the table or at least one selected column, and only
         // the work object, element-in-roster and element-in-queue models allow it.
         if ( (m_resultsTable.hasFocus() || (m_resultsTable.getSelectedColumnCount() > 0)) &&
            ( (m_tableModel instanceof VWAdminWOTableModel) || (m_tableModel instanceof VWAdminElementInRosterTableModel) || (m_tableModel instanceof VWAdminElementInQueueTableModel) ) ) {
            m_viewEventLog = true;
         }
      }     
   }
   /**
    * The three "All" items are computed first because they scan every row of the table, so they do
    * not depend on the current selection. Everything after the guard needs rows to be selectable
    * or exactly one column selected.
    */
   private void initForWorkObjectType() {
      m_unlockAll = getIsUnlockAllEnabled();                            
      m_cancelAll = getIsCancelAllEnabled();
      m_saveAll = getIsSaveAllEnabled();
      if ( !m_rowSelectionAllowed && !m_singleCol ) {
         return;
      }
      m_refresh = getIsRefreshEnabled();
      m_openItem = getIsOpenItemEnabled();
      m_openTracker = getIsOpenTrackerEnabled();                    
      m_openStepProcessor = getIsOpenStepProcessorEnabled();                   
      m_deleteWork = getIsDeleteWorkEnabled();                
      m_terminateWork = getIsTerminateWorkEnabled();                
      m_assignReassignWork = getIsAssignReassignWorkEnabled();                
      m_returnWork = getIsReturnWorkEnabled();
      m_manageTrackers = getIsManageTrackersEnabled();    
      // Complete and information stack are offered only by these two work object models, never by
      // the other work object models.
      if ( (m_tableModel instanceof VWAdminWFObjByWOInRosterTableModel) || (m_tableModel instanceof VWAdminWFObjByWOInQueueTableModel) ){
         m_complete = getIsCompleteWorkEnabled();    
         m_infoStack = getIsInfoStackEnabled();
      }
                    
      // Select column is offered only when exactly one column is selected.
      if ( m_singleCol ) {
         m_selectColumn = true;
      }                  
      m_lock = getIsLockEnabled();                    
      m_manageAttachments = getIsManageAttachmentsEnabled();                 
      m_manageWFGroups = getIsManageWFGroupsEnabled();

      m_unlock = getIsUnlockEnabled();                    
      m_save = getIsSaveEnabled();
      m_cancel = getIsCancelEnabled();
      m_editFields = getIsEditFieldsEnabled();
   }
   private void initForElementType() {
      if ( !m_rowSelectionAllowed && !m_singleCol ) {
         return;
      }
      m_openItem = getIsOpenItemEnabled();
      m_openTracker = getIsOpenTrackerEnabled();                    
      m_openStepProcessor = getIsOpenStepProcessorEnabled();                        
      // Element models offer only the open items and select column, and only when rows are
      // selectable or a single column is selected.
      if ( m_singleCol ) {
         m_selectColumn = true;
      }
   }
   private void initForStatisticsType() {
      if ( m_singleCol ) {
         m_selectColumn = true;
      }
   }
   /**
    * Needs a work object model, a logged-on user and at least one selected row. Other models never
    * enable refresh through this pass.
    */
   private boolean getIsRefreshEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         if ( m_selectedRows.length == 0 ) {
            return false;
         }
         b_enabled = true;
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Enabled as soon as any selected row reports a locked status of 3 or 2, so a mixed selection
    * still enables lock. If reading a row fails before a match, the failure is logged and the
    * result stays false.
    */
   private boolean getIsLockEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         if ( m_selectedRows.length == 0 ) {
            return false;
         }
         try {
            for ( int i=0; i<m_selectedRows.length; i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( m_selectedRows[i]);
               int lockedStatus = woData.getLockedStatus();
               if ( (lockedStatus == 3) || (lockedStatus == 2) ) {
                  b_enabled = true;
                  break;
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Enabled as soon as any selected row reports a locked status of 1. A read failure before a
    * match leaves the result false.
    */
   private boolean getIsUnlockEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         if ( m_selectedRows.length == 0 ) {
            return false;
         }
         try {
            for ( int i=0; i<m_selectedRows.length; i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( m_selectedRows[i]);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  b_enabled = true;
                  break;
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Scans every row in the table, not the selection. For example, with 50 rows and only row 49 at
    * status 1, the item is still enabled.
    */
   private boolean getIsUnlockAllEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         try {
            for ( int i=0; i<m_resultsTable.getRowCount(); i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( i);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  b_enabled = true;
                  break;
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * These work object items need only a logged-on user and a work object model. The caller has
    * already required selectable rows or a single selected column.
    */
   private boolean getIsReturnWorkEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }
   private boolean getIsAssignReassignWorkEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }   
   private boolean getIsDeleteWorkEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }
   private boolean getIsTerminateWorkEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }
   private boolean getIsManageTrackersEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }   
   private boolean getIsCompleteWorkEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }
   /**
    * A selected row counts only when it has locked status 1 and is dirty. A status-1 row that is
    * not dirty does not enable save.
    */
   private boolean getIsSaveEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         if ( m_selectedRows.length == 0 ) {
            return false;
         }
         try {
            for ( int i=0; i<m_selectedRows.length; i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( m_selectedRows[i]);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  if ( woData.isDirty() ) {
                     b_enabled = true;
                     break;
                  }                                                      
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * The same test as save, applied to every row of the table instead of the selection.
    */
   private boolean getIsSaveAllEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         try {
            for ( int i=0; i<m_resultsTable.getRowCount(); i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( i);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  if ( woData.isDirty() ) {
                     b_enabled = true;
                     break;
                  }                                                      
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Uses exactly the same status-1-and-dirty test as save, so cancel and save are always enabled
    * together for the same selection.
    */
   private boolean getIsCancelEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         if ( m_selectedRows.length == 0 ) {
            return false;
         }
         try {
            for ( int i=0; i<m_selectedRows.length; i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( m_selectedRows[i]);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  if ( woData.isDirty() ) {
                     b_enabled = true;
                     break;
                  }                                                      
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * The same test as cancel, applied to every table row, so it matches save all.
    */
   private boolean getIsCancelAllEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         try {
            for ( int i=0; i<m_resultsTable.getRowCount(); i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( i);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  if ( woData.isDirty() ) {
                     b_enabled = true;
                     break;
                  }                                                      
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Unlike lock and unlock, every selected row must have locked status 1. For example, with rows
    * at status 1, 1 and 2, the third row turns the item off. A failure while reading rows keeps
    * the value reached so far, which can be true from earlier rows.
    */
   private boolean getIsManageAttachmentsEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         if ( m_selectedRows.length == 0 ) {
            return false;
         }
         try {
            for ( int i=0; i<m_selectedRows.length; i++ ) {
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( m_selectedRows[i]);
               int lockedStatus = woData.getLockedStatus();
               if ( lockedStatus == 1) {
                  b_enabled = true;
               }
               else {
                  b_enabled = false;
                  break;
               }
            }
         }
         catch( Exception ex ) {VWDebug.logException( ex);}
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Enabled for any work object model whenever a user is logged on, without looking at the
    * selection.
    */
   private boolean getIsManageWFGroupsEnabled() {
      boolean b_enabled = false;
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         b_enabled = true;
      }
      else {
         return false;
      }
      return b_enabled;
   }
   /**
    * Requires a logged-on user, exactly one selected column, at least one selected row and a work
    * object model. Only the first selected column and the first returned cell object are checked
    * for editability.
    */
   private boolean getIsEditFieldsEnabled() {
      boolean b_enabled = false;
      if ( m_logonUser == null ) {
         return false;
      }
      if ( !m_resultsPane.isSingleColumnSelected() ) {
         return false;
      }
      if ( m_selectedRows.length == 0 ) {
         return false;
      }
      if ( !(m_tableModel instanceof VWAdminWOTableModel) ) {
         return false;
      }
      // The view column index is turned into a model index so the check still works after columns
      // are reordered or hidden.
      int modelColIndex = m_resultsPane.getSelectedModelColIndex( m_selectedCols[0]);
      if ( !m_tableModel.isValidColumnToEdit( modelColIndex) ) {
         return false;
      }
      Vector v_objects = m_resultsPane.getSelectedCellObjects( m_selectedRows, modelColIndex);
      if ( v_objects == null ) {
         return false;
      }
      if ( v_objects.size() == 0 ){
         return false;
      }
      if ( !m_tableModel.isValidFieldDataToEdit( (VWAdminFieldsTableData)v_objects.elementAt( 0)) ) {
         return false;
      }
      return true;
   }
   /**
    * Exactly one row must be selected. Work object models qualify, and so do element models other
    * than the log model.
    */
   private boolean getIsOpenItemEnabled() {
      boolean b_enabled = false;
      if ( m_selectedRows.length != 1 ) {
         return false;
      }
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         b_enabled = true;
      }
      else {
         if ( m_tableModel instanceof VWAdminElementTableModel) {
            if ( !(m_tableModel instanceof VWAdminElementInLogTableModel) ) {
               b_enabled = true;
            }
         }
      }
      return b_enabled;
   }
   /**
    * Tracks the open item rule exactly, with no extra condition.
    */
   private boolean getIsOpenTrackerEnabled() {
      boolean b_enabled = false;
      if ( !getIsOpenItemEnabled() ) {
         return false;
      }

      b_enabled = true;

      return b_enabled;
   }
   /**
    * Builds on the open item rule, so exactly one row is selected and m_selectedRows[0] is that
    * row.
    */
   private boolean getIsOpenStepProcessorEnabled() {
      boolean b_enabled = false;
      if ( !getIsOpenItemEnabled() ) {
         return false;
      }

      /* Not available for the workflow by element or by work object in roster tabs */
      if ( (m_tableModel instanceof VWAdminWFByElementInRosterTableModel) || (m_tableModel instanceof VWAdminWFByWOInRosterTableModel) ) {
         return false;
      }

      try         {
         VWWorkObject wob = null;
         if ( m_tableModel instanceof VWAdminWOTableModel) {
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData)m_tableModel.getObjectAt( m_selectedRows[0]);
            wob = woData.getWob();
         }
         else if ( m_tableModel instanceof VWAdminElementTableModel) {
            VWAdminElementTableData woData = (VWAdminElementTableData)m_tableModel.getObjectAt( m_selectedRows[0]);
            wob = woData.getWob();
         }                                              
                                 
         // A step processor is offered only when there is no last error number or it equals "0",
         // and the item is not a tracker.
         String exceptionStr = wob.getLastErrorNumber();
                                 
         if ( (exceptionStr == null) || (VWStringUtils.compare( exceptionStr, "0") == 0) ) {
            if ( wob.getIsTracker() == false ) {
               VWSession session = m_resultsPane.getSession();
               String queueName = wob.getCurrentQueueName();
               VWQueue queue = session.getQueue( queueName);
               // Queues whose type is 3, and connector queues, never enable it. Any failure while
               // fetching the work object or queue is logged and leaves the item disabled.
               if ( (queue.getQueueType() == 3) || (queue.getIsConnectorQueue()) ) {
                  b_enabled = false;
               }
               else {
                  b_enabled = true;
               }
            }                           
         }                              
      }
      catch( Exception ex ) {VWDebug.logException( ex);}

      return b_enabled;
   }
   private boolean getIsInfoStackEnabled() {
      if ( m_tableModel instanceof VWAdminWOTableModel) {
         if ( m_logonUser == null ) {
            return false;
         }
         return true;
      }
      else {
         return false;
      }
   }
}
