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
 * The purpose of this class is to refresh the work object data of the
 * selected rows in the result pane.
 */
public class VWAdminRefreshWork
{
    private Vector               m_vErrors = new Vector();          // error list
    private VWAdminResultPane    m_resultsPane;                     // owner pane
    private VWTable              m_resultsTable;                    // result table
    private int[]                m_selectedRows;                    // selected rows
    private int[]                m_selectedCols;                    // selected cols
    private VWAdminResultTableModelBase  m_tableModel;              // result table model
    private Vector               m_wobsList = new Vector();         // list of work objects
    private VWParticipant        m_logonUser = null;                // logon user
    private Frame                m_parentFrame = null;              // generic frame ref
    private Container            m_mainContainer = null;            // main container
    private ListSelectionModel   m_listSelectionModel = null;       // selection model
    private boolean              m_bSave = false;                   // save option
    
    /**
     * Constructor.
     *
     * @param resultsPane specifies a result pane ref
     */
    public VWAdminRefreshWork (VWAdminResultPane resultsPane)
    {
        m_resultsPane = resultsPane;
        m_selectedRows = m_resultsPane.getSelectedRows();
        m_selectedCols = m_resultsPane.getSelectedCols();        
        m_tableModel = m_resultsPane.getTableModel();
        m_resultsTable = m_resultsPane.getResultsTable();        
        m_listSelectionModel = m_resultsTable.getSelectionModel();               
        m_logonUser = m_resultsPane.getLogonUser();        
        m_mainContainer = m_resultsPane.getMainContainer();

        if (m_logonUser == null)
        {
           // m_parentFrame is never assigned, so this message and the later dialogs have a null
           // owner.
           JOptionPane.showMessageDialog (m_parentFrame,
                                          VWResource.s_undeterminedLogonUser,
                                          VWResource.s_refreshTitle,
                                          JOptionPane.INFORMATION_MESSAGE, null);
           return;
        }
        
        if (m_resultsTable.getSelectedRows().length == 0)
        {
           JOptionPane.showMessageDialog (resultsPane.getParentFrame(),
                                          VWResource.s_noRowSelected,
                                          VWResource.s_refreshTitle,
                                          JOptionPane.INFORMATION_MESSAGE, null);
           return;
        }
  
        // The list takes in each selected row plus its child rows, so children are refreshed along
        // with their parents.
        buildWobsList (m_selectedRows);  // build a list of work objects that needs to be refreshed
        
        // Asks about saving only when some listed work has unsaved changes. Cancel stops without
        // refreshing. Yes saves before refreshing and No discards.
        if (VWAdminCommon.isAnyWorkModified (m_wobsList))
        {
            VWAdminConfirmYesNoCancelDialog dlg = new VWAdminConfirmYesNoCancelDialog (m_parentFrame,
                                                                                      VWResource.s_refreshTitle,
                            VWResource.s_refreshAndSaveConfirmMessage, 0);
          
		    dlg.setVisible (true);
		    
		    if (dlg.isCanceled())
		    {		        
                removeReferences();		        
		        return;
		    }            
		    
		    m_bSave = dlg.isYes();
        }
        
        doRefresh();        
        // Redraws the selected rows even when some work objects failed, so rows that did succeed
        // show fresh data.
        m_tableModel.refreshSelectedRows (m_selectedRows);
        
        if (m_vErrors.size() != 0)
        {       	
           // display all errors collected in the list
           VWAdminErrorsDialog dlg = new VWAdminErrorsDialog (m_parentFrame, VWResource.s_refreshTitle,
                                                             VWResource.s_saveRefreshErr, m_vErrors);
           dlg.setVisible (true);
        }
        
        removeReferences();
    }

    /**
     * Build a list of work object for refresh.  Given an array
     * of selected indices (rows).  The method will iterate and
     * reference each row into the VWAdminWorkObjectTableData array.
     * Then the method will add the corresponding row object into the
     * work object list.
     *
     * @param rows specifies the selected rows
     */
    private void buildWobsList (int rows[])
    {        
        try
        {
            for (int i=0; i<rows.length; i++)
            {
                VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt (rows[i]);
                m_wobsList.addElement (woData);
        
                VWAdminCommon.addChildrenToWobsList (woData.getChildren(), false, m_wobsList);
            }
        }
        catch (Exception ex)
        {
            VWDebug.logException (ex);        
        }
    }

    /**
     * Refresh the content of the list.  For each work object in the
     * list, call doSave() if the option is specified, followed by a
     * doRefresh().
     */
    private void doRefresh()
    {
        VWWorkObject[] woArray = null;
        Vector vErrorsList = new Vector();        
        VWException[] arrayExceptions = null;
        
        // Clears any errors left from before so that only this run's failures are reported.
        if (m_vErrors != null)
           m_vErrors.removeAllElements();
        
        for (int i=0; i<m_wobsList.size(); i++)
        {      
            VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt (i);
            VWWorkObject wob = woData.getWob();
            
            try
            {  
                // Saves only work that is locked with status 1 and marked dirty. Other modified
                // rows are refreshed, and their changes are lost.
                if (m_bSave && woData.getLockedStatus() == 1 
                		     && woData.isDirty())	
		          wob.doSave (false);
                
                // Clears the dirty flag and updates the lock info only after the refresh succeeds.
                // A failure leaves the row's state as it was and records the error against its
                // work object.
                wob.doRefresh (false, false);
	            woData.setDirty (false);
	            woData.updateLockedInfo();
            }
            catch (Exception ex)
            {
	            VWAdminErrorDataObj errObj = new VWAdminErrorDataObj (wob, ex);
	            m_vErrors.addElement (errObj);
	            VWDebug.logException (ex);
            }
        }
    }
    
    /**
     * Removes all references made in the class.
     */
    private void removeReferences()
    {
        if (m_wobsList != null) 
            m_wobsList.removeAllElements();
 
        if (m_vErrors != null) 
            m_vErrors.removeAllElements();
    }
}
