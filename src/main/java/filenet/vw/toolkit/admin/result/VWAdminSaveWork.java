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
 * This class encapsulates a save operation.
 */
public class VWAdminSaveWork
{
    private Vector m_vErrors = new Vector();
    private VWAdminResultPane m_resultsPane;
    private VWTable m_resultsTable;
    private int m_selectedRows[];
    private int m_selectedCols[];
    private VWAdminResultTableModelBase m_tableModel;
    private Vector m_wobsList = new Vector();
    private VWParticipant m_logonUser = null;
    private Frame m_parentFrame = null;
    private Container m_mainContainer = null;
    private ListSelectionModel m_listSelectionModel = null;

    /**
     * Constructor.  If bAll is true, all dirty and locked work items will be saved.
     * Otherwise, the user selected work items will be saved.
     * 
     * @param resultsPane
     * @param bAll
     */
    public VWAdminSaveWork(VWAdminResultPane resultsPane, boolean bAll)
    {
        // obtain necessary information in order to perform the save operation.
        m_resultsPane = resultsPane;
        // The row and column selection is read from the pane before the table is refreshed, so the
        // refresh below can target the same rows the user picked.
        m_selectedRows = m_resultsPane.getSelectedRows();
        m_selectedCols = m_resultsPane.getSelectedCols();
        m_tableModel = m_resultsPane.getTableModel();
        m_resultsTable = m_resultsPane.getResultsTable();
        m_listSelectionModel = m_resultsTable.getSelectionModel();
        m_logonUser = m_resultsPane.getLogonUser();
        m_mainContainer = m_resultsPane.getMainContainer();

        // Without a logon user nothing is saved; the dialog uses m_parentFrame, which is still
        // null here, so it has no owner frame.
        if (m_logonUser == null)
        {
            // if we don't know who the current logon user is, we cannot perform the save operation.
            JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_undeterminedLogonUser, VWResource.s_saveTitle,
                    JOptionPane.INFORMATION_MESSAGE, null);
            return;
        }

        // Only checked for a user save; a save-all goes ahead even with nothing selected.
        if (!bAll && (m_resultsTable.getSelectedRows().length == 0))
        {
            // no row selected, we cannot perform the save operation.
            JOptionPane.showMessageDialog(resultsPane.getParentFrame(), VWResource.s_noRowSelected,
                    VWResource.s_saveTitle, JOptionPane.INFORMATION_MESSAGE, null);
            return;
        }

        // For a save-all every row index is listed, e.g. a 4-row table gives {0,1,2,3}; this array
        // is also what gets refreshed afterwards.
        int selectedRows[] = new int[m_resultsTable.getRowCount()];
        if (bAll)
        {
            for (int i = 0; i < selectedRows.length; i++)
            {
                selectedRows[i] = i;  // select all rows.
            }
            // build the work items list.
            buildWobsList(selectedRows, bAll);
        }
        else
            // only build the work items selected by the user.
            buildWobsList(m_selectedRows, bAll);

        // The save runs before the refresh so the refreshed rows show the cleared dirty flag and
        // new lock status.
        doSave();

        if (bAll)
            m_tableModel.refreshSelectedRows(selectedRows);  // we need to refresh all the rows.
        else
            m_tableModel.refreshSelectedRows(m_selectedRows);

