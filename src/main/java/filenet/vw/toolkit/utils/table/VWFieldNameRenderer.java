package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.VWStringUtils;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the field name column of a table, showing the name of a
 * VWFieldNameForTable object and its description as the tool tip.
 */          
public class VWFieldNameRenderer extends DefaultTableCellRenderer
{     
   public VWFieldNameRenderer()
   {
      super();
   }
   
   /**
    * Override this routine to take care of the display of the field
    * name.
    */
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) 
   {
      Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
      
      String description = null;
      // The default renderer has already set the text from value.toString(); each branch replaces
      // only what it needs.
      if (value == null)
      {
         ((JLabel)component).setIcon(null);
         ((JLabel)component).setText("");
      }
      else if (value instanceof VWFieldNameForTable)
      {
         ((JLabel)component).setText(((VWFieldNameForTable)value).getFieldName());
         ((JLabel)component).setIcon(null);
         description = ((VWFieldNameForTable)value).getFieldDescription();
      }
      else if(value instanceof JLabel)
      {
         // For a JLabel value the icon and the text of the label are copied.
         JLabel label = (JLabel)value;
         ((JLabel)component).setIcon(label.getIcon());
         ((JLabel)component).setText(label.getText());
      }
      
      if (component instanceof JComponent)
      {
         // An empty description is made null so it is passed the same way as no description; the
         // tool tip is set on every call, so no row keeps another row's tip.
         if (description != null && description.length() == 0)
            description = null;
         ((JComponent)component).setToolTipText(VWStringUtils.formatToolTip(description, 0));
      }
      
      return component;
   }
}
