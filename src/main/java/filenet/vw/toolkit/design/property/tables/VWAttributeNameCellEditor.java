/*
 * Edits attribute names through the inherited combo box, offering three predefined names. Each
 * time editing starts it keeps the table, adds itself as that table's mouse listener, refills the
 * combo when property data is present and then selects the cell's current text.
 */
package filenet.vw.toolkit.design.property.tables;

import filenet.vw.toolkit.design.property.VWAuthPropertyData;

import java.awt.Component;

import javax.swing.JTable;

/**
 *  This class is used as the cell editor for attribute names, offering a list of predefined field names.
 */
public class VWAttributeNameCellEditor extends VWFieldNameCellEditor
{
	private static final String[] PREDEFINED_FIELDNAMES =
	{ "UI_IconName", "UI_StartIconName", "UI_StepPropertiesPanelClass" };

    public VWAttributeNameCellEditor( VWAuthPropertyData propertyData)
    {
        super( propertyData);
    }

    public Component getTableCellEditorComponent( JTable aTable, Object aValue, boolean isSelected, int row, int column)
    {
        if( aTable != null)
        {
        	m_table = aTable;
            m_table.addMouseListener( this);
        }
        if( m_authPropertyData != null  &&  m_combo != null)
        {
            m_combo.removeAllItems();

            int count = PREDEFINED_FIELDNAMES.length;
            for( int i = 0; i < count; i++)
                m_combo.addItem( (PREDEFINED_FIELDNAMES[i]));
        }
        // Clears the selection first, so a null or non-String value leaves nothing chosen.
        m_combo.setSelectedIndex( -1);
        if( aValue != null  &&  (aValue instanceof String))
            setValue( aValue);
        return m_combo;
    }
}
