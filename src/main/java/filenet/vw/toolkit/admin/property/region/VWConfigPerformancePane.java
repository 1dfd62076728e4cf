/*
 * A Swing panel that edits four settings held in a VWSystemConfiguration: whether statistics are
 * collected, the maximum database operations per transaction, the maximum instructions per
 * transaction, and whether attachment references are tracked. The constructor keeps the
 * configuration and stacks three titled sub-panels whose builders seed each control from it; the
 * performance builder also records the two original counts. update() later compares the controls
 * with the configuration and those originals, writes back only what changed and sets m_bDirty.
 * releaseResources() nulls every control and model, so no other method should be called after it.
 */
package filenet.vw.toolkit.admin.property.region;

import filenet.vw.api.VWSystemConfiguration;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.admin.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.border.VWTitledBorder;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * 
 * <b>VWConfigPerformancePane</b> extends
 * <b><i>javax.swing.JPanel</i></b> This class provides the user interface to
 * configure the performance properties of the isolated region.
 */

public class VWConfigPerformancePane extends JPanel {
	/**
	 * Fixed width of the horizontal strut placed to the right of the checkbox in the statistics
	 * and attachment-tracking panels.
	 */
	private static final int COLUMN_WIDTH = 60;

	/**
	 * Insets shared by the sub-panels' cells; the right margin is wider than the other three
	 * sides.
	 */
	private static final int TOP_MARGIN = 4;
	private static final int BOTTOM_MARGIN = 4;
	private static final int LEFT_MARGIN = 4;
	private static final int RIGHT_MARGIN = 10;
	// User interface control data members

	protected JCheckBox m_enableStatisticsCheckBox = null;

	protected JComboBox m_opPerTxComboBox = null;

	protected JComboBox m_instPerTxComboBox = null;

	protected JCheckBox m_enableTrackAttachmentsCheckBox = null;

	protected VWSystemConfiguration m_sysConfig = null;

	protected DefaultComboBoxModel m_modelOperationPerTx = null;

	protected DefaultComboBoxModel m_modelInstructionPerTx = null;

	/**
	 * Counts read from the configuration when the performance panel is built; update() compares
	 * against them, and the fetch methods reselect them when input is rejected.
	 */
	protected int m_originalMaxOpPerTx, m_originalMaxInstPerTx;

	/**
	 * Set true by update() whenever it writes any value into the configuration; nothing in this
	 * class resets it.
	 */
	public boolean m_bDirty = false;

