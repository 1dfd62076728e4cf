/*
 * Static helpers that build buttons, toggle buttons, toolbar buttons and image icons by handing
 * the request to VWBaseImageLoader together with this class's own Class object. That Class object
 * is looked up by name on the first create call and kept in a static field, so later calls reuse
 * it. Separator insertion needs no class object and is forwarded unchanged.
 */
package filenet.vw.apps.designer.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class VWImageLoader
{
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		// The first call from any create method stores the loaded Class in imageLoaderClass, and
		// every later call reuses it.
		return VWBaseImageLoader.createIconButton((imageLoaderClass == null) ? (imageLoaderClass = classForName("filenet.vw.apps.designer.images.VWImageLoader")) : imageLoaderClass, imageFile, toolTipText);
	}

	public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconToggleButton((imageLoaderClass == null) ? (imageLoaderClass =classForName("filenet.vw.apps.designer.images.VWImageLoader")) : imageLoaderClass, imageFile, toolTipText);
	}

	public static ImageIcon createImageIcon(String imageFile)
	{
		return VWBaseImageLoader.createImageIcon((imageLoaderClass == null) ? (imageLoaderClass = classForName("filenet.vw.apps.designer.images.VWImageLoader")) : imageLoaderClass, imageFile);
	}

	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton((imageLoaderClass == null) ? (imageLoaderClass = classForName("filenet.vw.apps.designer.images.VWImageLoader")) : imageLoaderClass, imageFile, toolTipText, bToggleButton);
	}
	
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}
	
	/**
	 * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// The checked exception becomes an Error, so the create methods need no throws clause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	/**
	 * Null until the first create call fills it through classForName.
	 */
	static Class imageLoaderClass;

}
