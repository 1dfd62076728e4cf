package filenet.sim.toolkit.designer.message;

import filenet.sim.api.VWScenarioValidationError;
import filenet.sim.toolkit.designer.message.images.VWSIMImageLoader;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * One label instance paints every cell of the error type column; the icon is recomputed on each
 * call and may be null.
 */
class VWSIMValidationErrorTypeTableCellRenderer extends JLabel implements TableCellRenderer {
	private ImageIcon m_stepIcon = null;
	private ImageIcon m_routeIcon = null;
	private ImageIcon m_milestoneIcon = null;
	private ImageIcon m_dataFieldIcon = null;
	private ImageIcon m_attachmentFieldIcon = null;
	private ImageIcon m_wfGroupFieldIcon = null;
	private ImageIcon m_instructionIcon = null;
	private ImageIcon m_parameterIcon = null;
	private ImageIcon m_generalIcon = null;
	private ImageIcon m_workflowIcon = null;
	private ImageIcon m_resourceIcon = null;
	private ImageIcon m_jobDutyIcon = null;
	private ImageIcon m_shiftIcon = null;

	/**
	 * VWSIMValidationErrorTypeTableCellRenderer constructor-- Methhod to instantiate validation
	 * error type icons
	 */
	public VWSIMValidationErrorTypeTableCellRenderer() {
		super();

		try {
			setOpaque(true);

			// the workflow element icons (step, route, field, ...) are not loaded and stay null
			m_generalIcon = VWSIMImageLoader.createImageIcon("general.gif");
			m_workflowIcon = VWSIMImageLoader.createImageIcon("workflow.gif");
			m_resourceIcon = VWSIMImageLoader.createImageIcon("resource16.gif");
			m_jobDutyIcon = VWSIMImageLoader.createImageIcon("role16.gif");
			m_shiftIcon = VWSIMImageLoader.createImageIcon("shift16.gif");
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * Method to render the icon for each validation error type as a cell in the validation message
	 * table. The icon displayed is based on the type of the error and, for workflow errors, on the
	 * type of the underlying workflow validation error.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean isFocused, int row, int col) {
		ImageIcon errorIcon = null;
		// The cast throws ClassCastException if the column ever holds a value other than a
		// scenario validation error.
		VWScenarioValidationError theError = (VWScenarioValidationError) value;
		int fldType;

		if (isSelected) {
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		} else {
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		if (theError != null) {
			int errType = theError.getErrorType();

			// error type 1 = workflow error
			if (errType == 1) {
				VWValidationError theWFError = theError.getVWValidationError();

				// Assumes a workflow error (type 1) always carries a workflow validation error; a
				// null one would throw here.
				switch (theWFError.getErrorType()) {
					case VWValidationError.VALIDATION_TYPE_STEP:
						errorIcon = m_stepIcon;
						break;

					case VWValidationError.VALIDATION_TYPE_ROUTE:
						errorIcon = m_routeIcon;
						break;

					case VWValidationError.VALIDATION_TYPE_PARAMETER:
						errorIcon = m_parameterIcon;
						break;

					case VWValidationError.VALIDATION_TYPE_FIELD:
						// findFieldType always returns FIELD_TYPE_INT, so every field error takes the data
						// field icon.
						fldType = findFieldType(theError.getName());

						switch (fldType) {
							case VWFieldType.FIELD_TYPE_INT:
							case VWFieldType.FIELD_TYPE_STRING:
							case VWFieldType.FIELD_TYPE_BOOLEAN:
							case VWFieldType.FIELD_TYPE_FLOAT:
							case VWFieldType.FIELD_TYPE_TIME:
								errorIcon = m_dataFieldIcon;
								break;

							case VWFieldType.FIELD_TYPE_ATTACHMENT:
								errorIcon = m_attachmentFieldIcon;
								break;

							case VWFieldType.FIELD_TYPE_PARTICIPANT:
								errorIcon = m_wfGroupFieldIcon;
								break;
							default:
								break;
						}

						break;

					case VWValidationError.VALIDATION_TYPE_WORKFLOW:
						errorIcon = m_workflowIcon;
						break;

					case VWValidationError.VALIDATION_TYPE_INSTRUCTION:
						errorIcon = m_instructionIcon;
						break;

					case VWValidationError.VALIDATION_TYPE_MILESTONE:
						errorIcon = m_milestoneIcon;
						break;
					default:
						break;
				}
			} else {
				// Scenario error type 7 has no case here and shows no icon, though the message
				// type column counts it as a scenario error.
				switch (theError.getErrorType()) {
					case 2:
						errorIcon = m_generalIcon;
						break;
					case 3:
						errorIcon = m_resourceIcon;
						break;
					case 4:
						errorIcon = m_jobDutyIcon;
						break;
					case 5:
						errorIcon = m_shiftIcon;
						break;
					case 6:
						errorIcon = m_workflowIcon;
						break;
					case 8:
						errorIcon = m_workflowIcon;
						break;
					default:
						break;
				}
			}
		}

		setText(null);
		// Called even when the value is null, so createValidationToolTip must cope with a null
		// error or this throws.
		setToolTipText(VWSIMValidationToolTip.createValidationToolTip(theError));
		setIcon(errorIcon);

		return this;
	}

	/**
	 * Every field is treated as a data field.
	 */
	private int findFieldType(String fldName) {
		int fldType = VWFieldType.FIELD_TYPE_INT;

		return fldType;
	}
}
