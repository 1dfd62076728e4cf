package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.pa.resources.VWResource;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardControl;
import filenet.vw.apps.taskman.toolkit.dialog.IVWTaskWizardPanel;
import filenet.vw.apps.taskman.toolkit.dialog.VWTaskWizardDialog;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Data fields export wizard
 */
public class PADataFieldExportWizard extends VWTaskWizardDialog {
	/** Reference to the data field node we're managing */
	PADataFieldsNode m_node;

	/** Panel used to select the export file */
	SelectExportFile m_filePanel;

	/**
	 * Constructor
	 */
	public PADataFieldExportWizard(PADataFieldsNode node) {
		// The dialog size comes from a resource string parsed into a Dimension, so the size can be
		// changed without editing this code.
		super(VWTaskCore.getInstance().getMainFrame(), VWResource.ExportDataFields, VWStringUtils
				.stringToDimension(VWResource.ExportDataFieldsDialogDim));

		m_node = node;
		m_filePanel = null;

		// Cancelling closes the dialog at once; nothing has been written until finish runs, so
		// there is nothing to confirm.
		setConfirmOnCancel(false);
		// hide the back and next buttons, relabel the finish button
		setButtonVisible(BUTTON_BACK, false);
		// Indexes BUTTON_BACK and BUTTON_NEXT are back and next. This wizard has a single panel, so
		// only the finish button at index BUTTON_FINISH stays visible.
		setButtonVisible(BUTTON_NEXT, false);
		setButtonText(BUTTON_FINISH, filenet.vw.apps.taskman.resources.VWResource.Export);

		// create a panel for the user to select the export file
		m_filePanel = new SelectExportFile(this);

		// add the panel to the wizard
		addWizardPanel(m_filePanel);
	}

	/**
	 * Called by the base class when the user completes this wizard and clicks
	 * on the "Finish" button.
	 */
	public void finish() throws Exception {
		// Both values are read from the panel at finish time. Finish is only enabled once the file
		// text is non-blank, so the path passed here is never empty.
		m_node.getPANode().exportDataFields(m_filePanel.getExportFile(), m_filePanel.getIsolatedRegion());
	}

	/**
	 * Selects the export file panel
	 */
	public static class SelectExportFile extends JPanel implements IVWTaskWizardPanel, IVWTaskWizardControl,
			KeyListener, ActionListener {
		JButton browseButton = null;
		JTextField exportFileTxt = null;
		JComboBox regionCombo = null;
		private final PADataFieldExportWizard wizard;

		/**
		 * Constructor
		 */
		public SelectExportFile(PADataFieldExportWizard wizard) {
			this.wizard = wizard;
			initLayout();
		}

		/**
		 * Getter method for the export file field
		 */
		public String getExportFile() {
			return exportFileTxt.getText().trim();
		}

		/**
		 * Getter method for the isolated region
		 * 
		 * @return the selected isolated region
		 */
		public int getIsolatedRegion() {
			// The combo is filled from the node's isolated regions, and this cast assumes every
			// item is an Integer. If the combo is empty, getSelectedItem returns null and unboxing
			// throws.
			return ((Integer) regionCombo.getSelectedItem()).intValue();
		}

		/**
		 * Performs validation and optionally throws an exception if the input
		 * is not valid.
		 * 
		 * Required as part of the IVWTaskWizardPanel interface.
		 */
		public void performValidation() throws Exception {
		}

		/**
		 * Returns the instructions to display to the user for this panel.
		 * 
		 * Required as part of the IVWTaskWizardPanel interface
		 */
		public String getInstructions() {
			return VWResource.ExportDataFieldsInstructions;
		}

		/**
		 * Returns the help path for this panel.
		 * 
		 * Required as part of the IVWTaskWizardPanel interface
		 */
		public String getHelpPath() {
			return "taskmanager" + File.separator + "pa.htm";
		}

		/**
		 * Refresh - called by the base class when this panel is about to be
		 * displayed.
		 * 
		 * Required as part of the IVWTaskWizardPanel interface.
		 */
		public void refresh() {
		}

		/**
		 * Returns whether the button associated with the specified value should
		 * be enabled or disabled.
		 * 
		 * Required as part of the IVWTaskWizardPanel interface.
		 * 
		 * @param button
		 *            - one of the values: BACK, NEXT, FINISH
		 * @return true to enable the button, false to disable
		 */
		public boolean allowButtonToBeEnabled(int button) {
			boolean isEnabled = false;

			// the finish button is to be enabled when the user has entered an
			// export file
			if (button == VWTaskWizardDialog.BUTTON_FINISH) {
				// The trim means a file field holding only spaces keeps finish disabled.
				isEnabled = exportFileTxt.getText().trim().equals("") == false;
			}

			return isEnabled;
		}

		/**
		 * Called by the wizard dialog class when one of the text fields on this
		 * panel is modified
		 * 
		 * @param evt
		 *            the event
		 */
		public void keyReleased(KeyEvent evt) {
			// Typing does not fire an action event, so the button state is refreshed on every key
			// release to follow the text field.
			wizard.updateButtonState();
		}

		/**
		 * Called when a key is actually pressed - required as part of the
		 * KeyListener interface - not used.
		 * 
		 * @param evt
		 *            the event
		 */
		public void keyPressed(KeyEvent evt) {
		}

		/**
		 * Called when a key is actually pressed then released - required as
		 * part of the KeyListener interface - not used.
		 * 
		 * @param evt
		 *            the event
		 */
		public void keyTyped(KeyEvent evt) {
		}

		/**
		 * Called when the user clicks the Browse button
		 */
		public void actionPerformed(ActionEvent event) {
			if (event.getSource() == browseButton) {
				FileDialog exportFileDialog = new FileDialog(VWTaskCore.getInstance().getMainFrame());
				exportFileDialog.setMode(FileDialog.SAVE);
				exportFileDialog.setTitle(filenet.vw.apps.taskman.resources.VWResource.Export);
				// This sets only the default name shown in the save dialog. A FileDialog does not
				// filter by it on every platform.
				exportFileDialog.setFile(VWResource.ExportFileSaveFilterName);
				exportFileDialog.show();
				String filePath = exportFileDialog.getDirectory();
				String fileName = exportFileDialog.getFile();

				// Either part is null when the user cancels the dialog, and the current text is
				// then left unchanged.
				if ((filePath == null) || (fileName == null)) {
					return;
				}

				// getDirectory ends with a separator, so plain concatenation gives the full path.
				exportFileTxt.setText(filePath + fileName);
				wizard.updateButtonState();
			}
		}

		/**
		 * Initializes the components for this panel
		 */
		private void initLayout() {
			setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;

			c.gridx = 0;
			// A new GridBagConstraints starts gridy at RELATIVE (-1), so the increment puts this
			// first row at 0, and later increments give rows 1 and 2.
			c.gridy++;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 0);
			add(new JLabel(VWResource.ExportFile + ":"), c);

			c.gridx = 1;
			c.weightx = 1;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 0);
			exportFileTxt = new JTextField();
			exportFileTxt.addKeyListener(this);
			add(exportFileTxt, c);

