package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.design.message.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * One label instance is reused to paint every list cell, so each call must reset every property it
 * depends on; stale icon or text carries over from the previous cell otherwise.
 */
class VWSIMValidationErrorListCellRenderer extends JLabel implements ListCellRenderer {
	private ImageIcon m_errorIcon = null;
	private ImageIcon m_warningIcon = null;

	/**
	 * VWSIMValidationErrorListCellRenderer constructor-- Methhod to create validation error/warning
	 * icons.
	 */
	public VWSIMValidationErrorListCellRenderer() {
		super();

		try {
			setOpaque(true);

			m_errorIcon = VWImageLoader.createImageIcon("error.gif");
			m_warningIcon = VWImageLoader.createImageIcon("warning.gif");
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method to render the icon and name of each validation error as a cell in the list. The icon
	 * and name displayed are based on the error structure held by the cell.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		setFont(list.getFont());
		setEnabled(list.isEnabled());

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// Values that are neither an error nor a String leave text and icon as set for the
		// previous cell.
		if ((value != null) && (value instanceof VWScenarioValidationError)) {
			VWScenarioValidationError theError = (VWScenarioValidationError) value;
			ImageIcon icon = null;

			// level 1 = error, level 2 = warning
			switch (theError.getLevel()) {
				case 1:
					icon = m_errorIcon;
					break;

				case 2:
					icon = m_warningIcon;
					break;
				default:
					break;
			}

			// Levels other than 1 or 2 set a null icon, so the cell shows text only.
			setIcon(icon);

			String errMsg = theError.getName();

			// A null or empty name falls back to a resource string so the cell never renders
			// blank.
			if ((errMsg == null) || (errMsg.length() == 0)) {
				errMsg = VWResource.s_emptyName;
			}

			setText(errMsg);
		} else if ((value != null) && (value instanceof String)) {
			setText((String) value);
			// The tool tip is cleared only for String values; error values keep whatever tool tip
			// was set before.
			setToolTipText(null);
		}

		return this;
	}
}