	/**
	 * Initializes a new instance of VWConfigPerformancePane.
	 */
	public VWConfigPerformancePane(VWSystemConfiguration sysConfig) {
		super();

		// Any exception while building is logged and swallowed, so the pane may be left with only
		// some of its rows.
		try {
			// Must be assigned before the builders run, since each of them reads the configuration
			// to set its control's initial state.
			m_sysConfig = sysConfig;

			setLayout(new GridBagLayout());
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.insets = new Insets(4, 4, 4, 10);
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;
			// All three sub-panels share one column and stretch across its width; gridy is
			// incremented to place each one on the next row.
			gbConst.fill = GridBagConstraints.HORIZONTAL;
			// Statistics panel
			add(createStatisticsPanel(), gbConst);

			// Performance panel
			gbConst.gridy += 1;
			add(createPerformancePanel(), gbConst);

			// Track attachments
			gbConst.gridy += 1;
			add(createTrackAttachmentsPanel(), gbConst);

			gbConst.gridx = 0;
			gbConst.gridy += 1;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.weightx = 1.0;
			gbConst.weighty = 1.0;
			// The final row takes all extra vertical space (weighty 1.0), so the sub-panels stay
			// packed at the top.
			add(Box.createVerticalStrut(100), gbConst);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Returns the typed or chosen instruction count if it parses and lies in 1..10000, otherwise
	 * 0. On rejection it shows an error dialog and reselects the original value; for example, with
	 * an original of 300, typing "20000" or "abc" returns 0 and puts "300" back in the combo.
	 */
	public int fetchMaxInstructionPerTx() {
		int iMaxInstructionPerTx = 0;
		String sMaxInstructionPerTx = (String) m_modelInstructionPerTx.getSelectedItem();
		// With no selection the method returns 0 without showing a dialog.
		if (sMaxInstructionPerTx != null) {
			try {
				iMaxInstructionPerTx = Integer.valueOf(sMaxInstructionPerTx);
				if (iMaxInstructionPerTx > 10000 || iMaxInstructionPerTx < 1) {
					iMaxInstructionPerTx = 0;
					JOptionPane.showMessageDialog(this, VWResource.InvalidMaxInstPerTx.toString(sMaxInstructionPerTx),
							VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
					m_modelInstructionPerTx.setSelectedItem(String.valueOf(m_originalMaxInstPerTx));
				}
			} catch (NumberFormatException e) {
				// not a number: report it and restore the original value
				JOptionPane.showMessageDialog(this, VWResource.InvalidMaxInstPerTx.toString(sMaxInstructionPerTx),
						VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
				m_modelInstructionPerTx.setSelectedItem(String.valueOf(m_originalMaxInstPerTx));
			}
		}
		return iMaxInstructionPerTx;
	}

	/**
	 * Same validation as fetchMaxInstructionPerTx, applied to the database-operation combo and its
	 * original value, with its own error message.
	 */
	public int fetchMaxOperationPerTx() {
		int iMaxOperationPerTx = 0;
		String sMaxOperationPerTx = (String) m_modelOperationPerTx.getSelectedItem();
		if (sMaxOperationPerTx != null) {
			try {
				iMaxOperationPerTx = Integer.valueOf(sMaxOperationPerTx);
				if (iMaxOperationPerTx > 10000 || iMaxOperationPerTx < 1) {
					iMaxOperationPerTx = 0;
					JOptionPane.showMessageDialog(this, VWResource.InvalidMaxDbOpPerTx.toString(sMaxOperationPerTx),
							VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
					m_modelOperationPerTx.setSelectedItem(String.valueOf(m_originalMaxOpPerTx));
				}
			} catch (NumberFormatException e) {
				// not a number: report it and restore the original value
				JOptionPane.showMessageDialog(this, VWResource.InvalidMaxDbOpPerTx.toString(sMaxOperationPerTx),
						VWResource.ErrorMessage, JOptionPane.ERROR_MESSAGE);
				m_modelOperationPerTx.setSelectedItem(String.valueOf(m_originalMaxOpPerTx));
			}
		}
		return iMaxOperationPerTx;
	}

	/**
	 * Writes the flags and counts in a fixed order and returns false if either count is rejected.
	 * Both checkbox settings are still written even then. An exception is logged, and the result
	 * stays as it was set before the throw.
	 */
	public boolean update() {
		boolean bSuccess = true;
		int iMaxOperationPerTx = 0;
		int iMaxInstructionPerTx = 0;

		try {
			// store new values into m_sysConfig
			if (m_sysConfig.getStatisticsCollection() ^ m_enableStatisticsCheckBox.isSelected()) {
				m_bDirty = true;
				m_sysConfig.setStatisticsCollection(m_enableStatisticsCheckBox.isSelected());
			}

			iMaxOperationPerTx = fetchMaxOperationPerTx();
			if (iMaxOperationPerTx > 0) {
				// The comparison uses the value read at build time, not the configuration's
				// current value, and that baseline is not updated after writing.
				if (iMaxOperationPerTx != m_originalMaxOpPerTx) {
					m_bDirty = true;
					m_sysConfig.setMaxDBOperations(iMaxOperationPerTx);
				}
				// The instruction count is checked only after the operation count passes, so one
				// update() call shows at most one error dialog; for example, an operation count of
				// "abc" returns false without looking at the instruction combo.
				iMaxInstructionPerTx = fetchMaxInstructionPerTx();
				if (iMaxInstructionPerTx > 0) {
					if (iMaxInstructionPerTx != m_originalMaxInstPerTx) {
						m_bDirty = true;
						m_sysConfig.setMaxInstructions(iMaxInstructionPerTx);
					}
				} else {
					bSuccess = false;
				}
			} else {
				bSuccess = false;
			}

			if (m_sysConfig.getTrackAttachmentReferences() ^ m_enableTrackAttachmentsCheckBox.isSelected()) {
				m_bDirty = true;
				m_sysConfig.setTrackAttachmentReferences(m_enableTrackAttachmentsCheckBox.isSelected());
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return bSuccess;
	}

	/**
	 * Release Swing resources of this object.
	 */
	public void releaseResources() {
		// Release user interface control resources

		if (m_enableStatisticsCheckBox != null) {
			// Each control is emptied and then nulled; any later call to update() or the fetch
			// methods would then dereference a null field.
			m_enableStatisticsCheckBox.removeAll();
			m_enableStatisticsCheckBox = null;
		}

		if (m_opPerTxComboBox != null) {
			m_opPerTxComboBox.removeAllItems();
			m_opPerTxComboBox.removeAll();
			m_opPerTxComboBox = null;
		}

		if (m_instPerTxComboBox != null) {
			m_instPerTxComboBox.removeAllItems();
			m_instPerTxComboBox.removeAll();
			m_instPerTxComboBox = null;
		}

		if (m_enableTrackAttachmentsCheckBox != null) {
			m_enableTrackAttachmentsCheckBox.removeAll();
			m_enableTrackAttachmentsCheckBox = null;
		}

		m_sysConfig = null;

		if (m_modelOperationPerTx != null) {
			m_modelOperationPerTx.removeAllElements();
			m_modelOperationPerTx = null;
		}
		if (m_modelInstructionPerTx != null) {
			m_modelInstructionPerTx.removeAllElements();
			m_modelInstructionPerTx = null;
		}
		// Removes the three sub-panels and the strut from this pane itself.
		removeAll();
	}
 
	/**
	 * Creates the statistics panel.
	 */
	protected JPanel createStatisticsPanel() {
		// Returns null after logging if building fails; the constructor adds whatever is returned.
		try {
			// Create main panel
			JPanel mainPanel = new JPanel(new GridBagLayout());
			mainPanel.setBorder(new VWTitledBorder(VWResource.Statistics));

			// Create layout constraints
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN,
					RIGHT_MARGIN);
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;
			gbConst.fill = GridBagConstraints.HORIZONTAL;

			m_enableStatisticsCheckBox = new JCheckBox(VWResource.EnableStatistics);

			// The checkbox starts out mirroring the stored statistics-collection flag.
			if (m_sysConfig.getStatisticsCollection() == true)
				m_enableStatisticsCheckBox.setSelected(true);

			mainPanel.add(m_enableStatisticsCheckBox, gbConst);

			gbConst.gridx += 1;
			gbConst.weightx = 0.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			// REMAINDER makes the fixed-width strut the last cell in the row.
			mainPanel.add(Box.createHorizontalStrut(COLUMN_WIDTH), gbConst);

			return mainPanel;
		} catch (Exception ex) {
			VWDebug.logException(ex);
			return null;
		}
	}

	protected JPanel createPerformancePanel() {
		try {
			// Create the database operations per TX
			m_modelOperationPerTx = new DefaultComboBoxModel();
			m_opPerTxComboBox = new JComboBox(m_modelOperationPerTx);
			m_opPerTxComboBox.setEditable(true);

			// Each original is read before the combo is filled and later reused by update() and
			// the fetch methods.
			m_originalMaxOpPerTx = m_sysConfig.getMaxDBOperations();
			// Preset choices only; because the combo is editable, other numbers can be typed and
			// are checked later against 1..10000.
			m_modelOperationPerTx.addElement("100");
			m_modelOperationPerTx.addElement("200");
			m_modelOperationPerTx.addElement("300");
			m_modelOperationPerTx.addElement("400");
			m_modelOperationPerTx.addElement("500");

			// This works even for a value outside the presets, such as 250, because the combo was
			// made editable first; a non-editable combo would ignore a selection missing from its
			// list.
			m_opPerTxComboBox.setSelectedItem(String.valueOf(m_originalMaxOpPerTx));

			// create the instruction per TX
			m_modelInstructionPerTx = new DefaultComboBoxModel();
			m_instPerTxComboBox = new JComboBox(m_modelInstructionPerTx);
			m_instPerTxComboBox.setEditable(true);

			m_originalMaxInstPerTx = m_sysConfig.getMaxInstructions();
			m_modelInstructionPerTx.addElement("100");
			m_modelInstructionPerTx.addElement("200");
			m_modelInstructionPerTx.addElement("300");
			m_modelInstructionPerTx.addElement("400");
			m_modelInstructionPerTx.addElement("500");

			m_instPerTxComboBox.setSelectedItem(String.valueOf(m_originalMaxInstPerTx));

			// Create main panel
			JPanel mainPanel = new JPanel(new GridBagLayout());
			mainPanel.setBorder(new VWTitledBorder(VWResource.TransactionSettings));

			// Create layout constraints
			GridBagConstraints gbConst = new GridBagConstraints();
			// The label column keeps weightx 0 and the combo column takes weightx 1, so any extra
			// width goes to the combo's cell; fill NONE keeps each combo at its preferred size.
			gbConst.fill = GridBagConstraints.NONE;
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.WEST;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN,
					RIGHT_MARGIN);
			gbConst.gridx = 0;
			gbConst.gridy = 0;
			gbConst.weightx = 0.0;

			// The label text is the resource passed through the label resource's toString.
			JLabel opPerTxLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.MaxOpPerTx));
			mainPanel.add(opPerTxLabel, gbConst);
			gbConst.gridx += 1;
			gbConst.weightx = 1.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN,
					RIGHT_MARGIN);
			mainPanel.add(m_opPerTxComboBox, gbConst);

			// Moves back to column 0 on the next row for the instruction label and combo pair.
			gbConst.gridx = 0;
			gbConst.gridy += 1;
			gbConst.weightx = 0.0;
			gbConst.gridwidth = 1;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN,
					RIGHT_MARGIN);

			JLabel instPerTxLabel = new JLabel(filenet.vw.toolkit.utils.resources.VWResource.s_label.toString(VWResource.MaxInstPerTx));
			mainPanel.add(instPerTxLabel, gbConst);

			gbConst.gridx += 1;
			gbConst.weightx = 1.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN,
					RIGHT_MARGIN);
			mainPanel.add(m_instPerTxComboBox, gbConst);

			return mainPanel;

		} catch (Exception ex) {
			VWDebug.logException(ex);
			return null;
		}
	}

