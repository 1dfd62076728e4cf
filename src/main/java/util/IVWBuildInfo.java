package util;

/**
 * Implemented by the build stamp classes of the jar files; reports the jar's version.
 */
public interface IVWBuildInfo
{
	public String getJarVersion();
}
