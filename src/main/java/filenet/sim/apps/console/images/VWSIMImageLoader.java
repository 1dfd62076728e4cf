/*
 * Offers static helpers that create icons, icon buttons and toolbar buttons and add toolbar
 * separators. Each one delegates to VWBaseImageLoader, and all but the separator helper pass this
 * loader's Class object as the first argument.
 */
package filenet.sim.apps.console.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * This class loads all Icon images from this package.
 */
public class VWSIMImageLoader
{
	/**
	 * These are file names of the icons. The toolbar passes the same names as string literals, so
	 * changing a value here does not change the toolbar.
	 */
	public static final String	ICON_DELETE 			= "delete.gif";
	public static final String	ICON_EDIT 				= "edit.gif";
	public static final String	ICON_PROPERTY 			= "properties.gif";
	public static final String	ICON_PROPERTY_VIEW 		= "propview.gif";
	public static final String	ICON_REFRESH 			= "refresh.gif";
	public static final String	ICON_CONSOLE 			= "Console_3D_32.gif";
	public static final String	ICON_NEW_SCENARIO       = "new.gif";
    public static final String	ICON_RUN_SIMULATION     = "go.gif";
    public static final String	ICON_VIEW_ANIMATION     = "vAnimation.gif";
    public static final String	ICON_OPEN_SCENARIO      = "open_scenario.gif";
    public static final String	ICON_STOP_SIMULATION    = "stop.gif";
    public static final String  ICON_UP = "up.gif";
    public static final String	ICON_HELP = "help.gif";


	/**
	 * This is a cached Class of this loader. The first createIconButton, createImageIcon or
	 * createToolBarButton call sets it through classForName, and later calls reuse it.
	 */
	static Class imageLoaderClass;


	/**
	 * This method loads and returns the specified icon as a Button ICON.
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconButton(imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.sim.apps.console.images.VWSIMImageLoader")) : imageLoaderClass, imageFile, toolTipText);
	}


	/**
	 * This method loads and returns the specified image icon.
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		return VWBaseImageLoader.createImageIcon(imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.sim.apps.console.images.VWSIMImageLoader")) : imageLoaderClass, imageFile);
	}


	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton(imageLoaderClass == null ? (imageLoaderClass = classForName("filenet.sim.apps.console.images.VWSIMImageLoader")) : imageLoaderClass, imageFile, toolTipText, bToggleButton);
	}


	public static void addToolbarSeparator(JToolBar toolBar)
	{
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}


	/**
	 * Turns a ClassNotFoundException into NoClassDefFoundError, which is an Error, so callers that
	 * catch only Exception, such as the toolbar, do not stop it.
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
