package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWParameterDefinition;
import filenet.vw.api.VWStepDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.images.VWImageLoader;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.table.VWToolTipTableCellItem;

import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/**
 * TableModel for Parameters table
 */
public class VWParametersTableModel extends
		AbstractTableModel implements
		IVWParamExpressionCellEditorTableModel
{
	/**
	 * Only indices 0 to 4 are reported as columns, so COL_DESCRIPTION (5) is never shown by a
	 * JTable using this count.
	 */
	private final int NUM_COLUMNS = 5;

	/** The column index of parameter name in the table */
	public static final int COL_NAME = 0;

	/** The column index of parameter type in the table */
	public static final int COL_TYPE = 1;

	/** The column index of parameter mode in the table */
	public static final int COL_MODE = 2;

	/** The column index of parameter isExpression in the table */
	public static final int COL_ISEXPRESSION = 3;

	/** The column index of parameter expression in the table */
	public static final int COL_EXPRESSION = 4;

	/** The column index of parameter description in the table */
	public static final int COL_DESCRIPTION = 5;

	/**
	 * Suffix appended to a localized type name to show the array form. The type-string parsers
	 * below depend on this exact text.
	 */
	private static final String STR_ARRAY = "[ ]";

	/**
	 * Holds the parameter definitions shown as rows, in the step's order. The table shows one more
	 * row than this vector holds.
	 */
	private Vector m_rowData = null;

	private VWAuthPropertyData m_authPropertyData = null;

	private VWStepDefinition m_stepDefinition = null;

	private JComboBox m_fieldTypeComboBox = null;

	private JComboBox m_modeTypeComboBox = null;

	private VWToolTipTableCellItem m_expressionCellItem = null;

	private VWToolTipTableCellItem m_fieldCellItem = null;

	/**
	 * m_nType, m_bIsArray, m_nMode, m_expression and m_description hold the values typed into the
	 * trailing "new parameter" row before a parameter exists. They become its defaults when a name
	 * is entered.
	 */
	private int m_nType = VWFieldType.FIELD_TYPE_BOOLEAN;

	private boolean m_bIsArray = false;

	private int m_nMode = VWModeType.MODE_TYPE_IN_OUT;

	private String m_expression = "";

	private String m_description = null;

	/**
	 * constructor
	 * 
	 * @param authPropertyData
	 *            authoring data
	 * @param stepDef
	 *            the owner step
	 */
	public VWParametersTableModel(VWAuthPropertyData authPropertyData,
			VWStepDefinition stepDef)
	{
		super();

		// A failure while loading the icon or text is only logged. The model is still usable, but
		// the cell items may lack an icon or text.
		try {
			m_authPropertyData = authPropertyData;

			m_stepDefinition = stepDef;

			m_rowData = new Vector();

			m_expressionCellItem = new VWToolTipTableCellItem();
			m_expressionCellItem.setIcon(VWImageLoader
					.createImageIcon("expression.gif"));
			m_expressionCellItem
					.setText(VWResource.s_editableExpression);

			m_fieldCellItem = new VWToolTipTableCellItem();
			m_fieldCellItem
					.setText(VWResource.s_readOnlyExpression);
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * initializes the model with the given step
	 * 
	 * @param stepDef
	 *            the owner step
	 */
	public void init(VWStepDefinition stepDef)
	{
		// Replaces the step, then rebuilds all rows from it. The pending new-row expression is
		// cleared, but the pending type and mode are kept.
		m_stepDefinition = stepDef;
		reinitialize();
	}

	/**
	 * get the ComboBox for Field Type column
	 * 
	 * @return the JComboBox
	 */
	public JComboBox getFieldTypeComboBox()
	{
		try {
			// Built once and reused. The item order pairs each scalar type with its array form,
			// and the workflow group entry has only one form. getTypeFromString and getIsArrayType
			// must recognize every item added here.
			if (m_fieldTypeComboBox == null) {
				m_fieldTypeComboBox = new JComboBox();
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)
						+ STR_ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)
						+ STR_ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)
						+ STR_ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)
						+ STR_ARRAY);
				m_fieldTypeComboBox
						.addItem(filenet.vw.toolkit.utils.resources.VWResource.s_workflowGroup);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)
						+ STR_ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)
						+ STR_ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML)
						+ STR_ARRAY);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return m_fieldTypeComboBox;
	}

	/**
	 * get the ComboBox for Mode Type column
	 * 
	 * @return the JComboBox
	 */
	public JComboBox getModeTypeComboBox()
	{
		try {
			// Built once. The order of items here is the order shown, not the order of the numeric
			// mode values.
			if (m_modeTypeComboBox == null) {
				m_modeTypeComboBox = new JComboBox();
				m_modeTypeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN));
				m_modeTypeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN_OUT));
				m_modeTypeComboBox.addItem(VWModeType.getLocalizedString(VWModeType.MODE_TYPE_OUT));
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return m_modeTypeComboBox;
	}

	/**
	 * converts a type string to int
	 * 
	 * @param type
	 *            the type string
	 * @return the int representation of type
	 */
	public int getTypeFromString(String type)
	{
		try {
			// Maps a display string, scalar or array form, back to its numeric type. The array
			// suffix is dropped here and reported by getIsArrayType instead. Unrecognized text
			// gives -1.
			if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_ATTACHMENT;
			} else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_BOOLEAN;
			} else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_FLOAT;
			} else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_INT;
			} else if (VWStringUtils.compare(type,
					filenet.vw.toolkit.utils.resources.VWResource.s_workflowGroup) == 0) {
				// The workflow group entry has no array form but maps to its own type value.
				return VWFieldType.FIELD_TYPE_PARTICIPANT;
			} else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_STRING;
			} else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_TIME;
			} else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML)) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML) + STR_ARRAY) == 0) {
				return VWFieldType.FIELD_TYPE_XML;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return -1;
	}

	/**
	 * check if the given string type is an array type
	 * 
	 * @param type
	 *            the type as string
	 * @return true if it is array type; otherwise false
	 */
	public boolean getIsArrayType(String type)
	{
		boolean result = false;

		try {
			// True for every "[ ]" entry and also for the workflow group entry, so choosing that
			// entry always makes the parameter an array.
			if (VWStringUtils.compare(type,
					VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + STR_ARRAY) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + STR_ARRAY) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + STR_ARRAY) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + STR_ARRAY) == 0
					|| VWStringUtils.compare(type,
							filenet.vw.toolkit.utils.resources.VWResource.s_workflowGroup) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + STR_ARRAY) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + STR_ARRAY) == 0
					|| VWStringUtils.compare(type,
							VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML) + STR_ARRAY) == 0) {
				result = true;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return result;
	}

	/**
	 * delete the parameters of given indices
	 * 
	 * @param rows
	 *            indices of parameters
	 */
	public void deleteItems(int[] rows)
	{
		try {
			// Does nothing without a step or an index array. The dirty flag is set only when
			// deletion goes past these checks.
			if (m_stepDefinition == null || rows == null)
				return;

			int rowsCount = rows.length;
			if (rowsCount <= 0)
				return;

			// Deletes from the last index backwards, so removing a row does not shift the indices
			// still to be processed. This assumes the indices are ascending, as JTable selections
			// give them.
			for (int i = rowsCount - 1; i >= 0; i--) {
				int row = rows[i];

				VWParameterDefinition paramDef = getItemAt(row);
				// Out-of-range indices, such as the trailing new-row, are skipped.
				if (paramDef == null)
					continue;

				// The row is removed from the model before the parameter is deleted from the step.
				// If the step throws, the two disagree until reinitialize runs.
				m_rowData.removeElementAt(row);

				// delete from the step definition
				m_stepDefinition.deleteParameter(paramDef.getName());

				fireTableRowsDeleted(row, row);
			}

			m_authPropertyData.setDirty();

		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * delete the parameter at the given index
	 * 
	 * @param nRowIndex
	 *            index of the parameter
	 */
	public void deleteItem(int nRowIndex)
	{
		try {
			// Out-of-range indices, including the trailing new-row, resolve to null and are
			// ignored.
			VWParameterDefinition paramDef = getItemAt(nRowIndex);

			if (m_stepDefinition == null || paramDef == null)
				return;

			m_rowData.removeElementAt(nRowIndex);

			// delete from the step definition
			m_stepDefinition.deleteParameter(paramDef.getName());

			fireTableRowsDeleted(nRowIndex, nRowIndex);
			m_authPropertyData.setDirty();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * initializes the model
	 */
	public void reinitialize()
	{
		try {
			m_expression = "";

			// Rows always mirror the step's current parameter definitions. A null step or null
			// array gives only the empty new-row.
			m_rowData.removeAllElements();

			if (m_stepDefinition != null) {
				VWParameterDefinition[] parameters = m_stepDefinition
						.getParameterDefinitions();
				if (parameters != null) {
					int parameterCount = parameters.length;
					if (parameterCount > 0) {
						for (int i = 0; i < parameterCount; i++) {
							m_rowData.addElement(parameters[i]);
						}
					}
				}
			}

			fireTableDataChanged();
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	/**
	 * gets the parameter at given index
	 * 
	 * @param nRowIndex
	 *            the index of parameter
	 * @return the wanted parameter
	 */
	public VWParameterDefinition getItemAt(int nRowIndex)
	{
		if (m_rowData == null)
			return null;

		// Valid indices are 0 to size-1. Index size is the new-row and returns null, which every
		// caller treats as "use the pending defaults".
		return ((m_rowData != null) && (nRowIndex >= 0) && (nRowIndex < m_rowData.size()))
				? (VWParameterDefinition) m_rowData.elementAt(nRowIndex)
				: null;
	}

	/**
	 * gets the parameter type at given index
	 * 
	 * @param nRowIndex
	 *            the index of parameter
	 * @return the type of the wanted parameter
	 */
	public int getParameterType(int nRowIndex)
	{
		VWParameterDefinition paramDef = getItemAt(nRowIndex);

		if (paramDef != null) {
			return paramDef.getDataType();
		}

		// On the new-row, the pending type chosen before the parameter is created is returned.
		return m_nType;
	}

	/**
	 * gets the parameter array type at given index
	 * 
	 * @param nRowIndex
	 *            the index of parameter
	 * @return is array type of the wanted parameter
	 */
	public boolean getIsArray(int nRowIndex)
	{
		VWParameterDefinition paramDef = getItemAt(nRowIndex);

		if (paramDef != null) {
			return paramDef.getIsArray();
		}

		return m_bIsArray;
	}

	/**
	 * gets the parameter mode at given index
	 * 
	 * @param nRowIndex
	 *            the index of parameter
	 * @return the mode of the parameter
	 */
	public int getMode(int nRowIndex)
	{
		VWParameterDefinition paramDef = getItemAt(nRowIndex);

		if (paramDef != null) {
			return paramDef.getMode();
		}

		return m_nMode;
	}

	// /////////////////////////////////////////////////////////////////////////////////////
	// table model methods
	// /////////////////////////////////////////////////////////////////////////////////////

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int nColumnIndex)
	{
		// Unknown columns give a null class.
		Class columnClass = null;

		switch (nColumnIndex) {
		case COL_NAME:
		case COL_TYPE:
		case COL_MODE:
		case COL_EXPRESSION:
		case COL_DESCRIPTION:
			columnClass = String.class;
			break;
		case COL_ISEXPRESSION:
			columnClass = VWToolTipTableCellItem.class;
			break;
		default:
			// do nothing
		}

		return columnClass;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int nColumnIndex)
	{
		String columnName = null;

		switch (nColumnIndex) {
		case COL_NAME:
			columnName = VWResource.s_nameStr;
			break;
		case COL_TYPE:
			columnName = filenet.vw.toolkit.utils.resources.VWResource.s_type;
			break;
		case COL_MODE:
			columnName = filenet.vw.toolkit.utils.resources.VWResource.s_accessRights;
			break;
		case COL_ISEXPRESSION:
			// The indicator column has no header text.
			columnName = null;
			break;
		case COL_EXPRESSION:
			columnName = VWResource.s_expressionStr;
			break;
		case COL_DESCRIPTION:
			columnName = filenet.vw.toolkit.utils.resources.VWResource.s_description;
			break;
		default:
			// do nothing
		}

		return columnName;
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		// one extra row for entering a new parameter
		if (m_rowData != null) {
			// The extra row is where typing a name creates a new parameter.
			return m_rowData.size() + 1;
		}

		return 0;
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int nRowIndex, int nColumnIndex)
	{
		try {
			VWParameterDefinition paramDef = getItemAt(nRowIndex);

			switch (nColumnIndex) {
			case COL_NAME:
				if (paramDef != null) {
					return paramDef.getName();
				}
				break;

			case COL_TYPE: {
				if (paramDef != null) {
					String type = VWFieldType.getLocalizedString(paramDef
							.getDataType());
					if (paramDef.getIsArray()) {
						type += STR_ARRAY;
					}

					return type;
				} else {
					String type = VWFieldType.getLocalizedString(m_nType);
					if (m_bIsArray) {
						type += STR_ARRAY;
					}

					return type;
				}
			}

			case COL_MODE:
				if (paramDef != null) {
					return VWModeType.getLocalizedString(paramDef.getMode());
				}

				return VWModeType.getLocalizedString(m_nMode);

			case COL_ISEXPRESSION:
				// Yields null on the new-row, so no indicator is drawn there.
				return getIsExpressionLabel(paramDef);

			case COL_EXPRESSION:
				if (paramDef != null) {
					return paramDef.getValue();
				}

				return m_expression;

			case COL_DESCRIPTION:
				if (paramDef != null) {
					return paramDef.getDescription();
				}

				return m_description;

			default:
				// do nothing
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return null;
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int nRowIndex, int nColumnIndex)
	{
		switch (nColumnIndex) {
		case COL_NAME:
		case COL_MODE:
		case COL_DESCRIPTION:
			return true;
		case COL_TYPE:
		case COL_EXPRESSION:
			// Type and expression are locked when the name matches an existing field, because
			// those values are copied from that field.
			String name = (String) getValueAt(nRowIndex, COL_NAME);
			if (name != null && m_authPropertyData != null
					&& m_authPropertyData.getField(name) != null) {
				return false;
			} else {
				return true;
			}
		case COL_ISEXPRESSION:
		default:
			return false;
		}
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object,
	 *      int, int)
	 */
	public void setValueAt(Object aValue, int nRowIndex, int nColumnIndex)
	{
		try {
			switch (nColumnIndex) {
			case COL_NAME:
				onUpdateName(aValue, nRowIndex);
				break;
			case COL_TYPE:
				onUpdateType(aValue, nRowIndex);
				break;
			case COL_MODE:
				onUpdateMode(aValue, nRowIndex);
				break;
			case COL_EXPRESSION:
				onUpdateExpression(aValue, nRowIndex);
				break;
			case COL_DESCRIPTION:
				onUpdateDescription(aValue, nRowIndex);
				break;
			default:
				// do nothing
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////
	// end of the table model methods
	// /////////////////////////////////////////////////////////////////////////////////////

	/**
	 * on update parameter Name column;
	 * 
	 * @param aValue
	 *            the value in the update cell
	 * @param nRowIndex
	 *            the row index of the update cell
	 */
	private void onUpdateName(Object aValue, int nRowIndex)
	{
		try {
			// Empty or non-string names are ignored, so a parameter can never be renamed to an
			// empty name.
			if (aValue == null || !(aValue instanceof String)
					|| m_stepDefinition == null)
				return;

			String newName = (String) aValue;
			if (newName.length() > 0) {
				VWParameterDefinition paramDef = getItemAt(nRowIndex);
				if (paramDef != null) {
					// A name matching a field binds the parameter to that field. Type, description
					// and array flag are copied from it, and the expression becomes the field name
					// itself. Mode is left unchanged.
					if (m_authPropertyData != null
							&& m_authPropertyData.getField(newName) != null) {
						// if there is the field with the name in the table;
						// set all other properties same as the field
						VWFieldDefinition fieldDef = m_authPropertyData
								.getField(newName);

						if (VWStringUtils
								.compare(newName, paramDef.getName()) != 0) {
							paramDef.setName(newName);
						}
						paramDef.setDataType(fieldDef.getFieldType());
						paramDef.setDescription(fieldDef.getDescription());
						paramDef.setIsArray(fieldDef.isArray());
						paramDef.setValue(newName);
					} else {
						// since there is no field with the
						// name, set the name and the mode
						if (VWStringUtils
								.compare(newName, paramDef.getName()) != 0) {
							paramDef.setName(newName);
						}

						// With no matching field the mode is forced to MODE_TYPE_IN, overwriting the
						// previous mode.
						paramDef.setMode(VWModeType.MODE_TYPE_IN);
					}

					m_authPropertyData.setDirty();
					fireTableRowsUpdated(nRowIndex, nRowIndex);
				} else {
					// create a new parameter definition
					int nType = m_nType;
					boolean bIsArray = m_bIsArray;
					int nMode = m_nMode;
					String expression = m_expression;
					String description = m_description;

					if (m_authPropertyData != null
							&& m_authPropertyData.getField(newName) != null) {
						// if there is the field with the name in the table;
						// set all other properties same as the field
						VWFieldDefinition fieldDef = m_authPropertyData.getField(newName);
						nType = fieldDef.getFieldType();
						bIsArray = fieldDef.isArray();
						expression = newName;
						description = fieldDef.getDescription();
					} else {
						// since there is no field with the
						// name, set the parameter mode
						nMode = VWModeType.MODE_TYPE_IN;
					}

					// add to the step definition
					paramDef = m_stepDefinition.createParameter(newName, nMode,
							expression, nType, bIsArray);
					if (paramDef != null) {
						paramDef.setDescription(description);

						m_rowData.addElement(paramDef);
						m_authPropertyData.setDirty();

						// The new parameter takes the new-row's index, and a fresh new-row appears
						// after it.
						fireTableRowsInserted(nRowIndex, nRowIndex + 1);
					}
				}
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			// Errors are shown to the user only when a main container can be obtained from the
			// authoring data.
			if (m_authPropertyData != null) {
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(), VWResource.s_errorMessageTitle,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * on update parameter Type column;
	 * 
	 * @param aValue
	 *            the value in the update cell
	 * @param nRowIndex
	 *            the row index of the update cell
	 */
	private void onUpdateType(Object aValue, int nRowIndex)
	{
		try {
			if (aValue != null && aValue instanceof String) {
				String type = (String) aValue;
				if (type.length() > 0) {
					// An unrecognized string stores type -1 on the parameter.
					int nType = getTypeFromString(type);
					boolean bIsArray = getIsArrayType(type);

					VWParameterDefinition paramDef = getItemAt(nRowIndex);
					if (paramDef != null) {
						paramDef.setDataType(nType);
						paramDef.setIsArray(bIsArray);
						m_authPropertyData.setDirty();
					} else {
						// On the new-row the choice is only remembered until a name creates the
						// parameter.
						m_nType = nType;
						m_bIsArray = bIsArray;
					}
				}

				fireTableCellUpdated(nRowIndex, COL_TYPE);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null) {
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(), VWResource.s_errorMessageTitle,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * on update parameter Mode column;
	 * 
	 * @param aValue
	 *            the value in the update cell
	 * @param nRowIndex
	 *            the row index of the update cell
	 */
	private void onUpdateMode(Object aValue, int nRowIndex)
	{
		try {
			if (aValue != null && aValue instanceof String) {
				String mode = (String) aValue;
				if (mode.length() > 0) {
					// An unrecognized string gives mode -1.
					int nMode = getModeFromString(mode);
					VWParameterDefinition paramDef = getItemAt(nRowIndex);
					if (paramDef != null) {
						paramDef.setMode(nMode);
						m_authPropertyData.setDirty();
					} else {
						m_nMode = nMode;
					}
				}

				fireTableCellUpdated(nRowIndex, COL_MODE);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null) {
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(), VWResource.s_errorMessageTitle,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * on update parameter Expression column;
	 * 
	 * @param aValue
	 *            the value in the update cell
	 * @param nRowIndex
	 *            the row index of the update cell
	 */
	private void onUpdateExpression(Object aValue, int nRowIndex)
	{
		try {
			if (aValue != null && aValue instanceof String) {
				String expression = (String) aValue;

				// An empty expression leaves the old value. Clearing the cell does not clear the
				// expression.
				if (expression.length() > 0) {
					VWParameterDefinition paramDef = getItemAt(nRowIndex);
					if (paramDef != null) {
						paramDef.setValue(expression);
						m_authPropertyData.setDirty();
					} else {
						m_expression = expression;
					}
				}

				// The whole row is refreshed here, unlike the single-cell refresh used by the
				// other editors.
				fireTableRowsUpdated(nRowIndex, nRowIndex);
			}
		} catch (NumberFormatException nfex) {
			// ignored
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null) {
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(), VWResource.s_errorMessageTitle,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * on update parameter Description column;
	 * 
	 * @param aValue
	 *            the value in the update cell
	 * @param nRowIndex
	 *            the row index of the update cell
	 */
	private void onUpdateDescription(Object aValue, int nRowIndex)
	{
		try {
			if (aValue != null && aValue instanceof String) {
				String description = (String) aValue;

				// An empty description is ignored, so a description cannot be cleared from this
				// cell.
				if (description.length() > 0) {
					VWParameterDefinition paramDef = getItemAt(nRowIndex);
					if (paramDef != null) {
						paramDef.setDescription(description);
						m_authPropertyData.setDirty();
					} else {
						m_description = description;
					}
				}

				// Fires an update for the type cell rather than the description cell, so only that
				// cell is repainted.
				fireTableCellUpdated(nRowIndex, COL_TYPE);
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);

			if (m_authPropertyData != null) {
				JOptionPane.showMessageDialog(m_authPropertyData.getMainContainer(),
						ex.getLocalizedMessage(), VWResource.s_errorMessageTitle,
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * get VWToolTipTableCellItem which will determine the label in the column
	 * COL_ISEXPRESSION and the tool tip text
	 * 
	 * @param paramDef
	 *            the VWParameterDefinition object of the row
	 * @return VWToolTipTableCellItem object
	 */
	private VWToolTipTableCellItem getIsExpressionLabel(VWParameterDefinition paramDef)
	{
		// Picks the editable-expression item when the name matches no field, and the read-only
		// item when it does.
		if (paramDef != null && m_authPropertyData != null) {
			if (m_authPropertyData.getField(paramDef.getName()) == null) {
				return m_expressionCellItem;
			} else {
				return m_fieldCellItem;
			}
		}

		return null;
	}

	/**
	 * get parameter access mode
	 * 
	 * @param mode
	 *            the mode in string
	 * @return the access mode
	 */
	private int getModeFromString(String mode)
	{
		try {
			// Inverse of the mode combo's labels. Unrecognized text gives -1.
			if (VWStringUtils.compare(mode, VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN)) == 0) {
				return VWModeType.MODE_TYPE_IN;
			} else if (VWStringUtils.compare(mode, VWModeType.getLocalizedString(VWModeType.MODE_TYPE_OUT)) == 0) {
				return VWModeType.MODE_TYPE_OUT;
			} else if (VWStringUtils.compare(mode, VWModeType.getLocalizedString(VWModeType.MODE_TYPE_IN_OUT)) == 0) {
				return VWModeType.MODE_TYPE_IN_OUT;
			}
		} catch (Exception ex) {
			VWDebug.logException(ex);
		}

		return -1;
	}
}
