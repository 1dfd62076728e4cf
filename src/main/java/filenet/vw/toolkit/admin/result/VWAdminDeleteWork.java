package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWQueueQuery;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

public class VWAdminDeleteWork
{
	private boolean   m_bSave = false;
	private Vector    m_vErrors = new Vector();
	private boolean   m_bOverride = false;

   protected VWAdminResultPane         m_resultsPane;
   protected VWTable                   m_resultsTable;
   protected int[]                     m_selectedRows;
   protected VWAdminResultTableModelBase   m_tableModel;
   protected Vector                    m_wobsList = new Vector();
   protected VWParticipant             m_logonUser = null;
   protected Frame                     m_parentFrame = null;
   protected Container                 m_mainContainer = null;
   protected ListSelectionModel        m_listSelectionModel = null;

	//--------------------------------------------------------------------------------
	// Construction
	//--------------------------------------------------------------------------------
	public VWAdminDeleteWork(VWAdminResultPane resultsPane)
	{
      m_resultsPane = resultsPane;
		// The rows are captured before any dialog is shown. Locking and deleting work on this
		// snapshot, even if the selection changes later.
		m_selectedRows = m_resultsPane.getSelectedRows();
		m_tableModel   = m_resultsPane.getTableModel();
		m_resultsTable = m_resultsPane.getResultsTable();
      m_listSelectionModel = m_resultsTable.getSelectionModel();
		m_logonUser    = m_resultsPane.getLogonUser();
      m_mainContainer = m_resultsPane.getMainContainer();
      m_parentFrame = m_resultsPane.getParentFrame();
		// Without a logon user, locked status cannot be judged against the current user, so
		// nothing is built or locked.
		if (m_logonUser == null) {
			JOptionPane.showMessageDialog(m_parentFrame,
				VWResource.s_undeterminedLogonUser,
				VWResource.s_deleteTitle,
				JOptionPane.INFORMATION_MESSAGE, null);
			return;
		}

		// Check if any work is selected before invoking the delete dialog.
		if (m_resultsTable.getSelectedRows().length == 0) {
			JOptionPane.showMessageDialog(resultsPane.getParentFrame(),
				VWResource.s_noRowSelected,
				VWResource.s_deleteTitle,
				JOptionPane.INFORMATION_MESSAGE, null);
			return;
		}

		// Make sure that all selected WorkObjects are available for delete.
		// Build the WorkObjects list for lock and delete.
		buildWobsList(m_selectedRows);

		// If all WorkObjects are not locked by current user, check override request.
		if (VWAdminCommon.isAnyLockedByOthers(m_wobsList)) {
		   // check warning dialog with override option
         VWAdminConfirmWithCheckBoxDialog confirmDlg = new VWAdminConfirmWithCheckBoxDialog(
         m_parentFrame, 
            VWResource.s_deleteTitle, 
            VWResource.s_deleteWarning, 
            VWResource.s_override, 
            JOptionPane.OK_CANCEL_OPTION);
         confirmDlg.setVisible(true);
         if (confirmDlg.isCanceled()) {
            removeReferences();
            return;
         }	
	      else{
            // An unchecked box means the later locks do not break existing locks held by others.
            m_bOverride = confirmDlg.isChecked();
         }
		}
      else { // all work items are either unlocked or locked by logon user
         // invoke warning dialog for deleting unlocked or locked work items
         VWAdminConfirmDialog confirmDlg = new VWAdminConfirmDialog(
            m_parentFrame, 
            VWResource.s_deleteTitle, 
            VWResource.s_deleteWarning, 
            JOptionPane.OK_CANCEL_OPTION);	
         confirmDlg.setVisible(true);
         if (confirmDlg.isCanceled()) {
            removeReferences();
            return;
         }	
	      else{
            // No foreign locks were found, so override is requested unconditionally.
            m_bOverride = true;

         }
      }

		// Lock workitems.
      doLock();


      // Only this table model aborts the whole delete when any lock fails. The failing rows are
      // refreshed and reported, and nothing is terminated.
      if((m_tableModel instanceof VWAdminWFByWOInRosterTableModel) && m_vErrors.size() != 0){ 
         m_tableModel.refreshSelectedRows(m_selectedRows);

         VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_deleteTitle, VWResource.s_cannotLockAllBeforeDelete, m_vErrors);
         dlg.setVisible(true);
         removeReferences();
         return;
      }else{
         // For the other models, lock errors are discarded and the delete goes ahead. Items whose
         // lock failed then surface as delete errors instead.
         if(m_vErrors != null){
            m_vErrors.removeAllElements();
         }

		// The first pass handles only items in type 3 queues and the second pass handles all other
		// queues. Each item falls into exactly one pass.
		doDelete(true);
		doDelete(false);

        // De-selection all
        m_listSelectionModel.clearSelection();
		// Remove non existent work objects from table.
		m_tableModel.removeWorkObjectsOutOfTable();
		m_tableModel.refreshAllRows();
		// Show errors that occurred during lock and / or delete operations.
      if (m_vErrors.size() != 0) {
         VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(
            m_parentFrame, 
            VWResource.s_deleteTitle, 
            VWResource.s_deleteErr,
            m_vErrors);
         dlg.setVisible(true);
      }
      // The lists are emptied on every exit path, including cancel and abort.
      removeReferences();
	}
   }		
   /**
   *	buildWobsList
   * Add wobs in the rows index to the List
   *	@param int[] rowIndex
   */
	/***********************************
	* buildWobsList
	***********************************/
   private void buildWobsList(int[] rows) {
      try {
			// loop the selected rows and adds the selected work objects to 
			// a list defined in this class
			for (int i = 0; i < rows.length; i++) {
				VWAdminWorkObjectTableData woData = 
					(VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);
				m_wobsList.addElement(woData);
				
				// Add children workable attachments to the list, except common annotations.
				VWAdminCommon.addChildrenToWobsList(woData.getChildren(), false, m_wobsList);
         }
		}
		catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

   /**
   * Locks the work items. Checks for errors.
   */
   private void doLock() {
      VWWorkObject[] woArray = null;
      Vector woVector = new Vector();
      VWException[] arrayExceptions = null;
		if(m_vErrors != null){
			m_vErrors.removeAllElements();
		}
        // The roster model locks items one by one. The other branch locks all items in a single
        // batch call.
        if(m_tableModel instanceof VWAdminWOInRosterTableModel){
            for (int i = 0; i < m_wobsList.size(); i++){						
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);					
               // 1: locked by the logon user
               if(woData.getLockedStatus() != 1){
                  VWWorkObject wob = woData.getWob();
                  try {								
                     wob.doLock(m_bOverride);
                     // The refresh reloads the server's lock state so updateLockedInfo records the
                     // new owner.
                     wob.doRefresh(true, true);
                     woData.updateLockedInfo();
                  }
                  catch(Exception ex){																
                     VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
                     m_vErrors.addElement(errObj);
                     VWDebug.logException(ex);
                  }//end catch
               }
            }
         }else{ // locking WorkFlow		

            for (int i = 0; i < m_wobsList.size(); i++){						
               VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
               int ttt = woData.getLockedStatus();						

               if(woData.getLockedStatus() != 1){
                  woVector.addElement(woData.getWob());
               }
            }
            // If there is nothing to lock, the method returns early, which also avoids indexing
            // woArray[0] on an empty array.
            if (woVector.size() == 0) {
               return;
            }						
            woArray = new VWWorkObject[woVector.size()];
            for (int i = 0; i < woVector.size(); i++) {
               woArray[i] = (VWWorkObject) woVector.elementAt(i);
            }		
            try {
               VWWorkObject curWorkObject = woArray[0];
               // Lock all the work objects in one call.
               arrayExceptions = curWorkObject.doLockMany(woArray, m_bOverride);
            }		
            catch (Exception ex) {
               VWDebug.logException(ex); 
               for (int i = 0; i < woArray.length; i++) {
                  m_vErrors.addElement(new VWAdminErrorDataObj(woArray[i], ex));
               }
               return;

            }
            for (int i = 0; i < woArray.length; i++){
               VWWorkObject wob = woArray[i];
               try {								
                  if (arrayExceptions[i] == null) {
                     wob.doRefresh(true, true);
                     VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
                     if (woData != null) {
                        woData.updateLockedInfo();
                     }
                  }
                  else{
                     VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[i]);
                     m_vErrors.addElement(errObj);
                     VWDebug.logException(arrayExceptions[i]);
                  }
               }
               catch(Exception ex){
                  VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[i]);
                  m_vErrors.addElement(errObj);
                  VWDebug.logException(ex);
               }//end catch

            }        
            // The temporary arrays and vector are cleared once the results have been recorded.
            if (arrayExceptions != null) {
               for (int i = 0; i < arrayExceptions.length; i++) {
                  arrayExceptions[i] = null;
               }
            }
            if (woArray != null) {
               for (int i = 0; i < woArray.length; i++) {
                  woArray[i] = null;
               }
            }
            if (woVector != null) {
               woVector.removeAllElements();
            }					
         
      }		
      
   }
	//--------------------------------------------------------------------------------
	// Delete Helper Methods
	//--------------------------------------------------------------------------------
	/***********************************
	* doDelete of locked work items
	* @param processSystemQueue
	***********************************/
	private void doDelete(boolean bProcessSystemQueue) {		   
      VWWorkObject[] woArray = null;
      Vector woVector = new Vector();
      VWException[] arrayExceptions = null;
      
		for (int i = 0; i < m_wobsList.size(); i++) {
			VWAdminWorkObjectTableData woData = 
				(VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			// Items already terminated in the first pass are skipped in the second.
			if (woData.isToBeRemoved()) {
				continue;
			}
			VWWorkObject wob = woData.getWob();
			try {
				String queueName = wob.getCurrentQueueName();
				VWQueue queue = m_resultsPane.getSession().getQueue(queueName);
				int queueType = queue.getQueueType();				
				
				// Process either only system queues (type 3) or only the other queues.
            if (((bProcessSystemQueue) && (queueType != 3))
					|| ((!bProcessSystemQueue) && (queue.getQueueType() == 3))){	           
					continue;
               }

				// Invoke "doTerminate" method on a VWWorkObject to 
				// delete the work item from the current work queue.
				wob.doTerminate();

				// Refetch the work object, lock it and terminate it again.
				VWWorkObject vwWorkObject = null;

				vwWorkObject = fetchSpecificWorkObject(
						m_resultsPane.getSession(), queueName, wob.getWorkObjectNumber() );

				if (vwWorkObject != null) {
					if (doLockSpecificWorkObject(vwWorkObject)) {
						vwWorkObject.doTerminate();
					}
				}

				// Only items that own a table row get marked. Child attachments with a negative
				// row index stay unmarked.
				if (woData.getRowIndex() >= 0) {
					woData.setToBeRemoved(true);
				}
			}			
			catch (Exception ex) {
				VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
				m_vErrors.addElement(errObj);
				VWDebug.logException(ex);
			}
		}
	}

	/**
	 * Retrieves the single Work Object as specified.
	 * @param session The current session
	 * @param queueName The queue name
	 * @param wobNumber The workobject number.
	 */
	protected static VWWorkObject fetchSpecificWorkObject(VWSession session,
															String queueName,
															String wobNumber)
	throws Exception {
		VWWorkObject vwWorkObject;
		VWQueue vwQueue = null;
		VWQueueQuery vwQueueQuery;
		Object[] values = { wobNumber };
		int queryFlags = 99;

		// Access the work queue.
		try {
			vwQueue = session.getQueue(queueName);
		}
		catch (VWException vwe) {
			VWDebug.logException(vwe);
			throw new Exception(VWResource.s_failedToAccessQueue.toString(queueName, vwe.getLocalizedMessage()));
		}

		// Fetch the work item with this number from the queue.
		try {
			vwQueueQuery =	vwQueue.createQuery(
					"F_WobNum",
					values, values, queryFlags, null, null, 1);
			vwWorkObject = (VWWorkObject) vwQueueQuery.next();
		}
		catch (VWException vwe) {
			VWDebug.logException(vwe);
			String s = vwe.getLocalizedMessage();
			// A null localized message is replaced with an empty string so the formatted text
			// still gets three arguments.
			if (s == null) {
				s = "";
			}
			throw new Exception(VWResource.s_failedToRetrieveWorkInQueue.toString(
				wobNumber, queueName, s));
		}
		return vwWorkObject;
	}

	/**
	 * Locks this work object. 
	 */
	private boolean doLockSpecificWorkObject(VWWorkObject wob) throws Exception {
		boolean bOK = true;
		VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
		if (woData != null) {
			// If not locked by logon user, lock it.
			if (woData.getLockedStatus() != 1) {
				try {
					wob.doLock(m_bOverride);
					wob.doRefresh(true, true);
					woData.updateLockedInfo();					
				}
				catch (Exception ex) {
					bOK = false;
					VWDebug.logException(ex);
					throw ex;
				}
			}
		}
		else {
			bOK = false;
		}
		return bOK;
	}

   private void removeReferences(){
      if(m_wobsList != null){
         m_wobsList.removeAllElements();
      }
      if(m_vErrors != null){
         m_vErrors.removeAllElements();
      }
   }


}
