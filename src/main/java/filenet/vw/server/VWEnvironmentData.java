package filenet.vw.server;

import filenet.vw.api.VWParticipant;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class represents a user's environment data record: field values keyed
 * by field name, a time stamp and the user's participant.
 *
 */

public class VWEnvironmentData implements Serializable {

    /**
     * These three accessors return fixed marker strings and take no part in the record's state or
     * its serialized form.
     */
    public static String _get_FILE_DATE() {
        return "$Date:   16 Jan 2005 15:11:08  $";
    }

    public static String _get_FILE_AUTHOR() {
        return "$Author:   builder  $";
    }

    public static String _get_FILE_REVISION() {
        return "$Revision:   1.5  $";
    }

    /**
     * Changing this value makes streams written with the old value fail to deserialize against
     * this class.
     */
    private static final long serialVersionUID = 469L;
    protected String userName = null;

    protected Hashtable fieldsTable = null;

    protected long timeStamp = 0L;
    protected VWParticipant userPx = null;

    /**
     * This field holds the name of the field whose value is trimmed on store; the comparison in
     * setFieldValue is exact and case-sensitive.
     */
    protected String FEMailAddress = "F_EMailAddress";

    /**
     * This is the name of the user whose record this is.
     *
     * @return String     String containing userID
     *
     */
    public String getUserName() {
        return userName;
    }

    /**
     * This is the name of the user whose record this is
     *
     * @param theUserName  User's ID
     */
    public void setUserName(String theUserName) {
        userName = theUserName;
    }


    public VWParticipant getUserPx() {
        return userPx;
    }


    public void setUserPx(VWParticipant theUserPx) {
        userPx = theUserPx;
    }


   /**
     * Looks up the field with the specified name and returns its value
     *
     * @param theFieldName   String containing field name
     *
     * @return               A value of type Object containing the field's value
     *
     */
    public Object getFieldValue(String theFieldName) {
        // A missing field and a field stored with a null value both come back as null, so callers
        // cannot tell them apart here.
        Object returnValue = null;

        if (fieldsTable != null) {
            if (fieldsTable.containsKey(theFieldName)){
                return fieldsTable.get(theFieldName);
            }
        }
        return returnValue;
    }
    /**
     * Getter for the field names of this record
     * @return String[] - an array containig field names
     */
    public String[] getFieldNames(){
        // This returns null, not an empty array, when no table has been set; with an empty table
        // it returns a zero-length array.
        String[] results = null;
        if (fieldsTable != null){
            Enumeration keys = fieldsTable.keys();
            results = new String[fieldsTable.size()];
            // Keys are returned in the table's enumeration order, not sorted; the hasMoreElements
            // check only guards against running past the end.
            for (int i=0; i<fieldsTable.size(); i++){
                if (keys.hasMoreElements()) {
                    results[i] = (String)keys.nextElement();
                }
            }
        }
        return results;
    }



    /**
     *
     * @param afieldTable Hashtable
     */
    public void setFieldsTable(Hashtable afieldTable) {
        // The table is kept by reference, so later changes made by the caller show through this
        // record and the reverse.
        fieldsTable = afieldTable;
    }


    public Hashtable getFieldsTable(){
        return fieldsTable;
    }


    /**
     * Sets the value of the Environment Field specified by name
     *
     * @param theFieldName    field name to set
     * @param theFieldValue   A value of type Object containing the value to set
     *
     */
    public void setFieldValue(String theFieldName, Object theFieldValue) {
        if (fieldsTable == null ) {
            // The table is created lazily on the first set, so every getter must cope with a null
            // table until then.
            fieldsTable = new Hashtable(2);
        }

        // The e-mail address value is trimmed before it is stored.
        if (FEMailAddress.equals(theFieldName) && theFieldValue != null) {
            // A non-String value for the e-mail field throws ClassCastException here, and a null
            // value skips trimming; Hashtable.put then throws on that null.
            String sTmpObj = ((String)theFieldValue).trim();
            theFieldValue = (Object)sTmpObj;
        }

        fieldsTable.put(theFieldName, theFieldValue);

    }

    /**
     * Sets the time stamp value
     *
     * @param theTimeStamp   A long representing the time stamp to set
     *
     */
    public void setTimeStamp(long theTimeStamp) {
        timeStamp = theTimeStamp;
    }

    /**
     * Gets the time stamp value
     *
     * @return timeStamp value
     *
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Constructor
     *
     */
    public VWEnvironmentData() {}
    /**
     * Constructor
     *
     * @param theUserName   A String containing the userName
     * @param theFieldsTable    The Hashtable containing the field data
     * @param theTimeStamp  the time stamp value
     *
     */
    public VWEnvironmentData(String theUserName, Hashtable theFieldsTable, long theTimeStamp) {
        // The table is stored by reference, not copied.
        userName = theUserName;
        fieldsTable = theFieldsTable;
        timeStamp = theTimeStamp;
    }

    /**
     * Constructor
     *
     * @param theUserName   A String containing the userName
     * @param theUserPx     A VWParticipant for the specified user
     * @param theFieldsTable    The Hashtable containing the field data
     * @param theTimeStamp  time stamp value
     *
     */
    public VWEnvironmentData(String theUserName, VWParticipant theUserPx, Hashtable theFieldsTable, long theTimeStamp){
        userName = theUserName;
        fieldsTable = theFieldsTable;
        timeStamp = theTimeStamp;
        userPx = theUserPx;
    }


    /**
     * Copy Constructor
     *
     * @param environmentToCopy VWEnvironmentData object to copy
     */
    public VWEnvironmentData(VWEnvironmentData environmentToCopy) {
        // Shallow copy
        fieldsTable = environmentToCopy.fieldsTable;
        // The copy shares its fields table with the source, so a setFieldValue on either one is
        // seen by both; the user name is copied as well.
        timeStamp = environmentToCopy.timeStamp;

        // The user name is copied.
        userName = environmentToCopy.userName;

        userPx = environmentToCopy.userPx;
    }


}
