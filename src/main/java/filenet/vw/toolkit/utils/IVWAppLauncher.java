/*
 * Frame interface for launchers that accept launchable applications through registration.
 */
package filenet.vw.toolkit.utils;

public
interface
	IVWAppLauncher

	extends

		IVWFrameInterface
{
	void

	registerApplication(

		IVWLaunchableApp
							application
	);

}
