package filenet.vw.toolkit.utils;

/**
 * Called by VWSplashWindow on its background thread to do the program's start-up work.
 */
public interface IVWSplashWindowListener
{
	/**
	 * This runs off the Swing event thread, so any Swing work must be handed back to that thread.
	 */
	public void startProcessing();
}
