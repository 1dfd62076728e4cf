package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWException;
import filenet.vw.api.VWFieldType;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class VWFieldTypeRenderer extends DefaultTableCellRenderer
{
   /**
    * Create a string out of the given field type and array flag.
    */
   public static String typeToString(int type, boolean bArray)
   {
      String string = new String();
      
      try
      {
         // Get the type as a string.
         string = VWFieldType.getLocalizedString(type);
      }
      catch(VWException ignore)
      {
         // Fallback used when the localized lookup fails; a type not listed here leaves the string
         // empty, so an array of it shows just "[]".
         switch (type)
         {
         case VWFieldType.FIELD_TYPE_INT:
            // Integer
            string = VWResource.s_integer.toString();
            break;
         case VWFieldType.FIELD_TYPE_BOOLEAN:
            // Boolean
            string = VWResource.s_boolean.toString();
            break;
         case VWFieldType.FIELD_TYPE_STRING:
            // String
            string = VWResource.s_string.toString();
            break;
         case VWFieldType.FIELD_TYPE_TIME:
            // Date
            string = VWResource.s_date.toString();
            break;
         case VWFieldType.FIELD_TYPE_FLOAT:
            // Float
            string = VWResource.s_float.toString();
            break;
         case VWFieldType.FIELD_TYPE_ATTACHMENT:
            // attachment
            string = VWResource.s_attachment.toString();
            break;
         case VWFieldType.FIELD_TYPE_PARTICIPANT:
            // workflow group
            string = VWResource.s_workflowGroup.toString();
            break;
         case VWFieldType.FIELD_TYPE_XML:
            // XML
            string = VWResource.s_xml.toString();
            break;
         }         
      }   
      
      // Add array notation if necessary.
      if (bArray)
         string = string + "[]";
      
      return string;
   }
   
   /**
    * Based on the current font, return the maximum width (in pixels) for 
    * a field type string.  When added to the columns in a table, this will 
    * be the maximum width for the field type column.
    */    
   public int getMaxWidth()
   {
      // ALL_FIELD_TYPES covers the eight type bits listed in typeToString.
      return getMaxWidth(VWFieldType.ALL_FIELD_TYPES);
   }

   public int getMaxWidth(int types)
   {
      int mask = 1;
      int width = 0;
      
      // We need a valid font.
      Font font = getFont();
      if (font == null)
         return width;
       
      // Get the font metrics.
      FontMetrics fm = getFontMetrics(font);
      if (fm == null)
         return width;
      
      // Run through all field types to find the max size.
      int type;
      int w;
      // The mask walks all 32 bits and the loop stops when the shift overflows to 0; each set bit
      // is measured as an array type, so the width includes "[]".
      for (; mask != 0; mask <<= 1)
      {
         w = 0;
         type = mask & types;
         if (type != 0)
            w = fm.stringWidth(typeToString(type, true));
         
         if (width < w)
            width = w;
      }
      
      return width;
   }
   
   public int getMaxWidth(boolean bBasicOnly)
   {
      // BASIC_FIELD_TYPES limits the scan to the five basic types.
      if (bBasicOnly)
         return getMaxWidth(VWFieldType.BASIC_FIELD_TYPES);
      
      return getMaxWidth();
   }
   
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) 
   {
      Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
      
      // Values that are not Integers leave the text and tool tip null, which clears whatever the
      // previous row showed.
      String text = null;
      if (value != null && value instanceof Integer)
      {
         boolean bArray = false;
         int type = ((Integer)value).intValue();
         // Bit 0x800 marks an array and masking with 0x7FF keeps the low eleven bits, so 0x802
         // becomes type 2 shown with "[]".
         if ((type & 0x800) != 0)
         {
            // Remove the array flag.
            type &= 0x7FF;
            bArray = true;
         }
         
         text = typeToString(type, bArray);
      }
      ((JLabel)component).setText(text);
      ((JLabel)component).setToolTipText(text);
      
      return component;
   }
}
