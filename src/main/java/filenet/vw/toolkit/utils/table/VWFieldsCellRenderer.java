package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWAttachment;
import filenet.vw.api.VWAttachmentType;
import filenet.vw.api.VWParticipant;
import filenet.vw.api.VWXMLData;
import filenet.vw.toolkit.utils.VWStringUtils;
import filenet.vw.toolkit.utils.resources.VWResource;

import java.awt.Component;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used to display the value of a field in a table.  It provides
 * methods to perform translations of Object to String.
 */
public class VWFieldsCellRenderer extends DefaultTableCellRenderer
{   
   /**
    * The length check runs before each element is appended, so array output can pass this limit by
    * one element plus the dots text. For example, once the text reaches 101 characters, the next
    * non-null element is replaced by the dots and the loop ends.
    */
   private static final int MAX_CHARS_DISPLAYED = 100;
   
   private static final int DIGITS_MIN = 1;  // decimal digits used when displaying a number
   private static final int DIGITS_MAX = 15;

   // dates from server at these values mean that the date is empty
   private static final Long NO_DATE = new Long("-2000000000000");
   /**
    * Besides null, a date equal to any of these three millisecond values is shown as an empty
    * string by toString(Date).
    */
   private static final Long NO_TIMER = new Long("2147483647000");;
   private static final Long NO_TIME = new Long("0");
   
   /**
    * These formatters are static and shared by every renderer instance and by the static toString
    * and parse methods.
    */
   private static final DateFormat s_dateTimeFormatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
   private static final NumberFormat s_numberFormatter = NumberFormat.getInstance();
   
   public VWFieldsCellRenderer()
   {
      super();
      
      // Set up the way we will show numbers.
      s_numberFormatter.setMinimumFractionDigits(DIGITS_MIN);
      // These digits are set on the shared formatter, so static callers get them only after a
      // renderer has been constructed. After that, 2.0 shows as 2.0 instead of 2, and 1.23456
      // keeps all five fraction digits instead of being rounded to three.
      s_numberFormatter.setMaximumFractionDigits(DIGITS_MAX);
   }
   
   /**
    * Convert an Object value, which may be an array, into a string.
    */
   public static String toString(Object value)
   {
      if (value == null)
         return null;
      
      String string = new String();
      // A Vector is never listed element by element; it is shown as a single resource text.
      if (value instanceof Vector)
      {
         string = VWResource.s_variousValues;
      }
      else if (value.getClass().isArray())
      {
         // All values in array are same type, so we
         // just need to cast the values accordingly.
         Object[] array = (Object[])value;
         // An empty array gives null, not an empty string.
         if (array.length == 0)
            return null;
         
         // Check for date array.
         int i;
         // In every loop below the separator is added even for null elements, so a null in the
         // middle shows as an empty slot, as in a;;b.
         if (array instanceof Date[])
         {
            for (i = 0; i < array.length; i++)
            {
               if (i != 0)
                  string += ";";
               Date date = (Date)array[i];
               if (null != date)
               {
                  if (string.length() > MAX_CHARS_DISPLAYED)
                  {
                     string += VWResource.s_dots;
                     break;
                  }
                  string += toString(date);
               }
            }
         }
         // Check for Attachment array.
         else if (array instanceof VWAttachment[])
         {
            for (i = 0; i < array.length; i++)
            {
               if (i != 0)
                  string += ";";
               VWAttachment attachment = (VWAttachment)array[i];
               if (null != attachment)
               {
                  if (string.length() > MAX_CHARS_DISPLAYED)
                  {
                     string += VWResource.s_dots;
                     break;
                  }
                  string += toString(attachment);
               }
            }
         }
         // Check for a participant array.
         else if (array instanceof VWParticipant[])
         {
            for (i = 0; i < array.length; i++)
            {
               if (i != 0)
                  string += ";";
               VWParticipant participant = (VWParticipant)array[i];
               if (null != participant)
               {
                  if (string.length() > MAX_CHARS_DISPLAYED)
                  {
                     string += VWResource.s_dots;
                     break;
                  }
                  string += toString(participant);
               }
            }
         }
         // Check for float array.
         else if (array instanceof Float[])
         {
            for (i = 0; i < array.length; i++)
            {
               if (i != 0)
                  string += ";";
               Float aFloat = (Float)array[i];
               if (null != aFloat)
               {
                  if (string.length() > MAX_CHARS_DISPLAYED)
                  {
                     string += VWResource.s_dots;
                     break;
                  }
                  string += toString(aFloat);
               }
            }
         }
         // Check for double array.
         else if (array instanceof Double[])
         {
            for (i = 0; i < array.length; i++)
            {
               if (i != 0)
                  string += ";";
               Double aDouble = (Double)array[i];
               if (null != aDouble)
               {
                  if (string.length() > MAX_CHARS_DISPLAYED)
                  {
                     string += VWResource.s_dots;
                     break;
                  }
                  string += toString(aDouble);
               }
            }
         }

         // Default array will be string, integer, boolean or unknown.
         else
         {
            for (i = 0; i < array.length; i++)
            {
               if (i != 0)
                  string += ";";
               if (null != array[i])
               {
                  if (string.length() > MAX_CHARS_DISPLAYED)
                  {
                     string += VWResource.s_dots;
                     break;
                  }
                  string += array[i].toString();
               }
            }
         }
      }
      else if(value instanceof Date)
      {
         Date date = (Date)value;
         string = toString(date);
         // A single date gets a trailing space; dates inside an array do not.
         string += " ";
      }
      else if (value instanceof VWAttachment)
      {
         string = toString((VWAttachment)value);
      }
      else if (value instanceof VWParticipant)
      {
         string = toString((VWParticipant)value);
      }
      else if (value instanceof JLabel)
      {
         // Only the label's text is used; its icon is dropped.
         string = ((JLabel)value).getText();
      }
      else if (value instanceof Float)
      {
         string = toString((Float)value);
      }
      else if (value instanceof Double)
      {
         string = toString((Double)value);
      }
      else if (value instanceof VWXMLData)
      {
         string = toString((VWXMLData)value);
      }
      else
      {
         string = value.toString();
      }
      
      return string;
   }
   
