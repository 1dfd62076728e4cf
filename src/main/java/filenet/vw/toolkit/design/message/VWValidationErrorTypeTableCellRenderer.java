package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWValidationError;
import filenet.vw.api.VWWorkflowDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.message.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the type of a validation error in a table cell as an icon with a
 * tooltip.
 */

public class VWValidationErrorTypeTableCellRenderer extends JLabel implements
		 TableCellRenderer {

	private VWWorkflowDefinition m_wflDefinition = null;

	private javax.swing.ImageIcon m_workflowIcon = null;

	private javax.swing.ImageIcon m_stepIcon = null;

	private javax.swing.ImageIcon m_routeIcon = null;

	private javax.swing.ImageIcon m_milestoneIcon = null;

	private javax.swing.ImageIcon m_dataFieldIcon = null;

	private javax.swing.ImageIcon m_attachmentFieldIcon = null;

	private javax.swing.ImageIcon m_wfGroupFieldIcon = null;

	private javax.swing.ImageIcon m_instructionIcon = null;

	private javax.swing.ImageIcon m_parameterIcon = null;

	/**
	 * Constructor for the VWValidationErrorTypeTableCellRenderer class.
	 */
	public VWValidationErrorTypeTableCellRenderer(
			VWWorkflowDefinition wflDefinition) {
		try {
			setOpaque(true);

			m_wflDefinition = wflDefinition;

			m_workflowIcon = VWImageLoader.createImageIcon("workflow.gif");
			m_stepIcon = VWImageLoader.createImageIcon("step.gif");
			m_routeIcon = VWImageLoader.createImageIcon("route.gif");
			m_milestoneIcon = VWImageLoader
					.createImageIcon("prepostmilestone.gif");
			m_instructionIcon = VWImageLoader.createImageIcon("instruction.gif");
			m_dataFieldIcon = VWImageLoader.createImageIcon("data.gif");
			m_attachmentFieldIcon = VWImageLoader
					.createImageIcon("attachment.gif");
			m_wfGroupFieldIcon = VWImageLoader.createImageIcon("wfgroup.gif");
			m_parameterIcon = VWImageLoader.createImageIcon("parameter.gif");
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Sets the workflow definition.
	 * 
	 * @param wflDefinition The workflow definition.
	 */
	public void setWorkflowDefinition(VWWorkflowDefinition wflDefinition) {
		m_wflDefinition = wflDefinition;
	}

	/**
	 * Sets up the renderer component and returns it.
	 * 
	 * @param table
	 *            The JTable for which the component will be drawn.
	 * @param value
	 *            The Object at the cell position.
	 * @param isSelected
	 *            true if the cell is selected, false otherwise.
	 * @param hasFocus
	 *            true if the cell has focus, false otherwise.
	 * @param row
	 *            The row position of the cell.
	 * @param column
	 *            The column position of the cell.
	 * 
	 * @return The component that will be used to paint the cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		ImageIcon imageIcon = null;
		// The cell value must be a VWValidationError or null; any other type throws
		// ClassCastException.
		VWValidationError validationError = (VWValidationError) value;

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		if (validationError != null) {
			switch (validationError.getErrorType()) {
			case 1:
				imageIcon = m_stepIcon;
				break;
			case 2:
				imageIcon = m_routeIcon;
				break;
			case 3:
				imageIcon = m_parameterIcon;
				break;
			// Field types 1, 2, 4, 8 and 16 share the data icon, 32 uses the attachment icon and
			// 64 the group icon; an unknown name falls back to type 1 and so to the data icon.
			case 4:
				// the icon depends on the type of the named field
				int nFieldType = getFieldType(validationError.getName());
				switch (nFieldType) {
				case 1:
				case 2:
				case 4:
				case 8:
				case 16:
					imageIcon = m_dataFieldIcon;
					break;
				case 32:
					imageIcon = m_attachmentFieldIcon;
					break;
				case 64:
					imageIcon = m_wfGroupFieldIcon;
					break;
				}
				break;
			case 6:
				imageIcon = m_workflowIcon;
				break;
			case 7:
				imageIcon = m_instructionIcon;
				break;
			case 8:
				imageIcon = m_milestoneIcon;
				break;
			case 11:
				imageIcon = m_workflowIcon;
				break;
			}
		}
		// Only the icon and tooltip show; text is cleared because the label is reused.
		setText(null);

		// set the tooltip...
		setToolTipText(VWValidationToolTip
				.createValidationToolTip(validationError));
		setIcon(imageIcon);
		return this;
	}

	/**
	 * Returns the type of the named field in the workflow definition, or 1 if
	 * the field is not found.
	 * 
	 * @param fieldName
	 */
	private int getFieldType(String fieldName) {
		int nFieldType = 1;

		try {
			if (m_wflDefinition != null) {
				VWFieldDefinition[] fieldDefinitions = m_wflDefinition
						.getFields();
				if ((fieldDefinitions == null)
						|| (fieldDefinitions.length <= 0)) {
					return nFieldType;
				}

				for (int i = 0; i < fieldDefinitions.length; i++) {
					if (VWStringUtils.compare(fieldDefinitions[i].getName(),
							fieldName) == 0) {
						nFieldType = fieldDefinitions[i].getFieldType();
						break;
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
		return nFieldType;
	}
}
