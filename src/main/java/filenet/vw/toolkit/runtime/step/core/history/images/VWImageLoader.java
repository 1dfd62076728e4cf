package filenet.vw.toolkit.runtime.step.core.history.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * This class is responsible for loading images located relative to this class
 */
public class VWImageLoader
{
	/**
	 * Cached class handed to the base loader so image files are looked up relative to this
	 * package. Any factory method fills it on first use.
	 */
	static Class vwImageLoaderClass = null;

	/**
	 * Creates a button for a tool bar
	 * @param imageFile the image file
	 * @param toolTipText tool tip text
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		// The lazy fill is not synchronized. Concurrent first calls each run Class.forName and
		// store the same Class object.
		return VWBaseImageLoader.createIconButton(vwImageLoaderClass == null?
				(vwImageLoaderClass = loadClass("filenet.vw.toolkit.runtime.step.core.history.images.VWImageLoader")):
				vwImageLoaderClass, imageFile, toolTipText);
	}

	/**
	 * Creates a toggle button for a tool bar
	 * @param imageFile the image file
	 * @param toolTipText tool tip text
	 */
	public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconToggleButton(vwImageLoaderClass == null?
				(vwImageLoaderClass = loadClass("filenet.vw.toolkit.runtime.step.core.history.images.VWImageLoader")):
				vwImageLoaderClass, imageFile, toolTipText);
	}

	/**
	 * Creates an image icon
	 * @param imageFile the image file
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		return VWBaseImageLoader.createImageIcon(vwImageLoaderClass == null?
				(vwImageLoaderClass = loadClass("filenet.vw.toolkit.runtime.step.core.history.images.VWImageLoader")):
				vwImageLoaderClass, imageFile);
	}

	/**
	 * Creates a tool bar button
	 * @param imageFile the image file
	 * @param toolTipText tool tip text
	 * @param bToggleButton true if it should be a toggle button
	 */
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton(vwImageLoaderClass == null?
				(vwImageLoaderClass = loadClass("filenet.vw.toolkit.runtime.step.core.history.images.VWImageLoader")):
				vwImageLoaderClass, imageFile, toolTipText, bToggleButton);
	}

	/**
	 * Add a separator to an existing tool bar
	 * @param tb the existing tool bar
	 */
	public static void addToolbarSeparator(JToolBar tb)
	{
		VWBaseImageLoader.addToolbarSeparator(tb);
	}

	/**
	 * Loads a class
	 * @param className class name
	 */
	static Class loadClass(String className)
	{
		// Turns the checked ClassNotFoundException into an unchecked error, so the inline
		// conditionals in the factory methods need no try block.
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
