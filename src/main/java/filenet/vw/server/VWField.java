package filenet.vw.server;

import filenet.vw.api.VWFieldType;
import filenet.vw.api.VWParticipant;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * This class represents a field of user or system data in the VWLogTable
 *
 */
public class VWField implements Serializable
{
    /**
     * These three accessors return fixed marker strings and take no part in the field's state.
     */
    public static String _get_FILE_DATE() {
        return "$Date:   16 Jan 2005 15:13:58  $";
    }

    public static String _get_FILE_AUTHOR() {
        return "$Author:   builder  $";
    }

    public static String _get_FILE_REVISION() {
        return "$Revision:   1.18  $";
    }


    protected String name;
    protected Object value;
    protected int mode;
    protected boolean systemField;
    protected boolean isArray;
    protected int fieldType;

    protected boolean altered = false;
    /**
     * When set, this holds one Boolean per array element marking which entries changed; it is null
     * for non-array values and after a reset.
     */
    protected Vector alteredArray = null;

    protected String description = null;


    private static final long serialVersionUID = 7448L;

     public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    protected Object getStoredValue() {
        // participant fields are stored by participant name
        if (fieldType == VWFieldType.FIELD_TYPE_PARTICIPANT && value != null) {
            if (isArray) {
                // Every element must be a VWParticipant; a null element is stored
                // as a null name.
                Object[] objList = (Object[])value;
                int sz = objList.length;
                String[] participantList = new String[sz];
                for (int i = 0; i < sz; ++i) {
                    participantList[i] = objList[i] == null ? null : ((VWParticipant)objList[i]).getParticipantName();
                }
                return participantList;
            }
            return ((VWParticipant)value).getParticipantName();
        }
        else {
            return value;
        }
    }//End getStoredValue


