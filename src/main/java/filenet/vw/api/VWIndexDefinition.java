package filenet.vw.api;

import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * represents an index on a FileNet P8 BPM repository table.
 */

public final class VWIndexDefinition implements Serializable, Cloneable
{

   private static final long serialVersionUID = 7479L;

   public static String _get_FILE_DATE()
   {
      return "$Date:   07 Jan 2005 14:23:44  $";
   }

   public static String _get_FILE_AUTHOR()
   {
      return "$Author:   jdoe  $";
   }

   public static String _get_FILE_REVISION()
   {
      return "$Revision:   1.37  $";
   }

   protected String name;
   protected boolean systemIndex = false;
   protected boolean mandatorySystemIndex = false;
   protected boolean bHasChanged = false;
   protected VWTableDefinition tableDefinition = null;
   protected String[] fieldNames;

   /**
    * creates an index definition (for internal use)
    */

   protected VWIndexDefinition(String theName, String[] theFields, boolean isSystemIndex, VWTableDefinition theTableDefinition) throws VWException
   {

      init(theName, theFields, isSystemIndex, theTableDefinition, false);
   }

   /**
    * creates an index definition (for internal use)
    */

   protected VWIndexDefinition(String theName, String[] theFields, boolean isSystemIndex, VWTableDefinition theTableDefinition, boolean internal) throws VWException
   {

      init(theName, theFields, isSystemIndex, theTableDefinition, internal);
   }

   protected void init(String theName, String[] theFields, boolean isSystemIndex, VWTableDefinition theTableDefinition, boolean internal) throws VWException
   {

      if (theName == null || theName.length() == 0)
      {
         throw new VWException("vw.api.VWIndexDefBadName", "Index names cannot be null or empty.");
      }
      if (isSystemIndex)
      {
         if (!VWFieldType.isValidName(theName, false))
         {
            throw new VWException("vw.api.VWIndexDefinitionInvalidNameInSystemIndex", "Syntax error in system index name {0}, "
                                  + "it must begin with a letter, contain only letters, numbers or "
                                  + "underscores, length <= 31 and cannot be a name reserved "
                                  + "for FileNet internal use (like a name begining "
                                  + "with F_, or be a language keyword such as 'if').", theName);
         }
      }
      else
      {
         if (!VWFieldType.isValidName(theName))
         {
            throw new VWException("vw.api.VWIndexDefinitionInvalidName", "Syntax error in index name {0}, it must begin "
                                  + "with a letter, contain only letters, numbers or "
                                  + "underscores, length <= 31 and cannot be a name reserved "
                                  + "for FileNet internal use (like a name begining "
                                  + "with F_, or be a language keyword such as 'if').", theName);
         }
      }
      // Only element 0 is checked for null here; an empty array gets past the null test and fails
      // on theFields[0] with an index exception, not a VWException.
      if (theFields == null || theFields[0] == null)
      {
         throw new VWException("vw.api.VWIndexDefFieldsAreNull", "Index fields cannot be null or empty.  The first field name must be a valid exposed field name.");
      }
      name = theName;
      tableDefinition = theTableDefinition;
      // The later reset to false means a freshly built index reports no pending change even though
      // field setup marks it changed.
      bHasChanged = true;
      if (internal)
      {
         // External callers cannot set the F_UniqueId field, so the internal
         // version of setFieldNames is used here to allow it
         internalSetFieldNames(theFields);
      }
      else
      {
         // systemIndex is still false at this point, so the system index guard in
         // internalSetFieldNames does not reject the initial fields of a system index.
         setFieldNames(theFields);
      }
      // Set only after the fields are stored, so from here on any call to set the fields throws.
      systemIndex = isSystemIndex;
      bHasChanged = false;
   }

   /**
    * gets the list (ordered) of the fields comprising the index.
    *
    * @return
    *         changes to this array DO NOT affect the state of this object. use{@link #setFieldNames(String[])}
    */
   public String[] getFieldNames()
   {

      return getFieldNames(false);
   }

