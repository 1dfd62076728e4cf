/*
 * Shows the top-level parameters of a reply instruction as a three-column Swing table (name, type
 * label, expression), plus one extra trailing row for entering a new parameter. reinitialize loads
 * the instruction's parameters, keeps only those at lexical level 1, deletes the rest from the
 * instruction and renumbers the kept rows. Edits pass through setValueAt to one handler per
 * column. On an existing row a handler changes the parameter definition and marks the property
 * data dirty. On the trailing row the handlers fill the staging fields m_type and m_value until a
 * name is entered, which creates the parameter; type labels become a field type, array flag and
 * attachment-by-value flag by comparing them with localized labels.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWModeType;
import filenet.vw.api.VWReplyInstruction;
import filenet.vw.api.VWWebServiceParameterDefinition;
import filenet.vw.base.VWDebug;
import filenet.vw.toolkit.design.property.VWAuthPropertyData;
import filenet.vw.toolkit.design.property.resources.VWResource;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.dialog.VWMessageDialog;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

public class VWReplyWSOperationParameterTableModel extends AbstractTableModel
		implements IVWWSParamExpressionCellEditorTableModel
{
	/**
	 * By-value attachment labels, built in each constructor from a localized resource. They are
	 * static, so every construction overwrites them for all instances, and they stay null until
	 * the first constructor runs.
	 */
	private static String			ATTACH_BY_VALUE		= null;
	private static String			ATTACH_BY_VALUE_ARRAY	= null;
	/**
	 * Suffix that marks the array form of a type label, such as the string label followed by "[
	 * ]"; getFieldType, isArrayType, getTypeFromParam and the combo box all build or match labels
	 * with it.
	 */
	private static final String 	ARRAY = "[ ]";
	private final int               NUM_COLUMNS          = 3;
	public static final int         COL_NAME             = 0;
	public static final int         COL_TYPE             = 1;
	public static final int         COL_VALUE            = 2;
	/**
	 * Only parameters at this lexical level are shown: reinitialize deletes the others, and
	 * onUpdateParamName assigns this level to each new parameter.
	 */
	private static final int		DEFAULT_LEX_LEVEL	= 1;

	/**
	 * Set only by reinitialize, while deleteItem and onUpdateParamName call methods on it, so
	 * reinitialize must run before a row is named or deleted.
	 */
	private VWReplyInstruction 			m_instructionDef 	= null;
	/**
	 * Parameter definitions in display order; after reinitialize, deleteItem or an insert, the
	 * element at index i has sequence number i.
	 */
	private Vector                      m_rowData         	= null;
	private JComboBox                   m_fieldTypeComboBox = null;
	private VWAuthPropertyData          m_authPropertyData  = null;
	private JDialog                     m_parentDialog      = null;
	private Frame						m_parentFrame = null;
	/**
	 * Staging type label and expression for the trailing row: getValueAt shows them there, and
	 * onUpdateParamName uses them when a name creates the parameter.
	 */
	private String						m_type				= null;
	private String						m_value				= null;
	/**
	 * Cached String class returned for every column by getColumnClass, filled on first use through
	 * class$.
	 */
	static Class						class$java$lang$String;

	/**
	 * Constructor
	 */
	public VWReplyWSOperationParameterTableModel(JDialog ownerDialog, VWAuthPropertyData propertyData)
	{
		try
		{
			m_parentDialog = ownerDialog;
			m_authPropertyData = propertyData;
			
			// The array variant formats the attachment label that already carries the suffix,
			// rather than appending the suffix to ATTACH_BY_VALUE.
			ATTACH_BY_VALUE = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
			ATTACH_BY_VALUE_ARRAY = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + ARRAY);
			
			m_rowData = new Vector();
			// The staging row starts on FIELD_TYPE_BOOLEAN with an empty expression.
			// onUpdateParamName restores these defaults after each new parameter is created.
			m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
			m_value = "";
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Same setup as the dialog constructor, but it records an owning frame instead of a dialog.
	 */
	public VWReplyWSOperationParameterTableModel(Frame ownerFrame, VWAuthPropertyData propertyData)
	{
		try
		{
			m_parentFrame = ownerFrame;
			m_authPropertyData = propertyData;
			
			ATTACH_BY_VALUE = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
			ATTACH_BY_VALUE_ARRAY = VWResource.s_byValue.toString(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + ARRAY);
			
			m_rowData = new Vector();
			m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
			m_value = "";
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the combo box for the type column
	 */
	public JComboBox getFieldTypeComboBox()
	{
		try
		{
			// Built once and reused on later calls. Its 15 entries are exactly the labels that
			// getFieldType recognises.
			if (m_fieldTypeComboBox == null)
			{
				m_fieldTypeComboBox = new JComboBox();
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + ARRAY);
				m_fieldTypeComboBox.addItem(ATTACH_BY_VALUE);
				m_fieldTypeComboBox.addItem(ATTACH_BY_VALUE_ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + ARRAY);
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME));
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + ARRAY);
				// FIELD_TYPE_XML has no array entry here, and getFieldType and isArrayType have no array
				// form for it either.
				m_fieldTypeComboBox.addItem(VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML));
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		// Null if an exception was thrown before the box was created.
		return m_fieldTypeComboBox;
	}

    /**
     * @see AbstractTableModel#getColumnClass(int)
     */
    public Class getColumnClass(int col)
    {
       // Every column holds String values; an unknown index yields null.
       switch (col)
       {
          case COL_NAME:
            return  (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
          case COL_TYPE:
            return  (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
          case COL_VALUE:
          	return  (class$java$lang$String == null ? class$java$lang$String = class$("java.lang.String") : class$java$lang$String);
       }
       return null;
    }

    /**
	 * @see AbstractTableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return NUM_COLUMNS;
	}

	/**
	 * @see AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex)
	{
		// Headers come from resources; the value column is headed as an expression.
		switch (columnIndex)
		{
		case COL_NAME:
			return VWResource.s_nameStr;
		case COL_TYPE:
			return VWResource.s_typeStr;
		case COL_VALUE:
			return VWResource.s_expressionStr;
		}
		return null;
	}

	/**
	 * Deletes the row at the specified index.
	 */
	public void deleteItem(int rowAtIndex)
	{
		try
		{
			// For the trailing staging row getItemAt returns null, so nothing is deleted there.
			VWWebServiceParameterDefinition paramDef = getItemAt(rowAtIndex);
			if (paramDef != null && m_authPropertyData != null && m_authPropertyData.getWorkflowDefinition() != null)
			{
				// Removed from the instruction by its current sequence number, before the
				// remaining rows are renumbered.
				m_instructionDef.deleteParameter(paramDef.getSequenceNumber());
				m_rowData.removeElementAt(rowAtIndex);
				
				// Renumbers to close the gap: deleting row 1 of three leaves sequence numbers 0
				// and 1 instead of 0 and 2.
				for (int i=0; i<m_rowData.size(); i++)
				{
					paramDef = getItemAt(i);
					paramDef.setSequenceNumber(i);
				}
				this.fireTableRowsDeleted(rowAtIndex, rowAtIndex);
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Initializes the table model with the parameters provided.
	 */
	public void reinitialize(VWReplyInstruction instructionDef)
	{
		try
		{
			// Cleared even when null is passed, which leaves the table showing only the staging
			// row.
			m_rowData.removeAllElements();
			m_instructionDef = instructionDef;
			
			if (m_instructionDef != null)
			{
				VWWebServiceParameterDefinition[] paramDefs = instructionDef.getParameterDefinitions();
				if (paramDefs != null && paramDefs.length > 0)
				{
					// Sequence numbers to delete are gathered first and removed from the
					// instruction only after every entry has been sorted.
					Vector paramsToRemove = new Vector();
					
					for (int i=0; i<paramDefs.length; i++)
					{
						if (paramDefs[i].getLexicalLevel() == DEFAULT_LEX_LEVEL)
						{
							m_rowData.addElement(paramDefs[i]);
						}
						else
						{
							// Example: levels 1, 2, 1 with sequence numbers 0, 1, 2 keep the first
							// and third as rows, delete sequence 1, and the loop below renumbers
							// the kept rows to 0 and 1.
							paramsToRemove.add(new Integer(paramDefs[i].getSequenceNumber()));
						}
					}
				
					if (paramsToRemove.size() > 0)
					{
						for (int i=0; i<paramsToRemove.size(); i++)
						{
							Integer seqNum = (Integer)paramsToRemove.elementAt(i);
							if (seqNum != null)
								m_instructionDef.deleteParameter(seqNum);
						}
						
						// Renumbering runs only when something was removed; otherwise the loaded
						// sequence numbers are kept as they are.
						for (int i=0; i<m_rowData.size(); i++)
						{
							VWWebServiceParameterDefinition paramDef = getItemAt(i);
							if (paramDef != null)
								paramDef.setSequenceNumber(i);
						}
					}
				}
			}
			fireTableDataChanged();
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * @see AbstractTableModel#getRowCount()
	 */
	public int getRowCount()
	{
		// The +1 is the staging row: with two parameters the table has three rows, and row 2 is
		// where a new name is typed.
		if (m_rowData != null)
			return m_rowData.size() + 1;
		else
			return 0;
	}

	/**
	 * @see AbstractTableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object obj = null;
		
		try
		{
			// Null for the staging row, so its name cell is empty, its type comes from m_type and
			// its expression from m_value.
			VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
			switch (columnIndex)
			{
			case COL_NAME:
				if (paramDef != null)
					obj = paramDef.getName();
				break;
				
			case COL_TYPE:
				obj = getTypeFromParam(paramDef);
				break;
				
			case COL_VALUE:
				if (paramDef != null)
					obj = paramDef.getValue();
				else
					obj = m_value;
				break;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return obj;
	}

	/**
	 * @see AbstractTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// Every column is editable on every row, including the staging row.
		boolean editable = false;
		
		switch (columnIndex)
		{
		case COL_NAME:
		case COL_TYPE:
		case COL_VALUE:
			editable = true;
			break;
		}
		return editable;
	}

	/**
	 * @see AbstractTableModel#setValueAt(Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		try
		{
			switch (columnIndex)
			{
			case COL_NAME:
				onUpdateParamName(aValue, rowIndex);
				break;
			case COL_TYPE:
				onUpdateParamType(aValue, rowIndex);
				break;
			case COL_VALUE:
				onUpdateParamValue(aValue, rowIndex);
				break;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Returns the VWWebServiceParameterDefinition at the specified row
	 */
	public VWWebServiceParameterDefinition getItemAt(int rowIndex)
	{
		// A negative index, or the index equal to the size (the staging row), gives null; callers
		// use this to tell the staging row apart.
		if (m_rowData != null && rowIndex >= 0)
		{
			if (rowIndex < m_rowData.size())
				return (VWWebServiceParameterDefinition) m_rowData.elementAt(rowIndex);
			else
				return null;
		}
		return null;
	}

	/**
	 * @see IVWWSParamExpressionCellEditorTableModel#getParameterType(int)
	 */
	public int getParameterType(int rowIndex)
	{
		// -1 means no parameter exists at the row, as on the staging row.
		VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
		if (paramDef != null)
			return paramDef.getDataType();
		else 
			return -1;
	}
	
	/** 
	 * Whether the value of this parameter is an array
	 */
	public boolean getIsArray(int rowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
		if (paramDef != null)
			return paramDef.getIsArray();
		else 
			return false;		
	}
	
	/**
	 * The staging row reports input mode.
	 */
	public int getMode(int rowIndex)
	{
		VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
		if (paramDef != null)
			return paramDef.getMode();
		else
			return VWModeType.MODE_TYPE_IN;
	}
	/**
	 * Renames the parameter at the specified row, or creates a new parameter when the row is the empty last row.
	 */
	private void onUpdateParamName(Object aValue, int rowIndex)
	{
		try
		{
			// A null name is ignored, so no parameter is renamed or created.
			if (aValue == null)
				return;
			
			String newName = (String)aValue;
			VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
			if (paramDef != null)
			{
				String oldName = paramDef.getName();
				// An unchanged name neither marks the data dirty nor fires an update.
				if (VWStringUtils.compare(newName, oldName) != 0)
				{
					paramDef.setName(newName);
					m_authPropertyData.setDirty();
					fireTableRowsUpdated(rowIndex, rowIndex);
				}
			}
			else
			{
				// Creates the parameter from the staging label, turned into a field type and an
				// array flag, and from the staging expression.
				paramDef = m_instructionDef.createParameter(newName, m_value, getFieldType(m_type), isArrayType(m_type));
				if (paramDef != null)
				{
					// The attachment-by-value flag applies only to FIELD_TYPE_ATTACHMENT.
					if (paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT)
						paramDef.setAttachmentByValue(isAttachmentByValue(m_type));
					
					// Appended at the end with the new last index as its sequence number, so with
					// two existing rows it gets 2.
					m_rowData.addElement(paramDef);
					m_authPropertyData.setDirty();
					paramDef.setLexicalLevel(DEFAULT_LEX_LEVEL);
					paramDef.setSequenceNumber(m_rowData.size()-1);
					
					// Staging values reset so the next new row starts as a non-array boolean with
					// an empty expression.
					m_type = VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN);
					m_value = "";
					
					// The range covers the new parameter's row and the following index, because
					// the table grows by one and a fresh staging row appears after it.
					this.fireTableRowsInserted(rowIndex, rowIndex+1);
				}
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
			
			// A failed rename or creation is shown to the user as an information dialog with the
			// exception's message.
			if (m_authPropertyData != null)
				VWMessageDialog.showOptionDialog(m_authPropertyData.getMainContainer(),
							e.getLocalizedMessage(), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void onUpdateParamType(Object aValue, int rowIndex)
	{
		try
		{
			// On an existing row the data type and array flag change; on the staging row only
			// m_type is kept for later creation.
			if (aValue != null)
			{
				String type = aValue.toString();
				
				VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
				if (paramDef != null)
				{
					paramDef.setDataType(getFieldType(type));
					paramDef.setIsArray(isArrayType(type));
					
					// The by-value flag is set only for attachments. Switching to another type
					// leaves it as it was, but getTypeFromParam checks the data type first, so the
					// old flag is not shown.
					if (paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT)
						paramDef.setAttachmentByValue(isAttachmentByValue(type));
					
					m_authPropertyData.setDirty();
				}
				else
				{
					m_type = type;
				}
			}
			// The row update is fired even when the value is null.
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}
	
	private void onUpdateParamValue(Object aValue, int rowIndex)
	{
		try
		{
			if (aValue != null)
			{
				// A non-String value raises ClassCastException, which the catch below logs,
				// leaving the row unchanged.
				String expression = (String)aValue;
				
				VWWebServiceParameterDefinition paramDef = getItemAt(rowIndex);
				if (paramDef != null)
				{
					paramDef.setValue(expression);
					m_authPropertyData.setDirty();
				}
				else
				{
					m_value = expression;
				}
			}
			fireTableRowsUpdated(rowIndex, rowIndex);
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
	}

	/**
	 * Maps a label to a field-type constant. Array and by-value variants reduce to their base
	 * type, so the string label plus the suffix gives FIELD_TYPE_STRING; an unmatched label gives
	 * -1.
	 */
	private int getFieldType(String type)
	{
		try
		{
			// All four attachment labels, plain and by-value, map to FIELD_TYPE_ATTACHMENT. The by-value distinction
			// is kept separately via isAttachmentByValue.
			if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT)) == 0) ||
				(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + ARRAY) == 0) ||
				(VWStringUtils.compare(type, ATTACH_BY_VALUE) == 0) ||
				(VWStringUtils.compare(type, ATTACH_BY_VALUE_ARRAY) == 0))
			{
				return VWFieldType.FIELD_TYPE_ATTACHMENT;
			}
			else if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN)) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + ARRAY) == 0))
			{
				return VWFieldType.FIELD_TYPE_BOOLEAN;
			}
			else if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT)) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + ARRAY) == 0))
			{
				return VWFieldType.FIELD_TYPE_FLOAT;
			}
			else if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT)) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + ARRAY) == 0))
			{
				return VWFieldType.FIELD_TYPE_INT;
			}
			else if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING)) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + ARRAY) == 0))
			{
				return VWFieldType.FIELD_TYPE_STRING;
			}
			else if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME)) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + ARRAY) == 0))
			{
				return VWFieldType.FIELD_TYPE_TIME;
			}
			else if (VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_XML)) == 0)
			{
				return VWFieldType.FIELD_TYPE_XML;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return -1;
	}

	/**
	 * True only for the two by-value attachment labels; a null label counts as not by value.
	 */
	private boolean isAttachmentByValue(String type)
	{
		if (type == null)
			return false;
		else if ((VWStringUtils.compare(type, ATTACH_BY_VALUE) == 0) ||
				(VWStringUtils.compare(type, ATTACH_BY_VALUE_ARRAY) == 0))
			return true;
		else
			return false;
	}
	
	/**
	 * Builds the label that getFieldType, isArrayType and isAttachmentByValue read back. By-value
	 * attachments use the by-value labels; other types use the localized name, plus the suffix for
	 * arrays, so an int array shows the int label followed by "[ ]". The staging row returns
	 * m_type.
	 */
	private Object getTypeFromParam(VWWebServiceParameterDefinition paramDef)
	{
		try
		{
			if (paramDef != null)
			{
				if ((paramDef.getDataType() == VWFieldType.FIELD_TYPE_ATTACHMENT) &&
					 (paramDef.isAttachmentByValue() == true))
				{
					if (paramDef.getIsArray())
						return ATTACH_BY_VALUE_ARRAY;
					else
						return ATTACH_BY_VALUE;
				}
				else
				{
					StringBuffer buffer = new StringBuffer(VWFieldType.getLocalizedString(paramDef.getDataType()));
					if (paramDef.getIsArray())
						buffer.append(ARRAY);
					
					return buffer.toString();
				}
			}
			
			return m_type;		
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return null;
	}

	/**
	 * Only labels that end in the array suffix count as arrays. FIELD_TYPE_XML never does.
	 */
	private boolean isArrayType(String type)
	{
		try
		{
			if ((VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_ATTACHMENT) + ARRAY) == 0) ||
					(VWStringUtils.compare(type, ATTACH_BY_VALUE_ARRAY) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_BOOLEAN) + ARRAY) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_FLOAT) + ARRAY) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_INT) + ARRAY) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_STRING) + ARRAY) == 0) ||
					(VWStringUtils.compare(type, VWFieldType.getLocalizedString(VWFieldType.FIELD_TYPE_TIME) + ARRAY) == 0))
			{
				return true;
			}
		}
		catch (Exception e)
		{
			VWDebug.logException(e);
		}
		return false;
	}
	
	/**
	 * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError carrying
	 * the same message.
	 */
	static Class class$(String x0)
    {
       try
       {
          return Class.forName(x0);
       }
       catch (ClassNotFoundException x1)
       {
          throw new NoClassDefFoundError(x1.getMessage());
       }
    }
}
