/*
 * Shows each list entry as a label with an icon for its data field type, and for string fields it
 * adds the length to the text. A single label is reused for every cell. The icons are loaded once
 * in the constructor, and each call to getListCellRendererComponent sets the colors, icon and text
 * on that label and returns it.
 */
package filenet.vw.toolkit.utils.dialog;

import filenet.vw.toolkit.utils.images.VWImageLoader;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * class VWDataFieldItemRenderer.
 */
public class VWDataFieldItemRenderer extends JLabel
      implements ListCellRenderer
{
   private ImageIcon m_intIcon = null;
   private ImageIcon m_booleanIcon = null;
   private ImageIcon m_stringIcon = null;
   private ImageIcon m_timeIcon = null;
   private ImageIcon m_floatIcon = null;
   
   /**
    * The constructor
    */
   public VWDataFieldItemRenderer()
   {
      super();
      // JLabel does not paint its background by default, so without this the selection colors set
      // below would not show.
      setOpaque(true);
      
      // Each icon is loaded once here and shared by every cell this renderer paints.
      m_intIcon = VWImageLoader.createImageIcon( "integer.gif");
      m_booleanIcon = VWImageLoader.createImageIcon( "boolean.gif");
      m_stringIcon = VWImageLoader.createImageIcon( "string.gif");
      m_timeIcon = VWImageLoader.createImageIcon( "time.gif");
      m_floatIcon = VWImageLoader.createImageIcon( "float.gif");
   }

   /**
    * Sets the values for the data field
    * 
    * @param list
    * @param value
    * @param index 
    * @param isSelected
    * @param cellHasFocus
    * 
    * @return the data field component
    */
   public Component getListCellRendererComponent( JList list, Object value, 
                                                  int index, boolean isSelected, 
                                                  boolean cellHasFocus)
   {
      // When the list or value is null, only the text is cleared. The colors and icon stay as they
      // were.
      if ( list == null || value == null)
      {
         setText("");
      }
      else
      {
         // Set colors based on selection
         if ( isSelected)
         {
            setBackground( list.getSelectionBackground() );
            setForeground( list.getSelectionForeground() );
         }
         else
         {
            setBackground( list.getBackground() );
            setForeground( list.getForeground() );
         }
   
         if ( value instanceof VWDataFieldItem)
         {
            // The type codes not handled below leave the icon unchanged, but the text is still set
            // from toString.
            String s = ((VWDataFieldItem) value).toString();
            // field type codes: 1 integer, 2 string, 4 boolean, 8 float, 16 time
            switch ( ((VWDataFieldItem) value).getType())
            {
               case 1:
                  setIcon( m_intIcon);
                  break;
                  
               case 8:
                  setIcon( m_floatIcon);
                  break;
                  
               case 2:
                  setIcon( m_stringIcon);
                  // For example, a string field "Name" with a length of 50 is shown as "Name
                  // [50]".
                  s = new StringBuffer().append(s).append(" [").append(((VWDataFieldItem) value).getLength()).append("]").toString();
                  break;
                  
               case 4:
                  setIcon( m_booleanIcon);
                  break;
                  
               case 16:
                  setIcon( m_timeIcon);
                  break;
            }
            setText(s);
         }
      }
      // The same label instance is returned for every cell, and JList paints it once per row.
      return this;
   }
}