   public void setValue(Object newValue, boolean compareValue)
   {
       // System fields ignore every call here, so neither the value nor the altered flag ever
       // changes for them.
       if (systemField == true)
       {
     // don't allow user to modify System (non-customizable) Fields
      }
       else
       {
           if (compareValue == false)
           {
                 // This repeats the system field test already done above, so it is always true at
                 // this point.
                 if (systemField == false)
                 {
                      value = newValue;
                      altered = true;

                     // Without comparison the whole array is marked changed; for a 3-element array
                     // alteredArray becomes [true, true, true].
                     if ((value!=null) && (value instanceof Object[]) && (((Object[])value).length > 0)) {
                        alteredArray = new Vector(((Object[])value).length);
                        for (int i=0; i<((Object[])value).length;i++) {
                           alteredArray.addElement(new Boolean(true));
                       }
                  } else {
                        alteredArray = null;
                  }

                 }
           } else {
                // Comparison Checking for New and Original Values - It is rather
                // complex as we are dealing with an array defined as an Object[].
                if ((newValue!=null) && (newValue instanceof Object[]) && (((Object[])newValue).length > 0)) {
                      // Flags left over from an earlier call are kept, so they can be longer or
                      // shorter than the new array; the trimming below reconciles the sizes.
                      if (alteredArray==null) {
                          alteredArray = new Vector(((Object[])newValue).length);
                        //Initialize the array with false values
                        for (int i=0; i < ((Object[])newValue).length; i++)  {
                                alteredArray.addElement(new Boolean(false));
                                }
                        }
                      if (value==null) {
                          // We have a null original, we have a new non-null value
                          // We assume any new value for than null is altered
                          altered = true;
                          // We set the original = the new value!- no list comparison to do
                          value = newValue;
                          // We set the altered array flags all to true...
                          for (int i=0; i < ((Object[])value).length; i++)  alteredArray.insertElementAt(new Boolean(true), i);
                          // This returns before the per-type conversion, so value keeps the exact
                          // array object the caller passed in.
                          return;
                          }

                      // OK so we have non-null new and non-null value's let's compare
                      Object[] theNewValue = (Object[])newValue;
                      // This cast assumes the current value is an Object[]; a scalar value paired
                      // with a new array throws ClassCastException.
                      Object[] valueHolder = (Object[])value;
                      java.util.Vector theValue = new java.util.Vector(valueHolder.length);
                      for (int j=0; j < valueHolder.length; j++) {
                            theValue.insertElementAt(valueHolder[j],j);
                            }
                      // This is the flag count before the loop, so later positions are appended,
                      // which keeps the flags aligned only while growth happens in order.
                      int altsize = alteredArray.size();

                    // The altered array size should always be equal to the original
                    // value's size. Where it is too small, flags are added as entries
                    // change; where it is too large, it is trimmed below.

                      for (int i=0; i<theNewValue.length; i++) {
                          // Positions that exist in both arrays are compared with equals; null
                          // against non-null counts as a change, and null against null does not.
                          if (i < theValue.size()) {
                          //If there is something in new value in value, compare .equals
                              if ( (theValue.elementAt(i) != null && theNewValue[i] == null) ||
                                   (theValue.elementAt(i) == null && theNewValue[i] != null) ||
                                   (theValue.elementAt(i) != null && !theValue.elementAt(i).equals(theNewValue[i]))  ) {
                                      // the original val is not equal to the new value
                                      altered = true;
                                      // OK so we have a real change entry in the list o'.
                                      // Let's make the theValue entry equal to the new value!
                                      theValue.setElementAt(theNewValue[i], i);
                                      // Now make the alteredArray value at this position true
                                      if (i<altsize) {
                                          alteredArray.setElementAt(new Boolean(true), i);
                                       } else {
                                          // make sure we have an element at the next position
                                          alteredArray.addElement(new Boolean(true));
                                       }
                              }
                          } else {
                            //If there is nothing in new value in value, make alteredArray true
                            altered = true;
                            // New trailing entries are always treated as changes; for an old value
                            // of length 2 and a new one of length 4, positions 2 and 3 are
                            // flagged.
                            theValue.addElement(theNewValue[i]);
                            if (i<altsize) {
                                          alteredArray.setElementAt(new Boolean(true), i);
                                       } else {
                                          // make sure we have an element at the next position
                                          alteredArray.addElement(new Boolean(true));
                                       }
                          }
                      }// end for-
                      // Now we have to clean up...
                      // Possibilities
                      // 1. theNewValue is same size
                      // 2. theNewValue is smaller
                      // 3. theNewValue is larger

                      // Let's handle the case where the theNewValue
                      // is smaller than the original theValue
                      if (theValue.size() > theNewValue.length) {
                          // OK we have more original values than new ones!!
                          // This means the customer wants to destory excessive entries
                          altered = true;
                          // make both arrays conform to the newArray size (no larger)
                          int origsize = theValue.size();
                          int newsize = theNewValue.length;
                          int arrsize = alteredArray.size();
                          // now while the alteredArray is > newsize - remove elements
                          for (int i=arrsize-1; (newsize-1) < i; i--) {
                              alteredArray.removeElementAt(i);
                          }
                          // now while the arrayList is > newsize - remove elements
                          // lower indexes
                          for (int i=origsize-1; (newsize-1) < i; i--) {
                              theValue.removeElementAt(i);
                          }
                          theValue.trimToSize();
                          alteredArray.trimToSize();
                       }// end if
                      // This keeps no more flags than there are elements, such as after a null
                      // original made the flag vector oversized.
                      if (theValue.size() < alteredArray.size()) {
                          // Make sure the alertedArray is not larger than the list
                          // remove excess
                          int newsize = theValue.size();
                          int arrsize = alteredArray.size();
                          // now while the alteredArray is > newsize - remove elements
                          for (int i=arrsize-1; (newsize-1) < i; i--) {
                              alteredArray.removeElementAt(i);
                          }
                          alteredArray.trimToSize();
                      }

                      // The merged values are copied back into an array typed by field type;
                      // copyInto throws ArrayStoreException if an element does not fit that type.
                      switch (fieldType)
                      {
                          case VWFieldType.FIELD_TYPE_TIME:
                          {
                              // Convert the Vector into an Object array of ISO Times
                              Date[] ttmp = new Date[theValue.size()];
                              theValue.copyInto(ttmp);
                              value = ttmp;
                              break;
                          }
                          case VWFieldType.FIELD_TYPE_STRING:
                          case VWFieldType.FIELD_TYPE_ATTACHMENT:
                          {
                              // Convert the Vector into an Object array of Strings
                              String[] stmp = new String[theValue.size()];
                              theValue.copyInto(stmp);
                              value = stmp;
                              break;
                          }
                          case VWFieldType.FIELD_TYPE_INT:
                          {
                              // Convert the Vector into an Object array of Integers
                              Integer[] itmp = new Integer[theValue.size()];
                              theValue.copyInto(itmp);
                              value = itmp;
                              break;
                          }
                          case VWFieldType.FIELD_TYPE_BOOLEAN:
                          {
                              // Convert the Vector into an Object array of Booleans
                              Boolean[] btmp = new Boolean[theValue.size()];
                              theValue.copyInto(btmp);
                              value = btmp;
                              break;
                          }
                          case VWFieldType.FIELD_TYPE_FLOAT:
                          {
                              // Convert the Vector into an Object array of Doubles
                              Double[] dtmp = new Double[theValue.size()];
                              theValue.copyInto(dtmp);
                              value = dtmp;
                              break;
                          }
                          case VWFieldType.FIELD_TYPE_PARTICIPANT:
                          {
                              // Convert the Vector into a VWParticipant[]
                              VWParticipant[] pxList = new VWParticipant[theValue.size()];
                              theValue.copyInto(pxList);
                              value = pxList;
                              break;
                          }
                          default:
                          {
                              // Convert the Vector into an Object array
                              Object[] otmp = new Object[theValue.size()];
                              theValue.copyInto(otmp);
                              value = otmp;
                          }
                      }
                  } else {

                       // For scalars, or empty or null arrays, the value is replaced only when
                       // equals reports a difference, and the per-element flags are then dropped.
                       if ( (value == null && newValue != null) ||
                            (value != null && newValue == null) ||
                            (value != null && !value.equals(newValue)) ) {
                                altered = true;
                                value = newValue;
                                // if we get a new field value - and it is not an object Array
                                // any update Array is tossed away
                                alteredArray = null;
                       }
               }
          }
       }
    }// End setValue

