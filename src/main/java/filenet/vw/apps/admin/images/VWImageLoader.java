/*
 * Gives the admin images package a single route to the toolkit's image loader. Each create method
 * passes this class, plus the caller's file name and tooltip, to VWBaseImageLoader. The class
 * object is looked up by name on first use and cached in imageLoaderClass for later calls.
 */
package filenet.vw.apps.admin.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class VWImageLoader 
{
	/**
	 * Null until the first create call, which fills it through loadClass; later calls reuse it.
	 */
	static Class imageLoaderClass;
	
	public static JButton createIconButton(String imageFile,String toolTipText)
	{
		return(VWBaseImageLoader.createIconButton((imageLoaderClass != null ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.vw.apps.admin.images.VWImageLoader"))),imageFile,toolTipText));
	}
	
	public static JToggleButton createIconToggleButton(String imageFile,String toolTipText)
	{
		return(VWBaseImageLoader.createIconToggleButton((imageLoaderClass != null ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.vw.apps.admin.images.VWImageLoader"))),imageFile,toolTipText));
	}
	
	public static ImageIcon createImageIcon(String imageFile)
	{
		return(VWBaseImageLoader.createImageIcon((imageLoaderClass != null ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.vw.apps.admin.images.VWImageLoader"))),imageFile));
	}
	
	public static AbstractButton createToolBarButton(String imageFile,String toolTipText,boolean bToggleButton)
	{
		return(VWBaseImageLoader.createToolBarButton((imageLoaderClass != null ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.vw.apps.admin.images.VWImageLoader"))),imageFile,toolTipText,bToggleButton));
	}
	
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	}
	
	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
	 * create methods need no throws clause. The message is kept, but the cause is not.
	 */
	static Class loadClass(String className) 
	{
		try {
			return(Class.forName(className));
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
