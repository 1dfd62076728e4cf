package filenet.vw.api;

import java.io.Serializable;
import java.util.StringTokenizer;

/**
 * VWSecurityDomain represents a FileNet Security domain.
 */
public final class VWSecurityDomain implements Serializable
{
	private static final long serialVersionUID = 468L;

	private String m_name;
	private boolean m_bNameCaseSensitive;
	private String m_formattedName;
	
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
		return "$Revision:   1.4  $";
	}

	/**
	 *	Constructor.
	 * @param name		the domain name.
	 * @param bNameCaseSensitive		true, if the domain names are case sensitive.
	 */
	protected VWSecurityDomain(String name, boolean bNameCaseSensitive)
	{
		m_name = name;
		m_bNameCaseSensitive = bNameCaseSensitive;
	}


	/**
	 *	Accessor for the domain name.
	 * @return the name of the domain.
	 */
	public String getDomainName()
	{
		return m_name;
	}
	
	/**
	 *	Accessor for the case sensitive flag.
	 * @return true if the domain names are case sensitive, false otherwise.
	 */
	public boolean isNameCaseSensitive()
	{
		return m_bNameCaseSensitive;
	}
	
	/**
	 * Returns a string representation of the domain
	 * @return String containing the domain name.
	 */
	public String toString()
	{
	    // The formatted name is built once and cached, so later changes cannot occur since m_name
	    // is only set in the constructor; a null name returns null.
	    if (m_formattedName == null && m_name != null){
		StringBuffer buffer = new StringBuffer();
		// Each comma-separated part becomes one dot-separated piece with any "key=" prefix
		// dropped, e.g. "ou=Sales, o=Acme" gives "Sales.Acme".
		StringTokenizer st = new StringTokenizer(m_name, ",");
		while( st.hasMoreTokens()){
		    String token = st.nextToken().trim();
		    if ( token != null ){
			if ( buffer.length() > 0 ){
			    buffer.append(".");
			}
        		// When a token has no "=", indexOf returns -1 and substring(0) keeps the whole
        		// token.
        		int nIndex = token.indexOf("=");
        		buffer.append(token.substring(nIndex + 1));
		    }
		}
                m_formattedName = buffer.toString();
	    }
	    return m_formattedName;
	}
}
