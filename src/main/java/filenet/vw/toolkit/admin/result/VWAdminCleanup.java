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
 * VWAdminCleanup -- Class used for 'Unlock' on one or more Work Items.
 * 
 */
public class VWAdminCleanup
{
	private boolean m_bCanceled = false;

	private boolean m_bUnlock = false;

	private boolean m_bSave = false;

	private Vector m_vErrors = new Vector();
	
	private VWAdminResultPane m_resultsPane;
	private VWTable m_resultsTable;
	private int[] m_selectedRows;
	private int[] m_selectedCols;
	private VWAdminResultTableModelBase m_tableModel;

	private Vector m_wobsList = new Vector();

	private VWParticipant m_logonUser = null;

	private Frame m_parentFrame = null;

	private Container m_mainContainer = null;

	private ListSelectionModel m_listSelectionModel = null;
	
	/**
	 * VWAdminCleanup -- Constructor for 'Unlock' task.
	 * 
	 */
	public VWAdminCleanup( VWAdminResultPane resultsPane )
	{
		m_resultsPane = resultsPane;
		m_resultsTable = m_resultsPane.getResultsTable();
		m_selectedRows = m_resultsPane.getSelectedRows();
		m_selectedCols = m_resultsPane.getSelectedCols();
		m_tableModel = m_resultsPane.getTableModel();
		m_logonUser = m_resultsPane.getLogonUser();
		m_parentFrame = m_resultsPane.getParentFrame();
		m_mainContainer = m_resultsPane.getMainContainer();
		m_listSelectionModel = m_resultsTable.getSelectionModel();
		
		// Without a known logon user the lock status of rows cannot be judged, so the task stops
		// here and is reported as canceled.
		if (m_logonUser == null)
		{
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_undeterminedLogonUser, VWResource.s_lockWorkDialogTitle, 
					JOptionPane.INFORMATION_MESSAGE, null);
			m_bCanceled = true;
			return;
		}
			
		// Every row index of the table is passed, not only the selected rows, so all items this
		// user holds locked are processed.
		int [] rows = new int[m_resultsTable.getRowCount()];
		for (int i = 0; i < rows.length; i++)
			rows[i] = i;
		
		// Build a list of the locked Work Objects from all rows of the table
		buildWobsList(rows);

		// If no items in list, return back to caller
		if (m_wobsList.size() == 0)
			return;
		
		// If Work Object has been Modified, Save it as well as Unlock, i.e. keep all
		// changes since last Save.  If Unlock-Only, then any changes made since last Save
		// will be reset back to the last saved Work Object values and be "lost".
		if (VWAdminCommon.isAnyWorkModified(m_wobsList))
		{
			VWAdminConfirmYesNoCancelWithCheckBoxDialog confirmDlg = 
				new VWAdminConfirmYesNoCancelWithCheckBoxDialog(
										m_parentFrame, 
										VWResource.s_unlockTitle, 
										VWResource.s_cleanupConfirmMessage,
										VWResource.s_unlock, 
										0);

			confirmDlg.setVisible(true);
			
			if (confirmDlg.isCanceled())
			{
				m_bCanceled = true;
				removeReferences();
				return;
			}
			
			// Yes means save the changes; the check box decides whether the items are also
			// unlocked. Answering No with the box unchecked leaves nothing to do.
			m_bSave = confirmDlg.isYes();
			m_bUnlock  = confirmDlg.isChecked();
			
			if (m_bSave == false && m_bUnlock == false)
			{
				removeReferences();
				return;
			}
		}
		else
		{
			VWAdminConfirmYesNoCancelDialog dlg = 
				new VWAdminConfirmYesNoCancelDialog(
										m_parentFrame, 
										VWResource.s_unlockTitle, 
										VWResource.s_unlockConfirmMessage,
										0);
		
			dlg.setVisible(true);
		
			if (dlg.isCanceled())
			{
				m_bCanceled = true;
				removeReferences();
				return;
			}
			
			m_bUnlock = dlg.isYes();
			m_bSave = false;
			// Here nothing is dirty, so No simply leaves the locks as they are.
			if (m_bUnlock == false)
			{
				// user answered "No" but did not cancel.
				// as no work has been locked or changed, we can just exit.
				removeReferences();
				return;
			}
		}
		
		doUnlock();
		
		// Rows are refreshed after the locks change so the table shows the new lock state before
		// any error dialog appears.
		m_tableModel.refreshAllRows();
		
