package filenet.vw.toolkit.utils.table;

import filenet.vw.api.VWDataField;
import filenet.vw.base.VWDebug;

/**
 * This class is used to store the name and value of a field. The fields data
 * will be displayed in a table using this class as the datum value.
 */
public class VWFieldDataForTable
{
   private String m_fieldName = null;    // field name
   private int m_type;                   // field type
   private boolean m_bArray = false;     // array flag
   private Object m_value = null;        // field value
   /**
    * Only the five-argument constructor that takes a boolean sets this; every other constructor
    * leaves it false.
    */
   private boolean m_bReadOnly = false;  // read only flag
   private Object m_sampleValue = null;  // sample value
   
   /**
    * Construct a VWFieldDataForTable object.
    */
   public VWFieldDataForTable(int type, boolean bArray, Object value, String fieldName)
   {
      super();

      m_fieldName = fieldName;
      m_bArray = bArray;
      m_type = type;
      m_value = value;
   }
   
   /**
    * VWFieldDataForTable object.  This constructor is used when a read
    * only value is to be displayed in the field data table.
    */
   public VWFieldDataForTable(int type, boolean bArray, Object value, String fieldName, boolean readOnly)
   {
      super();

      m_fieldName = fieldName;
      m_bArray = bArray;
      m_type = type;
      m_value = value;
      m_bReadOnly = readOnly;
   }
   
   /**
    * Construct a VWFieldDataForTable object, using the input VWDataField data.
    */
   public VWFieldDataForTable(VWDataField vwData)
   {
      super();
      
      // Fields are read in this order; if a call throws, the values already read are kept and the
      // rest stay at their defaults, type 0 and value null.
      try
      {
         m_fieldName = vwData.getName();
         m_bArray = vwData.isArray();
         m_type = vwData.getFieldType();
         m_value = vwData.getValue();
      }
      catch (Exception ex)
      {
         VWDebug.logException(ex);
      }
   }
   
   /**
    * A Boolean object as the last argument selects this constructor rather than the read-only one,
    * because matching Object needs no unboxing.
    */
   public VWFieldDataForTable(int type, boolean bArray, Object value, String fieldName, Object sampleValue)
   {
      super();
      
      m_type = type;
      m_bArray = bArray;
      m_value = value;
      m_fieldName = fieldName;
      m_sampleValue = sampleValue;
   }
   
   public String getFieldName()
   {
      return m_fieldName;
   }

   public int getType()
   {
      return m_type;
   }
   
   public boolean isArray()
   {
      return m_bArray;
   }
   
   public Object getValue()
   {
      return m_value;
   }
   
   public boolean getReadOnly()
   {
      return m_bReadOnly;
   }
   
   public Object getSampleValue()
   {
      return m_sampleValue;
   }
}