	/**
	 * Same layout as the statistics panel, holding the checkbox for tracking attachment
	 * references; returns null after logging if building fails.
	 */
	protected JPanel createTrackAttachmentsPanel() {
		try {
			// Create main panel
			JPanel mainPanel = new JPanel(new GridBagLayout());
			mainPanel.setBorder(new VWTitledBorder(VWResource.AttachmentTracking));

			// Create layout constraints
			GridBagConstraints gbConst = new GridBagConstraints();
			gbConst.gridwidth = 1;
			gbConst.gridheight = 1;
			gbConst.anchor = GridBagConstraints.NORTHWEST;
			gbConst.insets = new Insets(TOP_MARGIN, LEFT_MARGIN, BOTTOM_MARGIN,
					RIGHT_MARGIN);
			gbConst.weightx = 1.0;
			gbConst.weighty = 0.0;
			gbConst.fill = GridBagConstraints.HORIZONTAL;

			m_enableTrackAttachmentsCheckBox = new JCheckBox(
					VWResource.EnableAttachmentTracking);

			// The checkbox starts out mirroring the stored attachment-tracking flag.
			if (m_sysConfig.getTrackAttachmentReferences() == true)
				m_enableTrackAttachmentsCheckBox.setSelected(true);

			mainPanel.add(m_enableTrackAttachmentsCheckBox, gbConst);

			gbConst.gridx = 1;
			gbConst.weightx = 0.0;
			gbConst.gridwidth = GridBagConstraints.REMAINDER;
			mainPanel.add(Box.createHorizontalStrut(COLUMN_WIDTH), gbConst);

			return mainPanel;
		} catch (Exception ex) {
			VWDebug.logException(ex);
			return null;
		}
	}
}
