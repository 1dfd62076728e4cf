package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.sim.toolkit.designer.properties.resources.VWSIMResource;
import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWModalDialog;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.UIManager;

/**
 * This class implements the import workflow confirmation dialog.
 * 
 */
class VWSIMImportConfirmationDialog extends VWModalDialog implements ActionListener, ComponentListener {

	// ===================================================================
	// Private member variables.
	// ===================================================================

	private static final int MINIMUM_WIDTH = 350;
	/**
	 * Fallback size used when the resource dimension string cannot be parsed into a Dimension.
	 */
	private static final int MINIMUM_HEIGHT = 125;

	private JScrollPane m_scrollPane = null;
	private JButton m_yesButton = null;
	private JButton m_noButton = null;
	private JButton m_detailsButton = null;

	private VWValidationError[] m_validationErrors = null;

	// ===================================================================
	// Public member methods.
	// ===================================================================

	/**
	 * 
	 * Constructor
	 * 
	 * @param parentFrame
	 *            Frame
	 * @param title
	 *            String
	 * @param validationErrors
	 *            VWValidationError[]
	 */
	public VWSIMImportConfirmationDialog(Frame parentFrame, String title, VWValidationError[] validationErrors) {
		super(parentFrame);

		// Save.
		setTitle(title);
		// The array is kept by reference; the warning count and the details dialog both read it
		// later.
		m_validationErrors = validationErrors;

		// Set properties according to defaults.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_importConfirmationDialogDim);
		if (dim == null) {
			dim = new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT);
		}
		this.setSize(dim);

		// Initialize components.
		initLayout();

