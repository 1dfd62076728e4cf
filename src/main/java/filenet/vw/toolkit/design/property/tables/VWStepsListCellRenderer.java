package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWMapNode;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.dialog.VWStepItem;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * This is a cell renderer for the step items shown in the steps list.
 */
public class VWStepsListCellRenderer extends JLabel implements ListCellRenderer {
	/**
	 * This is an icon loaded to display when requested.
	 */
	private ImageIcon m_stepIcon = null;

	/**
	 * This is the name of the field. If non-null, we want to display an
	 * indicator of the access mode of the field.
	 */
	private String m_fieldName = null;

	/**
	 * These are strings to display for read-only, write-only, and read/write
	 * access.
	 */
	private String m_readString = VWResource.s_accessModeIndicator.toString(VWResource.s_read);
	/**
	 * These suffixes are built once, when the renderer is constructed, and appended to selected
	 * steps according to the parameter's access mode.
	 */
	private String m_writeString = VWResource.s_accessModeIndicator.toString(VWResource.s_write);
	private String m_readWriteString = VWResource.s_accessModeIndicator.toString(VWResource.s_readWrite);

	/**
	 * Constructor.
	 */
	public VWStepsListCellRenderer(String fieldName) {
		// The renderer must be opaque, or the selection background colours set below would not be
		// painted.
		try {
			// Make sure component is drawn on opaque background.
			setOpaque(true);

			// Load the image for display.
			m_stepIcon = VWImageLoader.createImageIcon("small_step.gif");

			// Get the field name.
			m_fieldName = fieldName;
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		}
	}

	/**
	 * This method returns the component to draw a cell of the step items list.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		String stepStr = null;

		try {
			// A null value leaves stepStr null, so the finally block sets empty text for that
			// cell.
			if (null != value) {
				// Set the item icon.
				setIcon(m_stepIcon);

				// Get name of step.
				VWStepItem stepItem = (VWStepItem) value;
				VWMapNode mapNode = stepItem.getDef();
				stepStr = mapNode.getName();
				// An unnamed step gets a label built from its step id plus one. For example, step
				// id 0 shows with the number 1.
				if (null == stepStr) {
					stepStr = filenet.vw.toolkit.utils.resources.VWResource.s_blankLabel.toString(Integer.toString(mapNode.getStepId() + 1));
				}

				// Set text for the list item.
				setFont(list.getFont());
				setEnabled(list.isEnabled());

				if (isSelected) { // Set colors for selected item.
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} else { // Set colors for non-selected item.
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}

				// If this item is selected, append an indicator of the
				// field's access mode.
				if (stepItem.isSelected()) {
					// Only step definitions carry parameter definitions, so other map nodes are
					// never given an access-mode suffix.
					if (mapNode instanceof VWStepDefinition) {
						// Get the associated parameter definition object.
						if (null != m_fieldName) {
							VWParameterDefinition paramDef = ((VWStepDefinition) mapNode).getParameterDefinition(m_fieldName);
							if (null != paramDef) {
								// Get the access mode of the parameter.
								switch (paramDef.getMode()) {
								// Mode 1 appends the read string, mode 2 the write string, and
								// mode 3 the read/write string. Any other mode appends nothing.
								case 1: {
									stepStr += m_readString;
								}
								break;

								case 2: {
									stepStr += m_writeString;
								}
								break;

								case 3: {
									stepStr += m_readWriteString;
								}
								break;

								default:
									break;
								}
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			// Should never get this exception.
			VWDebug.logException(ex);
		} finally {
			// Set text to show for non-blank items.
			setText(stepStr);
			// Returning from finally means the label is always returned and its text always set,
			// even after a logged exception.
			return this;
		}
	}
}
