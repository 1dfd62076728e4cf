/*
 * Renders a table cell holding a VWParameter as its name, with its non-empty description as the
 * tool tip. A JLabel value lends only its icon, and null gives a blank cell. Any exception while
 * reading the value is logged, and the component is still returned.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWParameter;
import filenet.vw.base.VWDebug;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class VWParameterRenderer extends DefaultTableCellRenderer
{
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) 
   {
      // An empty string is passed to the superclass so the cell starts blank; text is set below
      // only for a VWParameter.
      Component component = super.getTableCellRendererComponent(table, "", isSelected, isFocused, row, column);
      
      try
      {
         String description = null;
         if (value == null)
         {
            ((JLabel)component).setIcon(null);
            ((JLabel)component).setText("");
         }
         else if (value instanceof VWParameter)
         {
            ((JLabel)component).setText(((VWParameter)value).getName());
            ((JLabel)component).setIcon(null);
            description = ((VWParameter)value).getDescription();
         }
         else if(value instanceof JLabel)
         {
            JLabel label = (JLabel)value;
            ((JLabel)component).setIcon(label.getIcon());
         }
         
         if (component instanceof JComponent)
         {
            // An empty description becomes null so no empty tool tip shows; null and JLabel values
            // also clear the tool tip.
            if (description != null && description.length() == 0)
               description = null;
            ((JComponent)component).setToolTipText(description);
         }
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }      
      
      return component;
   }
}
