package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * Class <code>VWAdminCompleteWork</code> is the class that contain the
 * complete work function which allow the user complete a work that is
 * selected.
 * 
 */
public class VWAdminCompleteWork
{
   /**
    * Collects per-object failures from lock, save and refresh; each of those steps clears it
    * first, so it only ever holds the errors of the most recent step.
    */
   private Vector	    m_vErrors		 = new Vector();
   /**
    * Passed to the lock calls; stays false unless checkForSaveAndOverride sets it, so locks held
    * by other users are not broken by default.
    */
   private boolean	    m_bOverride		 = false;
   protected VWAdminResultPane	    m_resultsPane;
   protected VWTable	    m_resultsTable;
   protected int[]	    m_selectedRows;
   protected VWAdminResultTableModelBase	    m_tableModel;
   
   protected Vector	    m_wobsList		 = new Vector();	
   protected VWParticipant	    m_logonUser		 = null;
   protected Frame	    m_parentFrame		 = null;
   protected Container	    m_mainContainer		 = null;
   protected ListSelectionModel	    m_listSelectionModel		 = null;		
   
   /**
    * <code>VWAdminCompleteWork</code> constructor.
    */
   public VWAdminCompleteWork(VWAdminResultPane resultsPane)
   {
      m_resultsPane = resultsPane;
      // The selected row indices are captured once here; every later refresh and lookup uses this
      // snapshot, not the live table selection.
      m_selectedRows = m_resultsPane.getSelectedRows();
      m_tableModel = m_resultsPane.getTableModel();
      m_resultsTable = m_resultsPane.getResultsTable();
      m_listSelectionModel = m_resultsTable.getSelectionModel();
      m_logonUser = m_resultsPane.getLogonUser();
      m_mainContainer = m_resultsPane.getMainContainer();
      m_parentFrame = m_resultsPane.getParentFrame();

      if (null == m_logonUser)
      {
	JOptionPane.showMessageDialog(m_parentFrame, 
	      VWResource.s_undeterminedLogonUser, 
	      VWResource.s_completeTitle,
	      JOptionPane.INFORMATION_MESSAGE,
	      null);
	return;
      }

      // Tests the live table selection, while m_selectedRows keeps the snapshot from the results
      // pane.
      if(m_resultsTable.getSelectedRows().length == 0)
      {
	JOptionPane.showMessageDialog(resultsPane.getParentFrame(), 
	      VWResource.s_noRowSelected,
	      VWResource.s_completeTitle,
	      JOptionPane.INFORMATION_MESSAGE,
	      null);
	return;
      }

      // The work object list must be filled before the check below, which only looks at
      // m_wobsList.
      buildWobsList(m_selectedRows); //construct a list from selected rows.

      boolean operationOk = isOperationAllowed();
      if(!operationOk)
      {
	VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_completeTitle,
	      VWResource.s_completeReqMessage, m_vErrors);
	dlg.setVisible(true);
	removeReferences();
	return;
      }

      // Save or refresh must happen before locking, because doLock skips objects whose locked
      // status is already 1 and the refresh updates that status.
      boolean bCancel = checkForSaveAndOverride(m_selectedRows);
      if(bCancel == true)
      {
	removeReferences();
	return;
      }

