package filenet.vw.apps.selectwf;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWTransferResult;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.apps.selectwf.resources.VWResource;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMLink;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.utils.VWBaseAppLauncherApplet;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWOpenItem;
import filenet.vw.toolkit.utils.VWSessionInfo;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel that lets the user launch the selected document as a workflow or launch a linked workflow
 * with the document attached. It closes its container itself when nothing can be launched.
 */
public class VWSelectWFPanel extends JPanel implements ActionListener
{
	// ===========================================================================================
	// Private Instance Data
	// ===========================================================================================

	private Container m_mainContainer = null;
	private JApplet m_parentApplet = null;
	private Frame m_parentFrame = null;
	private VWSession m_vwSession = null;

	private IVWIDMDocument m_IDMDocument = null;
	private IVWIDMLink[] m_workflowLinks = null;
	private VWOpenItem m_vwOpenItem = null;
		
	private String m_vwVersionFromTransfer = null;
	
	private JRadioButton m_useMainAttachmentButton = null;
	private JRadioButton m_selectAWorkflowButton = null;
	private ButtonGroup m_buttonGroup = null;
	private JComboBox m_workflowSelectionComboBox = null;

	// button fields for the button panel
	private JButton m_okButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;

	// ===========================================================================================
	// Constructor
	// ===========================================================================================
	
  /**
   * Construct the select workflow panel.
   */
  public VWSelectWFPanel()
  {
		super();
  }

	// ===========================================================================================
	// Public Methods
	// ===========================================================================================

