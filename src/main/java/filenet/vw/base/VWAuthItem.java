/*
 * Holds a user name and an optional password as a fixed pair; each of the three constructors
 * leaves any value it is not given as null.
 */
package filenet.vw.base;

public class VWAuthItem
{
	public static String _get_FILE_DATE() { return "$Date:   25 Jan 2005 08:54:06  $"; }

	public static String _get_FILE_AUTHOR() { return "$Author:   mtester  $"; }

	public static String _get_FILE_REVISION() { return "$Revision:   1.2  $"; }

    private String name = null;
    private String password = null;

    public VWAuthItem()
    {
        name = null;
        password = null;
    }
    
    public VWAuthItem( String theName )
    {
        name = theName;
        password = null;
    }
    
    public VWAuthItem( String theName, String thePassword )
    {
        name = theName;
        password = thePassword;
    }
    
    public String getName() { return name; }
    public String getPassword() { return password; }
    
    /**
     * Only the name goes into the markup; the password is left out, and a null name appears as the
     * text null.
     */
    public String toString()
    {
        return( "<authtoken>" +
                    "<name>" + name + "</name>" +
                "</authtoken>" );
    }
}
