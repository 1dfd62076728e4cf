package filenet.vw.toolkit.admin.property.region;

import filenet.vw.base.VWDebug;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders a table of locations as a semicolon separated list of its values.
 */
public class VWConfigStepProcessorInfoCellRenderer extends DefaultTableCellRenderer {
	/**
	 * Table cell renderer.
	 *  
	 * @param table The table to renderer
	 * @param value The value of the column
	 * @param isSelected True if value is selected, false otherwise
	 * @param hasFocus True if the value has the focus
	 * @param row The table row for the value
	 * @param column The table column for the value
	 * @return The renderer component (JLabel)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets colors, borders and the default text first; a Hashtable value then
        // overwrites only the text.
        Component component = super.getTableCellRendererComponent(table, value,
                                                                  isSelected, hasFocus, row, column);
        try {
            if (value != null && value instanceof Hashtable) {
                StringBuffer locationStr = new StringBuffer();
                Hashtable locations = (Hashtable) value;
                Enumeration keys = locations.keys();
                if (keys != null) {
                    while (keys.hasMoreElements()) {
                        // The separator goes only between entries, so "a;b" never has a leading or
                        // trailing ";".
                        if (locationStr.length() > 0)
                            locationStr.append(";");
                        locationStr.append(locations.get(keys.nextElement()));
                    }
                }
                ((JLabel) component).setText(locationStr.toString());
            }
        } catch (Exception ex) {
            VWDebug.logException(ex);
        }
        // Returns this renderer, which is the same object the superclass configured.
        return this;
    }
}
