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
 * This class implements the import workflow failed dialog.
 * 
 */
class VWSIMImportFailedDialog extends VWModalDialog implements ActionListener, ComponentListener {

	// ===================================================================
	// Private member variables.
	// ===================================================================

	private static final int MINIMUM_WIDTH = 350;
	/**
	 * Fallback size used when the resource dimension string does not parse.
	 */
	private static final int MINIMUM_HEIGHT = 125;

	/**
	 * Kept as the owner of the details dialog, because this dialog hides itself right after
	 * opening it.
	 */
	private Frame m_parentFrame = null;
	private JScrollPane m_scrollPane = null;
	private JButton m_closeButton = null;
	private JButton m_detailsButton = null;

	private VWValidationError[] m_workflowErrors = null;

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
	 * @param workflowErrors
	 *            VWValidationError[]
	 */
	public VWSIMImportFailedDialog(Frame parentFrame, String title, VWValidationError[] workflowErrors) {
		super(parentFrame);

		// Save.
		setTitle(title);
		m_parentFrame = parentFrame;
		m_workflowErrors = workflowErrors;

		// Set properties according to defaults.
		Dimension dim = VWStringUtils.stringToDimension(VWSIMResource.s_importFailedDialogDim);
		if (dim == null) {
			dim = new Dimension(MINIMUM_WIDTH, MINIMUM_HEIGHT);
		}
		this.setSize(dim);

		// Initialize components.
		initLayout();

		this.addComponentListener(this);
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

			// Closing only hides the dialog; no exit status is set, as the import has already
			// failed.
			if (source.equals(m_closeButton)) {
				setVisible(false);
			}
			else if (source.equals(m_detailsButton)) {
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
			// Runs once on first show, since the listener removes itself at the end of the method,
			// and grows the height by however far the wrapped message overflows the viewport.
			JViewport viewport = m_scrollPane.getViewport();

			if (viewport != null) {
				// Get the sizes.
				Dimension viewportSize = viewport.getSize();
				Dimension viewportPreferredSize = viewport.getPreferredSize();

				if (viewportSize != null && viewportPreferredSize != null) {
					double vpHeight = viewportSize.getHeight();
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
			// The error icon distinguishes a failed import from the confirmation prompt.
			Icon errorIcon = UIManager.getIcon("OptionPane.errorIcon");
			getContentPane().add(new JLabel(errorIcon), gbCons);

			// Add a text area. It will display the reason
			// the import failed.
			gbCons.gridx++;
			gbCons.fill = GridBagConstraints.HORIZONTAL;
			gbCons.weightx = 1.0;
			gbCons.insets = new Insets(5, 5, 2, 5);
			// Uses the raw array length, so every entry is counted whatever its level. A null
			// array throws here, the exception is logged, and the rest of the layout is skipped.
			JTextArea textArea = new JTextArea(VWSIMResource.s_workflowError.toString(new StringBuffer().append(m_workflowErrors.length).append("").toString()));
			textArea.setLineWrap(true);
			textArea.setWrapStyleWord(true);
			textArea.setEditable(false);
			textArea.setOpaque(false);
			textArea.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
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
			m_closeButton = new JButton(VWSIMResource.s_close);
			m_closeButton.addActionListener(this);
			buttonPanel.add(m_closeButton);
			m_detailsButton = new JButton(VWResource.s_detailsDots);
			m_detailsButton.addActionListener(this);
			buttonPanel.add(m_detailsButton);
			gbCons.gridx = 0;
			gbCons.gridy++;
			gbCons.insets = new Insets(2, 2, 2, 2);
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
	 * This method displays the workflow validation and closes.
	 */
	private void displayErrorsAndClose() {
		// The results dialog is owned by the parent frame, not by this dialog, so it remains valid
		// after this dialog is hidden on the next line.
		VWSIMWorkflowValidationResultsDialog dlg = new VWSIMWorkflowValidationResultsDialog(m_parentFrame);
		dlg.displayValidationMessages(m_workflowErrors);
		setVisible(false);
	}
}
