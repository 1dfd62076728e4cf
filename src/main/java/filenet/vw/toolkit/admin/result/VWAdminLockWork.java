package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 *
 * <p>Usage of this class:
 * 1. Construct an instance of this class and pass in VWAdminResultPane
 * 2. Use getReturnStatus() to retrieve whether this lock operation was
 *    cancelled or failed
 * 3. Use getWorkItemsList() to retrieve a vector of wobs being locked
 *
 **/
public class VWAdminLockWork {
    /**
     * Indicates return status
     **/
    private boolean m_bCanceled = false;
    
    /**
     * Indicates to override locked by others or not
     **/
    private boolean m_bOverride = false;
    
    /**
     * A list of errors
     **/
    private Vector m_vErrors = new Vector();
    
    /**
     * Result Pane
     **/
    private VWAdminResultPane m_resultsPane;
    
    /**
     * Result Table
     **/
    private VWTable m_resultsTable;
    
    /**
     * The rows being selected
     **/
    private int[] m_selectedRows;

    /**
     * The table model
     **/
    private VWAdminResultTableModelBase m_tableModel;

    /**
     * A vector of wobs selected
     **/
    private Vector m_wobsList= new Vector();

    /**
     * The current logon user
     **/
    private VWParticipant m_logonUser = null;
    /**
     * A reference to parent frame
     **/
    private Frame m_parentFrame = null;
    /*
     * A reference to main container
     */
    private Container m_mainContainer = null;
    /**
     * ListSelectionModel
     **/
    private ListSelectionModel m_listSelectionModel = null;

    /**
     * Column index in model
     **/
    private int m_modelColIndex ;

    /**
     * Column name
     **/
    private String m_colName;

    private Vector v_values=new Vector();

    /**
     * Constructor
     * @param	resultsPane	A pane that shows results.
     * @param   dlgTitle    A title for the message dialog
     * @param   msg         A message for the dialog
     * @param   checkBoxMsg Check box message for User confirmation
     **/
    public VWAdminLockWork( VWAdminResultPane resultsPane,
                            String dlgTitle,
                            String msg,
                            String checkBoxMsg
                          )
    {
        // All references, including the selected rows and logon user, are captured once here;
        // later table selection changes are not seen by this instance.
        init( resultsPane );
        
        // The logon user must be known
        if( m_logonUser == null ) {
            // Without a known logon user the "locked by current user" checks cannot be evaluated,
            // so the operation is reported as cancelled before any wob list is built.
            JOptionPane.showMessageDialog( m_parentFrame,
                                        VWResource.s_undeterminedLogonUser,
                                        VWResource.s_lockWorkDialogTitle,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        null
                                      );
            m_bCanceled = true;
            
            return;
        } // if
        
        // If all wobs in the list are locked by current user, then don't prompt user
        buildWobsList( m_selectedRows );
        // When every wob is already held by this user there is nothing to lock and no prompt is
        // shown; m_bCanceled stays false so callers treat the lock as successful, and m_wobsList
        // still holds the wobs.
        if( VWAdminCommon.isAllLockedByCurrentUser(m_wobsList) ) {
            removeReferences();

            return;
        } // if
        
        // Only when some wob is locked by another user is the override checkbox offered; otherwise
        // there is no foreign lock to override.
        if( VWAdminCommon.isAnyLockedByOthers(m_wobsList) ) {
            // Prompt the dialog with checkbox
            VWAdminConfirmWithCheckBoxDialog confirmDlg = new VWAdminConfirmWithCheckBoxDialog( m_parentFrame,
                                                                                          dlgTitle,
                                                                                          msg,
                                                                                          checkBoxMsg,
                                                                                          JOptionPane.YES_NO_OPTION
                                                                                          );
            confirmDlg.setVisible( true );
            
            // Assign to return status
            if( confirmDlg.isCanceled() ) {
                    // Cancel leaves m_wobsList populated, so callers must check getReturnStatus()
                    // before using getWorkItemsList().
                    m_bCanceled = true;
                    removeReferences();
                    return;
            } // if
                
            // Override Locked by Others?
            m_bOverride = confirmDlg.isChecked();
        } else {
            // Prompt the dialog without checkbox
            VWAdminConfirmDialog confirmDlg = new VWAdminConfirmDialog( m_parentFrame,
                                                                     dlgTitle,
                                                                     msg,
                                                                     JOptionPane.YES_NO_OPTION
                                                                   );
            confirmDlg.setVisible( true );
            
            // Assign to return status
            if( confirmDlg.isCanceled() ) {
                m_bCanceled = true;
                removeReferences();
                return;
            } // if
            
            // No wob is locked by another user here, so passing override true cannot take a lock
            // away from anyone.
            m_bOverride = true;
        } // if
        
        processLock();
        // Clears only the error vector; the wob list is kept for getWorkItemsList().
        removeReferences();
        
    } // VWAdminLockWork(...)

