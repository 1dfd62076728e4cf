package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;

/**
 * This class defines the results from a Create Live WorkObject process.
 * 
 */
public final class VWCreateLiveWOResult
    implements Serializable
{
    private static final long serialVersionUID = 470L;

    public static String _get_FILE_DATE()
    { return "$Date:   07 Jan 2005 14:23:42  $"; }
    public static String _get_FILE_AUTHOR()
    { return "$Author:   jdoe  $"; }
    public static String _get_FILE_REVISION()
    { return "$Revision:   1.6  $"; }

    // work object number (if success)
    private String  workObjectNumber = null;
    // roster name associated with the work object
    private String  rosterName = null;
    // error occurred which prevented success
    private String error = null;

    /**
     * Constructor.
     * @param theRosterName The roster the workobject belongs to.
     * @param theWorkObjectNumber The number of the created work object.
     * @param theError The error from the creation process.
     */
    protected VWCreateLiveWOResult( String theRosterName, String theWorkObjectNumber, String theError )
    {
    	rosterName = theRosterName;
    	workObjectNumber = theWorkObjectNumber;
    	error = theError;
    }
    
    /**
     * Did the creation process succeed?.
     * @return True if the process succeeded, otherwise, false.
     */
    public boolean success()
    {
    	// Success is judged only by the error being null; a null work object number alone does not
    	// make it fail.
    	return error == null;
    }

    /**
     * Get the work object number. Only valid if the success() method returns
     * true.
     * @return The workObjectNumber.
     */
    public String getWorkObjectNumber()
    {
        return workObjectNumber;
    }

    /**
     * Get the roster the work object belongs to.
     * @return The name of the roster.
     */
    public String getRosterName()
    {
    	return rosterName;
    }
    
    /**
     * Convert the object to a String.
     * @return The roster Name or work object number.
     */
    public String toString()
    {
    	// Both parts must be non-null; otherwise a localized message is returned instead of a
    	// partial name such as "null123".
    	if (rosterName != null && workObjectNumber != null)
    		return rosterName + workObjectNumber;
    	
    	return new VWString("VW.api.VWCreateLiveWOResultBad", "Inconsistent state, no roster name and no work object number").toString();
    }
}
