/*
 * Renders the simulation status column as a centred icon with a tooltip and no text, choosing the
 * icon from the Integer status code that the table model supplies.
 */
package filenet.sim.toolkit.console.content;

import filenet.sim.toolkit.console.images.VWSIMImageLoader;
import filenet.sim.toolkit.console.resources.VWSIMResource;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
* Purpose	: This class extends DefaultTableCellRenderer and 
* 				responsible to render the simulation status in ListView.  
* Calling Class	: VWSIMListViewPane
*/

public class VWSIMSimulationStatusRender extends DefaultTableCellRenderer
{
	/**
	 * Override method in DefaultTableCellRenderer class
	 */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
    	try
    	{
    		// The default renderer configures and returns itself, a JLabel, so the cast below and
    		// the final return of this refer to the same component.
    		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    		if (value != null && value instanceof Integer)
    		{
    			new String();

    			JLabel aLabel = (JLabel) component;
    			// Text is cleared so the numeric code never shows; only the icon appears.
    			aLabel.setText("");
    			aLabel.setHorizontalAlignment(SwingConstants.CENTER);

    			Integer iStatus = (Integer) value; 
    			// Codes -1, 0, 1, 3 and 4 map to the error, initialized, running, stopped and
    			// completed icons; any other value, such as 2 or the scenario marker -9999, clears
    			// the icon.
    			switch(iStatus.intValue())
    			{
	    			case -1:
             		aLabel.setIcon(VWSIMImageLoader.createImageIcon("error_16.gif"));
	    			aLabel.setToolTipText(VWSIMResource.Error);
                 	break;     
	    	
	    			case 0:
 	            	aLabel.setIcon(VWSIMImageLoader.createImageIcon("init_16.gif"));
	    			aLabel.setToolTipText(VWSIMResource.Initialized);
	            	break;

	    			case 1:
 	            	aLabel.setIcon(VWSIMImageLoader.createImageIcon("running_16.gif"));
 	            	aLabel.setToolTipText(VWSIMResource.Running);
	            	break;

	    			case 3:
 	            	aLabel.setIcon(VWSIMImageLoader.createImageIcon("stopped_16.gif"));
	    			aLabel.setToolTipText(VWSIMResource.Stopped);
                	break;     

	    			case 4:
 	            	aLabel.setIcon(VWSIMImageLoader.createImageIcon("completed_16.gif"));
	    			aLabel.setToolTipText(VWSIMResource.Completed);
	            	break;
	            	
	            default:	    			
	 	            aLabel.setIcon(null);
	 	            break;
	            }
    		}
    	}
    	catch (Exception ex)
    	{
			// Errors are logged and the label is still returned, so painting continues.
			VWDebug.logException(ex);    		
    	}

    	return this;
    } 
}
