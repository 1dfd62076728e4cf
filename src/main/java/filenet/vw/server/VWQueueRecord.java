package filenet.vw.server;

import java.io.Serializable;

/**
 * A work record from a queue: a raw work object number plus the user-defined fields.
 */
public class VWQueueRecord extends VWWorkRecord implements Serializable
{
    /*
    MEMBER VARIABLES  
    */

    protected byte[] workObjectNumber;    
    /**
     * This array is held by reference. The getters and setters neither copy nor check it.
     */
    protected VWField[] userFields; 


	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:33:00  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.3  $"; }

	private final static long serialVersionUID = 467L;


    /**
     * Creates a null queue record
     */
    protected VWQueueRecord() 
    {
            workObjectNumber = null;
            userFields = null;
    }


    /**
     * Creates a queue record with the specified information
     */
    protected VWQueueRecord(byte[] wobNum, VWField[] usrFields) 
    {
            workObjectNumber = wobNum;
            userFields = usrFields;
    }


    /**
     * Get the queue record's work object number
     */
    public byte[] getWorkObjectNumber() 
    {
            return workObjectNumber;
    }


    /**
     * Get the queue record's user defined fields
     */
    public VWField[] getUserFields() 
    {
            return userFields;
    }        


    /**
     * Set the queue record's work object number
     */
    protected void setWorkObjectNumber(byte[] wobNum) 
    {
            workObjectNumber = wobNum;
    }


    /**
     * Set the queue record's user defined fields
     */
    protected void setUserFields(VWField[] usrFields) 
    {
            userFields = usrFields;
    }    
}
