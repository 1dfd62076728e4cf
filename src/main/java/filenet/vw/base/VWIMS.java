/*
 * Derives an eight-hex-digit token from an upper-cased user name, and main prints the token for
 * each command-line argument, last argument first.
 */
package filenet.vw.base;

import java.util.Locale;

public class VWIMS
{

	public static String _get_FILE_DATE() { return "$Date:   03 Aug 2005 17:03:40  $"; }

	public static String _get_FILE_AUTHOR() { return "$Author:   jsample  $"; }

	public static String _get_FILE_REVISION() { return "$Revision:   1.5  $"; }

	public static String getToken(String username)
	{
		String user_name = username.toUpperCase(Locale.ENGLISH);
		int h = 0;
		int ix = 24;
		for(int x = 0; x < user_name.length(); ++x)
		{
			char ch = user_name.charAt(x);
			int t = (int)ch;
			// Each character is shifted left by 24, 23 and so on down to 0, then by 24 again, and
			// added with int wraparound. Example: "AB" gives (65<<24)+(66<<23) = 0x62000000,
			// printed as 62000000.
			h = h + (t << ix);
			ix = (ix == 0 ? 24 : ix-1);
		}
		h = h & 0xffffffff;
		
		String s = Integer.toHexString(h);
		int needed0s = 8 - s.length();
		if(needed0s>0)
		{
			StringBuffer buf = new StringBuffer();
			for(int i=0;i<needed0s;i++)
				buf.append('0');
			buf.append(s);
			s=buf.toString();
			return s;
		}
		else
			return s;
	}

	public static void main(String[] argv)
	{
		for(int i=argv==null ? 0 : argv.length;i-->0;)
		{
			String tok = getToken(argv[i]);
			System.out.println(argv[i] + "=" + tok);
		}
		return;
	}
}
