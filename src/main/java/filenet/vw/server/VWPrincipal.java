package filenet.vw.server;

import java.io.Serializable;
import java.security.Principal;

/**
 * This class represents a principal as defined by the JAAS interfaces.
 *
 */
public class VWPrincipal implements Principal, Serializable 
{
	public static String _get_FILE_DATE()
	{ return "$Date:   16 Jan 2005 17:34:38  $"; }

	public static String _get_FILE_AUTHOR()
	{ return "$Author:   jsmith  $"; }

	public static String _get_FILE_REVISION()
	{ return "$Revision:   1.4  $"; }

	private final static long serialVersionUID = 468L;

	private String name = null;

	/**
	 * Create an instance of this class.
	 *
	 * @param name The name for this principal.
	 */
	public VWPrincipal(String name)
	{
		this.name = name;
	}

	/**
	 * Returns the name of this principal.
	 *
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Returns a string form of this principal.
	 *
	 * @return "VWPrincipal:  " followed by the name
	 */
	public String toString()
	{
		// Calls getName, so a null name prints as "null".
		return "VWPrincipal:  " + getName();
	}
	
	/**
	 * Compare objects.
	 *
	 * @return true if equal, false otherwise.
	 */
	public boolean equals(Object o)
	{
		if(o == null)
		{
			return false;
		}
		if(this == o)
		{
			return true;
		}
		if(!(o instanceof VWPrincipal))
		{
			return false;
		}
		VWPrincipal that = (VWPrincipal) o;

		if(getName().equals(that.getName()))
		{
			return true;
		}
		return false;
	}

	/**
	 * Return a hash code value for the object.
	 * 
	 * @return The hash code value for this object.  This is implemented as the hash
	 *         code of the name.
	 */
	public int hashCode()
	{
		// Consistent with equals, because both rely only on the name. A null name throws here too.
		return getName().hashCode();
	}
};
