/*
 * Builds Swing image icons, buttons, toggle buttons and toolbar buttons by passing each request to
 * VWBaseImageLoader along with this class's Class object. That Class object is looked up by name
 * once and kept in a shared static field. Each factory method checks the field first, so whichever
 * one runs first fills it and the rest reuse it. The separator helper needs no class and passes
 * the toolbar straight through.
 */
package filenet.sim.toolkit.viewer.mapui.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class VWSIMImageLoader
{
	/**
	 * Cached Class of this loader, shared by every factory method; null until the first factory
	 * call resolves it through loadClass.
	 */
	static Class imageLoaderClass;
	
	public static JButton createIconButton(String imageFile,
												String toolTipText)
	{
		if (imageLoaderClass == null)
			imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.mapui.images.VWSIMImageLoader");
		
		// The base loader receives this class rather than its own, so the image file name is
		// presumably resolved relative to this class.
		return VWBaseImageLoader.createIconButton(imageLoaderClass,
												  imageFile,
												  toolTipText);
	}

	public static JToggleButton createIconToggleButton(String imageFile,
														String toolTipText)
	{
		if (imageLoaderClass == null)
			imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.mapui.images.VWSIMImageLoader");
		
		return VWBaseImageLoader.createIconToggleButton(imageLoaderClass,
														 imageFile,
														 toolTipText);
	}

    public static ImageIcon createImageIcon(String imageFile)
	{
		if (imageLoaderClass == null)
			imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.mapui.images.VWSIMImageLoader");
		
		return VWBaseImageLoader.createImageIcon(imageLoaderClass, imageFile);
	}
	

	public static AbstractButton createToolBarButton(String imageFile,
													 String toolTipText,
													 boolean bToggleButton)
	{
		if (imageLoaderClass == null)
			imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.mapui.images.VWSIMImageLoader");
		
		return VWBaseImageLoader.createToolBarButton(imageLoaderClass,
													 imageFile,
													 toolTipText,
													 bToggleButton);
	}
	

	public static void addToolbarSeparator(JToolBar toolBar)
	{
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}
	

    /**
     * Resolves a class by name and rethrows the checked ClassNotFoundException as
     * NoClassDefFoundError, an Error, so callers need no throws clause or catch block.
     */
    static Class loadClass(String className) throws NoClassDefFoundError
    {
    	try {
	        return Class.forName(className);
    	}
    	catch (ClassNotFoundException e) {
    		throw new NoClassDefFoundError(e.getMessage());
    	}
    }
}
