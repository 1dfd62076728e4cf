package filenet.sim.toolkit.viewer.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

//
//	Class VWSIMImageLoader
//
public class VWSIMImageLoader
{
	//
	//	member data
	//
	static Class imageLoaderClass = null;
	
	//
	//	constructor - default
	//
	public VWSIMImageLoader()
	{
	}	// end of constructor

	//
	//	createIconButton - static
	//
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		//
		//	create the icon button using the base class
		//
		return VWBaseImageLoader.createIconButton(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.images.VWSIMImageLoader")) : imageLoaderClass, imageFile, toolTipText); 
	}	// end of createIconButton

	//
	//	createIconToggleButton - static
	//
	public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		//
		//	create the icon toggle button using the base class
		//
		return VWBaseImageLoader.createIconToggleButton(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.images.VWSIMImageLoader")) : imageLoaderClass, imageFile, toolTipText); 
	}	// end of createIconToggleButton

	//
	//	createImageIcon - static
	//
	public static ImageIcon createImageIcon(String imageFile)
	{
		//
		//	create the image icon using the base class
		//
		return VWBaseImageLoader.createImageIcon(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.images.VWSIMImageLoader")) : imageLoaderClass, imageFile); 
	}	// end of createImageIcon

	//
	//	createToolBarButton - static
	//
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		//
		//	create the toolbar button using the base class
		//
		return VWBaseImageLoader.createToolBarButton(imageLoaderClass == null ? (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.images.VWSIMImageLoader")) : imageLoaderClass, imageFile, toolTipText, bToggleButton); 
	}	// end of createToolbarButton

	//
	//		addToolbarSeparator
	//
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		// No class is needed here, so the image-loader class is not resolved and the call goes
		// straight to the base helper.
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}	// end of addToolbarSeparator

	//
	//	loadClass - static
	//
	static Class loadClass(String className)
	{
		try
		{
			// The class is resolved by name and cached in imageLoaderClass by the callers, so
			// later calls reuse the same Class object. It becomes the anchor that
			// VWBaseImageLoader is given for locating image files.
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex)
		{
			// A missing class is turned into an Error, so the create methods need no checked
			// exception and the failure is not silently swallowed.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}	// end of loadClass
}	//	end of VWSIMImageLoader