			c.gridx = 2;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 10);
			browseButton = new JButton(filenet.vw.apps.taskman.resources.VWResource.Browse);
			browseButton.addActionListener(this);
			add(browseButton, c);

			c.gridx = 0;
			c.gridy++;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 0);
			add(new JLabel(VWResource.IsolatedRegion + ":"), c);

			c.gridx = 1;
			c.weightx = 1;
			c.weighty = 0;
			c.insets = new Insets(0, 0, 0, 0);
			add(getRegionPanel(), c);

			c.gridx = 0;
			c.gridy++;
			c.weightx = 1;
			c.weighty = 1;
			c.gridwidth = 3;
			c.insets = new Insets(0, 0, 0, 0);
			// The last row carries all the vertical weight, which pushes the rows above to the top
			// of the panel.
			add(Box.createHorizontalStrut(1), c);
		}

		public JPanel getRegionPanel() {
			JPanel panel = new JPanel(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTHWEST;
			c.fill = GridBagConstraints.HORIZONTAL;

			c.gridx = 0;
			c.gridy++;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 0);
			regionCombo = new JComboBox(wizard.m_node.getIsolatedRegions());
			regionCombo.addKeyListener(this);
			// The region selection is only set when connected; otherwise the combo keeps its
			// default first item.
			if (wizard.m_node.isConnected()) {
				// If connected set it to the connected region
				try {
					// Any failure to read the connected region is ignored and the default
					// selection stays. If the value is not in the list, setSelectedItem has no
					// effect.
					regionCombo.setSelectedItem(new Integer(wizard.m_node.getConnectedIsolatedRegion()));
				} catch (Exception ex) {
				}
			}
			// The width is fixed at 50 and the natural height is kept, so the combo does not
			// stretch with long values.
			regionCombo.setPreferredSize(new Dimension(50, (int) regionCombo.getPreferredSize().getHeight()));
			panel.add(regionCombo, c);

			c.gridx = 1;
			c.weightx = 1;
			c.weighty = 0;
			c.insets = new Insets(0, 0, 0, 0);
			panel.add(Box.createHorizontalStrut(1), c);

			return panel;
		}

	}
}
