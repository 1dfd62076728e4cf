/*
 * Opens an information stack dialog for the work objects behind the selected rows of an admin
 * result pane, doing all of its work in the constructor. The constructor reads the table model,
 * logon user, parent frame and selected rows from the pane. Without a logon user or a selected
 * row, it shows a message instead. Otherwise it collects the rows' work objects and opens the
 * dialog, then clears its vectors.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.dialog.VWInformationStackDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JOptionPane;

public class VWAdminInformationStack 
{
	/**
	 * Only ever cleared, in removeReferences.
	 */
	private Vector				m_vErrors = new Vector();
	private VWAdminResultPane	m_resultsPane;
	private int[]				m_selectedRows;
	private VWAdminResultTableModelBase						m_tableModel;
	protected Vector m_wobsList = new Vector();

	/**	 The logged-on user, taken from the result pane.	 */
	protected VWParticipant m_logonUser = null;

	protected Frame m_parentFrame = null;

	public VWAdminInformationStack(VWAdminResultPane resultsPane) 
	{
		m_resultsPane = resultsPane;
		m_tableModel = resultsPane.getTableModel();
		m_logonUser = m_resultsPane.getLogonUser();

		m_parentFrame = 
		m_resultsPane.getParentFrame();

		m_selectedRows = m_resultsPane.getSelectedRows();
		
		// The logon user is checked first, so without one the undetermined-user message is shown
		// even when rows are selected.
		if (m_logonUser == null) {
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_undeterminedLogonUser, VWResource.s_informationStackTitle, JOptionPane.INFORMATION_MESSAGE, null);
		} else if (m_selectedRows.length == 0) {
			JOptionPane.showMessageDialog(m_parentFrame, VWResource.s_noRowSelected, VWResource.s_informationStackTitle, JOptionPane.INFORMATION_MESSAGE, null);
		} else {
			buildWobsList(m_selectedRows);
			VWInformationStackDialog stackDlg = new VWInformationStackDialog(m_wobsList, m_parentFrame);
			stackDlg.setVisible(true);
		}
		// Runs on every path, after the message or after setVisible on the dialog returns.
		removeReferences();
	}

	/**
	 * Collects the work objects of the selected rows.
	 */
	private void buildWobsList(int[] selectedRows) 
	{
		try {
			for (int i = 0; i < selectedRows.length; i++) 
			{
				// Each row object is cast to VWAdminWorkObjectTableData; a failed cast is caught
				// outside the loop, which ends it and keeps the work objects gathered so far. Null
				// rows and rows without a work object are skipped.
				VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_tableModel.getObjectAt(selectedRows[i]);
				if (woData != null) 
				{
					VWWorkObject wob = woData.getWob();
					if (wob != null) 
					{
						m_wobsList.addElement(wob);
					}
				}
			}
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

    /**
     * For stack cleanup
     */
    private void removeReferences()
    {
        // Empties both vectors so this object holds no work objects once the constructor finishes.
        if( m_wobsList != null)
            m_wobsList.removeAllElements();
            
        if(m_vErrors != null)
            m_vErrors.removeAllElements();
    }
}