		// Registered after layout so that componentShown can grow the dialog to fit the text the
		// first time it appears.
		this.addComponentListener(this);
	}

	/**
	 * This method scans the specified errors array and returns a count of the
	 * errors where the level is warning.
	 * 
	 * @param validationErrors
	 *            validation errors array
	 * @return int number of warnings
	 */
	public static int getWarningCount(VWValidationError[] validationErrors) {
		// A null array gives zero. Only errors whose level equals 2 are counted; other levels are
		// ignored.
		int nErrorCount = 0;

		// if the error array exists
		if (validationErrors != null) {
			// for all the errors in the array
			for (int i = 0; i < validationErrors.length; i++) {
				// if the error level is 'warning'
				if (validationErrors[i].getLevel() == 2) {
					// increment the count of 'warning' errors
					nErrorCount++;
				}
			}

			return nErrorCount;
		}
		else {
			return nErrorCount;
		}
	}

	// ===================================================================
	// Implementation of ActionListener interface.
	// ===================================================================

	/**
	 * 
	 * @param event
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		try {
			Object source = event.getSource();

			// Exit status STATUS_OK means yes and STATUS_CANCEL means no. Yes is not part of the else chain, but the
			// No and Details tests cannot also match the same source, so only one branch acts.
			if (source.equals(m_yesButton)) {
				m_nExitStatus = STATUS_OK;
				setVisible(false);
			}

			if (source.equals(m_noButton)) {
				m_nExitStatus = STATUS_CANCEL;
				setVisible(false);
			}
			else if (source.equals(m_detailsButton)) {
				// The details dialog is opened from here, and this dialog stays open afterwards so
				// the user can still answer yes or no.
				displayErrorsAndClose();
			}
		}
		catch (Exception ex) {
			VWDebug.logException(ex); // log stack trace of exception, if debug
			// enabled
		}
	}

	// ===================================================================
	// Implementation of ComponentListener interface.
	// ===================================================================

	/**
	 * 
	 * @param event
	 *            ComponentEvent
	 */
	public void componentHidden(ComponentEvent event) {
		// Don't care about this event.
	}

	/**
	 * 
	 * @param event
	 *            ComponentEvent
	 */
	public void componentMoved(ComponentEvent event) {
		// Don't care about this event.
	}

	/**
	 * 
	 * @param event
	 *            ComponentEvent
	 */
	public void componentResized(ComponentEvent event) {
		// Don't care about this event.
	}

	/**
	 * 
	 * @param event
	 *            ComponentEvent
	 */
	public void componentShown(ComponentEvent event) {
		// If the source is the dialog and the scroll pane exists.
		if (event.getSource() != null && event.getSource() == this && m_scrollPane != null) {
			JViewport viewport = m_scrollPane.getViewport();

			if (viewport != null) {
				// Get the sizes.
				Dimension viewportSize = viewport.getSize();
				Dimension viewportPreferredSize = viewport.getPreferredSize();

				if (viewportSize != null && viewportPreferredSize != null) {
					double vpHeight = viewportSize.getHeight();
					// Once the dialog is shown, the viewport may be shorter than the wrapped text
					// needs; the difference is added to the dialog height. Example: preferred 80,
					// actual 50 makes the dialog 30 pixels taller. The width is left unchanged.
					double vpPreferredHeight = viewportPreferredSize.getHeight();

					// If the preferred viewport height is bigger than the
					// actual viewport height.
					if (vpPreferredHeight > vpHeight) {
						// Expand the size of the dialog.
						int nHorizDiff = (int) (vpPreferredHeight - vpHeight);

						Dimension size = this.getSize();
						this.setSize((int) size.getWidth(), (int) size.getHeight() + nHorizDiff);
					}
				}
			}
		}

		// No longer need to expand the dialog.
		removeComponentListener(this);
	}

	// ===================================================================
	// Private member methods.
	// ===================================================================

	/**
	 * This method initializes the components in the dialog.
	 */
	private void initLayout() {
		try {
			// Use a grid bag layout for the content pane.
			getContentPane().setLayout(new GridBagLayout());

			// Add the icon label.
			GridBagConstraints gbCons = new GridBagConstraints();
			gbCons.gridx = 0;
			gbCons.gridy = 0;
			gbCons.fill = GridBagConstraints.NONE;
			gbCons.weightx = 0.0;
			gbCons.weighty = 0.0;
			gbCons.insets = new Insets(5, 5, 5, 10);
			gbCons.gridheight = 1;
			gbCons.gridwidth = 1;
			gbCons.anchor = GridBagConstraints.NORTHWEST;
			// The question icon marks this as a yes or no prompt.
			Icon errorIcon = UIManager.getIcon("OptionPane.questionIcon");
			getContentPane().add(new JLabel(errorIcon), gbCons);

			// Add a text area. It will display the number of warnings.
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.insets = new Insets(5, 5, 2, 5);
			// The warning count is inserted into the resource message as a string. Only level-2
			// entries are counted, so it may be less than the array length.
			JTextArea textArea = new JTextArea(VWSIMResource.s_workflowWarnings.toString(new StringBuffer().append(getWarningCount(m_validationErrors)).append("").toString()));
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setEditable(false);
			textArea.setOpaque(false);
			textArea.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
			// The scroll pane is kept so componentShown can compare the viewport height with its
			// preferred height.
			m_scrollPane = new JScrollPane(textArea);
			m_scrollPane.setBorder(BorderFactory.createEmptyBorder());
			getContentPane().add(m_scrollPane, gbCons);

			// Set special font for this label.
			Font normalFont = getFont();

			if (normalFont != null) {
				Font boldFont = new Font(normalFont.getName(), Font.BOLD, normalFont.getSize());

				if (boldFont != null) {
					textArea.setFont(boldFont);
				}
			}

			// Add the button panel.
			JPanel buttonPanel = new JPanel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
			m_yesButton = new JButton(VWResource.s_yes);
			m_yesButton.addActionListener(this);
			buttonPanel.add(m_yesButton);
			m_noButton = new JButton(VWResource.s_no);
			m_noButton.addActionListener(this);
			buttonPanel.add(m_noButton);
			m_detailsButton = new JButton(VWResource.s_detailsDots);
			m_detailsButton.addActionListener(this);
			buttonPanel.add(m_detailsButton);
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.insets = new Insets(2, 2, 2, 2);
			// The button row spans both the icon column and the text column, so it is centered
			// under the whole dialog.
			gbCons.gridwidth = 2;
			gbCons.anchor = GridBagConstraints.CENTER;
			getContentPane().add(buttonPanel, gbCons);
		}
		catch (Exception ex) {
			VWDebug.logException(ex); // log stack trace of exception, if debug
			// enabled
		}
	}

	/**
	 * This method displays the workflow validation messages.
	 */
	private void displayErrorsAndClose() {
		// This dialog is the owner of the results dialog, so the results dialog sits over it while
		// this dialog stays open.
		VWSIMWorkflowValidationResultsDialog dlg = new VWSIMWorkflowValidationResultsDialog(this);
		dlg.displayValidationMessages(m_validationErrors);
	}
}
