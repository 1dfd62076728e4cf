/*
 * Static factories for icons, icon buttons, toggle buttons and toolbar buttons that hand this
 * class's Class object, together with the caller's icon name or path, to VWBaseImageLoader. The
 * Class object is loaded by name on the first call and cached for later ones.
 */
package filenet.sim.toolkit.viewer.statistics.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

public class VWSIMImageLoader
{
    /**
     * Null until the first factory call; each later call reuses the cached value.
     */
    static Class imageLoaderClass = null;


    public VWSIMImageLoader()
    {
    }

    public static JButton createIconButton(String iconName, String altText)
    {
        return VWBaseImageLoader.createIconButton((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.statistics.images.VWSIMImageLoader")), iconName, altText);
    }

    public static JToggleButton createIconToggleButton(String iconName, String altText)
    {
        return VWBaseImageLoader.createIconToggleButton((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.statistics.images.VWSIMImageLoader")), iconName, altText);
    }

    public static ImageIcon createImageIcon(String path)
    {
        return VWBaseImageLoader.createImageIcon((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.statistics.images.VWSIMImageLoader")), path);
    }

    public static AbstractButton createToolBarButton(String iconName, String altText, boolean bToggleButton)
    {
        return VWBaseImageLoader.createToolBarButton((imageLoaderClass != null) ? imageLoaderClass : (imageLoaderClass = loadClass("filenet.sim.toolkit.viewer.statistics.images.VWSIMImageLoader")), iconName, altText, bToggleButton);
    }

    /**
     * Needs no anchor class, so it delegates directly.
     */
    public static void addToolbarSeparator(JToolBar toolBar)
    {
    	VWBaseImageLoader.addToolbarSeparator(toolBar);
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so it can be called inside the inline
     * expressions above.
     */
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