	public void init(VWSessionInfo sessionInfo)
	{
		String libraryName = null;
		String documentId = null;

		try
		{
			m_mainContainer = sessionInfo.getParentContainer();
			m_parentApplet = sessionInfo.getParentApplet();
			m_vwSession = sessionInfo.getSession();
			libraryName = sessionInfo.getProperty("library");
			documentId = sessionInfo.getProperty("docId");

			m_parentFrame = VWModalDialog.getParentFrameUsingContainer(m_mainContainer);
			
			// create an item open instance to use
			m_vwOpenItem = new VWOpenItem(m_vwSession, m_mainContainer, m_parentApplet);

			// get the IDM document to work with
			try
			{
				m_IDMDocument = VWIDMBaseFactory.instance().getIDMDocument(libraryName, documentId, null);
			}
			catch (Exception e)
			{
				VWDebug.logException(e);
			}
			// The document could not be found or opened, so the container is closed without
			// showing any controls.
			if (m_IDMDocument == null)
			{
				doClose();
				return;
			}

			// create the controls after the document has been retrieved
			createControls();

			// if this is a workflow definition and no links exist to anything, just launch it
			if (m_IDMDocument.isWorkflowDefinition() && m_workflowLinks == null)
			{
				// These auto-launch paths return without showing or closing the container; the
				// launch result is not checked.
				m_useMainAttachmentButton.setSelected(true);
				doLaunch();
				return;
			}

			// else if this is not a workflow definition and there is only one link to select
			// from, set the link and launch it.
			else if (!m_IDMDocument.isWorkflowDefinition() && m_workflowLinks != null && m_workflowLinks.length == 1)
			{
				m_workflowSelectionComboBox.setSelectedIndex(0);
				doLaunch();
				return;
			}
			else if (!m_IDMDocument.isWorkflowDefinition() && m_workflowLinks == null)
			{
				JOptionPane.showMessageDialog(m_parentFrame, 
																			VWResource.s_noWorkflowLinked, 
																			VWResource.s_failedLaunchingWorkflow, 
																			JOptionPane.INFORMATION_MESSAGE); 
				doClose();
				return;
			}

			// else set the content window size based on if we are prompting for a
			// workflow definition or a workflow link. Then present the user with
			// the options for launching the item.
			else
			{
				// Null means the document is not a workflow definition, so no choice panel exists
				// and the smaller layout is used (450 x 250 by default, 450 x 315 otherwise).
				if (m_useMainAttachmentButton == null)
				{
					Dimension dim = VWStringUtils.stringToDimension(VWResource.s_smallApplicationDimensions);
					if (dim == null)
						m_mainContainer.setSize(450, 250);
					else
						m_mainContainer.setSize(dim);
				}
				else
				{
					Dimension dim = VWStringUtils.stringToDimension(VWResource.s_largeApplicationDimensions);
					if (dim == null)
						m_mainContainer.setSize(450, 315);
					else
						m_mainContainer.setSize(dim);
				}
				m_mainContainer.setVisible(true);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}

		// Runs even after an exception so whatever controls were added get laid out and painted.
		if (m_mainContainer != null)
		{
			m_mainContainer.invalidate();
			m_mainContainer.validate();
			m_mainContainer.repaint();
		}
	}

	// clean up method when closing
	public void destroy()
	{
	}

	// ===========================================================================================
	// Implementation of ActionListener
	// ===========================================================================================

	/**
	 * This method catches and dispatches the button events.
	 */
	public void actionPerformed(ActionEvent e)
	{
		try
		{
			Object source = e.getSource();

			if (source.equals(m_useMainAttachmentButton))
			{
				// The combo box only matters when linking a workflow, so it is disabled while
				// launching the document itself.
				m_workflowSelectionComboBox.setEnabled(false);
			}
			else if (source.equals(m_selectAWorkflowButton))
			{
				m_workflowSelectionComboBox.setEnabled(true);
			}
			else if (source.equals(m_okButton))
			{
				// The window closes only after a successful launch; on failure it stays open so
				// the user can pick again.
				if (doLaunch())
					doClose();
			}
			else if (source.equals(m_cancelButton))
			{
				if (doCancel())
					doClose();
			}
			else if (source.equals(m_helpButton))
			{
				VWHelp.displayPage("launch/vwselectwf.htm");
			}
		}
		catch (Exception ex)
		{
			VWDebug.logException(ex);
		}
	}

	/**
	 * Cancel pressed. Asks the user to confirm the cancel.
	 *
	 * @return boolean return if ok to go ahead and close.
	 */
	protected boolean doCancel()
	{
		try
		{
			int selection = JOptionPane.showConfirmDialog(m_parentFrame, 
																										VWResource.s_cancelWarning, 
																										VWResource.s_confirmCancel, 
																										JOptionPane.YES_NO_OPTION, 
																										JOptionPane.WARNING_MESSAGE);
			// Only an explicit No keeps the window open. Yes or dismissing the dialog confirms the
			// cancel.
			if (selection == JOptionPane.NO_OPTION)
				return false;

			return true;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			return false;
		}
	}

	// ===========================================================================================
	// Private Methods
	// ===========================================================================================

  /**
   * This method creates and adds the controls for the panel.
   */
	private void createControls()
	{
		JLabel label = null;
		GridBagConstraints gbCons = null;
		int row = 0;
		VWToolbarBorder toolbarBorder = null;

		try
		{
			// set up the layout manager
			setLayout(new GridBagLayout());
		  setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

		  // add the standard border and layout settings
			gbCons = new GridBagConstraints();
			// One constraints object is reused for every row; only gridy and insets change between
			// adds, so later adds inherit earlier insets.
			gbCons.gridx = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 1;
			gbCons.weighty = 1;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.insets = new Insets(4, 4, 4, 4);
			gbCons.ipadx = 0;
			gbCons.ipady = 0;

			// add the title of the panel
			toolbarBorder = new VWToolbarBorder(VWResource.s_selectedDocument, 0);
			gbCons.gridy = row++;
			add(toolbarBorder, gbCons);
			if (m_IDMDocument != null)
			{
				label = new JLabel(m_IDMDocument.getLabel());
				toolbarBorder.getClientPanel().setLayout(new BorderLayout(4, 4));
				toolbarBorder.getClientPanel().add(label, BorderLayout.NORTH);
			}
				
			// add the prompt panel
			toolbarBorder = new VWToolbarBorder(VWResource.s_launch, 0);
			toolbarBorder.getClientPanel().setLayout(new GridBagLayout());
		  toolbarBorder.getClientPanel().setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 0));
			gbCons.gridy = row++;
			add(toolbarBorder, gbCons);

			// add any other controls required depending upon the selected document type
			if (m_IDMDocument.isWorkflowDefinition())
			{
				// The choice panel has to be created before the select panel because
				// getWorkflowSelectPanel reads m_selectAWorkflowButton to decide whether the combo
				// box starts disabled.
				gbCons.gridy = row++;
				toolbarBorder.getClientPanel().add(getChoicePanel(), gbCons);
				gbCons.gridy = row++;
				// A left inset of 25 indents the combo box under the radio buttons it belongs to.
				gbCons.insets = new Insets(0, 25, 4, 4);
				toolbarBorder.getClientPanel().add(getWorkflowSelectPanel(), gbCons);
			}
			else
			{
				label = new JLabel(VWResource.s_selectWorkflowLink);
				gbCons.gridy = row++;
				toolbarBorder.getClientPanel().add(label, gbCons);
				gbCons.gridy = row++;
				toolbarBorder.getClientPanel().add(getWorkflowSelectPanel(), gbCons);
			}
			
			// add the button panel
			gbCons.gridy = row++;
			// Restores the default insets changed for the indented combo box.
			gbCons.insets = new Insets(4, 4, 4, 4); 
			add(getButtonPanel(), gbCons);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

  /**
   * This method creates and returns the panel for choosing between launching the
   * document itself and launching a linked workflow.
   */
	private JPanel getChoicePanel()
	{
		JPanel panel = null;
		JLabel label = null;
		int row = 0;

		try
		{
			panel = new JPanel();
			panel.setLayout(new BorderLayout(4, 4));
			panel.setBorder(BorderFactory.createEmptyBorder(6,  6, 6, 6));
			m_buttonGroup = new ButtonGroup();
			
			label = new JLabel(VWResource.s_thisDocumentIsAWorkflow);
			panel.add(label, BorderLayout.NORTH);
			m_useMainAttachmentButton = new JRadioButton(VWResource.s_launchIt, false);
			m_useMainAttachmentButton.addActionListener(this);
			m_buttonGroup.add(m_useMainAttachmentButton);
			// Launching the document itself is the default choice, which matches the combo box
			// starting disabled.
			m_useMainAttachmentButton.setSelected(true);
			panel.add(m_useMainAttachmentButton, BorderLayout.CENTER);
			m_selectAWorkflowButton = new JRadioButton(VWResource.s_selectWorkflowLinkBelowAndAttachIt, false);
			m_selectAWorkflowButton.addActionListener(this);
			m_buttonGroup.add(m_selectAWorkflowButton);		
			panel.add(m_selectAWorkflowButton, BorderLayout.SOUTH);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}

		return panel;
	}

	private JPanel getWorkflowSelectPanel()
	{
		JPanel panel = null;
		String linkInfo = null;
		
		try
		{
			panel = new JPanel();
			panel.setLayout(new BorderLayout(4, 4));

			m_workflowSelectionComboBox = new JComboBox();
			m_workflowSelectionComboBox.setEditable(false);

			if (m_selectAWorkflowButton != null && !m_selectAWorkflowButton.isSelected())
				m_workflowSelectionComboBox.setEnabled(false);
			
			// retrieve the links to any workflows for this document
			int isolatedRegion = m_vwSession.getIsolatedRegion();
			// The first argument is passed as 0; the isolated region limits the links to the
			// session's region. The result may be null.
			m_workflowLinks = m_IDMDocument.getWorkflowLinksForLaunch(0, isolatedRegion);
			if (m_workflowLinks != null && m_workflowLinks.length > 0)
			{
				for (int k = 0; k < m_workflowLinks.length; k++)
				{
					// Combo index k must stay equal to link index k, because doLaunch maps the
					// selected index straight back into m_workflowLinks. Each entry reads as "Name
					// ( Subject )".
					linkInfo = new StringBuffer().append(m_workflowLinks[k].getName()).append(" ( ").append(m_workflowLinks[k].getSubject()).append(" )").toString(); 
					m_workflowSelectionComboBox.addItem(linkInfo); 
				}
			}

			panel.add(m_workflowSelectionComboBox, BorderLayout.NORTH);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		
		return panel;
	}

	/**
	 * This method creates and returns the button panel. 
	 */
	private JPanel getButtonPanel()
	{
		JPanel panel = null;

		try
		{
			panel = new JPanel();
			panel.setLayout(new FlowLayout(FlowLayout.CENTER, 4, 4));
			panel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));

			// ok button
			m_okButton = new JButton(VWResource.s_ok);
			m_okButton.addActionListener(this);
			panel.add(m_okButton);

			// cancel button
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			panel.add(m_cancelButton);

			// help button
			m_helpButton = new JButton(VWResource.s_helpDots);
			m_helpButton.addActionListener(this);
			panel.add(m_helpButton);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}

		return panel;
	}