   /**
    * @param includeInternal
    *           if true, internal fields are returned. otherwise, they are not.
    * @return
    *         the field names of the index.
    */
   protected String[] getFieldNames(boolean includeInternal)
   {

      try
      {
         if (!includeInternal)
         {
            // Works on a copy so the stripping below never alters the stored array; the handler
            // tracks how many leading elements of the copy are still live.
            String[] fNames = new String[fieldNames.length];
            System.arraycopy(fieldNames, 0, fNames, 0, fieldNames.length);

            VWArrayHandler fieldNamesHandler = new VWArrayHandler();
            fieldNamesHandler.setElementCount(fNames.length);

            // A null table or a non-queue table leaves the copy as is, so for roster and log
            // tables the appended implicit fields are returned to callers.
            if (tableDefinition != null && tableDefinition instanceof VWQueueDefinition)
            {
               // Take out F_UniqueId if it is there
               if (fNames[fNames.length - 1].equals("F_UniqueId"))
               {
                  // The last entry is dropped only when it is exactly "F_UniqueId", so a queue
                  // index built through the internal path hides that field from external callers.
                  fieldNamesHandler.deleteElementFromArray(fNames, fNames.length - 1);
               }

               VWQueueDefinition qDef = (VWQueueDefinition) tableDefinition;

               // Take out a leading F_BoundUser for queues of type QUEUE_TYPE_USER_CENTRIC whose name does not end in ')'
               if (fieldNamesHandler.getElementCount() > 0 && fNames[0].equals("F_BoundUser"))
               {
                  // The leading F_BoundUser is hidden only for queue type QUEUE_TYPE_USER_CENTRIC whose name does not
                  // end in ')'; otherwise it stays visible.
                  if (qDef.getQueueType() == VWQueueDefinition.QUEUE_TYPE_USER_CENTRIC && !qDef.getName().endsWith(")"))
                  {
                     fieldNamesHandler.deleteElementFromArray(fNames, 0);
                  }
               }
            }

            // Any exception while stripping falls through to return the stored array itself, so
            // callers could then see internal fields and share the live array.
            fNames = (String[]) fieldNamesHandler.getElements(fNames);

            return fNames;
         }
         else
         {
            // Returns the stored array itself, not a copy, so writes by the caller change this
            // index.
            return fieldNames;
         }
      }
      catch (Exception e)
      {
         // ignore
      }

      return fieldNames;

   }

   /**
    * sets the fields for the index.
    *
    * @param theFieldNames
    *           the field names
    */
   public void setFieldNames(String[] theFieldNames) throws VWException
   {

      if (theFieldNames == null)
      {
         throw new VWException("vw.api.VWIndexDefIndexFieldsAreNull", "The Index fields are null. At least one field is required to create an index.");
      }

      // Make sure they are not trying to directly specify F_UniqueId
      for (int i = 0; i < theFieldNames.length; i++)
      {
         // A null entry throws NullPointerException here, before the null check with its own
         // message in internalSetFieldNames is reached.
         if (theFieldNames[i].equals("F_UniqueId"))
         {
            throw new VWException("vw.api.VWIndexDefIndexFUniqueIdReserved",
                                  "Field F_UniqueId is a reserved field name that is only valid on system indexes.");
         }
      }

      // Do the rest of the work in the internal set field names method
      internalSetFieldNames(theFieldNames);
   }

