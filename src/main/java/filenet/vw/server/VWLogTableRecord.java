/*
 * Carries one log table record: a work object number, an optional parent work object number and an
 * array of user fields, on top of what VWWorkRecord holds. Instances are built only through
 * protected constructors, from this package or from subclasses, and changed through protected
 * setters, while the getters are public.
 */
package filenet.vw.server;

import java.io.Serializable;

/**
 * This class represents a log table record: a work object number,
 * the parent's work object number and the user fields.
 */
public class VWLogTableRecord extends VWWorkRecord implements Serializable
{

    public static String _get_FILE_DATE() {
        return "$Date:   16 Jan 2005 15:18:34  $";
    }

    public static String _get_FILE_AUTHOR() {
        return "$Author:   builder  $";
    }

    public static String _get_FILE_REVISION() {
        return "$Revision:   1.3  $";
    }


    // Protected fields

    protected byte[]               workObjectNumber;
    protected byte[]               parentWorkObjNum;
    protected VWField[]            userFields;

private static final long serialVersionUID = 467L;
    /**
     * Leaves every field null so the protected setters can fill in the record afterwards.
     */
    protected VWLogTableRecord()
    {
        workObjectNumber = null;
        parentWorkObjNum = null;
        userFields       = null;
    }

    /**
     * Builds a record without a parent, so the parent work object number stays null.
     */
    protected VWLogTableRecord(byte[] wobNum, VWField[] usrFields)
    {
        workObjectNumber = wobNum;
        parentWorkObjNum = null;
        userFields       = usrFields;
    }

    protected VWLogTableRecord(byte[] wobNum, byte[] parentWobNum, VWField[] usrFields) {

        workObjectNumber = wobNum;
        parentWorkObjNum = parentWobNum;
        userFields       = usrFields;

    }

    /**
     * The getters hand back the stored arrays themselves, not copies, so changing an element
     * changes this record.
     */
    public byte[]           getWorkObjectNumber()   {   return workObjectNumber;}
    public byte[]           getParentWorkObjNum()   {   return parentWorkObjNum;}
    public VWField[]        getUserFields()         {   return userFields;      }


    // Protected methods

    protected void setWorkObjectNumber(byte[] wobNum)   { workObjectNumber = wobNum;        }
    protected void setParentWorkObjNum(byte[] wobNum)   { parentWorkObjNum = wobNum;        }
    protected void setUserFields(VWField[] usrFields)   { userFields       = usrFields;     }


}
