package filenet.vw.toolkit.design.palette.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Static facade that hands this class to VWBaseImageLoader, so image names are looked up next to
 * this class in the palette images package rather than next to the shared loader.
 */
public class VWImageLoader
{

	/**
	 * creates a JButton with ImageIcon [imageFile] representing the button in a toolbar.
	 * @param imageFile image file from which ImageIcon is created.
	 * @param toolTipText text for ToolTip
	 * @return new JButton
	 */
	public static JButton createIconButton(String imageFile, String toolTipText)
	{
		// sm_class is filled on the first call and reused afterward. Unsynchronized racing threads
		// may each resolve it, but every thread gets the same Class object.
		return VWBaseImageLoader.createIconButton(sm_class == null ? (sm_class = classForName("filenet.vw.toolkit.design.palette.images.VWImageLoader")) : sm_class, imageFile, toolTipText);
	}

	/**
	 * creates a JToggleButton with ImageIcon [imageFile] representing the button in a toolbar.
	 * @param imageFile image file from which ImageIcon is created.
	 * @param toolTipText text for ToolTip
	 * @return new JToggleButton
	 */
	public static JToggleButton createIconToggleButton(String imageFile, String toolTipText)
	{
		return VWBaseImageLoader.createIconToggleButton(sm_class == null ? (sm_class = classForName("filenet.vw.toolkit.design.palette.images.VWImageLoader")) : sm_class, imageFile, toolTipText);
	}

	/**
	 * creates an ImageIcon from imageFile
	 * @param imageFile image file from which ImageIcon is created.
	 * @return new ImageIcon created from imageFile
	 */
	public static ImageIcon createImageIcon(String imageFile)
	{
		return VWBaseImageLoader.createImageIcon(sm_class == null ? (sm_class = classForName("filenet.vw.toolkit.design.palette.images.VWImageLoader")) : sm_class, imageFile);
	}

	/**
	 * create toolbar button
	 * @param imageFile - image file
	 * @param toolTipText - description
	 * @param bToggleButton - true to create toggle button
	 * @return new toolbar button
	 */
	public static AbstractButton createToolBarButton(String imageFile, String toolTipText, boolean bToggleButton)
	{
		return VWBaseImageLoader.createToolBarButton(sm_class == null ? (sm_class = classForName("filenet.vw.toolkit.design.palette.images.VWImageLoader")) : sm_class, imageFile, toolTipText, bToggleButton);
	}

	/**
	 * add toolbar separator
	 * @param toolBar - parent toolbar
	 */
	public static void addToolbarSeparator(JToolBar toolBar)
	{
		// This delegates directly and needs no class reference, because a separator loads no
		// image.
		VWBaseImageLoader.addToolbarSeparator(toolBar);
	} // public static void addToolbarSeparator(JToolBar toolBar)

	/**
	 * get class for name
	 * @param name - name of class
	 * @return class for name
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	} // static Class classForName(String name)

	/** VWImageLoader class reference, resolved on first use */
	static Class sm_class;

} // public class VWImageLoader