		if (m_vErrors.size() != 0)
		{
			VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_unlockTitle, VWResource.s_unlockErr, m_vErrors);
			dlg.setVisible(true);
		}

		// Clears the lists so the work objects are not held once the task ends.
		removeReferences();
	}

	/**
	 *  getReturnStatus -- Return status.
	 */
	protected boolean getReturnStatus()
	{
		return m_bCanceled;
	}
	
	/**
	 *  buildWobsList -- Build list of locked Work Objects.
	 *  
	 *  @param p_rows -- Rows representing Work Objects to be included in the list.
	 */
	private void buildWobsList(int [] p_rows)
	{
		try
		{
			for (int i=0; i<p_rows.length; i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(p_rows[i]);
				// 1 = locked by the current user
				if (woData.getLockedStatus() == 1)
				{   
					m_wobsList.addElement(woData);
					VWAdminCommon.addChildrenToWobsList(woData.getChildren(), true, m_wobsList);
				}
			}
		}
		catch ( Exception ex )
		{
			VWDebug.logException( ex );
		}
	}

	/**
	 *  doUnlock -- Unlock all the Work Objects in list.
	 */
	private void doUnlock()
	{
		boolean bDispatch = false;
		VWWorkObject[] woArray = null;
		Vector woVector = new Vector();
		VWException [] arrayExceptions = null;


		if (m_vErrors != null)
			m_vErrors.removeAllElements();
		
		// In this table model each item is saved or aborted one at a time, and a failure is
		// recorded per item without stopping the loop.
		if (m_tableModel instanceof VWAdminWOInRosterTableModel)
		{
			for (int i = 0; i < m_wobsList.size(); i++)
			{
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
				VWWorkObject wob = woData.getWob();
				
				try
				{
					if (m_bUnlock)
					{
						// Saving with true keeps the changes and releases the lock; aborting drops
						// unsaved changes back to the last saved values.
						if (m_bSave)
							wob.doSave(true);
						else
							wob.doAbort();
					}
					else 
					{
						if (m_bSave)
							wob.doSave(false);
					}
					
					wob.doRefresh(false, false);
					woData.setDirty(false);
					woData.updateLockedInfo();
				}
				catch (Exception ex)
				{
					VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
					m_vErrors.addElement(errObj);
					VWDebug.logException( ex );
				}
			}
			
			return;
		}
		
		for (int i = 0; i < m_wobsList.size(); i++)
		{
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
			woVector.addElement(woData.getWob());
		}

		if (woVector.size() == 0)
			return;
		
		// The batch calls return one entry per item in array order, and a null entry means that
		// item succeeded.
		if (m_bUnlock)
		{
			woArray = new VWWorkObject[woVector.size()];
		
			for (int i = 0; i < woVector.size(); i++)
				woArray[i] = (VWWorkObject) woVector.elementAt(i);
		
			try
			{
				VWWorkObject curWorkObject = woArray[0];
				arrayExceptions = VWWorkObject.doUnlockMany(woArray, m_bSave, bDispatch);
			}
			catch ( Exception ex )
			{
				// If the batch call throws, arrayExceptions stays null and the loop below fails on
				// every item, so each one is recorded as an error with a null cause.
				VWDebug.logException( ex );
			}
		}
		else if (m_bSave)
		{
			woArray = new VWWorkObject[woVector.size()];
		
			for (int i = 0; i < woVector.size(); i++)
				woArray[i] = (VWWorkObject) woVector.elementAt(i);
		
			try
			{
				VWWorkObject curWorkObject = woArray[0];
				arrayExceptions = VWWorkObject.doSaveMany(woArray);
			}
			catch ( Exception ex )
			{
				VWDebug.logException( ex );
			}
		}

		for (int i = 0; i < woArray.length; i++)
		{
			// this is the work object that is attempted to "Save" (with or without "Locks").
			VWWorkObject wob = woArray[i];
			
			try
			{
				if (arrayExceptions[i] == null)
				{
					wob.doRefresh(false, false);
					
					// The match is made by work object number, so each table row is updated even
					// when the batch returns objects in a different form.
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
			catch ( Exception ex )
			{
				VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, (arrayExceptions != null) ? arrayExceptions[i] : null);
				m_vErrors.addElement(errObj);
				VWDebug.logException( ex );
			}
		}
		
		// The arrays and vector are emptied so they do not keep the work objects alive.
		if (arrayExceptions != null)
		{
			for (int i = 0; i < arrayExceptions.length; i++)
				arrayExceptions[i] = null;
		}
		
		if (woArray != null)
		{
			for (int i = 0; i < woArray.length; i++)
				woArray[i] = null;
		}
		
		if (woVector != null)
		{
			woVector.removeAllElements();
		}
	}

    private void removeReferences()
    {
        if (m_wobsList != null)
            m_wobsList.removeAllElements();
        if (m_vErrors != null)
            m_vErrors.removeAllElements();
    }

}
