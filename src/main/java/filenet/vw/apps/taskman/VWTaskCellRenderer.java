/*
 * Renders table cells by value type. A task node or console message shows its name and icon, an
 * Icon or Integer is centered, a Date is shown in the default date-time format, and any other
 * value, such as a String, is left blank.
 */
package filenet.vw.apps.taskman;

import filenet.vw.apps.taskman.message.VWConsoleMsg;

import java.awt.Component;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class VWTaskCellRenderer extends DefaultTableCellRenderer
{

    public VWTaskCellRenderer()
    {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The superclass sets colours, font and focus border. Text, icon and alignment are then
        // reset because the same label is reused for every cell, and otherwise values from the
        // previous cell would remain.
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        label.setText("");
        label.setIcon(null);
        label.setHorizontalAlignment(SwingConstants.LEFT);
        if(value == null)
        {
            return label;
        }
        if(value instanceof VWTaskBaseNode)
        {
            label.setText(((VWTaskBaseNode)value).getName());
            label.setIcon(((VWTaskBaseNode)value).getIcon16());
        } else
        if(value instanceof VWConsoleMsg)
        {
            label.setText(((VWConsoleMsg)value).getSourceName());
            label.setIcon(((VWConsoleMsg)value).getSourceIcon());
        } else
        if(value instanceof Icon)
        {
            label.setIcon((Icon)value);
            label.setHorizontalAlignment(SwingConstants.CENTER);
        } else
        if(value instanceof Integer)
        {
            label.setText(value.toString());
            label.setHorizontalAlignment(SwingConstants.CENTER);
        } else
        if(value instanceof Date)
        {
            // A formatter is created on each call, using the default style and locale.
            DateFormat dateFormat = DateFormat.getDateTimeInstance();
            label.setText(dateFormat.format((Date)value));
        }
        return label;
    }
}
