/*
 * Renders a table cell as a margin-free button whose icon shows expand for a true Boolean and
 * collapse for false. Any other value, including null, gets the default label with its text
 * cleared.
 */
package filenet.vw.toolkit.utils.table;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class VWExpandButtonRenderer extends DefaultTableCellRenderer
{
   /**
    * One button is shared by every cell this renderer paints, so each Boolean cell sets the icon
    * before the button is returned.
    */
   JButton m_button = new JButton();
   ImageIcon m_collapseIcon = VWImageLoader.createImageIcon("collapse.gif");
   ImageIcon m_expandIcon = VWImageLoader.createImageIcon("expand.gif");

   public VWExpandButtonRenderer()
   {
      m_button.setMargin(new Insets(0,0,0,0));
      m_button.setText("");
   }
   
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column)
   {
      // The label keeps the superclass selection colours, but its text is blanked so a non-Boolean
      // value shows nothing.
      Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
      ((JLabel)component).setText("");
      
      if (value == null)
         return component;
      
      if (value instanceof Boolean)
      {
         if ((Boolean)value)
            m_button.setIcon(m_expandIcon);
         else
            m_button.setIcon(m_collapseIcon);
         
         return m_button;
      }
      
      return component;
   }
}
