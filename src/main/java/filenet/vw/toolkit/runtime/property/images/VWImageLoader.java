package filenet.vw.toolkit.runtime.property.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Utility class used to load image resources.
 */
public class VWImageLoader
{
	public final static String ICON_WRITE                    		= "write_access.gif";
	public final static String ICON_READ                   		= "read_access.gif";
	public final static String ICON_READWRITE               		= "readwrite_access.gif";
	// The icon names for the predefined and dynamic attachments
	public static final String ICONFILE_PREDEFINED_ATTACHMENT	= "attachment.gif";
	public static final String ICONFILE_DYNAMIC_ATTACHMENT		= "dynattach.gif";
	/**
	 * The class is looked up once, on first use, and cached so image resources resolve against
	 * this package; the lazy assignment is not synchronized, but a repeated lookup returns the
	 * same class.
	 */
	static Class imageLoaderClass = null;  // Class reference to this image loader for loading images

	/**
	 * Create a icon button.
	 * 
	 * @param imageFile
	 * 			  The filename of the image.
	 * @param toolTipText
	 * 			  The description of the buttons action.
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconButton((imageLoaderClass!=null)?imageLoaderClass:(imageLoaderClass=loadClass("filenet.vw.toolkit.runtime.property.images.VWImageLoader")), imageFile, toolTipText);
	}

	/**
	 * Load an image resource.
	 * 
	 * @param imageFile
	 * 			The filename of the image
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		return VWBaseImageLoader.createImageIcon((imageLoaderClass!=null)?imageLoaderClass:(imageLoaderClass=loadClass("filenet.vw.toolkit.runtime.property.images.VWImageLoader")), imageFile);
	}

	/**
	 *  Creates the image icon that specifies the status.
	 *  
	 *  @param status
	 *  		The status value.
	 */
	public static ImageIcon createStatusIcon(int status)
	{
		// Status icons are delegated to the runtime-level image loader rather than loaded from
		// this package.
		return filenet.vw.toolkit.runtime.images.VWImageLoader.createStatusIcon(status);
	}
	
	/**
	 * Create a tool bar button.
	 * 
	 * @param imageFile
	 * 			  The filename of the image.
	 * @param toolTipText
	 * 			  The description of the buttons action.
	 */
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton((imageLoaderClass!=null)?imageLoaderClass:(imageLoaderClass=loadClass("filenet.vw.toolkit.runtime.property.images.VWImageLoader")), imageFile, toolTipText, bToggleButton);
	}

	/**
	 * Add a tool bar separator to the toolbar.
	 * @param toolBar The toolbar to add the separator to.
	 */
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}

	/**
	 * Load the class given the class name.
	 */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // A missing class is rethrown as an Error, so callers get no checked exception and no
            // null return.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
