/*
 * Renders data field table cells according to the type of their value, and sets the same text as a
 * tooltip.
 */
package filenet.vw.apps.taskman.pa;

import filenet.vw.apps.taskman.images.VWImageLoader;
import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class PADataFieldCellRenderer extends DefaultTableCellRenderer
{
    /**
     * Not read by the rendering code below; Date elements in a Vector use Date.toString.
     */
    private static DateFormat s_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);

    /**
     * Render an image in cells where the 'isIncluded' flag is set to true
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
    {
        // The superclass returns one shared label reused for every cell, so text, icon and
        // alignment are reset below before each value is drawn.
        Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);

        String string = null;
        String tooltip = null;

        ((JLabel) component).setText("");
        ((JLabel) component).setIcon(null);
        ((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);

        if (value != null) {
            if (value instanceof Boolean) {
                // Only true shows the centered check icon; false leaves the cell blank with no
                // tooltip.
                if (((Boolean)value).booleanValue()) {
                    Icon imageIcon = VWImageLoader.createImageIcon("check.gif");
                    ((JLabel) component).setIcon(imageIcon);
                    ((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
                }
            }
            else if (value instanceof Integer) {
                // Integers are centered, for example 42 shows "42" with tooltip "42".
                string = ((Integer) value).toString();
                tooltip = string;
                ((JLabel) component).setText(string);
                ((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
            }
            else if (value instanceof String) {
                string = (String) value;
                tooltip = string;
                ((JLabel) component).setText(string);
            }
            else if (value instanceof Vector) {
                // Elements are joined with ";" in the cell and with newlines in the tooltip; nulls
                // are skipped without adding a delimiter, so ["a", null, 3] shows "a;3" with
                // tooltip "a\n3".
                Vector v = (Vector) value;
                Object obj = null;
                boolean bNeedDelimiter = false;

                tooltip = new String();
                string = new String();

                for (int i = 0; i < v.size(); i++) {
                    obj = v.elementAt(i);
                    
                    if (obj != null) {
                        // The delimiter goes before every element except the first non-null one.
                        if (bNeedDelimiter) {
                            string += ";";
                            tooltip += "\n";
                        }
                        
                        String stringValue = null;
                        // Only String, Double, Integer and Date elements are converted to text.
                        if (obj instanceof String)
                            stringValue = (String) obj;
                        else if (obj instanceof Double)
                            stringValue = ((Double) obj).toString();
                        else if (obj instanceof Integer)
                            stringValue = ((Integer) obj).toString();
                        else if (obj instanceof Date)
                            stringValue = ((Date) obj).toString();

                        string += stringValue;
                        tooltip += stringValue;

                        bNeedDelimiter = true;
                    }
                }

                ((JLabel) component).setText(string);
            }
        }

        // The tooltip stays null for null, Boolean and other unhandled values, which clears any
        // tooltip left from the previous cell.
        if (component != null && component instanceof JComponent) {
            ((JComponent) component).setToolTipText(VWStringUtils.formatToolTip(tooltip, 0));
        }

        return component;
    }
}
