package filenet.vw.apps.launchers.tabbed.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Loads image resources relative to this class's package, so image file names resolve against this
 * images package.
 */
public class VWImageLoader
{
	/**
	 * Lazily set cache of this class's Class object; a race only repeats the lookup, which gives
	 * the same Class.
	 */
	static Class vwImageLoaderClass;
	
	/**
	 * Create an icon button.
	 * 
	 * @param imageFile File name for the icon graphic.
	 * @param toolTipText Tool tip text.
	 * @return A JButton for the given image file.
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		Class pClass = null;
		// Reuses the cached Class, so the name lookup runs at most once per caller in the common
		// case.
		if(vwImageLoaderClass != null)pClass = vwImageLoaderClass;
		else {
			pClass = classForName("filenet.vw.apps.launchers.tabbed.images.VWImageLoader");
			vwImageLoaderClass = pClass;
		}
		return VWBaseImageLoader.createIconButton(pClass, imageFile, toolTipText);
	}
			
	/**
	 * Create an image icon.
	 * 
	 * @param imageFile File name for the icon graphic.
	 * @return An ImageIcon for image.
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		Class pClass = null;
		if(vwImageLoaderClass != null)pClass = vwImageLoaderClass;
		else {
			pClass = classForName("filenet.vw.apps.launchers.tabbed.images.VWImageLoader");
			vwImageLoaderClass = pClass;
		}
		return VWBaseImageLoader.createImageIcon(pClass, imageFile);
	}
	
	/**
	 * Get the class for the given name.
	 * 
	 * @param className Class name.
	 * @return Class for the class name.
	 */
	static Class classForName(String className)
	{
		Class newClass = null;
		try {
			// A checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so
			// callers need no try block; a renamed class fails here at runtime.
			newClass = Class.forName(className);
		}catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return newClass;
	}		
}
