package filenet.vw.toolkit.design.property.tables;

import filenet.vw.api.VWAttachment;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** This is the Cell Renderer for expression cells in the property pages.
 *  <br><br>
 *  Values that can be read as attachments are shown by their id or
 *  attachment name; other values are shown as text.
 * 
 *  @see VWExpressionCellEditor
 */
public class VWExpressionCellRenderer extends DefaultTableCellRenderer 
{

	/**
	 * Not used by the rendering below.
	 */
	private static int MAX_CHARS_DISPLAYED = 100;
	
	/**
	 * Gets the component to render in the cell.
	 @return the Component to render in the cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
  	{
	    Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
	    JLabel label = (JLabel)component;
	    // Null clears text, icon and tooltip, since the renderer component is reused across cells.
	    if(value == null)
	    {
	    	label.setIcon(null);
	    	label.setText(null);
	    	label.setToolTipText(null);
	    }
	    else
	    {
	    	String labelString = value.toString();
	    	String labelDesc = labelString;
	    	int type;
	    	
	    	try
	    	{
		    	// Every value is first tried as an attachment; if parsing or the getters throw,
		    	// the raw text is shown unchanged.
		    	VWAttachment attachment = new VWAttachment(labelString);
	    		type = attachment.getType();
	    		
	    		// Show the id for this attachment type, otherwise the attachment name.
		    	if ( type == 5)
		    	{
		    		labelString = attachment.getId();
		    	}
		    	else
		    	{
		    		labelString = attachment.getAttachmentName();
		    		labelDesc = attachment.getAttachmentDescription();
		    		if(labelDesc == null || labelDesc.compareTo(null) == 0)
		    			labelDesc = labelString;
		    	}		    	
	    	}
	    	catch(Exception ex)
	    	{
	    	}
			// The description found above is not applied to the label.
			label.setText(labelString);
	    }
	    return component;
  	}	
}
