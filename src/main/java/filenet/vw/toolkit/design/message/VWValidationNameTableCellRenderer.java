/*
 * Shows the name of a VWValidationError in a table cell. One opaque label is reused for every
 * cell: each call sets its colors from the selection state, its font from the table, its text from
 * the error's name, and a tooltip built from the same error.
 */
package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class VWValidationNameTableCellRenderer extends JLabel implements TableCellRenderer 
{
	public VWValidationNameTableCellRenderer() 
	{
		super();
		
		try
		{
	        // Without opacity, the selection background set per cell would not be painted.
	        setOpaque(true); 
		}
		catch( Exception e ) 
		{
			VWDebug.logException(e);
		}		
    }
	
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) 
    {
		String name = null;
		// The cast fails for a value that is not a VWValidationError. A null value gives an empty
		// name and is still passed to the tooltip builder.
		VWValidationError error = (VWValidationError)value;
		
		if (isSelected)
		{
			setBackground( table.getSelectionBackground() );
			setForeground( table.getSelectionForeground() );
		}
		else 
		{
			setBackground( table.getBackground() );
			setForeground( table.getForeground() );
		} 
		setFont( table.getFont() );
		
		// set the name
		if( null != error )
		{
			name = error.getName();
		}
		setText( name );
		
		// set tooltip text
		setToolTipText( VWValidationToolTip.createValidationToolTip(error) );
		
		// The same label is returned for every cell, so no setting carries over safely between
		// calls.
		return this;
   }		
}
