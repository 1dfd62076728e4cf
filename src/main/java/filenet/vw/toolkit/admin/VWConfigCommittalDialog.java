/*
 * Lets a user confirm and then run a commit of pending configuration changes, with the scope
 * (whole tree, one service or one region) chosen by the type of the node passed in. Construction
 * collects the modified nodes in that scope, has each count its affected work items, and shows
 * them in a status table above a warning and Continue, Cancel and Help buttons. Continue swaps the
 * lower panel for a progress panel and starts two threads: one runs the elapsed-time loop in
 * run(), the other runs performCommit. They share m_bStopTimer, which ends the timer loop once the
 * commit finishes, and getStatus reports the outcome afterwards.
 */
package filenet.vw.toolkit.admin;

import filenet.vw.base.VWDebug;
import filenet.vw.idm.toolkit.VWIDMBaseFactory;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.VWHelp;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.table.VWTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class handles the dialog responsible to handle the committal process to
 * the system. The class provides the user the ability to cancel or complete the
 * committal process.
 */

public class VWConfigCommittalDialog extends VWModalDialog implements ActionListener, Runnable {

	// Components of the Dialog
	private JLabel m_messageLabel = new JLabel();
	private JLabel m_startTimeLabel = new JLabel();
	private JLabel m_elapseTimeLabel = new JLabel();
	private JLabel m_systemRegionLabel = new JLabel();
	/**
	 * Starts with the in-progress text; performCommit replaces it with the success or error text
	 * when the commit ends.
	 */
	private JLabel m_committalStatusLabel = new JLabel(VWResource.InProgress);
	private JButton m_continueButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_continue);
	private JButton m_closeButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_close);
	private JButton m_cancelButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_cancel);
	private JButton m_showErrorButton = new JButton(VWResource.ShowError);
	private JButton m_helpButton = new JButton(filenet.vw.toolkit.utils.resources.VWResource.s_help);
	/**
	 * Read-only, word-wrapped text area styled to look like a label by createConfirmationPanel.
	 */
	private JTextArea m_warningMsgTextgArea = new JTextArea();

	/**
	 * Its type code decides the commit scope in both init and performCommit, so both switches must
	 * treat the codes the same way.
	 */
	private VWConfigBaseNode m_configNode = null;
	private VWTable m_statusTable = null;
	private Frame m_parentFrame = null;
	private JPanel m_topPanel = null;
	/**
	 * Set by createProgressInfoPanel, so the start time is the moment Continue is pressed, not
	 * when the dialog is built.
	 */
	private Date m_startTime = null;
	/**
	 * Baseline for run(); elapsed seconds are measured from this value.
	 */
	private long m_lStartTimeMillis;
	/**
	 * Polled by run() once per cycle and set by performCommit, by performRegionCommit's failure
	 * paths and by CommittalThread after performCommit returns.
	 */
	private boolean m_bStopTimer = false;
	/**
	 * Two header lines (service, region) followed by the output of the last region whose
	 * commitChanges returned a non-null array; stays null when every region succeeds.
	 */
	private String[] m_commitOutput = null;

	/**
	 * Modified nodes within the commit scope, built by init and used as the data of the status
	 * table model.
	 */
	private Vector m_modifiedNodes = null;
	private VWConfigStatusTableModel m_statusTableModel = null;
	/**
	 * Stays false until performCommit finishes with a successful result.
	 */
	private boolean m_bSuccess = false;

	/**
	 * Runs the commit off the thread that handled the button press, so the timer thread can keep
	 * updating the elapsed label meanwhile.
	 */
	static class CommittalThread extends Thread {
		private final VWConfigCommittalDialog dialog;

		public CommittalThread(VWConfigCommittalDialog dialog, String theName) {
			super(theName);
			this.dialog = dialog;
		}

		public void run() {
			dialog.performCommit();
			// Sets the stop flag again after performCommit returns, so the timer loop ends on its
			// next check.
			dialog.m_bStopTimer = true;
		}
	}

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            the parent frame of this dialog
	 * @param configNode
	 *            the configuration node whose changes are to be committed
	 */
	public VWConfigCommittalDialog(Frame parent, VWConfigBaseNode configNode) {
		super(parent);
		// Setup the appropriate initial sizes and borders
		try {
			setTitle(VWIDMBaseFactory.instance().getVWString(4).toString());
			// Size comes from a resource string; when it does not parse into a Dimension, 600 by
			// 350 is used.
			Dimension dim = VWStringUtils.stringToDimension(VWResource.CommittalDialogDim);
			if (dim == null) {
				dim = new Dimension(600, 350);
			}
			setSize(dim.width, dim.height);
			// Built hidden; the caller decides when to show it.
			setVisible(false);

			m_parentFrame = parent;
			m_configNode = configNode;
			// Must run before createTopPanel, which wraps the m_statusTable that init creates.
			init();

			// Kept in a field so changeToProgressInfoLayout can reuse the same message and table
			// panel in the progress layout.
			m_topPanel = createTopPanel();

			JPanel subPanel = new JPanel(new BorderLayout(6, 6));
			subPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
			subPanel.add(m_topPanel, BorderLayout.CENTER);
			subPanel.add(createConfirmationPanel(), BorderLayout.SOUTH);

			// Add the panel into the dialog
			getContentPane().setLayout(new BorderLayout(6, 6));
			getContentPane().add(subPanel, BorderLayout.CENTER);

			// Set the dialog to center of parent frame
			setLocationRelativeTo(m_parentFrame);
		} catch (Exception ex) {
			// Any failure while building is only logged, leaving the dialog partly built.
			VWDebug.logException(ex);
		}
	}

	/**
	 * Get the final status as known by this dialog.
	 * 
	 */
	public boolean getStatus() {
		// Only meaningful after the commit thread has finished; before that it returns false.
		return (m_bSuccess);
	}

	/**
	 * This method receives events from the dialog components
	 * 
	 * @param event
	 *            the <code>ActionEvent</code> that is being received by the
	 *            listener
	 */
	public void actionPerformed(ActionEvent event) {
		Object obj = event.getSource();

		// Cancel is offered before the commit starts and Close only after it ends; both just hide
		// the dialog.
		if (obj == m_closeButton || obj == m_cancelButton) {
			// Close the dialog
			setVisible(false);
		} else if (obj == m_continueButton) {
			// Begin the committal process
			changeToProgressInfoLayout(); // Show the progress GUI

			// Compute time passed
			Thread elapsedTimeThread = new Thread(this);
			// Started after changeToProgressInfoLayout because that call records
			// m_lStartTimeMillis, which the timer loop measures from.
			elapsedTimeThread.start();

			// Spawn off the separate thread performing the commit
			CommittalThread cThread = new CommittalThread(this, "VW Committal Thread");
			cThread.start();
		} else if (obj == m_showErrorButton) {
			// Show error dialog
			VWMessageDialog.showOptionDialog(m_parentFrame, m_commitOutput, JOptionPane.INFORMATION_MESSAGE);
		} else if (obj == m_helpButton) {
			// Opens the help page tied to this dialog.
			VWHelp.displayPage("config/vwconfigcommittaldialog.htm");
		}
	}

	/**
	 * Release resources
	 */
	public void releaseResources() {
		// Removes listeners and nulls every component and data field, so the dialog cannot be
		// shown or used again after this call.
		if (m_messageLabel != null) {
			m_messageLabel.removeAll();
			m_messageLabel = null;
		}
		if (m_startTimeLabel != null) {
			m_startTimeLabel.removeAll();
			m_startTimeLabel = null;
		}
		if (m_elapseTimeLabel != null) {
			m_elapseTimeLabel.removeAll();
			m_elapseTimeLabel = null;
		}
		if (m_systemRegionLabel != null) {
			m_systemRegionLabel.removeAll();
			m_systemRegionLabel = null;
		}
		if (m_committalStatusLabel != null) {
			m_committalStatusLabel.removeAll();
			m_committalStatusLabel = null;
		}
		if (m_continueButton != null) {
			m_continueButton.removeActionListener(this);
			m_continueButton.removeAll();
			m_continueButton = null;
		}
		if (m_closeButton != null) {
			m_closeButton.removeActionListener(this);
			m_closeButton.removeAll();
			m_closeButton = null;
		}
		if (m_cancelButton != null) {
			m_cancelButton.removeActionListener(this);
			m_cancelButton.removeAll();
			m_cancelButton = null;
		}
		if (m_showErrorButton != null) {
			m_showErrorButton.removeActionListener(this);
			m_showErrorButton.removeAll();
			m_showErrorButton = null;
		}
		if (m_helpButton != null) {
			m_helpButton.removeActionListener(this);
			m_helpButton.removeAll();
			m_helpButton = null;
		}
		if (m_warningMsgTextgArea != null) {
			m_warningMsgTextgArea.removeAll();
			m_warningMsgTextgArea = null;
		}

		m_configNode = null;
		m_statusTable = null;
		m_parentFrame = null;
		m_topPanel = null;
		m_startTime = null;
		m_commitOutput = null;
		if (m_modifiedNodes != null) {
			m_modifiedNodes.removeAllElements();
			m_modifiedNodes = null;
		}
		if (m_statusTableModel != null) {
			// The table model releases its own resources before the reference is dropped.
			m_statusTableModel.releaseResources();
			m_statusTableModel = null;
		}
		// Removes the dialog's child components once the fields are cleared.
		this.removeAll();
	}

	/**
	 * Updates the time elapsed label in a one-second interval.
	 */
	public void run() {
		// Each cycle splits the elapsed seconds into two-digit fields. For example 3725 seconds
		// gives 1 hour as "01", then 125 remaining gives 2 minutes as "02" and 5 seconds as "05",
		// shown as 01:02:05 through the format resource.
		try {
			String sHours = null;
			String sMinutes = null;
			String sSeconds = null;

			while (!m_bStopTimer) {
				// Compute time passed
				long currentTimeMillis = System.currentTimeMillis();
				long elapsedTimeSeconds = (currentTimeMillis - m_lStartTimeMillis) / 1000;

				// Hours, minutes, and seconds
				int hours = (int) (elapsedTimeSeconds / 3600);
				// Zero-pads to two digits; 100 hours or more prints as three digits.
				if (hours < 10) {
					sHours = "0" + String.valueOf(hours);
				} else {
					sHours = String.valueOf(hours);
				}
				// Removes whole hours before the minutes and seconds are derived.
				elapsedTimeSeconds %= 3600;

				int minutes = (int) (elapsedTimeSeconds / 60);
				if (minutes < 10) {
					sMinutes = "0" + String.valueOf(minutes);
				} else {
					sMinutes = String.valueOf(minutes);
				}
				int seconds = (int) (elapsedTimeSeconds % 60);
				if (seconds < 10) {
					sSeconds = "0" + String.valueOf(seconds);
				} else {
					sSeconds = String.valueOf(seconds);
				}

				m_elapseTimeLabel.setText(VWResource.ElapseTimeFormat.toString(sHours, sMinutes, sSeconds));
				Thread.yield();
				// The stop flag is checked only after this sleep, so the loop can run up to one
				// second after the commit ends.
				Thread.sleep(1000L);
			}
		} catch (InterruptedException e) {
		} // an interrupted sleep simply ends the timer
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// Private class methods
	private void init() {
		// Chooses the modified-node scope from the node type, using the same cases as
		// performCommit.
		VWConfigRegionNode rNode = null;

		switch (m_configNode.getType()) {
		case 17: // root node
			// The root commits everything, so its whole modified list is used.
			m_modifiedNodes = ((VWConfigRootNode) (m_configNode)).getModifiedNodeList();
			m_messageLabel.setText(VWResource.CommitGlobal);
			break;
		case 18: // VW service node
			VWConfigVWServiceNode sNode = (VWConfigVWServiceNode) (m_configNode);
			// A service node keeps only the modified nodes in its own regions.
			m_modifiedNodes = getServiceModifiedNode(sNode);
			m_messageLabel.setText(VWResource.CommitVWService.toString(sNode.getName()));
			break;
		case 19: // region node
			rNode = (VWConfigRegionNode) (m_configNode);
			m_modifiedNodes = getRegionModifiedNode(rNode);
			m_messageLabel.setText(VWResource.CommitVWServiceRegion.toString(rNode.getServiceName(), rNode
					.getRegionIDString()));
			break;
		// Any other node type is scoped to its enclosing region node, found by searching its
		// ancestors.
		default: // Return the region node of the current VW service to which
			// the config node belong to
			rNode = (VWConfigRegionNode) (m_configNode.findAncestorNode(19));
			m_modifiedNodes = getRegionModifiedNode(rNode);
			m_messageLabel.setText(VWResource.CommitVWServiceRegion.toString(rNode.getServiceName(), rNode
					.getRegionIDString()));
			break;
		}

		// Count the number of work items that will be affected
		int sz = m_modifiedNodes.size();
		VWConfigBaseNode aNode;
		for (int i = 0; i < sz; i++) {
			aNode = (VWConfigBaseNode) (m_modifiedNodes.elementAt(i));
			aNode.countWorkItemsAffected();
		}

		// Set up the status table model
		m_statusTableModel = new VWConfigStatusTableModel(m_modifiedNodes, true);
		m_statusTable = new VWTable(m_statusTableModel);
	}

	/**
	 * Replaces the confirmation panel with the progress panel while keeping the same top panel.
	 */
	private void changeToProgressInfoLayout() {
		getContentPane().removeAll();
		JPanel subPanel = new JPanel(new BorderLayout(6, 6));
		subPanel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		subPanel.add(m_topPanel, BorderLayout.CENTER);
		subPanel.add(createProgressInfoPanel(), BorderLayout.SOUTH);

		// Add the panel into the dialog
		getContentPane().setLayout(new BorderLayout(6, 6));
		getContentPane().add(subPanel, BorderLayout.CENTER);

		// Invalidate, validate and repaint make Swing lay out and draw the replaced components.
		invalidate();
		validate();
		repaint();
	}

	/**
	 * For each child region, scans the whole global modified list and keeps nodes whose region ID
	 * and service name both match that region, so the cost is child count times list length.
	 */
	private Vector getServiceModifiedNode(VWConfigVWServiceNode sNode) {
		Vector vList = new Vector();

		// Get the top parent
		VWConfigRootNode rootNode = (VWConfigRootNode) (sNode.findAncestorNode(17));
		Vector globalList = rootNode.getModifiedNodeList();
		// When the root has no modified list, an empty vector is returned.
		if (globalList != null) {
			int childCount = sNode.getChildCount();
			String serviceName = sNode.getServiceName();
			VWConfigRegionNode rNode;
			int regionId;
			for (int c = 0; c < childCount; c++) {
				rNode = (VWConfigRegionNode) (sNode.getChildAt(c));
				regionId = rNode.getRegionID();
				for (int i = 0; i < globalList.size(); i++) {
					VWConfigBaseNode aNode = (VWConfigBaseNode) (globalList.elementAt(i));
					if (aNode.getRegionID() == regionId
							&& VWStringUtils.compare(serviceName, aNode.getServiceName()) == 0) {
						vList.add(aNode);
					}
				}
			}
			return (vList);
		}
		return (vList);
	}

	/**
	 * Keeps global modified nodes matching both this region's ID and its service name; for region
	 * 1 of service A, a node in region 1 of service B is excluded.
	 */
	private Vector getRegionModifiedNode(VWConfigRegionNode rNode) {
		Vector vList = new Vector();

		// Get the top parent
		VWConfigRootNode rootNode = (VWConfigRootNode) (rNode.findAncestorNode(17));
		Vector globalList = rootNode.getModifiedNodeList();
		int regionId;
		if (globalList != null) {
			String serviceName = rNode.getServiceName();
			regionId = rNode.getRegionID();
			for (int i = 0; i < globalList.size(); i++) {
				VWConfigBaseNode aNode = (VWConfigBaseNode) (globalList.elementAt(i));
				if (aNode.getRegionID() == regionId
						&& VWStringUtils.compare(serviceName, aNode.getServiceName()) == 0) {
					vList.add(aNode);
				}
			}
			return (vList);
		}
		return (vList);
	}

	/**
	 * Message label on top and the status table in a scroll pane below; on an exception the panel
	 * may be partial or null.
	 */
	private JPanel createTopPanel() {
		JPanel mainPanel = null;
		try {
			mainPanel = new JPanel(new BorderLayout(6, 6));

			// Add the message label
			mainPanel.add(m_messageLabel, BorderLayout.NORTH);

			// Add the status table
			mainPanel.add(new JScrollPane(m_statusTable), BorderLayout.CENTER);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}

	private JPanel createConfirmationPanel() {
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try {
			mainPanel = new JPanel(new BorderLayout(6, 6));

			// Setup the multi-line warning message
			Color bgColor = mainPanel.getBackground();
			// The panel's background is copied so the text area blends in.
			m_warningMsgTextgArea.setBackground(bgColor);
			m_warningMsgTextgArea.setEditable(false);
			m_warningMsgTextgArea.setLineWrap(true);
			m_warningMsgTextgArea.setWrapStyleWord(true);
			m_warningMsgTextgArea.setText(VWResource.CommitWarningMessage);
			m_warningMsgTextgArea.setBorder(BorderFactory.createEmptyBorder());

			// Add the components
			mainPanel.add(m_warningMsgTextgArea, BorderLayout.CENTER);
			mainPanel.add(createConfirmationButtonPanel(), BorderLayout.SOUTH);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}

	/**
	 * The constraints set no gridx, so each button is placed to the right of the one before it.
	 */
	private JPanel createConfirmationButtonPanel() {
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			// Initialize the gridbagconstraint
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10, 10, 10, 10);

			// Add the components
			mainPanel.add(m_continueButton, gbConst);
			mainPanel.add(m_cancelButton, gbConst);
			mainPanel.add(m_helpButton, gbConst);

			// Add the listener
			m_continueButton.addActionListener(this);
			m_cancelButton.addActionListener(this);
			m_helpButton.addActionListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}

	/**
	 * Builds a two-column grid of label and value rows: start time, elapsed time, region and
	 * status, then the button row.
	 */
	private JPanel createProgressInfoPanel() {
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			// Initialize the gridbagconstraint
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.gridheight = 1;
			gbConst.weightx = 0;
			gbConst.weighty = 0;
			gbConst.insets = new Insets(2, 10, 2, 10);

			// Add the components
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.StartTime)), gbConst);
			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// Medium date style with short time style.
			DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
			m_startTime = new Date();
			// Recording the start here ties the timer baseline to building this panel, which
			// happens when Continue is pressed.
			m_lStartTimeMillis = System.currentTimeMillis();
			m_startTimeLabel.setText(df.format(m_startTime));
			mainPanel.add(m_startTimeLabel, gbConst);

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.ElapsedTime)), gbConst);
			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// Shows 00:00:00 before the timer thread's first update.
			m_elapseTimeLabel.setText(VWResource.ElapseTimeFormat.toString("00", "00", "00"));
			mainPanel.add(m_elapseTimeLabel, gbConst);

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Region)), gbConst);
			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// Left empty until performRegionCommit writes the region being committed.
			mainPanel.add(m_systemRegionLabel, gbConst);

			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.gridwidth = 1;
			gbConst.weightx = 0;
			mainPanel.add(new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(filenet.vw.toolkit.utils.resources.VWResource.s_status)), gbConst);
			gbConst.gridx = 1;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(m_committalStatusLabel, gbConst);

			// Add button panel
			gbConst.insets = new Insets(10, 10, 10, 10);
			gbConst.gridx = 0;
			gbConst.gridy++;
			gbConst.weightx = 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(createProgressInfoButtonPanel(), gbConst);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}

	/**
	 * Both buttons start disabled; performCommit enables Close when done and Show Error only on
	 * failure.
	 */
	private JPanel createProgressInfoButtonPanel() {
		JPanel mainPanel = null;
		GridBagConstraints gbConst = new GridBagConstraints();
		try {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());

			// Initialize the gridbagconstraint
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridwidth = 2;
			gbConst.gridheight = 1;
			gbConst.insets = new Insets(10, 10, 10, 10);

			// Add the components
			m_showErrorButton.setEnabled(false);
			mainPanel.add(m_showErrorButton, gbConst);
			m_closeButton.setEnabled(false);
			mainPanel.add(m_closeButton, gbConst);

			// Add the listener
			m_showErrorButton.addActionListener(this);
			m_closeButton.addActionListener(this);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (mainPanel);
	}

	/**
	 * Dispatches on node type the same way init does, under a wait cursor, then publishes the
	 * outcome to the status label and buttons.
	 */
	private void performCommit() {
		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			switch (m_configNode.getType()) {
			case 17: // root node
				m_bSuccess = performGlobalCommit((VWConfigRootNode) (m_configNode));
				break;
			case 18: // VW service node
				VWConfigVWServiceNode sNode = (VWConfigVWServiceNode) (m_configNode);
				m_bSuccess = performVWServiceCommit(sNode);
				break;
			case 19: // region node
				m_bSuccess = performRegionCommit((VWConfigRegionNode) (m_configNode));
				break;
			default:
				// Return the region node to which the config node belong to
				VWConfigRegionNode rNode = (VWConfigRegionNode) (m_configNode
						.findAncestorNode(19));
				m_bSuccess = performRegionCommit(rNode);
				break;
			}
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The finally block restores the cursor even when the commit throws.
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
		// Enable the close button and indicate that the committal process has
		// been completed
		m_closeButton.setEnabled(true);
		// After an exception m_bSuccess keeps its earlier value, so a failed start still leads to
		// the error status.
		if (m_bSuccess == false) {
			// Enable show error button
			m_showErrorButton.setEnabled(true);
			// Update the committal status
			m_committalStatusLabel.setText(filenet.vw.toolkit.utils.resources.VWResource.s_error);
		} else {
			// Update the committal status
			m_committalStatusLabel.setText(VWResource.Success);
		}
		m_bStopTimer = true;
	}

	/**
	 * A non-null array from commitChanges counts as failure. Its lines are kept with a two-line
	 * header, for example 3 output lines give a 5-entry m_commitOutput: service, region, then the
	 * 3 lines.
	 */
	private boolean performRegionCommit(VWConfigRegionNode rNode) {
		boolean bSuccess = false;
		try {
			// Shows which region is being committed, as its ID followed by the service name in
			// parentheses.
			m_systemRegionLabel.setText(rNode.getRegionIDString() + " (" +
					rNode.getServiceName() + ") ");

			String sOutput[] = rNode.commitChanges();
			if (sOutput != null) {
				int sz = sOutput.length;
				m_commitOutput = new String[sz + 2];
				m_commitOutput[0] = filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.VWService) + rNode.getServiceName();
				m_commitOutput[1] = filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.Region) + rNode.getRegionIDString();
				for (int i = 0; i < sz; i++) {
					m_commitOutput[i + 2] = sOutput[i];
				}
				// Stops the timer and enables Close right away, without waiting for performCommit
				// to finish.
				m_bStopTimer = true;
				m_closeButton.setEnabled(true);
				return (bSuccess);
			}
			// Only reached when commitChanges returned null; the region node is refreshed before
			// success is reported.
			rNode.refresh(true);
			// Success
			bSuccess = true;
		} catch (Exception ex) {
			// On an exception the region is treated as failed and the timer is stopped, but
			// m_commitOutput is not set.
			m_bStopTimer = true;
			m_closeButton.setEnabled(true);
			VWDebug.logException(ex);
		}
		return (bSuccess);
	}

	/**
	 * Commits child regions in order and stops at the first failure; regions already committed
	 * stay committed. A service with no regions returns false.
	 */
	private boolean performVWServiceCommit(VWConfigVWServiceNode sNode) {
		boolean bSuccess = false;
		try {
			int childCount = sNode.getChildCount();
			VWConfigRegionNode rNode;
			int i = 0;
			for (i = 0; i < childCount; i++) {
				rNode = (VWConfigRegionNode) (sNode.getChildAt(i));
				bSuccess = performRegionCommit(rNode);
				if (bSuccess == false) {
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (bSuccess);
	}

	/**
	 * Commits each service in turn with the same stop-at-first-failure rule, so m_commitOutput
	 * holds the output of the first failing region. A root with no services returns false.
	 */
	private boolean performGlobalCommit(VWConfigRootNode rNode) {
		boolean bSuccess = false;
		try {
			int childCount = rNode.getChildCount();
			VWConfigVWServiceNode sNode;
			int i = 0;
			for (i = 0; i < childCount; i++) {
				sNode = (VWConfigVWServiceNode) (rNode.getChildAt(i));
				bSuccess = performVWServiceCommit(sNode);
				if (bSuccess == false) {
					break;
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return (bSuccess);
	}
}