   /**
    * sets the fields for the index without the reserved field check, appending the implicit
    * index fields required by roster and log tables.
    *
    * @param theFieldNames
    *           the field names
    */
   protected void internalSetFieldNames(String[] theFieldNames) throws VWException
   {

      boolean bFoundWobNum = false;
      boolean bFoundTimeStamp = false;
      boolean bFoundSeqNumber = false;

      // Once an index is marked system, or mandatory, its field list can no longer be replaced.
      if (systemIndex)
      {
         throw new VWException("vw.api.VWIndexCantChange", "System Indexes cannot be changed.");
      }

      int count = theFieldNames.length;

      // Existence checks run only when the table has field definitions loaded; otherwise any name,
      // including null, passes this step.
      if (tableDefinition != null && tableDefinition.theFieldsHandler != null && tableDefinition.theFieldDefs != null)
      {
         for (int i = 0; i < count; i++)
         {
            if (theFieldNames[i] == null)
            {
               throw new VWException("vw.api.VWIndexDefIndexAFieldIsNull", "A field of the index is null.");
            }
            // Lookup is case sensitive and -1 means the name is not a field of the table.
            int theIndex = tableDefinition.theFieldsHandler.getIndexFromStringFieldValue(tableDefinition.theFieldDefs, "name", theFieldNames[i]);
            if (theIndex == -1)
            {
               throw new VWException("vw.api.VWIndexDefFieldNameNotFound", "Field name not found. Field names are case sensitive. Check spelling and case. {0}",
                                     theFieldNames[i]);
            }
         }
      }

      // Check name uniqueness
      for (int i = 0; i < count; i++)
      {
         // Check whether or not we are missing any required implicit index fields when we build
         // the list of appended names below
         if (!systemIndex && tableDefinition != null)
         {
            // Only names that are already present are noted, so the required fields are never
            // appended twice.
            if (theFieldNames[i].toString().compareTo("F_WobNum") == 0)
            {
               bFoundWobNum = true;
            }
            if (theFieldNames[i].toString().compareTo("F_TimeStamp") == 0)
            {
               bFoundTimeStamp = true;
            }
            if (theFieldNames[i].toString().compareTo("F_SeqNumber") == 0)
            {
               bFoundSeqNumber = true;
            }
         }

         // Check for duplicate fields names
         for (int j = i + 1; j < count; j++)
         {
            // Pairwise comparison is O(n^2) and case sensitive, so "a" and "A" count as distinct
            // fields.
            if (theFieldNames[i].toString().compareTo(theFieldNames[j].toString()) == 0)
            {
               throw new VWException("vw.api.VWIndexFieldDefDupName", "{0} is a duplicate field name.", theFieldNames[i].toString());
            }
         }
      }

      // Enforce appending the implicit index fields (F_WobNum, F_TimeStamp, F_SeqNumber)
      // for roster and log tables
      int numToAdd = 0;
      // Fields are appended only when a table is attached; a null table stores the caller's array
      // unchanged.
      if (!systemIndex && tableDefinition != null)
      {
         boolean bNeedWobNum = false;
         boolean bNeedTimeStamp = false;
         boolean bNeedSeqNumber = false;
         boolean bNeedBoundUser = false;

         // Queue tables get nothing appended, but this branch still builds a copy, so the caller's
         // array is never stored for any table.
         if (tableDefinition instanceof VWQueueDefinition)
         {
            // Queue index fields are not adjusted
         }
         else if (tableDefinition instanceof VWRosterDefinition)
         {
            if (!bFoundWobNum)
            {
               numToAdd++;
               bNeedWobNum = true;
            }
         }
         else if (tableDefinition instanceof VWLogDefinition)
         {
            // Example: log fields {"A"} become {"A","F_TimeStamp","F_SeqNumber"}; a roster with
            // {"A"} becomes {"A","F_WobNum"}.
            if (!bFoundTimeStamp)
            {
               numToAdd++;
               bNeedTimeStamp = true;
            }
            if (!bFoundSeqNumber)
            {
               numToAdd++;
               bNeedSeqNumber = true;
            }
         }

         // With an empty array, element 0 does not exist, so this throws when a table is attached.
         String[] newArray = (String[]) Array.newInstance(theFieldNames[0].getClass(), count + numToAdd);
         int arrayLoc = 0;
         for (arrayLoc = 0; arrayLoc < count; arrayLoc++)
         {
            newArray[arrayLoc] = theFieldNames[arrayLoc];
         }
         if (bNeedWobNum)
         {
            newArray[arrayLoc++] = "F_WobNum";
         }
         if (bNeedTimeStamp)
         {
            newArray[arrayLoc++] = "F_TimeStamp";
         }
         if (bNeedSeqNumber)
         {
            newArray[arrayLoc++] = "F_SeqNumber";
         }
         theFieldNames = newArray;
      }

      fieldNames = theFieldNames;
      bHasChanged = true;
   }

   /**
    * gets the name of the index.
    */

   public String getName()
   {

      return name;
   }

   /**
    * returns a string representation of this index.
    *
    * @return the string
    */
   public String toString()
   {

      return name;
   }

   /**
    * is this a system index.
    *
    * @return true/false
    */
   public boolean isSystemIndex()
   {

      return systemIndex;
   }

   /**
    * sets whether this index is a system index.
    *
    * @param theValue
    *           true/false
    */
   protected void setSystemIndex(boolean theValue)
   {

      systemIndex = theValue;
   }

   /**
    * is a mandatory system index.
    *
    * @return true/false
    */
   public boolean isMandatorySystemIndex()
   {

      return mandatorySystemIndex;
   }

   /**
    * dump definition object to XML.
    *
    * @param theBuffer
    * @throws VWException
    */
   public void toXML(StringBuffer theBuffer) throws VWException
   {

      // Just call the toXML method with the buffer and
      // a null string value for the base indent of 0
      toXML(theBuffer, null);
   }