   /**
    * Parse the input string to return a number.  This routine will take into 
    * account the local conventions for entering float or double values.
    */       
   public static Number parse(String value) throws ParseException
   {
      if (value == null)
         return null;
      
      // Uses the same shared formatter as the display, so text produced by toString(Float) or
      // toString(Double) parses back under the same locale rules. A null input gives null.
      return s_numberFormatter.parse(value);
   }
   
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) 
   {
      Component component = super.getTableCellRendererComponent(table, value, isSelected, isFocused, row, column);
      // The component is reused across cells, so the icon, text and tool tip are all cleared for a
      // null value.
      if (value == null)
      {
         if (component instanceof JLabel)
         {
            ((JLabel)component).setIcon(null);
            ((JLabel)component).setText(null);
            ((JLabel)component).setToolTipText(null);
         }
      }
      else if(value instanceof VWAttachment && component instanceof JComponent)
      {
         VWAttachment att = (VWAttachment)value;
         String string = toString(att);
         ((JLabel)component).setText(string);
         // An empty description is made null so it is formatted the same way as no description.
         String description = att.getAttachmentDescription();
         if (description != null && description.length() == 0)
            description = null;
         ((JComponent)component).setToolTipText(VWStringUtils.formatToolTip(description, 0));
      }
      else if (component instanceof JLabel)
      {  
         ((JLabel)component).setIcon(null);
         if (value instanceof VWFieldDataForTable)
         {
            VWFieldDataForTable field = (VWFieldDataForTable)value;
            
            // A JLabel value supplies its icon, text and tool tip unchanged.
            if (field.getValue() != null && field.getValue() instanceof JLabel)
            {
               // Display an icon as the value.
               JLabel label = (JLabel)field.getValue();
               ((JLabel)component).setIcon(label.getIcon());
               ((JLabel)component).setText(label.getText());
               ((JLabel)component).setToolTipText(label.getToolTipText());
            }
            else if (field.getValue() != null && field.getValue() instanceof VWXMLData)
            {
               // XML values use the XML tool tip formatter instead of the plain one.
               String string = toString(field.getValue());
               ((JLabel)component).setText(string);
               ((JLabel)component).setToolTipText(VWStringUtils.formatXMLToolTip(string, 0));
            }
            else
            {
               // Set the value as a string.
               String string = toString(field.getValue());
               ((JLabel)component).setText(string);
               ((JLabel)component).setToolTipText(VWStringUtils.formatToolTip(string, 0));
            }
         }
         else
         {
            // Set the value as a string.
            String string = toString(value);
            ((JLabel)component).setText(string);
            ((JLabel)component).setToolTipText(VWStringUtils.formatToolTip(string, 0));
         }
      }

      return component;
   }
   
   /**
    * Convert the input Date value into a string.
    */  
   protected static String toString(Date value)
   {
      if (null != value)
      {
         long date = value.getTime();
         // A null date, or one equal to any of the three marker values, gives an empty string.
         if (NO_DATE.longValue() != date && NO_TIME.longValue() != date && NO_TIMER.longValue() != date)
         {
            return s_dateTimeFormatter.format(value);
         }
      }
      return "";
   }
   
   /**
    * Convert the input Attachment value into a string.
    */  
   protected static String toString(VWAttachment value)
   {
      String string = null;
      // A URL attachment shows the id and every other type shows the name, and a null result becomes an
      // empty string. value must not be null here.
      if (value.getType() == VWAttachmentType.ATTACHMENT_TYPE_URL)
         string = value.getId();
      else
         string = value.getAttachmentName();
      
      if (string != null)
         return string;
      return "";
   }
   
   /**
    * Convert the input Participant value into a string.
    */   
   protected static String toString(VWParticipant value)
   {
      if( value != null )
      {
         // Follows the same rule as the participant lists: the display name, or else the short
         // name.
         VWParticipantItem pItem = new VWParticipantItem(value);
         return pItem.getDisplayName();
      }
      return null;
   }
   
   /**
    * Converts a Float to a string suitable for display.  This routine handles
    * the decimal digit count and the local conventions associated with the 
    * display of floating point numbers.
    *  
    * @param value Float to be converted.
    * @return String representation of Float.
    */
   protected static String toString(Float value)
   {
      if (value == null)
         return null;
      // The shared formatter's locale rules apply, such as the grouping and decimal separators.
      return s_numberFormatter.format(value);
   }

   /**
    * Converts a Double to a string suitable for display.  This routine handles
    * the decimal digit count and the local conventions associated with the 
    * display of floating point numbers.
    * 
    * @param value Double to be converted.
    * @return String representation of Double.
    */
   protected static String toString(Double value)
   {
      if (value == null)
         return null;
      return s_numberFormatter.format(value);
   }

   /**
    * Converts a VWXMLData object to string representation of XML data.  
    * 
    * @param value VWXMLData to be converted.
    * @return String representation of XML data.
    */
   protected static String toString(VWXMLData value)
   {
      if (value == null)
         return null;
      return value.getXML();
   }
}
