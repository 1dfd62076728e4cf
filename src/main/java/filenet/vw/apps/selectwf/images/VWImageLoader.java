package filenet.vw.apps.selectwf.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

/**
 * VWImageLoader: contains utilities for loading images for type Select Workflow
 *
 */
public class VWImageLoader
{
	/**
	 * Null until first use; createImageIcon and createToolBarButton set it through classForName
	 * and reuse it afterwards.
	 */
	static Class imageLoaderClass;
	/**
	 * Loads an image based on a filename.  Returns the image.
	 *
	 * @param   imageFile   - filename of the image file
	 * @return  imageIcon
	 */
    public static ImageIcon createImageIcon(String imageFile)
	{
		// The first call resolves this class by name and caches it. The string must match this
		// class's package and name exactly, or classForName throws NoClassDefFoundError.
		return VWBaseImageLoader.createImageIcon(imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.vw.apps.selectwf.images.VWImageLoader")): imageLoaderClass, imageFile);
    }

    public static AbstractButton createToolBarButton(String imageFile, String toolTipString, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton(imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.vw.apps.selectwf.images.VWImageLoader")): imageLoaderClass, imageFile, toolTipString, bToggleButton);
    }

	/**
	 * Adds a separator to the specified button bar.
	 *
	 * @param   buttonBar  - Reference to the ToolBar which is to have a separator added
     * @return: nothing
	 */
    public static void addToolbarSeparator(JToolBar buttonBar)
	{
  		VWBaseImageLoader.addToolbarSeparator(buttonBar);
	}

    /**
	 * Looks up the class with the specified name, throwing NoClassDefFoundError
	 * if it cannot be found.
	 *
	 * @param   className  - valid class name.
     * @return: the Class object associated with a given name
	 */
	static Class classForName(String className)
	{
    	try
        {
        	return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
        	// Rethrows as an Error so callers need not declare the checked exception. The original
        	// message is kept.
        	throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
