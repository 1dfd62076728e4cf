package filenet.vw.server;

import java.io.Serializable;

/**
 * A roster work record. It has the same layout as VWQueueRecord but is a separate serialized type.
 */
public class VWRosterRecord extends VWWorkRecord implements Serializable
{
    /*
    MEMBER VARIABLES  
    */

    protected byte[] workObjectNumber;    
    /**
     * This array is held by reference, and nothing copies or checks it.
     */
    protected VWField[] userFields; 


	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:31:34  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.3  $"; }

	private final static long serialVersionUID = 467L;


    /**
     * Creates a null roster record
     */
    protected VWRosterRecord() 
    {
            workObjectNumber = null;
            userFields = null;
    }


    /**
     * Creates a roster record with the specified information
     */
    protected VWRosterRecord(byte[] wobNum, VWField[] usrFields) 
    {
            workObjectNumber = wobNum;
            userFields = usrFields;
    }


    /**
     * Get the roster record's work object number
     */
    public byte[] getWorkObjectNumber() 
    {
            return workObjectNumber;
    }


    /**
     * Get the roster record's user defined fields
     */
    public VWField[] getUserFields() 
    {
            return userFields;
    }        


    /**
     * Set the roster record's work object number
     */
    protected void setWorkObjectNumber(byte[] wobNum) 
    {
            workObjectNumber = wobNum;
    }


    /**
     * Set the roster record's user defined fields
     */
    protected void setUserFields(VWField[] usrFields) 
    {
            userFields = usrFields;
    }    
}
