package filenet.vw.apps.steps.tabbed.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Loads images from the .jar file.
 */
public class VWImageLoader
{
	/** The class used with the classloader. */
	static Class imageLoaderClass = null;

	/**
	 * Create an image button from an image icon.
	 * <br><br>
	 * @param imageFile The name of the image file used for the image icon.
	 * @param toolTipText The tool tip text associated with the button.
	 * @return The image button.
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		// The class is resolved by name on first use and cached in imageLoaderClass, so later
		// calls skip the lookup; the shared loader is handed this class so image names resolve
		// against this package.
		JButton button = VWBaseImageLoader.createIconButton((imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.vw.apps.steps.tabbed.images.VWImageLoader")) : imageLoaderClass), imageFile, toolTipText);
		return button;
	}

	/**
	 * Create an image icon.
	 * <br><br>
	 * @param imageName The name of the image file used for the image icon.
	 * @return The image icon.
	 */
	public static ImageIcon createImageIcon(String imageName)
	{
		return VWBaseImageLoader.createImageIcon((imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.vw.apps.steps.tabbed.images.VWImageLoader")) : imageLoaderClass), imageName);
	}

	/** Class loading utility used to get class type associated with class name. */
	static Class classForName(String className)
	{
		Class type = null;
		try
		{
			type = Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			// A missing class is rethrown as an Error, so callers never receive a null class.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return type;
	}
}