   /**
    * dump definition object to XML.
    *
    * @param theBuffer
    * @param baseIndent
    * @throws VWException
    */
   protected void toXML(StringBuffer theBuffer, String baseIndent) throws VWException
   {

      if (theBuffer == null)
      {
         throw new VWException("vw.api.VWDataFieldNullBuffer", "buffer parameter cannot be null.");
      }

      if (baseIndent == null)
      {
         baseIndent = "";
      }

      final String INDENT_0 = baseIndent;
      final String INDENT_1 = INDENT_0 + "\t";
      final String INDENT_2 = INDENT_1 + "\t";
      final String INDENT_3 = INDENT_2 + "\t";
      final String ATTRIB_INDENT = "\t\t";

      // Write out the element start
      theBuffer.append(INDENT_0 + "<" + "IndexDefinition" + "\n");

      // Write out the element attributes
      theBuffer.append(INDENT_1 + "Name" + "=\"" + VWXMLHandler.toXMLString(name) + "\"\n");
      theBuffer.append(INDENT_1 + "IsSystemIndex" + "=\"" + systemIndex + "\"\n");
      theBuffer.append(INDENT_1 + "IsMandatorySystemIndex" + "=\"" + mandatorySystemIndex + "\"");

      // Close off the attributes
      theBuffer.append(">\n");

      // Uses the filtered list, so the XML omits the internal fields that getFieldNames hides.
      String[] fieldNameList = getFieldNames();

      // Write out the index field names
      theBuffer.append(INDENT_1 + "<" + "FieldNames" + ">\n");
      if (fieldNameList != null && fieldNameList.length > 0)
      {
         for (int i = 0; i < fieldNameList.length; i++)
         {
            // Field names are escaped with VWXMLHandler; the boolean attributes above need no
            // escaping.
            theBuffer.append(INDENT_2 + "<" + "Value" + ">" + VWXMLHandler.toXMLString(fieldNameList[i]) + "</Value>\n");
         }
      }
      theBuffer.append(INDENT_1 + "</" + "FieldNames" + ">\n");

      // Write the element end
      theBuffer.append(INDENT_0 + "</" + "IndexDefinition" + ">\n");
   }

   /**
    * sets whether this index is a mandatory index.
    * a mandatory index is always a system index.
    * <p>
    * for internal use only.
    *
    * @param theValue
    *           true/false
    */
   protected void setMandatorySystemIndex(boolean theValue)
   {

      mandatorySystemIndex = theValue;

      // Clearing the mandatory flag leaves systemIndex as it is.
      if (mandatorySystemIndex)
      {
         systemIndex = true;
      }
   }

   /**
    *
    * @return true/false
    */
   protected boolean hasChanged()
   {

      return bHasChanged;
   }

   /**
    *
    * @param theNewValue
    *           true/false
    */
   protected void setHasChanged(boolean theNewValue)
   {

      bHasChanged = theNewValue;
   }

   /**
    * @param theFieldName
    *           fieldName
    * @return true/false
    */

   protected boolean isIn(String theFieldName)
   {

      if (fieldNames != null)
      {
         int count = fieldNames.length;
         for (int loop = 0; loop < count; loop++)
         {
            // Exact, case sensitive match; a null argument throws NullPointerException when the
            // array is not empty.
            if (fieldNames[loop].compareTo(theFieldName) == 0)
            {
               return true;
            }
         }
         return false;
      }

      return false;
   }

   /**
    *
    * @return the table associated with this index (if any).
    */
   protected VWTableDefinition getTableDefinition()
   {

      return tableDefinition;
   }

   /**
    *
    * @param theTableDefinition
    *           the table associated with this index
    */

   protected void setTableDefinition(VWTableDefinition theTableDefinition)
   {

      tableDefinition = theTableDefinition;
   }

   /**
    * @see java.lang.Object#clone()
    * @return the object
    */
   protected Object clone()
   {

      try
      {
         // Shallow copy: the clone shares the same fieldNames array and table definition with the
         // original.
         VWIndexDefinition indexDef = (VWIndexDefinition) super.clone();
         return indexDef;
      }
      catch (CloneNotSupportedException ex)
      {
         // Cannot happen because the class implements Cloneable, but callers still receive null if
         // it does.
         return null;
      }
   }

} // class