    public boolean isArray() {
        return isArray;
    }

    public boolean isSystemField() {
        return systemField;
    }

    public int getType() {
        return fieldType;
    }

    public boolean hasBeenAltered() {
        return altered;
    }

//    Queue Field Reset So not disturbed Again
    public void resetAlteredFlag() {
        altered = false;
        // This clears both the scalar and the per-element change tracking, so the next setValue
        // starts comparing from a clean state.
        alteredArray = null;
    }

    /**
     * This returns null, not an empty array, when no per-element flags exist.
     */
    public Boolean[] hasBeenAlteredArray() {
        Boolean[] fa = null;
        if (alteredArray != null && alteredArray.size() > 0) {
            fa = new Boolean[alteredArray.size()];
                // Convert the Vector into an Object array of Booleans
                alteredArray.copyInto(fa);
            }
        return fa;
    }

    public int getMode() {
        return mode;
    }

    public String getDescription() {
        return description;
    }


    //
    // VWField() Constructor!
    //
    public      VWField (String field_name, int field_mode, Object field_value, boolean system_field, int field_type,
    boolean is_array, String field_description)
    {
        name      = field_name;
        mode      = field_mode;
        value     = field_value;
        systemField = system_field;
        fieldType   = field_type;
        isArray     = is_array;
        description = field_description;
    }

    //
//  VWField() Constructor!
    //
    public      VWField (String field_name, int field_mode, Object field_value, boolean system_field)
    {
        name            = field_name;
        mode            = field_mode;
        value           = field_value;
        systemField = system_field;
        // This constructor leaves isArray false and description null, and type 0 falls through to
        // the default conversion in setValue.
        fieldType       = 0;
    }

    //
    // VWField() Copy Constructor!
    //
    public      VWField (VWField fieldToCopy) {

        name        = fieldToCopy.name;
        mode        = fieldToCopy.mode;
        // The value is shared by reference, and the altered state is not copied, so the copy
        // starts unaltered.
        value       = fieldToCopy.value;
        systemField = fieldToCopy.systemField;
        fieldType   = fieldToCopy.fieldType;
        isArray     = fieldToCopy.isArray;
        description =fieldToCopy.description;
    }//End Ctr

}//End Class
