package filenet.sim.toolkit.designer.message.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * 
 * This class contains various utility functions used to load and create image
 * icons, buttons and other UI elements.
 * 
 * 
 */
public class VWSIMImageLoader
{
	/**
	 * Holds the Class object for this class, looked up by name on first use and reused afterwards.
	 * It is passed to the base loader as the class whose location image files are found relative
	 * to.
	 */
	static Class imageLoaderClass = null; //VWSIMImageLoader.class

	/**
	 * Create an icon button for a specified icon/image filename.
	 * 
	 * @param strFilename
	 *            Name of the file containing the icon/image.
	 * @param strToolTip
	 *            Tooltip text to display for the button.
	 * @return The created JButton object.
	 */
	public static JButton createIconButton(String strFilename, String strToolTip)
	{
		// Looks up and caches the class on the first call. Two threads racing here would each
		// store the same Class object, so the race does no harm.
		return VWBaseImageLoader.createIconButton((imageLoaderClass == null) ? (imageLoaderClass=classForName("filenet.sim.toolkit.designer.message.images.VWSIMImageLoader")) : imageLoaderClass, strFilename, strToolTip);
	}
	
	/**
	 * Create an icon toggle button for a specified icon/image filename.
	 * 
	 * @param strFilename
	 *            Name of the file containing the icon/image
	 * @param strToolTip
	 *            Tooltip to display for the button
	 * @return The created JToggleButton object
	 */
	public static JToggleButton createIconToggleButton(String strFilename, String strToolTip)
	{
		return VWBaseImageLoader.createIconToggleButton((imageLoaderClass == null) ? (imageLoaderClass=classForName("filenet.sim.toolkit.designer.message.images.VWSIMImageLoader")) : imageLoaderClass, strFilename, strToolTip);
	}
	
	/**
	 * Create an ImageIcon object for a specified icon/image filename.
	 * 
	 * @param strFilename
	 *            Name of the file containing the icon/image
	 * @return The created ImageIcon object
	 */
	public static ImageIcon createImageIcon(String strFilename)
	{
		return VWBaseImageLoader.createImageIcon((imageLoaderClass == null) ? (imageLoaderClass=classForName("filenet.sim.toolkit.designer.message.images.VWSIMImageLoader")) : imageLoaderClass, strFilename);
	}
	
	/**
	 * Create a tool bar button for a specified icon/image filename.
	 * 
	 * @param strFilename
	 *            Name of the file containing the icon/image
	 * @param strToolTip
	 *            Tooltip to display for the button
	 * @param bToggleButton
	 *            Indicates whether to create a toggle button when creating the
	 *            button
	 * @return The created button
	 */
	public static AbstractButton createToolBarButton(String strFilename, String strToolTip, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton((imageLoaderClass == null) ? (imageLoaderClass=classForName("filenet.sim.toolkit.designer.message.images.VWSIMImageLoader")) : imageLoaderClass, strFilename, strToolTip, bToggleButton);
	}
	
	/**
	 * Add a separator to the specified tool bar.
	 * 
	 * @param toolBar
	 *            The tool bar to add the separator to.
	 */
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		// Delegates directly, because adding a separator needs no class for locating images.
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so callers need no try
	 * block. A missing class then fails as an Error, not a recoverable exception.
	 */
	static Class classForName(String clsName)
	{
		try{
			return Class.forName(clsName);
		}catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
