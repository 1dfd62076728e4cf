package filenet.vw.toolkit.admin.property.integrator;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * The purpose of this class is to simply render
 * the cell of the component registration list
 * based upon the VWComponentRegistrationItem's
 * valid state. If the item is valid a blank
 * icon will be displayed. Otherwise a
 * warning icon will be displayed. Also, if an
 * invalid item is selected in the list, the info
 * associated with the registration
 * item will be displayed in the tool tip
 * context.
 *
 */
public class VWComponentRegistrationListCellRenderer extends DefaultListCellRenderer {

	/**
	 * The icons are shared by every renderer instance. Valid items get a blank icon so their text
	 * stays aligned with items that show a warning.
	 */
	private static final ImageIcon ICON_STATUS_WARNING = VWImageLoader.createImageIcon("warning_16.gif");
	private static final ImageIcon ICON_STATUS_OK = VWImageLoader.createImageIcon("blank.gif");
	
	public Component getListCellRendererComponent(JList list,
            Object value,            // value to display
            int index,               // cell index
            boolean isSelected,      // is the cell selected
            boolean cellHasFocus)    // the list and the cell have the focus
    {
		// The superclass sets colours and the default text. For registration items, the text and
		// icon are then replaced.
		super.getListCellRendererComponent(list,
											value,
											index,
											isSelected,
											cellHasFocus);
        
        if (value != null)
        {
        	if (value instanceof VWComponentRegistrationItem)
        	{
        		VWComponentRegistrationItem aItem = (VWComponentRegistrationItem)value;
        		setText(aItem.getName());
        		// The tool tip is cleared on every call because the renderer component is reused
        		// across cells. Otherwise a stale tip from an earlier cell could remain.
        		setToolTipText(null);
        		if (aItem.isValid() == false)
        		{
        			setIcon(ICON_STATUS_WARNING);
        			// The reason an item is invalid is shown as a tool tip only while that item is
        			// selected.
        			if (isSelected == true)
        				setToolTipText(aItem.getInfo());
        		}
        		else
        			setIcon(ICON_STATUS_OK);
        	}
        }
        
        return this;
    }
}
