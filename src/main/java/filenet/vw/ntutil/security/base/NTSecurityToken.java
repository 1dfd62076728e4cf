/*
 * Serializable holder for an NT identity made of a user name, a domain name and group names. The
 * Java code here has no setters and only sets these fields to null. Its static block loads the
 * native library and registers native field IDs.
 */
package filenet.vw.ntutil.security.base;

import filenet.vw.ntutil.VWNTUTIL_DLL;

import java.io.Serializable;

//------------------------------------------------------------------------------
//	NTSecurityToken
//------------------------------------------------------------------------------

public class NTSecurityToken implements Serializable
{	static
	{	if (VWNTUTIL_DLL.initLibrary())
		initIDs();
	}
	public static native void initIDs();

	private String userName, domainName;
	private String[] groups;

	public NTSecurityToken()
	{	userName = null;
		domainName = null;
		groups = null;
	}

	public String getUserName()
	{	return userName;
	}
	public String getDomainName()
	{	return domainName;
	}
	public String[] getGroups()
	{	return groups;
	}
	public String toString()
	{	StringBuffer buf = new StringBuffer();
		if (domainName != null)
		{	buf.append(domainName);
			buf.append("\\");
		}
		if (userName != null)
			buf.append(userName);
		return buf.toString();
	}
}
