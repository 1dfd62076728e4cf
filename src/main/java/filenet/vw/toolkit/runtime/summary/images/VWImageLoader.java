package filenet.vw.toolkit.runtime.summary.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Image loader utilities for the runtime summary images package.
 */
public class VWImageLoader
{
	/**
	 * Resolved on first use and then reused; each loader in this package shares the one reference.
	 */
	static Class vwImageLoaderClass = null;

	/**
	 * Load an image and return a button containing an icon.
	 * @param resourcePath - resource path to image
	 * @param toolTip  - tool tip
	 */
	public static JButton createIconButton(String resourcePath, String toolTip)
	{
		// Lazy lookup with no locking; two threads may both resolve it, which only repeats the
		// same Class.forName result.
		if (vwImageLoaderClass == null)
			vwImageLoaderClass = loadClass("filenet.vw.toolkit.runtime.summary.images.VWImageLoader");
		return VWBaseImageLoader.createIconButton(vwImageLoaderClass, resourcePath, toolTip);
	}

	/**
	 * Load an image relative to this class.
	 * @param resourcePath  - resource path to the image
	 * @return ImageIcon
	 */
	public static ImageIcon createImageIcon(String resourcePath)
	{
		if (vwImageLoaderClass == null)
			vwImageLoaderClass = loadClass("filenet.vw.toolkit.runtime.summary.images.VWImageLoader");
		return VWBaseImageLoader.createImageIcon(vwImageLoaderClass, resourcePath);
	}

	/**
	 * Create a status Icon.  This function maps internal work item status values
	 * to a common set of images.
	 * @param status
	 * @return Status Icon
	 */
	public static ImageIcon createStatusIcon(int status)
	{
		// Status icons come from the runtime images loader, not from this package, so every
		// renderer shows the same set.
		return filenet.vw.toolkit.runtime.images.VWImageLoader.createStatusIcon(status);
	}
    static Class loadClass(String className) {
        try {
            return Class.forName (className);
        } catch (ClassNotFoundException e) {
            // Rethrown as an Error so callers need no checked exception; the name passed in is
            // this class's own, so the lookup should resolve.
            throw new NoClassDefFoundError (e.getMessage ());
        }
    }
}