	// ===========================================================================================
	// Helper Methods
	// ===========================================================================================

	private void doClose()
	{
		try
		{
			if (m_mainContainer != null && m_mainContainer instanceof JFrame)
			{
				// Posting WINDOW_CLOSING runs the frame's normal close handling, as if the user
				// had closed it, instead of disposing it directly.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent((JFrame) m_mainContainer, WindowEvent.WINDOW_CLOSING));
			}
			else if (m_mainContainer != null && m_mainContainer instanceof VWBaseAppLauncherApplet)
			{
				((VWBaseAppLauncherApplet) m_mainContainer).closeWindow();
			}
		}
		catch (Exception e)
		{
			// Re-enables the container in case it was disabled by an abort, so the user is not
			// left with a dead window.
			m_mainContainer.setEnabled(true);
			VWDebug.logException(e);
		}
	}

	private boolean doLaunch()
	{
		VWWorkflowDefinition workflowDef = null;
		String vwVersion = null;
		IVWIDMLink workflowLink = null;
		// These stay empty when launching the document itself; only the linked-workflow path sets
		// a subject and attachment.
		String subject = new String();
		String attachmentId = new String();

		try
		{
			// if we are launching this document from it's own contents, then we need
			// to read and parse the file contents to create a workflow definition we
			// can then validate, transfer, and launch. And, we need to make sure that
			// the transfer succeeded before launching from it's external identifier.
			if (m_useMainAttachmentButton != null && m_useMainAttachmentButton.isSelected())
			{
				try
				{
					vwVersion = m_IDMDocument.getVWVersion();
				}
				catch (Exception e) {}
				
				// A stored version the session recognises is launched directly. Otherwise the
				// contents are parsed, validated and transferred first, and the version returned
				// by the transfer is used.
				if (vwVersion == null || (vwVersion != null && !m_vwSession.checkWorkflowIdentifier(vwVersion)))
				{
					workflowDef = readWorkflowDefinition(m_IDMDocument);
					if (workflowDef == null)
						return false;

					if (!validateWorkflow(workflowDef))
						return false;

					if (!transferWorkflow(workflowDef, m_IDMDocument))
						return false;

					vwVersion = m_vwVersionFromTransfer;
					if (vwVersion == null)
						return false;
				}
			}

			// else if we have a workflow selected that we intend to launch against this document,
			// then we need to verify that a non-null workflow identifier exists and
			// that it represents a known workflow. Otherwise, the external identifier string is
			// not in a form that we can use to launch the workflow.
			else
			{
				// Only reachable when the choice panel exists and neither radio button is
				// selected.
				if (m_useMainAttachmentButton != null && !m_selectAWorkflowButton.isSelected())
				{
					JOptionPane.showMessageDialog(m_parentFrame, 
																				VWResource.s_noWorkflowSelected, 
																				VWResource.s_failedLaunchingWorkflow, 
																				JOptionPane.ERROR_MESSAGE); 
					return false;
				}

				// A negative index means nothing is selected, which leaves workflowLink null and
				// fails quietly.
				if (m_workflowSelectionComboBox.getSelectedIndex() >= 0) 
					workflowLink = m_workflowLinks[m_workflowSelectionComboBox.getSelectedIndex()];
				if (workflowLink == null)
					return false;

				vwVersion = workflowLink.getVWVersion();
				subject = workflowLink.getSubject();
				// The current document is sent as the attachment of the linked workflow.
				attachmentId = m_IDMDocument.getCanonicalName();

				if (vwVersion == null || (vwVersion != null && !m_vwSession.checkWorkflowIdentifier(vwVersion)))
				{
					JOptionPane.showMessageDialog(m_parentFrame, 
																				VWResource.s_invalidLink, 
																				VWResource.s_failedLaunchingWorkflow, 
																				JOptionPane.ERROR_MESSAGE); 
					return false;
				}
			}

			// if we get here, then we have an identifier and workflow can be launched
			m_vwOpenItem.openLaunchStepProcessor(m_vwSession.fetchLaunchStepProcessor(vwVersion), vwVersion, subject, attachmentId);
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(m_parentFrame, e, VWResource.s_failedLaunchingWorkflow, JOptionPane.ERROR_MESSAGE); 
			VWDebug.logException(e);
			return false;
		}

		return true;
	}
	