      // The dialog is opened only when every selected object locked without error; one failure
      // aborts the whole completion.
      doLock(m_wobsList);
      // The rows are refreshed before the error check so the table shows the new lock state even
      // when the completion is abandoned.
      m_tableModel.refreshSelectedRows(m_selectedRows);
      if(m_vErrors.size() != 0)
      {
	VWAdminErrorsDialog errorDlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_completeTitle,
	      VWResource.s_lockErr, m_vErrors);
	errorDlg.setVisible(true);
	removeReferences();
	return;
      }

      VWAdminCompleteWorkDialog completeDlg = new VWAdminCompleteWorkDialog(m_wobsList, m_resultsPane);
      completeDlg.setVisible(true);

      //clear the selection in the table
      m_listSelectionModel.clearSelection();

      //remove the work objects that no longer belong in the table
      m_tableModel.removeWorkObjectsOutOfTable();

      // Errors shown below come from whatever the dialog added to m_vErrors, because the lock
      // errors were already handled above.
      m_tableModel.refreshAllRows();

      if(m_vErrors.size() != 0)
      {
	VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_completeTitle,
	      VWResource.s_completeErr, m_vErrors);
	dlg.setVisible(true);
      }

      removeReferences();
   }

   /**
    * Build a vector list using the selected row data objects.
    *
    *@param rows selected rows.
    */
   private void buildWobsList(int[] rows)
   {
      try
      {
	// Rows whose data is not a VWAdminWorkObjectTableData stop the loop at the failing cast, so
	// the list may hold fewer objects than were selected.
	for(int i=0; i<rows.length; i++)
	{
	  VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) 
	  m_tableModel.getObjectAt(rows[i]);
	  m_wobsList.addElement(woData);
	}
      }
      catch (Exception ex)
      {
	VWDebug.logException(ex);
      }
   }

   /**
    * Verify if completing the selected work objects is allowed.
    * 1. If any step response exists, check if all selected work objects
    * have the same workflow name and step ID.
    * 2. If workflow name and step ID for any selected work object are not
    * the same, the operation is not allowed.
    */
   private boolean isOperationAllowed()
   {
      boolean foundResponses = false;
      boolean bUnique = true;

      try
      {
	// A single object with non-null step responses is enough to require the same-step test for the
	// whole selection.
	for(int i=0; i<m_wobsList.size(); i++)
	{
	  VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
	  VWWorkObject wob = woData.getWob();
	  String[] responses = wob.getStepResponses();
	  if(responses != null)
	  {
	    //there are step responses.
	    foundResponses = true;
	    break;
	  }
	}

	if(foundResponses == false)
	  return true; //no step responses.

	//perform unique test
	for(int i=0; i<m_wobsList.size(); i++)
	{
	  VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
	  VWWorkObject wob = woData.getWob();
	  String workflowName = wob.getWorkflowName();
	  int stepId = wob.getWorkOrderId();

	  // Each pair is compared in both directions; the inner break only leaves this inner loop, but
	  // bUnique stays false once it is cleared.
	  for (int j=0; j<m_wobsList.size(); j++)
	  {
	    if(i == j) //self-comparison.
	      continue;

	    VWAdminWorkObjectTableData anotherWoData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(j);
	    VWWorkObject anotherWob = anotherWoData.getWob();
	    String anotherWorkflowName = anotherWob.getWorkflowName();
	    int anotherStepId = anotherWob.getWorkOrderId();

	    if(VWStringUtils.compare(workflowName, anotherWorkflowName) != 0)
	    {
	      bUnique = false;
	      break;
	    }
	    if(stepId != anotherStepId)
	    {
	      bUnique = false;
	      break;
	    }
	  }
	}//for
      }
      catch (Exception ex)
      {
	VWDebug.logException(ex);
      }

      return bUnique;
   }//isOperationAllowed()

   /**
    * Verify if save and override are needed.
    * 1. If any work object is locked by another user and any is modified, ask whether to
    *    save the changes, with an override option and Yes, No and Cancel buttons.
    * 2. If any work object is locked by another user and none is modified, ask whether to
    *    override the lock, with Yes, No and Cancel buttons.
    * 3. If any work object is modified and none is locked by another user, ask whether to
    *    save the changes, with Yes, No and Cancel buttons.
    *
    *@return cancel or not
    *@param rows selected rows.
    */
   private boolean checkForSaveAndOverride(int[] rows)
   {
      // Starts as true so every early return from a cancelled dialog reports a cancel.
      boolean bCancel = true;
      boolean bSave = false;

      boolean bLockedByOthers = VWAdminCommon.isAnyLockedByOthers(m_wobsList);
      boolean bModified = VWAdminCommon.isAnyWorkModified(m_wobsList);

      if((bLockedByOthers == false) && (bModified == false))
      {
	// If nothing is locked by others and nothing is modified, override is harmless, so it is set
	// without asking.
	m_bOverride = true;
      }
      else if((bLockedByOthers == true) && (bModified == true))
      {
	VWAdminConfirmWithCheckBoxDialog confirmDlg = new VWAdminConfirmWithCheckBoxDialog(m_parentFrame,
	      VWResource.s_completeTitle,
	      VWResource.s_confirmSaveMessageBeforeComplete,
	      VWResource.s_override, JOptionPane.YES_OPTION);
	confirmDlg.setVisible(true);
	if(confirmDlg.isCanceled())
	  return bCancel;
	// With both conditions true, the check box decides override and Yes/No decides save; No
	// discards the edits through doRefresh.
	m_bOverride = confirmDlg.isChecked();
	bSave = confirmDlg.isYes();

      }
      else if(bLockedByOthers == true)
      {
	VWAdminConfirmYesNoCancelDialog dlg = 
	new VWAdminConfirmYesNoCancelDialog(m_parentFrame,
	      VWResource.s_completeTitle,
	      VWResource.s_confirmOverride,
	      JOptionPane.YES_OPTION);
	dlg.setVisible(true);
	if(dlg.isCanceled())
	  return bCancel;
	m_bOverride = dlg.isYes();
	bSave = false;
      }
      else if(bModified == true)
      {
	VWAdminConfirmYesNoCancelDialog saveDlg = new 
	VWAdminConfirmYesNoCancelDialog(m_parentFrame, VWResource.s_completeTitle,  
	      VWResource.s_confirmSaveMessageBeforeComplete, JOptionPane.YES_OPTION);
	saveDlg.setVisible(true);
	if(saveDlg.isCanceled())
	  return bCancel;
	// Override is forced to true here because no other user holds a lock.
	m_bOverride = true;
	bSave = saveDlg.isYes();
      }

      // doRefresh reloads the objects that are locked by this user and clears their dirty flag, so
      // No really drops the changes.
      if(bSave == true)
	doSave(m_wobsList);
      else
	doRefresh(m_wobsList);

      m_tableModel.refreshSelectedRows(rows);

      if(m_vErrors.size() != 0)
      {
	VWAdminErrorsDialog errorDlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_completeTitle,
	      VWResource.s_saveErr, m_vErrors);
	errorDlg.setVisible(true);
	// A save or refresh error is treated like a cancel, so no lock is attempted.
	return bCancel;
      }
      return false;
   }//checkForSaveAndOverride()

   /**
    * Invoke VWWorkObject.doRefresh(boolean, boolean) on the work objects
    * locked by the current user.
    *
    *@param wobsList selected wobs work objects.
    */
   private void doRefresh(Vector wobsList)
   {
      VWWorkObject []woArray = null;
      Vector woVector = new Vector();
      VWWorkObject wob = null;

      if(m_vErrors != null)
	m_vErrors.removeAllElements();

      for (int i=0; i<wobsList.size(); i++)
      {
	VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
	// Locked status 1 marks objects locked by the current user; only these are refreshed.
	if(woData.getLockedStatus() == 1)
	  woVector.addElement(woData.getWob());
      }

      if(woVector.size() == 0)
	return;

      woArray = new VWWorkObject[woVector.size()];
      for (int i=0; i<woVector.size(); i++)
      {
	woArray[i] = (VWWorkObject) woVector.elementAt(i);
      }

      for(int i=0; i<woArray.length; i++)
      {
	try
	{
	  wob = woArray[i];
	  wob.doRefresh(true, true);
	  VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, wobsList);
	  if(woData != null)
	  {
	    woData.setDirty(false);
	    woData.updateLockedInfo();
	  }
	}
	catch(Exception ex)
	{
	  VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
	  m_vErrors.addElement(errObj);
	  VWDebug.logException(ex);
	}
      }

      if(woArray != null)
      {
	for (int i=0; i<woArray.length; i++)
	{
	  woArray[i] = null;
	}
      }

      if(woVector != null)
	woVector.removeAllElements();
   }//doRefresh()

   /**
    * Save the modified work objects locked by the current user, using
    * VWWorkObject.doSave(boolean) or VWWorkObject.doSaveMany().
    *
    *@param wobsList selected wobs work objects.
    */
   private void doSave(Vector wobsList)
   {
      VWWorkObject []woArray = null;
      Vector woVector = new Vector();
      VWException [] arrayExceptions = null;

      if(m_vErrors != null)
	m_vErrors.removeAllElements();

      // Roster table models save one object at a time and skip the batch path below.
      if(m_tableModel instanceof VWAdminWOInRosterTableModel)
      {
	for (int i=0; i<wobsList.size(); i++)
	{
	  VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
	  if((woData.getLockedStatus() == 1) &&
	      (woData.isDirty() == true))
	  {
	    VWWorkObject wob = woData.getWob();
	    try
	    {
	      wob.doSave(false);
	      wob.doRefresh(true, true);
	      woData.setDirty(false);
	      woData.updateLockedInfo();
	    }
	    catch(Exception ex)
	    {
	      VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
	      m_vErrors.addElement(errObj);
	      VWDebug.logException(ex);
	    }
	  }
	}
	return; //return right away
      }

      for (int i=0; i<wobsList.size(); i++)
      {
	VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
	if((woData.getLockedStatus() == 1) &&
	    (woData.isDirty() == true))
	  woVector.addElement(woData.getWob());
      }

      if(woVector.size() == 0)
	return;

      woArray = new VWWorkObject[woVector.size()];
      for (int i=0; i<woVector.size(); i++)
      {
	woArray[i] = (VWWorkObject) woVector.elementAt(i);
      }

      try
      {
	// curWorkObject is not read afterwards; the statement only reads woArray[0], which exists
	// because empty input returned earlier.
	VWWorkObject curWorkObject = woArray[0];
	// doSaveMany returns one exception slot per input object, with null meaning success; the loop
	// below relies on that index match.
	arrayExceptions = VWWorkObject.doSaveMany(woArray);
      } 
      catch (Exception ex) {
	VWDebug.logException(ex);
      }

      for(int i=0; i<woArray.length; i++)
      {
	VWWorkObject wob = woArray[i];
	try 
	{
	  if (arrayExceptions[i] == null) 
	  {
	    wob.doRefresh(true, true);
	    VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, wobsList);
	    if(woData != null)
	    {
	      woData.setDirty(false);
	      woData.updateLockedInfo();
	    }
	  }
	  else
	  {
	    VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[i]);
	    m_vErrors.addElement(errObj);
	    VWDebug.logException(arrayExceptions[i]);
	  }
	}
	catch (Exception ex) 
	{
	  VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
	  m_vErrors.addElement(errObj);
	  VWDebug.logException(ex);
	}
      }

      if(arrayExceptions != null)
      {
	for (int i=0; i<arrayExceptions.length; i++)
	{
	  arrayExceptions[i] = null;
	}
      }

      if(woArray != null)
      {
	for (int i=0; i<woArray.length; i++)
	{
	  woArray[i] = null;
	}
      }

      if(woVector != null)
	woVector.removeAllElements();
   }//doSave()

   /**
    * Lock the work objects not locked by the current user, using
    * VWWorkObject.doLock(boolean) or VWWorkObject.doLockMany().
    *
    *@param wobsList selected wobs work objects.
    */
   private void doLock(Vector wobsList)
   {
      VWWorkObject []woArray = null;
      Vector woVector = new Vector();
      VWException [] arrayExceptions = null;

      if(m_vErrors != null)
	m_vErrors.removeAllElements();

      // Like doSave, roster table models lock each object on its own instead of using doLockMany.
      if(m_tableModel instanceof VWAdminWOInRosterTableModel)
      {
	for (int i=0; i<wobsList.size(); i++)
	{
	  VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
	  // Objects with locked status 1 are already locked by this user and are left unchanged.
	  if(woData.getLockedStatus() != 1)
	  {
	    VWWorkObject wob = woData.getWob();
	    try
	    {
	      wob.doLock(m_bOverride);
	      wob.doRefresh(true, true);
	      woData.updateLockedInfo();
	    }
	    catch(Exception ex)
	    {
	      VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
	      m_vErrors.addElement(errObj);
	      VWDebug.logException(ex);
	    }
	  }
	}
	return; //return right away
      }

      for (int i=0; i<wobsList.size(); i++)
      {
	VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) wobsList.elementAt(i);
	woData.getLockedStatus();
	if(woData.getLockedStatus() != 1)
	  woVector.addElement(woData.getWob());
      }

      if(woVector.size() == 0)
	return;

      woArray = new VWWorkObject[woVector.size()];
      for (int i=0; i<woVector.size(); i++)
      {
	woArray[i] = (VWWorkObject) woVector.elementAt(i);
      }

      try
      {
	VWWorkObject curWorkObject = woArray[0];
	// m_bOverride decides whether locks held by others are broken; its value comes from
	// checkForSaveAndOverride.
	arrayExceptions = VWWorkObject.doLockMany(woArray, m_bOverride);
      } 
      catch (Exception ex) {
	VWDebug.logException(ex);
      }

      for(int i=0; i<woArray.length; i++)
      {
	VWWorkObject wob = woArray[i];
	try 
	{
	  if (arrayExceptions[i] == null)
	  {
	    wob.doRefresh(true, true);
	    VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, wobsList);
	    if(woData != null)
	    {
	      woData.updateLockedInfo();
	    }
	  }
	  else 
	  {
	    VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[i]);
	    m_vErrors.addElement(errObj);
	    VWDebug.logException(arrayExceptions[i]);
	  }
	}
	catch (Exception ex) {
	  VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
	  m_vErrors.addElement(errObj);
	  VWDebug.logException(ex);
	}
      }

      if(arrayExceptions != null)
      {
	for (int i=0; i<arrayExceptions.length; i++)
	{
	  arrayExceptions[i] = null;
	}
      }

      if(woArray != null)
      {
	for (int i=0; i<woArray.length; i++)
	{
	  woArray[i] = null;
	}
      }

      if(woVector != null)
	woVector.removeAllElements();
   }//doLock()

   /**
    * Remove all references and local member data.
    */
   private void removeReferences()
   {
      if(m_wobsList != null)
	m_wobsList.removeAllElements();
      if(m_vErrors != null)
	m_vErrors.removeAllElements();
   }
}
