/*
 * Shows and edits three settings of the workflow definition held by VWAuthPropertyData: the
 * incoming Web services attachment folder, validate using schema, and the version agnostic flag.
 * init builds the controls, loads them through reinitialize, and only then registers for
 * map-changed events. User actions flow through actionPerformed and toolbarBorderActionPerformed
 * straight into the current definition, and each change marks the property data dirty. Map events
 * either reload every control or refresh only the version agnostic state, which may take a value
 * from the workflow signature stored on the server.
 */
package filenet.vw.toolkit.design.property.workflow;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.IVWIDMDialog;
import filenet.vw.idm.toolkit.IVWIDMDocument;
import filenet.vw.idm.toolkit.IVWIDMItem;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.event.IVWMapChangedListener;
import filenet.vw.toolkit.design.property.event.VWMapChangedEvent;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.IVWToolbarBorderActionListener;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorder;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderActionEvent;
import filenet.vw.toolkit.utils.uicontrols.border.VWToolbarBorderClientActionEvent;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//Panel for the General tab in case of exposed work steps
//under WS node.

class VWWSGeneralTabPanel extends JPanel implements IVWMapChangedListener,
		ActionListener, IVWToolbarBorderActionListener
{
	// Data.
	private VWAuthPropertyData m_authPropertyData = null;

	// Controls for general panel
	private VWToolbarBorder m_incomingWSAttachmentFolderBorder = null;
	/**
	 * Read-only; it shows the attachment name, while the definition stores the VWAttachment's
	 * toString form, which reinitialize turns back into a name.
	 */
	private JTextField m_incomingWSAttachmentFolder = null;
	private JButton m_browseButton = null;
	private JCheckBox m_validateUsingSchemaCheckBox = null;
	private JCheckBox m_versionAgnosticCheckBox = null;
	/**
	 * Explains why the version agnostic checkbox is locked; visible only when the flag came from
	 * the server signature.
	 */
	private JTextArea m_versionAgnosticTextArea = null;

	// Use this to initialize the panel
	void init(VWAuthPropertyData authPropertyData)
	{
		GridBagConstraints gbCons;
		try {
			// Stored before any control is built because reinitialize and every handler read it; a
			// null value makes the listener registration at the end throw, and that exception is
			// logged by the catch.
			m_authPropertyData = authPropertyData;

			// Set general panel layout.
			setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			setLayout (new GridBagLayout());
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(2, 2, 0, 2);
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;

			// Add the incoming attachment folder panel
			add (getIncomingWSAttachmentFolderPanel(), gbCons);
			
			// Add the validate using schema checkbox
			gbCons.gridy++;
			m_validateUsingSchemaCheckBox = new JCheckBox(VWResource.s_validateUsingSchema);
			m_validateUsingSchemaCheckBox.addActionListener(this);
			add (m_validateUsingSchemaCheckBox, gbCons);
		
			// Add the version agnostic checkbox
			gbCons.gridy++;
			m_versionAgnosticCheckBox = new JCheckBox(VWResource.s_showLatestRevision);
			m_versionAgnosticCheckBox.addActionListener(this);
			add (m_versionAgnosticCheckBox, gbCons);
			
			// The last row takes weighty 1 and fills both ways, so it absorbs the spare height and
			// keeps the rows above at the top; the 20-pixel left inset indents the message under
			// its checkbox.
			gbCons.gridy++;
			gbCons.fill = GridBagConstraints.BOTH;
			gbCons.weighty = 1;
			gbCons.insets = new Insets(0, 20, 0, 0);
			m_versionAgnosticTextArea = new JTextArea (
					filenet.vw.toolkit.design.property.resources.VWResource.s_versionAgnosticDisabledMessage);
			m_versionAgnosticTextArea.setLineWrap(true);
			m_versionAgnosticTextArea.setWrapStyleWord(true);
			m_versionAgnosticTextArea.setEditable(false);
			m_versionAgnosticTextArea.setOpaque(false);
			m_versionAgnosticTextArea.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			// Starts hidden; only updateVersionAgnosticControls shows it.
			m_versionAgnosticTextArea.setVisible(false);
			JScrollPane scrollPane = new JScrollPane(m_versionAgnosticTextArea);
			scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
			add (scrollPane, gbCons);
			
			// Every control must already exist here, since reinitialize touches all of them
			// without null checks.
			reinitialize();
			
			// register the listener for map change event
			m_authPropertyData.getMapChangeEventNotifier()
			.addMapChangedListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method called whenever property data map/model is changed.
	 */
	public void mapChanged(VWMapChangedEvent event)
	{
		switch (event.getID()) {
		// NEW_WORKFLOW_DEFINITION means a new workflow definition, so every control is reset. RENAMED_WORKFLOW_DEFINITION and TRANSFERRED_WORKFLOW_DEFINITION only touch
		// the version agnostic state.
		case VWMapChangedEvent.NEW_WORKFLOW_DEFINITION:
			reinitialize(); // Completely different workflow definition, clear everything.
			break;

		// A rename or transfer keeps the other settings, but the server lookup is keyed by the
		// workflow name, so the version agnostic state has to be checked again.
		case VWMapChangedEvent.RENAMED_WORKFLOW_DEFINITION:
		case VWMapChangedEvent.TRANSFERRED_WORKFLOW_DEFINITION:
			updateVersionAgnosticControls();
			break;
			
		default: // Non-interesting event then.
			break;
		}
	}

	// Handle browsing.
	public void actionPerformed(ActionEvent e)
	{
		IVWIDMItem idmItem;
		IVWIDMDocument idmDoc;
		VWWorkflowDefinition wfDefinition;

		try {
			
			// Make sure we have a workflow definition before we try to set any
			// property.
			if (m_authPropertyData == null) {
				return;
			}

			// Without a definition nothing is written, although a clicked checkbox still shows its
			// toggled state on screen.
			wfDefinition = m_authPropertyData.getWorkflowDefinition();
			if (wfDefinition != null) {
				
				Object src = e.getSource();
				if (src.equals(m_browseButton)) {
					idmItem = null;
					idmDoc = null;
	
					IVWIDMDialog dialog = VWIDMBaseFactory.instance().getBrowseDialog(
							idmDoc, 2,
							VWResource.s_select_withHK, null);
	
					dialog.setTitle(VWResource.s_browseForItem);
					dialog.setButtonMnemonic(VWResource.s_selectNMonic);
					dialog.setButtonTooltip(VWResource.s_select);
	
					int returnVal = dialog.showDialog(m_authPropertyData.getMainContainer());
					// Only a return value of 0 with a non-null selected item changes anything; any
					// other result leaves the field and the definition untouched.
					if (0 == returnVal) {
						VWAttachment newAttachment = null;
						idmItem = dialog.getSelectedItem();
						if (idmItem != null) {
							newAttachment = idmItem.getVWAttachment();
							m_incomingWSAttachmentFolder.setText(newAttachment.getAttachmentName());
							// Sends event code 1 to the border, the same code reinitialize sends
							// after loading a saved folder; clearing and removal send 2.
							m_incomingWSAttachmentFolderBorder.clientActionPerformed(
									new VWToolbarBorderClientActionEvent(
											m_incomingWSAttachmentFolderBorder.getClientPanel(),
											1,
											16777216));
							wfDefinition.setIncomingWSAttachmentFolder(newAttachment.toString());
							m_authPropertyData.setDirty();
						}
					}
				}
				else if (src.equals(m_validateUsingSchemaCheckBox)) {
					wfDefinition.setValidateUsingSchema(m_validateUsingSchemaCheckBox.isSelected());
					m_authPropertyData.setDirty ();
				}
				else if (src.equals(m_versionAgnosticCheckBox)) {
					if (m_versionAgnosticCheckBox.isSelected()) {
						// The message is only shown when the box becomes checked; its result is
						// not read, so the change below happens either way.
						VWMessageDialog.showOptionDialog (
								m_authPropertyData.getMainContainer(), 
								filenet.vw.toolkit.design.property.resources.VWResource.s_versionAgnosticEnableMessage, 
								VWMessageDialog.INFORMATION_MESSAGE);
					}
					// Stores the checkbox state as it is, so unchecking clears the flag; when the
					// flag came from the server, updateVersionAgnosticControls has disabled the
					// checkbox, so it cannot be unchecked then.
					wfDefinition.setVersionAgnostic(
							m_versionAgnosticCheckBox.isSelected());
					m_authPropertyData.setDirty ();
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// Handle clearing / removing the incoming Web services attachment folder.
	public void toolbarBorderActionPerformed(VWToolbarBorderActionEvent e)
	{
		VWWorkflowDefinition wfDefinition;

		try {
			switch (e.getID()) {
			case 16: // remove action
				// The field and border are reset even when there is no definition; only the
				// definition write and the dirty mark depend on one.
				if (e.getSource().equals(m_incomingWSAttachmentFolderBorder)) {
					// Remove existing entry for the incoming Web services attachment
					// folder.
					m_incomingWSAttachmentFolder.setText(null);
					// Read afresh on each action instead of cached, so it follows whichever
					// definition the latest NEW_WORKFLOW_DEFINITION installed.
					wfDefinition = m_authPropertyData.getWorkflowDefinition();
					if (wfDefinition != null) {
						wfDefinition.setIncomingWSAttachmentFolder(null);
						m_authPropertyData.setDirty();
					}
					m_incomingWSAttachmentFolderBorder.clientActionPerformed(
							new VWToolbarBorderClientActionEvent(
									m_incomingWSAttachmentFolderBorder.getClientPanel(),
									2,
									16777216));
				}
				break;

			default: // Do nothing but remove "potential" warning.
				break;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	// Reinitializes the UI with current workflow definition.
	private void reinitialize()
	{
		try {
			// Clear controls.
			m_incomingWSAttachmentFolderBorder.clientActionPerformed(
					new VWToolbarBorderClientActionEvent(
							m_incomingWSAttachmentFolderBorder.getClientPanel(),
							2,
							16777216));
			// Everything is cleared first, so a null property data or definition leaves the panel
			// blank rather than showing the previous workflow's values.
			m_incomingWSAttachmentFolder.setText("");
			m_validateUsingSchemaCheckBox.setSelected(false);
			m_versionAgnosticCheckBox.setSelected(false);

			if (m_authPropertyData != null) {
				// Update controls.
				VWWorkflowDefinition workflowDefinition = m_authPropertyData
						.getWorkflowDefinition();

				if (workflowDefinition != null) {

					String incomingAttFolder = workflowDefinition
							.getIncomingWSAttachmentFolder();

					if ((incomingAttFolder != null) 
							&& (incomingAttFolder.length () > 0)) {
						
						// If the stored string cannot be parsed, the error is logged, the raw
						// string is shown instead of a name, and the border event is not sent.
						try {
							VWAttachment vwAtt = new VWAttachment (incomingAttFolder);
							if (vwAtt != null) {
								incomingAttFolder = vwAtt.getAttachmentName(); 
							}
							m_incomingWSAttachmentFolderBorder.clientActionPerformed(
									new VWToolbarBorderClientActionEvent(
											m_incomingWSAttachmentFolderBorder.getClientPanel(),
											1,
											16777216));
						} catch (Exception ex) {
							VWDebug.logException(ex);
						}
					}
					
					m_incomingWSAttachmentFolder.setText(incomingAttFolder);
					m_validateUsingSchemaCheckBox.setSelected(workflowDefinition
							.getValidateUsingSchema());
					// Left to updateVersionAgnosticControls because that state may come from the
					// server and can itself change the definition.
					updateVersionAgnosticControls ();
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}
	
	/**
	 * Builds the titled border with the folder field stretched in column 0 and the browse button
	 * at natural size in column 1, then returns the border itself as the panel to add; on failure
	 * it logs and returns null.
	 */
	private JPanel getIncomingWSAttachmentFolderPanel ()
	{
		GridBagConstraints gbCons;
		try {
			m_incomingWSAttachmentFolderBorder = new VWToolbarBorder (
					filenet.vw.toolkit.design.property.resources.VWResource.s_incomingWSAttachmentFolder,
					16);
			m_incomingWSAttachmentFolderBorder.addToolbarBorderActionNotifier(this);
			JPanel panel = m_incomingWSAttachmentFolderBorder.getClientPanel();
			panel.setLayout(new GridBagLayout());
			gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.weightx = 1;
			gbCons.weighty = 0;
			gbCons.anchor = GridBagConstraints.WEST;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			
			// Incoming attachment folder field.
			m_incomingWSAttachmentFolder = new JTextField();
			m_incomingWSAttachmentFolder.setEditable(false);
			panel.add (m_incomingWSAttachmentFolder, gbCons);
			
			// Browse button.
			gbCons.gridx = 1;
			gbCons.weightx = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.insets = new Insets (0, 5, 0, 0);
			m_browseButton = new JButton (VWResource.s_browse + "...");
			m_browseButton.addActionListener(this);
			panel.add(m_browseButton, gbCons);
			
			return m_incomingWSAttachmentFolderBorder;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return null;
	}
	
	/**
	 * The server value can only switch the local flag on, never off. Example: server true, local
	 * false gives local true, dirty set, checkbox checked and disabled, message shown; server
	 * false, local true gives checkbox checked and enabled, message hidden; both false gives
	 * unchecked and enabled.
	 */
	private void updateVersionAgnosticControls() {
		boolean bTransferredVersionAgnostic = false;
		
		// There is no null check here. A RENAMED_WORKFLOW_DEFINITION or TRANSFERRED_WORKFLOW_DEFINITION event that arrives with no definition throws
		// out of mapChanged.
		String wflName = m_authPropertyData.getWorkflowDefinition().getName();
		// Without a name or a session no lookup happens, bTransferredVersionAgnostic stays false,
		// and the checkbox simply mirrors the local flag and stays enabled.
		if ((wflName != null) && (wflName.length() > 0) && 
				(m_authPropertyData.getVWSession() != null)) {
			// See if there is a transferred version agnostic value on the server.
			VWWorkflowSignature wfSignature = null;
			try {
				// Exceptions from this lookup are swallowed by the empty catch below, so the panel
				// falls back to the local flag as it stands.
				wfSignature = m_authPropertyData.getVWSession().fetchWorkflowSignature(wflName);
				if (wfSignature != null) {
					// Set the local version to the transferred version.
					bTransferredVersionAgnostic = wfSignature.getVersionAgnostic(); 
					if (bTransferredVersionAgnostic && 
							!m_authPropertyData.getWorkflowDefinition().getVersionAgnostic()) {
						m_authPropertyData.getWorkflowDefinition().setVersionAgnostic(
								true);
						m_authPropertyData.setDirty();
					}
				}
			} catch (Exception ex) {
			}
		}
		
		if (m_authPropertyData.getWorkflowDefinition().getVersionAgnostic()) {
			m_versionAgnosticCheckBox.setEnabled (!bTransferredVersionAgnostic);
			m_versionAgnosticCheckBox.setSelected (true);
			m_versionAgnosticTextArea.setVisible (bTransferredVersionAgnostic);
		}
		else {
			m_versionAgnosticCheckBox.setEnabled (true);
			m_versionAgnosticCheckBox.setSelected (false);
			m_versionAgnosticTextArea.setVisible(false);
		}
	}

}