        // Errors are collected per work object during the save and shown together in one dialog
        // once the save is done.
        if (m_vErrors.size() != 0)
        {
            // if there were errors during the save operation, display the errors.
            VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame, VWResource.s_saveTitle,
                    VWResource.s_saveErr, m_vErrors);
            dlg.setVisible(true);
        }

        // The lists are emptied only after the errors dialog has been shown, because the dialog is
        // given m_vErrors itself.
        removeReferences();
    }

    /**
     * Build a work objects list so the work objects can be saved in a batch.
     * 
     * @param rows
     * @param bAll
     */
    private void buildWobsList(int rows[], boolean bAll)
    {
        try
        {
            for (int i = 0; i < rows.length; i++)
            {
                // check to see if the work object should be saved.
                // this checking depends on how save is invoked.
                VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(rows[i]);
                // A save-all keeps only rows that are both dirty and have locked status 1; a user
                // save keeps every selected row whatever its state.
                if (bAll)
                {
                    if (woData.getLockedStatus() == 1 && woData.isDirty())
                    {
                        m_wobsList.addElement(woData);
                        // Children are added right after their parent, and the flag passed matches
                        // bAll, so the same rule is applied to them.
                        VWAdminCommon.addChildrenToWobsList(woData.getChildren(), true, m_wobsList);
                    }
                }
                else
                {
                    m_wobsList.addElement(woData);
                    VWAdminCommon.addChildrenToWobsList(woData.getChildren(), false, m_wobsList);
                }
            }
        }
        catch (Exception ex)
        {
            // A failure part way through keeps whatever was added so far, and the save goes on
            // with that partial list.
            VWDebug.logException(ex);
        }
    }

    /**
     * Perform the save operation using the Java API method VWWorkObject.doSaveMany().
     * If the table model is VWAdminWOInRosterTableModel, the work objects are saved
     * one at a time.
     */
    private void doSave()
    {
        VWWorkObject[] woArray = null;
        Vector woVector = new Vector();
        VWException arrayExceptions[] = null;

        // The error list is cleared first so it only holds failures from this save.
        if (m_vErrors != null)
            m_vErrors.removeAllElements();

        // This model's work objects are saved and refreshed one at a time, so one failure does not
        // stop the others.
        if (m_tableModel instanceof VWAdminWOInRosterTableModel)
        {
            //----- save to database.
            for (int i = 0; i < m_wobsList.size(); i++)
            {
                VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
                VWWorkObject wob = woData.getWob();
                try
                {
                    // save the current work object.
                    wob.doSave(false);
                    // refresh the current work object.
                    wob.doRefresh(true, true);
                    // set the dirty flag.
                    woData.setDirty(false);
                    // update the locked status of the current work object.
                    woData.updateLockedInfo();
                }
                catch (Exception ex)
                {
                    VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
                    m_vErrors.addElement(errObj);
                    VWDebug.logException(ex);
                }
            }
            // The batch save below is not used for this model.
            return;
        }
        // create a work objects vector so we can convert it into an array of
        // work objects later.
        for (int i = 0; i < m_wobsList.size(); i++)
        {
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
            woVector.addElement(woData.getWob());
        }
        // An empty list returns here, which also keeps woArray[0] below from going out of range.
        if (woVector.size() == 0)
            return;

        // allocate the work objects array.
        woArray = new VWWorkObject[woVector.size()];
        // load the array with elements from the vector.
        for (int i = 0; i < woVector.size(); i++)
            woArray[i] = (VWWorkObject) woVector.elementAt(i);
        try
        {
            // save the array of work objects.
            VWWorkObject curWorkObject = woArray[0];
            // If doSaveMany throws, arrayExceptions stays null, so each arrayExceptions[i] access
            // below throws and every work object is recorded as an error.
            arrayExceptions = VWWorkObject.doSaveMany(woArray);
        }
        catch (Exception ex)
        {
            VWDebug.logException(ex);
        }

        // update save result
        // If no error occurs, the method updates the dirty flag.
        // If any error occurs, the method stores the error in the error vector.
        for (int i = 0; i < woArray.length; i++)
        {
            VWWorkObject wob = woArray[i];
            try
            {
                // The exception array lines up with woArray by index; a null entry means that work
                // object was saved.
                if (arrayExceptions[i] == null)
                {
                    // refresh the saved work object.
                    wob.doRefresh(true, true);
                    // search the work object in the work objects list.  if it's still in the list, update its
                    // dirty flag and lock status.
                    VWAdminWorkObjectTableData woData = VWAdminCommon.findWoData(wob, m_wobsList);
                    // The dirty flag and lock status are updated only when the work object is
                    // found in the list.
                    if (woData != null)
                    {
                        // set the dirty flag.
                        woData.setDirty(false);
                        // update the locked status of the current work object.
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

        // The arrays and vector are emptied once the results have been recorded.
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
            woVector.removeAllElements();
    }

    /**
     * Select the rows of the work objects in the list that are no longer dirty.
     */
    private void selectWobs()
    {
        if (m_wobsList.size() == 0)
            return;
        for (int i = 0; i < m_wobsList.size(); i++)
        {
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
            int rowIndex = woData.getRowIndex();
            // A row index below 0 means the work object has no table row to select.
            if (!woData.isDirty() && (rowIndex >= 0))
            {
                m_listSelectionModel.addSelectionInterval(rowIndex, rowIndex);
            }
        }
    }

    /**
     * Remove all references in this class.
     */
    private void removeReferences()
    {
        if (m_wobsList != null)
            m_wobsList.removeAllElements();
        if (m_vErrors != null)
            m_vErrors.removeAllElements();
    }
}
