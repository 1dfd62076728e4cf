/*
 * Forwards icon, toolbar-button and separator requests to VWBaseImageLoader, passing this class to
 * the two calls that take a class argument; the separator call needs none.
 */
package filenet.sim.apps.designer.images;

import filenet.vw.toolkit.utils.images.VWBaseImageLoader;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JToolBar;

/**
 * The loader of the designer's image icons.
 *
 * @see VWBaseImageLoader
 */
public class VWSIMImageLoader
{
    /**
     * Shared by both image calls. It is package-private and not final, so code in this package
     * could reassign it.
     */
    static Class imageLoaderClass = VWSIMImageLoader.class;

    public static ImageIcon createImageIcon(String str)
      {
        return VWBaseImageLoader.createImageIcon(imageLoaderClass, str);
      }

    public static AbstractButton createToolBarButton(String fileName, String flyOverString, boolean toggleButton)
      {
        return VWBaseImageLoader.createToolBarButton(imageLoaderClass, fileName, flyOverString, toggleButton);
      }

    public static void addToolbarSeparator(JToolBar toolbar)
      {
        VWBaseImageLoader.addToolbarSeparator(toolbar);
      }
}
