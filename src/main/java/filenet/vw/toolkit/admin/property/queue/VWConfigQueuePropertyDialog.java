/*
 * Shows a tabbed modal dialog for viewing and editing an existing queue definition, with general,
 * system field, data field, index, security and operation tabs built from that definition. The
 * constructor reads the definition's type, name, server id, description and read and write
 * participant lists, and picks the security pane by the session's security database type. OK ends
 * pending edits and copies the description back. It then checks that every write participant is
 * also a read participant, writes both lists to the definition and records STATUS_OK, while Cancel
 * records STATUS_CANCEL. getStatus and isModified report the outcome, and releaseResources drops
 * the panes and references.
 */
package filenet.vw.toolkit.admin.property.queue;

import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWQueueDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.property.base.VWConfigExposedFieldPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigFilteredSecurityPanel;
import filenet.vw.toolkit.admin.property.base.VWConfigGeneralPane;
import filenet.vw.toolkit.admin.property.base.VWConfigIndexPane;
import filenet.vw.toolkit.admin.property.base.VWConfigOperationPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSecurityPane;
import filenet.vw.toolkit.admin.property.base.VWConfigSystemFieldPanel;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* This class implements the queue property page.
*/
public class VWConfigQueuePropertyDialog extends VWModalDialog implements ActionListener, ChangeListener
{
	/**
	 * Result codes returned by getStatus. The status starts at STATUS_CANCEL, so closing the
	 * dialog any way other than a validated OK reports cancel.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_CANCEL = 1;
	
	private JTabbedPane m_tabbedPanel = new JTabbedPane();
	private VWConfigGeneralPane m_generalPane = null;
	private VWConfigSystemFieldPanel m_sysExposedFieldsPane = null;
	private VWConfigExposedFieldPanel m_userExposedFieldsPane = null;
	private VWConfigIndexPane m_indexTablePane = null;
	private VWConfigSecurityPane m_securityPane = null;	
	private VWConfigOperationPane m_operationPane = null;
	private JButton m_OKButton = new JButton(VWResource.OK);
	private JButton m_cancelButton = new JButton(VWResource.Cancel);
	private JButton m_helpButton = new JButton(VWResource.Help);
	private Frame m_parentFrame = null;
	private VWQueueDefinition m_queueDefinition = null;
	private int m_nRetStatus = STATUS_CANCEL;
	/**
	 * Participant lists read from the definition at construction and handed to the security pane.
	 * The OK path writes back the pane's lists, not these fields.
	 */
	private VWParticipant[] m_readSecurity = null;
	private VWParticipant[] m_writeSecurity = null;
		
