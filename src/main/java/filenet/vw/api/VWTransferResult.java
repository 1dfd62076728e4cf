package filenet.vw.api;

import filenet.vw.base.VWString;

import java.io.Serializable;

/**
* Provides a way to get information on the success or failure of a transfer.
*  <br><br>
*  This class has no public constructor.
 */
public final class VWTransferResult implements Serializable {
	
	public static String _get_FILE_DATE()  {return "$Date:   07 Jan 2005 14:24:22  $";}
	public static String _get_FILE_AUTHOR(){return "$Author:   jdoe  $";}
	public static String _get_FILE_REVISION(){return "$Revision:   1.13  $";}
	
	//Required for Serialization in Java
	private static final long serialVersionUID = 7443L;
	private String[] errors = null;
	private String version = null;
	
	protected VWTransferResult()
	{		
	}
	
    /**
 	 * Indicates whether the transfer was successful.
 	 *  
 	 * @return true if no errors are set, false otherwise 
	 */
	public boolean success()
	{		
		// A result with neither field set also reports success.
		return (errors==null);
	}
	
    /**
 	 *   Retrieves the version, or null if none is set.
	 */
	public String getVersion()
	{
		return version;	
	}
	
	protected void setVersion(String theVersion) throws VWException
	{
		if (errors!=null) {
			throw new VWException("vw.api.VWTransferResultErrors","Attempt to set version when errors not null");
		}	
		version = theVersion;
	}
	
    /**
	 *  Retrieves the errors of the transfer. Only set if success returns <code> false </code>
	 *  @see filenet.vw.api.VWTransferResult#success 
	 */
	public String[] getErrors()
	{
		return errors;	
	}
	
	protected  void setErrors(String[] theErrors) throws VWException
	{
		if (version!=null)
		{
			throw new VWException("vw.api.VWTransferResultVersion","Attempt to set errors when version not null");	
		}	
		errors = theErrors;
	}
	
	public String toString()
	{
        if (version != null)
        {
            return version;   
        }
        else if(errors != null)
        {
            try
            {
                return VWArrayHandler.convertArrayToString(errors);
            }
            catch(Exception ex)
            {
                return "Error converting array value to string";
            }
        }
        else
        {
            // This is reached only when neither setter has stored a value.
            return (new VWString(
                        "VW.api.VWTransferResultBad",
                        "Inconsistent state, no version and no errors")).toString();
        }
	}
    
}
