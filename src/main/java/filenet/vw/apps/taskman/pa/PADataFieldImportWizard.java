package filenet.vw.apps.taskman.pa;

import filenet.pa.publisher.udf.UDFXMLHandler;
import filenet.vw.api.VWException;
import filenet.vw.apps.taskman.VWTaskCore;
import filenet.vw.apps.taskman.VWTaskNumericProperty;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Data fields import wizard
 */
public class PADataFieldImportWizard extends VWTaskWizardDialog {
	/** Reference to the data field node we're managing */
	PADataFieldsNode m_node;

	/** Panel used to select the import file and isolated region */
	ImportWizardPanel m_panel;

	/**
	 * Constructor
	 */
	public PADataFieldImportWizard(PADataFieldsNode node) {
		// The dialog size comes from a resource string parsed into a Dimension.
		super(VWTaskCore.getInstance().getMainFrame(), VWResource.ImportDataFields, VWStringUtils
				.stringToDimension(VWResource.ImportDataFieldsDialogDim));

		m_node = node;
		m_panel = null;

		setConfirmOnCancel(false);
		// hide the back and next buttons, relabel the finish button
		setButtonVisible(BUTTON_BACK, false);
		// Back (BUTTON_BACK) and next (BUTTON_NEXT) are hidden because there is only one panel;
		// finish (BUTTON_FINISH) is relabelled Import.
		setButtonVisible(BUTTON_NEXT, false);
		setButtonText(BUTTON_FINISH, filenet.vw.apps.taskman.resources.VWResource.Import);

		// create a panel for the user to select the import file
		m_panel = new ImportWizardPanel(this);

		// add the panel to the wizard
		addWizardPanel(m_panel);
	}

	/**
	 * Called by the base class when the user completes this wizard and clicks
	 * on the "Finish" button.
	 */
	public void finish() throws Exception {
		try {
			m_node.getPANode().importDataFields(m_panel.getImportFile(), m_panel.getIsolatedRegion());
		} catch (VWException ex) {
			// Exception keys starting with the OLAP prefix are only shown as a warning, so the
			// wizard completes normally. Every other VWException is thrown again to the caller.
			if (ex.getKey() != null && ex.getKey().startsWith("pa.publisher.udf.UDFAdmin.OLAPException")) {
				VWTaskCore.getInstance().displayWarning(ex.getLocalizedMessage());
			} else {
				throw ex;
			}
		} finally {
			// The node is refreshed on success, warning or failure, because an import can partly
			// apply before it fails.
			m_node.refresh();
		}
	}

	/**
	 * Selects the import file panel
	 */
	public static class ImportWizardPanel extends JPanel implements IVWTaskWizardPanel, IVWTaskWizardControl,
			KeyListener, ActionListener {
		JButton browseButton = null;
		JTextField importFileTxt = null;
		VWTaskNumericProperty regionTxt = null;
		/**
		 * Set when the user types a region, so that a later Browse does not overwrite it with the
		 * region read from the file. Clearing the field resets it.
		 */
		boolean userManuallyModifiedRegion = false;
		private final PADataFieldImportWizard wizard;

		/**
		 * Constructor
		 */
		public ImportWizardPanel(PADataFieldImportWizard wizard) {
			this.wizard = wizard;
			initLayout();
		}

		/**
		 * Getter method for the import file field
		 */
		public String getImportFile() {
			return importFileTxt.getText().trim();
		}

		/**
		 * Getter method for the isolated region
		 * 
		 * @return the entered isolated region
		 */
		public int getIsolatedRegion() {
			// The finish button needs non-blank region text. If the text is not a valid int, for
			// example because it is too large, parseInt throws NumberFormatException.
			return Integer.parseInt(regionTxt.getText().trim());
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
			return VWResource.ImportDataFieldsInstructions;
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
			// import file and an isolated region
			if (button == VWTaskWizardDialog.BUTTON_FINISH) {
				isEnabled = importFileTxt.getText().trim().equals("") == false
						&& regionTxt.getText().trim().equals("") == false;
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
			wizard.updateButtonState();

			// A region field can only become non-editable through setEditable, so this makes it
			// editable again once a file path is present.
			if (importFileTxt.getText().equals("") == false) {
				regionTxt.setEditable(true);
			}

			// Determine if the user has manually modified the isolated region
			if (evt.getSource() == regionTxt) {
				// An empty region counts as not modified, so the next Browse can fill it in from
				// the file.
				if (regionTxt.getText().equals("") == true) {
					userManuallyModifiedRegion = false;
				} else {
					userManuallyModifiedRegion = true;
				}
			}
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
				FileDialog fileDialog = new FileDialog(VWTaskCore.getInstance().getMainFrame());
				fileDialog.setMode(FileDialog.LOAD);
				fileDialog.setTitle(filenet.vw.apps.taskman.resources.VWResource.Import);
				fileDialog.setFile("*.xml");
				fileDialog.show();
				String filePath = fileDialog.getDirectory();
				String fileName = fileDialog.getFile();

				if ((filePath == null) || (fileName == null)) {
					return;
				}
				try {
					// The file is parsed first. If it has no readable region, the exception skips
					// every update below, so the path field keeps its old value.
					int region = UDFXMLHandler.parseIsolatedRegion(filePath + fileName);
					importFileTxt.setText(filePath + fileName);
					if (userManuallyModifiedRegion == false) {
						regionTxt.setText("" + region);
					}
					regionTxt.setEditable(true);
					wizard.updateButtonState();
				} catch (Exception ex) {
					VWTaskCore.getInstance().displayError(ex, false);
				}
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
			c.gridy++;
			c.weightx = 0;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 0);
			add(new JLabel(VWResource.ImportFile + ":"), c);

			c.gridx = 1;
			c.weightx = 1;
			c.weighty = 0;
			c.insets = new Insets(10, 10, 0, 0);
			importFileTxt = new JTextField();
			// The path can only be set through Browse, which ensures the region has been read from
			// the chosen file.
			importFileTxt.setEditable(false);
			importFileTxt.addKeyListener(this);
			add(importFileTxt, c);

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
			regionTxt = new VWTaskNumericProperty("");
			regionTxt.setColumns(5);
			// The width of 10 is only a preferred size. The GridBag HORIZONTAL fill together with
			// setColumns(5) decides the width that is actually shown.
			regionTxt.setPreferredSize(new Dimension(10, (int) regionTxt.getPreferredSize().getHeight()));
			regionTxt.addKeyListener(this);
			panel.add(regionTxt, c);

			c.gridx = 1;
			c.weightx = 1;
			c.weighty = 0;
			c.insets = new Insets(0, 0, 0, 0);
			panel.add(Box.createHorizontalStrut(1), c);

			return panel;
		}

	}
}
