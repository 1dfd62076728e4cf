package filenet.vw.toolkit.design.property.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;

/**
 * Loads images for the property editing components.
 */
public class VWImageLoader
{
	/**
	 * Instantiates a new image loader.
	 */
	public VWImageLoader()
	{
	}

	/**
	 * Create icon buttons.
	 * 
	 * @param imageFile
	 *            name of the image file
	 * @param toolTipText
	 *            tool tip text of the button
	 * @return JButton
	 */
	static public JButton createIconButton(String imageFile, String toolTipText)
	{
		// Caches this class on first use so later calls skip the lookup. The check is
		// unsynchronized, so two threads may both load it, but both store the same Class object.
		return(VWBaseImageLoader.createIconButton(vwImageLoaderClass == null ? vwImageLoaderClass = loadClass("filenet.vw.toolkit.design.property.images.VWImageLoader") : vwImageLoaderClass, imageFile, toolTipText));
	}

	/**
	 * Create icon toggle buttons.
	 * 
	 * @param imageFile
	 *            name of the image file
	 * @param toolTipText
	 *            tool tip text of the button
	 * @return JToggleButton
	 */
	static public JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		return(VWBaseImageLoader.createIconToggleButton(vwImageLoaderClass == null ? vwImageLoaderClass = loadClass("filenet.vw.toolkit.design.property.images.VWImageLoader") : vwImageLoaderClass, imageFile, toolTipText));
	}

	/**
	 * Create image icon.
	 * 
	 * @param imageFile
	 *            name of the image file
	 * @return ImageIcon
	 */
	static public ImageIcon createImageIcon(String imageFile)
	{
		return(VWBaseImageLoader.createImageIcon(vwImageLoaderClass == null ? vwImageLoaderClass = loadClass("filenet.vw.toolkit.design.property.images.VWImageLoader") : vwImageLoaderClass, imageFile));
	}

	/**
	 * Create a tool bar button.
	 * 
	 * @param imageFile
	 *            name of the image file
	 * @param toolTipText
	 *            tool tip text of the button
	 * @param bToggleButton
	 *            true to create a toggle button
	 * @return AbstractButton
	 */
	static public AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return(VWBaseImageLoader.createToolBarButton(vwImageLoaderClass == null ? vwImageLoaderClass = loadClass("filenet.vw.toolkit.design.property.images.VWImageLoader") : vwImageLoaderClass, imageFile, toolTipText, bToggleButton));
	}

	/**
	 * loadClass - returns class object for string parameter
	 *
	 * @param className
	 *            - fully qualified class name
	 * @return Class - object of named class
	 */
	@SuppressWarnings("unchecked")
	static Class loadClass(String className)
	{
		Class cls = null;
		try
		{
			// Looks up the class by its literal name, so renaming or moving this class requires
			// updating the name strings above.
			cls = Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Rethrows the checked exception as an Error so the static factory methods need no
			// throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
		return cls;
	}

	/** The filenet.vw.toolkit.design.property.images.VWImageLoader class, loaded lazily */
	@SuppressWarnings("unchecked")
	static Class vwImageLoaderClass = null;

} /* VWImageLoader */