	public VWConfigQueuePropertyDialog(Frame parent, VWSessionInfo sessionInfo, VWQueueDefinition queueDef)
	{
		super(parent);
		
		// An exception during construction is only logged and stops the build at that point,
		// leaving any later panes and buttons unset.
		try
		{
			m_queueDefinition = queueDef;
			m_parentFrame = parent;
			setTitle(VWResource.QueueProperties);
			getContentPane().setLayout(new BorderLayout());
			Dimension dim = VWStringUtils.stringToDimension(VWResource.QueuePropertyDialogDim);
			if (dim == null) {
				dim = new Dimension(650, 450);
			}
			setSize(dim.width, dim.height);
			setVisible(false);
			
			Font aFont = getFont();
			
			// Tab titles use a bold version of the dialog's current font, kept at the same name
			// and size.
			Font boldFont = new Font(aFont.getName(), Font.BOLD, aFont.getSize());
			m_tabbedPanel.setFont(boldFont);
		
			String queueType = null;
			
			// Type 1 shows as a work queue and 2 as user-centric. Any other value passes a null
			// type text to the general pane.
			switch (m_queueDefinition.getQueueType())
			{
				case 1:
					queueType = VWResource.Work;
					break;
					
				case 2:
					queueType = VWResource.UserCentric;
					break;
					
				default:
					break;

			}
			
			m_generalPane = new VWConfigGeneralPane(m_queueDefinition.getName(), 
														VWResource.Queue,
														queueType,
														m_queueDefinition.getServerId(),
														m_queueDefinition.getDescription());
			m_tabbedPanel.add(VWResource.General, m_generalPane);	
							
			m_sysExposedFieldsPane = new VWConfigSystemFieldPanel(m_parentFrame, sessionInfo.getSession(), m_queueDefinition);				
			m_tabbedPanel.add(VWResource.SystemFields, m_sysExposedFieldsPane);
			
			m_userExposedFieldsPane = new VWConfigExposedFieldPanel(m_parentFrame, sessionInfo.getSession(), m_queueDefinition);
			m_tabbedPanel.add(VWResource.DataFields, m_userExposedFieldsPane);
			
			m_indexTablePane = new VWConfigIndexPane(m_parentFrame, m_queueDefinition);
			m_tabbedPanel.add(VWResource.Indexes, m_indexTablePane);

			m_readSecurity = m_queueDefinition.getReadSecurityPx();
			m_writeSecurity = m_queueDefinition.getWriteSecurityPx();

			// security database type 1 uses the filtered security panel
			if (sessionInfo.getSession().getSecurityDatabaseType() == 1)
			{
				m_securityPane = new VWConfigFilteredSecurityPanel(this, sessionInfo, m_readSecurity, m_writeSecurity, 1);
			}
			else
			{
				m_securityPane = new VWConfigSecurityPane(this, sessionInfo, m_readSecurity, m_writeSecurity, 1);
			}
			
			m_tabbedPanel.add(VWResource.Security, m_securityPane);
			
			m_operationPane = new VWConfigOperationPane(m_queueDefinition, this);		
			m_tabbedPanel.add(VWResource.Operations, m_operationPane);
			
			m_tabbedPanel.setSelectedIndex(0);
			m_tabbedPanel.addChangeListener(this);

			getContentPane().add(m_tabbedPanel, BorderLayout.CENTER);
			getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);	
			
			m_OKButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			m_helpButton.addActionListener(this);
			setLocationRelativeTo(parent);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		} 
	}
	
	/**
	 * Returns STATUS_OK only after an OK press that passed validation; otherwise it returns
	 * STATUS_CANCEL.
	 */
	public int getStatus()
	{
		return m_nRetStatus;
	}
	
	/**
	 * Returns true if any of the six panes reports a change, stopping at the first one. It needs
	 * every pane present, so it must be called before releaseResources.
	 */
	public boolean isModified()
	{
		if (m_generalPane.isModified() ||
			 	m_sysExposedFieldsPane.isModified() ||
			 		m_userExposedFieldsPane.isModified() ||
			 			m_indexTablePane.isModified() ||
			 				m_securityPane.isModified() ||
			 					m_operationPane.isModified())
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Empties the tab panel, lets each pane release its own resources, detaches the buttons and
	 * drops the definition and participant references. None of the other methods may be used after
	 * this call.
	 */
	public void releaseResources()
	{
		if (m_tabbedPanel != null) {
			m_tabbedPanel.removeAll();
			m_tabbedPanel = null;
		}

		if (m_generalPane != null) {
			m_generalPane.releaseResources();
			m_generalPane = null;
		}
		
		if (m_sysExposedFieldsPane != null) {
			m_sysExposedFieldsPane.releaseResources();
			m_sysExposedFieldsPane = null;
		}

		if (m_userExposedFieldsPane != null) {
			m_userExposedFieldsPane.releaseResources();
			m_userExposedFieldsPane = null;
		}

		if (m_indexTablePane != null) {
			m_indexTablePane.releaseResources();
			m_indexTablePane = null;
		}
		
		if (m_securityPane != null) {
			m_securityPane.releaseResources();
			m_securityPane = null;
		}

		if (m_operationPane != null) {
			m_operationPane.releaseResources();
			m_operationPane = null;
		}
		
		if (m_OKButton != null) {
			m_OKButton.removeActionListener(this);
			m_OKButton.removeAll();
			m_OKButton = null;
		}

		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		
		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}
		m_parentFrame = null;
		m_queueDefinition = null;
		if (m_readSecurity != null) {
			m_readSecurity = null;
		}
		
		if (m_writeSecurity != null) {
			m_writeSecurity = null;
		}

		removeAll();
	}
	
	/**
	 * Cancel records STATUS_CANCEL and hides the dialog without copying the description or the
	 * security lists into the definition. Help opens this dialog's help page.
	 */
	public void actionPerformed(ActionEvent event)
	{
		Object obj = event.getSource();

		if (obj == m_cancelButton)
		{
			m_nRetStatus = STATUS_CANCEL;
			setVisible(false);
			return;
		}
		else if (obj == m_OKButton)
		{
			try
			{
				// Ends editing in the system field, data field and operation panes before any
				// values are read.
				stopEditing();
				// The description is copied before validation, so it reaches the definition even
				// when the checks below fail and the dialog stays open.
				m_queueDefinition.setDescription(m_generalPane.getDescription());
				// If the security pane rejects its access list, nothing more happens here and the
				// dialog stays open.
				if (m_securityPane.ValidateAccessList())
				{
					VWParticipant[] readSecList = m_securityPane.getReadSecurityPx();
					VWParticipant[] writeSecList = m_securityPane.getWriteSecurityPx();

					// The subset check runs only when both lists are non-empty. If either is null
					// or empty, the lists are saved as they are.
					if ((readSecList != null && readSecList.length > 0) && (writeSecList != null && writeSecList.length > 0))
					{
						// every participant with write access must also have read access
						int readSecCursor = 0;
						for (int p=0; p < writeSecList.length; p++)
						{
							boolean bFound = false;
							String userNameP = writeSecList[p].getParticipantName();
							
							// Each search starts at readSecCursor, which stays 0, so the whole
							// read list is scanned and names must match exactly under compareTo.
							// For example, write list [userA, userB] against read list [userB]
							// misses userA, shows QueueSecurityError and returns without saving or
							// closing.
							for (int r=readSecCursor; r < readSecList.length; r++)
							{
								int cmpResult = userNameP.compareTo(readSecList[r].getParticipantName());
								if (cmpResult == 0)
								{
									bFound = true;
									break;
								}
							}
							
							if (!bFound)
							{
								VWMessageDialog.showOptionDialog(m_parentFrame, VWResource.QueueSecurityError, VWMessageDialog.ERROR_MESSAGE);
								return;
							}
						}
					}
					
					// Reached only when the subset rule holds: both lists are written to the
					// definition, STATUS_OK is recorded and the dialog is hidden.
					m_queueDefinition.setReadSecurityPx(readSecList);
					m_queueDefinition.setWriteSecurityPx(writeSecList);
					
					m_nRetStatus = STATUS_OK;
					setVisible(false);
				}
			}
			catch (Exception ex)
			{
				// Any exception on the OK path is logged and shown, and the dialog stays open with
				// its status unchanged.
				VWDebug.logException(ex);
                JOptionPane.showMessageDialog(m_parentFrame, ex.getLocalizedMessage(), VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE );
			}
		}
		
		else if (obj == m_helpButton)
		{
			VWHelp.displayPage("config/vwconfigqueuepropertydialog.htm");
		}
	}

	public void stateChanged(ChangeEvent event)
	{
		Object sourceObject = event.getSource();
		
		if (sourceObject == m_tabbedPanel)
		{
			// stop editing when switching to the index or security pane.
			Component aComponent = m_tabbedPanel.getSelectedComponent();
			
			// Moving to the index or security tab ends editing in the field and operation panes
			// first, and other tab changes leave edits open.
			if (aComponent == m_indexTablePane || aComponent == m_securityPane)
			{
				stopEditing();
			}
		}
	}

	/**
	 * Lays out OK, Cancel and Help in one row; the constructor registers their listeners.
	 */
	private JPanel createButtonPanel()
	{
		JPanel mainPanel = null;
		
		GridBagConstraints gbConst = new GridBagConstraints();
		
		try
		{
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
				
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10, 10, 10, 10);
				
			mainPanel.add(m_OKButton, gbConst);
			mainPanel.add(m_cancelButton, gbConst);				
			mainPanel.add(m_helpButton, gbConst);
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}

		return mainPanel;
	}
	
	/**
	 * Only these three panes are told to stop editing; the general, index and security panes are
	 * not.
	 */
	private void stopEditing()
	{
		m_sysExposedFieldsPane.stopEditing();
		m_userExposedFieldsPane.stopEditing();		
		m_operationPane.stopEditing();
	}	
}