   /**
     * Lock Work
     **/
    public VWAdminLockWork( VWAdminResultPane resultsPane )
    {
        // Unlike the four-argument constructor, this one shows the selection check below and a
        // fixed override prompt instead of caller-supplied text.
        init( resultsPane );
        
        // The logon user must be known
        if( m_logonUser == null ) {
            JOptionPane.showMessageDialog( m_parentFrame,
                                        VWResource.s_undeterminedLogonUser,
                                        VWResource.s_lockWorkDialogTitle,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        null
                                      );
            m_bCanceled = true;
            
            return;
        } // if
                
        // Check to see if any row is being selected
        if( m_resultsTable.getSelectedRows().length == 0 ) {
            // An empty selection returns without setting m_bCanceled, so getReturnStatus() reports
            // false even though nothing was locked.
            JOptionPane.showMessageDialog( resultsPane.getParentFrame(),
                                        VWResource.s_noRowSelected,
                                        VWResource.s_lockWorkDialogTitle,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        null
                                      );           
            return;           
        } // if
        
        buildWobsList( m_selectedRows );
        // If some wobs are locked by other users, prompt dialog for override option
        if( VWAdminCommon.isAnyLockedByOthers(m_wobsList) ) {
            VWAdminConfirmDialog dlg = new VWAdminConfirmDialog( m_parentFrame,
                                                              VWResource.s_lockTitle,
                                                              VWResource.s_confirmOverride,
                                                              JOptionPane.YES_NO_OPTION
                                                            );
            
            dlg.setVisible( true );
            
            // Terminate lock if cancel is selected
            if( dlg.isCanceled() ) {
                    m_bCanceled = true;
                    removeReferences();
                    return;
            } // if
            
            // Override Locked by Others?
            m_bOverride = dlg.isYes();
        } // if 
        else
            m_bOverride = true;
            
        processLock();            
        removeReferences();

    } // VWAdminLockWork

   /**
     * Return code
     * @return boolean  True if the operation was cancelled or had errors, false otherwise.
     **/
    protected boolean getReturnStatus() {
        // Also true after processLock found any per-wob error, not only on user cancel.
        return m_bCanceled;
    } // getReturnStatus()
    
   /**
     * Get the list of wobs
     * @return Vector   A vector of wobs
     **/
    protected Vector getWorkItemsList() {
        return m_wobsList;
    } // getWorkItemsList()
    
    
    // **************************************************
    // Private functions below this
    // **************************************************
        
