package filenet.vw.toolkit.design.message.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Loads images relative to this package by passing this class to VWBaseImageLoader. The class is
 * resolved lazily and cached in a static field with no locking, so two threads may both resolve
 * it, which is harmless because the result is the same.
 */
public class VWImageLoader
{
	// our class
	static Class imageLoaderClass;

	/**
	 * Create a button with an icon.
	 * 
	 * @param imageFile
	 * The image file.
	 * 
	 * @param toolTipText
	 * The button tip text.
	 * 
	 * @return
	 * The button.
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
	    // check class
	    if (imageLoaderClass == null)
		{
			// load the class
	    	imageLoaderClass = classForName("filenet.vw.toolkit.design.message.images.VWImageLoader");
		}

	    // create icon button
		return VWBaseImageLoader.createIconButton(imageLoaderClass, imageFile, toolTipText);
	}

	/**
	 * Create an image icon.
	 * 
	 * @param imageFile
	 * The image file.
	 * 
	 * @return
	 * The image icon
	 */
	public static ImageIcon createImageIcon(String imageFile)
    {
	    // check class
	    if (imageLoaderClass == null)
		{
			// load the class
			imageLoaderClass = classForName("filenet.vw.toolkit.design.message.images.VWImageLoader");
		}

	    // create image icon
		return VWBaseImageLoader.createImageIcon(imageLoaderClass, imageFile);
    }

	/**
	 * Load the class with the specified name.
	 * 
	 * @param classname
	 * The name of the class in a String.
	 * 
	 * @return
	 * The runtime class.
	 */
	static Class classForName(String classname) {
		// Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
		// callers need no try block; the method never returns null.
		Class runtimeClass = null;
		try {
			runtimeClass = Class.forName(classname);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return runtimeClass;
	}

}
