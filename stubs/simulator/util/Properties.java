// Stand-in for the simulation engine's settings: the file named by -Dsimulator.properties.
package simulator.util;

import java.io.FileInputStream;
import java.io.InputStream;

public class Properties extends java.util.Properties
{
	private static Properties s_instance = null;

	public static synchronized Properties getInstance()
	{
		if (s_instance == null)
		{
			s_instance = new Properties();
			String path = System.getProperty("simulator.properties");
			if (path != null)
			{
				try (InputStream in = new FileInputStream(path))
				{
					s_instance.load(in);
				}
				catch (Exception e)
				{
					System.err.println("Cannot read " + path + ": " + e);
				}
			}
			if (s_instance.getProperty("simulator.serviceport") == null)
				s_instance.setProperty("simulator.serviceport", "32771");
		}
		return s_instance;
	}
}
