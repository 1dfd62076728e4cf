package filenet.vw.toolkit.utils;

/**
 * A program that a launcher starts in the same JVM with its session information.
 */
public interface IVWLaunchableApp
{
	/**
	 * The launcher passes its own session information, so the app runs alongside the launcher in
	 * one JVM.
	 */
	public void init(VWSessionInfo sessionInfo);
}
