/*
 * Opens the first selected row of an admin result pane in either a status tracker or a step
 * processor, after sorting out who holds the item's lock. The constructor runs the whole command.
 * It reads the selection and context from the pane, resolves the row's work object by table model
 * type, and checks whether the item may be opened. It then settles the lock with confirm dialogs,
 * locks and/or unlocks, refreshes the selected rows and launches through VWOpenItem. The flags
 * m_bCanceled, m_bSave, m_bLock and m_bUnlock carry the user's choices from the lock-status step
 * to the lock and unlock steps. Each lock or unlock method clears m_vErrors and refills it, so a
 * non-empty vector afterwards makes the caller show an errors dialog and stop before launching.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueue;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;

/**
 * OpenItem
 * Admin tool version of the OpenItem command.
 */
public class VWAdminOpenItem
{
	/* ******************************** Members ******************************* */
	private boolean		m_bCanceled = false;
	/**
	 * Set only from the Yes answer of the dirty-item dialog; it decides whether unlocking saves
	 * pending changes (doSave or doUnlockMany with true) or discards them.
	 */
	private boolean		m_bSave     = false;
	/**
	 * Set when the item is locked by the logon user or by another user; it triggers the unlock
	 * step, which releases the lock before the item is opened.
	 */
	private boolean     m_bUnlock   = false;
	/**
	 * Set only when another user holds the lock, so the lock is first taken over and then released
	 * by the unlock step.
	 */
	private boolean     m_bLock     = false;

	/**
	 * Cleared at the start of every lock and unlock method, so a non-empty vector right after one
	 * of them means that step failed.
	 */
	private Vector		m_vErrors   = new Vector();	// the accumulated error records (VWAdminErrorDataObj)

	private VWAdminResultPane	 m_resultsPane;
	private	VWTable				 m_resultsTable;
	/**
	 * Only element 0 picks the item to open, but the whole array is passed to refreshSelectedRows.
	 */
	private int[]	             m_selectedRows;
	private int[]                m_selectedCols;
	private VWAdminResultTableModelBase m_tableModel;
	/**
	 * Filled only on the table-data path: the row itself, plus its children when the logon user
	 * holds the lock. It stays empty on the bare work-object path.
	 */
	protected Vector			 m_wobsList	= new Vector();	// to contain VWAdminWorkObjectTableData
	
	private VWParticipant m_logonUser		= null;	// Current logon user
	private Container m_mainContainer	= null;
	private Frame m_parentFrame	= null;
	private JApplet m_parentApplet			= null;
	private ListSelectionModel m_listSelectionModel = null;
	/**
	 * Created lazily by processOpenItem on first launch.
	 */
	private VWOpenItem m_vwOpenItem			= null;
	private int			m_applicationType	= -1;
	
