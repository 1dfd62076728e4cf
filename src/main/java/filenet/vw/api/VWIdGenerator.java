package filenet.vw.api;

import java.io.Serializable;

/**
 * Internal use only, not to be called by users.
 */
final class VWIdGenerator implements Serializable, Cloneable
    {
	private static final long serialVersionUID = 472L;

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The date of this source file.
	 */ 
	public static String _get_FILE_DATE()
	{
    	return "$Date:   07 Jan 2005 14:23:44  $";
	}

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The author of this source file.
	 */ 
	public static String _get_FILE_AUTHOR()
	{
    	return "$Author:   devuser  $";
	}

	/**
	 * Retrieves information about the current revision of this class.
	 * 
	 * @return The revision level of this source file.
	 */ 
	public static String _get_FILE_REVISION()
	{
    	return "$Revision:   1.8  $";
	}

    /**
     * There is no overflow check, so the id wraps past Integer.MAX_VALUE.
     */
    private int id = 0;
    private int increment = 1;

    protected VWIdGenerator()
    	{
    	}
    
    protected VWIdGenerator(int theFirstId)
    	{
    	id = theFirstId;
    	}
    
    protected VWIdGenerator(int theFirstId, int theIncrement)
    	{
    	id = theFirstId;
    	increment = theIncrement;
    	}

    /**
     * This is the id most recently handed out, provided none was set since; right after
     * setNextId(10) with an increment of 1, it reports 9.
     */
    protected int getPrevId()
    	{
		// Return the Id preceding the next one to be assigned.
    	return id - increment;
    	}
    
    /**
     * This returns the current id and then advances by the increment. For example, starting at 5
     * with an increment of 2, successive calls give 5, 7, 9.
     */
    protected int getNextId()
    	{
		// Increment the next Id to be returned and
    	// return the Id before the increment was done.
    	id += increment;
    	return id - increment;
    	}

    protected void setNextId(int theNextId) 
    	{
    	id = theNextId;
    	}

    /**
     * Both fields are ints, so the copy counts on its own from the same position as the original.
     */
    protected Object clone()
		{
		try
			{
			VWIdGenerator clonedIdGtor = (VWIdGenerator)super.clone();
			return clonedIdGtor;
			}
		catch (CloneNotSupportedException ex)
			{
			return null;
			}
		}
    }
