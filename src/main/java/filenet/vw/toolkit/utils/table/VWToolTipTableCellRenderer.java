/*
 * Renders table cells as a label with a tooltip, starting from the default renderer's component
 * and then replacing its content. Plain strings become both cell text and tooltip, while
 * VWToolTipTableCellItem values supply only a tooltip and an icon.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class VWToolTipTableCellRenderer extends DefaultTableCellRenderer
{
  public Component getTableCellRendererComponent(
                                                JTable table, 
                                                Object value, 
                                                boolean isSelected, 
                                                boolean isFocused, 
                                                int row, 
                                                int column) 
  {
    Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
    
    if( (component != null) && (component instanceof JLabel) )
    {
      JLabel label = (JLabel)component;
      // The same component is reused for every cell, so leftover icon, text and tooltip are
      // cleared first; null and any other value type therefore show as a blank cell.
      label.setIcon(null);
      label.setText("");
      label.setToolTipText(null);
      
      if(value != null)
      {
        if(value instanceof String)
        {
          String string = value.toString();
		  // Line breaks become spaces so the cell text stays on one line.
		  string = string.replace('\n', ' ');
          label.setText(string);
          label.setToolTipText(VWStringUtils.formatToolTip(string, 0));
        }
        else if(value instanceof VWToolTipTableCellItem)
        {
          VWToolTipTableCellItem item = (VWToolTipTableCellItem)value;
          String text = item.getText();
          
          // The item's text goes only into the tooltip; the cell itself shows no text.
          if( (text != null) && (text.length() > 0) )
            label.setToolTipText(VWStringUtils.formatToolTip(text, 0));
                    
          ImageIcon icon = item.getIcon();
          if(icon != null)
            label.setIcon(icon);
        }
      }
    }
    
    return component;
  }
}
