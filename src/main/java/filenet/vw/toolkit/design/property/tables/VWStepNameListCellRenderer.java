/*
 * Renders each step in a list as a label with an icon for its step type and the step's name. The
 * eleven icons are loaded once in the constructor and reused. Each render call sets the font,
 * enabled state, colours, icon and text on this same label and returns it.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWMapNode;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStepUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This class defines the renderer for step name list cell.
 */
public class VWStepNameListCellRenderer extends JLabel implements ListCellRenderer {
	private ImageIcon m_launchStepIcon = null;
	private ImageIcon m_startDummyStepIcon = null;
	private ImageIcon m_dummyStepIcon = null;
	private ImageIcon m_startUserStepIcon = null;
	private ImageIcon m_userStepIcon = null;
	private ImageIcon m_startQueueStepIcon = null;
	private ImageIcon m_queueStepIcon = null;
	private ImageIcon m_startCallStepIcon = null;
	private ImageIcon m_callStepIcon = null;
	private ImageIcon m_startSystemStepIcon = null;
	private ImageIcon m_systemStepIcon = null;

	/**
	 * Loading errors are only logged; icons not yet loaded stay null, and steps of those types
	 * render without an icon.
	 */
	public VWStepNameListCellRenderer() {
		try {
			// JLabel properties.
			setOpaque(true);

			// step type icons.
			m_launchStepIcon = VWImageLoader.createImageIcon("small_launchstep.gif");
			m_startDummyStepIcon = VWImageLoader.createImageIcon("small_startdummystep.gif");
			m_dummyStepIcon = VWImageLoader.createImageIcon("small_dummystep.gif");
			m_startUserStepIcon = VWImageLoader.createImageIcon("small_startuserstep.gif");
			m_userStepIcon = VWImageLoader.createImageIcon("small_userstep.gif");
			m_startQueueStepIcon = VWImageLoader.createImageIcon("small_startqueuestep.gif");
			m_queueStepIcon = VWImageLoader.createImageIcon("small_queuestep.gif");
			m_startCallStepIcon = VWImageLoader.createImageIcon("small_startcallstep.gif");
			m_callStepIcon = VWImageLoader.createImageIcon("small_callstep.gif");
			m_startSystemStepIcon = VWImageLoader.createImageIcon("small_startsystemstep.gif");
			m_systemStepIcon = VWImageLoader.createImageIcon("small_systemstep.gif");
		} catch (Exception e) {
			VWDebug.logException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.ListCellRenderer
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		try {
			// verify preconditions
			if (value != null && value instanceof VWMapNode) {
				VWMapNode mapNode = (VWMapNode) value;

				// label properties
				setFont(list.getFont());
				setEnabled(list.isEnabled());

				// colors
				if (isSelected) {
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}

				// icon by step type
				switch (VWStepUtils.getStepType(mapNode)) {
				case 0:
					setIcon(m_launchStepIcon);
					break;
				case 1:
					setIcon(m_userStepIcon);
					break;
				case 2:
					setIcon(m_startUserStepIcon);
					break;
				case 3:
					setIcon(m_queueStepIcon);
					break;
				case 4:
					setIcon(m_startQueueStepIcon);
					break;
				case 5:
					setIcon(m_dummyStepIcon);
					break;
				case 6:
					setIcon(m_startDummyStepIcon);
					break;
				case 9:
					setIcon(m_callStepIcon);
					break;
				case 10:
					setIcon(m_startCallStepIcon);
					break;
				case 11:
					setIcon(m_systemStepIcon);
					break;
				case 12:
					setIcon(m_startSystemStepIcon);
					break;
				}

				// A step with no name shows the blank label filled with its step id plus one; for
				// example step id 4 gives "5".
				String blankName = VWResource.s_blankLabel.toString(Integer.toString(mapNode.getStepId() + 1));
				String name = mapNode.getName();
				if (name == null) {
					name = blankName;
				}

				setText(name);
			}
		} catch (Exception e) {
			// The finally block returns this label in every case, so after an exception is logged
			// the list still gets a component.
			VWDebug.logException(e);
		} finally {
			return this;
		}
	}
}
