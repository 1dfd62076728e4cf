package filenet.vw.sysutils;

/**
 * Reads environment variables of this process.
 */
public class GetEnvHelper
{
	/** Returns the value of the named variable, or null when it is not set. */
	public String getEnv(String name)
	{
		// Each call reads the environment again; nothing is cached.
		return System.getenv(name);
	}
}
