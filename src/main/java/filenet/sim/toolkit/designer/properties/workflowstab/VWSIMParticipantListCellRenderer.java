package filenet.sim.toolkit.designer.properties.workflowstab;

import filenet.vw.api.VWParticipant;
import filenet.vw.toolkit.utils.images.VWImageLoader;
import filenet.vw.toolkit.utils.table.VWParticipantItem;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This class implements an object to paint list cell data of different types
 * (string, participant, user, group, etc.).
 * 
 */
class VWSIMParticipantListCellRenderer extends JLabel implements ListCellRenderer {

	private ImageIcon m_userIcon = null;
	private ImageIcon m_groupIcon = null;
	private ImageIcon m_wflGroupIcon = null;
	private ImageIcon m_unknownIcon = null;

	/**
	 * Constructor
	 */
	public VWSIMParticipantListCellRenderer() {
		super();

		// Opaque is needed so that the selection background set for each cell is actually painted.
		setOpaque(true);

		m_userIcon = VWImageLoader.createImageIcon("user.gif");
		m_groupIcon = VWImageLoader.createImageIcon("group.gif");
		m_wflGroupIcon = VWImageLoader.createImageIcon("wflgroup.gif");
		m_unknownIcon = VWImageLoader.createImageIcon("question.gif");
	}

	/**
	 * This method should be called to prevent memory leaks; it clears all
	 * references.
	 */
	public void releaseReferences() {
		// After this call, participant cells render with no icon, because setIcon receives null.
		m_userIcon = null;
		m_groupIcon = null;
		m_wflGroupIcon = null;
		m_unknownIcon = null;
	}

	// ===================================================================
	// Implementation of ListCellRenderer interface.
	// ===================================================================

	/**
	 * This method is invoked by the list for the renderer to render the list
	 * items.
	 * 
	 * @param list
	 *            the list
	 * @param value
	 *            the current value
	 * @param index
	 *            the current index
	 * @param isSelected
	 *            indicates whether the item is currently selected
	 * @param cellHasFocus
	 *            indicates whether the item has focus
	 * @return a java.awt.Component instance with the values set
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// One label instance is reused for every cell, so font, colors, icon, text and tooltip
		// must all be reset on each call or values from the previous cell carry over.
		setFont(list.getFont());
		setEnabled(list.isEnabled());

		// If the item is selected.
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		// If the value is non-null and is a participant item, a string or a
		// participant.
		if (value != null && (value instanceof VWParticipantItem)) {
			VWParticipantItem pItem = (VWParticipantItem) value;

			// Set the icon by participant type
			switch (pItem.getType()) {
				case 0:
					setIcon(m_userIcon);
					break;

				case 1:
					setIcon(m_groupIcon);
					break;

				case 2:
					setIcon(m_wflGroupIcon);
					break;

				default:
					setIcon(null);
					break;
			}

			String name = pItem.getDisplayName();

			// A leading quote is taken to mean the name is wrapped in quotes, so the first and
			// last characters are both removed. Example: "abc" in quotes becomes abc.
			if (name != null && name.length() > 0 && name.charAt(0) == '"')
				name = name.substring(1, name.length() - 1);

			setText(name);
			// The tooltip is cleared first so a cell without a distinguished name does not show
			// the previous cell's tooltip.
			setToolTipText(null);

			VWParticipant vwParticipant = pItem.getVWParticipant();

			if (vwParticipant != null) {
				String distinguishedName = vwParticipant.getDistinguishedName();

				if (distinguishedName != null && distinguishedName.length() > 0)
					setToolTipText(distinguishedName);
			}
		}
		else if (value != null && (value instanceof String)) {
			setIcon(m_unknownIcon);
			setText((String) value);
			setToolTipText(null);
		}
		else if (value != null && (value instanceof VWParticipant)) {
			VWParticipant participant = (VWParticipant) value;
			setIcon(null);

			String name = participant.getParticipantName();

			if (name != null && name.length() > 0 && name.charAt(0) == '"')
				name = name.substring(1, name.length() - 1);

			setText(name);
			setToolTipText(null);

			if (participant != null) {
				String distinguishedName = participant.getDistinguishedName();

				if (distinguishedName != null && distinguishedName.length() > 0) {
					setToolTipText(distinguishedName);
				}
				else {
					// Unlike a participant item, a bare participant falls back to its own name as
					// the tooltip.
					setToolTipText(name);
				}
			}
		}

		// For a value of any other type, nothing is reset, so the text and icon from the
		// previously rendered cell are shown.
		return this;
	}
}
