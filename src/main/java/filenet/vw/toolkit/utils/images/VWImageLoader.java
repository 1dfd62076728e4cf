package filenet.vw.toolkit.utils.images;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Forwards to VWBaseImageLoader with this class as the resource anchor, so image names resolve
 * relative to this package.
 */
public class VWImageLoader
{
	/**
	 * Resolved lazily on first use and reused by every later call.
	 */
	static Class imageLoaderClass = null;
	
	/**
	 * Creates an image button. Used for the menu items.
	 * @param imageFile Name of the image.
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		// The first call resolves and caches the class; later calls reuse the cached value.
		return VWBaseImageLoader.createIconButton((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWImageLoader")), imageFile, toolTipText);
	}

	/**
	 * Creates an image button. Used for the menu items.
	 * @param imageFile Name of the image.
	 */
	public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconToggleButton((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWImageLoader")), imageFile, toolTipText);
	}

	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 * @param imageFile Name of the image.
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		return VWBaseImageLoader.createImageIcon((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWImageLoader")), imageFile);
	}
	
	/**
	 * Returns an ImageIcon, or null if the path was invalid.
	 * @param imageFile Name of the image.
	 */
	public static ImageIcon createImageIconNoMessage(String imageFile)
	{
		return VWBaseImageLoader.createImageIconNoMessage((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWImageLoader")), imageFile);
	}

	/**
	 * Creates a toolbar button. Used for the toolbar items.
	 * @param imageFile Name of the image.
	 */
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = classForName("filenet.vw.toolkit.utils.images.VWImageLoader")), imageFile, toolTipText, bToggleButton);
	}

	/* Add a toolbar separator image.
	 * 
	 */
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		// The separator image comes from VWBaseImageLoader's resources, not this class's.
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}
	
	/**
	 * Turns a missing class into an error, since the named class is expected on the classpath.
	 */
	static Class classForName(String className)
	{
		try
		{
            return Class.forName(className); 
        }
		catch (ClassNotFoundException e)
		{
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


}