	private boolean validateWorkflow(VWWorkflowDefinition workflowDef)
	{
		VWValidationError[] errors = null;

		try
		{
			if (workflowDef == null)
				return false;

			m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			errors = workflowDef.validate(m_vwSession, false);

			m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			// Any non-null error array fails validation, even an empty one.
			if (errors != null)
			{
				JOptionPane.showMessageDialog(m_parentFrame, 
																			VWResource.s_workflowFailedValidation, 
																			VWResource.s_failedLaunchingWorkflow, 
																			JOptionPane.ERROR_MESSAGE); 
				return false;
			}
		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(m_parentFrame, e, VWResource.s_failedLaunchingWorkflow, JOptionPane.ERROR_MESSAGE); 
			VWDebug.logException(e);
			return false;
		}

		return true;
	}

	private boolean transferWorkflow(VWWorkflowDefinition workflowDef, IVWIDMDocument workflowDoc)
	{
		VWTransferResult tferErrors = null;
		VWMessageDialog dialog = null;
		boolean bSuccess = true;

		try
		{
			if (workflowDef == null)
				return false;

			m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// The document's canonical name with version is what the transfer is recorded against.
			tferErrors = m_vwSession.transfer(workflowDef, workflowDoc.getCanonicalNameWithVer(), false, false);

			if (!tferErrors.success())
			{
		   	VWMessageDialog.showOptionDialog(m_parentFrame, tferErrors.getErrors(), null, VWMessageDialog.ERROR_MESSAGE, VWMessageDialog.DEFAULT_OPTION, null, 350, 250);
				bSuccess = false;
			}
			else
			{
				m_vwVersionFromTransfer = tferErrors.getVersion();
				// The version is written back to the document so a later launch can skip the read,
				// validate and transfer steps; the transfer has succeeded, so a failed write is only
				// logged.
				try
				{
					workflowDoc.setVWVersion(m_vwVersionFromTransfer);
				}
				catch (Exception e)
				{
					VWDebug.logException(e);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			bSuccess = false;
		}

		// Runs on every path after the null check so the wait cursor never stays set.
		m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		return bSuccess;
	}

	private VWWorkflowDefinition readWorkflowDefinition(IVWIDMDocument workflowDoc)
	{
		VWWorkflowDefinition newWorkflowDefinition = null;
		
		try
		{
			if (workflowDoc == null)
				return null;

			m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			byte[] fileContents = workflowDoc.getContents();
			ByteArrayInputStream inStream = new ByteArrayInputStream(fileContents);
			newWorkflowDefinition = VWWorkflowDefinition.read(inStream);

			// Now that we've parsed the file, set the byte[] to null to free up memory
			// as it is very likely that we have just doubled our memory needs for this
			// file. Then close the inStream so it can be reclaimed.
			fileContents = null;
			// Closing a ByteArrayInputStream has no effect, so this only matters if the stream
			// type ever changes.
			inStream.close();

			m_mainContainer.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			return newWorkflowDefinition;
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			JOptionPane.showMessageDialog(m_parentFrame, 
																		e.getMessage(), 
																		VWResource.s_FNOpenErrTitle,
																		JOptionPane.ERROR_MESSAGE); 
			return null;
		}
	}
}
