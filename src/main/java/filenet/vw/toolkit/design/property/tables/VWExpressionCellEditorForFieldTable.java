package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWFieldDefinition;
import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.utils.IVWPropertyData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWArrayEditorTableModel;
import filenet.vw.toolkit.utils.uicontrols.expressionbuilder.VWExpressionArrayBuilderDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
* This class implements a TableCellEditor for field table cells. For array
* fields it shows an edit field with a button next to it; clicking on the
* button presents a modal dialog for editing the array expression.
* Boolean fields are edited with a combo box.
*/
public class VWExpressionCellEditorForFieldTable extends VWExpressionCellEditor 
									 implements TableCellEditor, ActionListener, 
									            FocusListener, KeyListener
{
	
	protected VWExpressionArrayBuilderDialog m_expressionArrayDialog = null;
	protected JComboBox m_booleanComboBox = null;
	protected boolean m_bIsArray = false;
	protected boolean m_bIsBoolean = false;
	
	// ========================================================================
	// Constructors
	// ========================================================================
	/**
	* Constructor.
	* @param propertyData With options, including Target and Mapping info
	*/
	public VWExpressionCellEditorForFieldTable(IVWPropertyData propertyData) 
	{
		super( propertyData );
	}
	
	/**
	 * Constructor.
	 * @param propertyData with options, including Target and Mapping info
	 * @param orientation passed on to the base cell editor
	 */
	public VWExpressionCellEditorForFieldTable(IVWPropertyData propertyData, int orientation)
	{
		super(propertyData, orientation);
	}
	
	/**
	 * Constructor.
	 * @param propertyData with options, including Target and Mapping info
	 * @param bIsBoolean whether the cell holds a boolean value
	 */
	public VWExpressionCellEditorForFieldTable(IVWPropertyData propertyData, boolean bIsBoolean) 
	{
		super( propertyData );
		m_bIsBoolean = bIsBoolean;
	}

	// ========================================================================
	// Methods
	// ========================================================================
	/**
	 * Get the component to display in the cell.
	 @return the Component to display
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) 
	{
		// The base editor is set up first; the array and boolean flags chosen below decide whether
		// its component or the combo box is returned.
		Component component = super.getTableCellEditorComponent(table, value, isSelected, row, column);

		//Make sure we have a table model that supports the fields.
		if(table.getModel() instanceof VWFieldTableModel)
		{
			VWFieldTableModel tableModel = (VWFieldTableModel)table.getModel();
			VWFieldDefinition fieldDef = tableModel.getItemAt(row);
			if (fieldDef != null)
			{
				m_bIsArray = fieldDef.isArray();
				// FIELD_TYPE_BOOLEAN is treated as boolean here and in the new-row branch below.
				m_bIsBoolean = ( fieldDef.getFieldType() == VWFieldType.FIELD_TYPE_BOOLEAN );
			}
			else // new row field type and m_bIsArray not set in table model yet -- use current field type to set them
			{
				String type = tableModel.getCurrentFieldType();
				m_bIsArray = tableModel.isArrayType(type);
				m_bIsBoolean = ( tableModel.getFieldType(type) == VWFieldType.FIELD_TYPE_BOOLEAN );
			}
		}
		else
		{
			// Other models never use the array dialog. m_bIsBoolean keeps its earlier value,
			// whether from the constructor or a previous cell.
			m_bIsArray = false;
		}
		
		if( m_bIsArray )
		{
			m_button.setVisible(true);
		}
		else
		{
			m_button.setVisible(false);
			// The combo box is built once and reused. Its selection is set from each
			// cell's value.
			if ( m_bIsBoolean && (m_booleanComboBox== null) ) 
			{	
				m_booleanComboBox = new JComboBox();
				m_booleanComboBox.addItem(VWResource.s_true);
				m_booleanComboBox.addItem(VWResource.s_false);
			}
			if ( m_bIsBoolean )
				m_booleanComboBox.setSelectedIndex(VWStringUtils.compare(String.valueOf(value),"true") == 0 ? 0 : 1);
		}
		
		return ! m_bIsArray && m_bIsBoolean ? m_booleanComboBox : component;
	}
	
	/**
	 * This is the button listener.
	 @param e the ActionEvent
	 */
	public void actionPerformed(ActionEvent e) 
	{
		String fieldName = "";
		// Default field type when the model gives no field information.
		int fieldType = 2;
	   
		// A click consumed by this flag is dropped once.
		if(m_bButtonClickedBeforeReady)
		{
			m_bButtonClickedBeforeReady = false;
			return;
		}
		
		// Ignore the event while the dialog is already being used for editing.
		if( m_editingWithDialog )
		{	return;
		}
		
		if(m_table.getModel() instanceof VWFieldTableModel)
		{
			VWFieldTableModel tableModel = (VWFieldTableModel)m_table.getModel();
			VWFieldDefinition fieldDef = tableModel.getItemAt(m_row);
			if (fieldDef != null)
			{
				fieldName = fieldDef.getName();
				fieldType = fieldDef.getFieldType();
				m_bIsArray = fieldDef.isArray();
			}
			else // new row field type and m_bIsArray not set in table model yet -- use current field type to set them
			{
				fieldName = "";
				String type = tableModel.getCurrentFieldType();
				fieldType = tableModel.getFieldType(type);
				m_bIsArray = tableModel.isArrayType(type);
			}
		}
		else if(m_table.getModel() instanceof VWArrayEditorTableModel)
		{
			// Array editor cells never open a nested array dialog.
			m_bIsArray = false;
		}
			
		//Only if we have an array parameter do we need to invoke the array editor.
		if( m_bIsArray )
		{
			m_editingWithDialog = true;
			m_textField.setText(VWResource.s_editing);
			m_textField.setEditable(false);
			int result = 0;
			try
			{
				// The dialog needs a Frame or Dialog owner. With any other parent no dialog is
				// shown and the value is unchanged.
				Container parent = getParentContainer();
				if( parent instanceof Frame )
				{	m_expressionArrayDialog = new VWExpressionArrayBuilderDialog( (Frame) parent, m_propertyData, m_currentValue, fieldName,  fieldType );
				}
				else if( parent instanceof Dialog )
				{	m_expressionArrayDialog = new VWExpressionArrayBuilderDialog( (Dialog) parent, m_propertyData, m_currentValue, fieldName,  fieldType );
				}
				
				if (m_expressionArrayDialog != null)
				{
					m_expressionArrayDialog.init();
					m_expressionArrayDialog.setVisible(true);
					result = updateCurrentValue();
				}
			}
			catch(Exception ex)
			{
				return;
			}
			finally
			{
				// Always restores the text field and clears the editing flag, even when the dialog
				// fails, so the next click is accepted.
				m_textField.setText(m_currentValue);
				m_textField.setEditable(true);
				m_textField.requestFocus();
				m_editingWithDialog = false;
			}
		}
	}
	
	/**
	 * Use this to update the current value of the cell editor.
	 * @return the validation result code
	 */
	protected int updateCurrentValue()
	{
		// Result 2 means a new value was taken, 1 means no change (also a cancelled dialog), and 0
		// means a nested call while an update is already running.
		int result = 1;
		
		if (!m_bIsArray)
		{
			if (!m_bIsBoolean)
				result = super.updateCurrentValue();
			else
			{
			  // Maps the localized combo item back to the literal "true" or "false" stored in the
			  // expression.
			  m_currentValue = (VWStringUtils.compare(m_booleanComboBox.getSelectedItem().toString(), VWResource.s_true) == 0)? "true" : "false";						
			  result = 2;
			}
		}
		else
		{
			try 
			{
				// Guards against re-entry while the dialog's result is being read.
				if(m_bUpdatingValue)
					result = 0;
				else if(m_editingWithDialog)
				{
					if (m_expressionArrayDialog != null)
					{
						m_bUpdatingValue = true;
						int dialogResult = m_expressionArrayDialog.getDialogResult();
						// Only dialog result 0 takes the edited expression; any other result keeps
						// the old value.
						if( dialogResult == 0 )
						{
							 m_currentValue = m_expressionArrayDialog.getExpressionString();
							 result = 2;
						} 
						else 
							result = 1;
					}
				}
				else
				{
					m_currentValue = m_textField.getText();
					result = 2;
				}
			} 
			catch (Exception ex) 
			{
				return result;
			}
			finally
			{
				m_bUpdatingValue = false;
			}
		}
		return result;
    }
	
}
