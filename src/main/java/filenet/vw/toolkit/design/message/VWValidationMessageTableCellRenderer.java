/*
 * Draws the message column of a validation table. The same opaque label is recoloured for
 * selection, given the table's font and filled with the error's message, and it carries the shared
 * validation tooltip.
 */
package filenet.vw.toolkit.design.message;

import filenet.vw.api.VWValidationError;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the message of a validation error; one label instance is reused for every cell in the
 * column.
 */
public class VWValidationMessageTableCellRenderer extends JLabel implements TableCellRenderer 
{
	public VWValidationMessageTableCellRenderer() 
	{
		super();
		
		try
		{
	        setOpaque(true); 
		}
		catch( Exception e ) 
		{
			VWDebug.logException(e);
		}		
    }
	
	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) 
    {
		String message = null;
		// The cell value must be a VWValidationError or null; any other type throws
		// ClassCastException.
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
		// The font is copied from the table on each call, so the label matches the table's font.
		setFont( table.getFont() );
		
		// set the info
		if( null != error )
		{
			message = error.getMessage();
		}
		// A null error sets null text, which clears the message left over from the previous cell.
		setText( message );
		
		// set tooltip text
		setToolTipText(VWValidationToolTip.createValidationToolTip(error));
		
		return this;
   }
}
