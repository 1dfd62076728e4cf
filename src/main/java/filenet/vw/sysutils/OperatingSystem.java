/*
 * Classifies the host operating system once, in a static initializer, from the os.name, os.version
 * and os.arch system properties. The static getters then expose the result, so no instance is
 * needed and the values stay fixed after the class loads.
 */
package filenet.vw.sysutils;

import java.util.Locale;

/**
	Provides information about the operating system that 
	the JVM is running on.
*/ 
public class OperatingSystem
{
	private static int m_osType;
	private static String m_osName,m_osVersion,m_osArch; 

	public static int OS_TYPE_UNDEFINED = -1;
	public static int OS_TYPE_WINDOWS = 0;
	public static int OS_TYPE_AIX = 1;
	public static int OS_TYPE_HP = 2;  // includes all HP platforms 
	public static int OS_TYPE_SOLARIS = 3; // includes all Solaris versions

	static
	{
		m_osName = System.getProperty("os.name");
		m_osVersion = System.getProperty("os.version");
		m_osArch = System.getProperty("os.arch");

		// Upper-casing with Locale.ENGLISH keeps the substring tests independent of the default
		// locale. The tests run in order, so a name that matches Windows is never checked against
		// the Unix names.
		String ucName = m_osName.toUpperCase(Locale.ENGLISH);

		if (ucName.indexOf("WINDOWS") > -1)
		{
			m_osType = OS_TYPE_WINDOWS;
		}
		else if (ucName.indexOf("HP-UX") > -1)
		{
			m_osType = OS_TYPE_HP;
		}
		else if (ucName.indexOf("AIX") > -1)
		{
			m_osType = OS_TYPE_AIX;
		}
		else
			if (ucName.indexOf("SOLARIS") > -1 || ucName.indexOf("SUNOS") > -1)
		{
			m_osType = OS_TYPE_SOLARIS;
		}
		else 
		{
			m_osType = OS_TYPE_UNDEFINED;
		}
	}

	public static boolean isWindows()
	{
		return m_osType == OS_TYPE_WINDOWS;
	}

	public static int getType()
	{
		return m_osType;
	}

	public static String getName()
	{
		return m_osName;
	}

	public static String getVersion()
	{
		return m_osVersion;
	}

	public static String getArchitecture()
	{
		return m_osArch;
	}
}
