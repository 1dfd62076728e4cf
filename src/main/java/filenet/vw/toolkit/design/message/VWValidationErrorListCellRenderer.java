package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.design.message.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Renders validation errors in a list with an icon for their level.
 */

public class VWValidationErrorListCellRenderer extends JLabel implements
		ListCellRenderer {

	private javax.swing.ImageIcon m_errorIcon = null;

	private javax.swing.ImageIcon m_warningIcon = null;

	/**
	 * Constructor for the VWValidationErrorListCellRenderer class.
	 */
	public VWValidationErrorListCellRenderer() {
		try {
			// Opaque is required so the selection background set per cell is painted.
			setOpaque(true);

			m_errorIcon = VWImageLoader.createImageIcon("error.gif");
			m_warningIcon = VWImageLoader.createImageIcon("warning.gif");
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Return a component that has been configured to display the specified
	 * value. That component's paint(Graphics) method is then called to "render"
	 * the cell. If it is necessary to compute the dimensions of a list because
	 * the list cells do not have a fixed size, this method is called to
	 * generate a component on which getPreferredSize() can be invoked.
	 * 
	 * @param list
	 *            The JList we're painting.
	 * @param value
	 *            The value returned by list.getModel().getElementAt(index).
	 * @param index
	 *            The cells index.
	 * @param isSelected
	 *            True if the specified cell was selected.
	 * @return A component whose paint() method will render the specified value.
	 */
	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		setFont(list.getFont());
		setEnabled(list.isEnabled());

		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		if (value != null) {
			if (value instanceof VWValidationError) {
				VWValidationError validationError = (VWValidationError) value;

				ImageIcon imageIcon = null;
				// Level 1 shows the error icon and level 2 the warning icon; any other level shows
				// no icon.
				switch (validationError.getLevel()) {
				case 1:
					imageIcon = m_errorIcon;
					break;
				case 2:
					imageIcon = m_warningIcon;
					break;
				}

				setIcon(imageIcon);
				String text = validationError.getName();
				if ((text != null) && (text.length() > 0)) {
					setText(text);
				} else {
					// A placeholder text is shown when the error has no name.
					setText(VWResource.s_emptyName);
				}
			} else if (value instanceof String) {
				setText((String) value);
				setToolTipText(null);
			}
		}
		return this;
	}
}