    /**
     * Process Locking operation
     **/
    private void processLock(  ) {
        // Launch lock process
        doLock();
            
        // Refresh the selected rows
        m_tableModel.refreshSelectedRows( m_selectedRows );
                
        // Errors turn the whole operation into a failed status even if some wobs locked; callers
        // cannot tell partial success from total failure.
        if (m_vErrors.size() != 0) {
            VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_lockTitle, VWResource.s_lockErr, m_vErrors);
            dlg.setVisible(true);
            m_bCanceled = true;
            return;
        } // if
    } // processLock
    
    /**
     *  Initialize references taken from the result pane
     *  @param      resultsPane         A panel containing the search results
     **/
    private void init( VWAdminResultPane resultsPane ) {
        m_resultsPane = resultsPane;
        
        m_selectedRows = m_resultsPane.getSelectedRows();
        m_tableModel = m_resultsPane.getTableModel();
        m_resultsTable = m_resultsPane.getResultsTable();
        m_listSelectionModel = m_resultsTable.getSelectionModel();
        
        m_logonUser = m_resultsPane.getLogonUser();
        m_mainContainer = m_resultsPane.getMainContainer();
        m_parentFrame = m_resultsPane.getParentFrame(); 
        
    } // init
    
    /**
     *  Create a list of wobs
     *  @param rows     The row indices being selected
     **/
    private void buildWobsList( int[] rows ) {
        
        try {
            for( int i = 0; i < rows.length; i++ ) {
                VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt( rows[i] );
                
                // Add the wob and its children to the list
                m_wobsList.addElement( woData );
                // Children are appended after their parent, so one selected row can contribute
                // several entries; the false flag is passed as-is to addChildrenToWobsList.
                VWAdminCommon.addChildrenToWobsList(woData.getChildren(), false, m_wobsList); 
             } // for
          } // try
          catch( Exception ex ) {
            // A failure part way keeps the wobs added so far and continues with a partial list.
            VWDebug.logException( ex );
          } // catch
        
    } // buildWobsList

    /**
     * Do Lock
     **/
    private void doLock() {
        VWWorkObject[] woArray = null;
        Vector woVector = new Vector();
        VWException[] arrayExceptions = null;


        // doLock may run after earlier errors on the same instance; clearing keeps the error
        // dialog limited to this attempt.
        if(m_vErrors != null) {
            m_vErrors.removeAllElements();
        }
        

        // Roster table models lock each wob separately; others lock all wobs in one call
        if (m_tableModel instanceof VWAdminWOInRosterTableModel) {
           for(int i = 0; i < m_wobsList.size(); i++) {
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
            // Status 1 is skipped in both branches and is the value selectWobs treats as locked by
            // the current user, so those wobs are not locked a second time.
            if (woData.getLockedStatus() != 1) {
                VWWorkObject wob = woData.getWob();
                try {
                    wob.doLock(m_bOverride);
                    // Refresh before updateLockedInfo so the table data reflects the server's new
                    // lock holder.
                    wob.doRefresh(true, true);
                    woData.updateLockedInfo();
                  } // try
                  catch(Exception ex) {
                    VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
                    m_vErrors.addElement(errObj);
                        VWDebug.logException( ex );
                  } // catch
                } // if
              } // for
           return;
        } // if

        for(int i = 0; i < m_wobsList.size(); i++) {
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
            int lockStatus = woData.getLockedStatus();
            if (woData.getLockedStatus() != 1) {
                woVector.addElement( woData.getWob() );
            } // if
          } // for

        // Avoids calling doLockMany with an empty array when every wob already has status 1.
        if (woVector.size() == 0) {
            return;
        }

        woArray = new VWWorkObject[woVector.size()];
        for(int i = 0; i < woVector.size(); i++) {
            woArray[i] = (VWWorkObject) woVector.elementAt(i);
       } // for

        try {
             VWWorkObject curWorkObject = woArray[0];
             // A thrown exception leaves arrayExceptions null; the loop below then fails on every
             // element and records each wob with the thrown exception via the catch.
             arrayExceptions = VWWorkObject.doLockMany( woArray, m_bOverride );
        } // try
        catch ( Exception ex ) {
            VWDebug.logException( ex );
        } // catch
        
        for(int i = 0; i < woArray.length; i++) {
            VWWorkObject wob = woArray[i];
            try {
                // doLockMany's result is read by index, so it must align one-to-one with woArray.
                if(arrayExceptions[i] == null) { // No error
                    wob.doRefresh(true, true);
                    // Children and duplicates mean the table data is looked up by wob instead of
                    // by position in woArray.
                    VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData( wob, m_wobsList );
                    if( woData != null ) {
                        woData.updateLockedInfo();
                    } // if
                } // if
                else {
                    VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[i]);
                    m_vErrors.addElement(errObj);
                    VWDebug.logException( arrayExceptions[i] );
                } // else
            } // try
            catch(Exception ex) {
                // If doLockMany returned results, the per-wob entry is reported; otherwise the
                // exception from this iteration is.
                VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions != null ? arrayExceptions[i] : ex);
                m_vErrors.addElement(errObj);
                VWDebug.logException( ex );
            } // catch
        } // for

        if (arrayExceptions != null) {
            for(int i = 0; i < arrayExceptions.length; i++) {
                arrayExceptions[i] = null;
            }
        }

        if (woArray != null) {
            for(int i = 0; i < woArray.length; i++) {
                woArray[i] = null;
            }
        }

        if (woVector != null) {
            woVector.removeAllElements();
        }

    } // doLock
    
    /**
     *  Select the rows of wobs in the list that are locked by the current user
     **/
    private void selectWobs() {
    
        // Guard keeps the method a no-op when no wobs were collected.
        if( m_wobsList.size() == 0 ) {
            return;
        } // if
        
        // Iterate through the wobs list and select its index
        for( int i = 0; i < m_wobsList.size(); i++ ) {
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt( i );
            int rowIndex = woData.getRowIndex();

            // Select the row
            if( woData.getLockedStatus() == 1
                && rowIndex >= 0 ) {
                m_listSelectionModel.addSelectionInterval( rowIndex, rowIndex );
            } // if
        } // for
        
    } // selectWobs
    
    /**
     *  Clear the error list
     **/
    private void removeReferences() {
        
        if( m_vErrors != null ) {
            m_vErrors.removeAllElements();
        } // if
        
    } // removeReferences
    
} // VWAdminLockWork(...)
