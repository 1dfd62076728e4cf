/*
 * Modal dialog that tells the user whether a workflow name is already among the session's work
 * class names and lets them keep it or choose another. The constructor builds the controls, fills
 * a sorted list from the session, then runs isExist on the given name to set the message, transfer
 * details and radio state. Typing moves the list selection to the nearest entry, and picking an
 * entry copies it into the text field; each side detaches the other's listener while updating so
 * they do not feed back. The caller reads m_workflowName through getWorkflowName, along with the
 * exit status.
 */
package filenet.vw.toolkit.design.property.dialog;

import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkflowSignature;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWDialogButtons;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.event.IVWDialogButtonsActionListener;
import filenet.vw.toolkit.utils.event.VWDialogButtonsActionEvent;
import filenet.vw.toolkit.utils.table.VWSortedListModel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("serial")
public class VWCheckWorkflowNameDialog extends VWModalDialog implements
		ActionListener, IVWDialogButtonsActionListener, DocumentListener,
		ListSelectionListener {
	private JLabel m_messageLabel = null;
	/**
	 * This label and the date label are shown only when the name is in use; isExist fills them
	 * from the workflow signature.
	 */
	private JLabel m_userLabel = null;
	private JLabel m_dateLabel = null;
	private JRadioButton m_useThisRadioButton = null;
	private JRadioButton m_useAnotherRadioButton = null;
	private JTextField m_typeAheadTextField = null;
	private JList m_wfNameListBox = null;
	private VWDialogButtons m_dialogButtons = null;
	private VWAuthPropertyData m_authPropertyData = null;
	/**
	 * Current choice, updated by the radio buttons, by typing and by list selection, and returned
	 * by getWorkflowName.
	 */
	private String m_workflowName = null;
	/**
	 * Name last passed to isExist; choosing the use-this option restores m_workflowName to it.
	 */
	private String m_originalWorkflowName = null;

	public VWCheckWorkflowNameDialog(Frame parent,
			VWAuthPropertyData authPropertyData, String workflowName) {
		super(parent);

		m_authPropertyData = authPropertyData;
		m_workflowName = workflowName;

		// Size comes from a resource string; if that yields null the dialog falls back to 300 by
		// 200.
		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_checkWorkflowNameDialogDim);
		if (dim != null) {
			this.setSize(dim);
		} else {
			this.setSize(new Dimension(300, 200));
		}

		this.setTitle(filenet.vw.toolkit.utils.resources.VWResource.s_checkWorkflowName);

		createControls();

		// The list must be filled before isExist runs, because isExist searches the list model
		// rather than the session.
		initControlsValue();

		isExist(m_workflowName);
	}

	/**
	 * Returns true when the name matches a list entry, found by a linear scan with
	 * VWStringUtils.compare. Also resets both the current and the original name to the argument,
	 * so it can re-check a new name. A null or empty name shows the empty message and forces the
	 * other-name option; exceptions are logged and the result found so far is returned.
	 */
	public boolean isExist(String workflowName) {
		boolean bFound = false;
		boolean bEmpty = false;

		m_workflowName = workflowName;
		m_originalWorkflowName = workflowName;
		try {
			if ((workflowName != null)
					&& (VWStringUtils.compare(workflowName, "") != 0)) {
				VWSortedListModel listModel = (VWSortedListModel) m_wfNameListBox
						.getModel();
				int size = listModel.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						String name = listModel.getElementAt(i).toString();
						if (VWStringUtils.compare(name, workflowName) == 0) {
							bFound = true;
							break;
						}
					}
				}
			} else {
				bEmpty = true;
			}

			// For a used name the transfer user and date are shown only when a session and
			// signature are available; otherwise the labels keep their earlier visibility.
			if (bFound) {
				String msg = VWResource.s_workflowNameIsInUse
						.toString(workflowName);
				m_messageLabel.setText(msg);

				// The workflow name is already used, so show the user name
				// and the transfer date
				if (m_authPropertyData != null) {
					VWSession session = m_authPropertyData.getVWSession();
					if (session != null) {
						VWWorkflowSignature wfSignature = session
								.fetchWorkflowSignature(workflowName);
						if (wfSignature != null) {
							String userName = wfSignature.getTransferUserName();
							// The transfer time is formatted in the default locale with medium
							// date and medium time styles.
							DateFormat formatter = DateFormat
									.getDateTimeInstance(DateFormat.MEDIUM,
											DateFormat.MEDIUM);
							String dateTimeString = formatter.format(wfSignature
									.getTransferDateTime());
							String transferredByString = VWResource.s_transferredByUser
									.toString(userName);
							String transferDateTimeString = VWResource.s_transferDate
									.toString(dateTimeString);
							m_userLabel.setVisible(true);
							m_userLabel.setText(transferredByString);
							m_dateLabel.setVisible(true);
							m_dateLabel.setText(transferDateTimeString);
						} // end if wfSignature != null
					} // end if session != null
				} // end if m_authPropertyData != null
			} else {
				String msg = null;

				if (bEmpty) {
					msg = VWResource.s_workflowNameIsEmpty;
					// Selecting a radio button in code fires no ActionEvent, so the text field and
					// list are enabled here rather than through actionPerformed.
					m_useThisRadioButton.setEnabled(false);
					m_useAnotherRadioButton.setSelected(true);
					m_typeAheadTextField.setEnabled(true);
					m_wfNameListBox.setEnabled(true);
					m_typeAheadTextField.requestFocus();
				} else {
					msg = VWResource.s_workflowNameIsAvailable
							.toString(workflowName);
				}

				m_messageLabel.setText(msg);

				// The workflow name is not used, so don't show the user name
				// and the transfer date
				m_userLabel.setVisible(false);
				m_dateLabel.setVisible(false);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return bFound;
	}

	public String getWorkflowName() {
		return m_workflowName;
	}

	//
	// ActionListener methods
	//

	public void actionPerformed(ActionEvent event) {
		// Choosing this name restores the original; choosing another leaves m_workflowName as it
		// was until the user types or picks a list entry.
		Object source = event.getSource();
		if (source.equals(m_useThisRadioButton)) {
			m_workflowName = m_originalWorkflowName;
			m_typeAheadTextField.setEnabled(false);
			m_wfNameListBox.setEnabled(false);
		} else if (source.equals(m_useAnotherRadioButton)) {
			m_typeAheadTextField.setEnabled(true);
			m_typeAheadTextField.requestFocus();
			m_wfNameListBox.setEnabled(true);
		}
	}

	//
	// IVWDialogButtonsActionListener
	//

	public void dialogButtonsActionPerformed(VWDialogButtonsActionEvent event) {
		switch (event.getID()) {
		case VWDialogButtons.OK:
			// Exit status 0 for OK and 1 for Cancel. The caller reads the chosen name
			// through getWorkflowName.
			m_nExitStatus = 0;
			this.setVisible(false);
			break;

		case VWDialogButtons.CANCEL:
			m_nExitStatus = 1;
			this.setVisible(false);
			break;

		case VWDialogButtons.HELP:
			VWHelp.displayPage("designer/vwcheckworkflownamedialog.htm");
			break;
		}
	}

	//
	// DocumentListener interface methods
	//

	public void changedUpdate(DocumentEvent event) {
		// All three document events go to the same handler, so any edit re-syncs the list
		// selection.
		onWorkflowNameUpdated();
	}

	public void insertUpdate(DocumentEvent event) {
		onWorkflowNameUpdated();
	}

	public void removeUpdate(DocumentEvent event) {
		onWorkflowNameUpdated();
	}

	//
	// ListSelectionListener method
	//

	public void valueChanged(ListSelectionEvent event) {
		// Only the final selection is used. The text field's document listener is detached while
		// its text is set, so onWorkflowNameUpdated does not run and reselect the list.
		if (!event.getValueIsAdjusting()) {
			// Get the member that was selected
			m_workflowName = m_wfNameListBox.getSelectedValue().toString();
			m_typeAheadTextField.getDocument().removeDocumentListener(this);
			m_typeAheadTextField.setText(m_workflowName);
			m_typeAheadTextField.getDocument().addDocumentListener(this);
		}
	}

	/**
	 * Stacks the controls in one column by incrementing gridy; only the list has vertical weight,
	 * so it takes any extra height. The text field and list start disabled to match the default
	 * use-this selection.
	 */
	private void createControls() {
		GridBagConstraints gbCons = null;

		this.getContentPane().setLayout(new GridBagLayout());

		// Message label
		gbCons = new GridBagConstraints();
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy = 0;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(5, 5, 0, 5);
		m_messageLabel = new JLabel();
		this.getContentPane().add(m_messageLabel, gbCons);

		// User label
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(0, 5, 0, 5);
		m_userLabel = new JLabel();
		this.getContentPane().add(m_userLabel, gbCons);

		// Date label
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(0, 5, 0, 5);
		m_dateLabel = new JLabel();
		this.getContentPane().add(m_dateLabel, gbCons);

		// Groups the two radio buttons so selecting one clears the other.
		ButtonGroup buttonGroup = new ButtonGroup();

		// Use this workflow name radio button
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(0, 20, 0, 5);
		m_useThisRadioButton = new JRadioButton(
				VWResource.s_useThisWorkflowNameStr);
		buttonGroup.add(m_useThisRadioButton);
		m_useThisRadioButton.setSelected(true); // Initialize to the default
												// state
		m_useThisRadioButton.addActionListener(this);
		this.getContentPane().add(m_useThisRadioButton, gbCons);

		// Use another workflow name radio button
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(0, 20, 0, 5);
		m_useAnotherRadioButton = new JRadioButton(
				VWResource.s_useAnotherWorkflowNameStr);
		buttonGroup.add(m_useAnotherRadioButton);
		m_useAnotherRadioButton.addActionListener(this);
		this.getContentPane().add(m_useAnotherRadioButton, gbCons);

		// Workflow name typeahead
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(0, 35, 0, 20);
		m_typeAheadTextField = new JTextField();
		m_typeAheadTextField.getDocument().addDocumentListener(this);
		m_typeAheadTextField.setEnabled(false);
		this.getContentPane().add(m_typeAheadTextField, gbCons);

		// Workflow name list box
		gbCons.anchor = GridBagConstraints.WEST;
		gbCons.fill = GridBagConstraints.BOTH;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 1;
		gbCons.insets = new Insets(0, 35, 0, 20);
		m_wfNameListBox = new JList(new VWSortedListModel());
		m_wfNameListBox.addListSelectionListener(this);
		m_wfNameListBox.setEnabled(false);
		this.getContentPane().add(new JScrollPane(m_wfNameListBox), gbCons);

		// Dialog buttons
		gbCons.anchor = GridBagConstraints.CENTER;
		gbCons.fill = GridBagConstraints.HORIZONTAL;
		gbCons.gridx = 0;
		gbCons.gridy++;
		gbCons.gridheight = 1;
		gbCons.gridwidth = 1;
		gbCons.weightx = 1;
		gbCons.weighty = 0;
		gbCons.insets = new Insets(0, 5, 5, 5);
		m_dialogButtons = new VWDialogButtons(VWDialogButtons.OKCANCELHELP);
		m_dialogButtons.addDialogButtonsActionListener(this);
		this.getContentPane().add(m_dialogButtons, gbCons);
	}

	/**
	 * Initialize the workflow name list
	 */

	private void initControlsValue() {
		// Replaces the list contents with the session's work class names, sorted. The selection
		// listener is off while the first entry is selected, so m_workflowName keeps the caller's
		// name instead of that entry. If the session returns null the list is left unchanged.
		try {
			if (m_authPropertyData != null) {
				VWSession session = m_authPropertyData.getVWSession();
				if (session != null) {
					// Fill the list box with workflow names
					String[] workflowNames = session.fetchWorkClassNames(false);
					if (workflowNames != null) {
						m_wfNameListBox
								.removeListSelectionListener(this);

						VWSortedListModel listModel = (VWSortedListModel) m_wfNameListBox
								.getModel();
						listModel.removeAllElements();

						int count = workflowNames.length;
						if (count > 0) {
							for (int i = 0; i < count; i++) {
								listModel.addElement(workflowNames[i]);
							}

							listModel.sort();

							// Select the first member in the list as default
							m_wfNameListBox.setSelectedIndex(0);
						}

						m_wfNameListBox
						.addListSelectionListener(this);
					}
				} // end if session != null
			} // end if m_authPropertyData not null
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Copies the typed text into m_workflowName and selects the first list entry that compares at
	 * or above it. The selection listener is detached meanwhile so valueChanged does not replace
	 * the partial text with the full entry.
	 */
	private void onWorkflowNameUpdated() {
		m_workflowName = m_typeAheadTextField.getText();
		int index = returnFirstGreaterIndex(m_wfNameListBox, m_workflowName, 0);
		m_wfNameListBox.ensureIndexIsVisible(index);
		m_wfNameListBox
				.removeListSelectionListener(this);
		m_wfNameListBox.setSelectionInterval(index, index);
		m_wfNameListBox
				.addListSelectionListener(this);
	}

	/**
	 * Scans forward from nStartingIndex for the first entry that compares greater than or equal to
	 * typedName. Example under alphabetical order with alpha, beta, gamma: typing b returns 1;
	 * typing z finds nothing, so the index runs to 3 and is stepped back to 2, the last entry. An
	 * empty list returns -1, and an exception returns the starting index.
	 */
	private int returnFirstGreaterIndex(JList theList, String typedName,
			int nStartingIndex) {
		try {
			int nCurrentIndex = nStartingIndex;

			boolean bFound = false;
			ListModel listModel = theList.getModel();

			if (listModel.getSize() > 0) {
				// If the entry before a nonzero start already compares at or above the text, the
				// scan restarts at 0; onWorkflowNameUpdated always passes 0, so this applies only
				// to other callers.
				if ((nCurrentIndex != 0)
						&& (VWStringUtils.compare(listModel
								.getElementAt(nCurrentIndex - 1).toString(),
								typedName) >= 0)) {
					nCurrentIndex = 0;
				}
				while (!bFound && (nCurrentIndex < listModel.getSize())) {
					if (VWStringUtils.compare(listModel.getElementAt(
							nCurrentIndex).toString(), typedName) >= 0) {
						bFound = true;
					} else {
						nCurrentIndex++;
					}
				}
			}

			if (bFound == false) {
				nCurrentIndex--;
			}

			return nCurrentIndex;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return nStartingIndex;
	}
}
