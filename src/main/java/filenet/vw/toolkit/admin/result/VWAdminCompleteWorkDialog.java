/*
 * A modal dialog that completes a batch of selected work objects. It lists them in a table, lets
 * the user pick a step response and append or replace comments, then saves and dispatches each
 * selected one; a tracker with no assignee and a nonzero last error is terminated instead. Each
 * change in table selection runs refreshCurrentCommentsPanel, refreshResponses and setButtonState,
 * in that order. OK and Apply run doComplete, which marks finished entries to be removed, and
 * Apply then rebuilds the table. OK, Cancel and closing the window run doCleanup, which unlocks
 * entries still locked, reports errors and releases the shared work list.
 */
package filenet.vw.toolkit.admin.result;

import filenet.vw.api.VWException;
import filenet.vw.api.VWSession;
import filenet.vw.api.VWWorkObject;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.result.resources.VWResource;
import filenet.vw.toolkit.utils.IVWFrameInterface;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.VWWindowAdapter;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWParticipantItem;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * getStatus tells the caller whether the dialog ended by OK (false) or by Cancel or closing
 * (true).
 */
public class VWAdminCompleteWorkDialog extends VWModalDialog implements IVWFrameInterface,
		ActionListener {
	private VWAdminResultPane m_resultsPane;
	private VWAdminResultTableModelBase m_resultsTableModel;
	private VWSession m_session = null;
	private Frame m_parentFrame = null;
	/**
	 * Holds VWAdminWorkObjectTableData entries; the code casts every element to that type. The
	 * same Vector is handed to the table model, and removeReferences empties it, so the caller's
	 * list is emptied too.
	 */
	private Vector m_wobsList = new Vector(); // list of selected work objects to
												// complete
	private Vector m_vErrors = new Vector();
	private JButton m_okButton = null;
	private JButton m_applyButton = null;
	private JButton m_cancelButton = null;
	private JButton m_helpButton = null;
	/**
	 * Starts as true, so the dialog counts as canceled unless OK sets it to false.
	 */
	private boolean m_bCanceled = true;
	private boolean m_bLocked = false;
	private VWTable m_table = null;
	private MyTableModel m_tableModel = null;
	private JScrollPane m_scrollPane = null;
	private JTextArea m_commentsUI = null;
	private JTextArea m_newCommentsUI = null;
	private JRadioButton m_appendRadio = null;
	private JRadioButton m_replaceRadio = null;
	// controls for response
	private JLabel m_responseLabel = null;
	private JComboBox m_responseCombo = null;
	private DefaultComboBoxModel m_responseModel = null;
	/**
	 * Response choices of the first selected row only, reloaded by refreshResponses;
	 * setButtonState checks it to decide whether a response is required.
	 */
	private String[] m_responses = null;
	private String m_selecteAResponse = VWResource.s_selectAResponse;
	private String m_variousResponses = VWResource.s_variousResponses;
	/**
	 * Text the combo renderer shows for a null value, which is what the combo displays when its
	 * selected index is -1; it holds either the select-a-response or the various-responses text.
	 */
	String m_nullResponseString = null;
	/**
	 * Set by isUniqueSelectedResponse when any selected row has no selected response;
	 * setButtonState then requires an explicit pick in the combo.
	 */
	private boolean m_bMissingResponse = false;

	/**
	 * Session, frame and result table model all come from resultsPane; selectedWork is kept by
	 * reference, not copied.
	 */
	public VWAdminCompleteWorkDialog(Vector selectedWork,
			VWAdminResultPane resultsPane) {
		super(resultsPane.getParentFrame());
		m_parentFrame = resultsPane.getParentFrame();
		m_session = resultsPane.getSession();
		m_wobsList = selectedWork;
		m_resultsPane = resultsPane;
		m_resultsTableModel = m_resultsPane.getTableModel();

		getContentPane().setLayout(new BorderLayout(6, 6));
		Dimension dim = VWStringUtils
				.stringToDimension(VWResource.s_completeDialogDim);
		// stringToDimension gives null when the resource string does not parse, so 600 by 450 is
		// the fallback size.
		if (dim == null)
			dim = new Dimension(600, 450);
		setSize(dim.width, dim.height);
		setTitle(VWResource.s_completeTitle);
		setVisible(false);

		setLocationRelativeTo(m_parentFrame);
		getContentPane().add(createMainPanel(), BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

		// Must run after both panels are built, because it touches the OK and Apply buttons, the
		// response combo and the new-comments area.
		disableControls();
		addWindowListener(new VWWindowAdapter(this));
	}

	/**
	 * The radio buttons also send their events here but match none of the branches, so choosing
	 * Append or Replace only changes which option doComplete reads later.
	 */
	public void actionPerformed(ActionEvent event) {
		Object object = event.getSource();
		if (object == m_okButton) {
			doComplete();
			doCleanup();
			m_bCanceled = false;
			setVisible(false);
		} else if (object == m_applyButton) {
			doComplete();
			// Rebuilding drops rows that doComplete marked to be removed and clears the selection,
			// so Apply leaves only the unfinished work in the table.
			refreshPanel();
		} else if (object == m_cancelButton) {
			doCleanup();
			m_bCanceled = true;
			setVisible(false);
		} else if (object == m_helpButton) {
			VWHelp.displayPage("admin/vwadmincompleteworkdialog.htm");
		}
	}

	/**
	 * Closing the window is treated like Cancel: locks are released and the status reports
	 * canceled.
	 */
	public void windowClosing(WindowEvent e) {
		doCleanup();
		m_bCanceled = true;
		super.windowClosing(e);
	}

	/**
	 * Returns true for Cancel or window close, false for OK.
	 */
	protected boolean getStatus() {
		return m_bCanceled;
	}

	// ////////////////////////////////////////////////////////////////////////
	// //////////////////// private methods
	// ////////////////////////////////////////////////////////////////////////
	private JPanel createMainPanel() {
		// used to hold the actual panel we're returning
		JPanel mainPanel = new JPanel();

		try {
			// sub-panels used to contain the main panel
			JPanel participantsAndResponsesPanel = new JPanel();
			// Must run before the comments panel is built, because it creates m_tableModel and
			// m_table, which later steps read.
			setupParticipantsAndResponsesPanel(participantsAndResponsesPanel);

			JPanel commentsPanel = new JPanel();
			setupCommentsPanel(commentsPanel);

			// define our sub-panels into our main panel
			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			mainPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 2);

			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			mainPanel.add(participantsAndResponsesPanel, c);

			// next row
			c.gridx = 0;
			c.gridy++;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 0.4;
			mainPanel.add(commentsPanel, c);

			return mainPanel;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	private JPanel setupParticipantsAndResponsesPanel(JPanel panel) {
		try {
			// table to hold the selected work: participant, queue, step and
			// subject
			m_tableModel = new MyTableModel(this, m_wobsList);
			m_table = new VWTable(m_tableModel);
			m_table.setPreferredScrollableViewportSize(new Dimension(500, 100));
			m_table.setShowGrid(false);
			addListenerForRowSelectionChanged();

			m_scrollPane = new JScrollPane(m_table);

			panel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
			panel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(2, 2, 2, 2);

			// row 0
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.NORTHWEST;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 0.0;
			c.weighty = 0.0;
			panel.add(new JLabel(VWResource.s_selectedWork), c);

			// row 1 add table
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.gridheight = 1;
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			c.weighty = 1.0;
			panel.add(m_scrollPane, c);

			// combobox for Responses
			initResponses();
			m_responseLabel = new JLabel(
					VWResource.s_label.toString(VWResource.s_response));
			m_responseCombo = new JComboBox(m_responseModel);
			// Every change in the combo re-checks whether OK and Apply may be enabled, so picking
			// a response can unlock them.
			m_responseCombo.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					setButtonState();
				}
			});
			// Shows strings as they are and shows m_nullResponseString for null. This is how the
			// placeholder text appears when refreshResponses sets the selected index to -1.
			m_responseCombo.setRenderer(new DefaultListCellRenderer() {
				public Component getListCellRendererComponent(JList list,
						Object value, int index, boolean isSelected,
						boolean hasFocus) {
					Component component = super.getListCellRendererComponent(
							list, value, index, isSelected, hasFocus);

					((JLabel) component).setText("");
					((JLabel) component).setIcon(null);

					if (value != null) {
						if (value instanceof String) {
							((JLabel) component).setText((String) value);
						}
					} else {
						((JLabel) component).setText(m_nullResponseString);
					}
					return component;
				}
			});

			// Response label and combo share one row below the table; the combo takes the extra
			// width through weightx 1.0.
			c.insets = new Insets(5, 2, 5, 30);
			c.gridx = 0;
			c.gridy++;
			c.gridwidth = 2;
			c.weightx = 0.0;
			c.weighty = 0.0;
			panel.add(m_responseLabel, c);

			c.gridx = 2;
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.weightx = 1.0;
			panel.add(m_responseCombo, c);

			return panel;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * Builds the read-only current-comments area and the editable new-comments area. The
	 * Append/Replace radio pair decides how doComplete merges the two, and Append is selected at
	 * the start.
	 */
	private void setupCommentsPanel(JPanel panel) {
		// create text area for current comments
		JLabel commentsLabel = new JLabel(VWResource.s_currentComments);
		JLabel newCommentsLabel = new JLabel(VWResource.s_enterComments);

		m_commentsUI = new JTextArea();
		m_commentsUI.setText("");
		m_commentsUI.setLineWrap(true);
		m_commentsUI.setWrapStyleWord(false);
		m_commentsUI.setRows(4);
		m_commentsUI.setEditable(false);

		m_newCommentsUI = new JTextArea();
		m_newCommentsUI.setText("");
		m_newCommentsUI.setLineWrap(true);
		m_newCommentsUI.setWrapStyleWord(false);
		m_newCommentsUI.setRows(4);

		ButtonGroup grp = new ButtonGroup();
		m_appendRadio = new JRadioButton(VWResource.s_append, true);
		m_appendRadio.addActionListener(this);
		m_replaceRadio = new JRadioButton(VWResource.s_replace);
		m_replaceRadio.addActionListener(this);
		grp.add(m_appendRadio);
		grp.add(m_replaceRadio);

		panel.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();

		panel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createEtchedBorder(), VWResource.s_comments));

		// row
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = 1;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.insets = new Insets(0, 2, 0, 30);
		panel.add(m_appendRadio, c);

		c.gridx = 1;
		c.gridwidth = GridBagConstraints.REMAINDER;
		panel.add(m_replaceRadio, c);

		// row
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.NONE;
		panel.add(commentsLabel, c);

		// row
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_commentsUI), c);

		// new comments
		// row
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.fill = GridBagConstraints.NONE;
		panel.add(newCommentsLabel, c);

		// row
		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(m_newCommentsUI), c);
	}

	private JPanel createButtonPanel() {
		JPanel buttonPanel = null;
		GridBagConstraints gbCons = null;

		try {
			buttonPanel = new JPanel(new GridBagLayout());
			gbCons = new GridBagConstraints();
			gbCons.anchor = GridBagConstraints.CENTER;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.gridwidth = 1;
			gbCons.gridheight = 1;
			gbCons.weightx = 0;
			gbCons.weighty = 0;
			gbCons.insets = new Insets(1, 2, 6, 6);

			// add OK button
			m_okButton = new JButton(VWResource.s_OK);
			m_okButton.addActionListener(this);
			buttonPanel.add(m_okButton, gbCons);
			gbCons.gridx++;

			m_applyButton = new JButton(VWResource.s_apply);
			m_applyButton.addActionListener(this);
			buttonPanel.add(m_applyButton, gbCons);
			gbCons.gridx++;

			// add cancel button
			m_cancelButton = new JButton(VWResource.s_cancel);
			m_cancelButton.addActionListener(this);
			buttonPanel.add(m_cancelButton, gbCons);
			gbCons.gridx++;

			m_helpButton = new JButton(VWResource.s_help);
			m_helpButton.addActionListener(this);
			buttonPanel.add(m_helpButton, gbCons);

			return buttonPanel;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * Runs when the selection becomes empty: no action is possible, and any typed new comment is
	 * cleared.
	 */
	private void disableControls() {
		m_applyButton.setEnabled(false);
		m_okButton.setEnabled(false);
		m_responseCombo.setEnabled(false);
		m_newCommentsUI.setEnabled(false);
		m_newCommentsUI.setText("");
	}

	/**
	 * Used after Apply; clearing the selection makes the three refresh steps show the empty state.
	 */
	private void resetControls() {
		m_table.clearSelection();
		refreshCurrentCommentsPanel();
		refreshResponses();
		setButtonState();
	}

	/**
	 * refreshResponses must come before setButtonState, because it loads m_responses and
	 * m_bMissingResponse, which setButtonState reads.
	 */
	private void updateControls() {
		refreshCurrentCommentsPanel();
		refreshResponses();
		setButtonState();
	}

	/**
	 * Needs at least one selected row. If the first selected row offers responses and some
	 * selected row has none chosen, the combo must also have a selection. Example: rows with
	 * responses Approve and null give m_bMissingResponse true, so the buttons stay disabled until
	 * the user picks an entry.
	 */
	private void setButtonState() {
		boolean bEnable = false;

		if (m_table.getSelectedRowCount() > 0)
			bEnable = true;

		// if there are responses, the response combo must contain a string
		// other than the place holder string

		if (bEnable) {
			// With no responses on offer, any selection is enough to complete.
			if ((m_responses != null) && (m_responses.length > 0)) {
				// if more than one selected work items have no common selected
				// response,
				// user must choose a specific response
				bEnable = (!m_bMissingResponse || (m_responseCombo
						.getSelectedIndex() != -1 ? true : false));
			}
		}

		m_applyButton.setEnabled(bEnable);
		m_okButton.setEnabled(bEnable);
	}

	/**
	 * The new-comments area is enabled only while rows are selected. The current-comments area
	 * shows the first row's text when every selected row has equal comments, and otherwise the
	 * various-values text.
	 */
	private void refreshCurrentCommentsPanel() {
		try {
			int[] selectedRows = m_table.getSelectedRows();
			m_newCommentsUI.setEnabled(false);

			if (selectedRows.length <= 0) {
				m_commentsUI.setText("");
			} else {
				m_newCommentsUI.setEnabled(true);
				if (isUniqueComments()) {
					// set to comments on first selected work object
					DataObject data = (DataObject) m_tableModel
							.getObjectAt(selectedRows[0]); // DataObject
					m_commentsUI.setText(data.getCurrentComments());
				} else
					m_commentsUI.setText(VWResource.s_variousValues);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// if there are selected work items
	// either it has the selected response of the selected work items
	// or the selected work items has no common response

	private void refreshResponses() {
		// The combo is disabled first and re-enabled only when the first selected row offers
		// responses. doComplete reads that enabled state to decide whether to write a response
		// back.
		boolean bVariousResponse = false;
		int selectedRespIndex = -1;
		int[] selectedRows = m_table.getSelectedRows();

		m_responseCombo.setEnabled(false);

		// With nothing selected, the model and m_responses keep their old contents; only the
		// placeholder text is cleared.
		if (selectedRows.length <= 0) {
			m_nullResponseString = "";
			return;
		}

		// use the responses of the first selected work object
		DataObject data = (DataObject) m_tableModel
				.getObjectAt(selectedRows[0]); // DataObject

		// Choices come from the first selected row alone; other selected rows are assumed to share
		// them.
		m_responses = data.getResponses();
		// Reset before isUniqueSelectedResponse, which may set it back to true as a side effect.
		m_bMissingResponse = false;

		if ((m_responses != null) && (m_responses.length > 0)) {
			m_responseCombo.setEnabled(true);

			if (m_responseModel == null)
				m_responseModel = new DefaultComboBoxModel();
			else
				m_responseModel.removeAllElements();

			for (int i = 0; i < m_responses.length; i++)
				m_responseModel.addElement(m_responses[i]);

			// True when all selected rows agree, all null counting as agreement; that case falls
			// to the select-a-response branch below.
			if (isUniqueSelectedResponse()) // all selected work items have same
											// response
			{
				// display the response on the first work object
				String selectedResponse = data.getSelectedResponse();

				// select the matching response
				if (selectedResponse != null) {
					// The index stays -1 when the saved response is not among the choices, so the
					// placeholder text is shown.
					for (int i = 0; i < m_responses.length; i++) {
						if (m_responses[i] != null) {
							if (VWStringUtils.compare(selectedResponse,
									m_responses[i]) == 0) {
								selectedRespIndex = i;
							}
						}
					}
				} else {
					selectedRespIndex = -1;
					m_nullResponseString = m_selecteAResponse;
				}
			} else {
				// selected work items have NO responses common
				selectedRespIndex = -1;
				// With index -1 here and the rows disagreeing on non-null values,
				// m_bMissingResponse may still be false. In that case the buttons can enable
				// without a pick, and doComplete keeps each row's own response.
				m_nullResponseString = m_variousResponses;
			}

			// An index of -1 clears the selection, and the renderer then draws
			// m_nullResponseString.
			m_responseCombo.setSelectedIndex(selectedRespIndex);
			// Forces the combo to repaint so the changed placeholder text appears at once.
			m_responseCombo.updateUI();
		}
	}

	private void addListenerForRowSelectionChanged() {
		ListSelectionModel rowSM = m_table.getSelectionModel();

		rowSM.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();

				// An empty selection disables controls at once; other updates wait until the user
				// stops dragging so the refresh runs once.
				if (lsm.isSelectionEmpty()) {
					disableControls();
				} else if (!e.getValueIsAdjusting()) {
					updateControls();
				}
			}
		});
	}

	/**
	 * Compares each selected row's comments with every other row's, so one mismatch gives false.
	 * Zero or one selected row, or an exception, gives true.
	 */
	private boolean isUniqueComments() {
		try {
			DataObject data;
			int i;
			int j;
			int[] selectedRows = m_table.getSelectedRows();

			for (i = 0; i < selectedRows.length; i++) {
				data = (DataObject) m_tableModel.getObjectAt(selectedRows[i]); // DataObject
				String comments = data.getCurrentComments();

				for (j = 0; j < selectedRows.length; j++) {
					if (i != j) {
						DataObject anotherData = (DataObject) m_tableModel
								.getObjectAt(selectedRows[j]); // DataObject
						String anotherComment = anotherData
								.getCurrentComments();
						if (VWStringUtils.compare(comments, anotherComment) != 0)
							return false;
					}
				}
			}

			return true;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		// just in case..
		return true;
	}

	/**
	 * Same pairwise check for selected responses, also setting m_bMissingResponse whenever a null
	 * is met. Example: rows null and Approve give false with the flag set; rows null and null give
	 * true with the flag set.
	 */
	private boolean isUniqueSelectedResponse() {
		try {
			DataObject data;
			int i;
			int j;
			int[] selectedRows = m_table.getSelectedRows();

			for (i = 0; i < selectedRows.length; i++) {
				data = (DataObject) m_tableModel.getObjectAt(selectedRows[i]); // DataObject
				String response = data.getSelectedResponse();

				if (response == null) {
					// when the first response is null, and we have at least one
					// work object to complete
					m_bMissingResponse = true;
				}

				for (j = 0; j < selectedRows.length; j++) {
					if (i != j) {
						DataObject anotherData = (DataObject) m_tableModel
								.getObjectAt(selectedRows[j]); // DataObject
						String anotherResponse = anotherData
								.getSelectedResponse();
						if (response == null) {
							m_bMissingResponse = true;
							if (anotherResponse != null)
								return false;
						} else if (anotherResponse == null) {
							m_bMissingResponse = true;
						} else {
							if (VWStringUtils
									.compare(response, anotherResponse) != 0)
								return false;
						}
					}
				}
			}

			// Also reached for zero or one row; with one row the flag is set only if that row's
			// response is null.
			return true;
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		// just in case..
		return true;
	}

	/**
	 * Processes each selected row in order. An exception stops the loop and shows a message, and
	 * rows already saved or terminated stay done.
	 */
	private void doComplete() {
		try {
			String comments;
			int i;
			int[] selectedRows = m_table.getSelectedRows();
			String newComments = m_newCommentsUI.getText();
			VWAdminWorkObjectTableData woData;

			for (i = 0; i < selectedRows.length; i++) {
				DataObject data = (DataObject) m_tableModel
						.getObjectAt(selectedRows[i]); // DataObject
				VWWorkObject wob = data.getWob();
				if (wob != null) {
					// Table rows skip entries marked removed, so row positions do not match
					// m_wobsList indexes; the entry is therefore looked up by work object.
					woData = VWAdminCommon.findWoData(wob, m_wobsList);

					// if the work object is a tracker, has no assignee and
					// has an error, terminate it
					if (wob.getIsTracker()
							&& ((wob.getParticipantName() == null) || (VWStringUtils
									.compare(wob.getParticipantName(),
											"(NONE)") == 0))
							&& (VWStringUtils.compare(wob.getLastErrorNumber(),
									"0") != 0)) {
						// Queue name and number are read before doTerminate, so the same work
						// object can be fetched again afterwards.
						String queueName = wob.getCurrentQueueName();
						String wobNum = wob.getWorkObjectNumber();

						wob.doTerminate();

						// get other references to this work object and terminate
						VWWorkObject vwWorkObject = null;
						// A second copy of the same work object is fetched from its queue and
						// terminated as well, when one is found.
						vwWorkObject = VWAdminDeleteWork
								.fetchSpecificWorkObject(m_resultsPane
										.getSession(), queueName, wobNum);
						if (vwWorkObject != null)
							vwWorkObject.doTerminate();
					} else {
						// Each row merges with its own current comments, so appending keeps each
						// row's earlier text.
						comments = data.getCurrentComments();
						// Append example: current text abc with new text xyz gives abc, a newline,
						// then xyz. An empty current text gives just xyz, and an empty new text
						// leaves the comment unchanged.
						if (m_appendRadio.isSelected()) {
							if (comments == null)
								comments = "";
							if ((newComments != null)
									&& (newComments.length() > 0)) {
								// add a new line
								if (comments.length() > 0)
									comments = comments + "\n";
								comments = comments + newComments;
							}
						} else {
							// Replace takes the new text even when it is empty, clearing the
							// comment.
							if (newComments != null)
								comments = newComments;
							else
								comments = null;
						}
						// set new comments
						wob.setFieldValue("F_Comment", comments, true);

						// update the selected response
						if (m_responseCombo.isEnabled()) {
							// The response is written only while the combo is enabled, which means
							// the first selected row offered responses.
							String response = null;

							if (m_responseCombo.getSelectedIndex() >= 0) {
								// user selects a response
								response = (String) m_responseCombo
										.getSelectedItem();
							} else {
								// With no pick, each row keeps its own saved response; this is how
								// rows with differing responses are completed without a common
								// choice.
								response = data.getSelectedResponse();
							}

							if (response != null) {
								// set the response back to the work object
								wob.setSelectedResponse(response);
							}
						}

						// Comment and response are saved before dispatch, so the dispatched work
						// carries them.
						wob.doSave(false);
						wob.doDispatch();
					}

					// Marked entries are skipped by doUnlock and dropped by the table on the next
					// refresh.
					if ((woData != null) && (woData.getRowIndex() >= 0)) {
						woData.setToBeRemoved(true);
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
			// The message box has a null parent, so it is centered on the screen rather than on
			// this dialog.
			JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(),
					VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Unlocks all the locked work objects on exit. Each unlocked object is
	 * refreshed; failures are collected in the error list.
	 */
	private void doUnlock() {
		boolean bDispatch = false;
		VWWorkObject[] woArray = null;
		Vector woVector = new Vector();
		VWException[] arrayExceptions = null;

		// Errors from any earlier unlock are cleared so only this run's failures are reported.
		if (m_vErrors != null)
			m_vErrors.removeAllElements();

		// for admin results with work object in roster,
		// abort each locked work object individually
		if (m_resultsTableModel instanceof VWAdminWOInRosterTableModel) {
			VWAdminWorkObjectTableData woData;
			VWWorkObject wob;

			// With the roster table model each locked entry is aborted and refreshed one at a
			// time, and this branch returns without reaching the batch unlock below.
			for (int i = 0; i < m_wobsList.size(); i++) {
				woData = (VWAdminWorkObjectTableData) m_wobsList.elementAt(i);
				// Only entries not completed here and whose locked status is 1 are released.
				if (!woData.isToBeRemoved()
						&& (woData.getLockedStatus() == 1)) {
					wob = woData.getWob();

					try {
						wob.doAbort();
						wob.doRefresh(false, false);
						woData.setDirty(false);
						woData.updateLockedInfo();
					} catch (Exception ex) {
						VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(
								wob, ex);
						m_vErrors.addElement(errObj);
						VWDebug.logException(ex);
					}
				}
			}

			return;
		}

		// Other result models gather the same entries for one batch call.
		for (int i = 0; i < m_wobsList.size(); i++) {
			VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList
					.elementAt(i);
			if (!woData.isToBeRemoved()
					&& (woData.getLockedStatus() == 1)) {
				woVector.addElement(woData.getWob());
			}
		}

		// Nothing to unlock; this also keeps woArray[0] below from being read on an empty array.
		if (woVector.size() == 0)
			return;

		// Unlock the WorkObjects
		// Create an array for the API call
		woArray = new VWWorkObject[woVector.size()];
		for (int i = 0; i < woVector.size(); i++) {
			woArray[i] = ((VWWorkObject) woVector.elementAt(i));
		}

		try {
			VWWorkObject curWorkObject = woArray[0];
			// Returns one exception slot per work object, in woArray order. A null slot means that
			// item was unlocked, and the loop below checks it.
			arrayExceptions = VWWorkObject.doUnlockMany(woArray, false, false);
		} catch (Exception ex) // handle individual items later
		{
			VWDebug.logException(ex);
		}

		// process the refreshed items now
		for (int i = 0; i < woArray.length; i++) {
			VWWorkObject wob = woArray[i];

			try {
				// On success the entry's dirty flag is cleared and its lock details are re-read so
				// the result pane shows the new state.
				if (arrayExceptions[i] == null) {
					wob.doRefresh(false, false);
					// find woData for this wob
					VWAdminWorkObjectTableData woData = VWAdminCommon
							.findWoData(wob, m_wobsList);
					if (woData != null) {
						woData.setDirty(false);
						woData.updateLockedInfo();
					}
				} else {
					VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob,
							arrayExceptions[i]);
					m_vErrors.addElement(errObj);
					VWDebug.logException(arrayExceptions[i]);
				}
			} catch (Exception ex) {
				VWAdminErrorDataObj errObj = new VWAdminErrorDataObj(wob, ex);
				m_vErrors.addElement(errObj);
				VWDebug.logException(ex);
			}
		}

		// cleanup the VW objects
		if (arrayExceptions != null) {
			// The arrays and Vector are emptied after use so they no longer refer to the work
			// objects.
			for (int i = 0; i < arrayExceptions.length; i++)
				arrayExceptions[i] = null;
		}

		if (woArray != null) {
			for (int i = 0; i < woArray.length; i++)
				woArray[i] = null;
		}

		if (woVector != null)
			woVector.removeAllElements();
	}

	/**
	 * doUnlock must run first: it walks m_wobsList, which removeReferences below empties.
	 */
	private void doCleanup() {
		doUnlock();

		// Failures from unlocking are shown in a separate errors dialog before the lists are
		// released.
		if (m_vErrors.size() != 0) {
			// bring up dialog for errors with complete operation
			VWAdminErrorsDialog dlg = new VWAdminErrorsDialog(m_parentFrame,
					VWResource.s_completeTitle, VWResource.s_completeErr,
					m_vErrors);
			dlg.setVisible(true);
		}

		if (m_vErrors != null) {
			m_vErrors.removeAllElements();
		}

		// With this field null, a later doUnlock would take the batch path, not the roster path.
		m_resultsTableModel = null;
		if (m_tableModel != null) {
			m_tableModel.removeReferences();
			m_tableModel = null;
		}
	}

	/**
	 * Rebuilds every DataObject, which refreshes each work object from the server, and then
	 * resizes the columns to the scroll pane.
	 */
	private void refreshPanel() {
		try {
			// update data in the table model
			m_tableModel.refreshTable();
			// The null event tells the table to re-read the whole model after refreshTable has
			// replaced its rows.
			m_table.tableChanged(null);
			m_table.setSize(m_scrollPane.getSize());
			m_table.sizeColumnsToFit(-1);
			resetControls();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	private void initResponses() {
		if (m_responseModel == null)
			m_responseModel = new DefaultComboBoxModel();
		else
			m_responseModel.removeAllElements();
	}

	// ////////////////////////////////////////////////////////////////////////
	// ////////////////////////// class DataObject
	// ////////////////////////////////////////////////////////////////////////
	class DataObject {
		/**
		 * Cell values in column order: participant display name, queue, step and subject, matching
		 * MyTableModel.initColumns.
		 */
		private Vector m_rowData = new Vector();
		private String m_currentComments = null;
		private VWWorkObject m_wob = null;
		private String m_selectedResponse = null;
		private String[] m_responses = null;

		/**
		 * All values are read once here; later calls return this snapshot until refreshTable
		 * builds new objects.
		 */
		public DataObject(VWWorkObject wob) {
			try {
				m_wob = wob;
				refreshData();
			} catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}

		private void refreshData() {
			try {
				// Refreshes the work object from the server before reading, so the row, comments
				// and responses match its stored state.
				m_wob.doRefresh(true, true);

				m_rowData.removeAllElements();
				VWParticipantItem pItem = new VWParticipantItem(m_wob
						.getParticipantNamePx());
				// The participant name goes through VWParticipantItem and the table shows its
				// display name.
				m_rowData.addElement(pItem.getDisplayName());
				m_rowData.addElement(m_wob.getCurrentQueueName());
				m_rowData.addElement(m_wob.getStepName());
				m_rowData.addElement(m_wob.getSubject());

				m_currentComments = m_wob.getComment();
				m_selectedResponse = m_wob.getSelectedResponse();
				m_responses = m_wob.getStepResponses();
			} catch (Exception ex) {
				VWDebug.logException(ex);
				// On failure the fields keep their previous values, which are null for a new
				// object, and the user is shown the error.
				JOptionPane.showMessageDialog(null, ex.getLocalizedMessage(),
						VWResource.s_errorMessage, JOptionPane.ERROR_MESSAGE);
			}
		}

		private Vector getRowData() {
			return m_rowData;
		}

		private VWWorkObject getWob() {
			return m_wob;
		}

		private String getCurrentComments() {
			return m_currentComments;
		}

		private String getSelectedResponse() {
			return m_selectedResponse;
		}

		private String[] getResponses() {
			return m_responses;
		}

	}

	// ////////////////////////////////////////////////////////////////////////
	// ///////////////////////// MyTableModel
	// ////////////////////////////////////////////////////////////////////////

	static class MyTableModel extends AbstractTableModel {
		/**
		 * Column titles; their count sets getColumnCount.
		 */
		private Vector m_columnNames;
		private Vector m_rowCache;
		private Vector m_wobsList;
		/**
		 * Outer dialog instance, needed because DataObject is an inner class and is built with
		 * dialog.new.
		 */
		private final VWAdminCompleteWorkDialog dialog;

		public MyTableModel(VWAdminCompleteWorkDialog dialog, Vector wobsList) {
			this.dialog = dialog;
			// Create the data for the panel
			m_columnNames = new Vector();
			m_rowCache = new Vector();
			m_wobsList = wobsList;
			initColumns();
			initRowData();
		}

		public int getColumnCount() {
			return m_columnNames.size();
		}

		public int getRowCount() {
			return m_rowCache.size();
		}

		public String getColumnName(int col) {
			if (col < getColumnCount())
				return (String) m_columnNames.elementAt(col);
			else
				return null;
		}

		/**
		 * Returns null for a column past the end of the row data instead of throwing.
		 */
		public Object getValueAt(int row, int col) {
			DataObject data = (DataObject) m_rowCache.elementAt(row);
			Vector rowData = data.getRowData();
			if ((rowData != null) && (col < rowData.size()))
				return rowData.elementAt(col);
			else
				return null;
		}

		/**
		 * Gives the full DataObject for a row; the dialog casts it to read comments, responses and
		 * the work object.
		 */
		public Object getObjectAt(int row) {
			return (DataObject) m_rowCache.elementAt(row);
		}

		private void initColumns() {
			m_columnNames.addElement(VWResource.s_participantName);
			m_columnNames.addElement(VWResource.s_queue);
			m_columnNames.addElement(VWResource.s_stepLabel);
			m_columnNames.addElement(VWResource.s_subject);
		}

		/**
		 * Rebuilds the rows from the shared list on each call. This is why rows completed by
		 * doComplete disappear after Apply.
		 */
		private void initRowData() {
			try {
				// clear rows
				m_rowCache.removeAllElements();

				for (int i = 0; i < m_wobsList.size(); i++) {
					// get the work object
					// add a row of data for the object
					VWAdminWorkObjectTableData woData = (VWAdminWorkObjectTableData) m_wobsList
							.elementAt(i);
					// Entries marked removed and entries without a work object get no row.
					if (!woData.isToBeRemoved()) {
						VWWorkObject wob = woData.getWob();
						if (wob != null) {
							m_rowCache.addElement(this.dialog.new DataObject(wob));
						}
					}
				}
			} catch (Exception ex) {
				VWDebug.logException(ex);
			}
		}

		private void refreshTable() {
			initRowData();
		}

		/**
		 * Empties the caller's shared work list as well as the rows, so doCleanup calls this only
		 * after unlocking.
		 */
		private void removeReferences() {
			if (m_rowCache != null)
				m_rowCache.removeAllElements();

			if (m_wobsList != null) {
				m_wobsList.removeAllElements();
				m_wobsList = null;
			}

			if (m_columnNames != null) {
				m_columnNames.removeAllElements();
				m_columnNames = null;
			}
		}
	}
}
