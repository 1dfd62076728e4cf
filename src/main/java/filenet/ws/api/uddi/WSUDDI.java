/*
 * Keeps an in-memory list of UDDI registry objects and hands them back as arrays, either all of
 * them, only those with publishing enabled, or a single one looked up by name. Every
 * array-returning method gives null rather than an empty array when nothing matches, so callers
 * must check for null. A static helper compares a language code against the JVM default locale's
 * language, which is captured once at class load.
 */
package filenet.ws.api.uddi;

import java.util.Locale;
import java.util.Vector;

public class WSUDDI
{
	/**
	 * Read once when the class is initialised, so later changes to the default locale are not seen
	 * here.
	 */
	private static String m_language = Locale.getDefault().getLanguage();

	private Vector m_UDDIRegistries = new Vector();

	/**
	 * True only when both codes are non-null and equal by compareTo, which is case-sensitive: with
	 * a default of "en", passing "EN" gives false.
	 */
	static boolean isSameLanguage(String language)
	{
		if(m_language == null)
			return false;

		if(language == null)
			return false;

		return (m_language.compareTo(language) == 0);
	}

	/**
	add an WSUDDIRegistry into the internal UDDIRegistry vector
	*/
	public void addUDDIRegistry(WSUDDIRegistry uddiRegistry)
	{
		// Null registries are silently ignored, so the list never holds a null added through this
		// method.
		if(uddiRegistry != null)
			m_UDDIRegistries.add(uddiRegistry);
	}

	public WSUDDIRegistry[] getUDDIPublishingRegistries()
	{
		// An empty list yields null, not a zero-length array.
		if(m_UDDIRegistries == null || m_UDDIRegistries.size() <= 0)
			return null;

		Vector publishingRegistries = new Vector();

		Object obj = null;

		for(int i=0; i<m_UDDIRegistries.size(); i++)
		{
			obj = m_UDDIRegistries.get(i);
			if(obj != null && obj instanceof WSUDDIRegistry)
			{
				// Only registries whose publishing flag is on are collected; if none qualify the
				// method falls through and returns null.
				if(((WSUDDIRegistry)obj).isPublishingEnabled())
					publishingRegistries.add(obj);
			}
		}

		if(publishingRegistries.size() > 0)
		{
			WSUDDIRegistry[] uddiRegistries = new WSUDDIRegistry[publishingRegistries.size()];
			publishingRegistries.toArray(uddiRegistries);
			return uddiRegistries;
		}

		return null;
	}

	public WSUDDIRegistry[] getUDDIRegistries()
	{
		if(m_UDDIRegistries == null || m_UDDIRegistries.size() <= 0)
			return null;

		WSUDDIRegistry[] uddiRegistries = new WSUDDIRegistry[m_UDDIRegistries.size()];
		m_UDDIRegistries.toArray(uddiRegistries);
		return uddiRegistries;
	}

	/**
	 * Returns the first registry whose name equals the argument exactly (case-sensitive); later
	 * registries with the same name can never be returned.
	 */
	public WSUDDIRegistry getUDDIRegistry(String name)
	{
		if(name == null)
			return null;

		Object obj = null;
		WSUDDIRegistry uddiRegistry = null;

		String aName = null;
		for(int i=0; i<m_UDDIRegistries.size(); i++)
		{
			obj = m_UDDIRegistries.get(i);
			if(obj != null && obj instanceof WSUDDIRegistry)
			{
				uddiRegistry = (WSUDDIRegistry)obj;

				aName = uddiRegistry.getName();
				if(aName != null && aName.compareTo(name) == 0)
				{
					return uddiRegistry;
				}
			}
		}

		return null;
	}
}
