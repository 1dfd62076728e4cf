/*
 * Carries a server error code, the tuple, alongside the message key, default text and optional
 * format arguments that the VWException constructors take. Each constructor passes its message
 * arguments to the matching superclass constructor and then stores the tuple, which getTuple
 * returns so that callers can compare it with codes such as DB_REINIT_ERR.
 */
package filenet.vw.api;

import java.io.Serializable;

/**
 * VWServerException represents an exception reported by the server.
 */
public class VWServerException extends VWException implements Serializable
{
	private static final long serialVersionUID = 465L;

	public static String _get_FILE_DATE()
	{
		return "$Date:   07 Jan 2005 14:24:18  $";
	}
	public static String _get_FILE_AUTHOR()
	{
		return "$Author:   devuser  $";
	}
	public static String _get_FILE_REVISION()
	{
		return "$Revision:   1.1  $";
	}

    /**
     * Every constructor replaces this initial 0 with the tuple it is given, which may be null.
     */
    protected Long hexTuple = new Long(0);
    
    /* tuple of a database reinitialization failure */
    public static Long DB_REINIT_ERR = new Long(-714276826L);
    /**
	 *	Constructor
     * @param aKey
     * @param dummy
     * @param aTuple
     */
    public VWServerException(String aKey, String dummy, Long aTuple)
    {
    	super(aKey, dummy);
        hexTuple = aTuple;
    }

    public VWServerException(String aKey, String dummy, Long aTuple, Object arg0)
    {
    	super(aKey, dummy, arg0);
        hexTuple = aTuple;
    }

    public VWServerException(String aKey, String dummy, Long aTuple, Object arg0, Object arg1)
    {
    	super(aKey, dummy, arg0, arg1);
        hexTuple = aTuple;
    }

    public VWServerException(String aKey, String dummy, Long aTuple, Object arg0, Object arg1, Object arg2)
    {
    	super(aKey, dummy, arg0, arg1, arg2);
        hexTuple = aTuple;
    }

    public VWServerException(String aKey, String dummy, Long aTuple, Object[] arguments)
    {
    	super(aKey, dummy, arguments);
        hexTuple = aTuple;
    }

	public Long getTuple()
	{
		return hexTuple;
	}
}
