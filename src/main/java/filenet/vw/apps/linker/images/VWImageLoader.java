package filenet.vw.apps.linker.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Loads all application images.
*/

public class VWImageLoader
{
    // Image file names.
    /**
     * ePE linker icon
*/
    
    public static final String ICON_LINKER = "linker_32.gif";
	/**
	 * Cached on first use by the factory methods below; unsynchronized, so two threads may both
	 * look it up, which only repeats the same Class.forName call.
	 */
	static Class imageLoaderClass;

    /**
     * Creates an icon from an image file.     
	 * @param imageFile the image file
     * @return the icon
	*/
	public static ImageIcon createImageIcon(String imageFile)
	{
		// The class is handed to the base loader so images are looked up relative to this package.
		Class clss = (imageLoaderClass == null) ? (imageLoaderClass = classForName("filenet.vw.apps.linker.images.VWImageLoader")) : imageLoaderClass;
		return VWBaseImageLoader.createImageIcon(clss,imageFile);
	}

    /**
     * Creates a button that uses an icon.
     * @param imageFile the file that contains the image
     * @param toolTipText the tool tip text
     * @return a button
	*/ 
	public static JButton createIconButton(String imageFile,String toolTipText)
	{
		Class clss = (imageLoaderClass == null) ? (imageLoaderClass = classForName("filenet.vw.apps.linker.images.VWImageLoader")) : imageLoaderClass;
		return VWBaseImageLoader.createIconButton(clss,imageFile,toolTipText);
	}

    /**
     * Creates a generic button for a toolbar.     
	 * @param imageFile the file that contains the button image.
     * @param toolTipText the tool tip text
     * @param bToggleButton if true create a toggle button
     * @return the button
*/
    public static AbstractButton createToolBarButton(String imageFile,String toolTipText,boolean bToggleButton)
    {
		Class clss = (imageLoaderClass == null) ? (imageLoaderClass = classForName("filenet.vw.apps.linker.images.VWImageLoader")) : imageLoaderClass;
		return VWBaseImageLoader.createToolBarButton(clss,imageFile,toolTipText,bToggleButton);
    }

    /**
     * Adds a separator to a toolbar.     
	 * @param toolBar the toolbar
*/
    public static void addToolbarSeparator(JToolBar toolBar)
    {
    	VWBaseImageLoader.addToolbarSeparator(toolBar);
    }
    
    
	/**
	 * Turns the checked ClassNotFoundException into an error, so callers need no try block; this
	 * class names itself, so it is loaded whenever this runs.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}    
}