	/* ***************************** Constructors ***************************** */
	public VWAdminOpenItem (VWAdminResultPane resultsPane, int applicationType)
	{
		m_resultsPane = resultsPane;
				
		// Selection is captured once here; the pane must have at least one selected row, because
		// element 0 is read below.
		m_selectedRows = m_resultsPane.getSelectedRows();
		m_selectedCols = m_resultsPane.getSelectedCols();
		
		m_tableModel = m_resultsPane.getTableModel();
		m_resultsTable = m_resultsPane.getResultsTable();
		m_listSelectionModel = m_resultsTable.getSelectionModel();
		m_logonUser = m_resultsPane.getLogonUser();
		
		m_mainContainer = m_resultsPane.getMainContainer();
		m_parentFrame = m_resultsPane.getParentFrame();
		m_parentApplet = m_resultsPane.getParentApplet();
		
		m_applicationType = applicationType;
		
		// Lock ownership cannot be compared without a logon user, so the command stops before
		// touching any row.
		if (m_logonUser == null)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_undeterminedLogonUser,
                                          VWResource.s_openItemDialogTitle, JOptionPane.INFORMATION_MESSAGE, null);
			m_bCanceled = true;
			return;
		}
		
		VWAdminWorkObjectTableData woData;
		int rowIndex = m_selectedRows[0];
		
		VWWorkObject wob;
		// Work-item tables hold table data with a cached lock status and children. Element tables
		// expose only a work object and use the bare overload. Element-in-log tables open nothing.
		if (m_tableModel instanceof VWAdminWOTableModel)
		{
			woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rowIndex);
			processWork(woData);
		}
		else if (m_tableModel instanceof VWAdminElementTableModel)
		{
			if (!(m_tableModel instanceof VWAdminElementInLogTableModel))
			{
				VWAdminElementTableData elementData = (VWAdminElementTableData) m_tableModel.getObjectAt(rowIndex);
			    wob = elementData.getWob();
			    processWork(wob);
			}
		}
		else	// Other admin panes won't have work related to it
		{
			// Returns without removeReferences, which is harmless because nothing has been added
			// to either vector yet.
			return;
		}
		
		// Runs after the whole command has finished, so the accumulated work list and errors do
		// not outlive it.
		removeReferences();
	}
	
	/**
	 * Work-item table path: permission check, lock-status dialogs, optional lock, unlock with save
	 * or discard over m_wobsList, row refresh, then launch. A failing lock or unlock shows the
	 * errors dialog, refreshes the rows and skips the launch.
	 */
	private void processWork(VWAdminWorkObjectTableData woData)
	{
		VWWorkObject wob = woData.getWob();
		
		// A row without a work object is reported as lacking access rights.
		if (wob == null)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_openItemNoAccessRights,
                                          VWResource.s_openItemDialogTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (!isOKToOpenItem(wob, m_applicationType))
			return;
		
		// May set m_bCanceled, m_bSave, m_bLock and m_bUnlock and fill m_wobsList, all of which
		// the steps below read.
		processLockedStatus(woData);
		
		if (m_bCanceled)
		{
			return;
		}
			
		// POSSIBLE ERRORS ARE HANDLED WITHIN THIS LOGIC
		if (m_bLock == true)
		{
			// Lock runs before unlock. For an item held by another user both flags are set, so the
			// lock is taken over and then released without saving.
			doLock();
			
			if (m_vErrors.size() != 0)
			{
				VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_lockErr,m_vErrors);
				dlg.setVisible(true);
				// Refreshed even on failure, so the table shows whatever lock state partly
				// succeeded.
				m_tableModel.refreshSelectedRows(m_selectedRows);
				return;
			}
		}
		
		if (m_bUnlock == true)
		{
			doUnlock();
			
			if (m_vErrors.size() != 0)
			{
				VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_unlockErr,m_vErrors);
				dlg.setVisible(true);
				m_tableModel.refreshSelectedRows(m_selectedRows);
				return;
			}
		}			
		
		// Refreshed before launching so the table reflects the released lock.
		m_tableModel.refreshSelectedRows(m_selectedRows);
	
		processOpenItem(wob, m_applicationType);
	}
	
	/**
	 * Element table path: lock status is fetched from the server instead of read from cached row
	 * data. There is no modified-work check, so m_bSave stays false, and only this single work
	 * object is locked or unlocked.
	 */
	private void processWork(VWWorkObject wob)
	{
		if (wob == null)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_openItemNoAccessRights,
                                          VWResource.s_openItemDialogTitle, JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		if (!isOKToOpenItem(wob, m_applicationType))
			return;
		
		processLockedStatus(wob);
		
		if (m_bCanceled)
		{
			return;
		}
			
		// POSSIBLE ERRORS ARE HANDLED WITHIN THIS LOGIC
		if (m_bLock == true)
		{
			doLock(wob);
			
			if (m_vErrors.size() != 0)
			{
				VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_lockErr,m_vErrors);
				dlg.setVisible(true);
				m_tableModel.refreshSelectedRows(m_selectedRows);
				return;
			}
		}
		
		if (m_bUnlock == true)
		{
			doUnlock(wob);
			
			if (m_vErrors.size() != 0)
			{
				VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_unlockErr,m_vErrors);
				dlg.setVisible(true);
				m_tableModel.refreshSelectedRows(m_selectedRows);
				return;
			}
		}			
		
		m_tableModel.refreshSelectedRows(m_selectedRows);
	
		processOpenItem(wob, m_applicationType);
	}
	
	/**
	 * For the tracker, any item passes unless reading the queue name throws. For the step
	 * processor, an item is refused if it has a last error number, is a tracker item, or sits in a
	 * queue of type 3 or a connector queue. Only the queue case shows a message. Any exception is
	 * logged and refuses the item.
	 */
	private boolean isOKToOpenItem(VWWorkObject wob, int applicationType) 
	{
		boolean isOK = true;
		
		try 
		{
			String queueName = wob.getCurrentQueueName();
			if (applicationType == VWAdminResultPane.TRACKER_APP)
			{
				// nothing to check for the tracker
			}
			else if (applicationType == VWAdminResultPane.STEP_PROCESSOR_APP)
			{
				// Find the last error from the work item.
				String exceptionStr = wob.getLastErrorNumber();
				// A null error number or exactly "0" passes; any other string refuses the item
				// without a dialog.
				if (exceptionStr != null && VWStringUtils.compare(exceptionStr, "0") != 0)
					return false;
				
				boolean	bTracker = wob.getIsTracker();
				
				if (bTracker)
				{
					isOK = false;
				}
				else
				{
					// Queue properties come from the pane's session, looked up by the item's
					// current queue name.
					VWSession session = m_resultsPane.getSession();
					VWQueue queue = session.getQueue(queueName);
					
					if (queue.getQueueType() == 3 || queue.getIsConnectorQueue() == true)
					{
						JOptionPane.showMessageDialog(m_resultsPane.getParentFrame(),
								   VWResource.s_openItemCannotLaunchSP, 
								   VWResource.s_openItemDialogTitle,
								   JOptionPane.ERROR_MESSAGE);
						 isOK = false;
					}
				}
			}
		}	
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
			isOK = false;
		}	
		return isOK;
	}
	
	/**
	 * Launches the chosen application for the item's queue and work object number. Exceptions are
	 * only logged, so a failed launch shows nothing to the user.
	 */
	private void processOpenItem(VWWorkObject wob, int applicationType) 
	{
		try
		{
			String queueName = wob.getCurrentQueueName();
			if (m_vwOpenItem == null) 
			{
				m_vwOpenItem = new VWOpenItem(m_resultsPane.getSession(), m_mainContainer, m_parentApplet);
			}
			if (applicationType == VWAdminResultPane.TRACKER_APP)
			{
				int tType = 2;
				m_vwOpenItem.openStatusTracker(queueName, wob.getWorkObjectNumber(),tType);
			}
			else if (applicationType == VWAdminResultPane.STEP_PROCESSOR_APP)
			{
				// The step processor also needs the step name and the step processor info fetched
				// from the work object.
				m_vwOpenItem.openStepProcessor(queueName, wob.getWorkObjectNumber(), wob.getStepName(), wob.fetchStepProcessorInfo());
			}
		}
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	}
	
	// Returns 1 if locked by the logon user, 2 if locked by another user, 3 if not locked, otherwise 0 or -1
	private int getLockedStatus(VWWorkObject wob)
	{
		// -1 is outside 1 to 3, so processLockedStatus treats it as an undetermined lock user and
		// cancels.
		if (m_logonUser == null)
			return -1;
			
		try 
		{
			// Locked / not locked:
			int lockedStatus = wob.fetchLockedStatus();
			// Traced mapping: a fetched 2 returns 0, a fetched 0 returns 3, and any other value
			// compares the lock holder's name with the logon user's to return 1 or 2.
			if (lockedStatus == 2)
			{
				return 0;
			}
			else if (lockedStatus == 0)
			{
				return 3;
			}
			else
			{
				VWParticipant lockedUser = wob.getLockedUserPx();
				// A null lock holder, or any exception, falls through to -1.
				if(lockedUser != null)
				{
					if(VWStringUtils.compareUsers(lockedUser.getParticipantName(),m_logonUser.getParticipantName()))
					{
						return 1;
					}
					else
					{
						return 2;
					}
				}
			}
		} 
		
		catch (Exception ex) 
		{
			VWDebug.logException(ex);
		}
	
		return -1;
	}

	/**
	 * Uses the lock status cached in the row data rather than asking the server.
	 */
	private void processLockedStatus(VWAdminWorkObjectTableData woData)
	{
		int lockStatus = woData.getLockedStatus();

		if (lockStatus == 1)
		{
			m_wobsList.addElement(woData);
			
			// Children are added so the unlock step releases the whole group with the parent and
			// the modified-work check covers them too.
			VWAdminCommon.addChildrenToWobsList(woData.getChildren(), true, m_wobsList);
			
			VWAdminConfirmDialog confirmDlg;
			
			// If any collected item has unsaved work, Yes saves it, No discards it and Cancel
			// stops the command; otherwise a plain confirm dialog is shown.
			if (VWAdminCommon.isAnyWorkModified(m_wobsList))
			{
				VWAdminConfirmYesNoCancelDialog confirmDlgYN;
				confirmDlgYN = new VWAdminConfirmYesNoCancelDialog(m_parentFrame,VWResource.s_openItemDialogTitle, VWResource.s_openItemLockByCurrentUserAndDirty,0);
				confirmDlgYN.setVisible(true);
				
				if(confirmDlgYN.isCanceled())
				{
					m_bCanceled = true;
					return;
				}
				else
				{
					m_bSave = confirmDlgYN.isYes();
				}
			}
			else
			{
				confirmDlg=new VWAdminConfirmDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_openItemLockByCurrentUser,0);
				confirmDlg.setVisible(true);
			
				if(confirmDlg.isCanceled())
				{
					m_bCanceled = true;			
					return;
				}
			}
		
			// The logon user's own lock is released before opening, with or without saving as
			// chosen above.
			m_bUnlock = true;			
		}
		else if (lockStatus == 3)
		{
			// An unlocked item needs no lock handling; all flags stay false and processing goes
			// straight to refresh and launch.
			return;
		}
		else if (lockStatus == 2)
		{
			// Only the row itself is collected here, without children.
			m_wobsList.addElement(woData);
			
			VWAdminConfirmDialog confirmDlg;
			
			confirmDlg=new VWAdminConfirmDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_openItemLockByOthers,0);
			confirmDlg.setVisible(true);

			if(confirmDlg.isCanceled())
			{
				m_bCanceled = true;			
				return;
			}

			m_bLock = true;
			m_bUnlock = true;
		}
		else
		{
			// Any status other than 1, 2 or 3 cancels the command after an error message.
			JOptionPane.showMessageDialog(m_parentFrame,VWResource.s_undeterminedLockUser,VWResource.s_openItemDialogTitle,JOptionPane.ERROR_MESSAGE);
			m_bCanceled = true;			
			return;
		}
	}
	
	/**
	 * Same decision as the table-data overload, but the lock status is fetched live, there is no
	 * modified-work dialog, and m_wobsList is left untouched.
	 */
	private void processLockedStatus(VWWorkObject wob)
	{
		int lockStatus = getLockedStatus(wob);

		if (lockStatus == 1)
		{
			VWAdminConfirmDialog confirmDlg;
			
			confirmDlg=new VWAdminConfirmDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_openItemLockByCurrentUser,0);
			confirmDlg.setVisible(true);
			
			if(confirmDlg.isCanceled())
			{
				m_bCanceled = true;			
				return;
			}
		
			m_bUnlock = true;			
		}
		else if (lockStatus == 3)
		{
			return;
		}
		else if (lockStatus == 2)
		{
			VWAdminConfirmDialog confirmDlg;
			
			confirmDlg=new VWAdminConfirmDialog(m_parentFrame,VWResource.s_openItemDialogTitle,VWResource.s_openItemLockByOthers,0);
			confirmDlg.setVisible(true);

			if(confirmDlg.isCanceled())
			{
				m_bCanceled = true;			
				return;
			}

			m_bLock = true;
			m_bUnlock = true;
		}
		else
		{
			JOptionPane.showMessageDialog(m_parentFrame,VWResource.s_undeterminedLockUser,VWResource.s_openItemDialogTitle,JOptionPane.ERROR_MESSAGE);
			m_bCanceled = true;			
			return;
		}
	}
	
	private void doLock()
	{
		VWWorkObject[] woArray = null;
		Vector woVector = new Vector();
		VWException[] arrayExceptions = null;
		
		// Errors from an earlier step are cleared so only this lock attempt's failures are
		// reported.
		if (m_vErrors != null)
			m_vErrors.removeAllElements();
	
		// Roster tables lock and refresh items one at a time; other tables lock the collected
		// items in a single doLockMany call.
		if (m_tableModel instanceof VWAdminWOInRosterTableModel)
		{
			for (int i = 0; i < m_wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
				
				// Items already held by the logon user are skipped, since they need no new lock.
				if (woData.getLockedStatus() != 1)
				{
					VWWorkObject wob = woData.getWob();
					
					try 
					{
						wob.doLock(true);
						wob.doRefresh(true, true);
						woData.updateLockedInfo();
					} 
					catch (Exception ex) 
					{
						// A failure is recorded for this item and the loop goes on to the rest.
						VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob,ex); 
						m_vErrors.addElement(errObj);
						VWDebug.logException(ex);
					}
				}			
			}
			
			return;
		}
		else	// Of all the wobs in m_wobsList, get the ones where locked status is other user's lock or unlocked
		{	
			for (int i = 0; i < m_wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
				
				woData.getLockedStatus();
				if (woData.getLockedStatus() != 1)
					woVector.addElement(woData.getWob());
			}
			
			// Nothing to lock leaves m_vErrors empty, which the caller reads as success.
			if (woVector.size() == 0)
				return;
			
			woArray = new VWWorkObject[woVector.size()];
			
			for (int i = 0; i < woVector.size(); i++)
			{
				woArray[i] = (VWWorkObject) woVector.elementAt(i);
			}
			
			try 
			{
				VWWorkObject curWorkObject = woArray[0];
				
				// doLockMany returns one exception slot per input item. If the call itself throws,
				// every item is recorded as failed and arrayExceptions stays null, so the per-item
				// loop below is skipped.
				arrayExceptions = VWWorkObject.doLockMany(woArray, true);
			} 
			catch (Exception ex) 
			{
				VWDebug.logException(ex);
				for (int i = 0; i < woArray.length; i++)
				{
					VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(woArray[i], ex);
					m_vErrors.addElement(errObj);
				}
			}
		
			for (int i = 0;arrayExceptions != null && i < woArray.length;i++)
			{
				VWWorkObject wob = woArray[i];
				
				try 
				{
					if (arrayExceptions[i] == null)
					{
						wob.doRefresh(true, true);
						// The matching row data is looked up so its cached lock information
						// follows the new lock.
						VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
						if (woData != null)
							woData.updateLockedInfo();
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
					VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob,arrayExceptions[i]); 
					m_vErrors.addElement(errObj);
					VWDebug.logException(ex);
				}
			}

			if (arrayExceptions != null)
			{
				for (int i = 0; i < arrayExceptions.length; i++)
				{
					arrayExceptions[i] = null;
				}
			}
			
			if (woArray != null)
			{
				for (int i = 0; i < woArray.length; i++)
				{
					woArray[i] = null;
				}
			}
			
			if (woVector != null)
				woVector.removeAllElements();
		}
	}
	
	/**
	 * Single-object lock with no refresh; a failure is recorded in m_vErrors for processWork to
	 * report.
	 */
	private void doLock(VWWorkObject wob)
	{
		if (m_vErrors != null)
			m_vErrors.removeAllElements();
	
		if (m_bLock == true)
		{
			try 
			{	
				wob.doLock(true);
			} 
			catch (Exception ex) 
			{
				VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex); 
				m_vErrors.addElement(errObj);
				VWDebug.logException(ex);
			}
		}
	}
	
	private void doUnlock()	// this method handles the unlocking of wobs with error handling
	{
		boolean bDispatch = false;	// should never dispatch when opening items
		VWWorkObject[] woArray = null;
		Vector woVector = new Vector();
		VWException[] arrayExceptions = null;
		
		if (m_vErrors != null)
			m_vErrors.removeAllElements();
			
		// Roster tables save or discard each item individually; other tables release the whole
		// list with one doUnlockMany call.
		if (m_tableModel instanceof VWAdminWOInRosterTableModel)
		{
			for (int i = 0; i < m_wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
				
				VWWorkObject wob = woData.getWob();
				
				try 
				{
					if (m_bUnlock == true)
					{
						if (m_bSave == true)
						{
							wob.doSave(true);	// we've already prompted the user
						}
						else
						{
							wob.doAbort();
						}
					}					
					
					// Reached only if save or abort did not throw; the row is then marked clean
					// and its lock information updated.
					wob.doRefresh(false, false);
					woData.setDirty(false);
					woData.updateLockedInfo();
				} 
				catch (Exception ex) 
				{
					VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob,ex);
					m_vErrors.addElement(errObj);
					VWDebug.logException(ex);
				}
			}
			
			return;
		}
		else
		{			
			// Every collected item is released, whichever lock case added it.
			for (int i = 0; i < m_wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
				woVector.addElement(woData.getWob());
			}
			
			if (woVector.size() == 0)
				return;
			
			if (m_bUnlock)
			{
				woArray = new VWWorkObject[woVector.size()];
				
				for (int i = 0; i < woVector.size(); i++)
				{
					woArray[i] = (VWWorkObject) woVector.elementAt(i);
				}
				
				try 
				{
					VWWorkObject curWorkObject = woArray[0];		
					// m_bSave chooses between saving and discarding changes; dispatch is always
					// false here.
					arrayExceptions = VWWorkObject.doUnlockMany(woArray,m_bSave,bDispatch);
				} 
				catch (Exception ex) 
				{
					VWDebug.logException(ex);
					for (int i = 0; i < woArray.length; i++)
					{
						VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(woArray[i], ex);
						m_vErrors.addElement(errObj);
					}
				}
			}
			
			// Example: three items with exceptions [null, e, null]. Items 0 and 2 are refreshed
			// and marked clean, and item 1 goes into m_vErrors, so processWork shows the dialog
			// and skips the launch.
			for (int i = 0;arrayExceptions != null && i < woArray.length;i++)
			{
				VWWorkObject wob = woArray[i];
				
				try 
				{
					if (arrayExceptions[i] == null)
					{
						wob.doRefresh(false, false);
						VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
						if (woData != null)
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
					VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[i]); 
					m_vErrors.addElement(errObj);
					VWDebug.logException(ex);
				}
			}
			
			if (arrayExceptions != null)
			{
				for (int i = 0; i < arrayExceptions.length; i++)
				{
					arrayExceptions[i] = null;
				}
			}
			
			if (woArray != null)
			{
				for (int i = 0; i < woArray.length; i++)
				{
					woArray[i] = null;
				}
			}
			
			if (woVector != null)
				woVector.removeAllElements();
		}
	}
	
	private void doUnlock(VWWorkObject wob)	// this method handles the unlocking of a single wob with error handling, using 'doUnlockMany'
	{
		boolean bDispatch = false;	// should never dispatch when opening items
		VWWorkObject[] woArray = null;
		VWException[] arrayExceptions = null;
				
		if (m_vErrors != null)
			m_vErrors.removeAllElements();
		
		// False only when the item was unlocked to begin with; processWork calls this only when
		// the flag is set.
		if (m_bUnlock)
		{
			woArray = new VWWorkObject[1];
			woArray[0] = wob;
			
			try 
			{
				// A one-element batch, so slot 0 of the returned array holds this object's result.
				arrayExceptions = VWWorkObject.doUnlockMany(woArray,m_bSave,bDispatch);
			} 
			catch (Exception ex) 
			{
				VWDebug.logException(ex);
				VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
				m_vErrors.addElement(errObj);
			}
			
			if (arrayExceptions != null && arrayExceptions[0] != null)
			{
				VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, arrayExceptions[0]); 
				m_vErrors.addElement(errObj);
				VWDebug.logException(arrayExceptions[0]);
			}
			
			if (arrayExceptions != null)
			{
				for (int i = 0; i < arrayExceptions.length; i++)
				{
					arrayExceptions[i] = null;
				}
			}
			
			if (woArray != null)
			{
				for (int i = 0; i < woArray.length; i++)
				{
					woArray[i] = null;
				}
			}
		}
	}
	
	/**
	 * Collects the given rows whose cached status is 1, each followed by its children. An
	 * exception is logged and keeps whatever entries were already added.
	 */
	private void buildWobsList(int[] rows)
	{
		try
		{
			for (int i = 0;i < rows.length; i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);

				if (woData.getLockedStatus() == 1)
				{
					m_wobsList.addElement(woData);
					VWAdminCommon.addChildrenToWobsList(woData.getChildren(), true, m_wobsList);
				}
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
		
		
	}
	
	/**
	 * Empties both vectors so they hold no row data or error records once the command is done.
	 */
	private void removeReferences()
	{
		if (m_wobsList != null)
			m_wobsList.removeAllElements();
	
		if (m_vErrors != null)
			m_vErrors.removeAllElements();		
	}	
}
